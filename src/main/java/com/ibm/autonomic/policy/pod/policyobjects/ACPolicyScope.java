/*
 * Keeps a DOM Scope element in step with two views of it: a string scope name held in a
 * StringScope/Value child, and a NodeAttachedScope object whose own XML is copied in as a child.
 * Each constructor either builds a fresh Scope element in a new document or wraps an existing
 * element and reads the name and node-attached scope out of it. Setters change the field or the
 * NodeAttachedScope first, then call resetScopeName or resetNodeScope to rewrite the matching
 * child, so toString serializes the current state. The private lookup helpers walk down from the
 * Scope element by tag name, each taking the first match.
 */
package com.ibm.autonomic.policy.pod.policyobjects;

import java.util.Hashtable;
import java.util.Iterator;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

class ACPolicyScope {

	static final String COPYRIGHT_NOTICE_ACPolicyScope =
		"(C) Copyright IBM Corp. 2004, 2005";

	static final String CMVC_ID_ACPolicyScope =
		"$Header: /cvsroot/pmac/pod/src/com/ibm/autonomic/policy/pod/policyobjects/ACPolicyScope.java,v 1.2 2005/05/13 18:47:16 parthu Exp $";

	static final String VERSION_ACPolicyScope =
		"File version $Revision: 1.2 $, last changed $Date: 2005/05/13 18:47:16 $";

	private String stringscopename;
	private NodeAttachedScope nodeattachedscope;
	/**
	 * The Scope element that every getter and reset method reads; imported copies of new children
	 * are owned by its document.
	 */
	private Element xmlElement;

	/**
	 * @param namespaces
	 * @param scopestring
	 * @throws PolicyException
	 * Use this constructor to create ACPolicyScope object after constructing scope/stringscope/value(s) elements
	 */
	public ACPolicyScope(Hashtable namespaces, String scopestring)
		throws PolicyException {
		// The prefix is taken from the caller's namespace map, and the same policy-language URI is
		// passed to createElementNS so later namespace lookups find these elements.
		String acplprefix = getACPLPrefix(namespaces);

		Document doc = PolicyUtility.getGenericDocument();

		xmlElement =
			doc.createElementNS(
				"http://www.ibm.com/namespaces/autonomic/policy/language/1.2",
				acplprefix + "Scope");
		Element ss =
			doc.createElementNS(
				"http://www.ibm.com/namespaces/autonomic/policy/language/1.2",
				acplprefix + "StringScope");
		Element ve =
			PolicyUtility.createGenericTextNode(
				"Value",
				scopestring,
				null,
				doc);
		// importNode yields a deep copy owned by doc, which appendChild requires.
		ss.appendChild(doc.importNode(ve, true));
		xmlElement.appendChild(ss);
		this.stringscopename = scopestring;
		// This empty NodeAttachedScope is not added to the DOM until a setter calls
		// resetNodeScope.
		this.nodeattachedscope = new NodeAttachedScope();
	}

	/**
	 * @param namespaces
	 * @throws PolicyException
	 * Use this constructor to construct an ACPolicyScope object with an empty stringscope/value
	 */
	public ACPolicyScope(Hashtable namespaces) throws PolicyException {
		String acplprefix = getACPLPrefix(namespaces);

		Document doc = PolicyUtility.getGenericDocument();

		xmlElement =
			doc.createElementNS(
				"http://www.ibm.com/namespaces/autonomic/policy/language/1.2",
				acplprefix + "Scope");
		Element ss =
			doc.createElementNS(
				"http://www.ibm.com/namespaces/autonomic/policy/language/1.2",
				acplprefix + "StringScope");
		// Value is created without a namespace and with no text, so stringscopename stays null
		// until setStringscopename is called.
		Element ve =
			doc.createElement(
				"Value");
		
		ss.appendChild(ve);
		xmlElement.appendChild(ss);
		
		this.nodeattachedscope = new NodeAttachedScope(); 
	}

	/**
	 * @param element
	 * @throws PolicyException
	 */
	public ACPolicyScope(Element element) throws PolicyException {
		this.xmlElement = element;

		// The element must contain a StringScope in the policy-language namespace with a Value
		// child; otherwise item(0) returns null and the next call throws NullPointerException.
		Element ss =
			(Element) this.xmlElement.getElementsByTagNameNS(
				"http://www.ibm.com/namespaces/autonomic/policy/language/1.2",
				"StringScope").item(
				0);
		Node val =
			ss.getElementsByTagName("Value").item(0);
		NodeList nl = val.getChildNodes();
		int len = nl.getLength();
		// If Value has several child nodes, the last one wins; if it has none, stringscopename
		// stays null.
		for (int i = 0; i < len; i++) {
			Node node = nl.item(i);
			if (node != null) {
				this.stringscopename = node.getNodeValue();
			}
		}

		nl =
			this.xmlElement.getElementsByTagNameNS(
				ACPolicyConstants.NODESCOPE_URI,
				ACPolicyConstants.NODEATTACHEDSCOPE_ELEMENT);
		len = nl.getLength();
		
		// With no node-attached scope present an empty one is used; with several matches the loop
		// keeps the last.
		if ( len == 0 ){
			this.nodeattachedscope = new NodeAttachedScope();
		}else{
		
			for (int i = 0; i < len; i++) {
				Element node = (Element) nl.item(i);
	
				if (node.getNodeType() == Node.ELEMENT_NODE) {
					this.nodeattachedscope = new NodeAttachedScope(node);
				}
			}
		}
	}

	/**
	 * Returns the xmlElement.
	 * @return Element
	 */
	public Element getXmlElement() {
		return xmlElement;
	}

	/**
	 * Replaces the xmlElement with the argument xmlElement.
	 * @param xmlElement The xmlElement to set
	 */
	public void setXmlElement(Element xmlElement) {
		// Only the element is replaced; stringscopename and nodeattachedscope keep their old
		// values.
		this.xmlElement = xmlElement;
	}

	/**
	 * @return NodeAttachedScope
	 */
	public NodeAttachedScope getNodeattachedscope() {
		return this.nodeattachedscope;
	}

	/**
	 * @param nas
	 */
	public void setNodeattachedscope(NodeAttachedScope nas) {
		this.nodeattachedscope = nas;
		// resetNodeScope copies nas's XML into the Scope, so later direct changes to nas show up
		// only after another setter runs.
		resetNodeScope();
	}

	/**
	 * @return String
	 */
	public String toString() {
		return PolicyUtility.DOMNodeToString(this.xmlElement);
	}

	/**
	 * @param pathstr
	 * @throws PolicyException
	 */
	public void setPath(String pathstr) throws PolicyException {
		// Each setter changes the NodeAttachedScope first, then copies its updated XML into the
		// Scope element; reversing the order would copy stale XML.
		this.nodeattachedscope.setPath(pathstr);
		resetNodeScope();
	}

	/**
	 * @param spanstr
	 * Sets the provided span string against "$Span"
	 */
	public void setSpan(String spanstr) {
		this.nodeattachedscope.setSpan(spanstr);
		resetNodeScope();
	}

	/**
	 * @param sg
	 * Sets provided String as $Group simple group value
	 */
	public void setSimplegroup(String sg) throws PolicyException {
		this.nodeattachedscope.setSimplegroup(sg);
		resetNodeScope();
	}

	/**
	 * @param prec The precedence string
	 * Sets provided string against $Precedence
	 */
	public void setPrecedence(String prec) {
		this.nodeattachedscope.setPrecedence(prec);
		resetNodeScope();
	}

	/**
	 * @return String
	 */
	public String getStringscopename() {
		return this.stringscopename;
	}

	/**
	 * @param ssn
	 * @throws PolicyException
	 */
	public void setStringscopename(String ssn) throws PolicyException {
		this.stringscopename = ssn;
		resetScopeName();
	}

	private void resetScopeName() throws PolicyException {
		Document doc = this.xmlElement.getOwnerDocument();
		// Unlike the constructor, no document is passed here, so the Value is imported into the
		// owner document before it replaces the old one.
		Element txt =
			PolicyUtility.createGenericTextNode(
				"Value",
				this.stringscopename,
				null);
		Element ss =
			(Element) this.xmlElement.getElementsByTagNameNS(
				"http://www.ibm.com/namespaces/autonomic/policy/language/1.2",
				"StringScope").item(
				0);
		Element val =
			(Element) ss.getElementsByTagName(
				"Value").item(
				0);
		// Assumes a Value already exists under StringScope, as both building constructors create
		// one.
		ss.replaceChild(doc.importNode(txt, true), val);	
	}

	private void resetNodeScope() {
		Document doc = this.xmlElement.getOwnerDocument();
		// The search covers all descendants, but replaceChild below works only if the match is a
		// direct child of the Scope element.
		NodeList nl =
			this.xmlElement.getElementsByTagNameNS(
				ACPolicyConstants.NODESCOPE_URI,
				ACPolicyConstants.NODEATTACHEDSCOPE_ELEMENT);
		int len = nl.getLength();
		// Exactly one match is replaced and none gets an append; with two or more matches the DOM
		// is left unchanged.
		if (len == 1) {
			this.xmlElement.replaceChild(
				doc.importNode(
					this.nodeattachedscope.getXmlElement(),
					true),
				nl.item(0));
		} else if (len == 0) {
			this.xmlElement.appendChild(
				doc.importNode(
					this.nodeattachedscope.getXmlElement(),
					true));
		}
	}

	/**
	 * Chains the helpers downward; a missing level at any step makes the next lookup throw
	 * NullPointerException.
	 */
	private Element getBaseNodePathElement() {
		Element haroot = getHierarchicalApplicabilityElement();
		return (
			(Element) haroot
				.getElementsByTagName(
					ACPolicyConstants.BASENODEPATH_ELEMENT)
				.item(
					0));
	}

	private Element getHierarchicalApplicabilityElement() {
		Element nasroot = getNodeAttachedScopeElement();
		return (
			(Element) nasroot
				.getElementsByTagNameNS(
					ACPolicyConstants.NODESCOPE_URI,
					ACPolicyConstants.HIERARCHICAL_APPLICABILITY_ELEMENT)
				.item(
					0));
	}

	private Element getNodeAttachedScopeElement() {
		return (
			(Element) this.xmlElement
				.getElementsByTagNameNS(
					ACPolicyConstants.NODESCOPE_URI,
					ACPolicyConstants.NODEATTACHEDSCOPE_ELEMENT)
				.item(
					0));
	}

	private Element getSimpleGroupValueElement() {
		Element ssg = getStringSimpleGroupElement();
		return ((Element) ssg.getElementsByTagName("Value").item(0));
		
	}

	private Element getStringSimpleGroupElement() {
		Element nas = getNodeAttachedScopeElement();
		return (
			(Element) nas
				.getElementsByTagNameNS(
					ACPolicyConstants.NODESCOPE_URI,
					ACPolicyConstants.STRING_SIMPLE_GROUP_ELEMENT)
				.item(
					0));
	}

	private Element getStringScopeElement() {
		return (
			(Element) this.xmlElement
				.getElementsByTagNameNS(
					"http://www.ibm.com/namespaces/autonomic/policy/language/1.2",
					"StringScope")
				.item(
					0));
	}

	private Element getStringScopeValueElement() {
		Element ss = getStringScopeElement();
		return (
			(Element) ss
				.getElementsByTagName("Value")
				.item(
					0));
	}

	/**
	 * Returns the first prefix whose URI is the policy-language URI plus a colon, e.g. {"p" ->
	 * that URI} gives "p:", and falls back to "acpl:" when none matches. Hashtable key order is
	 * unspecified, so with two prefixes bound to the URI either may be chosen.
	 */
	private String getACPLPrefix(Hashtable namespaces) {
		Iterator iter = namespaces.keySet().iterator();
		while (iter.hasNext()) {
			String nsprefix = (String) iter.next();
			String nsURI = (String) namespaces.get(nsprefix);
			if (nsURI.equals("http://www.ibm.com/namespaces/autonomic/policy/language/1.2")) {
				return (nsprefix + ":");
			}
		}
		return "acpl:";
	}

}
