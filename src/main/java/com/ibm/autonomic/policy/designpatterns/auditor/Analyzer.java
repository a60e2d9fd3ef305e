package com.ibm.autonomic.policy.designpatterns.auditor;

import java.util.Map;

/** 
 * Analyzer translates the raw data delivered by a scanner (the Scanner abstracts the management interface between 
 * the Autonomic Manager and a Managed Resource) into a Map. The keys of this Map correspond to the attribute names 
 * in the associated policy (aka AMDecisionInput). The values of this Map correspond to the with values for the 
 * attributes in the policy/AMDecisionInput. Values in the Map could be a Java primitive wrapper type (such as Integer, 
 * Long, Float, Double, Date, Boolean, and String), or an Map. There are two main types of Analyzer implementations that
 * could be used. One integrates this Analyzer with a specific scanner and thus would be given the raw data that it 
 * analyzes. Another is only responsible for analyzing specific data but could be used with almost any scanner in the 
 * administrative domain.
 * 
 */
public interface Analyzer 
{
	/**
	 * Fields declared in an interface are implicitly public, static and final, so every
	 * implementation sees these strings.
	 */
	static final String COPYRIGHT_NOTICE_Analyzer=
	    "(C) Copyright Example Vendor 2004, 2005";
	
	static final String CMVC_ID_Analyzer = 
	  "$Header: /cvsroot/pmac/design-patterns/src/com/ibm/autonomic/policy/designpatterns/auditor/Analyzer.java,v 1.2.4.1 2005/07/28 12:57:50 devuser1 Exp $";
	/**
	 * This concatenation is a compile-time constant, so it is inlined into any class that
	 * references it. Changing it takes effect there only after that class is recompiled.
	 */
	static final String VERSION_Analyzer = 
	  "File version $Revision: 1.2.4.1 $, last changed " +
	  "$Date: 2005/07/28 12:57:50 $";
	
	/**
	 * Analyzes the raw data obtained from one scanner and returns a Map whose attributes correspond to those defined for the policy/decision
	 * identified by decisionName.If an Analyzer is configured to be an input for a per-resource-scanner, then rawData must be of the same type 
	 * that the associated scanner outputs. If an Analyzer is configured to be an input for per-policy-scanner, then rawData will be of type 
	 * Map<policyname,obj>, where obj is of the type that associated scanner returned.
	 * @param decisionName The decision name for which the raw data is being analyzed
	 * @param rawData The raw data collected by scanner
	 * @return Map whose keys (attribute names) are those defined for the policy/decision identified by decName.
	 */
	public Map analyzeData(String decisionName, Object rawData);
		
	/**
	 * Set-up the analyzer using the given properties
	 * 
	 */
	public void setUp(Map mappedInfo);
	
	/**
	 * Perform any cleanup that may be necessary at the end of auditing.
	 */
	public void cleanUp();
}
