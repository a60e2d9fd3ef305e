/*
 * Holds NAS import helpers; here, a name test on NetApp file-system names.
 */
package com.syrerio.itsrm.Nas.agent;

/**
 * What the agent takes in from a NAS filer: here, which of a NetApp filer's file-system names are
 * volumes.
 */
public class ImportManager
{
	/**
	 * Whether a name of a NetApp filer's file-system table is a volume: "/vol/<name>" with or
	 * without a trailing slash, and not its snapshot area ("/vol/<name>/.snapshot") nor an
	 * aggregate.
	 */
	public static boolean isNetAppVolume(String fsName)
	{
		// For example, "/vol/vol0" and "/vol/vol0/" pass, "/vol/vol0/.snapshot" fails, and any
		// name outside /vol/ fails.
		return fsName.startsWith("/vol/") && fsName.indexOf("/.snapshot") < 0;
	}
}
