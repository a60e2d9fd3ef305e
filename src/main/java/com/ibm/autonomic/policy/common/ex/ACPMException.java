package com.ibm.autonomic.policy.common.ex;

import java.io.Serializable;

/**
 * Base abstract class for all Autonomic Computing Policy Model (ACPM) exceptions.
 * <p>
 * This class is not translatable.
 *
 * @ibm-api
 */

public abstract class ACPMException extends java.lang.Exception
                                           implements Serializable
{
    final static String      COPYRIGHT_NOTICE_ACPMException     = "(C) Copyright IBM Corp. 2004, 2005" ;
	final static String      CMVC_ID_ACPMException               = "$Header: /cvsroot/pmac/core/src/com/ibm/autonomic/policy/common/ex/ACPMException.java,v 1.2 2005/05/13 18:10:07 jdoe Exp $" ;
	final static String      VERSION_ACPMException               = "File version $Revision: 1.2 $, last changed $Date: 2005/05/13 18:10:07 $";

		// For serialization compatibility across versions
	private static final long serialVersionUID = 689287348946394152L;
	/**
	 * Constructs an ACPMException.
	 */
	protected ACPMException() {
		// No detail message and no cause here; the translatable subclasses supply their text by
		// overriding getMessage instead.
		super() ;
	}


	/**
	 * Constructs an ACPMException with a detail message.
	 */
	protected ACPMException(String msg) {
		super(msg) ;
	}


	/**
	 * Constructs an ACPMException with an embedded Throwable object.
	 */
	protected ACPMException(Throwable t){
		// Exception(Throwable) sets the detail message to the cause's toString() when the cause is
		// non-null.
		super(t) ;
	}


	/**
	 * Constructs an ACPMException with a detail message and an embedded Throwable object.
	 */
	protected ACPMException(String msg, Throwable t){
		// The cause is fixed here, so a later initCause call on this exception fails.
		super(msg,t) ;
	}

}
