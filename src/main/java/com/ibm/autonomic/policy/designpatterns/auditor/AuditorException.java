/*
 * Signals an auditor failure by carrying a numeric return code along with a translatable message
 * key, optional message arguments and an optional cause. Each constructor hands the fixed
 * severity, the key and any arguments and cause to TranslatableException. It then stores the code
 * and sets the designpatterns ciqpt_msg message file for the key, and callers read the code back
 * through getReturnCode.
 */
package com.ibm.autonomic.policy.designpatterns.auditor;

import com.ibm.autonomic.policy.common.ex.TranslatableException;

public class AuditorException extends TranslatableException 
{

	static final String COPYRIGHT_NOTICE_AuditorException=
	    "(C) Copyright Example Vendor 2004, 2005";

	static final String CMVC_ID_AuditorException  =  
	  "$Header: /cvsroot/pmac/design-patterns/src/com/ibm/autonomic/policy/designpatterns/auditor/AuditorException.java,v 1.2 2005/05/13 18:46:12 devuser2 Exp $"; 

	static final String VERSION_AuditorException = 
	  "File version $Revision: 1.2 $, last changed " +
	  "$Date: 2005/05/13 18:46:12 $";


	/**
	 * Every constructor passes this same severity to its superclass constructor, whatever the
	 * code.
	 */
	static final int severity = 1;
	
    /**
     * The 0 default never survives, because each constructor overwrites it with the code it is
     * given.
     */
    private int _rc = 0;

    /**
     * The codes are negative. AbsractAuditor pairs each code it uses with a message key spelled
     * like the constant, for example SCANNER_FAILURE (-18) with "SCANNER_FAILURE".
     */
    public static final int NULL_ARGUMENT = -3;
    public static final int NO_SUCH_FIELD = -4;
    public static final int NO_SUCH_METHOD = -4;
    public static final int ACCESS_DENIED = -5;
    public static final int PARAMETER_MISMATCH = -6;
    public static final int INTERNAL_ERROR = -7;
    public static final int MAP_INDEX_FORMAT_ERROR = -8;
    public static final int NOT_A_MAP = -9;
    public static final int ILLEGAL_ACCESS = -10;
    public static final int ILLEGAL_ARGUMENT = -11;
    public static final int INVOCATION_ERROR = -12;
    public static final int FAILED_TO_LOAD_CLASS = -13;
    public static final int FAILED_TO_LOAD_POLICIES = -14;
    
    /**
     * Codes for a failing pipeline component. AbsractAuditor throws ANALYZER_FAILURE,
     * EXECUTOR_FAILURE and SCANNER_FAILURE, attaching the decision name or the scanner's class
     * name as arguments.
     */
    public static final int ANALYZER_FAILURE = -15;
    public static final int EXECUTOR_FAILURE = -16;
    public static final int AM_FAILURE = -17;
    public static final int SCANNER_FAILURE = -18;
    
    public static final int NULL_ITERATOR = -19;
    public static final int NULL_RAW_DATA= -20;
    
    public static final int FAILED_IN_COLLECTDATA = -21;
    public static final int NO_SCANBUDDY_FOR_DECISION_NAME = -22;
    public static final int CLEANUP_FAILED = -23;
    public static final int INITIALIZATON_FAILED = -24;
    public static final int ERROR_LOADING_MRP_FILE = -25;
    public static final int PES_EXCEPTION = -26;
	public static final int POLICY_DIRECTORY_EMPTY = -27;
	public static final int MISSING_REQUIRED_COMPONENTS = -28;
	public static final int CLASS_CAST_EXCEPTION = -29;
	public static final int POLICY_DOCUMENT_NOT_SUPPORTED = -30;
	public static final int POLICY_DOCUMENT_INVALID = -31;
	public static final int ERROR_DEPLOY_POLICIES = -32;
	public static final int ERROR_READING_FILE = -33;
    

    public AuditorException(int rc, String key) 
    {
    	super(severity, key);
        _rc = rc;
        // All four constructors set the same message file, so the key is always looked up in it.
        setMessageFile("com.ibm.autonomic.policy.designpatterns.ciqpt_msg");
    }

    public AuditorException(int rc, String key, Throwable t) 
    {
        
        super(severity, key, t);
        _rc = rc;
        setMessageFile("com.ibm.autonomic.policy.designpatterns.ciqpt_msg");
    }

    public AuditorException(int rc, String key, Object[] args) 
    {
        super(severity, key, args);
        _rc = rc;
        setMessageFile("com.ibm.autonomic.policy.designpatterns.ciqpt_msg");
    }
    
    public AuditorException(int rc, String key, Object[] args, Throwable t) 
    {
    	super(severity, key, args, t);
    	_rc = rc;
        setMessageFile("com.ibm.autonomic.policy.designpatterns.ciqpt_msg");
    }

    /**
     * Returns the code passed at construction. For example, a runAudit call with no executor set
     * throws with MISSING_REQUIRED_COMPONENTS, so this returns -28.
     */
    public int getReturnCode(){
        return _rc;
    }

}
