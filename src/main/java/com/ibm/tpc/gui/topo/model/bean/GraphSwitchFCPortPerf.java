/*
 * Graph entity holding six rate figures for a switch FC port, identified by this class's TYPE plus
 * the constructor's key. Each figure is a nullable Double that its setter overwrites.
 */
package com.ibm.tpc.gui.topo.model.bean;

import com.ibm.tpc.gui.topo.model.GraphEntity;

public class GraphSwitchFCPortPerf extends GraphEntity {
    public static final GraphEntity.Type TYPE = new GraphEntity.Type("SwitchFCPortPerf");

    public static class ID extends GraphEntity.ID {
        public ID(String id) {
            super(TYPE, id);
        }
    }

    /**
     * All six fields start as null and stay null until set. The Rx and Tx fields of a pair are set
     * independently, so one may hold a value while the other is still null.
     */
    private Double dataRateRx;
    private Double dataRateTx;
    private Double errorFrameRate;
    private Double linkFailureRate;
    private Double packetRateRx;
    private Double packetRateTx;

    public GraphSwitchFCPortPerf(String key) {
        super(new ID(key));
    }

    public void setDataRateRx(Double dataRateRx) { this.dataRateRx = dataRateRx; }
    public void setDataRateTx(Double dataRateTx) { this.dataRateTx = dataRateTx; }
    public void setErrorFrameRate(Double errorFrameRate) { this.errorFrameRate = errorFrameRate; }
    public void setLinkFailureRate(Double linkFailureRate) { this.linkFailureRate = linkFailureRate; }
    public void setPacketRateRx(Double packetRateRx) { this.packetRateRx = packetRateRx; }
    public void setPacketRateTx(Double packetRateTx) { this.packetRateTx = packetRateTx; }
}
