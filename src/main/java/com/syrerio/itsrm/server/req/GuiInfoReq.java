package com.syrerio.itsrm.server.req;

import java.io.Serializable;

/**
 * An information request to the server service: which data (agent list, computers) and for which
 * object (-2 for all).
 */
public class GuiInfoReq implements Serializable
{
    private static final long serialVersionUID = 1L;

    /** dataRequested: complete computer information (GComputer[]). */
    public static final int COMPUTER = 3;

    public int dataRequested;
    public int dataFor = -2;
}
