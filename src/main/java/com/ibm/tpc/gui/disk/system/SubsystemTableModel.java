/*
 * Supplies cell values for a table of storage subsystems, reading each row from the subsystem list
 * held by a SubsystemDDI. The constructor sets the header labels and takes the row count from that
 * list. getTableDataItem then maps a row and column index to a display value. Identity, type and
 * model come back as text, capacities as Double, status as a JLabel, and per-tier data as strings
 * joined with a semicolon. Column indexes are the public constants, which line up with positions
 * in COL_NAMES.
 */
package com.ibm.tpc.gui.disk.system;

import com.ibm.tpc.gui.common.model.GUIEntityUtil;
import com.ibm.tpc.gui.disk.common.model.GUIStorageSubsystem;
import com.ibm.tpc.gui.disk.common.model.GUITieringInfo;
import com.syrerio.itsrm.gui.GuiUtil;
import com.syrerio.itsrm.gui.TJCTableData;

import javax.swing.JLabel;

public class SubsystemTableModel extends TJCTableData
{
  /**
   * Source of the subsystem list, read again on every cell request rather than cached in this
   * model.
   */
  private SubsystemDDI aDDI;

  /**
   * Header labels in column order; each position matches the index constant of the same column
   * below.
   */
  public static final String[] COL_NAMES = { GuiUtil.getString("DISK_SUBSYSTEM_COLUMN_SYSID_LABEL"), GuiUtil.getString("DISK_COMMON_LABEL"), GuiUtil.getString("DISK_SUBSYSTEM_COLUMN_TYPE_LABEL"), GuiUtil.getString("DISK_SUBSYSTEM_COLUMN_MODEL_LABEL"), GuiUtil.getString("DISK_SUBSYSTEM_COLUMN_STATUS_LABEL"), GuiUtil.getString("DISK_SUBSYSTEM_COLUMN_UNUSEDCAP_LABEL"), GuiUtil.getString("DISK_SUBSYSTEM_COLUMN_USEDCAP_LABEL"), GuiUtil.getString("DISK_SUBSYSTEM_COLUMN_REALCONFIGSPACE_LABEL"), GuiUtil.getString("DISK_SUBSYSTEM_COLUMN_REALFREESPACE_LABEL"), GuiUtil.getString("DISK_SUBSYSTEM_COLUMN_TIERS_LABEL"), GuiUtil.getString("DISK_SUBSYSTEM_COLUMN_TIER_CAPACITIES_LABEL"), GuiUtil.getString("DISK_SUBSYSTEM_COLUMN_TIER_FREE_CAPACITIES_LABEL") };

  public static final int SYS_ID = 0;
  public static final int SYS_NAME = 1;
  public static final int SYS_TYPE = 2;
  public static final int SYS_MODEL = 3;
  public static final int SYS_STATUS = 4;
  public static final int SYS_USED = 5;
  public static final int SYS_UNUSED = 6;
  public static final int SYS_REALCONFIGSPACE = 7;
  public static final int SYS_REALFREESPACE = 8;
  public static final int SYS_TIERS = 9;
  public static final int SYS_TIER_CAPACITIES = 10;
  public static final int SYS_TIER_FREE_CAPACITIES = 11;

  /**
   * Placed between entries of the three tier columns, so two tiers named x and y give "x; y".
   */
  private static final String TierSeparator = "; ";

  /**
   * Package-private; the row count is taken from the list size at this point, not on each cell
   * request.
   */
  SubsystemTableModel(SubsystemDDI ddi)
  {
    super();

    aDDI = ddi;
    columnNames = COL_NAMES;
    rowCount = aDDI.getSubsystems().size();
  }

  public Object getTableDataItem(int row, int col)
  {
    try
    {
      // elementAt throws ArrayIndexOutOfBoundsException for a row outside the list, and the catch
      // at the end turns that into an empty cell.
      GUIStorageSubsystem sys = (GUIStorageSubsystem) aDDI.getSubsystems().elementAt(row);

      GUITieringInfo[] guiTieringInfo;
      switch (col)
      {
        case SYS_ID:   return GUIEntityUtil.getDisplayText(sys.getDeviceId());
        case SYS_NAME: return GUIEntityUtil.getDisplayText(sys.getUserProvidedName());
        case SYS_TYPE:
        {
          // Each known numeric type code maps to its own localized resource string; the checks
          // test distinct values, so their order does not change the result.
          if (sys.getType() == 0)  return GuiUtil.getString("DISK_SUBSYSTEMS_TYPE_ESS");
          if (sys.getType() == 1)  return GuiUtil.getString("DISK_SUBSYSTEMS_TYPE_DS4000");
          if (sys.getType() == 13) return GuiUtil.getString("DISK_SUBSYSTEMS_TYPE_DS5000");
          if (sys.getType() == 2)  return GuiUtil.getString("DISK_SUBSYSTEMS_TYPE_DS6000");
          if (sys.getType() == 3)  return GuiUtil.getString("DISK_SUBSYSTEMS_TYPE_DS8000");
          if (sys.getType() == 4)  return GuiUtil.getString("DISK_SUBSYSTEMS_TYPE_SVC");
          if (sys.getType() == 14) return GuiUtil.getString("DISK_SUBSYSTEMS_TYPE_STORWIZE");
          if (sys.getType() == 5)  return GuiUtil.getString("DISK_SUBSYSTEMS_TYPE_HDS");
          if (sys.getType() == 6)  return GuiUtil.getString("DISK_SUBSYSTEMS_TYPE_EMC");
          if (sys.getType() == 7)  return GuiUtil.getString("DISK_SUBSYSTEMS_TYPE_HP");
          if (sys.getType() == 8)  return GuiUtil.getString("DISK_SUBSYSTEMS_TYPE_SUN");
          if (sys.getType() == 9)  return GuiUtil.getString("DISK_SUBSYSTEMS_TYPE_FUJITSU");
          if (sys.getType() == 11) return GuiUtil.getString("DISK_SUBSYSTEMS_TYPE_NETAPP");
          if (sys.getType() == 10) return GuiUtil.getString("DISK_SUBSYSTEMS_TYPE_HPXP");
          if (sys.getType() == 12) return GuiUtil.getString("DISK_SUBSYSTEMS_TYPE_XIV");
          if (sys.getType() == 15) return GuiUtil.getString("DISK_SUBSYSTEMS_TYPE_IFS");
          if (sys.getType() == 16) return GuiUtil.getString("DISK_SUBSYSTEMS_TYPE_SONAS");
          if (sys.getType() == 99) return GuiUtil.getString("DISK_SUBSYSTEMS_TYPE_OTHER");
          // unknown types show the model text
          return GUIEntityUtil.getDisplayText(sys.getModel());
        } 
        // Column 5 reads the unused capacity, matching its header at COL_NAMES[5], and column 6
        // below reads the used capacity; boxing as Double gives the table a numeric value rather
        // than text.
        case SYS_USED:     return new Double(GUIEntityUtil.convertStorageCapacity(sys.getUnusedCapacity(), 0, 3, 10));
        case SYS_UNUSED:   return new Double(GUIEntityUtil.convertStorageCapacity(sys.getUsedCapacity(),   0, 3, 10));
        case SYS_REALCONFIGSPACE: return new Double(GUIEntityUtil.convertStorageCapacity(sys.getRealConfiguredSpace(),   0, 3, 10));
        case SYS_REALFREESPACE:   return new Double(GUIEntityUtil.convertStorageCapacity(sys.getRealFreeSpace(),   0, 3, 10));
        case SYS_STATUS:
          // Status comes back as a ready-made JLabel from GUIEntityUtil instead of a string.
          JLabel lb = GUIEntityUtil.getEntityStateLabel(sys);
          return lb;
        case SYS_MODEL:   return GUIEntityUtil.getDisplayText(sys.getModel());
        
        case SYS_TIERS:
            guiTieringInfo = sys.getTieringInfo();
            // "NA" stays when the tiering info is null or empty; otherwise tier names are joined
            // with TierSeparator, so tiers A, B and C give "A; B; C".
            String tiers = "NA";
            if(null != guiTieringInfo && guiTieringInfo.length>0){
              tiers = "";
              for(int i=0;i<guiTieringInfo.length;i++){
                if(i>0)tiers = tiers+TierSeparator;
                tiers = tiers + GUIEntityUtil.getDisplayText(guiTieringInfo[i].getTier());
              }
            }
            return tiers;
            
        case SYS_TIER_CAPACITIES:
          guiTieringInfo = sys.getTieringInfo();
          String cap = "NA";
          if(null != guiTieringInfo && guiTieringInfo.length>0){
            cap = "";
            for(int i=0;i<guiTieringInfo.length;i++){
              if(i>0)cap = cap+TierSeparator;
              // Converted with a different last argument than the Double capacity columns, then
              // appended as text, one entry per tier in array order.
              cap = cap + GUIEntityUtil.convertStorageCapacity(guiTieringInfo[i].getTierCapacity(), 0, 3,2);
            }
          }
          return cap;
            
        case SYS_TIER_FREE_CAPACITIES:
          guiTieringInfo = sys.getTieringInfo();
          String free = "NA";
          if(null != guiTieringInfo && guiTieringInfo.length>0){
            free = "";
            for(int i=0;i<guiTieringInfo.length;i++){
              if(i>0)free = free+TierSeparator;
              // Built by the same joining rule as the tier names, so the i-th entry here belongs
              // to the i-th tier name.
              free = free + GUIEntityUtil.convertStorageCapacity(guiTieringInfo[i].getTierFreeCapacity(), 0, 3,2);
            }
          }
          return free;
            
        // Column indexes without a case give an empty cell.
        default:           return "";
      }
    }
    catch (ArrayIndexOutOfBoundsException arrayex)
    {
      // A row outside the list gives an empty string instead of passing the exception to the
      // caller.
      return "";
    }
  }

}
