/*
 * Describes which file systems a constraint covers: lists of names of file systems, computers and
 * their groups, plus a flag for all file systems.
 */
package com.syrerio.itsrm.TStorm.common;

import com.syrerio.itsrm.common.CreateHeader;
import com.syrerio.itsrm.common.NameList;

/**
 * A constraint on the files of file systems: the file systems, computers and groups it applies to.
 */
public class Constraint extends CreateHeader
{
    private static final long serialVersionUID = 1L;

    public NameList filesystems;
    public NameList computers;
    public NameList fsGroups;
    public NameList computerGroups;
    public boolean allFilesystems;

    /** Whether the constraint names no file system, computer or group. */
    public boolean isEmpty()
    {
        // A list that exists but holds no names still counts as naming something, and
        // allFilesystems is not consulted.
        return filesystems == null && computers == null && fsGroups == null && computerGroups == null;
    }

    public void setName(String name)
    {
        this.name = name;
    }
}
