/* Stand-in for the host IDE's service registry: instances registered by the launcher and the layers' Services folder. */
package org.netbeans.core;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Enumeration;
import java.util.Vector;

import org.openide.filesystems.FileObject;
import org.openide.filesystems.Repository;

public final class Services extends org.openide.ServiceType.Registry {

    static final long serialVersionUID = 1L;

    private static final ArrayList REGISTERED = new ArrayList();
    private static final java.util.HashMap INSTANCES = new java.util.HashMap();

    /** Registers an instance for lookup. */
    public static void register(Object o) {
        synchronized (REGISTERED) {
            if (!REGISTERED.contains(o)) REGISTERED.add(o);
        }
    }

    /** Everything lookup can find: registered instances, then the .instance files of the Services folder. */
    public static Collection instances() {
        ArrayList r = new ArrayList();
        synchronized (REGISTERED) {
            r.addAll(REGISTERED);
        }
        FileObject f = Repository.getDefault().getDefaultFileSystem().findResource("Services"); // NOI18N
        if (f != null) collect(f, r);
        return r;
    }

    private static void collect(FileObject folder, ArrayList r) {
        FileObject[] c = folder.getChildren();
        for (int i = 0; i < c.length; i++) {
            if (c[i].isFolder()) {
                collect(c[i], r);
            } else if ("instance".equals(c[i].getExt())) { // NOI18N
                Object o = instanceOf(c[i]);
                if (o != null && !r.contains(o)) r.add(o);
            }
        }
    }

    /** The object an .instance file stands for (made once). */
    public static Object instanceOf(FileObject fo) {
        synchronized (INSTANCES) {
            if (INSTANCES.containsKey(fo)) return INSTANCES.get(fo);
        }
        Object o = null;
        try {
            Object inst = fo.getAttribute("instanceCreate"); // NOI18N
            if (inst != null) {
                o = inst;
            } else {
                String cn = (String) fo.getAttribute("instanceClass"); // NOI18N
                if (cn == null) cn = fo.getName().replace('-', '.');
                ClassLoader l = null;
                org.openide.filesystems.FileSystem fs = fo.getFileSystem();
                if (fs instanceof SystemFileSystem) l = ((SystemFileSystem) fs).loaderOf(fo.getPackageNameExt('/', '.'));
                if (l == null) l = Main.loader();
                Class c = Class.forName(cn, true, l);
                if (org.openide.util.SharedClassObject.class.isAssignableFrom(c)) {
                    o = org.openide.util.SharedClassObject.findObject(c, true);
                } else {
                    java.lang.reflect.Constructor k = c.getDeclaredConstructor(new Class[0]);
                    k.setAccessible(true);
                    o = k.newInstance(new Object[0]);
                }
            }
        } catch (Exception e) {
            org.openide.ErrorManager.getDefault().notify(org.openide.ErrorManager.INFORMATIONAL, e);
        } catch (LinkageError e) {
            org.openide.ErrorManager.getDefault().notify(org.openide.ErrorManager.INFORMATIONAL, e);
        }
        synchronized (INSTANCES) {
            INSTANCES.put(fo, o);
        }
        return o;
    }

    public Enumeration services() {
        Vector v = new Vector();
        Collection all = instances();
        for (java.util.Iterator it = all.iterator(); it.hasNext(); ) {
            Object o = it.next();
            if (o instanceof org.openide.ServiceType) v.addElement(o);
        }
        return v.elements();
    }
}
