/*
 * Wraps a fixed boolean as an expression that returns the same truth value on every evaluation and
 * ignores the sensor lookup. Two constants are equal when they hold the same boolean, and toString
 * shows the value after a "BC=" prefix.
 */
package com.ibm.autonomic.policy.expression.acpl;

import com.ibm.autonomic.policy.common.logging.IPolicyLogger;
import com.ibm.autonomic.policy.expression.BooleanExpression;
import com.ibm.autonomic.policy.expression.ExpressionLogger;
import com.ibm.autonomic.policy.expression.SensorLookup;

/**
  * A constant boolean expression, as defined by the Autonomic
  * Computing Policy Language specification.
  *
  */
public class BooleanConstant
	extends ConstantExpression
	implements BooleanExpression, CoreExpression{
	static final String COPYRIGHT_NOTICE_BooleanConstant = "(C) Copyright IBM Corp. 2004, 2005";
	static final String CMVC_ID_BooleanConstant = "$Header: /cvsroot/pmac/expression/src/com/ibm" +
		"/autonomic/policy/expression/acpl/BooleanConstant.java,v 1.2 2005/05/13 18:16:24 devuser Exp $";
	static final String VERSION_BooleanConstant = "File version $Revision: 1.2 $, last changed " +
		"$Date: 2005/05/13 18:16:24 $";

	private static IPolicyLogger logger = ExpressionLogger.getLogger();
    /**
     * Fixed at construction; it is package-visible, so equals can read it on the other instance.
     */
    boolean value;

	public BooleanConstant(boolean booleanValue){
		this.value = booleanValue;
	}

	public BooleanConstant(Boolean booleanValue){
        // Unboxes at once, so a null Boolean fails here with a NullPointerException and not later
        // during evaluation.
        this.value = booleanValue.booleanValue();
    }
	/**
	 * Evaluate this expression and return the result.
	 */

	public Object evaluate(SensorLookup s){
		// Each call returns a new Boolean wrapper, so callers should compare results with equals
		// and not ==.
		return new Boolean(this.value);
	}

	public boolean equals(Object arg0) {
		if ( arg0 instanceof BooleanConstant ){
			return this.value == ((BooleanConstant)arg0).value;
		}else{
			return false;
		}
	}

    public String toString() {
		return 
			new StringBuffer().append("BC=").append(value).toString();
	}
}
