package com.sun.forte.st.glue.dbx;

import com.sun.forte.st.glue.MsgRcv;
import com.sun.forte.st.glue.MsgSnd;

/* The result of evaluating an expression (glue type "HEvalResult"):
   the expression as given, one that can be evaluated again, whether it is
   a pointer, and the value as plain text and in the value description
   language (a lisp form). */

public class DbxHEvalResult {
    public String plain_lhs;
    public String reevaluable_lhs;
    public int is_a_pointer;
    public String static_type;
    public String rhs;
    public String rhs_vdl;

    public void encode(MsgSnd m) {
	m.p_zstr(plain_lhs);
	m.p_zstr(reevaluable_lhs);
	m.p_int(is_a_pointer);
	m.p_zstr(static_type);
	m.p_zstr(rhs);
	m.p_zstr(rhs_vdl);
    }

    public static DbxHEvalResult decode(MsgRcv m) {
	DbxHEvalResult r = new DbxHEvalResult();
	r.plain_lhs = m.p_zstr();
	r.reevaluable_lhs = m.p_zstr();
	r.is_a_pointer = m.p_int();
	r.static_type = m.p_zstr();
	r.rhs = m.p_zstr();
	r.rhs_vdl = m.p_zstr();
	return r;
    }
}
