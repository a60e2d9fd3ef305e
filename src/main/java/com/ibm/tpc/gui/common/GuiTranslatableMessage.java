/*
 * Holds a message id with either resource keys or one insert text. getMessage resolves the texts
 * at call time, so the same object renders in whichever locale is current where it is read.
 */
package com.ibm.tpc.gui.common;

import java.io.Serializable;

import com.syrerio.itsrm.xmsg.MessageLog;

/**
 * A message sent to the GUI by id, translated where it is shown: the message with the texts of
 * its keyed inserts, or with a plain insert text.
 */
public class GuiTranslatableMessage implements Serializable {

    private static final long serialVersionUID = 1L;

    private final String msgId;
    private final String[] keys;
    private String insertText;

    public GuiTranslatableMessage(String msgId, String... keys) {
        this.msgId = msgId;
        this.keys = keys;
    }

    public void setInsertText(String insertText) {
        this.insertText = insertText;
    }

    public String getMsgId() {
        return msgId;
    }

    /** The text in the current locale. */
    public String getMessage() {
        // A set insert text wins over the keys, which are then ignored. With null keys the message
        // gets an empty insert array.
        if (insertText != null)
            return MessageLog.getMessageNoTS(msgId, insertText);
        Object[] texts = new Object[keys == null ? 0 : keys.length];
        for (int i = 0; i < texts.length; i++)
            texts[i] = MessageLog.getMessageNoID(keys[i]);
        return MessageLog.getMessageNoTS(msgId, texts);
    }
}
