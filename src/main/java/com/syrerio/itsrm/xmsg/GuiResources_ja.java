/*
 * Supplies Japanese display text for a set of message keys. Public String constants name the keys,
 * and the private two-column table contents_ pairs each key with its text, which getContents hands
 * to ListResourceBundle. Callers look text up by passing one of these constants to
 * ResourceBundle.getString, so the constant's value, not its field name, is the lookup key. The
 * table is static and built once when the class loads, and the class keeps no other state.
 */
package com.syrerio.itsrm.xmsg;

import java.util.ListResourceBundle;

/**
 * Japanese bundle for the base name com.syrerio.itsrm.xmsg.GuiResources, picked by
 * ResourceBundle.getBundle for the "ja" locale. Any key absent from the table falls back to the
 * parent bundle's text. Every key in the table must be a non-null String with a non-null value, or
 * ListResourceBundle throws NullPointerException when it first loads its lookup map.
 */
public class GuiResources_ja extends ListResourceBundle {

private static final String COPYRIGHT = "";

//common
public static final String CONFIRMMSG_TITLE = "CONFIRMMSG_TITLE";
/**
 * Like nearly every key here, the value spells out the field name, so a key string seen in a
 * MissingResourceException maps straight back to its constant. These are public compile-time
 * constants, so their values are copied into code that refers to them, and changing one means
 * rebuilding those callers too.
 */
public static final String ERRORMSG_TITLE = "ERRORMSG_TITLE";
public static final String WARNMSG_TITLE = "WARNMSG_TITLE";
public static final String INFOMSG_TITLE = "INFOMSG_TITLE";

/**
 * Each button has separate keys for its label, its mnemonic and its description, and each of the
 * three is looked up on its own.
 */
public static final String LABEL_CANCEL = "LABEL_CANCEL";
public static final String MNEMONIC_CANCEL = "MNEMONIC_CANCEL";
public static final String DESCRIPTION_CANCEL = "DESCRIPTION_CANCEL";

public static final String LABEL_OK = "LABEL_OK";
public static final String MNEMONIC_OK = "MNEMONIC_OK";
public static final String DESCRIPTION_OK = "DESCRIPTION_OK";

public static final String LABEL_SAVE = "LABEL_SAVE";
public static final String MNEMONIC_SAVE = "MNEMONIC_SAVE";
/**
 * The Save description is the same Japanese sentence as the OK description; the keys stay separate
 * so either can be retranslated without touching the other.
 */
public static final String DESCRIPTION_SAVE = "DESCRIPTION_SAVE";

// Storage Subsystem tool
public static final String STORAGE_SUBSYSTEMS_LABEL = "STORAGE_SUBSYSTEMS_LABEL";
/**
 * None of the STORAGE_SUBSYSTEM* keys in this group has a row in contents_. For the "ja" locale
 * their text therefore comes only from the parent bundle chain, and getString throws
 * MissingResourceException if no bundle in that chain defines them.
 */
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

// Storage subsystem tool : Connection status
public static final String NAPI_MGT_CONNECTION_STATUS_FAILED = "NAPI_MGT_CONNECTION_STATUS_FAILED";
/**
 * There is one key per connection outcome, so the text shown depends only on which constant the
 * caller picks. The FAILED and UNKNOWN texts both end by asking the user to check that the cluster
 * or subsystem is up.
 */
public static final String NAPI_MGT_CONNECTION_STATUS_SUCCESSFUL = "NAPI_MGT_CONNECTION_STATUS_SUCCESSFUL";
public static final String NAPI_MGT_CONNECTION_STATUS_NOSSHSERVER = "NAPI_MGT_CONNECTION_STATUS_NOSSHSERVER";
public static final String NAPI_MGT_CONNECTION_STATUS_UNSUPPORTEDSSHVER = "NAPI_MGT_CONNECTION_STATUS_UNSUPPORTEDSSHVER";
public static final String NAPI_MGT_CONNECTION_STATUS_AUTHFAILED = "NAPI_MGT_CONNECTION_STATUS_AUTHFAILED";
public static final String NAPI_MGT_CONNECTION_STATUS_INVALIDIP = "NAPI_MGT_CONNECTION_STATUS_INVALIDIP";
public static final String NAPI_MGT_CONNECTION_STATUS_WRONGPASSPHRASE = "NAPI_MGT_CONNECTION_STATUS_WRONGPASSPHRASE";
public static final String NAPI_MGT_CONNECTION_STATUS_MISSINGPASSPHRASE = "NAPI_MGT_CONNECTION_STATUS_MISSINGPASSPHRASE";
public static final String NAPI_MGT_CONNECTION_STATUS_UNKNOWN = "NAPI_MGT_CONNECTION_STATUS_UNKNOWN";
/**
 * This entry and the ESSNI peer entry below are the only status messages that name ESSNI.
 */
public static final String NAPI_MGT_CONNECTION_STATUS_ESSNINOTAVAILABLE = "NAPI_MGT_CONNECTION_STATUS_ESSNINOTAVAILABLE";
public static final String NAPI_MGT_CONNECTION_STATUS_ESSNI_INVALID_PEERS = "NAPI_MGT_CONNECTION_STATUS_ESSNI_INVALID_PEERS";
public static final String NAPI_MGT_CONNECTION_STATUS_PENDING_DELETION = "NAPI_MGT_CONNECTION_STATUS_PENDING_DELETION";
public static final String NAPI_MGT_CONNECTION_STATUS_INVALID_PUBLIC_KEY_LOCATION = "NAPI_MGT_CONNECTION_STATUS_INVALID_PUBLIC_KEY_LOCATION";
public static final String NAPI_MGT_CONNECTION_STATUS_INVALID_PRIVATE_KEY_LOCATION = "NAPI_MGT_CONNECTION_STATUS_INVALID_PRIVATE_KEY_LOCATION";
public static final String NAPI_MGT_CONNECTION_STATUS_INVALID_PUBLIC_KEY_FORMAT = "NAPI_MGT_CONNECTION_STATUS_INVALID_PUBLIC_KEY_FORMAT";
public static final String NAPI_MGT_CONNECTION_STATUS_INVALID_PRIVATE_KEY_FORMAT = "NAPI_MGT_CONNECTION_STATUS_INVALID_PRIVATE_KEY_FORMAT";
public static final String NAPI_MGT_CONNECTION_STATUS_CIM_USER_ALREADY_EXISTS = "NAPI_MGT_CONNECTION_STATUS_CIM_USER_ALREADY_EXISTS";
public static final String NAPI_MGT_CONNECTION_STATUS_UNKNOWN_CIM_ERROR = "NAPI_MGT_CONNECTION_STATUS_UNKNOWN_CIM_ERROR";
/**
 * The text tells the user to convert the private key file to the OpenSSH (.pem) format rather than
 * only reporting the failure.
 */
public static final String NAPI_MGT_CONNECTION_STATUS_UNSUPPORTED_SSH_KEY_FORMAT = "NAPI_MGT_CONNECTION_STATUS_UNSUPPORTED_SSH_KEY_FORMAT";


// NAPI - Common Fields
public static final String NAPI_IP_ADDRESS_LABEL = "NAPI_IP_ADDRESS_LABEL";
/**
 * Label values carry their own trailing colon, some with a space before it, so a caller shows them
 * as they are without adding punctuation. The optional host names say "(optional)" inside the text
 * itself.
 */
public static final String NAPI_IP_HOSTNAME_1_LABEL = "NAPI_IP_HOSTNAME_1_LABEL";
public static final String NAPI_IP_HOSTNAME_2_LABEL = "NAPI_IP_HOSTNAME_2_LABEL";
public static final String NAPI_IP_HOSTNAME_3_LABEL = "NAPI_IP_HOSTNAME_3_LABEL";
public static final String NAPI_IP_HOSTNAME_AUTODISCOVER_LABEL = "NAPI_IP_HOSTNAME_AUTODISCOVER_LABEL";
public static final String NAPI_DISPLAY_NAME_LABEL = "NAPI_DISPLAY_NAME_LABEL";
public static final String NAPI_BROWSE_BUTTON_LABEL = "NAPI_BROWSE_BUTTON_LABEL";
public static final String NAPI_USERNAME_LABEL = "NAPI_USERNAME_LABEL";
public static final String NAPI_PASSWORD_LABEL = "NAPI_PASSWORD_LABEL";

/**
 * This key's text is a full product name, while the SVC4 and SVC5plus texts are short forms.
 */
public static final String NAPI_VERSION_SVC = "NAPI_VERSION_SVC";
public static final String NAPI_VERSION_SVC4 = "NAPI_VERSION_SVC4";
/**
 * The field name ends in "5plus", but its value, and so the real lookup key, is
 * "NAPI_VERSION_SVC5". Any code or properties file that uses the literal key must use that value,
 * not the field name.
 */
public static final String NAPI_VERSION_SVC5plus = "NAPI_VERSION_SVC5";
public static final String NAPI_VERSION_XIV = "NAPI_VERSION_XIV";
public static final String NAPI_VERSION_DS8K = "NAPI_VERSION_DS8K";
public static final String NAPI_VERSION_DS6K = "NAPI_VERSION_DS6K";
public static final String NAPI_VERSION_DS4K = "NAPI_VERSION_DS4K";
public static final String NAPI_VERSION_ESS = "NAPI_VERSION_ESS";
public static final String NAPI_VERSION_HITACHI = "NAPI_VERSION_HITACHI";
/**
 * OTHER is the only version name translated into Japanese; the rest keep their Latin-script names.
 */
public static final String NAPI_VERSION_OTHER = "NAPI_VERSION_OTHER";
public static final String NAPI_VERSION_EMC = "NAPI_VERSION_EMC";

/**
 * These four credential-state keys map to single Japanese words meaning missing, required, present
 * and unknown.
 */
public static final String NAPI_CREDENTIALS_MISSING = "NAPI_CREDENTIALS_MISSING";
public static final String NAPI_CREDENTIALS_REQUIRED = "NAPI_CREDENTIALS_REQUIRED";
public static final String NAPI_CREDENTIALS_PRESENT = "NAPI_CREDENTIALS_PRESENT";
public static final String NAPI_CREDENTIALS_UNKNOWN = "NAPI_CREDENTIALS_UNKNOWN";

/* SVC GUI fields */
public static final String NAPI_SVC_VERSION_LABEL = "NAPI_SVC_VERSION_LABEL";
public static final String NAPI_SVC_SELECT_KEY_LABEL = "NAPI_SVC_SELECT_KEY_LABEL";
public static final String NAPI_SVC_ADMIN_USER_LABEL = "NAPI_SVC_ADMIN_USER_LABEL";
public static final String NAPI_SVC_ADMIN_PASSWORD_LABEL = "NAPI_SVC_ADMIN_PASSWORD_LABEL";
/**
 * This label has the same Japanese text as NAPI_USERNAME_LABEL, just as NAPI_SVC_INVALID_KEY_USER
 * matches NAPI_INVALID_USERNAME. Keeping the keys distinct lets callers tell the fields apart even
 * though the Japanese reads the same.
 */
public static final String NAPI_SVC_KEY_USER_LABEL = "NAPI_SVC_KEY_USER_LABEL";
public static final String NAPI_SVC_SELECT_KEY_USER_BUTTON_LABEL = "NAPI_SVC_SELECT_KEY_USER_BUTTON_LABEL";
public static final String NAPI_SVC_PUBLIC_SSH_KEY_LABEL = "NAPI_SVC_PUBLIC_SSH_KEY_LABEL";
public static final String NAPI_SVC_PRIVATE_SSH_KEY_LABEL = "NAPI_SVC_PRIVATE_SSH_KEY_LABEL";
public static final String NAPI_SVC_PRIVATE_SSH_KEY_PASSPHRASE_LABEL = "NAPI_SVC_PRIVATE_SSH_KEY_PASSPHRASE_LABEL";
/**
 * The generic "(optional)" text is a key of its own, apart from labels such as the passphrase and
 * HMC2 ones that already include the word.
 */
public static final String NAPI_OPTIONAL_FIELD_LABEL = "NAPI_OPTIONAL_FIELD_LABEL";

/**
 * Each validation message is a short sentence ending with a Japanese full stop, naming the field
 * that failed.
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
 * There are three key-handling choices: upload new keys, use keys already uploaded, or upload the
 * default keys.
 */
public static final String NAPI_SVC_SELECT_KEY_NEW_KEYS = "NAPI_SVC_SELECT_KEY_NEW_KEYS";
public static final String NAPI_SVC_SELECT_KEY_EXISTING_KEYS = "NAPI_SVC_SELECT_KEY_EXISTING_KEYS";
public static final String NAPI_SVC_SELECT_KEY_DEFAULT_KEYS = "NAPI_SVC_SELECT_KEY_DEFAULT_KEYS";

/* DS8K GUI fields */
public static final String NAPI_DS8K_HMC_ADDRESS_LABEL = "NAPI_DS8K_HMC_ADDRESS_LABEL";
/**
 * Only the second address label is marked optional in its text; the first has no such mark.
 */
public static final String NAPI_DS8K_HMC2_ADDRESS_LABEL = "NAPI_DS8K_HMC2_ADDRESS_LABEL";
public static final String NAPI_DS8K_INVALID_HMC_ADDRESS = "NAPI_DS8K_INVALID_HMC_ADDRESS";

/* SVC 5 select user dialog fields */
public static final String NAPI_SVC5_SELECT_USER_DIALOG_TITLE = "NAPI_SVC5_SELECT_USER_DIALOG_TITLE";
public static final String NAPI_SVC5_SELECT_USER_CHOOSE_USER_LABEL = "NAPI_SVC5_SELECT_USER_CHOOSE_USER_LABEL";
/**
 * The loading text ends in "...", so a caller shows it as is while the user list is fetched.
 */
public static final String NAPI_SVC5_LOADING_CIM_USERS_LABEL = "NAPI_SVC5_LOADING_CIM_USERS_LABEL";

/* Migration tool */
public static final String NAPI_MIGRATION_TREE_NODE_TITLE = "NAPI_MIGRATION_TREE_NODE_TITLE";
public static final String NAPI_MIGRATION_UPDATE_ALL = "NAPI_MIGRATION_UPDATE_ALL";
public static final String NAPI_MIGRATION_UPDATE = "NAPI_MIGRATION_UPDATE";
public static final String NAPI_MIGRATION_UPDATE_CREDENTIAL_DIALOG_TITLE = "NAPI_MIGRATION_UPDATE_CREDENTIAL_DIALOG_TITLE";
/**
 * Both migration descriptions tell the user to click the 「更新」 button, the same word as the
 * NAPI_MIGRATION_UPDATE value. Retranslating that button means updating these two sentences to
 * match.
 */
public static final String NAPI_MIGRATION_UPDATE_AUTO_DESC = "NAPI_MIGRATION_UPDATE_AUTO_DESC";
public static final String NAPI_MIGRATION_UPDATE_MANUAL_DESC = "NAPI_MIGRATION_UPDATE_MANUAL_DESC";
public static final String NAPI_MIGRATION_TOOL_TITLE = "NAPI_MIGRATION_TOOL_TITLE";
/**
 * The "(F)" shown on the button is part of the string itself; it is not a separate mnemonic key
 * like the common buttons use.
 */
public static final String NAPI_MIGRATION_FINISH_BUTTON_TXT = "NAPI_MIGRATION_FINISH_BUTTON_TXT";
public static final String NAPI_MIGRATION_NOTHING_TO_MIGRATE = "NAPI_MIGRATION_NOTHING_TO_MIGRATE";
/**
 * The text ends with the placeholder {0}, and getString returns it with the braces intact, so the
 * caller must substitute the detail. For example, MessageFormat.format(text, "timeout") yields the
 * Japanese sentence followed by "timeout".
 */
public static final String NAPI_MIGRATION_ERR_CHCKING_MIGRATION_RECORDS =  "NAPI_MIGRATION_ERR_CHCKING_MIGRATION_RECORDS";
public static final String NAPI_MIGRATION_ERR_UPGRADING_DB_SCHEMA = "NAPI_MIGRATION_ERR_UPGRADING_DB_SCHEMA";
/**
 * This message has no placeholder; if a MessageFormat-style formatter is given arguments for it,
 * the extra ones are ignored.
 */
public static final String NAPI_MIGRATION_ERR_GETTING_INSTALLED_VERSION = "NAPI_MIGRATION_ERR_GETTING_INSTALLED_VERSION";
/**
 * Going by the sentence, {0} is the installed version and {1} the current one. Formatting with
 * "4.1" and "4.2" fills them in that order. Under MessageFormat a single quote starts a quoted
 * section, so an apostrophe added to any {n} message must be doubled.
 */
public static final String NAPI_MIGRATION_ERR_VERSION_MISMATCH = "NAPI_MIGRATION_ERR_VERSION_MISMATCH";
public static final String NAPI_MIGRATION_WINDOW_CLOSE_MSG = "NAPI_MIGRATION_WINDOW_CLOSE_MSG";

/**
 * Each row is a {key, value} pair. ListResourceBundle puts the rows into its lookup map in order,
 * so if a key appeared twice the later row would win. getString casts each value to String, so a
 * value of any other type would throw ClassCastException there.
 */
private static final Object[][] contents_ = {
    {CONFIRMMSG_TITLE, "確認"},
    {ERRORMSG_TITLE, "エラー"},
    {WARNMSG_TITLE, "警告"},
    {INFOMSG_TITLE, "情報"},
    {LABEL_OK, "OK"},
    {MNEMONIC_OK, "K"},
    {DESCRIPTION_OK, "変更内容を保管するには、ここをクリックします"},
    {LABEL_CANCEL, "キャンセル"},
    {MNEMONIC_CANCEL, "L"},
    {DESCRIPTION_CANCEL, "変更内容を保管せずに取り消すには、ここをクリックします"},
    {LABEL_SAVE, "保管"},
    {MNEMONIC_SAVE, ""},
    {DESCRIPTION_SAVE, "変更内容を保管するには、ここをクリックします"},   
       
    // TPC GUI > Storage Subsystem Tool status messages
    {NAPI_MGT_CONNECTION_STATUS_FAILED, "サブシステムへの接続が失敗しました。  クラスター/サブシステムがアップしていることを確認してください。"},
    {NAPI_MGT_CONNECTION_STATUS_SUCCESSFUL, "サブシステムへの接続が成功しました。"},
    {NAPI_MGT_CONNECTION_STATUS_NOSSHSERVER, "このホスト/IP で実行されているセキュア・シェルがありません。"},
    {NAPI_MGT_CONNECTION_STATUS_UNSUPPORTEDSSHVER, "サポートされないセキュア・シェル・プロトコルが使用されました。"},
    {NAPI_MGT_CONNECTION_STATUS_AUTHFAILED, "認証に失敗しました。"},
    {NAPI_MGT_CONNECTION_STATUS_INVALIDIP, "指定された IP/ホスト名が無効です。"},
    {NAPI_MGT_CONNECTION_STATUS_WRONGPASSPHRASE, "パスフレーズが誤りでした。"},
    {NAPI_MGT_CONNECTION_STATUS_MISSINGPASSPHRASE, "パスフレーズが必要です。  指定してください。"},
    {NAPI_MGT_CONNECTION_STATUS_UNKNOWN, "不明なエラーによりサブシステムへの接続が失敗しました。  クラスター/サブシステムがアップしていることを確認してください。"},
    {NAPI_MGT_CONNECTION_STATUS_ESSNINOTAVAILABLE, "DS システムへの接続が失敗しました。  ESSNI サーバーが使用不可です。"},
    {NAPI_MGT_CONNECTION_STATUS_ESSNI_INVALID_PEERS, "無効な ESSNI ピア。"},
    {NAPI_MGT_CONNECTION_STATUS_PENDING_DELETION, "サブシステムが削除保留状態になっています。"},
    {NAPI_MGT_CONNECTION_STATUS_INVALID_PUBLIC_KEY_LOCATION, "無効な公開鍵のロケーション。"},
    {NAPI_MGT_CONNECTION_STATUS_INVALID_PRIVATE_KEY_LOCATION, "無効な秘密鍵のロケーション。"},
    {NAPI_MGT_CONNECTION_STATUS_INVALID_PUBLIC_KEY_FORMAT, "無効な公開鍵のフォーマット。"},
    {NAPI_MGT_CONNECTION_STATUS_INVALID_PRIVATE_KEY_FORMAT, "無効な秘密鍵のフォーマット。"},
    {NAPI_MGT_CONNECTION_STATUS_CIM_USER_ALREADY_EXISTS, "CIM ユーザーはすでに存在します。 新規ユーザーを選択してください。"},
    {NAPI_MGT_CONNECTION_STATUS_UNKNOWN_CIM_ERROR, "鍵をアップロードしているときに不明の CIM エラーが発生しました。 詳しくは、デバイス・サーバー・ログを確認してください。"},
    {NAPI_MGT_CONNECTION_STATUS_UNSUPPORTED_SSH_KEY_FORMAT, "指定した秘密鍵ファイルのフォーマットはサポートされていません。OpenSSH (.pem) 鍵ファイル・フォーマットに変換してください。"},
        
    // TPC GUI > Storage Subsystem Tool labels and messages
    { NAPI_IP_ADDRESS_LABEL  , "IP アドレス :" },
    { NAPI_IP_HOSTNAME_1_LABEL, "IP/ホスト名 1 :" },
    { NAPI_IP_HOSTNAME_2_LABEL, "IP/ホスト名 2 (オプション) :" },
    { NAPI_IP_HOSTNAME_3_LABEL, "IP/ホスト名 3 (オプション) :" },
    { NAPI_IP_HOSTNAME_AUTODISCOVER_LABEL    , "オプションの IP/ホスト名を自動的にディスカバー" },
    { NAPI_DISPLAY_NAME_LABEL, "ストレージ・サブシステム :" },
    { NAPI_BROWSE_BUTTON_LABEL    , "参照..." },
    { NAPI_USERNAME_LABEL, "ユーザー名:" },
    { NAPI_PASSWORD_LABEL, "パスワード :" },
    
    { NAPI_VERSION_SVC, "IBM SAN ボリューム・コントローラー" },
    { NAPI_VERSION_SVC4, "SVC 4" },
    { NAPI_VERSION_SVC5plus, "SVC 5+" },
    { NAPI_VERSION_XIV, "IBM XIV" },
    { NAPI_VERSION_DS8K, "IBM DS8000" },
    { NAPI_VERSION_DS6K, "IBM DS6000" },
    { NAPI_VERSION_DS4K, "IBM DS4000" },
    { NAPI_VERSION_ESS, "Ess" },
    { NAPI_VERSION_HITACHI, "Hitachi" },
    { NAPI_VERSION_OTHER, "その他" },
    { NAPI_VERSION_EMC, "EMC" },
     
    { NAPI_CREDENTIALS_MISSING, "欠落" },
    { NAPI_CREDENTIALS_REQUIRED, "必要" },
    { NAPI_CREDENTIALS_PRESENT, "あり" },
    { NAPI_CREDENTIALS_UNKNOWN, "不明" },
    
    { NAPI_SVC_VERSION_LABEL, "SVC バージョン:" },
    { NAPI_SVC_SELECT_KEY_LABEL, "鍵の選択:" },
    { NAPI_SVC_ADMIN_USER_LABEL, "管理ユーザー名:" },
    { NAPI_SVC_ADMIN_PASSWORD_LABEL, "管理パスワード:" },
    { NAPI_SVC_KEY_USER_LABEL, "ユーザー名:" },
    { NAPI_SVC_SELECT_KEY_USER_BUTTON_LABEL, "ユーザーの選択..." },
    { NAPI_SVC_PUBLIC_SSH_KEY_LABEL, "SSH 公開鍵:" },
    { NAPI_SVC_PRIVATE_SSH_KEY_LABEL, "SSH 秘密鍵:" },
    { NAPI_SVC_PRIVATE_SSH_KEY_PASSPHRASE_LABEL, "パスフレーズ (オプション):" },
    { NAPI_OPTIONAL_FIELD_LABEL, "(オプション)" },
    
    { NAPI_INVALID_STORAGE_SUBSYSTEM_LABEL, "無効なストレージ・サブシステム・ラベル。" },
    { NAPI_INVALID_IP_ADDRESS, "無効な IP アドレス。" },
    { NAPI_INVALID_USERNAME, "無効なユーザー名。" },
    { NAPI_INVALID_PASSWORD, "無効なパスワード。" },
    
    { NAPI_SVC_INVALID_ADMIN_USERNAME, "無効な管理ユーザー名。" },
    { NAPI_SVC_INVALID_ADMIN_PASSWORD, "無効な管理パスワード。" },
    { NAPI_SVC_INVALID_KEY_USER, "無効なユーザー名。" },
    { NAPI_SVC_INVALID_PUBLIC_SSH_KEY, "無効な SSH 公開鍵。" },
    { NAPI_SVC_INVALID_PRIVATE_SSH_KEY, "無効な SSH 秘密鍵。" },
     
    { NAPI_SVC_SELECT_KEY_NEW_KEYS, "新規鍵のアップロード" },
    { NAPI_SVC_SELECT_KEY_EXISTING_KEYS, "既存のアップロード済みの鍵を使用" },
    { NAPI_SVC_SELECT_KEY_DEFAULT_KEYS, "デフォルト鍵のアップロード" },
     
    { NAPI_DS8K_HMC_ADDRESS_LABEL, "HMC アドレス:" },
    { NAPI_DS8K_HMC2_ADDRESS_LABEL, "HMC2 アドレス (オプション):" },
    { NAPI_DS8K_INVALID_HMC_ADDRESS, "無効な HMC アドレス。" },
    
    // TPC GUI > Storage Subsystem Tool  SVC 5: select user dialog
    { NAPI_SVC5_SELECT_USER_DIALOG_TITLE, "ユーザーの選択" },
    { NAPI_SVC5_SELECT_USER_CHOOSE_USER_LABEL, "次のリストからユーザーを選択:" },
    { NAPI_SVC5_LOADING_CIM_USERS_LABEL, "CIM ユーザーのロード..." },
    
    // TPC GUI > Storage Subsystem Tool Migration tool
    { NAPI_MIGRATION_TREE_NODE_TITLE, "ストレージ・サブシステム資格情報の更新" },
    { NAPI_MIGRATION_UPDATE_ALL, "すべて更新" },
    { NAPI_MIGRATION_UPDATE, "更新" },
    { NAPI_MIGRATION_UPDATE_CREDENTIAL_DIALOG_TITLE, "サブシステム資格情報の更新" },
    { NAPI_MIGRATION_UPDATE_AUTO_DESC, "この表は、自動的に更新できる資格情報付きのサブシステムをリストしたものです。 選択されたサブシステムを更新するには、「更新」ボタンをクリックしてください。" },
    { NAPI_MIGRATION_UPDATE_MANUAL_DESC, "この表は、資格情報を手動で更新できるサブシステムをリストしたものです。 選択されたサブシステムをマイグレーションするには、「更新」ボタンをクリックしてください。" },
    { NAPI_MIGRATION_TOOL_TITLE, "ユーザー資格情報マイグレーション・ツール" },
    { NAPI_MIGRATION_FINISH_BUTTON_TXT, "完了(F)" }, 
     
    { NAPI_MIGRATION_NOTHING_TO_MIGRATE, "マイグレーションするものがありません。" },
    { NAPI_MIGRATION_ERR_CHCKING_MIGRATION_RECORDS, "マイグレーション・レコードのチェック・エラー。 {0}" },
    { NAPI_MIGRATION_ERR_UPGRADING_DB_SCHEMA, "db スキーマのアップグレード・エラー。 {0}" },
    { NAPI_MIGRATION_ERR_GETTING_INSTALLED_VERSION, "インストール済みバージョンの取得中にエラーが発生しました。" },
    { NAPI_MIGRATION_ERR_VERSION_MISMATCH, "インストールされている TPC バージョン ({0}) は、現行の TPC バージョン ({1}) より小さくなければなりません。 マイグレーションには TPC GUI を使用してください。" },
    { NAPI_MIGRATION_WINDOW_CLOSE_MSG, "ウィンドウをクローズしますか?" }
   
};

/**
 * Returns the shared static array itself, not a copy, so every call sees the same rows; the
 * superclass builds its key map from this array.
 */
public Object[][] getContents() {
    return contents_;
}

}
