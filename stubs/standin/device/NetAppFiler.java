/*
 * Stand-in for a NetApp filer's SNMP agent (the filer is a device): it listens on 127.0.0.1 (UDP)
 * and answers SNMP v2c GET and GETNEXT, for one community, from an in-memory filer: its volumes
 * (the file-system table dfTable: dfFileSys, dfMaxFilesAvail) and its disks (the RAID table
 * raidVTable: raidVScsiAdapter, raidVScsiId), rows numbered from 1 in the order they are added.
 * A value that is not a number is answered as an octet string. Handed on to SNMP4J.
 *
 * java standin.device.NetAppFiler <port, 0 for a free one> <community> [vol=<name>:<inodes>]... [disk=<adapter>:<SCSI ID>]...
 */
package standin.device;

import java.io.IOException;
import java.net.InetAddress;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

import org.snmp4j.CommandResponder;
import org.snmp4j.CommandResponderEvent;
import org.snmp4j.PDU;
import org.snmp4j.Snmp;
import org.snmp4j.mp.StatusInformation;
import org.snmp4j.smi.Address;
import org.snmp4j.smi.Counter64;
import org.snmp4j.smi.Integer32;
import org.snmp4j.smi.Null;
import org.snmp4j.smi.OID;
import org.snmp4j.smi.OctetString;
import org.snmp4j.smi.UdpAddress;
import org.snmp4j.smi.Variable;
import org.snmp4j.smi.VariableBinding;
import org.snmp4j.transport.DefaultUdpTransportMapping;

public class NetAppFiler implements CommandResponder
{
    private static final String DF_ENTRY = "1.3.6.1.4.1.789.1.5.4.1";
    private static final String RAID_V_ENTRY = "1.3.6.1.4.1.789.1.6.2.1";

    private final String community;
    private final List<Object[]> volumes = new ArrayList<Object[]>();
    private final List<Object[]> disks = new ArrayList<Object[]>();
    private Snmp snmp;

    public NetAppFiler(String community)
    {
        this.community = community;
    }

    /** A volume (file-system name, e.g. "/vol/vol0/") and its inode capacity. */
    public synchronized void addVolume(String name, Object inodes)
    {
        volumes.add(new Object[] { name, inodes });
    }

    /** A disk on a SCSI adapter (e.g. "0a") with its SCSI ID. */
    public synchronized void addDisk(String adapter, Object scsiId)
    {
        disks.add(new Object[] { adapter, scsiId });
    }

    /** Starts answering on port (0: a free one); returns the port. */
    public int start(int port) throws IOException
    {
        DefaultUdpTransportMapping transport =
            new DefaultUdpTransportMapping(new UdpAddress(InetAddress.getLoopbackAddress(), port));
        snmp = new Snmp(transport);
        snmp.addCommandResponder(this);
        snmp.listen();
        return transport.getListenAddress().getPort();
    }

    public void stop() throws IOException
    {
        snmp.close();
    }

    public <A extends Address> void processPdu(CommandResponderEvent<A> event)
    {
        PDU request = event.getPDU();
        // Only GET and GETNEXT are answered; GETBULK, which SNMP v2c defines and a real agent
        // answers, and SET get no response at all.
        if (request == null || !community.equals(new String(event.getSecurityName()))
            || (request.getType() != PDU.GET && request.getType() != PDU.GETNEXT))
            return;
        TreeMap<OID, Variable> mib = mib();
        PDU response = new PDU();
        response.setType(PDU.RESPONSE);
        response.setRequestID(request.getRequestID());
        for (VariableBinding vb : request.getVariableBindings()) {
            if (request.getType() == PDU.GET) {
                Variable v = mib.get(vb.getOid());
                // A missing OID always gets noSuchObject, whereas SNMP v2c calls for
                // noSuchInstance when the object type exists but the row does not, e.g.
                // dfFileSys.3 on a two-volume filer.
                response.add(new VariableBinding(vb.getOid(), v != null ? v : Null.noSuchObject));
            } else {
                Map.Entry<OID, Variable> next = mib.higherEntry(vb.getOid());
                response.add(next != null ? new VariableBinding(next.getKey(), next.getValue())
                    : new VariableBinding(vb.getOid(), Null.endOfMibView));
            }
        }
        try {
            event.getMessageDispatcher().returnResponsePdu(event.getMessageProcessingModel(), event.getSecurityModel(),
                event.getSecurityName(), event.getSecurityLevel(), response, event.getMaxSizeResponsePDU(),
                event.getStateReference(), new StatusInformation());
        } catch (Exception e) {
            System.err.println("NetAppFiler: " + e);
        }
        event.setProcessed(true);
    }

    /** The filer's objects as they stand now. */
    private synchronized TreeMap<OID, Variable> mib()
    {
        TreeMap<OID, Variable> mib = new TreeMap<OID, Variable>();
        for (int i = 0; i < volumes.size(); i++) {
            mib.put(new OID(DF_ENTRY + ".1." + (i + 1)), new Integer32(i + 1));
            mib.put(new OID(DF_ENTRY + ".2." + (i + 1)), new OctetString((String) volumes.get(i)[0]));
            mib.put(new OID(DF_ENTRY + ".11." + (i + 1)), variable(volumes.get(i)[1]));
        }
        for (int i = 0; i < disks.size(); i++) {
            mib.put(new OID(RAID_V_ENTRY + ".1." + (i + 1)), new Integer32(i + 1));
            mib.put(new OID(RAID_V_ENTRY + ".5." + (i + 1)), new OctetString((String) disks.get(i)[0]));
            mib.put(new OID(RAID_V_ENTRY + ".6." + (i + 1)), variable(disks.get(i)[1]));
        }
        return mib;
    }

    private static Variable variable(Object value)
    {
        if (value instanceof Number) {
            long n = ((Number) value).longValue();
            return n == (int) n ? new Integer32((int) n) : new Counter64(n);
        }
        return new OctetString(String.valueOf(value));
    }

    /** A number when the text is one, else the text. */
    private static Object value(String text)
    {
        try {
            return Long.valueOf(text);
        } catch (NumberFormatException e) {
            return text;
        }
    }

    public static void main(String[] args) throws Exception
    {
        NetAppFiler filer = new NetAppFiler(args[1]);
        for (int i = 2; i < args.length; i++) {
            int colon = args[i].lastIndexOf(':');
            if (args[i].startsWith("vol="))
                filer.addVolume(args[i].substring(4, colon), value(args[i].substring(colon + 1)));
            else if (args[i].startsWith("disk="))
                filer.addDisk(args[i].substring(5, colon), value(args[i].substring(colon + 1)));
        }
        System.out.println("NetApp filer stand-in on 127.0.0.1:" + filer.start(Integer.parseInt(args[0])));
        Thread.currentThread().join();
    }
}
