/*
 * Keeps non-policy objects in the storage directory, with each object's data in its own file and
 * an index of LocalNonPolicyRecord blocks in acpmnonpolicy.ini. It uses the block helpers of
 * LocalPolicyFileManager. Each public method holds LocalPolicyFileManager.LOCK, rereads the whole
 * index with records() and finds a handle by scanning it. Adds and deletes check every handle
 * before writing anything, so a duplicate or missing handle leaves the store untouched. Data files
 * get random names, so the index is the only link from a type and scope to its data.
 */
package com.ibm.autonomic.policy.pss;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.TreeSet;
import java.util.UUID;

/**
 * Local file store of non-policy objects (such as MRP and WSDL documents). Each object's data is
 * kept in its own file under STORAGE_LOCATION; acpmnonpolicy.ini indexes them with one
 * LocalNonPolicyRecord per block, in the block format of LocalPolicyFileManager.
 */
class LocalNonPolicyFileManager {

    static final String NON_POLICY_INI_FILE_NAME = "acpmnonpolicy.ini";

    private final File location;

    LocalNonPolicyFileManager() throws PolicyStorageException {
        // Fails when STORAGE_LOCATION is unset or the directory cannot be created.
        location = LocalPolicyFileManager.storageLocation();
    }

    private File ini() {
        return new File(location, NON_POLICY_INI_FILE_NAME);
    }

    /** All records: offset to LocalNonPolicyRecord. */
    private HashMap records() throws PolicyStorageException {
        // readBlocks returns a LinkedHashMap of in-use blocks in file order; each value is
        // replaced in place by its decoded record, so the map keys stay the block offsets.
        HashMap records = LocalPolicyFileManager.readBlocks(ini());
        for (Iterator it = records.entrySet().iterator(); it.hasNext();) {
            java.util.Map.Entry entry = (java.util.Map.Entry) it.next();
            entry.setValue(new LocalNonPolicyRecord((byte[]) entry.getValue()));
        }
        return records;
    }

    private static Long find(HashMap records, NonPolicyObjectHandle handle) {
        // A linear scan that returns the offset of the first record whose handle equals the given
        // one, or null.
        for (Iterator it = records.keySet().iterator(); it.hasNext();) {
            Long offset = (Long) it.next();
            if (((LocalNonPolicyRecord) records.get(offset)).getHandle().equals(handle)) {
                return offset;
            }
        }
        return null;
    }

    private NonPolicyObject read(LocalNonPolicyRecord record) throws PolicyStorageException {
        // Pairs the record's handle with the text of its data file, read as UTF-8.
        return new NonPolicyObject(record.getHandle(), LocalPolicyFileManager.readFile(new File(location, record.getFileName())));
    }

    void addObjects(NonPolicyObject[] objects) throws PolicyStorageException {
        synchronized (LocalPolicyFileManager.LOCK) {
            HashMap records = records();
            for (int i = 0; i < objects.length; i++) {
                // Handles are checked against the stored records before anything is written, so
                // one duplicate rejects the whole array.
                if (find(records, objects[i].getHandle()) != null) {
                    throw new PolicyStorageException(1, "DUPLICATE_NONPOLICY_OBJECT",
                            new Object[] { objects[i].getType(), objects[i].getScope() });
                }
            }
            for (int i = 0; i < objects.length; i++) {
                // A random name per object keeps data files from clashing, independent of type and
                // scope.
                String fileName = "acpm" + UUID.randomUUID() + ".npo";
                // The data file is written before its index block, so an index block is only added
                // after its file has been written.
                LocalPolicyFileManager.writeFile(new File(location, fileName), objects[i].getData());
                LocalPolicyFileManager.appendBlock(ini(), new LocalNonPolicyRecord(objects[i].getHandle(), fileName).toByteArray(),
                        System.currentTimeMillis());
            }
        }
    }

    void deleteObjects(NonPolicyObjectHandle[] handles) throws PolicyStorageException {
        synchronized (LocalPolicyFileManager.LOCK) {
            HashMap records = records();
            Long[] offsets = new Long[handles.length];
            for (int i = 0; i < handles.length; i++) {
                offsets[i] = find(records, handles[i]);
                // Every handle must be found before any block is freed.
                if (offsets[i] == null) {
                    throw new PolicyStorageException(1, "NONPOLICY_OBJECT_NOT_FOUND_GENERAL", new Object[] { handles[i] });
                }
            }
            for (int i = 0; i < handles.length; i++) {
                // Frees the index block, then removes the object's data file.
                LocalPolicyFileManager.freeBlock(ini(), offsets[i].longValue());
                new File(location, ((LocalNonPolicyRecord) records.get(offsets[i])).getFileName()).delete();
            }
        }
    }

    /** The objects of the given handles; an entry is null where no object has the handle. */
    NonPolicyObject[] getObjects(NonPolicyObjectHandle[] handles) throws PolicyStorageException {
        synchronized (LocalPolicyFileManager.LOCK) {
            HashMap records = records();
            NonPolicyObject[] objects = new NonPolicyObject[handles.length];
            for (int i = 0; i < handles.length; i++) {
                Long offset = find(records, handles[i]);
                // An unknown handle gives null at the same index instead of an error, so the
                // result is as long as handles.
                objects[i] = offset == null ? null : read((LocalNonPolicyRecord) records.get(offset));
            }
            return objects;
        }
    }

    NonPolicyObject[] getObjects(String scope) throws PolicyStorageException {
        synchronized (LocalPolicyFileManager.LOCK) {
            List objects = new ArrayList();
            for (Iterator it = records().values().iterator(); it.hasNext();) {
                LocalNonPolicyRecord record = (LocalNonPolicyRecord) it.next();
                // Matches on scope only. The order follows the index blocks, and the result is
                // empty when the scope has no objects.
                if (record.getHandle().getScope().equals(scope)) {
                    objects.add(read(record));
                }
            }
            return (NonPolicyObject[]) objects.toArray(new NonPolicyObject[objects.size()]);
        }
    }

    String[] getAllScopes() throws PolicyStorageException {
        synchronized (LocalPolicyFileManager.LOCK) {
            // The TreeSet keeps each scope once, sorted in natural String order.
            TreeSet scopes = new TreeSet();
            for (Iterator it = records().values().iterator(); it.hasNext();) {
                scopes.add(((LocalNonPolicyRecord) it.next()).getHandle().getScope());
            }
            return (String[]) scopes.toArray(new String[scopes.size()]);
        }
    }
}
