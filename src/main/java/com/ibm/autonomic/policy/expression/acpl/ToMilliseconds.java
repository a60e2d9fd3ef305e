/*
 * Turns the Calendar produced by its single child expression into a Long count of milliseconds
 * since the epoch. The child's value is cast directly, so the cast is the only type check. Any
 * resulting ClassCastException or NullPointerException is traced and wrapped in an
 * EvaluationException. EvaluationExceptions raised by the child pass through unchanged.
 */
package com.ibm.autonomic.policy.expression.acpl;

import com.ibm.autonomic.policy.common.logging.IPolicyLogger;
import com.ibm.autonomic.policy.common.logging.Severity;
import com.ibm.autonomic.policy.expression.EvaluationException;
import com.ibm.autonomic.policy.expression.ExpressionException;
import com.ibm.autonomic.policy.expression.ExpressionLogger;
import com.ibm.autonomic.policy.expression.NumericExpression;
import com.ibm.autonomic.policy.expression.SensorLookup;

import java.util.Calendar;
import java.util.Vector;

/**
 * Represents the ToMilliseconds expression, which converts the argument into a millisecond time
 */
public class ToMilliseconds extends SingleArgumentExpression implements
    NumericExpression, CoreExpression {

  static final String COPYRIGHT_NOTICE_ToMilliseconds = "(C) Copyright Example Corp. 2004, 2005"; 

  static final String CMVC_ID_ToMilliseconds = "$Header: /cvsroot/pmac/expression/src/com/ibm/autonomic/policy/expression/acpl/ToMilliseconds.java,v 1.2 2005/05/13 18:16:25 developer3 Exp $"; 

  static final String VERSION_ToMilliseconds = "File version $Revision: 1.2 $, last changed $Date: 2005/05/13 18:16:25 $";  

  private static IPolicyLogger logger = ExpressionLogger.getLogger();

  /**
   * Constructor for ToMilliseconds
   * 
   * @throws ExpressionException
   */
  public ToMilliseconds(final Vector children) throws ExpressionException {
    super(children);
  }

  /**
   * @see com.ibm.autonomic.policy.expression.acpl.Expression#evaluate(SensorLookup)
   */
  public Object evaluate(final SensorLookup sensors) throws EvaluationException {
    Long value = null;
    Calendar subvalue = null;
    
    try {
      
      // A non-Calendar result throws ClassCastException here, and a null result throws
      // NullPointerException on the next line; both are wrapped below.
      subvalue = (Calendar) subexpression.evaluate(sensors);
      // The value goes from Calendar to Date to epoch milliseconds: a calendar one second after
      // the epoch gives 1000, and one before it gives a negative value.
      value = new Long(subvalue.getTime().getTime());
      
    } catch (EvaluationException eval) {
      // Child failures are rethrown as they are, so they are not traced or wrapped twice.
      throw eval;
    } catch (Exception e) {
      logger.trace(Severity.TRACE_LEVEL1, this, "evaluate()",
          "An error occurred during the evaluation of the expression. " , e);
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

    buf.append("[ ToMilliseconds ");
    // The argument is rendered through the superclass text rather than through
    // subexpression.toString().
    buf.append(super.toString());
    buf.append(" ]");

    return buf.toString();
  }

}
