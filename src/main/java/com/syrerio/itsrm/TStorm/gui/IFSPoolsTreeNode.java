/*
 * Represents a storage pool in the tree with a pool icon, and opens an IFSPoolsDDI for the pool
 * when the user selects it. Expanding the node fills its children on the first call only: a file
 * systems label and an NSDs label, both keyed to the pool's NameList. The one-argument expand
 * hands off to the two-argument form with a null caller.
 */
package com.syrerio.itsrm.TStorm.gui;

import com.syrerio.itsrm.common.NameList;
import com.syrerio.itsrm.gui.AlertableTreeNode;
import com.syrerio.itsrm.gui.BaseTree;
import com.syrerio.itsrm.xmsg.MessageLog;

import javax.swing.event.TreeExpansionEvent;
import javax.swing.event.TreeSelectionEvent;
import javax.swing.tree.DefaultTreeCellRenderer;

public class IFSPoolsTreeNode extends AlertableTreeNode{
	 NameList pool;
	 NameList[] fileSystemList;
	  Object caller = null;
	  int cluster=0;
	  public IFSPoolsTreeNode(NameList pPool)
	  {
	    super(pPool.nlID);
	    this.pool=pPool;
	    setUserObject(this.pool);
	    // The pool's cluster id is copied at construction and kept in the cluster field.
	    cluster=pPool.nlClusterID;
	  }
	  
	  public void render(DefaultTreeCellRenderer renderer, BaseTree base, boolean sel, boolean expanded, boolean leaf, int row, boolean hasFocus)
	  {
	        super.render(renderer, base, sel, expanded, leaf, row, hasFocus);
	        renderer.setIcon(com.syrerio.itsrm.gui.IconFactory.getPoolIcon());
	  }
	  
	  /**
	   * Method select is called when the user clicks on a storage pool item in the tree.
	   *
	   * @param event TreeSelectionEvent
	   */
	  public void select(TreeSelectionEvent event)
	  {
		  new IFSPoolsDDI(this,pool.nlID,pool.nlName);
		  
	   }
	  
		protected NameList getNameList() {
			return pool;
		}
	
	public void expand(TreeExpansionEvent event)
	{
		expand(event, null);
	}
	
	public boolean expand(TreeExpansionEvent event, Object caller)
	{
	  // Only populate once, and not when this pool sits under an NSDs label
	  if (getChildCount() == 0 && !event.getPath().getParentPath().toString().endsWith(MessageLog.getMessageNoID("STG9603L")+"]"))
	  {
		  // The parent test matches the localized STG9603L text followed by "]", the last
		  // character of a TreePath's toString, so pools under that label stay leaves.
		  add(new IFSFileSystemsTreeLabel(pool,-1));
		  add(new IFSNSDsTreeLabel("STG9603L",pool,-1));
						  
	  }
	  // The result is false on every path, whether or not children were added.
	  return false;
	}

}
