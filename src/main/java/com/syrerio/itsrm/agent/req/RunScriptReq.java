/*
 * Serializable data of a script-run request, which RunScriptHandler passes to BRScriptRunner; it
 * holds no logic of its own.
 */
package com.syrerio.itsrm.agent.req;

import java.io.Serializable;

/**
 * A script to run: its name and arguments (scrArgv[0] is the name), its extension and its
 * contents.
 */
public class RunScriptReq implements Serializable {

    private static final long serialVersionUID = 1L;

    public String[] scrArgv;
    public String scrExtension;
    public byte[][] scrData;
}
