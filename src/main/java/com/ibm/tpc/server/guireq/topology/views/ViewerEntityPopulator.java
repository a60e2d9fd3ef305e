/*
 * Copies repository columns into topology beans; for a fabric only the name is set, read by column
 * label from the row's current position.
 */
package com.ibm.tpc.server.guireq.topology.views;

import java.sql.ResultSet;
import java.sql.SQLException;

import com.ibm.tpc.gui.topo.model.bean.GraphFabric;

/**
 * Fills the topology viewer's entities from the rows of the repository.
 */
public class ViewerEntityPopulator {

    /** The fabric's name from its row's DISPLAY_NAME column. */
    public void populateFabric(ResultSet row, GraphFabric fabric) throws SQLException {
        fabric.setName(row.getString("DISPLAY_NAME"));
    }
}
