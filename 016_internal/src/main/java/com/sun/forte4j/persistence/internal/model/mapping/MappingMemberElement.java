/*
 * Adds to a mapping element the class that declares it and a fetch group, which starts as
 * GROUP_DEFAULT.
 */
package com.sun.forte4j.persistence.internal.model.mapping;

/** A mapped field of a mapped class. */
public abstract class MappingMemberElement extends MappingElement {

    private MappingClassElement declaringClass;
    private int fetchGroup = MappingFieldElement.GROUP_DEFAULT;

    protected MappingMemberElement(String name, MappingClassElement declaringClass) {
        super(name);
        this.declaringClass = declaringClass;
    }

    public MappingClassElement getDeclaringClass() {
        return declaringClass;
    }

    /**
     * Package-private: MappingClassElement.addField calls it to attach a field to the class it is
     * added to.
     */
    void setDeclaringClass(MappingClassElement c) {
        declaringClass = c;
    }

    /** Returns the fetch group: GROUP_DEFAULT, GROUP_NONE or a group number. */
    public int getFetchGroup() {
        return fetchGroup;
    }

    public void setFetchGroup(int group) {
        int old = fetchGroup;
        fetchGroup = group;
        // No range check is made; any int is stored.
        firePropertyChange(PROP_FETCH_GROUP, new Integer(old), new Integer(group));
    }
}
