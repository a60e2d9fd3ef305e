/*
 * Wraps the raw bytes of an SSH key file; the array is stored and returned as given, never copied.
 */
package com.ibm.tpc.common.api.napi;

import java.io.Serializable;

/**
 * An SSH key file's content.
 */
public class SSHKey implements Serializable {

    private static final long serialVersionUID = 1L;

    private final byte[] content;

    public SSHKey(byte[] content) {
        this.content = content;
    }

    public byte[] getContent() {
        return content;
    }
}
