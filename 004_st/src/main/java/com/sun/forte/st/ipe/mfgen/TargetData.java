package com.sun.forte.st.ipe.mfgen;

import java.util.Vector;

/* One target of the makefile: its name and kind (program, static or
   shared library), its sources, compiler flags and libraries. */

public final class TargetData {
    public static final int EXECUTABLE = 0;
    public static final int STATIC_LIBRARY = 1;
    public static final int SHARED_LIBRARY = 2;

    /**
     * The key is set only in the constructor; name and kind may change later.
     */
    private final int key;
    private String name;
    private int kind;
    private Vector sources = new Vector();
    private String includes = ""; // NOI18N
    private String defines = ""; // NOI18N
    /**
     * New targets compile with -g unless the flags are replaced.
     */
    private String cflags = "-g"; // NOI18N
    private String otherLibs = ""; // NOI18N
    /**
     * Each target starts with its own flags object. getStdLibFlags hands out that object itself,
     * so changes made to it apply to the target.
     */
    private StdLibFlags stdLibFlags = new StdLibFlags();

    public TargetData(int key, String name, int kind) {
	this.key = key;
	this.name = name;
	this.kind = kind;
    }

    public int getKey() { return key; }

    public String getName() { return name; }
    public void setName(String n) { name = n; }

    public int getKind() { return kind; }
    public void setKind(int k) { kind = k; }

    /** Source file names (relative to the makefile's directory, or absolute). */
    public String[] getSources() {
	// The caller gets a copy; changing the array leaves the target's sources as they were.
	String[] r = new String[sources.size()];
	sources.copyInto(r);
	return r;
    }

    public void setSources(String[] s) {
	sources.removeAllElements();
	// Entries are trimmed and blank ones dropped. A null array or null entry throws
	// NullPointerException.
	for (int i = 0; i < s.length; i++) {
	    if (s[i].trim().length() > 0) {
		sources.addElement(s[i].trim());
	    }
	}
    }

    /**
     * Unlike setSources, the name is kept exactly as given, without trimming or a blank check.
     */
    public void addSource(String s) {
	sources.addElement(s);
    }

    /** True if a source is a Motif user interface description (.xd). */
    public boolean containsXdFiles() {
	for (int i = 0; i < sources.size(); i++) {
	    // The match is case-sensitive: "ui.xd" counts, "ui.XD" does not.
	    if (((String) sources.elementAt(i)).endsWith(".xd")) { // NOI18N
		return true;
	    }
	}
	return false;
    }

    public String getIncludes() { return includes; }
    /**
     * Null becomes "", so these getters never return null.
     */
    public void setIncludes(String s) { includes = s == null ? "" : s.trim(); } // NOI18N
    public String getDefines() { return defines; }
    public void setDefines(String s) { defines = s == null ? "" : s.trim(); } // NOI18N
    public String getCFlags() { return cflags; }
    public void setCFlags(String s) { cflags = s == null ? "" : s.trim(); } // NOI18N
    public String getOtherLibs() { return otherLibs; }
    public void setOtherLibs(String s) { otherLibs = s == null ? "" : s.trim(); } // NOI18N

    public StdLibFlags getStdLibFlags() {
	return stdLibFlags;
    }

    public void setStdLibFlags(StdLibFlags f) {
	stdLibFlags = f;
    }

    /** The file the target makes: name, libname.a or libname.so. */
    public String getOutputName() {
	// For the name "foo": static gives "libfoo.a" and shared gives "libfoo.so". Any kind other
	// than the two library constants gives the bare name.
	switch (kind) {
	case STATIC_LIBRARY:
	    return "lib" + name + ".a"; // NOI18N
	case SHARED_LIBRARY:
	    return "lib" + name + ".so"; // NOI18N
	default:
	    return name;
	}
    }
}
