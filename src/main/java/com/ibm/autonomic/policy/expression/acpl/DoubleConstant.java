package com.ibm.autonomic.policy.expression.acpl;

import com.ibm.autonomic.policy.common.logging.IPolicyLogger;
import com.ibm.autonomic.policy.expression.EvaluationException;
import com.ibm.autonomic.policy.expression.ExpressionLogger;
import com.ibm.autonomic.policy.expression.NumericExpression;
import com.ibm.autonomic.policy.expression.SensorLookup;

/**
 * Double-precision floating-point constant
 */
public class DoubleConstant extends ConstantExpression implements NumericExpression, CoreExpression {
	static final String COPYRIGHT_NOTICE_DoubleConstant
	=	"(C) Copyright Example Vendor 2004, 2005";

    static final String CMVC_ID_DoubleConstant
    =       "$Header: /cvsroot/pmac/expression/src/com/ibm/autonomic/policy/expression/acpl/DoubleConstant.java,v 1.2 2005/05/13 18:16:25 devuser Exp $";

    static final String VERSION_DoubleConstant
    =       "File version $Revision: 1.2 $, last changed $Date: 2005/05/13 18:16:25 $";

	/**
	 * The logger for this class
	 */
	private static IPolicyLogger logger = ExpressionLogger.getLogger();   
   
	/**
	 * This is the double constant
	 */
	protected double value;
	
	/**
	 * constructor for primitive types
	 * @param doubleValue the double value
	 */
	public DoubleConstant(double doubleValue) {
		super();
		this.value = doubleValue;
	}

	/**
	 * constructor for wrapper types
	 * @param doubleValue the double value
	 */
	public DoubleConstant(Double doubleValue) {
		super();
		this.value = doubleValue.doubleValue();
	}

	/**
	 * Compares the primitive values with ==, so only another DoubleConstant can be equal. A
	 * FloatConstant holding the same number never matches.
	 */
	public boolean equals(Object other) {
		if (other instanceof DoubleConstant) {
			return this.value == ((DoubleConstant) other).value;
		} else
			return false;
	}
	
	public int hashCode() {
		Double tempWrapper = new Double(value);
		return tempWrapper.hashCode();
	}
	
	/**
	 * return the double value as a wrapper object.
	 * @return the number as a Double
	 * @throws EvaluationException if an error occurs
	 */
	public Object evaluate(SensorLookup s) throws EvaluationException {
		// A new wrapper is made on each call, so callers never hold the stored field itself.
		return new Double(value);
	}
	
	/**
	 * return a string representation of the expression
	 * @return a string representation of the expression
	 */	
	public String toString() {
		// For example, 2.5 prints as "[ DoubleConstant 2.5 ]".
		return "[ DoubleConstant " + value + " ]";
	}	
}
