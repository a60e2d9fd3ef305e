/*
 * Pairs a message id with its inserts and resolves the text from the message log each time
 * getLocalizedMessage is called.
 */
package com.ibm.tpc.common.api;

import java.io.Serializable;

import com.syrerio.itsrm.xmsg.MessageLog;

/**
 * A message id with its inserts; its text comes from the message catalogue.
 */
public class TPCMessage implements Serializable {

    private static final long serialVersionUID = 1L;

    private final String msgId;
    private final String[] msgInserts;

    public TPCMessage(String msgId, String[] msgInserts) {
        this.msgId = msgId;
        // Kept as given, not copied, so later changes to the caller's array show up in the text.
        this.msgInserts = msgInserts;
    }

    public String getMsgId() {
        return msgId;
    }

    public String[] getMsgInserts() {
        return msgInserts;
    }

    public String getLocalizedMessage() {
        return MessageLog.getMessageNoTS(msgId, (Object[]) msgInserts);
    }
}
