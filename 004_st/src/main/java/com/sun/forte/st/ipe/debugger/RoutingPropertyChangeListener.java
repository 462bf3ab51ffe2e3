package com.sun.forte.st.ipe.debugger;

import java.beans.PropertyChangeListener;

/**
 *  Property change listener which also specifies a <code>RoutingToken</code>
 to identify which external events it wishes to listen for.
 */
	      
public interface RoutingPropertyChangeListener
	extends PropertyChangeListener 
{
    /**
     * Identifies whether or not this
     * <code>PropertyChangeListener</code> wants to receive events
     * originating in windows other than a <code>WatchWindow</code>.
     * If this method returns <code>true</code> it should be prepared
     * to handle events originating in Watch, Display, and Code
     * windows.
     *
     * @return <code>true</code> if this listener wants to see events
     * caused by watches from windows other than Watch related
     * windows.
     */
    public boolean acceptsExternalWatches();

    /**
     * Identifies the <code>RoutingToken</code> associated with this
     * <code>RoutingPropertyChangeListener</code>.
     *
     * @return the <code>RoutingToken</code> associated with this <code>RoutingPropertyChangeListener</code>.
     */
    public com.sun.forte.st.ipe.debugger.RoutingToken getRoutingToken();

    /**
     * Prints out a String representation.
     *
     */
    public String toString();

}
