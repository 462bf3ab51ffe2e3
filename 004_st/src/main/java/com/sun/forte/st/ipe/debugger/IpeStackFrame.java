package com.sun.forte.st.ipe.debugger;

import com.sun.forte.st.glue.dbx.DbxFrame;

/* One frame of a session's stack as the debugger windows show it: its
   number, function and where it is (source:line, or the pc). */

public final class IpeStackFrame {
    /**
     * Every getter reads the wrapped DbxFrame on each call, so later changes to that frame show
     * through.
     */
    private final DbxFrame frame;

    public IpeStackFrame(DbxFrame frame) {
	this.frame = frame;
    }

    public int getFrameNumber() {
	return frame.frameno;
    }

    public String getFunction() {
	return frame.func;
    }

    public String getSource() {
	return frame.source;
    }

    public int getLine() {
	return frame.lineno;
    }

    /** "file:line", or the pc in hex when the frame has no source. */
    public String getLocation() {
	if (frame.source == null) {
	    // A frame without source shows its pc, e.g. pc 4096 gives "0x1000".
	    return "0x" + Long.toHexString(frame.pc); // NOI18N
	}
	return frame.source + ":" + frame.lineno; // NOI18N
    }

    /** The address an editor link to the frame's line has. */
    public String getLink() {
	// Null when there is no source, so callers must check it before following the link.
	return frame.source == null ? null : "editor:" + frame.source + ":" + frame.lineno + "::"; // NOI18N
    }

    public String toString() {
	return frame.func + " " + getLocation(); // NOI18N
    }
}
