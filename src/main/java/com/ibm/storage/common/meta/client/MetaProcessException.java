package com.ibm.storage.common.meta.client;

import com.ibm.storage.common.IBMErrorString;

import java.util.Properties;

/**
 * Carries the error key, the substitution values and the resolved IBMErrorString. The return code
 * comes from the resolved error and can later be replaced through setReturnCode.
 */
public class MetaProcessException extends Exception
{

  MetaMethod m_MM = null;
  String m_errorKey = null;
  Object[] m_sprint = null;
  private IBMErrorString m_error;
  private Properties m_errorProps;
  /**
   * -1 marks that no return code is known.
   */
  public static int UNDEFINED_RETURN_CODE = -1;
  private int returnCode = UNDEFINED_RETURN_CODE;

  /**
   * Creates a MetaProcessException given an error key and the error catalog
   * to translate it with
   * @param errorKey Key of the error
   * @param sprint String substitution variables (if needed)
   * @param rb Properties to use for error translation
   */
  public MetaProcessException(String errorKey,
                              Object[]       sprint,
                              Properties    rb)
  {
    // formatError runs twice because super() must be the first statement. m_errorKey is taken from
    // the resolved error, so it can differ from errorKey when the "common." fallback was used.
    super(formatError(null, errorKey, sprint, rb).getError());
    m_error = formatError(null, errorKey, sprint, rb);
    m_sprint = sprint;
    m_errorKey = m_error.getResKey();
    returnCode = m_error.getReturnCode();
    m_errorProps = rb;
  }

  /**
   * Creates a MetaProcessException given a MetaFramework method and the error key
   * since the error catalog is stored within the MetaProvider
   * @param mm Method causing the exception
   * @param errorKey Key of the error
   * @param sprint String substitution variables (if needed)
   * @see MetaMethod
   */
  public MetaProcessException(MetaMethod     mm,
                              String         errorKey,
                              Object[]       sprint)
  {
    // mm must not be null, because the error catalog comes from its provider.
    super(formatError(mm, errorKey, sprint, mm.getMotherProvider().getErrorProperties()).getError());
    Properties errors = mm.getMotherProvider().getErrorProperties();
    m_MM = mm;
    m_error = formatError(m_MM, errorKey, sprint, errors);
    m_errorKey = m_error.getResKey();
    returnCode = m_error.getReturnCode();
    m_sprint = sprint;
    m_errorProps = mm.getMotherProvider().getErrorProperties();
  }
  
  /**
   * Get the category of the exception.
   * @return int representing the exception category.
   */
  public int getCategory()
  {
    int category = m_error.getCategory();
    return category;
  }
  
  /**
   * Get the ID of the exception.
   * @return String representing the exception ID.
   */
  public String getErrorID()
  {
    String errorID = m_error.getID();
    return errorID;
  }

  public String getErrorKey()
  {
      return m_errorKey;
  }

  public Properties getErrorProperties()
  {
      return m_errorProps;
  }

  public MetaMethod getMethod()
  {
      return m_MM;
  }

  public Object[] getSprint()
  {
      return m_sprint;
  }

 /**
   * Get the severity of the exception.
   * @return int representing the exception severity.
   */
  public int getSeverity()
  {
     int severity = m_error.getSeverity();
    return severity;
  }
  
  /**
   * Formats error message
   *
   * @param mm MetaMethod
   * @param errorRes Error representation
   * @param sprint Objects to substitute
   * @param rb A list of error strings
   * @return The error message
   */
  private static IBMErrorString formatError(MetaMethod mm,
                                            String         errorRes,
                                            Object[]       sprint,
                                            Properties    rb)
    {

      MetaMethod realMethod = null;
      if(mm != null)
      realMethod = (mm.hasBaseMethod() ? mm.getBaseMethod() : mm);

      IBMErrorString ibmRet = null;
      try
      {
        String common = "common.";
        try
        {
          ibmRet = new IBMErrorString(errorRes, rb);
        }
        catch(Exception mre)
        {
          // Fallback key: the last dot-separated segment prefixed with "common.", e.g.
          // "vol.create.5" becomes "common.5". A key with no dot is used whole.
          String modKey = errorRes.substring(errorRes.lastIndexOf(".")+1);
          ibmRet = new IBMErrorString(common + modKey, rb);
        }
        if(realMethod != null)
          ibmRet.formatError(realMethod);
        if(sprint != null)
          ibmRet.formatError(sprint);
      }
      catch(Exception ex)
      { 
        try 
        {
          // The second fallback applies only when there is a method and the key's last segment
          // parses as an integer. It reports that number together with the method's CLI name.
          Properties rbCommon = realMethod.getMotherProvider().getErrorProperties();
          // the key must end in a numeric return value
          Integer.parseInt(errorRes.substring(errorRes.lastIndexOf(".")+1));
          rbCommon.getProperty("app.method.returnvalueunknown");
          ibmRet = new IBMErrorString("app.method.returnvalueunknown", rbCommon);
          ibmRet.formatError(new Object[] {errorRes.substring(errorRes.lastIndexOf(".")+1), realMethod.getCLIName()});
        }
        catch(Exception ex1)
        {
          // When both fallbacks fail, the original failure surfaces unchecked, carrying only its
          // message.
          throw new RuntimeException("MetaProcessException.formatError: " + ex.getLocalizedMessage());
        }
      }
      
      return(ibmRet);
    }

  /**
   * @return Returns the returnCode.
   */
  public int getReturnCode() {
      return returnCode;
  }
  
  /**
   * @param returnCode The returnCode to set.
   */
  public void setReturnCode(int returnCode) {
      this.returnCode = returnCode;
  }

}
