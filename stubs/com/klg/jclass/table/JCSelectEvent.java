package com.klg.jclass.table;

import java.util.EventObject;

/**
 * Stand-in for the JClass table component (no registry serves it): a selection of rows start..end. The id says which listener method gets it
 * (BEFORE_SELECT, SELECT, AFTER_SELECT); the action what made it (SELECT and EXTEND come from
 * the user, PROGRAM from code).
 */
public class JCSelectEvent extends EventObject
{
    private static final long serialVersionUID = 1L;

    public static final int BEFORE_SELECT = 1;
    public static final int SELECT = 2;
    public static final int AFTER_SELECT = 3;

    public static final int ACTION_SELECT = 0;
    public static final int ACTION_EXTEND = 2;
    public static final int ACTION_PROGRAM = 4;

    private final int id;
    private final int startRow;
    private final int startColumn;
    private final int endRow;
    private final int endColumn;
    private final int action;
    private boolean cancelled;

    public JCSelectEvent(Object source, int id, int startRow, int startColumn, int endRow,
        int endColumn, int action)
    {
        super(source);
        this.id = id;
        this.startRow = startRow;
        this.startColumn = startColumn;
        this.endRow = endRow;
        this.endColumn = endColumn;
        this.action = action;
    }

    public int getId() { return id; }

    public int getStartRow() { return startRow; }

    public int getStartColumn() { return startColumn; }

    public int getEndRow() { return endRow; }

    public int getEndColumn() { return endColumn; }

    public int getAction() { return action; }

    public boolean isCancelled() { return cancelled; }

    public void setCancelled(boolean cancelled) { this.cancelled = cancelled; }
}
