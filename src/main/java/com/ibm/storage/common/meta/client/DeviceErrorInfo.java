/*
 * Immutable record of a device error's class name, method name and numeric id; toString renders it
 * as class.method.id, for example Foo.bar.12.
 */
package com.ibm.storage.common.meta.client;

/**
 *  Store information about a device error
 */
public class DeviceErrorInfo
{
	private String m_className;
	private String m_methodName;
	private int m_errorID;

	public DeviceErrorInfo(String className, String methodName, int errorID)
	{
		m_className = className;
		m_methodName = methodName;
		m_errorID = errorID;
	}

	public String getClassName()
	{
		return m_className;
	}

	public int getErrorID()
	{
		return m_errorID;
	}

	public String getMethodName()
	{
		return m_methodName;
	}

	@Override
	public String toString()
	{
		return m_className + "." + m_methodName + "." + String.valueOf(m_errorID);
	}

}
