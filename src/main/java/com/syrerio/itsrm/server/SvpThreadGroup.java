/*
 * Groups the request threads of services and sends any exception that escapes one of them to the
 * message log, in place of ThreadGroup's default of printing the stack trace to standard error.
 */
package com.syrerio.itsrm.server;

import com.syrerio.itsrm.xmsg.MessageLog;

/**
 * Thread group of the request threads of one or more services; an uncaught exception in one of
 * its threads is written to the message log.
 */
public class SvpThreadGroup extends ThreadGroup {

    private final String[] services;

    public SvpThreadGroup(String name, String[] services) {
        super(name);
        this.services = services;
    }

    public void uncaughtException(Thread t, Throwable e) {
        MessageLog.logException("", e);
    }
}
