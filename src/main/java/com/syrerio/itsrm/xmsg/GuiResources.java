/*
 * Default English texts for the GUI, served through ListResourceBundle: getContents returns a
 * fixed table of key and text pairs, and the base class looks texts up by key. Every public
 * constant holds a key string that is also a row of the table, so callers can pass the constant to
 * getString instead of typing the literal key. The keys cover dialog titles, button texts, the
 * storage subsystem panel, connection test results, the fields of the subsystem dialog and its
 * validation, SVC key and user choices, DS8000 HMC addresses, and the credentials migration tool.
 * Locale bundles fall back to this table for any key they lack.
 */
package com.syrerio.itsrm.xmsg;

import java.util.ListResourceBundle;

/**
 * English (default) xmsg resource bundle for the GUI; the locale bundles fall back to it.
 */
public class GuiResources extends ListResourceBundle {
	private static final String COPYRIGHT = "";

	/**
	 * Titles for confirmation, error, warning and information dialogs; each text is a single word.
	 */
	public static final String CONFIRMMSG_TITLE = "CONFIRMMSG_TITLE";
	public static final String ERRORMSG_TITLE = "ERRORMSG_TITLE";
	public static final String WARNMSG_TITLE = "WARNMSG_TITLE";
	public static final String INFOMSG_TITLE = "INFOMSG_TITLE";
	/**
	 * Each button has three keys: LABEL_ for its text, MNEMONIC_ for one letter of that text (K
	 * for OK, L for Cancel), and DESCRIPTION_ for a one-line explanation. OK and Save share the
	 * same description text under separate keys.
	 */
	public static final String LABEL_CANCEL = "LABEL_CANCEL";
	public static final String MNEMONIC_CANCEL = "MNEMONIC_CANCEL";
	public static final String DESCRIPTION_CANCEL = "DESCRIPTION_CANCEL";
	public static final String LABEL_OK = "LABEL_OK";
	public static final String MNEMONIC_OK = "MNEMONIC_OK";
	public static final String DESCRIPTION_OK = "DESCRIPTION_OK";
	public static final String LABEL_SAVE = "LABEL_SAVE";
	public static final String MNEMONIC_SAVE = "MNEMONIC_SAVE";
	public static final String DESCRIPTION_SAVE = "DESCRIPTION_SAVE";
	/**
	 * Texts for the storage subsystem list panel and its Add, Remove, Test Connection and Edit
	 * actions. The _TIP keys hold a sentence describing the action, and the _TITLE keys hold a
	 * title in capitalised words.
	 */
	public static final String STORAGE_SUBSYSTEMS_LABEL = "STORAGE_SUBSYSTEMS_LABEL";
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
	public static final String STORAGE_SUBSYSTEM_EDT_TITLE = "STORAGE_SUBSYSTEM_EDT_TITLE";
	/**
	 * One key per outcome of a subsystem connection test: success, general failure, and SSH,
	 * authentication, address, passphrase, key file, ESSNI and CIM problems. FAILED and UNKNOWN
	 * end with the same advice to check that the cluster or subsystem is running.
	 */
	public static final String NAPI_MGT_CONNECTION_STATUS_FAILED = "NAPI_MGT_CONNECTION_STATUS_FAILED";
	public static final String NAPI_MGT_CONNECTION_STATUS_SUCCESSFUL = "NAPI_MGT_CONNECTION_STATUS_SUCCESSFUL";
	public static final String NAPI_MGT_CONNECTION_STATUS_NOSSHSERVER = "NAPI_MGT_CONNECTION_STATUS_NOSSHSERVER";
	public static final String NAPI_MGT_CONNECTION_STATUS_UNSUPPORTEDSSHVER = "NAPI_MGT_CONNECTION_STATUS_UNSUPPORTEDSSHVER";
	public static final String NAPI_MGT_CONNECTION_STATUS_AUTHFAILED = "NAPI_MGT_CONNECTION_STATUS_AUTHFAILED";
	public static final String NAPI_MGT_CONNECTION_STATUS_INVALIDIP = "NAPI_MGT_CONNECTION_STATUS_INVALIDIP";
	public static final String NAPI_MGT_CONNECTION_STATUS_WRONGPASSPHRASE = "NAPI_MGT_CONNECTION_STATUS_WRONGPASSPHRASE";
	public static final String NAPI_MGT_CONNECTION_STATUS_MISSINGPASSPHRASE = "NAPI_MGT_CONNECTION_STATUS_MISSINGPASSPHRASE";
	public static final String NAPI_MGT_CONNECTION_STATUS_UNKNOWN = "NAPI_MGT_CONNECTION_STATUS_UNKNOWN";
	public static final String NAPI_MGT_CONNECTION_STATUS_ESSNINOTAVAILABLE = "NAPI_MGT_CONNECTION_STATUS_ESSNINOTAVAILABLE";
	public static final String NAPI_MGT_CONNECTION_STATUS_ESSNI_INVALID_PEERS = "NAPI_MGT_CONNECTION_STATUS_ESSNI_INVALID_PEERS";
	public static final String NAPI_MGT_CONNECTION_STATUS_PENDING_DELETION = "NAPI_MGT_CONNECTION_STATUS_PENDING_DELETION";
	public static final String NAPI_MGT_CONNECTION_STATUS_INVALID_PUBLIC_KEY_LOCATION = "NAPI_MGT_CONNECTION_STATUS_INVALID_PUBLIC_KEY_LOCATION";
	public static final String NAPI_MGT_CONNECTION_STATUS_INVALID_PRIVATE_KEY_LOCATION = "NAPI_MGT_CONNECTION_STATUS_INVALID_PRIVATE_KEY_LOCATION";
	public static final String NAPI_MGT_CONNECTION_STATUS_INVALID_PUBLIC_KEY_FORMAT = "NAPI_MGT_CONNECTION_STATUS_INVALID_PUBLIC_KEY_FORMAT";
	public static final String NAPI_MGT_CONNECTION_STATUS_INVALID_PRIVATE_KEY_FORMAT = "NAPI_MGT_CONNECTION_STATUS_INVALID_PRIVATE_KEY_FORMAT";
	public static final String NAPI_MGT_CONNECTION_STATUS_CIM_USER_ALREADY_EXISTS = "NAPI_MGT_CONNECTION_STATUS_CIM_USER_ALREADY_EXISTS";
	public static final String NAPI_MGT_CONNECTION_STATUS_UNKNOWN_CIM_ERROR = "NAPI_MGT_CONNECTION_STATUS_UNKNOWN_CIM_ERROR";
	public static final String NAPI_MGT_CONNECTION_STATUS_UNSUPPORTED_SSH_KEY_FORMAT = "NAPI_MGT_CONNECTION_STATUS_UNSUPPORTED_SSH_KEY_FORMAT";
	public static final String NAPI_MGT_CONNECTION_STATUS_SSH_KEY_TRANSFER_FAILED = "NAPI_MGT_CONNECTION_STATUS_SSH_KEY_TRANSFER_FAILED";
	/**
	 * Field labels of the subsystem dialog, each ending in a colon. Optional fields say
	 * "(Optional)" inside their own text, apart from NAPI_OPTIONAL_FIELD_LABEL, whose text is only
	 * that word in brackets. The autodiscover text is a sentence without a colon.
	 */
	public static final String NAPI_IP_ADDRESS_LABEL = "NAPI_IP_ADDRESS_LABEL";
	public static final String NAPI_IP_HOSTNAME_1_LABEL = "NAPI_IP_HOSTNAME_1_LABEL";
	public static final String NAPI_IP_HOSTNAME_2_LABEL = "NAPI_IP_HOSTNAME_2_LABEL";
	public static final String NAPI_IP_HOSTNAME_3_LABEL = "NAPI_IP_HOSTNAME_3_LABEL";
	public static final String NAPI_IP_HOSTNAME_AUTODISCOVER_LABEL = "NAPI_IP_HOSTNAME_AUTODISCOVER_LABEL";
	public static final String NAPI_DISPLAY_NAME_LABEL = "NAPI_DISPLAY_NAME_LABEL";
	public static final String NAPI_BROWSE_BUTTON_LABEL = "NAPI_BROWSE_BUTTON_LABEL";
	public static final String NAPI_USERNAME_LABEL = "NAPI_USERNAME_LABEL";
	public static final String NAPI_PASSWORD_LABEL = "NAPI_PASSWORD_LABEL";
	public static final String NAPI_OPTIONAL_FIELD_LABEL = "NAPI_OPTIONAL_FIELD_LABEL";
	/**
	 * Display names of the subsystem kinds; the SVC4 and SVC5 texts are short forms, while the
	 * others name the product.
	 */
	public static final String NAPI_VERSION_SVC = "NAPI_VERSION_SVC";
	public static final String NAPI_VERSION_SVC4 = "NAPI_VERSION_SVC4";
	/**
	 * The constant's name ends in 5plus, but its key is NAPI_VERSION_SVC5, so the table row and
	 * any locale bundle must use that key. Its text is "SVC 5+".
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
	 * Four states of a subsystem's stored credentials, each shown as a single word.
	 */
	public static final String NAPI_CREDENTIALS_MISSING = "NAPI_CREDENTIALS_MISSING";
	public static final String NAPI_CREDENTIALS_REQUIRED = "NAPI_CREDENTIALS_REQUIRED";
	public static final String NAPI_CREDENTIALS_PRESENT = "NAPI_CREDENTIALS_PRESENT";
	public static final String NAPI_CREDENTIALS_UNKNOWN = "NAPI_CREDENTIALS_UNKNOWN";
	/**
	 * Labels for the SVC key setup: version, key choice, admin user and password, key user, and
	 * the public and private SSH key files with an optional passphrase. NAPI_SVC_KEY_USER_LABEL
	 * has the same text as NAPI_USERNAME_LABEL but its own key, so a locale bundle can word the
	 * two differently.
	 */
	public static final String NAPI_SVC_VERSION_LABEL = "NAPI_SVC_VERSION_LABEL";
	public static final String NAPI_SVC_SELECT_KEY_LABEL = "NAPI_SVC_SELECT_KEY_LABEL";
	public static final String NAPI_SVC_ADMIN_USER_LABEL = "NAPI_SVC_ADMIN_USER_LABEL";
	public static final String NAPI_SVC_ADMIN_PASSWORD_LABEL = "NAPI_SVC_ADMIN_PASSWORD_LABEL";
	public static final String NAPI_SVC_KEY_USER_LABEL = "NAPI_SVC_KEY_USER_LABEL";
	public static final String NAPI_SVC_SELECT_KEY_USER_BUTTON_LABEL = "NAPI_SVC_SELECT_KEY_USER_BUTTON_LABEL";
	public static final String NAPI_SVC_PUBLIC_SSH_KEY_LABEL = "NAPI_SVC_PUBLIC_SSH_KEY_LABEL";
	public static final String NAPI_SVC_PRIVATE_SSH_KEY_LABEL = "NAPI_SVC_PRIVATE_SSH_KEY_LABEL";
	public static final String NAPI_SVC_PRIVATE_SSH_KEY_PASSPHRASE_LABEL = "NAPI_SVC_PRIVATE_SSH_KEY_PASSPHRASE_LABEL";
	/**
	 * Validation messages, one per dialog field, each a full sentence ending in a period.
	 * NAPI_SVC_INVALID_KEY_USER repeats the text of NAPI_INVALID_USERNAME under its own key.
	 */
	public static final String NAPI_INVALID_STORAGE_SUBSYSTEM_LABEL = "NAPI_INVALID_STORAGE_SUBSYSTEM_LABEL";
	public static final String NAPI_INVALID_IP_ADDRESS = "NAPI_INVALID_IP_ADDRESS";
	public static final String NAPI_INVALID_USERNAME = "NAPI_INVALID_USERNAME";
	public static final String NAPI_INVALID_PASSWORD = "NAPI_INVALID_PASSWORD";
	public static final String NAPI_SVC_INVALID_ADMIN_USERNAME = "NAPI_SVC_INVALID_ADMIN_USERNAME";
	public static final String NAPI_SVC_INVALID_ADMIN_PASSWORD = "NAPI_SVC_INVALID_ADMIN_PASSWORD";
	public static final String NAPI_SVC_INVALID_KEY_USER = "NAPI_SVC_INVALID_KEY_USER";
	public static final String NAPI_SVC_INVALID_PUBLIC_SSH_KEY = "NAPI_SVC_INVALID_PUBLIC_SSH_KEY";
	public static final String NAPI_SVC_INVALID_PRIVATE_SSH_KEY = "NAPI_SVC_INVALID_PRIVATE_SSH_KEY";
	/**
	 * Texts for three ways to supply an SVC key: upload a new key, reuse a key already uploaded,
	 * or upload the default key.
	 */
	public static final String NAPI_SVC_SELECT_KEY_NEW_KEYS = "NAPI_SVC_SELECT_KEY_NEW_KEYS";
	public static final String NAPI_SVC_SELECT_KEY_EXISTING_KEYS = "NAPI_SVC_SELECT_KEY_EXISTING_KEYS";
	public static final String NAPI_SVC_SELECT_KEY_DEFAULT_KEYS = "NAPI_SVC_SELECT_KEY_DEFAULT_KEYS";
	/**
	 * HMC address labels and their validation message for DS8000 subsystems; the second address is
	 * marked optional in its own text.
	 */
	public static final String NAPI_DS8K_HMC_ADDRESS_LABEL = "NAPI_DS8K_HMC_ADDRESS_LABEL";
	public static final String NAPI_DS8K_HMC2_ADDRESS_LABEL = "NAPI_DS8K_HMC2_ADDRESS_LABEL";
	public static final String NAPI_DS8K_INVALID_HMC_ADDRESS = "NAPI_DS8K_INVALID_HMC_ADDRESS";
	/**
	 * Title, prompt and progress text of the dialog that lists CIM users to choose from.
	 */
	public static final String NAPI_SVC5_SELECT_USER_DIALOG_TITLE = "NAPI_SVC5_SELECT_USER_DIALOG_TITLE";
	public static final String NAPI_SVC5_SELECT_USER_CHOOSE_USER_LABEL = "NAPI_SVC5_SELECT_USER_CHOOSE_USER_LABEL";
	public static final String NAPI_SVC5_LOADING_CIM_USERS_LABEL = "NAPI_SVC5_LOADING_CIM_USERS_LABEL";
	/**
	 * Texts of the credentials migration tool: its tree node, buttons and dialog titles, plus two
	 * descriptions that split subsystems into those updated automatically and those updated
	 * manually.
	 */
	public static final String NAPI_MIGRATION_TREE_NODE_TITLE = "NAPI_MIGRATION_TREE_NODE_TITLE";
	public static final String NAPI_MIGRATION_UPDATE_ALL = "NAPI_MIGRATION_UPDATE_ALL";
	public static final String NAPI_MIGRATION_UPDATE = "NAPI_MIGRATION_UPDATE";
	public static final String NAPI_MIGRATION_UPDATE_CREDENTIAL_DIALOG_TITLE = "NAPI_MIGRATION_UPDATE_CREDENTIAL_DIALOG_TITLE";
	public static final String NAPI_MIGRATION_UPDATE_AUTO_DESC = "NAPI_MIGRATION_UPDATE_AUTO_DESC";
	public static final String NAPI_MIGRATION_UPDATE_MANUAL_DESC = "NAPI_MIGRATION_UPDATE_MANUAL_DESC";
	public static final String NAPI_MIGRATION_TOOL_TITLE = "NAPI_MIGRATION_TOOL_TITLE";
	public static final String NAPI_MIGRATION_FINISH_BUTTON_TXT = "NAPI_MIGRATION_FINISH_BUTTON_TXT";
	public static final String NAPI_MIGRATION_NOTHING_TO_MIGRATE = "NAPI_MIGRATION_NOTHING_TO_MIGRATE";
	/**
	 * {0} and {1} in these texts follow MessageFormat's argument syntax. For example, formatting
	 * NAPI_MIGRATION_ERR_UPGRADING_DB_SCHEMA with {0} set to "table missing" gives "Error
	 * upgrading the database schema. table missing". MessageFormat treats a single quote as
	 * quoting, so any text given arguments should keep apostrophes out or double them.
	 */
	public static final String NAPI_MIGRATION_ERR_CHCKING_MIGRATION_RECORDS = "NAPI_MIGRATION_ERR_CHCKING_MIGRATION_RECORDS";
	public static final String NAPI_MIGRATION_ERR_UPGRADING_DB_SCHEMA = "NAPI_MIGRATION_ERR_UPGRADING_DB_SCHEMA";
	public static final String NAPI_MIGRATION_ERR_GETTING_INSTALLED_VERSION = "NAPI_MIGRATION_ERR_GETTING_INSTALLED_VERSION";
	public static final String NAPI_MIGRATION_ERR_VERSION_MISMATCH = "NAPI_MIGRATION_ERR_VERSION_MISMATCH";
	/**
	 * The question asked before the migration window closes.
	 */
	public static final String NAPI_MIGRATION_WINDOW_CLOSE_MSG = "NAPI_MIGRATION_WINDOW_CLOSE_MSG";
	/**
	 * The text is a colon followed by one space, for joining a label to a value.
	 */
	public static final String COLON = "COLON";

	/**
	 * Rows of key and text. ListResourceBundle builds its lookup from these rows, so each key must
	 * be a non-null String and each text non-null. Row order does not matter, since lookup is by
	 * key, and a key written twice keeps only one of its texts. One row uses a literal key that
	 * has no constant.
	 */
	private static final Object[][] contents_ = {
		{ "API0002I", "." },  // separator of the parts of the data server version (storage-resource API)
		{ CONFIRMMSG_TITLE, "Confirmation" },
		{ ERRORMSG_TITLE, "Error" },
		{ WARNMSG_TITLE, "Warning" },
		{ INFOMSG_TITLE, "Information" },
		{ LABEL_OK, "OK" },
		{ MNEMONIC_OK, "K" },
		{ DESCRIPTION_OK, "Click to save the changes" },
		{ LABEL_CANCEL, "Cancel" },
		{ MNEMONIC_CANCEL, "L" },
		{ DESCRIPTION_CANCEL, "Click to cancel without saving the changes" },
		{ LABEL_SAVE, "Save" },
		{ MNEMONIC_SAVE, "" },
		{ DESCRIPTION_SAVE, "Click to save the changes" },
		{ STORAGE_SUBSYSTEMS_LABEL, "Storage Subsystems" },
		{ STORAGE_SUBSYSTEMS_LIST_PANEL_TITLE, "Storage Subsystems" },
		{ STORAGE_SUBSYSTEM_ADD, "Add..." },
		{ STORAGE_SUBSYSTEM_ADD_TIP, "Add a storage subsystem" },
		{ STORAGE_SUBSYSTEM_ADD_TITLE, "Add Storage Subsystem" },
		{ STORAGE_SUBSYSTEM_REM, "Remove" },
		{ STORAGE_SUBSYSTEM_REM_TIP, "Remove the selected storage subsystem" },
		{ STORAGE_SUBSYSTEM_REM_TITLE, "Remove Storage Subsystem" },
		{ STORAGE_SUBSYSTEM_TST, "Test Connection" },
		{ STORAGE_SUBSYSTEM_TST_TIP, "Test the connection to the selected storage subsystem" },
		{ STORAGE_SUBSYSTEM_TST_TITLE, "Test Connection" },
		{ STORAGE_SUBSYSTEM_EDT_TITLE, "Edit Storage Subsystem" },
		{ NAPI_MGT_CONNECTION_STATUS_FAILED, "The connection to the subsystem failed.  Make sure that the cluster/subsystem is running." },
		{ NAPI_MGT_CONNECTION_STATUS_SUCCESSFUL, "The connection to the subsystem succeeded." },
		{ NAPI_MGT_CONNECTION_STATUS_NOSSHSERVER, "No Secure Shell is running on this host/IP." },
		{ NAPI_MGT_CONNECTION_STATUS_UNSUPPORTEDSSHVER, "An unsupported Secure Shell protocol was used." },
		{ NAPI_MGT_CONNECTION_STATUS_AUTHFAILED, "Authentication failed." },
		{ NAPI_MGT_CONNECTION_STATUS_INVALIDIP, "The IP/host name given is not valid." },
		{ NAPI_MGT_CONNECTION_STATUS_WRONGPASSPHRASE, "The passphrase was wrong." },
		{ NAPI_MGT_CONNECTION_STATUS_MISSINGPASSPHRASE, "A passphrase is required.  Enter one." },
		{ NAPI_MGT_CONNECTION_STATUS_UNKNOWN, "The connection to the subsystem failed with an unknown error.  Make sure that the cluster/subsystem is running." },
		{ NAPI_MGT_CONNECTION_STATUS_ESSNINOTAVAILABLE, "The connection to the DS system failed.  The ESSNI server is not available." },
		{ NAPI_MGT_CONNECTION_STATUS_ESSNI_INVALID_PEERS, "Invalid ESSNI peers." },
		{ NAPI_MGT_CONNECTION_STATUS_PENDING_DELETION, "The subsystem is pending deletion." },
		{ NAPI_MGT_CONNECTION_STATUS_INVALID_PUBLIC_KEY_LOCATION, "Invalid public key location." },
		{ NAPI_MGT_CONNECTION_STATUS_INVALID_PRIVATE_KEY_LOCATION, "Invalid private key location." },
		{ NAPI_MGT_CONNECTION_STATUS_INVALID_PUBLIC_KEY_FORMAT, "Invalid public key format." },
		{ NAPI_MGT_CONNECTION_STATUS_INVALID_PRIVATE_KEY_FORMAT, "Invalid private key format." },
		{ NAPI_MGT_CONNECTION_STATUS_CIM_USER_ALREADY_EXISTS, "The CIM user already exists. Choose a new user." },
		{ NAPI_MGT_CONNECTION_STATUS_UNKNOWN_CIM_ERROR, "An unknown CIM error occurred while uploading the keys. See the device server logs for details." },
		{ NAPI_MGT_CONNECTION_STATUS_UNSUPPORTED_SSH_KEY_FORMAT, "The private key file format is not supported. Convert it to the OpenSSH key file format (.pem)." },
		{ NAPI_MGT_CONNECTION_STATUS_SSH_KEY_TRANSFER_FAILED, "The SSH private key could not be transferred to the device server." },
		{ NAPI_IP_ADDRESS_LABEL, "IP Address:" },
		{ NAPI_IP_HOSTNAME_1_LABEL, "IP/Host Name 1:" },
		{ NAPI_IP_HOSTNAME_2_LABEL, "IP/Host Name 2 (Optional):" },
		{ NAPI_IP_HOSTNAME_3_LABEL, "IP/Host Name 3 (Optional):" },
		{ NAPI_IP_HOSTNAME_AUTODISCOVER_LABEL, "Discover optional IPs/host names automatically" },
		{ NAPI_DISPLAY_NAME_LABEL, "Storage Subsystem:" },
		{ NAPI_BROWSE_BUTTON_LABEL, "Browse..." },
		{ NAPI_USERNAME_LABEL, "User Name:" },
		{ NAPI_PASSWORD_LABEL, "Password:" },
		{ NAPI_VERSION_SVC, "IBM SAN Volume Controller" },
		{ NAPI_VERSION_SVC4, "SVC 4" },
		{ NAPI_VERSION_SVC5plus, "SVC 5+" },
		{ NAPI_VERSION_XIV, "IBM XIV" },
		{ NAPI_VERSION_DS8K, "IBM DS8000" },
		{ NAPI_VERSION_DS6K, "IBM DS6000" },
		{ NAPI_VERSION_DS4K, "IBM DS4000" },
		{ NAPI_VERSION_ESS, "Ess" },
		{ NAPI_VERSION_HITACHI, "Hitachi" },
		{ NAPI_VERSION_OTHER, "Other" },
		{ NAPI_VERSION_EMC, "EMC" },
		{ NAPI_CREDENTIALS_MISSING, "Missing" },
		{ NAPI_CREDENTIALS_REQUIRED, "Required" },
		{ NAPI_CREDENTIALS_PRESENT, "Present" },
		{ NAPI_CREDENTIALS_UNKNOWN, "Unknown" },
		{ NAPI_SVC_VERSION_LABEL, "SVC Version:" },
		{ NAPI_SVC_SELECT_KEY_LABEL, "Select Key:" },
		{ NAPI_SVC_ADMIN_USER_LABEL, "Admin User Name:" },
		{ NAPI_SVC_ADMIN_PASSWORD_LABEL, "Admin Password:" },
		{ NAPI_SVC_KEY_USER_LABEL, "User Name:" },
		{ NAPI_SVC_SELECT_KEY_USER_BUTTON_LABEL, "Select User..." },
		{ NAPI_SVC_PUBLIC_SSH_KEY_LABEL, "Public SSH Key:" },
		{ NAPI_SVC_PRIVATE_SSH_KEY_LABEL, "Private SSH Key:" },
		{ NAPI_SVC_PRIVATE_SSH_KEY_PASSPHRASE_LABEL, "Passphrase (Optional):" },
		{ NAPI_OPTIONAL_FIELD_LABEL, "(Optional)" },
		{ NAPI_INVALID_STORAGE_SUBSYSTEM_LABEL, "Invalid storage subsystem label." },
		{ NAPI_INVALID_IP_ADDRESS, "Invalid IP address." },
		{ NAPI_INVALID_USERNAME, "Invalid user name." },
		{ NAPI_INVALID_PASSWORD, "Invalid password." },
		{ NAPI_SVC_INVALID_ADMIN_USERNAME, "Invalid admin user name." },
		{ NAPI_SVC_INVALID_ADMIN_PASSWORD, "Invalid admin password." },
		{ NAPI_SVC_INVALID_KEY_USER, "Invalid user name." },
		{ NAPI_SVC_INVALID_PUBLIC_SSH_KEY, "Invalid public SSH key." },
		{ NAPI_SVC_INVALID_PRIVATE_SSH_KEY, "Invalid private SSH key." },
		{ NAPI_SVC_SELECT_KEY_NEW_KEYS, "Upload new key" },
		{ NAPI_SVC_SELECT_KEY_EXISTING_KEYS, "Use existing uploaded key" },
		{ NAPI_SVC_SELECT_KEY_DEFAULT_KEYS, "Upload default key" },
		{ NAPI_DS8K_HMC_ADDRESS_LABEL, "HMC Address:" },
		{ NAPI_DS8K_HMC2_ADDRESS_LABEL, "HMC2 Address (Optional):" },
		{ NAPI_DS8K_INVALID_HMC_ADDRESS, "Invalid HMC address." },
		{ NAPI_SVC5_SELECT_USER_DIALOG_TITLE, "Select User" },
		{ NAPI_SVC5_SELECT_USER_CHOOSE_USER_LABEL, "Choose a user from the following list:" },
		{ NAPI_SVC5_LOADING_CIM_USERS_LABEL, "Loading CIM users..." },
		{ NAPI_MIGRATION_TREE_NODE_TITLE, "Update Storage Subsystem Credentials" },
		{ NAPI_MIGRATION_UPDATE_ALL, "Update All" },
		{ NAPI_MIGRATION_UPDATE, "Update" },
		{ NAPI_MIGRATION_UPDATE_CREDENTIAL_DIALOG_TITLE, "Update Subsystem Credentials" },
		{ NAPI_MIGRATION_UPDATE_AUTO_DESC, "The table lists the subsystems whose credentials can be updated automatically. Click Update to update the selected subsystems." },
		{ NAPI_MIGRATION_UPDATE_MANUAL_DESC, "The table lists the subsystems whose credentials must be updated manually. Click Update to migrate the selected subsystem." },
		{ NAPI_MIGRATION_TOOL_TITLE, "User Credentials Migration Tool" },
		{ NAPI_MIGRATION_FINISH_BUTTON_TXT, "Finish" },
		{ NAPI_MIGRATION_NOTHING_TO_MIGRATE, "Nothing to migrate." },
		{ NAPI_MIGRATION_ERR_CHCKING_MIGRATION_RECORDS, "Error checking the migration records. {0}" },
		{ NAPI_MIGRATION_ERR_UPGRADING_DB_SCHEMA, "Error upgrading the database schema. {0}" },
		{ NAPI_MIGRATION_ERR_GETTING_INSTALLED_VERSION, "An error occurred while getting the installed version." },
		{ NAPI_MIGRATION_ERR_VERSION_MISMATCH, "The installed version ({0}) must be lower than the current version ({1}). Use the GUI to migrate." },
		{ NAPI_MIGRATION_WINDOW_CLOSE_MSG, "Do you want to close the window?" },
		{ COLON, ": " },
	};

	/**
	 * Returns the table itself, not a copy; ListResourceBundle reads it to build its lookup.
	 */
	public Object[][] getContents() {
		return contents_;
	}
}
