package com.ibm.autonomic.policy.pss;

import com.ibm.autonomic.policy.common.ex.TranslatableException;

/**
 * Policy and Template Storage Exception. Extension of the
 * TranslatableException containing all Policy Storage Messages. NLS enabled
 * 
 */
public class PolicyStorageException extends TranslatableException {

	/**
	 * Package-private identification strings, visible only inside this package. Message lookup and
	 * toString in this class never read them, so editing them changes no output.
	 */
	final static String COPYRIGHT_NOTICE_PolicyStorageException =  "(C) Copyright IBM Corp. 2004, 2005"; //$NON-NLS-1$
	final static String CMVC_ID_PolicyStorageException          =  "$Header: /cvsroot/pmac/psscom/src/com/ibm/autonomic/policy/pss/PolicyStorageException.java,v 1.2 2005/05/13 18:16:48 devuser Exp $"; //$NON-NLS-1$
	final static String VERSION_PolicyStorageException          = "File version $Revision: 1.2 $, last changed $Date: 2005/05/13 18:16:48 $"; //$NON-NLS-1$
	
	/**
	 * Unable to Determine Policy Storage Location
	 */
	public final static String ERROR_GETTING_STORAGE_LOCATION = "GET_STORAGE_LOCATION";
    
    /**
     * Policy Storage Location is NULL
     */
    public final static String ERROR_STORAGE_LOCATION_NULL = "STORAGE_LOCATION_NULL";
    
    /**
     * Policy Storage Location is an invalid directory
     */
    public final static String ERROR_STORAGE_LOCATION_NOT_DIRECTORY = "STORAGE_LOCATION_NOT_DIRECTORY";

    /**
     * Policy Storage Location is not Readabale
     */
    public final static String ERROR_STORAGE_LOCATION_NOT_READABLE = "STORAGE_LOCATION_NOT_READABLE";

    /**
     * Policy Storage Location is not Writeable
     */
    public final static String ERROR_STORAGE_LOCATION_NOT_WRITEABLE = "STORAGE_LOCATION_NOT_WRITEABLE";

    /**
     * Policy or Template with given handle already exists
     */
    public final static String POLICY_OR_TEMPLATE_ALREADY_EXISTS = "POLICY_OR_TEMPLATE_ALREADY_EXISTS";

    /**
     * File Write exception while storing a new policy/template
     */
    public final static String FILE_WRITE_EXCEPTION = "FILE_WRITE_EXCEPTION";

    /**
     * File Read exception while reading a new policy/template
     */
    public final static String FILE_READ_EXCEPTION = "FILE_READ_EXCEPTION";

    /**
     * Policy/ Template not found
     */
    public final static String POLICY_OR_TEMPLATE_NOT_FOUND = "POLICY_OR_TEMPLATE_NOT_FOUND";

    /**
     * A deployed policy exists associated with the given policy/template
     */
    public final static String POLICY_DEPLOYED = "POLICY_DEPLOYED";

    /**
     * Policy Enforcement Service exception on deploy/undeploy of policy
     */
    public final static String POLICY_DEPLOY_UNDEPLOY_EXCEPTION = "POLICY_DEPLOY_UNDEPLOY_EXCEPTION";

    /**
     * Invalid engine specified for server-side act agent
     */
    public final static String INVALID_PES_ENGINE = "INVALID_PES_ENGINE";

    /**
     * Invalid storage location specified for policy enforcement service server
     */
    public final static String INVALID_PES_STORAGE = "INVALID_PES_STORAGE";

    /**
     * Invalid IP specified for server-side act agent
     */
    public final static String INVALID_PES_SERVER_IP = "INVALID_PES_SERVER_IP";

    /**
     * Invalid Port specified for server-side act agent
     */
    public final static String INVALID_PES_SERVER_PORT = "INVALID_PES_SERVER_PORT";

    /**
     * Invalid Scope specified
     */
    public final static String INVALID_SCOPE = "INVALID_SCOPE";

    /**
     * Filter Scope match failed
     */
    public final static String SCOPE_MISMATCH = "SCOPE_MISMATCH";

    /**
     * Exception while deleting a policy or template
     */
    public final static String POLICY_OR_TEMPLATE_DELETE_EXCEPTION = "POLICY_OR_TEMPLATE_DELETE_EXCEPTION";

    /**
     * Exception while adding/updating a non policy object
     */
    public final static String NONPOLICY_ADD_EXCEPTION = "NONPOLICY_ADD_EXCEPTION";

    /**
     * Invalid handle represented by PILPolicyHandle object
     */
    public final static String INVALID_HANDLE_EXCEPTION = "INVALID_HANDLE_EXCEPTION";

    /**
     * Invalid array represented by PILPolicyHandle[] object
     */
    public final static String INVALID_HANDLE_ARRAY = "INVALID_HANDLE_ARRAY";

    /**
     * Invalid filter array represented by PILPolicyFilter[] object
     */
    public final static String INVALID_FILTER_ARRAY = "INVALID_FILTER_ARRAY";

    /**
     * Invalid policy state represented by PILPolicyState object
     */
    public final static String INVALID_POLICY_STATE = "INVALID_POLICY_STATE";

    /**
     * Invalid array represented by PILNonPolicyObject[] object
     */
    public final static String INVALID_NONPOLICY_OBJECT_ARRAY = "INVALID_NONPOLICY_OBJECT_ARRAY";

    /**
     * Invalid object represented by PILNonPolicyObject object
     */
    public final static String INVALID_NONPOLICY_OBJECT = "INVALID_NONPOLICY_OBJECT";

    /**
     * Invalid array represented by PILNonPolicyHandle[] object
     */
    public final static String INVALID_NONPOLICY_HANDLE_ARRAY = "INVALID_NONPOLICY_HANDLE_ARRAY";

    /**
     * Invalid handle represented by PILNonPolicyHandle object
     */
    public final static String INVALID_NONPOLICY_HANDLE = "INVALID_NONPOLICY_HANDLE";

    /**
     * Invalid length of an attribute array represented by
     * PILNonPolicyObject object
     */
    public final static String INVALID_ATTRIBUTE_LENGTH = "INVALID_ATTRIBUTE_LENGTH";

    /**
     * Exception while deleting a non policy object
     */
    public final static String NONPOLICY_OBJECT_DELETE_EXCEPTION = "NONPOLICY_OBJECT_DELETE_EXCEPTION";

    /**
     * Non Policy Object already exists
     */
    public final static String NONPOLICY_OBJECT_ALREADY_EXISTS = "NONPOLICY_OBJECT_ALREADY_EXISTS";

    /**
     * Non Policy Object not found
     */
    public final static String NONPOLICY_OBJECT_NOT_FOUND = "NONPOLICY_OBJECT_NOT_FOUND";

    /**
     * Non Policy Object not found (general)
     */
    public final static String NONPOLICY_OBJECT_NOT_FOUND_GENERAL = "NONPOLICY_OBJECT_NOT_FOUND_GENERAL";

    /**
     * Invalid Non Policy data
     */
    public final static String INVALID_NONPOLICY_DATA = "INVALID_NONPOLICY_DATA";

    /**
     * Duplicate Non Policy Object
     */
    public final static String DUPLICATE_NONPOLICY_OBJECT = "DUPLICATE_NONPOLICY_OBJECT";

    /**
     * Duplicate Non Policy Object handle
     */
    public final static String DUPLICATE_NONPOLICY_OBJECT_HANDLE = "DUPLICATE_NONPOLICY_OBJECT_HANDLE";

    /**
     * Policy or Template info is null
     */
    public final static String POLICY_OR_TEMPLATE_INFO_NULL = "POLICY_OR_TEMPLATE_INFO_NULL";

    /**
     * Invalid Policy or Template info array
     */
    public final static String INVALID_POLICY_OR_TEMPLATE_INFO_ARRAY = "INVALID_POLICY_OR_TEMPLATE_INFO_ARRAY";

    /**
     * Exception while creating the ini file
     */
    public final static String CREATE_INI_FILE_EXCEPTION = "CREATE_INI_FILE_EXCEPTION";

    /**
     * Policy or Template change listeners are not supported
     */
    public final static String NO_SUPPORT_FOR_POLICY_OR_TEMPLATE_CHANGE_LISTENER = "NO_SUPPORT_FOR_POLICY_OR_TEMPLATE_CHANGE_LISTENER";

    /**
     * Transaction logging is not supported
     */
    public final static String NO_SUPPORT_FOR_LOG_TRANSACTION = "NO_SUPPORT_FOR_LOG_TRANSACTION";

    /**
     * Null parameter passed
     */
    public final static String NULL_PARAMETER = "NULL_PARAMETER";

    /**
     * Lock operation not allowed
     */
    public final static String LOCK_OPERATION_NOT_ALLOWED = "LOCK_OPERATION_NOT_ALLOWED";

    /**
     * Unlock operation not allowed
     */
    public final static String UNLOCK_OPERATION_NOT_ALLOWED = "UNLOCK_OPERATION_NOT_ALLOWED";

    /**
     * I/O error
     */
    public final static String IO_ERROR = "IO_ERROR";

    /**
     * Class not found error
     */
    public final static String CLASS_NOT_FOUND_ERROR = "CLASS_NOT_FOUND_ERROR";

    /**
     * Manager service class not found
     */
    public final static String MANAGER_SERVICE_CLASS_NOT_FOUND = "MANAGER_SERVICE_CLASS_NOT_FOUND";

    /**
     * Policy service class not found
     */
    public final static String POLICY_SERVICE_CLASS_NOT_FOUND = "POLICY_SERVICE_CLASS_NOT_FOUND";

    /**
     * Non policy manager service class not found
     */
    public final static String NONPOLICY_MANAGER_SERVICE_CLASS_NOT_FOUND = "NONPOLICY_MANAGER_SERVICE_CLASS_NOT_FOUND";

    /**
     * Error instantiating the manager service class
     */
    public final static String MANAGER_SERVICE_CLASS_INSTANTIATION_ERROR = "MANAGER_SERVICE_CLASS_INSTANTIATION_ERROR";

    /**
     * Error instantiating the policy service class
     */
    public final static String POLICY_SERVICE_CLASS_INSTANTIATION_ERROR = "POLICY_SERVICE_CLASS_INSTANTIATION_ERROR";

    /**
     * Error instantiating the non policy manager service class
     */
    public final static String NONPOLICY_MANAGER_SERVICE_CLASS_INSTANTIATION_ERROR = "NONPOLICY_MANAGER_SERVICE_CLASS_INSTANTIATION_ERROR";

    /**
     * Illegal access to the manager service class
     */
    public final static String MANAGER_SERVICE_CLASS_ILLEGAL_ACCESS = "MANAGER_SERVICE_CLASS_ILLEGAL_ACCESS";

    /**
     * Invocation target error in the manager service class
     */
    public final static String MANAGER_SERVICE_CLASS_INVOCATION_TARGET_ERROR = "MANAGER_SERVICE_CLASS_INVOCATION_TARGET_ERROR";

    /**
     * Illegal arguments passed to the manager service class
     */
    public final static String MANAGER_SERVICE_CLASS_ILLEGAL_ARGUMENTS_ERROR = "MANAGER_SERVICE_CLASS_ILLEGAL_ARGUMENTS_ERROR";

    /**
     * Illegal access to the policy service class
     */
    public final static String POLICY_SERVICE_CLASS_ILLEGAL_ACCESS = "POLICY_SERVICE_CLASS_ILLEGAL_ACCESS";

    /**
     * Illegal access to the non policy manager service class
     */
    public final static String NONPOLICY_MANAGER_SERVICE_CLASS_ILLEGAL_ACCESS = "NONPOLICY_MANAGER_SERVICE_CLASS_ILLEGAL_ACCESS";

    /**
     * Error transforming the Policy or Template
     */
    public final static String POLICY_OR_TEMPLATE_TRANSFORMATION_ERROR = "POLICY_OR_TEMPLATE_TRANSFORMATION_ERROR";

    /**
     * Invalid operator specified with filter attribute
     */
    public final static String INVALID_FILTER_OPERATOR = "INVALID_FILTER_OPERATOR";

    /**
     * Invalid value specified with filter attribute
     */
    public final static String INVALID_FILTER_VALUE = "INVALID_FILTER_VALUE";

    /**
     * Incorrect or missing attribute(invalid/missing determination during XML
     * Parsing)
     */
    public final static String INCORRECT_OR_MISSING_ATTR = "INCORRECT_OR_MISSING_ATTR";

    /**
     * Return type was null for an attribute(invalid/missing determination during
     * XML Parsing)
     */
    public final static String RETURN_ATTR_NULL = "RETURN_ATTR_NULL";

    /**
     * Null handle in the Array
     */
    public final static String NULL_HANDLE_IN_ARRAY_EXCEPTION = "NULL_HANDLE_IN_ARRAY_EXCEPTION";

    /**
     * Null Filter in the array
     */
    public final static String NULL_FILTER_IN_ARRAY_EXCEPTION = "NULL_FILTER_IN_ARRAY_EXCEPTION";

    /**
     * Null Nonpolicy object in the array
     */
    public final static String NULL_OBJECT_IN_ARRAY_EXCEPTION = "NULL_OBJECT_IN_ARRAY_EXCEPTION";

    /**
     * Filter value already exists for the Policy or Template
     */
    public final static String FILTER_VALUE_ALREADY_EXISTS = "FILTER_VALUE_ALREADY_EXISTS";

    /**
     * Error loading Configuration file
     */
    public final static String ERROR_LOADING_CONFIGURATION_FILE = "ERROR_LOADING_CONFIGURATION_FILE";

    /**
     * Invalid Database Type
     */
    public final static String INVALID_DATABASE_TYPE = "INVALID_DATABASE_TYPE";

    /**
     * Invalid Database URL
     */
    public final static String INVALID_DATABASE_URL = "INVALID_DATABASE_URL";

    /**
     * Invalid Database User
     */
    public final static String INVALID_DATABASE_USER = "INVALID_DATABASE_USER";

    /**
     * Invalid Database Password
     */
    public final static String INVALID_DATABASE_PASSWORD = "INVALID_DATABASE_PASSWORD";

    /**
     * Error initializing the data source
     */
    public final static String ERROR_INITIALIZING_DATA_SOURCE = "ERROR_INITIALIZING_DATA_SOURCE";

    /**
     * Database connection error
     */
    public final static String DB_CONNECTION_ERROR = "DB_CONNECTION_ERROR";

    /**
     * Database write error
     */
    public final static String DATABASE_WRITE_ERROR = "DATABASE_WRITE_ERROR";

    /**
     * Database access error
     */
    public final static String DATABASE_ACCESS_ERROR = "DATABASE_ACCESS_ERROR";

    /**
     * Multiple Non policy data found
     */
    public final static String MULTIPLE_NONPOLICY_OBJECTS_FOUND = "MULTIPLE_NONPOLICY_OBJECTS_FOUND";

    /**
     * Multiple Policies or Templates found
     */
    public final static String MULTIPLE_POLICIES_OR_TEMPLATES_FOUND = "MULTIPLE_POLICIES_OR_TEMPLATES_FOUND";

    /**
     * Multiple Deployed Policies found
     */
    public final static String MULTIPLE_DEPLOYED_POLICIES_FOUND = "MULTIPLE_DEPLOYED_POLICIES_FOUND";

    /**
     * Error finding server entity bean
     */
    public final static String ERROR_FINDING_ENTITY_BEAN = "ERROR_FINDING_ENTITY_BEAN";

    /**
     * Invalid Policy or Template
     */
    public final static String INVALID_POLICY_OR_TEMPLATE = "INVALID_POLICY_OR_TEMPLATE";

    /**
     * Policy/Template validation Error
     */
    public final static String VALIDATION_ERROR = "VALIDATION_ERROR";

    /**
     * Invalid date format
     */
    public final static String INVALID_DATE_FORMAT = "INVALID_DATE_FORMAT";
    
	/**
	 * Handle Exists
	 */
	public final static String DUPLICATE_HANDLE = "DUPLICATE_HANDLE";    

	/**
	 * Policy not deployed
	 */
	public final static String POLICY_NOT_DEPLOYED = "POLICY_NOT_DEPLOYED";

    /**
     * Listener provided is null.
     */
    public final static String LISTENER_NULL = "LISTENER_NULL";

    /**
     * Invalid parameter passed into API
     */
    public final static String INVALID_PARAMETER = "INVALID_PARAMETER";

    /**
     * Unsupported encoding
     */
    public final static String UNSUPPORTED_ENCODING = "UNSUPPORTED_ENCODING";

    /**
     * Server Exception while trying to connect to the PMAC Act Application
     */
    public final static String ERROR_CONNECTING_TO_PES_SERVER = "ERROR_CONNECTING_TO_PES_SERVER";

    /**
     * Invalid IP or Port specified for server-side act agent
     */
    public final static String INVALID_PES_SERVER_IP_PORT = "INVALID_PES_SERVER_IP_PORT";

    /**
     * Error creating non-policy session bean object
     */
    public final static String NONPOLICY_SESSION_BEAN_CREATE_ERROR = "NONPOLICY_SESSION_BEAN_CREATE_ERROR";

    /**
     * Error getting scopes of non-policy objects
     */
    public static final String ERROR_FINDING_NONPOLICY_OBJECT_SCOPES = "ERROR_FINDING_NONPOLICY_OBJECT_SCOPES";

    /**
     * Database exceptions
     */
    public final static String DATABASE_ERROR = "DATABASE_ERROR";

    /**
     * Error preparing listener notification
     */
    public final static String NOTIFICATION_ERROR = "NOTIFICATION_ERROR";

    /**
     * Server Exception in PES
     */
    public final static String PES_SERVER_ERROR = "PES_SERVER_ERROR";

    /**
     * Authorization failed
     */
    public final static String AUTHORIZATION_FAILED = "AUTHORIZATION_FAILED";

    /**
     * Invalid Method Name Exception
     */
    public final static String INVALID_METHODNAME_EXCEPTION = "INVALID_METHODNAME_EXCEPTION";

    /**
     * Invalid NonPolicy type represented by PILNonPolicyObject object
     */
    public final static String INVALID_NONPOLICY_TYPE = "INVALID_NONPOLICY_TYPE";

    /**
     * Policy or Template is currently locked by someone else
     */
    public final static String POLICY_OR_TEMPLATE_LOCKED = "POLICY_OR_TEMPLATE_LOCKED";

    /**
     * Policy or Template is not currently locked by the User
     */
    public final static String POLICY_OR_TEMPLATE_NOT_LOCKED = "POLICY_OR_TEMPLATE_NOT_LOCKED";

    /**
     * Invalid Key passed to Lock Operation API
     */
    public final static String INVALID_KEY = "INVALID_KEY";

    /**
     * Invalid XML Elements in the Policy or Template
     */
    public final static String UNSUPPORTED_XML_ELEMENTS = "UNSUPPORTED_XML_ELEMENTS";

    /**
     * Unable to successfully parse the XML Elements of the Policy or Template
     */
    public final static String ERROR_MED_CONSTRUCTION = "ERROR_MED_CONSTRUCTION";

    /**
     * Invalid Credentials for User
     */
    public final static String INVALID_USER_CREDENTIALS = "INVALID_USER_CREDENTIALS";

    /**
     * User is Not authorized for this operation
     */
    public final static String AUTHORIZATION_ERROR = "AUTHORIZATION_ERROR";

    /**
     * User is Not authenticated
     */
    public final static String USER_NOT_AUTHENTICATED = "USER_NOT_AUTHENTICATED";

    /**
     * Invalid PMAC Force Unlock Id specified for unlock API
     */
    public final static String INVALID_PMAC_FORCE_UNLOCK_ID = "INVALID_PMAC_FORCE_UNLOCK_ID";

    /**
     * Invalid SPL syntax in the input
     */
    public final static String INVALID_SPL_SYNTAX = "INVALID_SPL_SYNTAX";

    /**
     * Invalid SPL input file
     */
    public final static String INVALID_SPL_INPUT_FILE = "INVALID_SPL_INPUT_FILE";

    /**
     * Error converting SPL input to ACPL
     */
    public final static String ERROR_CONVERTING_SPL_TO_ACPL = "ERROR_CONVERTING_SPL_TO_ACPL";

    /**
     * Error validating template
     */
    public final static String ERROR_VALIDATING_TEMPLATE = "ERROR_VALIDATING_TEMPLATE";

    /**
     * Error occurred during Initialization of the Polling Proxy
     */
    public final static String POLLING_INIT_ERROR = "POLLING_INIT_ERROR";

	/**
	 * Policy Storage Exception
	 * Initializes PolicyStorageExceptions from the resource bundle.
	 * 
	 * @param messageSeverity	severity of the message
	 * @param messageKey	constant key to be looked up in resource bundle file
	 */
	public PolicyStorageException(int messageSeverity, String messageKey) {
		// Java requires the superclass constructor call to come first, so the bundle name can only
		// be set on the next line. toString later reads the severity and key back through
		// getMessageSeverity and getMessageKey.
		super(messageSeverity, messageKey);
		// Every constructor points at the same bundle, com.ibm.autonomic.policy.pss.ciqps_msg. The
		// key constants above are the lookup keys in that bundle, and each key's value is the same
		// as its constant name. Changing a value therefore needs a matching entry in the bundle.
		// Renaming the bundle means changing all four constructors and PolicyStorageMessage
		// together.
		setMessageFile("com.ibm.autonomic.policy.pss.ciqps_msg");
	}

	/**
	 * Policy Storage Exception
	 * Initializes PolicyStorageExceptions from the resource bundle.
	 * 
	 * @param messageSeverity	severity of the message
	 * @param messageKey	constant key to be looked up in resource bundle file
	 * @param messageArgs	arguments to specifically fill a partial message - typically variable fields - arbitrarily many
	 */
	public PolicyStorageException(int messageSeverity, String messageKey, Object[] messageArgs) {
		// The arguments fill the variable fields of the message the key names. toString lists them
		// in array order, so the order callers pass is the order that gets printed.
		super(messageSeverity, messageKey, messageArgs);
		// Same bundle as the other constructors; the four must stay in step or keys resolve
		// against different files.
		setMessageFile("com.ibm.autonomic.policy.pss.ciqps_msg");
	}
	
	/**
	 * Constructor for PolicyStorageException. 
	 * Initializes the PolicyStorageException from the resource bundle with the Throwable that caused it.
	 * 
	 * @param messageSeverity	severity of the message
	 * @param messageKey	constant key to be looked up in resource bundle file
	 * @param cause	specifies the previous Throwable that caused this PolicyStorageException to be raised
	 */
	public PolicyStorageException(int messageSeverity, String messageKey, Throwable cause) {
		// The cause is passed to the superclass. toString fetches it again through
		// getInnerThrowable and appends it after the key.
		super(messageSeverity, messageKey, cause);
		// Same bundle as the other constructors; keep the four in step.
		setMessageFile("com.ibm.autonomic.policy.pss.ciqps_msg");
	}
	
	/**
	 * Constructor for PolicyStorageException. 
	 * Initializes the PolicyStorageException from the resource bundle with the Throwable that caused it.
	 * 
	 * @param messageSeverity	severity of the message
	 * @param messageKey	constant key to be looked up in resource bundle file  
	 * @param messageArgs	arguments to specifically fill a partial message - typically variable fields - arbitrarily many
	 * @param cause	specifies the previous Throwable that caused this PolicyStorageException to be raised
	 */
	public PolicyStorageException(int messageSeverity, String messageKey, Object[] messageArgs, Throwable cause) {
		// Carries both arguments and cause. toString prints all arguments first and the cause
		// last.
		super(messageSeverity, messageKey, messageArgs, cause);
		// Same bundle as the other constructors; keep the four in step.
		setMessageFile("com.ibm.autonomic.policy.pss.ciqps_msg");
	}
	
	/**
	 * Gets the fully message with NLS translation mappings to be included in the 
	 * Exception's detail message or embedded in another exception message
	 * @return	The PolicyStorage fully qualified exception message
	 */
	public String toString(){
		// Starts from the superclass text and adds a diagnostic tail of severity label, key,
		// arguments and cause, in that fixed order. Example: severity 2, key IO_ERROR, arguments
		// {"p1.xml"} and no cause append " severity: WARNING, messageKey: IO_ERROR,
		// messageArgs[0]: p1.xml".
		StringBuffer sb = new StringBuffer(super.toString());
		sb.append(" severity: ");
		int severity = getMessageSeverity();
		// Only 1, 2 and 3 have labels. Any other value, including 0, a negative number or 4,
		// prints UNKNOWN rather than failing. A new severity level needs its own case here or it
		// shows as UNKNOWN.
		switch (severity){
		case 1:
			sb.append("ERROR");
			break;
		case 2:
			sb.append("WARNING");
			break;
		case 3:
			sb.append("INFO");
			break;
		default:
			sb.append("UNKNOWN");
			break;
		}
		// The raw key is printed, not the translated text, so the output stays the same whatever
		// the locale is.
		sb.append(", messageKey: ").append(getMessageKey());
		Object messageArgs[] = getMessageArgs();
		// A null argument array and an empty array both add nothing. A null element still gets its
		// entry and prints as the text null, because StringBuffer.append(Object) writes "null" for
		// a null reference.
		if(messageArgs!=null){
			for(int i=0; i<messageArgs.length; ++i){
				// The bracketed index is the element's position in the array, counting from 0.
				// Each element is rendered with its own toString.
				sb.append(", messageArgs[").append(i).append("]: ").append(messageArgs[i]);
			}
		}
		// The cause is appended only when present, and it always comes last. It is rendered with
		// its own toString, so a cause that is itself a PolicyStorageException contributes its
		// whole severity, key, argument and cause text in turn.
		Throwable cause = getInnerThrowable();
		if(cause!=null)
			sb.append(", cause: ").append(cause);

		return sb.toString();
	}

}
