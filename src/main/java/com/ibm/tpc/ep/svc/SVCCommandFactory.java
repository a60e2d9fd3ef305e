/*
 * Maps a NAPI operation constant to a new SVC CLI command object for that operation. Each call
 * builds a fresh instance, so callers never share command state between requests. Only the eight
 * volume, host, mdisk-group and vdisk-copy operations in the switch are accepted.
 */
package com.ibm.tpc.ep.svc;

import com.ibm.tpc.common.ep.ExternalProcessConstants;
import com.ibm.tpc.ep.svc.commands.SVCCliAddMDiskToMDiskgroupCmd;
import com.ibm.tpc.ep.svc.commands.SVCCliAddVDiskCopyCmd;
import com.ibm.tpc.ep.svc.commands.SVCCliAssignHostCmd;
import com.ibm.tpc.ep.svc.commands.SVCCliCommand;
import com.ibm.tpc.ep.svc.commands.SVCCliCreateHostCmd;
import com.ibm.tpc.ep.svc.commands.SVCCliCreateVDiskCmd;
import com.ibm.tpc.ep.svc.commands.SVCCliDeleteHostCmd;
import com.ibm.tpc.ep.svc.commands.SVCCliDeleteVDiskCmd;
import com.ibm.tpc.ep.svc.commands.SVCCliUnassignHostCmd;

public class SVCCommandFactory {
	
  public static SVCCliCommand getCommand(ExternalProcessConstants.NapiOperation op) {
    // A null op is rejected here with its own message, before the enum switch is reached.
    if(op == null) throw new NullPointerException("op is null");
    SVCCliCommand cmd = null;
    switch(op) {
//	  Storage Provider (Volume) operations
      case VOL_CREATE:
    	cmd = new SVCCliCreateVDiskCmd();
    	break;
      case VOL_DELETE:
    	cmd = new SVCCliDeleteVDiskCmd();
	    break;  
      case VOL_ASSIGN:
    	cmd = new SVCCliAssignHostCmd();
    	break;
      case HOST_CREATE:
      	cmd = new SVCCliCreateHostCmd();
      	break;
      case HOST_DELETE:
	    cmd = new SVCCliDeleteHostCmd();
   	    break;  
      case VOL_UNASSIGN:
	    cmd = new SVCCliUnassignHostCmd();
	    break;
      case ADD_MDISK_TO_MDISKGROUP:
    	cmd = new SVCCliAddMDiskToMDiskgroupCmd();  
    	break;
      case VDISK_ADD_COPY:
		cmd = new SVCCliAddVDiskCopyCmd(); 
		break;
      // Every other operation, including the miniprobe operations of the same enum, ends here, so
      // a null command is never returned.
      default:
        throw new IllegalArgumentException("Unsupported SVC operation:" + op);
    }
    return cmd;
  }

}
