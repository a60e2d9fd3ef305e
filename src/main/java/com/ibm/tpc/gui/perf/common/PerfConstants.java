/*
 * Static values shared by the performance panels: help topic keys, dialog sizes, a device id
 * prefix, and three utilization limits, each paired with an icon. The limits split 0 to 100
 * percent into three ascending bands, so a component that is 65 percent utilized lies between 50
 * and 80, in the band whose icon is moderateIcon.
 */
package com.ibm.tpc.gui.perf.common;

import java.awt.image.BufferedImage;

import javax.swing.ImageIcon;

/**
 * Constants of the console's performance panels: help topics, the sizes of the volume performance
 * advisor, the utilization bands of its components and their icons (the images are not part of
 * the source; each is a blank placeholder).
 */
public class PerfConstants
{
    /** Help topics of the volume performance advisor. */
    public static final String PERF_VPA_WELCOME = "perf_vpa_welcome";
    public static final String PERF_VPA_SUBSYSTEM = "perf_vpa_subsystem";

    /** Sizes of the advisor's wizard and of its list of subsystems without performance data. */
    public static final int VPA_WIZARD_WIDTH = 600;
    public static final int VPA_WIZARD_HEIGHT = 400;
    public static final int VPA_NO_PERF_DATA_DIALOG_WIDTH = 450;
    public static final int VPA_NO_PERF_DATA_DIALOG_HEIGHT = 300;

    /** The prefix of an ESS id (ESS-model-serial number). */
    public static final String ESS = "ESS";

    /**
     * Upper limits (percent utilized) of the bands in which a component has high, moderate and
     * low performance left; they ascend.
     */
    public static final short UTILIZED_HIGH_LIMIT = 50;
    public static final short UTILIZED_MODERATE_LIMIT = 80;
    public static final short UTILIZED_LOW_LIMIT = 100;

    public static final ImageIcon highIcon = blank();
    public static final ImageIcon moderateIcon = blank();
    public static final ImageIcon lowIcon = blank();

    /**
     * Each call creates a new 16 by 16 ARGB image, so the three icons are separate objects of the
     * same size.
     */
    private static ImageIcon blank()
    {
        return new ImageIcon(new BufferedImage(16, 16, BufferedImage.TYPE_INT_ARGB));
    }
}
