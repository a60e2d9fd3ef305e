package com.ibm.tpc.ep.common.model;

import com.ibm.tpc.common.ep.ExternalProcessConstants;

/**
 * The parsed parameters of one device operation.
 */
public interface INapiData {

	/** Throws an unchecked exception when the parameters do not suit the operation. */
	void validatePreExecution(ExternalProcessConstants.NapiOperation op);
}
