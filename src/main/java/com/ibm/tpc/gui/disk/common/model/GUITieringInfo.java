/*
 * Holds one tier's name, capacity and free capacity, fixed by the constructor with no setters, and
 * taken as given without checking that free capacity stays within capacity.
 */
package com.ibm.tpc.gui.disk.common.model;

import java.io.Serializable;

/**
 * One storage tier of a subsystem: its name, capacity and free capacity (bytes).
 */
public class GUITieringInfo implements Serializable
{
    /**
     * Checked by Java serialization on read; a different value makes deserialization fail.
     */
    private static final long serialVersionUID = 1L;

    private final String tier;
    private final long tierCapacity;
    private final long tierFreeCapacity;

    public GUITieringInfo(String tier, long tierCapacity, long tierFreeCapacity)
    {
        this.tier = tier;
        this.tierCapacity = tierCapacity;
        this.tierFreeCapacity = tierFreeCapacity;
    }

    public String getTier() { return tier; }
    public long getTierCapacity() { return tierCapacity; }
    public long getTierFreeCapacity() { return tierFreeCapacity; }
}
