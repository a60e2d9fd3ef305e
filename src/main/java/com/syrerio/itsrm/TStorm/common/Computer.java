/*
 * Holds only the head of the computer's logical disk list; each LogicalDisk points on to the next
 * one.
 */
package com.syrerio.itsrm.TStorm.common;

import java.io.Serializable;

/**
 * A computer as a probe of it fills it in: the list of its logical disks (linked
 * through ldNext).
 */
public class Computer implements Serializable
{
	private static final long serialVersionUID = 1L;

	public LogicalDisk cmpLogicalDisk;
}
