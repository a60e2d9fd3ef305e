package com.ibm.autonomic.policy.pod.policyobjects;

import com.ibm.autonomic.policy.common.logging.IPolicyLogger;
import com.ibm.autonomic.policy.common.logging.Severity;
import com.ibm.autonomic.policy.pod.common.PODLogger;

import java.util.ArrayList;
import java.util.Hashtable;
import java.util.Iterator;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

/**
 * PolicyTupleElement
 * 
 * Class that represents the base constructs for a Rule, Template or Scope XML fragment
 * 
 */

class PolicyTupleElement {

    static final String CMVC_ID_PolicyTupleElement = "$Header: /cvsroot/pmac/pod/src/com/ibm/autonomic/policy/pod/policyobjects/PolicyTupleElement.java,v 1.2 2005/05/13 18:47:16 devuser Exp $";
    static final String VERSION_PolicyTupleElement = "File version $Revision: 1.2 $, last changed $Date: 2005/05/13 18:47:16 $";

    /**
     * Java logger.
     */
    private static final IPolicyLogger logger = PODLogger.getLogger();

    /** The short name of this class */
    private static final String CLASSNAME = PolicyTupleElement.class.getName().substring(PolicyTupleElement.class.getName().lastIndexOf('.') + 1);

    /** the fully qualified name of this class */
    private static final String className = PolicyTupleElement.class.getName();

    /** Original XML String */
    private String xmlString;

    /** XML fragment for this element */
    protected Element xmlFragment;

    /** Schema Namespace prefix in this instance of this element */
    private String xsdNSPrefix;

    /** Schema Namespace value in this instance of this element */
    private String xsdURI;

    /** ACPL Namespace prefix in this instance of this element */
    private String acplNSPrefix;

    /** ACPL Namespace value in this instance of this element */
    private String acplURI;

    /** Element name */
    private String name;

    /** location value in this instance of this element */
    private String location;

    /** Maps namespace prefixes to namespace URIs */
    private Hashtable namespaces;

    /** location values in this instance of this element */
    private Hashtable locations;

    /**
     * Default constructor; used to create stub
     */
    public PolicyTupleElement() {
    }

    /**
     * Constructor; used to process newly created entities
     * 
     * @param namespaces Hashtable containing a list of namespace prefixes and full namespace locations
     * @param locations Hashtable containing a list of namespace locations and schema document location(s)
     * @param document Document input XML document
     * @param tupleName the tuple element name without a namespace prefix
     */
    public PolicyTupleElement(Hashtable namespaces, Hashtable locations, Document document, String tupleName) {

        // The element is created in the ACPL namespace with no prefix and is not attached to the
        // document. The constructor called here declares the namespaces on it and sets the prefix.
        this(namespaces, locations, document.createElementNS("http://www.ibm.com/namespaces/autonomic/policy/language/1.2", tupleName));

    }

    /**
     * Constructor; Builds a topLevelElement which keeps both the DOM and String representation of a tuple.
     * 
     * @param namespaces Hashtable containing a list of namespace prefixes and full namespace locations
     * @param locations Hashtable containing a list of namespace locations and schema document location(s)
     * @param tupleElement Element input XML tuple element
     */
    public PolicyTupleElement(Hashtable namespaces, Hashtable locations, Element tupleElement) {

        final String methodName = "PolicyTupleElement(Hashtable, Hashtable,Element)";
        logger.entry(className, methodName, new Object[] { tupleElement.getNodeName() });

        // The given element is used directly, not copied.
        this.xmlFragment = tupleElement;

        // Inserts the name space information in the elements tag
        this.namespaces = namespaces;
        // The table is kept by reference and not copied, so later changes to it show up in
        // setNamespaces(). A null table throws NullPointerException in the loop below.
        this.locations = locations;
        // Every entry becomes an xmlns declaration on this element. Hashtable order is
        // unspecified, so if two prefixes map to the ACPL URI, whichever is visited last sets
        // acplNSPrefix.
        Iterator iter = namespaces.keySet().iterator();
        while (iter.hasNext()) {
            String nsprefix = (String) iter.next();
            String nsURI = (String) namespaces.get(nsprefix);

            // get the acpl nsURI and prefix
            if (nsURI.equals("http://www.ibm.com/namespaces/autonomic/policy/language/1.2")) {
                this.acplNSPrefix = nsprefix;
                this.acplURI = nsURI;
                this.xmlFragment.setAttributeNS("http://www.w3.org/2000/xmlns/", "xmlns:" + acplNSPrefix, acplURI);
                logger.trace(Severity.TRACE_LEVEL3, className, methodName, "ACPL prefix: " + acplNSPrefix + "\nACPL URI: " + acplURI);
            } else // Get the xsd nsURI and prefix
            if (nsprefix.equals("xsi")) {
                this.xsdNSPrefix = nsprefix;
                this.xsdURI = nsURI;
                this.xmlFragment.setAttributeNS("http://www.w3.org/2000/xmlns/", "xmlns:" + xsdNSPrefix, xsdURI);
                logger.trace(Severity.TRACE_LEVEL3, className, methodName, "XSD prefix: " + xsdNSPrefix + "\nXSD URI: " + xsdURI);
            } else {
                this.xmlFragment.setAttributeNS("http://www.w3.org/2000/xmlns/", "xmlns:" + nsprefix, nsURI);
                logger.trace(Severity.TRACE_LEVEL3, className, methodName, "Other prefix: " + nsprefix + "\nOther URI: " + nsURI);
            }
        }
        // if the acpl prefix is not set use the default acpl prefix name
        if (this.acplNSPrefix != null) {
            this.xmlFragment.setPrefix(acplNSPrefix);
        } else {
            this.xmlFragment.setPrefix("acpl");
        }

        // The stored string is taken only after the declarations and prefix are applied. Later DOM
        // edits do not update it; use getXMLString() for the current form.
        this.xmlString = PolicyUtility.DOMNodeToString(this.xmlFragment);

        logger.trace(Severity.TRACE_LEVEL3, className, methodName, "The " + tupleElement.getNodeName() + " element:\n" + this.xmlString);
        logger.exit(className, methodName);

    }

    /**
     * Constructor; builds a topLevelElement which keeps both the DOM and String representation of a tuple.
     * 
     * @param tuple String input XML tuple element
     * @throws PolicyException is thrown if there is an error creating Element
     */
    public PolicyTupleElement(String tuple) throws PolicyException {
        // This path leaves namespaces, locations and the ACPL prefix and URI null. setNamespaces()
        // and createStringStub() need namespaces to be set through setNamespaces(Hashtable) first.
        this.xmlString = tuple;
        this.xmlFragment = PolicyUtility.stringToDOMNode(tuple);
    }

    /**
     * Retrieves XML representation of the element from the XMLFragment field.
     * <p>
     * The String is regenerated from the DOM representation on every call.
     * 
     * @return String of the element found in the XMLFragment field.
     */
    public String getXMLString() {

        // Unlike getXmlString() and toString(), this method serialises the live DOM. The result
        // can differ from the stored string after setXmlFragment() or DOM edits.
        return PolicyUtility.DOMNodeToString(this.xmlFragment);
    }

    /**
     * Returns the tupleElement from the Element representation
     * 
     * @return Element representation of the Element
     */
    public Element getXMLFragment() {
        return this.xmlFragment;
    }

    /**
     * Creates an ArrayList of internal summary strings for a decision
     * 
     * @return null
     */
    public ArrayList getSummaryStrings() {
        return null;
    }

    /**
     * Creates the xmlString from the topLevelElement field
     * 
     * @return String representation of the XML fragment
     */
    public String createXmlString() {

        // Setup the method name
        final String methodName = " createXmlString()";
        logger.entry(className, methodName);

        String tmpxmlString = null;

        tmpxmlString = PolicyUtility.DOMNodeToString(this.xmlFragment);
        logger.trace(Severity.TRACE_LEVEL3, className, methodName, "Created String Stub: \n" + tmpxmlString);

        // Return the XML String of the policy fragment
        logger.exit(className, methodName);
        return tmpxmlString;

    }

    /**
     * Creates the DOM representation and the String version of a string XML fragment
     * 
     * @param tupleString string representing the Tuple element
     * @throws PolicyException is thrown if there is an error creating document
     */
    public void createStringStub(String tupleString) throws PolicyException {
        // acplNSPrefix is null unless a constructor or setter filled it. Namespaces are declared
        // before serialising so that the stored string carries the xmlns attributes.
        this.xmlFragment = PolicyUtility.createNSelement(tupleString, acplNSPrefix);
        setNamespaces();
        setXmlString(this.createXmlString());
    }

    /**
     * Sets the tuple elements in this class. Used in setting defaults in a template
     * 
     * @param tupleString String containing the tuple element being used
     * @throws PolicyException is thrown if there is an error converting String to Element
     */
    public void setTupleElements(String tupleString) throws PolicyException {

        // The caller's string is stored as given, not re-serialised, so its formatting can differ
        // from getXMLString().
        Element tupleElement = PolicyUtility.stringToDOMNode(tupleString);
        setXmlFragment(tupleElement);
        setXmlString(tupleString);

    }

    /**
     * Sets the tuple elements in this class. Used in setting defaults in a template
     * 
     * @param tupleElement Element containing the tuple element being used
     * @throws PolicyException is thrown if there is an error converting Element to String
     */
    public void setTupleElements(Element tupleElement) throws PolicyException {

        // Serialising happens before both fields are replaced, so an exception here leaves the old
        // fragment and string in place.
        String tupleString = PolicyUtility.DOMNodeToString(tupleElement);
        this.setXmlFragment(tupleElement);
        this.setXmlString(tupleString);
    }

    /**
     * Sets the Element representation of this class
     * 
     * @param tupleElement Element containing the tuple element being used
     */
    public void setXmlFragment(Element tupleElement) {
        // Only the DOM is replaced. The stored string stays as it was until setXmlString() is
        // called.
        xmlFragment = tupleElement;
    }

    /**
     * Sets the String representation of this class
     * 
     * @param tupleString String containing the tuple element being used
     */
    public void setXmlString(String tupleString) {
        xmlString = tupleString;
    }

    /**
     * Declares all namespace prefixes on the top level element
     */
    public void setNamespaces() {
        final String methodName = "setNamespaces(Element root,Hashtable";
        // Requires namespaces to be non-null. This only adds xmlns declarations; it does not
        // change the element prefix or the ACPL and XSD fields.
        Iterator iter = namespaces.keySet().iterator();
        while (iter.hasNext()) {
            String nsprefix = (String) iter.next();
            String nsURI = (String) namespaces.get(nsprefix);
            xmlFragment.setAttributeNS("http://www.w3.org/2000/xmlns/", "xmlns:" + nsprefix, nsURI);

        }
    }

    /**
     * Gets the prefix for ACPL namespace used in this instance of this element
     * 
     * @return String prefix used for ACPL namespace
     */
    public String getAcplNSPrefix() {
        return this.acplNSPrefix;
    }

    /**
     * Gets the URI for the ACPL namespace used in this instance of this element
     * 
     * @return String URI for the ACPL namespace
     */
    public String getAcplURI() {
        return this.acplURI;
    }

    /**
     * Gets the prefix for XSD namespace used in this instance of this element
     * 
     * @return String prefix used for XSD namespace
     */
    public String getXsdNSPrefix() {
        return this.xsdNSPrefix;
    }

    /**
     * Gets the URI for the XSD namespace used in this instance of this element
     * 
     * @return String URI for the XSD namespace
     */
    public String getXsdURI() {
        return this.xsdURI;
    }

    /**
     * @return Returns the name of the element
     */
    public String getName() {
        return name;
    }

    /**
     * @return Returns the stored XML String representation of this element
     */
    public String toString() {

        // This is the stored string, not the current DOM, and it is null for an instance made with
        // the default constructor.
        return this.xmlString;
    }

    /**
     * @return the first child element of the XML fragment, or null if there is none
     */
    public Element getContents() {

        Element tmpRoot = this.xmlFragment;
        Element newRoot = null;
        Node nlNode;

        // Only direct children are checked. Text, comment and other non-element nodes are skipped,
        // so leading whitespace does not hide the first element.
        NodeList rootNL = tmpRoot.getChildNodes();
        for (int i = 0; i < rootNL.getLength(); i++) {
            nlNode = rootNL.item(i);
            if (nlNode.getNodeType() == Node.ELEMENT_NODE) {
                newRoot = (Element) nlNode;
                break;
            }
        }
        return newRoot;

    }

    /**
     * @return Returns the xmlString of the PolicyTupleElement object
     */
    public String getXmlString() {

        return xmlString;
    }

    /**
     * @return Returns the location of the policy tuple
     */
    public String getLocation() {
        return location;
    }

    /**
     * @return Hashtable of the element locations
     */
    public Hashtable getLocations() {
        return locations;
    }

    /**
     * @return Hashtable of Namespace prefixes as keys, Namespace locations as values
     */
    public Hashtable getNamespaces() {
        return namespaces;
    }

    /**
     * @param prefix The namespace prefix to set as value of ACPL Namespace prefix
     */
    public void setAcplNSPrefix(String prefix) {
        acplNSPrefix = prefix;
    }

    /**
     * @param uri The namespace URI to set as value of ACPL Namespace
     */
    public void setAcplURI(String uri) {
        acplURI = uri;
    }

    /**
     * @param location sets the location of the policy tuple
     */
    public void setLocation(String location) {
        this.location = location;
    }

    /**
     * @param locations The Hashtable to set as value of locations
     */
    public void setLocations(Hashtable locations) {
        this.locations = locations;
    }

    /**
     * @param name The name of the element
     */
    public void setName(String name) {
        this.name = name;
    }

    /**
     * @param namespaces Hashtable of Namespace prefixes as keys, Namespace locations as values
     */
    public void setNamespaces(Hashtable namespaces) {
        // Only stores the table. The declarations reach the element only when setNamespaces() or
        // createStringStub() runs.
        this.namespaces = namespaces;
    }

    /**
     * @param prefix The namespace prefix to set as value of XSD Namespace
     */
    public void setXsdNSPrefix(String prefix) {
        xsdNSPrefix = prefix;
    }

    /**
     * @param uri The namespace URI to set as value of XSD Namespace
     */
    public void setXsdURI(String uri) {
        xsdURI = uri;
    }

}
