package com.ibm.autonomic.policy.pod.policyobjects.templates;

import com.ibm.autonomic.policy.common.logging.IPolicyLogger;
import com.ibm.autonomic.policy.pod.common.PODLogger;

/**
 * A class representing a pointer or anchor or Restriction
 */
public class PointerNode {
	static final String COPYRIGHT_NOTICE_PointerNode = "(C) Copyright Acme Widgets 2004, 2005";
	static final String CMVC_ID_PointerNode = "$Header: /cvsroot/pmac/pod/src/com/ibm/autonomic/policy/pod/policyobjects/templates/PointerNode.java,v 1.2 2005/05/13 18:47:13 devuser Exp $";
	static final String VERSION_PointerNode = "File version $Revision: 1.2 $, last changed $Date: 2005/05/13 18:47:13 $";

    /** Name of the class */
	 static final String _className = PointerNode.class.getName();
	 private IPolicyLogger logger = PODLogger.getLogger();

	/**
	 * Pointer
	 */
	public final static int POINTER=0;
	/**
	 * Restrictions
	 */
	public final static int RESTRICTIONS=1;

	/**
	 * The type of the node
	 */
	private int type;

	/**
	 * Constructor
	 * @param type the type of the node
	 */
	public PointerNode (int type){
		// The type is fixed at construction and not checked against POINTER (0) or RESTRICTIONS
		// (1). PointerBase always passes POINTER.
		this.type = type;
	}

	/**
	 * Get the type of node
	 * @return integer representing the type
	 */
	public int getType () {
		// No setter exists, so this returns the value given to the constructor for the whole life
		// of the node.
		final String _methodName = "getType()";
		logger.entry(_className, _methodName,new Object[] {});
		logger.exit(_className,_methodName);
		return type;
	}
}
