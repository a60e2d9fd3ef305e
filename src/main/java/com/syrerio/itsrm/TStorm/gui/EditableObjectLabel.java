/*
 * Lists the user-defined objects of one type under a tree node and opens each one in an editor
 * class named at construction. Expanding the node sends a LIST request built from the object type,
 * subtype and qualifier. handleResponse replaces the children with one ObjectNode per returned
 * NameList. Selecting a child, or choosing the menu's create item, loads dialogName by reflection
 * and calls its (EditableObjectLabel, NameList) constructor. The editor therefore holds this label
 * and can call refresh after a save; refresh clears the children so that expand asks the server
 * again.
 */
package com.syrerio.itsrm.TStorm.gui;

import java.awt.event.ActionEvent;
import java.lang.reflect.Constructor;

import javax.swing.JPopupMenu;
import javax.swing.event.TreeExpansionEvent;
import javax.swing.event.TreeSelectionEvent;

import com.syrerio.itsrm.TStorm.server.guireq.GuiListReq;
import com.syrerio.itsrm.TStorm.server.guireq.GuiRequest;
import com.syrerio.itsrm.common.NameList;
import com.syrerio.itsrm.gui.BaseTreeNode;
import com.syrerio.itsrm.gui.GuiClient;
import com.syrerio.itsrm.gui.GuiMain;
import com.syrerio.itsrm.gui.GuiRequestor;
import com.syrerio.itsrm.gui.GuiUtil;
import com.syrerio.itsrm.request.Request;
import com.syrerio.itsrm.request.Response;

/**
 * A tree label over the user-defined objects of one type (groups, alerts, jobs...): it lists them
 * from the server when opened, and its menu creates a new one. An object opens in the editor whose
 * class the label is given (a DataDisplayInfo with a constructor (EditableObjectLabel, NameList);
 * the NameList is null for a new object).
 */
public class EditableObjectLabel extends BaseTreeNode implements GuiRequestor
{
    private static final long serialVersionUID = 1L;

    /**
     * Action command of the create menu item; actionPerformed matches on it.
     */
    public static final String CREATE = "CR";

    /** Key of the editor's title, and of the label. */
    protected String panelKey;
    protected String labelKey;
    /**
     * Offset by 10000 to form the list code in expand.
     */
    protected short objectType;
    /**
     * Fully qualified name of the editor class that openEditor loads.
     */
    protected String dialogName;
    /** Subtype of the objects (alert or quota type), -1 for all. */
    protected short subType;
    /**
     * Sent unchanged as the list request's qualifier.
     */
    protected short qualifier;
    /** Whether the objects are jobs. */
    protected boolean isJob;
    /** Service the objects belong to (1 data, 5 administration). */
    protected int adminType;

    public EditableObjectLabel(String panelKey, String labelKey, short objectType, String dialogName,
        short subType, short qualifier, boolean isJob, int adminType)
    {
        // The node text is the localised labelKey string; labelKey itself is kept because the
        // create menu item needs it.
        super(GuiUtil.getString(labelKey));
        this.panelKey = panelKey;
        this.labelKey = labelKey;
        this.objectType = objectType;
        this.dialogName = dialogName;
        this.subType = subType;
        this.qualifier = qualifier;
        this.isJob = isJob;
        this.adminType = adminType;
    }

    /** The title of the editor. */
    public String getPanelTitle()
    {
        return GuiUtil.getString(panelKey);
    }

    public short getObjectType()
    {
        return objectType;
    }

    /** Lists the objects of the type. */
    public void expand(TreeExpansionEvent event)
    {
        // Existing children mean the list is already loaded. refresh clears them first, so this
        // guard lets its new request through.
        if (getChildCount() > 0)
            return;
        GuiListReq glr = new GuiListReq();
        // For example, objectType 5 asks for list 10005.
        glr.listRequested = 10000 + objectType;
        glr.resourceType = subType;
        glr.qualifier = qualifier;
        Request request = GuiRequest.newRequest(GuiRequest.LIST, glr);
        // The reply arrives later through handleResponse.
        GuiClient.doRequest(this, request);
    }

    /** Adds a node for each object listed. */
    public void handleResponse(short status, Response response)
    {
        // A status above 4, or data that is not a NameList array, leaves the children as they
        // were.
        if (status > 4 || !(response.responseData instanceof NameList[]))
            return;
        // Clearing first means a second reply replaces the list instead of adding duplicates.
        removeAllChildren();
        NameList[] objects = (NameList[]) response.responseData;
        for (int i = 0; i < objects.length; i++)
            add(new ObjectNode(objects[i]));
        // The shared tree may not exist yet; when it does, it is told to redraw this node's
        // children.
        if (GuiMain.tree != null)
            GuiMain.tree.childrenChanged(this);
    }

    /** Lists the objects anew, after one was saved. */
    public void refresh()
    {
        // Without this step, the child-count guard in expand would skip the new request.
        removeAllChildren();
        expand(null);
    }

    public JPopupMenu getPopupMenu()
    {
        JPopupMenu menu = super.getPopupMenu();
        // The base menu may be null; in that case the new menu holds only the create item.
        if (menu == null)
            menu = new JPopupMenu();
        // The item text formats MENU_CREATE with the label's own localised text.
        addMenuItem(menu, GuiUtil.getString("MENU_CREATE", GuiUtil.getString(labelKey)), CREATE);
        return menu;
    }

    public void actionPerformed(ActionEvent event)
    {
        // Any other command goes to the base node's handling.
        if (CREATE.equals(event.getActionCommand()))
            openEditor(null);
        else
            super.actionPerformed(event);
    }

    /** Opens the editor for the object (null: a new one); a missing editor is reported. */
    public void openEditor(NameList object)
    {
        try
        {
            // Any class works as the editor if it has the public constructor looked up next;
            // getConstructor finds only public constructors.
            Class<?> editor = Class.forName(dialogName);
            Constructor<?> c = editor.getConstructor(EditableObjectLabel.class, NameList.class);
            c.newInstance(this, object);
        }
        catch (ClassNotFoundException e)
        {
            // A missing class reports GUI0007E with 1 as the second argument. Any other failure,
            // such as no matching constructor or an exception thrown inside it, reports GUI0008E
            // with 0 and the exception text.
            GuiMain.displayMessage(GuiUtil.getString("GUI0007E", dialogName), 1);
        }
        catch (Exception e)
        {
            GuiMain.displayMessage(GuiUtil.getString("GUI0008E", dialogName, String.valueOf(e)), 0);
        }
    }

    /** An object of the label's type. */
    class ObjectNode extends BaseTreeNode
    {
        private static final long serialVersionUID = 1L;

        ObjectNode(NameList object)
        {
            // The node shows nlName and keeps the whole NameList as its user object, which select
            // then uses.
            super(object.nlName, false);
            setUserObject(object);
        }

        public void select(TreeSelectionEvent event)
        {
            // Opens the editor on this object through the enclosing label's openEditor.
            openEditor((NameList) getUserObject());
        }
    }
}
