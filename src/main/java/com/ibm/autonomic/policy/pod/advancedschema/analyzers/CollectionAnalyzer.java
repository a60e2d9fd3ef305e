/*
 * Marks a violation when a collection construct appears. That is either a Collection or Belongs
 * element of the expressions 1.2 namespace, or any element whose schema declaration belongs to the
 * CollectionExpression substitution group. Parse events are forwarded to the current content
 * handler, and the RootContentHandler does the checks. For each start event it pushes the current
 * node into a small Queue. On a match it switches to a NullContentHandler, sets the violation flag
 * and remembers the node to report. The failure text is attached on an end event that reaches the
 * root handler while the flag is set.
 */
package com.ibm.autonomic.policy.pod.advancedschema.analyzers;

import com.ibm.autonomic.policy.common.logging.IPolicyLogger;
import com.ibm.autonomic.policy.pod.advancedschema.BaseContentHandler;
import com.ibm.autonomic.policy.pod.advancedschema.ElementAnalyzer;
import com.ibm.autonomic.policy.pod.advancedschema.NullContentHandler;
import com.ibm.autonomic.policy.pod.advancedschema.utils.Queue;
import com.ibm.autonomic.policy.pod.advancedschema.utils.TopLevelTable;
import com.ibm.autonomic.policy.pod.advancedschema.utils.VersionResolver;
import com.ibm.autonomic.policy.pod.common.PODLogger;

import java.util.Vector;

import org.apache.xerces.impl.xs.ElementPSVImpl;
import org.apache.xerces.impl.xs.XSElementDecl;
import org.apache.xerces.xni.Augmentations;
import org.apache.xerces.xni.QName;
import org.apache.xerces.xni.XMLAttributes;
import org.apache.xerces.xni.XMLString;
import org.w3c.dom.Node;

public class CollectionAnalyzer extends ElementAnalyzer
{
    final static String COPYRIGHT_NOTICE_CollectionAnalyzer = "(C) Copyright IBM Corp. 2004, 2005";
    final static String CMVC_ID_CollectionAnalyzer = "$Header: /cvsroot/pmac/pod/src/com/ibm/autonomic/policy/pod/advancedschema/analyzers/CollectionAnalyzer.java,v 1.2 2005/05/13 18:47:17 jdoe Exp $";
    final static String VERSION_CollectionAnalyzer = "File version $Revision: 1.2 $, last changed $Date: 2005/05/13 18:47:17 $";

    final static String CLASSNAME = CollectionAnalyzer.class.getName();
    private IPolicyLogger logger = PODLogger.getLogger();
    /**
     * Kept in a field so that reset can clear the handler's queue between runs.
     */
    private RootContentHandler rootContentHandler =
        new RootContentHandler(this);

    /**
     * The base state is reset first, then the root handler's queue is replaced, so nodes from an
     * earlier run can't be reported again.
     */
    public void reset(Vector asm)
    {
        super.reset(asm);
        rootContentHandler.reset();
    }

    public void startElement(
        TopLevelTable topLevelTable,
        Node currentNode,
        QName element,
        XMLAttributes attributes,
        Augmentations augmentations)
    {
        final String methodName =
            "startElement(Hashtable, Node, QName, XMLAttribute, Augmentations)";
        logger.entry(
            CLASSNAME,
            methodName,
            new Object[] {
                topLevelTable,
                currentNode,
                element,
                attributes,
                augmentations });

        super.startElement(
            topLevelTable,
            currentNode,
            element,
            attributes,
            augmentations);
        // Decide which state to transit to.
        contentHandler.startElement(element, attributes, augmentations);

        logger.exit(CLASSNAME, methodName);
    }

    public void characters(XMLString text, Augmentations augs)
    {
        final String methodName = "characters(XMLString, Augmentations)";
        logger.entry(CLASSNAME, methodName, new Object[] { text, augs });

        contentHandler.characters(text, augs);

        logger.exit(CLASSNAME, methodName);
    }

    public void endElement(QName element, Augmentations augmentations)
    {
        final String methodName = "endElement(QName, Augmentations)";
        logger.entry(
            CLASSNAME,
            methodName,
            new Object[] { element, augmentations });
        // Decide which state to transit to.
        contentHandler.endElement(element, augmentations);
        logger.exit(CLASSNAME, methodName);
    }

    /**
     * Nothing happens at document end; the failure text is set during endElement.
     */
    public void endDocument(Augmentations augmentations)
    {
    }

    private class RootContentHandler extends BaseContentHandler
    {
        private Node currentElement;
        private Queue q;

        public RootContentHandler(ElementAnalyzer analyzer)
        {
            super(analyzer);
            // Holds the current node of each start event, wrapped in a one-element array, and is
            // read with getElement(1) when a group member is found. It is built with argument 2
            // here and again in reset.
            q = new Queue(2);
        }

        public void reset()
        {
            q = new Queue(2);
        }

        public void startElement(
            QName element,
            XMLAttributes attributes,
            Augmentations augmentations)
        {
            final String methodName =
                "startElement(QName, XMLAttributes, Augmentations)";
            logger.entry(CLASSNAME, methodName);

            // The push happens before any check, so the node of a matching element is already in
            // the queue when the queue is read.
            q.push(new Object[] { analyzer.getCurrentNode()});

            // Only prefixed elements go through the namespace test. Unprefixed elements fall
            // through to the schema declaration check.
            if (element.prefix != null)
            {
                /** If we encounter a Collection element within a CollectionExpression
                 * the we make a note of the element. If we encounter another CollectionExpression
                 * then it is a nested collection, mark it as a violation*/

                if (currentNode
                    .getNamespaceURI()
                    .equals(
                        "http://www.ibm.com/namespaces/autonomic/policy/expressions/1.2")
                    && element
                        .localpart
                        .equals("Collection"))
                {
                    // For Collection, the failure is reported against this element's own node.
                    currentElement = analyzer.getCurrentNode();
                    new NullContentHandler(analyzer);
                    analyzer.setViolation(true);
                    logger.exit(CLASSNAME, methodName);
                    return;
                }
                else if (
                    currentNode
                        .getNamespaceURI()
                        .equals(
                            "http://www.ibm.com/namespaces/autonomic/policy/expressions/1.2")
                        && element
                            .localpart
                            .equals("Belongs"))
                {
                    // Belongs is treated exactly like Collection: it is flagged and reported
                    // against its own node.
                    currentElement = analyzer.getCurrentNode();
                    new NullContentHandler(analyzer);
                    analyzer.setViolation(true);
                    logger.exit(CLASSNAME, methodName);
                    return;
                }
            }

            ElementPSVImpl elementPSV =
                (ElementPSVImpl) (augmentations.getItem("ELEMENT_PSVI"));
            XSElementDecl elementDecl =
                VersionResolver.getElementDecl(elementPSV);
            XSElementDecl head = null;

            // When no declaration can be resolved, head stays null and the element is not flagged.
            if (elementDecl != null)
            {
                head = elementDecl.fSubGroup;
                if (head != null)
                {

                    if (head
                        .fName
                        .equals("CollectionExpression"))
                    {
                        new NullContentHandler(analyzer);
                        // For a group member, the node reported is the one stored at index 1 of
                        // the queue rather than the analyzer's current node.
                        Object[] obj = (Object[]) q.getElement(1);
                        currentElement = (Node) obj[0];
                        analyzer.setViolation(true);
                        logger.exit(CLASSNAME, methodName);
                        return;
                    }
                }
            }
            logger.exit(CLASSNAME, methodName);
        }

        public void endElement(QName element, Augmentations augmentations)
        {
            final String methodName = "endElement(QName, Augmentations)";
            logger.entry(
                CLASSNAME,
                methodName,
                new Object[] { element, augmentations });
            // Failure text is attached only once a violation has been flagged. It uses the node
            // remembered at the last match.
            if (analyzer.isViolation())
            {
                analyzer.setFailureText(currentElement);
            }

            logger.exit(CLASSNAME, methodName);
        }
    }

}
