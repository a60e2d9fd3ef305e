// The NetApp filer probe against the filer stand-in (standin.device.NetAppFiler on port 9161,
// community public, volumes /vol/vol0 and /vol/data): prints the file systems and SCSI IDs found.
import com.syrerio.itsrm.Nas.agent.netapp.ProbeNetAppFiler;
import com.syrerio.itsrm.Nas.common.NasFiler;
import com.syrerio.itsrm.TStorm.common.*;

System.setProperty(ProbeNetAppFiler.PORT_PROPERTY, "9161");
NasFiler filer = new NasFiler();
filer.nfComputerID = 1;
filer.nfName = "localhost";
Computer comp = new Computer();
for (String path : new String[] { "/vol/data", "/vol/vol0" }) {
    LogicalDisk ld = new LogicalDisk();
    ld.ldPath = path;
    ld.ldCapacity = 1L << 30;
    ld.ldNext = comp.cmpLogicalDisk;
    comp.cmpLogicalDisk = ld;
}
ProbeNetAppFiler probe = new ProbeNetAppFiler(filer, comp);
probe.probe();
for (LogicalDisk ld = comp.cmpLogicalDisk; ld != null; ld = ld.ldNext)
    System.out.println(ld.ldFilesystem.fsMountPoint + ": " + ld.ldFilesystem.fsMaxFiles + " inodes, " + ld.ldFilesystem.fsPhysicalSize + " bytes");
for (Controller c : probe.controllers)
    for (DevAccess da = c.ctlrDevices; da != null; da = da.daNextDevice)
        System.out.println("disk at " + da.daPath);
/exit
