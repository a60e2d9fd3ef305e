/*
 * Runs one scheduled batch report job on the agent. It asks the reporter service for the report
 * definition and data, builds an output name and suffix, opens a file in the reports folder under
 * the log directory, and writes the rows as CSV, formatted text, HTML, a history listing or a
 * chart. Partitioned performance data is either read whole into memory (getPMArray, getArray) or
 * streamed partition by partition into a temp file, which the operating system's sort command
 * orders before the writers read it back (writePMArray, sortFile). Instance fields carry state
 * between these steps: getPrintWriter records outputFileName for the chart maker and the follow-up
 * script, and the partition readers leave a server message in ge, which main checks at the end.
 * Each of the three partition readers finishes by sending a no-wait request with the report id.
 * main's own codes are 0 for success, 4 for empty output or a server message and 8 for failure,
 * and for 0 and 4 it may start the job's script.
 */
package com.syrerio.itsrm.TStorm.agent.batch;

import com.ibm.tpc.gui.perf.common.model.PmUtilities;
import com.ibm.tpc.perf.api.IMetric;
import com.ibm.tpc.perf.api.IPerfData;
import com.ibm.tpc.perf.api.threshold.IThreshold;
import com.ibm.tpc.perf.identifier.ComponentId;
import com.ibm.tpc.perf.identifier.SwitchPortId;
import com.syrerio.itsrm.TStorm.common.BatchReport;
import com.syrerio.itsrm.TStorm.common.MakeBatchGraph;
import com.syrerio.itsrm.TStorm.common.MetricsManager;
import com.syrerio.itsrm.TStorm.common.PrintHistoryChart;
import com.syrerio.itsrm.TStorm.common.PrintHtmlTable;
import com.syrerio.itsrm.TStorm.common.ReportDataAdjuster;
import com.syrerio.itsrm.TStorm.common.SubsystemPerfHistChartProcessor;
import com.syrerio.itsrm.TStorm.common.ThresholdsManager;
import com.syrerio.itsrm.TStorm.common.WriteReports;
import com.syrerio.itsrm.TStorm.server.guireq.GuiReportReq;
import com.syrerio.itsrm.agent.req.RunScriptReq;
import com.syrerio.itsrm.agent.svp.Agent;
import com.syrerio.itsrm.agent.svp.Assignable;
import com.syrerio.itsrm.agent.svp.Router;
import com.syrerio.itsrm.agent.svp.RunScriptHandler;
import com.syrerio.itsrm.common.GeneralException;
import com.syrerio.itsrm.common.MutableLong;
import com.syrerio.itsrm.common.Util;
import com.syrerio.itsrm.common.Variables;
import com.syrerio.itsrm.gui.GuiUtil;
import com.syrerio.itsrm.identity.SuperUser;
import com.syrerio.itsrm.jobs.Executable;
import com.syrerio.itsrm.jobs.JobRun;
import com.syrerio.itsrm.jobs.StartedJob;
import com.syrerio.itsrm.logging.TraceLogger;
import com.syrerio.itsrm.pm.common.PerfReport;
import com.syrerio.itsrm.request.Request;
import com.syrerio.itsrm.request.RequestCode;
import com.syrerio.itsrm.request.Response;
import com.syrerio.itsrm.server.guireq.PartitionedReport;
import com.syrerio.itsrm.xmsg.LocalizableException;
import com.syrerio.itsrm.xmsg.MessageLog;

import java.io.BufferedReader;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.FileWriter;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;
import java.io.PrintStream;
import java.io.PrintWriter;
import java.io.Writer;
import java.lang.reflect.Array;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;
import java.util.ResourceBundle;

/**
 * Job executable built from a started job; the instance fields below are filled and changed while
 * main and its helpers run, so their values depend on the order of those calls.
 */
public class ExecReport extends Executable {

    final static String copyright = "Licensed Materials - Property of IBM\n" +
        "5608-VC3\n" +
        "(C)Copyright IBM Corp. 2000, 2011 All Rights Reserved.\n" +
        "US Government Users Restricted Rights - Use, duplication \n" +
        "or disclosure restricted by GSA ADP Schedule Contract with IBM Corp.";

    /**
     * Report request taken from the fetched BatchReport in main. main changes several of its
     * fields (selections, subtype, report type) before sending it again for history data, and the
     * helpers build adjusters from it.
     */
    private GuiReportReq grr;
    /**
     * Source of the schedule creator, schedule name, both run numbers and the schedule id used
     * throughout the job.
     */
    private JobRun jobRun;
    /**
     * Schedule id with bit 32 adjusted for the platform; it becomes the payload of the first
     * request in main.
     */
    private MutableLong keyObj;
    private StartedJob startedJob;
    /**
     * Full path of the file last opened by getPrintWriter. writePMArray saves and restores it
     * around its temp file, so afterwards it still names the real report for the chart maker and
     * the script.
     */
    private String outputFileName;
    /**
     * True for report types 8 and 9. It makes getPrintWriter return a raw FileOutputStream instead
     * of a PrintWriter, and it forces in-memory reading of partitions.
     */
    private boolean chartReport;

    /**
     * Seven substitution values filled by getFileName and handed to the batch report's mask; the
     * slot order is set by that method.
     */
    private String[] values = new String[7];
    /**
     * Shared message-parameter array. Before each log call only the leading slots are set, so the
     * later slots keep whatever an earlier message put there.
     */
    private Object[] parms = new Object[5];
    /**
     * Output type copied from the BatchReport. main's suffix and writer choices treat 1 as CSV, 2
     * as text, 6 as HTML, 7 as the two-request history path, and 8 and 9 as charts. It is 0 until
     * main sets it.
     */
    private byte reportType = 0;

    /**
     * Message that getPMArray or writePMArray found inside a PerfReport partition. When its
     * message ID is non-empty, main logs it and sets the return code to 4.
     */
    private GeneralException ge = null;

    /**
     * Job Executable Constructor
     *
     * @param   startedJob                  the started job
     * @param   args                        command line arguments as a String array
     */
    public ExecReport(StartedJob startedJob, String[] args) {

        // Passes the command-line arguments to Executable before the job run is read.
        super(args);
        if(TraceLogger.enableTrace)TraceLogger.entry(ExecReport.class.getName(), "ExecReport", "startedJob, args");

        this.startedJob = startedJob;
        jobRun = startedJob.jobRun;
        // Example: a schedID of 5 becomes 0x100000005 on Windows and stays 5 elsewhere, where
        // everything above bit 31 is also cleared.
        long key = jobRun.schedID;
        if (Agent.isWindows)
            key |= 0x100000000L;   // set bit 32
        else
            key &= 0xffffffffL;    // clear bits 32 and up
        // The boxed key is sent later as requestData of the first request in main.
        keyObj = new MutableLong(key);
        if(TraceLogger.enableTrace)TraceLogger.exit(ExecReport.class.getName(), "ExecReport");
    }

    /**
     * Jobs use this as their main routine.
     */
    public int main() {
        // Drives the whole job: fetch the report, name and open the output, gather the data, write
        // it, then log totals and maybe run the script. The return code starts at 8 and is lowered
        // only when a path completes. Early returns on failure first close the writer or stream,
        // and some of them also delete the partial report file.
        if(TraceLogger.enableTrace)TraceLogger.entry(ExecReport.class.getName(), "main", "");

        Object[] responseData;
        ReportDataAdjuster adjuster = null;
        int returnCode = 8; // Internal error unless set otherwise

        // Log message to indicate request sent to Data Server
        //
        int[] rowMap = null;
        // STA2000I is logged with the schedule creator and schedule name as its parameters.
        parms[0] = jobRun.schedCreator;
        parms[1] = jobRun.getSchedName();
        MessageLog.logMessage("STA2000I", parms);

        // Ask reporter for data
        //
        Request request = new Request();
        // First request uses code 4 and subtype 6 and carries the platform-adjusted schedule key.
        // On success, the reply's responseData is cast to a BatchReport.
        request.typeCode = 4;
        request.subType = 6;
        request.serviceName = RequestCode.serviceNames[4];
        request.requestData = keyObj;

        TempSortedFileAttributes tmpFileAttributes = null;
        boolean is_partitioned_pm_report;
        BatchReport batchReport = null;
        // Blocks until the reporter answers. batchReport stays null on failure, and the later
        // script check is not reached then, because returnCode stays 8.
        Response response = Agent.reporter.sendRequest(request);

        // A null response always logs AGT0151E. For a status above 4, the message is logged unless
        // the error text contains GEN0409E, in which case nothing is logged here. In every case
        // returnCode stays 8.
        if (response == null)
            // Log error and return
            //
            MessageLog.logMessage("AGT0151E");
        else if (response.status > 4) {
            // Log error and return
            //
            if (response.errorMessage != null &&
                response.errorMessage.indexOf("GEN0409E")<0)
                MessageLog.logMessage("AGT0151E");
            else if (response.errorMessage == null)
                MessageLog.logMessage("AGT0151E");
        }
        else {
            // Success path: the payload carries the report request (grr), the output type, the
            // data or its first partition, and the output options used below.
            batchReport = (BatchReport)response.responseData;
            grr = batchReport.grr;

            // Default filename to mask if specific name not given
            //
            String fileMask = getFileName(batchReport, grr);
            // reportType is copied into the field so that getPrintWriter can choose between a
            // chart stream and a UTF-8 or default writer.
            reportType = batchReport.reportType;

            //set up suffix (for filename and default filename)(...also ensures an extension is added to all files)
            //
            chartReport = false;
            // Types 8 and 9 are the chart outputs; later branches test chartReport rather than the
            // type number.
            if(reportType == 8 ||
               reportType == 9)
                chartReport = true;

            // Suffix per type: 1 and 7 get .csv, 2 gets .txt, and 6, 8 and 9 take their suffix
            // text from the message catalog. Any other type leaves suffix null.
            String suffix = null;
            switch (reportType) {
                case 1:
                case 7:
                    suffix = ".csv";
                    break;
                case 2:
                    suffix = ".txt";
                    break;
                case 6:
                case 9:
                    suffix = MessageLog.getMessageNoID("STG5270L");
                    break;
                case 8:
                    suffix = MessageLog.getMessageNoID("STG5269L");
                    break;
            }
            // Appends the suffix unless the mask already ends with it, ignoring case; the
            // substring start len-1-(suffix.len-1) equals len-suffix.len. Example: report.CSV with
            // suffix .csv keeps its name, while abc is not longer than .csv, so it becomes abc.csv
            // without any comparison.
            if (fileMask.length() > suffix.length()) {
                if (!fileMask.substring(fileMask.length()-1-(suffix.length()-1)).
                              equalsIgnoreCase(suffix))
                    fileMask += suffix;
            } else
                fileMask += suffix;

            // Log message indicating file name used for output file
            //
            int total_rows = 0;
            // STA2001I reports the final file name. The same name, with .tmp and .tmp2 added, also
            // names the temp files of writePMArray.
            parms[0] = fileMask;
            MessageLog.logMessage("STA2001I", parms);

            // Opens the report file under the reports directory and records outputFileName. A null
            // result means the directory or the file could not be created; then nothing is written
            // and returnCode stays 8.
            Object out = getPrintWriter(fileMask);
            if (out != null) {
                PrintWriter writer = null;
                FileOutputStream stream = null;
                // The object's type follows chartReport, which getPrintWriter also read, so
                // exactly one of writer and stream is non-null.
                if (chartReport)
                    stream = (FileOutputStream)out;
                else
                    writer = (PrintWriter) out;

                // Transfer data from response to array
                //
                is_partitioned_pm_report = false;
                // responseData stays null on the temp-file route; the later data check accepts
                // either a non-empty array or tmpFileAttributes.
                responseData = null;
                // Three data shapes are handled: a partitioned performance report, some other
                // partitioned report, or a plain array already inside the BatchReport.
                if (batchReport.data instanceof PartitionedReport &&
                    ((PartitionedReport)batchReport.data).prData
                    instanceof PerfReport) {  // history reports partitioned
                    is_partitioned_pm_report = true;
                    String username = jobRun.schedCreator;

                    // If not initialized, ask for metrics.
                    //
                    if (!MetricsManager.isInitialized()) {
                        // The metric and threshold caches are static and are requested only when
                        // not yet initialized; each request is made for the schedule creator.
                        Request request2 =
                            MetricsManager.getGuiAllMetricsRequest(username);
                        Response response2 = Agent.reporter.sendRequest(request2);
                        IMetric[][][] metrics = (IMetric[][][])
                            response2.responseData;
                        if(TraceLogger.enableTrace)TraceLogger.traceMessage(3, ExecReport.class.getName(), "main", "retrieved metrics: " + metrics);

                        MetricsManager.putMetrics(metrics);
                    }

                    // Ask for the Thresholds for Computers.
                    //
                    if (!ThresholdsManager.
                        isInitialized(24)) {
                        // Device type 24 is sent as a short. Once putThreshold has stored the
                        // reply, the isInitialized check for 24 skips this request.
                        short devType = 24;
                        Request request2 = ThresholdsManager.
                            getGuiThresholdRequest(devType, username);
                        Response response2 = Agent.reporter.sendRequest(request2);
                        IThreshold[] thresholds = (IThreshold[])response2.
                            responseData;
                        if(TraceLogger.enableTrace)TraceLogger.traceMessage(3, ExecReport.class.getName(), "main", "retrieved thresholds: " + thresholds);
                        ThresholdsManager.putThreshold(thresholds, devType);
                    }

                    // Ask for the Thresholds for Switch Ports.
                    //
                    if (!ThresholdsManager.
                        isInitialized(25)) {
                        // Same fetch for device type 25, stored under its own type.
                        short devType = 25;
                        Request request2 = ThresholdsManager.
                            getGuiThresholdRequest(devType, username);
                        Response response2 = Agent.reporter.sendRequest(request2);
                        IThreshold[] thresholds = (IThreshold[])response2.
                            responseData;
                        if(TraceLogger.enableTrace)TraceLogger.traceMessage(3, ExecReport.class.getName(), "main", "retrieved thresholds: " + thresholds);
                        ThresholdsManager.putThreshold(thresholds, devType);
                    }
                    // In-memory reading is used for charts, for reports that arrived in a single
                    // partition and for type 7. Every other partitioned performance report goes
                    // through a sorted temp file.
                    boolean readPartitionsInMemory = 
                        chartReport                    || 
                       ((PartitionedReport)batchReport.data).prLastPart ||
                        reportType == 7;
                    if (readPartitionsInMemory) {
                        try {
                            // getPMArray fetches and adjusts all partitions. A GeneralException,
                            // including a status-12 message from the server, ends the job with 8
                            // after the output is closed and the report file deleted.
                            responseData =
                                    getPMArray((PartitionedReport) batchReport.data,
                                               grr);
                       } catch (GeneralException ge) {
                             // close the pw to release file handle.
                             if (writer != null)
                                 writer.close();
                             else if (stream != null){
                                 try{stream.close();}
                                 catch (IOException ioEx){ioEx.printStackTrace();}
                             }
                             // The message and stack trace are captured into one string so that
                             // STA2013E can log them as a single parameter.
                             ByteArrayOutputStream baos = new ByteArrayOutputStream();
                             PrintStream pstream = new PrintStream(baos);
                             pstream.println(ge.getMessage());
                             ge.printStackTrace(pstream);
                             String st = baos.toString();
                             returnCode = 8;
                             MessageLog.logMessage("STA2013E",st);
                             //delete output file (which did not complete)
                             String reportFile = Agent.logFileDirectory +
                                                 File.separator + "reports" +
                                                 File.separator + fileMask;
                             if (new File(reportFile).exists())
                                 new File(reportFile).delete();
                             return returnCode;
                        }
                    } else {
                        // Populate temp file with the report data and sort it;
                        // the data array stays null in this case
                        try {
                          // writePMArray writes each partition to fileMask.tmp, sorts it into
                          // fileMask.tmp2 and returns the file's attributes. It swaps chartReport
                          // and outputFileName while it runs and restores them before returning.
                          tmpFileAttributes =
                              writePMArray(batchReport, fileMask);
                        } catch (Exception ex) {
                             // close the pw to release file handle.
                             if (writer != null)
                                 writer.close();
                             ByteArrayOutputStream baos = new ByteArrayOutputStream();
                             PrintStream pstream = new PrintStream(baos);
                             pstream.println(ex.getMessage());
                             ex.printStackTrace(pstream);
                             String st = baos.toString();
                             returnCode = 8;
                             MessageLog.logMessage("STA2013E",st);
                             //delete output file (which did not complete)
                             String reportFile = Agent.logFileDirectory +
                                                 File.separator + "reports" +
                                                 File.separator + fileMask;
                             if (new File(reportFile).exists())
                                 new File(reportFile).delete();
                             return returnCode;
                        }
                        // A null result means a later partition could not be fetched; the job
                        // returns 8 after closing the writer and deleting the report file.
                        if (tmpFileAttributes == null){
                            returnCode = 8;
                            // close the pw to release file handle.
                            if (writer != null)
                                writer.close();
                            //delete output file (which did not complete)
                            String reportFile = Agent.logFileDirectory +
                                                File.separator + "reports" +
                                                File.separator + fileMask;
                            if (new File(reportFile).exists())
                                new File(reportFile).delete();
                            return returnCode;
                        }
                        // print msg.
                        if (tmpFileAttributes.getSortStatus() !=
                            TempSortedFileAttributes.SORT_SUCCESS) {
                            // A failed sort is logged and sets 8 but does not stop the job; the
                            // writers below still receive the recorded sorted-file path.
                            Exception sortExc = tmpFileAttributes.getSortException();
                            ByteArrayOutputStream baos = new ByteArrayOutputStream();
                            PrintStream pstream = new PrintStream(baos);
                            sortExc.printStackTrace(pstream);
                            String st = baos.toString();
                            returnCode = 8;
                            MessageLog.logMessage("STA2013E",st);
                        }
                    }
                }
                else if (batchReport.data instanceof PartitionedReport) {
                    // Non-performance partitioned data is joined by getArray, which yields null if
                    // any partition fetch fails.
                    responseData = getArray((PartitionedReport)batchReport.data);
                }
                else {
                    // Unpartitioned data is used directly as the row array.
                    responseData = (Object[])batchReport.data;
                }

                // Process data if non-empty.
                //
                if ((responseData != null && responseData.length != 0) ||
                    tmpFileAttributes != null) {
                    // Data exists either in memory or in the temp file. Otherwise the empty-report
                    // branch further down writes a notice and sets 4.
                    adjuster = null;
                    try {
                        // The adjuster is built from grr and the legacy column-name flag. If
                        // building it fails, nothing is written and returnCode stays 8.
                        adjuster = ReportDataAdjuster.makeAdjuster(grr, batchReport.useLegacyColNames);
                    }
                    catch (GeneralException e) {
                        if(TraceLogger.enableTrace)TraceLogger.exception(ExecReport.class.getName(), "main", e);
                        e.print();
                    }
                    if (adjuster != null) {
                        // The report's space units are copied into a static global before adjust
                        // runs on the rows.
                        Variables.spaceUnits = batchReport.spaceUnits;
                        adjuster.adjust(responseData, true);

                        // Chart path. The headless AWT property is set before MakeBatchGraph runs,
                        // so rendering needs no display. The graph maker writes to the raw stream,
                        // and its result becomes the job's return code.
                        if(chartReport) {
                            // Make this a headless service
                            //
                            System.setProperty("java.awt.headless", "true");

                            // Make graph file
                            //
                            try {
                                MakeBatchGraph makeBatchGraph = new MakeBatchGraph();
                                // The graph maker also receives outputFileName. getPrintWriter set
                                // it, and writePMArray restored it if that method ran.
                                returnCode = makeBatchGraph.makeGraph(grr,
                                                                      adjuster,
                                                                      responseData,
                                                                      stream,
                                                                      outputFileName,
                                                                      reportType,
                                                                      jobRun.schedCreator,
                                                                      batchReport);
                            } catch (Exception e) {
                                // Exception in creating the history chart
                                //
                                MessageLog.logMessage("STA2013E",e.getMessage());
                                // Exceptions log only their message, while Errors below log the
                                // full stack trace; both return 8 at once.
                                returnCode = 8;
                                if(TraceLogger.enableTrace)TraceLogger.exit(MakeBatchGraph.class.getName(),
                                                    "makeGraph",returnCode);
                                return returnCode;
                            }
                            catch(Error err) {
                                //
                                // Catch errors raised while making the graph
                                // -------------------------------------------
                                ByteArrayOutputStream baos = new ByteArrayOutputStream();
                                PrintStream pstream = new PrintStream(baos);
                                err.printStackTrace(pstream);
                                String st = baos.toString();
                                returnCode = 8;
                                MessageLog.logMessage("STA2013E",st);
                                if(TraceLogger.enableTrace)TraceLogger.exit(MakeBatchGraph.class.getName(),
                                                    "makeGraph",returnCode);
                                return returnCode;
                            }
                        }
                        else {
                            // Types other than 7 are written in one pass from the adjuster. Type 7
                            // needs a second request for history data.
                            if (reportType != 7) {
                            // Output column headers and data (if any)
                            //
                                MessageLog.logMessage("AGT0148I");

                                // fixColumnArray(null) gives the column indices to print, in
                                // order; the same array drives the HTML, CSV and formatted
                                // writers.
                                int[] columnArray = adjuster.fixColumnArray(null);

                                try {
                                    // Type 6 is written as HTML under a heading built from the
                                    // report class title and the subtype label.
                                    if (reportType == 6) {
                                        //Select title only if the report is an HTML Report
                                        ResourceBundle rb =
                                        ResourceBundle.getBundle(
                                       "com.syrerio.itsrm.xmsg.GuiResources");
                                        // The title is column 2 of guiClasses for the report type
                                        // and the subtitle is column 0 of subtypeTreeLabels for
                                        // the subtype, both turned into message text without IDs.
                                        String title =
                                          MessageLog.
                                          getMessageNoID(GuiReportReq.
                                                         guiClasses[grr.
                                                                    reportType][2]);
                                        String subtitle =
                                          MessageLog.
                                          getMessageNoID(GuiReportReq.
                                                         subtypeTreeLabels[grr.
                                                                           reportSubtype][0]);
                                        String description;
                                        // Example: title A and subtitle B give A, then the COLON
                                        // resource, then B. When both texts are equal, only one is
                                        // shown.
                                        if (title.equals(subtitle))
                                            description = title;
                                        else
                                            description =
                                            title + rb.getString("COLON") +
                                            subtitle;
                                        // The temp-file overload reads rows from the sorted file
                                        // and is given the row count; the other overload reads the
                                        // rows held by the adjuster.
                                        if (is_partitioned_pm_report &&
                                            !chartReport && 
                                            tmpFileAttributes != null) {
                                            new PrintHtmlTable().printHtml(tmpFileAttributes.getPath(), adjuster, writer,
                                                   columnArray,
                                                   jobRun.schedCreator,
                                                   description, rowMap, tmpFileAttributes.getNumDataRows());
                                        } else {
                                            new PrintHtmlTable().printHtml(adjuster, writer,
                                                      columnArray,
                                                      jobRun.schedCreator,
                                                      description, rowMap);
                                        }
                                    }
                                    else {
                                        // Type 1 is CSV with optional headers and totals. Any
                                        // other type reaching this point, including 2, is written
                                        // as formatted text.
                                        WriteReports snapper =
                                            new WriteReports();
                                        if (reportType == 1) {
                                            if (is_partitioned_pm_report &&
                                                !chartReport &&
                                                tmpFileAttributes != null) {
                                                snapper.writeCSV(tmpFileAttributes.getPath(), adjuster, writer,
                                                   columnArray,
                                                   batchReport.
                                                   includeHeaders,
                                                   batchReport.includeTotals,
                                                         rowMap); 
                                            } else {
		                                snapper.writeCSV(adjuster, writer,
				                         columnArray,
				                         batchReport.includeHeaders,
				                         batchReport.includeTotals,
                                                         rowMap);
                                            }
                     	                } else {
                                            // Formatted text from the temp file uses the maximum
                                            // column widths and the row count gathered while
                                            // writePMArray wrote that file.
                                            if (is_partitioned_pm_report &&
                                                tmpFileAttributes != null) {
		                       snapper.writeFormatted(tmpFileAttributes.getPath(), adjuster, writer,
				                              columnArray, rowMap,
                                                               tmpFileAttributes.getMaxColWidths(), 
                                                               tmpFileAttributes.getNumDataRows());
                                              }
                                              else {
		                                   snapper.writeFormatted(adjuster, writer,
				                              columnArray, rowMap);
                                              }
		
                                        }
                                    }
                                }
                                catch (Exception e) {
                                    // Log error and return
                                    //
                                    if(TraceLogger.enableTrace)TraceLogger.exception(ExecReport.class.getName(), "main", e);
                                    // close the pw to release file handle.
                                    if (writer != null)
                                        writer.close();
                                    // IOException maps to STA2010E and anything else to STA2013E.
                                    // The stack trace is logged and the job returns 8, while the
                                    // finally block still removes the sorted temp file.
                                    String msg;
                                    if (e instanceof IOException)
                                        msg = "STA2010E";
                                    else
                                        msg = "STA2013E";
                                    ByteArrayOutputStream baos = new ByteArrayOutputStream();
                                    PrintStream pstream = new PrintStream(baos);
                                    e.printStackTrace(pstream);
                                    String st = baos.toString();
                                    MessageLog.logMessage(msg,st);
                                    returnCode = 8;
                                    return returnCode;
                                }
			        // delete temporary file.
			        finally {
                                  // The sorted temp file is deleted whether writing succeeded or
                                  // failed.
                                  if (tmpFileAttributes != null && tmpFileAttributes.getPath() != null){
                                    try {
                                        File f = new File(tmpFileAttributes.getPath());
                                        f.delete();
                                    } catch (Exception ignore) {} 
                                  } 
			        }

                                // The row count for the final message comes from the adjuster for
                                // in-memory data, or from writePMArray's count for a temp file.
                                if (tmpFileAttributes == null)
                                   total_rows = adjuster.getNumberRows();
                                else    
                                   total_rows = tmpFileAttributes.getNumDataRows();
				 // Reached only after the report has been written without an exception.
				 returnCode = 0;
                            } else {
                            // Output is sort file, either snapshot or history

                                // Make sure we have fully flushed list legend
                                grr.selectedStatIDs =
                                    adjuster.initHistoryLegend();

                                // Before the history request, grr takes from the first-pass
                                // adjuster the legend stat IDs, the selected resources (only when
                                // none are set) and the selected users.
                                if( grr.selectedResources == null) {
                                    grr.selectedResources =
                                    adjuster.getSelectedIDs();
                                }

                                grr.selectedUsers =
                                    adjuster.getSelectedUsers();

                                // Ask reporter for data
                                //
                                MessageLog.
                                    logMessage("AGT0149I");
                                // Second request: code 5 with subtype 4, carrying the modified
                                // grr.
                                request = new Request();
                                request.typeCode = 5;
                                request.subType = 4;
                                request.serviceName =
                                    RequestCode.serviceNames[request.typeCode];
                                request.requestData = grr;

                                // The original subtype is saved here. grr is sent with subtype 28,
                                // and the saved value is put back right after the send and again
                                // before printing.
                                int subtype = grr.reportSubtype;

                                grr.reportSubtype =
                                    28;

                                // Set up the legend for performance history reports
                                //
                                if (grr.reportType == 77
                                    || grr.reportType ==
                                79) {
                                    // For report types 77 and 79, the original subtype is kept in
                                    // reportSubtypeOrig and a chart legend is built into grr
                                    // before the request goes out.
                                    grr.reportSubtypeOrig = subtype;
                                    ComponentId compId = null;
                                    String key = null;
                                    SubsystemPerfHistChartProcessor.
                                        initLegend(grr);
                                    // Legend metrics are looked up from the selected metrics and
                                    // the original subtype.
                                    IMetric[] chartMetrics =
                                        MetricsManager.
                                        getMetricsForCounterTypes(grr.
                                                                  selectedMetrics,
                                                                  grr.
                                                                  reportSubtypeOrig);

                                    // If Global, add all resources in the
                                    // metrics data to selected resources.
                                    //
                                    if( grr.selectedComponents == null ) {
                                        // With no components chosen, each first-pass row supplies
                                        // one. Type 7 always reads in memory above, so
                                        // responseData holds the rows that are cast to IPerfData
                                        // here.
                                        grr.selectedComponents =
                                            new ComponentId[responseData.length];
                                        for(int i = 0; i < responseData.length;
                                            i++) {
                                            IPerfData data =
                                                (IPerfData)responseData[i];
                                            compId = data.getComponentId();
                                            grr.selectedComponents[i] =
                                                compId;
                                        }
                                    }

                                    //
                                    // Is this by device report?
                                    //
                                    boolean isByDevicePerfReport =
                                        GuiReportReq.isByDevicePerfSubtype(subtype);

                                    // Add all selected metrics/resource pairs.
                                    //
                                    for (int i = 0; i <
                                         grr.selectedComponents.length; i++) {
                                        // One legend entry is added per component and metric pair;
                                        // 2 components and 3 metrics give 6 entries.
                                        compId = grr.selectedComponents[i];
                                        for (int j = 0; j <
                                             chartMetrics.length; j++) {
                                            // The key joins the metric name with the component's
                                            // unique id, so the same metric on two components gets
                                            // two different keys.
                                            key =
                                                 chartMetrics[j].getName() +
                                                 PmUtilities.
                                                 getUniqueComponentId(compId);

                                           // Make the name suitable for displaying in a legend;
                                           // include the metric and resource.
                                            StringBuffer name =
                                                new StringBuffer(70);
                                            // Example: metric M, device D and component C give M-D
                                            // : C, or M-C for a by-device report. Switch ports may
                                            // add their slot and index labels in parentheses.
                                            name.
                                                append(chartMetrics[j].
                                                       getName());
                                            name.append("-");

                                            // Do not print host name if this is a by device report
                                            if (!isByDevicePerfReport) {
                                                name.
                                                    append(compId.getDeviceId().
                                                           generateName());
                                                name.append(" : ");
                                            }

                                            name.append(compId.generateName());

                                           // Append the blade information
                                            if (!isByDevicePerfReport &&
                                                compId instanceof
                                                SwitchPortId) {
                                                String slot =
                                                    ((SwitchPortId)compId).
                                                    getSlot();
                                                String index =
                                                    ((SwitchPortId)compId).
                                                    getIndex();
                                                // Slot and index are appended only when both are
                                                // non-empty.
                                                if (!Util.isEmpty(slot) &&
                                                    !Util.isEmpty(index)) {
                                                    name.append(" (" +
                                                                GuiUtil.
                                                                getString("FabricBladeTable_Slot") +
                                                                " " + slot +
                                                                ", " +
                                                                GuiUtil.
                                                                getString("FabricSwitchPort_Index") +
                                                                " " + index +
                                                                ") ");
                                                }
                                            }

                                            // Add them to the list of legend items (series)
                                            SubsystemPerfHistChartProcessor.
                                                addLegend(grr,
                                                          name.toString(),
                                                          key);
                                        }
                                    }
                                }
                                else if (grr.reportType == 67) {
                                    // Report type 67 is sent as 30; unlike the subtype, this
                                    // change is not put back.
                                    grr.reportType = 30;
                                }
                                // grr's subtype is restored as soon as the reply arrives, before
                                // the result is handled.
                                response = Agent.reporter.sendRequest(request);
                                grr.reportSubtype = subtype;
                                // A failed history request gives 8 without logging a message here.
                                if (response == null ||
                                    response.status > 4)
                                    // Log error and return
                                    //
                                    returnCode = 8;
                                else {
                                    MessageLog.logMessage("AGT0148I");

                                    is_partitioned_pm_report = false;

                                    // The history reply can take the same three shapes as the
                                    // first pass, but a plain partitioned reply uses only the data
                                    // of the partition it carries, without fetching more.
                                    if(response.responseData instanceof PartitionedReport &&
                                       ((PartitionedReport)response.responseData).prData
                                       instanceof PerfReport) { // history reports

                                        is_partitioned_pm_report = true;
                                        // Here type 7 does not force in-memory reading; only
                                        // charts and single-partition replies are read whole.
                                        boolean readPartitionsInMemory = 
                                            chartReport ||
                                            ((PartitionedReport)response.responseData).prLastPart;
                                        if (readPartitionsInMemory) {
                                            try {
                                                responseData = getPMArray((PartitionedReport)response.responseData, grr);
                                            } catch (GeneralException ge) {
                                                // close the pw to release file handle.
                                                if (writer != null)
                                                    writer.close();
                                                else if (stream != null){
                                                    try{stream.close();}
                                                    catch (IOException ioEx){ioEx.printStackTrace();}
                                                }
                                                ByteArrayOutputStream baos = new ByteArrayOutputStream();
                                                PrintStream pstream = new PrintStream(baos);
                                                pstream.println(ge.getMessage());
                                                ge.printStackTrace(pstream);
                                                String st = baos.toString();
                                                returnCode = 8;
                                                MessageLog.logMessage("STA2013E",st);
                                                //delete output file (which did not complete)
                                                String reportFile = Agent.logFileDirectory +
                                                    File.separator + "reports" +
                                                    File.separator + fileMask;
                                                if (new File(reportFile).exists())
                                                    new File(reportFile).delete();
                                                return returnCode;
                                           }
                                        } else {
                                          // Write the partitions to a sorted temp file;
                                          // writePMArray takes them through a BatchReport.
                                          BatchReport br = new BatchReport();
                                          // writePMArray reads the data and the report type from a
                                          // BatchReport, so the reply is wrapped in a new one with
                                          // type 7. That makes it write rows through
                                          // printBatchForSort and collect the metric map.
                                          br.data = response.responseData;
                                          br.reportType = 7;
                                          try
                                          {
                                            tmpFileAttributes =
                                                         writePMArray(br,fileMask);
                                          } catch (Exception ex){
                                            // close the pw to release file handle.
                                              if (writer != null)
                                                  writer.close();
                                              ByteArrayOutputStream baos = new ByteArrayOutputStream();
                                              PrintStream pstream = new PrintStream(baos);
                                              pstream.println(ex.getMessage());
                                              ex.printStackTrace(pstream);
                                              String st = baos.toString();
                                              returnCode = 8;
                                              MessageLog.logMessage("STA2013E",st);
                                              //delete output file (which did not complete)
                                              String reportFile = Agent.logFileDirectory +
                                                                  File.separator + "reports" +
                                                                  File.separator + fileMask;
                                              if (new File(reportFile).exists())
                                                  new File(reportFile).delete();
                                              return returnCode;
                                          }
                                          if(tmpFileAttributes == null){
                                             returnCode = 8;
                                             // close the pw to release file handle.
                                             if (writer != null)
                                                  writer.close();
                                              //delete output file (which did not complete)
                                              String reportFile = Agent.logFileDirectory +
                                                                  File.separator + "reports" +
                                                                  File.separator + fileMask;
                                              if (new File(reportFile).exists())
                                                  new File(reportFile).delete();
                                              return returnCode;
                                          }
                                          //print msg.
                                          if (tmpFileAttributes.getSortStatus() !=
                                               TempSortedFileAttributes.SORT_SUCCESS) {
                                              Exception sortExc = tmpFileAttributes.getSortException();
                                              ByteArrayOutputStream baos = new ByteArrayOutputStream();
                                              PrintStream pstream = new PrintStream(baos);
                                              sortExc.printStackTrace(pstream);
                                              String st = baos.toString();
                                              returnCode = 8;
                                              MessageLog.logMessage("STA2013E",st);
                                          }
                                       }
                                    }
                                    else if (response.responseData instanceof PartitionedReport) {
                                        responseData = (Object[])((PartitionedReport)response.responseData).prData;
                                    }
                                    else {
                                        responseData = (Object[])response.responseData;
                                    }

                                    // With rows present, historyHeader is passed as the header
                                    // only when includeHeaders is set; otherwise null is passed.
                                    if (responseData != null && responseData.length != 0 ||
                                        tmpFileAttributes != null) {
                                        grr.reportSubtype = subtype;

                                        String columnHeader = null;
                                        if (batchReport.includeHeaders)
                                            columnHeader = batchReport.historyHeader;

                                       if ( is_partitioned_pm_report &&
                                         !chartReport && 
                                        tmpFileAttributes != null) {
                                            try
                                            {
                                               // The sorted temp file is printed with the metric
                                               // name map built during writePMArray. printBatch
                                               // returns the row count used in the final message.
                                               total_rows =
                                                  new PrintHistoryChart(grr.reportType).
                                                   printBatch(tmpFileAttributes.getPath(), grr, writer,
                                                           columnHeader, tmpFileAttributes.getMetricNameMap());
                                            } catch (Exception e) { 
                                                  // Log error and return
                                                  //
                                                  if(TraceLogger.enableTrace)TraceLogger.exception(ExecReport.class.getName(), "main", e);
                                                  // close the pw to release file handle.
                                                  if (writer != null)
                                                      writer.close();
                                                  String msg;
                                                  if (e instanceof IOException)
                                                      msg = "STA2010E";
                                                  else
                                                      msg = "STA2013E";
                                                  ByteArrayOutputStream baos = new ByteArrayOutputStream();
                                                  PrintStream pstream = new PrintStream(baos);
                                                  e.printStackTrace(pstream);
                                                  String st = baos.toString();
                                                  MessageLog.logMessage(msg,st);
                                                  returnCode = 8;
                                                  return returnCode;
                                            }
                                            finally 
	                                    {
                                                // The sorted temp file is removed after printing,
                                                // even when printing failed.
                                                try {
		                                     File f = new File(tmpFileAttributes.getPath());
		                                     f.delete();
                                                } catch(Exception ignore) {}
                                            }
                                            returnCode = 0;
                                        } else {
                                           // In-memory history rows are printed directly from
                                           // responseData.
                                           total_rows =
                                             new PrintHistoryChart(grr.reportType).printBatch(grr, responseData, writer,
                                                                   columnHeader);
                                           returnCode = 0;
                                        }
                                    }
                                    else
                                        returnCode = 4;
                                }
                            }
                        }
                    }
                }
                else {
                    // Empty data: type 2 gets one notice line, and type 6 gets a full HTML page
                    // with prelude, notice and closing tags. Other types leave the file empty. All
                    // of these set 4.
                    if (reportType == 2)
                        writer.println(MessageLog.getMessageNoID("STG5171M"));
                    else if(reportType == 6) {
                        //Select title only if the report is an HTML Report
                        ResourceBundle rb =
                            ResourceBundle.
                            getBundle("com.syrerio.itsrm.xmsg.GuiResources");
                        // Same heading text as on the non-empty HTML path.
                        String title =
                            MessageLog.
                            getMessageNoID(GuiReportReq.guiClasses[grr.
                                                                   reportType][2]);
                        String subtitle =
                            MessageLog.
                            getMessageNoID(GuiReportReq.subtypeTreeLabels[grr.
                                                                          reportSubtype][0]);
                        String description;
                        if (title.equals(subtitle))
                            description = title;
                        else
                            description =
                                title + rb.getString("COLON") + subtitle;

                        // Set up the HTML header for the report if the report is empty
                        //
                        new PrintHtmlTable().printPrelude(writer,
                                          jobRun.schedCreator, description,
                                          777, false);
                        writer.println(" ");
                        writer.println(MessageLog.getMessageNoID("STG5171M"));
                        writer.println(" ");
                        writer.println("</body>");
                        writer.println("</html>");
                    }
                    returnCode = 4;
                }

                // Close out the file handle and log the job as complete
                if (writer != null)
                    writer.close();
            }

            // A message stored in ge by getPMArray or writePMArray replaces the return code so far
            // with 4 and is logged with its own ID and arguments.
            if ((this.ge != null) && (this.ge.messageID != null) &&
                           (this.ge.messageID.length()>0)) {
                   returnCode = 4;
                   MessageLog.logMessage(this.ge.messageID, this.ge.getArgs());
            }
            // Charts log STA2012I only for empty data. Other outputs log the row count: STA2006I
            // for exactly one row, otherwise STA2002I with the count.
            if(chartReport) {
                if(returnCode == 4) // empty data
                    MessageLog.logMessage("STA2012I");
            }
            else {  // log number of rows written
                if(total_rows == 1)
                  MessageLog.logMessage("STA2006I");
                else {
                    parms[0] = new Integer(total_rows).toString();
                    MessageLog.logMessage("STA2002I", parms);
                }
            }

        }

        // Final status: above 4 logs STA2008I, while 0 and 4 log STA2003I or STA2007I and may
        // start the job's script. batchReport is non-null here, because codes up to 4 are only set
        // after it was read.
        if (returnCode > 4)
            MessageLog.logMessage("STA2008I");
        else {
            if (returnCode == 0)
                MessageLog.logMessage("STA2003I");
            else
                MessageLog.logMessage("STA2007I");

            if (!Util.isEmpty(batchReport.scriptName))
                kickOffScript(batchReport);
        }

        int traceResult = returnCode;
        if(TraceLogger.enableTrace)TraceLogger.exit(ExecReport.class.getName(), "main", traceResult);
        return traceResult;
    }

    /**
     * Build the file name
     */
    private String getFileName(BatchReport bp, GuiReportReq grr) {
        // Fills the seven mask values, lets the BatchReport's mask produce the file name, then
        // replaces the slashes in it.
        if(TraceLogger.enableTrace)TraceLogger.entry(ExecReport.class.getName(), "getFileName", "bp, grr");

        // Slots 0 and 1 hold the schedule creator and schedule name. Slot 2 holds the title plus
        // the subtype label, passed through WriteReports.adjustFileName.
        values[0] = jobRun.schedCreator;
        values[1] = jobRun.getSchedName();
        values[2] = WriteReports.adjustFileName(MessageLog.
                                                getMessageNoID(GuiReportReq.
                                                               guiClasses[grr.reportType][2]) +
                                                MessageLog.
                                                getMessageNoID(GuiReportReq.
                                                               subtypeTreeLabels[
                                                                  grr.
                                                                  reportSubtype][0]));

        // add leading zeroes to run number
        String number = "000" + Integer.toString(jobRun.schedRunNumber);
        // Pads the schedule run number to at least four digits and keeps longer numbers whole.
        // Example: 42 gives 00042, whose last 4 characters are 0042, while 123456 gives 000123456,
        // whose last 6 are 123456.
        if (jobRun.schedRunNumber < 10000)  // 4 seq digits
            values[3] = number.substring(number.length() - 4);
        else if (jobRun.schedRunNumber < 100000) // 5 seq digits
            values[3] = number.substring(number.length() - 5);
        else if (jobRun.schedRunNumber < 1000000) // 6 seq digits
            values[3] = number.substring(number.length() - 6);
        else if (jobRun.schedRunNumber < 10000000) // 7 seq digits
            values[3] = number.substring(number.length() - 7);
        else if (jobRun.schedRunNumber < 100000000) // 8 seq digits
            values[3] = number.substring(number.length() - 8);
        else
            values[3] = number.substring(number.length() - 9); // 9 seq digits

        // construct date and time
        Date date = new Date();
        // Slots 4 and 5 hold the current date as yyyy_MM_dd and the time as HH_mm, with
        // underscores instead of separators; a run at 14:05 yields 14_05.
        values[4] =
            new SimpleDateFormat("yyyy_MM_dd").format(date);
        values[5] = new SimpleDateFormat("HH_mm").format(date);

        // add leading zeroes to run number
        number = "0000000" + Integer.toString(jobRun.runNumber);
        // The job's run number is padded to eight digits. Example: 7 gives 00000007, and a
        // nine-digit number keeps all nine.
        if (jobRun.runNumber < 100000000)  // 8 digits
            values[6] = number.substring(number.length() - 8);
        else // 9 digits
            values[6] = number.substring(number.length() - 9);
        
        // maskToText fills the mask from values. Backslashes and forward slashes are then turned
        // into underscores, so the result stays one file name inside the reports directory.
        String traceResult = updateIncorrectChars(bp.maskToText(null, values));
        if(TraceLogger.enableTrace)TraceLogger.exit(ExecReport.class.getName(), "getFileName", traceResult);
        return traceResult;
    }

    /**
     * Update the file name with correct chars for the file system
     */
    private String updateIncorrectChars(String file) {
        // Example: a/b\c becomes a_b_c.
        file = file.replace('\\', '_');
        file = file.replace('/', '_');
        return file;
    }

    /**
     * Read remaining partitions of a report and return the concatenated array
     */
    private Object[] getArray(PartitionedReport partition) {
        // Collects every partition of a non-performance report by requesting the next partition
        // number until one has prLastPart set, linking them through next. It then copies all rows
        // into one array. It returns null if any fetch fails, and returns the first partition's
        // array when that partition is the only one.
        if(TraceLogger.enableTrace)TraceLogger.entry(ExecReport.class.getName(), "getArray", "partition");

        Object[] array = null;
        // Only the report id is kept for the final request, which is sent whether or not fetching
        // succeeded.
        long[] idArray = new long[1];
        idArray[0] = partition.prID;

        if (!partition.prLastPart) {
            PartitionedReport last = partition;
            short part = partition.prPartition;

            while (!last.prLastPart) {
                part++;
                // Each request sends a clone of the first partition with the next number and no
                // data, so the first partition keeps its own rows for the copy below.
                PartitionedReport clone = (PartitionedReport)partition.clone();
                clone.prPartition = part;
                clone.prData = null;
                Request request = new Request();
                request.typeCode = 5;
                request.serviceName = RequestCode.serviceNames[request.typeCode];
                request.subType = 29;
                request.requestData = clone;
                Object[] parms =
                    new Object[] { new Integer(part) };
                MessageLog.logMessage("AGT0147I", parms);
                Response response = Agent.reporter.sendRequest(request);
                // A missing reply, a status above 4 or an empty payload drops all collected data:
                // partition becomes null, and the method returns null after the final request.
                if (response == null || response.status > 4 ||
                    response.responseData == null) {
                    partition = null;
                    break;
                }
                else {
                    last.next = (PartitionedReport)response.responseData;
                    last = last.next;
                }
            }

            if (partition != null) {
                // Got the last partition so concatenate them all into an array
                int total = 0;
                // Example: partitions of 100, 100 and 40 rows give an array of 240, filled at
                // offsets 0, 100 and 200.
                for (last = partition; last != null; last = last.next)
                    total += ((Object[])last.prData).length;
                Object[] workArray = (Object[])partition.prData;
                // The result array takes the runtime class of the first row of the first
                // partition, so every row from every partition must be assignable to that class.
                Class classy = workArray[0].getClass();
                array = (Object[])Array.newInstance(classy, total);
                int toIndex = 0;
                for (;partition != null; partition = partition.next) {
                    workArray = (Object[])partition.prData;
                    System.arraycopy(workArray, 0, array, toIndex, workArray.length);
                    toIndex += workArray.length;
                }
            }
        }
        else
            array = (Object[])partition.prData;

        // No need to get back a response,
        // so send a NoWait with remove request
        //
        Request request = new Request();
        request.typeCode = 5;
        request.serviceName = RequestCode.serviceNames[request.typeCode];
        request.subType = 29;
        request.requestData = idArray;
        // The final request is sent for the schedule creator; if it cannot be queued, only
        // STA2005W is logged.
        request.userName = jobRun.schedCreator;
        MessageLog.logMessage("AGT0150I");
        if (!Agent.reporter.sendNoWaitRequest(request))
            MessageLog.logMessage("STA2005W");

        Object[] traceResult = array;
        if(TraceLogger.enableTrace)TraceLogger.exit(ExecReport.class.getName(), "getArray", traceResult);
        return traceResult;
    }

    /**
     * Get the contents of a PerfReport object
     */
    private Object[] getArray(PerfReport perfReport, GuiReportReq grr) {
        // Unwraps a single PerfReport. For subtypes 98 and 107 the data is a Map, returned as a
        // one-element Map array, or as an empty array when the map is empty. For other subtypes
        // the data is cast to IPerfData[]. Null data gives an empty array.
        if(TraceLogger.enableTrace)TraceLogger.entry(ExecReport.class.getName(), "getArray", "perfReport");

        Object[] array = new Object[0];

        Object data = perfReport.data;
        if (data != null) {
            if(grr.reportSubtype == 98 ||          
               grr.reportSubtype == 107 ) {
               Map m = (Map)perfReport.data;
               if( m != null && m.size() > 0 ) {
                   array = new Map[]{ m };
               }
            }
	    else {
               array = (IPerfData[])perfReport.data;
	    }
        }

        if(TraceLogger.enableTrace)TraceLogger.exit(ExecReport.class.getName(), "getArray", array);
        return array;
    }

    /**
     * Get writer
     */
    private Object getPrintWriter(String fileMask) {
        // Makes sure the reports directory under Agent.logFileDirectory exists, then opens
        // fileMask in it. It returns a FileOutputStream for charts and an autoflushing PrintWriter
        // otherwise. After logging, it returns null on any failure.
        if(TraceLogger.enableTrace)TraceLogger.entry(ExecReport.class.getName(), "getPrintWriter", "fileMask");

        Object out = null;
        String path = Agent.logFileDirectory + File.separator + "reports";
        File directory = new File(path);
        try {
            // A missing directory is created with mkdir, one level only, and then secured through
            // SuperUser. A failed mkdir is turned into a SecurityException so that it shares the
            // AGT0124E handling.
            if (!directory.isDirectory()) {
                // Try to create the directory
                if (!directory.mkdir()) {
                    if(TraceLogger.enableTrace)TraceLogger.exit(ExecReport.class.getName(), "getPrintWriter");
                    throw new SecurityException();
                }
                SuperUser.secureDirectory(path);
            }
        }
        catch (SecurityException e) {
            if(TraceLogger.enableTrace)TraceLogger.exception(ExecReport.class.getName(), "getPrintWriter", e);
            MessageLog.logException("AGT0124E", e, path);
            directory = null;
        }
        catch (LocalizableException ex) {
            // A LocalizableException raised while securing the directory prints its own message
            // and also stops the file from being opened.
            if(TraceLogger.enableTrace)TraceLogger.exception(ExecReport.class.getName(), "getPrintWriter", ex);
            ex.print();
            directory = null;
        }
        if (directory != null) {
            // outputFileName is overwritten on every call, including writePMArray's call for its
            // temp file.
            outputFileName = path + File.separator + fileMask;
            try {
                // FileOutputStream replaces the contents of any existing file with the same name.
                FileOutputStream fos   = new FileOutputStream(outputFileName);
                if(chartReport)
                    out = fos;
                else {
                    OutputStreamWriter stream = null;
                    // HTML (type 6) is encoded as UTF-8; other text types use the platform default
                    // charset.
                    if (reportType == 6)
                        stream = new OutputStreamWriter(fos, "UTF-8");
                    else
                        stream = new OutputStreamWriter(fos);

                    // Autoflush is on, so each println flushes the writer.
                    if (stream != null)
                        out = new PrintWriter(stream, true);
                }
            }
            catch (IOException e) {
                if(TraceLogger.enableTrace)TraceLogger.exception(ExecReport.class.getName(), "getPrintWriter", e);
                // STA2010E gets the I/O error text, and out stays null.
                parms[0] = e.getMessage();
                MessageLog.logMessage("STA2010E", parms);
            }
        }

        Object traceResult = out;
        if(TraceLogger.enableTrace)TraceLogger.exit(ExecReport.class.getName(), "getPrintWriter", traceResult);
        return traceResult;
    }

    /**
     * Run the optional script.
     *
     * @param   batchReport            the report request from the GUI
     */
    private void kickOffScript(BatchReport batchReport) {
        // Builds a script request whose arguments are the script name and the report's full path.
        // It sends the runner's output to the end of the job log and hands the task to
        // Agent.breadLine.
        if(TraceLogger.enableTrace)TraceLogger.entry(ExecReport.class.getName(), "kickOffScript", "batchReport");

        RunScriptReq requestData = new RunScriptReq();
        requestData.scrArgv = new String[2];
        requestData.scrArgv[0] = batchReport.scriptName;
        // outputFileName is the real report path here, because writePMArray restores it after
        // opening its temp file.
        requestData.scrArgv[1] = outputFileName;
        requestData.scrExtension = batchReport.scriptExtension;
        // The script body is sent as a single byte array.
        requestData.scrData = new byte[1][];
        requestData.scrData[0] = batchReport.scriptBody;

        Writer mid = null;
        try {
            // The job log is opened in append mode; if it cannot be opened, GEN0029E is logged and
            // no script is started.
            mid = new FileWriter(startedJob.logFileName, true);
        }
        catch (IOException e) {
            if(TraceLogger.enableTrace)TraceLogger.exception(ExecReport.class.getName(), "kickOffScript", e);
            MessageLog.logException("GEN0029E", e);
        }
        if (mid == null) {
            if(TraceLogger.enableTrace)TraceLogger.exit(ExecReport.class.getName(), "kickOffScript");
            return;
        }
        PrintWriter newLog = new PrintWriter(mid, true);
        RunScriptHandler h = Router.runScriptHandler;
        // makeRunner receives the request, the job log file name and the autoflushing writer on
        // that log.
        Assignable task = h.makeRunner(
            requestData, startedJob.logFileName, newLog, false);

        Agent.breadLine.assign(task);

        if(TraceLogger.enableTrace)TraceLogger.exit(ExecReport.class.getName(), "kickOffScript");
    }

    /**
     * Sorts the contents of a file
     */
    private void sortFile(String oldFilePath, String newFilePath)throws IOException, InterruptedException {
        // Default form: the sort runs with the extra temp-directory option on the systems that use
        // it.
        sortFile(oldFilePath,newFilePath,false);
    }


    /**
     * Sorts the contents of a file
     */
     private void sortFile(String oldFilePath, String newFilePath, boolean no_extra_args)
                            throws IOException, InterruptedException {
        // Runs the OS sort command from oldFilePath into newFilePath and waits for it. It then
        // checks that the output is readable, and on Unix-like systems retries once without the -T
        // option if it is not.
        if(TraceLogger.enableTrace)TraceLogger.entry(ExecReport.class.getName(), "sortFile", "oldFilePath=" + oldFilePath + "; newFilePath=" + newFilePath);

        // Figure out what OS we are on, and set the syntax for the sort command
	boolean is_windows = false;
        String[] osCmd = null;
        // os.name is lower-cased, so the prefix checks ignore case: hp, sunos, solaris, linux and
        // aix use sort, and win uses sort.exe.
        String osName = System.getProperty( "os.name", " " ).toLowerCase();
	if ((osName.startsWith("hp")) ||
	    (osName.startsWith("sunos")) ||
	    (osName.startsWith("solaris")) ||
	    (osName.startsWith("linux")) ||
	    (osName.startsWith("aix"))) {
	     // Without extra arguments the command is sort old -o new; with them, -T points sort's own
	     // work files at the reports directory.
	     if (no_extra_args) {
                 //Handles case where OS sort does not support some (or all) optional args
                 osCmd = new String[4];
             }
             else {
                 osCmd = new String[6];
             }
             osCmd[0] = "sort";
             osCmd[1] = oldFilePath;
             osCmd[2] = "-o";
             osCmd[3] = newFilePath;
             if (!no_extra_args) {
                 osCmd[4] = "-T";
                 osCmd[5] = Agent.logFileDirectory + File.separator + "reports"+File.separator ;
             }
         }
	 else if (osName.startsWith("win")) {
             // The Windows form is sort.exe old /O new. is_windows blocks the retry below, which
             // only drops the Unix -T option.
             is_windows = true;
             osCmd = new String[4];
             osCmd[0] = "sort.exe";
             osCmd[1] = oldFilePath;
             osCmd[2] = "/O";
             osCmd[3] = newFilePath;
         }

	// Use runTime to get a process handled for sort command
        Runtime runTime = Runtime.getRuntime();
        // exec passes the array as separate arguments without a shell, so a path containing spaces
        // stays one argument.
        Process proc = runTime.exec(osCmd);

	// Get the stderr and stdout handles so info each process can be logged
	BufferedReader stdOutReader =
                              new BufferedReader(new InputStreamReader(proc.getInputStream()));
        BufferedReader stdErrReader =
                              new BufferedReader(new InputStreamReader(proc.getErrorStream()));
	// waitFor blocks until sort exits; its exit code is only traced and does not decide success.
	try {
           // Wait for the sort to complete
	   int sort_result = proc.waitFor();
           // Trace OS return code and stdout
           if(TraceLogger.enableTrace) {
               TraceLogger.traceMessage(3, ExecReport.class.getName(), "sortFile",
                                "Sorted temp file. Sort result from OS is: " +  sort_result);

               // The output and error streams are read only when tracing is on, after the process
               // has ended. Stdout lines are traced at level 3 and stderr lines at level 1.
               boolean is_logging = false;
               String line = stdOutReader.readLine();
               if(line != null)
               {
                   is_logging = true;
                   TraceLogger.traceMessage(3, ExecReport.class.getName(), "sortFile",
                                    "Starting to print OS sort's standard out to log.");
               }
               while (line != null) {
                  TraceLogger.traceMessage(3, ExecReport.class.getName(), "sortFile",line);
                  line = stdOutReader.readLine();
               }
               if(is_logging) {
                   TraceLogger.traceMessage(3, ExecReport.class.getName(), "sortFile",
                                    "Finshed printing OS sort's standard out to log.");
               }
               is_logging = false;
               line = stdErrReader.readLine();
               if(line != null) {
                   is_logging = true;
                   TraceLogger.traceMessage(1, ExecReport.class.getName(), "sortFile",
                                    "Starting to print OS sort's standard err to log.");
               }
               while (line != null) {
                  TraceLogger.traceMessage(1, ExecReport.class.getName(), "sortFile",line);
                  line = stdErrReader.readLine();
               }
               if(is_logging) {
                   TraceLogger.traceMessage(1, ExecReport.class.getName(), "sortFile",
                                    "Finshed printing OS sort's standard err to log.");
               }
           }
           // Retry checking that the sorted file can be read,
           // waiting a second after each failed attempt
           boolean can_read = false;
           // Readability is checked up to FILE_CHECK_MAX_RETRY times, stopping at the first
           // success. The FILE_CHECK_WAIT sleep happens only when the check throws, not when
           // canRead returns false.
           int i = FILE_CHECK_MAX_RETRY;
           while(!can_read && i > 0) {
               i--;
               try{
                   File sortedFile = new File(newFilePath);
                   can_read = sortedFile.canRead();
               }
               catch (Exception e) {
                   if(TraceLogger.enableTrace) {
                       // Attempts count from 1: after the first decrement i is 4, and 5 - 4 gives
                       // 1.
                       TraceLogger.traceMessage(1, ExecReport.class.getName(), "sortFile", "Read attempt number " + (FILE_CHECK_MAX_RETRY - i) + " failed.");

                       TraceLogger.exception(ExecReport.class.getName(), "sortFile", e);
                   }
                   can_read = false;
                   Thread.sleep(FILE_CHECK_WAIT);
               }
           }
           if(!can_read) {
               if(TraceLogger.enableTrace)TraceLogger.traceMessage(1, ExecReport.class.getName(), "sortFile", "Cannot read sorted temp batch file!");

               // If the file is still unreadable, only a Unix-style call with extra arguments
               // retries, by recursing with no_extra_args true, and that call cannot recurse
               // again.
               if(!is_windows && !no_extra_args) {
                   if(TraceLogger.enableTrace)TraceLogger.traceMessage(1, ExecReport.class.getName(), "sortFile", "Attempting to sort file again, but with no optional sort arguments.");
                   // Reattempt sort but with no extra args.
                  sortFile(oldFilePath,newFilePath,true);
                 }
               else
                   if(TraceLogger.enableTrace)TraceLogger.traceMessage(1, ExecReport.class.getName(), "sortFile", "Could not read file. Not reattempting again.");
           }
	}
	finally {
           // The readers are closed and the process destroyed even when waiting is interrupted;
           // runTime.gc() only requests a collection.
           stdOutReader.close();
           stdErrReader.close(); 
       	   proc.destroy();
	   runTime.gc();
	}

	if(TraceLogger.enableTrace)TraceLogger.exit(ExecReport.class.getName(), "sortFile");
    }

    /**
     * Read remaining partitions of a report and return the concatenated array
     */
    private Object[] getPMArray(PartitionedReport partition, GuiReportReq grr) throws GeneralException {
        // Performance-report counterpart of getArray. It fetches the remaining partitions and
        // stops early when a partition carries a message or the server returns status 12. It joins
        // the IPerfData rows, always sends the final request, and runs a fresh adjuster over the
        // result.
        if(TraceLogger.enableTrace)TraceLogger.entry(ExecReport.class.getName(), "getPMArray", "partition");

        Object[] array = null;
        long[] idArray = new long[1];
        idArray[0] = partition.prID;

        try {
            // A single-partition report is unwrapped by getArray(PerfReport, grr), which also
            // handles the Map-valued subtypes.
            if (!partition.prLastPart) {
                PartitionedReport last = partition;
                short part = partition.prPartition;

                while (!last.prLastPart) {
                    part++;
                    PartitionedReport clone = (PartitionedReport)partition.clone();
                    clone.prPartition = part;
                    clone.prData = null;
                    Request request = new Request();
                    request.typeCode = 5;
                    request.serviceName = RequestCode.serviceNames[request.typeCode];
                    request.subType = 29;
                    request.requestData = clone;
                    Object[] parms =
                        new Object[] { new Integer(part) };
                    MessageLog.logMessage("AGT0147I", parms);
                    Response response = Agent.reporter.sendRequest(request);
                    // On a failed fetch the collected data is dropped. If the reply still holds a
                    // PerfReport with status 12, its message is thrown, and the finally block
                    // still sends the final request.
                    if (response == null || response.status > 4 ||
                        response.responseData == null) {
                        // we have no data from the server
                        // so get the exception
                        partition = null;
                        if ( response != null && response.responseData != null ) {
                          PartitionedReport tmpPartition =
                            (PartitionedReport)response.responseData;
                          if ( tmpPartition.prData != null && 
                               ((PerfReport)tmpPartition.prData).status == 12 ) {
                            throw ((PerfReport)tmpPartition.prData).message;
                          }
                        }
                        break;
                    }
                    else {
                        last.next = (PartitionedReport)response.responseData;
                        last = last.next;
                        // check if we got an exception back.
                        ge = ((PerfReport)last.prData).message;
                        // A partition carrying a message stops fetching but is kept. The message
                        // stays in the ge field so that main can log it with return code 4.
                        if ( ge != null ) {
                          break;
                        }
                    }
                }

                if (partition != null) {
                    // Got the last partition so concatenate them all into an array
                    int total = 0;
                    // Partitions with null data count as zero rows. Example: partitions of 50
                    // rows, null and 30 rows give a total of 80.
                    for (last = partition; last != null; last = last.next)
                        total += ((PerfReport)last.prData).data == null ? 0 :
                            ((IPerfData[])((PerfReport)last.prData).data).length;
                    Object[] workArray = (Object[])((PerfReport)partition.prData).
                        data;
                    // if workArray is null we probably have an exception
                    // -- don't create the array and just copy.
                    if ( workArray != null && workArray.length > 0 ) {
                      // The class of the first partition's first row fixes the element type of the
                      // result array, as in getArray.
                      Class classy = workArray[0].getClass();
                      array = (Object[])Array.newInstance(classy, total);

                      int toIndex = 0;
                      for (; partition != null; partition = partition.next) {
                        workArray = (Object[])((PerfReport)partition.prData).data;
                        // Partitions without data are skipped, so toIndex stays on the next free
                        // slot.
                        if (workArray == null) continue;
                        System.arraycopy(workArray, 0, array, toIndex, workArray.length);
                        toIndex += workArray.length;
                      }
                    } else {
                      // When the first partition has no rows, its own data, null or empty, is
                      // returned and the other partitions are not copied.
                      array = workArray;
                    }
                }
            }
            else {
                array = getArray((PerfReport)partition.prData, grr);
            }
        } finally {
            // No need to get back a response,
            // so send a NoWait with remove request
            //
            Request request = new Request();
            request.typeCode = 5;
            request.serviceName = RequestCode.serviceNames[request.typeCode];
            request.subType = 29;
            request.requestData = idArray;
            request.userName = jobRun.schedCreator;
            MessageLog.logMessage("AGT0150I");
            if (!Agent.reporter.sendNoWaitRequest(request)) {
                MessageLog.logMessage("STA2005W");
            }
        }

        // A new adjuster is built from grr alone, without the legacy column flag, and applied
        // before returning; main later adjusts the array again with its own adjuster.
        ReportDataAdjuster adjuster = null;
        try {
            adjuster = ReportDataAdjuster.makeAdjuster(grr);
        }
        catch (GeneralException e) {
            if (TraceLogger.enableTrace)
                TraceLogger.exception(ExecReport.class.getName(), "getPMArray", e);
            e.print();
        }
        adjuster.adjust(array, true);

        Object[] traceResult = array;
        if (TraceLogger.enableTrace)
            TraceLogger.exit(ExecReport.class.getName(), "getPMArray", traceResult);
        return traceResult;
    }

/*
 *  writePMArray - pass this a partitioned report; it loops through
 *                 all partitions, writes the rows of each partition
 *                 to a temp file and then sorts that file with the
 *                 OS sort command.
 */

    private TempSortedFileAttributes writePMArray(BatchReport batchReport, String finalFileName) throws GeneralException {
        // Returns the attributes of the sorted temp file: path, row count, column widths, metric
        // name map and sort status. It returns null when a later partition cannot be fetched, and
        // a status-12 partition throws its message.
        if(TraceLogger.enableTrace)TraceLogger.entry(ExecReport.class.getName(), "writePMArray", "partition");


        // Turn off the chart flag so getPrintWriter returns a PrintWriter
        // for the temp file; it is restored at the end.
        boolean chart_report_save = chartReport;
        // outputFileName is saved as well, because opening the temp file through getPrintWriter
        // replaces it.
        String output_file_save = outputFileName;
        chartReport = false;
        int num_data_rows = 0;

        Object[] array = null;
        TempSortedFileAttributes tmpFileAttributes =
            new TempSortedFileAttributes();

        // Passed only to printBatchForSort, which fills it for type 7; it then travels through the
        // attributes to PrintHistoryChart.printBatch.
        HashMap metricMap = new HashMap();

        String path = Agent.logFileDirectory + File.separator + "reports" +
                      File.separator;
        // The temp names are the report name plus .tmp for the unsorted file and .tmp2 for the
        // sorted one, both in the reports directory.
        String tempFileNameUnSorted = finalFileName + ".tmp";
        String tempFileNameSorted   = finalFileName + ".tmp2";

        PrintWriter tempWriter = null;

        long[] idArray = new long[1];
        // Unlike getArray, this method reuses the first partition object for each next request and
        // overwrites its number and data.
        PartitionedReport partition = (PartitionedReport)batchReport.data;
        idArray[0] = partition.prID;

        try {
            tempWriter = (PrintWriter)getPrintWriter(tempFileNameUnSorted);
            int[] maxColWidthMap = null;
            WriteReports snapper = new WriteReports();
            PrintHistoryChart snapper2 =
                  new PrintHistoryChart(batchReport.reportType);

            // Do we possibly need to get more data from the server?
            // If so then continue getting all the data before sorting takes place.
            // Loop though sending requests to the server and each time adjusting data and
            // printing unsorted file.
            short part = partition.prPartition;

            // need an starter adjuster.
            ReportDataAdjuster adjuster = null;
            try {
                adjuster = ReportDataAdjuster.makeAdjuster(grr);
            }
            catch (GeneralException e) {
                if (TraceLogger.enableTrace)
                    TraceLogger.exception(ExecReport.class.getName(), "writePMArray", e);
                e.print();
            }
            // Column widths are tracked per column index, so the map is sized to the largest index
            // plus one. Example: columns 0, 3 and 7 give a map of 8 slots.
            int[] columnArray = adjuster.fixColumnArray(null);

            int max = 0;
            for (int i=0; i<columnArray.length; i++) {
                max = Math.max(max, columnArray[i]);
            }
            maxColWidthMap = new int[max+1];

            boolean done = false;
            while (!done){

               // A partition with status 12 throws its message at once; the finally block still
               // deletes the unsorted file and sends the final request.
               if (((PerfReport)partition.prData).status == 12)
                  throw ((PerfReport)partition.prData).message;

               //Get array of rows from the partition    
               array = (Object[])((PerfReport)partition.prData).data;
               // The row count covers the data rows of every partition written and leaves out the
               // frozen rows the adjuster adds.
               num_data_rows += array.length;

               adjuster.adjust(array, true);

               // set table data's starting row number
               int frozenRows = adjuster.getNumberFrozenRows();
               // Adjusted rows start after the adjuster's frozen rows. Example: 2 frozen rows and
               // 50 data rows write rows 2 through 51.
               int numRows = array.length + frozenRows;
               int[] rendererArray = adjuster.getRenderers();

               //write this partition to the temp file
               if (batchReport.reportType == 7)
                     snapper2.printBatchForSort(adjuster, grr, array, tempWriter,
                                                metricMap);
               else { 
                     // Other types write each row as CSV. writeCSVRow returns the updated width
                     // map, which carries over to the next partition.
                     for (int row = frozenRows; row < numRows; row++) {
                         maxColWidthMap = snapper.writeCSVRow(tempWriter,
                                                              columnArray, row,
                                                              null,
                                                              rendererArray,
                                                              adjuster,
                                                              maxColWidthMap,
                                                              (short)0);
                     }
               }
               // A message attached to this partition is stored in ge and ends the loop after the
               // partition's rows are written; the sort still runs.
               ge = ((PerfReport)partition.prData).message;
               // do we need to just stop the whole show at this point?
               if ( ge != null )
                 break;
               // if we just got the last partition then were done
               if (!partition.prLastPart) {
                  //Go get the next one!
                  part++;
                  // The next partition is requested by number with its data cleared. On success
                  // the reply replaces partition; on failure the method returns null before any
                  // sort.
                  partition.prPartition = part;
                  partition.prData = null;
                  Request request = new Request();
                  request.typeCode = 5;
                  request.serviceName = RequestCode.serviceNames[request.typeCode];
                  request.subType = 29;
                  request.requestData = partition;
                  Object[] parms =
                      new Object[] { new Integer(part) };
                  MessageLog.logMessage("AGT0147I", parms);
                  Response response = Agent.reporter.sendRequest(request);
                  if (response != null && response.responseData != null) {
                    partition = (PartitionedReport)response.responseData;
                  } else {
                     if(TraceLogger.enableTrace)TraceLogger.traceMessage(1, ExecReport.class.getName(), "writePMArray", "Unable to get partition " +
                                            part + " from the Data Server. response or response.responseData object is null due to an error logged in the batch report job log.");
                    return null;
                  }
               } else {
                     done = true;
               }
            }
            // The unsorted file is closed before sorting so that all its rows are flushed to disk.
            tempWriter.close();

            // initialize the metric name map from HTPM to column header name
            tmpFileAttributes.setMetricNameMap(metricMap);

            // sort the temp file contents 
            tmpFileAttributes.setSortStatus(TempSortedFileAttributes.SORT_SUCCESS);
            // The status is set to success first. If sortFile throws, it is switched to SORT_FAIL
            // and the exception is kept. An unreadable result inside sortFile does not throw, so
            // it leaves the status at success.
            try {
               sortFile(path + tempFileNameUnSorted, path + tempFileNameSorted);
            } catch (Exception sortExc) {
               tmpFileAttributes.setSortStatus(TempSortedFileAttributes.SORT_FAIL);
               tmpFileAttributes.setSortException(sortExc);
               if(TraceLogger.enableTrace)TraceLogger.exception(ExecReport.class.getName(), "writePMArray", sortExc);
            }
            // cleanup from the sort failing (if happened)
            if (tmpFileAttributes.getSortStatus() != TempSortedFileAttributes.SORT_SUCCESS) {
               // sort failed so cleanup sorted temp file (if created).   
               try {
                   // A failed sort deletes any partial .tmp2 output, yet the path is still
                   // recorded below.
                   File f = new File(path + tempFileNameSorted);
                   f.delete();
               } catch (Exception ignore) {}		
            }       
            // set the temp sorted file atributes        
            tmpFileAttributes.setPath(path + tempFileNameSorted);
            tmpFileAttributes.setMaxColWidths(maxColWidthMap);
            tmpFileAttributes.setNumDataRows(num_data_rows);
            return tmpFileAttributes;
        } finally {
              // Runs on every exit, including the null return and a thrown message. It closes and
              // deletes the unsorted file, restores the saved fields and sends the final request
              // for the report id.
              try {
                  if (tempWriter != null) 
                        tempWriter.close();
              
                  // cleanup unsorted temp file. (If created)
		  File f = new File(path + tempFileNameUnSorted);
                  f.delete();
              } catch (Exception ignore) {}

              // restore the chart report flag
               chartReport = chart_report_save;
               outputFileName = output_file_save;
               
                // No need to get back a response,
                // so send a NoWait with remove request
                //
                Request request = new Request();
                request.typeCode = 5;
                request.serviceName = RequestCode.serviceNames[request.typeCode];
                request.subType = 29;
                request.requestData = idArray;
                request.userName = jobRun.schedCreator;
                MessageLog.logMessage("AGT0150I");
                if (!Agent.reporter.sendNoWaitRequest(request)) {
                    MessageLog.logMessage("STA2005W");
                }
                
                if (TraceLogger.enableTrace)
                     TraceLogger.exit(ExecReport.class.getName(), "writePMArray", tmpFileAttributes);
        }
    }  // end of method

    /* Private class to hold information about the temp sorted output file. */
    private class TempSortedFileAttributes {
        /**
         * Set by writePMArray to the sorted .tmp2 file; main deletes that file after printing.
         */
        private String path;
        /**
         * Maximum width per column index, gathered by writeCSVRow and used by writeFormatted.
         */
        private int [] maxColWidths;
        private int numDataRows;
        private int [] sortOrder;
        /**
         * Starts at 0, which equals SORT_SUCCESS, until setSortStatus is called.
         */
        private int sortStatus;
        /**
         * writePMArray always replaces this map, with the one it collected, which stays empty for
         * types other than 7.
         */
        private HashMap metricNameMap= new HashMap();
        private Exception sortException;

        /**
         * main compares getSortStatus against SORT_SUCCESS; SORT_FAIL uses 8, the same value main
         * returns for failure.
         */
        public static final int SORT_STATUS_UNKNOWN   = -1;
        public static final int SORT_SUCCESS  = 0;
        public static final int SORT_FAIL     = 8;

        public int[] getMaxColWidths() {
            return maxColWidths;
        }

        public void setMaxColWidths(int[] maxColWidths) {
            this.maxColWidths = maxColWidths;
        }

        public int getNumDataRows() {
            return numDataRows;
        }

        public void setNumDataRows(int numDataRows) {
            this.numDataRows = numDataRows;
        }

        public String getPath() {
            return path;
        }

        public void setPath(String path) {
            this.path = path;
        }

        /**
         * Lists the path, the row count and the column widths, with the widths separated by
         * commas.
         */
        public String toString() {
            StringBuffer retBuff = new StringBuffer();
            retBuff.append("Path = ");
            retBuff.append(path);
            retBuff.append("; ");
            retBuff.append("/n");
            retBuff.append("numDataRows = ");
            retBuff.append(numDataRows);
            retBuff.append("/n");
            retBuff.append("maxColWidths = ");
            for (int i=0; i<maxColWidths.length; i++) {
                retBuff.append(new Integer(maxColWidths[i]).toString());
                if (i != (maxColWidths.length-1))
                    retBuff.append(", ");
            }
            return retBuff.toString();
        }

        public int[] getSortOrder() {
            return sortOrder;
        }

        public void setSortOrder(int[] sortOrder) {
            this.sortOrder = sortOrder;
        }

        public int getSortStatus() {
            return sortStatus;
        }

        public void setSortStatus(int sortStatus) {
            this.sortStatus = sortStatus;
        }

        public Exception getSortException() {
            return sortException;
        }

        public void setSortException(Exception sortException) {
            this.sortException = sortException;
        }

        public HashMap getMetricNameMap() {
            return metricNameMap;
        }

        public void setMetricNameMap(HashMap metricNameMap) {
            this.metricNameMap = metricNameMap;
        }
    }

    /**
     * Milliseconds sortFile sleeps after a readability check that throws.
     */
    private static final long FILE_CHECK_WAIT = 1000;
    /**
     * Upper bound on the readability checks of the sorted file in sortFile.
     */
    private static final short FILE_CHECK_MAX_RETRY = 5;

}
