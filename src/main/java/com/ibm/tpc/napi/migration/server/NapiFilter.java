package com.ibm.tpc.napi.migration.server;

import java.util.List;

/**
 *  Interface for filters to be applied to the
 *  NAPIs on server side.
 */
public interface NapiFilter {
	/** 
	 *  Returns the input list of NAPIs as conditioned by the filter.
	 */
	List filter (List napis) throws Exception;
}
