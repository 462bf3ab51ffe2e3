package com.sun.forte.st.glue;

import java.io.IOException;

/* Something a Notifier can wait on: a source of events. */

public interface Waitable {
	/** Blocks until an event is ready; false when the source is closed. */
	public boolean await_event() throws IOException;
}
