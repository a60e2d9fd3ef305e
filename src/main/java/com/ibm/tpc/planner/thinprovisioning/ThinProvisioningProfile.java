/*
 * Holds a profile's name, its description and whether the system defined it, for carrying between
 * the repository and its callers.
 */
package com.ibm.tpc.planner.thinprovisioning;

import java.io.Serializable;

/**
 * A thin provisioning profile of the planner: a named, described setting, either system defined
 * (its name and description are message keys) or created by a user.
 */
public class ThinProvisioningProfile implements Serializable {

    private static final long serialVersionUID = 1L;

    private String name;
    private String desc;
    /**
     * This stays false unless set. The two-argument constructor leaves it false, so a system
     * profile needs setSystemDefined(true).
     */
    private boolean systemDefined;

    public ThinProvisioningProfile() {
    }

    public ThinProvisioningProfile(String name, String desc) {
        this.name = name;
        this.desc = desc;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getDesc() {
        return desc;
    }

    public void setDesc(String desc) {
        this.desc = desc;
    }

    public boolean isSystemDefined() {
        return systemDefined;
    }

    public void setSystemDefined(boolean systemDefined) {
        this.systemDefined = systemDefined;
    }
}
