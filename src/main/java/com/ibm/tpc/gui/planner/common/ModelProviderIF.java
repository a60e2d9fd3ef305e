/*
 * A null model makes the selection dialog fetch the topology from the server.
 */
package com.ibm.tpc.gui.planner.common;

import com.ibm.tpc.gui.topo.model.GraphModel;

/**
 * Provides the topology that the selection dialog offers resources from.
 */
public interface ModelProviderIF {
	GraphModel getModel();
}
