package com.ibm.autonomic.policy.am.dgc;

import com.ibm.autonomic.policy.am.ManagedResource;
import com.ibm.autonomic.policy.common.logging.IPolicyLogger;
import com.ibm.autonomic.policy.common.logging.Severity;

import java.util.HashMap;
import java.util.Map;
import java.util.Random;

/**
 * DataProvider implementation providing random numbers
 * for the dependencies.
 */
public class TstProvider implements DataProvider {
    static final String COPYRIGHT_NOTICE_TstProvider = "(C) Copyright Example Vendor 2004, 2005";
    static final String CMVC_ID_TstProvider = "$Header: /cvsroot/pmac/am-dgc/src/com/ibm/autonomic/policy/am/dgc/TstProvider.java,v 1.2 2005/05/13 18:47:38 devuser Exp $";
    static final String VERSION_TstProvider = "File version $Revision: 1.2 $, last changed $Date: 2005/05/13 18:47:38 $";

	/**
	 * random generator
	 */
	private static Random rand = new Random();

    //
    // Logging constants..
    //
    protected static IPolicyLogger logger = DGCLogger.getLogger();
    /**
     * Resolves this class by name so the logger uses the class's own name. loadClass throws only
     * unchecked errors, so it can run in a static field initializer.
     */
    private static String className = loadClass("com.ibm.autonomic.policy.am.dgc.TstProvider").getName();


	/**
	 * nop
	 */

	public void init(ManagedResource mr) {
        // Does nothing beyond entry and exit tracing, and the managed resource is not kept.
        final String methodName = "init(ManagedResource)";
        logger.entry(className, methodName, new Object[] {mr});

        logger.exit(className, methodName);
	}
	
	/**
	 * Makes the reading request
	 * @param names An array for the dependency names. Those names are used
	 * as keys for the resulting map.
	 * @return a map holding the dependency values keyed by the dependency names.
	 */
	public Map getReadings(String[] names) {
        final String methodName = "getReadings(String[] names)";
        logger.entry(className, methodName, names);

		Map m = new HashMap();

		String x;
		for (int j = 0; j < names.length; j++) {
            // nextInt() may be negative and % keeps the dividend's sign, so each reading is a
            // string holding an integer from -19 to 19.
            x = Integer.toString(rand.nextInt() % 20);
            logger.trace(Severity.TRACE_LEVEL3, className, methodName, 
                    "reading " + names[j] + "=" + x);	
            // A name repeated in the array keeps only its last random value, so the map holds one
            // entry per distinct name.
            m.put(names[j], x);
		}
		
		logger.exit(className, methodName);

		return m;
	}
	
	/**
	 * Makes the operation request
	 * @return a random value, as a string.
	 */
	public Object getOperationValue(String opName, String portType, Object args[]) {
        final String methodName = "getOperationValue(String opName, String portType, Object args[])";
        logger.entry(className, methodName, new Object[] {opName, portType, args});

        String x;
        // The operation name, port type and arguments are ignored, and the value has the same -19
        // to 19 range as a reading.
        x = Integer.toString(rand.nextInt() % 20);
        logger.exit(className, methodName, x);

		return x;
	}

     /**
     * Retrieves the java.lang.Class reference, via use of the
     * Class.forName(String) method.
     * @param aName The name of the class which is to be loaded.
     * @return The java.lang.Class reference of the class which was loaded.
     * @throws NoClassDefFoundError The identified class could not be loaded
     * for some reason (see the cause throwable for details).  
     */
    static Class loadClass( final String aName ) {
        try {
             return Class.forName(aName);
        } catch (final ClassNotFoundException cnfe) {
            // ClassNotFoundException is checked and cannot escape a field initializer, so it is
            // rethrown as an Error with the original as its cause.
            throw (NoClassDefFoundError) new NoClassDefFoundError().initCause(cnfe);
        }
    } 
}
