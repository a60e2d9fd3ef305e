package com.ibm.autonomic.policy.designpatterns.auditor;

import com.ibm.autonomic.policy.am.AMDecisionInput;
import com.ibm.autonomic.policy.am.AMDecisionOutput;

import java.util.Map;

/**
 * The Executor interface declares the requirements for the Executor (E) component of
 * the {@link com.ibm.autonomic.policy.designpatterns.auditor.Auditor Auditor}. The Executor
 * component is a {@link com.ibm.autonomic.policy.designpatterns.auditor.AbsractAuditor Auditor*} 
 * extension whose responsibility has been to: 
 * notifying interested applications (w/r row/column effectiveness, 
 * coverage, deployment status) with alerts when problems arise in one or more
 * specified policy rows or columns.
 */
public interface Executor
{
	/**
	 * Performs a graceful shutdown of whatever the Executor is doing, 
	 * even though the constraints on this time are not specified.
	 */
	void cleanUp();

	/**
	 * Initializes the Executor. 
	 */
	void setUp(Map inputParameters);
	
	/**
	 *  The method that Executor needs to implement in order to be
	 *  consistent with Auditor.
	 */
	void actionResult(AMDecisionInput  reason, AMDecisionOutput[] decision);

    /* 
     * The following static strings can be used for tagging the code with version
     * information.
     */
    static final String COPYRIGHT_NOTICE_Executor = "(C) Copyright IBM Corp. 2004, 2005";
    /**
     * Interface fields are implicitly public, static and final, so every Executor implementation
     * inherits these constants. The dollar-delimited keywords are expanded by CVS on checkout, so
     * keep that form intact.
     */
    static final String CMVC_ID_Executor = "$Header: /cvsroot/pmac/design-patterns/src/com/ibm/autonomic/policy/designpatterns/auditor/Executor.java,v 1.2.4.1 2005/07/28 12:57:50 devuser Exp $";
    static final String VERSION_Executor = "File version $Revision: 1.2.4.1 $, last changed $Date: 2005/07/28 12:57:50 $";
}
