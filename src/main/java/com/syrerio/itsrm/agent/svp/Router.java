/*
 * Static registry of the agent's shared handlers; runScriptHandler is created once, when the class
 * loads.
 */
package com.syrerio.itsrm.agent.svp;

/**
 * The agent's handlers of the work that jobs hand on.
 */
public class Router {

    public static RunScriptHandler runScriptHandler = new RunScriptHandler();
}
