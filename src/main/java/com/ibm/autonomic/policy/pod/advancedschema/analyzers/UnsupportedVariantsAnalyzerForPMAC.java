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

// This class analyzes for unsupported variants for PMAC
// 		  i.e. conversion and XPath functions whose arguments are
//			   of an unsupported expression type
public class UnsupportedVariantsAnalyzerForPMAC extends ElementAnalyzer {

    /**
     * Release and revision strings are held as constants and are not read anywhere in this class.
     */
    static final String COPYRIGHT_NOTICE =
            "(C) Copyright Example Corp. 2004, 2005";

    static final String CMVC_ID =
            "$Header: /cvsroot/pmac/pod/src/com/ibm/autonomic/policy/pod/advancedschema/analyzers/UnsupportedVariantsAnalyzerForPMAC.java,v 1.2 2005/05/13 18:47:17 devuser Exp $";

    static final String VERSION =
            "File version $Revision: 1.2 $, last changed $Date: 2005/05/13 18:47:17 $";

    static Class unsupportedVariantsAnalyzerForPMACClass;

    /**
     * Loads this class once and caches it in unsupportedVariantsAnalyzerForPMACClass. The name is
     * the class label used in all logging calls.
     */
    static final String CLASSNAME =
            (unsupportedVariantsAnalyzerForPMACClass == null
            ? (unsupportedVariantsAnalyzerForPMACClass = class$(
            		"com.ibm.autonomic.policy.pod."
                    + "advancedschema.analyzers.UnsupportedVariantsAnalyzerForPMAC"))
            : unsupportedVariantsAnalyzerForPMACClass).getName();
	
	//names of functions that we are looking for
    private static final String[] functionNames = new String[] {
            "ToBoolean", "ToString", "ToShort", "ToFloat", "ToInt", "ToDouble",
            "ToLong", "XPathShortExpression", "XPathLongExpression",
            "XPathFloatExpression"
    };

	//masks that we use for these functions
    private static final int checkBoolean = 0x01;

    /**
     * These are independent bit flags. A function's mask is the OR of the argument types that are
     * not allowed for it.
     */
    private static final int checkString = 0x02;

    private static final int checkNumeric = 0x04;

    private static final int checkXML = 0x08;

    /**
     * Entries line up by index with functionNames, so both arrays must keep the same length and
     * order. For example, ToBoolean at index 0 gets checkString | checkNumeric = 0x06, which
     * rejects string and numeric arguments but allows boolean ones.
     */
    private static final int[] checkMasks = new int[] { checkString
            | checkNumeric, // toBoolean
            checkBoolean, // toString
            checkString | checkNumeric, // toShort
            checkString | checkNumeric, // toFloat
            checkNumeric, // toInt
            checkNumeric, // toDouble
            checkString | checkNumeric, // toLong
            checkXML, // XPathShortExpression
            checkXML, // XPathLongExpression
            checkXML, // XPathFloatExpression
    };

    private IPolicyLogger logger = PODLogger.getLogger();

    /**
     * The handler is not stored here. Events are routed through contentHandler, so this
     * construction is relied on to make the root handler current.
     */
    public UnsupportedVariantsAnalyzerForPMAC() {
        super();
        new RootContentHandler(this);
    }

    public void startElement(TopLevelTable topLevelTable, Node currentNode,
            QName element, XMLAttributes attBuffer, Augmentations augmentations) {
        super.startElement(topLevelTable, currentNode, element, attBuffer,
                augmentations);
        contentHandler.startElement(element, attBuffer, augmentations);

    }

    public void endElement(QName element, Augmentations augmentations) {
        contentHandler.endElement(element, augmentations);
    }

    public void characters(XMLString text, Augmentations augs) {
        contentHandler.characters(text, augs);
    }

    public void endDocument(Augmentations augs) {
        contentHandler.endDocument(augs);
    }

    //WARNING: this class is not thread-safe. One should NOT share
	//instances of this class amongst analyzers.
    private class CheckTypeContentHandler extends BaseContentHandler {
        private int mask;

        /**
         * The mask is fixed per function occurrence. A new handler is built for each matching
         * function element.
         */
        public CheckTypeContentHandler(ElementAnalyzer analyzer, int mask) {
            super(analyzer);
            this.mask = mask;
        }

        /**
         * Flags the argument of a function if its substitution group is one
         * of the types selected by the mask.
         */
        public void startElement(QName element, XMLAttributes attBuffer,
                Augmentations augmentations) {
            String methodName = "startElement(Hashtable, Node, QName, XMLAttribute, Augmentations)";
            logger.entry(CLASSNAME, methodName, new Object[] {
                    topLevelTable, currentNode, element, attBuffer,
                    augmentations });

            super.startElement(element, attBuffer, augmentations);

            // get the ElementPSVI from the Augmentations
            ElementPSVImpl elementPSVI = (ElementPSVImpl) augmentations
                    .getItem("ELEMENT_PSVI");

            // get the element declaration
            XSElementDecl elemDecl = VersionResolver
                    .getElementDecl(elementPSVI);

            // check to see if the element is a substitution group. This is a special
            // case that certain schemas may be wrapped around a particular type.
            XSElementDecl subGroup = elemDecl.fSubGroup;
            if (subGroup != null) {
	            // Each bit is tested only against its own substitution-group name. The checkXML
	            // bit, unlike the others, flags any substitution group regardless of name. An
	            // argument that belongs to no substitution group is never flagged.
	            if ((mask & checkString) != 0
	                    && subGroup.fName.equals("StringExpression")) {
	                // this is a case of a wrapped (non-supported) string expression
	                analyzer.setViolation(true);
	            } else if ((mask & checkNumeric) != 0
	                    && subGroup.fName.equals("NumericExpression")) {
	                // this is a case of a wrapped (non-supported) numeric expression
	                
	                // set this as a violation
	                analyzer.setViolation(true);
	            } else if ((mask & checkBoolean) != 0
	                    && subGroup.fName.equals("BooleanExpression")) {
	                // this is a case of a wrapped (non-supported) Boolean expression
	                
	                // set this as a violation
	                analyzer.setViolation(true);
	            } else if ((mask & checkXML) != 0){
	                // any wrapped expression is unsupported for XPath functions
	                
	                // set this as a violation
	                analyzer.setViolation(true);
	            }
            }

            // Only the first child element of the function, its first argument, is examined.
            // Everything after it is skipped.
            new NullContentHandler(analyzer);
            logger.exit(CLASSNAME, methodName);
        }

        /**
         * Text before the first argument is discarded on purpose, so it never reaches the base
         * handler.
         */
        public void characters(XMLString text, Augmentations augs) {
            // We should always throw these characters away in this case.
        }

        /**
         * Trivial implementation of endElement -- if the element requires further
         * cleanup, this method must be overwritten (e.g. in a subsequent ContentHandler).
         */
        public void endElement(QName element, Augmentations augmentations) {
            super.endElement(element, augmentations);
        }
    }

    /**
     * This handler creates a CheckTypeContentHandler for the functions we are
     * looking for, and waits for an EndTag to occur.
     */
    private class RootContentHandler extends BaseContentHandler {
        private Node currentElement;

        public RootContentHandler(ElementAnalyzer analyzer) {
            super(analyzer);
        }

        /**
         * Creates a CheckTypeContentHandler
         * 
         */
        public void startElement(QName element, XMLAttributes attBuffer,
                Augmentations augmentations) {

            String methodName = "startElement(Hashtable, Node, QName, XMLAttribute, Augmentations)";
            logger.entry(CLASSNAME, methodName, new Object[] {
                    topLevelTable, currentNode, element, attBuffer,
                    augmentations });

            super.startElement(element, attBuffer, augmentations);

            // A match requires both a prefix and a current node in the expressions namespace
            // tested below. An unprefixed function element is never checked.
            if (element.prefix != null
                    && currentNode.getNamespaceURI()
                            .equals("http://www.ibm.com/namespaces/autonomic/policy/expressions/1.2")) {
                // The loop does not break, but the names in functionNames are distinct, so at most
                // one entry matches.
                for (int i = 0; i < functionNames.length; i++) {
                    if (element.localpart.equals(functionNames[i])) {
                        // we found one of the hits -- create a new
                        // CheckTypeContentHandler
                        // Note: we don't need to set the contentHandler to this
                        // because we don't need to call a subsequent handler.
                        new CheckTypeContentHandler(analyzer, checkMasks[i]);

                        // This captures the function element, not its argument. The failure text
                        // then replaces the whole function call.
                        currentElement = analyzer.getCurrentNode();

                    }
                }
            }
            logger.exit(CLASSNAME, methodName);
        }

        /**
         * Records the failure text for the flagged element if a violation
         * was found.
         */
        public void endElement(QName element, Augmentations augmentations) {
            String methodName = "endElement(QName, Augmentations)";
            logger.entry(CLASSNAME, methodName, new Object[] { element,
                    augmentations });

            // if we've found a violation, we just replace this element with
            // the new text.
            if (analyzer.isViolation()) {
                // currentElement is the last matched function node. It is null if no function
                // element was seen.
                this.analyzer.setFailureText(currentElement);
            }

            logger.exit(CLASSNAME, methodName);
        }
    }

    /**
     * Resolves a class by name and rethrows ClassNotFoundException as NoClassDefFoundError,
     * keeping the original exception as its cause.
     */
    static Class class$(String className) {
        Class loaded = null;
        try {
            loaded = Class.forName(className);
        } catch (ClassNotFoundException e) {
            throw (NoClassDefFoundError) new NoClassDefFoundError()
                    .initCause(e);
        }
        return loaded;
    }
}
