package com.sun.forte.st.ipe.debugger.breakpoints;

import java.text.MessageFormat;

import javax.swing.JComponent;

import org.netbeans.modules.debugger.CoreBreakpoint;
import org.netbeans.modules.debugger.support.StopEvent;
import org.openide.nodes.Node;
import org.openide.text.Line;

/**
 * A stop event tied to a variable name and identified by TYPE_NAME.
 */
public class VariableBreakpoint extends IpeBreakpointEvent implements StopEvent {

    private String variable = null;
    
    /** A unique ID to identify the version of this class. */
    static final long serialVersionUID =1444281317183220550L;

    /** The name of the breakpoint type (unique).
     */
    public final static String TYPE_NAME = "FDVar";
    
    /** The name of the VARIABLE property (a String).
     */
    public final static String PROP_VARIABLE = "variable";

    public VariableBreakpoint () {
    }
    
    /**
     * Factory for a new, empty event of this type. The variable is unset.
     */
    public CoreBreakpoint.Event getNewInstance () {
	 return new VariableBreakpoint ();
    }
    
    public String getTypeName () {
        return TYPE_NAME;
    }
    
    /** Set the variable name to stop on value change.
     */
    public void setVariable (String variable) {
        // Does nothing when the value is unchanged, whether it is the same reference (null to null
        // included) or an equal string. In that case no property change fires.
        if ((variable == this.variable) ||
            ((variable != null) &&
             (this.variable != null) &&
             (this.variable.equals (variable)))) {
            return;
        }
        String old_variable = this.variable;
        this.variable = variable;
        firePropertyChange (PROP_VARIABLE, old_variable, this.variable);
    }
    
    /** Get the var name to stop on value change.
     */
    public String getVariable () {
        return variable;
    }
    
    public JComponent getCustomizer () {
	return new VariableBreakpointPanel (this);
    }
    
    /** Provides special properties for the node.
     */
    public Node.Property[] getProperties () {
	return getProperties (0);
    }
    
    /**
     * Returns null, not an empty array; callers must handle null.
     */
    public Line[] getLines() {
        return null;
    }

    /** Gets the name of this event.
     *
     *  @return the name
     */
    public String getDisplayName() {
	// An unset variable formats as the text "null".
	return MessageFormat.format (
	    IpeBreakpointEvent.getText ("CTL_Variable_event_name"),
	    new Object[] {variable});
    }
    
    /** Gets the name of type of this event.
     *
     *  @return the name
     */
    public String getTypeDisplayName() {
	return IpeBreakpointEvent.getText ("CTL_Variable_event_type_name");
    }
    
}
