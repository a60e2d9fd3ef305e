/*
 * Base for walking one SNMP table column row by row. walk() calls getNext from the column OID and
 * keeps each row OID in array for the subclass checks. It stops the whole walk with a
 * GeneralException on the first bad row or I/O failure. Subclasses supply the name check, the type
 * check, the process step and the message ID for a wrong type.
 */
package com.syrerio.itsrm.Nas.agent.netapp;

import com.syrerio.itsrm.Nas.common.NasFiler;
import com.syrerio.itsrm.TStorm.common.Computer;
import com.syrerio.itsrm.common.GeneralException;
import com.syrerio.itsrm.xmsg.MessageLog;
import com.syrerio.snmp.SnmpSession;
import com.syrerio.snmp.data.OID;

import java.io.IOException;
import java.io.Serializable;

/**
 * Processes the rows of one column of a filer's SNMP table: walks the column through the session
 * and hands each row's value, once its OID and type are checked, to process.
 */
abstract class TableHandler
{
	/** The column's OID, the filer, the session that reads it and the computer being built. */
	protected OID oid;
	protected NasFiler filer;
	protected SnmpSession listener;
	protected Computer comp;

	/** The elements of the OID of the row being processed. */
	protected long[] array;
	/** Message for a row value of the wrong type; the number of elements of the column's OID. */
	protected String badTypeMsgID;
	protected int tableOIDLength;

	protected TableHandler(OID pOID, NasFiler pFiler, SnmpSession pListener)
	{
		oid = pOID;
		filer = pFiler;
		listener = pListener;
		// Fixed at construction; inTable compares this many leading elements.
		tableOIDLength = pOID.size();
	}

	/** null when the row OID in array is as expected, else the ID of the message to give. */
	protected abstract String checkNameLength();

	protected abstract boolean typeOK(Serializable content);

	protected abstract void process(Serializable content)
		throws GeneralException;

	/**
	 * Walks the column: every row up to the first OID outside the table is checked and processed.
	 */
	public void walk()
		throws GeneralException
	{
		OID name = oid;
		try {
			Serializable[] next;
			while ((next = listener.getNext(name)) != null) {
				name = (OID) next[0];
				// array is set before the checks, so checkNameLength and process see the current
				// row.
				array = name.toLongArray();
				if (!inTable())
					break;
				String msgID = checkNameLength();
				// The type is checked only when the name passes, so a name error is reported
				// first.
				if (msgID == null && !typeOK(next[1]))
					msgID = badTypeMsgID;
				if (msgID != null)
					throw new GeneralException(MessageLog.getMessage(msgID, name, filer.nfName));
				process(next[1]);
			}
		}
		catch (IOException e) {
			throw new GeneralException(e.getMessage());
		}
	}

	/** Whether the row OID in array lies under the column's first tableOIDLength elements. */
	private boolean inTable()
	{
		long[] table = oid.toLongArray();
		// The row OID must be longer than the column OID: with a 12-element column, row ...1.2.5
		// is inside, while ...1.3.1 and the column OID itself are outside.
		if (array.length <= tableOIDLength)
			return false;
		for (int i = 0; i < tableOIDLength; i++)
			if (array[i] != table[i])
				return false;
		return true;
	}
}
