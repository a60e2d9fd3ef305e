/*
 * Reads a value from an XML node through an XPath location and parses it as an XML int. The left
 * child supplies the XPath string and the right child the DOM context node; both are held by
 * DoubleArgumentExpression. The nodes returned by selectNodeList are flattened to one string by
 * ACPLExpressionUtilities.getStringFromNodeList and passed to
 * XMLParserUtilities.getIntegerFromXMLInt. Bad casts, XPath errors and unparseable text are traced
 * and rethrown as EvaluationException without the cause.
 */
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

public class XPathIntExpression extends DoubleArgumentExpression implements NumericExpression, CoreExpression
{
    static final String COPYRIGHT_NOTICE_XPathIntExpression = "(C) Copyright Example Corp. 2004, 2005";
    static final String CMVC_ID_XPathIntExpression = "$Header: /cvsroot/pmac/expression/src/com/ibm/autonomic/policy/expression/acpl/XPathIntExpression.java,v 1.2 2005/05/13 18:16:25 devuser Exp $";

    static final String VERSION_XPathIntExpression = "File version $Revision: 1.2 $"
                                                                 + ", last changed $Date: 2005/05/13 18:16:25 $";

    /**
     * Shared trace logger for the generic failure path.
     */
    private static IPolicyLogger logger = ExpressionLogger.getLogger();

    public XPathIntExpression(Vector children) throws ExpressionException
    {
        super(children);
    }

    public Object evaluate(SensorLookup sensors) throws EvaluationException
    {
        try
        {
            // The location comes from the left child and the context node from the right child,
            // evaluated in that order. A wrong type throws ClassCastException, which the generic
            // catch handles.
            String location = (String) leftSubexpression.evaluate(sensors);
            Node xmlElement = (Node) rightSubexpression.evaluate(sensors);

            // The location is evaluated relative to xmlElement, and every match is kept for the
            // flattening step.
            NodeList nl = XPathAPI.selectNodeList(xmlElement, location);
            String resultString = ACPLExpressionUtilities.getStringFromNodeList(nl);
            // Text from all matched nodes is parsed as one integer, so several matches give a
            // single combined string and not separate values.
            return(XMLParserUtilities.getIntegerFromXMLInt(resultString.toString()));
        }
        catch (EvaluationException eval)
        {
            // Rethrows child EvaluationExceptions unchanged to avoid a duplicate trace.
            throw eval;
        }
        catch (Exception e)
        {
            logger.trace(Severity.TRACE_LEVEL1, this, "evaluate()", "An error occurred during the evaluation of the expression.", e);
            // No cause is attached, so the original exception appears only in the trace.
            throw new EvaluationException(-2, 
                                          "com.ibm.autonomic.policy.expression.ciqex_msg",
                                          "ERROR_EVALUATING_POLICY");
        }
    }

    public String toString()
    {
        // Debug form printing the location child and then the node child.
        return "[ XPathIntExpression Location=" + leftSubexpression + " " + rightSubexpression +" ]";
    }
}
