package com.ibm.csm.common.results;

import java.util.Date;

/**
 * Stand-in (replication server API): the result of a replication server command, with its
 * message key, inserts and time.
 */
public class CmdResult implements java.io.Serializable {

    private static final long serialVersionUID = 1L;

    private final boolean successful;
    private final String msgKey;
    private final String[] inserts;
    private final Date baseDate = new Date();

    public CmdResult(boolean successful, String msgKey, String[] inserts) {
        this.successful = successful;
        this.msgKey = msgKey;
        this.inserts = inserts;
    }

    public boolean isSuccessful() {
        return successful;
    }

    public String getMsgKey() {
        return msgKey;
    }

    public String[] getInserts() {
        return inserts;
    }

    public Date getBaseDate() {
        return baseDate;
    }
}
