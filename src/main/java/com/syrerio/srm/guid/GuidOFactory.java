/*
 * Resolves the store path once in the constructor and creates its directory; generateGuid then
 * makes a random UUID and writes its hex and a line separator over the file, and readGuid parses
 * the trimmed file contents back into a GuidO.
 */
package com.syrerio.srm.guid;

import java.io.File;
import java.io.IOException;
import java.nio.ByteBuffer;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.UUID;

/**
 * Generates the GUID of this machine and keeps it in the local GUID store, a one-line file
 * named by the system property <code>com.syrerio.srm.guid.file</code> (default: guid.dat in
 * the user's home directory).
 */
public class GuidOFactory {

	public static final String STORE_PROPERTY = "com.syrerio.srm.guid.file";

	private final File store;

	public GuidOFactory() throws GuidStatusException {
		// Made absolute so getParentFile has a directory even when the property names a bare file.
		store = new File(System.getProperty(STORE_PROPERTY,
				System.getProperty("user.home") + File.separator + "guid.dat")).getAbsoluteFile();
		File dir = store.getParentFile();
		if (!dir.isDirectory() && !dir.mkdirs())
			throw new GuidStatusException("Cannot create GUID store directory " + dir);
	}

	public GuidO generateGuid() throws GuidStatusException {
		UUID uuid = UUID.randomUUID();
		// The UUID's two 64-bit halves are written big-endian, filling exactly 16 bytes.
		GuidO guid = new GuidO(ByteBuffer.allocate(16).putLong(uuid.getMostSignificantBits())
				.putLong(uuid.getLeastSignificantBits()).array());
		try {
			Files.write(store.toPath(), (guid + System.lineSeparator()).getBytes(StandardCharsets.US_ASCII));
		} catch (IOException e) {
			throw new GuidStatusException("Cannot write GUID store " + store, e);
		}
		return guid;
	}

	public GuidO readGuid() throws GuidStatusException {
		try {
			// Trimming removes the line separator written with the GUID; contents that are not 32
			// hex digits make parse throw.
			return GuidO.parse(new String(Files.readAllBytes(store.toPath()), StandardCharsets.US_ASCII).trim());
		} catch (IOException e) {
			throw new GuidStatusException("Cannot read GUID store " + store, e);
		}
	}
}
