package com.ibm.tpc.perf.pdc;

import com.ibm.tpc.perf.identifier.DeviceId;

import java.io.IOException;
import java.io.StringReader;
import java.util.Properties;

/**
 * A collection context, read from the text after "#Performance Data Collection Context" in a
 * sub-job file: Java properties device_type (2 or 3: DS8000 through its HMC, 4: SVC), device_name
 * (the storage image id or the cluster name), device_ip (HMC or cluster address), device_user,
 * device_key (the SVC private key file) and, optionally, encrypted_password.
 */
public class PdcStatsContext implements IStatsContext {

	private final Properties props = new Properties();
	private DeviceId deviceId;

	public void populateInstance(String text) throws IOException {
		props.load(new StringReader(text));
		deviceId = new DeviceId(Integer.parseInt(props.getProperty("device_type", "0").trim()), props.getProperty("device_name"));
	}

	public DeviceId getDeviceId() {
		return deviceId;
	}

	public String getProperty(String key) {
		return props.getProperty(key);
	}

	public String getEncryptedPassword() {
		return props.getProperty("encrypted_password");
	}

	public void setEncryptedPassword(String password) {
		if (password != null)
			props.setProperty("encrypted_password", password);
	}
}
