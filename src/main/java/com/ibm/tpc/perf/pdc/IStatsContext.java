package com.ibm.tpc.perf.pdc;

import com.ibm.tpc.perf.identifier.DeviceId;

/**
 * What statistics to collect, and from which device.
 */
public interface IStatsContext {

	DeviceId getDeviceId();
}
