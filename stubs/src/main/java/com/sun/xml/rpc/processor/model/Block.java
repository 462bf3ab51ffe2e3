/* Stand-in for the JAX-RPC tool's web-service model: a body block (named element) of a message and its type. */
package com.sun.xml.rpc.processor.model;

import javax.xml.namespace.QName;

public class Block extends ModelObject {
    private QName name;
    private AbstractType type;

    public Block(QName name, AbstractType type) {
        this.name = name;
        this.type = type;
    }

    public QName getName() {
        return name;
    }

    public AbstractType getType() {
        return type;
    }
}
