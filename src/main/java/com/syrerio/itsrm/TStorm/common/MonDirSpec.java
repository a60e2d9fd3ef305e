/*
 * Carries a directory specification's ID, its group and computer IDs and its path, as one node of
 * a list through mdsNext.
 */
package com.syrerio.itsrm.TStorm.common;

import java.io.Serializable;

/**
 * A monitored directory specification of a directory group: a path (a trailing "/*" for each
 * directory below it) on a computer (T_RES_DIR_SPEC). Specifications are linked through mdsNext.
 */
public class MonDirSpec implements Serializable
{
	private static final long serialVersionUID = 1L;

	public int mdsID;
	public int mdsGroupID;
	public int mdsComputerID;
	public String mdsPath;
	public MonDirSpec mdsNext;
}
