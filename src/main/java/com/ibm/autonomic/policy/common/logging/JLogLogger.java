package com.ibm.autonomic.policy.common.logging;

import com.ibm.autonomic.policy.common.ex.TranslatableException;
import com.ibm.log.Level;
import com.ibm.log.PDLogger;

import java.util.Date;

/**
 * A Policy Trace and Message logger implemented using JLog
 */
public class JLogLogger extends PolicyLogger {
    
    /** The source code copyright string. */
    static final String COPYRIGHT_NOTICE_JLogLogger = IPolicyLogger.COPYRIGHT_NOTICE_IPolicyLogger;
    
    /** The source code CMVC Id string. */
    static final String CMVC_ID_JLogLogger = "$Header: /cvsroot/pmac/core/src/com/ibm/autonomic/policy/common/logging/JLogLogger.java,v 1.2.4.2 2006/05/16 12:33:12 devuser Exp $";
    
    /** The source code version. */
	static final String VERSION_JLogLogger = "File version " 
	                                     + "$Revision: 1.2.4.2 $" + ", last changed " 
                                         + "$Date: 2006/05/16 12:33:12 $";

    // =================================================================
    //
    // JLOG specific data members
    
    /* ----------------------------------------------------------------- *
     * TRACE LOGGER
     * ----------------------------------------------------------------- */
    private PDLogger _traceLogger   = null;
    /* ----------------------------------------------------------------- *
     * MESSAGE LOGGER
     * ----------------------------------------------------------------- */
    private PDLogger _messageLogger = null;

    // =================================================================
    //
    // Constructors
    
	/* ----------------------------------------------------------------- *
	 * Constructs a new instance of this Message Logging class.
	 * ----------------------------------------------------------------- */
	public JLogLogger (PDLogger messageLogger, PDLogger traceLogger) {
		// Neither logger is null-checked here, yet every logging method dereferences _traceLogger
		// or _messageLogger, so both must be non-null. _messageLogger also supplies the message
		// file used for both logs.
		this._messageLogger = messageLogger;
		this._traceLogger = traceLogger;
	}
	
	/* ----------------------------------------------------------------- *
	 * Constructs a new instance of this Message Logging class.
	 * The cbeLogger is not used.
	 * ----------------------------------------------------------------- */
	public JLogLogger (PDLogger messageLogger, PDLogger traceLogger, PDLogger cbeLogger) {
		// Same rule as the two-argument constructor: both loggers must be non-null.
		this._messageLogger = messageLogger;
		this._traceLogger = traceLogger;
	}
	
	// =================================================================
	
	/**
     * entry()
     * 
	 * Log the entry to a method.
	 */
	public void entry (Object that, String method) {
		if (isEntryEnabled()) {
			// Entry records are gated on Level.DEBUG_MID, the same level used by
			// isTraceLevel2Enabled.
			this._traceLogger.entry(Level.DEBUG_MID, this.getClassname(that), method);
		}
	}
    
	/**
     * entry()
     * 
	 * Log the entry to a method with any parameters.
	 */
	public void entry (Object that, String method, Object[] args) {
		if (isEntryEnabled()) {
			this._traceLogger.entry(Level.DEBUG_MID, this.getClassname(that), method, args);
		}
	}
	
	/**
     * exit()
     * 
	 * Log the exit from a method.
	 */
	public void exit (Object that, String method) {
		if (isEntryEnabled()) {
			this._traceLogger.exit(Level.DEBUG_MID, this.getClassname(that), method);
		}
	}
	
	/**
     * exit()
     * 
	 * Log a normal return from a method
	 */
	public void exit (Object that, String method, Object returnValue) {
		if (isEntryEnabled()) {
			this._traceLogger.exit(Level.DEBUG_MID, this.getClassname(that), method, returnValue);
		}
	}
	
	/**
     * exitError()
     * 
	 * Log an error return from a method
	 */
	public void exitError (Object that, String method, Object returnValue) {
		if (isEntryEnabled()) {
		    // All three exitError variants write this marker at DEBUG_MIN but only inside the
		    // DEBUG_MID check. The marker therefore appears only when the exit record itself would
		    // also be logged.
		    this._traceLogger.text(Level.DEBUG_MIN, this.getClassname(that), method, "Exiting with ERROR");
			this._traceLogger.exit(Level.DEBUG_MID, this.getClassname(that), method, returnValue);
		}
	}
	
	/**
     * exitError()
     * 
	 * Log a error return from a method via a thrown exception
	 */
	public void exitError (Object that, String method, Exception throwable) {
		// The order is marker, then stack trace, then exit record, so the trace reads top-down as
		// a failed exit. The exit record carries no return value because the method ended by
		// throwing.
		if (isEntryEnabled()) {
		    this._traceLogger.text(Level.DEBUG_MIN, this.getClassname(that), method, "Exiting with ERROR");
            this._traceLogger.exception(Level.DEBUG_MIN, this.getClassname(that), method, throwable);
			this._traceLogger.exit(Level.DEBUG_MID, this.getClassname(that), method);
		}
	}
	
	/**
     * exitError()
     * 
	 * Log an error return from a method
	 */
	public void exitError (Object that, String method) {
		if (isEntryEnabled()) {
		    this._traceLogger.text(Level.DEBUG_MIN, this.getClassname(that), method, "Exiting with ERROR");
			this._traceLogger.exit(Level.DEBUG_MID, this.getClassname(that), method);
		}
	}
	
	/**
     * trace()
     * 
	 * Log trace text at the level matching the given severity
	 */
	public void trace (Severity severity, Object that, String method, String text) {
		if (isTraceEnabled(severity)) {
		    // isTraceEnabled and this call both go through resolveLevel, so the gate and the
		    // written level always agree.
		    this._traceLogger.text(resolveLevel(severity), this.getClassname(that), method, text);
		}
	}
	
	/**
     * trace()
     * 
	 * Log trace text and an exception at the level matching the given severity
	 */
	public void trace (Severity severity, Object that, String method, String text, Exception ex) {
		if (isTraceEnabled(severity)) {
		    this._traceLogger.text(resolveLevel(severity), this.getClassname(that), method, text);
		    this._traceLogger.exception(resolveLevel(severity), this.getClassname(that), method, ex);
		}
	}
	
    /**
     * Log performance information associated with a method. The 
     * method identifies the method being measured. The text 
     * contains information about the performance measurement.
     * 
     * This method will log the performance event on the debug log (at level 1),
     * and in a performance specific log file.
     * If the performance log file is not specified, only the debug log is written. 
     */
	public void perf (Object that, String method, String text) {

        /* ------------------------------------------------------------- *
         * Write a normal message to the normal debug log  
         * ------------------------------------------------------------- */
		if (isTraceLevel1Enabled()) {		
		    // This is gated only on trace level 1 and is independent of isPerfEnabled, so the
		    // debug-log copy is written even when no performance file is set.
		    this._traceLogger.text(Level.getLevel(new Integer(Severity.TRACE_LEVEL1.getJLogLevel()).toString()), this.getClassname(that), method, text);
        }

        /* ------------------------------------------------------------- *
         * Write a performance event to the secondary performance 
         * log 
         * ------------------------------------------------------------- */
        if (isPerfEnabled()) {
            // The thread is identified by its hash code in hex, for example 255 gives "ff". Line
            // 473 then produces a line such as "[<formatted date>] ff <class> P > run: took 12ms".
            String threadId     = Integer.toHexString(java.lang.Thread.currentThread().hashCode());
            StringBuffer sb     = new StringBuffer();
            sb.append("[")
              .append(this._performanceDateFormatter.format(new Date()))
              .append("] ")
              .append(threadId)
              .append(" ")
              .append(this.getClassname(that))
              .append(" P > ")
              .append(method)
              .append(": ")
              .append(text)
              .append(System.getProperty("line.separator"));
            // This is reached only when _performanceLogFile is non-null, because that is the whole
            // test in isPerfEnabled.
            this._performanceLogFile.print(sb.toString());
        }
	}

    /**
     * info()
     * 
     * Log an informational message identified by msgKey to the message log 
     * and (to MsgLevel.INFO) to the trace log. 
     * The Severity to INFO logs it to the message log as 
     * informational but at a low level.
     */
    public void info(Object that, String method, String msgKey, Situation sit) {
        // The Situation argument is dropped. The same applies to every Situation overload below,
        // which log exactly as the overload without it.
        this.info(that, method, msgKey);
    }
    
    /**
     * info()
     * 
     * Log an informational message identified by msgKey to the message log 
     * and (to MsgLevel.INFO) to the trace log, and insert the message parms. 
     * The Severity to INFO logs it to the message log as 
     * informational but at a low level.
     */
    public void info(Object that, String method, String msgKey, Situation sit, Object[] parms) {
        this.info(that, method, msgKey, parms);
    }
    
    /**
     * warn()
     * 
     * Log a warning message identified by msgKey to the message log and 
     * (to MsgLevel.WARN) to the trace log. 
     * The Severity to WARN logs it as an error condition from which 
     * the component can probably recover.
     */
    public void warn(Object that, String method, String msgKey, Situation sit) {
        this.warn(that, method, msgKey);
    }
    
    /**
     * warn()
     * 
     * Log a warning message identified by msgKey to the message log 
     * and (to MsgLevel.WARN) to the trace log, and insert the message parms. 
     * The Severity to WARN logs it as an error condition from which 
     * the component can probably recover.
     */
    public void warn(Object that, String method, String msgKey, Situation sit, Object[] parms) {
        this.warn(that, method, msgKey, parms);
    }
    
    /**
     * warn()
     * 
     * Log a warning message identified by msgKey to the message log 
     * and (to MsgLevel.WARN) to the trace log, insert the message parms,
     * and include ex in the trace log. 
     * The Severity to WARN logs it as an error condition from which 
     * the component can probably recover.
     */
    public void warn(Object that, String method, String msgKey, Situation sit, Object[] parms, Exception ex) {
        // As in the non-Situation version, the exception reaches only the trace log; the message
        // log receives only the translated message.
        this.warn(that, method, msgKey, parms, ex);
    }
    
    /**
     * error()
     * 
     * Log an error message identified by msgKey to the message log 
     * and (to MsgLevel.ERROR) to the trace log. 
     * The Severity to ERROR logs it to the message log as 
     * an error condition from which the component 
     * probably cannot recover.
     * 
     * @param that instance describing the source of the log message
     * @param method name which describes where the log message came from
     * @param msgKey unique identifier for the key of the message to log
     */
    public void error(Object that, String method, String msgKey, Situation sit) {
        this.error(that, method, msgKey);
    }
    
    /**
     * error()
     * 
     * Log an error message identified by msgKey to the message log 
     * and (to MsgLevel.ERROR) to the trace log, and insert the message parms. 
     * The Severity to ERROR logs it to the message log as 
     * an error condition from which the component 
     * probably cannot recover.
     * @param that instance describing the source of the log message
     * @param method name which describes where the log message came from
     * @param msgKey unique identifier for the key of the message to log
     */
    public void error(Object that, String method, String msgKey, Situation sit, Object[] parms) {
        this.error(that, method, msgKey, parms);
    }
    
    /**
     * error()
     * 
     * Log an error message identified by msgKey to the message log 
     * and (to MsgLevel.ERROR) to the trace log, insert the message parms,
     * and include ex in the trace log.
     * The Severity to ERROR logs it to the message log as 
     * an error condition from which the component 
     * probably cannot recover.
     * @param that instance describing the source of the log message
     * @param method name which describes where the log message came from
     * @param msgKey unique identifier for the key of the message to log
     */
    public void error(Object that, String method, String msgKey, Situation sit, Object[] parms, Exception ex) {
        this.error(that, method, msgKey, parms, ex);
    }
    
	/**
     * exception()
     * 
	 * Log an exception
	 */
	public void exception(Object that, String method, Exception throwable) {
	    // Unlike the trace methods, this has no is...Enabled check. The exception goes to both
	    // loggers at Level.ERROR whatever trace level is active.
	    this._messageLogger.exception(Level.ERROR, this.getClassname(that), method, throwable);
        this._traceLogger.exception(Level.ERROR, this.getClassname(that), method, throwable);
	}
    
	/**
     * isEntryEnabled()
     * 
     * Does this logger instance support the debug levels 
     * we have defined for a method entry marker
	 */
	public boolean isEntryEnabled() {
		// Uses the same level as isTraceLevel2Enabled and isTraceEventEnabled.
		return this._traceLogger.isLoggable(Level.DEBUG_MID);
	}

	/**
     * isExitEnabled()
     * 
     * Does this logger instance support the debug levels 
     * we have defined for a method exit marker
	 */
	public boolean isExitEnabled() {
		return this._traceLogger.isLoggable(Level.DEBUG_MID);
	}
    
	/**
     * isTraceEnabled()
     * 
     * Does this logger instance support the debug levels 
     * which match the specified severity.
	 */
	public boolean isTraceEnabled(Severity severity) {
		// A Severity whose JLog level matches no case in resolveLevel is tested against Level.ALL.
		return this._traceLogger.isLoggable(resolveLevel(severity));
	}

	/**
     * isTraceLevel1Enabled()
     * 
     * Does this logger instance support debug level 1
	 */
	public boolean isTraceLevel1Enabled() {
		return this._traceLogger.isLoggable(Level.DEBUG_MIN);
	}		

	/**
     * isTraceLevel2Enabled()
     * 
     * Does this logger instance support debug level 2
	 */
	public boolean isTraceLevel2Enabled() {
		return this._traceLogger.isLoggable(Level.DEBUG_MID);
	}		
	
	/**
     * isTraceLevel3Enabled()
     * 
     * Does this logger instance support debug level 3
	 */
	public boolean isTraceLevel3Enabled() {
		return this._traceLogger.isLoggable(Level.DEBUG_MAX);
	}		
	
	/**
     * isTraceEventEnabled()
     * 
     * Does this logger instance support level 2 trace events
	 */
	public boolean isTraceEventEnabled() {
		return this._traceLogger.isLoggable(Level.DEBUG_MID);
	}
    
    /**
     * Does this logger instance support performance traces   
     * @return boolean true if JLog should show perf events
     */
    public boolean isPerfEnabled() {
        // Performance logging depends only on whether a performance file was set, not on any trace
        // level.
        if (this._performanceLogFile == null) {
            return false;
        }
        else {
            return true;
        }	    
    }
    
    /**
     * emitTranslatableExceptionMessage()
     * 
     * @param that instance describing the source of the log message
     * @param method name which describes where the log message came from
     * @param ex TranslatableException the source of the message attributes
     */
    public void emitTranslatableExceptionMessage(Object that, String method, Severity severity, TranslatableException ex) {
        /* The message goes to both the message log and the trace log. */
        if (severity.equals(Severity.MSG_ERROR)) {
            // The message file and arguments come from the exception itself, not from
            // _messageLogger.getMessageFile() as in info/warn/error. A null severity fails at the
            // equals call above.
            this._messageLogger.msg(Level.ERROR, this.getClassname(that), method, ex.getMessageKey(), ex.getMessageFile(), ex.getMessageArgs());
            this._traceLogger.msg(Level.ERROR, this.getClassname(that), method, ex.getMessageKey(), ex.getMessageFile(), ex.getMessageArgs());
        }
        else if (severity.equals(Severity.MSG_WARN)) {
            this._messageLogger.msg(Level.WARN, this.getClassname(that), method, ex.getMessageKey(), ex.getMessageFile(), ex.getMessageArgs());
            this._traceLogger.msg(Level.WARN, this.getClassname(that), method, ex.getMessageKey(), ex.getMessageFile(), ex.getMessageArgs());
        }
        else {
            // Any severity other than MSG_ERROR or MSG_WARN, including the trace severities, is
            // emitted at INFO to both logs.
            this._messageLogger.msg(Level.INFO, this.getClassname(that), method, ex.getMessageKey(), ex.getMessageFile(), ex.getMessageArgs());
            this._traceLogger.msg(Level.INFO, this.getClassname(that), method, ex.getMessageKey(), ex.getMessageFile(), ex.getMessageArgs());
        }
    }
	

    // =================================================================
    
	public void info(Object that, String method, String msgKey) {
		// Both logs resolve msgKey against the message logger's message file; the trace logger's
		// own file is never used for messages.
		this._messageLogger.msg(Level.INFO, this.getClassname(that), method, msgKey, this._messageLogger.getMessageFile());
		this._traceLogger.msg(Level.INFO,   this.getClassname(that), method, msgKey, this._messageLogger.getMessageFile());
	}
	
	public void info(Object that, String method, String msgKey, Object[] parms) {
		this._messageLogger.msg(Level.INFO, this.getClassname(that), method, msgKey, this._messageLogger.getMessageFile(), parms);
		this._traceLogger.msg(Level.INFO,   this.getClassname(that), method, msgKey, this._messageLogger.getMessageFile(), parms);
	}
	// =================================================================
	// WARNINGS
	// =================================================================
	public void warn(Object that, String method, String msgKey) {
		this._messageLogger.msg(Level.WARN, this.getClassname(that), method, msgKey, this._messageLogger.getMessageFile());
		this._traceLogger.msg(Level.WARN, this.getClassname(that), method, msgKey, this._messageLogger.getMessageFile());
	}

	public void warn(Object that, String method, String msgKey, Object[] parms) {
		this._messageLogger.msg(Level.WARN, this.getClassname(that), method, msgKey, this._messageLogger.getMessageFile(), parms);
		this._traceLogger.msg(Level.WARN, this.getClassname(that), method, msgKey, this._messageLogger.getMessageFile(), parms);
	}

	public void warn(Object that, String method, String msgKey, Object[] parms, Exception ex) {
		this._messageLogger.msg(Level.WARN, this.getClassname(that), method, msgKey, this._messageLogger.getMessageFile(), parms);
		// Only the trace-log entry carries ex; the message log gets the translated text without
		// the exception.
		this._traceLogger.msg(Level.WARN, this.getClassname(that), method, msgKey, this._messageLogger.getMessageFile(), parms, ex);
	}

	// =================================================================
	// ERRORS
	// =================================================================

	public void error(Object that, String method, String msgKey) {
		this._messageLogger.msg(Level.ERROR, this.getClassname(that), method, msgKey, this._messageLogger.getMessageFile());
		this._traceLogger.msg(Level.ERROR, this.getClassname(that), method, msgKey, this._messageLogger.getMessageFile());
	}

	public void error(Object that, String method, String msgKey, Object[] parms) {
		this._messageLogger.msg(Level.ERROR, this.getClassname(that), method, msgKey, this._messageLogger.getMessageFile(), parms);
		this._traceLogger.msg(Level.ERROR, this.getClassname(that), method, msgKey, this._messageLogger.getMessageFile(), parms);
	}

	public void error(Object that, String method, String msgKey, Object[] parms, Exception ex) {
		this._messageLogger.msg(Level.ERROR, this.getClassname(that), method, msgKey, this._messageLogger.getMessageFile(), parms);
		// As with warn, the exception is attached to the trace-log entry only.
		this._traceLogger.msg(Level.ERROR, this.getClassname(that), method, msgKey, this._messageLogger.getMessageFile(), parms, ex);
	}
	
	// =================================================================
	// UTILITY
	// =================================================================

    /**
     * resolveLevel 
     * Converts an autonomic policy Severity into a JLog Level
	 */
	public Level resolveLevel(Severity severity) {
	    // Higher JLog numbers mean more severe: 1000 becomes DEBUG_MAX (most detailed trace) and
	    // 3000 becomes DEBUG_MIN. For example, a Severity with getJLogLevel() of 2000 resolves to
	    // DEBUG_MID, matching isTraceLevel2Enabled.
	    switch (severity.getJLogLevel()) {
			case 1000:  return Level.DEBUG_MAX;
			case 2000:	return Level.DEBUG_MID;
			case 3000: 	return Level.DEBUG_MIN;
			case 4000:	return Level.INFO;
			case 5000:	return Level.WARN;
			case 6000:	return Level.ERROR;
			case 7000:	return Level.FATAL;
			case Integer.MAX_VALUE: return Level.OFF;
		}
		// Any value between the listed steps, such as 2500, falls through to Level.ALL instead of
		// the nearest level.
		return Level.ALL;
	}
	
}
