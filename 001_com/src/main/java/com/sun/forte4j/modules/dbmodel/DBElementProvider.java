package com.sun.forte4j.modules.dbmodel;

import org.openide.nodes.Node;

/** A cookie of nodes that stand for a database element (a schema, a table, a column). */
public interface DBElementProvider extends Node.Cookie {

    /** Returns the element the node stands for. */
    public DBElement getDBElement();
}
