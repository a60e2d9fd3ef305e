package com.ibm.autonomic.policy.pod.advancedschema;

/**
 * Holds only identification constants and declares no fields or methods beyond them.
 */
public class ListCreator
{

	static final String COPYRIGHT_NOTICE_ListCreator = "(C) Copyright Acme Inc. 2004, 2005";
	static final String CMVC_ID_ListCreator = "$Header: /cvsroot/pmac/pod/src/com/ibm/autonomic/policy/pod/advancedschema/ListCreator.java,v 1.2 2005/05/13 18:47:23 jdoe Exp $";
	static final String VERSION_ListCreator = "File version $Revision: 1.2 $, last changed $Date: 2005/05/13 18:47:23 $";
}
