package com.ibm.tpc.napi.migration.ui.swing;

import com.ibm.tpc.napi.migration.common.LogHelper;
import com.syrerio.itsrm.common.Util;

import java.awt.Component;
import java.awt.Cursor;
import java.awt.Dimension;
import java.awt.FontMetrics;
import java.awt.Toolkit;
import java.util.logging.Logger;

import javax.swing.JFrame;
import javax.swing.JOptionPane;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;
import javax.swing.SwingUtilities;

/**
 * GUI utilities.
 */
public class GuiUtil
{
    static final Logger logger = LogHelper.getLogger();

    /**
     * Represents a typical UI field's height.
     */
    public static final int TYPICAL_FIELD_HEIGHT = 20;
   
    private static final int MESSAGE_AREA_WIDTH = 500;
    
    /**
     * Obtain the specified component's top-level JFrame.
     * 
     * @param component an AWT component.
     * @return component's top-level JFrame.
     */
    public static JFrame getRootFrame(final Component component)
    {
        // Returns null when the component is neither a JFrame nor inside one. showWaitCursor and
        // showNormalCursor require a component that is.
        return ((component instanceof JFrame) ? (JFrame)component : 
            (JFrame)SwingUtilities.getAncestorOfClass(JFrame.class, component));
    }
    
    /**
     * Centers a dialog component with respect to its parent. If parent is 
     * {@code null}, the dialog is centered with respect to the screen.
     * 
     * @param dialog Dialog to center.
     */
    public static void centerDialog(final Component dialog)
    {
        // Example with no parent: screen 1920x1080 and frame 750x550 give x = (1920-750)/2 = 585
        // and y = (1080-550)/2 = 265. With a parent, its bounds are used and its x/y are added. A
        // dialog larger than the area gets a negative offset.
        final Dimension dim = Toolkit.getDefaultToolkit().getScreenSize();
        final Component comp = dialog.getParent();
        int x = 0, y = 0;
        
        if(comp != null)
        {               
            dim.width = comp.getWidth();
            dim.height = comp.getHeight();
            x = comp.getX();
            y = comp.getY();
        }

        dim.width -= dialog.getWidth();
        dim.height -= dialog.getHeight();
        x += dim.width / 2;
        y += dim.height / 2;
        
        dialog.setLocation(x, y);
    }

    /**
     * Get mnemonic for a component.
     * 
     * @param key Resource key.
     * @return Mnemonic.
     */
    public static char getMnemonic(final String key)
    {
        String mnemonicChar = null;

        try
        {
            mnemonicChar = Util.getString(key);
            // An empty resource value and any exception from the lookup both fall back to '0'.
            if (mnemonicChar.equals(""))
            {
                mnemonicChar = "0";
            }
        }
        catch (final Exception e)
        {
            logger.warning("GuiUtil::getMnemonic() -- " + key +
                " not found in resource bundle.");
            mnemonicChar = "0";
        }

        // The result is upper-cased, so a lower-case resource value yields the same mnemonic.
        return mnemonicChar.trim().toUpperCase().charAt(0);
    }
    
    /**
     * Displays the given message in a Message Box without a parent. The
     * message is expected to start with a message ID.
     *
     * @param msg       The localized String message to display.
     * @param msgType   The desired type of message.  The general methods to use
     *                  are JOptionPane.error_message,
     *                  JOptionPane.information_message,
     *                  JOptionPane.warning_message and
     *                  JOptionPane.question_message
     * @return If msgType is QUESTION_MESSAGE, return selected option 
     * (YES_OPTION, NO_OPTION) else return JOptionPane.CANCEL_OPTION.
     */
    public static int displayMessage(final String msg, final int msgType)
    {
        return displayMessage((Component)null, msg, null, msgType, true);
    }

    /**
     * Displays the given message in a Message Box which is a child of the given
     * frame. The display of the Message Box is centered based on parent's
     * location. This is a shortened version of displayMessage for messages
     * that start with a message ID; the message ID is used as the title.
     *
     * @param parent    The parent "frame" of this Message Dialog.
     * @param msg       The localized String message to display.
     * @param msgType   The desired type of message.  The general methods to use
     *                  are JOptionPane.error_message,
     *                  JOptionPane.information_message,
     *                  JOptionPane.warning_message and
     *                  JOptionPane.question_message
     * @return If msgType is QUESTION_MESSAGE, return selected option 
     * (YES_OPTION, NO_OPTION) else return JOptionPane.CANCEL_OPTION.
     */
    public static int displayMessage(
        final Component parent, 
        final String msg, 
        final int msgType)
    {
        return displayMessage(parent, msg, null, msgType, true);       
    }
    
    /**
     * Displays the given message in a Message Box which is a child of the given
     * frame. The display of the Message Box is centered based on parent's
     * location.
     *
     * @param parent    The parent "frame" of this Message Dialog.
     * @param msg       The localized String message to display.
     * @param title     The String to put in the message box title bar.
     * @param msgType   The desired type of message.  The general methods to use
     *                  are JOptionPane.ERROR_MESSAGE,
     *                  JOptionPane.INFORMATION_MESSAGE,
     *                  JOptionPane.WARNING_MESSAGE and
     *                  JOptionPane.QUESTION_MESSAGE
     * @param hasMsgID true if the message String has a message ID; otherwise,
     * return false.
     * @return If msgType is QUESTION_MESSAGE, return selected option 
     * (YES_OPTION, NO_OPTION) else return JOptionPane.CANCEL_OPTION.
     */
    public static int displayMessage(
        final Component parent, 
        final String msg, 
        final String title, 
        final int msgType, 
        final boolean hasMsgID)
    {
        // When hasMsgID is true, msg must be non-null and contain a space; otherwise the substring
        // calls below throw.
        int index = 0;
        String msgID = "", text= "";  
        int selection = JOptionPane.CANCEL_OPTION;
        String tmpTitle = title;
        
        if(!hasMsgID) 
        {
            // the message has no ID: the whole string is the text and,
            // if no title is given, the title depends on the message type
            text = ""+msg;

            if (tmpTitle == null)
            {
                switch(msgType)
                {
                    case JOptionPane.ERROR_MESSAGE:
                        tmpTitle = Util.getString("ERRORMSG_TITLE");
                        break;

                    case JOptionPane.INFORMATION_MESSAGE:
                    case JOptionPane.PLAIN_MESSAGE:
                        tmpTitle = Util.getString("INFOMSG_TITLE");
                        break;

                    case JOptionPane.WARNING_MESSAGE:
                        tmpTitle = Util.getString("WARNMSG_TITLE");
                        break;

                    case JOptionPane.QUESTION_MESSAGE:
                        tmpTitle = Util.getString("CONFIRMMSG_TITLE");
                        break;

                    // Other message types leave the title null.
                    default:
                        break;
                }
            }
        }
        else
        {
            // Splits at the first space. For "ABC100E Disk failed" the title is "ABC100E" and the
            // text is "Disk failed".
            index = msg.indexOf(" ");
            msgID = msg.substring(0,index);
            text = msg.substring(index+1);

            if (tmpTitle == null)
            {
                tmpTitle = msgID;
            }
            else 
            {
                // When a title is supplied, the full message including its ID is shown.
                text = msg;
            }
        }
        
        final Object ta = GuiUtil.getMsgTextArea(text);
        
        // Only QUESTION_MESSAGE returns the user's choice; every other type returns CANCEL_OPTION.
        if (msgType == JOptionPane.QUESTION_MESSAGE)
        {
            selection = JOptionPane.showConfirmDialog(parent, ta, tmpTitle, JOptionPane.YES_NO_OPTION);
        }
        else
        {
            JOptionPane.showMessageDialog(parent, ta, tmpTitle, msgType);
        }

        return selection;
    }
    
    /**
     * Returns the text area as object(JScroll Text Area or String) that 
     * contains the specified message.
     *      
     * @param text the message string
     * @return Object represents either the JScroll Text Area or String object
     */
    
    public static Object getMsgTextArea(final String text) 
    {  
        return getMsgTextArea(text, 5, true);
    } 
    
    /**
     * rows caps the visible height of the text area. Longer text scrolls within the JScrollPane.
     */
    private static Object getMsgTextArea(
        final String text, 
            final int rows, 
            final boolean wrap)
    {       
        int columnSize = 100;
      
        final Object ta;
        
        // Text of up to 100 characters is passed to JOptionPane as a plain String. Longer text
        // goes into a wrapped, read-only area.
        if (text.length() > columnSize)
        {
            final JTextArea jt = new JTextArea(text);
            int rowSize = getActualRows(jt);
            
            if (rowSize > rows)
            {
                rowSize = rows;
            }
            
            jt.setEditable(false);
            jt.setLineWrap(wrap);
            jt.setWrapStyleWord(true);
            // Fixes the width at MESSAGE_AREA_WIDTH. The preferred height is that of the wrapped
            // text, and setRows sets the visible row count.
            jt.setSize(new Dimension(MESSAGE_AREA_WIDTH, 1));
            jt.setPreferredSize(new Dimension(MESSAGE_AREA_WIDTH, jt.getPreferredSize().height));
            jt.setRows(rowSize);
        
            ta = new JScrollPane(jt);           
        }
        else
        {
            ta = text;
        }
        
        return ta;
    }
    
    private static int getActualRows(final JTextArea jt)
    {
        final FontMetrics fm = jt.getFontMetrics(jt.getFont());
        final String text = jt.getText();
        final int strWidth = SwingUtilities.computeStringWidth(fm, text);
        // The division is done in double so ceil can round up. Example: text 1230 px wide gives
        // ceil(1230/500.0) = 3 rows; getMsgTextArea then caps this at rows (5).
        final int rowSize = (int) Math.ceil(strWidth / (double) MESSAGE_AREA_WIDTH);
        return rowSize;
    }
   
    /**
     * Show a wait cursor at the top-level JFrame.
     * 
     * @param parent top-level JFrame.
     */
    public static void showWaitCursor(final Component parent)
    {
        final JFrame frame = getRootFrame(parent);
        final Component glassPane = frame.getGlassPane();
        
        // A visible glass pane receives the mouse events, so clicks no longer reach the components
        // beneath it.
        glassPane.setVisible(true);
        setCursor(glassPane, Cursor.getPredefinedCursor(Cursor.WAIT_CURSOR));
    }
    
    /**
     * Show a normal cursor at the top-level JFrame.
     * 
     * @param comp a component of top-level JFrame.
     */
    public static void showNormalCursor(final Component comp)
    {
        final JFrame frame = getRootFrame(comp);
        final Component glassPane = frame.getGlassPane();
        
        glassPane.setVisible(false);
        setCursor(glassPane, Cursor.getDefaultCursor());
    }
    
    /**
     * Sets the cursor.
     * 
     * @param comp a Component to receive the new cursor.
     * @param cursor a Cursor.
     */
    static void setCursor(final Component comp, final Cursor cursor)
    {
        // Called from background threads too (GuiRequestor), so off the event dispatch thread the
        // change is deferred to it.
        if (SwingUtilities.isEventDispatchThread())
        {
            comp.setCursor(cursor);
        }
        else
        {
            SwingUtilities.invokeLater(new Runnable()
            {
                public void run() 
                {
                    comp.setCursor(cursor);
                }
            });
        }
    }
}
