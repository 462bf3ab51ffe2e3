/*
 * Carries a call stack in glue messages: encode writes the frame count and then each frame, and
 * decode reads that layout back, sizing the array from the count.
 */
package com.sun.forte.st.glue.dbx;

import com.sun.forte.st.glue.MsgRcv;
import com.sun.forte.st.glue.MsgSnd;

/* A stack: its frames, innermost first (glue type "Stack"). */

public class DbxStack {
    public int nframes;
    public DbxFrame[] frame = new DbxFrame[0];

    public void encode(MsgSnd m) {
	m.p_int(nframes);
	for (int i = 0; i < nframes; i++) {
	    frame[i].encode(m);
	}
    }

    public static DbxStack decode(MsgRcv m) {
	DbxStack s = new DbxStack();
	s.nframes = m.p_int();
	s.frame = new DbxFrame[s.nframes];
	for (int i = 0; i < s.nframes; i++) {
	    s.frame[i] = DbxFrame.decode(m);
	}
	return s;
    }
}
