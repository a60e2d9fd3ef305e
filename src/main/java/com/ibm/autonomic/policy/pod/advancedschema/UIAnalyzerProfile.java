/*
 * Supplies the analyzer profile that PolicyParser's main method hands to its AnalyzerEngine. The
 * profile gives a fixed, ordered array of analyzer classes, sorted copies of the inherited
 * expression and policy tag lists, and an empty list of ignored prefixes. The getters keep no
 * state between calls.
 */
package com.ibm.autonomic.policy.pod.advancedschema;

import com.ibm.autonomic.policy.pod.advancedschema.analyzers.ActionAnalyzer;
import com.ibm.autonomic.policy.pod.advancedschema.analyzers.BusinessValueAnalyzer;
import com.ibm.autonomic.policy.pod.advancedschema.analyzers.CalendarExpressionAnalyzer;
import com.ibm.autonomic.policy.pod.advancedschema.analyzers.CollectionAnalyzer;
import com.ibm.autonomic.policy.pod.advancedschema.analyzers.DecisionNameAnalyzer;
import com.ibm.autonomic.policy.pod.advancedschema.analyzers.MiddleSubstringAnalyzer;
import com.ibm.autonomic.policy.pod.advancedschema.analyzers.RightSubstringAnalyzer;
import com.ibm.autonomic.policy.pod.advancedschema.analyzers.ScopeAnalyzer;
import com.ibm.autonomic.policy.pod.advancedschema.analyzers.SpecialUnsupportedTagsForUIAnalyzer;
import com.ibm.autonomic.policy.pod.advancedschema.analyzers.TimeZoneAnalyzer;
import com.ibm.autonomic.policy.pod.advancedschema.analyzers.UnsupportedVariantsAnalyzerForUI;
import com.ibm.autonomic.policy.pod.advancedschema.utils.StringComparator;

import java.util.Arrays;

/**
 * This class provides a profile for an AnalyzerEngine used by the UI.
 */
public class UIAnalyzerProfile extends AnalyzerProfile
{
	// Header strings for release process.
	static final String COPYRIGHT_NOTICE_UIAnalyzerProfile =
		"(C) Copyright IBM Corp. 2004, 2005";
	static final String CMVC_ID_UIAnalyzerProfile =
		"$Header: /cvsroot/pmac/pod/src/com/ibm/autonomic/policy/pod/advancedschema/UIAnalyzerProfile.java,v 1.2 2005/05/13 18:47:23 devuser Exp $";
	static final String VERSION_UIAnalyzerProfile =
		"File version $Revision: 1.2 $, last changed $Date: 2005/05/13 18:47:23 $";

	/**
	 * The order here is the order callers receive; it is shared by every instance because the
	 * array is static.
	 */
	private static final Class[] analyzerList =
	    {
	    	SpecialUnsupportedTagsForUIAnalyzer.class,
	        UnsupportedVariantsAnalyzerForUI.class,
	        DecisionNameAnalyzer.class,
	        RightSubstringAnalyzer.class,
	        MiddleSubstringAnalyzer.class,
	        ActionAnalyzer.class,
	        BusinessValueAnalyzer.class,
	        TimeZoneAnalyzer.class,
	        ScopeAnalyzer.class,
	        CollectionAnalyzer.class,
	        CalendarExpressionAnalyzer.class};
	 
    /* (non-Javadoc)
     * @see com.ibm.autonomic.policy.pod.advancedschema.AnalyzerProfile#getExpressionTagList()
     */
    public String[] getExpressionTagList()
    {
        // Cloning leaves the inherited expressionList unsorted, so each call sorts a fresh copy
        // and other users of the field see no change.
        String[] _expressionList = expressionList.clone();
        // The ordering comes from StringComparator rather than String's natural order.
        Arrays.sort(_expressionList,new StringComparator());
        return _expressionList;
    }
    
    /* (non-Javadoc)
     * @see com.ibm.autonomic.policy.pod.advancedschema.AnalyzerProfile#getAnalyzerList()
     */
    public Class[] getAnalyzerList()
    {
        // The static array itself is returned, not a copy, so a caller that writes into it changes
        // the list for every profile.
        return analyzerList;
    }

    /**
     * This method returns the list of prefixes this profile ignores.
     * @return String[] of ignored prefixes.
     */
    public String[] getIgnoredPrefixes()
    {
        // An empty array rather than null lets callers loop over the result without a null check;
        // a new one is made on each call.
        String[] ignoredPrefixList = new String[0];
        return ignoredPrefixList;
    }
    
    /* (non-Javadoc)
     * @see com.ibm.autonomic.policy.pod.advancedschema.AnalyzerProfile#getPolicyTagList()
     */
    public String[] getPolicyTagList()
    {
        // As with the expression list, sort a copy so the inherited acpolicyList keeps its order.
        String[] _acpolicyList = acpolicyList.clone();
        Arrays.sort(_acpolicyList,new StringComparator());
        return _acpolicyList;
    }
}
