/*
 * Base class for expressions that yield a fixed value. It reports no sensor properties, no sensor
 * operations and no subexpressions, and leaves evaluate and the stored value to the subclasses.
 */
package com.ibm.autonomic.policy.expression.acpl;

import com.ibm.autonomic.policy.common.logging.IPolicyLogger;
import com.ibm.autonomic.policy.expression.EvaluationException;
import com.ibm.autonomic.policy.expression.Expression;
import com.ibm.autonomic.policy.expression.ExpressionLogger;
import com.ibm.autonomic.policy.expression.SensorOperation;

import java.util.Vector;

/**
  * A constant is a &quot;terminal&quot; Expression implementation,
  * in the sense that it returns a fixed value when evaluated. 
  *
  */
public abstract class ConstantExpression implements Expression {
	static final String COPYRIGHT_NOTICE_ConstantExpression = "(C) Copyright IBM Corp. 2004, 2005";
	static final String CMVC_ID_ConstantExpression = "$Header: /cvsroot/pmac/expression/src/com" +
		"/ibm/autonomic/policy/expression/acpl/ConstantExpression.java,v 1.2 2005/05/13 18:16:24 devuser Exp $";
	static final String VERSION_ConstantExpression = "File version $Revision: 1.2 $, last changed " +
		"$Date: 2005/05/13 18:16:24 $";

	private static IPolicyLogger logger = ExpressionLogger.getLogger();
		
	public ConstantExpression() {}

	/**
	 * Empty, so constants add no sensor properties to any requirement gathered from them; a new
	 * array is returned on each call.
	 */
	public String[] getRequiredSensorProperties() throws EvaluationException{
		return new String[0];
	}

	public SensorOperation[] getRequiredSensorOperations() throws EvaluationException {
		return new SensorOperation[0];
	}

	/**
	 * Constants are leaves of the expression tree. A new empty Vector is returned each time, so a
	 * caller can add to it without affecting the constant.
	 */
	public Vector getSubexpressions() {
		return new Vector(0);
	}

}
