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

/**
 * Examine the conversion functions that use variant types:
 * a violation is flagged when the parameter of such a function
 * belongs to a substitution group the UI does not support for it.
 */

public class UnsupportedVariantsAnalyzerForUI 
    extends ElementAnalyzer
{

    static final String COPYRIGHT_NOTICE_UnsupportedVariantsAnalyzerForUI =
        "(C) Copyright IBM Corp. 2004, 2005";
    static final String CMVC_ID_UnsupportedVariantsAnalyzerForUI =
        "$Header: /cvsroot/pmac/pod/src/com/ibm/autonomic/policy/pod/advancedschema/analyzers/UnsupportedVariantsAnalyzerForUI.java,v 1.2 2005/05/13 18:47:17 devuser Exp $";
    static final String VERSION_UnsupportedVariantsAnalyzerForUI =
        "File version $Revision: 1.2 $, last changed $Date: 2005/05/13 18:47:17 $";

    static final String CLASSNAME =
        UnsupportedVariantsAnalyzerForUI.class.getName();
    
    /**
     * Each name's index selects its mask in checkMasks, so the two arrays must stay in the same
     * order.
     */
    private static final String functionNames[] = { "ToBoolean",
                                                    "ToString",
                                                    "ToShort",
                                                    "ToFloat",
                                                    "ToInt",
                                                    "ToDouble",
                                                    "ToLong",
    };
    /*
      Bit patterns for unsupported parameter types.
     */
    private static final int checkBoolean = 0x0001;
    private static final int checkString  = 0x0002;
    private static final int checkNumeric = 0x0004;
    private static final int checkXML     = 0x0008;

    /**
     * Each entry combines the flags for the function at the same index. For example, ToBoolean =
     * 0x0002 + 0x0004 = 0x0006, which flags parameters from the string and numeric groups.
     */
    private static final int checkMasks[] = {
        checkString + checkNumeric, // ToBoolean
        checkBoolean, // ToString
        checkString + checkNumeric, // ToShort
        checkString + checkNumeric, // ToFloat
        checkNumeric, // ToInt
        checkNumeric, // ToDouble
        checkString + checkNumeric, // ToLong
        checkXML,
        checkXML,
        checkXML,
    };

    private IPolicyLogger logger = PODLogger.getLogger();


    /**
     * Creates a new <code>UnsupportedVariantsAnalyzerForUI</code> instance.
     *
     */
    public UnsupportedVariantsAnalyzerForUI()
    {
        // create the root content handler
        new RootContentHandler(this);
    }

    /**
     * The superclass call comes first so that the analyzer's node state is current before the
     * active content handler sees the element.
     */
    @Override public void startElement(TopLevelTable topLevelTable, Node currentNode, QName elem, XMLAttributes attrs, Augmentations augs)
    {
        super.startElement(topLevelTable, currentNode, elem, attrs, augs);
        // Events go to whichever content handler is current. Creating a handler makes it current,
        // as the comments in the handlers below rely on.
        contentHandler.startElement(elem, attrs, augs);
    }

    @Override public void endElement(QName elem, Augmentations augs)
    {
        contentHandler.endElement(elem, augs);
    }

    @Override public void characters(XMLString text, Augmentations augs)
    {
        contentHandler.characters(text, augs);
    }

    @Override public void endDocument(Augmentations augs)
    {
        contentHandler.endDocument(augs);
    }

    /**
     * RootContentHandler looks for the conversion function tags.
     * It has two sub-handlers: NullContentHandler and CheckTypeContentHandler.
     * NullContentHandler should handle all unimportant tags for current handler
     * CheckTypeContentHandler checks the type of the function parameter
     */
    private class RootContentHandler extends BaseContentHandler
    {
        private Node currentElement;

        public RootContentHandler(ElementAnalyzer analyzer)
        {
            // pass analyzer object to super class constructor
            super(analyzer);
        }

        public void startElement(QName elem, XMLAttributes attrs, Augmentations augs)
        {
            final String methodName =
                "startElement(Hashtable, Node, QName, XMLAttribute, Augmentations)";
            //fix me. debug info input arguments
            logger.entry(CLASSNAME, methodName, 
                         new Object[] {topLevelTable, currentNode, elem, attrs, augs});

            //see comments for super class method
            super.startElement(elem, attrs, augs);
           
            // Only prefixed elements in the 1.2 expressions namespace are checked. currentNode
            // must carry a namespace URI here, or the equals call throws.
            if(elem.prefix != null
               && currentNode.getNamespaceURI().equals("http://www.ibm.com/namespaces/autonomic/policy/expressions/1.2")
               )
            {
                // The loop does not break, but the names are distinct, so at most one handler is
                // created per element.
                for (int i=0; i<functionNames.length; i++)
                    if(elem.localpart.equals(functionNames[i])) {

                        //create checkType handler for a new level
                        new CheckTypeContentHandler(analyzer, checkMasks[i]);
                        
                        //store current elements for error diagnostic location
                        currentElement = analyzer.getCurrentNode();
                    }
            }
            
            logger.exit(CLASSNAME, methodName);
        }

        public void endElement(QName elem, Augmentations augs)
        {
            final String methodName =
                "endElement(QName, Augmentations)";
            //fix me. debug info input arguments
            logger.entry(CLASSNAME, methodName,
                         new Object[] {elem, augs});
            
            //violation of condition detected
            if(analyzer.isViolation())
                analyzer.setFailureText(currentElement);

            logger.exit(CLASSNAME, methodName);
        }

    }

    /**
     * CheckTypeContentHandler checks the substitution group
     * of the parameter element of the function.
     */
    private class CheckTypeContentHandler extends BaseContentHandler {

        /**
         * Flag bits from checkMasks for the function that owns this parameter.
         */
        private int mask;
        
        public CheckTypeContentHandler( ElementAnalyzer analyzer, int mask)
        {
            // pass analyzer object to super class constructor
            super(analyzer);
            this.mask = mask;
        }

        public void startElement(QName elem, XMLAttributes attrs, Augmentations augs)
        {
            final String methodName =
                "startElement(Hashtable, Node, QName, XMLAttribute, Augmentations)";
            //fix me. debug info input arguments
            logger.entry(CLASSNAME, methodName,
                         new Object[] {topLevelTable, currentNode, elem, attrs, augs});

            //see comments for super class method
            super.startElement(elem, attrs, augs);

            //the element declaration is taken from the PSVI
            ElementPSVImpl psvi = (ElementPSVImpl) (augs.getItem("ELEMENT_PSVI"));
            // This needs the ELEMENT_PSVI augmentation, so the parse must run with schema
            // validation that supplies it.
            XSElementDecl decl = VersionResolver.getElementDecl( psvi);
            //get the substitution group
            XSElementDecl group = decl.fSubGroup;

            // A parameter that is not in any substitution group is never flagged.
            if( group != null)
            {
                 // Only the first matching branch applies. A checkXML mask flags a parameter in
                 // any group, whatever its name. For example, ToInt (0x0004) flags a
                 // NumericExpression parameter but not a StringExpression one.
                 if(((mask & checkString) != 0)
                    && group.fName.equals("StringExpression"))
                    analyzer.setViolation( true);

                else if(((mask & checkNumeric) != 0)
                            && group.fName.equals("NumericExpression"))
                    analyzer.setViolation( true);

                else if(((mask & checkBoolean) != 0)
                        && group.fName.equals("BooleanExpression"))
                    analyzer.setViolation( true);
                
                else if((mask & checkXML) != 0)
                    analyzer.setViolation(true);
                                
            }
            
            //create null content handler in order not to switch a content handler
            // till the endElement 
            new NullContentHandler(analyzer);
            
            logger.exit(CLASSNAME, methodName);
        }

        /**
         * Text inside the parameter has no bearing on its type.
         */
        public void characters(XMLString text, Augmentations augs)
        {
            //character content is ignored
        }

        public void endElement(QName elem, Augmentations augs)
        {
            super.endElement(elem, augs);
        }

    }


}
