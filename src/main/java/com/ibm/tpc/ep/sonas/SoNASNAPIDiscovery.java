/*
 * Collects cluster data from a SoNAS device over a device connection and writes it as text
 * sections to the handler's output stream. run reads the task from the properties through
 * parseArgs, then opens an RXAAdapter connection. Once connected it builds a SoNASProvider on that
 * connection, and collectData chooses one of four collection paths by task name. The provider and
 * connection are closed in a finally block. Each path writes metadata and then repeated sections
 * made of a "Properties , name" line, a "# command" line and name,value lines. The paths share
 * state inherited from SoNASNAPI, such as clusterName, currentStep, refresh and filesystemList,
 * and progress is reported by setting a step maximum and then advancing currentStep once per
 * collection stage.
 */
package com.ibm.tpc.ep.sonas;

import com.ibm.log.Level;
import com.ibm.tpc.napi.migration.common.NAPIConnectionException;
import com.ibm.tpc.ep.base.EPHdlrRunException;
import com.ibm.tpc.ep.sonas.common.SoNASCLIOutputParser;
import com.ibm.tpc.ep.sonas.data.Field;
import com.ibm.tpc.sra.client.CommInterface;
import com.ibm.tpc.sra.client.RXAAdapter;
import com.syrerio.itsrm.xmsg.DeviceLogWrapper;

import java.io.BufferedOutputStream;
import java.io.PrintWriter;
import java.net.InetAddress;
import java.net.UnknownHostException;
import java.util.ArrayList;
import java.util.Date;
import java.util.Hashtable;
import java.util.Properties;

/**
 * Inherited fields such as cProperties, clusterName, filesystemList, refresh, currentStep and
 * displayName carry configuration and progress between the methods of this class.
 */
public class SoNASNAPIDiscovery extends SoNASNAPI {
	private static final String CLASS_NAME = SoNASNAPIDiscovery.class.getName();

	private static final String PROBE = "probe";
	private static final String DISCOVERY = "discovery";
	private static final String PROBE_CLUSTER = "probe_cluster";
	private static final String PROBE_CAPACITY = "capacity_probe";

	/**
	 * parseArgs either overwrites this default with DEVICE_TASK or throws, so after run's parse
	 * the task always comes from the properties.
	 */
	private String collectionFunction = PROBE;

	public static final String REMOTE_DEVICE_SEPARATOR= ":";
	/**
	 * This is the percent-encoded colon; remote device values that contain it are rewritten to
	 * REMOTE_DEVICE_SEPARATOR before they are split into a cluster name and a file system name.
	 */
	public static final String REMOTE_DEVICE_SEPARATOR_ALT = "%3A";
	public static final String NODE_IP_SEPARATOR = ":"; // IN case there are more than one IPs associated with it. 

	// constructor
	public SoNASNAPIDiscovery() {
		super();
	}

	/**
	 * Cleans up resources used by the device handler. Users of the device
	 * handler must always call this method to cleanup resources.
	 */
	public void cleanup() {
		String methodName = "cleanup()";

		cTraceLogger.entry(Level.INFO, this, methodName);

		super.cleanup();

		cTraceLogger.exit(Level.INFO, this, methodName);
	}

	/**
	 * Runs the device handler.
	 *
	 * @throws EPHdlrRunException
	 *             when problems running the device handler.
	 */
	public void run() throws EPHdlrRunException {

		String methodName = "run()";

		try {
			// Status values passed here are 0 at start, Integer.MAX_VALUE after collection
			// succeeds, -100 for a failed connect or a NAPIConnectionException, -101 for an
			// EPHdlrRunException, and -1 for anything else, including the IllegalArgumentException
			// that parseArgs throws when DEVICE_TASK is absent.
			updateStatus(0);

			// Runs before the adapter is built, so a missing task or filesystem list fails before
			// any connection is opened.
			parseArgs(cProperties);

			setDeviceConnection(new RXAAdapter(this.protocol, this.sonasIP,
					this.userName, this.password, this.certFile,
					this.passPhrase, this.timeout, true, new DeviceLogWrapper(false),
					new DeviceLogWrapper(true)));

			// A zero return means connected. Any other code is logged with message HWNEP0111E, and
			// no provider is created.
			int connectionCode = getDeviceConnection().connect();

			if (connectionCode == 0) {
				setProvider(new SoNASProvider(getDeviceConnection(),
						cTraceLogger, cMsgLogger));
				this.collectData();
				updateStatus(Integer.MAX_VALUE);
			} else {
				cTraceLogger.text(Level.ERROR, this, methodName,
						String.valueOf(connectionCode));
				cMsgLogger.message(Level.ERROR, this, methodName,
						"HWNEP0111E", Integer.valueOf(connectionCode));
				updateStatus(-100);
			}

		} catch (NAPIConnectionException e) {

			cTraceLogger.exception(Level.ERROR, this, methodName, e);

			cMsgLogger.message(Level.ERROR, this, methodName, "HWNEP0111E", Short.valueOf(e.getRc()));

			updateStatus(-100);

		} catch (EPHdlrRunException e) {

			cTraceLogger.exception(Level.ERROR, this, methodName, e);

			cMsgLogger.message(Level.ERROR, this, methodName, "HWNEP0112E", e.getMessage());

			updateStatus(-101);

		}

		catch (Exception e) {

			cTraceLogger.exception(Level.ERROR, this, methodName, e);

			updateStatus(-1);

		} catch (Throwable t) {

			cTraceLogger.exception(Level.ERROR, this, methodName, t);

			updateStatus(-1);

		} finally {

			// make sure the ssh connection is closed
			if (getProvider() != null) {
				// The provider is shut down before the connection is disconnected. Both are
				// null-checked because a failure in parseArgs or in the adapter constructor can
				// leave them unset.
				getProvider().shutdown();
			}
			if (getDeviceConnection() != null)
			{
				getDeviceConnection().disconnect();
			}

		}

		cTraceLogger.exit(Level.INFO, this, methodName);

	}

	protected void parseArgs(Properties properties) throws EPHdlrRunException {
		String methodName = "parseArgs";
		cTraceLogger.entry(Level.INFO, this, methodName,
				new Object[] { properties });

		super.parseArgs(properties);

		// The task is later compared case-insensitively, so "DISCOVERY" and "discovery" select the
		// same path.
		String task =(String) properties.get("DEVICE_TASK");
		
		if (task != null) {
			collectionFunction = task;
			// A capacity probe has nothing to read without filesystemList entries, so a null or
			// empty list fails here with EPHdlrRunException, which run maps to status -101.
			if((collectionFunction.equalsIgnoreCase(PROBE_CAPACITY)) 
					&& (filesystemList == null || filesystemList.equals("")))  {
				cMsgLogger.message(Level.ERROR, this, methodName,
						"HWNEP0113E");
				throw new EPHdlrRunException("Filesystem list is missing");
			}
		} else {
			throw new IllegalArgumentException("The task is null");
		}

		cTraceLogger.exit(Level.INFO, this, methodName);
	}

	private void collectData() throws NAPIConnectionException,
	Exception {
		String methodName = "collectData()";

		cTraceLogger.entry(Level.INFO, this, methodName);

		long startTime = System.currentTimeMillis();
		PrintWriter outWriter = null;
		try {
			// Closing this writer in the finally block also closes cOutputStream beneath it.
			outWriter = new PrintWriter(new BufferedOutputStream(cOutputStream));
				
			// "discovery" lists clusters, "probe_cluster" probes only the configured clusterName,
			// and "capacity_probe" sums NSD capacity for each listed file system. Any other task,
			// including the default "probe", probes every cluster through runProbeAll with
			// maxSteps -1, so the step budget is derived from the number of clusters.
			if (collectionFunction.equalsIgnoreCase(DISCOVERY)) {
				cTraceLogger.text(Level.DEBUG_MIN, this, methodName, "Running Discovery.");
				this.runDiscovery(getDeviceConnection(), getProvider(), outWriter, true);
			} else if(collectionFunction.equalsIgnoreCase(PROBE_CLUSTER)){
				cTraceLogger.text(Level.DEBUG_MIN, this, methodName, "Running Probe for all clusters.");
				this.runProbe(outWriter);
			} else if (collectionFunction.equalsIgnoreCase(PROBE_CAPACITY)){
				cTraceLogger.text(Level.DEBUG_MIN, this, methodName, "Running Capacity Probe.");
				this.runCapacityProbe(outWriter);
			} else {
				cTraceLogger.text(Level.DEBUG_MIN, this, methodName, "Running Probe for one cluster.");
				this.runProbeAll(getDeviceConnection(), getProvider(), outWriter, -1);
			}

			long endTime = System.currentTimeMillis();

			cTraceLogger.text(Level.INFO, this, methodName,
					"collectData() start time = " + new Date(startTime));
			cTraceLogger.text(Level.INFO, this, methodName,
					"collectData() end time = " + new Date(endTime));

			// must commit the collected data to the output
			outWriter.flush();
		} finally {
			try {
				if (outWriter != null)
					outWriter.close();
			} catch (Exception e) {
				// should not happen
				cTraceLogger.exception(Level.ERROR, this, methodName, e);
			}
		}
		cTraceLogger.exit(Level.INFO, this, methodName);
	}

	/**
	 * Probes the resources of the configured cluster.
	 *
	 * @throws Exception
	 */
	private void runProbe(PrintWriter out) throws Exception {

		String methodName = "runProbe";
		cTraceLogger.entry(Level.INFO, this, methodName, new Object[] {
			getDeviceConnection(), out });

		// The budget is one step here plus the six steps inside collectResources (cluster, nodes,
		// disks, filesets, exports, quotas), which gives the 7 set below.
		currentStep = 0;
		setMaxSteps(7);

		writeMetadata(out);
		out.println("## device_name," + clusterName);

		updateStepStatus(currentStep++);
		cMsgLogger.message(Level.INFO, CLASS_NAME, methodName, "HWNEP0147I", new String[]{ displayName });
		collectResources(out);

		// A trailing timestamp line closes the output.
		out.append(new Date(System.currentTimeMillis()).toString());
		out.println();

		cTraceLogger.exit(Level.INFO, this, methodName);
	}

	private void collectResources(PrintWriter out) throws EPHdlrRunException,
	Exception {
		String methodName = "collectResources( PrintWriter out)";
		String domainName = "";
		
		updateStepStatus(currentStep++);
		cMsgLogger.message(Level.INFO, CLASS_NAME, "collectResources( PrintWriter out)", "HWNEP0148I", new String[]{ displayName });
		// Cluster rows are fetched unfiltered; printSelectedCluster later keeps only the row whose
		// Name equals clusterName.
		ArrayList<Field[]> auxclusters = SoNASCLIOutputParser.parseFields(this.getProvider().getClusterOutput(refresh));
		ArrayList<Field[]> clusters = auxclusters;
		ArrayList<Field[]> authInfo = SoNASCLIOutputParser.parseFields(this.getProvider().getAuthOutput(clusterName, refresh));
		// When the auth query returns rows, the "domain" value from its first row is appended as
		// an extra field to every cluster row. If that row has no domain field, the appended value
		// is null and prints as "null". If the query returns no rows, the cluster rows are printed
		// unchanged.
		if(authInfo != null && authInfo.size() != 0)
		{
			Field[] authfields =  authInfo.get(0);
			domainName = null;
			for (Field authfield : authfields)
			{
				if(authfield.getName().equalsIgnoreCase("domain"))
				{
					domainName = authfield.getValue();
				}
			}
			for (Field[] fields : auxclusters)
			{
				// A single Field instance is shared by every extended row, so changing it would
				// change all of those rows.
				Field domain = new Field();
				domain.setName("domain");
				domain.setValue(domainName);
				clusters = new ArrayList<Field[]>();
				for (Field[] cluster : auxclusters)
				{
					// Each row is copied into an array one element longer, because Field[] arrays
					// cannot grow.
					Field[] newCluster = new Field[cluster.length+1];
					System.arraycopy(cluster, 0, newCluster, 0, cluster.length);
					newCluster[cluster.length] = domain;
					clusters.add(newCluster);
				}
			}
			
		}
		printSelectedCluster(out, clusters, "gpfscluster", this.getProvider().getCommand());
		
		updateStepStatus(currentStep++);
		cMsgLogger.message(Level.INFO, CLASS_NAME, "collectResources( PrintWriter out)", "HWNEP0150I", new String[]{ displayName });
		ArrayList<Field[]> nodes = SoNASCLIOutputParser.parseFields(this.getProvider().getNodeOutput(clusterName, refresh));
		ArrayList<Field[]> interfaceNodes = SoNASCLIOutputParser.parseFields(this.getProvider().getNwinterfaceOutput(clusterName, refresh));
		// node name -> its interface IPs, joined by ":"
		Hashtable <String, String> interfaceIPs = new Hashtable <String, String>();
		
		String realIP = null;
		String nodeName = null;
		for (Field[] intfields : interfaceNodes)
		{
			nodeName = null;
			realIP = null;
			for (Field intfield : intfields)
			{
				if (intfield.getName().equals("Node"))
				{
					nodeName = intfield.getValue();
				}
				else if (intfield.getName().equals("IP-Addresses"))
				{
					realIP = intfield.getValue();
				}
			}
			
			if(realIP != null && !realIP.equals(""))
			{
				String newIP = null;
				if (interfaceIPs.get(nodeName) != null)
				{
					newIP = interfaceIPs.get(nodeName) + ":" + realIP;
				}
				else
				{
					newIP = realIP;
				}
				interfaceIPs.put(nodeName, newIP);
			}
		}

		String realIPs = "";
		// Each node row's IP field is overwritten with the joined interface IPs, looked up by
		// Hostname. Field order matters here: an IP field that comes before Hostname gets the
		// empty string, and a Hostname with no interface entry stops the scan, leaving the later
		// fields as parsed.
		for (Field[] fields : nodes){
			realIPs = "";
			for (Field field : fields){
				if (field.getName().equals("Hostname"))
				{
					realIPs = interfaceIPs.get(field.getValue());
					if(realIPs == null)
					{
						break;
					}
				}
				else if(field.getName().equals("IP"))
				{
					field.setValue(realIPs);
				}
			}
		}
		
		printResource(out, nodes, "gpfsnode", this.getProvider().getLsnodeCommand());
		
		// Remote file systems are printed before the local filesystem section.
		// processRemoteDevices also rewrites the remote device values in this list in place, so
		// the local section below shows them with ":".
		ArrayList<Field[]> filesystems =  SoNASCLIOutputParser.parseFields(this.getProvider().getFileSystemOutput(clusterName, refresh, null, false));
		processRemoteDevices(filesystems, out);

		printResource(out, filesystems, "filesystem", this.getProvider().getLsfsCommand());
		
		updateStepStatus(currentStep++);
		cMsgLogger.message(Level.INFO, CLASS_NAME, "collectResources( PrintWriter out)", "HWNEP0153I", new String[]{ displayName });
		
		ArrayList<Field[]> nsds = SoNASCLIOutputParser.parseFields(this.getProvider().getNSDOutput(clusterName, refresh));
		printResource(out, nsds, "disk", this.getProvider().getLsdiskCommand());

		updateStepStatus(currentStep++);
		cMsgLogger.message(Level.INFO, CLASS_NAME, "collectResources( PrintWriter out)", "HWNEP0154I", new String[]{ displayName });

    	// collect filesets for the clusterName & filesystems
    	for (Field[] fields : filesystems)
		{
    		// The name is read from either "Devicename" or "Device name", so both spellings of the
    		// column are accepted. Rows with neither spelling get no fileset query.
    		String fileSystemName = null;
    		String remoteDevice = null;
			for (Field field : fields){
				if(field.getName().equals("Devicename") || field.getName().equals("Device name")){
					fileSystemName	 = field.getValue();
				} else if(field.getName().equals("Remote device")){
					remoteDevice = field.getValue();
				}
					
			}
			
			if (fileSystemName != null)
			{
				ArrayList<Field[]> auxfilesets = SoNASCLIOutputParser.parseFields(this.getProvider().getFilesetOutput(clusterName, fileSystemName, refresh));
				
				// Each fileset row gets a trailing Devicename field, so every printed fileset
				// section names the file system it belongs to. One Field instance is shared by all
				// the filesets of a given file system.
				Field fsRemoteDeviceField= new Field();
				fsRemoteDeviceField.setName("Devicename");
				fsRemoteDeviceField.setValue(fileSystemName);
				
				ArrayList<Field[]> filesets = new ArrayList<Field[]>();

				for (Field[] fileset : auxfilesets)
				{
					Field[] newFileset = new Field[fileset.length+1];
					System.arraycopy(fileset, 0, newFileset, 0, fileset.length);
					newFileset[fileset.length] = fsRemoteDeviceField;
					filesets.add(newFileset);
				}
				
				printResource(out, filesets, "fileset", this.getProvider().getLsfsetCommand());
			}
		}
    	
    	updateStepStatus(currentStep++);
		cMsgLogger.message(Level.INFO, CLASS_NAME, "collectResources( PrintWriter out)", "HWNEP0149I", new String[]{ displayName });
		// Exports and quotas are queried once per cluster, not once per file system.
		ArrayList<Field[]> exports = SoNASCLIOutputParser.parseFields(this.getProvider().getExportOutput(clusterName, refresh));
		printResource(out, exports, "export", this.getProvider().getLsexportCommand());

		updateStepStatus(currentStep++);
		cMsgLogger.message(Level.INFO, CLASS_NAME, "collectResources( PrintWriter out)", "HWNEP0156I", new String[]{ displayName });
		ArrayList<Field[]> quotas = SoNASCLIOutputParser.parseFields(this.getProvider().getQuotaOutput(clusterName, refresh));
		printResource(out, quotas, "quota", this.getProvider().getLsquotaCommand());
	}

	/**
	 * Probes every cluster returned by the cluster query. For each row with a Name field,
	 * clusterName is set to that name and collectResources runs against it, so clusterName ends
	 * holding the last cluster's name. A maxSteps of -1 derives the budget as six steps per
	 * cluster plus one, so 3 clusters give 19. currentStep is not reset here and continues from
	 * its current value.
	 */
	public void runProbeAll(CommInterface ssh, SoNASProvider provider,
			PrintWriter out, int maxSteps) throws Exception {
		String methodName = "runProbeAll";
		cTraceLogger.entry(Level.INFO, this, methodName, new Object[] { ssh,
		out });

		this.setDeviceConnection(ssh);
		this.setProvider(provider);

		// Falls back to the DEVICE_DISPLAY_NAME property when displayName is still unset, because
		// the progress message below uses it.
		if (displayName == null) {
			displayName = cProperties.getProperty("DEVICE_DISPLAY_NAME");
		}

		writeMetadata(out);

		updateStepStatus(currentStep++);
		cMsgLogger.message(Level.INFO, CLASS_NAME, methodName, "HWNEP0147I", new String[]{ displayName });

		ArrayList<Field[]> clusters = SoNASCLIOutputParser
		.parseFields(this.getProvider().getClusterOutput(refresh));

		if (maxSteps == -1) {
			maxSteps = (6 * clusters.size()) + 1; // for lscluster
		}

		setMaxSteps(maxSteps);
		for (Field[] fields : clusters) {
			for (Field field : fields) {
				if (field.getName().equals("Name")) {
					clusterName = field.getValue();
					this.collectResources(out);
				}
			}
		}

		out.append(new Date(System.currentTimeMillis()).toString());
		out.println();

		cTraceLogger.exit(Level.INFO, this, methodName);
	}

	/**
	 * Performs a one-step discovery. It optionally writes a storagesubsystem section that names
	 * the device by its resolved host name and IP, then one gpfscluster section per row returned
	 * by getAllClusterFields. A missing displayName or sonasIP falls back to the
	 * DEVICE_DISPLAY_NAME or DEVICE_SONAS_IP property.
	 */
	public void runDiscovery(CommInterface ssh, SoNASProvider provider,
			PrintWriter out, boolean printStorageSubsystem) throws Exception {
		String methodName = "runDiscovery";

		if (displayName == null)
		{
			displayName = cProperties.getProperty("DEVICE_DISPLAY_NAME");
		}

		if(sonasIP == null)
		{
			sonasIP = cProperties.getProperty("DEVICE_SONAS_IP");
		}

		cTraceLogger.entry(Level.INFO, this, methodName, new Object[] { ssh, out });

		cMsgLogger.message(Level.INFO, SoNASNAPIDiscovery.class.getName(),
				methodName, "HWN021708I", new Object[] { sonasIP });

		this.setDeviceConnection(ssh);
		this.setProvider(provider);

		// This local currentStep shadows the inherited field, so the increment below leaves the
		// shared step counter unchanged.
		short currentStep = 1;
		int maxSteps = 1;

		setMaxSteps(maxSteps);
		writeMetadata(out);

		updateStepStatus(currentStep++);

		if (printStorageSubsystem)
		{
			// The section name comes from a host name lookup on the IP, while device_ip keeps the
			// IP as configured.
			printStorageSubsystem(out, getCanonicalHostName(sonasIP), sonasIP, "storagesubsystem");
		}

		ArrayList<Field[]> allClusterFields = this.getProvider().getAllClusterFields(refresh);
		printResource(out, allClusterFields, "gpfscluster", this.getProvider().getCommand());

		cTraceLogger.exit(Level.INFO, this, methodName);
	}

	/**
	 * Prints only the first row whose Name field equals clusterName, in the same section layout as
	 * printResource. It prints nothing when no row matches.
	 */
	private void printSelectedCluster(PrintWriter out, ArrayList<Field[]> clusters, String sectionName, String command) throws Exception {
		boolean found = false;

		for (Field[] fields : clusters)
		{
			for(Field field: fields)
			{
				if(field.getName().equals("Name") && field.getValue().equals(clusterName))
				{
					found = true;
					break;
				}
			}

			if(found)
			{
				/* Describe the command used to get the data */
				out.println();
				out.append("Properties");
				out.append(" ");
				out.append(",");
				out.append(" ");
				out.append(sectionName);
				out.println();
				out.append("#");
				out.append(" ");
				out.append(command);
				out.println();

				StringBuffer oneEntity= new StringBuffer();

				for (Field field : fields)
				{
					oneEntity.append(field.getName() + "," + field.getValue() + NEW_LINE_SEPARATOR);
				}

				out.println(oneEntity.toString());
				return;
			}
		}
	}

	/**
	 * Writes one section per row: a blank line, "Properties , <section>", "# <command>", then a
	 * "name,value" line per field followed by an extra line end. An empty list writes nothing. For
	 * example, a disk row with Name=nsd1 yields "Properties , disk", then "# " plus the lsdisk
	 * command, then "Name,nsd1".
	 */
	private void printResource(PrintWriter out, ArrayList<Field[]> resources,
			String sectionName, String command) {
		for (Field[] fields : resources) {
			/* Describe the command used to get the data */
			out.println();
			out.append("Properties");
			out.append(" ");
			out.append(",");
			out.append(" ");
			out.append(sectionName);
			out.println();
			out.append("#");
			out.append(" ");
			out.append(command);
			out.println();

			StringBuffer oneEntity = new StringBuffer();

			for (Field field : fields) {
				oneEntity.append(field.getName() + ","
						+ field.getValue() + NEW_LINE_SEPARATOR);
			}

			out.println(oneEntity.toString());
		}
	}

	// Prints the storage subsystem section with its name and IP
	private void printStorageSubsystem(PrintWriter out, String sonasName,
			String sonasIp, String sectionName) {
		// The command line uses the fixed label "sonasinfo" instead of a provider command, and
		// only the name and device_ip fields are written.
		StringBuffer oneEntity = new StringBuffer();

		/* Describe the command used to get the data */
		out.println();
		out.append("Properties");
		out.append(" ");
		out.append(",");
		out.append(" ");
		out.append(sectionName);
		out.println();
		out.append("#");
		out.append(" ");
		out.append("sonasinfo");
		out.println();

		oneEntity.append("name" + "," + sonasName
				+ NEW_LINE_SEPARATOR);
		oneEntity.append("device_ip" + "," + sonasIp
				+ NEW_LINE_SEPARATOR);

		out.println(oneEntity.toString());
	}

	/**
	 * Returns the canonical host name resolved by InetAddress, or the input unchanged when it
	 * cannot be resolved. InetAddress returns the textual IP itself when the reverse lookup yields
	 * no name.
	 */
	private String getCanonicalHostName(String hostIp) {
		String canonicalHostName = hostIp;

		InetAddress inetAddress;
		try {
			inetAddress = InetAddress.getByName(hostIp);
			canonicalHostName = inetAddress.getCanonicalHostName();
		} catch (UnknownHostException e) {
			e.printStackTrace();
		}

		return canonicalHostName;
	}

	private void runCapacityProbe(PrintWriter out) throws Exception {
		String methodName = "runCapacityProbe";
		cTraceLogger.entry(Level.INFO, this, methodName, new Object[] { ssh,
		out });

		// Sets one progress step per comma-separated filesystemList entry, so "c1:fs1,c1:fs2"
		// gives 2.
		String[] fsList = this.filesystemList.split(",");
		int maxSteps = fsList.length;

		setMaxSteps(maxSteps);
		writeMetadata(out);

		this.collectCapacity(out);

		out.append(new Date(System.currentTimeMillis()).toString());
		out.println();

		cTraceLogger.exit(Level.INFO, this, methodName);
	}

	private void collectCapacity(PrintWriter out) throws Exception {
		String methodName = "collectCapacity( PrintWriter out)";

		String[] fsList = filesystemList.split(",");

		if(fsList != null){
			for (String fs: fsList){

				// The step advances before the NSD check, so a file system skipped for empty
				// output still counts toward the budget.
				updateStepStatus(currentStep++);

				cMsgLogger.message(Level.INFO, CLASS_NAME, methodName, "HWNEP0158I", new String[]{ fs });

				// Each entry must have the form cluster:fs; an entry without ":" throws
				// ArrayIndexOutOfBoundsException. The local clusterName shadows the inherited
				// field.
				String[] parts = fs.split(":");
				String fsName = parts[1];
				String clusterName = parts[0];

				ArrayList<Field[]> nsds = new ArrayList<Field[]>();
				String nsdOutput = this.getProvider().getNSDForFilesystemOutput(clusterName, refresh, fsName);
				if(nsdOutput == null || nsdOutput.equalsIgnoreCase(""))
					continue; // no NSD output for this file system
				
				nsds = SoNASCLIOutputParser.parseFields(nsdOutput);
				
				// Totals are summed across the file system's NSDs, and a non-numeric value throws
				// NumberFormatException. For example, NSDs with Size 100 and 200, Available blocks
				// 50 and 30, and Available fragments 5 and 0 give a capacity of 300 and a
				// free_space of 85.
				long capacity = 0;
				long available_blocks = 0;
				long available_fragments = 0;
				/* Finding data from NSDs */
				for (Field[] nsd: nsds){
					for (Field field: nsd){
						if (field.getName().equalsIgnoreCase("Size"))
							capacity = capacity + Long.parseLong(field.getValue());
						if (field.getName().equalsIgnoreCase("Available blocks"))
							available_blocks = available_blocks + Long.parseLong(field.getValue());
						if (field.getName().equalsIgnoreCase("Available fragments"))
							available_fragments = available_fragments + Long.parseLong(field.getValue());
					}
				}

				/* Creating filesystem capacity field array */
				ArrayList<Field[]> filesystems = new ArrayList<Field[]>();

				// Builds one four-field row and prints it as its own fs_capacity section, so each
				// file system yields a separate section.
				Field[] filesystem = new Field[4];
				Field fsAttr = new Field();

				fsAttr.setName("device_name");
				fsAttr.setValue(clusterName + ":" + fsName);
				filesystem[0] = fsAttr;

				fsAttr = new Field();
				fsAttr.setName("capacity");
				fsAttr.setValue(String.valueOf(capacity));
				filesystem[1] = fsAttr;

				fsAttr = new Field();
				fsAttr.setName("free_space");
				fsAttr.setValue(String.valueOf(String.valueOf(available_blocks
						+ available_fragments)));
				filesystem[2] = fsAttr;

				fsAttr = new Field();
				fsAttr.setName("statistic_type");
				fsAttr.setValue("0");
				filesystem[3] = fsAttr;

				filesystems.add(filesystem);
				this.printResource(out, filesystems, "fs_capacity", this.getProvider().getLsdiskCommand());
			}
		}
	}

	// Prints the file systems of the remote clusters referenced by remote devices
	private void processRemoteDevices(ArrayList<Field[]> filesystems, PrintWriter out) throws Exception{
		
		// Holds the distinct remote device values from rows whose Type is "remote", in first-seen
		// order, so each remote file system is queried once.
		ArrayList <String> remoteClusters = new ArrayList <String>();
		for (Field[] fs:filesystems)
		{
			String remoteDevice = "";
			boolean isRemote = false;
			for (Field f: fs)
			{
				if(f.getName().equalsIgnoreCase("Type") && f.getValue().equalsIgnoreCase("remote"))
				{
					isRemote = true;
				}
				
				// Normalizes the remote device value in place for every row, not only remote ones,
				// by replacing "%3A" with ":" before the value is recorded.
				if(f.getName().equalsIgnoreCase("remote device"))
				{
					f.value = f.getValue().replace(REMOTE_DEVICE_SEPARATOR_ALT, REMOTE_DEVICE_SEPARATOR);
					remoteDevice = f.getValue();
				}
			}
			
			if (isRemote)
			{
				if(!remoteClusters.contains(remoteDevice))
					remoteClusters.add(remoteDevice);
			}
		}

		
		if(remoteClusters.size() != 0)
		{
			for(String remoteDevice : remoteClusters){
			
				String remoteClusterName = null;
				String remoteFsName = null;
	
				// Because values were normalized above, a device such as "clusterB%3Afs1" arrives
				// as "clusterB:fs1" and splits into cluster "clusterB" and file system "fs1". A
				// value with no separator leaves both names null.
				if (remoteDevice.contains(REMOTE_DEVICE_SEPARATOR))
				{
					String[] parts = remoteDevice.split(REMOTE_DEVICE_SEPARATOR);
					remoteClusterName = parts[0];
					remoteFsName = parts[1];
				}
				else if (remoteDevice.contains(REMOTE_DEVICE_SEPARATOR_ALT))
				{
					String[] parts = remoteDevice.split(REMOTE_DEVICE_SEPARATOR_ALT);
					remoteClusterName = parts[0];
					remoteFsName = parts[1];
				}
	
				// Queries with the remote flag set to true. The returned rows get the same ":"
				// normalization and are printed as filesystem sections labelled with the remote
				// lsfs command.
				ArrayList<Field[]> remFs = SoNASCLIOutputParser.parseFields(this.getProvider().getFileSystemOutput(remoteClusterName, refresh, remoteFsName, true));
	
				for (Field[] fs : remFs)
				{
					for (Field f: fs)
					{
						if(f.getName().equalsIgnoreCase("remote device"))
						{
							f.value = f.getValue().replace(REMOTE_DEVICE_SEPARATOR_ALT, REMOTE_DEVICE_SEPARATOR);
						}
					}
				}
				printResource(out, remFs, "filesystem", this.getProvider().getLsfsRemoteCommand());
			}

		}
	}

}
