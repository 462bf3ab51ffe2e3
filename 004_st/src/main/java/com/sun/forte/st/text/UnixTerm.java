/*
 * Terminal that keeps a pty's window size matched to its own: on each size change it passes the
 * new rows, columns and pixel size to the pty's tty through SWINSZ.
 */
package com.sun.forte.st.text;

import com.sun.forte.st.base.UnixPty;
import com.sun.forte.st.base.UnixTty;

import java.awt.Dimension;

import org.netbeans.lib.terminalemulator.StreamTerm;
import org.netbeans.lib.terminalemulator.TermListener;

public class UnixTerm extends StreamTerm {

	public UnixTerm (final UnixPty initial_pty) {

	    // Let the tty know of size changes done by the terminal
	    addListener(new TermListener() {
		final private UnixPty pty = initial_pty;

		// Does nothing when there is no pty or tty; failures are printed, not thrown.
		public void sizeChanged(Dimension cells, Dimension pixels) {
		    if (pty == null) return;

		    UnixTty tty = pty.getTty();
		    if (tty == null) return;

		    try {
			tty.SWINSZ(cells.height, cells.width,
				      pixels.width, pixels.height);
		    } catch (Exception e) {
			e.printStackTrace();
		    }
		}
	    });
	}

};
