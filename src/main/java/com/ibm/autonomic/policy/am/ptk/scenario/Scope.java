/*
 * Marker type for a managed-resource scope: it declares no methods, only three string constants,
 * so any class can act as a scope by implementing it.
 */
package com.ibm.autonomic.policy.am.ptk.scenario;

/**
 * <p>This is the Scope interface.</p>
 * 
 */
public interface Scope {

	static final String COPYRIGHT_NOTICE_Scope = "(C) Copyright IBM Corp. 2004, 2005";
	static final String CMVC_ID_Scope = "$Header: /cvsroot/pmac/am-ptk/src/com/ibm/autonomic/policy/am/ptk/scenario/Scope.java,v 1.2 2005/05/13 18:17:24 jdoe Exp $";
	static final String VERSION_Scope = "File version $Revision: 1.2 $, last changed $Date: 2005/05/13 18:17:24 $";

}
