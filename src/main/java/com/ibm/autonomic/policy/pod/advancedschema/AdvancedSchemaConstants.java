package com.ibm.autonomic.policy.pod.advancedschema;

/**
 * String constants for advanced schema support
 *
 */
public class AdvancedSchemaConstants {
	
static final String COPYRIGHT_NOTICE_AdvancedSchemaConstants  = "(C) Copyright Example Software 2004, 2005";
static final String CMVC_ID_AdvancedSchemaConstants  = "$Header: /cvsroot/pmac/pod/src/com/ibm/autonomic/policy/pod/advancedschema/AdvancedSchemaConstants.java,v 1.2 2005/05/13 18:47:23 jdoe Exp $";
static final String VERSION_AdvancedSchemaConstants  = "File version $Revision: 1.2 $, last changed $Date: 2005/05/13 18:47:23 $";
	
    // XML element names
    public static final String scope = "Scope";
    public static final String businessValue = "BusinessValue";
    public static final String condition = "Condition";
    public static final String decision = "Decision";
    
    // Debug flags
    public static final boolean fdebug = false;
    public static boolean debug() { return fdebug; };
    /**
     * This is a key in the Apache Xerces property namespace, used to fetch the current
     * element node from the parser.
     */
    public static final String GetCurrentNodeProperty = "http://apache.org/xml/properties/dom/current-element-node";
}
