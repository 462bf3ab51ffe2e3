/* Stand-in for the host IDE's C/C++ support: C/C++ settings (the debugger type to debug with). */
package org.netbeans.modules.cpp.settings;

import org.openide.debugger.DebuggerType;
import org.openide.options.SystemOption;
import org.openide.util.SharedClassObject;

public class CppSettings extends SystemOption {
    static final long serialVersionUID = 1L;

    public static final String PROP_DEBUGGER = "debugger"; // NOI18N

    public static CppSettings getDefault() {
	return (CppSettings) SharedClassObject.findObject(CppSettings.class, true);
    }

    public String displayName() {
	return "C/C++ Settings"; // NOI18N
    }

    /** The debugger type; the default one if none was set. */
    public DebuggerType getDebugger() {
	DebuggerType t = (DebuggerType) getProperty(PROP_DEBUGGER);
	return t == null ? DebuggerType.getDefault() : t;
    }

    public void setDebugger(DebuggerType t) {
	putProperty(PROP_DEBUGGER, t, true);
    }
}
