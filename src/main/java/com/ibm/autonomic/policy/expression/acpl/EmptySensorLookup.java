package com.ibm.autonomic.policy.expression.acpl;

import com.ibm.autonomic.policy.expression.SensorLookup;
import com.ibm.autonomic.policy.expression.SensorOperation;

/**
 * Sensor lookup object that never finds anything.  The getInstance method
 * returns a shared static instance.
 */
public class EmptySensorLookup implements SensorLookup {

	static final String COPYRIGHT_NOTICE_EmptySensorLookup
	=	"(C) Copyright Example Vendor 2004, 2005";

    static final String CMVC_ID_EmptySensorLookup
    =       "$Header: /cvsroot/pmac/expression/src/com/ibm/autonomic/policy/expression/acpl/EmptySensorLookup.java,v 1.2 2005/05/13 18:16:25 devuser Exp $";

    static final String VERSION_EmptySensorLookup
    =       "File version $Revision: 1.2 $, last changed $Date: 2005/05/13 18:16:25 $";

	/**
	 * Holds no state, so one shared instance serves every caller of getInstance.
	 */
	private static SensorLookup empty = new EmptySensorLookup(); 
	
	/**
	 * Get an instance of the empty sensor lookup object
	 * @return an instance of EmptySensorLookup
	 */
	public static SensorLookup getInstance() {
		return empty;
	}
	
	/**
	 * Every sensor name yields null, so callers must treat null as "not found".
	 */
	public Object getSensorValue(String sensorName) {
		return null;
	}
	
	/**
	 * Likewise, every operation yields null.
	 */
	public Object getSensorOperation(SensorOperation operation) {
		return null;
	}
}
