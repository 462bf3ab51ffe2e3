package com.sun.forte4j.modules.dbmodel;

import org.openide.nodes.Node;

/** Base of the database model's elements: a named element, ordered by its full name. As a node's
 * cookie it is its own provider (callers ask a node for DBElement and use it as DBElementProvider). */
public abstract class DBElement implements Node.Cookie, DBElementProvider, Comparable {

    /** The name within the declaring element (not qualified). */
    String localName;

    DBElement(String localName) {
        this.localName = localName;
    }

    /** Returns the absolute name of this element. */
    public abstract DBIdentifier getName();

    /** Renames the element; the new name's last part is kept. */
    public void setName(DBIdentifier name) throws DBException {
        // A null name, or one whose last part is empty, is refused. Only the last part is stored,
        // and the qualifier is dropped.
        if (name == null || name.getName().length() == 0)
            throw new DBException("empty name"); // NOI18N
        localName = name.getName();
    }

    public DBElement getDBElement() {
        return this;
    }

    public int compareTo(Object o) {
        // Orders elements by full name. Any object that is not a DBElement throws
        // ClassCastException.
        return getName().compareTo(((DBElement) o).getName());
    }

    public String toString() {
        return localName;
    }
}
