package com.ibm.tpc.perf.logging;

import com.ibm.log.PDLogger;
import com.ibm.tpc.perf.identifier.DeviceId;

/**
 * The per-device trace logs of performance collection.
 */
public interface ILoggingService {

	/** The device's trace log, written to the named file in the logging folder. */
	PDLogger getTraceLogger(DeviceId device, String fileName);

	void traceMsg(DeviceId device, Object caller, String method, String text);

	void traceException(DeviceId device, Object caller, String method, Throwable th, String text);
}
