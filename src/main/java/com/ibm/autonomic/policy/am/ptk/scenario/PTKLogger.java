package com.ibm.autonomic.policy.am.ptk.scenario;

import com.ibm.autonomic.policy.common.logging.IPolicyLogger;
import com.ibm.autonomic.policy.common.logging.PolicyLogMgrFactory;

/**
 * Hold a policy logger for AMPTK requirements.
 * 
 */
public final class PTKLogger
{
    static final String COPYRIGHT_NOTICE_PTKLogger = "(C) Copyright Example Vendor 2004, 2005";
    static final String CMVC_ID_PTKLogger = "$Header: /cvsroot/pmac/am-ptk/src/com/ibm/autonomic/policy/am/ptk/scenario/PTKLogger.java,v 1.2 2005/05/13 18:17:24 devuser Exp $";
    static final String VERSION_PTKLogger = "File version $Revision: 1.2 $, last changed $Date: 2005/05/13 18:17:24 $";

	/**
	 * PolicyLogger that is returned to the getlogger method.
	 */
	private static IPolicyLogger logger;

	/**
	 * Returns the logger associated with this class.
	 * @return IPolicyLogger logger associated with AMPTK classes.
	 */
	public static IPolicyLogger getLogger ()
	{
		// The logger is created on the first call, and the same instance is returned afterwards.
		if ( logger == null )
			{
				// Policy and the conflict resolver take this logger into their static fields when
				// their classes load.
				logger = PolicyLogMgrFactory.getLogManager().
						getLogger(loadClass("com.ibm.autonomic.policy.am.ptk.scenario.PTKLogger"),
						"PMACEvaluationEngine",
						"com.ibm.autonomic.policy.ee1.ciqee1_msg");
			}
		return logger;
	}

     /**
     * Retrieves the java.lang.Class reference, via use of the
     * Class.forName(String) method.
     * @param aName The name of the class which is to be loaded.
     * @return The java.lang.Class reference of the class which was loaded.
     * @throws NoClassDefFoundError The identified class could not be loaded
     * for some reason (see the cause throwable for details).  
     */
    static Class loadClass( final String aName ) {
        try {
             return Class.forName(aName);
        } catch (final ClassNotFoundException cnfe) {
            // Wrapping the checked ClassNotFoundException in an Error lets getLogger call this
            // without declaring any exception.
            throw (NoClassDefFoundError) new NoClassDefFoundError().initCause(cnfe);
        }
    } 
}
