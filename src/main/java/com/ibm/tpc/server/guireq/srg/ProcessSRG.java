/*
 * Keeps the membership of storage resource groups and builds an SRG's detail model from it.
 * getResourceList turns the entities of an SRG's planner model into Group2Res rows, and
 * updateParentResource stores them under each holding SRG. getSRGModel reads an SRG's stored rows
 * back as entities, and put fills subsystems, pools and volumes from the repository, adding and
 * linking the pool and subsystem above each. The resourceTypes table maps entity types, stored
 * resource types and key prefixes in both directions, so an entry added there is handled by all of
 * these.
 */
package com.ibm.tpc.server.guireq.srg;

import java.sql.Connection;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.Enumeration;
import java.util.LinkedList;
import java.util.List;

import com.ibm.tpc.common.dbaccess.FabricDbAccess;
import com.ibm.tpc.gui.srg.SRGData;
import com.ibm.tpc.gui.topo.model.GraphEntity;
import com.ibm.tpc.gui.topo.model.GraphModel;
import com.ibm.tpc.gui.topo.model.GraphModelSRGL2;
import com.ibm.tpc.gui.topo.model.GraphModelUtilities;
import com.ibm.tpc.gui.topo.model.bean.GraphComputer;
import com.ibm.tpc.gui.topo.model.bean.GraphFabric;
import com.ibm.tpc.gui.topo.model.bean.GraphPool;
import com.ibm.tpc.gui.topo.model.bean.GraphPool2Volume;
import com.ibm.tpc.gui.topo.model.bean.GraphSRG;
import com.ibm.tpc.gui.topo.model.bean.GraphSubsystem;
import com.ibm.tpc.gui.topo.model.bean.GraphSubsystem2Pool;
import com.ibm.tpc.gui.topo.model.bean.GraphSwitch;
import com.ibm.tpc.gui.topo.model.bean.GraphTapeLibrary;
import com.ibm.tpc.gui.topo.model.bean.GraphVolume;
import com.syrerio.itsrm.common.GeneralException;
import com.syrerio.itsrm.common.Group;
import com.syrerio.itsrm.common.Group2Res;
import com.syrerio.itsrm.repository.TGroup;
import com.syrerio.itsrm.repository.TGroup2Res;

/**
 * The resources of storage resource groups: an SRG holds the resources of its planner input
 * model, each under its resource type (another SRG under the SRG group type), and the SRGs that
 * hold it hold its resources as well. Entity keys read "prefix:id"; in an SRG's model the SRGs
 * it holds have the relationship "child". Subsystems, pools and volumes come with what the
 * repository knows of them (type, model, serial number, capacities in bytes) and with the pool or
 * subsystem that holds them, linked.
 */
public class ProcessSRG
{
	/** Entity types of an SRG's resources, their resource types and key prefixes. */
	private static final Object[][] resourceTypes = {
		{ GraphSubsystem.TYPE, Short.valueOf((short) 117), "subsystem" },
		{ GraphPool.TYPE, Short.valueOf((short) 118), "pool" },
		{ GraphVolume.TYPE, Short.valueOf((short) 119), "volume" },
		{ GraphFabric.TYPE, Short.valueOf((short) 114), "fabric" },
		{ GraphSwitch.TYPE, Short.valueOf((short) 121), "switch" },
		{ GraphTapeLibrary.TYPE, Short.valueOf((short) 134), "tapelibrary" },
		{ GraphComputer.TYPE, Short.valueOf((short) 1), "computer" },
		{ GraphSRG.TYPE, Short.valueOf(SRGData.SRG_GROUP_TYPE), "srg" },
	};

	/** The resources (Group2Res) of the SRG's planner input model. */
	public static ArrayList getResourceList(TGroup2Res g2rAccessor, SRGData srgData)
	{
		// Rows come out grouped in the table's order, not the model's: a model with one volume and
		// two pools gives the two pools first, then the volume, each with the SRG's id, the
		// entity's numeric id and its resource type.
		ArrayList resources = new ArrayList();
		GraphModel model = srgData.plannerInputs.plannerInputModel;
		for (int i = 0; i < resourceTypes.length; i++)
			for (Enumeration e = model.enumerate((GraphEntity.Type) resourceTypes[i][0]); e.hasMoreElements();)
				resources.add(new Group2Res(srgData.ID,
					(int) GraphModelUtilities.getAutoIDFromEntityID(((GraphEntity) e.nextElement()).getEntityID()),
					((Short) resourceTypes[i][1]).shortValue()));
		return resources;
	}

	/** Adds the resources of an SRG to each of the SRGs (Integer ids) that hold it. */
	public static void updateParentResource(TGroup2Res g2rAccessor, ArrayList parentList, ArrayList resourceList)
		throws GeneralException
	{
		// Each parent gets one insertResources call with the whole list; an empty parent list
		// stores nothing, and an element that is not an Integer throws ClassCastException.
		for (Object parent : parentList)
			g2rAccessor.insertResources(((Integer) parent).intValue(), resourceList);
	}

	/** The SRG with its resources, as the model of its detail view. */
	public static GraphModel getSRGModel(Connection dbc, int srgId) throws GeneralException
	{
		// Only the first matching group is used; with none, the call ends with SCH0008E naming the
		// id before any model is built.
		Group[] groups = new TGroup(dbc).selectByType(SRGData.SRG_GROUP_TYPE, srgId);
		if (groups.length == 0)
			throw new GeneralException("SCH0008E", new Object[] { String.valueOf(srgId) });
		GraphSRG srg = new GraphSRG("srg:" + srgId);
		srg.setDisplayName(groups[0].getGrpName());
		// The focus SRG is marked self, while the SRGs it holds get child from entity.
		srg.setRelationship("self");
		GraphModelSRGL2 model = new GraphModelSRGL2(new GraphModelSRGL2.ID(srg));
		model.put(srg);
		try
		{
			// Each stored row picks the table entry with the same resource type, e.g. type 118
			// with resource id 7 becomes a GraphPool keyed pool:7; rows of a type not in the table
			// add nothing.
			for (Group2Res r : new TGroup2Res(dbc).getResources(srgId))
				for (int i = 0; i < resourceTypes.length; i++)
					if (((Short) resourceTypes[i][1]).shortValue() == r.g2resResourceType)
						put(dbc, model, entity((GraphEntity.Type) resourceTypes[i][0], resourceTypes[i][2] + ":" + r.g2resResourceID));
		}
		catch (SQLException e)
		{
			throw new GeneralException("SRV0006E", new Object[] { e.getMessage() });
		}
		return model;
	}

	/**
	 * Puts the entity (unless the model has it) with what the repository knows of it: a pool with
	 * its subsystem, a volume with its pool, linked; answers the entity of the model.
	 */
	private static GraphEntity put(Connection dbc, GraphModel model, GraphEntity e) throws SQLException
	{
		// A key already in the model, such as a subsystem first added as a pool's holder and later
		// listed itself, keeps its first entity: nothing is queried again and callers link to that
		// instance.
		if (model.get(e.getEntityID()) != null)
			return model.get(e.getEntityID());
		model.put(e);
		String key = (String) e.getEntityID().getID();
		// The numeric id follows the first colon, e.g. volume:35 gives 35; a tail that is not a
		// number throws NumberFormatException.
		Integer id = Integer.valueOf(key.substring(key.indexOf(':') + 1));
		Object[] r;
		// With no repository row the entity stays in the model with only its key, for pools and
		// volumes as well.
		if (e instanceof GraphSubsystem && (r = row(dbc, "SELECT TYPE, MODEL, SERIAL_NUMBER, DISPLAY_NAME"
			+ " FROM T_RES_STORAGE_SUBSYSTEM WHERE SUBSYSTEM_ID = ?", id)) != null)
		{
			((GraphSubsystem) e).setType((String) r[0]);
			((GraphSubsystem) e).setModel((String) r[1]);
			((GraphSubsystem) e).setSerialNumber((String) r[2]);
			e.setDisplayName((String) r[3]);
		}
		else if (e instanceof GraphPool && (r = row(dbc, "SELECT SUBSYSTEM_ID, COALESCE(DISPLAY_NAME, NAME), CAPACITY * 512,"
			+ " FREE_SPACE * 512 FROM T_RES_STORAGE_POOL WHERE POOL_ID = ?", id)) != null)
		{
			// NAME stands in when DISPLAY_NAME is null; both space columns are multiplied by 512
			// in the query.
			e.setDisplayName((String) r[1]);
			((GraphPool) e).setTotalManagedSpace(Long.valueOf(((Number) r[2]).longValue()));
			((GraphPool) e).setRemainingManagedSpace(Long.valueOf(((Number) r[3]).longValue()));
			// The subsystem goes through put too, so it is fetched once and shared by all its
			// pools; the link key joins both keys, e.g. subsystem:3+pool:7.
			GraphEntity subsystem = put(dbc, model, new GraphSubsystem("subsystem:" + r[0]));
			GraphSubsystem2Pool link = new GraphSubsystem2Pool(subsystem.getEntityID().getID() + "+" + key);
			link.setSubsystemID((GraphSubsystem.ID) subsystem.getEntityID());
			link.setPoolID((GraphPool.ID) e.getEntityID());
			model.put(link);
		}
		else if (e instanceof GraphVolume && (r = row(dbc, "SELECT COALESCE(POOL_ID, MDISK_GROUP_ID), COALESCE(DISPLAY_NAME, NAME),"
			+ " CAPACITY FROM T_RES_STORAGE_VOLUME WHERE SVID = ?", id)) != null && r[0] != null)
		{
			// This branch needs a POOL_ID or, failing that, an MDISK_GROUP_ID; a volume with
			// neither gets no name, capacity or link. Capacity is stored as read, without the 512
			// factor.
			e.setDisplayName((String) r[1]);
			((GraphVolume) e).setCapacity(Long.valueOf(((Number) r[2]).longValue()));
			// Putting the pool runs the pool branch in turn, so one volume brings in its pool,
			// that pool's subsystem and both links.
			GraphEntity pool = put(dbc, model, new GraphPool("pool:" + r[0]));
			GraphPool2Volume link = new GraphPool2Volume(pool.getEntityID().getID() + "+" + key);
			link.setPoolID((GraphPool.ID) pool.getEntityID());
			link.setVolumeID((GraphVolume.ID) e.getEntityID());
			model.put(link);
		}
		return e;
	}

	/** The first row of the query with the id, or null. */
	private static Object[] row(Connection dbc, String sql, Integer id) throws SQLException
	{
		List<Object[]> rows = FabricDbAccess.query(dbc, sql, id);
		return rows.isEmpty() ? null : rows.get(0);
	}

	/**
	 * Types are compared by identity; any type not matched, which from getSRGModel is only the SRG
	 * type, yields a GraphSRG marked child.
	 */
	private static GraphEntity entity(GraphEntity.Type type, String key)
	{
		if (type == GraphSubsystem.TYPE)
			return new GraphSubsystem(key);
		if (type == GraphPool.TYPE)
			return new GraphPool(key);
		if (type == GraphVolume.TYPE)
			return new GraphVolume(key);
		if (type == GraphFabric.TYPE)
			return new GraphFabric(key);
		if (type == GraphSwitch.TYPE)
			return new GraphSwitch(key);
		if (type == GraphTapeLibrary.TYPE)
			return new GraphTapeLibrary(key);
		if (type == GraphComputer.TYPE)
			return new GraphComputer(key);
		GraphSRG child = new GraphSRG(key);
		child.setRelationship("child");
		return child;
	}

	/** Whether making childSRG a member of focusSRG closes a circle: focusSRG is, or is held by, childSRG. */
	public static boolean check4CircularRelationship(Connection dbc, Integer focusSRG, Integer childSRG)
		throws GeneralException
	{
		TGroup2Res g2r = new TGroup2Res(dbc);
		// Breadth-first walk from childSRG down stored SRG memberships; seen stops an SRG from
		// being expanded twice, so a circle already stored ends the walk instead of looping.
		List<Integer> toVisit = new LinkedList<Integer>();
		List<Integer> seen = new ArrayList<Integer>();
		toVisit.add(childSRG);
		while (!toVisit.isEmpty())
		{
			Integer srg = toVisit.remove(0);
			// The focus is tested before seen, so childSRG equal to focusSRG is true at once; e.g.
			// focus 1, child 2, where 2 holds 3 and 3 holds 1, visits 2, 3, then 1 and answers
			// true.
			if (srg.equals(focusSRG))
				return true;
			if (seen.contains(srg))
				continue;
			seen.add(srg);
			// Only members of the SRG group type are followed.
			for (Group2Res r : g2r.getResources(srg.intValue()))
				if (r.g2resResourceType == SRGData.SRG_GROUP_TYPE)
					toVisit.add(Integer.valueOf(r.g2resResourceID));
		}
		return false;
	}
}
