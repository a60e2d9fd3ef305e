package com.ibm.autonomic.policy.pod.policyobjects.templates;

import com.ibm.autonomic.policy.common.logging.IPolicyLogger;
import com.ibm.autonomic.policy.pod.common.PODLogger;

/**
 * A class for handling Parameter-Set elements in Web-Service-Parameters in ACDescriptors.
 */
public class ParameterSet extends GuideNode {

	static final String COPYRIGHT_NOTICE_ParameterSet = "(C) Copyright Acme Widgets 2004, 2005";
	static final String CMVC_ID_ParameterSet = "$Header: /cvsroot/pmac/pod/src/com/ibm/autonomic/policy/pod/policyobjects/templates/ParameterSet.java,v 1.2 2005/05/13 18:47:13 devuser Exp $";
	static final String VERSION_ParameterSet = "File version $Revision: 1.2 $, last changed $Date: 2005/05/13 18:47:13 $";

    /** Name of the class */
	 static final String _className = ParameterSet.class.getName();
	 private IPolicyLogger logger = PODLogger.getLogger();

	/**
	 * value, type and name stay null when the object is built with the no-argument constructor,
	 * until the setters are called.
	 */
	private String value;
	private String type;
	private String name;

	
	/**
	 * Create a ParameterSet object
	 * 
	 * @param name
	 *            the name of the parameter
	 * @param value
	 *            the value
	 * @param type
	 *            the type, e.g. Literal
	 */
	public ParameterSet(String name, String value, String type) {
		// Chains to the no-argument constructor first so GuideNode is always built with 4. The
		// three fields are then overwritten.
		this();
		logger = PODLogger.getLogger();
		this.name = name;
		this.value = value;
		this.type = type;
	}

	/**
	 * Constructor
	 */
	public ParameterSet() {
		super(4);
	}

	/**
	 * Constructor
	 * 
	 * @param name
	 *            the name of the parameter
	 */
	public ParameterSet(String name) {
		// A name-only parameter starts with an empty value and the type "Literal". Both can be
		// replaced later through the setters.
		this(name, "", "Literal");
		logger = PODLogger.getLogger();
	}

	/**
	 * Set the parameter name
	 * 
	 * @param name
	 *            the name of the parameter
	 */
	public void setParameterName(String name) {
		final String _methodName = "setParameterName(String)";
		logger.entry(_className, _methodName, new Object[] {
				name});
		this.name = name;
		logger.exit(_className, _methodName);
	}

	/**
	 * Get the parameter name
	 * 
	 * @return String the parameter name
	 */
	public String getParameterName() {
		final String _methodName = "getParameterName()";
		logger.entry(_className, _methodName, new Object[] {});
		logger.exit(_className, _methodName);
		return name;
	}

	/**
	 * Set the parameter type
	 * 
	 * @param type
	 *            the type, e.g. Literal
	 */
	public void setParameterType(String type) {
		final String _methodName = "setParameterType(String)";
		logger.entry(_className, _methodName, new Object[] {
				type});
		// Replaces the type unchecked; any string, including null, is stored as given.
		this.type = type;
	}

	/**
	 * Get the parameter type
	 * 
	 * @return String the type, e.g. Literal
	 */
	public String getParameterType() {
		final String _methodName = "getParameterType()";
		logger.entry(_className, _methodName, new Object[] {});
		return type;
	}

	/**
	 * Set the parameter value
	 * 
	 * @param value
	 *            the value of the parameter
	 */
	public void setParameterValue(String value) {
		final String _methodName = "setParameterValue(String)";
		logger.entry(_className, _methodName, new Object[] {
				value});
		this.value = value;
	}

	/**
	 * Get the parameter value
	 * 
	 * @return String the parameter value
	 */
	public String getParameterValue() {
		final String _methodName = "getParameterValue()";
		logger.entry(_className, _methodName, new Object[] {});
		return value;
	}
}
