package com.ibm.as400.registry;

/**
    Exception when trying to access a node that does not exist in the registry.
    @see NodeChangeListener
    @see NodeChangeAdapter
    @see RegistryNode#addNodeChangeListener
    @see RegistryNode#removeNodeChangeListener
**/
public class NodeNotFoundException extends Exception
{
    /**
     * Package-private constructors, so only registry classes create this exception and callers can
     * only catch it.
     */
    NodeNotFoundException()
    {
      super();
    }


    NodeNotFoundException(String msg)
    {
      super(msg);
    }



    private static String getCopyright()
    {
      return "(C)Copyright IBM Corp. 1999, 1999";
    }

}
