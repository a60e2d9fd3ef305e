/*
 * Runs the migration panel's two server handlers against freshly reset sample data. The list
 * handler returns the subsystems that still need credentials, and the update handler saves new
 * credentials for one of them. A query joining the registration, device link, subsystem, migration
 * log and capability tables then shows what the save wrote. A second listing confirms that the
 * saved subsystem dropped out.
 */
package com.ibm.tpc.napi.migration.server;

import static org.junit.jupiter.api.Assertions.assertEquals;

import com.ibm.tpc.migration.credential.TestRepository;
import com.ibm.tpc.napi.migration.common.NAPI;
import com.ibm.tpc.napi.migration.common.Request;
import com.ibm.tpc.napi.migration.common.SSConnectionInfoStatus;
import com.ibm.tpc.napi.migration.common.StorageSubsystemType;

import java.net.ServerSocket;
import java.sql.Connection;
import java.sql.ResultSet;

import org.junit.jupiter.api.Test;

/** The migration panel's requests: list the migratable subsystems, save new credentials. */
class MigrationHandlersTest {

    @Test
    void listsThenMigratesSubsystems() throws Exception {
        // Binding to port 0 takes a free port, and closing it at once leaves a port with no
        // listener for the essni.port property.
        try (Connection c = TestRepository.reset(); ServerSocket closed = new ServerSocket(0)) {
            // the DS8000's ESSNI server is a port with no listener
            System.setProperty("essni.port", "" + closed.getLocalPort());
            closed.close();

            // The entries are checked by index, so the handler's order matters: DS8K, then SVC5,
            // then XIV.
            NAPI[] napis = (NAPI[]) new GetMigratableSubsystemsHndlr().handle(null).responseData;
            // 4 already has credentials, 5 (ESS) has no native interface
            assertEquals(3, napis.length);
            assertEquals(StorageSubsystemType.DS8K, napis[0].getDeviceType());
            assertEquals(SSConnectionInfoStatus.ESSNINOTAVAILABLE, napis[0].getStatus());
            assertEquals(StorageSubsystemType.SVC5, napis[1].getDeviceType());
            // The SVC entry arrives already carrying the existing password from the sample data.
            assertEquals("cimpw1", napis[1].getPassword());
            assertEquals(StorageSubsystemType.XIV, napis[2].getDeviceType());

            NAPI svc = napis[1];
            svc.setUserId("tpcuser");
            svc.setTrustStoreLocation("/keys/tpc_svc.pem");
            // The passphrase contains a single quote, and the save must still write its rows.
            svc.setTrustStorePassphrase("it's secret");
            Request request = new Request();
            request.requestData = new NAPI[] {svc};
            new UpdateNapiCredentialsHndlr().handle(request);

            ResultSet rs = c.createStatement().executeQuery("select n.napi_id, n.ip_address, n.user_id,"
                    + " n.device_type, d.capability_id, s.credential_status, l.subsystem_id, k.subsystem_id"
                    + " from t_res_registered_napi n, t_res_napi2device d, t_res_storage_subsystem s,"
                    + " t_res_napi_migration_log l, t_res_capability_data k where n.napi_id = d.napi_id"
                    + " and d.device_id = s.subsystem_id and l.subsystem_id = s.subsystem_id"
                    + " and k.capability_data_id = d.capability_id");
            // Only the first row is read. Its columns are the napi ID, address, user, device type,
            // capability ID, credential status, and the subsystem IDs from the log and capability
            // rows.
            rs.next();
            assertEquals("2 localhost tpcuser SVC 5 102 2 2 2", rs.getInt(1) + " " + rs.getString(2) + " "
                    + rs.getString(3) + " " + rs.getString(4) + " " + rs.getInt(5) + " " + rs.getInt(6)
                    + " " + rs.getInt(7) + " " + rs.getInt(8));
            // Once saved, the SVC subsystem no longer appears in the list, which shrinks from
            // three entries to two.
            assertEquals(2, ((NAPI[]) new GetMigratableSubsystemsHndlr().handle(null).responseData).length);
        }
    }
}
