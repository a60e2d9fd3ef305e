/*
 * collectData logs on to the HMC at device_ip with device_user and the decrypted password. It asks
 * the logical configuration service for extent pools 0 to 15 of the image named by device_name and
 * returns their list. writeDataToFile prints a device line, a time line and one line per pool from
 * that list. The context has to be a PdcStatsContext, or the cast throws ClassCastException.
 */
package com.ibm.tpc.perf.pdc;

import com.ibm.storage.ess.ni.application.NIServices;
import com.ibm.storage.ess.ni.application.NIServicesInfo;
import com.ibm.storage.ess.ni.application.resource.NIExtentPool;
import com.ibm.storage.ess.ni.identifiers.NIESSID;
import com.ibm.storage.ess.ni.identifiers.NIExtentPoolID;
import com.ibm.storage.ess.ni.security.common.NIAuthenticationInfo;
import com.ibm.tpc.perf.logging.ILoggingService;
import com.syrerio.srm.util.SRMCrypto;

import java.io.BufferedWriter;
import java.io.IOException;
import java.net.InetAddress;
import java.util.List;

/**
 * Collects the extent pool statistics (capacity, free capacity, volumes) of a DS8000 storage
 * image through its HMC (ESSNI). One collector serves all DS8000 collections of a process.
 */
public class StatsCollectorDsNi implements IStatsCollector {

	/** The highest extent pool number asked for. */
	private static final int MAX_POOLS = 16;

	/**
	 * May be null; collectData then leaves out the pool-count trace.
	 */
	private final ILoggingService logging;

	public StatsCollectorDsNi(int unused, ILoggingService logging) {
		this.logging = logging;
	}

	public PdcResult collectData(IStatsContext context) throws PdcException {
		PdcStatsContext ctx = (PdcStatsContext) context;
		NIServices services = null;
		try {
			services = new NIServices(new NIServicesInfo(InetAddress.getByName(ctx.getProperty("device_ip"))),
					new NIAuthenticationInfo(ctx.getProperty("device_user"), SRMCrypto.decrypt(ctx.getEncryptedPassword())));
			services.connect();
			NIESSID ess = new NIESSID(ctx.getProperty("device_name"));
			// One id per pool number below MAX_POOLS, so pools numbered 16 or higher are never
			// asked for.
			NIExtentPoolID[] ids = new NIExtentPoolID[MAX_POOLS];
			for (int i = 0; i < MAX_POOLS; i++)
				ids[i] = new NIExtentPoolID(ess, i);
			List<?> pools = services.getLogicalConfigurationService().getExtentPools(ids).getResourceList();
			if (logging != null)
				logging.traceMsg(ctx.getDeviceId(), this, "collectData", pools.size() + " extent pool(s)");
			return new PdcResult(pools);
		} catch (Exception e) {
			// Every failure, including an unknown host or a failed decryption, is wrapped with the
			// trace name; type 3 and name X read "Statistics collection from DS X failed".
			throw new PdcException("Statistics collection from " + ctx.getDeviceId().getTraceName() + " failed", e);
		} finally {
			// Disconnect runs on success and on failure once the services object exists, even when
			// connect itself threw.
			if (services != null)
				services.disconnect();
		}
	}

	/** One "pool,<id>,<name>,<capacity>,<free capacity>,<volumes>" line per extent pool, in bytes. */
	public void writeDataToFile(IStatsContext context, PdcResult result, BufferedWriter out) throws IOException {
		out.write("device," + context.getDeviceId().getTraceName());
		out.newLine();
		// The sample time is taken when writing, not when collecting.
		out.write("sample_time," + System.currentTimeMillis());
		out.newLine();
		// The result must be the list from collectData; each element is cast to NIExtentPool.
		for (Object o : (List<?>) result.getData()) {
			NIExtentPool p = (NIExtentPool) o;
			out.write("pool,P" + p.getID().getNumber() + "," + p.getUserName() + "," + p.capacity + "," + p.availableCapacity + ","
					+ p.volumeCount);
			out.newLine();
		}
	}
}
