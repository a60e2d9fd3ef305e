/*
 * Command-line check that constructs and discards a Xerces DOMParser, then prints the Xerces
 * version from Version.getVersion followed by "Done". Because the parser is built first, a parser
 * class that cannot be loaded fails before the version line is printed.
 */
package com.ibm.autonomic.policy.pod.advancedschema;

import org.apache.xerces.impl.Version;
import org.apache.xerces.parsers.DOMParser;

public class ParserTest
{

	static final String COPYRIGHT_NOTICE_PolicyManagerLockUnlockTest = "Licensed Materials - Property of Acme\n"
			+ "ACOM-POL\n"
			+ "(C) Copyright Acme Inc. 2004, 2005 All Rights Reserved.\n"
			+ "US Government Users Restricted Rights - Use, duplication or\n"
			+ "disclosure restricted by GSA ADP Schedule Contract with\n"
			+ "Acme Inc.";
	
	static final String CMVC_ID_ParserTest = "$Header: /cvsroot/pmac/pod/src/com/ibm/autonomic/policy/pod/advancedschema/ParserTest.java,v 1.2 2005/05/13 18:47:23 jdoe Exp $";
	static final String VERSION_ParserTest = "File version $Revision: 1.2 $, last changed $Date: 2005/05/13 18:47:23 $";

	public static void main(String[] args)
	{
		new DOMParser();

		System.out.println("Version is " + Version.getVersion());

		System.out.println("Done");

	}
}
