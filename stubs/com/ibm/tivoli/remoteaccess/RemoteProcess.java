/*
 * Stand-in for the remote-access toolkit (RXA, not served by any package registry): a command started on the remote computer, read through its streams.
 */
package com.ibm.tivoli.remoteaccess;

import java.io.ByteArrayInputStream;
import java.io.InputStream;

public class RemoteProcess {
    private final ProgramOutput output;

    RemoteProcess(ProgramOutput output) {
        this.output = output;
    }

    public InputStream getInputStream() {
        return new ByteArrayInputStream(output.getStdoutBytes());
    }

    public InputStream getErrorStream() {
        return new ByteArrayInputStream(output.getStderrBytes());
    }

    /**
     * Returns at once here, unlike RXA, whose waitFor blocks until the remote command exits.
     */
    public int waitFor() {
        return output.getReturnCode();
    }

    public int exitValue() {
        return output.getReturnCode();
    }
}
