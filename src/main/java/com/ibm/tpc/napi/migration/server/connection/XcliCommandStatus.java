/*
 * Holds a numeric status with its text and shows both in toString as the class name followed by
 * the bracketed field values.
 */
package com.ibm.tpc.napi.migration.server.connection;

final class XcliCommandStatus {

    final int    status;
    final String statusStr;

    /**
     * Constructor.
     */
    XcliCommandStatus(int status, String statusStr) {

        this.status    = status;
        this.statusStr = statusStr;
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public String toString() {
        // The class name is copied into the result, so status 3 with text "ok" ends in "[status =
        // 3, statusStr = ok]".
        StringBuffer linePrefix = new StringBuffer(XcliCommandStatus.class.getName()).append("[");

        StringBuffer buffer = new StringBuffer(linePrefix);

        buffer.append("status = ").append(status)
            .append(", statusStr = ").append(statusStr).append("]");

        return buffer.toString();
    }
}
