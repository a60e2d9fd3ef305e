/*
 * Stand-in for the remote-access toolkit (RXA, not served by any package registry): a session to a
 * remote computer. The file and system queries are answered by running the usual Unix commands
 * through run(); a protocol subclass opens the session and runs the commands.
 */
package com.ibm.tivoli.remoteaccess;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

public abstract class RemoteAccess {
    protected int timeout = 60000;
    private OSInfo os;

    public void setTimeout(int timeout) {
        this.timeout = timeout;
    }

    /**
     * Sets the same field as setTimeout in this stub, whereas RXA keeps the internal run timeout
     * apart from the session timeout.
     */
    public void setInternalRunTimeout(int timeout) {
        this.timeout = timeout;
    }

    public abstract void beginSession(String host) throws IOException;

    public abstract void endSession();

    public abstract boolean inSession();

    public abstract ProgramOutput run(String command) throws IOException;

    public abstract void putFile(File file, String remoteDir) throws IOException;

    public abstract void getFile(String remoteFile, String localFile) throws IOException;

    public void putFile(String file, String remoteDir) throws IOException {
        putFile(new File(file), remoteDir);
    }

    /** Copies the zip file over and unpacks it in the remote folder. */
    public void putZIPFile(String zipFile, String remoteDir) throws IOException {
        putFile(zipFile, remoteDir);
        check(run("cd " + quote(remoteDir) + " && unzip -o " + quote(new File(zipFile).getName())));
    }

    protected static String quote(String s) {
        return "'" + s.replace("'", "'\\''") + "'";
    }

    private static String check(ProgramOutput po) throws IOException {
        if (po.getReturnCode() != 0) {
            throw new IOException(po.getStderr().trim());
        }
        return po.getStdout();
    }

    public OSInfo getOS() throws IOException {
        if (os == null) {
            String[] u = check(run("uname -s; uname -r; uname -m")).split("\n");
            os = new OSInfo(u[0].trim(), u.length > 1 ? u[1].trim() : "", u.length > 2 ? u[2].trim() : "");
        }
        return os;
    }

    public boolean exists(String path) throws IOException {
        return run("test -e " + quote(path)).getReturnCode() == 0;
    }

    public void rm(String path, boolean recursive, boolean force) throws IOException {
        check(run("rm " + (recursive ? "-r " : "") + (force ? "-f " : "") + quote(path)));
    }

    public void mkDirs(String path) throws IOException {
        check(run("mkdir -p " + quote(path)));
    }

    public String mkRandomDirectory(String parent) throws IOException {
        return check(run("mktemp -d " + quote(parent + "/rxaXXXXXX"))).trim();
    }

    public void chmod(String path, String mode) throws IOException {
        check(run("chmod " + mode + " " + quote(path)));
    }

    /**
     * Always /tmp in this stub, without asking the remote computer, unlike RXA, which reports the
     * target's own temporary folder.
     */
    public String getTempDir() throws IOException {
        return "/tmp";
    }

    public FileInfo[] listFiles(String dir) throws IOException {
        ProgramOutput po = run("ls -a " + quote(dir));
        if (po.getReturnCode() != 0) {
            throw new FileNotFoundException(dir);
        }
        List<FileInfo> files = new ArrayList<FileInfo>();
        for (String name : po.getStdout().split("\n")) {
            if (name.length() > 0) {
                files.add(new FileInfo(name));
            }
        }
        return files.toArray(new FileInfo[0]);
    }

    /** Free space of the folder's file system, in KB. */
    public long getFreeSpace(String dir) throws IOException {
        String[] lines = check(run("df -Pk " + quote(dir))).split("\n");
        return Long.parseLong(lines[lines.length - 1].trim().split("\\s+")[3]);
    }

    public RemoteTimeZone getTimeZone() throws IOException {
        String[] tz = check(run("date +%Z; cat /etc/timezone 2>/dev/null || echo")).split("\n");
        return new RemoteTimeZone(tz.length > 1 && tz[1].trim().length() > 0 ? tz[1].trim() : null, tz[0].trim());
    }

    public Processor[] getProcessor() throws IOException {
        int count = Integer.parseInt(check(run("getconf _NPROCESSORS_ONLN")).trim());
        String mhz = run("awk -F: '/cpu MHz/ {print int($2); exit}' /proc/cpuinfo").getStdout().trim();
        Processor[] p = new Processor[count];
        for (int i = 0; i < count; i++) {
            p[i] = new Processor(mhz.isEmpty() ? 0 : Integer.parseInt(mhz));
        }
        return p;
    }

    public ProcessorArchEnum getProcessorFamily() throws IOException {
        String m = check(run("uname -m")).trim();
        return m.matches("i.86") ? ProcessorArchEnum.x86 : m.equals("x86_64") ? ProcessorArchEnum.amd64
                : m.startsWith("ppc") || m.startsWith("power") ? ProcessorArchEnum.powerpc : m.startsWith("s390") ? ProcessorArchEnum.s390
                : m.equals("ia64") ? ProcessorArchEnum.itanium : ProcessorArchEnum.other;
    }

    /** In bytes. */
    public long getPhysicalMemory() throws IOException {
        String kb = run("awk '/MemTotal/ {print $2}' /proc/meminfo").getStdout().trim();
        return kb.isEmpty() ? 0 : Long.parseLong(kb) * 1024;
    }

    public boolean isPrivilegedLogin(String unused) throws IOException {
        return check(run("id -u")).trim().equals("0");
    }
}
