package com.ibm.autonomic.policy.pod.policyobjects.templates;

import com.ibm.autonomic.policy.common.logging.IPolicyLogger;
import com.ibm.autonomic.policy.pod.common.PODLogger;
import com.ibm.autonomic.policy.pod.policyobjects.templates.exceptions.TemplateException;

import java.util.Enumeration;
import java.util.Iterator;
import java.util.NoSuchElementException;
import java.util.Properties;
import java.util.Stack;

/**
 * This class implements an iterator to process through Guides using
 * the Iterator pattern.
 */
public class GuideIterator
implements Iterator
{
  static final String
    COPYRIGHT_NOTICE_GuideIterator = "(C) Copyright Example Ltd. 2004, 2005",    
    CMVC_ID_GuideIterator   =   "$Header: /cvsroot/pmac/pod/src/com/ibm/autonomic/policy/pod/policyobjects/templates/GuideIterator.java,v 1.2 2005/05/13 18:47:13 devuser Exp $" ,
    VERSION_GuideIterator   =   "File version $Revision: 1.2 $, last changed $Date: 2005/05/13 18:47:13 $" ;                 
  static final String _className = GuideIterator.class.getName();
  private IPolicyLogger logger;
  /**
   * Authoring tool to which this iterator belongs
   */
  private ACTemplate authoringTool;
  /**
   * Store properties here
   */
  private Properties properties;
  /**
   * Data model instance   
   */
  private DataModel dataModel;
  /**
   * ModeSets object for the authoring tool
   */
  private ModeSets sets;

  /**
   * Stack to store the current location in the guide list
   */
  private Stack stack;

  /**
   * GuideSet currently being processed
   */
  private GuideSet currentGuideSet;
  
  /**
   * Current ModeSet from which GuideSets are currently iterating.
   */
  private ModeSet currentModeSet;
  
  /**
   * True if the iterator is exhausted.
   */
  private boolean exhausted;
  
  /**
   * Current enumeration from which guide sets will be retrieved.
   */
  private Enumeration currentEnumeration;

  /**
   * NoSuchElementException singleton.
   */
  private NoSuchElementException noSuchElementException;
  
  /**
   * Optional data object for user content.
   */
  private Object userData;
  
  /**
   * GuideIterator constructor.
   * 
   * @param authoringTool to which this iterator belongs.
   * @param properties    from the authoring tool
   * @param dataModel     data model instance      
   * @param setName       of the ModeSet to be processed during iteration
   * @param userData      optional user data object.
   */
  public GuideIterator(ACTemplate authoringTool,
                       Properties properties,
                       DataModel  dataModel,
                       String     setName,
                       Object     userData)
  {
    // The private constructor must run first, because it fills sets from the data model before the
    // mode is looked up.
    this(authoringTool, properties, dataModel, userData);
    this.logger = PODLogger.getLogger();
    
    // Find ModeSet for specified name and get/store its enumeration.
    this.currentModeSet = this.sets.getMode(setName);
    // The mode found must not be null, since its guides are read straight away.
    this.currentEnumeration = this.currentModeSet.getGuides();
    this.noSuchElementException = new NoSuchElementException();
  }
  
  /**
   * GuideIterator constructor.
   *
   * @param authoringTool to which this iterator belongs.
   * @param properties    from the authoring tool
   * @param dataModel     data model instance      
   * @param modeSet       of the ModeSet to be processed during iteration
   * @param userData      optional user data object.
   */
  public GuideIterator(ACTemplate authoringTool,
                       Properties properties,
                       DataModel  dataModel,
                       ModeSet    modeSet,
                       Object     userData)
  {
    this(authoringTool, properties, dataModel, userData);
    
    this.logger = PODLogger.getLogger();
    this.currentModeSet = modeSet;
    this.currentEnumeration = this.currentModeSet.getGuides();
    this.noSuchElementException = new NoSuchElementException();
  }
  
  /**
   * GuideIterator constructor.
   *
   * @param authoringTool to which this iterator belongs.
   * @param properties    from the authoring tool
   * @param dataModel     data model instance      
   * @param userData      optional user data object.
   */
  private GuideIterator(ACTemplate authoringTool,
                        Properties properties,
                        DataModel  dataModel,
                        Object     userData)
  {
    this.authoringTool = authoringTool;
    this.logger        = PODLogger.getLogger();
    this.properties    = properties;   
    this.dataModel     = dataModel;     
    this.userData      = userData;
    this.noSuchElementException = new NoSuchElementException();
    
    // Create the stack used to save context and get the modes
    // from the data model.
    this.stack = new Stack();
    // dataModel must not be null.
    this.sets  = dataModel.getGuides();
  }
  
  /**
   * Push an element onto the stack.
   * 
   * @param newModeSetName is the name of the ModeSet to be iterated over.
   */
  void push(String newModeSetName)
  {
    // Create a new Stack element and save the current Enumeration 
    // and current GuideSet on the stack.
    StackElement stackElement = new StackElement(this.currentEnumeration,
                                                 this.currentGuideSet);
    // The saved enumeration and guide set let getGuideFromStack resume the parent mode at the set
    // it was on.
    this.stack.push(stackElement);
    
    // Get the new Enumeration.
    this.currentEnumeration = this.dataModel.getGuides(newModeSetName);
    // With no current guide set, hasNext and next treat the branch as a fresh start and take its
    // first GuideSet.
    this.currentGuideSet = null;
  }

  /**
   * Return true if this Iterator has one or more elements remaining
   * to be processed.
   * 
   * @return true if this Iterator has one or more elements remaining.
   */
  public boolean hasNext()
  {
    final String _methodName = "hasNext()";
    logger.entry(_className, _methodName, new Object[]{});
    boolean rc = false;

    // If no GuideSet is currently active, it must be the first time
    // through and therefore, if the Enumeration has elements
    // then return true.
    if (this.currentGuideSet == null && this.currentEnumeration.hasMoreElements())
    {
      // There are more elements in the current enumeration.
      rc = true;
    }
    else
    {
      // Check for guides from the previous iteration that are marked
      // to be reused on the next iteration. With no current GuideSet
      // (an empty branch was pushed), only the stack is checked.
      Guide guide = (this.currentGuideSet == null) ? null : currentGuideSet.getCurrentGuide();
      // After next() has returned a guide, getGuideFromEnumeration guarantees the set has a
      // current guide.
      if (guide != null && guide.retain())
      {
        // The current GuideSet is marked for reuse, we can return
        // true.
        rc = true;
      }
      else
      {
        // Check for more elements in the current enumeration.
        if (this.currentEnumeration.hasMoreElements() == false)
        {
          // No more elements in the current enumeration.
          // Check for more elements in the stack.
          Enumeration elements = this.stack.elements();

          // The stack is only read here, never popped. Stack.elements() runs from the oldest saved
          // level to the newest. Every saved guide set must be non-null, which holds only if push
          // follows at least one next().
          while(true)
          {
            if(!elements.hasMoreElements())
              break;
            else
            {
              // Retrieve the stack element and its saved
              // enumeration and guide set.
              StackElement stackElement = (StackElement)elements.nextElement();
              Enumeration  enumeration  = stackElement.getCurrentEnumeration();
              GuideSet     guideSet     = stackElement.getCurrentGuideSet();

              // Get the current guide for this stack element and
              // check to see if it is marked for retention.  If it
              // is then we can return true.
              guide = guideSet.getCurrentGuide();
              // A saved level counts as pending if its guide is retained or its enumeration still
              // has sets. Both cases match what getGuideFromStack will find when it unwinds.
              if (guide.retain())
              {
                rc = true;
                break; // while 
              }
              else if (enumeration.hasMoreElements())
              {
                rc = true;
                break; // while 
              }
            }
          }
        }
        else
        {
          // There are more elements in the current enumeration.
          rc = true;
        }
      }
    }

    logger.exit(_className, _methodName);
    return rc;
  }

  /**
   * Return the next element in the iteration.
   * 
   * @return the next element in the iteration.
   */
  public Object next() throws NoSuchElementException
  {
    final String _methodName = "next()";
    logger.entry(_className, _methodName, new Object[]{});
    Guide rc = null;

    if (this.exhausted)
      throw this.noSuchElementException;

    try
    {
      // If there is no current GuideSet then we know that we 
      // are at the beginning of the
      // iteration and we need to start with the current enumeration.
      if (currentGuideSet == null)
      {
        rc = getGuideFromEnumeration();
      }
      else
      {
        rc = currentGuideSet.getCurrentGuide();

        // A retained guide is returned again without advancing. Unless an event of type 3 clears
        // its flag, every call returns the same guide.
        if (rc.retain() == false)
        {
          rc = getGuideFromEnumeration();
        }
      }
    }
    catch(TemplateException tex)
    {
      // Iterator.next cannot declare checked exceptions, so template and guide set failures leave
      // as RuntimeException with the cause kept.
      throw new RuntimeException(tex);      
    }
    catch(GuideSetException gex)
    {
      throw new RuntimeException(gex);      
    }
    
    logger.exit(_className, _methodName);
    return rc;
  }

  /**
   * Get a Guide from the current Enumeration.
   * 
   * @return the next Guide in the current Enumeration.
   */
  private Guide getGuideFromEnumeration() 
  throws 
    TemplateException,
    GuideSetException
  {
    Guide rc = null;

    if (this.currentEnumeration.hasMoreElements())
    {
      this.currentGuideSet = 
        (GuideSet)this.currentEnumeration.nextElement();

      // Ask for the most recent and iff it's null, create a new instance
      // through the guide set.
      rc = this.currentGuideSet.getCurrentGuide();
      // A set that was reached before keeps its guide, so that guide is reused. A new guide is
      // made only the first time the set is reached.
      if (rc == null)
      {
        rc = this.currentGuideSet.createInstance(
             this.authoringTool, this.userData);
      }
    }
    else
    {
      // When the current mode is used up, control returns to the level that pushed it. This call
      // and getGuideFromStack recurse into each other until a guide is found or the stack is
      // empty.
      rc = getGuideFromStack();
    }
    
    return rc;
  }

  /**
   * Get a Guide from the stack.
   * 
   * @return the next Guide in the stack.
   */
  private Guide getGuideFromStack() 
  throws 
    GuideSetException
  {
    Guide rc = null;

    // The same exception instance is thrown every time, so its stack trace shows where it was
    // created, not where it was thrown.
    if (this.stack.isEmpty())
      throw this.noSuchElementException;
    else
    {
      // Restores the parent mode's position. A retained parent guide, such as one from event type
      // 1, is returned again. Otherwise iteration continues with the parent's next set.
      StackElement element      = (StackElement)this.stack.pop();
      this.currentEnumeration   = element.getCurrentEnumeration();
      this.currentGuideSet      = element.getCurrentGuideSet();
      rc = this.currentGuideSet.getCurrentGuide();

      if (rc.retain() == false)
      {
        try
        {
          rc = getGuideFromEnumeration();
        }
        catch(TemplateException tex)
        {
          throw new RuntimeException(tex);
        }
        
      }
    }
    
    return rc;
  }
  
  /**
   * Method not supported.
   */
  public void remove()
  {
    final String _methodName = "remove()";
    logger.entry(_className, _methodName, new Object[]{});
    // Always throws, so logger.exit is never logged for this method.
    throw new UnsupportedOperationException();

  }
  
  /**
   * Process an iteration event. This may require processing of the
   * stack if the event causes push of mode.
   * 
   * @param ex containing the iteration event information.
   */
  public void processIterationException(IterationException ex)
  {
    final String _methodName = "processIterationException(IterationException)";
    logger.entry(_className, _methodName, new Object[]{ex});
    int    type       = ex.getType();
    Guide  guide      = ex.getGuide();
    String branchName = ex.getBranchName();

    // Type 1 keeps the guide and enters the branch, so after the branch the same guide comes back.
    // Type 2 enters the branch and then resumes after the guide. Type 3 releases a retained guide
    // so the next call moves on. Any other type is ignored. Types 1 and 3 need a non-null guide.
    if (type == 1)
    {
      guide.setRetain(true);
      push(branchName);
    }
    else if (type == 2)
    {
      push(branchName);
    }
    else if (type == 3)
    {
      guide.setRetain(false);
    }

    logger.exit(_className, _methodName);
  }

  /**
   * StackElement class used by the iterator to store mode information
   * when it switches modes.
   */
  private class StackElement
  {
    /**
     * Saved enumeration
     */
    private Enumeration currentEnumeration;
    /**
     * Current GuideSet
     */
    private GuideSet currentGuideSet;
    
    /**
     * StackElement constructor.
     */
    public StackElement(Enumeration currentEnumeration, GuideSet currentGuideSet)
    {
      // Holds the two values saved by push. Neither is changed afterwards.
      this.currentEnumeration = currentEnumeration;
      this.currentGuideSet    = currentGuideSet;
    }
    
    /**
     * Obtain the current Enumeration
     * 
     * @return the current enumeration.
     */
    public Enumeration getCurrentEnumeration()
    {
      String _methodName = "getCurrentEnumeration()" ;
      logger.entry(_className, _methodName, new Object[] {}) ;
      logger.exit(_className, _methodName) ;
      return currentEnumeration;
    }
    
    /**
     * Obtain the current guide set.
     * 
     * @return the current guide set.
     */
    public GuideSet getCurrentGuideSet()
    {
      String _methodName = "getCurrentGuideSet()" ;
      logger.entry(_className, _methodName, new Object[] {}) ;
      logger.exit(_className, _methodName) ;
      return currentGuideSet;
    }       
  }
}
