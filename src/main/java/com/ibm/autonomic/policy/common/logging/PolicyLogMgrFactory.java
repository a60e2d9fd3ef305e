package com.ibm.autonomic.policy.common.logging;

/**
 * Logging factory for Policy.<br>
 * JRas is used as the default log manager.<br>
 * If the Java property 'PMAC_USE_JLOG=true' is set, then the RevJLog
 * component will be used.<br>
 * If the Java property 'PMAC_USE_EXTERNAL_LOG_MANAGER' is set, its value is
 * used as the log manager class name.<br>
 * 
 */
public class PolicyLogMgrFactory {

    /**
     * flag for CMVC.
     */
    static final String COPYRIGHT_NOTICE_PolicyLogMgrFactory = "(C) Copyright IBM Corp. 2004, 2005";

    /**
     * flag for CMVC.
     */
    static final String CMVC_ID_PolicyLogMgrFactory = "$Header: /cvsroot/pmac/core/src/com/ibm/autonomic/policy/common/logging/PolicyLogMgrFactory.java,v 1.2.4.1 2005/07/28 11:41:48 devone Exp $";

    /**
     * flag for CMVC.
     */
    static final String VERSION_PolicyLogMgrFactory = "File version $Revision: 1.2.4.1 $, last changed $Date: 2005/07/28 11:41:48 $";

    /**
     * System property for forcing use of RevJLog.
     */
    public static final String USE_JLOG = "PMAC_USE_JLOG";

    /** System property naming an external log manager class. */
    public static final String USE_EXTERNAL_LOG_MANAGER =
        "PMAC_USE_EXTERNAL_LOG_MANAGER";
    /** value of what to expect in jRas class. */
    private static final String JRAS_CLASSNAME =
        "com.ibm.autonomic.policy.common.logging.JRasLogMgr";
    /** value of what to expect in RevJLog class. */
    private static final String JLOG_CLASSNAME =
        "com.ibm.autonomic.policy.common.logging.JLogLogMgr";
    /** for special-cased Java logging on a 1.4 runtime. */
    private static final String JAVALOGGING_CLASSNAME =
        "com.ibm.autonomic.policy.common.logging.JavaLogMgr";

    /** value of what we'd use. */
    private PolicyLogMgr logManager = null;
    /** real instance. */
    private static PolicyLogMgrFactory instance = null;

    /**
     * factory.
     */
    private PolicyLogMgrFactory() {
    }
    /**
     * Returns the configured log manager.
     * @return a log manager
     */
    private PolicyLogMgr getManager() {
        return logManager;
    }

    /**
     * Entry point; lazily creates the factory instance.
     * @return a policy log manager
     */
    public static PolicyLogMgr getLogManager() {
        // The instance is assigned only after setupLogManager() returns, so a caller that finds it
        // non-null always gets a factory whose manager choice has already been made.
        if (instance == null) {
            PolicyLogMgrFactory newInstance = new PolicyLogMgrFactory();
            newInstance.setupLogManager();
            instance = newInstance;
        }

        // This can be null when every attempt to load or construct a manager class failed. The
        // failure is not retried on later calls.
        return instance.getManager();
    }

    /**
     * Chooses and instantiates the log manager class.
     */
    private void setupLogManager() {
        String logManagerClassname = null;

        // since we want to trap the ClassNotFoundException, we have to use
        // Class.forName() instead of calling the constructor.
        // Using no-args newInstance() too.
        boolean runningUnderRmic = false;
        // Order of precedence: the external class name wins, then PMAC_USE_JLOG, then the 1.4
        // special case, then WAS or Bobcat, then the default. Any non-null value, including an
        // empty one, is taken as the class name.
        if (System.getProperty(USE_EXTERNAL_LOG_MANAGER) != null) {
            logManagerClassname = System.getProperty(USE_EXTERNAL_LOG_MANAGER);
        } else if (
            System.getProperty(USE_JLOG) != null
                && System.getProperty(USE_JLOG).toLowerCase().equals("true"))
            {
            // This is reached only when the property equals "true", ignoring case. Values such as
            // "yes" or "1" fall through to the later checks.
            logManagerClassname = JLOG_CLASSNAME;
        } else if (isSpecialCase()) {
            // 1.4 runtime without PolicyConstants available: use java.util.logging.
            logManagerClassname = JAVALOGGING_CLASSNAME;
        } else if (inWAS() || inBobcat()) {
            logManagerClassname = JRAS_CLASSNAME;
        } else {
            // Outside WAS, JRas is still tried first. The flag records that a missing class should
            // fall back to JLog instead of leaving no manager.
            logManagerClassname = JRAS_CLASSNAME;
            runningUnderRmic = true;
        }

        try {
            // see if the user forced jRas and that it is in the classpath
            if (logManagerClassname.equals(JRAS_CLASSNAME)) {
                // This probes for the JRas tracing class without initializing it. When it is
                // absent, the ClassNotFoundException goes to the fallback before JRasLogMgr is
                // ever instantiated.
                Class.forName(
                    "com.ibm.ejs.ras.Tr",
                    false,
                    this.getClass().getClassLoader());
            }
            // The named class needs an accessible no-arg constructor. If it does not implement
            // PolicyLogMgr, the cast throws ClassCastException, which is not caught here.
            logManager =
                (PolicyLogMgr) Class
                    .forName(logManagerClassname)
                    .newInstance();
        } catch (ClassNotFoundException e) {
			try {
                // Only the default path falls back to JLog. A class chosen by property or by
                // environment that cannot be loaded leaves logManager null.
                if (runningUnderRmic) {
                    logManager =
                        (PolicyLogMgr) Class
                            .forName(JLOG_CLASSNAME)
                            .newInstance();
                } else {
                    e.printStackTrace(System.err);
                    logManager = null;
                }
            } catch (ClassNotFoundException cnfe) {
                cnfe.printStackTrace(System.err);
                logManager = null;
            } catch (IllegalAccessException iae) {
                iae.printStackTrace(System.err);
                logManager = null;
            } catch (InstantiationException ie) {
                ie.printStackTrace(System.err);
                logManager = null;
            }
		} catch (IllegalAccessException e) {
            e.printStackTrace(System.err);
			logManager = null;
		} catch (InstantiationException e) {
            e.printStackTrace(System.err);
			logManager = null;
		}
    }

    /**
     * We assume we're in Bobcat if both server.root and was.install.root are
     * set.<br>
     * Technically, one can have these vars set without being there, but
     * we'll ignore that possibility.
     * @return true if likelihood exists that we're in Bobcat's OSGi. 
     */
    private boolean inBobcat() {
        // Both properties must be present. Either one alone is not enough.
        if (null != System.getProperty("server.root")
            && null != System.getProperty("was.install.root"))
            return true;
        return false;
    }
    /**
     * We know we're in WebSphere Application Server if WAS vars are set.<br>
     * Technically, one can have these WAS vars set without being in WAS
     * itself, but we'll ignore that possibility.
     * @return true if likelihood exists that we're in WAS. 
     */
    private boolean inWAS() {
        // Any one of the three properties is enough.
        if (null != System.getProperty("server.root")
            || null != System.getProperty("was.install.root")
            || null != System.getProperty("traceSettingsFile"))
            return true;
        return false;
    }

    /**
     * The Java runtime version is 1.4 AND the PolicyConstants class can't be loaded.
     * @return true if indeed a 1.4 runtime where PolicyConstants can't be loaded.
     */
    private boolean isSpecialCase() {
        // we're a special case if the java runtime version
        // is 1.4 AND loading the PolicyConstants class fails.
        String version = System.getProperty("java.runtime.version");
        // Only runtime versions starting with "1.4" are checked. Every other version, and a
        // missing property, never takes the special case.
        if (null != version && version.startsWith("1.4")) {
            try {
                // A successful load is cached in the static field, so later calls skip it. A
                // failure is not cached, so the load is tried again next time. Catching Throwable
                // covers the NoClassDefFoundError thrown by loadClass.
                if (policyConstantsClass == null) {
                	policyConstantsClass =
						loadClass("com.ibm.autonomic.policy.common.PolicyConstants");
				}
            } catch (Throwable t) {
                return true;
            }
        }
        return false;
    }

    static Class policyConstantsClass;
    /**
     * This turns the checked ClassNotFoundException into a NoClassDefFoundError with the original
     * as cause, so callers need not declare it.
     */
    static Class loadClass(String className) {
		try {
			return Class.forName(className);
		} catch (ClassNotFoundException e) {
			throw (NoClassDefFoundError) new NoClassDefFoundError().initCause(e);
		}
	}
}
