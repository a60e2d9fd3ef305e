package com.ibm.autonomic.policy.expression.acpl;

import com.ibm.autonomic.policy.common.logging.IPolicyLogger;
import com.ibm.autonomic.policy.expression.EvaluationException;
import com.ibm.autonomic.policy.expression.ExpressionLogger;
import com.ibm.autonomic.policy.expression.NumericExpression;
import com.ibm.autonomic.policy.expression.SensorLookup;

/**
 * Floating-point Constant
 */
public class FloatConstant extends ConstantExpression implements NumericExpression, CoreExpression {
	static final String COPYRIGHT_NOTICE_FloatConstant
	=	"(C) Copyright Example Vendor 2004, 2005";
    
    static final String CMVC_ID_FloatConstant
    =		"$Header: /cvsroot/pmac/expression/src/com/ibm/autonomic/policy/expression/acpl/FloatConstant.java,v 1.2 2005/05/13 18:16:24 devuser Exp $";
    
    static final String VERSION_FloatConstant
    =		"File version $Revision: 1.2 $, last changed $Date: 2005/05/13 18:16:24 $";
    
	/**
	 * The logger for this class
	 */
	private static IPolicyLogger logger = ExpressionLogger.getLogger();   

	/**
	 * This is the float constant
	 */
	protected float value;
	
	/**
	 * constructor for primitive types
	 * @param floatValue the float value
	 */
	public FloatConstant(float floatValue) {
		super();
		this.value = floatValue;
	}

	/**
	 * constructor for wrapper types
	 * @param floatValue the float value
	 */
	public FloatConstant(Float floatValue) {
		super();
		this.value = floatValue.floatValue();
	}

	/**
	 * test for equality
	 * @param other The object to be compared to.
	 * @return true if the objects are the same, false
	 * otherwise.
	 */
	public boolean equals(Object other) {
		// Compares floats with ==, so only another FloatConstant can be equal. A DoubleConstant of
		// the same number never matches.
		if (other instanceof FloatConstant) {
			return this.value == ((FloatConstant) other).value;
		} else
			return false;
	}
	
	/**
	 * return a wrapper value
	 * @return the hashCode
	 */
	public int hashCode() {
		Float tempWrapper = new Float(value);
		return tempWrapper.hashCode();
	}
	
	/**
	 * return the float value as a wrapper object.
	 * @return the number as a Number
	 * @throws EvaluationException if an error occurs
	 */
	public Object evaluate(SensorLookup s) throws EvaluationException {
		// The result type is Float, not Double as DoubleConstant gives. Consumers see whichever
		// wrapper the constant was built as.
		return new Float(value);
	}
	
	/**
	 * return a string representation of the expression
	 * @return a string representation of the expression
	 */	
	public String toString() {
		// The format differs from DoubleConstant: 1.5f prints as "FC=1.5".
		return "FC=" + value;
	}	
}
