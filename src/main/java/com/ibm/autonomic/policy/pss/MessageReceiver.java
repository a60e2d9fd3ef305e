/*
 * Connects to the policy naming service and starts listeners for storage updates. The constructor
 * reads PES_SERVER_IP and PES_SERVER_PORT from ConfigInfo, builds a CORBA naming URL, and opens an
 * InitialContext from it. It then looks up a work manager in the component's environment to choose
 * between two listener classes. Each register method builds the chosen class by reflection,
 * passing the shared JNDI properties, the context and the service, and keeps the result in its own
 * field for the matching deregister method to stop. The constructor must therefore finish before
 * any register call.
 */
package com.ibm.autonomic.policy.pss;

import com.ibm.autonomic.policy.common.ConfigInfo;
import com.ibm.autonomic.policy.common.ex.ConfigInfoException;
import com.ibm.autonomic.policy.common.logging.IPolicyLogger;
import com.ibm.autonomic.policy.common.logging.Situation;

import java.lang.reflect.Constructor;
import java.lang.reflect.InvocationTargetException;
import java.util.Hashtable;

import javax.naming.InitialContext;
import javax.naming.NamingException;
import javax.naming.NamingSecurityException;

/**
 * This class creates Policy Listeners to listen for updates from Policy Storage. 
 */
class MessageReceiver {
    // SCCS IDs
    static final String COPYRIGHT_NOTICE_MessageReceiver = "(C) Copyright IBM Corp. 2004, 2005";
    static final String CMVC_ID_MessageReceiver = "$Header: /cvsroot/pmac/pssbroker/src/com/ibm/autonomic/policy/pss/MessageReceiver.java,v 1.2 2005/05/13 18:11:17 user1 Exp $";
    static final String VERSION_MessageReceiver = "File version $Revision: 1.2 $, last changed $Date: 2005/05/13 18:11:17 $";
        
    // UTILITY DATA
    private static final String CLASSNAME = MessageReceiver.class.getName();
    /**
     * Loaded by name through Class.forName when useWorkManager is true; PolicyListenerThread below
     * is used otherwise.
     */
    private static final String POLICYLISTENER_WORKMANAGER_CLASS = "com.ibm.autonomic.policy.pss.PolicyListenerWorkManager";
    private static final String POLICYLISTENER_THREAD_CLASS = "com.ibm.autonomic.policy.pss.PolicyListenerThread";
	/**
	 * Only whether this lookup succeeds matters; the looked-up object is discarded.
	 */
	private static final String WorkManagerJNDI = "java:comp/env/wm/WorkManager";

    private static IPolicyLogger logger = PSSLogger.getLogger();
    
    // MESSAGE RECEIVER FIELDS
	private InitialContext ctx = null;
    /**
     * psl holds the listener made by registerPolicyService and pmsl the one made by
     * registerPolicyManagerService; each stays null until its register call succeeds.
     */
    private ListenerInterface psl = null;
    private ListenerInterface pmsl = null;
    /**
     * Passed unchanged to every listener constructor, so listeners reach the same naming server as
     * ctx.
     */
    private Hashtable jndiProperties;
    
	// Flag to determine whether a Work Manager Instance should be created or a Listener Thread     
	boolean useWorkManager = false; 
    
	/**
	 * CONSTRUCTOR Creates a Message Receiver connected to the PES naming service.
	 */
    MessageReceiver() throws PolicyStorageException {    
        final String methodName = "MessageReceiver";

        logger.entry(CLASSNAME, methodName);

        jndiProperties = new Hashtable();
        jndiProperties.put("java.naming.factory.initial","com.ibm.websphere.naming.WsnInitialContextFactory");
        String serverIP = null;
       	String serverPort = null;
        String serverURL = null;

        // Get PMAC Properties and connect to PES
        ConfigInfo configInfo;
        // Any configuration failure aborts construction with reason 1, leaving no usable receiver.
        try {
            configInfo = ConfigInfo.getInstance();
        } catch (ConfigInfoException e) {
            logger.error(CLASSNAME, methodName, "ERROR_LOADING_CONFIGURATION_FILE", Situation.START);
            PolicyStorageException ex = new PolicyStorageException(1, "ERROR_LOADING_CONFIGURATION_FILE", e);
            logger.exitError(CLASSNAME, methodName, ex);
            throw ex;
        }
        
        try {
            serverIP = configInfo.getProperty("PES_SERVER_IP");
        } catch (ConfigInfoException e1) {
            Object[] msgArgs = {serverIP};
            logger.error(CLASSNAME, methodName, "INVALID_PES_SERVER_IP", Situation.START, msgArgs);
            PolicyStorageException ex = 
                new PolicyStorageException(1, "INVALID_PES_SERVER_IP", msgArgs, e1);
            logger.exitError(CLASSNAME, methodName, ex);
            throw ex;
        }

        try {
            serverPort = configInfo.getProperty("PES_SERVER_PORT");
        } catch (ConfigInfoException e1) {
            Object[] msgArgs = {serverIP};
            logger.error(CLASSNAME, methodName, "INVALID_PES_SERVER_PORT", Situation.START, msgArgs);
            PolicyStorageException ex = 
                new PolicyStorageException(1, "INVALID_PES_SERVER_PORT", msgArgs, e1);
            logger.exitError(CLASSNAME, methodName, ex);
            throw ex;
        }
        
        // A missing or empty IP or port falls back to the local root naming service. For example,
        // IP " host1" and port "2809" give "corbaloc:iiop:host1:2809/NameServiceServerRoot"; only
        // the IP is trimmed and the port is appended as read.
        if (serverIP == null || serverPort == null || serverIP.length() <= 0 || serverPort.length() <= 0) {
        	serverURL = "corbaloc:rir:/NameServiceServerRoot";
        } else
        	serverURL = new StringBuffer("corbaloc:iiop:").append(serverIP.trim()).append(":")
        				.append(serverPort).append("/NameServiceServerRoot").toString();
    		
        jndiProperties.put("java.naming.provider.url",serverURL);
    		
    	try {
			// A failure here is wrapped as PES_SERVER_ERROR and ends construction.
			ctx = new InitialContext(jndiProperties);
		} catch (NamingException ne) {
			PolicyStorageException pse = 
				new PolicyStorageException(1, "PES_SERVER_ERROR", ne);
			logger.exitError(CLASSNAME, methodName, pse);
			throw pse;
		}
        
		// Check if a Work Manager instance can be created, use a Listener Thread otherwise.
		try {
			// A default context is used rather than ctx, so the name resolves in the component's
			// own environment and not on the remote naming server.
			InitialContext newCtx = new InitialContext();
			newCtx.lookup(WorkManagerJNDI);
			useWorkManager = true;
		} catch (NamingException e) {
			// A credentials failure aborts construction; every other naming failure only selects
			// the thread listener.
			if (e instanceof NamingSecurityException) {
				logger.error(CLASSNAME, methodName, "INVALID_USER_CREDENTIALS", Situation.START);
				PolicyStorageException pse = 
					new PolicyStorageException(1, "INVALID_USER_CREDENTIALS", e);
				logger.exitError(CLASSNAME, methodName, pse);
				throw pse;
			} else {
				useWorkManager = false;
			}
		}

        logger.exit(CLASSNAME, methodName);
    }

    /**
     * Registers the passed Policy Manager Service implementation.
     * Uses a Listener Thread or a Work Manager Instance to listen for notifications from PolicyManagerService
     * @param dpms the implementation to register
     */
    void registerPolicyManagerService(DatabasePolicyManagerService dpms) throws PolicyStorageException{   
        final String methodName = "registerPolicyManagerService";

        logger.entry(CLASSNAME, methodName);

        // The element order must match the listener constructor's parameters: properties, context,
        // then service.
        Object initArgs[] = new Object[] {jndiProperties, ctx, dpms};
        
		try {
			Class policyStorageClass;
			if (useWorkManager)
				policyStorageClass= Class.forName(POLICYLISTENER_WORKMANAGER_CLASS);
			else
				policyStorageClass= Class.forName(POLICYLISTENER_THREAD_CLASS);
			
			// Takes the first declared constructor, so the listener class must declare one
			// constructor that accepts these three arguments.
			Constructor  []arr= policyStorageClass.getDeclaredConstructors();
			pmsl= (PolicyListener) arr[0].newInstance(initArgs);
		} catch (ClassNotFoundException cnfe) {
		    logger.error(CLASSNAME, methodName, "ClassNotFoundException");
		} catch (InstantiationException e) {
            logger.error(CLASSNAME, methodName, "InstantiationException");
        } catch (IllegalAccessException e) {
            logger.error(CLASSNAME, methodName, "IllegalAccessException");
        } catch (IllegalArgumentException e) {
            logger.error(CLASSNAME, methodName, "IllegalArgumentException");
        } catch (InvocationTargetException e) {       	
            // A PolicyStorageException thrown inside the listener constructor is unwrapped and
            // rethrown to the caller, skipping logger.exit.
            if(e.getCause() instanceof PolicyStorageException)
                throw (PolicyStorageException)e.getCause();
            else
                logger.error(CLASSNAME, methodName, "InvocationTargetException");
        }	

        logger.exit(CLASSNAME, methodName);
    }


    /**
     * Deregisters the Policy Manager Service's ListenerThread or Workmanager Instance 
     * implementation.
     */
    void deregisterPolicyManagerService(){   
        final String methodName = "deregisterPolicyManagerService";

        logger.entry(CLASSNAME, methodName);

        // The null check makes deregistering before registering a no-op; the field is not cleared,
        // so a second call stops the same listener again.
        if(pmsl!=null)
        	pmsl.stop();

        logger.exit(CLASSNAME, methodName);
    }

    /**
     * Registers the passed Policy Service implementation.
     * Uses a Listener Thread or a Work Manager Instance to listen for notifications from PolicyService
     * @param dps the implementation to register
     */
    void registerPolicyService(DatabasePolicyService dps) throws PolicyStorageException {     
        final String methodName = "registerPolicyService";
        
        logger.entry(CLASSNAME, methodName);

        // The same construction path as registerPolicyManagerService, except that the result is
        // stored in psl.
        Object initArgs[] = new Object[] {jndiProperties, ctx, dps};
        
		try {
			Class policyStorageClass;
			if (useWorkManager)
				policyStorageClass= Class.forName(POLICYLISTENER_WORKMANAGER_CLASS);
			else
				policyStorageClass= Class.forName(POLICYLISTENER_THREAD_CLASS);
			
			Constructor  []arr= policyStorageClass.getDeclaredConstructors();
			// The new listener replaces any earlier one in psl without stopping it.
			psl= (PolicyListener) arr[0].newInstance(initArgs);
		} catch (ClassNotFoundException cnfe) {
		    logger.error(CLASSNAME, methodName, "ClassNotFoundException");
		} catch (InstantiationException e) {
            logger.error(CLASSNAME, methodName, "InstantiationException");
        } catch (IllegalAccessException e) {
            logger.error(CLASSNAME, methodName, "IllegalAccessException");
        } catch (IllegalArgumentException e) {
            logger.error(CLASSNAME, methodName, "IllegalArgumentException");
        } catch (InvocationTargetException e) {        	
            // Only a PolicyStorageException cause reaches the caller; any other constructor
            // failure is logged and psl is left unchanged.
            if(e.getCause() instanceof PolicyStorageException)
                throw (PolicyStorageException)e.getCause();
            else
                logger.error(CLASSNAME, methodName, "InvocationTargetException");
        }

        logger.exit(CLASSNAME, methodName);
    }

    /**
     * Deregisters the Policy Service's Listener Thread or Workmanager Instance 
     * implementation.
     */
    void deregisterPolicyService(){     
        final String methodName = "deregisterPolicyService";
        
        logger.entry(CLASSNAME, methodName);
        
        // Has no effect until registerPolicyService has stored a listener.
        if(psl!=null)
        	psl.stop();
		
        logger.exit(CLASSNAME, methodName);
    }    
}
