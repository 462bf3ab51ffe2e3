/* Stand-in for the host IDE's lookup: finds registered service instances by class. */
package org.openide.util;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;

public abstract class Lookup {

    private static Lookup DEFAULT;

    public static final Lookup EMPTY = new Lookup() {
        public Object lookup(Class clazz) {
            return null;
        }

        public Result lookup(Template t) {
            return new SimpleResult(Collections.EMPTY_LIST);
        }
    };

    public static synchronized Lookup getDefault() {
        if (DEFAULT == null) DEFAULT = new DefaultLookup();
        return DEFAULT;
    }

    public abstract Object lookup(Class clazz);

    public abstract Result lookup(Template template);

    public static final class Template {
        private final Class type;

        public Template(Class type) {
            this.type = type == null ? Object.class : type;
        }

        public Class getType() {
            return type;
        }
    }

    public abstract static class Result {
        public abstract Collection allInstances();
    }

    static final class SimpleResult extends Result {
        private final Collection c;

        SimpleResult(Collection c) {
            this.c = c;
        }

        public Collection allInstances() {
            return c;
        }
    }

    /** The launcher's lookup: instances registered by the launcher plus the system file system's Services folder. */
    static final class DefaultLookup extends Lookup {
        public Object lookup(Class clazz) {
            Collection c = lookup(new Template(clazz)).allInstances();
            return c.isEmpty() ? null : c.iterator().next();
        }

        /**
         * The result is a snapshot of the matching instances taken at this call and never changes,
         * unlike the host IDE's lookup results, which follow later registrations and notify
         * listeners.
         */
        public Result lookup(Template t) {
            ArrayList r = new ArrayList();
            Collection all = org.netbeans.core.Services.instances();
            for (java.util.Iterator it = all.iterator(); it.hasNext(); ) {
                Object o = it.next();
                if (t.getType().isInstance(o)) r.add(o);
            }
            return new SimpleResult(r);
        }
    }
}
