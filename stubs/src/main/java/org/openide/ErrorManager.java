/* Stand-in for the host IDE's error manager: logs and reports exceptions by severity. */
package org.openide;

import java.util.WeakHashMap;

public abstract class ErrorManager {

    public static final int UNKNOWN = 0x00000000;
    public static final int INFORMATIONAL = 0x00000001;
    public static final int WARNING = 0x00000010;
    public static final int USER = 0x00000100;
    public static final int EXCEPTION = 0x00001000;
    public static final int ERROR = 0x00010000;

    private static ErrorManager DEFAULT;

    /**
     * Always gives the built-in Simple manager, unlike the platform, which looks its error manager
     * up through Lookup.
     */
    public static synchronized ErrorManager getDefault() {
        if (DEFAULT == null) DEFAULT = new Simple();
        return DEFAULT;
    }

    public abstract Throwable annotate(Throwable t, int severity, String message, String localizedMessage, Throwable stackTrace, java.util.Date date);

    public final Throwable annotate(Throwable t, String localizedMessage) {
        return annotate(t, UNKNOWN, null, localizedMessage, null, null);
    }

    public final Throwable annotate(Throwable target, Throwable t) {
        return annotate(target, UNKNOWN, null, null, t, null);
    }

    public abstract void notify(int severity, Throwable t);

    public final void notify(Throwable t) {
        notify(UNKNOWN, t);
    }

    public abstract void log(int severity, String s);

    public final void log(String s) {
        log(INFORMATIONAL, s);
    }

    /**
     * Gives this same manager for every name, so no named instance is made, unlike the platform,
     * where getInstance is left to the implementation.
     */
    public ErrorManager getInstance(String name) {
        return this;
    }

    /** The launcher's error manager: writes to standard error; user-level errors also show a message. */
    static final class Simple extends ErrorManager {
        private final WeakHashMap notes = new WeakHashMap();

        public synchronized Throwable annotate(Throwable t, int severity, String message, String localizedMessage, Throwable stackTrace, java.util.Date date) {
            String note = localizedMessage != null ? localizedMessage : message;
            if (note != null) notes.put(t, note);
            if (stackTrace != null && t.getCause() == null && stackTrace != t) {
                try {
                    t.initCause(stackTrace);
                } catch (IllegalStateException e) {
                    // has a cause already
                }
            }
            return t;
        }

        synchronized String noteOf(Throwable t) {
            return (String) notes.get(t);
        }

        public void notify(int severity, Throwable t) {
            String note = noteOf(t);
            if (severity == INFORMATIONAL && !Boolean.getBoolean("ide.log.informational")) { // NOI18N
                System.err.println("[informational] " + t); // NOI18N
                return;
            }
            if (note != null) System.err.println(note);
            t.printStackTrace();
            if ((severity == USER || severity == UNKNOWN || severity == EXCEPTION || severity == ERROR)
                && !java.awt.GraphicsEnvironment.isHeadless() && org.netbeans.core.NbTopManager.isWindowShown()) {
                String m = note != null ? note : (t.getLocalizedMessage() != null ? t.getLocalizedMessage() : t.toString());
                DialogDisplayer.getDefault().notify(new NotifyDescriptor.Message(m, NotifyDescriptor.ERROR_MESSAGE));
            }
        }

        public void log(int severity, String s) {
            if (severity >= WARNING || Boolean.getBoolean("ide.log.informational")) System.err.println(s); // NOI18N
        }
    }
}
