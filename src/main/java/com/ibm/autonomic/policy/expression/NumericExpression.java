package com.ibm.autonomic.policy.expression;

/**
 * Interface describing numeric expressions.
 *
 */
public interface NumericExpression extends Expression {

	/**
	 * Only these suffixed constants are declared; the type itself marks an Expression as numeric.
	 */
	static final String COPYRIGHT_NOTICE_NumericExpression = 
		"(C) Copyright IBM Corp. 2004, 2005";
	static final String CMVC_ID_NumericExpression =
		"$Header: /cvsroot/pmac/expression/src/com/ibm/autonomic/policy/expression/NumericExpression.java,v 1.2 2005/05/13 18:16:30 asmith Exp $";
	static final String VERSION_NumericExpression =
		"File version " + "$Revision: 1.2 $" +
		", last changed " + "$Date: 2005/05/13 18:16:30 $";

}
