/*
 * Holds a fixed build timestamp both as a Date and as a ready-made text line, and prints the Date
 * when run as a program.
 */
package com.ibm.autonomic.policy.common;

import java.util.Date;

public class BuildData {
private static final String COPYRIGHT_NOTICE_CreateBuildData =
    "Licensed Materials - Property of Example Org\n" +
    "ACOM-POL" + "\n" +
    "(C) Copyright Example Org 2003, 2004 All Rights Reserved\n" +
    "US Government Users Restricted Rights - Use, duplication or\n" +
    "disclosure restricted by GSA ADP Schedule Contract with\n" +
    "Example Org.";
/**
 * Built from a count of milliseconds since the Java epoch.
 */
public final static Date   buildDate         = new Date(1220363004906L);
public final static String buildDateString   = "Build date: Tue Sep 02 19:13:24 IST 2008";
	public static void main(String[] args) {
		// Prints the Date's own toString form, which uses the JVM's default time zone, not the
		// stored buildDateString text.
		System.out.println("Build Date: "+buildDate);
	}
}
