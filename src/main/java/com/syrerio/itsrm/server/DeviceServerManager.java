/*
 * Looks up the device server in the repository and builds the server object for it, falling back
 * to this host on the default port.
 */
package com.syrerio.itsrm.server;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;

/**
 * Knows the device server of this data server: the T_RES_SERVER row of type 'D' with the lowest
 * id, else this machine at DEFAULT_PORT with no password.
 */
public class DeviceServerManager {

    public static final int DEFAULT_PORT = 9550;

    public com.ibm.tpc.infrastructure.database.objects.Server getDeviceServer() {
        Connection dbc = Server.getConnection();
        try {
            // Ordering by server_id makes the lowest id win when several device servers exist.
            PreparedStatement ps = dbc.prepareStatement("SELECT server_id, server_name, port_number, password"
                + " FROM t_res_server WHERE server_type = 'D' ORDER BY server_id");
            try {
                ResultSet rs = ps.executeQuery();
                if (rs.next())
                    return new com.ibm.tpc.infrastructure.database.objects.Server(rs.getInt(1), rs.getString(2),
                        rs.getInt(3), rs.getString(4));
            } finally {
                ps.close();
            }
        } catch (Exception e) {
            // Any failure, including a null connection, is logged and then the fallback below is
            // returned.
            com.syrerio.itsrm.xmsg.MessageLog.logException("SRV0006E", e, e.getMessage());
        } finally {
            Server.returnConnection(dbc);
        }
        // The fallback has id 0 and an empty password.
        return new com.ibm.tpc.infrastructure.database.objects.Server(0, Server.getServerHostName(), DEFAULT_PORT, "");
    }
}
