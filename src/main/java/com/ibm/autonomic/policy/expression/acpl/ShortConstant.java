/*
 * Holds a fixed short and evaluates to it as a Short, ignoring the sensor lookup. Two instances
 * are equal when both are ShortConstant and hold the same value. The hash matches Short's, so
 * equal constants hash alike.
 */
package com.ibm.autonomic.policy.expression.acpl;

import com.ibm.autonomic.policy.common.logging.IPolicyLogger;
import com.ibm.autonomic.policy.expression.EvaluationException;
import com.ibm.autonomic.policy.expression.ExpressionLogger;
import com.ibm.autonomic.policy.expression.NumericExpression;
import com.ibm.autonomic.policy.expression.SensorLookup;

/**
 * Numeric constant holding a short value.
 */
public class ShortConstant extends ConstantExpression implements
		NumericExpression, CoreExpression {
	static final String COPYRIGHT_NOTICE_ShortConstant = "(C) Copyright Example Systems 2004, 2005";
	static final String CMVC_ID_ShortConstant = "$Header: /cvsroot/pmac/expression/src/com/ibm/autonomic/policy/expression/acpl/ShortConstant.java,v 1.2 2005/05/13 18:16:24 devuser Exp $";
	static final String VERSION_ShortConstant = "File version $Revision: 1.2 $, last changed $Date: 2005/05/13 18:16:24 $";

	private static IPolicyLogger logger = ExpressionLogger.getLogger();

	protected short value; // Automatically initialized to 0

	public ShortConstant(short shortValue) { // constructor should not throw an
												// exception
		value = shortValue;
	}

	/**
	 * Unwraps the given Short; a null argument causes a NullPointerException.
	 */
	public ShortConstant(Short shortValue) {
		value = shortValue.shortValue();
	}

	public boolean equals(Object arg0) {
		if (arg0 instanceof ShortConstant) {
			// Only the short values are compared, so new ShortConstant((short) 3) equals new
			// ShortConstant(Short.valueOf((short) 3)).
			return value == ((ShortConstant) arg0).value;
		}
		return false;
	}

	public int hashCode() {
		return new Short(value).hashCode();
	}

	public Object evaluate(SensorLookup s) throws EvaluationException {
		// Each evaluation returns a new Short wrapper around the same value.
		return new Short(value);
	}

	public String toString() {
		// A value of 7 prints as "SC=7".
		return new StringBuffer().append("SC=").append(value).toString();
	}
}
