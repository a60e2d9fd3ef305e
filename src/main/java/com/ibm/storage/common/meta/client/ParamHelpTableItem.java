/*
 * Holds one MetaParameter set at construction and returns that same reference.
 */
package com.ibm.storage.common.meta.client;

/**
 * One parameter listed in a ParamHelpTable.
 */
public class ParamHelpTableItem
{
	private MetaParameter m_parameter;

	public ParamHelpTableItem(MetaParameter parameter)
	{
		m_parameter = parameter;
	}

	public MetaParameter getParameter()
	{
		return m_parameter;
	}
}
