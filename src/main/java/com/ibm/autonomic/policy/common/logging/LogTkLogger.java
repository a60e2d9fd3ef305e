/*
 * An empty class. It holds only three package-private string constants and a public no-argument
 * constructor whose body does nothing, so creating an instance stores no state and has no side
 * effect.
 */
package com.ibm.autonomic.policy.common.logging;

public class  LogTkLogger 
{

    static final String COPYRIGHT_NOTICE_LogTkLogger = "(C) Copyright Example Corp. 2004, 2005";
    static final String CMVC_ID_LogTkLogger = "$Header: /cvsroot/pmac/core/src/com/ibm/autonomic/policy/common/logging/LogTkLogger.java,v 1.2 2005/05/13 18:10:03 usertwo Exp $";    //$NON-NLS-1$
    static final String VERSION_LogTkLogger = "File version $Revision: 1.2 $, last changed $Date: 2005/05/13 18:10:03 $";  //$NON-NLS-1$

    /** Creates new LogTkLogger */
    public LogTkLogger () 
    	{
    	// default constructor
    	}

} 
// end of class LogTkLogger:
