package com.ibm.tpc.gui.lic;

import com.ibm.tpc.gui.common.ElementManagerHelperInterface;
import com.ibm.tpc.gui.common.ElementManagerManager;
import com.ibm.tpc.gui.config.elementmgr.ExternalToolManager;
import com.ibm.tpc.gui.lic.model.LICMenuModel;
import com.ibm.tpc.gui.topo.model.GraphEntity;
import com.ibm.tpc.gui.topo.model.bean.GraphSubsystem;
import com.ibm.tpc.gui.topo.model.bean.GraphSwitch;
import com.ibm.tpc.gui.topo.model.bean.GraphTapeLibrary;
import com.ibm.tpc.gui.xtool.common.GUIExternalTool;
import com.ibm.tpc.lic.launcher.LICMissingUserNameInTokenException;
import com.ibm.tpc.lic.launcher.LICNullTokenException;
import com.ibm.tpc.lic.launcher.LICTokenExpiredException;
import com.ibm.tpc.lic.launcher.LICUnableToValidateTokenException;
import com.ibm.tpc.lic.model.LICMenuData;
import com.ibm.tpc.lic.model.LICMenuDataNode;
import com.syrerio.itsrm.TStorm.server.guireq.GuiRequest;
import com.syrerio.itsrm.gui.CMSTokenVault;
import com.syrerio.itsrm.gui.GuiClient;
import com.syrerio.itsrm.gui.GuiMain;
import com.syrerio.itsrm.gui.GuiUtil;
import com.syrerio.itsrm.request.Request;
import com.syrerio.itsrm.request.Response;
import com.syrerio.itsrm.xmsg.MessageLog;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.Calendar;
import java.util.Locale;
import java.util.Vector;

import javax.swing.JMenuItem;
import javax.swing.JPopupMenu;
import javax.swing.MenuElement;

public class LICRequestHandler {

	/**
	 * Shared by every handler. A Swing component can have only one parent, so adding it to a new
	 * popup takes it out of any earlier one.
	 */
	private static LICJMenuItem statusItem = new LICJMenuItem(GuiUtil
			.getString(GuiUtil.getString("TOPO_LABEL_STATUS_MENU")));

	private GraphEntity entity;

	private String contextType;

	private String entityId;

	/** the Id of the Log entry coming from the Alerts panel */
	private int alertLogId = -1;

	private JPopupMenu pMenu;

	private LICCascadingMenu externalMenu;

	private LICCascadingMenu systemMenu;

	private LICCascadingMenu userMenu;

	private LICJMenuItem defaultEMmenu;
	
	private String storageSubSysContext;

	public LICRequestHandler(JPopupMenu pMenu, GraphEntity entity,
			String contextType) {
		this.entity = entity;
		this.contextType = contextType;
		this.pMenu = pMenu;
		this.pMenu.add(statusItem);
		storageSubSysContext = "Subsystem";
	}

	public LICRequestHandler(JPopupMenu pMenu) {
		this.pMenu = pMenu;
		this.pMenu.add(statusItem);
		storageSubSysContext = "Subsystem";
	}

	/**
	 * Constructor used when Tools Menu is needed for the
	 * Alerts tab
	 * 
	 * @param pMenu
	 * @param alertLogId The id of the alert log entry
	 */
	public LICRequestHandler(JPopupMenu pMenu, int alertLogId) {
		this.pMenu = pMenu;
		this.alertLogId = alertLogId;
		// The Alerts tab uses its own subsystem context name. The separator sets the status item
		// apart from entries the caller has already added.
		storageSubSysContext = "AlertStorageSubsystem";
		this.pMenu.addSeparator();
		this.pMenu.add(statusItem);
	}
	
	/**
	 * Constructor used when no pop up menu is involved, e.g. for plain LDF Requests
	 */
	public LICRequestHandler() {

	}
	
	/**
	 * Fetches the merged graph entity of the device from the server
	 * and then builds the menu.
	 */
	public void getMergedGraphEntity (String deviceId, String deviceType, String ContextValue) {
		// If the fetch below fails, entity keeps whatever value it had before. sendRequest then
		// falls back to entityId.
		this.contextType = ContextValue;
		this.entityId = deviceId;
		String[] reqDataArr = new String[] {deviceId, deviceType};
		Request request = GuiRequest.newRequest((short) 173, reqDataArr);
		request.flags = 4;
		Response response = GuiClient.doSynchReqWithoutErrorMsg(request);
		// A status of 4 or below counts as success here, as in the other server calls in this
		// class.
		if (response != null
				&& response.status <= 4) {
			entity = (GraphEntity) response.responseData;
		}
		sendRequest();
	}
	
	/**
	 * Main method which builds the menu items
	 */
	public void sendRequest() {
		// Everything built below goes in at the status item's position, so it lands where the
		// status item sits, whatever other threads have added around it.
		int index = pMenu.getComponentIndex(statusItem); 								//Get the dynamic position of the Status Item based on Other Pre-Fetch Threads
		getExternalTools(false);														//Get the external tools if any ( without any server calls )
		if (entity != null){
			getUserDefinedElementManagers();											//Get the user defined element managers if any ( without any server calls)
			extractDefaultElementManager (entity);										//Get the default element manager of the topology element ( without any server calls )
		}
		
		String deviceId;
		// An alertLogId of -1 means the handler was not built for the Alerts tab.
		if (alertLogId == -1) {
			if (entity != null)
				deviceId = entity.getEntityID().getID().toString();						//Extract the id of Entity if selected from Topology or Storage Tab
			else
				deviceId = entityId;													//Extract the id of Entity of Internal Launches flow
		} else
			deviceId = String.valueOf(alertLogId);										//Extract log id if selected from Alerts Tab
		
		Request request = createRequestForLDFMenus(deviceId, contextType, index);
		// Null means the token check failed. In that case createRequestForLDFMenus has already
		// finished the menu, so stop here.
		if (request == null) return;
		
		Response response = GuiClient.doSynchReqWithoutErrorMsg(request);				//Retrieve all the underlying LDF Launch Points defined by the user
		if (response != null && response.status <= 4) {
			LICMenuDataNode returnedServerNode = (LICMenuDataNode) response.responseData;
			if (returnedServerNode != null && returnedServerNode.getChildCount() > 0) {//If all the Element Managers were found
				// Removing the status item first moves the following items up, so inserting at
				// index fills the spot it held.
				pMenu.remove(statusItem);

				LICMenuModel tmodel = new LICMenuModel();
				returnedServerNode.setUserObject(new LICMenuData(GuiUtil
						.getString("TOPO_LABEL_MENU_ELEMENT_MANAGER")));
				tmodel.setRoot(returnedServerNode);
				
				if (alertLogId == -1) {
					if (entity != null)												//LDF Launch for Topology Tab
						systemMenu = new LICCascadingMenu(tmodel, entity,
								contextType);
					else															//LDF Launch for Storage Tab
						systemMenu = new LICCascadingMenu(tmodel, entityId,
								contextType);
				} else
					systemMenu = new LICCascadingMenu(tmodel, String
							.valueOf(alertLogId), contextType);						//LDF Launch for Alerts Tab

				if (systemMenu != null && systemMenu.getSubElements().length > 0) { //Extract the items of systemMenu and insert them (Element Managers) into pop up menu
					//Extract the Element Manager list from systemMenu
					MenuElement[] menuElementsArr = systemMenu.getSubElements();
					// The first sub-element of a cascading menu is its popup, which holds the real
					// entries.
					JPopupMenu tempMenu = (JPopupMenu) menuElementsArr[0];
					
					//Insert the element managers into the Menu
					menuElementsArr = tempMenu.getSubElements();
					for (int i = 0; i < menuElementsArr.length; i++) {
						// Only JMenuItems are copied, so separators are dropped. Raising index
						// after each insert keeps the server's order.
						if (menuElementsArr[i] instanceof JMenuItem) {
							JMenuItem currentMenu = ((JMenuItem) menuElementsArr[i]);
							pMenu.insert(currentMenu, index);
							index++;
						}
					}
				}
			} else															//If Element Manager data could not be found in LDF for the entity
				noElementManagersFound(index++);
		} else {															//If there was any data retrieval error from server side during Element Manager Lookup in LDF
			errorFetchingElementManagers(index++);
		}

		// External tools, user tools and the default element manager always come after the element
		// manager entries or the status message.
		int returnedIndex = addOtherMenus(index);							//Add the other remaining items to the menu
		pMenu.insert(new JPopupMenu.Separator(), returnedIndex++);			//Add Separator for visual clarity
	}

    private int addOtherMenus( int index)
    {
        if (externalMenu != null && externalMenu.getItemCount() > 0) {
            pMenu.insert(externalMenu, index++);
        }
        if (userMenu != null && userMenu.getItemCount() > 0) {
            pMenu.insert(userMenu, index++);
        }

        if (defaultEMmenu != null && (contextType.equals(storageSubSysContext) || !contextType.equals(storageSubSysContext) )) {
            pMenu.insert(defaultEMmenu, index++);
        }

        return index;
    }
	
	/**
	 * doesValidTokenExist reports a bad token only by throwing. Each of the four checked cases
	 * shows the same message GUI8331E and returns false. Any other exception is passed on to the
	 * caller.
	 */
	private boolean validateLTPAtoken() {

		boolean isValidToekn = false;
		String errorMsg = MessageLog.getMessageNoTS("GUI8331E", null);

		try {
			LICGUIHelper.getInstance().doesValidTokenExist(Calendar.getInstance());
			isValidToekn = true;

		} catch (LICUnableToValidateTokenException ex) {
			ex.printStackTrace();
			displayErrorMsg(errorMsg);
		} catch (LICTokenExpiredException ex) {
			ex.printStackTrace();
			displayErrorMsg(errorMsg);
		} catch (LICNullTokenException ex) {
			ex.printStackTrace();
			displayErrorMsg(errorMsg);
		} catch (LICMissingUserNameInTokenException ex) {
			ex.printStackTrace();
			displayErrorMsg(errorMsg);
		}

		return isValidToekn;

	}

	private void displayErrorMsg(String errorMsg) {
		GuiMain.displayMessage(errorMsg, 0);
	}
	
	/**
	 * When onlyExternalMenus is true, the menu holds just the external tools, or a "no launch
	 * items" entry if there are none. When false, this only builds externalMenu for addOtherMenus.
	 * A menu built by an earlier call is kept if the list is now empty.
	 */
	public void getExternalTools (boolean onlyExternalMenus) {
		final boolean onlyExternalMenusFinal = onlyExternalMenus;
		ExternalToolManager etm = ExternalToolManager.getInstance();
        Vector externalTools = etm.getExternalToolsList();
        if (externalTools != null && externalTools.size() > 0) {
            GUIExternalTool[] toolArr = new GUIExternalTool[externalTools.size()];
            externalTools.toArray(toolArr);
            if (toolArr != null && toolArr.length > 0) {
                LICMenuModel tmodel = new LICMenuModel(GuiUtil.getString("TOPO_LABEL_MENU_EXTERNAL_TOOLS"),
                                                       toolArr);
                externalMenu = new LICCascadingMenu(tmodel);
            }
        }else if(onlyExternalMenusFinal){
        	noElementManagersFound(-1);
        }
        if(onlyExternalMenusFinal){
        	pMenu.remove(statusItem);
        	if (externalMenu != null) {
        		pMenu.add(externalMenu);
        	}
        }
	}
	
	public void addDS8KLaunchPoint (final String defaultElementManager) {
			pMenu.remove(statusItem);
			LICJMenuItem ds8KEM = new LICJMenuItem(GuiUtil.getString("TOPO_LABEL_MENU_ELEMENT_MANAGER"));
			// Placed at the top of the menu, ahead of everything else.
			pMenu.insert(ds8KEM,0);
			ds8KEM.addActionListener(new ActionListener() {
				public void actionPerformed(ActionEvent e) {
					ElementManagerManager.getInstance().doLaunch(defaultElementManager);
				}
			});
		}
	
	/**
	 * An index of -1 appends the entry to the end and leaves the status item in place. Any other
	 * index puts the entry where the status item was and then removes it.
	 */
	private void noElementManagersFound(int index) {
        LICJMenuItem menuNoEM = new LICJMenuItem(GuiUtil.getString("TOPO_LABEL_MENU_NO_LAUNCH_FILE_ITEMS"));
        if(index > -1){
        	pMenu.insert(menuNoEM,index);
        	pMenu.remove(statusItem);
        }else{
        	pMenu.add(menuNoEM);
        }
        menuNoEM.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                GuiMain.displayMessage(MessageLog.getMessageNoTS("GUI8339E", null), 2);
            }
        });
    }
	

    private void errorFetchingElementManagers(int index) {
        LICJMenuItem menuErrEM = new LICJMenuItem(GuiUtil.getString("TOPO_LABEL_MENU_LAUNCH_FILE_ITEMS_ERROR"));
        if(index > -1){
        	pMenu.insert(menuErrEM,index);
        	pMenu.remove(statusItem);
        }else{
        	pMenu.add(menuErrEM);
        }
        menuErrEM.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                GuiMain.displayMessage(MessageLog.getMessageNoTS("GUI8340E", null), 0);
            }
        });
    }

	
	protected void getUserDefinedElementManagers() {

		String[] elementManagers = ElementManagerManager.getInstance().getElementManagers(entity, getElementManagerHelper());
		if (elementManagers != null && elementManagers.length > 0) {
			LICMenuModel model = new LICMenuModel(GuiUtil.getString("TOPO_LABEL_MENU_USER_DEFINED_TOOL"), elementManagers);
			userMenu = new LICCascadingMenu(model);
		}
	}
	
	/**
	 * Only a subsystem supplies a device type, so the FAStT and XIV checks never match switches or
	 * tape libraries. FAStT devices get no default entry. XIV gets its entry appended at once.
	 * Others wait for addOtherMenus, and if that also runs for XIV, its insert moves the item,
	 * because it can sit in the menu only once.
	 */
	public void extractDefaultElementManager (Object element) {
		
		String deviceType = "";
		String defaultElementManager;
		
		if (element instanceof GraphSubsystem){
			GraphSubsystem gSubsystem = (GraphSubsystem) element;
			deviceType = gSubsystem.getType();
			defaultElementManager = gSubsystem.getDefaultElementManager();
			
		} else if (element instanceof GraphSwitch) {
			GraphSwitch gSwitch = (GraphSwitch) element;
			defaultElementManager = gSwitch.getDefaultElementManager();
			
		} else  if (element instanceof GraphTapeLibrary) {
			GraphTapeLibrary gTape = (GraphTapeLibrary) element;
			defaultElementManager = gTape.getDefaultElementManager();
		} else
			defaultElementManager = null;
		
		if (null != defaultElementManager && !defaultElementManager.equals("") &&  !deviceType.equalsIgnoreCase("FAStT")) {
			defaultEMmenu = new LICJMenuItem(GuiUtil.getString("TOPO_LABEL_MENU_ELEMENT_MANAGER"));
			defaultEMmenu.addActionListener(new ActionListener() {
				public void actionPerformed(ActionEvent e) {
					ElementManagerManager.getInstance().doLaunch(defaultElementManager);
				}
			});
			if(deviceType.equalsIgnoreCase("XIV"))
				pMenu.add(defaultEMmenu);
		}
		
	}
	
	private ElementManagerHelperInterface getElementManagerHelper() {
		return elementManagerHelper;
	}

	/**
	 * Stateless and shared. The casts assume every element is a GraphEntity, and no default
	 * element manager is ever given through this helper.
	 */
	private static ElementManagerHelperInterface elementManagerHelper = new ElementManagerHelperInterface() {

		public String extractGUID(Object element) {
			GraphEntity entity = (GraphEntity) element;
			String guid = (String)entity.getEntityID().getID();
			return guid;
		}

		public String extractDefaultElementManager(Object element) {
			return null;
		}

		public String extractDisplayName(Object element) {
			GraphEntity entity = (GraphEntity) element;
			String displayName = entity.getDisplayName();
			return displayName;
		}

	};

	/**
	 * Returns null on error or when there are no children. A child that has children of its own
	 * leaves its row as {null, null}. Other rows are {label, unique id}.
	 */
	public String[][] getLDFLaunchPoints(String deviceId, String ContextValue) {

		Request request = createRequestForLDFMenus(deviceId, ContextValue, -1);

		String[][] arr = null;

		// no request when the token was refused
		Response response = request == null ? null : GuiClient.doSynchReqWithoutErrorMsg(request);
		if (response != null && response.status <= 4) {
			LICMenuDataNode returnedServerNode = (LICMenuDataNode) response.responseData;
			if (returnedServerNode != null && returnedServerNode.getChildCount() > 0) {
				int count = returnedServerNode.getChildCount();

				arr = new String[count][2];

				for (int i = 0; i < count; i++) {
					LICMenuDataNode licMenuDataNode = returnedServerNode.getChildAt(i);
					if (licMenuDataNode.getChildCount() <= 0) {
						LICMenuData licMenuData = (LICMenuData) licMenuDataNode.getUserObject();

						arr[i][0] = licMenuData.getLabel();
						arr[i][1] = licMenuData.getUniqueID();
					}
				}

			}
		}
		return arr;
	}

	
	/**
	 * Everything before the first ':' is dropped. For example, "type:123" becomes "123", and
	 * "a:b:c" becomes "b:c".
	 */
	public Request createRequestForLDFMenus(String entityId, String contextType, int index){
		// Strip the device type prefix up to the first ':'
		if (entityId.indexOf(':') > -1)
			entityId = entityId.substring(entityId.indexOf(':') + 1);

		boolean isValidToken = validateLTPAtoken();

		if (!isValidToken) {
			// With no popup, as in the no-argument constructor, there is no menu to finish.
			if (pMenu != null)
			{
				pMenu.remove(statusItem);
				int returnedIndex = addOtherMenus(index);			
				pMenu.insert(new JPopupMenu.Separator(), returnedIndex++);
			}
			return null;
		}

		// The token is passed with the request
		String[] reqDataArr = new String[] { entityId, contextType, CMSTokenVault.getInstance().getToken(),
				Locale.getDefault().getLanguage() };
		Request request = GuiRequest.newRequest((short) 169, reqDataArr);
		request.flags = 4;
		
		return request;
	}
}
