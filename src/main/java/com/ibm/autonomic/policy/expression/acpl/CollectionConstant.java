/*
 * Builds a collection at run time by evaluating each argument expression in turn and gathering the
 * results into a new Vector. An error from any argument stops the build. Failures other than
 * EvaluationException are traced and reported as a generic evaluation error.
 */
package com.ibm.autonomic.policy.expression.acpl;

import com.ibm.autonomic.policy.common.logging.IPolicyLogger;
import com.ibm.autonomic.policy.common.logging.Severity;
import com.ibm.autonomic.policy.expression.CollectionExpression;
import com.ibm.autonomic.policy.expression.EvaluationException;
import com.ibm.autonomic.policy.expression.ExpressionException;
import com.ibm.autonomic.policy.expression.ExpressionLogger;
import com.ibm.autonomic.policy.expression.SensorLookup;

import java.util.Vector;

/**
  * A variable-sized vector of parenthesized expressions, any number
  * of which may be filled in at runtime to create a collection. The
  * runtime collection will be a java.util.Vector.
  *
  */
public class CollectionConstant extends MultipleArgumentExpression 
    implements CollectionExpression, CoreExpression{
	static final String COPYRIGHT_NOTICE_CollectionConstant = "(C) Copyright IBM Corp. 2004, 2005";
	static final String CMVC_ID_CollectionConstant = "$Header: /cvsroot/pmac/expression/src/com/ibm" +
		"/autonomic/policy/expression/acpl/CollectionConstant.java,v 1.2 2005/05/13 18:16:25 devuser Exp $";
	static final String VERSION_CollectionConstant = "File version $Revision: 1.2 $, last changed " +
		"$Date: 2005/05/13 18:16:25 $";

	private static IPolicyLogger logger = ExpressionLogger.getLogger();

	public CollectionConstant(Vector arguments) throws ExpressionException {
		super(arguments);
		
	}

    public String toString() {
		return 
			new StringBuffer().append("[ COLLECTION ").append(super.toString()).
								append(" ]").toString();
	}


	public Object evaluate(SensorLookup s) throws EvaluationException {
		try {

			// A fresh Vector is made on each call, so callers may change the returned collection
			// without affecting later evaluations.
			Vector result = new Vector();
		 	// Results keep the argument order, and duplicates are kept: arguments 1, 2, 2 give [1,
		 	// 2, 2]. With no arguments the result is an empty Vector.
		 	for (int i=0; i<subexpressions.length; i++){
				result.addElement(subexpressions[i].evaluate(s));
			}
			return result;
		} catch (EvaluationException eval){
			// If any argument fails, the partly filled vector is dropped and the error propagates
			// unchanged.
			throw eval;
		} catch (Exception e) {
			// Unexpected exceptions from an argument's evaluation are traced and reported as
			// ERROR_EVALUATING_POLICY with code -2.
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
}
