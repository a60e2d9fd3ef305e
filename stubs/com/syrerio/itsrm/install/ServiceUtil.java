// Stand-in for the installer's native service library (TSRMins): it changes the logon password of the operating
// system services that run as a user. This machine registers no such service, so none is changed and none fails.
package com.syrerio.itsrm.install;

public class ServiceUtil
{
    /**
     * Sets the password of the services that run as user; services[0] lists those changed, services[1] those that
     * failed (one name a line, null when none).
     */
    public static void changeServicesPassword(String user, String password, String[] services)
    {
        services[0] = null;
        services[1] = null;
    }
}
