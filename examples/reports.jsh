// Asks the running data server (localhost, port -R-Dport=..., default 9549) for the filesystem space
// report by computer, once more with a filter that matches nothing, and runs the chargeback.
import com.syrerio.itsrm.request.*;
import com.syrerio.itsrm.TStorm.server.guireq.*;

int port = Integer.getInteger("port", 9549);
Response ask(short subType, java.io.Serializable data) throws Exception {
    Request r = new Request();
    r.typeCode = 5;
    r.subType = subType;
    r.serviceName = RequestCode.serviceNames[5];
    r.requestData = data;
    SocketTransceiver t = new SocketTransceiver(new java.net.Socket("localhost", port), "localhost");
    try { return t.transmitRequest(r, null); } finally { t.close(); }
}

GuiReportReq grr = new GuiReportReq();
grr.reportType = 3;        // filesystem space
grr.reportSubtype = 12;    // by computer
grr.isBatchReport = true;  // with the computers' names
Response r = ask((short) 4, grr);
if (r.status != 0) {
    System.out.println(r.errorMessage);
} else {
    for (RespFSspace row : (RespFSspace[]) r.responseData)
        System.out.println(row.getName() + ": capacity " + row.capacity + ", used " + row.usedSpace + ", free " + row.freeSpace);
}
grr.columnFilters = new String[][] { { "name", "like", "no-such-host%" } };
System.out.println("filtered: " + ((RespFSspace[]) ask((short) 4, grr).responseData).length + " rows");
Response cb = ask((short) 182, null);
System.out.println(cb.status == 0 ? "chargeback: " + cb.responseData : cb.errorMessage);
/exit
