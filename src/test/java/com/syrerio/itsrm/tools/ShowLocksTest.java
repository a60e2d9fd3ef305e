/*
 * Holds a lock on resource "Computer 42" of product 2 and has a second thread block waiting for
 * the same lock, then runs ShowLocks against the test server and checks that its printed report
 * names both the holder and the waiter. Before printing, the test polls the server's own lock
 * query (request 1, 6) until the waiter appears, so the report is not taken too early. Afterwards
 * it releases the lock so the waiter can take it, release it and end. From the assertions, lock
 * type 2 is reported as Shared and type 1 as Exclusive.
 */
package com.syrerio.itsrm.tools;

import static org.junit.jupiter.api.Assertions.*;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.util.concurrent.CountDownLatch;

import org.junit.jupiter.api.Test;

import com.syrerio.itsrm.backend.LockManager;
import com.syrerio.itsrm.common.LockResource;
import com.syrerio.itsrm.server.TestServer;

class ShowLocksTest {

    @Test
    void showsHoldersAndWaitersOfTheServersLocks() throws Exception {
        int port = TestServer.port();
        // a client that has connected but not yet sent its request holds up no other client
        java.net.Socket idle = new java.net.Socket("localhost", port);
        // The latch only shows that the waiter thread has started, not that it is already blocked
        // inside lock. The polling loop below covers that gap.
        CountDownLatch waiting = new CountDownLatch(1);
        assertTrue(LockManager.lock((short) 2, "Computer", "42", (byte) 2, true));
        // a shared lock is shared, an exclusive one is refused while it is held
        assertFalse(LockManager.lock((short) 2, "Computer", "42", (byte) 1, false));
        Thread waiter = new Thread(() -> {
            waiting.countDown();
            // Called with true, so it blocks until the shared hold is released at the end of the
            // test. The false call above was refused at once instead.
            LockManager.lock((short) 2, "Computer", "42", (byte) 1, true);
            LockManager.unLock((short) 2, "Computer", "42");
        }, "waiter-thread");
        waiter.start();
        waiting.await();
        LockResource query = new LockResource();
        query.lrsProductID = 2;
        // Polls up to 100 times, 50 ms apart (about 5 s), until the single lock reported has a
        // waiter list. If the waiter never shows, the loop simply ends and the "waiter-thread"
        // assertion fails with the report as its message.
        for (int i = 0; i < 100; i++) {
            LockResource[] locks = (LockResource[]) TestServer.send((short) 1, (short) 6, query).responseData;
            if (locks.length == 1 && locks[0].lrsWaitersHead != null)
                break;
            Thread.sleep(50);
        }

        PrintStream out = System.out;
        ByteArrayOutputStream buf = new ByteArrayOutputStream();
        // Only the report printed by main is captured. System.out is put back in the finally block
        // even if main throws.
        System.setOut(new PrintStream(buf, true));
        try {
            ShowLocks.main(new String[] { "localhost", String.valueOf(port) });
        } finally {
            System.setOut(out);
        }
        String text = buf.toString();
        assertTrue(text.contains("Locks for: Computer"), text);
        assertTrue(text.contains("Resource: Computer 42"), text);
        assertTrue(text.contains("Type: Shared"), text);
        assertTrue(text.contains("Thread: waiter-thread, Type: Exclusive"), text);

        // Releasing the shared hold lets the blocked waiter get its exclusive lock and release it.
        // The join gives it up to 5 s to finish.
        LockManager.unLock((short) 2, "Computer", "42");
        waiter.join(5000);
        assertFalse(waiter.isAlive());
        idle.close();
    }
}
