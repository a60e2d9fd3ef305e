/*
 * Converts the value of its single child expression to a Float. Any Number is narrowed through
 * floatValue, and a String is parsed as decimal text. Any other type, including null, is rejected
 * by an EvaluationException thrown inside the try. The first handler rethrows that exception
 * untraced and without a cause. Parse errors and other runtime failures are traced at level one
 * and wrapped with their cause.
 */
package com.ibm.autonomic.policy.expression.acpl;

import com.ibm.autonomic.policy.common.logging.IPolicyLogger;
import com.ibm.autonomic.policy.common.logging.Severity;
import com.ibm.autonomic.policy.expression.EvaluationException;
import com.ibm.autonomic.policy.expression.ExpressionException;
import com.ibm.autonomic.policy.expression.ExpressionLogger;
import com.ibm.autonomic.policy.expression.NumericExpression;
import com.ibm.autonomic.policy.expression.SensorLookup;

import java.util.Vector;

/**
 * Represents the ToFloat expression, which converts its argument to
 * a floating point value.
 *
 */
public class ToFloat extends SingleArgumentExpression implements
    NumericExpression, CoreExpression {

  static final String COPYRIGHT_NOTICE_ToFloat = "(C) Copyright Example Corp. 2004, 2005"; 

  static final String CMVC_ID_ToFloat = "$Header: /cvsroot/pmac/expression/src/com/ibm/autonomic/policy/expression/acpl/ToFloat.java,v 1.2 2005/05/13 18:16:25 developer3 Exp $"; 

  static final String VERSION_ToFloat = "File version $Revision: 1.2 $, last changed $Date: 2005/05/13 18:16:25 $";  

  private static IPolicyLogger logger = ExpressionLogger.getLogger();
  
  /**
   * Constructor for ToFloat.
   * 
   * @throws ExpressionException
   */
  public ToFloat(final Vector children) throws ExpressionException {
    super(children);
  }

  /**
   * @see com.ibm.autonomic.policy.expression.acpl.Expression#evaluate(SensorLookup)
   */          
  public Object evaluate(final SensorLookup s) throws EvaluationException {
    Object value = null;
    try {
      Object obj = subexpression.evaluate(s);
      // Null fails this test and the String test and reaches the rejecting branch.
      if( obj instanceof Number ) {
        // Numbers can be converted to float
        Number number = (Number) obj;
        // The value is narrowed to float: Double 0.1 becomes the nearest float, and Double 1e40 is
        // past the float range, so it becomes Infinity rather than failing.
        value = new Float( number.floatValue() );
      } else if( obj instanceof String ) {
        // Covert the string to a float if possible
        value = new Float( (String) obj );
      } else {
        // Unexpected
        throw new EvaluationException(-2,
                                      "com.ibm.autonomic.policy.expression.ciqex_msg",
                                      "ERROR_EVALUATING_POLICY"
                                      );
      }

    } catch (EvaluationException eval) {
      // This passes on the child's errors and the type rejection above without adding a second
      // wrapper.
      throw eval;
    } catch (Exception e) {
      logger.trace(Severity.TRACE_LEVEL1, this, "evaluate()",
          "An error occurred during the evaluation of the expression.", e);
      // Text "1e40" also gives Infinity, while "1,5" throws NumberFormatException, which ends up
      // here as the wrapped cause.
      throw new EvaluationException(-2,
          "com.ibm.autonomic.policy.expression.ciqex_msg", "ERROR_EVALUATING_POLICY", e);
    }

    return value;
  }

  /**
   * @see com.ibm.autonomic.policy.expression.acpl.Expression#toString()
   */
  public String toString() {

    StringBuffer buf = new StringBuffer();

    buf.append("[ ToFloat ");
    buf.append(subexpression.toString());
    buf.append(" ]");

    return buf.toString();
  }
}
