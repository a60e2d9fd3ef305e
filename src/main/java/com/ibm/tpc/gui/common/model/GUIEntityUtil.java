/*
 * Stateless static helpers that turn model values into display text, numbers and labels for the
 * device panels.
 */
package com.ibm.tpc.gui.common.model;

import java.text.NumberFormat;
import java.util.Locale;

import javax.swing.JLabel;

import com.ibm.tpc.gui.disk.common.model.GUIStorageSubsystem;
import com.syrerio.itsrm.gui.GuiUtil;

/**
 * Display helpers of the console's device panels.
 */
public class GUIEntityUtil
{
    /** The value as text; nothing (null) shows as an empty cell. */
    public static String getDisplayText(Object value)
    {
        return value == null ? "" : value.toString();
    }

    /**
     * Converts a capacity between units (0 bytes, 1 KB, 2 MB, 3 GB, 4 TB, by powers of 1024),
     * rounded to the given number of decimals.
     */
    public static double convertStorageCapacity(long value, int fromUnit, int toUnit, int decimals)
    {
        // Example: 3 GB to MB with 2 decimals gives 3 × 1024^(3−2) = 3072.0, and 1536 MB to GB
        // gives 1536 × 1024^−1 = 1.5. The scale step rounds half up at the given decimal.
        double v = value * Math.pow(1024, fromUnit - toUnit);
        double scale = Math.pow(10, decimals);
        return Math.round(v * scale) / scale;
    }

    /** The number in the locale's format. */
    public static String getNumberString(Double value, Locale locale)
    {
        return NumberFormat.getNumberInstance(locale).format(value);
    }

    /** A label with the subsystem's state as text. */
    public static JLabel getEntityStateLabel(GUIStorageSubsystem sys)
    {
        // Only the detectable flag decides which label text is used.
        return new JLabel(GuiUtil.getString(sys.isDetectable() ? "STATE_NORMAL" : "STATE_MISSING"));
    }
}
