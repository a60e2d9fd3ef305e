/*
 * Defers building a WASLogger until the first logging call and then forwards every call to it
 * unchanged. The only state is _realLogger: it starts null, every logging method creates it on
 * first use from the calling object, and it is never replaced afterwards. Configuration set
 * through the inherited setters is copied into it at that moment, so configuration must come
 * before the first logging call. The is...Enabled queries read _realLogger but never create it.
 */
package com.ibm.autonomic.policy.common.logging;

import com.ibm.autonomic.policy.common.ex.TranslatableException;

/**
 * Logger class that is essentially a proxy.  It lazily creates a WASLogger on first use
 * and delegates all calls to it.
 *
 */
public class ProxyLogger extends PolicyLogger {
    static final String COPYRIGHT_NOTICE_ProxyLogger = "(C) Copyright IBM Corp. 2004, 2005";
    static final String CMVC_ID_ProxyLogger = "$Header: /cvsroot/pmac/core/src/com/ibm/autonomic/policy/common/logging/ProxyLogger.java,v 1.2.4.1 2006/05/16 12:41:24 devone Exp $";
    static final String VERSION_ProxyLogger = "File version $Revision: 1.2.4.1 $, last changed $Date: 2006/05/16 12:41:24 $";

    /**
     * Null until the first logging, perf or emit call; after that it holds the WASLogger that
     * every call forwards to, and nothing in this class resets it.
     */
    private PolicyLogger _realLogger = null;
    /**
     * Passed unchanged to the WASLogger constructor; the proxy itself never reads it.
     */
    private String _messageFile = null;

    /**
     * Package-private, so only classes in this package can build a proxy. Only the message file is
     * set here; component, CBE flag and performance file come from the inherited setters.
     */
    ProxyLogger(final String messageFile) {
        this._messageFile = messageFile;
    }

    /**
     * The package of the first requesting object becomes the package for all later calls,
     * whichever object makes them. component_, the CBE flag and the performance log file are read
     * only at this moment, so setComponent(), setIsCBEEnabled() or setPerformanceLogFile() called
     * afterwards never reaches the real logger.
     */
    private void setupRealLogger(final Object requestingObject) {
        // Both branches build the same WASLogger. The CBE branch only adds setIsCBEEnabled(true);
        // when the flag is false, the real logger's CBE setting is left as its construction makes
        // it.
        if (isCBEEnabled()) {
            _realLogger = new WASLogger(getPackageName(requestingObject), component_, _messageFile);
            _realLogger.setIsCBEEnabled(true);
        } else {
            _realLogger = new WASLogger(getPackageName(requestingObject), component_, _messageFile);
        }
        // Copies whatever stream the proxy holds, which is null if setPerformanceLogFile() was
        // never called.
        _realLogger.setPerformanceLogFile(_performanceLogFile);
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public void entry(final Object obj, final String methodName) {
        // Every forwarding method repeats this guard: the first call creates the real logger,
        // later calls skip it. Package names come from getPackageName(): a Class gives its
        // package, another object its class's package, and a String is used whole. So if the first
        // call is entry("my.pkg.Widget", "run"), the full string "my.pkg.Widget" becomes the
        // package for every later message.
        if (_realLogger == null) {
            setupRealLogger(obj);
        }

        // obj is forwarded as given, so the real logger still sees each caller's own object even
        // though the package was fixed by the first caller.
        _realLogger.entry(obj, methodName);
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public void entry(final Object obj, final String methodName, final Object[] params) {
        if (_realLogger == null) {
            setupRealLogger(obj);
        }

        // The params array goes through as is; the proxy does not replace a null array.
        _realLogger.entry(obj, methodName, params);
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public void exit(final Object obj, final String methodName) {
        if (_realLogger == null) {
            setupRealLogger(obj);
        }

        _realLogger.exit(obj, methodName);
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public void exit(final Object obj, final String methodName, final Object object) {
        // Calls to exit(obj, name, Object[]) land here too: the inherited PolicyLogger.exit wraps
        // the array in a List, turning null into a one-element list holding an empty string, and
        // passes that List as the single object.
        if (_realLogger == null) {
            setupRealLogger(obj);
        }

        _realLogger.exit(obj, methodName, object);
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public void exitError(final Object obj, final String methodName, final Object object) {
        // Three exitError overloads exist; which one runs is chosen at compile time by the static
        // type of the last argument, so an Exception held in an Object variable takes this one
        // rather than the Exception overload.
        if (_realLogger == null) {
            setupRealLogger(obj);
        }

        _realLogger.exitError(obj, methodName, object);
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public void exitError(final Object obj, final String methodName, final Exception exception) {
        if (_realLogger == null) {
            setupRealLogger(obj);
        }

        _realLogger.exitError(obj, methodName, exception);
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public void exitError(final Object obj, final String methodName) {
        if (_realLogger == null) {
            setupRealLogger(obj);
        }

        _realLogger.exitError(obj, methodName);
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public void trace(final Severity level, final Object obj, final String methodName, final String text) {
        if (_realLogger == null) {
            setupRealLogger(obj);
        }

        // The level is not checked here; the real logger decides whether the text is written, so
        // callers wanting to skip building costly text should test isTraceEnabled() first.
        _realLogger.trace(level, obj, methodName, text);
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public void trace(
        final Severity level,
        final Object obj,
        final String methodName,
        final String text,
        final Exception exception) {
            if (_realLogger == null) {
                setupRealLogger(obj);
            }

            // Same creation rule as the other trace overload; the exception is forwarded with the
            // text.
            _realLogger.trace(level, obj, methodName, text, exception);
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public void perf(final Object obj, final String methodName, final String messageKey) {
        if (_realLogger == null) {
            setupRealLogger(obj);
        }

        // Writing to the performance stream is left to the real logger, which holds the stream
        // copied at creation, not the proxy's current field.
        _realLogger.perf(obj, methodName, messageKey);
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public void info(final Object obj, final String methodName, final String messageKey, final Situation situation) {
        // The Situation is forwarded unchanged; whether it is used for a CBE message depends on
        // the flag the real logger received at creation.
        if (_realLogger == null) {
            setupRealLogger(obj);
        }

        _realLogger.info(obj, methodName, messageKey, situation);
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public void info(
        final Object obj,
        final String methodName,
        final String messageKey,
        final Situation situation,
        final Object[] args) {
            if (_realLogger == null) {
                setupRealLogger(obj);
            }

            // The args array is passed as is for the real logger to fill into the keyed message.
            _realLogger.info(obj, methodName, messageKey, situation, args);
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public void warn(final Object obj, final String methodName, final String messageKey, final Situation situation) {
        if (_realLogger == null) {
            setupRealLogger(obj);
        }

        _realLogger.warn(obj, methodName, messageKey, situation);
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public void warn(
        final Object obj,
        final String methodName,
        final String messageKey,
        final Situation situation,
        final Object[] args) {
            if (_realLogger == null) {
                setupRealLogger(obj);
            }

            _realLogger.warn(obj, methodName, messageKey, situation, args);
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public void warn(
        final Object obj,
        final String methodName,
        final String messageKey,
        final Situation situation,
        final Object[] args,
        final Exception e) {
            if (_realLogger == null) {
                setupRealLogger(obj);
            }

            // Variants with an exception forward it last, matching the real logger's overload of
            // the same shape.
            _realLogger.warn(obj, methodName, messageKey, situation, args, e);
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public void error(final Object obj, final String methodName, final String messageKey, final Situation situation) {
        if (_realLogger == null) {
            setupRealLogger(obj);
        }

        _realLogger.error(obj, methodName, messageKey, situation);
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public void error(
        final Object obj,
        final String methodName,
        final String messageKey,
        final Situation situation,
        final Object[] args) {
            if (_realLogger == null) {
                setupRealLogger(obj);
            }

            _realLogger.error(obj, methodName, messageKey, situation, args);
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public void error(
        final Object obj,
        final String methodName,
        final String messageKey,
        final Situation situation,
        final Object[] args,
        final Exception e) {
            if (_realLogger == null) {
                setupRealLogger(obj);
            }

            _realLogger.error(obj, methodName, messageKey, situation, args, e);
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public void info(final Object obj, final String methodName, final String messageKey) {
        if (_realLogger == null) {
            setupRealLogger(obj);
        }

        // Overloads without a Situation forward to the real logger's matching overload; the proxy
        // adds no default Situation.
        _realLogger.info(obj, methodName, messageKey);
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public void info(
        final Object obj,
        final String methodName,
        final String messageKey,
        final Object[] args) {
            if (_realLogger == null) {
                setupRealLogger(obj);
            }

            _realLogger.info(obj, methodName, messageKey, args);
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public void warn(final Object obj, final String methodName, final String messageKey) {
        if (_realLogger == null) {
            setupRealLogger(obj);
        }

        _realLogger.warn(obj, methodName, messageKey);
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public void warn(
        final Object obj,
        final String methodName,
        final String messageKey,
        final Object[] args) {
            if (_realLogger == null) {
                setupRealLogger(obj);
            }

            _realLogger.warn(obj, methodName, messageKey, args);
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public void warn(
        final Object obj,
        final String methodName,
        final String messageKey,
        final Object[] args,
        final Exception e) {
            if (_realLogger == null) {
                setupRealLogger(obj);
            }

            _realLogger.warn(obj, methodName, messageKey, args, e);
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public void error(final Object obj, final String methodName, final String messageKey) {
        if (_realLogger == null) {
            setupRealLogger(obj);
        }

        _realLogger.error(obj, methodName, messageKey);
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public void error(final Object obj, final String methodName, final String messageKey, final Object[] args) {
        if (_realLogger == null) {
            setupRealLogger(obj);
        }

        _realLogger.error(obj, methodName, messageKey, args);
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public void error(
        final Object obj,
        final String methodName,
        final String messageKey,
        final Object[] args,
        final Exception e) {
            if (_realLogger == null) {
                setupRealLogger(obj);
            }

            _realLogger.error(obj, methodName, messageKey, args, e);
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public void exception(final Object obj, final String methodName, final Exception e) {
        if (_realLogger == null) {
            setupRealLogger(obj);
        }

        // The exception goes straight to the real logger; the proxy neither logs it nor rethrows
        // it.
        _realLogger.exception(obj, methodName, e);
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public boolean isEntryEnabled() {
        // The query methods never create the real logger. Until some logging call has run, they
        // report true, so guarded logging calls still run and create the real logger, which then
        // applies its own settings.
        if (_realLogger == null) {
            return true;
        } else {
            return _realLogger.isEntryEnabled();
        }
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public boolean isExitEnabled() {
        // Same rule as isEntryEnabled(): true until a logging call has created the real logger.
        if (_realLogger == null) {
            return true;
        } else {
            return _realLogger.isExitEnabled();
        }
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public boolean isTraceEnabled(final Severity level) {
        if (_realLogger == null) {
            return true;
        } else {
            return _realLogger.isTraceEnabled(level);
        }
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public boolean isTraceLevel1Enabled() {
        // These go through isTraceEnabled(), so they follow the same rule of reporting true
        // before creation.
        return isTraceEnabled(Severity.TRACE_LEVEL1);
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public boolean isTraceLevel2Enabled() {
        // Routed through isTraceEnabled(), so it reports true before creation and the real
        // logger's answer after.
        return isTraceEnabled(Severity.TRACE_LEVEL2);
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public boolean isTraceLevel3Enabled() {
        return isTraceEnabled(Severity.TRACE_LEVEL3);
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public boolean isTraceEventEnabled() {
        // Trace-event and perf queries follow the same true-before-creation rule.
        if (_realLogger == null) {
            return true;
        } else {
            return _realLogger.isTraceEventEnabled();
        }
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public boolean isPerfEnabled() {
        if (_realLogger == null) {
            return true;
        } else {
            return _realLogger.isPerfEnabled();
        }
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public void emitTranslatableExceptionMessage(
        final Object classInstance,
        final String methodName,
        final Severity level,
        final TranslatableException ex) {
            // classInstance plays the part of obj in the other methods, so if this is the first
            // call, its package becomes the one used for all later messages.
            if (_realLogger == null) {
                setupRealLogger(classInstance);
            }

            _realLogger.emitTranslatableExceptionMessage(classInstance, methodName, level, ex);
    }
}
