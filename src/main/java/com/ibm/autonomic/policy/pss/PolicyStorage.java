/*
 * Chooses and instantiates, by reflection, the storage-service implementations for policies,
 * non-policy data and templates, based on two configuration properties. Each public factory first
 * asks getImplementationType, which reads PES_ENGINE and PES_STORAGE through ConfigInfo, validates
 * them and reduces them to one of three implementation names: lfs, jdbc or ejb. The factory then
 * loads the class named for that implementation and builds it, either through its no-argument
 * constructor or by passing a boolean to its first declared constructor. The reflective failures
 * each factory catches are logged and rethrown as a PolicyStorageException. The class keeps no
 * state besides its logger and constants.
 */
package com.ibm.autonomic.policy.pss;

import com.ibm.autonomic.policy.common.ConfigInfo;
import com.ibm.autonomic.policy.common.ex.ConfigInfoException;
import com.ibm.autonomic.policy.common.logging.IPolicyLogger;
import com.ibm.autonomic.policy.common.logging.Situation;

import java.lang.reflect.Constructor;
import java.lang.reflect.InvocationTargetException;

/**
 * Static factory only: the private constructor blocks instances, and every entry point is a static
 * create method.
 */
public class PolicyStorage {

	static final String COPYRIGHT_NOTICE_PolicyStorage = "(C) Copyright Example Corp. 2004, 2005";
	static final String CMVC_ID_PolicyStorage = "$Header: /cvsroot/pmac/pssbroker/src/com/ibm/autonomic/policy/pss/PolicyStorage.java,v 1.2 2005/05/13 18:11:17 devuser Exp $";
	static final String VERSION_PolicyStorage = "File version $Revision: 1.2 $, last changed $Date: 2005/05/13 18:11:17 $";
	/**
	 * Passed to every logger call in this class as the source of its entry, exit and error
	 * records.
	 */
	private static final String CLASSNAME = PolicyStorage.class
			.getName();

	// /////////////////////////////////////////////////////////////////////////////
	// //
	// Main Data
	// //
	// /////////////////////////////////////////////////////////////////////////////

	private static IPolicyLogger logger = PSSLogger.getLogger();

	/**
	 * Accepted values of the PES_ENGINE property, compared after trimming and ignoring case.
	 */
	private static final String LOCAL_PES_ENGINE = "local";
	private static final String EJB_PES_ENGINE = "ejb";
	/**
	 * Accepted values of the PES_STORAGE property, also trimmed and compared ignoring case.
	 */
	private static final String FILE_SYSTEM_STORAGE = "file_system";
	private static final String DATABASE_STORAGE = "database";
	/**
	 * Implementation names returned by getImplementationType and tested by the create methods; lfs
	 * covers file-system storage under either engine.
	 */
	private static final String LFS_IMPLEMENTATION = "lfs";
	/**
	 * Implementation type name for the ejb implementation.
	 */
	private static final String EJB_IMPLEMENTATION = "ejb";
	
	/**
	 * Returned only for the local engine combined with database storage.
	 */
	private static final String JDBC_IMPLEMENTATION = "jdbc";
	
	/**
	 * Fully qualified names loaded with Class.forName; a wrong name here surfaces only at run
	 * time, as a ClassNotFoundException wrapped in PolicyStorageException.
	 */
	private static final String LOCAL_POLICY_MANAGER_SERVICE_CLASS = 
		"com.ibm.autonomic.policy.pss.LocalPolicyManagerService";
	private static final String LOCAL_POLICY_SERVICE_CLASS = 
		"com.ibm.autonomic.policy.pss.LocalPolicyService";
	private static final String DB_POLICY_MANAGER_SERVICE_CLASS = 
		"com.ibm.autonomic.policy.pss.DatabasePolicyManagerService";
	private static final String DB_POLICY_SERVICE_CLASS = 
		"com.ibm.autonomic.policy.pss.DatabasePolicyService";
	private static final String JDBC_POLICY_MANAGER_SERVICE_CLASS = 
		"com.ibm.autonomic.policy.pss.DirectJDBCPolicyManagerService";
	private static final String JDBC_POLICY_SERVICE_CLASS = 
		"com.ibm.autonomic.policy.pss.DirectJDBCPolicyService";
	private static final String DB_NON_POLICY_MANAGER_SERVICE_CLASS = 
		"com.ibm.autonomic.policy.pss.DatabaseNonPolicyManagerService";
	private static final String LOCAL_NON_POLICY_MANAGER_SERVICE_CLASS = 
		"com.ibm.autonomic.policy.pss.LocalNonPolicyManagerService";
	private static final String JDBC_NON_POLICY_MANAGER_SERVICE_CLASS = 
		"com.ibm.autonomic.policy.pss.DirectJDBCNonPolicyManagerService";
	/**
	 * The template manager names point to the same classes as the policy manager ones.
	 * createTemplateManagerService differs by passing false rather than true to the constructor.
	 * For lfs it builds the same no-argument class, which must therefore also be castable to
	 * TemplateManagerService.
	 */
	private static final String DB_TEMPLATE_MANAGER_SERVICE_CLASS = 
		"com.ibm.autonomic.policy.pss.DatabasePolicyManagerService";
	private static final String LOCAL_TEMPLATE_MANAGER_SERVICE_CLASS = 
		"com.ibm.autonomic.policy.pss.LocalPolicyManagerService";
	private static final String JDBC_TEMPLATE_MANAGER_SERVICE_CLASS = 
		"com.ibm.autonomic.policy.pss.DirectJDBCPolicyManagerService";

	private PolicyStorage() {
		// private constructor, no instances
	}

	/**
	 * This method is used to get the implementation type of the PES. Used
	 * internally, not intended to be used outside this class.
	 * 
	 * @return the implementation type
	 */
	private static String getImplementationType()
			throws PolicyStorageException {

		String methodName = "getImplementationType";

		String pesEngine = null;
		String pesEngineClass = null;
		String pesStorage = null;
		ConfigInfo configInfo;

		// A configuration that cannot be loaded stops here with ERROR_LOADING_CONFIGURATION_FILE,
		// before either property is read.
		try {
			configInfo = ConfigInfo.getInstance();
		} catch (ConfigInfoException e) {
			logger.error(CLASSNAME, methodName,
					"ERROR_LOADING_CONFIGURATION_FILE", Situation.START);
			PolicyStorageException ex = new PolicyStorageException(
					1,
					"ERROR_LOADING_CONFIGURATION_FILE", e);
			logger.exitError(CLASSNAME, methodName, ex);
			throw ex;
		}

		// get PES_ENGINE property value from configuration file
		try {
			pesEngine = configInfo.getProperty("PES_ENGINE");
		} catch (ConfigInfoException e) {
			Object[] msgArgs = { pesEngine };
			logger.error(CLASSNAME, methodName, "INVALID_PES_ENGINE",
					Situation.START, msgArgs);
			PolicyStorageException ex = new PolicyStorageException(
					1, "INVALID_PES_ENGINE",
					msgArgs, e);
			logger.exitError(CLASSNAME, methodName, ex);
			throw ex;
		}

		// check whether the PES engine value is valid
		if ((pesEngine == null) || (pesEngine.length() == 0)
				|| (!pesEngine.trim().equalsIgnoreCase(LOCAL_PES_ENGINE) &&
				   (!pesEngine.trim().equalsIgnoreCase(EJB_PES_ENGINE)))) {

			// Reached for null, empty or unknown values, and also for whitespace only: three
			// spaces pass the length test but trim to empty and match neither accepted name.
			Object[] msgArgs = { pesEngine };
			logger.error(CLASSNAME,	methodName, "INVALID_PES_ENGINE",
					Situation.START, msgArgs);
			
			PolicyStorageException ex = new PolicyStorageException(
					1, "INVALID_PES_ENGINE",
					msgArgs);
			logger.exitError(CLASSNAME, methodName, ex);
			
			throw ex;
		}

		// get PES_STORAGE property value from configuration file
		try {
			pesStorage = configInfo.getProperty("PES_STORAGE");
		} catch (ConfigInfoException e) {
			Object[] msgArgs = { pesStorage };
			logger.error(CLASSNAME, methodName, "INVALID_PES_STORAGE",
					Situation.START, msgArgs);
			PolicyStorageException ex = new PolicyStorageException(
					1, "INVALID_PES_STORAGE",
					msgArgs, e);
			logger.exitError(CLASSNAME, methodName, ex);
			throw ex;
		}

		// check whether the PES_STORAGE value is valid
		if ((pesStorage == null) || (pesStorage.length() == 0)
				|| (!pesStorage.trim().equalsIgnoreCase(FILE_SYSTEM_STORAGE) &&
				    (!pesStorage.trim().equalsIgnoreCase(DATABASE_STORAGE)))) {

			// Same rule as for PES_ENGINE: a value such as files is rejected here, while "
			// Database " is accepted and trimmed below.
			Object[] msgArgs = { pesStorage };
			logger.error(CLASSNAME, methodName, "INVALID_PES_STORAGE",
					Situation.START, msgArgs);
			PolicyStorageException ex = new PolicyStorageException(
					1, "INVALID_PES_STORAGE",
					msgArgs);
			logger.exitError(CLASSNAME, methodName, ex);
			throw ex;
		}

		// working now with valid values
		pesEngine = pesEngine.trim();
		// The checks above trimmed only temporary copies, so both values are trimmed again before
		// mapping; the comparisons below still ignore case.
		pesStorage = pesStorage.trim();

		// Maps the four valid pairs to three names: local with file_system and ejb with
		// file_system give lfs, and local with database gives jdbc. Example: PES_ENGINE " Local "
		// and PES_STORAGE "DATABASE" trim to Local and DATABASE, fail the first test, match the
		// second and return jdbc.
		if (pesEngine.equalsIgnoreCase(LOCAL_PES_ENGINE)
				&& pesStorage.equalsIgnoreCase(FILE_SYSTEM_STORAGE)) {

			return LFS_IMPLEMENTATION;
			
		} else if (pesEngine.equalsIgnoreCase(LOCAL_PES_ENGINE)
				&& pesStorage.equalsIgnoreCase(DATABASE_STORAGE)) {

			return JDBC_IMPLEMENTATION;
		} else if (pesEngine.equalsIgnoreCase(EJB_PES_ENGINE)
				&& pesStorage.equalsIgnoreCase(FILE_SYSTEM_STORAGE)) {

			return LFS_IMPLEMENTATION;
		} else {
			// Only ejb with database can reach here, since validation left no other pair.
			return EJB_IMPLEMENTATION;
		}

	}

	// /////////////////////////////////////////////////////////////////////////////
	// //
	// Major Functions
	// //
	// /////////////////////////////////////////////////////////////////////////////

	/**
	 * This method is used to get a PolicyManagerService instance depending on
	 * implementation.
	 * 
	 * @return Instance of PolicyManagerService
	 * @throws PolicyStorageException
	 */
	public static PolicyManagerService createPolicyManagerService()
	throws PolicyStorageException {
		String methodName = "createPolicyManagerService";
		logger.entry(CLASSNAME, methodName);

		Class serviceClass = null;
		PolicyManagerService service = null;
		try {
			// The implementation type is resolved on every call, so this class caches nothing
			// about the choice. A PolicyStorageException from getImplementationType is logged
			// under that method's name, not this one's.
			String implementationType = getImplementationType();

			if (implementationType.equalsIgnoreCase(EJB_IMPLEMENTATION)) {	
				serviceClass = Class.forName(DB_POLICY_MANAGER_SERVICE_CLASS);
				// The ejb type selects the database-backed manager class, built with true as its
				// only constructor argument. If the first declared constructor does not take one
				// boolean, Constructor.newInstance throws IllegalArgumentException; if it cannot
				// be accessed, it throws IllegalAccessException. Both are caught below.
				Object[] initArgs = new Object[] { Boolean.valueOf(true) };
				// invoke the first declared constructor with a boolean argument
				Constructor[] constructorArray = serviceClass.getDeclaredConstructors();
				service = (PolicyManagerService)constructorArray[0].newInstance(initArgs);
			} else if (implementationType.equalsIgnoreCase(LFS_IMPLEMENTATION)) {
				// lfs sets only the class; service stays null, and the no-argument construction
				// below builds it.
				serviceClass = Class.forName(LOCAL_POLICY_MANAGER_SERVICE_CLASS);
			} else {
				// JDBC implementation
				serviceClass = Class.forName(JDBC_POLICY_MANAGER_SERVICE_CLASS);
				// The jdbc branch follows the same pattern as ejb, with the direct JDBC class and
				// the same true argument.
				Object[] initArgs = new Object[] { Boolean.valueOf(true) };
				// invoke the first declared constructor with a boolean argument
				Constructor[] constructorArray = serviceClass.getDeclaredConstructors();
				service = (PolicyManagerService)constructorArray[0].newInstance(initArgs);
			} 
			// service is already set after the ejb and jdbc branches, so only lfs reaches
			// Class.newInstance. That call needs an accessible no-argument constructor and passes
			// on whatever that constructor throws without wrapping it.
			if (service == null) 
 				service = (PolicyManagerService) serviceClass.newInstance();

		} catch (java.lang.ClassNotFoundException e) {
			// Each catch logs and wraps the cause under its own message key. The service name is
			// the single message argument, so these keys can be shared with
			// createTemplateManagerService.
			Object[] msgArgs = { "PolicyManagerService" };
			logger.error(CLASSNAME, methodName, "MANAGER_SERVICE_CLASS_NOT_FOUND",
					Situation.CREATE, msgArgs);
			PolicyStorageException pse = new PolicyStorageException(
					1, "MANAGER_SERVICE_CLASS_NOT_FOUND",
					msgArgs, e);
			logger.exitError(CLASSNAME, methodName, pse);
			throw pse;
		} catch (java.lang.InstantiationException e) {
			Object[] msgArgs = { "PolicyManagerService" };
			logger.error(CLASSNAME, methodName, "MANAGER_SERVICE_CLASS_INSTANTIATION_ERROR",
					Situation.CREATE, msgArgs);
			PolicyStorageException pse = new PolicyStorageException(
					1, "MANAGER_SERVICE_CLASS_INSTANTIATION_ERROR",
					msgArgs, e);
			logger.exitError(CLASSNAME, methodName, pse);
			throw pse;
		} catch (java.lang.IllegalAccessException e) {
			Object[] msgArgs = { "PolicyManagerService" };
			logger.error(CLASSNAME, methodName, "MANAGER_SERVICE_CLASS_ILLEGAL_ACCESS",
					Situation.CREATE, msgArgs);
			PolicyStorageException pse = new PolicyStorageException(
					1, "MANAGER_SERVICE_CLASS_ILLEGAL_ACCESS",
					msgArgs, e);
			logger.exitError(CLASSNAME, methodName, pse);
			throw pse;
		} catch (java.lang.IllegalArgumentException e) {
			Object[] msgArgs = { "PolicyManagerService" };
			logger.error(CLASSNAME, methodName, "MANAGER_SERVICE_CLASS_ILLEGAL_ARGUMENTS_ERROR",
					Situation.CREATE, msgArgs);
			PolicyStorageException pse = new PolicyStorageException(
					1, "MANAGER_SERVICE_CLASS_ILLEGAL_ARGUMENTS_ERROR",
					msgArgs, e);
			logger.exitError(CLASSNAME, methodName, pse);
			throw pse;
		} catch (InvocationTargetException e) {
			// A PolicyStorageException thrown inside the service constructor is rethrown as it is,
			// unwrapped and without an error record from this method. Any other cause is wrapped
			// under the invocation-target key below.
			if (e.getCause() instanceof PolicyStorageException) {
				throw (PolicyStorageException)e.getCause();
			}
			Object[] msgArgs = { "PolicyManagerService" };
			logger.error(CLASSNAME, methodName, "MANAGER_SERVICE_CLASS_INVOCATION_TARGET_ERROR",
					Situation.CREATE, msgArgs);
			PolicyStorageException pse = new PolicyStorageException(
					1, "MANAGER_SERVICE_CLASS_INVOCATION_TARGET_ERROR",
					msgArgs, e);
			logger.exitError(CLASSNAME, methodName, pse);
			throw pse;
		} 
		logger.exit(CLASSNAME, methodName, service);

		return service;
	}

	/**
	 * This method is used to get a PolicyService instance depending on
	 * implementation.
	 * 
	 * @return Instance of PolicyService
	 */
	public static PolicyService createPolicyService()
			throws PolicyStorageException {
		String methodName = "createPolicyService";
		logger.entry(CLASSNAME, methodName);

		Class serviceClass = null;
		PolicyService service = null;
		try {
			// Every branch here uses the no-argument constructor, so there is no
			// IllegalArgumentException or InvocationTargetException to catch. A ClassCastException
			// from the cast below is not caught and leaves the method unchanged.
			String implementationType = getImplementationType();

			if (implementationType.equalsIgnoreCase(EJB_IMPLEMENTATION)) {
				serviceClass = Class.forName(DB_POLICY_SERVICE_CLASS);
			} else if (implementationType.equalsIgnoreCase(LFS_IMPLEMENTATION)) {
				serviceClass = Class.forName(LOCAL_POLICY_SERVICE_CLASS);
			} else {
				serviceClass = Class.forName(JDBC_POLICY_SERVICE_CLASS);
			}

			service = (PolicyService) serviceClass.newInstance();

		} catch (java.lang.ClassNotFoundException e) {
			// These message keys carry no message arguments, unlike the keys used by the manager
			// factories.
			logger.error(CLASSNAME, methodName, "POLICY_SERVICE_CLASS_NOT_FOUND",
					Situation.CREATE);
			PolicyStorageException pse = new PolicyStorageException(
					1, "POLICY_SERVICE_CLASS_NOT_FOUND",
					e);
			logger.exitError(CLASSNAME, methodName, pse);
			throw pse;
		} catch (java.lang.InstantiationException e) {
			logger.error(CLASSNAME, methodName, "POLICY_SERVICE_CLASS_INSTANTIATION_ERROR",
					Situation.CREATE);
			PolicyStorageException pse = new PolicyStorageException(
					1, "POLICY_SERVICE_CLASS_INSTANTIATION_ERROR",
					e);
			logger.exitError(CLASSNAME, methodName, pse);
			throw pse;
		} catch (java.lang.IllegalAccessException e) {
			logger.error(CLASSNAME, methodName, "POLICY_SERVICE_CLASS_ILLEGAL_ACCESS",
					Situation.CREATE);
			PolicyStorageException pse = new PolicyStorageException(
					1, "POLICY_SERVICE_CLASS_ILLEGAL_ACCESS",
					e);
			logger.exitError(CLASSNAME, methodName, pse);
			throw pse;
		}
		logger.exit(CLASSNAME, methodName, service);

		return service;
	}

	/**
	 * This method is used to get a NonPolicyManagerService instance depending
	 * on implementation.
	 * 
	 * @return Instance of NonPolicyManagerService
	 */
	public static NonPolicyManagerService createNonPolicyManagerService()
			throws PolicyStorageException {
		String methodName = "createNonPolicyManagerService";
		logger.entry(CLASSNAME, methodName);

		Class serviceClass = null;
		NonPolicyManagerService service = null;
		try {
			// Makes the same three-way choice as createPolicyService, over the non-policy manager
			// classes, always through the no-argument constructor.
			String implementationType = getImplementationType();

			if (implementationType.equalsIgnoreCase(EJB_IMPLEMENTATION)) {
				serviceClass = Class.forName(DB_NON_POLICY_MANAGER_SERVICE_CLASS);
			} else if (implementationType.equalsIgnoreCase(LFS_IMPLEMENTATION)) {
				serviceClass = Class.forName(LOCAL_NON_POLICY_MANAGER_SERVICE_CLASS);
			} else {
				serviceClass = Class.forName(JDBC_NON_POLICY_MANAGER_SERVICE_CLASS);
			}
			
			service = (NonPolicyManagerService) serviceClass.newInstance();

		} catch (java.lang.ClassNotFoundException e) {
			// Failures in this method are recorded only through exitError; no separate error
			// record is written before it, unlike the other factories.
			PolicyStorageException pse = new PolicyStorageException(
					1, "NONPOLICY_MANAGER_SERVICE_CLASS_NOT_FOUND",
					e);
			logger.exitError(CLASSNAME, methodName, pse);
			throw pse;
		} catch (java.lang.InstantiationException e) {
			PolicyStorageException pse = new PolicyStorageException(
					1, "NONPOLICY_MANAGER_SERVICE_CLASS_INSTANTIATION_ERROR",
					e);
			logger.exitError(CLASSNAME, methodName, pse);
			throw pse;
		} catch (java.lang.IllegalAccessException e) {
			PolicyStorageException pse = new PolicyStorageException(
					1, "NONPOLICY_MANAGER_SERVICE_CLASS_ILLEGAL_ACCESS",
					e);
			logger.exitError(CLASSNAME, methodName, pse);
			throw pse;
		}
		logger.exit(CLASSNAME, methodName, service);

		return service;
	}
	
	/**
	 * This method is used to get a TemplateManagerService instance depending
	 * on implementation.
	 * 
	 * @return Instance of TemplateManagerService
	 */
	public static TemplateManagerService createTemplateManagerService()
			throws PolicyStorageException {
		String methodName = "createTemplateManagerService";
		logger.entry(CLASSNAME, methodName);

		Class serviceClass = null;
		TemplateManagerService service = null;
		try {
			String implementationType = getImplementationType();

			if (implementationType.equalsIgnoreCase(EJB_IMPLEMENTATION)) {	
				serviceClass = Class.forName(DB_TEMPLATE_MANAGER_SERVICE_CLASS);
				// The construction matches the policy manager's ejb branch, but the boolean passed
				// is false. Because the class constants are the same, this value is all that
				// separates a template manager from a policy manager built for ejb.
				Object[] initArgs = new Object[] { Boolean.valueOf(false) };
				// invoke the first declared constructor with a boolean argument
				Constructor[] constructorArray = serviceClass.getDeclaredConstructors();
				service = (TemplateManagerService)constructorArray[0].newInstance(initArgs);
			} else if (implementationType.equalsIgnoreCase(LFS_IMPLEMENTATION)) {
				serviceClass = Class.forName(LOCAL_TEMPLATE_MANAGER_SERVICE_CLASS);
			} else {
				// JDBC implementation
				serviceClass = Class.forName(JDBC_TEMPLATE_MANAGER_SERVICE_CLASS);
				// The jdbc branch also passes false, with the same class that
				// createPolicyManagerService builds with true.
				Object[] initArgs = new Object[] { Boolean.valueOf(false) };
				// invoke the first declared constructor with a boolean argument
				Constructor[] constructorArray = serviceClass.getDeclaredConstructors();
				service = (TemplateManagerService)constructorArray[0].newInstance(initArgs);
			} 
			// As in createPolicyManagerService, only the lfs branch arrives here with a null
			// service.
			if (service == null) 
 				service = (TemplateManagerService) serviceClass.newInstance();

		} catch (java.lang.ClassNotFoundException e) {
			// The message keys are shared with createPolicyManagerService; the
			// TemplateManagerService argument is what tells the two factories apart in the logs.
			Object[] msgArgs = { "TemplateManagerService" };
			logger.error(CLASSNAME, methodName, "MANAGER_SERVICE_CLASS_NOT_FOUND",
					Situation.CREATE, msgArgs);
			PolicyStorageException pse = new PolicyStorageException(
					1, "MANAGER_SERVICE_CLASS_NOT_FOUND",
					msgArgs, e);
			logger.exitError(CLASSNAME, methodName, pse);
			throw pse;
		} catch (java.lang.InstantiationException e) {
			Object[] msgArgs = { "TemplateManagerService" };
			logger.error(CLASSNAME, methodName, "MANAGER_SERVICE_CLASS_INSTANTIATION_ERROR",
					Situation.CREATE, msgArgs);
			PolicyStorageException pse = new PolicyStorageException(
					1, "MANAGER_SERVICE_CLASS_INSTANTIATION_ERROR",
					msgArgs, e);
			logger.exitError(CLASSNAME, methodName, pse);
			throw pse;
		} catch (java.lang.IllegalAccessException e) {
			Object[] msgArgs = { "TemplateManagerService" };
			logger.error(CLASSNAME, methodName, "MANAGER_SERVICE_CLASS_ILLEGAL_ACCESS",
					Situation.CREATE, msgArgs);
			PolicyStorageException pse = new PolicyStorageException(
					1, "MANAGER_SERVICE_CLASS_ILLEGAL_ACCESS",
					msgArgs, e);
			logger.exitError(CLASSNAME, methodName, pse);
			throw pse;
		} catch (java.lang.IllegalArgumentException e) {
			Object[] msgArgs = { "TemplateManagerService" };
			logger.error(CLASSNAME, methodName, "MANAGER_SERVICE_CLASS_ILLEGAL_ARGUMENTS_ERROR",
					Situation.CREATE, msgArgs);
			PolicyStorageException pse = new PolicyStorageException(
					1, "MANAGER_SERVICE_CLASS_ILLEGAL_ARGUMENTS_ERROR",
					msgArgs, e);
			logger.exitError(CLASSNAME, methodName, pse);
			throw pse;
		} catch (InvocationTargetException e) {
			// As in createPolicyManagerService, a PolicyStorageException raised by the constructor
			// passes through unchanged, and only other causes are wrapped.
			if (e.getCause() instanceof PolicyStorageException) {
				throw (PolicyStorageException)e.getCause();
			}
			Object[] msgArgs = { "TemplateManagerService" };
			logger.error(CLASSNAME, methodName, "MANAGER_SERVICE_CLASS_INVOCATION_TARGET_ERROR",
					Situation.CREATE, msgArgs);
			PolicyStorageException pse = new PolicyStorageException(
					1, "MANAGER_SERVICE_CLASS_INVOCATION_TARGET_ERROR",
					msgArgs, e);
			logger.exitError(CLASSNAME, methodName, pse);
			throw pse;
		} 
		// Reached only when an instance was built. Every failure path above has already thrown
		// after its own exitError, or has passed on an exception unchanged.
		logger.exit(CLASSNAME, methodName, service);

		return service;
	}
}
