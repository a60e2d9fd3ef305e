package com.ibm.autonomic.policy.expression.acpl;

import com.ibm.autonomic.policy.common.logging.IPolicyLogger;
import com.ibm.autonomic.policy.common.logging.Severity;
import com.ibm.autonomic.policy.expression.EvaluationException;
import com.ibm.autonomic.policy.expression.ExpressionException;
import com.ibm.autonomic.policy.expression.ExpressionLogger;
import com.ibm.autonomic.policy.expression.NumericExpression;
import com.ibm.autonomic.policy.expression.SensorLookup;

import java.util.Vector;

/**
 * The Product class multiplies two or more subexpressions. It is one of
 * ExpressionTree's core expressions. For details, see {@link CoreExpression}
 * 
 */
public class Product extends MultipleArgumentExpression implements NumericExpression, CoreExpression
{
    static final String COPYRIGHT_NOTICE_Product = "(C) Copyright Example Vendor 2004, 2005";

    static final String CMVC_ID_Product = "$Header: /cvsroot/pmac/expression/src/com/ibm/autonomic/policy/expression/acpl/Product.java,v 1.2 2005/05/13 18:16:25 devtwo Exp $";

    static final String VERSION_Product = "File version $Revision: 1.2 $, last changed $Date: 2005/05/13 18:16:25 $";

    private static IPolicyLogger logger = ExpressionLogger.getLogger();

	/**
	 * Constructs a new Product operator.
	 * 
	 * @param children
	 *            Vector of Expressions that are of Number type.
	 */
	public Product(Vector children) throws ExpressionException {
		super(children);
	}

	/**
	 * Evaluates the product of zero or more subexpressions.
	 *
	 * @return java.lang.Number - the product of the subexpressions
	 */
	public Object evaluate(SensorLookup pSensors) throws EvaluationException {
	    try
	    {
			// Any subexpression that does not evaluate to a Number fails the cast. That failure is
			// wrapped as an EvaluationException below.
			Number[] results = new Number[subexpressions.length];
			for (int i = 0; i < subexpressions.length; i++) {
				results[i] = (Number) subexpressions[i].evaluate(pSensors);
			}
	
			// With no subexpressions the array is empty and the product is null.
			return product(results);
	    }
	    catch(EvaluationException eval)
	    {
	    	throw eval;
	    }
	    catch(Exception e)
	    {
			logger.trace(Severity.TRACE_LEVEL1, this, "evaluate()","An error occurred during the evaluation of the expression.", e);
	        throw new EvaluationException(-2,"com.ibm.autonomic.policy.expression.ciqex_msg", "ERROR_EVALUATING_POLICY", e);
	    }
	}

	public String toString() {
		StringBuffer buf = new StringBuffer("[ ");

		for (int i = 0; i < subexpressions.length; i++) {
			buf.append("("+subexpressions[i].toString()+")");
			if (i < subexpressions.length - 1)
				buf.append(" PRODUCT ");
		}

		buf.append(" ]");
		return buf.toString();
	}

	/**
	 * Converts the vector to an array and multiplies its values.
	 * 
	 * @param o
	 *            a non-null <tt>Vector</tt> containing values of type
	 *            <tt>java.lang.Number</tt>.
	 *            
	 * @return java.lang.Number - the product of the values within the vector.
	 */
	public static Number product(Vector o) throws EvaluationException {
		// An element that is not a Number makes toArray throw ArrayStoreException.
		Number[] operandArray = (Number[]) o.toArray(new Number[0]);
		return product(operandArray);
	}

	/**
	 * Tests each argument and multiplies it in the promoted numeric type.
	 * 
	 * @param o
	 *            an array of Numbers-- may not be null, may not be zero-length
	 * @return java.lang.Number - the product of the values within the array.
	 */
	public static Number product(Number[] o) throws EvaluationException {
		Number result = null;

		for (int i = 0; i < o.length; i++) {
			// The first operand becomes the running result unchanged, so one operand is returned
			// as-is and an empty array returns null.
			if (i == 0) {
				result = o[i];
			} else {

				// Each step promotes the running result and the next operand to a common type
				// before multiplying.
				byte resolvedType = NumberExpressionTypeResolver
						.binaryNumericPromotionResolver(result, o[i]);

				// resolved types: 5 double, 4 float, 3 long, 2 int, 1 short, 0 byte
				if (resolvedType == 5) {
					result = new Double(result.doubleValue()
							* o[i].doubleValue());

				} else if (resolvedType == 4) {
					result = new Float(result.floatValue() * o[i].floatValue());
				} else if (resolvedType == 3) {
					// Long and int products wrap on overflow without any error.
					result = new Long(result.longValue() * o[i].longValue());
				} else if (resolvedType == 2) {
					result = new Integer(result.intValue() * o[i].intValue());
				} else if (resolvedType == 1) {
					// Short and byte operands are multiplied as ints and kept as Integer, as in
					// Java's own arithmetic. Example: 100 * 100 as shorts gives Integer 10000.
					result = new Integer(result.shortValue()
							* o[i].shortValue());
				} else if (resolvedType == 0) {
					result = new Integer(result.byteValue() * o[i].byteValue());
				}
			}
		}

		// When the resolver returns none of 0..5, the result is left unchanged for that operand.
		return result;
	}
}
