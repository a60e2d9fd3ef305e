package com.ibm.autonomic.policy.pss;

/**
 * The AttributeConstants class provides a list of static constants which
 * represent policy document attribute names and values.
 */
public class AttributeConstants {
	// CMVC version meta-info for the file
	final static String COPYRIGHT_NOTICE_AttributeConstants = "" + "(C) Copyright Sample Company 2004, 2005";
	/**
	 * These file-information strings are package-private and are not attribute names. The public
	 * String attribute constants below are compile-time constants, so other classes copy their
	 * values when compiled and must be recompiled if a value changes.
	 */
	final static String CMVC_ID_AttributeConstants = "" + "$Header: /cvsroot/pmac/psscom/src/com/ibm/autonomic/policy/pss/AttributeConstants.java,v 1.2.6.1 2005/08/24 12:53:56 builduser Exp $";
	/**
	 * The flag values below are char, not String. Compare them as characters, for example 'p' for
	 * a policy and 't' for a template.
	 */
	final static String VERSION_AttributeConstants = "" + "File version $Revision: 1.2.6.1 $, last changed $Date: 2005/08/24 12:53:56 $";

	/**
	 * Special attribute name requesting all available attributes.
	 */
	public final static String ALL_ATTRIBUTES = "allAttributes";

	/**
	 * Flag: Does the handle represent a policy, or template?
	 */
	public final static String ATTRIB_FLAG = "flag";

	/**
	 * Flag value: Policy.
	 */
	public final static char ATTRIB_FLAG_VALUE_POLICY = 'p';

	/**
	 * Flag value: Template.
	 */
	public final static char ATTRIB_FLAG_VALUE_TEMPLATE = 't';

	/**
	 * Policy scope attribute.
	 */
	public final static String ATTRIB_SCOPE = "scope";

	/**
	 * Policy name attribute.
	 */
	public final static String ATTRIB_NAME = "name";

	/**
	 * Policy version attribute.
	 */
	public final static String ATTRIB_VERSION = "version";

	/**
	 * Policy path attribute.
	 */
	public final static String ATTRIB_PATH = "path";

	/**
	 * Policy simple group attribute.
	 */
	public final static String ATTRIB_SIMPLE_GROUP = "simpleGroup";

	/**
	 * State attribute.
	 */
	public final static String ATTRIB_STATE = "state";

	/**
	 * Deployed state value.
	 */
	public final static String ATTRIB_STATE_VALUE_DEPLOYED = "deployed";

	/**
	 * Undeployed state value.
	 */
	public final static String ATTRIB_STATE_VALUE_UNDEPLOYED = "undeployed";

	/**
	 * State changed date attribute.
	 */
	public final static String ATTRIB_STATE_CHANGED_DATE = "stateChangedDate";

	/**
	 * Decision Name attribute.
	 */
	public final static String ATTRIB_DECISION_NAME = "decisionName";

	/**
	 * Decision Type attribute.
	 */
	public final static String ATTRIB_DECISION_TYPE = "decisionType";

	/**
	 * Status attribute.
	 */
	public final static String ATTRIB_STATUS = "status";

	/**
	 * Business Value attribute.
	 */
	public final static String ATTRIB_BUSINESS_VALUE = "businessValue";

	/**
	 * Modified date attribute.
	 */
	public final static String ATTRIB_MODIFIED_DATE = "modifiedDate";

	/**
	 * Modified by attribute.
	 */
	public final static String ATTRIB_MODIFIED_BY = "modifiedBy";

	/**
	 * Locked date attribute.
	 */
	public final static String ATTRIB_LOCKED_DATE = "lockedDate";

	/**
	 * Locked by attribute.
	 */
	public final static String ATTRIB_LOCKED_BY = "lockedBy";

	/**
	 * User name attribute.
	 */
	public final static String ATTRIB_USER_NAME = "userName";

	/**
	 * Description attribute.
	 */
	public final static String ATTRIB_DESCRIPTION = "description";

	/**
	 * SPL syntax attribute.
	 */
	public final static String ATTRIB_SPL_SYNTAX = "splSyntax";

	/**
	 * User attribute 1.
	 */
	public final static String ATTRIB_USER_ATTRIB_1 = "userAttrib1";

	/**
	 * User attribute 2.
	 */
	public final static String ATTRIB_USER_ATTRIB_2 = "userAttrib2";

	/**
	 * User attribute 3.
	 */
	public final static String ATTRIB_USER_ATTRIB_3 = "userAttrib3";

	/**
	 * User attribute 4.
	 */
	public final static String ATTRIB_USER_ATTRIB_4 = "userAttrib4";

	/**
	 * User attribute 5.
	 */
	public final static String ATTRIB_USER_ATTRIB_5 = "userAttrib5";

	/**
	 * User attribute 6.
	 */
	public final static String ATTRIB_USER_ATTRIB_6 = "userAttrib6";

	/**
	 * User attribute 7.
	 */
	public final static String ATTRIB_USER_ATTRIB_7 = "userAttrib7";

	// Make the constructor private.
	private AttributeConstants() {
	}

} // end class AttributeConstants
