/* Stand-in for the host's Java module: notification that a Java source has been parsed; the
 * source model of the stand-in reports each (re)read of a source here. */
package org.netbeans.modules.java;

import java.util.EventObject;
import java.util.Vector;

import org.openide.src.SourceElement;

public final class Parsing {

    private static final Vector listeners = new Vector();

    private Parsing() {
    }

    public interface Listener extends java.util.EventListener {
        public void objectParsed(Event evt);
    }

    /** A parse of the source of a Java data object. */
    public static class Event extends EventObject {
        private final JavaDataObject jdo;
        private final SourceElement source;

        public Event(Object src, JavaDataObject jdo, SourceElement source) {
            super(src);
            this.jdo = jdo;
            this.source = source;
        }

        public JavaDataObject getJavaDataObject() {
            return jdo;
        }

        public SourceElement getSourceElement() {
            return source;
        }
    }

    public static void addParsingListener(Listener l) {
        listeners.addElement(l);
    }

    public static void removeParsingListener(Listener l) {
        listeners.removeElement(l);
    }

    /** Tells the listeners that the source of a data object was parsed. */
    public static void fireObjectParsed(JavaDataObject jdo, SourceElement source) {
        Vector v = (Vector) listeners.clone();
        Event e = new Event(Parsing.class, jdo, source);
        for (int i = 0; i < v.size(); i++)
            ((Listener) v.elementAt(i)).objectParsed(e);
    }
}
