/*
 * Supplies the Traditional Chinese (zh_TW) text for a Swing-style GUI's dialogs: message-box
 * titles, OK/Cancel/Save buttons, storage-subsystem connection results, address and credential
 * fields, SSH key options and a credential migration tool. Callers pass one of the public String
 * constants to a ResourceBundle lookup. Java's ResourceBundle machinery then calls getContents
 * once and builds a key-to-text map from the pairs in contents_. The constants, the table rows and
 * any sibling locale bundles therefore have to agree on the exact key strings.
 */
package com.syrerio.itsrm.xmsg;

import java.util.ListResourceBundle;

/**
 * Found by ResourceBundle.getBundle through the "_zh_TW" suffix on the class name, so renaming the
 * class or its package breaks locale selection. A key with no row here is looked up in the parent
 * bundles of the locale chain instead. If no bundle in that chain has it, getString throws
 * MissingResourceException.
 */
public class GuiResources_zh_TW extends ListResourceBundle
{
	/**
	 * Private and absent from contents_, so it is not a bundle key and no lookup can reach it.
	 */
	private static final String COPYRIGHT = ""; //$NON-NLS-1$

	// Common Resource Constants
	public static final String CONFIRMMSG_TITLE  = "CONFIRMMSG_TITLE";
	/**
	 * Each key constant's value repeats its own name, so a key in a log or a properties dump can
	 * be traced straight back to the constant. The one exception is NAPI_VERSION_SVC5plus further
	 * down.
	 */
	public static final String ERRORMSG_TITLE    = "ERRORMSG_TITLE";
	/**
	 * Title keys for the four kinds of message box. They are plain labels with no placeholders, so
	 * callers can pass the text straight to a dialog title.
	 */
	public static final String WARNMSG_TITLE     = "WARNMSG_TITLE";
	public static final String INFOMSG_TITLE     = "INFOMSG_TITLE";

	public static final String LABEL_CANCEL         = "LABEL_CANCEL";
	/**
	 * A mnemonic value is the single letter shown in parentheses in the matching label; for
	 * example, LABEL_CANCEL reads "...(L)" and MNEMONIC_CANCEL is "L". If the label's letter
	 * changes, the mnemonic must change with it, or the underlined hint and the working shortcut
	 * will no longer match.
	 */
	public static final String MNEMONIC_CANCEL      = "MNEMONIC_CANCEL";
	/**
	 * Description values are longer, sentence-style texts suited to a tooltip or accessible
	 * description, as opposed to the short button caption in the LABEL_ key.
	 */
	public static final String DESCRIPTION_CANCEL   = "DESCRIPTION_CANCEL";

	public static final String LABEL_OK             = "LABEL_OK";
	public static final String MNEMONIC_OK          = "MNEMONIC_OK";
	/**
	 * DESCRIPTION_OK and DESCRIPTION_SAVE map to identical text, but they stay separate keys so
	 * that one can be reworded without touching the other.
	 */
	public static final String DESCRIPTION_OK       = "DESCRIPTION_OK";

	public static final String LABEL_SAVE           = "LABEL_SAVE";
	public static final String MNEMONIC_SAVE        = "MNEMONIC_SAVE";
	public static final String DESCRIPTION_SAVE     = "DESCRIPTION_SAVE";

	// Resource Constants for the "Add NAPI Subsystems" dialog
	public static final String STORAGE_SUBSYSTEMS_LABEL   				= "STORAGE_SUBSYSTEMS_LABEL";

	/**
	 * None of the STORAGE_SUBSYSTEM(S)_ keys in this group, nor STORAGE_SUBSYSTEM_EDT_TITLE, has a
	 * row in contents_. Their lookups are answered by a parent bundle if one defines them, and
	 * otherwise throw MissingResourceException.
	 */
	public static final String STORAGE_SUBSYSTEMS_LIST_PANEL_TITLE  	= "STORAGE_SUBSYSTEMS_LIST_PANEL_TITLE";

	public static final String STORAGE_SUBSYSTEM_ADD   					= "STORAGE_SUBSYSTEM_ADD";
	public static final String STORAGE_SUBSYSTEM_ADD_TIP   				= "STORAGE_SUBSYSTEM_ADD_TIP";
	/**
	 * The ADD, REM and TST keys each come as a caption, a _TIP and a _TITLE triple. Adding a new
	 * action in the same style means defining all three keys.
	 */
	public static final String STORAGE_SUBSYSTEM_ADD_TITLE				= "STORAGE_SUBSYSTEM_ADD_TITLE";

	public static final String STORAGE_SUBSYSTEM_REM   					= "STORAGE_SUBSYSTEM_REM";
	public static final String STORAGE_SUBSYSTEM_REM_TIP   				= "STORAGE_SUBSYSTEM_REM_TIP";
	public static final String STORAGE_SUBSYSTEM_REM_TITLE				= "STORAGE_SUBSYSTEM_REM_TITLE";

	public static final String STORAGE_SUBSYSTEM_TST   					= "STORAGE_SUBSYSTEM_TST";
	public static final String STORAGE_SUBSYSTEM_TST_TIP   				= "STORAGE_SUBSYSTEM_TST_TIP";
	public static final String STORAGE_SUBSYSTEM_TST_TITLE				= "STORAGE_SUBSYSTEM_TST_TITLE";

	// Resource Constants for the "Edit Subsystems" dialog (and common fields)
	public static final String STORAGE_SUBSYSTEM_EDT_TITLE				= "STORAGE_SUBSYSTEM_EDT_TITLE";

	/**
	 * Connection-result keys; each has a row in contents_. The values are complete sentences
	 * ending in a full stop, meant to be shown alone rather than joined to other text.
	 */
	public static final String NAPI_MGT_CONNECTION_STATUS_FAILED        = "NAPI_MGT_CONNECTION_STATUS_FAILED";
	public static final String NAPI_MGT_CONNECTION_STATUS_SUCCESSFUL    = "NAPI_MGT_CONNECTION_STATUS_SUCCESSFUL";
	public static final String NAPI_MGT_CONNECTION_STATUS_NOSSHSERVER    = "NAPI_MGT_CONNECTION_STATUS_NOSSHSERVER";
	public static final String NAPI_MGT_CONNECTION_STATUS_UNSUPPORTEDSSHVER    = "NAPI_MGT_CONNECTION_STATUS_UNSUPPORTEDSSHVER";
	public static final String NAPI_MGT_CONNECTION_STATUS_AUTHFAILED    = "NAPI_MGT_CONNECTION_STATUS_AUTHFAILED";
	public static final String NAPI_MGT_CONNECTION_STATUS_INVALIDIP		= "NAPI_MGT_CONNECTION_STATUS_INVALIDIP";
	public static final String NAPI_MGT_CONNECTION_STATUS_WRONGPASSPHRASE		= "NAPI_MGT_CONNECTION_STATUS_WRONGPASSPHRASE";
	public static final String NAPI_MGT_CONNECTION_STATUS_MISSINGPASSPHRASE		= "NAPI_MGT_CONNECTION_STATUS_MISSINGPASSPHRASE";
	/**
	 * Unlike the plain FAILED text, the UNKNOWN text first states that the cause was an unknown
	 * error and then gives the same advice to check that the cluster or subsystem is started.
	 */
	public static final String NAPI_MGT_CONNECTION_STATUS_UNKNOWN		    	= "NAPI_MGT_CONNECTION_STATUS_UNKNOWN";
	public static final String NAPI_MGT_CONNECTION_STATUS_ESSNINOTAVAILABLE		= "NAPI_MGT_CONNECTION_STATUS_ESSNINOTAVAILABLE";
	public static final String NAPI_MGT_CONNECTION_STATUS_ESSNI_INVALID_PEERS   = "NAPI_MGT_CONNECTION_STATUS_ESSNI_INVALID_PEERS";
	public static final String NAPI_MGT_CONNECTION_STATUS_PENDING_DELETION  = "NAPI_MGT_CONNECTION_STATUS_PENDING_DELETION";
	public static final String NAPI_MGT_CONNECTION_STATUS_INVALID_PUBLIC_KEY_LOCATION  = "NAPI_MGT_CONNECTION_STATUS_INVALID_PUBLIC_KEY_LOCATION";
	public static final String NAPI_MGT_CONNECTION_STATUS_INVALID_PRIVATE_KEY_LOCATION  = "NAPI_MGT_CONNECTION_STATUS_INVALID_PRIVATE_KEY_LOCATION";
	public static final String NAPI_MGT_CONNECTION_STATUS_INVALID_PUBLIC_KEY_FORMAT  = "NAPI_MGT_CONNECTION_STATUS_INVALID_PUBLIC_KEY_FORMAT";
	public static final String NAPI_MGT_CONNECTION_STATUS_INVALID_PRIVATE_KEY_FORMAT  = "NAPI_MGT_CONNECTION_STATUS_INVALID_PRIVATE_KEY_FORMAT";
	/**
	 * This value asks the user to pick a different user, so it fits flows where a user name was
	 * entered or chosen, such as the user-selection dialog keyed further down.
	 */
	public static final String NAPI_MGT_CONNECTION_STATUS_CIM_USER_ALREADY_EXISTS  = "NAPI_MGT_CONNECTION_STATUS_CIM_USER_ALREADY_EXISTS";
	public static final String NAPI_MGT_CONNECTION_STATUS_UNKNOWN_CIM_ERROR  = "NAPI_MGT_CONNECTION_STATUS_UNKNOWN_CIM_ERROR";
	/**
	 * The only status text here that has no closing full stop. It names a target key-file format
	 * the user should convert to.
	 */
	public static final String NAPI_MGT_CONNECTION_STATUS_UNSUPPORTED_SSH_KEY_FORMAT  = "NAPI_MGT_CONNECTION_STATUS_UNSUPPORTED_SSH_KEY_FORMAT";

	// Resource Constants for the "Add NAPI Subsystem" dialog (and common fields)
	// Common Fields
	public static final String NAPI_IP_ADDRESS_LABEL  					= "NAPI_IP_ADDRESS_LABEL";

	/**
	 * Hostname 1 has no optional marker in its text, while hostnames 2 and 3 include the same
	 * parenthesised optional wording that NAPI_OPTIONAL_FIELD_LABEL holds. The texts therefore
	 * already show which address fields are required.
	 */
	public static final String NAPI_IP_HOSTNAME_1_LABEL  				= "NAPI_IP_HOSTNAME_1_LABEL";
	public static final String NAPI_IP_HOSTNAME_2_LABEL  				= "NAPI_IP_HOSTNAME_2_LABEL";
	public static final String NAPI_IP_HOSTNAME_3_LABEL  				= "NAPI_IP_HOSTNAME_3_LABEL";
	/**
	 * A check-box style caption with no trailing colon, unlike the field labels beside it, which
	 * end in a full-width colon.
	 */
	public static final String NAPI_IP_HOSTNAME_AUTODISCOVER_LABEL  	= "NAPI_IP_HOSTNAME_AUTODISCOVER_LABEL";

	public static final String NAPI_DISPLAY_NAME_LABEL  				= "NAPI_DISPLAY_NAME_LABEL";
	public static final String NAPI_BROWSE_BUTTON_LABEL  				= "NAPI_BROWSE_BUTTON_LABEL";
	public static final String NAPI_USERNAME_LABEL  					= "NAPI_USERNAME_LABEL";
	/**
	 * NAPI_USERNAME_LABEL and NAPI_SVC_KEY_USER_LABEL map to the same text under different keys.
	 * Each dialog picks the key for its own field, and the two can change independently.
	 */
	public static final String NAPI_PASSWORD_LABEL  					= "NAPI_PASSWORD_LABEL";

	// Display names for versions (shared between new and edit dialog)
	public static final String NAPI_VERSION_SVC 						= "NAPI_VERSION_SVC";
	public static final String NAPI_VERSION_SVC4 						= "NAPI_VERSION_SVC4";
	/**
	 * The key string is "NAPI_VERSION_SVC5", not the field name. Every bundle and every direct
	 * string lookup must use "NAPI_VERSION_SVC5", or the entry will not be found.
	 */
	public static final String NAPI_VERSION_SVC5plus 						= "NAPI_VERSION_SVC5";
	public static final String NAPI_VERSION_XIV 						= "NAPI_VERSION_XIV";
	public static final String NAPI_VERSION_DS8K 						= "NAPI_VERSION_DS8K";
	public static final String NAPI_VERSION_DS6K 						= "NAPI_VERSION_DS6K";
	public static final String NAPI_VERSION_DS4K 						= "NAPI_VERSION_DS4K";
	/**
	 * Version display names are kept as product names rather than translated, apart from
	 * NAPI_VERSION_OTHER.
	 */
	public static final String NAPI_VERSION_ESS 						= "NAPI_VERSION_ESS";
	public static final String NAPI_VERSION_HITACHI 					= "NAPI_VERSION_HITACHI";
	public static final String NAPI_VERSION_OTHER 						= "NAPI_VERSION_OTHER";
	public static final String NAPI_VERSION_EMC 						= "NAPI_VERSION_EMC";

	// Display names for credentials presence info (shared between new and edit dialog)
	public static final String NAPI_CREDENTIALS_MISSING 				= "NAPI_CREDENTIALS_MISSING";
	/**
	 * Four credential-state words shown in tables or status fields. Each maps to a short
	 * translated word, so one column can hold any of them.
	 */
	public static final String NAPI_CREDENTIALS_REQUIRED 				= "NAPI_CREDENTIALS_REQUIRED";
	public static final String NAPI_CREDENTIALS_PRESENT 				= "NAPI_CREDENTIALS_PRESENT";
	public static final String NAPI_CREDENTIALS_UNKNOWN 				= "NAPI_CREDENTIALS_UNKNOWN";


	// SVC-specific Fields
	public static final String NAPI_SVC_VERSION_LABEL					= "NAPI_SVC_VERSION_LABEL";
	/**
	 * The SELECT_KEY label's value contains a Java Unicode escape. The compiler turns it into one
	 * character, so the key behaves like any other plain text.
	 */
	public static final String NAPI_SVC_SELECT_KEY_LABEL				= "NAPI_SVC_SELECT_KEY_LABEL";

	// Fields for SVC4
	public static final String NAPI_SVC_ADMIN_USER_LABEL				= "NAPI_SVC_ADMIN_USER_LABEL";
	/**
	 * Admin user and password labels used by the password-based flow, while the _KEY_USER and SSH
	 * key labels below serve the key-based flow.
	 */
	public static final String NAPI_SVC_ADMIN_PASSWORD_LABEL			= "NAPI_SVC_ADMIN_PASSWORD_LABEL";

	// Fields for SVC5
	public static final String NAPI_SVC_KEY_USER_LABEL					= "NAPI_SVC_KEY_USER_LABEL";
	public static final String NAPI_SVC_SELECT_KEY_USER_BUTTON_LABEL	= "NAPI_SVC_SELECT_KEY_USER_BUTTON_LABEL";
	/**
	 * The public and private SSH key labels end in a space and an ASCII colon rather than the
	 * full-width colon used by the other labels. Changing them alters how they line up beside
	 * other fields.
	 */
	public static final String NAPI_SVC_PUBLIC_SSH_KEY_LABEL 			= "NAPI_SVC_PUBLIC_SSH_KEY_LABEL";
	public static final String NAPI_SVC_PRIVATE_SSH_KEY_LABEL 			= "NAPI_SVC_PRIVATE_SSH_KEY_LABEL";
	/**
	 * The passphrase label includes its own optional marker. A dialog that also appends
	 * NAPI_OPTIONAL_FIELD_LABEL would show the marker twice.
	 */
	public static final String NAPI_SVC_PRIVATE_SSH_KEY_PASSPHRASE_LABEL = "NAPI_SVC_PRIVATE_SSH_KEY_PASSPHRASE_LABEL";
	public static final String NAPI_OPTIONAL_FIELD_LABEL 				= "NAPI_OPTIONAL_FIELD_LABEL";

	/**
	 * Validation messages, one per input field, each a complete sentence.
	 */
	public static final String NAPI_INVALID_STORAGE_SUBSYSTEM_LABEL 	= "NAPI_INVALID_STORAGE_SUBSYSTEM_LABEL";
	public static final String NAPI_INVALID_IP_ADDRESS 					= "NAPI_INVALID_IP_ADDRESS";
	public static final String NAPI_INVALID_USERNAME 					= "NAPI_INVALID_USERNAME";
	public static final String NAPI_INVALID_PASSWORD 					= "NAPI_INVALID_PASSWORD";
	public static final String NAPI_SVC_INVALID_ADMIN_USERNAME			= "NAPI_SVC_INVALID_ADMIN_USERNAME";
	public static final String NAPI_SVC_INVALID_ADMIN_PASSWORD			= "NAPI_SVC_INVALID_ADMIN_PASSWORD";
	/**
	 * NAPI_SVC_INVALID_KEY_USER has the same text as NAPI_INVALID_USERNAME. The key-based user
	 * field can still get its own wording later without touching the shared one.
	 */
	public static final String NAPI_SVC_INVALID_KEY_USER				= "NAPI_SVC_INVALID_KEY_USER";
	public static final String NAPI_SVC_INVALID_PUBLIC_SSH_KEY			= "NAPI_SVC_INVALID_PUBLIC_SSH_KEY";
	public static final String NAPI_SVC_INVALID_PRIVATE_SSH_KEY			= "NAPI_SVC_INVALID_PRIVATE_SSH_KEY";

	/**
	 * The three SSH key-handling choices: upload new keys, reuse keys already uploaded, or upload
	 * the default keys. Each value is a short phrase suitable for one option in a group.
	 */
	public static final String NAPI_SVC_SELECT_KEY_NEW_KEYS = "NAPI_SVC_SELECT_KEY_NEW_KEYS";
	public static final String NAPI_SVC_SELECT_KEY_EXISTING_KEYS = "NAPI_SVC_SELECT_KEY_EXISTING_KEYS";
	public static final String NAPI_SVC_SELECT_KEY_DEFAULT_KEYS = "NAPI_SVC_SELECT_KEY_DEFAULT_KEYS";

	// DS8000-specific Fields
	public static final String NAPI_DS8K_HMC_ADDRESS_LABEL					= "NAPI_DS8K_HMC_ADDRESS_LABEL";
	/**
	 * The second HMC address label carries the optional marker, while the first does not. This
	 * matches the required/optional split used for the hostname fields.
	 */
	public static final String NAPI_DS8K_HMC2_ADDRESS_LABEL					= "NAPI_DS8K_HMC2_ADDRESS_LABEL";

	// DS8000 strings
	public static final String NAPI_DS8K_INVALID_HMC_ADDRESS = "NAPI_DS8K_INVALID_HMC_ADDRESS";

	/**
	 * Keys for the user-selection dialog. The LOADING text ends with an ellipsis, which fits a
	 * placeholder shown while the user list is still being fetched.
	 */
	public static final String NAPI_SVC5_SELECT_USER_DIALOG_TITLE 	= "NAPI_SVC5_SELECT_USER_DIALOG_TITLE";
	public static final String NAPI_SVC5_SELECT_USER_CHOOSE_USER_LABEL = "NAPI_SVC5_SELECT_USER_CHOOSE_USER_LABEL";
	public static final String NAPI_SVC5_LOADING_CIM_USERS_LABEL 	= "NAPI_SVC5_LOADING_CIM_USERS_LABEL";

	/**
	 * Caption for a tree node that opens the credential-update work.
	 */
	public static final String NAPI_MIGRATION_TREE_NODE_TITLE = "NAPI_MIGRATION_TREE_NODE_TITLE";

	/**
	 * UPDATE_ALL and UPDATE are button captions, while the _DESC keys hold paragraph-length help
	 * text for the automatic and the manual table.
	 */
	public static final String NAPI_MIGRATION_UPDATE_ALL = "NAPI_MIGRATION_UPDATE_ALL";
	public static final String NAPI_MIGRATION_UPDATE = "NAPI_MIGRATION_UPDATE";
	public static final String NAPI_MIGRATION_UPDATE_CREDENTIAL_DIALOG_TITLE = "NAPI_MIGRATION_UPDATE_CREDENTIAL_DIALOG_TITLE";
	public static final String NAPI_MIGRATION_UPDATE_AUTO_DESC = "NAPI_MIGRATION_UPDATE_AUTO_DESC";
	public static final String NAPI_MIGRATION_UPDATE_MANUAL_DESC = "NAPI_MIGRATION_UPDATE_MANUAL_DESC";
	public static final String NAPI_MIGRATION_TOOL_TITLE = "NAPI_MIGRATION_TOOL_TITLE";
	public static final String NAPI_MIGRATION_FINISH_BUTTON_TXT = "NAPI_MIGRATION_FINISH_BUTTON_TXT";
	public static final String NAPI_MIGRATION_NOTHING_TO_MIGRATE = "NAPI_MIGRATION_NOTHING_TO_MIGRATE";
	/**
	 * The value for this key, and for NAPI_MIGRATION_ERR_UPGRADING_DB_SCHEMA, ends in the
	 * placeholder {0}. The caller must fill it with the error detail, for example by formatting
	 * the pattern with one argument; nothing in this class performs the substitution.
	 */
	public static final String NAPI_MIGRATION_ERR_CHCKING_MIGRATION_RECORDS = "NAPI_MIGRATION_ERR_CHCKING_MIGRATION_RECORDS";
	public static final String NAPI_MIGRATION_ERR_UPGRADING_DB_SCHEMA = "NAPI_MIGRATION_ERR_UPGRADING_DB_SCHEMA";
	/**
	 * Unlike its neighbours, this error text has no placeholder, so any detail the caller has is
	 * not part of the message.
	 */
	public static final String NAPI_MIGRATION_ERR_GETTING_INSTALLED_VERSION = "NAPI_MIGRATION_ERR_GETTING_INSTALLED_VERSION";
	/**
	 * Two placeholders: per the text, {0} is the installed version and {1} the current version. If
	 * a caller passes "A" and "B", the message says the installed version (A) must be lower than
	 * the current version (B). Swapping the arguments reverses the meaning.
	 */
	public static final String NAPI_MIGRATION_ERR_VERSION_MISMATCH = "NAPI_MIGRATION_ERR_VERSION_MISMATCH";
	/**
	 * A yes/no question, suitable for a confirmation box titled with CONFIRMMSG_TITLE.
	 */
	public static final String NAPI_MIGRATION_WINDOW_CLOSE_MSG = "NAPI_MIGRATION_WINDOW_CLOSE_MSG";




	/**
	 * Each row is a {key, text} pair. When the lookup map is built, a null key or value makes
	 * ListResourceBundle throw, and if a key appears twice the later row replaces the earlier.
	 * Rows can be in any order, the trailing comma after the last row is legal, and the commented
	 * groups only help readers.
	 */
	static private final Object contents_[][] =
		{
			{   CONFIRMMSG_TITLE   			 , "確認"                },
			{   ERRORMSG_TITLE               , "錯誤"                 },
			{   WARNMSG_TITLE                , "警告"              },
			{   INFOMSG_TITLE                , "資訊"              },

			{   LABEL_OK                     , "確定(K)" },
			{   MNEMONIC_OK                  , "K" },
			{   DESCRIPTION_OK               , "按一下以儲存變更" },

			{   LABEL_CANCEL                 , "取消(L)" },
			{   MNEMONIC_CANCEL              , "L" },
			{   DESCRIPTION_CANCEL           , "按一下以取消而不儲存變更" },

			{   LABEL_SAVE                   , "儲存" },
			{   MNEMONIC_SAVE                , "" },
			{   DESCRIPTION_SAVE             , "按一下以儲存變更" },

			{   NAPI_MGT_CONNECTION_STATUS_FAILED, "子系統的連線失敗。請確定已啟動叢集/子系統。" },
			{   NAPI_MGT_CONNECTION_STATUS_SUCCESSFUL, "子系統的連線成功。" },
			{   NAPI_MGT_CONNECTION_STATUS_NOSSHSERVER, "沒有「安全 Shell」正在這個主機/IP 中執行。" },
			{   NAPI_MGT_CONNECTION_STATUS_UNSUPPORTEDSSHVER, "已使用不受支援的「安全 Shell」通訊協定。" },
			{   NAPI_MGT_CONNECTION_STATUS_AUTHFAILED, "驗證失敗。" },
			{   NAPI_MGT_CONNECTION_STATUS_INVALIDIP, "指定的 IP/主機名稱無效。" },
			{   NAPI_MGT_CONNECTION_STATUS_WRONGPASSPHRASE, "通行詞組不正確。" },
			{   NAPI_MGT_CONNECTION_STATUS_MISSINGPASSPHRASE, "需要通行詞組。請指定一個。" },
			{   NAPI_MGT_CONNECTION_STATUS_UNKNOWN, "子系統的連線失敗，因為發生不明錯誤。請確定已啟動叢集/子系統。" },
			{   NAPI_MGT_CONNECTION_STATUS_ESSNINOTAVAILABLE, "DS 系統的連線失敗。無法使用 ESSNI 伺服器。" },
			{   NAPI_MGT_CONNECTION_STATUS_ESSNI_INVALID_PEERS, "無效的 ESSNI 對等。" },
			{   NAPI_MGT_CONNECTION_STATUS_PENDING_DELETION, "子系統處於刪除擱置中狀態。" },
			{   NAPI_MGT_CONNECTION_STATUS_INVALID_PUBLIC_KEY_LOCATION, "公開金鑰位置無效。" },
			{   NAPI_MGT_CONNECTION_STATUS_INVALID_PRIVATE_KEY_LOCATION, "私密金鑰位置無效。" },
			{   NAPI_MGT_CONNECTION_STATUS_INVALID_PUBLIC_KEY_FORMAT, "公開金鑰格式無效。" },
			{   NAPI_MGT_CONNECTION_STATUS_INVALID_PRIVATE_KEY_FORMAT, "私密金鑰格式無效。" },
			{   NAPI_MGT_CONNECTION_STATUS_CIM_USER_ALREADY_EXISTS, "CIM 使用者已存在。請選擇新的使用者。" },
			{   NAPI_MGT_CONNECTION_STATUS_UNKNOWN_CIM_ERROR, "更新金鑰時發生不明 CIM 錯誤。請檢查裝置伺服器日誌，以取得詳細資料。" },
			{   NAPI_MGT_CONNECTION_STATUS_UNSUPPORTED_SSH_KEY_FORMAT, "不支援指定的私密金鑰檔案格式。請將其轉換為 Open SSH (.pem) 金鑰檔" },

			{   NAPI_IP_ADDRESS_LABEL               , "IP 位址：" },

			{   NAPI_IP_HOSTNAME_1_LABEL               , "IP/主機名稱 1：" },
			{   NAPI_IP_HOSTNAME_2_LABEL               , "IP/主機名稱 2（選用）：" },
			{   NAPI_IP_HOSTNAME_3_LABEL               , "IP/主機名稱 3（選用）：" },
			{   NAPI_IP_HOSTNAME_AUTODISCOVER_LABEL               , "自動探查選用 IP/主機名稱" },

			{   NAPI_DISPLAY_NAME_LABEL               , "儲存體子系統：" },
			{   NAPI_BROWSE_BUTTON_LABEL              , "瀏覽 ..." },
			{   NAPI_USERNAME_LABEL                   , "使用者名稱：" },
			{   NAPI_PASSWORD_LABEL                   , "密碼：" },

			{   NAPI_VERSION_SVC                      , "IBM SAN Volume Controller" },
			{   NAPI_VERSION_SVC4                     , "SVC 4" },
			{   NAPI_VERSION_SVC5plus                     , "SVC 5+" },
			{   NAPI_VERSION_XIV                      , "IBM XIV" },
			{   NAPI_VERSION_DS8K                     , "IBM DS8000" },
			{   NAPI_VERSION_DS6K                     , "IBM DS6000" },
			{   NAPI_VERSION_DS4K                     , "IBM DS4000" },
			{   NAPI_VERSION_ESS                     , "Ess" },
			{   NAPI_VERSION_HITACHI                 , "Hitachi" },
			{   NAPI_VERSION_OTHER                    , "其他" },
			{   NAPI_VERSION_EMC                    , "EMC" },

			{   NAPI_CREDENTIALS_MISSING                     , "遺漏" },
			{   NAPI_CREDENTIALS_REQUIRED                    , "必要" },
			{   NAPI_CREDENTIALS_PRESENT                     , "呈現" },
			{   NAPI_CREDENTIALS_UNKNOWN                     , "不明" },

			// SVC-specific
			{   NAPI_SVC_VERSION_LABEL                       , "SVC 版本：" },
			{   NAPI_SVC_SELECT_KEY_LABEL                    , "選取金\u9300：" },

			{   NAPI_SVC_ADMIN_USER_LABEL                    , "管理者使用者名稱：" },
			{   NAPI_SVC_ADMIN_PASSWORD_LABEL                , "管理者密碼：" },

			{   NAPI_SVC_KEY_USER_LABEL                      , "使用者名稱：" },
			{   NAPI_SVC_SELECT_KEY_USER_BUTTON_LABEL    , "選取使用者 ..." },
			{   NAPI_SVC_PUBLIC_SSH_KEY_LABEL                , "公開 SSH 金鑰 :" },
			{   NAPI_SVC_PRIVATE_SSH_KEY_LABEL               , "私密 SSH 金鑰 :" },

			{   NAPI_SVC_PRIVATE_SSH_KEY_PASSPHRASE_LABEL               , "通行詞組（選用）：" },
			{   NAPI_OPTIONAL_FIELD_LABEL               , "（選用）" },

			{   NAPI_INVALID_STORAGE_SUBSYSTEM_LABEL               , "「儲存體子系統」標籤無效。" },
			{   NAPI_INVALID_IP_ADDRESS                            , "IP 位址無效。" },
			{   NAPI_INVALID_USERNAME                              , "使用者名稱無效。" },
			{   NAPI_INVALID_PASSWORD                              , "密碼無效。" },

			{   NAPI_SVC_INVALID_ADMIN_USERNAME                              , "管理者使用者名稱無效。" },
			{   NAPI_SVC_INVALID_ADMIN_PASSWORD                              , "管理者密碼無效。" },
			{   NAPI_SVC_INVALID_KEY_USER                              , "使用者名稱無效。" },
			{   NAPI_SVC_INVALID_PUBLIC_SSH_KEY                              , "公開 SSH 金鑰無效。" },
			{   NAPI_SVC_INVALID_PRIVATE_SSH_KEY                              , "私密 SSH 金鑰無效。" },

			{   NAPI_SVC_SELECT_KEY_NEW_KEYS               , "上傳新金鑰" },
			{   NAPI_SVC_SELECT_KEY_EXISTING_KEYS          , "使用現有已上傳的金鑰" },
			{   NAPI_SVC_SELECT_KEY_DEFAULT_KEYS           , "上傳預設金鑰" },

			// DS8000-specific
			{   NAPI_DS8K_HMC_ADDRESS_LABEL                  , "HMC 位址：" },
			{   NAPI_DS8K_HMC2_ADDRESS_LABEL                 , "HMC2 位址（選用）：" },
			{   NAPI_DS8K_INVALID_HMC_ADDRESS                       , "HMC 位址無效。" },

			// SVC5+ Selection Dialog
			{   NAPI_SVC5_SELECT_USER_DIALOG_TITLE           , "選取使用者" },
			{   NAPI_SVC5_SELECT_USER_CHOOSE_USER_LABEL      , "從下列清單中選擇使用者：" },
			{   NAPI_SVC5_LOADING_CIM_USERS_LABEL      , "正在載入 CIM 使用者 ..." },

			{   NAPI_MIGRATION_TREE_NODE_TITLE                 , "更新儲存體子系統認證" },

			// Migration Tool strings
			{  NAPI_MIGRATION_UPDATE_ALL                , "全部更新" },
			{  NAPI_MIGRATION_UPDATE                , "更新" },
			{   NAPI_MIGRATION_UPDATE_CREDENTIAL_DIALOG_TITLE           , "更新子系統認證" },
			{   NAPI_MIGRATION_UPDATE_AUTO_DESC           , "表格列出其具有的認證可被自動更新的子系統。請按一下更新按鈕，以更新選取的子系統。" },
			{   NAPI_MIGRATION_UPDATE_MANUAL_DESC           , "表格列出可以手動更新其認證的子系統。請按一下更新按鈕，以移轉選取的子系統。" },
			{   NAPI_MIGRATION_TOOL_TITLE                 , "使用者認證移轉工具" },
			{   NAPI_MIGRATION_FINISH_BUTTON_TXT         , "完成" },
			{   NAPI_MIGRATION_NOTHING_TO_MIGRATE        , "沒有要移轉的項目。" },
			{   NAPI_MIGRATION_ERR_CHCKING_MIGRATION_RECORDS , "檢查移轉記錄時發生錯誤。{0}" },
			{   NAPI_MIGRATION_ERR_UPGRADING_DB_SCHEMA , "升級 db 綱目時發生錯誤。{0}" },
			{   NAPI_MIGRATION_ERR_GETTING_INSTALLED_VERSION , "取得已安裝版本時發生錯誤。" },
			{   NAPI_MIGRATION_ERR_VERSION_MISMATCH          , "已安裝的 TPC 版本 ({0}) 必須 < 現行 TPC 版本 ({1})。請使用 TPC GUI 來進行移轉。" },
			{   NAPI_MIGRATION_WINDOW_CLOSE_MSG         , "您要關閉視窗嗎？" },



	    };

	/**
	 * The only abstract method ListResourceBundle requires; the bundle calls it when it first
	 * needs a key.
	 */
	public Object[][] getContents()
	{
		// Returns the array itself, so the pairs the bundle reads are exactly the rows declared in
		// contents_.
		return contents_;
	}
}
