package com.sun.forte.st.glue;

import javax.swing.SwingUtilities;

public class NotifierSwing extends NotifierPoll {
	/* Issues the callback on the Swing event dispatch thread and waits for it. */
	public void invoke( final CBInfo cb )
	{
		try {
			class Trampoline implements Runnable {
				private CBInfo t_cb;
				public Trampoline( CBInfo cb ) { t_cb = cb; }
				public void run() { t_cb.dispatch(); }
			}
			// invokeAndWait blocks until the callback has run, and it throws if called on the
			// event dispatch thread itself.
			SwingUtilities.invokeAndWait( new Trampoline( cb ) );
		} catch ( Exception x ) {
			// Callback failures are printed and swallowed, so the dispatch loop keeps running.
			x.printStackTrace();
		}
	}
}
