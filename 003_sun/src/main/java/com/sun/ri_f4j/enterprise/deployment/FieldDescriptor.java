/*
 * Names a container-managed field, compared and hashed by name only, so a set keeps one field per
 * name whatever its description.
 */
package com.sun.ri_f4j.enterprise.deployment;

/**
 * A container-managed field of a bean, by name.
 */
public class FieldDescriptor extends Descriptor {

    private String description;

    public FieldDescriptor(String name) {
	super(name);
    }

    public FieldDescriptor(String name, String description) {
	super(name);
	this.description = description;
    }

    public String getDescription() {
	return description;
    }

    /**
     * String.valueOf makes a null name compare and hash as "null", so two nameless fields are
     * equal.
     */
    public boolean equals(Object o) {
	return (o instanceof FieldDescriptor)
	    && String.valueOf(getName()).equals(String.valueOf(((FieldDescriptor) o).getName()));
    }

    public int hashCode() {
	return String.valueOf(getName()).hashCode();
    }
}
