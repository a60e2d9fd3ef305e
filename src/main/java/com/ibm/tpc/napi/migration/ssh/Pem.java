/*
 * Reads an SSH private key through JSch once, in the constructor, and converts that stored key on
 * each getter call. getKeyPair turns it into a JCA KeyPair by way of PEM text and Bouncy Castle;
 * getOpenSSHPublicKey turns it into an OpenSSH public key line. Format errors, a missing
 * passphrase and a wrong passphrase all surface as IOExceptions with fixed texts.
 */
package com.ibm.tpc.napi.migration.ssh;

import com.jcraft.jsch.JSch;
import com.jcraft.jsch.JSchException;

import java.io.BufferedReader;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileReader;
import java.io.IOException;
import java.io.StringReader;
import java.security.KeyPair;
import java.util.Base64;

import org.bouncycastle.openssl.PEMKeyPair;
import org.bouncycastle.openssl.PEMParser;
import org.bouncycastle.openssl.jcajce.JcaPEMKeyConverter;

/**
 * An OpenSSH (PEM) private key file. The key file readers of this package share its helpers.
 */
public class Pem implements PrivateKeyFileReader
{
    private final com.jcraft.jsch.KeyPair key;

    public static boolean isPem(String file) throws IOException
    {
        // Only the first line is read, so "BEGIN RSA PRIVATE KEY", "BEGIN OPENSSH PRIVATE KEY" and
        // "BEGIN ENCRYPTED PRIVATE KEY" headers all pass.
        String first = firstLine(file);
        return first != null && first.startsWith("-----BEGIN ") && first.indexOf("PRIVATE KEY") != -1;
    }

    public Pem(String file, String passphrase) throws Exception
    {
        key = load(file, passphrase);
    }

    public KeyPair getKeyPair() throws Exception
    {
        return toKeyPair(key);
    }

    public String getOpenSSHPublicKey() throws Exception
    {
        return toOpenSSHPublicKey(key);
    }

    static String firstLine(String file) throws IOException
    {
        // A missing path or a directory throws FileNotFoundException; an empty file yields null,
        // which the is* checks treat as no match.
        if (!new File(file).isFile())
        {
            throw new FileNotFoundException(file);
        }
        BufferedReader in = new BufferedReader(new FileReader(file));
        try
        {
            return in.readLine();
        }
        finally
        {
            in.close();
        }
    }

    /** Reads and decrypts a key file; the messages are the ones SVCExceptionHandler knows. */
    static com.jcraft.jsch.KeyPair load(String file, String passphrase) throws IOException
    {
        com.jcraft.jsch.KeyPair key;
        try
        {
            key = com.jcraft.jsch.KeyPair.load(new JSch(), file);
        }
        catch (JSchException e)
        {
            // Any JSch parse failure becomes an IOException whose text starts with "Unsupported
            // private key format".
            throw new IOException("Unsupported private key format: " + e.getMessage(), e);
        }
        if (key.isEncrypted())
        {
            // The passphrase is only checked for an encrypted key: null and empty both fail before
            // decrypt is tried, and an unencrypted key ignores it.
            if (passphrase == null || passphrase.length() == 0)
            {
                throw new IOException("Pass phrase is null");
            }
            if (!key.decrypt(passphrase))
            {
                throw new IOException("BadPaddingException: wrong pass phrase");
            }
        }
        return key;
    }

    static KeyPair toKeyPair(com.jcraft.jsch.KeyPair key) throws IOException
    {
        ByteArrayOutputStream pem = new ByteArrayOutputStream();
        // JcaPEMKeyConverter needs a PEMKeyPair, so the key is written out as PEM text and parsed
        // back with PEMParser.
        key.writePrivateKey(pem);
        Object parsed = new PEMParser(new StringReader(pem.toString("US-ASCII"))).readObject();
        // A lone key, another PEM object, or null from an empty text all end here.
        if (!(parsed instanceof PEMKeyPair))
        {
            throw new IOException("Unsupported private key format");
        }
        return new JcaPEMKeyConverter().getKeyPair((PEMKeyPair) parsed);
    }

    static String toOpenSSHPublicKey(com.jcraft.jsch.KeyPair key)
    {
        // Gives "<key type> <base64 public key blob>" with no comment field.
        return key.getKeyTypeString() + " "
            + Base64.getEncoder().encodeToString(key.getPublicKeyBlob());
    }
}
