/*
 * Flags a Policy element in the policy language namespace whose decisionName attribute holds more
 * than one whitespace-separated token. The analyzer's startElement and endElement pass each event
 * to the active content handler. RootContentHandler checks each start tag. For a matching Policy
 * with decisionName it creates a PolicyContentHandler that carries a tokenizer over the value; for
 * anything else it creates a NullContentHandler. PolicyContentHandler raises the violation flag at
 * its end event, and RootContentHandler's endElement turns a raised flag into failure text for the
 * recorded Policy node.
 */
package com.ibm.autonomic.policy.pod.advancedschema.analyzers;

import com.ibm.autonomic.policy.common.logging.IPolicyLogger;
import com.ibm.autonomic.policy.pod.advancedschema.BaseContentHandler;
import com.ibm.autonomic.policy.pod.advancedschema.ElementAnalyzer;
import com.ibm.autonomic.policy.pod.advancedschema.NullContentHandler;
import com.ibm.autonomic.policy.pod.advancedschema.utils.TopLevelTable;
import com.ibm.autonomic.policy.pod.common.PODLogger;

import java.util.StringTokenizer;

import org.apache.xerces.xni.Augmentations;
import org.apache.xerces.xni.QName;
import org.apache.xerces.xni.XMLAttributes;
import org.apache.xerces.xni.XMLString;
import org.w3c.dom.Node;

public class DecisionNameAnalyzer extends ElementAnalyzer {
	 static final String COPYRIGHT_NOTICE_DecisionNameAnalyzer = "(C) Copyright IBM Corp. 2004, 2005";
	 static final String CMVC_ID_DecisionNameAnalyzer = "$Header: /cvsroot/pmac/pod/src/com/ibm/autonomic/policy/pod/advancedschema/analyzers/DecisionNameAnalyzer.java,v 1.2 2005/05/13 18:47:17 devuser Exp $"; 
	 static final String VERSION_DecisionNameAnalyzer = "File version $Revision: 1.2 $, last changed $Date: 2005/05/13 18:47:17 $";

    static final String CLASSNAME = DecisionNameAnalyzer.class.getName();
    private static final String policyName = "Policy";
    private static final String decisionNameAttributeName = "decisionName";
    
    private IPolicyLogger logger = PODLogger.getLogger();
    
    /**
     * The handler object is not kept here; later events reach the active handler only through the
     * inherited contentHandler field.
     */
    public DecisionNameAnalyzer() {
        new RootContentHandler(this);
    }
    
     public void startElement( TopLevelTable table, Node currentNode, QName element, 
                            	XMLAttributes atts, Augmentations augs ) {
         String	methodName = "startElement(Hashtable, Node, QName, XMLAttributes, Augmentations)";
         super.startElement(table, currentNode, element, atts, augs);
         contentHandler.startElement(element, atts, augs);
         logger.exit(CLASSNAME, methodName);
    }
    /**
     * Text content is ignored, since only the attribute value is checked.
     */
    public void characters( XMLString text, Augmentations augs ) {}
    public void endElement(  QName element, Augmentations augs ) {
        contentHandler.endElement(element, augs);
    }
    public void endDocument( Augmentations augs ) {       
    }
    
    private class RootContentHandler extends BaseContentHandler {
        
        private Node currentElement;
        private StringTokenizer tokenizer;
        
        public RootContentHandler(ElementAnalyzer analyzer) {
            super(analyzer);
        }
        
        public void startElement( QName element, XMLAttributes atts, Augmentations augs) {
            String	methodName = "startElement(Hashtable, Node, QName, XMLAttributes, Augmentations)";
            logger.entry(CLASSNAME, methodName, new Object[] {element, atts, augs});
          
            // All three tests must hold: the name has a prefix, the node's namespace is the 1.2
            // policy language URI, and the local name is Policy. An unprefixed Policy element
            // falls through to the NullContentHandler below.
            if (element.prefix != null && currentNode.getNamespaceURI().equals("http://www.ibm.com/namespaces/autonomic/policy/language/1.2")
                    && element.localpart.equals(policyName)) {
                        String decisionName = atts.getValue(decisionNameAttributeName);
                        if (decisionName != null) {
                            // The default delimiters are space, tab, newline, carriage return and
                            // form feed. So "Check Load" gives two tokens and "CheckLoad" gives
                            // one, while an empty value gives zero tokens and passes the later
                            // test.
                            StringTokenizer tokenizer = new StringTokenizer(decisionName);
                                // Records the Policy node so that a later failure can be attached
                                // to it.
                                currentElement = analyzer.getCurrentNode();
                                new PolicyContentHandler(analyzer, tokenizer, currentElement);
                    logger.exit(CLASSNAME, methodName);
                    return;
                }
            }
            // Any other element, or a Policy without decisionName, gets a handler that skips its
            // content.
            new NullContentHandler(analyzer);
            logger.exit(CLASSNAME, methodName);
        }
        
        public void endElement(QName element, Augmentations augs) {
            String	methodName = "startElement(Hashtable, Node, QName, XMLAttributes, Augmentations)";
            logger.entry(CLASSNAME, methodName, new Object[] {element, augs});
            // Only a raised flag produces failure text, and that text is attached to the Policy
            // node recorded in startElement.
            if (analyzer.isViolation())
                analyzer.setFailureText(currentElement, analyzer.getTable(4));
            }
    }
    
    private class PolicyContentHandler extends BaseContentHandler {
      
        private StringTokenizer tokenizer;
        private Node currentElement;
        
        public PolicyContentHandler (ElementAnalyzer analyzer, StringTokenizer tokenizer, Node currentElement) {
            super(analyzer);
            this.tokenizer = tokenizer;
            this.currentElement = currentElement;
        }
        
        /**
         * Base end handling runs first, then the token count test. The tokenizer is never
         * advanced, so countTokens still covers the whole attribute value.
         */
        public void endElement (QName element, Augmentations augs) {
            String	methodName = "startElement(Hashtable, Node, QName, XMLAttributes, Augmentations)";
            logger.entry(CLASSNAME, methodName, new Object[]{element, augs});
            super.endElement(element, augs);
            
            // check to make sure there is no white space in the decisionName
            if (tokenizer != null && tokenizer.countTokens() > 1)
                analyzer.setViolation(true);
            logger.exit(CLASSNAME, methodName);    
        }
    }
}
