/*
 * Keeps one shared instance that filters agent URLs against the repository's known agents.
 */
package com.ibm.tpc.disk.common;

import java.util.ArrayList;
import java.util.List;

import com.ibm.tpc.common.api.CIMOM;
import com.ibm.tpc.common.dbaccess.FabricDbAccess;

/**
 * The CIM agents known to the repository (the fabrics' zone data sources).
 */
public class CIMOMManager
{
	/**
	 * Created when the class loads, so getCIMOMManager never returns null.
	 */
	private static final CIMOMManager instance = new CIMOMManager();

	public static CIMOMManager getCIMOMManager()
	{
		return instance;
	}

	/** The known agents among the URLs. */
	public CIMOM[] getCIMOMs(String[] urls) throws java.sql.SQLException
	{
		List<CIMOM> cimoms = new ArrayList<CIMOM>();
		// Null URLs are skipped, while order and duplicates are kept. An SQLException from any
		// lookup ends the whole call.
		for (String url : urls)
			if (url != null && FabricDbAccess.isKnownCimom(url))
				cimoms.add(new CIMOM(url));
		return cimoms.toArray(new CIMOM[cimoms.size()]);
	}
}
