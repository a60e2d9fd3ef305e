/*
 * Splits the given AdvisorNodeEss volumes by LUN state and asks the DiskDataController to create
 * those in state 2, with host port assignment when ports were supplied. For the other volumes it
 * queries the current port assignments and then assigns only the missing ports, one volume per
 * request. Host ports arrive as strings of the form wwpn(name), which are split into parallel wwpn
 * and name arrays. Every request callback calls GuiUtil.triggerJobChange with the same code. The
 * vectors live on the instance, so a second run would add the same volumes to them again.
 */
package com.ibm.tpc.gui.perf.disk.vpa;

import com.ibm.tpc.gui.disk.common.model.DiskDataAccessor;
import com.ibm.tpc.gui.disk.common.model.DiskDataController;
import com.ibm.tpc.planner.storage.AdvisorNodeEss;
import com.syrerio.itsrm.gui.GuiRequestor;
import com.syrerio.itsrm.gui.GuiUtil;
import com.syrerio.itsrm.request.Response;

import java.util.Enumeration;
import java.util.HashMap;
import java.util.Vector;

/**
 * This class creates new volume and changes the port assignment of old volume.
 * 
 */
public class VolumePerformanceCreateVolumeRun implements Runnable
{

    private DiskDataController diskController = DiskDataController.getInstance();
    private DiskDataAccessor diskAccessor = DiskDataAccessor.getInstance();

    // A vector for volumes meant to create new(filted by lun state)
    private Vector newVolumeVector = new Vector();

    // A vector for volumes existing(filted by lun state)
    private Vector existingVolumeVector = new Vector();

    // A vevtor for volume IDs of newVolumeVector
    private Vector createdVolumeIdVector = new Vector();

    // A vevtor for volume IDs of existingVolumeVector
    private Vector existingVolumeIdVector = new Vector();
    private AdvisorNodeEss[] volumes;
    private Vector assignHostPorts;

    VolumePerformanceCreateVolumeRun(AdvisorNodeEss[] volumes, Vector assignHostPorts)
    {
        this.volumes = volumes;
        this.assignHostPorts = assignHostPorts;
    }

    /**
     * Run process to create volume.
     */
    public void run()
    {

        // Any LUN state other than 2 counts as an existing volume.
        for (int i = 0; i < volumes.length; i++)
        {
            // LUN state 2 marks a volume that still has to be created
            if (volumes[i].getLunState() == 2)
                newVolumeVector.add(volumes[i]);
            else
                existingVolumeVector.add(volumes[i]);
        }

        // sizes and stgpoolIds are parallel arrays: index i holds the free space and pool ID of
        // the i-th new volume, in vector order.
        long sizes[] = new long[newVolumeVector.size()];

        String stgpoolIds[] = new String[newVolumeVector.size()];
        {

            int i = 0;
            Enumeration volumeEnum = newVolumeVector.elements();
            while (volumeEnum.hasMoreElements())
            {
                AdvisorNodeEss node = (AdvisorNodeEss) volumeEnum.nextElement();
                sizes[i] = node.getFreeSpace();
                stgpoolIds[i] = node.getPoolID();
                i++;
           
            }
        }

        // No create request is sent when every volume already exists.
        if (newVolumeVector.size() > 0)
            
        {
            //Create volume and add port assignment
            if (assignHostPorts !=null && assignHostPorts.size()!=0){
                int size  = assignHostPorts.size();

                String[] names = new String[size];
                
                String[] wwpns = new String[size];
                
                // Each entry must contain '(' and ')': for example "A1B2(hostA)" gives wwpn "A1B2"
                // and name "hostA".
                for (int j = 0; j < assignHostPorts.size(); j++) {
                    String listStr = (String) assignHostPorts.get(j);
                    
                    int beginIndex = listStr.indexOf('(');
                    int endIndex = listStr.indexOf(')');
                    wwpns[j] = listStr.substring(0,beginIndex);
                    names[j] = listStr.substring(beginIndex+1,endIndex);
                }
                diskController.createVolumesExtAndAssignPorts(new GuiRequestor(){
                    public void handleResponse(short status, Response response){
                       GuiUtil.triggerJobChange((short) 107);
                    }
                },sizes,stgpoolIds,null,null, null,wwpns,names);
            }
            
            //Just create volume
            else{
                
                // Without host ports the volumes are only created, with no port assignment.
                diskController.createVolumesExt(new GuiRequestor(){
                        public void handleResponse(short status, Response response){
                           GuiUtil.triggerJobChange((short) 107);
                        }
                    },sizes,stgpoolIds,null,null,false);
            }       
        }
    
        // Existing volumes are queried whenever ports is non-null, even if it is empty. In that
        // case the handler finds nothing to assign and sends no request.
        if (existingVolumeVector.size() > 0 && assignHostPorts != null)
            sendGetPortAssignmentsRequest(getVolumeIds(existingVolumeVector));
    }
    
    /**
     * The response handler calls this with exactly one volume ID and the ports that volume still
     * lacks.
     */
    public void sendAssignPortsRequest(String[] volIds,String[] wwpns,String[] names)
    {
        diskController.assignPorts(new GuiRequestor(){
            public void handleResponse(short status, Response response){
               GuiUtil.triggerJobChange((short) 107);
            }
        },volIds,null,wwpns,names,false);                    
    }

    public void sendGetPortAssignmentsRequest(String[] volIds)
    {

        // getVolumeIds runs as an argument here, so existingVolumeIdVector is filled before the
        // query is sent and before its response can arrive.
        diskAccessor.getPortAssignmentsExt(new GuiRequestor()
        {

            public void handleResponse(short status, Response response)
            {
                // Responses with status 4 or above are ignored, so no ports are assigned.
                if (status < 4)
                {
                    // results[i] is paired with volIds[i], so the response must list the volumes
                    // in the order they were requested.
                    String[] volIds = new String[existingVolumeIdVector.size()];
                
                    //Get existing volume ids
                    volIds =  (String[]) existingVolumeIdVector.toArray(volIds);
                    HashMap[] results = null;
                   
                    results = (HashMap[]) response.responseData;

                    if (results != null)
                    {
                        for (int i = 0; i < results.length; i++)
                        {
                            HashMap hmap = results[i];
                            // A vector for port objects which should be added to  one volume
                            //Initiated by request vector
                            Vector needAssignV = new Vector(assignHostPorts);
                            if (!hmap.isEmpty() && !hmap.keySet().isEmpty()){
                                needAssignV.removeAll(hmap.keySet());
                            }
                            if(!needAssignV.isEmpty()){
                                String[] ids = new String[1];
                                ids[0]=volIds[i];      
                                int size  = needAssignV.size();
                                String[] names = new String[size];
                                String[] wwpns = new String[size];
                                for (int j = 0; j < needAssignV.size(); j++) {
                                    String listStr = (String) needAssignV.get(j);
                                    
                                    int beginIndex = listStr.indexOf('(');
                                    int endIndex = listStr.indexOf(')');
                                    wwpns[j] = listStr.substring(0,beginIndex);
                                    names[j] = listStr.substring(beginIndex+1,endIndex);
                                }
                                sendAssignPortsRequest(ids,wwpns,names);  
                            }
                        }
                    }
                }
            }
        }, "", volIds);
    }

    /**
     * Get ids of new volumes or ids of old volumes
     * @return String[]
     */
    private String[] getVolumeIds(Vector volumeVector)
    {
        // A null vector yields null. A null node leaves its slot null but still adds it to
        // existingVolumeIdVector, which keeps later indexes aligned with the response array.
        if (volumeVector != null)
        {
            String[] volIds = new String[volumeVector.size()];
            int i = 0;
            Enumeration volumeEnum = volumeVector.elements();
            while (volumeEnum.hasMoreElements())
            {
                AdvisorNodeEss node = (AdvisorNodeEss) volumeEnum.nextElement();
                if (node != null)
                    volIds[i] = node.getVolumeID();
                existingVolumeIdVector.add(volIds[i]);
                i++;
            }
            return volIds;
        }
        return null;
    }

}
