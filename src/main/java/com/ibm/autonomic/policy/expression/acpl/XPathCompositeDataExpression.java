/*
 * Selects one element from an XML node with an XPath location and returns that Element as
 * composite data. The left child yields the location string and the right child the DOM context
 * node; both are held by DoubleArgumentExpression. The selection uses XPathAPI.selectSingleNode.
 * If the result is null or not an Element, a trace is written and an EvaluationException is
 * thrown. Any other exception is traced and rethrown as EvaluationException without its cause.
 */
package com.ibm.autonomic.policy.expression.acpl;

import com.ibm.autonomic.policy.common.logging.IPolicyLogger;
import com.ibm.autonomic.policy.common.logging.Severity;
import com.ibm.autonomic.policy.expression.CompositeDataExpression;
import com.ibm.autonomic.policy.expression.EvaluationException;
import com.ibm.autonomic.policy.expression.ExpressionException;
import com.ibm.autonomic.policy.expression.ExpressionLogger;
import com.ibm.autonomic.policy.expression.SensorLookup;

import java.util.Vector;

import org.apache.xpath.XPathAPI;
import org.w3c.dom.Element;
import org.w3c.dom.Node;

public class XPathCompositeDataExpression extends DoubleArgumentExpression implements CompositeDataExpression, CoreExpression
{
    static final String COPYRIGHT_NOTICE_XPathCompositeDataExpression = "(C) Copyright Example Corp. 2004, 2005";
    static final String CMVC_ID_XPathCompositeDataExpression = "$Header: /cvsroot/pmac/expression/src/com/ibm/autonomic/policy/expression/acpl/XPathCompositeDataExpression.java,v 1.2 2005/05/13 18:16:25 devuser Exp $";

    static final String VERSION_XPathCompositeDataExpression = "File version $Revision: 1.2 $"
                                                                 + ", last changed $Date: 2005/05/13 18:16:25 $";

    /**
     * Shared trace logger, used for a failed selection and for unexpected exceptions.
     */
    private static IPolicyLogger logger = ExpressionLogger.getLogger();

    public XPathCompositeDataExpression(Vector children) throws ExpressionException
    {
        super(children);
    }

    public Object evaluate(SensorLookup sensors) throws EvaluationException {
        try {
            // The left child is evaluated before the right child. A wrong result type throws
            // ClassCastException, which the generic catch handles.
            String location = (String) leftSubexpression.evaluate(sensors);
            Node xmlElement = (Node) rightSubexpression.evaluate(sensors);

            // selectSingleNode gives the first match in document order, so several matches do not
            // fail. For example, the location "item" over three item children returns the first
            // one.
            Node node = XPathAPI.selectSingleNode(xmlElement, location);
            // The location must select exactly one Element
            if (node == null || node.getNodeType() != Node.ELEMENT_NODE) {
                logger.trace(Severity.TRACE_LEVEL1, this, "evaluate()", "An error occurred during the evaluation of the expression.  An XPathCompositeExpression did not result in a single Element.");
                // Thrown inside the try, so the EvaluationException catch below rethrows it
                // without writing a second trace.
                throw new EvaluationException(-2, 
                                              "com.ibm.autonomic.policy.expression.ciqex_msg",
                                              "ERROR_EVALUATING_POLICY");

            }
            // The node-type check above ensures this cast succeeds.
            return (Element) node;
        }
        catch (EvaluationException eval) {
            throw eval;
        }
        catch (Exception e) {
            logger.trace(Severity.TRACE_LEVEL1, this, "evaluate()", "An error occurred during the evaluation of the expression.", e);
            // The cause is not attached; only the trace keeps the underlying exception.
            throw new EvaluationException(-2, 
                                          "com.ibm.autonomic.policy.expression.ciqex_msg",
                                          "ERROR_EVALUATING_POLICY");
        }
    }

    public String toString() {
        // The debug label reads XPathCompositeExpression, which differs from the class name, so
        // search logs for that text.
        return "[ XPathCompositeExpression Location=" + leftSubexpression + " " + rightSubexpression + " ]";
    }
}
