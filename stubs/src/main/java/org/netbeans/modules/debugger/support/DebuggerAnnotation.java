/* Stand-in for the host IDE's debugger support: an editor annotation of a line (a breakpoint, the
   current line). */
package org.netbeans.modules.debugger.support;

import org.netbeans.modules.debugger.CoreBreakpoint;
import org.openide.text.Annotation;
import org.openide.text.Line;

public abstract class DebuggerAnnotation extends Annotation {
    protected Line line;
    private String type;

    protected DebuggerAnnotation(String type) {
	this.type = type;
    }

    public void attachLine(Line l, String type) {
	detachLine();
	this.type = type;
	line = l;
	if (l != null)
	    attach(l);
    }

    public void detachLine() {
	if (line != null)
	    detach();
	line = null;
    }

    public Line getLine() {
	return line;
    }

    public String getAnnotationType() {
	return type;
    }

    public void setAnnotationType(String t) {
	String old = type;
	type = t;
	firePropertyChange(PROP_ANNOTATION_TYPE, old, t);
    }

    /** A breakpoint's annotation. */
    public static class Breakpoint extends DebuggerAnnotation {
	public static final String TYPE_NORMAL = "Breakpoint"; // NOI18N
	public static final String TYPE_DISABLED = "DisabledBreakpoint"; // NOI18N
	public static final String TYPE_CONDITIONAL = "CondBreakpoint"; // NOI18N
	public static final String TYPE_DISABLED_CONDITIONAL = "DisabledCondBreakpoint"; // NOI18N

	private CoreBreakpoint.Event event;

	public Breakpoint(CoreBreakpoint.Event event) {
	    super(TYPE_NORMAL);
	    this.event = event;
	}

	public String getShortDescription() {
	    return event.getDisplayName();
	}
    }
}
