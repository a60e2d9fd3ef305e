package com.ibm.autonomic.policy.am.dgc;

import com.ibm.autonomic.policy.common.logging.IPolicyLogger;
import com.ibm.autonomic.policy.expression.SensorLookup;
import com.ibm.autonomic.policy.expression.SensorOperation;

import java.util.HashMap;
import java.util.Map;

/**
 * Holds the latest readings of one resource for expression look-up. putReadings must be called
 * first, because getSensorValue and putMoreReadings use _sensorValues without a null check.
 */
public class SensorLookupImpl
    implements SensorLookup
{

    static final String COPYRIGHT_NOTICE_SensorLookupImpl
        = "(C) Copyright IBM Corp. 2004, 2005";

    static final String CMVC_ID_SensorLookupImpl
        = "$Header: /cvsroot/pmac/am-dgc/src/com/ibm/autonomic/policy/am/dgc/SensorLookupImpl.java,v 1.2 2005/05/13 18:47:38 jdoe Exp $";
    static final String VERSION_SensorLookupImpl
        = "File version $Revision: 1.2 $, last changed $Date: 2005/05/13 18:47:38 $";

    /** 
     * Use the logger obtained from DGCLogger.
     */
    private static final IPolicyLogger logger = DGCLogger.getLogger();

    /** 
     * This static member variable gets initialed at class initialization.
     */
    private static String className = SensorLookupImpl.class.getName();

    private Map _sensorValues;
    private Map operationValues;
 
    /**
     * Gets the value of a sensor for the most recent reading of the current resource.
     * <p>
     * @param sensorName  The name of a sensor whose value is desired.
     *
     * @return The value of the sensor, or null if the sensor is unknown.
     */
    public Object getSensorValue( String sensorName )
    {
        String methodName = "getSensorValue(String)";
        logger.entry(className, methodName, new Object[] {sensorName});

        // Returns null for an unknown sensor, and also for a sensor stored with a null value if
        // the map allows that.
        Object sv = _sensorValues.get( sensorName );

        logger.exit(className, methodName, sv);
        return sv;
    }

    /**
     * Gets a sensor operation value.
     *
     * @param operation - SensorOperation to look up
     *
     * @return element found or null
     */
    public Object getSensorOperation( SensorOperation operation ) {

        String methodName = "getSensorOperation(SensorOperation)";
        logger.entry(className, methodName, new Object[] {operation});

        Object ov = null;

        // operationValues is created only by the first putOperationValue, so until then every
        // look-up returns null.
        if ( operationValues != null ) {
            ov = operationValues.get( operation );
        }

        logger.exit(className, methodName, ov);
        return ov;
    }


//------------------------------------------------------------------------------
    /**
     * Puts the readings for subsequent look-up.
     * <p>
     * @param sensorValues The readings:  keyed by sensor name, and sensor values.
     */
    void putReadings( Map sensorValues )
    {
        // The caller's map itself is stored, not copied. putMoreReadings later writes into it, so
        // that map must be modifiable and the caller sees the additions.
        _sensorValues = sensorValues;
    }

//------------------------------------------------------------------------------
    /**
     * Adds more readings to the current ones for subsequent look-up.
     * <p>
     * @param sensorValues The readings:  keyed by sensor name, and sensor values.
     */
    void putMoreReadings( Map sensorValues )
    {
        _sensorValues.putAll( sensorValues );
    }

    /**
     * Puts a single operation value into the table
     *
     */
    void putOperationValue( SensorOperation so, Object value ) {

        if ( operationValues == null ) {
            operationValues = new HashMap();
        }

        // Look-up depends on SensorOperation's equals and hashCode. Putting the same operation
        // twice keeps the later value.
        operationValues.put( so, value );

    }

}
