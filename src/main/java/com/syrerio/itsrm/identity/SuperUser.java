/*
 * Limits a directory to its owner: first read, write and execute are cleared for everyone, then
 * each is granted back to the owner alone. The && chain stops at the first call that returns
 * false, and the exception then reports the path.
 */
package com.syrerio.itsrm.identity;

import java.io.File;

import com.syrerio.itsrm.xmsg.LocalizableException;

/**
 * What the agent does with the rights of its own user.
 */
public class SuperUser {

    /** Lets only the agent's user read, write and enter the directory. */
    public static void secureDirectory(String path) throws LocalizableException {
        File dir = new File(path);
        boolean ok = dir.setReadable(false, false) && dir.setReadable(true, true)
            && dir.setWritable(false, false) && dir.setWritable(true, true)
            && dir.setExecutable(false, false) && dir.setExecutable(true, true);
        if (!ok)
            throw new LocalizableException("AGT0124E", new Object[] { path });
    }
}
