/*
 * Builds command lines for a cluster CLI, runs each one through the communication interface and
 * returns the command text, a new-line separator and the command's standard output, so whoever
 * parses the result can see which command produced it. Each list method stores the command it ran
 * in a field of its own kind, which a matching getter returns. A non-zero exit code throws
 * EPHdlrRunException carrying the command, the code and the error output, except where a method
 * maps one specific code to an empty string. Every caller-supplied name passes through quoteArg
 * before it is joined into a command.
 */
package com.ibm.tpc.ep.sonas;

import com.ibm.log.PDLogger;
import com.ibm.tpc.ep.base.EPHdlrRunException;
import com.ibm.tpc.ep.sonas.common.SoNASCLIOutputParser;
import com.ibm.tpc.ep.sonas.common.SoNASCommandConstants;
import com.ibm.tpc.ep.sonas.data.Field;
import com.ibm.tpc.sra.client.CommInterface;
import com.ibm.tpc.sra.client.ExecResult;

import java.util.ArrayList;
import java.util.regex.Pattern;

public class SoNASProvider {
	/**
	 * Set by the constructors and set to null by shutdown, so any exec-based method called after
	 * shutdown fails with a NullPointerException.
	 */
	private CommInterface rAccess;
	/**
	 * Written by getClusterOutput and getAllClusterFields and read by getCommand, so it holds the
	 * cluster command of whichever of the two ran last.
	 */
	private String command;
	/**
	 * Each field below holds the last command built by its method, and it is overwritten on every
	 * call. lsdiskCommand is shared by getNSDOutput and getNSDForFilesystemOutput.
	 */
	private String lsexportCommand;
	private String lsfsCommand;
	private String lsfsRemoteCommand;
	private String lsdiskCommand;
	private String lsnodeCommand;
	private String lsfsetCommand;
	private String lspoolCommand;
	private String lsmountCommand;
	private String lsquotaCommand;
	private String lssnapshotCommand;
	private String lsnwinterfaceCommand;
	private String lsauthCommand;
	private String lsUserCommand;
	private String chUserCommand;
	
	/**
	 * Exit codes compared with ExecResult.sReturnValue. getFileSystemOutput and getAuthOutput test
	 * the same values 9 and 6 as literals.
	 */
	private static final short SUCCESS = 0;
	private static final short ERROR_WRONG_DEVICE = 9;
	private static final short ERROR_NO_AUTHENTICATION = 6;
	
	/**
	 * Characters that need no shell quoting. matches() tests the whole string, so one space or
	 * quote anywhere sends the value down the quoting path.
	 */
	private static final Pattern PLAIN_ARGUMENT = Pattern.compile("[A-Za-z0-9_.,:/@%+=-]+");
	
	/**
	 * Leaves null, empty and plain values unchanged. Any other value is wrapped in single quotes,
	 * and each embedded quote becomes '\'' (close, escaped quote, reopen). For example, my fs
	 * becomes 'my fs', and it's becomes 'it'\''s'.
	 */
	private static String quoteArg(String value) {
		if (value == null || value.isEmpty() || PLAIN_ARGUMENT.matcher(value).matches())
			return value;
		return "'" + value.replace("'", "'\\''") + "'";
	}
	
	/**
	 * These stay null when the one-argument constructor is used, so any code that reads them must
	 * allow for null.
	 */
	protected PDLogger cMsgLogger = null;
    protected PDLogger cTraceLogger = null;  
	
    /**
     * Constructor for the SoNASProvider class.
     * @param ssh communication interface used to run the CLI commands
     */
	public SoNASProvider(CommInterface ssh) throws Exception {
		rAccess = ssh;
	}

	public SoNASProvider(CommInterface ssh, PDLogger msgLogger, PDLogger traceLogger) throws Exception {
		rAccess = ssh;
		cMsgLogger = msgLogger;
		cTraceLogger = traceLogger;
	}
	
	public void shutdown() {
		rAccess = null;
	}
	
	/**
	 * Runs the cluster list command in parsable form and adds the refresh option when asked. The
	 * command is kept in the shared command field for getCommand.
	 */
	public String getClusterOutput(boolean refresh) throws Exception {
		String output = null;
		
		command = SoNASCommandConstants.CLI_PATH + SoNASCommandConstants.LIST_CLUSTERS + 
				SoNASCommandConstants.PARSABLE_OPTION;
		
	    if (refresh)
	    	command += SoNASCommandConstants.REFRESH_OPTION;
	    
	    ExecResult pOutput = rAccess.exec(command, null);
	    
	    if (pOutput.sReturnValue == 0) {
	    	// Putting the command line first lets a downstream parser tell apart outputs from
	    	// different commands. getAllClusterFields passes the same layout to
	    	// SoNASCLIOutputParser.
	    	output = this.command + SoNASNAPI.NEW_LINE_SEPARATOR + pOutput.strStdout.toString();
	    	return output;
	    } else {
	    	throw new EPHdlrRunException("Command execution failed: " + this.command + ", Error code:" +
	    			pOutput.sReturnValue + ", Error output:" + pOutput.strStderr.toString());
	    }
	}
	
	/**
	 * Builds and runs the same command as getClusterOutput. Instead of returning the text, it
	 * hands the command line plus stdout to the parser and returns one Field array per parsed
	 * entry.
	 */
	public ArrayList<Field[]> getAllClusterFields(boolean refresh) throws Exception {
		ArrayList<Field[]> clusterFields = null;
		command = SoNASCommandConstants.CLI_PATH + SoNASCommandConstants.LIST_CLUSTERS + 
				SoNASCommandConstants.PARSABLE_OPTION;
		
	    if (refresh)
	    	command += SoNASCommandConstants.REFRESH_OPTION;
	    
	    ExecResult pOutput = rAccess.exec(command, null);
	    
	    if (pOutput.sReturnValue == 0) {
	    	String output = this.command + SoNASNAPI.NEW_LINE_SEPARATOR + pOutput.strStdout.toString();
	    	clusterFields = SoNASCLIOutputParser.parseFields(output);
	    	return clusterFields;
	    } else {
	    	throw new EPHdlrRunException("Command execution failed: " + this.command + ", Error code:" +
	    			pOutput.sReturnValue + ", Error output:" + pOutput.strStderr.toString());
	    }
	}//end getAllClusterFields
	
	/**
	 * Joins each field as name, a comma and the value, with a line separator after each. For
	 * example, fields (id,5) and (name,c1) give "id,5", a separator, "name,c1" and a separator. An
	 * empty array gives "", and a null array throws NullPointerException.
	 */
	public String getClusterOutputString(Field[] clusterFields) throws Exception {
		String output = "";
		for(Field field : clusterFields){
	    	output = output + field.getName() + "," + field.getValue() + SoNASNAPI.NEW_LINE_SEPARATOR;	
	    }
		return output;
	}
	
	/**
	 * Returns null until getClusterOutput or getAllClusterFields has run.
	 */
	public String getCommand() {
		return this.command;
	}
		
	/**
	 * The cluster option is added only for a non-empty name. The file system option is added
	 * whenever fsName is non-null, even if it is empty. isRemoteQuery chooses only which field
	 * keeps the command, not how the command is built.
	 */
	public String getFileSystemOutput(String clusterName, boolean refresh, String fsName, boolean isRemoteQuery) throws Exception {
		String output = null;
		String auxCommand = SoNASCommandConstants.CLI_PATH + SoNASCommandConstants.LIST_FS;
		
		if ((clusterName != null) && (!clusterName.equals("")))
			auxCommand +=  SoNASCommandConstants.CLUSTER_OPTION + quoteArg(clusterName);
		if ((fsName != null))
			auxCommand += SoNASCommandConstants.FS_OPTION + quoteArg(fsName);
		
		auxCommand += SoNASCommandConstants.VERBOSE_OPTION + SoNASCommandConstants.PARSABLE_OPTION;
		
		if (refresh)
	    	auxCommand += SoNASCommandConstants.REFRESH_OPTION;
	    
	    ExecResult pOutput = rAccess.exec(auxCommand, null);
	    
	    if (pOutput.sReturnValue == 0) {
	    	output = auxCommand + SoNASNAPI.NEW_LINE_SEPARATOR + pOutput.strStdout.toString();
	    } else if (pOutput.sReturnValue == 9) {
	    	output = "";
	    } else {
	    	throw new EPHdlrRunException("Command execution failed: " + auxCommand + ", Error code:" +
	    			pOutput.sReturnValue + ", Error output:" + pOutput.strStderr.toString());
	    }
	    
	    // This is reached only on success or code 9. When the method throws, lsfsCommand and
	    // lsfsRemoteCommand keep their previous values.
	    if (isRemoteQuery)
	    	lsfsRemoteCommand = auxCommand;
	    else
	    	lsfsCommand = auxCommand;
	    
	    return output;
	}

	/**
	 * The cluster name is appended straight after LIST_NODE_FOR_CLUSTERS, so that constant must
	 * supply whatever option text and spacing go before the name. The same pattern holds for the
	 * other per-cluster methods below.
	 */
	public String getNodeOutput(String clusterName, boolean refresh) throws Exception {
		String output = null;
		this.lsnodeCommand = SoNASCommandConstants.CLI_PATH + SoNASCommandConstants.LIST_NODE_FOR_CLUSTERS + 
				quoteArg(clusterName) + SoNASCommandConstants.VERBOSE_OPTION + SoNASCommandConstants.PARSABLE_OPTION;
		
		if (refresh)
	    	this.lsnodeCommand += SoNASCommandConstants.REFRESH_OPTION;
	    
	    ExecResult pOutput = rAccess.exec(this.lsnodeCommand, null);
	    
	    if (pOutput.sReturnValue == 0) {
	    	output = this.lsnodeCommand + SoNASNAPI.NEW_LINE_SEPARATOR + pOutput.strStdout.toString();
	    	return output;
	    } else {
	    	throw new EPHdlrRunException("Command execution failed: " + this.lsnodeCommand + ", Error code:" +
	    			pOutput.sReturnValue + ", Error output:" + pOutput.strStderr.toString());
	    }
	}
	
	/**
	 * Unlike the node, mount and NSD listings, this command carries no verbose option, so the
	 * output layout may differ from theirs.
	 */
	public String getNwinterfaceOutput(String clusterName, boolean refresh) throws Exception {
		String output = null;
		this.lsnwinterfaceCommand = SoNASCommandConstants.CLI_PATH + SoNASCommandConstants.LIST_NWINTERFACE_FOR_CLUSTERS + 
				quoteArg(clusterName) + SoNASCommandConstants.PARSABLE_OPTION;
		
		if (refresh)
	    	this.lsnwinterfaceCommand += SoNASCommandConstants.REFRESH_OPTION;
	    
	    ExecResult pOutput = rAccess.exec(this.lsnwinterfaceCommand, null);
	    
	    if (pOutput.sReturnValue == 0) {
	    	output = this.lsnwinterfaceCommand + SoNASNAPI.NEW_LINE_SEPARATOR + pOutput.strStdout.toString();
	    	return output;
	    } else {
	    	throw new EPHdlrRunException("Command execution failed: " + this.lsnwinterfaceCommand + ", Error code:" +
	    			pOutput.sReturnValue + ", Error output:" + pOutput.strStderr.toString());
	    }
	}
	
	/**
	 * Lists file system to node mounts for one cluster and stores the command in lsmountCommand
	 * for getLsmountCommand.
	 */
	public String getFileSystem2NodeOutput(String clusterName, boolean refresh) throws Exception {
		String output = null;
		this.lsmountCommand = SoNASCommandConstants.CLI_PATH + SoNASCommandConstants.LIST_NODE_FOR_FS + 
				quoteArg(clusterName) + SoNASCommandConstants.VERBOSE_OPTION + SoNASCommandConstants.PARSABLE_OPTION;
		
		if (refresh)
	    	this.lsmountCommand += SoNASCommandConstants.REFRESH_OPTION;
	    
	    ExecResult pOutput = rAccess.exec(this.lsmountCommand, null);
	    
	    if (pOutput.sReturnValue == 0) {
	    	output = this.lsmountCommand + SoNASNAPI.NEW_LINE_SEPARATOR + pOutput.strStdout.toString();
	    	return output;
	    } else {
	    	throw new EPHdlrRunException("Command execution failed: " + this.lsmountCommand + ", Error code:" +
	    			pOutput.sReturnValue + ", Error output:" + pOutput.strStderr.toString());
	    }
	}
	
	/**
	 * Lists all NSDs of the cluster. It writes lsdiskCommand, so getLsdiskCommand afterwards
	 * reflects this call and not an earlier getNSDForFilesystemOutput.
	 */
	public String getNSDOutput(String clusterName, boolean refresh) throws Exception {
		String output = null;
		this.lsdiskCommand = SoNASCommandConstants.CLI_PATH + SoNASCommandConstants.LIST_NSD_FOR_CLUSTERS + 
				quoteArg(clusterName) + SoNASCommandConstants.VERBOSE_OPTION + SoNASCommandConstants.PARSABLE_OPTION;
		
		if (refresh)
	    	this.lsdiskCommand += SoNASCommandConstants.REFRESH_OPTION;
	    
	    ExecResult pOutput = rAccess.exec(this.lsdiskCommand, null);
	    
	    if (pOutput.sReturnValue == 0) {
	    	output = this.lsdiskCommand + SoNASNAPI.NEW_LINE_SEPARATOR + pOutput.strStdout.toString();
	    	return output;
	    } else {
	    	throw new EPHdlrRunException("Command execution failed: " + this.lsdiskCommand + ", Error code:" +
	    			pOutput.sReturnValue + ", Error output:" + pOutput.strStderr.toString());
	    }
	}
	
	/**
	 * Limits the NSD listing to one file system. Code 9 returns "" with no command prefix, so a
	 * caller cannot tell this result apart from an empty listing.
	 */
	public String getNSDForFilesystemOutput(String clusterName, boolean refresh, String fsName) throws Exception {
		String output = null;
		this.lsdiskCommand = SoNASCommandConstants.CLI_PATH + SoNASCommandConstants.LIST_NSD_FOR_CLUSTERS + 
				quoteArg(clusterName) + SoNASCommandConstants.FS_OPTION + " " + quoteArg(fsName)+
				SoNASCommandConstants.VERBOSE_OPTION + SoNASCommandConstants.PARSABLE_OPTION;
		
		if (refresh)
	    	this.lsdiskCommand += SoNASCommandConstants.REFRESH_OPTION;
	    
	    ExecResult pOutput = rAccess.exec(this.lsdiskCommand, null);
	    
	    if (pOutput.sReturnValue == 0) {
	    	output = this.lsdiskCommand + SoNASNAPI.NEW_LINE_SEPARATOR + pOutput.strStdout.toString();
	    	return output;
	    } else if (pOutput.sReturnValue == ERROR_WRONG_DEVICE) {
	    	// an unknown file system gives no NSD output, as in getFileSystemOutput
	    	return "";
	    } else {
	    	throw new EPHdlrRunException("Command execution failed: " + this.lsdiskCommand + ", Error code:" +
	    			pOutput.sReturnValue + ", Error output:" + pOutput.strStderr.toString());
	    }
	}
	/**
	 * Lists quotas for the cluster in parsable form, without the verbose option.
	 */
	public String getQuotaOutput(String clusterName, boolean refresh) throws Exception {
		String output = null;
		this.lsquotaCommand = SoNASCommandConstants.CLI_PATH + SoNASCommandConstants.LIST_QUOTA_FOR_CLUSTERS + 
				quoteArg(clusterName)  + SoNASCommandConstants.PARSABLE_OPTION;
		
		if (refresh)
	    	this.lsquotaCommand += SoNASCommandConstants.REFRESH_OPTION;
	    
	    ExecResult pOutput = rAccess.exec(this.lsquotaCommand, null);
	    
	    if (pOutput.sReturnValue == 0) {
	    	output = this.lsquotaCommand + SoNASNAPI.NEW_LINE_SEPARATOR + pOutput.strStdout.toString();
	    	return output;
	    } else {
	    	throw new EPHdlrRunException("Command execution failed: " + this.lsquotaCommand + ", Error code:" +
	    			pOutput.sReturnValue + ", Error output:" + pOutput.strStderr.toString());
	    }
	}
	
	/**
	 * Lists exports for the cluster with the verbose and parsable options. Any non-zero exit
	 * throws.
	 */
	public String getExportOutput(String clusterName, boolean refresh) throws Exception {
		String output = null;
		this.lsexportCommand = SoNASCommandConstants.CLI_PATH + SoNASCommandConstants.LIST_EXPORT_FOR_CLUSTERS + 
				quoteArg(clusterName) + SoNASCommandConstants.VERBOSE_OPTION + SoNASCommandConstants.PARSABLE_OPTION;
		
		if (refresh)
	    	this.lsexportCommand += SoNASCommandConstants.REFRESH_OPTION;
	    
	    ExecResult pOutput = rAccess.exec(this.lsexportCommand, null);
	    
	    if (pOutput.sReturnValue == 0) {
	    	output = this.lsexportCommand + SoNASNAPI.NEW_LINE_SEPARATOR + pOutput.strStdout.toString();
	    	return output;
	    } else {
	    	throw new EPHdlrRunException("Command execution failed: " + this.lsexportCommand + ", Error code:" +
	    			pOutput.sReturnValue + ", Error output:" + pOutput.strStderr.toString());
	    }
	}
	
	/**
	 * Needs both names. The file system option comes right after the cluster name, and any
	 * non-zero exit throws. Code 9 is not special-cased here.
	 */
	public String getStoragePoolOutput(String clusterName, String fsName, boolean refresh) throws Exception {
		String output = null;
		this.lspoolCommand = SoNASCommandConstants.CLI_PATH + SoNASCommandConstants.LIST_POOL_FOR_CLUSTERS + 
				quoteArg(clusterName) + SoNASCommandConstants.FS_OPTION + quoteArg(fsName) + SoNASCommandConstants.PARSABLE_OPTION;
		
		if (refresh)
	    	this.lspoolCommand += SoNASCommandConstants.REFRESH_OPTION;
	    
	    ExecResult pOutput = rAccess.exec(this.lspoolCommand, null);
	    
	    if (pOutput.sReturnValue == 0) {
	    	output = this.lspoolCommand + SoNASNAPI.NEW_LINE_SEPARATOR + pOutput.strStdout.toString();
	    	return output;
	    } else {
	    	throw new EPHdlrRunException("Command execution failed: " + this.lspoolCommand + ", Error code:" +
	    			pOutput.sReturnValue + ", Error output:" + pOutput.strStderr.toString());
	    }
	}
	
	/**
	 * The file system name is a positional argument placed after a space, and the cluster name
	 * follows CLUSTER_OPTION. This order differs from the other list methods, where the cluster
	 * comes first.
	 */
	public String getFilesetOutput(String clusterName, String filesystemName, boolean refresh) throws Exception {
		String output = null;
		this.lsfsetCommand = SoNASCommandConstants.CLI_PATH + SoNASCommandConstants.LIST_FILESET + 
				" " + quoteArg(filesystemName) + SoNASCommandConstants.CLUSTER_OPTION + quoteArg(clusterName) + 
				SoNASCommandConstants.VERBOSE_OPTION + SoNASCommandConstants.PARSABLE_OPTION;
		
		if (refresh)
	    	this.lsfsetCommand += SoNASCommandConstants.REFRESH_OPTION;
	    
	    ExecResult pOutput = rAccess.exec(this.lsfsetCommand, null);
	    
	    if (pOutput.sReturnValue == 0) {
	    	output = this.lsfsetCommand + SoNASNAPI.NEW_LINE_SEPARATOR + pOutput.strStdout.toString();
	    	return output;
	    } else {
	    	throw new EPHdlrRunException("Command execution failed: " + this.lsfsetCommand + ", Error code:" +
	    			pOutput.sReturnValue + ", Error output:" + pOutput.strStderr.toString());
	    }
	}
	
	/**
	 * Lists snapshots for the cluster in parsable form and stores the command for
	 * getLssnapshotCommand.
	 */
	public String getSnapshotOutput(String clusterName, boolean refresh) throws Exception {
		String output = null;
		this.lssnapshotCommand = SoNASCommandConstants.CLI_PATH + SoNASCommandConstants.LIST_SNAPSHOTS_FOR_CLUSTERS + 
				quoteArg(clusterName) + SoNASCommandConstants.PARSABLE_OPTION;
		
		if (refresh)
	    	this.lssnapshotCommand += SoNASCommandConstants.REFRESH_OPTION;
	    
	    ExecResult pOutput = rAccess.exec(this.lssnapshotCommand, null);
	    
	    if (pOutput.sReturnValue == 0) {
	    	output = this.lssnapshotCommand + SoNASNAPI.NEW_LINE_SEPARATOR + pOutput.strStdout.toString();
	    	return output;
	    } else {
	    	throw new EPHdlrRunException("Command execution failed: " + this.lssnapshotCommand + ", Error code:" +
	    			pOutput.sReturnValue + ", Error output:" + pOutput.strStderr.toString());
	    }
	}
	
	/**
	 * Code 6 returns "" with no command prefix instead of throwing. Every other non-zero code
	 * throws.
	 */
	public String getAuthOutput(String clusterName, boolean refresh) throws Exception {
		String output = null;
		this.lsauthCommand = SoNASCommandConstants.CLI_PATH + SoNASCommandConstants.LIST_AUTH_FOR_CLUSTERS + 
				quoteArg(clusterName) + SoNASCommandConstants.PARSABLE_OPTION;
		
		if (refresh)
	    	this.lsauthCommand += SoNASCommandConstants.REFRESH_OPTION;
	    
	    ExecResult pOutput = rAccess.exec(this.lsauthCommand, null);
	    
	    if (pOutput.sReturnValue == 0) {
	    	output = this.lsauthCommand + SoNASNAPI.NEW_LINE_SEPARATOR + pOutput.strStdout.toString();
	    } else if (pOutput.sReturnValue == 6) {
	    	output = "";
	    } else {
	    	throw new EPHdlrRunException("Command execution failed: " + this.lsauthCommand + ", Error code:" +
	    		pOutput.sReturnValue + ", Error output:" + pOutput.strStderr.toString());
	    }
	    
	    return output;
	}
	
	/**
	 * Takes no cluster and no refresh flag, so the command is the same on every call.
	 */
	public String getUsersOutput() throws Exception {
		String output = null;
		this.lsUserCommand = SoNASCommandConstants.CLI_PATH + SoNASCommandConstants.LIST_USERS + SoNASCommandConstants.PARSABLE_OPTION;
		
	    ExecResult pOutput = rAccess.exec(lsUserCommand, null);
	    
	    if (pOutput.sReturnValue == 0) {
	    	output = this.lsUserCommand + SoNASNAPI.NEW_LINE_SEPARATOR + pOutput.strStdout.toString();
	    	return output;
	    } else {
	    	throw new EPHdlrRunException("Command execution failed: " + this.lsUserCommand + ", Error code:" +
	    			pOutput.sReturnValue + ", Error output:" + pOutput.strStderr.toString());
	    }
	}
	
	/**
	 * Runs two commands in order, first the one with CLEAR_KEYS_OPTION and then the one with
	 * KEY_OPTION. If the first fails, the exception stops the method before the second runs.
	 * chUserCommand ends up holding the last command that was attempted.
	 */
	public void changeUser(String userName, String keyContent) throws Exception {
		this.chUserCommand = SoNASCommandConstants.CLI_PATH + SoNASCommandConstants.CHANGE_USER + quoteArg(userName) + SoNASCommandConstants.CLEAR_KEYS_OPTION;
	
	    ExecResult pOutput = rAccess.exec(this.chUserCommand, null);
	    
	    if (pOutput.sReturnValue != 0) {
	    	throw new EPHdlrRunException("Command execution failed: " + this.chUserCommand + ", Error code:" +
	    			pOutput.sReturnValue + ", Error output:" + pOutput.strStderr.toString());
	    }
	    
	    // Unlike quoteArg, the key is always wrapped in single quotes, with embedded quotes
	    // escaped the same way. Plain keys are therefore quoted too.
	    this.chUserCommand = SoNASCommandConstants.CLI_PATH + SoNASCommandConstants.CHANGE_USER + 
	    		quoteArg(userName) + SoNASCommandConstants.KEY_OPTION + "'" + (keyContent == null ? null : keyContent.replace("'", "'\\''")) + "'";
	
	    pOutput = rAccess.exec(this.chUserCommand, null);
	    
	    if (pOutput.sReturnValue != 0) {
	    	throw new EPHdlrRunException("Command execution failed: " + this.chUserCommand + ", Error code:" +
	    			pOutput.sReturnValue + ", Error output:" + pOutput.strStderr.toString());
	    }
	}
	
	/**
	 * The getters below return null until their matching method has run once. Each then returns
	 * the most recent command of that kind, whether or not it succeeded.
	 */
	public String getLsexportCommand() {
		return lsexportCommand;
	}
	
	public String getLsfsCommand() {
		return lsfsCommand;
	}

	public String getLsfsRemoteCommand() {
		return lsfsRemoteCommand;
	}

	public String getLsdiskCommand() {
		return lsdiskCommand;
	}

	public String getLsnodeCommand() {
		return lsnodeCommand;
	}

	public String getLsfsetCommand() {
		return lsfsetCommand;
	}

	public String getLspoolCommand() {
		return lspoolCommand;
	}

	public String getLsmountCommand() {
		return lsmountCommand;
	}

	public String getLsquotaCommand() {
		return lsquotaCommand;
	}

	public String getLssnapshotCommand() {
		return lssnapshotCommand;
	}

	public String getLsauthCommand() {
		return lsauthCommand;
	}

}
