/*
 * Tests for the ChangePasswords tool, run against copies of sample files in a temporary directory.
 * The first test starts the tool through main, which returns while its Swing windows stay open. It
 * then drives those windows by finding them by title and buttons by label, clicking on the event
 * thread, and checks that the new database password reaches two configuration files. The second
 * test overwrites private static fields through reflection, calls updateTpcbat directly and
 * restores the fields afterwards.
 */
package com.syrerio.itsrm.tools.changepasswords;

import static org.junit.jupiter.api.Assertions.*;
import static org.junit.jupiter.api.Assumptions.assumeFalse;

import java.awt.Component;
import java.awt.Container;
import java.awt.Dialog;
import java.awt.Frame;
import java.awt.GraphicsEnvironment;
import java.awt.Window;
import java.io.FileInputStream;
import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.nio.file.Files;
import java.nio.file.Path;
import java.sql.DriverManager;
import java.util.ArrayList;
import java.util.List;
import java.util.Properties;
import java.util.stream.Stream;

import javax.swing.AbstractButton;
import javax.swing.JCheckBox;
import javax.swing.JPasswordField;
import javax.swing.SwingUtilities;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import com.ibm.tpc.migration.credential.Transform;
import com.syrerio.srm.util.SRMCrypto;

class ChangePasswordsTest {

    /**
     * JUnit injects a fresh temporary directory for each test, and every file the tests write
     * lives under it.
     */
    @TempDir
    Path home;

    /**
     * Walks depth-first and adds every descendant, not only direct children, so results come out
     * in pre-order; the caller supplies the list and gets it back.
     */
    private static List<Component> all(Container c, List<Component> out) {
        for (Component k : c.getComponents()) {
            out.add(k);
            if (k instanceof Container)
                all((Container) k, out);
        }
        return out;
    }

    /**
     * Returns the first button in walk order whose text equals the given text exactly, or null;
     * callers dereference it directly, so a missing button fails with a NullPointerException.
     */
    private static AbstractButton button(Window w, String text) {
        for (Component c : all(w, new ArrayList<>()))
            if (c instanceof AbstractButton && text.equals(((AbstractButton) c).getText()))
                return (AbstractButton) c;
        return null;
    }

    /**
     * Polls up to 100 times at 100 ms intervals, about 10 seconds in all, and matches the title by
     * substring.
     */
    private static Window window(String title) throws Exception {
        for (int i = 0; i < 100; i++) {
            for (Window w : Window.getWindows()) {
                String t = w instanceof Frame ? ((Frame) w).getTitle() : w instanceof Dialog ? ((Dialog) w).getTitle() : "";
                if (w.isShowing() && t.contains(title))
                    return w;
            }
            Thread.sleep(100);
        }
        throw new AssertionError("no window " + title);
    }

    @Test
    void databasePasswordIsWrittenToTheConfigurationOfBothServers() throws Exception {
        // Real windows are shown, so the test is skipped rather than failed when no display
        // exists.
        assumeFalse(GraphicsEnvironment.isHeadless());
        Path sample = Path.of("samples/tpchome");
        // Files.walk yields each directory before its contents, so target directories exist before
        // files are copied into them; the root maps onto the temporary directory itself.
        try (Stream<Path> files = Files.walk(sample)) {
            for (Path p : files.toList())
                Files.copy(p, home.resolve(sample.relativize(p).toString()), java.nio.file.StandardCopyOption.REPLACE_EXISTING);
        }
        Files.createDirectories(home.resolve("data/log"));
        // The same URL is written to server.config, so the tool and this test open one database.
        String url = "jdbc:h2:" + home.resolve("data/repository") + ";MODE=DB2";
        Files.writeString(home.resolve("data/config/server.config"), "driver=org.h2.Driver\nurl=\"" + url + "\"\nuser=sa\nschema=PUBLIC\n");
        // the password was changed in the database; the tool brings the configuration along
        DriverManager.getConnection(url, "sa", "").createStatement().execute("ALTER USER SA SET PASSWORD 'n3wPass'");
        // The finally block restores user.dir even if main throws.
        String cwd = System.getProperty("user.dir");
        System.setProperty("user.dir", home.resolve("data").toString());
        try {
            ChangePasswords.main(new String[] {home.resolve("data").toString() + "/..", "1"});
        } finally {
            System.setProperty("user.dir", cwd);
        }
        Window choice = window("Change Passwords");
        SwingUtilities.invokeAndWait(() -> button(choice, "OK").doClick());
        Window dialog = window("Change the database password");
        List<Component> fields = all(dialog, new ArrayList<>());
        // Every password field gets the new password and every check box is cleared, whatever its
        // role.
        for (Component c : fields) {
            if (c instanceof JPasswordField)
                ((JPasswordField) c).setText("n3wPass");
            if (c instanceof JCheckBox)
                ((JCheckBox) c).setSelected(false);
        }
        // The confirmation is awaited on its own thread, started before OK is clicked. A failure
        // there is only printed and shows up as the final assertions failing.
        new Thread(() -> {
            try {
                Window confirm = window("Confirm the change");
                SwingUtilities.invokeLater(() -> button(confirm, "Yes").doClick());
            } catch (Exception e) {
                e.printStackTrace();
            }
        }).start();
        SwingUtilities.invokeLater(() -> button(dialog, "OK").doClick());
        Properties device = new Properties();
        // Reloads the file every 100 ms, up to 100 times, until the password matches; a missing
        // property decrypts to null and keeps polling.
        for (int i = 0; i < 100 && !"n3wPass".equals(decrypt(device.getProperty("tivoli.sanmgmt.jdbc.dbPassword"))); i++) {
            Thread.sleep(100);
            try (FileInputStream in = new FileInputStream(home.resolve("device/conf/tsnmdbparms.properties").toFile())) {
                device.load(in);
            }
        }
        assertEquals("n3wPass", decrypt(device.getProperty("tivoli.sanmgmt.jdbc.dbPassword")));
        assertEquals("n3wPass", Transform.getTransformed(home.resolve("data/config/repository.config").toString()));
        // Disposing every window keeps this test's windows from leaking into later tests.
        for (Window w : Window.getWindows())
            w.dispose();
    }

    @Test
    void guiLaunchScriptOnWindowsIsTheBatchFile() throws Exception {
        Files.createDirectories(home.resolve("gui"));
        Files.writeString(home.resolve("gui/TPCD.bat"), "start javaw -jar TPCD.jar oldhost:9549\n");
        // Sends any log output to memory instead of a file.
        ChangePasswords.logOutput = new java.io.BufferedWriter(new java.io.StringWriter());
        Field os = ChangePasswords.class.getDeclaredField("osType");
        Field tpcHome = ChangePasswords.class.getDeclaredField("TPCHome");
        os.setAccessible(true);
        tpcHome.setAccessible(true);
        short oldOs = os.getShort(null);
        Object oldHome = tpcHome.get(null);
        Method update = ChangePasswords.class.getDeclaredMethod("updateTpcbat");
        update.setAccessible(true);
        try {
            os.setShort(null, (short) 5);
            tpcHome.set(null, home.toString());
            // The method is static, so invoke takes null as the target.
            assertEquals(true, update.invoke(null));
        } finally {
            os.setShort(null, oldOs);
            tpcHome.set(null, oldHome);
        }
        assertFalse(Files.readString(home.resolve("gui/TPCD.bat")).contains("oldhost:9549"));
    }

    private static String decrypt(String s) {
        try {
            return s == null ? null : SRMCrypto.decrypt(s);
        } catch (Exception e) {
            return null;
        }
    }
}
