package com.ibm.autonomic.policy.expression.acpl;

import com.ibm.autonomic.policy.common.logging.IPolicyLogger;
import com.ibm.autonomic.policy.common.logging.Severity;
import com.ibm.autonomic.policy.expression.EvaluationException;
import com.ibm.autonomic.policy.expression.ExpressionException;
import com.ibm.autonomic.policy.expression.ExpressionLogger;
import com.ibm.autonomic.policy.expression.SensorLookup;
import com.ibm.autonomic.policy.expression.StringExpression;

import java.util.Vector;

import org.apache.xpath.XPathAPI;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

/**
 * Evaluates an XPath location against an XML node and returns the selected value as a string.
 */

public class XPathStringExpression extends DoubleArgumentExpression implements StringExpression, CoreExpression
{
    static final String   COPYRIGHT_NOTICE_XPathStringExpression = "(C) Copyright IBM Corp. " + 2004 + ", " + 2005;
    static final String   CMVC_ID_XPathStringExpression          = "$Header: /cvsroot/pmac/expression/src/com/ibm/autonomic/policy/expression/acpl/XPathStringExpression.java,v 1.2 2005/05/13 18:16:24 devuser Exp $";
    static final String   VERSION_XPathStringExpression          = "File version $Revision: 1.2 $, last changed $Date: 2005/05/13 18:16:24 $";

    private static IPolicyLogger logger = ExpressionLogger.getLogger();

    /**
     * Constructor.
     * @param children  The first element is the expression that represents the location path or string.
     * The second element is the expression that represents the xml element to evaluate.
     */
    public XPathStringExpression(Vector children) throws ExpressionException {
        // The order of children matters: evaluate reads element 0 as the location and element 1 as
        // the node.
        super(children);
    }

    /**
     * Evaluates the XPath location against the XML node.
     * @return the selected value as a string.
     */
    public Object evaluate(SensorLookup environment) throws EvaluationException {
        
        // Every step sits in one try, so a left child that does not yield a String, a right child
        // that does not yield a Node, or a bad XPath all end in the same EvaluationException.
        try
        {
            // First
            // evaluate the location path.
            String location = (String)leftSubexpression.evaluate( environment );

           // Second
            // evaluate the xml element.
            Node xmlElement = (Node)rightSubexpression.evaluate( environment );

            // Third
            // perform XPath lookup
            NodeList nl = XPathAPI.selectNodeList(xmlElement, location );

           // Fourth
            // get the string value of the xml node.
            return ACPLExpressionUtilities.getStringFromNodeList(nl);

        }
        catch (EvaluationException eval)
        {
            // Rethrown as is, so an error raised by a subexpression keeps its own code and message
            // instead of the generic one below.
            throw(eval);
        }
        catch (Exception e)
        {
            logger.trace(Severity.TRACE_LEVEL1,
                this,
                "evaluate()",
                "An error occurred during the evaluation of the expression.",
                e);

            // Unlike the numeric XPath expressions, this one chains the cause into the thrown
            // exception.
            throw new EvaluationException(-2, 
                                          "com.ibm.autonomic.policy.expression.ciqex_msg",
                                          "ERROR_EVALUATING_POLICY",
                                          e);
        }

    }

    /**
     * Returns a <code>String</code> containing a text representation of the <code>XPathStringExpression</code>.
     * @return A <code>String</code> containing a text representation of the <code>XPathStringExpression</code>.
     */
    public String toString() {
        return
            new StringBuffer(
                    "[ XPathStringExpression Location=").
                    append(leftSubexpression).
                    append(" ").
                    append(rightSubexpression).
                    append(" ]").toString();
    }

}
