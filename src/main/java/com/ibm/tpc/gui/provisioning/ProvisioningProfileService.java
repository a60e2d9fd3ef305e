/*
 * Wraps one ProvisioningProfileData as a serializable request; the public field refers to the
 * caller's object, which is serialized along with the request.
 */
package com.ibm.tpc.gui.provisioning;

import java.io.Serializable;

/**
 * The request data of a create or modify of a provisioning profile.
 */
public class ProvisioningProfileService implements Serializable
{
	private static final long serialVersionUID = 1L;

	public ProvisioningProfileData provisioningProfileData;

	public ProvisioningProfileService(ProvisioningProfileData provisioningProfileData)
	{
		this.provisioningProfileData = provisioningProfileData;
	}
}
