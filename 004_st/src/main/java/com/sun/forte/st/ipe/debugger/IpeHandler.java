/*
 * Pairs a dbx handler record with its breakpoint event and turns their fields into display values:
 * a summary label with an icon, a tooltip, three column strings, and a command string passed
 * through IpeUtils.stringToXML. Most getters compute their value on first use and cache it in a
 * nullable field. refresh() clears every cache and recomputes the conditional flag, so it must run
 * whenever the handler changes; the constructor and setHandler both call it. Editor line
 * annotations are kept in a list, and their type follows the enabled and conditional state.
 * updateEvent and updateModifier edit the handler's quoted event spec and quoted modifiers in
 * place, and toXMLString reads them back.
 */
package com.sun.forte.st.ipe.debugger;

import com.sun.forte.st.glue.dbx.DbxHandler;
import com.sun.forte.st.ipe.debugger.breakpoints.AccessBreakpoint;
import com.sun.forte.st.ipe.debugger.breakpoints.ClassMethodBreakpoint;
import com.sun.forte.st.ipe.debugger.breakpoints.CondBreakpoint;
import com.sun.forte.st.ipe.debugger.breakpoints.DebuggerBreakpoint;
import com.sun.forte.st.ipe.debugger.breakpoints.ExceptionBreakpoint;
import com.sun.forte.st.ipe.debugger.breakpoints.FaultBreakpoint;
import com.sun.forte.st.ipe.debugger.breakpoints.FunctionBreakpoint;
import com.sun.forte.st.ipe.debugger.breakpoints.InstructionBreakpoint;
import com.sun.forte.st.ipe.debugger.breakpoints.IpeBreakpointEvent;
import com.sun.forte.st.ipe.debugger.breakpoints.LineBreakpoint;
import com.sun.forte.st.ipe.debugger.breakpoints.LoadObjBreakpoint;
import com.sun.forte.st.ipe.debugger.breakpoints.LwpBreakpoint;
import com.sun.forte.st.ipe.debugger.breakpoints.ObjectBreakpoint;
import com.sun.forte.st.ipe.debugger.breakpoints.ProcessBreakpoint;
import com.sun.forte.st.ipe.debugger.breakpoints.SignalBreakpoint;
import com.sun.forte.st.ipe.debugger.breakpoints.SysCallBreakpoint;
import com.sun.forte.st.ipe.debugger.breakpoints.TimerBreakpoint;
import com.sun.forte.st.ipe.debugger.breakpoints.VariableBreakpoint;
import com.sun.forte.st.ipe.utils.ImageLabel;
import com.sun.forte.st.ipe.utils.IpeUtils;

import java.text.MessageFormat;
import java.util.ArrayList;

import javax.swing.ImageIcon;

import org.netbeans.modules.debugger.support.DebuggerAnnotation;
import org.netbeans.modules.debugger.support.DebuggerSupport;
import org.openide.text.Line;

public final
class IpeHandler {
    /**
     * Source of the id, enabled flag, count, modifiers and body; it may be null, in which case
     * refresh stops early and getType reports a disabled type.
     */
    private DbxHandler		handler		= null;
    /**
     * The runtime subclass of this event picks the branch used by getSummary and the getCustom
     * methods.
     */
    private IpeBreakpointEvent	event		= null;

    /**
     * Created on the first addAnnotation, so it stays null for handlers never shown in an editor;
     * every reader checks for null.
     */
    private ArrayList		annotations	= null;

    // Some info used to determine the current breakpoint state
    private boolean		isConditional	= false;
    /**
     * isConditional is set only by refresh; isFired only changes the icon that getSummary picks
     * for an enabled handler.
     */
    private boolean		isFired		= false;

    /**
     * Round-robin cursor for getNextAnnotation; it wraps to 0 when it reaches the list size.
     */
    private int nextAnnotationId = 0;

    // These variables store cached data.  This avoids recomputing
    // some strings when outside information is changed.
    // Always use the appropriate getXXX() method to read them.
    private ImageLabel		summary;
    private Integer		Id;		// id
    private String		custom1;	// at/in/occurs/varname
    private String		custom2;	// length/onReturn/onOpen/subcode/onExit
    private String		custom3;	// type/inAll
    private Boolean		enabled;	// enabled
    private Boolean		valid;		// valid
    private Integer		count;		// count
    private Boolean		temp;		// temp
    private Boolean		permanent;	// permanent
    private String		condition;	// condition
    /**
     * Object because it holds either the localized "Infinity" text, when count_limit is -1, or an
     * Integer.
     */
    private Object		countLimit;	// countLimit
    private String		thread;		// thread
    private String		lwp;		// lwp
    private String		script;		// script

    /**
     * Set to true by every refresh; nothing in this class sets it back to false.
     */
    public boolean	doRefresh;

    /**
     * Icons are loaded from class-path resources on first use and then reused by this instance.
     */
    private ImageIcon normalIcon  = null;
    private ImageIcon firedIcon   = null;
    private ImageIcon disabledIcon= null;
    
    /**
     * refresh runs here so the conditional flag and caches are consistent before any label or
     * annotation is built.
     */
    public IpeHandler(DbxHandler handler, IpeBreakpointEvent event) {
	this.handler = handler;
	this.event = event;
	refresh();
    }

    public DbxHandler		getHandler() { return handler; }
    public IpeBreakpointEvent	getEvent() { return event; }

    /**
     * Replacing the handler flushes every cached value and re-types the existing annotations
     * through refresh.
     */
    public void setHandler(DbxHandler handler) {
	this.handler = handler;
	refresh();
    }
    

    /**
     * Reads the handler directly, so it throws NullPointerException when no handler is set.
     */
    public int getHid() {
	return handler.id;
    }

    public boolean isFired() {
	return isFired;
    }
    
    /**
     * Only the summary is flushed, because the fired state affects nothing but the icon chosen in
     * getSummary.
     */
    public void setFired(boolean isFired) {
	this.isFired = isFired;
	summary = null;	// flushes label
    }

    /**
     * When IpeDebugger.getLine cannot resolve the file and line it returns null, and then no
     * annotation is added.
     */
    public void addAnnotation(String fileName, int lineNumber) {
	Line line = IpeDebugger.getLine(fileName, lineNumber);
	if (line != null) {
	    addAnnotation(line);
	}
    }

    public void addAnnotation(Line line) {
	DebuggerAnnotation ann = new BreakpointAnnotation(event);
	// The type is taken from the enabled and conditional state at attach time; later changes reach
	// the annotation only through refresh.
	ann.attachLine(line, getType());
	if (annotations == null) {
	    annotations = new ArrayList(1);
	}
	annotations.add(ann);
    }

    //
    // WARNING: if anyone else needs access to the annotations, then
    // they must ensure that they don't mess with the BreakpointAnnotations
    // contained within.
    //
    public ArrayList getAnnotations() {
	return annotations;
    }

    public boolean hasAnnotations() {
	return annotations != null && annotations.size() > 0;
    }

    // Allows annotations to be looked at in a round-robin fashion
    public BreakpointAnnotation getNextAnnotation() {
	// Returns null when no annotations exist; otherwise successive calls cycle through the list.
	if (annotations == null) {
	    return null;
	}
	int size = annotations.size();
	if (size == 0) {
	    return null;
	}
	BreakpointAnnotation ann = null;
	// Example: with three annotations, after index 2 is returned the cursor is 3, so the next call
	// resets it to 0 and returns the first again.
	if (nextAnnotationId == size) {
	    nextAnnotationId = 0;
	}
	ann = (BreakpointAnnotation) annotations.get(nextAnnotationId);
	nextAnnotationId++;
	return ann;
    }

    public void removeAnnotations() {
	if (annotations == null) {
	    return;
	}
	for (int i = 0; i < annotations.size(); i++) {
	    BreakpointAnnotation ann =
		(BreakpointAnnotation) annotations.get(i);
	    // Each annotation is detached from its editor line.
	    ann.detachLine();
	}
    }

    public void updateEvent(String qeventspec) {
	// Only the quoted event spec changes; no cached value is derived from it, and toXMLString
	// reads it directly.
	handler.qeventspec = qeventspec;
    }

    public void updateModifier(boolean add, String value) {
	// With add true the value is appended by copying into an array one slot larger. With add false
	// the first exact match is removed by shifting later entries left; the array keeps its length,
	// and only nqmodifiers drops.
	if (add) {
	    // Append value
	    String newModifiers[] = new String[handler.nqmodifiers + 1];
	    int i;
	    for (i = 0; i < handler.nqmodifiers; i++) {
		newModifiers[i] = handler.qmodifiers[i];
	    }
	    newModifiers[i] = value;
	    handler.qmodifiers = newModifiers;
	    handler.nqmodifiers++;
	} else {
	    // remove
	    int nmods = handler.nqmodifiers;
	    int i;
	    for (i = 0; i < nmods; i++) {
		if (value.equals(handler.qmodifiers[i])) {
		    break;
		}
	    }
	    // Removing a value that is not present leaves the modifiers unchanged.
	    if (i == nmods) {
		// value was not found?!?
		return;
	    }
	    // Example: modifiers [a, b, c] with b removed: i is 1, nmods becomes 2, c moves into slot
	    // 1 and the count is 2.
	    nmods--;
	    for (; i < nmods; i++) {
		handler.qmodifiers[i] = handler.qmodifiers[i + 1];
	    }
	    handler.nqmodifiers = nmods;
	}
    }

    public void updateModifier(String key, String value) {
	if (value != null) {
	    // Trimming first means a value made only of spaces counts as empty and leads to removal.
	    value = value.trim();
	}
	// Finds the first modifier that starts with key. A null or blank value removes it, a missing
	// match appends "key value", and an existing match is replaced.
	int nmods = handler.nqmodifiers;
	int i;
	for (i = 0; i < nmods; i++) {
	    if (handler.qmodifiers[i].startsWith(key)) {
		break;
	    }
	}
	if (value == null || value.length() == 0) {
	    // remove
	    if (i == nmods) {
		// value was not found?!?
		return;
	    }
	    nmods--;
	    for (; i < nmods; i++) {
		handler.qmodifiers[i] = handler.qmodifiers[i + 1];
	    }
	    handler.nqmodifiers = nmods;
	    return;
	}
	if (i == nmods) {
	    // Append value
	    String newModifiers[] = new String[nmods + 1];
	    for (i = 0; i < nmods; i++) {
		newModifiers[i] = handler.qmodifiers[i];
	    }
	    // Example: key "-thread" with value " 3 " is stored as "-thread 3".
	    newModifiers[i] = key + " " + value;
	    handler.qmodifiers = newModifiers;
	    handler.nqmodifiers++;
	    return;
	}
	// The entry is overwritten in place, so it keeps its position among the modifiers.
	handler.qmodifiers[i] = key + " " + value;
	
    }

    public void refresh() {
	// Clears every cache so the next getter rereads the handler, then recomputes isConditional and
	// pushes the new type to each annotation. The flag is reset before the null check, so with no
	// handler the breakpoint counts as unconditional.
	doRefresh = true;
	// Flush cached data
	summary = null;
	Id = null;
	custom1 = null;
	custom2 = null;
	custom3 = null;
	enabled = null;
	valid = null;
	count = null;
	temp = null;
	permanent = null;
	condition = null;
	countLimit = null;
	thread = null;
	lwp = null;
	script = null;
	isConditional = false;
	// First, determine if breakpoint is conditional
	if (handler == null) {
	    return;
	}
	// Any nonzero action (trace or when, in toXMLString's mapping) marks the breakpoint
	// conditional even without an -if modifier.
	if (handler.action != 0) {
	    isConditional = true;
	} else if (handler.nmodifiers != 0) {
	    for (int i = 0; i < handler.nmodifiers; i++) {
		if (handler.modifiers[i].startsWith("-if")) {
		    isConditional = true;
		    break;
		}
	    }
	}
	// update the annotations
	if (annotations == null) {
	    return;
	}
	// The type is computed once and applied to every annotation, so they all show the same state.
	String type = getType();
	for (int i = 0; i < annotations.size(); i++) {
	    BreakpointAnnotation ann =
		(BreakpointAnnotation) annotations.get(i);
	    ann.setAnnotationType(type);
	}
    }

    private String getType() {
	String type;
	// The four outcomes come from two flags, enabled and conditional; a missing handler counts as
	// disabled.
	if (handler == null || !handler.enabled) {
	    if (isConditional) {
		type = DebuggerAnnotation.Breakpoint.TYPE_DISABLED_CONDITIONAL;
	    } else {
		type = DebuggerAnnotation.Breakpoint.TYPE_DISABLED;
	    }
	} else {
	    if (isConditional) {
		type = DebuggerAnnotation.Breakpoint.TYPE_CONDITIONAL;
	    } else {
		type = DebuggerAnnotation.Breakpoint.TYPE_NORMAL;
	    }
	}
	return type;
    }

    public String getTipSummary() {
	// When the debugger state is 4 and the handler's count limit is not 1, the localized
	// "CurrCountIs" pattern shows the label, the current count and getCountLimit, so a limit of -1
	// appears as the "Infinity" text. Otherwise a conditional breakpoint gets its action word and
	// -if modifiers, and a plain one just its label.
	ImageLabel sum = getSummary();
	DebuggerSupport debugger = IpeDebuggerImpl.getDebugger();
	if (debugger != null && debugger.getState() == 4 &&
	    handler != null &&
	    handler.count_limit != 1) {
	    //" Breakpoint 1 -> foo.c:13 [35/infinity exec x]" 
	    int count = handler.count;
	    int count_limit = handler.count_limit;
	    // XXX make countLimit != INFINITY
	    return MessageFormat.format(IpeDebugger.getText("CurrCountIs"),
		new String[] {
		    sum.getLabel(), Integer.toString(count),
		    getCountLimit().toString() });
	}
	if (isConditional) {
	    // Example: label "foo.c:13", action 1 and modifier "-if x>0" give "foo.c:13: trace -if x>0
	    // ", with a trailing space.
	    StringBuffer cond = new StringBuffer(sum.getLabel());
	    cond.append(": ");
	    if (handler.action != 0) {
		switch (handler.action) {
		case 1:
		    cond.append("trace ");
		    break;
		case 2:
		    cond.append("when ");
		    break;
		}
	    }
	    if (handler.nmodifiers != 0) {
		for (int i = 0; i < handler.nmodifiers; i++) {
		    if (handler.modifiers[i].startsWith("-if")) {
			cond.append(handler.modifiers[i]);
			cond.append(' ');
		    }
		}
	    }
	    return cond.toString();
	}
	return sum.getLabel();
    }
    
    public ImageLabel getSummary() {
	if (summary == null) {
	    String label;
	    // The first matching instanceof test wins, so an event whose class extends one of these
	    // types takes that type's branch.
	    if (event instanceof LineBreakpoint) {
		LineBreakpoint event0 = (LineBreakpoint) event;
		// The label is the base name from IpeUtils.getBaseName, a colon and the line number.
		label = new StringBuffer()
		    .append(IpeUtils.getBaseName(event0.getFileName()))
		    .append(":").append(event0.getLineNumber()).toString();
	    } else if (event instanceof AccessBreakpoint) {
		AccessBreakpoint event0 = (AccessBreakpoint) event;
		// Built from the localized before or after word, then each of read, write and execute
		// after a space, then the address and, for a non-empty length, a comma and the length.
		StringBuffer buff = new StringBuffer(30);
		if (event0.isBefore()) {
		    buff.append(IpeDebugger.getText("Handler_Before"));
		} else {
		    buff.append(IpeDebugger.getText("Handler_After"));
		}
		if (event0.isRead()) {
		    buff.append(' ');
		    buff.append(IpeDebugger.getText("Handler_read"));
		}
		if (event0.isWrite()) {
		    buff.append(' ');
		    buff.append(IpeDebugger.getText("Handler_write"));
		}
		if (event0.isExecute()) {
		    buff.append(' ');
		    buff.append(IpeDebugger.getText("Handler_execute"));
		}
		buff.append(' ');
		buff.append(event0.getAddress());
		if (event0.getLength() != null &&
		    event0.getLength().length() > 0) {
		    buff.append(',');
		    buff.append(event0.getLength());
		}
		label = buff.toString();
	    } else if (event instanceof ClassMethodBreakpoint) {
		ClassMethodBreakpoint event0 = (ClassMethodBreakpoint) event;
		// Class and method are joined by "::"; with only one of them, a localized all-methods or
		// all-classes pattern is used.
		if (event0.getClassName() != null) {
		    if (event0.getMethodName() != null) {
			label = new StringBuffer()
			    .append(event0.getClassName())
			    .append("::").append(event0.getMethodName())
			    .toString();
		    } else {
			label = MessageFormat.format(
			    IpeDebugger.getText("Handler_AllMeth"),
			    new String[] { event0.getClassName() });
		    }
		} else {
		    label = MessageFormat.format(
			IpeDebugger.getText("Handler_AllClass"),
			new String[] { event0.getMethodName() });
		}
	    } else if (event instanceof CondBreakpoint) {
		CondBreakpoint event0 = (CondBreakpoint) event;
		label = event0.getCond();
	    } else if (event instanceof ExceptionBreakpoint) {
		ExceptionBreakpoint event0 = (ExceptionBreakpoint) event;
		label = MessageFormat.format(
		    IpeDebugger.getText("Handler_Thrown"),
		    new String[] { event0.getException() });
	    } else if (event instanceof FaultBreakpoint) {
		FaultBreakpoint event0 = (FaultBreakpoint) event;
		label = MessageFormat.format(
		    IpeDebugger.getText("Handler_Fault"),
		    new String[] { event0.getFault() });
	    } else if (event instanceof FunctionBreakpoint) {
		FunctionBreakpoint event0 = (FunctionBreakpoint) event;
		// Stop-on-return is tested first, so it wins over stop-in-all when both are set.
		if (event0.isStopOnReturn()) {
		    label = MessageFormat.format(
			IpeDebugger.getText("Handler_ReturnFrom"),
			new String[] { event0.getFunction() });
		} else if (event0.getStopInAll()) {
		    label = MessageFormat.format(
			IpeDebugger.getText("Handler_AllFunc"),
			new String[] { event0.getFunction() });
		} else {
		    label = event0.getFunction();
		}
	    } else if (event instanceof InstructionBreakpoint) {
		InstructionBreakpoint event0 = (InstructionBreakpoint) event;
		label = MessageFormat.format(
		    IpeDebugger.getText("Handler_Address"),
		    new String[] { event0.getAddress() });
	    } else if (event instanceof LoadObjBreakpoint) {
		LoadObjBreakpoint event0 = (LoadObjBreakpoint) event;
		String loadObj = event0.getLoadObj();
		// A null load object selects the all-objects open or close text, which takes no argument.
		if (loadObj == null) {
		    if (event0.isOnOpen()) {
			label = IpeDebugger.getText("Handler_OpenAllObj");
		    } else {
			label = IpeDebugger.getText("Handler_CloseAllObj");
		    }
		} else {
		    if (event0.isOnOpen()) {
			label = MessageFormat.format(
			    IpeDebugger.getText("Handler_OpenObj"),
			    new String[] { loadObj });
		    } else {
			label = MessageFormat.format(
			    IpeDebugger.getText("Handler_CloseObj"),
			    new String[] { loadObj });
		    }
		}
	    } else if (event instanceof LwpBreakpoint) {
		LwpBreakpoint event0 = (LwpBreakpoint) event;
		label = IpeDebugger.getText("Handler_LwpExit");
	    } else if (event instanceof ObjectBreakpoint) {
		ObjectBreakpoint event0 = (ObjectBreakpoint) event;
		label = MessageFormat.format(
		    IpeDebugger.getText("Handler_Object"),
		    new String[] { event0.getObject() });
	    } else if (event instanceof ProcessBreakpoint) {
		ProcessBreakpoint event0 = (ProcessBreakpoint) event;
		label = MessageFormat.format(
		    IpeDebugger.getText("Handler_ProcessEvent"),
		    new String[] { event0.getProcessEvent() });
	    } else if (event instanceof DebuggerBreakpoint) {
		DebuggerBreakpoint event0 = (DebuggerBreakpoint) event;
		label = MessageFormat.format(
		    IpeDebugger.getText("Handler_DebuggerEvent"),
		    new String[] { event0.getDebuggerEvent() });
	    } else if (event instanceof SignalBreakpoint) {
		SignalBreakpoint event0 = (SignalBreakpoint) event;
		// XXX This might need to be parameterized, based on code?
		label = MessageFormat.format(
		    IpeDebugger.getText("Handler_Signal"),
		    new String[] { event0.getSignal() });
	    } else if (event instanceof TimerBreakpoint) {
		TimerBreakpoint event0 = (TimerBreakpoint) event;
		label = MessageFormat.format(
		    IpeDebugger.getText("Handler_Timer"),
		    new String[] { Integer.toString(event0.getSeconds()) });
	    } else if (event instanceof SysCallBreakpoint) {
		SysCallBreakpoint event0 = (SysCallBreakpoint) event;
		String sysCall = event0.getSysCall();
		if (sysCall.equals(IpeBreakpointEvent.getText("SysCall_All"))) {
		    if (event0.isOnExit()) {
			 IpeDebugger.getText("Handler_SysoutAny");
		    } else {
			 IpeDebugger.getText("Handler_SysinAny");
		    }
		}
		// The exit flag picks the Sysout pattern and otherwise Sysin, each filled with the system
		// call name.
		if (event0.isOnExit()) {
		    label = MessageFormat.format(
			IpeDebugger.getText("Handler_Sysout"),
			new String[] { sysCall });
		} else {
		    label = MessageFormat.format(
			IpeDebugger.getText("Handler_Sysin"),
			new String[] { sysCall });
		}
	    } else if (event instanceof VariableBreakpoint) {
		VariableBreakpoint event0 = (VariableBreakpoint) event;
		label = MessageFormat.format(
		    IpeDebugger.getText("Handler_Variable"), 
		    new String[] { event0.getVariable() });
	    } else {
		// Any other event type falls back to the handler's raw eventspec, which needs a non-null
		// handler.
		label = handler.eventspec;
	    }
	    ImageIcon icon = null;
	    // A missing or disabled handler always gets the disabled icon whatever isFired says;
	    // otherwise isFired picks the fired or normal icon.
	    if (handler != null && handler.enabled) {
		if (isFired) {
		    icon = getFiredIcon();
		} else {
		    icon = getNormalIcon();
		}
	    } else {
		icon = getDisabledIcon();
	    }
	    // This label stays cached until refresh or setFired clears summary.
	    summary = new ImageLabel(label, icon);
	}
	return summary;
    }
    
    public Integer getId() {
	if (Id == null) {
	    // Like the other handler-backed getters, this dereferences handler and so needs one to be
	    // set.
	    Id = new Integer(handler.id);
	}
	return Id;
    }
    
    public String getCustom1() {
	// A null event yields "UNIMPLEMENTED" and an unrecognized type "<error>". A line breakpoint
	// with no file name shows only its number, such as "13".
	if (custom1 == null) {
	    if (event == null) {
		custom1 = "UNIMPLEMENTED";
		return custom1;
	    }
	    if (event instanceof LineBreakpoint) {
		LineBreakpoint event0 = (LineBreakpoint) event;
		if (event0.getFileName() == null) {
		    custom1 = Integer.toString(event0.getLineNumber());
		} else {
		    custom1 = new StringBuffer()
			.append(IpeUtils.getBaseName(event0.getFileName()))
			.append(":").append(event0.getLineNumber()).toString();
		}
	    } else if (event instanceof AccessBreakpoint) {
		AccessBreakpoint event0 = (AccessBreakpoint) event;
		custom1 = event0.getAddress();
	    } else if (event instanceof ClassMethodBreakpoint) {
		ClassMethodBreakpoint event0 = (ClassMethodBreakpoint) event;
		if (event0.getClassName() != null) {
		    if (event0.getMethodName() != null) {
			custom1 = new StringBuffer()
			    .append(event0.getClassName())
			    .append("::").append(event0.getMethodName())
			    .toString();
		    } else {
			custom1 = event0.getClassName();
		    }
		} else {
		    custom1 = event0.getMethodName();
		}
	    } else if (event instanceof CondBreakpoint) {
		CondBreakpoint event0 = (CondBreakpoint) event;
		custom1 = event0.getCond();
	    } else if (event instanceof ExceptionBreakpoint) {
		ExceptionBreakpoint event0 = (ExceptionBreakpoint) event;
		custom1 = event0.getException();
	    } else if (event instanceof FaultBreakpoint) {
		FaultBreakpoint event0 = (FaultBreakpoint) event;
		custom1 = event0.getFault();
	    } else if (event instanceof FunctionBreakpoint) {
		FunctionBreakpoint event0 = (FunctionBreakpoint) event;
		custom1 = event0.getFunction();
	    } else if (event instanceof InstructionBreakpoint) {
		InstructionBreakpoint event0 = (InstructionBreakpoint) event;
		custom1 = event0.getAddress();
	    } else if (event instanceof LoadObjBreakpoint) {
		LoadObjBreakpoint event0 = (LoadObjBreakpoint) event;
		custom1 = event0.getLoadObj();
	    } else if (event instanceof TimerBreakpoint) {
		TimerBreakpoint event0 = (TimerBreakpoint) event;
		custom1 = Integer.toString(event0.getSeconds());
	    } else if (event instanceof LwpBreakpoint) {
		LwpBreakpoint event0 = (LwpBreakpoint) event;
		custom1 = event0.getLWPExit();
	    } else if (event instanceof ObjectBreakpoint) {
		ObjectBreakpoint event0 = (ObjectBreakpoint) event;
		custom1 = event0.getObject();
	    } else if (event instanceof ProcessBreakpoint) {
		ProcessBreakpoint event0 = (ProcessBreakpoint) event;
		custom1 = event0.getProcessEvent();
	    } else if (event instanceof DebuggerBreakpoint) {
		DebuggerBreakpoint event0 = (DebuggerBreakpoint) event;
		custom1 = event0.getDebuggerEvent();
	    } else if (event instanceof SignalBreakpoint) {
		SignalBreakpoint event0 = (SignalBreakpoint) event;
		custom1 = event0.getSignal();
	    } else if (event instanceof SysCallBreakpoint) {
		SysCallBreakpoint event0 = (SysCallBreakpoint) event;
		custom1 = event0.getSysCall();
	    } else if (event instanceof VariableBreakpoint) {
		VariableBreakpoint event0 = (VariableBreakpoint) event;
		custom1 = event0.getVariable();
	    } else {
		custom1 = "<error>";
	    }
	}
	return custom1;
    }
    
    public String getCustom2() {
	// Second column: the access length, the localized OnReturn or OnOpen text when that flag is
	// set, the signal subcode, or OnExit or OnEntrance for system calls; all other cases give "".
	if (custom2 == null) {
	    if (event == null) {
		custom2 = "";
		return custom2;
	    }
	    if (event instanceof AccessBreakpoint) {
		AccessBreakpoint event0 = (AccessBreakpoint) event;
		custom2 = event0.getLength();
	    } else if (event instanceof FunctionBreakpoint) {
		FunctionBreakpoint event0 = (FunctionBreakpoint) event;
		if (event0.isStopOnReturn()) {
		    custom2 = IpeBreakpointEvent.getText("OnReturn");
		} else {
		    custom2 = "";
		}
	    } else if (event instanceof LoadObjBreakpoint) {
		LoadObjBreakpoint event0 = (LoadObjBreakpoint) event;
		if (event0.isOnOpen()) {
		    custom2 = IpeBreakpointEvent.getText("OnOpen");
		} else {
		    custom2 = "";
		}
	    } else if (event instanceof SignalBreakpoint) {
		SignalBreakpoint event0 = (SignalBreakpoint) event;
		custom2 = event0.getSubcode();
		if (custom2 == null) {
		    custom2 = "";
		}
	    } else if (event instanceof SysCallBreakpoint) {
		SysCallBreakpoint event0 = (SysCallBreakpoint) event;
		custom2 = event0.getSysCall();
		if (event0.isOnExit()) {
		    custom2 = IpeBreakpointEvent.getText("OnExit");
		} else {
		    custom2 = IpeBreakpointEvent.getText("OnEntrance");
		}
	    } else {
		custom2 = "";
	    }
	    // A null from a getter such as getLength becomes "", so the cache holds a non-null value
	    // and is not recomputed on the next call.
	    if (custom2 == null) {
		custom2 = "";
	    }
	}
	return custom2;
    }
    
    public String getCustom3() {
	if (custom3 == null) {
	    if (event == null) {
		custom3 = "";
		return custom3;
	    }
	    if (event instanceof AccessBreakpoint) {
		AccessBreakpoint event0 = (AccessBreakpoint) event;
		// Example: a before access with read and write gives " access brw", and the leading space
		// is part of the value.
		StringBuffer buff = new StringBuffer(30);
		buff.append(" access ");
		if (event0.isBefore()) {
		    buff.append('b');
		} else {
		    buff.append('a');
		}
		if (event0.isRead()) {
		    buff.append('r');
		}
		if (event0.isWrite()) {
		    buff.append('w');
		}
		if (event0.isExecute()) {
		    buff.append('x');
		}
		custom3 = buff.toString();
	    } else if (event instanceof FunctionBreakpoint) {
		FunctionBreakpoint event0 = (FunctionBreakpoint) event;
		if (event0.getStopInAll()) {
		    custom3 = IpeBreakpointEvent.getText("AllFuncs");
		} else {
		    custom3 = "";
		}
	    } else {
		custom3 = "";
	    }
	    if (custom3 == null) {
		custom3 = "";
	    }
	}
	return custom3;
    }

    public Boolean getEnabled() {
	if (enabled == null) {
	    // The boxed value is cached, so repeated calls return the same object until refresh.
	    enabled = new Boolean(handler.enabled);
	}
	return enabled;
    }

    public Boolean getValid() {
	if (valid == null) {
	    valid = new Boolean(!handler.defunct);
	}
	return valid;
    }

    public Integer getCount() {
	if (count == null) {
	    count = new Integer(handler.count);
	}
	return count;
    }

    public Boolean getTemp() {
	if (temp == null) {
	    boolean value = false;
	    // Only an exact "-temp" entry counts, and the unquoted modifiers are scanned, not
	    // qmodifiers.
	    for (int i = 0; i < handler.nmodifiers; i++) {
		if ("-temp".equals(handler.modifiers[i])) {
		    value = true;
		    break;
		}
	    }
	    temp = new Boolean(value);
	}
	return temp;
    }

    public Boolean getPermanent() {
	if (permanent == null) {
	    boolean value = false;
	    for (int i = 0; i < handler.nmodifiers; i++) {
		if ("-perm".equals(handler.modifiers[i])) {
		    value = true;
		    break;
		}
	    }
	    permanent = new Boolean(value);
	}
	return permanent;
    }

    public String getCondition() {
	if (condition == null) {
	    // getModifierValue returns "" when there is no match, so the cached value is never null.
	    condition = getModifierValue("-if");
	}
	return condition;
    }

    public Object getCountLimit() {
	if (countLimit == null) {
	    // -1 shows the localized "Infinity" text; every other value, including 0, is boxed as an
	    // Integer.
	    if (handler.count_limit == -1) {
		countLimit = IpeDebugger.getText("Infinity");
	    } else {
		countLimit = new Integer(handler.count_limit);
	    }
	}
	return countLimit;
    }

    public String getThread() {
	if (thread == null) {
	    thread = getModifierValue("-thread");
	}
	return thread;
    }

    public String getLwp() {
	if (lwp == null) {
	    lwp = getModifierValue("-lwp");
	}
	return lwp;
    }
    
    public String getScript() {
	if (script == null) {
	    // A null body is cached as "" so callers always get a string.
	    if (handler.body == null) {
		script = "";
	    } else {
		script = handler.body;
	    }
	}
	return script;
    }
	
    private final ImageIcon getNormalIcon() {
	if (normalIcon == null) {
	    // The resource path is resolved against this class's loader.
	    normalIcon = new ImageIcon(IpeHandler.class.getResource(
		"/com/sun/forte/st/ipe/icons/handler.gif"));
	}
	return normalIcon;
    }

    private final ImageIcon getFiredIcon() {
	if (firedIcon == null) {
	    firedIcon = new ImageIcon(IpeHandler.class.getResource(
		"/com/sun/forte/st/ipe/icons/handlerFired.gif"));
	}
	return firedIcon;
    }

    private final ImageIcon getDisabledIcon() {
	if (disabledIcon == null) {
	    disabledIcon = new ImageIcon(IpeHandler.class.getResource(
		"/com/sun/forte/st/ipe/icons/handlerDisabled.gif"));
	}
	return disabledIcon;
    }

    // Returns the text after "<key> " of the first modifier starting with key
    private String getModifierValue(String key) {
	for (int i = 0; i < handler.nmodifiers; i++) {
	    if (handler.modifiers[i].startsWith(key)) {
		// Skips the key and one separator character, so "-thread 3" with key "-thread" gives "3";
		// a matching modifier must have at least one character after the key.
		return handler.modifiers[i].substring(key.length() + 1);
	    }
	}
	return "";
    }

    public String toString() {
	// XXX do something better when handler == null
	if (handler != null) {
	    return getSummary().toString();
	} else {
	    return event.toString();
	}
    }

    // XXX This probably needs to be synchronized
    public String toXMLString() {
// Without a handler there is nothing to serialize, so the result is an empty string.
if (handler == null) {
    return "";
}
	StringBuffer buff = new StringBuffer(200);
	// Action 0, 1 and 2 become stop, trace and when; any other value prints a stack trace and
	// produces "".
	switch (handler.action) {
	case 0:
	    buff.append("stop ");
	    break;
	case 1:
	    buff.append("trace ");
	    break;
	case 2:
	    buff.append("when ");
	    break;
	default:
	    Thread.dumpStack();
	    return ""; 
	}
	if (handler.qeventspec != null) {
	    buff.append(handler.qeventspec);
	    buff.append(' ');
	}
	if (handler.nqmodifiers > 0) {
	    for (int i = 0; i < handler.nqmodifiers; i++) {
		// A "-disable" entry is skipped here and written afterwards from the enabled flag, so it
		// appears once and matches the current state.
		if ("-disable".equals(handler.qmodifiers[i])) {
		    continue;
		}
		buff.append(handler.qmodifiers[i]);
		buff.append(' ');
	    }
	}
	if (!handler.enabled) {
	    buff.append("-disable");
	    buff.append(' ');
	}
	// Example: action 0, qeventspec "in main", modifier "-temp", handler disabled and body "print
	// x" give "stop in main -temp -disable {print x;}" before escaping.
	if (handler.body != null && handler.body.length() > 0) {
	    buff.append('{');
	    buff.append(handler.body);
	    buff.append(';');
	    buff.append('}');
	}
	return IpeUtils.stringToXML(buff.toString());
    }
}
