package com.syrerio.itsrm.TStorm.common;

import java.io.Serializable;

/**
 * A filesystem of a computer (T_RES_FILESYSTEM): its ID, computer and mount point.
 */
public class Filesystem implements Serializable
{
	private static final long serialVersionUID = 1L;

	public int fsID;
	public int fsComputerID;
	public String fsMountPoint;
}
