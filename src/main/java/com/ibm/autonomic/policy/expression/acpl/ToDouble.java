/*
 * Converts the value of its single child expression to a Double. Any Number is converted through
 * doubleValue, and a String is parsed as decimal text. Every other type, null included, is
 * rejected. A rejection raised inside the try is caught by the first handler and rethrown as it
 * is, so it has no cause and no trace entry. Parse failures and other runtime failures are traced
 * and wrapped with their cause instead.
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
 * Represents the ToDouble expression, which converts its argument expression
 * into a Double value.
 *
 */
public class ToDouble extends SingleArgumentExpression implements
    NumericExpression, CoreExpression {

  static final String COPYRIGHT_NOTICE_ToDouble = "(C) Copyright Example Corp. 2004, 2005"; 

  static final String CMVC_ID_ToDouble = "$Header: /cvsroot/pmac/expression/src/com/ibm/autonomic/policy/expression/acpl/ToDouble.java,v 1.2 2005/05/13 18:16:25 developer3 Exp $"; 

  static final String VERSION_ToDouble = "File version $Revision: 1.2 $, last changed $Date: 2005/05/13 18:16:25 $";  

  private static IPolicyLogger logger = ExpressionLogger.getLogger();
  
  /**
   * Constructor for ToDouble.
   * 
   * @throws ExpressionException
   */
  public ToDouble(final Vector children) throws ExpressionException {
    super(children);
  }

  /**
   * @see com.ibm.autonomic.policy.expression.acpl.Expression#evaluate(SensorLookup)
   */     
  public Object evaluate(final SensorLookup s) throws EvaluationException {
    Object value = null;
    try {
      Object obj = subexpression.evaluate(s);
      // A null result fails both this test and the String test, so it falls to the rejecting
      // branch.
      if( obj instanceof Number ) {
        // Numbers can be converted to double
        Number number = (Number) obj;
        // A Long 3 becomes 3.0; longs beyond 2^53 can round, for example 9007199254740993 becomes
        // 9007199254740992.0.
        value = new Double( number.doubleValue() );
      } else if( obj instanceof String ) {
        // Covert the string to a double if possible
        value = new Double( (String) obj );
      } else {
        // Unexpected
        throw new EvaluationException(-2,
                                      "com.ibm.autonomic.policy.expression.ciqex_msg",
                                      "ERROR_EVALUATING_POLICY"
                                      );
      }

    } catch (EvaluationException eval) {
      // Both the child's errors and the rejection thrown above leave here without being wrapped
      // again.
      throw eval;
    } catch (Exception e) {
      logger.trace(Severity.TRACE_LEVEL1, this, "evaluate()",
          "An error occurred during the evaluation of the expression.", e);
      // Text such as "abc" throws NumberFormatException, which becomes the cause here; " 2.5 "
      // parses to 2.5 because surrounding whitespace is trimmed, and "NaN" is accepted.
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

    buf.append("[ ToDouble ");
    buf.append(subexpression.toString());
    buf.append(" ]");

    return buf.toString();
  }

}
