package com.sun.forte4j.persistence.internal.ui.modules.mapping.nodes;

import org.openide.src.nodes.ClassElementFilter;

public class PersistenceFilter extends ClassElementFilter {

    /**
     * A bit above the 0xFF range. ALL = 0xFF | 0x800 = 0x8FF.
     */
    public final static int CONCURRENCY_GROUP = 0x800; 
    protected final static int ADDED = 0x800; // a new type

    /* all for convenience */
    public final static int ALL =  0xFF | ADDED;

    public final static int[] DEFAULT_ORDER = { CONCURRENCY_GROUP };


    /**
     * no-arg constructor
     */
    public PersistenceFilter() {
    }

    /**
     * Creates PersistenceFilter object
     * @param sorter the order of element types this filter should use
     */
    public PersistenceFilter(int[] sorter) {
	this();
	// The order array sets which element types pass and their sequence.
	setOrder(sorter);
    }
}
