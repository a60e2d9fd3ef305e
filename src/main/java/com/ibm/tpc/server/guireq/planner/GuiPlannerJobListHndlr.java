/*
 * Loads or stores one planner schedule entry for the GUI. The choice depends on whether the
 * incoming IntegratedPlannerInvoker is empty. handle checks the request type, takes a pooled
 * connection and locks the job by its ID when it has one. It then runs retrieve or save, which
 * read the requestData, dbc and jobTypeLabel fields that handle must set first. The lock and
 * connection are released in a finally block, and the filled-in or saved requestData becomes the
 * response data.
 */
package com.ibm.tpc.server.guireq.planner;

import com.ibm.tpc.gui.planner.IntegratedPlannerInvoker;
import com.syrerio.itsrm.TStorm.repository.RepositoryAccess;
import com.syrerio.itsrm.backend.LockManager;
import com.syrerio.itsrm.backend.RequestChecker;
import com.syrerio.itsrm.common.GeneralException;
import com.syrerio.itsrm.logging.TraceLogger;
import com.syrerio.itsrm.repository.TSchedule;
import com.syrerio.itsrm.request.Request;
import com.syrerio.itsrm.request.Response;
import com.syrerio.itsrm.request.Transceiver;
import com.syrerio.itsrm.scheduler.ScheduleQueue;
import com.syrerio.itsrm.server.RequestHandler;
import com.syrerio.itsrm.server.Server;
import com.syrerio.itsrm.server.ThrowAway;
import com.syrerio.itsrm.xmsg.MessageLog;

import java.sql.Connection;

/**
 * <p>
 * GuiPlannerJobListHndlr is a handler for retrieving and saving a planner job list.
 *
 */
public class GuiPlannerJobListHndlr implements RequestHandler, ThrowAway
  {
  private String jobType;
  private String jobTypeLabel;
  private short resourceAttribute;
  
  public static final String PLANNER_JOB_TYPE = "PLANNER";
  /**
   * Resolved from the message catalog once, at class load; used as the job type for schedule rows
   * here and as the lock resource type in PlannerDeleteHndlr.
   */
  public static final String PLANNER_JOB_TYPE_LABEL = MessageLog.getMessageNoID("STS0933L");
  	
  private IntegratedPlannerInvoker requestData;
  private Response response;
  private Connection dbc;
  
  
//***********************************************************************************
// retrieve job list
//***********************************************************************************
private void retrieve()
 throws GeneralException
 {
 if (TraceLogger.enableTrace)
   {
   TraceLogger.entry(GuiPlannerJobListHndlr.class.getName(), "retrieve", "");
   }
 
 TSchedule parentAccessor = new TSchedule(dbc);
 // Fills requestData in place from the stored schedule entry, then closeSelect releases the query.
 parentAccessor.retrieve(requestData, jobTypeLabel);
 parentAccessor.closeSelect();
 parentAccessor = null;
 
 if (TraceLogger.enableTrace)
   {
   TraceLogger.exit(GuiPlannerJobListHndlr.class.getName(), "retrieve");
   }

 }

 
//***********************************************************************************
// save job list
//***********************************************************************************
private void save()
 throws GeneralException
 {
 if (TraceLogger.enableTrace)
   {
   TraceLogger.entry(GuiPlannerJobListHndlr.class.getName(), "save", "");
   }
 
 boolean rowExists = false;
 
 // An ID of zero or below marks a new job: it gets a fresh repository identifier, and handle took
 // no lock for it.
 if (requestData.ID <= 0)
   { 
   requestData.ID = RepositoryAccess.getIdentifier(
       1, 1, dbc);
   rowExists = false;
   }
 else
   {
   rowExists = true;
   }
 
 TSchedule parentAccessor = new TSchedule(dbc);
 if (rowExists)
   {
   // An existing job is replaced by deleting its row and inserting the new one under the same ID
   // before the single commit.
   parentAccessor.deleteByID(requestData.ID, jobTypeLabel);
   }
 // Called before the insert, so whatever it sets on requestData is stored with the row.
 ScheduleQueue.routine.getHighRunNumber(requestData);
 parentAccessor.insert(requestData, jobTypeLabel);
 parentAccessor.commit();
 parentAccessor = null;
 
 // The scheduler is notified only after the commit, with an edit for existing jobs and a create
 // for new ones.
 if (rowExists)
   {
   ScheduleQueue.routine.addEdit(requestData);
   }
 else
   {
   ScheduleQueue.routine.addCreate(requestData);
   }
 
 if (TraceLogger.enableTrace)
   {
   TraceLogger.exit(GuiPlannerJobListHndlr.class.getName(), "save");
   }
 }

 
  //***********************************************************************************
  // do the work for the request to the database
  //***********************************************************************************
  public Response handle(Request request, Transceiver transceiver)
  {
  if (TraceLogger.enableTrace)
    {
    TraceLogger.entry(GuiPlannerJobListHndlr.class.getName(), "handle", "request, transceiver");
    }
  
  response = Response.getResponse((short) 0, null);
  
  if (!RequestChecker.isDesiredType(IntegratedPlannerInvoker.class, request, response))
    {
    if (TraceLogger.enableTrace)
      {
      TraceLogger.exit(GuiPlannerJobListHndlr.class.getName(), "handle", response);
      }

    return response;
    }
  
  requestData = (IntegratedPlannerInvoker) request.requestData;
  // An empty payload asks to read the job; anything else is saved.
  boolean forRetrieve = requestData.isEmpty();
  
  dbc = Server.getConnection();
  
  jobType = PLANNER_JOB_TYPE;
  jobTypeLabel = PLANNER_JOB_TYPE_LABEL;
  
  String resourceName = null;
  // New jobs have no ID to lock; resourceName staying null also skips the unlock in the finally
  // block.
  if (requestData.ID > 0)
    {
    resourceName = Integer.toString(requestData.ID);
    // shared lock for retrieve, exclusive lock for save
    byte lockType = (forRetrieve ? (byte) 2 :
      (byte) 1);
    LockManager.lock((short) 0, jobType, resourceName, lockType, true);
    }
  
  try
    {
    if (forRetrieve)
      {
      retrieve();
      }
    else
      {
      save();
      }
    
    response.responseData = requestData;
    }
  catch (GeneralException e)
    {
    if (TraceLogger.enableTrace)
      {
      TraceLogger.exception(GuiPlannerJobListHndlr.class.getName(), "handle", e);
      }

    // A status above 4 already set is kept; anything lower is raised to 12 so the response reads
    // as failed.
    if (response.status <= 4)
      {
      response.status = 12;
      }
    response.errorMessage = e.getMessage();
    }
  finally
    {
    if (resourceName != null)
      {
      LockManager.unLock((short) 0, jobType, resourceName);
      }
    Server.returnConnection(dbc);
    }
  
  if (TraceLogger.enableTrace)
    {
    TraceLogger.exit(GuiPlannerJobListHndlr.class.getName(), "handle", response);
    }
  
  return response;
  }
  
  
  }
