/*
 * Spanish translations for the column headers of two configuration tables, one for storage
 * subsystems and one for migration entries. ResourceBundle selects this class when the
 * ConfigGuiResources base name is requested with a Spanish locale. Each key constant's value is
 * its own name, so the constant and the literal work the same in a lookup. getContents provides
 * the key/text pairs that ListResourceBundle turns into its map. A key not listed here is resolved
 * through the parent bundle.
 */
package com.syrerio.itsrm.xmsg;

import java.util.ListResourceBundle;

/**
 * The _es suffix ties the class to Spanish locales in ResourceBundle's name matching.
 */
public class ConfigGuiResources_es extends ListResourceBundle {

    /**
     * Storage subsystem table column keys; they must match the strings used in messageList and by
     * callers exactly, or the lookup throws MissingResourceException.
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
     * Migration table column keys, separate from the storage table ones even where both tables
     * show the same header.
     */
    public static final String CONFIG_NAPI_MIGRATION_TABLE_COL_NAME = "CONFIG_NAPI_MIGRATION_TABLE_COL_NAME"; //$NON-NLS-1$
    public static final String CONFIG_NAPI_MIGRATION_TABLE_COL_SUBSYSTEM = "CONFIG_NAPI_MIGRATION_TABLE_COL_SUBSYSTEM"; //$NON-NLS-1$
    public static final String CONFIG_NAPI_MIGRATION_TABLE_COL_DEVICE_TYPE = "CONFIG_NAPI_MIGRATION_TABLE_COL_DEVICE_TYPE"; //$NON-NLS-1$

    /**
     * Each inner array is one {key, text} pair, and the stepped indentation is only layout.
     * Accented letters are Unicode escapes, which keeps the source ASCII-only.
     */
    private static final Object[][] messageList =
        {
            {
                CONFIG_STORAGE_SUBSYSTEMS_TABLE_COL_NAME,
                "Nombre"},
                {
                    CONFIG_STORAGE_SUBSYSTEMS_TABLE_COL_LABEL,
                    "etiqueta"},
                    {
                        CONFIG_STORAGE_SUBSYSTEMS_TABLE_COL_TYPE,
                        "Tipo"},
                        {
                            CONFIG_STORAGE_SUBSYSTEMS_TABLE_COL_CONN_TYPE,
                            "Tipo de conexi\u00f3n"},
                            {
                                CONFIG_STORAGE_SUBSYSTEMS_TABLE_COL_CONN_STATUS,
                                "Estado de conexi\u00f3n"},
                                {
                                    CONFIG_STORAGE_SUBSYSTEMS_TABLE_COL_CLUSTER_IP,
                                    "Direcci\u00f3n IP"},
                                    {
                                        CONFIG_STORAGE_SUBSYSTEMS_TABLE_COL_DS_IP,
                                        "Direcci\u00f3n IP de or\u00edgenes de datos"},
                                        {
                                            CONFIG_STORAGE_SUBSYSTEMS_TABLE_COL_CRED_STATUS,
                                            "Estado de credencial"},
                                            {
                                                CONFIG_NAPI_MIGRATION_TABLE_COL_NAME,
                                                "Nombre"},
                                                {
                                                    CONFIG_NAPI_MIGRATION_TABLE_COL_SUBSYSTEM,
                                                    "Subsistema"},
                                                    {
                                                        CONFIG_NAPI_MIGRATION_TABLE_COL_DEVICE_TYPE,
                                                        "Tipo de dispositivo"}


        };


    /*
    *     (non-Javadoc)
    * @see java.util.ListResourceBundle#getContents()
    */
    public Object[][] getContents() {
        // Returns the static table directly rather than a copy.
        return messageList;
    }
}
