package com.ibm.as400.registry;

/**
    Exception for generic errors in the Registry Object Model.
    @see RegistryNode
**/
public class RegistryException extends Exception
{
    RegistryException(String message)
    {
      super(message);
    }


    RegistryException(Exception e)
    {
      // The message is copied from the wrapped exception, and the cause is kept for getException;
      // a null argument throws NullPointerException.
      super(e.getMessage());
      m_lowLevelException = e;
    }


    /**
        Returns the original exception that caused this exception to be thrown.
        @return The original exception that caused this exception.
    **/
    public Exception getException()
    {
      // Without a wrapped cause the exception returns itself, so this never returns null.
      return (m_lowLevelException != null) ? m_lowLevelException : this;
    }


    /**
        Returns a string representation of the exception.
        @return The string representation of the exception.
    **/
    public String toString()
    {
      // Uses the default form when the cause is this class; otherwise it nests the cause, e.g.
      // "com.ibm.as400.registry.RegistryException[java.io.IOException: msg]".
      if (getException().getClass().equals(this.getClass()) == true)
        return super.toString();

      return getClass().getName()+"["+getException()+"]";
    }



    private Exception m_lowLevelException;



    private static String getCopyright()
    {
      return "(C)Copyright IBM Corp. 1999, 1999";
    }

}
