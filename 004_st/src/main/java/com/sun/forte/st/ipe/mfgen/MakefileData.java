package com.sun.forte.st.ipe.mfgen;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStreamWriter;
import java.io.Writer;
import java.util.Vector;

/* What the makefile wizard collects, and the makefile it makes of it:
   variables for the compilers and flags, an "all" target building every
   target, a rule per target, suffix rules for C, C++ and Fortran objects
   and a "clean" target. */

public final class MakefileData {
    private String directory;
    private String makefileName = "Makefile"; // NOI18N
    private Vector targets = new Vector();
    /**
     * Index into targets; addTarget moves it to the newest target.
     */
    private int current;
    /**
     * Counts up from 0, so each target added gets a distinct key.
     */
    private int nextKey;

    public MakefileData(String directory) {
	this.directory = directory;
    }

    public String getDirectory() { return directory; }
    public void setDirectory(String d) { directory = d; }
    public String getMakefileName() { return makefileName; }
    public void setMakefileName(String n) { makefileName = n; }

    public File getMakefile() {
	return new File(directory, makefileName);
    }

    public TargetData addTarget(String name, int kind) {
	TargetData t = new TargetData(nextKey++, name, kind);
	targets.addElement(t);
	current = targets.size() - 1;
	return t;
    }

    public TargetData[] getTargets() {
	TargetData[] r = new TargetData[targets.size()];
	targets.copyInto(r);
	return r;
    }

    /** The target the wizard's pages work on; made (a program named after the directory) if none is. */
    public TargetData getCurrentTarget() {
	// Guarantees the wizard pages always have a target: "/home/x/proj" gives a program named
	// "proj", no directory gives "a.out".
	if (targets.isEmpty()) {
	    String n = directory == null ? "a.out" : new File(directory).getName(); // NOI18N
	    addTarget(n, TargetData.EXECUTABLE);
	}
	// The index from setCurrentTarget is not checked; one out of range throws
	// ArrayIndexOutOfBoundsException.
	return (TargetData) targets.elementAt(current);
    }

    public void setCurrentTarget(int index) {
	current = index;
    }

    /** The target of the given key; null if none has it. */
    public TargetData getTarget(int key) {
	for (int i = 0; i < targets.size(); i++) {
	    TargetData t = (TargetData) targets.elementAt(i);
	    if (t.getKey() == key) {
		return t;
	    }
	}
	return null;
    }

    /** The C, C++ and Fortran sources of a directory, sorted: what a target starts with. */
    public static String[] sourcesIn(String dir) {
	Vector v = new Vector();
	// File.list gives null for a non-directory or on an I/O error; the loop's null check turns
	// that into an empty result.
	String[] names = dir == null ? null : new File(dir).list();
	for (int i = 0; names != null && i < names.length; i++) {
	    String n = names[i];
	    // Suffixes are matched case-sensitively: ".C" is C++, ".F" Fortran, and headers are left
	    // out.
	    if (n.endsWith(".c") || isCxx(n) || isFortran(n)) { // NOI18N
		v.addElement(n);
	    }
	}
	String[] r = new String[v.size()];
	v.copyInto(r);
	java.util.Arrays.sort(r);
	return r;
    }

    private static String object(String src) {
	int dot = src.lastIndexOf('.');
	// dot > 0 keeps a leading dot: "main.cpp" gives "main.o", "README" gives "README.o", ".c"
	// gives ".c.o".
	String base = dot > 0 ? src.substring(0, dot) : src;
	return base + ".o"; // NOI18N
    }

    private static boolean isCxx(String src) {
	return src.endsWith(".cc") || src.endsWith(".cpp") || src.endsWith(".cxx") // NOI18N
	    || src.endsWith(".C"); // NOI18N
    }

    private static boolean isFortran(String src) {
	return src.endsWith(".f") || src.endsWith(".F") || src.endsWith(".f90") || src.endsWith(".f95"); // NOI18N
    }

    /** The libraries the standard library flags ask for. */
    static String stdLibs(StdLibFlags f) {
	// Each flag is appended with a leading space and the result trimmed; static linking plus the
	// math library gives "-Wl,-Bstatic -lm".
	StringBuffer b = new StringBuffer();
	if (f.getLinkType() == StdLibFlags.STATIC_LINK_TYPE) {
	    b.append(" -Wl,-Bstatic"); // NOI18N
	} else if (f.getLinkType() == StdLibFlags.DYNAMIC_LINK_TYPE) {
	    b.append(" -Wl,-Bdynamic"); // NOI18N
	}
	if (f.isMotifLibs()) b.append(" -lXm -lXt -lX11"); // NOI18N
	if (f.isRwToolsLib()) b.append(" -lrwtool"); // NOI18N
	if (f.isCursesLib()) b.append(" -lcurses"); // NOI18N
	if (f.isGenLib()) b.append(" -lgen"); // NOI18N
	if (f.isI18nLib()) b.append(" -lintl"); // NOI18N
	if (f.isPosix4Lib()) b.append(" -lposix4"); // NOI18N
	if (f.isNslAndSocketsLibs()) b.append(" -lsocket -lnsl"); // NOI18N
	if (f.isDlLib()) b.append(" -ldl"); // NOI18N
	byte t = f.getThreadsLib();
	// BOTH_THREAD_LIBS adds both -lthread and -lpthread.
	if (t == StdLibFlags.SOLARIS_THREADS || t == StdLibFlags.BOTH_THREAD_LIBS) b.append(" -lthread"); // NOI18N
	if (t == StdLibFlags.POSIX_THREADS || t == StdLibFlags.BOTH_THREAD_LIBS) b.append(" -lpthread"); // NOI18N
	if (f.isMathLib()) b.append(" -lm"); // NOI18N
	return b.toString().trim();
    }

    private static String var(TargetData t, String what) {
	// Example: target "libx.so-2" gives "OBJS_libx_so_2"; names differing only in '.', '-' or '_'
	// share their variables.
	return what + "_" + t.getName().replace('.', '_').replace('-', '_'); // NOI18N
    }

    /** The makefile text. */
    public String generate() {
	StringBuffer b = new StringBuffer();
	b.append("# Makefile written by the makefile wizard.\n\n"); // NOI18N
	b.append("CC = cc\nCXX = CC\nFC = f77\n"); // NOI18N
	b.append("SHLIB_FLAGS = -shared\n\n"); // NOI18N
	TargetData[] ts = getTargets();
	// Collected here and inserted after the header later, so "all" becomes the first rule and thus
	// make's default target.
	StringBuffer all = new StringBuffer("all:"); // NOI18N
	StringBuffer clean = new StringBuffer("clean:\n\trm -f"); // NOI18N
	for (int i = 0; i < ts.length; i++) {
	    TargetData t = ts[i];
	    String[] src = t.getSources();
	    boolean cxx = false;
	    // Starts true and is cleared by any non-Fortran source; with no compiled source it stays
	    // true.
	    boolean fortranOnly = true;
	    StringBuffer objs = new StringBuffer();
	    for (int j = 0; j < src.length; j++) {
		// Headers and .xd files are neither compiled nor linked.
		if (src[j].endsWith(".h") || src[j].endsWith(".xd")) { // NOI18N
		    continue;
		}
		// A single C++ source makes the whole target link with $(CXX).
		cxx |= isCxx(src[j]);
		fortranOnly &= isFortran(src[j]);
		objs.append(' ').append(object(src[j]));
	    }
	    b.append(var(t, "OBJS")).append(" =").append(objs).append('\n'); // NOI18N
	    StringBuffer cpp = new StringBuffer();
	    if (t.getIncludes().length() > 0) {
		// Includes are split on spaces, commas and colons: "inc, ../x:y" gives " -Iinc -I../x
		// -Iy".
		String[] inc = t.getIncludes().split("[ ,:]+"); // NOI18N
		for (int j = 0; j < inc.length; j++) cpp.append(" -I").append(inc[j]); // NOI18N
	    }
	    if (t.getDefines().length() > 0) {
		String[] def = t.getDefines().split("[ ,]+"); // NOI18N
		for (int j = 0; j < def.length; j++) cpp.append(" -D").append(def[j]); // NOI18N
	    }
	    b.append(var(t, "CPPFLAGS")).append(" =").append(cpp).append('\n'); // NOI18N
	    b.append(var(t, "CFLAGS")).append(" = ").append(t.getCFlags()).append('\n'); // NOI18N
	    // Own libraries come before the standard ones; trim drops the space when either part is
	    // empty.
	    String libs = (t.getOtherLibs() + " " + stdLibs(t.getStdLibFlags())).trim(); // NOI18N
	    b.append(var(t, "LDLIBS")).append(" = ").append(libs).append("\n\n"); // NOI18N
	    String out = t.getOutputName();
	    String objsVar = "$(" + var(t, "OBJS") + ")"; // NOI18N
	    b.append(out).append(": ").append(objsVar).append('\n'); // NOI18N
	    // C++ wins; the Fortran compiler links only when there are objects and all of them are
	    // Fortran; otherwise $(CC).
	    String linker = cxx ? "$(CXX)" : fortranOnly && objs.length() > 0 ? "$(FC)" : "$(CC)"; // NOI18N
	    String flags = "$(" + var(t, "CFLAGS") + ")"; // NOI18N
	    // Static libraries are archived with ar, so CFLAGS and LDLIBS are not used for them.
	    if (t.getKind() == TargetData.STATIC_LIBRARY) {
		b.append("\tar rcs ").append(out).append(' ').append(objsVar).append("\n\n"); // NOI18N
	    } else if (t.getKind() == TargetData.SHARED_LIBRARY) {
		b.append('\t').append(linker).append(" $(SHLIB_FLAGS) ").append(flags).append(" -o ") // NOI18N
		    .append(out).append(' ').append(objsVar).append(" $(").append(var(t, "LDLIBS")).append(")\n\n"); // NOI18N
	    } else {
		b.append('\t').append(linker).append(' ').append(flags).append(" -o ") // NOI18N
		    .append(out).append(' ').append(objsVar).append(" $(").append(var(t, "LDLIBS")).append(")\n\n"); // NOI18N
	    }
	    // objects of this target are compiled with its flags
	    for (int j = 0; j < src.length; j++) {
		if (src[j].endsWith(".h") || src[j].endsWith(".xd")) { // NOI18N
		    continue;
		}
		// Compiler chosen per source by suffix, with the same flags and CPPFLAGS of the target.
		String comp = isCxx(src[j]) ? "$(CXX)" : isFortran(src[j]) ? "$(FC)" : "$(CC)"; // NOI18N
		b.append(object(src[j])).append(": ").append(src[j]).append('\n'); // NOI18N
		b.append('\t').append(comp).append(' ').append(flags).append(" $(") // NOI18N
		    .append(var(t, "CPPFLAGS")).append(") -c -o ").append(object(src[j])) // NOI18N
		    .append(' ').append(src[j]).append('\n'); // NOI18N
	    }
	    b.append('\n');
	    all.append(' ').append(out);
	    // Removes the output and the target's objects through its OBJS variable.
	    clean.append(' ').append(out).append(' ').append(objsVar);
	}
	// Relies on the header ending "SHLIB_FLAGS = -shared" followed by a blank line: "all:" is
	// inserted right after it, before the first target's variables.
	b.insert(b.indexOf("\n\n", b.indexOf("SHLIB_FLAGS")) + 2, all.toString() + "\n\n"); // NOI18N
	b.append(clean).append('\n');
	return b.toString();
    }

    /** Writes the makefile; returns it. */
    public File write() throws IOException {
	File f = getMakefile();
	// Written in the platform's default charset.
	Writer w = new OutputStreamWriter(new FileOutputStream(f));
	try {
	    w.write(generate());
	} finally {
	    w.close();
	}
	return f;
    }
}
