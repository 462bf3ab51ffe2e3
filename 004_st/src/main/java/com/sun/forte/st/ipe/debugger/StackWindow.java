/*
 * Shows the frames of the current dbx as rows of frame number, function and location, wrapping
 * each DbxFrame in an IpeStackFrame for the text. Clicking a row makes that frame current in dbx
 * and, when the frame has source, opens its line in the editor. The first instance created is kept
 * as the singleton.
 */
package com.sun.forte.st.ipe.debugger;

import com.sun.forte.st.glue.dbx.DbxFrame;
import com.sun.forte.st.ipe.IpeModule;

import org.netbeans.modules.debugger.support.DelegatingView2;
import org.netbeans.modules.debugger.support.View2;

/* Call stack window: the frames of the current session's stopped program. */

public final class StackWindow extends DebuggerTableWindow {
    private static StackWindow singleton = null;

    public static StackWindow getSingleton() {
	return singleton;
    }

    public StackWindow() {
	this(IpeDebuggerImpl.getDebugger(), IpeDebuggerImpl.getDebugger());
    }

    public StackWindow(IpeDebugger debugger, DataSource source) {
	super(debugger, source, IpeDebugger.getText("TITLE_StackWindow")); // NOI18N
	if (singleton == null) {
	    singleton = this;
	}
	if (source != null) {
	    setDataSource(null);
	    setDataSource(source);
	}
    }

    public View2 getView() {
	return IpeModule.stackView;
    }

    public DelegatingView2 getDelegatingView() {
	return IpeModule.stackDView;
    }

    protected String[] getColumnNames() {
	return new String[] { IpeDebugger.getText("COL_Frame"), IpeDebugger.getText("COL_Function"), IpeDebugger.getText("COL_Location") };
    }

    /**
     * With no dbx the table is empty. Otherwise there is one row per frame: the frame number boxed
     * as an Integer, the function, and either "file:line" or "0x" plus the pc in hex.
     */
    protected Object[][] rows(Dbx dbx) {
	DbxFrame[] f = dbx == null ? new DbxFrame[0] : dbx.getFrames();
	Object[][] r = new Object[f.length][];
	for (int i = 0; i < f.length; i++) {
	    IpeStackFrame sf = new IpeStackFrame(f[i]);
	    r[i] = new Object[] { new Integer(sf.getFrameNumber()), sf.getFunction(), sf.getLocation() };
	}
	return r;
    }

    /** Makes the selected frame current (the locals follow) and shows its line in the editor. */
    protected void setCurrent(int row) {
	// The frames are read again when the click happens, and a row beyond their current count is
	// ignored.
	DbxFrame[] f = getDbx() == null ? new DbxFrame[0] : getDbx().getFrames();
	if (row >= f.length) {
	    return;
	}
	// dbx is given the frame's own number rather than the row index.
	getDbx().makeFrameCurrent(new IpeStackFrame(f[row]).getFrameNumber());
	if (new IpeStackFrame(f[row]).getLink() != null) {
	    new EditorLinkListener().linkActivated(this, new IpeStackFrame(f[row]).getLink());
	}
    }
}
