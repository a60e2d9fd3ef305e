/*
 * Links a Controller with a Device and carries the SCSI address of the path; daNextDevice
 * continues a controller's list of accesses.
 */
package com.syrerio.itsrm.TStorm.common;

import java.io.Serializable;

/**
 * One path from a controller to a device: SCSI target and LUN, and the path name.
 */
public class DevAccess implements Serializable
{
	private static final long serialVersionUID = 1L;

	public Controller daController;
	public Device daDevice;
	public DevAccess daNextDevice;
	public short daTarget;
	public short daLUN;
	public String daPath;
}
