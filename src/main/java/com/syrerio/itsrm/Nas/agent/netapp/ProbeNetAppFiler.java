/*
 * Opens one SNMP session to the filer and walks its file-system column through
 * FilesystemTableHandler, which attaches file systems to the computer's logical disks. It then
 * reads each file system's inode capacity and walks the RAID adapter column to group the disks
 * under controllers. Single values go through readItem to an ItemHandler, with this probe as the
 * parent; the handler finds its target in fs, controller or disk, so each must be set before its
 * readItem call. The session lives only inside probe().
 */
package com.syrerio.itsrm.Nas.agent.netapp;

import com.syrerio.itsrm.Nas.common.NasFiler;
import com.syrerio.itsrm.TStorm.common.Computer;
import com.syrerio.itsrm.TStorm.common.Controller;
import com.syrerio.itsrm.TStorm.common.Device;
import com.syrerio.itsrm.TStorm.common.Filesystem;
import com.syrerio.itsrm.TStorm.common.LogicalDisk;
import com.syrerio.itsrm.common.GeneralException;
import com.syrerio.itsrm.logging.TraceLogger;
import com.syrerio.itsrm.xmsg.MessageLog;
import com.syrerio.snmp.SnmpSession;
import com.syrerio.snmp.data.OID;

import java.io.IOException;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * Probe of a NetApp filer over SNMP (the filer's MIB, enterprises.789): the file systems of its
 * file-system table (dfTable) are built on the computer's logical disks, each one's inode capacity
 * read, and the disks of its RAID table (raidVTable) linked to their SCSI adapters with their SCSI
 * IDs. The filer is reached at its name, on the UDP port of the setting itsrm.snmp.port (161), with
 * its first SNMP community.
 */
public class ProbeNetAppFiler
{
	/** dfFileSys: the file-system names of the file-system table. */
	static final OID DF_FILE_SYS = new OID("1.3.6.1.4.1.789.1.5.4.1.2");
	/** dfMaxFilesAvail: a file system's inode capacity, by row of the file-system table. */
	static final String DF_MAX_FILES_AVAIL = "1.3.6.1.4.1.789.1.5.4.1.11";
	/** raidVScsiAdapter and raidVScsiId: a disk's adapter and SCSI ID, by row of the RAID table. */
	static final OID RAID_V_SCSI_ADAPTER = new OID("1.3.6.1.4.1.789.1.6.2.1.5");
	/**
	 * The per-row columns are strings because a row number is appended to them to address one
	 * cell.
	 */
	static final String RAID_V_SCSI_ID = "1.3.6.1.4.1.789.1.6.2.1.6";

	/**
	 * Read as a JVM system property; when it is unset or not a number, SnmpSession.DEFAULT_PORT is
	 * used.
	 */
	public static final String PORT_PROPERTY = "itsrm.snmp.port";

	protected NasFiler filer;
	protected Computer comp;
	protected SnmpSession session;

	/** The objects the item handlers work on: the current file system, controller and disk. */
	Filesystem fs;
	Controller controller;
	Device disk;

	/** The filer's SCSI adapters found, each with its disks. */
	public List<Controller> controllers = new ArrayList<Controller>();

	/**
	 * @param pFiler is the filer to probe
	 * @param pComp is the filer as a computer, with its logical disks (its volumes)
	 */
	public ProbeNetAppFiler(NasFiler pFiler, Computer pComp)
	{
		filer = pFiler;
		comp = pComp;
	}

	public void probe()
		throws GeneralException
	{
		if (TraceLogger.enableTrace) TraceLogger.entry(ProbeNetAppFiler.class.getName(), "probe", filer.nfName);
		// A filer with no community set falls back to the default community name.
		String community = filer.nfSnmpCommunity == null ? "public" : filer.nfSnmpCommunity.nlName;
		try {
			session = new SnmpSession(filer.nfName, Integer.getInteger(PORT_PROPERTY, SnmpSession.DEFAULT_PORT).intValue(), community);
			// File systems are probed before disks, and finally closes the session whichever step
			// fails.
			try {
				probeFilesystems();
				probeDisks();
			}
			finally {
				session.close();
			}
		}
		catch (IOException e) {
			// Only the message of an I/O failure is kept, and the exit trace is skipped on this
			// path.
			throw new GeneralException(e.getMessage());
		}
		if (TraceLogger.enableTrace) TraceLogger.exit(ProbeNetAppFiler.class.getName(), "probe");
	}

	/** The value as a number; null when it is not one. */
	Number checkNumber(Serializable value)
	{
		return value instanceof Number ? (Number) value : null;
	}

	private void probeFilesystems()
		throws GeneralException, IOException
	{
		int nVols = 0;
		// Counts the computer's logical disks; the table handler receives the count as the number
		// of volumes.
		for (LogicalDisk ld = comp.cmpLogicalDisk; ld != null; ld = ld.ldNext)
			nVols++;
		FilesystemTableHandler handler = new FilesystemTableHandler(DF_FILE_SYS, filer, session, nVols);
		handler.comp = comp;
		handler.walk();

		// The table handler keeps each file system's row of the table in fsClusterSize.
		for (LogicalDisk ld = comp.cmpLogicalDisk; ld != null; ld = ld.ldNext) {
			// A logical disk that the walk gave no file system gets no inode read.
			if (ld.ldFilesystem == null)
				continue;
			fs = ld.ldFilesystem;
			// For example, a file system in row 3 reads 1.3.6.1.4.1.789.1.5.4.1.11.3.
			readItem(new OID(DF_MAX_FILES_AVAIL + "." + fs.fsClusterSize), new InodeCapacityHandler());
		}
	}

	private void probeDisks()
		throws IOException
	{
		OID name = RAID_V_SCSI_ADAPTER;
		Serializable[] next;
		// getNext returns the next OID and its value; the walk stops at the end of the MIB or at
		// the first OID outside the adapter column.
		while ((next = session.getNext(name)) != null && ((OID) next[0]).startsWith(RAID_V_SCSI_ADAPTER)) {
			// Advancing name makes the next getNext continue after this row.
			name = (OID) next[0];
			String adapter = String.valueOf(next[1]);
			controller = null;
			// Adapter names stay unique in the list, because a controller is added only when none
			// matched, so all disks of one adapter share it.
			for (Controller c : controllers)
				if (c.ctlrDriverName.equals(adapter))
					controller = c;
			if (controller == null) {
				controller = new Controller();
				controller.ctlrDriverName = adapter;
				controllers.add(controller);
			}
			// A new disk for each row, for the SCSI ID handler to fill.
			disk = new Device();
			// The last element of the row OID is the row index: row ...2.1.5.12 reads its SCSI ID
			// at ...2.1.6.12.
			long[] row = name.toLongArray();
			readItem(new OID(RAID_V_SCSI_ID + "." + row[row.length - 1]), new SCSIIDHandler());
		}
	}

	/** Reads one value and hands it to its handler; a value of the wrong type is logged and skipped. */
	private void readItem(OID oid, ItemHandler handler)
		throws IOException
	{
		// A value of the wrong type is logged and the probe goes on; a bad row in a table walk
		// instead stops the walk.
		if (!handler.handle(this, session.get(oid)))
			MessageLog.logMessage("NAA0088E", oid, filer.nfName);
	}
}
