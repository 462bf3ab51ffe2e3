/* Stand-in for the host IDE's debugger support: the breakpoint action that stops the program. The
   engine has already stopped it when the event is reported, so nothing more is done here. */
package org.netbeans.modules.debugger.support;

import org.netbeans.modules.debugger.CoreBreakpoint;

public class StopAction extends CoreBreakpoint.Action {
    protected void perform(CoreBreakpoint.Event e) {
	if (e instanceof StopEvent)
	    ((StopEvent) e).stop(true);
    }
}
