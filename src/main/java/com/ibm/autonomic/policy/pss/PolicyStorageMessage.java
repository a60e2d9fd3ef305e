package com.ibm.autonomic.policy.pss;

import com.ibm.autonomic.policy.common.ex.TranslatableMessage;

/**
 * Policy Storage Message
 */
class PolicyStorageMessage extends TranslatableMessage {

	final static String COPYRIGHT_NOTICE_PolicyStorageMessage =  "(C) Copyright IBM Corp. 2004, 2005";
	final static String CMVC_ID_PolicyStorageMessage          =  "$Header: /cvsroot/pmac/psscom/src/com/ibm/autonomic/policy/pss/PolicyStorageMessage.java,v 1.2 2005/05/13 18:16:48 devuser Exp $";
	final static String VERSION_PolicyStorageMessage          =  "File version $Revision: 1.2 $, last changed $Date: 2005/05/13 18:16:48 $";

	/**
	 * Fixed so that serialized instances stay compatible across recompiles. If this class is
	 * serialized, changing the value makes previously written forms fail to deserialize.
	 */
	static final long serialVersionUID = -7053598556051897421L;

	/**
	 * Policy Storage Message
	 * @param messageKey Message Key under the tagged TranslatableException class
	 */
	PolicyStorageMessage(String messageKey) {
		// The class is package-private, so only code in this package creates these messages. The
		// superclass call must come first, so msgFile is assigned afterwards.
		super(messageKey);
		// Must name the same bundle as PolicyStorageException, so a key resolves to the same text
		// whether it is raised as an exception or carried as a message.
		msgFile = "com.ibm.autonomic.policy.pss.ciqps_msg";
	}

	/**
	 * Policy Storage Message
	 * @param messageKey Message Key under the tagged TranslatableException class
	 * @param messageArgs Optional arguments to fill out key message
	 */
	PolicyStorageMessage(String messageKey, Object[] messageArgs) {
		super(messageKey, messageArgs);
		// Same bundle as the one-argument constructor; keep both in step.
		msgFile = "com.ibm.autonomic.policy.pss.ciqps_msg";
	}
	
}
