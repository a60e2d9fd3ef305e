package com.ibm.as400.registry;

import java.util.EventObject;

/**
    The NodeChangeEvent class represents a change event for a node in the registry.
    @see NodeChangeListener
    @see NodeChangeAdapter
    @see RegistryNode#addNodeChangeListener
    @see RegistryNode#removeNodeChangeListener
**/
public class NodeChangeEvent extends EventObject 
{
    /**
        Constructor.
        @param source The RegistryNode firing the event.
        @param name THe name of the node that was changed.
        @see RegistryNode
    **/
    NodeChangeEvent(RegistryNode source, String name)
    {
      // EventObject keeps the firing node as the source and rejects a null source with
      // IllegalArgumentException.
      super(source);
      // Only the name of the changed node is kept, not the node itself; no check is made on it.
      m_name = name; 
    }


    /**
        Returns the name of the node that was changed.
        @return The name of the node.
    **/
    public String getNodeName()
    {
      return m_name;
    }


    private String m_name;



    private static String getCopyright()
    {
      return "(C)Copyright IBM Corp. 1999, 1999";
    }

}
