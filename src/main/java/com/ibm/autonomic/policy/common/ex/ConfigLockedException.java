package com.ibm.autonomic.policy.common.ex;

import java.io.Serializable;

/**
 * This exception can be thrown if an operation that updates configuration data is 
 * done without the correct confLockTok.
 * @see com.ibm.autonomic.policy.common.model.IPolicyAdmin#lockConfig
 * @see com.ibm.autonomic.policy.common.model.IPolicyAdmin#unlockConfig
 *
 * @ibm-api
 */
public class ConfigLockedException extends TranslatableException 
                                     implements Serializable
{
    final static String      COPYRIGHT_NOTICE_ConfigLockedException = "(C) Copyright IBM Corp. 2004, 2005" ;
	final static String      CMVC_ID_ConfigLockedException = "$Header: /cvsroot/pmac/core/src/com/ibm/autonomic/policy/common/ex/ConfigLockedException.java,v 1.2 2005/05/13 18:10:07 jdoe Exp $" ;
	final static String      VERSION_ConfigLockedException = "File version $Revision: 1.2 $, last changed $Date: 2005/05/13 18:10:07 $";

	//For serialization versioning
	private static final long serialVersionUID = 1935893112734123990L;

	/**
	 * Carries no arguments and no cause, so the CONFIG_LOCKED entry is formatted with an empty
	 * argument array. Severity is always ERROR.
	 */
	public ConfigLockedException()
	{
		super(ITranslatableMessage.ERROR, "CONFIG_LOCKED");
	}
}
