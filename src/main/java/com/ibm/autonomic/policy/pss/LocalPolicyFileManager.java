/*
 * Stores policies and templates under the storage directory and tracks which of them are deployed.
 * Each public method holds LOCK, rereads acpmpolicy.ini through records() and works with a map
 * from block offset to LocalPolicyRecord. A record is changed by freeing its block and appending a
 * new one, so offsets are only valid within one locked call. Batch methods check every handle
 * first and write afterwards, so a missing, duplicate or deployed handle fails before any change.
 * Deploy and undeploy rewrite the affected index blocks and append one LocalDeployRecord per scope
 * to acpmdeploypolicy.ini, whose header time tells callers when the last such operation happened.
 */
package com.ibm.autonomic.policy.pss;

import com.ibm.autonomic.policy.common.ConfigInfo;
import com.ibm.autonomic.policy.common.ex.ConfigInfoException;
import com.ibm.autonomic.policy.common.logging.IPolicyLogger;

import java.io.File;
import java.io.IOException;
import java.io.RandomAccessFile;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.UUID;

/**
 * Local file store of policies and templates. Each document is kept in its own file under
 * STORAGE_LOCATION; acpmpolicy.ini indexes them with one LocalPolicyRecord per block and
 * acpmdeploypolicy.ini keeps one LocalDeployRecord per scope and deploy/undeploy operation.
 * An ini file starts with NUM_BYTES_RESERVED bytes (the first 8 hold the time of its last change),
 * followed by blocks of an int length (header included), a boolean in-use flag and the data.
 */
class LocalPolicyFileManager {

    private static final String CLASSNAME = LocalPolicyFileManager.class.getName();
    private static IPolicyLogger logger = PSSLogger.getLogger();

    static final String POLICY_INI_FILE_NAME = "acpmpolicy.ini";
    static final String DEPLOY_INI_FILE_NAME = "acpmdeploypolicy.ini";
    static final int NUM_BYTES_RESERVED = 24;
    /**
     * The block header size: a 4-byte int length plus a 1-byte in-use flag, 5 bytes in all.
     */
    private static final int HEADER = Integer.SIZE / 8 + Byte.SIZE / 8;
    /** One lock for all the ini files of this process. */
    static final Object LOCK = new Object();

    private final File location;
    /**
     * Stays -1 when POLLING_INTERVAL is absent or not a number.
     */
    private long pollingInterval = -1;

    LocalPolicyFileManager() throws PolicyStorageException {
        location = storageLocation();
        try {
            String polling = ConfigInfo.getInstance().getProperty(ConfigInfo.POLLING_INTERVAL);
            if (polling != null) {
                // A value that does not parse as a long throws NumberFormatException, which is
                // caught below and only traced, keeping -1.
                pollingInterval = Long.parseLong(polling.trim());
            }
        } catch (ConfigInfoException | NumberFormatException e) {
            logger.trace(com.ibm.autonomic.policy.common.logging.Severity.TRACE_LEVEL1, CLASSNAME, "LocalPolicyFileManager", "POLLING_INTERVAL not used", e);
        }
    }

    /** The STORAGE_LOCATION directory, created when missing. */
    static File storageLocation() throws PolicyStorageException {
        String dir = null;
        try {
            dir = ConfigInfo.getInstance().getProperty(ConfigInfo.STORAGE_LOCATION);
        } catch (ConfigInfoException e) {
            throw new PolicyStorageException(1, "ERROR_LOADING_CONFIGURATION_FILE", e);
        }
        // An unset or blank property is a configuration error, reported with the property name.
        if (dir == null || dir.trim().length() == 0) {
            throw new PolicyStorageException(1, "ERROR_LOADING_CONFIGURATION_FILE", new Object[] { ConfigInfo.STORAGE_LOCATION });
        }
        File location = new File(dir.trim());
        // An existing directory is used as is; otherwise mkdirs must succeed, and it creates any
        // missing parents.
        if (!location.isDirectory() && !location.mkdirs()) {
            throw new PolicyStorageException(1, "IO_ERROR", new Object[] { location.getPath() });
        }
        return location;
    }

    // ---------------------------------------------------------------- ini block files

    /** The in-use blocks of an ini file: offset to data. */
    static HashMap readBlocks(File ini) throws PolicyStorageException {
        // The LinkedHashMap keeps blocks in file order, which for appended blocks is the order
        // they were written.
        HashMap blocks = new java.util.LinkedHashMap();
        // A missing ini file means an empty store, not an error.
        if (!ini.exists()) {
            return blocks;
        }
        try (RandomAccessFile file = new RandomAccessFile(ini, "r")) {
            long blockPointer = NUM_BYTES_RESERVED;
            long fileLength = file.length();
            // The loop stops once no more than a header's 5 bytes remain. For example, a 49-byte
            // file with one 20-byte data block: at 24, 29 < 49, so length 25 is read with 20 data
            // bytes; the pointer moves to 49, 54 < 49 is false and the loop ends.
            while (blockPointer + HEADER < fileLength) {
                file.seek(blockPointer);
                int blockLength = file.readInt();
                // Freed blocks are stepped over by their length but stay in the file; their space
                // is not reused, since appendBlock always writes at the end.
                if (file.readBoolean()) {
                    byte[] data = new byte[blockLength - HEADER];
                    file.readFully(data);
                    blocks.put(Long.valueOf(blockPointer), data);
                }
                blockPointer += blockLength;
            }
        } catch (IOException e) {
            throw new PolicyStorageException(1, "IO_ERROR", e);
        }
        return blocks;
    }

    /** Appends an in-use block and stamps the file with the time of the change. */
    static void appendBlock(File ini, byte[] data, long time) throws PolicyStorageException {
        try (RandomAccessFile file = new RandomAccessFile(ini, "rw")) {
            // A new or short file is first extended to the reserved size, so the first block
            // starts at offset 24.
            if (file.length() < NUM_BYTES_RESERVED) {
                file.setLength(NUM_BYTES_RESERVED);
            }
            file.seek(file.length());
            // The stored length includes the 5-byte header, so 20 bytes of data give 25, which
            // lets readBlocks step to the next block.
            file.writeInt(data.length + HEADER);
            file.writeBoolean(true);
            file.write(data);
            // The change time goes into the first 8 reserved bytes after the block is written, so
            // the header time covers the block just added.
            file.seek(0);
            file.writeLong(time);
        } catch (IOException e) {
            throw new PolicyStorageException(1, "IO_ERROR", e);
        }
    }

    /** Marks the block at the given offset unused. */
    static void freeBlock(File ini, long offset) throws PolicyStorageException {
        try (RandomAccessFile file = new RandomAccessFile(ini, "rw")) {
            // Skips the 4-byte length and overwrites only the in-use flag; the data stays in
            // place.
            file.seek(offset + Integer.SIZE / 8);
            file.writeBoolean(false);
        } catch (IOException e) {
            throw new PolicyStorageException(1, "IO_ERROR", e);
        }
    }

    static String readFile(File file) throws PolicyStorageException {
        try {
            // Document text is read and written as UTF-8 bytes; writeFile replaces any existing
            // content.
            return new String(Files.readAllBytes(file.toPath()), StandardCharsets.UTF_8);
        } catch (IOException e) {
            throw new PolicyStorageException(1, "FILE_READ_EXCEPTION", new Object[] { file.getPath() }, e);
        }
    }

    static void writeFile(File file, String text) throws PolicyStorageException {
        try {
            Files.write(file.toPath(), text.getBytes(StandardCharsets.UTF_8));
        } catch (IOException e) {
            throw new PolicyStorageException(1, "IO_ERROR", e);
        }
    }

    // ---------------------------------------------------------------- records

    private File policyIni() {
        return new File(location, POLICY_INI_FILE_NAME);
    }

    private File deployIni() {
        return new File(location, DEPLOY_INI_FILE_NAME);
    }

    /** All policy records: offset to LocalPolicyRecord. */
    private HashMap records() throws PolicyStorageException {
        // Decodes each in-use block in place, so the keys stay the block offsets and the order
        // stays file order.
        HashMap records = readBlocks(policyIni());
        for (Iterator it = records.entrySet().iterator(); it.hasNext();) {
            java.util.Map.Entry entry = (java.util.Map.Entry) it.next();
            entry.setValue(new LocalPolicyRecord((byte[]) entry.getValue()));
        }
        return records;
    }

    /**
     * A linear scan comparing each record's policy handle; returns null when none matches.
     */
    private static Long find(HashMap records, PolicyHandle handle) {
        for (Iterator it = records.keySet().iterator(); it.hasNext();) {
            Long offset = (Long) it.next();
            if (((LocalPolicyRecord) records.get(offset)).getPolicyInfo().getPolicyHandle().equals(handle)) {
                return offset;
            }
        }
        return null;
    }

    private static Long findExisting(HashMap records, PolicyHandle handle) throws PolicyStorageException {
        Long offset = find(records, handle);
        if (offset == null) {
            throw new PolicyStorageException(1, "POLICY_OR_TEMPLATE_NOT_FOUND", new Object[] { handle });
        }
        return offset;
    }

    private void write(PolicyInfo info, String fileName, String policy) throws PolicyStorageException {
        // A null policy rewrites only the index entry and keeps the data file as it is, which the
        // deployment changes rely on.
        if (policy != null) {
            writeFile(new File(location, fileName), policy);
        }
        // Only appends; the caller frees any earlier block of the same policy first.
        appendBlock(policyIni(), new LocalPolicyRecord(info, fileName).toByteArray(), System.currentTimeMillis());
    }

    // ---------------------------------------------------------------- policies

    void addPolicies(PolicyAndInfo[] policies) throws PolicyStorageException {
        synchronized (LOCK) {
            HashMap records = records();
            for (int i = 0; i < policies.length; i++) {
                // All handles are checked against the stored records before any is written.
                if (find(records, policies[i].getPolicyHandle()) != null) {
                    throw new PolicyStorageException(1, "DUPLICATE_HANDLE", new Object[] { policies[i].getPolicyHandle() });
                }
            }
            for (int i = 0; i < policies.length; i++) {
                PolicyInfo info = policies[i].getPolicyInfo();
                // New entries always start undeployed, with the modified date set to now and no
                // state change date, whatever the caller's info holds.
                info.setModifiedDate(new Date());
                info.setUndeployedState();
                info.setStateChangedDate(null);
                // Each policy gets a new randomly named data file with the .xml suffix.
                write(info, "acpm" + UUID.randomUUID() + ".xml", policies[i].getPolicy());
            }
        }
    }

    void updatePolicies(PolicyAndInfo[] policies) throws PolicyStorageException {
        synchronized (LOCK) {
            HashMap records = records();
            Long[] offsets = new Long[policies.length];
            for (int i = 0; i < policies.length; i++) {
                offsets[i] = findExisting(records, policies[i].getPolicyHandle());
                // A deployed policy cannot be updated; every handle must exist and be undeployed
                // before anything changes.
                if (((LocalPolicyRecord) records.get(offsets[i])).getPolicyInfo().isDeployedState()) {
                    throw new PolicyStorageException(1, "POLICY_DEPLOYED", new Object[] { policies[i].getPolicyHandle() });
                }
            }
            for (int i = 0; i < policies.length; i++) {
                PolicyInfo info = policies[i].getPolicyInfo();
                info.setModifiedDate(new Date());
                info.setUndeployedState();
                // The old block is freed and a new one appended with the same data file name, so
                // the document file is overwritten in place and the entry moves to the end of the
                // index.
                freeBlock(policyIni(), offsets[i].longValue());
                write(info, ((LocalPolicyRecord) records.get(offsets[i])).getFileName(), policies[i].getPolicy());
            }
        }
    }

    void savePolicies(PolicyAndInfo[] policies) throws PolicyStorageException {
        synchronized (LOCK) {
            HashMap records = records();
            ArrayList added = new ArrayList();
            ArrayList updated = new ArrayList();
            for (int i = 0; i < policies.length; i++) {
                (find(records, policies[i].getPolicyHandle()) == null ? added : updated).add(policies[i]);
            }
            // Updates run before adds. Java monitors are reentrant, so the nested calls take LOCK
            // again and each rereads the index. A deployed policy among the updates fails before
            // anything is added.
            updatePolicies((PolicyAndInfo[]) updated.toArray(new PolicyAndInfo[updated.size()]));
            addPolicies((PolicyAndInfo[]) added.toArray(new PolicyAndInfo[added.size()]));
        }
    }

    void deletePolicies(PolicyHandle[] handles) throws PolicyStorageException {
        synchronized (LOCK) {
            HashMap records = records();
            Long[] offsets = new Long[handles.length];
            for (int i = 0; i < handles.length; i++) {
                offsets[i] = findExisting(records, handles[i]);
                // Deployed policies must be undeployed before they can be deleted.
                if (((LocalPolicyRecord) records.get(offsets[i])).getPolicyInfo().isDeployedState()) {
                    throw new PolicyStorageException(1, "POLICY_DEPLOYED", new Object[] { handles[i] });
                }
            }
            for (int i = 0; i < handles.length; i++) {
                // Frees the index block, then removes the data file.
                freeBlock(policyIni(), offsets[i].longValue());
                new File(location, ((LocalPolicyRecord) records.get(offsets[i])).getFileName()).delete();
            }
        }
    }

    String[] getPolicies(PolicyHandle[] handles) throws PolicyStorageException {
        synchronized (LOCK) {
            HashMap records = records();
            String[] policies = new String[handles.length];
            for (int i = 0; i < handles.length; i++) {
                // findExisting throws for any unknown handle, so the texts come back one per
                // handle in the same order, or not at all.
                LocalPolicyRecord record = (LocalPolicyRecord) records.get(findExisting(records, handles[i]));
                policies[i] = readFile(new File(location, record.getFileName()));
            }
            return policies;
        }
    }

    PolicyAndInfo[] findPolicyAndInfo(PolicyFilter[] filters, HashSet returnAttributes) throws PolicyStorageException {
        synchronized (LOCK) {
            List found = find(filters);
            PolicyAndInfo[] result = new PolicyAndInfo[found.size()];
            for (int i = 0; i < result.length; i++) {
                LocalPolicyRecord record = (LocalPolicyRecord) found.get(i);
                // Each match is returned with its document text read from its data file.
                result[i] = new PolicyAndInfo(readFile(new File(location, record.getFileName())), record.getPolicyInfo());
            }
            return result;
        }
    }

    PolicyInfo[] findPolicyInfo(PolicyFilter[] filters, HashSet returnAttributes) throws PolicyStorageException {
        synchronized (LOCK) {
            List found = find(filters);
            PolicyInfo[] result = new PolicyInfo[found.size()];
            for (int i = 0; i < result.length; i++) {
                // Same matching as findPolicyAndInfo, without reading any data file.
                result[i] = ((LocalPolicyRecord) found.get(i)).getPolicyInfo();
            }
            return result;
        }
    }

    /** The records that match any of the filters. */
    private List find(PolicyFilter[] filters) throws PolicyStorageException {
        List found = new ArrayList();
        for (Iterator it = records().values().iterator(); it.hasNext();) {
            LocalPolicyRecord record = (LocalPolicyRecord) it.next();
            for (int i = 0; i < filters.length; i++) {
                // A record is kept once however many filters it matches; with an empty filter
                // array nothing is found.
                if (filters[i].matchPolicy(record.getPolicyInfo())) {
                    found.add(record);
                    break;
                }
            }
        }
        return found;
    }

    // ---------------------------------------------------------------- deployment

    void deployUndeployPolicies(PolicyHandle[] deployHandles, AnyVersionPolicyHandle[] undeployHandles) throws PolicyStorageException {
        synchronized (LOCK) {
            HashMap records = records();
            // Maps offset to record for every entry whose state changed; keying by offset writes
            // each entry once, even if both loops touch it.
            HashMap changed = new HashMap();
            HashMap deployedByScope = new HashMap();
            HashMap undeployedByScope = new HashMap();
            // A null array is treated as empty, here and for deployHandles.
            for (int i = 0; undeployHandles != null && i < undeployHandles.length; i++) {
                AnyVersionPolicyHandle handle = undeployHandles[i];
                for (Iterator it = records.keySet().iterator(); it.hasNext();) {
                    Long offset = (Long) it.next();
                    PolicyInfo info = ((LocalPolicyRecord) records.get(offset)).getPolicyInfo();
                    // Undeploy ignores version and flag: every deployed entry with the same scope,
                    // name, path and group is undeployed. The handle is recorded for its scope
                    // even when nothing matched.
                    if (info.isDeployedState() && sameAnyVersion(info, handle.getScope(), handle.getName(), handle.getPath(), handle.getSimpleGroup())) {
                        info.setUndeployedState();
                        info.setStateChangedDate(new Date());
                        changed.put(offset, records.get(offset));
                    }
                }
                scopeList(undeployedByScope, handle.getScope()).add(handle);
            }
            for (int i = 0; deployHandles != null && i < deployHandles.length; i++) {
                PolicyHandle handle = deployHandles[i];
                // Throws when the target is unknown; the changes made so far exist only in the
                // decoded records, so nothing has been written yet.
                Long target = findExisting(records, handle);
                // one version of a policy is deployed at a time
                for (Iterator it = records.keySet().iterator(); it.hasNext();) {
                    Long offset = (Long) it.next();
                    PolicyInfo info = ((LocalPolicyRecord) records.get(offset)).getPolicyInfo();
                    // Another deployed entry with the same flag, scope, name, path and group is
                    // undeployed and recorded. For example, with v1 deployed and v2 deployed by
                    // this call, v1 becomes undeployed with an any-version handle recorded for it,
                    // and v2 becomes deployed.
                    if (!offset.equals(target) && info.isDeployedState() && info.getFlag() == handle.getFlag()
                            && sameAnyVersion(info, handle.getScope(), handle.getName(), handle.getPath(), handle.getSimpleGroup())) {
                        info.setUndeployedState();
                        info.setStateChangedDate(new Date());
                        changed.put(offset, records.get(offset));
                        scopeList(undeployedByScope, handle.getScope()).add(
                                new AnyVersionPolicyHandle(info.getScope(), info.getName(), info.getPath(), info.getSimpleGroup()));
                    }
                }
                PolicyInfo info = ((LocalPolicyRecord) records.get(target)).getPolicyInfo();
                // The target is marked deployed with a new state change date, even if it already
                // was deployed.
                info.setDeployedState();
                info.setStateChangedDate(new Date());
                changed.put(target, records.get(target));
                scopeList(deployedByScope, handle.getScope()).add(handle);
            }
            for (Iterator it = changed.keySet().iterator(); it.hasNext();) {
                Long offset = (Long) it.next();
                LocalPolicyRecord record = (LocalPolicyRecord) changed.get(offset);
                // Each changed entry is rewritten with its data file untouched, since write gets a
                // null policy.
                freeBlock(policyIni(), offset.longValue());
                write(record.getPolicyInfo(), record.getFileName(), null);
            }
            // One deploy record for each scope touched by either list.
            HashSet scopes = new HashSet(deployedByScope.keySet());
            scopes.addAll(undeployedByScope.keySet());
            // All deploy records of this call share one time, which appendBlock also stamps into
            // the deploy ini header.
            long now = System.currentTimeMillis();
            for (Iterator it = scopes.iterator(); it.hasNext();) {
                String scope = (String) it.next();
                List deployed = scopeList(deployedByScope, scope);
                List undeployed = scopeList(undeployedByScope, scope);
                LocalDeployRecord record = new LocalDeployRecord(scope, now,
                        (PolicyHandle[]) deployed.toArray(new PolicyHandle[deployed.size()]),
                        (AnyVersionPolicyHandle[]) undeployed.toArray(new AnyVersionPolicyHandle[undeployed.size()]));
                appendBlock(deployIni(), record.toByteArray(), now);
            }
        }
    }

    /**
     * Returns the list for the scope, creating and storing an empty one on first use.
     */
    private static List scopeList(HashMap byScope, String scope) {
        List list = (List) byScope.get(scope);
        if (list == null) {
            list = new ArrayList();
            byScope.put(scope, list);
        }
        return list;
    }

    private static boolean sameAnyVersion(PolicyInfo info, String scope, String name, String path, String group) {
        return same(info.getScope(), scope) && same(info.getName(), name) && same(info.getPath(), path)
                && same(info.getSimpleGroup(), group);
    }

    private static boolean same(String a, String b) {
        // Null-safe equality: two nulls are equal, but null and a value are not.
        return a == null ? b == null : a.equals(b);
    }

    DeployedPolicyAndInfo[] findDeployedPolicyAndInfo(String scope) throws PolicyStorageException {
        synchronized (LOCK) {
            List found = new ArrayList();
            for (Iterator it = records().values().iterator(); it.hasNext();) {
                LocalPolicyRecord record = (LocalPolicyRecord) it.next();
                PolicyInfo info = record.getPolicyInfo();
                // Only policies, not templates, that are deployed in the scope; a null scope
                // matches entries whose scope is null.
                if (info.isPolicy() && info.isDeployedState() && same(info.getScope(), scope)) {
                    // The result carries the document text and the time of the last state change.
                    found.add(new DeployedPolicyAndInfo(readFile(new File(location, record.getFileName())), info.getStateChangedDate()));
                }
            }
            return (DeployedPolicyAndInfo[]) found.toArray(new DeployedPolicyAndInfo[found.size()]);
        }
    }

    DeployedPolicyAndInfo[] getDeployedPolicies(PolicyHandle[] handles) throws PolicyStorageException {
        synchronized (LOCK) {
            HashMap records = records();
            List found = new ArrayList();
            for (int i = 0; i < handles.length; i++) {
                Long offset = find(records, handles[i]);
                // Unknown or undeployed handles are skipped, so the result can be shorter than
                // handles and has no null entries.
                LocalPolicyRecord record = offset == null ? null : (LocalPolicyRecord) records.get(offset);
                if (record != null && record.getPolicyInfo().isDeployedState()) {
                    found.add(new DeployedPolicyAndInfo(readFile(new File(location, record.getFileName())),
                            record.getPolicyInfo().getStateChangedDate()));
                }
            }
            return (DeployedPolicyAndInfo[]) found.toArray(new DeployedPolicyAndInfo[found.size()]);
        }
    }

    long getPollingInterval() {
        return pollingInterval;
    }

    /** The time of the last deploy/undeploy operation, 0 when there was none. */
    long getLastDeployUndeployTime() throws PolicyStorageException {
        synchronized (LOCK) {
            File ini = deployIni();
            // A missing or short deploy ini means no deploy/undeploy has been recorded.
            if (!ini.exists() || ini.length() < NUM_BYTES_RESERVED) {
                return 0;
            }
            try (RandomAccessFile file = new RandomAccessFile(ini, "r")) {
                // The first 8 bytes hold the time appendBlock stamped with the last deploy record.
                return file.readLong();
            } catch (IOException e) {
                throw new PolicyStorageException(1, "IO_ERROR", e);
            }
        }
    }

    /** The deploy records of the given scopes: scope to ArrayList of LocalDeployRecord, oldest first. */
    HashMap getRecords(ArrayList scopes) throws PolicyStorageException {
        synchronized (LOCK) {
            HashMap result = new HashMap();
            // Deploy blocks are read in file order and this class only appends them, which is why
            // each list is in time order. A requested scope with no records gets no key at all.
            for (Iterator it = readBlocks(deployIni()).values().iterator(); it.hasNext();) {
                LocalDeployRecord record = new LocalDeployRecord((byte[]) it.next());
                if (scopes.contains(record.getScope())) {
                    ((ArrayList) scopeList(result, record.getScope())).add(record);
                }
            }
            return result;
        }
    }

    /** Nothing is held open between calls. */
    void term() {
    }
}
