/* Stand-in for the host IDE's popup menu. */
package org.openide.awt;

public class JPopupMenuPlus extends javax.swing.JPopupMenu {
    public JPopupMenuPlus() {
        super();
    }
}
