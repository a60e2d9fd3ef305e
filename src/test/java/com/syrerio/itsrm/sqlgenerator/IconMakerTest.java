package com.syrerio.itsrm.sqlgenerator;

import static org.junit.jupiter.api.Assertions.*;
import static org.junit.jupiter.api.Assumptions.assumeFalse;

import java.awt.Color;
import java.awt.GraphicsEnvironment;
import java.awt.event.ActionEvent;
import java.awt.event.InputEvent;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.util.concurrent.atomic.AtomicReference;

import javax.swing.JButton;
import javax.swing.JDialog;

import org.junit.jupiter.api.Test;

/** Needs a display: run the build under xvfb-run; skipped when headless. */
class IconMakerTest
{
    /** Runs a menu item whose modal dialog is closed, after the given step, once it shows. */
    private static Throwable menu(IconMaker maker, Object item, JDialog dialog, Runnable whileOpen) throws Exception
    {
        AtomicReference<Throwable> failure = new AtomicReference<>();
        Thread t = new Thread(() -> {
            try { maker.actionPerformed(new ActionEvent(item, ActionEvent.ACTION_PERFORMED, "")); }
            catch (Throwable e) { failure.set(e); }
        });
        t.start();
        while (!dialog.isShowing())
            Thread.sleep(20);
        whileOpen.run();
        for (int i = 0; i < 50 && t.isAlive(); i++) {
            java.awt.EventQueue.invokeAndWait(() -> dialog.setVisible(false));
            t.join(200);
        }
        return failure.get();
    }

    @Test
    void paintedPixelIsWrittenAsSourceAndReadBack() throws Exception
    {
        assumeFalse(GraphicsEnvironment.isHeadless());
        IconMaker maker = new IconMaker();
        try {
            JButton pixel = (JButton) maker.gridPanel.getComponent(2 * 16 + 3);
            MouseEvent press = new MouseEvent(pixel, MouseEvent.MOUSE_PRESSED, 0, InputEvent.BUTTON1_MASK, 1, 1, 1, false);
            for (MouseListener l : pixel.getMouseListeners())
                if (l.getClass().getName().startsWith(IconMaker.class.getName()))
                    l.mousePressed(press);

            PrintStream oldOut = System.out;
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            System.setOut(new PrintStream(out));
            try { assertNull(menu(maker, maker.menuFileOut, maker.askForChars, () -> {})); }
            finally { System.setOut(oldOut); }
            String source = out.toString().split("={50}")[1];
            assertTrue(source.contains("iconCreator.setColor('A', Color.black);"), source);
            assertTrue(source.contains("\"   A            \", "), source);

            maker.actionPerformed(new ActionEvent(maker.menuFileClear, ActionEvent.ACTION_PERFORMED, ""));
            assertNull(menu(maker, maker.menuFileIn, maker.inputIcon, () -> maker.inputText.setText(source)));
            assertEquals(Color.black, ((JButton) maker.gridPanel.getComponent(35)).getBackground());
            assertEquals(new Color(204, 204, 204), ((JButton) maker.gridPanel.getComponent(36)).getBackground());

            String bad = source.replace("Color.black", "new Color(300, 0, 0)");
            Throwable e = menu(maker, maker.menuFileIn, maker.inputIcon, () -> maker.inputText.setText(bad));
            assertEquals("Color parameter outside of expected range: Red", e.getMessage());
        } finally {
            maker.frame.dispose();
        }
    }
}
