/*
 * Supplies French text for the GUI's dialog titles, OK/Cancel/Save buttons, storage-subsystem
 * connection forms, connection-status messages and a credential migration tool, as a
 * ListResourceBundle. Each public constant holds a string that serves as the lookup key, and every
 * one equals its own field name except NAPI_VERSION_SVC5plus. The contents_ table pairs each key
 * with its French text, and getContents hands that table to ListResourceBundle, which builds its
 * key lookup from it. Because of the _fr suffix, ResourceBundle.getBundle selects this class for
 * French locales under the base name com.syrerio.itsrm.xmsg.GuiResources. A key with no row here
 * is looked up along the bundle's parent chain. A few texts carry {0} and {1} arguments in
 * MessageFormat syntax.
 */
package com.syrerio.itsrm.xmsg;

import java.util.ListResourceBundle;

/**
 * This is the French xmsg resource bundle for the GUI
 * 
 */
public class GuiResources_fr extends ListResourceBundle {
	private static final String COPYRIGHT = "";

	/**
	 * Titles for the four message kinds (confirmation, error, warning, information). Because each
	 * value equals the field name, callers can pass either the constant or the same literal to
	 * getString and reach the same row.
	 */
	public static final String CONFIRMMSG_TITLE = "CONFIRMMSG_TITLE";
	public static final String ERRORMSG_TITLE = "ERRORMSG_TITLE";
	public static final String WARNMSG_TITLE = "WARNMSG_TITLE";
	public static final String INFOMSG_TITLE = "INFOMSG_TITLE";
	/**
	 * Button text comes in three keys per button: the visible label, a one-letter mnemonic and a
	 * longer description. The French mnemonics are letters taken from their labels, "K" from "OK"
	 * and "L" from "Annuler", so a label changed in contents_ may also need its mnemonic row
	 * changed to keep the letter inside the word.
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
	 * Keys for the storage subsystem list and its add, remove, test and edit actions, each with a
	 * label, tooltip or dialog-title variant.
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
	 * One key per outcome of a management connection attempt to a storage subsystem, covering
	 * success, generic and unknown failures, SSH server and version problems, authentication and
	 * passphrase errors, key file location and format errors, and CIM user errors. Each key's
	 * French text reads as a complete sentence that can be shown to the user as is.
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
	/**
	 * Field labels for the subsystem connection form. The first host label is marked required and
	 * the second and third optional, which matches the autodiscover label offering to fill in the
	 * optional addresses.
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
	 * Display names for the supported subsystem families; most French values keep the product
	 * names untranslated, and only the catch-all NAPI_VERSION_OTHER is translated ("Autres").
	 */
	public static final String NAPI_VERSION_SVC = "NAPI_VERSION_SVC";
	public static final String NAPI_VERSION_SVC4 = "NAPI_VERSION_SVC4";
	/**
	 * The field name ends in "5plus" but the key string is "NAPI_VERSION_SVC5", so a lookup must
	 * use this constant or that exact literal; a lookup by "NAPI_VERSION_SVC5plus" would not match
	 * the row keyed by it in contents_.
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
	 * Four states a subsystem's stored credentials can be reported in: missing, required, present
	 * or unknown.
	 */
	public static final String NAPI_CREDENTIALS_MISSING = "NAPI_CREDENTIALS_MISSING";
	public static final String NAPI_CREDENTIALS_REQUIRED = "NAPI_CREDENTIALS_REQUIRED";
	public static final String NAPI_CREDENTIALS_PRESENT = "NAPI_CREDENTIALS_PRESENT";
	public static final String NAPI_CREDENTIALS_UNKNOWN = "NAPI_CREDENTIALS_UNKNOWN";
	/**
	 * Labels for the SVC-specific part of the form, where access can go through an admin user and
	 * password or through a key user with public and private SSH keys and an optional passphrase.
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
	 * Validation messages, one per form field. NAPI_INVALID_USERNAME and NAPI_SVC_INVALID_KEY_USER
	 * share the same French sentence, while the other messages each name their own field.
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
	 * Choices for how the SVC key is supplied: upload new keys, reuse keys already loaded, or
	 * upload the default keys.
	 */
	public static final String NAPI_SVC_SELECT_KEY_NEW_KEYS = "NAPI_SVC_SELECT_KEY_NEW_KEYS";
	public static final String NAPI_SVC_SELECT_KEY_EXISTING_KEYS = "NAPI_SVC_SELECT_KEY_EXISTING_KEYS";
	public static final String NAPI_SVC_SELECT_KEY_DEFAULT_KEYS = "NAPI_SVC_SELECT_KEY_DEFAULT_KEYS";
	/**
	 * DS8K form fields: a required HMC address, an optional second HMC address, and the message
	 * shown when the HMC address fails validation.
	 */
	public static final String NAPI_DS8K_HMC_ADDRESS_LABEL = "NAPI_DS8K_HMC_ADDRESS_LABEL";
	public static final String NAPI_DS8K_HMC2_ADDRESS_LABEL = "NAPI_DS8K_HMC2_ADDRESS_LABEL";
	public static final String NAPI_DS8K_INVALID_HMC_ADDRESS = "NAPI_DS8K_INVALID_HMC_ADDRESS";
	/**
	 * Title, prompt and progress text for the dialog that lists CIM users for selection on SVC 5
	 * systems.
	 */
	public static final String NAPI_SVC5_SELECT_USER_DIALOG_TITLE = "NAPI_SVC5_SELECT_USER_DIALOG_TITLE";
	public static final String NAPI_SVC5_SELECT_USER_CHOOSE_USER_LABEL = "NAPI_SVC5_SELECT_USER_CHOOSE_USER_LABEL";
	public static final String NAPI_SVC5_LOADING_CIM_USERS_LABEL = "NAPI_SVC5_LOADING_CIM_USERS_LABEL";
	/**
	 * Texts for the credential migration screens: a tree node title, update and update-all
	 * actions, and separate descriptions for subsystems that can be updated automatically and
	 * those that must be updated by hand.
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
	 * These two texts end with {0}, a MessageFormat argument. Formatting them with an argument
	 * appends the error detail after the French sentence; without formatting the literal "{0}" is
	 * shown.
	 */
	public static final String NAPI_MIGRATION_ERR_CHCKING_MIGRATION_RECORDS = "NAPI_MIGRATION_ERR_CHCKING_MIGRATION_RECORDS";
	public static final String NAPI_MIGRATION_ERR_UPGRADING_DB_SCHEMA = "NAPI_MIGRATION_ERR_UPGRADING_DB_SCHEMA";
	public static final String NAPI_MIGRATION_ERR_GETTING_INSTALLED_VERSION = "NAPI_MIGRATION_ERR_GETTING_INSTALLED_VERSION";
	/**
	 * Takes two arguments, {0} for the installed version and {1} for the current version. The
	 * apostrophe in "l''interface" is doubled because, in MessageFormat syntax, a single quote
	 * opens a quoted section; formatted, '' prints one apostrophe, and a single quote there would
	 * drop the apostrophe from the text.
	 */
	public static final String NAPI_MIGRATION_ERR_VERSION_MISMATCH = "NAPI_MIGRATION_ERR_VERSION_MISMATCH";
	public static final String NAPI_MIGRATION_WINDOW_CLOSE_MSG = "NAPI_MIGRATION_WINDOW_CLOSE_MSG";

	/**
	 * Key/text rows read by ListResourceBundle. Each row is {key, value}, with the key one of the
	 * constants above and the value the French string. Lookup goes by key, so row order does not
	 * affect results, and blank lines between rows carry no meaning. A new message needs both a
	 * constant and a row here; a key with no row is resolved through the parent chain or, if no
	 * bundle has it, getString throws MissingResourceException.
	 */
	private static final Object[][] contents_ = {
		{ CONFIRMMSG_TITLE, "Confirmation" },
		{ ERRORMSG_TITLE, "Erreur" },
		{ WARNMSG_TITLE, "Avertissement" },
		{ INFOMSG_TITLE, "Informations" },
		{ LABEL_OK, "OK" },
		{ MNEMONIC_OK, "K" },
		{ DESCRIPTION_OK, "Cliquez pour sauvegarder les modifications" },
		{ LABEL_CANCEL, "Annuler" },
		{ MNEMONIC_CANCEL, "L" },
		{ DESCRIPTION_CANCEL, "Cliquez sur Annuler pour ne pas sauvegarder les modifications" },
		{ LABEL_SAVE, "Enregistrer" },
		{ MNEMONIC_SAVE, "" },
		{ DESCRIPTION_SAVE, "Cliquez pour sauvegarder les modifications" },
		{ NAPI_MGT_CONNECTION_STATUS_FAILED, "La connexion au sous-système a échoué.  Vérifiez que le cluster/sous-système est en opération." },
		{ NAPI_MGT_CONNECTION_STATUS_SUCCESSFUL, "La connexion au sous-système a abouti." },
		{ NAPI_MGT_CONNECTION_STATUS_NOSSHSERVER, "Aucun protocole Secure Shell ne s'exécute sur cet hôte/IP." },
		{ NAPI_MGT_CONNECTION_STATUS_UNSUPPORTEDSSHVER, "Un protocole Secure Shell non pris en charge a été utilisé." },
		{ NAPI_MGT_CONNECTION_STATUS_AUTHFAILED, "Echec de l'authentification." },
		{ NAPI_MGT_CONNECTION_STATUS_INVALIDIP, "L'adresse IP/le nom d'hôte spécifié n'est pas valide." },
		{ NAPI_MGT_CONNECTION_STATUS_WRONGPASSPHRASE, "La phrase passe était incorrecte." },
		{ NAPI_MGT_CONNECTION_STATUS_MISSINGPASSPHRASE, "La phrase passe est obligatoire. Indiquez-en une." },
		{ NAPI_MGT_CONNECTION_STATUS_UNKNOWN, "La connexion au sous-système a échoué en raison d'une erreur inconnue.  Vérifiez que le cluster/sous-système est en opération." },
		{ NAPI_MGT_CONNECTION_STATUS_ESSNINOTAVAILABLE, "La connexion au système DS a échoué.  Le serveur ESSNI n'est pas disponible." },
		{ NAPI_MGT_CONNECTION_STATUS_ESSNI_INVALID_PEERS, "Paires ESSNI non valides." },
		{ NAPI_MGT_CONNECTION_STATUS_PENDING_DELETION, "Le sous-système est en attente de suppression." },
		{ NAPI_MGT_CONNECTION_STATUS_INVALID_PUBLIC_KEY_LOCATION, "Emplacement de clé publique non valide." },
		{ NAPI_MGT_CONNECTION_STATUS_INVALID_PRIVATE_KEY_LOCATION, "Emplacement de clé privée non valide." },
		{ NAPI_MGT_CONNECTION_STATUS_INVALID_PUBLIC_KEY_FORMAT, "Format de clé publique non valide." },
		{ NAPI_MGT_CONNECTION_STATUS_INVALID_PRIVATE_KEY_FORMAT, "Format de clé privée non valide." },
		{ NAPI_MGT_CONNECTION_STATUS_CIM_USER_ALREADY_EXISTS, "L'utilisateur CIM existe déjà. Sélectionnez un nouvel utilisateur." },
		{ NAPI_MGT_CONNECTION_STATUS_UNKNOWN_CIM_ERROR, "Une erreur CIM inconnue s'est produite lors du chargement des clés. Vérifiez les journaux du serveur d'unités pour plus d'informations." },
		{ NAPI_MGT_CONNECTION_STATUS_UNSUPPORTED_SSH_KEY_FORMAT, "Le format de fichier de clé privée n'est pas pris en charge. Convertissez-le pour ouvrir le format de fichier de clé SSH (.pem)." },
		{ NAPI_IP_ADDRESS_LABEL, "Adresse IP :" },
		{ NAPI_IP_HOSTNAME_1_LABEL, "IP/Nom d'hôte 1 :" },
		{ NAPI_IP_HOSTNAME_2_LABEL, "IP/Nom d'hôte 2 (facultatif)" },
		{ NAPI_IP_HOSTNAME_3_LABEL, "IP/Nom d'hôte 3 (facultatif)" },
		{ NAPI_IP_HOSTNAME_AUTODISCOVER_LABEL, "Reconnaître automatiquement les adresse IP/noms d'hôtes facultatifs" },
		{ NAPI_DISPLAY_NAME_LABEL, "Sous-système de stockage :" },
		{ NAPI_BROWSE_BUTTON_LABEL, "Parcourir ..." },
		{ NAPI_USERNAME_LABEL, "Nom d'utilisateur :" },
		{ NAPI_PASSWORD_LABEL, "Mot de passe :" },
		{ NAPI_VERSION_SVC, "IBM SAN Volume Controller" },
		{ NAPI_VERSION_SVC4, "SVC 4" },
		{ NAPI_VERSION_SVC5plus, "SVC 5+" },
		{ NAPI_VERSION_XIV, "IBM XIV" },
		{ NAPI_VERSION_DS8K, "IBM DS8000" },
		{ NAPI_VERSION_DS6K, "IBM DS6000" },
		{ NAPI_VERSION_DS4K, "IBM DS4000" },
		{ NAPI_VERSION_ESS, "Ess" },
		{ NAPI_VERSION_HITACHI, "Hitachi" },
		{ NAPI_VERSION_OTHER, "Autres" },
		{ NAPI_VERSION_EMC, "EMC" },
		{ NAPI_CREDENTIALS_MISSING, "Manquant" },
		{ NAPI_CREDENTIALS_REQUIRED, "Obligatoire" },
		{ NAPI_CREDENTIALS_PRESENT, "Présent" },
		{ NAPI_CREDENTIALS_UNKNOWN, "Inconnu" },
		{ NAPI_SVC_VERSION_LABEL, "Version SVC :" },
		{ NAPI_SVC_SELECT_KEY_LABEL, "Sélectionnez la clé :" },
		{ NAPI_SVC_ADMIN_USER_LABEL, "Nom de l'administrateur :" },
		{ NAPI_SVC_ADMIN_PASSWORD_LABEL, "Mot de passe de l'administrateur :" },
		{ NAPI_SVC_KEY_USER_LABEL, "Nom d'utilisateur :" },
		{ NAPI_SVC_SELECT_KEY_USER_BUTTON_LABEL, "Sélectionnez l'utilisateur..." },
		{ NAPI_SVC_PUBLIC_SSH_KEY_LABEL, "Clé SSH publique :" },
		{ NAPI_SVC_PRIVATE_SSH_KEY_LABEL, "Clé SSH privée :" },
		{ NAPI_SVC_PRIVATE_SSH_KEY_PASSPHRASE_LABEL, "Phrase passe (facultatif) :" },
		{ NAPI_OPTIONAL_FIELD_LABEL, "(Facultatif)" },
		{ NAPI_INVALID_STORAGE_SUBSYSTEM_LABEL, "Libellé de sous-système de stockage non valide." },
		{ NAPI_INVALID_IP_ADDRESS, "Adresse IP non valide." },
		{ NAPI_INVALID_USERNAME, "Nom d'utilisateur non valide." },
		{ NAPI_INVALID_PASSWORD, "Mot de passe non valide." },
		{ NAPI_SVC_INVALID_ADMIN_USERNAME, "Nom d'administrateur non valide." },
		{ NAPI_SVC_INVALID_ADMIN_PASSWORD, "Mot de passe administrateur non valide." },
		{ NAPI_SVC_INVALID_KEY_USER, "Nom d'utilisateur non valide." },
		{ NAPI_SVC_INVALID_PUBLIC_SSH_KEY, "Clé SSH publique non valide." },
		{ NAPI_SVC_INVALID_PRIVATE_SSH_KEY, "Clé SSH privée non valide." },
		{ NAPI_SVC_SELECT_KEY_NEW_KEYS, "Télécharger une nouvelle clé" },
		{ NAPI_SVC_SELECT_KEY_EXISTING_KEYS, "Utiliser une clé existante déjà chargée" },
		{ NAPI_SVC_SELECT_KEY_DEFAULT_KEYS, "Télécharger la clé par défaut" },
		{ NAPI_DS8K_HMC_ADDRESS_LABEL, "Adresse HMC :" },
		{ NAPI_DS8K_HMC2_ADDRESS_LABEL, "Adresse HMC2 (facultative) :" },
		{ NAPI_DS8K_INVALID_HMC_ADDRESS, "Adresse HMC non valide." },
		{ NAPI_SVC5_SELECT_USER_DIALOG_TITLE, "Sélection d'un utilisateur" },
		{ NAPI_SVC5_SELECT_USER_CHOOSE_USER_LABEL, "Sélectionnez un utilisateur depuis la liste suivante :" },
		{ NAPI_SVC5_LOADING_CIM_USERS_LABEL, "Chargement des utilisateurs CIM ..." },
		{ NAPI_MIGRATION_TREE_NODE_TITLE, "Mise à jour des données d'identification de sous-systèmes de stockage" },
		{ NAPI_MIGRATION_UPDATE_ALL, "Tout mettre à jour" },
		
		{ NAPI_MIGRATION_UPDATE, "Mise à jour" },
		{ NAPI_MIGRATION_UPDATE_CREDENTIAL_DIALOG_TITLE, "Mise à jour des données d'identification de sous-systèmes" },
		{ NAPI_MIGRATION_UPDATE_AUTO_DESC, "Le tableau répertorie les sous-systèmes dont les données d'identification peuvent être mises à jour automatiquement. Cliquez sur le bouton Mettre à jour pour actualiser les sous-systèmes sélectionnés." },
		{ NAPI_MIGRATION_UPDATE_MANUAL_DESC, "Le tableau répertorie les sous-systèmes dont les données d'identification peuvent être mises à jour manuellement. Cliquez sur le bouton Mettre à jour pour migrer le sous-système sélectionné." },
		{ NAPI_MIGRATION_TOOL_TITLE, "Outil de migration des données d'identification de l'utilisateur" },
		
		{ NAPI_MIGRATION_FINISH_BUTTON_TXT, "Terminé" },  
		{ NAPI_MIGRATION_NOTHING_TO_MIGRATE, "Aucun élément à migrer." },		
		{ NAPI_MIGRATION_ERR_CHCKING_MIGRATION_RECORDS, "Erreur lors de la vérification des enregistrements de migration. {0}" },
		{ NAPI_MIGRATION_ERR_UPGRADING_DB_SCHEMA, "Erreur lors de la mise à niveau du schéma bd. {0}" },
		{ NAPI_MIGRATION_ERR_GETTING_INSTALLED_VERSION, "Une erreur s'est produite lors de l'obtention de la version installée." },
		{ NAPI_MIGRATION_ERR_VERSION_MISMATCH, "La version de TPC installée ({0}) doit être < Version de TPC en cours ({1}). Utilisez l''interface graphique de TPC pour la migration."},
		
		{ NAPI_MIGRATION_WINDOW_CLOSE_MSG, "Voulez-vous fermer la fenêtre ?" },
	};

	/**
	 * Returns the key/message pairs of this bundle.
	 */
	public Object[][] getContents() {
		// Returns the same contents_ array on every call rather than a new one; ListResourceBundle
		// reads it to build its lookup table.
		return contents_;
	}
}
