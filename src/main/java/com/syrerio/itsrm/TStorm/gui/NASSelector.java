/*
 * Builds a two-pane tree chooser: a source tree of entities that can be picked and a selected tree
 * of entities already picked, each hung under per-category label nodes and handed to a
 * TreeSelector. Trees are filled lazily: treeExpanded turns an expansion into a list request and
 * sends it through GuiClient with this object as requestor. handleResponse then adds the returned
 * entities to the tree and node the expansion came from. Each entity goes into the selected tree
 * if it matches the selections array and into the source tree otherwise. The two methods share the
 * expansion fields and the category Expanding flags, so a reply is read against the state left by
 * the most recent expansion. getComponent must run before getData or replace, which use the trees
 * and the selector it creates.
 */
package com.syrerio.itsrm.TStorm.gui;

import com.syrerio.itsrm.TStorm.server.guireq.GuiListReq;
import com.syrerio.itsrm.TStorm.server.guireq.GuiRequest;
import com.syrerio.itsrm.common.MutableInteger;
import com.syrerio.itsrm.common.NameList;
import com.syrerio.itsrm.gui.GuiClient;
import com.syrerio.itsrm.gui.GuiMain;
import com.syrerio.itsrm.gui.GuiRequestor;
import com.syrerio.itsrm.gui.GuiUtil;
import com.syrerio.itsrm.gui.TreeSelector;
import com.syrerio.itsrm.gui.TreeSelectorNode;
import com.syrerio.itsrm.request.Request;
import com.syrerio.itsrm.request.Response;
import com.syrerio.itsrm.server.guireq.GComputer;
import com.syrerio.itsrm.xmsg.MessageLog;

import java.util.ArrayList;
import java.util.Enumeration;
import java.util.Iterator;
import java.util.TreeSet;

import javax.swing.JPanel;
import javax.swing.JTree;
import javax.swing.event.TreeExpansionEvent;
import javax.swing.event.TreeExpansionListener;
import javax.swing.tree.DefaultTreeModel;
import javax.swing.tree.TreePath;

/**
 * Registered as expansion listener on both trees, so every expansion in either pane goes through
 * treeExpanded; it also serves as the TreeSelector's reparenter.
 */
public class NASSelector implements TreeExpansionListener, GuiRequestor, TreeSelector.Reparenter {
	/**
	 * Created once by getComponent; later calls return the same panel.
	 */
	private TreeSelector selector;
	private JTree selectedTree;
	private JTree sourceTree;
	/**
	 * One linked NameList per category, indexed by the *_INDEX constants; replies are matched
	 * against it by nlID and nlInfo to decide which tree an entity goes in.
	 */
	private NameList [] selections;
	// IDs of the entities that appear in the 'selected' list, organized as a
	// comma-delimited string. This string is needed only until a
	// condition-based request is sent. Then we send the string as part
	// of the request's condition. It is referenced by treeExpanded.
	private String [] selectedIDs;

	private NameList rootName;
	private TreeSelectorNode sourceNASClusterLabel;
	private TreeSelectorNode sourceNASNodeLabel;
	private TreeSelectorNode sourceNASNSDLabel;
	private TreeSelectorNode sourceNASExportLabel;
	private TreeSelectorNode sourceNASSubsystemLabel;
	/**
	 * Node, tree and model of the most recent expansion; set by treeExpanded and read by
	 * handleResponse, so only the latest expansion is tracked here.
	 */
	private TreeSelectorNode expansionNode;
	private DefaultTreeModel expansionModel;
	private TreeSet nodeSet = new TreeSet();
	private TreeSet excludeSet = new TreeSet(); 
	private JTree expansionTree;
	/**
	 * Whether the "all" marker is chosen for each category; set by callers, by treeExpanded on
	 * marker nodes, and recomputed by getData from the markers found in the selected tree.
	 */
	public boolean allNASClusterSelected;
	public boolean allNASNodeSelected;
	public boolean allNASNSDSelected;
	public boolean allNASExportSelected;
	public boolean allNASSubsystemSelected;
	/**
	 * Which category label was expanded last; these stay set across calls and decide both the
	 * request built for deeper nodes and how handleResponse treats the reply.
	 */
	private boolean clusterExpanding;
	private boolean nodeExpanding;
	private boolean nsdExpanding;
	private boolean exportExpanding;
	private boolean subsystemExpanding;
	private boolean storageSubsystemExpanding = false;
	private boolean subsystemgroupExpanding;
	/**
	 * Which category labels buildSourceTree adds; all start true and setValidTargets narrows them.
	 */
	private boolean clusterDisplay = true;
	private boolean nodeDisplay = true;
	private boolean nsdDisplay = true;
	private boolean exportDisplay = true;
	private boolean subsystemDisplay = true;
	/**
	 * Selected-tree nodes waiting for a reply, indexed like selections, so a reply whose first
	 * element matches a slot goes back to that node even if another expansion happened in between.
	 */
	private TreeSelectorNode [] expandedNodes;
	/**
	 * Taken from replies and sent as computerID when the NSD label in the source tree is expanded.
	 */
	private int subsystemID;
	private int clusterID;
	// ID values for "label" nodes (such roots of subtrees)
	private static final int ROOT_ID = -9;
	private static final int CLUSTER_ID = -8;
	private static final int NODE_ID = -7;
	private static final int CLUSTERSUBSYSTEMS_ID = -6;
	private static final int NSD_ID = -5;
	private static final int EXPORT_ID = -4;
	private static final int SUBSYSTEM_ID = -3;
	private static final int SUBSYSTEM_GROUP_ID = -2;
	// Inverses.  Used to indicate all entities of a type.
	private static final int ALL_CLUSTERS_ID = 10001;
	private static final int ALL_NODES_ID = 10002;
	private static final int ALL_NSDS_ID = 10003;
	private static final int ALL_EXPORTS_ID = 10004;
	private static final int ALL_SUBSYSTEMS_ID = 10005;

	// Array indexes
	private static final int N_INDICES = 6;
	/**
	 * Indexes into selections, selectedIDs and expandedNodes.
	 */
	public static final int CLUSTER_INDEX = 0;
	public static final int NODE_INDEX = 1;
	public static final int NSD_INDEX = 2;
	public static final int EXPORT_INDEX = 3;
	public static final int SUBSYSTEM_INDEX = 4;
	public static final int SUBSYSTEM_GROUP_INDEX = 5;   
	
	// ==========================
	// Lifecycle Management
	// ==========================
	public NASSelector() {
	}

	/**
	 * Keeps the caller's selections array itself; the ID and pending-node arrays get N_INDICES
	 * slots each.
	 */
	public NASSelector(NameList [] pSelections, boolean pAllClusterSelected, boolean pAllNodeSelected, boolean pAllNSDSelected
						, boolean pAllExportSelected, boolean pAllSubsystemSelected) {
		selections = pSelections;
		allNASClusterSelected = pAllClusterSelected;
		allNASNodeSelected = pAllNodeSelected;
		allNASNSDSelected = pAllNSDSelected;
		allNASExportSelected = pAllExportSelected;
		allNASSubsystemSelected = pAllSubsystemSelected;
		selectedIDs = new String [N_INDICES];
		expandedNodes = new TreeSelectorNode [N_INDICES];
	} // NASSelector(pSelections)

	/**
	 * Get the NAS selector component
	 * @return NAS selector component
	 */
	public JPanel getComponent() {
		// Trees are built only on the first call, the source tree first, then the selected tree,
		// and the selector wraps both.
		if(selector != null) {
			return selector;
		}
		buildSourceTree();
		buildSelectedTree();
		selector = new TreeSelector(sourceTree, selectedTree, this);
		return selector;
	} // getComponent

	/**
	 * Shows only the category labels whose code appears in rTargets, e.g. {205, 12} keeps the
	 * cluster and export labels; 77 and 117 both enable the subsystem and group labels, and other
	 * codes are ignored. With saveFlag the current selections are dropped before the source tree
	 * is rebuilt.
	 */
	public void setValidTargets(short [] rTargets, boolean saveFlag) {
		clusterDisplay = false; 
		nodeDisplay = false;
		nsdDisplay = false;
		exportDisplay = false;
		subsystemDisplay = false;
		for(int i = 0; i < rTargets.length; i++) {
			switch (rTargets[i]) {
			case 205:
				clusterDisplay = true;
				break;
			case 206:
				nodeDisplay = true;
				break;
			case 11:
				nsdDisplay = true;
				break;
			case 12:
				exportDisplay = true;
				break;
			case 77:
			case 117:
			subsystemDisplay = true;
			break;
			}
		}
		if(saveFlag) {
			cleanSelection();
		}
		buildSourceTree();
	} // setValidTargets

	/**
	 * Empties both trees in place and replaces selections with an array of null lists, so no
	 * category has entries and all flags are off; either tree may still be null if getComponent
	 * has not run.
	 */
	private void cleanSelection() {
		TreeSelectorNode root = null;
		DefaultTreeModel model = null;
		if(sourceTree != null) {
			model = (DefaultTreeModel) sourceTree.getModel();
			root = (TreeSelectorNode) model.getRoot();
			root.removeAllChildren();
			model.reload();
		}
		if(selectedTree != null) {
			model = (DefaultTreeModel) selectedTree.getModel();
			root = (TreeSelectorNode) model.getRoot();
			root.removeAllChildren();
			model.reload();
		}
		selections = new NameList[N_INDICES];
		allNASClusterSelected = false;
		allNASNodeSelected = false;
		allNASNSDSelected = false;
		allNASExportSelected = false;
		allNASSubsystemSelected = false;
	} // cleanSelection

	// ======================
	// Data Retrieval Method
	// ======================
	/**
	 * This method returns the selected entities, one list per category index
	 *
	 * @return selected entities by category
	 */
	public NameList [] getData() {
		// Flags are recomputed from the marker nodes now in the selected tree rather than kept
		// from before.
		allNASClusterSelected = false;
		allNASNodeSelected = false;
		allNASNSDSelected = false;
		allNASExportSelected = false;
		allNASSubsystemSelected = false;
		NameList [] listHead = new NameList[N_INDICES];
		NameList [] listTail = new NameList[N_INDICES];
		int index = 0;

	    // Needs getComponent first. Expanding every node fires treeExpanded on any node not yet
	    // fetched, which requests its children before the selector's names are read.
	    DefaultTreeModel model = (DefaultTreeModel) selectedTree.getModel();
	    TreeSelectorNode node = (TreeSelectorNode) model.getRoot();
	    TreeSelector.expandAll(selectedTree, new TreePath(node), true);
	    NameList selectedList = selector.getNameList();
	    // Each element is unlinked from the selector's list and relinked onto a per-category list
	    // tracked by the head and tail arrays.
	    while (selectedList != null) {  
	      // extract a single element from the list
	      NameList element = selectedList;
	      selectedList = element.nlNext;
	      index = element.nlInfo;
	      element.nlNext = null;
	      
	      // Sort the element according to its resource type (cluster, node, etc.)
	      if (index == 205 || index == 193) {
	        // Codes 205 and 193 both go to the cluster slot; a marker is recognized only by its
	        // reserved nlID together with its own code, e.g. ALL_CLUSTERS_ID with 209.
	        index = CLUSTER_INDEX;
	        if (index == 193) {
	          index = 205;
	        }
	      } else if (element.nlID == ALL_CLUSTERS_ID && index == 209) {
	        index = CLUSTER_INDEX;
	        allNASClusterSelected = true;
	      } else if (element.nlInfo == 206) {
	        index = NODE_INDEX;
	      } else if (element.nlID == ALL_NODES_ID && index == 210) {
	        index = NODE_INDEX;
	        allNASNodeSelected = true;
	      } else if (element.nlInfo == 11) {
	        index = NSD_INDEX;
	      } else if (element.nlID == ALL_NSDS_ID && index == 211) {
	        index = NSD_INDEX;
	        allNASNSDSelected = true;
	      } else if (index == 12) {
	        index = EXPORT_INDEX;
	      } else if (element.nlID == ALL_EXPORTS_ID && index == 213) {
	        index = EXPORT_INDEX;
	        allNASExportSelected = true;
	      } else if (index == 78) {
		    index = SUBSYSTEM_INDEX;
		  } else if (element.nlID == ALL_SUBSYSTEMS_ID && index == 215) {
			index = SUBSYSTEM_INDEX;
			allNASSubsystemSelected = true;
		  } else if (index == 77) {
			index = SUBSYSTEM_GROUP_INDEX;
		  }

		  // Add the element to the list for index x.
		  if (index == 179 || index == 117) {
		    // Elements with codes 179 or 117 are left out of the result.
		    continue;
		  }
		  // Marker elements never become head or tail of a category list; they only set the
		  // matching all-selected flag, so a category chosen only through its marker has a null
		  // head.
		  if (listTail[index] == null) {
		    if ((element.nlID != ALL_CLUSTERS_ID) && (element.nlID != ALL_NODES_ID) && (element.nlID != ALL_NSDS_ID) &&
		        (element.nlID != ALL_SUBSYSTEMS_ID) && (element.nlID != ALL_EXPORTS_ID)) {
		    	listHead[index] = element;
		    }
		  } else {
		    listTail[index].nlNext = element;
		  }
		  if ((element.nlID != ALL_CLUSTERS_ID) && (element.nlID != ALL_NODES_ID) && (element.nlID != ALL_NSDS_ID) &&
		      (element.nlID != ALL_SUBSYSTEMS_ID)&& (element.nlID != ALL_EXPORTS_ID)) {
		    listTail[index] = element;
		  }
	    } // while (selectedList != null)
	    return listHead;
	} // getData

	// =====================
	// Non-public Methods
	// =====================

	private void buildSourceTree() {
		// An existing tree keeps its root and model and only loses its children, so the listener
		// is added just once, when the tree is first created.
		TreeSelectorNode root = null;
		DefaultTreeModel model = null;
		if(sourceTree != null) {
			model = (DefaultTreeModel) sourceTree.getModel();
			root = (TreeSelectorNode) model.getRoot();
			root.removeAllChildren();
		} else {
			root = newRoot();
		}
		if(clusterDisplay) {
			sourceNASClusterLabel = addNASClusterLabel(root);
		}
		if(nodeDisplay) {
			sourceNASNodeLabel = addNASNodeLabel(root);
		}
		if(nsdDisplay) {
			sourceNASNSDLabel = addNASNSDLabel(root);
		}
		if(exportDisplay) {
			sourceNASExportLabel = addNASExportLabel(root);
		}
		if(subsystemDisplay) {
			// The subsystem and subsystem-group labels are shown or hidden together.
			sourceNASSubsystemLabel = addNASSubsystemLabel(root);
			addNASSubsystemGroupLabel(root);
		}
		if(sourceTree == null) {
			sourceTree = new JTree(root, true);
			sourceTree.addTreeExpansionListener(this);
		} else {
			model.reload();
		}
	} // buildSourceTree

	/**
	 * Rebuilding resets selectedIDs, which addEntityNode fills again; a label appears only for a
	 * category with matching selections or an all-selected flag.
	 */
	private TreeSelectorNode buildSelectedTreeStructure() {
		TreeSelectorNode clusterLabel = null;
		TreeSelectorNode nodeLabel = null;
		TreeSelectorNode nsdLabel = null;
		TreeSelectorNode exportLabel = null;
		TreeSelectorNode subsystemLabel = null;
		TreeSelectorNode subsystemGroupLabel = null;
		selectedIDs = new String [N_INDICES];

		TreeSelectorNode root = newRoot();

		// Process each category of selections. Note that even if a category is empty, 
		// we might still have to add an "All" node for it.
		addEntityNode(root, CLUSTER_INDEX, 205, clusterLabel);
		addEntityNode(root, NODE_INDEX, 206, nodeLabel);

		addEntityNode(root, NSD_INDEX, 11, nsdLabel);
		addEntityNode(root, EXPORT_INDEX, 12, exportLabel);		
		  
		addEntityNode(root, SUBSYSTEM_INDEX, 78, subsystemLabel);
		addEntityNode(root, SUBSYSTEM_GROUP_INDEX, 77, subsystemGroupLabel);

		return root;
	} // buildSelectedTreeStructure

	/**
	 * Adds the category label to root when any element's nlInfo equals resourceAttr, and appends
	 * every element's nlID to selectedIDs[index]; nodeLabel starts null and is created on first
	 * need. Only the group category (77) gets its elements as child nodes here; the other labels
	 * are filled on expansion, through a request carrying selectedIDs as its condition.
	 */
	private void addEntityNode(TreeSelectorNode root, int index, int resourceAttr, TreeSelectorNode nodeLabel) {
        for(NameList name=selections[index] ; name!=null ; name=name.nlNext) {
          if(name.nlInfo == resourceAttr) {
            switch(resourceAttr) {
            case 205:
              if(nodeLabel == null) {
                nodeLabel = addNASClusterLabel(root);
              }
              break;
            case 206:
              if(nodeLabel == null) {
                nodeLabel = addNASNodeLabel(root);
              }
              break;
            case 11:
              if(nodeLabel == null) {
                nodeLabel = addNASNSDLabel(root);
              }
              break;
          case 12:
        	  if(nodeLabel == null) {
        		  nodeLabel = addNASExportLabel(root);
        	  }
        	break;
          case 78:
        	  if(nodeLabel == null) {
        		  nodeLabel = addNASSubsystemLabel(root);
        	  }
        	break;
          case 77:
        	  if(nodeLabel == null) {
        		  nodeLabel = addNASSubsystemGroupLabel(root);
        	  }
        	  nodeLabel.add(new TreeSelectorNode(name, true, false, true, true, null));
              break;
            default:
            }
          }
            // For IDs 4, 7 and 9 the string grows as "4," then "4,7," then "4,7,9", a comma being
            // added only when another element follows.
            if(selectedIDs[index] == null) {
              selectedIDs[index] = "" + name.nlID;
            } else {
              selectedIDs[index] += ("" + name.nlID);
            }
            // Add the separator only between elements; not before the first or after last
            if(name.nlNext != null) {
              selectedIDs[index] += ",";
            }
          } // for name
		// An all-selected flag adds an expandable marker under the label, creating the label if no
		// element did; the group category has no marker.
		switch(resourceAttr) {
		case 205:
			if(allNASClusterSelected) {
				if(nodeLabel == null) {
					nodeLabel = addNASClusterLabel(root);
				}
				addAllClustersNode(nodeLabel, true);
			}
			break;
		case 206:
			if(allNASNodeSelected) {
				if(nodeLabel == null) {
					nodeLabel = addNASNodeLabel(root);
				}
				addAllNodesNode(nodeLabel, true);
			}
			break;
		case 11:
			if(allNASNSDSelected) {
				if(nodeLabel == null) {
					nodeLabel = addNASNSDLabel(root);
				}
				addAllNSDsNode(nodeLabel, true);
			}
			break;
		case 12:
			if(allNASExportSelected) {
				if(nodeLabel == null) {
					nodeLabel = addNASExportLabel(root);
				}
				addAllExportsNode(nodeLabel, true);
			}
			break;
		case 78:
			if(allNASSubsystemSelected) {
				if(nodeLabel == null) {
					nodeLabel = addNASSubsystemLabel(root);
				}
				addAllSubsystemsNode(nodeLabel, true);
			}
			break;
		}
    }
	
	/**
	 * Expanding every node at once triggers the requests that fill the labels.
	 */
	private void buildSelectedTree() {
		TreeSelectorNode root = buildSelectedTreeStructure();
		selectedTree = new JTree(root, true);
		selectedTree.addTreeExpansionListener(this);
		TreeSelector.expandAll(selectedTree, new TreePath(root), true);
	} // buildSelectedTree

	/**
	   * Replace the list of selections and update the selections pane with the new
	   * list.
	   *
	   * @param pSelections new list of selections.
	   * @param pAlClusterSelected true if all NAS clusters selected
	   * @param pAllNodeSelected true if all nodes selected
	   * @param pAllNSDSelected true if all Network Shared Disks selected
	   * @param pAllExportSelected true if all exports are selected
	   * @param pAllSubsystemSelected true if all subsystems selected
	  */
	public void replace(NameList [] pSelections, boolean pAlClusterSelected, boolean pAllNodeSelected, boolean pAllNSDSelected
							, boolean pAllExportSelected, boolean pAllSubsystemSelected) {

		// The selected tree keeps its JTree and model and only gets a new root; setUpExcludes runs
		// after the root changes and before the tree is expanded again.
		selections = pSelections;
		allNASClusterSelected = pAlClusterSelected; 
		allNASNodeSelected = pAllNodeSelected;
		allNASNSDSelected = pAllNSDSelected;
		allNASExportSelected = pAllExportSelected;
		allNASSubsystemSelected = pAllSubsystemSelected;
		nodeSet.clear();

		// Re-build structure of selected tree.

		TreeSelectorNode root = buildSelectedTreeStructure();
		DefaultTreeModel model = (DefaultTreeModel) selectedTree.getModel();
		model.setRoot(root);
		selector.setUpExcludes();

		TreeSelectorNode node = (TreeSelectorNode) model.getRoot();
		TreeSelector.expandAll(selectedTree, new TreePath(node), true);
	} // replace

	/**
	 * Adds the set's nodes to parent in the set's iteration order.
	 */
	private void addTreeSet(TreeSelectorNode parent, TreeSet set) {
		TreeSelectorNode child;
		for(Iterator i=set.iterator() ; i.hasNext() ; ) {
			child = (TreeSelectorNode) i.next();  
			parent.add(child);
		}
	} // addTreeSet

	// ========================
	// TreeExpansionListener
	// ========================
	/**
	* This is listener for source/selected tree's expansions.
	* @param e the expansion event
	*/
	public void treeExpanded(TreeExpansionEvent e) {
		TreePath path = e.getPath();

		expansionNode = (TreeSelectorNode) path.getLastPathComponent();
		// A node is fetched once; handleResponse sets childrenFetched, and later expansions only
		// show what is already there.
		if(expansionNode.childrenFetched) {
			return;
		}
		NameList name = expansionNode.getNameList();

		// Based on the expanded node, prepare request info
		expansionTree = (JTree) e.getSource();
		expansionModel = (DefaultTreeModel) expansionTree.getModel();
		int type = -1;
		int groupID = -1;
		int computerID = -1;
		// The request starts as the list request from GuiRequest.ifsList; the branches below fill
		// its fields, and a few replace it with a new request built around the same requestData.
		Request request = new Request();
		GuiRequest.ifsList(request);
		GuiListReq requestData = (GuiListReq) request.requestData;

		// Labels are recognized by their reserved IDs. In the source tree a label asks for code
		// 179; in the selected tree it asks for a per-category code, sends selectedIDs as the
		// condition, and is parked in expandedNodes so the reply comes back to it.
		switch(name.nlID) {
		case CLUSTER_ID:
			type = 205;
			if(expansionTree == sourceTree) {
				requestData.listRequested = 179;
			} else {
				requestData.listRequested = 196;
				requestData.condition = selectedIDs[CLUSTER_INDEX];
				expandedNodes[CLUSTER_INDEX] = expansionNode;
			}
			clusterExpanding = true;
			nodeExpanding = false;
			nsdExpanding = false;
			exportExpanding = false;
			subsystemExpanding = false;
			break;
		case NODE_ID:
			type = 206;
			if(expansionTree == sourceTree) {
				requestData.listRequested = 179;
			} else {
				requestData.listRequested = 197;
				requestData.condition = selectedIDs[NODE_INDEX];
				expandedNodes[NODE_INDEX] = expansionNode;
			}
			clusterExpanding = false;
			nodeExpanding = true;
			nsdExpanding = false;
			exportExpanding = false;
			subsystemExpanding = false;
			break;
		case CLUSTERSUBSYSTEMS_ID:
			type = 117;
			requestData.listRequested = 179;
			storageSubsystemExpanding = true;
			break;
		case NSD_ID:
			type = 11;
			if(expansionTree == sourceTree) {
				requestData.listRequested = 179;
				requestData.computerID = subsystemID;
			} else {
				requestData.listRequested = 198;
				requestData.condition = selectedIDs[NSD_INDEX];
				expandedNodes[NSD_INDEX] = expansionNode;
			}
			clusterExpanding = false;
			nodeExpanding = false;
			nsdExpanding = true;
			exportExpanding = false;
			subsystemExpanding = false;
			break;
		case EXPORT_ID:
			type = 12;
			if(expansionTree == sourceTree) {
				requestData.listRequested = 179;
			} else {
				requestData.listRequested = 199;
				requestData.condition = selectedIDs[EXPORT_INDEX];
				expandedNodes[EXPORT_INDEX] = expansionNode;
			}
			clusterExpanding = false;
			nsdExpanding = false;
			nodeExpanding = false;
			exportExpanding = true;    
			subsystemExpanding = false;
			break;
		case SUBSYSTEM_ID:
			type = 78;
			requestData.listRequested = 179;
			clusterExpanding = false;
			nsdExpanding = false;
			nodeExpanding = false;
			exportExpanding = false;
			subsystemExpanding = true;
			if(expansionTree == selectedTree) {
				expandedNodes[SUBSYSTEM_INDEX] = expansionNode;
			}
			break;
		case SUBSYSTEM_GROUP_ID:
			// In the source tree the group label asks for list code 10000 + 77 = 10077 with no
			// group or computer filter.
			if(expansionTree == sourceTree) {
				requestData.groupID = -1;
				type = 77;
				requestData.resourceType = (short) type;
				requestData.listRequested = 10000 + type;
				requestData.computerID = -1;
				request = GuiRequest.newRequest((short) 1, requestData);
			} else {
				// In the selected tree type stays negative, so nothing is sent; the group label's
				// children were added when the tree was built.
				type = -2;
				requestData.groupID = name.nlID;
			}
			break;
		// Expanding a marker sets its category flag; of these cases only the nodes marker gives a
		// non-negative type and so sends a request.
		case ALL_CLUSTERS_ID:
			type = CLUSTER_ID;
			allNASClusterSelected = true; 
			clusterExpanding = true;
			break;
		case ALL_NODES_ID:
			type = 206;
			requestData.listRequested = 180;
			allNASNodeSelected = true;
			clusterExpanding = true;
			break;
		case ALL_NSDS_ID:
			type = NSD_ID;
			allNASNSDSelected = true;
			nsdExpanding = true;
			break;
		case ALL_EXPORTS_ID:
			type = EXPORT_ID;
			allNASExportSelected = true;
			exportExpanding = true;
			break;        
		case ALL_SUBSYSTEMS_ID:
			type = EXPORT_ID;
			allNASSubsystemSelected = true;
			subsystemExpanding = true;
			break;
		default:
		}

		// Deeper nodes reach the default case, so their request depends on their nlInfo, the
		// Expanding flags left by earlier label expansions and the nlCtlrID copied from the label
		// above. For example, after the node label was expanded, a 179 node asks for 193 with its
		// nlID as computerID, and a 205 node under the node label then asks for 191.
		if(name.nlInfo == 179 && storageSubsystemExpanding) {
			type = 205;
			requestData.computerID = name.nlID;
			subsystemID = name.nlID;
			requestData.listRequested = 178;
		} else if(name.nlInfo == 179 && (clusterExpanding || nodeExpanding || nsdExpanding || exportExpanding)) {
			if(name.nlCtlrID != SUBSYSTEM_ID) {
				type = 205;
				requestData.computerID = name.nlID;
				requestData.listRequested = 193;
				clusterExpanding = true;
			}
		} else if((name.nlInfo == 205 || name.nlInfo == 193) && clusterExpanding) {
			if((expansionNode.getNameList().nlCtlrID == NODE_ID)) {
				type = 206;
				requestData.computerID = name.nlID;
				requestData.listRequested = 191;
			} else if((expansionNode.getNameList().nlCtlrID == NSD_ID)) {
				type = 11;
				requestData.controllerID = expansionNode.getNameList().nlID3;
				requestData.listRequested = 182;
			} else if((expansionNode.getNameList().nlCtlrID == EXPORT_ID)) {
				type = 12;
				requestData.computerID = name.nlID;
				requestData.listRequested = 184;
			}
		} else if(name.nlInfo == 77) {
			requestData.groupID = name.nlID;  
			type = name.nlInfo + 1;
			requestData.resourceType = (short) type;
			requestData.listRequested = 10000 + type;
			requestData.computerID = -1;
			request = GuiRequest.newRequest((short) 1, requestData);
			if(expansionTree == selectedTree) {
				expandedNodes[SUBSYSTEM_GROUP_INDEX] = expansionNode;
			}
		}
		// Only a non-negative type sends the request, with flags 5; the reply arrives in
		// handleResponse.
		if(type > -1) {
			request.flags = 5;
			GuiClient.doRequest(this, request);
		}
	} // treeExpanded

	public void treeCollapsed(TreeExpansionEvent e) {
	} // treeCollapsed

	// =====================
	// GuiRequestor Method
	// =====================
	public void handleResponse(short status, Response response) {
		// Status codes above 4 and empty replies change nothing, and the node stays unfetched so
		// it can be expanded again.
		if(status > 4) {
			return;
		}
		NameList nameList = null;
		boolean expandable = true;
		boolean selectable = false;
		
		// Gives the head element of the "row".
		nameList = (NameList) response.responseData;      
		if(nameList == null) {
			return;
		}
		
		// The first element's nlInfo picks a parked selected-tree node, e.g. 205 uses slot 0 and
		// 179 uses slot 4; without one the reply goes to the most recent expansionNode.
		if(nameList.nlInfo == 205 && expandedNodes[0] != null) {
			expansionNode = expandedNodes[0];
		}
		if(nameList.nlInfo == 12 && expandedNodes[3] != null) {
			expansionNode = expandedNodes[3];
		}
		if(nameList.nlInfo == 11 && expandedNodes[2] != null) {
			expansionNode = expandedNodes[2];
		}
		if(nameList.nlInfo == 206 && expandedNodes[1] != null) {
			expansionNode = expandedNodes[1];
		}
		if(nameList.nlInfo == 179 && expandedNodes[4] != null) {
			expansionNode = expandedNodes[4];
		}
		if(nameList.nlInfo == 78 && expandedNodes[5] != null) {
			expansionNode = expandedNodes[5];
		}
		// Existing children are replaced by the reply.
		expansionNode.childrenFetched = true;
		expansionNode.removeAllChildren();

		// Most cases free the parked slot they used, so later replies fall back to expansionNode.
		switch(nameList.nlInfo) {
		case 11:
		case 182:
			if(nsdExpanding) {
				expandable = false;
			} 
			// Under the NSD label with the all-NSD flag on, the selected tree gets the marker
			// before the entries.
			if(((expansionNode.getNameList().nlCtlrID == NSD_ID) && allNASNSDSelected)) {
				if(expansionTree == selectedTree) {
					addAllNSDsNode(expansionNode, false);
				}
			} 
			addSelectedResource(nameList, 11, 198, 2);
			if(expandedNodes[2] == expansionNode) {
				expandedNodes[2] = null;
			}
			break;
		case 12:
		case 184:
			clusterID = nameList.nlID;
			if(exportExpanding) {
				expandable = false;
			} 
			if(((expansionNode.getNameList().nlCtlrID == EXPORT_ID) && allNASExportSelected)) {
				if(expansionTree == selectedTree) {
					addAllExportsNode(expansionNode, false);
				}
			} 
			addSelectedResource(nameList, 12, 199, 3);
			if(expandedNodes[3] == expansionNode) {
				expandedNodes[3] = null;
			}
			break;
		case 77:
			TreeSelectorNode group = null;
			// Each group entry is added in reply order, without matching against selections.
			for(/* name */ ; nameList!=null ; nameList=nameList.nlNext) {
				group = new TreeSelectorNode(nameList, true, false, false, true, null, false, false);
				expansionNode.add(group);
			}
			break;
		case 78:
			TreeSelectorNode ss = null;
			for(/* name */ ; nameList!=null ; nameList=nameList.nlNext) {
				ss = new TreeSelectorNode(nameList, false, false, false, false, null, false, false);
				expansionNode.add(ss);
			}
			break;
		case 179:
			// The marker for the expanded label's category is added first, chosen by the Expanding
			// flags and the label's nlCtlrID; in the selected tree the subsystem marker appears
			// only when its flag is set.
			if(nodeExpanding && (expansionNode.getNameList().nlCtlrID == NODE_ID)) {
				addAllNodesNode(expansionNode, false);
			} 

			if(clusterExpanding && (expansionNode.getNameList().nlCtlrID == CLUSTER_ID)) {
				addAllClustersNode(expansionNode, false);
			} 
			if(nsdExpanding && (expansionNode.getNameList().nlCtlrID == NSD_ID)) {
				addAllNSDsNode(expansionNode, false);
			} 
			if(exportExpanding && (expansionNode.getNameList().nlCtlrID == EXPORT_ID)) {
				addAllExportsNode(expansionNode, false);
			} 
			if(subsystemExpanding && (expansionNode.getNameList().nlCtlrID == SUBSYSTEM_ID)) {
				if(expansionTree == sourceTree) {
					addAllSubsystemsNode(expansionNode, false);
				} else if(expansionTree == selectedTree && (expansionNode.getNameList().nlCtlrID == SUBSYSTEM_ID) && allNASSubsystemSelected) {
					addAllSubsystemsNode(expansionNode, false);
				}
				expandable = false;
				selectable = true;
			} 
			subsystemID = nameList.nlID;
			boolean foundss = false;
			for(/* name */ ; nameList!=null ; nameList=nameList.nlNext) { 
				// Each entry inherits the label's nlCtlrID so its own expansion knows which
				// subtree it is in; under the subsystem label nlInfo becomes 78 and the entry goes
				// to the selected tree if selections[SUBSYSTEM_INDEX] holds the same nlID, to the
				// source tree otherwise.
				nameList.nlCtlrID = expansionNode.getNameList().nlCtlrID;
				NameList sels = null;
				if(nameList.nlCtlrID == SUBSYSTEM_ID) {
					nameList.nlInfo = 78;
					foundss = false;
					sels = selections[SUBSYSTEM_INDEX];
				}
				for( /* selection */ ; sels!=null ; sels=sels.nlNext) {
					if((sels.nlID == nameList.nlID) && ((sels.nlInfo == nameList.nlInfo) || (sels.nlInfo == 78))) {
						foundss = true;
						break;
					}
				}
				if(foundss) { 
					if(expansionTree == selectedTree) {
						TreeSelectorNode node = new TreeSelectorNode(nameList, selectable, false, expandable, true, null, true, true);
						node.setNonClusteredLabel();
						expansionNode.add(node);
					}
				} else {
					if(expansionTree == sourceTree) {
						TreeSelectorNode node = new TreeSelectorNode(nameList, selectable, false, expandable, true, null, true, true);
						node.setNonClusteredLabel();
						expansionNode.add(node);
					}
				}
			} // for nameList
			if(expandedNodes[4] == expansionNode) {
				expandedNodes[4] = null;
			}
			break;
		case 191:
		case 206:
			if(nodeExpanding) {
				expandable = false;
			} 
			if(((expansionNode.getNameList().nlCtlrID == NODE_ID) && allNASNodeSelected && expansionTree == selectedTree)) {
				addAllNodesNode(expansionNode, false);
			}
			addSelectedResource(nameList, 206, 197, 1); 
			if(expandedNodes[1] == expansionNode) {
				expandedNodes[1] = null;
			}
			break;
		case 205: 
			subsystemID = nameList.nlID3;
			if(clusterExpanding && !nodeExpanding && !nsdExpanding && !exportExpanding && (expansionNode.getNameList().nlCtlrID == CLUSTER_ID)) {
				expandable = false;
			} 
			if(expansionNode.getNameList().nlCtlrID == CLUSTER_ID) {
				if(expansionNode.getNameList().nlInfo != 179 && allNASClusterSelected) {
					addAllClustersNode(expansionNode, false);
				}
			}
			// Replies tagged 196 in nlInfo1, the code the selected cluster label asks for, are
			// grouped under one node per distinct nlName2; within a group an entry whose name is
			// already present is not added again.
			if(nameList.nlInfo1 == 196) {
				NameList n = new NameList(); 
				String subsys = new String();
				ArrayList ssArrayList = new ArrayList();
				ArrayList ssNodeArrayList = new ArrayList();
				TreeSelectorNode subsystemNode = null;
				TreeSelectorNode fsNode;
				TreeSelectorNode fsTreeNode;
				int index = -1;
				while(nameList != null) {
					subsys = nameList.nlName2;
					if(!ssArrayList.contains(subsys)) {
						ssArrayList.add(subsys);
						n = newNameList(nameList.nlName2, nameList.nlID2, 117, -1);
						n.nlCtlrID = expansionNode.getNameList().nlCtlrID;
						subsystemNode = new TreeSelectorNode(n, true, false, true, true, null);
						subsystemNode.setButtonFlag(false);
						// A subsystem node already under expansionNode, found through getIndex, is
						// reused instead of added twice.
						index = expansionNode.getIndex(subsystemNode);
						if(index == -1) {
							subsystemNode.setNonClusteredLabel();
							expansionNode.add(subsystemNode);
						} else {
							subsystemNode = (TreeSelectorNode) expansionNode.getChildAt(index);
						}
					}
					NameList fsList = newNameList(nameList.nlName, nameList.nlID, 205, -1);
					fsList.nlCtlrID = expansionNode.getNameList().nlCtlrID;
					fsNode = new TreeSelectorNode(fsList, true, false, true, true, null, false, false);
					fsTreeNode = null;
					boolean found = false;
					for(Enumeration ech = subsystemNode.children() ; ech.hasMoreElements() ; ) {
						fsTreeNode = (TreeSelectorNode) ech.nextElement();
						String name1 = ((NameList) fsTreeNode.getUserObject()).nlName;
						if(name1.equals(fsList.nlName)) {
							found = true;
							break;
						} 
					}
					if(!found) {
						subsystemNode.add(fsNode);
					} else {
						fsNode = fsTreeNode;
					}
					nameList = nameList.nlNext;
				} 
			} else {
				// Otherwise entries go to the source tree only: unmatched entries always, and
				// entries matching selections[0] only while clusterExpanding under one of the four
				// category labels and when getIndex finds no matching child.
				boolean found = false;
				for(/* name */ ; nameList!=null ; nameList=nameList.nlNext) {
					found = false;
					for( NameList sels = selections[0] ; sels!=null ; sels=sels.nlNext ) {
						if((sels.nlID == nameList.nlID) && (sels.nlInfo == nameList.nlInfo)) {
							found = true;
							break;
						}
					}
					if(found) {       
						if(expansionTree == sourceTree) {
							if(clusterExpanding) {
								int ctrlid = expansionNode.getNameList().nlCtlrID;
								if(ctrlid == NODE_ID || ctrlid == NSD_ID || ctrlid == EXPORT_ID || ctrlid == CLUSTER_ID) { 
									nameList.nlCtlrID = ctrlid;
									TreeSelectorNode node = new TreeSelectorNode(nameList, true, false, true, false, null);
									int index = expansionNode.getIndex(node);
									if(index == -1) {
										expansionNode.add(node);
									}
								}
							}
						}
					}
					else {
						if(expansionTree == sourceTree) {
							nameList.nlCtlrID = expansionNode.getNameList().nlCtlrID;
							TreeSelectorNode node = new TreeSelectorNode(nameList, true, false, expandable, false, null);
							expansionNode.add(node);
						}
					}
				}
			}
			// The reply may answer a parked node of any of four categories, so all four slots are
			// checked.
			if(expandedNodes[0] == expansionNode) {
				expandedNodes[0] = null;
			}
			if(expandedNodes[3] == expansionNode) {
				expandedNodes[3] = null;
			}
			if(expandedNodes[1] == expansionNode) {
				expandedNodes[1] = null;
			}
			if(expandedNodes[2] == expansionNode) {
				expandedNodes[2] = null;
			}
			break;
		default:
		}

		// The model is told of the new children, then the selector removes from the selected tree
		// what is excluded, or from the source tree what is already selected.
		expansionModel.nodeStructureChanged(expansionNode);
		if(expansionTree == selectedTree) {
			selector.pruneExcluded(expansionNode);
		} else {
			selector.pruneSelected(expansionNode, expansionNode.hiOrderSortKey);
		}
	} // handleResponse


	/**
	 * Adds tree nodes for the resources in a response, taking the pre-selected
	 * resources into account.
	 */
	private void addSelectedResource(NameList nameList, int resourceID, int requestID, int resourceIndex) {
		// Replies tagged with requestID, the code the selected-tree label asked for, are built
		// three deep: a node per distinct nlName2, a computer node made from
		// GuiMain.getComputer(nlClusterID) and deduplicated by name, and the resource leaf with
		// code resourceID.
		if(nameList.nlInfo1 ==  requestID) {
			GComputer gc = null; 
			NameList n = new NameList(); 
			String subsys = new String();
			ArrayList ssArrayList = new ArrayList();
			ArrayList ssNodeArrayList = new ArrayList();
			TreeSelectorNode subsystemNode = null;
			TreeSelectorNode fsNode;
			TreeSelectorNode fsTreeNode;
			int index = -1;
			while(nameList != null) {
				subsys = nameList.nlName2;
				if(!ssArrayList.contains(subsys)) {
					ssArrayList.add(subsys);
					n = newNameList(nameList.nlName2, nameList.nlID2, 117, -1);
					n.nlCtlrID = expansionNode.getNameList().nlCtlrID;
					subsystemNode = new TreeSelectorNode(n, false, false, true, false, null, true, true);
					index = expansionNode.getIndex(subsystemNode);
					if(index == -1) {
						subsystemNode.setNonClusteredLabel();
						expansionNode.add(subsystemNode);
					} else {
						subsystemNode = (TreeSelectorNode) expansionNode.getChildAt(index);
					}
				}
				// getComputer must return a computer for nlClusterID, since its gcOsType is read
				// here.
				gc = GuiMain.getComputer(nameList.nlClusterID);
				NameList clList = newNameList(gc, null, nameList.nlClusterID, 1, gc.gcOsType) ; 
				
				clList.nlCtlrID = expansionNode.getNameList().nlCtlrID;
				fsNode = new TreeSelectorNode(clList, false, false, true);
				fsTreeNode = null;
				boolean found = false;
				for(Enumeration ech = subsystemNode.children() ; ech.hasMoreElements() ; ) {
					fsTreeNode = (TreeSelectorNode) ech.nextElement();
					String name = ((NameList) fsTreeNode.getUserObject()).nlName;
					if(name.equals(clList.nlName)) {
						found = true;
						break;
					} 
				}
				if(!found) {
					subsystemNode.add(fsNode);
				} else {
					fsNode = fsTreeNode;
				}
				NameList setList = newNameList(null, nameList.nlName, nameList.nlID, resourceID, -1);
				setList.nlCtlrID = expansionNode.getNameList().nlCtlrID;
				TreeSelectorNode nodeNode = new TreeSelectorNode(setList, true, false, false);
				index = fsNode.getIndex(nodeNode);
				if(index == -1) {
					fsNode.add(nodeNode);
				}
				nameList = nameList.nlNext;
			}
		} else {
			// Any other reply is split by selections[resourceIndex]: an entry with the same nlID
			// and nlInfo goes to the selected tree, the rest to the source tree, so each entry
			// shows in only one of them.
			boolean found = false;
			for(/* name */ ; nameList!=null ; nameList=nameList.nlNext) {
				found = false;
				for( NameList sels = selections[resourceIndex] ; sels!=null ; sels=sels.nlNext ) {
					if((sels.nlID == nameList.nlID) && (sels.nlInfo == nameList.nlInfo)) {
						found = true;
						break;
					}
				}
				if(found) {       
					if(expansionTree == selectedTree) {
						nameList.nlCtlrID = expansionNode.getNameList().nlCtlrID;
						TreeSelectorNode node = new TreeSelectorNode(nameList, true, false, false, false, null);
						expansionNode.add(node);
					}
				}
				else {
					if(expansionTree == sourceTree) {
						TreeSelectorNode node = new TreeSelectorNode(nameList, true, false, false, false, null);
						nameList.nlCtlrID = expansionNode.getNameList().nlCtlrID;
						expansionNode.add(node);
					}
				}
			}
		}
	} // addSelectedResource

	/**
	 * The root NameList is made once and reused, so both trees' roots carry the same NameList.
	 */
	private TreeSelectorNode newRoot() {
		if(rootName == null) {
			rootName = newNameList("", ROOT_ID, -1, -1);
		}
		return new TreeSelectorNode(rootName, false, false, true, false, null);
	} // newRoot

	private TreeSelectorNode addNASClusterLabel(TreeSelectorNode root) {
		return addLabelNode("STG9685L", CLUSTER_ID, root);
	} // addNASClusterLabel

	/**
	 * The node label is built here and added by addNASNodeLabel, the same steps addLabelNode
	 * takes.
	 */
	private TreeSelectorNode makeNodeLabel() {
		return makeLabelNode("STG1033L", NODE_ID);
	} // makeNodeLabel

	private TreeSelectorNode addNASNodeLabel(TreeSelectorNode root) {
		TreeSelectorNode fsLabel = makeNodeLabel();
		root.add(fsLabel);
		return fsLabel;
	} // addNASNodeLabel

	private TreeSelectorNode addNASNSDLabel(TreeSelectorNode root) {
		return addLabelNode("STG9603L", NSD_ID, root);
	} // addNASNSDLabel

	private TreeSelectorNode addNASExportLabel(TreeSelectorNode root) {
		return addLabelNode("STG1007L", EXPORT_ID, root);
	} // addNASExportLabel


	private TreeSelectorNode addNASSubsystemLabel(TreeSelectorNode root) {
		return addLabelNode("STG4191L", SUBSYSTEM_ID, root);
	} // addNASSubsystemLabel

	private TreeSelectorNode addNASSubsystemGroupLabel(TreeSelectorNode root) {
		return addLabelNode("STG5500L", SUBSYSTEM_GROUP_ID, root);
	} // addNASSubsystemGroupLabel


	/**
	 * The marker is added only when getIndex finds no matching child, then gets sort key -1;
	 * getData recognizes it by ALL_CLUSTERS_ID with code 209.
	 */
	private void addAllClustersNode(TreeSelectorNode root, boolean expandable) {    
      String label = MessageLog.getMessageNoID("STG9673L");
      NameList name = newNameList(label, ALL_CLUSTERS_ID, 209);
      TreeSelectorNode node = new TreeSelectorNode(name, true, false, expandable, false, null);
      int index = root.getIndex(node);
      if(index == -1) {
    	  root.add(node);
    	  node.setSortKey(-1);
      }
	} // addAllClustersNode

	private void addAllNodesNode(TreeSelectorNode root, boolean expandable) {    
      String label = MessageLog.getMessageNoID("STG9674L");
      NameList name = newNameList(label, ALL_NODES_ID, 210);
      TreeSelectorNode node = new TreeSelectorNode(name, true, false, expandable, false, null);
      int index = root.getIndex(node);
      if(index == -1) {
    	  root.add(node);
    	  node.setSortKey(-1);
      }
	} // addAllNodesNode

	private void addAllNSDsNode(TreeSelectorNode root, boolean expandable) {    
      String label = MessageLog.getMessageNoID("STG9672L");
      NameList name = newNameList(label, ALL_NSDS_ID, 211);
      TreeSelectorNode node = new TreeSelectorNode(name, true, false, expandable, false, null);
      int index = root.getIndex(node);
      if(index == -1) {
    	  root.add(node);
    	  node.setSortKey(-1);
      }
	} // addAllNSDsNode

	private void addAllExportsNode(TreeSelectorNode root, boolean expandable) {    
	      String label = MessageLog.getMessageNoID("STG9675L");
	      NameList name = newNameList(label, ALL_EXPORTS_ID, 213);
	      TreeSelectorNode node = new TreeSelectorNode(name, true, false, expandable, false, null);
	      int index = root.getIndex(node);
	      if(index == -1) {
	    	  root.add(node);
	    	  node.setSortKey(-1);
	      }
	} // addAllExportsNode

	/**
	 * The subsystem marker pairs ALL_SUBSYSTEMS_ID with 215, the pair getData tests for.
	 */
	private void addAllSubsystemsNode(TreeSelectorNode root, boolean expandable) {    
	      String label = MessageLog.getMessageNoID("STG5501L");
	      NameList name = newNameList(label, ALL_SUBSYSTEMS_ID, 215);
	      TreeSelectorNode node = new TreeSelectorNode(name, true, false, expandable, false, null);
	      int index = root.getIndex(node);
	      if(index == -1) {
	    	  root.add(node);
	    	  node.setSortKey(-1);
	      }
	} // addAllSubsystemsNode

	/**
	 * This form leaves nlCtlrID unset, unlike the four-argument form.
	 */
	private NameList newNameList(String name, int id, int type) {
		NameList nameList = new NameList();
		nameList.nlName = name;
		nameList.nlID = id;
		nameList.nlInfo = (short) type;
		return(nameList);
	}  // newNameList

	/**
	 * The label's sort key is its reserved ID, which reparent later compares against
	 * hiOrderSortKey.
	 */
	private TreeSelectorNode makeLabelNode(String labelMsgID, int id) {
      String label = GuiUtil.getString(labelMsgID);
      NameList name = newNameList(label, id, -1, GuiMain.getComputer(id).gcOsType);
      TreeSelectorNode labelNode = new TreeSelectorNode(name, false, false, true);
      labelNode.setButtonFlag(false);
      labelNode.setSortKey(id);
      return labelNode;
	} // makeLabelNode

	private TreeSelectorNode addLabelNode(String labelMsgID, int id, TreeSelectorNode root) {
		TreeSelectorNode labelNode = makeLabelNode(labelMsgID, id);
		root.add(labelNode);
		return labelNode;
	} // addLabelNode

	/**
	 * nlCtlrID equals the ID, so a label hands its reserved ID down to the entries handleResponse
	 * adds beneath it; osType is narrowed to short into nlID2.
	 */
	private NameList newNameList(String name, int id, int type, int osType) {
		NameList nameList = new NameList();
		nameList.nlID = id;
		nameList.nlCtlrID = id;  // Used for expansion requests.
		nameList.nlInfo = (short) type;
		nameList.nlID2 = (short) osType;
		nameList.nlName = name;
		return(nameList);
	} // newNameList

	/**
	 * With a computer, the name and cluster fields come from it and nlID3 is -1 for a virtual
	 * machine and 0 otherwise; without one only the given name is set.
	 */
	private NameList newNameList(GComputer gc, String name, int id, int type, int osType) {
		NameList nameList = new NameList();
		nameList.nlID = id;
		nameList.nlInfo = (short) type;
		nameList.nlID2 = (short) osType;
		if (gc != null) {
	      nameList.nlName = gc.gcTSName;
	      nameList.nlClusterDomain = gc.gcDomainName;
	      nameList.nlClusterID = gc.gcClusterID;
	      nameList.nlClusterName = gc.gcClusterName;
	      nameList.nlID3 = (gc.gcIsVMWareVirtualMachine) ? -1 : 0;
		}
		else {
	      nameList.nlName = name;
		}
		return nameList;
	} // newNameList

	// =================
	// Reparenter
	// =================
	public TreeSelectorNode reparent(TreeSelectorNode excludeRoot, NameList name, MutableInteger levels) {
      // Code 205 goes under the cluster label; anything else goes under the node label with levels
      // set to 2. The child whose hiOrderSortKey equals that label ID is returned; if none
      // matches, the last child is returned, or null when excludeRoot has no children.
      int reservedID;
      if(name.nlInfo == 205) {
    	  reservedID = CLUSTER_ID;
      } else {
    	  reservedID = NODE_ID;
    	  levels.value = 2;
      }
      TreeSelectorNode result = null;
      for(Enumeration siblings=excludeRoot.children() ; siblings.hasMoreElements() ;) {
        result = (TreeSelectorNode) siblings.nextElement();
        if(result.hiOrderSortKey == reservedID) {
          break;
        }
      } // for siblings
      return result;
	} // reparent
}
