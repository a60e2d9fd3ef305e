package com.ibm.tpc.perf.identifier;

import com.ibm.tpc.perf.PmConstants;

/**
 * The device a performance collection is for: its type (see PmConstants.DEVTYPE_TAGS) and name.
 */
public class DeviceId {

	private final int deviceType;
	private final String name;

	public DeviceId(int deviceType, String name) {
		this.deviceType = deviceType;
		this.name = name;
	}

	public int getDeviceType() {
		return deviceType;
	}

	/** The name used in traces, for example "SVC cluster1". */
	public String getTraceName() {
		return (deviceType >= 0 && deviceType < PmConstants.DEVTYPE_TAGS.length ? PmConstants.DEVTYPE_TAGS[deviceType]
				: String.valueOf(deviceType)) + " " + name;
	}

	/** A name usable in thread and file names, for example "SVC_cluster1". */
	public String generateName() {
		return getTraceName().replaceAll("[^A-Za-z0-9.-]", "_");
	}
}
