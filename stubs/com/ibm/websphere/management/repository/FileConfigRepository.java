// Stand-in for the application server's configuration repository and security admin MBeans: the configuration
// root is <profile>/config; every half second the contents of the files under it are compared with the last look, and changed,
// added or removed documents are announced in one "websphere.repository.change" notification carrying a
// ConfigRepositoryEvent. The security admin exports the LTPA keys kept as properties in
// <config root>/cells/TIPCell/ltpa.keys.
package com.ibm.websphere.management.repository;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Properties;
import java.util.Timer;
import java.util.TimerTask;
import java.util.TreeMap;

import javax.management.MBeanServer;
import javax.management.Notification;
import javax.management.NotificationBroadcasterSupport;
import javax.management.ObjectName;
import javax.management.StandardEmitterMBean;
import javax.management.StandardMBean;

public class FileConfigRepository {

    public interface Repository {
        String getConfigRoot();
        void checkChanges();
    }

    public interface SecurityAdmin {
        Map exportLTPAKeys() throws Exception;
    }

    private final File root;
    private final NotificationBroadcasterSupport emitter = new NotificationBroadcasterSupport();
    private final Timer timer = new Timer("config repository", true);
    private Map<String, Long> seen = new HashMap<String, Long>();
    private long sequence;

    private FileConfigRepository(File profile) {
        root = new File(profile, "config").getAbsoluteFile();
        seen = scan();
    }

    /** Registers the repository and security admin MBeans of the profile folder and starts watching it. */
    public static FileConfigRepository register(MBeanServer server, File profile) throws Exception {
        FileConfigRepository repository = new FileConfigRepository(profile);
        Repository configRepository = new Repository() {
            public String getConfigRoot() {
                return repository.getConfigRoot();
            }
            public void checkChanges() {
                repository.checkChanges();
            }
        };
        SecurityAdmin securityAdmin = new SecurityAdmin() {
            public Map exportLTPAKeys() throws Exception {
                return repository.exportLTPAKeys();
            }
        };
        // The process key is fixed to server1 in this stub, whereas in WebSphere the process key
        // of these MBean names is the name of the running server, and the names also carry cell
        // and node keys.
        server.registerMBean(new StandardEmitterMBean(configRepository, Repository.class, repository.emitter),
            new ObjectName("WebSphere:type=ConfigRepository,process=server1"));
        server.registerMBean(new StandardMBean(securityAdmin, SecurityAdmin.class),
            new ObjectName("WebSphere:type=SecurityAdmin,process=server1"));
        repository.timer.schedule(new TimerTask() {
            public void run() {
                repository.checkChanges();
            }
        }, 500, 500);
        return repository;
    }

    public String getConfigRoot() {
        return root.getPath();
    }

    public synchronized void checkChanges() {
        Map<String, Long> now = scan();
        List<String> changes = new ArrayList<String>();
        for (Map.Entry<String, Long> e : now.entrySet())
            if (!e.getValue().equals(seen.get(e.getKey())))
                changes.add(e.getKey());
        for (String uri : seen.keySet())
            if (!now.containsKey(uri))
                changes.add(uri);
        seen = now;
        if (!changes.isEmpty()) {
            Notification n = new Notification("websphere.repository.change", this, ++sequence);
            n.setUserData(new ConfigRepositoryEvent(changes.toArray(new String[0])));
            emitter.sendNotification(n);
        }
    }

    public Map exportLTPAKeys() throws Exception {
        Properties keys = new Properties();
        try (InputStream in = new FileInputStream(new File(root, "cells/TIPCell/ltpa.keys"))) {
            keys.load(in);
        }
        return new TreeMap<Object, Object>(keys);
    }

    private Map<String, Long> scan() {
        Map<String, Long> files = new TreeMap<String, Long>();
        scan(root, "", files);
        return files;
    }

    private void scan(File dir, String prefix, Map<String, Long> files) {
        File[] list = dir.listFiles();
        if (list == null)
            return;
        for (File f : list) {
            if (f.isDirectory())
                scan(f, prefix + f.getName() + "/", files);
            else {
                try {
                    files.put(prefix + f.getName(), (long) Arrays.hashCode(Files.readAllBytes(f.toPath())));
                } catch (IOException e) {
                    files.put(prefix + f.getName(), f.lastModified());
                }
            }
        }
    }
}
