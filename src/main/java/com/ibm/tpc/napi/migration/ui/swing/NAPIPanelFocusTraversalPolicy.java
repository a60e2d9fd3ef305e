package com.ibm.tpc.napi.migration.ui.swing;

import java.awt.Component;
import java.awt.Container;
import java.awt.FocusTraversalPolicy;
import java.awt.event.ContainerEvent;
import java.awt.event.ContainerListener;
import java.util.LinkedList;

/**
 * FocusTraversalPolicy to provide sane Tab traversal among all components in 
 * the Migration Tool panel.
 */
public class NAPIPanelFocusTraversalPolicy 
extends FocusTraversalPolicy
implements ContainerListener 
{
    /**
     * The UI components.
     */
    private final LinkedList compList = new LinkedList();
    
    /**
     * Constructor.
     * 
     * @param container The parent UI container.
     */
    public NAPIPanelFocusTraversalPolicy(final Container container)
    {
        if (container == null)
        {
            throw new IllegalArgumentException("container is null.");
        }
        
        // Making the container a focus cycle root is what makes AWT consult this policy for Tab
        // traversal inside it. The container listener prunes removed children.
        container.setFocusCycleRoot(true);
        container.setFocusTraversalPolicy(this);
        container.addContainerListener(this);
    }

    /**
     * Adds components to the traversal order.
     * 
     * @param components The child components of container.
     */
    public synchronized void add(Component[] components)
    {
        if (components == null)
        {
            throw new IllegalArgumentException("components is null.");
        }
        
        // Components are appended in array order, which becomes the Tab order. Duplicates are not
        // filtered out.
        for (int i = 0; i < components.length; ++i)
        {
            compList.add(components[i]);
        }
    }
    
    /** (non-Javadoc)
     * @see java.awt.FocusTraversalPolicy#getComponentAfter(java.awt.Container, java.awt.Component)
     * @return  next component of aComponent or first component if aComponent 
     * is last. {@code null} if aComponent is not in the traversal path.
     */
    public synchronized Component getComponentAfter(
        final Container focusCycleRoot, 
        final Component aComponent)
    {
        // focusCycleRoot is ignored: every query uses the single list. Because indexOf finds only
        // the first occurrence, a duplicate entry's later position is never reached.
        final int index = compList.indexOf(aComponent);
        
        // if item does not exist, return null...
        if (index == -1)
        {
            return null;
        }

        // if item is last index, return first index...
        // otherwise return next index, skipping components that cannot take focus...
        for (int i = 1; i <= compList.size(); ++i)
        {
            // Wraps around so Tab from the last component returns to the first.
            final Component next = get((index + i) % compList.size());
            if (next.isVisible() && next.isEnabled() && next.isFocusable())
            {
                return next;
            }
        }
        return null;
    }

    /**
     * (non-Javadoc)
     * 
     * @see java.awt.FocusTraversalPolicy#getComponentBefore(java.awt.Container,
     * java.awt.Component)
     * @return Previous component of aComponent or last component if aComponent 
     * is first. {@code null} if aComponent is not in the traversal path.
     */
    public synchronized Component getComponentBefore(
        final Container focusCycleRoot, 
        final Component aComponent)
    {
        final int index = compList.indexOf(aComponent);
        
        // if item does not exist, return null...
        if (index == -1)
        {
            return null;
        }

        // if item is first index, return last index...
        // otherwise return previous index, skipping components that cannot take focus...
        for (int i = 1; i <= compList.size(); ++i)
        {
            final Component previous = get((index - i + compList.size()) % compList.size());
            if (previous.isVisible() && previous.isEnabled() && previous.isFocusable())
            {
                return previous;
            }
        }
        return null;
    }

    /**
     * (non-Javadoc)
     * 
     * @see java.awt.FocusTraversalPolicy#getDefaultComponent(java.awt.Container)
     * @return Defaults to first component, if any; otherwise {@code null}.
     */
    public synchronized Component getDefaultComponent(
        final Container focusCycleRoot)
    {
        final int size = compList.size();
        // An empty list yields null, leaving AWT with no default component.
        return (size > 0 ? get(0) : null);
    }

    /**
     * (non-Javadoc)
     * 
     * @see java.awt.FocusTraversalPolicy#getLastComponent(java.awt.Container)
     * @return Last component, if any; otherwise {@code null}.
     */
    public synchronized Component getLastComponent(
        final Container focusCycleRoot)
    {
        final int size = compList.size();
        return (size > 0 ? get(size - 1) : null);
    }

    /**
     * (non-Javadoc)
     * 
     * @see java.awt.FocusTraversalPolicy#getFirstComponent(java.awt.Container)
     * @return First component, if any; otherwise {@code null}.
     */
    public synchronized Component getFirstComponent(
        final Container focusCycleRoot)
    {
        return (compList.size() > 0 ? get(0) : null);
    }

    /** (non-Javadoc)
     * @see java.awt.event.ContainerListener#componentAdded(java.awt.event.ContainerEvent)
     */
    public void componentAdded(ContainerEvent e)
    {
        // intentionally blank
    }

    /** (non-Javadoc)
     * @see java.awt.event.ContainerListener#componentRemoved(java.awt.event.ContainerEvent)
     */
    public synchronized void componentRemoved(ContainerEvent e)
    {
        final Component c = e.getChild();
        int index = compList.indexOf(c);
        
        // Loops until indexOf returns -1 because add() may have inserted the same component more
        // than once.
        while (index != -1)
        {
            compList.remove(index);
            index = compList.indexOf(c);
        }
    }
    
    /**
     * @param index an index.
     * @return the component at specified index.
     */
    private Component get(final int index)
    {
        return (Component)compList.get(index);
    }
}
