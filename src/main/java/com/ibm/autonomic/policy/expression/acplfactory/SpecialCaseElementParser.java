package com.ibm.autonomic.policy.expression.acplfactory;

import com.ibm.autonomic.policy.expression.Expression;
import com.ibm.autonomic.policy.expression.ExpressionException;

import org.w3c.dom.Element;

/**
 * Specifies uniform behavior that all special case parsers must support.
 * These parsers are invoked to get an Expression instance from an element which, for various reasons
 * but broadly because of the function of the element in the parse tree, needs special processing.
 */
public interface SpecialCaseElementParser {
	
	/**
	 * The copyright notice in every file.
	 */
	static final String COPYRIGHT_NOTICE_SpecialCaseElementParser = "(C) Copyright IBM Corp. 2004, 2005";

	/**
	 * The revision tag in every file.
	 */
	static final String CMVC_ID_SpecialCaseElementParser = "$Header: /cvsroot/pmac/expression/src/com/ibm/autonomic/policy/expression/acplfactory/SpecialCaseElementParser.java,v 1.2 2005/05/13 18:16:28 devuser Exp $";

	/**
	 * The version stamp in every file.
	 */
	static final String VERSION_SpecialCaseElementParser = "File version $Revision: 1.2 $, last changed $Date: 2005/05/13 18:16:28 $";

	/**
	 * The method invoked to get an Expression instance from the element supplied.
	 * @param element the element from which the Expression is to be obtained
	 */
	public Expression getExpression(Element element) throws ExpressionException;
}
