/* Stand-in for the host IDE's cookie set: the capabilities (cookies) a node or data object offers. */
package org.openide.nodes;

import java.util.ArrayList;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

public final class CookieSet {

    private final ArrayList cookies = new ArrayList();
    private final ArrayList listeners = new ArrayList();

    public CookieSet() {
    }

    public void add(Node.Cookie cookie) {
        synchronized (this) {
            if (cookies.contains(cookie)) return;
            cookies.add(cookie);
        }
        fireChange();
    }

    public void remove(Node.Cookie cookie) {
        boolean r;
        synchronized (this) {
            r = cookies.remove(cookie);
        }
        if (r) fireChange();
    }

    public Node.Cookie getCookie(Class clazz) {
        synchronized (this) {
            // the first one added of the asked kind (an EJB module offers Compile, Build, Clean in
            // that order; its Write EJB JAR asks for any compiler cookie and must get Compile)
            for (int i = 0; i < cookies.size(); i++) {
                Object c = cookies.get(i);
                if (clazz.isInstance(c)) return (Node.Cookie) c;
            }
        }
        return null;
    }

    public void addChangeListener(ChangeListener l) {
        synchronized (listeners) {
            listeners.add(l);
        }
    }

    public void removeChangeListener(ChangeListener l) {
        synchronized (listeners) {
            listeners.remove(l);
        }
    }

    private void fireChange() {
        Object[] a;
        synchronized (listeners) {
            a = listeners.toArray();
        }
        ChangeEvent ev = new ChangeEvent(this);
        for (int i = 0; i < a.length; i++) ((ChangeListener) a[i]).stateChanged(ev);
    }
}
