package com.ibm.autonomic.policy.common.logging;

import java.io.Serializable;

/**
 * Allows us to classify CBE messages using the defined set from the CBE spec.
 *
 */
public class Situation implements Serializable {
    /** flag for CMVC. */
    static final String COPYRIGHT_NOTICE_Situation = "(C) Copyright IBM Corp. 2004, 2005";
    /** flag for CMVC. */
    static final String CMVC_ID_Situation = "$Header: /cvsroot/pmac/core/src/com/ibm/autonomic/policy/common/logging/Situation.java,v 1.2 2005/05/13 18:10:03 devtwo Exp $";
    /** flag for CMVC. */
    static final String VERSION_Situation = "File version $Revision: 1.2 $, last changed $Date: 2005/05/13 18:10:03 $";

    /** serialization UID. */
    private static final long serialVersionUID = -8784734053801839910L;
    /** our internal value. */
    private String _name = null;

    /**
     * Accessor.
     *
     * @return the name
     */
    public String getName() {
        // The name is the label the constant was built with. For example, CONFIGURE gives
        // "CONFIGURE".
        return _name;
    }

    /**
     * Private constructor of Situation.
     *
     * @param name the name
     */
    private Situation(String name) {
        // The constructor is private, so the only instances are the twelve constants below. Each
        // one's name matches its field name.
        _name = name;
    }

    /** starting situation. */
    public static Situation START = new Situation("START");
    /** availability situation. */
    public static Situation AVAILABLE = new Situation("AVAILABLE");
    /** stop situation. */
    public static Situation STOP = new Situation("STOP");
    /** features situation. */
    public static Situation FEATURE = new Situation("FEATURE");
    /** dependency situation. */
    public static Situation DEPENDENCY = new Situation("DEPENDENCY");
    /** request situation. */
    public static Situation REQUEST = new Situation("REQUEST");
    /** configuration situation. */
    public static Situation CONFIGURE = new Situation("CONFIGURE");
    /** connection situation. */
    public static Situation CONNECT = new Situation("CONNECT");
    /** create situation. */
    public static Situation CREATE = new Situation("CREATE");
    /** unknown situation. */
    public static Situation UNKNOWN = new Situation("UNKNOWN");
    /** security situation. */
    public static Situation SECURITY = new Situation("SECURITY");
    /** reporting situation. */
    public static Situation REPORT = new Situation("REPORT");
}
