/*
 * Wraps one Comparable as a business value and orders business values by it, with an unset value
 * ranking below any set one.
 */
package com.ibm.autonomic.policy.am.ptk.scenario;

/**
 * <p>A business value that wraps a single <CODE>Comparable</CODE> value.</p>
 * 
 */
public class SimpleBusinessValue implements BusinessValue {
	final static String COPYRIGHT_NOTICE_SimpleBusinessValue = "(C) Copyright IBM Corp. 2004, 2005";
	final static String CMVC_ID_SimpleBusinessValue = "$Header: /cvsroot/pmac/am-ptk/src/com/ibm/autonomic/policy/am/ptk/scenario/SimpleBusinessValue.java,v 1.2 2005/05/13 18:17:24 jdoe Exp $";
	final static String VERSION_SimpleBusinessValue = "File version $Revision: 1.2 $, last changed $Date: 2005/05/13 18:17:24 $";

	protected Comparable businessValue = null;
	
	public SimpleBusinessValue () {
	}

	public SimpleBusinessValue (Comparable value) {
		businessValue=value;
	}

	/**
	 * Null ranks lowest: two nulls give 0, null against 5 gives -1, and 5 against null gives 1.
	 * Otherwise the wrapped values are compared directly, so they must be mutually comparable, and
	 * that must be a SimpleBusinessValue.
	 */
	public int compareTo (Object that) {
		SimpleBusinessValue otherValue=(SimpleBusinessValue)that;
		if (this.businessValue==null) {
			if (otherValue.businessValue==null) return 0;
			else return -1;
		}
		if (otherValue.businessValue==null) return 1;
		return this.businessValue.compareTo(otherValue.businessValue);		
	}
	
	public String toString() {
		return businessValue.toString();
	}
}
