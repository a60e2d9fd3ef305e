package com.ibm.autonomic.policy.am.dgc;

import com.ibm.autonomic.policy.am.AMComponentException;
import com.ibm.autonomic.policy.am.AutonomicManagerLibrary;
import com.ibm.autonomic.policy.am.DataGatherer;
import com.ibm.autonomic.policy.am.ManagedResource;
import com.ibm.autonomic.policy.expression.SensorLookup;
import com.ibm.autonomic.policy.expression.SensorOperation;

import java.util.Map;

/**
 * A simulation Data Gatherer that gathers no data; its sensor lookups are null.
 * 
 */
public class SimDataGatherer implements DataGatherer {
    
    static final String COPYRIGHT_NOTICE_SimDataGatherer
    = "(C) Copyright IBM Corp. 2004, 2005";

    /** The source code version of this component */
    static final String CMVC_ID_SimDataGatherer
      = "$Header: /cvsroot/pmac/am-dgc/src/com/ibm/autonomic/policy/am/dgc/Attic/SimDataGatherer.java,v 1.1.2.1 2006/05/18 13:25:57 rroe Exp $";
    static final String VERSION_SimDataGatherer
      = "File version $Revision: 1.1.2.1 $, last changed $Date: 2006/05/18 13:25:57 $";
    
    
    /** Reference to AutonomicManagerLibrary */
    private AutonomicManagerLibrary _aml = null;   
    
    /** Known scopes */
    private String[] _knownScopes = null;
    
    

    /**  
     * Initializes the DataGatherer with the AML and knowledge of
     * ManagedResources it will be responsible for.
     *
     * @param aml  A reference to the AutonomicManagerLibrary for the Autonomic Manager for which this DataGatherer is running.
     * @param knownScopes - list of known scopes
     * @return true
     */
    public boolean init( AutonomicManagerLibrary aml, String[] knownScopes ) {

        // Accepts any arguments, including nulls, and always returns true.
        this._aml = aml;
        this._knownScopes = knownScopes;
        return true;
    }


    /**  
     * Releases the references held by this gatherer.
     *
     * @return true
     */
    public boolean destroy() {
        // May be called before init or more than once; it only clears the fields and always
        // returns true.
        this._aml = null;
        this._knownScopes = null;
        return true;
    }

    /**
     * Ask the gatherer to remove all data related to a resource which is soon to be
     * no longer managed by the Autonomic Manager (for example, the resource is stopping
     * or going away).
     *
     * @param mr The resource which will no longer be managed.
     *
     * @return boolean True if gatherer will no longer gather data for the resource.
     * @throws AMComponentException 
     */
    public boolean removeManagedResource
        ( ManagedResource mr )
        throws AMComponentException {
        // No per-resource data is held, so nothing is removed; this always returns true and never
        // throws.
        return true;
    }

    /**
     * Obtain SensorLookup object for the specified parameters.
     *
     * @param mr   - Managed resource whose sensor data is needed.
     * @param sensorNames   - names of sensors
     * @param sensorOperations - sensor operations to include
     * @return always null
     */
    public SensorLookup getSensorLookup( ManagedResource mr, String[] sensorNames,
        SensorOperation[] sensorOperations ) {
        // Returns null for every argument, so callers using this gatherer must handle a null
        // lookup, not merely null sensor values.
        return null;
    }

    /**
     * Obtain SensorLookup object for the specified parameters.
     *
     * @param mr   - Managed resource whose sensor data is needed.
     * @param sensorNames   - names of sensors
     * @param sensorOperations - sensor operations to include
     * @param defaultValues - Map of defaults to use when no value is obtained
     * @return always null
     */
    public SensorLookup getSensorLookup(
        ManagedResource mr,
        String[] sensorNames,
        SensorOperation[] sensorOperations,
        Map defaultValues ) {
        // defaultValues are ignored as well; the result is null even when defaults are supplied.
        return null;
    }
}
