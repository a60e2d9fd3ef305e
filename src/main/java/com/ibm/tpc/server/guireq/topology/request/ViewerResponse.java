/*
 * Holds one answer object whose presence alone decides the code, so setting null reads back as
 * code 1.
 */
package com.ibm.tpc.server.guireq.topology.request;

/**
 * The answer to a ViewerRequest: the model (response code 0) or nothing (1).
 */
public class ViewerResponse
{
	private Object response;

	public Object getResponse()
	{
		return response;
	}

	public void setResponse(Object response)
	{
		this.response = response;
	}

	public int getResponseCode()
	{
		return response == null ? 1 : 0;
	}
}
