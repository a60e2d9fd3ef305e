/*
 * Represents one entry of a value array whose display name is looked up in the owning provider's
 * localized resources.
 */
package com.ibm.storage.common.meta.client;

public class ValueArrayItem extends MetaElement {

  public ValueArrayItem(String name, MetaElement parent)
  {
    super(name,parent);
  }

  /**
   * Uses the resource keyed by getLocalizationPath() when present, otherwise the inherited display
   * name; any exception during the lookup is ignored and the inherited name is kept.
   */
  public String getDisplayName()
  {
    MetaProvider cmp = getMotherProvider();
    String sRet = super.getDisplayName();
    if (cmp.getAppResources() != null)
    {
        try
        {
            String sLocal = cmp.getAppResources().getProperty(getLocalizationPath());
            if (sLocal != null) sRet = sLocal;
            else
            {
                if (getDataType() == 9)
                    System.err.println("WARNING: VallueArrayItem: Localized version of :" + getLocalizationPath() + " not found");
            }
        }
        catch (Exception e)
        {}
    }
    return sRet;
  }

    public Object clone() throws CloneNotSupportedException{
        return super.clone();
    }

}
