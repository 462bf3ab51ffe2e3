package com.sun.forte.st.glue;

/* The Notifier registers listeners so that they get callbacks when
   Waitables have events ready and when work procs are to be invoked. */

public interface Notifier {
	
	/* Registers a callback for 'src'; a null sink registers a fallout
	   callback. */
	public void cb_register( Waitable src, NotifierListener sink );
	/**
	 * Deregistering stops future callbacks for the given source.
	 */
	public void cb_deregister( Waitable src );
	
	/* Register a work proc.  The returned object is a cookie to pass to
	   wp_deregister(). */
	public Object wp_register( NotifierListener sink );
	/**
	 * The cookie must be the object that wp_register() returned.
	 */
	public void wp_deregister( Object cookie );
	
	/* Issue a single callback / dispatch a single event. */
	public void invoke( CBInfo cb );
	/**
	 * Returns false once there is nothing left to dispatch.
	 */
	public boolean dispatch();
	
	/* Enter the Notifier's event loop. */
	public void loop();
	public void terminate();
	public boolean done();

	/* Inspect for fallout */
	public boolean fell_out();
}
