package com.ibm.autonomic.policy.am;

import com.ibm.autonomic.policy.common.logging.IPolicyLogger;
import com.ibm.autonomic.policy.pod.policyobjects.ACPolicy;

/**
 * Various utils for ACM access.
 * 
 *  
 */

public class AMComponentUtils
{
   static final String COPYRIGHT_NOTICE_AMComponentUtils =
      "(C) Copyright IBM Corp. 2004, 2005" ;

   static final String CMVC_ID_AMComponentUtils =
      "$Header: /cvsroot/pmac/aml-jar/src/com/ibm/autonomic/policy/am/AMComponentUtils.java,v 1.2.2.1 2006/05/11 13:11:55 asmith Exp $" ;

   static final String VERSION_AMComponentUtils =
      "File version $Revision: 1.2.2.1 $, last changed $Date: 2006/05/11 13:11:55 $" ;

   private static IPolicyLogger logger = AMLogger.getLogger() ;

   private static final String className =
      AMComponentUtils.class.getName() ;

   /**
    * Create an AMPolicyKey given an ACPolicy.  This is used to access the ACMap.
    * @param policy An ACPolicy from the repository.
    * @return An AMPolicyKey to be used as a key to the ACMap.
    * 
    */
   public static AMPolicyKey getAMPolicyKey(ACPolicy policy)
   {
      // The key is built from name, simple group and path, so policies that share all three map to
      // the same key. A null policy throws NullPointerException.
      AMPolicyKey amPolicyKey = new AMPolicyKey(policy.getName(), 
         policy.getSimpleGroup(), policy.getPath()) ;
      
      return amPolicyKey ;
   } 
}
