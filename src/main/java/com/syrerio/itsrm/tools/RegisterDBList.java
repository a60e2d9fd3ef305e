package com.syrerio.itsrm.tools;

import com.syrerio.itsrm.Db.common.Rdbms;
import com.syrerio.itsrm.common.Encrypt;
import com.syrerio.itsrm.common.GeneralException;
import com.syrerio.itsrm.request.Request;
import com.syrerio.itsrm.request.RequestCode;
import com.syrerio.itsrm.request.Response;
import com.syrerio.itsrm.request.SocketTransceiver;
import com.syrerio.itsrm.request.Transceiver;
import com.syrerio.itsrm.server.ConfigParser;
import com.syrerio.itsrm.xmsg.MessageLog;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.FileWriter;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.PrintWriter;
import java.net.Socket;
import java.sql.Timestamp;
import java.text.SimpleDateFormat;
import java.util.StringTokenizer;

/**
 * Reads an import file that contains database data and sends the data for
 * each database to the server for registration.
 */
public class RegisterDBList {

	private static String serverHost;
	private static int serverPort;
	private static boolean TRACE=false;
	private static short traceLevel=0;
	private static String fileName;
	private static String traceFileName = null;
	private static PrintWriter jobLogWriter=null;
	private static String ORACLE_SECTION = "[oracle]";
	private static String DB2_SECTION = "[db2]";
	private static String SYBASE_SECTION = "[sybase]";
	private static String MSSQL_SECTION = "[mssql]";
	/**
	 * Lower numbers mean more detail. traceMessage drops a message when traceLevel is greater than
	 * its level. With MED (2), messages at levels 2 and 3 are written and level 1 is dropped. With
	 * MAX (1), everything is written.
	 */
	private static final short TRACE_MIN = 3;
	private static final short TRACE_MED = 2;
	private static final short TRACE_MAX = 1;

    /**
     * The first argument is an optional specification that tracing
     * is wanted. A minus sign followed by the letter t turns on
     * tracing; an optional second argument (MIN or MED) sets the
     * trace level. The server port is read from the server configuration.
     *
     * @param	args	runtime parameters
     */
	public static void main(String[] args) {
		try {
			RegisterDBList regDbList = new RegisterDBList();
			regDbList.getArgs(args);
			// set up tracing
			if( TRACE )
				regDbList.createTraceFile();

			// Get server host and port
		    ConfigParser parser = new ConfigParser("config/server.config", null);
		    // If the server configuration cannot be parsed, the program exits with 8 before any
		    // job log exists.
		    if( parser.parse()==null ){
		    	System.exit(8);
		    }
		    // Requests always go to the local host; only the port comes from the configuration.
		    serverHost = "localhost";
            serverPort = parser.listenerPort;
		    // set up the message log writer
	        regDbList.createJobLogWriter(true);
	        MessageLog.setDefaultLog(jobLogWriter);
			regDbList.registerDatabases();
		} finally {
			if( jobLogWriter != null ) {
				jobLogWriter.close();
			}
		}
	}
    /**
     * Obtain the file name of the file to process and set
     * the trace indicator and level if it was requested.
     */
	private void getArgs (String[] args) {
        BufferedReader reader=null;
        reader = new BufferedReader(new InputStreamReader(System.in));
        // trace begin
		if (args.length==1 || args.length==2) {
			// Tracing is on only when the first argument is "-t". traceLevel still becomes
			// TRACE_MAX for any one or two arguments. An unrecognized second argument leaves
			// TRACE_MAX.
			TRACE = args[0].equalsIgnoreCase("-t")? true : false;
			traceLevel=TRACE_MAX;
			if( args.length==2 && args[1]!=null ){
				if( args[1].compareToIgnoreCase("MIN")==0 )
					traceLevel=TRACE_MIN;
				else if( args[1].compareToIgnoreCase("MED")==0 )
					traceLevel=TRACE_MED;
			}
		}
	    // Get the file name from the user; no file extension taken for granted
	    String prompt = "Enter the import file name:  >";
        do{
        	fileName = Export.getUserInput(reader, prompt, "");
        }while( fileName.length()==0 );
		try{
			// Closing this reader also closes System.in, so no console input can be read
			// afterwards.
			reader.close();
		}catch( IOException e ) {
			// ignore
		}
	}
    /**
     * Read the import file and send a registration request to the
     * server for each database it lists.
     *
     */
	private void registerDatabases(){
		String methodName = "registerDatabases() ";
		String message = null;

		if(TRACE) {
			traceMessage(TRACE_MAX, methodName+" Entry:");
			traceMessage(TRACE_MED, "Input filename = "+ fileName);
		}

		FileInputStream in = null;
		BufferedReader br = null;

		try {
			in = new FileInputStream(fileName);
			br = new BufferedReader(new InputStreamReader(in));
			String input ;
			// -1 means no recognized section header has been seen yet. A data line in that state
			// ends the whole run.
			byte rdbType = -1;

			while( (input=br.readLine()) != null ) {
				// Does anything that can be of use remain on this line?
				if( input.length()>0 ) {
					// A non-white space --> comment line?
					int i = 0;
					boolean skip = false;
					// The length check above guarantees charAt(0) exists. A line made only of
					// blanks and tabs is marked to be skipped.
					while( input.charAt(i)==' ' || input.charAt(i)=='\t') {
						i++;
						if( i==input.length() ) {
							input = "";
							skip = true;
							break;
						}
					}
					// Whitespace-only lines, and lines whose first non-blank character is '#', are
					// comments.
					if( skip
					||  input.charAt(i)=='#') {
						continue;
					}
					// header line?
					if( input.charAt(i)=='[' ) {
						if(TRACE)
							traceMessage(TRACE_MED, methodName+input.substring(i));

						// Leading blanks are removed but trailing ones are kept, so "[oracle] "
						// matches no section. The mapping is oracle 0, mssql 1, sybase 2, db2 3.
						String rdbName = input.substring(i, input.length());
						// set db type
						if( rdbName.compareToIgnoreCase(ORACLE_SECTION)==0 ) {
							rdbType = 0;
						} else if( rdbName.compareToIgnoreCase(DB2_SECTION)==0 ) {
							rdbType = 3;
						} else if( rdbName.compareToIgnoreCase(SYBASE_SECTION)==0 ) {
							rdbType = 2;
						} else if( rdbName.compareToIgnoreCase(MSSQL_SECTION)==0 ) {
							rdbType = 1;
						}
						// An unrecognized header leaves rdbType as it was, so the following lines
						// keep the previous section's type.
						continue;
					} else if(rdbType == -1) {
						// no database company set
						MessageLog.logMessage("INS2060E", "[database section]");
						if(TRACE) {
							traceMessage(TRACE_MIN, methodName+"[database section]"
									 +" is not set in the input file.");
							traceMessage(TRACE_MAX, methodName+"Exit.");
						}
						return;
					}
					// Handle the string: build an Rdbms object
					Rdbms editRdbms = new Rdbms();
					editRdbms.rdbType = rdbType;
					editRdbms.rdbID = -1;  // object is a stub
					editRdbms.rdbProbeStatus = 3;
					editRdbms.fetchComputerID = true;
					String inputStr = input.substring(i, input.length());
					// A bad line is logged and skipped; the rest of the file is still processed.
					try{
						// parse and validate only
						parseNValidate(editRdbms, inputStr);
					} catch( GeneralException | NumberFormatException ge ) {
						// see logged message -- don't halt
						Object[] args = { input };
						MessageLog.logMessage("GEN7083E", args);
						if(TRACE)
							traceMessage(TRACE_MIN, methodName+"something wrong with input string. " +
								 " Continuing with another input.");
						continue;
					}
					Object[] args = { editRdbms.rdbName };
					MessageLog.logMessage("GEN7081I", args);
					if(TRACE) {
						message = "Registering database: "
							 + "\n\t dbName = "+editRdbms.rdbName
							 + "\n\t database Host = "+editRdbms.rdbComputerName
							 + "\n\t scanning Host = "+editRdbms.rdbScanningCompName
							 + "\n\t rdb user name = "+editRdbms.rdbLoginID
							 + "\n\t rdb port = "+editRdbms.rdbPort
							 + "\n\t jdbc driver = "+editRdbms.rdbJdbcDriver;
						traceMessage(TRACE_MAX, methodName + message);
					}
					// Each line opens its own connection. If the connection fails, sendRequest
					// exits with 8, and the remaining lines are not sent.
					Response response = sendRequest(editRdbms);
					// report send error, handle potential good send
					short status = 12;
					String errorMessage = null;
					if( response == null ) {
						MessageLog.logMessage("GUI0022M");
			    		if(TRACE)
			    			traceMessage(TRACE_MIN, methodName+"a null response was received from the server");
					} else {
						handleResponse(response);
					}
				}
			}
		} catch ( IOException e ) {
			MessageLog.logException("GEN0133E", e, fileName);
    		e.printStackTrace(jobLogWriter);
    		if(TRACE)
    			traceMessage(TRACE_MIN, methodName+e.getMessage());
    		System.exit(8);
		} finally {
			try	{
				if( br != null ) {
					br.close();
				}
				if( in != null ) {
					in.close();
				}
			}catch( IOException ignore ){

			}
			if(TRACE)
				traceMessage(TRACE_MAX, methodName+"Exit.");
		}
	}
    /**
     * Tell user if everything is good.
     *
     */
	private void handleResponse(Response response){
		String methodName = "handleResponse() ";
		if(TRACE)
			traceMessage(TRACE_MAX, methodName+"Entry.");

		// The reply carries an Rdbms back, and the success message takes its names from that
		// object.
		Rdbms editRdbms = (Rdbms) (response.responseData);
		// Status 12 is written to the job log and traced. Status 0 or 4 logs success.
		// Any other status produces no output.
		if( response.status == 12 ) {
			if( jobLogWriter != null )
				jobLogWriter.println("Registration failed: "+response.errorMessage);
			if(TRACE)
				traceMessage(TRACE_MIN, methodName+"Exit. Registration failed with "+response.errorMessage);
			return;
		} else if( response.status == 0
		||         response.status == 4
		){
			// Tell user that registration finished successfully
			MessageLog.logMessage("DBG0369I",editRdbms.rdbName,
						 editRdbms.rdbScanningCompName);
			if(TRACE)
				traceMessage(TRACE_MAX, methodName+"Exit.  Registration finished successfully.");
			return;
		}
	}
    /**
     * Parse the edit data. If the text string is not parsed correctly due
     * to the presence of extra or missing commas, an error
     * message is logged and an exception is thrown.
     *
     * @param	editRdbms  complete populated object
     * @param	input  Edit data by user
     */
	private void parseNValidate(Rdbms editRdbms,String input ) throws GeneralException {
		switch( editRdbms.rdbType ) {
			// Every section lists its databases in the Oracle layout.
			case 0 :
			case 1 :
			case 2 :
			case 3 :
				parseNValidateOracle(editRdbms, input);
				break;
		}
	}
    /**
     * Parse the edit data for a database of any section (Oracle layout).
     *
     * @param	editRdbms  Complete populated object
     * @param	input  Edit data by user
     */
	private void parseNValidateOracle(Rdbms editRdbms, String input)
	throws GeneralException {
		String methodName = "parseNValidateOracle() ";
		if(TRACE)
			traceMessage(TRACE_MAX, methodName+"Entry.");

		// StringTokenizer skips empty fields, so an empty value shifts the others. For example,
		// "host,db,user,,1521" gives 4 tokens and is rejected.
		StringTokenizer parser = new StringTokenizer(input, ",");
		String[] dbInputs = new String[parser.countTokens()];
		int i = 0;
		while( parser.hasMoreElements() ) {
			dbInputs[i++] = ((String)(parser.nextElement())).trim();
		}
		// i is the number of inputs
		if( i==5 ) {
			editRdbms.rdbComputerName = dbInputs[0];
			editRdbms.rdbScanningCompName = dbInputs[0];
			editRdbms.rdbName = dbInputs[1];
			editRdbms.rdbLoginID = dbInputs[2];
			// Only the Encrypt.encrypt result is stored in the object that is sent.
			editRdbms.rdbPassword = Encrypt.encrypt(dbInputs[3]);
			// The port must be a decimal integer; new Integer throws NumberFormatException
			// otherwise, and the line is skipped as a bad one.
			editRdbms.rdbPort = new Integer(dbInputs[4]);
		} else if ( i==7 ) {
			editRdbms.rdbComputerName = dbInputs[1];
			editRdbms.rdbScanningCompName = dbInputs[0];
			editRdbms.rdbName = dbInputs[2];
			editRdbms.rdbLoginID = dbInputs[3];
			editRdbms.rdbPassword = Encrypt.encrypt(dbInputs[4]);
			editRdbms.rdbPort = new Integer(dbInputs[5]);
			editRdbms.rdbJdbcDriver = dbInputs[6];
		} else { // report error; skip to next input
			String msg = MessageLog.getMessage("GEN7083E", input);
			if(TRACE) {
				traceMessage(TRACE_MIN, methodName+"Invalid input string "+ input);
				traceMessage(TRACE_MAX, methodName+"Exit.");
			}
			throw new GeneralException(msg);
		}
		if(TRACE)
			traceMessage(TRACE_MAX, methodName+"Exit.");
	}
    /**
     * Populate a request and send it to the server.
     *
     * @param	editRdbms  structure with data for registration
     */
	private Response sendRequest(Rdbms editRdbms){

		Request request = new Request();
        request.typeCode	= 5;
		request.serviceName = RequestCode.serviceNames[request.typeCode];
		request.subType = 37;
		request.requestData = editRdbms;
        request.flags = 4;

		Socket socket = null;
		try{
			socket = new Socket(serverHost, serverPort);
		}catch( Exception e ){
			MessageLog.logException("AGT0121E", e);
			System.exit(8);
		}

		Transceiver t = new SocketTransceiver(socket, serverHost, 300);
		Response response = t.transmitRequest(request, null);

		return response;
	}
    /**
     * Create the trace file.
     *
     */
	private void createTraceFile(){
		String cwd = System.getProperty("user.dir");
		String sep = System.getProperty("file.separator");
		SimpleDateFormat sDateFormat=new SimpleDateFormat("yyMMddHHmmss");
		Timestamp ts = new Timestamp(System.currentTimeMillis());
		// The name is the working directory, "dbRegTrace", a twelve-digit yyMMddHHmmss stamp and
		// ".log". Runs started within the same second share a file.
		traceFileName = cwd+sep+"dbRegTrace"+sDateFormat.format(ts)+".log";
		System.out.println("trace file name = "+traceFileName);
	}
    /**
     * Tracing messages and exception data is sent to the file.
     *
     * @param	level minimum level that must be specified to trace msg
     * @param	msg  text message describing event
     */
	public void traceMessage(short level, String msg){

		if( msg == null)
			return;

		if( traceLevel > level ) // not high enough
			return;

		BufferedWriter bw = null;
		try {
			// The file is reopened in append mode and closed for every message, so each line is on
			// disk even if the program exits right afterwards.
			File traceFile = new File(traceFileName);
			if(!traceFile.exists()) {
				traceFile.createNewFile();
			}
			bw = new BufferedWriter(new FileWriter(traceFile, true));
			SimpleDateFormat sDateFormat=new SimpleDateFormat("yy:MM:dd:HH:mm:ss");
			Timestamp ts = new Timestamp(System.currentTimeMillis());
			bw.write(sDateFormat.format(ts));
			bw.write(": ");
			bw.write(msg);
			bw.write("\n");

		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			try {
				if(bw!=null)
					bw.close();
			} catch (IOException e) {
				// ignore
			}
		}
	}
    /**
     * Create the PrintWriter for the job log.
     *
     * @param	append  boolean indicating whether to append to an existing file
     */
	private void createJobLogWriter(boolean append){
		String cwd = System.getProperty("user.dir");
		String sep = System.getProperty("file.separator");
		SimpleDateFormat sDateFormat=new SimpleDateFormat("yyMMddHHmmss");
		Timestamp ts = new Timestamp(System.currentTimeMillis());
		String logFileName = cwd+sep + "dbRegLog"+sDateFormat.format(ts)+".log";
		System.out.println("Log file name = "+logFileName);
        OutputStream stream = null;
		try {
            stream = new FileOutputStream(logFileName, append);
        } catch (IOException e) {
			// On failure jobLogWriter stays null.
			return;
		}
		// Autoflush writes each println to the file before any later System.exit.
		jobLogWriter = new PrintWriter(stream, true);
	}
}
