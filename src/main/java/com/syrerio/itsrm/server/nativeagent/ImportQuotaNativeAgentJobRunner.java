/*
 * Moves quota job data between the server and a native agent through SRAClient. copyFileToSRA puts
 * a server file into a folder it first creates on the agent. getImportQuotaDataFromAgent derives
 * the result file's name from the job log name, fetches the file into the server's output folder
 * for the agent host and deletes the agent's copy, then deserializes and deletes the local copy;
 * executeSpecificJobOnSRA wraps that result in a response. processUserOrGroup builds UserOrGroup
 * objects from parsed entities, using the maps as per-file caches so that repeated entries and
 * domains are shared.
 */
package com.syrerio.itsrm.server.nativeagent;

import java.io.File;
import java.io.FileInputStream;
import java.io.ObjectInputStream;
import java.util.HashMap;

import com.ibm.tpc.server.sra.parser.ParserAPI;
import com.syrerio.itsrm.Nas.common.NetAppQuotaResults;
import com.syrerio.itsrm.TStorm.common.UserOrGroup;
import com.syrerio.itsrm.logging.TraceLogger;
import com.syrerio.itsrm.request.Request;
import com.syrerio.itsrm.request.Response;
import com.syrerio.itsrm.server.AgentManager;
import com.syrerio.itsrm.server.NativeAgentUtility;
import com.syrerio.itsrm.server.SRAClient;
import com.syrerio.itsrm.server.Server;
import com.syrerio.itsrm.xmsg.MessageLog;

/**
 * The NetApp quota jobs on a native agent: the data file of a job is copied to the agent, and the
 * users and groups of the agent's results are read back. The import quota job itself is the
 * agent's own: its results (the NetAppQuotaResults[] it read of its filers, Java-serialized) are
 * the file <install location>/agent/output/<server>/<job log name>.dat that the server fetches.
 */
public class ImportQuotaNativeAgentJobRunner extends NativeAgentJobRunner
{
	/** Users and groups of the result file being parsed, by type and ID. */
	protected HashMap mapUserOrGroup;
	/** Domain names of the result file being parsed, each kept once. */
	protected HashMap mapDomain;
	/** LDAP trees of the result file being parsed, each kept once. */
	protected HashMap mapLdapTree;

	/**
	 * Copies a file of the server to the agent as remoteFile.
	 *
	 * @return remoteFile, or null when it could not be copied
	 */
	String copyFileToSRA(SRAClient sraClient, String localFile, String remoteFile)
	{
		// The folder is the part of remoteFile before its last agent separator; it is created
		// first so the put has a target.
		String dir = remoteFile.substring(0, remoteFile.lastIndexOf(sraClient.getSeparator()));
		try {
			sraClient.createDir(dir);
			// A put that returns false falls through to the null result, as does any exception,
			// which is only traced.
			if (sraClient.putDataFile(sraClient.getSraInstallLocation(), localFile, dir))
				return remoteFile;
		} catch (Exception e) {
			if (TraceLogger.enableTrace)
				TraceLogger.exception(getClass().getName(), "copyFileToSRA", e);
		}
		return null;
	}

	/** Answers the results of the import quota job whose log file the request's data names. */
	Response executeSpecificJobOnSRA(SRAClient sraClient, Request request, AgentManager.AgentAddress agentAddress)
	{
		NetAppQuotaResults[] results = getImportQuotaDataFromAgent(request, agentAddress, (String) request.requestData);
		// Return code 12 with message NAS0014E when no results could be had; 0 with the results
		// otherwise.
		Response response = Response.getResponse(results == null ? (short) 12 : (short) 0, results);
		if (results == null)
			response.errorMessage = MessageLog.getMessage("NAS0014E");
		return response;
	}

	/**
	 * Fetches the results of the agent's import quota job of the log file from the agent (the
	 * agent's copy is deleted) and reads them; null when they cannot be had.
	 */
	public NetAppQuotaResults[] getImportQuotaDataFromAgent(Request request, AgentManager.AgentAddress agent,
		String logFileName)
	{
		SRAClient sraClient = new SRAClient(agent);
		// A null log name or a failed connect returns null without logging.
		if (logFileName == null || sraClient.connect() != 0)
			return null;
		char sep = sraClient.getSeparator();
		// Keeps only the file name after the last / or \, whichever platform wrote it, then swaps
		// its extension for .dat: C:\logs\q17.log becomes q17.dat, a name without a dot gets .dat
		// appended, and .log (dot at index 0) becomes .log.dat.
		String name = logFileName.substring(Math.max(logFileName.lastIndexOf('/'), logFileName.lastIndexOf('\\')) + 1);
		int dot = name.lastIndexOf('.');
		name = (dot > 0 ? name.substring(0, dot) : name) + ".dat";
		String sraFile = sraClient.getSraInstallLocation() + sep + "agent" + sep + "output" + sep + Server.getServerName()
			+ sep + name;
		// The local copy goes under the server's log folder in output/<agent host>, matching the
		// agent's output/<server> layout; its parent folders are created before the fetch.
		String serverFile = NativeAgentUtility.getDataServerDirectory() + File.separator + Server.getLogDir()
			+ File.separator + "output" + File.separator + sraClient.getHostname() + File.separator + name;
		new File(serverFile).getParentFile().mkdirs();
		try {
			if (!sraClient.getDataFile(agent.getStrInstallLoc(), sraFile, serverFile)) {
				MessageLog.logMessage("NAD0052E", sraFile, agent.getHostAddress());
				return null;
			}
			// The agent's copy is deleted over a fresh connection; a failed delete is only logged
			// and the fetched results are still used.
			if (sraClient.reconnect() && !sraClient.deleteFile(sraFile))
				MessageLog.logMessage("NAD0103E", sraFile, agent.getHostAddress());
		} catch (Exception e) {
			MessageLog.logMessage("NAD0053E", sraFile, agent.getHostAddress(), e);
			return null;
		} finally {
			// Disconnects on every path, before the local file is read.
			sraClient.disconnect();
		}
		try {
			ObjectInputStream in = new ObjectInputStream(new FileInputStream(serverFile));
			try {
				// The file must hold a single serialized NetAppQuotaResults[]; any other object
				// fails the cast and is logged like a read error.
				return (NetAppQuotaResults[]) in.readObject();
			} finally {
				in.close();
				// The local copy is deleted whether the read succeeded or not.
				new File(serverFile).delete();
			}
		} catch (Exception e) {
			if (TraceLogger.enableTrace)
				TraceLogger.exception(getClass().getName(), "getImportQuotaDataFromAgent", e);
			MessageLog.logMessage("NAD0053E", serverFile, agent.getHostAddress(), e);
			return null;
		}
	}

	/** The user or group of a UserOrGroup entity of a result file (ugID, ugType, ugName, ...). */
	protected UserOrGroup processUserOrGroup(ParserAPI pa, ParserAPI.Entity e)
	{
		String type = pa.getValue(e, "ugType");
		String id = pa.getValue(e, "ugID");
		// Entities with the same type, ID and name map to one cached object, so a user listed many
		// times in a file is built once; a missing value appears as null in the key.
		String key = type + ":" + id + ":" + pa.getValue(e, "ugName");
		// mapUserOrGroup and mapDomain must be set before this runs, because nothing here creates
		// them.
		UserOrGroup ug = (UserOrGroup) mapUserOrGroup.get(key);
		if (ug != null)
			return ug;
		ug = new UserOrGroup();
		// A missing ugID becomes -1, and a missing ugType or ugComputerID becomes 0; a non-numeric
		// value throws NumberFormatException to the caller.
		ug.ugID = id == null ? -1 : Integer.parseInt(id);
		ug.ugType = type == null ? 0 : Short.parseShort(type);
		ug.ugName = pa.getValue(e, "ugName");
		String domain = pa.getValue(e, "ugDomain");
		if (domain != null) {
			// Each distinct domain string is kept once in mapDomain, so all entries with the same
			// domain share one String instance.
			if (!mapDomain.containsKey(domain))
				mapDomain.put(domain, domain);
			ug.ugDomain = (String) mapDomain.get(domain);
		}
		ug.ugDescription = pa.getValue(e, "ugDescription");
		// Only the value true, in any letter case, sets ugRemoved; a missing value leaves it
		// false.
		ug.ugRemoved = Boolean.parseBoolean(pa.getValue(e, "ugRemoved"));
		String computer = pa.getValue(e, "ugComputerID");
		ug.ugComputerID = computer == null ? 0 : Integer.parseInt(computer);
		mapUserOrGroup.put(key, ug);
		return ug;
	}
}
