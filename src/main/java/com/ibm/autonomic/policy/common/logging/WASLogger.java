package com.ibm.autonomic.policy.common.logging;

import com.ibm.autonomic.policy.common.ex.TranslatableException;
import com.ibm.ejs.ras.Tr;
import com.ibm.ejs.ras.TraceComponent;

import java.io.PrintWriter;
import java.io.StringWriter;
import java.util.Date;

/**
 *
 * Logging wrapper for logical components that utilise IBM's packaged WAS ras
 * functions: e.g. com.ibm.ejs.ras.Tr
 */
public class WASLogger extends PolicyLogger {

    /**
     * Set only in the constructor. Every enabled-check and every message-key overload without an
     * exception goes through this component.
     */
    private TraceComponent _traceComponent = null;
    private String _componentName = null;

    // package-private constructor
    
    WASLogger(String className, String componentName, String messageFile) {

        super();

        // Registered once per logger with the caller's message file. The info, warn and error
        // overloads without an exception emit their keys through this component.
        _traceComponent = Tr.register(className, componentName, messageFile);
        // Kept so the per-call registrations in exception, warn and
        // emitTranslatableExceptionMessage reuse the same component name.
        _componentName = componentName;

    }
    
    
    /**
     * Renders the whole trace, causes included, into one String so it can travel as a single
     * message argument. e must be non-null.
     */
    private String getStackTrace( Exception e ) {
        StringWriter mWriter = new StringWriter();
        e.printStackTrace( new PrintWriter(mWriter) );
        return mWriter.toString();
    }

    /**
     * clientInstance is not used here; the class name was fixed when the component was registered.
     */
    public void entry(
        Object clientInstance,
        String methodName) {

        if(isEntryEnabled()) {
            Tr.entry(_traceComponent, methodName);
        } // if
    } // end method


    public void entry(
        Object clientInstance,
        String methodName,
        Object[] parameters) {

        if(isEntryEnabled()) {

            Tr.entry(_traceComponent, methodName, parameters);
        } // if
    } // end method


    public void exit(
        Object clientInstance,
        String methodName) {

        // Exit records share the entry flag; there is no separate exit switch.
        if(isEntryEnabled()) {
            Tr.exit(_traceComponent, methodName);
        } // if
    } // end method


    public void exit(
        Object clientInstance,
        String methodName,
        Object returnValue) {

        if(isEntryEnabled()) {
            Tr.exit(_traceComponent, methodName, returnValue);
        } // if
    } // end method

    public void exitError(
        Object clientInstance,
        String methodName,
        Object returnValue) {

        if(isEntryEnabled()) {
            // always print out *something*, 
            // so we'll add null if a null was passed.
            if (returnValue==null) {
                returnValue = "null";
            }
                        
            // The ERROR marker is written before the exit record, so the failure shows ahead of
            // the method being left.
            Tr.debug(_traceComponent, methodName, "Exiting with ERROR");
            Tr.exit(_traceComponent, methodName, returnValue);
        } // if
    } // end method

    /**
     * Log an error message from an Exception; the intent of this is log a precise error than just a return value...
     */
    public void exitError(
        Object clientInstance,
        String methodName,
        Exception e) {

        // A null exception is accepted here: only the marker and the exit are written.
        if(isEntryEnabled()) {
            
            Tr.debug(_traceComponent, methodName, "Exiting with ERROR");
            if (e!=null) {
                Tr.debug(_traceComponent, methodName, getStackTrace(e) );
            }
            
            Tr.exit(_traceComponent, methodName );
        } // if
    } // end method

    public void exitError(
        Object clientInstance,
        String methodName) {

        if(isEntryEnabled()) {
            Tr.debug(_traceComponent, methodName, "Exiting with ERROR");
            Tr.exit(_traceComponent, methodName);
        } // if
    } // end method


    public void trace(
        Severity severity,
        Object clientInstance,
        String methodName,
        String message) {

        // Severity does not pick a level; isTraceEnabled maps every severity to the debug flag.
        if(isTraceEnabled(severity)) {
            Tr.debug(_traceComponent, methodName, message);
        } // if
    } // end method

    public void trace(
        Severity severity,
        Object clientInstance,
        String methodName,
        String message,
        Exception e) {

        if(isTraceEnabled(severity)) {
            Tr.debug(_traceComponent, methodName, message);
            // e must be non-null: unlike exitError, this overload renders it without a check.
            Tr.debug(_traceComponent, methodName, getStackTrace(e));
        } // if
    } // end method




    /**
     * Two independent sinks: the debug trace when level 1 is on, and the performance file whenever
     * one is set. Either, both or neither may fire.
     */
    public void perf(Object clientInstance,
                     String methodName,
                     String message) {

        if(isTraceLevel1Enabled()) {
            Tr.debug(_traceComponent, methodName, message);
        } // if

        if(isPerfEnabled()) {

            // written to the performance log file, not Tr output
            String threadId = Integer.toHexString(Thread.currentThread().hashCode());

            // Line format "[time] thread Class P > method: message" plus the platform separator.
            // The thread tag is the Thread object's hash code in hex, not its id.
            StringBuffer sb = new StringBuffer();
            sb.append("[").append( _performanceDateFormatter.format( new Date() )).append("] ");
            sb.append( threadId ).append(" ");
            sb.append(getClassname(clientInstance)).append(" P > ");
            sb.append( methodName ).append(": ");
            sb.append( message ) .append( System.getProperty("line.separator") );

            _performanceLogFile.print(sb.toString());

        } // if

    } // end method


    /**
     * The Situation overloads ignore the situation and delegate to the matching plain overload.
     */
    public void info(Object clientInstance,
                     String methodName,
                     String messageKey,
                     Situation situation) {

        info(clientInstance, methodName, messageKey);
    } // end method


    public void info(Object clientInstance,
                     String methodName,
                     String messageKey,
                     Situation situation,
                     Object[] messageArgs) {

        info(clientInstance, methodName, messageKey, messageArgs);
    } // end method


    public void warn(Object clientInstance,
                     String methodName,
                     String messageKey,
                     Situation situation) {

        warn(clientInstance, methodName, messageKey);
    } // end method


    public void warn(Object clientInstance,
                     String methodName,
                     String messageKey,
                     Situation situation,
                     Object[] messageArgs) {

        warn(clientInstance, methodName, messageKey, messageArgs);
    } // end method


    public void warn(Object clientInstance,
                     String methodName,
                     String messageKey,
                     Situation situation,
                     Object[] messageArgs,
                     Exception exception) {

        // Goes to the five-argument warn, which also writes the stack trace.
        warn(clientInstance, methodName, messageKey, messageArgs, exception);
    } // end method 
    
    
    

    public void error(Object clientInstance,
                      String methodName,
                      String messageKey,
                      Situation situation) {

        error(clientInstance, methodName, messageKey);
    } // end method


    public void error(Object clientInstance,
                      String methodName,
                      String messageKey,
                      Situation situation,
                      Object[] messageArgs) {

        error(clientInstance, methodName, messageKey, messageArgs);
    } // end method


    public void error(Object clientInstance,
                      String methodName,
                      String messageKey,
                      Situation situation,
                      Object[] messageArgs,
                      Exception exception) {

        error(clientInstance, methodName, messageKey, messageArgs, exception);
    } // end method



    /**
     * Registers a component under the caller's class name on every call, against the common
     * message file. exception must be non-null.
     */
    public void exception(Object clientInstance,
                      String methodName,
                      Exception exception) {

          TraceComponent tempTraceComponent = Tr.register(
              getClassname(clientInstance), _componentName, "com.ibm.autonomic.policy.common.ciqcm_msg" );

          // The key takes two arguments: the method name, then the rendered stack trace.
          Tr.error(tempTraceComponent, "RAW_EXCEPTION_STACKTRACE", new Object[] { methodName, getStackTrace(exception) } );
          
        
    } // end method


    public boolean isEntryEnabled() {
        return _traceComponent.isEntryEnabled();
    } // end method


    public boolean isExitEnabled() {
        return _traceComponent.isEntryEnabled();
    } // end method


    /**
     * The severity argument is not consulted; all trace levels share the debug flag.
     */
    public boolean isTraceEnabled(Severity severity) {
        return _traceComponent.isDebugEnabled();
    } // end method


    public boolean isTraceLevel1Enabled() {
        return _traceComponent.isDebugEnabled();
    } // end method


    public boolean isTraceLevel2Enabled() {
        return _traceComponent.isDebugEnabled();
    } // end method


    public boolean isTraceLevel3Enabled() {
        return _traceComponent.isDebugEnabled();
    } // end method


    public boolean isTraceEventEnabled() {
        return _traceComponent.isEventEnabled();
    } // end method


    /**
     * On exactly when a performance log file has been set; no trace flag is involved.
     */
    public boolean isPerfEnabled() {

        if(_performanceLogFile == null) {
            return false;
        } // if

        return true;
    } // end method


    /**
     * Any severity other than MSG_ERROR or MSG_WARN, trace levels included, is emitted as info.
     * severity must be non-null, since equals is called on it.
     */
    public void emitTranslatableExceptionMessage(Object clientInstance,
                                                 String methodName,
                                                 Severity severity,
                                                 TranslatableException translatableException) {

        // Registering here because the message file is specified at translatableException
        TraceComponent tempTraceComponent = Tr.register(
            getClassname(clientInstance), _componentName, translatableException.getMessageFile());

        if(severity.equals(Severity.MSG_ERROR)) {

            Tr.error(tempTraceComponent,
                     translatableException.getMessageKey(),
                     translatableException.getMessageArgs());

        } else if(severity.equals(Severity.MSG_WARN)) {
            Tr.warning(tempTraceComponent,
                       translatableException.getMessageKey(),
                       translatableException.getMessageArgs());
        } else {

            Tr.info(tempTraceComponent,
                    translatableException.getMessageKey(),
                    translatableException.getMessageArgs());
        } // if


    } // end method

    /**
     * Emit info-level message from messages file
     * @param messageKey
     */
    public void info(Object clientInstance,
                     String methodName,
                     String messageKey) {
   // remember, _traceComponent was already set up to use the defined
   // message file in the constructor of WASLogger...
        Tr.info(_traceComponent, messageKey);
    } // end method


    /**
     * Emit info-level message from messages file
     * @param messageKey
     */
    public void info(Object clientInstance,
                     String methodName,
                     String messageKey,
                     Object[] messageArgs) {

        Tr.info(_traceComponent, messageKey, messageArgs);
    } // end method


    /**
     * Emit warning-level message from messages file
     * @param messageKey
     */
    public void warn(Object clientInstance,
                     String methodName,
                     String messageKey) {

        Tr.warning(_traceComponent, messageKey);
    } // end method


    /**
     * Emit warning-level message from messages file
     * @param messageKey
     */
    public void warn(Object clientInstance,
                     String methodName,
                     String messageKey,
                     Object[] messageArgs) {

        Tr.warning(_traceComponent, messageKey, messageArgs);
    } // end method


    /**
     * Emit warning-level message from messages file, followed by a warning
     * carrying the exception's stack trace
     * @param messageKey
     * @param messageArgs
     * @param exception
     */
    public void warn(Object clientInstance,
                     String methodName,
                     String messageKey,
                     Object[] messageArgs,
                     Exception exception) {
        
        // The caller's message comes first. The stack trace follows as a second warning under the
        // shared raw-stack-trace key, so exception must be non-null.
        Tr.warning(_traceComponent, messageKey, messageArgs);
        TraceComponent tempTraceComponent = Tr.register(
                getClassname(clientInstance), _componentName, "com.ibm.autonomic.policy.common.ciqcm_msg" );

            Tr.warning(tempTraceComponent, "RAW_EXCEPTION_STACKTRACE", new Object[] { methodName, getStackTrace(exception) } );
        
    } // end method


    /**
     * Emit error-level message from messages file
     * @param messageKey
     */
    public void error(Object clientInstance,
                      String methodName,
                      String messageKey) {

        Tr.error(_traceComponent, messageKey);
    } // end method

    /**
     * Emit error-level message from messages file
     * @param messageKey
     */
    public void error(Object clientInstance,
                      String methodName,
                      String messageKey,
                      Object[] messageArgs) {

        Tr.error(_traceComponent, messageKey, messageArgs);
    } // end method

    /**
     * Emit error-level message from messages file
     * Note: the stack trace is logged through exception(Object, String, Exception)
     *
     * @param messageKey
     */
    public void error(Object clientInstance,
                      String methodName,
                      String messageKey,
                      Object[] messageArgs,
                      Exception exception) {

        // Same order as warn: the keyed message first, then the stack trace, here at error level.
        Tr.error(_traceComponent, messageKey, messageArgs);
        
        // for dumping stack traces in the convenient way
        exception(clientInstance, methodName, exception);
        
    } // end method

    
    
} // end class
