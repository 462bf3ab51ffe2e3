/* Stand-in for the host IDE's support for the connection cookie of a data object: keeps the
   nodes registered for each type of change and tells their listener cookies about events. */
package org.openide.loaders;

import java.io.IOException;
import java.util.Arrays;
import java.util.HashSet;
import java.util.Iterator;
import java.util.Set;
import java.util.Vector;

import org.openide.cookies.ConnectionCookie;
import org.openide.nodes.Node;

public class ConnectionSupport implements ConnectionCookie {

    private final MultiDataObject.Entry entry;
    private final ConnectionCookie.Type[] types;
    /** Pairs of (type, node) in the order of registration. */
    private final Vector registrations = new Vector();

    public ConnectionSupport(MultiDataObject.Entry entry, ConnectionCookie.Type[] types) {
        this.entry = entry;
        this.types = types;
    }

    public synchronized void register(ConnectionCookie.Type type, Node n) throws IOException {
        for (int i = 0; i < registrations.size(); i++) {
            Object[] r = (Object[]) registrations.elementAt(i);
            if (r[0].equals(type) && r[1].equals(n)) {
                return;
            }
        }
        registrations.addElement(new Object[] { type, n });
    }

    public synchronized void unregister(ConnectionCookie.Type type, Node n) throws IOException {
        for (int i = 0; i < registrations.size(); i++) {
            Object[] r = (Object[]) registrations.elementAt(i);
            if (r[0].equals(type) && r[1].equals(n)) {
                registrations.removeElementAt(i);
                return;
            }
        }
    }

    public Set getTypes() {
        return new HashSet(Arrays.asList(types));
    }

    /** The nodes registered for changes of the given type (or of a type that overlaps it). */
    public synchronized Set listenersFor(ConnectionCookie.Type type) {
        Set s = new HashSet();
        for (int i = 0; i < registrations.size(); i++) {
            Object[] r = (Object[]) registrations.elementAt(i);
            ConnectionCookie.Type t = (ConnectionCookie.Type) r[0];
            if (t.equals(type) || t.overlaps(type)) {
                s.add(r[1]);
            }
        }
        return s;
    }

    /** Tells the listener cookie of every node registered for the event's type. */
    public void fireEvent(ConnectionCookie.Event ev) {
        Set nodes = listenersFor(ev.getType());
        for (Iterator it = nodes.iterator(); it.hasNext(); ) {
            Node n = (Node) it.next();
            ConnectionCookie.Listener l = (ConnectionCookie.Listener) n.getCookie(ConnectionCookie.Listener.class);
            if (l != null) {
                try {
                    l.notify(ev);
                } catch (RuntimeException e) {
                    e.printStackTrace();
                }
            }
        }
    }
}
