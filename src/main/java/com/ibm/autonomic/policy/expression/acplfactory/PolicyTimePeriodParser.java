package com.ibm.autonomic.policy.expression.acplfactory;

import com.ibm.autonomic.policy.common.logging.IPolicyLogger;
import com.ibm.autonomic.policy.expression.Expression;
import com.ibm.autonomic.policy.expression.ExpressionCreator;
import com.ibm.autonomic.policy.expression.ExpressionException;
import com.ibm.autonomic.policy.expression.ExpressionLogger;
import com.ibm.autonomic.policy.expression.acpl.PolicyTimePeriod;
import com.ibm.autonomic.policy.expression.acpl.TimeConstant;
import com.ibm.autonomic.policy.expression.acpl.TimeZoneExpression;

import java.util.Vector;

import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

/**
 * A special case parser for PolicyTimePeriod elements.
 * This parser should be used via the singleton instance
 * retrieved via a call to 
 * {@link PolicyTimePeriodParser#getInstance()}.<br><br>
 */
public class PolicyTimePeriodParser 
{
		
	/**
	 * The copyright notice in every file.
	 */
	static final String COPYRIGHT_NOTICE_PolicyTimePeriodParser = "(C) Copyright IBM Corp. 2004, 2005";

	/**
	 * The revision tag in every file.
	 */
	static final String CMVC_ID_PolicyTimePeriodParser = "$Header: /cvsroot/pmac/expression/src/com/ibm/autonomic/policy/expression/acplfactory/PolicyTimePeriodParser.java,v 1.2 2005/05/13 18:16:28 devuser Exp $";

	/**
	 * The version stamp in every file.
	 */
	static final String VERSION_PolicyTimePeriodParser = "File version $Revision: 1.2 $, last changed $Date: 2005/05/13 18:16:28 $";

	/**
	 * The logger.
	 */
	private static IPolicyLogger logger = ExpressionLogger.getLogger();
	
	/**
	 * Element names
	 */
	private static final String TIME_PERIOD = "TimePeriod";
	private static final String MONTH_OF_YEAR_MASK = "MonthOfYearMask";
	private static final String DAY_OF_MONTH_MASK = "DayOfMonthMask";
	private static final String DAY_OF_WEEK_MASK = "DayOfWeekMask";
	private static final String TIME_OF_DAY_MASK = "TimeOfDayMask";
	private static final String TIME_PERIOD_START = "StartTime";
	private static final String TIME_PERIOD_END = "EndTime";
	private static final String TIME_MASK_START = "StartTime";
	private static final String TIME_MASK_END = "EndTime";
	private static final String TIME_ZONE = "TimeZone";
	
	/**
	 * Constructor
	 */
	private PolicyTimePeriodParser() {
	}

	/**
	 * Instantiator for the singleton (done when 
	 * getInstance is called).  Done this way so that it is thread-safe.
	 */
	private static class Instantiator {
		static PolicyTimePeriodParser instance = new PolicyTimePeriodParser();
	}

	/**
	 * Accessor for the singleton
	 * PolicyTimePeriodParser instance.
	 */
	public static PolicyTimePeriodParser getInstance() {
		return Instantiator.instance;
	}
	
	/**
	 * Returns a PolicyTimePeriod when invoked with
	 * an element that this parser was created to handle.
	 * 
	 * @param element the element that should be a TimePeriod element according to the schema
	 * @return a PolicyTimePeriod that represents the element.
	 */
	public PolicyTimePeriod getPolicyTimePeriod(Element element)
		throws ExpressionException {
		
		String methodName = "getExpression(Element)";
		
		boolean preferStandardTime = true;
		boolean isLenient = false;
		TimeZoneExpression tze = null;
		String timeOfDayMask = null;
		String monthOfYearMask = null;
		String dayOfWeekMask = null;
		String dayOfMonthMask = null;
		Expression timePeriodStart = null;
		Expression timePeriodEnd = null;
		TimeConstant timeMaskStart = null;
		TimeConstant timeMaskEnd = null;
			
		NodeList children = element.getChildNodes();
				
		// Get the TimeZoneExpression
		tze = getTimeZoneExpression(element);
		
		// The time zone is resolved before this loop because every StartTime and EndTime below is
		// parsed with it. It may still be null here, and each nested parser then applies its own
		// fallback.
		for (int i=0; i < children.getLength(); i++) {
			Node child = children.item(i);
			if (child.getNodeType() == Node.ELEMENT_NODE) {
				// Only direct element children are examined, and text and comment nodes are
				// skipped. If a mask element repeats, the last one wins. A mask that is absent
				// stays null.
				if (XMLParserUtilities.nodeHasName(child, DAY_OF_MONTH_MASK)) {
					dayOfMonthMask = XMLParserUtilities.getChildNodeTextValue(child);
				} else if (XMLParserUtilities.nodeHasName(child,DAY_OF_WEEK_MASK)) {
					dayOfWeekMask = XMLParserUtilities.getChildNodeTextValue(child);
				} else if (XMLParserUtilities.nodeHasName(child,MONTH_OF_YEAR_MASK)) {
					monthOfYearMask = XMLParserUtilities.getChildNodeTextValue(child);
				} else if (XMLParserUtilities.nodeHasName(child,TIME_OF_DAY_MASK)) {
					// A TimeOfDay
					NodeList timeMaskChildren = child.getChildNodes();
					for (int j=0; j<timeMaskChildren.getLength(); j++) {
						Node timeMaskChild = timeMaskChildren.item(j);
						if (timeMaskChild.getNodeType() == Node.ELEMENT_NODE) {
							// StartTime and EndTime share their names with the TimePeriod children
							// below. Only the parent element tells them apart.
							if (XMLParserUtilities.nodeHasName(timeMaskChild,TIME_MASK_START)) {
								// The cast holds because the two-argument
								// TimeConstantParser.getExpression always builds a TimeConstant.
								timeMaskStart = 
									( TimeConstant ) TimeConstantParser.getInstance().getExpression((Element) timeMaskChild,tze);
							} else if (XMLParserUtilities.nodeHasName(timeMaskChild,TIME_MASK_END)) {
								timeMaskEnd =
									( TimeConstant ) TimeConstantParser.getInstance().getExpression((Element) timeMaskChild,tze);
							}
						}
					}
				} else if (XMLParserUtilities.nodeHasName(child,TIME_PERIOD)) {
					// A TimePeriod
					NodeList timePeriodChildren = child.getChildNodes();
					for (int j=0; j<timePeriodChildren.getLength(); j++) {
						Node timePeriodChild = timePeriodChildren.item(j);
						if (timePeriodChild.getNodeType() == Node.ELEMENT_NODE) {
							// Period bounds go through DateTimeConstantParser, so they stay plain
							// Expressions rather than TimeConstants.
							if (XMLParserUtilities.nodeHasName(timePeriodChild,TIME_PERIOD_START)) {
								timePeriodStart = 
									DateTimeConstantParser.getInstance().getExpression((Element) timePeriodChild,tze);
							} else if (XMLParserUtilities.nodeHasName(timePeriodChild, TIME_PERIOD_END)) {
								timePeriodEnd = 
									DateTimeConstantParser.getInstance().getExpression((Element) timePeriodChild,tze);
							}
						}
					}
				}
			}
		}
		
		// Any argument may be null when its element was missing from the input.
		PolicyTimePeriod ptp = new PolicyTimePeriod(
		                                     timePeriodStart,
									         timePeriodEnd,
									         monthOfYearMask,
									         dayOfMonthMask,
									         dayOfWeekMask,
									         timeMaskStart,
									         timeMaskEnd,
									         tze);
		
		return ptp;			
	}
	
	/**
	 * Get a TimeZoneExpression instance from a Element if it is present.
	 * 
	 * @param element the start of a PolicyTimePeriod element
	 * @return a TimeZoneExpression instance if one is found
	 */
	private TimeZoneExpression getTimeZoneExpression(Element element) 
		throws ExpressionException {
		TimeZoneExpression tze = null;
		// getElementsByTagName matches at any depth in document order. The first TimeZone anywhere
		// under element is used, even one nested inside a StartTime, not only a direct child.
		NodeList timeZoneElementList = element.getElementsByTagName(TIME_ZONE);
		if (timeZoneElementList.getLength() > 0) {
			Element tzElement = (Element) timeZoneElementList.item(0);
			NodeList tzElementChildNodes = tzElement.getChildNodes();
			
			for (int i=0; i<tzElementChildNodes.getLength(); i++) {
				Node timeZoneChild = tzElementChildNodes.item(i);
				// Determine if a StringConstant or Expression
				if (timeZoneChild.getNodeType() == Node.ELEMENT_NODE) {	
					// TZID is matched ignoring case. Any other element child is treated as a
					// general expression that yields the zone.
					if (timeZoneChild.getNodeName().equalsIgnoreCase("TZID")) {
						// StringConstant
						String tzid = 
							XMLParserUtilities.getChildNodeTextValue(timeZoneChild);
						
						tze = TimeZoneExpression.getInstance(tzid);
						// Only the first element child of TimeZone is used.
						break;
					} else {
						// Expression
						Vector v = new Vector();
						v.add(ExpressionCreator.createExpression((Element) timeZoneChild));
						tze = new TimeZoneExpression(v);
						break;
					}
				}
			}
		}	
		// Null when there is no TimeZone, or when it has no element children.
		return tze;
	}
}
