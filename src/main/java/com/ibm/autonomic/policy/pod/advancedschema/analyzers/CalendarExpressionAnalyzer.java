/*
 * Flags a policy when one time period operator (IsWithin, IsAfter or IsBefore in the expressions
 * 1.2 namespace) uses more than one distinct time zone. The analyzer forwards parse events to its
 * current content handler. The handlers form a small state machine: root, then time period, then
 * calendar expression, then TimeZone, then tzID, and any unrelated child gets a
 * NullContentHandler. Each step is made by constructing the next handler with the analyzer. The
 * time period handler owns a Hashtable that the deeper handlers fill with lowercased tzID text,
 * and it checks the table when it receives an end event.
 */
package com.ibm.autonomic.policy.pod.advancedschema.analyzers;

import com.ibm.autonomic.policy.common.logging.IPolicyLogger;
import com.ibm.autonomic.policy.pod.advancedschema.BaseContentHandler;
import com.ibm.autonomic.policy.pod.advancedschema.ElementAnalyzer;
import com.ibm.autonomic.policy.pod.advancedschema.NullContentHandler;
import com.ibm.autonomic.policy.pod.advancedschema.utils.TopLevelTable;
import com.ibm.autonomic.policy.pod.advancedschema.utils.VersionResolver;
import com.ibm.autonomic.policy.pod.common.PODLogger;

import java.util.Hashtable;

import org.apache.xerces.impl.xs.ElementPSVImpl;
import org.apache.xerces.impl.xs.XSElementDecl;
import org.apache.xerces.xni.Augmentations;
import org.apache.xerces.xni.QName;
import org.apache.xerces.xni.XMLAttributes;
import org.apache.xerces.xni.XMLString;
import org.w3c.dom.Node;

public class CalendarExpressionAnalyzer extends ElementAnalyzer
{
    final static String COPYRIGHT_NOTICE_CalendarExpressionAnalyzer = "(C) Copyright IBM Corp. 2004, 2005";
    final static String CMVC_ID_CalendarExpressionAnalyzer = "$Header: /cvsroot/pmac/pod/src/com/ibm/autonomic/policy/pod/advancedschema/analyzers/CalendarExpressionAnalyzer.java,v 1.2 2005/05/13 18:47:17 jdoe Exp $";
    final static String VERSION_CalendarExpressionAnalyzer = "File version $Revision: 1.2 $, last changed $Date: 2005/05/13 18:47:17 $";

    final static String CLASSNAME =
        CalendarExpressionAnalyzer.class.getName();
    private IPolicyLogger logger = PODLogger.getLogger();
    /**
     * Operator names are matched by local part only, after the namespace of the current node has
     * been checked.
     */
    private final static String isWithinName = "IsWithin";
    private final static String isBeforeName = "IsBefore";
    private final static String isAfterName = "IsAfter";

    public CalendarExpressionAnalyzer()
    {
        super();
        // The root handler is not stored here. Like every transition below, the state change
        // relies on constructing the handler with this analyzer.
        new RootContentHandler(this);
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

        // Base processing runs before dispatch. The handlers then read analyzer.getCurrentNode()
        // and currentNode during their own startElement.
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

    /**
     * End and character events skip the base class and go straight to the current handler, so only
     * startElement passes through super.
     */
    public void endElement(QName element, Augmentations augmentations)
    {
        // Decide which state to transit to.
        contentHandler.endElement(element, augmentations);
    }

    public void characters(XMLString text, Augmentations augs)
    {
        // Decide which state to transit to.
        contentHandler.characters(text, augs);
    }

    /**
     * Nothing happens at document end; the verdict is set while end elements are handled.
     */
    public void endDocument(Augmentations augs)
    {
    }

    /**
     * Accumulates the text of one tzID element and records it in the shared zone table once that
     * element ends.
     */
    private class TZContentHandler extends BaseContentHandler
    {
        /**
         * The table is shared with the time period handler that created it. Key and value are the
         * same lowercased zone, so it works as a set of distinct zones.
         */
        private Hashtable tzTable;
        private StringBuffer buffer;

        public TZContentHandler(ElementAnalyzer analyzer, Hashtable tzTable)
        {
            super(analyzer);
            this.tzTable = tzTable;
            buffer = new StringBuffer();
        }

        public void characters(XMLString text, Augmentations augs)
        {
            final String methodName = "characters(XMLString, Augmentations)";
            logger.entry(CLASSNAME, methodName, new Object[] { text, augs });
            super.characters(text, augs);
            // Whitespace-only chunks are dropped so that indentation around the value stays out of
            // the key. Text split across several characters calls is concatenated in order.
            if (!isWhiteSpace(text))
            {
                buffer.append(text.ch, text.offset, text.length);
            }
            logger.exit(CLASSNAME, methodName);
        }

        public void endElement(QName element, Augmentations augs)
        {
            final String methodName = "endElement(QName, Augmentations)";
            logger.entry(CLASSNAME, methodName, new Object[] { element, augs });
            super.endElement(element, augs);
            if (element.localpart.equals("tzID"))
            {
                String tz = buffer.toString();
                // Lowercasing folds case variants together: "EST" and "est" both become the single
                // key "est".
                tz = tz.toLowerCase();
                // An empty tzID adds nothing, so it cannot count as a zone.
                if (tz != null && tz.length() != 0)
                {
                    tzTable.put(tz, tz);
                }
            }
            logger.exit(CLASSNAME, methodName);
        }
    }

    /**
     * Handles the children of a TimeZone element. Only a tzID child leads on to collecting a zone;
     * any other child is ignored through a NullContentHandler.
     */
    private class TimeZoneContentHandler extends BaseContentHandler
    {
        private Hashtable tzTable;

        public TimeZoneContentHandler(ElementAnalyzer analyzer, Hashtable tzTable)
        {
            super(analyzer);
            this.tzTable = tzTable;
        }

        public void startElement(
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
            super.startElement(element, attributes, augmentations);
            // tzID is matched by local part alone, whatever its namespace.
            if (element.localpart.equals("tzID"))
            {
                new TZContentHandler(analyzer, tzTable);
            }
            else
            {
                new NullContentHandler(analyzer);
            }
            logger.exit(CLASSNAME, methodName);
        }

        public void endElement(QName element, Augmentations augmentations)
        {
            super.endElement(element, augmentations);
        }
    }

    /**
     * Handles the children of an element in the CalendarExpression group. Only a TimeZone child
     * passes the shared table further down.
     */
    private class CalendarExpressionContentHandler extends BaseContentHandler
    {
        private Hashtable tzTable;

        public CalendarExpressionContentHandler(
            ElementAnalyzer analyzer,
            Hashtable tzTable)
        {
            super(analyzer);
            this.tzTable = tzTable;
        }

        public void startElement(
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
            super.startElement(element, attributes, augmentations);
            if (element.localpart.equals("TimeZone"))
            {
                new TimeZoneContentHandler(analyzer, tzTable);
            }
            else
            {
                new NullContentHandler(analyzer);
            }
            logger.exit(CLASSNAME, methodName);
        }

        public void endElement(QName element, Augmentations augmentations)
        {
            super.endElement(element, augmentations);
        }
    }

    /**
     * Active inside one time period operator. It collects the zones named by that operator's
     * calendar expressions and flags the policy when they differ.
     */
    private class TimePeriodContentHandler extends BaseContentHandler
    {
        private Hashtable tzTable;
        private Node currentElement;
        private int operationCount;

        public TimePeriodContentHandler(
            ElementAnalyzer analyzer,
            Node currentElement)
        {
            super(analyzer);
            this.currentElement = currentElement;
            // A fresh table is made for each operator, so zones used under two different operators
            // are never compared with each other.
            tzTable = new Hashtable();
        }

        public void startElement(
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
            super.startElement(element, attributes, augmentations);
            // The schema declaration comes from the post-validation item attached under
            // "ELEMENT_PSVI". VersionResolver looks the declaration up from that item.
            ElementPSVImpl elementPSV =
                (ElementPSVImpl) (augmentations.getItem("ELEMENT_PSVI"));
            XSElementDecl elementDecl =
                VersionResolver.getElementDecl(elementPSV);

            // fSubGroup is the head of the declaration's substitution group. A child counts as a
            // calendar expression when its declaration substitutes for CalendarExpression,
            // whatever its own name.
            XSElementDecl head = elementDecl.fSubGroup;
            if (head != null)
            {

                if (head.fName.equals("CalendarExpression"))
                {
                    new CalendarExpressionContentHandler(analyzer, tzTable);
                    logger.exit(CLASSNAME, methodName);
                    return;
                }
            }

            new NullContentHandler(analyzer);
            logger.exit(CLASSNAME, methodName);

        }

        public void endElement(QName element, Augmentations augmentations)
        {
            final String methodName = "endElement(QName, Augmentations)";
            logger.entry(
                CLASSNAME,
                methodName,
                new Object[] { element, augmentations });
            super.endElement(element, augmentations);

            // Example: tzIDs "EST" and "est" leave one entry and pass. "EST" and "GMT" leave two
            // entries, so the policy is flagged. A single zone or no zone at all never fails.
            if (tzTable.size() > 1)
            {
                // The failure points at the operator node captured when this handler was built,
                // not at the inner element that named the zone.
                analyzer.setFailureText(currentElement);
                analyzer.setViolation(true);
            }
            logger.exit(CLASSNAME, methodName);
        }
    }

    /**
     * The starting state. It watches for a time period operator and ignores everything else.
     */
    private class RootContentHandler extends BaseContentHandler
    {
        private Node currentElement;

        public RootContentHandler(ElementAnalyzer analyzer)
        {
            super(analyzer);
        }

        public void startElement(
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
            super.startElement(element, attributes, augmentations);

            // A time period operator: check the time zones used inside it.
            if (currentNode.getNamespaceURI() != null
                && (currentNode
                    .getNamespaceURI()
                    .equals(
                        "http://www.ibm.com/namespaces/autonomic/policy/expressions/1.2"))
                && ((element.localpart.equals(isWithinName)
                    || (element.localpart.equals(isAfterName))
                    || (element.localpart.equals(isBeforeName)))))
            {
                // The operator's node is captured now and handed to the time period handler, so it
                // can later be reported as the failing element.
                currentElement = analyzer.getCurrentNode();
                new TimePeriodContentHandler(analyzer, currentElement);
                logger.exit(CLASSNAME, methodName);
                return;
            }
            logger.exit(CLASSNAME, methodName);
        }

        /**
         * End events at root level need no action.
         */
        public void endElement(QName element, Augmentations augmentations)
        {
        }

    }

}
