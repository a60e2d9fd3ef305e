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
 * implements the ACPL 'begins' operator.  This is
 * a boolean-valued (string) binary expression, which
 * takes the value 'true', iff leftSubexpr's string
 * value begins with rightSubexpr's string value.
 *
 */
public class Begins extends DoubleArgumentExpression
  implements BooleanExpression, CoreExpression {

    // Version info for this class

    static final String COPYRIGHT_NOTICE_Begins =
        "(C) Copyright IBM Corp. 2004, 2005";

    static final String CMVC_ID_Begins = "$Header: /cvsroot/pmac/expression/src/com/ibm/autonomic/policy/expression/acpl/Begins.java,v 1.2 2005/05/13 18:16:25 jdoe Exp $";

    static final String VERSION_Begins = "File version $Revision: 1.2 $, last changed $Date: 2005/05/13 18:16:25 $";

    /**
     * A logger for this class
     */
    private static IPolicyLogger logger = ExpressionLogger.getLogger();

    /**
     * builds an Expression that represents the binary
     * operation 'BEGINS' with left subexpression <em>leftSubexpr</em> and
     * right subexpression <em>rightSubexpr</em>
     *
     * @param children a <em>Vector</em> containing the 
     * two sub-expressions for this expression
     *
     */
    public Begins( Vector children ) throws ExpressionException {
        super( children );
    }

    /**
     *  @see Expression
     */
    public Object evaluate( SensorLookup sensors )
	throws EvaluationException {
	try {

	    // The left side is evaluated before the right. Both results must be Strings: any other
	    // type, or a null that startsWith rejects, surfaces as EvaluationException code -2.
	    return ( new Boolean(
			       begins( 
				       (String) leftSubexpression.evaluate( sensors ),
				       (String) rightSubexpression.evaluate( sensors ) ) ) );

	} catch ( EvaluationException eval ) {
	    
	    // Rethrown unchanged so the code from the subexpression is kept and not replaced by -2.
	    throw eval;
	    
	} catch ( Exception e ) {

			logger
					.trace(
							Severity.TRACE_LEVEL1,
							this,
							"evaluate()",
							"An error occurred during the evaluation of the expression.",
							e);
			throw new EvaluationException(
					-2,
					"com.ibm.autonomic.policy.expression.ciqex_msg",
					"ERROR_EVALUATING_POLICY");
	}
    }

    /**
     * @see Expression
     */
    public String toString() {
	// Both operands are printed in brackets, for example "[ (a) BEGINS (b) ]".
	return (
		new StringBuffer()
		.append( "[ " )
		.append( "(" ).append( leftSubexpression.toString() ).append( ")" ) 
			.append( " BEGINS " ).append( "(" ).append( rightSubexpression.toString() ).append( ")" )
		.append( " ]" ).toString() );
    }


    // operation implementations
    
    /**
     * Determines if <em>source</em> begins with <em>prefix</em>
     *
     * @param source the <em>String</em> to test
     * @param prefix the <em>String</em> to compare the beginning of <em>source</em> to
     *
     * @return <em>true</em> if <em>source</em> begins with <em>prefix</em>; <em>false</em> otherwise
     */
    public boolean begins( String source, String prefix ) {
	// The match is case-sensitive, and an empty prefix always gives true.
	return (source.startsWith( prefix ) );
    }

}
