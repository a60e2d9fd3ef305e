package com.ibm.autonomic.policy.expression.acpl;

import com.ibm.autonomic.policy.common.logging.IPolicyLogger;
import com.ibm.autonomic.policy.common.logging.Severity;
import com.ibm.autonomic.policy.expression.BooleanExpression;
import com.ibm.autonomic.policy.expression.EvaluationException;
import com.ibm.autonomic.policy.expression.ExpressionException;
import com.ibm.autonomic.policy.expression.ExpressionLogger;
import com.ibm.autonomic.policy.expression.SensorLookup;

import java.util.Vector;

/**
 * Represents the ToBoolean expression "toBoolean(param)".
 * This expression converts its argument to a Boolean value. If the argument represents a
 * number, the Boolean value will be <code>true</code> if the number is not zero and
 * <code>false</code> if it is. If the argument is a string, a case-insensitive compairson
 * is done to see if the value is "true", which would result in a <code>true</code> value.
 * Any other string would result in <code>false</code>. If the argument can not be converted
 * to Boolean, an exception will be thrown.
 */
public class ToBoolean extends SingleArgumentExpression implements
    BooleanExpression, CoreExpression {

  static final String COPYRIGHT_NOTICE_ToBoolean = "(C) Copyright Example Corp. 2004, 2005"; 

  static final String CMVC_ID_ToBoolean = "$Header: /cvsroot/pmac/expression/src/com/ibm/autonomic/policy/expression/acpl/ToBoolean.java,v 1.2 2005/05/13 18:16:24 developer3 Exp $"; 

  static final String VERSION_ToBoolean = "File version $Revision: 1.2 $, last changed $Date: 2005/05/13 18:16:24 $";  

  private static IPolicyLogger logger = ExpressionLogger.getLogger();
  
  /**
   * Constructor for ToBoolean.
   * 
   * @throws ExpressionException
   */
  public ToBoolean(final Vector children) throws ExpressionException {
    super(children);
  }

  /**
   * @see com.ibm.autonomic.policy.expression.acpl.Expression#evaluate(SensorLookup)
   */
  public Object evaluate(final SensorLookup s) throws EvaluationException {
    Object value = null;
    try {
      Object obj = subexpression.evaluate(s);
      // Double and Float are tested before the general Number branch because longValue would drop
      // the fraction, making 0.5 count as zero.
      if( obj instanceof Double ) {
        // this is the value to test
        Double number = (Double) obj;
        // Testing both sides makes NaN false, since NaN is neither greater nor less than zero;
        // -0.0 is false as well.
        if( number > 0.0 || number < 0.0 ) {
            value = new Boolean( true );
        } else {
            value = new Boolean( false );
        }
      } else if ( obj instanceof Float ) {
        // this is the value to test
        Float number = (Float) obj;
        if( number > 0.0F || number < 0.0F ) {
            value = new Boolean( true );
        } else {
            value = new Boolean( false );
        }
      } else if( obj instanceof Number ) {
        // this is the value to test
        Number number = (Number) obj;
        // Other Number types go through longValue, so any fraction is dropped first: a BigDecimal
        // of 0.5 gives 0 and so false.
        if( number.longValue() == 0L ) {
            value = new Boolean( false );
        } else {
            value = new Boolean( true );
        }
      } else if( obj instanceof String ) {
        // Covert the string to a boolean     
        value = new Boolean( (String) obj );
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

    buf.append("[ ToBoolean ");
    buf.append(subexpression.toString());
    buf.append(" ]");

    return buf.toString();
  }

}
