/*
 * German translations for the column headers of the storage subsystem configuration table and the
 * migration table. The class is looked up through ResourceBundle by the ConfigGuiResources base
 * name with a German locale. The key constants each equal their own names, so a caller may pass
 * either form. ListResourceBundle reads the pairs from getContents to build its lookup map. Keys
 * absent here resolve through the parent bundle in the locale chain.
 */
package com.syrerio.itsrm.xmsg;

import java.util.ListResourceBundle;

/**
 * The _de suffix is what ResourceBundle matches for a German locale.
 */
public class ConfigGuiResources_de extends ListResourceBundle {

    /**
     * Storage subsystem table column keys; a key string that differs from the one in messageList
     * or in callers makes the lookup throw MissingResourceException.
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
     * Migration table column keys, kept apart from the storage table's even where the header text
     * is the same.
     */
    public static final String CONFIG_NAPI_MIGRATION_TABLE_COL_NAME = "CONFIG_NAPI_MIGRATION_TABLE_COL_NAME"; //$NON-NLS-1$
    public static final String CONFIG_NAPI_MIGRATION_TABLE_COL_SUBSYSTEM = "CONFIG_NAPI_MIGRATION_TABLE_COL_SUBSYSTEM"; //$NON-NLS-1$
    public static final String CONFIG_NAPI_MIGRATION_TABLE_COL_DEVICE_TYPE = "CONFIG_NAPI_MIGRATION_TABLE_COL_DEVICE_TYPE"; //$NON-NLS-1$

    /**
     * Every inner array is a two-element {key, text} pair, and the nesting shown by the
     * indentation has no meaning. All keys here are distinct, so each lookup has exactly one
     * match.
     */
    private static final Object[][] messageList =
        {
            {
                CONFIG_STORAGE_SUBSYSTEMS_TABLE_COL_NAME,
                "Name"},
                {
                    CONFIG_STORAGE_SUBSYSTEMS_TABLE_COL_LABEL,
                    "Kennung"},
                    {
                        CONFIG_STORAGE_SUBSYSTEMS_TABLE_COL_TYPE,
                        "Typ"},
                        {
                            CONFIG_STORAGE_SUBSYSTEMS_TABLE_COL_CONN_TYPE,
                            "Verbindungstyp"},
                            {
                                CONFIG_STORAGE_SUBSYSTEMS_TABLE_COL_CONN_STATUS,
                                "Verbindungsstatus"},
                                {
                                    CONFIG_STORAGE_SUBSYSTEMS_TABLE_COL_CLUSTER_IP,
                                    "IP-Adresse"},
                                    {
                                        CONFIG_STORAGE_SUBSYSTEMS_TABLE_COL_DS_IP,
                                        "IP-Adresse der Datenquelle"},
                                        {
                                            CONFIG_STORAGE_SUBSYSTEMS_TABLE_COL_CRED_STATUS,
                                            "Berechtigungsnachweisstatus"},
                                            {
                                                CONFIG_NAPI_MIGRATION_TABLE_COL_NAME,
                                                "Name"},
                                                {
                                                    CONFIG_NAPI_MIGRATION_TABLE_COL_SUBSYSTEM,
                                                    "Subsystem"},
                                                    {
                                                        CONFIG_NAPI_MIGRATION_TABLE_COL_DEVICE_TYPE,
                                                        "Einheitentyp"}


        };


    /*
    *     (non-Javadoc)
    * @see java.util.ListResourceBundle#getContents()
    */
    public Object[][] getContents() {
        // Hands back the shared static array itself, without copying it.
        return messageList;
    }
}
