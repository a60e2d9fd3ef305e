package com.ibm.csm.common.results;

/**
 * Stand-in (replication server API): the result of a session command.
 */
public class RMCmdResult extends CmdResult {

    private static final long serialVersionUID = 1L;

    public RMCmdResult(boolean successful, String msgKey, String[] inserts) {
        super(successful, msgKey, inserts);
    }
}
