/*
 * Serves storage resource group requests from the GUI. handle borrows a database connection from
 * Server, then picks an operation by request.subType: 153 creates, 154 retrieves, 155 edits, 156
 * deletes and 186 tests a proposed parent/child link for a cycle. Each of these five handlers
 * returns the connection to Server on every one of its own exit paths. The instance fields dbc,
 * srgId and srgData carry state between handle, validateInput and the handlers, so validateInput
 * must run before create or edit reads srgData. After a create, edit or delete, handle also asks
 * an event correlator on the device server to propagate status.
 */
package com.ibm.tpc.server.guireq.srg;

import com.ibm.tpc.gui.srg.SRGData;
import com.ibm.tpc.gui.topo.model.GraphModelConstant;
import com.syrerio.itsrm.TStorm.repository.RepositoryAccess;
import com.syrerio.itsrm.TStorm.server.guireq.DeviceRequest;
import com.syrerio.itsrm.TStorm.server.svp.DeviceRequestHndlr;
import com.syrerio.itsrm.common.GeneralException;
import com.syrerio.itsrm.common.Group;
import com.syrerio.itsrm.gui.GuiUtil;
import com.syrerio.itsrm.logging.TraceLogger;
import com.syrerio.itsrm.repository.TGroup;
import com.syrerio.itsrm.repository.TGroup2Profile;
import com.syrerio.itsrm.repository.TGroup2Res;
import com.syrerio.itsrm.request.Request;
import com.syrerio.itsrm.request.Response;
import com.syrerio.itsrm.request.Transceiver;
import com.syrerio.itsrm.server.RequestHandler;
import com.syrerio.itsrm.server.Server;
import com.syrerio.itsrm.server.ThrowAway;
import com.syrerio.sanmgmt.middleware.data.ServiceRegistry;
import com.syrerio.sanmgmt.sanmgr.eventcorrelator.interfaces.IEventCorrelatorFactory;

import java.io.ByteArrayOutputStream;
import java.io.PrintWriter;
import java.sql.Connection;
import java.util.ArrayList;
import java.util.Vector;

/**
 * This is the request handler for storage resource group.
 */
public class StorageResourceGroupHndlr implements RequestHandler, ThrowAway
{
    /**
     * Class name passed to every trace, exception and audit call as the source.
     */
    private static String className = StorageResourceGroupHndlr.class.getName();
    
    /**
     * Profile type stored with each group-to-profile link that create and edit write.
     */
    public static short PROVISIONING_PROFILE_TYPE = (short) 1;
    
    /**
     * Sentinel ID; when srgId holds it, retrieveSRG returns the whole group list instead of one
     * group model.
     */
    private static int SRG_LIST_ID = -1;
    
    /**
     * Starts at SRG_LIST_ID, so a retrieve without an Integer payload on an instance that has not
     * yet set srgId lists all groups. Create, edit and delete overwrite it.
     */
    private int srgId = SRG_LIST_ID;
    
    /**
     * Filled by validateInput from the request payload; stays null until validation succeeds.
     */
    private SRGData srgData = null;
    
    /**
     * Connection borrowed in handle and handed back by whichever handler runs; every handler
     * shares it through this field.
     */
    private Connection dbc = null;
    
    /**
     * Fills one Response for the request: borrows the connection, dispatches on subType, then
     * submits a status propagation if the operation changes groups.
     */
    public Response handle(Request request, Transceiver transceiver){
        String methodName = "handle";
        if (TraceLogger.enableTrace)
            TraceLogger.entry(className, methodName, "request, transceiver");
        
        // The response is built before the connection check so that a connection failure can still
        // be reported on it.
        Response response = new Response((short) 12, null);
        dbc = Server.getConnection();
        // Without a connection no handler runs and the caller receives only the GEN0050E error.
        if (dbc == null) {
            Server.setResponseError(response, "GEN0050E"); 
            
            if (TraceLogger.enableTrace)
                TraceLogger.exit(className, methodName, "request, response");
            return response;
        }
        
        // Set for create, edit and delete whether or not the operation succeeded, so a failed
        // change still triggers status propagation.
        boolean wasUpdateOperation = false;
        switch(request.subType) {
        case 153:
            createSRG(request, response);
            wasUpdateOperation = true;
            break;
            
        case 154:
            retrieveSRG(request, response);
            break;

        case 155:
            editSRG(request, response);
            wasUpdateOperation = true;
            break;            
            
        case 156:
            deleteSRG(request, response);
            wasUpdateOperation = true;
            break;
            
        case 186:
            check4Circular(request, response);
            break;
            
        default:
            break;
        }
        
        // The propagation request is sent with deviceType and deviceId both left at -1.
        if ( wasUpdateOperation )
        {
            int deviceType = -1;
            int deviceId = -1;
            IEventCorrelatorFactory iECF = null;
            // Device server host and port come from DeviceRequestHndlr; any failure while binding
            // is only logged and leaves iECF null, so the response built above is returned
            // unchanged.
            try {
                DeviceRequest dr = new DeviceRequest();
                DeviceRequestHndlr.initDeviceServerComm(dr);
                iECF = (IEventCorrelatorFactory)ServiceRegistry.bind(dr.deviceServerHost, dr.deviceServerPort,
                        "SANEventCorrelatorFactory", IEventCorrelatorFactory.class);
            }  catch (Throwable t) {
                TraceLogger.exception(className, methodName, t);
            } 
            // A missing factory is traced at level 3 and does not turn the response into an error.
            if ( iECF != null ) {
                iECF.addPropagateStatusRequest(deviceType, deviceId);
                if (TraceLogger.enableTrace)
                    TraceLogger.traceMessage(1, className, methodName, "Successfully submitted request");
            } else {
                if (TraceLogger.enableTrace)
                    TraceLogger.traceMessage(3, className, methodName, "ERROR: Couldn't obtain EventCorrelatorFactory object to submit request.");
            }
        }
        
        if(TraceLogger.enableTrace)
            TraceLogger.exit(className, methodName, response);
        return response;
    }
    
    /**
     * Validates the payload, assigns a new ID, writes the group row, the optional default profile
     * link and the resource links on one connection, then commits them together. Any exception
     * skips the commit and becomes an error on the response.
     */
    private void createSRG(Request request, Response response)
    {
        String methodName = "createSRG";
        if (TraceLogger.enableTrace)
            TraceLogger.entry(className, methodName, "request, response");
        
        // validateInput has already placed the error on the response; the connection is returned
        // here because the finally block below is not reached on this path.
        if (!validateInput(request, response)) {
            Server.returnConnection(dbc);
            return;
        }
                    
        try {
            // The new identifier goes into both srgId and srgData.ID, so the SRGData sent back to
            // the GUI carries the ID that was stored.
            srgId = srgData.ID = RepositoryAccess.getIdentifier(1, 1, dbc);
            Group group = srgData.getGroupObject();
            TGroup accessor = new TGroup(dbc);
            
            accessor.createGroup(group);
            
            // A defaultProfileID of -1 means no provisioning profile is chosen, and no link row is
            // written.
            if (srgData.defaultProfileID != -1)
            {
                TGroup2Profile prflAccessor = new TGroup2Profile(dbc);
                short profileType = PROVISIONING_PROFILE_TYPE;
                prflAccessor.insert(srgData.ID, profileType, srgData.defaultProfileID);
            }
            TGroup2Res g2rAccessor = new TGroup2Res(dbc);
            // ProcessSRG derives the rows to insert from srgData, using the same accessor that
            // then inserts them under the new ID.
            ArrayList resourceList = ProcessSRG.getResourceList(g2rAccessor, srgData);
            g2rAccessor.insertResources(srgId, resourceList);
            
            // The response returns the caller's own SRGData object, now holding its new ID.
            response.responseData = srgData;
            response.status = 0;
            dbc.commit();
            
            // Audit text is built only after commit returns, so a commit failure jumps to a catch
            // block and leaves no audit entry.
            if (TraceLogger.enableAudit)
            {
                StringBuffer auditMsgBuffer = new StringBuffer("Username = " + srgData.creator + "\n");
                auditMsgBuffer.append("Create Storage Resource Group details: \n");
                auditMsgBuffer.append("Name, " + srgData.getName());
                auditMsgBuffer.append("Description, " + srgData.getDescription());
                auditMsgBuffer.append("Provisioning Profile Name, " + srgData.provisioningProfileName);
                auditMsgBuffer.append("userAttrib1, " + srgData.userAttrib1);
                auditMsgBuffer.append("userAttrib2, " + srgData.userAttrib2);
                auditMsgBuffer.append("userAttrib3, " + srgData.userAttrib3);                
                TraceLogger.auditMessage(className, methodName, auditMsgBuffer.toString());
            }            
        }
        catch (GeneralException ge) {
            if (TraceLogger.enableTrace)
                TraceLogger.exception(className, methodName, ge);
            
            // GeneralException carries its own message, which is copied into the response.
            Server.setResponseError(response, ge);
        }
        catch (Throwable t) {
            if (TraceLogger.enableTrace)
                TraceLogger.exception(className, methodName, t);
            
            if (t instanceof Exception) {
                ByteArrayOutputStream bos = new ByteArrayOutputStream();
                PrintWriter pw = new PrintWriter(bos);
                ((Exception)t).printStackTrace(pw);
                pw.flush();
            }
            
            // Any other failure is reported with GUI0170E, the same code validateInput uses for a
            // rejected create.
            Server.setResponseError(response, "GUI0170E");
        }
        finally {
            // Runs on success and on failure, so the connection is always returned once validation
            // has passed.
            Server.returnConnection(dbc);
        }        
        
        if(TraceLogger.enableTrace)
            TraceLogger.exit(className, methodName, response);        
    }

    /**
     * Replaces a saved group's contents: updates the group row, swaps its profile link, swaps its
     * resource links, then lets ProcessSRG update any parent groups. Everything is committed at
     * once at the end.
     */
    private void editSRG(Request request, Response response)
    {
        String methodName = "editSRG";
        if (TraceLogger.enableTrace)
            TraceLogger.entry(className, methodName, "request, response");
        
        if (!validateInput(request, response)) {
            Server.returnConnection(dbc);
            return;
        }
        
        // The ID comes from the client; zero or negative means the group was never saved, and it
        // is rejected with GUI0171E before any database write.
        srgId = srgData.ID;
        if ( srgId <= 0 ) 
        {
            Server.setResponseError(response, "GUI0171E"); 
            Server.returnConnection(dbc);
            return;
        }
                    
        try {
            Group group = srgData.getGroupObject();
            TGroup accessor = new TGroup(dbc);
            
            accessor.updateGroup(group);
            
            TGroup2Profile prflAccessor = new TGroup2Profile(dbc);
            
            // All profile links for the group are deleted and exactly one is reinserted. Unlike
            // create, this insert runs even when defaultProfileID is -1.
            prflAccessor.deleteByGroupId(srgId);
        
            short profileType = PROVISIONING_PROFILE_TYPE;
            prflAccessor.insert(srgId, profileType, srgData.defaultProfileID);
                                    
            TGroup2Res g2rAccessor = new TGroup2Res(dbc);
            // Parent groups are read before this group's resource links are deleted and
            // reinserted, and are later passed to updateParentResource along with the new resource
            // list.
            ArrayList parentList = g2rAccessor.getParentGroup(srgId);
            g2rAccessor.deleteResource4Group(srgId);
            ArrayList resourceList = ProcessSRG.getResourceList(g2rAccessor, srgData);
            g2rAccessor.insertResources(srgId, resourceList);
            
            // Groups with no parent skip the parent update.
            if ( parentList.size() > 0 )
            {
                ProcessSRG.updateParentResource(g2rAccessor, parentList, resourceList);
            }
            
            response.responseData = srgData;
            response.status = 0;
            dbc.commit();
            
            if (TraceLogger.enableAudit) 
            {
                StringBuffer auditMsgBuffer = new StringBuffer("Username = " + srgData.creator + "\n");
                auditMsgBuffer.append("Edit Storage Resource Group details: \n");
                auditMsgBuffer.append("Name, " + srgData.getName());
                auditMsgBuffer.append("Description, " + srgData.getDescription());
                // The numeric propagated status is written to the audit as a localized label from
                // getTranslatedStatus.
                auditMsgBuffer.append("PropogatedStatus, " + getTranslatedStatus(srgData.getPropagatedStatus()));
                auditMsgBuffer.append("Provisioning Profile Name, " + srgData.provisioningProfileName);          
                auditMsgBuffer.append("userAttrib1, " + srgData.userAttrib1);
                auditMsgBuffer.append("userAttrib2, " + srgData.userAttrib2);
                auditMsgBuffer.append("userAttrib3, " + srgData.userAttrib3);                
                TraceLogger.auditMessage(className, methodName, auditMsgBuffer.toString());
            }     
        }
        catch (GeneralException ge) {
            if (TraceLogger.enableTrace)
                TraceLogger.exception(className, methodName, ge);
            
            Server.setResponseError(response, ge);
        }
        catch (Throwable t) {
            if (TraceLogger.enableTrace)
                TraceLogger.exception(className, methodName, t);
            
            if (t instanceof Exception) {
                ByteArrayOutputStream bos = new ByteArrayOutputStream();
                PrintWriter pw = new PrintWriter(bos);
                ((Exception)t).printStackTrace(pw);
                pw.flush();
            }
            
            // Failures other than GeneralException are reported with GUI0171E, the code used for
            // edit validation errors.
            Server.setResponseError(response, "GUI0171E");
        }
        finally {
            Server.returnConnection(dbc);
        }        
        
        if(TraceLogger.enableTrace)
            TraceLogger.exit(className, methodName, response);        
    }

    
    /**
     * Returns either the full group list or one group's model, depending on srgId after the
     * payload is read.
     */
    private void retrieveSRG(Request request, Response response)
    {
        String methodName = "retrieveSRG";
        if (TraceLogger.enableTrace)
            TraceLogger.entry(className, methodName, "request, response");

        /**
         * decide whether to retrieve a single SRG object model,
         * or a table data array.
         * 
         */
        if (request.requestData != null && 
                request.requestData instanceof Integer )
        {
            // Only an Integer payload changes srgId; any other payload keeps the value the field
            // already holds.
            srgId = ((Integer)request.requestData).intValue();
        }
        
        SRGData[] srgTableData = null;
        
        try {
            TGroup accessor = new TGroup(dbc);
            if ( srgId == SRG_LIST_ID )
            {
                // In list mode srgId is -1 here and is passed as the second argument. Each
                // returned Group is wrapped in an SRGData keyed by its group ID.
                Group[] groups = accessor.selectByType((short) 179, srgId);
                // If the lookup yields null, status is still 0 but responseData stays unset.
                if ( groups != null )
                {
                    srgTableData = new SRGData[groups.length];
                    for (int i=0; i<srgTableData.length; i++)
                    {
                        srgTableData[i] = new SRGData(groups[i].grpGroupID);
                        srgTableData[i].setGroupData(groups[i]);
                    }
                    
                    response.responseData = srgTableData;
                }
                
                response.status = 0;
            } 
            else if (srgId > 0)
            {
                // A positive ID is expanded into a full model by ProcessSRG. For example, payload
                // Integer 42 loads group 42.
                response.responseData = ProcessSRG.getSRGModel(dbc, srgId);
                response.status = 0;
            }
            else {
                // Any other value, such as 0 or -5, is rejected with GUI0169E.
                Server.setResponseError(response, "GUI0169E"); 
            }
        }
        catch (GeneralException ge) {
            if (TraceLogger.enableTrace)
                TraceLogger.exception(className, methodName, ge);
            
            Server.setResponseError(response, ge);
        }
        catch (Throwable t) {
            if (TraceLogger.enableTrace)
                TraceLogger.exception(className, methodName, t);
            
            if (t instanceof Exception) {
                ByteArrayOutputStream bos = new ByteArrayOutputStream();
                PrintWriter pw = new PrintWriter(bos);
                ((Exception)t).printStackTrace(pw);
                pw.flush();
            }
            
            Server.setResponseError(response, "GUI0169E");
        }
        finally {
            Server.returnConnection(dbc);
        }
        
        if(TraceLogger.enableTrace)
            TraceLogger.exit(className, methodName, response);
    }
    
    /**
     * Deletes a batch of groups, each in its own transaction, so one failure does not undo the
     * others. It returns the IDs that were deleted and names the groups that were not.
     */
    private void deleteSRG(Request request, Response response)
    {
        String methodName = "deleteSRG";
        if (TraceLogger.enableTrace)
            TraceLogger.entry(className, methodName, "request, response");

        SRGData[] srgDataArray = null;
        Vector srgDataVector = new Vector();
        String invalidSRGNames = null;
        if (request.requestData != null && 
                request.requestData instanceof SRGData[] )
        {
            srgDataArray = (SRGData[])request.requestData;
            
            // Splits the batch by ID. For example, A(5), B(0), C(7) queues A and C, and
            // invalidSRGNames becomes "B".
            for (int i=0; i<srgDataArray.length; i++)
            {
                srgId = srgDataArray[i].getID();
                if ( srgId > 0 ) {
                    srgDataVector.add(srgDataArray[i]);
                } else {
                    if (invalidSRGNames == null) {
                        invalidSRGNames = srgDataArray[i].getName();
                    } else {
                        invalidSRGNames += ", ";
                        invalidSRGNames += srgDataArray[i].getName(); 
                    }
                }
            }
            // When nothing is deletable, GUI0172E is set only if some names were invalid; an empty
            // array returns with no error set.
            if ( srgDataVector.size() == 0 )
            {
                if ( invalidSRGNames != null )
                    Server.setResponseError(response, "GUI0172E");
                Server.returnConnection(dbc);
                return;
            }
            
            Vector srgIdDeletedVector = new Vector();
            for (int i=0; i<srgDataVector.size(); i++)
            {
                srgId = ((SRGData)srgDataVector.get(i)).getID();
                try {
                    // Auto-commit is turned off so that the three deletes for one group commit or
                    // roll back together.
                    dbc.setAutoCommit(false);
                    
                    TGroup2Res g2rAccessor = new TGroup2Res(dbc);
                    // Removes the group's resource links, then the group row, then its profile
                    // links.
                    g2rAccessor.deleteResource4Group(srgId);
                    
                    TGroup accessor = new TGroup(dbc);
                    accessor.deleteById(srgId);
                
                    TGroup2Profile prflAccessor = new TGroup2Profile(dbc);
                    prflAccessor.deleteByGroupId(srgId);
                    response.status = 0;
                    dbc.commit();
                    srgIdDeletedVector.add(new Integer(srgId));
                    
                    if ( TraceLogger.enableAudit ) {
                        SRGData tmpSrgData = (SRGData)srgDataVector.get(i);                            
                        StringBuffer auditMsgBuffer = new StringBuffer("Username = " + tmpSrgData.creator +  ",\n " +
                                "Storage Resource Group " + tmpSrgData.getName() + " has been deleted. \n");                                                
                        TraceLogger.auditMessage(className, methodName, auditMsgBuffer.toString());
                    }
                }
                catch (Throwable t) {
                    if (TraceLogger.enableTrace)
                        TraceLogger.exception(className, methodName, t);
                    try {
                        // Rolls back only the current group's deletes; rows committed for earlier
                        // groups stay deleted. A rollback failure is just traced.
                        dbc.rollback();
                    } catch (Throwable rt) {
                        if (TraceLogger.enableTrace)
                            TraceLogger.exception(className, methodName, rt);
                    }
                    
                    if (t instanceof Exception) {
                        ByteArrayOutputStream bos = new ByteArrayOutputStream();
                        PrintWriter pw = new PrintWriter(bos);
                        ((Exception)t).printStackTrace(pw);
                        pw.flush();
                    }
                    // A failed deletion adds the group's name to the same list as invalid IDs, and
                    // the loop continues with the next group.
                    if (invalidSRGNames == null) {
                        invalidSRGNames = ((SRGData)srgDataVector.get(i)).getName();
                    } else {
                        invalidSRGNames += ", ";
                        invalidSRGNames += ((SRGData)srgDataVector.get(i)).getName(); 
                    }
                }
            }
            // GUI0172E only when no group at all was deleted.
            if ( srgIdDeletedVector.size() == 0 )
            {
                Server.setResponseError(response, "GUI0172E");
            } 
            else 
            {
                if ( invalidSRGNames != null )
                {
                    // Partial success: continuing the example, if A is deleted but C fails, the
                    // warning names "B, C", status becomes 4 and the returned IDs are [5].
                    Server.setResponseError(response, "GUI0177W", invalidSRGNames); 
                    response.status = 4;
                }
                
                Integer[] srgIdData = new Integer[srgIdDeletedVector.size()];
                for (int i=0; i<srgIdDeletedVector.size(); i++)
                {
                    srgIdData[i] = (Integer)srgIdDeletedVector.get(i);
                }
                response.responseData = srgIdData;
            }
            Server.returnConnection(dbc);
            
            if(TraceLogger.enableTrace)
                TraceLogger.exit(className, methodName, response);
            return;
        }
        // Reached only when the payload is not an SRGData array.
        Server.setResponseError(response, "GUI0172E");
        Server.returnConnection(dbc);
        
    }

    /**
     * Maps a propagated status to a localized label. A null or unrecognized value falls through to
     * the unknown label.
     */
    private String getTranslatedStatus(Integer status)
    {
        if (status != null && status.equals(GraphModelConstant.STATUS_NORMAL))
        {
            return GuiUtil.getString("TOPO_LABEL_STATUS_NORMAL");
        }
        else if (status != null && status.equals(GraphModelConstant.STATUS_WARNING))
        {
            return GuiUtil.getString("TOPO_LABEL_STATUS_WARNING"); 
        }
        else if (status != null && status.equals(GraphModelConstant.STATUS_CRITICAL))
        {
            return GuiUtil.getString("TOPO_LABEL_STATUS_CRITICAL"); 
        }
        else if (status != null && status.equals(GraphModelConstant.STATUS_MISSING))
        {
            return GuiUtil.getString("TOPO_LABEL_STATUS_MISSING"); 
        }

        return GuiUtil.getString("TOPO_LABEL_STATUS_UNKNOWN");
    }
    
    /**
     * Answers whether making the first ID the parent of the second would create a cycle. The
     * result is returned as a Boolean in responseData.
     */
    private void check4Circular(Request request, Response response)
    {
        String methodName = "check4Circular";
        if (TraceLogger.enableTrace)
            TraceLogger.entry(className, methodName, "request, response");

        /**
         * 
         * will check for the passed two SRG IDs so
         * to see if there is a circular relationship
         * if assign the former as a parent to the later.
         * 
         */
        if ( request.requestData != null &&
                (request.requestData instanceof Integer[] &&
                ((Integer[])request.requestData).length == 2) )            
        {
            // Element 0 is the intended parent (focus) and element 1 the intended child.
            Integer focusSRGId = ((Integer[])request.requestData)[0];
            Integer childSRGId = ((Integer[])request.requestData)[1];

            try {
                boolean isCircular = ProcessSRG.check4CircularRelationship(dbc, focusSRGId, childSRGId);
                
                response.responseData = new Boolean(isCircular);
                response.status = 0;
            }
            catch (Throwable t) {
                if (TraceLogger.enableTrace)
                    TraceLogger.exception(className, methodName, t);
                
                if (t instanceof Exception) {
                    ByteArrayOutputStream bos = new ByteArrayOutputStream();
                    PrintWriter pw = new PrintWriter(bos);
                    ((Exception)t).printStackTrace(pw);
                    pw.flush();
                }
            }
            finally {
                Server.returnConnection(dbc);
            }
            
            if(TraceLogger.enableTrace)
                TraceLogger.exit(className, methodName, response);
        }
        else {
            // A payload that is not exactly two Integers only returns the connection; the response
            // is left untouched.
            Server.returnConnection(dbc);
        }
    }
    
    /**
     * Accepts only an SRGData payload whose plannerInputs holds a non-empty plannerInputModel, and
     * stores it in srgData as a side effect. On rejection it picks the error by subtype: GUI0170E
     * for create and GUI0171E for edit. Any other subtype gets no error.
     */
    private boolean validateInput(Request request, Response response)
    {
        if ( request.requestData == null ||
            !(request.requestData instanceof SRGData) ) {
            switch (request.subType) {
                case 153:
                    Server.setResponseError(response, "GUI0170E"); 
                    break;
                case 155:
                    Server.setResponseError(response, "GUI0171E");
                    break;
            }
            return false;
        }
        
        srgData = (SRGData)request.requestData;
        
        // Checks each link of the chain in turn, so a null plannerInputs or null model is rejected
        // in the same way as an empty one.
        if ( srgData.plannerInputs == null || 
             srgData.plannerInputs.plannerInputModel == null ||
             srgData.plannerInputs.plannerInputModel.isEmpty() )
        {
            switch (request.subType) {
            case 153:
                Server.setResponseError(response, "GUI0170E");
                break;
            case 155:
                Server.setResponseError(response, "GUI0171E");
                break;
        }
            return false;
        }
        
        return true;
    }
    
}
