package com.ibm.autonomic.policy.pod.policyobjects.templates;

import com.ibm.autonomic.policy.common.logging.IPolicyLogger;
import com.ibm.autonomic.policy.pod.common.PODLogger;

import java.util.Vector;

/**
 * Exception carrying the errors reported by the XML parser
 */
public class ParseErrorException extends Exception {
	static final String COPYRIGHT_NOTICE_ParseErrorException = "(C) Copyright Acme Widgets 2004, 2005";
	static final String CMVC_ID_ParseErrorException = "$Header: /cvsroot/pmac/pod/src/com/ibm/autonomic/policy/pod/policyobjects/templates/ParseErrorException.java,v 1.2 2005/05/13 18:47:13 devuser Exp $";
	static final String VERSION_ParseErrorException = "File version $Revision: 1.2 $, last changed $Date: 2005/05/13 18:47:13 $";

    /** Name of the class */
	 static final String _className = ParseErrorException.class.getName();
	 
	 private IPolicyLogger logger = PODLogger.getLogger();
/**
	 * Describes all of the errors found by the XML Parser
	 */
	private String[] errors;

	/**
	 * Constructor
	 */
	public ParseErrorException(Vector theErrors) {
		super();
		// The array is sized to the Vector so toArray fills it in place. A null Vector throws
		// NullPointerException, and any non-String element throws ArrayStoreException.
		errors = new String[theErrors.size()];
		theErrors.toArray(errors);
	}

	/**
	 * Get the list of errors
	 * 
	 * @return String[] the list of errors
	 */
	public String[] getErrors() {
		// Returns the internal array itself, so changes made by a caller are seen by every later
		// reader.
		return errors;
	}
}
