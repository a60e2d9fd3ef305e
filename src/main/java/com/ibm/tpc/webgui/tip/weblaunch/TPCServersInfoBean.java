/*
 * Carries server data for one rendering: addresses for three servers, a reachability flag for
 * each, an installed flag for one of them, and a timeout, all through plain getter/setter pairs.
 * Flags start false, addresses start null, and the timeout starts at 0 until set.
 */
package com.ibm.tpc.webgui.tip.weblaunch;

/**
 * Helper class to return servers availability.
 * 
 */
public class TPCServersInfoBean {

    // Flags
    private boolean dataServerAvailable = false;
    private boolean licServerAvailable = false;
    /**
     * The installed flag is kept apart from the availability flag, so a caller can tell a server
     * that is not configured from one that is configured but unreachable.
     */
    private boolean tpcrServerInstalled = false;
    private boolean tpcrServerAvailable = false;

    // Server names.
    private String dataServerAddress;
    /**
     * Addresses are stored exactly as given, with no parsing or validation.
     */
    private String licServerAddress;
    private String tpcrServerAddress;

    // Timeout.
    private int timeout;

    /**
     * Default constructor..
     */
    public TPCServersInfoBean() {
    }

    public boolean isDataServerAvailable() {
        return dataServerAvailable;
    }

    public void setDataServerAvailable(boolean dataServerAvailable) {
        this.dataServerAvailable = dataServerAvailable;
    }

    public boolean isLicServerAvailable() {
        return licServerAvailable;
    }

    public void setLicServerAvailable(boolean licServerAvailable) {
        this.licServerAvailable = licServerAvailable;
    }

    public boolean isTpcrServerInstalled() {
        return tpcrServerInstalled;
    }

    public void setTpcrServerInstalled(boolean tpcrServerInstalled) {
        this.tpcrServerInstalled = tpcrServerInstalled;
    }

    public boolean isTpcrServerAvailable() {
        return tpcrServerAvailable;
    }

    public void setTpcrServerAvailable(boolean tpcrServerAvailable) {
        this.tpcrServerAvailable = tpcrServerAvailable;
    }

    public String getDataServerAddress() {
        return dataServerAddress;
    }

    public void setDataServerAddress(String dataServerAddress) {
        this.dataServerAddress = dataServerAddress;
    }

    public String getLicServerAddress() {
        return licServerAddress;
    }

    public void setLicServerAddress(String licServerAddress) {
        this.licServerAddress = licServerAddress;
    }

    public String getTpcrServerAddress() {
        return tpcrServerAddress;
    }

    public void setTpcrServerAddress(String tpcrServerAddress) {
        this.tpcrServerAddress = tpcrServerAddress;
    }

    public int getTimeout() {
        return timeout;
    }

    /**
     * Any int is accepted; no range check is done here.
     */
    public void setTimeout(int timeout) {
        this.timeout = timeout;
    }


}
