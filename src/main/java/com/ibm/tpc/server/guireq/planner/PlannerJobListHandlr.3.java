package com.ibm.tpc.server.guireq.planner;
import com.ibm.log.PDLogger;
import com.ibm.tpc.common.api.IJobMgmtService;
import com.ibm.tpc.disk.api.ESSNIVolModificationData;
import com.ibm.tpc.disk.api.IDiskManagerService;
import com.ibm.tpc.disk.api.SVCVolModificationData;
import com.ibm.tpc.disk.api.VolumeModificationData;
import com.ibm.tpc.gui.planner.StoragePlannerInputs;
import com.ibm.tpc.planner.data.PlannerData;
import com.ibm.tpc.planner.data.spec.Planner_Iogroup;
import com.ibm.tpc.planner.data.spec.Planner_Mdiskgroup;
import com.ibm.tpc.planner.data.spec.Planner_SVCNode;
import com.ibm.tpc.planner.data.spec.Planner_SVCVdisk;
import com.ibm.tpc.planner.data.spec.Planner_SVCVdisk2Mdiskgroup;
import com.ibm.tpc.planner.data.spec.Planner_SVCVdiskSynchronized;
import com.ibm.tpc.planner.data.spec.Planner_StoragePool;
import com.ibm.tpc.planner.data.spec.Planner_StorageResourceGroup;
import com.ibm.tpc.planner.data.spec.Planner_StorageVolume;
import com.ibm.tpc.planner.data.spec.Planner_Subsystem;
import com.ibm.tpc.planner.data.spec.Planner_Volume2Pool;
import com.ibm.tpc.planner.storage.StorageVolumeIDAllocationUtil;
import com.syrerio.itsrm.TStorm.server.guireq.DeviceRequest;
import com.syrerio.itsrm.TStorm.server.svp.DeviceRequestHndlr;
import com.syrerio.itsrm.TStorm.server.svp.ServerJob;
import com.syrerio.itsrm.xmsg.MessageLog;
import com.syrerio.sanmgmt.logging.IRecordType;
import com.syrerio.sanmgmt.middleware.data.ServiceRegistry;
import java.util.ArrayList;
import java.util.Enumeration;
import java.util.HashMap;
import java.util.Hashtable;
import java.util.LinkedList;
import java.util.Vector;

/**
 * Server job that turns a storage plan into disk manager actions: it creates or mirrors volumes,
 * adds them to resource groups, assigns them to hosts, runs the agent job and then the resiliency
 * deployment. Return codes are 0, 4 or 8, and 8 stops the job.
 */
@SuppressWarnings({ "unchecked", "rawtypes" })
public class PlannerJobListHandlr implements ServerJob
{
    private IDiskManagerService dmService = null;
    private IJobMgmtService iJob    = null;
    private DeviceRequest     dr     = null;
    private static PDLogger traceLogger = null;
    private static boolean traceLogging = false;
    private static HashMap<String, String> volIdMap = null;

    private boolean virtualizedStorage = false;

    // Volumes are sorted by state into oldV (0), existV (1) and newV (2). Only state 2 entries
    // produce create requests; other states are ignored. Returns 8 as soon as a step that must
    // succeed fails, and any exception also yields 8.
    private int doDiskActionJob(PlannerData plan, StoragePlannerInputs spinputs)
    {
        int rc = 0;
        String method = "doDiskActionJob";
        // volIdMap is static and replaced on every call, so entries from an earlier run never
        // carry over.
        volIdMap = new HashMap<>();

        if (traceLogging) traceLogger.entry(IRecordType.TYPE_ENTRY, "PlannerJobListHandler", method);

        try
        {
            // connect to device server
            dr = new DeviceRequest();
            // This must run before the bind below, because the bind reads dr.deviceServerHost and
            // dr.deviceServerPort.
            DeviceRequestHndlr.initDeviceServerComm(dr);
            // bind to DM service
            dmService = (IDiskManagerService) ServiceRegistry.bind(dr.deviceServerHost, dr.deviceServerPort, "DiskManagerService", IDiskManagerService.class);
            if (dmService == null)
            {
                MessageLog.logMessage("SRV0450E", IDiskManagerService.class.getName());
                return 8;
            }

            // Job management calls go through the same disk manager binding.
            iJob = dmService;

            // Process Block Volumes.
            // lists of requested actions
            Vector oldV = new Vector();
            Vector existV = new Vector();
            Vector newV = new Vector();
            // list of request parms to pass to dm
            ArrayList<VolumeModificationData> volDataList = new ArrayList();
            // items to be deployed
            Planner_StorageVolume[] storageVols = plan.getAllStorageVolumes();
            Planner_Volume2Pool[] prtVolume2Pool = plan.getAllVolume2Pools();

            virtualizedStorage = spinputs.virtualizedStorage;
            ArrayList<SVCVolModificationData> vdisks2Create = new ArrayList<SVCVolModificationData>();         
            ArrayList<SVCVolModificationData> onlyMirrors2Create = new ArrayList<SVCVolModificationData>();
  
            if (virtualizedStorage)
            {
                if (traceLogging) traceLogger.entry(IRecordType.TYPE_ENTRY, "PlannerJobListHandler", method, this.printPlannerData(plan));
                // Names are made unique before any create request is built, because the request
                // copies vol.getName().
                uniqifyVdiskNames(plan, spinputs.userDefinedVolumeLabelPrefix, plan.getMaxVolumeLengthAllowed());
                
                // Only for session type 0x2: existing source vdisks get a two-copy request so a
                // mirror copy is added in the target's mdisk group.
                if (spinputs.resiliencyPlannerInput != null && spinputs.resiliencyPlannerInput.getSessionType() != null &&
                  spinputs.resiliencyPlannerInput.getSessionType().equals(0x2))
                {    
                    // build list of existing HW vdisks that need mirrors
                    Planner_SVCVdisk target = null;
                    Planner_Mdiskgroup targetMdg = null;
                    Planner_SVCVdisk source = null;
                    // get relationships between Vdisks and sync requests
                    Planner_SVCVdiskSynchronized[] vdiskSync = plan.getAllSVCVdiskSynchronized();
                    for (int j = 0; j < vdiskSync.length; j++)
                    {
                        Planner_SVCVdiskSynchronized vsync = vdiskSync[j];
                        // source vdisk is the antecedent -- it should already be defined in the virtualizer
                        source = vsync.getAntecedent();
                        String existingSourceVolumeID = source.getIdStr();
                        // target vdisk is the dependent with an anticipated id in the virtualizer
                        target = vsync.getDependent();
                        // get target vdisk's mdisk group
                        targetMdg = plan.getAssociatedMdiskgroups(target)[0];
                        // Only sources in state 0 or 1 are queued here. A state 2 source gets its
                        // mirror on its create request further down.
                        if (source.getState() == 0 || source.getState() == 1)
                        {
                            SVCVolModificationData mod = new SVCVolModificationData();                           
                            mod.setVolumeID(existingSourceVolumeID);
                            // Two copies means the existing copy plus one in the target mdisk
                            // group.
                            mod.setNumberOfCopies(2);  
                            mod.setSyncronisationRate(vsync.getSyncRate());
                            mod.setVirtType(SVCVolModificationData.VirtualizationType.STRIPED);
                            LinkedList<String> copyPoolIDs = new LinkedList<String>();
                            copyPoolIDs.add(targetMdg.poolDMID);
                            mod.setCopiesPoolIds(copyPoolIDs);
                            onlyMirrors2Create.add(mod);
                            if (traceLogging) traceLogger.entry(IRecordType.TYPE_ENTRY, "PlannerJobListHandler", method,
                                                                "ADDED vdisk MIRROR requirement for: " + source.getId() + "(" + source.getIdStr() + ")"
                                                                + " with target MDG = " + targetMdg.getDisplayName() + "(" + targetMdg.poolDMID + ")");
                        }
                    }
                }
                Planner_SVCVdisk2Mdiskgroup[] vdisk2mdg = plan.getAllSVCVdisk2Mdiskgroups();
                if (traceLogging) traceLogger.text(IRecordType.TYPE_INFO, "PlannerJobListHandler", method, ">>>>HERE: " + vdisk2mdg.length);
                if (vdisk2mdg != null && vdisk2mdg.length > 0)
                {
                    for (int i=0; i < vdisk2mdg.length; i++)
                    {
                        Planner_StorageVolume vol = vdisk2mdg[i].getVdisk();
                        // Every vdisk-to-mdisk-group entry must hold a Planner_SVCVdisk, or the
                        // cast throws and the job ends with rc 8.
                        Planner_SVCVdisk vdisk = (Planner_SVCVdisk)vol;
                        Planner_Mdiskgroup mdg = vdisk2mdg[i].getMdiskgroup();
                        
                        if (traceLogging) traceLogger.text(IRecordType.TYPE_INFO, "PlannerJobListHandler", method,
                           vol.getState() + "|" + vol.getName() + "|" + 2 + "|" + mdg.getPoolDMID() + "|" + vdisk.isMirrored() );
                        // Mirrored vdisks go into no list and get no create request.
                        if (vdisk.isMirrored()) continue;   // mirrored vdisks are skipped here
                        switch (vol.getState())
                        {
                            case 0:
                                oldV.add(vol);
                                break;
                
                            case 1:
                                existV.add(vol);
                                break;
                
                            case 2:
                                // use the first associated node and its io group
                                Planner_SVCNode node = plan.getAssociatedSVCNodes(vdisk)[0];
                                Planner_Iogroup igrp = plan.getAssociatedIogroup(node);
                                // add storage vol to the creation list
                                newV.add(vdisk2mdg[i]);
                                SVCVolModificationData mod = new SVCVolModificationData();
                                mod.setVirtType(SVCVolModificationData.VirtualizationType.STRIPED);
                                mod.setName(vol.getName()); 
                                mod.setSize(vol.getSize());
                                mod.setPoolID(mdg.poolDMID);
                                mod.setIOGroupID(igrp.getTpcId() + "");
                                mod.setNodeID(node.getTpcId() + "");
                                if (vdisk.isThinProvisioned())
                                {
                                    mod.setAutoExpand(vdisk.isAutoexpand());
                                    // Real size is a percentage of the virtual size, truncated by
                                    // the cast. For example, size 1001 with rsize 15 gives 1001 *
                                    // 15 * 0.01 = 150.15, so 150.
                                    mod.setRealSize((long) (vdisk.getSize() * vdisk.getRsizePercent() * 0.01));
                                    mod.setWarningLimit((short)vdisk.getWarningPercent());
                                    // Any grain size other than 32, 64, 128 or 256 leaves the
                                    // grain size unset on the request.
                                    switch (vdisk.getGrainsize())
                                    {
                                        case 32:
                                            mod.setGrainSize(SVCVolModificationData.GrainSize.GS_32);
                                            break;
    
                                        case 64:
                                            mod.setGrainSize(SVCVolModificationData.GrainSize.GS_64);
                                            break;
    
                                        case 128:
                                            mod.setGrainSize(SVCVolModificationData.GrainSize.GS_128);
                                            break;
    
                                        case 256:
                                            mod.setGrainSize(SVCVolModificationData.GrainSize.GS_256);
                                            break;
                                    }                                    
                                    if (traceLogging) traceLogger.text(IRecordType.TYPE_INFO, "PlannerJobListHandler", method, "SET MOD with: rsize: "
                                        + mod.getRealSize());
                                }
                                
                                // Mirror creation process
                                if (spinputs.resiliencyPlannerInput != null && spinputs.resiliencyPlannerInput.getSessionType() != null &&
                                    spinputs.resiliencyPlannerInput.getSessionType().equals(0x2))
                                {
                                    Planner_SVCVdisk target = null;
                                    Planner_Mdiskgroup targetMdg = null;
                                    Planner_SVCVdiskSynchronized[] vdiskSync = plan.getAllSVCVdiskSynchronized();
                                    // A sync entry with this vdisk as antecedent is required.
                                    // Without one, targetMdg stays null, the next use throws, and
                                    // the job ends with rc 8.
                                    short synchRate = -1;
                                    for (int j = 0; j < vdiskSync.length; j++)
                                    {
                                        Planner_SVCVdiskSynchronized vsync = vdiskSync[j];
                                        if (vsync.getAntecedent().getId() == vdisk.getId())
                                        {
                                            // target vdisk will only be created in the associated mdiskgroup candidate request
                                            target = vsync.getDependent();
                                            targetMdg = plan.getAssociatedMdiskgroups(target)[0];
                                            synchRate = vsync.getSyncRate();
                                            break;
                                        }
                                    }
                                    LinkedList<String> copyPoolIDs = new LinkedList<String>();
                                    copyPoolIDs.add(targetMdg.poolDMID);
                                    mod.setNumberOfCopies(2);  // MIRROR CREATION
                                    mod.setSyncronisationRate(synchRate);
                                    mod.setCopiesPoolIds(copyPoolIDs);
                                    if (traceLogging) traceLogger.text(IRecordType.TYPE_ENTRY, "PlannerJobListHandler", method,
                                                                       "ADDED vdisk CREATE+MIRROR requirement for: " + vdisk.getId() + "(" + vdisk.getIdStr() + ")"
                                                                       + " on MDG = " + mdg.getDisplayName() + "(" + mdg.poolDMID + ")"
                                                                       + " with target MDG = " + targetMdg.getDisplayName() + "(" + targetMdg.poolDMID + ")");
                                }
                                else
                                {
                                    if (traceLogging) traceLogger.text(IRecordType.TYPE_ENTRY, "PlannerJobListHandler", method,
                                                                       "ADDED vdisk CREATE requirement for: " + vdisk.getId() + "(" + vdisk.getIdStr() + ")"
                                                                       + " on MDG = " + mdg.getDisplayName() + "(" + mdg.poolDMID + ")");
                                }
                                vdisks2Create.add(mod);
                                break;
                
                            default:    // do nothing on other state
                        }
                    }
                }
            }
            else  // not virtualizedStorage
            {
                // Assign Device Server Volume ID for deployment
                if (storageVols.length > 0)
                {
                    // IDs must be allocated before the loop, because the DS8000 branch reads
                    // getDsVolumeIDTwoDigitInt().
                    StorageVolumeIDAllocationUtil.allocateDSVolumeID(plan, spinputs);
                    for (int i = 0; i < storageVols.length; i++)
                    {
                        Planner_StorageVolume vol = storageVols[i];
                        if (traceLogging) traceLogger.text(IRecordType.TYPE_INFO,"PlannerJobListHandler", method, "VOLUME role is " +  Planner_StorageVolume.getVolumeRole(vol.getVolumeRole()));
                        // The first associated pool is looked up for every volume, not only those
                        // in state 2, so each volume needs at least one pool.
                        Planner_StoragePool pool = plan.getAssociatedPools(vol)[0];
                        switch (vol.getState())
                        {
                            case 0:
                                oldV.add(vol);
                                break;
                
                            case 1:
                                existV.add(vol);
                                break;
                
                            case 2:
                                // add volume to creation list
                                newV.add(prtVolume2Pool[i]);
                                // modify request for: CIM/NAPI and/or raw/striped/etc
                                Planner_Subsystem aSubsys = plan.getAssociatedSubsystems(vol)[0]; 
                                // The DS8000 type, matched ignoring case, gets an ESSNI request
                                // with LSS and two-digit volume number. Every other subsystem gets
                                // the generic request with pool, size and name only.
                                if(aSubsys.getType().equalsIgnoreCase("DS8000")) {
                                    // ESSNI volume request
                                    ESSNIVolModificationData aESSNIData = new ESSNIVolModificationData(pool.getPoolDMID(), vol.getSize());
                                    aESSNIData.setName(vol.getName());
                                    aESSNIData.setLSS(vol.getLSS());
                                    aESSNIData.setVolumeNumber(vol.getDsVolumeIDTwoDigitInt());
                                    aESSNIData.setUseThinProvisioning(vol.isThinProvisioned());
                                    if(vol.isThinProvisioned())
                                    {
                                        // Thin type 0 maps to extent space efficient and type 1 to
                                        // track space efficient. Any other type only sets the thin
                                        // flag.
                                        if(vol.getThinProvisioningType() == 0)
                                        {
                                            if (traceLogging) traceLogger.text(IRecordType.TYPE_INFO, "PlannerJobListHandler", method,
                                                                               "Creating ESE volume");
                                            aESSNIData.setSAM(ESSNIVolModificationData.StorageAllocationMethod.STORAGE_ALLOC_METHOD_EXTENT_SE);
                                        }
                                        else if(vol.getThinProvisioningType() == 1)
                                        {
                                            if (traceLogging) traceLogger.text(IRecordType.TYPE_INFO, "PlannerJobListHandler", method,
                                                                               "Creating TSE volume");
                                            aESSNIData.setSAM(ESSNIVolModificationData.StorageAllocationMethod.STORAGE_ALLOC_METHOD_TRACK_SE);
                                            aESSNIData.setEAM(ESSNIVolModificationData.ExtentAllocationMethod.EAM_NOT_APPLICABLE);
                                        }
                                    }
                                    volDataList.add(aESSNIData);
                                }  
                                else {
                                    // Assume only two types of subsystems => CIM Interface devices and NAPI interface devices
                                    VolumeModificationData aCIMData = new VolumeModificationData(pool.getPoolDMID(), vol.getSize());
                                    aCIMData.setName(vol.getName());
                                    volDataList.add(aCIMData);
                                }                  
                                break;
                
                            default:    // do nothing on other state
                        }
                    }
                }
            }

            // VolumeID array for old volumes 
            Vector oldVolumeIDsV = new Vector();  // initially empty
            // VolumeID array for unassigned old volumes 
            Vector oldUnassignVolumeIDsV = new Vector(); // initially empty

            // Old volume IDs are fetched only if some volume is in state 0. oldUnassignVolumeIDsV
            // is the filtered subset of them that is later assigned to hosts.
            if (oldV.size() > 0)
            {
                oldVolumeIDsV = getDMVolumeIDs(plan, 0);
                oldUnassignVolumeIDsV = filterAssignVolumes(plan, oldVolumeIDsV, oldV);
            }

            // get volume ids from DM for existing volume state
            Vector existVolumeIDsV = new Vector();  // initially empty
            if (existV.size() > 0)
                existVolumeIDsV = getDMVolumeIDs(plan, 1);

            // Create new volumes
            // VolumeID array for new volumes 
            Vector newVolumeIDsV = new Vector();// initially empty
            if (newV.size() > 0)
            {
                if (virtualizedStorage)
                {
                    if (traceLogging) traceLogger.text(IRecordType.TYPE_INFO, "PlannerJobListHandler", method, "BEFORE VDISK CREATION : " + printPlannerData(plan));
                    newVolumeIDsV = createNewVdisks(vdisks2Create, onlyMirrors2Create, spinputs.userDefinedVolumeLabelPrefix, plan);
                    if (traceLogging) traceLogger.text(IRecordType.TYPE_INFO, "PlannerJobListHandler", method, "AFTER VDISK CREATION : " + printPlannerData(plan));
                }
                else
                {
                    newVolumeIDsV = createNewVolumesNAPIorCIM(volDataList, spinputs.userDefinedVolumeLabelPrefix, plan);
                }
                // The number of returned IDs must equal the number of create requests. On any
                // shortfall the job stops before any group or host assignment.
                if (newVolumeIDsV == null || newV.size() != newVolumeIDsV.size())
                {
                    return 8;
                }
            }
            else if (virtualizedStorage && onlyMirrors2Create.size() > 0)
            {
                if (traceLogging) traceLogger.text(IRecordType.TYPE_INFO, "PlannerJobListHandler", method, "No new vdisks were to be created, but mirrors need to be created");
                boolean worked = createOnlyMirrors(onlyMirrors2Create);
                if (!worked)
                    return 8;
            }
            if (traceLogging) traceLogger.text(IRecordType.TYPE_INFO, "PlannerJobListHandler", method, "REACHED HERE FINE...");
            // From here existVolumeIDsV includes the new IDs. newVolumeIDsV stays separate,
            // because the mirror step below still needs it.
            existVolumeIDsV.addAll(newVolumeIDsV);
            
            // Build up resiliency request
            Hashtable srgInfo=null;
            // srgInfo stays null when there is no resiliency input.
            if(spinputs.resiliencyPlannerInput!=null)
                // Get SRG/Replication Information
                srgInfo = setupSRGInfo(spinputs.resiliencyPlannerInput);

                   
            Planner_StorageResourceGroup[] plannerSRGs = plan.getAllCoreStorageResourceGroups();
            // Group membership and candidates are written only when the plan has exactly one core
            // group. With more than one only a warning is logged, and with none nothing happens.
            if (plannerSRGs != null && plannerSRGs.length == 1)
            {
                // initialize to the singular SRG
                int srgID = plannerSRGs[0].getGroupID();
                 
                for (int volumeCtr = 0; volumeCtr < existVolumeIDsV.size(); volumeCtr++)
                {
                    String volumeID = (String)existVolumeIDsV.get(volumeCtr);
                    // The default is the single group. With a session name, the volume's role
                    // picks the group instead, and a result of -1 skips the volume.
                    if (spinputs.resiliencyPlannerInput != null &&
                        spinputs.resiliencyPlannerInput.getSessionName() != null)
                    {
                        // determine the role of the volume from the plan
                        int role = getVolumeRole(plan, volumeID);
                        if (traceLogging) traceLogger.text(IRecordType.TYPE_INFO, "PlannerJobListHandler", method, "VOLUME ROLE = " + role + " Vol id= " + volumeID);
                        srgID = getSRGByVolumeRole(srgInfo,role);
                    }
                    if (traceLogging) traceLogger.text(IRecordType.TYPE_INFO, "PlannerJobListHandler", method, "SRG ID = " + srgID );
                    if (srgID != -1)
                        addVolume2SRG(method, srgID, volumeID);
                }
                // srgInfo is non-null here, because this branch requires resiliency input, which
                // set it above.
                if (virtualizedStorage && spinputs.resiliencyPlannerInput != null &&
                    spinputs.resiliencyPlannerInput.getSessionType() != null &&
                    spinputs.resiliencyPlannerInput.getSessionType().equals(0x2))
                {
                    // add mirrored pairs to the SRG
                    Vector sourceVolumes = new Vector();
                    if (newVolumeIDsV.size() > 0)
                        sourceVolumes.addAll((Vector)newVolumeIDsV.clone());
                    // When only mirrors were created, all old volume IDs are used as sources.
                    if (onlyMirrors2Create.size() > 0)
                        sourceVolumes.addAll((Vector)oldVolumeIDsV.clone());
                    // as there is only one... just get the SRGID from across the sessions for the "S" session
                    int srgId = -1;
                    // Only the "S" entry supplies the group ID. srgId stays -1 if that entry is
                    // missing or has no ID.
                    ResilSRGInfo info1 = (ResilSRGInfo)srgInfo.get("S");
                    if (info1 != null && info1.SRGID != null)
                        srgId = info1.SRGID;
                    for (int volumeCtr = 0; volumeCtr < sourceVolumes.size(); volumeCtr++)
                    {
                        String volumeID = (String)sourceVolumes.get(volumeCtr);
                        addVolume2SRG(method, srgId, volumeID);
                    }
                }
                // Populate candidate SRGs.
                if (srgInfo != null)
                {
                    Enumeration e = srgInfo.elements();
                    while(e.hasMoreElements())
                    {
                        ResilSRGInfo info = (ResilSRGInfo)e.nextElement();
                        // A candidate row is written only when both IDs are present.
                        if(info!=null && info.SRGID!=null && info.CandidateSRGID!=null)
                            insert_Group2Profile_Candidates(info.SRGID, info.CandidateSRGID);
                    }
                }
            }
            else if (plannerSRGs != null && plannerSRGs.length > 1)
            {
                // more than one SRG in the plan: only log a warning
                MessageLog.logMessage("HWNLM0031W");
            }
            if (traceLogging) traceLogger.text(IRecordType.TYPE_INFO, "PlannerJobListHandler", method, "REACHED HERE FINE 2");
            // build up complete array of volume ids to assign
            Vector totalV     = new Vector(existVolumeIDsV);  
            Vector assignV    = new Vector(existVolumeIDsV);
            totalV.addAll(oldVolumeIDsV);
            assignV.addAll(oldUnassignVolumeIDsV);

            if (traceLogging) traceLogger.text(IRecordType.TYPE_INFO, "PlannerJobListHandler", method,
                              "totalV: " + totalV.size() + "|assignV:" + assignV.size() + "|existVolumeIDsV:"+ existVolumeIDsV.size()+ "|newV:" + newV.size() +
                              "|newVolumeIDsV:" + newVolumeIDsV.size());
            
            // totalVolIds is used only to decide whether the resiliency deployment runs.
            String[] totalVolIds = new String[totalV.size()];
            totalV.toArray(totalVolIds);
            // filter the volumes to assign to hosts
            String[] assignVolIds = filterNonH1Volumes(plan, assignV, virtualizedStorage);
            if (traceLogging) traceLogger.text(IRecordType.TYPE_INFO, "PlannerJobListHandler", method,
                                               "totalV: " + totalV.size() + "|assignV:" + assignV.size() + "|existVolumeIDsV:"+ existVolumeIDsV.size()+ "|newV:" + newV.size() + "|newVolumeIDsV:" + newVolumeIDsV.size());
            if (assignVolIds.length > 0)
            {
                rc = assignVolume2Host(plan, assignVolIds);
                // Only rc 8 stops here. Any other value is replaced by the agent job's rc, because
                // both steps run under the same condition.
                if (rc == 8)
                {
                    return 8;
                }
            }
            if (traceLogging) traceLogger.text(IRecordType.TYPE_INFO, "PlannerJobListHandler", method, "After assignVolume2Host");

            if (assignVolIds.length > 0)
            {
                // execute data agent only if volumes assigned to the hosts
                rc = doAgentActionJob(plan, getVolSNfromDMVolID(assignVolIds));
            }
            if (traceLogging) traceLogger.text(IRecordType.TYPE_INFO, "PlannerJobListHandler", method, "After doAgentActionJob, RC= " + rc );
            
            // Resilience code
            // Only run resiliency deployment if previous deployment steps were successful.
            if (rc == 0)
            {    
                if (traceLogging) traceLogger.text(IRecordType.TYPE_INFO, "PlannerJobListHandler", method, "Before doResiliencyPlanDeploymentJob, RC= " + rc );
                
                // Resiliency deployment runs only for planning task types 2 and 3.
                if((spinputs.planningTaskType.intValue() == 2) ||
                   (spinputs.planningTaskType.intValue() == 3)) 
                {
                    if (totalVolIds.length > 0)
                    {
                        if (traceLogging) traceLogger.text(IRecordType.TYPE_INFO, "PlannerJobListHandler", method, "Calling doResiliencyPlanDeploymentJob");
                        rc = doResiliencyPlanDeploymentJob(spinputs, plan);
                        if (traceLogging) traceLogger.text(IRecordType.TYPE_INFO, "PlannerJobListHandler", method,"Return code from doResiliencyPlanDeploymentJob = " + rc);
                        // No session ID yet: create SRG relationships as created in the resiliency plan.
                        if((rc == 0 || rc == 4) && spinputs.resiliencyPlannerInput.getSessionID()==null) 
                        {
                            if (traceLogging) traceLogger.text(IRecordType.TYPE_INFO, "PlannerJobListHandler", method, "Before populateSRGReplicationAssociation, RC= " + rc );
                            int newRC = populateSRGReplicationAssociation(spinputs, plan);
                            // The worse of the two codes is kept. For example, 4 then 0 stays 4,
                            // and 0 then 8 becomes 8.
                            if (newRC > rc)
                                rc = newRC;                            
                            if (traceLogging) traceLogger.text(IRecordType.TYPE_INFO, "PlannerJobListHandler", method, "After populateSRGReplicationAssociation, RC= " + rc );
                        }    
                    }
                }
                if (traceLogging) traceLogger.text(IRecordType.TYPE_INFO, "PlannerJobListHandler", method, "After doResiliencyPlanDeploymentJob, RC= " + rc );
            }
        }

        // end of try
        catch (Exception e)
        {
            e.printStackTrace();
            MessageLog.logException("SRV0451E", e); // system error running server jobs
            if (traceLogging) traceLogger.exception(IRecordType.TYPE_ERR, getClass().getName(), method, e);
            // Any exception from any step gives rc 8.
            rc = 8;
        }
        if (traceLogging) traceLogger.exit(IRecordType.TYPE_EXIT, "PlannerJobListHandler", method, rc);
        return rc;
    }

}
