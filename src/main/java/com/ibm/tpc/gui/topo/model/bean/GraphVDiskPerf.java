/*
 * Graph entity holding eight performance figures, identified by the VDiskPerf TYPE plus the
 * constructor's key. The figures come as Rx/Tx pairs for cache hits, data rate, I/O rate and
 * response time.
 */
package com.ibm.tpc.gui.topo.model.bean;

import com.ibm.tpc.gui.topo.model.GraphEntity;

public class GraphVDiskPerf extends GraphEntity {
    public static final GraphEntity.Type TYPE = new GraphEntity.Type("VDiskPerf");

    public static class ID extends GraphEntity.ID {
        public ID(String id) {
            super(TYPE, id);
        }
    }

    /**
     * Each field is a nullable Double that starts as null and is only overwritten by its setter.
     * Either half of a pair may therefore be set while the other is still null.
     */
    private Double cacheHitRx;
    private Double cacheHitTx;
    private Double dataRateRx;
    private Double dataRateTx;
    private Double ioRateRx;
    private Double ioRateTx;
    private Double responseTimeRx;
    private Double responseTimeTx;

    public GraphVDiskPerf(String key) {
        super(new ID(key));
    }

    public void setCacheHitRx(Double cacheHitRx) { this.cacheHitRx = cacheHitRx; }
    public void setCacheHitTx(Double cacheHitTx) { this.cacheHitTx = cacheHitTx; }
    public void setDataRateRx(Double dataRateRx) { this.dataRateRx = dataRateRx; }
    public void setDataRateTx(Double dataRateTx) { this.dataRateTx = dataRateTx; }
    /**
     * The setter is named with "IORate", while the field it writes is named ioRateRx. The same
     * holds for the Tx setter below.
     */
    public void setIORateRx(Double ioRateRx) { this.ioRateRx = ioRateRx; }
    public void setIORateTx(Double ioRateTx) { this.ioRateTx = ioRateTx; }
    public void setResponseTimeRx(Double responseTimeRx) { this.responseTimeRx = responseTimeRx; }
    public void setResponseTimeTx(Double responseTimeTx) { this.responseTimeTx = responseTimeTx; }
}
