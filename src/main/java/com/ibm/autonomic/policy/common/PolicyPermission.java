package com.ibm.autonomic.policy.common;

/**
 * Class to hold the policy permission constants.
 */
public class PolicyPermission
{
	static final String COPYRIGHT_NOTICE_PolicyPermission = "(C) Copyright Example Corp. 2004, 2005";
	static final String CMVC_ID_PolicyPermission = "$Header: /cvsroot/pmac/core/src/com/ibm/autonomic/policy/common/PolicyPermission.java,v 1.2 2005/05/13 18:10:01 devuser Exp $";
	static final String VERSION_PolicyPermission = "File version $Revision: 1.2 $, last changed $Date: 2005/05/13 18:10:01 $";
	
	// Private constructor; the class only holds constants and is never instantiated.
	private PolicyPermission()
	{
	}
	
	/**
	 * Each permission is a single character. isValid accepts exactly these seven values, so a new
	 * permission also needs a case there.
	 */
	public final static char READ = 'r';
	public final static char MODIFY = 'm';
	public final static char CREATE = 'c';
	public final static char IMPORT = 'i';
	public final static char DELETE = 'd';
	public final static char DEPLOY_UNDEPLOY = 'p';
	public final static char FORCE_UNLOCK = 'f';
	
	/**  Method to let external environments determine if a permission
	 *   value is valid.
	 * @param perm value to check for validity
	 * @return true if valid, false if invalid.
	 */
	public final static boolean isValid( char perm )
	{
		boolean result;
		
		// The values must stay distinct, or the duplicate case labels will not compile. Matching
		// is case-sensitive, so 'R' is rejected even though 'r' is READ.
		switch( perm )
		{
			case READ:
			case MODIFY:
			case CREATE:
			case IMPORT:
			case DELETE:
			case DEPLOY_UNDEPLOY:
			case FORCE_UNLOCK:
				result = true;
				break;
			default:
				result = false;
		}
		
		return result;
	}
}
