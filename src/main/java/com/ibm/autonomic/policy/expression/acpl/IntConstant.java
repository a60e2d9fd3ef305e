package com.ibm.autonomic.policy.expression.acpl;

import com.ibm.autonomic.policy.common.logging.IPolicyLogger;
import com.ibm.autonomic.policy.expression.EvaluationException;
import com.ibm.autonomic.policy.expression.ExpressionLogger;
import com.ibm.autonomic.policy.expression.NumericExpression;
import com.ibm.autonomic.policy.expression.SensorLookup;

/**
 * ValueExpression class to represent an integer constant.
 * This class does not implement the Expression2ResultsInvariant marking interface.
 */
public class IntConstant extends ConstantExpression
    implements NumericExpression, CoreExpression
{
    static final String COPYRIGHT_NOTICE_IntConstant = "(C) Copyright Example Corp. 2004, 2005";
    static final String CMVC_ID_IntConstant = "$Header: /cvsroot/pmac/expression/src/com/ibm/autonomic/policy/expression/acpl/IntConstant.java,v 1.2 2005/05/13 18:16:25 jdoe Exp $";
    static final String VERSION_IntConstant = "File version $Revision: 1.2 $, last changed $Date: 2005/05/13 18:16:25 $";

    private static IPolicyLogger logger = ExpressionLogger.getLogger();

    /**
     * Member to hold the integer value.
     */
    protected int value;

    /**
     * Constructor with initialization from primitive
     * type.
     */
    public IntConstant(int intValue)
    {
        this.value = intValue;
    }

    /**
     * Equivalent Constructor with initializion from
     * value contained in user convenience
     * wrapper-class instantiated object.
     */
    public IntConstant(Integer intValue)
    {
        // Unboxing a null Integer throws NullPointerException here, so a constant cannot be built
        // without a value.
        this.value = intValue.intValue();
    }

    /**
     * Override equals to test the int value.
     */
    public boolean equals(Object obj)
    {
        // Only another IntConstant can compare equal; a LongConstant holding the same number does
        // not, so 5 as int and 5 as long are different constants.
        if (obj instanceof IntConstant)
            return (this.value == (((IntConstant) obj).value)) ? true : false;
        else
            return false;
    }

    /**
     * Implement hashCode, for use by the Object hierarchy.
     */
    public int hashCode()
    {
        // Integer's hash is the int value itself, which keeps hashCode consistent with equals.
        return (new Integer(this.value)).hashCode();
    }

    /**
     * Create an Integer object and return
     */
    public Object evaluate(SensorLookup sensors)
        throws EvaluationException
    {
        // A new wrapper is returned on each call; results are equal by value, not by identity.
        return new Integer(this.value);
    }

    /**
     * Returns the constant in the form "IC=value".
     */
    public String toString()
    {
        // Example: value 42 prints as IC=42, distinct from a long constant, which prints LC=42.
        return "IC=" + this.value;
    }
}
