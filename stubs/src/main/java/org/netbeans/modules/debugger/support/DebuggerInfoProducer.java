/* Stand-in for the host IDE's debugger support: a panel that makes the DebuggerInfo to start with. */
package org.netbeans.modules.debugger.support;

import org.openide.debugger.DebuggerInfo;

public interface DebuggerInfoProducer {
    public DebuggerInfo getDebuggerInfo();
}
