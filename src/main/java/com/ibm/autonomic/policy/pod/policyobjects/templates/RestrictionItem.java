/*
 * Base record for one restriction, holding its kind (ENUMERATION or NUMERIC), its name, a native
 * flag and an IRestrictions object. All four are fixed at construction and read through getters
 * that log entry and exit.
 */
package com.ibm.autonomic.policy.pod.policyobjects.templates;

import com.ibm.autonomic.policy.common.logging.IPolicyLogger;
import com.ibm.autonomic.policy.pod.common.PODLogger;

public class RestrictionItem {

	static final String COPYRIGHT_NOTICE_RestrictionItem = "(C) Copyright Example Corp. 2004, 2005";

	static final String CMVC_ID_RestrictionItem = "$Header: /cvsroot/pmac/pod/src/com/ibm/autonomic/policy/pod/policyobjects/templates/RestrictionItem.java,v 1.2 2005/05/13 18:47:13 devuser Exp $";

	static final String VERSION_RestrictionItem = "File version $Revision: 1.2 $, last changed $Date: 2005/05/13 18:47:13 $";

	static final String _className = RestrictionItem.class.getName();
	
	/**
	 * Getters inherited by subclasses log with this class's _className, since a subclass field of
	 * the same name hides it rather than overriding it.
	 */
	private IPolicyLogger logger = PODLogger.getLogger();

	public static final int ENUMERATION = 1;

	public static final int NUMERIC = 2;

	/**
	 * Not checked against ENUMERATION or NUMERIC; subclasses such as RestrictionNumeric pass the
	 * constant themselves.
	 */
	protected int restrictionType;

	protected String restrictionName;

	private IRestrictions restrictions;

	private boolean isNative;

	public RestrictionItem(int restrictionType, String restrictionName, boolean isNative, IRestrictions restrictions) {

		this.restrictionType = restrictionType;
		this.restrictionName = restrictionName;
		this.isNative = isNative;
		this.restrictions = restrictions;
	}

	public int getRestrictionType() {
		final String _methodName = "getRestrictionType()";
		logger.entry(_className, _methodName, new Object[0]);
		
		logger.exit(_className, _methodName);
		return restrictionType;
	}

	public String getRestrictionName() {
		final String _methodName = "getRestrictionName()";
		logger.entry(_className, _methodName, new Object[0]);
		
		logger.exit(_className, _methodName);
		return restrictionName;
	}

	public boolean isNative() {
		final String _methodName = "isNative()";
		logger.entry(_className, _methodName, new Object[0]);
		
		logger.exit(_className, _methodName);
		return isNative;
	}

	public IRestrictions getRestrictions() {
		final String _methodName = "getRestrictions()";
		logger.entry(_className, _methodName, new Object[0]);
		
		logger.exit(_className, _methodName);
		return restrictions;
	}

}
