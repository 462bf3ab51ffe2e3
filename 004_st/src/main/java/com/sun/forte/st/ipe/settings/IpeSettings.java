package com.sun.forte.st.ipe.settings;

import java.io.File;

import org.openide.options.SystemOption;

/* Settings of the native tools: the directory holding the tools
   (bin/dbx, bin/analyzer, ...), used when the forte.fcc property and the
   user and IDE directories give none. */

public class IpeSettings extends SystemOption {
    static final long serialVersionUID = 2893015386716532419L;

    public static final String PROP_TOOLS_DIRECTORY = "toolsDirectory"; // NOI18N

    public String displayName() {
	return "Native Tools"; // NOI18N
    }

    public File getToolsDirectory() {
	// Null until a directory has been set.
	return (File) getProperty(PROP_TOOLS_DIRECTORY);
    }

    public void setToolsDirectory(File dir) {
	// true asks putProperty to notify the option's property listeners of the change.
	putProperty(PROP_TOOLS_DIRECTORY, dir, true);
    }
}
