/* Stand-in for the host IDE's debugger support: base of debuggers with a state. */
package org.netbeans.modules.debugger.support;

import org.netbeans.modules.debugger.AbstractDebugger;

public abstract class DebuggerSupport extends AbstractDebugger {
    public void setState(int state) {
	super.setState(state);
    }
}
