/*
 * Turns a GUI zone save request into a zone-change job on the device server and returns that job's
 * numeric ID. deviceAPI reads the zone definition, token and flag from the request map and writes
 * an audit record. It then binds to the fabric service at the host and port that
 * initDeviceServerComm fills in, and calls setZoneInfo. Failures are reported through the
 * passed-in response instead of being thrown, and the result stays GuiZoneConstants.INVALID_JOBID
 * whenever no job ID was obtained.
 */
package com.ibm.tpc.server.guireq.fabric.zone;

import com.ibm.tpc.common.api.TPCAsyncResult;
import com.ibm.tpc.common.api.TPCRuntimeException;
import com.ibm.tpc.control.data.Token;
import com.ibm.tpc.fabric.api.IFabricManagerService;
import com.ibm.tpc.fabric.interfaces.IFabricInternalService;
import com.ibm.tpc.gui.common.GuiTranslatableMessage;
import com.ibm.tpc.gui.fabric.zone.GuiZoneConstants;
import com.syrerio.itsrm.TStorm.server.guireq.DeviceRequest;
import com.syrerio.itsrm.TStorm.server.svp.DeviceRequestHndlr;
import com.syrerio.itsrm.logging.TraceLogger;
import com.syrerio.itsrm.pm.utils.ResponseLibrary;
import com.syrerio.itsrm.request.Response;
import com.syrerio.itsrm.scheduler.DeviceJobHndlr;
import com.syrerio.itsrm.xmsg.MessageLog;
import com.syrerio.sanmgmt.middleware.data.ServiceRegistry;
import com.syrerio.sanmgmt.tsanm.zone.data.ZoneDefinition;

import java.util.HashMap;

/**
 * <p>
 * ZoneDeviceHandler is a handler for zone requests to device servers.
 * It performs the setZoneInfo call on the device server's fabric service
 * and returns the resulting job ID.
 * 
 */
public class ZoneDeviceHandler extends DeviceJobHndlr
  {  

  private IFabricManagerService fmService = null;
  
  /**
   * Overwritten with the caller's name on every deviceAPI call and read only within that call, to
   * build the audit text.
   */
  private String userName = null;
  
  
  // ***************************************************************************************
  // do the work for the request to device servers, return the job ID of the started job
  // ***************************************************************************************
  public int deviceAPI(DeviceRequest request, Response traceResponse)
    {
    if (TraceLogger.enableTrace)
      {
      TraceLogger.entry(ZoneDeviceHandler.class.getName(), "deviceAPI", "request, response");
      }
    
    // The payload is expected to be a HashMap keyed by GuiZoneConstants names.
    HashMap reqData = (HashMap) request.requestData;  
    
    userName = request.userName;

    Response response = traceResponse;
    int jobID = GuiZoneConstants.INVALID_JOBID;
    
    try
      {     
   
    	// Only requests carrying SAVE_ZONEDEF do any work; without it the method returns
    	// INVALID_JOBID and leaves the response status as it was.
    	if(reqData.containsKey(GuiZoneConstants.SAVE_ZONEDEF))
        {
    		String sanWWN = (String) reqData.get(GuiZoneConstants.SAN_WWN);
    	    ZoneDefinition zDef = (ZoneDefinition) reqData.get(GuiZoneConstants.ZONE_DEFINITION);
    	    Token token = (Token) reqData.get(GuiZoneConstants.TOKEN);
    	    Integer flag = (Integer) reqData.get(GuiZoneConstants.FLAG);
    	    
    	    StringBuffer auditMsgBuffer = new StringBuffer("Username = " + userName);
            auditMsgBuffer.append("\n Fabric Mgr: Create/Update Zone "); 
    	    auditMsgBuffer.append("\n flag = "); 
    	    auditMsgBuffer.append(flag);        
    	    auditMsgBuffer.append("\n Zone Definition = ");
    	    // A missing ZONE_DEFINITION makes this toString call throw, which the catch turns into
    	    // status 12.
    	    auditMsgBuffer.append(zDef.toString());
    	    auditMsgBuffer.append("\n");
    	    if (TraceLogger.enableAudit)
    	      {
    	      TraceLogger.auditMessage(ZoneDeviceHandler.class.getName(), "deviceAPI()",
    	          String.valueOf(auditMsgBuffer));
    	      }  
    	    
    	    DeviceRequest dr = new DeviceRequest();
    	    // Fills dr with the device-server host and port used by the bind below; dr serves no
    	    // other purpose here.
    	    DeviceRequestHndlr.initDeviceServerComm(dr);
    	    TPCAsyncResult result = null;        
    	        
  	    IFabricInternalService iAMS = (IFabricInternalService) ServiceRegistry.bind(
  	    		dr.deviceServerHost, dr.deviceServerPort, "FabricManagerService",
            IFabricInternalService.class);       
  	    
  	    // If the bind yields null, result stays null, so INVALID_JOBID is returned without any
  	    // error status.
  	    if (iAMS != null)
            {
  	    	result = iAMS.setZoneInfo(token, zDef, flag);
            }
	    if (result != null)
	      {
	      if (result.getReturnException() != null)
	        {
	        // Rethrowing sends a server-side failure into the same catch as local errors, so a
	        // TPCRuntimeException keeps its own localized text.
	        throw result.getReturnException();
	        }
	      // The job ID arrives as a string; a non-integer value raises NumberFormatException,
	      // which gets the generic message in the catch.
	      jobID = Integer.parseInt(result.getJobId());
	      }
        }
      }
    catch (Throwable t)
      {
      if (TraceLogger.enableTrace)
        {
    	TraceLogger.exception(ZoneDeviceHandler.class.getName(), "deviceAPI", t); 
        }

      // Status 12 marks the request as failed in both error branches below.
      response.status = 12;

      if (t instanceof TPCRuntimeException)
        {
        response.errorMessage = ((TPCRuntimeException)t).getLocalizedMessage();
        }
      else
        {
        // log other failures with a generic message
        MessageLog.logThrowableWithStackAndKeyedInserts(
            "SRV085400E", t, "SRV085535L");              
        ResponseLibrary.error(response, 
            new GuiTranslatableMessage("SRV085400E", "SRV085535L"));
        }
      }

    if (TraceLogger.enableTrace)
      {
      TraceLogger.exit(ZoneDeviceHandler.class.getName(), "deviceAPI", jobID);
      }

    return jobID;
    }
  }
