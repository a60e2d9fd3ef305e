package com.ibm.tpc.server.guireq.topology.views;

/**
 * Constants of the topology views.
 */
public class ViewerConstants
{
	/** No snapshot: the views show the current state. */
	public static final int INVALID_SNAPSHOT_ID = -1;
}
