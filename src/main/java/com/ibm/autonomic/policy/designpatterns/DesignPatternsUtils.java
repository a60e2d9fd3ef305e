package com.ibm.autonomic.policy.designpatterns;

import com.ibm.autonomic.policy.common.logging.IPolicyLogger;
import com.ibm.autonomic.policy.common.logging.Severity;
import com.ibm.autonomic.policy.common.logging.Situation;
import com.ibm.autonomic.policy.designpatterns.auditor.AuditorException;

import java.io.BufferedReader;
import java.io.FileReader;
import java.lang.reflect.Constructor;
import java.util.Map;

public class DesignPatternsUtils {
	

	/**
	 * Assigned when the class loads, so the logger factory runs at that point.
	 */
	protected static IPolicyLogger logger = DesignPatternsLogger.getLogger();
	
 /**
   * This method is used to read the contents of a file.
   * This returns the file contents as a String. Otherwise, throws an AuditorException
   * with appropriate error message.
   * @param   fileName   name of the file whose contents is to be read
   * @return  contents of the path passed
   * @throws  AuditorException  if error occurs while reading
   */
  public static String getFileContentAsString(String fileName) throws AuditorException {

  	
    String methodName = "getFileContentAsString";
    String fileContentsAsString = null;
    
    try {

      BufferedReader input = new BufferedReader(new FileReader(fileName));
      StringBuffer contents = new StringBuffer();

      String line = null; //not declared within while loop

      while ((line = input.readLine()) != null) {

        // readLine drops line terminators. Each line is re-ended with the platform separator, so
        // non-empty output always ends with one; an empty file gives "".
        contents.append(line).append(System.getProperty("line.separator"));
      } // while

      fileContentsAsString = contents.toString();

      if (input != null) {

           //flush and close both "input" and its underlying FileReader
           input.close();
      } // if


    } catch (Exception ex) {
      // Any failure, a missing file included, is logged with its trace and rethrown.
      Object[] messageArgs = {fileName};
     
      java.lang.Class thisclass = DesignPatternsUtils.class;
      logger.error(thisclass, "getFileContentAsString", "ERROR_READING_FILE", Situation.REPORT, messageArgs , ex);
      logger.trace(Severity.TRACE_LEVEL1, thisclass, "getFileContentAsString",
                   "An exception occurred while trying to read contents of the file: " + fileName);

              
      // Code -33 with the file name as the only message argument.
      throw new AuditorException(-33, "ERROR_READING_FILE", messageArgs , ex);                 

    } //catch

    // Reached only on success, so the result is never null.
    return fileContentsAsString;


  } // end method
	
	
   /**
   * This method is used to create an instance of the given class.
   * @param classname classname of the object which needs to be created
   * @param parameters map passed to the class's Map constructor
   * @returns object of given classname
   * @throws AuditorException with message FAILED_TO_LOAD_CLASS if the
   * class cannot be loaded or instantiated.
 */
   public static Object createInstance(String classname, Map parameters) throws AuditorException {
   	
   	//boolean indicating whether or not load the file failed, that is, we failed to instantiate
   	// the required class
   	boolean weFailed = false;
   	
   	// Log records from this method are labelled loadClass, not createInstance.
   	String methodName = "loadClass";
	java.lang.Class thisclass = DesignPatternsUtils.class;		
   	
	java.lang.Class descriptor = null;
      try {
      	
       // instantiate descriptor object for the given classname
		descriptor = java.lang.Class.forName(classname);
		
	    // Needs a public constructor taking exactly one Map; other constructors, including a
	    // no-arg one, are never used.
	    Constructor cnst = descriptor.getConstructor(new java.lang.Class[]{Map.class});
	    // parameters is passed unchanged, null included. An exception thrown by the constructor
	    // arrives wrapped in InvocationTargetException and takes the same failure path.
	    return cnst.newInstance(new Object[]{parameters});
	    
      } catch(Exception elc){
  
      	Object[] messageArgs = new Object[]{classname};	
      	logger.error(thisclass, methodName, "FAILED_TO_LOAD_CLASS", Situation.REPORT, messageArgs, elc);
      	logger.trace(Severity.TRACE_LEVEL1, thisclass, methodName,
                   "The Auditor received an exception while loading the class." +  classname);
              

		// Every failure, from lookup to construction, becomes code -13 with the class name as the
		// argument.
		throw new AuditorException(-13,
                                          "FAILED_TO_LOAD_CLASS",
                                          messageArgs,
                                          elc);                  
      	
      }

   }
	

}
