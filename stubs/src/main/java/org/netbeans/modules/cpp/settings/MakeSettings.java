/* Stand-in for the host IDE's C/C++ support: make settings (the make command). */
package org.netbeans.modules.cpp.settings;

import org.openide.options.SystemOption;
import org.openide.util.SharedClassObject;

public class MakeSettings extends SystemOption {
    static final long serialVersionUID = 1L;

    public static final String PROP_MAKE_COMMAND = "makeCommand"; // NOI18N

    public static MakeSettings getDefault() {
	return (MakeSettings) SharedClassObject.findObject(MakeSettings.class, true);
    }

    public String displayName() {
	return "Make Settings"; // NOI18N
    }

    /** The make command; the one set as default unless the user chose another. */
    public String getMakeCommand() {
	String c = (String) getProperty(PROP_MAKE_COMMAND);
	if (c == null)
	    c = getDefaultMakeCommand();
	return c;
    }

    public void setMakeCommand(String c) {
	putProperty(PROP_MAKE_COMMAND, c, true);
    }

    public String getDefaultMakeCommand() {
	String c = (String) getProperty("defaultMakeCommand"); // NOI18N
	return c == null ? "make" : c; // NOI18N
    }

    public void setDefaultMakeCommand(String c) {
	putProperty("defaultMakeCommand", c, false); // NOI18N
    }
}
