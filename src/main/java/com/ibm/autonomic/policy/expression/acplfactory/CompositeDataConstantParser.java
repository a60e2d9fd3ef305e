/*
 * Singleton special-case parser that builds a CompositeDataConstant from the first element child
 * of the given element. That child is serialized to a string without indentation or an XML
 * declaration. A fresh DocumentBuilder then reparses the string into a standalone Document, whose
 * document element becomes the constant's value, so the value does not belong to the policy
 * document. Any failure is wrapped in an ExpressionException with code -3, and an element without
 * element children ends in the same exception with no cause.
 */
package com.ibm.autonomic.policy.expression.acplfactory;

import com.ibm.autonomic.policy.common.logging.IPolicyLogger;
import com.ibm.autonomic.policy.common.logging.Severity;
import com.ibm.autonomic.policy.expression.Expression;
import com.ibm.autonomic.policy.expression.ExpressionException;
import com.ibm.autonomic.policy.expression.ExpressionLogger;
import com.ibm.autonomic.policy.expression.acpl.CompositeDataConstant;

import java.io.StringReader;
import java.io.StringWriter;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;

import org.apache.xml.serialize.OutputFormat;
import org.apache.xml.serialize.XMLSerializer;
import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;
import org.xml.sax.InputSource;

/**
 * Constructs a <code>CompositeDataConstant</code> expression from the DOM element used to represent it.
 */
public class CompositeDataConstantParser implements SpecialCaseElementParser {

    // File version Identification
    static final String COPYRIGHT_NOTICE_CompositeDataConstantParser = "(C) Copyright IBM Corp. " + 2004 + ", " + 2005;
    static final String CMVC_ID_CompositeDataConstantParser          = "$Header: /cvsroot/pmac/expression/src/com/ibm/autonomic/policy/expression/acplfactory/CompositeDataConstantParser.java,v 1.2 2005/05/13 18:16:28 devuser Exp $";
    static final String VERSION_CompositeDataConstantParser          = "File version $Revision: 1.2 $, last changed $Date: 2005/05/13 18:16:28 $";

    /**
     * Shared by all calls; used only to trace failures.
     */
    private static IPolicyLogger logger = ExpressionLogger.getLogger();

// Singleton impl

  private CompositeDataConstantParser() {}

  /**
   * The nested holder is initialized on first access, so the instance is created on the first
   * getInstance call, and class initialization makes this creation happen only once across
   * threads.
   */
  private static class Instantiator {
    static CompositeDataConstantParser instance = new CompositeDataConstantParser();
  }

  /**
   * Returns the single <code>CompositeDataConstantParser</code>.
   * @return The single <code>CompositeDataConstantParser</code>.
   */
  public static CompositeDataConstantParser getInstance() {
    // ACPLExpressionFactory reaches this method by reflection; it always returns the same object.
    return Instantiator.instance;
  }

    /**
     * See interface for comments.
     * @see com.ibm.autonomic.policy.expression.acplfactory.SpecialCaseElementParser#getExpression(org.w3c.dom.Element)
     */
    public Expression getExpression(Element element) throws ExpressionException
    {
        // the first element child is serialized and parsed into a new document,
        // whose document element becomes the value of the CompositeDataConstant.

        NodeList elementChildNodes = element.getChildNodes();
        // Declared outside the try so the finally block can close the reader on both the return
        // and the throw paths.
        StringReader sr = null;

        try
        {
            // The return inside the loop means only the first element child is used: for
            // <c><x/><y/></c> the constant is built from x and y is ignored.
            for (int i = 0; i < elementChildNodes.getLength(); i++)
            {
                Node elementChild = elementChildNodes.item(i);
                if (elementChild.getNodeType() == Node.ELEMENT_NODE)
                {
                    Document doc = null;
                    // create a new StringWriter
                    StringWriter sw = new StringWriter();

                    // create a new DocumentBuilderFactory that need not be aware of namespaces
                    DocumentBuilderFactory dbf = DocumentBuilderFactory.newInstance();

                    DocumentBuilder db = null;

                    
                    // A new builder is made for every call, using the factory's default settings,
                    // which leave namespace awareness off.
                    db = dbf.newDocumentBuilder();
                    

                    // Without indentation, no whitespace text nodes are added that would appear in
                    // the reparsed copy.
                    OutputFormat outFormat = new OutputFormat();
                    outFormat.setIndenting(false);
                    outFormat.setEncoding("UTF-8");
                    // Leaving out the declaration makes the string start directly with the child's
                    // start tag.
                    outFormat.setOmitXMLDeclaration(true);


                    XMLSerializer serial = new XMLSerializer();
                    serial.setOutputCharStream(sw);
                    serial.setOutputFormat(outFormat);

                    serial.asDOMSerializer();
                    // Writes the child element with its attributes and whole subtree into the
                    // StringWriter.
                    serial.serialize((Element)elementChildNodes.item(i));
                    
                    String s = sw.toString();

                    // Assigned to the outer variable so the finally block closes it.
                    sr = new StringReader(s);
                    InputSource is = new InputSource(sr);
                    if (db!=null)
                    {
                        doc = db.parse(is);
                    }

                    // The returned constant wraps the root of the new document, a copy of the
                    // child, not the original node.
                    return(new CompositeDataConstant( doc.getDocumentElement()));

                }
            }
        }
        catch (Exception e)
        {
            logger.trace(Severity.TRACE_LEVEL1,
                         this,
                         "getExpression()",
                         "Could not create an CompositeDataConstant.",
                         e);
            // The argument names the expression type in the general creation message.
            Object [] args = {"CompositeDataConstant"};
            throw new ExpressionException(-3,
                                          "com.ibm.autonomic.policy.expression.ciqex_msg",
                                          "ERROR_EXPRESSION_CREATION_GENERAL",
                                          args,
                                          e);
        }
        finally
        {
            if (sr != null)
            {
                sr.close();
            }
        }

        Object [] args = {"CompositeDataConstant"};

        // Reached only when the element has no element child; unlike the catch above, no cause is
        // attached.
        throw new ExpressionException(-3,
                                      "com.ibm.autonomic.policy.expression.ciqex_msg",
                                      "ERROR_EXPRESSION_CREATION_GENERAL",
                                      args);
    }
}
