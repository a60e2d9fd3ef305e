/*
 * Command-line entry point that builds a GuidOFactory, asks it to generate a GUID and prints it,
 * reporting failures on standard error.
 */
package com.syrerio.srm;

import com.syrerio.srm.guid.GuidO;
import com.syrerio.srm.guid.GuidOFactory;
import com.syrerio.srm.guid.GuidStatusException;

public class CreateGuid {

	public CreateGuid() {
		super();
	}

	public static void main(String[] args) {

		GuidOFactory guidOFactory=null;		
		GuidO guid=null;
		
		try {
			guidOFactory= new GuidOFactory();
		} catch (GuidStatusException gsE) {
			System.err.println("Failed to instanciate GuidOFactory");
		}
		
		if (guidOFactory != null) {
			try {
				guid = guidOFactory.generateGuid();
			} catch (GuidStatusException gsE) {
				System.err.println("Failed to generate GUID");		
			}
		}
		
		// guid stays null after either caught exception, so a failed step prints two error lines.
		if (guid == null)
			System.err.println("Failed to generate GUID");
		else
			System.out.println("GUID: " + guid.toString());	
	}
}
