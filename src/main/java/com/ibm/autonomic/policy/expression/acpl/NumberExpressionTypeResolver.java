package com.ibm.autonomic.policy.expression.acpl;

import java.util.Collection;

/**
 * Most of the core expressions evaluate numeric operations on the operands.  This class provides a number of helpful resolvers used for determining the return types of numeric operations.
 *
 * @see NumericExpression
 */
public class NumberExpressionTypeResolver
{
    static final String COPYRIGHT_NOTICE_NumberExpressionTypeResolver = "(C) Copyright Example Corp. 2004, 2005";
    static final String CMVC_ID_NumberExpressionTypeResolver = "$Header: /cvsroot/pmac/expression/src/com/ibm/autonomic/policy/expression/acpl/NumberExpressionTypeResolver.java,v 1.3 2005/06/20 19:13:19 devuser1 Exp $";
    static final String VERSION_NumberExpressionTypeResolver = "File version $Revision: 1.3 $, last changed $Date: 2005/06/20 19:13:19 $";

    /**
     * The codes are ordered by width, so the resolvers can widen with a plain < comparison.
     */
    public static final byte BYTE = 0;
    public static final byte SHORT = 1;
    public static final byte INTEGER = 2;
    public static final byte LONG = 3;
    public static final byte FLOAT = 4;
    public static final byte DOUBLE = 5;

    /**
     * Resolves the correct type to use to evaluate the NumberExpression
     *
     * @return returns one of the static types defined in the class, NumberExpressionTypeResolver.BYTE etc
     */
    public static byte resolveType(Collection operands) throws ClassCastException
    {
        // Every element must be a Number; toArray rejects any other element type.
        Number[] operandArray = (Number[])operands.toArray(new Number[0]);

        return resolveType(operandArray);

    } // resolveType (operands)

    /**
     * Resolves the correct type to use to evaluate the NumberExpression
     *
     * @return returns one of the static types defined in the class, NumberExpressionTypeResolver.BYTE etc
     */
    public static byte resolveType(Number[] operands) throws ClassCastException
    {
        // Starts at BYTE, so an empty array, Byte operands, null elements and other Number types
        // all resolve to BYTE. A Double ends the scan, since nothing is wider. {Short, Long,
        // Integer} resolves to LONG.
        byte resolvedType = BYTE;
        for (int i = 0; i < operands.length; i++)
        {

            if (operands[i] instanceof Double)
            {
                resolvedType = DOUBLE;
                break;
            }

            if (operands[i] instanceof Float)
            {
                if (resolvedType < FLOAT)
                {
                    resolvedType = FLOAT;
                }
            }
            else if (operands[i] instanceof Long)
            {
                if (resolvedType < LONG)
                {
                    resolvedType = LONG;
                }
            }
            else if (operands[i] instanceof Integer)
            {
                if (resolvedType < INTEGER)
                {
                    resolvedType = INTEGER;
                }
            }
            else if (operands[i] instanceof Short)
            {
                if (resolvedType < SHORT)
                {
                    resolvedType = SHORT;
                }
            }
        }
        return resolvedType;

    } // resolveType (operands)

    /**
     * <li> If one of the operands is of double type, the other operand will be converted into double type
     * <li> Otherwise, if one of the operands is of float type, the other operand will be converted into float type
     * <li> Otherwise, if one of the operands is of long type, the other operand will be converted into long type
     */
    public static byte binaryNumericPromotionResolver(Number leftOperand, Number rightOperand) throws NullPointerException
    {
        // Never returns BYTE or SHORT; as in Java's binary numeric promotion, the narrowest result
        // is INTEGER. A null operand fails every instanceof test, so two nulls give INTEGER.
        if ((leftOperand instanceof Double) || (rightOperand instanceof Double))
        {
            return DOUBLE;
        }
        if ((leftOperand instanceof Float) || (rightOperand instanceof Float))
        {
            return FLOAT;
        }
        if ((leftOperand instanceof Long) || (rightOperand instanceof Long))
        {
            return LONG;
        }
        return INTEGER;

    }

    /**
     * <li> if the operand is of double type, return DOUBLE
     * <li> Otherwise, if the operand is of float type, return FLOAT
     * <li> Otherwise, if the operand is of long type, return LONG
     * <li> return INTEGER
     */
    public static byte unaryNumericPromotionResolver(Number operand) throws NullPointerException
    {
        // Same order as the binary form, for a single operand; null gives INTEGER.
        if (operand instanceof Double)
        {
            return DOUBLE;
        }
        if (operand instanceof Float)
        {
            return FLOAT;
        }
        if (operand instanceof Long)
        {
            return LONG;
        }
        return INTEGER;

    }

}
