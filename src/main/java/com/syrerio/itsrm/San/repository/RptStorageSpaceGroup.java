/*
 * Applies group selections to the storage space reports. The set*Resources methods turn the
 * selected groups into member ids for the subtype that uses them, or return null when the subtype
 * uses none. The *ToGroup methods then run the by-computer report and keep only rows whose disk,
 * logical volume or filesystem is in those lists. groupMembers does every membership lookup
 * against t_view_group2res, and rpUtil is built on the same connection.
 */
package com.syrerio.itsrm.San.repository;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.SQLException;
import java.util.ArrayList;

import com.syrerio.itsrm.San.server.guireq.RespStorageSpace;
import com.syrerio.itsrm.TStorm.server.guireq.GuiReportReq;
import com.syrerio.itsrm.common.GeneralException;
import com.syrerio.itsrm.repository.RepositoryAccessor;

/**
 * The group forms of the storage space reports. The resources of the selected groups
 * (t_view_group2res) are the disks (subtype 145), the logical volumes (11, 155), the filesystems
 * (11) or the computers (13 and, with idSubtype 11, 12) the rows are kept for; a group report is
 * the computers' report (subtype 12) of the same kind, keeping the rows of those resources.
 */
public class RptStorageSpaceGroup extends RepositoryAccessor {

    public RptStorageSpaceUtil rpUtil;

    public RptStorageSpaceGroup(Connection dbc) {
        super(dbc);
        tableName = "t_view_group2res";
        rpUtil = new RptStorageSpaceUtil(dbc);
    }

    public int[] setLVResources(GuiReportReq req) throws GeneralException {
        // A null result means no filter, since in accepts every id for a null list.
        return req.reportSubtype == 11 || req.reportSubtype == 155 ? groupMembers(req.selectedResources) : null;
    }

    public int[] setPVResources(GuiReportReq req) throws GeneralException {
        return req.reportSubtype == 145 ? groupMembers(req.selectedResources) : null;
    }

    public int[] setFSResources(GuiReportReq req) throws GeneralException {
        return req.reportSubtype == 11 ? groupMembers(req.selectedResources) : null;
    }

    /** Computers selected as groups (idSubtype 11) are replaced by the groups' computers. */
    public void setGroupResources(GuiReportReq req) throws GeneralException {
        // Replaces the group ids with their members and clears idSubtype, so the request becomes a
        // plain computer selection.
        if (req.reportSubtype == 12 && req.idSubtype == 11) {
            req.selectedResources = groupMembers(req.selectedResources);
            req.idSubtype = 0;
        }
    }

    public RespStorageSpace FSLVToGroup(GuiReportReq req, boolean distributeSpace, int[] lvResources,
                                        int[] fsResources) throws GeneralException {
        // distributeSpace picks by-subtype 153, otherwise 154. The disk list is null, so every
        // disk passes.
        return byComputers(req, req.reportType, distributeSpace ? 153 : 154, null, lvResources, fsResources);
    }

    public RespStorageSpace noDiskFSLVToGroup(GuiReportReq req, boolean distributeSpace, int[] lvResources,
                                              int[] fsResources) throws GeneralException {
        // The report type is fixed at 129; without distributeSpace the by-subtype is 0.
        return byComputers(req, 129, distributeSpace ? 153 : 0, null, lvResources, fsResources);
    }

    public RespStorageSpace diskToGroup(GuiReportReq req, int[] pvResources, int[] lvResources, int[] fsResources,
                                        boolean distributeSpace) throws GeneralException {
        // Filters by disk only; lvResources and fsResources are not passed on.
        return byComputers(req, req.reportType, distributeSpace ? 158 : 0, pvResources, null, null);
    }

    /** The by-computer report of the group's computers (13) or of all, keeping the listed resources' rows. */
    private RespStorageSpace byComputers(GuiReportReq req, int reportType, int bySubtype, int[] pv, int[] lv,
                                         int[] fs) throws GeneralException {
        GuiReportReq sub = new GuiReportReq();
        sub.reportType = reportType;
        sub.reportSubtype = 12;
        sub.reportSubtypeOrig = 12;
        sub.bySubtype = bySubtype;
        // Subtype 13 limits the report to the groups' computers; otherwise selectedResources stays
        // unset on sub.
        if (req.reportSubtype == 13)
            sub.selectedResources = groupMembers(req.selectedResources);
        RespStorageSpace head = null;
        RespStorageSpace next;
        // next is saved first because rssNext is overwritten when a row is kept. Kept rows are
        // prepended, so the result is in reverse report order.
        for (RespStorageSpace rss = (RespStorageSpace) new RptStorageSpace(dbc).getReportData(sub); rss != null; rss = next) {
            next = rss.rssNext;
            // a logical volume or filesystem list is checked only when the group gives it
            if (in(pv, rss.rssPhysicalVolumeID) && (lv == null && fs == null || lv != null && in(lv, rss.rssLogicalVolID)
                || fs != null && in(fs, rss.rssFilesystemID))) {
                // E.g. with pv null, lv [5] and fs null, a row on logical volume 5 is kept and one
                // on volume 6 is dropped.
                rss.rssNext = head;
                head = rss;
            }
        }
        return head;
    }

    private static boolean in(int[] ids, int id) {
        if (ids == null)
            return true;
        for (int i = 0; i < ids.length; i++)
            if (ids[i] == id)
                return true;
        return false;
    }

    /** The resources of the groups (null: of all groups). */
    private int[] groupMembers(int[] groups) throws GeneralException {
        // distinct lists a resource that sits in several groups only once.
        StringBuffer sql = new StringBuffer("select distinct resource_id from t_view_group2res");
        if (groups != null) {
            sql.append(" where group_id in (");
            for (int i = 0; i < groups.length; i++)
                sql.append(i == 0 ? "?" : ", ?");
            // An empty array gives "in (null)", which matches no row, so the result is empty. Null
            // groups means no where clause, so members of all groups are returned.
            sql.append(groups.length == 0 ? "null)" : ")");
        }
        ArrayList ids = new ArrayList();
        PreparedStatement ps = null;
        try {
            ps = prepareStmt(sql.toString());
            for (int i = 0; groups != null && i < groups.length; i++)
                ps.setInt(i + 1, groups[i]);
            stmtPhase = 3;
            resultSet = ps.executeQuery();
            while (nextResult())
                ids.add(Integer.valueOf(getInt(resultSet)));
        } catch (SQLException e) {
            sqlError(e);
        } finally {
            // The result set and statement are closed even on error, and a failure while closing
            // the statement is ignored.
            closeResultSet();
            try {
                if (ps != null)
                    ps.close();
            } catch (SQLException e) {
            }
        }
        // The ids are unboxed into an int array that may be empty but is never null.
        int[] result = new int[ids.size()];
        for (int i = 0; i < result.length; i++)
            result[i] = ((Integer) ids.get(i)).intValue();
        return result;
    }
}
