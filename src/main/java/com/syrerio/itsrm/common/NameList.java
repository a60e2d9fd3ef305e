/*
 * Singly linked list of named resources, with helpers that copy a whole chain and compare two
 * chains entry by entry; toString gives the text shown for an entry.
 */
package com.syrerio.itsrm.common;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * A list of named resources (ids, type, state, names), linked through nlNext.
 */
public class NameList implements Serializable, Cloneable {

    private static final long serialVersionUID = 1L;

    public int nlID;
    public int nlID2;
    public int nlID3;
    /** Resource type of the entry. */
    public int nlInfo;
    public int nlInfo1;
    public int nlState;
    public int nlCtlrID;
    public int nlClusterID;
    public String nlName;
    public String nlName2;
    public String nlClusterName;
    public String nlClusterDomain;
    public String displayString;
    public ArrayList obj;
    public NameList nlNext;

    /** A copy of the whole list (the entries, not the objects they refer to). */
    public static NameList cloneNameList(NameList list) {
        NameList head = null, tail = null;
        // A null list yields null.
        for (; list != null; list = list.nlNext) {
            NameList copy;
            try {
                // Object.clone copies the fields, so obj and the strings are shared with the
                // source entry.
                copy = (NameList) list.clone();
            } catch (CloneNotSupportedException e) {
                throw new InternalError(e.toString());
            }
            // Cuts the copy's link to the source's next entry before the copy is joined to the new
            // chain.
            copy.nlNext = null;
            if (tail == null)
                head = copy;
            else
                tail.nlNext = copy;
            tail = copy;
        }
        return head;
    }

    /** Whether both lists hold the same ids, types and names in the same order. */
    public static boolean nameListsEqual(NameList a, NameList b) {
        // Stops when either list ends; names are compared with null counting as equal to null.
        for (; a != null && b != null; a = a.nlNext, b = b.nlNext) {
            // nlClusterName, nlClusterDomain, displayString and obj are left out of the
            // comparison.
            if (a.nlID != b.nlID || a.nlID2 != b.nlID2 || a.nlID3 != b.nlID3 || a.nlInfo != b.nlInfo
                || a.nlInfo1 != b.nlInfo1 || a.nlState != b.nlState || a.nlCtlrID != b.nlCtlrID
                || a.nlClusterID != b.nlClusterID || !Util.stringsEqual(a.nlName, b.nlName)
                || !Util.stringsEqual(a.nlName2, b.nlName2))
                return false;
        }
        // After the loop at least one side is null, so the result is true only when both ended
        // together; lists of 2 and 3 entries that agree on the first 2 are unequal.
        return a == b;
    }

    /** The name shown for the entry: its display string, else its name. */
    public String toString() {
        return displayString != null ? displayString : nlName;
    }
}
