/*
 * Writes the login details of native computers to the agent rows of their computers in the
 * repository, committing them together and reporting the outcome through a Response.
 */
package com.syrerio.itsrm.repository;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.util.ArrayList;
import java.util.HashMap;

import com.syrerio.itsrm.TStorm.common.NativeComputer;
import com.syrerio.itsrm.logging.TraceLogger;
import com.syrerio.itsrm.request.Response;
import com.syrerio.itsrm.server.Server;
import com.syrerio.itsrm.xmsg.MessageLog;

/**
 * The agent rows of the repository (T_AGENT).
 */
public class TAgent
{
	/**
	 * Writes the login of each native computer (user, password, certificate, passphrase, comm type)
	 * to the agent of its computer, in one transaction.
	 *
	 * @param ncList NativeComputer elements
	 * @param nc2CId the computer ID (as text) of each NativeComputer
	 * @return status 0, or 12 with the error when the repository refuses the update
	 */
	public static Response updateNatvieAgentInDb(ArrayList ncList, HashMap nc2CId)
	{
		// The status stays 0 unless an error below replaces it.
		Response response = Response.getResponse((short) 0, null);
		Connection dbc = Server.getConnection();
		// Without a connection the response carries SRV0002E and nothing is written.
		if (dbc == null) {
			Server.setResponseError(response, "SRV0002E", "");
			return response;
		}
		try {
			// Auto-commit is switched off so that the rows are committed together by the single
			// commit after the loop.
			dbc.setAutoCommit(false);
			PreparedStatement ps = dbc.prepareStatement("UPDATE T_AGENT SET LOGIN_ID = ?, PASSWORD = ?, CERT_FILE = ?,"
				+ " PASSPHRASE = ?, COMM_TYPE = ?, LAST_UPDATE = ? WHERE COMPUTER_ID = ?");
			try {
				for (int i = 0; i < ncList.size(); i++) {
					NativeComputer nc = (NativeComputer) ncList.get(i);
					ps.setString(1, nc.getUserID());
					ps.setString(2, nc.getPassword());
					ps.setString(3, nc.getCertFile());
					ps.setString(4, nc.getPassphrase());
					ps.setShort(5, nc.getCommType());
					// LAST_UPDATE receives the JVM's clock in milliseconds.
					ps.setLong(6, System.currentTimeMillis());
					// The computer ID is looked up in the map by the NativeComputer object; a
					// missing entry or text that is not a number throws, which ends the loop
					// before the commit.
					ps.setInt(7, Integer.parseInt((String) nc2CId.get(nc)));
					ps.executeUpdate();
					// Logged for each computer only after its update has run.
					MessageLog.logMessage("NAD0086I", nc.getHostName());
				}
			} finally {
				ps.close();
			}
			dbc.commit();
		} catch (Exception e) {
			TraceLogger.exception(TAgent.class.getName(), "updateNatvieAgentInDb", e);
			// Any exception, SQL or otherwise, is put into the response instead of being thrown
			// on.
			Server.setResponseError(response, e);
		} finally {
			// The connection is returned on every path, including failures.
			Server.returnConnection(dbc);
		}
		return response;
	}
}
