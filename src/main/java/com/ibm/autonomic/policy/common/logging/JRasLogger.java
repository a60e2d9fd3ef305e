/*
 * Adapts the policy logging calls to a pair of JRas loggers: a trace logger for entry, exit and
 * trace records, and a message logger for keyed info, warning, error and exception messages. Both
 * loggers are supplied once by the package-private constructor and held for the object's life,
 * while the perf output also uses a performance file and date formatter inherited from
 * PolicyLogger. The entry, exit, trace and perf methods first test an is...Enabled check against a
 * JRas type mask, whereas the message methods write unconditionally. Overloads taking a Situation
 * drop it and forward to the matching overload without one.
 */
package com.ibm.autonomic.policy.common.logging;

import com.ibm.autonomic.policy.common.ex.TranslatableException;
import com.ibm.ras.RASIMessageLogger;
import com.ibm.ras.RASITraceLogger;

import java.util.Date;

/**
 * The Policy Logger interface which writes to the JRas logger.
 *
 */
public class JRasLogger extends PolicyLogger {
    static final String COPYRIGHT_NOTICE_JRasLogger =
            "(C) Copyright Example Corp. 2004, 2005";

    static final String CMVC_ID_JRasLogger =
            "$Header: /cvsroot/pmac/core/src/com/ibm/autonomic/policy/common/logging/JRasLogger.java,v 1.2.4.1 2006/05/16 12:41:24 devuser Exp $";

    static final String VERSION_JRasLogger =
            "File version $Revision: 1.2.4.1 $, last changed $Date: 2006/05/16 12:41:24 $";

    /** JRas trace logger */
    private RASITraceLogger _traceLogger = null;
    /** JRas message logger */
    private RASIMessageLogger _messageLogger = null;

    /**
     * Instantiates a new JRas logger.
     *
     * @param messageLogger the message logger
     * @param traceLogger the trace logger
     */
    JRasLogger(RASIMessageLogger messageLogger, RASITraceLogger traceLogger) {
        super();
        // Neither logger is null-checked here, and each logging method dereferences one of them,
        // so both must be non-null for calls to succeed.
        _messageLogger = messageLogger;
        _traceLogger = traceLogger;
    }

    /* (non-Javadoc)
     * @see com.ibm.autonomic.policy.common.logging.IPolicyLogger#entry(java.lang.Object, java.lang.String)
     */
    public void entry(Object clientInstance, String methodName) {
        // Entry records use type mask 4, and the same mask gates them through isEntryEnabled, so
        // disabling that type on the trace logger silences all entry and exit tracing.
        if (isEntryEnabled()) {
            _traceLogger.entry(4L, getClassname(clientInstance), methodName);
        }
    }

    /* (non-Javadoc)
     * @see com.ibm.autonomic.policy.common.logging.IPolicyLogger#entry(java.lang.Object, java.lang.String, java.lang.Object[])
     */
    public void entry(Object clientInstance, String methodName, Object[] parameters) {
        if (isEntryEnabled()) {
            _traceLogger.entry(4L, getClassname(clientInstance), methodName, parameters);
        }
    }

    /* (non-Javadoc)
     * @see com.ibm.autonomic.policy.common.logging.IPolicyLogger#exit(java.lang.Object, java.lang.String)
     */
    public void exit(Object clientInstance, String methodName) {
        // Gated on isEntryEnabled rather than isExitEnabled; both test mask 4, so the outcome is
        // the same.
        if (isEntryEnabled()) {
            _traceLogger.exit(4L, getClassname(clientInstance), methodName);
        }
    }

    /* (non-Javadoc)
     * @see com.ibm.autonomic.policy.common.logging.IPolicyLogger#exit(java.lang.Object, java.lang.String, java.lang.Object)
     */
    public void exit(Object clientInstance, String methodName, Object returnValue) {
        if (isEntryEnabled()) {
            _traceLogger.exit(4L, getClassname(clientInstance), methodName, returnValue);
        }
    }

    /* (non-Javadoc)
     * @see com.ibm.autonomic.policy.common.logging.IPolicyLogger#exitError(java.lang.Object, java.lang.String, java.lang.Object)
     */
    public void exitError(Object clientInstance, String methodName, Object returnValue) {
        if (isEntryEnabled()) {
            // The error marker is written before the exit record that carries the return value, so
            // it precedes the exit in the trace output.
            _traceLogger.trace(4L, getClassname(clientInstance), methodName, "Exiting with ERROR");
            _traceLogger.exit(4L, getClassname(clientInstance), methodName, returnValue);
        }
    }

    /* (non-Javadoc)
     * @see com.ibm.autonomic.policy.common.logging.IPolicyLogger#exitError(java.lang.Object, java.lang.String, java.lang.Exception)
     */
    public void exitError(Object clientInstance, String methodName, Exception exception) {
        if (isEntryEnabled()) {
            // The marker and the exception record use mask 16 while the closing exit uses mask 4,
            // and that exit carries no return value.
            _traceLogger.trace(16L, getClassname(clientInstance), methodName, "Exiting with ERROR");
            _traceLogger.exception(16L, getClassname(clientInstance), methodName, exception);
            _traceLogger.exit(4L, getClassname(clientInstance), methodName);
        }
    }

    /* (non-Javadoc)
     * @see com.ibm.autonomic.policy.common.logging.IPolicyLogger#exitError(java.lang.Object, java.lang.String)
     */
    public void exitError(Object clientInstance, String methodName) {
        if (isEntryEnabled()) {
            _traceLogger.trace(16L, getClassname(clientInstance), methodName, "Exiting with ERROR");
            _traceLogger.exit(4L, getClassname(clientInstance), methodName);
        }
    }

    public void trace(Severity severity, Object clientInstance, String methodName, String text) {
        // The severity only reaches isTraceEnabled, which ignores it, so every severity is written
        // the same way, at mask 16.
        if (isTraceEnabled(severity)) {
            _traceLogger.trace(16L, getClassname(clientInstance), methodName, text);
        }
    }

    public void trace(Severity severity, Object clientInstance, String methodName, String text,
            Exception exception) {
        if (isTraceEnabled(severity)) {
            // Two records result, the text first and then the exception, both at mask 16 under the
            // same class and method names.
            _traceLogger.trace(16L, getClassname(clientInstance), methodName, text);
            _traceLogger.exception(16L, getClassname(clientInstance), methodName, exception);
        }
    }

    /* (non-Javadoc)
     * @see com.ibm.autonomic.policy.common.logging.IPolicyLogger#perf(java.lang.Object, java.lang.String, java.lang.String)
     */
    public void perf(Object clientInstance, String methodName, String text) {
        // The trace copy and the performance-file line are independent: either, both or neither
        // may be written, depending on mask 16 and on whether a performance file is set.
        if (isTraceLevel1Enabled()) {
            _traceLogger.trace(16L, getClassname(clientInstance), methodName, text);
        }
        if (isPerfEnabled()) {
            // The thread is identified by the hex of its hashCode, e.g. a hashCode of 255 gives
            // ff; this is not the thread id, and two threads can produce the same value.
            String threadId = Integer.toHexString(Thread.currentThread().hashCode());
            StringBuffer sb = new StringBuffer();
            // Builds one line such as "[<time>] ff <class> P > run: started" followed by the
            // platform line separator; the time layout comes from the inherited
            // _performanceDateFormatter.
            sb.append("[").append(_performanceDateFormatter.format(new Date())).append("] ").append(threadId).append(" ").append(getClassname(clientInstance)).append(" P > ").append(methodName).append(": ").append(text).append(System.getProperty("line.separator"));
            // print is used because the separator was already appended above; println would add a
            // second one.
            _performanceLogFile.print(sb.toString());
        }
    }

    /* (non-Javadoc)
     * @see com.ibm.autonomic.policy.common.logging.IPolicyLogger#info(java.lang.Object, java.lang.String, java.lang.String, com.ibm.autonomic.policy.common.logging.Situation)
     */
    public void info(Object clientInstance, String methodName, String messageKey, Situation situation) {
        info(clientInstance, methodName, messageKey);
    }

    /* (non-Javadoc)
     * @see com.ibm.autonomic.policy.common.logging.IPolicyLogger#info(java.lang.Object, java.lang.String, java.lang.String, com.ibm.autonomic.policy.common.logging.Situation, java.lang.Object[])
     */
    public void info(Object clientInstance, String methodName, String messageKey, Situation situation,
            Object[] messageArgs) {
        info(clientInstance, methodName, messageKey, messageArgs);
    }

    /* (non-Javadoc)
     * @see com.ibm.autonomic.policy.common.logging.IPolicyLogger#warn(java.lang.Object, java.lang.String, java.lang.String, com.ibm.autonomic.policy.common.logging.Situation)
     */
    public void warn(Object clientInstance, String methodName, String messageKey, Situation situation) {
        warn(clientInstance, methodName, messageKey);
    }

    /* (non-Javadoc)
     * @see com.ibm.autonomic.policy.common.logging.IPolicyLogger#warn(java.lang.Object, java.lang.String, java.lang.String, com.ibm.autonomic.policy.common.logging.Situation, java.lang.Object[])
     */
    public void warn(Object clientInstance, String methodName, String messageKey, Situation situation,
            Object[] messageArgs) {
        warn(clientInstance, methodName, messageKey, messageArgs);
    }

    /* (non-Javadoc)
     * @see com.ibm.autonomic.policy.common.logging.IPolicyLogger#warn(java.lang.Object, java.lang.String, java.lang.String, com.ibm.autonomic.policy.common.logging.Situation, java.lang.Object[], java.lang.Exception)
     */
    public void warn(Object clientInstance, String methodName, String messageKey, Situation situation,
            Object[] messageArgs, Exception exception) {
        warn(clientInstance, methodName, messageKey, messageArgs, exception);
    }

    /* (non-Javadoc)
     * @see com.ibm.autonomic.policy.common.logging.IPolicyLogger#error(java.lang.Object, java.lang.String, java.lang.String, com.ibm.autonomic.policy.common.logging.Situation)
     */
    public void error(Object clientInstance, String methodName, String messageKey, Situation situation) {
        error(clientInstance, methodName, messageKey);
    }

    /* (non-Javadoc)
     * @see com.ibm.autonomic.policy.common.logging.IPolicyLogger#error(java.lang.Object, java.lang.String, java.lang.String, com.ibm.autonomic.policy.common.logging.Situation, java.lang.Object[])
     */
    public void error(Object clientInstance, String methodName, String messageKey, Situation situation,
            Object[] messageArgs) {
        error(clientInstance, methodName, messageKey, messageArgs);
    }

    /* (non-Javadoc)
     * @see com.ibm.autonomic.policy.common.logging.IPolicyLogger#error(java.lang.Object, java.lang.String, java.lang.String, com.ibm.autonomic.policy.common.logging.Situation, java.lang.Object[], java.lang.Exception)
     */
    public void error(Object clientInstance, String methodName, String messageKey, Situation situation,
            Object[] messageArgs, Exception exception) {
        error(clientInstance, methodName, messageKey, messageArgs, exception);
    }

    /* (non-Javadoc)
     * @see com.ibm.autonomic.policy.common.logging.IPolicyLogger#exception(java.lang.Object, java.lang.String, java.lang.Exception)
     */
    public void exception(Object clientInstance, String methodName, Exception exception) {
        // Unlike exitError, this goes to the message logger at mask 4 and is not gated by any
        // enabled check.
        _messageLogger.exception(4L, getClassname(clientInstance), methodName, exception);
    }

    /* (non-Javadoc)
     * @see com.ibm.autonomic.policy.common.logging.IPolicyLogger#isEntryEnabled()
     */
    public boolean isEntryEnabled() {
        // Mask 4 is the type used by every entry and exit call above, so this decides whether any
        // of them write.
        return _traceLogger.isLoggable(4L);
    }

    /* (non-Javadoc)
     * @see com.ibm.autonomic.policy.common.logging.IPolicyLogger#isExitEnabled()
     */
    public boolean isExitEnabled() {
        return _traceLogger.isLoggable(4L);
    }

    /* (non-Javadoc)
     * @see com.ibm.autonomic.policy.common.logging.IPolicyLogger#isTraceEnabled(com.ibm.autonomic.policy.common.logging.Severity)
     */
    public boolean isTraceEnabled(Severity severity) {
        // Severity is ignored and the mask 16L that trace() writes with is tested.
        return _traceLogger.isLoggable(16L);
    }

    /* (non-Javadoc)
     * @see com.ibm.autonomic.policy.common.logging.IPolicyLogger#isTraceLevel1Enabled()
     */
    public boolean isTraceLevel1Enabled() {
        // Levels 1, 2 and 3 all test mask 16, so they are enabled or disabled together and also
        // match isTraceEnabled.
        return _traceLogger.isLoggable(16L);
    }

    /* (non-Javadoc)
     * @see com.ibm.autonomic.policy.common.logging.IPolicyLogger#isTraceLevel2Enabled()
     */
    public boolean isTraceLevel2Enabled() {
        return _traceLogger.isLoggable(16L);
    }

    /* (non-Javadoc)
     * @see com.ibm.autonomic.policy.common.logging.IPolicyLogger#isTraceLevel3Enabled()
     */
    public boolean isTraceLevel3Enabled() {
        return _traceLogger.isLoggable(16L);
    }

    /* (non-Javadoc)
     * @see com.ibm.autonomic.policy.common.logging.IPolicyLogger#isTraceEventEnabled()
     */
    public boolean isTraceEventEnabled() {
        // Mask 32 is tested here, but no method in this class writes with that mask.
        return _traceLogger.isLoggable(32L);
    }

    /* (non-Javadoc)
     * @see com.ibm.autonomic.policy.common.logging.IPolicyLogger#isPerfEnabled()
     */
    public boolean isPerfEnabled() {
        // Performance output depends only on whether a performance file has been set, not on any
        // JRas mask.
        if(_performanceLogFile == null) {
            return false;
        }
        return true;
    }

    /* (non-Javadoc)
     * @see com.ibm.autonomic.policy.common.logging.PolicyLogger#emitTranslatableExceptionMessage(java.lang.Object, java.lang.String, com.ibm.autonomic.policy.common.logging.Severity, com.ibm.autonomic.policy.common.ex.TranslatableException)
     */
    public void emitTranslatableExceptionMessage(Object clientInstance, String methodName, Severity severity,
            TranslatableException translatableException) {
        // Maps severity to a message type: MSG_ERROR gives 4, MSG_WARN gives 2, anything else
        // gives 1, and a null severity throws NullPointerException at this equals call. The key,
        // message file and arguments all come from the exception rather than from this logger's
        // own message file.
        if(severity.equals(Severity.MSG_ERROR)) {                    
            _messageLogger.msg(4L,
                    getClassname(clientInstance), 
                    methodName, 
                    translatableException.getMessageKey(), 
                    translatableException.getMessageFile(),
                    translatableException.getMessageArgs());
        }
        else if(severity.equals(Severity.MSG_WARN)) {
            _messageLogger.msg(2L,
                    getClassname(clientInstance), 
                    methodName, 
                    translatableException.getMessageKey(), 
                    translatableException.getMessageFile(),
                    translatableException.getMessageArgs());
        }
        else { // Default to INFO
            _messageLogger.msg(1L,
                    getClassname(clientInstance), 
                    methodName, 
                    translatableException.getMessageKey(), 
                    translatableException.getMessageFile(),
                    translatableException.getMessageArgs());
        }
    }

    public void info(Object clientInstance, String methodName, String messageKey) {
        // Writes the message at type 1 and then a trace record at type 1 with the same key and
        // message file, so the key also appears in the trace stream.
        _messageLogger.msg(1L, getClassname(clientInstance), methodName, messageKey, _messageLogger.getMessageFile());
        _traceLogger.trace(1L, getClassname(clientInstance), methodName, messageKey, _messageLogger.getMessageFile());
    }

    public void info(Object clientInstance, String methodName, String messageKey, Object[] messageArgs) {
        _messageLogger.msg(1L, getClassname(clientInstance), methodName, messageKey,
                _messageLogger.getMessageFile(), messageArgs);
        // With arguments, the second record is a textMessage on the message logger rather than a
        // trace record, so both records go to the message logger.
        _messageLogger.textMessage(1L, getClassname(clientInstance), methodName,
                messageKey, _messageLogger.getMessageFile(), messageArgs);
    }

    public void warn(Object clientInstance, String methodName, String messageKey) {
        // Two records at type 2, a msg and a textMessage, both on the message logger and both
        // using its own message file.
        _messageLogger.msg(2L, getClassname(clientInstance), methodName, messageKey, _messageLogger.getMessageFile());
        _messageLogger.textMessage(2L, getClassname(clientInstance),
                methodName, messageKey, _messageLogger.getMessageFile());
    }

    public void warn(Object clientInstance, String methodName, String messageKey, Object[] messageArgs) {
        _messageLogger.msg(2L, getClassname(clientInstance), methodName, messageKey,
                _messageLogger.getMessageFile(), messageArgs);
        _messageLogger.textMessage(2L, getClassname(clientInstance), methodName,
                messageKey, _messageLogger.getMessageFile(), messageArgs);
    }

    public void warn(Object clientInstance, String methodName, String messageKey, Object[] messageArgs, Exception exception) {
        _messageLogger.msg(2L, getClassname(clientInstance), methodName, messageKey,
                _messageLogger.getMessageFile(), messageArgs, exception);
        // Only the msg record carries the exception; the textMessage repeats the key and arguments
        // without it.
        _messageLogger.textMessage(2L, getClassname(clientInstance), methodName,
                messageKey, _messageLogger.getMessageFile(), messageArgs);
    }

    public void error(Object clientInstance, String methodName, String messageKey) {
        _messageLogger.msg(4L, getClassname(clientInstance), methodName, messageKey, _messageLogger.getMessageFile());
        // The three-argument error also traces the key at mask 2048, after the message record at
        // type 4.
        _traceLogger.trace(2048L, getClassname(clientInstance), methodName,
                messageKey, _messageLogger.getMessageFile());
    }

    public void error(Object clientInstance, String methodName, String messageKey, Object[] messageArgs) {
        // Unlike the three-argument form, this overload writes only the message record and makes
        // no trace copy.
        _messageLogger.msg(4L, getClassname(clientInstance), methodName, messageKey,
                _messageLogger.getMessageFile(), messageArgs);
    }

    public void error(Object clientInstance, String methodName, String messageKey, Object[] messageArgs, Exception exception) {
        // The exception travels with the type 4 message record, and nothing is sent to the trace
        // logger.
        _messageLogger.msg(4L, getClassname(clientInstance), methodName, messageKey,
                _messageLogger.getMessageFile(), messageArgs, exception);
    }
}
