// Stand-in for the device server's check of a local operating system login: the users and their passwords are
// the lines user=password of the file named by the system property tpc.localUsers; without it every login is
// refused.
package com.syrerio.sanmgmt.middleware.data;

import java.io.FileInputStream;
import java.io.InputStream;
import java.util.Properties;

public class TPCRoles
{
    /** 0 when the user logs on to this machine with the password, else 1. */
    public static int validateLocalLogin(String user, String password)
    {
        Properties users = new Properties();
        String file = System.getProperty("tpc.localUsers");
        if (file == null || user == null || password == null) return 1;
        try (InputStream in = new FileInputStream(file))
        {
            users.load(in);
        }
        catch (Exception e)
        {
            return 1;
        }
        return password.equals(users.getProperty(user)) ? 0 : 1;
    }

    /** The same check for the storage productivity center's local users. */
    public static int validateLocalLoginSSPC(String user, String password)
    {
        return validateLocalLogin(user, password);
    }
}
