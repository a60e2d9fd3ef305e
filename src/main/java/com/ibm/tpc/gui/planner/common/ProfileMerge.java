/*
 * Merges profiles by bean introspection. Every ProvisioningProfileData property that has both a
 * getter and a setter is compared across all profiles, and a value equal in every one is written
 * onto a fresh set of planner defaults. The result's name joins the input names with commas.
 */
package com.ibm.tpc.gui.planner.common;

import java.beans.Introspector;
import java.beans.PropertyDescriptor;

import com.ibm.tpc.gui.provisioning.ProvisioningProfileData;

/**
 * Makes the effective provisioning profile of a planner input from the profiles of its storage
 * resource groups: one profile stands as it is; of several, a setting they all share is kept and
 * any other setting takes the planner's default. The merged profile is named after them all.
 */
public class ProfileMerge {

	/** The planner's own settings, as the new-volume panel starts with them. */
	public ProvisioningProfileData applyPlannerDefaults() {
		ProvisioningProfileData data = new ProvisioningProfileData(null);
		data.setActivateVolumeSettings(Short.valueOf((short) 1));
		data.setTotalCapacity(Integer.valueOf(1));
		data.setCapacityDivision(Short.valueOf((short) 0));
		data.setCapacityDivisionStart(Integer.valueOf(1));
		data.setCapacityDivisionEnd(Integer.valueOf(1));
		data.setRaidLevel(Short.valueOf((short) 0));
		data.setActivateUseExistingVols(Short.valueOf((short) 0));
		data.setPMCollectionDays(Integer.valueOf(7));
		data.setExcludeSolidStateDisks(true);
		return data;
	}

	public ProvisioningProfileData mergeProfiles(Object[] profiles) {
		// A single profile is returned as the same object, not a copy, so changes to the result
		// also change that input.
		if (profiles.length == 1)
			return (ProvisioningProfileData) profiles[0];
		ProvisioningProfileData merged = applyPlannerDefaults();
		try {
			// Stopping at Object.class leaves out getClass. Any reflection failure, including an
			// empty array failing when profiles[0] is read, is rethrown as IllegalStateException.
			PropertyDescriptor[] properties = Introspector.getBeanInfo(ProvisioningProfileData.class, Object.class)
					.getPropertyDescriptors();
			for (int p = 0; p < properties.length; p++) {
				if (properties[p].getReadMethod() == null || properties[p].getWriteMethod() == null)
					continue;
				Object value = properties[p].getReadMethod().invoke(profiles[0]);
				boolean shared = true;
				for (int i = 1; i < profiles.length && shared; i++) {
					Object other = properties[p].getReadMethod().invoke(profiles[i]);
					// Two nulls count as shared, but a shared null is never written, so the
					// default stays. If three profiles hold 5, 5 and 10 for a property, the
					// default is kept; with 5, 5 and 5, the merged profile gets 5.
					shared = value == null ? other == null : value.equals(other);
				}
				if (shared && value != null)
					properties[p].getWriteMethod().invoke(merged, value);
			}
		} catch (Exception e) {
			throw new IllegalStateException(e);
		}
		StringBuffer name = new StringBuffer();
		for (int i = 0; i < profiles.length; i++)
			name.append(i == 0 ? "" : ", ").append(((ProvisioningProfileData) profiles[i]).getName());
		merged.setName(name.toString());
		return merged;
	}
}
