/*
 * Supplies Polish display text for a GUI as a key-to-string table that the standard ResourceBundle
 * machinery reads. The public constants name the lookup keys. Every public constant's value equals
 * its own field name, except NAPI_VERSION_SVC5plus, whose value is "NAPI_VERSION_SVC5". The
 * two-column array contents_ pairs those keys with translated strings, and getContents hands that
 * array to ListResourceBundle, which builds its lookup map from it. Because of the _pl suffix,
 * ResourceBundle.getBundle can pick this class for a Polish locale under the matching base name,
 * and any key with no row here is looked up in the parent bundle that getBundle links.
 */
package com.syrerio.itsrm.xmsg;

import java.util.ListResourceBundle;

/**
 * Only getContents is supplied; the inherited handleGetObject, getKeys and getString all work from
 * the pairs it returns. getBundle creates the class by reflection, so it relies on the implicit
 * public no-argument constructor; adding a constructor that takes arguments, with no no-argument
 * one beside it, would stop the bundle from loading.
 */
public class GuiResources_pl extends ListResourceBundle {
	private static final String COPYRIGHT = "";
    
	/**
	 * Lookups match on these string values, not on the field names. A bundle for another locale,
	 * or a caller that passes a literal instead of the constant, must therefore use the exact same
	 * text to reach the same entry. The four *_TITLE keys each have a single-word row in
	 * contents_.
	 */
	public static final String CONFIRMMSG_TITLE                       	= "CONFIRMMSG_TITLE";
	public static final String ERRORMSG_TITLE                         	= "ERRORMSG_TITLE";
	public static final String WARNMSG_TITLE                          	= "WARNMSG_TITLE";
	public static final String INFOMSG_TITLE                          	= "INFOMSG_TITLE";
	/**
	 * Buttons use a LABEL, MNEMONIC and DESCRIPTION key triple. In contents_ the OK triple comes
	 * before CANCEL, unlike the order here, which is harmless because the base class hashes the
	 * pairs and array order never affects a lookup. DESCRIPTION_OK and DESCRIPTION_SAVE map to
	 * identical text.
	 */
	public static final String LABEL_CANCEL                           	= "LABEL_CANCEL";
    public static final String MNEMONIC_CANCEL                        	= "MNEMONIC_CANCEL"; 
    public static final String DESCRIPTION_CANCEL                     	= "DESCRIPTION_CANCEL";
    public static final String LABEL_OK                               	= "LABEL_OK";
    public static final String MNEMONIC_OK                            	= "MNEMONIC_OK";
    public static final String DESCRIPTION_OK                         	= "DESCRIPTION_OK";
    public static final String LABEL_SAVE                             	= "LABEL_SAVE";
    public static final String MNEMONIC_SAVE                          	= "MNEMONIC_SAVE";
    public static final String DESCRIPTION_SAVE                       	= "DESCRIPTION_SAVE";
    /**
     * This key, STORAGE_SUBSYSTEMS_LIST_PANEL_TITLE and every STORAGE_SUBSYSTEM_* key declared
     * through STORAGE_SUBSYSTEM_EDT_TITLE have no row in contents_. A getString call through this
     * bundle then asks the parent chain, and if no bundle in that chain holds the key it throws
     * MissingResourceException instead of returning null.
     */
    public static final String STORAGE_SUBSYSTEMS_LABEL               	= "STORAGE_SUBSYSTEMS_LABEL";
    public static final String STORAGE_SUBSYSTEMS_LIST_PANEL_TITLE    	= "STORAGE_SUBSYSTEMS_LIST_PANEL_TITLE";
    
    // Action constants
    public static final String STORAGE_SUBSYSTEM_ADD 					= "STORAGE_SUBSYSTEM_ADD";
    public static final String STORAGE_SUBSYSTEM_ADD_TIP 				= "STORAGE_SUBSYSTEM_ADD_TIP";
    public static final String STORAGE_SUBSYSTEM_ADD_TITLE 				= "STORAGE_SUBSYSTEM_ADD_TITLE";
	public static final String STORAGE_SUBSYSTEM_REM 					= "STORAGE_SUBSYSTEM_REM";
    public static final String STORAGE_SUBSYSTEM_REM_TIP 				= "STORAGE_SUBSYSTEM_REM_TIP";
    public static final String STORAGE_SUBSYSTEM_REM_TITLE 				= "STORAGE_SUBSYSTEM_REM_TITLE";
	public static final String STORAGE_SUBSYSTEM_TST 					= "STORAGE_SUBSYSTEM_TST";
    public static final String STORAGE_SUBSYSTEM_TST_TIP 				= "STORAGE_SUBSYSTEM_TST_TIP";
    public static final String STORAGE_SUBSYSTEM_TST_TITLE 				= "STORAGE_SUBSYSTEM_TST_TITLE";
	public static final String STORAGE_SUBSYSTEM_EDT_TITLE 				= "STORAGE_SUBSYSTEM_EDT_TITLE";
	
    /**
     * Each of the nineteen connection-status keys from here through UNSUPPORTED_SSH_KEY_FORMAT has
     * a row in contents_. The rows are full sentences, and the FAILED and UNKNOWN rows both end
     * with the same second sentence. A new status added here needs a matching row, or its lookup
     * falls through to the parent bundle as described above.
     */
    public static final String NAPI_MGT_CONNECTION_STATUS_FAILED         				= "NAPI_MGT_CONNECTION_STATUS_FAILED";
    public static final String NAPI_MGT_CONNECTION_STATUS_SUCCESSFUL   					= "NAPI_MGT_CONNECTION_STATUS_SUCCESSFUL";
    public static final String NAPI_MGT_CONNECTION_STATUS_NOSSHSERVER					= "NAPI_MGT_CONNECTION_STATUS_NOSSHSERVER";
    public static final String NAPI_MGT_CONNECTION_STATUS_UNSUPPORTEDSSHVER				= "NAPI_MGT_CONNECTION_STATUS_UNSUPPORTEDSSHVER";
    public static final String NAPI_MGT_CONNECTION_STATUS_AUTHFAILED					= "NAPI_MGT_CONNECTION_STATUS_AUTHFAILED";
    public static final String NAPI_MGT_CONNECTION_STATUS_INVALIDIP						= "NAPI_MGT_CONNECTION_STATUS_INVALIDIP";
    public static final String NAPI_MGT_CONNECTION_STATUS_WRONGPASSPHRASE				= "NAPI_MGT_CONNECTION_STATUS_WRONGPASSPHRASE";
    public static final String NAPI_MGT_CONNECTION_STATUS_MISSINGPASSPHRASE				= "NAPI_MGT_CONNECTION_STATUS_MISSINGPASSPHRASE";
    public static final String NAPI_MGT_CONNECTION_STATUS_UNKNOWN        				= "NAPI_MGT_CONNECTION_STATUS_UNKNOWN";
    public static final String NAPI_MGT_CONNECTION_STATUS_ESSNINOTAVAILABLE       	 	= "NAPI_MGT_CONNECTION_STATUS_ESSNINOTAVAILABLE";
    public static final String NAPI_MGT_CONNECTION_STATUS_ESSNI_INVALID_PEERS 			= "NAPI_MGT_CONNECTION_STATUS_ESSNI_INVALID_PEERS";       
    public static final String NAPI_MGT_CONNECTION_STATUS_PENDING_DELETION    			= "NAPI_MGT_CONNECTION_STATUS_PENDING_DELETION";    
    public static final String NAPI_MGT_CONNECTION_STATUS_INVALID_PUBLIC_KEY_LOCATION   = "NAPI_MGT_CONNECTION_STATUS_INVALID_PUBLIC_KEY_LOCATION";    
    public static final String NAPI_MGT_CONNECTION_STATUS_INVALID_PRIVATE_KEY_LOCATION  = "NAPI_MGT_CONNECTION_STATUS_INVALID_PRIVATE_KEY_LOCATION";    
    public static final String NAPI_MGT_CONNECTION_STATUS_INVALID_PUBLIC_KEY_FORMAT     = "NAPI_MGT_CONNECTION_STATUS_INVALID_PUBLIC_KEY_FORMAT";    
    public static final String NAPI_MGT_CONNECTION_STATUS_INVALID_PRIVATE_KEY_FORMAT    = "NAPI_MGT_CONNECTION_STATUS_INVALID_PRIVATE_KEY_FORMAT";    
    public static final String NAPI_MGT_CONNECTION_STATUS_CIM_USER_ALREADY_EXISTS       = "NAPI_MGT_CONNECTION_STATUS_CIM_USER_ALREADY_EXISTS";    
    public static final String NAPI_MGT_CONNECTION_STATUS_UNKNOWN_CIM_ERROR             = "NAPI_MGT_CONNECTION_STATUS_UNKNOWN_CIM_ERROR";  
    public static final String NAPI_MGT_CONNECTION_STATUS_UNSUPPORTED_SSH_KEY_FORMAT    = "NAPI_MGT_CONNECTION_STATUS_UNSUPPORTED_SSH_KEY_FORMAT";    
    
    /* Messages used on the add/edit storage system panel */
    public static final String NAPI_IP_ADDRESS_LABEL                  	= "NAPI_IP_ADDRESS_LABEL";
    /**
     * The three hostname label keys each have their own row. The rows for 2 and 3 carry a
     * parenthesised suffix that the row for 1 lacks, so the fields stay distinguishable without
     * extra text from the caller.
     */
    public static final String NAPI_IP_HOSTNAME_1_LABEL                	= "NAPI_IP_HOSTNAME_1_LABEL";
    public static final String NAPI_IP_HOSTNAME_2_LABEL             	= "NAPI_IP_HOSTNAME_2_LABEL";
    public static final String NAPI_IP_HOSTNAME_3_LABEL              	= "NAPI_IP_HOSTNAME_3_LABEL";
    public static final String NAPI_IP_HOSTNAME_AUTODISCOVER_LABEL    	= "NAPI_IP_HOSTNAME_AUTODISCOVER_LABEL";
    public static final String NAPI_DISPLAY_NAME_LABEL                	= "NAPI_DISPLAY_NAME_LABEL";
    public static final String NAPI_BROWSE_BUTTON_LABEL               	= "NAPI_BROWSE_BUTTON_LABEL";
    public static final String NAPI_USERNAME_LABEL                    	= "NAPI_USERNAME_LABEL";
    public static final String NAPI_PASSWORD_LABEL                    	= "NAPI_PASSWORD_LABEL";
    /**
     * This key's row sits among the SVC rows in contents_ rather than beside the other label rows.
     * That causes no problem, since rows are looked up by key and never by position.
     */
    public static final String NAPI_OPTIONAL_FIELD_LABEL              	= "NAPI_OPTIONAL_FIELD_LABEL";

    /* Messages used on the SVC specific panel */
    public static final String NAPI_VERSION_SVC                       	= "NAPI_VERSION_SVC";
    public static final String NAPI_VERSION_SVC4                      	= "NAPI_VERSION_SVC4";
    /**
     * The field name and the key differ here: the key looked up is "NAPI_VERSION_SVC5". Renaming
     * the field leaves the lookup unchanged. Changing this string, though, detaches it from its
     * row in contents_ and from any other-locale bundle that uses "NAPI_VERSION_SVC5".
     */
    public static final String NAPI_VERSION_SVC5plus                  	= "NAPI_VERSION_SVC5";
    public static final String NAPI_VERSION_XIV                       	= "NAPI_VERSION_XIV";
    public static final String NAPI_VERSION_DS8K                      	= "NAPI_VERSION_DS8K";
    public static final String NAPI_VERSION_DS6K                      	= "NAPI_VERSION_DS6K";
    public static final String NAPI_VERSION_DS4K                      	= "NAPI_VERSION_DS4K";
    public static final String NAPI_VERSION_ESS                       	= "NAPI_VERSION_ESS";
    public static final String NAPI_VERSION_HITACHI                   	= "NAPI_VERSION_HITACHI";
    public static final String NAPI_VERSION_OTHER                     	= "NAPI_VERSION_OTHER";
    public static final String NAPI_VERSION_EMC                       	= "NAPI_VERSION_EMC";
    
    /**
     * The four credential-state keys map to one-word values. Code that needs to tell the states
     * apart should compare these keys, not the translated text, because the text changes with the
     * locale.
     */
    public static final String NAPI_CREDENTIALS_MISSING                  = "NAPI_CREDENTIALS_MISSING";
    public static final String NAPI_CREDENTIALS_REQUIRED                 = "NAPI_CREDENTIALS_REQUIRED";
    public static final String NAPI_CREDENTIALS_PRESENT                  = "NAPI_CREDENTIALS_PRESENT";
    public static final String NAPI_CREDENTIALS_UNKNOWN                  = "NAPI_CREDENTIALS_UNKNOWN";

    /**
     * SVC panel label keys. NAPI_SVC_KEY_USER_LABEL maps to the same text as NAPI_USERNAME_LABEL,
     * so the rendered labels alone cannot show which of the two fields a user is looking at.
     */
    public static final String NAPI_SVC_VERSION_LABEL                 	= "NAPI_SVC_VERSION_LABEL";
    public static final String NAPI_SVC_SELECT_KEY_LABEL              	= "NAPI_SVC_SELECT_KEY_LABEL";
    public static final String NAPI_SVC_ADMIN_USER_LABEL              	= "NAPI_SVC_ADMIN_USER_LABEL";
    public static final String NAPI_SVC_ADMIN_PASSWORD_LABEL          	= "NAPI_SVC_ADMIN_PASSWORD_LABEL";
    public static final String NAPI_SVC_KEY_USER_LABEL                	= "NAPI_SVC_KEY_USER_LABEL";
    public static final String NAPI_SVC_SELECT_KEY_USER_BUTTON_LABEL  	= "NAPI_SVC_SELECT_KEY_USER_BUTTON_LABEL";
    public static final String NAPI_SVC_PUBLIC_SSH_KEY_LABEL   	      	= "NAPI_SVC_PUBLIC_SSH_KEY_LABEL";
    public static final String NAPI_SVC_PRIVATE_SSH_KEY_LABEL         	= "NAPI_SVC_PRIVATE_SSH_KEY_LABEL";
    /**
     * The row for this key marks the passphrase as optional in its own text. It does not use the
     * separate NAPI_OPTIONAL_FIELD_LABEL value.
     */
    public static final String NAPI_SVC_PRIVATE_SSH_KEY_PASSPHRASE_LABEL = "NAPI_SVC_PRIVATE_SSH_KEY_PASSPHRASE_LABEL";

    
    /* Messages used to handle validation of user input fields */
    public static final String NAPI_INVALID_STORAGE_SUBSYSTEM_LABEL   	= "NAPI_INVALID_STORAGE_SUBSYSTEM_LABEL";
    /**
     * Validation messages, each a single sentence ending in a full stop. NAPI_SVC_INVALID_KEY_USER
     * and NAPI_INVALID_USERNAME map to identical text, just as their label counterparts do. Keep
     * both keys even though the Polish strings match, since another locale's bundle may word them
     * differently.
     */
    public static final String NAPI_INVALID_IP_ADDRESS                	= "NAPI_INVALID_IP_ADDRESS";
    public static final String NAPI_INVALID_USERNAME                  	= "NAPI_INVALID_USERNAME";
    public static final String NAPI_INVALID_PASSWORD                  	= "NAPI_INVALID_PASSWORD";
    public static final String NAPI_SVC_INVALID_ADMIN_USERNAME        	= "NAPI_SVC_INVALID_ADMIN_USERNAME";
    public static final String NAPI_SVC_INVALID_ADMIN_PASSWORD        	= "NAPI_SVC_INVALID_ADMIN_PASSWORD";
    public static final String NAPI_SVC_INVALID_KEY_USER              	= "NAPI_SVC_INVALID_KEY_USER";
    public static final String NAPI_SVC_INVALID_PUBLIC_SSH_KEY        	= "NAPI_SVC_INVALID_PUBLIC_SSH_KEY";
    public static final String NAPI_SVC_INVALID_PRIVATE_SSH_KEY       	= "NAPI_SVC_INVALID_PRIVATE_SSH_KEY";
    /* start_mig_conf */
    public static final String NAPI_SVC_SELECT_KEY_NEW_KEYS             = "NAPI_SVC_SELECT_KEY_NEW_KEYS";
    /**
     * The three key-selection options each have a row inside the same start/end markers in
     * contents_. A new option needs a constant here and a row there in matching form, or its
     * lookup falls through to the parent bundle.
     */
    public static final String NAPI_SVC_SELECT_KEY_EXISTING_KEYS        = "NAPI_SVC_SELECT_KEY_EXISTING_KEYS";
    public static final String NAPI_SVC_SELECT_KEY_DEFAULT_KEYS         = "NAPI_SVC_SELECT_KEY_DEFAULT_KEYS";
    /* end_mig_conf */
    
    /* Message constants used by 8k add/edit dialogs */
    public static final String NAPI_DS8K_HMC_ADDRESS_LABEL            = "NAPI_DS8K_HMC_ADDRESS_LABEL";
    /**
     * HMC address keys. The second address label's row marks it as optional in the text itself,
     * with a space before its colon. The invalid-address message has no placeholder, so it does
     * not name the address that failed.
     */
    public static final String NAPI_DS8K_HMC2_ADDRESS_LABEL           = "NAPI_DS8K_HMC2_ADDRESS_LABEL";
    public static final String NAPI_DS8K_INVALID_HMC_ADDRESS          = "NAPI_DS8K_INVALID_HMC_ADDRESS";
    
    /* Constants for messages used in select SVC 5 CIM user panel */
    public static final String NAPI_SVC5_SELECT_USER_DIALOG_TITLE     = "NAPI_SVC5_SELECT_USER_DIALOG_TITLE";
    /**
     * The SVC5 user-selection dialog keys: a title, a prompt and a loading label. The loading
     * label's row ends in an ellipsis written as three full stops, not a single ellipsis
     * character.
     */
    public static final String NAPI_SVC5_SELECT_USER_CHOOSE_USER_LABEL = "NAPI_SVC5_SELECT_USER_CHOOSE_USER_LABEL";
    public static final String NAPI_SVC5_LOADING_CIM_USERS_LABEL      = "NAPI_SVC5_LOADING_CIM_USERS_LABEL";
    
    /*  Messages used on the Update credentials of storage systems migration panel */
    public static final String NAPI_MIGRATION_TREE_NODE_TITLE         = "NAPI_MIGRATION_TREE_NODE_TITLE";
    /**
     * NAPI_MIGRATION_UPDATE_ALL and NAPI_MIGRATION_UPDATE have different rows. The two *_DESC
     * texts name the button through the wording of NAPI_MIGRATION_UPDATE's row, so changing that
     * row's text alone leaves the descriptions pointing at a label that no longer appears.
     */
    public static final String NAPI_MIGRATION_UPDATE_ALL              = "NAPI_MIGRATION_UPDATE_ALL";
    public static final String NAPI_MIGRATION_UPDATE                  = "NAPI_MIGRATION_UPDATE";
    
    /*  Migration specific Strings */
    public static final String NAPI_MIGRATION_UPDATE_CREDENTIAL_DIALOG_TITLE = "NAPI_MIGRATION_UPDATE_CREDENTIAL_DIALOG_TITLE";
    public static final String NAPI_MIGRATION_UPDATE_AUTO_DESC        = "NAPI_MIGRATION_UPDATE_AUTO_DESC";
    public static final String NAPI_MIGRATION_UPDATE_MANUAL_DESC      = "NAPI_MIGRATION_UPDATE_MANUAL_DESC";
    
    /*  Migration specific Strings */
    public static final String NAPI_MIGRATION_TOOL_TITLE        = "NAPI_MIGRATION_TOOL_TITLE";
    public static final String NAPI_MIGRATION_FINISH_BUTTON_TXT = "NAPI_MIGRATION_FINISH_BUTTON_TXT";
    
    /* NAPI migration */
    public static final String NAPI_MIGRATION_NOTHING_TO_MIGRATE                = "NAPI_MIGRATION_NOTHING_TO_MIGRATE";
    /**
     * This row and the one for NAPI_MIGRATION_ERR_UPGRADING_DB_SCHEMA end in the MessageFormat
     * placeholder {0}. They show the detail only when the caller formats the string with one
     * argument; read raw through getString, the braces appear literally. Neither row contains a
     * single quote, which MessageFormat would treat as the start of quoted text.
     */
    public static final String NAPI_MIGRATION_ERR_CHCKING_MIGRATION_RECORDS     = "NAPI_MIGRATION_ERR_CHCKING_MIGRATION_RECORDS";
    public static final String NAPI_MIGRATION_ERR_UPGRADING_DB_SCHEMA           = "NAPI_MIGRATION_ERR_UPGRADING_DB_SCHEMA";
    /**
     * Unlike its neighbours, this row has no placeholder, so an argument passed to a formatter
     * with it is silently ignored.
     */
    public static final String NAPI_MIGRATION_ERR_GETTING_INSTALLED_VERSION     = "NAPI_MIGRATION_ERR_GETTING_INSTALLED_VERSION";
    /**
     * This row carries {0} and {1}. For example, MessageFormat.format(text, 3, 7) puts 3 in the
     * first parentheses and 7 in the second. Passing only one argument leaves "{1}" in the output
     * unchanged.
     */
    public static final String NAPI_MIGRATION_ERR_VERSION_MISMATCH              = "NAPI_MIGRATION_ERR_VERSION_MISMATCH";
    public static final String NAPI_MIGRATION_WINDOW_CLOSE_MSG                  = "NAPI_MIGRATION_WINDOW_CLOSE_MSG";
    
	private static final Object[][] contents_ ={
		{ CONFIRMMSG_TITLE                       	, "Potwierdzenie"},
		{ ERRORMSG_TITLE                         	, "B\u0142\u0105d"},
		{ WARNMSG_TITLE                          	, "Ostrze\u017cenie"},
		{ INFOMSG_TITLE                          	, "Informacja"},
		{ LABEL_OK                               	, "OK"},
		{ MNEMONIC_OK                               , "K"},
		{ DESCRIPTION_OK                            , "Kliknij, aby zapisa\u0107 zmiany"},
		{ LABEL_CANCEL                           	, "Anuluj"},
		{ MNEMONIC_CANCEL                           , "A"},
		{ DESCRIPTION_CANCEL                        , "Kliknij, aby anulowa\u0107 bez zapisywania zmian"},
		{ LABEL_SAVE                             	, "Zapisz"},
		{ MNEMONIC_SAVE                          	, ""},
		{ DESCRIPTION_SAVE                       	, "Kliknij, aby zapisa\u0107 zmiany"},
		// NAPI strings
		{ NAPI_MGT_CONNECTION_STATUS_FAILED      	, "Po\u0142\u0105czenie z podsystemem nie powiod\u0142o si\u0119.  Sprawd\u017a, czy klaster/podsystem jest sprawny."},
		{ NAPI_MGT_CONNECTION_STATUS_SUCCESSFUL  	, "Po\u0142\u0105czenie z podsystemem powiod\u0142o si\u0119."},
        { NAPI_MGT_CONNECTION_STATUS_NOSSHSERVER 	, "Brak programu SSH dzia\u0142aj\u0105cego na tym ho\u015bcie/adresie IP."},
        { NAPI_MGT_CONNECTION_STATUS_UNSUPPORTEDSSHVER , "Zastosowano nieobs\u0142ugiwany protok\u00f3\u0142 SSH."},
        { NAPI_MGT_CONNECTION_STATUS_AUTHFAILED 	, "Nie powiod\u0142a si\u0119 pr\u00f3ba uwierzytelniania."}, 
        { NAPI_MGT_CONNECTION_STATUS_INVALIDIP      , "Podany adres IP/nazwa hosta nie s\u0105 poprawne."}, 
        { NAPI_MGT_CONNECTION_STATUS_WRONGPASSPHRASE    , "Niepoprawna fraza."}, 
        { NAPI_MGT_CONNECTION_STATUS_MISSINGPASSPHRASE  , "Fraza jest wymagana.  Podaj j\u0105."}, 
        { NAPI_MGT_CONNECTION_STATUS_UNKNOWN     	, "Po\u0142\u0105czenie z podsystemem nie powiod\u0142o si\u0119 z powodu nieznanego b\u0142\u0119du.  Sprawd\u017a, czy klaster/podsystem jest sprawny."},
        { NAPI_MGT_CONNECTION_STATUS_ESSNINOTAVAILABLE , "Po\u0142\u0105czenie z systemem DS nie powiod\u0142o si\u0119.  Serwer ESSNI jest niedost\u0119pny."},
        { NAPI_MGT_CONNECTION_STATUS_ESSNI_INVALID_PEERS, "Niepoprawne w\u0119z\u0142y ESSNI."},
        { NAPI_MGT_CONNECTION_STATUS_PENDING_DELETION   , "Podsystem jest w stanie oczekiwania na usuni\u0119cie."},
        { NAPI_MGT_CONNECTION_STATUS_INVALID_PUBLIC_KEY_LOCATION   , "Niepoprawne po\u0142o\u017cenie klucza publicznego"},
        { NAPI_MGT_CONNECTION_STATUS_INVALID_PRIVATE_KEY_LOCATION   , "Niepoprawne po\u0142o\u017cenie klucza prywatnego"},
        { NAPI_MGT_CONNECTION_STATUS_INVALID_PUBLIC_KEY_FORMAT   , "Niepoprawny format klucza publicznego"},
        { NAPI_MGT_CONNECTION_STATUS_INVALID_PRIVATE_KEY_FORMAT   , "Niepoprawny format klucza prywatnego"},
        { NAPI_MGT_CONNECTION_STATUS_CIM_USER_ALREADY_EXISTS   , "U\u017cytkownik CIM ju\u017c istnieje. Wybierz nowego u\u017cytkownika."},
        { NAPI_MGT_CONNECTION_STATUS_UNKNOWN_CIM_ERROR , "Wyst\u0105pi\u0142 nieznany b\u0142\u0105d CIM podczas przesy\u0142ania kluczy. Szczeg\u00f3\u0142y zawieraj\u0105 dzienniki serwera urz\u0105dze\u0144."},
        { NAPI_MGT_CONNECTION_STATUS_UNSUPPORTED_SSH_KEY_FORMAT   , "Format podanego pliku klucza prywatnego nie jest obs\u0142ugiwany.  Przekszta\u0142\u0107 plik do formatu pliku kluczy programu Open SSH (.pem)."},
        { NAPI_IP_ADDRESS_LABEL                  	, "Adres IP:"},
        { NAPI_IP_HOSTNAME_1_LABEL                , "IP/nazwa hosta 1:"},
        { NAPI_IP_HOSTNAME_2_LABEL             	, "IP/nazwa hosta 2 (opcja):"},
        { NAPI_IP_HOSTNAME_3_LABEL              	, "IP/nazwa hosta 3 (opcja):"},
        { NAPI_IP_HOSTNAME_AUTODISCOVER_LABEL    	, "Automatycznie wykryj opcjonalne IP/nazwy host\u00f3w"},
        { NAPI_DISPLAY_NAME_LABEL               	, "Podsystem pami\u0119ci masowej:"},
        { NAPI_BROWSE_BUTTON_LABEL               	, "Przegl\u0105daj ..."},
        { NAPI_USERNAME_LABEL                    	, "Nazwa u\u017cytkownika:"},
        { NAPI_PASSWORD_LABEL                    	, "Has\u0142o:"},
        { NAPI_VERSION_SVC                       	, "Kontroler wolumin\u00f3w SAN IBM"},
        { NAPI_VERSION_SVC4                      	, "SVC 4"},
        { NAPI_VERSION_SVC5plus                  	, "SVC 5+"},
        { NAPI_VERSION_XIV                       	, "IBM XIV"},
        { NAPI_VERSION_DS8K                      	, "IBM DS8000"},
        { NAPI_VERSION_DS6K                      	, "IBM DS6000"},
        { NAPI_VERSION_DS4K                      	, "IBM DS4000"},
        { NAPI_VERSION_ESS                       	, "Ess"},
        { NAPI_VERSION_HITACHI                   	, "Hitachi"},
        { NAPI_VERSION_OTHER                     	, "Inne"},
        { NAPI_VERSION_EMC                       	, "EMC"},
        { NAPI_CREDENTIALS_MISSING                  , "Brak"},
        { NAPI_CREDENTIALS_REQUIRED                 , "Wymagane"},
        { NAPI_CREDENTIALS_PRESENT                  , "Obecne"},
        { NAPI_CREDENTIALS_UNKNOWN                  , "Nieznane"},
        { NAPI_SVC_VERSION_LABEL                 	, "Wersja SVC:"},
        { NAPI_SVC_SELECT_KEY_LABEL              	, "Wybierz klucz:"},
        { NAPI_SVC_ADMIN_USER_LABEL              	, "Nazwa u\u017cytkownika administratora:"},
        { NAPI_SVC_ADMIN_PASSWORD_LABEL          	, "Has\u0142o administratora:"},
        { NAPI_SVC_KEY_USER_LABEL                	, "Nazwa u\u017cytkownika:"},
        { NAPI_SVC_SELECT_KEY_USER_BUTTON_LABEL  	, "Wybierz u\u017cytkownika..."},
        { NAPI_SVC_PUBLIC_SSH_KEY_LABEL   	      	, "Publiczny klucz SSH:"},
        { NAPI_SVC_PRIVATE_SSH_KEY_LABEL         	, "Prywatny klucz SSH:"},
        { NAPI_SVC_PRIVATE_SSH_KEY_PASSPHRASE_LABEL , "Fraza has\u0142a (opcjonalna):"},
        { NAPI_OPTIONAL_FIELD_LABEL              	, "(opcjonalne)"},
        { NAPI_INVALID_STORAGE_SUBSYSTEM_LABEL   	, "Niepoprawna etykieta podsystemu pami\u0119ci masowej."},
        { NAPI_INVALID_IP_ADDRESS                	, "Niepoprawny adres IP."},
        { NAPI_INVALID_USERNAME                  	, "Niepoprawna nazwa u\u017cytkownika."},
        { NAPI_INVALID_PASSWORD                  	, "Niepoprawne has\u0142o."},
        { NAPI_SVC_INVALID_ADMIN_USERNAME        	, "Niepoprawna nazwa administratora."},
        { NAPI_SVC_INVALID_ADMIN_PASSWORD        	, "Niepoprawne has\u0142o administratora."},
        { NAPI_SVC_INVALID_KEY_USER              	, "Niepoprawna nazwa u\u017cytkownika."},
        { NAPI_SVC_INVALID_PUBLIC_SSH_KEY        	, "Niepoprawny klucz publiczny SSH."},
        { NAPI_SVC_INVALID_PRIVATE_SSH_KEY       	, "Niepoprawny klucz prywatny SSH."},         
        /* start_mig_conf */
        { NAPI_SVC_SELECT_KEY_NEW_KEYS              , "Prze\u015blij nowy klucz."},  
        { NAPI_SVC_SELECT_KEY_EXISTING_KEYS         , "U\u017cyj istniej\u0105cego przes\u0142anego klucza."}, 
        { NAPI_SVC_SELECT_KEY_DEFAULT_KEYS          , "Prze\u015blij domy\u015blny klucz."}, 
        /* end_mig_conf */
        { NAPI_DS8K_HMC_ADDRESS_LABEL            	, "Adres konsoli HMC:"},
        { NAPI_DS8K_HMC2_ADDRESS_LABEL           	, "Adres konsoli HMC2 (opcjonalny) :"},
        { NAPI_DS8K_INVALID_HMC_ADDRESS          	, "Niepoprawny adres konsoli HMC."},
        { NAPI_SVC5_SELECT_USER_DIALOG_TITLE     	, "Wybierz u\u017cytkownika"},
        { NAPI_SVC5_SELECT_USER_CHOOSE_USER_LABEL 	, "Wybierz u\u017cytkownika z nast\u0119puj\u0105cej listy:"},
        { NAPI_SVC5_LOADING_CIM_USERS_LABEL      	, "\u0141adowanie u\u017cytkownik\u00f3w CIM..."},
        { NAPI_MIGRATION_TREE_NODE_TITLE         	, "Aktualizuj informacje autoryzacyjne podsystemu pami\u0119ci masowej"},
        { NAPI_MIGRATION_UPDATE_ALL              	, "Zaktualizuj wszystko"},
        { NAPI_MIGRATION_UPDATE                  	, "Aktualizuj"},
        { NAPI_MIGRATION_UPDATE_CREDENTIAL_DIALOG_TITLE  , "Aktualizuj informacje autoryzacyjne podsystemu"},
        { NAPI_MIGRATION_UPDATE_AUTO_DESC                , "Tabela pokazuje podsystemy z informacjami autoryzacyjnymi, kt\u00f3re mog\u0105 by\u0107 aktualizowane automatycznie. Aby zaktualizowa\u0107 wybrany podsystem, kliknij przycisk Aktualizuj."},
        { NAPI_MIGRATION_UPDATE_MANUAL_DESC              , "Tabela pokazuje podsystemy, dla kt\u00f3rych informacje autoryzacyjne mo\u017cna aktualizowa\u0107 r\u0119cznie. Aby dokona\u0107 migracji wybranych podsystem\u00f3w, kliknij przycisk Aktualizuj."},
        { NAPI_MIGRATION_TOOL_TITLE                      , "Program narz\u0119dziowy do migracji informacji autoryzacyjnych u\u017cytkownika"},
        { NAPI_MIGRATION_FINISH_BUTTON_TXT               , "Zako\u0144cz"},
        { NAPI_MIGRATION_NOTHING_TO_MIGRATE              , "Nic nie ma do zmigrowania."},
        { NAPI_MIGRATION_ERR_CHCKING_MIGRATION_RECORDS   , "B\u0142\u0105d podczas sprawdzania rekord\u00f3w migracji. {0}"},
        { NAPI_MIGRATION_ERR_UPGRADING_DB_SCHEMA         , "B\u0142\u0105d podczas aktualizowania schematu bazy danych. {0}"},
        { NAPI_MIGRATION_ERR_GETTING_INSTALLED_VERSION   , "Wyst\u0105pi\u0142 b\u0142\u0105d podczas uzyskiwania zainstalowanej wersji."},
        { NAPI_MIGRATION_ERR_VERSION_MISMATCH            , "Zainstalowana wersja TPC ({0}) musi by\u0107 wcze\u015bniejsza od bie\u017c\u0105cej wersji TPC ({1}). U\u017cyj interfejsu GUI TPC do zmigrowania."},
        { NAPI_MIGRATION_WINDOW_CLOSE_MSG                , "Czy chcesz zamkn\u0105\u0107 to okno?"}
		};

		/**
		 * Returns the same static array on every call, not a copy. ListResourceBundle calls this
		 * when it first needs its lookup map, on the first getObject or getKeys, and copies the
		 * pairs into that map. The static final initializer has filled the array by then.
		 */
		public Object[][] getContents() {
			return contents_;
		}
}
