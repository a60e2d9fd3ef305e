package com.ibm.tpc.disk.api;

import java.util.LinkedList;

/**
 * Stand-in (device server API): a virtual disk to create on an SVC, or a mirror copy to add to
 * one (volumeID and the pools of its copies), with its thin provisioning settings.
 */
public class SVCVolModificationData extends VolumeModificationData {

    private static final long serialVersionUID = 1L;

    public enum VirtualizationType { STRIPED }

    public enum GrainSize { GS_32, GS_64, GS_128, GS_256 }

    private VirtualizationType virtType;
    private GrainSize grainSize;
    private String volumeID;
    private String ioGroupID;
    private String nodeID;
    private long realSize;
    private short warningLimit;
    private boolean autoExpand;
    private int numberOfCopies = 1;
    private short syncronisationRate;
    private LinkedList<String> copiesPoolIds;

    public void setVirtType(VirtualizationType virtType) {
        this.virtType = virtType;
    }

    public void setGrainSize(GrainSize grainSize) {
        this.grainSize = grainSize;
    }

    public String getVolumeID() {
        return volumeID;
    }

    public void setVolumeID(String volumeID) {
        this.volumeID = volumeID;
    }

    public String getIOGroupID() {
        return ioGroupID;
    }

    public void setIOGroupID(String ioGroupID) {
        this.ioGroupID = ioGroupID;
    }

    public void setNodeID(String nodeID) {
        this.nodeID = nodeID;
    }

    public long getRealSize() {
        return realSize;
    }

    public void setRealSize(long realSize) {
        this.realSize = realSize;
    }

    public void setWarningLimit(short warningLimit) {
        this.warningLimit = warningLimit;
    }

    public void setAutoExpand(boolean autoExpand) {
        this.autoExpand = autoExpand;
    }

    public void setNumberOfCopies(int numberOfCopies) {
        this.numberOfCopies = numberOfCopies;
    }

    public void setSyncronisationRate(short syncronisationRate) {
        this.syncronisationRate = syncronisationRate;
    }

    public LinkedList<String> getCopiesPoolIds() {
        return copiesPoolIds;
    }

    public void setCopiesPoolIds(LinkedList<String> copiesPoolIds) {
        this.copiesPoolIds = copiesPoolIds;
    }
}
