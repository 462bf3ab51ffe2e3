package com.sun.forte.st.glue;

/*
 The callbacks invoked by a Notifier.
 */

public interface NotifierListener {
	
	/** Called when the given Waitable has an event ready. */
	public void cb_message( Waitable source );


	/** Called for a registered work proc on each pass of the dispatch loop. */
	public void cb_workproc();
}
