/*
 * Serializable request for a server list: the dataRequested code chooses the list and dataFor
 * narrows it, with dataFor starting at -1.
 */
package com.syrerio.itsrm.server.req;

import java.io.Serializable;

/**
 * A request for server information: dataRequested names the list (2 the agents, COMPUTER the
 * computers), dataFor its scope.
 */
public class GuiInfoReq implements Serializable
{
    private static final long serialVersionUID = 1L;

    public static final short COMPUTER = 5;

    public short dataRequested;
    public int dataFor = -1;
}
