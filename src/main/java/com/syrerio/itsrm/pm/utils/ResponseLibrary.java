/*
 * Sets the status, error text and data on a Response in the forms the GUI reads: success sets
 * status 0 and the data, while error and setResponse set status 12. error chooses what to fill in
 * by the kind of object it is given. setResponse also logs the throwable with its stack under
 * SRV085400E and hands the client a GuiTranslatableMessage with that ID and the cause. text
 * produces the localized error text for both.
 */
package com.syrerio.itsrm.pm.utils;

import java.io.Serializable;

import com.ibm.tpc.common.api.TPCMessage;
import com.ibm.tpc.common.api.TPCRuntimeException;
import com.ibm.tpc.gui.common.GuiTranslatableMessage;
import com.syrerio.itsrm.request.Response;
import com.syrerio.itsrm.xmsg.MessageLog;

/**
 * Fills in the response of a GUI request: its data on success; on failure status 12 with the
 * error's text and, as data, the message the client shows.
 */
public class ResponseLibrary {

    public static void success(Response response, Serializable data) {
        response.status = 0;
        response.responseData = data;
    }

    /** A failure: a GuiTranslatableMessage is shown as is, anything else by its message. */
    public static void error(Response response, Object error) {
        response.status = 12;
        // A translatable message goes to the client as data and its text goes to errorMessage, so
        // the client can show it in its own language.
        if (error instanceof GuiTranslatableMessage) {
            response.responseData = (GuiTranslatableMessage) error;
            response.errorMessage = ((GuiTranslatableMessage) error).getMessage();
        } else if (error instanceof Throwable) {
            response.errorMessage = text((Throwable) error);
            response.setException((Throwable) error);
        } else {
            // Anything else, null included, becomes its string form, e.g. "null".
            response.errorMessage = String.valueOf(error);
        }
    }

    /** A failed action: logged with the message of causeID, shown as SRV085400E with that cause. */
    public static void setResponse(Response response, Throwable t, String causeID) {
        setResponse(response, t, causeID, null);
    }

    /** As above, with the reason the service gave, shown as the message's insert. */
    public static void setResponse(Response response, Throwable t, String causeID, String reason) {
        response.status = 12;
        response.errorMessage = text(t);
        // The throwable is logged with its stack here, while the client receives only the message
        // built below.
        MessageLog.logThrowableWithStackAndKeyedInserts("SRV085400E", t, causeID);
        GuiTranslatableMessage msg = new GuiTranslatableMessage("SRV085400E", causeID);
        // Without a reason the message carries only the cause ID.
        if (reason != null)
            msg.setInsertText(reason);
        response.responseData = msg;
    }

    private static String text(Throwable t) {
        // An exception of this type already carries a localized message, which is used as is. Any
        // other throwable is wrapped in HWN021503E with its message as the insert, or with no
        // insert when the message is null.
        if (t instanceof TPCRuntimeException)
            return t.getLocalizedMessage();
        return new TPCMessage("HWN021503E", t.getMessage() == null ? new String[0] : new String[] { t.getMessage() })
            .getLocalizedMessage();
    }
}
