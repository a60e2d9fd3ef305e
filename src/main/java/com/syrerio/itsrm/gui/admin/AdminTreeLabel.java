/*
 * Builds the administration branch of the GUI tree lazily. The constructor only sets the label
 * from message ADG0000L and turns on the expand and collapse branch menus. expand fills in the
 * children on the first expansion. It creates four group nodes, titled by messages ADG0100L,
 * STG8744L, STG4091L and GUI2068L, and gives each a set of child nodes chosen by the flags in
 * GuiMain.capabilities. Two further settings nodes also depend on the license keys in
 * GuiClient.serverStatusResp. Up to ten of these children are also registered in ReportingNodeHash
 * under string keys. The inner CancellableEditableSingleObjectNode asks for confirmation before
 * its run action when the IP table may hold no addresses.
 */
package com.syrerio.itsrm.gui.admin;

import com.ibm.tpc.gui.agent.AgentListTreeNode;
import com.ibm.tpc.gui.rm.service.RmServicePanelNode;
import com.syrerio.itsrm.Nas.gui.admin.NasAgentNode;
import com.syrerio.itsrm.Nas.gui.admin.NasLoginNode;
import com.syrerio.itsrm.Nas.gui.admin.NasManualNode;
import com.syrerio.itsrm.TStorm.gui.EditableObjectLabel;
import com.syrerio.itsrm.TStorm.gui.EditableSingleObjectNode;
import com.syrerio.itsrm.TStorm.gui.NativeAgentDeploymentLabel;
import com.syrerio.itsrm.TStorm.gui.ReportingNodeHash;
import com.syrerio.itsrm.TStorm.gui.SettingsNode;
import com.syrerio.itsrm.gui.BaseTreeNode;
import com.syrerio.itsrm.gui.GuiClient;
import com.syrerio.itsrm.gui.GuiMain;
import com.syrerio.itsrm.gui.GuiUtil;
import com.syrerio.itsrm.license.Key;
import com.syrerio.itsrm.logging.TraceLogger;
import com.syrerio.itsrm.xmsg.MessageLog;

import java.awt.event.ActionEvent;

import javax.swing.JOptionPane;
import javax.swing.event.TreeExpansionEvent;

/////////////////////////////////////////////////////////////////////////////
//
// This is the class for the administration node and below.
//
/////////////////////////////////////////////////////////////////////////////
public class AdminTreeLabel extends BaseTreeNode
{

    public static AgentTreeLabel agentTreeLabel = null;
    
    /**
     * Initialization for the constructor.
     * We set-up defaults.
     */
    public AdminTreeLabel()

    {
        //sets the default label
        setUserObject(MessageLog.getMessageNoID("ADG0000L", null));
        collapseBranchMenu = true;
        expandBranchMenu = true;
    }

    /**
     * Populates the tree the first time it is expanded,
     * while there are no children yet.
     */
    @Override
    public void expand(TreeExpansionEvent evt)
    {
        // The tree is built only while this node has no children, so later expansions keep the
        // first result. Capability flags that change afterwards do not alter the existing
        // children.
        if (getChildCount() == 0)
        {
        	//Production Environment Configuration
            BaseTreeNode node = new BaseTreeNode(
                               MessageLog.getMessageNoID("ADG0100L", null), 
                                                  true);
            node.add(new ServicesTreeLabel());
            node.expandBranchMenu = true;
            node.collapseBranchMenu = true;
            // Each of the four group nodes gets the same three settings: expand menu, collapse
            // menu, and expandBranch 2.
            node.expandBranch = 2;

            //add Device Services node for device handlers
            if (GuiMain.capabilities.isDeviceAvail()) {
            	node.add(new DeviceServicesTreeLabel());
            }

            // Both flags are needed. isRMAvail alone, without isRMAdmin, leaves this node out.
            if (GuiMain.capabilities.isRMAvail() && GuiMain.capabilities.isRMAdmin()) {
                node.add(new RmServicePanelNode());
            }

            add(node); //add Production Environment Configuration node

            //Agent Configuration
            node = new BaseTreeNode(
                               MessageLog.getMessageNoID("STG8744L", null), 
                                             true);
            node.expandBranchMenu = true;
            node.collapseBranchMenu = true;
            node.expandBranch = 2;
            // The agent list nodes 6, 2, 8, 7 and 14 are always added. Nodes 11 and 12 below
            // depend on capabilities.
            node.add(new AgentListTreeNode(6));
            AgentListTreeNode agentListLabel = 
            				new AgentListTreeNode(2);
            node.add(agentListLabel);
            
            agentListLabel = new AgentListTreeNode(8);
            node.add(agentListLabel);

            agentListLabel = new AgentListTreeNode(7);
            node.add(agentListLabel);

            agentListLabel = new AgentListTreeNode(14);
            node.add(agentListLabel);
            
            // Node 11 needs an SE license together with either TpcAdmin or superuser. For example,
            // a superuser without an SE license does not get it.
            if ((GuiMain.capabilities.isTpcAdmin() || 
                                     GuiMain.capabilities.isSuperuser()) &&
                                     GuiMain.capabilities.isSELicenseInstalled())
            {
                node.add(new AgentListTreeNode(11));
            }
            // This condition, an SE license or both isDataAvail and isDataOp, recurs below. For
            // example, isDataAvail true with isDataOp false and no SE license leaves node 12 out.
            if (GuiMain.capabilities.isSELicenseInstalled() ||
                   (GuiMain.capabilities.isDataAvail() && 
                    GuiMain.capabilities.isDataOp()))
            {
                node.add(new AgentListTreeNode(12)); 
            }
            add(node); //add Agent Configuration node

            //Job Configuration
            String s = MessageLog.getMessageNoID("STG4091L");
            node = new BaseTreeNode(s, true);
            node.collapseBranchMenu = true; 
            node.expandBranchMenu = true; 
            node.expandBranch = 2; 
            // The arguments follow the same order as the CancellableEditableSingleObjectNode
            // constructor: label key, prompt key, object type, dialog class name, schedule id and
            // admin type. The node is registered under "cimomdiscoverykey" before it is added to
            // the group.
            EditableSingleObjectNode sonode =
            new EditableSingleObjectNode("STG7569L", "STG7578L", 
                               (short) 104,
                                          "com.syrerio.itsrm.TStorm.gui.CimomDiscoveryCreateOrEdit", 
                                                    110, 
                                                 5);
            ReportingNodeHash.addToHash("cimomdiscoverykey", sonode);
            node.add(sonode);

            // This job uses the cancellable subclass, so its "R" action can ask for confirmation
            // before running.
            CancellableEditableSingleObjectNode editableSingleObjectNode =
               new CancellableEditableSingleObjectNode("STG7572L", "STG7581L", 
                                          (short) 105,
                                          "com.syrerio.itsrm.TStorm.gui.FabricDiscoveryCreateOrEdit", 
                                                    111,
                                                  5);
            ReportingNodeHash.addToHash("snmpdiscoverykey", editableSingleObjectNode); //add to hash table
            node.add(editableSingleObjectNode);

            // This condition and the two identical ones that follow guard three further discovery
            // jobs. All three are therefore either present together or absent together.
            if (GuiMain.capabilities.isSELicenseInstalled() ||
                    (GuiMain.capabilities.isDataAvail() && 
                       GuiMain.capabilities.isDataOp()))
            {
                //Netware -> add to hash
                sonode =
                    new EditableSingleObjectNode("STG7570L", "STG7579L", 
                                   (short) 106,
                                   "com.syrerio.itsrm.TStorm.gui.NetwareDiscoveryCreateOrEdit",
                                                 112,
                                                 5);
                ReportingNodeHash.addToHash("netwarediscoverykey", sonode);
                node.add(sonode);
            }
            
            if (GuiMain.capabilities.isSELicenseInstalled() ||
                    (GuiMain.capabilities.isDataAvail() && 
                       GuiMain.capabilities.isDataOp()))
                       {
           				 //Host discovery -> add to hash
            	sonode =
            		new EditableSingleObjectNode("STG7571L", "STG7580L", 
                           (short) 32,
                           "com.syrerio.itsrm.TStorm.gui.DiscoveryCreateOrEdit",
                                         100,
                                         5);
               	ReportingNodeHash.addToHash("discoverykey", sonode);
               	node.add(sonode);
                        }

            if (GuiMain.capabilities.isSELicenseInstalled() ||
                    (GuiMain.capabilities.isDataAvail() && 
                       GuiMain.capabilities.isDataOp()))
                       {
                       		//VMWare -> add to hash
            	sonode =
            		new EditableSingleObjectNode("STG7880L", "STG7879L", 
                           (short) 171,
                           "com.syrerio.itsrm.TStorm.gui.VMWareDiscoveryCreateOrEdit",
                                         121,
                                         5);
               	ReportingNodeHash.addToHash("vmwarediscoverykey", sonode);
               	node.add(sonode);
                        }

            add(node); //add Job Configuration node

            //Server Configuration
            s = MessageLog.getMessageNoID("GUI2068L");
            node = new BaseTreeNode(s, true);
            node.collapseBranchMenu = true; 
            node.expandBranchMenu = true; 
            node.expandBranch = 2;

            // The roles node needs only TpcAdmin. The license key node also needs the SE-or-data
            // condition, so an admin without either gets roles but no license key node.
            if (GuiMain.capabilities.isTpcAdmin())
            {
                node.add(new ConfigureRolesNode()); //add ConfigureRolesNode
                if (GuiMain.capabilities.isSELicenseInstalled() ||
                        (GuiMain.capabilities.isDataAvail() && 
                           GuiMain.capabilities.isDataOp()))
                {
                    node.add(new LicenseKeyNode()); //add LicenseKeyNode
                }
            }
            // These two configuration settings nodes, with object types 18 and 23, are added for
            // every user.
            node.add(new ConfigSettingsNode(
                   "GUI2066L", 
                  (short) 18));
            node.add(new ConfigSettingsNode("GUI8367L", 
                  (short) 23)); 

            if (GuiMain.capabilities.isSELicenseInstalled() ||
                    (GuiMain.capabilities.isDataAvail() && 
                       GuiMain.capabilities.isDataOp()))
            {
                // Settings node 0 and the two Nas nodes share the SE-or-data condition.
                node.add(new SettingsNode(0));
                node.add(new NasAgentNode());
                node.add(new NasManualNode());
            }

            // Added whatever the capabilities are.
            node.add(new AMRegistrationNode());

            //Aggregator Configuration panel
            sonode = 
               new EditableSingleObjectNode("STG4090L", 
                                          "STG4120L", 
                                          (short) 31, 
                                          "com.syrerio.itsrm.TStorm.gui.AggregatorCreateOrEdit", 
                                                     101, 5);
            node.add(sonode);
            ReportingNodeHash.addToHash("aggregatorkey", sonode); //add to hash table

    	    // The deployment label is registered under "nadeploykey" only for TpcAdmin, so other
    	    // users never have that hash entry.
    	    if (GuiMain.capabilities.isTpcAdmin()) {
                NativeAgentDeploymentLabel deployLabel = 
                    new NativeAgentDeploymentLabel("NATIVE_AGENT_DEPLOYMENTS", 
                                              "NATIVE_AGENT_DEPLOYMENTS", 
                                               (short) 181, 
                                               "com.syrerio.itsrm.TStorm.gui.NativeAgentDeployCreateOrEdit",
                                               (short) -1,
                                               (short) 0,
                                               5);
                ReportingNodeHash.addToHash("nadeploykey", deployLabel);
                node.add(deployLabel);
    	    }


    	    // This test differs from the SE-or-data condition: an SE license alone does not
    	    // qualify. Either TpcAdmin or both isDataAvail and isDataOp is required.
    	    if (GuiMain.capabilities.isTpcAdmin() || 
               (GuiMain.capabilities.isDataAvail() && 
                GuiMain.capabilities.isDataOp()))
    	    {
    	    	/**
    	    	 * This node is for upgrading data agents.
    	    	 */
               EditableObjectLabel editableObjectLabel = 
                  new EditableObjectLabel("DATA_AGENT_UPGRADE", 
                                          "DATA_AGENT_UPGRADES", 
                                           (short) 88, 
                                           "com.syrerio.itsrm.TStorm.gui.UpgradeCreateOrEdit",
                                           (short) -1,
                                           (short) 0,
                                           true,
                                           5);
               // The upgrade node takes its labels as keys, while the migration node below passes
               // messages already resolved through MessageLog.
               ReportingNodeHash.addToHash("agentupgradekey", editableObjectLabel);
               node.add(editableObjectLabel);

    	    	
    	    	/**
    	    	 * This node is for migrating legacy agents to storage resource agents.
    	    	 */
               EditableObjectLabel legacyAgentToSraMigration = 
                  new EditableObjectLabel( MessageLog.getMessageNoID("GUI8373L"), 
                                          MessageLog.getMessageNoID("GUI8386L"), 
                                           (short) 203, 
                                           "com.syrerio.itsrm.TStorm.gui.SraMigrationCreateOrEdit",
                                           (short) -1,
                                           (short) 0,
                                           true,
                                           5);
               ReportingNodeHash.addToHash("legacy_agt_to_sra_migration", legacyAgentToSraMigration);
               node.add(legacyAgentToSraMigration);
    	    }

            // Requires both TpcAdmin and isDataAvail.
            if (GuiMain.capabilities.isTpcAdmin() && 
        	    GuiMain.capabilities.isDataAvail())
            {                
                node.add(new NasLoginNode());     
            }

            // Settings node 1 is always added. Settings node 2 is also always added and registered
            // under "rrrkey".
            node.add(new SettingsNode(1));           
            SettingsNode sn = new SettingsNode(2);
            ReportingNodeHash.addToHash("rrrkey", sn);
            node.add(sn);

            if (GuiMain.capabilities.isTpcAdmin() || 
               (GuiMain.capabilities.isDataAvail() && 
                GuiMain.capabilities.isDataOp()))
            {
                 // Reads licenseKeys at indices 2, 6, 7 and 8, so the array needs at least nine
                 // entries or an ArrayIndexOutOfBoundsException stops the expansion. A null entry
                 // means that key is absent.
                 int keyIndex = 2;
     			 Key oracleKey = 
                   GuiClient.serverStatusResp.licenseKeys[keyIndex];
                 keyIndex = 6;
                 Key msKey = 
                   GuiClient.serverStatusResp.licenseKeys[keyIndex];
         	     keyIndex = 7;
                 Key sybKey = 
                   GuiClient.serverStatusResp.licenseKeys[keyIndex];
     	         keyIndex = 8;
                 Key udbKey = 
                   GuiClient.serverStatusResp.licenseKeys[keyIndex]; 
            
                 //a database license key exists and a database is installed
                 if ((oracleKey != null || msKey != null ||
                      sybKey != null || udbKey != null) &&
                      GuiUtil.isAnyDbInstalled())
                 {
                     // Reached only when the outer TpcAdmin-or-data test passed, at least one of
                     // the four keys is non-null, and isAnyDbInstalled is true. For example, a
                     // TpcAdmin with no SE license and isDataOp false still gets neither settings
                     // node 3 nor 4.
                     if (GuiMain.capabilities.isSELicenseInstalled() ||
                           (GuiMain.capabilities.isDataAvail() &&
                                GuiMain.capabilities.isDataOp()))
                     {                    
                         node.add(new SettingsNode(3));
                         node.add(new SettingsNode(4)); 
                     }
                 }
            }

            //add Change Rover Settings node only if SE installed
            if (GuiMain.capabilities.isSELicenseInstalled()) {
            	// The rover settings node depends on the SE license alone.
            	node.add(new ChangeRoverSettingsNode());
            }
            
            // isNapiMigrationNeeded is read only during this first population, so a later change
            // does not add or remove the node.
            if (GuiMain.capabilities.isTpcAdmin() && GuiMain.isNapiMigrationNeeded.get()) {
            	node.add(new NapiMigrationNode());
            }
            
            // The server group is always added, even when most optional children were skipped.
            add(node); //add Server Configuration node
        }
    }

	/**
     * Asks for confirmation before running the discovery
     * when the ip table may not contain any addresses.
     */ 
   private class CancellableEditableSingleObjectNode extends
                                 EditableSingleObjectNode
   {

      /**
       * All arguments go unchanged to EditableSingleObjectNode. Only the action handling differs.
       */
      public CancellableEditableSingleObjectNode(String labelKey,
                                             String promptKey, 
                                              short objectType, 
                                             String dialogName, 
                                                int schedID,
                                                int adminType)
      {
         super(labelKey, promptKey, objectType, dialogName, schedID, adminType);
      }

      @Override
      public void actionPerformed(ActionEvent evt)
      {
         // This name and GuiClient's class name label the trace entry and exit records.
         final String MNAME = "deviceServerStatus";
         if (TraceLogger.enableTrace)
         {
            TraceLogger.entry(GuiClient.class.getName(), 
                            MNAME, 
                            "ActionEvent event");
         }

         boolean runTheRmdiscoPanel = false;
         String actionCmd = evt.getActionCommand();
         // Only the "R" action command is checked. Every other command goes straight to the parent
         // handler.
         if (actionCmd == "R")
         {
        	
        	int result;
        	
        	// When the IP table surely has addresses, the job runs without a prompt.
        	boolean bIpTable = GuiClient.doesIpTableDefinitelyHaveIps();
        	
        	if (bIpTable) {
        		runTheRmdiscoPanel = true;
        	} else {
        		String recallMsgTxt = GuiUtil.getString("GUI8212E");
        		// Only YES sets the flag. NO, CANCEL or closing the dialog leave it false, so the
        		// parent action is skipped.
        		result = JOptionPane.showConfirmDialog(
        									GuiMain.pGuiMain,
        									recallMsgTxt,
										    GuiUtil.getString("GUI8213T"),
										    JOptionPane.YES_NO_CANCEL_OPTION);
        		switch (result)
        		{
        			case JOptionPane.YES_OPTION:
        				runTheRmdiscoPanel = true;
        				break;
        			case JOptionPane.NO_OPTION:
        				break;
        		}
        	}
         }
         else
         {
            runTheRmdiscoPanel = true;
         }

         // The exit trace is written before the parent action runs, so it does not cover that
         // work.
         if (TraceLogger.enableTrace)
         {
            TraceLogger.exit(GuiClient.class.getName(), MNAME);
         }

         if (runTheRmdiscoPanel)
         {
            // Hands the event to EditableSingleObjectNode, which holds the usual handling for this
            // node.
            super.actionPerformed(evt);
         }
      }
   }
    
}
