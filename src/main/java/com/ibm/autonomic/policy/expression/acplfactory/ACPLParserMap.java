/*
 * Maps ACPL expression element names, such as "And" or "IntConstant", to the names of the classes
 * that implement them, and resolves an element name to a loaded Class. A static initializer loads
 * each built-in class once, caches it in a static field, and records the name-to-class-name pair
 * in knownPropertyMap. Several element names share one class, for example the numeric constants or
 * the XPath variants. A second map, which callers in the package can replace, holds user-defined
 * pairs. getClassForType resolves a name by trying the built-in map, then the name as a class
 * name, then the user map, then the name again, and isKnownType turns that result into a boolean.
 */
package com.ibm.autonomic.policy.expression.acplfactory;

import com.ibm.autonomic.policy.common.logging.IPolicyLogger;
import com.ibm.autonomic.policy.common.logging.Severity;
import com.ibm.autonomic.policy.common.logging.Situation;
import com.ibm.autonomic.policy.expression.ExpressionException;
import com.ibm.autonomic.policy.expression.ExpressionLogger;

import java.util.Properties;

/**
 * Holds only static state, so every caller in the class loader sees the same two maps. Java class
 * initialization finishes the static block below before any thread can run one of these static
 * methods, so the built-in map is always fully populated by the time a lookup runs.
 */
public class ACPLParserMap {
	
    static final String COPYRIGHT_NOTICE_ACPLParserMap = "(C) Copyright Example Corp. 2004, 2005";
    static final String CMVC_ID_ACPLParserMap = "$Header: /cvsroot/pmac/expression/src/com/ibm/autonomic/policy/expression/acplfactory/ACPLParserMap.java,v 1.2 2005/05/13 18:16:28 devuser Exp $";    
    static final String VERSION_ACPLParserMap = "File version $Revision: 1.2 $, last changed $Date: 2005/05/13 18:16:28 $";
    
	/**
	 * Shared logger for entry, exit, error and trace records. It must be declared above the static
	 * block because static initializers run in textual order, and the block logs through it.
	 */
	private static final IPolicyLogger logger = ExpressionLogger.getLogger();
    /**
     * Passed as the source-class argument of every logger call in this class.
     */
    private static final String className = ACPLParserMap.class.getName();
    
    // Instance of Properties class which will hold the map of the default types
    static Properties knownPropertyMap = new Properties();
    
    // Instance of Properties class which will hold the map of the user defined types 
    static Properties userDefinedPropertyMap = new Properties();
    
    /**
     * Cached class objects for the known types.
     */    
    static Class acplParserMapClass = loadClass("com.ibm.autonomic.policy.expression.acplfactory.ACPLParserMap");
    /**
     * All of these cache fields are declared above the static block, so their null initializers
     * run first and the block then fills them in. If they were moved below the block, those
     * initializers would run afterwards and reset the cached classes to null.
     */
    static Class policyActiveTimePeriodExpressionParserClass = null;
    static Class propertySensorParserClass = null;
    static Class operationSensorParserClass = null;
    /**
     * This one field serves BooleanConstant, ShortConstant, IntConstant, LongConstant,
     * FloatConstant, DoubleConstant and StringConstant, so the parser class is loaded only once.
     */
    static Class simpleConstantElementParserClass = null;
    static Class toBooleanClass = null;
    static Class andClass = null;
    static Class orClass = null;
    static Class notClass = null;
    static Class xorClass = null;
    static Class greaterClass = null;
    static Class lessClass = null;
    static Class equalClass = null;
    static Class greaterEqualClass = null;
    static Class lessEqualClass = null;
    static Class beginsClass = null;
    static Class containsClass = null;
    static Class endsClass = null;
    static Class isAfterClass = null;
    static Class isBeforeClass = null;
    static Class isWithinClass = null;
    static Class belongsClass = null;
    static Class containsOnlyDigitsClass = null;	
    static Class containsOnlyLettersClass = null;
    static Class containsOnlyLettersOrDigitsClass = null;
    static Class collectionConstantClass = null;
    static Class policyTimePeriodExpressionParserClass = null;
    static Class likeParserClass = null;
    /**
     * This one field is shared by XPathBooleanExpression and by every other XPath element name
     * registered below.
     */
    static Class xPathExpressionParserClass = null;
    static Class toShortClass = null;
    static Class toIntClass = null;
    static Class toLongClass = null;
    static Class toFloatClass = null;
    static Class toDoubleClass = null;
    static Class plusClass = null;
    static Class minusClass = null;
    static Class productClass = null;
    static Class divisionClass = null;
    static Class remainderClass = null;
    static Class maxClass = null;
    static Class minClass = null;
    static Class logClass = null;
    static Class expClass = null; 
    static Class powClass = null;
    static Class sqrtClass = null;
    static Class absClass = null;
    static Class roundClass = null;
    static Class rintClass = null;
    static Class floorClass = null;
    static Class ceilingClass = null;
    static Class stringLengthClass = null;
    static Class getDayOfMonthClass = null;
    static Class getDayOfWeekClass = null;
    static Class getDayOfWeekInMonthClass = null;
    static Class getDayOfYearClass = null;    
    static Class getHourClass = null;
    static Class getHourOfDayClass = null;
    static Class getMinuteClass = null;
    static Class getSecondClass = null;
    static Class getMillisecondClass = null;    
    static Class getWeekOfMonthClass = null;
    static Class getWeekOfYearClass = null;
    static Class getMonthClass = null;
    static Class getYearClass = null;   
    static Class toMillisecondsClass = null; 
    static Class toStringClass = null;
    static Class toUpperClass = null;
    static Class toLowerClass = null; 
    static Class leftSubstringParserClass = null;
    static Class middleSubstringParserClass = null;
    static Class rightSubstringParserClass = null; 
    static Class replaceSubstringClass = null;
    static Class wordClass = null;
    static Class concatenateClass = null; 
    static Class substringClass = null;
    static Class dateTimeConstantParserClass = null;
    static Class timeConstantParserClass = null;	
    static Class compositeDataConstantParserClass = null;	
    
    static {
    	
    	// Catches Exception, which covers an ExpressionException thrown by addKnownType. A
    	// NoClassDefFoundError thrown by loadClass is an Error, so it passes through this handler
    	// and out of class initialization.
    	try {
    	
	    	/**
	    	 * Initialization of all class fields.
	    	 * 
	    	 * Each type is loaded through the loadClass method, which hides the
	    	 * checked exception, and is then put in the known class map by the
	    	 * addKnownType method.
	    	 */    	
	    	addKnownType("PolicyActiveTimePeriod", (policyActiveTimePeriodExpressionParserClass == null) ? (policyActiveTimePeriodExpressionParserClass = loadClass("com.ibm.autonomic.policy.expression.acplfactory.PolicyActiveTimePeriodExpressionParser")) : policyActiveTimePeriodExpressionParserClass);
	    	// Each entry follows the same pattern. The cache field is null on first use, so
	    	// loadClass runs, its result is stored in the field, and that Class is handed to
	    	// addKnownType, which records only its name.
	    	addKnownType("PropertySensor", (propertySensorParserClass == null) ? (propertySensorParserClass = loadClass("com.ibm.autonomic.policy.expression.acplfactory.PropertySensorParser")) : propertySensorParserClass);
	    	addKnownType("OperationSensor", (operationSensorParserClass == null) ? (operationSensorParserClass = loadClass("com.ibm.autonomic.policy.expression.acplfactory.OperationSensorParser")) : operationSensorParserClass);
	    	// This is the first of the simple constant names, so SimpleConstantElementParser is
	    	// actually loaded here.
	    	addKnownType("BooleanConstant", (simpleConstantElementParserClass == null) ? (simpleConstantElementParserClass = loadClass("com.ibm.autonomic.policy.expression.acplfactory.SimpleConstantElementParser")) : simpleConstantElementParserClass);
	    	// Names from the acpl package map straight to expression classes, while names from
	    	// acplfactory map to parser classes. Both kinds are registered in the same way.
	    	addKnownType("ToBoolean", (toBooleanClass == null) ? (toBooleanClass = loadClass("com.ibm.autonomic.policy.expression.acpl.ToBoolean")) : toBooleanClass);
	    	addKnownType("And", (andClass == null) ? (andClass = loadClass("com.ibm.autonomic.policy.expression.acpl.And")) : andClass);
	    	addKnownType("Or", (orClass == null) ? (orClass = loadClass("com.ibm.autonomic.policy.expression.acpl.Or")) : orClass);
	    	addKnownType("Not", (notClass == null) ? (notClass = loadClass("com.ibm.autonomic.policy.expression.acpl.Not")) : notClass);
	    	addKnownType("Xor", (xorClass == null) ? (xorClass = loadClass("com.ibm.autonomic.policy.expression.acpl.Xor")) : xorClass);
	    	addKnownType("Greater", (greaterClass == null) ? (greaterClass = loadClass("com.ibm.autonomic.policy.expression.acpl.Greater")) : greaterClass);
	    	addKnownType("Less",(lessClass == null) ? (lessClass = loadClass("com.ibm.autonomic.policy.expression.acpl.Less")) : lessClass);
	    	addKnownType("Equal", (equalClass == null) ? (equalClass = loadClass("com.ibm.autonomic.policy.expression.acpl.Equal")) : equalClass);
	    	addKnownType("GreaterEqual", (greaterEqualClass == null) ? (greaterEqualClass = loadClass("com.ibm.autonomic.policy.expression.acpl.GreaterEqual")) : greaterEqualClass);
	    	addKnownType("LessEqual", (lessEqualClass == null) ? (lessEqualClass = loadClass("com.ibm.autonomic.policy.expression.acpl.LessEqual")) : lessEqualClass);
	    	addKnownType("Begins", (beginsClass == null) ? (beginsClass = loadClass("com.ibm.autonomic.policy.expression.acpl.Begins")) : beginsClass);
	    	addKnownType("Contains", (containsClass == null) ? (containsClass = loadClass("com.ibm.autonomic.policy.expression.acpl.Contains")) : containsClass);
	    	addKnownType("Ends", (endsClass == null) ? (endsClass = loadClass("com.ibm.autonomic.policy.expression.acpl.Ends")) : endsClass);
	    	addKnownType("IsAfter", (isAfterClass == null) ? (isAfterClass = loadClass("com.ibm.autonomic.policy.expression.acpl.IsAfter")) : isAfterClass);
	    	addKnownType("IsBefore", (isBeforeClass == null) ? (isBeforeClass = loadClass("com.ibm.autonomic.policy.expression.acpl.IsBefore")) : isBeforeClass);
	    	addKnownType("IsWithin", (isWithinClass == null) ? (isWithinClass = loadClass("com.ibm.autonomic.policy.expression.acpl.IsWithin")) : isWithinClass);
	    	addKnownType("Belongs", (belongsClass == null) ? (belongsClass = loadClass("com.ibm.autonomic.policy.expression.acpl.Belongs")) : belongsClass);
	    	addKnownType("ContainsOnlyDigits", (containsOnlyDigitsClass == null) ? (containsOnlyDigitsClass = loadClass("com.ibm.autonomic.policy.expression.acpl.ContainsOnlyDigits")) : containsOnlyDigitsClass);
	    	addKnownType("ContainsOnlyLetters", (containsOnlyLettersClass == null) ? (containsOnlyLettersClass = loadClass("com.ibm.autonomic.policy.expression.acpl.ContainsOnlyLetters")) : containsOnlyLettersClass);
	    	addKnownType("ContainsOnlyLettersOrDigits", (containsOnlyLettersOrDigitsClass == null) ? (containsOnlyLettersOrDigitsClass =  loadClass("com.ibm.autonomic.policy.expression.acpl.ContainsOnlyLettersOrDigits")) : containsOnlyLettersOrDigitsClass);
	    	addKnownType("CollectionConstant", (collectionConstantClass == null) ? (collectionConstantClass = loadClass("com.ibm.autonomic.policy.expression.acpl.CollectionConstant")) : collectionConstantClass);
	    	addKnownType("PolicyTimePeriodExpression", (policyTimePeriodExpressionParserClass == null) ? (policyTimePeriodExpressionParserClass = loadClass("com.ibm.autonomic.policy.expression.acplfactory.PolicyTimePeriodExpressionParser")) : policyTimePeriodExpressionParserClass);
	    	addKnownType("Like", (likeParserClass == null) ? (likeParserClass = loadClass("com.ibm.autonomic.policy.expression.acplfactory.LikeParser")) : likeParserClass);
	    	addKnownType("XPathBooleanExpression", (xPathExpressionParserClass == null) ? (xPathExpressionParserClass = loadClass("com.ibm.autonomic.policy.expression.acplfactory.XPathExpressionParser")) : xPathExpressionParserClass);
	    	// simpleConstantElementParserClass was already set while registering BooleanConstant,
	    	// so the ternary returns the cached Class and loadClass is not called again.
	    	// IntConstant through DoubleConstant and StringConstant below take the same path.
	    	addKnownType("ShortConstant", (simpleConstantElementParserClass == null) ? (simpleConstantElementParserClass = loadClass("com.ibm.autonomic.policy.expression.acplfactory.SimpleConstantElementParser")) : simpleConstantElementParserClass);
	    	addKnownType("IntConstant", (simpleConstantElementParserClass == null) ? (simpleConstantElementParserClass = loadClass("com.ibm.autonomic.policy.expression.acplfactory.SimpleConstantElementParser")) : simpleConstantElementParserClass);
	    	addKnownType("LongConstant", (simpleConstantElementParserClass == null) ? (simpleConstantElementParserClass = loadClass("com.ibm.autonomic.policy.expression.acplfactory.SimpleConstantElementParser")) : simpleConstantElementParserClass);
	    	addKnownType("FloatConstant", (simpleConstantElementParserClass == null) ? (simpleConstantElementParserClass = loadClass("com.ibm.autonomic.policy.expression.acplfactory.SimpleConstantElementParser")) : simpleConstantElementParserClass);
	    	addKnownType("DoubleConstant", (simpleConstantElementParserClass == null) ? (simpleConstantElementParserClass = loadClass("com.ibm.autonomic.policy.expression.acplfactory.SimpleConstantElementParser")) : simpleConstantElementParserClass);
	    	addKnownType("ToShort", (toShortClass == null) ? (toShortClass = loadClass("com.ibm.autonomic.policy.expression.acpl.ToShort")) : toShortClass);
	    	addKnownType("ToInt", (toIntClass == null) ? (toIntClass = loadClass("com.ibm.autonomic.policy.expression.acpl.ToInt")) : toIntClass);
	    	addKnownType("ToLong", (toLongClass == null) ? (toLongClass = loadClass("com.ibm.autonomic.policy.expression.acpl.ToLong")) : toLongClass);
	    	addKnownType("ToFloat", (toFloatClass == null) ? (toFloatClass = loadClass("com.ibm.autonomic.policy.expression.acpl.ToFloat")) : toFloatClass);
	    	addKnownType("ToDouble", (toDoubleClass == null) ? (toDoubleClass = loadClass("com.ibm.autonomic.policy.expression.acpl.ToDouble")) : toDoubleClass);
	    	addKnownType("Plus", (plusClass == null) ? (plusClass = loadClass("com.ibm.autonomic.policy.expression.acpl.Plus")) : plusClass);
	    	addKnownType("Minus", (minusClass == null) ? (minusClass = loadClass("com.ibm.autonomic.policy.expression.acpl.Minus")) : minusClass);
	    	addKnownType("Product", (productClass == null) ? (productClass = loadClass("com.ibm.autonomic.policy.expression.acpl.Product")) : productClass);
	    	addKnownType("Division", (divisionClass == null) ? (divisionClass = loadClass("com.ibm.autonomic.policy.expression.acpl.Division")) : divisionClass);
	    	addKnownType("Remainder", (remainderClass == null) ? (remainderClass = loadClass("com.ibm.autonomic.policy.expression.acpl.Remainder")) : remainderClass);
	    	addKnownType("Max", (maxClass == null) ? (maxClass = loadClass("com.ibm.autonomic.policy.expression.acpl.Max")) : maxClass);
	    	addKnownType("Min", (minClass == null) ? (minClass = loadClass("com.ibm.autonomic.policy.expression.acpl.Min")) : minClass);
	    	addKnownType("Log", (logClass == null) ? (logClass = loadClass("com.ibm.autonomic.policy.expression.acpl.Log")) : logClass);
	    	addKnownType("Exp", (expClass == null) ? (expClass = loadClass("com.ibm.autonomic.policy.expression.acpl.Exp")) : expClass);
	    	addKnownType("Pow", (powClass == null) ? (powClass = loadClass("com.ibm.autonomic.policy.expression.acpl.Pow")) : powClass);
	    	addKnownType("Sqrt", (sqrtClass == null) ? (sqrtClass =  loadClass("com.ibm.autonomic.policy.expression.acpl.Sqrt")) : sqrtClass);
	    	addKnownType("Abs", (absClass == null) ? (absClass = loadClass("com.ibm.autonomic.policy.expression.acpl.Abs")) : absClass);
	    	addKnownType("Round", (roundClass == null) ? (roundClass = loadClass("com.ibm.autonomic.policy.expression.acpl.Round")) : roundClass);
	    	addKnownType("Rint", (rintClass == null) ? (rintClass = loadClass("com.ibm.autonomic.policy.expression.acpl.Rint")) : rintClass);
	    	addKnownType("Floor", (floorClass == null) ? (floorClass = loadClass("com.ibm.autonomic.policy.expression.acpl.Floor")) : floorClass);
	    	addKnownType("Ceiling", (ceilingClass == null) ? (ceilingClass = loadClass("com.ibm.autonomic.policy.expression.acpl.Ceiling")) : ceilingClass);
	    	addKnownType("StringLength", (stringLengthClass == null) ? (stringLengthClass = loadClass("com.ibm.autonomic.policy.expression.acpl.StringLength")) : stringLengthClass);
	    	addKnownType("GetDayOfMonth", (getDayOfMonthClass == null)?(getDayOfMonthClass =  loadClass("com.ibm.autonomic.policy.expression.acpl.GetDayOfMonth")):getDayOfMonthClass);
	    	addKnownType("GetDayOfWeek", (getDayOfWeekClass == null)?(getDayOfWeekClass =  loadClass("com.ibm.autonomic.policy.expression.acpl.GetDayOfWeek")):getDayOfWeekClass);
	    	addKnownType("GetDayOfWeekInMonth", (getDayOfWeekInMonthClass == null)?(getDayOfWeekInMonthClass =  loadClass("com.ibm.autonomic.policy.expression.acpl.GetDayOfWeekInMonth")):getDayOfWeekInMonthClass);
	    	addKnownType("GetDayOfYear", (getDayOfYearClass == null)?(getDayOfYearClass =  loadClass("com.ibm.autonomic.policy.expression.acpl.GetDayOfYear")):getDayOfYearClass);
	    	addKnownType("GetHour", (getHourClass == null)?(getHourClass =  loadClass("com.ibm.autonomic.policy.expression.acpl.GetHour")):getHourClass);    	    	
	    	addKnownType("GetHourOfDay", (getHourOfDayClass == null)?(getHourOfDayClass =  loadClass("com.ibm.autonomic.policy.expression.acpl.GetHourOfDay")):getHourOfDayClass);
	    	addKnownType("GetMinute", (getMinuteClass == null)?(getMinuteClass =  loadClass("com.ibm.autonomic.policy.expression.acpl.GetMinute")):getMinuteClass);
	    	addKnownType("GetSecond", (getSecondClass == null)?(getSecondClass =  loadClass("com.ibm.autonomic.policy.expression.acpl.GetSecond")):getSecondClass);    	    	
	    	addKnownType("GetMillisecond", (getMillisecondClass == null)?(getMillisecondClass =  loadClass("com.ibm.autonomic.policy.expression.acpl.GetMillisecond")):getMillisecondClass);
	    	addKnownType("GetWeekOfMonth", (getWeekOfMonthClass == null)?(getWeekOfMonthClass =  loadClass("com.ibm.autonomic.policy.expression.acpl.GetWeekOfMonth")):getWeekOfMonthClass);
	    	addKnownType("GetWeekOfYear", (getWeekOfYearClass == null)?(getWeekOfYearClass =  loadClass("com.ibm.autonomic.policy.expression.acpl.GetWeekOfYear")):getWeekOfYearClass);
	    	addKnownType("GetMonth", (getMonthClass == null)?(getMonthClass =  loadClass("com.ibm.autonomic.policy.expression.acpl.GetMonth")):getMonthClass);
	    	addKnownType("GetYear", (getYearClass == null)?(getYearClass =  loadClass("com.ibm.autonomic.policy.expression.acpl.GetYear")):getYearClass);       
	    	addKnownType("ToMilliseconds", (toMillisecondsClass == null)?(toMillisecondsClass = loadClass("com.ibm.autonomic.policy.expression.acpl.ToMilliseconds")):toMillisecondsClass);
	    	// xPathExpressionParserClass was set when XPathBooleanExpression was registered, so
	    	// this XPath entry and the later ones reuse it.
	    	addKnownType("XPathShortExpression", (xPathExpressionParserClass == null) ? (xPathExpressionParserClass = loadClass("com.ibm.autonomic.policy.expression.acplfactory.XPathExpressionParser")) : xPathExpressionParserClass);
	    	addKnownType("XPathIntExpression", (xPathExpressionParserClass == null) ? (xPathExpressionParserClass = loadClass("com.ibm.autonomic.policy.expression.acplfactory.XPathExpressionParser")) : xPathExpressionParserClass);
	    	addKnownType("XPathLongExpression", (xPathExpressionParserClass == null) ? (xPathExpressionParserClass = loadClass("com.ibm.autonomic.policy.expression.acplfactory.XPathExpressionParser")) : xPathExpressionParserClass);
	    	addKnownType("XPathFloatExpression", (xPathExpressionParserClass == null) ? (xPathExpressionParserClass = loadClass("com.ibm.autonomic.policy.expression.acplfactory.XPathExpressionParser")) : xPathExpressionParserClass);
	    	addKnownType("XPathDoubleExpression", (xPathExpressionParserClass == null) ? (xPathExpressionParserClass = loadClass("com.ibm.autonomic.policy.expression.acplfactory.XPathExpressionParser")) : xPathExpressionParserClass);
	    	// Reuses the cached SimpleConstantElementParser class, so StringConstant resolves to
	    	// the same parser as the numeric and boolean constants.
	    	addKnownType("StringConstant", (simpleConstantElementParserClass == null) ? (simpleConstantElementParserClass = loadClass("com.ibm.autonomic.policy.expression.acplfactory.SimpleConstantElementParser")) : simpleConstantElementParserClass);
	    	addKnownType("ToString", (toStringClass == null)?(toStringClass = loadClass("com.ibm.autonomic.policy.expression.acpl.ToString")):toStringClass);
	    	addKnownType("ToUpper", (toUpperClass == null)?(toUpperClass = loadClass("com.ibm.autonomic.policy.expression.acpl.ToUpper")):toUpperClass);
	    	addKnownType("ToLower", (toLowerClass == null)?(toLowerClass = loadClass("com.ibm.autonomic.policy.expression.acpl.ToLower")):toLowerClass);
	    	addKnownType("LeftSubstring", (leftSubstringParserClass == null) ? (leftSubstringParserClass = loadClass("com.ibm.autonomic.policy.expression.acplfactory.LeftSubstringParser")) : leftSubstringParserClass);
	    	addKnownType("MiddleSubstring", (middleSubstringParserClass == null) ? (middleSubstringParserClass = loadClass("com.ibm.autonomic.policy.expression.acplfactory.MiddleSubstringParser")) : middleSubstringParserClass);
	    	addKnownType("RightSubstring", (rightSubstringParserClass == null) ? (rightSubstringParserClass = loadClass("com.ibm.autonomic.policy.expression.acplfactory.RightSubstringParser")) : rightSubstringParserClass);    	    	
	    	addKnownType("ReplaceSubstring", (replaceSubstringClass == null) ? (replaceSubstringClass = loadClass("com.ibm.autonomic.policy.expression.acpl.ReplaceSubstring")) : replaceSubstringClass);
	    	addKnownType("Word", (wordClass == null) ? (wordClass = loadClass("com.ibm.autonomic.policy.expression.acpl.Word")) : wordClass);
	    	addKnownType("Concatenate", (concatenateClass == null) ? (concatenateClass = loadClass("com.ibm.autonomic.policy.expression.acpl.Concatenate")) : concatenateClass); 
	    	addKnownType("Substring", (substringClass == null) ? (substringClass = loadClass("com.ibm.autonomic.policy.expression.acpl.Substring")) : substringClass);
	    	addKnownType("XPathStringExpression", (xPathExpressionParserClass == null) ? (xPathExpressionParserClass = loadClass("com.ibm.autonomic.policy.expression.acplfactory.XPathExpressionParser")) : xPathExpressionParserClass);
	    	// DateTimeConstant and TimeConstant each have their own parser field, unlike the
	    	// simple constants that share one.
	    	addKnownType("DateTimeConstant", (dateTimeConstantParserClass == null) ? (dateTimeConstantParserClass = loadClass("com.ibm.autonomic.policy.expression.acplfactory.DateTimeConstantParser")) : dateTimeConstantParserClass);
	    	addKnownType("TimeConstant", (timeConstantParserClass == null) ? (timeConstantParserClass = loadClass("com.ibm.autonomic.policy.expression.acplfactory.TimeConstantParser")) : timeConstantParserClass);
	    	addKnownType("XPathCalendarExpression", (xPathExpressionParserClass == null) ? (xPathExpressionParserClass = loadClass("com.ibm.autonomic.policy.expression.acplfactory.XPathExpressionParser")) : xPathExpressionParserClass);
	    	addKnownType("CompositeDataConstant", (compositeDataConstantParserClass == null) ? (compositeDataConstantParserClass = loadClass("com.ibm.autonomic.policy.expression.acplfactory.CompositeDataConstantParser")) : compositeDataConstantParserClass);
	    	// This is the last registration. If an earlier entry throws, every entry after it is
	    	// skipped, while every entry before it stays in knownPropertyMap.
	    	addKnownType("XPathCompositeDataExpression", (xPathExpressionParserClass == null) ? (xPathExpressionParserClass = loadClass("com.ibm.autonomic.policy.expression.acplfactory.XPathExpressionParser")) : xPathExpressionParserClass);
	    	
    	} catch (Exception e) {
    		// Logs the configuration failure under a message key with Situation.CREATE. The
    		// exception itself goes only to the level-1 trace on the next line.
    		logger.error(className, "ACPLParserMap", "INTERNAL_ERROR_CONFIGURING", Situation.CREATE);
            // The trace record keeps the caught exception so its stack trace is available.
            // Initialization then finishes normally with a partly filled map.
            logger.trace(Severity.TRACE_LEVEL1, className, "ACPLParserMap","Caught exception populating the ACPLParserMap", e);
		}
    	
    }
    
    /**
     * Adds a class for a given type to the internal known property map.
     * This method is intentionally private.
     * 
     * @param typeLocalName - String identifying the type.
     * @param fullyQualifiedClassName - String identifying the fully qualified class name
	 * @throws IllegalArgumentException
     */
    private static void addKnownType(String typeLocalName , String fullyQualifiedClassName) throws IllegalArgumentException {
        // Properties.put replaces any earlier entry under the same name. Because Properties is a
        // Hashtable, a null name or class name raises NullPointerException.
        knownPropertyMap.put(typeLocalName, fullyQualifiedClassName);        
    }
    
    /**
     * Adds a class for a given type to the internal known property map.
     * This method is intentionally private.
     * 
     * @param typeLocalName - String identifying the type.
     * @param classObject - the class.
     * @throws ExpressionException
     */
    private static void addKnownType(String typeLocalName, Class classObject) throws ExpressionException {
    	
        // Used as the method tag in the entry, error, trace and exit log records.
        final String methodName = "addKnownType(String, Class)";
        // Every path out of this method is paired with this entry record: exit on success and
        // exitError on failure.
        logger.entry(className, methodName, new Object[] {typeLocalName, classObject});
        // Checks for null before calling put, because Properties (a Hashtable) would reject a null
        // key or value with NullPointerException. Here the failure is reported instead as an
        // ExpressionException carrying a message key.
        if ((classObject == null) || (typeLocalName == null)) {                            
            // The two arguments become the message parameters, shared by the logged error and the
            // thrown exception.
            Object[] objects = new Object[2];
            objects[0] = typeLocalName;
            objects[1] = classObject;
            logger.error(className, methodName, "ERROR_FACTORY_CONFIGURING_ARGS_NULL", objects);
            // Builds a readable trace line that shows the element name and the class value, either
            // of which may be the null one.
            logger.trace(Severity.TRACE_LEVEL1, className, methodName, new StringBuffer().append("The classObject").append(" for element=").append(typeLocalName).append(" or the classObject").append(" = ").append(classObject).append(" was null").toString());
            // Uses the same message key and parameters as the logged error, so the log and the
            // exception describe the same failure.
            ExpressionException ee = new ExpressionException("ERROR_FACTORY_CONFIGURING_ARGS_NULL", objects);
            // Closes the entry record before throwing, so traces stay balanced.
            logger.exitError(className, methodName, ee);
            throw ee;
        }
        
        // Stores the class name, not the Class object. getClassForKnownType therefore reloads the
        // class through Class.forName on each lookup, and the cached Class fields only avoid
        // repeated loads during initialization.
        knownPropertyMap.put(typeLocalName, classObject.getName());
        // Matches the entry record on the success path.
        logger.exit(className, methodName);
    }    
   
	/**
	 * Sets a user defined class for a given type
	 * 
	 * @param typeLocalName type
	 * @param fullyQualifiedClassName fully qualified class name
	 */
	static void setUserDefinedClassMap(String typeLocalName, String fullyQualifiedClassName) throws IllegalArgumentException {
	    // Replaces any earlier mapping for the same name. This entry is consulted only after the
	    // known map and a direct load of the name have both failed.
	    userDefinedPropertyMap.put(typeLocalName, fullyQualifiedClassName);
	}
	    
	/**
	 * Replaces the user defined class map with the given properties.
	 * 
	 */    
	static void setUserDefinedClassMap(Properties props) {
	    // Stores the caller's Properties object itself, so later changes the caller makes to it
	    // are seen by lookups. Passing null makes every later user-defined lookup throw
	    // NullPointerException.
	    userDefinedPropertyMap = props;
	}
	        
	/**
	 * Find and return a given user defined class name
	 * 
	 * @param typeLocalName string
	 * @return string
	 */
	public static String getUserDefinedClassMap(String typeLocalName) {        
		// Stays null when the name has no user-defined entry.
		String fullyQualifiedClassName = null;    	
	    try {
	    	// Hashtable.get does not consult the Properties defaults chain, so only entries put
	    	// directly into this map are found. A null name raises NullPointerException, which
	    	// this catch does not handle.
	    	fullyQualifiedClassName = (String)userDefinedPropertyMap.get(typeLocalName);
	    } catch (IllegalArgumentException iae) {
	    	iae.toString();
	    }		
	    // Returns null when the name is not mapped. Callers such as getClassForType treat that as
	    // a signal to load the name itself.
	    return fullyQualifiedClassName;
	}
	        
    /**
     * Find and return a given class for a given type.
     * The known types are searched first, then the user defined types,
     * then the type name is loaded from the classpath.
     * 
     * @param typeLocalName - String identifying the type.
     * @return Class - The class for the specified type.
     * @throws ClassNotFoundException - if the specified type is not known.
     */    
    public static Class getClassForType(String typeLocalName) throws ClassNotFoundException {
        // Remains null only if the known-type lookup fails, which is what triggers the
        // user-defined fallback below.
        Class result = null;
        
        // getClassForKnownType also tries the name as a class name, so it already resolves any
        // loadable class. Its failure is caught here so that the user map still gets a chance.
        try {
        	// For example, "And" resolves through the known map to the acpl And class, and the
        	// method returns at once.
        	result = getClassForKnownType(typeLocalName);
        } catch (Exception e) {
        	e.toString();
        }
        
        // Reached only when the known map had no usable entry and loading the name directly also
        // failed. For example, "MyCheck" mapped in the user map to "MyCheckImpl" fails both
        // known-map steps, then resolves here to MyCheckImpl. A name present in both maps always
        // resolves through the known map.
        if (result == null) { /* Try User Defined */                        
            String userClass = getUserDefinedClassMap(typeLocalName);
            if (userClass == null) {  /* Try CLASSPATH */
                // Repeats the direct load already tried inside getClassForKnownType, so an unknown
                // name ends with a ClassNotFoundException thrown to the caller.
                result = Class.forName(typeLocalName.trim());
            } else {
            	// trim lets mapped class names carry surrounding whitespace, for example when they
            	// are read from a properties file.
            	result = Class.forName(userClass.trim());
            }
        }        
        return result;
    }
    
    /**
     * Find and return a class for a known type, falling back to loading
     * the type name from the classpath.
     * 
     * @param typeLocalName - String identifying the type.
     * @return Class - The class for the known type, or the class named by the type.
     * @throws ClassNotFoundException - if the class for the type cannot be loaded.
     */    
    public static Class getClassForKnownType(String typeLocalName) throws ClassNotFoundException {
    	
        // Used only as the method tag in the trace record below.
        final String methodName = "getClassForKnownType(String, String)";
        
        Class result = null;
        if (result == null) { /* Try the known classes */
            String knownClass = null;
            try {
            	// A null name makes this Hashtable.get throw NullPointerException, which passes
            	// through this catch to the caller.
            	knownClass = (String) knownPropertyMap.get(typeLocalName);
            } catch (IllegalArgumentException iae) {   
                Object[] msgParms = new Object[1];
                msgParms[0] = typeLocalName;
                // Traces the element name together with the original exception before it is
                // converted.
                logger.trace(Severity.TRACE_LEVEL1, className, methodName, new StringBuffer().append("Caught exception while locating the expression handler case for expression type = ").append(typeLocalName).toString(), iae);
                // Wraps the failure in an ExpressionException that carries a resource bundle name,
                // message key and element name. This gives the ClassNotFoundException below a
                // localized message.
                ExpressionException ce = new ExpressionException("com.ibm.autonomic.policy.expression.ciqex_msg", "ERROR_HANDLER_NOT_FOUND_CLASSPATH", msgParms, iae);
                // The caller receives a checked ClassNotFoundException whose cause chain keeps
                // both the ExpressionException and the original exception.
                throw new ClassNotFoundException(ce.getMessage(), ce);
            }
            
            // With no known entry, the element name itself is tried as a fully qualified class
            // name. This is why the method succeeds for any class reachable from this class's
            // loader.
            if (knownClass == null) { // Try CLASSPATH
                // Class.forName with a single argument uses this class's defining loader and
                // initializes the class it loads.
                result = Class.forName(typeLocalName.trim());
            } else {
            	// Known entries are stored as class names, so they are resolved again here on each
            	// call.
            	result = Class.forName(knownClass.trim());
            }
        }             
        // Never null here: Class.forName either returns a Class or throws ClassNotFoundException.
        return result;
    }    
            
    /**
     * Method to provide an entry point for quick check to see if the given type 
     * is identifying a known expression type.
     * 
     * @param typeLocalName - String identifying the type. 
     * @return boolean - true if the given type is known, false otherwise.
     */
    public static boolean isKnownType(String typeLocalName) {
        // Returns true for any name that getClassForType resolves, including an ordinary class
        // name. For example, "java.lang.String" yields true even though it is not an expression
        // element.
        try {
            Class classType = getClassForType(typeLocalName);
            if (classType == null) {
                return false; 
            } else {
            	return true;
            }
        } catch (ClassNotFoundException e) {
        	// Only ClassNotFoundException is turned into false. A null name raises
        	// NullPointerException, which reaches the caller instead.
        	e.toString();
            return false;
        }
    }
        
	/**
	 * Load the class for all the possible types.
	 * 
	 * @param typeName - String identifying the type.
	 * @return Class
	 * @throws NoClassDefFoundError
	 */
	static Class loadClass(String typeName) {
		// Used by the field initializers and the static block. Those contexts cannot declare
		// checked exceptions, so the checked exception is converted to an Error here.
		try {
			/* 
			 * The ClassNotFoundException is passed on as the cause
			 * of the NoClassDefFoundError
			 */
			return Class.forName(typeName);
		} catch( ClassNotFoundException ex) {	   
			// initCause returns Throwable, so the result is cast back to NoClassDefFoundError. The
			// original ClassNotFoundException stays available as the cause.
			throw (NoClassDefFoundError) new NoClassDefFoundError().initCause(ex);
		}	
	}     
}
