package com.sun.ri_f4j.enterprise.deployment;

/**
 * Base of the deployment descriptors the SQL generator works on: a named item.
 */
public class Descriptor {

    private String name;

    /**
     * Leaves the name null until setName is called.
     */
    public Descriptor() {
    }

    public Descriptor(String name) {
	this.name = name;
    }

    public String getName() {
	return name;
    }

    public void setName(String name) {
	this.name = name;
    }

    public String toString() {
	// The runtime class name and the name; for example, a field "id" prints as its class name
	// followed by "[id]".
	return getClass().getName() + "[" + name + "]"; // NOI18N
    }
}
