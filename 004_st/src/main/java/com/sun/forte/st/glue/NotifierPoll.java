package com.sun.forte.st.glue;

import java.util.LinkedList;
import java.util.ListIterator;

/* Polling Notifier: each call to dispatch() runs all work procs and then
   issues at most one queued event callback. */
public class NotifierPoll implements Notifier {

	public void invoke( CBInfo cb )
	{
		cb.dispatch();
	}

        /**
          * Registers a callback for the given source.  A null sink registers
          * the single fallout callback.
          */
	public void cb_register( Waitable src, NotifierListener sink )
	{
		if ( sink == null ) {
			// At most one fallout callback may exist; a second is fatal.
			if ( p_nfallout > 0 )
				GErr.fatal( "NotifierPoll.cb_register(): can only register 1 fallout callback" );
			p_nfallout++;
		}

		// A source may have only one callback, so registering it twice is fatal.
		CBInfo old = cb_find( src );
		if ( old != null && ! old.deleted() )
			GErr.fatal( "NotifierPoll.cb_register(): dup callback for Waitable " + src );
		
		CBInfo cb = new CBInfo( src, sink, event_queue );
		n_cb.add( cb );
		p_nreg++;
	}


	/* Mark the callback for 'src' deleted; it is removed from the list
	   once its pending event has been dispatched. */
	public void cb_deregister( Waitable src )
	{
		CBInfo ci = cb_find( src );
		
		if ( ci == null )
			GErr.warn( "NotifierPoll.cb_deregister(): no match for " + src );
		
		// A deleted entry stays in n_cb until dispatch() removes it, so it is only counted down
		// once.
		if ( ci != null && ! ci.deleted() ) {
			if ( ci.is_fallout() ) {
				p_nfallout--;
				GErr.ASSERT( "p_nfallout >= 0", p_nfallout >= 0 );
			}
			ci.safe_delete();
			p_nreg--;
			n_deregistered = true;
		}
		GErr.ASSERT( "p_nreg >= 0", p_nreg >= 0 );
	}
	

	/* Run all registered workprocs that haven't been deleted. */
	private void wp_dispatch() {
		ListIterator iter = n_wp.listIterator();
		while ( iter.hasNext() ) {
			CBInfo cb = (CBInfo) iter.next();
			if ( cb.deleted() )
				continue;
			invoke( cb );
		}
	}
	
	public Object wp_register( NotifierListener sink ) {
		CBInfo wp = new CBInfo( null, sink, null );
		n_wp.add( wp );
		return wp;
	}

	public void wp_deregister( Object cookie ) {
		ListIterator iter = n_wp.listIterator();
		while ( iter.hasNext() ) {
			CBInfo cb = (CBInfo) iter.next();
			if ( cb == cookie ) {
				cb.safe_delete();
				n_deregistered = true;
			}
		}
	}
	
	/* Run work procs, then take the next queued callback and issue it.
	   Returns false once there is nothing left registered. */
	public boolean dispatch()
	{
		if ( done() )
			return false;

		wp_dispatch();

		// A work proc may have deregistered the last callback, which is why done() is checked
		// again here.
		if ( n_deregistered && done() )
			return false;

		CBInfo cb = (CBInfo)event_queue.iget();
		if ( cb == null ) {
			return true;
		}

		// A fallout event is not invoked; it is parked so loop() stops and releases it on its next
		// entry.
		if ( cb.is_fallout() ) {
			fell_out = cb;
			return true;
		}

		invoke( cb );

		// notifyDone() runs before removal, so waiters are released even when the callback is
		// being deleted.
		cb.notifyDone();
		if ( cb.deleted() ) {
			n_cb.remove( cb );
			cb.real_delete();
			n_deregistered = false;
		}
		return true;
	}


	/* Dispatch events until done, terminated or fallen out. */
	public void loop()
	{
		if ( fell_out() ) {
			fell_out.notifyDone();
			fell_out = null;
		}
		n_loop_level++;
		int this_level = n_loop_level; 
		// terminate() lowers n_loop_level below this level, which ends only this loop and any
		// nested ones.
		while( ! done() && n_loop_level >= this_level ) {
			dispatch();
			if ( fell_out() )
				break;
		}
		// The level is reset rather than decremented, so extra terminate() calls do not leak into
		// outer loops.
		n_loop_level = this_level - 1;
		GErr.ASSERT( "n_loop_level >= 0", n_loop_level >= 0 );
	}

	// Returns true if there are no more registered callbacks.
	public boolean done() { return p_nreg <= 0; }

	public void terminate() { n_loop_level--; }

	/* Linear search for the callback info registered for 'src', preferring
	   an entry that has not been deleted. */
	private CBInfo cb_find( Waitable src )
	{
		CBInfo del = null;
		ListIterator iter = n_cb.listIterator();
		while ( iter.hasNext() ) {
			CBInfo cb = (CBInfo) iter.next();
			if ( cb.event_source() == src ) {
				if ( ! cb.deleted() )
					return cb;
				del = cb;
			}
		}
		return del;
	}
	
	public boolean fell_out() { return fell_out != null; }
	
	
	private LinkedList n_cb = new LinkedList();
	private LinkedList n_wp = new LinkedList();
	private int p_nfallout;
	private int p_nreg;
	private boolean n_deregistered;

	private int n_loop_level; /* Nesting depth of loop(); incremented when
							   * loop() is called, but not dispatch(). */
	private EventQueue event_queue = new EventQueue();
	private CBInfo fell_out = null;
	
}
