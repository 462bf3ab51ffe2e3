package com.sun.forte.st.ipe.debugger.actions;

import com.sun.forte.st.ipe.IpeModule;
import com.sun.forte.st.ipe.debugger.Dbx;
import com.sun.forte.st.ipe.debugger.IpeDebugger;
import com.sun.forte.st.ipe.debugger.IpeDebuggerImpl;
import com.sun.forte.st.ipe.debugger.IpeDebuggerType;
import com.sun.forte.st.ipe.debugger.StackWindow;
import com.sun.forte.st.ipe.perfnode.NB_AnalyzerDataObject;
import com.sun.forte.st.ipe.utils.IpeBuildCustomizer;

import java.io.File;
import java.io.FileWriter;
import java.io.Writer;

import junit.framework.TestCase;

import org.netbeans.core.Main;
import org.netbeans.modules.cpp.builds.MakeExecSupport;
import org.netbeans.modules.cpp.loaders.ElfObject;
import org.netbeans.modules.cpp.settings.CppSettings;
import org.netbeans.modules.debugger.CoreDebugger;
import org.netbeans.modules.debugger.Register;
import org.openide.TopManager;
import org.openide.filesystems.Repository;
import org.openide.loaders.DataObject;
import org.openide.nodes.Node;
import org.openide.util.actions.SystemAction;

/* The module as the IDE loads it: its installer makes dbx the C/C++ debugger, and Debug > Run to
   Main on an executable starts a session that stops in main. */

public class RunToMainActionTest extends TestCase {
    /**
     * the folder the IDE is started on; it holds hello.c, the built program and the empty
     * experiment folder
     */
    private File dir;

    protected void setUp() throws Exception {
	System.setProperty("java.awt.headless", "true"); // NOI18N
	// a unique temp file name is deleted and made a directory, so each run gets a fresh, empty
	// folder
	dir = File.createTempFile("ide", ""); // NOI18N
	dir.delete();
	dir.mkdirs();
	File tools = File.createTempFile("tools", ""); // NOI18N
	// deleted so only its unique path is kept: install is handed a path where nothing exists yet,
	// and forte.fcc points the module at it
	tools.delete();
	dbx.Main.install(tools);
	System.setProperty("forte.fcc", tools.getPath()); // NOI18N
	Writer w = new FileWriter(new File(dir, "hello.c")); // NOI18N
	w.write("int main(void)\n{\n    int x = 7;\n    return x - 7;\n}\n"); // NOI18N
	w.close();
	// -g and -O0 keep the line information and statement order that the file:line check on the
	// stack relies on
	Process p = new ProcessBuilder(new String[] { "gcc", "-g", "-O0", "-o", "hello", "hello.c" }) // NOI18N
	    .directory(dir).inheritIO().start();
	// a failed build would otherwise show up later as a missing or non-ELF "hello"
	assertEquals(0, p.waitFor());
	// an empty folder whose name ends in .er is enough for the analyzer's loader to claim it below
	new File(dir, "test.1.er").mkdir(); // NOI18N
	// started only once the source, program and folder exist, so the mounted file system lists
	// them
	Main.start(dir);
    }

    protected void tearDown() throws Exception {
	// null when the test stopped before a session was started; only an existing debugger is
	// finished
	IpeDebugger d = IpeDebuggerImpl.getDebugger();
	if (d != null) {
	    d.finishDebugger();
	}
    }

    public void testRunToMainStopsInMain() throws Exception {
	// what the installer and the layer set up
	assertTrue(java.util.Arrays.asList(Register.getDebuggerImpls()).contains(IpeModule.getDebuggerImpl()));
	assertTrue(CppSettings.getDefault().getDebugger() instanceof IpeDebuggerType);
	assertTrue(MakeExecSupport.getBuildCustomizer() instanceof IpeBuildCustomizer);
	assertSame(CoreDebugger.getDefault(), TopManager.getDefault().getDebugger());
	assertNotNull(Repository.getDefault().getDefaultFileSystem().findResource(
	    "Menu/Debug/com-sun-forte-st-ipe-debugger-actions-RunToMainAction.instance")); // NOI18N

	// every action the layer puts in the menus can be made
	assertActions(Repository.getDefault().getDefaultFileSystem().findResource("Menu/Debug")); // NOI18N
	assertActions(Repository.getDefault().getDefaultFileSystem().findResource("Menu/Tools")); // NOI18N

	// the experiment folder is the analyzer's, the executable is an ELF program
	assertTrue(DataObject.find(Main.getMountedFileSystem().findResource("test.1.er")) // NOI18N
	    instanceof NB_AnalyzerDataObject);
	DataObject prog = DataObject.find(Main.getMountedFileSystem().findResource("hello")); // NOI18N
	assertTrue(prog instanceof ElfObject);

	RunToMainAction a = (RunToMainAction) SystemAction.get(RunToMainAction.class);
	a.performAction(new Node[] { prog.getNodeDelegate() });
	final IpeDebugger d = IpeDebuggerImpl.getDebugger();
	assertNotNull(d);
	final Dbx dbx = (Dbx) d.getCurrentSession().getEngine();
	final StackWindow stack = new StackWindow(d, d);
	// polls every 100 ms for at most 300 rounds (30 s) until the stack has a row and dbx no longer
	// runs
	for (int i = 0; i < 300 && !(stack.getRows().length > 0 && !dbx.getState().isRunning()); i++) {
	    Thread.sleep(100);
	}
	assertEquals("main", stack.getRows()[0][1]); // NOI18N
	assertEquals(new File(dir, "hello.c").getCanonicalPath() + ":3", stack.getRows()[0][2]); // NOI18N
	// the line it stopped at is marked in the source's editor
	assertNotNull(dbx.getCurrentLine());
	assertEquals(2, dbx.getCurrentLine().getLineNumber());
    }

    /**
     * walks the folder tree depth first; every file must give a SystemAction instance, and a
     * failure names the file
     */
    private static void assertActions(org.openide.filesystems.FileObject folder) {
	org.openide.filesystems.FileObject[] c = folder.getChildren();
	for (int i = 0; i < c.length; i++) {
	    if (c[i].isFolder()) {
		assertActions(c[i]);
	    } else {
		assertTrue(c[i].getNameExt(), org.netbeans.core.Services.instanceOf(c[i]) instanceof SystemAction);
	    }
	}
    }
}
