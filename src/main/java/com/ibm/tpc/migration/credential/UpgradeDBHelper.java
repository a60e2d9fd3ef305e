package com.ibm.tpc.migration.credential;

import com.ibm.tpc.migration.credential.data.TPCVersion;
import com.ibm.tpc.napi.migration.common.LogHelper;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;
import java.util.Locale;
import java.util.StringTokenizer;
import java.util.Vector;
import java.util.logging.Level;
import java.util.logging.Logger;

public class UpgradeDBHelper {
    static final String className = UpgradeDBHelper.class.getName();
    static final Logger logger = LogHelper.getLogger();
        
    // 1) Query for the installed TPC version
    private static final String SQL_GET_TPCVERSION = "select versn, release, modification, fixpack from t_upgrade_log";
    // 2) Alter table T_RES_STORAGE_SUBSYSTEM to add column CREDENTIAL_STATUS 
    private static final String SQL_ADD_CREDENTIAL_COL = "ALTER TABLE T_RES_STORAGE_SUBSYSTEM ADD COLUMN  CREDENTIAL_STATUS              SMALLINT   NOT NULL WITH DEFAULT 1 ";
    // 3) Alter table T_RES_CAPABILITY_DATA
    private static final String SQL_ADD_SUBSYSTEM_ID_COLUMN = "ALTER TABLE T_RES_CAPABILITY_DATA ADD COLUMN  SUBSYSTEM_ID INTEGER NOT NULL WITH DEFAULT -1";    
    // 4) Create new table T_RES_REGISTERED_NAPI
    private static final String SQL_CREATE_REG_NAPI = "CREATE TABLE T_RES_REGISTERED_NAPI (NAPI_ID                    INTEGER        NOT NULL,        PROBING_AGENT_ID           INTEGER       with default -1,  STATUS                     SMALLINT,                       STATUS_TIMESTAMP           timestamp,  LAST_EVENT_TIME            timestamp,  IP_ADDRESS                 VARCHAR(255)  NOT NULL,         SECOND_IP_ADDRESS          VARCHAR(255),                   USER_ID                    VARCHAR(128),                   PASSWORD                   VARCHAR(128),                   TRUST_STORE_LOCATION       VARCHAR(255),                   TRUST_STORE_PASSPHRASE     VARCHAR(50),                    DESCRIPTION                VARCHAR(255),                   DISPLAY_NAME               VARCHAR(255),                   AUTHENTICATION_MECHANISM   VARCHAR(25),                    SOFTWARE_LEVEL             VARCHAR(128),                   DEVICE_TYPE                VARCHAR(64)   NOT NULL          ) IN TPCTBSPKEYS ";

    // 5) Add primary key to T_RES_REGISTERED_NAPI table
    private static final String SQL_ADD_PKEY_REGTABLE = " ALTER TABLE T_RES_REGISTERED_NAPI ADD PRIMARY KEY (IP_ADDRESS) ";

    // 6) Create index on T_RES_REGISTERED_NAPI table.
    private static final String SQL_CREATE_INDEX_REGTABLE = " CREATE UNIQUE INDEX I_REG_NAPI_IX2 ON T_RES_REGISTERED_NAPI (NAPI_ID) ";

    // 7) Create new table T_RES_NAPI2DEVICE
    private static final String SQL_CREATE_NAPI2DEVICE = " CREATE TABLE T_RES_NAPI2DEVICE  \t\t\t\t (NAPI_ID                   INTEGER           NOT NULL,  DEVICE_ID                  INTEGER          NOT NULL,   CAPABILITY_ID              INTEGER           NOT NULL WITH DEFAULT -1,  UPDATE_TIMESTAMP           timestamp                              ) IN TPCTBSPKEYS ";
     
    // 8) Add primary key to T_RES_NAPI2DEVICE table
    private static final String SQL_ADD_PKEY_NAPI2DEV = "ALTER TABLE T_RES_NAPI2DEVICE ADD PRIMARY KEY (NAPI_ID, DEVICE_ID)";
     
    // 9)Create migration log T_RES_NAPI_MIGRATION_LOG table
    private static final String SQL_CREATE_NAPI_MIGRATION_LOG = " CREATE TABLE T_RES_NAPI_MIGRATION_LOG                  (SUBSYSTEM_ID              INTEGER          NOT NULL,   UPDATE_TIMESTAMP          timestamp                   ) IN TPCTBSPKEYS ";
     
    // 10) Add primary key to T_RES_NAPI_MIGRATION_LOG table
    private static final String SQL_ADD_PKEY_NAPI_MIGRATION_LOG = "ALTER TABLE T_RES_NAPI_MIGRATION_LOG ADD PRIMARY KEY (SUBSYSTEM_ID)";
    
    // Executed in this order; each primary key and index follows the table it belongs to.
    private static final String[] CRED_MIGRATION_SQLS = {
        SQL_ADD_CREDENTIAL_COL,
        SQL_CREATE_REG_NAPI,
        SQL_ADD_PKEY_REGTABLE,
        SQL_CREATE_INDEX_REGTABLE,
    	SQL_CREATE_NAPI2DEVICE,
    	SQL_ADD_PKEY_NAPI2DEV,
    	SQL_CREATE_NAPI_MIGRATION_LOG,
    	SQL_ADD_PKEY_NAPI_MIGRATION_LOG,
    	SQL_ADD_SUBSYSTEM_ID_COLUMN
    }; 

    /**
     * These are the SQL error codes which will not cause the install/upgrade to fail
     * We can create an external file to add values to this table too.  The file
     * MUST be named sqlErrorIgnore.txt and it MUST be located in the directory
     * named by the system property tpc.installLoc. And the format for defining 
     * SQL error to ignore is --  SQL_command_phrase,SQL_error_code
     */
    private static final String[][] predefinedOkToIgnore = 
    { { "create index","-601" },    // object already exists
      { "create table","-601" },    // object already exists
      { "create view","-601" },     // object already exists
      { "create index","-606" },
      { "drop table","-204" },       // object doesn't exist
      { "drop view","-204" },       // object doesn't exist
      { "drop index","-204" },       // object doesn't exist
      { "add column","-612" },      // duplicate column
      { "add primary key","-624" }, // duplicate primary key
      { "drop primary key","-539" }
     };

    /**
     * This must stay below logger and predefinedOkToIgnore, because static fields are set in
     * source order and loadIgnoreSqlErrors reads both. The list is built once, when the class
     * loads, so later edits to the file are not seen.
     */
    private static final String [][] okToIgnoreArray = loadIgnoreSqlErrors();

     //-------------------------------------------
     public TPCVersion getInstalledVersion(Connection conn) throws SQLException {        
        final String methodName = "getInstalledVersion";
        logger.entering(className, methodName);

        PreparedStatement ps = null;
        ResultSet  rs    = null;
        TPCVersion tpcVersion = null;
        try{            
            ps = conn.prepareStatement(SQL_GET_TPCVERSION);
            rs = ps.executeQuery();
            // Only the first row is read, and columns are taken by position in the order of the
            // select list.
            rs.next();
            int i=1;
            int versn         = rs.getInt(i++);
            int release       = rs.getInt(i++);
            int modification  = rs.getInt(i++);
            int fixpack       = rs.getInt(i++);
            tpcVersion = new TPCVersion(versn, release, modification, fixpack);
            logger.info("Installed TPC version = "+tpcVersion);
        }catch(SQLException sqle){
            logger.log(Level.WARNING, sqle.toString(), sqle);
            logger.throwing(className, methodName, sqle);
            throw sqle;
        }finally{
            // Close failures are swallowed so they cannot replace an exception already being
            // thrown.
            if(rs!=null ){
                try{ rs.close();}catch(Exception ingore){}
            }
            if(ps!=null ){
                try{ ps.close();}catch(Exception ingore){}
            }
            logger.exiting(className, methodName, tpcVersion);
        }
        return tpcVersion;
    }

     //-------------------------------------------
    public void createMigrationDBObjects(Connection conn) throws SQLException {
        final String methodName = "createMigrationDBObjects";
        logger.entering(className, methodName);
        
        Statement stmt = null;
        try{
            stmt = conn.createStatement();
            // Each statement runs with commit false, so the whole batch is committed once below.
            // The ignorable codes (-601, -612, -624) let the batch be rerun on a database where
            // some objects already exist.
            for (int i = 0; i < CRED_MIGRATION_SQLS.length; i++) {                
                executeUpdateSQL(conn, stmt, CRED_MIGRATION_SQLS[i], false);
            }
            conn.commit();
        }catch(SQLException e){
            logger.log(Level.WARNING, e.getMessage(), e);
            // Whatever the connection has not yet committed is rolled back before the error goes
            // to the caller.
            conn.rollback();
            logger.throwing(className, methodName, e);
            throw e;            
        }finally{
            if( stmt!=null ){
                try{stmt.close();}catch(Exception ignore){}
            }
            logger.exiting(className, methodName);
        }
    }
    //-------------------------------------
    private void executeUpdateSQL(Connection conn, Statement stmt, String sql, boolean commit) throws SQLException{
        final String methodName = "executeUpdateSQL";
        logger.entering(className, methodName);

        try{
            logger.info("Executing SQL "+sql);
            stmt.execute(sql);
            if(commit)
                conn.commit();
            logger.info("Executed the SQL successfully.");
        }catch(SQLException sqle){
            // If the SQL error needs to be ignored, display a message and continue
            boolean ignore = ignoreSqlError(sql,sqle);
            if (!ignore) {	
            	// The failing statement is logged, because the rethrown exception does not carry
            	// the SQL text.
            	logger.warning("Problem child: "+sql);
            	throw sqle;
            }
            logger.info("Ignoring the SQL error - " + sqle.toString());
        }finally{
            logger.exiting(className, methodName);
        }
    }
    //-----------------------------------
    private boolean ignoreSqlError(String sqlStmt, SQLException sqle){
    	boolean ignore = false;
        // Matching runs on a lower-cased, single-spaced copy, so "ADD COLUMN  CREDENTIAL_STATUS"
        // still contains the phrase "add column".
        String sql = getRidOfWhiteSpace(sqlStmt);
        if (sql != null) {
        	// The first matching row wins. File entries come before the predefined ones, but both
        	// lead to the same ignore decision.
        	for (int i=0; i< okToIgnoreArray.length;i++) {       		
        		if ((sql.indexOf(okToIgnoreArray[i][0])!=-1) &&
        		    (okToIgnoreArray[i][1].compareToIgnoreCase(new Integer(sqle.getErrorCode()).toString())==0)) {
        			ignore = true;
        			break;
        	 	}
        	 }
        }
		return ignore;
    }
    //------------------------
    private static String [][] loadIgnoreSqlErrors() {
        final String methodName = "loadIgnoreSqlErrors";
        logger.entering(className, methodName);
        // The predefined list is used unless the file exists and is read without error.
        String[][] ignoreSqlErrors = predefinedOkToIgnore;
        try{
        	String installLocation = System.getProperty("tpc.installLoc");
        	if (installLocation == null) {
        		// With no install location set, the file is looked up relative to the working
        		// directory.
        		installLocation = ".";
        	}
        	File ignoreSqlErrorFile = new File(installLocation+File.separator+"sqlErrorIgnore.txt");
        	if (ignoreSqlErrorFile.exists()) {  
        		logger.info("Loading ignorable SQL errors from - "+ignoreSqlErrorFile.getAbsolutePath());
        		ignoreSqlErrors = processFileAndPredefined(ignoreSqlErrorFile);        		
        	}
        } catch(Exception ignore){
        	logger.warning(ignore.toString());
        }finally{
        	logger.exiting(className, methodName);
        }
        return ignoreSqlErrors;
    }
    //------------------------
    private static String[][] processFileAndPredefined(File ignoreSqlErrorFile) {
        Vector inputVector = new Vector();
        String input = null;
        BufferedReader br = null;
        String [][]okToIgnoreArray = null;
        try{
        	br = new BufferedReader(new FileReader(ignoreSqlErrorFile));        	
        	while((input = br.readLine())!=null) {	
        		inputVector.add(input);
        	}
        	// br is set to null after closing, so the finally block does not close it a second
        	// time.
        	br.close();
        	br = null;
        	String []inputArray = null;
        	
         	// This keeps only lines that split into exactly two fields. For example, "drop
         	// table,-204" stays, while "x", "a,b,c" and an empty line are dropped. The i--
         	// re-checks the element that shifted into slot i after a removal.
         	for (int i=0; i<inputVector.size();i++ ) {
        		input = (String)inputVector.elementAt(i);
        		inputArray = input.split(",");
        		if (inputArray.length != 2) {
        			// ignore this entry
        			inputVector.remove(i);
        			i--;
        		}
        	}
         	
         	// File rows go first and predefined rows after them; for example, 3 valid lines plus
         	// 10 predefined entries give 13 rows.
         	okToIgnoreArray = new String[inputVector.size()+predefinedOkToIgnore.length][2];
        	
        	for (int i=0; i<inputVector.size();i++ ) {
        		input = (String)inputVector.elementAt(i);
        		inputArray = input.split(",");
        		// Phrases are only trimmed, and indexOf is case-sensitive, so a file phrase
        		// matches only if it is lower case with single spaces, like "create table".
        		okToIgnoreArray[i][0] = inputArray[0].trim();
        		okToIgnoreArray[i][1] = inputArray[1].trim();
        	}
        	
        	// j starts after the last file row, so the predefined entries are appended, not
        	// overwritten.
        	for (int i=0,j=inputVector.size(); i<predefinedOkToIgnore.length;i++,j++ ) {
        		okToIgnoreArray[j][0] =  predefinedOkToIgnore[i][0];
        		okToIgnoreArray[j][1] =  predefinedOkToIgnore[i][1];
        	}
        } catch(Exception e)  {
        		logger.log(Level.WARNING, e.toString(), e);	
        } finally {
        	if (br != null) {
        		try{ br.close();}catch(Exception ignore){}
        	}
        }
		return okToIgnoreArray;
	}
	//------------------------
    private static String getRidOfWhiteSpace(String sqlStmt) {
        // Locale.ENGLISH keeps lower-casing the same under any default locale, such as Turkish,
        // where "I" would not become "i".
        String tempStmt = sqlStmt.toLowerCase(Locale.ENGLISH);
        StringBuffer sb = new StringBuffer();

        for (StringTokenizer st =
                 new StringTokenizer(tempStmt, " \t\r\n");
                 st.hasMoreTokens(); )
              sb.append(" "+st.nextToken());
        // Every token gets a leading space, so "ADD  COLUMN\tX" becomes " add column x", and
        // all-blank input gives "".
        return sb.toString();
    }
}
