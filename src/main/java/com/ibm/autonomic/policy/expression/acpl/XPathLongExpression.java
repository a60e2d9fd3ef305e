package com.ibm.autonomic.policy.expression.acpl;

import com.ibm.autonomic.policy.common.logging.IPolicyLogger;
import com.ibm.autonomic.policy.common.logging.Severity;
import com.ibm.autonomic.policy.expression.EvaluationException;
import com.ibm.autonomic.policy.expression.ExpressionException;
import com.ibm.autonomic.policy.expression.ExpressionLogger;
import com.ibm.autonomic.policy.expression.NumericExpression;
import com.ibm.autonomic.policy.expression.SensorLookup;
import com.ibm.autonomic.policy.expression.acplfactory.XMLParserUtilities;

import java.util.Vector;

import org.apache.xpath.XPathAPI;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

/**
 * Evaluates an XPath location against an XML node and returns the selected value as a long.
 */

public class XPathLongExpression extends DoubleArgumentExpression implements NumericExpression, CoreExpression
{
    static final String   COPYRIGHT_NOTICE_XPathLongExpression = "(C) Copyright IBM Corp. " + 2004 + ", " + 2005;
    static final String   CMVC_ID_XPathLongExpression          = "$Header: /cvsroot/pmac/expression/src/com/ibm/autonomic/policy/expression/acpl/XPathLongExpression.java,v 1.2 2005/05/13 18:16:25 devuser Exp $";
    static final String   VERSION_XPathLongExpression          = "File version $Revision: 1.2 $, last changed $Date: 2005/05/13 18:16:25 $";

    private static IPolicyLogger logger = ExpressionLogger.getLogger();

    /**
     * Constructor.
     * @param children  The first element is the expression that represents the location path or string.
     * The second element is the expression that represents the xml element to evaluate.
     */
    public XPathLongExpression(Vector children) throws ExpressionException {
        // The order of children matters: evaluate reads element 0 as the location and element 1 as
        // the node.
        super(children);
    }

    /**
     * Evaluates the XPath location against the XML node.
     * @return the selected value as a long.
     */
    public Object evaluate(SensorLookup environment) throws EvaluationException {
        
        // Every step sits in one try, so a left child that does not yield a String, a right child
        // that does not yield a Node, a bad XPath, or text that is not a long all end in the same
        // EvaluationException.
        try {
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
            String resultString = ACPLExpressionUtilities.getStringFromNodeList(nl);

            // Fifth
            // take the Strings and return the numeric value;
            return XMLParserUtilities.getLongFromXMLLong(resultString.toString());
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
            // The cause is only traced here and is not attached to the thrown exception.
            throw new EvaluationException(-2,
                                          "com.ibm.autonomic.policy.expression.ciqex_msg",
                                          "ERROR_EVALUATING_POLICY");
        }
    }

    /**
     * Returns a <code>String</code> containing a text representation of the <code>XPathLongExpression</code>.
     * @return A <code>String</code> containing a text representation of the <code>XPathLongExpression</code>.
     */
    public String toString() {
        // Prints the subexpressions rather than their values, so nothing is evaluated here.
        return
            new StringBuffer(
                    "[ XPathLongExpression Location=").
                    append(leftSubexpression).
                    append(" ").
                    append(rightSubexpression).
                    append(" ]").toString();
    }
}
