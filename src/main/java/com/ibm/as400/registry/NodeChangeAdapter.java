package com.ibm.as400.registry;

/**
    The NodeChangeAdapter class implements the NodeChangeListener and can be used to create 
    NodeChangeListener instances.
    @see NodeChangeEvent
    @see NodeChangeListener
**/
public class NodeChangeAdapter implements NodeChangeListener
{
    /**
        Called when a node is added to a parent node.  
        @param event The node change event.
        @see NodeChangeEvent
    **/
    public void childAdded(NodeChangeEvent event)
    {
      // Left empty so a subclass overrides only the callbacks it needs; without an override,
      // additions are ignored.
      ;
    }


    /**
        Called when a node is removed from a parent node.  
        @param event The node change event.
        @see NodeChangeEvent
    **/
    public void childRemoved(NodeChangeEvent event)
    {
      // Also empty, so removals are ignored unless overridden.
      ;
    }



    private static String getCopyright()
    {
      return "(C)Copyright IBM Corp. 1999, 1999";
    }

}
