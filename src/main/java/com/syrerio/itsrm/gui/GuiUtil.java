/*
 * Collects static helpers that the panels share: text lookup that falls back from the GUI bundles
 * to the message catalogue, accessibility names, dialog centring, building GUI device requests,
 * and licence checks against the last ServerStatusResp that GuiClient received. The helpers read
 * GuiClient and GuiMain state and keep none of their own.
 */
package com.syrerio.itsrm.gui;

import java.awt.Component;
import java.awt.Dimension;
import java.awt.Toolkit;
import java.awt.Window;

import javax.accessibility.AccessibleContext;
import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JPanel;

import com.syrerio.itsrm.TStorm.server.guireq.DeviceRequest;
import com.syrerio.itsrm.common.Util;
import com.syrerio.itsrm.request.Request;
import com.syrerio.itsrm.request.RequestCode;
import com.syrerio.itsrm.xmsg.MessageLog;

/**
 * Helpers of the console: texts, accessibility names, dialog placement and what the server has
 * installed.
 */
public class GuiUtil
{
    /**
     * The text of key with its inserts: a GUI text of the xmsg bundles, else a message of the
     * message catalogue; an unknown key is shown as itself.
     */
    public static String getString(String key, String... inserts)
    {
        // If Util returns exactly what MessageLog.withInserts makes of the bare key, the text is
        // taken from the message catalogue instead.
        String text = Util.getString(key, inserts);
        if (text.equals(MessageLog.withInserts(key, inserts)))
            text = MessageLog.getMessageNoID(key, (Object[]) inserts);
        return text;
    }

    public static void setAccessible(JComponent comp, String name, String description)
    {
        AccessibleContext ac = comp.getAccessibleContext();
        ac.setAccessibleName(name);
        ac.setAccessibleDescription(description);
    }

    /** Labels comp (or, when comp is null, other) with label and names it for screen readers. */
    public static void setAccessibleLabel(JLabel label, Component comp, Component other, String name,
        String description)
    {
        // When both are null nothing is changed, not even the label.
        Component target = comp != null ? comp : other;
        if (target == null)
            return;
        // setLabelFor lets the label's mnemonic move focus to the target and links the two for
        // assistive technology.
        label.setLabelFor(target);
        AccessibleContext ac = target.getAccessibleContext();
        ac.setAccessibleName(name);
        ac.setAccessibleDescription(description);
    }

    /** Places the dialog in the middle of the main window, or of the screen. */
    public static void centerDialog(Window dialog)
    {
        // setLocationRelativeTo is used only while the main window is on screen; otherwise the
        // dialog is centred on the screen.
        if (GuiMain.pGuiMain != null && GuiMain.pGuiMain.isShowing())
        {
            dialog.setLocationRelativeTo(GuiMain.pGuiMain);
            return;
        }
        Dimension screen = Toolkit.getDefaultToolkit().getScreenSize();
        Dimension size = dialog.getSize();
        // Size the dialog first, for example with pack: a 400 by 300 dialog on a 1920 by 1080
        // screen goes to (760, 390), while an unsized one would put its corner at the centre.
        dialog.setLocation((screen.width - size.width) / 2, (screen.height - size.height) / 2);
    }

    /** Whether text areas wrap at words in the current language. */
    public static boolean wrapAtWords()
    {
        return Util.wrapAtWords();
    }

    /**
     * Lets the panels that show jobs of the given type know that the jobs have changed; they
     * list them anew when next shown.
     */
    public static void triggerJobChange(short jobType)
    {
        // Re-shows the panel that is on screen through its reDisplay; when none is shown, nothing
        // happens.
        DataDisplayInfo current = DataDisplayInfo.getCurrent();
        if (current != null)
            current.reDisplay();
    }

    /** A GUI request of the given subType that the server carries out through the device server. */
    public static Request newGUIDeviceRequest(short subType)
    {
        // Defaults to device manager 0 and no request data.
        return newGUIDeviceRequest(subType, (byte) 0, null);
    }

    /** The same, for the given device manager and with its data. */
    public static Request newGUIDeviceRequest(short subType, byte deviceManager, Object requestData)
    {
        DeviceRequest request = new DeviceRequest();
        request.typeCode = GuiClient.GUI_SERVICE;
        // serviceName is filled in here, so send does not need to look it up.
        request.serviceName = RequestCode.serviceNames[GuiClient.GUI_SERVICE];
        request.subType = subType;
        request.deviceManager = deviceManager;
        // requestData must be Serializable or null; anything else fails this cast with
        // ClassCastException.
        request.requestData = (java.io.Serializable) requestData;
        // The user is taken when the request is built, not when it is sent.
        request.userName = GuiMain.userName;
        return request;
    }

    /** Whether the server holds the licence key of the product (by key slot). */
    public static boolean isInstalled(int product)
    {
        // False before any status answer has arrived, when the answer lists no keys, or when the
        // slot lies beyond the array or is empty.
        return GuiClient.serverStatusResp != null && GuiClient.serverStatusResp.licenseKeys != null
            && product < GuiClient.serverStatusResp.licenseKeys.length
            && GuiClient.serverStatusResp.licenseKeys[product] != null;
    }

    /** Whether a licence key of a database product (Oracle, MS SQL, Sybase, UDB) is held. */
    public static boolean isAnyDbInstalled()
    {
        // True as soon as any one of these slots passes isInstalled.
        return isInstalled(2) || isInstalled(6) || isInstalled(7) || isInstalled(8);
    }

    /** Keeps a panel at its preferred height, so that box layouts stack it without stretching. */
    public static void completePanel(JPanel panel)
    {
        // Delegates, so panels can use either class and get GuiMain's behaviour.
        GuiMain.completePanel(panel);
    }
}
