package com.ibm.csm.common.hw.results;

import com.ibm.csm.common.results.CmdResult;

/**
 * Stand-in (replication server API): the result of refreshing a subsystem's configuration.
 */
public class ServerMappingResult extends CmdResult {

    private static final long serialVersionUID = 1L;

    public ServerMappingResult(boolean successful, String msgKey, String[] inserts) {
        super(successful, msgKey, inserts);
    }
}
