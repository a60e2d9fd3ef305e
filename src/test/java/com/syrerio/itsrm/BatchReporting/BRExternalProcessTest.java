/*
 * Writes a batch-report process's input file through the IExternalProcess interface and reads it
 * back. The working folder set through the interface ends up in the serialized BRConfig, and the
 * results file name is built from the sub-job id.
 */
package com.syrerio.itsrm.BatchReporting;

import static org.junit.jupiter.api.Assertions.assertEquals;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.ObjectInputStream;
import java.io.OutputStream;
import java.nio.file.Path;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import com.ibm.tpc.epm.api.IExternalProcess;

public class BRExternalProcessTest {

    /** The process manager's view: the input file holds the run's config with the working folder set. */
    @Test
    void writesConfigAsProcessInput(@TempDir Path tmp) throws Exception {
        BRExternalProcess br = new BRExternalProcess(new BRDataCollector());
        br.storeConfigObject(new BRConfig());
        br.setProcessInputFilename("br_input.ser");
        br.setPSubJobId("931");
        IExternalProcess ep = br;
        // The working folder is set through the interface after the config was stored, yet the
        // written config still carries it. writeProcessInputFile therefore copies it in at write
        // time.
        ep.setWorkingDir(tmp.toString());
        File input = new File(ep.getWorkingDir(), ep.getProcessInputFilename());
        try (OutputStream out = new FileOutputStream(input)) {
            ep.writeProcessInputFile(out);
        }
        try (ObjectInputStream in = new ObjectInputStream(new FileInputStream(input))) {
            assertEquals(tmp.toString(), ((BRConfig) in.readObject()).getEPMworkingDir());
        }
        assertEquals("status.txt", ep.getStatusFilename());
        // The sub-job id 931 followed by _results.txt. The status file name does not depend on the
        // id.
        assertEquals("931_results.txt", ep.getResultsFilename());
    }
}
