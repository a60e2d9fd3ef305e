/*
 * Serves as the base for expressions with one operand. The Vector constructor takes the first
 * child, simplifies it through ACPLExpressionUtilities, and stores it in the protected
 * subexpression that subclasses evaluate. Queries for required sensor properties and operations
 * are answered by that child.
 */
package com.ibm.autonomic.policy.expression.acpl;

import com.ibm.autonomic.policy.common.logging.IPolicyLogger;
import com.ibm.autonomic.policy.common.logging.Severity;
import com.ibm.autonomic.policy.expression.EvaluationException;
import com.ibm.autonomic.policy.expression.Expression;
import com.ibm.autonomic.policy.expression.ExpressionException;
import com.ibm.autonomic.policy.expression.ExpressionLogger;
import com.ibm.autonomic.policy.expression.SensorOperation;

import java.util.Vector;

/**
 * Extend this class to a) work on a single child expression, and b) add useful base class code.
 */
public abstract class SingleArgumentExpression implements Expression {
	static final String COPYRIGHT_NOTICE_SingleArgumentExpression = "(C) Copyright Example Systems 2004, 2005";
	static final String CMVC_ID_SingleArgumentExpression = "$Header: /cvsroot/pmac/expression/src/com/ibm/autonomic/policy/expression/acpl/SingleArgumentExpression.java,v 1.2 2005/05/13 18:16:25 devuser Exp $";
	static final String VERSION_SingleArgumentExpression = "File version $Revision: 1.2 $, last changed $Date: 2005/05/13 18:16:25 $";

	private static IPolicyLogger logger = ExpressionLogger.getLogger();

	protected Expression subexpression;


	/**
	 * Creates the expression without a subexpression.
	 */
	public SingleArgumentExpression() {
		// The methods below dereference subexpression, so it must be assigned before they are
		// called.
		this.subexpression = null;
	}
	/**
	 * Initialization for children with one expression: the first child is
	 * taken as the subexpression and simplified.
	 */
	public SingleArgumentExpression(Vector children)
			throws ExpressionException {
		// A null or empty Vector, a first element that is not an Expression, or a failure during
		// simplification is logged and rethrown as ExpressionException code -3. Elements after the
		// first are ignored.
		try {
			this.subexpression = (Expression) children
					.firstElement();

			// The simplified form replaces the original child, so evaluation always uses the
			// simplified tree.
			this.subexpression = ACPLExpressionUtilities
					.simplifyExpression(this.subexpression);
		} catch (Exception e) {
			logger.trace(Severity.TRACE_LEVEL1, this, "SingleArgumentExpression",
					"An error occurred during the optimization of a SingleArgumentExpression. Construction of the expression cannot continue.", e);
			logger.exitError(this, "SingleArgumentExpression", e);

			throw new ExpressionException(
					-3,
					"com.ibm.autonomic.policy.expression.ciqex_msg",
					"ERROR_EXPRESSION_CREATION_GENERAL",
					new Object[] { "SingleArgumentExpression" }, e);
		}
	}

	/**
	 * Builds a fresh one-element Vector on each call, so adding to or removing from it leaves this
	 * expression unchanged.
	 */
	public Vector getSubexpressions() {
		Vector result = new Vector();
		result.add(subexpression);
		return result;
	}

	public String[] getRequiredSensorProperties() throws EvaluationException {
		return subexpression.getRequiredSensorProperties();
	}

	public SensorOperation[] getRequiredSensorOperations()
			throws EvaluationException {
		return subexpression.getRequiredSensorOperations();
	}

	/**
	 * For a child printing as x this gives " (x )". Subclasses wrap this text in their own
	 * brackets.
	 */
	public String toString() {
		return new StringBuffer().append(" (").append(subexpression).append(
				" )").toString();
	}
}
