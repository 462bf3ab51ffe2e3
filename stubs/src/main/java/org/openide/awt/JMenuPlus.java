/* Stand-in for the host IDE's menu: a Swing menu whose label may carry an & mnemonic. */
package org.openide.awt;

public class JMenuPlus extends javax.swing.JMenu {
    public JMenuPlus() {
        super();
    }

    public JMenuPlus(String label) {
        super();
        Actions.setMenuText(this, label, true);
    }
}
