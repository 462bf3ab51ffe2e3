package com.sun.forte.st.ipe.utils;

import java.io.File;

import javax.swing.filechooser.FileFilter;

import org.openide.util.NbBundle;

/* Accepts directories and executable files (ELF files or files the user may run). */

public class ExecutableFileFilter extends FileFilter {
    public boolean accept(File f) {
	if (f.isDirectory()) {
	    return true;
	}
	// The ELF test comes first, so ELF files show even without execute permission; other files
	// show only if they may be run.
	return IpeUtils.isElf(f) || f.canExecute();
    }

    public String getDescription() {
	return NbBundle.getMessage(ExecutableFileFilter.class, "LBL_Executables"); // NOI18N
    }
}
