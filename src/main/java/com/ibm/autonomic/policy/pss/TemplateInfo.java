/*
 * Holds the descriptive metadata of one template, which is identified by scope, name and version.
 * Each constructor builds a TemplateHandle and a wrapped PolicyInfo from the same three identity
 * values. Every attribute getter and setter then delegates to that PolicyInfo, so this class keeps
 * no attribute state of its own. Public setters trace their entry and exit through a logger shared
 * by all instances. The full-field constructor and the setters for modification, lock and SPL
 * syntax fields are package-visible, so only code in this package can set them.
 */
package com.ibm.autonomic.policy.pss;

import com.ibm.autonomic.policy.common.logging.IPolicyLogger;

import java.io.Serializable;
import java.util.Date;
import java.util.Map;

public class TemplateInfo
	implements Serializable
{
	static final String COPYRIGHT_NOTICE_TemplateInfo = 
		"(C) Copyright Example Company 2004, 2005";
	static final String CMVC_ID_TemplateInfo =
		"$" + "Header: /cvsroot/pmac/psscom/src/com/ibm/autonomic/policy/pss/TemplateInfo.java,v 1.2 2005/05/13 18:16:48 jdoe Exp $";
	static final String VERSION_TemplateInfo =
		"File version $" + "Revision: 1.2 $"
		+	", last changed $" + "Date: 2005/05/13 18:16:48 $";
		
	/**
	 * Fixed serialization id; serialized instances stay compatible across recompilation as long as
	 * this value and the field layout are unchanged.
	 */
	static final long serialVersionUID = 6683136667581669708L;

	/**
	 * Passed as the first argument of every entry and exit trace call, so the traces name this
	 * class.
	 */
	private static final String CLASSNAME = 
		TemplateInfo.class.getName();
		
	/**
	 * Static, so a single logger serves all instances, and it is not part of the serialized state.
	 */
	private static IPolicyLogger logger =
		PSSLogger.getLogger();

	/**
	 * Assigned only in the constructors and never reassigned, so getTemplateHandle returns the
	 * same object for the life of the instance.
	 */
	private TemplateHandle templateHandle = null;
	
	// All attributes are held by the wrapped policy info
	private PolicyInfo policyInfo = null;
	
	//---------------------------------------------------------------------------------
	// Public user interface
	//---------------------------------------------------------------------------------
	/**
	 * Constructor with scope, name and version.
	 */
	public TemplateInfo(String aScope, String aName, String aVersion)
	{
		// The same methodName goes to both entry and exit so the two trace records pair up; entry
		// also records the three identity arguments.
		final String methodName = "TemplateInfo";
		logger.entry(CLASSNAME, methodName, new Object[] { aScope, aName, aVersion });

		templateHandle = new TemplateHandle(aScope, aName, aVersion);
		// Passes the same 't' marker the full-field constructor uses, but here as the last
		// argument rather than the first; all other attributes are left to PolicyInfo's own
		// defaults.
		policyInfo = new PolicyInfo(aScope, aName, aVersion, 't');
		
		logger.exit(CLASSNAME, methodName);
	}
	
	/**
	 * package-visible constructor by all fields.
	 */
	TemplateInfo (
		String aScope,
		String aName,
		String aVersion,
		String aDecisionName,
		String aDecisionType,
		String aStatus,
		String aBusinessValue,
		Date aModifiedDate,
		String aModifiedBy,
		Date aLockedDate,
		String aLockedBy,
		String aUserName,
		String aDescription,
		String aSplSyntax,
		String aUserAttrib1,
		String aUserAttrib2,
		String aUserAttrib3,
		String aUserAttrib4,
		String aUserAttrib5,
		String aUserAttrib6,
		String aUserAttrib7)
	{
		// Unlike the public constructor, this one writes no trace output.
		templateHandle = new TemplateHandle(aScope, aName, aVersion);
		// The four positions after the version are filled with null, null, the fixed string
		// "undeployed" and null; the caller's aStatus is passed separately, further down. The
		// remaining parameters map in the order they are declared.
		policyInfo = new PolicyInfo(
			't',
			aScope,
			aName,
			aVersion,
			null,
			null,
			"undeployed",
			null,
			aDecisionName,
			aDecisionType,
			aStatus,
			aBusinessValue,
			aModifiedDate,
			aModifiedBy,
			aLockedDate,
			aLockedBy,
			aUserName,
			aDescription,
			aSplSyntax,
			aUserAttrib1,
			aUserAttrib2,
			aUserAttrib3,
			aUserAttrib4,
			aUserAttrib5,
			aUserAttrib6,
			aUserAttrib7
		);
	}

	//---------------------------------------------------------------------------------
	/**
	 * Return template handle (scope, name and version) 
	 */
	public TemplateHandle getTemplateHandle()
	{
		// Returns the stored handle itself, so every caller shares one instance.
		return templateHandle;
	}	
	
	// underlying policy info
	PolicyInfo getPolicyInfo()
	{
		// Returns the live wrapped object, so changes made through it show up in this instance's
		// getters and in toString.
		return policyInfo;
	}
	//---------------------------------------------------------------------------------
	/**
	 * get Scope
	 */
	public String getScope()
	{
		// Identity getters read from policyInfo, not from templateHandle; the two agree because
		// both were built from the same arguments, and the code shown here has no setter for
		// scope, name or version.
		return policyInfo.getScope();
	}
	//---------------------------------------------------------------------------------
	/**
	 * get Name
	 */
	public String getName()
	{
		return policyInfo.getName();
	}
	//---------------------------------------------------------------------------------
	/**
	 * get Version
	 */
	public String getVersion()
	{
		return policyInfo.getVersion();
	}
	//---------------------------------------------------------------------------------
	/**
	 * get DecisionName 
	 */
	public String getDecisionName()
	{
		return policyInfo.getDecisionName();
	}
	/**
	 * Every public setter follows the same pattern: trace entry with the new value, delegate to
	 * policyInfo, trace exit. If the delegate throws, the exit trace is skipped.
	 */
	public void setDecisionName(String value)
	{
		final String methodName = "setDecisionName";
		logger.entry(CLASSNAME, methodName, new Object[] { value });

		policyInfo.setDecisionName(value);

		logger.exit(CLASSNAME, methodName);
	}
	//---------------------------------------------------------------------------------
	/**
	 * get DecisionType 
	 */
	public String getDecisionType()
	{
		return policyInfo.getDecisionType();
	}
	public void setDecisionType(String value)
	{
		final String methodName = "setDecisionType";
		logger.entry(CLASSNAME, methodName, new Object[] { value });

		policyInfo.setDecisionType(value);

		logger.exit(CLASSNAME, methodName);
	}
	//---------------------------------------------------------------------------------
	/**
	 * get Status 
	 */
	public String getStatus()
	{
		return policyInfo.getStatus();
	}
	public void setStatus(String value)
	{
		final String methodName = "setStatus";
		logger.entry(CLASSNAME, methodName, new Object[] { value });

		policyInfo.setStatus(value);

		logger.exit(CLASSNAME, methodName);
	}
	//---------------------------------------------------------------------------------
	/**
	 * get BusinessValue
	 */
	public String getBusinessValue()
	{
		return policyInfo.getBusinessValue();
	}
	public void setBusinessValue(String value)
	{
		final String methodName = "setBusinessValue";
		logger.entry(CLASSNAME, methodName, new Object[] { value });

		policyInfo.setBusinessValue(value);

		logger.exit(CLASSNAME, methodName);
	}
	//---------------------------------------------------------------------------------
	/**
	 * get ModifiedDate 
	 */
	public Date getModifiedDate()
	{
		return policyInfo.getModifiedDate();
	}
	/**
	 * Package-visible and untraced, unlike the public setters; the modification and lock fields
	 * can be set only from within this package.
	 */
	void setModifiedDate(Date date)
	{
		policyInfo.setModifiedDate(date);
	}
	//---------------------------------------------------------------------------------
	/**
	 * get ModifiedBy
	 */
	public String getModifiedBy()
	{
		return policyInfo.getModifiedBy();
	}
	/**
	 * Same untraced package-visible pattern as setModifiedDate.
	 */
	void setModifiedBy(String value)
	{
		policyInfo.setModifiedBy(value);
	}
	//---------------------------------------------------------------------------------
	/**
	 * get LockedDate 
	 */
	public Date getLockedDate()
	{
		return policyInfo.getLockedDate();
	}
	/**
	 * Lock date and lock owner are set separately through setLockedDate and setLockedBy; this
	 * class does not keep them consistent with each other.
	 */
	void setLockedDate(Date date)
	{
		policyInfo.setLockedDate(date);
	}
	//---------------------------------------------------------------------------------
	/**
	 * get LockedBy
	 */
	public String getLockedBy()
	{
		return policyInfo.getLockedBy();
	}
	void setLockedBy(String value)
	{
		policyInfo.setLockedBy(value);
	}
	//---------------------------------------------------------------------------------
	/**
	 * get UserName 
	 */
	public String getUserName()
	{
		return policyInfo.getUserName();
	}
	public void setUserName(String value)
	{
		final String methodName = "setUserName";
		logger.entry(CLASSNAME, methodName, new Object[] { value });

		policyInfo.setUserName(value);

		logger.exit(CLASSNAME, methodName);
	}
	//---------------------------------------------------------------------------------
	/**
	 * get Description
	 */
	public String getDescription()
	{
		return policyInfo.getDescription();
	}
	public void setDescription(String value)
	{
		final String methodName = "setDescription";
		logger.entry(CLASSNAME, methodName, new Object[] { value });

		policyInfo.setDescription(value);

		logger.exit(CLASSNAME, methodName);
	}

	//---------------------------------------------------------------------------------
	/**
	 * get SplSyntax 
	 */
	public String getSplSyntax()
	{
		return policyInfo.getSplSyntax();
	}
	/**
	 * Package-visible like the modification and lock setters, but traced like the public ones.
	 */
	void setSplSyntax(String value)
	{
		final String methodName = "setSplSyntax";
		logger.entry(CLASSNAME, methodName, new Object[] { value });

		policyInfo.setSplSyntax(value);

		logger.exit(CLASSNAME, methodName);
	}
	//---------------------------------------------------------------------------------
	/**
	 * get UserAttrib1 
	 */
	public String getUserAttrib1()
	{
		return policyInfo.getUserAttrib1();
	}
	public void setUserAttrib1(String value)
	{
		final String methodName = "setUserAttrib1";
		logger.entry(CLASSNAME, methodName, new Object[] { value });

		policyInfo.setUserAttrib1(value);

		logger.exit(CLASSNAME, methodName);
	}
	//---------------------------------------------------------------------------------
	/**
	 * get UserAttrib2 
	 */
	public String getUserAttrib2()
	{
		return policyInfo.getUserAttrib2();
	}
	public void setUserAttrib2(String value)
	{
		final String methodName = "setUserAttrib2";
		logger.entry(CLASSNAME, methodName, new Object[] { value });

		policyInfo.setUserAttrib2(value);

		logger.exit(CLASSNAME, methodName);
	}
	//---------------------------------------------------------------------------------
	/**
	 * get UserAttrib3
	 */
	public String getUserAttrib3()
	{
		return policyInfo.getUserAttrib3();
	}
	public void setUserAttrib3(String value)
	{
		final String methodName = "setUserAttrib3";
		logger.entry(CLASSNAME, methodName, new Object[] { value });

		policyInfo.setUserAttrib3( value );

		logger.exit(CLASSNAME, methodName);
	}
	//---------------------------------------------------------------------------------
	/**
	 * get UserAttrib4 
	 */
	public String getUserAttrib4()
	{
		return policyInfo.getUserAttrib4();
	}
	public void setUserAttrib4(String value)
	{
		final String methodName = "setUserAttrib4";
		logger.entry(CLASSNAME, methodName, new Object[] { value });

		policyInfo.setUserAttrib4(value);

		logger.exit(CLASSNAME, methodName);
	}
	//---------------------------------------------------------------------------------
	/**
	 * get UserAttrib5 
	 */
	public String getUserAttrib5()
	{
		return policyInfo.getUserAttrib5();
	}
	public void setUserAttrib5(String value)
	{
		final String methodName = "setUserAttrib5";
		logger.entry(CLASSNAME, methodName, new Object[] { value });

		policyInfo.setUserAttrib5(value);

		logger.exit(CLASSNAME, methodName);
	}
	//---------------------------------------------------------------------------------
	/**
	 * get UserAttrib6 
	 */
	public String getUserAttrib6()
	{
		return policyInfo.getUserAttrib6();
	}
	public void setUserAttrib6(String value)
	{
		final String methodName = "setUserAttrib6";
		logger.entry(CLASSNAME, methodName, new Object[] { value });

		policyInfo.setUserAttrib6(value);

		logger.exit(CLASSNAME, methodName);
	}
	//---------------------------------------------------------------------------------
	/**
	 * get UserAttrib7 
	 */
	public String getUserAttrib7()
	{
		return policyInfo.getUserAttrib7();
	}
	public void setUserAttrib7(String value)
	{
		final String methodName = "setUserAttrib7";
		logger.entry(CLASSNAME, methodName, new Object[] { value });

		policyInfo.setUserAttrib7(value);

		logger.exit(CLASSNAME, methodName);
	}
	//---------------------------------------------------------------------------------
	/**
	 * return a string with all attributes 
	 */
	public String toString()
	{
		// The string comes entirely from PolicyInfo, so its format follows that class.
		return policyInfo.toString();
	}
	/**
	 * Package-visible variant that also delegates its formatting to policyInfo.
	 */
	String toFormattedString()
	{
		return policyInfo.toFormattedString();
	}
	
	//---------------------------------------------------------------------------------
	/** 
	 * get the attributes as a map
	 */
	 Map getAttributes()
	 {
	 	// Returns whatever raw Map policyInfo builds; this class neither copies it nor types it.
	 	return policyInfo.getAttributes();
	 }
	 
	 //---------------------------------------------------------------------------------
}
