/*
 * Reads a policy-info element. The superclass constructor parses it against the policyinfo
 * namespace, then this class takes the text of the first "path" and "simpleGroup" descendants as
 * the node name and simple group name. A count other than one for either tag is only logged at
 * trace level 3; the first match is still used. The remaining methods delegate to InfoParser.
 */
package com.ibm.autonomic.policy.pod.policyobjects;

import com.ibm.autonomic.policy.common.logging.IPolicyLogger;
import com.ibm.autonomic.policy.common.logging.Severity;
import com.ibm.autonomic.policy.pod.common.PODLogger;

import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

/**
 *  This is the ACPolicyInfoParser class.
 */
class ACPolicyInfoParser  extends InfoParser {

	static final String COPYRIGHT_NOTICE_ACPolicyInfoParser = 
		"(C) Copyright IBM Corp. 2004, 2005";
	static final String CMVC_ID_ACPolicyInfoParser = 
		"$Header: /cvsroot/pmac/pod/src/com/ibm/autonomic/policy/pod/policyobjects/ACPolicyInfoParser.java,v 1.2 2005/05/13 18:47:16 bjones Exp $";
	static final String VERSION_ACPolicyInfoParser = 
		"File version $Revision: 1.2 $, last changed $Date: 2005/05/13 18:47:16 $";
	
    private static final IPolicyLogger logger =
        PODLogger.getLogger();
    private static final String className = ACPolicyInfoParser.class.getName();
	/**
	 * This method creates a ACPolicyInfoParser object.
	 */
	public ACPolicyInfoParser (Element element) throws PolicyException {

		// This must come first. The trace messages below call getScopename, getPolicyname and
		// getVersion, which read what the superclass has set.
		super(element,ACPolicyConstants.POLICYINFO_NAMESPACE_URI);
        String methodName = "ACPolicyInfoParser(Element)";
		// getElementsByTagName searches every descendant by qualified name and ignores namespaces.
		NodeList nl = element.getElementsByTagName(ACPolicyConstants.INFO_PATH_ELEMENT);
		// A count of zero or of two or more is not an error here, only a trace entry.
		if (nl.getLength() != 1) {
			logger.trace(Severity.TRACE_LEVEL3, className, methodName, "There were " + 
				String.valueOf(nl.getLength()) +
				" ''" + ACPolicyConstants.INFO_PATH_ELEMENT + "'' " + "Elements in the Info XML with scope ''" + 
				getScopename() + "'', policyName ''" +
				getPolicyname() + "'', and version ''" +
				getVersion() + "''. The element value will not be used " +
				"in identifying correlating policies or templates.");
		}
		// With two matches the first in document order wins. With none, item(0) is null and that
		// null is what gets passed on.
		super.setNodename(PolicyUtility.getChildNodeTextValue(nl.item(0)));

		nl = element.getElementsByTagName(ACPolicyConstants.INFO_SIMPLEGROUP_ELEMENT);
		if (nl.getLength() != 1) {
			logger.trace(Severity.TRACE_LEVEL3, className, methodName, "There were " + 
				String.valueOf(nl.getLength()) +
				" ''" + ACPolicyConstants.INFO_SIMPLEGROUP_ELEMENT + "'' " + "Elements in the Info XML with scope ''" + 
				getScopename() + "'', policyName ''" +
				getPolicyname() + "'', and version ''" +
				getVersion() + "''. The element value will not be used " +
				"in identifying correlating policies or templates.");
		}
		// Follows the same rule as the path: the first "simpleGroup" match supplies the value.
		super.setSimpleGroupname(PolicyUtility.getChildNodeTextValue(nl.item(0)));
        logger.exit(className, methodName);
      }
    
	/**
	 * These overrides call straight through to InfoParser, so a setter replaces the value taken
	 * from the XML.
	 */
	public String getNodename() {
		return super.getNodename();
	}
	
	public void setNodename(String path) {
		super.setNodename(path);
	}

	public String getSimpleGroupname() {
		return super.getSimpleGroupname();
	}

	public void setSimpleGroupname(String simpleGroup) {
		super.setSimpleGroupname(simpleGroup);
	}

}
