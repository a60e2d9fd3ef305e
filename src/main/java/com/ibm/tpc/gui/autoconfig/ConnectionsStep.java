/*
 * Keeps the connections collected by a connections page and checks new ones against them by
 * address. address decides what counts as the same device, both in the duplicate check and in the
 * device lists. Subclasses only supply a title and a description.
 */
package com.ibm.tpc.gui.autoconfig;

import java.util.ArrayList;

import com.ibm.tpc.common.api.CIMOM;
import com.ibm.tpc.common.api.DeviceConnection;
import com.ibm.tpc.napi.migration.common.NAPI;
import com.syrerio.itsrm.gui.GuiMain;
import com.syrerio.itsrm.gui.GuiUtil;
import com.syrerio.itsrm.gui.TUIWizardPage;

/**
 * The wizard page that collects the connections of the devices to configure; each device kind
 * has its own form.
 */
public abstract class ConnectionsStep extends TUIWizardPage
{
    private static final long serialVersionUID = 1L;

    private ArrayList<DeviceConnection> connections = new ArrayList<DeviceConnection>();

    protected ConnectionsStep(String title, String description)
    {
        super(title, description);
    }

    /** The connections added so far. */
    public ArrayList<DeviceConnection> getNewConnections()
    {
        // Returns the live list, not a copy.
        return connections;
    }

    /** Starts with the given connections (those of the devices being modified). */
    public void setConnections(ArrayList<DeviceConnection> connections)
    {
        // A null argument gives a fresh empty list. Otherwise the caller's own list is kept, so
        // later adds and clears change that list too.
        this.connections = connections != null ? connections : new ArrayList<DeviceConnection>();
    }

    public void addConnection(DeviceConnection connection)
    {
        connections.add(connection);
    }

    public void clearConnections()
    {
        connections.clear();
    }

    /**
     * Whether the wizard already holds a connection to the same address; if so the user is told
     * and the connection is not added twice.
     */
    public boolean matchingConnectionSearch(AutoConfigWizard wizard, DeviceConnection connection)
    {
        String address = address(connection);
        for (DeviceConnection c : connections)
        {
            // Addresses are compared ignoring case, so "Host1" matches "host1". A connection with
            // a null address never matches. The first match shows the message and ends the search.
            if (address != null && address.equalsIgnoreCase(address(c)))
            {
                GuiMain.displayMessage(this, GuiUtil.getString("AUTOCONFIG_CONN_DUPLICATE", address), 0);
                return true;
            }
        }
        return false;
    }

    /** The address a connection is reached at. */
    public static String address(DeviceConnection c)
    {
        // NAPI is tested before CIMOM; any other connection falls back to its cluster IP address.
        if (c instanceof NAPI)
            return ((NAPI) c).getNapiIP();
        if (c instanceof CIMOM)
            return ((CIMOM) c).getServiceUrl();
        return c.getClusterIpAddress();
    }
}
