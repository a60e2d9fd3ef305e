/*
 * Orders strings by natural String.compareTo order through a raw Comparator, as used to sort
 * schema lines before duplicates are dropped.
 */
package com.ibm.autonomic.policy.pod.advancedschema.utils;

import java.util.Comparator;

/**
 * Compare just as you would, but for Strings.
 */
public class StringComparator implements Comparator {

    static final String COPYRIGHT_NOTICE_StringComparator=
	"(C) Copyright IBM Corp. 2004, 2005";
    static final String CMVC_ID_StringComparator=
	"$Header: /cvsroot/pmac/pod/src/com/ibm/autonomic/policy/pod/advancedschema/utils/StringComparator.java,v 1.2 2005/05/13 18:47:30 devuser Exp $";
    static final String VERSION_StringComparator=
	"File version $Revision: 1.2 $, last changed $Date: 2005/05/13 18:47:30 $";

    public StringComparator() {
	super();
    }

    /**
     * Non-String arguments throw ClassCastException; case matters, so "Zeta" sorts before "alpha"
     * since 'Z' is 90 and 'a' is 97.
     */
    public int compare(Object objA, Object objB) {
	String a = (String) objA;
	String b = (String) objB;

	return a.compareTo(b);
    }

}
