package com.sun.forte.st.ipe.utils;

import java.io.File;

import javax.swing.filechooser.FileFilter;

import org.openide.util.NbBundle;

/* Accepts directories and core files (named core or core.*). */

public class CorefileFilter extends FileFilter {
    public boolean accept(File f) {
	if (f.isDirectory()) {
	    return true;
	}
	String n = f.getName();
	// Accepts "core" and "core.1234"; rejects "mycore" and "Core".
	return n.equals("core") || n.startsWith("core."); // NOI18N
    }

    public String getDescription() {
	return NbBundle.getMessage(CorefileFilter.class, "LBL_Corefiles"); // NOI18N
    }
}
