/* Stand-in for the host IDE's dialog displayer: Swing dialogs for notify, dialog and wizard descriptors. */
package org.netbeans.core;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.Dialog;
import java.awt.FlowLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.util.Arrays;

import javax.swing.AbstractButton;
import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;
import javax.swing.SwingUtilities;

import org.openide.DialogDescriptor;
import org.openide.DialogDisplayer;
import org.openide.NotifyDescriptor;

public class NbDialogDisplayer extends DialogDisplayer {

    public NbDialogDisplayer() {
    }

    /** Shows the descriptor modally; headless, nothing is shown and the answer is CLOSED_OPTION. */
    public Object notify(final NotifyDescriptor nd) {
        if (java.awt.GraphicsEnvironment.isHeadless()) {
            Object msg = nd.getMessage();
            if (msg instanceof String) System.err.println("[" + nd.getTitle() + "] " + msg); // NOI18N
            nd.setValue(NotifyDescriptor.CLOSED_OPTION);
            return NotifyDescriptor.CLOSED_OPTION;
        }
        if (!SwingUtilities.isEventDispatchThread()) {
            final Object[] r = new Object[1];
            try {
                SwingUtilities.invokeAndWait(new Runnable() {
                    public void run() {
                        r[0] = NbDialogDisplayer.this.notify(nd);
                    }
                });
            } catch (Exception e) {
                return NotifyDescriptor.CLOSED_OPTION;
            }
            return r[0];
        }
        DialogDescriptor dd = nd instanceof DialogDescriptor ? (DialogDescriptor) nd : null;
        JDialog d = build(nd, dd, true);
        d.setVisible(true);
        return nd.getValue();
    }

    /** A dialog for the descriptor; headless there is none: null (callers keep a null dialog, e.g. progress dialogs). */
    public Dialog createDialog(final DialogDescriptor dd) {
        if (java.awt.GraphicsEnvironment.isHeadless()) return null;
        if (!SwingUtilities.isEventDispatchThread()) {
            // as the host, built on the event thread (an action's task must not lay out its panel
            // while the event thread changes its fields)
            final Dialog[] r = new Dialog[1];
            try {
                SwingUtilities.invokeAndWait(new Runnable() {
                    public void run() {
                        r[0] = createDialog(dd);
                    }
                });
            } catch (Exception e) {
                throw new IllegalStateException(e.toString());
            }
            return r[0];
        }
        return build(dd, dd, dd.isModal());
    }

    private static Object[] optionsOf(NotifyDescriptor nd) {
        Object[] o = nd.getOptions();
        if (o != null) return o;
        switch (nd.getOptionType()) {
            case NotifyDescriptor.YES_NO_OPTION:
                return new Object[] { NotifyDescriptor.YES_OPTION, NotifyDescriptor.NO_OPTION };
            case NotifyDescriptor.YES_NO_CANCEL_OPTION:
                return new Object[] { NotifyDescriptor.YES_OPTION, NotifyDescriptor.NO_OPTION, NotifyDescriptor.CANCEL_OPTION };
            case NotifyDescriptor.OK_CANCEL_OPTION:
                return new Object[] { NotifyDescriptor.OK_OPTION, NotifyDescriptor.CANCEL_OPTION };
            default:
                return new Object[] { NotifyDescriptor.OK_OPTION };
        }
    }

    private static String label(Object o) {
        // Labels are fixed English words here; the platform shows localized ones.
        if (o == NotifyDescriptor.YES_OPTION) return "Yes"; // NOI18N
        if (o == NotifyDescriptor.NO_OPTION) return "No"; // NOI18N
        if (o == NotifyDescriptor.CANCEL_OPTION) return "Cancel"; // NOI18N
        if (o == NotifyDescriptor.OK_OPTION) return "OK"; // NOI18N
        return String.valueOf(o);
    }

    /** The message as shown: a component as it is, an array as its parts one below the other, anything else as text. */
    private static Component messageComponent(Object msg) {
        if (msg instanceof Component) return (Component) msg;
        if (msg instanceof Object[]) {
            Object[] parts = (Object[]) msg;
            JPanel p = new JPanel();
            p.setLayout(new javax.swing.BoxLayout(p, javax.swing.BoxLayout.Y_AXIS));
            for (int i = 0; i < parts.length; i++) {
                Component c = messageComponent(parts[i]);
                if (c instanceof javax.swing.JComponent) ((javax.swing.JComponent) c).setAlignmentX(Component.LEFT_ALIGNMENT);
                p.add(c);
            }
            return p;
        }
        JTextArea t = new JTextArea(String.valueOf(msg));
        t.setEditable(false);
        t.setLineWrap(true);
        t.setWrapStyleWord(true);
        t.setOpaque(false);
        t.setColumns(40);
        t.setBorder(javax.swing.BorderFactory.createEmptyBorder(12, 12, 12, 12));
        // laid out once at its width, its preferred height holds every wrapped line
        t.setSize(t.getPreferredSize());
        return t;
    }

    private JDialog build(final NotifyDescriptor nd, final DialogDescriptor dd, boolean modal) {
        java.awt.Frame owner = NbTopManager.isWindowShown() ? TopManagerMainWindow.get() : null;
        final JDialog d = new JDialog(owner, nd.getTitle(), modal);
        d.setDefaultCloseOperation(JDialog.DO_NOTHING_ON_CLOSE);
        Object msg = nd.getMessage();
        Component center = messageComponent(msg);
        JPanel body = new JPanel(new BorderLayout());
        if (!(msg instanceof Component) && nd.getMessageType() != NotifyDescriptor.PLAIN_MESSAGE) {
            javax.swing.Icon icon = javax.swing.UIManager.getIcon(
                nd.getMessageType() == NotifyDescriptor.ERROR_MESSAGE ? "OptionPane.errorIcon" // NOI18N
                : nd.getMessageType() == NotifyDescriptor.WARNING_MESSAGE ? "OptionPane.warningIcon" // NOI18N
                : nd.getMessageType() == NotifyDescriptor.QUESTION_MESSAGE ? "OptionPane.questionIcon" // NOI18N
                : "OptionPane.informationIcon"); // NOI18N
            if (icon != null) body.add(new javax.swing.JLabel(icon), BorderLayout.WEST);
        }
        body.add(center, BorderLayout.CENTER);
        JPanel buttons = new JPanel(new FlowLayout(FlowLayout.RIGHT));
        final Object[] options = optionsOf(nd);
        Object[] extra = nd.getAdditionalOptions();
        Object[] all = options;
        if (extra != null) {
            all = new Object[options.length + extra.length];
            System.arraycopy(extra, 0, all, 0, extra.length);
            System.arraycopy(options, 0, all, extra.length, options.length);
        }
        for (int i = 0; i < all.length; i++) {
            final Object opt = all[i];
            Component c;
            AbstractButton b;
            if (opt instanceof AbstractButton) {
                b = (AbstractButton) opt;
                c = b;
            } else if (opt instanceof Component) {
                c = (Component) opt;
                b = null;
            } else {
                b = new JButton(label(opt));
                // Cancel and Close leave the dialog without the check of the field being typed in
                b.setVerifyInputWhenFocusTarget(opt != NotifyDescriptor.CANCEL_OPTION && opt != NotifyDescriptor.CLOSED_OPTION);
                c = b;
            }
            if (b != null) {
                // a button given as an option may have served an earlier dialog: only this dialog listens now
                ActionListener[] old = b.getActionListeners();
                for (int k = 0; k < old.length; k++) {
                    if (old[k] instanceof Pressed) b.removeActionListener(old[k]);
                }
                b.addActionListener(new Pressed(d, nd, dd, opt));
            }
            buttons.add(c);
        }
        d.addWindowListener(new WindowAdapter() {
            public void windowClosing(WindowEvent e) {
                nd.setValue(NotifyDescriptor.CLOSED_OPTION);
                d.dispose();
            }
        });
        // a wizard names its step in its title: the dialog follows
        nd.addPropertyChangeListener(new java.beans.PropertyChangeListener() {
            public void propertyChange(java.beans.PropertyChangeEvent e) {
                if (NotifyDescriptor.PROP_TITLE.equals(e.getPropertyName())) d.setTitle(nd.getTitle());
            }
        });
        // Escape closes the dialog as its window's close does
        d.getRootPane().registerKeyboardAction(new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                d.dispatchEvent(new WindowEvent(d, WindowEvent.WINDOW_CLOSING));
            }
        }, javax.swing.KeyStroke.getKeyStroke(java.awt.event.KeyEvent.VK_ESCAPE, 0), javax.swing.JComponent.WHEN_IN_FOCUSED_WINDOW);
        d.getContentPane().setLayout(new BorderLayout());
        d.getContentPane().add(body, BorderLayout.CENTER);
        d.getContentPane().add(buttons, dd != null && dd.getOptionsAlign() == DialogDescriptor.RIGHT_ALIGN ? BorderLayout.EAST : BorderLayout.SOUTH);
        d.pack();
        d.setLocationRelativeTo(owner);
        return d;
    }

    /** Tells the descriptor which option was pressed and closes the dialog when the option closes it. */
    private static final class Pressed implements ActionListener {
        private final JDialog d;
        private final NotifyDescriptor nd;
        private final DialogDescriptor dd;
        private final Object opt;

        Pressed(JDialog d, NotifyDescriptor nd, DialogDescriptor dd, Object opt) {
            this.d = d;
            this.nd = nd;
            this.dd = dd;
            this.opt = opt;
        }

        public void actionPerformed(ActionEvent e) {
            pressed(d, nd, dd, opt);
        }
    }

    private static void pressed(JDialog d, NotifyDescriptor nd, DialogDescriptor dd, Object opt) {
        nd.setValue(opt);
        if (dd != null && dd.getButtonListener() != null) {
            dd.getButtonListener().actionPerformed(new ActionEvent(opt, ActionEvent.ACTION_PERFORMED, String.valueOf(opt)));
        }
        Object[] closing = dd == null ? null : dd.getClosingOptions();
        if (closing == null || Arrays.asList(closing).contains(opt)) {
            d.setVisible(false);
            d.dispose();
        }
    }

    /** The main window, if the launcher shows one. */
    static final class TopManagerMainWindow {
        static java.awt.Frame get() {
            return org.openide.TopManager.getDefault().getWindowManager().getMainWindow();
        }
    }
}
