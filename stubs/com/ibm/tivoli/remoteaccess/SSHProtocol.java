/*
 * Stand-in for the remote-access toolkit (RXA, not served by any package registry): the SSH
 * protocol, handed on to JSch. Password or private-key login; the port is 22 unless the system
 * property ssh.port says otherwise. Files are copied over SFTP.
 */
package com.ibm.tivoli.remoteaccess;

import com.jcraft.jsch.ChannelExec;
import com.jcraft.jsch.ChannelSftp;
import com.jcraft.jsch.JSch;
import com.jcraft.jsch.JSchException;
import com.jcraft.jsch.Session;
import com.jcraft.jsch.SftpException;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.net.ConnectException;
import java.nio.charset.StandardCharsets;

public class SSHProtocol extends RemoteAccess {
    private final String user;
    private final byte[] password;
    private final File key;
    private final byte[] passphrase;
    private Session session;

    public SSHProtocol(String user, byte[] password) {
        this.user = user;
        this.password = password;
        this.key = null;
        this.passphrase = null;
    }

    public SSHProtocol(File key, String user, byte[] passphrase) {
        this.user = user;
        this.password = null;
        this.key = key;
        this.passphrase = passphrase;
    }

    /** A restricted shell runs the device's own commands only; the stand-in needs nothing for it. */
    public void setAllowRestrictedShellMode(boolean allow) {
    }

    @Override
    public void beginSession(String host) throws IOException {
        try {
            JSch jsch = new JSch();
            if (key != null) {
                jsch.addIdentity(key.getPath(), passphrase);
            }
            session = jsch.getSession(user, host, Integer.getInteger("ssh.port", 22).intValue());
            if (password != null) {
                session.setPassword(password);
            }
            session.setConfig("StrictHostKeyChecking", "no");
            session.connect(timeout);
        } catch (JSchException e) {
            session = null;
            if (e.getCause() instanceof IOException) {
                ConnectException ce = new ConnectException(e.getMessage());
                ce.initCause(e);
                throw ce;
            }
            throw new RemoteAccessAuthException(e.getMessage(), e);
        }
    }

    @Override
    public void endSession() {
        if (session != null) {
            session.disconnect();
        }
        session = null;
    }

    @Override
    public boolean inSession() {
        return session != null && session.isConnected();
    }

    @Override
    public ProgramOutput run(String command) throws IOException {
        if (!inSession()) {
            throw new IOException("No session");
        }
        ChannelExec channel = null;
        try {
            channel = (ChannelExec) session.openChannel("exec");
            channel.setCommand(command);
            ByteArrayOutputStream err = new ByteArrayOutputStream();
            channel.setErrStream(err);
            InputStream in = channel.getInputStream();
            channel.connect(timeout);
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            in.transferTo(out);
            while (!channel.isClosed()) {
                Thread.sleep(10);
            }
            return new ProgramOutput(channel.getExitStatus(), out.toByteArray(), err.toByteArray());
        } catch (JSchException e) {
            throw new IOException(e.getMessage(), e);
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
            throw new IOException("Interrupted", e);
        } finally {
            if (channel != null) {
                channel.disconnect();
            }
        }
    }

    /** Runs the command; its output is read through the returned process. */
    public RemoteProcess exec(String command) throws IOException {
        return new RemoteProcess(run(command));
    }

    private ChannelSftp sftp() throws IOException {
        try {
            ChannelSftp c = (ChannelSftp) session.openChannel("sftp");
            c.connect(timeout);
            return c;
        } catch (JSchException e) {
            throw new IOException(e.getMessage(), e);
        }
    }

    @Override
    public void putFile(File file, String remoteDir) throws IOException {
        ChannelSftp c = sftp();
        try {
            c.put(file.getPath(), remoteDir + "/" + file.getName());
        } catch (SftpException e) {
            throw new IOException(e.getMessage(), e);
        } finally {
            c.disconnect();
        }
    }

    @Override
    public void getFile(String remoteFile, String localFile) throws IOException {
        ChannelSftp c = sftp();
        try {
            c.get(remoteFile, localFile);
        } catch (SftpException e) {
            throw new IOException(e.getMessage(), e);
        } finally {
            c.disconnect();
        }
    }
}
