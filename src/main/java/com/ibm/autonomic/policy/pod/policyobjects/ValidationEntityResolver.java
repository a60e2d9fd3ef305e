package com.ibm.autonomic.policy.pod.policyobjects;

import com.ibm.autonomic.policy.common.logging.IPolicyLogger;
import com.ibm.autonomic.policy.common.logging.Situation;
import com.ibm.autonomic.policy.pod.common.PODLogger;

import java.util.ArrayList;
import java.util.HashMap;

import org.xml.sax.EntityResolver;
import org.xml.sax.InputSource;
import org.xml.sax.SAXException;

/**
 * Used to allow the validating parser to resolve local versions of the policy
 * schema and policy extension grammar.
 */
public class ValidationEntityResolver implements EntityResolver {
  
  //Codesync marker
  static final String COPYRIGHT_NOTICE_ValidationEntityResolver = 
        "(C) Copyright IBM Corp. 2004, 2005";

  static final String CMVC_ID_ValidationEntityResolver = 
        "$Header: /cvsroot/pmac/pod/src/com/ibm/autonomic/policy/pod/policyobjects/ValidationEntityResolver.java,v 1.3 2005/06/30 08:34:55 devuser2 Exp $";

  static final String VERSION_ValidationEntityResolver = 
        "File version $Revision: 1.3 $, last changed $Date: 2005/06/30 08:34:55 $";

  /**
   * Constant representing the logger for the component
   */
  private static final IPolicyLogger logger = PODLogger
      .getLogger();

  /**
   * Constant representing the class name
   */
  private static final String className = 
    "com.ibm.autonomic.policy.common.policydocument.ValidationEntityResolver";

  /**
   * Maps grammar namespaces to the InputSourceGenerators that supply them.
   */
  private HashMap resolverTable;

  /**
   * Constructor initializes the resolver table with the given
   * InputSourceGenerators, keyed by their namespaces.
   * 
   * @param policyGrammarInputSources
   *          ArrayList of InputSourceGenerators
   */
  public ValidationEntityResolver(ArrayList policyGrammarInputSources) throws PolicyException {
    final String methodName = "ValidationEntityResolver";

    logger.entry(className, methodName);

    resolverTable = new HashMap();

    if (policyGrammarInputSources == null) {
      logger.error(this, methodName, 
          "POLICY_DOC_METHOD_CALLED_WITH_NULL_ARGUMENT", Situation.CREATE);
      throw new PolicyException ("POLICY_DOC_METHOD_CALLED_WITH_NULL_ARGUMENT");
    }

    // Any failure while filling the table, including a list element that is not an
    // InputSourceGenerator, is rethrown as a PolicyException that carries only the message.
    try {
      for (int i = 0; i < policyGrammarInputSources.size(); i++) {

        InputSourceGenerator grammarInputSource = (InputSourceGenerator) policyGrammarInputSources
            .get(i);

        // Entries are keyed by namespace. A later generator with the same namespace replaces an
        // earlier one.
        resolverTable.put(grammarInputSource.getNamespace(),
            grammarInputSource);
      }
    } catch (Exception e) {
      logger.error(this, methodName, 
          "POLICY_DOCUMENT_COULD_NOT_READ_INPUTSOURCE", 
          Situation.CREATE, new Object[]{e.getMessage()});
      throw new PolicyException ("POLICY_DOCUMENT_COULD_NOT_READ_INPUTSOURCE", new Object[]{e.getMessage()});
    }

    logger.exit(className, methodName);
  }

  /**
   * Constructor initializes the resolver table with a generator for the
   * given policy schema, keyed by its namespace.
   * 
   * @param policySchemaInputSource
   *          The input source for the Policy XSD.
   */
  public ValidationEntityResolver(InputSource policySchemaInputSource) throws PolicyException {

    final String methodName = "ValidationEntityResolver";

    logger.entry(className, methodName);

    resolverTable = new HashMap();

    if (policySchemaInputSource == null) {
      logger.error(this, methodName, 
          "POLICY_DOC_METHOD_CALLED_WITH_NULL_ARGUMENT", Situation.CREATE);
      throw new PolicyException ("POLICY_DOC_METHOD_CALLED_WITH_NULL_ARGUMENT");
    }

    try {

      // The generator reads its namespace from this input source. A failure is rethrown with the
      // original exception as its cause.
      InputSourceGenerator inputSourceGenerator = new InputSourceGenerator(
          policySchemaInputSource);

      resolverTable.put(inputSourceGenerator.getNamespace(),
          inputSourceGenerator);     
    } catch (Exception e) {
      logger.error(this, methodName, 
          "POLICY_DOCUMENT_COULD_NOT_READ_INPUTSOURCE", 
          Situation.CREATE, new Object[]{e.getMessage()});
      throw new PolicyException ("POLICY_DOCUMENT_COULD_NOT_READ_INPUTSOURCE", e);
    }

    logger.exit(className, methodName);
  }

  /*
   * (non-Javadoc)
   * 
   * @see org.xml.sax.EntityResolver#resolveEntity(java.lang.String,
   *      java.lang.String)
   */
  public InputSource resolveEntity(String publicID, String systemID)
      throws SAXException {

    final String methodName = "resolveEntity(String publicID, String systemID)";

    logger.entry(className, methodName);

    // The lookup uses the system ID as the key, so it must equal the namespace the generator
    // reported. The public ID is ignored.
    InputSourceGenerator generator = 
      (InputSourceGenerator) resolverTable.get(systemID);
    
    // Returning null tells the SAX parser to fall back to its own resolution of the entity.
    if (generator == null) {
      return null;
    }

    logger.exit(className, methodName);

    return (generator.generateInputSource());
  }

  /**
   * Gets the resolverTable.
   * 
   * @return the resolverTable.
   */
  public HashMap getResolverTable() {
    return resolverTable;
  }

  /**
   * Sets the resolverTable.
   * 
   * @param aresolverTable
   *          The resolverTable to set.
   */
  public void setResolverTable(HashMap aresolverTable) {
    // The table is replaced outright, and resolveEntity calls get on it, so it must not be null.
    this.resolverTable = aresolverTable;
  }
}
