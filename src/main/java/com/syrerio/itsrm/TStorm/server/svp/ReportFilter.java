/*
 * Filters report rows by column conditions. The constructor checks each condition once: it must
 * have three parts, a known operator, and a column that resolves on the sample row's class.
 * isSelected then reads each column from a row by reflection, and meets evaluates the operator
 * against the wanted text. filters and rowClass are fixed at construction, so later rows are read
 * through the sample row's class.
 */
package com.syrerio.itsrm.TStorm.server.svp;

import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.regex.Pattern;

import com.syrerio.itsrm.TStorm.server.guireq.GuiReportReq;
import com.syrerio.itsrm.common.GeneralException;

/**
 * The column filters of a report request, applied to the result rows: a row is kept when it meets
 * every condition of GuiReportReq.columnFilters. A condition names a field of the row class (or a
 * property with a getter, such as name), an operator (= != < <= > >= like, with % and _ in like)
 * and a value; numbers are compared as numbers, the rest as text (like ignores case).
 */
public class ReportFilter {

    private final String[][] filters;
    private final Class<?> rowClass;

    /**
     * @param grr the request with the filters
     * @param row a row of the report, for its class
     */
    public ReportFilter(GuiReportReq grr, Object row) throws GeneralException {
        filters = grr.columnFilters;
        rowClass = row.getClass();
        for (int i = 0; i < filters.length; i++) {
            // A null or wrongly sized condition, or an unknown operator, is rejected with
            // GEN0126E. opIndex ignores case, so LIKE is accepted too.
            if (filters[i] == null || filters[i].length != 3 || opIndex(filters[i][1]) < 0)
                throw new GeneralException("GEN0126E", new Object[] { java.util.Arrays.toString(filters[i]) });
            // A null row only resolves the field or getter, so a bad column name fails here with
            // GEN0127E instead of on the first row.
            value(rowClass, filters[i][0], null);
        }
    }

    private static final String[] OPS = { "=", "!=", "<", "<=", ">", ">=", "like" };

    /**
     * The position in OPS is the code meets switches on: 0 for =, 1 for !=, up to 6 for like, and
     * -1 when the operator is unknown.
     */
    private static int opIndex(String op) {
        for (int i = 0; i < OPS.length; i++)
            if (OPS[i].equalsIgnoreCase(op))
                return i;
        return -1;
    }

    /** The value of the named field or property of row (row null: only checks that it exists). */
    private static Object value(Class<?> cls, String column, Object row) throws GeneralException {
        try {
            try {
                // A public field is tried first. Only when there is none is a getter looked up,
                // e.g. column name gives getName.
                Field f = cls.getField(column);
                return row == null ? null : f.get(row);
            } catch (NoSuchFieldException e) {
                Method m = cls.getMethod("get" + Character.toUpperCase(column.charAt(0)) + column.substring(1));
                return row == null ? null : m.invoke(row);
            }
        } catch (Exception e) {
            // Any reflection failure becomes GEN0127E naming the column and class. This covers a
            // missing getter, an empty column name and a row of another class.
            throw new GeneralException("GEN0127E", new Object[] { column, cls.getName() });
        }
    }

    /** True when the row meets every condition. */
    public boolean isSelected(Object row) throws GeneralException {
        for (int i = 0; i < filters.length; i++) {
            // Stops at the first condition that fails; with no conditions every row is kept.
            if (!meets(value(rowClass, filters[i][0], row), opIndex(filters[i][1]), filters[i][2]))
                return false;
        }
        return true;
    }

    private static boolean meets(Object value, int op, String wanted) {
        // Each character of the lower-cased pattern becomes a quoted literal, with % turned into
        // .* and _ into . The whole lower-cased value must match, so a%c matches ABxC but not
        // ABxCd.
        if (op == 6) {
            if (value == null || wanted == null)
                return false;
            StringBuffer regex = new StringBuffer();
            for (char c : wanted.toLowerCase().toCharArray())
                regex.append(c == '%' ? ".*" : c == '_' ? "." : Pattern.quote(String.valueOf(c)));
            return String.valueOf(value).toLowerCase().matches(regex.toString());
        }
        int cmp;
        // Numbers compare as doubles against the trimmed wanted text. Wanted text that is null or
        // not numeric makes every operator false, even !=.
        if (value instanceof Number) {
            double d;
            try {
                d = Double.parseDouble(wanted.trim());
            } catch (Exception e) {
                return false;
            }
            cmp = Double.compare(((Number) value).doubleValue(), d);
        } else {
            // When either side is null, only = (both null) and != (exactly one null) can hold; the
            // ordering operators are false.
            if (value == null || wanted == null)
                return op == 1 ? value != wanted : op == 0 && value == wanted;
            // Text compares by String.compareTo, which is case-sensitive and goes by character
            // code, so 10 sorts before 9.
            cmp = String.valueOf(value).compareTo(wanted);
        }
        switch (op) {
            case 0: return cmp == 0;
            case 1: return cmp != 0;
            case 2: return cmp < 0;
            case 3: return cmp <= 0;
            case 4: return cmp > 0;
            default: return cmp >= 0;
        }
    }
}
