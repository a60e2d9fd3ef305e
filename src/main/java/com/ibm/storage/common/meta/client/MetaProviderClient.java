package com.ibm.storage.common.meta.client;

import com.ibm.storage.ui.protocol.MetaEnvironment;

import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Locale;
import java.util.Observable;
import java.util.ResourceBundle;
import java.util.Vector;

/**
 * Base for concrete clients. Messages reach registered observers through addMessage, and
 * subclasses supply the connection and command execution.
 */
public abstract class MetaProviderClient extends Observable
{

  //parameter check return codes
  public static final int MPC_OBJECT_FOUND = 0;
  public static final int MPC_OBJECT_NOT_FOUND = 1;

  /** MetaUI environment */
  MetaEnvironment m_env;
  /** MetaProvider */
  MetaProvider m_provider;
  /** Last update date */
  String m_date;
  /** Last update version */
  String m_version = "v0.01";

  private MetaMessageListener m_verboseListener = null;

   /**
   * Constructor, takes a MetaEnvironment and uses it to create an instance
   * of MetaProvider
   * @param mEnv MetaEnvironment
   * @see MetaEnvironment
   * @see MetaProvider
   */
  public MetaProviderClient(MetaEnvironment mEnv)
  {
    m_env = mEnv;
    Locale lLocale = mEnv.getLocale();
    // A null locale falls back to the JVM default locale.
    lLocale = ((lLocale == null) ? Locale.getDefault() : lLocale);
    // Any provider construction failure becomes an unchecked exception, so a client never exists
    // without a provider.
    try {m_provider = new MetaProvider(m_env.getInitInfo(), lLocale, this);}
    catch (Exception ex) {throw(new RuntimeException("MetaProviderClient.constructor: " + ex.getLocalizedMessage()));}
  }

  /**
   * Returns the underlying MetaEnvironment
   * @return MetaEnvironment
   */
  public MetaEnvironment getMetaEnv() {return(m_env);}

  /**
   * Returns the connection state
   * @return Connection state
   */
  public abstract boolean isConnected();

  /**
   * Called if an exception is thrown during invocation of the command line command
   * can be overridden for special behavior
   * @param mm MetaMethod to process
   * @param errorID Exception thrown
   * @see MetaMethod
   * @throws MetaProcessException Exception processing the entry
   */
  public void performErrorHandling(MetaMethod mm, String errorID) throws MetaProcessException
  {
  	MetaProcessException cimException = null;

    // This method always throws. For a supported method the key is "class.method.errorID", e.g.
    // class "vol", method "create" and errorID "5" give "vol.create.5".
    String methodName = mm.getName();
    String classname  = mm.getParent().getName();
		
    if(mm.isSupported() == true)
      cimException = new MetaProcessException(mm, classname+"."+methodName+"."+errorID, null);
    else
      cimException = new MetaProcessException("app.unsupported.failure",
                                              new Object[] {mm.getCLIName(), errorID},
                                              getProvider().getErrorProperties()
                                              );
    throw(cimException);
  }

  /**
   * Creates a query object
   * @param mm MetaMethod to process
   * @param values Values of the method parameters
   * @param names String[] of names associated (in order) for the method parameters
   * @return Query object
   * @see MetaMethod
   * @throws MetaProcessException Exception processing the entry
   */
  public abstract Object[] buildQueryObject(MetaMethod mm, Hashtable values, String[] names) throws MetaProcessException;

  /**
   * Provides for custom handling, i.e. all custom method calls are called here
   * @param mm MetaMethod to process
   * @throws MetaProcessException Exception processing the entry
   */
  public abstract void executeCustomHandler(MetaMethod mm) throws MetaProcessException;

  public void preEvaluateMethod(MetaMethod mm) throws MetaProcessException {}

  /** Provides for confirmation if the ui is interactive or not */
  public abstract boolean confirm(String message);

  /**
   * Called to execute changes
   * @param propList Change set
   * @param mc MetaClass to process
   * @param mm MetaMethod to process
   * @param methodName Method to invoke
   * @see MetaClass
   * @see MetaMethod
   * @throws MetaProcessException Exception processing the entry
   */
  public abstract void executeChangeCommand(Hashtable propList, //Change set
                                 		    MetaClass mc,       //meta class to process
                                 		    MetaMethod mm,      //meta method to process
                                 		    String methodName  //Method name
                                 		   ) throws MetaProcessException;
  /**
   * Called to execute an extrinsic method
   * @param mm MetaMethod to process
   * @param mc MetaClass to process
   * @see MetaClass
   * @see MetaMethod
   * @throws MetaProcessException Exception processing the entry
   */
  public abstract void executeExtrinsicCommand(MetaMethod mm,      //meta method to process
                                      MetaClass mc        //meta class to process
                                      ) throws MetaProcessException;

  /**
   * Called to display help
   * @param mm Method to process
   */
  public abstract void executeHelpCommand(MetaMethod mm) throws MetaProcessException;

  /**
   * Called to process a registered property callback
   * @param function The property callback
   * @param myObj The parameters to use in the call
   * @param strOp The operation identifier
   */
  public abstract Object executePropertyFunction(MetaFunction function, Object[] myObj, String strOp)
                    throws MetaProcessException;

  /**
   * Called to execute a query
   * @param myObj Query object
   * @param mc MetaClass to process
   * @return Query results
   * @see MetaClass
   * @throws MetaProcessException Exception processing the entry
   */
  public abstract Object[] executeQueryCommand(Object[] myObj, MetaClass mc) throws MetaProcessException;

  /**
   * Called to display output
   */
  public abstract void output();

   /**
   * Returns the MetaProvider used
   * @return MetaProvider
   */
  public MetaProvider getProvider(){return(m_provider);}

  /**
   * Returns the version loaded
   * @return Meta file version
   */
  public String getVersion(){return(m_version);}

	public void addMessage(String key, Object[] messageValues, int priority)
	{
		// setChanged() is required first; without it, Observable.notifyObservers() notifies no
		// one.
		setChanged();
		notifyObservers(new MetaMessage(key, messageValues, priority));
	}

  /**
   * Method that is called when a MetaProcessException is caught.  It
   * can be subclassed
   * @param mpe MetaProcessException to be formatted
   * @see MetaProcessException
   */
  public abstract void handleCommandException(MetaProcessException mpe);
  /**
   * Called for command feedback, for example when a command is actually
   * issued and completion time is expected
   * @param mpe holder for the feedback
   */
  public abstract void handleFeedback(MetaProcessException mpe);

  /**
   * Triggers a server connection for those systems requiring a connect
   */
  public abstract void triggerConnection() throws MetaProcessException;

  /**
   * Validates an instance
   * @param mm MetaMethod to process
   * @return Result code
   */
  public abstract int validateInstance(MetaMethod mm);
  
  /**
   * Validates an instance
   * @param mm MetaMethod to process
   * @param instance instance name to validate
   * @return Result code
   */
  public abstract int validateInstance(MetaMethod mm, String instance);
  
  /**
   * Sets the verbose listener and registers it as an observer
   * @param obs MetaMessageListener to use
   */
  public void setListener(MetaMessageListener obs)
  {
  	m_verboseListener = obs;
  	// Observable ignores a second add of the same listener. Setting a different listener replaces
  	// the field, but the earlier one stays registered as an observer.
  	addObserver(obs);
  }

  /**
   * Returns the active MetaMessageListener
   * @return The MetaMessageListener being used (can be null)
   */
  public MetaMessageListener getListener()
  {
  	return(m_verboseListener);
  }

   /**
    * Called to 'clean-up' after processing a method
    */
  public abstract void processCompleted();
  
  /**
   * Method used for any type of filtering that cannot be supported at an upper level (may)
   * return the original source of reference if not filtered
   * @param mm Method invoked
   * @param filterParameters Filter parameters and their values
   * @param instances Instances set to filter
   * @return MetaInstance[] array of the remaining elements
   */
  public MetaInstance[] filterByArguments(MetaMethod mm, Hashtable filterParameters, MetaInstance[] instances) throws MetaProcessException{
  	// Each filter narrows the previous result, so all filters must match. An empty filter table
  	// returns the input array itself.
  	Vector vCache = new Vector();
	  MetaInstance[] retSet = instances;
	  MetaElement meFilter = null;
	  //loop through the properties (parameters) and evaluate
	  for (Enumeration e = filterParameters.elements(); e.hasMoreElements();)
	  {
	    meFilter = (MetaElement)e.nextElement();
	    MetaProperty mpSetting = ((MetaClass)mm.getParent()).getPropertyByName(meFilter.getName());
	    // For value-array properties, the filter value is written into the class property and that
	    // property's value is compared instead. This changes the class property's stored value.
	    if((mpSetting != null) && (mpSetting.hasValueArray())) // manage string array
	    {
	      mpSetting.setValue(meFilter.getValue());
	      meFilter = mpSetting;
	    }
	
	    for (int x=0 ;x<retSet.length; x++)
	    {
	      MetaInstance curMI = retSet[x];
	      // Every instance must carry a property under the filter's name, and only an exact
	      // compareTo result of 0 keeps it.
	      MetaProperty mpTarg = (MetaProperty)curMI.getProperties().get(meFilter.getName());
	      if (mpTarg.getValue().compareTo(meFilter.getValue()) == 0)
	        vCache.add(retSet[x]);
	    }//for X
	    //setup for the next loop (if any)
	    retSet = (MetaInstance[])vCache.toArray(new MetaInstance[vCache.size()]);
	    // A fresh vector per pass keeps one filter's matches out of the next filter's result.
	    vCache = new Vector();
	  }
	
	  return(retSet);
  }

  public MetaInstance[] filterByNames(MetaMethod mm, String[] names, MetaInstance[] instances_IN)
  {
  	MetaInstance[] retSet = null;
  	MetaParameter mpNameless = mm.getNamelessParameter();
  	// Filtering happens only when the method has a nameless parameter and names is non-empty.
  	// Otherwise the input array is returned as is.
  	if ((mpNameless != null) && (names.length != 0))
  	{
  		// The table serves as a set, so duplicate names collapse. Instances keep their input
  		// order.
  		Hashtable hash = new Hashtable();
  		for (int i=0; i<names.length; i++)
  			hash.put(names[i], names[i]);
  		Vector vItems = new Vector();
  		for (int i=0; i<instances_IN.length; i++)
  		{
  			MetaInstance piCur = instances_IN[i];
  			// Each instance is matched on its value of the nameless parameter's property.
  			MetaProperty mpCheck = (MetaProperty)piCur.getProperties().get(mpNameless.getName());
  			if (null != hash.get(mpCheck.getValue()))
  			    vItems.add(piCur);
  		}
  		retSet = (MetaInstance[])vItems.toArray(new MetaInstance[vItems.size()]);
  	}
  	else
  		retSet = instances_IN;
  	
  	return(retSet);
  	}

    /**
     * Factories for the underlying subclassed elements (so they don't need to be exposed
     * to the factories directly)
     */
  public MetaMethod createMetaMethod(String name, MetaClass parent)
  {
    // Subclasses can override these to supply their own element types.
    return(new MetaMethod(name, parent));
  }
  public MetaClass createMetaClass(String name, MetaElement parent)
  {
    return(new MetaClass(name, parent));
  }
  
  protected void addErrorResources(ResourceBundle resBundle)
  {
    m_provider.addErrorResources(resBundle);
  }

  void initAppData(MetaInitData initData)
  {
  	// Replaces the "v0.01" default with the loaded file's version and date.
  	m_version = initData.getVersion();
  	m_date    = initData.getDate();
  }
}
