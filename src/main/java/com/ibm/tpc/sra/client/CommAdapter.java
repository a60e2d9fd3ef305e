/*
 * Talks to an agent daemon over one socket with Java object streams. connect opens the socket,
 * sets up the streams and asks the daemon for its OS, filling NAOSInfo and choosing the path
 * separator. Every remote method then goes through call, which sends a name-and-arguments array
 * and waits for one answer. connect must succeed first, and after disconnect every call fails
 * until connect runs again; the static helpers only convert local files and bytes.
 */
package com.ibm.tpc.sra.client;

import java.io.File;
import java.io.FileOutputStream;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.net.InetSocketAddress;
import java.net.Socket;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

/**
 * The connection to the daemon of a native agent (comm type 1): each call is sent to the daemon
 * on the agent's listener port as its name and arguments, and the daemon answers with the
 * result, or with the exception it met. The files named are the agent computer's.
 */
public class CommAdapter
{
	private final String hostname;
	private final int port;
	/**
	 * Serves as both connect and read timeout, so a daemon that never answers makes call fail
	 * after this many milliseconds.
	 */
	private final int timeout;
	private Socket socket;
	private ObjectOutputStream out;
	private ObjectInputStream in;
	/**
	 * Slash until connect learns the OS; putFile joins remote paths with it.
	 */
	private char separator = '/';
	private NAOSInfo naos = new NAOSInfo();

	/**
	 * @param timeout connection and read timeout in milliseconds
	 */
	public CommAdapter(String hostname, int port, int timeout)
	{
		this.hostname = hostname;
		this.port = port;
		this.timeout = timeout;
	}

	/** @return 0 when connected, -1 when the daemon cannot be reached */
	public int connect()
	{
		try {
			socket = new Socket();
			socket.connect(new InetSocketAddress(hostname, port), timeout);
			socket.setSoTimeout(timeout);
			out = new ObjectOutputStream(socket.getOutputStream());
			// The output header is flushed before the input stream is made because
			// ObjectInputStream's constructor blocks until the peer's header arrives; otherwise
			// both ends could wait on each other.
			out.flush();
			in = new ObjectInputStream(socket.getInputStream());
			// The answer holds OS name, OS version and processor type, in that order.
			String[] os = (String[]) call("osInfo");
			naos.md.strOS = os[0];
			naos.md.strOSVersion = os[1];
			naos.md.strProcessorType = os[2];
			naos.setVersionString(os[1]);
			naos.setWindows(os[0].startsWith("Windows"));
			naos.setLinux(os[0].startsWith("Linux"));
			naos.md.osType = (short) (naos.isWindows() ? 5 : naos.isLinux() ? 1 : 0);
			separator = naos.isWindows() ? '\\' : '/';
			return 0;
		} catch (Exception e) {
			// Any failure, including an osInfo answer of the wrong shape, closes the socket and
			// gives -1.
			disconnect();
			return -1;
		}
	}

	public boolean isConnected()
	{
		return socket != null && socket.isConnected() && !socket.isClosed();
	}

	public boolean disconnect()
	{
		try {
			if (socket != null)
				socket.close();
		} catch (Exception e) {
		}
		// The streams are kept, but with socket null isConnected is false, so call refuses until
		// connect makes new ones; the result is always true.
		socket = null;
		return true;
	}

	/** Sends one call and returns the daemon's answer; an exception it met is thrown here. */
	private synchronized Object call(String name, Object... args) throws Exception
	{
		// Synchronized so one request and its answer use the shared streams at a time; no open
		// socket fails with NAD0055E and the host name.
		if (!isConnected())
			throw new Exception("NAD0055E " + hostname);
		Object[] message = new Object[args.length + 1];
		message[0] = name;
		System.arraycopy(args, 0, message, 1, args.length);
		out.writeObject(message);
		out.flush();
		// Reset drops the stream's memory of objects already sent, so a later call resends an
		// object in full instead of a back-reference to its old state.
		out.reset();
		Object answer = in.readObject();
		if (answer instanceof Exception)
			throw (Exception) answer;
		return answer;
	}

	/** Runs cmd with parms on the agent computer; with no cmd, parms is the command line. */
	public ExecResult exec(String cmd, String parms) throws Exception
	{
		Object[] answer = (Object[]) call("exec", cmd, parms);
		ExecResult result = new ExecResult();
		// The answer array holds exit code, stdout bytes and stderr bytes; the strings decode
		// those bytes in the platform default charset.
		result.sReturnValue = ((Number) answer[0]).shortValue();
		result.byteStdout = (byte[]) answer[1];
		result.byteStderr = (byte[]) answer[2];
		result.strStdout = new StringBuffer(new String(result.byteStdout));
		result.strStderr = new StringBuffer(new String(result.byteStderr));
		return result;
	}

	public boolean chmod(String fileName, String mode) throws Exception
	{
		return ((Boolean) call("chmod", fileName, mode)).booleanValue();
	}

	public boolean createDir(String directory) throws Exception
	{
		return ((Boolean) call("createDir", directory)).booleanValue();
	}

	public boolean exists(String pathName) throws Exception
	{
		return ((Boolean) call("exists", pathName)).booleanValue();
	}

	/** Copies a file of the agent computer to localFile; false when the agent has no such file. */
	public boolean getFile(String strInstallLoc, String filename, String localFile) throws Exception
	{
		byte[] data = (byte[]) call("getFile", filename);
		// A null answer means the agent has no such file, and no local file is written.
		if (data == null)
			return false;
		FileOutputStream fos = new FileOutputStream(localFile);
		try {
			fos.write(data);
		} finally {
			fos.close();
		}
		return true;
	}

	/** Copies the local file into the agent computer's directory remotePath. */
	public boolean putFile(String localFile, String remotePath) throws Exception
	{
		// The whole local file is read into memory; its name goes under remotePath, e.g. C:\temp
		// and /x/a.txt give C:\temp\a.txt on a Windows agent.
		File file = new File(localFile);
		return ((Boolean) call("putFile", Files.readAllBytes(file.toPath()),
			remotePath + separator + file.getName())).booleanValue();
	}

	public boolean deleteFile(String fileName) throws Exception
	{
		return ((Boolean) call("deleteFile", fileName)).booleanValue();
	}

	public boolean isEmpty(String dirName) throws Exception
	{
		return ((Boolean) call("isEmpty", dirName)).booleanValue();
	}

	/** The folder of the agent daemon's installation, ending with the separator. */
	public String getInstallLoc() throws Exception
	{
		return (String) call("getInstallLoc");
	}

	public String getWindowsProgramDir() throws Exception
	{
		return (String) call("getWindowsProgramDir");
	}

	/** The version the agent installed at strInstallLoc reports. */
	public String getVersion(String strInstallLoc) throws Exception
	{
		return (String) call("getVersion", strInstallLoc);
	}

	public boolean stop(String strInstallLoc) throws Exception
	{
		return ((Boolean) call("stop", strInstallLoc)).booleanValue();
	}

	public NAOSInfo getNAOsInfo()
	{
		return naos;
	}

	public char getSeparator()
	{
		return separator;
	}

	public void setSeparator(char separator)
	{
		this.separator = separator;
	}

	/** Writes the text of a UCS-2 (UTF-16) file to outFile in the platform encoding. */
	public static boolean convertFileFromUCS(String ucsFile, String outFile)
	{
		try {
			// UTF_16 decoding follows a byte-order mark when present and reads big-endian
			// otherwise; any failure returns false.
			String text = new String(Files.readAllBytes(new File(ucsFile).toPath()), StandardCharsets.UTF_16);
			Files.write(new File(outFile).toPath(), text.getBytes());
			return true;
		} catch (Exception e) {
			return false;
		}
	}

	/** Writes the text of a file in the platform encoding to ucsFile as UCS-2 (UTF-16). */
	public static boolean convertFileToUCS(String inFile, String ucsFile)
	{
		try {
			String text = new String(Files.readAllBytes(new File(inFile).toPath()));
			// UTF_16 encoding writes a big-endian byte-order mark first.
			Files.write(new File(ucsFile).toPath(), text.getBytes(StandardCharsets.UTF_16));
			return true;
		} catch (Exception e) {
			return false;
		}
	}

	/** The text of the first length bytes of a UTF-8 string. */
	public static String getStringFromUTFString(byte[] bytes, int length)
	{
		if (bytes == null)
			return null;
		// length is capped at the array's size, e.g. 4 bytes with length 10 decode all 4.
		return new String(bytes, 0, Math.min(length, bytes.length), StandardCharsets.UTF_8);
	}
}
