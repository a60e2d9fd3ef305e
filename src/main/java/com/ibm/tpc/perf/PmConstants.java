package com.ibm.tpc.perf;

/**
 * Constants of performance management.
 */
public class PmConstants {

	/** Display tags of the device types, indexed by type: 2 and 3 are DS (ESSNI), 4 is SVC. */
	public static final String[] DEVTYPE_TAGS = {"Unknown", "Switch", "ESS", "DS", "SVC"};
}
