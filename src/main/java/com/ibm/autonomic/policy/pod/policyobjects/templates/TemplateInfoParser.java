package com.ibm.autonomic.policy.pod.policyobjects.templates;

import com.ibm.autonomic.policy.pod.policyobjects.InfoParser;
import com.ibm.autonomic.policy.pod.policyobjects.PolicyException;

import org.w3c.dom.Element;

/**
 * 
 * @version   VERSION_TemplateInfoParser
 */

class TemplateInfoParser extends InfoParser {

	// Header information for this class
	static final String COPYRIGHT_NOTICE_TemplateInfoParser =
		"(C) Copyright Example Vendor 2004, 2005";
	static final String CMVC_ID_TemplateInfoParser =
		"$Header: /cvsroot/pmac/pod/src/com/ibm/autonomic/policy/pod/policyobjects/templates/TemplateInfoParser.java,v 1.2 2005/05/13 18:47:13 devuser Exp $";
	static final String VERSION_TemplateInfoParser =
		"File version $Revision: 1.2 $, last changed $Date: 2005/05/13 18:47:13 $";

	/**
	 * Constructor
	 *
	 * @param element The top element (templateInfo) of the file to be parsed
	 * @throws PolicyException Returned for some types of parse errors
	 */
	TemplateInfoParser(Element element) throws PolicyException {
		// Every instance hands InfoParser the same templateinfo namespace URI, whose path names
		// version 1.2, together with the top element.
		super(
			element,
			"http://www.ibm.com/namespaces/autonomic/policy/templateinfo/1.2");
	}
}
