/*
 * Supplies the German texts for the GUI's dialog titles, buttons, form labels, connection-status
 * messages, validation errors and credential-migration screens as a list resource bundle. Each
 * public constant is a lookup key whose value is normally the key string itself, and contents_
 * pairs each key with its German text. ResourceBundle.getBundle picks this class for German
 * locales by its _de suffix on the bundle's base name. ListResourceBundle then reads the pairs
 * through getContents on the first lookup and answers later getString or getObject calls from
 * them. The constants let other code name a key without repeating the string literal.
 */
package com.syrerio.itsrm.xmsg;

import java.util.ListResourceBundle;

/**
 * Resource bundle for the GUI module
 * 
 * NOTE: Export with ASCII
 *
 */

public class GuiResources_de  extends ListResourceBundle {	

  private static final String COPYRIGHT = "";
    
		/**
		 * The right-hand string, not the Java identifier, is what contents_ and any other locale's
		 * bundle are keyed by. Changing the string changes the key that every bundle of this
		 * family must use. Renaming only the identifier leaves lookups unchanged.
		 */
		public static final String CONFIRMMSG_TITLE = "CONFIRMMSG_TITLE";
		public static final String ERRORMSG_TITLE = "ERRORMSG_TITLE";
		public static final String WARNMSG_TITLE = "WARNMSG_TITLE";
		public static final String INFOMSG_TITLE = "INFOMSG_TITLE";

		
		/**
		 * Cancel, OK and Save each take three keys: the button label, its mnemonic and a longer
		 * description text. The description texts in contents_ speak of saving the changes, or of
		 * cancelling without saving them.
		 */
		public static final String LABEL_CANCEL = "LABEL_CANCEL";
		/**
		 * Each filled mnemonic value in contents_ is a single letter that occurs in its label: K
		 * in OK, and B in Abbrechen rather than its first letter A. When a label's text changes,
		 * its mnemonic entry should be checked against the new text.
		 */
		public static final String MNEMONIC_CANCEL = "MNEMONIC_CANCEL";
		public static final String DESCRIPTION_CANCEL = "DESCRIPTION_CANCEL";

		public static final String LABEL_OK = "LABEL_OK";
		public static final String MNEMONIC_OK = "MNEMONIC_OK";
		public static final String DESCRIPTION_OK = "DESCRIPTION_OK";

		public static final String LABEL_SAVE = "LABEL_SAVE";
		public static final String MNEMONIC_SAVE = "MNEMONIC_SAVE";
		public static final String DESCRIPTION_SAVE = "DESCRIPTION_SAVE";

		public static final String STORAGE_SUBSYSTEMS_LABEL = "STORAGE_SUBSYSTEMS_LABEL";
		public static final String STORAGE_SUBSYSTEMS_LIST_PANEL_TITLE =  "STORAGE_SUBSYSTEMS_LIST_PANEL_TITLE";

     /**
      * The add, remove and test actions each get three keys: the action text, its tip and a dialog
      * title. Editing has only a title key.
      */
     public static final String STORAGE_SUBSYSTEM_ADD =  "STORAGE_SUBSYSTEM_ADD";
     public static final String STORAGE_SUBSYSTEM_ADD_TIP =  "STORAGE_SUBSYSTEM_ADD_TIP";
     public static final String STORAGE_SUBSYSTEM_ADD_TITLE = "STORAGE_SUBSYSTEM_ADD_TITLE";

     public static final String STORAGE_SUBSYSTEM_REM =  "STORAGE_SUBSYSTEM_REM";
     public static final String STORAGE_SUBSYSTEM_REM_TIP =  "STORAGE_SUBSYSTEM_REM_TIP";
     public static final String STORAGE_SUBSYSTEM_REM_TITLE =  "STORAGE_SUBSYSTEM_REM_TITLE";

     public static final String STORAGE_SUBSYSTEM_TST = "STORAGE_SUBSYSTEM_TST";
     public static final String STORAGE_SUBSYSTEM_TST_TIP = "STORAGE_SUBSYSTEM_TST_TIP";
     public static final String STORAGE_SUBSYSTEM_TST_TITLE = "STORAGE_SUBSYSTEM_TST_TITLE";

     public static final String STORAGE_SUBSYSTEM_EDT_TITLE =  "STORAGE_SUBSYSTEM_EDT_TITLE";

     /**
      * One message key per outcome of a management connection attempt. FAILED and UNKNOWN both
      * carry text asking the user to make sure the cluster or subsystem is running. The others
      * name a single cause, such as a bad address, a missing passphrase or no secure shell on the
      * host.
      */
     public static final String NAPI_MGT_CONNECTION_STATUS_FAILED =
     		"NAPI_MGT_CONNECTION_STATUS_FAILED";
     public static final String NAPI_MGT_CONNECTION_STATUS_SUCCESSFUL =
     		"NAPI_MGT_CONNECTION_STATUS_SUCCESSFUL";
     public static final String NAPI_MGT_CONNECTION_STATUS_NOSSHSERVER =
     		"NAPI_MGT_CONNECTION_STATUS_NOSSHSERVER";
     public static final String NAPI_MGT_CONNECTION_STATUS_UNSUPPORTEDSSHVER =
     		"NAPI_MGT_CONNECTION_STATUS_UNSUPPORTEDSSHVER";
     public static final String NAPI_MGT_CONNECTION_STATUS_AUTHFAILED =
     		"NAPI_MGT_CONNECTION_STATUS_AUTHFAILED";
     public static final String NAPI_MGT_CONNECTION_STATUS_INVALIDIP =
     		"NAPI_MGT_CONNECTION_STATUS_INVALIDIP";
     public static final String NAPI_MGT_CONNECTION_STATUS_WRONGPASSPHRASE =
     		"NAPI_MGT_CONNECTION_STATUS_WRONGPASSPHRASE";
     public static final String NAPI_MGT_CONNECTION_STATUS_MISSINGPASSPHRASE =
     		"NAPI_MGT_CONNECTION_STATUS_MISSINGPASSPHRASE";
     public static final String NAPI_MGT_CONNECTION_STATUS_UNKNOWN =
     		"NAPI_MGT_CONNECTION_STATUS_UNKNOWN";
     public static final String NAPI_MGT_CONNECTION_STATUS_ESSNINOTAVAILABLE =
     		"NAPI_MGT_CONNECTION_STATUS_ESSNINOTAVAILABLE";
     public static final String NAPI_MGT_CONNECTION_STATUS_ESSNI_INVALID_PEERS  = 
    "NAPI_MGT_CONNECTION_STATUS_ESSNI_INVALID_PEERS";  
    	 public static final String NAPI_MGT_CONNECTION_STATUS_PENDING_DELETION  = 
    "NAPI_MGT_CONNECTION_STATUS_PENDING_DELETION";
    	 
    	 /**
    	  * These four keys split key-file problems two ways, public versus private and location
    	  * versus format. A caller reporting a key error needs the one key that matches both.
    	  */
    	 public static final String NAPI_MGT_CONNECTION_STATUS_INVALID_PUBLIC_KEY_LOCATION =
     		"NAPI_MGT_CONNECTION_STATUS_INVALID_PUBLIC_KEY_LOCATION";
     	 public static final String NAPI_MGT_CONNECTION_STATUS_INVALID_PRIVATE_KEY_LOCATION =
     		"NAPI_MGT_CONNECTION_STATUS_INVALID_PRIVATE_KEY_LOCATION";
     	 public static final String NAPI_MGT_CONNECTION_STATUS_INVALID_PUBLIC_KEY_FORMAT =
     		"NAPI_MGT_CONNECTION_STATUS_INVALID_PUBLIC_KEY_FORMAT";
     	 public static final String NAPI_MGT_CONNECTION_STATUS_INVALID_PRIVATE_KEY_FORMAT =
     		"NAPI_MGT_CONNECTION_STATUS_INVALID_PRIVATE_KEY_FORMAT";
     	 
     	 /**
     	  * The two CIM outcomes cover a user that already exists, whose text asks for a new user,
     	  * and an unknown error while uploading keys, whose text points to the device server logs.
     	  */
     	 public static final String NAPI_MGT_CONNECTION_STATUS_CIM_USER_ALREADY_EXISTS =
     		"NAPI_MGT_CONNECTION_STATUS_CIM_USER_ALREADY_EXISTS";
     	 public static final String NAPI_MGT_CONNECTION_STATUS_UNKNOWN_CIM_ERROR =
     		"NAPI_MGT_CONNECTION_STATUS_UNKNOWN_CIM_ERROR";
    	 public static final String NAPI_MGT_CONNECTION_STATUS_UNSUPPORTED_SSH_KEY_FORMAT =
    		 "NAPI_MGT_CONNECTION_STATUS_UNSUPPORTED_SSH_KEY_FORMAT";
     
     /**
      * In the address-field labels, the first host entry's text has no optional marker, while
      * entries 2 and 3 end in (Optional). The autodiscover text offers to find those optional
      * addresses automatically.
      */
     public static final String NAPI_IP_ADDRESS_LABEL =
     		"NAPI_IP_ADDRESS_LABEL";
     public static final String NAPI_IP_HOSTNAME_1_LABEL = 
     		"NAPI_IP_HOSTNAME_1_LABEL";
     public static final String NAPI_IP_HOSTNAME_2_LABEL = 
     		"NAPI_IP_HOSTNAME_2_LABEL";
     public static final String NAPI_IP_HOSTNAME_3_LABEL =
     		"NAPI_IP_HOSTNAME_3_LABEL";
     public static final String NAPI_IP_HOSTNAME_AUTODISCOVER_LABEL =
     		"NAPI_IP_HOSTNAME_AUTODISCOVER_LABEL";
     public static final String NAPI_DISPLAY_NAME_LABEL =
			"NAPI_DISPLAY_NAME_LABEL";
     public static final String NAPI_BROWSE_BUTTON_LABEL =
     		"NAPI_BROWSE_BUTTON_LABEL";
     public static final String NAPI_USERNAME_LABEL =
     		"NAPI_USERNAME_LABEL";
     public static final String NAPI_PASSWORD_LABEL = 
     		"NAPI_PASSWORD_LABEL";
     public static final String NAPI_OPTIONAL_FIELD_LABEL =
     		"NAPI_OPTIONAL_FIELD_LABEL";
     
     /**
      * These are display names for the subsystem types. Most values are product names and are left
      * untranslated; OTHER has a German word as its value.
      */
     public static final String NAPI_VERSION_SVC =
     		"NAPI_VERSION_SVC";
     public static final String NAPI_VERSION_SVC4 = 
     		"NAPI_VERSION_SVC4";
     /**
      * The identifier ends in plus, but the key string is NAPI_VERSION_SVC5. Lookups through this
      * constant use the shorter string, so a literal lookup of NAPI_VERSION_SVC5plus finds no row
      * in contents_. The text shown is SVC 5+.
      */
     public static final String NAPI_VERSION_SVC5plus =
     		"NAPI_VERSION_SVC5";
     public static final String NAPI_VERSION_XIV =
     		"NAPI_VERSION_XIV";
     public static final String NAPI_VERSION_DS8K =
     		"NAPI_VERSION_DS8K";
     public static final String NAPI_VERSION_DS6K =
     		"NAPI_VERSION_DS6K";
     public static final String NAPI_VERSION_DS4K = 
     		"NAPI_VERSION_DS4K";
     public static final String NAPI_VERSION_ESS =
     		"NAPI_VERSION_ESS";
     public static final String NAPI_VERSION_HITACHI = 
     		"NAPI_VERSION_HITACHI";
     public static final String NAPI_VERSION_OTHER =
     		"NAPI_VERSION_OTHER";
     public static final String NAPI_VERSION_EMC =
     		"NAPI_VERSION_EMC";
     
     /**
      * Four credential states, each shown as a single status word: missing, required, present or
      * unknown.
      */
     public static final String NAPI_CREDENTIALS_MISSING =
     		"NAPI_CREDENTIALS_MISSING";
     public static final String NAPI_CREDENTIALS_REQUIRED =
     		"NAPI_CREDENTIALS_REQUIRED";
     public static final String NAPI_CREDENTIALS_PRESENT =
     		"NAPI_CREDENTIALS_PRESENT";
     public static final String NAPI_CREDENTIALS_UNKNOWN =
     		"NAPI_CREDENTIALS_UNKNOWN";
     
     /**
      * Labels for the SVC connection form: version, key choice, admin login, key user with its
      * select button, both key files and the optional passphrase.
      */
     public static final String NAPI_SVC_VERSION_LABEL =
     		"NAPI_SVC_VERSION_LABEL";
     public static final String NAPI_SVC_SELECT_KEY_LABEL =
     		"NAPI_SVC_SELECT_KEY_LABEL";
     public static final String NAPI_SVC_ADMIN_USER_LABEL =
     		"NAPI_SVC_ADMIN_USER_LABEL";
     public static final String NAPI_SVC_ADMIN_PASSWORD_LABEL =
     		"NAPI_SVC_ADMIN_PASSWORD_LABEL";
     public static final String NAPI_SVC_KEY_USER_LABEL =
     		"NAPI_SVC_KEY_USER_LABEL";
     public static final String NAPI_SVC_SELECT_KEY_USER_BUTTON_LABEL =
     		"NAPI_SVC_SELECT_KEY_USER_BUTTON_LABEL";
     public static final String NAPI_SVC_PUBLIC_SSH_KEY_LABEL =
     		"NAPI_SVC_PUBLIC_SSH_KEY_LABEL";
     public static final String NAPI_SVC_PRIVATE_SSH_KEY_LABEL =
     		"NAPI_SVC_PRIVATE_SSH_KEY_LABEL";
     public static final String NAPI_SVC_PRIVATE_SSH_KEY_PASSPHRASE_LABEL =
    	 "NAPI_SVC_PRIVATE_SSH_KEY_PASSPHRASE_LABEL";
      
     /**
      * Validation messages, one per form field. Each value is a short sentence of the form
      * "invalid X."
      */
     public static final String NAPI_INVALID_STORAGE_SUBSYSTEM_LABEL =
     		"NAPI_INVALID_STORAGE_SUBSYSTEM_LABEL";
     public static final String NAPI_INVALID_IP_ADDRESS =
     		"NAPI_INVALID_IP_ADDRESS";
    public static final String NAPI_INVALID_USERNAME =
    		 "NAPI_INVALID_USERNAME";
     public static final String NAPI_INVALID_PASSWORD =
     		"NAPI_INVALID_PASSWORD";
     
     public static final String NAPI_SVC_INVALID_ADMIN_USERNAME =
    	 "NAPI_SVC_INVALID_ADMIN_USERNAME";
     public static final String NAPI_SVC_INVALID_ADMIN_PASSWORD =
    	 "NAPI_SVC_INVALID_ADMIN_PASSWORD";
     
     /**
      * NAPI_SVC_INVALID_KEY_USER has the same German sentence as NAPI_INVALID_USERNAME. Because
      * they are separate keys, either text can change without affecting the other.
      */
     public static final String NAPI_SVC_INVALID_KEY_USER =
     		"NAPI_SVC_INVALID_KEY_USER";
     public static final String NAPI_SVC_INVALID_PUBLIC_SSH_KEY =
     		"NAPI_SVC_INVALID_PUBLIC_SSH_KEY";
     public static final String NAPI_SVC_INVALID_PRIVATE_SSH_KEY =
     		"NAPI_SVC_INVALID_PRIVATE_SSH_KEY";
     
     /**
      * Texts for the three choices under the select-key label: upload a new key, use a key already
      * uploaded, or upload the default key.
      */
     public static final String NAPI_SVC_SELECT_KEY_NEW_KEYS =
     		"NAPI_SVC_SELECT_KEY_NEW_KEYS";
     public static final String NAPI_SVC_SELECT_KEY_EXISTING_KEYS =
     		"NAPI_SVC_SELECT_KEY_EXISTING_KEYS";
     public static final String NAPI_SVC_SELECT_KEY_DEFAULT_KEYS = 
         "NAPI_SVC_SELECT_KEY_DEFAULT_KEYS";
     
     /**
      * Address labels for the DS8K form. The second label is marked optional in its own text, and
      * INVALID_HMC_ADDRESS is the matching validation message.
      */
     public static final String NAPI_DS8K_HMC_ADDRESS_LABEL =
     	 "NAPI_DS8K_HMC_ADDRESS_LABEL";
     public static final String NAPI_DS8K_HMC2_ADDRESS_LABEL =
     	 "NAPI_DS8K_HMC2_ADDRESS_LABEL";
     public static final String NAPI_DS8K_INVALID_HMC_ADDRESS =
     	 "NAPI_DS8K_INVALID_HMC_ADDRESS";

     /**
      * Title, prompt and progress text for a dialog in which CIM users are loaded and one is
      * chosen from a list.
      */
     public static final String NAPI_SVC5_SELECT_USER_DIALOG_TITLE =
     	"NAPI_SVC5_SELECT_USER_DIALOG_TITLE";
     public static final String NAPI_SVC5_SELECT_USER_CHOOSE_USER_LABEL =
     	"NAPI_SVC5_SELECT_USER_CHOOSE_USER_LABEL";
     public static final String NAPI_SVC5_LOADING_CIM_USERS_LABEL =
     	"NAPI_SVC5_LOADING_CIM_USERS_LABEL";
     
     /**
      * Texts for the credential-migration tool: tree node, buttons, dialog title, and two
      * descriptions. One description covers subsystems whose credentials can be updated
      * automatically, the other those that must be updated manually.
      */
     public static final String NAPI_MIGRATION_TREE_NODE_TITLE = 
    	 "NAPI_MIGRATION_TREE_NODE_TITLE";
     public static final String NAPI_MIGRATION_UPDATE_ALL = 
    	 "NAPI_MIGRATION_UPDATE_ALL";
     public static final String NAPI_MIGRATION_UPDATE = 
    	 "NAPI_MIGRATION_UPDATE";
     public static final String NAPI_MIGRATION_UPDATE_CREDENTIAL_DIALOG_TITLE = 
    	 "NAPI_MIGRATION_UPDATE_CREDENTIAL_DIALOG_TITLE";
     /**
      * Both description texts put single quotes around the button name, and neither has a
      * placeholder. If one gains a {n} argument and is passed through java.text.MessageFormat,
      * each single quote must be doubled, because MessageFormat treats a lone quote as an escape
      * and drops it.
      */
     public static final String NAPI_MIGRATION_UPDATE_AUTO_DESC =
    	 "NAPI_MIGRATION_UPDATE_AUTO_DESC";
     public static final String NAPI_MIGRATION_UPDATE_MANUAL_DESC =
    	 "NAPI_MIGRATION_UPDATE_MANUAL_DESC";
     public static final String NAPI_MIGRATION_TOOL_TITLE =
    	 "NAPI_MIGRATION_TOOL_TITLE";
     public static final String NAPI_MIGRATION_FINISH_BUTTON_TXT =
    	 "NAPI_MIGRATION_FINISH_BUTTON_TXT";
     
     public static final String NAPI_MIGRATION_NOTHING_TO_MIGRATE =
    	 "NAPI_MIGRATION_NOTHING_TO_MIGRATE";
     /**
      * These two values end in a {0} MessageFormat argument for appended detail.
      * MessageFormat.format(text, "x") returns the German sentence followed by x, and with no
      * argument supplied the literal {0} stays in the output.
      */
     public static final String NAPI_MIGRATION_ERR_CHCKING_MIGRATION_RECORDS =
    	 "NAPI_MIGRATION_ERR_CHCKING_MIGRATION_RECORDS";
     public static final String NAPI_MIGRATION_ERR_UPGRADING_DB_SCHEMA =
    	 "NAPI_MIGRATION_ERR_UPGRADING_DB_SCHEMA";
     /**
      * No placeholder here, so the message reads the same however it is formatted.
      */
     public static final String NAPI_MIGRATION_ERR_GETTING_INSTALLED_VERSION =
    	 "NAPI_MIGRATION_ERR_GETTING_INSTALLED_VERSION";
     /**
      * Two arguments: {0} is the installed version and {1} the current one. format(text, "A", "B")
      * yields a sentence containing (A) muss < aktuelle TPC-Version (B). The < is plain text to
      * MessageFormat and needs no escaping.
      */
     public static final String NAPI_MIGRATION_ERR_VERSION_MISMATCH =
    	 "NAPI_MIGRATION_ERR_VERSION_MISMATCH";
     /**
      * A question asking whether the window should be closed; it is the only value in the table
      * phrased as a question.
      */
     public static final String NAPI_MIGRATION_WINDOW_CLOSE_MSG =
    	 "NAPI_MIGRATION_WINDOW_CLOSE_MSG";
     
		private static final Object[][] contents_ =  {
  
        {CONFIRMMSG_TITLE, "Best\u00e4tigung"},
        {ERRORMSG_TITLE, "Fehler"},
        {WARNMSG_TITLE, "Warnung"},
        {INFOMSG_TITLE, "Information"},
        {LABEL_OK, "OK"},
        {MNEMONIC_OK, "K"},
        {DESCRIPTION_OK, "Zum Speichern der \u00c4nderungen anklicken"},
        {LABEL_CANCEL, "Abbrechen"},
        {MNEMONIC_CANCEL, "B"},
        {DESCRIPTION_CANCEL, "Zum Abbrechen ohne Speicherung der \u00c4nderungen anklicken"},
        {LABEL_SAVE, "Speichern"},
        {MNEMONIC_SAVE, ""},
        {DESCRIPTION_SAVE, "Zum Speichern der \u00c4nderungen anklicken"},
        {NAPI_MGT_CONNECTION_STATUS_FAILED, "Verbindung zum Subsystem ist fehlgeschlagen.  Stellen Sie sicher, dass der Cluster bzw. das Subsystem aktiv ist."},
        {NAPI_MGT_CONNECTION_STATUS_SUCCESSFUL, "Verbindung zum Subsystem erfolgreich."},
        {NAPI_MGT_CONNECTION_STATUS_NOSSHSERVER, "Auf diesem Host bzw. unter dieser IP-Adresse ist keine Secure Shell aktiv."},
        {NAPI_MGT_CONNECTION_STATUS_UNSUPPORTEDSSHVER, "Es wurde ein nicht unterst\u00fctztes Secure Shell-Protokoll verwendet."},
        {NAPI_MGT_CONNECTION_STATUS_AUTHFAILED, "Authentifizierung fehlgeschlagen."},
        {NAPI_MGT_CONNECTION_STATUS_INVALIDIP, "Angabe f\u00fcr IP-Adresse/Hostname ist nicht g\u00fcltig."},
        {NAPI_MGT_CONNECTION_STATUS_WRONGPASSPHRASE, "Kennphrase war falsch."},
        {NAPI_MGT_CONNECTION_STATUS_MISSINGPASSPHRASE, "Kennphrase ist erforderlich.  Geben Sie eine an."},
        {NAPI_MGT_CONNECTION_STATUS_UNKNOWN, "Verbindung zum Subsystem ist wegen eines unbekannten Fehlers fehlgeschlagen.  Stellen Sie sicher, dass der Cluster bzw. das Subsystem aktiv ist."},
        {NAPI_MGT_CONNECTION_STATUS_ESSNINOTAVAILABLE, "Verbindung zum DS-System ist fehlgeschlagen.  Der ESSNI-Server ist nicht verf\u00fcgbar."},
		{NAPI_MGT_CONNECTION_STATUS_ESSNI_INVALID_PEERS, "Ung\u00fcltige ESSNI-Peers."},
		{NAPI_MGT_CONNECTION_STATUS_PENDING_DELETION, "Subsystem ist im Status 'L\u00f6schen anstehend'."},
		{NAPI_MGT_CONNECTION_STATUS_INVALID_PUBLIC_KEY_LOCATION, "Ung\u00fcltige Position f\u00fcr \u00f6ffentlichen Schl\u00fcssel."},
        {NAPI_MGT_CONNECTION_STATUS_INVALID_PRIVATE_KEY_LOCATION, "Ung\u00fcltige Position f\u00fcr privaten Schl\u00fcssel."},
        {NAPI_MGT_CONNECTION_STATUS_INVALID_PUBLIC_KEY_FORMAT, "Ung\u00fcltiges Format f\u00fcr \u00f6ffentlichen Schl\u00fcssel."},
        {NAPI_MGT_CONNECTION_STATUS_INVALID_PRIVATE_KEY_FORMAT, "Ung\u00fcltiges Format f\u00fcr privaten Schl\u00fcssel."},
        {NAPI_MGT_CONNECTION_STATUS_CIM_USER_ALREADY_EXISTS, "CIM-Benutzer ist bereits vorhanden. W\u00e4hlen Sie einen neuen Benutzer aus."},
        {NAPI_MGT_CONNECTION_STATUS_UNKNOWN_CIM_ERROR, "Beim Hochladen der Schl\u00fcssel ist ein unbekannter CIM-Fehler aufgetreten. \u00dcberpr\u00fcfen Sie die Einheitenserverprotokolle auf Details."},
        {NAPI_MGT_CONNECTION_STATUS_UNSUPPORTED_SSH_KEY_FORMAT, "Die angegebene Datei mit privaten Schl\u00fcsseln wird nicht unterst\u00fctzt. Konvertieren Sie sie in das Open SSH-Schl\u00fcsseldateiformat (.pem)."},
        {NAPI_IP_ADDRESS_LABEL, "IP-Adresse:"},
        {NAPI_IP_HOSTNAME_1_LABEL, "IP/Hostname 1:"},
        {NAPI_IP_HOSTNAME_2_LABEL, "IP/Hostname 2 (Optional):"},
        {NAPI_IP_HOSTNAME_3_LABEL, "IP/Hostname 3 (Optional):"},
        {NAPI_IP_HOSTNAME_AUTODISCOVER_LABEL, "Optionale IP-Adressen/Hostnamen automatisch erkennen"},
        {NAPI_DISPLAY_NAME_LABEL, "Speichersubsystem:"},
        {NAPI_BROWSE_BUTTON_LABEL, "Durchsuchen..."},
        {NAPI_USERNAME_LABEL, "Benutzername:"},
        {NAPI_PASSWORD_LABEL, "Kennwort:"},
        {NAPI_VERSION_SVC, "IBM SAN Volume Controller"},
        {NAPI_VERSION_SVC4, "SVC 4"},
        {NAPI_VERSION_SVC5plus, "SVC 5+"},
        {NAPI_VERSION_XIV, "IBM XIV"},
        {NAPI_VERSION_DS8K, "IBM DS8000"},
        {NAPI_VERSION_DS6K, "IBM DS6000"},
        {NAPI_VERSION_DS4K, "IBM DS4000"},
        {NAPI_VERSION_ESS, "Ess"},
        {NAPI_VERSION_HITACHI, "Hitachi"},
        {NAPI_VERSION_OTHER, "Andere"},
        {NAPI_VERSION_EMC, "EMC"},
        {NAPI_CREDENTIALS_MISSING, "Fehlend"},
        {NAPI_CREDENTIALS_REQUIRED, "Erforderlich"},
        {NAPI_CREDENTIALS_PRESENT, "Vorhanden"},
        {NAPI_CREDENTIALS_UNKNOWN, "Unbekannt"},
        {NAPI_SVC_VERSION_LABEL, "SVC-Version:"},
        {NAPI_SVC_SELECT_KEY_LABEL, "Schl\u00fcssel ausw\u00e4hlen:"},
        {NAPI_SVC_ADMIN_USER_LABEL, "Administratorbenutzername:"},
        {NAPI_SVC_ADMIN_PASSWORD_LABEL, "Administratorkennwort:"},
        {NAPI_SVC_KEY_USER_LABEL, "Benutzername:"},
        {NAPI_SVC_SELECT_KEY_USER_BUTTON_LABEL, "Benutzer ausw\u00e4hlen..."},
        {NAPI_SVC_PUBLIC_SSH_KEY_LABEL, "\u00d6ffentlicher SSH-Schl\u00fcssel:"},
        {NAPI_SVC_PRIVATE_SSH_KEY_LABEL, "Privater SSH-Schl\u00fcssel:"},
        {NAPI_SVC_PRIVATE_SSH_KEY_PASSPHRASE_LABEL, "Kennphrase (optional):"},
        {NAPI_OPTIONAL_FIELD_LABEL, "(Optional)"},
        {NAPI_INVALID_STORAGE_SUBSYSTEM_LABEL, "Ung\u00fcltige Speichersubsystemkennung."},
        {NAPI_INVALID_IP_ADDRESS, "Ung\u00fcltige IP-Adresse."},
        {NAPI_INVALID_USERNAME, "Ung\u00fcltiger Benutzername."},
        {NAPI_INVALID_PASSWORD, "Ung\u00fcltiges Kennwort."},
        {NAPI_SVC_INVALID_ADMIN_USERNAME, "Ung\u00fcltiger Administratorbenutzername."},
        {NAPI_SVC_INVALID_ADMIN_PASSWORD, "Ung\u00fcltiges Administratorkennwort."},
        {NAPI_SVC_INVALID_KEY_USER, "Ung\u00fcltiger Benutzername."},
        {NAPI_SVC_INVALID_PUBLIC_SSH_KEY, "Ung\u00fcltiger \u00f6ffentlicher SSH-Schl\u00fcssel."},
        {NAPI_SVC_INVALID_PRIVATE_SSH_KEY, "Ung\u00fcltiger privater SSH-Schl\u00fcssel."},
        {NAPI_SVC_SELECT_KEY_NEW_KEYS, "Neuen Schl\u00fcssel hochladen"},
        {NAPI_SVC_SELECT_KEY_EXISTING_KEYS, "Vorhandenen hochgeladenen Schl\u00fcssel verwenden"},
        {NAPI_SVC_SELECT_KEY_DEFAULT_KEYS, "Standardschl\u00fcssel hochladen"},
        {NAPI_DS8K_HMC_ADDRESS_LABEL, "HMC-Adresse:"},
        {NAPI_DS8K_HMC2_ADDRESS_LABEL, "HMC2-Adresse (optional):"},
        {NAPI_DS8K_INVALID_HMC_ADDRESS, "Ung\u00fcltige HMC-Adresse."},
        {NAPI_SVC5_SELECT_USER_DIALOG_TITLE, "Benutzer ausw\u00e4hlen"},
        {NAPI_SVC5_SELECT_USER_CHOOSE_USER_LABEL, "W\u00e4hlen Sie einen Benutzer in der folgenden Liste aus:"},
        {NAPI_SVC5_LOADING_CIM_USERS_LABEL, "CIM-Benutzer werden geladen ..."},
        {NAPI_MIGRATION_TREE_NODE_TITLE, "Berechtigungsnachweise f\u00fcr Speichersubsystem aktualisieren"},
        {NAPI_MIGRATION_UPDATE_ALL, "Alle aktualisieren"},
        {NAPI_MIGRATION_UPDATE, "Aktualisieren"},
        {NAPI_MIGRATION_UPDATE_CREDENTIAL_DIALOG_TITLE, "Berechtigungsnachweise f\u00fcr Subsystem aktualisieren"},
        {NAPI_MIGRATION_UPDATE_AUTO_DESC, "In der Tabelle sind die Subsysteme mit Berechtigungsnachweisen aufgef\u00fchrt, die automatisch aktualisiert werden k\u00f6nnen. Klicken Sie auf die Schaltfl\u00e4che 'Aktualisieren', um die ausgew\u00e4hlten Subsysteme zu aktualisieren."},
        {NAPI_MIGRATION_UPDATE_MANUAL_DESC, "In der Tabelle werden die Subsysteme aufgef\u00fchrt, deren Berechtigungsnachweise manuell aktualisiert werden k\u00f6nnen. Klicken Sie auf die Schaltfl\u00e4che 'Aktualisieren', um das ausgew\u00e4hlte Subsystem zu migrieren."},
        {NAPI_MIGRATION_TOOL_TITLE, "Migrationstool f\u00fcr Benutzerberechtigungsnachweise"},
        {NAPI_MIGRATION_FINISH_BUTTON_TXT, "Fertig stellen"},
        {NAPI_MIGRATION_NOTHING_TO_MIGRATE, "Nichts f\u00fcr die Migration vorhanden."},
        {NAPI_MIGRATION_ERR_CHCKING_MIGRATION_RECORDS, "Fehler beim \u00dcberpr\u00fcfen von Migrationsdatens\u00e4tzen. {0}"},
        {NAPI_MIGRATION_ERR_UPGRADING_DB_SCHEMA, "Fehler beim Upgrade des Datenbankschemas. {0}"},
		{NAPI_MIGRATION_ERR_GETTING_INSTALLED_VERSION, "Beim Abrufen der installierten Version ist ein Fehler aufgetreten."},
        {NAPI_MIGRATION_ERR_VERSION_MISMATCH, "Installierte TPC-Version ({0}) muss < aktuelle TPC-Version ({1}) sein. Verwenden Sie die TPC-GUI zur Migration."},
        {NAPI_MIGRATION_WINDOW_CLOSE_MSG, "Soll das Fenster geschlossen werden?"} 
  };
  
  
  /**
	 * Returns the contents of the resource bundle. The array contains
	 * a sequence of subarrays, each of which consists of the key and value.
	 * 
	 * @return the resource bundle contents array
	 */
	public Object[][] getContents() {
		// ListResourceBundle calls this on the first key lookup to build its lookup map, so the
		// table has to be complete by then. The static array itself is returned, not a copy, and
		// it is shared by every instance of this bundle.
		return contents_;
	}
	  
  


}
