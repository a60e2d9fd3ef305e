package com.ibm.tpc.server.guireq.topology.request.handler;

import com.ibm.tpc.gui.topo.widget.TopoSetting;
import com.syrerio.itsrm.logging.TraceLogger;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;

/**
 * 
 * Overlay setting handler class for Topology Viewer.
 * 
 * 
 */
public class TopoSettingHandler
{
	// Overlay setting keys
	public static final String SETTING_SHOW_HEALTH = "show_health";
	public static final String SETTING_SHOW_PERF = "show_perf";
	public static final String SETTING_SHOW_ZONE = "show_zone";
	public static final String SETTING_SHOW_CONN = "show_conn";
	public static final String SETTING_FILTERING_LEVEL = "filtering_level";
	public static final String SETTING_SHOW_ALERT = "show_alert";
	
	/**
	 * Used only when the UPDATE matched no row for this user and setting.
	 */
	public final static String SET_GLOBAL_SETTING_FOR_USER = "INSERT INTO   T_RES_TOPO_GLOBAL_SETTINGS (USERNAME, SETTING, VAL) VALUES (?,?,?)";
	public final static String UPDATE_GLOBAL_SETTING_FOR_USER = "UPDATE    T_RES_TOPO_GLOBAL_SETTINGS " +
															"SET \tT_RES_TOPO_GLOBAL_SETTINGS.VAL = ? " + 
															"WHERE    T_RES_TOPO_GLOBAL_SETTINGS.USERNAME = ? " + 
															"and    T_RES_TOPO_GLOBAL_SETTINGS.SETTING = ?";
	public final static String GET_GLOBAL_SETTINGS_FOR_USER = "SELECT \t" +
																"SETTINGS.SETTING SETTING, \t" +
																"SETTINGS.VAL VAL " + 
																"FROM \tT_RES_TOPO_GLOBAL_SETTINGS SETTINGS " + 
																"WHERE    SETTINGS.USERNAME = ?";
	
	
	/**
	 * Reads the stored settings into the TOPOSettings object for the the provided user
	 * @param con The SQL connection
	 * @param username The username to read the settings for
	 * @return the settings read for the user
	 * @throws SQLException
	 */
	public static TopoSetting readSettings(Connection con, String username) throws SQLException
	{
		// Settings with no stored row keep TopoSetting's own defaults.
		TopoSetting topoSetting = new TopoSetting();
		
		readGlobalSettings(con, username, topoSetting);

		return topoSetting;
	}
	
	/**
	 * Write topo settings back to the database
	 * @param con
	 * @param username
	 * @param topoSetting
	 * @throws SQLException
	 */
	public static void writeSettings(Connection con, String username, TopoSetting topoSetting) throws SQLException
	{
		writeGlobalSettings(con, username, topoSetting);
	}

	/**
	 * Reads the settings from DB into TopoSettings object
	 * @param con the current connection to use
	 * @param username String containing the username
	 * @param topoSetting the TopoSettings object
	 * @throws SQLException
	 */
	private static void readGlobalSettings(Connection con, String username, TopoSetting topoSetting)  throws SQLException 
	{
		PreparedStatement stmt = null;
		ResultSet resultSet = null;

	    try 
	    {
		    stmt = con.prepareStatement(GET_GLOBAL_SETTINGS_FOR_USER);
	    	stmt.setString(1, username);
	    
	    	resultSet = stmt.executeQuery();

			while (resultSet.next())
			{
				String setting = (String) resultSet.getObject("SETTING");
				// The column must come back as an Integer. A SQL NULL makes intValue throw
				// NullPointerException and aborts the whole read.
				Integer valueInt = (Integer) resultSet.getObject("VAL");
				
				int value = valueInt.intValue();
				
				// This branch has no continue; the later checks cannot match the same name, so
				// nothing else is applied.
				if(setting.equals(SETTING_SHOW_ALERT))
				{
					// Stored values other than 0 or 1 are ignored and the default is kept.
					if(value == 0)	
						topoSetting.setOverlayAlertEnabled(false);
					else if(value==1)
						topoSetting.setOverlayAlertEnabled(true);
				}
				
				if(setting.equals(SETTING_SHOW_HEALTH))
				{
					if(value == 0)
						topoSetting.setOverlayHealthEnabled(false);
					else if(value == 1)
						topoSetting.setOverlayHealthEnabled(true);
					
					continue;
				}
				
				if(setting.equals(SETTING_SHOW_PERF))
				{
					if(value == 0)
						topoSetting.setOverlayPerfEnabled(false);
					else if(value == 1)
						topoSetting.setOverlayPerfEnabled(true);
					
					continue;
				}
				
				if(setting.equals(SETTING_SHOW_ZONE))
				{
					if(value == 0)
						topoSetting.setShowZoneEnabled(false);
					else if(value == 1)
						topoSetting.setShowZoneEnabled(true);
					
					continue;
				}
				
				if(setting.equals(SETTING_SHOW_CONN))
				{
					if(value == 0)
						topoSetting.setShowConnectionEnabled(false);
					else if(value == 1)
						topoSetting.setShowConnectionEnabled(true);
					
					continue;
				}
				
				if(setting.equals(SETTING_FILTERING_LEVEL))
				{
					// only the known filtering levels are accepted
					if(value == 0 || value == 2 || value == 1) 
						topoSetting.setFilteringLevel(value);
				}

	    	}

	    } finally 
	    {
	    	// Each close has its own try, so a failure closing the result set still closes the
	    	// statement. Close errors are only traced, so they never hide an exception from the
	    	// query.
	    	try 
	    	{
	    		if (resultSet != null) {
	    			resultSet.close();
	    		}
	    	}
	    	catch (SQLException ex) 
	    	{	    		 
	    		if (TraceLogger.enableTrace)
	    		{
	    			TraceLogger.exception(ViewerRequestHandler.class.getName(), "readGlobalSettings", ex);
	    		}	    		 
	    	}

	    	try
	    	{
	    		if (stmt != null) 
	    		{
	    			stmt.close();
	    		}
	    	} catch (SQLException ex) 
	    	{     		
	    		if (TraceLogger.enableTrace)
	    		{
	    			TraceLogger.exception(ViewerRequestHandler.class.getName(), "readGlobalSettings", ex);
	    		}
	    	}
	    }		    	
	}

	/**
	 * Writes the global settings of the user and commits
	 * @param con
	 * @param username
	 * @param topoSetting
	 * @throws SQLException
	 */
	private static void writeGlobalSettings(Connection con, String username, TopoSetting topoSetting) throws SQLException
	{			
		// Booleans are stored as 0/1, matching the decoding in readGlobalSettings.
		int health = 0;
		if(topoSetting.isOverlayHealthEnabled())
			health = 1;
		
		int perf = 0;
		if(topoSetting.isOverlayPerfEnabled())
			perf = 1;
		
		int zone = 0;
		if(topoSetting.isShowZoneEnabled())
			zone = 1;

		int conn = 0;
		if(topoSetting.isShowConnectionEnabled())
			conn = 1;

		// Written as is. A level outside 0-2 is stored, but ignored when read back.
		int filt = topoSetting.getFilteringLevel();
		
		int alert = 0;
		if(topoSetting.isOverlayAlertEnabled())
			alert = 1;
				
		// The six rows are written one by one. If one write throws, commit is never reached.
		writeSetting(con, username, SETTING_SHOW_HEALTH, health);
		writeSetting(con, username, SETTING_SHOW_PERF, perf);
		writeSetting(con, username, SETTING_SHOW_ZONE, zone);
		writeSetting(con, username, SETTING_SHOW_CONN, conn);
		writeSetting(con, username, SETTING_FILTERING_LEVEL, filt);
		writeSetting(con, username, SETTING_SHOW_ALERT, alert);
		
		con.commit();
	}
	
	
	/**
	 * Updates the setting on the DB, inserting it when no row exists yet
	 * @param con the JDBC DB connections
	 * @param username String containing the username
	 * @param setting String containing the setting to overwrite
	 * @param value int containing the value of the setting
	 */
	private static void writeSetting(Connection con, String username, String setting, int value) throws SQLException 
	{
		PreparedStatement stmt = null;
	    try 
	    {	
	    	// Update first and insert only if no row was touched, so each user holds one row per
	    	// setting.
	    	stmt = con.prepareStatement(UPDATE_GLOBAL_SETTING_FOR_USER);
	    	stmt.setInt(1, value);
	    	stmt.setString(2, username);
	    	stmt.setString(3, setting);
	    	
	    	int rows = stmt.executeUpdate();
	    	if(rows == 0) 
	    	{	
	    		try 
	    		{
	    			// The update statement is closed before the variable is reused; the finally
	    			// block closes the insert statement.
	    			if (stmt != null) 
	    			{
			    		stmt.close();
	    			}
	    		} catch (SQLException ex) 
	    		{     		
	    			if (TraceLogger.enableTrace)
	    			{
	    				TraceLogger.exception(ViewerRequestHandler.class.getName(), "writeGlobalSettings", ex);
	    			}
	    		}
	    		
		    	stmt = con.prepareStatement(SET_GLOBAL_SETTING_FOR_USER);
		    	stmt.setString(1, username);
		    	stmt.setString(2, setting);
		    	stmt.setInt(3,  value);
		    	
		    	stmt.executeUpdate();
	    	}

	    } finally 
	    {	
	    	try 
	    	{
	    		if (stmt != null) 
	    		{
	    			stmt.close();
	    		}
	    	} catch (SQLException ex) 
	    	{     		
	    		if (TraceLogger.enableTrace)
	    		{
	    			TraceLogger.exception(ViewerRequestHandler.class.getName(), "writeGlobalSettings", ex);
	    		}
	    	}

	    }
	}
}
