/*
 * Runs an audit cycle: a Scanner collects raw data, an Analyzer turns each chunk into a Map, an
 * AutonomicManager makes decisions from it, and an Executor receives the results. The constructor
 * has the subclass validate the parameters, reads the scope, obtains the policy storage, lets the
 * subclass fill it and only then creates the manager. runAudit hands each decision name to
 * runAuditForDecisionName, while runAuditForPolicy evaluates one policy against one chunk. The
 * analyzer, scanner and executor fields are not assigned in this class, so subclasses must set
 * them before runAudit, which rejects a missing one. cleanUp releases them and clears this scope
 * from storage.
 */
package com.ibm.autonomic.policy.designpatterns.auditor;

import com.ibm.autonomic.policy.am.AMDecisionInput;
import com.ibm.autonomic.policy.am.AMDecisionOutput;
import com.ibm.autonomic.policy.am.AutonomicManager;
import com.ibm.autonomic.policy.common.logging.IPolicyLogger;
import com.ibm.autonomic.policy.common.logging.Severity;
import com.ibm.autonomic.policy.common.logging.Situation;
import com.ibm.autonomic.policy.designpatterns.DesignPatternsLogger;
import com.ibm.autonomic.policy.pss.PolicyInfo;

import java.util.Iterator;
import java.util.Map;
import java.util.Vector;

/**
 * Base class for Auditors that manage the resources in an autonomic system. 
 * The Auditor controls the auditing process whereby data is collected from managed resource, analyzed 
 * by the analyzer and then decisions are made by the autonomic manager. The results of the decisions are sent to the executor.
 *  
 */

public abstract class AbsractAuditor implements Auditor{

	static final String COPYRIGHT_NOTICE_AbstractAuditor=
	    "(C) Copyright Example Vendor 2003, 2004";
	

	static final String CMVC_ID_AbstractAuditor =  
	  "$Header: /cvsroot/pmac/design-patterns/src/com/ibm/autonomic/policy/designpatterns/auditor/AbsractAuditor.java,v 1.3.4.3 2007/08/01 13:19:04 devuser1 Exp $"; 

	static final String VERSION_AbstractAuditor = 
	  "File version $Revision: 1.3.4.3 $, last changed " +
	  "$Date: 2007/08/01 13:19:04 $";
	
	

	/**
	 * One logger shared by every auditor instance; all error and trace output below goes through
	 * it.
	 */
	protected static IPolicyLogger logger = DesignPatternsLogger.getLogger();

	/**
	 * Trimmed value of the "Scope" parameter. It tags every AMDecisionInput, is used with the
	 * policy to look up the decision name in runAuditForPolicy, and selects what cleanUp removes
	 * from pes.
	 */
	protected String scope;
	protected Analyzer analyzer;
	protected Executor executor;
	protected Scanner scanner;
	protected AutonomicManager am;
	protected PolicyEditorStorage pes;
	
	/**
	 * The order matters: parameters are checked before "Scope" is read, and pes is obtained before
	 * the subclass's populatePES runs. Both abstract hooks run before the subclass's own field
	 * initializers have executed.
	 */
	protected AbsractAuditor(Map parameters) throws AuditorException
	{
		checkInputParameters(parameters);
		// "Scope" must hold a String, so a missing or non-String value fails here unless
		// checkInputParameters has already rejected it. For example, " prod " is stored as "prod".
		scope = ((String)parameters.get("Scope")).trim();
		initializePES();
		populatePES(parameters);
		initializeAM();
	}

	public int runAudit(Vector decisionNames) throws AuditorException 
	{
		int returnCode=0;
		String methodName = "runAudit";
		// Checks all three components up front, so a missing one fails before the scanner is asked
		// for any data.
		if((analyzer==null)||(scanner==null)||(executor==null))
		{
			logger.error(this, methodName,"MISSING_REQUIRED_COMPONENTS", Situation.REPORT,new Object[] { analyzer, scanner, executor});
			logger.trace(Severity.TRACE_LEVEL1, this, methodName,
				"Auditor requires one Analyzer, one Scanner,  and one Executor. It found analyzer=" + analyzer + "; scanner="+ scanner +  ";executor="+executor+".");
			throw new AuditorException(AuditorException.MISSING_REQUIRED_COMPONENTS, "MISSING_REQUIRED_COMPONENTS", new Object[] { analyzer, scanner, executor});
		}

		Map dNToIteratorOverRawData = scanner.collectData(decisionNames); // the scanner collects the raw data from the managed resource
		if (null == dNToIteratorOverRawData) // Scanner defective!
		{
			logger.error(this, methodName, "SCANNER_FAILURE",Situation.REPORT,new Object[] { scanner.getClass().getName(), decisionNames });
			logger.trace(Severity.TRACE_LEVEL1, this, methodName,
				"A collectData() call by the auditor to the scanner returned a null Map. Check the configured scanbuddies and specified scopes.");
			throw new AuditorException(AuditorException.SCANNER_FAILURE, "SCANNER_FAILURE",new Object[] { scanner.getClass().getName(), decisionNames });
		}
		// run the audit for each requested decision name with the raw data the scanner returned for it
		Iterator idNs = decisionNames.iterator();
		while(idNs.hasNext())
		{
			String hisDecisionName = (String)idNs.next();
			// A decision name with no entry in the scanner's map yields a null iterator here.
			// runAuditForDecisionName then logs it and skips that name instead of throwing.
			Iterator iteratorOverRawData = (Iterator)(dNToIteratorOverRawData.get(hisDecisionName));
			// An AuditorException from one decision name ends the loop, so the names after it are
			// not audited.
			runAuditForDecisionName(hisDecisionName,iteratorOverRawData);
		}

		// Returns 0 whenever the loop completes; every failure surfaces as an AuditorException
		// instead of a code.
		return returnCode;	
	}

	
	public void runAuditForDecisionName(String hisDecisionName, Iterator iteratorOverRawData ) throws AuditorException 
	{
		String methodName = "runAuditForDecisionName(String, Iterator)";
		
		// Only logs and returns, so runAudit carries on with the next decision name.
		if (null == iteratorOverRawData) 
		{
			logger.error(this, methodName, "NULL_ITERATOR", Situation.REPORT,new Object[] { hisDecisionName });
			logger.trace(Severity.TRACE_LEVEL1, this, methodName,
				"Auditor's runAudit() was returned a null iterator for raw data for decision name=" + hisDecisionName + ".");
			return;
		}

		while (iteratorOverRawData.hasNext()) 
		{
			Object rawData = iteratorOverRawData.next(); 
			if (rawData == null) // then skip this one and go to the next one(s)!
			{
				logger.error(this, methodName, "NULL_RAW_DATA",Situation.REPORT,new Object[] { iteratorOverRawData, hisDecisionName });
				logger.trace(Severity.TRACE_LEVEL1, this, methodName,
					"Auditor's runAudit() was returned a null chunk of raw data for decision name=" + hisDecisionName + " by the Iterator " + iteratorOverRawData + ".");
				continue;
			}

			AMDecisionInput di = null;
			Map analyzedData = null;
			try  
			{
				// Any exception from the analyzer is wrapped with the decision name as its
				// argument. It aborts the remaining chunks for this name.
				analyzedData = analyzer.analyzeData(hisDecisionName, rawData);
			} 
			catch (Exception eAnalyze) 
			{
				logger.error(this, methodName, "ANALYZER_FAILURE", Situation.REPORT, new Object[] { hisDecisionName }, eAnalyze);
				logger.trace(Severity.TRACE_LEVEL1, this, methodName,"A call by the Auditor to analyzeData() was thrown an exception.");
				throw new AuditorException(AuditorException.ANALYZER_FAILURE,"ANALYZER_FAILURE",new Object[] {hisDecisionName},eAnalyze);
			}

			// build the input for the autonomic manager
			di = new AMDecisionInput(null, scope, hisDecisionName,analyzedData);
			// The same input is evaluated against every policy, and the whole output array goes to
			// the executor in one call.
			AMDecisionOutput[] dResults = am.requestAllDecisions(di); // decisions for all the policies!

			try 
			{
				// The executor sees the input alongside the outputs, so it can relate each
				// decision to the data that produced it.
				executor.actionResult(di, dResults); 
			}// post-processing of results from the AM
			catch (Exception ea) 
			{
				logger.error(this, methodName, "EXECUTOR_FAILURE", Situation.REPORT,new Object[] { hisDecisionName }, ea);
	        	logger.trace(Severity.TRACE_LEVEL1, this, methodName, "The Executor threw an exception to the Auditor.");
	        	throw new AuditorException(AuditorException.EXECUTOR_FAILURE, "EXECUTOR_FAILURE",new Object[] { hisDecisionName }, ea);
			}
			
		} // end while (iteratorOverRawData.hasNext())
	}


	public AMDecisionOutput runAuditForPolicy(PolicyInfo policyInfo,Object rawData ) throws AuditorException 
	{
		String methodName = "runAuditForPolicy(String, Iterator)";
		// The decision name is derived from this auditor's scope and the given policy, and both
		// the analyzer and the AMDecisionInput are keyed by it.
		String decisionName = am.getDecisionName(scope, policyInfo);
		if (null == rawData || policyInfo==null) 
		{
			logger.error(this, methodName, "NULL_ARGUMENT", Situation.REPORT,new Object[] { });
			logger.trace(Severity.TRACE_LEVEL1, this, methodName,
				"Auditor's runAuditForPolicy() was given null raw data or null policyInfo.");
		}

		AMDecisionInput di = null;
		Map analyzedData = null;
		try  
		{
			analyzedData = analyzer.analyzeData(decisionName, rawData);
		} 
		catch (Exception eAnalyze) 
		{
			logger.error(this, methodName, "ANALYZER_FAILURE", Situation.REPORT, new Object[] { decisionName }, eAnalyze);
			logger.trace(Severity.TRACE_LEVEL1, this, methodName,"A call by the Auditor to analyzeData() was thrown an exception.");
			throw new AuditorException(AuditorException.ANALYZER_FAILURE,"ANALYZER_FAILURE",new Object[] {decisionName},eAnalyze);
		}

		// build the input for the autonomic manager
		di = new AMDecisionInput(null, scope, decisionName,analyzedData);
		// Unlike runAuditForDecisionName, this evaluates only the given policy and returns its
		// single output to the caller; the executor is not called.
		AMDecisionOutput dResult = am.evaluatePolicy(policyInfo, di);

		return dResult;
	}

	
	/**
	 * Passes the same map to each component that is set, in the order analyzer, scanner, executor.
	 * A component that is still null is skipped silently.
	 */
	public void setUp(Map mappedInfo)
	{
		if (analyzer!=null)
		{
			analyzer.setUp(mappedInfo);
		}

		if (scanner!=null)
		{
			scanner.setUp(mappedInfo);
		}

		if (executor!=null)
		{
			executor.setUp(mappedInfo);
		}

	}
	

	public void cleanUp() 
	{
		// One try block covers all steps, so an exception from one component skips the ones after
		// it and the scope clearing. The exception is logged, never rethrown.
		try
		{
			// clean up entities initialized for this scope...
			if (scanner!=null)
			{
				scanner.cleanUp();
			}

			if (analyzer!=null)
			{
				analyzer.cleanUp();
			}

			if (executor!=null)
			{
				executor.cleanUp();
			}

			// Removes only this auditor's scope from the storage obtained in initializePES.
			pes.clearAllByScope(scope);		
		}
		catch (Exception e)
		{
			logger.error(this, "cleanUP","CLEANUP_FAILED", Situation.REPORT,new Object[] { this.getClass().getName() }, e);
			logger.trace(Severity.TRACE_LEVEL2, this, "cleanUP",
					"The Auditor received an exception while cleaning up.");	
		}
	}
	
	/**
	 * Called last by the constructor, after the subclass has filled pes. Any failure becomes
	 * INITIALIZATON_FAILED, naming "AutonomicManager".
	 */
	protected void initializeAM() throws AuditorException
	{
		String methodName = "initializeAM()";
		try
		{
			am = new AutonomicManager(true); //this Auditor will take care of populating policies in the PES
			logger.trace(Severity.TRACE_LEVEL1, this, methodName,"Autonomic Manager has been initialized.");	
		}
		catch (Exception e)
		{
			logger.error(this, methodName,"INITIALIZATON_FAILED", Situation.REPORT,new Object[] { "AutonomicManager" }, e);
			logger.trace(Severity.TRACE_LEVEL1, this, methodName,"The Auditor was unable to initialize Autonomic Manager");	
			throw new AuditorException(AuditorException.INITIALIZATON_FAILED, "INITIALIZATON_FAILED", new Object[] { "AutonomicManager" }, e);
		}	
	}

	/**
	 * Sets pes for populatePES and cleanUp. Any failure becomes INITIALIZATON_FAILED, naming
	 * "Policy Editor Storage".
	 */
	protected void initializePES() throws AuditorException
	{
		String methodName = "initializePES()";
		try
		{
			pes = PolicyEditorStorage.getInstance();
			logger.trace(Severity.TRACE_LEVEL1, this, methodName,"Policy stroage has been initialized.");	
		}
		catch (Exception e)
		{
			logger.error(this, methodName,"INITIALIZATON_FAILED", Situation.REPORT,new Object[] { "Policy Editor Storage" }, e);
			logger.trace(Severity.TRACE_LEVEL1, this, methodName,"The Auditor was unable to initialize Policy Editor Storage");	
			throw new AuditorException(AuditorException.INITIALIZATON_FAILED, "INITIALIZATON_FAILED", new Object[] { "Policy Editor Storage" }, e);
		}	
	}
	
	/**
	 * Receives the same map the constructor was given, after pes is set, and before the manager is
	 * created.
	 */
	protected abstract void populatePES(Map dirParameters) throws AuditorException;
	/**
	 * Runs first in the constructor; it must reject parameter maps that the scope read and
	 * populatePES cannot handle.
	 */
	protected abstract void checkInputParameters(Map dirParameters) throws AuditorException;
}
