/*
 * Asks the server once, inside the constructor, for the planner metadata and keeps the topology
 * and the provisioning profiles from the answer; everything else is plain state behind getters and
 * setters. The input page is created before the request, so it exists even when the request fails.
 */
package com.ibm.tpc.gui.planner;

import java.util.HashMap;
import java.util.HashSet;

import javax.swing.JDialog;

import com.ibm.tpc.gui.planner.treetable.PlannerInputModel;
import com.ibm.tpc.gui.provisioning.ProvisioningProfileData;
import com.ibm.tpc.gui.topo.model.GraphModel;
import com.syrerio.itsrm.TStorm.server.guireq.GuiRequest;
import com.syrerio.itsrm.gui.GuiClient;
import com.syrerio.itsrm.gui.GuiUtil;
import com.syrerio.itsrm.gui.TUIWizardPage;
import com.syrerio.itsrm.request.Response;

/**
 * The SAN planner wizard's state, as its input selection page reads it: the fabrics with their
 * hosts and subsystems and the provisioning profiles (asked from the planner back end, request
 * 129, when the wizard opens), the options of the plan, the effective provisioning profile.
 * No topology view hands a selection to the planner in this console, so the topology selection
 * stays empty.
 */
public class PlannerWizard {
	private final JDialog wizardDialog;
	private final TUIWizardPage inputSelectStep;
	private GraphModel fabric2EntityMap;
	private HashMap provProfilesHM;
	private PlannerInputModel inputModel;
	private HashSet topoSelection;
	private GraphModel topoModel, topoModelPinList;
	private boolean provPathingOrZoning, volPlanning, provisionResiliency;
	private int numOfVolumeSelected;
	private String effectiveProvisioningProfileName, candidateSRGName;
	private ProvisioningProfileData provisioningProfiles;
	private Object recommResources;

	public PlannerWizard(JDialog wizardDialog) {
		this.wizardDialog = wizardDialog;
		inputSelectStep = new TUIWizardPage(GuiUtil.getString("PLAN_LABEL_PLANNER_SELECTION"),
				GuiUtil.getString("PLAN_LABEL_INPUT_EXPLAIN"));
		Response response = GuiClient.doSynchReqWithoutErrorMsg(GuiRequest.newRequest((short) 129, new Metadata()));
		// Only a status below 4 whose data is a Metadata is used. Otherwise both fields stay null,
		// getFabric2EntityMap and getProvProfilesHM return null, and callers must cope with a
		// missing topology.
		if (response.status < 4 && response.responseData instanceof Metadata) {
			Metadata meta = (Metadata) response.responseData;
			fabric2EntityMap = meta.fabric2entity;
			provProfilesHM = meta.provisioningProfile;
		}
	}

	public JDialog getWizardDialog() { return wizardDialog; }
	public TUIWizardPage getInputSelectStep() { return inputSelectStep; }
	/**
	 * Returns the same page as getInputSelectStep, under a second name.
	 */
	public TUIWizardPage getInputSelStep() { return inputSelectStep; }
	public GraphModel getFabric2EntityMap() { return fabric2EntityMap; }
	public HashMap getProvProfilesHM() { return provProfilesHM; }
	public PlannerInputModel getInputModel() { return inputModel; }
	public HashSet getTopoSelection() { return topoSelection; }
	public GraphModel getTopoModel() { return topoModel; }
	public GraphModel getTopoModelPinList() { return topoModelPinList; }

	/** Forgets the topology selection once the input page has taken it. */
	public void resetTopoSettings() {
		topoSelection = null;
		topoModel = null;
		topoModelPinList = null;
	}

	/**
	 * These plan options and the candidate name have no setters in this class.
	 */
	public boolean getProvPathingOrZoning() { return provPathingOrZoning; }
	public boolean isVolPlanning() { return volPlanning; }
	public boolean isProvisionResiliency() { return provisionResiliency; }
	public int getNumOfVolumeSelected() { return numOfVolumeSelected; }
	public String getCandidateSRGName() { return candidateSRGName; }
	public String getEffectiveProvisioningProfileName() { return effectiveProvisioningProfileName; }
	/**
	 * The effective profile name is held apart from the profile data, so setting one leaves the
	 * other unchanged.
	 */
	public void setEffectiveProvisioningProfileName(String name) { effectiveProvisioningProfileName = name; }
	public void setProvisioningProfiles(ProvisioningProfileData profile) { provisioningProfiles = profile; }
	/**
	 * Passing null drops the recommendations; RemoveSelectionListener does this after it changes
	 * the input.
	 */
	public void setRecommResources(Object recommResources) { this.recommResources = recommResources; }
}
