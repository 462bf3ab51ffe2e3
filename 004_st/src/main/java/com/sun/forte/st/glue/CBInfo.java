package com.sun.forte.st.glue;

import java.io.IOException;

/* One registered callback: a Waitable source and the listener its events go
   to.  A work proc has no source; a fallout callback has no listener.  For a
   source a watcher thread waits for an event, queues this CBInfo and waits
   until the Notifier has dispatched it (notifyDone) before waiting again; a
   source that closes is queued one last time, so its listener sees the end. */

public class CBInfo {
	private Waitable src;
	private NotifierListener sink;
	private EventQueue queue;
	private boolean deleted;
	private boolean done;
	private Thread watcher;

	public CBInfo( Waitable src, NotifierListener sink, EventQueue queue )
	{
		this.src = src;
		this.sink = sink;
		this.queue = queue;
		if ( src != null && queue != null ) {
			watcher = new Thread( new Runnable() {
				public void run() { watch(); }
			}, "glue watcher" ); // NOI18N
			watcher.setDaemon( true );
			watcher.start();
		}
	}

	private void watch()
	{
		while ( ! deleted ) {
			boolean ok;
			try {
				ok = src.await_event();
			} catch ( IOException x ) {
				ok = false;
			}
			if ( deleted )
				break;
			// A closed source is reported once more, so its listener reads the end of it.
			synchronized ( this ) {
				done = false;
				queue.iput( this );
				while ( ! done && ! deleted ) {
					try {
						wait();
					} catch ( InterruptedException x ) {
						return;
					}
				}
			}
			if ( ! ok )
				break;
		}
	}

	public Waitable event_source() { return src; }

	public boolean is_fallout() { return sink == null; }

	/* Issues the callback. */
	public void dispatch()
	{
		if ( sink == null || deleted )
			return;
		if ( src == null )
			sink.cb_workproc();
		else
			sink.cb_message( src );
	}

	/* Lets the watcher look for the next event. */
	public synchronized void notifyDone()
	{
		done = true;
		notifyAll();
	}

	public boolean deleted() { return deleted; }

	public synchronized void safe_delete()
	{
		deleted = true;
		notifyAll();
	}

	public void real_delete()
	{
		safe_delete();
		src = null;
		sink = null;
	}
}
