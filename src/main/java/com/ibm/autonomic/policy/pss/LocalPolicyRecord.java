/*
 * Turns one policy record into a byte block and reads it back. The block holds the file name as a
 * length-prefixed modified UTF-8 string, then the length of the PolicyInfo bytes as a 4-byte int,
 * then those bytes. The byte[] constructor reads the fields in the same order that toByteArray
 * writes them. Any IOException on either side is rethrown as a PolicyStorageException with code 1
 * and key IO_ERROR.
 */
package com.ibm.autonomic.policy.pss;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;

/**
 * One block of acpmpolicy.ini: the info of a policy or template and the name of the file, under
 * STORAGE_LOCATION, that holds its document.
 */
class LocalPolicyRecord {

    private final PolicyInfo policyInfo;
    private final String fileName;

    LocalPolicyRecord(PolicyInfo policyInfo, String fileName) {
        this.policyInfo = policyInfo;
        this.fileName = fileName;
    }

    /** Reads the block data written by toByteArray. */
    LocalPolicyRecord(byte[] data) throws PolicyStorageException {
        try {
            DataInputStream in = new DataInputStream(new ByteArrayInputStream(data));
            fileName = in.readUTF();
            // The int prefix sizes the buffer for the info bytes; a 5-byte name and 10-byte info
            // make a block of 2+5+4+10 = 21 bytes.
            byte[] info = new byte[in.readInt()];
            // If fewer bytes remain than the prefix says, readFully throws EOFException, which
            // becomes IO_ERROR.
            in.readFully(info);
            policyInfo = new PolicyInfo(info);
        } catch (IOException e) {
            throw new PolicyStorageException(1, "IO_ERROR", e);
        }
    }

    byte[] toByteArray() throws PolicyStorageException {
        try {
            ByteArrayOutputStream bytes = new ByteArrayOutputStream();
            DataOutputStream out = new DataOutputStream(bytes);
            // writeUTF throws an IOException if the encoded name exceeds 65535 bytes.
            out.writeUTF(fileName);
            byte[] info = policyInfo.toByteArray();
            out.writeInt(info.length);
            out.write(info);
            out.flush();
            return bytes.toByteArray();
        } catch (IOException e) {
            throw new PolicyStorageException(1, "IO_ERROR", e);
        }
    }

    PolicyInfo getPolicyInfo() {
        return policyInfo;
    }

    String getFileName() {
        return fileName;
    }

    String toFormattedString() {
        return "File name: " + fileName + "\n" + policyInfo.toFormattedString();
    }
}
