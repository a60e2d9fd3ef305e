package com.ibm.tpc.napi.migration.ui.swing;

import com.klg.jclass.table.JCSelectEvent;
import com.klg.jclass.table.JCSelectListener;
import com.klg.jclass.table.JCTable;

/**
 * Listener to handle proper row selection.
 */
class RowSelectionListener implements JCSelectListener {
  /**
   * Only these two instances can exist because the constructor is private, so policies can be
   * compared with ==.
   */
  public static class RowSelectionPolicy implements Comparable {
    public static final RowSelectionPolicy SINGLE_ROW = new RowSelectionPolicy(
        (short) 1);
    public static final RowSelectionPolicy MULTI_ROW = new RowSelectionPolicy(
        (short) 2);

    private final short ordinal;

    private RowSelectionPolicy(short ordinal) {
      this.ordinal = ordinal;
    }

    @Override
    public int compareTo(Object o) {
      // The ordinals are 1 and 2, so the difference is always -1, 0 or 1 and cannot overflow. An
      // argument that is not a policy throws ClassCastException.
      return ordinal - ((RowSelectionPolicy) o).ordinal;
    }

    /* (non-Javadoc)
     * @see java.lang.Object#hashCode()
     */
    @Override
    public int hashCode() {
      final int prime = 31;
      int result = 1;
      result = prime * result + ordinal;
      return result;
    }

    /* (non-Javadoc)
     * @see java.lang.Object#equals(java.lang.Object)
     */
    @Override
    public boolean equals(Object obj) {
      if (this == obj)
        return true;
      if (obj == null)
        return false;
      if (getClass() != obj.getClass())
        return false;
      final RowSelectionPolicy other = (RowSelectionPolicy) obj;
      if (ordinal != other.ordinal)
        return false;
      return true;
    }

  }


  public static final RowSelectionPolicy SINGLE_ROW = RowSelectionPolicy.SINGLE_ROW;
  public static final RowSelectionPolicy MULTI_ROW = RowSelectionPolicy.MULTI_ROW;

  private final RowSelectionPolicy rowSelectionPolicy;

  /**
   * False only from the moment select() starts a resend until resend's finally block. While it is
   * false, events are neither cancelled by beforeSelect nor resent again, so the listener's own
   * setRowSelection call does not feed back into itself.
   */
  private volatile boolean isCycleComplete = true;


  public RowSelectionListener(RowSelectionPolicy policy) {
    rowSelectionPolicy = policy;
  }


  /* (non-Javadoc)
   * @see com.klg.jclass.table.JCSelectListener#afterSelect(com.klg.jclass.table.JCSelectEvent)
   */
  public void afterSelect(JCSelectEvent e) {}


  /* (non-Javadoc)
   * @see com.klg.jclass.table.JCSelectListener#beforeSelect(com.klg.jclass.table.JCSelectEvent)
   */
  public void beforeSelect(JCSelectEvent e) {

    if (filterByAction(e)) {
      // A range that breaks the policy is cancelled here only outside a resend cycle.
      if (isCycleComplete && !filterBySelectionPolicy(e)) {
        e.setCancelled(true);
      }
    }
  }


  /* (non-Javadoc)
   * @see com.klg.jclass.table.JCSelectListener#select(com.klg.jclass.table.JCSelectEvent)
   */
  public void select(JCSelectEvent e) {

    if (filterByAction(e)) {
      if (!filterBySelectionPolicy(e)) {
        e.setCancelled(true);
      } else if (isCycleComplete) {
        isCycleComplete = false;

        resend(e);
      }
    }
  }


  /**
   * Filters events by selection action; only actions 0 and 2 pass.
   * 
   * @param event
   * @return <b>true</b> if filtered event has correct selection action
   */
  private boolean filterByAction(JCSelectEvent event) {
    int action = event.getAction();

    return action == 0
        || action == 2;
  }


  /**
   * Filters events by which row selection policy is applied: SINGLE_ROW or
   * MULTI_ROW
   * 
   * @param event
   * @return <b>true</b> if filtered event has correct selection policy.
   */
  private boolean filterBySelectionPolicy(JCSelectEvent event) {
    boolean accept = true;

    // With SINGLE_ROW a range is accepted only if its start and end row match. MULTI_ROW accepts
    // every range.
    if (rowSelectionPolicy == SINGLE_ROW) {
      accept = event.getStartRow() == event.getEndRow();
    }

    return accept;
  }


  /**
   * Resend event properly for SINGLE_ROW and MULTI_ROW policies.
   * 
   * @param event emitted from the source.
   */
  private void resend(JCSelectEvent event) {
    try {
      int startRow, endRow;

      // The original event is cancelled and the table is given the range directly. Under
      // SINGLE_ROW the end row is forced to the start row.
      event.setCancelled(true);

      startRow = event.getStartRow();
      endRow =
          rowSelectionPolicy == SINGLE_ROW ? event.getStartRow()
              : event.getEndRow();

      JCTable table = (JCTable) event.getSource();
      table.setRowSelection(startRow, endRow);

    } finally {
      // This runs in finally so the flag is restored even if the cast or setRowSelection throws.
      // Otherwise no later event would ever be resent.
      if (!isCycleComplete) {
        isCycleComplete = true;
      }
    }
  }
}
