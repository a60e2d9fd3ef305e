/*
 * Test client that sends requests to the data server over a socket. A static block sets up a
 * database connection pool of size 10. The first constructor finds the server's name and port in
 * the server row whose SERVER_TYPE is 0 and caches them in static fields shared by all instances.
 * Each sendRequest opens a new transceiver, transmits once and closes it, returning null when no
 * address is known or the transmit call throws.
 */
package com.syrerio.itsrm.policy.unittest;

import com.ibm.tpc.infrastructure.database.DBConnPoolDataSource;
import com.ibm.tpc.infrastructure.database.DBConnection;
import com.ibm.tpc.infrastructure.database.objects.Server;
import com.syrerio.itsrm.request.Request;
import com.syrerio.itsrm.request.Response;
import com.syrerio.itsrm.request.SocketRegistry;
import com.syrerio.itsrm.request.SocketTransceiver;

import java.io.IOException;
import java.net.Socket;
import java.net.UnknownHostException;
import java.sql.SQLException;
import java.util.Hashtable;

public class Notifier {
	private static String dataServer = null;
	private static int dataPort = -1;
	static
	{
		String schemaName = "TPC";
		String dbURL = "jdbc:db2:TPCDB1";
		String userName = "db2admin";
		String password = "<DB_PASSWORD>";
		String driverName = "COM.ibm.db2.jdbc.app.DB2Driver";
		DBConnPoolDataSource.initialize(driverName,dbURL,schemaName,userName,password,10);
		
	}
	public Notifier() {
		super();
		// The lookup runs only while dataServer is null, so after a failed lookup the next
		// constructor tries again.
		if (dataServer == null)
			getDataServer();
	}
	
	/**
	 * Get the data server address.
	 */
	private static void getDataServer()
	{
	final String methodName = "getDataServer";
	Server.ServerCursor sc = null;
	DBConnection dbc = null;
		try {
			DBConnPoolDataSource ds = DBConnPoolDataSource.getInstance();
		    dbc = ds.getPooledConnection();
			Hashtable htWhere = new Hashtable();
			htWhere.put(Server.getColumnInfo("SERVER_TYPE"), Integer.toString(0));
			sc = Server.getCursor(dbc, htWhere, null);		
			// Only the first matching row is used; any further server rows of the same type are
			// ignored.
			if (sc.next())
				{
				Server svr = sc.getAttributes();
				dataServer = svr.getServerName();
				dataPort = svr.getPortNumber();
				}
		} catch (SQLException e) {
			e.printStackTrace();
		} finally {
			if (sc != null)
				try {
					sc.close();
				} catch (SQLException ignore) {}
			
			if (dbc != null)
				try {
					dbc.close();
				} catch (SQLException e) {
					e.printStackTrace();
				}
		}	
	}
	
	private static SocketTransceiver getTransceiver()
	{
		final String methodName = "getTransceiver";
	    SocketTransceiver trans = null;		
		Socket sock = null;
		// With no cached address no socket is attempted, and the caller gets null.
		if (dataServer != null)
			{
			try {
				sock = SocketRegistry.connect(dataServer, dataPort);
				trans = new SocketTransceiver(sock, dataServer);
			} catch (UnknownHostException e) {
				e.printStackTrace();
			} 
			// If the socket was opened but no transceiver was built, the socket is closed here.
			if (trans == null && sock != null)
				try {
					sock.close();
				} catch (IOException ignore) {}
			}
		return trans;
	}
	
	public Response sendRequest(Request req)
	{
		final String methodName = "sendRequest";
		SocketTransceiver trans = getTransceiver();
		short status = 4;
		String errorMsg;
		Response response = null;
		if (trans != null)
			{
			try { 
			       // The second argument to transmitRequest is passed as null.
			       response = trans.transmitRequest(req, null);		
				} catch (Exception e) {
					status = 12;
					errorMsg = "Unable to connect to the Data server.  Please ensure that the server is up and running.";
				} finally {
					// The transceiver is closed after every attempt, so each request uses a new
					// connection.
					trans.close();
				}
			}		
		return response;
	
	}

}
