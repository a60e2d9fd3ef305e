/*
 * Keeps one process-wide holder in static state; both methods synchronize on the class.
 */
package com.ibm.tpc.gui.planner.BackendChecking;

import java.util.Date;

import com.ibm.tpc.infrastructure.database.objects.Session;

/**
 * The SAN planner is used by one user at a time: the session that holds it.
 */
public class PlannerSerializer {

    private static Session holder;
    private static int lastSessionId;

    /** The session that holds the planner, or null when it is free. */
    public static synchronized Session checkLock() {
        return holder;
    }

    /** Gives the planner to the user: a new session id when sessionID is -1. */
    public static synchronized int getLock(int sessionID, String userID) {
        // Passing -1 draws the next id from a counter that starts at 1; any other id is used as
        // given. In either case the new session replaces the holder.
        int id = sessionID == -1 ? ++lastSessionId : sessionID;
        holder = new Session(id, userID, new Date());
        return id;
    }
}
