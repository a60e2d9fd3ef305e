package com.ibm.tpc.ep.svc;

import com.ibm.log.Level;
import com.ibm.tpc.common.ep.svc.connect.CommandFailedException;
import com.ibm.tpc.napi.migration.common.NAPIConnectionException;
import com.ibm.tpc.common.ep.svc.connect.TPCSecureSession;
import com.ibm.tpc.ep.base.EPHdlrRunException;

import java.io.BufferedOutputStream;
import java.io.PrintWriter;
import java.util.Date;
import java.util.Properties;

/**
 * Class for handling an SVC Probe or discovery, a Probe definition is used to collect inventory data from a
 * storage subsystem
 * 
 */

public class SVCNAPIProbe extends SVCNAPI
{

   /**
    * The probe flag, default value for a probe
    */
   private static final short   PROBE                = 1;
   /**
    * The discovery task, default value for a discovery scan
    */
   private static final short   DISCOVERY            = 2;

   /**
    * States if we are running a discovery or probe
    */
   private short                collectionFunction   = PROBE;

   /** The storage volume (VDisk) message IDs. */
   private static final String[] VDISK_MESSAGES      =
                                                     { "HWNEP0100I", "HWNEP0101I", "HWNEP0102I" };

   /** The storage extent (MDisk) message IDs. */
   protected static final String[] MDISK_MESSAGES    =
                                                     { "HWNEP0103I", "HWNEP0104I", "HWNEP0105I" };

   /**
    * The host message IDs.
    */
   private static final String[] HOST_MESSAGES       =
                                                     { "HWNEP0106I", "HWNEP0107I" };

   /**
    * The node/FC port message IDs.
    */
   private static final String[] NODE_FC_PORT_MESSAGES =
                                                       { "HWNEP0110I" };

   /**
    * Cleans up the handler.
    */

   public void cleanup()
   {
      String methodName = "cleanup()";
      cTraceLogger.entry( Level.INFO, this, methodName );

      super.cleanup();

      cTraceLogger.exit( Level.INFO, this, methodName );
   }


   
   /**
    * Run the probe or discovery scan
    * 
    * @throws EPHdlrRunException
    *            , the handler run failed
    */
   public void run ()
         throws EPHdlrRunException
   {
      String methodName = "run()";
      cTraceLogger.entry( Level.INFO, this, methodName );

      try
      {
         // Status moves from 0 before any work to Integer.MAX_VALUE only after collectData returns
         // normally. Every failure path below overwrites it with a negative value instead. Because
         // Exception and Throwable are caught, run never rethrows, so the declared
         // EPHdlrRunException never leaves this method and the outcome is reported only through
         // the status.
         updateStatus( 0 );
         
         parseArgs( cProperties );

         collectData();

         updateStatus( Integer.MAX_VALUE );
      }
      catch (NAPIConnectionException connectionFailure)
      {
         // Connection failures report status -100. This is distinct from the -1 used for every
         // other failure, so an unreachable cluster and a failed command stay distinguishable.
         cTraceLogger.exception( Level.ERROR, this, methodName, connectionFailure );
         cMsgLogger.message( Level.ERROR, this, methodName, "HWNEP0111E", connectionFailure.getRc() );
         updateStatus( -100 );
      }
      catch (CommandFailedException commandFailure)
      {
         cTraceLogger.exception( Level.ERROR, this, methodName, commandFailure );

         String messageIdentifier = commandFailure.getMessageIdentifier();

         cMsgLogger.message( Level.ERROR, this, methodName, "HWNEP0112E", commandFailure
               .getMessage() );

         // The extra message naming the device is added only for this one SVC message identifier,
         // and only when a display name is known. Every other command failure gets the generic
         // message alone.
         if (messageIdentifier.trim().equalsIgnoreCase( "CMMVC6253E" ) && displayName != null)
         {
            cMsgLogger.message( Level.ERROR, this, methodName, "HWNEP0116E", displayName );
         }

         updateStatus( -1 );
      }
      catch (Exception ex)
      {
         // This also receives the IllegalArgumentException that parseArgs throws when DEVICE_TASK
         // is missing.
         cTraceLogger.exception( Level.ERROR, this, methodName, ex );
         updateStatus( -1 );
      }
      catch (Throwable exAll)
      {
         cTraceLogger.exception( Level.ERROR, this, methodName, exAll );
         updateStatus( -1 );
      }

      cTraceLogger.exit( Level.INFO, this, methodName );
   }

   /**
    * Get the collection properties.
    * <p>
    * DEVICE_TASK = probe or discovery
    * 
    * @param aProperties
    *            , the collection properties
    * @throws EPHdlrRunException
    */
   protected void parseArgs (Properties aProperties)
         throws EPHdlrRunException
   {
      String methodName = "parseArgs";
      cTraceLogger.entry( Level.INFO, this, methodName, new Object[] { aProperties } );

      super.parseArgs( aProperties );

      String task = (String) aProperties.get( "DEVICE_TASK" );

      // A missing DEVICE_TASK is an error. Any value other than "discovery", compared ignoring
      // case, leaves the probe default. Nothing here resets the field to PROBE, so once an
      // instance has seen "discovery" it stays a discovery.
      if (task != null)
      {
         if (task.compareToIgnoreCase( "discovery" ) == 0)
         {
            collectionFunction = SVCNAPIProbe.DISCOVERY;
         }
      }
      else
      {
         // This is unchecked, so it passes through despite the throws clause. run catches it as
         // Exception and reports status -1.
         throw new IllegalArgumentException( "The task is null" );
      }

      cTraceLogger.exit( Level.INFO, this, methodName );
   }

   /**
    * Collect the data into the output file with a label that identifies the type of data contained
    * in the section.
    * 
    * @throws Exception
    */
   private void collectData ()
         throws NAPIConnectionException, Exception
   {
      String methodName = "collectData()";
      cTraceLogger.entry( Level.INFO, this, methodName );

      long startTime = System.currentTimeMillis();

      PrintWriter outWriter = null;

      try
      {
         // open the secure session to the SVC cluster
         ssh = new TPCSecureSession( cTraceLogger );
         // ssh is assigned before openSession, so the finally block still calls closeSecureSession
         // when opening the session throws.
         ssh.openSession( clusterIP, certFile, userName, passPhrase, serverLocale );

         // Closing this writer in the finally block also closes cOutputStream, since PrintWriter
         // and BufferedOutputStream close the stream they wrap.
         outWriter = new PrintWriter( new BufferedOutputStream( cOutputStream ) );

         if (collectionFunction == SVCNAPIProbe.DISCOVERY)
         {
            cTraceLogger.text( Level.DEBUG_MIN, this, methodName, "Running Discovery." );
            runDiscovery( ssh, outWriter );
         }
         else
         {
            cTraceLogger.text( Level.DEBUG_MIN, this, methodName, "Running Probe." );
            runProbe( ssh, outWriter );
         }

         long endTime = System.currentTimeMillis();

         // Start and end times are traced only when collection finishes normally; a failure skips
         // both.
         cTraceLogger.text( Level.INFO, this, methodName, "collectData() start time = "
               + new Date( startTime ) );

         cTraceLogger.text( Level.INFO, this, methodName, "collectData() end time = "
               + new Date( endTime ) );

         // This flushes on the success path before the finally block closes the writer, whose
         // exceptions are only logged.
         outWriter.flush();

      }
      finally
      {
         // The writer close is wrapped on its own so that an exception while closing the output
         // never prevents the secure session from being closed.
         try
         {
            if (outWriter != null)
               outWriter.close();
         }
         catch (Exception ex)
         {
            cTraceLogger.exception( Level.ERROR, this, methodName, ex );
         }
         if (ssh != null)
         {
            cTraceLogger.text( Level.DEBUG_MAX, this, methodName, "Closing secure session." );
            ssh.closeSecureSession();
         }
      }

      cTraceLogger.exit( Level.INFO, this, methodName );
   }


   /**
    * Get clusters.
    * 
    * @param out
    *            , PrintWriter to write out the cluster response
    */
   private void getClusters (PrintWriter out)
       throws NAPIConnectionException, CommandFailedException
   {
      String methodName = "getClusters(PrintWriter out)";
      cTraceLogger.entry( Level.INFO, this, methodName );

      runSVCInfo( "lscluster", 
    		  	  1, 
    		  	  "lscluster", 
    		  	  "Properties", 
    		  	  "cluster", 
    		  	  out, 
    		  	  null );

      cTraceLogger.exit( Level.INFO, this, methodName );
   }

   /**
    * Get nodes.
    * 
    * @param out
    *            , PrintWriter to write out the nodes response
    */
   private void getNodes (PrintWriter out)
       throws NAPIConnectionException, CommandFailedException
   {
      String methodName = "getNodes(PrintWriter out)";
      cTraceLogger.entry( Level.INFO, this, methodName );

      // Online nodes go through the overload that also takes the node/FC port message IDs. Offline
      // nodes are fetched separately and written as a PropertyList section under the same "node"
      // label.
      runSVCInfo( "lsnode -filtervalue status=online", 
    		  	  1, 
    		  	  "lsnode", 
    		  	  "Properties", 
    		  	  "node", 
    		  	  out, 
    		  	  NODE_FC_PORT_MESSAGES );

      String response[] = runSVCInfo( "lsnode -filtervalue status=offline", null );
      
      printResult( out, response[ 1 ], "PropertyList", "node", response[ 0 ] );

      cTraceLogger.exit( Level.INFO, this, methodName );
   }

   /**
    * Get ports.
    * 
    * @param out
    *            , PrintWriter to write out the ports response
    */
   protected void getPorts (PrintWriter out)
       throws NAPIConnectionException, CommandFailedException
   {
      String methodName = "getPorts(PrintWriter out)";
      cTraceLogger.entry( Level.INFO, this, methodName );

      cTraceLogger.exit( Level.INFO, this, methodName );
   }

   /**
    * Get I/O groups.
    * 
    * @param out
    *            , PrintWriter to write out the I/O groups response
    */
   private void getIoGroups (PrintWriter out)
       throws NAPIConnectionException, CommandFailedException
   {
      String methodName = "getIoGroups(PrintWriter out)";
      cTraceLogger.entry( Level.INFO, this, methodName );

      runSVCInfo( "lsiogrp", 
    		        1, 
    		        "lsiogrp", 
    		        "Properties", 
    		        "io_grp", 
    		        out, 
    		        null );

      cTraceLogger.exit( Level.INFO, this, methodName );
   }

   /**
    * Get controllers.
    * 
    * @param out
    *            , PrintWriter to write out the controllers response
    */
   private void getControllers (PrintWriter out)
       throws NAPIConnectionException, CommandFailedException
   {
      String methodName = "getControllers(PrintWriter out)";
      cTraceLogger.entry( Level.INFO, this, methodName );

      runSVCInfo( "lscontroller", 
    		        1, 
    		        "lscontroller", 
    		        "Properties", 
    		        "backend_controller", 
    		        out, 
    		        null );

      cTraceLogger.exit( Level.INFO, this, methodName );
   }

   /**
    * Get storage pools (MDisk groups).
    * 
    * @param out
    *            , PrintWriter to write out the MDisk groups response
    */
   protected void getMDiskGroups (PrintWriter out)
       throws NAPIConnectionException, CommandFailedException
   {
      String methodName = "getMDiskGroups(PrintWriter out)";
      cTraceLogger.entry( Level.INFO, this, methodName );

      String response[] = runSVCInfo( "lsmdiskgrp", null );
      
      printResult( out, response[ 1 ], "PropertyList", "mdiskgroup", response[ 0 ] );

      cTraceLogger.exit( Level.INFO, this, methodName );
   }

   /**
    * Get drives.
    * 
    * @param out
    *            , PrintWriter to write out the drives response
    */
   protected void getDrives (PrintWriter out)
       throws NAPIConnectionException, CommandFailedException
   {
   }

   /**
    * Get storage volumes (VDisks).
    * 
    * @param out
    *            , PrintWriter to write out the VDisk response
    */
   private void getVDisks (PrintWriter out)
       throws NAPIConnectionException, CommandFailedException
   {
      String methodName = "getVDisks(PrintWriter out)";
      cTraceLogger.entry( Level.INFO, this, methodName );

      runSVCInfo( "lsvdisk", 
    		        1, 
    		        "lsvdisk", 
    		        "Properties", 
    		        "storagevolume", 
    		        out, 
    		        VDISK_MESSAGES );

      cTraceLogger.exit( Level.INFO, this, methodName );
   }

   /**
    * Get storage extents (MDisks).
    * 
    * @param out
    *            , PrintWriter to write out the MDisk response
    */
   private void getMDisks (PrintWriter out)
       throws NAPIConnectionException, CommandFailedException
   {
      String methodName = "getMDisks(PrintWriter out)";
      cTraceLogger.entry( Level.INFO, this, methodName );

      runSVCInfo( "lsmdisk", 
    		  		1, 
    		  		"lsmdisk", 
    		  		"Properties", 
    		  		"storageextent", 
    		  		out, 
    		  		MDISK_MESSAGES );

      cTraceLogger.exit( Level.INFO, this, methodName );
   }

   /**
    * Get FlashCopy maps.
    * 
    * @param out
    *            , PrintWriter to write out the FlashCopy maps response
    */
   private void getFlashCopyMappings (PrintWriter out)
       throws NAPIConnectionException, CommandFailedException
   {
      String methodName = "getFlashCopyMappings(PrintWriter out)";
      cTraceLogger.entry( Level.INFO, this, methodName );

      String response[] = runSVCInfo( "lsfcmap", null );
      
      printResult( out, response[ 1 ], "PropertyList", "fcmap", response[ 0 ] );
      
      cTraceLogger.exit( Level.INFO, this, methodName );
   }

   /**
    * Get hosts.
    * 
    * @param out
    *            , PrintWriter to write out the host response
    */
   private void getHosts (PrintWriter out)
       throws NAPIConnectionException, CommandFailedException
   {
      String methodName = "getHosts(PrintWriter out)";
      cTraceLogger.entry( Level.INFO, this, methodName );

      String[] hosts = runSVCInfo( "lshost", 
    		  							   1, 
    		  							   "lshost", 
    		  							   "Properties", 
    		  							   "masking_info", 
    		  							   out, 
    		  							   null );

      // When runSVCInfo returns null, no lshostiogrp query runs. Otherwise one lshostiogrp section
      // is appended per returned entry, so the number of commands grows with the host count.
      if (hosts != null)
      {
         for (String host : hosts)
         {
            appendSVCInfo( out, " lshostiogrp ",
                           new String[] { host }, "PropertyList",
                           "hostiogrp" );
         }
      }

      cTraceLogger.exit( Level.INFO, this, methodName );
   }

   /**
    * Get MDisk-to-VDisk extents.
    * 
    * @param out
    *            , PrintWriter to write out the MDisk-to-VDisk extents response
    */
   protected void getMDiskToVDiskExtents (PrintWriter out)
       throws NAPIConnectionException, CommandFailedException
   {
      String methodName = "getMDiskToVDiskExtents(PrintWriter out)";
      cTraceLogger.entry( Level.INFO, this, methodName );

      // This uses the seven-argument runSVCInfo overload, which takes the column name "mdisk_id"
      // and the writer in place of message IDs.
      runSVCInfo( "lsmdisk", 
    		  		  1, 
    		  		  "lsmdiskextent", 
    		  		  "PropertyList", 
    		  		  "mdiskextent", 
    		  		  "mdisk_id", 
    		  		  out );

      cTraceLogger.exit( Level.INFO, this, methodName );
   }

   /**
    * Get host-to-VDisk mappings (SCSIs or datapaths).
    * 
    * @param out
    *            , PrintWriter to write out the host-to-VDisk mappings response
    * @param messages
    *            , the start and end message IDs, or null
    */
   private void getHostVDiskMaps (PrintWriter out, String[] messages)
       throws NAPIConnectionException, CommandFailedException
   {
      String methodName = "getHostVDiskMaps(PrintWriter out)";
      cTraceLogger.entry( Level.INFO, this, methodName, new Object[] { out, messages } );

      // Messages are logged only when at least two IDs are given. The first takes the display name
      // and the second takes none. HOST_MESSAGES supplies exactly two.
      if (messages != null && messages.length >= 2)
      {
         cMsgLogger.message( Level.INFO, this, methodName, messages[ 0 ], displayName );
      }

      String response[] = runSVCInfo( "lshostvdiskmap", null );
      
      printResult( out, response[ 1 ], "PropertyList", "datapath", response[ 0 ] );

      if (messages != null && messages.length >= 2)
      {
         cMsgLogger.message( Level.INFO, this, methodName, messages[ 1 ] );
      }

      cTraceLogger.exit( Level.INFO, this, methodName );
   }


   /**
    * Runs a probe and not a discovery
    * 
    * @param aSecuredSession
    *            , this is the logged in secured session
    * @param out
    * @throws NAPIConnectionException
    * @throws EPHdlrRunException
    * @throws CommandFailedException
    */
   public void runProbe ( TPCSecureSession aSecuredSession, PrintWriter out )
         throws NAPIConnectionException, CommandFailedException, EPHdlrRunException
   {
      String methodName = "runProbe";

      cTraceLogger.entry( Level.INFO, this, methodName, new Object[] { aSecuredSession, out } );

      // The session field is set here because this public method can be called directly with an
      // already open session, not only from collectData.
      this.ssh = aSecuredSession;

      // This falls back to the DEVICE_DISPLAY_NAME property so the start and end messages have a
      // name when none was set beforehand.
      if(this.displayName == null)
      {
    	  this.displayName = cProperties.getProperty("DEVICE_DISPLAY_NAME");
      }
      
      // Each updateStepStatus call reports the step about to run and then increments the counter.
      // The order of the calls below is the order of the sections in the output.
      short currentStep = 1;
      setMaxSteps((short)13);
      
      cMsgLogger.message( Level.INFO, this, methodName, "HWNEP0108I", displayName );

      // Metadata is written ahead of every data section.
      writeMetadata( out );

      updateStepStatus( currentStep++ );
      getClusters( out );

      updateStepStatus( currentStep++ );
      getIoGroups( out );

      updateStepStatus( currentStep++ );
      getNodes( out );

//    getPorts currently collects nothing.
      updateStepStatus( currentStep++ );
      getPorts( out );

      updateStepStatus( currentStep++ );
      getControllers( out );

      updateStepStatus( currentStep++ );
      getMDiskGroups( out );

      updateStepStatus( currentStep++ );
      getMDisks( out );

      updateStepStatus( currentStep++ );
      getDrives( out );

      updateStepStatus( currentStep++ );
      getFlashCopyMappings( out );

      updateStepStatus( currentStep++ );
      getVDisks( out );

      updateStepStatus( currentStep++ );
      getHosts( out );

      updateStepStatus( currentStep++ );
      getMDiskToVDiskExtents( out );

      updateStepStatus( currentStep++ );
      getHostVDiskMaps( out, HOST_MESSAGES );

      cMsgLogger.message( Level.INFO, this, methodName, "HWNEP0109I", displayName );

      cTraceLogger.exit( Level.INFO, this, methodName );
   }


   /**
    * Runs a Discovery scan, which writes the metadata and collects the cluster information.
    * 
    * @param aSecuredSession
    *            , this is the logged in secured session
    * @param out
    * @throws NAPIConnectionException
    * @throws EPHdlrRunException
    * @throws CommandFailedException
    */
   public void runDiscovery ( TPCSecureSession aSecuredSession, PrintWriter out )
         throws NAPIConnectionException, CommandFailedException, EPHdlrRunException
   {
      String methodName = "runDiscovery";
      this.ssh = aSecuredSession;

      if(this.displayName == null)
      {
    	  this.displayName = cProperties.getProperty("DEVICE_DISPLAY_NAME");
      }

      // This falls back to the DEVICE_IP property so the HWN021708I message logs an address when
      // clusterIP was not set beforehand.
      if(clusterIP == null)
      {
    	  clusterIP = cProperties.getProperty("DEVICE_IP");
      }
      
      // The trace entry comes after the field fallbacks here, whereas runProbe traces entry first.
      cTraceLogger.entry( Level.INFO, this, methodName, new Object[] { aSecuredSession, out } );

      cMsgLogger.message( Level.INFO, SVCNAPIProbe.class.getName(), methodName, "HWN021708I",
                          new Object[] { clusterIP } );

      short currentStep = 1;
      // A discovery is a single step: the metadata plus the cluster section.
      setMaxSteps((short)1);
      
      writeMetadata( out);

      updateStepStatus( currentStep++ );
      getClusters( out );
      
      cTraceLogger.exit( Level.INFO, this, methodName );
   }
}
