/*
 * Evaluates a string function over two or three child expressions. The first child must yield a
 * String and the rest Integer indexes. The result is the standard Java substring, running from the
 * start index either to the end of the string or to the exclusive end index. Every child is
 * evaluated first, in order, and only then are the results cast and used, so a child's own
 * EvaluationException surfaces before any type problem. Any other failure, such as a wrong type, a
 * null or an index out of range, is traced through the shared logger and rethrown as an
 * EvaluationException that wraps the cause.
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
 * Represents an expression that returns a substring from a string.
 * With two arguments the substring starts at the given index; with three
 * arguments the third one is the end index (exclusive).
 */
public class Substring extends MultipleArgumentExpression implements
    StringExpression, CoreExpression {

  static final String COPYRIGHT_NOTICE_Substring = "(C) Copyright Example Corp. 2004, 2005"; 

  static final String CMVC_ID_Substring = "$Header: /cvsroot/pmac/expression/src/com/ibm/autonomic/policy/expression/acpl/Substring.java,v 1.3 2005/06/20 19:13:19 developer1 Exp $"; 

  static final String VERSION_Substring = "File version $Revision: 1.3 $, last changed $Date: 2005/06/20 19:13:19 $";  

  private static IPolicyLogger logger = ExpressionLogger.getLogger();
  
  /**
   * Constructor for Substring.
   * 
   * @throws ExpressionException
   */
  public Substring(final Vector children) throws ExpressionException {
    super(children);
  }

  /**
   * @see com.ibm.autonomic.policy.expression.acpl.Expression#evaluate(SensorLookup)
   */
  public Object evaluate(final SensorLookup sensors) throws EvaluationException {
    Object value = null;
    try {
      // The array is sized from the child count: exactly two results select the start-only form,
      // and any other count selects the start-and-end form.
      Object[] results = new Object[subexpressions.length];
      
      for(int i=0; i<subexpressions.length; i++) {
        results[i] = subexpressions[i].evaluate(sensors);
      }
      
      String string = (String) results[0];
      if (results.length == 2) {
        // For "policy" and 2 this yields "licy"; a start greater than the length throws, and the
        // handler below wraps it.
        value = string.substring(((Integer) results[1]).intValue());
      } else {
        // For "policy", 1 and 3 this yields "ol"; an end below the start or past the length throws
        // and is wrapped below.
        value = string.substring(((Integer) results[1]).intValue(), ((Integer) results[2]).intValue());
      }
    } catch (EvaluationException eval) {
      // Errors raised by the children pass through unchanged instead of being wrapped a second
      // time.
      throw eval;
    } catch (Exception e) {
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

    StringBuffer buf = new StringBuffer();

    buf.append("[ Substring ");
    buf.append(super.toString());
    buf.append(" ]");

    return buf.toString();
  }

}
