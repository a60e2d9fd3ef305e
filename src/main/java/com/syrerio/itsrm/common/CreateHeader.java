/*
 * Identity record shared by user-defined objects, compared by id, creator and name, hashed by id
 * alone, and cloned field by field.
 */
package com.syrerio.itsrm.common;

import java.io.Serializable;

/**
 * The identity of a user-defined object (group, profile, constraint, report, schedule): its
 * repository id, its creator and its name.
 */
public class CreateHeader implements Serializable, Cloneable {

    private static final long serialVersionUID = 1L;

    public int ID;
    public String creator;
    protected String name;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public boolean equals(Object o) {
        // The class must match exactly, so a ScheduleHeader never equals a plain CreateHeader with
        // the same fields.
        if (o == null || o.getClass() != getClass())
            return false;
        CreateHeader other = (CreateHeader) o;
        return ID == other.ID && Util.stringsEqual(creator, other.creator) && Util.stringsEqual(name, other.name);
    }

    public int hashCode() {
        // This stays consistent with equals because equal headers always share ID.
        return ID;
    }

    public Object clone() {
        try {
            // Shallow copy: the copy refers to the same String objects.
            return super.clone();
        } catch (CloneNotSupportedException e) {
            // Object.clone throws this only for classes that are not Cloneable, so it does not
            // occur while the class implements Cloneable.
            throw new InternalError(e.toString());
        }
    }
}
