package com.sun.forte.st.glue.dbx;

import com.sun.forte.st.glue.MsgRcv;
import com.sun.forte.st.glue.MsgSnd;

/* One stack frame as dbx reports it (glue type "Frame"). */

public class DbxFrame {
    public int frameno;
    public String func;
    public String args;
    public String source;
    public int lineno;
    public long pc;
    public boolean current;

    public void encode(MsgSnd m) {
	m.p_int(frameno);
	m.p_zstr(func);
	m.p_zstr(args);
	m.p_zstr(source);
	m.p_int(lineno);
	m.p_long(pc);
	m.p_bool(current);
    }

    public static DbxFrame decode(MsgRcv m) {
	DbxFrame f = new DbxFrame();
	f.frameno = m.p_int();
	f.func = m.p_zstr();
	f.args = m.p_zstr();
	f.source = m.p_zstr();
	f.lineno = m.p_int();
	f.pc = m.p_long();
	f.current = m.p_bool();
	return f;
    }
}
