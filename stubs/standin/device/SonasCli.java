/*
 * Part of the SSH device stand-in (see SshDevice): the SONAS CLI over an in-memory cluster with
 * its nodes, network interfaces, file systems, disks (NSDs), filesets, exports, quotas, pools,
 * mounts and snapshots; chuser is accepted. With -Y a list prints a header line of field names and one line per
 * object, fields separated by colons; -c selects the cluster, -d the file system. An unknown
 * cluster gives exit code 1, an unknown file system exit code 9.
 */
package standin.device;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class SonasCli {

    private static final long GB = 1024L * 1024 * 1024;
    private final Map<String, List<Map<String, String>>> tables = new HashMap<String, List<Map<String, String>>>();

    public SonasCli() {
        add("lscluster", "Cluster id", "12402779238924957906", "Name", "sonas1", "Primary server", "mgmt001st001",
                "Secondary server", "strg001st001", "Quorum nodes", "3", "GPFS version", "3.4.0.7");
        add("lsauth", "Cluster", "sonas1", "domain", "STORAGE.EXAMPLE", "type", "ad");
        add("lsnode", "Cluster", "sonas1", "Hostname", "mgmt001st001", "IP", "172.31.132.1", "Description", "management node",
                "Role", "management,interface", "Product version", "1.3.2.0", "Connection status", "OK", "GPFS status", "active");
        add("lsnode", "Cluster", "sonas1", "Hostname", "strg001st001", "IP", "172.31.136.1", "Description", "storage node",
                "Role", "storage", "Product version", "1.3.2.0", "Connection status", "OK", "GPFS status", "active");
        add("lsnwinterface", "Cluster", "sonas1", "Node", "mgmt001st001", "Interface", "ethX0", "MAC", "00-21-5e-08-96-a4",
                "IP-Addresses", "127.0.0.1");
        add("lsfs", "Cluster", "sonas1", "Device name", "gpfs0", "Type", "local", "Remote device", "", "Mount point", "/ibm/gpfs0",
                "Quota", "user;group;fileset", "Def. quota", "", "Blocksize", "256K", "Inodes", "1000000", "Data replicas", "1");
        for (int i = 0; i < 2; i++) {
            add("lsdisk", "Cluster", "sonas1", "Name", "array0_sata_" + i, "File system", "gpfs0", "Failure group", "1",
                    "Type", "dataAndMetadata", "Pool", "system", "Status", "ready", "Availability", "up",
                    "Size", String.valueOf(500 * GB), "Available blocks", String.valueOf(300 * GB), "Available fragments", String.valueOf(GB));
        }
        add("lsfset", "Cluster", "sonas1", "File system", "gpfs0", "Name", "root", "Status", "Linked", "Path", "/ibm/gpfs0", "Inodes", "4096");
        add("lsexport", "Cluster", "sonas1", "Name", "export0", "Path", "/ibm/gpfs0/export0", "Protocol", "NFS", "Active", "true");
        add("lsquota", "Cluster", "sonas1", "Device", "gpfs0", "Fileset", "root", "Type", "USR", "ID", "0",
                "SL Usage", "0", "HL Usage", "0", "Used Usage", String.valueOf(GB));
        add("lspool", "Cluster", "sonas1", "Filesystem", "gpfs0", "Name", "system", "Size", String.valueOf(1000 * GB), "Usage", "40%");
        add("lsmount", "Cluster", "sonas1", "File system", "gpfs0", "Mount status", "mounted", "Nodes", "2");
        add("lssnapshot", "Cluster", "sonas1", "Device name", "gpfs0", "Fileset name", "", "Snapshot ID", "1", "Name", "snap1", "Status", "Valid");
        add("lsuser", "Name", "admin", "ID", "1000", "Enabled", "true");
    }

    private void add(String table, String... kv) {
        Map<String, String> row = new LinkedHashMap<String, String>();
        for (int i = 0; i < kv.length; i += 2) {
            row.put(kv[i], kv[i + 1]);
        }
        tables.computeIfAbsent(table, t -> new ArrayList<Map<String, String>>()).add(row);
    }

    /** Runs one SONAS CLI command line (split into words). */
    Object[] run(List<String> args) {
        String cmd = args.get(0);
        String cluster = null;
        String fs = null;
        String positional = null;
        for (int i = 1; i < args.size(); i++) {
            String a = args.get(i);
            if (a.equals("-c")) {
                cluster = args.get(++i);
            } else if (a.equals("-d")) {
                fs = args.get(++i);
            } else if (a.equals("-k") || a.equals("-p") || a.equals("-u") || a.equals("-g")) {
                i++;
            } else if (!a.startsWith("-")) {
                positional = a;
            }
        }
        // chuser accepts any arguments and changes nothing, whereas the real CLI changes the user.
        if (cmd.equals("chuser")) {
            return new Object[] {0, "EFSSG1000I The command completed successfully.\n", ""};
        }
        List<Map<String, String>> rows = tables.get(cmd);
        if (rows == null) {
            return new Object[] {127, "", cmd + ": command not found\n"};
        }
        if (cluster != null && !cluster.equals("sonas1")) {
            return new Object[] {1, "", "EFSSG0002C Cluster " + cluster + " is not known.\n"};
        }
        if (cmd.equals("lsfset")) {
            fs = positional;
        }
        List<Map<String, String>> out = new ArrayList<Map<String, String>>();
        for (Map<String, String> row : rows) {
            String rowFs = row.containsKey("Device name") ? row.get("Device name") : row.containsKey("File system")
                    ? row.get("File system") : row.containsKey("Filesystem") ? row.get("Filesystem") : row.get("Device");
            if (fs == null || fs.equals(rowFs)) {
                out.add(row);
            }
        }
        if (fs != null && out.isEmpty()) {
            return new Object[] {9, "", "EFSSG0035C The file system " + fs + " does not exist.\n"};
        }
        if (out.isEmpty()) {
            return new Object[] {0, "", ""};
        }
        // -Y is never checked, so the output is always the colon-separated header and rows,
        // whereas the real CLI without -Y prints a readable table.
        StringBuilder sb = new StringBuilder(String.join(":", out.get(0).keySet())).append('\n');
        for (Map<String, String> row : out) {
            sb.append(String.join(":", row.values())).append('\n');
        }
        return new Object[] {0, sb.toString(), ""};
    }
}
