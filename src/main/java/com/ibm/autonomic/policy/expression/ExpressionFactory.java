package com.ibm.autonomic.policy.expression;

import org.w3c.dom.Element;

/**
 * Interface describing the creation of an 
 * expression object from its XML representation.
 *
 */
public interface ExpressionFactory {

	/**
	 * Interface fields are implicitly public, static and final. The per-file suffix keeps them
	 * from clashing with like-named constants an implementer inherits elsewhere.
	 */
	static final String COPYRIGHT_NOTICE_ExpressionFactory = 
		"(C) Copyright IBM Corp. 2004, 2005";
	static final String CMVC_ID_ExpressionFactory =
		"$Header: /cvsroot/pmac/expression/src/com/ibm/autonomic/policy/expression/ExpressionFactory.java,v 1.2 2005/05/13 18:16:30 asmith Exp $";
	static final String VERSION_ExpressionFactory =
		"File version " + "$Revision: 1.2 $" +
		", last changed " + "$Date: 2005/05/13 18:16:30 $";
	/**
	 * Return the expression given the root 
	 * element of the XML representation of an expression
	 * @param xmlRootElement the root element of the XML representation
	 * @return the created expression
	 * @throws ExpressionException
	 */
	Expression createExpression(Element xmlRootElement) throws ExpressionException;
	
}
