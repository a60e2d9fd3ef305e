package com.ibm.autonomic.policy.pod.policyobjects.templates;

import com.ibm.autonomic.policy.common.logging.IPolicyLogger;
import com.ibm.autonomic.policy.pod.common.PODLogger;
import com.ibm.autonomic.policy.pod.policyobjects.templates.exceptions.TemplateException;

import java.util.Properties;
import java.util.Vector;

/**
 * Base class to be extended by all authoring tool guides.
 */
public abstract class Guide
{
  static final String
    COPYRIGHT_NOTICE_Guide = "(C) Copyright Example Ltd. 2004, 2005",    
    CMVC_ID_Guide = "$Header: /cvsroot/pmac/pod/src/com/ibm/autonomic/policy/pod/policyobjects/templates/Guide.java,v 1.2 2005/05/13 18:47:13 devuser Exp $" ,
    VERSION_Guide = "File version $Revision: 1.2 $, last changed $Date: 2005/05/13 18:47:13 $" ;                 
  static final String _className = Guide.class.getName();
  private IPolicyLogger logger = PODLogger.getLogger();

  /**
   * Index for element Name
   */
  protected static final int NAME_INDEX = 0;
  /**
   * Index for element Help
   */
  protected static final int HELP_INDEX = 1;
  /**
   * Input parameter type - Literal
   */
  public static final int LITERAL = 1;
  /**
   * Input parameter type - reference
   */
  public static final int REFERENCE = 2;
  /**
   * Input parameter type - property
   */
  public static final int PROPERTY = 3;
  /**
   * Stays null for guides made through the no-argument constructor.
   */
  protected GuideSet guideSet;
  /**
   * Authoring tool
   */
  protected ACTemplate authoringTool;
  
  /**
   * Store properties here
   */
  protected Properties properties;

  /**
   * Store input parameters here
   */
  protected Vector parameters;
  
  /**
   * Data model  
   */
  protected DataModel dataModel;
  
  /**
   * User data object.
   */
  protected Object userObject;
  
  /**
   * Starts false, so a new guide runs once per pass. GuideIterator sets it true on event type 1
   * and false on type 3, and reads it to decide whether to return the same guide again.
   */
  private boolean fRetain;
  
  /**
   * Constructor
   */
  protected Guide()
  {
  }

  /**
   * Constructor.
   */
  public Guide(GuideSet guideSet)
  {
    // Only the guide set is assigned here. The tool, properties, parameters, data model and user
    // object stay null until init is called.
    this.guideSet    = guideSet;
  }
 
  /**
   * Obtain this guide's guideSet.
   * 
   * @return this guide's guideSet.
   */
  public GuideSet getGuideSet()
  {
    String _methodName = "getGuideSet()";
    logger.entry(_className, _methodName, new Object[]{});
    logger.exit(_className, _methodName);
    return guideSet;
  }
  
  /**
   * Obtain data model instance
   */
  public DataModel getDataModel()
  {
    String _methodName = "getDataModel()";
    logger.entry(_className, _methodName, new Object[]{});
    logger.exit(_className, _methodName);
    return dataModel;
  }

  /**
   * Obtain the title for this guide
   * 
   * @return the title for this guide.
   */
  public static String getTitle()
  {
    // These are static, so calls bind to the class named in the call, not to the instance.
    // Guide.getTitle() always returns "Abstract Guide", even when a subclass declares its own.
    String _methodName = "getTitle()";
    PODLogger.getLogger().entry(_className, _methodName, new Object[]{});
    PODLogger.getLogger().exit(_className, _methodName);
    return "Abstract Guide";
  }

  /**
   * Obtain the help text for this guide
   * 
   * @return the help text for this guide.
   */
  public static String getHelp()
  {
    String _methodName = "getHelp()";
    PODLogger.getLogger().entry(_className, _methodName, new Object[]{});
    PODLogger.getLogger().exit(_className, _methodName);
    return "There is no help for this guide";
  }

  /**
   * Obtain the number of parameters for this guide.
   * 
   * @return the number of parameters for this guide.
   */
  public static int getParameterCount()
  {
    String _methodName = "getParameterCount()";
    PODLogger.getLogger().entry(_className, _methodName, new Object[]{});
    PODLogger.getLogger().exit(_className, _methodName);
    // The defaults describe a guide with no parameters: the count is 0 and requiresParameters is
    // false.
    return 0;
  }

  /**
   * Query whether the indexed parameter is required for this guide.
   * 
   * @return true if the indexed parameter is required
   */
  public static boolean parameterIsRequired(int i)
  {
    String _methodName = "parameterIsRequired(int)";
    PODLogger.getLogger().entry(_className, _methodName, new Object[]{new Integer(i)});
    PODLogger.getLogger().exit(_className, _methodName);
    // Returns true for every index, including ones beyond getParameterCount().
    return true;
  }

  /**
   * Obtain whether any parameters are required for this guide.
   * 
   * @return true if any parameters are required for this guide.
   */
  public static  boolean requiresParameters()
  {
    String _methodName = "requiresParameters()";
    PODLogger.getLogger().entry(_className, _methodName, new Object[]{});
    PODLogger.getLogger().exit(_className, _methodName);
    return false;
  }

  /**
   * Obtain the i'th parameter's name for this guide.
   * 
   * @param i is the index of the parameter to be retrieved.
   * 
   * @return the i'th parameter's name for this guide.
   */
  public static String getParameterName(int i)
  {
    String _methodName = "getParameterName(int)";
    PODLogger.getLogger().entry(_className, _methodName, new Object[]{new Integer(i)});
    PODLogger.getLogger().exit(_className, _methodName);
    // Returns null for every index, so callers must handle a missing name or help text.
    return null;
  }

  /**
   * Obtain the i'th parameter's help for this guide.
   * 
   * @param i is the index of the parameter to be retrieved.
   * 
   * @return the i'th parameter's help for this guide.
   */
  public static String getParameterHelp(int i)
  {
    String _methodName = "getParameterHelp(int)";
    PODLogger.getLogger().entry(_className, _methodName, new Object[]{new Integer(i)});
    PODLogger.getLogger().exit(_className, _methodName);
    return null;
  }
  
  /**
   * Process the guide when it is reached during iteration.
   * 
   * @return user data
   */
  public abstract Object process()
  throws IterationException,
         TemplateException;

  /**
   * Initialize the guide.
   * 
   * @param authoringTool to which this guide belongs
   * @param parameters    for this guide
   * @param userObject    optional user object.
   */
  public void init(ACTemplate authoringTool, Vector parameters, Object userObject)
  {
    String _methodName = "init(ACTemplate, Object)" ;
    logger.entry(_className, _methodName, new Object[] {authoringTool, userObject}) ;

    // authoringTool must not be null. If it is, the next line throws NullPointerException after
    // this field is already set, leaving the later fields unchanged. Properties and data model are
    // read from the tool only at this point.
    this.authoringTool = authoringTool;
    this.properties    = authoringTool.getProperties();    
    this.parameters    = parameters;
    this.dataModel     = authoringTool.getDataModel();
    this.userObject    = userObject;
    logger.exit(_className, _methodName) ;
  }
  
  /**
   * Query whether this Guide is to be reset and reused the next time its ModeSet is processed
   * during iteration or is only executed once during the iteration.
   * 
   * @return true if this guide is to be retained for the next time its ModeSet is processed.
   */
  public boolean retain()
  {
    String _methodName = "retain()" ;
    logger.entry(_className, _methodName, new Object[] {}) ;
    
    logger.exit(_className, _methodName) ;
    return fRetain;
  }
  
  /**
   * Set whether this Guide is to be reset and reused the next time its ModeSet is processed
   * during iteration or is only executed once during the iteration.
   * 
   * @param f is true if this guide is to be retained for the next time its ModeSet is processed.
   */
  public void setRetain(boolean f)
  {
    String _methodName = "setRetain(boolean)" ;
    logger.entry(_className, _methodName, new Object[] {new Boolean(f)}) ;
    
    // A true value makes GuideIterator return this same guide again instead of advancing.
    fRetain = f;
    logger.exit(_className, _methodName) ;
  }
}
