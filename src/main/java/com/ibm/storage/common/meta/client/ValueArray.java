/*
 * Holds an ordered list of ValueArrayItem children for a MetaElement named "array", with lookups
 * by name, display name and CLI name. Items are appended with addValue. Resource collection is
 * forwarded to each item only when this element's data type is 9.
 */
package com.ibm.storage.common.meta.client;

import java.io.BufferedWriter;
import java.io.IOException;
import java.util.Enumeration;
import java.util.Vector;

public class ValueArray extends MetaElement {
  /**
   * Items in insertion order; both name lookups return the first match or null.
   */
  Vector m_valueArray = new Vector();


  public ValueArray( MetaElement parent)
  {
    super("array",parent);
  }

  public ValueArrayItem getItemFromName(String name)
  {
    ValueArrayItem vItemRet = null;
    ValueArrayItem[] vItems = (ValueArrayItem[])m_valueArray.toArray(new ValueArrayItem[m_valueArray.size()]);
    for (int x=0;x<vItems.length;x++) {
        if (vItems[x].getName().compareTo(name) == 0) {
            vItemRet = vItems[x];
            break;
        }
    }
    return vItemRet;
  }

  public ValueArrayItem getItemFromDisplayName(String dname)
  {
    ValueArrayItem vItemRet = null;
    ValueArrayItem[] vItems = (ValueArrayItem[])m_valueArray.toArray(new ValueArrayItem[m_valueArray.size()]);
    for (int x=0;x<vItems.length;x++) {
        if (vItems[x].getDisplayName().compareTo(dname) == 0) {
            vItemRet = vItems[x];
            break;
        }
    }
    return vItemRet;
  }


  /**
   * Replaces the shallowly copied vector with a new one holding a clone of each item, so the copy
   * and the original do not share the list.
   */
  public Object clone() throws CloneNotSupportedException{
      ValueArray vaCpy = (ValueArray) super.clone();
      vaCpy.m_valueArray = new Vector();
      for (Enumeration e = m_valueArray.elements();e.hasMoreElements();)
      {
          vaCpy.m_valueArray.add(((ValueArrayItem)e.nextElement()).clone());
      }
      return vaCpy;
  }

  /**
   * Returns the live vector itself, so changes made by the caller alter this array.
   */
  public Vector enumValueArray()
  {
    return m_valueArray;
  }


  void addAppResources(BufferedWriter ow,Vector vUnits) throws IOException
  {
    // For any other data type nothing is written.
    if (getDataType() == 9)
    {
        for (Enumeration items = m_valueArray.elements();items.hasMoreElements();)
        {
            ((MetaElement)items.nextElement()).addAppResources(ow,vUnits);
        }
    }
  }

  void addErrorResources(Vector errors)
  {
    if (getDataType() == 9)
    {
        for (Enumeration items = m_valueArray.elements();items.hasMoreElements();)
        {
            ((MetaElement)items.nextElement()).addErrorResources(errors);
        }
    }
  }

  void addValue(ValueArrayItem vI)
  {
    m_valueArray.add( vI);
  }
  /**
   * Matches on CLI name through MetaElement.getElementByCLIName, not on the name or display name
   * used by the getters above.
   */
  boolean inValueArray(String strVal)
  {
      return MetaElement.getElementByCLIName(strVal,m_valueArray) != null;
  }
}
