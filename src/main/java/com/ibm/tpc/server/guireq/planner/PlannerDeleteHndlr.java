/*
 * Deletes one planner job, named by a NameList's nlID, together with its stored planner inputs,
 * then tells the scheduler to drop it. The job's lock is held across both deletes and is released
 * with the pooled connection in a finally block.
 */
package com.ibm.tpc.server.guireq.planner;

import com.syrerio.itsrm.backend.LockManager;
import com.syrerio.itsrm.backend.RequestChecker;
import com.syrerio.itsrm.common.GeneralException;
import com.syrerio.itsrm.common.NameList;
import com.syrerio.itsrm.logging.TraceLogger;
import com.syrerio.itsrm.repository.TPlanInputs;
import com.syrerio.itsrm.repository.TSchedule;
import com.syrerio.itsrm.request.Request;
import com.syrerio.itsrm.request.Response;
import com.syrerio.itsrm.request.Transceiver;
import com.syrerio.itsrm.scheduler.ScheduleQueue;
import com.syrerio.itsrm.server.RequestHandler;
import com.syrerio.itsrm.server.Server;
import com.syrerio.itsrm.server.ThrowAway;

import java.sql.Connection;

/**
 * <p>
 * PlannerDeleteHndlr is a handler for deleting a planner job and planner inputs.
 *
 */
public class PlannerDeleteHndlr implements RequestHandler, ThrowAway
  {
  //***********************************************************************************
  // do the work for the request to the database
  //***********************************************************************************
  public Response handle(Request request, Transceiver transceiver)
    {
    if (TraceLogger.enableTrace)
      {
      TraceLogger.entry(PlannerDeleteHndlr.class.getName(), "handle", "request, transceiver");
      }
    
    Response response = Response.getResponse((short) 0, null);
    
    if (!RequestChecker.isDesiredType(NameList.class, request, response))
      {
      if (TraceLogger.enableTrace)
        {
        TraceLogger.exit(PlannerDeleteHndlr.class.getName(), "handle", response);
        }

      return response;
      }
    
    // With auditing on, the caller's user name is recorded through the trace entry call.
    if (TraceLogger.enableAudit)
      {
      TraceLogger.entry(PlannerDeleteHndlr.class.getName(), "handle", request.userName);
      }
    
    NameList requestData = (NameList) request.requestData;
    Connection dbc = Server.getConnection();
    
    String type = GuiPlannerJobListHndlr.PLANNER_JOB_TYPE;
    String resourceType = GuiPlannerJobListHndlr.PLANNER_JOB_TYPE_LABEL;
    // The same nlID names the lock resource, the schedule row and the planner inputs.
    String resourceName = Integer.toString(requestData.nlID);
    
    try
      {
      // Lock type 1 is the kind GuiPlannerJobListHndlr uses for saves; here the resource type is
      // the job type label, not the plain job type.
      LockManager.lock((short) 0, resourceType, resourceName, (byte) 1, true);
      
      // delete the schedule
      TSchedule scheduleAccessor = new TSchedule(dbc);
      scheduleAccessor.deleteByID(requestData.nlID, type, true);
      // Each delete is committed separately, so a failure while deleting inputs leaves the
      // schedule deletion in place.
      scheduleAccessor.commit();
      
      // delete the associated planner inputs
      TPlanInputs inputAccessor = new TPlanInputs(dbc);
      inputAccessor.deleteByID(requestData.nlID);
      inputAccessor.commit();
      }
    catch (GeneralException e)
      {
      if (TraceLogger.enableTrace)
        {
        TraceLogger.exception(PlannerDeleteHndlr.class.getName(), "handle", e);
        }
      
      // Errors go into the response instead of propagating, so the scheduler delete after the
      // finally block is sent even when a database delete failed.
      Server.setResponseError(response, e);
      }
    finally
      {
      LockManager.unLock((short) 0, resourceType, resourceName);
      Server.returnConnection(dbc);
      }
    
    // notify the scheduler to delete the entry
    ScheduleQueue.routine.addDelete(requestData.nlID);
  
    if (TraceLogger.enableTrace)
      {
      TraceLogger.exit(PlannerDeleteHndlr.class.getName(), "handle", response);
      }
    
    return response;
    }
  }
