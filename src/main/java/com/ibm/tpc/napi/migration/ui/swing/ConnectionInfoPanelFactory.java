/*
 * Picks the connection panel subclass for a subsystem: from the type alone for a new entry, or
 * from an existing NAPI for edit or migration. Types it does not handle give null.
 */
package com.ibm.tpc.napi.migration.ui.swing;

import com.ibm.tpc.napi.migration.common.NAPI;
import com.ibm.tpc.napi.migration.common.NapiUtil;
import com.ibm.tpc.napi.migration.common.StorageSubsystemType;

public class ConnectionInfoPanelFactory {

    public static ConnectionInfoPanel create(StorageSubsystemType type) {

        if (type == StorageSubsystemType.XIV) {
            return new XIVConnectionInfoPanel();
        }

        if (type == StorageSubsystemType.DS8K) {
            return new DS8KConnectionInfoPanel();
        }

        if ((type == StorageSubsystemType.SVC) || (type == StorageSubsystemType.SVC4) || (type == StorageSubsystemType.SVC5)) {
            return new SVCConnectionInfoPanel();
        }

        return null;
    }

    public static ConnectionInfoPanel create(NAPI napi) {

        StorageSubsystemType type = napi.getDeviceType();

        if (type == StorageSubsystemType.XIV) {
            return new XIVConnectionInfoPanel(napi);
        }

        if (type == StorageSubsystemType.DS8K) {
            return new DS8KConnectionInfoPanel(napi);
        }

        // Here the SVC check is left to NapiUtil, while the type-only overload compares the type
        // with SVC, SVC4 and SVC5 itself.
        if (NapiUtil.isSvc(napi)) {
            return new SVCConnectionInfoPanel(napi);
        }

        // Falls back to a new-mode panel that does not carry the NAPI's data, or to null for a
        // type that is not handled.
        return create(type);
    }
}
