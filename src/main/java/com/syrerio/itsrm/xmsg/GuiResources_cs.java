/*
 * Supplies the Czech text for a graphical interface as a java.util.ListResourceBundle. Each public
 * String constant is a lookup key, and the contents_ table pairs those keys with translated
 * titles, button labels, mnemonics, field labels, validation messages and status sentences.
 * ResourceBundle.getBundle finds the class through its _cs suffix when the requested locale is
 * Czech, creates it with the no-argument constructor, and on the first lookup the superclass reads
 * getContents once to build its key map. Callers pass the constants rather than literal strings,
 * so each key's spelling is kept in one place. A few messages hold {0} and {1} slots that must be
 * filled with java.text.MessageFormat after the lookup.
 */
package com.syrerio.itsrm.xmsg;

import java.util.ListResourceBundle;

/**
 * The superclass does all the lookup work, and this class only hands over its pair table. Adding a
 * message therefore means adding a constant and a matching row in contents_. A key not found here
 * is sought in a parent bundle when getBundle has chained one; otherwise getString throws
 * MissingResourceException.
 */
public class GuiResources_cs extends ListResourceBundle {

    /**
     * getBundle creates the bundle by reflection, which needs this public no-argument constructor
     * to stay present and accessible.
     */
    public GuiResources_cs() {
    }

    
    private static final String COPYRIGHT = "";
    
    ///////////////////////////////////////////////////////////////////////////////////////////////
    //  Klíče varovného okna
    ///////////////////////////////////////////////////////////////////////////////////////////////
    public static final String CONFIRMMSG_TITLE = "CONFIRMMSG_TITLE";
    /**
     * The four dialog title keys, one per message kind: confirmation, error, warning and
     * information. Each key's value is its own field name, and the bundle matches on that value,
     * not on the field name.
     */
    public static final String ERRORMSG_TITLE = "ERRORMSG_TITLE";
    public static final String WARNMSG_TITLE = "WARNMSG_TITLE";
    public static final String INFOMSG_TITLE = "INFOMSG_TITLE";
    
    /**
     * Each button uses three keys: a LABEL_ text, a MNEMONIC_ letter and a DESCRIPTION_ sentence.
     * For example LABEL_CANCEL maps to "Storno", MNEMONIC_CANCEL to "S" and DESCRIPTION_CANCEL to
     * a sentence about cancelling without saving.
     */
    public static final String LABEL_CANCEL = "LABEL_CANCEL";
    /**
     * The OK and cancel mnemonic values in contents_ are one-character strings, "K" and "S". Each
     * is a letter that appears in its button's label, "OK" and "Storno".
     */
    public static final String MNEMONIC_CANCEL = "MNEMONIC_CANCEL";
    public static final String DESCRIPTION_CANCEL = "DESCRIPTION_CANCEL";
    public static final String LABEL_OK = "LABEL_OK";
    public static final String MNEMONIC_OK = "MNEMONIC_OK";
    public static final String DESCRIPTION_OK = "DESCRIPTION_OK";
    /**
     * In contents_, Save uses the same description sentence as OK. The two are separate rows, so
     * rewording one does not change the other.
     */
    public static final String LABEL_SAVE ="LABEL_SAVE";
    public static final String MNEMONIC_SAVE ="MNEMONIC_SAVE";
    public static final String DESCRIPTION_SAVE ="DESCRIPTION_SAVE";
    
    
    ///////////////////////////////////////////////////////////////////////////////////////////////
    // Klíče okna správy úložného podsytému
    ///////////////////////////////////////////////////////////////////////////////////////////////

    // Klíče ovládacího prvku správy sestavy úložného subsystému
    public static final String STORAGE_SUBSYSTEMS_LABEL = "STORAGE_SUBSYSTEMS_LABEL";
    public static final String STORAGE_SUBSYSTEMS_LIST_PANEL_TITLE = "STORAGE_SUBSYSTEMS_LIST_PANEL_TITLE";
    
    // Klíče akcí přidání, odebrání, testu a úprav úložného subsystému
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
    
    // Klíče dialogového okna výsledku přidání podsystému
    public static final String NAPI_MGT_CONNECTION_STATUS_FAILED =
                    "NAPI_MGT_CONNECTION_STATUS_FAILED";
    /**
     * Declares one key per outcome of connecting to a storage subsystem, from success through SSH,
     * authentication, passphrase, key file and CIM errors. The matching rows in contents_ hold the
     * sentence for each outcome.
     */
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
    public static final String NAPI_MGT_CONNECTION_STATUS_ESSNI_INVALID_PEERS =
                    "NAPI_MGT_CONNECTION_STATUS_ESSNI_INVALID_PEERS";
    public static final String NAPI_MGT_CONNECTION_STATUS_PENDING_DELETION =
                    "NAPI_MGT_CONNECTION_STATUS_PENDING_DELETION";
    public static final String NAPI_MGT_CONNECTION_STATUS_INVALID_PUBLIC_KEY_LOCATION =
                    "NAPI_MGT_CONNECTION_STATUS_INVALID_PUBLIC_KEY_LOCATION";
    public static final String NAPI_MGT_CONNECTION_STATUS_INVALID_PRIVATE_KEY_LOCATION =
                    "NAPI_MGT_CONNECTION_STATUS_INVALID_PRIVATE_KEY_LOCATION";
    public static final String NAPI_MGT_CONNECTION_STATUS_INVALID_PUBLIC_KEY_FORMAT =
                    "NAPI_MGT_CONNECTION_STATUS_INVALID_PUBLIC_KEY_FORMAT";
    public static final String NAPI_MGT_CONNECTION_STATUS_INVALID_PRIVATE_KEY_FORMAT =
                    "NAPI_MGT_CONNECTION_STATUS_INVALID_PRIVATE_KEY_FORMAT";
    public static final String NAPI_MGT_CONNECTION_STATUS_CIM_USER_ALREADY_EXISTS =
                    "NAPI_MGT_CONNECTION_STATUS_CIM_USER_ALREADY_EXISTS";
    /**
     * Both CIM keys cover failures on the CIM side: one for a user that already exists, and one
     * for an unspecified CIM error when keys are sent.
     */
    public static final String NAPI_MGT_CONNECTION_STATUS_UNKNOWN_CIM_ERROR =
		    "NAPI_MGT_CONNECTION_STATUS_UNKNOWN_CIM_ERROR";
    public static final String NAPI_MGT_CONNECTION_STATUS_UNSUPPORTED_SSH_KEY_FORMAT =
            "NAPI_MGT_CONNECTION_STATUS_UNSUPPORTED_SSH_KEY_FORMAT";
    
    /**
     * The label values in contents_ carry their own trailing colon, such as "Heslo:" for the
     * password field. The optional marker is written into the label text itself where a field is
     * optional.
     */
    public static final String NAPI_IP_ADDRESS_LABEL =
                    "NAPI_IP_ADDRESS_LABEL";
    /**
     * Of the three hostname labels, only hostname 1 has no optional marker in its text; hostnames
     * 2 and 3 include it.
     */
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
    
    /**
     * Display names for each subsystem type. These values are text only, and the lookup goes by
     * key, not by the shown name.
     */
    public static final String NAPI_VERSION_SVC =
                    "NAPI_VERSION_SVC";
    public static final String NAPI_VERSION_SVC4 =
                    "NAPI_VERSION_SVC4";
    /**
     * The field is named SVC5plus, but its key string is "NAPI_VERSION_SVC5". Code that looks up a
     * literal must use that value. A second constant with the same value would share this one's
     * row in the bundle map.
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
     * Four credential states shown for a subsystem: missing, required, present and unknown.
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
     * Labels for the SVC connection form. They cover the version choice, key choice, administrator
     * login, key user, the two SSH key files and the optional key passphrase.
     */
    public static final String NAPI_SVC_VERSION_LABEL =
                    "NAPI_SVC_VERSION_LABEL";
    public static final String NAPI_SVC_SELECT_KEY_LABEL =
                    "NAPI_SVC_SELECT_KEY_LABEL";
    public static final String NAPI_SVC_ADMIN_USER_LABEL = "NAPI_SVC_ADMIN_USER_LABEL";
    public static final String NAPI_SVC_ADMIN_PASSWORD_LABEL = "NAPI_SVC_ADMIN_PASSWORD_LABEL";
    public static final String NAPI_SVC_KEY_USER_LABEL = "NAPI_SVC_KEY_USER_LABEL";
    public static final String NAPI_SVC_SELECT_KEY_USER_BUTTON_LABEL = "NAPI_SVC_SELECT_KEY_USER_BUTTON_LABEL";
    public static final String NAPI_SVC_PUBLIC_SSH_KEY_LABEL = "NAPI_SVC_PUBLIC_SSH_KEY_LABEL";
    public static final String NAPI_SVC_PRIVATE_SSH_KEY_LABEL = "NAPI_SVC_PRIVATE_SSH_KEY_LABEL";
    public static final String NAPI_SVC_PRIVATE_SSH_KEY_PASSPHRASE_LABEL = "NAPI_SVC_PRIVATE_SSH_KEY_PASSPHRASE_LABEL";
    
    /**
     * A standalone optional marker, unlike the hostname and HMC2 labels, which include the same
     * word in their own text.
     */
    public static final String NAPI_OPTIONAL_FIELD_LABEL = "NAPI_OPTIONAL_FIELD_LABEL";

    /**
     * One validation message per input field. NAPI_INVALID_USERNAME and NAPI_SVC_INVALID_KEY_USER
     * map to the same sentence in contents_, but they are separate keys and can be reworded
     * independently.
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
     * The three ways of supplying an SSH key: send a new key, use a key already sent, or send the
     * default key.
     */
    public static final String NAPI_SVC_SELECT_KEY_NEW_KEYS = "NAPI_SVC_SELECT_KEY_NEW_KEYS";
    public static final String NAPI_SVC_SELECT_KEY_EXISTING_KEYS = "NAPI_SVC_SELECT_KEY_EXISTING_KEYS";
    public static final String NAPI_SVC_SELECT_KEY_DEFAULT_KEYS = "NAPI_SVC_SELECT_KEY_DEFAULT_KEYS";
    
    /**
     * HMC address keys for DS8000 subsystems: a required first address, an optional second
     * address, and one validation message shared by both.
     */
    public static final String NAPI_DS8K_HMC_ADDRESS_LABEL = "NAPI_DS8K_HMC_ADDRESS_LABEL";
    public static final String NAPI_DS8K_HMC2_ADDRESS_LABEL = "NAPI_DS8K_HMC2_ADDRESS_LABEL";
    public static final String NAPI_DS8K_INVALID_HMC_ADDRESS = "NAPI_DS8K_INVALID_HMC_ADDRESS";
    
    
    //SVC Discovery
    public static final String NAPI_SVC5_SELECT_USER_DIALOG_TITLE = "NAPI_SVC5_SELECT_USER_DIALOG_TITLE";
    /**
     * Keys for the dialog that lists CIM users to choose from, including the text shown while that
     * list loads.
     */
    public static final String NAPI_SVC5_SELECT_USER_CHOOSE_USER_LABEL = "NAPI_SVC5_SELECT_USER_CHOOSE_USER_LABEL";
    public static final String NAPI_SVC5_LOADING_CIM_USERS_LABEL = "NAPI_SVC5_LOADING_CIM_USERS_LABEL";
    
    // Aktualizovat pověření
    public static final String NAPI_MIGRATION_TREE_NODE_TITLE = "NAPI_MIGRATION_TREE_NODE_TITLE";
    /**
     * Keys for updating subsystem credentials: the tree node title, the update-all and update
     * buttons, the dialog title, the two table descriptions for automatic and manual updates, the
     * tool title and the finish button.
     */
    public static final String NAPI_MIGRATION_UPDATE_ALL = "NAPI_MIGRATION_UPDATE_ALL";
    public static final String NAPI_MIGRATION_UPDATE = "NAPI_MIGRATION_UPDATE";
    public static final String NAPI_MIGRATION_UPDATE_CREDENTIAL_DIALOG_TITLE = "NAPI_MIGRATION_UPDATE_CREDENTIAL_DIALOG_TITLE";
    public static final String NAPI_MIGRATION_UPDATE_AUTO_DESC = "NAPI_MIGRATION_UPDATE_AUTO_DESC";
    public static final String NAPI_MIGRATION_UPDATE_MANUAL_DESC = "NAPI_MIGRATION_UPDATE_MANUAL_DESC";
    public static final String NAPI_MIGRATION_TOOL_TITLE = "NAPI_MIGRATION_TOOL_TITLE";
    public static final String NAPI_MIGRATION_FINISH_BUTTON_TXT = "NAPI_MIGRATION_FINISH_BUTTON_TXT";
    
    /**
     * Migration results and errors. The schema-upgrade and record-check messages each hold a {0}
     * slot, and the version-mismatch message holds {0} and {1}. The caller fills these with
     * MessageFormat after getString returns the raw pattern.
     */
    public static final String NAPI_MIGRATION_NOTHING_TO_MIGRATE = "NAPI_MIGRATION_NOTHING_TO_MIGRATE";
    public static final String NAPI_MIGRATION_ERR_CHCKING_MIGRATION_RECORDS = "NAPI_MIGRATION_ERR_CHCKING_MIGRATION_RECORDS";
    public static final String NAPI_MIGRATION_ERR_UPGRADING_DB_SCHEMA = "NAPI_MIGRATION_ERR_UPGRADING_DB_SCHEMA";
    public static final String NAPI_MIGRATION_ERR_GETTING_INSTALLED_VERSION = "NAPI_MIGRATION_ERR_GETTING_INSTALLED_VERSION";
//  Upgrade bez migrace pomocí nástroje
    public static final String NAPI_MIGRATION_ERR_VERSION_MISMATCH = "NAPI_MIGRATION_ERR_VERSION_MISMATCH";
    /**
     * The question asked before the migration window is closed.
     */
    public static final String NAPI_MIGRATION_WINDOW_CLOSE_MSG = "NAPI_MIGRATION_WINDOW_CLOSE_MSG";

    
    /**
     * Each row is {key constant, Czech text}. When the superclass builds its map, a null key or
     * null value throws NullPointerException. If two rows share a key, the later row's value is
     * kept. Otherwise row order has no effect on lookup. Values with slots are MessageFormat
     * patterns: MessageFormat.format(text, "A", "B") on the version-mismatch row puts A inside the
     * first parentheses and B inside the second. A single quote in such a pattern would need
     * doubling, because MessageFormat treats it as a quoting character.
     */
    private static final Object[][] contents_ = 
    {
        {CONFIRMMSG_TITLE, "Potvrzení"},
        {ERRORMSG_TITLE, "Chyba"},
        {WARNMSG_TITLE, "Varování"},
        {INFOMSG_TITLE, "Informace"},
        {LABEL_OK, "OK"},
        {MNEMONIC_OK, "K"},
        {DESCRIPTION_OK, "Klepněte, chcete-li uložit změny"},
        {LABEL_CANCEL, "Storno"},
        {MNEMONIC_CANCEL, "S"},
        {DESCRIPTION_CANCEL, "Klepněte, chcete-li operaci zrušit bez uložení změn"},
        {LABEL_SAVE, "Uložit"},
        {MNEMONIC_SAVE, ""},
        {DESCRIPTION_SAVE, "Klepněte, chcete-li uložit změny"},
        
	       // Stav připojení správy Storage Subsystemu
	       {NAPI_MGT_CONNECTION_STATUS_FAILED, "Připojení k subsystému se nezdařilo.  Ujistěte se prosím, že je subsystém/klastr spuštěn."},
	       {NAPI_MGT_CONNECTION_STATUS_SUCCESSFUL, "Připojení k subsystému bylo úspěšné."},
	       {NAPI_MGT_CONNECTION_STATUS_NOSSHSERVER, "Na tomto hostiteli/adrese IP není spuštěn žádný zabezpečený shell."},
	       {NAPI_MGT_CONNECTION_STATUS_UNSUPPORTEDSSHVER, "Byl použit nepodporovaný zabezpečený protokol shell."},
	       {NAPI_MGT_CONNECTION_STATUS_AUTHFAILED, "Selhání ověření."},
	       {NAPI_MGT_CONNECTION_STATUS_INVALIDIP, "Uvedená adresa IP/název hostitele jsou neplatné."},
	       {NAPI_MGT_CONNECTION_STATUS_WRONGPASSPHRASE, "Heslo je nesprávné."},
	       {NAPI_MGT_CONNECTION_STATUS_MISSINGPASSPHRASE, "Heslo je vyžadováno.  Prosím, uveďte jedno."},
	       {NAPI_MGT_CONNECTION_STATUS_UNKNOWN, "Připojení k subsystému se nezdařilo kvůli neznámé chybě.  Ujistěte se prosím, že je subsystém/klastr spuštěn."},
	       {NAPI_MGT_CONNECTION_STATUS_ESSNINOTAVAILABLE, "Připojení k systému DS se nezdařilo.  Server ESSNI není k dispozici."},
	       {NAPI_MGT_CONNECTION_STATUS_ESSNI_INVALID_PEERS, "Neplatné ESSNI typu peer."},
	       {NAPI_MGT_CONNECTION_STATUS_PENDING_DELETION, "Subsystém je ve stavu nevyřízeného odstranění."},
	       {NAPI_MGT_CONNECTION_STATUS_INVALID_PUBLIC_KEY_LOCATION, "Neplatné umístění veřejného klíče."},
 	       {NAPI_MGT_CONNECTION_STATUS_INVALID_PRIVATE_KEY_LOCATION, "Neplatné umístění soukromého klíče."},
	       {NAPI_MGT_CONNECTION_STATUS_INVALID_PUBLIC_KEY_FORMAT, "Neplatný formát veřejného klíče."},
	       {NAPI_MGT_CONNECTION_STATUS_INVALID_PRIVATE_KEY_FORMAT, "Neplatný formát soukromého klíče."},
	       {NAPI_MGT_CONNECTION_STATUS_CIM_USER_ALREADY_EXISTS, "Uživatel CIM již existuje. Vyberte prosím nového uživatele."},
	       {NAPI_MGT_CONNECTION_STATUS_UNKNOWN_CIM_ERROR, "Při odesílání klíčů došlo k neznámé chybě CIM. Zkontrolujte, prosím, protokoly serveru zařízení, kde získáte podrobnosti."},
	       {NAPI_MGT_CONNECTION_STATUS_UNSUPPORTED_SSH_KEY_FORMAT, "Uvedený formát souboru se soukromými klíči není podporován. Převeďte ho prosím na formát souboru klíčů Open SSH (.pem)."}, 
           {NAPI_IP_ADDRESS_LABEL, "Adresa IP :"},  
           {NAPI_IP_HOSTNAME_1_LABEL, "Adresa IP/Název hostitele 1 :"}, 
           {NAPI_IP_HOSTNAME_2_LABEL, "Adresa IP/Název hostitele 2 (Volitelná) :"}, 
           {NAPI_IP_HOSTNAME_3_LABEL, "Adresa IP/Název hostitele 3 (Volitelná) :"}, 
           {NAPI_IP_HOSTNAME_AUTODISCOVER_LABEL, "Automaticky zjistit volitelné adresy IP/názvy hostitele"}, 
           {NAPI_DISPLAY_NAME_LABEL, "Úložný subsystém :"}, 
           {NAPI_BROWSE_BUTTON_LABEL, "Procházet ..."}, 
           {NAPI_USERNAME_LABEL, "Jméno uživatele:"}, 
           {NAPI_PASSWORD_LABEL, "Heslo:"}, 
           {NAPI_VERSION_SVC, "IBM SAN Volume Controller"}, 
           {NAPI_VERSION_SVC4, "SVC 4"}, 
           {NAPI_VERSION_SVC5plus, "SVC 5+"}, 
           {NAPI_VERSION_XIV, "IBM XIV"},
           {NAPI_VERSION_DS8K, "IBM DS8000"},
           {NAPI_VERSION_DS6K, "IBM DS6000"},
           {NAPI_VERSION_DS4K, "IBM DS4000"},
           {NAPI_VERSION_ESS, "Ess"},
           {NAPI_VERSION_HITACHI, "Hitachi"},
           {NAPI_VERSION_OTHER, "Ostatní"},
           {NAPI_VERSION_EMC, "EMC"},
           {NAPI_CREDENTIALS_MISSING,"Chybějící"},
           {NAPI_CREDENTIALS_REQUIRED,"Povinný"},
           {NAPI_CREDENTIALS_PRESENT,"Přítomný"},
           {NAPI_CREDENTIALS_UNKNOWN,"Neznámý"},
           {NAPI_SVC_VERSION_LABEL, "Verze SVC :"}, 
           {NAPI_SVC_SELECT_KEY_LABEL, "Vyberte klíč :"},
           {NAPI_SVC_ADMIN_USER_LABEL, "Jméno uživatele s oprávněními administrátora :"},
           {NAPI_SVC_ADMIN_PASSWORD_LABEL, "Heslo administrátora :"},
           {NAPI_SVC_KEY_USER_LABEL, "Jméno uživatele:"},
           {NAPI_SVC_SELECT_KEY_USER_BUTTON_LABEL, "Vybrat uživatele ..."},
           {NAPI_SVC_PUBLIC_SSH_KEY_LABEL, "Veřejný klíč SSH :"},
           {NAPI_SVC_PRIVATE_SSH_KEY_LABEL, "Soukromý klíč SSH :"},
           {NAPI_SVC_PRIVATE_SSH_KEY_PASSPHRASE_LABEL, "Heslo (Volitelné) :"},           
           {NAPI_OPTIONAL_FIELD_LABEL, "(Volitelné)"},
           {NAPI_INVALID_STORAGE_SUBSYSTEM_LABEL, "Neplatné návěští úložného subsystému."},
           {NAPI_INVALID_IP_ADDRESS, "Neplatná adresa IP."},
           {NAPI_INVALID_USERNAME, "Neplatné jméno uživatele."},
           {NAPI_INVALID_PASSWORD, "Neplatné heslo."},
           {NAPI_SVC_INVALID_ADMIN_USERNAME, "Neplatné jméno uživatele s oprávněními administrátora."},
           {NAPI_SVC_INVALID_ADMIN_PASSWORD, "Neplatné heslo administrátora."},
           {NAPI_SVC_INVALID_KEY_USER, "Neplatné jméno uživatele."},
           {NAPI_SVC_INVALID_PUBLIC_SSH_KEY, "Neplatný veřejný klíč SSH."},
           {NAPI_SVC_INVALID_PRIVATE_SSH_KEY, "Neplatný soukromý klíč SSH."},
           {NAPI_SVC_SELECT_KEY_NEW_KEYS, "Odeslat nový klíč"},
           {NAPI_SVC_SELECT_KEY_EXISTING_KEYS, "Použít stávající odeslaný klíč"},
           {NAPI_SVC_SELECT_KEY_DEFAULT_KEYS, "Odeslat výchozí klíč"},
           {NAPI_DS8K_HMC_ADDRESS_LABEL, "Adresa HMC :"},
           {NAPI_DS8K_HMC2_ADDRESS_LABEL, "Adresa HMC2 (Volitelná) :"},
           {NAPI_DS8K_INVALID_HMC_ADDRESS, "Neplatná adresa konzoly HMC (Hardware Management Console)."},           
           
           //SVC Discovery
           {NAPI_SVC5_SELECT_USER_DIALOG_TITLE, "Vybrat uživatele"},
           {NAPI_SVC5_SELECT_USER_CHOOSE_USER_LABEL,"Vyberte uživatele z následujícího seznamu:"},
           {NAPI_SVC5_LOADING_CIM_USERS_LABEL,"Načítání uživatelů CIM ..."},
           
           // Aktualizovat pověření
           {NAPI_MIGRATION_TREE_NODE_TITLE,"Aktualizovat pověření úložného subsystému"},
           {NAPI_MIGRATION_UPDATE_ALL,"Aktualizovat vše"},
           {NAPI_MIGRATION_UPDATE,"Aktualizovat"},
           {NAPI_MIGRATION_UPDATE_CREDENTIAL_DIALOG_TITLE,"Aktualizovat pověření subsystému"},
           {NAPI_MIGRATION_UPDATE_AUTO_DESC,"Tabulka vypisuje subsystémy s pověřeními, která lze automaticky aktualizovat. Klepnutím na tlačítko aktualizace provedete aktualizaci vybraných subsystémů."},
           {NAPI_MIGRATION_UPDATE_MANUAL_DESC,"Tabulka vypisuje subsystémy, které mají ručně aktualizována pověření. Klepnutím na tlačítko aktualizace provedete migraci vybraného subsystému."},
           {NAPI_MIGRATION_TOOL_TITLE,"Nástroj migrace pověření uživatele"},
           {NAPI_MIGRATION_FINISH_BUTTON_TXT,"Dokončit"},
           {NAPI_MIGRATION_NOTHING_TO_MIGRATE,"Není co migrovat."},
           {NAPI_MIGRATION_ERR_CHCKING_MIGRATION_RECORDS,"Chyba kontroly záznamů migrace. {0}"},
           {NAPI_MIGRATION_ERR_UPGRADING_DB_SCHEMA,"Chyba upgradu schématu databáze. {0}"},
           {NAPI_MIGRATION_ERR_GETTING_INSTALLED_VERSION,"Vyskytla se chyba během získávání instalované verze."},
           {NAPI_MIGRATION_ERR_VERSION_MISMATCH,"Instalovaná verze TPC ({0}) musí být < Aktuální verze TPC ({1}). K migraci prosím použijte grafické uživatelské rozhraní TPC."},// {0} - installed version, {1} - current version
           {NAPI_MIGRATION_WINDOW_CLOSE_MSG,"Chcete zavřít okno?"}
    };
    
    /**
     * Returns the static table itself on every call, not a copy. The superclass reads it once per
     * bundle instance while building its map, and later lookups use that map instead of calling
     * this method again.
     */
    public Object[][] getContents() 
    {
        return contents_;
    }
}
