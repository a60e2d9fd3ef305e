package com.syrerio.itsrm.gui;

import com.syrerio.itsrm.request.Response;

/**
 * A console object that sends a request through GuiClient.doRequest and is handed the answer.
 */
public interface GuiRequestor
{
    /**
     * Called on the event thread with the status (0 ok, 4 warning, 8 and above error) and the
     * response of a request.
     */
    void handleResponse(short status, Response response);
}
