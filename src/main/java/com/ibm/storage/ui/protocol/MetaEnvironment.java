/*
 * Abstract holder of a meta client's settings: it turns the package locale into a resource path
 * once, builds the MetaInitInfo lazily from that path and the protocol, and leaves the handler
 * class and message bundle to subclasses.
 */
package com.ibm.storage.ui.protocol;

import com.ibm.storage.common.meta.client.MetaInitInfo;

import java.util.Locale;
import java.util.ResourceBundle;

/**
 * Settings that a meta client works in: the package locale (the resource path of the
 * application's meta files, '.' or '/' separated) and the protocol.
 */
public abstract class MetaEnvironment
{
	private String m_baseMetaLocale;
	private String m_protocol;
	private MetaInitInfo m_initInfo;

	public MetaEnvironment(String pkgLocale, String protocol)
	{
		// "a.b.meta" becomes "a/b/meta"; a path already using '/' is kept as given.
		m_baseMetaLocale = pkgLocale.replace('.', '/');
		m_protocol = protocol;
	}

	public Locale getLocale()
	{
		return Locale.getDefault();
	}

	/**
	 * The information the provider is initialized with; made on first use, since it needs the
	 * application's meta/meta.xml.
	 */
	public MetaInitInfo getInitInfo()
	{
		if (m_initInfo == null)
			m_initInfo = new MetaInitInfo(m_baseMetaLocale, m_protocol);
		return m_initInfo;
	}

	public String getBaseMetaLocale()
	{
		return m_baseMetaLocale;
	}

	public abstract Class getCustomHandlerClass();

	public abstract ResourceBundle getMessages();
}
