package com.ibm.autonomic.policy.pss;

import java.io.Serializable;
import java.util.Date;

/**
 * Stores a filter attribute used in the query.
 * A filter object can be considered to be a combination of a column, an operator and
 * the matching value for the operator. The algorithm is simple. If operator is EQ
 * then the comparison is done using equals method. If the operator is after the comparison 
 * is done by checking if the inputValue is after the value. If the operator is before the
 * comparison is done by checking if the inputValue is before the value.
 * 
 */
public class FilterOpAndValue implements Serializable
{
    static final String  COPYRIGHT_NOTICE_FilterOpAndValue =
        "(C) Copyright IBM Corp. 2004, 2005";
    static final String CMVC_ID_FilterOpAndValue =
        "$Header: /cvsroot/pmac/psscom/src/com/ibm/autonomic/policy/pss/FilterOpAndValue.java,v 1.2.6.1 2005/08/24 12:53:56 jdoe Exp $";
    static final String VERSION_FilterOpAndValue =
        "File version $Revision: 1.2.6.1 $, last changed $Date: 2005/08/24 12:53:56 $";

    static final long serialVersionUID = -6686291498629112274L;
    /**
     * Operator code read by matchValue: 1 is equals, 2 is after, 3 is before; any other code never
     * matches.
     */
    private int op = 0;
    private Object value = null;

    /**
     * FilterOpAndValue Constructor
     * @param anOp
     * Operator
     * @param aValue
     * Value
     */
    public FilterOpAndValue(int anOp, Object aValue)
    {
        super();
        op = anOp;
        value = aValue;
    }
    /**
     * Get the operator
     * @return Operator.
     */
    public int getOp()
    {
        return op;
    }
    /**
     * Get the stored value.
     * @return Stored value.
     */
    public Object getValue()
    {
        return value;
    }
    /**
     * This method implements the algorithm explained in the class description.
     * @param inputValue
     * Value to match.
     * @return
     * True if match, false otherwise
     */
    public boolean matchValue(Object inputValue)
    {
        boolean returnvalue = false;
        switch (op)
        {
            case 1 : // EQ
                // Two nulls count as equal; otherwise equality follows the equals method of the
                // input's class, so a null input never matches a non-null value.
                if (((inputValue == null) && (value == null)) || ((inputValue != null) && (inputValue.equals(value))))
                    returnvalue = true;
                break;          

            case 2 : // AFTER
            	// Either side null means no match. Both values must be Dates or the cast throws
            	// ClassCastException, and the test is strict, so an equal instant does not match.
            	if (inputValue != null && value != null){
                    if (((Date) inputValue).after((Date)value))
                	returnvalue = true;
            	}
                break;

            case 3 : // BEFORE
            	// Same null and Date rules as AFTER; an equal instant does not match.
            	if (inputValue != null && value != null){
                    if (((Date) inputValue).before((Date) value))
                	returnvalue = true;
            	}
                break;

            default :
                returnvalue = false;
                break;

        }
        return returnvalue;

    }

}
