package com.ibm.autonomic.policy.am;

/**
 * This class contains the various constants defined in Autonomic Manager.
 *  
 */
public class AMConstants
{
   static final String COPYRIGHT_NOTICE_AMConstants =
      "(C) Copyright IBM Corp. 2004, 2005" ;

   static final String CMVC_ID_AMConstants =
      "$Header: /cvsroot/pmac/aml-jar/src/com/ibm/autonomic/policy/am/AMConstants.java,v 1.2 2005/05/13 18:07:04 jdoe Exp $" ;

   static final String VERSION_AMConstants =
      "File version $Revision: 1.2 $, last changed $Date: 2005/05/13 18:07:04 $" ;

   /** Successful return */
   public final static int OK = 0 ;
   /** No satisfied policy found */
   public final static int NO_SELECTED_POLICY = -1;

   /** The scope designator is invalid */
   public final static int ERROR_INVALID_SCOPE = -2;
   /** The decision name is invalid */
   public final static int ERROR_INVALID_DECISION_NAME = -3;
   /** No value is found for the sensor */
   public final static int ERROR_MISSING_SENSOR_VALUE = -4;
   /** The sensor value is not found in the scope */
   public final static int ERROR_INVALID_SENSOR_VALUE = -5;

   /** An internal error occurred */
   public final static int INTERNAL_ERROR = -7;

   /** Bad scope designator */
   public final static int ERROR_UNKNOWN_SCOPE = -8;
   /** Bad decision name */
   public final static int ERROR_UNKNOWN_DECISION_NAME = -9;
   /** An input parameter is null */
   public final static int ERROR_NULL_INPUT = -10;

   /** No policy is deployed */
   public final static int NO_POLICY_DEPLOYED = -11;
   /** Exception occurred during policy evaluation */
   public final static int ERROR_EVALUATING_POLICY = -12;

   /** Caller requested unauthorized operation */
   public final static int ERROR_UNAUTHORIZED = -13;
   
   /** Null Managed Resource ID */
   public final static int ERROR_NULL_MRID = -14;
   
   /** Unknown Managed Resource ID */
   public final static int ERROR_UNKNOWN_MRID = -15;

   /** Invalid Hierarchical Path */
   public final static int ERROR_INVALID_PATH = -16;

   /** Invalid Group Name */
   public final static int ERROR_INVALID_GROUP_NAME = -17;

   /**
    * OK is 0 and every other code is negative. -6 is not assigned. The private constructor keeps
    * this constants-only class from being instantiated or subclassed.
    */
   private AMConstants()
   {
   }
}
