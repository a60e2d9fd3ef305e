/*
 * Serializable status of the data server, which also carries the user's name, capabilities and
 * sign-on token when it answers a sign-on.
 */
package com.syrerio.itsrm.server.req;

import java.io.Serializable;

import com.syrerio.itsrm.license.Key;

/**
 * The data server's status, as answered to a status request and to a sign-on.
 */
public class ServerStatusResp implements Serializable
{
    private static final long serialVersionUID = 1L;

    /** Number of licence key slots, by product index. */
    public static final int KEY_SLOTS = 9;

    public String serverName;
    /** Operating system of the server (see Constants.isWindows). */
    public short osType;
    /** Computer id of the server in the repository, -1 when it has none. */
    public int computerID = -1;
    /** The installed licence keys by product index; an absent key is null. */
    public Key[] licenseKeys = new Key[KEY_SLOTS];
    /** Set on a sign-on: the user and what the user may see and do. */
    public String userName;
    /**
     * Stays null unless it is set for a sign-on, so readers of a plain status reply must allow for
     * null.
     */
    public Capabilities capabilities;
    /** Token for signing on again without the password. */
    public String ssoToken;
    /** Whether storage subsystems still need their native interface credentials (NAPI migration). */
    public boolean napiMigrationNeeded;
}
