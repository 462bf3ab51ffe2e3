package com.sun.forte.st.glue.dbx;

import com.sun.forte.st.glue.MsgRcv;
import com.sun.forte.st.glue.MsgSnd;

/* A dbx event handler (a breakpoint) as dbx reports it (glue type "Handler").
   action: 0 stop, 1 trace, 2 when.  eventspec/modifiers are as dbx shows
   them, qeventspec/qmodifiers as they were given (quoted) so that the
   handler can be made again; count_limit -1 means no limit. */

public class DbxHandler {
    public int id;
    public int action;
    public String eventspec;
    public String qeventspec;
    public int nmodifiers;
    public String[] modifiers = new String[0];
    public int nqmodifiers;
    public String[] qmodifiers = new String[0];
    public String body;
    public boolean enabled = true;
    public boolean defunct;
    public int count;
    public int count_limit = -1;
    /** Where a line handler lies; null for other handlers. */
    public String src;
    public int line;

    public void encode(MsgSnd m) {
	m.p_int(id);
	m.p_int(action);
	m.p_zstr(eventspec);
	m.p_zstr(qeventspec);
	m.p_int(nmodifiers);
	for (int i = 0; i < nmodifiers; i++) {
	    m.p_zstr(modifiers[i]);
	}
	m.p_int(nqmodifiers);
	for (int i = 0; i < nqmodifiers; i++) {
	    m.p_zstr(qmodifiers[i]);
	}
	m.p_zstr(body);
	m.p_bool(enabled);
	m.p_bool(defunct);
	m.p_int(count);
	m.p_int(count_limit);
	m.p_zstr(src);
	m.p_int(line);
    }

    public static DbxHandler decode(MsgRcv m) {
	DbxHandler h = new DbxHandler();
	h.id = m.p_int();
	h.action = m.p_int();
	h.eventspec = m.p_zstr();
	h.qeventspec = m.p_zstr();
	h.nmodifiers = m.p_int();
	h.modifiers = new String[h.nmodifiers];
	for (int i = 0; i < h.nmodifiers; i++) {
	    h.modifiers[i] = m.p_zstr();
	}
	h.nqmodifiers = m.p_int();
	h.qmodifiers = new String[h.nqmodifiers];
	for (int i = 0; i < h.nqmodifiers; i++) {
	    h.qmodifiers[i] = m.p_zstr();
	}
	h.body = m.p_zstr();
	h.enabled = m.p_bool();
	h.defunct = m.p_bool();
	h.count = m.p_int();
	h.count_limit = m.p_int();
	h.src = m.p_zstr();
	h.line = m.p_int();
	return h;
    }
}
