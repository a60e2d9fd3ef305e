package com.ibm.tpc.sso.sync;

/**
 * This interface defines the management operations provided by TPC for 
 * reading the WIM configuration.
 *
 */
public interface WimConfig {
	/**
	 * Type string for WIM configuration change notifications. The synchronizer also lists it as a
	 * type it relays.
	 */
	public final static String WIM_CONFIG_CHANGE = "wim.config.change";
	public byte[] getWimConfigXml() throws Exception;
	public String getDigest() throws Exception;
}
