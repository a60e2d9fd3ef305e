/*
 * Converts the value of its single subexpression to an Integer when evaluated: a Number is
 * narrowed with intValue, a String is parsed as a decimal int, and anything else, including null,
 * fails. For example 3.9 gives 3, "42" gives 42, and "4.2" or a Boolean raises
 * EvaluationException. Every failure leaves as EvaluationException with the
 * ERROR_EVALUATING_POLICY key of ciqex_msg, and other exceptions are traced before they are
 * wrapped as the cause.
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
 * Represents the ToInt expression, which converts its argument to an int
 * value.
 *
 */
public class ToInt extends SingleArgumentExpression implements
    NumericExpression, CoreExpression {

  /**
   * Shared expression logger, used only to trace unexpected exceptions before they are wrapped.
   */
  private static IPolicyLogger logger = ExpressionLogger.getLogger();
  
  /**
   * Constructor for ToInt.
   * 
   * @throws ExpressionException
   */
  public ToInt(final Vector children) throws ExpressionException {
    super(children);
  }

  /**
   * @see com.ibm.autonomic.policy.expression.acpl.Expression#evaluate(SensorLookup)
   */   
  public Object evaluate(final SensorLookup s) throws EvaluationException {
    Object value = null;
    try {
      // subexpression is inherited, not declared here; an EvaluationException it throws passes
      // through unchanged below.
      Object obj = subexpression.evaluate(s);
      if( obj instanceof Number ) {
        // Numbers can be converted to int
        Number number = (Number) obj;
        // intValue keeps only the low 32 bits with no error.
        value = new Integer( number.intValue() );
      } else if( obj instanceof String ) {
        // Covert the string to an int if possible
        value = new Integer( (String) obj );
      } else {
        // Unexpected
        throw new EvaluationException(-2,
                                      "com.ibm.autonomic.policy.expression.ciqex_msg",
                                      "ERROR_EVALUATING_POLICY"
                                      );
      }

    } catch (EvaluationException eval) {
      // Also carries the error thrown above for a null or unsupported result, which has no cause
      // attached.
      throw eval;
    } catch (Exception e) {
      logger.trace(Severity.TRACE_LEVEL1, this, "evaluate()",
          "An error occurred during the evaluation of the expression.", e);
      // Strings are range-checked unlike numbers: a value beyond the int range raises
      // NumberFormatException here instead of wrapping around.
      throw new EvaluationException(-2,
          "com.ibm.autonomic.policy.expression.ciqex_msg", "ERROR_EVALUATING_POLICY", e);
    }

    // Always a non-null Integer here, because every other path ends in an exception.
    return value;
  }

  /**
   * @see com.ibm.autonomic.policy.expression.acpl.Expression#toString()
   */
  public String toString() {

    StringBuffer buf = new StringBuffer();

    buf.append("[ ToInt ");
    // The operand's own toString is nested, so nested expressions print as bracketed groups inside
    // each other.
    buf.append(subexpression.toString());
    buf.append(" ]");

    return buf.toString();
  }

}
