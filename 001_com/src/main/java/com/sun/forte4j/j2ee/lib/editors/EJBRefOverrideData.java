package com.sun.forte4j.j2ee.lib.editors;

/**
 * The EJB references shown by the reference override editors, one row per reference; the
 * columns are identified by ids (20 bean name, 21 reference name, 22 link, 23 overridden,
 * 24 override value, 25 description, 28 reference type...). Subclasses hold them as data values
 * or as custom data.
 */
public abstract class EJBRefOverrideData {

    /**
     * Holds no state itself. The same column ids address reading and writing, so
     * getEJBRefValueAt(row, 22) and setEJBRefValueAt(v, row, 22) both address the link of one
     * reference.
     */
    public EJBRefOverrideData() {
    }

    /** @return the object the rows come from (the property value). */
    public abstract Object getData();

    /** @return the number of references. */
    public abstract int size();

    /** @return the kind of owner, which selects the columns. */
    public abstract int getModelType();

    /** @return the kind of references (remote or local). */
    public abstract int getRefType();

    /** @return the value of column <code>columnId</code> of reference <code>row</code>. */
    public abstract Object getEJBRefValueAt(int row, int columnId);

    /** Sets the value of column <code>columnId</code> of reference <code>row</code>; @return true if set. */
    public abstract boolean setEJBRefValueAt(Object value, int row, int columnId);

    /** @return true if reference <code>row</code> resolves to a bean. */
    public abstract boolean validEJBRef(int row);

    /** @return the names of the beans reference <code>row</code> may be linked to. */
    public abstract String[] getValidEJBRefs(int row);

    /** @return true if every reference resolves. */
    public abstract boolean areAllRefsValid();

    /** @return true if the editor shows which bean resolves each reference (the override value column). */
    public boolean isReferencedByDisplayed() {
        // By default the override value column is not shown; subclasses that can tell which bean
        // resolves a reference return true. setDirty likewise does nothing unless overridden.
        return false;
    }

    /** Marks the data as changed. */
    public void setDirty() {
    }
}
