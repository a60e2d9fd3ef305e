package com.ibm.as400.registry;

import java.util.EventListener;

/**
    The NodeChangeListener interface is notified when a child node is added to or removed from a node.
    @see NodeChangeEvent
    @see NodeChangeAdapter
**/
public interface NodeChangeListener extends EventListener
{
    /**
        Called when a node is added to a parent node.
        @param event The node change event.
    **/
    public void childAdded(NodeChangeEvent event);

    /**
        Called when a node is removed from a parent node.
        @param event The node change event.
    **/
    public void childRemoved(NodeChangeEvent event);
}
