/*
 * Supplies the Korean text for the GUI's message keys as a ListResourceBundle, so
 * ResourceBundle.getBundle can pick it for a Korean locale through the _ko suffix on the base name
 * com.syrerio.itsrm.xmsg.GuiResources. Each public String constant holds a lookup key, and
 * contents_ pairs most of those keys with the text shown for them. getContents hands that table to
 * ListResourceBundle, which reads it on the first lookup and answers every later getString or
 * getObject call from its own map. A few values are MessageFormat patterns with numbered
 * placeholders, so callers must fill in arguments before display. The rest are plain labels,
 * titles, tips and status messages returned as written.
 */
package com.syrerio.itsrm.xmsg;

import java.util.ListResourceBundle;

/** Korean implementation of the GUI resources ListResourceBundle. */
public class GuiResources_ko extends ListResourceBundle {

   private static final String COPYRIGHT = "";
   /**
    * ListResourceBundle calls this once, on the first key lookup, and copies each row into its own
    * hash map. Later lookups never call it again. The same static array is returned on every call.
    * Rows are read in order, so if two rows ever share a key the later row's text is the one
    * callers get. A row with a null key or a null value makes that first lookup throw
    * NullPointerException.
    */
   public Object[][] getContents() {
      return contents_;
   }

   /**
    * Titles for the confirm, error, warning and information message dialogs. Each constant's value
    * is its own name, and that value, not the field name, is what ResourceBundle matches. Callers
    * should pass the constant rather than a literal, so a renamed key only has to change here.
    */
   public static final String CONFIRMMSG_TITLE = "CONFIRMMSG_TITLE";
   public static final String ERRORMSG_TITLE = "ERRORMSG_TITLE";
   public static final String WARNMSG_TITLE = "WARNMSG_TITLE";
   public static final String INFOMSG_TITLE = "INFOMSG_TITLE";
   /**
    * OK, Cancel and Save each come as a triple of label, mnemonic and description. In contents_,
    * the OK label ends in "(K)" and MNEMONIC_OK is "K". Cancel follows the same pattern with "(L)"
    * and "L". So getString(LABEL_OK) gives the button text with the letter shown, and
    * getString(MNEMONIC_OK) gives the single character to bind as the keyboard mnemonic. If a
    * label's letter is changed, its mnemonic row must be changed to the same letter, or the
    * shortcut and the visible hint will disagree.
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
    * Keys for the storage subsystem list panel and its add, remove and test actions. Each action
    * has a plain key, a _TIP key and a _TITLE key, so a button, its tooltip and its dialog title
    * can be fetched by the same stem.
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

   /**
    * Title key for the edit dialog, named in the same STORAGE_SUBSYSTEM_ form as the add, remove
    * and test titles above it.
    */
   public static final String STORAGE_SUBSYSTEM_EDT_TITLE = "STORAGE_SUBSYSTEM_EDT_TITLE";

   /**
    * One key for each outcome a management connection attempt can report: success, general
    * failure, SSH and authentication problems, passphrase problems, key file location and format
    * errors, and CIM user errors. Every one of these nineteen keys has a row in contents_. Code
    * that turns a connection result into a message can therefore look any of them up here without
    * falling back to a parent bundle.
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
    * Field labels for the connection form. The first address is required, and the second and third
    * carry an optional marker in their text. The autodiscover key labels the choice to detect the
    * extra addresses automatically.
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
   /**
    * A bare optional marker that can be shown next to any field. It is kept separate so a form can
    * reuse it rather than repeating the wording in each label.
    */
   public static final String NAPI_OPTIONAL_FIELD_LABEL = "NAPI_OPTIONAL_FIELD_LABEL";
   /**
    * Display names for the subsystem types a user can pick. In contents_ these values are plain
    * ASCII names and do not change with language. Most are written as brand names rather than
    * translated words.
    */
   public static final String NAPI_VERSION_SVC = "NAPI_VERSION_SVC";
   public static final String NAPI_VERSION_SVC4 = "NAPI_VERSION_SVC4";
   /**
    * The field name ends in "plus", but the key it stands for is "NAPI_VERSION_SVC5". The matching
    * row in contents_ uses the field, so lookups through the constant work. A lookup by the
    * literal string "NAPI_VERSION_SVC5plus" would not match any row here.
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
    * Four states for a subsystem's stored credentials: missing, required, present and unknown. The
    * text looked up with these keys is meant for display in a status column or cell.
    */
   public static final String NAPI_CREDENTIALS_MISSING = "NAPI_CREDENTIALS_MISSING";
   public static final String NAPI_CREDENTIALS_REQUIRED = "NAPI_CREDENTIALS_REQUIRED";
   public static final String NAPI_CREDENTIALS_PRESENT = "NAPI_CREDENTIALS_PRESENT";
   public static final String NAPI_CREDENTIALS_UNKNOWN = "NAPI_CREDENTIALS_UNKNOWN";

   /**
    * Labels for the SVC-specific part of the form: version, key selection, admin user and
    * password, key user, and the public and private SSH key fields. The passphrase label's text
    * marks the passphrase as optional.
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
    * Validation messages, one for each input field, shown when a field's content is rejected. The
    * two INVALID_*_SSH_KEY keys cover the key fields. The
    * NAPI_MGT_CONNECTION_STATUS_INVALID_*_KEY_* keys above report location and format failures
    * found while connecting.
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
    * The three choices offered under the key selection label: upload new keys, reuse keys already
    * uploaded, or upload the default keys.
    */
   public static final String NAPI_SVC_SELECT_KEY_NEW_KEYS = "NAPI_SVC_SELECT_KEY_NEW_KEYS";
   public static final String NAPI_SVC_SELECT_KEY_EXISTING_KEYS = "NAPI_SVC_SELECT_KEY_EXISTING_KEYS";
   public static final String NAPI_SVC_SELECT_KEY_DEFAULT_KEYS = "NAPI_SVC_SELECT_KEY_DEFAULT_KEYS";

   /**
    * Labels for a primary and a secondary HMC address, and the message shown when an HMC address
    * is rejected. The second label's text marks that address as optional.
    */
   public static final String NAPI_DS8K_HMC_ADDRESS_LABEL = "NAPI_DS8K_HMC_ADDRESS_LABEL";
   public static final String NAPI_DS8K_HMC2_ADDRESS_LABEL = "NAPI_DS8K_HMC2_ADDRESS_LABEL";
   public static final String NAPI_DS8K_INVALID_HMC_ADDRESS = "NAPI_DS8K_INVALID_HMC_ADDRESS";

   /**
    * Title, prompt and progress text for the dialog that loads CIM users and lets one be picked.
    * The loading label is shown while the user list is still being fetched.
    */
   public static final String NAPI_SVC5_SELECT_USER_DIALOG_TITLE = "NAPI_SVC5_SELECT_USER_DIALOG_TITLE";
   public static final String NAPI_SVC5_SELECT_USER_CHOOSE_USER_LABEL = "NAPI_SVC5_SELECT_USER_CHOOSE_USER_LABEL";
   public static final String NAPI_SVC5_LOADING_CIM_USERS_LABEL = "NAPI_SVC5_LOADING_CIM_USERS_LABEL";

   /**
    * Text for the credential migration tool: its window title, tree node title, and the update and
    * update-all actions. It also covers the credential update dialog, the finish button, and two
    * descriptions. The finish button text ends in "(F)".
    */
   public static final String NAPI_MIGRATION_TREE_NODE_TITLE = "NAPI_MIGRATION_TREE_NODE_TITLE";
   public static final String NAPI_MIGRATION_UPDATE_ALL = "NAPI_MIGRATION_UPDATE_ALL";
   public static final String NAPI_MIGRATION_UPDATE = "NAPI_MIGRATION_UPDATE";
   public static final String NAPI_MIGRATION_UPDATE_CREDENTIAL_DIALOG_TITLE = "NAPI_MIGRATION_UPDATE_CREDENTIAL_DIALOG_TITLE";
   /**
    * The auto and manual descriptions explain two separate tables. One lists subsystems whose
    * credentials can be refreshed automatically, and the other lists those that need manual input.
    * Their rows in contents_ have different text, so they are not interchangeable.
    */
   public static final String NAPI_MIGRATION_UPDATE_AUTO_DESC = "NAPI_MIGRATION_UPDATE_AUTO_DESC";
   public static final String NAPI_MIGRATION_UPDATE_MANUAL_DESC = "NAPI_MIGRATION_UPDATE_MANUAL_DESC";
   public static final String NAPI_MIGRATION_TOOL_TITLE = "NAPI_MIGRATION_TOOL_TITLE";
   public static final String NAPI_MIGRATION_FINISH_BUTTON_TXT = "NAPI_MIGRATION_FINISH_BUTTON_TXT";

   /**
    * Migration status and error messages. The text for ERR_CHCKING_MIGRATION_RECORDS and
    * ERR_UPGRADING_DB_SCHEMA ends in a {0} placeholder, meant to receive the underlying error
    * detail. ERR_GETTING_INSTALLED_VERSION has no placeholder and can be shown as returned.
    */
   public static final String NAPI_MIGRATION_NOTHING_TO_MIGRATE = "NAPI_MIGRATION_NOTHING_TO_MIGRATE";
   public static final String NAPI_MIGRATION_ERR_CHCKING_MIGRATION_RECORDS = "NAPI_MIGRATION_ERR_CHCKING_MIGRATION_RECORDS";
   public static final String NAPI_MIGRATION_ERR_UPGRADING_DB_SCHEMA = "NAPI_MIGRATION_ERR_UPGRADING_DB_SCHEMA";
   public static final String NAPI_MIGRATION_ERR_GETTING_INSTALLED_VERSION = "NAPI_MIGRATION_ERR_GETTING_INSTALLED_VERSION";
   /**
    * Its text holds two placeholders: {0} for the installed version and {1} for the current one.
    * For example, MessageFormat.format(bundle.getString(NAPI_MIGRATION_ERR_VERSION_MISMATCH),
    * installed, current) places installed at {0} and current at {1}. Shown without formatting, the
    * braces appear literally.
    */
   public static final String NAPI_MIGRATION_ERR_VERSION_MISMATCH = "NAPI_MIGRATION_ERR_VERSION_MISMATCH";
   /**
    * Confirmation question shown when the migration window is being closed. The caller decides
    * what happens on each answer.
    */
   public static final String NAPI_MIGRATION_WINDOW_CLOSE_MSG = "NAPI_MIGRATION_WINDOW_CLOSE_MSG";

   private static final Object[][] contents_ = {
      {CONFIRMMSG_TITLE, "\ud655\uc778"},
      {ERRORMSG_TITLE, "\uc624\ub958"},
      {WARNMSG_TITLE, "\uacbd\uace0"},
      {INFOMSG_TITLE, "\uc815\ubcf4"},
      {LABEL_OK, "\ud655\uc778(K)"},
      {MNEMONIC_OK, "K"},
      {DESCRIPTION_OK, "\ubcc0\uacbd\uc0ac\ud56d\uc744 \uc800\uc7a5\ud558\ub824\uba74 \ub204\ub974\uc2ed\uc2dc\uc624."},
      {LABEL_CANCEL, "\ucde8\uc18c(L)"},
      {MNEMONIC_CANCEL, "L"},
      {DESCRIPTION_CANCEL, "\ubcc0\uacbd\uc0ac\ud56d\uc744 \uc800\uc7a5\ud558\uc9c0 \uc54a\uace0 \ucde8\uc18c\ud558\ub824\uba74 \ub204\ub974\uc2ed\uc2dc\uc624."},
      {LABEL_SAVE, "\uc800\uc7a5(S)"},
      {MNEMONIC_SAVE, ""},
      {DESCRIPTION_SAVE, "\ubcc0\uacbd\uc0ac\ud56d\uc744 \uc800\uc7a5\ud558\ub824\uba74 \ub204\ub974\uc2ed\uc2dc\uc624."},

      // Storage Subsystem
      {NAPI_MGT_CONNECTION_STATUS_FAILED, "\uc11c\ube0c\uc2dc\uc2a4\ud15c\uc5d0 \ub300\ud55c \uc5f0\uacb0\uc5d0 \uc2e4\ud328\ud588\uc2b5\ub2c8\ub2e4. \ud074\ub7ec\uc2a4\ud130/\uc11c\ube0c\uc2dc\uc2a4\ud15c\uc774 \uc791\ub3d9 \uc911\uc778\uc9c0 \ud655\uc778\ud558\uc2ed\uc2dc\uc624."},
      {NAPI_MGT_CONNECTION_STATUS_SUCCESSFUL, "\uc11c\ube0c\uc2dc\uc2a4\ud15c\uc5d0 \uc5f0\uacb0\ud588\uc2b5\ub2c8\ub2e4."},
      {NAPI_MGT_CONNECTION_STATUS_NOSSHSERVER, "\uc774 \ud638\uc2a4\ud2b8/IP\uc5d0\uc11c \uc2e4\ud589 \uc911\uc778 SSH(Secure Shell)\uac00 \uc5c6\uc2b5\ub2c8\ub2e4."},
      {NAPI_MGT_CONNECTION_STATUS_UNSUPPORTEDSSHVER, "\uc9c0\uc6d0\ub418\uc9c0 \uc54a\ub294 SSH(Secure Shell) \ud504\ub85c\ud1a0\ucf5c\uc774 \uc0ac\uc6a9\ub418\uc5c8\uc2b5\ub2c8\ub2e4."},
      {NAPI_MGT_CONNECTION_STATUS_AUTHFAILED, "\uc778\uc99d\uc5d0 \uc2e4\ud328\ud588\uc2b5\ub2c8\ub2e4."},
      {NAPI_MGT_CONNECTION_STATUS_INVALIDIP, "\uc9c0\uc815\ub41c IP/\ud638\uc2a4\ud2b8 \uc774\ub984\uc774 \uc62c\ubc14\ub974\uc9c0 \uc54a\uc2b5\ub2c8\ub2e4."},
      {NAPI_MGT_CONNECTION_STATUS_WRONGPASSPHRASE, "\uc554\ud638 \uad6c\ubb38\uc774 \uc62c\ubc14\ub974\uc9c0 \uc54a\uc2b5\ub2c8\ub2e4."},
      {NAPI_MGT_CONNECTION_STATUS_MISSINGPASSPHRASE, "\uc554\ud638 \uad6c\ubb38\uc740 \ud544\uc218\uc785\ub2c8\ub2e4. \uc554\ud638 \uad6c\ubb38\uc744 \uc9c0\uc815\ud558\uc2ed\uc2dc\uc624."},
      {NAPI_MGT_CONNECTION_STATUS_UNKNOWN, "\uc54c \uc218 \uc5c6\ub294 \uc624\ub958\ub85c \uc778\ud574 \uc11c\ube0c\uc2dc\uc2a4\ud15c\uc5d0 \ub300\ud55c \uc5f0\uacb0\uc5d0 \uc2e4\ud328\ud588\uc2b5\ub2c8\ub2e4. \ud074\ub7ec\uc2a4\ud130/\uc11c\ube0c\uc2dc\uc2a4\ud15c\uc774 \uc791\ub3d9 \uc911\uc778\uc9c0 \ud655\uc778\ud558\uc2ed\uc2dc\uc624."},
      {NAPI_MGT_CONNECTION_STATUS_ESSNINOTAVAILABLE, "DS \uc2dc\uc2a4\ud15c\uc5d0 \ub300\ud55c \uc5f0\uacb0\uc5d0 \uc2e4\ud328\ud588\uc2b5\ub2c8\ub2e4. ESSNI \uc11c\ubc84\uac00 \uc0ac\uc6a9 \ubd88\uac00\ub2a5\ud569\ub2c8\ub2e4."},
      {NAPI_MGT_CONNECTION_STATUS_ESSNI_INVALID_PEERS, "ESSNI \ud53c\uc5b4\uac00 \uc62c\ubc14\ub974\uc9c0 \uc54a\uc2b5\ub2c8\ub2e4."},
      {NAPI_MGT_CONNECTION_STATUS_PENDING_DELETION, "\uc11c\ube0c\uc2dc\uc2a4\ud15c\uc774 \uc0ad\uc81c \ubcf4\ub958 \uc0c1\ud0dc\uc785\ub2c8\ub2e4. "},
      {NAPI_MGT_CONNECTION_STATUS_INVALID_PUBLIC_KEY_LOCATION, "\uc62c\ubc14\ub974\uc9c0 \uc54a\uc740 \uacf5\uc6a9 \ud0a4 \uc704\uce58"},
      {NAPI_MGT_CONNECTION_STATUS_INVALID_PRIVATE_KEY_LOCATION, "\uc62c\ubc14\ub974\uc9c0 \uc54a\uc740 \uac1c\uc778\uc6a9 \ud0a4 \uc704\uce58"},
      {NAPI_MGT_CONNECTION_STATUS_INVALID_PUBLIC_KEY_FORMAT, "\uc62c\ubc14\ub974\uc9c0 \uc54a\uc740 \uacf5\uc6a9 \ud0a4 \ud615\uc2dd"},
      {NAPI_MGT_CONNECTION_STATUS_INVALID_PRIVATE_KEY_FORMAT, "\uc62c\ubc14\ub974\uc9c0 \uc54a\uc740 \uac1c\uc778\uc6a9 \ud0a4 \ud615\uc2dd"},
      {NAPI_MGT_CONNECTION_STATUS_CIM_USER_ALREADY_EXISTS, "CIM \uc0ac\uc6a9\uc790\uac00 \uc774\ubbf8 \uc788\uc2b5\ub2c8\ub2e4. \uc0c8 \uc0ac\uc6a9\uc790\ub97c \uc120\ud0dd\ud558\uc2ed\uc2dc\uc624."},
      {NAPI_MGT_CONNECTION_STATUS_UNKNOWN_CIM_ERROR, "\ud0a4\ub97c \uc5c5\ub85c\ub4dc\ud558\ub294 \uc911 \uc54c \uc218 \uc5c6\ub294 CIM \uc624\ub958\uac00 \ubc1c\uc0dd\ud588\uc2b5\ub2c8\ub2e4. \uc790\uc138\ud55c \ub0b4\uc6a9\uc740 Device Server \ub85c\uadf8\ub97c \ud655\uc778\ud558\uc2ed\uc2dc\uc624."},
      {NAPI_MGT_CONNECTION_STATUS_UNSUPPORTED_SSH_KEY_FORMAT, "\uc9c0\uc815\ub41c \uac1c\uc778 \ud0a4 \ud30c\uc77c \ud615\uc2dd\uc774 \uc9c0\uc6d0\ub418\uc9c0 \uc54a\uc2b5\ub2c8\ub2e4. Open SSH(.pem) \ud0a4 \ud30c\uc77c \ud615\uc2dd\uc73c\ub85c \ubcc0\ud658\ud558\uc2ed\uc2dc\uc624."},

      {NAPI_IP_ADDRESS_LABEL, "IP \uc8fc\uc18c:"},
      {NAPI_IP_HOSTNAME_1_LABEL, "IP/\ud638\uc2a4\ud2b8 \uc774\ub984 1 :"},
      {NAPI_IP_HOSTNAME_2_LABEL, "IP/\ud638\uc2a4\ud2b8 \uc774\ub984 2(\uc120\ud0dd\uc0ac\ud56d) :"},
      {NAPI_IP_HOSTNAME_3_LABEL, "IP/\ud638\uc2a4\ud2b8 \uc774\ub984 3(\uc120\ud0dd\uc0ac\ud56d) :"},
      {NAPI_IP_HOSTNAME_AUTODISCOVER_LABEL, "\uc120\ud0dd\uc801 IP/\ud638\uc2a4\ud2b8 \uc774\ub984 \uc790\ub3d9 \uac10\uc9c0"},
      {NAPI_DISPLAY_NAME_LABEL, "Storage Subsystem:"},
      {NAPI_BROWSE_BUTTON_LABEL, "\ucc3e\uc544\ubcf4\uae30..."},
      {NAPI_USERNAME_LABEL, "\uc0ac\uc6a9\uc790 \uc774\ub984:"},
      {NAPI_PASSWORD_LABEL, "\uc554\ud638:"},
      {NAPI_VERSION_SVC, "IBM SAN Volume Controller"},
      {NAPI_VERSION_SVC4, "SVC 4"},
      {NAPI_VERSION_SVC5plus, "SVC 5+"},
      {NAPI_VERSION_XIV, "IBM XIV "},
      {NAPI_VERSION_DS8K, "IBM DS8000"},
      {NAPI_VERSION_DS6K, "IBM DS6000 "},
      {NAPI_VERSION_DS4K, "IBM DS4000"},
      {NAPI_VERSION_ESS, "Ess"},
      {NAPI_VERSION_HITACHI, "Hitachi"},
      {NAPI_VERSION_OTHER, "\uae30\ud0c0"},
      {NAPI_VERSION_EMC, "EMC"},

      {NAPI_CREDENTIALS_MISSING, "\ub204\ub77d"},
      {NAPI_CREDENTIALS_REQUIRED, "\ud544\uc218"},
      {NAPI_CREDENTIALS_PRESENT, "\ud45c\uc2dc"},
      {NAPI_CREDENTIALS_UNKNOWN, "\uc54c \uc218 \uc5c6\uc74c"},
      {NAPI_SVC_VERSION_LABEL, "SVC \ubc84\uc804:"},
      {NAPI_SVC_SELECT_KEY_LABEL, "\ud0a4 \uc120\ud0dd:"},
      {NAPI_SVC_ADMIN_USER_LABEL, "\uad00\ub9ac \uc0ac\uc6a9\uc790 \uc774\ub984:"},
      {NAPI_SVC_ADMIN_PASSWORD_LABEL, "\uad00\ub9ac \uc554\ud638:"},
      {NAPI_SVC_KEY_USER_LABEL, "\uc0ac\uc6a9\uc790 \uc774\ub984:"},
      {NAPI_SVC_SELECT_KEY_USER_BUTTON_LABEL, "\uc0ac\uc6a9\uc790 \uc120\ud0dd..."},
      {NAPI_SVC_PUBLIC_SSH_KEY_LABEL, "\uacf5\uc6a9 SSH \ud0a4:"},
      {NAPI_SVC_PRIVATE_SSH_KEY_LABEL, "\uac1c\uc778\uc6a9 SSH \ud0a4:"},
      {NAPI_SVC_PRIVATE_SSH_KEY_PASSPHRASE_LABEL, "\uc554\ud638 \uad6c\ubb38(\uc120\ud0dd\uc0ac\ud56d):"},

      {NAPI_OPTIONAL_FIELD_LABEL, "(\uc120\ud0dd\uc0ac\ud56d)"},

      {NAPI_INVALID_STORAGE_SUBSYSTEM_LABEL, "\uc62c\ubc14\ub974\uc9c0 \uc54a\uc740 Storage Subsystem \ub808\uc774\ube14"},
      {NAPI_INVALID_IP_ADDRESS, "\uc62c\ubc14\ub974\uc9c0 \uc54a\uc740 IP \uc8fc\uc18c"},
      {NAPI_INVALID_USERNAME, "\uc62c\ubc14\ub974\uc9c0 \uc54a\uc740 \uc0ac\uc6a9\uc790 \uc774\ub984"},
      {NAPI_INVALID_PASSWORD, "\uc62c\ubc14\ub974\uc9c0 \uc54a\uc740 \uc554\ud638"},
      {NAPI_SVC_INVALID_ADMIN_USERNAME, "\uc62c\ubc14\ub974\uc9c0 \uc54a\uc740 \uad00\ub9ac \uc0ac\uc6a9\uc790 \uc774\ub984"},
      {NAPI_SVC_INVALID_ADMIN_PASSWORD, "\uc62c\ubc14\ub974\uc9c0 \uc54a\uc740 \uad00\ub9ac \uc554\ud638"},
      {NAPI_SVC_INVALID_KEY_USER, "\uc62c\ubc14\ub974\uc9c0 \uc54a\uc740 \uc0ac\uc6a9\uc790 \uc774\ub984"},
      {NAPI_SVC_INVALID_PUBLIC_SSH_KEY, "\uc62c\ubc14\ub974\uc9c0 \uc54a\uc740 \uacf5\uc6a9 SSH \ud0a4"},
      {NAPI_SVC_INVALID_PRIVATE_SSH_KEY, "\uc62c\ubc14\ub974\uc9c0 \uc54a\uc740 \uac1c\uc778\uc6a9 SSH \ud0a4"},
      {NAPI_SVC_SELECT_KEY_NEW_KEYS, "\uc0c8 \ud0a4 \uc5c5\ub85c\ub4dc"},
      {NAPI_SVC_SELECT_KEY_EXISTING_KEYS, "\uc5c5\ub85c\ub4dc\ub41c \uae30\uc874 \ud0a4 \uc0ac\uc6a9"},
      {NAPI_SVC_SELECT_KEY_DEFAULT_KEYS, "\uae30\ubcf8 \ud0a4 \uc5c5\ub85c\ub4dc"},

      {NAPI_DS8K_HMC_ADDRESS_LABEL, "HMC \uc8fc\uc18c:"},
      {NAPI_DS8K_HMC2_ADDRESS_LABEL, "HMC2 \uc8fc\uc18c(\uc120\ud0dd\uc0ac\ud56d):"},
      {NAPI_DS8K_INVALID_HMC_ADDRESS,"\uc62c\ubc14\ub974\uc9c0 \uc54a\uc740 HMC \uc8fc\uc18c"},

      {NAPI_SVC5_SELECT_USER_DIALOG_TITLE,"\uc0ac\uc6a9\uc790 \uc120\ud0dd"},
      {NAPI_SVC5_SELECT_USER_CHOOSE_USER_LABEL,"\ub2e4\uc74c \ubaa9\ub85d\uc5d0\uc11c \uc0ac\uc6a9\uc790 \uc120\ud0dd:"},
      {NAPI_SVC5_LOADING_CIM_USERS_LABEL,"CIM \uc0ac\uc6a9\uc790 \ub85c\ub4dc \uc911..."},

      {NAPI_MIGRATION_TREE_NODE_TITLE,"Storage Subsystem \uad8c\ud55c \uc815\ubcf4 \uac31\uc2e0"},
      {NAPI_MIGRATION_UPDATE_ALL,"\ubaa8\ub450 \uac31\uc2e0"},
      {NAPI_MIGRATION_UPDATE,"\uac31\uc2e0"},
      {NAPI_MIGRATION_UPDATE_CREDENTIAL_DIALOG_TITLE,"\uc11c\ube0c\uc2dc\uc2a4\ud15c \uad8c\ud55c \uc815\ubcf4 \uac31\uc2e0"},
      {NAPI_MIGRATION_UPDATE_AUTO_DESC,"\ud14c\uc774\ube14\uc5d0\ub294 \uc790\ub3d9\uc73c\ub85c \uac31\uc2e0\ud560 \uc218 \uc788\ub294 \uad8c\ud55c \uc815\ubcf4\uac00 \ud3ec\ud568\ub41c \uc11c\ube0c\uc2dc\uc2a4\ud15c\uc774 \ub098\uc5f4\ub418\uc5b4 \uc788\uc2b5\ub2c8\ub2e4. \uac31\uc2e0 \ub2e8\ucd94\ub97c \ub20c\ub7ec \uc120\ud0dd\ud55c \uc11c\ube0c\uc2dc\uc2a4\ud15c\uc744 \uac31\uc2e0\ud558\uc2ed\uc2dc\uc624."},
      {NAPI_MIGRATION_UPDATE_MANUAL_DESC,"\ud14c\uc774\ube14\uc5d0\ub294 \uad8c\ud55c \uc815\ubcf4\ub97c \uc218\ub3d9\uc73c\ub85c \uac31\uc2e0\ud560 \uc218 \uc788\ub294 \uc11c\ube0c\uc2dc\uc2a4\ud15c\uc774 \ub098\uc5f4\ub418\uc5b4 \uc788\uc2b5\ub2c8\ub2e4. \uac31\uc2e0 \ub2e8\ucd94\ub97c \ub20c\ub7ec \uc120\ud0dd\ud55c \uc11c\ube0c\uc2dc\uc2a4\ud15c\uc744 \ub9c8\uc774\uadf8\ub808\uc774\uc158\ud558\uc2ed\uc2dc\uc624."},
      {NAPI_MIGRATION_TOOL_TITLE,"\uc0ac\uc6a9\uc790 \uad8c\ud55c \uc815\ubcf4 \ub9c8\uc774\uadf8\ub808\uc774\uc158 \ub3c4\uad6c"},
      {NAPI_MIGRATION_FINISH_BUTTON_TXT, "\uc644\ub8cc(F)"},

      {NAPI_MIGRATION_NOTHING_TO_MIGRATE,"\ub9c8\uc774\uadf8\ub808\uc774\uc158\ud560 \ub0b4\uc6a9\uc774 \uc5c6\uc2b5\ub2c8\ub2e4."},
      {NAPI_MIGRATION_ERR_CHCKING_MIGRATION_RECORDS,"\ub9c8\uc774\uadf8\ub808\uc774\uc158 \ub808\ucf54\ub4dc \uc810\uac80 \uc624\ub958\uc785\ub2c8\ub2e4. {0}"},
      {NAPI_MIGRATION_ERR_UPGRADING_DB_SCHEMA,"db \uc2a4\ud0a4\ub9c8 \uc5c5\uadf8\ub808\uc774\ub4dc \uc624\ub958\uc785\ub2c8\ub2e4. {0}"},
      {NAPI_MIGRATION_ERR_GETTING_INSTALLED_VERSION,"\uc124\uce58\ub41c \ubc84\uc804\uc744 \ud655\ubcf4\ud558\ub294 \uc911\uc5d0 \uc624\ub958\uac00 \ubc1c\uc0dd\ud588\uc2b5\ub2c8\ub2e4. "},
      {NAPI_MIGRATION_ERR_VERSION_MISMATCH,"\uc124\uce58\ub41c TPC \ubc84\uc804({0})\uc740 \ud604\uc7ac TPC \ubc84\uc804({1})\ubcf4\ub2e4 \uc791\uc544\uc57c \ud569\ub2c8\ub2e4. \ub9c8\uc774\uadf8\ub808\uc774\uc158\uc5d0 TPC GUI\ub97c \uc0ac\uc6a9\ud558\uc2ed\uc2dc\uc624."},
      {NAPI_MIGRATION_WINDOW_CLOSE_MSG, "\ucc3d\uc744 \ub2eb\uc73c\uc2dc\uaca0\uc2b5\ub2c8\uae4c?"},
   };
}
