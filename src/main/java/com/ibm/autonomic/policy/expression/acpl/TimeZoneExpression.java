/*
 * Wraps one child expression that supplies a time zone and returns whatever that child evaluates
 * to, with no conversion or validation of the zone here. EvaluationExceptions from the child pass
 * straight through, while any other failure is traced and rethrown as an EvaluationException that
 * carries the cause. The static factory builds the one-element child vector around a string
 * constant, so a caller holding only a zone id string can get an instance without assembling the
 * vector itself.
 */
package com.ibm.autonomic.policy.expression.acpl;

import com.ibm.autonomic.policy.common.logging.IPolicyLogger;
import com.ibm.autonomic.policy.common.logging.Severity;
import com.ibm.autonomic.policy.expression.EvaluationException;
import com.ibm.autonomic.policy.expression.ExpressionException;
import com.ibm.autonomic.policy.expression.ExpressionLogger;
import com.ibm.autonomic.policy.expression.SensorLookup;

import java.util.Vector;

/**
 * Represents a time zone expression.
 *
 */
public class TimeZoneExpression extends SingleArgumentExpression {

  static final String COPYRIGHT_NOTICE_TimeZoneExpression = "(C) Copyright Example Corp. 2004, 2005"; 

  static final String CMVC_ID_TimeZoneExpression = "$Header: /cvsroot/pmac/expression/src/com/ibm/autonomic/policy/expression/acpl/TimeZoneExpression.java,v 1.2 2005/05/13 18:16:25 developer3 Exp $"; 

  static final String VERSION_TimeZoneExpression = "File version $Revision: 1.2 $, last changed $Date: 2005/05/13 18:16:25 $";  

  private static IPolicyLogger logger = ExpressionLogger.getLogger();
    
  /**
   * 
   * Constructor for TimeZoneExpression.
   * 
   * @throws ExpressionException
   */
    public TimeZoneExpression(final Vector v) throws ExpressionException {
        super(v);
    }
  
  /**
   * @see com.ibm.autonomic.policy.expression.acpl.Expression#evaluate(SensorLookup)
   */        
    public Object evaluate(final SensorLookup sensorData) throws EvaluationException {
        Object value = null;
        try {
            // The result is not type-checked, so any value the child yields, including null, is
            // returned as the zone.
            value = subexpression.evaluate(sensorData);
        } catch (EvaluationException eval) {
            throw eval;
        } catch (Exception e) {
            // Only failures other than EvaluationException reach this trace, for example a runtime
            // error inside the child.
            logger.trace(Severity.TRACE_LEVEL1, this, "evaluate()",
                         "An error occurred during the evaluation of the expression.", e);
            throw new EvaluationException(-2,
                                          "com.ibm.autonomic.policy.expression.ciqex_msg",
                                          "ERROR_EVALUATING_POLICY",
                                          e);
        }
        return value;
    }


    // Convenience static method to create a time zone expression instance from a time zone id string
    public static TimeZoneExpression getInstance(final String tzid) throws ExpressionException {
        // The vector is sized for the single child that the constructor passes to the superclass.
        Vector v = new Vector(1);
        // The id is not checked here, so an unrecognised id is not rejected when the instance is
        // built.
        v.add(new StringConstant(tzid));
        return new TimeZoneExpression(v);
    }
    
}
