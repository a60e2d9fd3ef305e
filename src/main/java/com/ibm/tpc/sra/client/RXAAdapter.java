/*
 * Wraps a remote-access session over SSH, Windows, RSH or REXEC behind CommInterface, so callers
 * can connect to one host, run commands, move files and read facts about its OS. connect() or
 * specificConnect() calls a per-protocol helper. The helper builds a RemoteAccess in procList[0]
 * and opens the session. Once the session is open it stores the session in remoteObj, records the
 * OS and, in most cases, fills the shared NAOSInfo. Almost every other public method dereferences
 * remoteObj, so a successful connect must come first; disconnect() ends the session and clears it.
 * On Cygwin hosts reached over SSH, paths pass through convertToCygwinPath, whose drive prefix is
 * looked up once and cached. Agent operations run the agent binary under an install directory and
 * parse its fixed-width, length-prefixed output.
 */
package com.ibm.tpc.sra.client;

import com.ibm.log.Level;
import com.ibm.tivoli.remoteaccess.FileInfo;
import com.ibm.tivoli.remoteaccess.OSInfo;
import com.ibm.tivoli.remoteaccess.OSResourceType;
import com.ibm.tivoli.remoteaccess.Processor;
import com.ibm.tivoli.remoteaccess.ProcessorArchEnum;
import com.ibm.tivoli.remoteaccess.ProgramOutput;
import com.ibm.tivoli.remoteaccess.REXECProtocol;
import com.ibm.tivoli.remoteaccess.RSHProtocol;
import com.ibm.tivoli.remoteaccess.RemoteAccess;
import com.ibm.tivoli.remoteaccess.RemoteAccessAuthException;
import com.ibm.tivoli.remoteaccess.RemoteProcess;
import com.ibm.tivoli.remoteaccess.RemoteTimeZone;
import com.ibm.tivoli.remoteaccess.SSHProtocol;
import com.ibm.tivoli.remoteaccess.WindowsProtocol;
import com.ibm.tpc.sra.LoggingUtil;
import com.syrerio.itsrm.common.ReadLogResponse;
import com.syrerio.sanmgmt.logging.ILogger;

import java.io.DataOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.ConnectException;
import java.net.InetAddress;
import java.net.UnknownHostException;
import java.util.Scanner;
import java.util.StringTokenizer;
import java.util.Vector;

/**
 * Credentials, the live session and cached facts about the remote OS are all instance fields, so
 * one instance stands for one host. The methods share that state with no synchronization.
 */
public class RXAAdapter implements CommInterface
{
	private String user = null;
	private String pass = null;
	private String passPhrase = null;
	/**
	 * gid and uid are filled only by retrieveUidGid, from the numeric parts of the remote `id`
	 * output.
	 */
	private String gid = null;
	private String uid = null;
	private String hostname = null;
	private OSInfo os = null;
	private String programDir = null;
	private String homeDir =null;
	/**
	 * Filled in place by updateNAOsInfo during a successful connect. The SSH helpers skip that
	 * step in restricted shell mode, which leaves this object at its initial values.
	 */
	private NAOSInfo naos = new NAOSInfo();
	/**
	 * Set by a connect helper only after beginSession succeeds. It is null before the first
	 * connect, after disconnect, and after a helper's generic failure branch ends the session.
	 */
	private RemoteAccess remoteObj=null;
	/**
	 * One-element array that connect and specificConnect create afresh. Every connect helper
	 * writes its new protocol object into index 0, so the helpers must not run before one of those
	 * two methods.
	 */
	private RemoteAccess[] procList = null;
	/**
	 * Requested protocol code; connect treats 2 the same as 8. After a successful login the
	 * helpers overwrite it with the code of the protocol that worked.
	 */
	private short protocol = 2;
	private String cert = null;
	private String guid = null;
	/**
	 * Becomes true through isGlobalZone or setGlobalZone; isGlobalZone never sets it back to
	 * false.
	 */
	private boolean globalZone;	
	private int timeout;
	/**
	 * messageMode picks the level for connection-failure messages. It starts at ERROR, so a direct
	 * specificConnect logs errors, while connect switches it to WARNING for its fallback attempts.
	 */
	private int WARNING = 0;
	private int ERROR = 1;
	private int messageMode = ERROR;
	/**
	 * Cache for getCygdrivePrefix; null until the first lookup, and never cleared afterward.
	 */
	private String cygdrivePrefix = null;
	private static final String CLASSNAME = "RXAAdapter";
	/**
	 * When true, exec streams output through SSHProtocol.exec, and the SSH helpers skip both the
	 * privileged-login check and the OS-detail collection.
	 */
	private boolean allowRestrictedShellMode = false;
	
	private ILogger traceLogger = null;
	private ILogger msgLogger = null;
	
	/**
	 * Shared tracker: connect and specificConnect register remoteObj with it, and disconnect
	 * removes it.
	 */
	private RXATracker rxaTracker = null;
	
	/**
	 * Delegates everything to init, so restricted shell mode stays false.
	 */
	public RXAAdapter(short protocol, String hostName, String user, String passwd, String cert,
			          String passPhrase, int timeout, ILogger msgLogger, ILogger traceLogger)
	{
		init(protocol, hostName, user, passwd, cert, passPhrase, timeout, msgLogger, traceLogger);
	}
	
	/**
	 * The restricted-shell flag is set only after init returns. It takes effect in exec and in the
	 * SSH helpers, which read it when a connection is made.
	 */
	public RXAAdapter(short protocol, String hostName, String user, String passwd, String cert,
                      String passPhrase, int timeout, boolean restrictedShellMode, ILogger msgLogger, ILogger traceLogger)
	{
		init(protocol, hostName, user, passwd, cert, passPhrase, timeout, msgLogger, traceLogger);
		allowRestrictedShellMode = restrictedShellMode;
	}
	
	private void init(short protocol, String hostName, String user, String passwd, String cert,
			          String passPhrase, int timeout, ILogger msgLogger, ILogger traceLogger)
	{
		String method = CLASSNAME;
		// The loggers are assigned before the entry trace because every LoggingUtil call here
		// reads them.
		this.traceLogger = traceLogger;
		this.msgLogger = msgLogger;
		LoggingUtil.entry(traceLogger, CLASSNAME, method);
		
		rxaTracker = RXATracker.getRXATracker();
		
		// Host name, user and certificate path are trimmed. Password and pass phrase are kept
		// exactly as given.
		String tmpHostName = hostName != null ? hostName.trim() : null;
		String tmpUser = user != null ? user.trim() : null;
		String tmpPasswd = passwd;
		String tmpCert = cert != null ? cert.trim() : null;
		String tmpPassPhrase = passPhrase;
		
		setProtocol(protocol);
		// The raw host name is stored first, so a null or blank name still ends up in the field.
		// The next step replaces it with the trimmed form only when that form is non-empty.
		setHostname(hostName);
		
		if (tmpHostName != null && tmpHostName.length() > 0)
			setHostname(tmpHostName);
		
		// A null or blank value leaves its field null, and the connect helpers read null as "not
		// supplied". For example, a password of "" leaves pass null, so ssh_connect cannot take
		// the password route.
		if (tmpUser != null && tmpUser.length() > 0)
			setUser(tmpUser);
		
		if (tmpPasswd != null && tmpPasswd.length() > 0)
			this.setPass(tmpPasswd);
		
		if (tmpCert != null && tmpCert.length() > 0)
			setCert(tmpCert);
		
		if (tmpPassPhrase != null && tmpPassPhrase.length() > 0)
			setPassPhrase(tmpPassPhrase);
		
		setTimeout(timeout);
		LoggingUtil.exit(traceLogger, CLASSNAME, method);
	}

	public void setTimeout(int timeout) {
		this.timeout = timeout;
	}
	
	public int getTimeout() {
		return timeout;
	}

	public String getGuid() {
		return guid;
	}

	public void setGuid(String guid) {
		this.guid = guid;
	}

	public String getHomeDir() {
		return this.homeDir;
	}

	public void setHomeDir(String homeDir) {
		this.homeDir = homeDir;
	}

	public String getProgramDir() {
		return this.programDir;
	}

	public void setProgramDir(String programDir) {
		this.programDir = programDir;
	}

	public String getCert() {
		return this.cert;
	}

	public void setCert(String cert) {
		this.cert = cert;
	}
	
	public void setGlobalZone(boolean globalZone){
		this.globalZone = globalZone;
	}

	public String getPassPhrase() {
		return passPhrase;
	}

	public void setPassPhrase(String passPhrase) {
		this.passPhrase = passPhrase;
	}

	public short getProtocol() {
		return protocol;
	}

	public void setProtocol(short protocol) {
		this.protocol = protocol;
	}
	
	public RemoteAccess getRemoteObj() {
		return remoteObj;
	}

	public void setRemoteObj(RemoteAccess remoteObj) {
		this.remoteObj = remoteObj;
	}

	public String getUser() {
		return user;
	}

	public void setUser(String user) {
		this.user = user;
	}

	public String getPass() {
		return pass;
	}

	public void setPass(String pass) {
		this.pass = pass;
	}

	public String getGid() {
		return gid;
	}

	public void setGid(String gid) {
		this.gid = gid;
	}

	public String getUid() {
		return uid;
	}

	public void setUid(String uid) {
		this.uid = uid;
	}

	public String getHostname() {
		return hostname;
	}

	public void setHostname(String computer) {
		hostname = computer;
	}

	public OSInfo getOs() {
		return os;
	}

	public void setOs(OSInfo os) {
		this.os = os;
	}	
	
	public NAOSInfo getOsInfo() {
		return naos;
	}
	
	public boolean isAllowRestrictedShellMode()
	{
		return allowRestrictedShellMode;
	}
	public void setAllowRestrictedShellMode(boolean allowRestrictedShellMode)
	{
		this.allowRestrictedShellMode = allowRestrictedShellMode;
	}

	public String getCygdrivePrefix() 
	{
		String method = "getCygdrivePrefix";
		LoggingUtil.entry(traceLogger, CLASSNAME, method);
		
		ExecResult er = null;
		String softwareRegistry = "/proc/registry/HKEY_LOCAL_MACHINE/SOFTWARE";
		String cygdrivePrefixReg = "/Cygnus Solutions/Cygwin/mounts v2/cygdrive prefix";
		
		String strWin64Key = "";
		// The lookup runs at most once per instance while it succeeds or falls back. Every later
		// call returns the cached value without contacting the host.
		if (cygdrivePrefix == null) {
			try {
				if (this.getRemoteObj().getOS().is64Bit()) {
					strWin64Key = "Wow6432Node";
				}

				// The registry path is wrapped in double quotes because its key names contain
				// spaces. On 64-bit hosts the extra key is appended directly after SOFTWARE.
				cygdrivePrefixReg = "\"" + softwareRegistry + strWin64Key + cygdrivePrefixReg + "\"";
				er = exec("cat " + cygdrivePrefixReg, null);
				// On exit code 0 the first output line, trimmed, becomes the prefix. Any other
				// exit code gives "/cygdrive". Any exception, including a missing session, gives
				// "/".
				if (er.sReturnValue == 0)
				{
					StringTokenizer st = new StringTokenizer(er.strStdout.toString(), "\r\n");
					cygdrivePrefix = st.nextToken().trim();//remove ending line feed, on some systems at least, there always is
				}  
				else {
					cygdrivePrefix = "/cygdrive";			
				}
			}
			catch (Exception e) {
				cygdrivePrefix = "/";
				LoggingUtil.exception(traceLogger, CLASSNAME, method, e, "Failed to get cygdrivePrefix. Defaulting to /");
			}
		}

		LoggingUtil.exit(traceLogger, CLASSNAME, method, cygdrivePrefix);
		return cygdrivePrefix;     
	}
	
	public void retrieveUidGid() throws Exception
	{
		String method = "getUidGid";
		LoggingUtil.entry(traceLogger, CLASSNAME, method);
		
		try {
			ProgramOutput po = this.getRemoteObj().run("id");
			String idStr = po.getStdout();
			String token=null;
			String temp[]=null;
			int pos = -1;
			// Splits the `id` output on whitespace. For a token such as "gid=100(users)",
			// splitting on "(" and skipping four characters past "gid=" yields "100"; uid tokens
			// are parsed the same way.
			StringTokenizer st = new StringTokenizer(idStr);
			while (st.hasMoreTokens()) 
			{
				token=st.nextToken();
				System.out.println(token);
				// A token holding "uid=" is not matched by the "gid=" test, so each field is set
				// from its own token. A later matching token overwrites an earlier one.
				if ((pos = token.indexOf("gid="))!=-1) 
				{
					temp=token.split("\\(");
					this.setGid(temp[0].substring(pos + 4));
				}
				if ((pos = token.indexOf("uid="))!=-1)
				{
					temp = token.split("\\(");
					this.setUid(temp[0].substring(pos + 4));
				}
			}
						
		} catch (Exception e) {
			LoggingUtil.message(traceLogger, CLASSNAME, method, Level.ERROR, "NAD0006E", method, e);
			LoggingUtil.exception(traceLogger, CLASSNAME, method, e);
			// Any failure, including a null session, is logged and rethrown wrapped in a plain
			// Exception.
			throw new Exception(e);
		}
		
		LoggingUtil.exit(traceLogger, CLASSNAME, method);
	}
	
	// checks if this RXAAdapter is based on a solaris 10 or greater machine
	public boolean isSolaris10orGreater() throws Exception
	{
		String method = "isSolaris10orGreater";
		LoggingUtil.entry(traceLogger, CLASSNAME, method);
		
		boolean retval = false;
		try
		{
			// Relies on the OS that a connect helper stored through setOs. The name must equal
			// "SunOS" exactly, including case, and the release must be at least 10; release 9
			// gives false.
			String osType = this.getOs().getFreeformOSName();
			int iVerRelease = this.getOs().getVerRelease();
			if( osType.equals("SunOS") && iVerRelease >= 10)
			{
				retval = true;
			}
			else
			{
				retval = false;
			}
			
		} catch (Exception e) {

			LoggingUtil.message(msgLogger, CLASSNAME, method, Level.ERROR, "NAD0006E", method, e.toString());
			LoggingUtil.exception(traceLogger, CLASSNAME, method, e);
			throw new Exception(e);
		}
		
		LoggingUtil.exit(traceLogger, CLASSNAME, method, retval);
		return retval;
	}
	
	public boolean isGlobalZone() throws Exception
	{
		String method = "isGlobalZone";
		LoggingUtil.entry(traceLogger, CLASSNAME, method);
		
		boolean retval = false;
		try
		{
			// zoneadm prints the current zone's record, and cut keeps its first field, the zone
			// ID. Only the first character is compared with "0", the ID of the global zone. Empty
			// output makes substring throw, and that surfaces as the wrapped exception.
			ProgramOutput po = this.getRemoteObj().run("zoneadm -z `zonename` list -p | cut -d':' -f1");
			String zoneid = po.getStdout().substring(0,1);  
			if(zoneid.equals("0"))		
			{
				retval = true;
				this.globalZone = true;
			}			
		} catch (Exception e) {
			LoggingUtil.exception(traceLogger, CLASSNAME, method, e);
			LoggingUtil.message(msgLogger, CLASSNAME, method, Level.ERROR, "NAD0006E", method, e.toString());
			throw new Exception(e);
		}
		
		LoggingUtil.exit(traceLogger, CLASSNAME, method, retval);
		return retval;
	}
	
	public boolean isWritable(String strDirName) throws Exception
	{
		String method = "isWritable";
		LoggingUtil.entry(traceLogger, CLASSNAME, method, strDirName);
		
		boolean retval = false;
		try {
			// If the directory is missing it is created for the test and removed again afterward.
			// Either way the host ends up with the same directory tree as before the call.
			boolean bDirExists = this.getRemoteObj().exists(strDirName.trim());
			if (!bDirExists) {
				this.getRemoteObj().mkDirs(strDirName.trim());
			}

			// The Cygwin conversion comes after exists and mkDirs, so those two calls get the path
			// exactly as the caller gave it.
			if (this.getRemoteObj().getOS().isCYGWIN() && this.getRemoteObj() instanceof SSHProtocol) {
				strDirName = this.convertToCygwinPath(strDirName.trim());
			}
			try {
				// Writability is proved by creating a random subdirectory inside the target and
				// deleting it at once. An IOException at this step means the directory is not
				// writable.
				String strTempDir = this.getRemoteObj().mkRandomDirectory(strDirName.trim());
				this.getRemoteObj().rm(strTempDir.trim(), true, true);
			}
			catch (IOException ioe) {
				//Directory was not writable.
				if (!bDirExists) {
					// Only a directory this method created is removed. The method either returns
					// true or throws; it never returns false.
					this.getRemoteObj().rm(strDirName.trim(), true, true);
				}
				LoggingUtil.exception(traceLogger, CLASSNAME, method, ioe);
				LoggingUtil.message(msgLogger, CLASSNAME, method, Level.ERROR, "NAD0006E", method, ioe);
				throw new Exception(ioe);
			}

			if (!bDirExists) {
				this.getRemoteObj().rm(strDirName.trim(), true, true);
			}
		} catch (Exception e) {
			LoggingUtil.exception(traceLogger, CLASSNAME, method, e);
			LoggingUtil.message(msgLogger, CLASSNAME, method, Level.ERROR, "NAD0006E", method, e);
			throw new Exception(e);
		}
		
		retval = true;
		LoggingUtil.exit(traceLogger, CLASSNAME, method, retval);
		return retval;
	}

	private boolean isKnowHostName(String hostName) {
		String method = "isKnownHostName";
		LoggingUtil.entry(traceLogger, CLASSNAME, method, hostName);
		
		// The connect helpers call this after a ConnectException. It resolves the adapter's host
		// name with InetAddress: a name that resolves leads them to return -13, and one that does
		// not leads to -23, with NAD0156E logged here.
		boolean retval = false;
		
		try {
		
			InetAddress.getByName(hostname);
			retval = true;
		
		} catch (UnknownHostException e) {
			
			retval = false;
			LoggingUtil.message(msgLogger, CLASSNAME, method, Level.ERROR, "NAD0156E", this.getHostname());
		}
		
		LoggingUtil.exit(traceLogger, CLASSNAME, method, retval);
		return retval;
	}
	
	private int ssh_connect() {
		
		String method = "ssh_connect";
		LoggingUtil.entry(traceLogger, CLASSNAME, method);
		
		// Tries a password logon first, then a key-file logon when the first one did not reach 0.
		// Returns 0 on success, -12 for missing inputs, -13 if the host resolves but the
		// connection fails, -23 if it does not resolve, -14 on an authentication failure, -19 for
		// a non-privileged login, and -11 otherwise.
		int retval = -11;
		
		// A key-file logon needs host, user, certificate path and pass phrase; a password logon
		// needs host, user and password.
		boolean certConnect = ((this.getHostname()!=null) && (this.getUser()!=null) && (this.getCert()!=null) && (this.getPassPhrase()!=null)) ? true : false;
		
		boolean logonConnect = ((this.getHostname()!=null) && (this.getUser()!=null) && (this.getPass()!=null)) ? true : false;

		// When neither credential set is complete, the method logs which values are null and
		// returns -12 without touching the network.
		if(!certConnect && !logonConnect && ((this.getHostname()==null) || (this.getUser()==null) || (this.getCert()!=null) || (this.getPassPhrase()==null) || (this.getPass()==null)))
		{
			String tmp = (this.getHostname()==null ? "hostname=null" : "") + (this.getCert()== null ? " cert=null" : "")  + (this.getUser()== null ? " user=null" : "") +(this.getPass()== null ? " pass=null" : "") + (this.getPassPhrase()== null ? " passPhrase=null"+this.getPassPhrase():"");
			LoggingUtil.message(msgLogger, CLASSNAME, method, Level.ERROR, "NAD0010E", tmp, method);
			return -12;
		}

		//first try logon with password authentication
		if (logonConnect) {
			LoggingUtil.message(msgLogger, CLASSNAME, method, Level.INFO, "NAD0001I", this.getHostname(), "SSH");
			
			try {
				// The password is passed as bytes in the platform default charset.
				procList[0] = new SSHProtocol(this.getUser(), this.getPass().getBytes());
				procList[0].setTimeout(this.getTimeout());
				((SSHProtocol)procList[0]).setAllowRestrictedShellMode(allowRestrictedShellMode);
				procList[0].beginSession(this.getHostname());
				retval = 0;

				// need to set this here to be able to check for admin role
				this.remoteObj = procList[0];

				this.remoteObj.setInternalRunTimeout(this.getTimeout());

				this.setProtocol((short) 8);
				// The OS is recorded before the privileged-login check. If the login is not
				// privileged, the method returns -19 with the session still open and remoteObj
				// set. The check is skipped when key-file credentials are also present.
				this.setOs(this.getRemoteObj().getOS());
				
				if (!allowRestrictedShellMode && !this.isAdmin() && !certConnect)
					return -19;

				// OS details are only collected outside restricted shell mode
				if (!allowRestrictedShellMode)
					this.updateNAOsInfo(naos);

				LoggingUtil.message(msgLogger, CLASSNAME, method, Level.INFO, "NAD0003I", this.getHostname(), "SSH");

			} catch (ConnectException ce) {
				// A ConnectException here does not end the search: if key-file credentials exist,
				// the key-file attempt still runs, because retval is not 0.
				LoggingUtil.exception(traceLogger, CLASSNAME, method, ce);
				if (this.isKnowHostName(this.getHostname()))
				{
					if (messageMode == ERROR) 
					{
						LoggingUtil.message(msgLogger, CLASSNAME, method, Level.ERROR, "NAD0005E", new Object[] {this.getHostname(), "SSH", ce});
					}
					else
					{ 
						LoggingUtil.message(msgLogger, CLASSNAME, method, Level.WARN, "NAD0002W", new Object[] {this.getHostname(), "SSH", ce});
					}
					retval = -13;
				} 
				else
				{
					retval = -23;
				}
				
			} catch (RemoteAccessAuthException re) {
				// An authentication failure sets -14, but the key-file branch may still replace it
				// with its own result.
				LoggingUtil.exception(traceLogger, CLASSNAME, method, re);
				if (messageMode == ERROR)
				{
					LoggingUtil.message(msgLogger, CLASSNAME, method, Level.ERROR, "NAD0005E", new Object[] {this.getHostname(), "SSH", re});
				}
				else
				{
					LoggingUtil.message(msgLogger, CLASSNAME, method, Level.WARN, "NAD0002W", new Object[] {this.getHostname(), "SSH", re});
				}
				retval = -14;
			} catch (Exception e) {
				LoggingUtil.exception(traceLogger, CLASSNAME, method, e);
				if (messageMode == ERROR)
				{
					LoggingUtil.message(msgLogger, CLASSNAME, method, Level.ERROR, "NAD0005E", new Object[] {this.getHostname(), "SSH", e});
				}
				else
				{
					LoggingUtil.message(msgLogger, CLASSNAME, method, Level.WARN, "NAD0002W", new Object[] {this.getHostname(), "SSH", e});
				}
				retval = -11;
				// Only the generic failure branch ends the session and clears remoteObj, so a
				// later attempt starts without a half-open session.
				if (this.getRemoteObj() != null)
					this.getRemoteObj().endSession();
				this.setRemoteObj(null);
			}
		}

		//next try logging on with certificate
		if (retval != 0 && certConnect) {
			// Reached only when the password route did not return 0. Any -13, -14 or -11 it left
			// is overwritten by this attempt's outcome.
			LoggingUtil.message(msgLogger, CLASSNAME, method, Level.INFO, "NAD0001I", this.getHostname(), "SSH");

			try {
				// The certificate value is opened as a local key file, and the pass phrase is
				// passed as default-charset bytes.
				procList[0] = new SSHProtocol(new File(this.getCert()), this.getUser(),this.getPassPhrase().getBytes());
				procList[0].setTimeout(this.getTimeout());
				((SSHProtocol)procList[0]).setAllowRestrictedShellMode(allowRestrictedShellMode);
				procList[0].beginSession(this.getHostname());
				retval = 0;
				// need to set this here to be able to check for admin role
								
				this.remoteObj = procList[0];
				
				this.remoteObj.setInternalRunTimeout(this.getTimeout());
				
				this.setOs(this.getRemoteObj().getOS());
				// Unlike the password route, here the privileged-login check runs before the
				// protocol is recorded. A -19 therefore leaves protocol at its earlier value.
				if (!allowRestrictedShellMode && !this.isAdmin())
					return -19;
	
				this.setProtocol((short) 8);
				
				if (!allowRestrictedShellMode) {
					this.updateNAOsInfo(naos);
				}
				
				LoggingUtil.message(msgLogger, CLASSNAME, method, Level.INFO, "NAD0003I", this.getHostname(), "SSH");
	
			} catch (ConnectException ce) {
				// The same resolution test as the password route decides between -13 and -23.
				if (this.isKnowHostName(this.getHostname()))
				{
					LoggingUtil.exception(traceLogger, CLASSNAME, method, ce);
					if (messageMode == ERROR)
					{
						LoggingUtil.message(msgLogger, CLASSNAME, method, Level.INFO, "NAD0005E", new Object[] {this.getHostname(), "SSH", ce });
					}
					else
					{ 
						LoggingUtil.message(msgLogger, CLASSNAME, method, Level.INFO, "NAD0002W", new Object[] {this.getHostname(), "SSH", ce });
					}
					retval = -13;
				} 
				else
				{
					retval = -23;
				}
			} catch (RemoteAccessAuthException re) {
				if (messageMode == ERROR)
				{
					LoggingUtil.message(msgLogger, CLASSNAME, method, Level.ERROR, "NAD0005E", new Object[] {this.getHostname(), "SSH", re});
				}
				else
				{	
					LoggingUtil.message(msgLogger, CLASSNAME, method, Level.WARN, "NAD0002W", new Object[] {this.getHostname(), "SSH", re});
				}
				retval = -14;
			} catch (Exception e) {
				if (messageMode == ERROR)
				{	
					LoggingUtil.message(msgLogger, CLASSNAME, method, Level.ERROR, "NAD0005E", new Object[] {this.getHostname(), "SSH", e});
				}
				else
				{	
					LoggingUtil.message(msgLogger, CLASSNAME, method, Level.WARN, "NAD0002W", new Object[] {this.getHostname(), "SSH", e});
				}
				retval = -11;
				// Ends the session and clears remoteObj, so the next protocol tried by connect
				// starts without an open session.
				this.getRemoteObj().endSession();
				this.setRemoteObj(null);
			}
		}
		
		LoggingUtil.exit(traceLogger, CLASSNAME, method, retval);
		return retval;
	}

	private int windows_connect() {
		
		String method = "windows_connect";
		LoggingUtil.entry(traceLogger, CLASSNAME, method);
		
		// A Windows logon needs host, user and password; there is no key-file option. No
		// privileged-login check is made, and OS details are always collected.
		int retval = -11;
		//win32 requires user and pass
		if (this.getHostname()==null || this.getUser()==null || this.getPass()==null) 
		{
			String tmp = (this.getHostname()==null ? "hostname=null" : "") + (this.getUser()==null ? " user=null" : "") +(this.getPass()==null ? " pass=null" : "");
			LoggingUtil.message(msgLogger, CLASSNAME, method, Level.ERROR, "NAD0010E", tmp, method);
			return -12;
		}
		
		// The object is created before the try block, and the timeout and session start happen
		// inside it.
		procList[0] = new WindowsProtocol(this.getUser(), this.getPass().getBytes());
		
		LoggingUtil.message(msgLogger, CLASSNAME, method, Level.INFO, "NAD0001I", this.getHostname(), "WINDOWS");
		try {
			procList[0].setTimeout(this.getTimeout());
			procList[0].beginSession(this.getHostname());
			retval = 0;
			
			// need to set this here to be able to check for admin role 
		
			this.remoteObj = procList[0];
			this.remoteObj.setInternalRunTimeout(this.getTimeout());
			this.setOs(this.getRemoteObj().getOS());
		

			// The Windows protocol code is recorded only after the session opens and the OS is
			// read.
			this.setProtocol((short) 4);
			this.updateNAOsInfo(naos);
		
			LoggingUtil.message(msgLogger, CLASSNAME, method, Level.INFO, "NAD0003I", this.getHostname(), "WINDOWS");

		} catch (ConnectException ce) {
			if (this.isKnowHostName(this.getHostname()))
			{
				String error = ce.toString();
				if (messageMode == ERROR)
				{	
					LoggingUtil.message(msgLogger, CLASSNAME, method, Level.ERROR, "NAD0005E", new Object[] {this.getHostname(), "WINDOWS", ce});
				}
				else
				{	
					LoggingUtil.message(msgLogger, CLASSNAME, method, Level.WARN, "NAD0002W", new Object[] {this.getHostname(), "WINDOWS", ce});
				}
				// If the exception text contains the marker CTGRI0011E, the result is -22 instead
				// of -13. connect stops its fallback on -22, and validateWinServiceUser accepts
				// -22 as a good login.
				if (error.indexOf("CTGRI0011E") != -1) {
					retval = -22;
				} else {
					retval = -13;
				}
			}
			else
			{
				retval = -23;
			}

		} catch (RemoteAccessAuthException re) {
			if (messageMode == ERROR)
			{
				LoggingUtil.message(msgLogger, CLASSNAME, method, Level.ERROR, "NAD0005E", new Object[] {this.getHostname(), "WINDOWS", re});
			}
			else
			{
				LoggingUtil.message(msgLogger, CLASSNAME, method, Level.WARN, "NAD0002W", new Object[] {this.getHostname(), "WINDOWS", re});
			}
			retval = -14;
		} catch (Exception e) {
			if (messageMode == ERROR)
			{
				LoggingUtil.message(msgLogger, CLASSNAME, method, Level.ERROR, "NAD0005E", new Object[] {this.getHostname(), "WINDOWS", e});
			}
			else
			{
				LoggingUtil.message(msgLogger, CLASSNAME, method, Level.WARN, "NAD0002W", new Object[] {this.getHostname(), "WINDOWS", e});
			}
			retval = -11;
			this.getRemoteObj().endSession();
			this.setRemoteObj(null);
		}

		LoggingUtil.exit(traceLogger, CLASSNAME, method, retval);
		return retval;
	}

	private int rsh_connect() {
		
		String method = "rsh_connect";
		LoggingUtil.entry(traceLogger, CLASSNAME, method);
		
		int retval = -11;
		//if the hostname or user is null return an ncp error code
		if (this.getHostname()==null || this.getUser()==null) 
		{
			String tmp = (this.getHostname()==null ? "hostname=null" : "") + (this.getUser()==null ? " user=null" : "");
			LoggingUtil.message(msgLogger, CLASSNAME, method, Level.ERROR, "NAD0010E", tmp, method);
			return -12;
		}
		
		procList[0] = new RSHProtocol(this.getUser());

		LoggingUtil.message(msgLogger, CLASSNAME, method, Level.INFO, "NAD0001I", this.getHostname(), "RSH");
		
		try {
		
			procList[0].setTimeout(this.getTimeout());
			procList[0].beginSession(this.getHostname());

			retval = 0;

			// need to set this here to be able to check for admin role
			this.remoteObj = procList[0];
			
			this.remoteObj.setInternalRunTimeout(this.getTimeout());

			this.setOs(this.getRemoteObj().getOS());
		
			// The privileged-login check runs before the RSH code is recorded, so -19 leaves
			// protocol unchanged.
			if (!this.isAdmin())
				return -19;
					
			this.setProtocol((short) 32);
			this.updateNAOsInfo(naos);

			LoggingUtil.message(msgLogger, CLASSNAME, method, Level.INFO, "NAD0003I", this.getHostname(), "RSH");
			
		} catch (ConnectException ce) {
			if (this.isKnowHostName(this.getHostname()))
			{
				if (messageMode == ERROR)
				{	
					LoggingUtil.message(msgLogger, CLASSNAME, method, Level.ERROR, "NAD0005E", new Object[] {this.getHostname(), "RSH", ce});
				}
				else
				{	
					LoggingUtil.message(msgLogger, CLASSNAME, method, Level.WARN, "NAD0002W", new Object[] {this.getHostname(), "RSH", ce});
				}
				retval = -13;
				
			} else {
				retval = -23;
			}

		} catch (RemoteAccessAuthException re) {
			if (messageMode == ERROR)
			{
				LoggingUtil.message(msgLogger, CLASSNAME, method, Level.ERROR, "NAD0005E", new Object[] {this.getHostname(), "RSH", re});
			}
			else
			{
				LoggingUtil.message(msgLogger, CLASSNAME, method, Level.WARN, "NAD0002W", new Object[] {this.getHostname(), "RSH", re});
			}
			retval = -14;
		} catch (Exception e) {
			if (messageMode == ERROR)
			{
				LoggingUtil.message(msgLogger, CLASSNAME, method, Level.ERROR, "NAD0005E", new Object[] {this.getHostname(), "RSH", e});
			}
			else
			{
				LoggingUtil.message(msgLogger, CLASSNAME, method, Level.WARN, "NAD0002W", new Object[] {this.getHostname(), "RSH", e});
			}
			retval = -11;
			this.getRemoteObj().endSession();
			this.setRemoteObj(null);
		}

		LoggingUtil.exit(traceLogger, CLASSNAME, method, retval);
		return retval;
	}
	
	private int rexec_connect() {
		
		String method = "rexec_connect";
		LoggingUtil.entry(traceLogger, CLASSNAME, method);
		
		// REXEC needs host, user and password, like the Windows route.
		int retval = -11;
		//if the hostname, user or password is null return an ncp error code
		if (this.getHostname()==null || this.getUser()==null || this.getPass()==null) 
		{
			String tmp = (this.getHostname()==null ? "hostname=null" : "") + (this.getUser()==null ? " user=null" : "") + (this.getPass()==null ? " pass=null" : "");
			LoggingUtil.message(msgLogger, CLASSNAME, method, Level.ERROR, "NAD0010E", tmp, method);
			return -12;
		}
		
		procList[0] = new REXECProtocol(this.getUser(), this.getPass().getBytes());
		LoggingUtil.message(msgLogger, CLASSNAME, method, Level.INFO, "NAD0001I", this.getHostname(), "REXEC");

		try {
		
			procList[0].setTimeout(this.getTimeout());
			procList[0].beginSession(this.getHostname());
			
			retval = 0;

			// need to set this here to be able to check for admin role
			this.remoteObj = procList[0];
			
			this.remoteObj.setInternalRunTimeout(this.getTimeout());
			
			// Unlike the RSH route, here the protocol code is recorded before the privileged-login
			// check, so it stays set even when the method returns -19.
			this.setProtocol((short) 16);
			this.setOs(this.getRemoteObj().getOS());

			if (!this.isAdmin())
				return -19;
					
			this.updateNAOsInfo(naos);

			LoggingUtil.message(msgLogger, CLASSNAME, method, Level.INFO, "NAD0003I", this.getHostname(), "REXEC");

		} catch (ConnectException ce) {
			if (this.isKnowHostName(this.getHostname()))
			{
				if (messageMode == ERROR)
				{	
					LoggingUtil.message(msgLogger, CLASSNAME, method, Level.ERROR, "NAD0005E", new Object[] {this.getHostname(), "REXEC", ce});
				}
				else
				{	
					LoggingUtil.message(msgLogger, CLASSNAME, method, Level.WARN, "NAD0002W", new Object[] {this.getHostname(), "REXEC", ce});
				}
				retval = -13;
				
			} else {
				retval = -23;
			}

		} catch (RemoteAccessAuthException re) {
			if (messageMode == ERROR)
			{
				LoggingUtil.message(msgLogger, CLASSNAME, method, Level.ERROR, "NAD0005E", new Object[] {this.getHostname(), "REXEC", re});
			}
			else
			{
				LoggingUtil.message(msgLogger, CLASSNAME, method, Level.WARN, "NAD0002W", new Object[] {this.getHostname(), "REXEC", re});
			}
			retval = -14;
		} catch (Exception e) {
			if (messageMode == ERROR)
			{
				LoggingUtil.message(msgLogger, CLASSNAME, method, Level.ERROR, "NAD0005E", new Object[] {this.getHostname(), "REXEC", e});
			}
			else
			{
				LoggingUtil.message(msgLogger, CLASSNAME, method, Level.WARN, "NAD0002W", new Object[] {this.getHostname(), "REXEC", e});
			}
			retval = -11;
			this.getRemoteObj().endSession();
			this.setRemoteObj(null);
		}

		LoggingUtil.exit(traceLogger, CLASSNAME, method, retval);
		return retval;
	}

	public boolean chmod(String fileName, String mode) throws Exception 
	{	
		String method = "chmod";
		LoggingUtil.entry(traceLogger, CLASSNAME, method, fileName, mode);
		
		boolean retval = false;
		
		// A blank file name or mode throws NAD0019E before the session is touched. After that the
		// method either returns true or rethrows the wrapped failure.
		if (fileName==null || fileName.trim().length()==0) {
			throw new Exception("NAD0019E");
		}
		if (mode==null || mode.trim().length()==0) {
			throw new Exception("NAD0019E");
		}
		
		try {
			// Only Cygwin reached over SSH gets a converted path; for example C:\app\x becomes
			// /cygdrive/C/app/x with the default prefix.
			if (this.getRemoteObj().getOS().isCYGWIN() && this.getRemoteObj() instanceof SSHProtocol)
				fileName = this.convertToCygwinPath(fileName);
			this.getRemoteObj().chmod(fileName.trim(), mode.trim());
			retval = true;
		} catch (Exception e) {
			LoggingUtil.message(msgLogger, CLASSNAME, method, Level.ERROR, "NAD0006E", method, e.toString());
			throw new Exception(e);
		}
		
		LoggingUtil.exit(traceLogger, CLASSNAME, method, retval);
		return retval;
	}
	

	public int connect() 
	{
		
		String method = "connect";
		LoggingUtil.entry(traceLogger, CLASSNAME, method);
		
		int iRetval = 0;
		// A fresh one-element array is created on every call, so each connect helper writes into a
		// clean slot.
		procList = new RemoteAccess[1];
	
		//create an array of protocol preferences in case the specified protocol fails
		// 8 = SSH, 4 = Windows, 32 = RSH, 16 = REXEC
		short[] sProtocols = new short[4];
		sProtocols[0] = 8;
		sProtocols[1] = 4;
		sProtocols[2] = 32;
		sProtocols[3] = 16;
		
		
		// Reorders the fallback list around the requested protocol. A request for 4 gives 4, 8,
		// 32, 16; for 32 it gives 32, 8, 4, 16; for 16 it gives 16, 8, 4, 32; and 2, 8 or an
		// unknown code keep 8, 4, 32, 16.
		switch(protocol) 
		{
			case 2	  :
			case 8	  : 
				break;
			case 4	  : sProtocols[0] = 4;
						sProtocols[1] = 8;
						break;
			case 32	  : sProtocols[0] = 32;
						sProtocols[1] = 8;
						sProtocols[2] = 4;
						break;
			case 16	  : sProtocols[0] = 16;
						sProtocols[1] = 8;
						sProtocols[2] = 4;
						sProtocols[3] = 32;
						break;
			// An unknown code is logged as an error, but connect still runs through the default
			// order.
			default	  : LoggingUtil.message(msgLogger, CLASSNAME, method, Level.ERROR, "NAD0008E", Integer.toString(this.getProtocol()), method);
						break;
		}
		
		// Failures during the fallback are logged as warnings. The mode stays WARNING, so a later
		// specificConnect on this instance also logs warnings.
		messageMode = WARNING;
		
		LoggingUtil.message(msgLogger, CLASSNAME, method, Level.INFO, "NAD0097I", this.getHostname());
		
		for(int i=0; i< sProtocols.length; i++) 
	 	{
			switch(sProtocols[i]) 
					{
						case 8	  	: iRetval = ssh_connect(); break;
						case 4 		: iRetval = windows_connect(); break;
						case 32	  	: iRetval = rsh_connect(); break;
						case 16	  	: iRetval = rexec_connect(); break; 
						default	  	: break;
					}
			
			// Stops on success, on -19 or -22, on an unresolvable host (-23), or on an
			// authentication failure (-14) from any protocol except RSH. For example, a wrong SSH
			// password stops at once, while an RSH -14 moves on to REXEC. -11, -12 and -13 let the
			// next protocol try.
			if (iRetval == 0 || iRetval == -19 || iRetval == -22 || (iRetval == -14 && sProtocols[i] != 32) || iRetval == -23)
				break;
		}
		
		// Only 0 and -19 count as reachable hosts; every other final code also logs NAD0055E.
		if( !(iRetval == 0 || iRetval == -19) )
		{
			LoggingUtil.message(msgLogger, CLASSNAME, method, Level.ERROR, "NAD0055E", this.getHostname());
		}
		
		LoggingUtil.exit(traceLogger, CLASSNAME, method, iRetval);
		// remoteObj is registered with the tracker whatever the result, after the exit trace.
		rxaTracker.addToRxaCache(this.remoteObj);
		return iRetval;
	}
	
	public int specificConnect(short protoToUse){
		String method = "specificConnect";
		procList = new RemoteAccess[1];
		LoggingUtil.entry(traceLogger, CLASSNAME, method);

		int iRetval = 0;

		// Tries exactly one protocol with no fallback, and leaves messageMode as it is.
		switch (protoToUse) {
			case 8: iRetval = ssh_connect(); break;
			case 4: iRetval = windows_connect(); break;
			case 32: iRetval = rsh_connect(); break;
			case 16: iRetval = rexec_connect();	break;
		}
		
		if(!(iRetval==0 || iRetval==-19)){
			LoggingUtil.message(msgLogger, CLASSNAME, method, Level.ERROR, "NAD0055E", this.getHostname());
		}
		
		LoggingUtil.exit(traceLogger, CLASSNAME, method, iRetval);
		rxaTracker.addToRxaCache(this.remoteObj);
		return iRetval;
	}

	public boolean putFile(String fileName, String remotePath) throws Exception 
	{
		
		String method = "putFile";
		LoggingUtil.entry(traceLogger, CLASSNAME, method, new Object[] {fileName, remotePath});
		
		boolean retval = false;
		
		if (fileName==null || fileName.trim().length()==0) {
			throw new Exception("NAD0019E");
		}
		
		if (remotePath==null || remotePath.trim().length()==0) {
			throw new Exception("NAD0019E");
		}
		try {
			// The Cygwin conversion applies only to the remote destination; the local file name is
			// passed on unchanged.
			if (this.getRemoteObj().getOS().isCYGWIN() && this.getRemoteObj() instanceof SSHProtocol)
				remotePath = this.convertToCygwinPath(remotePath);
			
			LoggingUtil.text(traceLogger, CLASSNAME, method, Level.DEBUG_MAX, "STARTED to copy file to remote path.");
			this.getRemoteObj().putFile(fileName, remotePath);
			LoggingUtil.text(traceLogger, CLASSNAME, method, Level.DEBUG_MAX, "FINISHED to copy file to remote path.");
			retval = true;
		} catch (Exception e) {
			LoggingUtil.message(msgLogger, CLASSNAME, method, Level.ERROR, "NAD0006E", method, e.toString());
			throw new Exception(e);
		} 
		
		LoggingUtil.exit(traceLogger, method, "RXAAdapter", retval);
		return retval;
	}
	
	public boolean createDir(String directory) throws Exception
	{	
		String method = "createDir";
		LoggingUtil.entry(traceLogger, CLASSNAME, method, directory);
		
		boolean retval = false;
		
		if (directory==null || directory.trim().length()==0) {
			throw new Exception("NAD0019E");
		}
		try {
			// The path is trimmed before the conversion and again before mkDirs. The method
			// returns true or rethrows the wrapped failure.
			if (this.getRemoteObj().getOS().isCYGWIN() && this.getRemoteObj() instanceof SSHProtocol)
				directory = this.convertToCygwinPath(directory.trim());
			this.getRemoteObj().mkDirs(directory.trim());
			retval = true;
		} catch (Exception e) {
			LoggingUtil.message(msgLogger, CLASSNAME, method, Level.ERROR, "NAD0006E", method, e);
			throw new Exception(e);
		}
		
		LoggingUtil.exit(traceLogger, "RXAAdapter", method, retval);
		return retval;
	}
	
	public boolean deleteDir(String directory) throws Exception 
	{	
		String method = "deleteDir";
		LoggingUtil.entry(traceLogger, CLASSNAME, method, directory);
		
		boolean retval = false;
		
		if (directory==null || directory.trim().length()==0) {
			throw new Exception("NAD0019E");
		}
		
		try {
			// This method checks for a missing session and a missing OS before deciding on Cygwin
			// conversion. The rm call differs from the one in deleteFile only in its first flag.
			if(this.getRemoteObj() == null) {
				throw new Exception("Remote object is null. Client communication failed");	
			}
			if (this.getRemoteObj() instanceof SSHProtocol && this.getRemoteObj().getOS() != null && this.getRemoteObj().getOS().isCYGWIN())
				directory = this.convertToCygwinPath(directory);
			this.getRemoteObj().rm(directory.trim(), true, true);
			retval = true;
		} catch (Exception e) {
			LoggingUtil.message(msgLogger, CLASSNAME, method, Level.ERROR, "NAD0006E", method, e.toString());
			throw new Exception(e);
		}
		
		LoggingUtil.exit(traceLogger, method, "RXAAdapter", retval);
		return retval;
	}

	public boolean deleteFile(String fileName) throws Exception 
	{	
		String method = "deleteFile";
		LoggingUtil.entry(traceLogger, CLASSNAME, method, fileName);
		
		boolean retval = false;
		
		if (fileName==null || fileName.trim().length()==0) {
			throw new Exception("NAD0019E");
		}
		
		try {
			if (this.getRemoteObj().getOS().isCYGWIN() && this.getRemoteObj() instanceof SSHProtocol)
				fileName = this.convertToCygwinPath(fileName);
			// Same flow as deleteDir, except that the first rm flag is false and the session and
			// OS are dereferenced without a null check.
			this.getRemoteObj().rm(fileName.trim(), false, true);
			retval = true;
		} catch (Exception e) {
			LoggingUtil.message(msgLogger, CLASSNAME, method, Level.ERROR, "NAD0006E", method, e.toString());
			throw new Exception(e);
		}

		LoggingUtil.exit(traceLogger, "RXAAdapter", method, retval);
		return retval;	
	}

	public boolean disconnect() 
	{
		
		String method = "disconnect";
		boolean result = false;
		LoggingUtil.entry(traceLogger, CLASSNAME, method);
		
		LoggingUtil.message(msgLogger, CLASSNAME, method, Level.INFO, "NAD0007I", this.getHostname());
		try {
			// The session is removed from the tracker before it is ended. A second call skips
			// endSession because remoteObj is already null, and the method reports false only if
			// an exception was caught.
			rxaTracker.removeFromRxaCache(this.getRemoteObj());
			if (isConnected()) {
				this.getRemoteObj().endSession();
				this.setRemoteObj(null);
			}
			result = true;
		}
		catch(Exception e){
			LoggingUtil.exception(traceLogger, CLASSNAME, method, e);
		}
		
		LoggingUtil.exit(traceLogger, "RXAAdapter", method);
		return result;
	}

	public ExecResult exec(String cmd, String parms, byte type, byte subtype) throws Exception {
		ExecResult result = null;
		String method = "exec";

		// The type and subtype bytes appear only in the DEBUG_MAX trace. The call itself goes to
		// the two-argument exec, and the logging check is read once so the entry and exit traces
		// match.
		boolean trace = LoggingUtil.isLoggable(traceLogger, Level.DEBUG_MAX);
		if (trace) {
			String[] args = {cmd, parms, Byte.toString(type), Byte.toString(subtype)};
			LoggingUtil.entry(traceLogger, CLASSNAME, method, args);
		}

		result = this.exec(cmd,parms);

		if (trace) {
			LoggingUtil.exit(traceLogger, CLASSNAME, method);
		}

		return result;
	}
	
	public ExecResult exec(String cmd, String parms) throws Exception {
		String method = "ExecResult";
		LoggingUtil.entry(traceLogger, CLASSNAME, method, cmd, parms);
		
		ProgramOutput po = null;
		RemoteProcess rp = null;
		String command = null;
		ExecResult result = new ExecResult();
		
		// A blank command throws NAD0019E. Non-null parms are appended after a single space
		// without any quoting, so callers quote paths themselves.
		if (cmd == null || cmd.trim().length() == 0){
			throw new Exception("NAD0019E");
		}
		
		if (parms != null) {
			command = cmd + " " + parms;
		} else {
			command = cmd;
		}

		try {
			LoggingUtil.text(traceLogger, CLASSNAME, method, Level.DEBUG_MAX, "STARTED executing command : " + command);

			// Normal mode uses run, which returns the exit code, text and raw bytes of both
			// streams together.
			if(!allowRestrictedShellMode) {

				po = this.getRemoteObj().run(command);

				LoggingUtil.text(traceLogger, CLASSNAME, method, Level.DEBUG_MAX, "FINISHED executing command : " + command);

				// The exit code is cast to short, so only its low 16 bits reach sReturnValue.
				result.sReturnValue = (short) po.getReturnCode();
				result.strStdout = new StringBuffer(po.getStdout());
				result.strStderr = new StringBuffer(po.getStderr());
				result.byteStdout = po.getStdoutBytes();
				result.byteStderr = po.getStderrBytes();
			} 
			else {

				// Restricted mode casts the session to SSHProtocol and reads the process streams
				// directly. A session of another protocol in this mode raises ClassCastException,
				// which is wrapped like any other failure.
				rp = ((SSHProtocol)this.getRemoteObj()).exec(command);

				LoggingUtil.text(traceLogger, CLASSNAME, method, Level.DEBUG_MAX, "FINISHED executing command : " + command);

				// Read STDOUT
				InputStream is = rp.getInputStream();				

				// Output is split on CRLF and rejoined with LF, so "a\r\nb\r\n" becomes "a\nb". A
				// bare LF stays inside its line, and the final CRLF is dropped.
				Scanner ic = new Scanner(is);
				ic.useDelimiter("\\r\\n");

				String outputString = "";
				boolean firstLine = true;
				while(ic.hasNext())
				{
					// Read is stored as one String per line
					// Here we append them into one String with new-line between each read line
				    String line = ic.next();
				    if(firstLine)
				    {
				    	outputString = line;
				    	firstLine = false;
				    }
				    else
				    {
					    outputString += "\n" + line;
				    }
				}
				
				// Read STDERR
				InputStream es = rp.getErrorStream();
				
				// Standard error is read only after standard output reaches end-of-stream, and it
				// is joined with the same CRLF-to-LF rule.
				ic = new Scanner(es);
				ic.useDelimiter("\\r\\n");

				String errorString = "";
				firstLine = true;
				while(ic.hasNext())
				{
					// Read is stored as one String per line
					// Here we append them into one String with new-line between each read line
				    String line = ic.next();
				    if(firstLine)
				    {
				    	errorString = line;
				    	firstLine = false;
				    }
				    else
				    {
				    	errorString += "\n" + line;
				    }
				}

				
				// Read Return Code
				rp.waitFor();
				// The exit value is read after both streams are drained and waitFor has returned.
				int returnCode = rp.exitValue();

				result.sReturnValue = (short) returnCode;
				result.strStdout = new StringBuffer(outputString);
				result.strStderr = new StringBuffer(errorString);
				// In restricted mode the byte arrays are re-encoded in the default charset from
				// the joined text, so they lack the CR bytes that the raw output held.
				result.byteStdout = outputString.getBytes();
				result.byteStderr = errorString.getBytes();				
			}
		} catch (Exception e) {
			LoggingUtil.message(msgLogger, CLASSNAME, method, Level.ERROR, "NAD0006E", method, e.toString());
			throw new Exception(e);
		}
		
		LoggingUtil.exit(traceLogger, CLASSNAME, method, result);
		return result;
	}

	public String convertToWindowsPath(String path) 
	{
		
		String method = "convertToWindowsPath";
		LoggingUtil.entry(traceLogger, CLASSNAME, method, path);
		
		String tmp = path;
		if (path==null) 
			return null;
		
		String newPath = new String();

		// Splits on "/" and joins the pieces with backslashes, which drops leading, trailing and
		// repeated slashes. For example, "/a//b/" becomes "a\b"; existing backslashes and quotes
		// are kept as they are.
		StringTokenizer st = new StringTokenizer(path.trim(), "/");
		while (st.hasMoreTokens()) 
			{
			newPath += st.nextToken();
			if (st.hasMoreTokens())
				newPath += "\\";
			}

		String res = newPath != null ? newPath : tmp;
		LoggingUtil.exit(traceLogger, CLASSNAME, method, res);
		return res;
		
	}

	public String convertToCygwinPath(String path) {
		
		String method = "convertToCygwinPath";
		LoggingUtil.entry(traceLogger, CLASSNAME, method, path);
		
		String tmp = "";
		
		if (path==null) 
			return null;
		
		String newPath = new String();

		// Splits on colons. With a drive letter, "C:\Prog Files\x" becomes prefix + "/C" + "\Prog
		// Files\x", and the backslash pass turns that into "/cygdrive/C/Prog Files/x".
		StringTokenizer st = new StringTokenizer(path.trim(), ":");
		if (st.hasMoreTokens())
			tmp = st.nextToken();
	
		// Only the first two colon-separated pieces are used, so text after a second colon is
		// dropped. The cygdrive prefix is fetched, and cached, on the first path that contains a
		// colon.
		if (st.hasMoreTokens()) {
			tmp = this.getCygdrivePrefix() + "/" + tmp + st.nextToken();
			
			st = new StringTokenizer(tmp, "\\");
			while (st.hasMoreTokens()) 
				{
				newPath += st.nextToken();
				if (st.hasMoreTokens())
					newPath += "/";
				}

			String res = newPath != null ? newPath : tmp;
			
			LoggingUtil.exit(traceLogger, CLASSNAME, method, res);
			return res;
		} 
		else
		{
			// Without a colon the trimmed path is returned unchanged, backslashes included; an
			// empty path gives "".
			LoggingUtil.exit(traceLogger, CLASSNAME, method, tmp);
			return tmp;
		}
	}
	
	public boolean getFile(String strInstallLoc, String filename, String localFile) throws Exception {
		
		String method = "getFile";
		LoggingUtil.entry(traceLogger, CLASSNAME, method, new Object[] {strInstallLoc, filename, localFile});
		
		boolean retval = false;
		
		if (filename==null || filename.trim().length()==0) {
			throw new Exception("NAD0019E");
		}
		
		if (localFile==null || localFile.trim().length()==0) {
			throw new Exception("NAD0019E");
		}
		try {
			if (this.getRemoteObj().getOS().isCYGWIN() && this.getRemoteObj() instanceof SSHProtocol)
				filename = this.convertToCygwinPath(filename);
			// The install location is not read here. Both names are trimmed, and a Cygwin
			// conversion applies only to the remote name.
			this.getRemoteObj().getFile(filename.trim(), localFile.trim());
			retval = true;
		} catch (Exception e) {
			LoggingUtil.message(msgLogger, CLASSNAME, method, Level.ERROR, "NAD0006E", method, e.toString());
			throw new Exception(e);
		}
		
		LoggingUtil.exit(traceLogger, CLASSNAME, method, retval);
		return retval;
	}
	
	public boolean getFile(String strInstallLoc, String strRemoteFileName, String strLocalFileName, ReadLogResponse readLogResponse, int iFileSeqNo, long lOffset, int iLines, short sDirection, boolean bMultiFiles) throws Exception {
		String method = "getFile";
		LoggingUtil.entry(traceLogger, CLASSNAME, method, new Object[] {strInstallLoc, strRemoteFileName, strLocalFileName, "", "", "", "", "", Boolean.valueOf(bMultiFiles)});
		
		String strMethod = "getFile";
		boolean bSuccess = false;
		DataOutputStream dataOutputStream = null;
		ExecResult execResult;
		
		// A blank remote name returns false without contacting the host.
		if (strRemoteFileName == null || strRemoteFileName.trim().length() == 0) {
			return bSuccess;
		}
		// The agent path uses the remote separator, so "/opt/x" becomes "/opt/x/agent/bin/Agent".
		// It is converted for Cygwin before quoting because quotes would interfere with the colon
		// split.
		String strCommand = strInstallLoc + getSeparator() + "agent" +
		getSeparator() + "bin" +
		getSeparator() + "Agent";
		try {
			if (this.getRemoteObj().getOS().isCYGWIN() && this.getRemoteObj() instanceof SSHProtocol)
				strCommand = this.convertToCygwinPath(strCommand);
			strCommand = "\"" + strCommand + "\"";
			short sMultiFiles = 0;
			if (bMultiFiles == true) {
				sMultiFiles = 1;
			}
			// Reading 100 lines in direction 1 of "/v/a.log" from offset 0, sequence 2, across
			// multiple files, gives: -getFile "/v/a.log",0,100,1,2,1 -remote
			String strArgs = "-getFile \"" + strRemoteFileName + "\"," + String.valueOf(lOffset) + "," + String.valueOf(iLines) + "," + String.valueOf(sDirection) + "," + String.valueOf(iFileSeqNo) + "," + String.valueOf(sMultiFiles) + " -remote";
			LoggingUtil.text(traceLogger, CLASSNAME, method, Level.DEBUG_MAX, "Executing command: " + strCommand + " " + strArgs);
			execResult = this.exec(strCommand, strArgs, (byte) 1, (byte) 6);
			
			if (execResult.sReturnValue == 0) {
				LoggingUtil.text(traceLogger, CLASSNAME, method, Level.DEBUG_MAX, "getFile command completed.");
				/*
				 * The agent prints the name of the data file it wrote next to the
				 * remote log file; an empty output means there is no data.
				 */
				String strRemoteDataFileName = execResult.strStdout.toString();
				// Blank output means the agent had no data. An empty local file is created, the
				// response gets the requested offset and sequence number at both ends, and the
				// method returns true.
				if (strRemoteDataFileName.trim().compareTo("") == 0) {
					// Empty file
					if (strLocalFileName != null) {
						dataOutputStream = new DataOutputStream(new FileOutputStream(new File(strLocalFileName)));
						dataOutputStream.close();
					}
					if (readLogResponse != null) {
						readLogResponse.start.offset = lOffset;
						readLogResponse.end.offset = lOffset;
						readLogResponse.start.fileSeqNo = iFileSeqNo;
						readLogResponse.end.fileSeqNo = iFileSeqNo;
						readLogResponse.status = 0;
					}
					return true;
				}
				// The data file is downloaded to a local temporary file and read back from there.
				String strTempFileName = File.createTempFile("VilewLog.log", ".tmp").getAbsolutePath();
				// The agent's file name is joined to the remote log's directory, so the remote
				// name must contain the remote separator. For example, "/v/a.log" with output "d1"
				// yields "/v/d1".
				String strDirName = strRemoteFileName.substring(0, strRemoteFileName.lastIndexOf(getSeparator()));
				strRemoteDataFileName = strDirName + getSeparator() + strRemoteDataFileName;
				// If the download reports false the method returns false. The remote data file is
				// deleted only after a successful download.
				if (getFile(strInstallLoc, strRemoteDataFileName, strTempFileName) == false) {
					return bSuccess;
				}
				
				// Delete remote file
				deleteFile(strRemoteDataFileName);
				
				// The remote data file has already been deleted at this point, so later parse
				// errors do not leave it behind.
				FileInputStream fileInputStream = new FileInputStream(strTempFileName);
				int iFileOffset = 0;
				int iReadSize = 0;
				// The whole temporary file is read into one array sized from its length cast to
				// int. The loop stops when every byte is in or the stream ends.
				iReadSize = (int) (new File(strTempFileName).length());
				byte byteResultOut[] = new byte[iReadSize];
				try
				{
					int iDataRead = 0;
					while (iReadSize > 0 && ((iDataRead = fileInputStream.read(byteResultOut, iFileOffset, iReadSize)) >= 0)) 
					{
						iFileOffset += iDataRead;
						iReadSize -= iDataRead;
					}
				}
				catch (IOException ioe)
				{
					ioe.printStackTrace();
				} finally {
					fileInputStream.close();
					new File(strTempFileName).delete();
				}
				
				/*
				 * The file output format is the following:
				 starting line's length (value)
				 content
				 starting line's length (value)
				 content
				 ...
				 ending line's length (value)
				 content
				 Offset of the starting line
				 Offset of the ending line
				 Sequence number of the file that contains the starting line
				 Sequence number of the file that contains the ending line 
				 */
				int iLength = 0;
				// Every number in the data is a 10-character text field, trimmed and then parsed.
				// For example, "         5" followed by "hello" holds one line, and a negative
				// length field ends the line records.
				int iCurPosition = 0;
				Vector vctString = new Vector();
				int iLenLength = 10;
				iLength = Integer.parseInt(new String(byteResultOut, iCurPosition, iLenLength).trim());
				if (strLocalFileName != null) {
					dataOutputStream = new DataOutputStream(new FileOutputStream(new File(strLocalFileName)));
				}
				int index = 0;
				// If the first length is zero or negative, no lines are read, and that field is
				// treated as the terminator skipped below.
				if (iLength > 0) {
					do {
						// Moves past the length field to the line bytes; copyRangeBytes takes an
						// inclusive end, so exactly iLength bytes are decoded.
						iCurPosition += iLenLength;
						// Try converting the bytes to a unicode string to create new String object
						String strData = CommAdapter.getStringFromUTFString(copyRangeBytes(byteResultOut, iCurPosition, iCurPosition+iLength-1), iLength);
						iCurPosition += iLength;
						if (strData != null) {
							// Each line gets the local line ending: LF on a management server that
							// uses "/", CRLF otherwise.
							if (File.separatorChar == '/') {
								// Transformations for AIX/linux mgmt server
								strData += "\n";
							} else {
								// Transformations for Windows
								strData += "\r\n";
							}
							if (readLogResponse != null) {
								vctString.add(index++, strData);
							}
							if (strLocalFileName != null) {
								dataOutputStream.writeBytes(strData);
							}
						} else {
							// A line that fails to decode is skipped, but the position still moves
							// past its bytes, so the records stay aligned.
							System.out.println("Invalid UTF string passed in");
						}
						// A negative length ends the line data
					} while ((iLength = Integer.parseInt(new String(byteResultOut, iCurPosition, iLenLength).trim())) >= 0);
				}
				// Skips the negative terminator field, then reads start offset, end offset, start
				// sequence and end sequence, each 10 characters wide.
				iCurPosition += iLenLength;
				long lStartOffset = Long.parseLong(new String(byteResultOut, iCurPosition, iLenLength).trim());
				iCurPosition += iLenLength;
				long lEndOffset = Long.parseLong(new String(byteResultOut, iCurPosition, iLenLength).trim());
				iCurPosition += iLenLength;
				int iStartFileSeqNo = Integer.parseInt(new String(byteResultOut, iCurPosition, iLenLength).trim());
				iCurPosition += iLenLength;
				int iEndFileSeqNo = Integer.parseInt(new String(byteResultOut, iCurPosition, iLenLength).trim());
				
				// Lines go into the response only when a response object is given; the local file
				// gets them only when a local name is given.
				if (readLogResponse != null) {
					// Assign values to readLogResponse.
					readLogResponse.start.offset = lStartOffset;
					readLogResponse.end.offset = lEndOffset;
					readLogResponse.start.fileSeqNo = iStartFileSeqNo;
					readLogResponse.end.fileSeqNo = iEndFileSeqNo;
					readLogResponse.status = 0;
					readLogResponse.lineArray = new String[vctString.size()];
					for (int i = 0; i < vctString.size(); i++) {
						readLogResponse.lineArray[i] = (String)vctString.elementAt(i);
					}
				}
				if (dataOutputStream != null) {
					dataOutputStream.close();
				}
				bSuccess = true;
			} else {
				LoggingUtil.text(traceLogger, CLASSNAME, method, Level.DEBUG_MAX,
						"getFile command failed with code: " + execResult.sReturnValue + ", output: " + execResult.strStdout + " error: " + execResult.strStderr);
			}
		} catch (Exception e) {
			LoggingUtil.message(msgLogger, CLASSNAME, method, Level.ERROR, "NAD0006E", strMethod, e.toString());
			throw new Exception(e);
		} finally {
			if (dataOutputStream != null)
				dataOutputStream.close();
		}
		
		LoggingUtil.exit(traceLogger, CLASSNAME, method, bSuccess);
		return bSuccess;
	}
	
	/**
	 * Pure delegation: the data-file download uses the same locale conversion as getNLSFile.
	 */
	public boolean getDataFile(String strInstalloc, String filename, String localFile)
	throws Exception {
		String method = "getDataFile";
		boolean retval = false;
		LoggingUtil.entry(traceLogger, CLASSNAME, method, new Object[] {filename, localFile});
		
		retval = this.getNLSFile(strInstalloc, filename, localFile);
		
		LoggingUtil.exit(traceLogger, method, CLASSNAME, retval);
		return retval;
	}

	public boolean getNLSFile(String strInstalLoc, String filename,String localFile)
	throws Exception 
	{
		String method = "getNLSFile";
		LoggingUtil.entry(traceLogger, CLASSNAME, method, new Object[] {filename, localFile});
		
		boolean retval = false;

		// The agent writes a UCS-encoded copy beside the remote file with ".u" appended. That copy
		// is downloaded to localFile + ".u" and converted into localFile. For example, "/t/a.txt"
		// uses "/t/a.txt.u" remotely.
		String tmpRemoteFile = filename + ".u";
		String tmpLocalFile = localFile + ".u";
		String agentCmd = strInstalLoc + getSeparator() + "agent" +getSeparator() + "bin" +getSeparator() + "Agent";
		agentCmd = "\"" + agentCmd + "\"";
		try 
		{
			if (this.getRemoteObj().getOS().isCYGWIN() && this.getRemoteObj() instanceof SSHProtocol)
				agentCmd = this.convertToCygwinPath(agentCmd);

			String args = "-getNLSFile \"" + filename + "\"";
			
			ExecResult execResult;
			// type 1 and subtype 29 only reach the exec trace. A non-zero exit makes the method
			// skip the download and return false.
			execResult = this.exec(agentCmd, args, (byte) 1, (byte) 29);
			if (execResult.sReturnValue != 0) 
			{
				LoggingUtil.text(traceLogger, CLASSNAME, method, Level.ERROR, 
								"getNLSFile command on agent failed with code: " + execResult.sReturnValue);
				retval = false; 
			} 
			else 
			{
				retval = true;
			}

			if(retval) 
			{
				// A null install location is passed because the three-argument getFile does not
				// read it.
				retval = this.getFile(null, tmpRemoteFile, tmpLocalFile);
				if(retval) 
				{
					retval = CommAdapter.convertFileFromUCS(tmpLocalFile, localFile);
				}
				if(!retval) 
				{
					LoggingUtil.text(traceLogger, CLASSNAME, method, Level.DEBUG_MID, 
									"Unable get and convert file to current locale  " + tmpLocalFile);
				}
			}
		}

		finally {
			// Delete remote file
			this.deleteFile(tmpRemoteFile);

			//Delete the UCS locale file
			File file = new File(tmpLocalFile);
			// The finally block deletes the remote ".u" file on every path, even when the agent
			// failed. A failed delete throws, and that exception replaces any failure from the try
			// block.
			if (file.exists()){
				file.delete();
			}
		}
		LoggingUtil.exit(traceLogger, method, CLASSNAME, retval);
		return retval;
	}

	public String getSystemDir() throws Exception {
		
		String method = "getSystemDir";
		LoggingUtil.entry(traceLogger, CLASSNAME, method);
		
		String systemDir = null;
		ExecResult er = null;
		
		try {
			// A Windows session asks the protocol object. Cygwin over SSH takes the first line of
			// $SYSTEMROOT when the echo exits with 0. Every other host gets null.
			if (this.getRemoteObj() instanceof WindowsProtocol)
				systemDir = ((WindowsProtocol)this.getRemoteObj()).getSystemRoot();
			
			if(this.getRemoteObj().getOS().isCYGWIN() && this.getRemoteObj() instanceof SSHProtocol) 
			{	
				er = this.exec("echo $SYSTEMROOT", null);
				if (er.sReturnValue == 0)
				{
					systemDir = er.strStdout.toString();
					StringTokenizer st = new StringTokenizer(systemDir, "\r\n");
					systemDir = st.nextToken();
				}
			}
		} catch (Exception e) {
			LoggingUtil.message(msgLogger, CLASSNAME, method, Level.ERROR, "NAD0006E", method, e.toString());
			throw new Exception(e);
		}
		
		LoggingUtil.exit(traceLogger, CLASSNAME, method, systemDir);
		return systemDir;
	}

	public String getTimeZone() throws Exception
	{
		
		String method = "getTimeZone";
		LoggingUtil.entry(traceLogger, CLASSNAME, method);
		
		String timeZone = null;

		try
		{
			RemoteTimeZone rtz = this.getRemoteObj().getTimeZone();
			if (rtz.getLongID() != null)
				timeZone = rtz.getLongID();
			// When both IDs exist the short ID wins, because it is assigned last; when neither
			// exists the result is null.
			if (rtz.getShortID() != null)
				timeZone = rtz.getShortID();
		}
		catch (Exception e) 
		{
			LoggingUtil.message(msgLogger, CLASSNAME, method, Level.ERROR, "NAD0006E", method, e.toString());
			throw new Exception(e);
		}

		LoggingUtil.exit(traceLogger, CLASSNAME, method, timeZone);
		return timeZone;
	}

	public String getWindowsProgramDir() throws Exception
	{	
		String method = "getWindowsProgramDir";
		LoggingUtil.entry(traceLogger, CLASSNAME, method);
		
		String programDir = null;
		ExecResult er = null;
		
		try 
		{
			if (this.getRemoteObj() instanceof WindowsProtocol)
				programDir = ((WindowsProtocol)this.getRemoteObj()).getProgramFilesPath();
			
			// Uses the first line echoed for $PROGRAMFILES. Empty output makes nextToken throw,
			// and that surfaces as the wrapped exception.
			if(this.getRemoteObj().getOS().isCYGWIN() && this.getRemoteObj() instanceof SSHProtocol) 
			{	
				er = this.exec("echo $PROGRAMFILES", null);
				programDir = er.strStdout.toString();
				StringTokenizer st = new StringTokenizer(programDir, "\r\n");
				programDir = st.nextToken();
			}
		} 
		catch (Exception e) 
		{
			LoggingUtil.message(msgLogger, CLASSNAME, method, Level.ERROR, "NAD0006E", method, e.toString());
			throw new Exception(e);
		}
		
		LoggingUtil.exit(traceLogger, CLASSNAME, method, programDir);
		return programDir;
	}

	public boolean isAdmin() throws Exception
	{	
		String method = "isAdmin";
		
		boolean retval = false;
		
		try {
			// The connect helpers call this right after a session opens. A failure here is wrapped
			// and thrown, which sends them to their generic branch and -11.
			retval = this.getRemoteObj().isPrivilegedLogin("");
		} catch (Exception e) {
			LoggingUtil.message(msgLogger, CLASSNAME, method, Level.ERROR, "NAD0006E", method, e.toString());
			
			throw new Exception(e);
		}
		
		LoggingUtil.exit(traceLogger, CLASSNAME, method, retval);
		return retval;
	}

	public void updateNAOsInfo(NAOSInfo naos) throws Exception 
	{
		String method = "updateNAOsInfo";
		LoggingUtil.entry(traceLogger, CLASSNAME, method);
		
		this.getRemoteObj().getProcessorFamily();
		
		try {
			// Only a NullPointerException from the processor query is tolerated, and it is traced.
			// Any other failure there falls to the outer handler and is rethrown. The count comes
			// from the array length, the speed from the first entry.
			try {
				Processor[] processor = this.getRemoteObj().getProcessor();
				naos.md.iProcessorCount = processor.length;
				naos.md.iProcessorSpeed = processor[0].getProcessorSpeed();
			}
			catch (NullPointerException e) {
				LoggingUtil.text(traceLogger, CLASSNAME, method, Level.DEBUG_MIN, "Failed to get the processor information for " + this.getHostname());
				LoggingUtil.exception(traceLogger, CLASSNAME, method, e);
			}

			naos.md.iRAM = this.getRemoteObj().getPhysicalMemory();
			// Free space is always stored as 0 here.
			naos.md.lFileSystemFreeSpace = 0;
			// The GUID is copied from this adapter's field, so setGuid must be called before
			// connect for it to be recorded.
			naos.md.strGUID = this.getGuid();
			naos.md.strOSVersion = this.getRemoteObj().getOS().getVersionString();
			naos.md.strOS = this.getRemoteObj().getOS().getFreeformOSName();
			naos.md.strProcessorType = this.getRemoteObj().getProcessorFamily().toString();
			
			naos.setLanManagerType(this.getRemoteObj().getOS().lanManagerType);
			naos.setServicePackLevel(this.getRemoteObj().getOS().servicePackLevel);
			naos.setVerLevel(this.getRemoteObj().getOS().getVerLevel());
			naos.setVerModifier(this.getRemoteObj().getOS().getVerModifier());
			naos.setVerRelease(this.getRemoteObj().getOS().getVerRelease());
			naos.setVersionString(this.getRemoteObj().getOS().getVersionString());
			naos.setVerVersion(this.getRemoteObj().getOS().getVerVersion());
			naos.setCYGWIN(this.getRemoteObj().getOS().isCYGWIN());
			naos.setWindows(this.getRemoteObj().getOS().isWindows());
			naos.setLinux(this.getRemoteObj().getOS().isLinux());
			naos.setMKS(this.getRemoteObj().getOS().isMKS());
			
			// Maps the processor family to a numeric code; a family not listed leaves
			// sProcessorType as it was.
			if (this.getRemoteObj().getProcessorFamily() == ProcessorArchEnum.x86)
			{
				naos.md.sProcessorType = 2;
			}
			else if (this.getRemoteObj().getProcessorFamily() == ProcessorArchEnum.powerpc)
			{
				naos.md.sProcessorType = 1;
			}
			else if (this.getRemoteObj().getProcessorFamily() == ProcessorArchEnum.s390)
			{
				naos.md.sProcessorType = 5;
			}
			else if(this.getRemoteObj().getProcessorFamily() == ProcessorArchEnum.em64t)
			{
				naos.md.sProcessorType = 6;
			}
			else if(this.getRemoteObj().getProcessorFamily() == ProcessorArchEnum.amd64)
			{
				naos.md.sProcessorType = 7;
			}
			else if(this.getRemoteObj().getProcessorFamily() == ProcessorArchEnum.itanium)
			{
				naos.md.sProcessorType = 8;
			}
			
			// AIX, HP-UX and Solaris are recognised from osType first. The Windows and Linux
			// branches read the NAOSInfo flags set a few lines above, so those setters must run
			// first.
			if (this.getRemoteObj().getOS().osType == OSResourceType.IBMAIX)
			{
				naos.md.osType = 2;
			}
			else if (this.getRemoteObj().getOS().osType == OSResourceType.HPUX)
			{
				naos.md.osType = 3;
			}
			else if (this.getRemoteObj().getOS().osType == OSResourceType.SunSolaris)
			{
				naos.md.osType = 6;
			}
			else if (naos.isWindows())
			{
				// An OS matching none of the branches leaves osType as it was.
				naos.md.osType = 5;
			}
			else if(naos.isLinux())
			{
				naos.md.osType = 1;
			}
		} catch (Exception e) {
			LoggingUtil.message(msgLogger, CLASSNAME, method, Level.ERROR, "NAD0006E", method, e.toString());
			throw new Exception(e);
		}
		
		LoggingUtil.exit(traceLogger, CLASSNAME, method);
		return;
	}

	/**
	 * Returns the same object as getOsInfo.
	 */
	public NAOSInfo getNAOsInfo() 
	{
		return naos;	
	}

	public boolean putZIPFile(String zipFile, String location) throws Exception 
	{
		String method = "putZIPFile";
		LoggingUtil.entry(traceLogger, CLASSNAME, method, new Object[] {zipFile, location});
		
		boolean retval = false;
		
		if (zipFile==null || zipFile.trim().length()==0) {
			throw new Exception("NAD0019E");
		}
		
		if (location==null || location.trim().length()==0) {
			throw new Exception("NAD0019E");
		}
		try {
			// A missing location is created with the original path, before the Cygwin conversion.
			if (!this.getRemoteObj().exists(location.trim()))
				this.getRemoteObj().mkDirs(location.trim());
			
			if (this.getRemoteObj().getOS().isCYGWIN() && this.getRemoteObj() instanceof SSHProtocol)
				location = this.convertToCygwinPath(location.trim());
			
			// If the local file is larger than the free space at the location, the method returns
			// false and uploads nothing.
			if (!this.isDiskSpaceAvailable(zipFile, location))
				return retval;
			
			this.getRemoteObj().putZIPFile(zipFile.trim(), location.trim());
			retval = true;
		} catch (Exception e) {
			LoggingUtil.message(msgLogger, CLASSNAME, method, Level.ERROR, "NAD0006E", method, e.toString());
			throw new Exception(e);
		} 

		LoggingUtil.exit(traceLogger, method, CLASSNAME, retval);
		return retval;
	}
	
	public boolean putDataFile(String strInstalLoc,String localFile, String remotePath)
	throws Exception {
		String method = "putDataFile";
		
		boolean retval = false;
		LoggingUtil.entry(traceLogger, CLASSNAME, method, new Object[] {localFile, remotePath});
		
		retval = this.putNLSFile(strInstalLoc, localFile, remotePath);
		
		LoggingUtil.exit(traceLogger, method, CLASSNAME, retval);
		return retval;
	}
	
	public boolean putNLSFile(String strInstalLoc,String localFile, String remotePath)
	throws Exception {
		
		String method = "putNLSFile";
		LoggingUtil.entry(traceLogger, CLASSNAME, method, new Object[] {localFile, remotePath}); 
		
		boolean retval = false;
		// The local file is converted to UCS in localFile + ".u" and uploaded into remotePath. For
		// example, "/w/a.cfg" with "/opt/x" becomes remote "/opt/x/a.cfg.u", which the agent then
		// processes with -putNLSFile.
		String tmpLocalFile = localFile + ".u";
		File file = new File(tmpLocalFile);
		String tmpRemoteFile = remotePath + getSeparator() +file.getName();

		try {
			// A failed conversion is logged and skips both the upload and the agent call, so the
			// method returns false.
			retval = CommAdapter.convertFileToUCS(localFile, tmpLocalFile);
			if (!retval) {
				LoggingUtil.text(traceLogger, CLASSNAME, method, Level.ERROR, "Unable to convert file " + localFile + " to UCS format");
			}
			if (retval) {
				retval = this.putFile(tmpLocalFile, remotePath);
				if (retval == true) {
					String agentCmd = strInstalLoc + getSeparator() + "agent" +
					getSeparator() + "bin" +
					getSeparator() + "Agent";
					agentCmd = "\"" + agentCmd + "\"";
					if (this.getRemoteObj().getOS().isCYGWIN() && this.getRemoteObj() instanceof SSHProtocol)
						agentCmd = this.convertToCygwinPath(agentCmd);
					// The agent receives the uploaded file's remote path; type 1 and subtype 30
					// only reach the exec trace.
					String args = "-putNLSFile \"" + tmpRemoteFile + "\"";
					ExecResult execResult;
					execResult = this.exec(agentCmd, args, (byte) 1, (byte) 30);
					if (execResult.sReturnValue != 0) {
						LoggingUtil.text(traceLogger, CLASSNAME, method, Level.ERROR,
								"putNLSFile command on agent failed with code: " + execResult.sReturnValue);
						retval = false;
					}
				}
			}
		} finally {
			// Both temporary files are removed on every path. The remote delete also runs when
			// nothing was uploaded, and it throws if the removal fails.
			if (file.exists())
				file.delete();
			this.deleteFile(tmpRemoteFile);
		}
		LoggingUtil.exit(traceLogger, method, CLASSNAME, retval);
		return retval;
	}

	public boolean exists(String pathName) throws Exception {
		
		String method = "exists";
		LoggingUtil.entry(traceLogger, CLASSNAME, method, new String[]{"pathName"}, new Object[]{pathName}); 
		
		boolean retval = false;
		
		if (pathName==null || pathName.trim().length()==0) {
			throw new Exception("NAD0019E");
		}
		
		try {
			// Unlike most methods here, there is no Cygwin conversion: the trimmed path goes
			// straight to the session.
			String tmpPath = pathName.trim();
			retval = this.getRemoteObj().exists(tmpPath);
		} catch (Exception e) {
			LoggingUtil.message(msgLogger, CLASSNAME, method, Level.ERROR, "NAD0006E", method, e.toString());
			throw new Exception(e);
		} 
		
		LoggingUtil.exit(traceLogger, CLASSNAME, method, retval);
		return retval;
	}

	public boolean isEmpty(String strDirName) throws Exception {
		
		String method = "isEmpty";
		LoggingUtil.entry(traceLogger, CLASSNAME, method, strDirName);

		boolean retval = true;
		if (strDirName == null || strDirName.trim().length() == 0) {
			throw new Exception("NAD0019E");
		}

		try {
			// A missing directory counts as empty, as does a FileNotFoundException from the
			// listing. Any entry other than "." or ".." makes it non-empty.
			if(!this.getRemoteObj().exists(strDirName)) {
				return true;
			}

			if (this.getRemoteObj().getOS().isCYGWIN() && this.getRemoteObj() instanceof SSHProtocol) {
				strDirName = this.convertToCygwinPath(strDirName);
			}
			
			FileInfo[] fileInfo = this.getRemoteObj().listFiles(strDirName);
			for (int i = 0; i < fileInfo.length; i++) {
				if (fileInfo[i].getFilename().trim().compareTo(".") != 0 &&
						fileInfo[i].getFilename().trim().compareTo("..") != 0) {
					return false;
				}
			}
		}
		catch (FileNotFoundException f) {
			return true;
		}catch (Exception e) {
			LoggingUtil.message(msgLogger, CLASSNAME, method, Level.ERROR, "NAD0006E", method, e.toString());
			throw new Exception(e);
		}
		LoggingUtil.exit(traceLogger, CLASSNAME, method, retval);
		return retval;
	}

	//size must be in kb
	public long getFreeSpace(String directory) throws Exception {
		
		String method = "getFreeSpace";
		LoggingUtil.entry(traceLogger, CLASSNAME, method, directory); 
		
		// On non-Windows hosts a missing directory is created for the query and removed afterward.
		// On Windows the query runs on the given path as it is.
		long freeSpace = 0;
		boolean delDirectory = false;
		if (directory == null || directory.trim().length() == 0) {
			throw new Exception("NAD0019E");
		}
		try {
			if (!this.getRemoteObj().exists(directory) && !this.getOs().isWindows()) {
				this.createDir(directory.trim());
				delDirectory = true;
			}
			// The value is returned as the session reports it, in kilobytes as the note above
			// says; isDiskSpaceAvailable multiplies it by 1024.
			freeSpace =  this.getRemoteObj().getFreeSpace(directory.trim());

			if (delDirectory)
				this.deleteDir(directory.trim());
		} catch (Exception e) {
			LoggingUtil.message(msgLogger, CLASSNAME, method, Level.ERROR, "NAD0006E", method, e.toString());
			throw new Exception(e);
		}
		LoggingUtil.exit(traceLogger, CLASSNAME, method, freeSpace);
		return freeSpace;
	}
	
	public String getTivguidLocation() throws Exception
	{
		
		String method = "getTivguidLocation";
		LoggingUtil.entry(traceLogger, CLASSNAME, method);
		
		String guidPath = null;
		// On 64-bit hosts the extra registry level is prefixed with the separator of the access
		// route: a backslash for WindowsProtocol registry calls, a slash for the Cygwin
		// /proc/registry tree. 32-bit hosts use no extra level.
		String strWin64Key = "Wow6432Node";
		if (this.getRemoteObj().getOS().is64Bit()) 
		{
			if (this.getRemoteObj() instanceof WindowsProtocol) 
			{
			    strWin64Key = "\\" + strWin64Key;
			}
			else if (this.getRemoteObj().getOS().isCYGWIN() && this.getRemoteObj() instanceof SSHProtocol) 
			{
			    strWin64Key = "/" + strWin64Key;
			}
		}
		else 
		{
			strWin64Key = "";
		}
		// Three forms of the same registry location: one as a Cygwin file path, one for the path
		// value read through WindowsProtocol, and one for the key whose existence is checked
		// first.
		String cygwinGuidPath = "/proc/registry/HKEY_LOCAL_MACHINE/SOFTWARE" + strWin64Key +"/Tivoli/GUID/Path";
		String registryGuidPath = "SOFTWARE" + strWin64Key +"\\Tivoli\\GUID\\Path";
		String registryGuid = "SOFTWARE" + strWin64Key + "\\Tivoli\\GUID";
		ExecResult er = null;
				
		try {
			// Over WindowsProtocol the path value is read only when the key exists, and the
			// executable name is appended to it. A missing key or value leaves the result null.
			if (this.getRemoteObj() instanceof WindowsProtocol)
			{
				boolean guidRegExists;
				WindowsProtocol win = (WindowsProtocol)remoteObj;
				guidRegExists = win.registryKeyExists(registryGuid);
				if (guidRegExists)
				{
					guidPath = win.getRegistryKeyString(registryGuidPath);
					if (guidPath != null)
					{
						guidPath = guidPath + "\\tivguid.exe";
					}
				}
			}
			else if(this.getRemoteObj().getOS().isCYGWIN() && this.getRemoteObj() instanceof SSHProtocol) 
			{
				if (this.getRemoteObj().exists(cygwinGuidPath)) 
				{
					er = this.exec("cat " + cygwinGuidPath, null);
					if (er.sReturnValue == 0) {
						StringTokenizer st = new StringTokenizer(er.strStdout.toString(), "\r\n");
						guidPath= st.nextToken();
						// The value read through /proc/registry has its last character removed
						// before a backslash and the executable name are appended.
						guidPath = guidPath.substring(0, guidPath.length() -1);
						guidPath += "\\";
						guidPath += "tivguid.exe";
					}
				}
			}
			else if (this.getRemoteObj().getOS().isLinux()) 
			{
				// rpm lists the package's files, split on spaces and line breaks. The first entry
				// ending in "/tivguid" is returned; if none matches, the last entry listed is
				// returned.
				er = this.exec("rpm -ql TIVguid", null);
				if (er.sReturnValue == 0) 
				{
					StringTokenizer st = new StringTokenizer(er.strStdout.toString()," \r\n");					
					while (st.hasMoreTokens()){
						guidPath = st.nextToken();
						if (guidPath.endsWith("/tivguid"))
							break;
					}
				}
			}
			else if (this.getRemoteObj().getOS().getFreeformOSName().compareToIgnoreCase("SunOS") == 0) 
			{
				LoggingUtil.message(msgLogger, CLASSNAME, method, Level.DEBUG_MAX, "NAD0186I");
					
				// pkginfo -r prints the package base directory, and the binary is expected under
				// guid/tivguid inside it. Exit code 1 falls back to testing one fixed path; any
				// other non-zero code returns null.
				er = this.exec("pkginfo -r TIVguid", null);
				if (er.sReturnValue == 0) 
				{
					StringTokenizer st = new StringTokenizer(er.strStdout.toString()," \r\n");
					if (st.hasMoreTokens())
					{
						guidPath = st.nextToken();
						guidPath += "/guid/tivguid";
					}
				}
				else if (er.sReturnValue == 1) 
				{
					LoggingUtil.message(msgLogger, CLASSNAME, method, Level.DEBUG_MAX, "NAD0187I");
					LoggingUtil.message(msgLogger, CLASSNAME, method, Level.DEBUG_MAX, "NAD0188I", "/opt/tivoli/guid");
					er = this.exec("test -a /opt/tivoli/guid/tivguid", null);
					if (er.sReturnValue == 0) 
					{
						guidPath = "/opt/tivoli/guid/tivguid";
					}
				}
			}
			else if(this.getRemoteObj().getOS().getFreeformOSName().compareToIgnoreCase("HP-UX") == 0) {
				// swlist output is also split on tabs, and the same "/tivguid" suffix match
				// applies.
				er = this.exec("swlist -l file TIVGUID", null);
				if (er.sReturnValue == 0)
				{
					StringTokenizer st = new StringTokenizer(er.strStdout.toString()," \r\n\t");
					while (st.hasMoreTokens())
					{
						guidPath = st.nextToken();
						if (guidPath.endsWith("/tivguid"))
							break;
					}
				}
			}
			else
			{
				// Any host not matched above is queried with lslpp, with the same suffix match.
				er = this.exec("lslpp -f tivoli.tivguid", null);
				if (er.sReturnValue == 0)
				{
					StringTokenizer st = new StringTokenizer(er.strStdout.toString()," \r\n");
					while (st.hasMoreTokens()){
						guidPath = st.nextToken();
						if (guidPath.endsWith("/tivguid"))
							break;
					}
				}
			}
		} catch (Exception e) {
			LoggingUtil.message(msgLogger, CLASSNAME, method, Level.ERROR, "NAD0006E", method, e.toString());
			throw new Exception(e);
		}

		LoggingUtil.exit(traceLogger, CLASSNAME, method, guidPath);
		return guidPath;
	}

	public boolean isTivReDistInstalled() throws Exception
	{		
		String method = "isTivReDistInstalled";
		LoggingUtil.entry(traceLogger, CLASSNAME, method);
		
		boolean retval = false;
		String guidPath = null;
		// The 64-bit key handling matches getTivguidLocation. Only Windows sessions and Cygwin
		// over SSH are checked; every other host gets false.
		String strWin64Key = "Wow6432Node";
		if (this.getRemoteObj().getOS().is64Bit()) 
		{
			if (this.getRemoteObj() instanceof WindowsProtocol) 
			{
			    strWin64Key = "\\" + strWin64Key;
			}
			else if (this.getRemoteObj().getOS().isCYGWIN() && this.getRemoteObj() instanceof SSHProtocol) 
			{
			    strWin64Key = "/" + strWin64Key;
			}
		}
		else 
		{
			strWin64Key = "";
		}
		
		String cygwinDll = "/proc/registry/HKEY_LOCAL_MACHINE/SOFTWARE" + strWin64Key +"/IBM/TivReDist";
		String registryDll = "SOFTWARE" + strWin64Key +"\\IBM\\TivReDist";
		ExecResult er = null;
		
		try {
			if (this.getRemoteObj() instanceof WindowsProtocol)
			{
				WindowsProtocol win = (WindowsProtocol)remoteObj;
				return win.registryKeyExists(registryDll);
			}
			else if(this.getRemoteObj().getOS().isCYGWIN() && this.getRemoteObj() instanceof SSHProtocol) 
			{
				return this.getRemoteObj().exists(cygwinDll);
			}
		} catch (Exception e) {
			LoggingUtil.message(msgLogger, CLASSNAME, method, Level.ERROR, "NAD0006E", method, e.toString());
			throw new Exception(e);
		}

		LoggingUtil.exit(traceLogger, CLASSNAME, method, retval);
		return retval;
	}

	//install the guid on a remote system
	public boolean installGuid(String guidPackage, String logFile) throws Exception 
	{
		String method = "installGuid";
		LoggingUtil.entry(traceLogger, CLASSNAME, method, new Object[] {guidPackage, logFile});

		// Builds one install command per OS family and runs it. Exit code 0 gives true; any other
		// code is logged with NAD0018E and gives false.
		String execCmd = null;
		boolean retval = false;
		ExecResult er = null;
		
		if (guidPackage==null || guidPackage.trim().length()==0) 
		{
			throw new Exception("NAD0019");
		}
		if (logFile==null || logFile.trim().length()==0) 
		{
			throw new Exception("NAD0019E");
		}

		LoggingUtil.message(msgLogger, CLASSNAME, method, Level.INFO, "NAD0013I", this.getHostname());
		// On Windows the package path gets the fixed subpath appended, is quoted, and has its
		// slashes turned into backslashes. The log file is quoted the same way, and msiexec runs
		// silently with that log.
		if (this.getOs().isWindows()) 
		{
			guidPackage = "\"" + guidPackage + "\\" + "w32-ix86" + "\\" + "TivGuid" + "\"";
			guidPackage = this.convertToWindowsPath(guidPackage);
			logFile = "\"" + logFile + "\"";
			logFile = this.convertToWindowsPath(logFile);
			execCmd = "msiexec /I " + guidPackage + " ALLUSERS=1 /L " + logFile + " /qn";
		}
		else if (this.getOs().getFreeformOSName().compareToIgnoreCase("SunOS") == 0)
		{
			// On Solaris, pkgadd takes its admin file and package from the solaris2 directory
			// under the package path.
			execCmd = "pkgadd -n -a " + guidPackage + "/solaris2/guidadmin " + "-d " + guidPackage + "/solaris2/TIVguid.pkg TIVguid";
		}
		else 
		{
			// Every other OS runs the shell script inside the package directory, quoted.
			execCmd = ("\"" + guidPackage + "/installguid.sh" + "\"");
		}
		
		try 
		{
			er = exec(execCmd, null);
			
			if (er.sReturnValue == 0) 
			{
				retval = true;
				LoggingUtil.message(msgLogger, CLASSNAME, method, Level.INFO, "NAD0014I", this.getHostname());
			} 
			else 
			{
				retval = false;
				String sErrorCode = ""+er.sReturnValue;
				LoggingUtil.message(msgLogger, CLASSNAME, method, Level.ERROR, "NAD0018E", this.getHostname(), sErrorCode);
			}
		} catch (Exception e) 
		{
			LoggingUtil.message(msgLogger, CLASSNAME, method, Level.ERROR, "NAD0006E", method, e.toString());
			throw new Exception(e);
		}
		
		LoggingUtil.exit(traceLogger, CLASSNAME, method, retval);
		return retval;
	}
	
	public boolean installDLL(String dllPackage, String logFile) throws Exception 
	{
		String method = "installDLL";
		LoggingUtil.entry(traceLogger, CLASSNAME, method, new Object[] {dllPackage, logFile});
		
		String execCmd = null;
		boolean retval = false;
		ExecResult er = null;
		
		if (dllPackage==null || dllPackage.trim().length()==0) 
		{
			throw new Exception("NAD0019");
		}
		if (logFile==null || logFile.trim().length()==0) 
		{
			throw new Exception("NAD0019E");
		}

		LoggingUtil.message(msgLogger, CLASSNAME, method, Level.INFO, "NAD0180I", this.getHostname());
		// The package and log paths are quoted before the slash conversion; msiexec writes a
		// verbose log. No OS check is made here.
		dllPackage = "\"" + dllPackage + "\"";
		dllPackage = this.convertToWindowsPath(dllPackage);
		logFile = "\"" + logFile + "\"";
		logFile = this.convertToWindowsPath(logFile);
		execCmd = "msiexec /I " + dllPackage + " /L*v " + logFile + " /qn";
		try 
		{
			er = exec(execCmd, null);
			if (er.sReturnValue == 0) 
			{
				retval = true;
				LoggingUtil.message(msgLogger, CLASSNAME, method, Level.INFO, "NAD0181I", this.getHostname());
			} 
			else 
			{
				retval = false;
				String sErrorCode = ""+er.sReturnValue;
				LoggingUtil.message(msgLogger, CLASSNAME, method, Level.ERROR, "NAD0018E", this.getHostname(), sErrorCode);
			}
		} 
		catch (Exception e) 
		{
			LoggingUtil.message(msgLogger, CLASSNAME, method, Level.ERROR, "NAD0006E", method, e.toString());
			throw new Exception(e);
		}
		
		LoggingUtil.exit(traceLogger, CLASSNAME, method, retval);
		return retval;
	}
	
	//check that a Windows service user exists and can log on, or can be created
	public boolean validateWinServiceUser(String installUtilExe, String user, String pass) throws Exception 
	{
		String method = "validateWinServiceUser";
		LoggingUtil.entry(traceLogger, CLASSNAME, method, new Object[] {installUtilExe});
		
		// Copies the helper executable into a new random directory under the remote temp
		// directory. If the user exists, a login as that user is attempted; otherwise the user is
		// created and deleted again to prove creation works.
		String createUserCmd = null;
		String deleteUserCmd = null;
		String existsUserCmd = null;
		boolean retval = false;
		ExecResult er = null;
		boolean bFileCopied = false;
		String tmpBinary = null;
		
		if (installUtilExe==null || installUtilExe.trim().length()==0) 
		{
			throw new Exception("NAD0019");
		}
		if (user==null || user.trim().length()==0) 
		{
			throw new Exception("NAD0019E");
		}
		if (pass==null || pass.trim().length()==0) 
		{
			throw new Exception("NAD0019E");
		}
		// These remote calls sit outside the try block, so their failures are not wrapped, and the
		// helper is not removed if they fail.
		String tmpDir = remoteObj.mkRandomDirectory(remoteObj.getTempDir()); 
		remoteObj.putFile(new File(installUtilExe), tmpDir);
		installUtilExe = "\"" + installUtilExe + "\"";
		installUtilExe = this.convertToWindowsPath(installUtilExe);
		bFileCopied = true;
		LoggingUtil.message(msgLogger, CLASSNAME, method, Level.INFO, "NAD0180I", this.getHostname());
		
		// User and password are quoted for cmd so that spaces and metacharacters reach the helper
		// as single arguments.
		String quotedUser = quoteCmdArgument(user);
		String quotedPass = quoteCmdArgument(pass);
		existsUserCmd = "cmd /C " + tmpDir + "\\" + "InstallUtil.exe  -userexists " + " -user " + quotedUser;
		createUserCmd = "cmd /C " + tmpDir + "\\" + "InstallUtil.exe -createuser " + " -user " + quotedUser +" -password " + quotedPass;
		deleteUserCmd = "cmd /C " + tmpDir + "\\" + "InstallUtil.exe -deleteuser " +" -user " + quotedUser;
		tmpBinary = tmpDir + "\\" +"installUtil.exe";
		
		try 
		{
			er = exec(existsUserCmd, null);
			if (er.sReturnValue == 0) 
			{
				//Try to login with the user
				RXAAdapter tmpAdapter = new RXAAdapter(protocol, hostname, user, pass,passPhrase, cert, timeout, msgLogger, traceLogger);
				// A second adapter runs the full connect fallback with the service user's
				// credentials. A result of 0 or -22 counts as a good login, and the second adapter
				// is disconnected afterward.
				int loginOk = -1;
				loginOk = tmpAdapter.connect();
				if(loginOk == 0 || loginOk == -22) {
					retval = true;
				}
				else
				retval = false;
				
				tmpAdapter.disconnect();
				tmpAdapter = null;
				
				LoggingUtil.message(msgLogger, CLASSNAME, method, Level.INFO, "NAD0181I", this.getHostname());
			} 
			else 
			{
				// A user that does not exist is judged creatable when the create command exits
				// with 0. The create command and the later delete both use the same quoted user
				// name.
				er = exec(createUserCmd, null);
				if (er.sReturnValue == 0) 
				{
				    retval = true;
				    er = exec(deleteUserCmd, null);
				} 
				else 
				{
				    retval = false;
				    String sErrorCode = ""+er.sReturnValue;
				    LoggingUtil.message(msgLogger, CLASSNAME, method, Level.ERROR, "NAD0018E", this.getHostname(), sErrorCode);
				}
			}
			// The copied helper is removed on success and in the catch block alike.
			if (bFileCopied) 
			{
				remoteObj.rm(tmpBinary, true, true);
			}
		} 
		catch (Exception e) 
		{
		    if (bFileCopied) 
			{
		    	remoteObj.rm(tmpBinary, true, true);
			}
		    LoggingUtil.message(msgLogger, CLASSNAME, method, Level.ERROR, "NAD0006E", method, e.toString());
		    throw new Exception(e);
		}
		
		LoggingUtil.exit(traceLogger, CLASSNAME, method, retval);
		return retval;
	}

	// quotes a single argument for a program started through cmd /C
	private static String quoteCmdArgument(String arg) {
		// Works in two passes. The first wraps the argument in quotes for program-argument
		// parsing: a run of backslashes is doubled before a quote, and the quote itself is
		// escaped. The second pass puts a caret before each cmd metacharacter, the surrounding
		// quotes included.
		StringBuilder quoted = new StringBuilder("\"");
		int backslashes = 0;
		for (int i = 0; i < arg.length(); i++) {
			char c = arg.charAt(i);
			if (c == '\\') {
				backslashes++;
				continue;
			}
			// Backslashes not followed by a quote are copied as they are. The input a"b therefore
			// becomes "a\"b", because the quote gets a count of 1.
			int count = (c == '"') ? backslashes * 2 + 1 : backslashes;
			for (int j = 0; j < count; j++)
				quoted.append('\\');
			quoted.append(c);
			backslashes = 0;
		}
		// Trailing backslashes are doubled so that the closing quote is not escaped; "x\" becomes
		// "x\\" before the quote.
		for (int j = 0; j < backslashes * 2; j++)
			quoted.append('\\');
		quoted.append('"');
		// Carets make cmd pass the characters through literally. For example, the argument a"b
		// ends up as ^"a\^"b^", and p%x as ^"p^%x^".
		StringBuilder escaped = new StringBuilder();
		for (int i = 0; i < quoted.length(); i++) {
			char c = quoted.charAt(i);
			if ("()%!^\"<>&|".indexOf(c) != -1)
				escaped.append('^');
			escaped.append(c);
		}
		return escaped.toString();
	}

	public String execTivguid(String tivguid) throws Exception 
	{
		String method = "execTivguid";
		LoggingUtil.entry(traceLogger, CLASSNAME, method, tivguid);
		
		String guid = null;
		StringBuffer sb = null;
		ExecResult er = null;
		
		if (tivguid==null || tivguid.trim().length()==0) 
		{
			throw new Exception("NAD0019E");
		}
		try
		{
			// If the binary does not exist, null is returned before anything runs.
			if (!this.getRemoteObj().exists(tivguid)) 
			{
				return guid;
			}
			if (this.getRemoteObj().getOS().isCYGWIN() && this.getRemoteObj() instanceof SSHProtocol) 
			{
		 		tivguid = this.convertToCygwinPath(tivguid);
			}
			// Windows paths are quoted, and the binary runs with -show.
			if (this.getRemoteObj().getOS().isWindows()) 
			{
				tivguid = "\"" + tivguid + "\"";
			}
			er = this.exec(tivguid, "-show");
			sb = er.strStdout;
		} catch (Exception e) {
		    LoggingUtil.message(msgLogger, CLASSNAME, method, Level.ERROR, "NAD0006E", method, e.toString());
			throw new Exception(e);
		}
		
		// Takes the text after "Guid:" and strips dots, CR and LF. For example, "Guid: 12.34\r\n"
		// yields " 12.34" without the dot, which is " 1234", and the leading space is kept. Output
		// without the marker gives null.
		int loc = sb.indexOf("Guid:");
		if (loc == -1) 
			{
			return guid;
			}
		
		guid = sb.substring(loc + 5);
		
		String tmp = new String();
		StringTokenizer st = new StringTokenizer(guid,".\r\n");
		while (st.hasMoreTokens()) 
			tmp += st.nextToken();
		
		guid = tmp;

		LoggingUtil.exit(traceLogger, CLASSNAME, method, guid);
		return guid;
	}
	
	/**
	 * Any positive code counts as a native agent: 1 and 5 are, 0 and -3 are not.
	 */
	public static boolean isNativeAgent(short commType) {
		return (commType > 0 ? true : false);
	}

	/**
	 * Only the exact code 1 counts.
	 */
	public static boolean isDaemonBasedNativeAgent(short commType) {
		return (commType == 1 ? true : false);
	}

	/**
	 * Positive codes other than 1: 2 gives true, while 1 and 0 give false.
	 */
	public static boolean isRXABasedNativeAgent(short commType) {
		return (isNativeAgent(commType) == true && isDaemonBasedNativeAgent(commType) == false ? true : false);
	}
	
	public String getTempDir() throws Exception {
		String method = "getTempDir";
		LoggingUtil.entry(traceLogger, CLASSNAME, method);
		
		String tempDir = null;
		ExecResult er = null;
		try {
			if (this.getRemoteObj() instanceof WindowsProtocol)
				tempDir = ((WindowsProtocol)this.getRemoteObj()).getTempDir();

			// Same pattern as getSystemDir, using $TEMP; hosts that are neither Windows nor Cygwin
			// over SSH get null.
			if(this.getRemoteObj().getOS().isCYGWIN() && this.getRemoteObj() instanceof SSHProtocol) {	
				er = this.exec("echo $TEMP", null);
				if (er.sReturnValue == 0)
				{
					tempDir= er.strStdout.toString();
					StringTokenizer st = new StringTokenizer(tempDir, "\r\n");
					tempDir = st.nextToken();
				}
			}
		} catch (Exception e) {
			LoggingUtil.message(msgLogger, CLASSNAME, method, Level.ERROR, "NAD0006E", method, e.toString());
			throw new Exception(e);
		}
		
		LoggingUtil.exit(traceLogger, CLASSNAME, method, tempDir);
		return tempDir;
	}
	
	public char getSeparator() {
		String method = "getSeparator";
		LoggingUtil.entry(traceLogger, CLASSNAME, method);
		
		char retval;
		// Falls back to '/' whenever the session or its OS lookup fails. Paths built before
		// connect therefore always use '/'.
		try {
			retval = this.getRemoteObj().getOS().getSeparator();
		} catch (Exception e) {
			retval = '/';
		}
		
		LoggingUtil.exit(traceLogger, CLASSNAME, method, retval);
		return retval;
	}

	/**
	 *Get the version of the agent installed on remote machine.
	 *
	 * @param strInstallLoc full location to the install directory
	 *
	 * @return the version reported by the agent, or null if it could not
	 * be determined
	 * @throws Exception 
	 */
	public String getVersion(String strInstallLoc) throws Exception {
		String method = "getVersion";
		LoggingUtil.entry(traceLogger, CLASSNAME, method, strInstallLoc);
		
		String strVersion = null;
		String strMethod = "getVersion";
		
		ExecResult execResult;

		if(strInstallLoc == null || strInstallLoc.trim().length() == 0) {
			return null;
		}

		String strCommand = strInstallLoc + getSeparator() + "agent" + getSeparator() + "bin" + getSeparator() + "Agent";

		try {
			if (this.getRemoteObj().getOS().isCYGWIN() && this.getRemoteObj() instanceof SSHProtocol) {
				strCommand = this.convertToCygwinPath(strCommand);
			}
			strCommand = "\"" + strCommand + "\"";
			execResult = this.exec(strCommand, "-version -remote", (byte) 1, (byte) 14);

			// The output must be a 10-character length field followed by the text, and stdout must
			// be longer than 10 characters. For example, "         5" followed by "1.2.3" yields
			// "1.2.3"; a length of zero or less yields null.
			final int iLenLength = 10;
			if (( execResult.sReturnValue == 0) &&
					(execResult.strStdout.length() > iLenLength)) {
				StringBuffer strBuffer = execResult.strStdout;
				int iLength = 0;
				int iCurPosition = 0;
				iLength = Integer.parseInt(strBuffer.substring(iCurPosition, iCurPosition + iLenLength).trim());
				iCurPosition += iLenLength;

				if (iLength > 0) {
					strVersion = strBuffer.substring(iCurPosition, iCurPosition + iLength);
					strVersion = CommAdapter.getStringFromUTFString(strVersion.getBytes(), strVersion.length()).trim();
				}
			}
		} catch (Exception e) {
			LoggingUtil.message(msgLogger, CLASSNAME, method, Level.ERROR, "NAD0006E", strMethod, e.toString());
			throw new Exception(e);
		}

		LoggingUtil.exit(traceLogger, CLASSNAME, method, strVersion);
		return strVersion;
	}

	/**
	 * Get the installation location of the remote agent.
	 *
	 * @return always null for this adapter
	 * @throws Exception
	 */

	public String getInstallLoc() throws Exception {
		return null;
	}

	/**
	 * Start the agent on remote machine
	 *
	 * @param strInstallLoc full location to the install directory
	 *
	 * @return true if success
	 */
	public boolean start(String strInstallLoc, String startArgs) throws Exception {
		String method = "start";
		LoggingUtil.entry(traceLogger, CLASSNAME, method, strInstallLoc);
		
		String strMethod = "start";
		boolean bSuccess = false;
		if (strInstallLoc == null || strInstallLoc.trim().length() == 0) {
			return false;
		}
		String strCommand = null;
		String strArgs = null;
		try {
            strCommand = strInstallLoc + getSeparator() + "agent" + getSeparator() + "bin" + getSeparator() + "Agent";
            // The choice between -start and -daemon uses the NAOSInfo Windows flag, which is
            // filled only when OS details were collected during connect.
            if (this.getOsInfo().isWindows()) {
                strArgs = "-start";
            } else {
                strArgs = "-daemon";
            }
			// Extra arguments are appended with no separator, so callers supply the leading space:
			// " -x" turns "-daemon" into "-daemon -x".
			if (startArgs != null) {
				strArgs += startArgs;
			}
			if (this.getRemoteObj().getOS().isCYGWIN() && this.getRemoteObj() instanceof SSHProtocol) {
				strCommand = this.convertToCygwinPath(strCommand);
			}
			strCommand = "\"" + strCommand + "\"";
			ExecResult execResult = this.exec(strCommand, strArgs);
			if (execResult.sReturnValue == 0) {
				bSuccess = true;
			}
		} catch (Exception e) {
			LoggingUtil.message(msgLogger, CLASSNAME, method, Level.ERROR, "NAD0006E", strMethod, e.toString());
			throw new Exception(e);
		}
		
		LoggingUtil.exit(traceLogger, CLASSNAME, method, bSuccess);
		return bSuccess;
	}

	public boolean stop(String strInstallLoc) throws Exception {
		return false;
	}

	public static void main(String[] args) {
		
			
	} 

	byte[] copyRangeBytes(byte[] byteIn, int iFromPos, int iToPos)
	{
		String method = "copyRangeBytes";
		LoggingUtil.entry(traceLogger, CLASSNAME, method);
		
		// Both ends are inclusive: from 10 to 21 copies 12 bytes. An index outside byteIn throws
		// ArrayIndexOutOfBoundsException.
		byte[] byteOut = new byte[iToPos-iFromPos+1];
		for (int i=0; i< iToPos-iFromPos+1; i++)
			byteOut[i] = byteIn[iFromPos+i];
		
		LoggingUtil.exit(traceLogger, CLASSNAME, method);
		return byteOut;
	}
	
	/**
	 * True only when a session object exists and the session reports that it is still open.
	 */
	public boolean isConnected() {
		boolean result = false;
		
		if(remoteObj != null) {
			result = remoteObj.inSession();
		}
		
		return result;
	}

	public boolean isDiskSpaceAvailable(String fileName, String location) {
		
		String method = "isDiskSpaceAvailable";
		LoggingUtil.entry(traceLogger, CLASSNAME, method, new Object[] {fileName, location});
		
		// Any doubt leads to true: blank arguments, a failed free-space query, or a missing local
		// file all let the upload go ahead.
		boolean free = true;
		if (fileName==null || fileName.trim().length()==0) {
			return free;
		}

		if (location==null || location.trim().length()==0) {
			return free;
		}

		long freeSpace = 0l;
		try {
			// Free space comes back in kilobytes and is turned into bytes: 2048 KB gives 2,097,152
			// bytes, so a 3 MB file fails the check.
			freeSpace = this.getRemoteObj().getFreeSpace(location.trim()) * 1024L;
		}
		catch (Exception e) {
			LoggingUtil.message(msgLogger, CLASSNAME, method, Level.ERROR, "NAD0256E", this.getHostname(), e);
			return free;
		}

		File file = new File(fileName);
		long fileLength = 0l;
		if(file.exists() && file.isFile()) {
			fileLength = file.length();
		}
		if(fileLength > freeSpace) {
			LoggingUtil.message(msgLogger, CLASSNAME, method, Level.ERROR, "NAD0255E", new String[]{fileName.trim(), this.getHostname(), location.trim()});
			free = false;
		}
		
		LoggingUtil.exit(traceLogger, CLASSNAME, method);
		
		return free;
	}
	
	/**
	 * Get the remote machine's time.
	 *
	 * @param strInstallLoc full location to the install directory
	 *
	 * @return the return value is the time, 
	 * If null is returned, that means the method failed.
	 * @throws Exception
	 */
	public String getTime(String strInstallLoc) throws Exception {
		String method = "getTime";
		LoggingUtil.entry(traceLogger, CLASSNAME, method, strInstallLoc);
		
		String strTime = null;
		String strMethod = "getTime";
		ExecResult execResult;

		if (strInstallLoc == null || strInstallLoc.trim().length() == 0) {
			return null;
		}

		// Runs the agent with -getTime and returns its stdout as it is, trailing line break
		// included. A non-zero exit is traced and gives null.
		String strCommand = strInstallLoc + getSeparator() + "agent" + getSeparator() + "bin" + getSeparator() + "Agent";
		try {
			if (this.getRemoteObj().getOS().isCYGWIN() && this.getRemoteObj() instanceof SSHProtocol) {
				strCommand = this.convertToCygwinPath(strCommand);
			}
			strCommand = "\"" + strCommand + "\"";
			execResult = this.exec(strCommand, "-getTime", (byte) 1, (byte) 31);

			if (execResult.sReturnValue == 0)
			{			
				if (execResult.strStdout != null)				
				{
				}
				strTime = execResult.strStdout.toString();
			} else {
				LoggingUtil.text(traceLogger, CLASSNAME, method, Level.DEBUG_MAX, "getTime failed with code: " + execResult.sReturnValue + ", output: " + execResult.strStdout + " error: " + execResult.strStderr);
			}
		} catch (Exception e) {
			LoggingUtil.message(msgLogger, CLASSNAME, method, Level.ERROR, "NAD0006E", strMethod, e.toString());
			throw new Exception(e);
		}

		LoggingUtil.exit(traceLogger, CLASSNAME, method, strTime);
		return strTime;
	}
}
