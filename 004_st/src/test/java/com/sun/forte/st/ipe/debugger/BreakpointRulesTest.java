/*
 * Checks, without a running dbx, three things: how breakpoint events become dbx command text, how
 * IpeHandler reads and edits the modifier arrays of a DbxHandler, and which expression under a
 * column is picked for balloon evaluation.
 */
package com.sun.forte.st.ipe.debugger;

import com.sun.forte.st.glue.dbx.DbxHandler;
import com.sun.forte.st.ipe.debugger.breakpoints.AccessBreakpoint;
import com.sun.forte.st.ipe.debugger.breakpoints.FunctionBreakpoint;
import com.sun.forte.st.ipe.debugger.breakpoints.LineBreakpoint;
import com.sun.forte.st.ipe.debugger.breakpoints.SignalBreakpoint;
import com.sun.forte.st.ipe.debugger.breakpoints.SysCallBreakpoint;

import junit.framework.TestCase;

/* How breakpoints become dbx handler commands, the rules of a handler's modifiers, and which
   expression a balloon evaluation takes. */

public class BreakpointRulesTest extends TestCase {

    public void testHandlerCommandsOfEventKinds() {
	LineBreakpoint l = new LineBreakpoint();
	l.setFileName("/src/my prog.c"); // NOI18N
	l.setLineNumber(12);
	l.setCondition("i > 3"); // NOI18N
	l.setCountLimit("5"); // NOI18N
	// The file name contains a space, so it is quoted; the condition and the count limit follow as
	// -if and -count.
	assertEquals("stop at \"/src/my prog.c\":12 -if i > 3 -count 5", Dbx.handlerCommand(l, 0)); // NOI18N

	FunctionBreakpoint f = new FunctionBreakpoint();
	f.setFunction("square"); // NOI18N
	// The second argument of handlerCommand changes the command: with 1 the function is traced,
	// and with 2 and stop-on-return set it becomes "when returns".
	assertEquals("trace in square", Dbx.handlerCommand(f, 1)); // NOI18N
	f.setStopInAll(true);
	assertEquals("stop infunction square", Dbx.handlerCommand(f, 0)); // NOI18N
	f.setStopOnReturn(true);
	assertEquals("when returns square", Dbx.handlerCommand(f, 2)); // NOI18N

	AccessBreakpoint a = new AccessBreakpoint();
	a.setAddress("&x"); // NOI18N
	a.setLength("4"); // NOI18N
	a.setWrite(true);
	assertEquals("stop access wa &x, 4", Dbx.handlerCommand(a, 0)); // NOI18N
	// Setting before changes the access mode from wa to w.
	a.setBefore(true);
	assertEquals("stop access w &x, 4", Dbx.handlerCommand(a, 0)); // NOI18N

	SignalBreakpoint s = new SignalBreakpoint();
	s.setSignal("SIGSEGV"); // NOI18N
	assertEquals("stop sig SIGSEGV", Dbx.handlerCommand(s, 0)); // NOI18N

	SysCallBreakpoint c = new SysCallBreakpoint();
	c.setSysCall("open"); // NOI18N
	c.setOnExit(true);
	// A system call stopped on exit uses sysout.
	assertEquals("stop sysout open", Dbx.handlerCommand(c, 0)); // NOI18N
    }

    /**
     * The plain modifiers hold -if and -temp, while the quoted list holds only -if, so the quoted
     * and plain forms are kept apart.
     */
    private static DbxHandler handler() {
	DbxHandler h = new DbxHandler();
	h.id = 4;
	h.eventspec = "at t.c:5"; // NOI18N
	h.qeventspec = "at \"t.c\":5"; // NOI18N
	h.nmodifiers = 2;
	h.modifiers = new String[] { "-if x > 1", "-temp" }; // NOI18N
	h.nqmodifiers = 1;
	h.qmodifiers = new String[] { "-if x > 1" }; // NOI18N
	return h;
    }

    public void testHandlerModifiersAndSavedForm() {
	DbxHandler h = handler();
	IpeHandler ih = new IpeHandler(h, new LineBreakpoint());
	// The condition is read without its -if flag; -temp makes the handler temporary; a handler
	// with no -count gives the localized Infinity text, and one with no -thread gives an empty
	// string.
	assertEquals("x > 1", ih.getCondition()); // NOI18N
	assertEquals(Boolean.TRUE, ih.getTemp());
	assertEquals(Boolean.FALSE, ih.getPermanent());
	assertEquals(IpeDebugger.getText("Infinity"), ih.getCountLimit()); // NOI18N
	assertEquals("", ih.getThread()); // NOI18N

	// The value " t@2 " is trimmed. A new modifier is appended after the existing ones, while -if
	// is replaced where it stands; an empty value then removes -if and shifts -thread down to
	// index 0.
	ih.updateModifier("-thread", " t@2 "); // NOI18N
	ih.updateModifier("-if", "y"); // NOI18N
	assertEquals(2, h.nqmodifiers);
	assertEquals("-if y", h.qmodifiers[0]); // NOI18N
	assertEquals("-thread t@2", h.qmodifiers[1]); // NOI18N
	ih.updateModifier("-if", ""); // NOI18N
	assertEquals(1, h.nqmodifiers);
	assertEquals("-thread t@2", h.qmodifiers[0]); // NOI18N

	h.enabled = false;
	h.body = "print x"; // NOI18N
	// The saved form uses the quoted event and quoted modifiers, XML-escaped. It adds -disable
	// when the handler is disabled, and then the body in braces followed by a semicolon.
	assertEquals("stop at &quot;t.c&quot;:5 -thread t@2 -disable {print x;}", ih.toXMLString()); // NOI18N
    }

    public void testConditionalHandlerGetsConditionalAnnotationTypeAndTip() {
	DbxHandler h = handler();
	h.action = 1;
	LineBreakpoint l = new LineBreakpoint();
	l.setFileName("/src/t.c"); // NOI18N
	l.setLineNumber(5);
	IpeHandler ih = new IpeHandler(h, l);
	// Action 1 shows as trace in the tip, after the base name and line of the file; the tip lists
	// -if x > 1 but not -temp.
	assertEquals("t.c:5: trace -if x > 1 ", ih.getTipSummary()); // NOI18N
	assertEquals("t.c:5", ih.getCustom1()); // NOI18N
    }

    public void testBalloonExpressionAtColumn() {
	String line = "    total = p->next.count + v[2];"; // NOI18N
	// In this line, column 6 falls in "total". Column 20 is the c of count and gives the whole
	// chain p->next.count, while column 16 lies in next and stops at p->next. Column 2 is leading
	// space and column 31 is the closing bracket, and both give null.
	assertEquals("total", Dbx.expressionAt(line, 6)); // NOI18N
	assertEquals("p->next.count", Dbx.expressionAt(line, 20)); // NOI18N
	assertEquals("p->next", Dbx.expressionAt(line, 16)); // NOI18N
	assertNull(Dbx.expressionAt(line, 2));
	assertNull(Dbx.expressionAt(line, 31));
    }
}
