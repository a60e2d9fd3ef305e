package com.ibm.autonomic.policy.expression.acplfactory;

import com.ibm.autonomic.policy.common.logging.IPolicyLogger;
import com.ibm.autonomic.policy.expression.Expression;
import com.ibm.autonomic.policy.expression.ExpressionCreator;
import com.ibm.autonomic.policy.expression.ExpressionException;
import com.ibm.autonomic.policy.expression.ExpressionLogger;
import com.ibm.autonomic.policy.expression.acpl.PolicyActiveTimePeriodExpression;
import com.ibm.autonomic.policy.expression.acpl.TimeZoneExpression;

import java.util.Vector;

import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

/**
 * This class is responsible for processing the XML fragment of the ACPL and reformulating the
 * {@link PolicyActiveTimePeriodExpression} constructor parameters to get a
 * {@link PolicyActiveTimePeriodExpression} object.
 * 
 * 
 */
public class PolicyActiveTimePeriodExpressionParser implements SpecialCaseElementParser {

	/** Class version and developer information */
	static final String COPYRIGHT_NOTICE_PolicyActiveTimePeriodExpressionParser =
		"(C) Copyright IBM Corp. 2004, 2005";
	/** Class version and developer information */
	static final String CMVC_ID_PolicyActiveTimePeriodExpressionParser =
		"$Header: /cvsroot/pmac/expression/src/com/ibm/autonomic/policy/expression/acplfactory/PolicyActiveTimePeriodExpressionParser.java,v 1.2 2005/05/13 18:16:28 jdoe Exp $";
	/** Class version and developer information */
	static final String VERSION_PolicyActiveTimePeriodExpressionParser =
		"File version $Revision: 1.2 $, last changed $Date: 2005/05/13 18:16:28 $";

	/**
	 * Logger for this class
	 */
	private static IPolicyLogger logger = ExpressionLogger.getLogger();
	
	/**
	 * Period bounds and mask bounds share the tag names StartTime and EndTime. The same set of
	 * names appears in PolicyTimePeriodExpressionParser.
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
	 * We are implementing a singleton pattern. This is the only constructor, and it is
	 * private. To access the single instance of this class, one should call the
	 * getInstance() factory method.
	 */
	private PolicyActiveTimePeriodExpressionParser() {
	}

	/**
	 * Holds the singleton instance of this class.
	 */
	private static class Instantiator {
		static PolicyActiveTimePeriodExpressionParser instance =
			new PolicyActiveTimePeriodExpressionParser();
	} // end class Instantiator

	/**
	 * Factory used to get a reference to the parser.
	 * 
	 * @return {@link PolicyActiveTimePeriodExpressionParser}
	 */
	public static PolicyActiveTimePeriodExpressionParser getInstance() {
		return Instantiator.instance;
	} // end getInstance method

	/**
	 * Method to get a handle to an {@link Expression}. This routine is invoked by the
	 * recursive parsing method to complete the formation of an {@link Expression} node.
	 * <p>
	 * The whole element is parsed as a policy time period.
	 * 
	 * 
	 * @return an {@link Expression}.
	 */
	public Expression getExpression(Element element) throws ExpressionException {

		String methodName = "getExpression(Element)";

		// The whole element is handed to PolicyTimePeriodParser. Unlike
		// PolicyTimePeriodExpressionParser, no calendar subexpression is read here.
		return new PolicyActiveTimePeriodExpression(
			PolicyTimePeriodParser.getInstance().getPolicyTimePeriod(element));
		
	}

	/**
	 * Parses an {@link Element} to get an {@link TimeZoneExpression}.
	 * 
	 * 
	 * @param element
	 *            the XML DOM tree.
	 * @return an {@link TimeZoneExpression}
	 * @throws ExpressionException
	 */
	private TimeZoneExpression getTimeZoneExpression(Element element)
		throws ExpressionException {
		TimeZoneExpression tze = null;
		// <TimeZone>
		//    <TZID id="UTC"/> | <Expression>.... </Expression>
		//</TimeZone>
		NodeList timeZoneElementList =
			element.getElementsByTagName("TimeZone");
		// getElementsByTagName searches all descendants, so a TimeZone inside a nested period also
		// matches. Only the first in document order is used.
		if (timeZoneElementList.getLength() > 0) {
			Element tzElement = (Element) timeZoneElementList.item(0);
			NodeList tzElementChildNodes = tzElement.getChildNodes();
			for (int i = 0; i < tzElementChildNodes.getLength(); i++) {
				Node timeZoneChild = tzElementChildNodes.item(i);

				// Only element children count. The first one decides: TZID in any letter case
				// gives a named zone, and any other element is parsed as an expression computing
				// the zone.
				if (timeZoneChild.getNodeType() == Node.ELEMENT_NODE) {
					if (timeZoneChild.getNodeName().equalsIgnoreCase("TZID")) {
						String tzid = XMLParserUtilities.getChildNodeTextValue(timeZoneChild);
						tze = TimeZoneExpression.getInstance(tzid);
						break;
					} else {
						Vector v = new Vector();
						v.add(ExpressionCreator.createExpression((Element) timeZoneChild));
						tze = new TimeZoneExpression(v);
						break;
					}
				}
			}
		}
		return tze;
	}
	
}
