/*
 * Names a group, its description and its member list. groupType tells what kind of object the
 * names in members refer to, and setName sets the inherited name.
 */
package com.syrerio.itsrm.TStorm.common;

import com.syrerio.itsrm.common.CreateHeader;
import com.syrerio.itsrm.common.NameList;

/**
 * A group of resources (file systems, computers, shares, ...); groupType is the object type of its
 * members' list.
 */
public class GroupDefinition extends CreateHeader
{
    private static final long serialVersionUID = 1L;

    public short groupType;
    public String description;
    public NameList members;

    public void setName(String name)
    {
        this.name = name;
    }
}
