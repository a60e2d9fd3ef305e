package com.ibm.autonomic.policy.common.logging;

import com.ibm.autonomic.policy.common.ex.TranslatableException;

/**
 * The Policy Trace and Message logger API.
 * <p>
 * Use <code>IPolicyLogger</code> to record <b>trace</b> and
 * <b>message</b> data for Policy components.
 */
public interface IPolicyLogger {

    /** The source code copyright string. */
    static final String COPYRIGHT_NOTICE_IPolicyLogger = "(C) Copyright Example Systems 2004, 2005";


    /** The source code CMVC Id string. */
    static final String CMVC_ID_IPolicyLogger = "$Header: /cvsroot/pmac/core/src/com/ibm/autonomic/policy/common/logging/IPolicyLogger.java,v 1.2.4.1 2006/05/16 12:26:17 devuser Exp $";


    /** The source code version. */
    static final String VERSION_IPolicyLogger = "File version " 
                                + "$Revision: 1.2.4.1 $" + ", last changed " 
                                + "$Date: 2006/05/16 12:26:17 $";

    // -----------------------------------------------------------------------

    /**
     * Log the entry to a method.
     */
    public void entry(Object that, String method);
    
    /**
     * Log the entry to a method with any parameters.
     */
    public void entry(Object that, String method, Object[] args);

    /**
     * Log the exit from a method.
     */
    public void exit(Object that, String method);
    
    /**
     * Log a normal return from a method
     */
    public void exit(Object that, String method, Object returnValue);

    /**
     * Log a error return from a method
     */
    public void exitError(Object that, String method, Object returnValue);
    
    /**
     * Log a error return from a method via a thrown exception
     */
    public void exitError(Object that, String method, Exception throwable);
    
    /**
     * Log an error return from a method
     */
    public void exitError(Object that, String method);
    
    /**
     * Log an exit from a method with multiple return values
     */
    public void exit(Object that, String method, Object[] returnValues);

    /**
     * Log an exception
     */
    public void exception(Object that, String method, Exception throwable);
   
    /**
     * Log trace information associated with a method at a trace severity level
     * that is one of TRACE_LEVEL1 to TRACE_LEVEL3. Parameters that, method and
     * text identify the trace information, and should identify the current
     * instance and method. Multiple levels correspond to levels of debugging or
     * information provided and are defined in Severity.
     */
    public void trace(Severity severity, Object that, String method, String text);

    /**
     * Log exception trace information associated with a method at a trace
     * severity level that is one of TRACE_LEVEL1 to TRACE_LEVEL3. Parameters
     * that, method and text identify the trace information, and should identify
     * the current instance and method. The nature of the exception is described
     * by ex.  Multiple levels correspond to levels of debugging or information
     * provided and are defined in Severity.
     */
    public void trace(Severity severity, Object that, String method, String text, Exception ex);

    /**
     * Log performance information associated with a method. The 
     * method identifies the method being measured. The text 
     * contains information about the performance measurement.
     * 
     * This method will log the performance event on the debug log (at level 1),
     * and in a performance specific log file.
     * If the performance log file is not specified, only the debug log is written. 
     */
    public void perf(Object that, String method, String text);

    /**
     * Log an informational message identified by msgKey to the message log 
     * and (to MsgLevel.INFO) to the trace log. 
     * The Severity to INFO logs it to the message log as 
     * informational but at a low level.
     */
    public void info(Object that, String method, String msgKey, Situation sit);
    
    /**
     * Log an informational message identified by msgKey to the message log 
     * and (to MsgLevel.INFO) to the trace log, and insert the message parms. 
     * The Severity to INFO logs it to the message log as 
     * informational but at a low level.
     */
    public void info(Object that, String method, String msgKey, Situation sit, Object[] parms);

    /**
     * Log an informational message identified by msgKey to the message log 
     * and (to MsgLevel.INFO) to the trace log. 
     * The Severity to INFO logs it to the message log as 
     * informational but at a low level.
     */
    public void info(Object that, String method, String msgKey);
    
    /**
     * Log an informational message identified by msgKey 
     * to the message log and (to MsgLevel.INFO) to the trace log, 
     * and insert the message parms. The Severity to INFO logs it to 
     * the message log as informational but at a low level.
     */
    public void info(Object that, String method, String msgKey, Object[] parms);

    /**
     * Log a warning message identified by msgKey to the message log and 
     * (to MsgLevel.WARN) to the trace log. 
     * The Severity to WARN logs it as an error condition from which 
     * the component can probably recover.
     */
    public void warn(Object that, String method, String msgKey, Situation sit);
    
    /**
     * Log a warning message identified by msgKey to the message log 
     * and (to MsgLevel.WARN) to the trace log, and insert the message parms. 
     * The Severity to WARN logs it as an error condition from which 
     * the component can probably recover.
     */
    public void warn(Object that, String method, String msgKey, Situation sit, Object[] parms);
    
    /**
     * Log a warning message identified by msgKey to the message log 
     * and (to MsgLevel.WARN) to the trace log, insert the message parms,
     * and include ex in the trace log. 
     * The Severity to WARN logs it as an error condition from which 
     * the component can probably recover.
     */
    public void warn(Object that, String method, String msgKey, Situation sit, Object[] parms, Exception ex);

    /**
     * Log a warning message identified by msgKey to the message log 
     * and (to MsgLevel.WARN) to the trace log. 
     * The Severity to WARN logs it as an error condition from which 
     * the component can probably recover.
     */
    public void warn(Object that, String method, String msgKey);
    
    /**
     * Log a warning message identified by msgKey to the message log 
     * and (to MsgLevel.WARN) to the trace log, and insert the message parms. 
     * The Severity to WARN logs it as an error condition from which 
     * the component can probably recover.
     */
    public void warn(Object that, String method, String msgKey, Object[] parms);
    
    /**
     * Log a warning message identified by msgKey to the message log 
     * and (to MsgLevel.WARN) to the trace log, insert the message parms,
     * and include ex in the trace log. 
     * The Severity to WARN logs it as an error condition from which 
     * the component can probably recover.
     */
    public void warn(Object that, String method, String msgKey, Object[] parms, Exception ex);

    /**
     * Log an error message identified by msgKey to the message log and 
     * (to MsgLevel.ERROR) to the trace log. 
     * The Severity to ERROR logs it to the message log as 
     * an error condition from which the component 
     * probably cannot recover.
     * 
     */
    public void error(Object that, String method, String msgKey, Situation sit);

    /**
     * Log an error message identified by msgKey to the message log 
     * and (to MsgLevel.ERROR) to the trace log, and insert the message parms. 
     * The Severity to ERROR logs it to the message log as 
     * an error condition from which the component 
     * probably cannot recover.
     * 
     */
    public void error(Object that, String method, String msgKey, Situation sit, Object[] parms);
    
    /**
     * Log an error message identified by msgKey to the message log and 
     * (to MsgLevel.ERROR) to the trace log. 
     * The Severity to ERROR logs it to the message log as 
     * an error condition from which the component 
     * probably cannot recover.
     * 
     */
    public void error(Object that, String method, String msgKey);

    /**
     * Log an error message identified by msgKey to the message log 
     * and (to MsgLevel.ERROR) to the trace log, and insert the message parms. 
     * The Severity to ERROR logs it to the message log as 
     * an error condition from which the component 
     * probably cannot recover.
     * 
     */
    public void error(Object that, String method, String msgKey, Object[] parms);

    /**
     * Log an error message identified by msgKey to the message log 
     * and (to MsgLevel.ERROR) to the trace log, insert the message parms,
     * and include ex in the trace log.
     * The Severity to ERROR logs it to the message log as 
     * an error condition from which the component 
     * probably cannot recover.
     * 
     */
    public void error(Object that, String method, String msgKey, Object[] parms, Exception ex);

    /**
     * Log an error message identified by msgKey to the message log 
     * and (to MsgLevel.ERROR) to the trace log, insert the message parms,
     * and include ex in the trace log.
     * The Severity to ERROR logs it to the message log as 
     * an error condition from which the component 
     * probably cannot recover.
     * 
     */
    public void error(Object that, String method, String msgKey, Situation sit, Object[] parms, Exception ex);
    
    /**
     * Emit the message carried by a TranslatableException (its message key,
     * message file and message arguments) at the given severity.
     */
    public void emitTranslatableExceptionMessage(Object that, String method, Severity severity, TranslatableException ex);
    
    /**
     * Does this logger promise to log anything at the given trace level.
     */
    public boolean isTraceEnabled(Severity severity);

    /**
     * Reports whether trace level 1 output would be written, so a caller can skip building trace
     * text that would be thrown away. In the JLog implementation, perf() uses this check alone to
     * decide whether its copy goes to the debug log.
     */
    public boolean isTraceLevel1Enabled();
    
    /**
     * Reports whether trace level 2 output would be written. In the JLog implementation this tests
     * the same level as isTraceEventEnabled, isEntryEnabled and isExitEnabled, so all four give
     * the same answer.
     */
    public boolean isTraceLevel2Enabled();
    
    /**
     * Reports whether trace level 3 output would be written. In the JLog implementation this maps
     * to Level.DEBUG_MAX, the most detailed of the three, so it can be false while levels 1 and 2
     * are on.
     */
    public boolean isTraceLevel3Enabled();
    
    /**
     * Reports whether level 2 trace events would be written. In the JLog implementation it shares
     * its level with isTraceLevel2Enabled rather than having a separate switch.
     */
    public boolean isTraceEventEnabled();
    
    /**
     * Does this logger promise to log entry events.
     */
    public boolean isEntryEnabled();

    /**
     * Does this logger promise to log exit events.
     */
    public boolean isExitEnabled();
    
    /**
     * Does this logger promise to log performance data.
     */
    public boolean isPerfEnabled();
    
    public void setComponent(String component);

    public void setPerformanceLogFile(java.io.PrintStream logFile);

    public void setIsCBEEnabled(boolean isEnabled);

    public boolean isCBEEnabled();

}
