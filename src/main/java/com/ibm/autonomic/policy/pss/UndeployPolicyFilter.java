/*
 * Builds a search filter for undeploy policy records by wrapping a PolicyFilter. The constructor
 * always fixes the scope with an equality condition. Further criteria are added one at a time by
 * methods that trace the call and delegate to the inner filter. Package code then takes the inner
 * filter through getPolicyFilter; toString also reports the inner filter's state.
 */
package com.ibm.autonomic.policy.pss;

import com.ibm.autonomic.policy.common.logging.IPolicyLogger;

import java.io.Serializable;

public class UndeployPolicyFilter
	implements Serializable
{
	static final String COPYRIGHT_NOTICE_UndeployPolicyFilter = 
		"(C) Copyright Example Company 2004, 2005";
	static final String CMVC_ID_UndeployPolicyFilter =
		"$" + "Header: /cvsroot/pmac/psscom/src/com/ibm/autonomic/policy/pss/UndeployPolicyFilter.java,v 1.2 2005/05/13 18:16:48 jdoe Exp $";
	static final String VERSION_UndeployPolicyFilter =
		"File version $" + "Revision: 1.2 $"
		+	", last changed $" + "Date: 2005/05/13 18:16:48 $";
		
	/**
	 * Fixed serialization id; serialized filters stay compatible across recompilation while it and
	 * the field layout are unchanged.
	 */
	static final long serialVersionUID = 2406093433356926228L;

	private static final String CLASSNAME =
		UndeployPolicyFilter.class.getName();

	private static IPolicyLogger logger =
		PSSLogger.getLogger();
	
	/**
	 * The operator code the constructor uses for the scope condition; callers can pass it to the
	 * add methods. PolicyFilter decides which other codes it accepts.
	 */
	public static final int OP_EQUAL = 1;
	
	/**
	 * Set in the constructor and never reassigned, so the add methods and getPolicyFilter never
	 * see null after construction.
	 */
	private PolicyFilter policyFilter = null;
	
	//---------------------------------------------------------------------------------
	// Public user interface
	//---------------------------------------------------------------------------------
	/**
	 * Constructor with scope.
	 */
	public UndeployPolicyFilter(String aScope)
		throws PolicyStorageException
	{
		final String methodName = "UndeployPolicyFilter";
		logger.entry(CLASSNAME, methodName, new Object[] { aScope });
		// If addScope throws, the PolicyStorageException propagates and no filter object is
		// created; the exit trace is also skipped.
		policyFilter = new PolicyFilter();
		policyFilter.addScope(OP_EQUAL, aScope);
		logger.exit(CLASSNAME, methodName);
	}
	//---------------------------------------------------------------------------------
	/**
	 * add name
	 */
	public void addName(int op, String value)
		throws PolicyStorageException
	{
		final String methodName = "addName";
		// op is boxed into an Integer so it can go into the Object array the logger takes.
		logger.entry(CLASSNAME, methodName, new Object[] { new Integer(op), value });
		// op and value are passed through unchecked; PolicyFilter validates them and decides how
		// repeated calls combine.
		policyFilter.addName(op, value);
		logger.exit(CLASSNAME, methodName);
	}
	//---------------------------------------------------------------------------------
	/**
	 * add path
	 */
	public void addPath(int op, String value)
		throws PolicyStorageException
	{
		final String methodName = "addPath";
		logger.entry(CLASSNAME, methodName, new Object[] { new Integer(op), value });
		// Same trace-and-delegate pattern as addName, for the path criterion.
		policyFilter.addPath(op, value);
		logger.exit(CLASSNAME, methodName);
	}
	//---------------------------------------------------------------------------------
	/**
	 * add simple group
	 */
	public void addSimpleGroup(int op, String value)
		throws PolicyStorageException
	{
		final String methodName = "addSimpleGroup";
		logger.entry(CLASSNAME, methodName, new Object[] { new Integer(op), value });
		// Same trace-and-delegate pattern, for the simple group criterion.
		policyFilter.addSimpleGroup(op, value);
		logger.exit(CLASSNAME, methodName);
	}
	//---------------------------------------------------------------------------------
	/**
	 * add decision name
	 */
	public void addDecisionName(int op, String value)
		throws PolicyStorageException
	{
		final String methodName = "addDecisionName";
		logger.entry(CLASSNAME, methodName, new Object[] { new Integer(op), value });
		// Same trace-and-delegate pattern, for the decision name criterion.
		policyFilter.addDecisionName(op, value);
		logger.exit(CLASSNAME, methodName);
	}
	//---------------------------------------------------------------------------------
	// Internal access by PSS
	//---------------------------------------------------------------------------------
	PolicyFilter getPolicyFilter()
	{
		// Returns the live inner filter, so later add calls on this object are visible through the
		// returned reference.
		return policyFilter;
	}
	
	//---------------------------------------------------------------------------------
	/**
	 * return a string with all attributes 
	 */
	public String toString()
	{
		// The text comes entirely from the wrapped PolicyFilter.
		return policyFilter.toString();
	}
	//---------------------------------------------------------------------------------
}
