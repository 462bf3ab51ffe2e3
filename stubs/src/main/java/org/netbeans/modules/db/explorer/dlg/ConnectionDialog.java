/* Stand-in for the host's database explorer: the connect dialog: the login panel and the
   schema panel on tabs, OK and Cancel. OK is passed to the given listener (source
   NotifyDescriptor.OK_OPTION), which closes the dialog; switching tabs is passed to the change
   listener (source: the tabbed pane). */
package org.netbeans.modules.db.explorer.dlg;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.FlowLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JPanel;
import javax.swing.JTabbedPane;
import javax.swing.event.ChangeListener;

import org.openide.NotifyDescriptor;
import org.openide.util.NbBundle;

/**
 * Builds a modal, ownerless dialog with the two panels as tabs; OK (also the default button) only
 * forwards an OK_OPTION-sourced event and leaves closing to the listener, while Cancel closes and
 * disposes. The stored exception is only recorded and tested for null.
 */
public class ConnectionDialog {

    private final JDialog dialog;
    private final JTabbedPane tabs = new JTabbedPane();
    private Exception exception;

    public ConnectionDialog(JPanel basePanel, JPanel schemaPanel, String title,
                            final ActionListener okListener, ChangeListener tabListener) {
        dialog = new JDialog((java.awt.Frame) null, title, true);
        tabs.addTab(basePanel.getName(), basePanel);
        tabs.addTab(schemaPanel.getName(), schemaPanel);
        tabs.addChangeListener(tabListener);
        JButton ok = new JButton(NbBundle.getMessage(ConnectionDialog.class, "ConnectDialogOK")); // NOI18N
        JButton cancel = new JButton(NbBundle.getMessage(ConnectionDialog.class, "ConnectDialogCancel")); // NOI18N
        ok.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                okListener.actionPerformed(new ActionEvent(NotifyDescriptor.OK_OPTION,
                                                           ActionEvent.ACTION_PERFORMED, "OK")); // NOI18N
            }
        });
        cancel.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                close();
            }
        });
        JPanel buttons = new JPanel(new FlowLayout(FlowLayout.RIGHT));
        buttons.add(ok);
        buttons.add(cancel);
        dialog.getContentPane().add(tabs, BorderLayout.CENTER);
        dialog.getContentPane().add(buttons, BorderLayout.SOUTH);
        dialog.getRootPane().setDefaultButton(ok);
        dialog.pack();
        dialog.setLocationRelativeTo(null);
    }

    public void setSelectedComponent(Component c) {
        tabs.setSelectedComponent(c);
    }

    public void setException(Exception e) {
        exception = e;
    }

    public boolean isException() {
        return exception != null;
    }

    public void setVisible(boolean visible) {
        dialog.setVisible(visible);
    }

    public void close() {
        dialog.setVisible(false);
        dialog.dispose();
    }
}
