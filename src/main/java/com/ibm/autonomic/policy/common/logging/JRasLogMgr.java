/*
 * Builds a JRas-backed IPolicyLogger for a client class, pairing a message logger with a trace
 * logger named after the class's package. The class name is used when the class has no package.
 * The trace logger is given no message file. Each call makes a new pair, stamps the component and
 * the shared performance log file on it, and returns it. The five-argument overload ignores the
 * package and CBE file.
 */
package com.ibm.autonomic.policy.common.logging;

import com.ibm.ras.RASIMessageLogger;
import com.ibm.ras.RASITraceLogger;

/**
 * Log manager handing out JRas message and trace loggers, one pair per package.
 */
public class JRasLogMgr extends PolicyLogMgr {

    public IPolicyLogger getLogger(Class clientClass, String componentName, String messageFileName) {
        // A class with no package falls back to its full class name for the logger names.
        String packageName = clientClass.getPackage() == null ? clientClass.getName() : clientClass.getPackage().getName();
        PolicyLogger logger = new JRasLogger(new RASIMessageLogger("message." + packageName, messageFileName),
                new RASITraceLogger("trace." + packageName));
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
