package com.ibm.autonomic.policy.pod.policyobjects;

import com.ibm.autonomic.policy.common.logging.IPolicyLogger;
import com.ibm.autonomic.policy.pod.common.PODLogger;

import org.w3c.dom.Element;

/**
 *  This is the ACPolicyInfo class.
 */
public class ACPolicyInfo {
	static final String COPYRIGHT_NOTICE_ACPolicyInfo = 
		"(C) Copyright IBM Corp. 2004, 2005";
	static final String CMVC_ID_ACPolicyInfo = 
		"$Header: /cvsroot/pmac/pod/src/com/ibm/autonomic/policy/pod/policyobjects/ACPolicyInfo.java,v 1.2 2005/05/13 18:47:16 bjones Exp $";
	static final String VERSION_ACPolicyInfo = 
		"File version $Revision: 1.2 $, last changed $Date: 2005/05/13 18:47:16 $";

    private static final IPolicyLogger logger =
        PODLogger.getLogger();
    private static final String className = ACPolicyInfo.class.getName();
	private InfoParser infoparser;
	
	private Element xmlElement;
	
	/**
	 * This method creates a ACPolicyInfo object.
	 */
	public ACPolicyInfo (Element element) throws PolicyException {
	
        // ***************************************************************
        // The Info element is parsed by an ACPolicyInfoParser and saved
        // as is; it is represented as a string when requested
        String methodName = "ACPolicyInfo(Element)";
        logger.entry(className, methodName);
        // A PolicyException from the parser propagates out of this constructor, and logger.exit is
        // then never called.
        infoparser = new ACPolicyInfoParser(element);
        xmlElement = element;
        logger.exit(className, methodName);	
	}
	
	/**
	 * This method returns the policy scope name.
	 */
	public String getScopename(){		
		// All getters and setters here delegate to infoparser; none of them reads xmlElement.
		return infoparser.getScopename();
	}

	/**
	 * This method sets the policy scope name.
	 */
	public void setScopename(String scopenm) {
	    infoparser.setScopename(scopenm);
	}
	
	/**
	 * This method returns the policy name.
	 */
	public String getPolicyName (){		
		return infoparser.getPolicyname();
	}

	/**
	 * This method sets the policy name.
	 */
	public void setPolicyName (String pname) {
	    infoparser.setPolicyname(pname);
    }
	
 	/**
	 * This method returns the policy version.
	 */
	public String getVersion() {
		return infoparser.getVersion();
	}

	/**
	 * This method sets the policy version.
	 */
	public void setVersion(String ver) {
		infoparser.setVersion(ver);
	}
  
	/**
	 * This method returns the nodename.
	 */
	public String getNodename() {
		return infoparser.getNodename();
	}  

	/**
	 * This method sets the node name.
	 */
	public void setNodename(String nodenm) {
		infoparser.setNodename(nodenm);
	}  
	
	/**
	 * This method returns the simple group name.
	 */
	public String getSimpleGroupname() {
		return infoparser.getSimpleGroupname();
	}  

	/**
	 * This method sets the simple group name.
	 */
	public void setSimpleGroupname(String sgn) {
		infoparser.setSimpleGroupname(sgn);
	}  
	
	public String toString() {
		// Serialises the stored element, not the values currently held by infoparser.
		return PolicyUtility.DOMNodeToString(xmlElement);
	}

	InfoParser getInfoparser() {
		return infoparser;
	}

	void setInfoparser(InfoParser parser) {
		// Replacing the parser changes what the getters return, while xmlElement and toString stay
		// as they were.
		infoparser = parser;
	}

	public Element getXmlElement() {
		return xmlElement;
	}

	public void setXmlElement(Element element) {
		xmlElement = element;
	}

}
