/*
 * Builds the tree node for one storage server, keeping its NameList as the user object. expand
 * adds child label nodes lazily, and only on the first expansion, choosing which labels to add
 * from the device type in nlID2. select opens a DiskArrayDDI on the same NameList.
 */
package com.syrerio.itsrm.San.gui;

import com.syrerio.itsrm.TStorm.gui.VolumeGroupTreeLabel;
import com.syrerio.itsrm.common.Constants;
import com.syrerio.itsrm.common.NameList;
import com.syrerio.itsrm.gui.AlertableTreeNode;

import javax.swing.event.TreeExpansionEvent;
import javax.swing.event.TreeSelectionEvent;

/** A tree node for a storage server.
 */
public class DiskArrayTreeNode extends AlertableTreeNode {

  public DiskArrayTreeNode(NameList element) {
    super(element.nlID);
    setUserObject(element);
    reset();
  }

  @Override
  protected NameList getNameList() {
    return (NameList)getUserObject();
  }


  @Override
  public void expand(TreeExpansionEvent treeExpansionEvent) {
    // Children already present means an earlier expansion built them, so returning here keeps
    // labels from being added twice.
    if (getChildCount() > 0)
      return;

    NameList element = getNameList();

    if (Constants.hasDiskGroupInfo((short)element.nlID2)) {
      add(new DiskGroupTreeLabel(element));
    }

    if (Constants.hasArraySiteInfo((short)element.nlID2)) {
      add(new ArraySiteTreeLabel(element));
    }

    if (Constants.hasRankInfo((short)element.nlID2)) {
      add(new RankTreeLabel(element, -1));
    }

    // Types 21, 38 and 44 get a volume group label in place of the storage pool label, and later
    // also get the internal disk label.
    if (Constants.hasStoragePoolInfo((short)element.nlID2)) {
      // device types 21, 38 and 44 list volume groups, the others list storage pools
      if (element.nlID2 == 21 || element.nlID2 == 38
          || element.nlID2 == 44 ) {
        add(new VolumeGroupTreeLabel(element));
      } else {
        add(new VolumeSpaceTreeLabel(element, -1));
      }
    }

    if (element.nlID2 == 11) {
      add(new LocalControllerTreeLabel(element));
    }

    if (Constants.hasDiskInfo((short)element.nlID2)) {
      add(new LocalDiskTreeLabel(element, -1));
    }

    // Added for every device type; the two -1 arguments mean all disks and all volume groups.
    add(new LUNTreeLabel(element, -1, -1));

    if (element.nlID2 == 21 || element.nlID2 == 38
        || element.nlID2 == 44 ) {
      add(new InternalDiskTreeLabel(element, -1));
    }

    if (element.nlID2 == 11) {
      add(new RemoteControllerTreeLabel(element));
      add(new RemoteDiskTreeLabel(element, -1));
    }

  }


  @Override
  public void select(TreeSelectionEvent treeSelectionEvent) {
    new DiskArrayDDI(this, getNameList());
  }

}
