/*
 * Builds GUI-service requests for the console. fill stamps service type 5, its service name, the
 * subType, the data and the signed-on user name onto a Request, and the public methods wrap a
 * GuiListReq or an id array in it. Some methods create a new Request; others fill one the caller
 * passes in and leave its other fields as they were.
 */
package com.syrerio.itsrm.TStorm.server.guireq;

import java.io.Serializable;

import com.syrerio.itsrm.gui.GuiMain;
import com.syrerio.itsrm.request.Request;
import com.syrerio.itsrm.request.RequestCode;

/**
 * Builds the requests of the console to the GUI service.
 */
public class GuiRequest
{
    /** The GUI service and its list request. */
    public static final short GUI_SERVICE = 5;
    public static final short LIST = 1;

    /** List of the storage servers, and of the LUNs (logical volumes) of one. */
    public static final int LIST_STORAGE_SERVERS = 78;
    public static final int LIST_LOGICAL_VOLUMES = 60;
    /** List of the storage pools of a storage server. */
    public static final int LIST_STORAGE_POOLS = 80;
    /** The GUI request for the details of one LUN. */
    public static final short LOGICAL_UNIT = 61;
    /** Lists of the NAS (IFS) clusters, nodes, NSDs and exports. */
    public static final int LIST_IFS = 179;

    /** A GUI request of the given subType with its data, for the signed-on user. */
    public static Request newRequest(short subType, Object requestData)
    {
        Request request = new Request();
        fill(request, subType, requestData);
        return request;
    }

    private static void fill(Request request, short subType, Object requestData)
    {
        // RequestCode.serviceNames is indexed by the type code, so the service name always matches
        // GUI_SERVICE.
        request.typeCode = GUI_SERVICE;
        request.serviceName = RequestCode.serviceNames[GUI_SERVICE];
        request.subType = subType;
        // The data must be Serializable or this cast throws ClassCastException; null passes the
        // cast. A GuiListReq and an int array both qualify.
        request.requestData = (Serializable) requestData;
        // The user name is read from GuiMain when the request is built, so the request keeps
        // whatever value that field held at that moment.
        request.userName = GuiMain.userName;
    }

    /** Makes request a list request for the LUNs of the storage server (of one disk, or -1). */
    public static void logicalVolumeList(Request request, int computerID, int diskID)
    {
        GuiListReq glr = new GuiListReq();
        glr.listRequested = LIST_LOGICAL_VOLUMES;
        glr.computerID = computerID;
        glr.diskID = diskID;
        fill(request, LIST, glr);
    }

    /** A request for the details (LogicalDisk) of a LUN of the storage server. */
    public static Request makeLogicalUnitRequest(int computerID, int lunID)
    {
        // The data is a two-element array with the computer id first and the LUN id second. The
        // matching handler is LogicalUnitHndlr, at subType 61.
        return newRequest(LOGICAL_UNIT, new int[] { computerID, lunID });
    }

    /** Makes request a list request of the NAS lists; the caller says which one. */
    public static void ifsList(Request request)
    {
        GuiListReq glr = new GuiListReq();
        glr.listRequested = LIST_IFS;
        fill(request, LIST, glr);
    }

    /** A list request for the components of resourceType that may be selected in listType. */
    public static Request makeComponentSelectionListRequest(short resourceType, short listType)
    {
        GuiListReq glr = new GuiListReq();
        glr.resourceType = resourceType;
        glr.listRequested = listType;
        return newRequest(LIST, glr);
    }
}
