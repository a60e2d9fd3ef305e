/*
 * Loads a class by name and turns a missing class into an unchecked NoClassDefFoundError, so
 * callers need no checked-exception handling.
 */
package com.ibm.autonomic.policy.pod.policyobjects.templates;

class IRestrictions$1
{
    static Class restrictionsClass;
    
    static Class classForName(String className)
    {
        try
        {
            return Class.forName(className);
        }
        catch(ClassNotFoundException e)
        {
        // Setting the ClassNotFoundException as the cause keeps the failed class name and original
        // stack trace.
        throw (NoClassDefFoundError) new NoClassDefFoundError().initCause(e);
        }
    }
}
