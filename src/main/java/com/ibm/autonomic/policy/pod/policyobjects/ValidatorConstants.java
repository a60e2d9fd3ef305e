package com.ibm.autonomic.policy.pod.policyobjects;

/**
 * Constants used to determine how the ValidationErrorHandler should interpret
 * error messages.
 */
public class ValidatorConstants {
  
  //Codesync marker
  static final String COPYRIGHT_NOTICE_ValidatorConstants = 
        "(C) Copyright IBM Corp. 2004, 2005";

  static final String CMVC_ID_ValidatorConstants = 
        "$Header: /cvsroot/pmac/pod/src/com/ibm/autonomic/policy/pod/policyobjects/ValidatorConstants.java,v 1.2 2005/05/13 18:47:16 devuser1 Exp $";

  static final String VERSION_ValidatorConstants = 
        "File version $Revision: 1.2 $, last changed $Date: 2005/05/13 18:47:16 $";

  // Class name for this class.
  final static String CLASSNAME = 
    ValidatorConstants.class.getName();

  /**
   * GetCurrentNodeProperty gets the node at which the parser is currently
   * working.
   */
  public static final String GetCurrentNodeProperty =
    "http://apache.org/xml/properties/dom/current-element-node";

  /**
   * The message pattern
   */
  public static final String msgPattern = "([\\w-]+)\\.([0-9a-z\\.]+):(.+)";

  /**
   * The TypePattern variable
   */
  public static final String typePattern = "(\\w+)-(\\w+)-(\\w+)";

  /**
   * The IDPattern variable
   */
  public static final String idPattern = "(\\w+)\\.(\\w+)\\.(\\w+)";

  /**
   * The RemainderPattern variable
   */
  public static final String remainderPattern = 
    "[\\d\\D&&[^']]*'(.*)'[\\d\\D&&[^']]*'(.*)'[\\d\\D]*";

  /**
   * Indicates that a ComplexTypeError has been received.
   */
  public static final int ComplexTypeError = 0;

  /**
   * Indicates that a TypeError error has been received.
   */
  public static final int TextTypeError = 1;

  /**
   * Errors regarding invalid content in complex types.
   */
  public static final String[] types = { "cvc-complex-type", "cvc-type" };

  /**
   * Specific errors regarding invalid content in complex types.
   */
  public static final String[][] ids = { 
    { "2.4.a" }, 
    { "3.1.3" } 
  };

  /**
   * Table to translate constant types into string codes.
   */
  public static final String[][]  numericTranslations  = {
    {  "IntConstant",    "integer"  },
    {  "ShortConstant",  "short"    },
    {  "LongConstant",   "long"     },
    {  "FloatConstant",  "float"    },
    {  "DoubleConstant", "double"   },
  };
  
  /** 
   * Template for text validation errors for types stating that the text does 
   * not match the required type.  {0} is the text found, {1} is the text of 
   * the expected type, and {2} is the element at which the error occurred.
   */
  public static final String badTypeMessage = "During {2} validation, " + 
  	"the value ''{0}'' was encountered, which is not of the " +
  	"required type ''{1}''";

  /** 
   * Template for validation errors stating that no value was entered.
   * {2} is the element at which the error occurred.
   */
  public static final String missingValue = "During {2} validation, " + 
  	"the user failed to enter a value at ''this location''";

  /** 
   * Template for validation errors stating that no comparison operator was
   * specified.  {2} is the element at which the error occurred.
   */
  public static final String missingComparison = "During {2} validation, " + 
  	"the user failed to specify a comparison operator at ''this location''";

  /** 
   * Template for unexpected parser messages.  {1} is the text of the parser
   * message, and {2} is the element at which the error occurred.
   */
  public static final String unrecognizedParserMessage = "During {2} " +  
  	"validation, an unexpected parser message was received.  The text " + 
  	"of the message is ''{1}''";

  /**
   * Class method to find the index of a type identifier from the constants
   * above.
   * 
   * @param type -
   *          the code to be matched
   */
  public static int getTypeIndex(String type) {
    // Returns -1 when nothing matches. The index lines up with ComplexTypeError (0) and
    // TextTypeError (1), so the order of types must match those constants. For example, "cvc-type"
    // gives 1. type must not be null.
    int rc = -1;

    // Run through the type array
    for (int i = 0; i < types.length; i++) {
      // If it matched the input
      if (type.equals(types[i])) {
        // Entries are unique, so the first match is the only one.
        rc = i;
        break;
      }
    }

    return rc;
  }

  /**
   * Class method to find the index of an ID from within identifier for a
   * specific type in the constants above.
   * 
   * @param id -
   *          the code for the identifier
   * @param typeIndex -
   *          the type index in which to search
   */
  public static int getIdIndex(String id, int typeIndex) {
    // ids rows run parallel to types: row 0 belongs to "cvc-complex-type" and row 1 to "cvc-type".
    // The range check lets a -1 from getTypeIndex pass straight through as -1. For example,
    // ("3.1.3", 1) gives 0 and ("3.1.3", 0) gives -1.
    int rc = -1;

    // Try within the indexed array
    if (typeIndex >= 0 && typeIndex < ids.length)
      for (int i = 0; i < ids[typeIndex].length; i++) { // check the values
        // If it matched the input
        if (id.equals(ids[typeIndex][i])) {
          // Set the return code and stop
          rc = i;
          break;
        }
      }

    // -1 means the ID is unknown for that type, or the type index was out of range.
    return rc;
  }
}
