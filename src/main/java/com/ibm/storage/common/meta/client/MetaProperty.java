package com.ibm.storage.common.meta.client;

/**
 * Property definition within a Meta file
 * @see MetaParameter
 */
public class MetaProperty extends MetaElement 
{

  /**
   * Used by properties that never set a delimiter, and by parameters that have no matching
   * property.
   */
  static final String DEFAULT_STRING_ARRAY_DELIMITER = ",";

  /** Function published for the property (if exists) */
  MetaFunction m_function = null;
  /** The name of the external class that property matches to */
  String m_externalName = "";
  /**
   * Defaults: not a key, and writeable.
   */
  boolean
    /** Key (instance identifier) */
    m_isKey = false,
    /** Writeable property */
    m_isWriteable  = true;
  /** Rule (if any) applicable to property */
  int m_rule = RULE_NONE;
  /** All supported for properties with delimiter support */
  boolean m_allsupported = false;
  /** Delimiter that maps when matching to parameter */
  String m_delimiter = DEFAULT_STRING_ARRAY_DELIMITER;

  /**
   * Constructor taking a name and parent element
   * @see MetaElement
   */
  public MetaProperty(String name, MetaElement parent)
    {
      super(name, parent);
    }

  public String getSyntax(){return("");}
  /**
   * Return the default display name for the property
   * @return Display name
   */
  public String getDisplayName()
  {
    MetaProvider cmp = getMotherProvider();
    String sRet = super.getDisplayName();
    
    // mp chooses whose localization path is used. It is the external property only when this one
    // has no display name of its own and the external lookup finds a match. An exception during
    // the lookup yields "".
    MetaProperty mp = this;
    try
      {
        //try to get our match
        if ((sRet.length() == 0) &&
            (null == (mp = getExternalProperty())))
          mp = this;
      }
    catch (Exception ex) {return("");}

    //try to return localized name
    if (null != cmp.getAppResources())
      {
        try
          {
            // A found localized string replaces the name. A missing key keeps the existing name,
            // and a warning is printed only for data type 9. Lookup exceptions are ignored.
            String sLocal = cmp.getAppResources().getProperty(mp.getLocalizationPath());
            if(sLocal != null)
            {
              sRet = sLocal;
            }
            else
            {
              if(mp.getDataType() == 9)
                System.err.println("WARNING: MetaProperty: Localized version of :" + mp.getLocalizationPath() + " not found");
            }
          }
        catch (Exception ex) {}
      }
    return(sRet);

  }//getDisplayName

  /**
   * Returns true if the property is external
   * @return boolean
   */
  public boolean isExternal() {return(m_externalName.length() > 0);}

  /**
   * Returns the external property (or null if not defined)
   * @return MetaProperty (external)
   */
  public MetaProperty getExternalProperty()
  {
    MetaProperty mRet = null;
    if (m_externalName.length() > 0)
    {
      // Looks up the property with this property's name in the named external class.
      MetaClass mc = getMotherProvider().getClassByName(m_externalName);
      mRet = mc.getPropertyByName(getName());
    }    
    return(mRet);
  }

  /**
   * Returns the property function (null if not published)
   * @return MetaFunction
   */
  public MetaFunction getFunction()
    {
      return(m_function);
    }

  /**
   * True if property is key, false otherwise
   * @return boolean
   */
  public boolean isKey()
    {
      return(m_isKey);
    }

  /**
   * Returns the status of rule for the property
   * @return Rule value
   */
  public int getRule()
    {
      return(m_rule);
    }

  /** Sets all supported flag for a property */
  public void setAllSupported(){m_allsupported = true;}
  /** Returns all supported state */
  boolean isAllSupported(){return(m_allsupported);}
  /** Returns the delimiter character for the property */
  String getDelimiter(){return(m_delimiter);}
  /** Sets the delimiter character for the property */
  public void setDelimiter(String term){m_delimiter = term;}

  /**
   * True if property is writeable, false otherwise
   * @return boolean
   */
  public boolean isWriteable()
    {
      return(m_isWriteable);
    }

  /**
   * Sets the function for the property
   * @param func MetaFunction to add
   */
  public void addFunction(MetaFunction func)
    {
      m_function = func;
    }

  /**
   * Creates a copy of this property
   * @return Cloned copy
   */
  public Object clone() throws CloneNotSupportedException
    {
      MetaProperty metaPropCpy = (MetaProperty)super.clone();
      return(metaPropCpy);
    }//clone

  /**
   * Returns true if the property has an associated function
   */
  public boolean hasFunction()
  {
    boolean bRet = (null != m_function);
    return(bRet);
  }

  /**
   * Sets the external property mapping
   * @param xName External name
   */
  void setExternalName(String xName)
  {
    m_externalName = xName;
  }

  /**
   * Sets the key status
   * @param setting "true" if key
   */
  void setKey(String setting){setKey(getBoolean(setting));}
  
  /**
   * Sets the key status
   * @param fUIKey Key status
   */
  void setKey(boolean fUIKey)
    {
      m_isKey = fUIKey;
    }

  /**
   * Sets the rule for the property
   * @param sRule String representation of the rule
   * @see RULES
   */
  void setRule(String sRule)
  {
    int index = -1;
    // Matches case-insensitively against RULES from RULE_NONE to RULE_GREATER, so RULES needs an
    // entry at every index in that range. Null, empty or unmatched input leaves index at -1, and
    // -1 is what gets passed on.
    for(int n = RULE_NONE; ((n <= RULE_GREATER) && (sRule != null) && (sRule.length() != 0)) ; n++)
    {
      if(RULES[n].compareToIgnoreCase(sRule) == 0)
      {
        index = n;
        break;
      }
    }
    setRule(index);
  }

  /**
   * Sets the rule for the property
   * @param nRule Index into the rules array
   * @see RULES
   */
  void setRule(int nRule)
  {
    // The check precedes the assignment, so a rejected value leaves m_rule unchanged.
    if (!inRange(nRule, RULE_NONE, RULE_GREATER))
      throw(new RuntimeException("MetaProperty:setRule - out of range (nRule = " +
                                 nRule +
                                 ")"));
    m_rule = nRule;
  }

  /**
   * Sets the property writeable status
   * @param setting "true" if writeable
   */
  void setWriteable(String setting){setWriteable(getBoolean(setting));}
  
  /**
   * Sets the property writeable status
   * @param fWriteable Writeable status
   */
  void setWriteable(boolean fWriteable)
    {
      m_isWriteable = fWriteable;
    }
}
