/*
 * Supplies the Spanish text for the application's GUI as a ListResourceBundle. Each public
 * constant is a lookup key whose value equals its own name, except for one noted where it is
 * declared, and contents_ pairs those keys with Spanish titles, labels, mnemonics, tooltips and
 * status messages. ResourceBundle.getBundle picks this class for a Spanish locale because of the
 * _es suffix, calls getContents when it first needs its lookup table, and getString(key) then
 * returns the matching text. Some messages are MessageFormat patterns whose numbered placeholders
 * the caller fills in.
 */
package com.syrerio.itsrm.xmsg;

import java.util.ListResourceBundle;

/**
 * Holds no state beyond the static key constants and the contents_ table, so one instance serves
 * every lookup. The base class does the key search, so adding a string only means declaring a key
 * and adding its pair to contents_.
 */
public class GuiResources_es extends ListResourceBundle {
//  Common GUI text and labels
    private static final String COPYRIGHT = "";
    /**
     * Title keys for the four kinds of message dialog. The constants are compile-time String
     * constants, so Java copies their values into any class that uses them. Changing a key's value
     * therefore needs the callers rebuilt as well as this table.
     */
    public final static String CONFIRMMSG_TITLE = "CONFIRMMSG_TITLE";
    public final static String ERRORMSG_TITLE = "ERRORMSG_TITLE";
    public final static String WARNMSG_TITLE = "WARNMSG_TITLE";
    public final static String INFOMSG_TITLE = "INFOMSG_TITLE";
    /**
     * Each button comes as three keys: the visible label, a one-character mnemonic string and a
     * longer description. The pair for the OK button, for example, maps LABEL_OK to "Aceptar" and
     * MNEMONIC_OK to "A".
     */
    public final static String LABEL_CANCEL = "LABEL_CANCEL";
    public final static String MNEMONIC_CANCEL = "MNEMONIC_CANCEL";
    public final static String DESCRIPTION_CANCEL = "DESCRIPTION_CANCEL";
    public final static String LABEL_OK = "LABEL_OK";
    public final static String MNEMONIC_OK = "MNEMONIC_OK";
    public final static String DESCRIPTION_OK = "DESCRIPTION_OK";
    public static final String LABEL_SAVE = "LABEL_SAVE";
    public static final String MNEMONIC_SAVE = "MNEMONIC_SAVE";
    public static final String DESCRIPTION_SAVE = "DESCRIPTION_SAVE";

//  Storage subsystems panel
    public final static String STORAGE_SUBSYSTEMS_LABEL = "STORAGE_SUBSYSTEMS_LABEL";
    /**
     * These storage-panel keys have no pair in contents_. A getString call for one of them through
     * this bundle can succeed only through a parent bundle in the lookup chain. If no bundle holds
     * the key, ResourceBundle throws MissingResourceException.
     */
    public final static String STORAGE_SUBSYSTEMS_LIST_PANEL_TITLE = "STORAGE_SUBSYSTEMS_LIST_PANEL_TITLE";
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

    //  Common messages
    public final static String NAPI_MGT_CONNECTION_STATUS_FAILED                = "NAPI_MGT_CONNECTION_STATUS_FAILED";
    /**
     * Connection-status keys, one per outcome of a connection attempt. The caller picks the key
     * for the outcome and looks up its sentence. Two keys, FAILED and UNKNOWN, both ask the user
     * to check that the cluster or subsystem is running, but they stay separate entries.
     */
    public final static String NAPI_MGT_CONNECTION_STATUS_SUCCESSFUL            = "NAPI_MGT_CONNECTION_STATUS_SUCCESSFUL";
    public final static String NAPI_MGT_CONNECTION_STATUS_NOSSHSERVER           = "NAPI_MGT_CONNECTION_STATUS_NOSSHSERVER";
    public final static String NAPI_MGT_CONNECTION_STATUS_UNSUPPORTEDSSHVER     = "NAPI_MGT_CONNECTION_STATUS_UNSUPPORTEDSSHVER";
    public final static String NAPI_MGT_CONNECTION_STATUS_AUTHFAILED            = "NAPI_MGT_CONNECTION_STATUS_AUTHFAILED";
    public final static String NAPI_MGT_CONNECTION_STATUS_INVALIDIP             = "NAPI_MGT_CONNECTION_STATUS_INVALIDIP";
    public final static String NAPI_MGT_CONNECTION_STATUS_WRONGPASSPHRASE       = "NAPI_MGT_CONNECTION_STATUS_WRONGPASSPHRASE";
    public final static String NAPI_MGT_CONNECTION_STATUS_MISSINGPASSPHRASE     = "NAPI_MGT_CONNECTION_STATUS_MISSINGPASSPHRASE";
    public final static String NAPI_MGT_CONNECTION_STATUS_UNKNOWN               = "NAPI_MGT_CONNECTION_STATUS_UNKNOWN";
    public final static String NAPI_MGT_CONNECTION_STATUS_ESSNINOTAVAILABLE     = "NAPI_MGT_CONNECTION_STATUS_ESSNINOTAVAILABLE";
    public final static String NAPI_MGT_CONNECTION_STATUS_ESSNI_INVALID_PEERS   = "NAPI_MGT_CONNECTION_STATUS_ESSNI_INVALID_PEERS";
    public final static String NAPI_MGT_CONNECTION_STATUS_PENDING_DELETION      = "NAPI_MGT_CONNECTION_STATUS_PENDING_DELETION";
    public final static String NAPI_MGT_CONNECTION_STATUS_INVALID_PUBLIC_KEY_LOCATION   = "NAPI_MGT_CONNECTION_STATUS_INVALID_PUBLIC_KEY_LOCATION";
    public final static String NAPI_MGT_CONNECTION_STATUS_INVALID_PRIVATE_KEY_LOCATION  = "NAPI_MGT_CONNECTION_STATUS_INVALID_PRIVATE_KEY_LOCATION";
    public final static String NAPI_MGT_CONNECTION_STATUS_INVALID_PUBLIC_KEY_FORMAT     = "NAPI_MGT_CONNECTION_STATUS_INVALID_PUBLIC_KEY_FORMAT";
    public final static String NAPI_MGT_CONNECTION_STATUS_INVALID_PRIVATE_KEY_FORMAT    = "NAPI_MGT_CONNECTION_STATUS_INVALID_PRIVATE_KEY_FORMAT";
    public final static String NAPI_MGT_CONNECTION_STATUS_CIM_USER_ALREADY_EXISTS       = "NAPI_MGT_CONNECTION_STATUS_CIM_USER_ALREADY_EXISTS";
    public final static String NAPI_MGT_CONNECTION_STATUS_UNKNOWN_CIM_ERROR             = "NAPI_MGT_CONNECTION_STATUS_UNKNOWN_CIM_ERROR";
    public final static String NAPI_MGT_CONNECTION_STATUS_UNSUPPORTED_SSH_KEY_FORMAT    = "NAPI_MGT_CONNECTION_STATUS_UNSUPPORTED_SSH_KEY_FORMAT";

    /**
     * Labels for up to three address fields plus the auto-discovery option. Their texts mark
     * fields 2 and 3 as optional inside the label string itself rather than through
     * NAPI_OPTIONAL_FIELD_LABEL.
     */
    public final static String NAPI_IP_ADDRESS_LABEL = "NAPI_IP_ADDRESS_LABEL";
    public final static String NAPI_IP_HOSTNAME_1_LABEL = "NAPI_IP_HOSTNAME_1_LABEL";
    public final static String NAPI_IP_HOSTNAME_2_LABEL = "NAPI_IP_HOSTNAME_2_LABEL";
    public final static String NAPI_IP_HOSTNAME_3_LABEL = "NAPI_IP_HOSTNAME_3_LABEL";
    public final static String NAPI_IP_HOSTNAME_AUTODISCOVER_LABEL = "NAPI_IP_HOSTNAME_AUTODISCOVER_LABEL";

    /**
     * The display-name label and the browse button text. The button's text ends in an ellipsis,
     * which signals that the button opens a further dialog.
     */
    public final static String NAPI_DISPLAY_NAME_LABEL = "NAPI_DISPLAY_NAME_LABEL";
    public final static String NAPI_BROWSE_BUTTON_LABEL = "NAPI_BROWSE_BUTTON_LABEL";

    /**
     * Generic credential labels. NAPI_SVC_KEY_USER_LABEL further down maps to the same Spanish
     * text as NAPI_USERNAME_LABEL, but the two remain distinct keys.
     */
    public final static String NAPI_USERNAME_LABEL = "NAPI_USERNAME_LABEL";
    public final static String NAPI_PASSWORD_LABEL = "NAPI_PASSWORD_LABEL";

    /**
     * Display names for the storage product types a user can pick. The lookup goes by the
     * constant's value, not by its Java name.
     */
    public final static String NAPI_VERSION_SVC = "NAPI_VERSION_SVC";
    public final static String NAPI_VERSION_SVC4 = "NAPI_VERSION_SVC4";
    /**
     * This constant's value is "NAPI_VERSION_SVC5", not its own field name. Code that builds the
     * key string by hand, or another locale's bundle, must use "NAPI_VERSION_SVC5" for the lookup
     * to find "SVC 5+".
     */
    public final static String NAPI_VERSION_SVC5plus =  "NAPI_VERSION_SVC5";
    public final static String NAPI_VERSION_XIV = "NAPI_VERSION_XIV";
    public final static String NAPI_VERSION_DS8K = "NAPI_VERSION_DS8K";
    public final static String NAPI_VERSION_DS6K = "NAPI_VERSION_DS6K";
    public final static String NAPI_VERSION_DS4K = "NAPI_VERSION_DS4K";
    public final static String NAPI_VERSION_ESS = "NAPI_VERSION_ESS";
    public final static String NAPI_VERSION_HITACHI = "NAPI_VERSION_HITACHI";
    public final static String NAPI_VERSION_OTHER = "NAPI_VERSION_OTHER";
    public final static String NAPI_VERSION_EMC = "NAPI_VERSION_EMC";

    /**
     * Four credential states (missing, required, present, unknown), each shown as a single Spanish
     * word.
     */
    public final static String NAPI_CREDENTIALS_MISSING = "NAPI_CREDENTIALS_MISSING";
    public final static String NAPI_CREDENTIALS_REQUIRED = "NAPI_CREDENTIALS_REQUIRED";
    public final static String NAPI_CREDENTIALS_PRESENT = "NAPI_CREDENTIALS_PRESENT";
    public final static String NAPI_CREDENTIALS_UNKNOWN = "NAPI_CREDENTIALS_UNKNOWN";

    /**
     * Labels for the key-based login form. Key choice, admin user and password, key user, public
     * and private key paths and the optional passphrase each get their own key.
     */
    public final static String NAPI_SVC_VERSION_LABEL = "NAPI_SVC_VERSION_LABEL";
    public final static String NAPI_SVC_SELECT_KEY_LABEL = "NAPI_SVC_SELECT_KEY_LABEL";

    public final static String NAPI_SVC_ADMIN_USER_LABEL = "NAPI_SVC_ADMIN_USER_LABEL";
    public final static String NAPI_SVC_ADMIN_PASSWORD_LABEL = "NAPI_SVC_ADMIN_PASSWORD_LABEL";
    public final static String NAPI_SVC_KEY_USER_LABEL = "NAPI_SVC_KEY_USER_LABEL";
    public final static String NAPI_SVC_SELECT_KEY_USER_BUTTON_LABEL = "NAPI_SVC_SELECT_KEY_USER_BUTTON_LABEL";
    public final static String NAPI_SVC_PUBLIC_SSH_KEY_LABEL = "NAPI_SVC_PUBLIC_SSH_KEY_LABEL";
    public final static String NAPI_SVC_PRIVATE_SSH_KEY_LABEL = "NAPI_SVC_PRIVATE_SSH_KEY_LABEL";
    public final static String NAPI_SVC_PRIVATE_SSH_KEY_PASSPHRASE_LABEL = "NAPI_SVC_PRIVATE_SSH_KEY_PASSPHRASE_LABEL";
    /**
     * A shared "(Opcional)" suffix the caller can place beside any field. It is separate from the
     * address labels that already contain the word.
     */
    public final static String NAPI_OPTIONAL_FIELD_LABEL = "NAPI_OPTIONAL_FIELD_LABEL";

    /**
     * Validation messages, each one a complete sentence ending in a period, so a caller can show
     * it as is. NAPI_INVALID_USERNAME and NAPI_SVC_INVALID_KEY_USER have the same Spanish text.
     */
    public final static String NAPI_INVALID_STORAGE_SUBSYSTEM_LABEL = "NAPI_INVALID_STORAGE_SUBSYSTEM_LABEL";
    public final static String NAPI_INVALID_IP_ADDRESS = "NAPI_INVALID_IP_ADDRESS";
    public final static String NAPI_INVALID_USERNAME = "NAPI_INVALID_USERNAME";
    public final static String NAPI_INVALID_PASSWORD = "NAPI_INVALID_PASSWORD";
    public final static String NAPI_SVC_INVALID_ADMIN_USERNAME = "NAPI_SVC_INVALID_ADMIN_USERNAME";
    public final static String NAPI_SVC_INVALID_ADMIN_PASSWORD = "NAPI_SVC_INVALID_ADMIN_PASSWORD";
    public final static String NAPI_SVC_INVALID_KEY_USER = "NAPI_SVC_INVALID_KEY_USER";
    public final static String NAPI_SVC_INVALID_PUBLIC_SSH_KEY = "NAPI_SVC_INVALID_PUBLIC_SSH_KEY";
    public final static String NAPI_SVC_INVALID_PRIVATE_SSH_KEY = "NAPI_SVC_INVALID_PRIVATE_SSH_KEY";

    /**
     * The three ways of supplying a key: load a new one, reuse one already loaded, or load the
     * default one. They are meant to fill one selector.
     */
    public final static String NAPI_SVC_SELECT_KEY_NEW_KEYS = "NAPI_SVC_SELECT_KEY_NEW_KEYS";
    public final static String NAPI_SVC_SELECT_KEY_EXISTING_KEYS = "NAPI_SVC_SELECT_KEY_EXISTING_KEYS";
    public final static String NAPI_SVC_SELECT_KEY_DEFAULT_KEYS = "NAPI_SVC_SELECT_KEY_DEFAULT_KEYS";

    /**
     * Labels for a primary and an optional second console address, plus the matching validation
     * message.
     */
    public final static String NAPI_DS8K_HMC_ADDRESS_LABEL = "NAPI_DS8K_HMC_ADDRESS_LABEL";
    public final static String NAPI_DS8K_HMC2_ADDRESS_LABEL = "NAPI_DS8K_HMC2_ADDRESS_LABEL";
    public final static String NAPI_DS8K_INVALID_HMC_ADDRESS = "NAPI_DS8K_INVALID_HMC_ADDRESS";

    /**
     * Texts for the user-picker dialog: its title, its instruction line and the progress label
     * shown while the user list loads.
     */
    public final static String NAPI_SVC5_SELECT_USER_DIALOG_TITLE = "NAPI_SVC5_SELECT_USER_DIALOG_TITLE";
    public final static String NAPI_SVC5_SELECT_USER_CHOOSE_USER_LABEL = "NAPI_SVC5_SELECT_USER_CHOOSE_USER_LABEL";
    public final static String NAPI_SVC5_LOADING_CIM_USERS_LABEL = "NAPI_SVC5_LOADING_CIM_USERS_LABEL";

    /**
     * Texts for the credential migration tool: tree node, buttons, dialog title, table
     * descriptions, tool title, empty result and error messages.
     */
    public final static String NAPI_MIGRATION_TREE_NODE_TITLE = "NAPI_MIGRATION_TREE_NODE_TITLE";
    public final static String NAPI_MIGRATION_UPDATE_ALL = "NAPI_MIGRATION_UPDATE_ALL";
    public final static String NAPI_MIGRATION_UPDATE= "NAPI_MIGRATION_UPDATE";
    public final static String NAPI_MIGRATION_UPDATE_CREDENTIAL_DIALOG_TITLE= "NAPI_MIGRATION_UPDATE_CREDENTIAL_DIALOG_TITLE";
    public final static String NAPI_MIGRATION_UPDATE_AUTO_DESC= "NAPI_MIGRATION_UPDATE_AUTO_DESC";
    public final static String NAPI_MIGRATION_UPDATE_MANUAL_DESC= "NAPI_MIGRATION_UPDATE_MANUAL_DESC";
    public final static String NAPI_MIGRATION_TOOL_TITLE= "NAPI_MIGRATION_TOOL_TITLE";
    public final static String NAPI_MIGRATION_FINISH_BUTTON_TXT= "NAPI_MIGRATION_FINISH_BUTTON_TXT";
    public final static String NAPI_MIGRATION_NOTHING_TO_MIGRATE= "NAPI_MIGRATION_NOTHING_TO_MIGRATE";
    /**
     * Its Spanish message ends in {0}, a MessageFormat placeholder. The text comes back from
     * getString unformatted. For example, MessageFormat.format(text, "disk full") turns it into
     * "...registros de migración. disk full". Without formatting, the literal {0} shows to the
     * user.
     */
    public final static String NAPI_MIGRATION_ERR_CHCKING_MIGRATION_RECORDS= "NAPI_MIGRATION_ERR_CHCKING_MIGRATION_RECORDS";
    public final static String NAPI_MIGRATION_ERR_UPGRADING_DB_SCHEMA= "NAPI_MIGRATION_ERR_UPGRADING_DB_SCHEMA";
    public final static String NAPI_MIGRATION_ERR_GETTING_INSTALLED_VERSION= "NAPI_MIGRATION_ERR_GETTING_INSTALLED_VERSION";
    /**
     * Its Spanish message takes two arguments: {0} is the installed version and {1} the current
     * one. Formatting it with "x" and "y" gives "La versión (x) de TPC instalada debe ser < a la
     * versión (y) de TPC actual..." If the text is ever edited, note that a single quote is
     * special in MessageFormat and needs doubling.
     */
    public final static String NAPI_MIGRATION_ERR_VERSION_MISMATCH= "NAPI_MIGRATION_ERR_VERSION_MISMATCH";
    /**
     * A yes-or-no question for closing the window. It takes no placeholders, so it can be shown as
     * returned.
     */
    public final static String NAPI_MIGRATION_WINDOW_CLOSE_MSG = "NAPI_MIGRATION_WINDOW_CLOSE_MSG";

    /**
     * The key/value table that backs this bundle. Each row must have exactly two elements: a
     * String key taken from the constants above, then its Spanish text. The base class loads the
     * rows into a map, so row order does not affect lookup. If a key appeared twice, the later row
     * would replace the earlier one.
     */
    private final static Object[][] contents_ = {
        // Common GUI text and labels
        {CONFIRMMSG_TITLE, "Confirmación"},
        {ERRORMSG_TITLE, "Error"},
        {WARNMSG_TITLE, "Aviso"},
        {INFOMSG_TITLE, "Información"},
        {LABEL_OK, "Aceptar"},
        {MNEMONIC_OK, "A"},
        {DESCRIPTION_OK, "Haga clic aquí para guardar los cambios"},
        {LABEL_CANCEL, "Cancelar"},
        {MNEMONIC_CANCEL, "L"},
        {DESCRIPTION_CANCEL, "Haga clic aquí para cancelar sin guardar los cambios"},
        {LABEL_SAVE, "Guardar"},
        {MNEMONIC_SAVE, ""},
        {DESCRIPTION_SAVE, "Haga clic aquí para guardar los cambios"},

        // Common GUI messages
        {NAPI_MGT_CONNECTION_STATUS_FAILED, "La conexión al subsistema ha fallado.  Compruebe que el clúster/subsistema esté funcionando."},
        {NAPI_MGT_CONNECTION_STATUS_SUCCESSFUL, "La conexión al subsistema es correcta."},
        {NAPI_MGT_CONNECTION_STATUS_NOSSHSERVER, "No hay ninguna shell segura en ejecución en esta IP/host."},
        {NAPI_MGT_CONNECTION_STATUS_UNSUPPORTEDSSHVER, "Se ha utilizado un protocolo de shell segura no soportado."},
        {NAPI_MGT_CONNECTION_STATUS_AUTHFAILED, "Error de autenticación."},
        {NAPI_MGT_CONNECTION_STATUS_INVALIDIP, "La IP/nombre de host especificado no es válida."},
        {NAPI_MGT_CONNECTION_STATUS_WRONGPASSPHRASE, "La frase secreta no es correcta."},
        {NAPI_MGT_CONNECTION_STATUS_MISSINGPASSPHRASE, "La frase secreta es obligatoria.  Especifique una."},
        {NAPI_MGT_CONNECTION_STATUS_UNKNOWN, "La conexión al subsistema ha fallado debido a un error desconocido.  Compruebe que el clúster/subsistema esté funcionando."},
        {NAPI_MGT_CONNECTION_STATUS_ESSNINOTAVAILABLE, "La conexión al sistema DS ha fallado.  El servidor ESSNI no está disponible."},
        {NAPI_MGT_CONNECTION_STATUS_ESSNI_INVALID_PEERS, "Iguales de ESSNI no válidos."},
        {NAPI_MGT_CONNECTION_STATUS_PENDING_DELETION, "El subsistema está en un estado pendiente de suprimir."},
        {NAPI_MGT_CONNECTION_STATUS_INVALID_PUBLIC_KEY_LOCATION, "Ubicación de clave pública no válida."},
        {NAPI_MGT_CONNECTION_STATUS_INVALID_PRIVATE_KEY_LOCATION, "Ubicación de clave privada no válida."},
        {NAPI_MGT_CONNECTION_STATUS_INVALID_PUBLIC_KEY_FORMAT, "Formato de clave pública no válido."},
        {NAPI_MGT_CONNECTION_STATUS_INVALID_PRIVATE_KEY_FORMAT, "Formato de clave privada no válido."},
        {NAPI_MGT_CONNECTION_STATUS_CIM_USER_ALREADY_EXISTS, "El usuario de CIM ya existe. Elija otro usuario nuevo."},
        {NAPI_MGT_CONNECTION_STATUS_UNKNOWN_CIM_ERROR, "Se ha producido un error de CIM desconocido al cargar las claves. Consulte los registros del servidor de dispositivos para obtener más información."},
        {NAPI_MGT_CONNECTION_STATUS_UNSUPPORTED_SSH_KEY_FORMAT, "El formato del archivo clave privado especificado no está soportado. Conviértalo a formato de archivo clave OpenSSH (.pem)."},

        {NAPI_IP_ADDRESS_LABEL, "Dirección IP:"},
        {NAPI_IP_HOSTNAME_1_LABEL, "IP/Nombre de host 1 :"},
        {NAPI_IP_HOSTNAME_2_LABEL, "IP/Nombre de host 2 (Opcional) :"},
        {NAPI_IP_HOSTNAME_3_LABEL, "IP/Nombre de host 3 (Opcional) :"},
        {NAPI_IP_HOSTNAME_AUTODISCOVER_LABEL, "Descubrir automáticamente IP/nombres de host opcionales"},

        {NAPI_DISPLAY_NAME_LABEL, "Subsistema de almacenamiento:"},
        {NAPI_BROWSE_BUTTON_LABEL, "Examinar..."},

        {NAPI_USERNAME_LABEL, "Nombre de usuario:"},
        {NAPI_PASSWORD_LABEL, "Contraseña:"},

        {NAPI_VERSION_SVC, "IBM SAN Volume Controller"},
        {NAPI_VERSION_SVC4, "SVC 4"},
        {NAPI_VERSION_SVC5plus, "SVC 5+"},
        {NAPI_VERSION_XIV, "IBM XIV"},
        {NAPI_VERSION_DS8K, "IBM DS8000"},
        {NAPI_VERSION_DS6K, "IBM DS6000"},
        {NAPI_VERSION_DS4K, "IBM DS4000"},
        {NAPI_VERSION_ESS, "Ess"},
        {NAPI_VERSION_HITACHI, "Hitachi"},
        {NAPI_VERSION_OTHER, "Otros"},
        {NAPI_VERSION_EMC, "EMC"},

        {NAPI_CREDENTIALS_MISSING, "No detectado"},
        {NAPI_CREDENTIALS_REQUIRED, "Obligatorio"},
        {NAPI_CREDENTIALS_PRESENT, "Presente"},
        {NAPI_CREDENTIALS_UNKNOWN, "Desconocido"},

        {NAPI_SVC_VERSION_LABEL, "SVC Versión:"},
        {NAPI_SVC_SELECT_KEY_LABEL, "Seleccionar clave:"},
        {NAPI_SVC_ADMIN_USER_LABEL, "Nombre de usuario administrador:"},
        {NAPI_SVC_ADMIN_PASSWORD_LABEL, "Contraseña de administrador:"},
        {NAPI_SVC_KEY_USER_LABEL, "Nombre de usuario:"},
        {NAPI_SVC_SELECT_KEY_USER_BUTTON_LABEL, "Seleccionar usuario..."},
        {NAPI_SVC_PUBLIC_SSH_KEY_LABEL, "Clave SSH pública:"},
        {NAPI_SVC_PRIVATE_SSH_KEY_LABEL, "Clave SSH privada:"},
        {NAPI_SVC_PRIVATE_SSH_KEY_PASSPHRASE_LABEL, "Frase secreta (opcional):"},
        {NAPI_OPTIONAL_FIELD_LABEL, "(Opcional)"},

        {NAPI_INVALID_STORAGE_SUBSYSTEM_LABEL, "Etiqueta de subsistema de almacenamiento no válida."},
        {NAPI_INVALID_IP_ADDRESS, "Dirección IP no válida."},
        {NAPI_INVALID_USERNAME, "Nombre de usuario no válido."},
        {NAPI_INVALID_PASSWORD, "Contraseña no válida."},
        {NAPI_SVC_INVALID_ADMIN_USERNAME, "Nombre de usuario administrador no válido."},
        {NAPI_SVC_INVALID_ADMIN_PASSWORD, "Contraseña de administrador no válida."},
        {NAPI_SVC_INVALID_KEY_USER, "Nombre de usuario no válido."},
        {NAPI_SVC_INVALID_PUBLIC_SSH_KEY, "Clave SSH pública no válida."},
        {NAPI_SVC_INVALID_PRIVATE_SSH_KEY, "Clave SSH privada no válida."},

        {NAPI_SVC_SELECT_KEY_NEW_KEYS, "Cargar clave nueva"},
        {NAPI_SVC_SELECT_KEY_EXISTING_KEYS, "Utilizar clave cargada existente"},
        {NAPI_SVC_SELECT_KEY_DEFAULT_KEYS, "Cargar clave predeterminada"},

        {NAPI_DS8K_HMC_ADDRESS_LABEL, "Dirección HMC:"},
        {NAPI_DS8K_HMC2_ADDRESS_LABEL, "Dirección HMC2 (Opcional):"},
        {NAPI_DS8K_INVALID_HMC_ADDRESS, "Dirección HMC no válida."},

        {NAPI_SVC5_SELECT_USER_DIALOG_TITLE, "Seleccionar usuario"},
        {NAPI_SVC5_SELECT_USER_CHOOSE_USER_LABEL, "Elija un usuario en la lista siguiente:"},
        {NAPI_SVC5_LOADING_CIM_USERS_LABEL, "Cargando usuarios de CIM..."},

        {NAPI_MIGRATION_TREE_NODE_TITLE, "Actualizar credenciales del subsistema de almacenamiento"},
        {NAPI_MIGRATION_UPDATE_ALL, "Actualizar todos"},
        {NAPI_MIGRATION_UPDATE, "Actualizar"},
        {NAPI_MIGRATION_UPDATE_CREDENTIAL_DIALOG_TITLE, "Actualizar credenciales del subsistema"},
        {NAPI_MIGRATION_UPDATE_AUTO_DESC, "La tabla lista los subsistemas con las credenciales que se pueden actualizar automáticamente. Haga clic en el botón de actualizar para actualizar los subsistemas seleccionados."},
        {NAPI_MIGRATION_UPDATE_MANUAL_DESC, "La tabla lista los subsistemas cuyas credenciales se pueden actualizar manualmente. Haga clic en el botón de actualizar para migrar el subsistema seleccionado."},
        {NAPI_MIGRATION_TOOL_TITLE, "Herramienta de migración de credenciales de usuario"},
        {NAPI_MIGRATION_FINISH_BUTTON_TXT, "Finalizar"},
        {NAPI_MIGRATION_NOTHING_TO_MIGRATE, "No hay nada que deba migrarse."},
        {NAPI_MIGRATION_ERR_CHCKING_MIGRATION_RECORDS, "Se ha producido un error al comprobar los registros de migración. {0}"},
        {NAPI_MIGRATION_ERR_UPGRADING_DB_SCHEMA, "Se ha producido un error al actualizar el esquema de bd. {0}"},
        {NAPI_MIGRATION_ERR_GETTING_INSTALLED_VERSION, "Se ha producido un error al obtener la versión instalada."},
        {NAPI_MIGRATION_ERR_VERSION_MISMATCH, "La versión ({0}) de TPC instalada debe ser < a la versión ({1}) de TPC actual. Utilice la interfaz gráfica de usuario de TPC para la migración."},
        {NAPI_MIGRATION_WINDOW_CLOSE_MSG, "¿Desea cerrar la ventana?"},

    };

    /**
     * Returns the shared static table itself, not a copy, on every call. ListResourceBundle calls
     * this when it first needs a lookup and keeps its own map afterward. Changes to contents_ made
     * after that would not show up in lookups on an already loaded bundle.
     */
    public Object[][] getContents() {
        return contents_;
    }
}
