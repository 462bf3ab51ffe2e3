package com.sun.forte.st.ipe.debugger.breakpoints;

import java.io.File;
import java.io.FileWriter;
import java.io.Writer;

import junit.framework.TestCase;

import org.netbeans.core.Main;
import org.netbeans.modules.cpp.loaders.CppEditorSupport;
import org.netbeans.modules.debugger.CoreBreakpoint;
import org.netbeans.modules.debugger.CoreDebugger;
import org.openide.actions.ToggleBreakpointAction;
import org.openide.cookies.EditorCookie;
import org.openide.debugger.Breakpoint;
import org.openide.loaders.DataObject;
import org.openide.util.actions.SystemAction;

/* Toggle Breakpoint in a C source's editor: a line breakpoint on the caret's line, annotated in
   the editor; toggling again removes it. */

public class ToggleLinePerformerTest extends TestCase {

    public void testToggleBreakpointOnEditorLine() throws Exception {
	System.setProperty("java.awt.headless", "true"); // NOI18N
	// createTempFile only reserves a unique name; deleting that file and calling mkdirs turns the
	// name into a directory.
	File dir = File.createTempFile("src", ""); // NOI18N
	dir.delete();
	dir.mkdirs();
	Writer w = new FileWriter(new File(dir, "t.c")); // NOI18N
	w.write("int main(void)\n{\n    return 0;\n}\n"); // NOI18N
	w.close();
	// Main.start mounts dir, so findResource resolves "t.c" relative to it.
	Main.start(dir);
	DataObject d = DataObject.find(Main.getMountedFileSystem().findResource("t.c")); // NOI18N
	CppEditorSupport es = (CppEditorSupport) d.getCookie(EditorCookie.class);
	es.openDocument();
	CppEditorSupport.CppEditorComponent editor = new CppEditorSupport.CppEditorComponent(es);
	// Root elements are zero-based lines: element 2 is "    return 0;", the third line, which is
	// why line number 3 is expected below.
	editor.getEditorPane().setCaretPosition(es.getDocument().getDefaultRootElement().getElement(2).getStartOffset());

	new ToggleLinePerformer().performActivation(editor);
	((ToggleBreakpointAction) SystemAction.get(ToggleBreakpointAction.class)).performAction();
	Breakpoint[] b = CoreDebugger.getDefault().getBreakpoints();
	assertEquals(1, b.length);
	// Each debugger breakpoint wraps an event, and the cast fails unless the toggle made a line
	// breakpoint.
	LineBreakpoint lb = (LineBreakpoint) ((CoreBreakpoint) b[0]).getEvent();
	assertEquals(new File(dir, "t.c").getAbsolutePath(), lb.getFileName()); // NOI18N
	assertEquals(3, lb.getLineNumber());
	// no session yet: the line is annotated in the editor
	assertTrue(lb.getHandler().hasAnnotations());

	((ToggleBreakpointAction) SystemAction.get(ToggleBreakpointAction.class)).performAction();
	// Toggling the same line again removes the breakpoint instead of adding a second one.
	assertEquals(0, CoreDebugger.getDefault().getBreakpoints().length);
    }
}
