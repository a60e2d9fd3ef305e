/*
 * Carries either a whole thin provisioning profile or only a profile name in public fields; both
 * start null and are filled in directly by the sender.
 */
package com.ibm.tpc.gui.thinprovisioning;

import java.io.Serializable;

import com.ibm.tpc.planner.thinprovisioning.ThinProvisioningProfile;

/**
 * Request data of the thin provisioning profile requests (208 create, 209 get, 210 modify,
 * 211 delete, 212 get all): the profile to store, or the name of the profile to get or delete.
 */
public class ThinProvisioningProfileRequestData implements Serializable {

    private static final long serialVersionUID = 1L;

    public ThinProvisioningProfile tpProfile;
    public String tpProfileName;
}
