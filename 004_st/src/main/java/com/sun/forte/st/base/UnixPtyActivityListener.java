package com.sun.forte.st.base;

import java.util.EventListener;

/* Told of output on a UnixPty. */

public interface UnixPtyActivityListener extends EventListener {
    public void ptyActivity(UnixPtyActivityEvent e);
}
