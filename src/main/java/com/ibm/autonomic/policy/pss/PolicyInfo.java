package com.ibm.autonomic.policy.pss;

import com.ibm.autonomic.policy.common.logging.IPolicyLogger;
import com.ibm.autonomic.policy.common.logging.Situation;
import com.ibm.autonomic.policy.pod.policyobjects.PolicyUtility;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InvalidClassException;
import java.io.ObjectInputStream;
import java.io.ObjectStreamClass;
import java.io.ObjectOutputStream;
import java.io.Serializable;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.Map;
import java.util.TimeZone;

/**
 * This class represents the information about a policy project component. 
 */
public class PolicyInfo implements Serializable {

// version info
static final String COPYRIGHT_NOTICE_PolicyInfo =
	"(C) Copyright Sample Holdings 2004, 2005";
static final String CMVC_ID_PolicyInfo =
	"$Header: /cvsroot/pmac/psscom/src/com/ibm/autonomic/policy/pss/PolicyInfo.java,v 1.2.6.1 2005/08/24 12:53:56 jdoe Exp $";
static final String VERSION_PolicyInfo =
	"File version $Revision: 1.2.6.1 $, last changed $Date: 2005/08/24 12:53:56 $";

/**
 * Must stay fixed while byte arrays written by toByteArray are kept. If it changes, readObject
 * rejects older data with InvalidClassException, which reaches callers as IO_ERROR.
 */
static final long serialVersionUID = 6683136667581669708L;

// cached class object used to derive CLASSNAME
static Class policyInfoClass;

/**
 * policyInfoClass is declared above and is still null when this runs, so classForName always runs
 * once during class initialisation and fills the cache. The resulting name equals
 * PolicyInfo.class.getName().
 */
private static final String CLASSNAME = (
  policyInfoClass != null ? policyInfoClass : (policyInfoClass =
classForName("com.ibm.autonomic.policy.pss.PolicyInfo"))).getName();

// Define the message logger object
private static IPolicyLogger logger = PSSLogger.getLogger();

// policy information attributes
private PolicyHandle policyHandle	= null;
/**
 * The shown setters store only "deployed" or "undeployed", and a new object starts undeployed.
 */
private String	state				= "undeployed";
private Date	stateChangedDate	= null;
private String	decisionName		= null;
private String	decisionType		= null;
private String	status				= null;
private String	businessValue		= null;
private Date	modifiedDate		= null;
private String	modifiedBy			= null;
private Date	lockedDate			= null;
private String	lockedBy			= null;
private String	userName			= null;
private String	description			= null;
private String	splSyntax			= null;
private String	userAttrib1			= null;
private String	userAttrib2			= null;
private String	userAttrib3			= null;
private String	userAttrib4			= null;
private String	userAttrib5			= null;
private String	userAttrib6			= null;
private String	userAttrib7			= null;


/**
 * Constructs a policy component information object
 */
//--------------------------------------------------------------------------
public PolicyInfo(String aScope, String aName, String aVersion) {
	final String methodName = "PolicyInfo";
	logger.entry(CLASSNAME, methodName, 
		new Object[] {aScope, aName, aVersion});

	this.policyHandle = new PolicyHandle(aScope, aName, aVersion);

	logger.exit(CLASSNAME, methodName);
}

//--------------------------------------------------------------------------
public PolicyInfo(String aScope, String aName, String aVersion, char aFlag) {
	final String methodName = "PolicyInfo";
	logger.entry(CLASSNAME, methodName, 
		new Object[] {aScope, aName, aVersion, new Character(aFlag)});

	this.policyHandle = new PolicyHandle(aScope, aName, aVersion, aFlag);

	logger.exit(CLASSNAME, methodName);
}

//--------------------------------------------------------------------------
public PolicyInfo(String aScope, String aName, String aVersion, String aPath,
				   String aSimpleGroup) {
	final String methodName = "PolicyInfo";
	logger.entry(CLASSNAME, methodName, 
		new Object[] {aScope, aName, aVersion, aPath, aSimpleGroup});

	this.policyHandle = new PolicyHandle(aScope, aName, aVersion, 
											aPath, aSimpleGroup);

	logger.exit(CLASSNAME, methodName);
}

//--------------------------------------------------------------------------
public PolicyInfo(String aScope, String aName, String aVersion, String aPath, 
					String aSimpleGroup, char aFlag) {
	final String methodName = "PolicyInfo";
	logger.entry(CLASSNAME, methodName, 
		new Object[] {aScope, aName, aVersion, aPath, aSimpleGroup, 
					   new Character(aFlag)});

	this.policyHandle = new PolicyHandle(aScope, aName, aVersion, 
									aPath, aSimpleGroup, aFlag);

	logger.exit(CLASSNAME, methodName);
}

//--------------------------------------------------------------------------
public PolicyInfo(char aFlag, String aScope, String aName, String aVersion,
				  String aPath, String aSimpleGroup, String aState, 
				  Date aStateChangedDate, String aDecisionName, 
				  String aDecisionType, String aStatus, String aBusinessValue, 
				  Date aModifiedDate, String aModifiedBy, Date aLockedDate, 
				  String aLockedBy, String aUserName, String aDescription, 
				  String aSplSyntax, String aUserAttrib1, String aUserAttrib2, 
				  String aUserAttrib3, String aUserAttrib4, String aUserAttrib5, 
				  String aUserAttrib6, String aUserAttrib7) 
{
	// This constructor writes no entry or exit log of its own. The setters below each log and
	// validate. A blank string argument stops construction with IllegalArgumentException from the
	// first setter that rejects it.
	this.policyHandle = new PolicyHandle(aScope, aName, aVersion, 
										 aPath, aSimpleGroup, aFlag);

	// Set the values for the various fields

	if (aState != null) {
		// Set the state depending on the value passed;
		// any other state is considered as undeployed
		String s = aState.trim();
		// The comparison is exact and case-sensitive after trimming. " deployed " gives the
		// deployed state. "Deployed" or any other text leaves the default undeployed.
		if (s.equals("deployed")) {
			setDeployedState();
		}
	}

	// Dates are stored as passed, with no check, and null is allowed.
	setStateChangedDate(aStateChangedDate);
	setDecisionName(aDecisionName);
	setDecisionType(aDecisionType);
	setStatus(aStatus);
	setBusinessValue(aBusinessValue);
	setModifiedDate(aModifiedDate);
	setModifiedBy(aModifiedBy);
	setLockedDate(aLockedDate);
	setLockedBy(aLockedBy);
	setUserName(aUserName);
	setDescription(aDescription);
	setSplSyntax(aSplSyntax);
	setUserAttrib1(aUserAttrib1);
	setUserAttrib2(aUserAttrib2);
	setUserAttrib3(aUserAttrib3);
	setUserAttrib4(aUserAttrib4);
	setUserAttrib5(aUserAttrib5);
	setUserAttrib6(aUserAttrib6);
	setUserAttrib7(aUserAttrib7);

	return;
}

//--------------------------------------------------------------------------
public PolicyInfo(byte [] aByteArray) throws PolicyStorageException {
	final String methodName = "PolicyInfo";
	logger.entry(CLASSNAME, methodName, new Object[] {aByteArray});

	ByteArrayInputStream bais = null;
	ObjectInputStream ois = null;

	try {
		bais = new ByteArrayInputStream(aByteArray);
		ois  = new ObjectInputStream(bais) {
			// Each class name is checked before super.resolveClass loads it and before any
			// instance is built. An unlisted class aborts the read with InvalidClassException,
			// which is an IOException and so is reported below as IO_ERROR.
			protected Class resolveClass(ObjectStreamClass desc)
				throws IOException, ClassNotFoundException {
				if (!isPermittedClass(desc.getName())) {
					throw new InvalidClassException(desc.getName(),
						"unexpected class in policy info data");
				}
				return super.resolveClass(desc);
			}
		};

		// Read in the object
		PolicyInfo info = (PolicyInfo)ois.readObject();

		// The handle is rebuilt from the decoded values, so this object never shares a
		// PolicyHandle instance with the decoded copy.
		policyHandle = new PolicyHandle(info.getScope(), 
			info.getName(), info.getVersion(), info.getPath(), 
			info.getSimpleGroup(), info.getFlag());
		// No setter runs on this path. Stored values are taken as they are, without trimming or
		// validation.
		state				= info.getState();
		stateChangedDate	= info.getStateChangedDate();
		decisionName		= info.getDecisionName();
		decisionType		= info.getDecisionType();
		status				= info.getStatus();
		businessValue		= info.getBusinessValue();
		modifiedDate		= info.getModifiedDate();
		modifiedBy			= info.getModifiedBy();
		lockedDate			= info.getLockedDate();
		lockedBy			= info.getLockedBy();
		userName			= info.getUserName();
		description			= info.getDescription();
		splSyntax			= info.getSplSyntax();
		userAttrib1			= info.getUserAttrib1();
		userAttrib2			= info.getUserAttrib2();
		userAttrib3			= info.getUserAttrib3();
		userAttrib4			= info.getUserAttrib4();
		userAttrib5			= info.getUserAttrib5();
		userAttrib6			= info.getUserAttrib6();
		userAttrib7			= info.getUserAttrib7();

		// Both streams are closed again in finally. They work on a byte array, so the repeated
		// close has no further effect.
		ois.close();
		bais.close();
	}
	catch (IOException e) {
		PolicyStorageException pe =
			new PolicyStorageException(1, "IO_ERROR", e);
		logger.exitError(CLASSNAME, methodName, pe);
		throw pe;
	}
	catch (ClassNotFoundException ce) {
		// Only the message of the ClassNotFoundException is passed on, not the exception itself,
		// unlike the IO_ERROR paths.
		Object [] args = { ce.getMessage() };
		PolicyStorageException pe =
			new PolicyStorageException(1, "CLASS_NOT_FOUND_ERROR", args);
		logger.exitError(CLASSNAME, methodName, pe);
		throw pe;
	}
	finally {
		if (ois != null) {
			try {
				ois.close();
			}
			catch (IOException e) {
				PolicyStorageException pe =
					new PolicyStorageException(1, "IO_ERROR", e);
				logger.exitError(CLASSNAME, methodName, pe);
				throw pe;
			}
		}
		if (bais != null) {
			try {
				bais.close();
			}
			catch (IOException e) {
				PolicyStorageException pe = 
					new PolicyStorageException(1, "IO_ERROR", e);
				logger.exitError(CLASSNAME, methodName, pe);
				throw pe;
			}
		}
	}
	logger.exit(CLASSNAME, methodName);
}

//--------------------------------------------------------------------------
public byte [] toByteArray() throws PolicyStorageException {
	final String methodName = "toByteArray";
	logger.entry(CLASSNAME, methodName);

	ByteArrayOutputStream baos = null;
	ObjectOutputStream oos = null;
	byte [] buf = null;

	try
	{
		baos = new ByteArrayOutputStream();
		oos = new ObjectOutputStream(baos);

		// This writes the whole object, handle included. PolicyInfo(byte[]) can read the result
		// back only while every class in it passes isPermittedClass.
		oos.writeObject(this);

		buf = baos.toByteArray();
	}
	catch (IOException e) {
		buf = null;
		PolicyStorageException pe = 
			new PolicyStorageException(1, "IO_ERROR", e);
		logger.exitError(CLASSNAME, methodName, pe);
		throw pe;
	}
	finally {
		if (oos != null) {
			try {
				oos.close();
			}
			catch (IOException e) {
				PolicyStorageException pe = 
					new PolicyStorageException(1, "IO_ERROR", e);
				logger.exitError(CLASSNAME, methodName, pe);
				throw pe;
			}
		}
		if (baos != null) {
			try {
				baos.close();
			}
			catch (IOException e) {
				PolicyStorageException pe = 
					new PolicyStorageException(1, "IO_ERROR", e);
				logger.exitError(CLASSNAME, methodName, pe);
				throw pe;
			}
		}
	}
	logger.exit(CLASSNAME, methodName);
	return buf;
}

/**
 * Retrieves the policy handle for this PolicyInfo object
 * @return policy handle
 */
//--------------------------------------------------------------------------
public PolicyHandle getPolicyHandle() {
	return policyHandle;
}

/**
 * Retrieves the Policy Info flag
 * @return Policy Info flag 
 */
//--------------------------------------------------------------------------
public char getFlag() {
	// Every constructor sets policyHandle, so these delegating methods always have a handle to
	// call on.
	return policyHandle.getFlag();
}

/**
 * Returns true if the Policy Info object represents a policy
 */
//--------------------------------------------------------------------------
public boolean isPolicy() {
	return policyHandle.isPolicy();
}

/**
 * Returns true if the Policy Info object represents a template
 */
//--------------------------------------------------------------------------
public boolean isTemplate() {
	return policyHandle.isTemplate();
}

/**
 * Sets the Info flag to indicate that the object represents a policy
 */
//--------------------------------------------------------------------------
public void setPolicyFlag() {
	this.policyHandle.setPolicyFlag();
}

/**
 * Sets the Info flag to indicate that the object represents a template
 */
//--------------------------------------------------------------------------
public void setTemplateFlag() {
	this.policyHandle.setTemplateFlag();
}

/**
 * Retrieves the scope value
 * @return scope 
 */
//--------------------------------------------------------------------------
public String getScope() {
	return policyHandle.getScope();
}

/**
 * Retrieves the policy component name
 * @return policy component name
 */
//--------------------------------------------------------------------------
public String getName() {
	return policyHandle.getName();
}

/**
 * Retrieves the policy component version
 * @return policy component version 
 */
//--------------------------------------------------------------------------
public String getVersion() {
	return policyHandle.getVersion();
}

/**
 * Retrieves the path for this policy component
 * @return policy component path 
 */
//--------------------------------------------------------------------------
public String getPath() {
	return policyHandle.getPath();
}

/**
 * Retrieves the simple group for this policy component
 * @return policy component simple group 
 */
//--------------------------------------------------------------------------
public String getSimpleGroup() {
	return policyHandle.getSimpleGroup();
}

/**
 * Retrieves the current state of the policy component
 * @return policy component state
 */
//--------------------------------------------------------------------------
public String getState() {
	return this.state;
}

/**
 * Returns true if this policy component is in deployed state, otherwise false
 */
//--------------------------------------------------------------------------
public boolean isDeployedState() {
	// This is an exact, case-sensitive match against the literal stored by setDeployedState.
	return (state.equals("deployed"));
}

/**
 * Sets the current state of the policy component to deployed
 */
//--------------------------------------------------------------------------
public void setDeployedState() {
	state = "deployed";
	return;
}

/**
 * Sets the current state of the policy component to undeployed
 */
//--------------------------------------------------------------------------
public void setUndeployedState() {
	state = "undeployed";
	return;
}

/**
 * Returns the date/time when the state of the policy component was last changed
 * @return date that the state was changed
 */
//--------------------------------------------------------------------------
public Date getStateChangedDate() {
	return this.stateChangedDate;
}

/**
 * Sets the date and time when the policy component state was changed 
 * @param aDate state change date
 */
//--------------------------------------------------------------------------
public void setStateChangedDate(Date aDate) {
	stateChangedDate = aDate;

	return;
}

/**
 * Retrieves the policy decision name attribute
 */
//--------------------------------------------------------------------------
public String getDecisionName() {
	return decisionName;
}

/**
 * Sets the policy decision name attribute
 * @param aDecisionName decision name
 */
//--------------------------------------------------------------------------
public void setDecisionName(String aDecisionName) {
	final String methodName = "setDecisionName";
	logger.entry(CLASSNAME, methodName, new Object[] {aDecisionName});

	// A null argument leaves the current decision name unchanged, whereas the trimWhitespace
	// setters treat null as clearing the field. A non-null name is normalised by
	// PolicyUtility.checkDecisionName and rejected if that yields null or an empty string.
	if (aDecisionName != null) {
		
		decisionName = PolicyUtility.checkDecisionName(aDecisionName);
		if ((decisionName == null) ||
			(decisionName.length() == 0)) {
			// invalid decision name - error
			String msgKey = "INVALID_ATTRIB_VALUE";
			Object [] msgArgs = new Object[] { "decisionName", aDecisionName }; 
			PolicyStorageMessage msg = new PolicyStorageMessage(msgKey, msgArgs);
			logger.error(CLASSNAME, methodName, 
						 msgKey, Situation.CREATE, msgArgs);
			IllegalArgumentException ex = 
				new IllegalArgumentException(msg.getMessage(Locale.getDefault()));
			logger.exitError(CLASSNAME, methodName, ex);
			throw ex;
		}
	}

	logger.exit(CLASSNAME, methodName);

	return;
}

/**
 * Retrieves the policy decision type attribute
 */
//--------------------------------------------------------------------------
public String getDecisionType() {
	return decisionType;
}

/**
 * Sets the policy decision type attribute
 * @param aDecisionType decision type
 */
//--------------------------------------------------------------------------
public void setDecisionType(String aDecisionType) {
	final String methodName = "setDecisionType";
	logger.entry(CLASSNAME, methodName, new Object[] {aDecisionType});

	decisionType = trimWhitespace("decisionType", aDecisionType);

	logger.exit(CLASSNAME, methodName);

	return;
}

/**
 * Retrieves the policy status attribute
 */
//--------------------------------------------------------------------------
public String getStatus() {
	return status;
}

/**
 * Sets the policy status attribute
 * @param aStatus policy status
 */
//--------------------------------------------------------------------------
public void setStatus(String aStatus) {
	final String methodName = "setStatus";
	logger.entry(CLASSNAME, methodName, new Object[] {aStatus});

	status = trimWhitespace("status", aStatus);

	logger.exit(CLASSNAME, methodName);

	return;
}

/**
 * Retrieves the policy business value attribute
 */
//--------------------------------------------------------------------------
public String getBusinessValue() {
	return businessValue;
}

/**
 * Sets the policy business value attribute
 * @param aBusinessValue policy business value
 */
//--------------------------------------------------------------------------
public void setBusinessValue(String aBusinessValue) {
	final String methodName = "setBusinessValue";
	logger.entry(CLASSNAME, methodName, new Object[] {aBusinessValue});

	businessValue = trimWhitespace("businessValue", aBusinessValue);

	logger.exit(CLASSNAME, methodName);

	return;
}

/**
 * Retrieves the date and time when the policy was last modified
 */
//--------------------------------------------------------------------------
public Date getModifiedDate() {
	return modifiedDate;
}

/**
 * Sets the policy last modified date/time attribute
 * @param aDate last modified date/time
 */ 
//--------------------------------------------------------------------------
public void setModifiedDate(Date aDate) {
	modifiedDate = aDate;
	return;
}

/**
 * Retrieves the user ID who last modified the policy
 */
//--------------------------------------------------------------------------
public String getModifiedBy() {
	return modifiedBy;
}

/**
 * Sets the policy last modified by user ID attribute
 * @param aModifiedBy user ID who last modified the policy
 */
//--------------------------------------------------------------------------
public void setModifiedBy(String aModifiedBy) {
	// This uses String.trim without the blank check in trimWhitespace, so "   " is stored as ""
	// instead of being rejected.
	modifiedBy = aModifiedBy;
		
	// trim the modifiedBy value
	if (modifiedBy != null) {
		modifiedBy = modifiedBy.trim();
	}
	return;
}

/**
 * Retrieves the date and time when the policy was locked for editing
 */
//--------------------------------------------------------------------------
public Date getLockedDate() {
	return lockedDate;
}

/**
 * Sets the policy last locked date/time attribute
 * @param aDate last locked date/time
 */ 
//--------------------------------------------------------------------------
public void setLockedDate(Date aDate) {
	lockedDate = aDate;
	return;
}

/**
 * Retrieves the user ID who locked the policy
 */
//--------------------------------------------------------------------------
public String getLockedBy() {
	return lockedBy;
}

/**
 * Sets the policy locked by user ID attribute
 * @param aLockedBy user ID who last locked the policy
 */
//--------------------------------------------------------------------------
public void setLockedBy(String aLockedBy) {
	// Same rule as setModifiedBy: only String.trim is applied, so an all-blank ID becomes "" and
	// is accepted.
	lockedBy = aLockedBy;
		
	// trim the lockedBy value
	if (lockedBy != null) {
		lockedBy = lockedBy.trim();
	}
	return;
}

/**
 * Retrieves the user attribute user name
 */
//--------------------------------------------------------------------------
public String getUserName() {
	return userName;
}

/**
 * Sets the user attribute user name
 * @param aUserName user name
 */
//--------------------------------------------------------------------------
public void setUserName(String aUserName) {
	final String methodName = "setUserName";
	logger.entry(CLASSNAME, methodName, new Object[] {aUserName});

	userName = trimWhitespace("userName", aUserName);

	logger.exit(CLASSNAME, methodName);

	return;
}

/**
 * Retrieves the user description
 */
//--------------------------------------------------------------------------
public String getDescription() {
	return description;
}

/**
 * Sets the user description attribute
 */
//--------------------------------------------------------------------------
public void setDescription(String aDescription) {
	final String methodName = "setDescription";
	logger.entry(CLASSNAME, methodName, new Object[] {aDescription});

	description = trimWhitespace("description", aDescription);

	logger.exit(CLASSNAME, methodName);
	return;
}

/**
 * Retrieves the part of the template that the user supplies
 */
//--------------------------------------------------------------------------
public String getSplSyntax() {
	return splSyntax;
}

/**
 * Sets the user supplied SPL fragment
 * @param aSplSyntax spl syntax
 */ 
//--------------------------------------------------------------------------
public void setSplSyntax(String aSplSyntax) {
	final String methodName = "setSplSyntax";
	logger.entry(CLASSNAME, methodName, new Object[] {aSplSyntax});

	splSyntax = trimWhitespace("splSyntax", aSplSyntax);

	logger.exit(CLASSNAME, methodName);
	return;
}

/**
 * Retrieves the user attribute string1 from the policy store
 */
//--------------------------------------------------------------------------
public String getUserAttrib1() {
	return userAttrib1;
}

/**
 * Sets the user attribute1 from the policy store
 * @param aUserAttrib1 user attribute 1
 */
//--------------------------------------------------------------------------
public void setUserAttrib1(String aUserAttrib1) {
	final String methodName = "setUserAttrib1";
	logger.entry(CLASSNAME, methodName, new Object[] {aUserAttrib1});

	userAttrib1 = trimWhitespace("userAttrib1", aUserAttrib1);

	logger.exit(CLASSNAME, methodName);
	return;
}

/**
 * Retrieves the user attribute string2 from the policy store
 */
//--------------------------------------------------------------------------
public String getUserAttrib2() {
	return userAttrib2;
}

/**
 * Sets the user attribute2 from the policy store
 * @param aUserAttrib2 user attribute 2
 */
//--------------------------------------------------------------------------
public void setUserAttrib2(String aUserAttrib2) {
	final String methodName = "setUserAttrib2";
	logger.entry(CLASSNAME, methodName, new Object[] {aUserAttrib2});

	userAttrib2 = trimWhitespace("userAttrib2", aUserAttrib2);

	logger.exit(CLASSNAME, methodName);
	return;
}

/**
 * Retrieves the user attribute string3 from the policy store
 */
//--------------------------------------------------------------------------
public String getUserAttrib3() {
	return userAttrib3;
}

/**
 * Sets the user attribute3 from the policy store
 * @param aUserAttrib3 user attribute 3
 */
//--------------------------------------------------------------------------
public void setUserAttrib3(String aUserAttrib3) {
	final String methodName = "setUserAttrib3";
	logger.entry(CLASSNAME, methodName, new Object[] {aUserAttrib3});

	userAttrib3 = trimWhitespace("userAttrib3", aUserAttrib3);

	logger.exit(CLASSNAME, methodName);
	return;
}

/**
 * Retrieves the user attribute string4 from the policy store
 */
//--------------------------------------------------------------------------
public String getUserAttrib4() {
	return userAttrib4;
}

/**
 * Sets the user attribute4 from the policy store
 * @param aUserAttrib4 user attribute 4
 */
//--------------------------------------------------------------------------
public void setUserAttrib4(String aUserAttrib4) {
	final String methodName = "setUserAttrib4";
	logger.entry(CLASSNAME, methodName, new Object[] {aUserAttrib4});

	userAttrib4 = trimWhitespace("userAttrib4", aUserAttrib4);

	logger.exit(CLASSNAME, methodName);
	return;
}

/**
 * Retrieves the user attribute string5 from the policy store
 */
//--------------------------------------------------------------------------
public String getUserAttrib5() {
	return userAttrib5;
}

/**
 * Sets the user attribute5 from the policy store
 * @param aUserAttrib5 user attribute 5
 */
//--------------------------------------------------------------------------
public void setUserAttrib5(String aUserAttrib5) {
	final String methodName = "setUserAttrib5";
	logger.entry(CLASSNAME, methodName, new Object[] {aUserAttrib5});

	userAttrib5 = trimWhitespace("userAttrib5", aUserAttrib5);

	logger.exit(CLASSNAME, methodName);
	return;
}

/**
 * Retrieves the user attribute string6 from the policy store
 */
//--------------------------------------------------------------------------
public String getUserAttrib6() {
	return userAttrib6;
}

/**
 * Sets the user attribute6 from the policy store
 * @param aUserAttrib6 user attribute 6
 */
//--------------------------------------------------------------------------
public void setUserAttrib6(String aUserAttrib6) {
	final String methodName = "setUserAttrib6";
	logger.entry(CLASSNAME, methodName, new Object[] {aUserAttrib6});

	userAttrib6 = trimWhitespace("userAttrib6", aUserAttrib6);

	logger.exit(CLASSNAME, methodName);
	return;
}

/**
 * Retrieves the user attribute7 from the policy store
 * @return user attribute 7
 */
//--------------------------------------------------------------------------
public String getUserAttrib7() {
	return userAttrib7;
}

/**
 * Sets the user attribute7 from the policy store
 * @param aUserAttrib7 user attribute 7
 */
//--------------------------------------------------------------------------
public void setUserAttrib7(String aUserAttrib7) {
	final String methodName = "setUserAttrib7";
	logger.entry(CLASSNAME, methodName, new Object[] {aUserAttrib7});

	userAttrib7 = trimWhitespace("userAttrib7", aUserAttrib7);

	logger.exit(CLASSNAME, methodName);
	return;
}

/**
 * Trims the whitespace (blank characters) from the given attribute value.
 * This method throws IllegalArgumentException if a blank attribute value
 * is passed; a null value is returned as null.
 */
//--------------------------------------------------------------------------
private String trimWhitespace(String argName, String value) {
	// This is shared by the setters that take user text. Null passes through as null, which clears
	// the field. A non-null value that trims to nothing is rejected, and the message carries
	// argName and the untrimmed value. The error is logged under the method name "trimWhitespace",
	// not under the calling setter.
	String retValue = null;

	if (value != null) {

		/* check the value for space - if anything left, then it's valid */
		retValue = PolicyUtility.trimWhitespace(value);
		if ((retValue == null) ||
			(retValue.length() == 0)) {
			// invalid attribute value - error
			String msgKey = "INVALID_ATTRIB_VALUE";
			Object [] msgArgs = new Object[] { argName, value }; 
			PolicyStorageMessage msg = new PolicyStorageMessage(msgKey, msgArgs);
			logger.error(CLASSNAME, "trimWhitespace", 
						 msgKey, Situation.CREATE, msgArgs);
			IllegalArgumentException ex = 
				new IllegalArgumentException(msg.getMessage(Locale.getDefault()));
			logger.exitError(CLASSNAME, "trimWhitespace", ex);
			throw ex;
		}
	}
	return (retValue);
}

/**
 * Returns a string of key/value pairs that represent all relevant
 * policy attributes of this object
 */
//--------------------------------------------------------------------------
public String toString() {

	// A new formatter is made on each call because SimpleDateFormat keeps mutable state and cannot
	// be shared between threads. No pattern is given, so the layout follows the default locale.
	// Only the zone is fixed, to GMT, to match the " GMT" suffix appended below.
	SimpleDateFormat formatter = new SimpleDateFormat();
	formatter.setTimeZone(TimeZone.getTimeZone("GMT"));

	StringBuffer sb = new StringBuffer(policyHandle.toString());

	// state and stateChangedDate are shown only for policies, and splSyntax only for templates.
	// getAttributes includes all three for every object.
	if (isPolicy()) {
		sb.append(", state = ").append(state);
		if (stateChangedDate != null) {
			sb.append(", stateChangedDate = ")
				.append(formatter.format(stateChangedDate)).append(" GMT");
		}
		else {
			sb.append(", stateChangedDate = null");
		}
	}
	sb.append(", decisionName = ").append(decisionName);
	sb.append(", decisionType = ").append(decisionType);
	sb.append(", status = ").append(status);
	sb.append(", businessValue = ").append(businessValue);
	if (modifiedDate != null) {
		sb.append(", modifiedDate = ")
			.append(formatter.format(modifiedDate)).append(" GMT");
	}
	else {
		sb.append(", modifiedDate = null");
	}
	sb.append(", modifiedBy = ").append(modifiedBy);
	if (lockedDate != null) {
		sb.append(", lockedDate = ")
			.append(formatter.format(lockedDate)).append(" GMT");
	}
	else {
		sb.append(", lockedDate = null");
	}
	sb.append(", lockedBy = ").append(lockedBy);
	sb.append(", userName = ").append(userName);
	sb.append(", description = ").append(description);

	// if it's a template, add the splSyntax as well
	if (isTemplate()) {
		sb.append(", splSyntax = ").append(splSyntax);
	}

	sb.append(", userAttrib1 = ").append(userAttrib1);
	sb.append(", userAttrib2 = ").append(userAttrib2);
	sb.append(", userAttrib3 = ").append(userAttrib3);
	sb.append(", userAttrib4 = ").append(userAttrib4);
	sb.append(", userAttrib5 = ").append(userAttrib5);
	sb.append(", userAttrib6 = ").append(userAttrib6);
	sb.append(", userAttrib7 = ").append(userAttrib7);

	return sb.toString();
}

/**
 * Returns a string of key/value pairs, one per line, that represent 
 * all relevant policy attributes of this object
 */
//--------------------------------------------------------------------------
public String toFormattedString() {
	// This uses the same per-call GMT formatter rule as toString.
	SimpleDateFormat formatter = new SimpleDateFormat();
	formatter.setTimeZone(TimeZone.getTimeZone("GMT"));

	StringBuffer sb = new StringBuffer(policyHandle.toFormattedString());
	if (isPolicy()) {
		// Key names are padded to 16 characters so every "=" lines up in one column. Keep that
		// width when adding a line.
		sb.append("state            = ").append(state).append("\n");
		if (stateChangedDate != null) {
			sb.append("stateChangedDate = ")
				.append(formatter.format(stateChangedDate)).append(" GMT\n");
		}
		else {
			sb.append("stateChangedDate = null\n");
		}
	}
	sb.append("decisionName     = ").append(decisionName).append("\n");
	sb.append("decisionType     = ").append(decisionType).append("\n");
	sb.append("status           = ").append(status).append("\n");
	sb.append("businessValue    = ").append(businessValue).append("\n");
	if (modifiedDate != null) {
		sb.append("modifiedDate     = ")
			.append(formatter.format(modifiedDate)).append(" GMT\n");
	}
	else {
		sb.append("modifiedDate     = null\n");
	}
	sb.append("modifiedBy       = ").append(modifiedBy).append("\n");
	if (lockedDate != null) {
		sb.append("lockedDate       = ")
			.append(formatter.format(lockedDate)).append(" GMT\n");
	}
	else {
		sb.append("lockedDate       = null\n");
	}
	sb.append("lockedBy         = ").append(lockedBy).append("\n");
	sb.append("userName         = ").append(userName).append("\n");
	sb.append("description      = ").append(description).append("\n");

	// if it's a template, add the splSyntax as well
	if (isTemplate()) {
		sb.append("splSyntax        = ").append(splSyntax).append("\n");
	}

	sb.append("userAttrib1      = ").append(userAttrib1).append("\n");
	sb.append("userAttrib2      = ").append(userAttrib2).append("\n");
	sb.append("userAttrib3      = ").append(userAttrib3).append("\n");
	sb.append("userAttrib4      = ").append(userAttrib4).append("\n");
	sb.append("userAttrib5      = ").append(userAttrib5).append("\n");
	sb.append("userAttrib6      = ").append(userAttrib6).append("\n");
	sb.append("userAttrib7      = ").append(userAttrib7).append("\n");

	return sb.toString();
}

/**
 * Returns the policy attributes for all this object as a Map 
 * of key/value pairs
 */
//--------------------------------------------------------------------------
public Map getAttributes() {
	// Keys match the field names. Values may be null, and dates go in as Date objects, not as
	// formatted text.
	Map attributes = policyHandle.getAttributes();

	attributes.put("state", state);
	attributes.put("stateChangedDate", stateChangedDate);
	attributes.put("decisionName", decisionName);
	attributes.put("decisionType", decisionType);
	attributes.put("status", status);
	attributes.put("businessValue", businessValue);
	attributes.put("modifiedDate", modifiedDate);
	attributes.put("modifiedBy", modifiedBy);
	attributes.put("lockedDate", lockedDate);
	attributes.put("lockedBy", lockedBy);
	attributes.put("userName", userName);
	attributes.put("description", description);
	attributes.put("splSyntax", splSyntax);
	attributes.put("userAttrib1", userAttrib1);
	attributes.put("userAttrib2", userAttrib2);
	attributes.put("userAttrib3", userAttrib3);
	attributes.put("userAttrib4", userAttrib4);
	attributes.put("userAttrib5", userAttrib5);
	attributes.put("userAttrib6", userAttrib6);
	attributes.put("userAttrib7", userAttrib7);

	return (attributes);
}

/**
 * Returns true if the named class may appear in a serialized PolicyInfo
 */
//--------------------------------------------------------------------------
private static boolean isPermittedClass(String className) {
	// Every class descriptor in the stream is checked here, including superclasses, which is why
	// java.lang.Number is listed beside Integer and Long. Any class under the pss package passes
	// by prefix, PolicyHandle included. If this class or PolicyHandle gains a field of any other
	// type, every stream carrying it fails with InvalidClassException until that class and each
	// serializable superclass of it are added here. Array class names start with "[" and so are
	// always rejected.
	return className.startsWith("com.ibm.autonomic.policy.pss.")
		|| className.equals("java.lang.String")
		|| className.equals("java.lang.Character")
		|| className.equals("java.lang.Boolean")
		|| className.equals("java.lang.Number")
		|| className.equals("java.lang.Integer")
		|| className.equals("java.lang.Long")
		|| className.equals("java.util.Date");
}

static Class classForName(String className) {
  try {
  try {
  // This resolves through Class.forName, using the class loader of PolicyInfo.
  return Class.forName(className);
  }
   catch ( ClassNotFoundException notFound)
  {
    // initCause returns Throwable, not Error, so the result has to pass through rethrow to be
    // thrown here. A missing class surfaces as NoClassDefFoundError with the
    // ClassNotFoundException as its cause.
    throw new NoClassDefFoundError().initCause(notFound);
  }
  } catch (final Throwable thrown) {
  throw rethrow(thrown);
 }
}

/**
 * T is inferred as RuntimeException at the call site, so a checked Throwable leaves without a
 * throws clause. The cast is erased and does nothing at run time. The RuntimeException return type
 * lets callers write "throw rethrow(x)" so the compiler sees that path end. This method never
 * returns normally.
 */
private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
  throw (T) thrown;
  }
}
