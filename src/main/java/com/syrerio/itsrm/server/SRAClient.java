/*
 * Every method forwards to whichever connection object the constructor set: daemon when
 * SRAConstants reports the comm type as daemon-based, rxa otherwise. The NativeComputer
 * constructor always sets rxa, and exactly one of the two is non-null; each method picks by
 * testing daemon. Callers connect first, then ask about the agent computer's layout (separator, OS
 * information, install location) and run programs or move files on it. The methods from deleteDir
 * on call rxa directly, so they need a connection built for the toolkit.
 */
package com.syrerio.itsrm.server;

import com.ibm.tpc.sra.client.CommAdapter;
import com.ibm.tpc.sra.client.ExecResult;
import com.ibm.tpc.sra.client.NAOSInfo;
import com.ibm.tpc.sra.client.RXAAdapter;
import com.ibm.tpc.sra.client.SRAConstants;
import com.syrerio.itsrm.TStorm.common.NativeComputer;

/**
 * The data server's connection to a native agent (Storage Resource Agent) on a managed computer:
 * to the agent's daemon (comm type 1, CommAdapter) or, for any other comm type, through the
 * remote-access toolkit (RXAAdapter). The files named are the agent computer's.
 */
public class SRAClient
{
	/** Connection timeout when none is given, in milliseconds. */
	public static final int DEFAULT_TIMEOUT = 60000;

	private final String hostname;
	private final String installLoc;
	private short protocol;
	private CommAdapter daemon;
	private RXAAdapter rxa;

	public SRAClient(AgentManager.AgentAddress agentAddress)
	{
		this(agentAddress, DEFAULT_TIMEOUT);
	}

	public SRAClient(AgentManager.AgentAddress agentAddress, int timeout)
	{
		hostname = agentAddress.getHostAddress();
		installLoc = agentAddress.getStrInstallLoc();
		protocol = agentAddress.getsCommType();
		// The daemon path needs only the listener port; the toolkit path takes login ID, password,
		// certificate file and passphrase instead.
		if (SRAConstants.isDaemonBasedNativeAgent(protocol))
			daemon = new CommAdapter(hostname, agentAddress.getListenerPort(), timeout);
		else
			rxa = new RXAAdapter(protocol, hostname, agentAddress.getStrLoginID(), agentAddress.getStrPassword(),
				agentAddress.getStrCertFile(), agentAddress.getStrPassphrase(), timeout, null, null);
	}

	/** A connection through the remote-access toolkit to a computer an agent is to be installed on. */
	public SRAClient(NativeComputer nc, int timeout, short protocol)
	{
		// Whatever protocol is given, this constructor never sets daemon.
		hostname = nc.getHostName();
		installLoc = nc.getInstallLocation();
		this.protocol = protocol;
		rxa = new RXAAdapter(protocol, hostname, nc.getUserID(), nc.getPassword(), nc.getCertFile(),
			nc.getPassphrase(), timeout, null, null);
	}

	/** Whether two paths of the agent computer name the same place. */
	public static boolean pathsEqual(String path1, String path2, boolean isWindows)
	{
		// Two nulls count as equal, and one null as unequal.
		if (path1 == null || path2 == null)
			return path1 == path2;
		// Trailing runs of slashes or backslashes are stripped first. On Windows, separators are
		// then unified and case is ignored, so 'C:\data\' equals 'c:/DATA'; elsewhere '/opt/x/'
		// equals '/opt/x' but not '/OPT/x'.
		String p1 = path1.replaceAll("[\\\\/]+$", "");
		String p2 = path2.replaceAll("[\\\\/]+$", "");
		return isWindows ? p1.replace('/', '\\').equalsIgnoreCase(p2.replace('/', '\\')) : p1.equals(p2);
	}

	/** @return 0 when connected, else the error code of the connection */
	public int connect()
	{
		return daemon != null ? daemon.connect() : rxa.connect();
	}

	public boolean isConnected()
	{
		return daemon != null ? daemon.isConnected() : rxa.isConnected();
	}

	public boolean disconnect()
	{
		return daemon != null ? daemon.disconnect() : rxa.disconnect();
	}

	/** Closes the connection and opens it again. */
	public boolean reconnect()
	{
		disconnect();
		// The result of disconnect is ignored, so this also works on a connection that was already
		// down; success needs both a zero connect code and isConnected.
		return connect() == 0 && isConnected();
	}

	/** The comm type the agent is reached with. */
	public short getProtocol()
	{
		// For a daemon, the comm type comes from the agent address; the toolkit reports its own,
		// which for the NativeComputer constructor is the protocol passed in.
		return daemon != null ? protocol : rxa.getProtocol();
	}

	public String getHostname()
	{
		return hostname;
	}

	public String getSraInstallLocation()
	{
		return installLoc;
	}

	public char getSeparator()
	{
		return daemon != null ? daemon.getSeparator() : rxa.getSeparator();
	}

	public void setSeparator(char separator)
	{
		// Over the toolkit the call does nothing, and the separator stays whatever rxa reports.
		if (daemon != null)
			daemon.setSeparator(separator);
	}

	public NAOSInfo getNAOsInfo()
	{
		return daemon != null ? daemon.getNAOsInfo() : rxa.getNAOsInfo();
	}

	/** The path of one of the agent's programs: installLocation/agent/bin/name. */
	public String getExecutableFileName(String name)
	{
		char sep = getSeparator();
		// Needs a connection that already supplies the separator and OS information. E.g. install
		// location '/opt/sra', separator '/' and a non-Windows agent give
		// '/opt/sra/agent/bin/Agent'; on Windows '.exe' is appended.
		return installLoc + sep + "agent" + sep + "bin" + sep + name + (getNAOsInfo().isWindows() ? ".exe" : "");
	}

	public String getAgentExecutableFileName()
	{
		return getExecutableFileName("Agent");
	}

	public ExecResult exec(String cmd, String parms) throws Exception
	{
		return daemon != null ? daemon.exec(cmd, parms) : rxa.exec(cmd, parms);
	}

	/** Runs an agent job of the given type and subtype. */
	public ExecResult exec(String cmd, String parms, byte type, byte subtype) throws Exception
	{
		// The daemon call takes no job type, so type and subtype only reach the toolkit.
		return daemon != null ? daemon.exec(cmd, parms) : rxa.exec(cmd, parms, type, subtype);
	}

	public boolean chmod(String fileName, String mode) throws Exception
	{
		return daemon != null ? daemon.chmod(fileName, mode) : rxa.chmod(fileName, mode);
	}

	public boolean createDir(String directory) throws Exception
	{
		return daemon != null ? daemon.createDir(directory) : rxa.createDir(directory);
	}

	public boolean exists(String pathName) throws Exception
	{
		return daemon != null ? daemon.exists(pathName) : rxa.exists(pathName);
	}

	public boolean getFile(String strInstallLoc, String filename, String localFile) throws Exception
	{
		return daemon != null ? daemon.getFile(strInstallLoc, filename, localFile)
			: rxa.getFile(strInstallLoc, filename, localFile);
	}

	public boolean getDataFile(String strInstallLoc, String filename, String localFile) throws Exception
	{
		// A daemon has no separate data-file call, so its getFile serves both methods.
		return daemon != null ? daemon.getFile(strInstallLoc, filename, localFile)
			: rxa.getDataFile(strInstallLoc, filename, localFile);
	}

	/** Copies the local file into the agent computer's directory remotePath. */
	public boolean putDataFile(String strInstallLoc, String localFile, String remotePath) throws Exception
	{
		// The daemon copy ignores strInstallLoc; only the toolkit receives it.
		return daemon != null ? daemon.putFile(localFile, remotePath)
			: rxa.putDataFile(strInstallLoc, localFile, remotePath);
	}

	public boolean stop(String strInstallLoc) throws Exception
	{
		return daemon != null ? daemon.stop(strInstallLoc) : rxa.stop(strInstallLoc);
	}
	public boolean deleteFile(String fileName) throws Exception
	{
		return daemon != null ? daemon.deleteFile(fileName) : rxa.deleteFile(fileName);
	}

	/** The install location of the agent on the computer, ending with its separator. */
	public String getInstallLoc() throws Exception
	{
		return daemon != null ? daemon.getInstallLoc() : rxa.getInstallLoc();
	}

	public boolean isEmpty(String dirName) throws Exception
	{
		return daemon != null ? daemon.isEmpty(dirName) : rxa.isEmpty(dirName);
	}

	public String getWindowsProgramDir() throws Exception
	{
		return daemon != null ? daemon.getWindowsProgramDir() : rxa.getWindowsProgramDir();
	}

	// What follows installs an agent's prerequisites; only the remote-access toolkit does that.

	public boolean deleteDir(String directory) throws Exception
	{
		return rxa.deleteDir(directory);
	}

	public boolean isWritatble(String dirName) throws Exception
	{
		return rxa.isWritable(dirName);
	}

	public long getFreeSpace(String directory) throws Exception
	{
		return rxa.getFreeSpace(directory);
	}

	public boolean putZIPFile(String zipFile, String location) throws Exception
	{
		return rxa.putZIPFile(zipFile, location);
	}

	public String getTivguidLocation() throws Exception
	{
		return rxa.getTivguidLocation();
	}

	public String execTivguid(String tivguid) throws Exception
	{
		return rxa.execTivguid(tivguid);
	}

	public void setGuid(String guid)
	{
		rxa.setGuid(guid);
	}

	public boolean installGuid(String guidPackage, String logFile) throws Exception
	{
		return rxa.installGuid(guidPackage, logFile);
	}

	public boolean isTivReDistInstalled() throws Exception
	{
		return rxa.isTivReDistInstalled();
	}

	public boolean installDll(String dllPackage, String logFile) throws Exception
	{
		return rxa.installDLL(dllPackage, logFile);
	}

	public boolean validateWinServiceUser(String installUtilExe, String user, String pass) throws Exception
	{
		return rxa.validateWinServiceUser(installUtilExe, user, pass);
	}
}
