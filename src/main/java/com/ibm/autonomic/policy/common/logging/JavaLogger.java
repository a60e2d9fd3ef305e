package com.ibm.autonomic.policy.common.logging;

import com.ibm.autonomic.policy.common.ex.TranslatableException;

import java.util.Date;
import java.util.logging.Level;
import java.util.logging.Logger;

/**
 * Maps the policy logging calls onto two java.util.logging loggers: one for translated messages
 * (INFO, WARNING, SEVERE) and one for developer trace (FINE to FINEST). Every info, warn and error
 * message is also copied to the trace logger at FINE.
 */
public class JavaLogger extends PolicyLogger {

    static final String COPYRIGHT_NOTICE_JavaLogger = "(C) Copyright Example Corp. 2004, 2005";
    static final String CMVC_ID_JavaLogger = "$Header: /cvsroot/pmac/core/src/com/ibm/autonomic/policy/common/logging/JavaLogger.java,v 1.2.4.1 2006/05/16 12:41:24 userone Exp $";    //$NON-NLS-1$
    static final String VERSION_JavaLogger = "File version $Revision: 1.2.4.1 $, last changed $Date: 2006/05/16 12:41:24 $";  //$NON-NLS-1$

    // The Logger to handle trace messages
    private Logger _traceLogger = null;

    // The Logger to handle messages
    private Logger _messageLogger = null;

    
    /**
    * JavaLogger provides a trace/message logging wrapper for the
    * java.util.logging facility. Trace messages are logged once the
    * _traceLogger is enabled for the appropriate level. Message
    * are logged once the _messageLogger is enabled.
    *
    * @param messageLogger  instance of the java.util.Logger for Error, Warning and Informational messages
    * @param traceLogger  instance of the java.util.Logger for developer trace messages
    *
    */
    JavaLogger(Logger messageLogger, Logger traceLogger) 
    	{
	    // Both loggers must be non-null, because no method checks them before use. The message
	    // logger's resource bundle name also serves as the bundle for every trace copy. The
	    // constructor is package-private, so only this package can create instances.
	    _messageLogger = messageLogger;
	    _traceLogger=traceLogger;
    	}
    
    
    /**
    * Enter the specified method.
    *
    * @param  clientInstance     The object entering the method.
    * @param  methodName         The method name.
    */
    public void entry(Object clientInstance, String methodName) 
        {
        // entering() logs at FINER, the level this guard tests. The guard therefore only skips
        // building the arguments for a record that would be dropped anyway.
        if(isEntryEnabled())
    	    _traceLogger.entering(getClassname(clientInstance), methodName);    	
        }
      
    
    /**
    * Enter the specified method.
    *
    * @param  clientInstance     The object entering the method.
    * @param  methodName         The method name.
    * @param  parameters		Array representing parameters being passed to logger
    */
    public void entry(Object clientInstance, String methodName, Object [] parameters) 
        {
        // Uses the same FINER guard as the two-argument form; the parameter array is passed to
        // entering() as given.
        if(isEntryEnabled())
    	    _traceLogger.entering(getClassname(clientInstance), methodName,parameters);    	
        }
      
    
    /**
    * Exit the specified method.
    *
    * @param  clientInstance     The object exiting the method.
    * @param  methodName         The method name.
    */
    public void exit(Object clientInstance, String methodName) 
        {
        // Exit records are gated by the entry check. Both checks test FINER, so isExitEnabled
        // would give the same answer.
        if(isEntryEnabled())
            _traceLogger.exiting(getClassname(clientInstance), methodName);
        }

    
    /**
    * Exit the specified method.
    *
    * @param  clientInstance     The object exiting the method.
    * @param  methodName         The method name.
    * @param  returnValue        The method return value.
    */
    public void exit(Object clientInstance, String methodName, Object returnValue)
        {
	if(isEntryEnabled())
            _traceLogger.exiting(getClassname(clientInstance), methodName, returnValue);
        }

    
    /**
    * Exit the specified method with error in specialized manner.
    *
    * @param  clientInstance     The object exiting the method.
    * @param  methodName         The method name.
    * @param  returnValue        The method return value.
    */
    public void exitError(Object clientInstance, String methodName, Object returnValue)
        {
	// The FINE "Exiting with ERROR" line sits behind a FINER guard. It therefore appears only when
	// FINER is loggable, never with plain FINE tracing.
	if(isEntryEnabled())
	  {
	  // Written before the exit record, so the marker precedes the RETURN line in the trace.
	  _traceLogger.logp(Level.FINE, getClassname(clientInstance), methodName, "Exiting with ERROR");   //$NON-NLS-1$
          _traceLogger.exiting(getClassname(clientInstance), methodName, returnValue);
	  }
        }
    
        
        
        
    /**
    * Exit the specified method with error in specialized manner.
    *
    * @param  clientInstance     The object exiting the method.
    * @param  methodName         The method name.
    * @param  exception          The exception to log.
    */
    public void exitError(Object clientInstance, String methodName, Exception exception)
        {
	if(isEntryEnabled())
	    {
	    // The order is marker, then a FINER THROW record for the exception, then an exit record.
	    // The exception is not passed to exiting(), so the exit record carries no value.
	    _traceLogger.logp(Level.FINE, getClassname(clientInstance), methodName, "Exiting with ERROR");   //$NON-NLS-1$
	    _traceLogger.throwing(getClassname(clientInstance), methodName, exception);
	    _traceLogger.exiting(getClassname(clientInstance), methodName);
	    }
         }
         
         
    /**
    * Exit the specified method with error in specialized manner.
    *
    * @param  clientInstance     The object exiting the method.
    * @param  methodName         The method name.
    * 
    */
    public void exitError(Object clientInstance, String methodName)
        {
	if(isEntryEnabled())
	    {
	    // Same as the other exitError overloads, but neither a value nor an exception is recorded.
	    _traceLogger.logp(Level.FINE, getClassname(clientInstance), methodName, "Exiting with ERROR");   //$NON-NLS-1$	    
	    _traceLogger.exiting(getClassname(clientInstance), methodName);
	    }
        }
    
    /**
    * Trace the specified method if tracing is enabled for the given severity.
    *
    * @param  severity           The trace severity.
    * @param  clientInstance     The object requesting the trace.
    * @param  methodName         The method requesting the trace.
    * @param  text               The trace message.
    */
    public void trace(Severity severity, Object clientInstance, String methodName, String text) 
        {
        // severity.getJavaLevel() must give a level name or an integer string that Level.parse
        // accepts. Otherwise Level.parse throws IllegalArgumentException and nothing is logged.
        if(isTraceEnabled(severity))
            _traceLogger.logp(Level.parse(severity.getJavaLevel()), getClassname(clientInstance), methodName, text);
        }
    
    
    /**
    * Trace the specified method and a stacktrace if tracing is enabled for the given severity.
    *
    * @param  severity           The trace severity.
    * @param  clientInstance     The object generating the event.
    * @param  methodName         The method generating the trace.
    * @param  text               The message to trace.
    * @param  exception           The exception to include in the error message.
    */
    public void trace(Severity severity, Object clientInstance, String methodName, String text, 
    Exception exception)
        {
        if(isTraceEnabled(severity))
	    {
            // The text is logged at the given severity, but throwing() always logs at FINER. With
            // only FINE tracing on, the text is kept and the stack trace record is dropped.
            _traceLogger.logp(Level.parse(severity.getJavaLevel()), getClassname(clientInstance), methodName, text);
	    _traceLogger.throwing( getClassname(clientInstance), methodName, exception);
	    }
    	}
    
    
    /**
    * Log the specified performance message to the trace (if level 1 tracing is enabled)
    * and to the performance log file (if performance logging is enabled).
    *
    * @param  clientInstance     The object generating the message.
    * @param  methodName         The method generating the performance message.
    * @param  text               The performance message.
    */
    public void perf(Object clientInstance, String methodName, String text) 
        {
        // The trace copy and the performance file are independent, so either, both or neither may
        // receive the text.
        if(isTraceLevel1Enabled())
            _traceLogger.logp(Level.FINE, getClassname(clientInstance), methodName, text);
            
        if(isPerfEnabled())
            {
	    // This is the hash code of the current Thread object in hex, not a thread id, so two
	    // threads can print the same value.
	    String threadId = Integer.toHexString(Thread.currentThread().hashCode());
	    
    	    StringBuffer sb = new StringBuffer();
    	    // Example entry: "[<formatted date>] 1b6d3586 <class name> P > run: started" followed
    	    // by the platform line separator, giving one entry per line. The date format comes
    	    // from the inherited _performanceDateFormatter.
    	    sb.append ("[" + _performanceDateFormatter.format( new Date()) + "] " + threadId + " " + getClassname(clientInstance) + " P > " + methodName + ": " + text + System.getProperty( "line.separator" ));   //$NON-NLS-1$  //$NON-NLS-2$ Performance message.
    	    // PrintStream.print does not throw on an I/O failure; it only sets the stream's error
    	    // flag, so a failed write goes unnoticed here.
    	    _performanceLogFile.print(sb.toString());
            }
        }
    
    
    /**
    * Log the specified information message.
    *
    * @param  clientInstance     The object generating the exception event.
    * @param  methodName         The method name.
    * @param  messageKey				message key string
    * 
    * @param situation				The Common Base Event situation; not used by this logger.
    */
    public void info(Object clientInstance, String methodName, String messageKey,Situation situation)
	{
	// Situation is dropped. The call goes to the overload without it, which logs at INFO and makes
	// the FINE trace copy.
	this.info(clientInstance, methodName, messageKey);
	}    

    
    /**
    * Log the specified information message.
    *
    * @param  clientInstance     The object generating the exception event.
    * @param  methodName         The method name.
    * @param  messageKey				message key string
    * @param messageArgs The arguments for the message
    * 
    * @param situation				The Common Base Event situation; not used by this logger.
    */
    public void info(Object clientInstance, String methodName, String messageKey, Situation situation, Object [] messageArgs)
	{
	this.info(clientInstance, methodName, messageKey, messageArgs);
	}    
    
    
    /**
    * Log the specified warning message.
    *
    * @param  clientInstance     The object generating the exception event.
    * @param  methodName         The method name.
    * @param  messageKey				message key string
    * 
    * @param situation				The Common Base Event situation; not used by this logger.
    */
    public void warn(Object clientInstance, String methodName, String messageKey, Situation situation)
	{
			
	this.warn(clientInstance, methodName, messageKey);
	}


    /**
    * Log the specified warning message.
    *
    * @param  clientInstance     The object generating the exception event.
    * @param  methodName         The method name.
    * @param  messageKey   message key string
    * @param messageArgs array of object references
    * 
    * @param situation				The Common Base Event situation; not used by this logger.
    */
    public void warn(Object clientInstance, String methodName, String messageKey, Situation situation, Object [] messageArgs)
	{
			
	this.warn(clientInstance, methodName, messageKey, messageArgs);
	}


    /**
    * Log the specified warning message.
    *
    * @param  clientInstance     The object generating the exception event.
    * @param  methodName         The method name.
    * @param  messageKey				message key string
    * @param messageArgs arraay of object
    * @param exception				throwable reference
    * 
    * @param situation				The Common Base Event situation; not used by this logger.
    */
    public void warn(Object clientInstance, String methodName, String messageKey, Situation situation, Object [] messageArgs, Exception exception)
	{
	// Forwards to the five-argument warn, which also records the exception on the message logger.
	this.warn( clientInstance, methodName, messageKey, messageArgs, exception);
	}



    /**
    * Log the specified error message.
    *
    * @param  clientInstance     The object generating the exception event.
    * @param  methodName         The method name.
    * @param  messageKey				message key string
    * 
    * @param situation				The Common Base Event situation; not used by this logger.
    */
    public void error(Object clientInstance, String methodName, String messageKey, Situation situation)
	{
	this.error(clientInstance, methodName, messageKey);
	}
    
    
    /**
    * Log the specified error message.
    *
    * @param  clientInstance     The object generating the exception event.
    * @param  methodName         The method name.
    * @param  messageKey        The message key to retrieve the message text from the properties file
    * @param messageArgs The arguments for the message
    * 
    * 
    * @param situation				The Common Base Event situation; not used by this logger.
    */
    public void error(Object clientInstance, String methodName, String messageKey, Situation situation, Object [] messageArgs)
	{
	this.error(clientInstance, methodName, messageKey, messageArgs);
	}


    /**
    * Log the specified error message.
    *
    * @param  clientInstance     The object generating the exception event.
    * @param  methodName         The method name.
    * @param  messageKey				message key string
    * @param  messageArgs        The message arguments to log.
    * @param  exception          The exception to log.
    * 
    * @param situation				The Common Base Event situation; not used by this logger.
    */
    public void error (Object clientInstance, String methodName, String messageKey, Situation situation, Object [] messageArgs, Exception exception)
	{
	this.error(clientInstance, methodName, messageKey, messageArgs, exception);
	}
    
    
    /**
    * Log the specified exception event.
    *
    * @param  clientInstance     The object generating the exception event.
    * @param  methodName         The method reporting the exception event.
    * @param  exception          The exception thrown.
    * 
    */
    public void exception (Object clientInstance, String methodName, Exception exception)
        {	
	// throwing() logs at FINER, so this appears only if the message logger is enabled for FINER.
	// Nothing is sent to the trace logger.
	_messageLogger.throwing(getClassname(clientInstance), methodName, exception);
        }
        

    /**
    * Is method entry loggable.
    * 
    * @return whether logging entries is enabled.
    */
    public boolean isEntryEnabled() 
	{
	// FINER is the level java.util.logging uses for entering, exiting and throwing records.
	return _traceLogger.isLoggable(Level.FINER);
	}
    
    
    /**
     * Test if the method exit tracing is loggable.
     *
     * @return whether logging exits is enabled.
     */
    public boolean isExitEnabled() 
	{
	return _traceLogger.isLoggable(Level.FINER);
	}
    

    /**
    * Test if DEBUG_TRACE logging is enabled.
    * 
    * @param  severity  the selected log severity
    * @return true if logging is enabled for the specified severity.
    */
    public boolean isTraceEnabled(Severity severity) 
        {
	// Follows the same Level.parse rule as trace(): an unrecognised level name throws
	// IllegalArgumentException here.
	return _traceLogger.isLoggable(Level.parse(severity.getJavaLevel()));
	}
    

    /**
    * Test if Level 1 tracing is enabled.
    * 
    * @return true if Level 1 tracing is enabled.
    */
    public boolean isTraceLevel1Enabled() 
    	{
	// Levels 1, 2 and 3 map to FINE, FINER and FINEST. Event tracing shares FINE with level 1.
	return _traceLogger.isLoggable(Level.FINE);
    	}
    
    
    /**
    * Test if Level 2 tracing is enabled.
    *
    * @return true if Level 2 tracing is enabled.
    */
    public boolean isTraceLevel2Enabled() 
    	{
	return _traceLogger.isLoggable(Level.FINER);
    	}

    
    /**
    * Test if Level 3 tracing is enabled.
    *
    * @return true if Level 3 tracing is enabled.
    */
    public boolean isTraceLevel3Enabled() 
    	{
	return _traceLogger.isLoggable(Level.FINEST);
	}
        

    /**
    * Test if eventing is enabled.
    * 
    * @return true if eventing is enabled.
    */
    public boolean isTraceEventEnabled() 
    	{
		return _traceLogger.isLoggable(Level.FINE);
    	}
    

    /**
    * Test if performance logging is enabled.
    * @return true if performance logging is enabled.
    * 
    */
    public boolean isPerfEnabled () 
    	{
    	// Performance logging is on exactly when the inherited performance stream has been set;
    	// there is no separate flag.
    	if(_performanceLogFile==null)
    		return false;
    	else
    	    return true;
    	}
    
    
    /**
    * Emit a message based on a TranslatableException.
    * 
    * @param  clientInstance     The object generating the trace event.
    * @param  methodName         The method reporting the trace event.
    * @param  severity           The message severity.
    * @param  translatableException  The translatableException throwen.
    * 
    */
    public void emitTranslatableExceptionMessage (Object clientInstance, String methodName, Severity severity, TranslatableException translatableException)
    	{

	// MSG_ERROR maps to SEVERE, MSG_WARN to WARNING, and every other severity to INFO. A null
	// severity throws NullPointerException here.
	if (severity.equals(Severity.MSG_ERROR))
	   {
	   // Unlike info, warn and error, the bundle comes from the exception's own message file
	   // rather than the message logger's bundle. No copy is sent to the trace logger.
	   _messageLogger.logrb(
	   Level.SEVERE, 
	   getClassname(clientInstance), 
	   methodName, 
	   translatableException.getMessageFile() , 
	   translatableException.getMessageKey(),
	   translatableException.getMessageArgs());	
	   }	
	else if(severity.equals(Severity.MSG_WARN))
	   {
	   _messageLogger.logrb(
	   Level.WARNING, 
	   getClassname(clientInstance), 
	   methodName, 
	   translatableException.getMessageFile(), 
	   translatableException.getMessageKey(),
	   translatableException.getMessageArgs());  
	   }
	else
	   {
	   _messageLogger.logrb(
	   Level.INFO, 
	   getClassname(clientInstance), 
	   methodName, 
	   translatableException.getMessageFile(), 
	   translatableException.getMessageKey(),
	   translatableException.getMessageArgs());
	   }
    	}
        
    
    /**
    * Log the specified informational message.
    *
    * @param  clientInstance     The object generating the message.
    * @param  methodName         The method generating the message.
    * @param  messageKey   message key string
    */
    public void info(Object clientInstance, String methodName, String messageKey)
         {
        // Each message goes first to the message logger at its own level. It then goes unguarded
        // to the trace logger at FINE, with the same bundle and key. logrb checks the level
        // itself, so no isLoggable guard is needed. The bundle name is read from the message
        // logger on every call.
        _messageLogger.logrb(Level.INFO, getClassname(clientInstance), methodName, _messageLogger.getResourceBundleName() , messageKey);

	/* Duplicate messages to trace */
    	_traceLogger.logrb(Level.FINE, getClassname(clientInstance), methodName, _messageLogger.getResourceBundleName(), messageKey);
	}
    
    
    /**
    * Log the specified informational message.
    *
    * @param  clientInstance     The object generating the message.
    * @param  methodName         The method generating the message.
    * @param  messageKey   message key string
    * @param messageArgs The arguments for the message
    */
    public void info(Object clientInstance, String methodName, String messageKey, Object [] messageArgs)
        {
	// messageArgs fill the {0}, {1} placeholders of the bundle text, and the same array is passed
	// to the trace copy.
	_messageLogger.logrb(Level.INFO, getClassname(clientInstance), methodName, _messageLogger.getResourceBundleName() , messageKey, messageArgs);

	/* Duplicate messages to trace */
    	_traceLogger.logrb(Level.FINE, getClassname(clientInstance), methodName, _messageLogger.getResourceBundleName(), messageKey, messageArgs);
        }
    
    
    /**
    * Log the specified warning message.
    *
    * @param  clientInstance     The object generating the message.
    * @param  methodName         The method generating the message.
    * @param  messageKey   message key string
    */
    public void warn(Object clientInstance, String methodName, String messageKey)
         {
	_messageLogger.logrb(Level.WARNING, getClassname(clientInstance), methodName, _messageLogger.getResourceBundleName() , messageKey);
        
	/* Duplicate messages to trace */
    	_traceLogger.logrb(Level.FINE, getClassname(clientInstance), methodName, _messageLogger.getResourceBundleName(), messageKey);
         }
    
    
    /**
    * Log the specified warning message.
    *
    * @param  clientInstance     The object generating the message.
    * @param  methodName         The method generating the message.
    * @param	messageKey			message key for resource bundle
   * @param messageArgs arraay of object
    */
    public void warn(Object clientInstance, String methodName, String messageKey, Object [] messageArgs)
        {
        _messageLogger.logrb(Level.WARNING, getClassname(clientInstance), methodName, _messageLogger.getResourceBundleName() , messageKey, messageArgs);
         
	/* Duplicate messages to trace */
	_traceLogger.logrb(Level.FINE, getClassname(clientInstance), methodName, _messageLogger.getResourceBundleName(), messageKey, messageArgs);
         }

    
    /**
    * Log the specified warning message.
    *
    * @param  clientInstance     The object generating the message.
    * @param  methodName         The source method name.
    * @param  messageKey        The message key to retrieve the message text from the properties file
   * @param messageArgs arraay of object
    * @param exception          The exception to log.
    */
    public void warn(Object clientInstance, String methodName, String messageKey, Object [] messageArgs, 
    Exception exception) 
         {
         _messageLogger.logrb(Level.WARNING, getClassname(clientInstance), methodName, _messageLogger.getResourceBundleName() , messageKey, messageArgs);
         // The exception is recorded on the message logger after the WARNING record, at FINER. The
         // trace copy carries only the text, not the exception.
         _messageLogger.throwing( getClassname(clientInstance), methodName, exception);

	/* Duplicate messages to trace */
    	_traceLogger.logrb(Level.FINE, getClassname(clientInstance), methodName, _messageLogger.getResourceBundleName(), messageKey, messageArgs);
         }
    
    
    /**
    * Log the specified error message.
    *
    * @param  clientInstance     The object generating the message.
    * @param  methodName         The method generating the message.
    * @param  messageKey   message key string
    * 
    */
    public void error(Object clientInstance, String methodName, String messageKey)
        {
        	_messageLogger.logrb(Level.SEVERE, getClassname(clientInstance), methodName, _messageLogger.getResourceBundleName() , messageKey);
        
	    	/* Duplicate messages to trace */
	    	_traceLogger.logrb(Level.FINE, getClassname(clientInstance), methodName, _messageLogger.getResourceBundleName(), messageKey);
        }
    
    
    /**
    * Log the specified error message.
    *
    * @param  clientInstance     The object generating the message.
    * @param  methodName         The method generating the message.
    * @param  messageKey   message key string
    * @param  messageArgs        The message arguments to log.
    */
    public void error(Object clientInstance, String methodName, String messageKey, Object[] messageArgs)
        {
        _messageLogger.logrb(Level.SEVERE, getClassname(clientInstance), methodName, _messageLogger.getResourceBundleName() , messageKey, messageArgs);
    	
	/* Duplicate messages to trace */
    	_traceLogger.logrb(Level.FINE, getClassname(clientInstance), methodName, _messageLogger.getResourceBundleName(), messageKey, messageArgs);
        }
    
    
    /**
    * Log the specified error message.
    *
    * @param  clientInstance     The object generating the message.
    * @param  methodName         The method generating the message.
    * @param  messageKey   message key string
    * @param  messageArgs        The message arguments to log.
    * @param exception          The exception to log.
    */
    public void error (Object clientInstance, String methodName, String messageKey, Object [] messageArgs, 
    Exception exception) 
        {
        _messageLogger.logrb(Level.SEVERE, getClassname(clientInstance), methodName, _messageLogger.getResourceBundleName() , messageKey, messageArgs);
    	// The exception is recorded on the message logger at FINER after the SEVERE record. The
    	// trace copy leaves it out.
    	_messageLogger.throwing(getClassname(clientInstance), methodName, exception);
    	
	/* Duplicate messages to trace */
	_traceLogger.logrb(Level.FINE, getClassname(clientInstance), methodName, _messageLogger.getResourceBundleName(), messageKey, messageArgs);
        }
}
