package com.ibm.autonomic.policy.pod.policyobjects;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.NamedNodeMap;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

/**
 *  The ACPolicyDecision class is used just to store the three types
 *  of decisions (Configuration, Result, Action) that can be made
 *  in a policy. Then the calling classes can cast the ACPolicyDecision
 *  to the correct type.
 */
class ACPolicyDecision
{
	static final String COPYRIGHT_NOTICE_ACPolicyDecision = 
		"(C) Copyright IBM Corp. 2004, 2005";
	static final String CMVC_ID_ACPolicyDecision = 
		"$Header: /cvsroot/pmac/pod/src/com/ibm/autonomic/policy/pod/policyobjects/ACPolicyDecision.java,v 1.2 2005/05/13 18:47:16 bjones Exp $";
	static final String VERSION_ACPolicyDecision = 
		"File version $Revision: 1.2 $, last changed $Date: 2005/05/13 18:47:16 $";
	
	/**
	 * The Element constructor fills only the field that matches type. The other two stay null.
	 */
	private Configuration configuration;
	private Result result;
	private Action action;
	
	private String type;
	private Element xmlElement; 	

	/**
	 *  Construct an empty ACPolicy Decision with the default acpl prefix
	 *  
	 *  @param acplprefix is not used; the default prefix is always applied
	 */
	ACPolicyDecision(String acplprefix) throws PolicyException {
	    // The element belongs to this document. setContents later imports content into this same
	    // owner document.
	    Document doc = PolicyUtility.getGenericDocument();
		xmlElement = 
			doc.createElementNS(ACPolicyConstants.DEFAULT_ACPOLICY_URI,
								ACPolicyConstants.DECISION);
		// Set after creation, so the qualified name changes from "Decision" to "acpl:Decision".
		xmlElement.setPrefix(ACPolicyConstants.DEFAULT_ACPOLICY_PREFIX);
	}

	/**
	 *  This constructor creates an ACPolicyDecision from an Element
	 *
	 *  @param element has the acpl:Decision tag as a DOM Element.
	 *  @throws PolicyException on errors. 
	 */
	ACPolicyDecision(Element element) throws PolicyException{

		// Setup constants
		String methodName = "ACPolicyCondition(Element)";
		
		// use the given element as the xml element
		xmlElement = element;
		
		// Determine the decision type, then strip off all attributes
		setType();
		// The attribute map is live and shrinks on every removal. So the length is read once and
		// item(0) is removed on each pass; three attributes take three passes.
		NamedNodeMap nnm = xmlElement.getAttributes();
		int len = nnm.getLength();
		for (int i=0; i < len; i++) {
			Node node = nnm.item(0);
			String name = node.getNodeName();
			xmlElement.removeAttribute(name);			
		}
		
		// The same element, now stripped of attributes, goes to the typed wrapper. With no child
		// element, type is null, and these comparisons throw NullPointerException.
		if (getType().equals(ACPolicyConstants.ACTION)) {
			action = new Action(element);
		}
		else if(getType().equals(ACPolicyConstants.RESULT_TYPE)) {
			result = new Result(element);
		} else if(getType().equals(ACPolicyConstants.CONFIGURATION_TYPE)) {
			configuration = new Configuration(element);
		}
	}
	
	/**
	 * Returns the first child element, skipping text such as whitespace, or null if there is none.
	 */
	public Element getContents(){
		// Get the "real" root element 
		Element tmpRoot = xmlElement;
		Element newRoot = null;
		 
		NodeList rootNL = tmpRoot.getChildNodes();
		for (int i=0;i<rootNL.getLength(); i++){
			Node nlNode = rootNL.item(i);
			if(nlNode.getNodeType()==Node.ELEMENT_NODE){
				newRoot = (Element) nlNode;
				break;
			}
		}
		  return newRoot;
	}
	
	/**
	 * Append the given contents to the decision element
	 * 
	 * @param content the element to import and append
	 */
	protected void setContents(Element content) {
		Document doc = xmlElement.getOwnerDocument();
		// The deep import leaves the caller's element untouched in its own document. DOM rejects
		// appending a node owned by another document.
		xmlElement.appendChild(doc.importNode(content, true));
	}
		
	/**
	 * This method sets the type of the decision
	 * (i.e. Action, Configuration,Result) from the first child element
	 */
	protected void setType() {
		String methodName = "setType()";
		String decType = null;
		Node node = null;
		
		// This should return a configuration, action or result decision type
		NodeList nodelist = xmlElement.getChildNodes();
		// Only the first child element counts, by local name. If there is none, type keeps its
		// earlier value.
		for (int i =0; i < nodelist.getLength(); i++) {
			node = nodelist.item(i);
			if (node.getNodeType() == Node.ELEMENT_NODE) {
				type = node.getLocalName();
				break;
			}
		}
	}

	/**
	 * The field is returned only while type matches. After setType(String) these getters can
	 * return null even though the field is set.
	 */
	public Action getAction() {
		if (type.equals(ACPolicyConstants.ACTION)) {
			return action;
		} else return null;
	}

	public Result getResult() {
		if (type.equals(ACPolicyConstants.RESULT_TYPE)) {
			return result;
		} else return null;
	}

	public String getType() {
		return type;
	}

	public Element getXmlElement() {
		return xmlElement;
	}

	public void setType(String type) {
		this.type = type;
	}

	public void setXmlElement(Element element) {
		xmlElement = element;
	}

	public String toString() {
		return PolicyUtility.DOMNodeToString(xmlElement);
	}

	public Configuration getConfiguration() {
		return configuration;
	}

	public void setAction(Action action) {
		this.action = action;
	}

	public void setConfiguration(Configuration configuration) {
		this.configuration = configuration;
	}

	public void setResult(Result result) {
		this.result = result;
	}

}
