/* Stand-in for the host IDE's debugger core: gives the kinds of breakpoint events a debugger knows. */
package org.netbeans.modules.debugger;

public interface EventsProducer {
    public CoreBreakpoint.Event[] getEvents();

    public void registerEvent(CoreBreakpoint.Event event);
}
