/*
 * Keeps one process-wide registry of open remote-access sessions: callers add a session through
 * the single shared instance when it opens and remove it when it closes.
 */
package com.ibm.tpc.sra.client;

import com.ibm.tivoli.remoteaccess.RemoteAccess;

import java.util.Collections;
import java.util.IdentityHashMap;
import java.util.Set;

/**
 * The remote-access sessions this process holds open.
 */
public class RXATracker {

	private static final RXATracker TRACKER = new RXATracker();

	/**
	 * Identity-based and synchronized: two sessions that are equal by equals() are still tracked
	 * apart, and adds and removes from several threads are serialized.
	 */
	private final Set<RemoteAccess> sessions = Collections.synchronizedSet(
			Collections.newSetFromMap(new IdentityHashMap<RemoteAccess, Boolean>()));

	public static RXATracker getRXATracker() {
		return TRACKER;
	}

	public void addToRxaCache(RemoteAccess session) {
		// A null session is ignored, here and in removal.
		if (session != null)
			sessions.add(session);
	}

	public void removeFromRxaCache(RemoteAccess session) {
		if (session != null)
			sessions.remove(session);
	}
}
