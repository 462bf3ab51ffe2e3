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
    /** Registrations for persistent types outlive the session: their node handles are kept in this attribute of the file. */
    private static final String EA_LISTENERS = "EA-OpenIDE-Connection"; // NOI18N
    private boolean restored;

    public ConnectionSupport(MultiDataObject.Entry entry, ConnectionCookie.Type[] types) {
        this.entry = entry;
        this.types = types;
    }

    public synchronized void register(ConnectionCookie.Type type, Node n) throws IOException {
        restore();
        for (int i = 0; i < registrations.size(); i++) {
            Object[] r = (Object[]) registrations.elementAt(i);
            if (r[0].equals(type) && r[1].equals(n)) {
                return;
            }
        }
        registrations.addElement(new Object[] { type, n });
        save();
    }

    public synchronized void unregister(ConnectionCookie.Type type, Node n) throws IOException {
        restore();
        for (int i = 0; i < registrations.size(); i++) {
            Object[] r = (Object[]) registrations.elementAt(i);
            if (r[0].equals(type) && r[1].equals(n)) {
                registrations.removeElementAt(i);
                save();
                return;
            }
        }
    }

    public Set getTypes() {
        return new HashSet(Arrays.asList(types));
    }

    /** The nodes registered for changes of the given type (or of a type that overlaps it). */
    public synchronized Set listenersFor(ConnectionCookie.Type type) {
        restore();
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

    /** Takes back the registrations of an earlier session (once), from their node handles. */
    private void restore() {
        if (restored) return;
        restored = true;
        Object o = entry.getFile().getAttribute(EA_LISTENERS);
        if (!(o instanceof Vector)) return;
        Vector v = (Vector) o;
        for (int i = 0; i < v.size(); i++) {
            Object[] r = (Object[]) v.elementAt(i);
            try {
                Node n = ((Node.Handle) r[1]).getNode();
                boolean has = n == null;
                for (int k = 0; !has && k < registrations.size(); k++) {
                    Object[] q = (Object[]) registrations.elementAt(k);
                    has = q[0].equals(r[0]) && q[1].equals(n);
                }
                if (!has) registrations.addElement(new Object[] { r[0], n });
            } catch (IOException e) {
                // the node is gone
            } catch (RuntimeException e) {
                // the node cannot be made again
            }
        }
    }

    private void save() throws IOException {
        Vector v = new Vector();
        for (int i = 0; i < registrations.size(); i++) {
            Object[] r = (Object[]) registrations.elementAt(i);
            Node.Handle h = ((ConnectionCookie.Type) r[0]).isPersistent() ? ((Node) r[1]).getHandle() : null;
            if (h != null) v.addElement(new Object[] { r[0], h });
        }
        entry.getFile().setAttribute(EA_LISTENERS, v.isEmpty() ? null : v);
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
