package com.ibm.autonomic.policy.pod.policyobjects.templates.parser;

import com.ibm.autonomic.policy.common.logging.IPolicyLogger;
import com.ibm.autonomic.policy.pod.common.PODLogger;

import org.apache.xerces.dom.ElementNSImpl;

/**
 * This class represents information regarding a given XML element.
 * This information comprises
 *	- The XML element, encapsulated as an DOM element
 *	- A boolean flag indicating whether whitespace should be ignored for this element
 * 
 */
public class StackObject {
	/**
	 * The three header constants below are never read in this class.
	 */
	static final String COPYRIGHT_NOTICE_StackObject = "(C) Copyright Example Corp. 2004, 2005";
	static final String CMVC_ID_StackObject = "$Header: /cvsroot/pmac/pod/src/com/ibm/autonomic/policy/pod/policyobjects/templates/parser/StackObject.java,v 1.2 2005/05/13 18:47:15 devuser Exp $";
	static final String VERSION_StackObject = "File version $Revision: 1.2 $, last changed $Date: 2005/05/13 18:47:15 $";

	/**
	 * The logger gets this name as the source class for entry and exit traces.
	 */
	static final String _className = StackObject.class.getName();
	private IPolicyLogger logger = PODLogger.getLogger();
	private boolean fIgnoreWhitespace;
	private ElementNSImpl element;


	/**
	 * Constructs the stack object
	 * 
	 * @param	ignoreWhitespace	A boolean flag to indicate whether whitespace should be ignored within this element
	 * @param	element				The current XML element encapsulated as an DOM element
	 */
	public StackObject(boolean ignoreWhitespace, ElementNSImpl element) {
		// Both values are stored as given, with no null check, and never change afterwards.
		fIgnoreWhitespace = ignoreWhitespace;
		this.element = element;
	}

	
	/**
	 * Retrieves whether whitespace should be ignored within this element
	 * 
	 * @return Flag indicating whether whitespace should be ignored
	 */
	public boolean isIgnoreWhitespace() {		 
		
		String _methodName = "isIgnoreWhitespace()";
		logger.entry(_className, _methodName, new Object[0]);
		
		// The field is copied before the exit trace so that the trace fully brackets the read.
		boolean ignoreSpace = fIgnoreWhitespace;
		
		logger.exit(_className, _methodName);
		
		return ignoreSpace;
	}

	/**
	 * Retrieves the current XML element encapsulated as a DOM element
	 * 
	 * @return The current XML element encapsulated as a DOM element
	 */
	public ElementNSImpl getElement() {		 
		
		String _methodName = "getElement()";
		logger.entry(_className, _methodName, new Object[0]);
		
		ElementNSImpl e = element;
		
		logger.exit(_className, _methodName);
		
		return e;
	}
}
