/*
 * Flags each Policy element in the policy language 1.2 namespace that has more than one Scope
 * child. The analyzer's event methods pass each parser event to whichever content handler is
 * current, and constructing a handler makes it current. RootContentHandler switches to a fresh
 * PolicyContentHandler when a Policy starts. That handler counts Scope children. When the Policy
 * ends, the root handler reads the count and sets failure text on the Policy node it remembered.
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
 * Searches for more than one 'Scope' tag under one 'Policy' tag 
 */
@SuppressWarnings("javadoc")
public class ScopeCountAnalyzer extends ElementAnalyzer {
    /**
     * Class name given to every logger entry and exit call in this file.
     */
    static final String CLASSNAME = ScopeCountAnalyzer.class.getName();
    private final static String policyName = "Policy";
    private final static String scopeName = "Scope";
    private IPolicyLogger logger = PODLogger.getLogger();
    /**
     * Set each time a Policy starts, so it holds the handler of the latest Policy; it is null
     * until the first Policy, which the end check tests for.
     */
    private PolicyContentHandler policyHandler;

    /**
     * The root handler is current from construction, so elements before any Policy reach it.
     */
    public ScopeCountAnalyzer() {
        // the handler registers itself with this analyzer
        new RootContentHandler(this);
    }

    public void startElement(TopLevelTable topLevelTable, Node currentNode,
            QName element, XMLAttributes attributes, Augmentations augmentations) {
        final String methodName = "startElement(Hashtable, Node, QName, XMLAttribute, Augmentations)"; //$NON-NLS-1$
        logger.entry(CLASSNAME, methodName, new Object[] { topLevelTable, currentNode, element, attributes, augmentations });
        // The superclass gets the table and node before dispatch; the handlers take no node
        // argument and read it back through analyzer.getCurrentNode().
        super.startElement(topLevelTable, currentNode, element, attributes, augmentations);
        contentHandler.startElement(element, attributes, augmentations);
        logger.exit(CLASSNAME, methodName);
    }

    public void characters(XMLString text,
            Augmentations augs) {
        contentHandler.characters(text, augs);
    }

    /**
     * The end of the document is not passed on to the current handler here.
     */
    public void endDocument(Augmentations augs) {
    }

    public void endElement(QName element, Augmentations augmentations) {
        // End events go to whichever handler is current, which is how a Policy's end reaches
        // PolicyContentHandler first.
        contentHandler.endElement(element, augmentations);
    }

    /**
     * Receives elements outside any open Policy and picks the handler for each one.
     */
    private class RootContentHandler extends BaseContentHandler {
        /**
         * Policy node that failure text is attached to; replaced on every Policy start.
         */
        private Node currentElement;

        public RootContentHandler(ElementAnalyzer analyzer) {
            super(analyzer);
        }

        public void startElement(QName element, XMLAttributes attributes,
                Augmentations augmentations) {
            final String methodName = "startElement(Hashtable, Node, QName, XMLAttribute, Augmentations)"; //$NON-NLS-1$
            logger.entry(CLASSNAME, methodName, new Object[] { topLevelTable, currentNode, element, attributes, augmentations });

            // Only prefixed elements whose node is in the language 1.2 namespace qualify; an
            // unprefixed Policy, or any other element, falls through to the NullContentHandler
            // below.
            if (element.prefix != null
                    && currentNode.getNamespaceURI().equals("http://www.ibm.com/namespaces/autonomic/policy/language/1.2")) {
                if (element.localpart.equals(policyName)) {
                    // Constructing the handler makes it current; the next line reads it back from
                    // the analyzer's contentHandler field, so these two lines must stay in this
                    // order.
                    new PolicyContentHandler(analyzer);
                    policyHandler = (PolicyContentHandler) contentHandler;
                    // Captured at the start so endElement can mark this Policy node without
                    // relying on what getCurrentNode returns later.
                    currentElement = analyzer.getCurrentNode();
                    // Exit is logged before the early return so entry and exit stay paired.
                    logger.exit(CLASSNAME, methodName);
                    return;
                }
            }
            // Any non-Policy element gets a NullContentHandler, so events inside it go there
            // instead of to this handler.
            new NullContentHandler(analyzer);
            logger.exit(CLASSNAME, methodName);
        }

        public void endElement(QName element, Augmentations augmentations) {
            final String methodName = "endElement(QName, Augmentations)"; //$NON-NLS-1$
            logger.entry(CLASSNAME, methodName, new Object[] { element, augmentations });

            // One Scope passes; two or more mark the remembered Policy node as failing. This runs
            // at the end of each Policy, so the count read is that Policy's own.
            if (policyHandler != null && policyHandler.getScopeCount() > 1) {
                analyzer.setFailureText(currentElement);
            }
            logger.exit(CLASSNAME, methodName);
        }
    }

    /**
     * Current while one Policy is open. A new instance is made for each Policy, so scopeCount
     * starts at zero each time.
     */
    private class PolicyContentHandler extends BaseContentHandler {

        /**
         * Example: children Scope, another element, Scope give 2, which the root handler reports;
         * a single Scope gives 1 and passes.
         */
        private int scopeCount;

        public PolicyContentHandler(ElementAnalyzer analyzer) { //each policy is checked for having only one "Scope"
            super(analyzer);
        }

        public void startElement(QName element, XMLAttributes attributes,
                Augmentations augmentations) {
            super.startElement(element, attributes, augmentations);
            final String methodName = "startElement(Hashtable, Node, QName, XMLAttribute, Augmentations)"; //$NON-NLS-1$
            logger.entry(CLASSNAME, methodName, new Object[] { topLevelTable, currentNode, element, attributes, augmentations });

            // Same prefix and namespace rule as for Policy; a Scope without a prefix or in another
            // namespace is not counted.
            if (element.prefix != null
                    && currentNode.getNamespaceURI().equals("http://www.ibm.com/namespaces/autonomic/policy/language/1.2")
                    && element.localpart.equals(scopeName)){
                scopeCount ++;
            }
            // Every child, Scope or not, hands its content to a NullContentHandler, so elements
            // nested inside a child are not counted here.
            new NullContentHandler(analyzer); 
            logger.exit(CLASSNAME, methodName);
        }

        public void endElement(QName element, Augmentations augmentations) {
            super.endElement(element, augmentations);
            // The end of the Policy goes on to the root handler just restored, which checks the
            // count.
            contentHandler.endElement(element, augmentations);
        }

        /**
         * Read by the root handler once the Policy ends, after every child has been seen.
         */
        public int getScopeCount() {
            return scopeCount;
        }

    }
}
