package com.ibm.tpc.server.guireq.topology.request.handler;

import com.ibm.tpc.gui.topo.model.GraphModel;

/**
 * Holds a cached graph model keyed by its focus id, together with a flag
 * telling whether the tab showing it has been closed.
 */
class GraphHolder
{
	/**
	 * Identity rests on focusId alone, so a holder built only from an id matches the cached holder
	 * with the same id.
	 */
	private GraphModel.ID focusId;
	private GraphModel model;
	private boolean closed = false;

	/**
	 * @param focusId
	 *            the focusId to set
	 */
	public GraphHolder(GraphModel.ID focusId)
	{
		super();
		this.focusId = focusId;
	}

	/**
	 * @param focusId
	 * @param model
	 */
	public GraphHolder(GraphModel.ID focusId, GraphModel model)
	{
		super();
		this.focusId = focusId;
		this.model = model;
	}

	/**
	 * @return the model
	 */
	public GraphModel getModel()
	{
		return this.model;
	}

	public boolean equals(Object o)
	{
		if (!(o instanceof GraphHolder)) return false;
		GraphHolder that = ((GraphHolder) o);
		// A null focusId makes equals and hashCode throw NullPointerException.
		return this.focusId.equals(that.focusId);
	}

	public int hashCode()
	{
		return this.focusId.hashCode();
	}

	public boolean isClosed()
	{
		return closed;
	}

	public void close()
	{
		closed = true;
	}

	public void open()
	{
		closed = false;
	}
}
