package com.syrerio.itsrm.TStorm.repository;

import com.syrerio.itsrm.TStorm.server.guireq.GuiReportReq;
import com.syrerio.itsrm.repository.SQLUtil;

/**
 * The filesystems of the repository (t_res_filesystem).
 */
public class TResFS {

    /**
     * Appends the resource selection of a filesystem report: the selected groups on groupColumn
     * when the request selects by group (idSubtype 11), else the selected filesystems on
     * fsColumn.
     */
    public static void appendInClause(StringBuffer buf, String fsColumn, String groupColumn, GuiReportReq grr,
                                      boolean withAnd) {
        if (grr.idSubtype == 11 && grr.selectedResources == null) {
            // every group: the join on the group view is the whole condition
            buf.append(withAnd ? " and 1 = 1 " : " 1 = 1 ");
            return;
        }
        SQLUtil.appendInClause(buf, grr.idSubtype == 11 ? groupColumn : fsColumn, grr.selectedResources,
            grr.isResourceInList, withAnd);
    }
}
