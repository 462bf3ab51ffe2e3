/* Stand-in for the host IDE's execution support: the exec cookie of a data object, running it with
 * its stored arguments through the executor chosen for it (Executor property; the default executor
 * when none is chosen). */
package org.openide.loaders;

import java.io.IOException;
import java.util.Enumeration;
import java.util.Vector;

import org.openide.cookies.ArgumentsCookie;
import org.openide.cookies.ExecCookie;
import org.openide.execution.ExecInfo;
import org.openide.execution.Executor;
import org.openide.nodes.PropertySupport;
import org.openide.nodes.Sheet;

public class ExecSupport implements ExecCookie, ArgumentsCookie {

    private static final String EA_ARGUMENTS = "params"; // NOI18N
    /** File attribute holding the name of the executor chosen for the file. */
    private static final String EA_EXECUTOR = "NetBeansAttrExecutor"; // NOI18N

    public static final String PROP_EXECUTION = "execution"; // NOI18N
    public static final String PROP_FILE_PARAMS = "params"; // NOI18N

    private final MultiDataObject.Entry entry;

    public ExecSupport(MultiDataObject.Entry entry) {
        this.entry = entry;
    }

    public void start() {
        try {
            ExecInfo info = new ExecInfo(entry.getFile().getPackageName('.'), getArguments());
            getExecutor().execute(info);
        } catch (IOException e) {
            org.openide.ErrorManager.getDefault().notify(org.openide.ErrorManager.USER, e);
        }
    }

    public void setArguments(String[] args) throws IOException {
        setArguments(entry, args);
    }

    public String[] getArguments() {
        return getArguments(entry);
    }

    public static void setArguments(MultiDataObject.Entry entry, String[] args) throws IOException {
        entry.getFile().setAttribute(EA_ARGUMENTS, args);
    }

    public static String[] getArguments(MultiDataObject.Entry entry) {
        Object o = entry.getFile().getAttribute(EA_ARGUMENTS);
        if (o instanceof String[]) return (String[]) o;
        if (o instanceof String) return org.openide.util.Utilities.parseParameters((String) o);
        return new String[0];
    }

    /** The executor chosen for the file, else the default one. */
    public Executor getExecutor() {
        Object o = entry.getFile().getAttribute(EA_EXECUTOR);
        Executor e = o instanceof String ? Executor.find((String) o) : null;
        return e != null ? e : Executor.getDefault();
    }

    /** Chooses the executor of the file; null goes back to the default one. */
    public void setExecutor(Executor e) throws IOException {
        entry.getFile().setAttribute(EA_EXECUTOR, e == null ? null : e.getName());
    }

    /** Adds the Executor and Arguments properties to a node's property set. */
    public void addProperties(Sheet.Set set) {
        // The display names and descriptions of both properties are fixed English strings here,
        // whereas the IDE takes them from its resource bundles.
        set.put(new PropertySupport.ReadWrite("executor", Executor.class, "Executor",
                "The executor that runs this class") {
            public Object getValue() {
                return getExecutor();
            }

            public void setValue(Object v) throws java.lang.reflect.InvocationTargetException {
                try {
                    setExecutor((Executor) v);
                } catch (IOException e) {
                    throw new java.lang.reflect.InvocationTargetException(e);
                }
            }

            public java.beans.PropertyEditor getPropertyEditor() {
                return new ExecutorEditor();
            }
        });
        set.put(new PropertySupport.ReadWrite(PROP_FILE_PARAMS, String.class, "Arguments",
                "The arguments the class is run with") {
            public Object getValue() {
                String[] a = getArguments();
                StringBuffer sb = new StringBuffer();
                for (int i = 0; i < a.length; i++) {
                    if (i > 0) sb.append(' ');
                    sb.append(a[i]);
                }
                return sb.toString();
            }

            public void setValue(Object v) throws java.lang.reflect.InvocationTargetException {
                try {
                    setArguments(org.openide.util.Utilities.parseParameters((String) v));
                } catch (IOException e) {
                    throw new java.lang.reflect.InvocationTargetException(e);
                }
            }
        });
    }

    /** Chooses the default executor or one of the executors registered with the IDE, by name. */
    static final class ExecutorEditor extends java.beans.PropertyEditorSupport {
        private static Vector executors() {
            Vector v = new Vector();
            v.addElement(Executor.getDefault());
            Enumeration en = org.openide.TopManager.getDefault().getServices().services(Executor.class);
            while (en.hasMoreElements()) {
                Object e = en.nextElement();
                if (!v.contains(e)) v.addElement(e);
            }
            return v;
        }

        public String[] getTags() {
            Vector v = executors();
            String[] t = new String[v.size()];
            for (int i = 0; i < t.length; i++) t[i] = ((Executor) v.elementAt(i)).getName();
            return t;
        }

        public String getAsText() {
            Object v = getValue();
            return v instanceof Executor ? ((Executor) v).getName() : ""; // NOI18N
        }

        public void setAsText(String text) {
            Vector v = executors();
            for (int i = 0; i < v.size(); i++) {
                if (((Executor) v.elementAt(i)).getName().equals(text)) {
                    setValue(v.elementAt(i));
                    return;
                }
            }
            throw new IllegalArgumentException(text);
        }
    }
}
