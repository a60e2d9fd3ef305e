/*
 * Holds a base locale path and protocol name for client start-up, and the constructor rejects any
 * base path whose "meta/meta.xml" resource the system class loader cannot find.
 */
package com.ibm.storage.common.meta.client;

/**
 * Store information needed by MetaProviderClient in its initialization.
 */
public class MetaInitInfo {
	public static final int MII_DEFAULT_PROTOCOL = 0;
	public static final int MII_PROTOCOL_SOAP = 1;
	static final String[] MII_PROTOCOL_TYPES = {
			"cim",
			"soap"
	};


	String m_baseAppLocale;
	String m_protocolType;

	public MetaInitInfo(String baseAppLocale, String protocolType) {
		m_baseAppLocale = baseAppLocale;
		// A null protocol falls back to the first listed type, "cim"; other strings are kept
		// unchecked.
		m_protocolType = (protocolType == null) ? MII_PROTOCOL_TYPES[0] : protocolType;
		if (null == ClassLoader.getSystemResourceAsStream(m_baseAppLocale + "/meta/meta.xml")) {
			throw new RuntimeException("MetaInitInfo" +
				".constructor: " + m_baseAppLocale +
				" location not available");
		}
	}

	public String getBaseAppLocale() {
		return m_baseAppLocale;
	}
	public String getProtocol() {
		return m_protocolType;
	}
}
