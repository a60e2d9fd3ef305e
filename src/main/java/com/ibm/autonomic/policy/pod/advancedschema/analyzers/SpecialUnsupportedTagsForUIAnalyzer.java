/*
 * Marks elements whose tag is listed as unsupported for the UI. It works the same way as
 * SpecialUnsupportedTagsAnalyzer, but its language list also holds Substring. Each parser event
 * goes to the current content handler. RootContentHandler matches each element against the list
 * for its namespace, either policy language 1.2 or policy expressions 1.2. A match sets the
 * analyzer's violation flag and installs an IllegalTagContentHandler that keeps the matched node.
 * While the flag is set, end events reaching either handler set failure text on that node.
 */
package com.ibm.autonomic.policy.pod.advancedschema.analyzers;

import com.ibm.autonomic.policy.common.logging.IPolicyLogger;
import com.ibm.autonomic.policy.pod.advancedschema.BaseContentHandler;
import com.ibm.autonomic.policy.pod.advancedschema.ElementAnalyzer;
import com.ibm.autonomic.policy.pod.advancedschema.NullContentHandler;
import com.ibm.autonomic.policy.pod.advancedschema.utils.TopLevelTable;
import com.ibm.autonomic.policy.pod.common.PODLogger;

import org.apache.xerces.xni.Augmentations;
import org.apache.xerces.xni.QName;
import org.apache.xerces.xni.XMLAttributes;
import org.apache.xerces.xni.XMLString;
import org.w3c.dom.Node;

/**
 * Searches for tags that are not supported in the UI.
 */
@SuppressWarnings("javadoc")
public class SpecialUnsupportedTagsForUIAnalyzer extends ElementAnalyzer {
    static final String CLASSNAME = SpecialUnsupportedTagsForUIAnalyzer.class.getName();
    /**
     * Names checked for prefixed language 1.2 elements, with exact, case-sensitive equals;
     * Substring is rejected here as well as LeftSubstring and ReplaceSubstring.
     */
    private final static String[] unsupportedACPolicyTags = new String[] {
        "ReplaceSubstring",
        "LeftSubstring",
        "GetDayOfWeekInMonth",
        "CompositeDataConstant",
        "EventExpressionType",
        "EventArgument",
        "EventConstant", 
        "EvaluationStrategy",
        "Substring"   
    };
    /**
     * Names checked for prefixed expressions 1.2 elements only.
     */
    private final static String[] unsupportedExpressionTags = new String[] {
        "URIExpressionType",
        "URIArgument",
        "URIConstant", 
        "Like"
    };
    private IPolicyLogger logger = PODLogger.getLogger();

    /**
     * The root handler is current from construction, so checking starts with the first element.
     */
    public SpecialUnsupportedTagsForUIAnalyzer() {
        // the handler registers itself with this analyzer
        new RootContentHandler(this);
    }

    public void startElement(TopLevelTable topLevelTable, Node currentNode,
            QName element, XMLAttributes attributes, Augmentations augmentations) {
        final String methodName = "startElement(Hashtable, Node, QName, XMLAttribute, Augmentations)"; //$NON-NLS-1$
        logger.entry(CLASSNAME, methodName, new Object[] { topLevelTable, currentNode, element, attributes, augmentations });
        // Table and node go to the superclass before dispatch; handlers read the node through
        // analyzer.getCurrentNode().
        super.startElement(topLevelTable, currentNode, element, attributes, augmentations);
        contentHandler.startElement(element, attributes, augmentations);
        logger.exit(CLASSNAME, methodName);
    }

    public void characters(XMLString text,
            Augmentations augs) {
        contentHandler.characters(text, augs);
    }

    public void endDocument(Augmentations augs) {
        // The end of the document is forwarded to the current handler.
        contentHandler.endDocument(augs);
    }

    public void endElement(QName element, Augmentations augmentations) {
        // Reaches whichever handler was registered last.
        contentHandler.endElement(element, augmentations);
    }


    /**
     * Checks each element it receives; an element matching neither list installs no handler, so
     * this one stays current.
     */
    private class RootContentHandler extends BaseContentHandler {
        /**
         * Node of the most recent match; null before any match.
         */
        private Node currentElement;

        public RootContentHandler(ElementAnalyzer analyzer) {
            super(analyzer);
        }

        public void startElement(QName element, XMLAttributes attributes,
                Augmentations augmentations) {
            final String methodName = "startElement(Hashtable, Node, QName, XMLAttribute, Augmentations)"; //$NON-NLS-1$
            logger.entry(CLASSNAME, methodName, new Object[] { topLevelTable, currentNode, element, attributes, augmentations });
            super.startElement(element, attributes, augmentations);

            // Example: a prefixed Substring in the language namespace matches and is flagged,
            // while an unprefixed Substring is not checked, because the prefix test fails.
            if (element.prefix != null
                    && currentNode.getNamespaceURI().equals("http://www.ibm.com/namespaces/autonomic/policy/language/1.2")) {
                for (int i=0; i < unsupportedACPolicyTags.length; i++) {
                    if (element.localpart.equals(unsupportedACPolicyTags[i])) {
                        // The flag is kept on the analyzer, so both endElement methods read the
                        // same flag.
                        analyzer.setViolation(true);
                        currentElement = analyzer.getCurrentNode();
                        // The new handler becomes current and keeps the node; break stops after
                        // the first match so only one handler is installed.
                        new IllegalTagContentHandler(analyzer, currentElement); 
                        break;
                    }
                } 
            } else if (element.prefix != null
                    && currentNode.getNamespaceURI().equals("http://www.ibm.com/namespaces/autonomic/policy/expressions/1.2")) {
                // Expression names are only compared when the element is in the expressions
                // namespace.
                for (int i=0; i < unsupportedExpressionTags.length; i++) {
                    if (element.localpart.equals(unsupportedExpressionTags[i])) {
                        analyzer.setViolation(true);
                        currentElement = analyzer.getCurrentNode();
                        new IllegalTagContentHandler(analyzer, currentElement); 
                        break;
                    }
                }
            }
            logger.exit(CLASSNAME, methodName);
        }

        /**
         * Whenever an end arrives here while the analyzer's violation flag is set, failure text
         * goes on the last matched node.
         */
        public void endElement(QName element, Augmentations augmentations) {
            final String methodName = "endElement(QName, Augmentations)"; //$NON-NLS-1$
            logger.entry(CLASSNAME, methodName, new Object[] { element, augmentations });

            if (analyzer.isViolation()) {
                analyzer.setFailureText(currentElement);
            }
            logger.exit(CLASSNAME, methodName);
        }

    }

    /**
     * Current once an unsupported element starts; holds that element's node for reporting.
     */
    private class IllegalTagContentHandler extends BaseContentHandler {

        /**
         * Within this class, currentNode means this field, so the entry log below records the
         * stored node.
         */
        private Node currentNode;

        public IllegalTagContentHandler(ElementAnalyzer analyzer, Node currentNode) { //when an illegal tag is found then the current node is irrevocably of no interest
            super(analyzer);
            this.currentNode = currentNode;
        }

        public void startElement(QName element, XMLAttributes attributes,
                Augmentations augmentations) {
            final String methodName = "startElement(Hashtable, Node, QName, XMLAttribute, Augmentations)"; //$NON-NLS-1$
            logger.entry(CLASSNAME, methodName, new Object[] { topLevelTable, currentNode, element, attributes, augmentations });
            super.startElement(element, attributes, augmentations);
            // Children of the unsupported element get a NullContentHandler, so none of them are
            // matched against the lists.
            new NullContentHandler(analyzer);
            logger.exit(CLASSNAME, methodName);
        }

        public void endElement(QName element, Augmentations augmentations) {
            final String methodName = "endElement(QName, Augmentations)"; //$NON-NLS-1$
            logger.entry(CLASSNAME, methodName, new Object[] { element, augmentations });

            if (analyzer.isViolation()) {
                // Uses the stored node, not the analyzer's current node.
                analyzer.setFailureText(currentNode);
            }

            logger.exit(CLASSNAME, methodName);
        }
    }
}
