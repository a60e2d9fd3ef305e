/*
 * Supplies the GUI's display strings for the hu locale as a java.util.ListResourceBundle. Public
 * String constants act as lookup keys, and a static two-column table pairs each key with its text.
 * Callers load the bundle through ResourceBundle.getBundle, which picks this class when the
 * requested locale is hu, and then pass one of the constants to getString. ListResourceBundle
 * reads getContents when it builds its lookup table on the first key request. The texts cover
 * dialog titles, common buttons, subsystem connection statuses, field labels, validation errors
 * and a credential migration tool, and a few entries carry {0}-style placeholders.
 */
package com.syrerio.itsrm.xmsg;

import java.util.ListResourceBundle;

/**
 * getBundle creates this class reflectively, so it must stay public with a public no-argument
 * constructor, which the implicit default constructor supplies. A getString call looks in this
 * table first. If the key is absent it asks any parent bundle that getBundle linked, and if no
 * bundle in the chain has the key it throws MissingResourceException. Renaming the class or moving
 * its package changes the base name that callers must pass to getBundle.
 */
public class GuiResources_hu extends ListResourceBundle {
	private static final String copyright = "";

	//Used for the confirmation message.
	public static final String CONFIRMMSG_TITLE = "CONFIRMMSG_TITLE";

	//Used for error messages.
	public static final String ERRORMSG_TITLE = "ERRORMSG_TITLE";

	//Used for warning messages.
	public static final String WARNMSG_TITLE = "WARNMSG_TITLE";

	//Used for information messages.
	public static final String INFOMSG_TITLE = "INFOMSG_TITLE";

	//Used for common Cancel button.
	public static final String LABEL_CANCEL = "LABEL_CANCEL";
	/**
	 * Like MNEMONIC_OK, this key maps in contents_ to a one-letter String rather than a char, so
	 * getString returns a String of length one.
	 */
	public static final String MNEMONIC_CANCEL = "MNEMONIC_CANCEL";
	public static final String DESCRIPTION_CANCEL = "DESCRIPTION_CANCEL";

	//Used for common OK button.
	public static final String LABEL_OK = "LABEL_OK";
	public static final String MNEMONIC_OK = "MNEMONIC_OK";
	/**
	 * DESCRIPTION_OK and DESCRIPTION_SAVE map to the same text, "Click to save changes", but they
	 * are separate keys, so either wording can change without touching the other.
	 */
	public static final String DESCRIPTION_OK = "DESCRIPTION_OK";

	//Used for common Save button.
	public static final String LABEL_SAVE = "LABEL_SAVE";
	public static final String MNEMONIC_SAVE = "MNEMONIC_SAVE";
	public static final String DESCRIPTION_SAVE = "DESCRIPTION_SAVE";

	//Storage Subsystem List Panel.
	public static final String STORAGE_SUBSYSTEMS_LABEL = "STORAGE_SUBSYSTEMS_LABEL";
	/**
	 * No row in contents_ uses this key, the other STORAGE_SUBSYSTEM keys in this group, or
	 * STORAGE_SUBSYSTEM_EDT_TITLE. getString on any of them therefore resolves only through a
	 * parent bundle, and otherwise it throws MissingResourceException.
	 */
	public static final String STORAGE_SUBSYSTEMS_LIST_PANEL_TITLE = "STORAGE_SUBSYSTEMS_LIST_PANEL_TITLE";
	public static final String STORAGE_SUBSYSTEM_ADD = "STORAGE_SUBSYSTEM_ADD";
	public static final String STORAGE_SUBSYSTEM_ADD_TIP = "STORAGE_SUBSYSTEM_ADD_TIP";
	public static final String STORAGE_SUBSYSTEM_ADD_TITLE = "STORAGE_SUBSYSTEM_ADD_TITLE";
	public static final String STORAGE_SUBSYSTEM_REM = "STORAGE_SUBSYSTEM_REM";
	public static final String STORAGE_SUBSYSTEM_REM_TIP = "STORAGE_SUBSYSTEM_REM_TIP";
	public static final String STORAGE_SUBSYSTEM_REM_TITLE = "STORAGE_SUBSYSTEM_REM_TITLE";
	public static final String STORAGE_SUBSYSTEM_TST = "STORAGE_SUBSYSTEM_TST";
	public static final String STORAGE_SUBSYSTEM_TST_TIP = "STORAGE_SUBSYSTEM_TST_TIP";
	public static final String STORAGE_SUBSYSTEM_TST_TITLE = "STORAGE_SUBSYSTEM_TST_TITLE";

	//Storage Subsystem Edit Panel.
	public static final String STORAGE_SUBSYSTEM_EDT_TITLE = "STORAGE_SUBSYSTEM_EDT_TITLE";

	//Connection Status messages
	public static final String NAPI_MGT_CONNECTION_STATUS_FAILED = "NAPI_MGT_CONNECTION_STATUS_FAILED";
	/**
	 * Each status key maps to a complete sentence. SUCCESSFUL is the only one that reports
	 * success, and FAILED and UNKNOWN both tell the user to check that the cluster or subsystem is
	 * up.
	 */
	public static final String NAPI_MGT_CONNECTION_STATUS_SUCCESSFUL = "NAPI_MGT_CONNECTION_STATUS_SUCCESSFUL";
	public static final String NAPI_MGT_CONNECTION_STATUS_NOSSHSERVER = "NAPI_MGT_CONNECTION_STATUS_NOSSHSERVER";
	public static final String NAPI_MGT_CONNECTION_STATUS_UNSUPPORTEDSSHVER = "NAPI_MGT_CONNECTION_STATUS_UNSUPPORTEDSSHVER";
	public static final String NAPI_MGT_CONNECTION_STATUS_AUTHFAILED = "NAPI_MGT_CONNECTION_STATUS_AUTHFAILED";
	public static final String NAPI_MGT_CONNECTION_STATUS_INVALIDIP = "NAPI_MGT_CONNECTION_STATUS_INVALIDIP";
	public static final String NAPI_MGT_CONNECTION_STATUS_WRONGPASSPHRASE = "NAPI_MGT_CONNECTION_STATUS_WRONGPASSPHRASE";
	/**
	 * MISSINGPASSPHRASE asks the user for a passphrase, while WRONGPASSPHRASE reports a rejected
	 * one, so the two keys separate an absent passphrase from an incorrect one.
	 */
	public static final String NAPI_MGT_CONNECTION_STATUS_MISSINGPASSPHRASE = "NAPI_MGT_CONNECTION_STATUS_MISSINGPASSPHRASE";
	public static final String NAPI_MGT_CONNECTION_STATUS_UNKNOWN = "NAPI_MGT_CONNECTION_STATUS_UNKNOWN";
	public static final String NAPI_MGT_CONNECTION_STATUS_ESSNINOTAVAILABLE = "NAPI_MGT_CONNECTION_STATUS_ESSNINOTAVAILABLE";
	public static final String NAPI_MGT_CONNECTION_STATUS_ESSNI_INVALID_PEERS = "NAPI_MGT_CONNECTION_STATUS_ESSNI_INVALID_PEERS";
	public static final String NAPI_MGT_CONNECTION_STATUS_PENDING_DELETION = "NAPI_MGT_CONNECTION_STATUS_PENDING_DELETION";

	/**
	 * These four keys split key-file problems two ways: by which key is affected, public or
	 * private, and by cause, a bad location or a bad format. Each combination gets its own
	 * message.
	 */
	public static final String NAPI_MGT_CONNECTION_STATUS_INVALID_PUBLIC_KEY_LOCATION = "NAPI_MGT_CONNECTION_STATUS_INVALID_PUBLIC_KEY_LOCATION";
	public static final String NAPI_MGT_CONNECTION_STATUS_INVALID_PRIVATE_KEY_LOCATION = "NAPI_MGT_CONNECTION_STATUS_INVALID_PRIVATE_KEY_LOCATION";
	public static final String NAPI_MGT_CONNECTION_STATUS_INVALID_PUBLIC_KEY_FORMAT = "NAPI_MGT_CONNECTION_STATUS_INVALID_PUBLIC_KEY_FORMAT";
	public static final String NAPI_MGT_CONNECTION_STATUS_INVALID_PRIVATE_KEY_FORMAT = "NAPI_MGT_CONNECTION_STATUS_INVALID_PRIVATE_KEY_FORMAT";
	public static final String NAPI_MGT_CONNECTION_STATUS_CIM_USER_ALREADY_EXISTS = "NAPI_MGT_CONNECTION_STATUS_CIM_USER_ALREADY_EXISTS";
	public static final String NAPI_MGT_CONNECTION_STATUS_UNKNOWN_CIM_ERROR = "NAPI_MGT_CONNECTION_STATUS_UNKNOWN_CIM_ERROR";
	/**
	 * Its text differs from INVALID_PRIVATE_KEY_FORMAT because it gives the user a remedy: convert
	 * the private key file to Open SSH (.pem) format.
	 */
	public static final String NAPI_MGT_CONNECTION_STATUS_UNSUPPORTED_SSH_KEY_FORMAT = "NAPI_MGT_CONNECTION_STATUS_UNSUPPORTED_SSH_KEY_FORMAT";

	//The NAPI Management Service
	//Panel Labels
	public static final String NAPI_IP_ADDRESS_LABEL = "NAPI_IP_ADDRESS_LABEL";
	/**
	 * Labels 2 and 3 carry "(Optional)" inside their own text, as the HMC2 and passphrase labels
	 * do, while label 1 does not.
	 */
	public static final String NAPI_IP_HOSTNAME_1_LABEL = "NAPI_IP_HOSTNAME_1_LABEL";
	public static final String NAPI_IP_HOSTNAME_2_LABEL = "NAPI_IP_HOSTNAME_2_LABEL";
	public static final String NAPI_IP_HOSTNAME_3_LABEL = "NAPI_IP_HOSTNAME_3_LABEL";
	/**
	 * Unlike the field labels around it, its text has no trailing " :".
	 */
	public static final String NAPI_IP_HOSTNAME_AUTODISCOVER_LABEL = "NAPI_IP_HOSTNAME_AUTODISCOVER_LABEL";
	public static final String NAPI_DISPLAY_NAME_LABEL = "NAPI_DISPLAY_NAME_LABEL";
	public static final String NAPI_BROWSE_BUTTON_LABEL = "NAPI_BROWSE_BUTTON_LABEL";
	public static final String NAPI_USERNAME_LABEL = "NAPI_USERNAME_LABEL";
	public static final String NAPI_PASSWORD_LABEL = "NAPI_PASSWORD_LABEL";
	//Types and Versions
	public static final String NAPI_VERSION_SVC = "NAPI_VERSION_SVC";
	public static final String NAPI_VERSION_SVC4 = "NAPI_VERSION_SVC4";
	/**
	 * The field name ends in "plus", but its key string is "NAPI_VERSION_SVC5". Lookups use only
	 * the string, so getString with this constant yields "SVC 5+", and any code that spells the
	 * key literally must write NAPI_VERSION_SVC5.
	 */
	public static final String NAPI_VERSION_SVC5plus = "NAPI_VERSION_SVC5";
	public static final String NAPI_VERSION_XIV = "NAPI_VERSION_XIV";
	public static final String NAPI_VERSION_DS8K = "NAPI_VERSION_DS8K";
	public static final String NAPI_VERSION_DS6K = "NAPI_VERSION_DS6K";
	public static final String NAPI_VERSION_DS4K = "NAPI_VERSION_DS4K";
	public static final String NAPI_VERSION_ESS = "NAPI_VERSION_ESS";
	public static final String NAPI_VERSION_HITACHI = "NAPI_VERSION_HITACHI";
	public static final String NAPI_VERSION_OTHER = "NAPI_VERSION_OTHER";
	public static final String NAPI_VERSION_EMC = "NAPI_VERSION_EMC";

	/**
	 * These are four one-word states, "Missing", "Required", "Present" and "Unknown", each under
	 * its own key. The caller chooses the key, and the bundle only supplies the word.
	 */
	public static final String NAPI_CREDENTIALS_MISSING = "NAPI_CREDENTIALS_MISSING";
	public static final String NAPI_CREDENTIALS_REQUIRED = "NAPI_CREDENTIALS_REQUIRED";
	public static final String NAPI_CREDENTIALS_PRESENT = "NAPI_CREDENTIALS_PRESENT";
	public static final String NAPI_CREDENTIALS_UNKNOWN = "NAPI_CREDENTIALS_UNKNOWN";

	//SVC-specific
	public static final String NAPI_SVC_VERSION_LABEL = "NAPI_SVC_VERSION_LABEL";
	public static final String NAPI_SVC_SELECT_KEY_LABEL = "NAPI_SVC_SELECT_KEY_LABEL";
	public static final String NAPI_SVC_ADMIN_USER_LABEL = "NAPI_SVC_ADMIN_USER_LABEL";
	public static final String NAPI_SVC_ADMIN_PASSWORD_LABEL = "NAPI_SVC_ADMIN_PASSWORD_LABEL";
	/**
	 * NAPI_SVC_KEY_USER_LABEL and NAPI_USERNAME_LABEL both map to "Username :". They are kept as
	 * separate keys, so the SVC key-user wording can change without altering the general username
	 * label.
	 */
	public static final String NAPI_SVC_KEY_USER_LABEL = "NAPI_SVC_KEY_USER_LABEL";
	public static final String NAPI_SVC_SELECT_KEY_USER_BUTTON_LABEL = "NAPI_SVC_SELECT_KEY_USER_BUTTON_LABEL";
	public static final String NAPI_SVC_PUBLIC_SSH_KEY_LABEL = "NAPI_SVC_PUBLIC_SSH_KEY_LABEL";
	public static final String NAPI_SVC_PRIVATE_SSH_KEY_LABEL = "NAPI_SVC_PRIVATE_SSH_KEY_LABEL";
	public static final String NAPI_SVC_PRIVATE_SSH_KEY_PASSPHRASE_LABEL = "NAPI_SVC_PRIVATE_SSH_KEY_PASSPHRASE_LABEL";

	/**
	 * Maps to "(Optional)" on its own, with no colon, unlike the labels that build the marker into
	 * their text.
	 */
	public static final String NAPI_OPTIONAL_FIELD_LABEL = "NAPI_OPTIONAL_FIELD_LABEL";

	//Validation Error Messages
	public static final String NAPI_INVALID_STORAGE_SUBSYSTEM_LABEL = "NAPI_INVALID_STORAGE_SUBSYSTEM_LABEL";
	public static final String NAPI_INVALID_IP_ADDRESS = "NAPI_INVALID_IP_ADDRESS";
	public static final String NAPI_INVALID_USERNAME = "NAPI_INVALID_USERNAME";
	public static final String NAPI_INVALID_PASSWORD = "NAPI_INVALID_PASSWORD";
	public static final String NAPI_SVC_INVALID_ADMIN_USERNAME = "NAPI_SVC_INVALID_ADMIN_USERNAME";
	public static final String NAPI_SVC_INVALID_ADMIN_PASSWORD = "NAPI_SVC_INVALID_ADMIN_PASSWORD";
	/**
	 * NAPI_SVC_INVALID_KEY_USER and NAPI_INVALID_USERNAME both map to "Invalid Username.", so the
	 * user sees the same message whichever check fails, yet each text can still be edited alone.
	 */
	public static final String NAPI_SVC_INVALID_KEY_USER = "NAPI_SVC_INVALID_KEY_USER";
	public static final String NAPI_SVC_INVALID_PUBLIC_SSH_KEY = "NAPI_SVC_INVALID_PUBLIC_SSH_KEY";
	public static final String NAPI_SVC_INVALID_PRIVATE_SSH_KEY = "NAPI_SVC_INVALID_PRIVATE_SSH_KEY";

	/**
	 * These three keys give the alternatives for supplying an SVC key: upload a new key, reuse an
	 * already uploaded key, or upload the default key.
	 */
	public static final String NAPI_SVC_SELECT_KEY_NEW_KEYS = "NAPI_SVC_SELECT_KEY_NEW_KEYS";
	public static final String NAPI_SVC_SELECT_KEY_EXISTING_KEYS = "NAPI_SVC_SELECT_KEY_EXISTING_KEYS";
	public static final String NAPI_SVC_SELECT_KEY_DEFAULT_KEYS = "NAPI_SVC_SELECT_KEY_DEFAULT_KEYS";

	//DS8K-specific
	public static final String NAPI_DS8K_HMC_ADDRESS_LABEL = "NAPI_DS8K_HMC_ADDRESS_LABEL";
	public static final String NAPI_DS8K_HMC2_ADDRESS_LABEL = "NAPI_DS8K_HMC2_ADDRESS_LABEL";
	/**
	 * Its text reads "Invalid HMC Address." for either HMC field, because only one invalid-address
	 * key exists for the two HMC labels above.
	 */
	public static final String NAPI_DS8K_INVALID_HMC_ADDRESS = "NAPI_DS8K_INVALID_HMC_ADDRESS";

	//SVC5 Select CIM User dialog
	public static final String NAPI_SVC5_SELECT_USER_DIALOG_TITLE = "NAPI_SVC5_SELECT_USER_DIALOG_TITLE";
	public static final String NAPI_SVC5_SELECT_USER_CHOOSE_USER_LABEL = "NAPI_SVC5_SELECT_USER_CHOOSE_USER_LABEL";
	public static final String NAPI_SVC5_LOADING_CIM_USERS_LABEL = "NAPI_SVC5_LOADING_CIM_USERS_LABEL";
	
	//Migration Tool related strings
	public static final String NAPI_MIGRATION_TREE_NODE_TITLE = "NAPI_MIGRATION_TREE_NODE_TITLE";
	public static final String NAPI_MIGRATION_UPDATE_ALL = "NAPI_MIGRATION_UPDATE_ALL";
	public static final String NAPI_MIGRATION_UPDATE = "NAPI_MIGRATION_UPDATE";
	public static final String NAPI_MIGRATION_UPDATE_CREDENTIAL_DIALOG_TITLE = "NAPI_MIGRATION_UPDATE_CREDENTIAL_DIALOG_TITLE";
	/**
	 * The AUTO and MANUAL descriptions are separate keys. The first speaks of updating the
	 * selected subsystems, the second of migrating the selected subsystem.
	 */
	public static final String NAPI_MIGRATION_UPDATE_AUTO_DESC = "NAPI_MIGRATION_UPDATE_AUTO_DESC";
	public static final String NAPI_MIGRATION_UPDATE_MANUAL_DESC = "NAPI_MIGRATION_UPDATE_MANUAL_DESC";
	public static final String NAPI_MIGRATION_TOOL_TITLE = "NAPI_MIGRATION_TOOL_TITLE";
	public static final String NAPI_MIGRATION_FINISH_BUTTON_TXT = "NAPI_MIGRATION_FINISH_BUTTON_TXT";
	public static final String NAPI_MIGRATION_NOTHING_TO_MIGRATE = "NAPI_MIGRATION_NOTHING_TO_MIGRATE";
	/**
	 * This text ends in the placeholder {0}, and the next key's text does too. Formatting it with
	 * java.text.MessageFormat and the argument "timeout" gives "Error checking migration records.
	 * timeout". getString alone returns the braces unchanged.
	 */
	public static final String NAPI_MIGRATION_ERR_CHCKING_MIGRATION_RECORDS = "NAPI_MIGRATION_ERR_CHCKING_MIGRATION_RECORDS";
	public static final String NAPI_MIGRATION_ERR_UPGRADING_DB_SCHEMA = "NAPI_MIGRATION_ERR_UPGRADING_DB_SCHEMA";
	/**
	 * Unlike the two ERR texts above it, this text has no placeholder, so MessageFormat would
	 * ignore any argument passed with it.
	 */
	public static final String NAPI_MIGRATION_ERR_GETTING_INSTALLED_VERSION = "NAPI_MIGRATION_ERR_GETTING_INSTALLED_VERSION";
	/**
	 * Takes two placeholders in order. Formatted by MessageFormat with the arguments "a" and "b",
	 * the text puts a in the first parentheses and b in the second. MessageFormat treats a single
	 * quote as an escape character, so any apostrophe added to this text would have to be doubled.
	 */
	public static final String NAPI_MIGRATION_ERR_VERSION_MISMATCH = "NAPI_MIGRATION_ERR_VERSION_MISMATCH";
	public static final String NAPI_MIGRATION_WINDOW_CLOSE_MSG = "NAPI_MIGRATION_WINDOW_CLOSE_MSG";

	/**
	 * Each row is a key and value pair, with a String key from the constants above and a non-null
	 * value, as ListResourceBundle requires. Lookups go by the first column, so rows can be added
	 * in any position. A constant with no row here has no text in this bundle.
	 */
	private static final Object[][] contents_ = {
			{
					CONFIRMMSG_TITLE,
					"Confirmation" },
			{
					ERRORMSG_TITLE,
					"Error" },
			{
					WARNMSG_TITLE,
					"Warning" },
			{
					INFOMSG_TITLE,
					"Information" },
			{
					LABEL_OK,
					"OK" },
			{
					MNEMONIC_OK,
					"K" },
			{
					DESCRIPTION_OK,
					"Click to save changes" },
			{
					LABEL_CANCEL,
					"Cancel" },
			{
					MNEMONIC_CANCEL,
					"L" },
			{
					DESCRIPTION_CANCEL,
					"Click to cancel without saving changes" },
			{
					LABEL_SAVE,
					"Save" },
			{
					MNEMONIC_SAVE,
					"" },
			{
					DESCRIPTION_SAVE,
					"Click to save changes" },

			//Connection Status messages
			{
					NAPI_MGT_CONNECTION_STATUS_FAILED,
					"Connection to the subsystem failed.  Please make sure the cluster/subsystem is up." },
			{
					NAPI_MGT_CONNECTION_STATUS_SUCCESSFUL,
					"Connection to the subsystem successful." },
			{
					NAPI_MGT_CONNECTION_STATUS_NOSSHSERVER,
					"There is no Secure Shell running at this host/IP." },
			{
					NAPI_MGT_CONNECTION_STATUS_UNSUPPORTEDSSHVER,
					"Unsupported Secure Shell protocol was used." },
			{
					NAPI_MGT_CONNECTION_STATUS_AUTHFAILED,
					"Authentication failed." },
			{
					NAPI_MGT_CONNECTION_STATUS_INVALIDIP,
					"Specified IP/hostname is not valid." },
			{
					NAPI_MGT_CONNECTION_STATUS_WRONGPASSPHRASE,
					"Passpharase was incorrect." },
			{
					NAPI_MGT_CONNECTION_STATUS_MISSINGPASSPHRASE,
					"Passpharase is required.  Please specify one." },
			{
					NAPI_MGT_CONNECTION_STATUS_UNKNOWN,
					"Connection to the subsystem failed due to an unknown error.  Please make sure the cluster/subsystem is up." },
			{
					NAPI_MGT_CONNECTION_STATUS_ESSNINOTAVAILABLE,
					"Connection to the DS system failed.  ESSNI server is not available." },
			{
					NAPI_MGT_CONNECTION_STATUS_ESSNI_INVALID_PEERS,
					"Invalid ESSNI Peers." },
			{
					NAPI_MGT_CONNECTION_STATUS_PENDING_DELETION,
					"Subsystem is in delete pending state." },

			{
					NAPI_MGT_CONNECTION_STATUS_INVALID_PUBLIC_KEY_LOCATION,
					"Invalid public key location." },
			{
					NAPI_MGT_CONNECTION_STATUS_INVALID_PRIVATE_KEY_LOCATION,
					"Invalid private key location." },
			{
					NAPI_MGT_CONNECTION_STATUS_INVALID_PUBLIC_KEY_FORMAT,
					"Invalid public key format." },
			{
					NAPI_MGT_CONNECTION_STATUS_INVALID_PRIVATE_KEY_FORMAT,
					"Invalid private key format." },
			{
					NAPI_MGT_CONNECTION_STATUS_CIM_USER_ALREADY_EXISTS,
					"CIM user already exists. Please choose a new user." },
			{
					NAPI_MGT_CONNECTION_STATUS_UNKNOWN_CIM_ERROR,
					"An unknown CIM error occurred while uploading the keys. Please check the device server logs for details." },
			{
					NAPI_MGT_CONNECTION_STATUS_UNSUPPORTED_SSH_KEY_FORMAT,
					"The specified private key file format is not supported. Please convert it to Open SSH (.pem) key file format." },

			//NAPI Labels
			{
					NAPI_IP_ADDRESS_LABEL,
					"IP Address :" },
			{
					NAPI_IP_HOSTNAME_1_LABEL,
					"IP/Hostname 1 :" },
			{
					NAPI_IP_HOSTNAME_2_LABEL,
					"IP/Hostname 2 (Optional) :" },
			{
					NAPI_IP_HOSTNAME_3_LABEL,
					"IP/Hostname 3 (Optional) :" },
			{
					NAPI_IP_HOSTNAME_AUTODISCOVER_LABEL,
					"Automatically Discover Optional IP/Hostnames" },
			{
					NAPI_DISPLAY_NAME_LABEL,
					"Storage Subsystem :" },
			{
					NAPI_BROWSE_BUTTON_LABEL,
					"Browse ..." },
			{
					NAPI_USERNAME_LABEL,
					"Username :" },
			{
					NAPI_PASSWORD_LABEL,
					"Password :" },
			{
					NAPI_VERSION_SVC,
					"IBM SAN Volume Controller" },
			{
					NAPI_VERSION_SVC4,
					"SVC 4" },
			{
					NAPI_VERSION_SVC5plus,
					"SVC 5+" },
			{
					NAPI_VERSION_XIV,
					"IBM XIV" },
			{
					NAPI_VERSION_DS8K,
					"IBM DS8000" },
			{
					NAPI_VERSION_DS6K,
					"IBM DS6000" },
			{
					NAPI_VERSION_DS4K,
					"IBM DS4000" },
			{
					NAPI_VERSION_ESS,
					"Ess" },
			{
					NAPI_VERSION_HITACHI,
					"Hitachi" },
			{
					NAPI_VERSION_OTHER,
					"Other" },
			{
					NAPI_VERSION_EMC,
					"EMC" },

			{
					NAPI_CREDENTIALS_MISSING,
					"Missing" },
			{
					NAPI_CREDENTIALS_REQUIRED,
					"Required" },
			{
					NAPI_CREDENTIALS_PRESENT,
					"Present" },
			{
					NAPI_CREDENTIALS_UNKNOWN,
					"Unknown" },

			{
					NAPI_SVC_VERSION_LABEL,
					"SVC Version :" },
			{
					NAPI_SVC_SELECT_KEY_LABEL,
					"Select Key :" },
			{
					NAPI_SVC_ADMIN_USER_LABEL,
					"Admin Username :" },
			{
					NAPI_SVC_ADMIN_PASSWORD_LABEL,
					"Admin Password :" },
			{
					NAPI_SVC_KEY_USER_LABEL,
					"Username :" },
			{
					NAPI_SVC_SELECT_KEY_USER_BUTTON_LABEL,
					"Select User ..." },
			{
					NAPI_SVC_PUBLIC_SSH_KEY_LABEL,
					"Public SSH Key :" },
			{
					NAPI_SVC_PRIVATE_SSH_KEY_LABEL,
					"Private SSH Key :" }, 
			
			{
					NAPI_SVC_PRIVATE_SSH_KEY_PASSPHRASE_LABEL,
					"Passphrase (Optional) :" },

			{
					NAPI_OPTIONAL_FIELD_LABEL,
					"(Optional)" },

			{
					NAPI_INVALID_STORAGE_SUBSYSTEM_LABEL,
					"Invalid Storage Subsystem label." },
			{
					NAPI_INVALID_IP_ADDRESS,
					"Invalid IP Address." },
			{
					NAPI_INVALID_USERNAME,
					"Invalid Username." },
			{
					NAPI_INVALID_PASSWORD,
					"Invalid Password." },
			{
					NAPI_SVC_INVALID_ADMIN_USERNAME,
					"Invalid Admin Username." },
			{
					NAPI_SVC_INVALID_ADMIN_PASSWORD,
					"Invalid Admin Password." },
			{
					NAPI_SVC_INVALID_KEY_USER,
					"Invalid Username." },
			{
					NAPI_SVC_INVALID_PUBLIC_SSH_KEY,
					"Invalid Public SSH Key." },
			{
					NAPI_SVC_INVALID_PRIVATE_SSH_KEY,
					"Invalid Private SSH Key." },

			{
					NAPI_SVC_SELECT_KEY_NEW_KEYS,
					"Upload new key" },
			{
					NAPI_SVC_SELECT_KEY_EXISTING_KEYS,
					"Use existing uploaded key" },
			{
					NAPI_SVC_SELECT_KEY_DEFAULT_KEYS,
					"Upload default key" },

			//DS8k - specific
			{
					NAPI_DS8K_HMC_ADDRESS_LABEL,
					"HMC Address :" },
			{
					NAPI_DS8K_HMC2_ADDRESS_LABEL,
					"HMC2 Address (Optional) :" },
			{
					NAPI_DS8K_INVALID_HMC_ADDRESS,
					"Invalid HMC Address." },

			//SVC5 - User Dialog
			{
					NAPI_SVC5_SELECT_USER_DIALOG_TITLE,
					"Select User" },
			{
					NAPI_SVC5_SELECT_USER_CHOOSE_USER_LABEL,
					"Choose a user from the following list:" },
			{
					NAPI_SVC5_LOADING_CIM_USERS_LABEL,
					"Loading CIM Users ..." },

			//Migration Tool dialog
			{
					NAPI_MIGRATION_TREE_NODE_TITLE,
					"Update Storage Subsystem Credentials" },
			{
					NAPI_MIGRATION_UPDATE_ALL,
					"Update All" },
			{
					NAPI_MIGRATION_UPDATE,
					"Update" },
			{
					NAPI_MIGRATION_UPDATE_CREDENTIAL_DIALOG_TITLE,
					"Update Subsystem Credentials" },
			{
					NAPI_MIGRATION_UPDATE_AUTO_DESC,
					"The table lists the subsystems with credentials that can be updated automatically. Click the update button to update the selected subsystems." },
			{
					NAPI_MIGRATION_UPDATE_MANUAL_DESC,
					"The table lists the subsystems that can have their credentials manually updated. Click the update button to migrate the selected subsystem." },
			{
					NAPI_MIGRATION_TOOL_TITLE,
					"User Credentials Migration Tool" },
			{
					NAPI_MIGRATION_FINISH_BUTTON_TXT,
					"Finish" }, 
			{
					NAPI_MIGRATION_NOTHING_TO_MIGRATE,
					"Nothing to migrate." }, 
			{
					NAPI_MIGRATION_ERR_CHCKING_MIGRATION_RECORDS,
					"Error checking migration records. {0}" }, 
			{
					NAPI_MIGRATION_ERR_UPGRADING_DB_SCHEMA,
					"Error upgrading db schema. {0}" }, 
			{
					NAPI_MIGRATION_ERR_GETTING_INSTALLED_VERSION,
					"An error occurred while obtaining the installed version." }, 
			{
					NAPI_MIGRATION_ERR_VERSION_MISMATCH,
					"Installed TPC Version ({0}) must be < Current TPC Version ({1}). Please use TPC GUI for migration." }, 
			{
					NAPI_MIGRATION_WINDOW_CLOSE_MSG,
					"Do you want to close the window?" } 

	};

	/**
	 * Returns the static table itself rather than a copy. ListResourceBundle reads the pairs from
	 * here when it builds its lookup table on the first key request.
	 */
	public Object[][] getContents() {
		return contents_;
	}

}
