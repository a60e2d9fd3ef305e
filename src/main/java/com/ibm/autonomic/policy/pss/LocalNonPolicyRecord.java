/*
 * Encodes the index entry of one non-policy object as a byte block and back. toByteArray writes
 * the type, the scope and the data file name with writeUTF. The byte[] constructor reads them in
 * the same order into a handle and a file name. A block that ends early, or a string whose encoded
 * form exceeds 65535 bytes, surfaces as PolicyStorageException IO_ERROR.
 */
package com.ibm.autonomic.policy.pss;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;

/**
 * One block of acpmnonpolicy.ini: the type and scope of a non-policy object and the name of the
 * file, under STORAGE_LOCATION, that holds its data.
 */
class LocalNonPolicyRecord {

    private final NonPolicyObjectHandle handle;
    private final String fileName;

    LocalNonPolicyRecord(NonPolicyObjectHandle handle, String fileName) {
        this.handle = handle;
        this.fileName = fileName;
    }

    /** Reads the block data written by toByteArray. */
    LocalNonPolicyRecord(byte[] data) throws PolicyStorageException {
        try {
            DataInputStream in = new DataInputStream(new ByteArrayInputStream(data));
            String type = in.readUTF();
            String scope = in.readUTF();
            fileName = in.readUTF();
            handle = new NonPolicyObjectHandle(type, scope);
        } catch (IOException e) {
            throw new PolicyStorageException(1, "IO_ERROR", e);
        }
    }

    byte[] toByteArray() throws PolicyStorageException {
        try {
            ByteArrayOutputStream bytes = new ByteArrayOutputStream();
            DataOutputStream out = new DataOutputStream(bytes);
            out.writeUTF(handle.getType());
            out.writeUTF(handle.getScope());
            out.writeUTF(fileName);
            out.flush();
            return bytes.toByteArray();
        } catch (IOException e) {
            throw new PolicyStorageException(1, "IO_ERROR", e);
        }
    }

    NonPolicyObjectHandle getHandle() {
        return handle;
    }

    String getFileName() {
        return fileName;
    }

    String toFormattedString() {
        // Multi-line display text with one labelled line per field.
        return "Type: " + handle.getType() + "\nScope: " + handle.getScope() + "\nFile name: " + fileName;
    }
}
