/*
 * Asks a lock server for its lock tables for product IDs 0 to 3, one socket connection per
 * product. A single static Request is reused, and only its LockResource product ID changes between
 * queries. Each reply is unpacked into a linked list of resources, each with holder and waiter
 * chains. These are printed through print, whose static indent sets the nesting depth.
 */
package com.syrerio.itsrm.tools;

import com.syrerio.itsrm.common.LockRequestor;
import com.syrerio.itsrm.common.LockResource;
import com.syrerio.itsrm.request.Request;
import com.syrerio.itsrm.request.RequestCode;
import com.syrerio.itsrm.request.Response;
import com.syrerio.itsrm.request.SocketTransceiver;
import com.syrerio.itsrm.request.Transceiver;

import java.net.Socket;
import java.util.Date;

public class ShowLocks {
	private static String hostName;
	private static int port;
	private static Request request;
	private static LockResource requestData;
    private static String indent = "";
    /**
     * Prints the report time in the header, then is reused with setTime to show each requestor's
     * timestamp.
     */
    private static Date date = new Date();
	/**
	 * Indexed by lrqLockType: 1 is exclusive, 2 is shared, and 0 prints blank.
	 */
	private static final String LOCK_TYPE[] = {
        "",
		"Exclusive",
		"Shared"
	};
	
	public static void main(String args[]) {
        if (args.length < 2) {
            System.out.println("Usage: ShowLocks <server-host> <server-port>");
            System.exit(1);
        }
        hostName = args[0];
		// A non-numeric port throws NumberFormatException here, before any query.
		port = Integer.parseInt(args[1]);

        requestData = new LockResource();
        request = new Request();
        request.typeCode = 1;
        request.subType = 6;
        request.serviceName = RequestCode.serviceNames[request.typeCode];
        request.flags = 5;
        request.requestData = requestData;

        print("Server Side Locks As Of: " + date);

        lockQuery((short) 0);
        lockQuery((short) 1);
        lockQuery((short) 2);
        lockQuery((short) 3);
	}
	
    // request and decode the lock information
	private static void lockQuery(short productID) {
        // Changes the shared request's data in place, so each query must finish before the next
        // product ID is set.
        requestData.lrsProductID = productID;

        Socket connection = null;
        try {
            connection = new Socket(hostName, port);
        } catch (Exception e) {
            System.out.println("Unable to open socket");
            if (e.getMessage() != null)
                System.out.println(e.getMessage());
            // Returning here lets main go on to query the remaining products.
            return;
        }

        Transceiver transceiver = new SocketTransceiver(connection, hostName);
		Response response = transceiver.transmitRequest(request, null);

		transceiver.close();

        // no response means that something went wrong
        LockResource results = null;
        // A null response or a null unpacked list prints nothing for this product, not even its
        // heading.
        if (response != null)
            results = LockResource.unpack((LockResource[]) response.responseData);

        if (results != null) {
            print("Locks for: " + LockResource.productName[productID]);
            printLocks(results);
        }
    }

	private static void printLocks(LockResource lrs) {
		for (; lrs != null; lrs = lrs.lrsNext) {
            // Reset for each resource because printRequestors lengthens indent; for example,
            // requestors print at six spaces instead of growing deeper with every chain.
            indent = "  ";
			print("Resource: " + lrs.lrsResource);
            indent = "    ";
			print("Lock Holders: ");
            printRequestors(lrs.lrsHolders);
            indent = "    ";
			print("Lock Waiters: ");
			printRequestors(lrs.lrsWaitersHead);
            print("");
		}
	}
	
	private static void printRequestors(LockRequestor lrq) {
        indent = indent + "  ";
		for (; lrq != null; lrq = lrq.lrqNext) {
        	date.setTime(lrq.lrqTimestamp);
			print("Thread: " + lrq.lrqThread + ", Type: " + LOCK_TYPE[lrq.lrqLockType]);
			print("Time  : " + date + "\n");
		}
	}
	
	private static void print(String text) {
		System.out.println(indent + text);
	}
}
