/*
 * Evaluates a two-operand membership test: the value of the left subexpression is looked up in the
 * collection that the right subexpression produces, and the outcome comes back as a Boolean.
 * evaluate runs both child evaluations and hands the actual test to belongs. Any failure other
 * than an EvaluationException is traced and turned into a generic evaluation error.
 */
package com.ibm.autonomic.policy.expression.acpl;

import com.ibm.autonomic.policy.common.logging.IPolicyLogger;
import com.ibm.autonomic.policy.common.logging.Severity;
import com.ibm.autonomic.policy.expression.BooleanExpression;
import com.ibm.autonomic.policy.expression.EvaluationException;
import com.ibm.autonomic.policy.expression.ExpressionException;
import com.ibm.autonomic.policy.expression.ExpressionLogger;
import com.ibm.autonomic.policy.expression.SensorLookup;

import java.util.Collection;
import java.util.Vector;

/**
  * A &quot;belongs&quot; control function, as described in the
  * Autonomic Computing Policy Language specification. Tests whether 
  * its lhs is a member of a collection operator.
  *
  */
public class Belongs extends DoubleArgumentExpression
	implements BooleanExpression, CoreExpression {
	static final String COPYRIGHT_NOTICE_Belongs = "(C) Copyright IBM Corp. 2004, 2005";
	static final String CMVC_ID_Belongs = "$Header: /cvsroot/pmac/expression/src/com/ibm/" +
		"autonomic/policy/expression/acpl/Belongs.java,v 1.2 2005/05/13 18:16:24 devuser Exp $";
	static final String VERSION_Belongs = "File version $Revision: 1.2 $, last changed $Date: " +
		"2005/05/13 18:16:24 $";

	/**
	 * Shared by all instances; used here only to trace unexpected failures before they are
	 * rethrown.
	 */
	private static IPolicyLogger logger = ExpressionLogger.getLogger();
  
    public Belongs(Vector children) throws ExpressionException {
        super(children);
    }
    
	/**
	 * Evaluate this expression and return the result.
	 */

	public Object evaluate(SensorLookup sensors) throws EvaluationException {
		try {
            // Java evaluates arguments left to right, so the left operand's sensor lookups happen
            // before the right operand's.
            return new Boolean(belongs(leftSubexpression.evaluate(sensors),
							  (Collection) rightSubexpression.evaluate(sensors)));
		} catch (EvaluationException eval) {
			// Errors raised by a subexpression are passed on unchanged, so their own codes are
			// kept and not replaced by the generic -2 error.
			throw eval;
		} catch (Exception e) {
			// A right operand that is not a Collection (ClassCastException) or is null
			// (NullPointerException) ends up here and is reported as ERROR_EVALUATING_POLICY with
			// code -2.
			logger.trace(Severity.TRACE_LEVEL1,
				this,
				"evaluate()",
				"An error occurred during the evaluation of the expression.",
				e);
			throw new EvaluationException(
				-2,
				"com.ibm.autonomic.policy.expression.ciqex_msg",
				"ERROR_EVALUATING_POLICY");
		}
	}

	public String toString() {
        return new StringBuffer().append( 
            "[ (").append(
            leftSubexpression).append( ") Belongs (").append(rightSubexpression).
            	append(") ]").toString();
	}

	/**
	 * Matching uses the collection's contains, which for a Vector compares elements with equals,
	 * so an Integer 3 does not match a Double 3.0 even though the numbers are equal.
	 */
	public boolean belongs(Object object, Collection collection) {
		return collection.contains(object);
	}

}
