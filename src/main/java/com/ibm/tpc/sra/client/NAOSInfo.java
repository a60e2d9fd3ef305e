/*
 * Holds what is known of an agent computer's platform: MachineData carries OS and hardware
 * figures, while the flags and version strings describe the OS. CommAdapter.connect fills the OS
 * name, version, processor type and the Windows and Linux flags; other fields keep their defaults
 * until set.
 */
package com.ibm.tpc.sra.client;

import java.io.Serializable;

/**
 * The operating system and machine of a computer that a native agent runs on, as read over its
 * connection.
 */
public class NAOSInfo implements Serializable
{
	private static final long serialVersionUID = 1L;

	/** What the machine is: OS, processors, memory. */
	public static class MachineData implements Serializable
	{
		private static final long serialVersionUID = 1L;

		public int iProcessorCount;
		public int iProcessorSpeed;
		public long iRAM;
		public long lFileSystemFreeSpace;
		public String strGUID;
		public String strOSVersion;
		public String strOS;
		public String strProcessorType;
		public short sProcessorType;
		/**
		 * CommAdapter.connect sets 5 for Windows, 1 for Linux and 0 for any other OS.
		 */
		public short osType;
	}

	public MachineData md = new MachineData();

	private boolean windows;
	private boolean linux;
	private boolean cygwin;
	private boolean mks;
	private String lanManagerType;
	private String servicePackLevel;
	private String verLevel;
	private String verModifier;
	private String verRelease;
	private String verVersion;
	private String versionString;

	public MachineData getMd() { return md; }
	public boolean isWindows() { return windows; }
	public boolean isLinux() { return linux; }
	public void setWindows(boolean windows) { this.windows = windows; }
	public void setLinux(boolean linux) { this.linux = linux; }
	public void setCYGWIN(boolean cygwin) { this.cygwin = cygwin; }
	public void setMKS(boolean mks) { this.mks = mks; }
	/**
	 * String.valueOf turns a null argument into the text null, so these fields never become null
	 * through their setters.
	 */
	public void setLanManagerType(Object lanManagerType) { this.lanManagerType = String.valueOf(lanManagerType); }
	public void setServicePackLevel(Object servicePackLevel) { this.servicePackLevel = String.valueOf(servicePackLevel); }
	public void setVerLevel(Object verLevel) { this.verLevel = String.valueOf(verLevel); }
	public void setVerModifier(Object verModifier) { this.verModifier = String.valueOf(verModifier); }
	public void setVerRelease(Object verRelease) { this.verRelease = String.valueOf(verRelease); }
	public void setVerVersion(Object verVersion) { this.verVersion = String.valueOf(verVersion); }
	public void setVersionString(String versionString) { this.versionString = versionString; }
}
