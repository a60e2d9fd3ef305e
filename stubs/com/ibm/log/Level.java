/*
 * Stand-in for the JLog level type of the host logging toolkit (not served by any package registry).
 * Only the members the callers use; each level maps onto a java.util.logging level.
 */
package com.ibm.log;

public class Level {
    public static final Level ALL = new Level(Integer.MIN_VALUE, java.util.logging.Level.ALL);
    public static final Level DEBUG_MAX = new Level(1000, java.util.logging.Level.FINEST);
    public static final Level DEBUG_MID = new Level(2000, java.util.logging.Level.FINER);
    public static final Level DEBUG_MIN = new Level(3000, java.util.logging.Level.FINE);
    public static final Level INFO = new Level(4000, java.util.logging.Level.INFO);
    public static final Level WARN = new Level(5000, java.util.logging.Level.WARNING);
    public static final Level ERROR = new Level(6000, java.util.logging.Level.SEVERE);
    public static final Level FATAL = new Level(7000, java.util.logging.Level.SEVERE);
    public static final Level OFF = new Level(Integer.MAX_VALUE, java.util.logging.Level.OFF);

    private static final Level[] LEVELS = {ALL, DEBUG_MAX, DEBUG_MID, DEBUG_MIN, INFO, WARN, ERROR, FATAL, OFF};

    final int value;
    final java.util.logging.Level julLevel;

    private Level(int value, java.util.logging.Level julLevel) {
        this.value = value;
        this.julLevel = julLevel;
    }

    @Override
    public String toString() {
        final String[] names = {"ALL", "DEBUG_MAX", "DEBUG_MID", "DEBUG_MIN", "INFO", "WARN", "ERROR", "FATAL", "OFF"};
        return names[java.util.Arrays.asList(LEVELS).indexOf(this)];
    }

    /** The level of the given numeric value, or null when no level has it. */
    public static Level getLevel(String value) {
        for (Level level : LEVELS) {
            if (String.valueOf(level.value).equals(value)) {
                return level;
            }
        }
        return null;
    }
}
