package com.ibm.autonomic.policy.expression.acplfactory;

import com.ibm.autonomic.policy.common.logging.IPolicyLogger;
import com.ibm.autonomic.policy.expression.Expression;
import com.ibm.autonomic.policy.expression.ExpressionCreator;
import com.ibm.autonomic.policy.expression.ExpressionException;
import com.ibm.autonomic.policy.expression.ExpressionLogger;
import com.ibm.autonomic.policy.expression.acpl.PolicyTimePeriod;
import com.ibm.autonomic.policy.expression.acpl.PolicyTimePeriodExpression;

import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

/**
 * This class is responsible for parsing the XML fragment of the ACPL and reformulating the {@link PolicyTimePeriodExpression}
 * expression appropriately to get a {@link PolicyTimePeriodExpression} object.
 * 
 * 
 */
public class PolicyTimePeriodExpressionParser implements SpecialCaseElementParser {

    /** Class version and developer information */
    static final String COPYRIGHT_NOTICE_PolicyTimePeriodExpressionParser =
        "(C) Copyright IBM Corp. 2004, 2005";
    /** Class version and developer information */
    static final String CMVC_ID_PolicyTimePeriodExpressionParser =
        "$Header: /cvsroot/pmac/expression/src/com/ibm/autonomic/policy/expression/acplfactory/PolicyTimePeriodExpressionParser.java,v 1.2.4.1 2005/09/16 12:03:29 rsmith Exp $";
    /** Class version and developer information */
    static final String VERSION_PolicyTimePeriodExpressionParser =
        "File version $Revision: 1.2.4.1 $, last changed $Date: 2005/09/16 12:03:29 $";

    /**
     * Logger for this class
     */
    private static IPolicyLogger logger = ExpressionLogger.getLogger();
	
	/**
	 * Period bounds and mask bounds share the tag names StartTime and EndTime.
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
     * We are implementing a singleton pattern. This is the only constructor,
     * and it is private. To access the single instance of this class, one should
     * call the getInstance() factory method.
     */
    private PolicyTimePeriodExpressionParser() {
       
    }

    /**
     * Holds the singleton instance of this class.
     */
    private static class Instantiator {
        static PolicyTimePeriodExpressionParser instance = new PolicyTimePeriodExpressionParser();
    } // end class Instantiator

    /**
     * Factory used to get a reference to the parser.
     * @return {@link PolicyTimePeriodExpressionParser}
     */
    public static PolicyTimePeriodExpressionParser getInstance() {
        return Instantiator.instance;
    } // end getInstance method

    /**
     * Method to get a handle to an {@link Expression}.
     * This routine is invoked by the recursive parsing method to
     * complete the formation of an {@link Expression} node.
     * 
     * <p>
     * If this expression has two arguments (a calendar subexpression
     * and a policy time period) then we parse the element and create
     * the policy time period object here.  If this expression has one
     * argument (policy time period), then we leave the policy time period
     * empty, as the calendar subexpression will be used together with
     * the policy time period supplied by other conditions in a compounding
     * expression.
     * 
     * @return an {@link Expression}.
     */
    public Expression getExpression(Element element) throws ExpressionException {

    	String methodName = "getExpression(Element)";
    	
    	// We will fill new objects with the schedule and date if they are given
    	PolicyTimePeriod ptp = null;
    	
    	// Both stay null when absent. With no element child both are null, and with one element
    	// child only ptp stays null.
    	Expression calendarExpression = null;
    	boolean sawFirstElement = false;
    	
	    NodeList dateAndPeriodChildren = element.getChildNodes();
	    for (int i = 0; i < dateAndPeriodChildren.getLength(); i++){
	    	Node dateAndPeriodChild = dateAndPeriodChildren.item(i);
	    	// The role of a child comes from its position, not its name: the first element child
	    	// is the calendar subexpression and the second is the time period. Whitespace text
	    	// nodes do not count.
	    	if (dateAndPeriodChild.getNodeType() == Node.ELEMENT_NODE) {
    			if (sawFirstElement) {
                    // The break means a third or later element child is ignored.
                    ptp = PolicyTimePeriodParser.getInstance().getPolicyTimePeriod((Element) dateAndPeriodChild);
                	break;
    			} else {
	                calendarExpression = 
	                	ExpressionCreator.createExpression((Element) dateAndPeriodChild);
                	sawFirstElement = true;
    			}
		    }
	    }
	    // A null ptp is passed through as it is, and so is a null calendarExpression when the
	    // element had no element children.
	    return new PolicyTimePeriodExpression(calendarExpression, ptp);
    }
   
}
