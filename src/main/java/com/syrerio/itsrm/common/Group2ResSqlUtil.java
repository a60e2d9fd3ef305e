/*
 * Builds the WHERE conditions of group reports: an optional restriction on group type chosen by
 * report subtype, then the group id list through SQLUtil.appendInClause.
 */
package com.syrerio.itsrm.common;

import com.syrerio.itsrm.repository.SQLUtil;

/**
 * Conditions on the group-to-resource view (t_view_group2res) for the group reports.
 */
public class Group2ResSqlUtil {

    /**
     * Appends the conditions of a group report to buf: the groups of the kind the report subtype
     * is about (t_group.group_type: 2 filesystem groups for subtype 11, 0 computer groups for
     * subtype 13, 99 clusters for subtype 82), and the selected group ids (in or not in the list).
     * The subsystem group report (146) names its group types itself.
     */
    public static void appendG2RWhere(StringBuffer buf, int[] groupIds, boolean inList, boolean withAnd,
                                      int reportSubtype, String alias) {
        String groupType = null;
        // Subtypes other than 11, 13 and 82 leave groupType null and add no type condition.
        switch (reportSubtype) {
            case 11:
                groupType = "2";
                break;
            case 13:
                groupType = "0";
                break;
            case 82:
                groupType = "99";
                break;
        }
        if (groupType != null) {
            // Example: subtype 11, alias "g" and withAnd false append " g.group_id in (select
            // group_id from t_group where group_type = 2)".
            buf.append(withAnd ? " and " : " ");
            buf.append(alias).append(".group_id in (select group_id from t_group where group_type = ")
                .append(groupType).append(")");
            // A condition now comes before the id list, so the next one must be joined with "and".
            withAnd = true;
        }
        SQLUtil.appendInClause(buf, alias + ".group_id", groupIds, inList, withAnd);
    }
}
