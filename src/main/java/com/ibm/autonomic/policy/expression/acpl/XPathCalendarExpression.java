/*
 * Selects text from an XML node with an XPath location and turns it into a calendar value. The
 * left child supplies the XPath string and the right child the DOM context node. The selected
 * nodes are flattened to one string by ACPLExpressionUtilities.getStringFromNodeList, parsed by
 * the DateTime constructor and wrapped in a DateTimeConstant in the "utc" time zone. Evaluating
 * that constant produces the result. Errors other than EvaluationException are traced and rethrown
 * as EvaluationException without the cause.
 */
package com.ibm.autonomic.policy.expression.acpl;

import com.ibm.autonomic.policy.common.logging.IPolicyLogger;
import com.ibm.autonomic.policy.common.logging.Severity;
import com.ibm.autonomic.policy.expression.CalendarExpression;
import com.ibm.autonomic.policy.expression.EvaluationException;
import com.ibm.autonomic.policy.expression.ExpressionException;
import com.ibm.autonomic.policy.expression.ExpressionLogger;
import com.ibm.autonomic.policy.expression.SensorLookup;

import java.util.Vector;

import org.apache.xpath.XPathAPI;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

public class XPathCalendarExpression extends DoubleArgumentExpression implements CalendarExpression, CoreExpression
{
    static final String COPYRIGHT_NOTICE_XPathCalendarExpression = "(C) Copyright Example Corp. 2004, 2005";
    static final String CMVC_ID_XPathCalendarExpression = "$Header: /cvsroot/pmac/expression/src/com/ibm/autonomic/policy/expression/acpl/XPathCalendarExpression.java,v 1.2 2005/05/13 18:16:25 devuser Exp $";

    static final String VERSION_XPathCalendarExpression = "File version $Revision: 1.2 $"
                                                                 + ", last changed $Date: 2005/05/13 18:16:25 $";

    /**
     * Shared trace logger for the generic failure path.
     */
    private static IPolicyLogger logger = ExpressionLogger.getLogger();

    public XPathCalendarExpression(Vector children) throws ExpressionException
    {
        super(children);
    }

    public Object evaluate(SensorLookup sensors) throws EvaluationException
    {
        try
        {
            // A wrong result type from either child throws ClassCastException, which the generic
            // catch handles.
            String location = (String) leftSubexpression.evaluate(sensors);
            Node xmlElement = (Node) rightSubexpression.evaluate(sensors);
            
            // The location is resolved relative to xmlElement and can select several nodes, which
            // are combined into one string on the next line.
            NodeList nl = XPathAPI.selectNodeList(xmlElement, location);
            String resultString = ACPLExpressionUtilities.getStringFromNodeList(nl);
            // The constant is evaluated against a new EmptySensorLookup, and its flags and "utc"
            // zone are fixed. Only the location and the context node depend on the caller's
            // sensors. Text that DateTime cannot parse ends up in the generic catch.
            return(new DateTimeConstant(new DateTime(resultString),true,false,TimeZoneExpression.getInstance("utc")).evaluate(new EmptySensorLookup()));
        }
        catch (EvaluationException eval)
        {
            // Rethrown as is, so errors already reported by a child are not traced twice.
            throw eval;
        }
        catch (Exception e)
        {
            logger.trace(Severity.TRACE_LEVEL1, this, "evaluate()", "An error occurred during the evaluation of the expression.",e);
            // No cause is attached, so the trace above is the only record of the underlying
            // exception.
            throw new EvaluationException(-2, 
                                          "com.ibm.autonomic.policy.expression.ciqex_msg",
                                          "ERROR_EVALUATING_POLICY");
        }
    }

    public String toString()
    {
        // Debug form that shows the location child, then the node child.
        return "[ XPathCalendarExpression Location=" + leftSubexpression + " " + rightSubexpression +" ]";
    }
}
