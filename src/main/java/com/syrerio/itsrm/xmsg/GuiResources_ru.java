package com.syrerio.itsrm.xmsg;

import java.util.ListResourceBundle;

/**
 * <p>
 * Title: GuiResources_ru
 * </p>
 * 
 * <p>
 * Description: This class contains all of the strings fro the NAPI GUI localized to ru locale
 * </p>
 * 
 * 
 */
public class GuiResources_ru extends ListResourceBundle {

    private static final String COPYRIGHT = "";

    /** Title for confirmation message dialogs */
    public static final String CONFIRMMSG_TITLE = "CONFIRMMSG_TITLE";
    /** Title for error message dialogs */
    public static final String ERRORMSG_TITLE = "ERRORMSG_TITLE";
    /** Title for warn message dialogs */
    public static final String WARNMSG_TITLE = "WARNMSG_TITLE";
    /** Title for info message dialogs */
    public static final String INFOMSG_TITLE = "INFOMSG_TITLE";

    /** Cancel button label */
    public static final String LABEL_CANCEL = "LABEL_CANCEL";
    /** Mnemonic for cancel button */
    public static final String MNEMONIC_CANCEL = "MNEMONIC_CANCEL";
    /** Description for cancel button */
    public static final String DESCRIPTION_CANCEL = "DESCRIPTION_CANCEL";
    /** Ok button label */
    public static final String LABEL_OK = "LABEL_OK";
    /** Mnemonic for Ok button */
    public static final String MNEMONIC_OK = "MNEMONIC_OK";
    /** Description for Ok button */
    public static final String DESCRIPTION_OK = "DESCRIPTION_OK";
    /** Save button label */
    public static final String LABEL_SAVE = "LABEL_SAVE";
    /** Mnemonic for Save button */
    public static final String MNEMONIC_SAVE = "MNEMONIC_SAVE";
    /** Description for Save button */
    public static final String DESCRIPTION_SAVE = "DESCRIPTION_SAVE";

    /** text for the storage subsystem label */
    public static final String STORAGE_SUBSYSTEMS_LABEL = "STORAGE_SUBSYSTEMS_LABEL";
    /** title for the storage Subsystems panel */
    public static final String STORAGE_SUBSYSTEMS_LIST_PANEL_TITLE = "STORAGE_SUBSYSTEMS_LIST_PANEL_TITLE";
    /** label for the add button on the storage Subsystem Panel */
    public static final String STORAGE_SUBSYSTEM_ADD = "STORAGE_SUBSYSTEM_ADD";
    /** description for the add button on the storage Subsystem Panel */
    public static final String STORAGE_SUBSYSTEM_ADD_TIP = "STORAGE_SUBSYSTEM_ADD_TIP";
    /** title for the new storage subsystem dialog */
    public static final String STORAGE_SUBSYSTEM_ADD_TITLE = "STORAGE_SUBSYSTEM_ADD_TITLE";
    /** label for the remove button on the storage Subsystem Panel */
    public static final String STORAGE_SUBSYSTEM_REM = "STORAGE_SUBSYSTEM_REM";
    /** description for the remove button on the storage Subsystem Panel */
    public static final String STORAGE_SUBSYSTEM_REM_TIP = "STORAGE_SUBSYSTEM_REM_TIP";
    /** title for the remove storage subsystem dialog */
    public static final String STORAGE_SUBSYSTEM_REM_TITLE = "STORAGE_SUBSYSTEM_REM_TITLE";
    /** label for the test button on the storage Subsystem Panel */
    public static final String STORAGE_SUBSYSTEM_TST = "STORAGE_SUBSYSTEM_TST";
    /** description for the test button on the storage Subsystem Panel */
    public static final String STORAGE_SUBSYSTEM_TST_TIP = "STORAGE_SUBSYSTEM_TST_TIP";
    /** title for the test storage subsystem dialog */
    public static final String STORAGE_SUBSYSTEM_TST_TITLE = "STORAGE_SUBSYSTEM_TST_TITLE";
    /** title for the edit storage subsystem dialog */
    public static final String STORAGE_SUBSYSTEM_EDT_TITLE = "STORAGE_SUBSYSTEM_EDT_TITLE";

    // NAPI Managment

    /** connection has failed */
    public static final String NAPI_MGT_CONNECTION_STATUS_FAILED = "NAPI_MGT_CONNECTION_STATUS_FAILED";
    /** NAPI connection has been successfully established with the sub system */
    public static final String NAPI_MGT_CONNECTION_STATUS_SUCCESSFUL = "NAPI_MGT_CONNECTION_STATUS_SUCCESSFUL";
    /** no running ssh server (on able to connect via ssh) */
    public static final String NAPI_MGT_CONNECTION_STATUS_NOSSHSERVER = "NAPI_MGT_CONNECTION_STATUS_NOSSHSERVER";
    /** unsupported version of ssh */
    public static final String NAPI_MGT_CONNECTION_STATUS_UNSUPPORTEDSSHVER = "NAPI_MGT_CONNECTION_STATUS_UNSUPPORTEDSSHVER";
    /** Authentication failure */
    public static final String NAPI_MGT_CONNECTION_STATUS_AUTHFAILED = "NAPI_MGT_CONNECTION_STATUS_AUTHFAILED";
    /** invalid IP */
    public static final String NAPI_MGT_CONNECTION_STATUS_INVALIDIP = "NAPI_MGT_CONNECTION_STATUS_INVALIDIP";
    /** wrong PassPhrase Entered */
    public static final String NAPI_MGT_CONNECTION_STATUS_WRONGPASSPHRASE = "NAPI_MGT_CONNECTION_STATUS_WRONGPASSPHRASE";
    /** passphrase is required */
    public static final String NAPI_MGT_CONNECTION_STATUS_MISSINGPASSPHRASE = "NAPI_MGT_CONNECTION_STATUS_MISSINGPASSPHRASE";
    /** Unknown error connecting to system */
    public static final String NAPI_MGT_CONNECTION_STATUS_UNKNOWN = "NAPI_MGT_CONNECTION_STATUS_UNKNOWN";
    /** ESS NI is not available */
    public static final String NAPI_MGT_CONNECTION_STATUS_ESSNINOTAVAILABLE = "NAPI_MGT_CONNECTION_STATUS_ESSNINOTAVAILABLE";
    /** ESS NI peer computer rejected */
    public static final String NAPI_MGT_CONNECTION_STATUS_ESSNI_INVALID_PEERS = "NAPI_MGT_CONNECTION_STATUS_ESSNI_INVALID_PEERS";
    /** Storage subsystem is pending deletion */
    public static final String NAPI_MGT_CONNECTION_STATUS_PENDING_DELETION = "NAPI_MGT_CONNECTION_STATUS_PENDING_DELETION";
    /** Invalid location for the public key */
    public static final String NAPI_MGT_CONNECTION_STATUS_INVALID_PUBLIC_KEY_LOCATION = "NAPI_MGT_CONNECTION_STATUS_INVALID_PUBLIC_KEY_LOCATION";
    /** Invalid location for the private key */
    public static final String NAPI_MGT_CONNECTION_STATUS_INVALID_PRIVATE_KEY_LOCATION = "NAPI_MGT_CONNECTION_STATUS_INVALID_PRIVATE_KEY_LOCATION";
    /** Invalid format for the public key */
    public static final String NAPI_MGT_CONNECTION_STATUS_INVALID_PUBLIC_KEY_FORMAT = "NAPI_MGT_CONNECTION_STATUS_INVALID_PUBLIC_KEY_FORMAT";
    /** Invalid format for the private key */
    public static final String NAPI_MGT_CONNECTION_STATUS_INVALID_PRIVATE_KEY_FORMAT = "NAPI_MGT_CONNECTION_STATUS_INVALID_PRIVATE_KEY_FORMAT";
    /** CIM User Already exists */
    public static final String NAPI_MGT_CONNECTION_STATUS_CIM_USER_ALREADY_EXISTS = "NAPI_MGT_CONNECTION_STATUS_CIM_USER_ALREADY_EXISTS";
    /** Unknown cim error from devices */
    public static final String NAPI_MGT_CONNECTION_STATUS_UNKNOWN_CIM_ERROR = "NAPI_MGT_CONNECTION_STATUS_UNKNOWN_CIM_ERROR";
    /** private ssh key file format not supported */
    public static final String NAPI_MGT_CONNECTION_STATUS_UNSUPPORTED_SSH_KEY_FORMAT = "NAPI_MGT_CONNECTION_STATUS_UNSUPPORTED_SSH_KEY_FORMAT";

    // NAPI ADD DIALOG GENERIC
    public static final String NAPI_IP_ADDRESS_LABEL = "NAPI_IP_ADDRESS_LABEL";
    /**
     * The three numbered hostname keys each get their own row, so every field label is translated
     * on its own. In contents_ the text for 1 ends with a colon, while the texts for 2 and 3 end
     * with a parenthesized part and carry no colon.
     */
    public static final String NAPI_IP_HOSTNAME_1_LABEL = "NAPI_IP_HOSTNAME_1_LABEL";
    /**
     * Its row and the row for NAPI_IP_HOSTNAME_3_LABEL hold escaped text that differs only in the
     * digit. A wording change made to one usually has to be repeated in the other to keep the two
     * labels parallel.
     */
    public static final String NAPI_IP_HOSTNAME_2_LABEL = "NAPI_IP_HOSTNAME_2_LABEL";
    /**
     * The string value equals the constant's name, and ListResourceBundle matches it exactly and
     * case-sensitively against the first element of its row. A lookup with a literal that differs
     * in any character misses this row and falls through to the parent bundle.
     */
    public static final String NAPI_IP_HOSTNAME_3_LABEL = "NAPI_IP_HOSTNAME_3_LABEL";
    /**
     * Its row text has no colon, unlike the field labels around it. It mixes escaped letters with
     * the plain ASCII sequence IP/, which also appears in the numbered hostname labels.
     */
    public static final String NAPI_IP_HOSTNAME_AUTODISCOVER_LABEL = "NAPI_IP_HOSTNAME_AUTODISCOVER_LABEL";
    /**
     * Lookups go by the key string alone, so the text returned is whatever its row in contents_
     * holds, whatever the constant's name suggests. The row sits among the field labels and, like
     * them, ends with a colon.
     */
    public static final String NAPI_DISPLAY_NAME_LABEL = "NAPI_DISPLAY_NAME_LABEL";
    /**
     * Its row text ends in a space and three dots written as literal ASCII rather than as escapes.
     * Both forms compile to ordinary characters of the same String, so mixing them in one literal
     * changes nothing at run time.
     */
    public static final String NAPI_BROWSE_BUTTON_LABEL = "NAPI_BROWSE_BUTTON_LABEL";
    /**
     * Its row carries exactly the same escaped text as the row for NAPI_SVC_KEY_USER_LABEL. The
     * two keys are separate entries, so retranslating one leaves the other unchanged.
     */
    public static final String NAPI_USERNAME_LABEL = "NAPI_USERNAME_LABEL";
    /**
     * Its row ends with a colon that is part of the translated value itself, matching
     * NAPI_USERNAME_LABEL. Its text is distinct from the longer NAPI_SVC_ADMIN_PASSWORD_LABEL row.
     */
    public static final String NAPI_PASSWORD_LABEL = "NAPI_PASSWORD_LABEL";

    // NAPI PRODUCT VERSIONS
    public static final String NAPI_VERSION_SVC = "NAPI_VERSION_SVC";
    public static final String NAPI_VERSION_SVC4 = "NAPI_VERSION_SVC4";
    /**
     * The constant's value is NAPI_VERSION_SVC5, not its own name, so the bundle key is
     * NAPI_VERSION_SVC5. contents_ uses the constant, so a lookup through the constant finds the
     * row. A lookup with the literal string NAPI_VERSION_SVC5plus finds nothing here and goes on
     * to the parent bundle.
     */
    public static final String NAPI_VERSION_SVC5plus = "NAPI_VERSION_SVC5";
    /**
     * Like most version keys, its row is plain ASCII text. Among the version keys, only
     * NAPI_VERSION_OTHER has its row written in escapes.
     */
    public static final String NAPI_VERSION_XIV = "NAPI_VERSION_XIV";
    /**
     * The DS8K, DS6K and DS4K rows hold parallel plain ASCII text that differs only in one model
     * digit. Each row can still be changed without touching the others.
     */
    public static final String NAPI_VERSION_DS8K = "NAPI_VERSION_DS8K";
    public static final String NAPI_VERSION_DS6K = "NAPI_VERSION_DS6K";
    public static final String NAPI_VERSION_DS4K = "NAPI_VERSION_DS4K";
    /**
     * Its row text is mixed case while the key is all upper case. Keys and display text are
     * independent: only the key has to match exactly, and the text is returned as written.
     */
    public static final String NAPI_VERSION_ESS = "NAPI_VERSION_ESS";
    /**
     * Row text for this key is plain ASCII. If a version row is removed, the lookup falls back to
     * the parent bundle's text when the parent has the key, and otherwise fails with
     * MissingResourceException.
     */
    public static final String NAPI_VERSION_HITACHI = "NAPI_VERSION_HITACHI";
    public static final String NAPI_VERSION_OTHER = "NAPI_VERSION_OTHER";
    /**
     * Its row is also the last in the version group of contents_. Row order has no effect on
     * lookup, because the rows are loaded into a hash table keyed by the key string.
     */
    public static final String NAPI_VERSION_EMC = "NAPI_VERSION_EMC";

    // NAPI CREDENTIALS
    public static final String NAPI_CREDENTIALS_MISSING = "NAPI_CREDENTIALS_MISSING";
    /**
     * The four credential keys, MISSING, REQUIRED, PRESENT and UNKNOWN, each map to a single
     * escaped word with no spaces or punctuation.
     */
    public static final String NAPI_CREDENTIALS_REQUIRED = "NAPI_CREDENTIALS_REQUIRED";
    /**
     * Its row is distinct from the NAPI_CREDENTIALS_MISSING row, so the two states show different
     * text even though both keys belong to the same credentials group.
     */
    public static final String NAPI_CREDENTIALS_PRESENT = "NAPI_CREDENTIALS_PRESENT";
    /**
     * Unlike NAPI_MGT_CONNECTION_STATUS_UNKNOWN, whose row holds two sentences, this key's row is
     * one word. The two are unrelated entries despite the shared UNKNOWN suffix.
     */
    public static final String NAPI_CREDENTIALS_UNKNOWN = "NAPI_CREDENTIALS_UNKNOWN";

    // NAPI SVC SPECIFIC
    public static final String NAPI_SVC_VERSION_LABEL = "NAPI_SVC_VERSION_LABEL";
    /**
     * The field-label rows in this group end with a colon inside the translated value.
     * NAPI_SVC_SELECT_KEY_USER_BUTTON_LABEL and NAPI_OPTIONAL_FIELD_LABEL are the exceptions.
     */
    public static final String NAPI_SVC_SELECT_KEY_LABEL = "NAPI_SVC_SELECT_KEY_LABEL";
    /**
     * The admin user and admin password rows are separate from the generic NAPI_USERNAME_LABEL and
     * NAPI_PASSWORD_LABEL rows, and their escaped texts differ from the generic ones.
     */
    public static final String NAPI_SVC_ADMIN_USER_LABEL = "NAPI_SVC_ADMIN_USER_LABEL";
    public static final String NAPI_SVC_ADMIN_PASSWORD_LABEL = "NAPI_SVC_ADMIN_PASSWORD_LABEL";
    /**
     * Its row has the same escaped text as NAPI_USERNAME_LABEL. A change meant for both labels has
     * to be made in both rows.
     */
    public static final String NAPI_SVC_KEY_USER_LABEL = "NAPI_SVC_KEY_USER_LABEL";
    /**
     * Its row text ends with three literal ASCII dots and no colon, unlike the field labels around
     * it.
     */
    public static final String NAPI_SVC_SELECT_KEY_USER_BUTTON_LABEL = "NAPI_SVC_SELECT_KEY_USER_BUTTON_LABEL";
    /**
     * The public and private SSH key label rows differ only in their first word. The shared
     * remainder, including the ASCII SSH and the colon, would need the same edit in both.
     */
    public static final String NAPI_SVC_PUBLIC_SSH_KEY_LABEL = "NAPI_SVC_PUBLIC_SSH_KEY_LABEL";
    public static final String NAPI_SVC_PRIVATE_SSH_KEY_LABEL = "NAPI_SVC_PRIVATE_SSH_KEY_LABEL";
    public static final String NAPI_SVC_PRIVATE_SSH_KEY_PASSPHRASE_LABEL = "NAPI_SVC_PRIVATE_SSH_KEY_PASSPHRASE_LABEL";
    /**
     * Its row text is wrapped in literal ASCII parentheses and has no colon.
     */
    public static final String NAPI_OPTIONAL_FIELD_LABEL = "NAPI_OPTIONAL_FIELD_LABEL";

    // NAPI Validation
    public static final String NAPI_INVALID_STORAGE_SUBSYSTEM_LABEL = "NAPI_INVALID_STORAGE_SUBSYSTEM_LABEL";
    /**
     * Each validation message row in this group ends with a period, unlike the field-label rows,
     * which end with a colon.
     */
    public static final String NAPI_INVALID_IP_ADDRESS = "NAPI_INVALID_IP_ADDRESS";
    /**
     * Its row shares its exact escaped text with NAPI_SVC_INVALID_KEY_USER. They remain two
     * separate rows, so editing one does not change the other.
     */
    public static final String NAPI_INVALID_USERNAME = "NAPI_INVALID_USERNAME";
    /**
     * Its row is shorter than the NAPI_SVC_INVALID_ADMIN_PASSWORD row, which carries an extra
     * word, so the generic and admin password checks show different text.
     */
    public static final String NAPI_INVALID_PASSWORD = "NAPI_INVALID_PASSWORD";
    /**
     * Part of its row is written with lower-case hex escapes. The mix yields the same characters
     * that upper-case escapes would.
     */
    public static final String NAPI_SVC_INVALID_ADMIN_USERNAME = "NAPI_SVC_INVALID_ADMIN_USERNAME";
    public static final String NAPI_SVC_INVALID_ADMIN_PASSWORD = "NAPI_SVC_INVALID_ADMIN_PASSWORD";
    /**
     * Key-user validation is kept apart from the generic username check, so each message can be
     * worded on its own even though both rows hold the same escaped text.
     */
    public static final String NAPI_SVC_INVALID_KEY_USER = "NAPI_SVC_INVALID_KEY_USER";
    /**
     * The public and private key validation rows differ only in their second word and both end
     * with the ASCII SSH followed by a period.
     */
    public static final String NAPI_SVC_INVALID_PUBLIC_SSH_KEY = "NAPI_SVC_INVALID_PUBLIC_SSH_KEY";
    public static final String NAPI_SVC_INVALID_PRIVATE_SSH_KEY = "NAPI_SVC_INVALID_PRIVATE_SSH_KEY";

    // NAPI SVC KEY SELECTION
    public static final String NAPI_SVC_SELECT_KEY_NEW_KEYS = "NAPI_SVC_SELECT_KEY_NEW_KEYS";
    /**
     * The three key-selection choices, NEW_KEYS, EXISTING_KEYS and DEFAULT_KEYS, each map to a
     * short phrase with no trailing punctuation.
     */
    public static final String NAPI_SVC_SELECT_KEY_EXISTING_KEYS = "NAPI_SVC_SELECT_KEY_EXISTING_KEYS";
    /**
     * Its row and the NAPI_SVC_SELECT_KEY_NEW_KEYS row begin with the same escaped word, so a
     * change to that word's translation touches both.
     */
    public static final String NAPI_SVC_SELECT_KEY_DEFAULT_KEYS = "NAPI_SVC_SELECT_KEY_DEFAULT_KEYS";

    // NAPI DS8K

    public static final String NAPI_DS8K_HMC_ADDRESS_LABEL = "NAPI_DS8K_HMC_ADDRESS_LABEL";
    /**
     * The HMC and HMC2 address labels are separate rows. The HMC2 row also carries a parenthesized
     * part written in lower-case hex escapes.
     */
    public static final String NAPI_DS8K_HMC2_ADDRESS_LABEL = "NAPI_DS8K_HMC2_ADDRESS_LABEL";
    /**
     * Its row ends with a period, like the validation messages in the generic NAPI group.
     */
    public static final String NAPI_DS8K_INVALID_HMC_ADDRESS = "NAPI_DS8K_INVALID_HMC_ADDRESS";

    // NAPI SVC5 Specific CIM user
    public static final String NAPI_SVC5_SELECT_USER_DIALOG_TITLE = "NAPI_SVC5_SELECT_USER_DIALOG_TITLE";
    /**
     * The dialog title and the choose-user label rows begin with the same two escaped words, and
     * the longer label row continues past them and ends with a colon.
     */
    public static final String NAPI_SVC5_SELECT_USER_CHOOSE_USER_LABEL = "NAPI_SVC5_SELECT_USER_CHOOSE_USER_LABEL";
    /**
     * Its row ends with the ASCII text CIM followed by three literal dots, with no colon or
     * period.
     */
    public static final String NAPI_SVC5_LOADING_CIM_USERS_LABEL = "NAPI_SVC5_LOADING_CIM_USERS_LABEL";

    // NAPI Migration Tree Node
    public static final String NAPI_MIGRATION_TREE_NODE_TITLE = "NAPI_MIGRATION_TREE_NODE_TITLE";
    /**
     * The update-all and update rows begin with the same escaped word. The rows for
     * NAPI_MIGRATION_TREE_NODE_TITLE and NAPI_MIGRATION_UPDATE_CREDENTIAL_DIALOG_TITLE start with
     * it too, so a change to that word's translation touches several rows.
     */
    public static final String NAPI_MIGRATION_UPDATE_ALL = "NAPI_MIGRATION_UPDATE_ALL";
    /**
     * The NAPI_MIGRATION_UPDATE_AUTO_DESC and NAPI_MIGRATION_UPDATE_MANUAL_DESC rows end by
     * quoting this row's exact escaped text before the final period. If this label is
     * retranslated, those two descriptions need the same edit to keep matching it.
     */
    public static final String NAPI_MIGRATION_UPDATE = "NAPI_MIGRATION_UPDATE";

    // NAPI Migration Update Credentials Panel
    public static final String NAPI_MIGRATION_UPDATE_CREDENTIAL_DIALOG_TITLE = "NAPI_MIGRATION_UPDATE_CREDENTIAL_DIALOG_TITLE";
    /**
     * Its row holds two sentences, the second ending with the NAPI_MIGRATION_UPDATE text. The
     * MANUAL_DESC row is built the same way.
     */
    public static final String NAPI_MIGRATION_UPDATE_AUTO_DESC = "NAPI_MIGRATION_UPDATE_AUTO_DESC";
    /**
     * The two description rows share their opening words and the closing reference to the update
     * label but differ in the middle, so each can be edited without the other.
     */
    public static final String NAPI_MIGRATION_UPDATE_MANUAL_DESC = "NAPI_MIGRATION_UPDATE_MANUAL_DESC";
    /**
     * Its row uses lower-case hex digits in its escapes. That produces the same characters as the
     * upper-case form used in most rows.
     */
    public static final String NAPI_MIGRATION_TOOL_TITLE = "NAPI_MIGRATION_TOOL_TITLE";

    // NAPI MIgration
    public static final String NAPI_MIGRATION_FINISH_BUTTON_TXT = "NAPI_MIGRATION_FINISH_BUTTON_TXT";
    /**
     * The finish-button row is one escaped word. Writing its key on the same line as the opening
     * brace differs from the rest of contents_ but has no effect on the resulting array.
     */
    public static final String NAPI_MIGRATION_NOTHING_TO_MIGRATE = "NAPI_MIGRATION_NOTHING_TO_MIGRATE";
    /**
     * Its row ends with {0}, a java.text.MessageFormat placeholder. Formatting with one argument
     * appends that argument after the translated sentence, while showing the text unformatted
     * leaves {0} visible.
     */
    public static final String NAPI_MIGRATION_ERR_CHCKING_MIGRATION_RECORDS = "NAPI_MIGRATION_ERR_CHCKING_MIGRATION_RECORDS";
    /**
     * Same shape as the migration-records error: one sentence, then {0}. In MessageFormat a single
     * quote starts quoted text, so an apostrophe added to this translation must be written as two
     * quotes, or the placeholder is no longer replaced.
     */
    public static final String NAPI_MIGRATION_ERR_UPGRADING_DB_SCHEMA = "NAPI_MIGRATION_ERR_UPGRADING_DB_SCHEMA";
    /**
     * Unlike its neighbours, this row has no placeholder. If it is passed through MessageFormat
     * with arguments, they are ignored and the text comes out unchanged.
     */
    public static final String NAPI_MIGRATION_ERR_GETTING_INSTALLED_VERSION = "NAPI_MIGRATION_ERR_GETTING_INSTALLED_VERSION";
    /**
     * Its row carries {0} and {1}. Formatting with arguments a and b puts a inside the first
     * parentheses and b inside the second; formatting with only one argument leaves {1} in the
     * output unchanged.
     */
    public static final String NAPI_MIGRATION_ERR_VERSION_MISMATCH = "NAPI_MIGRATION_ERR_VERSION_MISMATCH";
    /**
     * Its row is a short question ending with an ASCII question mark and has no placeholders.
     */
    public static final String NAPI_MIGRATION_WINDOW_CLOSE_MSG = "NAPI_MIGRATION_WINDOW_CLOSE_MSG";

    private static final Object[][] contents_ = {
            {
                    CONFIRMMSG_TITLE,
                    "\u041F\u043E\u0434\u0442\u0432\u0435\u0440\u0436\u0434\u0435\u043D\u0438\u0435" },
            {
                    ERRORMSG_TITLE,
                    "\u041E\u0448\u0438\u0431\u043A\u0430" },
            {
                    WARNMSG_TITLE,
                    "\u041F\u0440\u0435\u0434\u0443\u043F\u0440\u0435\u0436\u0434\u0435\u043D\u0438\u0435" },
            {
                    INFOMSG_TITLE,
                    "\u0418\u043D\u0444\u043E\u0440\u043C\u0430\u0446\u0438\u043E\u043D\u043D\u043E\u0435 \u0441\u043E\u043E\u0431\u0449\u0435\u043D\u0438\u0435" },
            {
                    LABEL_OK,
                    "OK" },
            {
                    MNEMONIC_OK,
                    "K" },
            {
                    DESCRIPTION_OK,
                    "\u041D\u0430\u0436\u043C\u0438\u0442\u0435 \u044D\u0442\u0443 \u043A\u043D\u043E\u043F\u043A\u0443, \u0447\u0442\u043E\u0431\u044B \u0441\u043E\u0445\u0440\u0430\u043D\u0438\u0442\u044C \u0438\u0437\u043C\u0435\u043D\u0435\u043D\u0438\u044F" },
            {
                    LABEL_CANCEL,
                    "\u041E\u0442\u043C\u0435\u043D\u0430" },
            {
                    MNEMONIC_CANCEL,
                    "\u041E" },
            {
                    DESCRIPTION_CANCEL,
                    "\u041D\u0430\u0436\u043C\u0438\u0442\u0435 \u044D\u0442\u0443 \u043A\u043D\u043E\u043F\u043A\u0443, \u0447\u0442\u043E\u0431\u044B \u043E\u0442\u043C\u0435\u043D\u0438\u0442\u044C \u043E\u043F\u0435\u0440\u0430\u0446\u0438\u044E \u0438 \u043D\u0435 \u0441\u043E\u0445\u0440\u0430\u043D\u044F\u0442\u044C \u0438\u0437\u043C\u0435\u043D\u0435\u043D\u0438\u044F" },
            {
                    LABEL_SAVE,
                    "\u0421\u043E\u0445\u0440\u0430\u043D\u0438\u0442\u044C" },
            {
                    MNEMONIC_SAVE,
                    "" },
            {
                    DESCRIPTION_SAVE,
                    "\u041D\u0430\u0436\u043C\u0438\u0442\u0435 \u044D\u0442\u0443 \u043A\u043D\u043E\u043F\u043A\u0443, \u0447\u0442\u043E\u0431\u044B \u0441\u043E\u0445\u0440\u0430\u043D\u0438\u0442\u044C \u0438\u0437\u043C\u0435\u043D\u0435\u043D\u0438\u044F" },
            {
                    NAPI_MGT_CONNECTION_STATUS_FAILED,
                    "\u041D\u0435 \u0443\u0434\u0430\u043B\u043E\u0441\u044C \u0443\u0441\u0442\u0430\u043D\u043E\u0432\u0438\u0442\u044C \u0441\u043E\u0435\u0434\u0438\u043D\u0435\u043D\u0438\u0435 \u0441 \u043F\u043E\u0434\u0441\u0438\u0441\u0442\u0435\u043C\u043E\u0439.  \u0423\u0431\u0435\u0434\u0438\u0442\u0435\u0441\u044C, \u0447\u0442\u043E \u043A\u043B\u0430\u0441\u0442\u0435\u0440 \u0438 \u043F\u043E\u0434\u0441\u0438\u0441\u0442\u0435\u043C\u0430 \u0440\u0430\u0431\u043E\u0442\u0430\u044E\u0442." },
            {
                    NAPI_MGT_CONNECTION_STATUS_SUCCESSFUL,
                    "\u0421\u043E\u0435\u0434\u0438\u043D\u0435\u043D\u0438\u0435 \u0441 \u043F\u043E\u0434\u0441\u0438\u0441\u0442\u0435\u043C\u043E\u0439 \u0443\u0441\u043F\u0435\u0448\u043D\u043E \u0443\u0441\u0442\u0430\u043D\u043E\u0432\u043B\u0435\u043D\u043E." },
            {
                    NAPI_MGT_CONNECTION_STATUS_NOSSHSERVER,
                    "\u041D\u0430 \u044D\u0442\u043E\u043C \u0445\u043E\u0441\u0442\u0435/IP \u043D\u0435\u0442 \u043D\u0438 \u043E\u0434\u043D\u043E\u0433\u043E \u0440\u0430\u0431\u043E\u0442\u0430\u044E\u0449\u0435\u0433\u043E \u043F\u0440\u043E\u0442\u043E\u043A\u043E\u043B\u0430 Secure Shell." },
            {
                    NAPI_MGT_CONNECTION_STATUS_UNSUPPORTEDSSHVER,
                    "\u0418\u0441\u043F\u043E\u043B\u044C\u0437\u043E\u0432\u0430\u043D \u043D\u0435\u043F\u043E\u0434\u0434\u0435\u0440\u0436\u0438\u0432\u0430\u0435\u043C\u044B\u0439 \u043F\u0440\u043E\u0442\u043E\u043A\u043E\u043B Secure Shell." },
            {
                    NAPI_MGT_CONNECTION_STATUS_AUTHFAILED,
                    "\u041E\u0448\u0438\u0431\u043A\u0430 \u0430\u0443\u0442\u0435\u043D\u0442\u0438\u0444\u0438\u043A\u0430\u0446\u0438\u0438." },
            {
                    NAPI_MGT_CONNECTION_STATUS_INVALIDIP,
                    "\u0423\u043A\u0430\u0437\u0430\u043D\u044B \u043D\u0435\u0434\u043E\u043F\u0443\u0441\u0442\u0438\u043C\u044B\u0435 IP \u0438\u043B\u0438 \u0438\u043C\u044F \u0445\u043E\u0441\u0442\u0430." },
            {
                    NAPI_MGT_CONNECTION_STATUS_WRONGPASSPHRASE,
                    "\u041D\u0435\u043F\u0440\u0430\u0432\u0438\u043B\u044C\u043D\u0430\u044F \u0444\u0440\u0430\u0437\u0430-\u043F\u0430\u0440\u043E\u043B\u044C." },
            {
                    NAPI_MGT_CONNECTION_STATUS_MISSINGPASSPHRASE,
                    "\u0422\u0440\u0435\u0431\u0443\u0435\u0442\u0441\u044F \u0444\u0440\u0430\u0437\u0430-\u043F\u0430\u0440\u043E\u043B\u044C.  \u0417\u0430\u0434\u0430\u0439\u0442\u0435 \u0437\u043D\u0430\u0447\u0435\u043D\u0438\u0435." },
            {
                    NAPI_MGT_CONNECTION_STATUS_UNKNOWN,
                    "\u041D\u0435 \u0443\u0434\u0430\u043B\u043E\u0441\u044C \u0443\u0441\u0442\u0430\u043D\u043E\u0432\u0438\u0442\u044C \u0441\u043E\u0435\u0434\u0438\u043D\u0435\u043D\u0438\u0435 \u0441 \u043F\u043E\u0434\u0441\u0438\u0441\u0442\u0435\u043C\u043E\u0439 \u0438\u0437-\u0437\u0430 \u043D\u0435\u0438\u0437\u0432\u0435\u0441\u0442\u043D\u043E\u0439 \u043E\u0448\u0438\u0431\u043A\u0438.  \u0423\u0431\u0435\u0434\u0438\u0442\u0435\u0441\u044C, \u0447\u0442\u043E \u043A\u043B\u0430\u0441\u0442\u0435\u0440 \u0438 \u043F\u043E\u0434\u0441\u0438\u0441\u0442\u0435\u043C\u0430 \u0440\u0430\u0431\u043E\u0442\u0430\u044E\u0442." },
            {
                    NAPI_MGT_CONNECTION_STATUS_ESSNINOTAVAILABLE,
                    "\u041D\u0435 \u0443\u0434\u0430\u043B\u043E\u0441\u044C \u0443\u0441\u0442\u0430\u043D\u043E\u0432\u0438\u0442\u044C \u0441\u043E\u0435\u0434\u0438\u043D\u0435\u043D\u0438\u0435 \u0441 \u0441\u0438\u0441\u0442\u0435\u043C\u043E\u0439 DS.  \u0421\u0435\u0440\u0432\u0435\u0440 ESSNI \u043D\u0435\u0434\u043E\u0441\u0442\u0443\u043F\u0435\u043D." },
            {
                    NAPI_MGT_CONNECTION_STATUS_ESSNI_INVALID_PEERS,
                    "\u041D\u0435\u0434\u043E\u043F\u0443\u0441\u0442\u0438\u043C\u044B\u0435 \u0440\u0430\u0432\u043D\u043E\u043F\u0440\u0430\u0432\u043D\u044B\u0435 \u043A\u043E\u043C\u043F\u044C\u044E\u0442\u0435\u0440\u044B ESSNI." },
            {
                    NAPI_MGT_CONNECTION_STATUS_PENDING_DELETION,
                    "\u041F\u043E\u0434\u0441\u0438\u0441\u0442\u0435\u043C\u0430 \u043D\u0430\u0445\u043E\u0434\u0438\u0442\u0441\u044F \u0432 \u0441\u043E\u0441\u0442\u043E\u044F\u043D\u0438\u0438 \u043E\u0442\u043B\u043E\u0436\u0435\u043D\u043D\u043E\u0433\u043E \u0443\u0434\u0430\u043B\u0435\u043D\u0438\u044F." },
            {
                    NAPI_MGT_CONNECTION_STATUS_INVALID_PUBLIC_KEY_LOCATION,
                    "\u041D\u0435\u0434\u043E\u043F\u0443\u0441\u0442\u0438\u043C\u043E\u0435 \u043C\u0435\u0441\u0442\u043E\u043D\u0430\u0445\u043E\u0436\u0434\u0435\u043D\u0438\u0435 \u043E\u0442\u043A\u0440\u044B\u0442\u043E\u0433\u043E \u043A\u043B\u044E\u0447\u0430." },
            {
                    NAPI_MGT_CONNECTION_STATUS_INVALID_PRIVATE_KEY_LOCATION,
                    "\u041D\u0435\u0434\u043E\u043F\u0443\u0441\u0442\u0438\u043C\u043E\u0435 \u043C\u0435\u0441\u0442\u043E\u043D\u0430\u0445\u043E\u0436\u0434\u0435\u043D\u0438\u0435 \u0441\u0435\u043A\u0440\u0435\u0442\u043D\u043E\u0433\u043E \u043A\u043B\u044E\u0447\u0430." },
            {
                    NAPI_MGT_CONNECTION_STATUS_INVALID_PUBLIC_KEY_FORMAT,
                    "\u041D\u0435\u0434\u043E\u043F\u0443\u0441\u0442\u0438\u043C\u044B\u0439 \u0444\u043E\u0440\u043C\u0430\u0442 \u043E\u0442\u043A\u0440\u044B\u0442\u043E\u0433\u043E \u043A\u043B\u044E\u0447\u0430." },
            {
                    NAPI_MGT_CONNECTION_STATUS_INVALID_PRIVATE_KEY_FORMAT,
                    "\u041D\u0435\u0434\u043E\u043F\u0443\u0441\u0442\u0438\u043C\u044B\u0439 \u0444\u043E\u0440\u043C\u0430\u0442 \u0441\u0435\u043A\u0440\u0435\u0442\u043D\u043E\u0433\u043E \u043A\u043B\u044E\u0447\u0430." },
            {
                    NAPI_MGT_CONNECTION_STATUS_CIM_USER_ALREADY_EXISTS,
                    "\u041F\u043E\u043B\u044C\u0437\u043E\u0432\u0430\u0442\u0435\u043B\u044C CIM \u0443\u0436\u0435 \u0441\u0443\u0449\u0435\u0441\u0442\u0432\u0443\u0435\u0442. \u0412\u044B\u0431\u0435\u0440\u0438\u0442\u0435 \u043D\u043E\u0432\u043E\u0433\u043E \u043F\u043E\u043B\u044C\u0437\u043E\u0432\u0430\u0442\u0435\u043B\u044F." },
            {
                    NAPI_MGT_CONNECTION_STATUS_UNKNOWN_CIM_ERROR,
                    "\u041D\u0435\u0438\u0437\u0432\u0435\u0441\u0442\u043D\u0430\u044F \u043E\u0448\u0438\u0431\u043A\u0430 CIM \u0432\u043E \u0432\u0440\u0435\u043C\u044F \u0432\u044B\u0433\u0440\u0443\u0437\u043A\u0438 \u043A\u043B\u044E\u0447\u0435\u0439. \u0414\u043E\u043F\u043E\u043B\u043D\u0438\u0442\u0435\u043B\u044C\u043D\u0443\u044E \u0438\u043D\u0444\u043E\u0440\u043C\u0430\u0446\u0438\u044E \u0441\u043C\u043E\u0442\u0440\u0438\u0442\u0435 \u0432 \u0436\u0443\u0440\u043D\u0430\u043B\u0430\u0445 \u0441\u0435\u0440\u0432\u0435\u0440\u0430 \u0443\u0441\u0442\u0440\u043E\u0439\u0441\u0442\u0432." },
            {
                    NAPI_MGT_CONNECTION_STATUS_UNSUPPORTED_SSH_KEY_FORMAT,
                    "\u0423\u043A\u0430\u0437\u0430\u043D\u043D\u044B\u0439 \u0444\u043E\u0440\u043C\u0430\u0442 \u0444\u0430\u0439\u043B\u0430 \u0441\u0435\u043A\u0440\u0435\u0442\u043D\u043E\u0433\u043E \u043A\u043B\u044E\u0447\u0430 \u043D\u0435 \u043f\u043e\u0434\u0434\u0435\u0440\u0436\u0438\u0432\u0430\u0435\u0442\u0441\u044f. \u041F\u043e\u0436\u0430\u043B\u0443\u0439\u0441\u0442\u0430, \u043f\u0440\u0435\u043E\u0431\u0440\u0430\u0437\u0443\u0439\u0442\u0435 \u0435\u0433\u043E \u0432 \u0444\u043E\u0440\u043C\u0430\u0442 \u0444\u0430\u0439\u043B\u0430 \u043A\u043B\u044E\u0447\u0430 Open SSH (.pem)." },

            {
                    NAPI_IP_ADDRESS_LABEL,
                    "IP-\u0430\u0434\u0440\u0435\u0441:" },
            {
                    NAPI_IP_HOSTNAME_1_LABEL,
                    "IP/\u0438\u043C\u044F \u0445\u043E\u0441\u0442\u0430 1:" },
            {
                    NAPI_IP_HOSTNAME_2_LABEL,
                    "IP/\u0438\u043C\u044F/\u0445\u043E\u0441\u0442\u0430 2 (\u0434\u043E\u043F\u043E\u043B\u043D\u0438\u0442\u0435\u043B\u044C\u043D\u043E)" },
            {
                    NAPI_IP_HOSTNAME_3_LABEL,
                    "IP/\u0438\u043C\u044F/\u0445\u043E\u0441\u0442\u0430 3 (\u0434\u043E\u043F\u043E\u043B\u043D\u0438\u0442\u0435\u043B\u044C\u043D\u043E)" },
            {
                    NAPI_IP_HOSTNAME_AUTODISCOVER_LABEL,
                    "\u0410\u0432\u0442\u043E\u043C\u0430\u0442\u0438\u0447\u0435\u0441\u043A\u0438 \u043E\u0431\u043D\u0430\u0440\u0443\u0436\u0438\u0432\u0430\u0442\u044C \u0434\u043E\u043F\u043E\u043B\u043D\u0438\u0442\u0435\u043B\u044C\u043D\u044B\u0435 IP/\u0438\u043C\u0435\u043D\u0430 \u0445\u043E\u0441\u0442\u043E\u0432" },
            {
                    NAPI_DISPLAY_NAME_LABEL,
                    "\u041F\u043E\u0434\u0441\u0438\u0441\u0442\u0435\u043C\u0430 \u0445\u0440\u0430\u043D\u0435\u043D\u0438\u044F:" },
            {
                    NAPI_BROWSE_BUTTON_LABEL,
                    "\u041E\u0431\u0437\u043E\u0440 ..." },
            {
                    NAPI_USERNAME_LABEL,
                    "\u0418\u043C\u044F \u043F\u043E\u043B\u044C\u0437\u043E\u0432\u0430\u0442\u0435\u043B\u044F:" },
            {
                    NAPI_PASSWORD_LABEL,
                    "\u041F\u0430\u0440\u043E\u043B\u044C:" },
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
                    "\u0414\u0440\u0443\u0433\u043E\u0435" },
            {
                    NAPI_VERSION_EMC,
                    "EMC" },
            {
                    NAPI_CREDENTIALS_MISSING,
                    "\u041E\u0442\u0441\u0443\u0442\u0441\u0442\u0432\u0443\u0435\u0442" },
            {
                    NAPI_CREDENTIALS_REQUIRED,
                    "\u041E\u0431\u044F\u0437\u0430\u0442\u0435\u043B\u044C\u043D\u043E" },
            {
                    NAPI_CREDENTIALS_PRESENT,
                    "\u041F\u0440\u0438\u0441\u0443\u0442\u0441\u0442\u0432\u0443\u0435\u0442" },
            {
                    NAPI_CREDENTIALS_UNKNOWN,
                    "\u041D\u0435\u0438\u0437\u0432\u0435\u0441\u0442\u043D\u043E" },
            // NAPI SVC SPECIFIC
            {
                    NAPI_SVC_VERSION_LABEL,
                    "\u0412\u0435\u0440\u0441\u0438\u044F SVC:" },
            {
                    NAPI_SVC_SELECT_KEY_LABEL,
                    "\u0412\u044B\u0431\u0435\u0440\u0438\u0442\u0435 \u043A\u043B\u044E\u0447:" },
            {
                    NAPI_SVC_ADMIN_USER_LABEL,
                    "\u0418\u043C\u044F \u0430\u0434\u043C\u0438\u043D\u0438\u0441\u0442\u0440\u0430\u0442\u043E\u0440\u0430:" },
            {
                    NAPI_SVC_ADMIN_PASSWORD_LABEL,
                    "\u041F\u0430\u0440\u043E\u043B\u044C \u0430\u0434\u043C\u0438\u043D\u0438\u0441\u0442\u0440\u0430\u0442\u043E\u0440\u0430:" },
            {
                    NAPI_SVC_KEY_USER_LABEL,
                    "\u0418\u043C\u044F \u043F\u043E\u043B\u044C\u0437\u043E\u0432\u0430\u0442\u0435\u043B\u044F:" },
            {
                    NAPI_SVC_SELECT_KEY_USER_BUTTON_LABEL,
                    "\u0412\u044B\u0431\u0435\u0440\u0438\u0442\u0435 \u043F\u043E\u043B\u044C\u0437\u043E\u0432\u0430\u0442\u0435\u043B\u044F..." },
            {
                    NAPI_SVC_PUBLIC_SSH_KEY_LABEL,
                    "\u041E\u0442\u043A\u0440\u044B\u0442\u044B\u0439 \u043A\u043B\u044E\u0447 SSH:" },
            {
                    NAPI_SVC_PRIVATE_SSH_KEY_LABEL,
                    "\u0421\u0435\u043A\u0440\u0435\u0442\u043D\u044B\u0439 \u043A\u043B\u044E\u0447 SSH:" },
            {
                    NAPI_SVC_PRIVATE_SSH_KEY_PASSPHRASE_LABEL,
                    "\u0424\u0440\u0430\u0437\u0430-\u043f\u0430\u0440\u043e\u043b\u044c (\u043d\u0435\u043e\u0431\u044f\u0437\u0430\u0442\u0435\u043b\u044c\u043d\u043e):" },
            {
                    NAPI_OPTIONAL_FIELD_LABEL,
                    "(\u041D\u0435\u043E\u0431\u044F\u0437\u0430\u0442\u0435\u043B\u044C\u043D\u043E)" },

            {
                    NAPI_INVALID_STORAGE_SUBSYSTEM_LABEL,
                    "\u041D\u0435\u0434\u043E\u043F\u0443\u0441\u0442\u0438\u043C\u0430\u044F \u043C\u0435\u0442\u043A\u0430 \u043F\u043E\u0434\u0441\u0438\u0441\u0442\u0435\u043C\u044B \u0445\u0440\u0430\u043D\u0435\u043D\u0438\u044F." },
            {
                    NAPI_INVALID_IP_ADDRESS,
                    "\u041D\u0435\u0434\u043E\u043F\u0443\u0441\u0442\u0438\u043C\u044B\u0439 IP-\u0430\u0434\u0440\u0435\u0441." },
            {
                    NAPI_INVALID_USERNAME,
                    "\u041D\u0435\u0434\u043E\u043F\u0443\u0441\u0442\u0438\u043C\u043E\u0435 \u0438\u043C\u044F \u043F\u043E\u043B\u044C\u0437\u043E\u0432\u0430\u0442\u0435\u043B\u044F." },
            {
                    NAPI_INVALID_PASSWORD,
                    "\u041D\u0435\u0434\u043E\u043F\u0443\u0441\u0442\u0438\u043C\u044B\u0439 \u043F\u0430\u0440\u043E\u043B\u044C." },
            {
                    NAPI_SVC_INVALID_ADMIN_USERNAME,
                    "\u041D\u0435\u0434\u043E\u043F\u0443\u0441\u0442\u0438\u043C\u043E\u0435 \u0438\u043C\u044F \u0430\u0434\u043C\u0438\u043d\u0438\u0441\u0442\u0440\u0430\u0442\u043E\u0440\u0430." },
            {
                    NAPI_SVC_INVALID_ADMIN_PASSWORD,
                    "\u041D\u0435\u0434\u043E\u043F\u0443\u0441\u0442\u0438\u043C\u044B\u0439 \u043F\u0430\u0440\u043E\u043B\u044C \u0430\u0434\u043C\u0438\u043D\u0438\u0441\u0442\u0440\u0430\u0442\u043E\u0440\u0430." },
            {
                    NAPI_SVC_INVALID_KEY_USER,
                    "\u041D\u0435\u0434\u043E\u043F\u0443\u0441\u0442\u0438\u043C\u043E\u0435 \u0438\u043C\u044F \u043F\u043E\u043B\u044C\u0437\u043E\u0432\u0430\u0442\u0435\u043B\u044F." },
            {
                    NAPI_SVC_INVALID_PUBLIC_SSH_KEY,
                    "\u041D\u0435\u0434\u043E\u043F\u0443\u0441\u0442\u0438\u043C\u044B\u0439 \u043E\u0442\u043A\u0440\u044B\u0442\u044B\u0439 \u043A\u043B\u044E\u0447 SSH." },
            {
                    NAPI_SVC_INVALID_PRIVATE_SSH_KEY,
                    "\u041D\u0435\u0434\u043E\u043F\u0443\u0441\u0442\u0438\u043C\u044B\u0439 \u0441\u0435\u043A\u0440\u0435\u0442\u043D\u044B\u0439 \u043A\u043B\u044E\u0447 SSH." },
            {
                    NAPI_SVC_SELECT_KEY_NEW_KEYS,
                    "\u0412\u044B\u0433\u0440\u0443\u0437\u0438\u0442\u044C \u043D\u043E\u0432\u044B\u0439 \u043A\u043B\u044E\u0447" },
            {
                    NAPI_SVC_SELECT_KEY_EXISTING_KEYS,
                    "\u0418\u0441\u043f\u043E\u043b\u044c\u0437\u043e\u0432\u0430\u0442\u044c \u0441\u0443\u0449\u0435\u0441\u0442\u0432\u0443\u044e\u0449\u0438\u0439 \u0432\u044B\u0433\u0440\u0443\u0436\u0435\u043D\u043D\u044B\u0439 \u043A\u043B\u044E\u0447" },
            {
                    NAPI_SVC_SELECT_KEY_DEFAULT_KEYS,
                    "\u0412\u044B\u0433\u0440\u0443\u0437\u0438\u0442\u044C \u043A\u043B\u044E\u0447 \u043F\u043E \u0443\u043C\u043E\u043B\u0447\u0430\u043D\u0438\u044E" },

            // NAPI DS8K
            {
                    NAPI_DS8K_HMC_ADDRESS_LABEL,
                    "\u0410\u0434\u0440\u0435\u0441 HMC" },
            {
                    NAPI_DS8K_HMC2_ADDRESS_LABEL,
                    "\u0410\u0434\u0440\u0435\u0441 HMC2 (\u043d\u0435\u043e\u0431\u044f\u0437\u0430\u0442\u0435\u043b\u044c\u043d\u043e):" },
            {
                    NAPI_DS8K_INVALID_HMC_ADDRESS,
                    "\u041D\u0435\u0434\u043E\u043F\u0443\u0441\u0442\u0438\u043C\u044B\u0439 \u0430\u0434\u0440\u0435\u0441 HMC." },

            // NAPI SVC5_SPECIFIC CIM USER SELECTION
            {
                    NAPI_SVC5_SELECT_USER_DIALOG_TITLE,
                    "\u0412\u044B\u0431\u0435\u0440\u0438\u0442\u0435 \u043F\u043E\u043B\u044C\u0437\u043E\u0432\u0430\u0442\u0435\u043B\u044F" },
            {
                    NAPI_SVC5_SELECT_USER_CHOOSE_USER_LABEL,
                    "\u0412\u044B\u0431\u0435\u0440\u0438\u0442\u0435 \u043F\u043E\u043B\u044C\u0437\u043E\u0432\u0430\u0442\u0435\u043B\u044F \u0432 \u0441\u043B\u0435\u0434\u0443\u044E\u0449\u0435\u043C \u0441\u043f\u0438\u0441\u043a\u0435:" },
            {
                    NAPI_SVC5_LOADING_CIM_USERS_LABEL,
                    "\u0417\u0430\u0433\u0440\u0443\u0436\u0430\u044e\u0442\u0441\u044f \u043F\u043E\u043B\u044C\u0437\u043E\u0432\u0430\u0442\u0435\u043B\u0438 CIM..." },

            // NAPI MIGRATION TOOL
            {
                    NAPI_MIGRATION_TREE_NODE_TITLE,
                    "\u041E\u0431\u043D\u043E\u0432\u0438\u0442\u044C \u043F\u043E\u043B\u043D\u043E\u043C\u043E\u0447\u0438\u044F \u043F\u043E\u0434\u0441\u0438\u0441\u0442\u0435\u043C\u044B \u0445\u0440\u0430\u043D\u0435\u043D\u0438\u044F" },
            {
                    NAPI_MIGRATION_UPDATE_ALL,
                    "\u041E\u0431\u043D\u043E\u0432\u0438\u0442\u044C \u0432\u0441\u0435" },
            {
                    NAPI_MIGRATION_UPDATE,
                    "\u041E\u0431\u043D\u043E\u0432\u0438\u0442\u044C" },

            {
                    NAPI_MIGRATION_UPDATE_CREDENTIAL_DIALOG_TITLE,
                    "\u041E\u0431\u043D\u043E\u0432\u0438\u0442\u044C \u043F\u043E\u043B\u043D\u043E\u043C\u043E\u0447\u0438\u044F \u043F\u043E\u0434\u0441\u0438\u0441\u0442\u0435\u043C\u044B" },
            {
                    NAPI_MIGRATION_UPDATE_AUTO_DESC,
                    "\u0412 \u0442\u0430\u0431\u043B\u0438\u0446\u0435 \u043F\u0440\u0438\u0432\u0435\u0434\u0435\u043D\u044B \u043F\u043E\u0434\u0441\u0438\u0441\u0442\u0435\u043C\u044B \u0441 \u043F\u043E\u043B\u043D\u043E\u043C\u043E\u0447\u0438\u044F\u043C\u0438, \u043A\u043E\u0442\u043E\u0440\u044B\u0435 \u043C\u043E\u0436\u043D\u043E \u043E\u0431\u043D\u043E\u0432\u0438\u0442\u044C \u0430\u0432\u0442\u043E\u043C\u0430\u0442\u0438\u0447\u0435\u0441\u043A\u0438. \u0427\u0442\u043E\u0431\u044B \u043E\u0431\u043D\u043E\u0432\u0438\u0442\u044C \u0432\u044B\u0431\u0440\u0430\u043D\u043D\u044B\u0435 \u043F\u043E\u0434\u0441\u0438\u0441\u0442\u0435\u043C\u044B, \u043D\u0430\u0436\u043C\u0438\u0442\u0435 \u043A\u043D\u043E\u043F\u043A\u0443 \u041E\u0431\u043D\u043E\u0432\u0438\u0442\u044C." },
            {
                    NAPI_MIGRATION_UPDATE_MANUAL_DESC,
                    "\u0412 \u0442\u0430\u0431\u043B\u0438\u0446\u0435 \u043F\u0440\u0438\u0432\u0435\u0434\u0435\u043D\u044B \u043F\u043E\u0434\u0441\u0438\u0441\u0442\u0435\u043C\u044B, \u043F\u043E\u043B\u043D\u043E\u043C\u043E\u0447\u0438\u044F \u043A\u043E\u0442\u043E\u0440\u044B\u0445 \u043E\u0431\u043D\u043E\u0432\u043B\u0435\u043D\u044B \u0432\u0440\u0443\u0447\u043D\u0443\u044E. \u0427\u0442\u043E\u0431\u044B \u043F\u0435\u0440\u0435\u043D\u0430\u0441\u0442\u0440\u043E\u0438\u0442\u044C \u0432\u044B\u0431\u0440\u0430\u043D\u043D\u0443\u044E \u043F\u043E\u0434\u0441\u0438\u0441\u0442\u0435\u043C\u0443, \u043D\u0430\u0436\u043C\u0438\u0442\u0435 \u043A\u043D\u043E\u043F\u043A\u0443 \u041E\u0431\u043D\u043E\u0432\u0438\u0442\u044C." },
            {
                    NAPI_MIGRATION_TOOL_TITLE,
                    "\u0418\u043d\u0441\u0442\u0440\u0443\u043c\u0435\u043d\u0442 \u043f\u0435\u0440\u0435\u043d\u0430\u0441\u0442\u0440\u043e\u0439\u043a\u0438 \u043f\u043e\u043b\u043d\u043e\u043c\u043e\u0447\u0438\u0439 \u043f\u043e\u043b\u044c\u0437\u043e\u0432\u0430\u0442\u0435\u043b\u0435\u0439" },

            // NAPI Migration
            { NAPI_MIGRATION_FINISH_BUTTON_TXT,
                    "\u0413\u043e\u0442\u043e\u0432\u043e" },
            {
                    NAPI_MIGRATION_NOTHING_TO_MIGRATE,
                    "\u041D\u0435\u0442 \u043A\u043E\u043C\u043F\u043E\u043D\u0435\u043D\u0442\u043E\u0432 \u0434\u043B\u044F \u043F\u0435\u0440\u0435\u043D\u0430\u0441\u0442\u0440\u043E\u0439\u043A\u0438" },
            {
                    NAPI_MIGRATION_ERR_CHCKING_MIGRATION_RECORDS,
                    "\u041E\u0448\u0438\u0431\u043A\u0430 \u043F\u0440\u0438 \u043F\u0440\u043E\u0432\u0435\u0440\u043A\u0435 \u0437\u0430\u043f\u0438\u0441\u0435\u0439 \u043f\u0435\u0440\u0435\u043d\u0430\u0441\u0442\u0440\u043E\u0439\u043A\u0438. {0}" },
            {
                    NAPI_MIGRATION_ERR_UPGRADING_DB_SCHEMA,
                    "\u041E\u0448\u0438\u0431\u043A\u0430 \u043F\u0440\u0438 \u043E\u0431\u043D\u043E\u0432\u043B\u0435\u043D\u0438\u0438 \u0441\u0445\u0435\u043C\u044B \u0431\u0430\u0437\u044B \u0434\u0430\u043D\u043D\u044B\u0445. {0}" },
            {
                    NAPI_MIGRATION_ERR_GETTING_INSTALLED_VERSION,
                    "\u041E\u0448\u0438\u0431\u043A\u0430 \u043F\u0440 \u043F\u043E\u043B\u0443\u0447\u0435\u043D\u0438\u0438 \u0443\u0441\u0442\u0430\u043D\u043E\u0432\u043B\u0435\u043D\u043D\u043E\u0439 \u0432\u0435\u0440\u0441\u0438\u0438." },
            {
                    NAPI_MIGRATION_ERR_VERSION_MISMATCH,
                    "\u0423\u0441\u0442\u0430\u043D\u043E\u0432\u043B\u0435\u043D\u043D\u0430\u044F \u0432\u0435\u0440\u0441\u0438\u044F TPC ({0}) \u0434\u043E\u043B\u0436\u043D\u0430 \u0431\u044b\u0442\u044c \u043C\u0435\u043D\u044C\u0448\u0435 \u0442\u0435\u043A\u0443\u0449\u0435\u0439 \u0432\u0435\u0440\u0441\u0438\u0438 TPC ({1}). \u0418\u0441\u043F\u043E\u043B\u044C\u0437\u0443\u0439\u0442\u0435 \u0434\u043B\u044F \u043F\u0435\u0440\u0435\u043D\u0430\u0441\u0442\u0440\u043E\u0439\u043A\u0438 \u0433\u0440\u0430\u0444\u0438\u0447\u0435\u0441\u043A\u0438\u0439 \u0438\u043D\u0442\u0435\u0440\u0444\u0435\u0439\u0441 TPC." },
            {
                    NAPI_MIGRATION_WINDOW_CLOSE_MSG,
                    "\u0417\u0430\u043A\u0440\u044b\u0442\u044c \u043E\u043A\u043D\u043E?" }

    };

    /**
     * Returns the properties in this resource bundle.
     * 
     * @return the properties in this resource bundle; may not be null; values are strings.
     */
    @Override
    public Object[][] getContents() {
        // ResourceBundle.getBundle chooses this class because of the _ru suffix on the base name
        // com.syrerio.itsrm.xmsg.GuiResources, and it creates the class by reflection. The class
        // must therefore stay public and keep a public no-argument constructor, which it currently
        // gets implicitly. The same array is returned on every call, not a copy. Rows changed
        // after a bundle instance has built its table are not seen by that instance.
        return contents_;
    }

}
