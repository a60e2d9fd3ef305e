package com.ibm.autonomic.policy.expression.acpl;

import com.ibm.autonomic.policy.common.logging.IPolicyLogger;
import com.ibm.autonomic.policy.common.logging.Severity;
import com.ibm.autonomic.policy.expression.EvaluationException;
import com.ibm.autonomic.policy.expression.Expression;
import com.ibm.autonomic.policy.expression.ExpressionException;
import com.ibm.autonomic.policy.expression.ExpressionLogger;
import com.ibm.autonomic.policy.expression.NumericExpression;
import com.ibm.autonomic.policy.expression.SensorLookup;
import com.ibm.autonomic.policy.expression.SensorOperation;

import java.util.Arrays;
import java.util.HashSet;
import java.util.Vector;

/**
 * A minus expression represents an arithmetic subtraction operation.
 * <p/>
 * <p>It is evaluated with one operand (negation) or two operands (subtraction).
 */
public class Minus implements NumericExpression, CoreExpression
{
    static final String COPYRIGHT_NOTICE_Minus = "(C) Copyright Example Corp. 2004, 2005";
    static final String CMVC_ID_Minus = "$Header: /cvsroot/pmac/expression/src/com/ibm/autonomic/policy/expression/acpl/Minus.java,v 1.2 2005/05/13 18:16:25 devuser2 Exp $";
    static final String VERSION_Minus = "File version $Revision: 1.2 $, last changed $Date: 2005/05/13 18:16:25 $";

    private static IPolicyLogger logger = ExpressionLogger.getLogger();
    private static final String className = Minus.class.getName();

    protected Expression operands[];

    /**
     * Creates a new minus expression with all relevant operands
     *
     * @param children The operands to the Minus.
     */
    public Minus(Vector children) throws ExpressionException
    {
        // Each operand is replaced by its simplified form once, here, and evaluate() works on the
        // simplified ones. A Vector element that is not an Expression makes toArray throw
        // ArrayStoreException.
        operands = (Expression[])children.toArray(new Expression[0]);

        for (int i = 0; i < operands.length; i++)
        {
            operands[i] = ACPLExpressionUtilities.simplifyExpression(operands[i]);
        }
    }

    /**
     * Returns a vector containing all children expressions of this expressions.
     */
    public Vector getSubexpressions()
    {
        return new Vector(Arrays.asList(operands));
    }

    /**
     * Evaluates the minus expression using the given operation and context.
     */
    public Object evaluate(SensorLookup sensors) throws EvaluationException
    {
        // All operands are evaluated before their count is checked. Each result is cast to Number,
        // so a non-numeric result raises ClassCastException, while a null result is passed on to
        // minus().
        Number[] objects = new Number[operands.length];
        for (int i = 0; i < operands.length; i++)
        {
            objects[i] = (Number)operands[i].evaluate(sensors);
        }
        if (objects.length == 1) // unary minus case
        {
            return minus(objects[0]);

        }
        else
        {
            if (objects.length == 2) // subtraction case
                return minus(objects[0], objects[1]);
        }
        // Only one or two operands can be evaluated; zero, or three or more, end here.
        throw new EvaluationException(
        		-2,
                "com.ibm.autonomic.policy.expression.ciqex_msg", "ERROR_EVALUATING_ELEMENT_GENERAL", new Object[]{"Minus"});

    }

    /**
     * Returns an array with all sensor properties needed to evaluate this expression.
     */
    public String[] getRequiredSensorProperties() throws EvaluationException
    {
        // The set merges property names required by several operands; their order is not kept.
        HashSet propertyNames = new HashSet();
        for (int i = 0; i < operands.length; i++)
        {
            propertyNames.addAll(Arrays.asList(operands[i].getRequiredSensorProperties()));
        }
        return (String[])propertyNames.toArray(new String[0]);
    }

    /**
     * Returns an array with all the sensor operations the sensor manager must perform in order to be able to evaluate this expressions.
     */
    public SensorOperation[] getRequiredSensorOperations() throws EvaluationException
    {
        // Operations are kept in operand order, duplicates included.
        Vector sensorOperations = new Vector();
        for (int i = 0; i < operands.length; i++)
        {
            sensorOperations.addAll(Arrays.asList(operands[i].getRequiredSensorOperations()));
        }
        return (SensorOperation[])sensorOperations.toArray(new SensorOperation[0]);
    }

    /**
     * Returns a representation of the operand expressions as a String.
     */
    public String toString()
    {
        StringBuffer buf = new StringBuffer("[ ");
        if (operands.length == 1) // unary minus case
        {
            buf.append("MINUS ");
            buf.append("(" + operands[0].toString() + ")");
        }
        else // subtraction case
        {
            for (int i = 0; i < operands.length; i++)
            {
                buf.append("(" + operands[i].toString() + ")");
                if (i < operands.length - 1)
                {
                    buf.append(" MINUS ");
                }
            }
        }
        buf.append(" ]");
        return buf.toString();
    }

    /**
     * Returns the subtraction of o2 from o1
     *
     * @param o1 The 1st operand
     * @param o2 The 2nd operand
     */
    public static Number minus(Number o1, Number o2) throws EvaluationException
    {
        // Null rules: both null is an error, a null o2 returns o1 as it is, and a null o1 returns
        // the negation of o2.
        if ((o1 == null) && (o2 == null))
        // nothing to do about it

        {
            logger.trace(Severity.TRACE_LEVEL1, className, "minus", "Both operands of the Minus operation are null");
            throw new EvaluationException(
            		-2,
                    "com.ibm.autonomic.policy.expression.ciqex_msg", "ERROR_EVALUATING_ELEMENT_GENERAL", new Object[]{"Minus"});
        }

        else
            if (o2 == null)
            {
                // just return the 1st operand
                return o1;
            }
            if (o1 == null)
            {
                return minus(o2); // the unary minus will do it
            }

        // otherwise, we're good to subtract

        Number[] o = new Number[2];
        o[0] = o1;
        o[1] = o2;
        // 5, 4 and 3 are NumberExpressionTypeResolver.DOUBLE, FLOAT and LONG. Byte and Short
        // operands fall through to int arithmetic, so Short 5 minus Short 2 returns Integer 3. The
        // int and long results wrap on overflow.
        byte resolvedType = NumberExpressionTypeResolver.resolveType(o);
        if (resolvedType == 5)
        {
            double result = o1.doubleValue() - o2.doubleValue();
            return new Double(result);
        }
        if (resolvedType == 4)
        {
            float result = o1.floatValue() - o2.floatValue();
            return new Float(result);
        }
        if (resolvedType == 3)
        {
            long result = o1.longValue() - o2.longValue();
            return new Long(result);
        }
        int result = (o1.intValue()) - (o2.intValue());
        return new Integer(result);

    } // minus(11)

    /**
     * Returns the negative of o
     *
     * @param o The number to be negated
     */
    public static Number minus(Number o) throws EvaluationException
    {
        if (o == null)
        {
            logger.trace(Severity.TRACE_LEVEL1, className, "minus", "The operand of the unary Minus operation is null");
            throw new EvaluationException(
            		-2,
                    "com.ibm.autonomic.policy.expression.ciqex_msg", "ERROR_EVALUATING_ELEMENT_GENERAL", new Object[]{"Minus"});
        }

        Number[] operandArray = new Number[1];
        operandArray[0] = o;
        // Unlike subtraction, negation keeps the operand's own width, Short and Byte included.
        byte resolvedType = NumberExpressionTypeResolver.resolveType(operandArray);
        if (resolvedType == 5)
        {
            double result = o.doubleValue() * (-1D);
            return new Double(result);
        }
        if (resolvedType == 4)
        {
            float result = o.floatValue() * (-1F);
            return new Float(result);
        }
        // Negating the most negative value of an integer type wraps to itself; Integer.MIN_VALUE
        // stays Integer.MIN_VALUE.
        if (resolvedType == 3)
        {
            long result = o.longValue() * (-1L);
            return new Long(result);
        }
        if (resolvedType == 2)
        {
            int result = (o.intValue()) * (-1);
            return new Integer(result);
        }
        if (resolvedType == 1)
        {
            short result = (short)(o.shortValue() * (-1));
            return new Short(result);
        }
        if (resolvedType == 0)
        {
            // The product is an int and is cast back down, so Byte -128 becomes 128 and the cast
            // turns it back into -128.
            byte result = (byte)(o.byteValue() * (-1));
            return new Byte(result);
        }

        logger.trace(
                Severity.TRACE_LEVEL1,
                className,
                "minus",
                "The resolved type of " + resolvedType + " from operand " + operandArray
                        + " is not a valid operand type for the expression Minus");
        throw new EvaluationException(
        		-2,
                "com.ibm.autonomic.policy.expression.ciqex_msg",
                "ERROR_EVALUATION_WRONG_OPERAND_TYPE",
                new Object[]{"Minus", new Byte(resolvedType)});

    } // negate (1)

}
