/*
 * Clears the detection flag of a storage subsystem row, logging any failure instead of throwing
 * it.
 */
package com.ibm.tpc.rollup;

import java.sql.Connection;
import java.sql.PreparedStatement;

import com.syrerio.itsrm.server.Server;
import com.syrerio.itsrm.xmsg.MessageLog;

/**
 * Processing state of the storage subsystems in the repository.
 */
public class RUProcessingInfoSS {

    /** Marks the subsystem as no longer detected (T_RES_STORAGE_SUBSYSTEM.DETECTABLE 0). */
    public static void markSubSystemMissing(String subsystemId) {
        Connection dbc = Server.getConnection();
        try {
            PreparedStatement ps = dbc.prepareStatement("UPDATE T_RES_STORAGE_SUBSYSTEM SET DETECTABLE = 0 WHERE SUBSYSTEM_ID = ?");
            try {
                // The id arrives as a string. A non-numeric one throws NumberFormatException,
                // which the catch below logs as SRV0006E, so callers never see an error.
                ps.setInt(1, Integer.parseInt(subsystemId));
                ps.executeUpdate();
            } finally {
                ps.close();
            }
        } catch (Exception e) {
            MessageLog.logException("SRV0006E", e, e.getMessage());
        } finally {
            // The pooled connection is returned on every path.
            Server.returnConnection(dbc);
        }
    }
}
