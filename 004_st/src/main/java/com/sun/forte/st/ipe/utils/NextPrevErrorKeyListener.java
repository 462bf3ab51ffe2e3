package com.sun.forte.st.ipe.utils;

import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;

/* Key listener of the build output term (IpeBuildCustomizer.customizeIO):
   keys typed there keep the next/previous error actions in step with the
   error the output is at. */

class NextPrevErrorKeyListener extends KeyAdapter {
    private final IpeBuildCustomizer customizer;

    NextPrevErrorKeyListener(IpeBuildCustomizer customizer) {
	this.customizer = customizer;
    }

    /**
     * Release comes after the press and typed events, so the check sees the output already moved
     * by the key.
     */
    public void keyReleased(KeyEvent e) {
	customizer.checkNextPrevActions();
    }
}
