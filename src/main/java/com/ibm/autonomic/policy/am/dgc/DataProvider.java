package com.ibm.autonomic.policy.am.dgc;

import com.ibm.autonomic.policy.am.ManagedResource;

import java.util.Map;

/**
 * Interface to which all data provider shall comply.
 *
 */
public interface DataProvider {
    
    public static final String COPYRIGHT_NOTICE_DataProvider
    = "(C) Copyright IBM Corp. 2004, 2005";

    /** The source code version of this component */
    static final String CMVC_ID_DataProvider
      = "$Header: /cvsroot/pmac/am-dgc/src/com/ibm/autonomic/policy/am/dgc/DataProvider.java,v 1.2 2005/05/13 18:47:38 jdoe Exp $";
    public static final String VERSION_DataProvider
      = "File version $Revision: 1.2 $, last changed $Date: 2005/05/13 18:47:38 $";
    
    /**
     * Initialize this DataProvider with the MR to which it is servicing requests.
     * 
     * @param mr the AmCompliant MR.
     * @throws DgcException 
     */
    void init(ManagedResource mr) throws DgcException;

    
    /** Gets reading for specified sensors on a specified AmCompliant resource.
     * @param sensors An array of sensors supported by the MR type.
     * @return Map keyed by sensor name.
     * @throws DgcException 
     */
    Map getReadings(String sensors[]) throws DgcException;
    
    /**
     * Reports failure as DgcException, like init and getReadings. The meaning of scope,
     * operationName and parms is left to the implementer.
     */
    Object getOperationValue(String scope, String operationName, Object[] parms) throws DgcException;
    
}
