package com.ibm.tpc.server.guireq.disk;

import com.ibm.tpc.common.api.TPCMessage;
import com.ibm.tpc.common.api.TPCRuntimeException;
import com.ibm.tpc.gui.common.GuiTranslatableMessage;
import com.ibm.tpc.gui.common.model.GUIRequestData;
import com.ibm.tpc.gui.disk.common.model.GUIEntityFactory;
import com.ibm.tpc.gui.disk.storagepool.StoragePoolObject;
import com.syrerio.itsrm.TStorm.repository.TResStoragePool;
import com.syrerio.itsrm.common.GeneralException;
import com.syrerio.itsrm.logging.TraceLogger;
import com.syrerio.itsrm.request.Request;
import com.syrerio.itsrm.request.Response;
import com.syrerio.itsrm.request.Transceiver;
import com.syrerio.itsrm.server.RequestHandler;
import com.syrerio.itsrm.server.Server;
import com.syrerio.itsrm.server.ThrowAway;
import com.syrerio.itsrm.xmsg.MessageLog;

import java.sql.Connection;
import java.util.HashMap;
import java.util.Hashtable;

/**
 * Serves GUI storage-subsystem requests by dispatching on the request's action id, either to the
 * GUI entity factory or, for pool queries, to the repository through a pooled connection.
 */
public class SubsystemInfoHandler implements RequestHandler, ThrowAway
{
    /** Instance of the GUI entity factory */
    GUIEntityFactory entityFactory = null;

    /** Maps an action id to the message id describing the failed action */
    private static HashMap errorMsgMap = new HashMap();
    /**
     * Keys are action ids as decimal strings, so lookups must use Integer.toString on the id. Ids
     * 20, 22, 23 and 24 are dispatched in handle but have no entry here, and neither has 11, so
     * their cause id is null.
     */
    static
    {
        errorMsgMap.put(Integer.toString(0), "SRV085468L");
        errorMsgMap.put(Integer.toString(1), "SRV085469L");
        errorMsgMap.put(Integer.toString(2), "SRV085470L");
        errorMsgMap.put(Integer.toString(3), "SRV085471L");
        errorMsgMap.put(Integer.toString(4), "SRV085472L");
        errorMsgMap.put(Integer.toString(5), "SRV085473L");
        errorMsgMap.put(Integer.toString(6), "SRV085474L");
        errorMsgMap.put(Integer.toString(7), "SRV085475L");
        errorMsgMap.put(Integer.toString(8), "SRV085476L");
        errorMsgMap.put(Integer.toString(9), "SRV085477L");
        errorMsgMap.put(Integer.toString(10), "SRV085478L");
        errorMsgMap.put(Integer.toString(12), "SRV085479L");
        errorMsgMap.put(Integer.toString(13), "SRV085557L");
    }

    /**
     * Default constructor
     */
    public SubsystemInfoHandler()
    {
    }

    // ================================================================================

    /**
     * Handle a request for storage subsystem information
     *
     * @param request
     *      The Request object
     * @param transceiver
     *      The transceiver for the request
     * @return
     *      The Response object
     */
    public Response handle(Request request, Transceiver transceiver)
    {
        if (TraceLogger.enableTrace)
            TraceLogger.entry(SubsystemInfoHandler.class.getName(),"handle","request, transceiver");

        // get the action id
        GUIRequestData reqData = (GUIRequestData)request.requestData;

        //default to normal
        Response response = Response.getResponse((short) 0, null);

        // get the entity factory
        entityFactory = GUIEntityFactory.getInstance();

        try
        {
            // Action ids are not contiguous and are tested in no particular order. An id that
            // matches no branch returns the default status 0 response built above unchanged.
            if(reqData.getActionId() == 0)
            {
                getAllStorageSubsystems(reqData, response);
            }
            else if(reqData.getActionId() == 1)
            {
                getSubsystemPorts(reqData, response);
            }
            else if(reqData.getActionId() == 2)
            {
                getHostPortsBySubsystem(reqData, response);
            }
            else if(reqData.getActionId() == 3)
            {
                getStoragePoolsBySubsytstem(reqData, response);
            }
            else if(reqData.getActionId() == 20)
            {
                getStoragePoolsBySubsytstem2(reqData, response);
            }
            else if(reqData.getActionId() == 4)
            {
                getIOGroupsBySVC(reqData, response);
            }
            else if(reqData.getActionId() == 5)
            {
                getMDiskGroupsBySVC(reqData, response);
            }
            else if(reqData.getActionId() == 6)
            {
                getUnmanagedMDisksBySVC(reqData, response);
            }
            else if(reqData.getActionId() == 7)
            {
                getSupportedRaidLevels(reqData, response);
            }
            else if(reqData.getActionId() == 8)
            {
                getMaxVolumes(reqData, response);
            }
            else if(reqData.getActionId() == 9)
            {
                getAssignedHostPortsBySubsystem(reqData, response);
            }
            else if(reqData.getActionId() == 13)
            {
                getAssignedHostWwnsBySubsystem(reqData, response);
            }
            else if(reqData.getActionId() == 10)
            {
                setStorageSubsystemAttributes(reqData, response);
            }
            else if(reqData.getActionId() == 23)
            {
                setStoragePoolSTARAttributes(reqData, response);
            }
            else if (reqData.getActionId() == 12)
            {
                getStorageSubsystemCapabilities(reqData, response);                
            }
            else if (reqData.getActionId() == 22)
            {
                getSTARBackendInfo(reqData, response);
            }
            else if (reqData.getActionId() == 24)
            {
                getStoragePoolExtentInfo(reqData, response);
            }
        }
        catch(Throwable t)
        {
            if (TraceLogger.enableTrace)
                TraceLogger.exception(SubsystemInfoHandler.class.getName(),"handle", t);
            
            // Status 12 replaces the default 0 for any Throwable from an action, including
            // ClassCastException and NumberFormatException from reading parameters.
            response.status = 12;
            
            // Map any internal exceptions to a GUI friendly message
            if (t instanceof TPCRuntimeException) 
            {
                // A TPCRuntimeException already carries a user-facing message, so that message is
                // passed through as is.
                response.errorMessage = ((TPCRuntimeException) t).getLocalizedMessage();
            }
            else
            {
                // When the exception has no message the generic text gets no inserts, rather than
                // a null insert.
                String[] inserts = new String[0];
                String msg = t.getMessage();
                if (msg != null) inserts = new String[] { msg };
                // In the absence of a specific message, construct a generic message from
                // a generic id and the details from the exception if any.
                response.errorMessage = new TPCMessage("HWN021503E",inserts).getLocalizedMessage();
            }
            
            // Also log the stack and a more specific message for the failed action.
            String causeID = (String) errorMsgMap.get(Integer.toString(reqData.getActionId()));
            // The cause id comes from errorMsgMap and is null for action ids without an entry.
            MessageLog.logThrowableWithStackAndKeyedInserts("SRV085400E", t, causeID);

            // Replaces any response data the failed action had already set, so the client receives
            // only this message.
            GuiTranslatableMessage actionMessage = new GuiTranslatableMessage("SRV085400E", causeID);
            response.responseData = actionMessage;
        }

        if (TraceLogger.enableTrace)
           TraceLogger.exit(SubsystemInfoHandler.class.getName(),"handle", response);

        return response;
    }

    // ================================================================================

    /**
     * Gets all subsystems
     * @param reqData
     *      The request data
     * @param response
     *      The response
     */
    private void getAllStorageSubsystems(GUIRequestData reqData, Response response) throws Exception
    {
        // Every private action relies on entityFactory having been set in handle before the
        // dispatch.
        response.responseData = entityFactory.getAllStorageSubsystems();
    }

    /**
     * Gets a specific subsystem's ports
     * @param reqData
     *      The request data
     * @param response
     *      The response
     */
    private void getSubsystemPorts(GUIRequestData reqData, Response response) throws Exception
    {
        // get the parameters needed from the request data
        String subsystemId = (String)reqData.getParameter("subsystem.id");
        TraceLogger.traceMessage(1,
                                 SubsystemInfoHandler.class.getName(),
                                 "getSubsystemPorts",
                                 "subsystemId: " + subsystemId);

        response.responseData = entityFactory.getSubsystemPorts(subsystemId);
    }

    /**
     * Gets a specific subsystem's host ports
     * @param reqData
     *      The request data
     * @param response
     *      The response
     */
    private void getHostPortsBySubsystem(GUIRequestData reqData, Response response) throws Exception
    {
        // get the parameters needed from the request data
        String subsystemId = (String)reqData.getParameter("subsystem.id");
        TraceLogger.traceMessage(   1,
                                    SubsystemInfoHandler.class.getName(),
                                    "getHostPortsBySubsystem",
                                    "subsystemId: " + subsystemId);

        response.responseData = entityFactory.getHostPortsBySubsystem(subsystemId);
    }

    /**
     * Gets a specific subsystem's pools
     * @param reqData
     *      The request data
     * @param response
     *      The response
     */
    private void getStoragePoolsBySubsytstem(GUIRequestData reqData, Response response) throws Exception
    {
        // get the parameters needed from the request data
        String subsystemId = (String)reqData.getParameter("subsystem.id");
        TraceLogger.traceMessage(   1,
                                    SubsystemInfoHandler.class.getName(),
                                    "getStoragePoolsBySubsytstem",
                                    "subsystemId: " + subsystemId);

        response.responseData = entityFactory.getStoragePoolsBySubsytstem(subsystemId);
    }
    
    /**
     * Gets a specific subsystem's pools from the repository
     * @param reqData
     *      The request data
     * @param response
     *      The response
     */
    private void getStoragePoolsBySubsytstem2(GUIRequestData reqData, Response response) throws Exception
    {
        // Unlike the factory-backed actions, this one reads the repository directly and reports
        // its own errors through setResponseError instead of throwing them to handle.
        final String methodName = "getStoragePoolsBySubsytstem2";
        
        // get the parameters needed from the request data
        String sSubsystemId = (String)reqData.getParameter("subsystem.id");
        // The parameter is passed on as is and may be null if the client did not set it.
        Boolean bVirtualObj = (Boolean) reqData.getParameter("subsystem.virtual");
        TraceLogger.traceMessage(1, SubsystemInfoHandler.class
                .getName(), methodName, "subsystemId: " + sSubsystemId);
        
        Connection dbc = Server.getConnection();
        // With no connection there is nothing to return to the pool, so the method exits before
        // the try/finally. It writes its own exit trace because the one at the end is skipped.
        if (dbc == null) {
            Server.setResponseError(response, "GEN0050E");
            // ----------------------------------------
            // End Trace
            // ----------------------------------------
            if (TraceLogger.enableTrace)
                TraceLogger.exit(SubsystemInfoHandler.class.getName(), methodName, "reqData, response");
            return;
        }
        try 
        {

            TResStoragePool poolAccessor = new TResStoragePool(dbc);
            // new Integer throws NumberFormatException for a null or non-numeric id. That
            // exception is not a GeneralException, so it reaches the catch in handle after the
            // finally has returned the connection.
            response.responseData = poolAccessor.getStoragePoolBySubsystemId(new Integer(sSubsystemId), bVirtualObj);
            // Status is set explicitly on success, so a prior error status cannot carry over.
            response.status = 0;
        } 
        catch (GeneralException e) 
        {
            if (TraceLogger.enableTrace)
                TraceLogger.exception(SubsystemInfoHandler.class.getName(), methodName, e);

            // Only GeneralException is turned into a response error here. Other exceptions
            // propagate to handle.
            Server.setResponseError(response, "GUI0190E");
        } 
        finally 
        {
            // The connection goes back to the pool on every path once it has been obtained,
            // including unchecked exceptions.
            Server.returnConnection(dbc);
        }

        // ----------------------------------------
        // End Trace
        // ----------------------------------------
        if (TraceLogger.enableTrace)
            TraceLogger.exit(SubsystemInfoHandler.class.getName(), methodName, "reqData, response");
        
    }
    
    /**
     * Gets STAR backend pools client side data.
     * @param reqData
     *  The requested data
     * @param response
     *  The returned response
     */
    private void getSTARBackendInfo(GUIRequestData reqData, Response response) throws Exception
    {
       TraceLogger.traceMessage(1, SubsystemInfoHandler.class
                                .getName(), "getSTARBackendSSMetrics", "");

        response.responseData = entityFactory.getSTARBackendInfo();
    }
    
    /**
     * Gets STAR backend pool extent info
     * @param reqData
     *      The request data
     * @param response
     *      The response
     */
    private void getStoragePoolExtentInfo(GUIRequestData reqData, Response response) throws Exception 
    {
        final String methodName = "getStoragePoolExtentInfo";

        // get the parameter needed from the request data
        StoragePoolObject poolObj = (StoragePoolObject)reqData.getParameter("storagepool");
        TraceLogger.traceMessage(1, SubsystemInfoHandler.class
                .getName(), methodName, "storagepool");

        Connection dbc = Server.getConnection();
        // Same early exit as in getStoragePoolsBySubsytstem2: no connection was taken, so none is
        // returned, and the exit trace is written here.
        if (dbc == null) {
            Server.setResponseError(response, "GEN0050E");
            // ----------------------------------------
            // End Trace
            // ----------------------------------------
            if (TraceLogger.enableTrace)
                TraceLogger.exit(SubsystemInfoHandler.class.getName(), methodName, "reqData, response");
            return;
        }
        try 
        {

            // The accessor is bound to this connection and must not be used after the finally
            // returns the connection.
            TResStoragePool poolAccessor = new TResStoragePool(dbc);
            response.responseData = poolAccessor.getStoragePoolExtentInfo(poolObj);
            response.status = 0;
        } 
        catch (GeneralException e) 
        {
            if (TraceLogger.enableTrace)
                TraceLogger.exception(SubsystemInfoHandler.class.getName(), methodName, e);

            // The pool name is inserted into the error message, which requires poolObj to be
            // non-null here.
            Server.setResponseError(response, "GUI0192E", poolObj.getName());
        } 
        finally 
        {
            // Returns the connection on success, on GeneralException and on any exception that
            // escapes to handle.
            Server.returnConnection(dbc);
        }

        // ----------------------------------------
        // End Trace
        // ----------------------------------------
        if (TraceLogger.enableTrace)
           TraceLogger.exit(SubsystemInfoHandler.class.getName(), methodName, "reqData, response");            
    }
   

    /**
     * Gets IO groups by SVC
     * @param reqData
     *      The request data
     * @param response
     *      The response
     */
    private void getIOGroupsBySVC(GUIRequestData reqData, Response response) throws Exception
    {
        // get the parameters needed from the request data
        String subsystemId = (String)reqData.getParameter("subsystem.id");
        TraceLogger.traceMessage(   1,
                                    SubsystemInfoHandler.class.getName(),
                                    "getIOGroupsBySVC",
                                    "subsystemId: " + subsystemId);

        response.responseData = entityFactory.getIOGroupsBySVC(subsystemId);
    }

    /**
     * Gets Mdisk groups by SVC
     * @param reqData
     *      The request data
     * @param response
     *      The response
     */
    private void getMDiskGroupsBySVC(GUIRequestData reqData, Response response) throws Exception
    {
        // get the parameters needed from the request data
        String subsystemId = (String)reqData.getParameter("subsystem.id");
        TraceLogger.traceMessage(   1,
                                    SubsystemInfoHandler.class.getName(),
                                    "getMDiskGroupsBySVC",
                                    "subsystemId: " + subsystemId);

        response.responseData = entityFactory.getMDiskGroupsBySVC(subsystemId);
    }

    /**
     * Gets unmanaged Mdisks by SVC
     * @param reqData
     *      The request data
     * @param response
     *      The response
     */
    private void getUnmanagedMDisksBySVC(GUIRequestData reqData, Response response) throws Exception
    {
        // get the parameters needed from the request data
        String subsystemId = (String)reqData.getParameter("subsystem.id");
        TraceLogger.traceMessage(   1,
                                    SubsystemInfoHandler.class.getName(),
                                    "getUnmanagedMDisksBySVC",
                                    "subsystemId: " + subsystemId);

        response.responseData = entityFactory.getUnmanagedMDisksBySVC(subsystemId);
    }

    /**
     * Gets supported RAID levels of a subsystem
     * @param reqData
     *      The request data
     * @param response
     *      The response
     */
    private void getSupportedRaidLevels(GUIRequestData reqData, Response response) throws Exception
    {
        // get the parameters needed from the request data
        String subsystemId = (String)reqData.getParameter("subsystem.id");
        TraceLogger.traceMessage(   1,
                                    SubsystemInfoHandler.class.getName(),
                                    "getSupportedRaidLevels",
                                    "subsystemId: " + subsystemId);

        response.responseData = entityFactory.getSupportedRaidLevels(subsystemId);
    }

    /**
     * Gets max volumes
     * @param reqData
     *      The request data
     * @param response
     *      The response
     */
    private void getMaxVolumes(GUIRequestData reqData, Response response) throws Exception
    {
        // get the parameters needed from the request data
        String subsystemId = (String)reqData.getParameter("subsystem.id");
        TraceLogger.traceMessage(   1,
                                    SubsystemInfoHandler.class.getName(),
                                    "getMaxVolumes",
                                    "subsystemId: " + subsystemId);

        // responseData holds an object, so the primitive count is boxed as a Long.
        response.responseData = new Long(entityFactory.getMaxVolumes(subsystemId));
    }

    /**
     * Obtains host ports of a storage subsystem assigned to at least one volume.
     * @param reqData
     *      The request data
     * @param response
     *      The response
     */
    private void getAssignedHostPortsBySubsystem(GUIRequestData reqData, Response response) throws Exception
    {
        // get the parameters needed from the request data
        String sSubsystemId = (String)reqData.getParameter("subsystem.id");
        TraceLogger.traceMessage(1, SubsystemInfoHandler.class
                .getName(), "getAssignedHostPortsBySubsystem", "subsystemId: " + sSubsystemId);

        response.responseData = entityFactory.getAssignedHostPortsBySubsystem(sSubsystemId);
    }

    /**
     * Obtains WWNs of all host ports of a storage subsystem assigned to at least one volume.
     * @param reqData
     *      The request data
     * @param response
     *      The response
     */
    private void getAssignedHostWwnsBySubsystem(GUIRequestData reqData, Response response) throws Exception
    {
        // get the parameters needed from the request data
        String sSubsystemId = (String)reqData.getParameter("subsystem.id");
        TraceLogger.traceMessage(1, SubsystemInfoHandler.class
                .getName(), "getAssignedHostWwnsBySubsystem", "subsystemId: " + sSubsystemId);

        response.responseData = entityFactory.getAssignedHostWwnsBySubsystem(sSubsystemId);
    }

    /**
     * Updates a subsystem's attributes from the "subsystem.attrs" table and returns the factory's
     * integer result as the response data.
     */
    private void setStorageSubsystemAttributes(GUIRequestData reqData, Response response) throws Exception
    {
        // get the parameters needed from the request data
        String subsystemId = (String)reqData.getParameter("subsystem.id");
        TraceLogger.traceMessage(1,
                                 SubsystemInfoHandler.class.getName(),
                                 "setStorageSubsystemAttributes",
                                 "subsystemId: " + subsystemId);
        // The parameter must be a Hashtable. Any other type raises ClassCastException, which
        // handle reports as a failure of action 10.
        Hashtable attributes = (Hashtable)reqData.getParameter("subsystem.attrs");

        // call the entity factory to do the work
        response.responseData = new Integer(entityFactory.setStorageSubsystemAttributes(subsystemId, attributes));
    }
    
    /**
     * Updates a storage pool's STAR attributes from the "storagepool.STARattrs" map and returns
     * the factory's integer result as the response data.
     */
    private void setStoragePoolSTARAttributes(GUIRequestData reqData, Response response) throws Exception
    {
        String poolId = 
            (String)reqData.getParameter("storagepool.id");
        
        TraceLogger.traceMessage(1,
                                SubsystemInfoHandler.class.getName(),
                                "setStorageSubsystemAttributes",
                                "poolId: " + poolId);
        // The raw cast is unchecked, so entries that are not String to Integer only fail where the
        // factory reads them.
        HashMap<String, Integer> attributes = 
            (HashMap) reqData.getParameter("storagepool.STARattrs");

        // call the entity factory to do the work
        response.responseData = new Integer(entityFactory.setStoragePoolSTARAttributes(poolId,
                                                                                       attributes));
    }

    /**
     * Gets all the capabilities for a specific subsystem
     * @param reqData The request data
     * @param response The response
     * @throws Exception
     */
    private void getStorageSubsystemCapabilities(GUIRequestData reqData, Response response) throws Exception
    {
        // get the parameters needed from the request data
        String subsystemId = (String)reqData.getParameter("subsystem.id");
        TraceLogger.traceMessage(   1, SubsystemInfoHandler.class.getName(),
                                    "getHostsBySubsystem", "subsystemId: " + subsystemId);

        response.responseData = entityFactory.getCapabilities(subsystemId);
    }


}
