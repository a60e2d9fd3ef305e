/*
 * Converts the value of its single child expression to a Long. Any Number is converted through
 * longValue, and a String must parse as a whole decimal number. Any other type, null included, is
 * rejected with an EvaluationException thrown inside the try and rethrown by the first handler
 * without trace or cause. Parse errors and other runtime failures are traced and wrapped with
 * their cause.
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
 * Represents the ToLong expression, which converts its argument to a
 * long value.
 */
public class ToLong extends SingleArgumentExpression implements
    NumericExpression, CoreExpression {

  static final String COPYRIGHT_NOTICE_ToLong = "(C) Copyright Example Corp. 2004, 2005"; 

  static final String CMVC_ID_ToLong = "$Header: /cvsroot/pmac/expression/src/com/ibm/autonomic/policy/expression/acpl/ToLong.java,v 1.2 2005/05/13 18:16:25 developer3 Exp $"; 

  static final String VERSION_ToLong = "File version $Revision: 1.2 $, last changed $Date: 2005/05/13 18:16:25 $";  

  private static IPolicyLogger logger = ExpressionLogger.getLogger();
  
  /**
   * Constructor for ToLong.
   * 
   * @throws ExpressionException
   */
  public ToLong(final Vector children) throws ExpressionException {
    super(children);
  }

  /**
   * @see com.ibm.autonomic.policy.expression.acpl.Expression#evaluate(SensorLookup)
   */     
  public Object evaluate(final SensorLookup s) throws EvaluationException {
    Object value = null;
    try {
      Object obj = subexpression.evaluate(s);
      // Null does not pass this test or the String test, so it ends in the rejecting branch.
      if( obj instanceof Number ) {
        // Numbers can be converted to long
        Number number = (Number) obj;
        // Fractions are truncated toward zero, so 2.9 gives 2 and -2.9 gives -2. A Double NaN
        // gives 0, and a Double beyond the long range clamps to Long.MAX_VALUE or Long.MIN_VALUE.
        value = new Long( number.longValue() );
      } else if( obj instanceof String ) {
        // Covert the string to a long if possible
        value = new Long( (String) obj );
      } else {
        // Unexpected
        throw new EvaluationException(-2,
                                      "com.ibm.autonomic.policy.expression.ciqex_msg",
                                      "ERROR_EVALUATING_POLICY"
                                      );
      }

    } catch (EvaluationException eval) {
      // Keeps the child's errors and the rejection above from being wrapped again.
      throw eval;
    } catch (Exception e) {
      logger.trace(Severity.TRACE_LEVEL1, this, "evaluate()",
          "An error occurred during the evaluation of the expression.", e);
      // Text must be a plain whole number: "42" gives 42, while "2.9" or " 42" throw
      // NumberFormatException and are wrapped here.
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

    buf.append("[ ToLong ");
    buf.append(subexpression.toString());
    buf.append(" ]");

    return buf.toString();
  }

}
