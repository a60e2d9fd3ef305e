package com.ibm.tpc.napi.migration.common;

import com.syrerio.srm.util.SRMCrypto;

import java.io.File;
import java.net.InetAddress;
import java.net.UnknownHostException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.logging.Logger;

/**
 * Utility and helper methods for SVCKeyUpload-related tasks.
 *
 */
public final class SVCKeyUploadUtil
{

  public static final String kDefaultPrivateKeyFile = "tpc_svc.pem";
  public static final String kDefaultPublicKeyFile = "tpc_svc.pub";

  /**
   * Platform line separator.
   */
  public static final String kCRLF = System.getProperty("line.separator");

  /**
   * Comma.
   */
  public static final char kComma = ',';

  /**
   * Relative path to the conf directory: "conf"
   */
  public static final String kConfDir = "conf";

  /**
   * Relative directory to the device storage directory: "device"
   */
  public static final String kDeviceDir = "device";
  public static final String kParentDir = "..";

  static final String className = SVCKeyUploadUtil.class.getName();

  static final Logger logger = LogHelper.getLogger();

  public static String getDefaultPrivateKeyFileLocation()
  {
    return new StringBuffer(getDeviceConfDir())
      .append(File.separatorChar)
      .append(kDefaultPrivateKeyFile).toString();
  }

  public static String getDefaultPublicKeyFileLocation()
  {
    return new StringBuffer(getDeviceConfDir())
      .append(File.separatorChar)
      .append(kDefaultPublicKeyFile).toString();
  }

  /**
   * Not yet implemented; always throws UnsupportedOperationException.
   * @return the conf dir location of this installation
   */
  static String getDeviceConfDir()
  {
    throw new UnsupportedOperationException("Not yet implemented");
  }


  /** calls encrypt
   * @param value to encrypt
   * @return encrypted value, null if encryption fails
   */
  public static String safeEncrypt(final String value)
  {
    // Null and empty input are returned unchanged. A failed encryption is logged and yields null,
    // not the plain value.
    if (value != null && !"".equals(value))
    {
      String encrypted = null;
      try
      {
        encrypted = SRMCrypto.encrypt(value);
      }
      catch (Exception e)
      {
        logger.warning(e.toString());
      }
      return encrypted;
    }
    return value;
  }

  /**
   * Swallows the decryption error of previously unencrypted values
   * @param value to decrypt
   * @return decrypted value, or the value itself if decryption fails
   */
  public static String safeDecrypt(final String value)
  {
    if (value != null && !"".equals(value))
    {
      // Starts as the input, so a value that fails to decrypt, such as one stored unencrypted, is
      // handed back as is.
      String decrypted = value;
      try
      {

          decrypted = SRMCrypto.decrypt(value);

      }
      catch (Exception e)
      {
        logger.warning(e.toString());
      }
      return decrypted;
    }
    return value;
  }

  /**
   * Generate a key name based on the local server's IP address.
   * If the address is unavailable or a loopback address, the formatted
   * current date and time is used instead.
   * @return the external key name to use based on the server name
   */
  public static String getKeyName()
  {
    final String prefix = "TPC-";
    // 30 - 4 = 26 characters for the name part, which keeps the whole key name at 30 characters or
    // fewer.
    final int maxNamePartLength = 30 - prefix.length();

    String namePart = null;

    try
    {
      InetAddress localhost = InetAddress.getLocalHost();
      if( !localhost.isLoopbackAddress() )
      {
        String ipAddress = localhost.getHostAddress();

        // Replace segment delimiters with underscores.
        namePart = ipAddress.replaceAll("[.:]+", "_");

        // The hash string is at most 11 characters and may start with a minus sign.
        if (namePart.length() > maxNamePartLength)
        {
          // Too long; use the address hash code instead
          namePart = "" + localhost.hashCode();
        }
      }
    }
    catch (UnknownHostException ukhe)
    {
      // ignore, leaving namePart null
    }

    // Reached on a loopback address or an UnknownHostException. The ten-digit yyMMddHHmm stamp has
    // minute resolution, so calls within one minute give the same name.
    if (null == namePart)
    {
      // Format the current date/time.
      SimpleDateFormat format = new SimpleDateFormat("yyMMddHHmm");
      namePart = format.format(new Date());
    }

    return new StringBuffer(prefix).append(namePart).toString();
  }
}
