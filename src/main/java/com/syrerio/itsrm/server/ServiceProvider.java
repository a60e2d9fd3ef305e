/*
 * Server.startService calls startup with a fresh queue and then registers that queue under
 * getTypeCode; Server.stop calls shutdown with option 0.
 */
package com.syrerio.itsrm.server;

/**
 * A service of the data server, reached by requests whose typeCode is its type code.
 */
public abstract class ServiceProvider {

    public abstract short getTypeCode();

    /** Starts serving the requests put on the queue. */
    public abstract void startup(ServiceQueue requestQueue) throws Exception;

    public abstract void shutdown(byte shutdownOption);
}
