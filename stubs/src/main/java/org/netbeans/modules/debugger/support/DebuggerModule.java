/* Stand-in for the host IDE's debugger support: the host's standard debugger views. The stand-in
   window system has a single workspace, so changeWorkspace() has nothing to switch. */
package org.netbeans.modules.debugger.support;

public class DebuggerModule {
    public static final View2 SESSIONS_VIEW = new View2("Sessions", "/org/netbeans/modules/debugger/multisession/resources/sessions"); // NOI18N
    public static final View2 THREADS_VIEW = new View2("Threads", "/org/netbeans/core/resources/threads"); // NOI18N
    public static final View2 CALL_STACK_VIEW = new View2("Call Stack", "/org/netbeans/core/resources/callstack"); // NOI18N
    public static final View2 VARIABLES_VIEW = new View2("Variables", "/org/netbeans/modules/debugger/resources/localVariable"); // NOI18N
    public static final View2 WATCHES_VIEW = new View2("Watches", "/org/netbeans/core/resources/watches"); // NOI18N
    public static final View2 BREAKPOINTS_VIEW = new View2("Breakpoints", "/org/netbeans/core/resources/breakpoints"); // NOI18N
    public static final View2 CLASSES_VIEW = new View2("Classes", "/org/netbeans/core/resources/classes"); // NOI18N
    public static final View2 PROPERTIES_VIEW = new View2("Properties", "/org/netbeans/core/resources/properties"); // NOI18N
    public static final View2 VARIABLES_FILTER_TOOLBAR_VIEW = new View2("Filter", "/org/netbeans/core/resources/filter"); // NOI18N

    public static void changeWorkspace() {
    }
}
