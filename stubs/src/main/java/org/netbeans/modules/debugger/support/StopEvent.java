/* Stand-in for the host IDE's debugger support: a breakpoint event that can stop the program. */
package org.netbeans.modules.debugger.support;

public interface StopEvent {
    public void stop(boolean stop);
}
