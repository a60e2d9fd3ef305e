/*
 * Declares the two operations every listener provides: getConnection, which takes a receive port
 * given as a string, and stop. It fixes no order of calls and no behaviour for a bad port.
 */
package com.ibm.autonomic.policy.pss;

/**
 * This interface indicates the set of methods that all of the
 * listeners must implement.
 */
public interface ListenerInterface {

	static final String COPYRIGHT_NOTICE_ListenerInterface = "(C) Copyright IBM Corp. 2004, 2005";

	static final String CMVC_ID_ListenerInterface = "$Header: /cvsroot/pmac/pssbroker/src/com/ibm/autonomic/policy/pss/ListenerInterface.java,v 1.2 2005/05/13 18:11:17 jdoe Exp $";

	static final String VERSION_ListenerInterface = "File version $Revision: 1.2 $, last changed $Date: 2005/05/13 18:11:17 $";

	public void getConnection(String receivePort);
	
	public void stop();

}
