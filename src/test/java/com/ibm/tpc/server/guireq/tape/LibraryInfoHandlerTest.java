/*
 * Seeds two tape libraries and sends GUIRequestData through subtype 230, where the constructor
 * argument picks the action: 1 lists libraries as Hashtables keyed by column name, 3 sets
 * attributes of the library given by library.id, and 4 deletes one. A successful set or delete
 * returns the Integer 1, and a set that includes a column other than a user setting gets status 12
 * and no data.
 */
package com.ibm.tpc.server.guireq.tape;

import static org.junit.jupiter.api.Assertions.*;

import java.util.ArrayList;
import java.util.Hashtable;

import org.junit.jupiter.api.Test;

import com.ibm.tpc.gui.common.model.GUIRequestData;
import com.syrerio.itsrm.request.Response;
import com.syrerio.itsrm.server.TestServer;

class LibraryInfoHandlerTest {

    private static Response send(GUIRequestData data) throws Exception {
        return TestServer.send((short) 5, (short) 230, data);
    }

    @Test
    void listSetAttributesAndDelete() throws Exception {
        TestServer.port();
        TestServer.execute("INSERT INTO T_RES_TAPE_LIBRARY (TAPE_LIBRARY_ID, NAME, SERIAL_NUMBER) VALUES (1, 'lib1', 'S1')",
            "INSERT INTO T_RES_TAPE_LIBRARY (TAPE_LIBRARY_ID, NAME, SERIAL_NUMBER) VALUES (2, 'lib2', 'S2')");

        ArrayList libs = (ArrayList) send(new GUIRequestData(1)).responseData;
        assertEquals(2, libs.size());
        // Library 1 is first in the list here.
        assertEquals("lib1", ((Hashtable) libs.get(0)).get("NAME"));

        GUIRequestData set = new GUIRequestData(3);
        set.setParameter("library.id", "2");
        Hashtable attrs = new Hashtable();
        attrs.put("user_provided_name", "Backup library");
        set.setParameter("library.attrs", attrs);
        assertEquals(Integer.valueOf(1), send(set).responseData);

        // an attribute that is not a user setting is refused
        attrs.put("SERIAL_NUMBER", "X");
        // The same Hashtable is reused, so this request still carries the allowed key; one key
        // that is not a user setting is enough for status 12.
        Response refused = send(set);
        assertEquals(12, refused.status);
        assertNull(refused.responseData);

        GUIRequestData delete = new GUIRequestData(4);
        delete.setParameter("library.id", "1");
        assertEquals(Integer.valueOf(1), send(delete).responseData);

        libs = (ArrayList) send(new GUIRequestData(1)).responseData;
        assertEquals(1, libs.size());
        // The value set under user_provided_name is read back under the upper-case column key, on
        // the one library left after library 1 was deleted.
        assertEquals("Backup library", ((Hashtable) libs.get(0)).get("USER_PROVIDED_NAME"));
    }
}
