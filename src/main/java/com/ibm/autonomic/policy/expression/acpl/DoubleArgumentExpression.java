package com.ibm.autonomic.policy.expression.acpl;

import com.ibm.autonomic.policy.common.logging.IPolicyLogger;
import com.ibm.autonomic.policy.common.logging.Severity;
import com.ibm.autonomic.policy.expression.EvaluationException;
import com.ibm.autonomic.policy.expression.Expression;
import com.ibm.autonomic.policy.expression.ExpressionException;
import com.ibm.autonomic.policy.expression.ExpressionLogger;
import com.ibm.autonomic.policy.expression.SensorOperation;

import java.util.Arrays;
import java.util.HashSet;
import java.util.Vector;

/**
 * "Double-argument expression" is a generic name for expressions that
 * have exactly two arguments.  For example, ">", "+", "AND", etc. are all
 * double-argument expressions
 **/

public abstract class DoubleArgumentExpression implements Expression {
	static final String COPYRIGHT_NOTICE_DoubleArgumentExpression
	=	"(C) Copyright Example Vendor 2004, 2005";

    static final String CMVC_ID_DoubleArgumentExpression
    =       "$Header: /cvsroot/pmac/expression/src/com/ibm/autonomic/policy/expression/acpl/DoubleArgumentExpression.java,v 1.2 2005/05/13 18:16:24 devuser Exp $";

    static final String VERSION_DoubleArgumentExpression
    =       "File version $Revision: 1.2 $, last changed $Date: 2005/05/13 18:16:24 $";

	/**
	 * The logger for this class
	 */
	private static IPolicyLogger logger = ExpressionLogger.getLogger();   

	/**
	 * The left Subexpression
	 */
	protected Expression leftSubexpression;

	/**
	 * The right Subexpression
	 */
	protected Expression rightSubexpression;
	
	/**
	 * Default constructor that does nothing.  This is used only by subclass constructors.
	 */
	public DoubleArgumentExpression() {
		// Leaves both operands null. A subclass using this constructor must assign them itself
		// before toString or the sensor queries are called.
		leftSubexpression = null;
		rightSubexpression = null;
	}
	
	/**
	 * Constructor that establishes the left and right subexpressions
	 * @param children the children to this expression
	 */
	public DoubleArgumentExpression(Vector children) throws ExpressionException {
		
		// Create the expression
		try {
			// Only elements 0 and 1 are read and any further elements are ignored. A Vector with
			// fewer than two elements fails here and is reported as ExpressionException below.
			leftSubexpression =  (Expression) children.elementAt(0);
			rightSubexpression = (Expression) children.elementAt(1);
			// simplify the sub-expressions
			leftSubexpression = ACPLExpressionUtilities.simplifyExpression(leftSubexpression);
			// Operands are stored as given first and then replaced by their simplified forms. A
			// failure in either step ends construction.
			rightSubexpression = ACPLExpressionUtilities.simplifyExpression(rightSubexpression);
		} catch (Exception e) {
			// Trace and throw the exception
			String methodName = "DoubleArgumentExpression";
			Object el[] = {methodName};
       		// Every failure, including a bad cast or a simplification error, becomes
       		// ExpressionException. The underlying exception is passed to the trace and exitError
       		// calls, not to the ExpressionException.
       		logger.trace(
						Severity.TRACE_LEVEL1,
                    	this,
                    	methodName,
                    	"An error occurred during the optimization of a DoubleArgumentExpression. Construction of the expression cannot continue.",
                    	e);
					    
            logger.exitError(this, methodName, e);    
            logger.error(this, methodName, "ERROR_EVALUATING_ELEMENT_GENERAL", el);					    
            throw new ExpressionException("ERROR_EXPRESSION_CREATION_GENERAL", el);
		}
	}

	
	/**
	 * Get a vector of the subexpressions
	 */
	public Vector getSubexpressions() {
		// Always exactly two entries, left first, matching the order of the constructor's
		// children.
		Vector v = new Vector(2);
		v.add(leftSubexpression);
		v.add(rightSubexpression);
		return v;
	}

	/**
	 * Determine which sensors are required to evaluate this expression.
	 * @return the names of the sensors
	 * @throws EvaluationException if an error occurs
	 */
	public String[] getRequiredSensorProperties() throws EvaluationException {
		// A set merges names needed by both sides, so each name appears once and order is not
		// kept. For example, left {a, b} and right {b} give two names.
		HashSet propertyNames = new HashSet();
		propertyNames.addAll(Arrays.asList(leftSubexpression.getRequiredSensorProperties()));
		propertyNames.addAll(Arrays.asList(rightSubexpression.getRequiredSensorProperties()));
		return (String[]) propertyNames.toArray(new String[0]);
	}

	/**
	 * Determine which sensor operations are required to evaluate this expression.
	 * @return the required sensor operations
	 * @throws EvaluationException if an error occurs
	 */
	public SensorOperation[] getRequiredSensorOperations() throws EvaluationException {
		// Unlike property names, operations keep their order and duplicates, with the left side's
		// first.
		Vector sensorOperations = new Vector();
		sensorOperations.addAll(Arrays.asList(leftSubexpression.getRequiredSensorOperations()));
		sensorOperations.addAll(Arrays.asList(rightSubexpression.getRequiredSensorOperations()));
		return (SensorOperation[]) sensorOperations.toArray(new SensorOperation[0]);
	}

	/**
	 * Return a String representation of the expression.
	 * @return toString()
	 */
	public String toString() {
		// If the operands print as x and y, the result is " (x ) (y )".
		return " (" + leftSubexpression.toString()  + " )" + " ("  + rightSubexpression.toString() + " )";
	}
}
