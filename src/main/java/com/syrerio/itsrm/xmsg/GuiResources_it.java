/*
 * Supplies Italian GUI text through the standard Java ResourceBundle lookup. Each public String
 * constant is both the name callers use and the lookup key, and contents_ pairs those keys with
 * translated messages. ListResourceBundle reaches the pairs by calling getContents, which hands
 * back the static table, and builds its own key map from it on the first lookup. The text covers
 * dialog titles, OK/Cancel/Save button labels with mnemonics and descriptions, storage subsystem
 * connection status messages, credential field labels, validation errors and a credential
 * migration tool.
 */
package com.syrerio.itsrm.xmsg;

import java.util.ListResourceBundle;

/**
 * ResourceBundle.getBundle finds this class by adding the _it suffix to the family base name when
 * the requested locale's language is Italian. Keys absent from contents_ are resolved through the
 * bundle's parent chain, if a parent is set.
 */
public class GuiResources_it extends ListResourceBundle {

    private static final String COPYRIGHT = "";
    /**
     * Lookups match the String values of these constants, not the field names. Callers that pass
     * the constants stay in step with contents_ even if a value is edited. The four titles map to
     * Conferma, Errore, Avvertenza and Informazioni.
     */
    public static final String CONFIRMMSG_TITLE                            = "CONFIRMMSG_TITLE";
    public static final String ERRORMSG_TITLE                              = "ERRORMSG_TITLE";
    public static final String WARNMSG_TITLE                               = "WARNMSG_TITLE";
    public static final String INFOMSG_TITLE                               = "INFOMSG_TITLE";
    /**
     * Buttons come in label/mnemonic/description triples. Each mnemonic given here is one letter
     * of its translated label: MNEMONIC_CANCEL maps to "L", a letter of "Annulla", and MNEMONIC_OK
     * maps to "K" from "OK".
     */
    public static final String LABEL_CANCEL                                = "LABEL_CANCEL";
    public static final String MNEMONIC_CANCEL                             = "MNEMONIC_CANCEL";
    public static final String DESCRIPTION_CANCEL                          = "DESCRIPTION_CANCEL";
    public static final String LABEL_OK                                    = "LABEL_OK";
    public static final String MNEMONIC_OK                                 = "MNEMONIC_OK";
    public static final String DESCRIPTION_OK                              = "DESCRIPTION_OK";
    /**
     * DESCRIPTION_SAVE and DESCRIPTION_OK map to the same sentence, "Fare clic per salvare le
     * modifiche", so the two buttons read alike on hover while keeping separate keys.
     */
    public static final String LABEL_SAVE                                  = "LABEL_SAVE";
    public static final String MNEMONIC_SAVE                               = "MNEMONIC_SAVE";
    public static final String DESCRIPTION_SAVE                            = "DESCRIPTION_SAVE";
    public static final String STORAGE_SUBSYSTEMS_LABEL                    = "STORAGE_SUBSYSTEMS_LABEL";
    public static final String STORAGE_SUBSYSTEMS_LIST_PANEL_TITLE         = "STORAGE_SUBSYSTEMS_LIST_PANEL_TITLE";
    public static final String STORAGE_SUBSYSTEM_ADD                       = "STORAGE_SUBSYSTEM_ADD";
    public static final String STORAGE_SUBSYSTEM_ADD_TIP                   = "STORAGE_SUBSYSTEM_ADD_TIP";
    public static final String STORAGE_SUBSYSTEM_ADD_TITLE                 = "STORAGE_SUBSYSTEM_ADD_TITLE";
    public static final String STORAGE_SUBSYSTEM_REM                       = "STORAGE_SUBSYSTEM_REM";
    public static final String STORAGE_SUBSYSTEM_REM_TIP                   = "STORAGE_SUBSYSTEM_REM_TIP";
    public static final String STORAGE_SUBSYSTEM_REM_TITLE                 = "STORAGE_SUBSYSTEM_REM_TITLE";
    public static final String STORAGE_SUBSYSTEM_TST                       = "STORAGE_SUBSYSTEM_TST";
    public static final String STORAGE_SUBSYSTEM_TST_TIP                   = "STORAGE_SUBSYSTEM_TST_TIP";
    public static final String STORAGE_SUBSYSTEM_TST_TITLE                 = "STORAGE_SUBSYSTEM_TST_TITLE";
    public static final String STORAGE_SUBSYSTEM_EDT_TITLE                 = "STORAGE_SUBSYSTEM_EDT_TITLE";
    /**
     * Connection status keys hold the messages for outcomes of connecting to a storage subsystem.
     * They cover SSH-level failures (no server, unsupported protocol, authentication, passphrase),
     * key file location and format errors, and ESSNI and CIM failures. FAILED and UNKNOWN both ask
     * the user to check that the cluster/subsystem is running.
     */
    public static final String NAPI_MGT_CONNECTION_STATUS_FAILED           = "NAPI_MGT_CONNECTION_STATUS_FAILED";
    public static final String NAPI_MGT_CONNECTION_STATUS_SUCCESSFUL       = "NAPI_MGT_CONNECTION_STATUS_SUCCESSFUL";
    public static final String NAPI_MGT_CONNECTION_STATUS_NOSSHSERVER      = "NAPI_MGT_CONNECTION_STATUS_NOSSHSERVER";
    public static final String NAPI_MGT_CONNECTION_STATUS_UNSUPPORTEDSSHVER= "NAPI_MGT_CONNECTION_STATUS_UNSUPPORTEDSSHVER";
    public static final String NAPI_MGT_CONNECTION_STATUS_AUTHFAILED       = "NAPI_MGT_CONNECTION_STATUS_AUTHFAILED";
    public static final String NAPI_MGT_CONNECTION_STATUS_INVALIDIP        = "NAPI_MGT_CONNECTION_STATUS_INVALIDIP";
    /**
     * WRONGPASSPHRASE and MISSINGPASSPHRASE split the passphrase case: the first says the
     * passphrase is incorrect, the second asks the user to supply one.
     */
    public static final String NAPI_MGT_CONNECTION_STATUS_WRONGPASSPHRASE  = "NAPI_MGT_CONNECTION_STATUS_WRONGPASSPHRASE";
    public static final String NAPI_MGT_CONNECTION_STATUS_MISSINGPASSPHRASE= "NAPI_MGT_CONNECTION_STATUS_MISSINGPASSPHRASE";
    public static final String NAPI_MGT_CONNECTION_STATUS_UNKNOWN          = "NAPI_MGT_CONNECTION_STATUS_UNKNOWN";
    public static final String NAPI_MGT_CONNECTION_STATUS_ESSNINOTAVAILABLE= "NAPI_MGT_CONNECTION_STATUS_ESSNINOTAVAILABLE";
    public static final String NAPI_MGT_CONNECTION_STATUS_ESSNI_INVALID_PEERS = "NAPI_MGT_CONNECTION_STATUS_ESSNI_INVALID_PEERS";
    public static final String NAPI_MGT_CONNECTION_STATUS_PENDING_DELETION  = "NAPI_MGT_CONNECTION_STATUS_PENDING_DELETION";
    public static final String NAPI_MGT_CONNECTION_STATUS_INVALID_PUBLIC_KEY_LOCATION = "NAPI_MGT_CONNECTION_STATUS_INVALID_PUBLIC_KEY_LOCATION";
    public static final String NAPI_MGT_CONNECTION_STATUS_INVALID_PRIVATE_KEY_LOCATION = "NAPI_MGT_CONNECTION_STATUS_INVALID_PRIVATE_KEY_LOCATION";
    public static final String NAPI_MGT_CONNECTION_STATUS_INVALID_PUBLIC_KEY_FORMAT = "NAPI_MGT_CONNECTION_STATUS_INVALID_PUBLIC_KEY_FORMAT";
    public static final String NAPI_MGT_CONNECTION_STATUS_INVALID_PRIVATE_KEY_FORMAT = "NAPI_MGT_CONNECTION_STATUS_INVALID_PRIVATE_KEY_FORMAT";
    /**
     * The three CIM and key-format messages each tell the user what to do next: pick a new user,
     * check the device server logs, or convert the private key to the OpenSSH .pem format.
     */
    public static final String NAPI_MGT_CONNECTION_STATUS_CIM_USER_ALREADY_EXISTS  = "NAPI_MGT_CONNECTION_STATUS_CIM_USER_ALREADY_EXISTS";
    public static final String NAPI_MGT_CONNECTION_STATUS_UNKNOWN_CIM_ERROR         = "NAPI_MGT_CONNECTION_STATUS_UNKNOWN_CIM_ERROR";
    public static final String NAPI_MGT_CONNECTION_STATUS_UNSUPPORTED_SSH_KEY_FORMAT= "NAPI_MGT_CONNECTION_STATUS_UNSUPPORTED_SSH_KEY_FORMAT";
    /**
     * Field labels keep their trailing colon inside the value, some with a space before it, so the
     * label text carries its own punctuation.
     */
    public static final String NAPI_IP_ADDRESS_LABEL                       = "NAPI_IP_ADDRESS_LABEL";
    /**
     * Up to three address/host name fields. The values for 2 and 3 mark them as optional in
     * parentheses, and the autodiscover label refers to those optional entries.
     */
    public static final String NAPI_IP_HOSTNAME_1_LABEL                    = "NAPI_IP_HOSTNAME_1_LABEL";
    public static final String NAPI_IP_HOSTNAME_2_LABEL                    = "NAPI_IP_HOSTNAME_2_LABEL";
    public static final String NAPI_IP_HOSTNAME_3_LABEL                    = "NAPI_IP_HOSTNAME_3_LABEL";
    public static final String NAPI_IP_HOSTNAME_AUTODISCOVER_LABEL         = "NAPI_IP_HOSTNAME_AUTODISCOVER_LABEL";
    public static final String NAPI_DISPLAY_NAME_LABEL                     = "NAPI_DISPLAY_NAME_LABEL";
    public static final String NAPI_BROWSE_BUTTON_LABEL                    = "NAPI_BROWSE_BUTTON_LABEL";
    public static final String NAPI_USERNAME_LABEL                         = "NAPI_USERNAME_LABEL";
    public static final String NAPI_PASSWORD_LABEL                         = "NAPI_PASSWORD_LABEL";
    public static final String NAPI_OPTIONAL_FIELD_LABEL                   = "NAPI_OPTIONAL_FIELD_LABEL";
    /**
     * Product-type display names. All values but one are proper names that stay unchanged in
     * Italian; only NAPI_VERSION_OTHER is translated, to "Altro".
     */
    public static final String NAPI_VERSION_SVC                            = "NAPI_VERSION_SVC";
    public static final String NAPI_VERSION_SVC4                           = "NAPI_VERSION_SVC4";
    /**
     * The key string is NAPI_VERSION_SVC5, without the "plus" of the field name. Lookups match the
     * string, so a caller passing the literal text "NAPI_VERSION_SVC5plus" would not find the "SVC
     * 5+" entry; use the constant.
     */
    public static final String NAPI_VERSION_SVC5plus                       = "NAPI_VERSION_SVC5";
    public static final String NAPI_VERSION_XIV                            = "NAPI_VERSION_XIV";
    public static final String NAPI_VERSION_DS8K                           = "NAPI_VERSION_DS8K";
    public static final String NAPI_VERSION_DS6K                           = "NAPI_VERSION_DS6K";
    public static final String NAPI_VERSION_DS4K                           = "NAPI_VERSION_DS4K";
    public static final String NAPI_VERSION_ESS                            = "NAPI_VERSION_ESS";
    public static final String NAPI_VERSION_HITACHI                        = "NAPI_VERSION_HITACHI";
    public static final String NAPI_VERSION_OTHER                          = "NAPI_VERSION_OTHER";
    public static final String NAPI_VERSION_EMC                            = "NAPI_VERSION_EMC";
    /**
     * Four credential states, each translated to a single word: Mancante, Richiesto, Presente,
     * Sconosciuto.
     */
    public static final String NAPI_CREDENTIALS_MISSING                    = "NAPI_CREDENTIALS_MISSING";
    public static final String NAPI_CREDENTIALS_REQUIRED                   = "NAPI_CREDENTIALS_REQUIRED";
    public static final String NAPI_CREDENTIALS_PRESENT                    = "NAPI_CREDENTIALS_PRESENT";
    public static final String NAPI_CREDENTIALS_UNKNOWN                    = "NAPI_CREDENTIALS_UNKNOWN";
    public static final String NAPI_SVC_VERSION_LABEL                      = "NAPI_SVC_VERSION_LABEL";
    /**
     * Labels for the SVC key-based login form: admin user and password, key user, public and
     * private SSH key, and an optional passphrase. NAPI_SVC_KEY_USER_LABEL shares the text "Nome
     * utente:" with NAPI_USERNAME_LABEL, so the two read the same on screen but stay separate for
     * lookups.
     */
    public static final String NAPI_SVC_SELECT_KEY_LABEL                   = "NAPI_SVC_SELECT_KEY_LABEL"; 
	public static final String NAPI_SVC_ADMIN_USER_LABEL                   = "NAPI_SVC_ADMIN_USER_LABEL";
	public static final String NAPI_SVC_ADMIN_PASSWORD_LABEL               = "NAPI_SVC_ADMIN_PASSWORD_LABEL";
	public static final String NAPI_SVC_KEY_USER_LABEL                     = "NAPI_SVC_KEY_USER_LABEL";
	public static final String NAPI_SVC_SELECT_KEY_USER_BUTTON_LABEL       = "NAPI_SVC_SELECT_KEY_USER_BUTTON_LABEL";
	public static final String NAPI_SVC_PUBLIC_SSH_KEY_LABEL               = "NAPI_SVC_PUBLIC_SSH_KEY_LABEL";
	public static final String NAPI_SVC_PRIVATE_SSH_KEY_LABEL              = "NAPI_SVC_PRIVATE_SSH_KEY_LABEL";
	public static final String NAPI_SVC_PRIVATE_SSH_KEY_PASSPHRASE_LABEL   = "NAPI_SVC_PRIVATE_SSH_KEY_PASSPHRASE_LABEL";
	/**
	 * Validation messages, one per input field. NAPI_INVALID_USERNAME and
	 * NAPI_SVC_INVALID_KEY_USER map to the same sentence, "Nome utente non valido."
	 */
	public static final String NAPI_INVALID_STORAGE_SUBSYSTEM_LABEL        = "NAPI_INVALID_STORAGE_SUBSYSTEM_LABEL";
	public static final String NAPI_INVALID_IP_ADDRESS                     = "NAPI_INVALID_IP_ADDRESS";
	public static final String NAPI_INVALID_USERNAME                       = "NAPI_INVALID_USERNAME";
	public static final String NAPI_INVALID_PASSWORD                       = "NAPI_INVALID_PASSWORD";
	public static final String NAPI_SVC_INVALID_ADMIN_USERNAME             = "NAPI_SVC_INVALID_ADMIN_USERNAME";
	public static final String NAPI_SVC_INVALID_ADMIN_PASSWORD             = "NAPI_SVC_INVALID_ADMIN_PASSWORD";
	public static final String NAPI_SVC_INVALID_KEY_USER                   = "NAPI_SVC_INVALID_KEY_USER";
	public static final String NAPI_SVC_INVALID_PUBLIC_SSH_KEY             = "NAPI_SVC_INVALID_PUBLIC_SSH_KEY";
	public static final String NAPI_SVC_INVALID_PRIVATE_SSH_KEY            = "NAPI_SVC_INVALID_PRIVATE_SSH_KEY";
	/**
	 * Three choices for how a key is supplied: upload a new key, reuse one already uploaded, or
	 * upload the default key.
	 */
	public static final String NAPI_SVC_SELECT_KEY_NEW_KEYS                = "NAPI_SVC_SELECT_KEY_NEW_KEYS";
	public static final String NAPI_SVC_SELECT_KEY_EXISTING_KEYS           = "NAPI_SVC_SELECT_KEY_EXISTING_KEYS";   
	public static final String NAPI_SVC_SELECT_KEY_DEFAULT_KEYS            = "NAPI_SVC_SELECT_KEY_DEFAULT_KEYS"; 
    /**
     * Labels for the management console addresses. The second label's text marks it optional, and
     * one validation message, NAPI_DS8K_INVALID_HMC_ADDRESS, is defined for either address.
     */
    public static final String NAPI_DS8K_HMC_ADDRESS_LABEL                 = "NAPI_DS8K_HMC_ADDRESS_LABEL";
    public static final String NAPI_DS8K_HMC2_ADDRESS_LABEL                = "NAPI_DS8K_HMC2_ADDRESS_LABEL";
    public static final String NAPI_DS8K_INVALID_HMC_ADDRESS               = "NAPI_DS8K_INVALID_HMC_ADDRESS";
    /**
     * User-picker text: the dialog title, a prompt to choose from the list, and a label whose text
     * says CIM users are being loaded.
     */
    public static final String NAPI_SVC5_SELECT_USER_DIALOG_TITLE          = "NAPI_SVC5_SELECT_USER_DIALOG_TITLE";
    public static final String NAPI_SVC5_SELECT_USER_CHOOSE_USER_LABEL     = "NAPI_SVC5_SELECT_USER_CHOOSE_USER_LABEL";
    public static final String NAPI_SVC5_LOADING_CIM_USERS_LABEL           = "NAPI_SVC5_LOADING_CIM_USERS_LABEL";
    /**
     * Text for the credential migration tool. It covers the tree node and tool titles, the Update
     * and Update all buttons, descriptions of the automatic and manual update tables, a finish
     * button and a close confirmation.
     */
    public static final String NAPI_MIGRATION_TREE_NODE_TITLE         	   = "NAPI_MIGRATION_TREE_NODE_TITLE";
    public static final String NAPI_MIGRATION_UPDATE_ALL         	  	   = "NAPI_MIGRATION_UPDATE_ALL";
    public static final String NAPI_MIGRATION_UPDATE         	  	  	   = "NAPI_MIGRATION_UPDATE";
    public static final String NAPI_MIGRATION_UPDATE_CREDENTIAL_DIALOG_TITLE   = "NAPI_MIGRATION_UPDATE_CREDENTIAL_DIALOG_TITLE";
    public static final String NAPI_MIGRATION_UPDATE_AUTO_DESC             = "NAPI_MIGRATION_UPDATE_AUTO_DESC";
    public static final String NAPI_MIGRATION_UPDATE_MANUAL_DESC           = "NAPI_MIGRATION_UPDATE_MANUAL_DESC";
    public static final String NAPI_MIGRATION_TOOL_TITLE             	   = "NAPI_MIGRATION_TOOL_TITLE";
    public static final String NAPI_MIGRATION_FINISH_BUTTON_TXT       	   = "NAPI_MIGRATION_FINISH_BUTTON_TXT";
    /**
     * NAPI_MIGRATION_NOTHING_TO_MIGRATE is a fixed sentence with no placeholder.
     */
    public static final String NAPI_MIGRATION_NOTHING_TO_MIGRATE       	   = "NAPI_MIGRATION_NOTHING_TO_MIGRATE";  
    /**
     * Two migration errors take a {0} argument, and the version mismatch takes {0} and {1}. With
     * java.text.MessageFormat.format and arguments "A" and "B", the mismatch text becomes "...
     * installata (A) deve essere < ... corrente (B). ...". In that syntax the doubled apostrophe
     * in nell''aggiornamento prints as a single apostrophe, whereas a lone apostrophe would start
     * a quoted span.
     */
    public static final String NAPI_MIGRATION_ERR_CHCKING_MIGRATION_RECORDS= "NAPI_MIGRATION_ERR_CHCKING_MIGRATION_RECORDS";
    public static final String NAPI_MIGRATION_ERR_UPGRADING_DB_SCHEMA      = "NAPI_MIGRATION_ERR_UPGRADING_DB_SCHEMA";    
    /**
     * This message has no placeholder, so MessageFormat.format leaves its text unchanged whatever
     * arguments are passed.
     */
    public static final String NAPI_MIGRATION_ERR_GETTING_INSTALLED_VERSION= "NAPI_MIGRATION_ERR_GETTING_INSTALLED_VERSION";    
    public static final String NAPI_MIGRATION_ERR_VERSION_MISMATCH         = "NAPI_MIGRATION_ERR_VERSION_MISMATCH";
    /**
     * The value is a question, "Si desidera chiudere la finestra?", asking the user to confirm
     * before the window closes.
     */
    public static final String NAPI_MIGRATION_WINDOW_CLOSE_MSG             = "NAPI_MIGRATION_WINDOW_CLOSE_MSG";
    /**
     * Key/value rows read by ListResourceBundle. Each row is {key, text}, where the key is one of
     * the constants above and the text is a String. ListResourceBundle copies the rows into a map
     * on the first lookup, so a key listed twice ends up with its later text, and a null key or
     * value fails there with a NullPointerException. The comma after the last row is allowed by
     * Java array-initializer syntax and adds no element.
     */
    private static final Object[][] contents_ = {
    		{CONFIRMMSG_TITLE, "Conferma"},
        	{ERRORMSG_TITLE, "Errore"},
        	{WARNMSG_TITLE, "Avvertenza"},
        	{INFOMSG_TITLE, "Informazioni"},
        	{LABEL_OK,"OK"},
        	{MNEMONIC_OK,"K"},
        	{DESCRIPTION_OK,"Fare clic per salvare le modifiche"},
        	{LABEL_CANCEL,"Annulla"},
        	{MNEMONIC_CANCEL,"L"},
        	{DESCRIPTION_CANCEL,"Fare clic per annullare senza salvare le modifiche"},
        	{LABEL_SAVE,"Salva"},
        	{MNEMONIC_SAVE,""},
        	{DESCRIPTION_SAVE,"Fare clic per salvare le modifiche"},
        	{NAPI_MGT_CONNECTION_STATUS_FAILED,"La connessione al sottosistema non è riuscita.  Verificare che il cluster/sottosistema sia attivo."},
        	{NAPI_MGT_CONNECTION_STATUS_SUCCESSFUL,"La connessione al sottosistema è riuscita."},
        	{NAPI_MGT_CONNECTION_STATUS_NOSSHSERVER,"Non esiste alcun Secure Shell in esecuzione in questo host/IP."},
        	{NAPI_MGT_CONNECTION_STATUS_UNSUPPORTEDSSHVER,"È stato utilizzato un protocollo Secure Shell non supportato."},
        	{NAPI_MGT_CONNECTION_STATUS_AUTHFAILED,"Autenticazione non riuscita."},
        	{NAPI_MGT_CONNECTION_STATUS_INVALIDIP,"L'IP/nome host specificato non è valido."},
        	{NAPI_MGT_CONNECTION_STATUS_WRONGPASSPHRASE,"La passphrase non è corretta."},
        	{NAPI_MGT_CONNECTION_STATUS_MISSINGPASSPHRASE,"È richiesta una passphrase.  Specificarne una."},
        	{NAPI_MGT_CONNECTION_STATUS_UNKNOWN,"La connessione al sottosistema non è riuscita a causa di un errore sconosciuto.  Verificare che il cluster/sottosistema sia attivo."},
        	{NAPI_MGT_CONNECTION_STATUS_ESSNINOTAVAILABLE,"La connessione al sistema DS non è riuscita.  Il server ESSNI non è disponibile."},
        	{NAPI_MGT_CONNECTION_STATUS_ESSNI_INVALID_PEERS,"Peer ESSNI non validi."},
        	{NAPI_MGT_CONNECTION_STATUS_PENDING_DELETION,"Il sottosistema si trova in uno stato di attesa eliminazione."},
        	{NAPI_MGT_CONNECTION_STATUS_INVALID_PUBLIC_KEY_LOCATION,"Ubicazione chiave pubblica non valida."},
        	{NAPI_MGT_CONNECTION_STATUS_INVALID_PRIVATE_KEY_LOCATION,"Ubicazione chiave privata non valida."},
        	{NAPI_MGT_CONNECTION_STATUS_INVALID_PUBLIC_KEY_FORMAT,"Formato chiave pubblica non valido."},
        	{NAPI_MGT_CONNECTION_STATUS_INVALID_PRIVATE_KEY_FORMAT,"Formato chiave privata non valido."},
        	{NAPI_MGT_CONNECTION_STATUS_CIM_USER_ALREADY_EXISTS,"L'utente CIM già esiste. Scegliere un nuovo utente."},
        	{NAPI_MGT_CONNECTION_STATUS_UNKNOWN_CIM_ERROR,"Si è verificato un errore CIM sconosciuto durante il caricamento delle chiavi. Controllare i log del server di periferiche per dettagli."},
        	{NAPI_MGT_CONNECTION_STATUS_UNSUPPORTED_SSH_KEY_FORMAT,"Il formato del file di chiave privata specificato non è supportato. Eseguire la conversione al formato del file di chiave Open SSH (.pem)."},
        	{NAPI_IP_ADDRESS_LABEL,"Indirizzo IP :"},
        	{NAPI_IP_HOSTNAME_1_LABEL,"IP/Nome host 1:"},
        	{NAPI_IP_HOSTNAME_2_LABEL,"IP/Nome host 2 (facoltativo):"},
        	{NAPI_IP_HOSTNAME_3_LABEL,"IP/Nome host 3 (facoltativo):"},
        	{NAPI_IP_HOSTNAME_AUTODISCOVER_LABEL,"Rileva automaticamente IP/Nomi host facoltativi"},
        	{NAPI_DISPLAY_NAME_LABEL,"Sottosistema di archiviazione :"},
        	{NAPI_BROWSE_BUTTON_LABEL,"Sfoglia ..."},
        	{NAPI_USERNAME_LABEL,"Nome utente:"},
        	{NAPI_PASSWORD_LABEL,"Password:"},
        	{NAPI_VERSION_SVC,"IBM SAN Volume Controller"},
        	{NAPI_VERSION_SVC4,"SVC 4"},
        	{NAPI_VERSION_SVC5plus,"SVC 5+"},
        	{NAPI_VERSION_XIV,"IBM XIV"},
        	{NAPI_VERSION_DS8K,"IBM DS8000"},
        	{NAPI_VERSION_DS6K,"IBM DS6000"},
        	{NAPI_VERSION_DS4K,"IBM DS4000"},
        	{NAPI_VERSION_ESS,"Ess"},
        	{NAPI_VERSION_HITACHI,"Hitachi"},
        	{NAPI_VERSION_OTHER,"Altro"},
        	{NAPI_VERSION_EMC,"EMC"},
        	{NAPI_CREDENTIALS_MISSING,"Mancante"},
        	{NAPI_CREDENTIALS_REQUIRED,"Richiesto"},
        	{NAPI_CREDENTIALS_PRESENT,"Presente"},
        	{NAPI_CREDENTIALS_UNKNOWN,"Sconosciuto"},
        	{NAPI_SVC_VERSION_LABEL,"Versione SVC :"},
	    	{NAPI_SVC_SELECT_KEY_LABEL,"Seleziona chiave :"},
        	{NAPI_SVC_ADMIN_USER_LABEL,"Nome utente di gestione :"},
        	{NAPI_SVC_ADMIN_PASSWORD_LABEL,"Password di gestione :"},
        	{NAPI_SVC_KEY_USER_LABEL,"Nome utente:"},
        	{NAPI_SVC_SELECT_KEY_USER_BUTTON_LABEL,"Seleziona utente ..."},
        	{NAPI_SVC_PUBLIC_SSH_KEY_LABEL,"Chiave SSH pubblica :"},
        	{NAPI_SVC_PRIVATE_SSH_KEY_LABEL,"Chiave SSH privata :"},
        	{NAPI_SVC_PRIVATE_SSH_KEY_PASSPHRASE_LABEL,"Passphrase (facoltativa) :"},
        	{NAPI_OPTIONAL_FIELD_LABEL,"(Facoltativo)"},
        	{NAPI_INVALID_STORAGE_SUBSYSTEM_LABEL,"Etichetta sottosistema di archiviazione non valida."},	
        	{NAPI_INVALID_IP_ADDRESS,"Indirizzo IP non valido."},
        	{NAPI_INVALID_USERNAME,"Nome utente non valido."},
        	{NAPI_INVALID_PASSWORD,"Password non valida."},
        	{NAPI_SVC_INVALID_ADMIN_USERNAME,"Nome utente di gestione non valido."},
        	{NAPI_SVC_INVALID_ADMIN_PASSWORD,"Password di gestione non valida."},
        	{NAPI_SVC_INVALID_KEY_USER,"Nome utente non valido."},
        	{NAPI_SVC_INVALID_PUBLIC_SSH_KEY,"Chiave SSH pubblica non valida."},
        	{NAPI_SVC_INVALID_PRIVATE_SSH_KEY,"Chiave SSH privata non valida."},
        	{NAPI_SVC_SELECT_KEY_NEW_KEYS,"Carica nuova chiave"},
        	{NAPI_SVC_SELECT_KEY_EXISTING_KEYS,"Utilizza chiave caricata esistente"},
        	{NAPI_SVC_SELECT_KEY_DEFAULT_KEYS,"Carica chiave predefinita"},
        	{NAPI_DS8K_HMC_ADDRESS_LABEL,"Indirizzo HMC :"},
        	{NAPI_DS8K_HMC2_ADDRESS_LABEL,"Indirizzo HMC2 (facoltativo) :"},
        	{NAPI_DS8K_INVALID_HMC_ADDRESS,"Indirizzo HMC non valido."},
        	{NAPI_SVC5_SELECT_USER_DIALOG_TITLE,"Seleziona utente"},
        	{NAPI_SVC5_SELECT_USER_CHOOSE_USER_LABEL,"Scegliere un utente dal seguente elenco:"},
        	{NAPI_SVC5_LOADING_CIM_USERS_LABEL,"Caricamento di utenti CIM in corso ..."},
        	{NAPI_MIGRATION_TREE_NODE_TITLE,"Aggiorna credenziali sottosistema di archiviazione"},
        	{NAPI_MIGRATION_UPDATE_ALL,"Aggiorna tutto"},
        	{NAPI_MIGRATION_UPDATE,"Aggiorna"},
        	{NAPI_MIGRATION_UPDATE_CREDENTIAL_DIALOG_TITLE,"Aggiorna credenziali sottosistema"},
        	{NAPI_MIGRATION_UPDATE_AUTO_DESC,"La tabella elenca i sottosistemi con credenziali da poter aggiornare automaticamente. Fare clic sul pulsante Aggiorna per aggiornare i sottosistemi selezionati."},
        	{NAPI_MIGRATION_UPDATE_MANUAL_DESC,"La tabella elenca i sottosistemi di cui è possibile aggiornare manualmente le credenziali. Fare clic sul pulsante Aggiorna per migrare il sottosistema selezionato."},
        	{NAPI_MIGRATION_TOOL_TITLE,"Strumento di migrazione credenziali utente"},
        	{NAPI_MIGRATION_FINISH_BUTTON_TXT,"Fine"},
        	{NAPI_MIGRATION_NOTHING_TO_MIGRATE,"Niente da migrare."},  
        	{NAPI_MIGRATION_ERR_CHCKING_MIGRATION_RECORDS,"Errore nel controllo dei record di migrazione. {0}"},  
        	{NAPI_MIGRATION_ERR_UPGRADING_DB_SCHEMA,"Errore nell''aggiornamento dello schema db. {0}"},
        	{NAPI_MIGRATION_ERR_GETTING_INSTALLED_VERSION,"Si è verificato un errore durante il richiamo della versione installata."},
        	{NAPI_MIGRATION_ERR_VERSION_MISMATCH,"Versione TPC installata ({0}) deve essere < Versione TPC corrente ({1}). Utilizzare la GUI di TPC per la migrazione."},
        	{NAPI_MIGRATION_WINDOW_CLOSE_MSG,"Si desidera chiudere la finestra?"},
        	
    };

    /**
     * ResourceBundle.getBundle creates bundle classes by reflection, which needs a public class
     * with this public no-argument constructor. It does nothing beyond the ListResourceBundle
     * constructor.
     */
    public GuiResources_it() {
        super();
    }

	/**
	* Restituisce i contenuti della risorsa specificata
	 *  
	 */
    public Object[][] getContents(){
  
        // Returns the shared static table itself, the same reference on every call.
        // ListResourceBundle reads it once while building its lookup map and answers later lookups
        // from that map, so rows changed in the array after the first lookup are not seen.
        return contents_;
    }
}
