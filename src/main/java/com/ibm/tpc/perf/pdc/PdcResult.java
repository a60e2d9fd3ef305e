package com.ibm.tpc.perf.pdc;

/**
 * The statistics a collector gathered; what the data is depends on the collector.
 */
public class PdcResult {

	private final Object data;

	public PdcResult(Object data) {
		this.data = data;
	}

	public Object getData() {
		return data;
	}
}
