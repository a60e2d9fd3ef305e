/*
 * Holds the local element names of each policy schema, keyed by namespace, and lets subclasses
 * choose which analyzer classes run. The four name arrays are put into schemaMap under the
 * namespace URIs declared in AnalyzerEngine when the class is initialized. AnalyzerEngine builds
 * its analyzer list from getAnalyzerList and hands the profile itself to
 * UnsupportedFunctionAnalyzer.
 */
package com.ibm.autonomic.policy.pod.advancedschema;

import java.util.HashMap;

/**
 * Subclasses supply the analyzer set. AnalyzerEngine instantiates each returned class through its
 * public no-argument constructor and skips any class that lacks one.
 */
public abstract class AnalyzerProfile
{
    //
    // Constants
    //
    static final String COPYRIGHT_NOTICE_AnalyzerProfile = "(C) Copyright Example Corp. 2004, 2005";  /** Shows the copyright            */
    static final String CMVC_ID_AnalyzerProfile = "$Header: /cvsroot/pmac/pod/src/com/ibm/autonomic/policy/pod/advancedschema/AnalyzerProfile.java,v 1.2 2005/05/13 18:47:23 devuser Exp $";  /** The CMVC version identifier    */
    static final String VERSION_AnalyzerProfile = "File version $Revision: 1.2 $, last changed $Date: 2005/05/13 18:47:23 $";  /** The code version               */

    /**
     * Local names of the policy language namespace. Some names, such as Value, TimeZone and tzID,
     * also appear in the expression list, so a name only identifies an element together with its
     * namespace URI.
     */
    static final String[] acpolicyList =
        {
                "Action",
                "Argument",
                "AssessmentInterval",
                "BusinessValue",
                "BusinessValueReference",
                "ByDay",
                "ByMonthDay",
                "Condition",
                "ConditionReference",
                "Configuration",
                "Count",
                "CustomBusinessValue",
                "Daily",
                "Day",
                "DayOfMonthMask",
                "DayOfWeekMask",
                "Decision",
                "DecisionReference",
                "Description",
                "EndTime",
                "EventConstant",
                "ExtendedDescription",
                "Goal",
                "Hourly",
                "Importance",
                "Interval",
                "Minutely",
                "MonthOfYearMask",
                "Monthly",
                "Penalty",
                "Policy",
                "PolicyActiveTimePeriod",
                "PolicyActiveTimePeriodReference",
                "PolicyReference",
                "Preference",
                "Property",
                "RepeatRule",
                "Result",
                "Reward",
                "Schedule",
                "ScheduleReference",
                "Scope",
                "ScopeReference",
                "Secondly",
                "ServiceDescriptionTerm",
                "StartTime",
                "StringScope",
                "TimeInterval",
                "TimeOfDayMask",
                "TimePeriod",
                "TimeZone",
                "Until",
                "Utility",
                "Value",
                "ValueExpression",
                "ValueUnit",
                "WS_Operation",
                "WeekOfMonth",
                "Weekly",
                "Yearly",
                "tzID"
        };        
    
    /**
     * Local names of the expression namespace, registered under expURI.
     */
    static final String[] expressionList =
        {
                "Abs",
                "And",
                "Begins",
                "Belongs",
                "BooleanConstant",
                "Ceiling",
                "CollectionConstant",
                "CompositeDataConstant",
                "Concatenate",
                "Contains",
                "ContainsOnlyDigits",
                "ContainsOnlyLetters",
                "ContainsOnlyLettersOrDigits",
                "DateTimeConstant",
                "DayOfMonthMask",
                "DayOfWeekMask",
                "Direction",
                "Division",
                "DoubleConstant",
                "EndTime",
                "Ends",
                "Equal",
                "Exp",
                "ExpressionReference",
                "FloatConstant",
                "Floor",
                "GetDayOfMonth",
                "GetDayOfWeek",
                "GetDayOfWeekInMonth",
                "GetDayOfYear",
                "GetHour",
                "GetHourOfDay",
                "GetMillisecond",
                "GetMinute",
                "GetMonth",
                "GetSecond",
                "GetWeekOfMonth",
                "GetWeekOfYear",
                "GetYear",
                "Greater",
                "GreaterEqual",
                "IntConstant",
                "IsAfter",
                "IsBefore",
                "IsWithin",
                "LeftSubstring",
                "Less",
                "LessEqual",
                "Like",
                "Log",
                "LongConstant",
                "Max",
                "MiddleSubstring",
                "Min",
                "Minus",
                "MonthOfYearMask",
                "Not",
                "OperationSensor",
                "Or",
                "Plus",
                "PolicyTimePeriod",
                "PolicyTimePeriodExpression",
                "Pow",
                "Product",
                "PropertySensor",
                "Remainder",
                "ReplaceSubstring",
                "RightSubstring",
                "Rint",
                "Round",
                "ShortConstant",
                "Sqrt",
                "StartTime",
                "StringConstant",
                "StringLength",
                "StringTemplate",
                "Substring",
                "TimeOfDayMask",
                "TimePeriod",
                "TimeZone",
                "ToBoolean",
                "ToDouble",
                "ToFloat",
                "ToInt",
                "ToLong",
                "ToLower",
                "ToMilliseconds",
                "ToShort",
                "ToString",
                "ToUpper",
                "URIConstant",
                "Value",
                "Word",
                "XPathBooleanExpression",
                "XPathCalendarExpression",
                "XPathCompositeDataExpression",
                "XPathDoubleExpression",
                "XPathFloatExpression",
                "XPathIntExpression",
                "XPathLocation",
                "XPathLongExpression",
                "XPathShortExpression",
                "XPathStringExpression",
                "Xor",
                "tzID"
        };
    /**
     * Five local names of the hierarchical scope namespace; Value appears here as well as in the
     * language and expression lists.
     */
    static final String[] scopeList =
        {
                "BaseNodePath",
                "HierarchicalApplicability",
                "NodeAttachedScope",
                "StringSimpleGroup",
                "Value"
        };
    
    /**
     * Four local names of the extension namespace; Argument is shared with the policy language
     * list.
     */
    static final String[] extensionList =
        {
                "Argument",
                "ArgumentList",
                "ObjectInstanceMethodInvocation",
                "StaticMethodInvocation"
        };
    
    /**
     * Maps each namespace URI string to its array of local names; a lookup for an unregistered URI
     * gets null from HashMap.get.
     */
    public static final HashMap schemaMap = new HashMap();

    /**
     * Runs once when the class initializes, so the map is filled before any subclass instance
     * exists. The keys are AnalyzerEngine's URI constants, so changing those constants changes the
     * lookup keys.
     */
    static
    {
        schemaMap.put(AnalyzerEngine.acplURI, acpolicyList);
        schemaMap.put(AnalyzerEngine.expURI, expressionList);
        schemaMap.put(AnalyzerEngine.scopeURI, scopeList);
        schemaMap.put(AnalyzerEngine.extensionURI, extensionList);
    }
    /**
     * Analyzer classes for AnalyzerEngine to instantiate; their instances receive parser events in
     * this order, after the built-in analyzer.
     */
    public abstract Class[] getAnalyzerList();
    /**
     * Prefix list exposed to code holding the profile, such as the UnsupportedFunctionAnalyzer
     * that AnalyzerEngine builds with it.
     */
    public abstract String[] getIgnoredPrefixes();
}
