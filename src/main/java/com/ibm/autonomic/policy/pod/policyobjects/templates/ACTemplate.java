/*
 * Holds one policy template: a Template root element, a name-keyed map of template variables, a
 * Properties map of current values, and an optional embedded policy, description and NLS caption.
 * An instance is built in one of three ways: empty and filled through the setters, from a DOM
 * element by commonExtract, or from XML text read by ACTemplateParser, which also seeds the
 * properties with variable defaults. run turns each variable's XPath locations into pointers on
 * the data model and lets guides write String or Element results into the matched nodes.
 * generatePolicy calls run and serializes the resulting Policy, while the three-string constructor
 * copies values out of an old policy by way of the old template's XPaths. parser and dataModel are
 * assigned only by the String-based constructors, so run, generatePolicy and getACPolicy depend on
 * one of those having built the object.
 */
package com.ibm.autonomic.policy.pod.policyobjects.templates;

import com.ibm.autonomic.policy.common.logging.IPolicyLogger;
import com.ibm.autonomic.policy.common.logging.Situation;
import com.ibm.autonomic.policy.pod.common.PODLogger;
import com.ibm.autonomic.policy.pod.policyobjects.ACPolicy;
import com.ibm.autonomic.policy.pod.policyobjects.PolicyException;
import com.ibm.autonomic.policy.pod.policyobjects.PolicyUtility;
import com.ibm.autonomic.policy.pod.policyobjects.PolicyValidationException;
import com.ibm.autonomic.policy.pod.policyobjects.templates.exceptions.CaptionException;
import com.ibm.autonomic.policy.pod.policyobjects.templates.exceptions.TemplateException;
import com.ibm.autonomic.policy.pod.policyobjects.templates.guides.PointerNameGuide;
import com.ibm.autonomic.policy.pod.policyobjects.templates.parser.ACTemplateParser;

import java.io.IOException;
import java.io.StringReader;
import java.io.StringWriter;
import java.util.BitSet;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.NoSuchElementException;
import java.util.Properties;
import java.util.Set;
import java.util.Vector;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.apache.xerces.dom.AttrNSImpl;
import org.apache.xerces.dom.DocumentImpl;
import org.apache.xerces.dom.ElementNSImpl;
import org.apache.xml.serialize.OutputFormat;
import org.apache.xml.serialize.XMLSerializer;
import org.apache.xpath.XPathAPI;
import org.apache.xpath.objects.XObject;
import org.w3c.dom.Attr;
import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.NamedNodeMap;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;
import org.xml.sax.InputSource;
import org.xml.sax.SAXException;

/**
 * Template data is kept in two forms: the acTemplateElement DOM tree and the separate name,
 * version, description, caption and policy fields; generateTemplateElement and toString build
 * their output from the fields, not from acTemplateElement.
 */
public class ACTemplate {
	static final String COPYRIGHT_NOTICE_PolicyManagerLockUnlockTest = "Licensed Materials - Property of Example Corp.\n" + 
    "ACOM-POL\n" + 
    "(C) Copyright Example Corp. 2004, 2005 All Rights Reserved.\n" + 
    "US Government Users Restricted Rights - Use, duplication or\n" + 
    "disclosure restricted by GSA ADP Schedule Contract with\n" + 
    "Example Corp.";
	static final String CMVC_ID_ACTemplate = "$Header: /cvsroot/pmac/pod/src/com/ibm/autonomic/policy/pod/policyobjects/templates/ACTemplate.java,v 1.6 2005/08/17 14:36:27 devuser Exp $";
	static final String VERSION_ACTemplate = "File version $Revision: 1.6 $, last changed $Date: 2005/08/17 14:36:27 $";
	/**
	 * _className and className hold the same value; the String-based constructors, run and
	 * generatePolicy's callers log with className in places, everything else logs with _className.
	 */
	static final String _className = ACTemplate.class.getName();  //$NON-NLS-1$
    /**
     * Set by the no-argument constructor, assignTemplate and commonExtract; the String-based
     * constructors leave it null. setPolicy(Element) imports policies into this element's owner
     * document.
     */
    private Element acTemplateElement;
    /**
     * Text of the first Scope value found by processScope, or null when the template has none.
     */
    private String templateScope;
    

	/**
	 * Define the bit positions in the flags bitset
	 * 
	 */
	static final int fxTemplateName = 0;
	static final int fxTemplateVersion = 1;
	static final int fxDescription = 2;
	static final int fxExtendedDescription = 3;
	static final int fxPolicy = 4;

	static final String className = ACTemplate.class.getName();
	private IPolicyLogger logger = PODLogger.getLogger();
	/**
	 * Holds one bit per fx* index, set by the matching setter, createExtendedDescription,
	 * assignPolicy or setPolicy and read through checkFlags; the Element and String constructors
	 * fill fields without setting any bit.
	 */
	private BitSet flags;
	/**
	 * Current values keyed by variable name; the String constructor seeds non-null defaults here,
	 * run hands this object to GuideIterator, and setItemValue or put overwrite entries.
	 */
	protected Properties properties;
	/**
	 * Assigned only by the String constructor and setDataModel; prepareDataModelFromTemplate adds
	 * the parsed template to it as a form on every run.
	 */
	protected ACTemplateDataModel dataModel;
	private String templateName;
	private String templateVersion;
	private String description;
	private PolicyNLSCaption extendedDescription;
	/**
	 * Its parsed document supplies both the form that run edits and the templateName and version
	 * attributes that generatePolicy copies.
	 */
	protected ACTemplateParser parser;
	/**
	 * Maps variable name to TemplateVariableImpl; as a HashMap its iteration order is unspecified,
	 * so every listing and the TemplateVariables output follow hash order.
	 */
	private HashMap templateVariables;
	private Element policy;

	/**
	 * Creates an ACTemplate bean with a NULL constructor.
	 *
	 */
	public ACTemplate() {
		final String _methodName = "ACTemplate()";
		logger.entry(_className,_methodName);
		// commonInit has to run first because the flag set, properties and variable map are all
		// created there.
		commonInit();
		Document document = new DocumentImpl();
		// The root is created in a fresh Xerces document and appended to it, giving it an owner
		// document that setPolicy(Element) can import into.
		acTemplateElement = document.createElementNS("http://www.ibm.com/namespaces/autonomic/policy/template/1.0", "t:Template");
		document.appendChild(acTemplateElement);
		// Namespace declarations are written as ordinary attributes so that the prefixes used by
		// generated children resolve when serialized.
		acTemplateElement.setAttribute("xmlns:t", "http://www.ibm.com/namespaces/autonomic/policy/template/1.0");
		acTemplateElement.setAttribute("xmlns:acpl", "http://www.ibm.com/namespaces/autonomic/policy/language/1.2");
		acTemplateElement.setAttribute("xmlns:nls", "http://www.ibm.com/namespaces/autonomic/policy/nlscaption/1.2");
		acTemplateElement.setAttribute("xmlns:exp", "http://www.ibm.com/namespaces/autonomic/policy/expressions/1.2");
		acTemplateElement.setAttribute("xmlns:xs", "http://www.w3.org/2001/XMLSchema");
		acTemplateElement.setAttribute("xmlns:nodescope", "http://www.ibm.com/namespaces/autonomic/policy/hierarchical/1.2");
		// templateName and templateVersion are still null at this point; later calls to the
		// setters change only the fields, which generateTemplateElement reads, not these
		// attributes.
		acTemplateElement.setAttribute("templateName", templateName);
		acTemplateElement.setAttribute("version", templateVersion);
		logger.exit(_className,_methodName);
	}

	/**
	 * Called by every constructor; the three-string constructor reaches it through
	 * this(newTemplate).
	 */
	private void commonInit() {
		flags = new BitSet();
		properties = new Properties();
		templateVariables = new HashMap();
	}

	/**
	 * Stores the element as given, without importing it or attaching it under acTemplateElement as
	 * setPolicy(Element) does.
	 */
	public void assignPolicy(Element policy) {
		final String _methodName = "assignPolicy(Element)";
		logger.entry(_className,_methodName,new Object[]{policy});
		this.policy = policy;
		flags.set(fxPolicy);
		logger.exit(_className,_methodName);
	}

	/**
	 * Only the root reference is replaced; name, version, variables and the other fields keep
	 * their previous values.
	 */
	public void assignTemplate(Element template) {
		final String _methodName = "assignTemplate(Element)";
		logger.entry(_className,_methodName,new Object[]{template});
		acTemplateElement = template;
		logger.exit(_className,_methodName);
	}

	public void setTemplateName(String name) {
		final String _methodName = "setTemplateName(String)";
		logger.entry(_className,_methodName,new Object[]{name});
		this.templateName = name;
		flags.set(fxTemplateName);
		logger.exit(_className,_methodName);
	}

	public void setTemplateVersion(String version) {
		final String _methodName = "setTemplateVersion(String)";
		logger.entry(_className,_methodName,new Object[]{version});
		this.templateVersion = version;
		flags.set(fxTemplateVersion);
		logger.exit(_className,_methodName);
	}

	public void setDescription(String description) {
		final String _methodName = "setDescription(String)";
		logger.entry(_className,_methodName,new Object[]{description});
		this.description = description;
		flags.set(fxDescription);
		logger.exit(_className,_methodName);
	}

	/**
	 * Each call replaces any earlier caption with a new empty one; the caller fills the returned
	 * object, and generateExtendedDescription later copies its XML element.
	 */
	public PolicyNLSCaption createExtendedDescription() {
		final String _methodName = "createExtendedDescription()";
		logger.entry(_className,_methodName,new Object[]{});
		extendedDescription = new PolicyNLSCaption();
		flags.set(fxExtendedDescription);
		logger.exit(_className,_methodName);
		return extendedDescription;
	}

	/**
	 * A second variable created with the same name replaces the first in the map.
	 */
	public TemplateVariable createTemplateVariable(String name) {
		final String _methodName = "createTemplateVariable(String)";
		logger.entry(_className,_methodName,new Object[]{name});
		TemplateVariable rc = new TemplateVariableImpl(this, name);
		templateVariables.put(name, rc);
		logger.exit(_className,_methodName);
		return rc;
	}

	/**
	 * ACPolicy parses and checks the text first, so malformed or invalid policy XML fails here
	 * before the template is touched.
	 */
	public void setPolicy(String policyXML) throws PolicyValidationException, PolicyException {
		final String _methodName = "setPolicy(String)";
		logger.entry(_className,_methodName,new Object[]{policyXML});
		ACPolicy acPolicy = new ACPolicy(policyXML);
		Element policyElement = acPolicy.getACPolicyElement();
		setPolicy(policyElement);
		logger.exit(_className,_methodName);
	}

	public void setPolicy(Element policyElement) {
		final String _methodName = "setPolicy(Element)";
		logger.entry(_className,_methodName,new Object[]{policyElement});
		// The cast assumes acTemplateElement belongs to a Xerces DocumentImpl, as the no-argument
		// constructor creates.
		DocumentImpl doc = (DocumentImpl) acTemplateElement.getOwnerDocument();
		// A deep import is needed because a node from another document cannot be attached to this
		// tree; the field then refers to the imported copy.
		policy = (Element) doc.importNode(policyElement, true);
		List policyList = getChildByName( acTemplateElement,
				"http://www.ibm.com/namespaces/autonomic/policy/language/1.2", "Policy");
		// Only the first direct acpl:Policy child is replaced; when the template has none the
		// policy is appended as the last child.
		if (policyList.size() > 0) {
			acTemplateElement.replaceChild(policy, (Node) policyList.get(0));
		}
		else {
			acTemplateElement.appendChild(policy);
		}
		flags.set(fxPolicy);
		logger.exit(_className,_methodName);
	}

	/**
	 * Builds a new document from the fields each time, in the child order Policy (if set),
	 * TemplateVariables, Description (if set) and NLS caption (if set).
	 */
	public Element generateTemplateElement() {
		final String _methodName = "generateTemplateElement()";
		logger.entry(_className,_methodName,new Object[]{});
		Document document = new DocumentImpl();
		Element root = document.createElementNS("http://www.ibm.com/namespaces/autonomic/policy/template/1.0", "t:Template");

		root.setAttribute("xmlns:t", "http://www.ibm.com/namespaces/autonomic/policy/template/1.0");
		root.setAttribute("xmlns:acpl", "http://www.ibm.com/namespaces/autonomic/policy/language/1.2");
		root.setAttribute("xmlns:nls", "http://www.ibm.com/namespaces/autonomic/policy/nlscaption/1.2");
		root.setAttribute("xmlns:exp", "http://www.ibm.com/namespaces/autonomic/policy/expressions/1.2");
		root.setAttribute("xmlns:xs", "http://www.w3.org/2001/XMLSchema");
		root.setAttribute("xmlns:nodescope", "http://www.ibm.com/namespaces/autonomic/policy/hierarchical/1.2");
		root.setAttribute("templateName", templateName);
		root.setAttribute("version", templateVersion);

		if (policy != null) {
			root.appendChild(generatePolicyElement(document));
		}
		// TemplateVariables is always appended, so a template without variables still carries an
		// empty container element.
		root.appendChild(generateTemplateVariables(document));

		if (description != null) {
			root.appendChild(generateDescription(document));
		}
		if (extendedDescription != null) {
			root.appendChild(generateExtendedDescription(document));
		}
		logger.exit(_className,_methodName);
		return root;
	}

	/**
	 * Serializes the element from generateTemplateElement as indented UTF-8 XML; an IOException
	 * from the serializer is reported as a TemplateException.
	 */
	public String generateTemplate() throws TemplateException {
		final String _methodName = "generateTemplate()";
		logger.entry(_className,_methodName,new Object[]{});
		Element root = generateTemplateElement();
        StringWriter sw = new StringWriter();
        XMLSerializer serializer = new XMLSerializer(sw, new OutputFormat("xml", "UTF-8", true)); //$NON-NLS-1$
        try {
			serializer.serialize(root);
		} 
        catch (IOException e) {
			throw new TemplateException(1,
					"TEMPLATE_UNEXPECTED_EXCEPTION",
					new Object[] { "ACTemplate.generateTemplate", e.getCause().getMessage() });
		}
		logger.exit(_className,_methodName);
		return sw.toString();
	}

	private Element generatePolicyElement(Document document) {
		// The policy is cloned and then imported, so the stored policy stays unchanged and the
		// copy belongs to the new document.
		Element clone = (Element) policy.cloneNode(true);
		Element rc = (Element) ((DocumentImpl)document).importNode(clone, true);
		return rc;
	}
    
    private Element generateExtendedDescription(Document document) {
        Element element = extendedDescription.getXmlElement();
        Element clone = (Element) element.cloneNode(true);
        // adoptNode moves the clone, leaving the caption's own element in its original document.
        Element rc = (Element) ((DocumentImpl)document).adoptNode(clone);
        return rc;
    }
    
    private Element generateTemplateVariables(Document document) {
        // Created without a namespace; commonExtract looks this element up with a null namespace,
        // so the two agree when a generated template is read back through the Element constructor.
        Element element = document.createElement("TemplateVariables");
        TemplateVariableImpl variable;
        Set keySet = templateVariables.keySet();
        Iterator keys = keySet.iterator();
        while( keys.hasNext() ) {
            String key = (String)keys.next();
            variable = (TemplateVariableImpl)templateVariables.get(key);
            element.appendChild(variable.generateTemplateVariable(document));
        }
        return element;
    }
    
    private Element generateDescription(Document document) {
        // Holds only a text node with the plain description.
        Element element = document.createElementNS("http://www.ibm.com/namespaces/autonomic/policy/language/1.2", "acpl:Description");
        element.appendChild(document.createTextNode(description));
        return element;
    }

	
    /**
     * Reads an existing Template element; parser and dataModel remain null, so this instance is
     * not ready for run or generatePolicy.
     */
    public ACTemplate( Element root ) throws TemplateException, CaptionException {
		final String _methodName = "ACTemplate(Element)";
		logger.entry(_className,_methodName,new Object[]{root});
        commonInit();
        commonExtract(root);
		logger.exit(_className,_methodName);
	}
    
    /**
     * Only direct children of root are examined and only the first match of each kind is used; a
     * DOM getAttribute on a missing templateName or version yields an empty string.
     */
    private void commonExtract( Element root ) throws TemplateException, CaptionException {
        this.acTemplateElement = root;
        this.templateName = root.getAttribute("templateName");
        this.templateVersion = root.getAttribute("version");
        // processScope searches all descendants, so the scope can come from inside the embedded
        // policy.
        templateScope = processScope(root);
        
        List descriptionElements = getChildByName(root, "http://www.ibm.com/namespaces/autonomic/policy/language/1.2", "Description");
        if( descriptionElements.size() > 0 ) {
            description = ACTemplateConstants.getText((Element)descriptionElements.get(0));
        }
        
        List extendedDescriptionElements = getChildByName(root, "http://www.ibm.com/namespaces/autonomic/policy/nlscaption/1.2", "NLSCaption");
        if( extendedDescriptionElements.size() > 0 ) {
            extendedDescription = new PolicyNLSCaption((Element)extendedDescriptionElements.get(0));
        }
        
        List policyElements = getChildByName(root, "http://www.ibm.com/namespaces/autonomic/policy/language/1.2", "Policy");
        if( policyElements.size() > 0 ) {
            // The policy field refers to the element inside root, not a copy, so later changes
            // through it alter root.
            this.policy = (Element)policyElements.get(0);
        }
        
        // TemplateVariables and TemplateVariable are matched only when they carry no namespace.
        List templateVariablesElements = getChildByName(root, null, "TemplateVariables");
        if( templateVariablesElements.size() > 0 ) {
            Element element = (Element)templateVariablesElements.get(0);
            List templateVariableElements = getChildByName(element, null, "TemplateVariable");
            TemplateVariableImpl templateVariable;
            Element pointerElement;
            Iterator elements = templateVariableElements.iterator();
            while( elements.hasNext() ) {
                pointerElement = (Element)elements.next();
                templateVariable = new TemplateVariableImpl(this, pointerElement);
                // Variables are keyed by their parsed name, so a repeated name keeps the last
                // element read.
                templateVariables.put(templateVariable.getName(), templateVariable);
            }
        }
    }
    
	/**
	 * Construct a template from a string.  If the has an embedded Policy, it is preserved.
	 * It is an error for the string to contain anything other than a Template.
	 * 
	 * @param xml the template--can also contain a Policy
	 * @throws TemplateException
	 * @throws PolicyException
	 */
	public ACTemplate(String xml) throws TemplateException, PolicyException {
        // commonInit runs before logging so the variable map exists before anything else happens.
        commonInit();
		final String _methodName = "ACTemplate(String)";
		logger.entry(className, _methodName, new Object[] { xml });
		dataModel = new ACTemplateDataModel();
		// A Policy wrapper is removed first, so the parser only ever sees a Template root.
		xml = stripNonTemplateRoots(xml);
		parser = new ACTemplateParser(this);

		/**
		 * Wrap the XML in a StringReader so it can be handled by the parser.
		 */
		StringReader reader = new StringReader(xml);
		InputSource isource = new InputSource(reader);
		try {
			parser.parse(isource);
			// The map made by commonInit is discarded in favour of the parser's map.
			templateVariables = parser.getTemplateVariables();
			Iterator iter = templateVariables.keySet().iterator();
			while( iter.hasNext() ) {
				String key = (String)iter.next();
				TemplateVariableImpl val = (TemplateVariableImpl)templateVariables.get(key);
				String tval = val.getDefaultValue();
				// Only non-null defaults are stored, since Properties, being a Hashtable, throws
				// NullPointerException on a null value.
				if( tval != null ) properties.put(key, tval);
			}
			// acTemplateElement is not assigned here; the scope, name and version all come from
			// the parser's document.
			Element element = parser.getDocument().getDocumentElement();
			templateScope = processScope(element);
			templateName = parser.getTemplateName();
			templateVersion = parser.getTemplateVersion();
		} 
		catch (SAXException e) {
            throw new TemplateException( 1,
                    "TEMPLATE_PARSER_INIT_ERROR", e );
		} 
		catch (IOException e) {
            throw new TemplateException( 1,
                    "TEMPLATE_PARSER_INIT_ERROR", e );
        }
		logger.exit(className, _methodName);
	}

	/**
	 * Builds from newTemplate, then fills its values from oldPolicy, using oldTemplate's XPaths to
	 * find where each value sat in the old policy.
	 */
	public ACTemplate( String oldPolicy, String oldTemplate, String newTemplate ) 
			throws TemplateException, PolicyException, PolicyValidationException, CaptionException 
	{
		this(newTemplate);
		logger = PODLogger.getLogger();
		final String _methodName = "ACTemplate(String, String, String)";
		logger.entry(className, _methodName, new Object[] { oldPolicy, oldTemplate, newTemplate });
		ACTemplateParser oldParser = new ACTemplateParser( this );

		/**
		 * Wrap the XML in a StringReader so it can be handled by the parser.
		 */
		StringReader oldReader = new StringReader(oldTemplate);
		InputSource oldSource = new InputSource(oldReader);
		try {
			// The old template is parsed only to read its name, version and variable locations.
			oldParser.parse(oldSource);
		} 
		catch (SAXException e) {
            throw new TemplateException( 1,
                    "TEMPLATE_PARSER_INIT_ERROR", e );
		} 
		catch (IOException e) {
            throw new TemplateException( 1,
                    "TEMPLATE_PARSER_INIT_ERROR", e );
        }

        // Load the old policy
		ACPolicy acPolicy = new ACPolicy(oldPolicy);
		Document doc = acPolicy.getDocument();
		Element rootElement = doc.getDocumentElement();
		// generatePolicy stamps policies with templateName and templateVersion, while a template
		// root carries templateName and version, which is why different attribute names are read
		// here.
		String templateName = rootElement.getAttribute("templateName");
		String templateVersion = rootElement.getAttribute("templateVersion");
		
		// Validate the old template (which used to correspond to the old policy)
		Element oldTemplateRootElement = oldParser.getDocument().getDocumentElement();
		String oldTemplateName = oldTemplateRootElement.getAttribute("templateName");
		String oldTemplateVersion = oldTemplateRootElement.getAttribute("version");
		// Handle template name change
		boolean matches = true;
		// A missing attribute reads as an empty string, so the null checks pass and only differing
		// text fails; a policy and template that both lack the name still match.
		if( templateName==null || oldTemplateName==null || !templateName.equals(oldTemplateName) ) {
			throw new TemplateException(1, 
					"TEMPLATE_OLD_TEMPLATE_NAME_ERROR", 
					new Object[]{ templateName, oldTemplateName } );
		}
		else {
			// Handle template version change
			if( templateVersion==null || oldTemplateVersion==null || !templateVersion.equals(oldTemplateVersion) ) {
				throw new TemplateException(1, 
						"TEMPLATE_OLD_TEMPLATE_VERSION_ERROR", 
						new Object[]{ templateVersion, oldTemplateVersion } );
			}
			else {
				// Handle template values
				Element newTemplateRootElement = parser.getDocument().getDocumentElement();
				String newTemplateName = newTemplateRootElement.getAttribute("templateName");
				if( newTemplateName==null || !newTemplateName.equals(oldTemplateName) ) {
					throw new TemplateException(1, 
							"TEMPLATE_NEW_TEMPLATE_NAME_ERROR", 
							new Object[]{ newTemplateName, oldTemplateName } );
				}
				else {
					// OK, everything checks out, now we can do a value set
					/**
					 * The following procedure will determine what values are assigned to what variables.
					 * Load the old properties, and then do a "set" for each value in them.
					 * template variable -> a list of locations, each of which is an xpath String
					 * for each template variable: [list of locations (strings), ... ] -> hashmap
					 */

					HashMap oldTemplateVariables = oldParser.getTemplateVariables();
					Iterator iterator = oldTemplateVariables.values().iterator();
					TemplateVariableImpl tv;
					String pointerName;
					String path;
					String value = null;
					Properties oldProperties = new Properties();
					boolean fMissedTarget = false;
					while( iterator.hasNext() ) {
						tv = (TemplateVariableImpl)iterator.next();
						pointerName = tv.getName();
						List paths = tv.getLocations();
                        // Only the first location of each variable is used, so every old variable
                        // needs at least one location.
                        path = (String)paths.get(0);
						/**
						 * Strip off the first part of the xpath.
						 * Locate the first element named Policy in the xpath and strip
						 * off everything before it.  
						 */
						Pattern pattern1 = Pattern.compile("/.+(/\\w+:Policy.*)");
						Matcher matcher = pattern1.matcher(path);
						matches =  matcher.matches();
						if( matches ) {
							String group = matcher.group(1);
							/**
							 * Evaluate the stripped path against the old policy's root element.
							 */ 
							try {
								// The group starts with '/', so it is evaluated from the document
								// root of the old policy; XPathAPI resolves prefixes such as acpl
								// against the declarations on rootElement.
								XObject xobject = XPathAPI.eval(rootElement, group);
								if( xobject != null ) {
									NodeList ni = xobject.nodelist();
									// A path that selects nothing is logged and flagged, but the
									// loop goes on so that every failing path is logged before the
									// single exception.
									if( ni.getLength() == 0 ) {
										logger.error(className, _methodName, "TEMPLATE_XPATH_ERROR", Situation.FEATURE, new Object[] { path} );
										fMissedTarget = true;
									}
									else {
										Node targetNode = ni.item(0);
										// An attribute contributes its value and an element its
										// text, through ACTemplateConstants.getText.
										if( targetNode.getNodeType() == Node.ATTRIBUTE_NODE ) {
											value = ((Attr)targetNode).getValue();
										}
										else if( targetNode.getNodeType() == Node.ELEMENT_NODE ) {
											value = ACTemplateConstants.getText( (Element)targetNode );
										}
										oldProperties.setProperty(pointerName, value);
									}
								}
							} 
							catch (Exception ex) {
				                // Any failure while evaluating a path aborts the whole
				                // construction.
				                throw new TemplateException( 1,
				                        "TEMPLATE_XPATH_EXCEPTION", ex);
							}
						}
					}
					// Were all of the specified paths found?  If not, the SCA can check the logs to track 
					// the bad paths and fix them.
					if( fMissedTarget ) {
						// Nothing is copied into properties if any path missed, so a failed call
						// leaves no partial state from the old policy.
						throw new TemplateException( 1,
						        "TEMPLATE_MISSED_TARGETS" );
					}
					else {
						Set keyset = oldProperties.keySet();
						Iterator keys = keyset.iterator();
						String key;
						while( keys.hasNext() ) {
							key = (String)keys.next();
							// Old values overwrite defaults seeded from the new template;
							// variables present only in the new template keep their defaults.
							setItemValue(key, oldProperties.getProperty(key));
						}
						logger.exit(className, _methodName);
					}
				}
			}
		}
	}
    
    /**
     * Strip off top level elements that aren't Template until a Template is found.  
     * If none are found, leave the string alone.
     * 
     * @param initxml
     * @return the string with non-Template roots stripped
     */
    private String stripNonTemplateRoots( String initxml ) throws PolicyException {
        // The Policy branch needs a wsp All element below the root and searches only the first one
        // found, returning the first Template among its element children. For example, Policy >
        // All > [header, body, Template] returns that Template serialized on its own.
        Element tmp = PolicyUtility.stringToDOMNode(initxml);     
        if( tmp.getLocalName().equals("Policy") ) {
            NodeList nl = tmp.getElementsByTagNameNS("http://schemas.xmlsoap.org/ws/2004/02/policy","All");
            Node all = nl.item(0);
            nl = all.getChildNodes();  // nl is header, body, maybe an embedded template
            for (int i=0; i<nl.getLength(); ++i) {
                Node node = nl.item(i);
                if( node.getNodeType()!=Node.ELEMENT_NODE ) continue;
                if( node.getLocalName().equals("Template") ) {
                    return PolicyUtility.DOMNodeToString(node);
                }
            }
        }
        // This also runs when a Policy root had no Template under All, in which case the Policy's
        // direct children are scanned instead.
        if( !tmp.getLocalName().equals("Template") ) {
            NodeList nl = tmp.getChildNodes();  // nl is header, body, maybe an embedded template
            for (int i=0; i<nl.getLength(); ++i) {
                Node node = nl.item(i);
                if( node.getNodeType()!=Node.ELEMENT_NODE ) continue;
                if( node.getLocalName().equals("Template") ) {
                    return PolicyUtility.DOMNodeToString(node);
                }
            }
        }
        // A Template root, or any root without an embedded Template, is returned unchanged.
        return initxml;  // watever it was, leave it alone
    }
    
    private String processScope( Element element ) {
        // Searches descendants of element only, taking the first acpl:Scope in document order.
        NodeList nl = element.getElementsByTagNameNS("http://www.ibm.com/namespaces/autonomic/policy/language/1.2","Scope");			
        if( nl.getLength() == 0 ) return null;
        Element tmp = (Element)nl.item(0);
        
        // getElementsByTagName matches the qualified name, so only an unprefixed Value element is
        // found.
        nl = tmp.getElementsByTagName("Value");			
        if( nl.getLength() == 0 ) return null;
        Node node = nl.item(0);
        nl = node.getChildNodes();
        // Any index below getLength yields a node, so the loop returns the first child's node
        // value, which is its text for a text node and null for an element.
        for( int i=0; i<nl.getLength(); ++i ) {
            node = nl.item(i);
            if( node != null ) return node.getNodeValue();
        }
        return null;
    }

	public void setDataModel(ACTemplateDataModel dataModel) {
		final String _methodName = "setDataModel(ACTemplateDataModel)";
		logger.entry(_className,_methodName,new Object[]{dataModel});
		this.dataModel = dataModel;
		logger.exit(_className,_methodName);
	}
	/**
	 * Returns the field typed as DataModel, so callers do not see ACTemplateDataModel methods
	 * without a cast.
	 */
	public DataModel getDataModel() {
		final String _methodName = "getDataModel()";
		logger.entry(_className,_methodName,new Object[]{});
		logger.exit(_className,_methodName);
		return this.dataModel;
	}

	/**
	 * Uses the Default mode, the same mode whose guides prepareDataModelFromTemplate rebuilds.
	 */
	public void run(Object userData) throws TemplateException {
		final String _methodName = "run(Object)";
		logger.entry(_className,_methodName,new Object[]{userData});
		run("Default", userData);
		logger.exit(_className,_methodName);
	}

	public void run(String modeName) throws TemplateException {
		final String _methodName = "run(String)";
		logger.entry(_className,_methodName,new Object[]{modeName});
		run(modeName, null);
		logger.exit(_className,_methodName);
	}
	
	/**
	 * Rebuilds the Default mode's guides from templateVariables: one Pointer and one
	 * PointerNameGuide GuideSet per variable, with targets found from the variable's XPaths.
	 */
	private ACTemplateDataModel prepareDataModelFromTemplate() 
			throws IncompatibleRestrictionException, GuideSetException, TemplateException {
		/**
		 * Add an XML form to the datamodel and parse the XML's XPaths
		 * TBD:  handle exceptions better
		 */
		dataModel.addForm(parser.getDocument().getDocumentElement());
		List xpaths;
		TemplateVariableImpl templateVariable;
		PointerSet pointerSet = new PointerSet();
		Set keySet = templateVariables.keySet();
		Iterator keys = keySet.iterator();
		Pointer pointer;
		String key;
		/**
		 * There are two sets of GuideSets:
		 * One is in the pointer/datamodel for binding -- we use the PointerNameGuide for this.
		 * The other is in the mode for working on the properties.
		 */
		ModeSets modeSets = dataModel.getGuides();
		ModeSet modeSet = modeSets.getMode("Default");
		// Clearing first keeps the guides from an earlier run out of this one.
		modeSet.clearGuides();
		while( keys.hasNext() ) {
			key = (String)keys.next();
			pointer = new Pointer( key );  // pointer name is the template variable name
			GuideSet guideSet = new GuideSet( PointerNameGuide.class.getName() );
			pointer.addGuideSet( guideSet );
            // The same GuideSet is added to both the pointer and the mode, which lets insertString
            // and insertElement reach the pointer from a guide.
            modeSet.addGuide(guideSet);
			templateVariable = (TemplateVariableImpl)templateVariables.get(key);
			Iterator iterator = templateVariable.getLocations().iterator();
			while( iterator.hasNext() ) {
				pointer.addXPath( (String)iterator.next() );
			}
			xpaths = pointer.getXPaths();
			Iterator pointerXPaths = xpaths.iterator();
			while( pointerXPaths.hasNext() ) {
				List nodeList = ACTemplateConstants.locateNode( this, (String)pointerXPaths.next() );
				Iterator targets;
				Node targetNode;
				// An XPath that locates nothing adds no targets and no restrictions; when none of
				// a variable's XPaths match, its guide results are written nowhere.
				if( nodeList != null && nodeList.size() > 0 ) {
					targets = nodeList.iterator();
					while( targets.hasNext() ) {
						targetNode = (Node)targets.next();
						pointer.addTargetNode(targetNode);
					}
					Map restrictionsMap = templateVariable.getRestrictions();
					Set restrictionsKeySet = restrictionsMap.keySet();
					Iterator restrictionsKeys = restrictionsKeySet.iterator();
					Restrictions restrictions = pointer.getRestrictions();
					while( restrictionsKeys.hasNext() ) {
						String restrictionKey = (String)restrictionsKeys.next();
						Object value = restrictionsMap.get(restrictionKey);
						// An enumeration restriction holds a List whose entries are added one at a
						// time; every other restriction value is cast to String.
						if( restrictionKey.equals("enumeration") ) {
							// the value is a list of enumeration values
							Iterator values = ((List)value).iterator();
							while( values.hasNext() ) {
								restrictions.setRestriction("enumeration", values.next().toString() );
							}
						}
						else {
							restrictions.setRestriction(restrictionKey,(String)value);
						}
					}
				}
			}
			// at this point, the pointer will have a set of target nodes.
			// the assumption is that one or more target nodes is correct.
			pointerSet.addPointer(pointer);
			// The caption is set whether or not any target was found.
			pointer.setCaption(templateVariable.getCaption());
		}
		return dataModel;
	}
	
	public void run(String modeName, Object userData) throws TemplateException {
		final String _methodName = "run(String, Object)";
		logger.entry(_className,_methodName,new Object[]{modeName, userData});
		final String methodName = "run(String, Object)";
		logger.entry( className, methodName, new Object[]{modeName, userData});
		ACTemplateDataModel dataModel;
		try {
			// The two checked exceptions from preparation become TemplateException; the message is
			// read from their cause.
			dataModel = prepareDataModelFromTemplate();
		} 
		catch (IncompatibleRestrictionException e1) {
			throw new TemplateException(1, 
					"TEMPLATE_UNEXPECTED_EXCEPTION", 
					new Object[] { "ACTemplate.run", e1.getCause().getMessage() } );
		} 
		catch (GuideSetException e1) {
			throw new TemplateException(1, 
					"TEMPLATE_UNEXPECTED_EXCEPTION", 
					new Object[] { "ACTemplate.run", e1.getCause().getMessage() } );
		}
		// The iterator receives the live properties, so guides can read values set before run.
		GuideIterator iterator = new GuideIterator( this, properties, dataModel, modeName, userData );
		Guide guide;
		try {
			guide = (Guide)iterator.next();
			Object result;
			while (guide != null) {
				try {
					// A String result is written as text into every target node, an Element result
					// replaces every target node, and null or any other type is ignored.
					result = guide.process();
					if( result != null ) {
						if( result instanceof String ) {
							insertString( (String)result, guide.getGuideSet() );
						}
						else if( result instanceof Element ){
							insertElement( (Element)result, guide.getGuideSet() );
						}
					}
				} catch (IterationException e) {
					// The iterator decides how to continue after an IterationException, and the
					// loop goes on to the next guide.
					iterator.processIterationException( e );
				}
				guide = (Guide) iterator.next();
			}
  		} catch (NoSuchElementException ex) {
		} // reached the end
		logger.exit(_className,_methodName);
	}
	
	public void run( ) throws TemplateException {
		final String _methodName = "run()";
		logger.entry(_className,_methodName,new Object[]{});
		run("Default", null);
		logger.exit(_className,_methodName);
	}

	/**
	 * Every target of the guide set's pointer gets the same value; a guide set without a pointer
	 * is ignored.
	 */
	private void insertString(String value, GuideSet guideSet) {
		Pointer pointer = guideSet.getPointer();
		if( pointer != null ) {
			Iterator targets = pointer.getTargetNodes().iterator();
			while( targets.hasNext() ) {
				Node target = (Node)targets.next();
				ACTemplateConstants.setText(target, value);
			}
		}
	}

	/**
	 * Each target must be an Element whose parent is also an Element.
	 */
	private void insertElement(Element value, GuideSet guideSet) {
		Pointer pointer = guideSet.getPointer();
		if( pointer != null ) {
			Iterator targets = pointer.getTargetNodes().iterator();
			while( targets.hasNext() ) {
				Element targetElement = (Element)targets.next();

				Element parent = (Element)targetElement.getParentNode();
				Document doc = targetElement.getOwnerDocument();
				// importNode makes a deep copy owned by the target's document, so the same value
				// can replace several targets.
				Element clone = (Element)doc.importNode(value, true);
				parent.replaceChild( clone, targetElement );
			}
		}
	}

	/*****************************************************************************
	 * 
	 * Everything from this point down is interface code.
	 * 
	 *****************************************************************************/
	
	public List getItemNames() {
		final String _methodName = "getItemNames()";
		logger.entry(_className,_methodName,new Object[]{});
        // Names are copied into a new Vector, so changes to the returned list do not reach the
        // variable map.
        Iterator names = templateVariables.keySet().iterator();
        Vector rc = new Vector();
        while( names.hasNext() ) {
            String name = (String)names.next();
            rc.add( name );
        }
		logger.exit(_className,_methodName);
		return rc;
	}
	
	/**
	 * Returns the live object, not a copy; changes made through it are seen by run.
	 */
	public Properties getProperties() {
		final String _methodName = "getProperties()";
		logger.entry(_className,_methodName,new Object[]{});
		logger.exit(_className,_methodName);
		return properties;
	}

	public void setProperties(Properties properties) {
		final String _methodName = "setProperties(Properties)";
		logger.entry(_className,_methodName,new Object[]{properties});
		logger.exit(_className,_methodName);
		// The new object replaces the seeded defaults entirely.
		this.properties = properties;
	}

	public String[] getSubstitutionVariables() {
		final String _methodName = "getSubstitutionVariables()";
		logger.entry(_className,_methodName,new Object[]{});
		// The array has one slot per variable and is filled in map key order.
		String[] rc = new String[templateVariables.size()];
		Iterator keys = templateVariables.keySet().iterator();
		int i = 0;
		while( keys.hasNext() ) {
			rc[i] = (String)keys.next();
			i++;
		}
		logger.exit(_className,_methodName);
		return rc;
	}

	public TemplateVariable[] getTemplateVariables() {
		// A zero-length array is passed, so toArray allocates a new array sized to the map.
		return (TemplateVariable[])templateVariables.values().toArray( new TemplateVariable[0] );
	}
	
	public String getType( String name ) throws TemplateException {
		final String _methodName = "getType(String)";
		logger.entry(_className,_methodName,new Object[]{name});
		String rc = null;
		// An unknown name yields null.
		TemplateVariableImpl tv = (TemplateVariableImpl)templateVariables.get(name);
		if( tv != null ) {
			rc = tv.getType();
		}
		logger.exit(_className,_methodName);
		return rc;
	}
	
	public String getDefaultValue( String name ) {
		final String _methodName = "getDefaultValue(String)";
		logger.entry(_className,_methodName,new Object[]{name});
		String rc = null;
		TemplateVariableImpl tv = (TemplateVariableImpl)templateVariables.get(name);
		if( tv != null ) {
			rc = tv.getDefaultValue();
		}
		logger.exit(_className,_methodName);
		return rc;
	}

	/**
	 * Changes only the variable's default; properties was seeded at construction, so the current
	 * value stays as it was.
	 */
	public void setDefaultValue( String name, String value ) {
		final String _methodName = "setDefaultValue(String, String)";
		logger.entry(_className,_methodName,new Object[]{name, value});
		TemplateVariableImpl tv = (TemplateVariableImpl)templateVariables.get(name);
		if( tv != null ) {
			tv.setDefaultValue(value);
		}
		logger.exit(_className,_methodName);
	}

	public Object get(String name ) {
		final String _methodName = "getCurrentValue(String)";
		logger.entry(_className,_methodName,new Object[]{name});
		logger.exit(_className,_methodName);
		// Returns the raw stored object, which can be a non-String stored through put.
		return properties.get(name);
	}
	
	public String getCurrentValue(String name ) {
		final String _methodName = "getCurrentValue(String)";
		logger.entry(_className,_methodName,new Object[]{name});
		logger.exit(_className,_methodName);
		// Properties.getProperty returns null for a value that is not a String.
		return properties.getProperty(name);
	}
	
	public void setCurrentValue(String name, String value) {
		final String _methodName = "setCurrentValue(String, String)";
		logger.entry(_className,_methodName,new Object[]{name});
		// Same effect as setItemValue; the value is not checked against the variable's
		// restrictions.
		setItemValue(name, value);
		logger.exit(_className,_methodName);
	}
	
	public void setItemDescription(String name, String description ) {
		final String _methodName = "setItemDescription(String, String)";
		logger.entry(_className,_methodName,new Object[]{name, description});
		TemplateVariableImpl tv = (TemplateVariableImpl)templateVariables.get( name );
		if( tv != null ) {
			tv.setDescription(description);
		}
		logger.exit(_className,_methodName);
	}
	
	public String getItemDescription(String name ) {
		final String _methodName = "getItemDescription(String)";
		logger.entry(_className,_methodName,new Object[]{name});
		String rc = null;
		TemplateVariableImpl tv = (TemplateVariableImpl)templateVariables.get(name);
		if( tv != null ) {
			rc = tv.getDescription();
		}
		logger.exit(_className,_methodName);
		return rc;
	}
	
	/**
	 * Unknown names are ignored.
	 */
	public void addItemRestriction  (String name, String restrictionName, String restrictionValue) {
		final String _methodName = "addItemRestriction(String, String)";
		logger.entry(_className,_methodName,new Object[]{name, restrictionValue});
		TemplateVariableImpl tv = (TemplateVariableImpl)templateVariables.get(name);
		if( tv != null ) {
			tv.addRestriction(restrictionName, restrictionValue);
		}
		logger.exit(_className,_methodName);
	}

	/**
	 * Alias of addItemRestriction.
	 */
	public void setRestriction(String name, String restrictionName, String restrictionValue ) {
		final String _methodName = "addItemRestriction(String, String)";
		logger.entry(_className,_methodName,new Object[]{name, restrictionValue});
		addItemRestriction( name, restrictionName, restrictionValue );
		logger.exit(_className,_methodName);
	}

	public Map getRestrictions(String name) throws IncompatibleRestrictionException, TemplateException {
		final String _methodName = "getRestrictions(String)";
		logger.entry(_className,_methodName,new Object[]{name});
		// An unknown name yields the immutable empty map.
		Map rc = Collections.EMPTY_MAP;
		TemplateVariableImpl tv = (TemplateVariableImpl)templateVariables.get(name);
		if( tv != null ) {
			rc = tv.getRestrictions();
		}
		logger.exit(_className,_methodName);
		return rc;
	}
	
	public Object getRestriction(String name, String restrictionName) throws IncompatibleRestrictionException, TemplateException {
		final String _methodName = "getRestriction(String, String)";
		logger.entry(_className,_methodName,new Object[]{name, restrictionName});
		Object rc = null;
		TemplateVariableImpl tv = (TemplateVariableImpl)templateVariables.get(name);
		if( tv != null ) {
			Map restrictions = tv.getRestrictions();
			// For enumeration the value is a List, as prefixed by prepareDataModelFromTemplate.
			rc = restrictions.get(restrictionName);
		}
		logger.exit(_className,_methodName);
		return rc;
	}

	public void setRestrictions(String name, Map restrictions) {
		final String _methodName = "setRestrictions(String, Map)";
		logger.entry(_className,_methodName,new Object[]{name, restrictions});
		TemplateVariableImpl tv = (TemplateVariableImpl)templateVariables.get(name);
		if( tv != null ) {
			// Entries are added to the existing restrictions, not substituted for them; an unknown
			// name ignores the whole map.
			Set keySet = restrictions.keySet();
			Iterator keys = keySet.iterator();
			String key;
			String value;
			while( keys.hasNext() ){
				key = (String)keys.next();
				if( key.equals("enumeration") ) {
					// enumeration restrictions treated specially because there can be many of them
					List listValues = (List)restrictions.get(key);
					Iterator values = listValues.iterator();
					while( values.hasNext() ) {
						value = (String) values.next();
						tv.addRestriction( key, value );
					}
				}
				else {
					value = (String) restrictions.get(key);
					tv.addRestriction( key, value );
				}
			}
		}
		logger.exit(_className,_methodName);
	}
	
	public void setItemValue(String name, String value) {
		final String _methodName = "setItemValue(String, String)";
		logger.entry(_className,_methodName,new Object[]{name, value});
		// Neither name nor value may be null, since Properties throws NullPointerException on
		// either.
		properties.setProperty(name, value);
		logger.exit(_className,_methodName);
	}
	
	/**
	 * Stores any object; getCurrentValue then returns null for a non-String value, while get
	 * returns it.
	 */
	public void put(String name, Object value) {
		final String _methodName = "setItemValue(String, String)";
		logger.entry(_className,_methodName,new Object[]{name, value});
		properties.put(name, value);
		logger.exit(_className,_methodName);
	}

	public boolean validateValue(String name, String value) throws IncompatibleRestrictionException, TemplateException {
		final String _methodName = "validateValue(String, String)";
		logger.entry(_className,_methodName,new Object[]{name, value});
		// An unknown name counts as valid.
		boolean rc = true;
		TemplateVariableImpl tv = (TemplateVariableImpl)templateVariables.get(name);
		if( tv != null ) {
			rc = tv.validateValue( value );
		}
		logger.exit(_className,_methodName);
		return rc;
	}


	/**
	 * Merges into the current properties; keys absent from the map keep their values, and every
	 * value must be a String.
	 */
	public void setItemValues(Map properties) {
		final String _methodName = "setItemValues(Properties)";
		logger.entry(_className,_methodName,new Object[]{properties});
		Set keySet = properties.keySet();
		Iterator keys = keySet.iterator();
		String key;
		String value;
		while( keys.hasNext() ) {
			key = (String)keys.next();
			value = (String)properties.get(key);
			this.properties.setProperty(key, value);
		}
		logger.exit(_className,_methodName);
	}

	public PolicyNLSCaption getCaption(String name) {
		final String _methodName = "getCaption(String)";
		logger.entry(_className,_methodName,new Object[]{name});
		TemplateVariableImpl templateVariable = (TemplateVariableImpl)templateVariables.get(name);
		logger.exit(_className,_methodName);
		// The name must belong to a known variable.
		return templateVariable.getCaption();
	}
	
	/**
	 * Runs the Default mode on the parsed template, stamps the result with the template's name,
	 * version and namespace declarations, and returns the first serialized result.
	 */
	public String generatePolicy() throws TemplateException {
		final String _methodName = "generatePolicy()";
		logger.entry( _className, _methodName, new Object[] {});
		String rc = null;
		// The name and version come from the parsed template document, so this needs the
		// String-based construction.
		Element templateRoot = parser.getDocument().getDocumentElement();
		String templateName = templateRoot.getAttribute("templateName");
		String templateVersion = templateRoot.getAttribute("version");
		Vector returns = new Vector();
		try {
			run();
			Element rootElement = dataModel.getForm();
			// getElementsByTagNameNS searches only below the form root, so a root that is itself a
			// Policy falls to the else branch.
			NodeList policies = rootElement.getElementsByTagNameNS( "http://www.ibm.com/namespaces/autonomic/policy/language/1.2", "Policy");
			if( policies.getLength() > 0 ) {
				for( int i=0; i<policies.getLength(); i++ ) {
					ElementNSImpl policy = (ElementNSImpl)policies.item(i);
					// Empty name or version attributes are not copied onto the policy.
					if( templateName != null && templateName.length()>0 ) {
						policy.setAttribute("templateName", templateName);
					}
					if( templateVersion != null && templateVersion.length()>0 ) {
						policy.setAttribute("templateVersion", templateVersion);
					}
					NamedNodeMap attrs = templateRoot.getAttributes();
					for( int j=0; j<attrs.getLength(); j++ ) {
						Attr attr = (Attr)attrs.item(j);
						// Only namespace declarations are copied, for example xmlns:acpl becomes
						// an xmlns:acpl attribute on the policy, so the serialized policy can
						// resolve its prefixes on its own.
						if( attr instanceof AttrNSImpl ) {
							AttrNSImpl attrns = (AttrNSImpl)attr;
							String ns = attrns.getNamespaceURI();
							if( ns != null && ns.equals("http://www.w3.org/2000/xmlns/") ) {
								policy.setAttributeNS( attrns.getNamespaceURI(), 
										attrns.getPrefix()+":"+attrns.getLocalName(),
										attrns.getValue() );
							}
						}
					}
					StringWriter sw = new StringWriter();
			        XMLSerializer serializer = new XMLSerializer(sw, new OutputFormat("xml", "UTF-8", true)); //$NON-NLS-1$
					serializer.serialize(policy);
					returns.add(sw.toString());
				}
			}
			else {
				StringWriter sw = new StringWriter();
				XMLSerializer serializer = new XMLSerializer(sw, new OutputFormat("xml", "UTF-8", true)); //$NON-NLS-1$
				if( templateName != null && templateName.length()>0 ) {
					rootElement.setAttribute("templateName", templateName);
				}
				if( templateVersion != null && templateVersion.length()>0 ) {
					rootElement.setAttribute("templateVersion", templateVersion);
				}
				NamedNodeMap attrs = templateRoot.getAttributes();
				for( int j=0; j<attrs.getLength(); j++ ) {
					Attr attr = (Attr)attrs.item(j);
					if( attr instanceof AttrNSImpl ) {
						AttrNSImpl attrns = (AttrNSImpl)attr;
						String ns = attrns.getNamespaceURI();
						if( ns != null && ns.equals("http://www.w3.org/2000/xmlns/") ) {
							rootElement.setAttributeNS( attrns.getNamespaceURI(), 
									attrns.getPrefix()+":"+attrns.getLocalName(),
									attrns.getValue() );
						}
					}
				}
				serializer.serialize(rootElement);
				returns.add(sw.toString());
			}
		} 
		catch( TemplateException e ) {
			// TemplateException passes through unchanged; any other failure is wrapped.
			throw e;
		}
		catch (Exception e) {
	        throw new TemplateException( 1,
	                "TEMPLATE_SERIALIZATION_EXCEPTION", e);
		}
		// Every successful path adds at least one string, but only the first policy is returned
		// when there are several.
		if( returns.size() > 0 ) rc = (String)returns.elementAt(0);
		logger.exit( _className, _methodName );
		return rc;
	}
	
	/**
	 * Return an ACPolicy object from this template's properties.
	 * 
	 * @return an ACPolicy object
	 * 
	 * @throws PolicyValidationException
	 * @throws PolicyException
	 */
	public ACPolicy getACPolicy() throws PolicyValidationException, PolicyException, TemplateException {
		final String _methodName = "getACPolicy()";
		logger.entry(_className,_methodName,new Object[]{});
		logger.exit(_className,_methodName);
		// Reparses the generated text, so policy validation failures surface here.
		return new ACPolicy( generatePolicy() );
	}

	/**
	 * Checks direct children only. A null ns matches only children without a namespace, and a null
	 * localName matches any name; for example, (root, null, "TemplateVariables") finds only an
	 * unqualified TemplateVariables child. The returned list can be empty but is never null.
	 */
	public static List getChildByName( Element element, String ns, String localName ) {
		final String _methodName = "getChildByName(Element, String)";
		PODLogger.getLogger().entry(_className,_methodName,new Object[]{element, localName});
		List rc = new Vector();
		NodeList children = element.getChildNodes();
		for( int i=0; i<children.getLength(); i++ ){
			Node child = children.item(i);
			if( child.getNodeType() == Node.ELEMENT_NODE ) {
				if( (ns == null && child.getNamespaceURI() == null || 
						(ns != null && child.getNamespaceURI() != null && ns.equals(child.getNamespaceURI()) )) &&
							(localName == null || localName.equals( child.getLocalName())) ){
					rc.add(child);
				}
			}
		}
		PODLogger.getLogger().exit(_className,_methodName);
		return rc;
	}

	public Element getACTemplateElement() {
		final String _methodName = "getACTemplateElement()";
		logger.entry(_className,_methodName,new Object[]{});
		logger.exit(_className,_methodName);
		// Null when the object was built from a String.
		return acTemplateElement;
	}
	
    public String getTemplatescope() {
        final String _methodName = "getTemplatescope()";
        logger.entry(_className,_methodName,new Object[]{});
        logger.exit(_className,_methodName);
        return this.templateScope;
    }
	
	public String getTemplateVersion() {
		final String _methodName = "getTemplateVersion()";
		logger.entry(_className,_methodName,new Object[]{});
		logger.exit(_className,_methodName);
		return this.templateVersion;
	}
	
	public String getTemplateName() {
		final String _methodName = "getTemplateName()";
		logger.entry(_className,_methodName,new Object[]{});
		logger.exit(_className,_methodName);
		return this.templateName;
	}

    public String toString() {
        String rc = null;
        try {
            // Serializes from the fields, not from acTemplateElement.
            rc = generateTemplate();
        } 
        catch( TemplateException e ) {
            // Rethrown unchecked because toString cannot declare TemplateException.
            throw new RuntimeException(e);
        }
        return rc;
    }

	
	/**
	 * Takes one of the fx* indexes; bits set by setters, assignPolicy and setPolicy are reported,
	 * while fields filled by constructors are not.
	 */
	boolean checkFlags(int flag) {
		return flags.get(flag);
	}
}
