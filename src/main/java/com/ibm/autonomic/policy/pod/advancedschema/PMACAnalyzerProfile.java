/*
 * Analyzer profile that supplies a fixed list of analyzer classes, sorted copies of the expression
 * and policy tag lists inherited from AnalyzerProfile, and an optional set of ignored prefixes.
 * The tag-list getters clone before sorting. Because of that, the inherited arrays keep their own
 * order, and each caller gets its own sorted array.
 */
package com.ibm.autonomic.policy.pod.advancedschema;

import com.ibm.autonomic.policy.pod.advancedschema.utils.StringComparator;

import java.util.Arrays;

public class PMACAnalyzerProfile extends AnalyzerProfile
{

	static final String COPYRIGHT_NOTICE_PMACAnalyzerProfile = "(C) Copyright Acme Inc. 2004, 2005";
	static final String CMVC_ID_PMACAnalyzerProfile = "$Header: /cvsroot/pmac/pod/src/com/ibm/autonomic/policy/pod/advancedschema/PMACAnalyzerProfile.java,v 1.2 2005/05/13 18:47:23 jdoe Exp $";
	static final String VERSION_PMACAnalyzerProfile = "File version $Revision: 1.2 $, last changed $Date: 2005/05/13 18:47:23 $";

	/**
	 * Analyzer classes in the order listed. getAnalyzerList hands out this static array itself, so
	 * changing an element changes it for every profile.
	 */
	private static final Class analyzerList[] = {
			com.ibm.autonomic.policy.pod.advancedschema.analyzers.SpecialUnsupportedTagsAnalyzer.class,
			com.ibm.autonomic.policy.pod.advancedschema.analyzers.UnsupportedVariantsAnalyzerForPMAC.class,
			com.ibm.autonomic.policy.pod.advancedschema.analyzers.DecisionNameAnalyzer.class,
			com.ibm.autonomic.policy.pod.advancedschema.analyzers.RightSubstringAnalyzer.class,
			com.ibm.autonomic.policy.pod.advancedschema.analyzers.MiddleSubstringAnalyzer.class,
			com.ibm.autonomic.policy.pod.advancedschema.analyzers.ActionAnalyzer.class,
			com.ibm.autonomic.policy.pod.advancedschema.analyzers.BusinessValueAnalyzer.class,
			com.ibm.autonomic.policy.pod.advancedschema.analyzers.ScopeCountAnalyzer.class,
			com.ibm.autonomic.policy.pod.advancedschema.analyzers.TimeZoneAnalyzer.class,
			com.ibm.autonomic.policy.pod.advancedschema.analyzers.ScopeAnalyzer.class,
			com.ibm.autonomic.policy.pod.advancedschema.analyzers.CollectionAnalyzer.class,
			com.ibm.autonomic.policy.pod.advancedschema.analyzers.CalendarExpressionAnalyzer.class };

	/**
	 * The empty default means the no-argument constructor never yields a null prefix list. The
	 * other constructor stores whatever array it is given, including null.
	 */
	private String[] ignoredPrefixes = {};

	public PMACAnalyzerProfile()
	{
		super();
	}

	public PMACAnalyzerProfile(String[] aignoredPrefixes)
	{
		super();
		this.ignoredPrefixes = aignoredPrefixes;
	}

	public String[] getExpressionTagList()
	{
		// The clone is shallow, so the strings are shared but sorting reorders only the copy.
		String[] clone = expressionList.clone();
		Arrays.sort(clone, new StringComparator());
		return clone;
	}

	public String[] getPolicyTagList()
	{
		String[] clone = acpolicyList.clone();
		Arrays.sort(clone, new StringComparator());
		return clone;
	}

	public Class[] getAnalyzerList()
	{
		// Returns the shared static array, not a copy.
		return analyzerList;
	}

	public String[] getIgnoredPrefixes()
	{
		return ignoredPrefixes;
	}
}
