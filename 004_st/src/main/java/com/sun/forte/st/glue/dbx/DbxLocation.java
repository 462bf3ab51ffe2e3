package com.sun.forte.st.glue.dbx;

import com.sun.forte.st.glue.MsgRcv;
import com.sun.forte.st.glue.MsgSnd;

/* A place in the program: source file, line and function (glue type "Location"). */

public class DbxLocation {
    public String src;
    public int line;
    public String func;
    public long pc;

    public void encode(MsgSnd m) {
	m.p_zstr(src);
	m.p_int(line);
	m.p_zstr(func);
	m.p_long(pc);
    }

    public static DbxLocation decode(MsgRcv m) {
	DbxLocation l = new DbxLocation();
	l.src = m.p_zstr();
	l.line = m.p_int();
	l.func = m.p_zstr();
	l.pc = m.p_long();
	return l;
    }
}
