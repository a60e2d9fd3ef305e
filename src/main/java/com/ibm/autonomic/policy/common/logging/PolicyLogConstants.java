/*
 * Holds public string constants in groups of a component name, a package name and a message file
 * name, plus an organization and a product name. Most message file names append a dotted suffix to
 * their group's package name, and a few are plain literals instead. Every value is a compile-time
 * constant, so javac copies it into each class that reads it, and a changed value reaches those
 * classes only when they are recompiled.
 */
package com.ibm.autonomic.policy.common.logging;

public final class PolicyLogConstants
    {
    static final String COPYRIGHT_NOTICE_PolicyLogConstants = "(C) Copyright Example Corp. 2004, 2005";
    static final String CMVC_ID_PolicyLogConstants = "$Header: /cvsroot/pmac/core/src/com/ibm/autonomic/policy/common/logging/PolicyLogConstants.java,v 1.2 2005/05/13 18:10:03 usertwo Exp $";    //$NON-NLS-1$
    static final String VERSION_PolicyLogConstants = "File version $Revision: 1.2 $, last changed $Date: 2005/05/13 18:10:03 $";  //$NON-NLS-1$ 
    
    // Organization, product, component, package and message file names of the PMAC modules.


    public   final static String ORGANIZATION      = 
        "Tivoli";                               // translation not required
    /**
     * PolicyLogMgr keeps its own literal copies of ORGANIZATION and PRODUCT_NAME in orgName and
     * productName, so editing one pair leaves the other unchanged.
     */
    public   final static String PRODUCT_NAME      = 
        "Policy Management for Autonomic Computing";  // translation not required

    public   final static String COMMON_COMPONENT_NAME      = 
        "PMACCommon";                                                          // translation not required
    public   final static String COMMON_PACKAGE_NAME       = 
        "com.ibm.autonomic.policy.common";                                               // translation not required
    /**
     * Built from the package name, so it reads "com.ibm.autonomic.policy.common.ciqcm_msg", and
     * renaming COMMON_PACKAGE_NAME moves it too.
     */
    public   final static String COMMON_MSG_FILE = 
        COMMON_PACKAGE_NAME + ".ciqcm_msg";                   // translation not required

    
    public   final static String PSS_COMPONENT_NAME      = 
        "PMACPolicyEditorStorage";                                                       // translation not required
    public   final static String PSS_PACKAGE_NAME              = 
        "com.ibm.autonomic.policy.pss";                                                 // translation not required
    /**
     * Resolves to "com.ibm.autonomic.policy.pss.ciqps_msg".
     */
    public   final static String PSS_MSG_FILE   		= 
        PSS_PACKAGE_NAME + ".ciqps_msg";                     // translation not required
    
    
    public   final static String DPRL_COMPONENT_NAME  = 
        "PMACDecisionPoint";                                                          // translation not required
    public   final static String DPRL_PACKAGE_NAME  = 
        "com.ibm.autonomic.policy.dp";                                              	// translation not required
   /**
    * DPRL_PACKAGE_NAME plus ".ciqdp_msg", giving a name inside the com.ibm.autonomic.policy.dp
    * package.
    */
   public   final static String DPRL_MSG_FILE      = 
        DPRL_PACKAGE_NAME + ".ciqdp_msg";      						// translation not required
        
        

    public   final static String UI_COMPONENT_NAME          = 
        "PMACPolicyEditor";                                                              // translation not required
    public   final static String UI_PACKAGE_NAME    = 
        "com.ibm.autonomic.policy.ui";                                                 // translation not required
    /**
     * Resolves to "com.ibm.autonomic.policy.ui.ciqui_msg"; joining two constants is still a
     * constant expression, so it is inlined like a literal.
     */
    public   final static String UI_MSG_FILE             = 
        UI_PACKAGE_NAME + ".ciqui_msg";                       // translation not required



    public   final static String AML_COMPONENT_NAME    = 
        "PMACAutonomicManager";                                                      // translation not required
    public   final static String AML_PACKAGE_NAME      = 
        "com.ibm.autonomic.policy.am";                                                      // translation not required
    /**
     * Resolves to "com.ibm.autonomic.policy.am.ciqam_msg"; POLICY_EXPRESSIONS_MSG_FILE spells out
     * the same string as a literal, so changing AML_PACKAGE_NAME does not update that one.
     */
    public   final static String AML_MSG_FILE               = 
        AML_PACKAGE_NAME   + ".ciqam_msg";                   // translation not required
    /**
     * Equal to AML_PACKAGE_NAME, with no suffix added.
     */
    public   final static String AML_CBE_TEMPLATE_FILE  = 
        AML_PACKAGE_NAME;            // translation not required
    /**
     * Unlike the dotted message file names, this is a slash-prefixed name ending in .properties,
     * the form of a path rather than a package-qualified name.
     */
    public   final static String AML_CBE_SITUATIONS_FILE  = 
        "/ciqam_cbe.properties";         // translation not required
        
        


    public   final static String POLICY_ENGINE_COMPONENT_NAME    = 
        "PMACEvaluationEngine";                                                      // translation not required
    public   final static String POLICY_ENGINE_PACKAGE_NAME      = 
        "com.ibm.autonomic.policy.am.ptk.core";                                                   // translation not required
    /**
     * A literal, not built from POLICY_ENGINE_PACKAGE_NAME, and in a different package from it, so
     * renaming that package leaves this value as it is.
     */
    public   final static String POLICY_ENGINE_MSG_FILE              = 
        "com.ibm.autonomic.policy.ee1.ciqee1_msg";                   // translation not required


    public   final static String EMC_COMPONENT_NAME           = 
        "PMACEventMonitor";                                                // translation not required
    public   final static String EMC_PACKAGE_NAME          	= 
        "com.ibm.autonomic.policy.am.emc";

     /**
      * EMC_PACKAGE_NAME must stay declared above this field, since a static initializer may not
      * read a later static field by simple name; the value is
      * "com.ibm.autonomic.policy.am.emc.ciqem_msg".
      */
     public   final static String EMC_MSG_FILE         	= 
        EMC_PACKAGE_NAME + ".ciqem_msg";     		
        

        
    public   final static String DGC_COMPONENT_NAME           = 
        "PMACDataGatherer";                                                // translation not required
    public   final static String DGC_PACKAGE_NAME          	= 
        "com.ibm.autonomic.policy.am.dgc";                                                    // translation not required
    /**
     * Resolves to "com.ibm.autonomic.policy.am.dgc.ciqdg_msg".
     */
    public   final static String DGC_MSG_FILE                 = 
        DGC_PACKAGE_NAME   + ".ciqdg_msg";                     // translation not required



    public   final static String AMC_COMPONENT_NAME 	= 
        "PMACPolicyActuator";
    public   final static String AMC_PACKAGE_NAME           =
        "com.ibm.autonomic.policy.am.amc";
    /**
     * Resolves to "com.ibm.autonomic.policy.am.amc.ciqpa_msg"; the suffix is chosen per group and
     * is not derived from the component name.
     */
    public   final static String AMC_MSG_FILE               =
        AMC_PACKAGE_NAME   + ".ciqpa_msg";

        

    public   final static String WSRP_COMPONENT_NAME           = 
        "PMACWSRP";                                                // translation not required
    public   final static String WSRP_PACKAGE_NAME          	= 
        "com.ibm.autonomic.policy.am.wsrp";                                                    // translation not required
    /**
     * Resolves to "com.ibm.autonomic.policy.am.wsrp.ciqrp_msg".
     */
    public   final static String WSRP_MSG_FILE                 = 
        WSRP_PACKAGE_NAME   + ".ciqrp_msg";                     // translation not required

        
        

    public   final static String POLICY_ANALYSIS_COMPONENT_NAME    = 
        "PMACPolicyAnalysis";                                                      // translation not required
    public   final static String POLICY_ANALYSIS_PACKAGE_NAME      = 
        "com.ibm.autonomic.policy.analysis";                                                   // translation not required
    /**
     * Resolves to "com.ibm.autonomic.policy.analysis.ciqan_msg".
     */
    public   final static String POLICY_ANALYSIS_MSG_FILE              = 
        POLICY_ANALYSIS_PACKAGE_NAME + ".ciqan_msg";                   // translation not required



    public   final static String  DESIGN_PATTERNS_COMPONENT_NAME  = 
        "PMACDesignPatterns"; 
    
    public   final static String DESIGN_PATTERNS_PACKAGE_NAME         =
        "com.ibm.autonomic.policy.designpatterns";

    /**
     * Resolves to "com.ibm.autonomic.policy.designpatterns.ciqpt_msg".
     */
    public   final static String DESIGN_PATTERNS_MSG_FILE             = 
        DESIGN_PATTERNS_PACKAGE_NAME + ".ciqpt_msg";        // translation not required




    public   final static String POLICY_EXPRESSIONS_COMPONENT_NAME   = 
        "PMACPolicyExpressions"; 
    public   final static String POLICY_EXPRESSIONS_PACKAGE_NAME     = 
        "com.ibm.autonomic.policy.expressions";
    /**
     * The same string as AML_MSG_FILE, written as a literal rather than built from
     * POLICY_EXPRESSIONS_PACKAGE_NAME, so this group shares the AML group's message file name.
     */
    public   final static String POLICY_EXPRESSIONS_MSG_FILE          = 
        "com.ibm.autonomic.policy.am.ciqam_msg";           // translation not required


    public   final static String SPL_COMPONENT_NAME           = 
        "PMACSimplifiedPolicyLanguage";                                                // translation not required
    public   final static String SPL_PACKAGE_NAME          	= 
        "com.ibm.autonomic.policy.spl";                                                    // translation not required
       /**
        * Resolves to "com.ibm.autonomic.policy.spl.ciqsp_msg".
        */
       public   final static String SPL_MSG_FILE                 = 
        SPL_PACKAGE_NAME   + ".ciqsp_msg";                     // translation not required


    public   final static String POD_COMPONENT_NAME           = 
	    "PMACPolicyObjectBuilder";										// translation not required
    public   final static String POD_PACKAGE_NAME          	= 
	    "com.ibm.autonomic.policy.pod";   								// translation not required	
    /**
     * Resolves to "com.ibm.autonomic.policy.pod.ciqpo_msg".
     */
    public   final static String POD_MSG_FILE                 = 
	    POD_PACKAGE_NAME   + ".ciqpo_msg";     							// translation not required	

    }
