/*
 * Supplies the simplified-Chinese (zh_CN) text for GUI dialog titles, buttons, storage-subsystem
 * wizard fields, connection-status messages and a credential migration tool, as a
 * java.util.ListResourceBundle. Each public constant is a lookup key whose value sits in the first
 * column of a contents_ row, and the second column holds the localized text written as Unicode
 * escapes. ResourceBundle.getBundle picks this class by its _zh_CN suffix, calls getContents to
 * build its key map on first use, and getString or getObject then resolves keys against that map.
 * A key with no row here is looked up in the bundle's parent chain, if one exists, and getString
 * throws MissingResourceException when no bundle in that chain has it.
 */
package com.syrerio.itsrm.xmsg;

import java.util.ListResourceBundle;

/**
 * ResourceBundle.getBundle finds this class only by its name, the base name
 * com.syrerio.itsrm.xmsg.GuiResources plus the _zh_CN locale suffix, so renaming the class or
 * moving its package stops it being chosen for that locale.
 */
public class GuiResources_zh_CN extends ListResourceBundle {
	private static final String COPYRIGHT = "";
	
	//string constants for title bars
	public static final String CONFIRMMSG_TITLE = "CONFIRMMSG_TITLE";	
	/**
	 * Every key here is a static final String set from a literal, so it is a compile-time constant
	 * that javac copies into each class reading it; changing a key's text means recompiling those
	 * readers and changing the matching contents_ row, or lookups by the old text will no longer
	 * match.
	 */
	public static final String ERRORMSG_TITLE  = "ERRORMSG_TITLE";
	public static final String WARNMSG_TITLE = "WARNMSG_TITLE";
	public static final String INFOMSG_TITLE = "INFOMSG_TITLE";

	//for buttons
	public static final String LABEL_CANCEL			= "LABEL_CANCEL";
    /**
     * A mnemonic row holds the single letter that also appears in parentheses at the end of its
     * label, L for LABEL_CANCEL, so when a label's text changes its mnemonic row has to change
     * with it to keep that letter present in the label.
     */
    public static final String MNEMONIC_CANCEL		= "MNEMONIC_CANCEL";
	public static final String DESCRIPTION_CANCEL	= "DESCRIPTION_CANCEL";
	public static final String LABEL_OK            = "LABEL_OK";
	/**
	 * Same pairing as Cancel: the LABEL_OK row ends in (K) and this key maps to K.
	 */
	public static final String MNEMONIC_OK         = "MNEMONIC_OK";
	/**
	 * DESCRIPTION_OK and DESCRIPTION_SAVE map to identical escaped text, but they are separate
	 * rows in contents_, so editing one leaves the other unchanged.
	 */
	public static final String DESCRIPTION_OK      = "DESCRIPTION_OK";        
  	public static final String LABEL_SAVE          = "LABEL_SAVE";
  	public static final String MNEMONIC_SAVE       = "MNEMONIC_SAVE";
  	public static final String DESCRIPTION_SAVE    = "DESCRIPTION_SAVE";        
            
	//for subsystem manager wizard
  	public static final String STORAGE_SUBSYSTEMS_LABEL            = "STORAGE_SUBSYSTEMS_LABEL";
  	public static final String STORAGE_SUBSYSTEMS_LIST_PANEL_TITLE = "STORAGE_SUBSYSTEMS_LIST_PANEL_TITLE";
  	public static final String STORAGE_SUBSYSTEM_ADD               = "STORAGE_SUBSYSTEM_ADD";
  	public static final String STORAGE_SUBSYSTEM_ADD_TIP           = "STORAGE_SUBSYSTEM_ADD_TIP";
  	public static final String STORAGE_SUBSYSTEM_ADD_TITLE         = "STORAGE_SUBSYSTEM_ADD_TITLE";
  	public static final String STORAGE_SUBSYSTEM_REM               = "STORAGE_SUBSYSTEM_REM";
  	public static final String STORAGE_SUBSYSTEM_REM_TIP           = "STORAGE_SUBSYSTEM_REM_TIP";
  	public static final String STORAGE_SUBSYSTEM_REM_TITLE         = "STORAGE_SUBSYSTEM_REM_TITLE";
  	public static final String STORAGE_SUBSYSTEM_TST               = "STORAGE_SUBSYSTEM_TST";
  	public static final String STORAGE_SUBSYSTEM_TST_TIP           = "STORAGE_SUBSYSTEM_TST_TIP";
  	public static final String STORAGE_SUBSYSTEM_TST_TITLE         = "STORAGE_SUBSYSTEM_TST_TITLE";
  	public static final String STORAGE_SUBSYSTEM_EDT_TITLE         = "STORAGE_SUBSYSTEM_EDT_TITLE";
  	
  	//for connection status codes
  	public static final String NAPI_MGT_CONNECTION_STATUS_FAILED               = "NAPI_MGT_CONNECTION_STATUS_FAILED";
   	/**
   	 * Each connection-status key has a distinct value, so each status looks up its own row; if two
   	 * keys had the same text, a repeated key in contents_ would leave only one of the two texts
   	 * reachable through the bundle.
   	 */
   	public static final String NAPI_MGT_CONNECTION_STATUS_SUCCESSFUL           = "NAPI_MGT_CONNECTION_STATUS_SUCCESSFUL";
   	public static final String NAPI_MGT_CONNECTION_STATUS_NOSSHSERVER          = "NAPI_MGT_CONNECTION_STATUS_NOSSHSERVER";
   	public static final String NAPI_MGT_CONNECTION_STATUS_UNSUPPORTEDSSHVER    = "NAPI_MGT_CONNECTION_STATUS_UNSUPPORTEDSSHVER";
   	public static final String NAPI_MGT_CONNECTION_STATUS_AUTHFAILED           = "NAPI_MGT_CONNECTION_STATUS_AUTHFAILED";
   	public static final String NAPI_MGT_CONNECTION_STATUS_INVALIDIP            = "NAPI_MGT_CONNECTION_STATUS_INVALIDIP";
   	public static final String NAPI_MGT_CONNECTION_STATUS_WRONGPASSPHRASE      = "NAPI_MGT_CONNECTION_STATUS_WRONGPASSPHRASE";
   	public static final String NAPI_MGT_CONNECTION_STATUS_MISSINGPASSPHRASE    = "NAPI_MGT_CONNECTION_STATUS_MISSINGPASSPHRASE";
   	public static final String NAPI_MGT_CONNECTION_STATUS_UNKNOWN              = "NAPI_MGT_CONNECTION_STATUS_UNKNOWN";
   	public static final String NAPI_MGT_CONNECTION_STATUS_ESSNINOTAVAILABLE    = "NAPI_MGT_CONNECTION_STATUS_ESSNINOTAVAILABLE";
   	public static final String NAPI_MGT_CONNECTION_STATUS_ESSNI_INVALID_PEERS  = "NAPI_MGT_CONNECTION_STATUS_ESSNI_INVALID_PEERS";
   	public static final String NAPI_MGT_CONNECTION_STATUS_PENDING_DELETION     = "NAPI_MGT_CONNECTION_STATUS_PENDING_DELETION";
   	public static final String NAPI_MGT_CONNECTION_STATUS_INVALID_PUBLIC_KEY_LOCATION  = "NAPI_MGT_CONNECTION_STATUS_INVALID_PUBLIC_KEY_LOCATION";
   	public static final String NAPI_MGT_CONNECTION_STATUS_INVALID_PRIVATE_KEY_LOCATION = "NAPI_MGT_CONNECTION_STATUS_INVALID_PRIVATE_KEY_LOCATION";
   	public static final String NAPI_MGT_CONNECTION_STATUS_INVALID_PUBLIC_KEY_FORMAT    = "NAPI_MGT_CONNECTION_STATUS_INVALID_PUBLIC_KEY_FORMAT";
   	public static final String NAPI_MGT_CONNECTION_STATUS_INVALID_PRIVATE_KEY_FORMAT   = "NAPI_MGT_CONNECTION_STATUS_INVALID_PRIVATE_KEY_FORMAT";
   	public static final String NAPI_MGT_CONNECTION_STATUS_CIM_USER_ALREADY_EXISTS      = "NAPI_MGT_CONNECTION_STATUS_CIM_USER_ALREADY_EXISTS";
   	public static final String NAPI_MGT_CONNECTION_STATUS_UNKNOWN_CIM_ERROR            = "NAPI_MGT_CONNECTION_STATUS_UNKNOWN_CIM_ERROR";
   	/**
   	 * The rows for these connection-status keys mix escaped characters with Latin-script terms
   	 * kept as they are, such as SSH and CIM, so those terms read the same in every locale that
   	 * copies them.
   	 */
   	public static final String NAPI_MGT_CONNECTION_STATUS_UNSUPPORTED_SSH_KEY_FORMAT   = "NAPI_MGT_CONNECTION_STATUS_UNSUPPORTED_SSH_KEY_FORMAT";
   	
   	//for add storage subsytem wizard 
   	public static final String NAPI_IP_ADDRESS_LABEL                  = "NAPI_IP_ADDRESS_LABEL";
   	/**
   	 * The three hostname labels are separate keys, one per input field; the rows for hostnames 2
   	 * and 3 carry extra trailing text that the row for hostname 1 does not.
   	 */
   	public static final String NAPI_IP_HOSTNAME_1_LABEL               = "NAPI_IP_HOSTNAME_1_LABEL";
   	public static final String NAPI_IP_HOSTNAME_2_LABEL               = "NAPI_IP_HOSTNAME_2_LABEL";
   	public static final String NAPI_IP_HOSTNAME_3_LABEL               = "NAPI_IP_HOSTNAME_3_LABEL";
   	public static final String NAPI_IP_HOSTNAME_AUTODISCOVER_LABEL    = "NAPI_IP_HOSTNAME_AUTODISCOVER_LABEL";
   	public static final String NAPI_DISPLAY_NAME_LABEL                = "NAPI_DISPLAY_NAME_LABEL";
   	public static final String NAPI_BROWSE_BUTTON_LABEL               = "NAPI_BROWSE_BUTTON_LABEL";
   	/**
   	 * NAPI_USERNAME_LABEL and NAPI_SVC_KEY_USER_LABEL map to identical text, as do
   	 * NAPI_INVALID_USERNAME and NAPI_SVC_INVALID_KEY_USER; each pair is two independent rows that
   	 * must be edited separately to stay alike.
   	 */
   	public static final String NAPI_USERNAME_LABEL                    = "NAPI_USERNAME_LABEL";
   	public static final String NAPI_PASSWORD_LABEL                    = "NAPI_PASSWORD_LABEL";
   	/**
   	 * The escaped text of this key's row also appears word for word at the end of the rows for
   	 * hostnames 2 and 3, the SVC passphrase label and the HMC2 address label; it is written into
   	 * each of those strings, not joined at run time, so changing this row does not change them.
   	 */
   	public static final String NAPI_OPTIONAL_FIELD_LABEL              = "NAPI_OPTIONAL_FIELD_LABEL";

   	/**
   	 * The NAPI_VERSION_* rows mostly hold Latin-script display names left untranslated; only the
   	 * NAPI_VERSION_OTHER row is escaped text.
   	 */
   	public static final String NAPI_VERSION_SVC    = "NAPI_VERSION_SVC";
  	public static final String NAPI_VERSION_SVC4   = "NAPI_VERSION_SVC4";
  	/**
  	 * The field name ends in 5plus but its key value is NAPI_VERSION_SVC5, and the contents_ row
  	 * is keyed through this constant, so a lookup by literal string must use NAPI_VERSION_SVC5;
  	 * getString("NAPI_VERSION_SVC5plus") finds no row here.
  	 */
  	public static final String NAPI_VERSION_SVC5plus   = "NAPI_VERSION_SVC5";
  	public static final String NAPI_VERSION_XIV    = "NAPI_VERSION_XIV";
  	public static final String NAPI_VERSION_DS8K   = "NAPI_VERSION_DS8K";
  	public static final String NAPI_VERSION_DS6K   = "NAPI_VERSION_DS6K";
  	public static final String NAPI_VERSION_DS4K   = "NAPI_VERSION_DS4K";
	public static final String NAPI_VERSION_ESS    = "NAPI_VERSION_ESS";
	public static final String NAPI_VERSION_HITACHI    = "NAPI_VERSION_HITACHI";
	public static final String NAPI_VERSION_OTHER    = "NAPI_VERSION_OTHER";
	public static final String NAPI_VERSION_EMC    = "NAPI_VERSION_EMC";
  	
  	/**
  	 * Four credential-state keys, each with its own short row placed straight after the version
  	 * rows in contents_.
  	 */
  	public static final String NAPI_CREDENTIALS_MISSING    = "NAPI_CREDENTIALS_MISSING";
  	public static final String NAPI_CREDENTIALS_REQUIRED   = "NAPI_CREDENTIALS_REQUIRED";
  	public static final String NAPI_CREDENTIALS_PRESENT    = "NAPI_CREDENTIALS_PRESENT";
  	public static final String NAPI_CREDENTIALS_UNKNOWN    = "NAPI_CREDENTIALS_UNKNOWN";
  	
  	//for SVC/VC configuration
  	public static final String NAPI_SVC_VERSION_LABEL                 =  "NAPI_SVC_VERSION_LABEL";
  	public static final String NAPI_SVC_SELECT_KEY_LABEL              =  "NAPI_SVC_SELECT_KEY_LABEL";
	public static final String NAPI_SVC_ADMIN_USER_LABEL              =  "NAPI_SVC_ADMIN_USER_LABEL";
	public static final String NAPI_SVC_ADMIN_PASSWORD_LABEL          =  "NAPI_SVC_ADMIN_PASSWORD_LABEL";
	public static final String NAPI_SVC_KEY_USER_LABEL                =  "NAPI_SVC_KEY_USER_LABEL";
	public static final String NAPI_SVC_SELECT_KEY_USER_BUTTON_LABEL  =  "NAPI_SVC_SELECT_KEY_USER_BUTTON_LABEL";
	public static final String NAPI_SVC_PUBLIC_SSH_KEY_LABEL          =  "NAPI_SVC_PUBLIC_SSH_KEY_LABEL";
	public static final String NAPI_SVC_PRIVATE_SSH_KEY_LABEL         =  "NAPI_SVC_PRIVATE_SSH_KEY_LABEL";
	public static final String NAPI_SVC_PRIVATE_SSH_KEY_PASSPHRASE_LABEL  =  "NAPI_SVC_PRIVATE_SSH_KEY_PASSPHRASE_LABEL";
  	
  	public static final String NAPI_INVALID_STORAGE_SUBSYSTEM_LABEL   = "NAPI_INVALID_STORAGE_SUBSYSTEM_LABEL";
  	public static final String NAPI_INVALID_IP_ADDRESS                = "NAPI_INVALID_IP_ADDRESS";
  	public static final String NAPI_INVALID_USERNAME                  = "NAPI_INVALID_USERNAME";
  	public static final String NAPI_INVALID_PASSWORD                  = "NAPI_INVALID_PASSWORD";
  	
  	//for SVC/VC configuration validation and key selection
  	public static final String NAPI_SVC_INVALID_ADMIN_USERNAME        =  "NAPI_SVC_INVALID_ADMIN_USERNAME";
  	public static final String NAPI_SVC_INVALID_ADMIN_PASSWORD        =  "NAPI_SVC_INVALID_ADMIN_PASSWORD";
  	public static final String NAPI_SVC_INVALID_KEY_USER              =  "NAPI_SVC_INVALID_KEY_USER";
  	public static final String NAPI_SVC_INVALID_PUBLIC_SSH_KEY        =  "NAPI_SVC_INVALID_PUBLIC_SSH_KEY";
  	public static final String NAPI_SVC_INVALID_PRIVATE_SSH_KEY       =  "NAPI_SVC_INVALID_PRIVATE_SSH_KEY";
  	/**
  	 * The three key-selection choices each map to their own row, which sits after the SVC
  	 * validation messages in contents_; row order in the array has no effect on lookup, since
  	 * ListResourceBundle resolves by key.
  	 */
  	public static final String NAPI_SVC_SELECT_KEY_NEW_KEYS           =  "NAPI_SVC_SELECT_KEY_NEW_KEYS";
  	public static final String NAPI_SVC_SELECT_KEY_EXISTING_KEYS      =  "NAPI_SVC_SELECT_KEY_EXISTING_KEYS";
  	public static final String NAPI_SVC_SELECT_KEY_DEFAULT_KEYS       =  "NAPI_SVC_SELECT_KEY_DEFAULT_KEYS";
  	
  	// wizard fields for DS8K
  	public static final String NAPI_DS8K_HMC_ADDRESS_LABEL            =   "NAPI_DS8K_HMC_ADDRESS_LABEL";
  	/**
  	 * The HMC2 row ends with the same trailing text as the optional hostname rows, while the HMC
  	 * row for this key does not.
  	 */
  	public static final String NAPI_DS8K_HMC2_ADDRESS_LABEL           =   "NAPI_DS8K_HMC2_ADDRESS_LABEL";
  	public static final String NAPI_DS8K_INVALID_HMC_ADDRESS          =   "NAPI_DS8K_INVALID_HMC_ADDRESS";
  	
  	public static final String NAPI_SVC5_SELECT_USER_DIALOG_TITLE     =   "NAPI_SVC5_SELECT_USER_DIALOG_TITLE";
  	public static final String NAPI_SVC5_SELECT_USER_CHOOSE_USER_LABEL   =   "NAPI_SVC5_SELECT_USER_CHOOSE_USER_LABEL";
  	public static final String NAPI_SVC5_LOADING_CIM_USERS_LABEL      =   "NAPI_SVC5_LOADING_CIM_USERS_LABEL";
  	
  	//for credential migration tool
  	public static final String NAPI_MIGRATION_TREE_NODE_TITLE        = "NAPI_MIGRATION_TREE_NODE_TITLE"; 
  	public static final String NAPI_MIGRATION_UPDATE_ALL             = "NAPI_MIGRATION_UPDATE_ALL"; 
  	public static final String NAPI_MIGRATION_UPDATE                 = "NAPI_MIGRATION_UPDATE";
  	public static final String NAPI_MIGRATION_UPDATE_CREDENTIAL_DIALOG_TITLE   = "NAPI_MIGRATION_UPDATE_CREDENTIAL_DIALOG_TITLE";
  	public static final String NAPI_MIGRATION_UPDATE_AUTO_DESC       = "NAPI_MIGRATION_UPDATE_AUTO_DESC";  
  	public static final String NAPI_MIGRATION_UPDATE_MANUAL_DESC     = "NAPI_MIGRATION_UPDATE_MANUAL_DESC";
  	public static final String NAPI_MIGRATION_TOOL_TITLE             = "NAPI_MIGRATION_TOOL_TITLE";
  	public static final String NAPI_MIGRATION_FINISH_BUTTON_TXT      = "NAPI_MIGRATION_FINISH_BUTTON_TXT";
  	public static final String NAPI_MIGRATION_NOTHING_TO_MIGRATE     = "NAPI_MIGRATION_NOTHING_TO_MIGRATE";
  	/**
  	 * This row's text ends with {0}, a java.text.MessageFormat placeholder:
  	 * MessageFormat.format(text, detail) appends detail in its place, while
  	 * ResourceBundle.getString alone returns the braces literally; if the text is ever edited to
  	 * contain an apostrophe, MessageFormat needs it written twice.
  	 */
  	public static final String NAPI_MIGRATION_ERR_CHCKING_MIGRATION_RECORDS     = "NAPI_MIGRATION_ERR_CHCKING_MIGRATION_RECORDS";
  	/**
  	 * Same single {0} placeholder at the end as the migration-records row, filled by the first
  	 * MessageFormat argument.
  	 */
  	public static final String NAPI_MIGRATION_ERR_UPGRADING_DB_SCHEMA     = "NAPI_MIGRATION_ERR_UPGRADING_DB_SCHEMA";
  	/**
  	 * This row has no placeholder, so MessageFormat.format returns its text unchanged whatever
  	 * arguments are passed.
  	 */
  	public static final String NAPI_MIGRATION_ERR_GETTING_INSTALLED_VERSION     = "NAPI_MIGRATION_ERR_GETTING_INSTALLED_VERSION";
  	/**
  	 * This row takes two MessageFormat arguments: MessageFormat.format(text, "X", "Y") puts X
  	 * where {0} is, inside the first parentheses, and Y where {1} is, inside the second; the
  	 * literal < between them is copied unchanged, since only braces and single quotes are special
  	 * to MessageFormat.
  	 */
  	public static final String NAPI_MIGRATION_ERR_VERSION_MISMATCH     = "NAPI_MIGRATION_ERR_VERSION_MISMATCH";
  	public static final String NAPI_MIGRATION_WINDOW_CLOSE_MSG     = "NAPI_MIGRATION_WINDOW_CLOSE_MSG";
  	
  	/**
  	 * Each inner array is a {key, value} pair: index 0 must be one of the String constants above
  	 * and index 1 the localized text. ListResourceBundle reads the array when the bundle is first
  	 * queried, and a null key or null value makes that load fail with NullPointerException. To add
  	 * a message, declare a constant above and add one row here; a constant with no row resolves
  	 * only through a parent bundle.
  	 */
  	private static final Object[][] contents_ = {
    	{CONFIRMMSG_TITLE,            "\u786e\u8ba4"},
    	{ERRORMSG_TITLE,            "\u9519\u8bef"},
    	{WARNMSG_TITLE,             "\u8b66\u544a"},
    	{INFOMSG_TITLE,             "\u53c2\u8003"},
    	{LABEL_OK,                  "\u786e\u5b9a(K)"},
    	{MNEMONIC_OK,               "K"},
    	{DESCRIPTION_OK,            "\u5355\u51fb\u4ee5\u4fdd\u5b58\u66f4\u6539"},
    	{LABEL_CANCEL,              "\u53d6\u6d88(L)"},
    	{MNEMONIC_CANCEL,           "L"},           
    	{DESCRIPTION_CANCEL,        "\u5355\u51fb\u4ee5\u53d6\u6d88\u800c\u4e0d\u4fdd\u5b58\u66f4\u6539"}, 
    	{LABEL_SAVE,                "\u4fdd\u5b58"},
    	{MNEMONIC_SAVE,             ""},
    	{DESCRIPTION_SAVE,          "\u5355\u51fb\u4ee5\u4fdd\u5b58\u66f4\u6539"},
    	{NAPI_MGT_CONNECTION_STATUS_FAILED,	            "\u4e0e\u5b50\u7cfb\u7edf\u7684\u8fde\u63a5\u5931\u8d25\u3002\u8bf7\u786e\u4fdd\u96c6\u7fa4/\u5b50\u7cfb\u7edf\u5df2\u542f\u52a8\u3002"},
    	{NAPI_MGT_CONNECTION_STATUS_SUCCESSFUL, 	    "\u4e0e\u5b50\u7cfb\u7edf\u7684\u8fde\u63a5\u6210\u529f\u3002"},
    	{NAPI_MGT_CONNECTION_STATUS_NOSSHSERVER,	    "\u5b89\u5168 Shell \u672a\u5728\u6b64\u4e3b\u673a/IP \u4e0a\u8fd0\u884c\u3002"},
    	{NAPI_MGT_CONNECTION_STATUS_UNSUPPORTEDSSHVER,  "\u4f7f\u7528\u4e86\u4e0d\u53d7\u652f\u6301\u7684\u5b89\u5168 Shell\u3002"},
    	{NAPI_MGT_CONNECTION_STATUS_AUTHFAILED,         "\u8ba4\u8bc1\u5931\u8d25\u3002"},
   		{NAPI_MGT_CONNECTION_STATUS_INVALIDIP,          "\u6307\u5b9a\u7684 IP/\u4e3b\u673a\u540d\u65e0\u6548\u3002"},
    	{NAPI_MGT_CONNECTION_STATUS_WRONGPASSPHRASE,    "\u53e3\u4ee4\u4e0d\u6b63\u786e\u3002"},
    	{NAPI_MGT_CONNECTION_STATUS_MISSINGPASSPHRASE,  "\u53e3\u4ee4\u662f\u5fc5\u9700\u7684\u3002\u8bf7\u6307\u5b9a\u4e00\u4e2a\u53e3\u4ee4\u3002"},		
    	{NAPI_MGT_CONNECTION_STATUS_UNKNOWN,            "\u7531\u4e8e\u672a\u77e5\u9519\u8bef\uff0c\u4e0e\u5b50\u7cfb\u7edf\u7684\u8fde\u63a5\u5931\u8d25\u3002\u8bf7\u786e\u4fdd\u96c6\u7fa4/\u5b50\u7cfb\u7edf\u5df2\u542f\u52a8\u3002"},
    	{NAPI_MGT_CONNECTION_STATUS_ESSNINOTAVAILABLE,  "\u4e0e DS \u7cfb\u7edf\u7684\u8fde\u63a5\u5931\u8d25\u3002ESSNI \u670d\u52a1\u5668\u4e0d\u53ef\u7528\u3002"},
    	{NAPI_MGT_CONNECTION_STATUS_ESSNI_INVALID_PEERS, "ESSNI \u540c\u7ea7\u65e0\u6548\u3002"},
    	{NAPI_MGT_CONNECTION_STATUS_PENDING_DELETION,	 "\u5b50\u7cfb\u7edf\u5904\u4e8e\u5220\u9664\u6682\u6302\u72b6\u6001\u3002"},
    	{NAPI_MGT_CONNECTION_STATUS_INVALID_PUBLIC_KEY_LOCATION,  "\u516c\u7528\u5bc6\u94a5\u4f4d\u7f6e\u65e0\u6548\u3002"},
    	{NAPI_MGT_CONNECTION_STATUS_INVALID_PRIVATE_KEY_LOCATION, "\u4e13\u7528\u5bc6\u94a5\u4f4d\u7f6e\u65e0\u6548\u3002"},
    	{NAPI_MGT_CONNECTION_STATUS_INVALID_PUBLIC_KEY_FORMAT,    "\u516c\u7528\u5bc6\u94a5\u683c\u5f0f\u65e0\u6548\u3002"},
    	{NAPI_MGT_CONNECTION_STATUS_INVALID_PRIVATE_KEY_FORMAT,   "\u4e13\u7528\u5bc6\u94a5\u683c\u5f0f\u65e0\u6548\u3002"},
   		{NAPI_MGT_CONNECTION_STATUS_CIM_USER_ALREADY_EXISTS,	  "CIM \u7528\u6237\u5df2\u5b58\u5728\u3002\u8bf7\u9009\u62e9\u4e00\u4e2a\u65b0\u7528\u6237\u3002"},
   		{NAPI_MGT_CONNECTION_STATUS_UNKNOWN_CIM_ERROR,			  "\u4e0a\u8f7d\u5bc6\u94a5\u65f6\u53d1\u751f\u672a\u77e5 CIM \u9519\u8bef\u3002\u8bf7\u68c0\u67e5 Device Server \u65e5\u5fd7\u4ee5\u83b7\u53d6\u8be6\u7ec6\u4fe1\u606f\u3002"},
   		{NAPI_MGT_CONNECTION_STATUS_UNSUPPORTED_SSH_KEY_FORMAT,   "\u6307\u5b9a\u7684\u4e13\u7528\u5bc6\u94a5\u6587\u4ef6\u683c\u5f0f\u4e0d\u53d7\u652f\u6301\u3002\u8bf7\u5c06\u5b83\u8f6c\u6362\u4e3a Open SSH (.pem) \u5bc6\u94a5\u6587\u4ef6\u683c\u5f0f\u3002"},
    	
		{NAPI_IP_ADDRESS_LABEL,             "IP \u5730\u5740\uff1a"},
		{NAPI_IP_HOSTNAME_1_LABEL,		  	"IP/\u4e3b\u673a\u540d 1\uff1a"},
		{NAPI_IP_HOSTNAME_2_LABEL, 			"IP/\u4e3b\u673a\u540d 2\uff08\u53ef\u9009\uff09\uff1a"},
		{NAPI_IP_HOSTNAME_3_LABEL, 			"IP/\u4e3b\u673a\u540d 3\uff08\u53ef\u9009\uff09\uff1a"},
		{NAPI_IP_HOSTNAME_AUTODISCOVER_LABEL, 	"\u81ea\u52a8\u53d1\u73b0\u53ef\u9009 IP/\u4e3b\u673a\u540d"},
		{NAPI_DISPLAY_NAME_LABEL,           "\u5b58\u50a8\u5b50\u7cfb\u7edf\uff1a"},
		{NAPI_BROWSE_BUTTON_LABEL,          "\u6d4f\u89c8..."},
		{NAPI_USERNAME_LABEL,               "\u7528\u6237\u540d\uff1a"},
		{NAPI_PASSWORD_LABEL,               "\u5bc6\u7801\uff1a"},
		{NAPI_VERSION_SVC,                  "IBM SAN Volume Controller"},
		{NAPI_VERSION_SVC4,                 "SVC 4"},
    	{NAPI_VERSION_SVC5plus,                 "SVC 5+"},
		{NAPI_VERSION_XIV,                  "IBM XIV"},
		{NAPI_VERSION_DS8K,                 "IBM DS8000"},
    	{NAPI_VERSION_DS6K,					"IBM DS6000"},
    	{NAPI_VERSION_DS4K,					"IBM DS4000"},
    	{NAPI_VERSION_ESS,                 	"Ess"},
    	{NAPI_VERSION_HITACHI,              	"Hitachi"},
    	{NAPI_VERSION_OTHER,                	"\u5176\u4ed6"},
    	{NAPI_VERSION_EMC,              	"EMC"},
    	{NAPI_CREDENTIALS_MISSING,            "\u7f3a\u5c11"},
    	{NAPI_CREDENTIALS_REQUIRED,         "\u5fc5\u9700"},
    	{NAPI_CREDENTIALS_PRESENT,          "\u5b58\u5728"},
    	{NAPI_CREDENTIALS_UNKNOWN,             "\u672a\u77e5"},	
    	{NAPI_SVC_VERSION_LABEL,                "SVC \u7248\u672c\uff1a"},
    	{NAPI_SVC_SELECT_KEY_LABEL,             "\u9009\u62e9\u5bc6\u94a5\uff1a"},
    	{NAPI_SVC_ADMIN_USER_LABEL,             "\u7ba1\u7406\u5458\u7528\u6237\u540d\uff1a"},
    	{NAPI_SVC_ADMIN_PASSWORD_LABEL,         "\u7ba1\u7406\u5458\u5bc6\u7801\uff1a"},
    	{NAPI_SVC_KEY_USER_LABEL,               "\u7528\u6237\u540d\uff1a"},
    	{NAPI_SVC_SELECT_KEY_USER_BUTTON_LABEL, "\u9009\u62e9\u7528\u6237..."},
    	{NAPI_SVC_PUBLIC_SSH_KEY_LABEL,         "\u516c\u7528 SSH \u5bc6\u94a5\uff1a"},
    	{NAPI_SVC_PRIVATE_SSH_KEY_LABEL,        "\u4e13\u7528 SSH \u5bc6\u94a5\uff1a"},
    	{NAPI_SVC_PRIVATE_SSH_KEY_PASSPHRASE_LABEL, "\u53e3\u4ee4\uff08\u53ef\u9009\uff09\uff1a"},
        {NAPI_OPTIONAL_FIELD_LABEL,             "\uff08\u53ef\u9009\uff09"},
		{NAPI_INVALID_STORAGE_SUBSYSTEM_LABEL,              "\u5b58\u50a8\u5b50\u7cfb\u7edf\u6807\u7b7e\u65e0\u6548\u3002"},
	    {NAPI_INVALID_IP_ADDRESS,           "IP \u5730\u5740\u65e0\u6548\u3002"},
	    {NAPI_INVALID_USERNAME,             "\u7528\u6237\u540d\u65e0\u6548\u3002"},
	    {NAPI_INVALID_PASSWORD,             "\u5bc6\u7801\u65e0\u6548\u3002"},
	    {NAPI_SVC_INVALID_ADMIN_USERNAME,   "\u7ba1\u7406\u5458\u7528\u6237\u540d\u65e0\u6548\u3002"},
	    {NAPI_SVC_INVALID_ADMIN_PASSWORD,   "\u7ba1\u7406\u5458\u5bc6\u7801\u65e0\u6548\u3002"},
	    {NAPI_SVC_INVALID_KEY_USER,         "\u7528\u6237\u540d\u65e0\u6548\u3002"},
	    {NAPI_SVC_INVALID_PUBLIC_SSH_KEY,   "\u516c\u7528 SSH \u5bc6\u94a5\u65e0\u6548\u3002"},
	    {NAPI_SVC_INVALID_PRIVATE_SSH_KEY,  "\u4e13\u7528 SSH \u5bc6\u94a5\u65e0\u6548\u3002"},
		{NAPI_SVC_SELECT_KEY_NEW_KEYS,					"\u4e0a\u8f7d\u65b0\u5bc6\u94a5"},
		{NAPI_SVC_SELECT_KEY_EXISTING_KEYS,				"\u4f7f\u7528\u73b0\u6709\u5df2\u4e0a\u8f7d\u5bc6\u94a5"},
		{NAPI_SVC_SELECT_KEY_DEFAULT_KEYS,				"\u4e0a\u8f7d\u7f3a\u7701\u5bc6\u94a5"},
	    {NAPI_DS8K_HMC_ADDRESS_LABEL,       "HMC \u5730\u5740\uff1a"},
	    {NAPI_DS8K_HMC2_ADDRESS_LABEL,      "HMC2 \u5730\u5740\uff08\u53ef\u9009\uff09\uff1a"},
	    {NAPI_DS8K_INVALID_HMC_ADDRESS,     "HMC \u5730\u5740\u65e0\u6548\u3002"},
		
		{NAPI_SVC5_SELECT_USER_DIALOG_TITLE,		  "\u9009\u62e9\u7528\u6237"},
		{NAPI_SVC5_SELECT_USER_CHOOSE_USER_LABEL,     "\u4ece\u4ee5\u4e0b\u5217\u8868\u4e2d\u9009\u62e9\u7528\u6237\uff1a"},
		{NAPI_SVC5_LOADING_CIM_USERS_LABEL,           "\u6b63\u5728\u88c5\u5165 CIM \u7528\u6237..."},
		
		{NAPI_MIGRATION_TREE_NODE_TITLE, 			 "\u66f4\u65b0\u5b58\u50a8\u5b50\u7cfb\u7edf\u51ed\u8bc1"}, 
	  	{NAPI_MIGRATION_UPDATE_ALL,   				 "\u5168\u90e8\u66f4\u65b0"}, 
	  	{NAPI_MIGRATION_UPDATE,                      "\u66f4\u65b0"},
	  	{NAPI_MIGRATION_UPDATE_CREDENTIAL_DIALOG_TITLE,  "\u66f4\u65b0\u5b50\u7cfb\u7edf\u51ed\u8bc1"},
	  	{NAPI_MIGRATION_UPDATE_AUTO_DESC,   		 "\u8be5\u8868\u5217\u51fa\u4e86\u51ed\u8bc1\u53ef\u4ee5\u81ea\u52a8\u66f4\u65b0\u7684\u5b50\u7cfb\u7edf\u3002\u5355\u51fb\u66f4\u65b0\u6309\u94ae\u53ef\u66f4\u65b0\u9009\u5b9a\u7684\u5b50\u7cfb\u7edf\u3002"},  
	  	{NAPI_MIGRATION_UPDATE_MANUAL_DESC,   		 "\u8be5\u8868\u5217\u51fa\u4e86\u53ef\u4ee5\u624b\u52a8\u66f4\u65b0\u4f7f\u5176\u51ed\u8bc1\u7684\u5b50\u7cfb\u7edf\u3002\u5355\u51fb\u201c\u66f4\u65b0\u201d\u6309\u94ae\u53ef\u8fc1\u79fb\u9009\u5b9a\u7684\u5b50\u7cfb\u7edf\u3002"},
	  	{NAPI_MIGRATION_TOOL_TITLE,    				 "\u7528\u6237\u51ed\u8bc1\u8fc1\u79fb\u5de5\u5177"},
	  	{NAPI_MIGRATION_FINISH_BUTTON_TXT,     		 "\u5b8c\u6210"},
	  	{NAPI_MIGRATION_NOTHING_TO_MIGRATE,  		 "\u6ca1\u6709\u8981\u8fc1\u79fb\u7684\u5bf9\u8c61\u3002"},
	  	{NAPI_MIGRATION_ERR_CHCKING_MIGRATION_RECORDS,  	"\u68c0\u67e5\u8fc1\u79fb\u8bb0\u5f55\u65f6\u51fa\u9519\u3002{0}"},
	  	{NAPI_MIGRATION_ERR_UPGRADING_DB_SCHEMA,  			"\u5347\u7ea7\u6570\u636e\u5e93\u6a21\u5f0f\u65f6\u51fa\u9519\u3002{0}"},
	  	{NAPI_MIGRATION_ERR_GETTING_INSTALLED_VERSION,  	"\u83b7\u53d6\u5df2\u5b89\u88c5\u7684\u7248\u672c\u65f6\u51fa\u9519\u3002"},
	  	{NAPI_MIGRATION_ERR_VERSION_MISMATCH,				"\u5b89\u88c5\u7684 TPC \u7248\u672c ({0}) \u5fc5\u987b < \u5f53\u524d TPC \u7248\u672c ({1})\u3002\u8bf7\u4f7f\u7528 TPC GUI \u8fdb\u884c\u8fc1\u79fb\u3002"},
	  	{NAPI_MIGRATION_WINDOW_CLOSE_MSG,  	         	"\u8981\u5173\u95ed\u7a97\u53e3\u5417\uff1f"},
  	};  
  	
  	/**
  	 * Returns the shared static array itself, not a copy; ListResourceBundle calls this when it
  	 * first builds its lookup map, so any later change made to the returned rows alters this array
  	 * but not the strings an already-loaded bundle hands out.
  	 */
  	public Object[][] getContents() {
	    return contents_;
  	}
}
