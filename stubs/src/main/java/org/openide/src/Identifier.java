/* Stand-in for the host IDE's Java source model: a (possibly qualified) Java name, with the
   full name it resolves to and the name as written in the source. */
package org.openide.src;

public final class Identifier implements java.io.Serializable {

    /** The name could not be resolved to a full name. */
    public static final int UNRESOLVED = 0;
    /** The full name is known. */
    public static final int RESOLVED = 1;

    private String fullName;
    private String sourceName;
    private int status;

    private Identifier(String fullName, String sourceName, int status) {
        this.fullName = fullName;
        this.sourceName = sourceName;
        this.status = status;
    }

    public static Identifier create(String name) {
        if (name == null) {
            throw new IllegalArgumentException();
        }
        name = name.trim();
        return new Identifier(name, name, RESOLVED);
    }

    public static Identifier create(String fullName, String sourceName) {
        return new Identifier(fullName.trim(), sourceName.trim(), RESOLVED);
    }

    /** An identifier with its full name, the name as written, and its resolution status. */
    public static Identifier create(String fullName, String sourceName, int status) {
        return new Identifier(fullName.trim(), sourceName.trim(), status);
    }

    /** A name from a source file whose full name could not be found. */
    static Identifier createUnresolved(String name) {
        return new Identifier(name, name, UNRESOLVED);
    }

    /** Simple name: the part after the last dot. */
    public String getName() {
        int i = fullName.lastIndexOf('.');
        return i < 0 ? fullName : fullName.substring(i + 1);
    }

    /** The package (or outer class) part of the full name, "" if none. */
    public String getQualifier() {
        int i = fullName.lastIndexOf('.');
        return i < 0 ? "" : fullName.substring(0, i); // NOI18N
    }

    /** True if the full name has a package (or outer class) part. */
    public boolean isQualified() {
        return fullName.indexOf('.') >= 0;
    }

    public String getFullName() {
        return fullName;
    }

    public String getSourceName() {
        return sourceName;
    }

    public int getResolutionStatus() {
        return status;
    }

    /** Compares with another identifier; by source names when source is true. */
    public boolean compareTo(Identifier id, boolean source) {
        if (id == null) {
            return false;
        }
        if (source) {
            return sourceName.equals(id.sourceName);
        }
        return equals(id);
    }

    public boolean equals(Object o) {
        if (!(o instanceof Identifier)) {
            return false;
        }
        Identifier id = (Identifier) o;
        if (fullName.equals(id.fullName)) {
            return true;
        }
        if (status == UNRESOLVED || id.status == UNRESOLVED
                || fullName.indexOf('.') < 0 || id.fullName.indexOf('.') < 0) {
            // one side is only a name as written (not resolved): compare what both know
            return getName().equals(id.getName())
                && (fullName.endsWith(id.fullName) || id.fullName.endsWith(fullName));
        }
        return false;
    }

    public int hashCode() {
        return getName().hashCode();
    }

    public String toString() {
        return sourceName;
    }
}
