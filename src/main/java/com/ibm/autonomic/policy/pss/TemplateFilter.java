/*
 * Collects template query conditions by forwarding each one to a single PolicyFilter that is
 * created in the constructor and held for the object's lifetime. Every add method follows the same
 * path: it logs entry with the operator boxed as an Integer and the value, calls the PolicyFilter
 * method of the same name with both arguments unchanged, then logs exit. The package-private
 * getPolicyFilter exposes the accumulated conditions, and toString reports that filter's text.
 * Nothing here removes or resets a condition, so calls accumulate in the order they are made.
 */
package com.ibm.autonomic.policy.pss;

import com.ibm.autonomic.policy.common.logging.IPolicyLogger;

import java.io.Serializable;
import java.util.Date;

/**
 * The <code>TemplatFilter</code> class defines a policy filter
 * for use when accessing policy templates from the policy
 * storage service.
 *
 * @version $Revision: 1.2 $
 */
public class TemplateFilter implements Serializable
{
	static final String COPYRIGHT_NOTICE_TemplateFilter =
			"(C) Copyright IBM Corp. 2004, 2005";
	static final String CMVC_ID_TemplateFilter =
			"$Header: /cvsroot/pmac/psscom/src/com/ibm/autonomic/policy/pss/TemplateFilter.java,v 1.2 2005/05/13 18:16:48 jdoe Exp $";
	static final String VERSION_TemplateFilter =
			"File version $Revision: 1.2 $, last changed $Date: 2005/05/13 18:16:48 $";

	/**
	 * Define the serial version UID of this class.
	 */
	static final long serialVersionUID = 2406093433356926228L;

	/**
	 * Define the name for class to be used in logging and messaging functions
	 */
	private static final String CLASSNAME = TemplateFilter.class.getName();
	/**
	 * The logger instance
	 */
	private static IPolicyLogger logger = PSSLogger.getLogger();

	// define the various conditional operations
	public static final int OP_EQUAL  = 1;
	/**
	 * The operator codes 1, 2 and 3 are not checked in this class; each add method hands op
	 * straight to PolicyFilter, so any range check or rejection, reported as
	 * PolicyStorageException, happens there.
	 */
	public static final int OP_AFTER  = 2;
	public static final int OP_BEFORE = 3;

	// The internal policy filter for this object
	private PolicyFilter policyFilter = null;

	public TemplateFilter()
	{
		super();

	    String methodName = "TemplateFilter";
	    logger.entry(CLASSNAME, methodName);

		// Replaces the null field initializer; every other method dereferences policyFilter, so it
		// must be assigned here before any of them can run.
		policyFilter = new PolicyFilter();

		// A failure in the PolicyFilter constructor skips this call, leaving an entry record with
		// no matching exit.
		logger.exit(CLASSNAME, methodName);
	}

	public void addScope(int op, String value) throws PolicyStorageException
	{
	    String methodName = "addScope";
	    // op is wrapped in an Integer because the entry call takes an Object array; for example
	    // addScope(OP_EQUAL, "x") logs the pair 1 and "x".
	    logger.entry(CLASSNAME, methodName, new Object[] {new Integer(op), value});

		// If PolicyFilter rejects the condition, its PolicyStorageException propagates to the
		// caller and the exit call below is skipped, so the log shows an entry without an exit.
		policyFilter.addScope(op, value);

		logger.exit(CLASSNAME, methodName);
	}

	public void addName(int op, String value) throws PolicyStorageException
	{
	    String methodName = "addName";
	    logger.entry(CLASSNAME, methodName, new Object[] {new Integer(op), value});

		policyFilter.addName(op, value);

		logger.exit(CLASSNAME, methodName);
	}

	public void addVersion(int op, String value) throws PolicyStorageException
	{
	    String methodName = "addVersion";
	    logger.entry(CLASSNAME, methodName, new Object[] {new Integer(op), value});

		policyFilter.addVersion(op, value);

		logger.exit(CLASSNAME, methodName);
	}

	public void addDecisionName(int op, String value) throws PolicyStorageException
	{
	    String methodName = "addDecisionName";
	    logger.entry(CLASSNAME, methodName, new Object[] {new Integer(op), value});

		policyFilter.addDecisionName(op, value);

		logger.exit(CLASSNAME, methodName);
	}

	public void addDecisionType(int op, String value) throws PolicyStorageException
	{
	    String methodName = "addDecisionType";
	    logger.entry(CLASSNAME, methodName, new Object[] {new Integer(op), value});

		policyFilter.addDecisionType(op, value);

		logger.exit(CLASSNAME, methodName);
	}

	public void addStatus(int op, String value) throws PolicyStorageException
	{
	    String methodName = "addStatus";
	    logger.entry(CLASSNAME, methodName, new Object[] {new Integer(op), value});

		policyFilter.addStatus(op, value);

		logger.exit(CLASSNAME, methodName);
	}

	public void addBusinessValue(int op, String value) throws PolicyStorageException
	{
	    String methodName = "addBusinessValue";
	    logger.entry(CLASSNAME, methodName, new Object[] {new Integer(op), value});

		policyFilter.addBusinessValue(op, value);

		logger.exit(CLASSNAME, methodName);
	}

	/**
	 * Same pattern as the String methods, but the value is a Date and is logged and forwarded as
	 * that object.
	 */
	public void addModifiedDate(int op, Date value) throws PolicyStorageException
	{
	    String methodName = "addModifiedDate";
	    logger.entry(CLASSNAME, methodName, new Object[] {new Integer(op), value});

		policyFilter.addModifiedDate(op, value);

		logger.exit(CLASSNAME, methodName);
	}

	public void addModifiedBy(int op, String value) throws PolicyStorageException
	{
	    String methodName = "addModifiedBy";
	    logger.entry(CLASSNAME, methodName, new Object[] {new Integer(op), value});

		policyFilter.addModifiedBy(op, value);

		logger.exit(CLASSNAME, methodName);
	}

	/**
	 * Like addModifiedDate, a Date value goes through unchanged to the matching PolicyFilter
	 * method.
	 */
	public void addLockedDate(int op, Date value) throws PolicyStorageException
	{
	    String methodName = "addLockedDate";
	    logger.entry(CLASSNAME, methodName, new Object[] {new Integer(op), value});

		policyFilter.addLockedDate(op, value);

		logger.exit(CLASSNAME, methodName);
	}

	public void addLockedBy(int op, String value) throws PolicyStorageException
	{
	    String methodName = "addLockedBy";
	    logger.entry(CLASSNAME, methodName, new Object[] {new Integer(op), value});

		policyFilter.addLockedBy(op, value);

		logger.exit(CLASSNAME, methodName);
	}

	public void addUserName(int op, String value) throws PolicyStorageException
	{
	    String methodName = "addUserName";
	    logger.entry(CLASSNAME, methodName, new Object[] {new Integer(op), value});

		policyFilter.addUserName(op, value);

		logger.exit(CLASSNAME, methodName);
	}

	public void addDescription(int op, String value) throws PolicyStorageException
	{
	    String methodName = "addDescription";
	    logger.entry(CLASSNAME, methodName, new Object[] {new Integer(op), value});

		policyFilter.addDescription(op, value);

		logger.exit(CLASSNAME, methodName);
	}

	public void addSplSyntax(int op, String value) throws PolicyStorageException
	{
	    String methodName = "addSplSyntax";
	    logger.entry(CLASSNAME, methodName, new Object[] {new Integer(op), value});

		policyFilter.addSplSyntax(op, value);

		logger.exit(CLASSNAME, methodName);
	}

	/**
	 * The seven numbered user-attribute methods differ only in which PolicyFilter method they
	 * call; adding another means copying this pattern with its own methodName string.
	 */
	public void addUserAttrib1(int op, String value) throws PolicyStorageException
	{
	    String methodName = "addUserAttrib1";
	    logger.entry(CLASSNAME, methodName, new Object[] {new Integer(op), value});

		policyFilter.addUserAttrib1(op, value);

		logger.exit(CLASSNAME, methodName);
	}

	public void addUserAttrib2(int op, String value) throws PolicyStorageException
	{
	    String methodName = "addUserAttrib2";
	    logger.entry(CLASSNAME, methodName, new Object[] {new Integer(op), value});

		policyFilter.addUserAttrib2(op, value);

		logger.exit(CLASSNAME, methodName);
	}

	public void addUserAttrib3(int op, String value) throws PolicyStorageException
	{
	    String methodName = "addUserAttrib3";
	    logger.entry(CLASSNAME, methodName, new Object[] {new Integer(op), value});

		policyFilter.addUserAttrib3(op, value);

		logger.exit(CLASSNAME, methodName);
	}

	public void addUserAttrib4(int op, String value) throws PolicyStorageException
	{
	    String methodName = "addUserAttrib4";
	    logger.entry(CLASSNAME, methodName, new Object[] {new Integer(op), value});

		policyFilter.addUserAttrib4(op, value);

		logger.exit(CLASSNAME, methodName);
	}

	public void addUserAttrib5(int op, String value) throws PolicyStorageException
	{
	    String methodName = "addUserAttrib5";
	    logger.entry(CLASSNAME, methodName, new Object[] {new Integer(op), value});

		policyFilter.addUserAttrib5(op, value);

		logger.exit(CLASSNAME, methodName);
	}

	public void addUserAttrib6(int op, String value) throws PolicyStorageException
	{
	    String methodName = "addUserAttrib6";
	    logger.entry(CLASSNAME, methodName, new Object[] {new Integer(op), value});

		policyFilter.addUserAttrib6(op, value);

		logger.exit(CLASSNAME, methodName);
	}

	public void addUserAttrib7(int op, String value) throws PolicyStorageException
	{
	    String methodName = "addUserAttrib7";
	    logger.entry(CLASSNAME, methodName, new Object[] {new Integer(op), value});

		policyFilter.addUserAttrib7(op, value);

		logger.exit(CLASSNAME, methodName);
	}

	/**
	 * Returns the live internal filter rather than a copy, so conditions added to this
	 * TemplateFilter afterwards are visible through the returned reference; package-private, so
	 * only classes in this package can reach it.
	 */
	PolicyFilter getPolicyFilter()
	{
		return policyFilter;
	}

	public String toString()
	{
		// Output is exactly PolicyFilter's text, with nothing marking it as a template filter.
		return policyFilter.toString();
	}
}
