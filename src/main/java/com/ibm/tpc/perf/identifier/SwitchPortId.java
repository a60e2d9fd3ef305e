package com.ibm.tpc.perf.identifier;

/**
 * A port of a switch, with the slot (blade) and index of the port in it.
 */
public class SwitchPortId extends ComponentId {

    private static final long serialVersionUID = 1L;

    private final String slot;
    private final String index;

    public SwitchPortId(DeviceId switchId, String name, String slot, String index) {
        super(switchId, name);
        this.slot = slot;
        this.index = index;
    }

    public String getSlot() {
        return slot;
    }

    public String getIndex() {
        return index;
    }
}
