/* Stand-in for the host IDE's execution support: the exec cookie of a data object, running it with its stored arguments. */
package org.openide.loaders;

import java.io.IOException;

import org.openide.cookies.ArgumentsCookie;
import org.openide.cookies.ExecCookie;
import org.openide.execution.ExecInfo;
import org.openide.execution.Executor;

public class ExecSupport implements ExecCookie, ArgumentsCookie {

    private static final String EA_ARGUMENTS = "params"; // NOI18N

    private final MultiDataObject.Entry entry;

    public ExecSupport(MultiDataObject.Entry entry) {
        this.entry = entry;
    }

    public void start() {
        try {
            ExecInfo info = new ExecInfo(entry.getFile().getPackageName('.'), getArguments());
            Executor.getDefault().execute(info);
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
}
