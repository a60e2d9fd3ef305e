/*
 * Validates each MiddleSubstring expression in the expressions 1.2 namespace. The expression must
 * not have a RightToLeft Direction child and must have exactly three typed operands, in the order
 * string, numeric, numeric, with a sensor element allowed in any position. RootContentHandler
 * watches start tags and creates a MiddleSubstringContentHandler when one names MiddleSubstring.
 * That handler records the node, maps each operand child to a type code through the substitution
 * group in its schema declaration, and gives the child's content to a NullContentHandler. At its
 * end event the codes are compared with preferredType, and a raised violation flag becomes failure
 * text on the MiddleSubstring node.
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

public class MiddleSubstringAnalyzer extends ElementAnalyzer {

     static final String COPYRIGHT_NOTICE_MiddleSubstringAnalyzer = "(C) Copyright IBM Corp. 2004, 2005";
	 static final String CMVC_ID_MiddleSubstringAnalyzer = "$Header: /cvsroot/pmac/pod/src/com/ibm/autonomic/policy/pod/advancedschema/analyzers/MiddleSubstringAnalyzer.java,v 1.2 2005/05/13 18:47:17 devuser Exp $";
	 static final String VERSION_MiddleSubstringAnalyzer = "File version $Revision: 1.2 $, last changed $Date: 2005/05/13 18:47:17 $";


    static final String CLASSNAME = MiddleSubstringAnalyzer.class.getName();
    private static final String elementName = "MiddleSubstring";
    /**
     * Type codes stored in parameterType. A slot that no operand reached keeps 0 and matches none
     * of them.
     */
    private static final int intType = 1;
    private static final int stringType = 2;
    private static final int sensorType = 3;

    /**
     * Expected types for the three operand slots: a string, then two numeric values.
     */
    private int[] preferredType = {stringType, intType, intType};
    private IPolicyLogger logger = PODLogger.getLogger();
       
    /**
     * The new handler is discarded here; the analyzer reaches it later only through
     * contentHandler.
     */
    public MiddleSubstringAnalyzer() {
        new RootContentHandler(this);
    }
    
    public void startElement( TopLevelTable table, Node currentNode, QName element, XMLAttributes atts, Augmentations augs ) {
        String methodName = "startElement(Hashtable, Node, QName, XMLAttribute, Augmentations)"; 
        logger.entry(CLASSNAME, methodName, new Object[] {table, currentNode, element, atts, augs});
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
        
        public void startElement(QName element, XMLAttributes atts, Augmentations augs)  {
            String methodName = "startElement(Hashtable, Node, QName, XMLAttribute, Augmentations)"; 
            logger.entry(CLASSNAME, methodName, new Object[] {topLevelTable, currentNode, element, atts, augs});           
            super.startElement(element, atts, augs);
        
            // The namespace comes from currentNode, not from the QName. With the literal on the
            // left, a missing namespace simply fails the test.
            if ("http://www.ibm.com/namespaces/autonomic/policy/expressions/1.2".equals(currentNode.getNamespaceURI())
                    && element.localpart.equals(elementName)) {
                new MiddleSubstringContentHandler(analyzer);
                currentElement = analyzer.getCurrentNode();
                logger.exit(CLASSNAME, methodName);
                return;
            }
            logger.exit(CLASSNAME, methodName);
        }
        /**
         * Nothing is checked at this level on end events.
         */
        public void endElement( QName element, Augmentations augs ) {}
        
    }
    
    private class MiddleSubstringContentHandler extends BaseContentHandler {
        private Node currentElement;
        /**
         * parameterCount counts operand children seen so far and selects the slot the next one
         * fills.
         */
        private int parameterCount = 0;
        private int[] parameterType = new int[3];
        
        public MiddleSubstringContentHandler(ElementAnalyzer analyzer) {
            super(analyzer);
            currentElement = analyzer.getCurrentNode();
        }
        
        public void startElement(QName element, XMLAttributes atts, Augmentations augs) {
            String methodName = "startElement(Hashtable, Node, QName, XMLAttribute, Augmentations)"; 
            logger.entry(CLASSNAME, methodName, new Object[] {topLevelTable, currentNode, element, atts, augs});
           

            super.startElement(element, atts, augs);
            // A Direction child only carries the direction attribute and takes no operand slot.
            if ("http://www.ibm.com/namespaces/autonomic/policy/expressions/1.2".equals(currentNode.getNamespaceURI()) &&
                   ( element.localpart.equals("Direction"))) {
                String direction = atts.getValue("direction");
                if (direction.equals("RightToLeft"))
                    analyzer.setViolation(true);    
            }
            else {
                // The schema declaration comes from the PSVI that Xerces attaches to the start
                // event under ELEMENT_PSVI.
                ElementPSVImpl elementPSV = (ElementPSVImpl)augs.getItem("ELEMENT_PSVI");
                XSElementDecl elementDecl = VersionResolver.getElementDecl(elementPSV);
                // The operand's kind is read from the name of its substitution group head. A
                // missing head or an unrecognised name raises the violation but still advances
                // parameterCount, so later operands shift to the following slots.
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
            // Operand children are not analysed further, so their content goes to a handler that
            // skips it.
            new NullContentHandler(analyzer);
            logger.exit(CLASSNAME, methodName);
        }
        
        public void characters( XMLString text, Augmentations augs ) {}
        
        public void endElement(QName element, Augmentations augs) {
            String methodName = "endElement(QName, Augmentations)";
            logger.entry(CLASSNAME, methodName, new Object[] {element, augs});
            super.endElement(element, augs);
            int i = 0;
            // i stops at the first slot that is neither a sensor nor its preferred type. {2,1,3}
            // passes because a sensor fits any slot. {2,2,1} stops at i = 1. Two operands give
            // {2,1,0}, which stops at i = 2 and is flagged.
            for (i = 0; ((i < 3) && (parameterType[i] == sensorType || parameterType[i] == preferredType[i])); i ++);
            if (i < 3)
                analyzer.setViolation(true);     
            
            // Any raised flag, whether from the direction, an operand group or this type check,
            // attaches failure text to the MiddleSubstring node recorded in the constructor.
            if (analyzer.isViolation()) {
                analyzer.setFailureText(currentElement);
            }
            logger.exit(CLASSNAME, methodName);
        }
    }
}
