/* Stand-in for the host IDE's connection cookie: listeners (usually nodes) register for kinds of
   changes of a data object and are told about them by events. */
package org.openide.cookies;

import java.io.IOException;
import java.util.EventListener;
import java.util.Set;

import org.openide.nodes.Node;

public interface ConnectionCookie extends Node.Cookie {

    /** Registers a listener (a node that has a Listener cookie) for a type of changes. */
    public void register(Type type, Node listener) throws IOException;

    public void unregister(Type type, Node listener) throws IOException;

    /** The types of changes this cookie can tell about. */
    public Set getTypes();

    /** A kind of change. */
    public interface Type extends java.io.Serializable {
        public Class getEventClass();
        /** Whether this type is stable across sessions. */
        public boolean isPersistent();
        /** Whether a listener registered for this type wants events of type t too. */
        public boolean overlaps(Type t);
    }

    /** Receives the events; found as a cookie of the registered node. */
    public interface Listener extends Node.Cookie, EventListener {
        public void notify(Event ev) throws IllegalArgumentException, ClassCastException;
    }

    /** A change of a data object. */
    public class Event extends java.util.EventObject {
        private Type type;

        public Event(Node n, Type t) {
            super(n);
            type = t;
        }

        public final Node getNode() {
            return (Node) getSource();
        }

        public final Type getType() {
            return type;
        }
    }
}
