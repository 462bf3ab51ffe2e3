/* Stand-in for the JAX-RPC tool's WSDL document API: a document keeping its entities by kind and qualified name. */
package com.sun.xml.rpc.wsdl.framework;

import java.util.HashMap;
import java.util.Map;
import javax.xml.namespace.QName;

public abstract class AbstractDocument {
    private Map kinds = new HashMap();

    /** The entities of one kind: QName to entity (schema kinds: QName to the DOM Element). */
    public Map getMap(Kind kind) {
        Map m = (Map) kinds.get(kind);
        if (m == null) {
            m = new HashMap();
            kinds.put(kind, m);
        }
        return m;
    }

    public void define(Kind kind, QName name, Object entity) {
        getMap(kind).put(name, entity);
    }

    /** The entity of the kind and name; a missing one is an error of the document. */
    public Object find(Kind kind, QName name) {
        // Undefined names throw IllegalArgumentException here, not JAX-RPC's
        // NoSuchEntityException.
        Object o = getMap(kind).get(name);
        if (o == null)
            throw new IllegalArgumentException("undefined " + kind + ": " + name); // NOI18N
        return o;
    }
}
