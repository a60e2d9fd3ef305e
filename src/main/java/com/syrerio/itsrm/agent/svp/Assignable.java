package com.syrerio.itsrm.agent.svp;

/**
 * A piece of work the agent hands to its work queue (Agent.breadLine).
 */
public interface Assignable extends Runnable {
}
