package com.ibm.autonomic.policy.util;

import com.ibm.autonomic.policy.common.CommonLogger;
import com.ibm.autonomic.policy.common.logging.IPolicyLogger;

/**
 * This class maintains information about the operating system 
 */

public class OSInfo {
    /** Copyright (C)                    */
    static final String COPYRIGHT_NOTICE_OSInfo  = "(C) Copyright IBM Corp. 2004, 2005";  
    /** CMVC Identifier                  */
    static final String CMVC_ID_OSInfo           = "$Header: /cvsroot/pmac/core/src/com/ibm/autonomic/policy/util/OSInfo.java,v 1.2 2005/05/13 18:10:09 jdoe Exp $";   
    /** Version Number                   */
    static final String VERSION_OSInfo           = "File version $Revision: 1.2 $, last changed $Date: 2005/05/13 18:10:09 $";

    /**
     * Constants to indicate the type of the operating system.
     */
    public final static int UNKNOWN = -1;
    /**
     * UNKNOWN also marks the type as not yet determined, so getOSInfo repeats detection on every
     * call until a known type is stored.
     */
    public final static int WINDOWS = 1;
    public final static int AIX = 2;
    public final static int SOLARIS = 3;
    public final static int LINUX = 4;
    public final static int ZLINUX = 5;
    public final static int HP = 6;
    public final static int ZOS = 7;

    /**
     * Operating system name.
     */
    public static String osName = System.getProperty("os.name");

    /**
     * Operating system architecture.
     */
    public static String osArch = System.getProperty("os.arch");

    /**
     * Operating system type.
     */
    public static int osType = UNKNOWN;

    /**
     * Policy logger
     */
    private static IPolicyLogger log = CommonLogger.getLogger();
    /**
     * Class used to tag log entries
     */
    private static final Class CLASSNAME = WebsphereEnvUtil.class;

    /**
     * This method checks if the current operating system is Windows.
     * 
     * @return Returns <strong>true</strong> if the operating
     *         system is Windows, <strong>false</strong> otherwise.
     */
    public static boolean isWindows() {
        final String methodName = "isWindows";
        log.entry(CLASSNAME, methodName);
        boolean returnValue = false;
        // The type is cached in osType after the first successful detection, so this comparison
        // only reruns detection while it is still UNKNOWN.
        if (getOSInfo() == WINDOWS) {
            returnValue = true;
        }
        log.exit(CLASSNAME, methodName, new Object[]{new Boolean(returnValue)});
        return returnValue;
    }

    /**
     * This method checks if the current operating system is zOS.
     * 
     * @return Returns <strong>true</strong> if the operating 
     *         system is zOS, <strong>false</strong> otherwise.
     */
    public static boolean isZos() {
        final String methodName = "isZos";
        log.entry(CLASSNAME, methodName);
        boolean returnValue = false;
        if (getOSInfo() == ZOS) {
            returnValue = true;
        }
        log.exit(CLASSNAME, methodName, new Object[]{new Boolean(returnValue)});
        return returnValue;
    }

    /**
     * This method returns the type of the operating system as determined
     * from the OS name and the OS architecture.
     * 
     * @return One of the constants defined for {@link OSInfo}.
     */
    public static int getOSInfo() {
        final String methodName = "isZos";
        log.entry(CLASSNAME, methodName);
        // A recognised type is stored once and never recomputed. An unrecognised system stays
        // UNKNOWN, so detection repeats each time.
        if (OSInfo.osType == UNKNOWN) {
            // This overwrites the public osName field with its lower-case form, so any reader of
            // osName afterwards sees lower case. A null os.name property throws
            // NullPointerException here.
            OSInfo.osName = OSInfo.osName.toLowerCase();
            // Matching is by substring and the first branch that matches wins, so the order of
            // these tests decides the result for a name containing several keywords.
            if (OSInfo.osName.indexOf("windows") >= 0) {
                OSInfo.osType = WINDOWS;
            } else if (OSInfo.osName.indexOf("aix") >= 0) {
                OSInfo.osType = AIX;
            } else if (OSInfo.osName.indexOf("solaris") >= 0
                    || OSInfo.osName.indexOf("sunos") >= 0) {
                OSInfo.osType = SOLARIS;
            } else if (OSInfo.osName.indexOf("linux") >= 0) {
                // osArch is lower-cased only on this branch. The z/OS test compares against "390",
                // which has no letters, so case does not matter there.
                OSInfo.osArch = OSInfo.osArch.toLowerCase();
                // S390 stands for zLinux on System Z hardware
                if (OSInfo.osArch.indexOf("s390") >= 0) {
                    OSInfo.osType = ZLINUX;
                } else {
                    OSInfo.osType = LINUX;
                }
            } else if (OSInfo.osName.indexOf("z/os") >= 0) {
                // On z/OS with an architecture lacking "390", no type is stored and the result
                // remains UNKNOWN.
                if (OSInfo.osArch.indexOf("390") >= 0) {
                    OSInfo.osType = ZOS;
                }
            } else {
                OSInfo.osType = UNKNOWN;
            }
        }
        log.exit(CLASSNAME, methodName, new Object[]{new Integer(osType)});
        return OSInfo.osType;
    }

}
