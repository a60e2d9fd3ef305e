/*
 * Stand-in for a DS8000 HMC's ESSNI server, for the ESSNI client stand-in (NIServices): it listens
 * on 127.0.0.1, checks each login against one user:password (code 2: unknown user, 1: wrong
 * password) and answers the service calls from an in-memory storage image, IBM.2107-75ABCD1, with
 * two fixed-block extent pools, logical subsystems 10 and 11, a volume, a volume group and a host
 * connection, which the create / modify / delete calls change.
 *
 * java standin.device.EssniHmc <port, 0 for a free one> <user:password>
 */
package standin.device;

import com.ibm.storage.ess.ni.application.resource.NIESS;
import com.ibm.storage.ess.ni.application.resource.NIExtentPool;
import com.ibm.storage.ess.ni.application.resource.NILSS;
import com.ibm.storage.ess.ni.application.resource.NIResourceFactory;
import com.ibm.storage.ess.ni.application.resource.NISCSIHostPort;
import com.ibm.storage.ess.ni.application.resource.NIVolume;
import com.ibm.storage.ess.ni.application.resource.NIVolumeGroup;
import com.ibm.storage.ess.ni.application.results.NIConfigCreatedResult;
import com.ibm.storage.ess.ni.application.results.NIConfigQueryResult;
import com.ibm.storage.ess.ni.application.results.NIConfigResult;
import com.ibm.storage.ess.ni.application.results.NISefcStorageConfigResult;
import com.ibm.storage.ess.ni.ca.sestg.NISefcStorage;
import com.ibm.storage.ess.ni.identifiers.NIESSID;
import com.ibm.storage.ess.ni.identifiers.NIExtentPoolID;
import com.ibm.storage.ess.ni.identifiers.NILSSID;
import com.ibm.storage.ess.ni.identifiers.NISCSIHostPortID;
import com.ibm.storage.ess.ni.identifiers.NIVolumeGroupID;
import com.ibm.storage.ess.ni.identifiers.NIVolumeID;
import com.ibm.storage.ess.ni.option.config.NIDataTypeBlock512;
import com.ibm.storage.ess.ni.option.config.NIVolumeGroupTypeSCSIMask;
import com.ibm.storage.ess.ni.option.config.NIVolumeTypeFixedBlockBase;

import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.lang.reflect.Method;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

public class EssniHmc {

    /** ESSNI error codes the image answers with. */
    static final int VOLUME_EXISTS = -1101835262;
    static final int HOST_PORT_EXISTS = -1101438942;
    static final int NOT_FOUND = -1101438976;
    static final int NOT_ENOUGH_SPACE = -1101835264;

    private static final long GB = 1024L * 1024 * 1024;

    private final ServerSocket server;
    private final String userPassword;
    private final NIESSID essId = new NIESSID("IBM.2107-75ABCD1");
    private final Map<NIExtentPoolID, NIExtentPool> pools = new LinkedHashMap<NIExtentPoolID, NIExtentPool>();
    private final Map<NIVolumeID, NIVolume> volumes = new LinkedHashMap<NIVolumeID, NIVolume>();
    private final Map<Integer, NIVolumeGroup> groups = new TreeMap<Integer, NIVolumeGroup>();
    private final Map<Integer, NISCSIHostPort> hostPorts = new TreeMap<Integer, NISCSIHostPort>();
    private final Map<NIExtentPoolID, NISefcStorage> sefc = new LinkedHashMap<NIExtentPoolID, NISefcStorage>();

    public EssniHmc(int port, String userPassword) throws IOException {
        this.userPassword = userPassword;
        // Binds to the loopback address only, so unlike a real HMC, which serves ESSNI clients
        // over its network, it cannot be reached from another host.
        server = new ServerSocket(port, 50, InetAddress.getLoopbackAddress());
        for (int i = 0; i < 2; i++) {
            NIExtentPoolID id = new NIExtentPoolID(essId, i);
            pools.put(id, new NIExtentPool(id, "fb_pool_" + i, "fb", i, 2048 * GB));
        }
        createVolumes(new NIVolume[] {NIResourceFactory.newVolume(new NILSSID(essId, 0x10), 0, "vol_1000",
                new NIExtentPoolID(essId, 0), NIDataTypeBlock512.Option, NIVolumeTypeFixedBlockBase.Option,
                10 * GB / 512, 0, -1)});
        NIVolumeGroup group = NIResourceFactory.newVolumeGroup(essId, "vg_host1", NIVolumeGroupTypeSCSIMask.Option);
        group.getVolumeGroupList().add(new NIVolumeID(new NILSSID(essId, 0x10), 0));
        createVolumeGroup(group);
        NISCSIHostPort port0 = NIResourceFactory.newSCSIHostPort(essId, 0x10000000C9A1B2C3L, "IBM pSeries - AIX", "host1", "");
        port0.setVolumeGroup(new NIVolumeGroupID(essId, 0));
        createHostPort(port0);
    }

    private Thread acceptor;

    public int start() {
        acceptor = accept(server, "ESSNI", this::serve);
        return server.getLocalPort();
    }

    /** Starts the daemon thread that serves each connection of the port on a session thread of its own. */
    static Thread accept(ServerSocket server, String name, java.util.function.Consumer<Socket> serve) {
        Thread t = new Thread(() -> {
            while (!server.isClosed()) {
                try {
                    Socket s = server.accept();
                    Thread session = new Thread(() -> serve.accept(s), name + " session");
                    session.setDaemon(true);
                    session.start();
                } catch (IOException e) {
                    // closed
                }
            }
        }, name + " server");
        t.setDaemon(true);
        t.start();
        return t;
    }

    /** Closes the port; it refuses connections once this returns. */
    public void stop() throws IOException, InterruptedException {
        server.close();
        acceptor.join();
    }

    private void serve(Socket s) {
        try (Socket socket = s) {
            ObjectOutputStream out = new ObjectOutputStream(socket.getOutputStream());
            out.flush();
            ObjectInputStream in = new ObjectInputStream(socket.getInputStream());
            boolean loggedIn = false;
            while (true) {
                Object[] request = (Object[]) in.readObject();
                Object answer;
                if (request[0].equals("login")) {
                    String[] up = userPassword.split(":", 2);
                    int code = !up[0].equals(request[1]) ? 2 : !up[1].equals(request[2]) ? 1 : 0;
                    loggedIn = code == 0;
                    answer = Integer.valueOf(code);
                } else if (!loggedIn) {
                    break;
                } else {
                    answer = dispatch((String) request[0], Arrays.copyOfRange(request, 1, request.length));
                }
                out.writeObject(answer);
                out.flush();
                out.reset();
            }
        } catch (IOException | ClassNotFoundException e) {
            // the session ended
        }
    }

    private synchronized Object dispatch(String name, Object[] args) {
        for (Method m : EssniHmc.class.getDeclaredMethods()) {
            if (m.getName().equals(name) && m.getParameterCount() == args.length) {
                try {
                    return m.invoke(this, args);
                } catch (ReflectiveOperationException e) {
                    return new com.ibm.storage.ess.ni.exception.NIUnsupportedException(name + ": " + e.getCause());
                }
            }
        }
        return new com.ibm.storage.ess.ni.exception.NIUnsupportedException(name);
    }

    private static long bytes(NIVolume v) {
        return v.getDataType() instanceof NIDataTypeBlock512 ? v.getCapacity() * 512 : v.getCapacity() * 849960L;
    }

    NIConfigQueryResult getESSs(NIESSID[] ids) {
        List<NIESS> out = new ArrayList<NIESS>();
        for (NIESSID id : ids) {
            if (id.equals(essId)) {
                out.add(new NIESS(essId, "951"));
            }
        }
        return new NIConfigQueryResult(out);
    }

    NIConfigQueryResult getExtentPools(NIExtentPoolID[] ids) {
        List<NIExtentPool> out = new ArrayList<NIExtentPool>();
        for (NIExtentPoolID id : ids) {
            if (pools.containsKey(id)) {
                out.add(pools.get(id));
            }
        }
        return new NIConfigQueryResult(out);
    }

    NIConfigQueryResult getLogicalSubsystems(NILSSID[] ids) {
        List<NILSS> out = new ArrayList<NILSS>();
        for (NILSSID id : ids) {
            // Only logical subsystems 0x10 and 0x11 exist here, where a real DS8000 storage image
            // can define many more, so a query on any other LSS returns nothing and createVolumes
            // answers NOT_FOUND for it.
            if (id.getLSSNumber() == 0x10 || id.getLSSNumber() == 0x11) {
                NILSS lss = new NILSS(id, "fb");
                for (NIVolumeID v : volumes.keySet()) {
                    if (v.getLSSID().equals(id)) {
                        lss.volumeCount++;
                        lss.lastVolumeNumber = Math.max(lss.lastVolumeNumber, v.getNumber());
                    }
                }
                out.add(lss);
            }
        }
        return new NIConfigQueryResult(out);
    }

    NIConfigQueryResult getVolumes(NIVolumeID[] ids) {
        List<NIVolume> out = new ArrayList<NIVolume>();
        for (NIVolumeID id : ids) {
            if (volumes.containsKey(id)) {
                out.add(volumes.get(id));
            }
        }
        return new NIConfigQueryResult(out);
    }

    NIConfigCreatedResult[] createVolumes(NIVolume[] vols) {
        NIConfigCreatedResult[] out = new NIConfigCreatedResult[vols.length];
        for (int i = 0; i < vols.length; i++) {
            NIVolume v = vols[i];
            NIExtentPool pool = pools.get(v.getExtentPool());
            int lss = v.getID().getLSSID().getLSSNumber();
            if (volumes.containsKey(v.getID())) {
                out[i] = new NIConfigCreatedResult(VOLUME_EXISTS, null);
            } else if (pool == null || (lss != 0x10 && lss != 0x11)) {
                out[i] = new NIConfigCreatedResult(NOT_FOUND, null);
            } else if (bytes(v) > pool.availableCapacity) {
                out[i] = new NIConfigCreatedResult(NOT_ENOUGH_SPACE, null);
            } else {
                volumes.put(v.getID(), v);
                pool.availableCapacity -= bytes(v);
                pool.volumeCount++;
                out[i] = new NIConfigCreatedResult(0, v.getID());
            }
        }
        return out;
    }

    NIConfigResult[] deleteVolumes(NIVolumeID[] ids) {
        NIConfigResult[] out = new NIConfigResult[ids.length];
        for (int i = 0; i < ids.length; i++) {
            NIVolume v = volumes.remove(ids[i]);
            if (v == null) {
                out[i] = new NIConfigResult(NOT_FOUND);
                continue;
            }
            NIExtentPool pool = pools.get(v.getExtentPool());
            pool.availableCapacity += bytes(v);
            pool.volumeCount--;
            for (NIVolumeGroup g : groups.values()) {
                g.getVolumeGroupList().remove(ids[i]);
            }
            out[i] = new NIConfigResult(0);
        }
        return out;
    }

    NIConfigQueryResult getVolumeGroups(NIVolumeGroupID[] ids) {
        List<NIVolumeGroup> out = new ArrayList<NIVolumeGroup>();
        for (NIVolumeGroupID id : ids) {
            if (groups.containsKey(id.getVolumeGroupNumber())) {
                out.add(groups.get(id.getVolumeGroupNumber()));
            }
        }
        return new NIConfigQueryResult(out);
    }

    NIConfigCreatedResult createVolumeGroup(NIVolumeGroup group) {
        int n = groups.isEmpty() ? 0 : ((TreeMap<Integer, NIVolumeGroup>) groups).lastKey() + 1;
        NIVolumeGroup created = new NIVolumeGroup(essId, new NIVolumeGroupID(essId, n), group.getUserName(), group.getType());
        created.getVolumeGroupList().addAll(group.getVolumeGroupList());
        groups.put(n, created);
        return new NIConfigCreatedResult(0, created.getID());
    }

    NIConfigResult modifyVolumeGroup(NIVolumeGroup group) {
        NIVolumeGroup old = group.getID() == null ? null : groups.get(group.getID().getVolumeGroupNumber());
        if (old == null) {
            return new NIConfigResult(NOT_FOUND);
        }
        for (NIVolumeID v : group.getVolumeGroupList()) {
            if (!volumes.containsKey(v)) {
                return new NIConfigResult(NOT_FOUND);
            }
        }
        groups.put(group.getID().getVolumeGroupNumber(), group);
        return new NIConfigResult(0);
    }

    NIConfigResult deleteVolumeGroup(NIVolumeGroupID id) {
        if (groups.remove(id.getVolumeGroupNumber()) == null) {
            return new NIConfigResult(NOT_FOUND);
        }
        for (NISCSIHostPort p : hostPorts.values()) {
            if (id.equals(p.getVolumeGroup())) {
                p.setVolumeGroup(null);
            }
        }
        return new NIConfigResult(0);
    }

    NIConfigQueryResult getSCSIHostPorts(NISCSIHostPortID[] ids) {
        List<NISCSIHostPort> out = new ArrayList<NISCSIHostPort>();
        for (NISCSIHostPortID id : ids) {
            if (hostPorts.containsKey(id.getNumber())) {
                out.add(hostPorts.get(id.getNumber()));
            }
        }
        return new NIConfigQueryResult(out);
    }

    NIConfigCreatedResult createHostPort(NISCSIHostPort port) {
        for (NISCSIHostPort p : hostPorts.values()) {
            if (p.getWWPN() == port.getWWPN()) {
                return new NIConfigCreatedResult(HOST_PORT_EXISTS, null);
            }
        }
        int n = hostPorts.isEmpty() ? 0 : ((TreeMap<Integer, NISCSIHostPort>) hostPorts).lastKey() + 1;
        NISCSIHostPort created = new NISCSIHostPort(essId, new NISCSIHostPortID(essId, n), port.getWWPN(), port.getProfile(),
                port.getUserName(), port.getDescription());
        created.setVolumeGroup(port.getVolumeGroup());
        hostPorts.put(n, created);
        return new NIConfigCreatedResult(0, created.getID());
    }

    NIConfigResult modifyHostPort(NISCSIHostPort port) {
        if (port.getID() == null || !hostPorts.containsKey(port.getID().getNumber())
                || (port.getVolumeGroup() != null && !groups.containsKey(port.getVolumeGroup().getVolumeGroupNumber()))) {
            return new NIConfigResult(NOT_FOUND);
        }
        hostPorts.put(port.getID().getNumber(), port);
        return new NIConfigResult(0);
    }

    NIConfigQueryResult getSefcStorage(NIExtentPoolID[] ids) {
        List<NISefcStorage> out = new ArrayList<NISefcStorage>();
        for (NIExtentPoolID id : ids) {
            if (sefc.containsKey(id)) {
                out.add(sefc.get(id));
            }
        }
        return new NIConfigQueryResult(out);
    }

    NISefcStorageConfigResult[] createSefcStorage(NISefcStorage[] storage) {
        return modifySefcStorage(storage);
    }

    NISefcStorageConfigResult[] modifySefcStorage(NISefcStorage[] storage) {
        NISefcStorageConfigResult[] out = new NISefcStorageConfigResult[storage.length];
        for (int i = 0; i < storage.length; i++) {
            NIExtentPool pool = pools.get(storage[i].getExtentPool());
            if (pool == null) {
                out[i] = new NISefcStorageConfigResult(NOT_FOUND);
            } else {
                sefc.put(pool.getID(), storage[i]);
                pool.virtualCapacity = storage[i].getVirtualCapacity();
                out[i] = new NISefcStorageConfigResult(0);
            }
        }
        return out;
    }

    public static void main(String[] args) throws Exception {
        EssniHmc hmc = new EssniHmc(Integer.parseInt(args[0]), args[1]);
        System.out.println("ESSNI server listening on 127.0.0.1:" + hmc.start());
        Thread.currentThread().join();
    }
}
