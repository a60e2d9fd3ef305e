package com.syrerio.itsrm.tools;

import static org.junit.jupiter.api.Assertions.*;

import java.io.FileInputStream;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.List;
import java.util.Properties;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import com.syrerio.srm.util.SRMCrypto;

class SRACertToolTest
{
    @Test
    void keyThenAgentThenCaAndEncryptedStash(@TempDir Path dir) throws Exception
    {
        Path key = Files.write(dir.resolve("k.pem"), List.of("-----BEGIN PRIVATE KEY-----", "K", "-----END PRIVATE KEY-----"));
        Path certs = Files.write(dir.resolve("c.pem"), List.of(
            "subject=CN = ca", "issuer=CN = ca", "CA", "-----END CERTIFICATE-----",
            "subject=CN = agent", "issuer=CN = ca", "AGENT", "-----END CERTIFICATE-----"));
        Path out = dir.resolve("out.pem"), stash = dir.resolve("stash");
        SRACertTool.main(new String[] {key.toString(), certs.toString(), out.toString(), stash.toString(), "sp", "kp"});

        List<String> lines = Files.readAllLines(out);
        assertEquals("K", lines.get(1));
        assertTrue(lines.indexOf("AGENT") < lines.indexOf("CA"), lines.toString());
        Properties p = new Properties();
        try (FileInputStream in = new FileInputStream(stash.toFile())) { p.load(in); }
        assertEquals("sp", SRMCrypto.decrypt(p.getProperty("storePassword")));
        assertEquals("kp", SRMCrypto.decrypt(p.getProperty("keyPassword")));
    }

    @Test
    void caSignedByAnotherCaStillGoesLast(@TempDir Path dir) throws Exception
    {
        Path key = Files.write(dir.resolve("k.pem"), List.of("K"));
        Path certs = Files.write(dir.resolve("c.pem"), List.of(
            "subject=CN = agent", "issuer=CN = ca", "AGENT", "-----END CERTIFICATE-----",
            "subject=CN = ca", "issuer=CN = root", "CA", "-----END CERTIFICATE-----"));
        Path out = dir.resolve("out.pem");
        new SRACertTool().reorgPEM(key.toString(), certs.toString(), out.toString());

        List<String> lines = Files.readAllLines(out);
        assertTrue(lines.indexOf("AGENT") > 0 && lines.indexOf("AGENT") < lines.indexOf("CA"), lines.toString());
    }
}
