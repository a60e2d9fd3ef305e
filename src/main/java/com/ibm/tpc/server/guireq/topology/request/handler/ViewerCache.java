package com.ibm.tpc.server.guireq.topology.request.handler;

import com.ibm.tpc.gui.topo.model.GraphModel;

import java.util.Iterator;
import java.util.Vector;

/**
 * Cache of graph models for open and closed viewer tabs.
 */
public class ViewerCache
{

	/** it contains GraphHolder */
	public static Vector cache = new Vector();

	/**
	 * Return graph model from the cache. Return null if model is not save in the cache.
	 * @param focusId
	 * @param onlyClosed 
	 * @return GraphModel or null
	 */
	public synchronized static GraphModel getFromCache(GraphModel.ID focusId, boolean onlyClosed)
	{
		// A probe holder is enough, since matching uses focusId only.
		GraphHolder holder = new GraphHolder(focusId);

		for (int i = 0, len = cache.size(); i < len; i++)
		{
			if (cache.elementAt(i).equals(holder))
			{
				// A hit moves to the front, even when onlyClosed then returns null, so the front
				// holds the most recently used entries.
				GraphHolder graphModelHolder = (GraphHolder) cache.remove(i);
				cache.insertElementAt(graphModelHolder, 0);
				if(onlyClosed)
				{
					if(graphModelHolder.isClosed()) return graphModelHolder.getModel();
					// The model is cached but its tab is still open.
					return null;
				}
				return graphModelHolder.getModel();
			}
		}

		return null;
	}

	/** Return all elements from the cache */
	public static Vector getAllElementsFromCache()
	{
		// Returns the live shared Vector, not a copy; changes made through it change the cache.
		return cache;
	}

	/**
	 * Update cache with new model they can be added or remover from the cache.
	 */
	public synchronized static void updateCache(int status, GraphModel.ID focusId, GraphModel graphModel)
	{
		// graphModel may be null when removing, since matching ignores the model.
		GraphHolder holder = new GraphHolder(focusId, graphModel);

		// any status other than 0 removes the model from the cache
		if(0 != status)
		{
			cache.remove(holder);
			return;
		}
		if (graphModel == null) return; // nothing to do
		int i = cache.indexOf(holder);
		if (i > -1)
		{
			((GraphHolder) cache.elementAt(i)).open();//Mark as opened.
		}
		else
		{
			// New models go to the front, alongside recently used entries.
			cache.add(0, holder);// add in the begin of the cache
		}
	}

	/**
	 * Mark in the cache close holder..
	 */
	public synchronized static void markAsClosed(GraphModel.ID focusId)
	{
		GraphHolder holder = new GraphHolder(focusId);
		int i = cache.indexOf(holder);
		if (i > -1)
		{
			((GraphHolder) cache.elementAt(i)).close();//close.
		}

	}

	/**
	 * Remove all holders marked as closed from the cache.
	 */
	public synchronized static void removeClosedTabs()
	{
		int len = cache.size();
		GraphHolder graphModelHolder;
		for (Iterator iter = cache.iterator(); iter.hasNext(); len--)
		{
			graphModelHolder = (GraphHolder) iter.next();
			if(graphModelHolder.isClosed()) iter.remove();
		}
	}

	/** Clear the cache */
	public static void clearCache()
	{
		cache.removeAllElements();
	}

}
