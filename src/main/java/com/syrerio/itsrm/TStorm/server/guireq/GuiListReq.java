/*
 * Holds the parameters of one GUI list request, which is sent as the data of a request of subType
 * 1, as GuiRequest builds it.
 */
package com.syrerio.itsrm.TStorm.server.guireq;

import java.io.Serializable;

/**
 * A list request of the GUI (GUI service, subType 1): which list, of which resource type, and the
 * ids and condition that restrict it.
 */
public class GuiListReq implements Serializable
{
    private static final long serialVersionUID = 1L;

    /** The list asked for; 10000 + an object type lists the objects of that type. */
    public int listRequested;
    /**
     * The ids start at -1, and GuiRequest.logicalVolumeList passes diskID -1 for a list that is
     * not limited to one disk.
     */
    public short resourceType = -1;
    public int computerID = -1;
    public int controllerID = -1;
    public int diskID = -1;
    public int groupID = -1;
    /** Alert condition and alert id a filtered list is qualified by. */
    public short qualifier;
    public int qualifierID = -1;
    /** Comma-separated ids the list is restricted to. */
    public String condition;
}
