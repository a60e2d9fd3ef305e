/*
 * Builds form ids of the shape "ID" + current epoch milliseconds + "." + a static counter, so
 * calls made within the same millisecond still get different suffixes.
 */
package com.ibm.autonomic.policy.pod.policyobjects.templates;

import com.ibm.autonomic.policy.pod.common.PODLogger;

import java.util.GregorianCalendar;

public class ACTemplateHelperTools {
    // To have a unique ID within a JVM
    private static int classCounter = 0;
    /**
     * Builds a form id from the current time in milliseconds and a counter.
     * @return the generated id
     */
    public static String generateUniqueFormId() {
        String _methodName = "generateUniqueFormId()";
        PODLogger.getLogger().entry(_className, _methodName, new Object[] {});
        
        String ret = null;
        
        // The calendar is only used to read the current instant, and Date.getTime() then gives
        // milliseconds since the epoch.
        GregorianCalendar gc = new GregorianCalendar();
        java.util.Date d = gc.getTime();
        
        // Example: at 1000 ms with classCounter at 4, the pre-increment makes it 5 and the id is
        // "ID1000.5". The first call after class load ends in ".1".
        ret = "ID" + d.getTime()+ "." + (++classCounter);

        PODLogger.getLogger().exit(_className, _methodName);
        
        return ret;
    }
    
    static final String
		COPYRIGHT_NOTICE_ACTemplateHelperTools =
		"(C) Copyright Sample Vendor 2004, 2005"
	,
		CMVC_ID_ACTemplateHelperTools =
		"$Header: /cvsroot/pmac/pod/src/com/ibm/autonomic/policy/pod/policyobjects/templates/ACTemplateHelperTools.java,v 1.2 2005/05/13 18:47:13 devuser Exp $"
	,
		VERSION_ACTemplateHelperTools =
		"File version $Revision: 1.2 $, last changed $Date: 2005/05/13 18:47:13 $"
	;
    static final String _className = com.ibm.autonomic.policy.pod.policyobjects.templates.ACTemplateHelperTools.class.getName();
}
