/*
 * Opens a UDP SNMP v2c client for one agent and turns each get or get-next into a single-variable
 * request sent synchronously through SNMP4J. send builds the request and turns a timeout or an
 * error status into IOException, while toValue and toLongs translate SNMP4J values into this
 * package's OID and OctetString types. The constructor starts a listening transport, which close
 * shuts down.
 */
package com.syrerio.snmp;

import com.syrerio.snmp.data.OID;
import com.syrerio.snmp.data.OctetString;

import java.io.IOException;
import java.io.Serializable;

import org.snmp4j.CommunityTarget;
import org.snmp4j.PDU;
import org.snmp4j.Snmp;
import org.snmp4j.event.ResponseEvent;
import org.snmp4j.mp.SnmpConstants;
import org.snmp4j.smi.SMIConstants;
import org.snmp4j.smi.UdpAddress;
import org.snmp4j.smi.Variable;
import org.snmp4j.smi.VariableBinding;
import org.snmp4j.transport.DefaultUdpTransportMapping;

/**
 * An SNMP v2c session with one agent (host, UDP port, community), handed on to SNMP4J. Values
 * come back as Long (the integer types), OctetString, OID or, for the other types, their text.
 */
public class SnmpSession
{
	public static final int DEFAULT_PORT = 161;

	private final Snmp snmp;
	private final CommunityTarget<UdpAddress> target;

	public SnmpSession(String host, int port, String community)
		throws IOException
	{
		snmp = new Snmp(new DefaultUdpTransportMapping());
		// Listening must start before any send, or responses arriving on the UDP transport would
		// never be read.
		snmp.listen();
		target = new CommunityTarget<UdpAddress>(new UdpAddress(host + "/" + port),
			new org.snmp4j.smi.OctetString(community));
		target.setVersion(SnmpConstants.version2c);
		// With a 2000 ms timeout and one retry, an unanswered request gives up after about 4
		// seconds and ends in the no-response IOException.
		target.setTimeout(2000);
		target.setRetries(1);
	}

	/** The value of oid; null when the agent has no such object. */
	public Serializable get(OID oid)
		throws IOException
	{
		VariableBinding vb = send(PDU.GET, oid);
		// A v2c exception value, such as noSuchObject or noSuchInstance, maps to null instead of a
		// value.
		return vb.getVariable().isException() ? null : toValue(vb.getVariable());
	}

	/** The object after oid as { OID, value }; null at the end of the agent's MIB view. */
	public Serializable[] getNext(OID oid)
		throws IOException
	{
		VariableBinding vb = send(PDU.GETNEXT, oid);
		if (vb.getVariable().isException())
			return null;
		return new Serializable[] { new OID(toLongs(vb.getOid().getValue())), toValue(vb.getVariable()) };
	}

	public void close()
		throws IOException
	{
		snmp.close();
	}

	private VariableBinding send(int type, OID oid)
		throws IOException
	{
		PDU pdu = new PDU();
		pdu.setType(type);
		pdu.add(new VariableBinding(new org.snmp4j.smi.OID(oid.toString())));
		ResponseEvent<UdpAddress> event = snmp.send(pdu, target);
		PDU response = event.getResponse();
		// A null response means the request timed out after its retries.
		if (response == null)
			throw new IOException("No SNMP response from " + target.getAddress() + " for " + oid);
		if (response.getErrorStatus() != PDU.noError)
			throw new IOException("SNMP error " + response.getErrorStatusText() + " from " + target.getAddress() + " for " + oid);
		// Only one binding is sent, so the answer is the first binding.
		return response.get(0);
	}

	private static long[] toLongs(int[] subIds)
	{
		long[] value = new long[subIds.length];
		// Masks each sub-identifier to unsigned, since SNMP4J keeps them in int: 4294967295
		// arrives as -1 and is restored here.
		for (int i = 0; i < subIds.length; i++)
			value[i] = subIds[i] & 0xFFFFFFFFL;
		return value;
	}

	private static Serializable toValue(Variable v)
	{
		if (v instanceof org.snmp4j.smi.OctetString)
			return new OctetString(((org.snmp4j.smi.OctetString) v).getValue());
		if (v instanceof org.snmp4j.smi.OID)
			return new OID(toLongs(((org.snmp4j.smi.OID) v).getValue()));
		// Integer-valued syntaxes become Long; others, such as an IP address, fall through to
		// their text.
		switch (v.getSyntax()) {
		case SMIConstants.SYNTAX_INTEGER32:
		case SMIConstants.SYNTAX_COUNTER32:
		case SMIConstants.SYNTAX_GAUGE32:
		case SMIConstants.SYNTAX_TIMETICKS:
		case SMIConstants.SYNTAX_COUNTER64:
			return Long.valueOf(v.toLong());
		}
		return v.toString();
	}
}
