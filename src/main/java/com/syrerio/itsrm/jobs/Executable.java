/*
 * Base class of the agent's jobs: a subclass takes its arguments at construction, runs in main and
 * returns the job's return code from it.
 */
package com.syrerio.itsrm.jobs;

/**
 * A job the agent runs: built with its arguments, run through main, whose result is the job's
 * return code (0 done, 4 done with warnings, 8 failed).
 */
public abstract class Executable {

    protected String[] args;

    public Executable(String[] args) {
        this.args = args;
    }

    public abstract int main();
}
