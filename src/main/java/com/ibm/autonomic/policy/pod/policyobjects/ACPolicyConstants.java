/*
 * Holds the string and character constants that policy code uses to build and read policy XML
 * through DOM: element and attribute names, namespace URIs with their default prefixes, schema
 * file names, and parser feature and property identifiers. The class keeps no instance state.
 * Other classes read the fields directly. For example, ACPolicyDecision creates its element from
 * DEFAULT_ACPOLICY_URI, DECISION and DEFAULT_ACPOLICY_PREFIX, and ACPolicyInfoParser searches for
 * INFO_PATH_ELEMENT and INFO_SIMPLEGROUP_ELEMENT under POLICYINFO_NAMESPACE_URI. Several names
 * share one value, so a lookup by value cannot tell which constant produced a string.
 */
package com.ibm.autonomic.policy.pod.policyobjects;

/**
 *  This class is used to store constants that are associated with the 
 *  ACPolicy object.
 */
public class ACPolicyConstants
{
	/**
	 * These identification strings are package-private, so only classes in this package can read
	 * them.
	 */
	static final String COPYRIGHT_NOTICE_ACPolicyConstants = 
		"(C) Copyright IBM Corp. 2004, 2005";
	static final String CMVC_ID_ACPolicyConstants = 
		"$Header: /cvsroot/pmac/pod/src/com/ibm/autonomic/policy/pod/policyobjects/ACPolicyConstants.java,v 1.3.6.1 2007/08/07 12:00:11 asmith Exp $";
	static final String VERSION_ACPolicyConstants =
		"File version $Revision: 1.3.6.1 $, last changed $Date: 2007/08/07 12:00:11 $";

    // ***************************************************************
    // WS-Policy lookup names
	public final static String DESCRIPTION = "Description";
		
     // ***************************************************************
    // ACPolicy lookup names    
    public final static String DECISION = "Decision";
    /**
     * Lower-case values such as this one are attribute names, while capitalised values such as
     * DECISION are element local names.
     */
    public final static String DECISION_NAME = "decisionName";
    public final static String POLICY_ENABLED = "policyEnabled";
    public final static String SCOPE = "Scope";
    public final static String CONDITION = "Condition";
    public final static String POLICY_ACTIVE_TIME_PERIOD = "PolicyActiveTimePeriod";
    public final static String NAME = "policyName";
    public final static String POLICY_VERSION = "version";
    public final static String PROPERTY_SENSOR_ELEMENT = "PropertySensor";
    public final static String PROPERTY_SENSOR_ATTRIBUTE = "propertyName";
    public final static String OPERATION_SENSOR_ELEMENT = "OperationSensor";
    public final static String OPERATION_SENSOR_ATTRIBUTE = "operationName";
    public final static String STRING_SCOPE = "StringScope";
    public final static String OPERATION_SENSOR_PORTTYPE_ATTRIBUTE = "portType";
    public final static String RESULT_PROPERTY_ELEMENT = "Property";
    public final static String RESULT_PROPERTY_ATTRIBUTE = "propertyName";
    public final static String WS_OPERATION_ELEMENT = "WS_Operation";
    public final static String WS_OPERATION_ATTRIBUTE = "operationName";
    public final static String WS_OPERATION_PORTTYPE_ATTRIBUTE = "portType";
    /**
     * Has the same value as ACTION. ACPolicyDecision compares its type, which is the local name of
     * the first child element of the Decision, against ACTION, RESULT_TYPE and CONFIGURATION_TYPE.
     */
    public final static String ACTION_DECISION_TYPE = "Action";
    public final static String CONSTANT_SUFFIX = "Constant";
    public final static String VALUE_ELEMENT = "Value";
	/**
	 * Has the same value as WSPOLICY_ELEMENT, so the two Policy elements are told apart only by
	 * namespace: ACPL_NAMESPACE_URI versus WSPOLICY_URI.
	 */
	public final static String ACPOLICY_ELEMENT_NAME = "Policy";
	public final static String POLICYINFO_ELEMENT_NAME = "PolicyInfo";
    public final static String ACTEMPLATE_ELEMENT_NAME = "Template";
    public final static String ACTEMPLATEINFO_ELEMENT_NAME = "TemplateInfo";
    /**
     * Template elements are created in this namespace with DEFAULT_ACTEMPLATE_PREFIX, which gives
     * qualified names such as "t:Template".
     */
    public final static String ACTEMPLATE_URI = 
    			"http://www.ibm.com/namespaces/autonomic/policy/template/1.0";
	public final static String DEFAULT_ACTEMPLATE_PREFIX = "t";
	/**
	 * These PolicyInfo names reuse the values of NAME, DECISION_NAME and POLICY_VERSION, but apply
	 * inside the policyinfo namespace.
	 */
	public final static String POLICYINFO_NAME_ELEMENT = "policyName";
	public final static String POLICYINFO_DECISIONNAME_ELEMENT = "decisionName";
	public final static String POLICYINFO_VERSION_ELEMENT = "version";
    public final static String POLICYINFO_SCOPE_ELEMENT = "scope";	
	public final static String WSPOLICY_ELEMENT = "Policy";
	public final static String WSALL_ELEMENT = "All";
	public final static String ACTION = "Action";

	// Action Decision TYPE constraints
	public final static String RESULT_TYPE = "Result";
	/**
	 * A Decision whose first child element has a local name outside ACTION, RESULT_TYPE and
	 * CONFIGURATION_TYPE leaves every decision object in ACPolicyDecision null.
	 */
	public final static String CONFIGURATION_TYPE = "Configuration";
	public final static String PORT_TYPE_ATTRIBUTE = "portType";	
	public final static String OPERATION_NAME_ATTRIBUTE = "operationName";
	public final static String ARGUMENT_ELEMENT = "Argument";		
	public final static String ARGUMENT_NAME_ATTRIBUTE = "argumentName";
	public final static String ACPOLICY_COMPLEX_TYPE = "ComplexType";
	public final static String ACPOLICY_COMPOSITEDATA_TYPE = "CompositeData";

	// Validation Parser Constants
	public final static String JAXP_SCHEMA_LANGUAGE =
    	"http://java.sun.com/xml/jaxp/properties/schemaLanguage";
	/**
	 * Under JAXP, this value is set as the JAXP_SCHEMA_LANGUAGE property to request W3C XML Schema
	 * validation instead of DTD validation.
	 */
	public final static String W3C_XML_SCHEMA =
    	"http://www.w3.org/2001/XMLSchema";

	// Validation properties required for Xerces parser
	public static final String XERCES_SCHEMA_LOCATION = 
	    "http://apache.org/xml/properties/schema/external-schemaLocation";
	/**
	 * Despite the name, the value is a Xerces feature identifier, identical to
	 * XML_FEATURES_VALIDATION. It is therefore set with setFeature, while XERCES_SCHEMA_LOCATION
	 * is a property.
	 */
	public static final String APACHE_SCHEMA_LOCATION = 
		"http://apache.org/xml/features/validation/schema";
	
	// validation features
	public static final String SAX_FEATURES_NAMESPACE = 
		"http://xml.org/sax/features/namespaces";		
	/**
	 * With SAX_FEATURES_NAMESPACE on, elements carry namespace URIs and local names, which
	 * getLocalName and getElementsByTagNameNS depend on.
	 */
	public static final String SAX_FEATURES_VALIDATION= 
		"http://xml.org/sax/features/validation";
	/**
	 * When this Xerces feature is false, entity references are expanded inline instead of
	 * appearing as EntityReference nodes.
	 */
	public static final String DOM_FEATURES_REF_NODES = 
		"http://apache.org/xml/features/dom/create-entity-ref-nodes";
	/**
	 * When this is false, ignorable whitespace is dropped from the DOM. Code that scans children,
	 * such as ACPolicyDecision.setType, already skips non-element nodes either way.
	 */
	public static final String DOM_FEATURES_WHITESPACE = 
		"http://apache.org/xml/features/dom/include-ignorable-whitespace";
	/**
	 * When this is true, Xerces builds DOM nodes lazily on first access; false builds the whole
	 * tree during parsing.
	 */
	public static final String DOM_FEATURES_NODE_EXPANSION= 
		"http://apache.org/xml/features/dom/defer-node-expansion";
	public static final String XML_FEATURES_VALIDATION = 
		"http://apache.org/xml/features/validation/schema";
	
	// Namespace URIs
	public static final String WSDL_URI   = "http://schemas.xmlsoap.org/wsdl/";
	/**
	 * Paired with DEFAULT_NLS_CAPTION_PREFIX for NLSCaption, Bundle, Key and MessageInsert
	 * elements.
	 */
	public final static String NLS_CAPTION_URI = 
		"http://www.ibm.com/namespaces/autonomic/policy/nlscaption/1.2";  
	/**
	 * Has the same value as DEFAULT_ACPOLICY_URI, so either constant matches acpl elements.
	 */
	public static final String ACPL_NAMESPACE_URI = 
		"http://www.ibm.com/namespaces/autonomic/policy/language/1.2";
	public final static String DEFAULT_ACPOLICY_PREFIX = "acpl";
	public final static String DEFAULT_NLS_CAPTION_PREFIX = "nls";
	
	// NLSCaption Constants
	public final static String NLS_BUNDLE_ELEMENT = "Bundle";
	public final static String NLS_KEY_ELEMENT    = "Key";
	public final static String NLS_MESSAGEINSERT_ELEMENT = "MessageInsert";
	public final static String NLS_MESSAGEINSERT_ATTRIBUTE = "messageInsertName";

	public final static String DEFAULT_ACPOLICY_URI = 
    	"http://www.ibm.com/namespaces/autonomic/policy/language/1.2";					 
	/**
	 * The expressions namespace is bound to this prefix, for example xmlns:exp.
	 */
	public final static String DEFAULT_EXPRESSION_NAMESPACE_PREFIX = "exp";
	public final static String DEFAULT_EXPRESSION_NAMESPACE_URI = 
	    "http://www.ibm.com/namespaces/autonomic/policy/expressions/1.2";
	public final static String ACPOLICY_SCHEMA_FILE_NAME = "acpolicy.xsd";
	/**
	 * The value is the schema-instance namespace, where xsi:schemaLocation lives, while XSI_URI
	 * below holds the schema namespace itself. Choose by value, not by name.
	 */
	public final static String XSD_URI = 
		"http://www.w3.org/2001/XMLSchema-instance";
	/**
	 * The trailing colon lets a prefix be appended directly: "xmlns:" + "acpl" gives the
	 * declaration attribute "xmlns:acpl". The DOM spec requires such declarations to be set with
	 * XMLNS_URI as their namespace.
	 */
	public final static String XMLNS_PREFIX = "xmlns:";
	public final static String XSI_PREFIX = "xsi";
	/**
	 * A local name only. XSI_PREFIX + ":" + this equals SCHEMA_LOCATION_STRING.
	 */
	public final static String SCHEMA_LOCATION_PREFIX = "schemaLocation";
	public static final String XMLNS_URI =
	"http://www.w3.org/2000/xmlns/";
	public static final String XSI_URI = "http://www.w3.org/2001/XMLSchema";
	/**
	 * The fixed namespace of the xml prefix, as used by attributes such as xml:lang.
	 */
	public static final String xmlURI = "http://www.w3.org/XML/1998/namespace"; 
	/**
	 * This value, like ELEMENT_NS, combines a declaration prefix and a URI in one string, so it is
	 * not a bare namespace URI.
	 */
	public static final String XSD_NAMESPACE_URI =
		"xmlns:xsd=http://www.w3.org/2001/XMLSchema-instance";
	public static final String ELEMENT_NS = 
		"xmlns:http://www.w3.org/2001/XMLSchema";
	public static final String WSPOLICY_XSD_FILENAME = "policy.xsd";
	/**
	 * Has the same value as ACPOLICY_SCHEMA_FILE_NAME, and both name an entry in
	 * SCHEMA_FILE_NAMES.
	 */
	public static final String ACPOLICY_XSD_FILENAME = "acpolicy.xsd";
	
	// Defaults
	public final static String SCHEMA_LOCATION_STRING = "xsi:schemaLocation";
		
	// POLICY INFO Constants - Policy
	public final static String POLICYINFO_NAMESPACE_URI = 
		"http://www.ibm.com/namespaces/autonomic/policy/policyinfo/1.2";
	/**
	 * Template info is parsed against this namespace, while policy info uses
	 * POLICYINFO_NAMESPACE_URI.
	 */
	public final static String TEMPLATEINFO_NAMESPACE_URI = 
		"http://www.ibm.com/namespaces/autonomic/policy/templateinfo/1.2";
	public final static String WSPOLICY_PREFIX = "wsp";
	public final static String WSPOLICY_URI =
		"http://schemas.xmlsoap.org/ws/2004/02/policy";
	

    //  TIME CONSTRAINT PARSING ELEMENTS/ATTRIBUTES
	public final static String ALWAYS_ACTIVE  = "ALWAYS_ACTIVE";
	/**
	 * ALWAYS_ACTIVE, START_WITHOUT_END, START_WITH_END and END_WITHOUT_START are mode tokens for
	 * an active time period, not XML names.
	 */
	public final static String START_WITHOUT_END = "START_WITHOUT_END";
	public final static String START_WITH_END = "START_WITH_END";
	public final static String TIME_ZONE = "TimeZone";
	public final static String TIME_ZONE_ID = "tzID";
	public final static String TIME_PERIOD = "TimePeriod";
	public final static String END_TIME = "EndTime";
	public final static String START_TIME = "StartTime";
	/**
	 * These four mask element names are read inside a TimePeriod alongside StartTime and EndTime.
	 */
	public final static String MONTH_OF_YEAR_MASK = "MonthOfYearMask";
	public final static String DAY_OF_MONTH_MASK= "DayOfMonthMask";
	public final static String DAY_OF_WEEK_MASK = "DayOfWeekMask";
	public final static String TIME_OF_DAY_MASK = "TimeOfDayMask";
	public final static String VALUE = "Value";
	/**
	 * Separates the date part from the time part in the XML Schema dateTime lexical form.
	 */
	public final static String DATE_TIME_SEPARATOR = "T";
	public final static String END_WITHOUT_START   = "END_WITHOUT_START";
 	
	//  HIERARCHICAL APPLICABILITY PARSING ELEMENTS/ATTRIBUTES
	public static String NODESCOPE_URI = 
		"http://www.ibm.com/namespaces/autonomic/policy/hierarchical/1.2";
	/**
	 * This constant and the others through IMPORTANCE_ELEMENT lack final. They are therefore
	 * ordinary static fields that are read at run time, and an assignment anywhere changes them
	 * for every reader.
	 */
	public static String NODEATTACHEDSCOPE_ELEMENT = "NodeAttachedScope";
	public static String HIERARCHICAL_APPLICABILITY_ELEMENT = 
		"HierarchicalApplicability";
	public static String STRING_SIMPLE_GROUP_ELEMENT = "StringSimpleGroup";
	public static String SPAN_ATTRIBUTE = "span";
	public static String PRECEDENCE_ATTRIBUTE = "precedence";
	public static String BASENODEPATH_ELEMENT = "BaseNodePath";
	public static String DEFAULT_NODESCOPE_PREFIX = "nodescope";
	public static String IMPORTANCE_ELEMENT = "Importance";
	/**
	 * Unlike the hierarchical names above it, this constant is final.
	 */
	public final static String BUSINESS_VALUE = "BusinessValue";
	
	// INFO PARSING ELEMENTS/ATTRIBUTES
	public final static String INFO_SCOPE_ELEMENT      = "scope";
	/**
	 * ACPolicyInfoParser matches INFO_PATH_ELEMENT and INFO_SIMPLEGROUP_ELEMENT by plain tag name,
	 * so a prefixed element such as "x:path" would not match.
	 */
	public final static String INFO_VERSION_ELEMENT    = "version";
	public final static String INFO_NAME_ELEMENT       = "name";
	public final static String INFO_PATH_ELEMENT       = "path";
	public final static String INFO_SIMPLEGROUP_ELEMENT= "simpleGroup";
	
	// POLICY TEMPLATE PARSING ATTRIBUTES
	public final static String TEMPLATE_NAME_ATTRIBUTE = "templateName";
	public final static String TEMPLATE_VERSION_ATTRIBUTE = "version";
	/**
	 * This is the attribute a policy uses to record its template version, distinct from the
	 * template's own "version" attribute.
	 */
	public final static String POLICY_TEMPLATE_VERSION_ATTRIBUTE = "templateVersion";
		
	// POLICY EXTENDED DESCRIPTION
	public final static String EXTENDED_DESCRIPTION_ELEMENT = 
		"ExtendedDescription";
	
	// NLS Caption Constants
	public static final String NLS_CAPTION_ELEMENT = "NLSCaption";
	
	// delimit char
	public final static char DELIMIT_CHAR = '/';
	/**
	 * The Java literal '\\' is a single backslash character, paired here with DELIMIT_CHAR '/'.
	 */
	public final static char ESCAPE_CHAR = '\\';
	/**
	 * This is a charset name suitable for String and stream conversions.
	 */
	public final static String SOURCE_ENCODING = "UTF-8";	
	public final static String DEFAULT_PMAC_EXTENSION_PREFIX 
		= "pmacext";
	/**
	 * PMAC extension elements are qualified with this URI and DEFAULT_PMAC_EXTENSION_PREFIX.
	 */
	public final static String PMAC_EXTENSION_URI 
		= "http://www.ibm.com/namespaces/autonomic/policy/pmacextensions/1.2";
	
	// Names of all the schema files reside in package
	public static final String SCHEMA_FILE_NAMES[] 
		= {
	    "ACABCompositeMetricSpec.xsd",
        "acgrammar.xsd",
        "acpolicy.xsd",
        "ACTemplate.xsd",
        "alphanumeric.xsd",
        "cbeschema.xsd",
        "DeployerExtensionExample.xsd",
        "expressions.xsd",
        "nlscaption.xsd",
        "nodescope.xsd",
        "pmacextension.xsd",
        "pmacpolicyinfo.xsd",
        "pmactemplateinfo.xsd",
        "policy.xsd",
        "resourcetype.xsd",
        "utility.xsd",
        "xml.xsd",
        "shirazextensions.xsd",
        "XMLSchema.xsd"
		};
}
