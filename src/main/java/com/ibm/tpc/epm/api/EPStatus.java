/*
 * Final status-file codes. The success code is Integer.MAX_VALUE, so it is above any step count,
 * and the error code is -1.
 */
package com.ibm.tpc.epm.api;

/**
 * Final progress values an external process writes to its status file: success, or error.
 */
public class EPStatus {

	public static final int PROGRESS_SUCCESS = Integer.MAX_VALUE;

	public static final int PROGRESS_ERROR = -1;
}
