/*
 * Serializes the record of one deploy/undeploy operation for a scope to a byte block and back.
 * toByteArray writes the scope with writeUTF and the timestamp as a long. It then writes a count
 * followed by length-prefixed handle bytes for the deployed handles, and the same again for the
 * undeployed ones. The byte[] constructor reads the same fields in the same order, so the two must
 * change together. Handle bytes come from the handles' own toByteArray and byte[] constructors,
 * and any IOException surfaces as PolicyStorageException IO_ERROR.
 */
package com.ibm.autonomic.policy.pss;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.util.Date;

/**
 * One block of acpmdeploypolicy.ini: the policies of one scope deployed and undeployed by one
 * deploy/undeploy operation, and the time of that operation.
 */
class LocalDeployRecord {

    private final String scope;
    /**
     * Milliseconds since the epoch, as java.util.Date counts them in toFormattedString.
     */
    private final long timestamp;
    private final PolicyHandle[] deployedPolicies;
    private final AnyVersionPolicyHandle[] undeployedPolicies;

    LocalDeployRecord(String scope, long timestamp, PolicyHandle[] deployed, AnyVersionPolicyHandle[] undeployed) {
        this.scope = scope;
        this.timestamp = timestamp;
        this.deployedPolicies = deployed;
        this.undeployedPolicies = undeployed;
    }

    /** Reads the block data written by toByteArray. */
    LocalDeployRecord(byte[] data) throws PolicyStorageException {
        try {
            DataInputStream in = new DataInputStream(new ByteArrayInputStream(data));
            scope = in.readUTF();
            timestamp = in.readLong();
            // The count written before each list sizes the array; each handle is then read as an
            // int length and that many bytes.
            deployedPolicies = new PolicyHandle[in.readInt()];
            for (int i = 0; i < deployedPolicies.length; i++) {
                deployedPolicies[i] = new PolicyHandle(readBytes(in));
            }
            undeployedPolicies = new AnyVersionPolicyHandle[in.readInt()];
            for (int i = 0; i < undeployedPolicies.length; i++) {
                undeployedPolicies[i] = new AnyVersionPolicyHandle(readBytes(in));
            }
        } catch (IOException e) {
            throw new PolicyStorageException(1, "IO_ERROR", e);
        }
    }

    private static byte[] readBytes(DataInputStream in) throws IOException {
        byte[] bytes = new byte[in.readInt()];
        // readFully throws EOFException when fewer bytes remain than the stated length, and that
        // becomes IO_ERROR.
        in.readFully(bytes);
        return bytes;
    }

    byte[] toByteArray() throws PolicyStorageException {
        try {
            ByteArrayOutputStream bytes = new ByteArrayOutputStream();
            DataOutputStream out = new DataOutputStream(bytes);
            // writeUTF takes two length bytes plus the modified UTF-8 form of the scope, and fails
            // above 65535 encoded bytes. For example, scope "s", one 10-byte deployed handle and
            // no undeployed ones give 3 + 8 + 4 + 14 + 4 = 33 bytes.
            out.writeUTF(scope);
            out.writeLong(timestamp);
            out.writeInt(deployedPolicies.length);
            for (int i = 0; i < deployedPolicies.length; i++) {
                byte[] handle = deployedPolicies[i].toByteArray();
                out.writeInt(handle.length);
                out.write(handle);
            }
            out.writeInt(undeployedPolicies.length);
            for (int i = 0; i < undeployedPolicies.length; i++) {
                byte[] handle = undeployedPolicies[i].toByteArray();
                out.writeInt(handle.length);
                out.write(handle);
            }
            out.flush();
            return bytes.toByteArray();
        } catch (IOException e) {
            throw new PolicyStorageException(1, "IO_ERROR", e);
        }
    }

    String getScope() {
        return scope;
    }

    long getTimestamp() {
        return timestamp;
    }

    /**
     * Returns the held array itself, so changes to it change this record.
     */
    PolicyHandle[] getDeployedPolicies() {
        return deployedPolicies;
    }

    AnyVersionPolicyHandle[] getUndeployedPolicies() {
        return undeployedPolicies;
    }

    /**
     * One labelled line for the scope and time and one per handle, using each handle's toString.
     */
    String toFormattedString() {
        StringBuffer sb = new StringBuffer();
        sb.append("Scope: ").append(scope).append("\nTime: ").append(new Date(timestamp));
        for (int i = 0; i < deployedPolicies.length; i++) {
            sb.append("\nDeployed: ").append(deployedPolicies[i]);
        }
        for (int i = 0; i < undeployedPolicies.length; i++) {
            sb.append("\nUndeployed: ").append(undeployedPolicies[i]);
        }
        return sb.toString();
    }
}
