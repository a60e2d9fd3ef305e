package com.ibm.autonomic.policy.am;

import java.io.Serializable;

/**
 * Interface which can be used to get any number of threads from the Threading service,
 * and to have a callback invoked after a set period of time.
 */
public interface Threading {

  /**
   * Fields declared in an interface are implicitly public, static and final, so these three
   * strings are constants inherited by every implementing class.
   */
  static final String COPYRIGHT_NOTICE_Threading = "(C) Copyright Example Corp. 2004, 2005";
  static final String CMVC_ID_Threading          = "$Header: /cvsroot/pmac/aml-jar/src/com/ibm/autonomic/policy/am/Threading.java,v 1.2 2005/05/13 18:07:05 asmith Exp $";
  static final String VERSION_Threading          = "File version $" + "Revision: 1.2 $, last changed $Date: 2005/05/13 18:07:05 $";

  /**
   * Initializes the threading service with the given callback
   */
  public void init(ThreadingCallsBack callBack);


  /**
   * Pass in the number of ms between your callback being called
   */
  public void tapMeAt(long period);

  /**
   * give me some threads, the callBack is what request will be given to and the
   * requested number of workers is given by the last parameter.  It is up to you
   * to ensure that the Serialized request will do the job required.
   */
  public void giveMeThreads(ThreadingCallsBack callBack, Serializable obj, int workerRequestCount);
  /**
   * Will ask the thread doing work for you to go away
   */
  public void askToStop();

}
