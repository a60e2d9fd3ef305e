/*
 * Startup and main window for the migration tool. main registers a shutdown hook first. It then
 * runs three gating checks in a fixed order: version, schema objects, and whether migration is
 * still needed. If any check fails it exits with status 1; otherwise it sizes, centers and shows
 * the single frame and asks the migration panel to fetch its model. The frame holds a scrollable
 * migration panel and a Finish button. While the glass pane is visible, its listener passes mouse
 * events only to Finish and shows a wait cursor everywhere else.
 */
package com.ibm.tpc.napi.migration.ui.swing;

import com.ibm.tpc.migration.credential.UpdateUserCredential;
import com.ibm.tpc.migration.credential.UpgradeDBHelper;
import com.ibm.tpc.migration.credential.data.TPCVersion;
import com.ibm.tpc.napi.migration.common.DbUtil;
import com.ibm.tpc.napi.migration.common.LogHelper;
import com.ibm.tpc.napi.migration.common.MigrationToolThreadFactory;
import com.ibm.tpc.napi.migration.common.VersionChecker;
import com.ibm.tpc.napi.migration.server.NapiMigrationChecker;
import com.syrerio.itsrm.common.Util;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.Container;
import java.awt.Cursor;
import java.awt.Dimension;
import java.awt.Point;
import java.awt.event.MouseEvent;
import java.sql.Connection;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.swing.Box;
import javax.swing.JButton;
import javax.swing.JFrame;
import javax.swing.JOptionPane;
import javax.swing.JScrollPane;
import javax.swing.SwingUtilities;
import javax.swing.event.MouseInputAdapter;

/**
 * NAPI Migration Tool. 
 */
public class GuiMain extends JFrame
{
    static final String className = GuiMain.class.getName();
    static final Logger logger = LogHelper.getLogger();

    /**
     * For versioning support
     */
    private static final long serialVersionUID = 5374834579741289025L;
    
    /**
     * NAPI Migration Panel
     */
    private final NapiMigrationPanel migrationPanel;
    
    /**
     * 'Finish' button
     */
    private JButton finishButton;

    /**
     * An instance of this class.
     */
    static GuiMain theInstance = new GuiMain();
    
    /**
     * Entry point of the tool.
     */
    public static void main(String[] args)
    {
        final String methodName = "main";
        logger.entering(className, methodName);
        
        // add a shutdown hook to stop threads...
        final Thread shutdownHook = MigrationToolThreadFactory.createThread(
            new MTShutdownHook());
        // The hook is registered before any check, so it also runs when a failed check calls
        // System.exit(1).
        Runtime.getRuntime().addShutdownHook(shutdownHook);
        
        // Short-circuit order matters: schema objects are created only after the version check
        // passes, and the migration check runs only once they exist. Each failing check shows its
        // own dialog before returning false.
        if (!checkVersion() || !upgradeDBSchema() || !checkNeedsMigration())
        {
            logger.info("Exiting the tool.");
            logger.exiting(className, methodName);
            System.exit(1);
            return;
        }

        // theInstance was already built when the class loaded, so the frame and its panel exist
        // even on the exit path. Here the frame is only sized to 750x550, packed and centered on
        // the screen, since it has no parent.
        theInstance.setPreferredSize(new Dimension(750, 550));
        theInstance.pack();
        GuiUtil.centerDialog(theInstance);
        
        // Showing the frame is queued to the event dispatch thread, while init runs at once on the
        // main thread, so fetchModel may start before the frame is visible.
        SwingUtilities.invokeLater(new Runnable()
        {
            public void run()
            {
                theInstance.setVisible(true);
            }
        });
        
        theInstance.init();
    }

    /**
     * Checks if the current is higher than the installed version.
     * 
     * @return {@code true} if the current version is higher than the installed
     * version; otherwise, {@code false}
     */
    private static boolean checkVersion()
    {
        final String methodName = "checkVersion";
        logger.entering(className, methodName);
        final TPCVersion currentVersion = VersionChecker.getCurrentVersion(), 
            installedVersion = VersionChecker.getInstalledVersion();
        
        logger.info("Installed version = " + installedVersion);
        // Stays false when the installed version cannot be read, so that case also stops the tool.
        boolean isMigratable = false;
        
        // INVALID is compared by reference, so only that exact constant marks a failed lookup.
        if (installedVersion == VersionChecker.INVALID)
        {
            logger.warning("An error occurred while obtaining the installed " +
                    "version.");
            GuiUtil.displayMessage(null, Util.getString(
                "NAPI_MIGRATION_ERR_GETTING_INSTALLED_VERSION"), null, 
                JOptionPane.WARNING_MESSAGE, false);
        }
        else
        {
            // Migration is allowed when TPCVersion.gt reports the current version greater at the
            // VERSION level or at the RELEASE level.
            isMigratable = 
                currentVersion.gt(installedVersion, TPCVersion.VERSION) || 
                currentVersion.gt(installedVersion, TPCVersion.RELEASE);

            if (!isMigratable)
            {
                logger.info("Installed TPC Version ("
                    + installedVersion
                    + ") must be < Current TPC Version ("
                    + currentVersion
                    + ").");
                GuiUtil.displayMessage(null, Util.getString(
                    "NAPI_MIGRATION_ERR_VERSION_MISMATCH", installedVersion
                        .toString(), currentVersion.toString()), null,
                    JOptionPane.WARNING_MESSAGE, false);
            }
        }

        logger.exiting(className, methodName, isMigratable);
        
        return isMigratable;
    }
    
    /**
     * Create NAPI Migration DB objects.
     * 
     * @return {@code true} if objects were created successfully; 
     * {@code false} otherwise.
     */
    private static boolean upgradeDBSchema()
    {
        final String methodName = "upgradeDBSchema";
        logger.entering(className, methodName);
        boolean ret = true;
        Connection connection = null;
        
        try
        {
            final UpdateUserCredential updater =
                UpdateUserCredential.getUpdateUserCredential();
            final UpgradeDBHelper dbHelper = new UpgradeDBHelper();
            
            // If getDBConnection throws, connection stays null. Either way the finally block hands
            // it to DbUtil.safeClose.
            connection = updater.getDBConnection();
            dbHelper.createMigrationDBObjects(connection);
        }
        catch (final Exception e)
        {
            logger.log(Level.WARNING, "Error upgrading db schema.", e);
            // Any exception from getting the connection or creating the objects is shown with its
            // localized message. The method then returns false, which ends main.
            GuiUtil.displayMessage(
                null, Util.getString(
                    "NAPI_MIGRATION_ERR_UPGRADING_DB_SCHEMA", 
                    e.getLocalizedMessage()), null, 
                    JOptionPane.OK_OPTION, false);
            ret = false;
        }
        finally
        {
            DbUtil.safeClose(null, null, connection);
        }

        logger.exiting(className, methodName, ret);
        return ret;
    }
    
    /**
     * Check if the migration process has already been executed. If the
     * migration process has been executed, migrate to NAPI is no longer 
     * possible.
     * 
     * @return {@code true} if migration is needed; otherwise, {@code false}.
     */
    private static boolean checkNeedsMigration()
    {
        final String methodName = "checkNeedsMigration";
        logger.entering(className, methodName);
        boolean ret = false;
        
        try
        {
            // If the check throws, ret stays false. The user then sees the error dialog followed
            // by the nothing-to-migrate message.
            ret = NapiMigrationChecker.INSTANCE.isMigrationNeeded();
        }
        catch (final Exception e)
        {
            GuiUtil.displayMessage(null, Util.getString(
                    "NAPI_MIGRATION_ERR_CHCKING_MIGRATION_RECORDS",
                    e.getLocalizedMessage()), null, JOptionPane.OK_OPTION, 
                    false);
        }
        
        if (!ret)
        {
            logger.info("Nothing to be migrated.");
            GuiUtil.displayMessage(null, Util.getString(
                "NAPI_MIGRATION_NOTHING_TO_MIGRATE"), null, 
                JOptionPane.INFORMATION_MESSAGE, false);
        }
        
        logger.exiting(className, methodName, ret);
        
        return ret;
    }
    
    /**
     * Constructor.
     */
    private GuiMain() 
    {
        super(Util.getString("NAPI_MIGRATION_TOOL_TITLE"));

        // Closing is left to WindowActionListener, which also receives the Finish button's
        // actions, so closing the window and pressing Finish reach the same listener.
        this.setDefaultCloseOperation(JFrame.DO_NOTHING_ON_CLOSE);      //handle close ourselves

        final WindowActionListener wal = new WindowActionListener();
        this.addWindowListener(wal);

        migrationPanel = new NapiMigrationPanel();

        finishButton =
            new JButton(Util.getString("NAPI_MIGRATION_FINISH_BUTTON_TXT"));
        finishButton.addActionListener(wal);

        final Container contentPane = this.getContentPane();
        contentPane.setLayout( new BorderLayout(5,5));
        // The panel sits in a scroll pane so its content can grow past the frame's 750x550 size.
        contentPane.add(new JScrollPane(migrationPanel), BorderLayout.CENTER);
        final Box controlPanel = Box.createHorizontalBox();
        controlPanel.add(Box.createHorizontalGlue());
        controlPanel.add(finishButton);
        contentPane.add(controlPanel, BorderLayout.SOUTH);
        
        // GuiUtil.showWaitCursor makes this glass pane visible during background requests,
        // covering the content pane. Motion and button listeners together let it catch every mouse
        // event.
        final Component glass = this.getGlassPane();
        final GlassPaneListener gpl = new GlassPaneListener(glass, contentPane);

        glass.addMouseMotionListener(gpl);
        glass.addMouseListener(gpl);
    }

    /**
     * Initialize the panel.
     */
    private void init()
    {
        // Called from main after the frame has been queued to show; the panel loads its data here.
        migrationPanel.fetchModel();
    }

    /**
     * Forwards events that appear on the GlassPane to contentPane components.
     */
    final class GlassPaneListener extends MouseInputAdapter
    {
        /**
         * Source coordinate space for incoming events; also the component whose cursor is
         * switched.
         */
        private final Component glassPane;
        private final Container contentPane;

        GlassPaneListener(Component glassPane, Container contentPane)
        {
            this.glassPane = glassPane;
            this.contentPane = contentPane;
        }

        public void mouseMoved(final MouseEvent e)      { redispatchEvent(e); }
        public void mouseDragged(final MouseEvent e)    { redispatchEvent(e); }
        public void mouseClicked(final MouseEvent e)    { redispatchEvent(e); }
        public void mouseEntered(final MouseEvent e)    { redispatchEvent(e); }
        public void mouseExited(final MouseEvent e)     { redispatchEvent(e); }
        public void mousePressed(final MouseEvent e)    { redispatchEvent(e); }
        public void mouseReleased(final MouseEvent e)   { redispatchEvent(e); }

        /**
         * Each point is converted from glass-pane to content-pane coordinates to find the deepest
         * component under the mouse. That component decides whether the event is forwarded or
         * swallowed.
         */
        void redispatchEvent(final MouseEvent e)
        {
            // Convert point to new coordinate system...
            final Point glassPanePoint = e.getPoint();
            final Container container = contentPane;
            Point containerPoint =
                SwingUtilities.convertPoint(glassPane, glassPanePoint, 
                    contentPane);
            
            // check if the event is over the Finish button...
            final Component component = SwingUtilities.getDeepestComponentAt(
                container, containerPoint.x, containerPoint.y);
            // Only the Finish button gets events while the glass pane is up, so the user can still
            // finish during a long request. Every other area swallows the event and shows the wait
            // cursor.
            if (component != null && component == finishButton)
            {
                // if so, restore the default cursor and forward the event 
                // to the button...
                glassPane.setCursor(Cursor.getDefaultCursor());
                final Point componentPoint = SwingUtilities.convertPoint(
                    glassPane, glassPanePoint, component);
                // A fresh event is built with the button as its source and button-local
                // coordinates, because the original event's coordinates are relative to the glass
                // pane.
                component.dispatchEvent(new MouseEvent(component, e.getID(), 
                    e.getWhen(), e.getModifiers(), componentPoint.x, 
                    componentPoint.y, e.getClickCount(), e.isPopupTrigger()));
            }
            else
            {
                // otherwise assume we're still working, so set wait cursor
                glassPane.setCursor(Cursor.getPredefinedCursor(Cursor.WAIT_CURSOR));
            }
        }
    }
    
    /**
     * Shutdown hook to stop the remaining threads of the thread group.
     */
    static final class MTShutdownHook implements Runnable
    {
        static final String className = MTShutdownHook.class.getName();
        /**
         * A thread can be joined twice, so each thread that will not stop adds about 100 ms to
         * shutdown.
         */
        static final long JOIN_MILLIS = 50;

        public void run()
        {
            final String methodName = "run";
            
            logger.entering(className, methodName);
            
            try
            {
                final Thread currentThread = Thread.currentThread();
                // Only threads in the hook thread's own group are visited, and the hook thread
                // itself is skipped because it cannot wait on itself.
                final ThreadGroup tgrp = currentThread.getThreadGroup();
                final int activeCount = tgrp.activeCount();
                if (activeCount > 0)
                {
                    // activeCount is only an estimate, so the loop is bounded by enumerate's
                    // return value, not by the array length. Threads started after the count are
                    // not visited.
                    final Thread[] threads = new Thread[activeCount];
                    final int count = tgrp.enumerate(threads);
                    
                    logger.fine("# active threads = " + count);
                    
                    for (int i = 0; i < count; ++i)
                    {
                        final Thread t = threads[i];
                        if (t != currentThread)
                        {
                            // A live thread gets up to 50 ms to end on its own, then one interrupt
                            // and another 50 ms. A thread still running after that is left alone.
                            if (t.isAlive())
                            {
                                // give it a short time to shutdown
                                t.join(JOIN_MILLIS);
                                
                                // if thread is still running, interrupt it...
                                if (t.isAlive())
                                {
                                    logger.info("Interrupting thread " + 
                                        t.getName());
                                    t.interrupt();
                                    
                                    // and give it one more time to die
                                    t.join(JOIN_MILLIS);
                                }
                            }
                        }
                    }
                }
            }
            catch (final Throwable t)
            {
                // Any Throwable, including an InterruptedException from join, is logged and ends
                // the loop, so the remaining threads are not visited.
                logger.log(Level.WARNING, t.getLocalizedMessage(), t);
            }
            finally
            {
                logger.exiting(className, methodName);
            }
        }
    }
}
