/*
 * Turns Integer status codes into names and yes-or-no tests, and parses the numeric part out of
 * entity keys. All methods are static and share no state.
 */
package com.ibm.tpc.gui.topo.model;

/**
 * Status helpers shared by the topology views and models.
 */
public class GraphModelUtilities {

    /**
     * Private, so the class is never instantiated and serves only as a holder of static helpers.
     */
    private GraphModelUtilities() {
    }

    /** The constant's name without its STATUS_ prefix, e.g. "NORMAL"; null for an unknown value. */
    public static String getStatusAlias(Integer status) {
        // Each test calls equals on the constant, not on the argument, so a null status matches
        // nothing and falls through to null rather than throwing.
        if (GraphModelConstant.STATUS_NORMAL.equals(status)) return "NORMAL";
        if (GraphModelConstant.STATUS_WARNING.equals(status)) return "WARNING";
        if (GraphModelConstant.STATUS_CRITICAL.equals(status)) return "CRITICAL";
        if (GraphModelConstant.STATUS_UNKNOWN.equals(status)) return "UNKNOWN";
        if (GraphModelConstant.STATUS_MISSING.equals(status)) return "MISSING";
        if (GraphModelConstant.STATUS_MODIFIED.equals(status)) return "MODIFIED";
        if (GraphModelConstant.STATUS_REMOVED.equals(status)) return "REMOVED";
        if (GraphModelConstant.STATUS_INEXISTENT.equals(status)) return "INEXISTENT";
        return null;
    }

    /** An entity is abnormal when its health is warning, critical or missing. */
    public static boolean isAbnormal(GraphEntity entity) {
        Integer status = entity.getHealthStatus();
        // NORMAL, UNKNOWN, MODIFIED, REMOVED and INEXISTENT all count as not abnormal, as does a
        // null status. A null entity throws when its status is read.
        return GraphModelConstant.STATUS_WARNING.equals(status)
            || GraphModelConstant.STATUS_CRITICAL.equals(status)
            || GraphModelConstant.STATUS_MISSING.equals(status);
    }

    public static boolean isInexistentCRStatus(Integer changeRoverStatus) {
        return GraphModelConstant.STATUS_INEXISTENT.equals(changeRoverStatus);
    }

    /** The repository's numeric ID of an entity whose key reads "prefix:number", e.g. 12 for "srg:12". */
    public static long getAutoIDFromEntityID(GraphEntity.ID id) {
        // The key must be a String, or the cast throws ClassCastException.
        String key = (String) id.getID();
        // Everything after the first colon is parsed: for "srg:12", indexOf gives 3 and the
        // substring from 4 is "12". With no colon, indexOf is -1, so the whole key is parsed. A
        // non-numeric remainder throws NumberFormatException.
        return Long.parseLong(key.substring(key.indexOf(':') + 1));
    }
}
