package com.ibm.tpc.perf.pdc;

import java.io.BufferedWriter;
import java.io.IOException;

/**
 * Collects the statistics of a device, then writes them out.
 */
public interface IStatsCollector {

	PdcResult collectData(IStatsContext context) throws PdcException;

	void writeDataToFile(IStatsContext context, PdcResult result, BufferedWriter out) throws IOException;
}
