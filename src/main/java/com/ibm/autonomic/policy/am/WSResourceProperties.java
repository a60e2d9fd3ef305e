package com.ibm.autonomic.policy.am;

/**
 * A structure for storing properties about a managed resource. These properties
 * influence how the components of an AutonomicManager behave toward a specific
 * managed resource. 
 *
 */
public interface WSResourceProperties extends AMComponent {
    
    /**
     * Adds nothing to AMComponent except these constants. An implementer needs to provide only
     * what AMComponent requires.
     */
    public static final String COPYRIGHT_NOTICE_WSResourceProperties
    = "(C) Copyright IBM Corp. 2004, 2005";

    /** The source code version of this component */
    static final String CMVC_ID_WSResourceProperties
      = "$Header: /cvsroot/pmac/aml-jar/src/com/ibm/autonomic/policy/am/WSResourceProperties.java,v 1.2 2005/05/13 18:07:04 jdoe Exp $";
    public static final String VERSION_WSResourceProperties
      = "File version $Revision: 1.2 $, last changed $Date: 2005/05/13 18:07:04 $";
    
    
    
}
