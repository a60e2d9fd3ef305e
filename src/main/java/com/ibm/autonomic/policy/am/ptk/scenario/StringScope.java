/*
 * Identifies a scope by a single string, with equality and hashing both based on that string, so
 * scopes built from equal strings match as map keys.
 */
package com.ibm.autonomic.policy.am.ptk.scenario;

/**
 * <p>A scope identified by a string.</p>
 * 
 */
public class StringScope implements Scope {
	final static String COPYRIGHT_NOTICE_StringScope = "(C) Copyright IBM Corp. 2004, 2005";
	final static String CMVC_ID_StringScope = "$Header: /cvsroot/pmac/am-ptk/src/com/ibm/autonomic/policy/am/ptk/scenario/StringScope.java,v 1.2 2005/05/13 18:17:24 jdoe Exp $";
	final static String VERSION_StringScope = "File version $Revision: 1.2 $, last changed $Date: 2005/05/13 18:17:24 $";

	private String scope;
	
	public StringScope(String scopeString) {
		scope=scopeString;
	}

	
	public String toString() {
		return scope;
	}

	/**
	 * Two null strings count as equal. The cast means any argument that is not a StringScope
	 * throws ClassCastException.
	 */
	public boolean equals (Object o) {
		return (scope==null) ?  ((StringScope)o).scope==null : scope.equals(((StringScope)o).scope);
	}
	
	public int hashCode() {
		return (scope==null) ? 0 : scope.hashCode();
	}	
}
