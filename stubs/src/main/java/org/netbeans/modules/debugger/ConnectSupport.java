/* Stand-in for the host IDE's debugger core: a debugger that can attach to a running program. */
package org.netbeans.modules.debugger;

import javax.swing.JComponent;

public interface ConnectSupport {
    public boolean supportsConnectAction();

    /** A panel (also a DebuggerInfoProducer) asking what to attach to. */
    public JComponent getConnectPanel();
}
