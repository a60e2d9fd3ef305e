/*
 * Graph entity for a volume, identified by this class's TYPE plus the constructor's key. It holds
 * capacity, format, FlashCopy type, assignment state and a set of scope strings that containScope
 * tests.
 */
package com.ibm.tpc.gui.topo.model.bean;

import com.ibm.tpc.gui.topo.model.GraphEntity;

import java.util.HashSet;
import java.util.Set;

public class GraphVolume extends GraphEntity {
    public static final GraphEntity.Type TYPE = new GraphEntity.Type("Volume");
    /**
     * The format codes and the FlashCopy type codes both use the value 1. A value must therefore
     * be compared only against the constants of its own group.
     */
    public static final Integer FORMAT_FB = Integer.valueOf(0);
    public static final Integer FORMAT_CKD_3380 = Integer.valueOf(1);
    public static final Integer FLASHCOPYTYPE_SOURCE = Integer.valueOf(1);
    public static final Integer FLASHCOPYTYPE_TARGET = Integer.valueOf(2);
    public static final Integer FLASHCOPYTYPE_SOURCETARGET = Integer.valueOf(3);

    public static class ID extends GraphEntity.ID {
        public ID(String id) {
            super(TYPE, id);
        }
    }

    private Long capacity;
    private Integer flashCopyType;
    private Integer format;
    /**
     * isAssigned is a Boolean, so it can be true, false, or null when never set.
     */
    private Boolean isAssigned;
    private int isSeVolume;
    /**
     * A HashSet, so containScope matches by exact string equality and ignores insertion order.
     */
    private Set<String> scopes = new HashSet<>();

    public GraphVolume(String key) {
        super(new ID(key));
    }

    public void setCapacity(Long capacity) { this.capacity = capacity; }
    public Long getCapacity() { return capacity; }
    public void setFlashCopyType(Integer flashCopyType) { this.flashCopyType = flashCopyType; }
    public void setFormat(Integer format) { this.format = format; }
    public void setIsAssigned(Boolean isAssigned) { this.isAssigned = isAssigned; }
    public int getIsSeVolume() { return isSeVolume; }
    public boolean containScope(String scope) { return scopes.contains(scope); }
}
