/*
 * Builds a TPCServerException from a message id and one insert, and records it in the call's
 * trace.
 */
package com.ibm.tpc.disk.common.util;

import com.ibm.tpc.common.api.TPCMessage;
import com.ibm.tpc.common.api.TPCServerException;
import com.ibm.tpc.disk.common.log.LogTraceHelper;

/**
 * Messages of the disk code.
 */
public class DiskMessageHelper
{
	/** The exception of the message with its insert, traced as an error of the call. */
	public static TPCServerException getTPCServerException(String msgId, String insert, LogTraceHelper lth)
	{
		TPCServerException e = new TPCServerException(new TPCMessage(msgId, new String[] { insert }));
		// The exception is traced here and returned, not thrown; the caller throws it.
		lth.traceError(e.getMessage(), e);
		return e;
	}
}
