/* Stand-in for the host IDE's debugger core: makes breakpoints. */
package org.netbeans.modules.debugger;

import org.openide.debugger.Breakpoint;

public interface BreakpointProducer {
    public Breakpoint createBreakpoint(boolean hidden);
}
