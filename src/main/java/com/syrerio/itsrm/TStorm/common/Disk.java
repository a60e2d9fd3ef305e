/*
 * Carries a disk's repository ID, name, the serial numbers of the disk and its subsystem, the
 * subsystem ID and the capacity.
 */
package com.syrerio.itsrm.TStorm.common;

import java.io.Serializable;

/**
 * A disk (physical volume) as the repository describes it.
 */
public class Disk implements Serializable {

    private static final long serialVersionUID = 1L;

    public int id;
    public String name;
    public String serialNumber;
    public String subsystemSerialNumber;
    public int subsystemID;
    public long capacity;
}
