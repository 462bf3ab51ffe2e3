package com.sun.forte.st.glue;

import java.util.LinkedList;

/* Queue of callbacks whose sources have events ready.  Filled by the
   watcher threads of the CBInfo's, emptied by the Notifier. */

public class EventQueue {
	private LinkedList q = new LinkedList();

	public synchronized void iput( Object o )
	{
		q.addLast( o );
		notifyAll();
	}

	/* Takes the next item; waits a little for one, then gives null. */
	public synchronized Object iget()
	{
		if ( q.isEmpty() ) {
			try {
				wait( 50 );
			} catch ( InterruptedException x ) {
				return null;
			}
		}
		if ( q.isEmpty() )
			return null;
		return q.removeFirst();
	}

	public synchronized boolean empty() { return q.isEmpty(); }
}
