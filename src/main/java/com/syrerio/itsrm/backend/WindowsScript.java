/*
 * Holds one Windows script's resolved file name and its interpreter code, both set once by the
 * constructor and read through the public fields.
 */
package com.syrerio.itsrm.backend;

/**
 * A Windows script found in the scripts folder: its file name and how it is started
 * (wsInterpreter 0 a program, 1 a batch file, 2 through CSCRIPT).
 */
public class WindowsScript {

    public String wsResolvedName;
    public int wsInterpreter;

    public WindowsScript(String wsResolvedName, int wsInterpreter) {
        this.wsResolvedName = wsResolvedName;
        this.wsInterpreter = wsInterpreter;
    }
}
