package com.sun.ri_f4j.enterprise.deployment;

import java.util.Iterator;
import java.util.LinkedHashSet;
import java.util.Set;

/**
 * An ejb-jar as the SQL generator sees it: its entity beans with container-managed
 * persistence and the relationships between them.
 */
public class EjbBundleDescriptor extends Descriptor {

    /**
     * Linked sets keep beans and relationships in the order they were added, so they are walked in
     * that order. Adding the same object twice keeps one entry.
     */
    private Set ejbs = new LinkedHashSet();
    private Set relationships = new LinkedHashSet();
    private boolean useDelimiters;

    /**
     * @param useDelimiters true to quote the table and column names in the generated SQL
     */
    public EjbBundleDescriptor(boolean useDelimiters) {
	this.useDelimiters = useDelimiters;
    }

    public boolean useDelimiters() {
	return useDelimiters;
    }

    public Set getEjbs() {
	return ejbs;
    }

    /**
     * Sets the back link first, so the bean can reach its bundle once it is in the set.
     */
    public void addEjb(EjbDescriptor ejb) {
	ejb.setEjbBundleDescriptor(this);
	ejbs.add(ejb);
    }

    /** @return the bean of that name, or null */
    public EjbDescriptor getEjbByName(String name) {
	for (Iterator i = ejbs.iterator(); i.hasNext();) {
	    EjbDescriptor d = (EjbDescriptor) i.next();
	    // Beans with a null name are skipped, so a null name finds nothing. The first match in
	    // insertion order wins.
	    if (d.getName() != null && d.getName().equals(name))
		return d;
	}
	return null;
    }

    public Set getRelationships() {
	return relationships;
    }

    public void addRelationship(RelationshipDescriptor rel) {
	relationships.add(rel);
    }
}
