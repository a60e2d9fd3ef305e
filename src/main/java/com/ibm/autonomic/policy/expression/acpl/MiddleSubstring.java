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
 * This expression represents a substring of a string.
 */
public class MiddleSubstring extends MultipleArgumentExpression implements StringExpression, CoreExpression
{
    static final String COPYRIGHT_NOTICE_MiddleSubstring = "(C) Copyright Example Corp. 2004, 2005";
    static final String CMVC_ID_MiddleSubstring = "$Header: /cvsroot/pmac/expression/src/com/ibm/autonomic/policy/expression/acpl/MiddleSubstring.java,v 1.3 2005/06/20 19:13:19 devuser1 Exp $";
    static final String VERSION_MiddleSubstring = "File version $Revision: 1.3 $, last changed $Date: 2005/06/20 19:13:19 $";

    private static IPolicyLogger logger = ExpressionLogger.getLogger();

    /**
     * Creates a Substring expression
     *
     * @param children A vector containing 4 expressions representing the arguments to the Substring, in order.
     */
    public MiddleSubstring(Vector children) throws ExpressionException
    {
        super(children);
    }

    /**
     * Returns a String that is a substring of the result of the first argument
     */
    public Object evaluate(SensorLookup sensors) throws EvaluationException
    {
        try
        {
            // Every argument is evaluated before any is checked. In order, the arguments are the
            // source string, the start (a search string or a number), the end (a search string or
            // a number) and the direction. With fewer than four, reading results[3] throws, and
            // the generic handler below reports it.
            Object[] results = new Object[subexpressions.length];
            for (int i = 0; i < subexpressions.length; i++)
            {
                results[i] = subexpressions[i].evaluate(sensors);
            }
            boolean leftToRight;
            // The direction must equal "LeftToRight" or "RightToLeft" exactly, case included. Any
            // other value, or null, ends in the EvaluationException below.
            if (((String)results[3]).equals("LeftToRight"))
            {
                leftToRight = true;
            }
            else if (((String)results[3]).equals("RightToLeft"))
            {
                leftToRight = false;
            }
            else
                // Not a valid string 
                throw new IllegalArgumentException("Illegal direction argument.");
            String string = (String)results[0];
            // A String argument selects the search form for that end. Any other value is cast to
            // Number and truncated by intValue(), so 2.7 acts as 2.
            if (results[1] instanceof String)
            {
                if (results[2] instanceof String)
                {
                    return middleSubstring(string, (String)results[1], (String)results[2], leftToRight);
                }
                else
                {
                    return middleSubstring(string, (String)results[1], ((Number)results[2]).intValue(), leftToRight);
                }
            }
            else if (results[2] instanceof String)
            {
                return middleSubstring(string, ((Number)results[1]).intValue(), (String)results[2], leftToRight);
            }
            return middleSubstring(string, ((Number)results[1]).intValue(), ((Number)results[2]).intValue(), leftToRight);
        }
        catch (EvaluationException eval)
        {
            // Rethrown as it is so the generic handler below does not wrap it a second time.
            throw eval;
        }
        catch (Exception e)
        {
            logger.trace(Severity.TRACE_LEVEL1, this, "evaluate()", "An error occurred during the evaluation of the expression.", e);
            // Bad casts, null arguments, a short argument list and an unknown direction all
            // surface as this one evaluation error.
            throw new EvaluationException(-2, "com.ibm.autonomic.policy.expression.ciqex_msg", "ERROR_EVALUATING_POLICY", e);
        }
    }

    public String toString()
    {
        return (new StringBuffer("[ MiddleSubstring ")).append(super.toString()).append(" ]").toString();
    }

    /**
     * A static version of <code>MiddleSubstring</code>.
     * Returns numberChars characters of string starting at offset.
     *
     * @param string The string to search
     * @param offset The offset to count from in string,
     *               or from the end if negative,
     *               where a 0 (or 1 if directionLeftToRight is false)
     *               represents the first character in string 
     * @param numberChars The number of characters to return from string,
     *                    or the first parts of the string if negative.
     * @param directionLeftToRight Whether to search forward or backward from the offset
     */
    public static String middleSubstring(String string, int offset, int numberChars, boolean directionLeftToRight)
    {
        // Turns the offset into a start index. For "abcdef" (length 6), left-to-right offset 2
        // gives 2 and offset -2 gives 4. Right-to-left offset 3 gives 6 - 3 + 1 = 4, and offset -2
        // gives 1 + 2 = 3.
        int offsetpoint;
        if (directionLeftToRight)
        {
            if (offset < 0)
            {
                offsetpoint = string.length() + offset;
                if (offsetpoint < 0) // if offsetpoint is beyond the top of the array 
                    offsetpoint = 0;
            }
            else
            {
                offsetpoint = offset;
            }
        }
        else
        {
            if (offset < 0)
            {
                offsetpoint = 1 - offset; // offset is 0 based, but the 1st response of CIQ is 1, not 0 
            }
            else
            {
                offsetpoint = string.length() - offset + 1; // CIQ's 1 based vs. java's 0 based 
                if (offsetpoint < 0)
                    // if offsetpoint is still beyond the top of the array 
                    offsetpoint = 0;
            }
        }
        int left, right;
        // A negative count takes characters ending just before offsetpoint; otherwise they start
        // at it. With offsetpoint 4 in "abcdef", -2 gives [2,4) = "cd" and 2 gives [4,6) = "ef".
        if (numberChars < 0)
        {
            left = offsetpoint + numberChars;
            right = offsetpoint; // control goes up to offsetpoint-1 not offsetpoint, but that goes along with CIQ 1 based vs java 0 based 
        }
        else
        // numberChars >=0 
        {
            left = offsetpoint;
            right = offsetpoint + numberChars;
        }
        // Clamping both ends into [0, length] means substring() never throws here; an offset or
        // count past either end gives a shorter or empty result instead.
        if (left < 0) // don't go beyond beyond the bottom of the string
            left = 0;
        if (left > string.length())
            // don't pass the last character 
            left = string.length();
        if (right > string.length())
            // don't pass the last offset 
            right = string.length();
        if (right < 0)
            right = 0; // avoid beyond the bottom of the array, shouldn't happen
        if (left > right)
            return "";
        else
            return string.substring(left, right);

    } // middleSubstring(offset, numberChars) 

    /**
     * A static version of <code>MiddleSubstring</code>.
     * Returns numberChars characters of string starting after the first (or last, if directionLeftToRight is false)
     * occurrence of startString.
     * If startString cannot be found, an empty string is returned
     *
     * @param string The string to search
     * @param startString The substring after which the result will be returned
     * @param numberChars The number of characters to return from string,
     *                   or the characters before startString if negative
     * @param directionLeftToRight Whether to search forward or backward for startString
     */
    public static String middleSubstring(String string, String startString, int numberChars, boolean directionLeftToRight)
    {
        int offsetpoint;
        int left, right;
        if (directionLeftToRight)
        {
            // Forward search anchors on the first occurrence, and a missing startString returns an
            // empty string whatever numberChars is. For "key=value", "=" and 3, offsetpoint is 3
            // and the result is [4,7) = "val"; with -2 it is [1,3) = "ey".
            offsetpoint = string.indexOf(startString);
            if (offsetpoint < 0)
                return "";
            if (numberChars < 0)
            {
                left = offsetpoint + numberChars;
                right = offsetpoint; // control goes up to offsetpoint-1 not offsetpoint,
                // but that goes along with CIQ 1 based vs java 0 based
            }
            else
            // numberChars >=0 
            {
                left = offsetpoint + startString.length();
                right = left + numberChars;
            }
        }
        else
        {
            // Backward search anchors on the last occurrence; the window rules are the same as in
            // the forward case.
            offsetpoint = string.lastIndexOf(startString);
            if (offsetpoint < 0)
                return "";
            if (numberChars < 0)
            {
                left = offsetpoint + numberChars;
                right = offsetpoint; // control goes up to offsetpoint-1 not offsetpoint,
                // but goes along with CIQ 1 based vs java 0 based
            }
            else
            // numberChars >=0 
            {
                left = offsetpoint + startString.length();
                right = left + numberChars;
            }
        }
        // A negative count larger than the text before startString is cut back to the start of the
        // string, and a count past the end is cut to the end.
        if (left < 0) // don't go beyond beyond the bottom of the string
            left = 0;
        if (left > string.length()) // don't pass the last character
            left = string.length();
        if (right > string.length()) // don't pass the last character
            right = string.length();
        if (right < 0)
            right = 0; // avoid beyond the bottom of the array, shouldn't happen
        if (left > right)
            return "";
        return string.substring(left, right);

    } // middleSubstring(String, numberChars)

    /**
     * A static version of <code>MiddleSubstring</code>.
     * Returns the characters of string between offset and the next (or, if directionLeftToRight is false,
     * the previous) occurrence of endString.
     * If endString cannot be found while searching backward, an empty string is returned
     *
     * @param string The string to search
     * @param offset The offset to count from in string,
     *               or from the end if negative,
     *               where a 0 (or 1 if directionLeftToRight is false)
     *               represents the first character in string.
     * @param endString The substring up to which the result will be returned
     * @param directionLeftToRight Whether to search forward or backward from the offset
     */
    public static String middleSubstring(String string, int offset, String endString, boolean directionLeftToRight)
    {
        int left, right;
        if (directionLeftToRight)
        {
            int offsetpoint;
            if (offset < 0)
            {
                offsetpoint = string.length() + offset;
                if (offsetpoint < 0) // if offsetpoint is off the top of the array 
                    offsetpoint = 0;
            }
            else
            {
                offsetpoint = offset;
            }
            // The raw offset, not offsetpoint, is compared here, so only a non-negative offset
            // past the end returns empty; a negative one has already been clamped to 0.
            if (offset > string.length())
                return "";
            left = offsetpoint;
            // The search for endString begins at offsetpoint itself, so an endString starting
            // there gives an empty result. When none follows, everything to the end is returned.
            // For "abc;def" and offset 0 the result is "abc".
            right = string.indexOf(endString, offsetpoint);
            if (right < 0)
                right = string.length();
        }
        else
        {
            int offsetpoint;
            if (offset < 0)
            {
                offsetpoint = 1 - offset;
            }
            else
            {
                // Unlike the numeric-end form, there is no +1 here. For "ab;cdef" (length 7),
                // offset 2 sets right to 5, the last ";" at or before 5 is at 2, and the result is
                // [3,5) = "cd".
                offsetpoint = string.length() - offset;
                if (offsetpoint < 0)
                    offsetpoint = 0;
            }
            right = offsetpoint;
            if (right < 0) // if offsetpoint is still beyond the top of the array 
                right = 0;
            // lastIndexOf accepts a match starting at right itself; its end then lies past right,
            // and the check below returns empty. A negative offset can push right past the end,
            // which the clamp further down corrects.
            left = string.lastIndexOf(endString, right);
            if (left < 0)
                return "";
            left += endString.length();
            if (left > right)
                return "";
        }
        if (left < 0) // don't go beyond beyond the bottom of the string
            left = 0;
        if (left > string.length()) // don't pass the last character
            left = string.length();
        if (right > string.length()) // don't continue beyond the last character
            right = string.length();
        if (right < 0)
            right = 0; // avoid beyond the bottom of the array, shouldn't happen
        if (left > right)
            return ""; // return the default 
        else
            return string.substring(left, right);
    }

    /**
     * A static version of <code>MiddleSubstring</code>.
     * Returns the characters of string between the first (or last, if directionLeftToRight is false)
     * occurrence of startString and the nearest occurrence of endString in the search direction.
     * If startString cannot be found, an empty string is returned
     *
     * @param string The string to search
     * @param startString The substring after which the result will be returned
     * @param endString The substring up to which the result will be returned
     * @param directionLeftToRight Whether to search forward or backward
     */
    public static String middleSubstring(String string, String startString, String endString, boolean directionLeftToRight)
    {
        int left, right;
        if (directionLeftToRight)
        {
            // For "a[bc]d" with "[" and "]", left is 2, the next "]" at or after it is at 4, and
            // the result is "bc". With no "]" the rest of the string is returned.
            int offsetpoint = string.indexOf(startString);
            if (offsetpoint < 0)
            {
                return "";
            }
            left = offsetpoint + startString.length();
            right = string.indexOf(endString, left);
            if (right < 0)
                right = string.length(); // don't overstep the last character 
        }
        else
        {
            // Backward, startString marks the right edge and endString the left edge. Right is the
            // start of the last startString, and left is just after the nearest endString lying
            // wholly before it. For "a]bc[d" that gives "bc"; with no such endString the result
            // runs from the start of the string.
            int offsetpoint = string.lastIndexOf(startString);
            if (offsetpoint < 0)
                return "";
            right = offsetpoint;
            // If fewer characters than endString's length precede startString, endString cannot
            // fit before it.
            if (right < endString.length())
            {
                left = 0;
            }
            else
            {
                // Starting the search endString.length() before startString keeps the match from
                // overlapping startString.
                left = string.lastIndexOf(endString, offsetpoint - endString.length());
                if (left < 0)
                    left = 0; // don't overstep the first character 
                else
                    left += endString.length();
            }
        }
        if (left < 0) // don't go beyond beyond the bottom of the string
            left = 0;
        if (left > string.length()) // don't pass the end character
            left = string.length();
        if (right > string.length()) // don't continue beyond the last character
            right = string.length();
        if (right < 0) // avoid beyond the bottom of the array, shouldn't happen
            right = 0;
        if (left > right) // two startStrings were found close enough to each other that endString was before startString
            return ""; // return the default 
        else
            return string.substring(left, right);
    }
    //end of middleSubstring

}
