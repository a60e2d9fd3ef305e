/*
 * Looks up display text in a resource bundle that is loaded by name, and keeps at most one.
 * Lookups return the bundle's text, or fixed marker strings when the bundle or key is missing,
 * printing a message instead of throwing.
 */
package com.ibm.as400.registry;

import java.util.MissingResourceException;
import java.util.ResourceBundle;

class ResourceLoader
{
  private ResourceBundle m_bundle;


  ResourceLoader()
  {
    m_bundle = null; 
  }


  public void setResourceName(String bundleName)
  {
    // Once a bundle has loaded, later calls do nothing. A failed load leaves it null, so a later
    // call can try again.
    if (m_bundle == null) {
      try {
	m_bundle = ResourceBundle.getBundle(bundleName);
      }
      catch (MissingResourceException e) {
	System.out.println("ERROR! " + e);
      }
    }
  }


  public String getString(String key)
  {
    if (m_bundle != null) {
      String text = null;
      try {
	text = m_bundle.getString(key);
      }
      catch (MissingResourceException  e) {
	Object[] args = { key }; 
	System.out.println("WARNING! " + Registry.format("resourceKeyNotFound", args));
	text = "RESOURCEMISSING";
      }
      return text;
    }
    return "RESOURCEBUNDLEERROR";
  }
}
