package com.ibm.autonomic.policy.expression.acpl;

import com.ibm.autonomic.policy.common.logging.IPolicyLogger;
import com.ibm.autonomic.policy.expression.EvaluationException;
import com.ibm.autonomic.policy.expression.ExpressionLogger;
import com.ibm.autonomic.policy.expression.NumericExpression;
import com.ibm.autonomic.policy.expression.SensorLookup;

/**
 * ValueExpression class to represent a long constant.
 * This class does not implement the Expression2ResultsInvariant marking interface.
 */
public class LongConstant extends ConstantExpression
    implements NumericExpression, CoreExpression
{
    static final String COPYRIGHT_NOTICE_LongConstant = "(C) Copyright Example Corp. 2004, 2005";
    static final String CMVC_ID_LongConstant = "$Header: /cvsroot/pmac/expression/src/com/ibm/autonomic/policy/expression/acpl/LongConstant.java,v 1.2 2005/05/13 18:16:24 jdoe Exp $";
    static final String VERSION_LongConstant = "File version $Revision: 1.2 $, last changed $Date: 2005/05/13 18:16:24 $";

    private static IPolicyLogger logger = ExpressionLogger.getLogger();

    /**
     * Member to hold the long value.
     */
    protected long value;

    /**
     * Constructor with initialization from primitive
     * type.
     */
    public LongConstant(long longValue)
    {
        this.value = longValue;
    }

    /**
     * Equivalent Constructor with initializion from
     * value contained in user convenience
     * wrapper-class instantiated object.
     */
    public LongConstant(Long longValue)
    {
        // Unboxing a null Long throws NullPointerException here, so a constant cannot be built
        // without a value.
        this.value = longValue.longValue();
    }

    /**
     * Override equals to test the long value.
     */
    public boolean equals(Object obj)
    {
        // Only another LongConstant can compare equal; an IntConstant holding the same number does
        // not, so 5 as long and 5 as int are different constants.
        if (obj instanceof LongConstant)
            return (this.value == (((LongConstant) obj).value)) ? true : false;
        else
            return false;
    }

    /**
     * Implement hashCode, for use by the Object hierarchy.
     */
    public int hashCode()
    {
        // Long's hash folds the high 32 bits into the low 32 bits, e.g. 5 hashes to 5. Equal
        // values always hash alike, which keeps hashCode consistent with equals.
        return (new Long(this.value)).hashCode();
    }

    /**
     * Create a Long object and return
     */
    public Object evaluate(SensorLookup sensors)
        throws EvaluationException
    {
        // A new wrapper is returned on each call; results are equal by value, not by identity.
        return new Long(this.value);
    }

    /**
     * Returns the constant in the form "LC=value".
     */
    public String toString()
    {
        // Example: value 42 prints as LC=42, distinct from an int constant, which prints IC=42.
        return "LC=" + this.value;
    }
}
