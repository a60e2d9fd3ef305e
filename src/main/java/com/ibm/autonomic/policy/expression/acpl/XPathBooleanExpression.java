/*
 * Evaluates an XPath location against an XML node and reads the selected text as an XML boolean.
 * The left child must yield the XPath string and the right child the DOM Node used as context;
 * both children are held by DoubleArgumentExpression.
 * ACPLExpressionUtilities.getStringFromNodeList flattens the selected nodes into one string, and
 * XMLParserUtilities.getBooleanFromXMLBoolean parses it. Failures other than EvaluationException,
 * such as a bad cast, an XPath syntax error or an unparseable value, are traced and reported as
 * EvaluationException without their cause.
 */
package com.ibm.autonomic.policy.expression.acpl;

import com.ibm.autonomic.policy.common.logging.IPolicyLogger;
import com.ibm.autonomic.policy.common.logging.Severity;
import com.ibm.autonomic.policy.expression.BooleanExpression;
import com.ibm.autonomic.policy.expression.EvaluationException;
import com.ibm.autonomic.policy.expression.ExpressionException;
import com.ibm.autonomic.policy.expression.ExpressionLogger;
import com.ibm.autonomic.policy.expression.SensorLookup;
import com.ibm.autonomic.policy.expression.acplfactory.XMLParserUtilities;

import java.util.Vector;

import org.apache.xpath.XPathAPI;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

public class XPathBooleanExpression extends DoubleArgumentExpression implements BooleanExpression, CoreExpression
{
    static final String COPYRIGHT_NOTICE_XPathBooleanExpression = "(C) Copyright Example Corp. 2004, 2005";
    static final String CMVC_ID_XPathBooleanExpression = "$Header: /cvsroot/pmac/expression/src/com/ibm/autonomic/policy/expression/acpl/XPathBooleanExpression.java,v 1.2 2005/05/13 18:16:25 devuser Exp $";

    static final String VERSION_XPathBooleanExpression = "File version $Revision: 1.2 $"
                                                                 + ", last changed $Date: 2005/05/13 18:16:25 $";

    /**
     * Shared trace logger, used only on the generic failure path.
     */
    private static IPolicyLogger logger = ExpressionLogger.getLogger();
    
    public XPathBooleanExpression(Vector children) throws ExpressionException
    {
        super(children);
    }
    
    public Object evaluate(SensorLookup sensors) throws EvaluationException
    {
        try
        {
            // The left child is evaluated before the right child. A non-String or non-Node result
            // throws ClassCastException, which the generic catch handles.
            String location = (String) leftSubexpression.evaluate(sensors);
            Node xmlElement = (Node) rightSubexpression.evaluate(sensors);
            
            // xmlElement is the context node, so a relative location such as "status/@enabled" is
            // resolved from it rather than from the document root.
            NodeList nl = XPathAPI.selectNodeList(xmlElement, location);
            String resultString = ACPLExpressionUtilities.getStringFromNodeList(nl);
            return(XMLParserUtilities.getBooleanFromXMLBoolean(resultString.toString()));
        }
        catch (EvaluationException eval)
        {
            // Passes through EvaluationExceptions from either child without tracing them.
            throw eval;
        }
        catch (Exception e)
        {
            logger.trace(Severity.TRACE_LEVEL1, this, "evaluate()", "An error occurred during the evaluation of the expression.",e);
            // The cause is not attached; the trace above is where the underlying exception is
            // recorded.
            throw new EvaluationException(-2, 
                                          "com.ibm.autonomic.policy.expression.ciqex_msg",
                                          "ERROR_EVALUATING_POLICY");
        }
    }
    
    public String toString()
    {
        // Debug form that prints the location child first and then the node child.
        return "[ XPathBooleanExpression Location=" + leftSubexpression + " " + rightSubexpression +" ]";
    }
}
