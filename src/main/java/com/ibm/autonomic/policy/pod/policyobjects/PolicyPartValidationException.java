/*
 * Carries a checked exception that holds an integer severity and an array of translatable
 * messages; both are set once in the constructor and handed back by the two getters.
 */
package com.ibm.autonomic.policy.pod.policyobjects;

import com.ibm.autonomic.policy.common.ex.TranslatableMessage;

/**
 * The constructor passes nothing to Exception, so the standard detail message stays null and the
 * details live only in the two fields.
 */
public class PolicyPartValidationException extends Exception {
	  /* =============== CLASS VARIABLES ====================================== */
	static final String COPYRIGHT_NOTICE_PolicyPartValidationException = "(C) Copyright Sample Systems 2004, 2005";
	static final String CMVC_ID_PolicyPartValidationException = "$Header: /cvsroot/pmac/pod/src/com/ibm/autonomic/policy/pod/policyobjects/PolicyPartValidationException.java,v 1.2 2005/05/13 18:47:16 devuser Exp $";
	static final String VERSION_PolicyPartValidationException = "File version $Revision: 1.2 $, last changed $Date: 2005/05/13 18:47:16 $";
	  static final String CLASSNAME = PolicyPartValidationException.class.getName();
	  
	// =============== INSTANCE VARIABLES ================================= 
	  private int maxSeverity;
	  /**
	   * Held by reference, so changing the array given to the constructor, or the one getMessages
	   * returns, changes this exception's contents.
	   */
	  private TranslatableMessage[] messages;
	  
	  /* =============== CONSTRUCTORS ========================================= */

	  public PolicyPartValidationException(int maximumSeverity, TranslatableMessage[] msgs ) {
		maxSeverity = maximumSeverity;
		messages = msgs;		  
	  }
	  
	  /* =============== INSTANCE METHODS ===================================== */
	  public int getMaxSeverity() {
		  // Returned exactly as the thrower passed it, with no range check.
		  return maxSeverity;
	  }
	  public TranslatableMessage[] getMessages() {
		  return messages;
	  }
	  
}
