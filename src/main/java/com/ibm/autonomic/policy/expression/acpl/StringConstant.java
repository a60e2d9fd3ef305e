/*
 * Holds a fixed String and returns it on every evaluation, ignoring the sensor lookup. Equality
 * compares the held strings, and toString prints the raw value.
 */
package com.ibm.autonomic.policy.expression.acpl;

import com.ibm.autonomic.policy.common.logging.IPolicyLogger;
import com.ibm.autonomic.policy.expression.ExpressionLogger;
import com.ibm.autonomic.policy.expression.SensorLookup;
import com.ibm.autonomic.policy.expression.StringExpression;

/**
 * String constant expression; evaluates to its value.
 */
public class StringConstant extends ConstantExpression implements
		StringExpression, CoreExpression

{
	static final String COPYRIGHT_NOTICE_StringConstant = "(C) Copyright Example Systems 2004, 2005";
	static final String CMVC_ID_StringConstant = "$Header: /cvsroot/pmac/expression/src/com/ibm/autonomic/policy/expression/acpl/StringConstant.java,v 1.2.4.1 2005/11/18 14:44:31 maintuser Exp $";
	static final String VERSION_StringConstant = "File version $Revision: 1.2.4.1 $, last changed $Date: 2005/11/18 14:44:31 $";

	private static IPolicyLogger logger = ExpressionLogger.getLogger();

	protected String value;

	public StringConstant(String stringValue) { // should not throw an exception
		value = stringValue;
	}

	public Object evaluate(SensorLookup s) {

		// The same String reference is returned on every call.
		return value;
	}

	public boolean equals(Object arg0) {
		if (arg0 instanceof StringConstant) {
			// The held value must be non-null here, since calling equals on a null value throws
			// NullPointerException.
			return value.equals(((StringConstant) arg0).value);
		}
		return false;
	}

	public String toString() {
		// The value is printed bare, so a constant abc prints as abc.
		return value;
	}
}
