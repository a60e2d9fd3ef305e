/*
 * Czech translations for the column headers of two configuration tables: the storage subsystem
 * list and the migration list. The class plugs into Java's ResourceBundle lookup. Each key
 * constant holds its own name as its string, so callers can look texts up with either the constant
 * or the literal. getContents hands the fixed key/value table to ListResourceBundle, which builds
 * its lookup map from it. A key missing here falls back to a parent bundle through the usual
 * ResourceBundle locale chain.
 */
package com.syrerio.itsrm.xmsg;

import java.util.ListResourceBundle;

/**
 * The _cs suffix is what ResourceBundle matches against a Czech locale when it resolves the
 * ConfigGuiResources base name.
 */
public class ConfigGuiResources_cs extends ListResourceBundle {

    /**
     * Keys for the storage subsystem table columns; each value must stay identical to the key used
     * in messageList and by callers, or lookups throw MissingResourceException.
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
     * Keys for the migration table columns; the name column has its own key even though it shares
     * its text with the storage table's name column.
     */
    public static final String CONFIG_NAPI_MIGRATION_TABLE_COL_NAME = "CONFIG_NAPI_MIGRATION_TABLE_COL_NAME"; //$NON-NLS-1$
    public static final String CONFIG_NAPI_MIGRATION_TABLE_COL_SUBSYSTEM = "CONFIG_NAPI_MIGRATION_TABLE_COL_SUBSYSTEM"; //$NON-NLS-1$
    public static final String CONFIG_NAPI_MIGRATION_TABLE_COL_DEVICE_TYPE = "CONFIG_NAPI_MIGRATION_TABLE_COL_DEVICE_TYPE"; //$NON-NLS-1$

    /**
     * Each inner array is one {key, text} pair, and the deepening indentation is only formatting.
     * Non-ASCII letters are written as Unicode escapes so the source file stays plain ASCII.
     */
    private static final Object[][] messageList =
        {
            {
                CONFIG_STORAGE_SUBSYSTEMS_TABLE_COL_NAME,
                "N\u00e1zev"},
                {
                    CONFIG_STORAGE_SUBSYSTEMS_TABLE_COL_LABEL,
                    "popisek"},
                    {
                        CONFIG_STORAGE_SUBSYSTEMS_TABLE_COL_TYPE,
                        "Typ"},
                        {
                            CONFIG_STORAGE_SUBSYSTEMS_TABLE_COL_CONN_TYPE,
                            "Typ p\u0159ipojen\u00ed"},
                            {
                                CONFIG_STORAGE_SUBSYSTEMS_TABLE_COL_CONN_STATUS,
                                "Stav p\u0159ipojen\u00ed"},
                                {
                                    CONFIG_STORAGE_SUBSYSTEMS_TABLE_COL_CLUSTER_IP,
                                    "Adresa IP"},
                                    {
                                        CONFIG_STORAGE_SUBSYSTEMS_TABLE_COL_DS_IP,
                                        "Adresa IP zdroje dat"},
                                        {
                                            CONFIG_STORAGE_SUBSYSTEMS_TABLE_COL_CRED_STATUS,
                                            "Stav pov\u011b\u0159en\u00ed"},
                                            {
                                                CONFIG_NAPI_MIGRATION_TABLE_COL_NAME,
                                                "N\u00e1zev"},
                                                {
                                                    CONFIG_NAPI_MIGRATION_TABLE_COL_SUBSYSTEM,
                                                    "Subsyst\u00e9m"},
                                                    {
                                                        CONFIG_NAPI_MIGRATION_TABLE_COL_DEVICE_TYPE,
                                                        "Typ za\u0159\u00edzen\u00ed"}


        };


    /*
    *     (non-Javadoc)
    * @see java.util.ListResourceBundle#getContents()
    */
    public Object[][] getContents() {
        // Returns the static table itself rather than a copy.
        return messageList;
    }
}
