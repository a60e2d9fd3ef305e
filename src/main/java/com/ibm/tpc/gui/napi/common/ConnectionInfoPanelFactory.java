/*
 * Creates ConnectionInfoPanel instances by asking the migration tool's factory for a form of the
 * mapped device type and wrapping that form with the console's own type. The filled variant first
 * converts the console NAPI with toMigration, so the form starts out showing its values.
 */
package com.ibm.tpc.gui.napi.common;

import com.ibm.tpc.napi.migration.common.StorageSubsystemType;
import com.ibm.tpc.napi.migration.common.NAPI;

/**
 * Builds the connection form of a device type, empty or filled with a connection.
 */
public class ConnectionInfoPanelFactory
{
    /** An empty form; IFS and the SVC family share the SVC form. */
    public static ConnectionInfoPanel create(StorageSubsystemType type)
    {
        return new ConnectionInfoPanel(
            com.ibm.tpc.napi.migration.ui.swing.ConnectionInfoPanelFactory.create(migrationType(type)), type);
    }

    /** The form of the connection's device type, filled with it. */
    public static ConnectionInfoPanel create(NAPI napi)
    {
        StorageSubsystemType mt = migrationType(napi.getDeviceType());
        return new ConnectionInfoPanel(com.ibm.tpc.napi.migration.ui.swing.ConnectionInfoPanelFactory.create(
            ConnectionInfoPanel.toMigration(napi, mt)), napi.getDeviceType());
    }

    private static StorageSubsystemType migrationType(StorageSubsystemType type)
    {
        // DS8K and XIV keep their own form, and every other type falls through to SVC. A null type
        // throws NullPointerException at the first equals call.
        if (type.equals(StorageSubsystemType.DS8K))
            return StorageSubsystemType.DS8K;
        if (type.equals(StorageSubsystemType.XIV))
            return StorageSubsystemType.XIV;
        return StorageSubsystemType.SVC;
    }
}
