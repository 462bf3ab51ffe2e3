/*
 * Each message case writes through a Messenger whose socket output is an in-memory stream, then
 * builds a second Messenger over those bytes and reads the message back. The fields must come back
 * with the values written, in the order written. Other cases check the ordinal tables, the error
 * on reading past the end, and address parsing.
 */
package com.sun.forte.st.glue;

import com.sun.forte.st.glue.dbx.DbxFrame;
import com.sun.forte.st.glue.dbx.DbxHandler;
import com.sun.forte.st.glue.dbx.DbxStack;
import com.sun.forte.st.glue.dbx.OrdDbx;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;

import junit.framework.TestCase;

/* The glue messages the IDE and dbx exchange: what one side writes, the other reads. */

public class GlueMessageTest extends TestCase {

    private MsgRcv roundTrip(MsgSnd m, ByteArrayOutputStream out) throws Exception {
	// Reads back only the bytes already sent into out, so callers must call send before this.
	Messenger back = new Messenger(new GlueSocket(new ByteArrayInputStream(out.toByteArray()), null), 0);
	return back.receive();
    }

    public void testCommandAndFieldsRoundTrip() throws Exception {
	ByteArrayOutputStream out = new ByteArrayOutputStream();
	Messenger to = new Messenger(new GlueSocket(new ByteArrayInputStream(new byte[0]), out), 0);
	MsgSnd m = new MsgSnd(to, OrdDbx.o.ksh_cmd.name());
	m.p_byte((byte) 7);
	m.p_zstr("stop at t.c:5");
	m.p_short((short) 0x1234);
	m.p_long(1234567890123L);
	// A null string is written and later read back as null.
	m.p_zstr(null);
	m.p_double(2.5);
	m.reply_required();
	assertTrue(to.send(m));
	MsgRcv r = roundTrip(m, out);
	assertEquals("ksh_cmd", r.name());
	assertTrue(r.is_reply_required());
	assertEquals(7, r.p_byte());
	assertEquals("stop at t.c:5", r.p_zstr());
	assertEquals(0x1234, r.p_short());
	assertEquals(1234567890123L, r.p_long());
	assertNull(r.p_zstr());
	assertEquals(2.5, r.p_double(), 0.0);
	// Zero remaining shows that the reads consumed the whole message, with no bytes left over.
	assertEquals(0, r.remaining());
    }

    public void testHandlerAndStackRoundTrip() throws Exception {
	ByteArrayOutputStream out = new ByteArrayOutputStream();
	Messenger to = new Messenger(new GlueSocket(new ByteArrayInputStream(new byte[0]), out), 0);
	DbxHandler h = new DbxHandler();
	h.id = 3;
	h.eventspec = "at t.c:5";
	h.nmodifiers = 1;
	h.modifiers = new String[] { "-if x>3" };
	h.src = "/tmp/t.c";
	h.line = 5;
	DbxStack s = new DbxStack();
	DbxFrame f = new DbxFrame();
	f.func = "main";
	f.source = "/tmp/t.c";
	f.lineno = 5;
	s.nframes = 1;
	s.frame = new DbxFrame[] { f };
	MsgSnd m = new MsgSnd(to, OrdDbx.o.handler_new.name());
	m.p_int(42);
	h.encode(m);
	s.encode(m);
	to.send(m);
	MsgRcv r = roundTrip(m, out);
	// The int written before the handler is read first; the handler and stack decoders then take
	// their fields in the order that encode wrote them.
	assertEquals(42, r.p_int());
	DbxHandler h2 = DbxHandler.decode(r);
	assertEquals(3, h2.id);
	assertEquals("-if x>3", h2.modifiers[0]);
	// count_limit is never set above, and it decodes as -1.
	assertEquals(-1, h2.count_limit);
	assertEquals(5, h2.line);
	DbxStack s2 = DbxStack.decode(r);
	assertEquals("main", s2.frame[0].func);
	assertEquals(5, s2.frame[0].lineno);
    }

    public void testTypeTablesGiveFieldsAndOrdinals() {
	assertEquals("stack", OrdDbx.o.stack.name());
	assertSame(OrdDbx.o.stack, OrdDbx.typeinfo().lookup("stack"));
	assertEquals(103, OrdDbx.o.stack.ordinal());
	// the session manager's ordinals follow the common ones
	assertEquals(9, OrdSM.typeinfo().lookup("svc_register").ordinal());
    }

    public void testShortMessageIsAnError() throws Exception {
	ByteArrayOutputStream out = new ByteArrayOutputStream();
	Messenger to = new Messenger(new GlueSocket(new ByteArrayInputStream(new byte[0]), out), 0);
	to.send(new MsgSnd(to, "busy"));
	MsgRcv r = roundTrip(null, out);
	try {
	    // "busy" carries no fields, so reading an int runs past the end; this throws
	    // IllegalStateException and marks the message erroneous.
	    r.p_int();
	    fail("read past the end");
	} catch (IllegalStateException expected) {
	    assertTrue(r.erroneous());
	}
    }

    public void testNetAddressParsing() {
	NetAddr a = new NetAddr();
	// Addresses take the form IN:port:host.
	assertTrue(a.parse("IN:4711:localhost"));
	assertEquals(4711, a.port());
	assertEquals("localhost", a.host());
	// An unknown prefix such as XX is refused with false, not an exception.
	assertFalse(a.parse("XX:1"));
    }
}
