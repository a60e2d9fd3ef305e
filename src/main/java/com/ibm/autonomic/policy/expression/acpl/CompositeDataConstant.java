/*
 * Holds a DOM Element as a constant expression; evaluating it returns that element whatever the
 * sensors hold. equals defers to the held elements. toString serializes the element to XML text
 * for display and logs, but does not propagate, any write failure.
 */
package com.ibm.autonomic.policy.expression.acpl;

import com.ibm.autonomic.policy.common.logging.IPolicyLogger;
import com.ibm.autonomic.policy.common.logging.Severity;
import com.ibm.autonomic.policy.expression.CompositeDataExpression;
import com.ibm.autonomic.policy.expression.EvaluationException;
import com.ibm.autonomic.policy.expression.ExpressionLogger;
import com.ibm.autonomic.policy.expression.SensorLookup;

import java.io.IOException;
import java.io.StringWriter;

import org.apache.xml.serialize.OutputFormat;
import org.apache.xml.serialize.XMLSerializer;
import org.w3c.dom.Element;

/**
  * A composite data constant expression, as defined by the Autonomic
  * Computing Policy Language specification.
  *
  */
public class CompositeDataConstant extends ConstantExpression implements
    CompositeDataExpression, CoreExpression {
    static final String COPYRIGHT_NOTICE_CompositeDataConstant = "(C) Copyright IBM Corp. 2004, 2005";
    static final String CMVC_ID_CompositeDataConstant = "$Header: /cvsroot/pmac/expression/"
        + "src/com/ibm/autonomic/policy/expression/acpl/CompositeDataConstant.java,v"
        + " 1.2 2005/05/13 18:16:25 devuser Exp $";
    static final String VERSION_CompositeDataConstant = "File version $Revision: 1.2 $, last "
        + "changed $Date: 2005/05/13 18:16:25 $";

    private static IPolicyLogger logger = ExpressionLogger.getLogger();
    /**
     * Set once in the constructor. evaluate hands out this same instance, so a caller's changes to
     * the returned Element are seen by later evaluations and comparisons.
     */
    Element value;

    public CompositeDataConstant(Element elementValue) {
        value = elementValue;
    }

    /**
     * Evaluate this expression and return the result.
     */

    public Object evaluate(SensorLookup s) throws EvaluationException {

        return value;

    }

    public boolean equals(Object arg0) {
        if (arg0 instanceof CompositeDataConstant) {
            // The comparison relies on the Element implementation's own equals; if this constant's
            // value is null, the call throws a NullPointerException.
            return value.equals(((CompositeDataConstant) arg0).value);
        } else {
            return false;
        }
    }

    public String toString() {

        StringWriter sw = new StringWriter();
        // Uses the XML output method in UTF-8 with indentation off. The XML declaration is left
        // out below, so the text holds only the element markup.
        OutputFormat of = new OutputFormat("XML", "UTF-8", false);
        of.setOmitXMLDeclaration(true);
        XMLSerializer xmls = new XMLSerializer(sw, of);
        String element = "";

        try {
            xmls.serialize(value);
            element = sw.toString();
        } catch (IOException e) {
            logger
                .trace(
                    Severity.TRACE_LEVEL2,
                    this,
                    "toString()",
                    "An error occurred while writing an element expression.",
                    e);
        }
        // Appends the writer's contents, which may be partial after a failure, inside braces after
        // CompCons=.
        return new StringBuffer().append("CompCons={").append(sw).append("}")
            .toString();
    }
}
