/*
 * Stores topology entities by type and then by ID, each level in first-put order. A second index
 * maps each link type and end ID to the links that touch that end. put and remove keep the two
 * structures in step, so reference, associatorID and associator find links and far-end entities
 * without scanning. Every lookup returns a copied list, so callers may change the model while
 * iterating a result.
 */
package com.ibm.tpc.gui.topo.model;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Enumeration;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * A topology: entities stored by ID in the order they are put. Links are indexed by both of
 * their ends as they are put, so the entities at the far end of a link type can be looked up.
 */
public class GraphModel implements Serializable {

    /** Names a model by its kind and the entity it is focused on. */
    public static class ID implements Serializable {
        private final String name;
        private GraphEntity.ID focusEntityID;

        public ID(String name, GraphEntity.ID focusEntityID) {
            this.name = name;
            this.focusEntityID = focusEntityID;
        }

        public GraphEntity.ID getFocusEntityID() {
            return focusEntityID;
        }

        public void setFocusEntityID(GraphEntity.ID focusEntityID) {
            this.focusEntityID = focusEntityID;
        }

        public boolean equals(Object o) {
            if (!(o instanceof ID)) return false;
            ID that = (ID) o;
            // name must not be null. focusEntityID is part of equals and hashCode, so it must not
            // change while the ID is used as a hash key.
            return name.equals(that.name)
                && (focusEntityID == null ? that.focusEntityID == null : focusEntityID.equals(that.focusEntityID));
        }

        public int hashCode() {
            return name.hashCode() * 31 + (focusEntityID == null ? 0 : focusEntityID.hashCode());
        }
    }

    /**
     * May be null, as PlannerInputData builds an empty model with a null ID.
     */
    private final ID modelID;
    /** entity type -> (ID -> entity), each in put order */
    private final Map<GraphEntity.Type, Map<GraphEntity.ID, GraphEntity>> entities = new LinkedHashMap<>();
    /** link type -> (end ID -> links with that end) */
    private final Map<GraphEntity.Type, Map<GraphEntity.ID, List<GraphLink>>> links = new HashMap<>();

    public GraphModel(ID modelID) {
        this.modelID = modelID;
    }

    public ID getModelID() {
        return modelID;
    }

    /** Stores the entity under its ID, replacing one put before under the same ID. */
    public void put(GraphEntity entity) {
        GraphEntity.ID id = entity.getEntityID();
        // Replacing an entity keeps its first position in LinkedHashMap order and returns the
        // entity it replaced.
        GraphEntity old = entities.computeIfAbsent(id.getType(), t -> new LinkedHashMap<>()).put(id, entity);
        // The replaced link is taken out of the index first, so its old ends stop pointing at it
        // even when the new link has different ends.
        if (old instanceof GraphLink) {
            index((GraphLink) old, false);
        }
        if (entity instanceof GraphLink) {
            index((GraphLink) entity, true);
        }
    }

    private void index(GraphLink link, boolean add) {
        Map<GraphEntity.ID, List<GraphLink>> byEnd = links.computeIfAbsent(link.getEntityID().getType(), t -> new HashMap<>());
        GraphEntity.ID[] ends = { link.getFromID(), link.getToID() };
        for (int i = 0; i < ends.length; i++) {
            // A missing end is skipped, and a link from X to X is listed under X once, not twice.
            if (ends[i] == null || (i == 1 && ends[1].equals(ends[0]))) continue;
            List<GraphLink> list = byEnd.computeIfAbsent(ends[i], e -> new ArrayList<>());
            if (add) list.add(link); else list.remove(link);
        }
    }

    public GraphEntity get(GraphEntity.ID id) {
        Map<GraphEntity.ID, GraphEntity> ofType = entities.get(id.getType());
        return ofType == null ? null : ofType.get(id);
    }

    /** The entities of the given type, in put order. */
    public Enumeration enumerate(GraphEntity.Type type) {
        Map<GraphEntity.ID, GraphEntity> ofType = entities.get(type);
        // An unknown type gives an empty enumeration rather than null.
        return Collections.enumeration(ofType == null ? new ArrayList<>() : new ArrayList<>(ofType.values()));
    }

    /** The links of the given type that have the entity at one end. */
    public Enumeration reference(GraphEntity.Type linkType, GraphEntity.ID id) {
        return Collections.enumeration(linksOf(linkType, id));
    }

    /** The IDs at the far end of the links of the given type that have the entity at one end. */
    public Enumeration associatorID(GraphEntity.Type linkType, GraphEntity.ID id) {
        List<GraphEntity.ID> far = new ArrayList<>();
        for (GraphLink link : linksOf(linkType, id)) {
            // The far end is whichever end is not the given ID; for a link from X to X, looking up
            // X gives X.
            far.add(id.equals(link.getFromID()) ? link.getToID() : link.getFromID());
        }
        return Collections.enumeration(far);
    }

    /** The entities at the far end of the links of the given type that have the entity at one end. */
    public Enumeration associator(GraphEntity.Type linkType, GraphEntity.ID id) {
        List<GraphEntity> far = new ArrayList<>();
        for (Enumeration e = associatorID(linkType, id); e.hasMoreElements();) {
            GraphEntity.ID farID = (GraphEntity.ID) e.nextElement();
            // Far ends that are null or not in the model are dropped, so associator can give fewer
            // entities than associatorID gives IDs.
            GraphEntity entity = farID == null ? null : get(farID);
            if (entity != null) far.add(entity);
        }
        return Collections.enumeration(far);
    }

    private List<GraphLink> linksOf(GraphEntity.Type linkType, GraphEntity.ID id) {
        Map<GraphEntity.ID, List<GraphLink>> byEnd = links.get(linkType);
        List<GraphLink> list = byEnd == null ? null : byEnd.get(id);
        // A copy, so callers of reference can change the model while walking the result.
        return list == null ? new ArrayList<>() : new ArrayList<>(list);
    }

    /** Whether the model holds no entity. */
    public boolean isEmpty() {
        // Type maps emptied by remove are kept, so each map's contents must be checked.
        for (Map<GraphEntity.ID, GraphEntity> ofType : entities.values())
            if (!ofType.isEmpty())
                return false;
        return true;
    }

    /** Takes the entity out of the model, with the links that have it at one end. */
    public void remove(GraphEntity.ID id) {
        Map<GraphEntity.ID, GraphEntity> ofType = entities.get(id.getType());
        GraphEntity old = ofType == null ? null : ofType.remove(id);
        if (old instanceof GraphLink) {
            // A removed link is also taken out of the index under both of its ends.
            index((GraphLink) old, false);
        }
        // Links that have the removed entity at an end are removed in turn through this method, so
        // links attached to those links go too, while the entities at their other ends stay. For
        // example, removing switch S with a link L from S to port P leaves P in the model, with no
        // L.
        for (Map<GraphEntity.ID, List<GraphLink>> byEnd : links.values()) {
            List<GraphLink> attached = byEnd.get(id);
            if (attached != null) {
                // Iterates a copy, since each recursive remove deletes the link from this same
                // list.
                for (GraphLink link : new ArrayList<>(attached)) {
                    remove(link.getEntityID());
                }
            }
        }
    }

    /** Puts every entity of the other model into this one. */
    public void appendModel(GraphModel other) {
        for (Iterator<Map<GraphEntity.ID, GraphEntity>> i = other.entities.values().iterator(); i.hasNext();) {
            // Each entity goes through put, so links are indexed and entities here with the same
            // ID are replaced; the entity objects are shared with the other model, not copied.
            for (GraphEntity entity : new ArrayList<>(i.next().values())) {
                put(entity);
            }
        }
    }
}
