/*
 * Keeps a source-line breakpoint as a file path and a line number, both bound properties. setLine
 * fills them from an editor Line, and getLines turns them back into a Line through IpeDebugger.
 */
package com.sun.forte.st.ipe.debugger.breakpoints;

import java.text.MessageFormat;

import javax.swing.JComponent;

import org.netbeans.modules.debugger.CoreBreakpoint;
import org.openide.nodes.Node;
import java.io.File;

import org.openide.filesystems.FileUtil;
import org.openide.loaders.DataObject;
import org.openide.text.Line;

import com.sun.forte.st.ipe.debugger.IpeDebugger;

/* A breakpoint event: stop at a source line (type name FDLine). */

public class LineBreakpoint extends IpeBreakpointEvent {
    static final long serialVersionUID = 316774807042483L;

    public final static String TYPE_NAME = "FDLine"; // NOI18N

    public final static String PROP_FILENAME = "fileName"; // NOI18N
    public final static String PROP_LINENUMBER = "lineNumber"; // NOI18N

    private String fileName = null;
    /**
     * Zero until set; setLine stores editor line numbers plus one.
     */
    private int lineNumber = 0;

    public LineBreakpoint() {
    }

    public CoreBreakpoint.Event getNewInstance() {
	return new LineBreakpoint();
    }

    public String getTypeName() {
	return TYPE_NAME;
    }

    public String getFileName() {
	return fileName;
    }

    public void setFileName(String v) {
	String old = fileName;
	if (v == old || (v != null && v.equals(old))) {
	    return;
	}
	fileName = v;
	firePropertyChange(PROP_FILENAME, old, v);
    }

    public int getLineNumber() {
	return lineNumber;
    }

    public void setLineNumber(int v) {
	int old = lineNumber;
	if (v == old) {
	    return;
	}
	lineNumber = v;
	// The ints are boxed because property-change values are objects.
	firePropertyChange(PROP_LINENUMBER, new Integer(old), new Integer(v));
    }

    public JComponent getCustomizer() {
	return new BreakpointPanel(this);
    }

    public Node.Property[] getProperties() {
	return getProperties(0);
    }

    /** Sets file and line (lines count from 1) from an editor line. */
    public void setLine(Line line) {
	DataObject dob = line.getDataObject();
	// No file results when the line has no data object or its primary file is not on local disk.
	// The stored name is then left as it was, while the line number below is still updated.
	File f = dob == null ? null : FileUtil.toFile(dob.getPrimaryFile());
	if (f != null) {
	    setFileName(f.getAbsolutePath());
	}
	setLineNumber(line.getLineNumber() + 1);
    }

    /** The editor line of this breakpoint, to annotate. */
    public Line[] getLines() {
	// Without a file name there is nothing to look up, so null is returned, as it is when
	// IpeDebugger finds no line.
	if (fileName == null) {
	    return null;
	}
	Line line = IpeDebugger.getLine(fileName, lineNumber);
	return line == null ? null : new Line[] { line };
    }

    public String getDisplayName() {
	return MessageFormat.format(getText("CTL_Line_event_name"), // NOI18N
	    new Object[] { fileName + ":" + lineNumber });
    }

    public String getTypeDisplayName() {
	return getText("CTL_Line_event_type_name"); // NOI18N
    }
}
