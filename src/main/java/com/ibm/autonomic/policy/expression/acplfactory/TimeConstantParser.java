package com.ibm.autonomic.policy.expression.acplfactory;

import com.ibm.autonomic.policy.expression.Expression;
import com.ibm.autonomic.policy.expression.ExpressionCreator;
import com.ibm.autonomic.policy.expression.ExpressionException;
import com.ibm.autonomic.policy.expression.acpl.DateTime;
import com.ibm.autonomic.policy.expression.acpl.TimeConstant;
import com.ibm.autonomic.policy.expression.acpl.TimeZoneExpression;

import java.util.Vector;

import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

/**
 * A special case parser for time constant elements.
 * This parser should be used via the singleton instance
 * retrieved via a call to 
 * {@link TimeConstantParser#getInstance()}.<br><br>
 * This parser does not do any logging.
 */
public class TimeConstantParser implements SpecialCaseElementParser
{	
	/**
	 * The copyright notice in every file.
	 */
	static final String COPYRIGHT_NOTICE_TimeConstantParser = "(C) Copyright IBM Corp. 2004, 2005";

	/**
	 * The revision tag in every file.
	 */
	static final String CMVC_ID_TimeConstantParser = "$Header: /cvsroot/pmac/expression/src/com/ibm/autonomic/policy/expression/acplfactory/TimeConstantParser.java,v 1.2 2005/05/13 18:16:28 devuser Exp $";

	/**
	 * The version stamp in every file.
	 */
	static final String VERSION_TimeConstantParser = "File version $Revision: 1.2 $, last changed $Date: 2005/05/13 18:16:28 $";
	
	/**
	 * Constructor
	 */
	private TimeConstantParser() {
	}

	/**
	 * Instantiator for the singleton (done when 
	 * getInstance is called).  Done this way so that it is thread-safe.
	 */
	private static class Instantiator
	{
		static TimeConstantParser instance = new TimeConstantParser();
	}

	/**
	 * Accessor for the singleton
	 * instance.
	 */
	public static TimeConstantParser getInstance() {
		return Instantiator.instance;
	}

    /**
     * Method invoked to get an Expression instance from the element supplied.
     * for cases where no timezone is specified
     * @param element the element from which the Expression is to be obtained
     * @return the corresponding Expression instance
     */
	public Expression getExpression(Element element) 
		throws ExpressionException {
			
			// Without a context zone, UTC applies unless the element carries its own TimeZone.
			TimeZoneExpression tze = TimeZoneExpression.getInstance("UTC");
			
			return getExpression(element, tze);
		}
		
    /**
     * Method invoked to get an Expression instance from the element supplied.
     * Use this method if the particular context in which the TimeConstant
     * is specified imposes a particular TimeZone.  For example, if it 
     * appears in a TimePeriod.
     * @param element the element from which the Expression is to be obtained
     * @param defaultTimeZone the TimeZoneExpression specified in the context 
     * in which element occurs
     * @return the corresponding Expression instance
     */
	public Expression getExpression(Element element, TimeZoneExpression defaultTimeZone) 
		throws ExpressionException {
		
		boolean preferStandardTime = true;
		boolean isLenient = false;
		String dateTime = "";
		TimeZoneExpression tze = null;
		Expression result = null;
		
		String preferStandardTimeString = element.getAttribute("preferStandardTime");
		
		// An absent attribute reads as an empty string, so the length check keeps the default. new
		// Boolean gives true only for "true", ignoring case; any other text gives false.
		if (preferStandardTimeString != null && preferStandardTimeString.length() != 0) {
			preferStandardTime = new Boolean(preferStandardTimeString).booleanValue();
		}
		
		String isLenientString = element.getAttribute("isLenient");
		
		if (isLenientString != null && isLenientString.length() != 0) {
			isLenient = new Boolean(isLenientString).booleanValue();
		}
		
		Element value = (Element) element.getElementsByTagName("Value").item(0);
		// Only the first Value at any depth is read. Its text is later prefixed with T, so
		// 10:30:00 reaches DateTime as T10:30:00.
		dateTime = XMLParserUtilities.getChildNodeTextValue(value);
		
		// This matches at any depth, first in document order. A TimeZone found here overrides
		// defaultTimeZone.
		NodeList timeZoneElementList = element.getElementsByTagName("TimeZone");
		if (timeZoneElementList.getLength() > 0) {
			Element tzElement = (Element) timeZoneElementList.item(0);
			NodeList tzElementChildNodes = tzElement.getChildNodes();
			
			for (int i=0; i<tzElementChildNodes.getLength(); i++) {
				Node timeZoneChild = tzElementChildNodes.item(i);
				// Determine if a StringConstant or Expression
				if (timeZoneChild.getNodeType() == Node.ELEMENT_NODE) {	
					// TZID is matched ignoring case, and only the first element child of TimeZone
					// is used. Any other element is built as a general expression.
					if (timeZoneChild.getNodeName().equalsIgnoreCase("TZID")) {
						// StringConstant
						String tzid = 
							XMLParserUtilities.getChildNodeTextValue(timeZoneChild);
						
						tze = TimeZoneExpression.getInstance(tzid);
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
		
		// If the tze is still unspecified, use the default if it
		// is not null.  If it is null, create a TimeZoneExpression
		// instance with UTC.
		if (tze == null) {
			// Precedence is the element's own TimeZone, then defaultTimeZone, then UTC, so the
			// TimeConstant never gets a null zone.
			if (defaultTimeZone != null) {
				tze = defaultTimeZone;
			} else {
				tze = TimeZoneExpression.getInstance("UTC");
			}		
		}
		
		// Currently, only a time is represented in the 
		// element.
		return new TimeConstant(new DateTime("T" + dateTime),
				 			    preferStandardTime,
							    isLenient,
								tze);
    }
}
