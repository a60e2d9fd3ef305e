/*
 * Builds the top-level node of a navigation tree whose children are created lazily, the first time
 * the node is expanded. The constructor only sets the display text and the branch-menu flags.
 * expand then adds category nodes with newNode and fills them with editable object labels. Some
 * branches are added only when GuiMain.capabilities or GuiUtil reports a feature. Several labels
 * are registered in ReportingNodeHash under string keys, and a reporting subtree is appended and
 * expanded last.
 */
package com.syrerio.itsrm.TStorm.gui;

import com.syrerio.itsrm.Nas.gui.NetAppQuotaLabel;
import com.syrerio.itsrm.gui.BaseTreeNode;
import com.syrerio.itsrm.gui.GuiMain;
import com.syrerio.itsrm.gui.GuiUtil;
import com.syrerio.itsrm.xmsg.MessageLog;

import javax.swing.event.TreeExpansionEvent;
import javax.swing.tree.DefaultMutableTreeNode;

public class StormTreeLabel extends BaseTreeNode
{
  /**
   * Takes its label from the message catalog and turns on both inherited branch-menu flags, so the
   * root node starts with text and menu settings but no children.
   */
  public StormTreeLabel()
  {
    super();
    setUserObject(MessageLog.getMessageNoID("STG0000L", null));

    expandBranchMenu = true;
    collapseBranchMenu = true;
  }

  /**
   * Creates a plain BaseTreeNode titled from the message catalog and appends it as the parent's
   * last child. Sibling order therefore follows call order. The node is returned so the caller can
   * set its flags and add grandchildren.
   */
  private BaseTreeNode newNode(DefaultMutableTreeNode parent, String msgID)
  {
    BaseTreeNode child = new BaseTreeNode();
    String s = MessageLog.getMessageNoID(msgID);
    child.setUserObject(s);
    parent.add(child);

    return child;
  }

  public void expand(TreeExpansionEvent event)
  {
    // children are built only once, on first expansion
    if (getChildCount() > 0)
      return;

    // Read once per build. Because of the early return above, a license or capability change after
    // the first expansion does not change the tree.
    boolean isSE = GuiMain.capabilities.isSELicenseInstalled();

    BaseTreeNode node = newNode(this, "STG3140L");
    // Throughout this method, expandBranch is set to 2 on top-level categories and 1 on the nodes
    // nested under them.
    node.collapseBranchMenu = true; node.expandBranchMenu = true; node.expandBranch = 2;
    {
      BaseTreeNode subNode = newNode(node, "GUI0050L");
      subNode.collapseBranchMenu = true; subNode.expandBranchMenu = true; subNode.expandBranch = 1;

      EditableObjectLabel eoLabel = new EditableObjectLabel("STG3125T", "STG1102L", (short) 0, "com.syrerio.itsrm.TStorm.gui.GroupCreateOrEdit", (short) -1, (short) 0, false, 1);
      subNode.add(eoLabel);

      eoLabel = new EditableObjectLabel("STG3124T", "STG3135T", (short) 2, "com.syrerio.itsrm.TStorm.gui.FSGroupCreateOrEdit", (short) -1, (short) 0, false, 1);
      subNode.add(eoLabel);

      // This condition is repeated for every optional branch below. Without either capability,
      // those labels are left out entirely.
      if (isSE || GuiMain.capabilities.isDataAvail())
      {
        eoLabel = new EditableObjectLabel("STG3116T", "STG3143L", (short) 4, "com.syrerio.itsrm.TStorm.gui.MonDirCreateOrEdit", (short) -1, (short) 0, false, 1);
        subNode.add(eoLabel);

        eoLabel = new EditableObjectLabel("STG3145L", "GUI0242L", (short) 6, "com.syrerio.itsrm.TStorm.gui.GroupCreateOrEdit", (short) -1, (short) 0, false, 1);
        subNode.add(eoLabel);

        eoLabel = new EditableObjectLabel("STG3146L", "STG3144L", (short) 8, "com.syrerio.itsrm.TStorm.gui.GroupCreateOrEdit", (short) -1, (short) 0, false, 1);
        subNode.add(eoLabel);
      }

      // Added to node, not subNode, so this label sits beside the groups subtree rather than
      // inside it. The "pingkey" entry exists only after the first expansion has run.
      eoLabel = new EditableObjectLabel("STG3150L", "STG3147L", (short) 17, "com.syrerio.itsrm.TStorm.gui.PingCreateOrEdit", (short) -1, (short) 0, true, 1);
      eoLabel.collapseBranchMenu = true; eoLabel.expandBranchMenu = true;
      ReportingNodeHash.addToHash("pingkey", eoLabel);
      node.add(eoLabel);

      if (isSE || GuiMain.capabilities.isDataAvail())
      {
        eoLabel = new EditableObjectLabel("STG3120T", "STG3121L", (short) 15, "com.syrerio.itsrm.TStorm.gui.ScanCreateOrEdit", (short) -1, (short) 0, true, 1);
        eoLabel.collapseBranchMenu = true; eoLabel.expandBranchMenu = true;
        ReportingNodeHash.addToHash("scankey", eoLabel);
        node.add(eoLabel);

        eoLabel = new EditableObjectLabel("STG3118T", "STG3119L", (short) 18, "com.syrerio.itsrm.TStorm.gui.ProfileCreateOrEdit", (short) -1, (short) 0, false, 1);
        node.add(eoLabel);
      }
    }

    node = newNode(this, "STG3142L");
    node.collapseBranchMenu = true; node.expandBranchMenu = true; node.expandBranch = 2;
    {
      // Every alert label in this category shares the same first message ID and the value 20. They
      // differ in editor class and in the fifth argument.
      EditableObjectLabel eoLabel = new AlertEOLabel("STG4036L", "STG1300L", (short) 20, "com.syrerio.itsrm.TStorm.gui.CompAlertCreateOrEdit", (short) 6, (short) 0);
      node.add(eoLabel);

      eoLabel = new AlertEOLabel("STG4036L", "STG1301L", (short) 20, "com.syrerio.itsrm.TStorm.gui.FSAlertCreateOrEdit", (short) 7, (short) 0);
      node.add(eoLabel);

      if (isSE || GuiMain.capabilities.isDataAvail())
      {
        eoLabel = new AlertEOLabel("STG4036L", "STG1302L", (short) 20, "com.syrerio.itsrm.TStorm.gui.DirAlertCreateOrEdit", (short) 4, (short) 0);
        node.add(eoLabel);

        eoLabel = new AlertEOLabel("STG4036L", "STG8754L", (short) 20, "com.syrerio.itsrm.TStorm.gui.HypervisorAlertCreateOrEdit", (short) 38, (short) 0);
        node.add(eoLabel);
      }

      // A separate check with the same condition. It keeps the NAS alert after the hypervisor
      // alert in child order.
      if (isSE || GuiMain.capabilities.isDataAvail())
      {
        eoLabel = new AlertEOLabel("STG4036L", "STG9646L", (short) 20, "com.syrerio.itsrm.TStorm.gui.NASAlertCreateOrEdit", (short) 46, (short) 0);
        node.add(eoLabel);
      }
    }

    // Without either capability, this whole third category is absent, and so are the quota, script
    // and backup keys it registers.
    if (isSE || GuiMain.capabilities.isDataAvail())
    {
      node = newNode(this, "STG5224L");
      node.collapseBranchMenu = true; node.expandBranchMenu = true; node.expandBranch = 2;
      {
        BaseTreeNode subNode = newNode(node, "STG3154L");
        subNode.collapseBranchMenu = true; subNode.expandBranchMenu = true; subNode.expandBranch = 1;
        {
          BaseTreeNode ssubNode = newNode(subNode, "GUI0242L");
          // Unlike its sibling group at 135, this node sets collapseBranchMenu but not
          // expandBranchMenu.
          ssubNode.collapseBranchMenu = true; ssubNode.expandBranch = 1;

          EditableObjectLabel eoLabel = new EditableObjectLabel("STG0022T", "GUI0053L", (short) 19, "com.syrerio.itsrm.TStorm.gui.QuotaCreateOrEdit", (short) 13, (short) 1, true, 1);
          eoLabel.collapseBranchMenu = true; eoLabel.expandBranchMenu = true;
          // Only the first quota label of this group is registered. The matching label in the
          // second group gets no hash key.
          ReportingNodeHash.addToHash("quotakey", eoLabel);
          ssubNode.add(eoLabel);

          eoLabel = new EditableObjectLabel("STG0022T", "STG1102L", (short) 19, "com.syrerio.itsrm.TStorm.gui.QuotaCreateOrEdit", (short) 1, (short) 1, true, 1);
          eoLabel.collapseBranchMenu = true;
          ssubNode.add(eoLabel);

          eoLabel = new EditableObjectLabel("STG0022T", "STG3135T", (short) 19, "com.syrerio.itsrm.TStorm.gui.QuotaCreateOrEdit", (short) 3, (short) 1, true, 1);
          eoLabel.collapseBranchMenu = true;
          ssubNode.add(eoLabel);
        }

        {
          BaseTreeNode ssubNode = newNode(subNode, "STG3144L");
          ssubNode.collapseBranchMenu = true; ssubNode.expandBranchMenu = true; ssubNode.expandBranch = 1;

          EditableObjectLabel eoLabel = new EditableObjectLabel("STG0022T", "GUI0053L", (short) 19, "com.syrerio.itsrm.TStorm.gui.QuotaCreateOrEdit", (short) 13, (short) 0, true, 1);
          eoLabel.collapseBranchMenu = true;
          ssubNode.add(eoLabel);

          eoLabel = new EditableObjectLabel("STG0022T", "STG1102L", (short) 19, "com.syrerio.itsrm.TStorm.gui.QuotaCreateOrEdit", (short) 1, (short) 0, true, 1);
          eoLabel.collapseBranchMenu = true;
          ssubNode.add(eoLabel);

          eoLabel = new EditableObjectLabel("STG0022T", "STG3135T", (short) 19, "com.syrerio.itsrm.TStorm.gui.QuotaCreateOrEdit", (short) 3, (short) 0, true, 1);
          eoLabel.collapseBranchMenu = true;
          ssubNode.add(eoLabel);
        }

        // subNode is reassigned here and again at 178. After this point it no longer refers to the
        // STG3154L node.
        if(GuiUtil.isInstalled(4))
        {
          subNode = newNode(node, "NAG0039L");

          {
            EditableObjectLabel eoLabel = new EditableObjectLabel("NAG0035L", "NAG0040L", (short) 75, "com.syrerio.itsrm.Nas.gui.NetAppQuotaJobCreateOrEdit", (short) -1, (short) 0, true, 1);
            // Registered under "netappquotakey" only when the check above passes. Lookups for that
            // key find nothing otherwise.
            ReportingNodeHash.addToHash("netappquotakey", eoLabel);
            subNode.add(eoLabel);
          }

          {
            // Two NetAppQuotaLabel instances follow, differing only in the boolean argument. Only
            // this first one also enables expandBranchMenu.
            EditableObjectLabel eoLabel = new NetAppQuotaLabel(false);
            eoLabel.collapseBranchMenu = true;eoLabel.expandBranchMenu = true;
            subNode.add(eoLabel);
          }
          
          {
            EditableObjectLabel eoLabel = new NetAppQuotaLabel(true);
            eoLabel.collapseBranchMenu = true;
            subNode.add(eoLabel);
          }
        }

        {
          EditableObjectLabel eoLabel = new EditableObjectLabel("STG3122T", "STG3123L", (short) 23, "com.syrerio.itsrm.TStorm.gui.ConstraintCreateOrEdit", (short) -1, (short) 0, false, 1);
          // Added directly to the category node, so it appears between the quota subtrees and the
          // scripts subtree.
          node.add(eoLabel);
        }

        subNode = newNode(node, "STG5225L");
        subNode.collapseBranchMenu = true; subNode.expandBranchMenu = true; subNode.expandBranch = 1;
        {
          EditableObjectLabel eoLabel = new EditableObjectLabel("STG5220L", "STG5221L", (short) 67, "com.syrerio.itsrm.TStorm.gui.ScriptCreateOrEdit", (short) -1, (short) 0, true, 1);
          ReportingNodeHash.addToHash("scriptkey", eoLabel);
          subNode.add(eoLabel);
        }

        // Both branches register "backupkey" with the same type 102 and editor class. Only the
        // panel and tree-node message IDs differ, so code that looks up the key does not depend on
        // which branch ran.
        if (GuiMain.capabilities.isTSMHSMAvail())
        {
          EditableObjectLabel eoLabel = new EditableObjectLabel("LABEL_BACKUP_MIGRATION_PANEL", "LABEL_BACKUP_MIGRATION_TREENODE", (short) 102, "com.syrerio.itsrm.TStorm.gui.FileBackupCreateOrEdit", (short) -1, (short) 0, true, 1);
          ReportingNodeHash.addToHash("backupkey", eoLabel);
          node.add(eoLabel);
        }
        else
        {
          EditableObjectLabel eoLabel = new EditableObjectLabel("LABEL_BACKUP_PANEL", "LABEL_BACKUP_TREENODE", (short) 102, "com.syrerio.itsrm.TStorm.gui.FileBackupCreateOrEdit", (short) -1, (short) 0, true, 1);
          ReportingNodeHash.addToHash("backupkey", eoLabel);
          node.add(eoLabel);
        }
      }
    }

    // Appended after every category, so the reporting subtree is always the last child. It is
    // expanded at once, with no event because no user action triggered it, so its children are
    // built with the rest of the tree.
    ReportingTreeLabel rtl = new ReportingTreeLabel(true);
    add(rtl);
    rtl.expand(null);
  }
}
