/*
 * Collects the string keys, task type names and numeric return codes that the package's handlers
 * share, so that each producer and reader of a task record uses the same spelling. The CONNECTION_
 * codes are the values EP_DS_Test_Connection hands to setErrorStatus when a connection attempt
 * fails.
 */
package com.ibm.tpc.ep.ds;

public class EP_DS_Constants {
	
	// tasks
	public static final String DEVICE_TASK = "DEVICE_TASK";
	
	// names of provisioning tasks this handler can do.
	public static final String ASSIGNTASK = "map_volume";
	/**
	 * The value unmap_volume contains map_volume as a substring, so telling the two tasks apart
	 * needs an exact comparison rather than a contains check.
	 */
	public static final String UNASSIGNTASK = "unmap_volume";	

	/**
	 * Key for the total number of tasks, kept separate from the per-task keys that follow.
	 */
	public static final String TASK_COUNT = "task_total_count";
	
	/**
	 * Each value is the literal key string. Renaming a constant changes nothing at run time, but
	 * changing its value changes which key is read or written.
	 */
	public static final String TASK_RAID = "task_RAID";
	public static final String TASK_SUBSYSTEM_ID = "task_subsystem_id";
	public static final String TASK_POOL = "task_pool";
	public static final String TASK_NUMBER = "task_number";
	public static final String TASK_SIZE = "task_size";
	public static final String TASK_SIZE_UNIT = "task_size_unit";
	/**
	 * The key string is task_name, without the word volume that the constant name carries, so
	 * search by value rather than by constant name.
	 */
	public static final String TASK_VOLUME_NAME = "task_name";
	public static final String TASK_LSS = "task_lss";
	public static final String TASK_VOLUME_TPC_ID = "task_tpc_volume_id";
	public static final String TASK_VOLUME_NUMBER = "task_volume_number";
	public static final String TASK_DATA_TYPE = "task_data_type";
	public static final String TASK_VOLUME_TYPE = "task_volume_type";
	public static final String TASK_STORAGE_ALLOC_METHOD = "task_storage_alloc_method";
	public static final String TASK_EXTENT_ALLOC_METHOD = "task_extent_alloc_method";

	public static final String TASK_VOLUME_GROUP_NUMBER = "task_volume_group_number";
	public static final String TASK_VOLUME_GROUP_NAME = "task_volume_group_name";
	public static final String TASK_VOLUME_GROUP_TYPE = "task_volume_group_type";
	public static final String TASK_HOST_PORT_NUMBER = "task_host_port_number";
	public static final String TASK_HOST_PORT_PROFILE ="task_host_port_profile";
	public static final String TASK_HOST_PORT_WWPN ="task_host_port_wwpn";
	public static final String TASK_HOST_PORT_NAME = "task_host_port_name";
	public static final String TASK_HOST_PORT_DESCRIPTION = "task_host_port_description";	
	/**
	 * The constant name has no NEW in its key: the stored key is task_pool_virtual_capacity.
	 */
	public static final String TASK_NEW_POOL_VIRTUAL_CAPACITY = "task_pool_virtual_capacity";	

	// task type names
	
	public static final String CREATEVOLUMETASKNAME = "create_volume";
	public static final String DELETEVOLUMETASKNAME = "delete_volume";
	
	public static final String CREATEVOLUMEGROUPTASKNAME = "create_volume_group";
	public static final String ADDTOVOLUMEGROUPTASKNAME = "add_to_volume_group";
	public static final String REMOVEFROMVOLUMEGROUPTASKNAME = "remove_from_volume_group";
	public static final String DELETEVOLUMEGROUPTASKNAME = "delete_volume_group";
	public static final String ASSIGNHOSTTOVOLUMEGROUPTASKNAME = "assign_host_to_volume_group";
	public static final String CREATEHOSTTASKNAME = "create_host";
	public static final String DELETEHOSTTASKNAME = "delete_host";
	/**
	 * The value is increase_pool_vcap, which does not follow the name pattern of the other task
	 * type values.
	 */
	public static final String CHANGEPOOLVIRTUALCAPACITYTASKNAME = "increase_pool_vcap";	
	
	// return codes from test connection
	public static final int CONNECTION_UNKNOWN_HOST	            = -5000;
	/**
	 * These codes run consecutively from -5000 to -5006, all negative, and each one names a single
	 * failure class of a test connection.
	 */
	public static final int CONNECTION_AUTHENTICATION_ERROR     = -5001;
	public static final int CONNECTION_ACCOUNT_LOCKED	        = -5002;
	public static final int CONNECTION_USERNAME_WRONG	        = -5003;
	public static final int CONNECTION_PASSWORD_WRONG	        = -5004;
	public static final int CONNECTION_REFUSED                  = -5005;
	/**
	 * EP_DS_Test_Connection also sets this code when the connection call returns null without
	 * throwing.
	 */
	public static final int CONNECTION_UNKNOWN_ERROR            = -5006;	
}
