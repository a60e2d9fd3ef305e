/*
 * Records a user's hold on a named resource under an id. Two tokens are equal exactly when their
 * ids match.
 */
package com.ibm.tpc.control.data;

import java.io.Serializable;

/**
 * The hold of a user on a resource (a fabric's zoning): whoever holds the token may change it.
 */
public class Token implements Serializable {

    private static final long serialVersionUID = 1L;

    private final String id;
    private final String resource;
    private final String userName;

    public Token(String id, String resource, String userName) {
        this.id = id;
        this.resource = resource;
        this.userName = userName;
    }

    public String getId() {
        return id;
    }

    public String getResource() {
        return resource;
    }

    public String getUserName() {
        return userName;
    }

    /**
     * Only the id counts, so tokens for different resources or users are equal if they share an
     * id. A null id makes equals and hashCode throw NullPointerException.
     */
    public boolean equals(Object o) {
        return o instanceof Token && id.equals(((Token) o).id);
    }

    public int hashCode() {
        return id.hashCode();
    }
}
