package com.ibm.autonomic.policy.am.ptk.scenario;

/**
 * BusinessValue as provided by a Policy object.
 * <p>
 * A BusinessValue is an object that expresses a value deemed by a user as to the 
 * importance of a Policy, and in relation to other Policies. The BusinessValue is 
 * expressed as a comparable object ( ie. an object that can be compared in an order 
 * with another BusinessValue object).
 * </p>
 */
public interface BusinessValue extends Comparable {
	/**
	 * The resolver compares the values of any two policies, so every BusinessValue used together
	 * must accept the others in compareTo.
	 */
	static final String COPYRIGHT_NOTICE_BusinessValue = "(C) Copyright Example Vendor 2004, 2005";
	static final String CMVC_ID_BusinessValue = "$Header: /cvsroot/pmac/am-ptk/src/com/ibm/autonomic/policy/am/ptk/scenario/BusinessValue.java,v 1.2 2005/05/13 18:17:24 devuser Exp $";
	static final String VERSION_BusinessValue = "File version $Revision: 1.2 $, last changed $Date: 2005/05/13 18:17:24 $";
}
