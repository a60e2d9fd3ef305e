/*
 * Supplies Brazilian Portuguese text for the GUI as a ListResourceBundle. Each public constant is
 * a lookup key that callers pass to getString, and the private contents_ table pairs those keys
 * with translated text. The JDK reads that table through getContents when the bundle is first
 * queried. A key with no row in the table is looked up in the parent bundles instead, and if none
 * has it, getString throws MissingResourceException. Keys cover dialog titles, standard buttons,
 * subsystem connection results, wizard labels and validation messages, and a credential migration
 * tool; a few texts carry numbered placeholders that callers fill in.
 */
package com.syrerio.itsrm.xmsg;

import java.util.ListResourceBundle;

/**
 * The _pt_BR suffix is what ResourceBundle.getBundle matches against the requested locale. A
 * lookup under the base name GuiResources in this package with a pt_BR locale therefore picks this
 * class, and keys it lacks fall through to the pt and base bundles.
 */
public class GuiResources_pt_BR extends ListResourceBundle {
	
	private static final String COPYRIGHT = "";
	
	/**
	 * Keys for the titles of confirmation, error, warning and information dialogs. Each translated
	 * value is a single word.
	 */
	public static final String CONFIRMMSG_TITLE = "CONFIRMMSG_TITLE";
	public static final String ERRORMSG_TITLE = "ERRORMSG_TITLE";
	public static final String WARNMSG_TITLE = "WARNMSG_TITLE";
	public static final String INFOMSG_TITLE = "INFOMSG_TITLE";
	
	/**
	 * Each button has a triple of keys: label, mnemonic and description. The mnemonic is its own
	 * one-character string and is not derived from the label, so a changed label may need its
	 * mnemonic row changed too; OK uses K and Cancel uses L.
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
	 * Connection outcome keys. Each value is a full sentence reporting why a connection to a
	 * subsystem succeeded or failed, and some hold two sentences separated by two spaces. UNKNOWN
	 * is the generic failure text and, like FAILED, asks the user to make sure the cluster or
	 * subsystem is up.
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
	
	/**
	 * ESSNI-specific failure. Its text names the DS system and says the ESSNI server is
	 * unavailable.
	 */
	public static final String NAPI_MGT_CONNECTION_STATUS_ESSNINOTAVAILABLE = "NAPI_MGT_CONNECTION_STATUS_ESSNINOTAVAILABLE";
	
	/**
	 * Result texts for invalid ESSNI peers, a subsystem in the pending-deletion state, and public
	 * or private key locations that are not valid.
	 */
	public static final String NAPI_MGT_CONNECTION_STATUS_ESSNI_INVALID_PEERS = "NAPI_MGT_CONNECTION_STATUS_ESSNI_INVALID_PEERS";	
	public static final String NAPI_MGT_CONNECTION_STATUS_PENDING_DELETION = "NAPI_MGT_CONNECTION_STATUS_PENDING_DELETION";
	public static final String NAPI_MGT_CONNECTION_STATUS_INVALID_PUBLIC_KEY_LOCATION	 = "NAPI_MGT_CONNECTION_STATUS_INVALID_PUBLIC_KEY_LOCATION";
	public static final String NAPI_MGT_CONNECTION_STATUS_INVALID_PRIVATE_KEY_LOCATION = "NAPI_MGT_CONNECTION_STATUS_INVALID_PRIVATE_KEY_LOCATION";
	
	/**
	 * Failures for public and private key files whose format is not valid, kept apart from the
	 * location failures above.
	 */
	public static final String NAPI_MGT_CONNECTION_STATUS_INVALID_PUBLIC_KEY_FORMAT = "NAPI_MGT_CONNECTION_STATUS_INVALID_PUBLIC_KEY_FORMAT";
	public static final String NAPI_MGT_CONNECTION_STATUS_INVALID_PRIVATE_KEY_FORMAT = "NAPI_MGT_CONNECTION_STATUS_INVALID_PRIVATE_KEY_FORMAT";
	
	/**
	 * CIM results. The already-exists text asks for a new user, and the unknown-error text, raised
	 * while uploading keys, points the user to the device server logs.
	 */
	public static final String NAPI_MGT_CONNECTION_STATUS_CIM_USER_ALREADY_EXISTS = "NAPI_MGT_CONNECTION_STATUS_CIM_USER_ALREADY_EXISTS";
	public static final String NAPI_MGT_CONNECTION_STATUS_UNKNOWN_CIM_ERROR = "NAPI_MGT_CONNECTION_STATUS_UNKNOWN_CIM_ERROR";
	
	/**
	 * Wizard field labels, whose values end in a colon, some with a space before it. Hostnames 2
	 * and 3 carry the optional marker inside their own text rather than using
	 * NAPI_OPTIONAL_FIELD_LABEL.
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
	 * Standalone parenthesised optional marker, for fields whose label text does not already
	 * include one.
	 */
	public static final String NAPI_OPTIONAL_FIELD_LABEL = "NAPI_OPTIONAL_FIELD_LABEL";
	
	/**
	 * Subsystem type names, mostly product names left untranslated. The SVC5plus field's value is
	 * NAPI_VERSION_SVC5, not its own name. Lookups use the value, so its row must be keyed by this
	 * constant and never by a string built from the field name.
	 */
	public static final String NAPI_VERSION_SVC = "NAPI_VERSION_SVC";
	public static final String NAPI_VERSION_SVC4 = "NAPI_VERSION_SVC4";
	public static final String NAPI_VERSION_SVC5plus = "NAPI_VERSION_SVC5";
	public static final String NAPI_VERSION_XIV = "NAPI_VERSION_XIV";
	public static final String NAPI_VERSION_DS8K = "NAPI_VERSION_DS8K";
	public static final String NAPI_VERSION_DS6K = "NAPI_VERSION_DS6K";
	public static final String NAPI_VERSION_DS4K = "NAPI_VERSION_DS4K";
	public static final String NAPI_VERSION_ESS = "NAPI_VERSION_ESS";
	
	/**
	 * Of these three, only OTHER is translated; the vendor names stay as they are.
	 */
	public static final String NAPI_VERSION_HITACHI = "NAPI_VERSION_HITACHI";
	public static final String NAPI_VERSION_OTHER = "NAPI_VERSION_OTHER";
	public static final String NAPI_VERSION_EMC = "NAPI_VERSION_EMC";
	
	/**
	 * Credential states: missing, required, present and unknown, each rendered as a single
	 * Portuguese word.
	 */
	public static final String NAPI_CREDENTIALS_MISSING = "NAPI_CREDENTIALS_MISSING";
	public static final String NAPI_CREDENTIALS_REQUIRED = "NAPI_CREDENTIALS_REQUIRED";
	public static final String NAPI_CREDENTIALS_PRESENT = "NAPI_CREDENTIALS_PRESENT";
	public static final String NAPI_CREDENTIALS_UNKNOWN = "NAPI_CREDENTIALS_UNKNOWN";
	
	/**
	 * SVC fields for version, key choice, admin login, key user, and SSH key paths and passphrase.
	 * NAPI_SVC_KEY_USER_LABEL has the same text as NAPI_USERNAME_LABEL, so both keys render
	 * identically.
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
	 * Validation messages, one per input field. NAPI_SVC_INVALID_KEY_USER and
	 * NAPI_INVALID_USERNAME share the same text, so the user cannot tell from the message which
	 * field failed.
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
	 * The three ways of supplying an SSH key: upload a new key, reuse a key already uploaded, or
	 * upload the default key.
	 */
	public static final String NAPI_SVC_SELECT_KEY_NEW_KEYS = "NAPI_SVC_SELECT_KEY_NEW_KEYS";
	public static final String NAPI_SVC_SELECT_KEY_EXISTING_KEYS = "NAPI_SVC_SELECT_KEY_EXISTING_KEYS";
	public static final String NAPI_SVC_SELECT_KEY_DEFAULT_KEYS = "NAPI_SVC_SELECT_KEY_DEFAULT_KEYS";
	
	
	
	/**
	 * HMC address labels, where the second address is marked optional in its text, plus the
	 * message for an invalid HMC address.
	 */
	public static final String NAPI_DS8K_HMC_ADDRESS_LABEL = "NAPI_DS8K_HMC_ADDRESS_LABEL";
	public static final String NAPI_DS8K_HMC2_ADDRESS_LABEL = "NAPI_DS8K_HMC2_ADDRESS_LABEL";
	public static final String NAPI_DS8K_INVALID_HMC_ADDRESS = "NAPI_DS8K_INVALID_HMC_ADDRESS";
	
	
	
	/**
	 * Texts for the user selection dialog: its title, the prompt over the list, and the label
	 * shown while CIM users are loading.
	 */
	public static final String NAPI_SVC5_SELECT_USER_DIALOG_TITLE = "NAPI_SVC5_SELECT_USER_DIALOG_TITLE";
	public static final String NAPI_SVC5_SELECT_USER_CHOOSE_USER_LABEL = "NAPI_SVC5_SELECT_USER_CHOOSE_USER_LABEL";
	public static final String NAPI_SVC5_LOADING_CIM_USERS_LABEL = "NAPI_SVC5_LOADING_CIM_USERS_LABEL";
	
	
	/**
	 * Migration tool texts: the tree node title, the Update and Update All buttons, the dialog
	 * title, and two table descriptions for subsystems updated automatically versus manually.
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
	 * The CHCKING and UPGRADING_DB_SCHEMA errors end with a {0} argument after the sentence. The
	 * bundle returns that marker unfilled, so the caller must substitute the error detail.
	 */
	public static final String NAPI_MIGRATION_ERR_CHCKING_MIGRATION_RECORDS = "NAPI_MIGRATION_ERR_CHCKING_MIGRATION_RECORDS";
	public static final String NAPI_MIGRATION_ERR_UPGRADING_DB_SCHEMA = "NAPI_MIGRATION_ERR_UPGRADING_DB_SCHEMA";
	public static final String NAPI_MIGRATION_ERR_GETTING_INSTALLED_VERSION = "NAPI_MIGRATION_ERR_GETTING_INSTALLED_VERSION";
	/**
	 * Takes two arguments, the installed version as {0} and the current version as {1}, and the
	 * caller must substitute both. If the caller formats with MessageFormat, any apostrophe added
	 * to this text would have to be doubled.
	 */
	public static final String NAPI_MIGRATION_ERR_VERSION_MISMATCH = "NAPI_MIGRATION_ERR_VERSION_MISMATCH";
	/**
	 * Yes-or-no question asking whether to close the window.
	 */
	public static final String NAPI_MIGRATION_WINDOW_CLOSE_MSG = "NAPI_MIGRATION_WINDOW_CLOSE_MSG";
	
	/**
	 * The public no-argument constructor lets ResourceBundle.getBundle create the class by
	 * reflection. It does no work because the table is static and built at class load.
	 */
	public GuiResources_pt_BR() { }
	
	// note: add the constants to this array as well, or they wont be in the resource!
	private static final Object[][] contents_ = 
		{
			// Resources for confirmation dialog
			{CONFIRMMSG_TITLE, "Confirmação"},
			{ERRORMSG_TITLE, "Erro"},
			{WARNMSG_TITLE, "Aviso"},
			{INFOMSG_TITLE, "Informações"},

			// Labels for standard buttons (e.g., OK, Cancel, Save, etc.)
			{LABEL_OK, "OK"},
			{MNEMONIC_OK, "K"},
			{DESCRIPTION_OK, "Clique para salvar as alterações"},
			{LABEL_CANCEL, "Cancelar"},
			{MNEMONIC_CANCEL, "L"},
			{DESCRIPTION_CANCEL, "Clique para cancelar sem salvar as alterações"},
			{LABEL_SAVE, "Salvar"},
			{MNEMONIC_SAVE, ""},
			{DESCRIPTION_SAVE, "Clique para salvar as alterações"},

			
			{NAPI_MGT_CONNECTION_STATUS_FAILED,"Falha na conexão com o subsistema.  Certifique-se de que o cluster/subsistema esteja ativo."},
			{NAPI_MGT_CONNECTION_STATUS_SUCCESSFUL,"A conexão com o subsistema foi bem-sucedida."},
			{NAPI_MGT_CONNECTION_STATUS_NOSSHSERVER,"Não há nenhum Secure Shell em execução neste host/IP."},
			{NAPI_MGT_CONNECTION_STATUS_UNSUPPORTEDSSHVER,"Um protocolo Secure Shell não suportado foi usado."},
			{NAPI_MGT_CONNECTION_STATUS_AUTHFAILED,"Falha na Autenticação."},
			{NAPI_MGT_CONNECTION_STATUS_INVALIDIP,"IP/nome do host especificado não é válido."},
			{NAPI_MGT_CONNECTION_STATUS_WRONGPASSPHRASE,"O passphrase estava incorreto."},
			{NAPI_MGT_CONNECTION_STATUS_MISSINGPASSPHRASE,"O passphrase é necessário.  Especifique um."},
			{NAPI_MGT_CONNECTION_STATUS_UNKNOWN,"A conexão com o subsistema falhou devido a um erro desconhecido.  Certifique-se de que o cluster/subsistema esteja ativo."},
			
			
			{NAPI_MGT_CONNECTION_STATUS_ESSNINOTAVAILABLE,"A conexão com o sistema DS falhou.  O servidor ESSNI não está disponível."},		
			
			{NAPI_MGT_CONNECTION_STATUS_ESSNI_INVALID_PEERS,"Peers ESSNI inválidos."},	
			{NAPI_MGT_CONNECTION_STATUS_PENDING_DELETION,"O subsistema está no estado de exclusão pendente."},
			{NAPI_MGT_CONNECTION_STATUS_INVALID_PUBLIC_KEY_LOCATION,"Local de chave pública inválido."},
			{NAPI_MGT_CONNECTION_STATUS_INVALID_PRIVATE_KEY_LOCATION,"Local de chave privada inválido."},
			
			{NAPI_MGT_CONNECTION_STATUS_INVALID_PUBLIC_KEY_FORMAT,"Formato de chave pública inválido."},
			{NAPI_MGT_CONNECTION_STATUS_INVALID_PRIVATE_KEY_FORMAT,"Formato de chave privada inválido."},
			
			{NAPI_MGT_CONNECTION_STATUS_CIM_USER_ALREADY_EXISTS,"O usuário do CIM já existe. Escolha um novo usuário."},
			{NAPI_MGT_CONNECTION_STATUS_UNKNOWN_CIM_ERROR,"Ocorreu um erro de CIM desconhecido ao fazer upload das chaves. Verifique os logs do servidor de dispositivo para obter detalhes."},

			// IBM Tivoli Storage Resource Manager Wizard Resources
			{NAPI_IP_ADDRESS_LABEL,"Endereço IP:"},
			{NAPI_IP_HOSTNAME_1_LABEL,"IP/Nome do Host 1 :"},
			{NAPI_IP_HOSTNAME_2_LABEL,"IP/Nome do Host 2 (Opcional) :"},
			{NAPI_IP_HOSTNAME_3_LABEL,"IP/Nome do Host 3 (Opcional) :"},
			{NAPI_IP_HOSTNAME_AUTODISCOVER_LABEL,"Descobrir Automaticamente IP/Nomes de Host Opcionais"},
			{NAPI_DISPLAY_NAME_LABEL,"Subsistema de Armazenamento:"},
			{NAPI_BROWSE_BUTTON_LABEL,"Procurar ..."},
			
			{NAPI_USERNAME_LABEL,"Nome do usuário:"},
			{NAPI_PASSWORD_LABEL,"Senha:"},			
			
			{NAPI_VERSION_SVC,"IBM SAN Volume Controller"},
			{NAPI_VERSION_SVC4,"SVC 4"},
			{NAPI_VERSION_SVC5plus,"SVC 5+"},
			{NAPI_VERSION_XIV,"IBM XIV"},
			{NAPI_VERSION_DS8K,"IBM DS8000"},
			{NAPI_VERSION_DS6K,"IBM DS6000"},
			{NAPI_VERSION_DS4K,"IBM DS4000"},
			{NAPI_VERSION_ESS,"Ess"},
			{NAPI_VERSION_HITACHI,"Hitachi"},
			{NAPI_VERSION_OTHER,"Outro"},
			{NAPI_VERSION_EMC,"EMC"},
			
			{NAPI_CREDENTIALS_MISSING,"Ausente"},
			{NAPI_CREDENTIALS_REQUIRED,"Requerido"},
			{NAPI_CREDENTIALS_PRESENT,"Presente"},
			{NAPI_CREDENTIALS_UNKNOWN,"Desconhecido"},
			
			{NAPI_SVC_VERSION_LABEL,"Versão do SVC:"},
			{NAPI_SVC_SELECT_KEY_LABEL,"Selecionar Chave:"},
			{NAPI_SVC_ADMIN_USER_LABEL,"Nome de Usuário Administrador:"},
			{NAPI_SVC_ADMIN_PASSWORD_LABEL,"Senha de Administrador:"},
			{NAPI_SVC_KEY_USER_LABEL,"Nome do usuário:"},
			{NAPI_SVC_SELECT_KEY_USER_BUTTON_LABEL,"Selecionar Usuário ..."},
			{NAPI_SVC_PUBLIC_SSH_KEY_LABEL,"Chave SSH Pública:"},
			{NAPI_SVC_PRIVATE_SSH_KEY_LABEL,"Chave SSH Privada:"},
			{NAPI_SVC_PRIVATE_SSH_KEY_PASSPHRASE_LABEL,"Passphrase (Opcional) :"},
			
			{NAPI_OPTIONAL_FIELD_LABEL,"(Opcional)"},
			
			{NAPI_INVALID_STORAGE_SUBSYSTEM_LABEL,"Rótulo de Subsistema de Armazenamento inválido."},
			{NAPI_INVALID_IP_ADDRESS,"Endereço IP inválido."},
			{NAPI_INVALID_USERNAME,"Nome de Usuário inválido."},
			{NAPI_INVALID_PASSWORD,"Senha inválida."},
			{NAPI_SVC_INVALID_ADMIN_USERNAME,"Nome de Usuário Administrador inválido."},
			{NAPI_SVC_INVALID_ADMIN_PASSWORD,"Senha de Administrador inválida."},
			{NAPI_SVC_INVALID_KEY_USER,"Nome de Usuário inválido."},
			{NAPI_SVC_INVALID_PUBLIC_SSH_KEY,"Chave SSH Pública inválida."},
			{NAPI_SVC_INVALID_PRIVATE_SSH_KEY,"Chave SSH Privada inválida."},
			{NAPI_SVC_SELECT_KEY_NEW_KEYS,"Fazer upload de nova chave"},
			{NAPI_SVC_SELECT_KEY_EXISTING_KEYS,"Usar chave transferida por upload existente"},
			{NAPI_SVC_SELECT_KEY_DEFAULT_KEYS,"Fazer upload de chave padrão"},
						
			{NAPI_DS8K_HMC_ADDRESS_LABEL,"Endereço do HMC:"},
			{NAPI_DS8K_HMC2_ADDRESS_LABEL,"Endereço do HMC2 (Opcional):"},
			{NAPI_DS8K_INVALID_HMC_ADDRESS,"Endereço do HMC inválido."},
			
			{NAPI_SVC5_SELECT_USER_DIALOG_TITLE,"Selecionar Usuário"},
			{NAPI_SVC5_SELECT_USER_CHOOSE_USER_LABEL,"Escolha um usuário na lista a seguir:"},
			{NAPI_SVC5_LOADING_CIM_USERS_LABEL,"Carregando Usuários do CIM..."},
			
			{NAPI_MIGRATION_TREE_NODE_TITLE,"Atualizar Credenciais do Subsistema de Armazenamento"},
			{NAPI_MIGRATION_UPDATE_ALL,"Atualizar Todos"},
			{NAPI_MIGRATION_UPDATE,"Atualizar"},
			{NAPI_MIGRATION_UPDATE_CREDENTIAL_DIALOG_TITLE,"Atualizar Credenciais do Subsistema"},
			{NAPI_MIGRATION_UPDATE_AUTO_DESC,"A tabela lista os subsistemas com credenciais que podem ser atualizadas automaticamente. Clique no botão Atualizar para atualizar os subsistemas selecionados."},
			{NAPI_MIGRATION_UPDATE_MANUAL_DESC,"A tabela lista os subsistemas que podem ter suas credenciais atualizadas manualmente. Clique no botão Atualizar para migrar o subsistema selecionado."},
			{NAPI_MIGRATION_TOOL_TITLE,"Ferramenta de Migração das Credenciais do Usuário"},
			{NAPI_MIGRATION_FINISH_BUTTON_TXT,"Finalizar"},
			{NAPI_MIGRATION_NOTHING_TO_MIGRATE,"Nada a migrar."},
			{NAPI_MIGRATION_ERR_CHCKING_MIGRATION_RECORDS,"Erro ao verificar registros de migração. {0}"},
			{NAPI_MIGRATION_ERR_UPGRADING_DB_SCHEMA,"Erro ao atualizar esquema do BD. {0}"},
			{NAPI_MIGRATION_ERR_GETTING_INSTALLED_VERSION,"Ocorreu um erro ao obter a versão instalada."},
			{NAPI_MIGRATION_ERR_VERSION_MISMATCH,"Versão de TPC instalada ({0}) deve ser < que Versão de TPC Atual ({1}). Use a GUI do TPC para migração."},
			{NAPI_MIGRATION_WINDOW_CLOSE_MSG,"Deseja fechar a janela?"},
		
		};
	
	/**
	 * Returns the static table itself, not a copy. ListResourceBundle calls this when it lazily
	 * builds its key map on the first lookup, and a null key or value in any row makes that build
	 * throw NullPointerException.
	 */
	public Object[][] getContents()  {
		return contents_ ;
	}
}
