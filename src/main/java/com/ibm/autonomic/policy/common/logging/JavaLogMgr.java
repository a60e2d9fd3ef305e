package com.ibm.autonomic.policy.common.logging;

import java.util.logging.ConsoleHandler;
import java.util.logging.FileHandler;
import java.util.logging.Handler;
import java.util.logging.Level;
import java.util.logging.LogManager;
import java.util.logging.Logger;
import java.util.logging.SimpleFormatter;

/**
 * For java.util logging.
 *
 */
public class JavaLogMgr extends PolicyLogMgr {

    static final String COPYRIGHT_NOTICE_JavaLogMgr =
            "(C) Copyright Example Corp. 2004, 2005";

    static final String CMVC_ID_JavaLogMgr =
            "$Header: /cvsroot/pmac/core/src/com/ibm/autonomic/policy/common/logging/JavaLogMgr.java,v 1.2.4.1 2006/05/16 12:41:24 devuser Exp $";

    static final String VERSION_JavaLogMgr =
            "File version $Revision: 1.2.4.1 $, last changed $Date: 2006/05/16 12:41:24 $";

    static {
        // point java.util.logging at this component's configuration file
        System.setProperty("java.util.logging.config.file","java14expressions.properties");
    }
    /**
     * Name prefix of the message loggers.
     */
    protected static final String MSG_PREFIX = "message.";
    /**
     * Name prefix of the trace loggers.
     */
    protected static final String TRACE_PREFIX = "trace.";

    /**
     * Whether the logging configuration file has been read.
     */
    private static boolean configurationRead = false;
    
    /**
     * Gets the logger.
     *
     * @param className the class name
     * @param componentName the component name
     * @param associatedMsgFile the associated msg file
     * @param cbeTemplateFile the cbe template file
     * @param situationPropertyFile the situation property file
     *
     * @return the logger
     */
    public IPolicyLogger getLogger(Class className, String componentName, String associatedMsgFile, String cbeTemplateFile, String situationPropertyFile) {
        
        // cbeTemplateFile and situationPropertyFile are accepted but not used; the result is the
        // same as from the three-argument overload.
        IPolicyLogger pLogger = getLogger(className, componentName, associatedMsgFile);
        
        return pLogger;
    }

    /**
     * Creates and returns our logger interface.
     * 
     * @param className the class name for the logger.
     * @param componentName the name of the component.
     * @param associatedMsgFile the rbg to use associated with the logger.
     * 
     * @return The reference to the policy logger.
     * @see com.ibm.autonomic.policy.common.logging.PolicyLogMgr#getLogger(java.lang.Class, java.lang.String, java.lang.String)
     */
    public IPolicyLogger getLogger(Class className,
            String componentName, String associatedMsgFile) {

        IPolicyLogger pLogger = null;
        // Loggers are named per package, so every class in one package shares the same pair.
        // Without a Package object the class name is used, giving message.Foo and trace.Foo.
        Package classPackage = className.getPackage();
        String packageName = classPackage == null ? null : classPackage.getName();
        // handle simple class case
        if (packageName == null) {
            packageName = className.getName();
        }

        Logger messageLogger = null;
        Logger traceLogger = null;

        try {
            // The file named by java.util.logging.config.file is read once, on the first call.
            // Reading it resets existing loggers and removes their handlers, so later calls leave
            // loggers already returned intact.
            synchronized (JavaLogMgr.class) {
                if (!configurationRead) {
                    LogManager.getLogManager().readConfiguration();
                    configurationRead = true;
                }
            }

            // get uniquely named logger
            messageLogger =
                    Logger.getLogger(
                            MSG_PREFIX + packageName,
                            associatedMsgFile);

            // Logger.getLogger returns the existing logger for a name; asking for a name already
            // tied to a different resource bundle throws IllegalArgumentException, which lands in
            // the catch below.
            traceLogger =
                    Logger.getLogger(
                            TRACE_PREFIX + packageName,
                            associatedMsgFile);

            configureLoggers(messageLogger, traceLogger);

        } catch (Exception e) {

            // a simple exception was raised. see if we can continue on with a limited
            // logging capability.
            messageLogger = getFallbackLogger(
                    MSG_PREFIX + packageName,
                    associatedMsgFile);

            traceLogger = getFallbackLogger(
                            TRACE_PREFIX + packageName,
                            associatedMsgFile);

            configureLoggers(messageLogger, traceLogger);
            // Levels are set here because the configuration was not applied: INFO for messages and
            // ALL for trace.
            messageLogger.setLevel(Level.INFO);
            traceLogger.setLevel(Level.ALL);
            messageLogger
                    .log(
                            Level.SEVERE,
                            new StringBuffer().append(
                                    "Error reading logging configuration:  ").append(
                                    e).toString());

            traceLogger
                    .log(
                            Level.FINE,
                            new StringBuffer().append(
                                    "Error reading logging configuration:  ").append(
                                    e).toString());
        }
        
        // return an initialized logger
        pLogger = new JavaLogger(messageLogger, traceLogger);
    
        // set context before returning to caller.
        ((PolicyLogger) pLogger).setComponent(componentName);
        ((PolicyLogger) pLogger).setPerformanceLogFile(_performanceLogFile);

        traceLogger
                .log(
                        Level.FINE,
                        new StringBuffer().append(
                                "Created message and trace loggers: ").append(
                                messageLogger.getName()).append(" & ").append(
                                traceLogger.getName()).toString());

        // Only the first handler of each logger is named; whether these FINE records appear
        // depends on the trace logger's own level.
        Handler[] handlers = messageLogger.getHandlers();
        traceLogger
                .log(
                        Level.FINE,
                        new StringBuffer().append("Created messageLogger ")
                                .append(messageLogger.getName()).append(" ")
                                .append(messageLogger.getClass()).append(" ")
                                .append(
                                        (handlers != null
                                                && handlers.length > 0 ? handlers[0]
                                                .getClass().getName()
                                                : "no handlers")).append(" ")
                                .append(messageLogger.getLevel()).append(" ")
                                .append(messageLogger.getResourceBundle())
                                .toString());

        handlers = traceLogger.getHandlers();
        traceLogger
                .log(
                        Level.FINE,
                        new StringBuffer().append("Created traceLogger ")
                                .append(traceLogger.getName()).append(" ")
                                .append(traceLogger.getClass()).append(" ")
                                .append(
                                        (handlers != null
                                                && handlers.length > 0 ? handlers[0]
                                                .getClass().getName()
                                                : "no handlers")).append(" ")
                                .append(traceLogger.getLevel()).append(" ")
                                .append(traceLogger.getResourceBundle())
                                .toString());
        return pLogger;

    }

    /**
     * Gets a logger with the bundle, or without it if the bundle cannot be used.
     */
    private static Logger getFallbackLogger(String name, String bundle) {
        try {
            return Logger.getLogger(name, bundle);
        } catch (RuntimeException e) {
            return Logger.getLogger(name);
        }
    }

    /**
     * Attaches our handlers.
     * 
     * @param messageLogger the message logger to initialize.
     * @param traceLogger the trace logger to initialize.
     */
    protected void configureLoggers(Logger messageLogger, Logger traceLogger) {

        // Handlers are added only to a logger that has none, so a repeated call for the same
        // package does not duplicate output.
        if (messageLogger.getHandlers().length == 0) {

            /*
             * ----------------------------------------------------------------
             * Set up message Logging handlers
             * ----------------------------------------------------------------
             */

            // Console
            ConsoleHandler h = new ConsoleHandler();
            h.setFormatter(new SimpleFormatter());
            h.setLevel(Level.INFO);
            messageLogger.addHandler(h);

            // Rotating log file
            FileHandler msg = null;
            try {
                // %g is the generation number. With a limit of 3000 bytes and a count of 3, output
                // rotates through msgACExpressions0.log to msgACExpressions2.log, keeping about
                // 9000 bytes. The path is relative to the working directory.
                msg = new FileHandler("msgACExpressions%g.log", 3000, 3);     
                msg.setLevel(Level.INFO);
                msg.setFormatter(new SimpleFormatter());
                messageLogger.addHandler(msg);
            } catch (Exception e) {
                // A file failure leaves the console handler in place and is reported through the
                // message logger itself.
                e.printStackTrace();
                messageLogger
                        .logp(
                                Level.SEVERE,
                                JavaLogMgr.class.getName(),
                                "getLogger",
                                new StringBuffer().append("Error: ").append(
                                        e.toString()).toString());
            }

        } else {
            Handler[] hs = messageLogger.getHandlers();
            // Prints the class of the first existing handler to standard output; the trace branch
            // has no counterpart.
            System.out.println(hs[0].getClass());
        }

        if (traceLogger.getHandlers().length == 0) {

            /*
             * ----------------------------------------------------------------
             * Set up trace Logging handlers
             * ----------------------------------------------------------------
             */

            // Console
            ConsoleHandler h = new ConsoleHandler();
            h.setFormatter(new SimpleFormatter());
            // Unlike the message branch, this console handler is attached only after the file
            // handler succeeds. If the file cannot be opened, the trace logger gets neither
            // handler.
            h.setLevel(Level.ALL);

            // Rotating log file
            FileHandler trace = null;
            try {
                trace = new FileHandler("traceACExpressions%g.log", 3000, 3);     
                trace.setLevel(Level.ALL);
                trace.setFormatter(new SimpleFormatter());
                traceLogger.addHandler(trace);
                traceLogger.addHandler(h);
            } catch (Exception e) {
                e.printStackTrace();
                // Trace setup errors are reported on the message logger, which has at least a
                // console or an existing handler by this point.
                messageLogger
                        .logp(
                                Level.SEVERE,
                                JavaLogMgr.class.getName(),
                                "getLogger",
                                new StringBuffer().append("Error: ").append(
                                        e.toString()).toString());
            }
        }
    }

}//end class
