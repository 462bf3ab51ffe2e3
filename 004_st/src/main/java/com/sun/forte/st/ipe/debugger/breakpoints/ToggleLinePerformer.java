/*
 * Wires the editor's toggle-breakpoint action to add or remove a line breakpoint on the caret line
 * of the C/C++ editor being activated. When the action fires, the stored component's current line
 * number is mapped to a Line and passed to toggleLine. toggleLine first asks the IPE debugger for
 * a breakpoint on that line and removes it if one exists. Otherwise it searches the debugger's
 * visible breakpoints by their annotations' lines. If one matches it is removed; if none matches,
 * a new LineBreakpoint is created with status-line messages around it.
 */
package com.sun.forte.st.ipe.debugger.breakpoints;

import com.sun.forte.st.ipe.debugger.IpeDebugger;
import com.sun.forte.st.ipe.debugger.IpeDebuggerImpl;
import com.sun.forte.st.ipe.utils.IpeUtils;

import java.util.ArrayList;

import org.netbeans.modules.cpp.loaders.CppEditorActivationPerformer;
import org.netbeans.modules.cpp.loaders.CppEditorSupport;
import org.netbeans.modules.debugger.BreakpointProducer;
import org.netbeans.modules.debugger.CoreBreakpoint;
import org.netbeans.modules.debugger.support.DebuggerAnnotation;
import org.openide.TopManager;
import org.openide.actions.ToggleBreakpointAction;
import org.openide.debugger.Breakpoint;
import org.openide.debugger.Debugger;
import org.openide.debugger.DebuggerNotFoundException;
import org.openide.text.EditorSupport;
import org.openide.text.Line;
import org.openide.util.actions.ActionPerformer;
import org.openide.util.actions.SystemAction;

/** This class is used to handle line breakpoint requests (set/delete).
 *
 */
public final class ToggleLinePerformer implements CppEditorActivationPerformer {

    /**
     * Each activation replaces the global action's performer, so the action then works on the most
     * recently activated component. The line number is read when the action fires, not at
     * activation time.
     */
    public final void performActivation(final CppEditorSupport.CppEditorComponent component) {
	final CppEditorSupport support = component.getSupport();
        try {
		// If no debugger is available this throws, and the empty catch leaves the action's
		// performer as it was, so this component gets no toggle handling.
		final Debugger debugger = TopManager.getDefault().getDebugger();
		((ToggleBreakpointAction)SystemAction.get(
                            ToggleBreakpointAction.class))
                                .setActionPerformer(new ActionPerformer() {
                                    public void performAction(SystemAction action) {
                                        int lineNumber = component.getLineNumber();
                                        final org.openide.text.Line line =
                                                ((EditorSupport)support).getLineSet().getCurrent(lineNumber);
                                        toggleLine(debugger, line);
                                    }
                                });
        }
        catch (DebuggerNotFoundException e) {
        }
    }
    
    /**
     * Adds or deletes a line breakpoint for a line determined by the given text component
     */
    private final void toggleLine(Debugger debugger, org.openide.text.Line line) {
        // The IPE debugger's own lookup takes priority. When it finds a breakpoint on the line,
        // that breakpoint is removed and the generic breakpoint list is never searched. When
        // IpeDebuggerImpl gives null, this step is skipped.
        IpeDebugger ipeDebugger = IpeDebuggerImpl.getDebugger();
        if (ipeDebugger != null) {
            IpeBreakpointEvent be = ipeDebugger.locateBreakpoint(line);
            if (be != null) {
                be.remove();
                return;
            }
        }

        // Locking on the performer keeps the search and the following create-or-remove step of one
        // call from interleaving with another call on the same instance.
        synchronized (this) {
            Object bh = null;

            // now if some breakpoint on this line exists, delete it
            Breakpoint b =
                ToggleLinePerformer.findBreakpoint(debugger, line, false);
            
            // The search passed false, so a hidden breakpoint on this line is not found. A new
            // visible breakpoint is then created alongside it.
            if (b == null) {
                
                // Debugger does not have breakpoint to remove
                // print a status line message.
                IpeUtils.setStatusText(IpeBreakpointEvent.getText("AddBreakpoint"));
                
                // there is no breakpoint here - create a new one
                LineBreakpoint lb = new LineBreakpoint();
                lb.setLine(line);
                // The debugger must also be a BreakpointProducer, or this cast throws. The
                // LineBreakpoint event is attached only after the breakpoint object exists.
                Breakpoint bp = ((BreakpointProducer)debugger).createBreakpoint(false);
                bp.setEvent(lb);

                // The "adding" status text set earlier is swapped for the "done" text only after
                // the breakpoint and its event have been set up.
                IpeUtils.replaceStatusText(IpeBreakpointEvent.getText("AddBreakpoint"),
                        IpeBreakpointEvent.getText("AddBreakpointDone"));
            }
            else {
                // Debugger breakpoint removal requested,
                // clear any status line message.
                IpeUtils.setStatusText("");

                // there is a breakpoint -> destroy it (this will remove it
                // from the list of breakpoints and tell everybody
                // that this breakpoint does not exist any more)
                b.remove();
            }
        }
    }

    /**
     * Scans the breakpoints in the debugger's order and returns the first one that passes three
     * checks: its hidden flag equals h, its event is an IpeBreakpointEvent, and that event's
     * handler has an annotation whose line equals l. It returns null on an empty list or no match.
     * Because matching goes through annotations, a breakpoint whose handler is null or has no
     * annotations is never found.
     */
    private static final Breakpoint findBreakpoint(Debugger d, Line l, boolean h) {
        IpeBreakpointEvent fb;
	Breakpoint[] b = d.getBreakpoints();
        int len = b.length;
        for (int i = 0; i < len; i++) {
            if (h == b[i].isHidden() && b[i] instanceof CoreBreakpoint) {
                CoreBreakpoint.Event ev = ((CoreBreakpoint)b[i]).getEvent();
                if (ev instanceof IpeBreakpointEvent) {
                    fb = (IpeBreakpointEvent)ev;
                    if (fb.getHandler() != null) {
                        ArrayList a = fb.getHandler().getAnnotations();
                        if (a != null) {
                            int alen = a.size();
                            for (int j = 0; j < alen; j++) {
                                DebuggerAnnotation da =
                                        (DebuggerAnnotation) a.get(j);
                                // Annotations without a line are skipped, so equals below is never
                                // called on null.
                                if (da.getLine() == null) {
                                    continue;
                                }
                                if (da.getLine().equals(l)) {
                                    return b[i];
                                }
                            }
                        }
                    }
                }
            }
        }
	return null;
    }

}
