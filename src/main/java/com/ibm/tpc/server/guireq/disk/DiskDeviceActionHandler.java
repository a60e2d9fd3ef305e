/*
 * Carries out three disk and fabric actions requested from the GUI: deleting storage subsystems,
 * releasing a fabric and rolling back a fabric transaction. deviceAPI binds the disk and fabric
 * manager services into instance fields and then picks a private helper by the request's action
 * id; the helpers use those fields. Results and exceptions are turned into the Response status,
 * error text and a translatable message. The caught failure's action id is also mapped to a cause
 * id that is logged with it.
 */
package com.ibm.tpc.server.guireq.disk;

import com.ibm.tpc.common.api.TPCMessage;
import com.ibm.tpc.common.api.TPCResult;
import com.ibm.tpc.common.api.TPCRuntimeException;
import com.ibm.tpc.disk.api.IDiskManagerService;
import com.ibm.tpc.fabric.api.IFabricManagerService;
import com.ibm.tpc.gui.common.GuiTranslatableMessage;
import com.ibm.tpc.gui.common.model.GUIRequestData;
import com.ibm.tpc.rollup.RUProcessingInfoSS;
import com.syrerio.itsrm.TStorm.repository.TSubsystemAutoUpdate;
import com.syrerio.itsrm.TStorm.server.guireq.DeviceRequest;
import com.syrerio.itsrm.TStorm.server.svp.DeviceRequestHndlr;
import com.syrerio.itsrm.logging.TraceLogger;
import com.syrerio.itsrm.request.Response;
import com.syrerio.itsrm.server.Server;
import com.syrerio.itsrm.xmsg.MessageLog;
import com.syrerio.sanmgmt.middleware.data.ServiceRegistry;

import java.sql.Connection;
import java.util.HashMap;

public class DiskDeviceActionHandler extends DeviceRequestHndlr {
    /**
     * Both service fields are bound again on every deviceAPI call, and the helper methods read
     * them, so the helpers only work after that binding.
     */
    private IDiskManagerService dmService = null;
    private IFabricManagerService fmService = null;
    private static boolean TRACE = TraceLogger.enableTrace;
    private static final String className = DiskDeviceActionHandler.class.getName();
    /**
     * Keys are the string form of an action id, for example action 32 becomes "32" and maps to
     * "SRV085459L". Any other id gives a null cause id.
     */
    private static HashMap errorMsgMap = new HashMap();
    
    static {
        errorMsgMap.put(Integer.toString(11), "SRV085458L");
        errorMsgMap.put(Integer.toString(32), "SRV085459L");
        errorMsgMap.put(Integer.toString(33), "SRV085460L");
    }
    
    /**
     * Always returns 0; success or failure is reported only through the response's fields.
     */
    @Override
    public int deviceAPI(DeviceRequest request, Response response) {

        if (TraceLogger.enableTrace) {
            TraceLogger.entry(DiskDeviceActionHandler.class.getName(), "deviceAPI", "request, response");
        }

        	// The request data must be a GUIRequestData; the cast runs before the try, so a
        	// failure here is not turned into a response.
        	GUIRequestData reqData = (GUIRequestData) request.requestData;

            try {
                // get device server info
                DeviceRequestHndlr.initDeviceServerComm(request);

                dmService = (IDiskManagerService) ServiceRegistry.bind(request.deviceServerHost, request.deviceServerPort, "DiskManagerService", IDiskManagerService.class);
                fmService = (IFabricManagerService) ServiceRegistry.bind(request.deviceServerHost, request.deviceServerPort, "FabricManagerService", IFabricManagerService.class);

                TPCResult[] result = null;
                // An action id other than 11, 32 or 33 leaves the response unchanged.
                if (reqData.getActionId() == 11) {
                    result = deleteStorageSubsystems(reqData, response); 
                    // Only the first result is inspected, however many subsystems were deleted.
                    if (result != null && result[0] != null) {
                        String msg = result[0].getMessage();
                        TPCMessage tpcmsg = result[0].getTPCMessage();                   
                        if (msg != null) {
                            String[] inserts = new String[0];
                            // When the text contains HWN021652E, the status is set to 0 while an
                            // error message is still set. This branch is checked before the HWNRM
                            // one.
                            if ( msg.indexOf("HWN021652E") != -1) {
                                response.status = 0;
                                response.errorMessage = new TPCMessage("HWN021652E", inserts).getLocalizedMessage();
                            } else if  (tpcmsg != null &&  tpcmsg.getMsgId().startsWith("HWNRM") ) {
                            	response.status = 12;
                            	GuiTranslatableMessage msg1 = new GuiTranslatableMessage(tpcmsg.getMsgId());
                            	// Only the first message insert is passed on to the GUI message.
                            	if (tpcmsg != null && tpcmsg.getMsgInserts() != null && tpcmsg.getMsgInserts().length > 0){
                            		msg1.setInsertText(tpcmsg.getMsgInserts()[0]);
                            	}  
                            	response.responseData =  msg1;
                            }               
                        }
                    }
                } else if (reqData.getActionId() == 32) {
                    // The return values of the fabric actions are ignored; only an exception
                    // changes the response.
                    releaseFabric(reqData, response);
                } else if (reqData.getActionId() == 33) {
                    rollbackFabricTransaction(reqData, response);
                }
        	    } catch (Throwable t) {
        	    	if (TraceLogger.enableTrace) {
                        TraceLogger.exception(DiskDeviceActionHandler.class.getName(), "deviceAPI", t);
                    }
                    response.status = 12;
                   
                    // The cause id is looked up from the action id, so it is null for any id
                    // outside the map.
                    String causeID = (String)errorMsgMap.get(Integer.toString(reqData.getActionId())); 
                    if (t instanceof TPCRuntimeException) {
                    	TPCRuntimeException tre = (TPCRuntimeException)t;
                    	response.errorMessage = tre.getLocalizedMessage();
                        TPCMessage m = tre.getTPCMessage();
                        // Messages whose id starts with HWNRM keep that id for the GUI. HWN021672E
                        // keeps its id and all inserts. Every other runtime message is reported as
                        // SRV085400E with the cause id.
                        if (m != null && m.getMsgId().startsWith("HWNRM")) {
                    		// log message
                    		MessageLog.logThrowableWithStackAndKeyedInserts(m.getMsgId(), t, causeID);
                    		GuiTranslatableMessage guiMsg = new GuiTranslatableMessage(m.getMsgId());
                    		if (m != null && m.getMsgInserts() != null && m.getMsgInserts().length > 0){
                    			guiMsg.setInsertText(m.getMsgInserts()[0]);
                    		} 
                    		response.responseData =  guiMsg;
                    	} else if (m != null && m.getMsgId().equals("HWN021672E")) {
                             MessageLog.logThrowableWithStackAndKeyedInserts(m.getMsgId(), t, causeID);
                             response.responseData = new TPCMessage("HWN021672E", m.getMsgInserts());
                        } else {
                        	MessageLog.logThrowableWithStackAndKeyedInserts("SRV085400E", t, causeID);
                        	response.responseData =  new GuiTranslatableMessage("SRV085400E", causeID);
                        }
                    	
                    } else {
                    	// The exception's message becomes the single insert when it is present;
                    	// otherwise the message has no inserts.
                    	String[] inserts = new String[0];
                    	String msg = t.getMessage();
                    	if (msg != null) {
                    		inserts = new String [] {msg};
                    	}
                    	response.errorMessage = new TPCMessage("HWN021503E", inserts).getLocalizedMessage();
                    	MessageLog.logThrowableWithStackAndKeyedInserts("SRV085400E", t,causeID);
                    	response.responseData =  new GuiTranslatableMessage("SRV085400E", causeID);
                   }
           }

          if (TraceLogger.enableTrace) {
            TraceLogger.exit(DiskDeviceActionHandler.class.getName(), "deviceAPI", (Object)0);
         }

        return 0;
    }

    /**
     * Reads the ids from the "subsystem.ids" parameter, which must be a non-null String[]. It
     * first removes each subsystem's group memberships using one pooled connection, and the
     * connection is returned in finally even if a deletion throws. The memberships are removed
     * before the service call and whatever its outcome is.
     */
    private TPCResult[] deleteStorageSubsystems(GUIRequestData reqData, Response response) throws Exception {
        
      final String methodName = "deleteStorageSubsystems";
      StringBuffer info = new StringBuffer();
       String[] subsystemIds =  (String[])reqData.getParameter("subsystem.ids");
       String msg = "Device Information Removed: Entity removal initiated for " + subsystemIds.length + " subsystems through user selection. Deleting " + subsystemIds.length + " required missing obects...";
       TraceLogger.traceMessage(1, className, methodName, msg);
       TraceLogger.auditMessage(className, methodName, msg);
       TSubsystemAutoUpdate deleteS = new TSubsystemAutoUpdate();
	   Connection dbc = Server.getConnection();
       try {
          for (int i = 0; i < subsystemIds.length; i++) {
        	  deleteS.deleteGroupMembers(subsystemIds[i], dbc);
          }
       } finally {
	      Server.returnConnection(dbc);
       }
       // Assumes the service returns at least one result; a return code of 0 in the first result
       // marks every requested subsystem as missing, not only the first.
       TPCResult[] result = dmService.deleteStorageSubsystems(subsystemIds);
       if ( result[0].getRc() == 0) {
    	   for (int i = 0; i < subsystemIds.length; i++) {
    		  RUProcessingInfoSS.markSubSystemMissing(subsystemIds[i]);
    		  String msg1 = "Device Information Removed: removing data for subsystems: " + subsystemIds[i].toString();
    		  TraceLogger.traceMessage(1, className, methodName, msg1);
    		  TraceLogger.auditMessage(className, methodName, msg1);
    	   }
    	   String msg2 = "Device Information Removed: removed with success";
    	   TraceLogger.traceMessage(1, className, methodName, msg2);
   		   TraceLogger.auditMessage(className, methodName, msg2);  
       }
        return result;
    }

	/**
	 * Traces under FabricActionHandler's class name and returns the fabric service's result
	 * unchanged.
	 */
	private int releaseFabric(GUIRequestData reqData, Response response) throws Exception {
        String fabricId = (String)reqData.getParameter("fabric.id");
        TraceLogger.traceMessage(1, FabricActionHandler.class.getName(), "releaseFabric", "fabricId: " + fabricId);
        return fmService.release(fabricId);
    }

    /**
     * Reads the same "fabric.id" parameter as releaseFabric and passes the rollback result back
     * unchanged.
     */
    private int rollbackFabricTransaction(GUIRequestData reqData, Response response) throws Exception {
        String fabricId = (String)reqData.getParameter("fabric.id");
        TraceLogger.traceMessage(1, FabricActionHandler.class.getName(), "rollbackFabricTransaction", "fabricId: " + fabricId);
        return fmService.rollbackTransaction(fabricId);
    }

}
