/*
 * Checks each LeftSubstring expression in the expressions 1.2 namespace. Its Direction child must
 * not say RightToLeft. Its two operands must be, in order, a string expression and then a numeric
 * expression, though a sensor element is accepted in either slot. RootContentHandler waits for a
 * LeftSubstring start tag and creates a LeftSubstringContentHandler. That handler records the
 * LeftSubstring node, classifies each child by the substitution group of its schema declaration,
 * and hands the child's own content to a NullContentHandler. At its end event it compares the
 * recorded types with preferredType and, on any violation, sets failure text on the LeftSubstring
 * node.
 */
package com.ibm.autonomic.policy.pod.advancedschema.analyzers;

import com.ibm.autonomic.policy.common.logging.IPolicyLogger;
import com.ibm.autonomic.policy.pod.advancedschema.BaseContentHandler;
import com.ibm.autonomic.policy.pod.advancedschema.ElementAnalyzer;
import com.ibm.autonomic.policy.pod.advancedschema.NullContentHandler;
import com.ibm.autonomic.policy.pod.advancedschema.utils.TopLevelTable;
import com.ibm.autonomic.policy.pod.advancedschema.utils.VersionResolver;
import com.ibm.autonomic.policy.pod.common.PODLogger;

import org.apache.xerces.impl.xs.ElementPSVImpl;
import org.apache.xerces.impl.xs.XSElementDecl;
import org.apache.xerces.xni.Augmentations;
import org.apache.xerces.xni.QName;
import org.apache.xerces.xni.XMLAttributes;
import org.apache.xerces.xni.XMLString;
import org.w3c.dom.Node;

public class LeftSubstringAnalyzer extends ElementAnalyzer {
    static final String COPYRIGHT_NOTICE_LeftSubstringAnalyzer = "(C) Copyright IBM Corp. 2004, 2005";
	 static final String CMVC_ID_LeftSubstringAnalyzer = "$Header: /cvsroot/pmac/pod/src/com/ibm/autonomic/policy/pod/advancedschema/analyzers/LeftSubstringAnalyzer.java,v 1.2 2005/05/13 18:47:17 devuser Exp $";
	 static final String VERSION_LeftSubstringAnalyzer = "File version $Revision: 1.2 $, last changed $Date: 2005/05/13 18:47:17 $";
	 
    static final String CLASSNAME = LeftSubstringAnalyzer.class.getName();

    private static final String leftSubstringName = "LeftSubstring";
    /**
     * Operand type codes. The value 0, the int array default, means that a slot was never filled.
     */
    private static final int intType = 1;
    private static final int stringType = 2;
    private static final int sensorType = 3;
    
    /**
     * Expected type for operand 0 and operand 1, compared position by position in endElement.
     */
    private int[] preferredType = {stringType, intType};
    private IPolicyLogger logger = PODLogger.getLogger();
    
    /**
     * The handler object is not kept here; events reach it only through the inherited
     * contentHandler field.
     */
    public LeftSubstringAnalyzer() {
        new RootContentHandler(this);
    }
    
    public void startElement( TopLevelTable table, Node currentNode, QName element, XMLAttributes atts, Augmentations augs ) {
        String	methodName = "startElement(Hashtable, Node, QName, XMLAttribute, Augmentations)";
        logger.entry(CLASSNAME, methodName, new Object[]{table, currentNode, element, atts, augs});
        super.startElement(table, currentNode, element, atts, augs);
        contentHandler.startElement(element, atts, augs);
        logger.exit(CLASSNAME, methodName);
    }
    
    public void endElement(  QName element, Augmentations augs ) {
        contentHandler.endElement(element, augs);
    }
    
    public void characters( XMLString text, Augmentations augs ) {
        contentHandler.characters(text, augs);
    }
    public void endDocument( Augmentations augs ) {
        contentHandler.endDocument(augs);
    }
    
    private class RootContentHandler extends BaseContentHandler {
        private Node currentElement;

        public RootContentHandler(ElementAnalyzer analyzer) {
            super(analyzer);
        }
        
        public void startElement( QName element, XMLAttributes atts, Augmentations augs )  {
            String	methodName = "startElement(Hashtable, Node, QName, XMLAttribute, Augmentations)";
            logger.entry(CLASSNAME, methodName, new Object[] {topLevelTable, currentNode, element, atts, augs});
            super.startElement(element, atts, augs);
        
            // The constant is on the left side, so a node with no namespace fails the test instead
            // of throwing.
            if ("http://www.ibm.com/namespaces/autonomic/policy/expressions/1.2".equals(currentNode.getNamespaceURI())
                    && element.localpart.equals(leftSubstringName)) {
                new LeftSubstringContentHandler(analyzer);
                    logger.exit(CLASSNAME, methodName);
                    return;
                }
            logger.exit(CLASSNAME, methodName);
        }
        /**
         * End events are ignored at this level; the operand check runs in
         * LeftSubstringContentHandler.
         */
        public void endElement( QName element, Augmentations augs ) {}
    }
    
    private class LeftSubstringContentHandler extends BaseContentHandler {
        private Node currentElement;
        /**
         * parameterCount indexes parameterType and grows once for each child that is not a
         * Direction element.
         */
        private int parameterCount = 0;
        private int[] parameterType = new int[2];
        
        public LeftSubstringContentHandler(ElementAnalyzer analyzer) {
            super(analyzer);
           currentElement = analyzer.getCurrentNode();
        }

        public void startElement( QName element, XMLAttributes atts, Augmentations augs ) {
            String	methodName = "startElement(Hashtable, Node, QName, XMLAttribute, Augmentations)";
            logger.entry(CLASSNAME, methodName, new Object[] {topLevelTable, currentNode, element, atts, augs});
            super.startElement(element, atts, augs);
            // A Direction child is not an operand, so it neither fills a slot nor advances
            // parameterCount.
            if ("http://www.ibm.com/namespaces/autonomic/policy/expressions/1.2".equals(currentNode.getNamespaceURI())
                    && element.localpart.equals("Direction")) {
                String direction = atts.getValue("direction");
                if (direction.equals("RightToLeft"))
                    analyzer.setViolation(true);                
            }
            else {   
                // Xerces attaches post-schema-validation info under the ELEMENT_PSVI key, and
                // VersionResolver turns that info into the child's element declaration.
                ElementPSVImpl elementPSV = (ElementPSVImpl)augs.getItem("ELEMENT_PSVI");
                XSElementDecl elementDecl = VersionResolver.getElementDecl(elementPSV); 
                // fSubGroup is the head of the substitution group the child belongs to, and the
                // head's name decides the operand type. A child outside any group, or in another
                // group, is a violation but still uses up a slot.
                XSElementDecl subGroup = elementDecl.fSubGroup;
                if (subGroup != null) {
                    if (subGroup.fName.equals("StringExpression"))
                        parameterType[parameterCount] = stringType;
                    else if (subGroup.fName.equals("NumericExpression"))
                        parameterType[parameterCount] = intType;
                    else if (subGroup.fName.equals("SensorElement"))
                        parameterType[parameterCount] = sensorType;
                    else
                        analyzer.setViolation(true);
                }
                else
                    analyzer.setViolation(true);
                parameterCount ++;
            }
            // The child's own content is not examined; a NullContentHandler takes over for it.
            new NullContentHandler(analyzer);
            logger.exit(CLASSNAME, methodName);            
        }
        
        public void characters( XMLString text, Augmentations augs ) {}
        public void endElement( QName element, Augmentations augs ) {
            String	methodName = "endElement(QName, Augmentations)";
            logger.entry(CLASSNAME, methodName, new Object[]{element, augs});
            super.endElement(element, augs);
            int i = 0;
            // The loop stops at the first slot that is neither a sensor nor the preferred type. A
            // string operand followed by a numeric one gives {2,1}, so i reaches 2 and nothing is
            // flagged. Numeric then string gives {1,2}, so i stops at 0. A single operand leaves
            // slot 1 at 0, so i stops at 1.
            for (i = 0; ((i < 2) && (parameterType[i] == sensorType || parameterType[i] == preferredType[i])); i ++);
            if (i < 2)
                analyzer.setViolation(true);     
            
            // Failure text is set on the recorded LeftSubstring node whatever raised the flag: a
            // RightToLeft direction, an unknown operand group or a type mismatch.
            if (analyzer.isViolation()) {
                analyzer.setFailureText(currentElement);
            }
            logger.exit(CLASSNAME, methodName);
        }
    }
}
