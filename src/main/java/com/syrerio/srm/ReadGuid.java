/*
 * Command-line entry point that builds a GuidOFactory, asks it to read a GUID and prints it,
 * reporting failures on standard error.
 */
package com.syrerio.srm;

import com.syrerio.srm.guid.GuidO;
import com.syrerio.srm.guid.GuidOFactory;
import com.syrerio.srm.guid.GuidStatusException;

public class ReadGuid {

	public ReadGuid() {
		super();
	}

	public static void main(String[] args) {

		GuidOFactory guidOFactory=null;		
		GuidO guid=null;
		
		try {
			guidOFactory = new GuidOFactory();
		} catch (GuidStatusException gsE) {
			System.err.println("Failed to instanciate GuidOFactory");
		}
		
		if (guidOFactory != null) {
			try {
				guid = guidOFactory.readGuid();
			} catch (GuidStatusException gsE) {
				System.err.println("Failed to read GUID");		
			}
		}
		
		// guid is also null when the factory failed or readGuid threw, so those cases print a
		// second error line.
		if (guid == null)
			System.err.println("GUID in null");
		else
			System.out.println("GUID: " + guid.toString());	
	}
}
