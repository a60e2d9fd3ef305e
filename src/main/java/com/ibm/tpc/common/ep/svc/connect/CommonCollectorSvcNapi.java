/*
 * Runs lsnode over a TPCSecureSession and turns its comma-delimited output into SVCNode objects
 * with getHashMapList. It also zips collected files. The trace logger is shared by all callers,
 * stays null until setLogger is called, and logging is skipped while it is null.
 */
package com.ibm.tpc.common.ep.svc.connect;

import com.ibm.log.Level;
import com.ibm.log.PDLogger;
import com.ibm.tpc.common.ep.svc.model.SVCNode;
import com.ibm.tpc.napi.migration.common.NAPIConnectionException;

import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

/**
 * Helpers of the SVC collectors: the nodes of a cluster, delimited CLI output as rows of
 * column/value maps, and zipping of collected files.
 */
public class CommonCollectorSvcNapi {

	/** The kinds of dump a collector gathers, each with the suffix of its zip file. */
	public enum DumpTypes {
		ERROR_LOG_DUMP("_errlog");

		private final String fileSufix;

		DumpTypes(String fileSufix) {
			this.fileSufix = fileSufix;
		}

		public String getFileSufix() {
			return fileSufix;
		}
	}

	private static PDLogger logger;

	public static void setLogger(PDLogger traceLogger) {
		logger = traceLogger;
	}

	/** The nodes lsnode lists, or null when it lists none. */
	public static SVCNode[] getSVCNodes(TPCSecureSession ssh) throws NAPIConnectionException, CommandFailedException {
		String cmd = "svcinfo lsnode -delim ,";
		ssh.executeCommand(cmd, null);
		// Any text on standard error counts as a failure, even when standard output also holds
		// rows.
		if (ssh.getStdErrString().length() > 0)
			throw new CommandFailedException(ssh.getStdErrString().trim());
		ArrayList<HashMap<String, String>> rows = getHashMapList(ssh.getStdOutString(), ",");
		if (logger != null)
			logger.text(Level.DEBUG_MIN, CommonCollectorSvcNapi.class.getName(), "getSVCNodes", rows.size() + " node(s)");
		// A cluster with no rows gives null, not an empty array, so callers must check for null.
		if (rows.isEmpty())
			return null;
		SVCNode[] nodes = new SVCNode[rows.size()];
		for (int i = 0; i < nodes.length; i++)
			nodes[i] = new SVCNode(rows.get(i).get("id"), rows.get(i).get("name"));
		return nodes;
	}

	/** One map per row after the header line, keyed by the header's column names. */
	public static ArrayList<HashMap<String, String>> getHashMapList(String output, String delim) {
		ArrayList<HashMap<String, String>> list = new ArrayList<HashMap<String, String>>();
		String[] lines = output.split("\n");
		// Output that is empty or holds only a header gives an empty list.
		if (lines.length < 2)
			return list;
		// trim also strips a trailing carriage return. The limit of -1 keeps empty trailing
		// fields, so "1,,x" gives three values.
		String[] names = lines[0].trim().split(delim, -1);
		for (int i = 1; i < lines.length; i++) {
			if (lines[i].trim().length() == 0)
				continue;
			String[] values = lines[i].trim().split(delim, -1);
			HashMap<String, String> row = new HashMap<String, String>();
			// For the output "id,name\n1,node1" the result is [{id=1, name=node1}]. A short row
			// leaves its missing columns out of the map, and values beyond the header's column
			// count are dropped.
			for (int j = 0; j < names.length && j < values.length; j++)
				row.put(names[j], values[j]);
			list.add(row);
		}
		return list;
	}

	public static void zipFiles(String[] files, String zipFile) throws IOException {
		try (ZipOutputStream zip = new ZipOutputStream(new FileOutputStream(zipFile))) {
			for (String f : files) {
				// Each entry is named only by the file's base name, so the folder structure of the
				// sources is not kept in the zip.
				zip.putNextEntry(new ZipEntry(new File(f).getName()));
				try (InputStream in = new FileInputStream(f)) {
					in.transferTo(zip);
				}
				zip.closeEntry();
			}
		}
	}
}
