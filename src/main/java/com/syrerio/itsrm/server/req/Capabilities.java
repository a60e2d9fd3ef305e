/*
 * Serializable flags and role sent to a signed-on user. The licence flags are plain fields with
 * getters, and every admin check comes down to whether role equals "admin", with isDataOp also
 * accepting "operator".
 */
package com.syrerio.itsrm.server.req;

import java.io.Serializable;

/**
 * What a signed-on user may see and do: the licensed functions of the server and the user's
 * roles from the repository.
 */
public class Capabilities implements Serializable
{
    private static final long serialVersionUID = 1L;

    public static final String ROLE_ADMIN = "admin";
    public static final String ROLE_OPERATOR = "operator";

    /** Licensed functions. */
    public boolean dataAvail;
    public boolean deviceAvail;
    public boolean rmAvail;
    public boolean tsmHsmAvail;
    public boolean seLicenseInstalled;
    /** The user's role. */
    public String role;

    public boolean isDataAvail() { return dataAvail; }
    public boolean isDeviceAvail() { return deviceAvail; }
    public boolean isRMAvail() { return rmAvail; }
    public boolean isTSMHSMAvail() { return tsmHsmAvail; }
    public boolean isSELicenseInstalled() { return seLicenseInstalled; }

    /**
     * Case-sensitive match, so a null role or "Admin" is not admin.
     */
    public boolean isTpcAdmin() { return ROLE_ADMIN.equals(role); }
    /**
     * This and all the area-specific admin checks below give the same answer as isTpcAdmin.
     */
    public boolean isSuperuser() { return isTpcAdmin(); }
    public boolean isAnyAdmin() { return isTpcAdmin(); }
    public boolean isDataAdmin() { return isTpcAdmin(); }
    public boolean isDiskAdmin() { return isTpcAdmin(); }
    public boolean isFabricAdmin() { return isTpcAdmin(); }
    public boolean isTapeAdmin() { return isTpcAdmin(); }
    public boolean isRMAdmin() { return isTpcAdmin(); }
    /** Operators and admins run and change the data jobs. */
    public boolean isDataOp() { return isTpcAdmin() || ROLE_OPERATOR.equals(role); }
}
