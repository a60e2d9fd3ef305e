package com.syrerio.itsrm.server.nativeagent;

import java.util.HashMap;

import com.ibm.tpc.server.sra.parser.ParserAPI;
import com.syrerio.itsrm.TStorm.common.UserOrGroup;
import com.syrerio.itsrm.logging.TraceLogger;
import com.syrerio.itsrm.server.SRAClient;

/**
 * Base of the NetApp quota jobs on a native agent: the data file of a job is copied to the agent,
 * and the users and groups of the agent's results are read back.
 */
public abstract class ImportQuotaNativeAgentJobRunner extends NativeAgentJobRunner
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
		String dir = remoteFile.substring(0, remoteFile.lastIndexOf(sraClient.getSeparator()));
		try {
			sraClient.createDir(dir);
			if (sraClient.putDataFile(sraClient.getSraInstallLocation(), localFile, dir))
				return remoteFile;
		} catch (Exception e) {
			if (TraceLogger.enableTrace)
				TraceLogger.exception(getClass().getName(), "copyFileToSRA", e);
		}
		return null;
	}

	/** The user or group of a UserOrGroup entity of a result file (ugID, ugType, ugName, ...). */
	protected UserOrGroup processUserOrGroup(ParserAPI pa, ParserAPI.Entity e)
	{
		String type = pa.getValue(e, "ugType");
		String id = pa.getValue(e, "ugID");
		String key = type + ":" + id + ":" + pa.getValue(e, "ugName");
		UserOrGroup ug = (UserOrGroup) mapUserOrGroup.get(key);
		if (ug != null)
			return ug;
		ug = new UserOrGroup();
		ug.ugID = id == null ? -1 : Integer.parseInt(id);
		ug.ugType = type == null ? 0 : Short.parseShort(type);
		ug.ugName = pa.getValue(e, "ugName");
		String domain = pa.getValue(e, "ugDomain");
		if (domain != null) {
			if (!mapDomain.containsKey(domain))
				mapDomain.put(domain, domain);
			ug.ugDomain = (String) mapDomain.get(domain);
		}
		ug.ugDescription = pa.getValue(e, "ugDescription");
		ug.ugRemoved = Boolean.parseBoolean(pa.getValue(e, "ugRemoved"));
		String computer = pa.getValue(e, "ugComputerID");
		ug.ugComputerID = computer == null ? 0 : Integer.parseInt(computer);
		mapUserOrGroup.put(key, ug);
		return ug;
	}
}
