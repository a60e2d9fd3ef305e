/*
 * Numeric restriction that fixes the inherited type to NUMERIC and carries one Comparable value,
 * which getValue returns and toString prints.
 */
package com.ibm.autonomic.policy.pod.policyobjects.templates;

import com.ibm.autonomic.policy.common.logging.IPolicyLogger;
import com.ibm.autonomic.policy.pod.common.PODLogger;

public class RestrictionNumeric extends RestrictionItem {

	static final String COPYRIGHT_NOTICE_RestrictionNumeric = "(C) Copyright Example Corp. 2004, 2005";

	static final String CMVC_ID_RestrictionNumeric = "$Header: /cvsroot/pmac/pod/src/com/ibm/autonomic/policy/pod/policyobjects/templates/RestrictionNumeric.java,v 1.2 2005/05/13 18:47:13 devuser Exp $";

	static final String VERSION_RestrictionNumeric = "File version $Revision: 1.2 $, last changed $Date: 2005/05/13 18:47:13 $";
	
	static final String _className = RestrictionNumeric.class.getName();
	
	private IPolicyLogger logger = PODLogger.getLogger();

	/**
	 * Any Comparable is accepted; no numeric type is enforced here.
	 */
	private Comparable numeric;

	//
	// Constructors
	//
	public RestrictionNumeric(Comparable numeric, boolean isNative, IRestrictions restrictions,
			String restrictionName) {
		super(RestrictionItem.NUMERIC, restrictionName, isNative, restrictions);
		this.numeric = numeric;
	}

	public Comparable getValue() {
		final String _methodName = "getValue()";
		logger.entry(_className, _methodName, new Object[0]);
		
		logger.exit(_className, _methodName);
		return numeric;
	}

	public String toString() {
		
		// Throws NullPointerException when the value passed to the constructor was null.
		return numeric.toString();
	}

}
