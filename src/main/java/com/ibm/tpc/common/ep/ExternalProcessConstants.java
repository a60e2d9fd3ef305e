/*
 * Lists the device operations a sub-job can ask for: provisioning steps that change volumes,
 * hosts, pools and volume copies, and miniprobes that each refresh one kind of object.
 */
package com.ibm.tpc.common.ep;

/**
 * Constants shared by the external processes and the device server that launches them.
 */
public class ExternalProcessConstants {

	/** The device operations a sub-job's DEVICE_TASK names. */
	public enum NapiOperation {
		VOL_CREATE, VOL_DELETE, VOL_ASSIGN, VOL_UNASSIGN, HOST_CREATE, HOST_DELETE,
		ADD_MDISK_TO_MDISKGROUP, VDISK_ADD_COPY,
		VOL_MINIPROBE, POOL_BASIC_MINIPROBE, POOL_EXTENDED_MINIPROBE, NODE_MINIPROBE,
		DATAPATH_MINIPROBE, FLASHCOPY_MINIPROBE, HOST_MINIPROBE, SVC_CLUSTER_BASIC_MINIPROBE
	}
}
