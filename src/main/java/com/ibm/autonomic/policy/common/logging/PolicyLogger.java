package com.ibm.autonomic.policy.common.logging;

import java.io.PrintStream;
import java.text.SimpleDateFormat;
import java.util.Arrays;

/**
 * Base logger class that provides an abstract way to handle logging and tracing
 * through a flexible scheme in relation to Level 1 entry/exit tracing.
 *
 */
public abstract class PolicyLogger implements IPolicyLogger {
    /**
     * flag for CMVC.
     */
    static final String COPYRIGHT_NOTICE_PolicyLogger = "(C) Copyright IBM Corp. 2004, 2005";
    /**
     * flag for CMVC.
     */
    static final String CMVC_ID_PolicyLogger = "$Header: /cvsroot/pmac/core/src/com/ibm/autonomic/policy/common/logging/PolicyLogger.java,v 1.2.4.2 2006/05/16 12:34:40 devone Exp $";
    /**
     * flag for CMVC.
     */
    static final String VERSION_PolicyLogger = "File version $Revision: 1.2.4.2 $, last changed $Date: 2006/05/16 12:34:40 $";
    /** component field. */
    protected String component_ = null;
    /** whether CBE autonomics are enabled or not. */
    private boolean cbeEnabled_;

    /**
     * {@inheritDoc}
     */
    @Override
    public void setComponent(final String component) {
        this.component_ = component;
    }

    /**
     * Gets the classname.
     *
     * @param obj the obj
     *
     * @return the classname
     */
    protected String getClassname(final Object obj) {
        // Null gives null. A String is taken verbatim as the name, a Class gives its own name, and
        // any other object gives its runtime class name.
        if (obj == null) {
            return null;
        } else if (obj instanceof String) {
            return (String) obj;
        } else if (obj instanceof Class) {
            return ((Class) obj).getName();
        } else {
            return obj.getClass().getName();
        }
    }

    /**
     * Gets the package name.
     *
     * @param obj the obj
     *
     * @return the package name
     */
    protected String getPackageName(final Object obj) {
        // A String is returned unchanged, not cut down to a package. For example, "a.b.C" stays
        // "a.b.C".
        if (obj == null) {
            return null;
        } else if (obj instanceof String) {
            return (String) obj;
        } else if (obj instanceof Class) {
            return ((Class) obj).getPackage().getName();
        } else {
            return obj.getClass().getPackage().getName();
        }
    }

    /**
     * Simple date formatter for performance logging.
     */
    protected static SimpleDateFormat _performanceDateFormatter =
        new SimpleDateFormat(
            "yy.MM.dd kk:mm:ss:SSS z");

    /** performance log file. */
    protected PrintStream _performanceLogFile = null;

    /**
     * {@inheritDoc}
     */
    @Override
    public void setPerformanceLogFile(final PrintStream logFile) {
        _performanceLogFile = logFile;
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public void exit(
        final Object clientInstance,
        final String methodName,
        final Object[] object) {
        // A null array becomes a one-element list holding "", so the list overload always receives
        // a non-null, non-empty list. For example, exit(this, "m", (Object[]) null) passes [""].
        exit(
            clientInstance,
            methodName,
            Arrays.asList(object == null ? new Object[] { "" } : object));
    }

    /**
     * Set a flag for whether CBE messages should be emitted for autonomic purposes.
     *
     * @param isEnabled the is enabled
     */
    @Override
    public void setIsCBEEnabled(final boolean isEnabled) {
        cbeEnabled_ = isEnabled;
    }

    /**
     * Is CBE enabled.
     *
     * @return true if CBE emissions are enabled
     */
    @Override
    public boolean isCBEEnabled() {
        return cbeEnabled_;
    }
}
