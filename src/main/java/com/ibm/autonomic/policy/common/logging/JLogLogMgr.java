/*
 * Builds a JLog-backed IPolicyLogger for a client class, pairing a message logger with a trace
 * logger named after the class's package. The class name is used when the class has no package.
 * Each call makes a new pair, stamps the component and the shared performance log file on it, and
 * returns it. The five-argument overload ignores the package and CBE file it is given.
 */
package com.ibm.autonomic.policy.common.logging;

import com.ibm.log.PDLogger;

/**
 * Log manager handing out JLog message and trace loggers, one pair per package.
 */
public class JLogLogMgr extends PolicyLogMgr {

    public IPolicyLogger getLogger(Class clientClass, String componentName, String messageFileName) {
        // A class with no package falls back to its full class name for the logger names.
        String packageName = clientClass.getPackage() == null ? clientClass.getName() : clientClass.getPackage().getName();
        PolicyLogger logger = new JLogLogger(new PDLogger("message." + packageName, messageFileName, false),
                new PDLogger("trace." + packageName, messageFileName, true));
        logger.setComponent(componentName);
        logger.setPerformanceLogFile(_performanceLogFile);
        return logger;
    }

    /** As the callers pass them: class, component, message file, package, CBE situations file. */
    public IPolicyLogger getLogger(Class clientClass, String componentName, String messageFileName,
            String packageName, String cbeFile) {
        // The given package and CBE file are ignored; the names always come from clientClass.
        return getLogger(clientClass, componentName, messageFileName);
    }
}
