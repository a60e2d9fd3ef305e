/*
 * A named scan profile whose definition carries the sdType that tells kinds of profile apart.
 */
package com.syrerio.itsrm.TStorm.common;

import com.syrerio.itsrm.common.CreateHeader;

/**
 * A scan profile; a definition of sdType 5 is a share profile.
 */
public class Profile extends CreateHeader
{
    private static final long serialVersionUID = 1L;

    public Definition definition = new Definition();

    /**
     * Definition is Serializable so that a Profile holding it can be written with Java
     * serialization.
     */
    public static class Definition implements java.io.Serializable
    {
        private static final long serialVersionUID = 1L;

        public short sdType;
    }

    public void setName(String name)
    {
        this.name = name;
    }
}
