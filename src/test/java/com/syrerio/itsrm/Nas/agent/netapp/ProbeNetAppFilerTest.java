/*
 * Runs the NetApp filer probe against an SNMP device object started on a free local port. Each
 * test fills the device with volumes and disks, then probes a NasFiler for computer 42 together
 * with a Computer whose logical disks are /vol/vol0 and /vol/data. The probe hangs a Filesystem on
 * each logical disk whose path matches a volume, and builds controllers with device paths from the
 * disks. A volume with no logical disk, or a volume count beyond the disks, throws
 * GeneralException.
 */
package com.syrerio.itsrm.Nas.agent.netapp;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.PrintWriter;
import java.io.StringWriter;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

import com.syrerio.itsrm.Nas.common.NasFiler;
import com.syrerio.itsrm.TStorm.common.Computer;
import com.syrerio.itsrm.TStorm.common.Controller;
import com.syrerio.itsrm.TStorm.common.DevAccess;
import com.syrerio.itsrm.TStorm.common.Filesystem;
import com.syrerio.itsrm.TStorm.common.LogicalDisk;
import com.syrerio.itsrm.common.GeneralException;
import com.syrerio.itsrm.common.NameList;
import com.syrerio.itsrm.xmsg.MessageLog;

import standin.device.NetAppFiler;

/** The NetApp filer probe and its handlers against the SNMP filer stand-in. */
class ProbeNetAppFilerTest
{
	private NetAppFiler device;
	private NasFiler filer;
	private Computer comp;

	@BeforeEach
	void startFiler() throws Exception
	{
		device = new NetAppFiler("netsecret");
		// start(0) binds any free port, and the probe reads that port from this system property
		// rather than using a fixed one.
		System.setProperty(ProbeNetAppFiler.PORT_PROPERTY, String.valueOf(device.start(0)));
		filer = new NasFiler();
		filer.nfComputerID = 42;
		filer.nfName = "127.0.0.1";
		filer.nfSnmpCommunity = new NameList();
		filer.nfSnmpCommunity.nlName = "netsecret";
		comp = new Computer();
		// The logical disks form a singly linked list through ldNext, with /vol/vol0 first, and
		// the probe walks it in that order.
		comp.cmpLogicalDisk = disk("/vol/vol0", 4096L, disk("/vol/data", 8192L, null));
	}

	@AfterEach
	void stopFiler() throws Exception
	{
		device.stop();
		// Clears the thread's message log so that later tests on this thread no longer write into
		// a test's StringWriter.
		MessageLog.setThreadLog(null);
	}

	private static LogicalDisk disk(String path, long capacity, LogicalDisk next)
	{
		LogicalDisk ld = new LogicalDisk();
		ld.ldPath = path;
		ld.ldCapacity = capacity;
		ld.ldNext = next;
		return ld;
	}

	@Test
	void probeBuildsFilesystemsInodesAndScsiIds() throws Exception
	{
		device.addVolume("aggr0", 10);
		// The volume paths end in / while the logical disk paths do not, yet /vol/vol0/ still
		// attaches to /vol/vol0.
		device.addVolume("/vol/vol0/", 31000);
		device.addVolume("/vol/vol0/.snapshot", 10);
		// The inode capacity lots is not a number, which drives the -1 and NAA0088E checked below.
		device.addVolume("/vol/data/", "lots");
		// Disks are given as adapter name and target: 0a gets targets 3 and 5, and 0b gets 1.
		device.addDisk("0a", 3);
		device.addDisk("0a", 5);
		device.addDisk("0b", 1);
		StringWriter log = new StringWriter();
		MessageLog.setThreadLog(new PrintWriter(log));
		ProbeNetAppFiler probe = new ProbeNetAppFiler(filer, comp);
		probe.probe();

		Filesystem fs = comp.cmpLogicalDisk.ldFilesystem;
		assertEquals("/vol/vol0", fs.fsMountPoint);
		assertEquals(42, fs.fsComputerID);
		// The physical size is the logical disk's 4096 capacity, not a figure from the device, and
		// the filesystem links back to that disk.
		assertEquals(4096L, fs.fsPhysicalSize);
		assertEquals(31000, fs.fsMaxFiles);
		assertEquals(2, fs.fsClusterSize);
		assertSame(comp.cmpLogicalDisk, fs.fsLogicalDisk);
		// the inode capacity of /vol/data is not a number: left at -1, with the message
		Filesystem data = comp.cmpLogicalDisk.ldNext.ldFilesystem;
		assertEquals("/vol/data", data.fsMountPoint);
		assertEquals(-1, data.fsMaxFiles);
		assertTrue(log.toString().contains("NAA0088E"), log.toString());
		assertTrue(log.toString().contains("1.3.6.1.4.1.789.1.5.4.1.11.4"), log.toString());

		// One controller per adapter, in the order each first appeared: 0a, then 0b. Within 0a the
		// devices are linked newest first, so target 5 precedes 3 and the chain ends after two.
		assertEquals(2, probe.controllers.size());
		Controller ctlr = probe.controllers.get(0);
		assertEquals("0a", ctlr.ctlrDriverName);
		DevAccess access = ctlr.ctlrDevices;
		assertEquals(5, access.daTarget);
		assertEquals("0a:5", access.daPath);
		// Each DevAccess's device points back to that same DevAccess as its controllers entry.
		assertSame(access, access.daDevice.devControllers);
		assertEquals("0a:3", access.daNextDevice.daPath);
		assertNull(access.daNextDevice.daNextDevice);
		assertEquals("0b:1", probe.controllers.get(1).ctlrDevices.daPath);
	}

	@Test
	void volumeWithoutLogicalDiskAndTooManyVolumesAreRefused() throws Exception
	{
		device.addVolume("/vol/vol0/", 100);
		device.addVolume("/vol/lost", 100);
		// /vol/lost matches no logical disk, so the probe throws NAA0090E naming it.
		GeneralException e = assertThrows(GeneralException.class, () -> new ProbeNetAppFiler(filer, comp).probe());
		assertTrue(e.getMessage().contains("NAA0090E") && e.getMessage().contains("/vol/lost"), e.getMessage());

		device.addVolume("/vol/data", 100);
		// The device now reports three volumes against two logical disks that cover vol0 and lost.
		// The error becomes NAA0089E naming /vol/data instead.
		comp.cmpLogicalDisk = disk("/vol/vol0", 4096L, disk("/vol/lost", 1L, null));
		e = assertThrows(GeneralException.class, () -> new ProbeNetAppFiler(filer, comp).probe());
		assertTrue(e.getMessage().contains("NAA0089E") && e.getMessage().contains("/vol/data"), e.getMessage());
	}
}
