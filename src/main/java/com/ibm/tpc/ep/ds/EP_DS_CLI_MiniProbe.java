/*
 * Writes a snapshot of storage resources to the handler's output after a task changes them. Each
 * public build method reads the resources again through the shared NIServices connection and turns
 * them into rows. show writes one resource as labelled lines, and list writes a table. Any failure
 * from the connection is wrapped in EPHdlrRunException. The host-port probe can go on to the
 * volume-group probe, so one call can print both blocks.
 */
package com.ibm.tpc.ep.ds;

import com.ibm.storage.ess.ni.application.NIServices;
import com.ibm.storage.ess.ni.application.resource.NIExtentPool;
import com.ibm.storage.ess.ni.application.resource.NILSS;
import com.ibm.storage.ess.ni.application.resource.NISCSIHostPort;
import com.ibm.storage.ess.ni.application.resource.NIVolume;
import com.ibm.storage.ess.ni.application.resource.NIVolumeGroup;
import com.ibm.storage.ess.ni.identifiers.NIExtentPoolID;
import com.ibm.storage.ess.ni.identifiers.NILSSID;
import com.ibm.storage.ess.ni.identifiers.NISCSIHostPortID;
import com.ibm.storage.ess.ni.identifiers.NIVolumeGroupID;
import com.ibm.storage.ess.ni.identifiers.NIVolumeID;
import com.ibm.tpc.ep.base.EPHdlrRunException;

import java.io.PrintWriter;
import java.util.ArrayList;
import java.util.List;

/**
 * Writes the current state of what a DS8000 task changed, in the layouts of TPCESSNIConstants:
 * "ShowProperties % <command>" blocks of label%value lines, and "PropertyList % <command>" blocks
 * of a label line and one value line per resource, each followed by a "## <command> -dev <image>
 * <id>" line.
 */
public class EP_DS_CLI_MiniProbe {

	private static final String D = TPCESSNIConstants.DEFAULT_DELIMITER;
	private static final String SUB = TPCESSNIConstants.DEFAULT_SUB_DELIMITER;
	/**
	 * Capacities are divided by 2^30 with integer division, so 5,368,709,120 bytes prints as 5 and
	 * any remainder is dropped.
	 */
	private static final long GB = 1L << 30;

	private final NIServices services;
	private final PrintWriter out;

	public EP_DS_CLI_MiniProbe(NIServices services, PrintWriter out) {
		this.services = services;
		this.out = out;
	}

	/**
	 * labels needs at least as many entries as values, because one label is read per value. Each
	 * block starts with a blank line.
	 */
	private void show(String header, String id, String[] labels, Object... values) {
		out.println();
		out.println(header);
		// Keeps the header from two characters past the first delimiter. With a one-character
		// delimiter followed by a space, only the command name is left. A header with no delimiter
		// is kept from its second character.
		out.println("## " + header.substring(header.indexOf(D) + 2) + " -dev " + id);
		for (int i = 0; i < values.length; i++)
			out.println(labels[i] + D + values[i]);
	}

	private void list(String header, String id, String[] labels, List<Object[]> rows) {
		out.println();
		out.println(header);
		out.println("## " + header.substring(header.indexOf(D) + 2) + " -dev " + id);
		out.println(String.join(D, labels));
		for (Object[] row : rows) {
			StringBuilder sb = new StringBuilder();
			for (Object v : row)
				sb.append(sb.length() == 0 ? "" : D).append(v);
			out.println(sb);
		}
	}

	private static String hex(int n, int digits) {
		// Gives upper-case hex, zero-padded to at least the given digits: hex(10, 2) is "0A".
		// hex(300, 2) is "12C", because longer values are not cut.
		return String.format("%0" + digits + "X", n);
	}

	/** The extent pool, the logical subsystem and the volumes in it, each read again from the HMC by its id. */
	public void buildLSSMiniProbe(NIExtentPool pool, NILSS lss) throws EPHdlrRunException {
		try {
			// Reads the pool and the subsystem again by id, so counts and capacities show the
			// task's change. An empty reply makes get(0) fail, and that failure is wrapped like
			// any other.
			pool = (NIExtentPool) services.getLogicalConfigurationService().getExtentPools(new NIExtentPoolID[] {pool.getID()}).getResourceList().get(0);
			lss = (NILSS) services.getLogicalConfigurationService().getLogicalSubsystems(new NILSSID[] {lss.getID()}).getResourceList().get(0);
		} catch (Exception e) {
			throw new EPHdlrRunException(e);
		}
		String ess = pool.getID().getESSID().toString();
		// Only the first line of EPHEADER is used as the block header.
		show(TPCESSNIConstants.EPHEADER.split("\n")[0], ess + " P" + pool.getID().getNumber(), TPCESSNIConstants.epLabelArray,
				pool.getUserName(), "P" + pool.getID().getNumber(), pool.getStorageType(), pool.capacity / GB,
				pool.availableCapacity / GB, pool.getRankGroup(), pool.volumeCount, "-", "below", pool.virtualCapacity / GB,
				pool.usedVirtualCapacity / GB, 0, "false", 0, 0, 0);
		int lssNumber = lss.getID().getLSSNumber();
		List<Object[]> lssRows = new ArrayList<Object[]>();
		lssRows.add(new Object[] {hex(lssNumber, 2), lss.getStorageType(), lss.volumeCount,
				lss.lastVolumeNumber < 0 ? "-" : hex(lssNumber, 2) + hex(lss.lastVolumeNumber, 2)});
		list(TPCESSNIConstants.LSSHEADER, ess, TPCESSNIConstants.lssLabels, lssRows);
		// Builds ids 0 through lastVolumeNumber, so a last number of 3 asks for four volumes. When
		// it is -1 the array is empty.
		NIVolumeID[] ids = new NIVolumeID[lss.lastVolumeNumber + 1];
		for (int i = 0; i < ids.length; i++)
			ids[i] = new NIVolumeID(lss.getID(), i);
		List<Object[]> volRows = new ArrayList<Object[]>();
		try {
			for (Object o : services.getLogicalConfigurationService().getVolumes(ids).getResourceList()) {
				NIVolume v = (NIVolume) o;
				volRows.add(new Object[] {v.getUserName(), hex(lssNumber, 2) + hex(v.getID().getNumber(), 2), "DS",
						v.getCapacity(), v.getCapacity(), "P" + v.getExtentPool().getNumber(), "Normal", v.getDataType(),
						v.getStorageAllocMethod() == 0 ? "standard" : "ese", v.getID().getNumber(), "-", "5", "-"});
			}
		} catch (Exception e) {
			throw new EPHdlrRunException(e);
		}
		list(TPCESSNIConstants.VOLUMEHEADER, ess, TPCESSNIConstants.volLabels, volRows);
	}

	public void buildHostPortMiniProbe(NISCSIHostPortID portID) throws EPHdlrRunException {
		buildHostPortMiniProbe(portID, null);
	}

	/** The host connection, and the volume group it sees. */
	public void buildHostPortMiniProbe(NISCSIHostPortID portID, NIVolumeGroup group) throws EPHdlrRunException {
		List<Object[]> rows = new ArrayList<Object[]>();
		try {
			for (Object o : services.getHostConfigurationService().getSCSIHostPorts(new NISCSIHostPortID[] {portID}).getResourceList()) {
				NISCSIHostPort p = (NISCSIHostPort) o;
				// The WWPN prints as 16 zero-padded hex digits and the host number as 4. A port
				// with no volume group shows "-".
				rows.add(new Object[] {String.format("%016X", p.getWWPN()), p.getUserName(), hex(p.getID().getNumber(), 4),
						p.getProfile(), p.getVolumeGroup() == null ? "-" : "V" + p.getVolumeGroup().getVolumeGroupNumber()});
			}
		} catch (Exception e) {
			throw new EPHdlrRunException(e);
		}
		list(TPCESSNIConstants.HOSTSHEADER, portID.getESSID().toString(), TPCESSNIConstants.hostLables, rows);
		// The volume-group block follows the host table only when a group is given.
		if (group != null)
			buildVolumeGroupMiniProbe(group.getID());
	}

	public void buildVolumeGroupMiniProbe(NIVolumeGroup group) throws EPHdlrRunException {
		buildVolumeGroupMiniProbe(group.getID());
	}

	/** The volume group as the HMC has it now. */
	public void buildVolumeGroupMiniProbe(NIVolumeGroupID groupID) throws EPHdlrRunException {
		List<?> groups;
		try {
			groups = services.getLogicalConfigurationService().getVolumeGroups(new NIVolumeGroupID[] {groupID}).getResourceList();
		} catch (Exception e) {
			throw new EPHdlrRunException(e);
		}
		for (Object o : groups) {
			NIVolumeGroup g = (NIVolumeGroup) o;
			StringBuilder vols = new StringBuilder();
			StringBuilder luns = new StringBuilder();
			int lun = 0;
			for (NIVolumeID v : g.getVolumeGroupList()) {
				vols.append(vols.length() == 0 ? "" : SUB).append(hex(v.getLSSID().getLSSNumber(), 2)).append(hex(v.getNumber(), 2));
				// LUNs are numbered by position in the group's list, not read from the HMC.
				// Volumes 1000 and 1001 get LUNs 00 and 01, joined by SUB like the volume ids.
				luns.append(luns.length() == 0 ? "" : SUB).append(hex(lun++, 2));
			}
			show(TPCESSNIConstants.VOLGROUPHEADER, groupID.getESSID() + " V" + groupID.getVolumeGroupNumber(),
					TPCESSNIConstants.volGroupLables, g.getUserName(), "V" + groupID.getVolumeGroupNumber(), vols, luns);
		}
	}
}
