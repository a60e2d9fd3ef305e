/*
 * Lower-cases the String produced by its single child expression. Any other result, including null
 * or a number, is rejected with an EvaluationException raised inside the try and rethrown untraced
 * and without a cause. Runtime failures of the child other than EvaluationException are traced and
 * wrapped with their cause. The toString form prints the child by string concatenation.
 */
package com.ibm.autonomic.policy.expression.acpl;

import com.ibm.autonomic.policy.common.logging.IPolicyLogger;
import com.ibm.autonomic.policy.common.logging.Severity;
import com.ibm.autonomic.policy.expression.EvaluationException;
import com.ibm.autonomic.policy.expression.ExpressionException;
import com.ibm.autonomic.policy.expression.ExpressionLogger;
import com.ibm.autonomic.policy.expression.SensorLookup;
import com.ibm.autonomic.policy.expression.StringExpression;

import java.util.Vector;

/**
 * Represents the ToLower expression, which converts the argument expression
 * into a string with all upper case characters converted into lower case
 * characters.
 * 
 */
public class ToLower extends SingleArgumentExpression implements
    StringExpression, CoreExpression {

  static final String COPYRIGHT_NOTICE_ToLower = "(C) Copyright Example Corp. 2004, 2005"; 

  static final String CMVC_ID_ToLower = "$Header: /cvsroot/pmac/expression/src/com/ibm/autonomic/policy/expression/acpl/ToLower.java,v 1.2 2005/05/13 18:16:25 developer3 Exp $"; 

  static final String VERSION_ToLower = "File version $Revision: 1.2 $, last changed $Date: 2005/05/13 18:16:25 $";  

  private static IPolicyLogger logger = ExpressionLogger.getLogger();

  /**
   * Constructor for ToLower.
   * 
   * @throws ExpressionException
   */
  public ToLower(final Vector children) throws ExpressionException {
    super(children);
  }

  /**
   * @see com.ibm.autonomic.policy.expression.acpl.Expression#evaluate(SensorLookup)
   */
  public Object evaluate(final SensorLookup sensors) throws EvaluationException {
    Object value = null;
    try {
      // the subexpression must evaluate to a String
      Object obj =  subexpression.evaluate(sensors);
      // Only a String passes; numbers are not turned into text, and null fails the test as well.
      if ( obj instanceof String )
      {
        // toLowerCase() follows the JVM default locale, so "TITLE" becomes "tıtle", with a dotless
        // i, under a Turkish default locale.
        value = ((String)obj).toLowerCase();
      } else
      {
        // This is thrown inside the try, so the first handler rethrows it with no trace entry and
        // no cause.
        throw new EvaluationException(-2,
                                      "com.ibm.autonomic.policy.expression.ciqex_msg",
                                      "ERROR_EVALUATING_POLICY"
                                     );
      }
         
    } catch (EvaluationException eval) {
      throw eval;
    } catch (Exception e) {
      // Only failures other than EvaluationException are logged here before being wrapped.
      logger.trace(Severity.TRACE_LEVEL1, this, "evaluate()",
          "An error occurred during the evaluation of the expression.", e);
      throw new EvaluationException(-2,
          "com.ibm.autonomic.policy.expression.ciqex_msg", "ERROR_EVALUATING_POLICY", e);
    }

    return value;
  }

  /**
   * @see com.ibm.autonomic.policy.expression.acpl.Expression#toString()
   */
  public String toString() {

    // Concatenation prints a null child as "null" instead of throwing.
    return "[ TOLOWER " + subexpression + " ]";
  }

}
