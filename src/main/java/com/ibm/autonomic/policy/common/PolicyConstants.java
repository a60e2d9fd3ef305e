package com.ibm.autonomic.policy.common;

/**
 * Class to hold various policy constants.
 */
public class PolicyConstants
{
	/**
	 * These package-private strings are kept as plain text for identification. Nothing in this
	 * class reads them.
	 */
	static final String COPYRIGHT_NOTICE_PolicyConstants = "(C) Copyright Example Corp. 2004, 2005";
	static final String CMVC_ID_PolicyConstants = "$Header: /cvsroot/pmac/core/src/com/ibm/autonomic/policy/common/PolicyConstants.java,v 1.2 2005/05/13 18:10:01 devuser Exp $";
	static final String VERSION_PolicyConstants = "File version $Revision: 1.2 $, last changed $Date: 2005/05/13 18:10:01 $";

	/** Version number of the policy release */
	public static final int POLICY_VERSION = 120;
	/** Full Version */
	public static final String POLICY_VERSION_STRING = "Policy Management for Autonomic Computing 1.2.0";
	/** Policy DM Namespace */	
	public static final String DM_NAMESPACE = "urn:schemas-ibm-com:acpolicy";	
}
