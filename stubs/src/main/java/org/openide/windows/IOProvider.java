/* Stand-in for the host IDE's provider of output tabs. */
package org.openide.windows;

public abstract class IOProvider {

    /**
     * Each call builds a new provider that forwards to TopManager, while the host's getDefault
     * looks up a registered provider.
     */
    public static IOProvider getDefault() {
        return new IOProvider() {
            public InputOutput getIO(String name, boolean newIO) {
                return org.openide.TopManager.getDefault().getIO(name, newIO);
            }

            public OutputWriter getStdOut() {
                return org.openide.TopManager.getDefault().getIO("Output", false).getOut(); // NOI18N
            }
        };
    }

    public abstract InputOutput getIO(String name, boolean newIO);
}
