/*
 * Tests the makefile generator against temporary C sources that setUp writes. One test stores the
 * wizard's location and target pages into the MakefileData, then writes the Makefile. It then runs
 * make, the built program and make clean as real processes. Two tests call generate() directly and
 * search the text for the rules of a static library and of a Fortran executable. The last checks a
 * shared library's output name.
 */
package com.sun.forte.st.ipe.mfgen;

import java.io.File;
import java.io.FileWriter;
import java.io.Writer;

import junit.framework.TestCase;

/* The makefile wizard: gone through page by page, the makefile it writes builds the program with make. */

public class MakefileDataTest extends TestCase {
    private File dir;

    protected void setUp() throws Exception {
	// Reserves a unique name, deletes the file and makes a directory under that name, so each test
	// gets its own source folder.
	dir = File.createTempFile("mfgen", ""); // NOI18N
	dir.delete();
	dir.mkdirs();
	// hello.c calls sqrt from math.h, so it links only once the math library is turned on; printf
	// of square(7) and sqrt(49.0) with %.0f gives "49 7".
	write("hello.c", "#include <math.h>\n#include <stdio.h>\nint square(int);\n" // NOI18N
	    + "int main(void) { printf(\"%d %.0f\\n\", square(7), sqrt(49.0)); return 0; }\n"); // NOI18N
	write("square.c", "int square(int v) { return v * v; }\n"); // NOI18N
    }

    private void write(String name, String text) throws Exception {
	Writer w = new FileWriter(new File(dir, name));
	w.write(text);
	w.close();
    }

    /**
     * Runs cmd in dir with stderr merged into stdout and returns everything printed; a nonzero
     * exit fails the test with that output as the message.
     */
    private static String run(File dir, String[] cmd) throws Exception {
	Process p = new ProcessBuilder(cmd).directory(dir).redirectErrorStream(true).start();
	java.io.ByteArrayOutputStream out = new java.io.ByteArrayOutputStream();
	java.io.InputStream in = p.getInputStream();
	byte[] b = new byte[4096];
	int n;
	// The output is read to the end before waitFor, so the child cannot stall on a full pipe; read
	// returns -1 at end of stream.
	while ((n = in.read(b)) > 0) {
	    out.write(b, 0, n);
	}
	assertEquals(out.toString(), 0, p.waitFor());
	return out.toString();
    }

    public void testWrittenMakefileBuildsTheProgram() throws Exception {
	System.setProperty("java.awt.headless", "true"); // NOI18N
	MakefileWizard wizard = new MakefileWizard(dir.getPath());
	// the pages as the wizard shows them and leaves them
	MakefileWizard.LocationPanel location = new MakefileWizard.LocationPanel(wizard);
	location.readPage();
	assertTrue(location.isPageValid());	// the directory, "Makefile"
	location.storePage();
	MakefileWizard.TargetPanel target = new MakefileWizard.TargetPanel(wizard);
	target.readPage();
	assertTrue(target.isPageValid());	// named after the directory, with the directory's sources
	target.storePage();
	MakefileData data = wizard.getMakefileData();
	TargetData t = data.getCurrentTarget();
	// The target is named after the directory by default; renaming it to hello makes make build
	// ./hello.
	assertEquals(dir.getName(), t.getName());
	// Both .c files in the directory were taken as the target's sources.
	assertEquals(2, t.getSources().length);
	t.setName("hello"); // NOI18N
	t.getStdLibFlags().setMathLib(true);	// what the standard libraries page sets
	File mf = data.write();
	assertEquals(new File(dir, "Makefile"), mf); // NOI18N
	run(dir, new String[] { "make" }); // NOI18N
	assertEquals("49 7\n", run(dir, new String[] { "./hello" })); // NOI18N
	run(dir, new String[] { "make", "clean" }); // NOI18N
	// make clean must remove both the executable and the object files.
	assertFalse(new File(dir, "hello").exists()); // NOI18N
	assertFalse(new File(dir, "square.o").exists()); // NOI18N
    }

    public void testLibraryTargetsAndStandardLibraries() {
	MakefileData data = new MakefileData(dir.getPath());
	TargetData t = data.addTarget("util", TargetData.STATIC_LIBRARY); // NOI18N
	// Only a.c and b.cc become objects: the .xd file and the header are left out of OBJS_util, and
	// b.cc gets a $(CXX) rule.
	t.setSources(new String[] { "a.c", "b.cc", "x.xd", "a.h" }); // NOI18N
	assertTrue(t.containsXdFiles());
	t.getStdLibFlags().setThreadsLib(StdLibFlags.BOTH_THREAD_LIBS);
	String mk = data.generate();
	assertTrue(mk, mk.indexOf("libutil.a: $(OBJS_util)\n\tar rcs libutil.a $(OBJS_util)") >= 0); // NOI18N
	assertTrue(mk, mk.indexOf("OBJS_util = a.o b.o\n") >= 0); // NOI18N
	assertTrue(mk, mk.indexOf("b.o: b.cc\n\t$(CXX)") >= 0); // NOI18N
	// BOTH_THREAD_LIBS yields both thread libraries in this order.
	assertEquals("-lthread -lpthread", MakefileData.stdLibs(t.getStdLibFlags())); // NOI18N
	assertSame(t, data.getTarget(t.getKey()));
	// No target was added with key 99, so the lookup gives null.
	assertNull(data.getTarget(99));
    }

    public void testFortranProgramIsLinkedWithTheFortranCompiler() {
	MakefileData data = new MakefileData(dir.getPath());
	TargetData t = data.addTarget("calc", TargetData.EXECUTABLE); // NOI18N
	t.setSources(new String[] { "main.f", "sub.f90" }); // NOI18N
	String mk = data.generate();
	// With only Fortran sources the executable is linked through $(FC).
	assertTrue(mk, mk.indexOf("calc: $(OBJS_calc)\n\t$(FC) $(CFLAGS_calc) -o calc") >= 0); // NOI18N
    }

    public void testSharedLibraryName() {
	TargetData t = new TargetData(0, "m", TargetData.SHARED_LIBRARY); // NOI18N
	// The output name is "lib" plus the name plus ".so": "m" gives "libm.so".
	assertEquals("libm.so", t.getOutputName()); // NOI18N
    }
}
