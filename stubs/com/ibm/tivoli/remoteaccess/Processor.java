/*
 * Stand-in for the remote-access toolkit (RXA, not served by any package registry): one processor of the remote computer.
 */
package com.ibm.tivoli.remoteaccess;

public class Processor {
    private final int speed;

    Processor(int speed) {
        this.speed = speed;
    }

    /** In MHz. */
    public int getProcessorSpeed() {
        return speed;
    }
}
