package com.ibm.autonomic.policy.pss;

import com.ibm.autonomic.policy.common.logging.IPolicyLogger;

import java.util.HashSet;
import java.util.Set;

abstract class AbstractJDBCService 
{
    final static String COPYRIGHT_NOTICE_AbstractJDBCService = "(C) Copyright IBM Corp. 2004, 2005";
    final static String CMVC_ID_AbstractJDBCService = "%Z% %W% %I% %E% %U%";
    final static String VERSION_AbstractJDBCService = "File version %I%, last changed %E%";
    
    private static final String CLASSNAME = AbstractJDBCService.class.getName();
    
    private static IPolicyLogger logger = PSSLogger.getLogger();
    
	static DAOFactory factory = null;
    
    // The DAO factory class is named by a system property; without one the JDBC factory is used
    static{
    	try {
			// The property must name a DAOFactory class with a public no-argument constructor;
			// both DAO getters below delegate to this one shared instance.
			factory = (DAOFactory) Class.forName(System.getProperty("PMAC_USE_EXTERNAL_DAOFactory", JDBCDAOFactory.class.getName())).newInstance();
		} catch (InstantiationException e) {
			e.printStackTrace();
		} catch (IllegalAccessException e) {
			e.printStackTrace();
		} catch (ClassNotFoundException e) {
			e.printStackTrace();
		}
    }

	protected PolicyDAO getPolicyDAO(){
		return factory.getPolicyDAO();
	}
	
	protected NonPolicyObjectDAO getNonPolicyObjectDAO(){
		return factory.getNonPolicyObjectDAO();
	}
    
    /**
     * Get a set of the locked by information; this implementation returns an empty set.
     * 
     * @param lockedByString
     * @return Set
     */
    Set getLockedBySet(String lockedByString) {
        // A new set is built on every call, so a caller that adds to it changes no other caller's
        // result.
        return new HashSet();
    }

    /**
     * Return the caller principals; this implementation returns an empty set.
     * @return Set
     */
    Set getCallerPrincipalSet() {
        return new HashSet();
    }
    
    /**
     * Return the caller principal; this implementation returns null.
     * @return String
     */
    String getCallerPrincipalString() {
        return null;
    }
    
    /**
     * This body performs no check and throws nothing, so every scope and access level passes.
     */
    void checkScopeLevelAuthorization(String scope, char requestedAccess)
    throws PolicyStorageException {
    }
 }
