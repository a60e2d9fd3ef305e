package com.syrerio.itsrm.TStorm.gui;

import com.syrerio.itsrm.common.NameList;
import com.syrerio.itsrm.gui.AlertableTreeNode;
import com.syrerio.itsrm.gui.BaseTree;

import javax.swing.event.TreeExpansionEvent;
import javax.swing.event.TreeSelectionEvent;
import javax.swing.tree.DefaultTreeCellRenderer;

public class IFSNSDsTreeNode extends AlertableTreeNode {
	 NameList computer;
	 NameList[] fileSystemList=null;
	  Object caller = null;
	  int nsdID=0;
	    
	  
	  /**
	   * The node id comes from nlID, and the NameList itself becomes the user object, so a null
	   * pComputer fails here.
	   */
	  public IFSNSDsTreeNode(NameList pComputer)
	  {
		    super(pComputer.nlID);
		    this.computer=pComputer;
		    setUserObject(this.computer);
		    
	  }
	  
	  public void render(DefaultTreeCellRenderer renderer, BaseTree base, boolean sel, boolean expanded, boolean leaf, int row, boolean hasFocus)
	  {
	        super.render(renderer, base, sel, expanded, leaf, row, hasFocus);
	        renderer.setIcon(com.syrerio.itsrm.gui.IconFactory.getDiskIcon());
	  }
	  
	  public void expand(TreeExpansionEvent event)
	  {
	    expand(event, null);
	  }
	  
	  
	  /**
	   * Adds a file systems label on the first call, keyed to this NSD's NameList; the result is always
	   * false.
	   */
	  public boolean expand(TreeExpansionEvent event, Object caller)
	  {
		  if (getChildCount() == 0)
			  add(new IFSFileSystemsTreeLabel(computer,-1));
	    return false;
	  }
	  
	  /**
	   * Method select is called when the user clicks on this NSD item in the tree.
	   *
	   * @param event TreeSelectionEvent
	   */
	  public void select(TreeSelectionEvent event)
	  {
		  new IFSNSDDDI(this,computer);	  
	   }
	  
		protected NameList getNameList() {
			return computer;
		}
	 
}
