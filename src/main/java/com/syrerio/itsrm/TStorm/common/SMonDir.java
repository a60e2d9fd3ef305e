/*
 * Plain data with public fields and no behaviour. smFilesystem holds the filesystem object while
 * smFilesystemID holds its id. A chain of directories is walked through smNext until it is null.
 */
package com.syrerio.itsrm.TStorm.common;

import java.io.Serializable;
import java.util.List;

/**
 * A monitored directory of a filesystem (T_STAT_DIR): its name, owner and group, the
 * specifications (MonDirSpec) it was found by and its scan time. smDirectoryID and
 * smNewDirectory are set when it is saved. Directories are linked through smNext.
 */
public class SMonDir implements Serializable
{
	private static final long serialVersionUID = 1L;

	public String faName;
	public UserOrGroup faOwner;
	public UserOrGroup faGroup;
	public int faLinkCount;
	public Filesystem smFilesystem;
	public int smFilesystemID;
	public long smScanTime;
	public List smDirSpecs;
	public int smDirectoryID;
	public boolean smNewDirectory;
	public SMonDir smNext;
}
