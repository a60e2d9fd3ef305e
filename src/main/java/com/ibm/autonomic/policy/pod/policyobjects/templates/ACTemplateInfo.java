package com.ibm.autonomic.policy.pod.policyobjects.templates;

import com.ibm.autonomic.policy.common.logging.IPolicyLogger;
import com.ibm.autonomic.policy.pod.common.PODLogger;
import com.ibm.autonomic.policy.pod.policyobjects.InfoParser;
import com.ibm.autonomic.policy.pod.policyobjects.PolicyException;
import com.ibm.autonomic.policy.pod.policyobjects.PolicyUtility;

import org.w3c.dom.Element;

/**
 * This class hold information about the policy template which is 
 * used to generate this policy.
 */
public class ACTemplateInfo {
    static final String
		COPYRIGHT_NOTICE_ACTemplateInfo =
		"(C) Copyright Sample Vendor 2004, 2005"
	,
		CMVC_ID_ACTemplateInfo =
		"$Header: /cvsroot/pmac/pod/src/com/ibm/autonomic/policy/pod/policyobjects/templates/ACTemplateInfo.java,v 1.2 2005/05/13 18:47:13 devuser Exp $"
	,
		VERSION_ACTemplateInfo =
		"File version $Revision: 1.2 $, last changed $Date: 2005/05/13 18:47:13 $"
	;
    private static final IPolicyLogger logger = PODLogger.getLogger();
    private static final String className =  com.ibm.autonomic.policy.pod.policyobjects.templates.ACTemplateInfo.class.getName();

	/**
	 * the InfoParser object
	 */
	private InfoParser infoparser = null;

	/**
	 * Constructs an ACTemplateinfo object from an Element.
	 * @param ele An Element pointing to persisted copy of an actemplate information
	 * @throws PolicyException if the parser cannot parse the element
	 */
	
	public ACTemplateInfo(Element ele) throws PolicyException {
		final String methodName = "ACTemplateInfo(Element)";
		// Entry is logged without the element argument.
		logger.entry(className, methodName);
		
		// The parser wraps the given element. Every accessor below delegates to it, so this object
		// keeps no other state.
		infoparser = new TemplateInfoParser(ele);
		
		logger.exit(className, methodName);
	}
	
	/**
	 * This method will return the scope name 
	 */
	public String getScopename() {
		return infoparser.getScopename();
	}
	
	/**
	 * Sets the scope name 
	 * @param scopenm the scope name
	 */
	public void setScopename(String scopenm) {
		infoparser.setScopename(scopenm);
	}
	
	/**
	 * This method will return the policy name 
	 */
	public String getPolicyName() {
		return infoparser.getPolicyname();
	}
	
	/**
	 * Sets the policy name 
	 * @param pname the policy name
	 */
	public void setPolicyName(String pname) {
		infoparser.setPolicyname(pname);
	}
	
	/**
	 * This method will return the policy template version 
	 */
	public String getVersion() {
		return infoparser.getVersion();
	}
	
	/**
	 * Sets the policy template version
	 * @param ver version string
	 */
	public void setVersion(String ver) {
		infoparser.setVersion(ver);
	}
	
	/**
	 * Gets a DOM element representation of this object.
	 * @return DOM Element representation of this object
	 */
	public Element getACTemplateInfoElement() {
		// Returns the element held by the parser, the same one toString serializes, so setter
		// changes appear in both.
		return  infoparser.getXmlElement();
	}

	/**
	 * Makes a string representation of this object
	 * @return A string representing this object
	 */
	public String toString() {
		// Serializes the parser's current element, so the text reflects earlier setter calls.
		return PolicyUtility.DOMNodeToString(infoparser.getXmlElement());
	}
	

}
