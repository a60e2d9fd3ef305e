/*
 * Carries a filesystem's identity and probed sizes as a serializable record, linked to the
 * LogicalDisk below it. That disk in turn names its filesystem through ldFilesystem, so the two
 * can refer to each other.
 */
package com.syrerio.itsrm.TStorm.common;

import java.io.Serializable;

/**
 * A filesystem of a computer (T_RES_FILESYSTEM): its ID, computer and mount point, and as
 * a probe finds it: its inodes, sizes, type and the logical disk it lies on.
 */
public class Filesystem implements Serializable
{
	private static final long serialVersionUID = 1L;

	public int fsID;
	public int fsComputerID;
	public String fsMountPoint;
	/** Inode counts (-1 when not known yet). */
	public int fsMaxFiles;
	public int fsUsedInodes;
	public int fsFreeInodes;
	/** Sizes in bytes: raw size of the disk under it, capacity, used and free space (-1 when not known). */
	public long fsPhysicalSize;
	public long fsCapacity;
	public long fsUsedSpace;
	public long fsFreeSpace;
	public short fsType;
	public int fsClusterSize;
	public LogicalDisk fsLogicalDisk;
}
