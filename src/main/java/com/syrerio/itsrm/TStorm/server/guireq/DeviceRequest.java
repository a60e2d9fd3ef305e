/*
 * Carries a request that is passed on to the device server, adding the target device manager, the
 * device server's id, host and port, and the device job number to the fields of a plain Request.
 * Both copy constructors build it from an existing request.
 */
package com.syrerio.itsrm.TStorm.server.guireq;

import com.syrerio.itsrm.request.Request;

/**
 * A request that the data server carries out through the device server: the device manager it is
 * meant for, the device server's address (filled by DeviceRequestHndlr.initDeviceServerComm) and
 * the device job (run) it started.
 */
public class DeviceRequest extends Request
{
	private static final long serialVersionUID = 1L;

	/** Device managers: fabric, performance. */
	public static final byte DR_FABRIC = 2;
	public static final byte DR_PM = 3;

	public byte deviceManager;
	public int deviceRunNbr;
	public int deviceServerID;
	public String deviceServerHost;
	public int deviceServerPort;

	public DeviceRequest()
	{
	}

	public DeviceRequest(DeviceRequest other)
	{
		// Delegating to the Request constructor copies only the eight request fields it assigns,
		// and then the five device fields are copied.
		this((Request) other);
		deviceManager = other.deviceManager;
		deviceRunNbr = other.deviceRunNbr;
		deviceServerID = other.deviceServerID;
		deviceServerHost = other.deviceServerHost;
		deviceServerPort = other.deviceServerPort;
	}

	/** A device request carrying the fields of a plain request. */
	public DeviceRequest(Request request)
	{
		typeCode = request.typeCode;
		subType = request.subType;
		flags = request.flags;
		serviceName = request.serviceName;
		requestData = request.requestData;
		sCommType = request.sCommType;
		userName = request.userName;
		machineName = request.machineName;
	}
}
