package com.sun.forte.st.glue.dbx;

import com.sun.forte.st.glue.MsgRcv;
import com.sun.forte.st.glue.MsgSnd;

/* A displayed (watched) expression and its value (glue type "DisplayItem").
   flags bit 2: out of scope. */

public class DbxDisplayItem {
    public int id;
    public int flags;
    public String lhs;
    public String rhs;
    public String rhs_vdl;

    public void encode(MsgSnd m) {
	m.p_int(id);
	m.p_int(flags);
	m.p_zstr(lhs);
	m.p_zstr(rhs);
	m.p_zstr(rhs_vdl);
    }

    public static DbxDisplayItem decode(MsgRcv m) {
	DbxDisplayItem d = new DbxDisplayItem();
	d.id = m.p_int();
	d.flags = m.p_int();
	d.lhs = m.p_zstr();
	d.rhs = m.p_zstr();
	d.rhs_vdl = m.p_zstr();
	return d;
    }
}
