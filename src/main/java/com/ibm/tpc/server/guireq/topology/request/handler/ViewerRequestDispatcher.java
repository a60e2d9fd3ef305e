package com.ibm.tpc.server.guireq.topology.request.handler;

/**
 * The topology viewer's request dispatcher, as its auto-refresh timer calls it.
 */
public interface ViewerRequestDispatcher
{
	/** Refreshes every open view. */
	void refreshAllViews();
}
