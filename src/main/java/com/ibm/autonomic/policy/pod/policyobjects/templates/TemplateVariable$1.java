/*
 * Loads classes by name and keeps one shared static Class slot.
 */
package com.ibm.autonomic.policy.pod.policyobjects.templates;

/**
* Holds the cached class object for TemplateVariable.
*/
class TemplateVariable$1 {
  static Class templateVariableClass;

  static Class classForName(String className) {
    try {
     return Class.forName(className);
    } catch (ClassNotFoundException e) {
     // Rethrows as an unchecked error that keeps the ClassNotFoundException as its cause.
     throw (NoClassDefFoundError) new NoClassDefFoundError().initCause(e);
    }
  }
}
