/*
 * A value object for up to three sites and a session. Only the secondary and tertiary SRG ids have
 * setters, so this class can change only those two fields. The rest keep whatever the instance
 * held when it was deserialized, or null.
 */
package com.ibm.tpc.gui.planner;

/**
 * The replication that a SAN planner job sets up: the session and the SRG, profile and candidate SRG of each site.
 */
public class ResiliencyPlannerInput implements java.io.Serializable {

    private static final long serialVersionUID = 1L;

    /**
     * Primary site: its SRG id and name, provisioning profile id and candidate SRG id. All are
     * object types, so null means not set.
     */
    private Integer primarySRGID;
    private String primarySRGName;
    private Integer primaryProvisioningProfileID;
    private Integer primaryCandidateSRGID;
    /**
     * Secondary site, with the same four values; only its SRG id can be changed through a setter.
     */
    private Integer secondarySRGID;
    private String secondarySRGName;
    private Integer secondaryProvisioningProfileID;
    private Integer secondaryCandidateSRGID;
    /**
     * Tertiary site, with the same shape and the same single setter as the secondary site.
     */
    private Integer tertiarySRGID;
    private String tertiarySRGName;
    private Integer tertiaryProvisioningProfileID;
    private Integer tertiaryCandidateSRGID;
    /**
     * The session is identified by a String id but its type is an Integer.
     */
    private String sessionID;
    private String sessionName;
    private Integer sessionType;

    public Integer getPrimarySRGID() {
        return primarySRGID;
    }

    public String getPrimarySRGName() {
        return primarySRGName;
    }

    public Integer getPrimaryProvisioningProfileID() {
        return primaryProvisioningProfileID;
    }

    public Integer getPrimaryCandidateSRGID() {
        return primaryCandidateSRGID;
    }

    public Integer getSecondarySRGID() {
        return secondarySRGID;
    }

    public void setSecondarySRGID(Integer secondarySRGID) {
        this.secondarySRGID = secondarySRGID;
    }

    public String getSecondarySRGName() {
        return secondarySRGName;
    }

    public Integer getSecondaryProvisioningProfileID() {
        return secondaryProvisioningProfileID;
    }

    public Integer getSecondaryCandidateSRGID() {
        return secondaryCandidateSRGID;
    }

    public Integer getTertiarySRGID() {
        return tertiarySRGID;
    }

    public void setTertiarySRGID(Integer tertiarySRGID) {
        this.tertiarySRGID = tertiarySRGID;
    }

    public String getTertiarySRGName() {
        return tertiarySRGName;
    }

    public Integer getTertiaryProvisioningProfileID() {
        return tertiaryProvisioningProfileID;
    }

    public Integer getTertiaryCandidateSRGID() {
        return tertiaryCandidateSRGID;
    }

    public String getSessionID() {
        return sessionID;
    }

    public String getSessionName() {
        return sessionName;
    }

    public Integer getSessionType() {
        return sessionType;
    }
}
