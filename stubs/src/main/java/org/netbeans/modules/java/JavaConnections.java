/* Stand-in for the host's Java module: the kinds of changes of a Java source that nodes can
   register for through the connection cookie of its data object, and the events telling them. */
package org.netbeans.modules.java;

import org.openide.cookies.ConnectionCookie;
import org.openide.nodes.Node;
import org.openide.src.Element;

public final class JavaConnections {

    public static final int TP_FIELD_ADD = 1;
    public static final int TP_FIELD_REMOVE = 2;
    public static final int TP_FIELD_CHANGE = 4;
    public static final int TP_METHOD_ADD = 16;
    public static final int TP_METHOD_REMOVE = 32;
    public static final int TP_METHOD_CHANGE = 64;
    public static final int TP_CLASS_ADD = 256;
    public static final int TP_CLASS_REMOVE = 512;

    private JavaConnections() {
    }

    /** A set of kinds of changes (the TP_ bits). */
    public static final class Type implements ConnectionCookie.Type {
        private int filter;

        public Type(int filter) {
            this.filter = filter;
        }

        public int getFilter() {
            return filter;
        }

        public Class getEventClass() {
            return Event.class;
        }

        public boolean isPersistent() {
            return true;
        }

        public boolean overlaps(ConnectionCookie.Type t) {
            return t instanceof Type && (((Type) t).filter & filter) != 0;
        }

        public boolean equals(Object o) {
            return o instanceof Type && ((Type) o).filter == filter;
        }

        public int hashCode() {
            return filter;
        }
    }

    /** One change: elements added or removed, or one element changed (old and new state). */
    public static final class Change {
        private int type;
        private Element[] elements;
        private Element oldElement;
        private Element newElement;

        public Change(int type, Element[] elements) {
            this.type = type;
            this.elements = elements;
        }

        public Change(int type, Element oldElement, Element newElement) {
            this.type = type;
            this.oldElement = oldElement;
            this.newElement = newElement;
            this.elements = new Element[] { newElement };
        }

        public int getChangeType() {
            return type;
        }

        public Element[] getElements() {
            return elements;
        }

        public Element getOldElement() {
            return oldElement;
        }

        public Element getNewElement() {
            return newElement;
        }
    }

    /** The changes of one source, told to one listener. */
    public static final class Event extends ConnectionCookie.Event {
        private Change[] changes;

        public Event(Node n, Change[] changes, Type t) {
            super(n, t);
            this.changes = changes;
        }

        public Change[] getChanges() {
            return changes;
        }
    }
}
