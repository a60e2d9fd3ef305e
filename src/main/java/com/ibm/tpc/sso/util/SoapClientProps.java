/*
 * Stages SOAP login credentials in a pending properties file and later merges them into the main
 * soap.client.props of the same folder. Each setter rewrites the whole pending file. save() lays
 * the pending entries over the main ones, writes the result and deletes the pending file, so
 * values must be set before save for them to reach the store.
 */
package com.ibm.tpc.sso.util;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.Properties;

/**
 * The SOAP client properties (soap.client.props) of a properties folder. New login credentials go
 * to a pending file beside it first; save() moves them into the properties.
 */
public class SoapClientProps
{
  private final File store;
  private final File pendingStore;

  public SoapClientProps(String propertiesDir)
  {
    store = new File(propertiesDir, "soap.client.props");
    pendingStore = new File(propertiesDir, "soap.client.props.pending");
  }

  public String getStore()
  {
    return store.getPath();
  }

  public String getPendingStore()
  {
    return pendingStore.getPath();
  }

  public void setLoginUserId(String userid) throws IOException
  {
    setPending("com.ibm.SOAP.loginUserid", userid);
  }

  public void setLoginPassword(String password) throws IOException
  {
    setPending("com.ibm.SOAP.loginPassword", password);
  }

  /**
   * Moves the pending credentials into the properties; false when none are pending.
   */
  public boolean save() throws IOException
  {
    // With no pending file, the store is left untouched.
    if (!pendingStore.exists()) return false;
    Properties props = load(store);
    // Pending entries override same-named ones in the store, and the store's other keys are kept.
    props.putAll(load(pendingStore));
    write(props, store);
    // The store is already rewritten when this runs, so false here means only that the pending
    // file could not be deleted.
    return pendingStore.delete();
  }

  private void setPending(String key, String value) throws IOException
  {
    Properties pending = load(pendingStore);
    // A null value drops the key from the pending file instead of storing it.
    if (value == null) pending.remove(key);
    else pending.setProperty(key, value);
    write(pending, pendingStore);
  }

  private static Properties load(File file) throws IOException
  {
    Properties props = new Properties();
    // A missing file reads as empty, so the first setter creates the pending file.
    if (file.exists())
    {
      try (InputStream in = new FileInputStream(file))
      {
        props.load(in);
      }
    }
    return props;
  }

  private static void write(Properties props, File file) throws IOException
  {
    try (OutputStream out = new FileOutputStream(file))
    {
      props.store(out, null);
    }
  }
}
