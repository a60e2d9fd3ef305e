package com.ibm.autonomic.policy.expression.acplfactory;

import com.ibm.autonomic.policy.expression.Expression;
import com.ibm.autonomic.policy.expression.ExpressionCreator;
import com.ibm.autonomic.policy.expression.ExpressionException;
import com.ibm.autonomic.policy.expression.acpl.DateTime;
import com.ibm.autonomic.policy.expression.acpl.DateTimeConstant;
import com.ibm.autonomic.policy.expression.acpl.TimeZoneExpression;

import java.util.Vector;

import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

/**
 * This is the class to parse the xml fragments to form DateTimeConstant 
 * This is a special case parser.
 * 
 */
public class DateTimeConstantParser implements SpecialCaseElementParser {
	
    static final String COPYRIGHT_NOTICE_DateTimeConstantParser =
        "(C) Copyright IBM Corp. 2004, 2005";
    static final String CMVC_ID_DateTimeConstantParser =
        "$Header: /cvsroot/pmac/expression/src/com/ibm/autonomic/policy/expression/acplfactory/DateTimeConstantParser.java,v 1.2 2005/05/13 18:16:28 jdoe Exp $";
    static final String VERSION_DateTimeConstantParser =
        "File version $Revision: 1.2 $, last changed $Date: 2005/05/13 18:16:28 $";

    
    /**
    * We are implementing a singleton pattern. This is the only constructor,
    * and it is private. To access the single instance of this class, one should
    * call the getInstance() factory method.
    */
    private DateTimeConstantParser() {
    }

    /**
    * Holds the singleton instance of this class.
    */
    private static class Instantiator {
        static DateTimeConstantParser instance = new DateTimeConstantParser();
    } // end class Instantiator

    /**
     * Factory used to get a reference to the parser.
     * @return {@link DateTimeConstantParser}
     */
    public static DateTimeConstantParser getInstance() {
        return Instantiator.instance;
    } // end getInstance method

    /**
     * Method to get a handle to an {@link Expression}.
     * This routine is invoked by the recursive parsing method to
     * complete the formation of an {@link Expression} node.
     * 
     * @param e  an element node from the expression XML.
     * @return an {@link Expression}.
     * @throws ExpressionException 
     */
    public Expression getExpression(Element e) throws ExpressionException {
    	// The one-argument form always uses UTC as the default zone, so the result never depends
    	// on a caller-supplied zone.
    	TimeZoneExpression tze = TimeZoneExpression.getInstance("UTC");
        return getExpression(e, tze);

    }
    
    /**
     * Method to get a handle to an {@link Expression}.
     * This routine is invoked by the recursive parsing method to
     * complete the formation of an {@link Expression} node.
     * 
     * @param e  an element node from the expression XML.
     * @param defaultTimeZone  the time zone used when the XML specifies none.
     * @return an {@link Expression}.
     * @throws ExpressionException 
     */
    public Expression getExpression(Element e, TimeZoneExpression defaultTimeZone) throws ExpressionException {
    	boolean preferStandardTime = true;
    	boolean isLenient = false;
    	String dateTime = "";
    	TimeZoneExpression tze = null;
    	Expression result = null;

    	// <TimeZone>
    	//    <TZID id="UTC"/> | <Expression>.... </Expression>
    	//</TimeZone>
    	NodeList timeZoneElementList = e.getElementsByTagName("TimeZone");
    	// getElementsByTagName searches all descendants, not only direct children. A TimeZone
    	// nested anywhere below e counts, and only the first in document order is used.
    	if (timeZoneElementList.getLength() > 0) {
    		Element tzElement = (Element) timeZoneElementList.item(0);
    		NodeList tzElementChildNodes = tzElement.getChildNodes();
    		for (int i = 0; i < tzElementChildNodes.getLength(); i++) {
    			Node timeZoneChild = tzElementChildNodes.item(i);

    			// Text and whitespace nodes are skipped. The first element child decides the zone:
    			// tzID in any letter case names a zone, and anything else is parsed as an
    			// expression that computes it. Later children are ignored.
    			if (timeZoneChild.getNodeType() == Node.ELEMENT_NODE) {
    				if (timeZoneChild.getNodeName().equalsIgnoreCase("tzID")) {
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
    	
    	String preferStandardTimeString = e.getAttribute("preferStandardTime");
    	if (preferStandardTimeString != null && preferStandardTimeString.length() != 0) {
    		// new Boolean(String) is true only for "true" in any case, so other non-empty text
    		// such as "yes" gives false. An absent attribute gives an empty string, which keeps
    		// the default of true.
    		preferStandardTime = new Boolean(preferStandardTimeString).booleanValue();
    	}
    	
    	String isLenientString = e.getAttribute("isLenient");
    	// Same rule as above, except that the default when the attribute is absent or empty is
    	// false.
    	if (isLenientString != null && isLenientString.length() != 0) {
    		isLenient = new Boolean(isLenientString).booleanValue();
    	}
    	
    	// <Value> 2006-08-04T17:28:54 </Value>
    	Element value = (Element) e.getElementsByTagName("Value").item(0);
		// The first Value among all descendants is used. item(0) is null when there is none.
		dateTime = XMLParserUtilities.getChildNodeTextValue(value);
		// set a default timezone if one was not specified
		if (tze == null) {
			// A TimeZone in the XML takes precedence over defaultTimeZone, and a null default
			// falls back to UTC, so tze is never null when the constant is built.
			if (defaultTimeZone == null){
				tze = TimeZoneExpression.getInstance("UTC");
			} else {
				tze = defaultTimeZone;
			}
		}
		
    	return new DateTimeConstant(new DateTime(dateTime), preferStandardTime, isLenient, tze);
    } 
}
