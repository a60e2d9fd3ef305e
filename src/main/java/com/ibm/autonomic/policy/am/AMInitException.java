package com.ibm.autonomic.policy.am;

/**
 * This class controls the various exceptions the Autonomic Manager may experience during initialization.
 *
 */
public class AMInitException
    extends AMException {
    static final String COPYRIGHT_NOTICE_AMInitException =
        "(C) Copyright IBM Corp. 2004, 2005";

    static final String CMVC_ID_AMInitException =
        "$Header: /cvsroot/pmac/aml-jar/src/com/ibm/autonomic/policy/am/AMInitException.java,v 1.2 2005/05/13 18:07:04 jdoe Exp $";

    static final String VERSION_AMInitException =
        "File version $Revision: 1.2 $, last changed $Date: 2005/05/13 18:07:04 $";

    /**
     * Return code, separate from the severity 1 passed to super. Codes are grouped in runs per
     * component, and the gaps between runs are not assigned here.
     */
    private int _rc = 0;

    /* EE */
    /** Unable to load Event Engine class */
    public static final int ERROR_LOADING_EE                  = -3;
    /** Unable to instantiate Event Engine */
    public static final int ERROR_INSTANTIATING_EE            = -4;
    /** Event Engine does not implement AMComponent */
    public static final int EE_NOT_IMPL_INTERFACE             = -5;
    /** Event Engine Loaded is null */
    public static final int EE_IS_NULL                        = -6;
    /** Initialization error for Event Engine */
    public static final int EE_INIT_ERROR                     = -7;
    /** Error during start up of Policy Enactment Servers */
    public static final int ERROR_STARTING_PES                = -8;

    /* EMC */
    /** Unable to load Event Manager Component class */
    public static final int ERROR_LOADING_EMC                 = -12;
    /** Unable to instantiate Event Manager Component */
    public static final int ERROR_INSTANTIATING_EMC           = -13;
    /** Event Manager Component does not implement AMComponent */
    public static final int EMC_NOT_IMPL_INTERFACE            = -14;
    /** Event Manager Component Loaded is null */
    public static final int EMC_IS_NULL                       = -15;
    /** Initialization error for Event Manager Component */
    public static final int EMC_INIT_ERROR                    = -16;
    
    /* AMC */
   
    /** Unable to load Analyze/Predict/Plan Component class */
    public static final int ERROR_LOADING_AMC                 = -19;
    /** Unable to instantiate Analyze/Predict/Plan Component */
    public static final int ERROR_INSTANTIATING_AMC           = -20;
    /** Analyze/Predict/Plan Component does not implement AMComponent */
    public static final int AMC_NOT_IMPL_INTERFACE            = -21;
    /** Analyze/Predict/Plan Component Loaded is null */
    public static final int AMC_IS_NULL                       = -22;
    /** Initialization error for Analyze/Predict/Plan Component */
    public static final int AMC_INIT_ERROR                    = -23;
    
   /* DGC */
   /** Unable to load Decision Gateway Component class */
   public static final int ERROR_LOADING_DGC                    = -26;
   /** Unable to instantiate Decision Gateway Component */
   public static final int ERROR_INSTANTIATING_DGC              = -27;
   /** Decision Gateway Component does not implement AMComponent */
   public static final int DGC_NOT_IMPL_INTERFACE               = -28;
   /** Decision Gateway Component Loaded is null */
   public static final int DGC_IS_NULL                          = -29;
   /** Initialization error for Decision Gateway Component */
   public static final int DGC_INIT_ERROR                       = -30;
   
   /** Error getting default interval */
   public static final int ERROR_DEFAULT_INTERVAL               = -31;

   /** Unable to load Web Services Resource Properties class */
   public static final int ERROR_LOADING_WSRP                   = -34;
   /** Unable to instantiate Web Services Resource Properties */
   public static final int ERROR_INSTANTIATING_WSRP             = -35;
   /** Web Services Resource Properties does not implement AMComponent */
   public static final int WSRP_NOT_IMPL_INTERFACE              = -36;
   /** Web Services Resource Properties Loaded is null */
   public static final int WSRP_IS_NULL                         = -37;
   /** Initialization error for Web Services Resource Properties */
   public static final int WSRP_INIT_ERROR                      = -38;
   
   
   /** Error initializing ManagedResource context */
   public static final int ERROR_MANAGED_RESOURCE             = -39;

   /** ManagedResource not configured with any scope */
   public static final int ERROR_SCOPES 					   = -40;

   /**
    * Create an exception.
    * @param rc 
    * @param messageKey 
    */
   public AMInitException(
      int rc,
      String messageKey) {
      // There is no setMessageFile call, so messages come from the default bundle set by
      // AMException.
      super(1, messageKey);
      _rc = rc;
   }

   /**
    * Create an exception.
    * @param rc 
    * @param messageKey 
    * @param t 
    */
   public AMInitException(
      int rc,
      String messageKey,
      Throwable t) {
      super(1, messageKey, t);
      _rc = rc;
   }

   /**
    * Create an exception.
    * @param rc 
    * @param messageKey 
    * @param messageInserts 
    */
   public AMInitException(
      int rc,
      String messageKey,
      Object[] messageInserts) {
      super(1, messageKey, messageInserts);
      _rc = rc;
   }

   /**
    * Create an exception.
    * @param rc 
    * @param messageKey 
    * @param messageInserts 
    * @param t 
    */
   public AMInitException(
      int rc,
      String messageKey,
      Object[] messageInserts,
      Throwable t) {
      super(1, messageKey, messageInserts, t);
      _rc = rc;
   }
   /**
    * Accessor for retrieving the return code.
    * @return 
    */
   public int getReturnCode() {
      // Values such as -3 and -7 also appear in AMConstants with other meanings. Read a code only
      // together with this exception type.
      return _rc;
   }

}
