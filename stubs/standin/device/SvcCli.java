/*
 * Part of the SSH device stand-in (see SshDevice): the svcinfo / svctask CLI of an SVC cluster over
 * an in-memory configuration. Lists print a header line and one line per object, a single object
 * prints "attribute<delim>value" lines; -delim sets the delimiter (default a blank), -filtervalue
 * a=b keeps the matching objects. Capacities are always in bytes. An unknown object gives the
 * CLI's CMMVC error on stderr and exit code 1; each refused command changes nothing but adds a row to
 * the error log that caterrlog lists (the object it named or its -name, the command, the time and the
 * CMMVC id). lsvdiskmember lists each MDisk holding extents of the vdisk once.
 * lsnodestats reports, per node, the commands answered and the vdisks and mdisks configured.
 */
package standin.device;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class SvcCli {

    private static final long GB = 1024L * 1024 * 1024;
    private static final long EXTENT = 256L * 1024 * 1024;
    private static final String NOT_FOUND = "CMMVC5753E The specified object does not exist or is not a suitable candidate.\n";
    private static final String HOST_NOT_FOUND = "CMMVC5754E The specified object does not exist, or the name supplied does not meet the naming rules.\n";

    private final Map<String, List<Map<String, String>>> tables = new HashMap<String, List<Map<String, String>>>();
    private final String clusterId = "0000020060C14FEA";
    private int nextId = 100;
    private long commands;

    public SvcCli(String codeLevel) {
        add("cluster", "id", clusterId, "name", "cluster1", "location", "local", "code_level", codeLevel + " (build 75.3.1303080000)",
                "total_mdisk_capacity", String.valueOf(4 * 100 * GB), "console_IP", "127.0.0.1:443", "id_alias", clusterId);
        add("clusterip", "cluster_id", clusterId, "port_id", "1", "IP_address", "127.0.0.1", "subnet_mask", "255.255.255.0",
                "IP_address_6", "", "prefix_6", "");
        for (int i = 0; i < 2; i++) {
            add("iogrp", "id", "" + i, "name", "io_grp" + i, "node_count", i == 0 ? "2" : "0", "vdisk_count", "0", "host_count", "0");
        }
        add("node", "id", "1", "name", "node1", "WWNN", "500507680100A0A0", "status", "online", "IO_group_id", "0", "IO_group_name", "io_grp0", "config_node", "yes");
        add("node", "id", "2", "name", "node2", "WWNN", "500507680100A0A1", "status", "online", "IO_group_id", "0", "IO_group_name", "io_grp0", "config_node", "no");
        add("controller", "id", "0", "controller_name", "controller0", "ctrl_s/n", "75ABCD1", "vendor_id", "IBM", "product_id_low", "2107900", "product_id_high", "");
        for (int i = 0; i < 2; i++) {
            add("mdiskgrp", "id", "" + i, "name", "mdiskgrp" + i, "status", "online", "mdisk_count", "0", "vdisk_count", "0",
                    "capacity", "0", "extent_size", "256", "free_capacity", "0", "virtual_capacity", "0", "used_capacity", "0",
                    "real_capacity", "0", "overallocation", "0", "warning", "80", "easy_tier", "auto", "easy_tier_status", "inactive");
        }
        for (int i = 0; i < 4; i++) {
            add("mdisk", "id", "" + i, "name", "mdisk" + i, "status", "online", "mode", "unmanaged", "mdisk_grp_id", "", "mdisk_grp_name", "",
                    "capacity", String.valueOf(100 * GB), "ctrl_LUN_#", "000000000000000" + i, "controller_name", "controller0",
                    "UID", "6005076305ffc0b4000000000000100" + i, "tier", "generic_hdd");
        }
        addMDisks(new String[] {"0", "1"}, "0");
        addMDisks(new String[] {"2"}, "1");
        add("drive", "id", "0", "status", "online", "error_sequence_number", "", "use", "candidate", "tech_type", "sas_hdd",
                "capacity", String.valueOf(300 * GB), "mdisk_id", "", "mdisk_name", "", "member_id", "", "enclosure_id", "1", "slot_id", "1", "node_id", "", "node_name", "");
        add("portfc", "id", "0", "fc_io_port_id", "1", "port_id", "1", "type", "fc", "port_speed", "8Gb", "node_id", "1", "node_name", "node1",
                "WWPN", "500507680140A0A0", "nportid", "010400", "status", "active", "attachment", "switch");
        tables.put("errlog", new ArrayList<Map<String, String>>());
        tables.put("fcmap", new ArrayList<Map<String, String>>());
        tables.put("vdisk", new ArrayList<Map<String, String>>());
        tables.put("host", new ArrayList<Map<String, String>>());
        tables.put("map", new ArrayList<Map<String, String>>());
        tables.put("extent", new ArrayList<Map<String, String>>());
    }

    private Map<String, String> add(String table, String... kv) {
        Map<String, String> row = new LinkedHashMap<String, String>();
        for (int i = 0; i < kv.length; i += 2) {
            row.put(kv[i], kv[i + 1]);
        }
        tables.computeIfAbsent(table, t -> new ArrayList<Map<String, String>>()).add(row);
        return row;
    }

    private Map<String, String> find(String table, String idOrName) {
        for (Map<String, String> row : tables.get(table)) {
            if (idOrName.equals(row.get("id")) || idOrName.equals(row.get("name")) || idOrName.equals(row.get("controller_name"))) {
                return row;
            }
        }
        return null;
    }

    private List<Map<String, String>> select(String table, String column, String value) {
        List<Map<String, String>> out = new ArrayList<Map<String, String>>();
        for (Map<String, String> row : tables.get(table)) {
            if (value.equals(row.get(column))) {
                out.add(row);
            }
        }
        return out;
    }

    private String newId(String table) {
        int max = -1;
        for (Map<String, String> row : tables.get(table)) {
            max = Math.max(max, Integer.parseInt(row.get("id")));
        }
        return String.valueOf(max + 1);
    }

    private static void inc(Map<String, String> row, String key, long by) {
        row.put(key, String.valueOf(Long.parseLong(row.get(key)) + by));
    }

    private void addMDisks(String[] mdisks, String group) {
        Map<String, String> grp = find("mdiskgrp", group);
        for (String id : mdisks) {
            Map<String, String> m = find("mdisk", id);
            m.put("mode", "managed");
            m.put("mdisk_grp_id", grp.get("id"));
            m.put("mdisk_grp_name", grp.get("name"));
            inc(grp, "mdisk_count", 1);
            inc(grp, "capacity", Long.parseLong(m.get("capacity")));
            inc(grp, "free_capacity", Long.parseLong(m.get("capacity")));
        }
    }

    /** Runs one svcinfo / svctask command given without its prefix. */
    public Object[] run(List<String> args) {
        commands++;
        String cmd = args.get(0);
        String delim = " ";
        String filter = null;
        Map<String, String> opts = new HashMap<String, String>();
        String object = null;
        List<String> flags = Arrays.asList("-bytes", "-nomsg", "-force", "-autoexpand", "-createsynch", "-fmtdisk", "-nohdr");
        for (int i = 1; i < args.size(); i++) {
            String a = args.get(i);
            if (a.equals("-delim")) {
                delim = args.get(++i);
            } else if (a.equals("-filtervalue")) {
                filter = args.get(++i);
            } else if (flags.contains(a)) {
                opts.put(a, "");
            } else if (a.startsWith("-")) {
                opts.put(a, args.get(++i));
            } else {
                object = a;
            }
        }
        try {
            String out = cmd.startsWith("ls") || cmd.equals("caterrlog") || cmd.equals("showtimezone")
                    ? list(cmd, object, filter, delim) : task(cmd, object, opts);
            return new Object[] {0, out, ""};
        } catch (IllegalArgumentException e) {
            String seq = String.valueOf(101 + tables.get("errlog").size());
            String now = new java.text.SimpleDateFormat("yyMMddHHmmss").format(new java.util.Date());
            add("errlog", "id", object != null ? object : opts.getOrDefault("-name", ""), "type", cmd, "fixed", "no", "SNMP_trap_raised", "no", "error_type", "message",
                    "node_name", "node1", "sequence_number", seq, "root_sequence_number", seq, "first_timestamp", now, "last_timestamp", now,
                    "number_of_errors", "1", "error_code", e.getMessage().split(" ")[0]);
            return new Object[] {1, "", e.getMessage()};
        }
    }

    private String list(String cmd, String object, String filter, String delim) {
        switch (cmd) {
            case "lscluster": return show("cluster", object, filter, delim, NOT_FOUND);
            case "lsclusterip": {
                existing("cluster", object);
                StringBuilder sb = new StringBuilder();
                for (Map<String, String> ip : select("clusterip", "cluster_id", clusterId)) {
                    for (Map.Entry<String, String> e : ip.entrySet()) {
                        sb.append(e.getKey()).append(delim).append(e.getValue()).append('\n');
                    }
                }
                return sb.toString();
            }
            case "lsiogrp": return show("iogrp", object, filter, delim, NOT_FOUND);
            case "lsnode": return show("node", object, filter, delim, NOT_FOUND);
            case "lscontroller": return show("controller", object, filter, delim, NOT_FOUND);
            case "lsmdiskgrp": return show("mdiskgrp", object, filter, delim, NOT_FOUND);
            case "lsmdisk": return show("mdisk", object, filter, delim, NOT_FOUND);
            case "lsdrive": return show("drive", object, filter, delim, NOT_FOUND);
            case "lsportfc": return show("portfc", object, filter, delim, NOT_FOUND);
            case "lsfcmap": return show("fcmap", object, filter, delim, NOT_FOUND);
            case "lsvdisk": return show("vdisk", object, filter, delim, NOT_FOUND);
            case "lshost": return show("host", object, filter, delim, HOST_NOT_FOUND);
            case "caterrlog": return rows(tables.get("errlog"), delim);
            case "lsnodestats": {
                Map<String, String> n = existing("node", object);
                List<Map<String, String>> out = new ArrayList<Map<String, String>>();
                String[][] stats = {{"cmd_count", String.valueOf(commands)}, {"vdisk_count", String.valueOf(tables.get("vdisk").size())},
                        {"vdisk_capacity", String.valueOf(sum("vdisk", "capacity"))}, {"mdisk_count", String.valueOf(tables.get("mdisk").size())}};
                for (String[] st : stats) {
                    out.add(row("node_id", n.get("id"), "node_name", n.get("name"), "stat_name", st[0], "stat_current", st[1],
                            "stat_peak", st[1], "stat_peak_time", new java.text.SimpleDateFormat("yyMMddHHmmss").format(new java.util.Date())));
                }
                return rows(out, delim);
            }
            case "showtimezone": return "id" + delim + "timezone\n522" + delim + "UTC\n";
            case "lsfreeextents": {
                Map<String, String> m = existing("mdisk", object);
                long used = 0;
                for (Map<String, String> e : select("extent", "mdisk_id", m.get("id"))) {
                    used += Long.parseLong(e.get("number_of_extents"));
                }
                return "id" + delim + m.get("id") + "\nnumber_of_extents" + delim + (Long.parseLong(m.get("capacity")) / EXTENT - used) + "\n";
            }
            case "lshostiogrp": {
                existing("host", object);
                return rows(tables.get("iogrp"), delim, "id", "name");
            }
            case "lsmdiskextent": {
                Map<String, String> m = existing("mdisk", object);
                List<Map<String, String>> out = new ArrayList<Map<String, String>>();
                for (Map<String, String> e : select("extent", "mdisk_id", m.get("id"))) {
                    out.add(row("id", e.get("vdisk_id"), "number_of_extents", e.get("number_of_extents"), "copy_id", e.get("copy_id")));
                }
                return rows(out, delim, "id", "number_of_extents", "copy_id");
            }
            case "lsvdiskmember": {
                Map<String, String> v = existing("vdisk", object);
                Set<String> mdisks = new LinkedHashSet<String>();
                for (Map<String, String> e : select("extent", "vdisk_id", v.get("id"))) {
                    mdisks.add(e.get("mdisk_id") + "\n");
                }
                return "id\n" + String.join("", mdisks);
            }
            case "lshostvdiskmap":
            case "lsvdiskhostmap": {
                boolean byHost = cmd.equals("lshostvdiskmap");
                List<Map<String, String>> maps = tables.get("map");
                if (object != null) {
                    maps = select("map", byHost ? "host_id" : "vdisk_id", existing(byHost ? "host" : "vdisk", object).get("id"));
                }
                List<Map<String, String>> out = new ArrayList<Map<String, String>>();
                for (Map<String, String> m : maps) {
                    Map<String, String> h = find("host", m.get("host_id"));
                    Map<String, String> v = find("vdisk", m.get("vdisk_id"));
                    out.add(byHost
                            ? row("id", h.get("id"), "name", h.get("name"), "SCSI_id", m.get("SCSI_id"), "vdisk_id", v.get("id"), "vdisk_name", v.get("name"), "vdisk_UID", v.get("vdisk_UID"))
                            : row("id", v.get("id"), "name", v.get("name"), "SCSI_id", m.get("SCSI_id"), "host_id", h.get("id"), "host_name", h.get("name"), "vdisk_UID", v.get("vdisk_UID")));
                }
                return rows(out, delim, byHost ? new String[] {"id", "name", "SCSI_id", "vdisk_id", "vdisk_name", "vdisk_UID"}
                        : new String[] {"id", "name", "SCSI_id", "host_id", "host_name", "vdisk_UID"});
            }
            default:
                throw new IllegalArgumentException("CMMVC5709E [" + cmd + "] is not a supported parameter.\n");
        }
    }

    private String task(String cmd, String object, Map<String, String> opts) {
        boolean nomsg = opts.containsKey("-nomsg");
        switch (cmd) {
            case "mkvdisk": {
                String[] pools = need(opts.get("-mdiskgrp")).split(":");
                Map<String, String> io = existing("iogrp", need(opts.get("-iogrp")));
                long size = Long.parseLong(need(opts.get("-size")));
                Map<String, String> pool = existing("mdiskgrp", pools[0]);
                String id = newId("vdisk");
                String name = opts.containsKey("-name") ? opts.get("-name") : "vdisk" + id;
                if (find("vdisk", name) != null) {
                    throw new IllegalArgumentException("CMMVC6035E The action failed as the object already exists.\n");
                }
                Map<String, String> v = add("vdisk", "id", id, "name", name, "IO_group_id", io.get("id"), "IO_group_name", io.get("name"),
                        "status", "online", "mdisk_grp_id", pools.length > 1 ? "many" : pool.get("id"), "mdisk_grp_name", pools.length > 1 ? "many" : pool.get("name"),
                        "capacity", String.valueOf(size), "type", "striped", "FC_id", "", "FC_name", "", "RC_id", "", "RC_name", "",
                        "vdisk_UID", String.format("6005076801810000%016X", nextId++), "fc_map_count", "0", "copy_count", "0",
                        "fast_write_state", "empty", "se_copy_count", "0");
                inc(io, "vdisk_count", 1);
                try {
                    for (String p : pools) {
                        addCopy(v, existing("mdiskgrp", p));
                    }
                } catch (IllegalArgumentException e) {
                    task("rmvdisk", id, new HashMap<String, String>());
                    throw e;
                }
                return nomsg ? id + "\n" : "Virtual Disk, id [" + id + "], successfully created\n";
            }
            case "addvdiskcopy": {
                Map<String, String> v = existing("vdisk", object);
                Map<String, String> pool = existing("mdiskgrp", need(opts.get("-mdiskgrp")).split(":")[0]);
                String copy = addCopy(v, pool);
                if (!pool.get("id").equals(v.get("mdisk_grp_id"))) {
                    v.put("mdisk_grp_id", "many");
                    v.put("mdisk_grp_name", "many");
                }
                return nomsg ? copy + "\n" : "Vdisk [" + v.get("id") + "] copy [" + copy + "] successfully created\n";
            }
            case "rmvdisk": {
                Map<String, String> v = existing("vdisk", object);
                if (!select("map", "vdisk_id", v.get("id")).isEmpty() && !opts.containsKey("-force")) {
                    throw new IllegalArgumentException("CMMVC5840E The virtual disk (VDisk) was not deleted because it is mapped to a host.\n");
                }
                tables.get("map").removeAll(select("map", "vdisk_id", v.get("id")));
                Map<String, Map<String, String>> copyPools = new HashMap<String, Map<String, String>>();
                for (Map<String, String> e : select("extent", "vdisk_id", v.get("id"))) {
                    Map<String, String> pool = find("mdiskgrp", find("mdisk", e.get("mdisk_id")).get("mdisk_grp_id"));
                    long bytes = Long.parseLong(e.get("number_of_extents")) * EXTENT;
                    inc(pool, "free_capacity", bytes);
                    inc(pool, "used_capacity", -bytes);
                    inc(pool, "real_capacity", -bytes);
                    copyPools.put(e.get("copy_id"), pool);
                    tables.get("extent").remove(e);
                }
                for (Map<String, String> p : copyPools.values()) {
                    inc(p, "virtual_capacity", -Long.parseLong(v.get("capacity")));
                    inc(p, "vdisk_count", -1);
                }
                inc(find("iogrp", v.get("IO_group_id")), "vdisk_count", -1);
                tables.get("vdisk").remove(v);
                return "";
            }
            case "mkhost": {
                String name = opts.containsKey("-name") ? opts.get("-name") : "host" + newId("host");
                if (find("host", name) != null) {
                    throw new IllegalArgumentException("CMMVC6035E The action failed as the object already exists.\n");
                }
                String id = newId("host");
                add("host", "id", id, "name", name, "port_count", "1", "type", opts.getOrDefault("-type", "generic"), "mask", "1111",
                        "iogrp_count", "2", "status", "online", "WWPN", need(opts.get("-hbawwpn")).toUpperCase());
                return nomsg ? id + "\n" : "Host, id [" + id + "], successfully created\n";
            }
            case "addhostport": {
                Map<String, String> h = existing("host", object);
                h.put("WWPN", need(opts.get("-hbawwpn")).toUpperCase());
                return "";
            }
            case "chhost": {
                existing("host", object).put("type", need(opts.get("-type")));
                return "";
            }
            case "rmhost": {
                Map<String, String> h = existing("host", object);
                if (!select("map", "host_id", h.get("id")).isEmpty() && !opts.containsKey("-force")) {
                    throw new IllegalArgumentException("CMMVC5871E The action failed because one or more of the configured host ports is mapped.\n");
                }
                tables.get("map").removeAll(select("map", "host_id", h.get("id")));
                tables.get("host").remove(h);
                return "";
            }
            case "mkvdiskhostmap": {
                Map<String, String> h = existing("host", need(opts.get("-host")));
                Map<String, String> v = existing("vdisk", object);
                for (Map<String, String> m : select("map", "vdisk_id", v.get("id"))) {
                    if (m.get("host_id").equals(h.get("id"))) {
                        throw new IllegalArgumentException("CMMVC5878E The virtual disk (VDisk) -to-host mapping was not created because this VDisk is already mapped to this host.\n");
                    }
                }
                String scsi = String.valueOf(select("map", "host_id", h.get("id")).size());
                add("map", "host_id", h.get("id"), "vdisk_id", v.get("id"), "SCSI_id", scsi);
                return "Virtual Disk to Host map, id [" + scsi + "], successfully created\n";
            }
            case "rmvdiskhostmap": {
                Map<String, String> h = existing("host", need(opts.get("-host")));
                Map<String, String> v = existing("vdisk", object);
                for (Map<String, String> m : select("map", "vdisk_id", v.get("id"))) {
                    if (m.get("host_id").equals(h.get("id"))) {
                        tables.get("map").remove(m);
                        return "";
                    }
                }
                throw new IllegalArgumentException(NOT_FOUND);
            }
            case "addmdisk": {
                Map<String, String> grp = existing("mdiskgrp", object);
                String[] ids = need(opts.get("-mdisk")).split(":");
                for (String id : ids) {
                    if (!"unmanaged".equals(existing("mdisk", id).get("mode"))) {
                        throw new IllegalArgumentException("CMMVC5807E The action failed because the managed disk (MDisk) cannot be changed to the specified mode.\n");
                    }
                }
                addMDisks(ids, grp.get("id"));
                return "";
            }
            default:
                throw new IllegalArgumentException("CMMVC5709E [" + cmd + "] is not a supported parameter.\n");
        }
    }

    /** Adds a copy of the vdisk in the pool, striped over the pool's mdisks; returns the copy id. */
    private String addCopy(Map<String, String> v, Map<String, String> pool) {
        long extents = (Long.parseLong(v.get("capacity")) + EXTENT - 1) / EXTENT;
        if (extents * EXTENT > Long.parseLong(pool.get("free_capacity"))) {
            throw new IllegalArgumentException("CMMVC5860E The action failed because there were not enough extents in the managed disk group.\n");
        }
        List<Map<String, String>> mdisks = select("mdisk", "mdisk_grp_id", pool.get("id"));
        String copy = v.get("copy_count");
        for (int i = 0; i < mdisks.size(); i++) {
            long n = extents / mdisks.size() + (i < extents % mdisks.size() ? 1 : 0);
            if (n > 0) {
                add("extent", "vdisk_id", v.get("id"), "mdisk_id", mdisks.get(i).get("id"), "number_of_extents", String.valueOf(n), "copy_id", copy);
            }
        }
        inc(pool, "free_capacity", -extents * EXTENT);
        inc(pool, "virtual_capacity", Long.parseLong(v.get("capacity")));
        inc(pool, "used_capacity", extents * EXTENT);
        inc(pool, "real_capacity", extents * EXTENT);
        inc(pool, "vdisk_count", 1);
        inc(v, "copy_count", 1);
        return copy;
    }

    private long sum(String table, String column) {
        long total = 0;
        for (Map<String, String> row : tables.get(table)) {
            total += Long.parseLong(row.get(column));
        }
        return total;
    }

    private static Map<String, String> row(String... kv) {
        Map<String, String> row = new LinkedHashMap<String, String>();
        for (int i = 0; i < kv.length; i += 2) {
            row.put(kv[i], kv[i + 1]);
        }
        return row;
    }

    private static String need(String value) {
        if (value == null) {
            throw new IllegalArgumentException("CMMVC5707E Required parameters are missing.\n");
        }
        return value;
    }

    private Map<String, String> existing(String table, String idOrName) {
        Map<String, String> row = find(table, need(idOrName));
        if (row == null) {
            throw new IllegalArgumentException(table.equals("host") ? HOST_NOT_FOUND : NOT_FOUND);
        }
        return row;
    }

    /** One object as attribute/value lines, or the (filtered) list. */
    private String show(String table, String object, String filter, String delim, String notFound) {
        if (object != null) {
            Map<String, String> row = find(table, object);
            if (row == null) {
                throw new IllegalArgumentException(notFound);
            }
            StringBuilder sb = new StringBuilder();
            for (Map.Entry<String, String> e : row.entrySet()) {
                sb.append(e.getKey()).append(delim).append(e.getValue()).append('\n');
            }
            return sb.toString();
        }
        List<Map<String, String>> rows = tables.get(table);
        if (filter != null) {
            String[] f = filter.split("=", 2);
            rows = select(table, f[0], f[1]);
        }
        return rows(rows, delim);
    }

    private String rows(List<Map<String, String>> rows, String delim, String... columns) {
        if (rows.isEmpty()) {
            return "";
        }
        List<String> cols = columns.length > 0 ? Arrays.asList(columns) : new ArrayList<String>(rows.get(0).keySet());
        StringBuilder sb = new StringBuilder(String.join(delim, cols)).append('\n');
        for (Map<String, String> row : rows) {
            List<String> values = new ArrayList<String>();
            for (String c : cols) {
                values.add(row.getOrDefault(c, ""));
            }
            sb.append(String.join(delim, values)).append('\n');
        }
        return sb.toString();
    }
}
