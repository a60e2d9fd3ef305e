package com.ibm.storage.common.meta.client;

import java.util.StringTokenizer;
import java.util.Vector;

/**
 * A parameter representation from a Meta file
 * @see MetaMethod
 */
public class MetaParameter extends MetaElement
{

  /** "arg1{0}arg2{0}...{0}argN" */
  private static final String STRING_ARRAY_SYNTAX = "arg1{0}arg2{0}...{0}argN";

  String
    m_alternate = "",
    m_dependency = "",
    m_primary = "",
    m_syntax = "";
  boolean
    m_In = false,
    m_Out = false,
    m_isArray = false,
    m_isOptional = false;
  String m_promptContext = "";
  String m_classType;

  /**
   * Constructor taking a name and parent element
   * @see MetaElement
   */
  public MetaParameter(String name, MetaElement parent)
  {
    // super() runs first because getPropertySibling() walks up the parent chain. A new parameter
    // then takes the value array of the same-named property in its class, if that property has
    // one.
    super(name, parent);
    m_isOptional = false;
    m_In = false;
    m_Out = false;
    m_isArray = false;
    if((null != getPropertySibling()) &&
       (getPropertySibling().hasValueArray()))
      setValueArray(getPropertySibling().getValueArray());
  }

  /**
   * Returns the associated command line syntax
   * @return CLI syntax (if it exists)
   */
  public  String getCLISyntax() {return(m_syntax);}
  
  /** Returns the property data type */
  public int getDataType()
  {
      // This and the getters below defer to the same-named property of the owning class when there
      // is one, and use this element's own settings otherwise.
      int nRet = getPropertySibling()== null ? super.getDataType() :
                                               getPropertySibling().getDataType();
      return nRet;
  }

  /**
   * Returns the assigned dependency (if one exists)
   * @return Meta dependency
   */
  public String getDependency() {return(m_dependency);}

  /** True if pointer to property is marked as a key, false otherwise */
  public boolean isKey()
  {
    boolean bRet = (null != getPropertySibling());
    if (bRet)
      bRet = getPropertySibling().isKey();
    return(bRet);
  }

  /** @return true if this parameter is input */
  public boolean isIn() {return(m_In);}

  /** property max length */
  public int getMaxLen()
  {
    int nRet = getPropertySibling()== null ? super.getMaxLen() :
                                             getPropertySibling().getMaxLen();
    return(nRet);
  }

  /** property maximum value (numeric types only) */
  public Object getMaxValue()
  {
    Object oRet = getPropertySibling()== null ? super.getMaxValue() :
                                                getPropertySibling().getMaxValue();
    return(oRet);
  }

  /** property minimum value (numeric types only) */
  public Object getMinValue()
  {
    Object oRet = getPropertySibling()== null ? super.getMinValue() :
                                                getPropertySibling().getMinValue();
    return(oRet);
  }

  /**
   * True if optional parameter, false if mandatory
   * @return boolean
   */
  public boolean isOptional() {return(m_isOptional);}

  /** @return true if output only */
  public boolean isOut() {return(m_Out);}

  /** @return the property of the parent class with the same name (null if none) */
  public MetaProperty getPropertySibling()
    {
      // Goes through getMethodParent() so that a parameter nested in an ExclusiveParamSet still
      // reaches its class (set, then method, then class). The match is by this parameter's name.
      MetaClass parentClass = (MetaClass)getMethodParent().getParent();
      return(parentClass.getPropertyByName(getName()));
    }


  /**
   * Returns the associated rule for the property (if any)
   * @return Meta rule value
   */
  public int getRule()
  {
    MetaProperty mp = getPropertySibling();
    // With no matching property there is no rule to inherit, so RULE_NONE is reported.
    if (null == mp)
      return(RULE_NONE);
    return(mp.getRule());
  }


  /**
   * True if property does not support change, false otherwise
   */
  public boolean isSupportOnly()
  {
      boolean b = getPropertySibling() == null ? super.isSupportOnly() :
                                                 getPropertySibling().isSupportOnly();
      return(b);
  }

  /**
   * Create a copy of this parameter, including its value array
   * @return Copy of the parameter
   */
  public Object clone() throws CloneNotSupportedException
  {
	 // The value array is cloned separately so that the copy and the original do not share one
	 // array object.
	 MetaParameter mpCpy = (MetaParameter)super.clone();
	 if (hasValueArray())
		 mpCpy.m_valueArray = (ValueArray)m_valueArray.clone();
	 return(mpCpy);
  }

  /**
   * True if the corresponding property for this parameter contains any
   * declared constraints
   * @return boolean
   */
  public boolean hasConstraint()
  {
    boolean brc = false;
    brc = (getPropertySibling() == null ? super.hasConstraint() :
                                          getPropertySibling().hasConstraint());
    return(brc);
  }

  /**
   * Returns the status of dependency publishing for this parameter
   * @return True if there is a dependency published
   */
  public boolean hasDependency() {return(m_dependency.length() > 0);}

  /**
   * Sets the alternate for this parameter
   * @param alt Alternate
   */
  void setAlternate(String alt) {m_alternate = alt;}

  /**
   * Returns the associated alternate parameter
   * @return Alternate parameter (if it exists)
   */
  MetaParameter getAlternate() {
	  MetaParameter mParamRet = null;
	  // An empty alternate name returns null without any lookup. Otherwise the name is searched
	  // among the parent method's parameters.
	  if (m_alternate.length() > 0)
	  	mParamRet = (MetaParameter)MetaElement.getElementByName(m_alternate, ((MetaMethod)getParent()).getParameters());
	  return(mParamRet);
  }

  /**
   * Set command line syntax
   * @param syntax Syntax string
   */
  void setCLISyntax(String syntax)
  {
    m_syntax = syntax;
  }

  /**
   * Set the dependency for this parameter
   * @param dependency ConditionSet dependency to apply
   */
  void setDependency(String dependency)
  {
	  m_dependency = dependency;
  }
  
  /**
   * Returns the exclusive set name associated with this meta parameter
   * or an empty string if not in an ExclusiveParamSet instance
   * @return Name of ExclusiveParamSet parent
   */
  String getExclusiveSetName()
  {
  	String sRet = "";
  	if (isInSet())
  		sRet = getParent().getName();
  	return(sRet);
  }

  /**
   * Sets parameter as input or output
   * @param sIn true if in, false otherwise
   */
  void setIn(String sIn) {setIn(getBoolean(sIn));}
  
  /**
   * Sets parameter as input or output
   * @param bIn true if in, false otherwise
   */
  void setIn(boolean bIn) {m_In = bIn;}
  
  /**
   * Returns the status of parameter current contained within
   * some ExclusiveParamSet
   * @return True if in the set, false otherwise
   */
  boolean isInSet()
    {
      boolean binSet = true;
      // Membership is decided only by whether the parent casts to ExclusiveParamSet. A parent of
      // another type throws ClassCastException, which means "not in a set".
      try {ExclusiveParamSet pSet = (ExclusiveParamSet)getParent();}
      catch (Exception ex) {binSet = false;}
      return(binSet);
    }

  /** Sets parameter as supporting arrays */
  void setIsArray() {m_isArray = true;}

  /**
   * Returns the class method (not the exclusive set, if present if the
   * parameter is within an ExclusiveParamSet instance)
   * @return Parent MetaMethod
   */
  MetaMethod getMethodParent()
  {
    // Inside a set the method is one level higher, above the set.
    if (isInSet())
      return((MetaMethod)getParent().getParent());
    return((MetaMethod)getParent());
  }

  /**
   * Sets parameter as optional
   * @param fOptional true if optional
   */
  void setOptional(boolean fOptional)
  {
    m_isOptional = fOptional;
  }
  
  /**
   * Sets parameter as optional
   * @param setting "true" if optional
   */
  void setOptional(String setting) {setOptional(getBoolean(setting));}

  /**
   * Sets parameter as output
   * @param bOut true if parameter is output
   */
  void setOut(boolean bOut) {m_Out = bOut;}

  /**
   * Sets parameter as output
   * @param sOut "true" if parameter is output
   */
  void setOut(String sOut) {setOut(getBoolean(sOut));}

  /**
   * Set the dependent parameter
   * @param primary Primary parameter
   */
  void setPrimary(String primary) {m_primary = primary;}

  /**
   * Return the primary for this parameter
   * @return Primary parameter (only looked up for display scope 9), null otherwise
   */
  MetaParameter getPrimary()
  {
	  MetaParameter mParamRet = null;
	  // The primary is resolved only at display scope 9. At any other scope this returns null even
	  // when a primary name has been set.
	  if (getDisplayScope() == 9)
		  mParamRet = (MetaParameter)MetaElement.getElementByName(m_primary, ((MetaMethod)getParent()).getParameters());
	  return(mParamRet);
  }

  /** True if we have an alternate */
  boolean hasAlternate() { return m_alternate.length() > 0; }
  /** True if we have a primary */
  boolean hasPrimary() { return m_primary.length() > 0; }

  void setClassType(String classType) {m_classType = classType;}
  void setPromptContext(String context) {m_promptContext = context;}
  String getPromptContext() {return(m_promptContext);}
  public String getClassType() {return(m_classType);}
  
  /** Returns the array delimiter character for this parameter */
  String getDelimiter()
  {
    // Without a matching property the default "," delimiter applies.
    MetaProperty mpSib = getPropertySibling();
    if (null != mpSib)
      return(mpSib.getDelimiter());
    return(MetaProperty.DEFAULT_STRING_ARRAY_DELIMITER);
  }

 /**
  * Returns a string array of the items in the input
  * cmdLine, or throws MetaProcessException if invalid
  * @param cmdLine String with the array to parse
  * @return String[] of items in the array
  */
 String[] parseStringArray(String cmdLine) throws MetaProcessException
    {
      //check for a dash, if present, throw an exception
      if (cmdLine.startsWith("-"))
        throw(new MetaProcessException((MetaMethod)getParent(), "syntax.flagmissingvalue",
                                       new Object[]{getCLIName()}));

      //otherwise, eat the entire line
      StringTokenizer strTok = new StringTokenizer(cmdLine);
      //create the return list
      String[] strRet = null;
      //grab the next token
      String strLine = strTok.nextToken();
      //create a new tokenizer for the line
      strTok = new StringTokenizer(strLine, getDelimiter());
      //create the vector
      Vector vect = new Vector();
      //until out of tokens, add the strings to the list
      while(strTok.hasMoreTokens()){vect.add(strTok.nextToken());};
      //make sure there is at least one value
      if (vect.isEmpty())
        throw(new MetaProcessException((MetaMethod)getParent(), "syntax.flagmissingvalue",new Object[]{getCLIName()}));
      //otherwise, convert
      strRet = (String[])vect.toArray(new String[vect.size()]);
      
      //check if the array contains an "all" item (supported for properties)
      if ((null != getPropertySibling()) && (getPropertySibling().isAllSupported()) && (strRet.length > 1))
      {
        // "all" is allowed only on its own. With the "," delimiter, "all" alone passes, but
        // "vol1,ALL" is rejected, naming "ALL" as it was typed. The check runs only when the
        // property supports "all".
        String allSpecified = "";
        for (int x=0; x<strRet.length; x++)
        {
          // The match ignores case, but the item keeps the user's spelling for the error message.
          if (strRet[x].compareToIgnoreCase("all") == 0)
          {
            allSpecified = strRet[x];
            break;
          }
        }
        if (allSpecified.length() != 0)
          throw(new MetaProcessException((MetaMethod)getParent(),
                                         "syntax.flag.illegalentryingroup",
                                         new Object[]{allSpecified, getCLIName()}));
      }
      // Always holds at least one item. Only the first whitespace-separated token of cmdLine is
      // split, so "a,b c" yields {"a","b"}.
      return strRet;
    }

}
