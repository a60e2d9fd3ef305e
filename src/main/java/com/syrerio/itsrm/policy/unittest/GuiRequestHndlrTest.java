package com.syrerio.itsrm.policy.unittest;

import com.ibm.tpc.policy.api.PolicyProfile;
import com.syrerio.itsrm.TStorm.server.guireq.DeviceRequest;
import com.syrerio.itsrm.gui.GuiUtil;
import com.syrerio.itsrm.policy.common.ConfigCheck;
import com.syrerio.itsrm.request.Request;
import com.syrerio.itsrm.request.Response;

import java.sql.Timestamp;

/**
 * Manual driver for subtype 124. main creates a config check, swaps in a rebuilt profile and saves
 * it; edit is not called.
 */
public class GuiRequestHndlrTest {
	public static Notifier notifier = null;
	
	public static void main(String[] args) {
		notifier= new Notifier();
		ConfigCheck cc = GuiRequestHndlrTest.create();
		
		PolicyProfile pp = cc.profile;
		
		// The profile is rebuilt with ID -1 and fixed names, keeping the policy array that create
		// returned.
		pp = new PolicyProfile(-1, "Policy Profile 1", "TPCUser", "TPCUser", new Timestamp(System.currentTimeMillis()), "Policy Profile 1 Instance", pp.getPolicies());
		cc.profile = pp;
		
		//Check to see if the save works
		GuiRequestHndlrTest.save(cc);
	}

	/**
	 * No executionMode is set here, unlike edit (1) and save (2), so the field's default value is
	 * sent.
	 */
	private static ConfigCheck create()
	{
		ConfigCheck cc = new ConfigCheck();
		cc.setName("ConfigCheck Schedule 21");
		cc.creator = "TPCUser";
		cc.dataScopeType = 2;
		cc.dataScopeValue = "1120006711214AAA";
		cc.dataScopeName = "Fabric 101";
	    
	    // This is the request that is sent to the server.
		Request deviceRequest = GuiUtil.newGUIDeviceRequest((short)124, DeviceRequest.DR_FABRIC, cc);
	    Response response = notifier.sendRequest(deviceRequest);
	    System.out.println(" Response = " + response.status);
	    
	    // These are the successful entries that are returned
	    cc = (ConfigCheck) response.responseData;
	    
	    // print all the parameters
	    System.out.println("retrieved config check object");
	    System.out.println("Policy Profile Name = "+cc.profile.getName());
	    System.out.println("Number of policies - "+cc.profile.getPolicies().length);
	    
	    return cc;
	}

	private static ConfigCheck edit(int configCheckId)
	{
		ConfigCheck cc = new ConfigCheck();
		// Only the ID and executionMode 1 are sent. The name and profile printed below come from
		// the reply.
		cc.ID = configCheckId;
		// execution mode 1: edit
		cc.executionMode = 1;
	    
	    // This is the request that is sent to the server.
		Request deviceRequest = GuiUtil.newGUIDeviceRequest((short)124, DeviceRequest.DR_FABRIC, cc);
	    Response response = notifier.sendRequest(deviceRequest);
	    System.out.println(" Response = " + response.status);
	    
	    // These are the successful entries that are returned
	    cc = (ConfigCheck) response.responseData;
	    
	    // print all the parameters
	    System.out.println("retrieved config check object");
	    System.out.println("Config Check Name = "+cc.getName());
	    System.out.println("Policy Profile Name = "+cc.profile.getName());
	    System.out.println("Number of policies - "+cc.profile.getPolicies().length);
	    
	    return cc;
	}

	private static int save(ConfigCheck cc)
	{
		// Stays -1 unless the reply status is 0.
		int configCheckId = -1;
		// execution mode 2: save
		cc.executionMode = 2;
		
	    // This is the request that is sent to the server.
		Request deviceRequest = GuiUtil.newGUIDeviceRequest((short)124, DeviceRequest.DR_FABRIC, cc);
	    Response response = notifier.sendRequest(deviceRequest);
	    System.out.println(" Response = " + response.status);
		if (response.status == 0)
		{
		    // responseData is read only when the status is 0, so a failed save never reaches this
		    // cast.
		    ConfigCheck result = (ConfigCheck) response.responseData;
		    configCheckId = result.ID;
		    System.out.println("ConfigCheck ID = "+result.ID);
		}
	    return configCheckId;
	}

}
