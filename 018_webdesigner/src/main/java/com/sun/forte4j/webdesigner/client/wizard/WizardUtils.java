package com.sun.forte4j.webdesigner.client.wizard;

import java.awt.Component;
import java.awt.Cursor;
import java.awt.KeyboardFocusManager;

import javax.swing.SwingUtilities;

import org.openide.util.Utilities;

/**
 * Wizard utilities.
 */
public class WizardUtils {

    /** Use default cursor. */
    public static final int DEFAULT_CURSOR = 0;

    /** Use "progress" cursor (arrow and hourglass). */
    public static final int PROGRESS_CURSOR = 1;

    /** Use "wait" cursor (hourglass). */
    public static final int WAIT_CURSOR = 2;

    /**
     * Private constructor.
     */
    private WizardUtils() {
    }

    /**
     * Change the cursor of the focused component to the given cursor type.
     *
     * @param cursorType  Identifies the cursor type.
     *
     * @return            Previous cursor; return for restoring.
     */
    public static Cursor setCursor(int cursorType) {

	Cursor newCursor = null;
	// PROGRESS_CURSOR is derived from the component that has focus at call time. Any value other
	// than 1 or 2 falls back to the default cursor.
	if (cursorType == PROGRESS_CURSOR) {
            KeyboardFocusManager focusMgr = KeyboardFocusManager.getCurrentKeyboardFocusManager();
	    Component comp = focusMgr.getFocusOwner();
	    newCursor = Utilities.createProgressCursor(comp);
	} else if (cursorType == WAIT_CURSOR) {
	    // Use the default wait cursor as is.
	    newCursor = Cursor.getPredefinedCursor(Cursor.WAIT_CURSOR);
	} else {
	    newCursor = Cursor.getPredefinedCursor(Cursor.DEFAULT_CURSOR);
	}
	return setCursor(newCursor);
    }

    /**
     * Change the cursor of the focused component.
     *
     * @param theCursor   The new cursor to use
     *
     * @return         Previous cursor; return value for restoring.
     */
    public static Cursor setCursor(Cursor theCursor) {
	Cursor origCursor;
	final Cursor cursor = theCursor;
        KeyboardFocusManager focusMgr = KeyboardFocusManager.getCurrentKeyboardFocusManager();
	final Component comp = focusMgr.getFocusOwner();
	// Without a focus owner nothing changes, and the default cursor is returned as the value to
	// restore.
	if (comp == null) {
	    return Cursor.getDefaultCursor();
	}
	// The original cursor is read right away, even when the change itself is queued for later.
	origCursor = comp.getCursor();
	// Components are changed directly only on the event thread. From any other thread the change
	// is queued.
	if (SwingUtilities.isEventDispatchThread()) {
	    comp.setCursor(cursor);
	} else {
	    SwingUtilities.invokeLater(new Runnable() {
		public void run() {
		    comp.setCursor(cursor);
		}
	    });
	}
	return origCursor;
    }
}
