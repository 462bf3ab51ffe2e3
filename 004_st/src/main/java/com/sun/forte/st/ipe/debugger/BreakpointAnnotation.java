package com.sun.forte.st.ipe.debugger;

import com.sun.forte.st.ipe.debugger.breakpoints.IpeBreakpointEvent;

import org.netbeans.modules.debugger.support.DebuggerAnnotation;
import org.netbeans.modules.debugger.support.util.Utils;

/**
 * Editor annotation for a breakpoint that keeps its event so the tooltip can include the handler
 * summary.
 */
final public class BreakpointAnnotation extends DebuggerAnnotation.Breakpoint {
    private IpeBreakpointEvent ievent;

    /**
     * Creates new breakpoint annotation from standard breakpoint event
     */
    public BreakpointAnnotation(IpeBreakpointEvent ievent) {
        super(ievent);
        this.ievent = ievent;
    }

    /** Unlike super's version, appends the handler tip summary */
    public String getShortDescription() {
        String super_desc = super.getShortDescription();

        // Without a handler the plain description from the superclass is returned.
        if (ievent.getHandler() != null) {
            IpeHandler h = ievent.getHandler();
            return super_desc + ": " + h.getTipSummary(); // NOI18N
        }

        return super_desc;

    }

    /** Display breakpoint in editor */
    public void show() {
        // line is the annotated line held by the DebuggerAnnotation superclass.
        Utils.showInEditor(line);
    }

}
