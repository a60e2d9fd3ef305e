/*
 * Ties a controller's driver name to the first of its device accesses, which continue through
 * DevAccess.daNextDevice.
 */
package com.syrerio.itsrm.TStorm.common;

import java.io.Serializable;

/**
 * A disk controller (adapter) of a computer: its driver name and the accesses to the devices
 * behind it (linked through daNextDevice).
 */
public class Controller implements Serializable
{
	private static final long serialVersionUID = 1L;

	public String ctlrDriverName;
	public DevAccess ctlrDevices;
}
