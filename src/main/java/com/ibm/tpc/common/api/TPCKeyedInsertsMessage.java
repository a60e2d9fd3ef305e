/*
 * Builds its text in two steps: each insert is looked up as a message id of its own, then those
 * texts fill the stem message.
 */
package com.ibm.tpc.common.api;

import com.syrerio.itsrm.xmsg.MessageLog;

/**
 * A message whose inserts are message ids themselves: the stem message with the text of each
 * keyed insert.
 */
public class TPCKeyedInsertsMessage extends TPCMessage {

    private static final long serialVersionUID = 1L;

    public TPCKeyedInsertsMessage(String stem, String... keys) {
        super(stem, keys);
    }

    public String getLocalizedMessage() {
        String[] keys = getMsgInserts();
        // A null insert array gives zero texts, so the stem is formatted with no inserts.
        Object[] texts = new Object[keys == null ? 0 : keys.length];
        for (int i = 0; i < texts.length; i++)
            texts[i] = MessageLog.getMessageNoID(keys[i]);
        return MessageLog.getMessageNoTS(getMsgId(), texts);
    }
}
