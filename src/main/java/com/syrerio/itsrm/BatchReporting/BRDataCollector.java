package com.syrerio.itsrm.BatchReporting;

/**
 * The batch report data collector that hands a run to BRExternalProcess; BRExternalProcess keeps it
 * as its parent and calls nothing on it.
 */
public class BRDataCollector {
}
