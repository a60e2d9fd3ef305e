/*
 * Changes the database password, Windows service passwords, TIP and TPCR credentials, the
 * installation user or the recorded host name of an installation under TPCHome. It does this by
 * rewriting configuration files and running the installation's scripts. main derives TPCHome and
 * the mode from its arguments, opens the log, reads ConfigInfo and shows ChoiceDlg. Each request
 * is checked on the Swing thread, confirmed, then run by a WorkerThread that writes progress lines
 * into a pipe, which a ProgressThread copies to the log and ProgressPanel until the shared working
 * flag is cleared. Static fields such as choice, TPCHome and config carry state between screens,
 * so each new request replaces what the last one set.
 */
package com.syrerio.itsrm.tools.changepasswords;

import com.syrerio.itsrm.gui.GuiUtil;
import com.syrerio.itsrm.identity.HardwareID;
import com.syrerio.itsrm.install.ServiceUtil;
import com.ibm.tpc.migration.credential.Transform;
import com.syrerio.itsrm.tools.repositorycopy.ConfigInfo;
import com.syrerio.itsrm.tools.repositorycopy.ConnInfo;
import com.syrerio.sanmgmt.middleware.data.TPCRoles;
import com.syrerio.srm.util.SRMCrypto;

import java.awt.BorderLayout;
import java.awt.GridLayout;
import java.awt.Point;
import java.awt.Toolkit;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.PipedReader;
import java.io.PipedWriter;
import java.io.Reader;
import java.io.Writer;
import java.net.InetAddress;
import java.net.URL;
import java.net.URLClassLoader;
import java.net.URLDecoder;
import java.nio.charset.Charset;
import java.sql.Connection;
import java.sql.Driver;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.Properties;
import java.util.Vector;

import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JPasswordField;
import javax.swing.JTextField;
import javax.swing.SwingUtilities;
import javax.swing.border.EmptyBorder;
import javax.swing.border.TitledBorder;
import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.transform.Result;
import javax.xml.transform.Source;
import javax.xml.transform.Transformer;
import javax.xml.transform.TransformerFactory;
import javax.xml.transform.dom.DOMSource;
import javax.xml.transform.stream.StreamResult;

import org.w3c.dom.Document;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

/**
 * This class changes SRM DB2 database password without reinstalling the product
 * The following items are affected by this class
 *
 * 1. DB2 Database password
 * 2. Windows services
 * 3. TIP System user running appserver and the appserver
 * 4. TPCR System user running appserver and the appserver
 */


public class ChangePasswords extends JFrame implements ActionListener
{

	/**
	 * The frame's content pane, kept static so loadPassChange can add the title and input grid to
	 * the frame the no-argument constructor built; it is replaced each time such a frame is
	 * constructed.
	 */
	public static JPanel contentPane;

	/**
	 * The latest instance from either constructor; static code uses it as dialog parent, to show
	 * the frame, and to create inner-class threads with cpMain.new.
	 */
	public static ChangePasswords cpMain;

	/**
	 * Built in main from config's values; loadDriver takes the driver class name and an extra
	 * class path from it.
	 */
	public static ConnInfo connInfo;

	/**
	 * Read once in main; supplies the JDBC URL, the default login user, the driver class path and
	 * the server zip used by the database methods.
	 */
	public static ConfigInfo config;

	/**
	 * Created on the Swing thread by CreateProgressPanel when a request starts;
	 * UpdateProgressPanel skips its work while this is still null.
	 */
	public static ProgressPanel progress = null;

	/**
	 * Current operation code, one of the *_CHOICE values or HOSTNAME_CHANGE. The no-argument
	 * constructor, loadPassChange, actionPerformed and verifyPassword all branch on it, so it must
	 * be set before a frame is built. Starts as DB2_CHOICE (2).
	 */
	public static int choice = 2;

	/**
	 * True from confirmation until the worker's last step; ProgressThread keeps reading the pipe
	 * only while it holds.
	 */
	public static boolean working;

	/**
	 * Mode from the second argument: 2 ends main at once, 1 or 3 make verifyPassword log in as the
	 * configured user, 0 as Administrator.
	 */
	public static int isSSPC = 0;

	/**
	 * Screen position handed from each closed frame to the next, so screens reopen in the same
	 * place.
	 */
	public static Point point = new Point(0,0);

	private JButton mainBtn, okBtn;

	public static ChoiceDlg cdlg;

	private static SSPCLoginPanel lp;

	private static JPanel sp;

	/**
	 * Recreated by every loadPassChange call; actionPerformed reads them, so they refer to the
	 * grid most recently built.
	 */
	private static JPasswordField admin, pf1, pf2;

	/**
	 * Restart checkbox; the DB2_CHOICE branch of the worker reads it directly to decide whether
	 * servers are restarted.
	 */
	private static JCheckBox cb;

	private static JLabel title;

	private static JLabel restartservice;

	/**
	 * Set only for SERVICES_CHOICE and NEW_USER_CHOICE screens; verifyPassword reads newUserField
	 * when choice is NEW_USER_CHOICE.
	 */
	private static JTextField servicesUser, newUserField;

	/**
	 * Installation root derived from the first argument; every file path and script command is
	 * built from it.
	 */
	private static String TPCHome = null;

	// 1 = Linux, 2 = AIX, 5 = Windows
	private static short osType = 0;

	/**
	 * Driver object set by loadDriver, or null when its class could not be loaded or instantiated.
	 */
	private static Driver connDriver;

	/**
	 * Operation codes stored in choice. SSPC_CHOICE and HOSTNAME_CHANGE are set by validateSSPC
	 * and changeHostname rather than through loadPassChange.
	 */
	private static final int DB2_CHOICE = 2;
	private static final int SERVICES_CHOICE = 3;
	private static final int SSPC_CHOICE = 4;
	private static final int TPCR_CHOICE = 5;
	private static final int NEW_USER_CHOICE = 6;
	private static final int HOSTNAME_CHANGE = 7;

	/**
	 * Message codes for error(); they share numbers with the progress codes below, which is
	 * harmless because each group is looked up by a different switch.
	 */
	private static final int DEVICE_RESTART_ERROR = 1;
	private static final int DATA_RESTART_ERROR = 2;
	private static final int PASS_MATCH_ERROR = 3;
	private static final int INVALID_PASSWORD = 4;
	private static final int PASSWORD_NOT_VALIDATE = 5;
	private static final int DATA_CHANGE_ERROR = 6;
	private static final int DEVICE_CHANGE_ERROR = 7;
	private static final int DB2_STOPED = 9;
	private static final int UNEXPCTED_ERROR_DB2 = 10;
	private static final int EMPTY_FIELD = 11;
	private static final int INVALID_SERVICES_PASS = 12;
	private static final int DB2_CONFIG_FILE_MISSING = 13;
	private static final int WAS_CONFIG_FILE_MISSING = 14;
	private static final int DATABASE_CONNECTION_FAILED = 15;
	private static final int INVALID_ADMIN_PASS = 16;
	private static final int HOST_PASS_NOT_MATCH = 17;
	private static final int HOST_PASS_BLANK = 18;
	private static final int INVALID_HOST_PASS = 19;
	private static final int ENCRYPT_FAIL_PWD = 20;
	private static final int TPCR_CHANGE_ERROR = 21;
	private static final int PASS_NOT_VALIDATED = 22;
	private static final int TIP_CHANGE_ERROR = 23;
	private static final int INVALID_NEW_USER_PASS = 24;
	private static final int INVALID_USER_GROUP = 25;
	private static final int INVALID_CHARACTERS = 26;
	private static final int EMPTY_USER = 27;
	private static final int EMPTY_PASSWORD = 28;


	/**
	 * Progress codes for WorkerThread.generateMessage, each mapped to a localized message line
	 * written to the pipe.
	 */
	private static final int DEVICE_STOP_INFO = 1;
	private static final int DEVICE_START_INFO = 3;
	private static final int VERIFY_PASS_INFO = 4;
	private static final int DB2_DATA_PASS = 5;
	private static final int DB2_DEVICE_PASS = 6;
	private static final int DATA_RESTART_INFO = 8;
	private static final int DEVICE_RESTART_INFO = 9;
	private static final int CHANGING_TPCR_PASS = 10;
	private static final int SET_AUTH_PASS = 11;
	private static final int HOST_PASS_CHANGE_ERROR = 12;
	private static final int UPDATE_SETUP_PROP = 13;
	private static final int UPDATE_INSTALLVAR_PROP = 14;
	private static final int CHANGING_TIP_PASS = 15;
	private static final int TPCR_FAILED = 16;
	private static final int TIP_FAILED = 17;
	private static final int UPDATE_CONFIG_FAILED = 18;
	private static final int UPDATE_INST_FILES_FAILED = 19;
	private static final int BACK_CONFIG_FILES = 20;
	private static final int BACK_WAS_CONFIG = 21;
	private static final int UPDATE_CONFIG_FILES = 22;
	private static final int GRANT_DB_PERMISION = 23;
	private static final int UPDATE_INSTALL_FILES = 24;
	private static final int CHANGING_TIP_USER_PASS = 25;
	private static final int CHANGING_TPCR_USER_PASS = 26;
	private static final int TIP_STOP_INFO = 27;
	private static final int TPCR_STOP_INFO = 28;
	private static final int DATA_SERVER_STOP_INFO = 29;
	private static final int UPDATE_RMSERVER_PROP = 30;
	private static final int UPDATE_WSADMIN_PROP = 31;
	private static final int UPDATE_GUISCRIPT_INFO = 32;
	private static final int UPDATE_AGENT_INFO = 33;
	private static final int UPDATE_ACUAPPLICATION_INFO = 34;
	private static final int UPDATE_DATABASE_INFO = 35;
	private static final int TIP_START_INFO = 36;
	private static final int TPCR_START_INFO = 37;
	private static final int DATA_SERVER_START_INFO = 38;


	/**
	 * verifyPassword returns CONNECT_SUCCESS, CONNECT_FAIL or the vendor error code of an
	 * SQLException; callers only test for non-zero.
	 */
	private static final int CONNECT_SUCCESS = 0;
	private static final int CONNECT_FAIL = 1;
	
	public static final String DATE_FORMAT_NOW = "yyyy-MM-dd HH:mm:ss";
	
	/**
	 * Opened in main with append off, so each run starts a fresh PWTool.log; createLog needs it
	 * open.
	 */
	public static BufferedWriter logOutput = null;
	
	/**
	 * Timestamp of the latest log line, rewritten by every createLog call.
	 */
	private static String currentDate = null;


	/**
	* Reads the install location and SSPC mode, then shows the choice dialog.
	*
	*/
	public static void main(String args[])throws IOException
	{
		// The OS code decides the path pattern below and, later, which script variant each command
		// uses.
		osType = HardwareID.getOSType();
		if (osType == 5)
		{
			// replaceFirst takes a regular expression, so the Windows backslash must be escaped
			// and the final .. matches any two characters; for C:\TPC\data\.. the result is
			// C:\TPC.
			TPCHome = args[0].replaceFirst(File.separator+"\\data"+File.separator+"\\..", "").trim();
		}
		else
		{
			// With / as separator no escaping is needed: /opt/TPC/data/.. becomes /opt/TPC, and
			// surrounding spaces are trimmed.
			TPCHome = args[0].replaceFirst(File.separator+"data"+File.separator+"..", "").trim();
		}
		// args must have at least two entries and the second must parse as an int, or main ends
		// with an exception before the log file exists.
		isSSPC = Integer.parseInt(args[1]);
		
		// Mode 2 only shows a notice and returns, before native libraries, the log or the
		// configuration are touched.
		if (isSSPC == 2)
		{
			JOptionPane.showMessageDialog(null, GuiUtil.getString("SSPC_REBOOT"),
            GuiUtil.getString("LABEL_SSPC_FRAMETITLE"),JOptionPane.INFORMATION_MESSAGE);
			return;
		}
		try {
			System.loadLibrary("NativeSvcs");
			System.loadLibrary("TSRMlog");
			System.loadLibrary("TSRMins");
		} catch (UnsatisfiedLinkError e) {
			// The native libraries are not shipped; the tool runs without them.
		}
		
		// The log goes to data/log/PWTool.log under TPCHome; false truncates any earlier log.
		File logFile = new File(TPCHome+File.separatorChar+"data"+File.separatorChar+"log"+
				File.separatorChar+"PWTool.log");
    	logOutput = new BufferedWriter(new FileWriter(logFile, false));
		
		// config must be read before connInfo is built, since connInfo is constructed from
		// config's values.
		config = new ConfigInfo();
		config.read();
		connInfo = new ConnInfo(config.getDriver(), config.getURL(), config.getUser(),
     			config.getPasswd(), config.getDBTS(), config.getSchemaName(), config.getdbClassPath(), config.getType());

		// This constructor only records the instance in cpMain and builds no window, so static
		// code that uses cpMain.new works before any password screen exists.
		new ChangePasswords(1);
		doChoice();
	}

	

	/**
	 * Lightweight constructor used by main: it sets cpMain and nothing else.
	 */
	public ChangePasswords(int mode) {
		cpMain = this;
	}

	/**
	 * Builds the frame for the current choice: title and size come from the static choice, OK goes
	 * to actionPerformed and the main-menu button returns to the choice dialog. The north and
	 * centre areas stay empty until loadPassChange fills them; choices 4 and 7 get no title.
	 */
	public ChangePasswords() throws IOException{
		cpMain = this;
		URL iURL = com.syrerio.itsrm.gui.GuiUtil.class.getResource("images/icon.gif");
		this.setIconImage(Toolkit.getDefaultToolkit().getImage(iURL));
		this.setDefaultCloseOperation(JFrame.EXIT_ON_CLOSE);
		if (choice == 2)
		{
			this.setTitle(GuiUtil.getString("CHANGE_DB2_PASSWORD"));
		}
		if (choice == 3)
		{
			this.setTitle(GuiUtil.getString("CHANGE_SERVICES_PASSWORD"));
		}
		if (choice == 5)
		{
			this.setTitle(GuiUtil.getString("CHANGE_TPCR_PASSWORD"));
		}
		if (choice == 6)
		{
			this.setTitle(GuiUtil.getString("CHANGE_TPC_INSTALL_USER"));
		}
		// Services screens need two extra grid rows and the new-user screen one, so they get
		// taller frames; 470 by 220 fits the three-row grid.
		switch (choice)
		{
			case SERVICES_CHOICE:
			this.setSize(470,300);
			break;
			case NEW_USER_CHOICE:
			this.setSize(470,250);
			break;
			default:
			this.setSize(470,220);
		}

		// Reopens at the position saved by the previous screen, (0,0) on first use.
		this.setLocation(point);

		contentPane = (JPanel) getContentPane();
		contentPane.setLayout(new BorderLayout());
		contentPane.setBorder(new EmptyBorder(15, 15, 15, 15));

		mainBtn = new JButton();
		mainBtn.setText(GuiUtil.getString("MAIN_MENU"));
		// Main menu discards this screen, keeps its position for the next one and shows a fresh
		// choice dialog.
		mainBtn.addActionListener(new ActionListener(){
				public void actionPerformed(ActionEvent ae){
					cpMain.dispose();
					point.setLocation(getLocation());
					doChoice();
				}});
		mainBtn.setEnabled(true);

	  okBtn = new JButton();
	  okBtn.setText(GuiUtil.getString("LABEL_OK"));
	  okBtn.addActionListener(this);

		JPanel flowPanel = new JPanel();
		flowPanel.add(okBtn);
		flowPanel.add(mainBtn);

		contentPane.add(flowPanel, BorderLayout.SOUTH);

		cpMain.setVisible(true);

	}



	/**
	* Shows the dialog for choosing which change to perform.
	*
	*/
	public static void doChoice()
	{
		// A new ChoiceDlg is built each time so it reflects the current choice, osType and isSSPC.
		cdlg = null;
		cdlg = new ChoiceDlg(choice, osType, isSSPC);
		cdlg.setVisible(true);
	}



	/**
	 * Fills the frame built by the no-argument constructor with the title and input grid for
	 * choiceNo; it relies on contentPane and cpMain already referring to that frame. choice is set
	 * first so actionPerformed and the worker see the same operation.
	 */
	public static void loadPassChange(int choiceNo)
	{
		choice = choiceNo;
		title = new JLabel();
		JLabel enterpass = new JLabel();
		JLabel confirmpass = new JLabel();
		restartservice = new JLabel();

		enterpass.setText(GuiUtil.getString("ENTER_PASSWORD"));
		confirmpass.setText(GuiUtil.getString("CONFIRM_PASSWORD"));
		if (choiceNo == DB2_CHOICE)
		{
			// getDB2user ends the program if tsnmdbparms.properties cannot be read, so this screen
			// opens only with that file present.
			title.setText(GuiUtil.getString("DB2_TITLE") + getDB2user());
			restartservice.setText(GuiUtil.getString("RESTART_DATA_DEVICE_SERVER"));
		}
		if (choiceNo == SERVICES_CHOICE)
		{
			title.setText(GuiUtil.getString("SERVICES_TITLE"));
			restartservice.setText(GuiUtil.getString("RESTART_SERVICES"));
		}
		if (choiceNo == TPCR_CHOICE)
		{
			// The lookup runs even though the TPCR branch below replaces this text, so an
			// unreadable TPCR configuration ends the program here.
			title.setText(GuiUtil.getString("TPCR_CHOICE") + " for user " + getTPCRuser());
		}
		if (choiceNo == NEW_USER_CHOICE)
		{
			title.setText(GuiUtil.getString("NEW_USER_TITLE"));
		}
		contentPane.add(title, BorderLayout.NORTH);
		
		JPanel jp = new JPanel();
		jp.setBorder(new TitledBorder(""));
		// Three rows of label/field pairs by default: password, confirmation, restart option.
		jp.setLayout(new GridLayout(3, 2, 15, 15));
		pf1 = new JPasswordField(30);
		pf2 = new JPasswordField(30);
		cb = new JCheckBox();
		cb.setSelected(true);

		// Built for every screen but placed only on the new-user grid; elsewhere its empty text
		// still reaches WorkerThread as hostPass.
		admin = new JPasswordField(30);
		
		// for Services password change
		if (choice == SERVICES_CHOICE)
		{
			// Five rows: user, a blank spacer pair, password, confirmation, and one row left free
			// since the restart pair is not added for services.
			jp.setLayout(new GridLayout(5, 2, 15, 15));
			
			JLabel enterUser = new JLabel();
			enterUser.setText(GuiUtil.getString("ENTER_SERVICES_USER"));
			servicesUser = new JTextField(30);
			
			jp.add(enterUser);
			jp.add(servicesUser);
			jp.add(new JLabel());
			jp.add(new JLabel());
		}
		
		if (choice == NEW_USER_CHOICE)
		{
			// Four rows: administrator password, spacer pair, new user name, new password; no
			// confirmation or restart pair.
			jp.setLayout(new GridLayout(4, 2, 15, 15));
			
			
			JLabel adminPass = new JLabel();
			adminPass.setText(GuiUtil.getString("ADMIN_PASSWORD"));
			jp.add(adminPass);
			jp.add(admin);
			jp.add(new JLabel());
			jp.add(new JLabel());
			
			JLabel newUserLabel = new JLabel();
			newUserLabel.setText(GuiUtil.getString("NEW_USER"));
			newUserField = new JTextField(30);
			jp.add(newUserLabel);
			jp.add(newUserField);
			// Hidden and cleared so a new-user request never reports a restart choice.
			cb.setSelected(false);
			cb.setVisible(false);
			
		}
		
		//for TPCR password change
		if (choiceNo == TPCR_CHOICE)
		{
			title.setText(GuiUtil.getString("TPCR_CHOICE"));
			// TPCR requests never restart servers from the checkbox, so both the label and the box
			// are hidden and cleared.
			restartservice.setVisible(false);
			cb.setSelected(false);
			cb.setVisible(false);
		}
		jp.add(enterpass);
		jp.add(pf1);
		// pf2 is left off the new-user grid, so its text stays empty; actionPerformed's match test
		// depends on that.
		if (choice != NEW_USER_CHOICE)
		{
			jp.add(confirmpass);
			jp.add(pf2);
		}
		// Restart option is not shown for services or new user changes
		if (choice != SERVICES_CHOICE && choice != NEW_USER_CHOICE)
		{
			// The restart pair is added only for DB2 and TPCR screens, and on TPCR both parts are
			// invisible.
			jp.add(restartservice);
			jp.add(cb);
		}
		contentPane.add(jp, BorderLayout.CENTER);

		cpMain.setVisible(true);
	}



	/**
	 * Reads process output and writes it to the log.
	 *
	 *
	 * @see java.lang.Runnable
	 */
	public class reader implements Runnable
	{
		/**
		 * Shared with the sibling reader of the same process and used only as the lock and for
		 * flush; the lines themselves go to the log through createLog.
		 */
		BufferedWriter output;
		BufferedReader in;
		int outputType;
		String header;

		public reader(BufferedWriter output, BufferedReader in, int outputType)
		{
			this.output = output;
			this.in = in;
			this.outputType = outputType;
			// outputType 0 marks standard output; any other value prefixes lines with Error: so
			// stderr lines stand out in the log.
			header = (outputType == 0) ? "":"Error:";
		}

		/**
		 * Copies lines until the stream ends, which happens when the process closes its end; a
		 * read failure is logged and ends the copy.
		 */
		public void run()
		{
			String line = new String();
			try{
				while ((line = in.readLine()) != null)
				{
					// Holding the shared writer's lock keeps the stdout and stderr readers from
					// logging and flushing at the same moment.
					synchronized(output)
					{
						createLog(header+line);
						output.flush();
					}
				}
			}
			catch (IOException IOEx)
			{
				createLog(IOEx.toString());
			}
		}
	}

	/**
	 * Drains a child process's stdout and stderr into the log and returns once both streams end.
	 * Callers run it before waitFor, so the child cannot stall on a full output pipe while being
	 * waited on.
	 */
	public void getOutput(Process process, BufferedWriter output)
	{
		BufferedReader input = new BufferedReader(new InputStreamReader(process.getInputStream()));
		BufferedReader err = new BufferedReader(new InputStreamReader(process.getErrorStream()));
		reader inputReader = new reader(output, input, 0);
		reader errReader = new reader(output, err, 1);
		Thread inputThread = new Thread(inputReader);
		Thread errThread = new Thread(errReader);

		// Both threads start before either join, so the two streams are read at the same time
		// rather than one after the other.
		inputThread.start();
		errThread.start();
		try
		{
			inputThread.join();
			errThread.join();
		}
		catch (InterruptedException IntEx)
		{
			createLog(IntEx.toString());
		}
		// Streams are closed only after both readers finish; an interrupted join is logged and
		// still reaches the close.
		try 
		{
			input.close();
			err.close();
		}
		catch (IOException e)
		{
			createLog(e.toString());
		}
	}

	/**
	 * Runs the platform start script for the device server and returns its exit code; a non-zero
	 * code or a launch failure shows DEVICE_RESTART_ERROR.
	 */
	private int startDeviceServer(BufferedWriter output)
	{
		int start = 0;
		String startCmd = null;
		// Only osType 1, 2 and 5 get a command; any other value leaves it null, exec then throws
		// and the catch reports the error.
		switch (osType)
		{
			case 1:
			startCmd = TPCHome+"/device/bin/linux/startTPCF.sh";
			break;
			case 2:
			startCmd = TPCHome+"/device/bin/aix/startTPCF.sh";
			break;
			case 5:
			startCmd = TPCHome+"\\device\\bin\\w32-ix86\\startTPCF.bat";
			break;
			default:
			break;
		}
		try
		{
		
			Process proc = Runtime.getRuntime().exec(startCmd);
			getOutput(proc, output);
			start = proc.waitFor();
			if (start != 0 )
			{
				error(DEVICE_RESTART_ERROR);
			}
		}
		catch (Exception e)
		{
			error(DEVICE_RESTART_ERROR);
		}
		return start;
	}

	/**
	 * Mirror of startDeviceServer using the stop scripts; returns the exit code and reports
	 * failures with the same restart error.
	 */
	private int stopDeviceServer(BufferedWriter output)
	{
		int stop = 0;
		String stopCmd = null;
		switch (osType)
		{
			case 1:
			// On Linux the stop script is launched through /bin/sh, while the start script is
			// executed directly.
			stopCmd = "/bin/sh "+TPCHome+"/device/bin/linux/stopTPCF.sh";
			break;
			case 2:
			stopCmd = TPCHome+"/device/bin/aix/stopTPCF.sh";
			break;
			case 5:
			stopCmd = TPCHome+"\\device\\bin\\w32-ix86\\stopTPCF.bat";
			break;
			default:
			break;
		}
		try
		{
		
			
			Process proc = Runtime.getRuntime().exec(stopCmd);
			getOutput(proc, output);
			stop = proc.waitFor();
			if (stop != 0 )
			{
				error(DEVICE_RESTART_ERROR);
			}
		}
		catch (Exception e)
		{
			e.printStackTrace();
			error(DEVICE_RESTART_ERROR);
		}
		return stop;
	}

	/**
	 * Starts the data server through its script on Linux, startsrc on AIX and net start on
	 * Windows, reporting failures as DATA_RESTART_ERROR.
	 */
	private void startDataServer(BufferedWriter output)
	{
		int start = 0;
		String startCmd = null;
		
		switch (osType)
		{
			case 1:
			startCmd = TPCHome + "/data/server/tpcdsrv1" + " start";
			break;
			case 2:
			startCmd = "startsrc -s TSRMsrv1";
			break;
			case 5:
			startCmd = "net start TSRMsrv1";
			break;
			default:
			break;
		}
		
		try
		{
			// On Linux the start runs in its own thread that is never joined, so this method
			// returns at once and start stays 0; failures inside that thread are reported by the
			// thread itself.
			if (osType == 1)
			{
				final String linuxCmd = startCmd;
				Thread t = new Thread()
				{
					public void run()
					{
						Process proc;
						try
						{
							proc = Runtime.getRuntime().exec(linuxCmd);
							getOutput(proc, output);
							proc.waitFor();
						}
						catch (Exception e)
						{
							createLog(e.toString());
							error(DATA_RESTART_ERROR);
						}
					}
				};
				t.start();
			}
			else
			{
				Process proc = Runtime.getRuntime().exec(startCmd);
				getOutput(proc, output);
				start = proc.waitFor();
			}
			
			// Meaningful for AIX and Windows, where start holds the real exit code; on Linux it is
			// still 0 here.
			if (start != 0 )
			{
				error(DATA_RESTART_ERROR);
			}
			createLog("Start staus = "+start);
		}
		catch (Exception e)
		{
			createLog(e.toString());
			error(DATA_RESTART_ERROR);
		}
	}

	/**
	 * Stops the data server with the command for osType and reports a non-zero exit code as
	 * DATA_RESTART_ERROR.
	 */
	private void stopDataServer(BufferedWriter output)
	{
		int stop = 0;
		String stopCmd = null;
		
		switch (osType)
		{
			case 1:
			stopCmd = TPCHome + "/data/server/tpcdsrv1" + " stop";
			break;
			case 2:
			stopCmd = "stopsrc -s TSRMsrv1";
			break;
			case 5:
			stopCmd = "net stop TSRMsrv1";
			break;
			default:
			break;
		}
		try
		{
		
			Process proc = Runtime.getRuntime().exec(stopCmd);
			// Waits 150000 ms, 150 seconds, after launching before reading output or waiting, so
			// every data server stop takes at least two and a half minutes.
			Thread.sleep(150000);
			getOutput(proc, output);
			stop = proc.waitFor();
			if (stop != 0 )
			{
				error(DATA_RESTART_ERROR);
			}
			createLog("Stop staus = "+stop);
		}
		catch (Exception e)
		{
			createLog(e.toString());
			error(DATA_RESTART_ERROR);
		}
	}


	/**
	* Restarts the data server.
	*/
	private void restartDataServer(BufferedWriter output)
	{
		// Stop must finish before start; with the fixed wait in stopDataServer a restart takes at
		// least 150 seconds.
		stopDataServer(output);
		startDataServer(output);
	}



	/**
	*
	* Logs and shows the error message for the given code.
	*
	*/

	private static void error(int code)
	{
		// Codes without a case leave message null, which is then logged and shown as null.
		String message = null;
		switch (code)
		{
			case DEVICE_RESTART_ERROR:
			message = GuiUtil.getString("DEVICE_RESTART_ERROR");
			break;
			case DATA_RESTART_ERROR:
			message = GuiUtil.getString("DATA_RESTART_ERROR");
			break;
			case PASS_MATCH_ERROR:
			message = GuiUtil.getString("PASS_MATCH_ERROR");
			break;
			case INVALID_PASSWORD:
			message = GuiUtil.getString("INVALID_PASSWORD");
			break;
			case PASSWORD_NOT_VALIDATE:
			message = GuiUtil.getString("PASSWORD_NOT_VALIDATE");
			break;
 			case DATA_CHANGE_ERROR:
			message = GuiUtil.getString("DATA_CHANGE_ERROR");
			break;
			case DEVICE_CHANGE_ERROR:
			message = GuiUtil.getString("DEVICE_CHANGE_ERROR");
			break;
			case DB2_STOPED:
			message = GuiUtil.getString("DB2_STOPED");
			break;
			case UNEXPCTED_ERROR_DB2:
			message = GuiUtil.getString("UNEXPCTED_ERROR_DB2");
			break;
			case EMPTY_FIELD:
			message = GuiUtil.getString("EMPTY_FIELD");
			break;
			case INVALID_SERVICES_PASS:
			message = GuiUtil.getString("INVALID_SERVICES_PASS");
			break;
			case DB2_CONFIG_FILE_MISSING:
			message = GuiUtil.getString("DB2_CONFIG_FILE_MISSING");
			break;
			case WAS_CONFIG_FILE_MISSING:
			message = GuiUtil.getString("WAS_CONFIG_FILE_MISSING");
			break;
			case DATABASE_CONNECTION_FAILED:
			message = GuiUtil.getString("DATABASE_CONNECTION_FAILED");
			break;
			case INVALID_ADMIN_PASS:
			message = GuiUtil.getString("INVALID_ADMIN_PASS");
			break;
			case HOST_PASS_NOT_MATCH:
			message = GuiUtil.getString("HOST_PASS_NOT_MATCH");
			break;
			case HOST_PASS_BLANK:
			message = GuiUtil.getString("HOST_PASS_BLANK");
			break;
			case INVALID_HOST_PASS:
			message = GuiUtil.getString("INVALID_HOST_PASS");
			break;
			case ENCRYPT_FAIL_PWD:
			message = GuiUtil.getString("ENCRYPT_FAIL_PWD");
			break;
			case TPCR_CHANGE_ERROR:
			// The TPCR and TIP messages take the update script path under TPCHome/tip/scripts,
			// without extension, as their message argument.
			message = GuiUtil.getString("TPCR_CHANGE_ERROR", 
					TPCHome+File.separatorChar+"tip"+File.separatorChar+
					"scripts"+File.separatorChar+
					"updateWASUserPassword");
			break;
			case PASS_NOT_VALIDATED:
			message = GuiUtil.getString("PASS_NOT_VALIDATED");
			break;
			case TIP_CHANGE_ERROR:
			message = GuiUtil.getString("TIP_CHANGE_ERROR",
					TPCHome+File.separatorChar+"tip"+File.separatorChar+
					"scripts"+File.separatorChar+
					"updateWASUserPassword");
			break;
			case INVALID_NEW_USER_PASS:
			message = GuiUtil.getString("INVALID_NEW_USER_PASS");
			break;
			case INVALID_USER_GROUP:
			message = GuiUtil.getString("INVALID_USER_GROUP");
			break;
			case INVALID_CHARACTERS:
			message = GuiUtil.getString("INVALID_CHARACTERS");
			break;
			case EMPTY_USER:
			message = GuiUtil.getString("EMPTY_USER");
			break;
			case EMPTY_PASSWORD:
			message = GuiUtil.getString("EMPTY_PASSWORD");
			break;
			default:
			break;
		}

		// showMessageDialog blocks its calling thread until dismissed, so when a WorkerThread
		// reports an error its remaining steps wait for the user.
		createLog(message);
		JOptionPane.showMessageDialog(null, message,"ERROR",JOptionPane.ERROR_MESSAGE);
		
	}

	/**
	 * Load <code>Driver</code> for the connection.
	 *
	 * This method loads the <code>Driver</code> class designated for
	 * this <code>Access</code>. It first loads any necessary JDBC jar
	 * files using a <code>URLClassloader</code> and then tries to load
	 * the driver. The loaded driver is stored in <code>connDriver</code>.
	 *
	 */
    private static void loadDriver()
    {
	URL [] urlArray = null;

	Driver driver = null;

	// Class path entries are gathered in order: config's class path, connInfo's class path, then
	// the server zip, each list split on the platform path separator.
	String [] jdbcClassPath = split(config.getdbClassPath());
	
	jdbcClassPath = addpath(jdbcClassPath, split(connInfo.getClassPath()));
	
	jdbcClassPath = addpath(jdbcClassPath, config.getServerZip());
	
	String [] driverName = new String[1];
	driverName[0] = connInfo.getDriverClass();

	// With no entries at all, urlArray stays null and the driver is loaded from the application
	// class path instead.
	if (jdbcClassPath != null)
	{
	    int j = 0, nbrFiles = 0;

	    nbrFiles = jdbcClassPath.length;

	    try
	    {
		urlArray = new URL[nbrFiles];

		for (int i = 0; i < jdbcClassPath.length; i++)
		{
		    // Each entry becomes a file URL with no host; entries are used as given, relative or
		    // absolute.
		    urlArray[j] = new URL("file", null, jdbcClassPath[i]);

		    j++;
		}
	    }
	    catch (Exception e)
	    {
	    	createLog(e.toString());
	    }
	}

	for (int i = 0; i < driverName.length; i++)
	{
	    try
	    {
		Class clazz = null;

		if (urlArray == null)
		{
		    clazz = Class.forName(driverName[i]);
		}
		else
		{
		    // A new class loader is built on every call, and loadDriver runs before each
		    // connection in verifyPassword, updateDatabase, grantDbPermissions and
		    // updateTResServer.
		    ClassLoader loader = new URLClassLoader(urlArray);
		    clazz = Class.forName(driverName[i], true, loader);
		}

		// The driver is instantiated directly rather than registered with DriverManager;
		// connections are later opened with connDriver.connect.
		driver = (Driver) clazz.newInstance();
	    }
	    catch (ClassNotFoundException e)
	    {
		String url = "";

		if (urlArray == null)
		{
		    url = "None";
		}
		else
		{
		    for (int z = 0; z < urlArray.length; z++)
		    {
			url += urlArray[z].getFile() + " : ";
		    }
		}

	    }
	    catch (InstantiationException e)
	    {
	    	createLog(e.toString());
	    }
	    catch (IllegalAccessException e)
	    {
	    	createLog(e.toString());
	    }
	}

        // Any of the caught exceptions leaves driver null, so connDriver becomes null and the
        // later connect call fails.
        connDriver = driver;
	
    }

	/**
	 * Splits a path list on File.pathSeparatorChar; null or empty input gives null. With ':' as
	 * separator, a.jar:b.jar gives [a.jar, b.jar] and a.jar: gives [a.jar, ""].
	 */
	private static String[] split(String path)
	{
		Vector<String> classes = new Vector<String>();
		int end = 0;

		if(path == null || path.length() < 1)
			return null;

		end = path.indexOf(File.pathSeparatorChar);
		// The loop runs only while the separator sits past index 0, so a list that begins with a
		// separator is returned as one element.
		while (end > 0)
		{
			String newcp = path.substring(0, end);
			String rem = path.substring(end + 1, path.length());
			end = rem.indexOf(File.pathSeparatorChar);
			classes.add(newcp);
			path = rem;
		}

		classes.add(path);

		String[] paths = new String[classes.size()];

		for (int i=0; i < classes.size(); i++)
		{
		paths[i] = classes.get(i).toString();
		}

		return paths;
	}

	/**
	 * Concatenates two arrays, paths first; if either is null or empty the other is returned
	 * unchanged. [x] plus [y, z] gives [x, y, z], and null plus [y] returns the same [y] array.
	 */
	private static String[] addpath(String[] paths, String[] path)
	{
	    if (path == null || path.length < 1)
	        return paths;

	    if(paths == null || paths.length < 1 )
	        return path;

	    String[] newpaths;

	    int i = 0;

	    if (paths != null && paths.length >= 1)
	    {
	        newpaths = new String[paths.length+path.length];
	    }
	    else
	    {
	        newpaths = new String[1];
	    }

	    for (i = 0; i < paths.length; i++)
	    {
	        newpaths[i] = paths[i];
	    }

	    for (int j = 0; j < path.length; j++)
	    {
	        newpaths[i] = path[j];
	        i++;
	    }

	    return newpaths;
	}

	/**
	 * Appends one entry to paths, creating a one-element array when paths is null or empty; a null
	 * or empty entry returns paths as it was.
	 */
	private static String[] addpath(String[] paths, String path)
	{
	        if (path == null || path.length() < 1)
	            return paths;

	        if(paths == null || paths.length < 1 )
	        {
	            String[] newpaths = new String[1];
	            newpaths[0] = path;
	            return newpaths;
	        }

	        String[] newpaths = new String[paths.length+1];

	        int i = 0;
	        for (i = 0; i < paths.length; i++)
	        {
	            newpaths[i] = paths[i];
	        }

	        newpaths[i] = path;

	        return newpaths;
	}
	

	/**
	 * Reads the device server's SOAP login user: wasLocation from device/conf/setup.properties,
	 * defaulting to device/apps/was/profiles/deviceServer, then the login user key in
	 * properties/soap.client.props there. Returns null if the key is absent; an unreadable file
	 * shows WAS_CONFIG_FILE_MISSING and ends the JVM with status 0.
	 */
	public static String getWASuser()
	{
		String loginUserId = null;
		String deviceInstallDir = TPCHome+File.separatorChar+"device";
		try
		{
			Properties setupParms = loadPropFile("conf"+File.separatorChar+
					"setup.properties", deviceInstallDir);
			String wasLocation = setupParms.getProperty("wasLocation");
			if (wasLocation == null)
			{
				wasLocation = deviceInstallDir+File.separatorChar+"apps"+File.separatorChar+
				"was"+File.separatorChar+"profiles"+File.separatorChar+"deviceServer";
			}
			Properties sasParms = loadPropFile("properties"+File.separatorChar+
					"soap.client.props", wasLocation);
			loginUserId = sasParms.getProperty("com.ibm.SOAP.loginUserid");
			
		}
		catch (Exception e)
		{
			error(WAS_CONFIG_FILE_MISSING);
			e.printStackTrace();
			System.exit(0);
		}
		return loginUserId;
	}
	
	/**
	 * Runs the Windows batch script under device/bin/w32-ix86 with the device server login user
	 * and the new password as plain arguments; failures are only printed, not shown to the user.
	 */
	private void changeWASPass(String pw, BufferedWriter output)
	{
		String loginUserid = getWASuser();
		String wasCommand = "\""+TPCHome+"\\device\\bin\\w32-ix86\\ChangeWASAdminPass.bat\""+
									" "+loginUserid+" "+pw;
		try
		{
			Process chpass = Runtime.getRuntime().exec(wasCommand);
			getOutput(chpass, output);
			chpass.waitFor();
		}
		catch (Exception e)
		{
			e.printStackTrace();
		}
	}
	
	/**
	 * Tries a database connection with pass and returns CONNECT_SUCCESS on success, the
	 * SQLException's error code if the driver rejects it, or CONNECT_FAIL for any other failure.
	 */
	private int verifyPassword(String pass)
	{
		Connection connection = null;
	    int status = CONNECT_SUCCESS;
		try
		{
			loadDriver();
			Properties properties = new Properties();
			// User selection is layered: the isSSPC mode sets a default, then NEW_USER_CHOICE and
			// HOSTNAME_CHANGE override it with the name typed on their screens, so choice must be
			// set before calling.
			if (isSSPC == 1 || isSSPC == 3)
			{
				properties.put("user", config.getUser());
			}
			if (isSSPC == 0)
			{
				properties.put("user", "Administrator");
			}
			if (choice == NEW_USER_CHOICE)
			{
				properties.put("user", newUserField.getText());
			}
			if (choice == HOSTNAME_CHANGE)
			{
				properties.put("user", HostnameChangePanel.user.getText());
			}
			properties.put("password", pass);
			// When loadDriver failed, connDriver is null; the resulting exception falls into the
			// generic catch and yields CONNECT_FAIL.
			connection = connDriver.connect(config.getURL(), properties);
		}
		catch(SQLException e)
		{
			// Error code, SQLState and message are logged; the code itself is returned, so any
			// non-zero vendor code counts as failure.
			status = e.getErrorCode();
			System.out.println(status);
			createLog(String.valueOf(status));
			System.out.println(e.getSQLState());
			createLog(e.getSQLState());
			createLog(e.toString());
		}
		catch(Exception e)
		{
			status = CONNECT_FAIL;
		}
		finally
		{
			// The connection is only a probe and is closed at once after success.
			if (connection != null)
			{
				try
				{
					connection.close();
				}
				catch(SQLException e)
				{
					createLog(e.toString());
				}
			}
		}
		return status;
	    
	}
	
	/**
	 * Joins baseDir and filename with the platform separator and loads them as properties; an
	 * unreadable file surfaces as an IOException to the caller.
	 */
	private static Properties loadPropFile( String filename, String baseDir ) throws IOException
	{
		String propFile = baseDir + File.separator + filename;
		FileInputStream f = new FileInputStream( propFile );
		Properties p = new Properties();
		p.load( f );
		return( p );
	}
	
	/**
	 * Returns tpcr.home from data/config/tpcr_installed; an unreadable file, or an absent key that
	 * makes replaceAll fail on null, shows WAS_CONFIG_FILE_MISSING and exits.
	 */
	private static String getTPCRlocation()
	{
		String TPCRloc = null;
		String confFileLocation = TPCHome+File.separatorChar+"data"+File.separatorChar+
								"config";
		try
		{
			Properties setupParms = loadPropFile("tpcr_installed", confFileLocation);
			TPCRloc = setupParms.getProperty("tpcr.home");
			TPCRloc = TPCRloc.replaceAll("\\:", ":");
			createLog("TPCRhome = "+ TPCRloc);
		}
		catch (Exception e)
		{
			error(WAS_CONFIG_FILE_MISSING);
			e.printStackTrace();
			createLog(e.toString());
			System.exit(0);
		}
		return TPCRloc;
	}
	
	/**
	 * Returns varTIPInstallLoc from config/InstallVariable.properties under TPCHome, with the same
	 * exit-on-failure handling as getTPCRlocation.
	 */
	private static String getTIPlocation()
	{
		String TIPloc = null;
		String confFileLocation = TPCHome+File.separatorChar+"config";
		try
		{
			Properties setupParms = loadPropFile("InstallVariable.properties", confFileLocation);
			TIPloc = setupParms.getProperty("varTIPInstallLoc");
			TIPloc = TIPloc.replaceAll("\\:", ":");
			createLog("TIP Home = " + TIPloc);
		}
		catch (Exception e)
		{
			error(WAS_CONFIG_FILE_MISSING);
			createLog(e.toString());
			System.exit(0);
		}
		return TIPloc;
	}
	
	/**
	 * Reads the SOAP login user from soap.client.props in the CSM profile under the TPCR location;
	 * an unreadable file ends the program.
	 */
	private static String getTPCRuser()
	{
		String loginUserId = null;
		String confFileLocation = getTPCRlocation()+File.separatorChar+
								"eWAS"+File.separatorChar+"profiles"+File.separatorChar+
								"CSM"+File.separatorChar+"properties";
		try
		{
			Properties setupParms = loadPropFile("soap.client.props", confFileLocation);
			loginUserId = setupParms.getProperty("com.ibm.SOAP.loginUserid");
			createLog("TPCR user = " + loginUserId);
		}
		catch (Exception e)
		{
			error(WAS_CONFIG_FILE_MISSING);
			e.printStackTrace();
			System.exit(0);
		}

		return loginUserId;
	}
	
	/**
	 * Reads the SOAP login user from TIPProfile's soap.client.props under the TIP location,
	 * exiting on failure like getTPCRuser.
	 */
	private static String getTIPuser()
    {
	    String loginUserId = null;
	    String confFileLocation = getTIPlocation()+File.separatorChar+"profiles"+File.separatorChar+
	    						"TIPProfile"+File.separatorChar+"properties";
	    try
        {
	        Properties setupParms = loadPropFile("soap.client.props", confFileLocation);
	        loginUserId = setupParms.getProperty("com.ibm.SOAP.loginUserid");
	        createLog("TIP user = " + loginUserId);
        }
        catch (Exception e)
        {
        	error(WAS_CONFIG_FILE_MISSING);
        	e.printStackTrace();
        	System.exit(0);
        }
        
	    return loginUserId;
    }
	
    /**
     * Returns the database user recorded in device/conf/tsnmdbparms.properties, or null when that
     * key is absent.
     */
    public static String getDB2user()
	{
		String loginUserid = null;
	
		Properties p = new Properties();
		FileInputStream in = null;
    
		String propFileName = TPCHome+File.separatorChar+"device"+File.separatorChar+"conf"+
    						File.separatorChar+"tsnmdbparms.properties";
		try {
		    in = new FileInputStream(propFileName);
		    p.load(in);
		    loginUserid = p.getProperty("tivoli.sanmgmt.jdbc.dbUser");
		    in.close();
		}
		catch (Exception e) 
		{
    		error(DB2_CONFIG_FILE_MISSING);

    		createLog(e.toString());
			// The log is closed after error() has written its line, so the message is kept before
			// the System.exit that follows.
			try 
			{
				logOutput.close();
			}
			catch (IOException e1) 
			{ 
				e1.printStackTrace();
			}
    		System.exit(0);
		}
		
		return loginUserid;
	}
	
	/**
	 * Validates the SSPC login panel and, on confirmation, starts an SSPC_CHOICE request that uses
	 * the administrator password as the new database and service password and hostPass as the
	 * authentication password. Each failed check shows its error and returns before any change.
	 */
	public static void validateSSPC()
	{
		System.setProperty("tpc.environment", "Data Server");
		// Both values are trimmed before checking, so leading or trailing spaces never reach the
		// character test.
		String adminPass = new String(SSPCLoginPanel.pf.getPassword()).trim();
		String hostPass = new String(SSPCLoginPanel.hpf1.getPassword()).trim();
		if (!checkPasswordChars(adminPass))
		{
			error(INVALID_CHARACTERS);
    		return;
		}
		if (!checkPasswordChars(hostPass))
		{
			error(INVALID_CHARACTERS);
    		return;
		}
		// The administrator password must already be valid for the local Administrator account; a
		// non-zero result rejects it.
		if (TPCRoles.validateLocalLoginSSPC("Administrator", adminPass) != 0)
		{
			error(INVALID_ADMIN_PASS);
    		return;
		}
		// hostPass is trimmed but the confirmation is not, so " abc" typed in both fields compares
		// abc with " abc" and fails.
		if (!hostPass.equals(new String(SSPCLoginPanel.hpf2.getPassword())))
		{
			error(HOST_PASS_NOT_MATCH);
    		return;
		}
		// Blankness is tested after matching, so two empty fields reach HOST_PASS_BLANK.
		if (hostPass.equals(""))
		{
			error(HOST_PASS_BLANK);
    		return;
		}
		// choice changes only after all checks pass, so a rejected attempt leaves the previous
		// operation code in place.
		choice = SSPC_CHOICE;
		int n = JOptionPane.showConfirmDialog(cpMain, GuiUtil.getString("CHANGE_QUESTION"),
			            GuiUtil.getString("CONFIRM_CHANGE"),JOptionPane.YES_NO_OPTION,JOptionPane.QUESTION_MESSAGE);
		if (n == JOptionPane.YES_OPTION)
		{
			// working must be true before ProgressThread starts, otherwise its loop would see
			// false and finish immediately.
			setWorking(true);
			PipedWriter writer = null;
			PipedReader reader = null;
		
			  try
		 	  {
				  // The worker writes into writer and ProgressThread reads from the connected
				  // reader; if creating the pipe fails both stay null.
				  writer = new PipedWriter();
		    	  reader = new PipedReader(writer);
			  }
			  catch (IOException ioex)
			  {
				  createLog(ioex.toString());
			  }  
			// The panel is built on the Swing thread; progress stays null until that runs, which
			// UpdateProgressPanel tolerates.
			SwingUtilities.invokeLater(cpMain.new CreateProgressPanel());
			ProgressThread progressThread = cpMain.new ProgressThread(reader);
			progressThread.start();
			// Restart is passed as true and sUser as empty; the worker receives adminPass as
			// password and hostPass for setAuthPassword.
			cpMain.new WorkerThread(choice, true, adminPass, writer, "", hostPass).start();
		}
	}
	
	/**
	 * Checks the user and password on the host name panel by connecting to the database, then on
	 * confirmation starts a HOSTNAME_CHANGE request that stops the servers, rewrites host names in
	 * files and the database, and restarts them.
	 */
	public static void changeHostname()
	{
		System.setProperty("tpc.environment", "Data Server");
		// Set before verifyPassword, which reads HostnameChangePanel.user only when choice is
		// HOSTNAME_CHANGE.
		choice = HOSTNAME_CHANGE;
		String user = HostnameChangePanel.user.getText().trim();
		String pass = new String(HostnameChangePanel.pass.getPassword()).trim();
		if (user.equals(""))
		{
			error(EMPTY_USER);
			return;
		}
		if (pass.equals(""))
		{
			error(EMPTY_PASSWORD);
			return;
		}
		// The connection test uses the untrimmed user field text together with the trimmed
		// password.
		if (cpMain.verifyPassword(pass) != 0)
		{
			error(DATABASE_CONNECTION_FAILED);
			return;
		}
		
		int n = JOptionPane.showConfirmDialog(cpMain, GuiUtil.getString("CHANGE_HOSTNAME_QUESTION"),
		            GuiUtil.getString("CONFIRM_HOSTNAME_CHANGE"),JOptionPane.YES_NO_OPTION,JOptionPane.QUESTION_MESSAGE);
		if (n == JOptionPane.YES_OPTION)
		{
			setWorking(true);
			PipedWriter writer = null;
			PipedReader reader = null;
		
			  try
		 	  {
				  writer = new PipedWriter();
		    	  reader = new PipedReader(writer);
			  }
			  catch (IOException ioex)
			  {
				  createLog(ioex.toString()); 
			  }  
			SwingUtilities.invokeLater(cpMain.new CreateProgressPanel());
			ProgressThread progressThread = cpMain.new ProgressThread(reader);
			progressThread.start();
			// The database user and password travel as sUser and password; updateTResServer later
			// connects with them.
			cpMain.new WorkerThread(choice, true, pass, writer, user, "").start();
		}
	}
	
	/**
	 * Read by ProgressThread on each loop pass to decide whether the worker is still running.
	 */
	synchronized boolean isWorking()
	{
		return working;
	}
	
 	/**
 	 * Set true by whichever screen starts a request and false by the worker at the end of its
 	 * branch.
 	 */
 	static synchronized void setWorking(boolean set)
	{
		working = set;
	}

	/* Invoked when the user presses the OK button. */
	public void actionPerformed(ActionEvent ae)
	{
		// Only the OK button is handled here; the main-menu button has its own listener.
		if (ae.getSource() == okBtn)
		{
			// Passwords must match; the new user change has no confirmation field
			if (!(new String(pf1.getPassword()).equals(new String(pf2.getPassword())) ^ (choice == NEW_USER_CHOICE)))
			{
				// Reached when the XOR test fails. For other choices that means the two fields
				// differ. For NEW_USER_CHOICE pf2 is never shown and stays empty, so the test is
				// inverted and fails only when pf1 is empty too: "" equals "", and true XOR true
				// is false.
				error(PASS_MATCH_ERROR);
				return;
			}
			// The empty test trims but the character test does not, so " abc" passes here and is
			// then refused by checkPasswordChars because a space is not allowed.
			if (new String(pf1.getPassword()).trim().equals(""))
			{
				error(EMPTY_FIELD);
				return;
			}
			if (!checkPasswordChars(new String(pf1.getPassword())))
			{
				error(INVALID_CHARACTERS);
	    		return;
			}
			System.setProperty("tpc.environment", "Data Server");
			
			
			int tmp = 0;
			//Before Change verify if the password is valid
			if (choice == DB2_CHOICE)
			{
				// The new password is tested by connecting with it, so the database account must
				// already accept it before any file is rewritten.
				if ((tmp = verifyPassword(new String(pf1.getPassword()))) != 0)
				{
					error(DATABASE_CONNECTION_FAILED);
					return;
				}
			}
			
			//Check if un is a valid local account and password matches
			if (choice == SERVICES_CHOICE)
			{
				// The services account is checked as typed and, if that fails and it starts with
				// .\, once more without the prefix; for .\svc both .\svc and svc are tried.
				String tmpuser = servicesUser.getText();
				if (TPCRoles.validateLocalLogin(tmpuser, new String(pf1.getPassword())) != 0)
				{
					if (tmpuser.startsWith(".\\"))
					{
						tmpuser = tmpuser.substring(2);
					}
					if (TPCRoles.validateLocalLogin(tmpuser, new String(pf1.getPassword())) != 0)
					{
						error(INVALID_SERVICES_PASS);
						return;
					}
				}
			}
			
			// Check if the administrator password is valid
			if (choice == NEW_USER_CHOICE)
			{
				// Three checks in order: the local Administrator password, the new user's
				// membership of the administrators group, and the new user's own password.
				if (TPCRoles.validateLocalLoginSSPC("Administrator", new String(admin.getPassword())) !=0)
				{
					error(INVALID_ADMIN_PASS);
					return;
				}
				// Check if the new user is in the administrators group
				if (!isAdmin(newUserField.getText()))
				{
					error(INVALID_USER_GROUP);
					return;
				}
				// Check if the new user's password is valid
				if (TPCRoles.validateLocalLoginSSPC(newUserField.getText(), new String(pf1.getPassword())) !=0)
				{
					error(INVALID_NEW_USER_PASS);
					return;
				}
				
			}

			int n = 0;
			String mes = null;
			if (choice != NEW_USER_CHOICE)
			{
				mes = GuiUtil.getString("CHANGE_QUESTION");
			}
			if (choice == NEW_USER_CHOICE)
			{
				mes = GuiUtil.getString("CHANGE_USER_QUESTION");
			}
			n = JOptionPane.showConfirmDialog(this, mes,
					GuiUtil.getString("CONFIRM_CHANGE"),JOptionPane.YES_NO_OPTION,JOptionPane.QUESTION_MESSAGE);
			// The position is kept even if the user answers No.
			point.setLocation(getLocation());
			if (n == JOptionPane.YES_OPTION)
			{
				setWorking(true);
				PipedWriter writer = null;
				PipedReader reader = null;
				
				try
				{
					writer = new PipedWriter();
					reader = new PipedReader(writer);
				}
				catch (IOException ioex)
				{
					createLog(ioex.toString());    
				} 
				// Same start sequence as validateSSPC: panel on the Swing thread, then the reader
				// thread, then the worker.
				SwingUtilities.invokeLater(new CreateProgressPanel());
				ProgressThread progressThread = new ProgressThread(reader);
				progressThread.start();
				String user;
				// A bare services user gets the .\ prefix: svc becomes .\svc, while .\svc is kept
				// as typed.
				if (choice == SERVICES_CHOICE)
				{
					user = servicesUser.getText();
					if (!user.startsWith(".\\"))
					{
						user = ".\\"+user;
					}
				}
				else
				{
					if (choice == NEW_USER_CHOICE)
					{
						user = newUserField.getText();
					}
					else
					{
						user = "";
					}
				}
				// For NEW_USER_CHOICE the last argument carries the administrator password as
				// hostPass; on other screens the hidden admin field gives an empty string.
				new WorkerThread(choice, cb.isSelected(), new String(pf1.getPassword()), writer, user, new String(admin.getPassword())).start();
			}
		}	
	}

	/**
	 * Accepts only letters and digits as Character.isLetterOrDigit defines them, plus _, . and -;
	 * pass-1.x passes, pa$s or a space fails, and an empty string passes.
	 */
	private static boolean checkPasswordChars(String s)
	{
		for (int i = 0; i < s.length(); i++)
		{
			if ( !Character.isLetterOrDigit(s.charAt(i)) && s.charAt(i) != '_' && s.charAt(i) != '.' && s.charAt(i) != '-')
			{
				return false;
			}
		}
		return true;
	}	

	/**
	 * Posted with SwingUtilities.invokeLater, so run() executes on the Swing thread although the
	 * class extends Thread; it appends a line and, when enableButtons is set, enables the panel's
	 * buttons.
	 */
	private class UpdateProgressPanel extends Thread
	{
		boolean enableButtons;
		String line;

		public UpdateProgressPanel(boolean enableButtons, String line)
		{
			this.enableButtons = enableButtons;
			this.line = line;
		}

		public void run()
		{
			if (progress != null)
			{
				progress.updateProgress(line);
				if (enableButtons)
					progress.enableButtons();
				progress.repaint();
			}
		}
	}

	/**
	 * Also only passed to invokeLater, so the panel is created and shown on the Swing thread with
	 * the current choice.
	 */
	private class CreateProgressPanel extends Thread
	{
		public void run()
	    	{
			progress = new ProgressPanel(cpMain, choice);
			progress.setVisible(true);
		}
	}

	/**
	 * Copies lines from the worker's pipe to stdout, the log and the progress panel while working
	 * is true, then posts a final Complete line.
	 */
	private class ProgressThread extends Thread
    {
		private Reader reader;

		public ProgressThread(Reader reader)
		{
		    this.reader = reader;
		}
		public void run()
		{
			BufferedReader read = new BufferedReader(reader);
			String line;
			while (isWorking())
			{
				try
				{
					// readLine blocks until the worker writes a line; once the worker closes its
					// writer it returns null and the loop keeps checking working until the flag is
					// cleared.
					if ((line = read.readLine()) != null)
					{
						System.out.println(line);
						createLog(line);
						SwingUtilities.invokeLater(new UpdateProgressPanel(false, line));
					}
				}
				catch (IOException e)
				{
					createLog(e.toString());
				}
			}
			try
			{
				read.close();
			}
			catch (IOException ioe)
			{
				createLog(ioe.toString());
			}
			// Posted once the loop ends, with enableButtons true so the panel's buttons become
			// usable.
			SwingUtilities.invokeLater(new UpdateProgressPanel(true, "Complete"));
		}
    }

	/**
	 * Carries one request's parameters and performs its steps off the Swing thread, reporting
	 * progress through the pipe and clearing working at the end of each branch.
	 */
	private class WorkerThread extends Thread 
	{
		/**
		 * Shadows the outer static choice, so this request keeps its operation even if another
		 * screen changes the static value while it runs; changeTPCRpass and changeTIPpass read
		 * this field.
		 */
		private int choice;
		private boolean restartDevSrv;
		private String password;
		private Writer writer;
		private String sUser;
		/**
		 * Holds the SSPC authentication password for SSPC_CHOICE and the administrator password
		 * for NEW_USER_CHOICE; it is empty for the other requests.
		 */
		private String hostPass;

		WorkerThread(int choice, boolean restartDevSrv, String password, Writer writer, String sUser, String hostPass) 
		{
	    	this.choice = choice;
			this.restartDevSrv = restartDevSrv;
	    	this.password = password;	
			this.writer = writer;
	    	this.sUser = sUser;
	    	this.hostPass = hostPass;
	    }
		/**
		 * Looks up the progress line for code i, logs it and writes it to the pipe as one line,
		 * flushing so ProgressThread sees it at once.
		 */
		private void generateMessage(int i, BufferedWriter bw)
		{
			String message = null;
			switch (i)
			{
				case DEVICE_STOP_INFO:
				message = GuiUtil.getString("DEVICE_STOP_INFO");
				break;
				case DEVICE_START_INFO:
				message = GuiUtil.getString("DEVICE_START_INFO");
				break;
				case VERIFY_PASS_INFO:
				message = GuiUtil.getString("VERIFY_PASS_INFO");
				break;
				case DB2_DATA_PASS:
				message = GuiUtil.getString("DB2_DATA_PASS");
				break;
				case DB2_DEVICE_PASS:
				message = GuiUtil.getString("DB2_DEVICE_PASS");
				break;
				case DATA_RESTART_INFO:
				message = GuiUtil.getString("DATA_RESTART_INFO");
				break;
				case DEVICE_RESTART_INFO:
				message = GuiUtil.getString("DEVICE_RESTART_INFO");
				break;
				case CHANGING_TPCR_PASS:
				message = GuiUtil.getString("CHANGING_TPCR_PASS");
				break;
				case SET_AUTH_PASS:
				message = GuiUtil.getString("SET_AUTH_PASS");
				break;
				case HOST_PASS_CHANGE_ERROR:
				message = GuiUtil.getString("HOST_PASS_CHANGE_ERROR");
				break;
				case UPDATE_SETUP_PROP:
				message = GuiUtil.getString("UPDATE_SETUP_PROP");
				break;
				case UPDATE_INSTALLVAR_PROP:
				message = GuiUtil.getString("UPDATE_INSTALLVAR_PROP");
				break;
				case CHANGING_TIP_PASS:
				message = GuiUtil.getString("CHANGING_TIP_PASS");
				break;
				case TPCR_FAILED:
				message = GuiUtil.getString("TPCR_FAILED");
				break;
				case TIP_FAILED:
				message = GuiUtil.getString("TIP_FAILED");
				break;
				case UPDATE_CONFIG_FAILED:
				message = GuiUtil.getString("UPDATE_CONFIG_FAILED");
				break;
				case UPDATE_INST_FILES_FAILED:
				message = GuiUtil.getString("UPDATE_INST_FILES_FAILED");
				break;
				case BACK_CONFIG_FILES:
				message = GuiUtil.getString("BACK_CONFIG_FILES");
				break;
				case BACK_WAS_CONFIG:
				message = GuiUtil.getString("BACK_WAS_CONFIG");
				break;
				case UPDATE_CONFIG_FILES:
				message = GuiUtil.getString("UPDATE_CONFIG_FILES");
				break;
				case GRANT_DB_PERMISION:
				message = GuiUtil.getString("GRANT_DB_PERMISION");
				break;
				case UPDATE_INSTALL_FILES:
				message = GuiUtil.getString("UPDATE_INSTALL_FILES");
				break;
				case CHANGING_TIP_USER_PASS:
				message = GuiUtil.getString("CHANGING_TIP_USER_PASS");
				break;
				case CHANGING_TPCR_USER_PASS:
				message = GuiUtil.getString("CHANGING_TPCR_USER_PASS");
				break;
				case TIP_STOP_INFO:
				message = GuiUtil.getString("TIP_STOP_INFO");
				break;
				case TPCR_STOP_INFO:
				message = GuiUtil.getString("TPCR_STOP_INFO");
				break;
				case DATA_SERVER_STOP_INFO:
				message = GuiUtil.getString("DATA_SERVER_STOP_INFO");
				break;
				case UPDATE_GUISCRIPT_INFO:
				message = GuiUtil.getString("UPDATE_GUISCRIPT_INFO");
				break;
				case UPDATE_RMSERVER_PROP:
				message = GuiUtil.getString("UPDATE_RMSERVER_PROP");
				break;
				case UPDATE_WSADMIN_PROP:
				message = GuiUtil.getString("UPDATE_WSADMIN_PROP");
				break;
				case UPDATE_AGENT_INFO:
				message = GuiUtil.getString("UPDATE_AGENT_INFO");
				break;
				case UPDATE_ACUAPPLICATION_INFO:
				message = GuiUtil.getString("UPDATE_ACUAPPLICATION_INFO");
				break;
				case UPDATE_DATABASE_INFO:
				message = GuiUtil.getString("UPDATE_DATABASE_INFO");
				break;
				case TPCR_START_INFO:
				message = GuiUtil.getString("TPCR_START_INFO");
				break;
				case TIP_START_INFO:
				message = GuiUtil.getString("TIP_START_INFO");
				break;
				case DATA_SERVER_START_INFO:
				// The data server start line uses the DATA_START_INFO key rather than the
				// constant's own name.
				message = GuiUtil.getString("DATA_START_INFO");
				break;
				default:
				break;
				
			}
			try
			{
				createLog(message);
				bw.write(message);
				bw.newLine();
				bw.flush();
				// Short pause after each line before the next step continues.
				Thread.sleep(10L);
			}
			catch (IOException IOex)
			{
				createLog(IOex.toString());
			}
			catch (InterruptedException intex)
			{
				createLog(intex.toString());
			}
		}
		
		/**
		 * Writes the new password into data/config/repository.config through
		 * Transform.putTransformed and, encrypted with SRMCrypto, into the dbPassword line of
		 * device/conf/tsnmdbparms.properties. A failure in the first part shows DATA_CHANGE_ERROR
		 * and still goes on to the second.
		 */
		private void changeDB2pass(int choice, String password, BufferedWriter output)
    	{
	    	generateMessage(VERIFY_PASS_INFO, output);
	    	//update password in repository.config
	    	generateMessage(DB2_DATA_PASS, output);
	    	boolean execCommand = false;
	    	if (osType == 5)
	    	{
	    		execCommand = Transform.putTransformed(password, TPCHome+"\\data\\config\\repository.config");
	    	}
	    	else
	    	{
	    		execCommand = Transform.putTransformed(password, TPCHome+"/data/config/repository.config");
	    	}
	    	if (!execCommand)
	    	{
	    		error(DATA_CHANGE_ERROR);
	    	}
	    	generateMessage(DB2_DEVICE_PASS, output);
			
	    	//replace password in tsnmdbparms.properties
    		BufferedWriter bw = null;
    		BufferedReader br = null;
    		String db2user = null;
    		try
    		{
	    		String pass = SRMCrypto.encrypt(password);
    			File raf = null;
    			if (osType == 5)
	    		{
    				raf = new File(TPCHome+"\\device\\conf\\tsnmdbparms.properties");
	    		}
    			else
    			{
    				raf = new File(TPCHome+"/device/conf/tsnmdbparms.properties");
    			}
    			// The temp file is created beside the target so the later rename stays on one file
    			// system; with suffix txt and no dot, names look like temppass123txt.
    			File temp = File.createTempFile("temppass", "txt", raf.getAbsoluteFile().getParentFile());
 	    			
    			bw = new BufferedWriter(new FileWriter(temp));
    			br = new BufferedReader(new FileReader(raf));
    			String lineHead = "tivoli.sanmgmt.jdbc.dbPassword=";
    			String lineContent = null;
	    		
	    		while ((lineContent = br.readLine()) != null)
	    		{
	    			// Every line containing the key anywhere is replaced whole with the key and
	    			// the encrypted value; other lines are copied, so comments and order survive.
	    			if (lineContent.indexOf(lineHead) >= 0)
	    			{
	    				bw.write(lineHead+pass);
	    				bw.newLine();
	    			}
	    			else
	    			{
	    				bw.write(lineContent);
	    				bw.newLine();
	    			}
	    		}
	    		br.close();
	    		bw.flush();
	    		bw.close();
	    	//move the temporary file to raf location
	    		raf.delete();
	    		// On AIX (osType 2) the move is done by launching /usr/bin/mv without waiting for
	    		// it; other systems use File.renameTo.
	    		if (osType != 2)
	    		{
	    			temp.renameTo(raf.getAbsoluteFile());
	    		}
	    		else
	    		{
	    			Runtime.getRuntime().exec("/usr/bin/mv "+temp.getAbsolutePath()+" "+raf.getAbsolutePath());
	    		}

    		}
    		catch (Exception e)
    		{
    			e.printStackTrace();
    			error(DEVICE_CHANGE_ERROR);
				
    		}
    	}
		
    	/**
    	 * Sets the authentication password through srmcp on Windows and returns its exit code, or
    	 * 1 when setup.properties does not afterwards hold the encrypted pwd as installationPass.
    	 */
    	private int setAuthPassword(String pwd, String user, String password, BufferedWriter output)
    	{	
	    	int i = 0;
	    	// cmd /c runs setenv and then srmcp.bat joined by && in one shell, so the environment
	    	// set by setenv applies to srmcp; user, password and pwd are placed on the command
	    	// line.
	    	String changeCMD = "cmd /c \"\""+TPCHome+"\\device\\bin\\w32-ix86\\setenv\" && "+
    		"\""+TPCHome+"\\device\\bin\\w32-ix86\\srmcp.bat\" -u "+user+" -p "+
    		password+" ConfigService setAuthenticationPw "+pwd+"\"";
	    	try 
	    	{
	    		
			
			    Process proc = Runtime.getRuntime().exec(changeCMD);
			    getOutput(proc, output);
			    i = proc.waitFor();
	    	}
	    	catch(Exception ioe)
	    	{
	    		createLog(ioe.toString());
	    	}
		
	    	//check if correct password has been updated
		    String pass = null;
		    String deviceInstallDir = TPCHome+File.separatorChar+"device";
		    try
		    {
			    Properties setupParms = loadPropFile("conf"+File.separatorChar+
					    "setup.properties", deviceInstallDir);
			    pass = setupParms.getProperty("installationPass");
		    }
		    catch (IOException ioe)
		    {
			    error(WAS_CONFIG_FILE_MISSING);
			    createLog(ioe.toString());
		    }
		    try
		    {
			    // The check compares encrypted text, so it relies on SRMCrypto.encrypt giving the
			    // same output for the same input; if installationPass is absent the exception is
			    // logged and the exit code stands.
			    if (!pass.equals(SRMCrypto.encrypt(pwd)))
			    {
				    i = 1;
			    }
		    }
		    catch (Exception e)
		    {
			    createLog(e.toString());
		    }
		    return i;
    	}

		/**
		 * Passes sUser and the worker's password to ServiceUtil.changeServicesPassword, reports
		 * the changed and failed lists on the pipe and in the log, and returns the changed list,
		 * which may be null.
		 */
		private String changeServicesPass(String sUser, String passwords, BufferedWriter output)
		{
			// Slot 0 is read as the services changed and slot 1 as those that failed; a null slot
			// writes nothing.
			String[] services = new String[2];
			ServiceUtil.changeServicesPassword(sUser, password, services);
			if (services[0] != null)
			{
				createLog("Password changed for following services\n"+services[0]);
				try
				{
					output.write("Password changed for following services:");
					output.write(services[0]);
					output.newLine();
					output.flush();
					Thread.sleep(10L);
				}
				catch (Exception e)
				{
					createLog(e.toString());
				}
			}
			if (services[1] != null)
			{
				try
				{
					output.write("Changing password failed for following services;\nplease change the password for those services manually");
					output.write(services[1]);
					output.newLine();
					output.flush();
					Thread.sleep(10L);
				}
				catch (Exception e)
				{
					createLog(e.toString());
				}
				createLog("Changing password failed for following services\n"+services[1]);
			}
			// SSPC_CHOICE splits this newline-separated list to restart each service by name.
			return services[0];
		}
		
		/**
		 * Starts TPCR's server1 with the current user and password, then runs
		 * updateWASUserPassword against the TPCR location to switch to newUser and newPassword.
		 * Only the update script's exit code is returned, or 1 if either launch throws.
		 */
		private int changeTPCRpass(String password, String newUser, String newPassword, BufferedWriter output)
		{
			int i = 0;
			if (choice == NEW_USER_CHOICE)
			{
				generateMessage(CHANGING_TPCR_USER_PASS, output);
			}
			else
			{
				generateMessage(CHANGING_TPCR_PASS, output);
			}
			String cmd = null;
			try 
			{
				//Start server
				switch (osType)
				{
					case 5:
					// The current TPCR user is read from its soap.client.props each time the
					// command is built; password is the current password.
					cmd = "\""+getTPCRlocation()+"\\eWAS\\bin\\startServer.bat\" server1 -username "+
					getTPCRuser()+" -password "+password;
					break;
					default:
					cmd = getTPCRlocation()+"/eWAS/bin/startServer.sh server1 -username "+
					getTPCRuser()+" -password "+password;
					break;
				}
				
				Process p = Runtime.getRuntime().exec(cmd);
				getOutput(p, output);
				p.waitFor();
				
				//Change password and user if required
				switch (osType)
				{
					case 5:
					// Script arguments in order: the TPCR eWAS directory, current user, current
					// password, new user, new password.
					cmd = "\""+TPCHome+"\\tip\\scripts\\updateWASUserPassword.bat\" \""+
										getTPCRlocation()+"\\eWAS\" "+getTPCRuser()+" "+password+" "+
										newUser+" "+newPassword;
					break;
					default:
					cmd = TPCHome+"/tip/scripts/updateWASUserPassword.sh "+
										getTPCRlocation()+"/eWAS "+getTPCRuser()+" "+password+" "+
										newUser+" "+newPassword;
				}
				Process proc = Runtime.getRuntime().exec(cmd);
				getOutput(proc, output);
				i = proc.waitFor();
			}
			catch (Exception e)
			{
				i = 1;
				createLog(e.toString());
			}
			createLog("TPCR result = "+i);
			return i;
		}

		/**
		 * Starts the TIP server, then runs updateWASUserPassword against the TIP location; returns
		 * that script's exit code, or 1 when a launch throws.
		 */
		private int changeTIPpass(String password, String newUser, String newPassword, BufferedWriter output)
		{
			int i = 0;
			String startCmd = null;
			String stopCmd = null;
			String changeCmd = null;
			if (choice == NEW_USER_CHOICE)
			{
				generateMessage(CHANGING_TIP_USER_PASS, output);
			}
			else
			{
				generateMessage(CHANGING_TIP_PASS, output);
			}
				
			if (osType == 5)
			{
				// On Windows the server is started through its Windows service with net start;
				// elsewhere startServer.sh receives the current user and password.
				startCmd = "net start \"IBMWAS61Service - TIPProfile_Port_16310\"";
				stopCmd = "net stop \"IBMWAS61Service - TIPProfile_Port_16310\"";
				changeCmd = "\""+TPCHome+"\\tip\\scripts\\updateWASUserPassword.bat\" \""+
									getTIPlocation()+"\" "+getTIPuser()+" "+password+" "+
									newUser+" "+newPassword;
			}
			else
			{
				startCmd = getTIPlocation()+"/bin/startServer.sh server1 -username "+
						getTIPuser()+" -password "+password;
				changeCmd = TPCHome+"/tip/scripts/updateWASUserPassword.sh "+
										getTIPlocation()+" "+getTIPuser()+" "+password+" "+
										newUser+" "+newPassword;
			}
			try
			{
				//Start server
				Process p = Runtime.getRuntime().exec(startCmd);
				getOutput(p, output);
				p.waitFor();
				//Change password and user if required
				Process changeProcess = Runtime.getRuntime().exec(changeCmd);
				getOutput(changeProcess, output);
				i = changeProcess.waitFor();
				createLog("Change TIP value = "+i);
			}
			catch (Exception e)
			{
				i = 1;
				createLog(e.toString());
			}
			return i;					
		}
		
		

		/* Main task. Executed in background thread. */ 
	  	public void run() 
		{
		    // output wraps the pipe writer; closing it at the end of a branch ends
		    // ProgressThread's reads. Branches are tested one after another, but the choice value
		    // matches only one.
		    BufferedWriter output = new BufferedWriter(writer);
			if (choice == DB2_CHOICE)
			{
				//change repository.config and tsnmdbparms.properties
				changeDB2pass(choice, password, output);
				try 
				{
					// The checkbox is read here, on the worker thread, rather than through
					// restartDevSrv; unchecked means only the files change.
					if (cb.isSelected())
					{		
						generateMessage(DATA_RESTART_INFO, output);
						
						//restart Data server
		    			//Check if Admin is the one installed or some other user
		    			
		    			if (getWASuser().equals(getDB2user()) && osType == 5)
		    			{
		    				// Only on Windows, and only when the device server login user equals
		    				// the database user, is changeWASPass also run with the new password.
		    				changeWASPass(password, output);
		    			}
		    			restartDataServer(output);
						//restart Device server
		    			generateMessage(DEVICE_RESTART_INFO, output);
		    			generateMessage(DEVICE_STOP_INFO, output);
						stopDeviceServer(output);
						// A fresh BufferedWriter on the same pipe serves the start phase; the
						// earlier one was flushed by every generateMessage call.
						output = new BufferedWriter(writer);
						generateMessage(DEVICE_START_INFO, output);
						startDeviceServer(output);
					}
					try 
					{
						output.close();
					}
					catch (IOException e)
					{
						createLog(e.toString());
					}
				}
				finally
				{
					// finally clears working even if a step above throws, so ProgressThread can
					// finish.
					setWorking(false);
				}
			}
			if (choice == SERVICES_CHOICE)
			{					
				//change services password
				
				changeServicesPass(sUser, password, output);
				try 
				{
					output.close();
				}
				catch (IOException e)
				{
					createLog(e.toString());
				}
				setWorking(false);
			}
			if (choice == SSPC_CHOICE)
			{
				// SSPC order: database files, services for .\Administrator and their restart, host
				// name files and database rows, data server, TIP, device server configuration,
				// device server, TPCR, and the authentication password last.
				changeDB2pass(choice, password, output);
				// The administrator password becomes the new password for the services ServiceUtil
				// changes for .\Administrator.
				String services = changeServicesPass(".\\Administrator", password, output);
			
				if (services != null)
				{
					// Each non-blank name in the changed list is started with net start and the
					// name in quotes; failures are only logged.
					String[] servicesNames = services.split("\\n");
					for (int i = 0; i < servicesNames.length; i++)
					{
						if (!servicesNames[i].trim().equals(""))
						{
							String startService = "net start \""+servicesNames[i]+"\"";
							try
							{
								Process proc = Runtime.getRuntime().exec(startService);
								getOutput(proc, output);
								proc.waitFor();
							}
							catch (Exception e)
							{
								createLog(e.toString());
							}
						}
					}
				}
				
				//update properties files
				generateMessage(UPDATE_SETUP_PROP, output);
				// The host name files are rewritten here too, using the name the local address
				// resolves to.
				updateSetupPropFile();
				generateMessage(UPDATE_INSTALLVAR_PROP, output);
				updateInstallVarPropertiesFiles();
				updateTPCRConfFiles();
				updateTPCGuiJnlp();
				updateTIPxmlFile();
				// Sets server_name on every row of tpc.t_res_server, logging in as Administrator
				// with the new password.
				updateDatabase(password);
				generateMessage(UPDATE_RMSERVER_PROP, output);
				updateRmserver();
				generateMessage(UPDATE_WSADMIN_PROP, output);
				updateWsadmin();
				generateMessage(UPDATE_GUISCRIPT_INFO, output);
				updateTpcbat();
				generateMessage(UPDATE_AGENT_INFO, output);
				updateAgentconfig();
				if (osType == 5)
				{
					generateMessage(UPDATE_ACUAPPLICATION_INFO, output);
					updateAcuapplication();
				}
				
				// On Linux this returns before the data server is up, since the start runs in a
				// background thread.
				startDataServer(output);
				// TIP is switched to Administrator with the new password as both the current and
				// the new password.
				int k = changeTIPpass(password, "Administrator", password, output);
				if (k != 0)
				{
					error(TIP_CHANGE_ERROR);
				}
				// The device server configuration gets the new password before the device server
				// is started below.
				changeWASPass(password, output);
				//start DeviceServer
				generateMessage(DEVICE_START_INFO, output);
				startDeviceServer(output);
				int j = changeTPCRpass(password, "Administrator", password, output);
				if (j != 0)
				{
					error(TPCR_CHANGE_ERROR);
				}

				// Set authentication password
				generateMessage(SET_AUTH_PASS, output);
				// hostPass from the SSPC panel becomes the authentication password; a failure is
				// only reported as a progress line.
				int i1 = setAuthPassword(hostPass, "Administrator", password, output);
				if (i1 != 0)
				{
					generateMessage(HOST_PASS_CHANGE_ERROR, output);
				}

				try 
				{
					output.close();
				}
				catch (IOException e)
				{
					createLog(e.toString());
				}
				finally
				{
					setWorking(false);
				}
			}
			if (choice == TPCR_CHOICE)
			{
				// TPCR_CHOICE keeps the current TIP and TPCR users and passes the new password
				// both as the login for starting the servers and as the new password.
				int k = changeTIPpass(password, getTIPuser(), password, output);
				if (k != 0)
				{
					error(TIP_CHANGE_ERROR);
				}
				int j = changeTPCRpass(password, getTPCRuser(), password, output);
				if (j!= 0)
				{
					error(TPCR_CHANGE_ERROR);
				}
				if (osType == 5)
				{
					changeWASPass(password, output);
				}

				try 
				{
					output.close();
				}
				catch (IOException e)
				{
					createLog(e.toString());
				}
				setWorking(false);
			}
			
			//Operating System users
			
			if (choice == NEW_USER_CHOICE)
			{
				try
				{
					Thread.sleep(1000);
				}
				catch (Exception e)
		        {}
				//backup conf files
				generateMessage(BACK_CONFIG_FILES, output);
				// Backup failures only warn, with the progress panel as parent; the change
				// continues.
				if (!backupConfigFiles())
				{
					JOptionPane.showMessageDialog(progress, GuiUtil.getString("BACKUP_FAILED"),"", JOptionPane.WARNING_MESSAGE);
				}
				//backup WAS configuration
				generateMessage(BACK_WAS_CONFIG, output);
				if (backupDeviceServerWasConfiguration(output) != 0)
				{
					JOptionPane.showMessageDialog(progress, GuiUtil.getString("BACKUP_WAS_FAILED"),"", JOptionPane.WARNING_MESSAGE);
				}
				//update config files
				generateMessage(UPDATE_CONFIG_FILES, output);
				// Both the property files and server.config get the new user name; a failure adds
				// a progress line and the steps go on.
				if (!updateConfigProperties(sUser))
				{
					generateMessage(UPDATE_CONFIG_FAILED, output);
				}
				if (!updateServerConfig(sUser))
				{
					generateMessage(UPDATE_CONFIG_FAILED, output);
				}
				//grant permissions required on Database
				generateMessage(GRANT_DB_PERMISION, output);
				// Grants DBADM to the new user by logging in as Administrator with the
				// administrator password held in hostPass, before the password files are
				// rewritten.
				grantDbPermissions(hostPass, sUser);
				//change database password
				changeDB2pass(choice, password, output);
				//change WAS admin password
				changeWASPass(password, output);
				//change TIPProfile configuration files
				int i = changeTIPpass(hostPass, sUser, password, output);
				//change TPCRProfile configuration files
				int j = changeTPCRpass(hostPass, sUser, password, output);
				//update installation files
				generateMessage(UPDATE_INSTALL_FILES, output);
				if (!updateInstallProperties(sUser))
				{
					generateMessage(UPDATE_INST_FILES_FAILED, output);
				}
				
				// TIP and TPCR results are reported only after the installation files are updated.
				if (i != 0)
				{
					generateMessage(TIP_FAILED, output);
				}
				if (j != 0)
				{
					generateMessage(TPCR_FAILED, output);
				}
				// Data and device servers restart only after all files are rewritten.
				generateMessage(DATA_RESTART_INFO, output);
				restartDataServer(output);
				generateMessage(DEVICE_RESTART_INFO , output);
				stopDeviceServer(output);
				startDeviceServer(output);
				try 
				{
					output.close();
				}
				catch (IOException e)
				{
					createLog(e.toString());
				}
				setWorking(false);

			}
			if (choice == HOSTNAME_CHANGE)
			{
				//stop Device server
				generateMessage(DEVICE_STOP_INFO, output);
				// Stop order is device server, TPCR, TIP, data server; after the file and database
				// updates they start in the same order, with the data server last.
				stopDeviceServer(output);
				
				//stop TPCR
				generateMessage(TPCR_STOP_INFO, output);
				stopTPCR(output);
				
				//stop TIP
				generateMessage(TIP_STOP_INFO, output);
				stopTIP(output);
				
				//stop Data server
				generateMessage(DATA_SERVER_STOP_INFO, output);
				stopDataServer(output);
				
				//update InstallVariable.properties file
				generateMessage(UPDATE_INSTALLVAR_PROP, output);
				updateInstallVarPropertiesFiles();
				
				//update setup.properties file
				generateMessage(UPDATE_SETUP_PROP, output);
				updateSetupPropFile();
				
				//update tpcr_installed file
				updateTPCRConfFiles();
				
				//update TIP xml files
				updateTIPxmlFile();
				
				//update rmserver.properties file
				generateMessage(UPDATE_RMSERVER_PROP, output);
				updateRmserver();
				
				//update wsadmin.properties file
				generateMessage(UPDATE_WSADMIN_PROP, output);
				updateWsadmin();
				
				//update GUI launch script
				generateMessage(UPDATE_GUISCRIPT_INFO, output);
				updateTpcbat();
				
				//update agent config file
				generateMessage(UPDATE_AGENT_INFO, output);
				updateAgentconfig();
				
				//update acuapplication.properties file
				if (osType == 5)
				{
					generateMessage(UPDATE_ACUAPPLICATION_INFO, output);
					updateAcuapplication();
				}
				
				//update t_res_server table
				generateMessage(UPDATE_DATABASE_INFO, output);
				// Uses the database user and password from the host name panel, which
				// verifyPassword already accepted.
				updateTResServer(sUser,password);
				
				//start Device server
				generateMessage(DEVICE_START_INFO, output);
				startDeviceServer(output);
				
				//start TPCR
				generateMessage(TPCR_START_INFO, output);
				startTPCR(output);
				
				//start TIP
				generateMessage(TIP_START_INFO, output);
				startTIP(output);
				
				//start Data server
				generateMessage(DATA_SERVER_START_INFO, output);
				// Started last; on Linux this start is not waited for, so the worker may finish
				// before the data server is up.
				startDataServer(output);
				
				try 
				{
					output.close();
				}
				catch (IOException e)
				{
					createLog(e.toString());
				}
				finally
				{
					setWorking(false);
				}

				
			}
		}
	}
	
	/**
	 * Appends message to PWTool.log prefixed with the current time in DATE_FORMAT_NOW and ": ",
	 * flushing each line so the log is complete if the program exits. A null message is written as
	 * null; main must have opened logOutput.
	 */
	private static void createLog(String message)
	{
		try
    	{
    		Calendar cal = Calendar.getInstance();
    		SimpleDateFormat sdf = new SimpleDateFormat(DATE_FORMAT_NOW);
    		currentDate = sdf.format(cal.getTime());
    		logOutput.write(currentDate+": "+message);
    		logOutput.newLine();
    		logOutput.flush();
    	}
    	catch (IOException e)
		{
			e.printStackTrace();
		}
	}
	
	/**
	 * Sets the four server name keys in config/InstallVariable.properties to the local host name;
	 * any failure is logged and the file may be left as it was.
	 */
	private static void updateInstallVarPropertiesFiles()
	{
	    try 
	    {
	    	// The host name comes from resolving the local address and looking that address up
	    	// again, so it is whatever the resolver returns for the IP, possibly fully qualified.
	    	// The same two steps recur in every update method.
	    	String tecIPAddress = InetAddress.getLocalHost().getHostAddress();
			String tecHostName = InetAddress.getByName(tecIPAddress).getHostName();
	    	Properties props = null;
		    FileOutputStream fos = null;
		    String fileLoc = "";
		    String devSrvNameForAgent = "varDevSrvNameForAgent", srvName = "varSrvName", 
		    	   dataSrvName = "varDataSrvName", devSrvName = "varDevSrvName";
		    
		    fileLoc = TPCHome + File.separator + "config";
		    props = loadPropFile("InstallVariable.properties", fileLoc);
		    
		    props.setProperty(devSrvNameForAgent, tecHostName);
		    props.setProperty(srvName, tecHostName);
		    props.setProperty(dataSrvName, tecHostName);
		    props.setProperty(devSrvName, tecHostName);
		    
		    fos = new FileOutputStream(fileLoc + File.separator + "InstallVariable.properties");
		    // Properties.store rewrites the whole file: the file's existing comments are dropped,
		    // key order follows the table, and a comment line plus a timestamp line are written at
		    // the top.
		    props.store(fos, "");
		    fos.close();
		    props = null;
		    fos = null;
			
	    } 
	    catch (Exception e)
	    {
	    	createLog(e.toString());
	    } 
	}

	/**
	 * Sets agent.deployer in device/conf/setup.properties to the local host name; failures are
	 * ignored without a log line.
	 */
	private static void updateSetupPropFile()
	{
	    try 
	    {
	    	String tecIPAddress = InetAddress.getLocalHost().getHostAddress();
			String tecHostName = InetAddress.getByName(tecIPAddress).getHostName();
	    	Properties props = null;
		    FileOutputStream fos = null;
		    String fileLoc = "";
		    String agentDeployer = "agent.deployer";

		    fileLoc = TPCHome + File.separator + "device" + File.separator + "conf";
		    props = loadPropFile("setup.properties", fileLoc);
		    
		    props.setProperty(agentDeployer, tecHostName);
		    
		    fos = new FileOutputStream(fileLoc + File.separator + "setup.properties");
		    props.store(fos, "");
		    fos.close();
		    props = null;
		    fos = null;
			
	    } 
	    catch (Exception e)
	    {
	    }
	}

	/**
	 * Replaces the loopback data server argument in the device server's tpcgui.jnlp with
	 * host:9549. The file path is a fixed Windows path and does not follow TPCHome.
	 */
	private static void updateTPCGuiJnlp()
	{
	    String jnlpFile = "C:\\Program Files\\IBM\\TPC\\device\\apps\\was\\profiles\\deviceServer\\installedApps\\DefaultNode\\DeviceServer.ear\\DeviceServer.war\\app\\tpcgui.jnlp";
	    String dataTag = "argument";
	    
	    try
	    {
	    	String tecIPAddress = InetAddress.getLocalHost().getHostAddress();
			String tecHostName = InetAddress.getByName(tecIPAddress).getHostName();
	        String dataReplace = tecHostName+":9549";
	        
	        DocumentBuilderFactory dbf = DocumentBuilderFactory.newInstance();
	        // Do not resolve external entities
	        dbf.setFeature("http://xml.org/sax/features/external-general-entities", false);
	        // With external entities off, the parser does not fetch entity content referenced by
	        // the file.
	        dbf.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
	        DocumentBuilder db = dbf.newDocumentBuilder();
	        File f = new File(jnlpFile);
	        Document doc = db.parse(f);
	        NodeList list = doc.getElementsByTagName(dataTag);
	        for (int i=0; i<list.getLength(); i++)
	        {
	            Node node = list.item(i);
	            String nodeValue = node.getFirstChild().getNodeValue();
	            if (nodeValue.equalsIgnoreCase("127.0.0.1:9549"))
	            {
                    node.getFirstChild().setNodeValue(dataReplace);
                }
	        }
	        
	        Transformer t = TransformerFactory.newInstance().newTransformer();
	        Result res = new StreamResult(f);
	        Source source = new DOMSource(doc);
	        // The modified document is written back over the same file.
	        t.transform(source, res);
	    }
	    catch (Exception e)
	    {
	    	createLog(e.toString());
	    }
	}
	 
	/**
	 * Sets tpcr.hostname in the tpcr_installed files under data/config and device/conf; a failure
	 * on the first file skips the second.
	 */
	private static void updateTPCRConfFiles()
	{
		try
		{
	    	String tecIPAddress = InetAddress.getLocalHost().getHostAddress();
			String tecHostName = InetAddress.getByName(tecIPAddress).getHostName();
	    	Properties prop = null;
	    	FileOutputStream fos = null;
	    	String[] loc = {"data"+File.separator+"config","device" + File.separator + "conf"};
			//tpcr.hostname
			String hostName = "tpcr.hostname";
			for (int i = 0; i < loc.length; i++)
			{
				prop = loadPropFile("tpcr_installed", TPCHome+File.separator+loc[i]);
				prop.setProperty(hostName, tecHostName);
				fos = new FileOutputStream(TPCHome + File.separator + loc[i] + File.separator + "tpcr_installed");
				prop.store(fos,"");
				fos.close();
				prop = null;
				fos = null;
			}
    	}
    	catch (Exception e)
    	{
    		createLog(e.toString());
    	}
	}
	
	/**
	 * Rewrites the data server, LIC and TPCR addresses in two portlet.xml copies under the TIP
	 * location, and the localhost menu host in the portal topology file, each to the local host
	 * name.
	 */
	private static void updateTIPxmlFile()
	{
	    String[] files = new String[2];
	    files[0] = getTIPlocation()+File.separator+"systemApps"+File.separator+
	    "isclite.ear"+File.separator+"TpcWebLaunch.war"+File.separator+"WEB-INF"+
		File.separator+"portlet.xml";
	    files[1] = getTIPlocation()+File.separator+"profiles"+File.separator+
		"TIPProfile"+File.separator+"config"+File.separator+"cells"+File.separator+
		"TIPCell"+File.separator+"applications"+File.separator+"isclite.ear"+
		File.separator+"deployments"+File.separator+"isclite"+File.separator+
		"TpcWebLaunch.war"+File.separator+"WEB-INF"+File.separator+"portlet.xml";
	    String topologyFile = getTIPlocation()+File.separator+"profiles"+File.separator+
	    "TIPProfile"+File.separator+"config"+File.separator+"cells"+File.separator+
	    "TIPCell"+File.separator+"applications"+File.separator+"isclite.ear"+
	    File.separator+"deployments"+File.separator+"isclite"+File.separator+"CSM-TIP.war"+
	    File.separator+"WEB-INF"+File.separator+"ibm-portal-topology.xml";
	    String dataTag = "value";
	    // The parser is not namespace aware, so the prefixed name baseMenu:value is matched
	    // literally.
	    String menuTag = "baseMenu:value";
	    
	    try
	    {
	    	String tecIPAddress = InetAddress.getLocalHost().getHostAddress();
			String tecHostName = InetAddress.getByName(tecIPAddress).getHostName();
	    	String dataNode = "DataServerAddress";
	    	String LICNode = "LICURL";
	    	String TPCRNode = "TPCRServerAddress";
	    	String dataReplace = tecHostName+":9549";
	    	String LICReplace = "http://"+tecHostName+":9550";
	    	String TPCRReplace = "https://"+tecHostName+":3443";

	        DocumentBuilderFactory dbf = DocumentBuilderFactory.newInstance();
	        // Do not resolve external entities
	        dbf.setFeature("http://xml.org/sax/features/external-general-entities", false);
	        dbf.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
	        DocumentBuilder db = dbf.newDocumentBuilder();
	        for (int j = 0; j < files.length; j++)
            {
	        	File f = new File(files[j]);
	        	Document doc = db.parse(f);
	        	// URLDecoder turns percent escapes such as %20 in the document and result URIs
	        	// back into plain path characters.
	        	doc.setDocumentURI(URLDecoder.decode(doc.getDocumentURI(), Charset.defaultCharset().toString()));
	        	NodeList list = doc.getElementsByTagName(dataTag);
	        	for (int i=0; i<list.getLength(); i++)
	        	{
	        		Node node = list.item(i);
	        		// The setting name is taken from the parent's second child node, which holds
	        		// when a whitespace text node precedes the name element. DataServerAddress
	        		// gets host:9549, LICURL the http form on port 9550, TPCRServerAddress the
	        		// https form on port 3443.
	        		String nodeName = node.getParentNode().getChildNodes().item(1).getFirstChild().getNodeValue().trim();
	        		if (nodeName.equals(dataNode)) 
	        		{
	        			node.getFirstChild().setNodeValue(dataReplace);
	        		}
	        		if (nodeName.equals(LICNode)) 
	        		{
	        			node.getFirstChild().setNodeValue(LICReplace);
	        		}
	        		if (nodeName.equals(TPCRNode)) 
	        		{
	        			node.getFirstChild().setNodeValue(TPCRReplace);
	        		}
	        	}
	        	Transformer t = TransformerFactory.newInstance().newTransformer();
	        	Result res = new StreamResult(f);
	        	res.setSystemId(URLDecoder.decode(res.getSystemId(), Charset.defaultCharset().toString()));
	        	Source source = new DOMSource(doc);
	        	t.transform(source, res);
            }
	        File f = new File(topologyFile);
        	Document doc = db.parse(f);
        	doc.setDocumentURI(URLDecoder.decode(doc.getDocumentURI(), Charset.defaultCharset().toString()));
        	// Only menu values equal to localhost, ignoring case, are replaced; the method stops
        	// at the first exception, leaving earlier files already written.
        	NodeList list = doc.getElementsByTagName(menuTag);
    	    for (int i=0; i<list.getLength(); i++)
    	    {
    	        Node node = list.item(i);
    	        String nodeValue = node.getFirstChild().getNodeValue();
    	        if (nodeValue.equalsIgnoreCase("localhost"))
    	        {
                    node.getFirstChild().setNodeValue(tecHostName);
                }
    	    }
        	Transformer t = TransformerFactory.newInstance().newTransformer();
        	Result res = new StreamResult(f);
        	res.setSystemId(URLDecoder.decode(res.getSystemId(), Charset.defaultCharset().toString()));
        	Source source = new DOMSource(doc);
        	t.transform(source, res);
	    }
	    catch (Exception e)
	    {
	        createLog(e.toString());
	    }
	}
	
	/**
	 * Sets server_name on every row of tpc.t_res_server to the local host name; the statement has
	 * no WHERE clause and errors are only logged.
	 */
	private static void updateDatabase(String pass)
	{
	    Connection con = null;
	    Statement s = null;
	    
	    try
	    {
	    	String tecIPAddress = InetAddress.getLocalHost().getHostAddress();
			String tecHostName = InetAddress.getByName(tecIPAddress).getHostName();
	    	String sql = "update tpc.t_res_server set server_name=?";
	    	
	    	loadDriver();
	    	
			Properties properties = new Properties();
			properties.put("user", "Administrator");
			properties.put("password", pass);
			con = connDriver.connect(config.getURL(), properties);
			PreparedStatement ps = con.prepareStatement(sql);
			s = ps;
			ps.setString(1, tecHostName);
			ps.execute();
	    }
	    catch (Exception e)
	    {
	    	createLog(e.toString());
	    }
	    finally
	    {
	        if (con != null)
	        {
                try { con.close(); } catch (Exception e) {}
            }
	        if (s != null)
	        {
                try { s.close(); } catch (Exception e) {}
            }
	    }
	}
	
	/**
	 * Copies five installation files to name.backup beside them, line by line with platform line
	 * endings, and returns false at the first file that cannot be read or written; earlier backups
	 * remain.
	 */
	private static boolean backupConfigFiles()
	{
		String[] files = new String[5];
		files[0] = TPCHome+"\\config\\installsrv.properties";
		files[1] = TPCHome+"\\config\\InstallVariable.properties";
		files[2] = TPCHome+"\\config\\maintsrv.properties";
		files[3] = TPCHome+"\\data\\config\\server.config";
		files[4] = TPCHome+"\\device\\conf\\tsnmdbparms.properties";
		int i = 0;
		while (i < files.length)
		{
			BufferedWriter bw = null;
			BufferedReader br = null;
			String lineContent = null;
			File backupFile = new File(files[i]+".backup");
			try
			{
				bw = new BufferedWriter(new FileWriter(backupFile));
				br = new BufferedReader(new FileReader(files[i]));
				while ((lineContent = br.readLine()) != null)
				{
					bw.write(lineContent);
					bw.newLine();
				}
				br.close();
				bw.flush();
				bw.close();
				i++;
			}
			catch (IOException e)
			{
				e.printStackTrace();
				return false;
			}
		}
		return true;
	}
	
	private static void grantDbPermissions(String pass, String username)
	{
	    Connection con = null;
	    Statement s = null;
	    
	    try
	    {
	    	// The user name is inserted as a delimited identifier through quoteIdentifier rather
	    	// than as raw SQL text.
	    	String sql = "GRANT DBADM ON DATABASE TO USER "+quoteIdentifier(username);
	    	
	    	
	    	loadDriver();
	    	
			Properties properties = new Properties();
			properties.put("user", "Administrator");
			properties.put("password", pass);
			con = connDriver.connect(config.getURL(), properties);
			s = con.createStatement();
			s.execute(sql);
	    }
	    catch (SQLException e)
	    {
	    	createLog(e.toString());
	    }
	    finally
	    {
	        if (con != null)
	        {
                try { con.close(); } catch (Exception e) {}
            }
	        if (s != null)
	        {
                try { s.close(); } catch (Exception e) {}
            }
	    }
	}
	
	/**
	 * Returns the name as a delimited identifier, folded to upper case as
	 * the database does for undelimited names.
	 */
	private static String quoteIdentifier(String name)
	{
		// Example: tpc"user becomes "TPC""USER", with the embedded quote doubled.
		return "\"" + name.toUpperCase().replace("\"", "\"\"") + "\"";
	}
	
	/**
	 * Runs backupConfig.bat for the device server, TPCR and TIP in turn and returns the sum of
	 * their exit codes, or 1 if a launch throws; exit codes 0, 2 and 0 give 2, which the caller
	 * treats as a failed backup.
	 */
	private int backupDeviceServerWasConfiguration(BufferedWriter output)
	{
		int i = 0;
		String cmd = TPCHome + "\\device\\apps\\was\\bin\\backupConfig.bat";
		try
		{
			Process bckfiles = Runtime.getRuntime().exec(cmd);
			getOutput(bckfiles, output);
			i += bckfiles.waitFor();
			
			//backup TPCR
			cmd = getTPCRlocation() + "\\eWAS\\bin\\backupConfig.bat";
			bckfiles = Runtime.getRuntime().exec(cmd);
			getOutput(bckfiles, output);
			i += bckfiles.waitFor();
			
			//backup TIP
			cmd = getTIPlocation() + "\\bin\\backupConfig.bat";
			bckfiles = Runtime.getRuntime().exec(cmd);
			getOutput(bckfiles, output);
			i += bckfiles.waitFor();
		}
		catch (Exception e)
		{
			i = 1;
			createLog(e.toString());
		}
		return i;
	}
	
	/**
	 * Sets the user keys in device/conf/tsnmdbparms.properties and the device server's
	 * soap.client.props to user; loc, propertyFile and userProperties are read by the same index,
	 * so their orders must match.
	 */
	private static boolean updateConfigProperties(String user)
	{
	    //tsnmdbparms.properties: (tivoli.sanmgmt.jdbc.dbAdmin | tivoli.sanmgmt.jdbc.dbUser)
		//soap.client.props: (com.ibm.SOAP.loginUserid)
		Properties prop = null;
		String[] loc = {"device\\conf","device\\apps\\was\\profiles\\deviceServer\\properties"};
		String[] propertyFile = {"tsnmdbparms.properties", "soap.client.props"};
		String[] tsnmdbparmsUserProps = {"tivoli.sanmgmt.jdbc.dbAdmin", "tivoli.sanmgmt.jdbc.dbUser"};
		String[] soapClientUserProps = {"com.ibm.SOAP.loginUserid"};
		List<String[]>userProperties = new ArrayList<String[]>();
		userProperties.add(tsnmdbparmsUserProps);
		userProperties.add(soapClientUserProps);
		FileOutputStream fos = null;
		try
		{
			for (int i=0; i < loc.length; i++)
			{
			    prop = loadPropFile(propertyFile[i], TPCHome+"\\"+loc[i]);
			    String[] propertiesNames = userProperties.get(i);
			    for (int j = 0; j < propertiesNames.length; j++)
			    {
				    prop.setProperty(propertiesNames[j], user);			    
			    }
				fos = new FileOutputStream(TPCHome+"\\"+loc[i]+"\\"+propertyFile[i]);
				prop.store(fos, "");
				fos.close();
				prop = null;
				fos = null;
			}
			return true;
		}
		catch (IOException e)
		{
		    createLog(e.toString());
		    return false;
		}
	}
	
	/**
	 * Sets the listed user keys in config/installsrv.properties, InstallVariable.properties and
	 * maintsrv.properties; an IOException stops the loop, so earlier files keep their new values
	 * and later ones are untouched.
	 */
	private static boolean updateInstallProperties(String user)
	{
	    Properties prop = null;
	    String loc = "config";
	    String[] propertyFile = {"installsrv.properties", "InstallVariable.properties", "maintsrv.properties"};
	    String[] installsrvUserProps = {"db.admin.user", "db2admin", "nas.user"};
	    String[] installVariableUserProps = {"varCommonUsrID", "varNASFilerUsr", "varDBUsrID", "varDBAdmUsr", "varWSAdmUsrID"};
	    String[] maintsrvUserProps = {"db.admin.user"};
	    List<String[]>userProperties = new ArrayList<String[]>();
		userProperties.add(installsrvUserProps);
		userProperties.add(installVariableUserProps);
		userProperties.add(maintsrvUserProps);
		FileOutputStream fos = null;

		try
		{
			for (int i=0; i < propertyFile.length; i++)
			{
			    prop = loadPropFile(propertyFile[i], TPCHome+"\\"+loc);
			    String[] propertiesNames = userProperties.get(i);
			    for (int j = 0; j < propertiesNames.length; j++)
			    {
				    prop.setProperty(propertiesNames[j], user);			    
			    }
				fos = new FileOutputStream(TPCHome+"\\"+loc+"\\"+propertyFile[i]);
				prop.store(fos, "");
				fos.close();
				prop = null;
				fos = null;
			}
			return true;
		}
		catch (IOException e)
		{
		    createLog(e.toString());
		    return false;
		}
	}
	
    
    /**
     * Rewrites data/config/server.config so every line containing user= anywhere becomes
     * user=<name>; returns the result of the final rename, false if the file could not be moved
     * into place.
     */
    private boolean updateServerConfig(String user)
    {
        BufferedWriter bw = null;
        BufferedReader br = null;
        
        try
        {
            File raf = new File(TPCHome+"\\data\\config\\server.config");
            File temp = File.createTempFile("tempuser", "txt", raf.getAbsoluteFile().getParentFile());
            bw = new BufferedWriter(new FileWriter(temp));
            br = new BufferedReader(new FileReader(raf));
            String lineHead = "user=";
            String lineContent = null;
            
            while ((lineContent = br.readLine()) != null)
            {
                if (lineContent.indexOf(lineHead) >= 0)
                {
                    bw.write(lineHead+user);
                    bw.newLine();
                }
                else
                {
                    bw.write(lineContent);
                    bw.newLine();
                }
            }
            br.close();
            bw.flush();
            bw.close();
            raf.delete();
            return temp.renameTo(raf.getAbsoluteFile());
        }
        catch (IOException e)
        {
        	createLog(e.toString());
            return false;
        }
    }
    
    /**
     * Lists the local administrators group and returns true when an output line equals userName
     * ignoring case; an entry shown as DOMAIN\name does not match a bare name.
     */
    private boolean isAdmin(String userName)
	{
    	String cmd = "net localgroup administrators";
    	int i = 0;
    	BufferedReader br = null;
    	BufferedReader err = null;
    	try
    	{
    		Process isAdmin = Runtime.getRuntime().exec(cmd);
    		i = isAdmin.waitFor();
    		br = new BufferedReader(new InputStreamReader(isAdmin.getInputStream()));
    		err = new BufferedReader(new InputStreamReader(isAdmin.getErrorStream()));
    		String lineContent = null;
    		
    		while ((lineContent = br.readLine()) != null)
    		{
    			if (lineContent.equalsIgnoreCase(userName))
    			{
    				return true;
    			}
    		}
    	}
    	catch (Exception e)
		{
    		e.printStackTrace();
		}
    	finally
		{
    		try 
    		{
    			br.close();
    			err.close();
    		}
    		catch (IOException e)
			{
    			createLog(e.toString());
			}
		}
    	return false;
	}
    
    /**
     * Points csm.server.tpc_data_server.address in the TPCR CSM profile's rmserver.properties at
     * the local host name, returning false on any exception.
     */
    private static boolean updateRmserver()
	{
    	BufferedWriter bw = null;
        BufferedReader br = null;
        
        try
        {
        	String tecIPAddress = InetAddress.getLocalHost().getHostAddress();
			String tecHostName = InetAddress.getByName(tecIPAddress).getHostName();
            File raf = new File(getTPCRlocation()+File.separatorChar+"eWAS"+File.separatorChar+
            					"profiles"+File.separatorChar+"CSM"+File.separatorChar+
            					"properties"+File.separatorChar+"rmserver.properties");
            File temp = File.createTempFile("temp", "txt", raf.getAbsoluteFile().getParentFile());
            bw = new BufferedWriter(new FileWriter(temp));
            br = new BufferedReader(new FileReader(raf));
            String lineHead = "csm.server.tpc_data_server.address=";
            String lineContent = null;
            
            while ((lineContent = br.readLine()) != null)
            {
                // Matches only lines that start with the key after trimming, so commented-out
                // copies starting with # are left alone.
                if (lineContent.trim().indexOf(lineHead) == 0)
                {
                    bw.write(lineHead+tecHostName);
                    bw.newLine();
                }
                else
                {
                    bw.write(lineContent);
                    bw.newLine();
                }
            }
            br.close();
            bw.flush();
            bw.close();
            raf.delete();
            if (osType != 2)
    		{
    			temp.renameTo(raf.getAbsoluteFile());
    		}
    		else
    		{
    			Runtime.getRuntime().exec("/usr/bin/mv "+temp.getAbsolutePath()+" "+raf.getAbsolutePath());
    		}
        }
        catch (Exception e)
        {
        	createLog(e.toString());
        	return false;
        }
        return true;
	}
    
    /**
     * Updates the scripting host key in the TPCR profile's wsadmin.properties to the local host
     * name unless it is localhost, which is kept; returns false on any exception, including an
     * absent key.
     */
    private static boolean updateWsadmin()
    {
		String dir = getTPCRlocation()+File.separatorChar+"eWAS"+File.separatorChar+"profiles"+
					File.separatorChar+"CSM"+File.separatorChar+"properties";
		String fileName = "wsadmin.properties";
		String lineHead = "com.ibm.ws.scripting.host";
		try
		{
			Properties p = loadPropFile(fileName, dir);
			String check = p.getProperty(lineHead);
			if (check.equals("localhost"))
			{
				return true;
			}
			String tecIPAddress = InetAddress.getLocalHost().getHostAddress();
			String tecHostName = InetAddress.getByName(tecIPAddress).getHostName();
	    	
			File raf = new File(dir, fileName);
			File temp = File.createTempFile("temp", "txt", raf.getAbsoluteFile().getParentFile());
			BufferedWriter bw = new BufferedWriter(new FileWriter(temp));
			BufferedReader br = new BufferedReader(new FileReader(raf));
			String lineContent = null;
		    
			while ((lineContent = br.readLine()) != null)
			{
			    if (lineContent.indexOf(lineHead) >= 0)
			    {
			        bw.write(lineHead+"="+tecHostName);
			        bw.newLine();
			    }
			    else
			    {
			        bw.write(lineContent);
			        bw.newLine();
			    }
			}
			br.close();
			bw.flush();
			bw.close();
			if (raf.delete())
			{
				
			}
			if (osType != 2)
			{
			    temp.renameTo(raf.getAbsoluteFile());
			}
			else
			{
			    Runtime.getRuntime().exec("/usr/bin/mv "+temp.getAbsolutePath()+" "+raf.getAbsolutePath());
			}
		}
		catch (Exception e)
		{
			createLog(e.toString());
			return false;
		}
		return true;
	 }
    
    /**
     * Replaces the host part of every :9549 token in the GUI launch script, TPCD.bat on Windows
     * and TPCD.sh elsewhere.
     */
    private static boolean updateTpcbat()
    {
	    String dir = TPCHome+File.separatorChar+"gui";
	    String fileName = "TPCD.bat";
	    String lineTail = ":9549";
	    if (osType != 5)
		{
			fileName = "TPCD.sh";
		}
	    try
	    {
	    	String tecIPAddress = InetAddress.getLocalHost().getHostAddress();
			String tecHostName = InetAddress.getByName(tecIPAddress).getHostName();
	    	
	    	File raf = new File(dir, fileName);
	    	File temp = File.createTempFile("temp", "txt", raf.getAbsoluteFile().getParentFile());
	    	BufferedWriter bw = new BufferedWriter(new FileWriter(temp));
	    	BufferedReader br = new BufferedReader(new FileReader(raf));
	    	String lineContent = null;
	   
	    	while ((lineContent = br.readLine()) != null)
	    	{
	    	    if (lineContent.indexOf(lineTail) >= 0)
	    	    {
	    	        // Lines with :9549 are split on single whitespace characters and rejoined with
	    	        // one space each, so runs of spaces survive; any token containing :9549 is
	    	        // replaced whole. Example: java -jar gui.jar old:9549 becomes java -jar
	    	        // gui.jar newhost:9549 with a trailing space.
	    	        String[] parts = lineContent.split("\\s");
	    	        for (int i = 0; i < parts.length; i++)
	    	        {
                        if (parts[i].indexOf(lineTail) < 0)
                        {
                            bw.write(parts[i]+" ");
                        }
                        else
                        {
                            bw.write(tecHostName+lineTail+" ");
                        }
                    }
	    	        bw.newLine();
	    	    }
	    	    else
	    	    {
	    	        bw.write(lineContent);
	    	        bw.newLine();
	    	    }
	    	}
	    	br.close();
	    	bw.flush();
	    	bw.close();
	    	if (raf.delete())
	    	{
	    		
	    	}
	    	if (osType != 2)
	    	{
	    	    temp.renameTo(raf.getAbsoluteFile());
	    	}
	    	else
	    	{
	    	    Runtime.getRuntime().exec("/usr/bin/mv "+temp.getAbsolutePath()+" "+raf.getAbsolutePath());
	    	    // On AIX the file is moved with mv and made executable with chmod 755; both
	    	    // commands are launched without waiting.
	    	    Runtime.getRuntime().exec("chmod 755 "+raf.getAbsolutePath());
	    	}
	    }
	    catch (Exception e)
	    {
	    	createLog(e.toString());
	    	return false;
	    }
	    return true;
    }
    
    /**
     * Sets Servername to the local host name and IPAddress to the local address in
     * agent/config/Agent.config.
     */
    private static boolean updateAgentconfig()
    {
    	String dir = TPCHome+File.separatorChar+"agent"+File.separatorChar+"config";
    	String fileName = "Agent.config";
    	String Servername = "Servername";
    	String IPAddress = "IPAddress";
    	try
    	{
    		String tecIPAddress = InetAddress.getLocalHost().getHostAddress();
			String tecHostName = InetAddress.getByName(tecIPAddress).getHostName();
    		Properties p = loadPropFile(fileName, dir);
    		p.setProperty(Servername, tecHostName);
    		p.setProperty(IPAddress, tecIPAddress);
    		FileOutputStream fos = new FileOutputStream(dir+File.separatorChar+fileName);
    		p.store(fos, "");
    		fos.close();
			p = null;
			fos = null;
    	}
    	catch (Exception e)
    	{
    		createLog(e.toString());
    		return false;
    	}
    	return true;
    }
    
    /**
     * Updates acu.hostname in Common/acsi/ACUApplication.properties under TPCHome's parent, only
     * when that file exists; an absent file counts as success.
     */
    private static boolean updateAcuapplication()
    {
    	String dir = TPCHome+File.separatorChar+".."+File.separatorChar+"Common"+
    					File.separatorChar+"acsi";
    	String fileName = "ACUApplication.properties";
    	String property = "acu.hostname";
    	if (new File(dir, fileName).exists())
    	{
	    	try
	    	{
		    	String tecIPAddress = InetAddress.getLocalHost().getHostAddress();
				String tecHostName = InetAddress.getByName(tecIPAddress).getHostName();
		    	Properties p = loadPropFile(fileName, dir);
	    		// Only the first label of the host name is kept: alpha.beta.gamma becomes alpha.
	    		p.setProperty(property, tecHostName.split("\\.")[0]);
	    		FileOutputStream fos = new FileOutputStream(dir+File.separatorChar+fileName);
	    		p.store(fos, "ACU Properties");
	    		fos.close();
				p = null;
				fos = null;
	    	}
	    	catch (Exception e)
	    	{
	    		createLog(e.toString());
	    		return false;
	    	}
    	}
    	return true;
    }
    
    /**
     * Moves the server row from its old name to the local host name: server_id from
     * tsnmdbparms.properties picks the old server_name, then rows named either that old name or
     * the short host name get the full host name. Returns false when no row matches or on any
     * error.
     */
    private static boolean updateTResServer(String user, String pass)
    {
    	Connection con = null;
    	Statement s = null;
    	String previousHost = null;
	    
	    try
	    {
	    	Properties p = loadPropFile("tsnmdbparms.properties", TPCHome+
	    			File.separator+"device"+File.separator+"conf");
	    	previousHost = p.getProperty("server_id");
	    	String sql = "select server_name from tpc.t_res_server where server_id = "+
	    					previousHost;
	    	loadDriver();
	    	
			Properties properties = new Properties();
			properties.put("user", user);
			properties.put("password", pass);
			con = connDriver.connect(config.getURL(), properties);
			s = con.createStatement();
			ResultSet rs = s.executeQuery(sql);
			if (rs.next())
			{
				previousHost = rs.getString("server_name");
				String tecIPAddress = InetAddress.getLocalHost().getHostAddress();
				String tecHostName = InetAddress.getByName(tecIPAddress).getHostName();
				String hostName = tecHostName.split("\\.")[0];
				// Example: old name oldhost and new host alpha.beta, so rows named oldhost or
				// alpha become alpha.beta.
				sql = "update tpc.t_res_server set server_name = ? where server_name in (?, ?)";
				PreparedStatement ps = con.prepareStatement(sql);
				s = ps;
				ps.setString(1, tecHostName);
				ps.setString(2, previousHost);
				ps.setString(3, hostName);
				ps.execute();
			}
			else
			{
				return false;
			}
	    }
	    catch (Exception e)
	    {
	    	createLog(e.toString());
	    	return false;
	    }
	    finally
	    {
	        if (con != null)
	        {
                try { con.close(); } catch (Exception e) {}
            }
	        if (s != null)
	        {
                try { s.close(); } catch (Exception e) {}
            }
	    }
	    return true;
    }
    
    /**
     * Stops TIP's server1 and returns 0 once the command has ended, whatever its exit code; 1 only
     * when the launch or wait throws.
     */
    private int stopTIP(BufferedWriter output)
    {
    	String stopCmd;
    	if (osType == 5)
    	{
    		stopCmd = "\""+getTIPlocation()+"\\bin\\stopServer.bat\" server1";
    	}
    	else
    	{
    		stopCmd = getTIPlocation()+"/bin/stopServer.sh server1";
    	}
    	try
    	{
    		Process p = Runtime.getRuntime().exec(stopCmd);
    		getOutput(p, output);
    		p.waitFor();
    	}
    	catch (Exception e)
		{
    		createLog(e.toString());
    		return 1;
		}
    	return 0;
    }
    
    /**
     * Starts TIP's server1 without user or password arguments, with the same return rule as
     * stopTIP.
     */
    private int startTIP(BufferedWriter output)
    {
    	String startCmd;
    	if (osType == 5)
    	{
    		startCmd = "\""+getTIPlocation()+"\\bin\\startServer.bat\" server1";
    	}
    	else
    	{
    		startCmd = getTIPlocation()+"/bin/startServer.sh server1";
    	}
    	try
    	{
    		Process p = Runtime.getRuntime().exec(startCmd);
    		getOutput(p, output);
    		p.waitFor();
    	}
    	catch (Exception e)
		{
    		createLog(e.toString());
    		return 1;
		}
    	return 0;
    }
    
    /**
     * Stops TPCR's eWAS server1; returns 0 after it ends, 1 when launching or waiting throws.
     */
    private int stopTPCR(BufferedWriter output)
    {
    	String cmd;
    	if (osType == 5)
    	{
    		cmd = "\""+getTPCRlocation()+"\\eWAS\\bin\\stopServer.bat\" server1";
    	}
    	else
    	{
    		cmd = getTPCRlocation()+"/eWAS/bin/stopServer.sh server1";
    	}
    	try
    	{
    		Process p = Runtime.getRuntime().exec(cmd);
    		getOutput(p, output);
    		p.waitFor();
    	}
    	catch (Exception e)
		{
    		createLog(e.toString());
    		return 1;
		}
    	return 0;
    }
    
    /**
     * Starts TPCR's server1 without credentials, returning as stopTPCR does.
     */
    private int startTPCR(BufferedWriter output)
    {
    	String cmd;
    	if (osType == 5)
    	{
    		cmd = "\""+getTPCRlocation()+"\\eWAS\\bin\\startServer.bat\" server1";
    	}
    	else
    	{
    		cmd = getTPCRlocation()+"/eWAS/bin/startServer.sh server1";
    	}
    	try
    	{
    		Process p = Runtime.getRuntime().exec(cmd);
    		getOutput(p, output);
    		p.waitFor();
    	}
    	catch (Exception e)
		{
    		createLog(e.toString());
    		return 1;
		}
    	return 0;
    }
}
