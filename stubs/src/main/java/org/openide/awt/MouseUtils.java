/* Stand-in for the host IDE's mouse helpers: double clicks and popup triggers. */
package org.openide.awt;

import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

public class MouseUtils {

    private MouseUtils() {
    }

    public static boolean isDoubleClick(MouseEvent e) {
        return e.getID() == MouseEvent.MOUSE_CLICKED && e.getClickCount() % 2 == 0
            && (e.getModifiers() & MouseEvent.BUTTON1_MASK) != 0;
    }

    /** A mouse listener that calls showPopup when the platform's popup trigger happens. */
    public abstract static class PopupMouseAdapter extends MouseAdapter {
        public PopupMouseAdapter() {
        }

        public void mousePressed(MouseEvent e) {
            if (e.isPopupTrigger()) {
                showPopup(e);
                e.consume();
            }
        }

        public void mouseReleased(MouseEvent e) {
            if (e.isPopupTrigger()) {
                showPopup(e);
                e.consume();
            }
        }

        protected abstract void showPopup(MouseEvent evt);
    }
}
