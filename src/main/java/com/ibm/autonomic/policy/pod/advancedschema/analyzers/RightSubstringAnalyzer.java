/*
 * Checks RightSubstring elements in the policy expressions 1.2 namespace. A Direction child of
 * LeftToRight is a violation, and the first parameter must come from the StringExpression
 * substitution group and the second from NumericExpression, with SensorElement accepted in either
 * position. Events reach the active content handler through the analyzer. A RootContentHandler
 * waits for a RightSubstring start, then creates a RightSubstringContentHandler that classifies
 * each child from its schema declaration and skips the child's descendants. When an element end
 * reaches that handler, it checks the collected types and records the RightSubstring node as
 * failure text on any violation.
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

public class RightSubstringAnalyzer extends ElementAnalyzer {

    static final String COPYRIGHT_NOTICE_RightSubstringAnalyzer = "(C) Copyright Example Corp. 2004, 2005";

    static final String CMVC_ID_RightSubstringAnalyzer = "$Header: /cvsroot/pmac/pod/src/com/ibm/autonomic/policy/pod/advancedschema/analyzers/RightSubstringAnalyzer.java,v 1.2 2005/05/13 18:47:17 devuser Exp $";

    static final String VERSION_RightSubstringAnalyzer = "File version $Revision: 1.2 $, last changed $Date: 2005/05/13 18:47:17 $";

    static final String CLASSNAME = RightSubstringAnalyzer.class.getName();

    private static final String rightSubstringName = "RightSubstring";

    /**
     * These are the type codes stored in parameterType; none is 0, so an unfilled slot matches no
     * type.
     */
    private static final int intType = 1;

    private static final int stringType = 2;

    private static final int sensorType = 3;

    /**
     * This is the expected type for each parameter position: string for the first, numeric for the
     * second.
     */
    private int[] preferredType = { stringType, intType };

    private IPolicyLogger logger = PODLogger.getLogger();

    public RightSubstringAnalyzer() {
        RootContentHandler rootContentHandler = new RootContentHandler(this);;
    }

    public void startElement(TopLevelTable topLevelTable, Node currentNode, QName element, XMLAttributes attributes, Augmentations augmentations) {
        String methodName = "startElement(Hashtable, Node, QName, XMLAttribute, Augmentations)";
        logger.entry(CLASSNAME, methodName, new Object[] { topLevelTable, currentNode, element, attributes, augmentations });

        super.startElement(topLevelTable, currentNode, element, attributes, augmentations);
        contentHandler.startElement(element, attributes, augmentations);
        logger.exit(CLASSNAME, methodName);
    }

    public void endElement(QName element, Augmentations augmentations) {
        contentHandler.endElement(element, augmentations);
    }

    public void characters(XMLString text, Augmentations augs) {
        contentHandler.characters(text, augs);
    }

    /**
     * Document end is passed to whichever handler is active at that point.
     */
    public void endDocument(Augmentations augs) {
        contentHandler.endDocument(augs);
    }

    /*
     * Here is the top level of the RightSubstringAnalyzer.  We stay in this content handler
     * until we see a <RightSubstring> element, at which point we pass control to a new
     * RightSubstringContentHandler.
     */
    private class RootContentHandler extends BaseContentHandler {

        private Node currentElement;

        public RootContentHandler(ElementAnalyzer analyzer) {
            super(analyzer);
        }

        public void startElement(QName element, XMLAttributes attributes, Augmentations augmentations) {
            String methodName = "startElement(Hashtable, Node, QName, XMLAttribute, Augmentations)";

            logger.entry(CLASSNAME, methodName, new Object[] { topLevelTable, currentNode, element, attributes, augmentations });
            super.startElement(element, attributes, augmentations);
            // No prefix test is made here, and super.startElement runs first. Because it is
            // written as constant.equals(...), the test is simply false for a node with no
            // namespace URI.
            if (("http://www.ibm.com/namespaces/autonomic/policy/expressions/1.2".equals(currentNode.getNamespaceURI()))
                    && (element.localpart.equals(rightSubstringName))) {
                // The new handler captures the current node itself, so only the analyzer is
                // passed.
                new RightSubstringContentHandler(analyzer);
                logger.exit(CLASSNAME, methodName);
            } else {
                logger.exit(CLASSNAME, methodName);
            }
        }

        public void endElement(QName element, Augmentations augmentations) {

        }
    }

    /*
     * Handles the children of a <RightSubstring> element.  A left-to-right Direction is a
     * violation.  The substitution groups of the first two parameters are recorded and
     * checked against the preferred types when the element ends.
     */
    private class RightSubstringContentHandler extends BaseContentHandler {

        private Node currentElement;

        private int parameterCount = 0;

        /**
         * There are two slots, one for each checked parameter. Java fills them with 0, so a
         * missing parameter fails the check in endElement.
         */
        private int[] parameterType = new int[2];

        public RightSubstringContentHandler(ElementAnalyzer analyzer) {
            super(analyzer);
            // This is captured once at construction; it is the RightSubstring element that the
            // failure text will name.
            currentElement = analyzer.getCurrentNode();
        }

        public void startElement(QName element, XMLAttributes attributes, Augmentations augmentations) {
            String methodName = "startElement(Hashtable, Node, QName, XMLAttribute, Augmentations)";

            logger.entry(CLASSNAME, methodName, new Object[] { topLevelTable, currentNode, element, attributes, augmentations });
            super.startElement(element, attributes, augmentations);
            // A Direction child is checked only for its attribute and does not advance
            // parameterCount, so it takes up no parameter position.
            if (("http://www.ibm.com/namespaces/autonomic/policy/expressions/1.2".equals(currentNode.getNamespaceURI())) && (element.localpart.equals("Direction"))) {
                String direction = attributes.getValue("direction");
                if (direction.equals("LeftToRight")) {
                    //a left-to-right direction is a violation
                    analyzer.setViolation(true);
                }
            } else {
                // The type of any other child comes from the post-schema-validation item that
                // Xerces attaches under this key, so the check depends on the parse running with
                // schema validation.
                ElementPSVImpl elementPSV = (ElementPSVImpl) augmentations.getItem("ELEMENT_PSVI");

                XSElementDecl elementDecl = VersionResolver.getElementDecl(elementPSV);
                // The head of the element's substitution group identifies its expression kind. For
                // example, a child declared in the StringExpression group fills the current slot
                // with stringType.
                XSElementDecl substitutionGroup = elementDecl.fSubGroup;

                if (substitutionGroup != null) {
                    if (substitutionGroup.fName.equals("StringExpression")) {
                        parameterType[parameterCount] = stringType;
                    } else if (substitutionGroup.fName.equals("NumericExpression")) {
                        parameterType[parameterCount] = intType;
                    } else if (substitutionGroup.fName.equals("SensorElement")) {
                        parameterType[parameterCount] = sensorType;
                    } else {
                        //We have something besides the ones above, and it's an error
                        analyzer.setViolation(true);
                    }
                } else { //we have no substitution group.  That's an error.
                    analyzer.setViolation(true);
                }
                // This is incremented even after a violation, so later children still land in
                // their own positions.
                parameterCount++;
            }
            NullContentHandler ch = new NullContentHandler(analyzer); //there may be more children, but we don't care.
            logger.exit(CLASSNAME, methodName);
        }

        /**
         * Text content inside a RightSubstring element is ignored.
         */
        public void characters(XMLString text, Augmentations augs) {
        }

        public void endElement(QName element, Augmentations augmentations) {
            String methodName = "endElement(QName, Augmentations)";
            logger.entry(CLASSNAME, methodName, new Object[] { element, augmentations });

            super.endElement(element, augmentations);

            int i = 0;
            // The loop stops at the first position that is neither a sensor nor the preferred
            // type. For example, String then Numeric gives {2,1}, which matches {2,1}, so i
            // reaches 2. Numeric then String gives {1,2} and stops at i=0. A single String child
            // leaves {2,0} and stops at i=1.
            for (i = 0; (i < 2) && (parameterType[i] == sensorType || parameterType[i] == preferredType[i]); i++) {
                //do nothing
            };

            if (i < 2) { //That means that we found something that wasn't allowable.
                analyzer.setViolation(true);
            }

            // This also covers violations from a Direction child or an unknown substitution group;
            // the report names the RightSubstring element, not the child.
            if (analyzer.isViolation()) {
                analyzer.setFailureText(currentElement);
            }

            logger.exit(CLASSNAME, methodName);
        }
    }
}
