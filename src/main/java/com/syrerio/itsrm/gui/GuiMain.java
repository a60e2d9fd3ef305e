/*
 * Starts the console: main resolves host and port from the arguments or the server config file,
 * signs on by token or through a password dialog, and only then builds the window on the event
 * thread. The window holds a tree of top nodes on the left and a panel area on the right, which
 * DataDisplayInfo.show fills through showPanel, plus a help pane when the help set is found. The
 * Save menu item and button are shared by whichever panel is shown and are reset on each switch.
 * Sign-on results live in static fields that GuiClient writes and other classes read.
 */
package com.syrerio.itsrm.gui;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.GridLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.Hashtable;
import java.util.concurrent.atomic.AtomicBoolean;

import javax.help.HelpSet;
import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JMenu;
import javax.swing.JMenuBar;
import javax.swing.JMenuItem;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JPasswordField;
import javax.swing.JScrollPane;
import javax.swing.JSplitPane;
import javax.swing.JTextField;
import javax.swing.JToolBar;
import javax.swing.SwingUtilities;
import javax.swing.tree.DefaultMutableTreeNode;

import com.ibm.ps.ua.swing.UaHelpService;
import com.syrerio.itsrm.TStorm.gui.StormTreeLabel;
import com.syrerio.itsrm.gui.admin.AdminTreeLabel;
import com.syrerio.itsrm.gui.lic.LICArguments;
import com.syrerio.itsrm.server.ConfigParser;
import com.syrerio.itsrm.server.Server;
import com.syrerio.itsrm.server.guireq.GComputer;
import com.syrerio.itsrm.server.req.Capabilities;

/**
 * The console: signs on to the data server and shows the navigation tree with the panel of the
 * selected node.
 * <p>
 * Start: {@code GuiMain [host [port]]}; without a port the listener port of config/server.config
 * is used, without a host the server on this machine.
 */
public class GuiMain extends JFrame
{
    /**
     * Both are set by the constructor; until then they are null, and dialogs fall back to
     * JOptionPane's default frame.
     */
    public static GuiMain theInstance;
    public static JFrame pGuiMain;
    /** The navigation tree. */
    public static BaseTree tree;

    /** What the signed-on user may see and do, as the server answered at sign-on. */
    public static Capabilities capabilities = new Capabilities();
    public static String userName;
    /**
     * Set by logon once the server accepts the password.
     */
    public static String pwd;
    /** Set when the repository holds subsystems that still need the NAPI migration. */
    public static final AtomicBoolean isNapiMigrationNeeded = new AtomicBoolean();
    /** Hands the signed-on user to the device manager console when one is launched. */
    public static final Launcher dmcLauncher = new Launcher();

    /** File > Save and the Save button; a panel with changes enables them and listens. */
    public static JMenuItem fileSave;
    public static JButton saveButton;

    /**
     * Created by the constructor after fileSave and saveButton, so a non-null displayArea means
     * resetSave can use both.
     */
    private static JPanel displayArea;
    /** The help set of the console and its start topic. */
    private static final String HELP_SET = "help/console.hs";
    private static final String HELP_HOME = "overview";
    private static UaHelpService helpService;
    private static final Hashtable<Integer, GComputer> computers = new Hashtable<Integer, GComputer>();

    /** Holds the credentials of the signed-on user for launched consoles. */
    public static class Launcher
    {
        private String user;
        private String password;

        public void setCredentials(String user, String password)
        {
            this.user = user;
            this.password = password;
        }
    }

    /**
     * {@code GuiMain [host [port]]} asks for user and password; {@code GuiMain -token <token>
     * [host:port]}, as another program launches it, signs on with the token of an earlier sign-on.
     */
    public static void main(String[] args)
    {
        // "-token" counts only when at least one more argument follows; it moves the host argument
        // to the third position.
        boolean token = args.length > 1 && args[0].equals("-token");
        int hostArg = token ? 2 : 0;
        // Examples: "GuiMain srv 9549" sets host srv and port 9549; "GuiMain srv" takes the port
        // from the config file; "GuiMain -token T srv:9549" sets host to the whole string
        // "srv:9549", takes the port from the config and hands "srv:9549" to TokenConnect.
        if (args.length > hostArg)
            GuiClient.host = args[hostArg];
        // In token mode args[1] is the token and never a port, so the config file always supplies
        // the port there.
        if (!token && args.length > 1)
            GuiClient.port = Integer.parseInt(args[1]);
        else
        {
            ConfigParser cp = new ConfigParser(Server.CONFIG_FILE, null);
            // Without a readable config there is no port to try, so the console stops with exit
            // code 8.
            if (cp.parse() == null)
                System.exit(8);
            GuiClient.port = cp.listenerPort;
        }
        if (token)
        {
            // With no server argument the string is rebuilt from the local host and the config
            // port, for example "localhost:9549".
            String server = args.length > 2 ? args[2] : GuiClient.host + ":" + GuiClient.port;
            if (!new TokenConnect(args[1], new LICArguments(new String[] { server }, args[1])).getConnected())
                System.exit(4);
        }
        else if (GuiClient.serverStatus() > 4)
        {
            // The status check runs before the password dialog, so an unreachable server is
            // reported once rather than after every attempt; the text comes from the response that
            // send stored.
            displayMessage(GuiClient.response.errorMessage, JOptionPane.ERROR_MESSAGE);
            System.exit(8);
        }
        else if (!logon())
            System.exit(4);
        // The window is built only after a successful sign-on, so its title and tree see the
        // signed-on user.
        SwingUtilities.invokeLater(new Runnable()
        {
            public void run()
            {
                new GuiMain().setVisible(true);
            }
        });
    }

    /**
     * Asks for user and password until the server accepts them; false when the user cancels.
     */
    public static boolean logon()
    {
        // The fields and panel are built once, outside the loop, so after a rejection the dialog
        // reopens with what the user typed.
        JTextField user = new JTextField(20);
        JPasswordField password = new JPasswordField(20);
        JPanel panel = new JPanel(new GridLayout(2, 2, 5, 5));
        panel.add(new JLabel(GuiUtil.getString("LABEL_USERNAME")));
        panel.add(user);
        panel.add(new JLabel(GuiUtil.getString("LABEL_PASSWORD")));
        panel.add(password);
        while (true)
        {
            int answer = JOptionPane.showConfirmDialog(null, panel, GuiUtil.getString("GUI0002T"),
                JOptionPane.OK_CANCEL_OPTION, JOptionPane.PLAIN_MESSAGE);
            // Cancel, or closing the dialog, ends the loop with false, and main then exits with
            // code 4.
            if (answer != JOptionPane.OK_OPTION)
                return false;
            // The user name is trimmed, but the password is sent exactly as typed.
            String pw = new String(password.getPassword());
            if (GuiClient.signon(user.getText().trim(), pw) <= 4)
            {
                // GuiClient.signon has already replaced userName with the server's answer, so the
                // launcher gets that name.
                pwd = pw;
                dmcLauncher.setCredentials(userName, pwd);
                return true;
            }
            // Shows the error of the rejected sign-on, which send left in GuiClient.response, and
            // then asks again.
            displayMessage(GuiClient.response.errorMessage, JOptionPane.ERROR_MESSAGE);
        }
    }

    /** The main window: the navigation tree with the top nodes of the parts, and the panel area. */
    public GuiMain()
    {
        // The title's inserts are the signed-on user and the host, so userName must be set before
        // the window is constructed.
        super(GuiUtil.getString("GUI0003T", userName, GuiClient.host));
        theInstance = this;
        pGuiMain = this;
        setDefaultCloseOperation(JFrame.EXIT_ON_CLOSE);
        setIconImage(new javax.swing.ImageIcon(GuiUtil.class.getResource("images/icon.gif")).getImage());

        JMenuBar menuBar = new JMenuBar();
        JMenu file = new JMenu(GuiUtil.getString("MENU_FILE"));
        fileSave = new JMenuItem(GuiUtil.getString("LABEL_SAVE"));
        // Save starts disabled; a panel enables it and adds its listener, and resetSave undoes
        // both when the panel changes.
        fileSave.setEnabled(false);
        file.add(fileSave);
        JMenuItem exit = new JMenuItem(GuiUtil.getString("MENU_EXIT"));
        exit.addActionListener(new ActionListener()
        {
            public void actionPerformed(ActionEvent e)
            {
                dispose();
                System.exit(0);
            }
        });
        file.add(exit);
        menuBar.add(file);
        JMenu help = new JMenu(GuiUtil.getString("MENU_HELP"));
        JMenuItem contents = new JMenuItem(GuiUtil.getString("MENU_HELP_CONTENTS"));
        contents.addActionListener(new ActionListener()
        {
            public void actionPerformed(ActionEvent e)
            {
                showHelp(null);
            }
        });
        help.add(contents);
        menuBar.add(help);
        setJMenuBar(menuBar);

        JToolBar toolBar = new JToolBar();
        saveButton = new JButton(GuiUtil.getString("LABEL_SAVE"));
        saveButton.setEnabled(false);
        toolBar.add(saveButton);

        // The root has no object of its own and holds one node for each part of the console, in
        // this order.
        DefaultMutableTreeNode root = new DefaultMutableTreeNode();
        root.add(new StormTreeLabel());
        root.add(new AdminTreeLabel());
        root.add(com.ibm.tpc.gui.disk.system.SubsystemDDI.newTreeNode());
        root.add(new com.ibm.tpc.gui.unittests.UnitTestMgrTreeLabel());
        tree = new BaseTree(root);

        displayArea = new JPanel(new BorderLayout());
        JSplitPane split = new JSplitPane(JSplitPane.HORIZONTAL_SPLIT, new JScrollPane(tree), displayArea);
        // The tree column starts 300 pixels wide.
        split.setDividerLocation(300);
        getContentPane().add(toolBar, BorderLayout.NORTH);
        getContentPane().add(split, BorderLayout.CENTER);
        UaHelpService service = new UaHelpService();
        HelpSet helpSet = service.findHelpSet(HELP_SET, null);
        // When the help set is not found, no help pane is added and helpService stays null, which
        // showHelp reports as GUI0004E.
        if (helpSet != null)
        {
            service.setHelpSet(helpSet);
            service.setNoHelpID(HELP_HOME);
            service.setDetachable(true);
            getContentPane().add(service.getHelpArea(), BorderLayout.EAST);
            helpService = service;
        }
        setSize(1000, 700);
    }

    /**
     * Shows the help beside the panel, at the topic (the start page when it is null or unknown).
     */
    static void showHelp(String helpID)
    {
        if (helpService == null)
        {
            displayMessage(GuiUtil.getString("GUI0004E", HELP_SET), JOptionPane.ERROR_MESSAGE);
            return;
        }
        // A null topic opens the start page, and setDisplayed brings the help area into view.
        helpService.setCurrentID(helpID != null ? helpID : HELP_HOME);
        helpService.setDisplayed(true);
    }

    /** Shows the panel of ddi in the panel area. */
    static void showPanel(DataDisplayInfo ddi)
    {
        // Panels shown before the window exists are ignored; the check also keeps resetSave away
        // from Save controls that are not yet created.
        if (displayArea == null)
            return;
        resetSave();
        // The previous panel's components are removed before the new ones are added; revalidate
        // and repaint then make Swing lay out and draw the change.
        displayArea.removeAll();
        // A DataDisplayInfo without a panel leaves the area empty, and one without a description
        // shows its panel with no title.
        if (ddi.panel != null)
        {
            if (ddi.getDescription() != null)
                displayArea.add(new BoldLabel(ddi.getDescription()), BorderLayout.NORTH);
            displayArea.add(new JScrollPane(ddi.panel), BorderLayout.CENTER);
        }
        displayArea.revalidate();
        displayArea.repaint();
    }

    /** Empties the panel area. */
    public static void showNull()
    {
        if (displayArea == null)
            return;
        resetSave();
        displayArea.removeAll();
        displayArea.revalidate();
        displayArea.repaint();
    }

    /** Save belongs to the panel shown: a new panel starts with it disabled and unheard. */
    private static void resetSave()
    {
        // getActionListeners returns an array, so removing listeners while walking it does not
        // disturb the loop.
        ActionListener[] l = fileSave.getActionListeners();
        for (int i = 0; i < l.length; i++)
            fileSave.removeActionListener(l[i]);
        l = saveButton.getActionListeners();
        for (int i = 0; i < l.length; i++)
            saveButton.removeActionListener(l[i]);
        fileSave.setEnabled(false);
        saveButton.setEnabled(false);
    }

    public static String getUserName()
    {
        return userName;
    }

    /** The computer with the given id as the console knows it; an unknown one is empty. */
    public static GComputer getComputer(int computerID)
    {
        // An unknown id gives a new empty GComputer on every call, and it is not added to the
        // table.
        GComputer gc = computers.get(Integer.valueOf(computerID));
        return gc != null ? gc : new GComputer();
    }

    /** A panel with a titled border. */
    public static JPanel getTitledBorderedPanel(String title)
    {
        JPanel panel = new JPanel();
        panel.setBorder(BorderFactory.createTitledBorder(title));
        return panel;
    }

    /** Keeps a panel at its preferred height, so that box layouts stack it without stretching. */
    public static void completePanel(JPanel panel)
    {
        panel.setAlignmentX(Component.LEFT_ALIGNMENT);
        // The preferred height is read at call time, so call this after the panel's children are
        // added; a child added later would not raise the maximum height.
        panel.setMaximumSize(new Dimension(Integer.MAX_VALUE, panel.getPreferredSize().height));
    }

    /** Shows a message; type is a JOptionPane message type (0 error, 1 information, 2 warning). */
    public static void displayMessage(String message, int type)
    {
        // The message goes to the main window, or to JOptionPane's default frame before the window
        // exists.
        displayMessage(pGuiMain, message, null, type, false);
    }

    public static void displayMessage(Component parent, String message, int type)
    {
        displayMessage(parent, message, null, type, false);
    }

    /**
     * @param title the title, or null for the one of the message type
     * @param scroll whether a long message is shown in a scrolled text area
     */
    public static void displayMessage(Component parent, String message, String title, int type, boolean scroll)
    {
        // Example: type 0 gives ERRORMSG_TITLE, type 2 gives WARNMSG_TITLE, and every other type,
        // plain and question included, gives INFOMSG_TITLE.
        if (title == null)
            title = GuiUtil.getString(type == JOptionPane.ERROR_MESSAGE ? "ERRORMSG_TITLE"
                : type == JOptionPane.WARNING_MESSAGE ? "WARNMSG_TITLE" : "INFOMSG_TITLE");
        Object shown = message;
        if (scroll)
        {
            // The text area is 10 rows by 60 columns with line wrapping, and the scroll pane keeps
            // a long message from growing the dialog past that size.
            javax.swing.JTextArea area = new javax.swing.JTextArea(message, 10, 60);
            area.setEditable(false);
            area.setLineWrap(true);
            area.setWrapStyleWord(GuiUtil.wrapAtWords());
            shown = new JScrollPane(area);
        }
        JOptionPane.showMessageDialog(parent != null ? parent : pGuiMain, shown, title, type);
    }

    /**
     * Asks the user to confirm; optionType is a JOptionPane option type (0 yes/no). Returns the
     * answer (0 yes).
     */
    public static int displayConfirmMessage(Component parent, String message, int optionType, boolean warning)
    {
        // Closing the dialog without choosing returns JOptionPane.CLOSED_OPTION, which is -1, so
        // only 0 means yes.
        return JOptionPane.showConfirmDialog(parent != null ? parent : pGuiMain, message,
            GuiUtil.getString("CONFIRMMSG_TITLE"), optionType,
            warning ? JOptionPane.WARNING_MESSAGE : JOptionPane.QUESTION_MESSAGE);
    }
}
