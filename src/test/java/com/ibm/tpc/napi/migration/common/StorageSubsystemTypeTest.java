/*
 * Passes each listed StorageSubsystemType constant through toID and then getType, and expects the
 * very same constant back. A constant whose ID the lookup does not map back to it fails the test.
 */
package com.ibm.tpc.napi.migration.common;

import static org.junit.jupiter.api.Assertions.assertSame;

import org.junit.jupiter.api.Test;

class StorageSubsystemTypeTest {

    /** Each type the ID lookup knows comes back from its own ID. */
    @Test
    void eachTypeIsFoundByItsId() {
        StorageSubsystemType[] types = { StorageSubsystemType.DS8K, StorageSubsystemType.XIV,
            StorageSubsystemType.SVC4, StorageSubsystemType.SVC5, StorageSubsystemType.SVC6,
            StorageSubsystemType.DS4K, StorageSubsystemType.DS6K, StorageSubsystemType.ESS,
            StorageSubsystemType.HITACHI, StorageSubsystemType.OTHER, StorageSubsystemType.SVC,
            StorageSubsystemType.INVALID, StorageSubsystemType.IFS, StorageSubsystemType.SONAS,
            StorageSubsystemType.STORWIZE };
        // assertSame checks identity, not equality, and the type's name labels any failure.
        for (StorageSubsystemType type : types)
            assertSame(type, StorageSubsystemType.getType(type.toID()), type.toString());
    }
}
