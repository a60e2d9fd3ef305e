package com.ibm.autonomic.policy.pod.policyobjects;

import com.ibm.autonomic.policy.common.logging.IPolicyLogger;
import com.ibm.autonomic.policy.common.logging.Severity;
import com.ibm.autonomic.policy.common.logging.Situation;
import com.ibm.autonomic.policy.pod.common.PODLogger;
import com.ibm.autonomic.policy.pod.policyobjects.templates.ACTemplate;
import com.ibm.autonomic.policy.pod.policyobjects.templates.ACTemplateInfo;
import com.ibm.autonomic.policy.pod.policyobjects.templates.exceptions.TemplateException;

import java.io.Serializable;
import java.io.StringReader;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;

import org.apache.xerces.parsers.DOMParser;
import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.NamedNodeMap;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;
import org.xml.sax.InputSource;

/**
 * Representation of the primary policy elements
 * {@link com.ibm.autonomic.policy.pod.policyobjects.ACPolicy},
 * {@link com.ibm.autonomic.policy.pod.policyobjects.ACPolicyInfo},
 * and {@link com.ibm.autonomic.policy.pod.policyobjects.templates.ACTemplate} along with
 * any other (non acpl/template) namespace elements that may be present in the policy
 * as supplied by the user.
 */
public class WSPolicy implements Serializable
{
	static final String COPYRIGHT_NOTICE_WSPolicy = "(C) Copyright Example Corp. 2004, 2005";

	static final String CMVC_ID_WSPolicy = "$Header: /cvsroot/pmac/pod/src/com/ibm/autonomic/policy/pod/policyobjects/WSPolicy.java,v 1.5.6.2 2006/05/16 11:52:40 devuser Exp $";

	static final String VERSION_WSPolicy = "File version $Revision: 1.5.6.2 $, last changed $Date: 2006/05/16 11:52:40 $";

	/**
	 * Changing this value makes previously serialized instances unreadable.
	 */
	private static final long serialVersionUID = -1746079613657674256L;    // ensure data compatibility

	private static final IPolicyLogger logger = PODLogger.getLogger();

	private static final String className = WSPolicy.class.getName();

	
	private ArrayList policyObjectList;
	private ArrayList policyInfoObjectList;
	private ArrayList nonPolicyElementList;

	private Element xmlFragment;

	private HashMap wsPolicyNamespaces;
	private Document document;

	private ArrayList aCTemplateInfoObjectList;

	private ArrayList aCTemplateObjectList;

	/**
	 * Create a valid WSPolicy DOM element with an embedded acpolicy stub element
	 * @throws PolicyException 
	 */
	public WSPolicy() throws PolicyException
	{
		final String methodName = "WSPolicy()";
		logger.entry(className, methodName);

		this.policyObjectList = new ArrayList();
		// The ACPolicy must be in policyObjectList before the stub is built, because
		// createWSPolicyStubElement embeds the element of the first listed policy into wsp:All.
		ACPolicy acpolicy = new ACPolicy();
		this.policyObjectList.add(acpolicy);
		this.document = PolicyUtility.getGenericDocument();

		Element wspolicy = createWSPolicyStubElement();
		this.xmlFragment = wspolicy;

		logger.exit(className, methodName);
	}
	
	/**
	 * Create a valid WSPolicy DOM element and optionally include an embedded acpolicy element
	 * @throws PolicyException 
	 */
	public WSPolicy(boolean hasACPolicyStub) throws PolicyException
	{
		final String methodName = "WSPolicy(boolean)";
		logger.entry(className, methodName);
		
		this.policyObjectList = new ArrayList();
		// Without the stub, the list stays empty and wsp:All is created with no children.
		if(hasACPolicyStub){
		    ACPolicy acpolicy = new ACPolicy();
		    this.policyObjectList.add(acpolicy);
		}
		this.document = PolicyUtility.getGenericDocument();

		Element wspolicy = createWSPolicyStubElement();
		this.xmlFragment = wspolicy;

		logger.exit(className, methodName);

	}

	
	/**
	 * Constructs a <code>WSPolicy</code> from the String argument which is
	 * parsed using a DOM Parser.  If the string does not have "wsp:Policy" as
	 * the root element, the argument will be considered to be an ACPolicy that
	 * has not be properly wrapped by WSPolicy elements.
	 * @param wsORACPolicyString
	 * @throws PolicyValidationException if an embedded acpolicy statement is rejected
	 * @throws PolicyException if the string is null, cannot be converted to a DOM object
	 * or does not have a Policy root element
	 */
	public WSPolicy(String wsORACPolicyString)
				throws PolicyValidationException, PolicyException
	{
		final String methodName = "WSPolicy(String)";
		logger.entry(className, methodName,
		new Object[] { wsORACPolicyString });
	
		if (wsORACPolicyString == null) {
			logger.error(className, methodName, "NULL_ARGUMENT_ERROR",
				Situation.CREATE, new Object[] { "Policy String" });
			throw new PolicyException("NULL_ARGUMENT_ERROR",
				new Object[] { "wsORACPSolicyString" });
		}

		String wspolicy = null;
		Element policyElement =  PolicyUtility.stringToDOMNode(wsORACPolicyString);
		// A root outside the WS-Policy namespace is wrapped in a wsp:Policy/wsp:All stub,
		// serialized and reparsed below. The stub holds no ACPolicy at this point because
		// policyObjectList is still null, so getACPolicy() returns null.
		if(!policyElement.getNamespaceURI().equals("http://schemas.xmlsoap.org/ws/2004/02/policy")){
		    Document doc = policyElement.getOwnerDocument();
		    Element stub = createWSPolicyStubElement(doc);
		    stub.appendChild(
			doc.importNode(
			    policyElement
			    , true)
		    );
		    wspolicy = PolicyUtility.DOMNodeToString(stub);

		}else{
		    wspolicy = wsORACPolicyString;
		}
		
		StringReader strReader = new StringReader(wspolicy);
		InputSource policySource = new InputSource(strReader);

		this.document = ACPolicy.nonValidatingParse(policySource);
		this.xmlFragment = document.getDocumentElement();
		// Only the local name is checked here, so after the wrapping above any root named Policy
		// passes, whatever its namespace; the lists below are then built from this reparsed tree,
		// not from the caller's string.
		if (!xmlFragment.getLocalName().equals("Policy")) {
			logger.error(className, methodName, "INVALID_WSPOLICY_ROOT",
				new Object[] { xmlFragment.getNodeName() });
			throw new PolicyException("INVALID_WSPOLICY_ROOT",
				new Object[] { xmlFragment.getNodeName() });
		}
		this.createPolicyObjectList();
		this.createPolicyInfoObjectList();
		this.createTemplateObjectList();
		this.createTemplateInfoObjectList();

		createNonPolicyElementList();
		

		if (strReader != null) strReader.close();

		logger.exit(className, methodName);
	}


	/**
	 * Constructor takes <code>String</code> representation of an
	 * <code>wsp:Policy</code> element, and after a string conversion of the
	 * argument performs a validation against the policy schema (schema files
	 * are supplied by {@link PolicyUtility#getSchemaFileList()}).
	 * The parser argument is not used; validation uses a new <code>DOMParser</code>.
	 */
	public WSPolicy(String wspolicyString, DOMParser parser)
		throws PolicyValidationException, PolicyException
	{
		final String methodName = "WSPolicy(String,DOMParser)";
		logger.entry(className, methodName);

		if (wspolicyString == null) {
			logger.error(className, methodName, "NULL_ARGUMENT_ERROR",
				Situation.CREATE, new Object[] { "WSPolicy String" });
			throw new PolicyException("NULL_ARGUMENT_ERROR",
				new Object[] { "WSPolicy String" });
		}

		StringReader strReader = new StringReader(wspolicyString);
		
		try{
		    Element policyElement =  PolicyUtility.stringToDOMNode(wspolicyString);
		    // The wrapped stub is assigned to xmlFragment here, but xmlFragment is reassigned to
		    // the root of the validated document further down.
		    if(!policyElement.getNamespaceURI().equals("http://schemas.xmlsoap.org/ws/2004/02/policy")){
			Document doc = policyElement.getOwnerDocument();
			this.xmlFragment = createWSPolicyStubElement(doc);
			this.xmlFragment.appendChild(
			    doc.importNode(
				policyElement
				, true)
			);
		    }
			    
	
			// Namespace declarations are taken from the root of the first parse and stored before
			// validation runs.
			setWSPolicyNamespaces(policyElement.getAttributes());	
			InputSource policySource = new InputSource(strReader);
			// The reader still holds the caller's string unchanged. The DOMParser passed to the
			// constructor is ignored and a new one is used.
			this.document = ACPolicy.simpleValidatingParse(
					policySource, PolicyUtility.getSchemaFileList(),
					new DOMParser());
	
			logger.trace(Severity.TRACE_LEVEL3, className, methodName,
					"\nThe policy passed validation");
			Element rootElement = document.getDocumentElement();

			// A bare acpl:Policy keeps the wsp:Policy stub built around it above.
			if (this.xmlFragment == null) this.xmlFragment = rootElement;
			else this.xmlFragment = (Element) document.importNode(this.xmlFragment, true);
			createPolicyObjectList();
			this.createPolicyInfoObjectList();
			this.createTemplateObjectList();
			this.createTemplateInfoObjectList();

			this.createNonPolicyElementList();			
	
			logger.exit(className, methodName);
		} finally {
			if (strReader != null) strReader.close();
		}
	}

	/**
	 * Constructs a <code>WSPolicy</code> with default namespace declarations
	 * an <code>acpolicy:Policy</code> sub element. A default <code>wsp:Policy</code>
	 * element is also automatically generated.
	 */
	public WSPolicy(ACPolicy acpolicy) throws PolicyException
	{
		final String methodName = "WSPolicy(ACPolicy)";
		logger.entry(className, methodName,
				new Object[] { acpolicy.toString() });

		// Filling the list before building the stub is what places this policy's element inside
		// wsp:All.
		this.policyObjectList = new ArrayList();
		this.policyObjectList.add(acpolicy);
		this.document = PolicyUtility.getGenericDocument();

		Element wspolicy = createWSPolicyStubElement();
		this.xmlFragment = wspolicy;

		logger.exit(className, methodName,
				new Object[] { PolicyUtility.DOMNodeToString(xmlFragment) });
	}
	
	/**
	 * Constructs a <code>WSPolicy</code> initialized by the argument
	 * 
	 * @param actemplate A user defined template
	 * @throws PolicyException
	 */
		public WSPolicy(ACTemplate actemplate)throws PolicyException 
		{
			final String methodName = "WSPolicy(ACTemplate)";
			logger.entry(className, methodName);

			// policyObjectList stays null here, so the stub gets an empty wsp:All and
			// getACPolicy() returns null for this object.
			this.aCTemplateObjectList = new ArrayList();
			this.aCTemplateObjectList.add(actemplate);
			this.document = PolicyUtility.getGenericDocument();

			Element wspolicy = createWSPolicyStubElement();
			NodeList nl = wspolicy.getElementsByTagNameNS("http://schemas.xmlsoap.org/ws/2004/02/policy", "All");
			if(nl.getLength() == 0){
				logger.error(className, methodName, "MISSING_WSALL_ELEMENT");
				throw new PolicyException("MISSING_WSALL_ELEMENT");
			}
			nl.item(0).appendChild(
				document.importNode(
					actemplate.getACTemplateElement(),true)
			);
			
			this.xmlFragment = wspolicy;

			logger.exit(className, methodName);
		}

	/*******************************************************************************************************************
	 * 
	 * 
	 * Public methods
	 * 
	 * 
	 *******************************************************************************************************************/
	/**
	 * Returns the first item in the ACPolicy list object which could be null if
	 * it is not present and is not mandatory
	 * 
	 * @return ACPolicy A policy representation of the embedded acpolicy element
	 */

	public ACPolicy getACPolicy()
	{
		if (policyObjectList == null || policyObjectList.size() == 0)
			return null;
		else
			return (ACPolicy) policyObjectList.get(0);
	}

	/**
	 * Adds the acpolicy to the ACPolicy list object and appends its element
	 * to the wsp:All element
	 * 
	 * @param acpolicy - the acpolicy to add the to document
	 */
	public void addACPolicy(ACPolicy acpolicy)
	{
		final String methodName = "addACPolicy(ACPolicy)";
		logger.entry(className, methodName, new Object[] { "\nadd the acpolicy named: "
			+ acpolicy.getName() + "\n" + acpolicy.toString() });
		// The policy is added to the list before the wsp:All check, so if that check fails the
		// list holds a policy that has no element in xmlFragment.
		if (policyObjectList == null) policyObjectList = new ArrayList();
		policyObjectList.add(acpolicy);

		//Make sure the wsp:All stub is available
		NodeList nl = xmlFragment.getElementsByTagName("wsp:All");
		logger.trace(Severity.TRACE_LEVEL3, className, methodName, "\nThe wspolicy xml fragment:\n"
			+ PolicyUtility.DOMNodeToString(xmlFragment));
		logger.trace(Severity.TRACE_LEVEL3, className, methodName,
			"\nFound " + nl.getLength() + " wsp:All element tags");

		int nlen = nl.getLength();
		if (nlen != 1) {
			logger.trace(Severity.TRACE_LEVEL1, className, methodName,
				"\nThere were " + nl.getLength()
					+ " wsp:All element tags, where there should have been only 1...check xml fragment");
			logger.warn(className, methodName, "POLICY_DOCUMENT_INVALID_ELEMENT",
				Situation.CREATE, new Object[] { "wsp:All" });
			logger.exit(className, methodName);
			return;
		}

		//Check the acpolicy for a stub element
		Element acpfin = acpolicy.getACPolicyElement();		
		// An ACPolicy element may itself be a wrapper named Policy. In that case the first nested
		// acpl:Policy is appended instead, and if there is none the element is appended as it is.
		if (acpfin.getLocalName().equals("Policy")) {
			NodeList acpnl = acpfin.getElementsByTagName("acpl:Policy");
			if (acpnl == null || acpnl.getLength() == 0)
				logger.trace(Severity.TRACE_LEVEL3, className, methodName,
					"\nThere was no ACPolicy object present on the WSPolicy stub");
			else
				acpfin = (Element) acpnl.item(0);
		}
		
		Node allnode = nl.item(0);

		// importNode makes a deep copy in this document, so the ACPolicy object and the appended
		// element are separate from here on.
		allnode.appendChild(this.document.importNode(acpfin, true));
		logger.exit(className, methodName);
	}

	/**
	 * @return the ACPolicy list object
	 */
	public ArrayList getACPolicyObjectList()
	{
		// A null list yields a new empty list, so adding to the returned list does not change this
		// object.
		if (this.policyObjectList == null)
			return new ArrayList();
		else
			return policyObjectList;
	}

	/**
	 * Set the ACPolicy list object
	 */
	public void setACPolicyObjectList(ArrayList aacPolicyList)
	{
		// Replacing the list does not touch xmlFragment, so toString still shows the old elements.
		this.policyObjectList = aacPolicyList;
	}

	/**
	 * Returns an ACPolicyInfo object stored in this <code>WSPolicy</code> that matches the name, scope,
	 * version, simple group and path fields of this <code>ACPolicy</code>.
	 * @param acpolicy
	 * @return ACPolicyInfo
	 * @throws PolicyException
	 */
	public ACPolicyInfo getACPolicyInfo(ACPolicy acpolicy) throws PolicyException
	{
		final String methodName = "getACPolicyInfo(ACPolicy)";
		logger.entry(className, methodName);

		if (policyInfoObjectList == null)
			return null;
		else {
			ACPolicyInfo info = null;
			for (int i = 0; i < policyInfoObjectList.size(); i++) {
				info = (ACPolicyInfo) policyInfoObjectList.get(i);
				logger.trace(Severity.TRACE_LEVEL3, className, methodName,
					"\nThe policy//info values:\n" + "name: " + acpolicy.getName() + "//"
						+ info.getPolicyName() + "\n" + "scope: " + acpolicy.getScopeName()
						+ "//" + info.getScopename() + "\n" + "version: "
						+ acpolicy.getVersion() + "//" + info.getVersion()
						+ "\n" + "simplegroup: " + acpolicy.getSimpleGroup() + "//"
						+ info.getSimpleGroupname() + "\n" + "path: " + acpolicy.getPath()
						+ "//" + info.getNodename());

				// A policy info matches only when name, scope and version are equal; all three
				// must be non-null on the info. A null simple group on the info matches only a
				// null group on the policy, while a null node name matches any path. For example,
				// an info with node name null matches a policy whose path is "/a".
				if (info.getPolicyName().equals(acpolicy.getName()) == false
					|| info.getScopename().equals(acpolicy.getScopeName()) == false
					|| info.getVersion().equals(acpolicy.getVersion()) == false
					// the policy has a simple group but the policyinfo has none
					|| ((info.getSimpleGroupname() == null
						&& acpolicy.getSimpleGroup() != null))
					// the policyinfo simple group differs from the policy simple group
					|| (info.getSimpleGroupname() != null)
						&& (info.getSimpleGroupname().equals(
							acpolicy.getSimpleGroup()) == false)
					// if there is a policyinfo node name but not a match skip
					|| info.getNodename() != null
						&& info.getNodename().equals(acpolicy.getPath()) == false)
					continue;
				logger.exit(className, methodName);
				return info;
			}

			logger.exit(className, methodName, new Object[] { "\nDid not find any PolicyInfo elements matching the "
				+ acpolicy.getName() + " policy" });
			return null;
		}
	}

	/**
	 * Add ACPolicyInfo object to the stored <code>List</code> of ACPolicyInfo
	 * objects.
	 * @param acpInfo
	 */
	public void addACPolicyInfo(ACPolicyInfo acpInfo)
	{
		final String methodName = "addPolicyInfo(ACPolicyInfo)";

		// The list is created lazily because only the parsing constructors initialize it.
		if (this.policyInfoObjectList != null)
			policyInfoObjectList.add(acpInfo);
		else {
			policyInfoObjectList = new ArrayList();
			policyInfoObjectList.add(acpInfo);
		}

		//Make sure the wsp:All stub is available
		NodeList nl = xmlFragment.getElementsByTagNameNS("http://schemas.xmlsoap.org/ws/2004/02/policy", "All");
		// Exactly one wsp:All is required here. On failure the warning is logged and the info
		// stays in the list without any element in xmlFragment.
		if (nl.getLength() != 1) {
			logger.warn(className, methodName, "POLICY_DOCUMENT_INVALID_ELEMENT",
				Situation.CREATE, new Object[] { "wsp:All" });
			return;
		}
		Node allnode = nl.item(0);

		allnode.appendChild(this.document.importNode(acpInfo.getXmlElement(), true));
	}

	/**
	 * @return Returns the list of ACPolicyInfo objects stored in this
	 * <code>WSPolicy</code> object
	 */
	public ArrayList getACPolicyInfoObjectList()
	{
		// This returns null for objects built by the constructors that do not parse a string,
		// until an info is added or the list is set.
		return policyInfoObjectList;
	}

	/**
	 * The PolicyInfo element in an <code>WSPolicy</code> is
	 * used to hold any information about how the <code>WSPolicy</code> is
	 * used.  By setting the list of PolicyInfo objects, any existing PolicyInfo
	 * elements are lost.
	 * @param apolicyInfoObjectList
	 */
	public void setACPolicyInfoObjectList(ArrayList apolicyInfoObjectList)
	{
		// Only the list is replaced; PolicyInfo elements already in xmlFragment stay in the DOM.
		this.policyInfoObjectList = apolicyInfoObjectList;
	}

	/**
	 * Returns the first <code>ACTemplate</code> object if it exists in this <code>WSPolicy</code>, otherwise returns null.
	 * @return ACTemplate
	 */
	public ACTemplate getACTemplate()
	{
		if(this.aCTemplateObjectList == null || this.aCTemplateObjectList.size() == 0) return null;
		return (ACTemplate)aCTemplateObjectList.get(0);
	}

	/**
	 * Adds the argument <code>ACTemplate</code> to the list of templates associated with the <code>WSPolicy</code> object
	 * @param actemplate
	 */
	public void addACTemplate(ACTemplate actemplate)
	{
		final String methodName = "addACTemplate(ACTemplate)";
		if (this.aCTemplateObjectList != null)
			aCTemplateObjectList.add(actemplate);
		else{
			aCTemplateObjectList = new ArrayList();
			aCTemplateObjectList.add(actemplate);
		}

		NodeList nl = xmlFragment.getElementsByTagNameNS("http://schemas.xmlsoap.org/ws/2004/02/policy", "All");
		// Unlike addACPolicy, this method accepts several wsp:All elements and appends to the
		// first one only. When none exists the template stays in the list and the error is only
		// logged.
		if(nl.getLength() > 0){
		    nl.item(0).appendChild(
			document.importNode(
			    actemplate.getACTemplateElement(), true));
		}
		else{ 
			logger.error(className, methodName, "MISSING_WSALL_ELEMENT");
		}
		
	}

	/**
	 * Returns a list of all templates associated with the <code>WSPolicy</code>
	 */
	public ArrayList getACTemplateObjectList()
	{	
		return aCTemplateObjectList;
	}

	/**
	 * Initializes the list of <code>ACTemplate</code> object on this <code>WSPolicy</code>
	 * @param atemplateObjectList
	 */
	public void setACTemplateObjectList(ArrayList atemplateObjectList)
	{
		// Only the list changes. Template elements already in xmlFragment are not removed.
		this.aCTemplateObjectList = atemplateObjectList;
	}

	/**
	 * Returns the template info associated with the argument tempalte.  If the
	 * template does not have this info, the method returns null.
	 * @param actemplate The template is used in the comparison with the TemplateInfo element attributes
	 * @return ACTemplateInfo
	 */
	public ACTemplateInfo getACTemplateInfo(ACTemplate actemplate)
	{
		final String methodName = "getACTemplateInfo(ACTemplate)";
		logger.entry(className, methodName);

		// Matching uses name, scope and version only. All three must be non-null on each info. The
		// first match wins.
		if (this.aCTemplateInfoObjectList == null || this.aCTemplateInfoObjectList.isEmpty()){
			return null;
		}
		else {
			ACTemplateInfo info = null;
			for (int i = 0; i < this.aCTemplateInfoObjectList.size(); i++) {
				info = (ACTemplateInfo) aCTemplateInfoObjectList.get(i);				
				if( info.getPolicyName().equals(actemplate.getTemplateName()) 
					&& info.getScopename().equals(actemplate.getTemplatescope()) 
					&& info.getVersion().equals(actemplate.getTemplateVersion())
				  )  {
					
					logger.exit(className, methodName);
					return info;
				}				
			}
		logger.exit(className, methodName);
		return null;
		}
	}

	/**
	 * Adds the argument <code>ACTemplateInfo</code> object to the list of template info objects.
	 * @param actinfo
	 */
	public void addACTemplateInfo(ACTemplateInfo actinfo)
	{
		final String methodName = "addACTemplateInfo(ACTemplateInfo)";
		
		if(this.aCTemplateInfoObjectList != null) this.aCTemplateInfoObjectList.add(actinfo);
		else {
			this.aCTemplateInfoObjectList = new ArrayList();
			this.aCTemplateInfoObjectList.add(actinfo);
		}
		NodeList nl = xmlFragment.getElementsByTagNameNS("http://schemas.xmlsoap.org/ws/2004/02/policy", "All");
		// The element is appended to the first wsp:All only. When none exists the info stays in
		// the list without an element, and the error is only logged.
		if(nl.getLength() >0){
		    nl.item(0).appendChild(
			document.importNode(
			    actinfo.getACTemplateInfoElement(), true));
		}
		else{
			logger.error(className, methodName, "MISSING_WSALL_ELEMENT");
		}
	}

	/**
	 * Returns an <code>ArrayList</code> of <code>ACTemplateInfo</code> objects
	 */
	public ArrayList getACTemplateInfoObjectList()
	{
		return aCTemplateInfoObjectList;
	}

	/**
	 * Sets a list of <code>ACTemplateInfo</code> objects on this WSPolicy
	 * @param atemplateInfoObjectList
	 */
	public void setACTemplateInfoObjectList(ArrayList atemplateInfoObjectList)
	{
		this.aCTemplateInfoObjectList = atemplateInfoObjectList;
	}		

	/**
	 * Returns a String representation of this WSPolicy
	 * @return String
	 */
	public String toString()
	{
		// The output reflects only the DOM. Objects that were set into the lists but never
		// appended to xmlFragment do not appear.
		String wspolicystring = PolicyUtility.DOMNodeToString(xmlFragment);
		return wspolicystring;
	}

	/**
	 * Returns the WS Policy element
	 * @return The {@link org.w3c.dom.Element} property for this
	 * <code>WSPolicy</code> object
	 */
	public Element getWSPolicyElement()
	{
		return this.xmlFragment;
	}

	/**
	 * Set the WS Policy DOM Element
	 */
	public void setWSPolicyElement(Element axmlFragment)
	{
		// The lists are not rebuilt from the new element, so they can disagree with it.
		this.xmlFragment = axmlFragment;
	}

	/**
	 * Returns a list of the any non policy (acpl/templates) elements nodes from any policy statements
	 * @return ArrayList
	 */

	protected ArrayList getNonPolicyElementList()
	{
		return nonPolicyElementList;
	}

	protected void setNonPolicyElementList(ArrayList anonPolicyElementList)
	{
		this.nonPolicyElementList = anonPolicyElementList;
	}

	/*****************************************************************************************************************
	 * 
	 * 
	 * Private method
	 * 
	 * 
	 ******************************************************************************************************************/

	/**
	 * Creates a <code>Element</code> of WSPolicy and a <code>wspAll</code>
	 * stub holding the first ACPolicy element, if one exists, with the
	 * default WSPolicy namespaces
	 * 
	 * @return The <code>wsp:Policy</code> element
	 * @throws PolicyException problem messages
	 */
	private Element createWSPolicyStubElement() throws PolicyException
	{
		final String methodName = "createWSPolicyStubElement()";
		logger.entry(className, methodName);

		Node acpnode = null;

		// createElementNS is given only a local name, so the prefix is set separately. setPrefix
		// does not declare the prefix, which is why setDefaultWSPolicyNamespaces adds the xmlns
		// attributes explicitly.
		Element wspolicy = this.document.createElementNS("http://schemas.xmlsoap.org/ws/2004/02/policy", "Policy");
		wspolicy.setPrefix("wsp");
		setDefaultWSPolicyNamespaces(wspolicy);

		// Add the All element and its namespaces
		Element wsall = this.document.createElementNS("http://schemas.xmlsoap.org/ws/2004/02/policy", "All");
		wsall.setPrefix("wsp");
		
		// This reads policyObjectList, so callers must fill it beforehand for the policy to be
		// embedded in the stub.
		if(getACPolicy() != null) acpnode = getACPolicy().getACPolicyElement();

		if (acpnode != null)
			wsall.appendChild(this.document.importNode(acpnode, true));

		wspolicy.appendChild(wsall);

		logger.exit(className, methodName, new Object[] { PolicyUtility.DOMNodeToString(wspolicy) });

		return wspolicy;
	}
	
	/**
	 * Creates a <code>Element</code> of WSPolicy and a <code>wspAll</code>
	 * stub holding the first ACPolicy element, if one exists
	 * @param doc - the document used to create the elements
	 * @return The <code>WSPolicy<code> element
	 * @throws PolicyException problem messages
	 */

	private Element createWSPolicyStubElement(Document doc) throws PolicyException
	{
		final String methodName = "createWSPolicyStubElement(Document)";
		logger.entry(className, methodName);

		Node acpnode = null;

		// Elements are created in the caller's document, not in this.document, so the stub can
		// take nodes that are imported into that same document.
		Element wspolicy = doc.createElementNS( "http://schemas.xmlsoap.org/ws/2004/02/policy", "Policy");
		wspolicy.setPrefix("wsp");
		setDefaultWSPolicyNamespaces(wspolicy);

		// Add the All element and its namespaces
		Element wsall = doc.createElementNS("http://schemas.xmlsoap.org/ws/2004/02/policy", "All");
		wsall.setPrefix("wsp");
		
		if(getACPolicy() != null) acpnode = getACPolicy().getACPolicyElement();

		if (acpnode != null)
			wsall.appendChild(doc.importNode(acpnode, true));

		wspolicy.appendChild(wsall);

		logger.exit(className, methodName, new Object[] { PolicyUtility.DOMNodeToString(wspolicy) });

		return wspolicy;
	}


	/**
	 * Store all namespace declarations found in the attributes into the
	 * <code>wsPolicyNamespaces</code> field, keyed by uri
	 */
	private void setWSPolicyNamespaces(NamedNodeMap nnm)
	{
		final String methodName = "setWSPolicyNamespaces(NamedNodeMap)";
		logger.entry(className, methodName);

		if (wsPolicyNamespaces == null)
			wsPolicyNamespaces = new HashMap();

		for (int i = 0; i < nnm.getLength(); i++) {
			Node node = nnm.item(i);

			String nsuri = node.getNamespaceURI();
			String uri = node.getNodeValue();
			String name = node.getLocalName();

			if (nsuri != null
				&& nsuri.equals("http://www.w3.org/2000/xmlns/")) {
				// The map is keyed by namespace URI with the prefix as its value. If two prefixes
				// are bound to the same URI, the last one read wins. A default declaration is
				// stored under the local name xmlns.
				wsPolicyNamespaces.put(uri, name);
				logger.trace(Severity.TRACE_LEVEL3, className, methodName,
					"\nWSPolicy uri/prefix for attribute with Namespace URI: "
						+ nsuri + ":\n" + uri + "\n" + name);
			}
		}
		
		logger.exit(className, methodName);

	}

	/**
	 * Takes the master XML document supplied to the constructor and enumerates
	 * all <code>acpl:Policy</code> elements not held by a Template element and
	 * adds a representation to the local <code>policyObjectList</code> info member.
	 */
	private void createPolicyObjectList()
		throws PolicyException, PolicyValidationException
	{
		final String methodName = "createPolicyObjectList()";
		logger.entry(className, methodName);	

		ACPolicy acpobj = null;
		
		if(policyObjectList == null) policyObjectList = new ArrayList(); 
		
		NodeList acpnl = xmlFragment.getElementsByTagNameNS("http://www.ibm.com/namespaces/autonomic/policy/language/1.2", "Policy");		
		int len = acpnl.getLength();

		logger.trace(Severity.TRACE_LEVEL3, className, methodName,
			"\nReceived " + acpnl.getLength() + " ACPolicy objects in the current WSPolicy.");

		for (int i = 0; i < len; i++) {

			Node acpnode = acpnl.item(i);
			// An acpl:Policy whose parent is a Template element belongs to that template and is
			// parsed with it, so it is skipped here to keep it out of policyObjectList.
			if(acpnode != null && acpnode.getParentNode().getLocalName().equals("Template")) continue;
			
			logger.trace(Severity.TRACE_LEVEL3, className, methodName,
				"\nCreating ACPolicy object #" + i);
			// Each ACPolicy is built from a serialized copy of its element, so later changes to
			// the object do not reach xmlFragment and the reverse.
			acpobj = new ACPolicy(PolicyUtility.DOMNodeToString(acpnode));
			
			policyObjectList.add(acpobj);
		}
		logger.exit(className, methodName, new Object[] { "policyObjectList size on exit == "
			+ policyObjectList.size() });
	}


	/**
	 * Creates a <code>ArrayList</code> of acpolicy info objects by searching for PolicyInfo Elements
	 * 
	 * @throws PolicyException problem messages
	 */

	private void createPolicyInfoObjectList() throws PolicyException
	{
		final String methodName = "createPolicyInfoElementList()";
		logger.entry(className, methodName);
		
		if(policyInfoObjectList == null) policyInfoObjectList = new ArrayList();

		NodeList nl = xmlFragment.getElementsByTagNameNS("http://www.ibm.com/namespaces/autonomic/policy/policyinfo/1.2", "PolicyInfo");

		logger.trace(Severity.TRACE_LEVEL3, className, methodName, "\nReceived " + nl.getLength()
			+ " PolicyInfo Elements in the current WSPolicy.");

		for(int i = 0; i < nl.getLength(); i++){
		    Element element = (Element)nl.item(i);
		    ACPolicyInfo acpi = new ACPolicyInfo(element);
		    this.policyInfoObjectList.add(acpi);
		}

		logger.exit(className, methodName);		
	}

	/**
	 * Creates a <code>ArrayList</code> of template objects by searching for Template Elements
	 * 
	 * @throws PolicyException problem messages
	 */

	private void createTemplateObjectList() throws PolicyException
	{
		final String methodName = "createTemplateObjectList()";
		logger.entry(className, methodName);
		
		if(aCTemplateObjectList == null) aCTemplateObjectList = new ArrayList();

		NodeList nl = xmlFragment.getElementsByTagNameNS("http://www.ibm.com/namespaces/autonomic/policy/template/1.0", "Template");

		logger.trace(Severity.TRACE_LEVEL3, className, methodName, "\nReceived " + nl.getLength()
			+ " Template Elements in the current WSPolicy.");

		for(int i = 0; i < nl.getLength(); i++){
		    try{
			Element node = (Element)nl.item(i);
			node.getAttribute("version");
			
			ACTemplate act = new ACTemplate(PolicyUtility.DOMNodeToString(node));			   
			this.aCTemplateObjectList.add(act);
		    }catch(TemplateException e){
			// The first template that fails aborts the whole list. The TemplateException is
			// replaced by a PolicyException that carries only a message key.
			logger.error(className, methodName, "TEMPLATE_INITIALIZATION_EXCEPTION");
			throw new PolicyException("TEMPLATE_INITIALIZATION_EXCEPTION"); 
		    }
		}

		logger.exit(className, methodName);		
	}

	/**
	 * Creates a <code>ArrayList</code> of template info objects by searching for template info elements
	 * 
	 * @throws PolicyException problem messages
	 */

	private void createTemplateInfoObjectList() throws PolicyException
	{
		final String methodName = "createTemplateInfoObjectList()";
		logger.entry(className, methodName);
		
		if(aCTemplateInfoObjectList == null) aCTemplateInfoObjectList = new ArrayList();

		NodeList nl = xmlFragment.getElementsByTagNameNS("http://www.ibm.com/namespaces/autonomic/policy/templateinfo/1.2", "TemplateInfo");

		logger.trace(Severity.TRACE_LEVEL3, className, methodName, "\nReceived " + nl.getLength()
			+ " TemplateInfo Elements in the current WSPolicy.");

		for(int i = 0; i < nl.getLength(); i++){
		    Element element = (Element)nl.item(i);
		    ACTemplateInfo acti = new ACTemplateInfo(element);
		    this.aCTemplateInfoObjectList.add(acti);
		}

		logger.exit(className, methodName);		
	}

		
	private void createNonPolicyElementList()
	{
		final String methodName = "createNonPolicyElementList()";

		logger.entry(className, methodName);

		if (nonPolicyElementList == null) nonPolicyElementList = new ArrayList();

		// Only direct children of the root are examined, so elements nested inside wsp:All are
		// never collected. Exclusion goes by local name alone, so the wsp:All child itself is
		// added to the list.
		NodeList wspAllList = xmlFragment.getChildNodes();

		for (int i = 0; i < wspAllList.getLength(); i++) {
			Node node = wspAllList.item(i);
			if (node.getNodeType() == Node.ELEMENT_NODE 
				&& !node.getLocalName().equals("Policy") 
				&& !node.getLocalName().equals("PolicyInfo")
				&& !node.getLocalName().equals("Template")
				&& !node.getLocalName().equals("TemplateInfo")
			){

				logger.trace(Severity.TRACE_LEVEL3, className, methodName,
						"\nFound nonPolicyNode named: " + node.getNodeName());

				nonPolicyElementList.add(node);
			}
		}
		logger.exit(className, methodName);
	}

	/**
	 * Adds the stored namespace declarations to the acpElement
	 * @param acpElement
	 */
	private void addNamespacesToACPolicy(Element acpElement)
	{
		final String methodName = "addNamespacesToACPolicy(Element)";
		logger.entry(className, methodName, new Object[] { "\nacpElement:\n"
			+ PolicyUtility.DOMNodeToString(acpElement) });

		if (wsPolicyNamespaces == null)
			wsPolicyNamespaces = new HashMap();

		String uri;
		String nsname;
		Iterator iter = wsPolicyNamespaces.keySet().iterator();

		//Iterate through namespaces stored in wspolicyns and add them to acpElement
		while (iter.hasNext()) {
			uri = (String) iter.next();
			nsname = (String) wsPolicyNamespaces.get(uri);
			// A declaration is copied only when its URI is not one of the excluded values and its
			// prefix is not already declared on the target element, so existing bindings there are
			// never overwritten.
			if (uri != null
					&& !uri.equals("http://schemas.xmlsoap.org/ws/2004/02/policy")
					&& !uri.equals("xmlns:xsd=http://www.w3.org/2001/XMLSchema-instance")
					&& !uri.equals("http://www.ibm.com/namespaces/autonomic/policy/policyinfo/1.2")
					&& //if uri is not in remove list and is not in doc add ns to docElement
					!acpElement.hasAttributeNS("http://www.w3.org/2000/xmlns/", nsname))
			{
				acpElement.setAttributeNS("http://www.w3.org/2000/xmlns/", "xmlns:"
						+ nsname, uri);
				logger.trace(Severity.TRACE_LEVEL3, className, methodName,
						"\nSet namespace to: xmlns:" + nsname + " uri: " + uri);
			}
		}
		logger.exit(className, methodName);
	}

	/**
	 * Add required namespaces to automatically generated WSPolicy element
	 * @param wsp - the wsp element to add the attributes to
	 * @throws PolicyException
	 */
	private void setDefaultWSPolicyNamespaces(Element wsp) throws PolicyException
	{
	    final String methodName = "setDefaultWSPolicyNamespaces(Element)";
	
	    logger.entry(className, methodName);
	    
	    StringBuffer sb = new StringBuffer();
	    String currentFile = null;
	    
	    // Explicit xmlns attributes ensure the serialized text carries these prefix declarations,
	    // since the DOM does not add them when the prefix is set.
	    wsp.setAttributeNS("http://www.w3.org/2000/xmlns/", "xmlns:wsp", "http://schemas.xmlsoap.org/ws/2004/02/policy");
	    wsp.setAttributeNS("http://www.w3.org/2000/xmlns/", "xmlns:acpl", "http://www.ibm.com/namespaces/autonomic/policy/language/1.2");
	    wsp.setAttributeNS("http://www.w3.org/2000/xmlns/", "xmlns:xsi", "http://www.w3.org/2001/XMLSchema");
	    
	    sb.append("http://schemas.xmlsoap.org/ws/2004/02/policy " + currentFile);
	    wsp.setAttribute("xsi:schemaLocation", sb.toString());
	    logger.exit(className, methodName);
	
	}

	private void clearWSPolicy(Node allParent)
	{
		final String methodName = "clearWSPolicy()";

		NodeList allKids = allParent.getChildNodes();
		for (int i = 0; i < allKids.getLength(); i++) {
			allKids.item(i);

		}
	}
}
