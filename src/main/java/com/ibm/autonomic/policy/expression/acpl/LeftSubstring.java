package com.ibm.autonomic.policy.expression.acpl;

import com.ibm.autonomic.policy.common.logging.IPolicyLogger;
import com.ibm.autonomic.policy.common.logging.Severity;
import com.ibm.autonomic.policy.expression.EvaluationException;
import com.ibm.autonomic.policy.expression.ExpressionException;
import com.ibm.autonomic.policy.expression.ExpressionLogger;
import com.ibm.autonomic.policy.expression.SensorLookup;
import com.ibm.autonomic.policy.expression.StringExpression;

import java.util.Vector;

/**
 * Operator "LeftSubstring" for use with grammar of the expression parser. Takes 3
 * arguments: the string to be split, either an integer or a string telling where
 * to split it, and the direction, "LeftToRight" or "RightToLeft". The part of the
 * string left of the split point is returned.
 * With an integer, "LeftToRight" keeps that many characters from the left, and
 * "RightToLeft" drops that many characters from the right.
 * With a string, "LeftToRight" splits at its first occurrence and "RightToLeft"
 * at its last occurrence; if it does not occur, an empty string is returned.
 */
public class LeftSubstring extends MultipleArgumentExpression
    implements StringExpression, CoreExpression
{
    static final String COPYRIGHT_NOTICE_LeftSubstring = "(C) Copyright Example Corp. 2004, 2005";
    static final String CMVC_ID_LeftSubstring = "$Header: /cvsroot/pmac/expression/src/com/ibm/autonomic/policy/expression/acpl/LeftSubstring.java,v 1.3 2005/06/20 19:13:19 rroe Exp $";
    static final String VERSION_LeftSubstring = "File version $Revision: 1.3 $, last changed $Date: 2005/06/20 19:13:19 $";

    private static IPolicyLogger logger = ExpressionLogger.getLogger();

    /**
     * Main constructor.
     */
    public LeftSubstring(Vector children)
        throws ExpressionException
    {
        super(children);
    }

    /**
     * Evaluator method for interpreted evaluation.
     */
    public Object evaluate(SensorLookup sensors)
        throws EvaluationException
    {
        try {
        	// All arguments are evaluated up front, in order, so an evaluation error in any of
        	// them stops the operator before the direction is checked.
        	Object[] results = new Object[subexpressions.length];
        	for (int i = 0; i < subexpressions.length; i++) {
        		results[i] = subexpressions[i].evaluate(sensors);
        	}
        	
        	boolean leftToRight;
        	// The direction must match exactly, including case. Any other value fails, a
        	// non-string raises ClassCastException, and both are wrapped below as an evaluation
        	// error.
        	if (((String)results[2]).equals("LeftToRight")) {
        		leftToRight = true;
        	} else if (((String)results[2]).equals("RightToLeft")) {
        		leftToRight = false;
        	} else {
        		throw new IllegalArgumentException("Illegal direction argument.");
        	}
                	
        	String string = (String)results[0];
        	
        	// A string split point selects the search variant. Anything else must be a Number and
        	// is truncated to int, e.g. 3.7 becomes 3.
        	if (results[1] instanceof String) {
        		return LeftSubstring.leftSubstring(string, (String)results[1], leftToRight);	
        	} else {
        		return LeftSubstring.leftSubstring(string, ((Number)results[1]).intValue(), leftToRight);
        	}
        } catch (EvaluationException eval) {
            throw eval;
        } catch (Exception e) {
        	logger.trace(Severity.TRACE_LEVEL1,
                    this,
                    "evaluate()",
                    "An error occurred during the evaluation of the expression.",
                    e);
      		throw new EvaluationException(
      		  -2, "com.ibm.autonomic.policy.expression.ciqex_msg", "ERROR_EVALUATING_POLICY", e);
        }
    }

    /**
     * For human consumption. NOT a parsable expression string.
     */
    public String toString()
    {
        StringBuffer buf = new StringBuffer();
        buf.append("[ LeftSubstring ").append(super.toString()).append(" ]");
        return buf.toString();
    }
    
    public static String leftSubstring(String string, int numberChars, boolean directionLeftToRight) {
    	if (directionLeftToRight) {
    		// Here the count is how many characters to keep: 'abcdef' with 3 gives 'abc'. A
    		// negative count or a count past the end keeps the whole string.
    		if (numberChars < 0) {
    			return string;
    		} else if (numberChars > string.length()) {
    			return string;
    		}
    		return string.substring(0, numberChars);
    	} else {
    		// Here the count is how many characters to drop from the right: 'abcdef' with 2 gives
    		// 'abcd'. A negative count gives an empty string, and a count above the length returns
    		// the whole string unchanged.
    		if (numberChars < 0) {
    			return "";
    		} else if (numberChars > string.length()) {
    			return string;
    		}
    		return string.substring(0, string.length()-numberChars);
    	}
    }
    
    public static String leftSubstring(String string, String startString, boolean directionLeftToRight) {
    	if (directionLeftToRight) {
    		// The split is at the first occurrence, and the separator itself is excluded: 'a.b.c'
    		// with '.' gives 'a'. If there is no match the result is empty, not the whole input.
    		int offsetpoint = string.indexOf(startString);
    		if(offsetpoint < 0) {
    			return "";
    		}
    		return string.substring(0, offsetpoint);
    	} else {
    		// The split is at the last occurrence: 'a.b.c' with '.' gives 'a.b'.
    		int offsetpoint = string.lastIndexOf(startString);
    		if(offsetpoint < 0) {
    			return "";
    		}
    		return string.substring(0, offsetpoint);
    	}
    }
}
