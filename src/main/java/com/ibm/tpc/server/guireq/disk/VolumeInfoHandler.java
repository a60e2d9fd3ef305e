package com.ibm.tpc.server.guireq.disk;

import com.ibm.tpc.common.api.TPCMessage;
import com.ibm.tpc.common.api.TPCRuntimeException;
import com.ibm.tpc.disk.api.HostType;
import com.ibm.tpc.disk.api.IDiskManagerService;
import com.ibm.tpc.gui.common.GuiTranslatableMessage;
import com.ibm.tpc.gui.common.model.GUIRequestData;
import com.ibm.tpc.gui.disk.common.model.GUIEntityFactory;
import com.syrerio.itsrm.logging.TraceLogger;
import com.syrerio.itsrm.request.Request;
import com.syrerio.itsrm.request.Response;
import com.syrerio.itsrm.request.Transceiver;
import com.syrerio.itsrm.server.DeviceServerManager;
import com.syrerio.itsrm.server.RequestHandler;
import com.syrerio.itsrm.server.Server;
import com.syrerio.itsrm.server.ThrowAway;
import com.syrerio.itsrm.xmsg.MessageLog;
import com.syrerio.sanmgmt.middleware.data.MiddlewareCrypto;
import com.syrerio.sanmgmt.middleware.data.SecurityContext;
import com.syrerio.sanmgmt.middleware.data.ServiceRegistry;
import com.syrerio.sanmgmt.middleware.data.SystemSecurityContext;
import com.syrerio.srm.util.SRMCrypto;

import java.util.HashMap;
import java.util.Hashtable;


////////////////////////////////////////////////////////////////////////////////
/**
 *  Server handler that process requests for disk volume information 
 *  coming from the GUI.
 */ 

public class VolumeInfoHandler implements RequestHandler, ThrowAway
{

   /**
    * Reassigned from GUIEntityFactory.getInstance() at the start of every handle call. All handler
    * methods read it and assume it was set before dispatch.
    */
   GUIEntityFactory   entityFactory = null;
   
   private static HashMap errorMsgMap = new HashMap();

   //Maps each action ID to the message key of the error cause
   static
   {
	   // Keys are the decimal string form of each action ID, because handle looks them up with
	   // Integer.toString(getActionId()). Each ID dispatched in handle needs an entry here, or its
	   // failures are logged with a null cause key. IDs 46 and 49 share one cause key, since both
	   // serve port assignment requests.
	   errorMsgMap.put(Integer.toString(30), 
			   "SRV085480L");	   
	   errorMsgMap.put(Integer.toString(51), 
			   "SRV085481L");	   
	   errorMsgMap.put(Integer.toString(31), 
			   "SRV085482L");			   
	   errorMsgMap.put(Integer.toString(32), 
			   "SRV085483L");			   
	   errorMsgMap.put(Integer.toString(33), 
			   "SRV085484L");			   
	   errorMsgMap.put(Integer.toString(34), 
			   "SRV085485L");			   
	   errorMsgMap.put(Integer.toString(35), 
			   "SRV085486L");			   
	   errorMsgMap.put(Integer.toString(36), 
			   "SRV085487L");			   
	   errorMsgMap.put(Integer.toString(37), 
			   "SRV085488L");			   
	   errorMsgMap.put(Integer.toString(38), 
			   "SRV085489L");			   
	   errorMsgMap.put(Integer.toString(39), 
			   "SRV085490L");			   
	   errorMsgMap.put(Integer.toString(40), 
			   "SRV085491L");			   
	   errorMsgMap.put(Integer.toString(41), 
			   "SRV085492L");			   
	   errorMsgMap.put(Integer.toString(42), 
			   "SRV085493L");			   
	   errorMsgMap.put(Integer.toString(43), 
			   "SRV085494L");			   
	   errorMsgMap.put(Integer.toString(44), 
			   "SRV085495L");			   
	   errorMsgMap.put(Integer.toString(45), 
			   "SRV085496L");			   
	   errorMsgMap.put(Integer.toString(46), 
			   "SRV085497L");			   
	   errorMsgMap.put(Integer.toString(49), 
			   "SRV085497L");			   
	   errorMsgMap.put(Integer.toString(47), 
			   "SRV085498L");			   
	   errorMsgMap.put(Integer.toString(48), 
			   "SRV085499L");
	   errorMsgMap.put(Integer.toString(50), 
			   "SRV085500L");
	   errorMsgMap.put(Integer.toString(52), 
			   "SRV085501L");
	   errorMsgMap.put(Integer.toString(53), 
			   "SRV085502L");
   }


   ////////////////////////////////////////////////////////////////////////////////
   /**
    *  Respond to the client's request.
    * 
    *  @param  request - the Request object.
    *  @param  xcvr  - the Transceiver that is associated to the
    *                client send/receiver thread.
    * 
    *  @return Response
    */ 

   public Response handle(Request request, Transceiver xcvr) 
   {
      if (TraceLogger.enableTrace)
         TraceLogger.entry(VolumeInfoHandler.class.getName(), "handle", 
               "request, transceiver");

      GUIRequestData reqData = (GUIRequestData) request.requestData;

      // Create a response with default state; override response
      // data when this method is called.

      Response response = Response.getResponse((short) 0, null); 
      // Must run before dispatch, since every handler but the two device server calls goes through
      // entityFactory.
      entityFactory = GUIEntityFactory.getInstance();

      try
      {
         // Each branch tests one action ID and runs one handler, so branch order does not matter
         // and the IDs need not be in numeric order. An action ID not listed leaves the default
         // response (status 0, no data) untouched.
         if (reqData.getActionId() == 30)
         {
            getVolumeIdsBySubsystem(reqData, response);
         }
         else if (reqData.getActionId() == 51)
         {
            getVolumeNamesBySubsystem(reqData, response);
         }
         else if (reqData.getActionId() == 31)
         {
            getVolumesBySubsystem(reqData, response);
         }
         else if (reqData.getActionId() == 32)
         {
            getVolumeIdsByStoragePool(reqData, response);
         }
         else if (reqData.getActionId() == 33)
         {
            getVolumesByStoragePool(reqData, response);
         }
         else if (reqData.getActionId() == 34)
         {
            getVolumeIdsByHost(reqData, response);
         }
         else if (reqData.getActionId() == 35)
         {
            getVolumesByHost(reqData, response);
         }
         else if (reqData.getActionId() == 36)
         {
            getVolume(reqData, response);
         }
         else if (reqData.getActionId() == 37)
         {
        	 getMDisksByMDiskGroup(reqData, response);
         }
         else if (reqData.getActionId() == 38)
         {
            getVDiskIdsByIOGroup(reqData, response);
         }
         else if (reqData.getActionId() == 39)
         {
        	 getVDiskIdsByMDiskGroup(reqData, response);
         }
         else if (reqData.getActionId() == 40)
         {
        	 getVDisksByMDiskGroup(reqData, response);
         }
         else if (reqData.getActionId() == 41)
         {
            getVDiskIdsByHost(reqData, response);
         }
         else if (reqData.getActionId() == 42)
         {
            getVDisksByHost(reqData, response);
         }
         else if (reqData.getActionId() == 43)
         {
            getVDiskIdsBySVC(reqData, response);
         }
         else if (reqData.getActionId() == 44)
         {
            getVDisksBySVC(reqData, response);
         }
         else if (reqData.getActionId() == 45)
         {
            getVDisk(reqData, response);
         }
         else if (reqData.getActionId() == 46)
         {
            getPortAssignments(reqData, response);
         }
         else if (reqData.getActionId() == 49)
         {
        	 getPortAssignmentsExt(reqData, response);
         }
         else if (reqData.getActionId() == 47)
         {
            getVolumeSizeRange(reqData, response);
         }
         else if (reqData.getActionId() == 48)
         {
            areVolumeActionsInProgress(reqData, response);
         }
         else if (reqData.getActionId() == 50)
         {
            setStorageVolumeAttributes(reqData, response);
         }
         else if (reqData.getActionId() == 52)
         {
            getMDisksForVDisk(reqData, response);
         }
         else if (reqData.getActionId() == 53)
         {
            getHostTypes(reqData, response);
         }
      }
      catch (Throwable t)
      {
   	   if (TraceLogger.enableTrace)
          TraceLogger.exception(VolumeInfoHandler.class.getName(), "handle", t);
   	   
         // Status 12 marks a failed request; the default response built above carries status 0.
         response.status = 12;
         
         // A TPCRuntimeException already carries its own message, so its localized text is used as
         // is. Any other Throwable is wrapped in a generic message key.
         if (t instanceof TPCRuntimeException)
         {
           response.errorMessage = ((TPCRuntimeException) t).getLocalizedMessage();
         }
         else
         {
           // The raw exception message becomes the only insert, and only when it is non-null. A
           // Throwable without a message gets zero inserts rather than a null insert.
           String[] inserts = new String[0];
           String msg = t.getMessage();
           if (msg != null)
        	   inserts = new String[] {msg};
           
           response.errorMessage = new TPCMessage("HWN021503E", inserts).getLocalizedMessage();
         }
         // The cause key comes from the map by action ID. For example, a failure in action 47 logs
         // SRV085498L as the cause under the general key SRV085400E.
         String causeID = 
        	 (String)errorMsgMap.get(Integer.toString(reqData.getActionId()));
         MessageLog.logThrowableWithStackAndKeyedInserts("SRV085400E", t,causeID);
         // This replaces any response data a handler set before it failed. The GUI then receives
         // the same message and cause keys that were logged.
         response.responseData = new GuiTranslatableMessage("SRV085400E",causeID);
      }

      if (TraceLogger.enableTrace)
         TraceLogger.exit(VolumeInfoHandler.class.getName(), "handle", response);

      return response;
   }

   ////////////////////////////////////////////////////////////////////////////////
   /**
    * Fills in the Response with a list of volume IDs by subsystem ID.
    *
    * @param  reqData  contains the subsystem ID
    * @param  response  the Response object for the request
    */

   private void getVolumeIdsBySubsystem(GUIRequestData reqData, Response response)
      throws Exception
   {
      String subsystemId = (String) reqData.getParameter("subsystem.id");

      TraceLogger.traceMessage(1, VolumeInfoHandler.class.getName(), "getVolumeIdsBySubsystem", "subsystemId: " + subsystemId);
      
      response.responseData = entityFactory.getVolumeIdsBySubsystem(subsystemId);

      return;
   }
   
   
   ////////////////////////////////////////////////////////////////////////////////
   /**
    * Fills in the Response with a list of volume names by subsystem ID.
    *
    * @param  reqData  contains the subsystem ID
    * @param  response  the Response object for the request
    */

   private void getVolumeNamesBySubsystem(GUIRequestData reqData, Response response)
      throws Exception
   {
      String subsystemId = (String) reqData.getParameter("subsystem.id");

      TraceLogger.traceMessage(1, VolumeInfoHandler.class.getName(), "getVolumeNamesBySubsystem", "subsystemId: " + subsystemId);
      
      response.responseData = entityFactory.getVolumeNamesBySubsystem(subsystemId);

      return;
   }


   ////////////////////////////////////////////////////////////////////////////////
   /**
    * Request the list of disk controller volumes by subsystem ID.
    *
    * @param  reqData  contains the subsystem ID
    * @param  response  the response object:
    *                   - responseData: array of disk controller volume Entity objects.
    */

   private void getVolumesBySubsystem(GUIRequestData reqData, Response response)
      throws Exception
   {
      String subsystemId = (String) reqData.getParameter("subsystem.id");
      
      TraceLogger.traceMessage(1, VolumeInfoHandler.class.getName(), "getVolumesBySubsystem", "subsystemId: " + subsystemId);
      
      response.responseData = entityFactory.getVolumesBySubsystem(subsystemId);

      return;
   }
   
   
   ////////////////////////////////////////////////////////////////////////////////
   /**
    * Fills in the Response with a list of volumes IDs by storage pool ID.
    *
    * @param  reqData  contains the subsystem ID and storage pool ID
    * @param  response  the response object:
    *                   - responseData: list of volume IDs 
    */

   private void getVolumeIdsByStoragePool(GUIRequestData reqData, Response response)
      throws Exception
   {
      String subsystemId = (String) reqData.getParameter("subsystem.id");
      
      TraceLogger.traceMessage(1, VolumeInfoHandler.class.getName(), "getVolumeIdsByStoragePool", "subsystemId: " + subsystemId);
      
      String stgpoolId = (String) reqData.getParameter("storagepool.id");
      
      TraceLogger.traceMessage(1, VolumeInfoHandler.class.getName(), "getVolumeIdsByStoragePool", "stgpoolId: " + stgpoolId);
      
      // Both IDs are passed, so a storage pool is resolved within its subsystem.
      response.responseData = entityFactory.getVolumeIdsByStoragePool(subsystemId, stgpoolId);

      return;
   }

   
   ////////////////////////////////////////////////////////////////////////////////
   /**
    * Fills in the Response with a list of volumes by storage pool ID.
    *
    * @param  reqData  contains the subsystem ID and storage pool ID
    * @param  response  the response object:
    *                   - responseData: list of volumes Entity objects
    */

   private void getVolumesByStoragePool(GUIRequestData reqData, Response response)
      throws Exception
   {
      String subsystemId = (String) reqData.getParameter("subsystem.id");
      
      TraceLogger.traceMessage(1, VolumeInfoHandler.class.getName(), "getVolumesByStoragePool", "subsystemId: " + subsystemId);
      
      String stgpoolId = (String) reqData.getParameter("storagepool.id");
      
      TraceLogger.traceMessage(1, VolumeInfoHandler.class.getName(), "getVolumesByStoragePool", "stgpoolId: " + stgpoolId);
      
      response.responseData = entityFactory.getVolumesByStoragePool(subsystemId, stgpoolId);

      return;
   }

   
   ////////////////////////////////////////////////////////////////////////////////
   /**
    * Fills in the Response with a list of volume IDs by host ID.
    *
    * @param  reqData  contains the subsystem ID and host ID
    * @param  response  the response object:
    *                   - responseData: list of volume IDs
    */

   private void getVolumeIdsByHost(GUIRequestData reqData, Response response)
      throws Exception
   {
      String subsystemId = (String) reqData.getParameter("subsystem.id");
      
      TraceLogger.traceMessage(1, VolumeInfoHandler.class.getName(), "getVolumeIdsByHost", "subsystemId: " + subsystemId);
      
      String hostId = (String) reqData.getParameter("host.id");
      
      TraceLogger.traceMessage(1, VolumeInfoHandler.class.getName(), "getVolumeIdsByHost", "hostId: " + hostId);
      
      // Host lookups are scoped by subsystem as well as host ID.
      response.responseData = entityFactory.getVolumeIdsByHost(subsystemId, hostId);

      return;
   }
   
   
   ////////////////////////////////////////////////////////////////////////////////
   /**
    * Fills in the Response with a list of disk controller volumes by host ID.
    *
    * @param  reqData  contains the subsystem ID and host ID
    * @param  response  the response object:
    *                   - responseData: list of disk controller volume Entity objects
    */

   private void getVolumesByHost(GUIRequestData reqData, Response response)
      throws Exception
   {
      String subsystemId = (String) reqData.getParameter("subsystem.id");
      
      TraceLogger.traceMessage(1, VolumeInfoHandler.class.getName(), "getVolumesByHost", "subsystemId: " + subsystemId);
      
      String hostId = (String) reqData.getParameter("host.id");
      
      TraceLogger.traceMessage(1, VolumeInfoHandler.class.getName(), "getVolumesByHost", "hostId: " + hostId);
      
      response.responseData = entityFactory.getVolumesByHost(subsystemId, hostId);

      return;
   }
   
   
   ////////////////////////////////////////////////////////////////////////////////
   /**
    * Return the disk controller volume attributes as an Entity object.
    *
    * @param  reqData  contains the subsystem ID and volume ID
    * @param  response  the response object:
    *                   - responseData: disk controller volume Entity object
    */

   private void getVolume(GUIRequestData reqData, Response response)
      throws Exception
   {
      String subsystemId = (String) reqData.getParameter("subsystem.id");
      
      TraceLogger.traceMessage(1, VolumeInfoHandler.class.getName(), "getVolume", "subsystemId: " + subsystemId);
      
      String volumeId = (String) reqData.getParameter("volume.id");
      
      TraceLogger.traceMessage(1, VolumeInfoHandler.class.getName(), "getVolume", "volumeId: " + volumeId);
      
      // The volume is identified by its subsystem ID together with its volume ID.
      response.responseData = entityFactory.getVolume(subsystemId, volumeId);

      return;
   }
   
   ////////////////////////////////////////////////////////////////////////////////
   /**
    * Fills in the Response with a list of mdisks by mdiskgroup ID.
    *
    * @param  reqData  contains the subsystem ID and mdisk group ID
    * @param  response  the response object:
    *                   - responseData: list of disk controller mdisk Entity objects
    */
   private void getMDisksByMDiskGroup(GUIRequestData reqData, Response response)
   throws Exception
	{
	   String subsystemId = (String) reqData.getParameter("subsystem.id");
	      
	   TraceLogger.traceMessage(1, VolumeInfoHandler.class.getName(), "getMDisksByMDiskGroup", "subsystemId: " + subsystemId);
	      
	   String mdiskGroupId = (String) reqData.getParameter("mdiskgroup.id");
	      
	   TraceLogger.traceMessage(1, VolumeInfoHandler.class.getName(), "getMDisksByMDiskGroup", "mdiskGroupId: " + mdiskGroupId);
	      
	   // The mdisk group is resolved within the given subsystem.
	   response.responseData = entityFactory.getMDisksByMDiskGroup(subsystemId, mdiskGroupId);
	
	   return;
	}

   ////////////////////////////////////////////////////////////////////////////////
   /**
    * Fills in the Response with a list of mdisks by vdisk ID.
    *
    * @param  reqData  contains the subsystem ID and vdisk ID
    * @param  response  the response object:
    *                   - responseData: list of disk controller mdisk Entity objects
    */
   private void getMDisksForVDisk(GUIRequestData reqData, Response response)
   throws Exception
	{
	   String subsystemId = (String) reqData.getParameter("subsystem.id");
	      
	   TraceLogger.traceMessage(1, VolumeInfoHandler.class.getName(), "getMDisksForVDisk", "subsystemId: " + subsystemId);
	      
	   String vdiskId = (String) reqData.getParameter("vdisk.id");
	      
	   TraceLogger.traceMessage(1, VolumeInfoHandler.class.getName(), "getMDisksForVDisk", "vdiskId: " + vdiskId);
	      
	   // The vdisk is resolved within the given subsystem.
	   response.responseData = entityFactory.getMDisksForVDisk(subsystemId, vdiskId);
	
	   return;
	}

   
   ////////////////////////////////////////////////////////////////////////////////
   /**
    * Request the list of vdisk volume IDs by I/O group ID.
    *
    * @param  reqData  contains the subsystem ID and I/O group ID
    * @param  response  the response object:
    *                   - responseData: list of vdisk volume IDs
    */

   private void getVDiskIdsByIOGroup(GUIRequestData reqData, Response response)
      throws Exception
   {
	   String subsystemId = (String) reqData.getParameter("subsystem.id");
	      
	   TraceLogger.traceMessage(1, VolumeInfoHandler.class.getName(), "getVDiskIdsByIOGroup", "subsystemId: " + subsystemId);
	      
	   String ioGroupId = (String) reqData.getParameter("iogroup.id");
	      
	   TraceLogger.traceMessage(1, VolumeInfoHandler.class.getName(), "getVDiskIdsByIOGroup", "ioGroupId: " + ioGroupId);
	      
      response.responseData = entityFactory.getVDiskIdsByIOGroup(subsystemId, ioGroupId);

      return;
   }
   
   
   ////////////////////////////////////////////////////////////////////////////////
   /**
    * Request the list of vdisk volume IDs by mdiskgroup ID.
    *
    * @param  reqData  contains the subsystem ID and mdiskgroup ID
    * @param  response  the response object:
    *                   - responseData: list of vdisk volume IDs
    */
   private void getVDiskIdsByMDiskGroup(GUIRequestData reqData, Response response)
      throws Exception
   {
	   String subsystemId = (String) reqData.getParameter("subsystem.id");
	      
	   TraceLogger.traceMessage(1, VolumeInfoHandler.class.getName(), "getVDiskIdsByMDiskGroup", "subsystemId: " + subsystemId);
	      
	   String mdiskgroupId = (String) reqData.getParameter("mdiskgroup.id");
	      
	   TraceLogger.traceMessage(1, VolumeInfoHandler.class.getName(), "getVDiskIdsByMDiskGroup", "mdiskgroupId: " + mdiskgroupId);
	      
      response.responseData = entityFactory.getVDiskIdsByMDiskGroup(subsystemId, mdiskgroupId);

      return;
   }

   /**
    * Fills in the Response with the vdisk volume Entity objects for an mdisk group. The subsystem
    * ID and mdisk group ID are read from the request.
    */
   private void getVDisksByMDiskGroup(GUIRequestData reqData, Response response)
	      throws Exception
   {
	   String subsystemId = (String) reqData.getParameter("subsystem.id");
	      
	   TraceLogger.traceMessage(1, VolumeInfoHandler.class.getName(), "getVDisksByMDiskGroup", "subsystemId: " + subsystemId);
	      
	   String mdiskgroupId = (String) reqData.getParameter("mdiskgroup.id");
	      
	   TraceLogger.traceMessage(1, VolumeInfoHandler.class.getName(), "getVDisksByMDiskGroup", "mdiskgroupId: " + mdiskgroupId);
	      
	   response.responseData = entityFactory.getVDisksByMDiskGroup(subsystemId, mdiskgroupId);

	   return;
   }

   
   ////////////////////////////////////////////////////////////////////////////////
   /**
    * Request the list of vdisk volume IDs by host ID.
    *
    * @param  reqData  contains the subsystem ID and host ID
    * @param  response  the response object:
    *                   - responseData: list of vdisk volume IDs
    */

   private void getVDiskIdsByHost(GUIRequestData reqData, Response response)
      throws Exception
   {
	   String subsystemId = (String) reqData.getParameter("subsystem.id");
	      
	   TraceLogger.traceMessage(1, VolumeInfoHandler.class.getName(), "getVDiskIdsByHost", "subsystemId: " + subsystemId);
	      
	   String hostId = (String) reqData.getParameter("host.id");
	      
	   TraceLogger.traceMessage(1, VolumeInfoHandler.class.getName(), "getVDiskIdsByHost", "hostId: " + hostId);
	      
      response.responseData = entityFactory.getVDiskIdsByHost(subsystemId, hostId);
      
      return;
   }

   
   ////////////////////////////////////////////////////////////////////////////////
   /**
    * Request the list of vdisk volumes by host ID.
    *
    * @param  reqData  contains the subsystem ID and host ID
    * @param  response  the response object:
    *                   - responseData: list of disk controller volume Entity objects.
    */

   private void getVDisksByHost(GUIRequestData reqData, Response response)
      throws Exception
   {
	   String subsystemId = (String) reqData.getParameter("subsystem.id");
	      
	   TraceLogger.traceMessage(1, VolumeInfoHandler.class.getName(), "getVDisksByHost", "subsystemId: " + subsystemId);
	      
	   String hostId = (String) reqData.getParameter("host.id");
	      
	   TraceLogger.traceMessage(1, VolumeInfoHandler.class.getName(), "getVDisksByHost", "hostId: " + hostId);
	      
      response.responseData = entityFactory.getVDisksByHost(subsystemId, hostId);

      return;
   }
   
   
   ////////////////////////////////////////////////////////////////////////////////
   /**
    * Fills in the Response with a list of vdisk volume IDs for the SVC cluster.
    *
    * @param  reqData  contains the subsystem ID of the SVC cluster
    * @param  response  the response object:
    *                   - responseData: list of vdisk volume IDs
    */

   private void getVDiskIdsBySVC(GUIRequestData reqData, Response response)
      throws Exception
   {
	   String subsystemId = (String) reqData.getParameter("subsystem.id");
	      
	   TraceLogger.traceMessage(1, VolumeInfoHandler.class.getName(), "getVDiskIdsBySVC", "subsystemId: " + subsystemId);
	      
      // Only the subsystem ID is needed; the whole SVC cluster is listed.
      response.responseData = entityFactory.getVDiskIdsBySVC(subsystemId);

      return;
   }
   
   
   ////////////////////////////////////////////////////////////////////////////////
   /**
    * Fills in the Response with a list of vdisk volumes for the SVC cluster.
    *
    * @param  reqData  contains the subsystem ID of the SVC cluster
    * @param  response  the response object:
    *                   - responseData: list of volumes Entity objects
    */

   private void getVDisksBySVC(GUIRequestData reqData, Response response)
      throws Exception
   {
	   String subsystemId = (String) reqData.getParameter("subsystem.id");
	      
	   TraceLogger.traceMessage(1, VolumeInfoHandler.class.getName(), "getVDisksBySVC", "subsystemId: " + subsystemId);
	      
      response.responseData = entityFactory.getVDisksBySVC(subsystemId);

      return;
   }
      
   ////////////////////////////////////////////////////////////////////////////////
   /**
    * Fills in the Response with the vdisk's attributes.
    *
    * @param  reqData  contains the subsystem ID and vdisk ID
    * @param  response  the response object:
    *                   - responseData: disk controller volume Entity object
    */

   private void getVDisk(GUIRequestData reqData, Response response)
      throws Exception
   {
	   String subsystemId = (String) reqData.getParameter("subsystem.id");
	      
	   TraceLogger.traceMessage(1, VolumeInfoHandler.class.getName(), "getVDisk", "subsystemId: " + subsystemId);
	      
	   String vdiskId = (String) reqData.getParameter("vdisk.id");
	      
	   TraceLogger.traceMessage(1, VolumeInfoHandler.class.getName(), "getVDisk", "vdiskId: " + vdiskId);
	      
      response.responseData = entityFactory.getVDisk(subsystemId, vdiskId);

      return;
   }
   
   
   ////////////////////////////////////////////////////////////////////////////////
   /**
    * Determine what hosts have access to the volume.
    *
    * @param  reqData  contains the subsystem ID and volume ID
    * @param  response  the response object:
    *                   - responseData: list of hosts
    */

   private void getPortAssignments(GUIRequestData reqData, Response response)
      throws Exception
   {
	   String subsystemId = (String) reqData.getParameter("subsystem.id");
	      
	   TraceLogger.traceMessage(1, VolumeInfoHandler.class.getName(), "getPortAssignments", "subsystemId: " + subsystemId);
	      
	   String volumeId = (String) reqData.getParameter("volume.id");
	      
	   TraceLogger.traceMessage(1, VolumeInfoHandler.class.getName(), "getPortAssignments", "volumeId: " + volumeId);
	      
      response.responseData = entityFactory.getPortAssignments(subsystemId, volumeId);

      return;
   }

   /**
    * Fills in the Response with port assignments for several volumes in one request. Unlike action
    * 46, which reads a single String under "volume.id", this reads a String array under
    * "volume.ids". It calls the factory's getPortAssignments with that array.
    */
   private void getPortAssignmentsExt(GUIRequestData reqData, Response response)
   throws Exception
	{
	   String subsystemId = (String) reqData.getParameter("subsystem.id");
	      
	   TraceLogger.traceMessage(1, VolumeInfoHandler.class.getName(), "getPortAssignmentsExt", "subsystemId: " + subsystemId);
	      
	   // The parameter must be a String array; any other type fails this cast and lands in the
	   // error path of handle.
	   String[] volumeIds = (String[]) reqData.getParameter("volume.ids");
	      
	   TraceLogger.traceMessage(1, VolumeInfoHandler.class.getName(), "getPortAssignmentsExt", "volumeIds: " + volumeIds.toString());
	      
	   response.responseData = entityFactory.getPortAssignments(subsystemId, volumeIds);
	
	   return;
	}
   
   
   /**
    * Asks the device server's disk manager service for the default supported volume size range of
    * a storage pool. The response data is a long array, or null when no device server is
    * registered. Only the storage pool ID goes to the service; the subsystem ID is read only for
    * tracing.
    */
   private void getVolumeSizeRange(GUIRequestData reqData, Response response)
      throws Exception
   {
      long[] ranges = null;
      String subsystemId = (String) reqData.getParameter("subsystem.id");
      
      TraceLogger.traceMessage(1, VolumeInfoHandler.class.getName(), "getVolumeSizeRange", "subsystemId: " + subsystemId);
      
      String stgpoolId = (String) reqData.getParameter("storagepool.id");
      
      TraceLogger.traceMessage(1, VolumeInfoHandler.class.getName(), "getVolumeSizeRange", "stgpoolId: " + stgpoolId);
      
      //Get device server information.
      DeviceServerManager dsm = Server.getDeviceServerManager();
      
      // A null device server skips the remote call entirely, so the GUI gets null data with a
      // success status.
      com.ibm.tpc.infrastructure.database.objects.Server deviceServer = dsm.getDeviceServer();

      if ( deviceServer != null )
      {
         String pWord = null;

         try
         {
            // The stored password is tried as encrypted first. If decryption throws, the stored
            // value is used unchanged, so both encrypted and plain stored values are accepted.
            pWord = SRMCrypto.decrypt(deviceServer.getPassword());
         }
         catch(Exception e)
         {
            e.printStackTrace(MessageLog.getThreadLog());
            //If it's not encrypted
            pWord = deviceServer.getPassword();
         }
                     
         // The default security context is set only when none exists yet. Once one is in place,
         // later calls keep it and the password read here is not applied to it.
         if (SecurityContext.getDefaultContext() ==  null)
            SecurityContext.setDefaultContext(
                  new SystemSecurityContext(pWord));
         // The service is looked up by the name "DiskManagerService" on the device server's host
         // name and port. It is cast to IDiskManagerService, so the bound object must implement
         // that interface.
         IDiskManagerService dmService = (IDiskManagerService) 
               ServiceRegistry.bind(deviceServer.getServerName(), deviceServer.getPortNumber(),
                     "DiskManagerService", IDiskManagerService.class);

         ranges = dmService.getDefaultSupportedVolumeSizeRange(stgpoolId);
      }

      response.responseData = ranges;

      return;
   }
   
   
   
   /**
    * Asks the device server's disk manager service for the host types of a subsystem. The response
    * data is a HostType array, or null when no device server is registered. The password handling
    * follows getVolumeSizeRange.
    */
   private void getHostTypes(GUIRequestData reqData, Response response)
      throws Exception
   {
      HostType[] hosttypes = null;
      String subSystemId = (String) reqData.getParameter("subsystem.id");
      
      TraceLogger.traceMessage(1, VolumeInfoHandler.class.getName(), "getHostTypes", "subSystemId: " + subSystemId);
            
      //Get device server information.
      DeviceServerManager dsm = Server.getDeviceServerManager();
      
      com.ibm.tpc.infrastructure.database.objects.Server deviceServer = dsm.getDeviceServer();

      if ( deviceServer != null )
      {
         String pWord = null;

         try
         {
            // Same fallback as in getVolumeSizeRange: a value that cannot be decrypted is used as
            // stored.
            pWord = SRMCrypto.decrypt(deviceServer.getPassword());
         }
         catch(Exception e)
         {
            e.printStackTrace(MessageLog.getThreadLog());
            //If it's not encrypted
            pWord = deviceServer.getPassword();
         }
                     
         // Set only once per process; an existing default context is never replaced here.
         if (SecurityContext.getDefaultContext() ==  null)
            SecurityContext.setDefaultContext(
                  new SystemSecurityContext(pWord));
         
         // Initialized with the same password that the security context uses, before the service
         // is bound.
         MiddlewareCrypto mCr = new MiddlewareCrypto();
	      
	     mCr.initialize( pWord.toCharArray() );
	      
	     IDiskManagerService dmService = (IDiskManagerService) 
               ServiceRegistry.bind(deviceServer.getServerName(), deviceServer.getPortNumber(),
                     "DiskManagerService", IDiskManagerService.class);

         // Unlike getVolumeSizeRange, the subsystem ID itself is passed to the service.
         hosttypes = dmService.getHostTypes(subSystemId);
         
      }

      response.responseData = hosttypes;

      return;
   }
   
   
   
   
   ////////////////////////////////////////////////////////////////////////////////
   /**
    * Determine whether volume actions are in progress for a given subsystem ID.
    *
    * @param  reqData  contains subsystem ID in which to check for volume actions in progress.
    * @param  response  the response object:
    *                   - responseData: Boolean indicating whether volume actions are in progress.
    */

   private void areVolumeActionsInProgress(GUIRequestData reqData, Response response)
      throws Exception
   {
      String subsystemId = (String) reqData.getParameter("subsystem.id");
      
      TraceLogger.traceMessage(1, VolumeInfoHandler.class.getName(), "areVolumeActionsInProgress", "subsystemId: " + subsystemId);

      // The factory result is boxed so it can travel as response data, as with the Integer in
      // setStorageVolumeAttributes.
      response.responseData = new Boolean(entityFactory.areVolumeActionsInProgress(subsystemId));

      return;
   }
   
   /**
    * Applies the attributes in the "volume.attrs" Hashtable to one storage volume. The response
    * data is the factory's int result, boxed as an Integer. Unlike the other handlers, no
    * subsystem ID is read; the volume ID alone identifies the volume.
    */
   private void setStorageVolumeAttributes(GUIRequestData reqData, Response response)
      throws Exception
   {
      String volumeId = (String) reqData.getParameter("volume.id");
      
      TraceLogger.traceMessage(1, VolumeInfoHandler.class.getName(), "setStorageVolumeAttributes", "volumeId: " + volumeId);
      
      // The parameter must be a Hashtable; any other type fails this cast and is reported through
      // handle's error path.
      Hashtable attributes = (Hashtable) reqData.getParameter("volume.attrs");

      response.responseData = new Integer(entityFactory.setStorageVolumeAttributes(volumeId, attributes));

      return;
   }
   
}  // VolumeInfoHandler
