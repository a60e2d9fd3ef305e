/*
 * French translations for the column headers of the storage subsystem configuration table and the
 * migration table. ResourceBundle picks this class for the ConfigGuiResources base name under a
 * French locale. Each key constant's value is its own name, so lookups work with either the
 * constant or the literal. getContents supplies the key/text pairs that ListResourceBundle uses to
 * build its lookup map. Keys not listed here resolve through the parent bundle in the locale
 * chain.
 */
package com.syrerio.itsrm.xmsg;

import java.util.ListResourceBundle;

/**
 * The _fr suffix is what ResourceBundle matches for French locales.
 */
public class ConfigGuiResources_fr extends ListResourceBundle {

    /**
     * Storage subsystem table column keys; a mismatch between these strings, messageList and
     * callers makes the lookup throw MissingResourceException.
     */
    public static final String CONFIG_STORAGE_SUBSYSTEMS_TABLE_COL_NAME = "CONFIG_STORAGE_SUBSYSTEMS_TABLE_COL_NAME"; //$NON-NLS-1$
    public static final String CONFIG_STORAGE_SUBSYSTEMS_TABLE_COL_LABEL = "CONFIG_STORAGE_SUBSYSTEMS_TABLE_COL_LABEL"; //$NON-NLS-1$
    public static final String CONFIG_STORAGE_SUBSYSTEMS_TABLE_COL_TYPE = "CONFIG_STORAGE_SUBSYSTEMS_TABLE_COL_TYPE"; //$NON-NLS-1$
    public static final String CONFIG_STORAGE_SUBSYSTEMS_TABLE_COL_CONN_TYPE = "CONFIG_STORAGE_SUBSYSTEMS_TABLE_COL_CONN_TYPE"; //$NON-NLS-1$
    public static final String CONFIG_STORAGE_SUBSYSTEMS_TABLE_COL_CONN_STATUS = "CONFIG_STORAGE_SUBSYSTEMS_TABLE_COL_CONN_STATUS"; //$NON-NLS-1$
    public static final String CONFIG_STORAGE_SUBSYSTEMS_TABLE_COL_CLUSTER_IP = "CONFIG_STORAGE_SUBSYSTEMS_TABLE_COL_CLUSTER_IP"; //$NON-NLS-1$
    public static final String CONFIG_STORAGE_SUBSYSTEMS_TABLE_COL_DS_IP = "CONFIG_STORAGE_SUBSYSTEMS_TABLE_COL_DS_IP"; //$NON-NLS-1$
    public static final String CONFIG_STORAGE_SUBSYSTEMS_TABLE_COL_CRED_STATUS = "CONFIG_STORAGE_SUBSYSTEMS_TABLE_COL_CRED_STATUS"; //$NON-NLS-1$

    /**
     * Migration table column keys, a separate set from the storage table keys even where the texts
     * match.
     */
    public static final String CONFIG_NAPI_MIGRATION_TABLE_COL_NAME = "CONFIG_NAPI_MIGRATION_TABLE_COL_NAME"; //$NON-NLS-1$
    public static final String CONFIG_NAPI_MIGRATION_TABLE_COL_SUBSYSTEM = "CONFIG_NAPI_MIGRATION_TABLE_COL_SUBSYSTEM"; //$NON-NLS-1$
    public static final String CONFIG_NAPI_MIGRATION_TABLE_COL_DEVICE_TYPE = "CONFIG_NAPI_MIGRATION_TABLE_COL_DEVICE_TYPE"; //$NON-NLS-1$

    /**
     * Each inner array holds a {key, text} pair, and the deepening indentation is only formatting.
     * Accented characters are written as Unicode escapes so the file stays ASCII.
     */
    private static final Object[][] messageList =
        {
            {
                CONFIG_STORAGE_SUBSYSTEMS_TABLE_COL_NAME,
                "Nom "},
                {
                    CONFIG_STORAGE_SUBSYSTEMS_TABLE_COL_LABEL,
                    "libell\u00e9"},
                    {
                        CONFIG_STORAGE_SUBSYSTEMS_TABLE_COL_TYPE,
                        "Type"},
                        {
                            CONFIG_STORAGE_SUBSYSTEMS_TABLE_COL_CONN_TYPE,
                            "Type de connexion"},
                            {
                                CONFIG_STORAGE_SUBSYSTEMS_TABLE_COL_CONN_STATUS,
                                "Statut de la connexion"},
                                {
                                    CONFIG_STORAGE_SUBSYSTEMS_TABLE_COL_CLUSTER_IP,
                                    "Adresse IP"},
                                    {
                                        CONFIG_STORAGE_SUBSYSTEMS_TABLE_COL_DS_IP,
                                        "Adresse IP de la source de donn\u00e9es"},
                                        {
                                            CONFIG_STORAGE_SUBSYSTEMS_TABLE_COL_CRED_STATUS,
                                            "Statut des droits d'acc\u00e8s"},
                                            {
                                                CONFIG_NAPI_MIGRATION_TABLE_COL_NAME,
                                                "Nom"},
                                                {
                                                    CONFIG_NAPI_MIGRATION_TABLE_COL_SUBSYSTEM,
                                                    "Sous-syst\u00e8me"},
                                                    {
                                                        CONFIG_NAPI_MIGRATION_TABLE_COL_DEVICE_TYPE,
                                                        "Type d'unit\u00e9"}


        };


    /*
    *     (non-Javadoc)
    * @see java.util.ListResourceBundle#getContents()
    */
    public Object[][] getContents() {
        // Gives back the shared static array itself, not a copy.
        return messageList;
    }
}
