/*
 * Stand-in for the remote-access toolkit (RXA, not served by any package registry): the exit code and output of a finished remote command.
 */
package com.ibm.tivoli.remoteaccess;

import java.nio.charset.StandardCharsets;

public class ProgramOutput {
    private final int returnCode;
    private final byte[] stdout;
    private final byte[] stderr;

    ProgramOutput(int returnCode, byte[] stdout, byte[] stderr) {
        this.returnCode = returnCode;
        this.stdout = stdout;
        this.stderr = stderr;
    }

    public int getReturnCode() {
        return returnCode;
    }

    public String getStdout() {
        return new String(stdout, StandardCharsets.UTF_8);
    }

    public String getStderr() {
        return new String(stderr, StandardCharsets.UTF_8);
    }

    public byte[] getStdoutBytes() {
        return stdout;
    }

    public byte[] getStderrBytes() {
        return stderr;
    }
}
