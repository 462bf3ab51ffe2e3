package com.sun.forte4j.modules.dbmodel;

/**
 * The name of a database element. The full name is absolute: schema, table and member names
 * joined with dots (<code>schema.TABLE.COLUMN</code>); the name is its last part.
 */
public final class DBIdentifier implements Comparable, java.io.Serializable {

    private final String fullName;

    private DBIdentifier(String fullName) {
        this.fullName = fullName;
    }

    /** Creates an identifier from a (possibly absolute) name. */
    public static DBIdentifier create(String name) {
        // Null becomes the empty name, and surrounding blanks are trimmed.
        return new DBIdentifier(name == null ? "" : name.trim()); // NOI18N
    }

    /** Returns the last part of the name. */
    public String getName() {
        int i = fullName.lastIndexOf('.');
        // For example, s.DEPT.ID gives ID, and a name without dots is returned whole.
        return i < 0 ? fullName : fullName.substring(i + 1);
    }

    /** Returns the whole name as given. */
    public String getFullName() {
        return fullName;
    }

    /** Tells whether this identifier names the element named <code>full</code>: the same full
     * name, or the same last part when this identifier is not qualified. */
    boolean matches(String full) {
        if (fullName.equals(full))
            return true;
        if (fullName.indexOf('.') >= 0)
            return full.endsWith("." + fullName); // NOI18N
        // An unqualified identifier matches any name with the same last part.
        int i = full.lastIndexOf('.');
        return fullName.equals(i < 0 ? full : full.substring(i + 1));
    }

    /** Tells whether the two identifiers name the same element (either may be unqualified). */
    public boolean compareTo(DBIdentifier id, boolean source) {
        // Tries both directions, so either identifier may be the short one.
        return id != null && (matches(id.fullName) || id.matches(fullName));
    }

    public int compareTo(Object o) {
        // Uses plain, case-sensitive string order of full names; equals and hashCode agree with
        // it.
        return fullName.compareTo(((DBIdentifier) o).fullName);
    }

    public boolean equals(Object o) {
        return (o instanceof DBIdentifier) && fullName.equals(((DBIdentifier) o).fullName);
    }

    public int hashCode() {
        return fullName.hashCode();
    }

    public String toString() {
        return fullName;
    }
}
