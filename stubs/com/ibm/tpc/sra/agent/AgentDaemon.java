package com.ibm.tpc.sra.agent;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.InputStream;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.file.Files;
import java.nio.file.attribute.PosixFilePermission;
import java.util.HashSet;
import java.util.Set;

/**
 * Stand-in for the daemon of the Storage Resource Agent on a managed computer (comm type 1):
 * this machine plays the managed computer. It takes the calls that the data server's
 * CommAdapter sends (an Object[] of the call name and its arguments) and carries them out here:
 * commands run in a shell, files are read and written in this file system. A command line that
 * starts with an option is the agent program's own job (probe and the like); the stand-in has no
 * agent program and answers it done. It is installed in the folder it is started in.
 *
 *     java -cp ... com.ibm.tpc.sra.agent.AgentDaemon [port]      (default 9510)
 */
public class AgentDaemon implements Runnable
{
	public static final String VERSION = "5.2.0";

	private final ServerSocket listener;

	public AgentDaemon(int port) throws Exception
	{
		listener = new ServerSocket(port);
	}

	public int getPort()
	{
		return listener.getLocalPort();
	}

	public static void main(String[] args) throws Exception
	{
		AgentDaemon daemon = new AgentDaemon(args.length > 0 ? Integer.parseInt(args[0]) : 9510);
		System.out.println("Agent daemon listening on port " + daemon.getPort());
		daemon.run();
	}

	public void run()
	{
		while (!listener.isClosed()) {
			try {
				final Socket socket = listener.accept();
				Thread t = new Thread(new Runnable() {
					public void run() {
						serve(socket);
					}
				}, "AgentDaemonConnection");
				t.setDaemon(true);
				t.start();
			} catch (Exception e) {
				return;
			}
		}
	}

	public void stop()
	{
		try {
			listener.close();
		} catch (Exception e) {
		}
	}

	private void serve(Socket socket)
	{
		try {
			ObjectOutputStream out = new ObjectOutputStream(socket.getOutputStream());
			out.flush();
			ObjectInputStream in = new ObjectInputStream(socket.getInputStream());
			while (true) {
				Object[] call = (Object[]) in.readObject();
				Object answer;
				try {
					answer = answer(call);
				} catch (Exception e) {
					answer = e;
				}
				out.writeObject(answer);
				out.flush();
				out.reset();
			}
		} catch (Exception e) {
			// the data server closed the connection
		} finally {
			try {
				socket.close();
			} catch (Exception e) {
			}
		}
	}

	private Object answer(Object[] call) throws Exception
	{
		String name = (String) call[0];
		if (name.equals("osInfo"))
			return new String[] { System.getProperty("os.name"), System.getProperty("os.version"),
				System.getProperty("os.arch") };
		if (name.equals("exec"))
			return exec(call[1] == null ? (String) call[2]
				: call[2] == null ? (String) call[1] : call[1] + " " + call[2]);
		if (name.equals("chmod")) {
			int mode = Integer.parseInt((String) call[2], 8);
			Set<PosixFilePermission> perms = new HashSet<PosixFilePermission>();
			PosixFilePermission[] all = PosixFilePermission.values(); // OWNER_READ ... OTHERS_EXECUTE
			for (int i = 0; i < 9; i++)
				if ((mode & (0400 >> i)) != 0)
					perms.add(all[i]);
			Files.setPosixFilePermissions(new File((String) call[1]).toPath(), perms);
			return Boolean.TRUE;
		}
		if (name.equals("createDir")) {
			File dir = new File((String) call[1]);
			return Boolean.valueOf(dir.isDirectory() || dir.mkdirs());
		}
		if (name.equals("exists"))
			return Boolean.valueOf(new File((String) call[1]).exists());
		if (name.equals("getFile")) {
			File file = new File((String) call[1]);
			return file.isFile() ? Files.readAllBytes(file.toPath()) : null;
		}
		if (name.equals("putFile")) {
			Files.write(new File((String) call[2]).toPath(), (byte[]) call[1]);
			return Boolean.TRUE;
		}
		if (name.equals("deleteFile"))
			return Boolean.valueOf(new File((String) call[1]).delete());
		if (name.equals("isEmpty")) {
			String[] entries = new File((String) call[1]).list();
			return Boolean.valueOf(entries == null || entries.length == 0);
		}
		if (name.equals("getInstallLoc"))
			return new File(System.getProperty("user.dir")).getAbsolutePath() + File.separator;
		if (name.equals("getWindowsProgramDir"))
			return System.getenv("ProgramFiles");
		if (name.equals("getVersion"))
			return VERSION;
		if (name.equals("stop")) {
			stop();
			return Boolean.TRUE;
		}
		throw new Exception("Unknown call " + name);
	}

	/** Runs a command line in the shell: { return code, stdout, stderr }. */
	private Object[] exec(String commandLine) throws Exception
	{
		if (commandLine.trim().startsWith("-"))
			return new Object[] { Short.valueOf((short) 0), new byte[0], new byte[0] };
		boolean windows = System.getProperty("os.name").startsWith("Windows");
		Process p = new ProcessBuilder(windows ? new String[] { "cmd", "/c", commandLine }
			: new String[] { "sh", "-c", commandLine }).start();
		p.getOutputStream().close();
		final Process proc = p;
		final byte[][] err = new byte[1][];
		Thread errReader = new Thread(new Runnable() {
			public void run() {
				try {
					err[0] = readAll(proc.getErrorStream());
				} catch (Exception e) {
					err[0] = new byte[0];
				}
			}
		});
		errReader.start();
		byte[] out = readAll(p.getInputStream());
		errReader.join();
		return new Object[] { Short.valueOf((short) p.waitFor()), out, err[0] };
	}

	private static byte[] readAll(InputStream in) throws Exception
	{
		ByteArrayOutputStream buf = new ByteArrayOutputStream();
		byte[] b = new byte[4096];
		int n;
		while ((n = in.read(b)) > 0)
			buf.write(b, 0, n);
		return buf.toByteArray();
	}
}
