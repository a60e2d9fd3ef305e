/*
 * collectData opens an SSH session with the context's address, key file, user and password, then
 * lists the cluster's nodes. It runs the statistics command for each node and saves each output to
 * a file; writeDataToFile later copies those files into the output. On failure the files written
 * so far are deleted, and the session is closed on every path.
 */
package com.ibm.tpc.perf.pdc;

import com.ibm.log.PDLogger;
import com.ibm.tpc.common.ep.svc.connect.CommonCollectorSvcNapi;
import com.ibm.tpc.common.ep.svc.connect.TPCSecureSession;
import com.ibm.tpc.common.ep.svc.model.SVCNode;
import com.ibm.tpc.napi.migration.common.SVCKeyUploadUtil;
import com.ibm.tpc.perf.identifier.DeviceId;
import com.ibm.tpc.perf.logging.ILoggingService;

import java.io.BufferedWriter;
import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

/**
 * Collects the node statistics of an SVC cluster over SSH (svcinfo lsnodestats of each node) into
 * one statistics file per node in the temporary folder; the result data is the list of file paths.
 */
public class StatsCollectorSvcNi implements IStatsCollector {

	private final DeviceId device;
	private final ILoggingService logging;

	public StatsCollectorSvcNi(DeviceId device, ILoggingService logging) {
		this.device = device;
		this.logging = logging;
	}

	public PdcResult collectData(IStatsContext context) throws PdcException {
		PdcStatsContext ctx = (PdcStatsContext) context;
		// Without a logging service a plain pm.trace logger is used; with one, device type 4 and
		// name c1 give the file "SVC_c1_trace.log".
		PDLogger trace = logging != null ? logging.getTraceLogger(device, device.generateName() + "_trace.log")
				: new PDLogger("pm.trace");
		TPCSecureSession ssh = new TPCSecureSession(trace);
		List<String> files = new ArrayList<String>();
		try {
			ssh.openSession(ctx.getProperty("device_ip"), ctx.getProperty("device_key"), ctx.getProperty("device_user"),
					SVCKeyUploadUtil.safeDecrypt(ctx.getEncryptedPassword()), null);
			SVCNode[] nodes = CommonCollectorSvcNapi.getSVCNodes(ssh);
			// One timestamp for all nodes, so the files of one run share a suffix.
			long now = System.currentTimeMillis();
			// A null node array counts as no nodes and gives an empty result.
			for (SVCNode node : nodes == null ? new SVCNode[0] : nodes) {
				ssh.executeCommand("svcinfo lsnodestats -delim , " + node.getId(), null);
				// Any stderr text stops the whole run with that text as the message, and the
				// handler below deletes the files of earlier nodes.
				if (ssh.getStdErrString().length() > 0)
					throw new PdcException(ssh.getStdErrString().trim(), null);
				// For example Nn_stats_SVC_c1_node1_ followed by the time in milliseconds.
				File f = new File(System.getProperty("java.io.tmpdir"), "Nn_stats_" + device.generateName() + "_" + node.getName() + "_" + now);
				Files.writeString(f.toPath(), ssh.getStdOutString());
				files.add(f.getPath());
			}
			return new PdcResult(files.toArray(new String[0]));
		} catch (PdcException e) {
			deleteIostatFiles(files.toArray(new String[0]));
			throw e;
		} catch (Exception e) {
			deleteIostatFiles(files.toArray(new String[0]));
			throw new PdcException("Statistics collection from " + device.getTraceName() + " failed", e);
		} finally {
			ssh.closeSecureSession();
		}
	}

	/** One "iostat_file,<path>" line per statistics file, followed by its lines. */
	public void writeDataToFile(IStatsContext context, PdcResult result, BufferedWriter out) throws IOException {
		// The result must hold the String[] from collectData; each file is copied line by line
		// after its header line.
		for (String file : (String[]) result.getData()) {
			out.write("iostat_file," + file);
			out.newLine();
			for (String line : Files.readAllLines(new File(file).toPath())) {
				out.write(line);
				out.newLine();
			}
		}
	}

	public void deleteIostatFiles(String[] files) {
		// A file that cannot be deleted, or is already gone, is passed over silently.
		for (String file : files)
			new File(file).delete();
	}
}
