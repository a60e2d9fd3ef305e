/*
 * Manual driver for the change-rover settings request, type 126. It first reads the settings with
 * no payload and prints them. It then flips the enabled flag, raises both the frequency and the
 * retention values by one, and sends the changed object back. A final read lets the printed values
 * be compared. main creates the shared Notifier first, because both helpers send through it.
 */
package com.syrerio.itsrm.policy.unittest;

import com.ibm.tpc.policy.api.ChangeRoverSettings;
import com.syrerio.itsrm.TStorm.server.guireq.DeviceRequest;
import com.syrerio.itsrm.gui.GuiUtil;
import com.syrerio.itsrm.request.Request;
import com.syrerio.itsrm.request.Response;

public class ChangeRoverSettingsTest {
	
	public static Notifier notifier = null;
	public static void main(String[] args) {

		notifier = new Notifier();
	    ChangeRoverSettings crs = retrieveSettings();
	    
	    // Each value is changed by a fixed step, for example 24 hours becomes 25, so the second
	    // read shows plainly whether the update took effect.
	    crs.setCrServiceEnabled(!crs.isCrServiceEnabled());
	    // The short casts are needed because the int sum of a short and 1 does not fit the short
	    // setter without one.
	    crs.setDeltaGenerationFrequencyHrs((short)(crs.getDeltaGenerationFrequencyHrs() + 1));
	    crs.setDeltaRetentionIntervalDays((short)(crs.getDeltaRetentionIntervalDays() + 1));
	    updateSettings(crs);

	    // The returned object is ignored; this call only prints the settings as the server now
	    // reports them.
	    retrieveSettings();
	}

	private static ChangeRoverSettings retrieveSettings()
	{
	    // This is the request that is sent to the server.
		Request deviceRequest = GuiUtil.newGUIDeviceRequest((short)126, DeviceRequest.DR_FABRIC, null);
	    // The response data is cast to ChangeRoverSettings, so this path expects the server to
	    // return the settings object for a request with no payload.
	    Response response = notifier.sendRequest(deviceRequest);
	    System.out.println(" Response = " + response.status);
	    
	    // These are the successful entries that are returned
	    ChangeRoverSettings crs = (ChangeRoverSettings) response.responseData;
	    
	    // print all the entries.
	    System.out.println("UpdateTimestamp = " + crs.getUpdateTimeStamp());
	    System.out.println("CrServiceEnabled = " + crs.isCrServiceEnabled());
	    System.out.println("DeltaGenerationFrequencyHrs = " + crs.getDeltaGenerationFrequencyHrs());
	    System.out.println("DeltaRetentionIntervalDays = " + crs.getDeltaRetentionIntervalDays());
	    
	    return crs;
	}
	
	private static void updateSettings(ChangeRoverSettings crs)
	{
	    // This is the request that is sent to the server.
		Request deviceRequest = GuiUtil.newGUIDeviceRequest((short)126, DeviceRequest.DR_FABRIC, crs);
	    Response response = notifier.sendRequest(deviceRequest);
	    System.out.println(" Response = " + response.status);
	}
}
