/* Stand-in for the host IDE's Java source model: one import statement of a source file. */
package org.openide.src;

public final class Import implements java.io.Serializable {

    private Identifier id;
    private boolean pkg;

    /** An import of a class, or of a whole package (or class members) when pkg is true. */
    public Import(Identifier id, boolean pkg) {
        this.id = id;
        this.pkg = pkg;
    }

    public Identifier getIdentifier() {
        return id;
    }

    public boolean isPackage() {
        return pkg;
    }

    public boolean isClass() {
        return !pkg;
    }

    public String toString() {
        return "import " + id.getFullName() + (pkg ? ".*" : "") + ";"; // NOI18N
    }

    public boolean equals(Object o) {
        return o instanceof Import && ((Import) o).pkg == pkg
            && ((Import) o).id.getFullName().equals(id.getFullName());
    }

    public int hashCode() {
        return id.getFullName().hashCode();
    }
}
