/*
 * Connects to a local DB2 database using six command-line arguments, writes a diagnostic report to
 * TPCExposedViewsTest.txt, and runs the defining query of every view created by TPCREPORT to find
 * views that fail. main opens the report, fills the lookup maps, connects, then prints database
 * capabilities and the routines in TPCREPORT before looping over the catalog's views. Each view
 * named in snapshotBaseViews must first pass snapshotConsistent, which compares its column list
 * with that of the matching _SNAPSHOT view. The helper methods read the static conn and out, so
 * main has to set both before they run. Failed queries and inconsistent snapshot pairs are summed
 * into one broken-view count, which is reported on the console and in the file.
 */
package com.syrerio.itsrm.sql.exposedviews;

import java.io.FileOutputStream;
import java.io.PrintStream;
import java.sql.Connection;
import java.sql.DatabaseMetaData;
import java.sql.DriverManager;
import java.sql.ResultSet;
import java.sql.ResultSetMetaData;
import java.sql.SQLException;
import java.sql.Statement;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;

public class TPCExposedViewsTest {
	private static String dbname = null;
	private static String username = null;
	private static String password = null;
	private static String schema = null;
	/**
	 * Set only when the fifth argument is exactly "true"; it turns on recording of columns whose
	 * values read as -1.
	 */
	private static boolean negcheck = false;
	/**
	 * main always replaces this with the sixth argument, because it exits when fewer than six are
	 * given; the value becomes the row limit for each view query.
	 */
	private static int datarows = 10; //Default . Fetches only 10 rows for each view by default.
	private static String outputFile = "TPCExposedViewsTest.txt";
	/**
	 * A progress line goes to the console each time the count of queried views reaches a multiple
	 * of this, e.g. at 25, 50, 75.
	 */
	private static short progressPrint  = 25;

	/**
	 * Keys are "Table.COLUMN" strings taken from both column arrays, and every value is the empty
	 * string, so the map serves as a set.
	 */
	public static HashMap notIncludedColumns = new HashMap();
	private static long startTime = 0;
	private static long endTime =0;

	/**
	 * Base views that main queries only after snapshotConsistent finds a matching _SNAPSHOT view
	 * with aligned columns.
	 */
	public static String[] snapshotBaseViews = {
		"BACKENDDISK" ,
		"CIMOM_AGENT" ,
		"COMPUTERSYSTEM_CONTROLLER" ,
		"COMPUTERSYSTEM_DISK_PATH" ,
		"COMPUTERSYSTEM_DISK" ,
		"COMPUTERSYSTEM" ,
		"DISK" ,
		"DISKDRIVE" ,
		"DISKDRIVE2STORAGEEXTENT" ,
		"EXTERNALSTORAGEVOLUME" ,
		"FABRIC_NODE" ,
		"FABRIC_PERIPHERALENTITY" ,
		"FABRIC" ,
		"FABRIC2SWITCH" ,
		"FABRICNODE2HBA" ,
		"FILESYSTEM" ,
		"HOSTBUSADAPTER" ,
		"HYPERVISOR" ,
		"PERIPHERALENTITY2NODE" ,
		"PORT" ,
		"PORT2PORT_CONNECTION" ,
		"STORAGEEXTENT" ,
		"STORAGEPOOL" ,
		"STORAGESUBSYSTEM_DISKGROUP" ,
		"STORAGESUBSYSTEM_IOGROUP" ,
		"STORAGESUBSYSTEM_NODE" ,
		"STORAGEVOLUME" ,
		"STORAGEVOLUME2STORAGEEXTENT" ,
		"SWITCH_BLADE" ,
		"SWITCH" ,
		"SWITCH2PORT" ,
		"SWITCHBLADE2PORT" ,
		"TAPELIBRARY_CARTRIDGE" ,
		"TAPELIBRARY_DRIVE" ,
		"TAPELIBRARY_FRAME" ,
		"TAPELIBRARY_MEDIACHANGER" ,
		"TAPELIBRARY_MEDIALOCATION" ,
		"TAPELIBRARY" ,
		"TPC_DATA_AGENT" ,
		"TPC_FABRIC_AGENT" ,
		"VIRTUALMACHINE_DISK" ,
		"VIRTUALMACHINE" ,
		"ZONE_MEMBER" ,
		"ZONE" ,
		"ZONE2ALIAS" ,
		"ZONE2MEMBER" ,
		"ZONEALIAS2MEMBER" ,
		"ZONESET" ,
		"ZONESET2ZONE" ,
	};
	/**
	 * Filled by fillSnapshotBaseViews so that main can test a view name with containsKey instead
	 * of scanning the array.
	 */
	public static HashMap snapshotBaseViewsMap = new HashMap();

	/**
	 * Qualifies the view names in snapshotConsistent; main's catalog queries write the same schema
	 * name as a literal.
	 */
	public static String viewsSchema = "TPCREPORT";

	/**
	 * The report stream, opened by main; snapshotConsistent also writes to it, so it must be set
	 * before that method runs.
	 */
	public static PrintStream out = null;

	//---------- Columns not included here ------------
		private static String[] NOT_EXPOSED_COLUMNS = {

			"TPC_Server.SERVER_TOKEN",
  };
		public static HashMap unusedColumns = new HashMap();
		private static String[] UNUSED_COLUMNS = {
				"StorageVolume.LOGICAL_DISK_TYPE",	//We can add other unused columns.
		};

		//------------. Global var --------------
		public static String[] columnNames;

		/**
		 * Merges both column arrays into notIncludedColumns; a name that appears in both arrays
		 * ends up as a single key.
		 */
		public static void fillColumnMaps() {
			for (int i = 0; i < NOT_EXPOSED_COLUMNS.length ; i++ ) {
				notIncludedColumns.put(NOT_EXPOSED_COLUMNS[i],"");// put the column name in the map
			}
			for (int i = 0; i < UNUSED_COLUMNS.length ; i++ ) {
				notIncludedColumns.put(UNUSED_COLUMNS[i],"");// put the column name in the map
			}

		}

		public static void fillSnapshotBaseViews() {
			for (int i = 0; i < snapshotBaseViews.length ; i++ ) {
				snapshotBaseViewsMap.put(snapshotBaseViews[i],"");// put the view name in the map
			}
		}

		/**
		 * Set by main right after connecting and shared by getDefaultNegativeCols,
		 * getResultSetMetaData and snapshotConsistent.
		 */
		public static Connection conn;

	public static void main(String[] args) throws Exception {
     // The report file is created or truncated before the arguments are checked, so it exists even
     // when only the usage line is printed.
     out = new PrintStream(new FileOutputStream(outputFile));
		if (args.length < 6) {
			System.out.println("Usage: DB user password schema negcheck datarows");
			System.exit(1);
		} else{
			//args[0] - Database name, args[1] - Database user, args[2] - User Password, args[3] - Schema,
			dbname   = args[0];
			username = args[1];
			password = args[2];
			schema   = args[3];
			if (args[4].equals("true")){
				negcheck = true;
			}
			// A non-numeric sixth argument makes parseInt throw before the try block, which ends
			// main with that exception.
			datarows = Integer.parseInt(args[5]);
		}
		try{
			int rc = 0;
			fillColumnMaps();
			fillSnapshotBaseViews();

			 // Instantiate a new DB2 Driver and register it with DriverManager
			    Class.forName("com.ibm.db2.jcc.DB2Driver");
			    // for local connection define currentSchema
			    String driverURL = "jdbc:db2://localhost:50000/"+dbname+":currentSchema="+schema+";";
			    Connection connection = DriverManager.getConnection(driverURL, username, password);
			    // Under read-uncommitted isolation, the rows printed for each view may include
			    // changes that other transactions have not committed.
			    connection.setTransactionIsolation(Connection.TRANSACTION_READ_UNCOMMITTED);
			    conn = connection;
			    DatabaseMetaData databaseMetaData = connection.getMetaData();
				String databaseProductName = databaseMetaData.getDatabaseProductName();
				String databaseProductVersion = databaseMetaData.getDatabaseProductVersion();

				out.println("------------------------------");
				out.println("Database Product Name: " + databaseProductName);
				out.println("Database Product Version: " + databaseProductVersion);
				out.println("------------------------------");
				int maximumColumnNameChars = databaseMetaData.getMaxColumnNameLength();
				out.println("Max number of chars for a column name: " + maximumColumnNameChars);
				int maximumTableNameChars = databaseMetaData.getMaxTableNameLength();
				out.println("Max number of chars for a table name: " + maximumTableNameChars);
				out.println("------------------------------");


				// Print the name and type of all supported data types for this DB
				ResultSet databaseTypes = databaseMetaData.getTypeInfo();
				out.println("Supported Database Types:");
				while (databaseTypes.next()) {
					String dbType = databaseTypes.getString("TYPE_NAME");
					out.println(dbType);
				}

				out.println("------------------------------");

				// Print if batch update are supported or not
				out.println("Support for batch updates: " + databaseMetaData.supportsBatchUpdates());
				out.println("------------------------------");

				out.println("------------------------------");
				//------------------------------------- UDF code snipet ---------------------------------------------
				Statement statement = connection.createStatement();
				out.println("------------------------------------------------");
				out.println("------------User Defined Functions--------------");
				out.println("ROUTINENAME-----ROUTINETYPE-----ORIGIN-----VALID");
				// Prints one line per routine in schema TPCREPORT, ordered by name, and counts
				// them.
				ResultSet resultSetUDF = statement.executeQuery("select * from SYSCAT.ROUTINES where ( substr(routineschema,1,3) != 'SQL' and substr(routineschema,1,3) != 'SYS' AND ROUTINESCHEMA = 'TPCREPORT') order by ROUTINENAME ");
				int UDFCount = 0;
				while(resultSetUDF.next()) {
					String UDFName = resultSetUDF.getString("ROUTINENAME");
					String UDFType = resultSetUDF.getString("ROUTINETYPE");
					String UDFOrigin = resultSetUDF.getString("ORIGIN");
					String UDFValid  = resultSetUDF.getString("VALID");

					out.println(UDFName + " --- " + UDFType + " --- " + UDFOrigin + " --- "+UDFValid+" --- " );
					UDFCount++;
				}
				out.println("Total number of defined functions: " + UDFCount);

				//-------S-Q-L- -V-I-E-W-S- B-E-G-I-N-S- H-E-R-E------------------------//
				startTime = System.currentTimeMillis();
				out.println("------------------------------");
				out.println("------------Testing deployed views in TPCREPORT--------------");
				System.out.println("------------Testing deployed views in TPCREPORT--------------");
				Statement statementView = connection.createStatement();
				ResultSet resultSetVIEWS = statementView.executeQuery("	select NAME,VALID,READONLY,TEXT from sysibm.sysviews where creator = 'TPCREPORT' order by NAME");
				int VIEWSCount = 0;
				// The limit is set on the statement that later runs every view query, after the
				// routine query has already used it; a view with many rows prints at most datarows
				// of them.
				statement.setMaxRows(datarows);
				// Keys are "View.COLUMN"; a column that holds -1 in several rows is recorded once.
				HashMap negColumn = new HashMap(); //Negative columns
			while(resultSetVIEWS.next()) {
				String ViewName = resultSetVIEWS.getString("NAME");
				String ViewText = resultSetVIEWS.getString("TEXT");
			out.println();
			out.print("--------------- TESTING VIEW: " + ViewName + "-------");
			// A name containing _SNAPSHOT after its first character runs directly, as does any
			// name outside snapshotBaseViewsMap. A listed base view runs only if
			// snapshotConsistent returns true. A SQLException from that check other than the
			// missing-view case is outside the per-view try and ends the loop through main's outer
			// catch.
			if ( ViewName.indexOf("_SNAPSHOT")>0 ||
					( snapshotBaseViewsMap.containsKey(ViewName) && snapshotConsistent(ViewName) ) ||
					!snapshotBaseViewsMap.containsKey(ViewName)){
				// Counts views whose query was attempted, including ones that then fail.
				VIEWSCount++;
				if (( VIEWSCount % progressPrint) == 0) System.out.println(VIEWSCount + " views tested");
				//-----------Execute all views in loop here-----------------
				String tmpquery = "";
				try{
					// If a "(" directly precedes SELECT, the text between that "(" and the last
					// character is taken, which assumes the text ends with ")". For example
					// "CREATE VIEW V AS (SELECT A FROM T)" gives "SELECT A FROM T". Otherwise the
					// text runs from one character before SELECT: "CREATE VIEW V AS SELECT A FROM
					// T" gives " SELECT A FROM T".
					int selIdx = ViewText.toUpperCase().indexOf("SELECT");
					int parIdx = ViewText.lastIndexOf("(", selIdx);
					// True only when nothing but whitespace lies between the "(" and SELECT, e.g.
					// "AS ( SELECT".
					if (parIdx != -1 && ViewText.substring(parIdx+1, selIdx).trim().length() == 0){
						tmpquery = ViewText.substring(parIdx+1, ViewText.length()-1);
					} else {
						tmpquery = ViewText.substring(ViewText.toUpperCase().indexOf("SELECT")-1,ViewText.length());
					}

					// Re-executing the same Statement closes the previous view's ResultSet under
					// JDBC rules, so only one view result is open at a time.
					ResultSet resultSetCurrentView = statement.executeQuery(tmpquery);
					ResultSetMetaData resultSetMetaDataViews = resultSetCurrentView.getMetaData();
					int numColumnsCurrentView = resultSetMetaDataViews.getColumnCount();
					if (numColumnsCurrentView== 0){
						out.println("No columns defined for " + ViewName + " view!");
					}
					out.println();
					String ColumnName = null;
					while (resultSetCurrentView.next()){
						String RowBuild = "";
						for(int j=1; j<numColumnsCurrentView+1; j++){
							String value = resultSetCurrentView.getString(j);
									if (negcheck){
										ColumnName = resultSetMetaDataViews.getColumnName(j);
										// Matches only the exact strings "-1" and "-1.0"; values
										// such as "-1.00" or "-10" are not recorded.
										if (value != null && (value.equals("-1") || value.equals("-1.0"))) negColumn.put( ViewName+"."+ColumnName, "-1");
									}
								// A SQL NULL arrives as a Java null and is printed as "null" by
								// string concatenation.
								RowBuild += ("   "+value);
							} //end col loop ---- Move to the next row.
							out.println(RowBuild);
						}//----end row loop ---- Move to the next View.
					out.println("------- "+ViewName + " completed SUCCESFULLY");
				} catch (SQLException e) {
					e.printStackTrace(out);
					System.out.println(ViewName + "view FAILED: ");
					e.printStackTrace();
					rc++;
				}
			} else {
				// snapshot view inconsistent with its base view
				rc++;
			}
		}
		endTime = System.currentTimeMillis();
		// Integer division truncates: 2999 ms is reported as 2 seconds.
		long elapsedSecs = ( endTime - startTime ) / 1000;
		out.println();
		out.println("Total number of tested views: " + VIEWSCount);
		out.println("Total number of broken views: " + rc);
		// Sorting the keys gives a deterministic alphabetical listing, since HashMap iteration
		// order is unspecified.
		Object[] negcols =  negColumn.keySet().toArray();
		Arrays.sort(negcols);
		if (negcols.length > 0){
			out.println("\n-1 columns found:  ");
			for (int i=0; i < negcols.length; i++) {
				out.println("\t" + negcols[i]);
			}
		}
		System.out.println();
		if (rc != 0){
			System.out.println("Test completed with errors. There are "+ rc + " broken views");
		} else {
			System.out.println("Test completed succesfully.");
		}
		System.out.println(VIEWSCount + " views queried in " + elapsedSecs + " seconds.");
		out.println(VIEWSCount + " views queried in " + elapsedSecs + " seconds.");
		connection.close();
		out.close();
	} catch (ClassNotFoundException e) {
		    e.printStackTrace(); // Error handler
		} catch (Exception e) {
		        e.printStackTrace();
		} // end catch

	}
	/**** Snapshot consistency checking. ******/

	/**
	 * Compiles a list of default negative columns.
	 * @return ArrayList : <TABNAME>:<COLUMN NAME>
	 * @throws SQLException
	 */
	public static ArrayList getDefaultNegativeCols()throws SQLException {
		// Each entry is "TABNAME:COLNAME" for a catalog column whose default text contains a
		// hyphen, ordered by table and then column; it requires conn to be set.
		ArrayList al = new ArrayList();
		Statement stmt = conn.createStatement();
		ResultSet cols = stmt.executeQuery("select tabname, colname, default from syscat.columns where default like '%-%' order by 1,2");
		while (cols.next()) {
			String tabName = cols.getString("tabname");
			String colName = cols.getString("colname");
			al.add(tabName + ":" + colName);
		}
		return al;
	}

	/**
	 * Obtains the result set meta data of a view
	 * @param viewName
	 * @return
	 */
	public static ResultSetMetaData getResultSetMetaData(String viewName)throws SQLException {
		Statement stmt = conn.createStatement();
		// The ResultSet is left open because the returned metadata is read from it; the caller
		// uses only the column names and count.
		ResultSet view = stmt.executeQuery(" select * from " + viewName);
		return view.getMetaData();
	}
	/**
	 *  Snapshot consistency checking.
	 *  Does a snapshot view match its base view?
	 * @param viewName
	 * @return
	 * @throws SQLException
	 */
	public static boolean snapshotConsistent(String viewName)throws SQLException {
		// Becomes true when any snapshot column is named SNAPSHOT_ID, wherever it appears in the
		// list.
		boolean snapshotID = false;
		ResultSetMetaData baseMeta = getResultSetMetaData(viewsSchema+"."+viewName);
		String snapshotViewName = viewName + "_SNAPSHOT";
		ResultSetMetaData snapshotMeta = null;
		try {
			snapshotMeta = getResultSetMetaData(viewsSchema+"."+snapshotViewName);
		} catch (SQLException sqle) {
			String sqlState = sqle.getSQLState();
			// This SQLSTATE is handled as a missing snapshot view and yields false; any other
			// error is rethrown to main.
			if (sqlState.equals("42704")) {
				out.println(snapshotViewName + " DOES NOT EXIST");
				System.out.println(snapshotViewName + " inconsistent with " + viewName);
				return(false);
			}
			else {
				throw(sqle);
			}
		}

		String[] baseArr = new String[baseMeta.getColumnCount()];
		String[] snapArr = new String[snapshotMeta.getColumnCount()];
		// Get base cols
		HashSet baseCols = new HashSet();
		for (int i = 1; i <= baseMeta.getColumnCount(); i++) {
			String colName = baseMeta.getColumnName(i);
			baseCols.add(colName);
			baseArr[i - 1] = colName;
		}
		HashSet snapshotCols = new HashSet();

		for (int i = 1; i <= snapshotMeta.getColumnCount(); i++) {
			String colName = snapshotMeta.getColumnName(i);
			if (colName.equals("SNAPSHOT_ID")) {
				snapshotID = true;
			}
			snapshotCols.add(colName);
			snapArr[i - 1] = colName;
		}
		// The snapshot view is expected to have 3 leading extra columns, or 4 when SNAPSHOT_ID is
		// present. For example, a 10-column base view with SNAPSHOT_ID gives skipCols 4, so a
		// 14-column snapshot is expected.
		int skipCols = 3 + ((snapshotID == true) ? 1 : 0);
		// A count mismatch is only reported; the method still goes on to compare the columns that
		// overlap.
		if (baseArr.length + skipCols != snapArr.length) {
			out.println(snapshotViewName + " inconsistent number of cols with " + viewName);
			System.out.println(snapshotViewName + " inconsistent number of cols with "+viewName);
		}

		String lastSnapCol = null;

		// Ensure comparison length is in bounds
		for (int i = 0; i < baseArr.length && i + skipCols < snapArr.length; i++) {
			String baseCol = baseArr[i];
			String snapCol = snapArr[i + skipCols];  // need to skip over first entries
			if (!baseCol.equals(snapCol)) {
				// The column reported is the last one that matched, not the one that differs, and
				// it is null when the first pair already differs.
				out.println(snapshotViewName + " inconsistent with " + viewName + " at column " + lastSnapCol);
				System.out.println(snapshotViewName + " inconsistent with " + viewName + " at column " + lastSnapCol);
				return false;
			}
			lastSnapCol = snapCol;
		}
		// Reached when every overlapping pair matches, even if the column counts differed.
		return(true);
	}
}
