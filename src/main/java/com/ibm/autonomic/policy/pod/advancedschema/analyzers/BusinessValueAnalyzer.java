package com.ibm.autonomic.policy.pod.advancedschema.analyzers;

import com.ibm.autonomic.policy.common.logging.IPolicyLogger;
import com.ibm.autonomic.policy.common.logging.Severity;
import com.ibm.autonomic.policy.pod.advancedschema.AdvancedSchemaConstants;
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
 * This class implements an analyzer for the following section of the POD
 * schemas.
 * 
 * <pre>
 * <!-- Define the top-level structure for a policy. 
 *        Each policy binding consists of one or more priorities. 
 * -->
 * <xs:element name="PolicyBinding">
 *       <xs:complexType>
 *        <xs:sequence>
 *              ...
 *                      <xs:element ref="pd:BusinessValue" minOccurs="0"/>
 *              ...
 *        </xs:sequence>
 *        </xs:complexType>
 *    </xs:element>
 * 
 *  . . .
 *  <xs:element name="BusinessValue" type="pd:BusinessValueType">
 *         <xs:annotation>
 *             <xs:documentation>Represents the business importance of a policy</xs:documentation>
 *         </xs:annotation>
 *     </xs:element>
 * 
 *  . . .
 *  <xs:complexType name="BusinessValueType">
 *         <xs:choice>
 *             <xs:element ref="pd:NumericExpression"/>
 *             <xs:element ref="pd:Importance"/>
 *         </xs:choice>
 *     </xs:complexType>
 *     
 *  . . . <xs:element name="NumericExpression" type="pd:NumericExpressionType" 
 *                  substitutionGroup="pd:ScalarExpression" abstract="true">
 *         <xs:annotation>
 *             <xs:documentation>Represents a numeric scalar expression</xs:documentation>
 *         </xs:annotation>
 *     </xs:element>
 * 
 *  . . .
 *   <xs:complexType name="NumericExpressionType">
 *         </xs:complexType>
 * 
 * + . . .
 *  <xs:element name="IntConstant" type="xs:integer" substitutionGroup="pd:NumericExpression">
 *         <xs:annotation>
 *             <xs:documentation>Represents an integer numeric value (may be positive or negative)</xs:documentation>
 *         </xs:annotation>
 *     </xs:element>
 *   . . .
 * 
 *  . . .
 *   <xs:element name="Importance" type="pd:ImportanceType">
 *         <xs:annotation>
 *             <xs:documentation>Represents a non-inherent value of a policy</xs:documentation>
 *         </xs:annotation>
 *     </xs:element>
 * 
 *  . . .
 *   <xs:complexType name="ImportanceType">
 *         <xs:simpleContent>
 *             <xs:extension base="pd:ImportanceEnumeration"/>
 *         </xs:simpleContent>
 *     </xs:complexType>
 * 
 *  . . .
 *     <xs:simpleType name="ImportanceEnumeration">
 *         <xs:annotation>
 *             <xs:documentation>High, medium, low, and no_value are allowable values for Importance attributes. 
 *             The value "no_value" means that the stated importance (or lack thereof) has no impact on the computation 
 *             of whether this policy should take precedence or not. Any other non-inherent value considered important 
 *             in the future would be applied in the enumeration.</xs:documentation>
 *         </xs:annotation>
 *         <xs:restriction base="xs:NMTOKEN">
 *             <xs:enumeration value="high"/>
 *             <xs:enumeration value="medium"/>
 *             <xs:enumeration value="low"/>
 *             <xs:enumeration value="no_value"/>
 *         </xs:restriction>
 *     </xs:simpleType>
 * </pre>
 * 
 * @see Analyzer
 * @see ElementAnalyzer
 */
public class BusinessValueAnalyzer extends ElementAnalyzer
{

    static final String COPYRIGHT_NOTICE_BusinessValueAnalyzer = "(C) Copyright Sample Vendor 2004, 2005";

    static final String CMVC_ID_BusinessValueAnalyzer =
            "$Header: /cvsroot/pmac/pod/src/com/ibm/autonomic/policy/pod/advancedschema/analyzers/BusinessValueAnalyzer.java,v 1.2 2005/05/13 18:47:17 devuser Exp $";

    static final String VERSION_BusinessValueAnalyzer = "File version " + "$Revision: 1.2 $" + ", last changed "
            + "$Date: 2005/05/13 18:47:17 $";

    /** Name of class */
    static final String CLASSNAME = BusinessValueAnalyzer.class.getName();

    /** Tag name for BusinessValue element */
    private static final String businessValueName = "BusinessValue";

    /**
     * Shared by the inner content handlers, which log through the outer analyzer.
     */
    private IPolicyLogger logger;

    /**
     * Constructor
     */
    public BusinessValueAnalyzer()
    {
        super();
        logger = PODLogger.getLogger();
        // Constructing the handler installs it as the active content handler; the root handler is
        // the starting state.
        new RootContentHandler(this);
    }

    /**
     * Given an element in the document being analyzed, set the "current node"
     * to be this element and invoke the underlying content handler.
     * @param topLevelTable		Table of identifiers (needed for sequence analysis)
     * @param currentNode 	Node of interest.
     * @param element 			Name of the element
     * @param attributes 		Any attributes specified on the element.
     * @param augmentations	Information for this element.
     */
    public void startElement(TopLevelTable topLevelTable, Node currentNode, QName element,
            XMLAttributes attributes, Augmentations augmentations)
    {
        //	**********************************************
        //	Get logger and trace method entry.
        String methodName = "startElement(Hashtable, Node, QName, XMLAttribute, Augmentations)";
        logger.entry(CLASSNAME, methodName, new Object[]{ topLevelTable, currentNode,
                element, attributes, augmentations });

        if (AdvancedSchemaConstants.debug())
        {
            System.out.println("Starting element " + element.prefix + ":" + element.localpart);
        }

        // Must run before the delegation below, because the handlers read the current node that
        // this call records.
        super.startElement(topLevelTable, currentNode, element, attributes, augmentations);
        contentHandler.startElement(element, attributes, augmentations);

        logger.exit(CLASSNAME, methodName);
    }

    /**
     * Invoke the underlying content handler.
     */
    public void characters(XMLString text, Augmentations augs)
    {
        contentHandler.characters(text, augs);
    }

    /**
     * End analysis for this element
     * @param element   	Element of interest
     * @param augmentations	Information for this element.
     */
    public void endElement(QName element, Augmentations augmentations)
    {
        if (AdvancedSchemaConstants.debug())
        {
            System.out.println("Ending element " + element.prefix + ":" + element.localpart);
        }

        contentHandler.endElement(element, augmentations);
    }

    /**
     * Violations are reported through setFailureText as elements end, so nothing is left to do at
     * document end.
     */
    public void endDocument(Augmentations augmentations)
    {
    }

    // ************************************************************************
    // Content handlers for various states
    // ************************************************************************

    /**
     * Content handler for the BusinessValue element. The BusinessValue element has two
     * acceptable forms. The first is &lt;pd:NumericExpression/>. The second is 
     * &lt;pd:Importance/>.
     * 
     * <pre>
     *  <xs:element name="BusinessValue" type="pd:BusinessValueType">
     *         <xs:annotation>
     *             <xs:documentation>Represents the business importance of a policy</xs:documentation>
     *         </xs:annotation>
     *     </xs:element>
     * 
     *  . . .
     *  <xs:complexType name="BusinessValueType">
     *         <xs:choice>
     *             <xs:element ref="pd:NumericExpression"/>
     *             <xs:element ref="pd:Importance"/>
     *         </xs:choice>
     *     </xs:complexType>
     *  </pre>
     */
    private class RootContentHandler extends BaseContentHandler
    {
        /**
         * Node of the BusinessValue element, used as the target of the failure text; stays null
         * until a BusinessValue element has been seen.
         */
        private Node currentElement;

        public RootContentHandler(ElementAnalyzer analyzer)
        {
            super(analyzer);
        }

        public void startElement(QName element, XMLAttributes attributes, Augmentations augmentations)
        {
            // **********************************************
            // Get logger and trace method entry.
            String methodName = "startElement(Hashtable, Node, QName, XMLAttribute, Augmentations)";
            logger.entry(CLASSNAME, methodName, new Object[]{ topLevelTable, currentNode,
                    element, attributes, augmentations });

            // Any element other than a prefixed BusinessValue whose DOM node is in the policy
            // language 1.2 namespace leaves this handler active. Its descendants are therefore
            // tested here as well, and an unprefixed BusinessValue never matches.
            if ((element.prefix != null)
                    && (currentNode.getNamespaceURI().equals("http://www.ibm.com/namespaces/autonomic/policy/language/1.2"))
                    && (element.localpart.equals(businessValueName)))
            // Go to new state if this is the "BusinessValue" element. 
            // Otherwise, ignore the element.
            {
                if (AdvancedSchemaConstants.debug())
                {
                    System.out.println("Encountered BusinessValue element");
                }

                new BusinessValueContentHandler(analyzer);
                // The failure is attached to this node, not to the child that caused the
                // violation.
                currentElement = analyzer.getCurrentNode();

                logger.exit(CLASSNAME, methodName);
                return;
            }

            logger.exit(CLASSNAME, methodName);
        }

        public void endElement(QName element, Augmentations augmentations)
        {
            //	**********************************************
            //	Get logger and trace method entry.
            String methodName = "endElement(QName, Augmentations)";
            logger.entry(CLASSNAME, methodName, new Object[]{ element, augmentations });

            // The flag is set by the handlers for BusinessValue's content. When it is set, the
            // failure is reported against the BusinessValue node recorded above.
            if (analyzer.isViolation())
            {
                if (AdvancedSchemaConstants.debug())
                {
                    System.out.println("Noting failure in BusinessElement");
                }

                analyzer.setFailureText(currentElement);
            }

            logger.exit(CLASSNAME, methodName);
        }
    }

    private class BusinessValueContentHandler extends BaseContentHandler
    {

        public BusinessValueContentHandler(ElementAnalyzer analyzer)
        {
            super(analyzer);
        }

        public void startElement(QName element, XMLAttributes attributes, Augmentations augmentations)
        {
            //	**********************************************
            //	Get logger and trace method entry.
            String methodName = "startElement(Hashtable, Node, QName, XMLAttribute, Augmentations)";
            logger.entry(CLASSNAME, methodName, new Object[]{ topLevelTable, currentNode,
                    element, attributes, augmentations });

            // Each child of BusinessValue is checked here. Only an Importance element with no
            // namespace, as the schema declares it, or in the policy language 1.2 namespace
            // passes; any other child sets the violation flag.
            super.startElement(element, attributes, augmentations);

            if (((currentNode.getNamespaceURI() != null) && 
               (!currentNode.getNamespaceURI().equals("http://www.ibm.com/namespaces/autonomic/policy/language/1.2"))) 
               || (!element.localpart.equals("Importance")))
            {
                // This element is not one of the acceptable element for 
                // BusinessValue. Record violation.
                
                analyzer.setViolation(true);
            }
            
            // The child's content, including the text of Importance, goes to the null state, so
            // its value is not examined by this analyzer.
            new NullContentHandler(analyzer);

            logger.exit(CLASSNAME, methodName);
        }

        public void endElement(QName element, Augmentations augmentations)
        {
            super.endElement(element, augmentations);
        }
    }
    
    /**
     * Content handler that checks the substitution group of the element.
     * Only an IntConstant NumericExpression is acceptable; other numeric,
     * string or sensor expressions are violations.
     */
    private class Value1ContentHandler extends BaseContentHandler
    {

        public Value1ContentHandler(ElementAnalyzer analyzer)
        {
            super(analyzer);
        }

        public void startElement(QName element, XMLAttributes attributes, Augmentations augmentations)
        {
            // **********************************************
            // Get logger and trace method entry.
            String methodName = "startElement(Hashtable, Node, QName, XMLAttribute, Augmentations)";
            logger.entry(CLASSNAME, methodName, new Object[]{ topLevelTable, currentNode,
                    element, attributes, augmentations });

            super.startElement(element, attributes, augmentations);

            ElementPSVImpl elementPSV = (ElementPSVImpl) augmentations.getItem("ELEMENT_PSVI");
            XSElementDecl elementDecl = VersionResolver.getElementDecl(elementPSV);
            // fSubGroup is the head of the element's substitution group. It is null for an element
            // declared outside any group, and such an element falls through below without a
            // violation.
            XSElementDecl substitutionGroup = elementDecl.fSubGroup;

            if ((substitutionGroup != null) && substitutionGroup.fName.equals("NumericExpression"))
            {
                if (elementDecl.fName.equals("IntConstant"))
                {
                    // The integer text of IntConstant is checked by the numeric handler, which
                    // sets the violation flag itself if needed.
                    new NumericExpressionContentHandler(analyzer);

                    logger.exit(CLASSNAME, methodName);
                    return;
                }

                analyzer.setViolation(true);
            }
            else if ((substitutionGroup != null) && substitutionGroup.fName.equals("StringExpression"))
            {
                analyzer.setViolation(true);
            }
            else if ((substitutionGroup != null) && substitutionGroup.fName.equals("SensorElement"))
            {
                analyzer.setViolation(true);
            }

            new NullContentHandler(analyzer);

            logger.exit(CLASSNAME, methodName);
        }

        public void endElement(Node currentNode, QName element, Augmentations augmentations)
        {
            super.endElement(element, augmentations);
        }
    }
    
    /**
     * At this point in the analysis, this is a NumericExpression for which
     * we have not determined the type. 
     * 
     * The only acceptable value at this time is a non-negative integer
     * constant.
     */
    private class NumericExpressionContentHandler extends BaseContentHandler
    {
        /**
         * Collects the element text across several characters calls, because the parser may
         * deliver one text value in pieces.
         */
        private StringBuffer buffer;

        public NumericExpressionContentHandler(ElementAnalyzer analyzer)
        {
            super(analyzer);
            buffer = new StringBuffer();
        }
        
        public void startElement(Node currentNode, QName element, XMLAttributes attributes,
                                 Augmentations augmentations)
        {
            super.startElement(element, attributes, augmentations);
        }
        
        /**
         * @see com.ibm.autonomic.policy.pod.advancedschema.BaseContentHandler#characters( XMLString, Augmentations)
         */
        public void characters(XMLString text, Augmentations augs)
        {
            String methodName = "characters(XMLString, Augmentations)";
            logger.entry(CLASSNAME, methodName, new Object[]{text, augs});
            
            if( !isWhiteSpace( text) )
            {
                // Copies only the slice from offset for length, since the character array can hold
                // data outside the current text.
                buffer.append( text.ch, text.offset, text.length);
            }

            logger.exit(CLASSNAME, methodName);
        }
        
        public void endElement(QName element, Augmentations augmentations)
        {
            // **********************************************
            // Get logger and trace method entry.
            String methodName = "endElement(QName, Augmentations)";
            logger.entry(CLASSNAME, methodName, new Object[]{ element, augmentations });

            super.endElement(element, augmentations);

            try
            {
                // For example, "42" and "0" pass, and "-3" parses but fails the sign test below.
                // Empty text, "4.5" or a value beyond int range such as "3000000000" throws and is
                // counted as a violation.
                int value = Integer.parseInt( buffer.toString() );
                
                if( AdvancedSchemaConstants.debug() )
                    System.out.println("Business value is " + value);
                
                // Zero is accepted; only negative values are rejected.
                if( value < 0 )
                    analyzer.setViolation( true);
            }
            catch( NumberFormatException ex)
            {
                // The parse error is only traced, and processing of the document continues.
                logger.trace( Severity.TRACE_LEVEL3, CLASSNAME, methodName, ex.getMessage());
                
                // Treat this as a violation and continue processing.
                analyzer.setViolation( true);                
            }
        }
    }
}
