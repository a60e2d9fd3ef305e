/*
 * Wraps the root Policy element of an acpl policy document. It holds that element as a live DOM
 * element (xmlFragment), cached root attributes, and wrapper objects for the Condition, Decision,
 * BusinessValue, Scope and ExtendedDescription children. A policy comes from an existing element,
 * from text parsed with or without schema validation, or from nothing. Each path sets the
 * namespace fields, reads the root attributes and then calls initChildren, which fills the
 * wrappers and adds empty defaults for missing children. Setters update the cached value and, for
 * most, the DOM, adding new children through a chain of insert helpers that keeps the order
 * Description, ExtendedDescription, Condition, Decision, BusinessValue, Scope. Every public setter
 * except setIsReadOnly logs a warning and changes nothing while the read-only flag is set.
 */
package com.ibm.autonomic.policy.pod.policyobjects;

import com.ibm.autonomic.policy.common.logging.IPolicyLogger;
import com.ibm.autonomic.policy.common.logging.Severity;
import com.ibm.autonomic.policy.common.logging.Situation;
import com.ibm.autonomic.policy.expression.Expression;
import com.ibm.autonomic.policy.expression.acpl.BooleanConstant;
import com.ibm.autonomic.policy.expression.acpl.CollectionConstant;
import com.ibm.autonomic.policy.expression.acpl.CompositeDataConstant;
import com.ibm.autonomic.policy.expression.acpl.DateTimeConstant;
import com.ibm.autonomic.policy.expression.acpl.DoubleConstant;
import com.ibm.autonomic.policy.expression.acpl.FloatConstant;
import com.ibm.autonomic.policy.expression.acpl.IntConstant;
import com.ibm.autonomic.policy.expression.acpl.LongConstant;
import com.ibm.autonomic.policy.expression.acpl.ShortConstant;
import com.ibm.autonomic.policy.expression.acpl.StringConstant;
import com.ibm.autonomic.policy.expression.acpl.TimeConstant;
import com.ibm.autonomic.policy.pod.common.PODLogger;
import com.ibm.autonomic.policy.pod.policyobjects.templates.PolicyNLSCaption;
import com.ibm.autonomic.policy.pod.policyobjects.templates.exceptions.CaptionException;

import java.io.IOException;
import java.io.Serializable;
import java.io.StringReader;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Hashtable;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.StringTokenizer;
import java.util.Vector;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.parsers.ParserConfigurationException;

import org.apache.xerces.parsers.DOMParser;
import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.NamedNodeMap;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;
import org.xml.sax.InputSource;
import org.xml.sax.SAXException;
import org.xml.sax.SAXNotRecognizedException;
import org.xml.sax.SAXNotSupportedException;

/**
 * ACPolicy is the class that represents a Policy Document.
 * ACPolicy wraps the Policy element of an acpl document.
 * 
 * Usage e.g.:
 * 		ACPolicy p;
 * 		p = new ACPolicy(policyString);
 * 		//Usage for getName and setName method pair
 * 		p.setName("PolicyName");
 *      p.getName() returns PolicyName
 */

public class ACPolicy implements Serializable {
    static final String COPYRIGHT_NOTICE_ACPolicy = "(C) Copyright IBM Corp. 2004, 2005";
    /** CMVC file source identifier*/
    final static String CMVC_ID_ACPolicy = "$Header: /cvsroot/pmac/pod/src/com/ibm/autonomic/policy/pod/policyobjects/ACPolicy.java,v 1.4.6.2 2007/08/07 12:10:11 devuser Exp $";

    /** VERSION number used for this clas*/
    final static String VERSION_ACPolicy = "File version $Revision: 1.4.6.2 $"
            + ", last changed $Date: 2007/08/07 12:10:11 $";
    
    /** Template Version*/
    private String templateVersion;

    /** Template Name*/
    private String templateName;

    /** Policy Condition*/
    private ACPolicyCondition acpolicycondition;

    /** Policy Decision*/
    private ACPolicyDecision acpolicydecision;

    /** Policy Business Value*/
    private ACPolicyBusinessValue acpolicybusinessvalue;
    
    /** Business Value String*/
    private String businessValueString;

    /** Scopes acpscopes*/
    private List acpscopes;

    /** Extended Description*/
    private Element extendedDescriptionXMLElement;
   
        /** Serial UID */
    private static final long serialVersionUID = -9196620189620759367L;

    /** Publish Logger to Class*/
    private static final IPolicyLogger logger = PODLogger.getLogger();
    
    // name of class for logging
    private static final String className = ACPolicy.class.getName();
    
    /** Imported XSD file Hashtable*/
    private Hashtable importedFileHashtable = new Hashtable();

    /** Namespace Hashtable*/
    private Hashtable namespaces = new Hashtable();
    
    /** Boolean value that determines if the policy has a Condition element*/
    private boolean isConditional = true;
    
    /** Boolean field to determine if this is a new policy*/
    private boolean isNewPolicy = true;

    /** Constant used to determine if this object is read only*/
    private boolean isReadOnly = false;
    
    /** Name*/
    private String name;
    
    /** Policy Enabled flag*/
    private String policyEnabled = "true";
    
    /** Version*/
    private String version;
    
    /** Description*/
    private String description;
    
    /** Decision Name*/
    private String decisionName;
    
    /** XMLDocument fragment*/
    private Element xmlFragment;
    
    /** DocumentBuilder*/
    private DocumentBuilder docBuilder;
    
    /** DOM document*/
    private Document document;
    
    /** Temporary variable used for storing propertySensorValues*/
    private HashMap propertySensorValues;
    
    /** Temporary variable used for storing resultPropertyValues*/
    private HashMap resultPropertyValues;
    
    /** XSD NS prefix*/
    private String xsdNSPrefix;
    
    /** XSD URI*/
    private String xsdURI;
    
    /** Policy NS Prefix*/
    private String acplNSPrefix;
    
    /** Policy URI*/
    private String acplURI;
    
    /** MED NS Prefix*/
    private String medNSPrefix;
    
    /** MED URI*/
    private String medURI;
    
    /** Schema Import URI and file path*/
    private String schemaImportURIandPath;

    private List scopeNodes = new Vector();

    /** Description Element*/
    private Element descriptionXMLElement;
    
    /**
     * Holds only the value passed to setDecisionType. getDecisionType does not read this field; it
     * asks the decision wrapper.
     */
    private String decisionType;
    
    /** Local copy of valid scope names*/
    private ArrayList scopenames;
    
    /**NLS Caption*/
    private PolicyNLSCaption policynlscaption;
    
  

    /**
     * Constructor used to wrap an existing Policy element.  The xsi namespace declaration is
     * added to the element if it is missing.
     * @param policyElement the Policy element
     * @throws PolicyException
     */
    public ACPolicy(Element policyElement) throws PolicyException {
        final String methodName =  "ACPolicy(Element)";
        // Null is rejected before the entry trace, since every later step dereferences the
        // element.
        if (policyElement == null) {
            logger.error(className, methodName, "NULL_ARGUMENT_ERROR", 
                    Situation.CREATE, new Object[] { "Policy String" } );
            throw new PolicyException("NULL_ARGUMENT_ERROR", new Object[] {"Policy String"});
        }
        logger.entry(className, methodName);
        // Looks only for a declaration of the xsi prefix itself. A schema-instance URI bound to
        // some other prefix does not count. Any added declaration changes the caller's element in
        // place.
        NamedNodeMap nnm = policyElement.getAttributes();
        Node node = nnm.getNamedItemNS("http://www.w3.org/2000/xmlns/", "xsi");
        if(node == null){
            policyElement.setAttributeNS("http://www.w3.org/2000/xmlns/", "xmlns:xsi",
                    "http://www.w3.org/2001/XMLSchema-instance");
        }
        // xmlFragment must be set before setRootAttributes, which reads policyName, decisionName,
        // policyEnabled, version and the template attributes from it.
        xmlFragment = policyElement;
        setRootAttributes();
        // The document field must exist before initChildren, which builds the ExtendedDescription
        // and the default NLSCaption in it. It is a separate generic document, not the owner
        // document of the element passed in.
        document = PolicyUtility.getGenericDocument();
        // The namespace fields, above all acplNSPrefix, come from the element's xmlns attributes
        // and must be set before initChildren hands that prefix to the Condition and Decision
        // wrappers.
        setNamespaceAttributes(policyElement);
        initChildren(policyElement);
        logger.exit(className, methodName);
    }

    /**
     * Constructor used when a new ACPolicy is created.
     * When isNewPolicy is used, all namespace information is set by default.
     * @throws PolicyException
     */
    public ACPolicy() throws PolicyException {
        final String methodName =  "ACPolicy()";
    	logger.entry(className, methodName);
        // isNewPolicy is already true by default. initChildren reads it to decide that the missing
        // Condition still counts as conditional.
        isNewPolicy = true;
        // A null root installs the default prefix table and sets acplNSPrefix to acpl.
        // initXmlFragment needs that prefix to name the new Policy element.
        setNamespaceAttributes(null);
        // Created before init so that initChildren(null) can build the blank NLSCaption and
        // ExtendedDescription in it.
        document = PolicyUtility.getGenericDocument();
        // Builds an empty Policy element carrying only namespace declarations and policyEnabled.
        // The child wrappers are defaults that exist only in memory until a setter inserts them.
        init();
        // name is still null here, because this path never calls setRootAttributes.
        logger.exit(className,methodName, new Object[]{name});
    }
    /** Constructor
     * used to parse a Policy String.  The parsing of the policy string is based on namespace references.
     * The Policy, Condition, & Decision portions of the policy are namespace qualified.  If the namespace
     * scheme is not followed the policy will not parse and may throw unintended exceptions.
     * @param policyString String representation of an acpl document
     * @throws PolicyException Will return exceptions from the parse
     * @throws PolicyValidationException
     */
     public ACPolicy(String policyString) throws PolicyValidationException, PolicyException  {
     	
     	// Delegates with validation switched on, so text that breaks the schemas raises
     	// PolicyValidationException rather than producing an object.
     	this(policyString,true);
        
    }
    
    /**  Additional ACPolicy Object constructor..  This constructor specifies if the policy is
     * to be validated.  The parsing of the policy string is based on namespace references.
     * The Policy, Condition, & Decision portions of the policy are namespace qualified.  If the namespace
     * scheme is not followed the policy will not parse and may throw unintended exceptions.
     * @param policyString String representation of an acpl document
     * @param isValidated True means the policy will be validated, false means it will not be.
     * @throws PolicyException Will return exceptions from the parse
     * @throws PolicyValidationException
     */
    public ACPolicy( String policyString, boolean isValidated ) throws PolicyValidationException,PolicyException  {
        // Declared outside the try so the finally block can close it on every path, including a
        // failed parse or a rejected scope.
        StringReader strReader = null;
        final String methodName =  "ACPolicy(String)";
        try{
	        // Null input is reported as NULL_ARGUMENT_ERROR before any parsing and before the
	        // entry trace is written.
	        if (policyString == null) {
	    		logger.error(className, methodName, "NULL_ARGUMENT_ERROR", 
	    		        Situation.CREATE, new Object[] { "Policy String" } );    	       
	    		throw new PolicyException("NULL_ARGUMENT_ERROR", new Object[] {"Policy String"});
	    	}
	    	logger.entry(className, methodName);
	        
	    	// make sure the Policy element declares the xsi namespace
	    	String newpolicyString = checkXSIPrefix(policyString);
	    	
	        //Local variables
	        Element rootElement;
	        Document doc = null;
	        
	        //converting String to InputSource
	        strReader = new StringReader(newpolicyString); 
	        // The text passed on comes from checkXSIPrefix: only the Policy element, with an xsi
	        // declaration added if it lacked one.
	        InputSource policySource = new InputSource(strReader);
	        DOMParser parser = null;
	        // Without validation JAXP parses the text as plain namespace-aware XML. With
	        // validation a new PSVIParser checks it against PolicyUtility's schema file list.
	        if(!isValidated){
	        	doc = nonValidatingParse(policySource);
	        }
	        else{
	        	parser = new PSVIParser();
	        	doc = simpleValidatingParse(policySource, PolicyUtility.getSchemaFileList(), parser);
	        }
	        	        
	        // The root of the parsed document is the Policy element, because checkXSIPrefix
	        // returned just that element's text.
	        rootElement = doc.getDocumentElement();
	        xmlFragment = rootElement;
	        // The order matters: root attributes are read from xmlFragment, document is set before
	        // initChildren uses it, and the namespace table is read before the child wrappers
	        // receive acplNSPrefix.
	        setRootAttributes();
	        document = doc;
	        setNamespaceAttributes(rootElement);
	        initChildren(rootElement);
	        // Configuration and Action policies may not carry a hierarchical NodeAttachedScope.
	        // The null test covers a decision wrapper whose type was never set, and in that case
	        // the check is skipped.
	        if(getDecisionType() != null && (getDecisionType().equals("Configuration") ||
	                getDecisionType().equals("Action"))){
	            checkInvalidNodeAttachedScopeElement(rootElement);
	        }
	    	logger.exit(className,methodName);
	    	
        }finally {
            // Runs whether or not parsing succeeded, so the reader is released even when a
            // PolicyValidationException propagates.
            if ( strReader != null )
                strReader.close();
        }
        
    }
    
    /**  Additional ACPolicy Object constructor..  This constructor validates the policy
     * with the given parser.  The parsing of the policy string is based on namespace references.
     * The Policy, Condition, & Decision portions of the policy are namespace qualified.  If the namespace
     * scheme is not followed the policy will not parse and may throw unintended exceptions.
     * @param policyString String representation of an acpl document
     * @param aparser Parser used for validation; a new PSVIParser is used if null.
     * @throws PolicyException Will return exceptions from the parse
     * @throws PolicyValidationException
     */
    public ACPolicy( String policyString, DOMParser aparser ) throws PolicyValidationException,PolicyException  {
        // Same flow as the boolean constructor, always with validation, but the caller supplies
        // the parser.
        StringReader strReader = null;
        final String methodName =  "ACPolicy(String)";
        try{
	        if (policyString == null) {
	    		logger.error(className, methodName, "NULL_ARGUMENT_ERROR", 
	    		        Situation.CREATE, new Object[] { "Policy String" } );    	       
	    		throw new PolicyException("NULL_ARGUMENT_ERROR", new Object[] {"Policy String"});
	    	}
	    	logger.entry(className, methodName);
	    	// A caller may pass in a parser of its own. null falls back to a new PSVIParser.
	    	// simpleValidatingParse sets features, properties, error handler and entity resolver
	    	// on whatever parser it receives, so a passed parser leaves with that setup.
	    	if(aparser == null){
	        	aparser = new PSVIParser();
	        }
	    	String newpolicyString = checkXSIPrefix(policyString);
	    	strReader = new StringReader(newpolicyString); 
	        InputSource policySource = new InputSource(strReader);
	        Document doc = simpleValidatingParse(policySource, PolicyUtility.getSchemaFileList(),aparser);
	        	        
	        // Fields are filled in the same order as the other string constructor: fragment, root
	        // attributes, document, namespaces, children.
	        Element rootElement = doc.getDocumentElement();
	        xmlFragment = rootElement;
	        setRootAttributes();
	        document = doc;
	        setNamespaceAttributes(rootElement);
	        initChildren(rootElement);
	        // Same rule as the boolean constructor: Configuration and Action policies are rejected
	        // when any Scope holds a NodeAttachedScope.
	        if(getDecisionType().equals("Configuration") || getDecisionType().equals("Action")){
	            checkInvalidNodeAttachedScopeElement(rootElement);
	        }
	    	logger.exit(className,methodName);
	    	
        }finally {
            if ( strReader != null )
                strReader.close();
        }
        
    }
    
//######################################################################
// Constructor Section - END
//######################################################################

//######################################################################
// Get/Set Section  - START
//######################################################################
    
    /** Get Policy Name
     * @return Name of the Policy
     */
    public String getName() {
        return name;
    }

    /** Set Name
     * Field:  policyName
     * Location:  /Policy.policyName
     * Set Name to parameter aname
     * @param aname Policy Name
     */
    public void setName(String aname) {
        // The read-only flag turns the setter into a logged no-op, and neither the field nor the
        // DOM changes.
        if(isReadOnly){
            final String methodName = "setName(String)";
            logger.warn(className, methodName,"OBJECT_IS_READONLY" );
            return;
        }
        // Both the cached field and the policyName attribute change, so getName and toString
        // agree.
        name = aname;
        xmlFragment.setAttribute("policyName", aname);
    }

    /** 
     * Method used to determine if the policy is enabled.
     * Field: policyEnabled
     * Location: /Policy.policyEnabled
     * @return true if the policy is enabled, false otherwise.
     */
	public boolean isPolicyEnabled() {
        // Only the exact text true counts as enabled. Because setRootAttributes reads a missing
        // attribute as an empty string, a parsed policy without policyEnabled is disabled, and so
        // is one that says TRUE.
        if(policyEnabled.equals("true")){
		    return true;
        }
        else if(policyEnabled.equals("false")){
            return false;
        }
        else{
            return false;
        }
	}

    public void setIsPolicyEnabled(boolean ispe) {
        if(isReadOnly){
            final String methodName = "setIsPolicyEnabled(boolean)";
            logger.warn(className, methodName,"OBJECT_IS_READONLY" );
            return;
        }
	    // String.valueOf yields true or false, exactly the two forms isPolicyEnabled tests for.
	    policyEnabled = String.valueOf(ispe);
        xmlFragment.setAttribute("policyEnabled",policyEnabled);
    }

    /** getVersion()
     * @return Version of the policy.
     */
	public String getVersion() {
		return version;
	}

    /**
     * Writes the version both to the field and to the version attribute of the Policy element.
     */
    public void setVersion(String ver) {
        if(isReadOnly){
            final String methodName = "setVersion(String)";
            logger.warn(className, methodName,"OBJECT_IS_READONLY" );
            return;
        }
	    version = ver;
        xmlFragment.setAttribute("version",ver);
    }

    /** getDecisionName()
     * @return Decision name of the policy.
     */
    public String getDecisionName() {
	    return decisionName;
    }
    
    /** Set the Decision Name.  This method will set the decisionName attribute.
     * @param adecisionName
     */
    public void setDecisionName(String adecisionName) {
        if(isReadOnly){
            final String methodName = "setDecisionName(String)";
            logger.warn(className, methodName, "OBJECT_IS_READONLY");
            return;
        }
	    // Cached for getDecisionName and written to the decisionName attribute so the serialized
	    // policy carries it.
	    decisionName = adecisionName;
        xmlFragment.setAttribute("decisionName", adecisionName);
    }
    
    /** getACPolicyElement()
     * @return the ACPolicy XML Element
     */
    public Element getACPolicyElement() {
	    return xmlFragment;
    }

    /**
     * @param frag
	 */
	public void setACPolicyElement(Element frag) {
        // Only the element reference changes. name, version, the child wrappers and the namespace
        // table still describe the earlier element until setACPolicyXMLString or a constructor
        // reads them again.
        if(isReadOnly){
            final String methodName = "setACPolicyElement(Element)";
            logger.warn(className, methodName, "OBJECT_IS_READONLY");
            return;
        }
		xmlFragment = frag;
	}

    
    public String toString(){
        // Serializes the live fragment. Setters that write through to xmlFragment show up here,
        // but wrapper-only setters such as setBusinessValueXMLString or setConditionXMLElement do
        // not.
        String polString = PolicyUtility.DOMNodeToString(xmlFragment);
        return polString;
    }
    /**
     * @throws PolicyException Will wrap any exceptions similar to the ACPolicy constructors
     */
    public void setACPolicyXMLString(String xmlstring) throws PolicyException {
        if(isReadOnly){
            final String methodName = "setACPolicyXMLString(String)";
            logger.warn(className, methodName, "OBJECT_IS_READONLY");
            return;
        }
        // Parses the text to a new element and repeats the constructors' order: root attributes,
        // then namespace table, then children. The document field is left unchanged, and the
        // namespace table keeps entries from before, since setNamespaceAttributes only adds.
        Element tmpacp = PolicyUtility.stringToDOMNode(xmlstring);
        xmlFragment = tmpacp;
        setRootAttributes();
        setNamespaceAttributes(tmpacp);
        initChildren(tmpacp);
    }
    
    /**
     * -> return The description of a policy.  If the description is empty no description has been received
     * from the policy.
     */
	public String getDescription() {
        return description;
    }

	/** 
	 * @param adescription (optional) The description of a policy
	 * @throws PolicyException
	 */
    public void setDescription(String adescription) throws PolicyException {
        if(isReadOnly){
            final String methodName = "setDescription(String)";
            logger.warn(className, methodName, "OBJECT_IS_READONLY");
            return;
        }
        description = adescription;
        // New nodes are copied into the fragment's owner document, which need not be the document
        // field.
        Document doc = xmlFragment.getOwnerDocument();
        NodeList nl = xmlFragment.getElementsByTagNameNS("http://www.ibm.com/namespaces/autonomic/policy/language/1.2", "Description");
        // The element gets the policy's own acpl prefix, so it is named like the children it is
        // tested against.
        Element desc = PolicyUtility.createGenericTextNode("Description", adescription, acplNSPrefix, doc);
    
        
        // With no Description present, the insert chain places the new one before the first
        // ExtendedDescription, or before the next later child that exists. Otherwise the first
        // Description is swapped out.
        if(nl.getLength() == 0){
            appendDescriptionChild(desc, doc);
        }
        else{
            replaceDescription(desc);
        }
    }

    /**getDescriptionXMLElement()
     * @return Description as XML Element
     */
	public Element getDescriptionXMLElement() {
		return descriptionXMLElement;
	}

    /**
     * Stores the element in the field only. The Description child in the fragment is not touched.
     */
    public void setDescriptionXMLElement(Element xmldescription) {
        if(isReadOnly){
            final String methodName = "setDescriptionXMLElement(Element)";
            logger.warn(className, methodName, "OBJECT_IS_READONLY");
            return;
        }
		descriptionXMLElement = xmldescription;
	}

    /**
     * @title Get the Condition XML Element Contents
     */
	public Element getConditionContents() {
        // Returns null when no condition wrapper exists instead of failing. After initChildren a
        // wrapper always exists, even if it is empty.
        if(acpolicycondition == null){
            return null;
        }
		return acpolicycondition.getContents();
	}
    
    public void setConditionContents(Element conditioncontents) throws PolicyException {
        if(isReadOnly){
            final String methodName = "setConditionContents(Element)";
            logger.warn(className, methodName, "OBJECT_IS_READONLY");
            return;
        }
        // A fresh Condition wrapper is filled with the given contents, and a copy of its element
        // goes into the fragment through the chain, landing before Decision or the first later
        // child present.
        Document doc = xmlFragment.getOwnerDocument();
        acpolicycondition = new ACPolicyCondition(acplNSPrefix);
        acpolicycondition.setContents(conditioncontents);
        appendConditionChild(acpolicycondition.getXmlElement(), doc);
    }
    /**
     * @title Get the Condition String representation
     */
    public String getConditionXMLString() {
        // Null only when no condition wrapper has been created; otherwise the wrapper's own text
        // form.
        if(acpolicycondition == null){
            return null;
        }
        return acpolicycondition.toString();
    }
    
    /**
     * @title Set the Condition string representation
     */
    public void setConditionXMLString(String acondition)
            throws PolicyException {
        if(isReadOnly){
            final String methodName = "setConditionXMLString(String)";
            logger.warn(className, methodName, "OBJECT_IS_READONLY");
            return;
        }
        final String methodName = "setConditionXMLString(String)";
        logger.entry(className, methodName);
        
        Document doc = xmlFragment.getOwnerDocument();
        
        // Null or empty text leaves the DOM alone and only resets the wrapper to an empty
        // condition in the policy prefix. Non-empty text is parsed, marks the policy conditional
        // and is inserted before Decision or the next later child present.
        if(acondition != null && !acondition.equals("")){
            acpolicycondition = new ACPolicyCondition(PolicyUtility.stringToDOMNode(acondition), acplNSPrefix);
            isConditional = true;
            appendConditionChild(acpolicycondition.getXmlElement(), doc);
        }
        else{
            acpolicycondition = new ACPolicyCondition(acplNSPrefix);
        }
        logger.exit(className, methodName);
    }
    /**
     * @title Get the Condition as XMLElement
     */
	public Element getConditionXMLElement() {
		// Relies on initChildren having created a wrapper, which it does even for a policy without
		// a Condition.
		return acpolicycondition.getXmlElement();
	}

    /**
     * @title Set Condition as XMLElement
     */
	public void setConditionXMLElement(Element con) {
        if(isReadOnly){
            final String methodName = "setConditionXMLElement(Element)";
            logger.warn(className, methodName, "OBJECT_IS_READONLY");
            return;
        }
		// Hands the element to the wrapper only. The Condition inside xmlFragment is not replaced.
		acpolicycondition.setXmlElement(con);
	}

	
	/**
     * @title Get PolicyActiveTimePeriod list
     * Condition->PolicyActiveTimePeriod [0..n]
     */
	public ArrayList getPolicyActiveTimePeriodList() {
		// Delegates to the condition wrapper, which initChildren always creates.
		return acpolicycondition.getPolicyActiveTimePeriodList();
	}
	
	/**
	 * @title Set a PolicyActiveTimePeriod on a policy
     * Condition->PolicyActiveTimePeriod [0..n]
     * @param patp
	 * @throws PolicyException 
	 */
	public void setPolicyActiveTimePeriod(PolicyActiveTimePeriod patp) throws PolicyException{
        if(isReadOnly){
            final String methodName = "setPolicyActiveTimePeriod(PolicyActiveTimePeriod)";
            logger.warn(className, methodName, "OBJECT_IS_READONLY");
            return;
        }
		// The time period is added to the wrapper first. Then a copy of the wrapper's whole
		// element replaces the first Condition when that element has child nodes, or is inserted
		// through the chain otherwise.
		acpolicycondition.setPolicyActiveTimePeriod(patp);
		Document doc = xmlFragment.getOwnerDocument();
		NodeList nl = xmlFragment.getElementsByTagNameNS("http://www.ibm.com/namespaces/autonomic/policy/language/1.2", "Condition");
        
        if(nl.getLength() > 0 && nl.item(0).hasChildNodes()){
            xmlFragment.replaceChild( doc.importNode(acpolicycondition.getXmlElement(), true), nl.item(0));
        }
        else{
            appendConditionChild(acpolicycondition.getXmlElement(), doc);
        }
	}
	
	/**
     * @title Get PolicyActiveTimePeriod as array list
     * Condition->PolicyActiveTimePeriod [0..n]
     * @return Active TimePeriod
     */
    public ArrayList getPolicyActiveTimePeriodElements() {
        // Delegates to the condition wrapper, like getPolicyActiveTimePeriodList.
        return acpolicycondition.getPolicyActiveTimePeriodElements();
    }

	/**
     * @title Get DecisionType Attribute of Element Decision
     */
	public String getDecisionType() {
		// Reads the type held by the decision wrapper that initChildren or setDecisionXMLString
		// installed.
		return acpolicydecision.getType();
	}

    public void setDecisionType(String dt) {
        if(isReadOnly){
            final String methodName = "setDecisionType(String)";
            logger.warn(className, methodName, "OBJECT_IS_READONLY");
            return;
        }
	    // Only the decisionType field is set; the decision wrapper and the DOM keep their current
	    // type.
	    decisionType = dt;
    }

    /**
     * @title Get Decision String
     */
	public String getDecisionXMLString() {
		// Text form of the current decision wrapper, which may be an empty default.
		return acpolicydecision.toString();
	}

    /**
     * @throws PolicyException 
     */
	public void setDecisionXMLString(String decisionString) throws PolicyException {
        if(isReadOnly){
            final String methodName = "setDecisionXMLString(String)";
            logger.warn(className, methodName, "OBJECT_IS_READONLY");
            return;
        }
        final String methodName = "setDecisionXMLString(String)";
        logger.entry(className, methodName, new Object[]{decisionString});
        
        Document doc = xmlFragment.getOwnerDocument();
        
        // Non-empty text is parsed, the wrapper works out its type from the new content, and a
        // copy of the element is inserted before BusinessValue or the next later child present.
        // Null or empty text only resets the wrapper to an empty decision in the policy prefix.
        if(decisionString != null && !decisionString.equals("")){
            acpolicydecision = new ACPolicyDecision(PolicyUtility.stringToDOMNode(decisionString));
            acpolicydecision.setType();
        	appendDecisionChild(acpolicydecision.getXmlElement(), doc);
        }
        else{
            acpolicydecision = new ACPolicyDecision(acplNSPrefix);
        }
        logger.exit(className, methodName);
	}
    /**
     * @title Get Decision as XML Element
     */
    public Element getDecisionXMLElement() {
        // Wrapper element; initChildren guarantees a wrapper exists.
        return acpolicydecision.getXmlElement();
    }
    public void setDecisionXMLElement(Element element) {
        if(isReadOnly){
            final String methodName = "setDecisionXMLElement(Element)";
            logger.warn(className, methodName, "OBJECT_IS_READONLY");
            return;
        }
        // Updates the wrapper only. xmlFragment keeps its current Decision child.
        acpolicydecision.setXmlElement(element);
    }

    public Element getDecisionContents(){
        // Delegates to the decision wrapper.
        return acpolicydecision.getContents();
    }
    public void setDecisionContents(Element decisioncontents) throws PolicyException {
        if(isReadOnly){
            final String methodName = "setDecisionContents(Element)";
            logger.warn(className, methodName, "OBJECT_IS_READONLY");
            return;
        }
        // A fresh Decision wrapper takes the contents, and a copy of its element is inserted
        // before BusinessValue or the next later child present.
        Document doc = xmlFragment.getOwnerDocument();
    acpolicydecision = new ACPolicyDecision(acplNSPrefix);
    acpolicydecision.setContents(decisioncontents);
    appendDecisionChild(acpolicydecision.getXmlElement(), doc);
    }
    
    /**
     * @title Get Business Value as Object
     */
    public Object getBusinessValue() {
        // Always the cached string form, whatever type was passed to setBusinessValue, or the
        // string read from the parsed BusinessValue.
        return businessValueString;
    }
    
    /**
     * @title Set Business Value as object
     */
	public void setBusinessValue( Object bv ) throws PolicyException {
        if(isReadOnly){
            final String methodName = "setBusinessValue(Object)";
            logger.warn(className, methodName, "OBJECT_IS_READONLY");
            return;
        }
		//Allows to set BusinessValue as String or a Number
	    if (bv instanceof String) {
		    businessValueString = (String)bv;
	    } else if(bv instanceof Integer) {
	        businessValueString = String.valueOf(bv);
	    } else{
	        businessValueString = String.valueOf(bv);
	    }
        Document doc = xmlFragment.getOwnerDocument();
        // The wrapper is built from the string together with the policy's namespace table.
        acpolicybusinessvalue = new ACPolicyBusinessValue(businessValueString, namespaces);
        // Only the first BusinessValue element anywhere under the fragment is considered. When
        // there is none, the new one goes before Scope or at the end.
        Node currentbv = (xmlFragment.getElementsByTagNameNS("http://www.ibm.com/namespaces/autonomic/policy/language/1.2", "BusinessValue")).item(0);
        if(currentbv == null){
            appendBusinessValueChild(acpolicybusinessvalue.getXmlElement(), doc);
        }
        else{
            // The copy is made in xmlFragment's owner document, as replaceChild requires.
            xmlFragment.replaceChild(doc.importNode(acpolicybusinessvalue.getXmlElement(), true), currentbv);
        }
	}

    /**
     * @title Return Business Value as XML String
     */
    public String getBusinessValueXMLString(){
        // Text form of the current business value wrapper.
        return acpolicybusinessvalue.toString();
    }
    
    public void setBusinessValueXMLString(String xml) throws PolicyException{
        if(isReadOnly){
            final String methodName = "setBusinessValueXMLString(String)";
            logger.warn(className, methodName, "OBJECT_IS_READONLY");
            return;
        }
        // Replaces the wrapper only. Neither businessValueString nor the DOM changes.
        acpolicybusinessvalue = new ACPolicyBusinessValue(xml, namespaces);
    }

    /**
     * @title Get Business Value as XML Element
     */
    public Element getBusinessValueXMLElement(){
        // Element held by the wrapper, which initChildren always creates.
        return acpolicybusinessvalue.getXmlElement();
    }
    public void setBusinessValueXMLElement(Element xml) throws PolicyException{
        if(isReadOnly){
            final String methodName = "setBusinessValueXMLElement(Element)";
            logger.warn(className, methodName, "OBJECT_IS_READONLY");
            return;
        }
        // Replaces the wrapper only, like setBusinessValueXMLString.
        acpolicybusinessvalue = new ACPolicyBusinessValue(xml);
    }

	/**
	* Actual scope of a Policy-Title
	* @return Scope Name itself. In case of no Scope return null
	* Element:Policy/Scope
	*/
    public String getScopeName() {
		// Takes the first Scope anywhere under the fragment and builds a temporary wrapper to read
		// its string scope name. The absence of any Scope and a wrapper that fails to build both
		// give null, and the failure is also logged.
		NodeList snl = xmlFragment.getElementsByTagNameNS("http://www.ibm.com/namespaces/autonomic/policy/language/1.2", "Scope");
		if(snl.getLength()>0){
             Node snode = snl.item(0);
            try{
                ACPolicyScope tmpScope = new ACPolicyScope((Element)snode);
                return tmpScope.getStringscopename();
            }catch(PolicyException e){
                logger.error(className, "getScopeName()", "SCOPE_NOT_FOUND", new Object[]{ACPolicyIdentifier.getFormattedString(this)});
                return null;
            }
        }
        return null;
    }
    
    /**
	* Set the scope name of the policy
	* @param sn Scope Name
	* @throws PolicyException
	* Element:Policy/Scope
	*/
    public void setScopeName(String sn) throws PolicyException{
        if(isReadOnly){
            final String methodName = "setScopeName(String)";
            logger.warn(className, methodName, "OBJECT_IS_READONLY");
            return;
        }
        ACPolicyScope acps = null;
        // A missing list is created. An empty list gets a new scope wrapper named sn, and
        // otherwise only the first scope is renamed.
        List scopes = acpscopes;
        if (scopes == null) {
            acpscopes = new ArrayList();
        }
        if(acpscopes.size() == 0){
            acps = new ACPolicyScope(namespaces, sn);
            acpscopes.add(acps);
        }
        else{
            acps = (ACPolicyScope) acpscopes.get(0);
            acps.setStringscopename(sn);
        }
        // The first Scope element is replaced by a copy of the wrapper's element, or one is
        // appended at the end. Scope is last in the child order, so appending keeps that order.
        Document doc = xmlFragment.getOwnerDocument();
        Node currentscope = (xmlFragment.getElementsByTagNameNS("http://www.ibm.com/namespaces/autonomic/policy/language/1.2", "Scope")).item(0);
        if(currentscope == null){
            xmlFragment.appendChild(doc.importNode(acps.getXmlElement(),true));
        }
        else{
            xmlFragment.replaceChild(doc.importNode(acps.getXmlElement(), true), currentscope);
        }
    }
    
    
    /**
	* Actual node attached scope
	* @return Rather than in stringscopename, you have in NodeAttachedScope another node arranged 
	* hierarchically if you have a multi-tiered hierachical structure	
	*/
    public Element getNodeAttachedScope(String scopenm) {
        
        // Returns the NodeAttachedScope element of the first scope whose string name equals
        // scopenm. The result is null when the list is absent or no name matches.
        if (acpscopes == null) {
          return null;
        }
        Iterator iter = acpscopes.iterator();
        while (iter.hasNext()) {
          ACPolicyScope acps = (ACPolicyScope)iter.next();
          if (acps.getStringscopename().equals(scopenm))
            return (acps.getNodeattachedscope().getXmlElement());
        }
        return null;
    }
    
    /**
	* Setting the actual node attached scope
	*/
    public void setNodeAttachedScope(String scopenm, Element scopeelem) {
      // Finds the first scope whose name matches. If none matches, nas stays null and the method
      // logs and returns. Otherwise the element goes onto the existing NodeAttachedScope, which is
      // stored back on the scope and copied into the fragment.
      final String methodName = "setNodeAttachedScope(String, Element)";
      ACPolicyScope acps = null;
      if(isReadOnly){
          logger.warn(className, methodName, "OBJECT_IS_READONLY");
          return;
      }    
      NodeAttachedScope nas = null;
      if(acpscopes == null) {
        logger.warn(className, methodName, "SCOPE_NOT_FOUND", new Object[]{ACPolicyIdentifier.getFormattedString(this)});
        return;
      }
      else {
        Iterator iter = acpscopes.iterator();
        while (iter.hasNext() ) {
          acps = (ACPolicyScope) iter.next();
          if (acps.getStringscopename().equals(scopenm)) {
            nas = acps.getNodeattachedscope();
            break;
          }
        }
      }
    
     if(nas == null){
         logger.error(className, methodName, "SCOPE_NOT_FOUND", new Object[]{ACPolicyIdentifier.getFormattedString(this)});
            return;         
        }
        nas.setXmlElement(scopeelem);  
       if(acps == null){
           logger.warn(className, methodName, "SCOPE_NOT_FOUND", new Object[]{ACPolicyIdentifier.getFormattedString(this)});    
           return;         
      }
      acps.setNodeattachedscope(nas);
      // resetScopeElement always writes into the first Scope element of the fragment, whichever
      // scope in the list matched.
      resetScopeElement(acps);
    }
    
    // ##################################################################
    //NodeAttachedScope Section
    // ##################################################################
    
     
    public String getSpan() {
        // Like every NodeAttachedScope accessor, this reads the first scope in acpscopes.
        // initChildren guarantees at least one entry unless setAcpscopes later installs an empty
        // list.
        ACPolicyScope acpscope = (ACPolicyScope) acpscopes.get(0);
        return acpscope.getNodeattachedscope().getSpan();
    }
    
    /**
     * The span goes to the first scope wrapper and is then copied over the first Scope element, so
     * the DOM matches the wrapper.
     */
    public void setSpan(String spanstr) {
        if(isReadOnly){
            final String methodName = "setSpan(String)";
            logger.warn(className, methodName,"OBJECT_IS_READONLY" );
            return;
        }
        ACPolicyScope acps = (ACPolicyScope) acpscopes.get(0);
        
        acps.setSpan(spanstr);
        resetScopeElement(acps);
    }
     
    // ##################################################################
    // Precedence Section
    //###################################################################
    
    /**
     * get Precedence of the NodeAttachedScope of the policy
     */
    public String getPrecedence() {
        // Reads the precedence of the first scope's NodeAttachedScope.
        ACPolicyScope acpscope = (ACPolicyScope) acpscopes.get(0);
        return acpscope.getNodeattachedscope().getPrecedence();
    }
     
    /**
     * set Precedence of the NodeAttachedScope of the policy
     */
    public void setPrecedence(String prec) {
        // Changes the first scope wrapper, then rewrites the first Scope element from it.
        if(isReadOnly){
            final String methodName = "setPrecedence(String)";
            logger.warn(className, methodName, "OBJECT_IS_READONLY");
            return;
        }
        ACPolicyScope acps = (ACPolicyScope) acpscopes.get(0);
        acps.setPrecedence(prec);
        resetScopeElement(acps);
    }
    
    /**
     * Get path of the NodeAttachedScope of the policy
	* Attribute Path in Element NodeAttachedscope
	*/
    public String getPath() {
        // Path attribute of the first scope's NodeAttachedScope.
        ACPolicyScope acpscope = (ACPolicyScope) acpscopes.get(0);
        return acpscope.getNodeattachedscope().getPath();
    }
    
    /**
     * Set path of the NodeAttachedScope of the policy
	* @param pathstr URI that identifies the target object
	* Attribute Path in Element NodeAttachedscope
	* @throws PolicyException
	*/
    public void setPath(String pathstr) throws PolicyException {
        // Sets the path on the first scope wrapper and copies that wrapper's element into the
        // fragment.
        if(isReadOnly){
            final String methodName = "setPath(String)";
            logger.warn(className, methodName, "OBJECT_IS_READONLY");
            return;
        }
        ACPolicyScope acps = (ACPolicyScope) acpscopes.get(0);
        acps.setPath(pathstr);
        resetScopeElement(acps);
    }
    
    /**
     * Get simple group of the NodeAttachedScope of the policy
	* Attribute SimpleGroup in Element NodeAttachedscope
	*/
    public String getSimpleGroup() {
        // SimpleGroup attribute of the first scope's NodeAttachedScope.
        ACPolicyScope acpscope = (ACPolicyScope) acpscopes.get(0);
        return acpscope.getNodeattachedscope().getSimplegroup();
    }
    
    /**
     * Set  simple group of the NodeAttachedScope of the policy
	* @param sg group name
	* Attribute SimpleGroup in Element NodeAttachedscope
	* @throws PolicyException 
	*/
    public void setSimpleGroup(String sg) throws PolicyException {
        // Sets the group on the first scope wrapper, then rewrites the first Scope element.
        if(isReadOnly){
            final String methodName = "setSimpleGroup(String)";
            logger.warn(className, methodName, "OBJECT_IS_READONLY");
            return;
        }
        ACPolicyScope acps = (ACPolicyScope) acpscopes.get(0);
        acps.setSimplegroup(sg);    
        resetScopeElement(acps);
    }
    
    // ##################################################################
    //NodeAttachedScope Section ends
    // ##################################################################

    public String getScopeXMLString() {
        // Serializes only the first scope wrapper's element. Any further scopes in the list are
        // ignored.
        return PolicyUtility.DOMNodeToString(((ACPolicyScope) acpscopes.get(0)).getXmlElement());
    }

    /**
     * First scope wrapper's element; other scopes in the list are not returned.
     */
    public Element getScopeXMLElement() {
        return ((ACPolicyScope) acpscopes.get(0)).getXmlElement();
    }
	
    public String getTemplateName(){
        return templateName;
    }
   /**
    * Writes to both the field and the templateName attribute.
    */
   public void setTemplateName(String tname){
       if(isReadOnly){
           final String methodName = "setTemplateName(String)";
           logger.warn(className, methodName, "OBJECT_IS_READONLY");
           return;
       }
        templateName = tname;
        xmlFragment.setAttribute("templateName",tname);
    }
    public String getTemplateVersion(){
        return templateVersion;
    }
    /**
     * Writes to both the field and the templateVersion attribute.
     */
    public void setTemplateVersion( String ver ){
        if(isReadOnly){
            final String methodName = "setTemplateVersion(String)";
            logger.warn(className, methodName, "OBJECT_IS_READONLY");
            return;
        }
        templateVersion = ver;
        xmlFragment.setAttribute("templateVersion",ver);
    }
    public String getExtendedDescriptionXMLString(){
    	// Serializes the ExtendedDescription built by initChildren or
    	// setExtendedDescriptionXMLString. It is kept apart from the ExtendedDescription child
    	// inside xmlFragment.
    	return PolicyUtility.DOMNodeToString(extendedDescriptionXMLElement);
    }
    public void setExtendedDescriptionXMLString(String xml)
            throws PolicyException {
        if(isReadOnly){
            final String methodName = "setExtendedDescriptionXMLString(String)";
            logger.warn(className, methodName, "OBJECT_IS_READONLY");
            return;
        }
    	// The parsed element is stored, handed to the caption wrapper, and then the wrapper's
    	// element replaces the fragment's first ExtendedDescription, or is inserted before
    	// Condition or the next later child present.
    	extendedDescriptionXMLElement = PolicyUtility.stringToDOMNode(xml);
        policynlscaption.setXmlElement(extendedDescriptionXMLElement);
        resetExtendedDescriptionElement();
    }
    public Element getExtendedDescriptionXMLElement(){
        return extendedDescriptionXMLElement;
    }
    /**
     * Field only; the caption wrapper and the DOM keep their current content.
     */
    public void setExtendedDescriptionXMLElement(Element xml){
        if(isReadOnly){
            final String methodName = "setExtendedDescriptionXMLElement(Element)";
            logger.warn(className, methodName, "OBJECT_IS_READONLY");
            return;
        }
        extendedDescriptionXMLElement = xml;
    }
    public String getBundleName(){
        // Delegates to the caption wrapper, which initChildren always creates.
        return policynlscaption.getBundleName();
    }
    public void setBundleName( String bundlename )
        throws PolicyException {
        if(isReadOnly){
            final String methodName = "setBundleName(String)";
            logger.warn(className, methodName, "OBJECT_IS_READONLY");
            return;
        }
		// Any exception from the caption wrapper, checked or not, becomes
		// CAPTION_INCORRECT_CONTENT. The fragment is refreshed only when the update succeeds.
		try{
			policynlscaption.setBundleName(bundlename);
			resetExtendedDescriptionElement();
		}catch(Exception e){
			throw new PolicyException("CAPTION_INCORRECT_CONTENT");
	    }
    }
    public String getMessageKey(){
        return policynlscaption.getMessageKey();
    }
    public void setMessageKey( String mkey )
        throws PolicyException {
        if(isReadOnly){
            final String methodName = "setMessageKey(String)";
            logger.warn(className, methodName, "OBJECT_IS_READONLY");
            return;
        }
		// Only CaptionException is turned into CAPTION_INCORRECT_CONTENT; the fragment is
		// refreshed after a successful update.
		try{
			policynlscaption.setMessageKey(mkey);
        	resetExtendedDescriptionElement();
		}catch(CaptionException e){
			throw new PolicyException("CAPTION_INCORRECT_CONTENT");
		}
    }
    /**
     * Insert map held by the caption wrapper.
     */
    public Map getInserts(){
        return policynlscaption.getInserts();
    }
    public void setInserts( Map inserts )
        throws PolicyException {
        if(isReadOnly){
            final String methodName = "setInserts(Map)";
            logger.warn(className, methodName, "OBJECT_IS_READONLY");
            return;
        }
		// As with setMessageKey, a CaptionException becomes CAPTION_INCORRECT_CONTENT and the
		// ExtendedDescription is rewritten only on success.
		try{        
        	policynlscaption.setInserts(inserts);
        	resetExtendedDescriptionElement();
		}catch(CaptionException e){
			throw new PolicyException("CAPTION_INCORRECT_CONTENT");
		}
    }
  
    
    /**
     * The Action, Configuration and Result accessors delegate to the decision wrapper.
     */
    public Action getAction(){
        return acpolicydecision.getAction();
    }

    public Configuration getConfiguration(){
        return acpolicydecision.getConfiguration();
    }
    public Result getResult(){
        return acpolicydecision.getResult();
    }
    /**
     * Boolean expression taken from the condition wrapper.
     */
    public Element getBooleanExpression(){
        return acpolicycondition.getBooleanExpression();
    }
    
    public static Document simpleValidatingParse(InputSource policyInputSource, ArrayList grammarInputSources, DOMParser aparser) throws PolicyException, PolicyValidationException{
           
        final String methodName = "simpleValidatingParse(InputSource,ArrayList, DOMParser)";
        Document doc = null;
        // All three inputs are required; any null raises NULL_ARGUMENT_ERROR before the parser is
        // touched.
        if( policyInputSource == null || grammarInputSources == null || aparser == null){
            logger.error(className, methodName, "NULL_ARGUMENT_ERROR", Situation.CREATE, new Object[] {"Validation input" });
            throw new PolicyException("NULL_ARGUMENT_ERROR", new Object[]{"Validation input"});
        }
        logger.entry(className, methodName);
        // Marks the source as UTF-8 before parsing.
        policyInputSource.setEncoding("UTF-8");
        try{
            // The resolver is built from the grammar sources. Its table keys feed the schema
            // location string below, and the same object is installed as the entity resolver.
            ValidationEntityResolver ver = new ValidationEntityResolver(grammarInputSources);
                
            // Namespace processing and validation are on. Entity references stay in the DOM as
            // nodes, ignorable whitespace is dropped, and deferred expansion is off, so the
            // returned DOM is fully built.
            aparser.setFeature("http://xml.org/sax/features/namespaces", true);
            aparser.setFeature("http://xml.org/sax/features/validation", true);
            aparser.setFeature("http://apache.org/xml/features/dom/create-entity-ref-nodes", true);
            aparser.setFeature("http://apache.org/xml/features/dom/include-ignorable-whitespace", false);
            aparser.setFeature("http://apache.org/xml/features/dom/defer-node-expansion", false);
            // no external entities from the policy document
            aparser.setFeature("http://xml.org/sax/features/external-general-entities", false);
            aparser.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
            HashMap resolver = ver.getResolverTable();
            
            // Each resolver key is written twice, once as namespace and once as location. Keys A
            // and B give A A B B followed by a space, in the HashMap's iteration order.
            // external-schemaLocation takes namespace/location pairs, so every namespace asks for
            // its schema under its own URI.
            StringBuffer sb = new StringBuffer();
            Iterator iter = resolver.keySet().iterator();
            
            while(iter.hasNext() ){
                String currentUri = (String)iter.next();
                sb.append(currentUri).append(" ").append(currentUri).append(" ");
            }
            
            String uriString = sb.toString();
            logger.trace(Severity.TRACE_LEVEL3, className, methodName,"\nThe Xerces Schema Location string was set to:\n"+uriString);
            aparser.setProperty("http://apache.org/xml/properties/schema/external-schemaLocation", uriString);
            // XML Schema validation is enabled after the location property is set.
            aparser.setFeature("http://apache.org/xml/features/validation/schema", true);
            // The error handler decides which parse problems stop the parse. SAX errors that
            // surface become PolicyValidationException below.
            aparser.setErrorHandler(new ValidationErrorHandler());
            aparser.setEntityResolver(ver);
            
            logger.trace(Severity.TRACE_LEVEL3,className, methodName,"\nBegin parsing policy.");
            aparser.parse(policyInputSource);
            
            // The parser keeps the result, so the DOM is read from it after parse returns.
            doc = aparser.getDocument();
            logger.trace(Severity.TRACE_LEVEL3,className, methodName,"\nSuccessfully completed parsing the "+doc.getDocumentElement().getAttribute("policyName")+" policy.");
                
        }catch(SAXNotRecognizedException e){
			logger.error(className, methodName, "POLICY_DOCUMENT_XML_PARSE_ERROR", Situation.CREATE, new Object[] {e.getMessage()});
			throw new PolicyValidationException("POLICY_DOCUMENT_XML_PARSE_ERROR", e);
		}catch(SAXNotSupportedException e){
			logger.error(className, methodName, "POLICY_DOCUMENT_XML_PARSE_ERROR", Situation.CREATE, new Object[] {e.getMessage()});
			throw new PolicyValidationException("POLICY_DOCUMENT_XML_PARSE_ERROR", e);
		}catch(SAXException e){
			logger.error(className, methodName, "POLICY_DOCUMENT_XML_PARSE_ERROR", Situation.CREATE, new Object[] {e.getMessage()});
			throw new PolicyValidationException("POLICY_DOCUMENT_XML_PARSE_ERROR", e);
		}catch(IOException e){
		    logger.error(className, methodName, "POLICY_DOCUMENT_INPUT_SOURCE_ERROR", Situation.CREATE, new Object[] {e.getMessage()});
		    throw new PolicyException("POLICY_DOCUMENT_INPUT_SOURCE_ERROR", e);
		}
		catch(Exception e){
			logger.error(className, methodName, "POLICY_DOCUMENT_XML_PARSE_ERROR", Situation.CREATE, new Object[] {e.getMessage()});
			throw new PolicyException("POLICY_DOCUMENT_XML_PARSE_ERROR", e);
		}
		logger.exit(className, methodName);
		return doc;
    }
    
    /** Parses a policy given by the input source policyDocumentSource.
     *
     * @param policyDocumentSource
     * @param medNamespace
     * @param medInputsource
     * @param grammarInputSource
     * @param aparser
     * @return Document object for the DOM object
     * @throws PolicyException
     * @throws PolicyValidationException
     */
    public static Document validatingParse(InputSource policyDocumentSource, 
                                           String medNamespace, 
                                           InputSource medInputsource,
                                           InputSource grammarInputSource,
                                           DOMParser aparser) throws PolicyException, PolicyValidationException {
        
        final String methodName = "validatingParse(InputSource, String, InputSource, InputSource)";
         
        // All five arguments are required; a single null raises NULL_ARGUMENT_ERROR.
        if(grammarInputSource == null ||  medNamespace == null || policyDocumentSource == null || medInputsource == null || aparser == null ){
            logger.error(className, methodName, "NULL_ARGUMENT_ERROR", Situation.CREATE, new Object[] {"Validation input" });
            throw new PolicyException("NULL_ARGUMENT_ERROR", new Object[]{"Validation input"});
        }
        logger.entry(className, methodName, new Object[]{medNamespace,grammarInputSource.getSystemId(), policyDocumentSource.getSystemId()});
        
        // Every source is marked UTF-8 before parsing begins.
        policyDocumentSource.setEncoding("UTF-8");
        medInputsource.setEncoding("UTF-8");
        grammarInputSource.setEncoding("UTF-8");
        
        Document newdoc = null;
        try{
                
                // Same parser features as simpleValidatingParse: namespaces, validation, entity
                // reference nodes kept, ignorable whitespace dropped, no deferred expansion.
                aparser.setFeature("http://xml.org/sax/features/namespaces", true);
                aparser.setFeature("http://xml.org/sax/features/validation", true);
                aparser.setFeature("http://apache.org/xml/features/dom/create-entity-ref-nodes", true);
                aparser.setFeature("http://apache.org/xml/features/dom/include-ignorable-whitespace", false);
                aparser.setFeature("http://apache.org/xml/features/dom/defer-node-expansion", false);
                // no external entities from the policy document
                aparser.setFeature("http://xml.org/sax/features/external-general-entities", false);
                aparser.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
                
                
                // Pairs the language namespace with itself as location. The resolver set next,
                // built from PolicyUtility's schema file list, is asked for that location.
                aparser.setProperty("http://apache.org/xml/properties/schema/external-schemaLocation", "http://www.ibm.com/namespaces/autonomic/policy/language/1.2 http://www.ibm.com/namespaces/autonomic/policy/language/1.2");
                aparser.setFeature("http://apache.org/xml/features/validation/schema", true);
                aparser.setErrorHandler(new ValidationErrorHandler());
                aparser.setEntityResolver( new ValidationEntityResolver(PolicyUtility.getSchemaFileList()));                
                
                logger.trace(Severity.TRACE_LEVEL1, className, methodName, "\nCalling DocumentBuilder.parse");
                // Parses the policy source; the DOM is then read back from the parser.
                aparser.parse(policyDocumentSource);
				newdoc = aparser.getDocument();
				logger.trace(Severity.TRACE_LEVEL3, className, methodName, "\nSuccessfully completed parsing the  policy");
            }catch (SAXNotRecognizedException e) {
                logger.error(className, methodName, "POLICY_DOCUMENT_XML_PARSE_ERROR", Situation.CREATE, new Object[] {e.getMessage()});
                throw new PolicyValidationException("POLICY_DOCUMENT_XML_PARSE_ERROR", e );
            } catch (SAXNotSupportedException e) {
                logger.error(className, methodName, "POLICY_DOCUMENT_XML_PARSE_ERROR", Situation.CREATE, new Object[] {e.getMessage()});
                throw new PolicyValidationException("POLICY_DOCUMENT_XML_PARSE_ERROR", e );
            } catch (SAXException e) {
                logger.error(className, methodName, "POLICY_DOCUMENT_XML_PARSE_ERROR", Situation.CREATE, new Object[] {e.getMessage()});
                throw new PolicyValidationException("POLICY_DOCUMENT_XML_PARSE_ERROR", e );
            } catch (IOException e) {
                logger.error(className, methodName, "POLICY_DOCUMENT_INPUT_SOURCE_ERROR", Situation.CREATE, new Object[] {e.getMessage()});
                throw new PolicyException("POLICY_DOCUMENT_INPUT_SOURCE_ERROR");
            } catch (Exception e) {
			logger.error(className, methodName, "POLICY_DOCUMENT_XML_PARSE_ERROR", Situation.CREATE, new Object[] {e.getMessage()});
			throw new PolicyException("POLICY_DOCUMENT_XML_PARSE_ERROR",e);
		}
		logger.exit(className, methodName);
		return newdoc;
    }
    
    
    /** 
	 * Parses an acpl file as a non-validating XML parse.
	 *  
	 * @param policyDocumentSource
	 * 
	 * @return Document object for the DOM object
	 * @throws PolicyException Thrown for any internal error.
	 */
    public static Document nonValidatingParse(InputSource policyDocumentSource) throws PolicyException{
        final String methodName = "nonValidatingParse(InputSource)";
        logger.entry(className, methodName);
        // A null source is rejected after the entry trace, with NULL_ARGUMENT_ERROR.
        if(policyDocumentSource == null){
        	logger.error(className, methodName, "NULL_ARGUMENT_ERROR", Situation.CREATE, new Object[]{"Nonvalidating InputSource" });
			throw new PolicyException("NULL_ARGUMENT_ERROR", new Object[] {"Nonvalidating InputSource" });
        	
        }
        
        policyDocumentSource.setEncoding("UTF-8");
        DocumentBuilderFactory docBuilderFactory = DocumentBuilderFactory.newInstance();
        // Namespace awareness is required. Without it getLocalName returns null, and initChildren
        // skips every child whose local name is null.
        docBuilderFactory.setNamespaceAware(true);
        docBuilderFactory.setIgnoringElementContentWhitespace(true);
        Document doc;
        try{
            // no external entities from the policy document
            docBuilderFactory.setFeature("http://xml.org/sax/features/external-general-entities", false);
            docBuilderFactory.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
        	// A new builder per call, so the static method shares no parser state between calls.
        	DocumentBuilder db = docBuilderFactory.newDocumentBuilder();
        	logger.trace(Severity.TRACE_LEVEL1, className, methodName, "\nCalling DocumentBuilder.parse");
            doc = db.parse(policyDocumentSource);
        	logger.trace(Severity.TRACE_LEVEL3, className, methodName, "\nSuccessfully completed parsing the  policy");
        }
        catch(Exception e){
			logger.error(className, methodName, "JAVA_XML_PARSECONFIG", Situation.CREATE, new Object[] {e.getMessage()});
			throw new PolicyException("JAVA_XML_PARSECONFIG", new Object[] {e.getMessage()},e);
		}
		logger.exit(className, methodName);
		return doc;
    }

    /**
     * Parses a policy given by the input source policyDocumentSource.
     *  
     * @param policyDocumentSource
     * @param medNamespace
     * @param medInputsource
     * @param grammarInputSource
     * 
     * @return Document object for the DOM object
     * 
     * @throws PolicyException Thrown for any internal error.
     * @throws PolicyValidationException Thrown if there is a schema validation error.
     */
    public static Document validatingParse(InputSource policyDocumentSource, 
                                           String medNamespace, 
                                           InputSource medInputsource,
                                           InputSource grammarInputSource) throws PolicyException,PolicyValidationException {
        final String methodName = "validatingParse(InputSource, String, InputSource, InputSource)";
        logger.entry(className, methodName, new Object[]{medNamespace});
         
        // A null argument raises ILLEGAL_ARGUMENT, not the NULL_ARGUMENT_ERROR used by the other
        // parse methods.
        if(grammarInputSource == null ||  medNamespace == null || policyDocumentSource == null || medInputsource == null){
            logger.error(className, methodName, "ILLEGAL_ARGUMENT", Situation.CREATE);
            throw new PolicyException("ILLEGAL_ARGUMENT");
        }
        
        //Local Variables
        
        policyDocumentSource.setEncoding("UTF-8");
        medInputsource.setEncoding("UTF-8");
        grammarInputSource.setEncoding("UTF-8");
        
        Document doc = null;
        
        //Set Validating parser
        DocumentBuilderFactory docBuilderFactory = DocumentBuilderFactory.newInstance();
        // setValidating together with the schema language attribute switches JAXP from DTD to XML
        // Schema validation. The other two attributes are Xerces names for the fixed schema
        // location and for schema validation. JAXP's setAttribute throws IllegalArgumentException
        // for names the factory does not recognize, and these calls sit outside the try.
        docBuilderFactory.setNamespaceAware(true);
        docBuilderFactory.setValidating(true);
        docBuilderFactory.setExpandEntityReferences(true);
        docBuilderFactory.setIgnoringElementContentWhitespace(true);
        docBuilderFactory.setAttribute("http://java.sun.com/xml/jaxp/properties/schemaLanguage",
                "http://www.w3.org/2001/XMLSchema");
        docBuilderFactory.setAttribute("http://apache.org/xml/properties/schema/external-schemaLocation",
                "http://www.ibm.com/namespaces/autonomic/policy/language/1.2 http://www.ibm.com/namespaces/autonomic/policy/language/1.2");
        docBuilderFactory.setAttribute("http://apache.org/xml/features/validation/schema", Boolean.TRUE);
                     
            
        try{
            // no external entities from the policy document
            docBuilderFactory.setFeature("http://xml.org/sax/features/external-general-entities", false);
            docBuilderFactory.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
            // A new builder per call; the handler and resolver are set before parse.
            DocumentBuilder db = docBuilderFactory.newDocumentBuilder();
                    
            // The error handler on the builder decides whether schema violations stop the parse;
            // any SAXException that escapes becomes PolicyValidationException.
            db.setErrorHandler(new ValidationErrorHandler());
                    
            db.setEntityResolver( new ValidationEntityResolver(PolicyUtility.getSchemaFileList()));
                    
            logger.trace(Severity.TRACE_LEVEL1, className, methodName, "\nCalling DocumentBuilder.parse");
            doc = db.parse(policyDocumentSource);
            logger.trace(Severity.TRACE_LEVEL3, className, methodName, "\nSuccessfully completed parsing the  policy");
        }catch(SAXException e){
			logger.error(className, methodName, "POLICY_DOCUMENT_XML_PARSE_ERROR", Situation.CREATE, new Object[] {e.getMessage()});
			throw new PolicyValidationException("POLICY_DOCUMENT_XML_PARSE_ERROR", e);
		}catch(IOException e){
		    logger.error(className, methodName, "POLICY_DOCUMENT_INPUT_SOURCE_ERROR", Situation.CREATE, new Object[] {e.getMessage()});
		    throw new PolicyException("POLICY_DOCUMENT_INPUT_SOURCE_ERROR", e);
		}catch( ParserConfigurationException e){
		    logger.error(className, methodName, "JAVA_XML_PARSECONFIG", Situation.CREATE, new Object[] {e.getMessage()});
		    throw new PolicyException("JAVA_XML_PARSECONFIG", e);
		}
		catch(Exception e){
			logger.error(className, methodName, "POLICY_DOCUMENT_XML_PARSE_ERROR", Situation.CREATE, new Object[] {e.getMessage()});
			throw new PolicyException("POLICY_DOCUMENT_XML_PARSE_ERROR", e);
		}
        logger.exit(className, methodName);
        return doc;
    }
    
    /**  
	 * get the policy object's namespace prefix 
	 */
    public String getAcplNSPrefix() {
        return acplNSPrefix;
    }
    public Document getDocument() {
        return document;
    }
    /**
     * Replaces the field only. The fragment stays in its own owner document.
     */
    public void setDocument(Document document) {
        if(isReadOnly){
            final String methodName = "setDocument(Document)";
            logger.warn(className, methodName, "OBJECT_IS_READONLY");
            return;
        }
        this.document = document;
    }
    
    
   ///////////////////////////////////////////////////////////////////////////////////////
   //Private Methods
   ///////////////////////////////////////////////////////////////////////////////////////
    private void appendDescriptionChild(Element desc, Document doc){
        // Description goes directly before the first ExtendedDescription. Without one the element
        // moves down the chain, which inserts before the first later child that exists (Condition,
        // Decision, BusinessValue, Scope) or appends at the end.
        NodeList ednl = xmlFragment.getElementsByTagNameNS("http://www.ibm.com/namespaces/autonomic/policy/language/1.2", "ExtendedDescription");
        if(ednl.item(0) == null){
            appendExtendedDescriptionChild(desc, doc);
        }
        else{
            xmlFragment.insertBefore(doc.importNode(desc, true), ednl.item(0));
        }
        
    }
    
    private void appendBusinessValueChild(Element element, Document doc) {
        // Last link of the insert chain: before the first Scope, else appended. Every link imports
        // a deep copy into doc, so the caller's element itself never enters the tree.
        NodeList scopenl = xmlFragment.getElementsByTagNameNS("http://www.ibm.com/namespaces/autonomic/policy/language/1.2", "Scope");
        int len = scopenl.getLength();
        if(len == 0){
            xmlFragment.appendChild(doc.importNode(element, true));
        }
        else{
            xmlFragment.insertBefore(doc.importNode(element, true), scopenl.item(0));
        }
    }
    /**
	 * Reset Scope Element in PolicyXMLFragement
	 * 
	 * @param acps
	 */
	private void resetScopeElement(ACPolicyScope acps) {
        // Copies the scope wrapper's element over the first Scope in the fragment, or appends it
        // when there is none. Every scope setter calls this so the DOM matches the wrapper.
        Document doc = xmlFragment.getOwnerDocument();
		Node currentscope = (xmlFragment.getElementsByTagNameNS("http://www.ibm.com/namespaces/autonomic/policy/language/1.2", "Scope")).item(0);
		if(currentscope == null){
			xmlFragment.appendChild(doc.importNode(acps.getXmlElement(), true));
		}
		else{
			xmlFragment.replaceChild(doc.importNode(acps.getXmlElement(), true), currentscope);
}
	}

	/**
     * Set the Root attributes for ACPolicy Element
     */
    private void setRootAttributes() {
        // DOM getAttribute returns an empty string for a missing attribute. So a policy without
        // policyName has an empty name, not null, and a missing policyEnabled reads as disabled.
        name = xmlFragment.getAttribute("policyName");
        decisionName = xmlFragment.getAttribute("decisionName");
        policyEnabled = xmlFragment.getAttribute("policyEnabled");
        version = xmlFragment.getAttribute("version");
        templateName = xmlFragment.getAttribute("templateName");
        templateVersion = xmlFragment.getAttribute("templateVersion");
    }
    
	/**
	 * @throws PolicyException
	 */
	private void appendExtendedDescriptionChild() 
    throws PolicyException {
	    // Inserts the caption wrapper's element through the chain. resetExtendedDescriptionElement
	    // uses this when there is no ExtendedDescription to replace.
	    Document doc = xmlFragment.getOwnerDocument();
	   	appendExtendedDescriptionChild(policynlscaption.getXmlElement(), doc);
    }
    
    private void appendExtendedDescriptionChild(Element ed, Document doc) {
        
        // Places ed before the first Condition, or passes it on to be placed before Decision or a
        // later child.
        NodeList cnl = xmlFragment.getElementsByTagNameNS("http://www.ibm.com/namespaces/autonomic/policy/language/1.2", "Condition");
        if(cnl.item(0) == null){
            appendConditionChild(ed, doc);
        }
        else{
            xmlFragment.insertBefore(doc.importNode(ed, true),  cnl.item(0));
        }
    }

    /**Appends a Condition Child to the policy element
     * @param con
     * @param doc
     */
    private void appendConditionChild(Element con, Document doc) {
        final String methodName = "appendConditionChild(Element,Document)";
        // Places con before the first Decision, or passes it on to the BusinessValue rule.
        NodeList dnl = xmlFragment.getElementsByTagNameNS("http://www.ibm.com/namespaces/autonomic/policy/language/1.2", "Decision");   
        
        if(dnl.item(0) == null){
            appendDecisionChild(con, doc);
        }
        else{
            xmlFragment.insertBefore(doc.importNode(con, true), dnl.item(0));
        }
    }
    /**
     * @param dec 
     * @param doc 
     */
    private void appendDecisionChild(Element dec, Document doc) {
        // Places dec before the first BusinessValue, or passes it on to the Scope rule.
        NodeList bvnl = xmlFragment.getElementsByTagNameNS("http://www.ibm.com/namespaces/autonomic/policy/language/1.2", "BusinessValue");
        if(bvnl.item(0) == null){
            appendBusinessValueChild(dec, doc);
        }
        else{
            xmlFragment.insertBefore(doc.importNode(dec, true), bvnl.item(0));
        }
    }
    /**
	 * Reset Extended Description Element in PolicyXMLFragment
	 * @throws PolicyException
	 */
	private void resetExtendedDescriptionElement() 
	throws PolicyException{
        Document doc = xmlFragment.getOwnerDocument();
		// Replaces the first ExtendedDescription with a copy of the caption wrapper's element, or
		// inserts that element through the chain when there is none.
		Element ed = (Element) xmlFragment.getElementsByTagNameNS("http://www.ibm.com/namespaces/autonomic/policy/language/1.2", "ExtendedDescription").item(0);
		if(ed != null){
            xmlFragment.replaceChild(doc.importNode(policynlscaption.getXmlElement(), true), ed);
		}
        else if(ed == null){
            appendExtendedDescriptionChild();
        }
	}

    private String checkXSIPrefix(String policyString) throws PolicyException{
        final String methodName = "checkXSIPrefix(String)";
        logger.entry(className, methodName);
        int idx = 0;
		StringReader xsdReader = null;
		Document document = null;
		// Wrapping the text in a Header that declares xsi lets it parse even when it uses the xsi
		// prefix without declaring it. The Header is dropped again when only the Policy element is
		// returned.
		String header = "<Header xmlns:xsi=\"http://www.w3.org/2001/XMLSchema-instance\" >";
		String footer = "</Header>";
		
        // An XML declaration cannot appear inside an element, so everything up to and including
        // the first > is cut. For <?xml version="1.0"?><acpl:Policy ...> the wrapped text starts
        // at <acpl:Policy.
        if(policyString.startsWith("<?xml")){
            idx = policyString.indexOf(">") + 1;
        }
        
		String tmpPolString = header + policyString.substring(idx) + footer;
        Element policy = null;
		Element tmpPolicyNode = PolicyUtility.stringToDOMNode(tmpPolString);
	 	// Searches the whole wrapper for Policy elements in the language namespace and uses the
	 	// first one found.
	 	NodeList nl = tmpPolicyNode.getElementsByTagNameNS("http://www.ibm.com/namespaces/autonomic/policy/language/1.2", "Policy");
			
		policy = (Element) (nl.item(0));
        // Text with no Policy element in the language namespace is rejected as
        // INVALID_POLICY_DOCUMENT.
        if(policy == null || nl.getLength() == 0){
            logger.error(className, methodName, "INVALID_POLICY_DOCUMENT",
                    new Object[] { "The Policy element does not exist and cannot be created." } );
            throw new PolicyException("INVALID_POLICY_DOCUMENT", 
            		new Object[] {"The Policy element does not exist and cannot be created."});
        }
    
        NamedNodeMap nnm = policy.getAttributes();
        Node node = nnm.getNamedItemNS("http://www.w3.org/2000/xmlns/", "xsi");
       
        // Declaring xsi on the Policy element itself keeps the prefix bound once the element is
        // serialized without the Header.
        if(node == null){
            policy.setAttributeNS("http://www.w3.org/2000/xmlns/", "xmlns:xsi",
                    "http://www.w3.org/2001/XMLSchema-instance");
        }
        logger.exit(className, methodName);
        // Returns only the Policy element's text. The XML declaration and anything outside that
        // element are not passed on to the parser.
        return PolicyUtility.DOMNodeToString(policy);
    }
    
   /**
     * Initialize
     * @throws PolicyException
     */
    private void init() 
    throws PolicyException{
    	final String methodName =  "init()";
	    
    	logger.entry(className, methodName);
	    // Fragment first. initChildren(null) then reads no children and only installs default
	    // wrappers, one scope and the blank caption.
	    initXmlFragment();
	    initChildren(null);
	    
	    logger.exit(className, methodName);
	}
    
    /**
	 * Initialize  
	 * @param root
	 * @throws PolicyException
	 */
	private void initChildren(Element root)
    throws PolicyException {
        final String methodName =  "initChildren(Element)";
	    Node childElement;
	    NodeList childNodeList;
	    String childNodeLocalName;
	    
        //Initialize PropertySensorValues HashMap
        propertySensorValues = new HashMap();
        
        //Initialize ResultPropertyValues HashMap
        resultPropertyValues = new HashMap();
        
        //Initialize Scopes
        acpscopes = new Vector();
	    // The sensor maps and scope list are rebuilt on every call, so a re-read never keeps
	    // scopes or sensor values from the earlier fragment. The condition, decision, business
	    // value and caption wrappers are not cleared here.
	    if(root != null){
	    	logger.entry(className, methodName, new Object[] {root.getNodeName()});
	        
	        childNodeList = root.getChildNodes();
            
	        int nodelength = childNodeList.getLength();
            // Only direct children of the Policy element are examined, matched by local name
            // alone. Text and comment nodes have no local name and are skipped.
            for(int i = 0; i< nodelength; i++){
	            childElement = childNodeList.item(i);
	            childNodeLocalName = childElement.getLocalName();
	        
	            if(childNodeLocalName == null){
	                continue;
	            }
                //This further parses elements within the condition
                // object.  Already listed are Property Sensors and Operation Sensors.    
	            if(childNodeLocalName.equals("Condition")){
	                // The condition wrapper gets the policy's acpl prefix. isConditional becomes
	                // false when the first element child of Condition is a PolicyActiveTimePeriod.
	                acpolicycondition = new ACPolicyCondition((Element)childElement, acplNSPrefix);
                    isConditional = isConditional(childElement);
                    
                    
                    //Get the lowest order propertySensorValues
                    NodeList nl = acpolicycondition.getXmlElement().getElementsByTagNameNS("http://www.ibm.com/namespaces/autonomic/policy/expressions/1.2",
                            "PropertySensor");
                    
                    // For each PropertySensor in the expressions namespace, the constants among
                    // its siblings are collected under the sensor's propertyName. A sensor named
                    // load beside an IntConstant whose Value is 80 yields load mapped to [80]. A
                    // later sensor with the same name replaces the earlier list.
                    for(int j = 0; j < nl.getLength(); j++){
                        Node node = nl.item(j);
                        
                        if(node.getNodeType() == Node.ELEMENT_NODE){
                            Node pnode = node.getParentNode(); 
                            ArrayList al = setPropertySensorValues( pnode.getChildNodes());
                            String psa = ((Element)node).getAttribute("propertyName");
                            
                            propertySensorValues.put(psa, al);
                        }
                    }
                    
                    
                    
                }
                //This further parses elements within the decision object.
                // Already listed are Action, Configuration, and Result elements.
	            else if(childNodeLocalName.equals("Decision")){
	                // The decision wrapper is built without a prefix argument. Each Property
	                // element in the language namespace inside it adds the constants among its own
	                // children, keyed by propertyName.
	                acpolicydecision = new ACPolicyDecision((Element)childElement);
                    
                    
                    //Get the values of the result properties
                    NodeList nl = acpolicydecision.getXmlElement().getElementsByTagNameNS("http://www.ibm.com/namespaces/autonomic/policy/language/1.2",
                            "Property");
                    
                    for(int j = 0; j < nl.getLength(); j++){
                        Node node = nl.item(j);
                        if(node.getNodeType() == Node.ELEMENT_NODE){
                            NodeList cnodelist = node.getChildNodes();
                            ArrayList al = setResultPropertyValues(cnodelist);
                            String psa = ((Element)node).getAttribute("propertyName");
                            
                            resultPropertyValues.put(psa, al);
                        }
                    }
                    
	            } else if(childNodeLocalName.equals("Description")){
	                // The Description text is cached. setDescription later updates both this field
	                // and the DOM.
	                description = PolicyUtility.getChildNodeTextValue(childElement);
	            } else if(childNodeLocalName.equals("BusinessValue")){
                	// The business value string is cached so getBusinessValue needs no wrapper
                	// call.
                	acpolicybusinessvalue = new ACPolicyBusinessValue((Element)childElement);
                    businessValueString = acpolicybusinessvalue.getBusinessvaluestring();
                } else if (childNodeLocalName.equals("Scope")) {
                  // Every Scope child is kept in document order. The NodeAttachedScope accessors
                  // use only the first.
                  acpscopes.add(new ACPolicyScope((Element)childElement));
                }
	            else if(childNodeLocalName.equals("ExtendedDescription")){
					try{
						NodeList nl = childElement.getChildNodes();
						int len = nl.getLength();
						// Scans the element children for NLSCaption. For each one found, a caption
						// wrapper is made and a fresh ExtendedDescription holding a copy of it is
						// built in the document field, so a later NLSCaption replaces an earlier
						// one.
						for(int j = 0; j < len; j++){
						    Node nlitem = nl.item(j);
						    if(nlitem != null && nlitem.getNodeType() == Node.ELEMENT_NODE){
						        if(nlitem.getLocalName().equals("NLSCaption")){
						            policynlscaption = new PolicyNLSCaption((Element)nlitem);
						            extendedDescriptionXMLElement = document.createElementNS("http://www.ibm.com/namespaces/autonomic/policy/nlscaption/1.2", "ExtendedDescription");
						            extendedDescriptionXMLElement.appendChild(document.importNode(policynlscaption.getXmlElement(),true));
						        }
						    }
						}
						
					}
					catch(CaptionException e){
		                logger.error(className, methodName, "EXTENDED_DESCRIPTION_ERROR", new Object[] {ACPolicyIdentifier.getFormattedString(this), e.getMessage()});
		                throw new PolicyException("EXTENDED_DESCRIPTION_ERROR", new Object[] {ACPolicyIdentifier.getFormattedString(this), e.getMessage()});
					}
	            }
            }
	    }
        // At least one scope exists after this call, which every first-scope accessor depends on.
        if(acpscopes.size() == 0){
            acpscopes.add(new ACPolicyScope(namespaces));
        }
	    // A missing BusinessValue gets an empty wrapper built from the namespace table.
	    if(acpolicybusinessvalue == null){
	    	acpolicybusinessvalue = new ACPolicyBusinessValue(namespaces);
	    }	    
        //If condition does not exist, make the policy sans condition
	    if(acpolicycondition == null){
	        acpolicycondition = new ACPolicyCondition(acplNSPrefix);
            if(isNewPolicy){
                isConditional = true;
            }
            else{
                isConditional = false;
            }
	    }
	    
        //If decision does not exist, create an empty one.
	    if(acpolicydecision == null){
	        acpolicydecision = new ACPolicyDecision(acplNSPrefix);
	    }
        // Without a parsed caption, a blank NLSCaption is built with empty Bundle and Key and one
        // MessageInsert whose messageInsertName is empty. Bundle, Key and MessageInsert are
        // created without a namespace. The caption accessors then always have a wrapper to work
        // on.
        if(policynlscaption == null){          
      		try{
      		    Element tmp = document.createElementNS("http://www.ibm.com/namespaces/autonomic/policy/nlscaption/1.2", "NLSCaption");
      		    tmp.setPrefix("nls");
      			tmp.appendChild(document.createElement("Bundle"));
      			tmp.appendChild(document.createElement("Key"));
      			Element msgIns = document.createElement("MessageInsert");
      			msgIns.setAttribute("messageInsertName", "");
      			tmp.appendChild(msgIns);
      			policynlscaption = new PolicyNLSCaption(tmp);
      			extendedDescriptionXMLElement = document.createElementNS("http://www.ibm.com/namespaces/autonomic/policy/nlscaption/1.2", "ExtendedDescription");
      			extendedDescriptionXMLElement.appendChild(document.importNode(policynlscaption.getXmlElement(),true));   			
      			
      		}
      		catch(CaptionException e){
      			// A rejected blank caption is reported as CAPTION_INCORRECT_CONTENT.
      			logger.error(className, methodName, "CAPTION_INCORRECT_CONTENT");
      			throw new PolicyException("CAPTION_INCORRECT_CONTENT");
      		}
      	}
		logger.exit(className, methodName);
	}
	

    /**  
	 * setPropertySensorValues
	 * creates a list of values of the constants next to a Property Sensor
	 * within a Boolean Expression.  This method also assumes that the values of the Expressions
	 * are of the lowest level.  Meaning, there are no Numeric operators on nonCalendarExpression PropertySensors.  
	 * 
	 * @param list
	 * 
	 * @return ArrayList of the constant values
	 * @throws PolicyException 
	 */
	private ArrayList setPropertySensorValues(NodeList list) 
    throws PolicyException {
        final String methodName = "setPropertySensorValues(NodeList)";
        logger.entry(className, methodName);
        
        Node node;
        Node kidnode;
        ArrayList ret = new ArrayList();
        
        // Walks the given siblings. An element whose local name ends in Constant adds its value. A
        // calendar expression such as GetHour adds the value found under it once for each Constant
        // child it has. Other nodes, including the sensor itself, add nothing.
        for(int i = 0; i < list.getLength(); i++){
            node = list.item(i);
            if(node.getNodeType() == Node.ELEMENT_NODE){
                String nodename = node.getLocalName();
                if(nodename.endsWith("Constant")){
                    ret.add(getConstantValue((Element)node));
                }
                else if(isCalendarExpression(node)){
                    NodeList kids = node.getChildNodes();
                    for( int j = 0; j < kids.getLength(); j++){
                        kidnode = kids.item(j);
                        if(kidnode.getNodeType() == Node.ELEMENT_NODE){
                            nodename = kidnode.getLocalName();
                            if(nodename.endsWith("Constant")){
                                ret.add(getConstantValue((Element)node));
                            }                            
                        }
                    }
                }
            }
        } 
        
        logger.exit(className, methodName);
        return ret;
	}

    /**  
	 * setResultPropertyValues
	 * creates a list of values of Result Property Sensors.
	 * 
	 * @param list
	 * 
	 * @return ArrayList of Values. NOTE: they are not typed!!!
	 * @throws PolicyException 
	 */
    private ArrayList setResultPropertyValues(NodeList list)
    throws PolicyException {
        final String methodName = "setResultPropertyValues(NodeList)";
        logger.entry(className, methodName);
        
        Node node;
        Node kidnode;
        ArrayList ret = new ArrayList();
        
        // Same walk as setPropertySensorValues, over the children of one result Property. The
        // values are kept as untyped strings.
        for(int i = 0; i < list.getLength(); i++){
            node = list.item(i);
            if(node.getNodeType() == Node.ELEMENT_NODE){
                String nodename = node.getLocalName();
                if(nodename.endsWith("Constant")){
                    ret.add(getConstantValue((Element)node));
                }
                else if(isCalendarExpression(node)){
                    NodeList kids = node.getChildNodes();
                    for( int j = 0; j < kids.getLength(); j++){
                        kidnode = kids.item(j);
                        if(kidnode.getNodeType() == Node.ELEMENT_NODE){
                            nodename = kidnode.getLocalName();
                            if(nodename.endsWith("Constant")){
                                ret.add(getConstantValue((Element)node));
                            }                            
                        }
                    }
                }
            }
        } 
        
        logger.exit(className, methodName);
        return ret;
	}
    
    /**  
	 * getConstantValue
	 * Gets the value of an ACPl DataConstant
	 *  
	 * @param elem
     * 
	 * @return String value of the constant.
	 */
    private String getConstantValue(Element elem) 
    throws PolicyException {
        final String methodName = "getConstantValue(Element)";
        logger.entry(className, methodName);

        Node node;
        String value = null;
        // Collects every descendant whose tag name is exactly Value and keeps the text of the last
        // one, or null when there is none. The match uses the qualified name, so a prefixed Value
        // tag does not count.
        NodeList nl = elem.getElementsByTagName("Value");
        for(int i = 0; i < nl.getLength(); i++){
            node = nl.item(i);
            if(node.getNodeType() == Node.ELEMENT_NODE){
                value = PolicyUtility.getChildNodeTextValue(node);
            }
        }

        logger.exit(className, methodName);
        return value;
    }
    
    /**
     * initXmlFragment
     * Creates the fragment for a new policy.  Called from init().
     */
    private void initXmlFragment() 
    throws PolicyException {
    	
        final String methodName = "initXmlFragment()";
	    logger.entry(className, methodName);
       
        // Built in a fresh generic document, separate from the document field. acplNSPrefix must
        // already be set, and it is acpl for a new policy.
        xmlFragment = (PolicyUtility.getGenericDocument().createElementNS( "http://www.ibm.com/namespaces/autonomic/policy/language/1.2" , "Policy"));
        xmlFragment.setPrefix(acplNSPrefix);
        // Declares each prefix/URI pair of the namespace table as an xmlns attribute on the root.
        // For a new policy these are the defaults from setNamespaceAttributes(null).
        Iterator iter = namespaces.keySet().iterator();
        while(iter.hasNext()){
            String nsprefix = (String)iter.next();
            String nsURI = (String)namespaces.get(nsprefix);
            xmlFragment.setAttributeNS("http://www.w3.org/2000/xmlns/","xmlns:"+nsprefix, nsURI);
        }
        // Schema locations come from importedFileHashtable. The no-argument constructor reaches
        // this point with that table empty, because setNamespaceAttributes(null) never fills it.
        Iterator locationIter = importedFileHashtable.keySet().iterator();
        while(locationIter.hasNext()){
            String locPrefix = (String)locationIter.next();
            String nslocation = (String)importedFileHashtable.get(locPrefix);
            if(nslocation != null){
                xmlFragment.setAttribute("xsi:schemaLocation", nslocation);
            }
        }
        // policyEnabled still holds its default true here, so a new policy starts enabled.
        xmlFragment.setAttribute("policyEnabled", policyEnabled);
        
    }
    /**
     * Gets Namespace attribute names and assigns them to the appropriate variables within ACPolicy
     *
     */
    private void setNamespaceAttributes(Element root)
    throws PolicyException{
        final String methodName = "setNamespaceAttributes(Element)";
        Hashtable locations = new Hashtable();
        // Null root means a new policy: fixed default prefixes are put into the table and acpl
        // becomes the language prefix. The xsd and med fields are not set on this path.
        if(root == null){
    	    logger.entry(className, methodName);
            logger.trace(Severity.TRACE_LEVEL3,className, methodName, "\nThis is a new ACPolicy...set default namespace attributes");
            //default namespaces
            namespaces.put("acpl","http://www.ibm.com/namespaces/autonomic/policy/language/1.2"); 
            acplNSPrefix = "acpl";
            acplURI = "http://www.ibm.com/namespaces/autonomic/policy/language/1.2";
            namespaces.put("exp","http://www.ibm.com/namespaces/autonomic/policy/expressions/1.2");
            namespaces.put("nls", "http://www.ibm.com/namespaces/autonomic/policy/nlscaption/1.2");
            namespaces.put(ACPolicyConstants.DEFAULT_NODESCOPE_PREFIX, ACPolicyConstants.NODESCOPE_URI);
            namespaces.put("pmacext", "http://www.ibm.com/namespaces/autonomic/policy/pmacextensions/1.2");
            namespaces.put("xsi","http://www.w3.org/2001/XMLSchema-instance");
        }
        else {
    	    logger.entry(className, methodName, new Object[] {root.getNodeName()});
            // Each xmlns:p attribute adds p to the table, and the one bound to the language
            // namespace sets acplNSPrefix and acplURI. A default xmlns without a prefix fails the
            // startsWith test and is ignored.
            if(root.hasAttributes()){
                NamedNodeMap nm = root.getAttributes();
                for(int i = 0; i < nm.getLength(); i++){
                    Node currentNode = nm.item(i);
                    String qname = currentNode.getNodeName();
                    if(qname.startsWith("xmlns:")){
                        // Text after the last colon: xmlns:acpl gives acpl.
                        String nsprefix = qname.substring(qname.lastIndexOf(":")+1);
                        String nsURI = currentNode.getNodeValue();
                        if(nsprefix == null || nsURI == null){
                	        logger.error(className, methodName, "INTERNAL_ERROR", Situation.CREATE);
                    	    throw new PolicyException("INTERNAL_ERROR");
                        }
                        namespaces.put(nsprefix, nsURI);
                        if(nsURI.equals("http://www.ibm.com/namespaces/autonomic/policy/language/1.2")){
                            this.acplNSPrefix = nsprefix;
                            this.acplURI = nsURI;
                            logger.trace(Severity.TRACE_LEVEL3, className, methodName, "\nPolicy prefix:uri == "+acplNSPrefix+":"+acplURI);
                        }
                    }
                    else if(qname.startsWith("xsi:schemaLocation")){
                        String nslocations = currentNode.getNodeValue();
                        if(nslocations == null){
                            logger.error(className, methodName, "INTERNAL_ERROR", Situation.CREATE);
                            throw new PolicyException("INTERNAL_ERROR");
                        }
                        // Tokens are read as namespace/location pairs split on white space. ns1
                        // loc1 ns2 loc2 gives two entries, while ns1 loc1 ns2 leaves ns2 without a
                        // location and throws POLICY_DOCUMENT_INVALID_SCHEMALOCATION.
                        StringTokenizer tokenizer = new StringTokenizer(nslocations);
                        while(tokenizer.hasMoreElements()){
                            String ns = tokenizer.nextToken();
                            if(tokenizer.hasMoreElements() && ns != null){
                                String locationString = tokenizer.nextToken();
                                locations.put(ns, locationString);
                            }
                            else{
                                logger.error(className, methodName, "POLICY_DOCUMENT_INVALID_SCHEMALOCATION", Situation.CREATE, new Object[]{nslocations});
                                throw new PolicyException("POLICY_DOCUMENT_INVALID_SCHEMALOCATION", new Object[]{nslocations});
                            }
                        }
                    }
                }
                // Joins the two tables. A prefix whose URI has a location gets the entry prefix
                // mapped to URI, space, location in importedFileHashtable, and prefixes without a
                // location are left out. Prefixes kept from an earlier call take part too.
                Iterator iter = namespaces.keySet().iterator();
                while(iter.hasNext()){
                	String nsprefix = (String)iter.next();
                    String nsURI = (String)namespaces.get(nsprefix);
                    String nslocation = (String)locations.get(nsURI);
                    if(nsURI != null && nslocation != null){
                        importedFileHashtable.put(nsprefix, nsURI+" "+nslocation);
                        logger.trace(Severity.TRACE_LEVEL3, className, methodName, "\nSet schemaLocation to: "+nsprefix+":"+nsURI+" "+nslocation);
                    }
                }
            }
        }
        logger.exit(className, methodName);
    }
    
    /**
     * @param sensors
     * @param sensorNode
     * @param type
     * @throws PolicyException 
     */
    private void checkPropertySensorTypes(HashMap sensors, Element sensorNode,
            String type) throws PolicyException{
        // Checks that the values next to sensorNode have the schema type name given in type. A
        // sensor with no parent, or one under an OperationSensor, is not checked.
        final String methodName = "checkPropertySensorTypes(HashMap,Node,String)";
        Node node, kidnode;
        Node parent = sensorNode.getParentNode();
        if(parent == null || parent.getLocalName().equals("OperationSensor")){
            return;
        }
        
        NodeList nl = parent.getChildNodes();
        for(int i = 0; i < nl.getLength(); i++){
            node = nl.item(i);
            // Looks at every sibling except the sensor itself. Constants are compared by element
            // name through checkConstantType (IntConstant must match int), calendar expressions by
            // their Constant children, and other PropertySensors by the type stored for their
            // propertyName.
            if(node.getNodeType() == Node.ELEMENT_NODE && !node.equals(sensorNode)){
                String nodename = node.getLocalName();
                if(nodename.endsWith("Constant")){
                    checkConstantType(nodename, type);
                }
                else if(isCalendarExpression(node)){
                    NodeList kids = node.getChildNodes();
                    for( int j = 0; j < kids.getLength(); j++){
                        kidnode = kids.item(j);
                        if(kidnode.getNodeType() == Node.ELEMENT_NODE && !kidnode.equals(sensorNode)){
                            nodename = kidnode.getLocalName();
                            if(nodename.endsWith("Constant")){
                                checkConstantType(nodename, type);
                            }                            
                        }
                    }
                }
                else if(nodename.equals("PropertySensor")){
                    NamedNodeMap nnm = node.getAttributes();
                    Node attr = nnm.getNamedItem("propertyName");
                    if(attr == null){
                        logger.error(className, methodName, "MED_ELEMENT_MISSING_REQUIRED_ATTRIBUTE",
                                     Situation.CREATE, new Object[] {ACPolicyIdentifier.getFormattedString(this), "PropertySensor", "propertyName"} );
                        throw new PolicyException("MED_ELEMENT_MISSING_REQUIRED_ATTRIBUTE",
                                                  new Object[]{ACPolicyIdentifier.getFormattedString(this), "PropertySensor", "propertyName"});
                    }
                    // A sensor missing from the map gives null, which never equals type, so it is
                    // reported as INVALID_PROPERTY_SENSOR_TYPE.
                    String ptype = (String)sensors.get(attr.getNodeValue());
                    if(!type.equals(ptype)){
                        logger.error(className, methodName, "INVALID_PROPERTY_SENSOR_TYPE", Situation.CREATE, new Object[]{ACPolicyIdentifier.getFormattedString(this), ptype, type});
                        throw new PolicyException("INVALID_PROPERTY_SENSOR_TYPE", new Object[]{ACPolicyIdentifier.getFormattedString(this), ptype, type});
                    }
                }
            }
        }
    }

    /**
     * @param resultNode  
     * @param type  
     * @param sensors  
     * @throws PolicyException  
     */
    private void checkResultPropertyTypes(Element resultNode,
            String type, HashMap sensors) throws PolicyException {
        final String methodName = "checkResultPropertyTypes(Element,String,HashMap)";
            
        Node node, kidnode;
        // Same checks over the children of resultNode, with two differences. Constants are not
        // compared when type is ComplexType. A PropertySensor absent from the map raises
        // RESOURCE_PROPERTY_NOT_AVAILABLE_FOR_POLICY before any type comparison.
        NodeList nl = resultNode.getChildNodes();
        for(int i = 0; i < nl.getLength(); i++){
            node = nl.item(i);
            if(node.getNodeType() == Node.ELEMENT_NODE){
                String nodename = node.getLocalName();
                // With type ComplexType a Constant skips this branch and matches none of the later
                // ones, so it passes unchecked.
                if(nodename.endsWith("Constant") && !type.equals("ComplexType")){
                    checkConstantType(nodename, type);
                }
                else if(isCalendarExpression(node)){
                    NodeList kids = node.getChildNodes();
                    for( int j = 0; j < kids.getLength(); j++){
                        kidnode = kids.item(j);
                        if(kidnode.getNodeType() == Node.ELEMENT_NODE && !kidnode.equals(resultNode)){
                            nodename = kidnode.getLocalName();
                            if(nodename.endsWith("Constant")){
                                checkConstantType(nodename, type);
                            }                            
                        }
                    }
                }
                else if(nodename.equals("PropertySensor")){
                    NamedNodeMap nnm = node.getAttributes();
                    Node attr = nnm.getNamedItem("propertyName");
                    if(attr == null){
                        logger.error(className, methodName, "MED_ELEMENT_MISSING_REQUIRED_ATTRIBUTE",
                                     Situation.CREATE, new Object[] {ACPolicyIdentifier.getFormattedString(this), "PropertySensor", "propertyName"} );
                        throw new PolicyException("MED_ELEMENT_MISSING_REQUIRED_ATTRIBUTE",
                                                  new Object[]{ACPolicyIdentifier.getFormattedString(this), "PropertySensor", "propertyName"});
                    }
                    String attrval = attr.getNodeValue();
                    String ptype = (String)sensors.get(attrval);
                    if(ptype == null ){
                        logger.error(className, methodName, "RESOURCE_PROPERTY_NOT_AVAILABLE_FOR_POLICY", Situation.CREATE, new Object[]{ACPolicyIdentifier.getFormattedString(this), attrval, getDecisionType()});
                        throw new PolicyException("RESOURCE_PROPERTY_NOT_AVAILABLE_FOR_POLICY", new Object[]{ACPolicyIdentifier.getFormattedString(this), attrval, getDecisionType()});
                    }
                    if(!type.equals(ptype)){
                        logger.error(className, methodName, "INVALID_PROPERTY_SENSOR_TYPE", Situation.CREATE, new Object[]{ACPolicyIdentifier.getFormattedString(this), ptype, type});
                        throw new PolicyException("INVALID_PROPERTY_SENSOR_TYPE", new Object[]{ACPolicyIdentifier.getFormattedString(this), ptype, type});
                    }
                    
                }
                else if(type.equals("ComplexType")){
                    
                }
            }
        }
    }
    
    private String getConstantExpressionType( Expression key){
        // Maps a constant expression class to its schema type name through convertTypeName.
        // IntConstant gives int, DateTimeConstant gives dateTime, CompositeDataConstant gives
        // ComplexType, and any other expression gives null. The tests run in this order, and the
        // first instanceof that matches wins.
        if(key instanceof BooleanConstant){
            return convertTypeName("Boolean");
        }
        else if(key instanceof CollectionConstant){
            return convertTypeName("Collection");
        }
        else if(key instanceof CompositeDataConstant){
            return convertTypeName("CompositeData");
        }
        else if(key instanceof DateTimeConstant){
            return convertTypeName("DateTime");
        }
        else if(key instanceof DoubleConstant){
            return convertTypeName("Double");
        }
        else if(key instanceof FloatConstant){
            return convertTypeName("Float");
        }
        else if(key instanceof IntConstant){
            return convertTypeName("Int");
        }
        else if(key instanceof LongConstant){
            return convertTypeName("Long");
        }
        else if(key instanceof ShortConstant){
            return convertTypeName("Short");
        }
        else if(key instanceof StringConstant){
            return convertTypeName("String");
        }
        else if(key instanceof TimeConstant){
            return convertTypeName("Time");
        }
        return null;
    }

    /**
     * @param node
     * @return true if the node is one of the calendar expressions
     * @throws PolicyException 
     */
    private boolean isCalendarExpression(Node node) throws PolicyException{
        final String methodName = "isCalendarExpression(Node)";
        // Matches the twelve Get calendar extractors by local name only, in any namespace. A null
        // node is not a calendar expression.
        if(node == null){
            return false;
        }
        if(node.getLocalName().equals("GetDayOfMonth") ||
           node.getLocalName().equals("GetDayOfWeek") ||
           node.getLocalName().equals("GetDayOfWeekInMonth") ||
           node.getLocalName().equals("GetDayOfYear") ||
           node.getLocalName().equals("GetHour") ||
           node.getLocalName().equals("GetMinute") ||
           node.getLocalName().equals("GetSecond") ||
           node.getLocalName().equals("GetMillisecond") ||
           node.getLocalName().equals("GetWeekOfMonth") ||
           node.getLocalName().equals("GetWeekOfYear") ||
           node.getLocalName().equals("GetMonth") ||
           node.getLocalName().equals("GetYear")
           ){
            return true;
        }
        return false;
    }

    /**
     * @param constType
     * @param type
     * @throws PolicyException 
     */
    private void checkConstantType(String constType, String type) throws PolicyException {
        final String methodName = "checkConstantType(String constType,String)";
        // Strips the Constant suffix and converts the rest: IntConstant gives Int and then int,
        // DateTimeConstant gives dateTime. Callers pass only names ending in Constant, so indexOf
        // finds the suffix.
        String finalConstType = convertTypeName(constType.substring(0, constType.indexOf("Constant")));
        if(!type.equals(finalConstType)){
            logger.error(className, methodName, "INVALID_TYPE", Situation.CREATE, new Object[]{ACPolicyIdentifier.getFormattedString(this),finalConstType,type});
            throw new PolicyException("INVALID_TYPE", new Object[]{ACPolicyIdentifier.getFormattedString(this),finalConstType,type});
        }
        
    }

    /**
     * @param finalConstType
     * @return the schema type name
     */
    private String convertTypeName(String finalConstType) {
        // Two names are special-cased; every other name is lower-cased, so Double gives double and
        // String gives string.
        if(finalConstType.equals("DateTime")){
            return "dateTime";
        }
        if(finalConstType.equals("CompositeData")){
            return "ComplexType";
        }
        return finalConstType.toLowerCase();
    }
    
    /**
     * @throws PolicyException
     */
    private String getTempScopeName() throws PolicyException{
        final String methodName = "getTempScopeName(Element)";
        String scopename = null;
        // Text of the first Value child of the first StringScope element in the language
        // namespace. The result is null when no StringScope or no such Value exists, and the exit
        // trace is written only when one is found.
        NodeList scopeNL = xmlFragment.getElementsByTagNameNS("http://www.ibm.com/namespaces/autonomic/policy/language/1.2", "StringScope");
        int scopeNLlength = scopeNL.getLength();
        if(scopeNLlength > 0){
            Node stringScope = scopeNL.item(0);
            NodeList valueNL = stringScope.getChildNodes();
            for(int i=0; i<valueNL.getLength(); i++){
                Node value = valueNL.item(i);
                String valueName = value.getLocalName();
                if(valueName != null && valueName.equals("Value")){
                    scopename = PolicyUtility.getChildNodeTextValue(value);
                    logger.trace(Severity.TRACE_LEVEL3,className, methodName,"Temp scope name: "+scopename);
                    logger.exit(className, methodName);
                    return scopename;
                }
            }
        }
        return scopename;
    }
    private boolean isConditional(Node child) {
        NodeList nl = child.getChildNodes();
        int i = 0;
        // Only the first element child decides: PolicyActiveTimePeriod gives false and any other
        // element gives true. Text and comment nodes before it are skipped, and a Condition
        // without element children gives false.
        while(nl.getLength() > i){
            Node kid = nl.item(i);
            if(kid.getNodeType() != Node.ELEMENT_NODE){
                i++;
                continue;
            }
            if(kid.getLocalName().equals("PolicyActiveTimePeriod")){
                return false;
            }
            else{
                return true;
            }
            
        }
        return false;
    }
	private void replaceDescription(Element desc) {
		// Swaps the first Description for a copy imported into the fragment's owner document. With
		// no Description present it does nothing, which is why setDescription tests first.
		NodeList nl = xmlFragment.getElementsByTagNameNS("http://www.ibm.com/namespaces/autonomic/policy/language/1.2", "Description");
        if(nl.getLength() > 0){
            Document doc = xmlFragment.getOwnerDocument();
            xmlFragment.replaceChild(doc.importNode(desc, true), nl.item(0));
        }
	}
    private void checkInvalidNodeAttachedScopeElement(Element rootElement)
            throws PolicyException {
        final String methodName = "checkInvalidNodeAttachedScopeElement(Element)";
        // Each Scope under the root is wrapped first, and the wrapper constructor can throw
        // PolicyException. Then the Scope is searched for a NodeAttachedScope element, and the
        // first one found raises UNSUPPORTED_HIERARCHICAL_SCOPE with the decision type.
        NodeList scopenl = rootElement.getElementsByTagNameNS("http://www.ibm.com/namespaces/autonomic/policy/language/1.2",
		        "Scope");
        for (int i = 0; i < scopenl.getLength(); i++) {
           Element scopeelem = (Element)scopenl.item(i);
           ACPolicyScope acpscope = new ACPolicyScope(scopeelem);
           acpscope.getStringscopename();
           NodeList nl = scopeelem.getElementsByTagNameNS(ACPolicyConstants.NODESCOPE_URI, ACPolicyConstants.NODEATTACHEDSCOPE_ELEMENT);
           int len = nl.getLength();
           if(len > 0){
                logger.error(className, methodName, "UNSUPPORTED_HIERARCHICAL_SCOPE", new Object[]{ACPolicyIdentifier.getFormattedString(this), getDecisionType()});
                throw new PolicyException("UNSUPPORTED_HIERARCHICAL_SCOPE", new Object[]{ACPolicyIdentifier.getFormattedString(this), getDecisionType()});
           }
        } 
    }
    public void setIsReadOnly(boolean iro) {
        // The only setter that works while read-only, so it is also the way to make the object
        // writable again.
        isReadOnly = iro;
    }
    public boolean isReadOnly() {
        return isReadOnly;
    }
    public boolean isConditional() {
        return isConditional;
    }
    public void setIsConditional(boolean conditional) {
        if(isReadOnly){
            final String methodName = "setIsConditional(boolean)";
            logger.warn(className, methodName, "OBJECT_IS_READONLY");
            return;
        }
        isConditional = conditional;
    }
    
    /**
     * Serializes the current fragment and validates it with a fresh PSVIParser against the schema
     * file list. The result is true or an exception, never false.
     */
    public boolean isValid() throws PolicyException, PolicyValidationException {
        final String methodName = "isValid()";
        StringReader policyReader = null;
        logger.entry(className, methodName);
        try{
	        policyReader = new StringReader(toString());
	        InputSource policyInputSource = new InputSource(policyReader);
	        simpleValidatingParse(policyInputSource, PolicyUtility.getSchemaFileList(), new PSVIParser());
	        return true;
        }
        finally{
            if(policyReader != null){
                policyReader.close();
            }
        }
    }
    public String getAcplURI() {
        return acplURI;
    }
    public boolean isNewPolicy() {
        return isNewPolicy;
    }
    public String getMedNSPrefix() {
        return medNSPrefix;
    }
    public String getMedURI() {
        return medURI;
    }
    public Hashtable getNamespaces() {
        return namespaces;
    }
    public String getSchemaImportURIandPath() {
        return schemaImportURIandPath;
    }
    public String getXsdNSPrefix() {
        return xsdNSPrefix;
    }
    public String getXsdURI() {
        return xsdURI;
    }
    /**
     * Changes the field only. Wrappers built later use the new prefix; the existing DOM and
     * wrappers keep the old one.
     */
    public void setAcplNSPrefix(String prefix) {
        if(isReadOnly){
            final String methodName = "setAcplNSPrefix(String)";
            logger.warn(className, methodName, "OBJECT_IS_READONLY");
            return;
        }
        acplNSPrefix = prefix;
    }
    public void setAcplURI(String uri) {
        if(isReadOnly){
            final String methodName = "setAcplURI(String uri)";
            logger.warn(className, methodName, "OBJECT_IS_READONLY");
            return;
        }
        acplURI = uri;
    }
    /**
     * Takes effect the next time initChildren finds no Condition, where it decides the
     * isConditional default.
     */
    public void setIsNewPolicy(boolean isNew) {
        if(isReadOnly){
            final String methodName = "setIsNewPolicy(boolean)";
            logger.warn(className, methodName, "OBJECT_IS_READONLY");
            return;
        }
        isNewPolicy = isNew;
    }
    public void setMedNSPrefix(String prefix) {
        if(isReadOnly){
            final String methodName = "setMedNSPrefix(String)";
            logger.warn(className, methodName, "OBJECT_IS_READONLY");
            return;
        }
        medNSPrefix = prefix;
    }
    public void setMedURI(String uri) {
        if(isReadOnly){
            final String methodName = "setMedURI(String)";
            logger.warn(className, methodName, "OBJECT_IS_READONLY");
            return;
        }
        medURI = uri;
    }
    /**
     * Replaces the table by reference. initXmlFragment, setNamespaceAttributes, setScopeName and
     * setBusinessValue read from it later.
     */
    public void setNamespaces(Hashtable namespaceTable) {
        if(isReadOnly){
            final String methodName = "setNamespaces(Hashtable)";
            logger.warn(className, methodName, "OBJECT_IS_READONLY");
            return;
        }
        namespaces = namespaceTable;
    }
    public void setSchemaImportURIandPath(String uriAndPath) {
        if(isReadOnly){
            final String methodName = "setSchemaImportURIandPath(String)";
            logger.warn(className, methodName, "OBJECT_IS_READONLY");
            return;
        }
        schemaImportURIandPath = uriAndPath;
    }
    public void setXsdNSPrefix(String prefix) {
        if(isReadOnly){
            final String methodName = "setXsdNSPrefix(String)";
            logger.warn(className, methodName, "OBJECT_IS_READONLY");
            return;
        }
        xsdNSPrefix = prefix;
    }
    public void setXsdURI(String uri) {
        if(isReadOnly){
            final String methodName = "setXsdURI(String)";
            logger.warn(className, methodName, "OBJECT_IS_READONLY");
            return;
        }
        xsdURI = uri;
    }
    public DocumentBuilder getDocBuilder() {
        return docBuilder;
    }
    public HashMap getPropertySensorValues() {
        return propertySensorValues;
    }
    /**
     * Same effect as setIsConditional: only the flag changes, not the Condition element.
     */
    public void setConditional(boolean b) {
        if(isReadOnly){
            final String methodName = "setConditional(boolean)";
            logger.warn(className, methodName, "OBJECT_IS_READONLY");
            return;
        }
        isConditional = b;
    }
    public void setNewPolicy(boolean b) {
        if(isReadOnly){
            final String methodName = "setNewPolicy(boolean)";
            logger.warn(className, methodName, "OBJECT_IS_READONLY");
            return;
        }
        isNewPolicy = b;
    }
    /**
     * Replaces the map by reference. The next initChildren run builds a new one from the
     * Condition.
     */
    public void setPropertySensorValues(HashMap map) {
        if(isReadOnly){
            final String methodName = "setPropertySensorValues(HashMap)";
            logger.warn(className, methodName, "OBJECT_IS_READONLY");
            return;
        }
        propertySensorValues = map;
    }

    /**
     * @return the list of ACPolicyScope objects
     */
    List getAcpscopes() {
        return acpscopes;
    }

    /**
     * @param list
     */
    public void setAcpscopes(List list) {
        if(isReadOnly){
            final String methodName = "setAcpscopes(List)";
            logger.warn(className, methodName, "OBJECT_IS_READONLY");
            return;
        }
        acpscopes = list;
    }
    
    
}
