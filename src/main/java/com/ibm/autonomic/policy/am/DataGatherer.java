package com.ibm.autonomic.policy.am;

import com.ibm.autonomic.policy.expression.SensorLookup;
import com.ibm.autonomic.policy.expression.SensorOperation;

import java.util.Map;

/**
 * Sub-component to the AM for sensor data gathering processing.  
 */

public interface DataGatherer extends AMComponent
{
   /**
    * Both lookups declare AMComponentException, so a gathering failure reaches the caller as a
    * checked exception. The second variant takes the same arguments plus a Map of extra
    * parameters, and names and operations are passed as separate arrays.
    */
   static final String COPYRIGHT_NOTICE_DataGatherer = "(C) Copyright Example Corp. 2004, 2005";
   static final String CMVC_ID_DataGatherer = "$Header: /cvsroot/pmac/aml-jar/src/com/ibm/autonomic/policy/am/DataGatherer.java,v 1.2 2005/05/13 18:07:04 asmith Exp $";
   static final String VERSION_DataGatherer = "File version $Revision: 1.2 $, last changed $Date: 2005/05/13 18:07:04 $";

  /**
   * Obtain sensor data for the managed resource.
   * @param resource a ManagedResource object to use for obtaining the sensor data
   * @param names an array of Strings containing the sensor names for which data should be obtained
   * @param operations an array of SensorOperation objects describing 
   * the type of operation to use when consolidating multiple sensor results
   * @return a SensorLookup suitable for use by the sensor interface
   */
  public abstract  SensorLookup getSensorLookup(ManagedResource resource, String[] names, SensorOperation[] operations)
     throws  AMComponentException;

  /**
   * Obtain sensor data for the managed resource using additional parameters.
   * @param resource a ManagedResource object to use for obtaining the sensor data
   * @param names an array of Strings containing the sensor names for which data should be obtained
   * @param operations an array of SensorOperation objects describing 
   * the type of operation to use when consolidating multiple sensor results
   * @param parms a Map containing additional parameters
   * @return a SensorLookup suitable for use by the sensor interface
   */
  public abstract SensorLookup getSensorLookup(ManagedResource resource, String[] names, SensorOperation[] operations, Map parms)
     throws  AMComponentException;
}
