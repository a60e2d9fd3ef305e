package com.ibm.tpc.ep.ds.task;

/**Factory to retrieve the Task implementation given the
 * value for the task_name parameter used in config files.
 */
public class EP_DS_Task_Factory {

	/**Retrieve the task implementation of the specified name
	 * @param taskName the task name value used in the properties config file
	 * @return the task implementation object
	 */
	public static EP_DS_Task getTask(String taskName) {
		// Returns null for an unknown name, and a null name throws NullPointerException. Matching
		// is case-sensitive, and each call builds a new task.
		EP_DS_Task task = null;
		
		if (taskName.equals("create_volume"))
			task = new EP_DS_Task_CreateVolume();
		
		else if (taskName.equals("delete_volume"))
			task = new EP_DS_Task_DeleteVolume();
		
		else if (taskName.equals("create_volume_group"))
			task = new EP_DS_Task_CreateVolumeGroup();
		
		else if (taskName.equals("add_to_volume_group"))
			task = new EP_DS_Task_AddtoVolumeGroup();
		
		else if (taskName.equals("remove_from_volume_group"))
			task = new EP_DS_Task_RemoveFromVolumeGroup();
	
		else if (taskName.equals("delete_volume_group"))
			task = new EP_DS_Task_DeleteVolumeGroup();
		
		else if (taskName.equals("assign_host_to_volume_group"))
			task = new EP_DS_Task_AssignHostToVolumeGroup();
		
		else if (taskName.equals("create_host"))
			task = new EP_DS_Task_CreateHost();
		
		else if (taskName.equals("increase_pool_vcap"))
			task = new EP_DS_Task_ChangePoolVirtualCapacity();

		return task;
	}

}
