/*
 * Builds a snapshot tree from a GraphModel once, in the constructor: the root, one node for each
 * kind in TYPES that has resources, and one leaf for each resource. The tree does not follow later
 * changes to the model, so a changed input needs a new PlannerInputModel.
 */
package com.ibm.tpc.gui.planner.treetable;

import java.util.Enumeration;

import javax.swing.tree.DefaultTreeModel;

import com.ibm.tpc.gui.topo.model.GraphEntity;
import com.ibm.tpc.gui.topo.model.GraphModel;
import com.ibm.tpc.gui.topo.model.bean.GraphComputer;
import com.ibm.tpc.gui.topo.model.bean.GraphFabric;
import com.ibm.tpc.gui.topo.model.bean.GraphPool;
import com.ibm.tpc.gui.topo.model.bean.GraphSRG;
import com.ibm.tpc.gui.topo.model.bean.GraphSubsystem;
import com.ibm.tpc.gui.topo.model.bean.GraphSwitch;
import com.ibm.tpc.gui.topo.model.bean.GraphVolume;
import com.syrerio.itsrm.gui.BaseTreeNode;

/**
 * The tree of a planner input: under the root one node for each kind of resource the model
 * holds, and under it one leaf for each resource of that kind.
 */
public class PlannerInputModel extends DefaultTreeModel {
	/** The kinds of resources a plan or a storage resource group is made of, in tree order. */
	static final GraphEntity.Type[] TYPES = { GraphSRG.TYPE, GraphFabric.TYPE, GraphSubsystem.TYPE,
			GraphPool.TYPE, GraphVolume.TYPE, GraphComputer.TYPE, GraphSwitch.TYPE };

	/** A resource of the input. */
	public static class EntityNode extends BaseTreeNode {
		public final GraphEntity entity;

		EntityNode(GraphEntity entity) {
			// The leaf is labelled by the collation key, which is the display name or else the
			// key.
			super(entity.getCollationKey(), false);
			this.entity = entity;
		}
	}

	public PlannerInputModel(GraphModel model) {
		// With asksAllowsChildren true, DefaultTreeModel decides whether a node is a leaf by
		// whether it allows children, not by whether it has any.
		super(new BaseTreeNode(), true);
		BaseTreeNode root = (BaseTreeNode) getRoot();
		for (int i = 0; i < TYPES.length; i++) {
			Enumeration e = model.enumerate(TYPES[i]);
			// Kinds without resources get no node, so a model holding only pools and volumes shows
			// two kind nodes.
			if (!e.hasMoreElements())
				continue;
			BaseTreeNode kind = new BaseTreeNode(TYPES[i].toString());
			while (e.hasMoreElements())
				kind.add(new EntityNode((GraphEntity) e.nextElement()));
			root.add(kind);
		}
	}
}
