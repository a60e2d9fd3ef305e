package com.ibm.autonomic.policy.common.logging;

import java.io.Serializable;

/**
 * The Severity object is our set of enumerated type objects.
 * I manage my own Java severity levels.
 *
 */
public class Severity implements Serializable {
    /**
     * flag for CMVC.
     */
    static final String COPYRIGHT_NOTICE_Severity = "(C) Copyright IBM Corp. 2004, 2005";
    /**
     * flag for CMVC.
     */
    static final String CMVC_ID_Severity = "$Header: /cvsroot/pmac/core/src/com/ibm/autonomic/policy/common/logging/Severity.java,v 1.2 2005/05/13 18:10:03 devtwo Exp $";
    /**
     * flag for CMVC.
     */
    static final String VERSION_Severity = "File version $Revision: 1.2 $, last changed $Date: 2005/05/13 18:10:03 $";

    /** serialization UID. */
    private static final long serialVersionUID = 4453122083589999489L;
    /** our internal severity value. */
    private int value = Integer.MAX_VALUE;
    /** what we call it via inheritance. */
    private String name = "";

    /** suppress all messages. */
    private static final int OFF_INDEX = Integer.MAX_VALUE;
    /** fatal. */
    private static final int FATAL_INDEX = 7000;
    /** error. */
    private static final int ERROR_INDEX = 6000;
    /** warning. */
    private static final int WARNING_INDEX = 5000;
    /** info. */
    private static final int INFO_INDEX = 4000;
    /** Debug minimum verbosity. */
    private static final int DEBUG_MIN_INDEX = 3000;
    /** Debug medium verbosity. */
    private static final int DEBUG_MID_INDEX = 2000;
    /** Debug maximum verbosity. */
    private static final int DEBUG_MAX_INDEX = 1000;
    /** allow all messages. */
    private static final int ALL_INDEX = Integer.MIN_VALUE;

    /**
     * Instantiates a new severity.
     *
     * @param name the name
     * @param value the value
     */
    protected Severity(String name, int value) {
        // The constructor is protected, so only subclasses can add levels beyond the constants
        // below. A larger value means a more severe level, from ALL at Integer.MIN_VALUE up to OFF
        // at Integer.MAX_VALUE.
        super();
        this.name = name;
        this.value = value;
    }

    /**
     * Accessor for RevJLog jLog method.
     *
     * @return the int
     */
    public int getJLogLevel() {
        // This returns the raw value, for example 5000 for MSG_WARN and 1000 for TRACE_LEVEL3.
        return value;
    }

    /**
     * Accessor for java.util.logging.
     *
     * @return the java level
     */
    public String getJavaLevel() {
        // The strings are java.util.logging.Level names. ERROR and FATAL both map to "SEVERE", so
        // that distinction is lost. Any value not listed, such as ALL or a subclass level like
        // 4500, maps to "ALL".
        switch (value) {
            case DEBUG_MAX_INDEX:
                return "FINEST";
            case DEBUG_MID_INDEX:
                return "FINER";
            case DEBUG_MIN_INDEX:
                return "FINE";
            case INFO_INDEX:
                return "INFO";
            case WARNING_INDEX:
                return "WARNING";
            case ERROR_INDEX:
                return "SEVERE";
            case FATAL_INDEX:
                return "SEVERE";
            case OFF_INDEX:
                return "OFF";
            default:
                return "ALL";
        }
    }

    /** internal instances statically set herein. */
    public static final Severity MSG_FATAL = new Severity("FATAL", FATAL_INDEX);
    /** error. */
    public static final Severity MSG_ERROR = new Severity("ERROR", ERROR_INDEX);
    /** warning. */
    public static final Severity MSG_WARN = new Severity("WARN", WARNING_INDEX);
    /** info. */
    public static final Severity MSG_INFO = new Severity("INFO", INFO_INDEX);
    /** Debug minimum verbosity. */
    public static final Severity TRACE_LEVEL1 = new Severity("DEBUG_MIN", DEBUG_MIN_INDEX);
    /** Debug medium verbosity. */
    public static final Severity TRACE_LEVEL2 = new Severity("DEBUG_MID", DEBUG_MID_INDEX);
    /** Debug maximum verbosity. */
    public static final Severity TRACE_LEVEL3 = new Severity("DEBUG_MAX", DEBUG_MAX_INDEX);
    /** allow all messages. */
    public static final Severity ALL = new Severity("ALL", ALL_INDEX);
    /** suppress all messages. */
    public static final Severity OFF = new Severity("OFF", OFF_INDEX);
}
