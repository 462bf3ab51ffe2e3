/* Stand-in for the host IDE's wizard descriptor: a dialog that steps through panels (Back, Next, Finish, Cancel). */
package org.openide;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.text.MessageFormat;
import java.util.HashMap;

import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JPanel;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

import org.openide.util.HelpCtx;

public class WizardDescriptor extends DialogDescriptor {

    public static final Object NEXT_OPTION = new String("NEXT_OPTION"); // NOI18N
    public static final Object FINISH_OPTION = OK_OPTION;
    public static final Object PREVIOUS_OPTION = new String("PREVIOUS_OPTION"); // NOI18N
    public static final Object CANCEL_OPTION = NotifyDescriptor.CANCEL_OPTION;

    public static final String PROP_CONTENT_DATA = "WizardPanel_contentData"; // NOI18N
    public static final String PROP_CONTENT_SELECTED_INDEX = "WizardPanel_contentSelectedIndex"; // NOI18N
    public static final String PROP_ERROR_MESSAGE = "WizardPanel_errorMessage"; // NOI18N

    private Iterator panels;
    private Object settings;
    private final HashMap properties = new HashMap();
    private MessageFormat titleFormat = new MessageFormat("{0}"); // NOI18N
    private String title;

    private JButton previousButton;
    private JButton nextButton;
    private JButton finishButton;
    private JButton cancelButton;
    private JPanel content;
    private JLabel error;
    private JList steps;
    private Panel shown;
    private JPanel holder;

    private final ChangeListener listener = new ChangeListener() {
        public void stateChanged(ChangeEvent e) {
            updateState();
        }
    };

    public WizardDescriptor(Panel[] wizardPanels) {
        this(new ArrayIterator(wizardPanels), null);
    }

    public WizardDescriptor(Panel[] wizardPanels, Object settings) {
        this(new ArrayIterator(wizardPanels), settings);
    }

    public WizardDescriptor(Iterator panels) {
        this(panels, null);
    }

    public WizardDescriptor(Iterator panels, Object settings) {
        super(new JPanel(new BorderLayout()), "", true, DEFAULT_OPTION, null, null); // NOI18N
        this.settings = settings == null ? this : settings;
        initButtons();
        setPanels(panels);
    }

    protected WizardDescriptor() {
        this(new ArrayIterator(new Panel[0]), null);
    }

    private void initButtons() {
        previousButton = new JButton("< Back"); // NOI18N
        nextButton = new JButton("Next >"); // NOI18N
        finishButton = new JButton("Finish"); // NOI18N
        cancelButton = new JButton("Cancel"); // NOI18N
        content = (JPanel) getMessage();
        error = new JLabel(" "); // NOI18N
        error.setForeground(java.awt.Color.red);
        steps = new JList();
        steps.setEnabled(false);
        content.add(error, BorderLayout.SOUTH);
        super.setOptions(new Object[] { previousButton, nextButton, finishButton, cancelButton });
        super.setClosingOptions(new Object[] { finishButton, cancelButton });
        setButtonListener(new ActionListener() {
            public void actionPerformed(ActionEvent ev) {
                Object s = ev.getSource();
                if (s == nextButton) goNext();
                else if (s == previousButton) goPrevious();
                else if (s == finishButton) finish();
            }
        });
    }

    public final synchronized void setPanels(Iterator panels) {
        if (this.panels != null) this.panels.removeChangeListener(listener);
        this.panels = panels;
        panels.addChangeListener(listener);
        showCurrent();
    }

    /**
     * Holds the shown panel's component. A panel that is its own component overrides AWT's
     * isValid() with the wizard's meaning, so AWT would skip laying it out: this holder is a
     * validate root that always lays out the whole tree below it.
     */
    private static final class Holder extends JPanel {
        Holder(Component c) {
            super(new BorderLayout());
            add(c, BorderLayout.CENTER);
        }

        public boolean isValid() {
            return false;
        }

        public boolean isValidateRoot() {
            return true;
        }

        /** A wizard's panel area has a size of its own: panels whose form asks for none (0x0) still show. */
        public java.awt.Dimension getPreferredSize() {
            java.awt.Dimension d = super.getPreferredSize();
            return new java.awt.Dimension(Math.max(d.width, 560), Math.max(d.height, 340));
        }

        public void doLayout() {
            super.doLayout();
            layOut(getComponent(0));
        }

        private static void layOut(Component c) {
            if (!(c instanceof java.awt.Container)) return;
            c.doLayout();
            Component[] ch = ((java.awt.Container) c).getComponents();
            for (int i = 0; i < ch.length; i++) layOut(ch[i]);
        }
    }

    /** The wizard's own options (NEXT_OPTION, PREVIOUS_OPTION, FINISH_OPTION, CANCEL_OPTION) are its buttons. */
    public void setOptions(Object[] options) {
        Object[] o = new Object[options.length];
        for (int i = 0; i < o.length; i++) {
            o[i] = options[i] == NEXT_OPTION ? nextButton : options[i] == PREVIOUS_OPTION ? previousButton
                : options[i] == FINISH_OPTION ? finishButton : options[i] == CANCEL_OPTION ? cancelButton : options[i];
        }
        super.setOptions(o);
    }

    /** The panel to show: an iterator may get its panels after the descriptor was made. */
    public Object getMessage() {
        if (shown == null && content != null) {
            try {
                showCurrent();
            } catch (RuntimeException e) {
                // the iterator is not ready yet
            }
        }
        return super.getMessage();
    }

    public void setSettings(Object settings) {
        this.settings = settings;
    }

    private void showCurrent() {
        Panel p = panels.current();
        if (shown != null) {
            shown.removeChangeListener(listener);
            content.remove(holder);
        }
        shown = p;
        if (p == null) return;
        p.readSettings(settings);
        p.addChangeListener(listener);
        Component c = p.getComponent();
        holder = new Holder(c);
        content.add(holder, BorderLayout.CENTER);
        if (c instanceof JComponent) {
            Object data = ((JComponent) c).getClientProperty(PROP_CONTENT_DATA);
            if (data == null) data = getProperty(PROP_CONTENT_DATA);
            if (data instanceof String[]) {
                steps.setListData((String[]) data);
                Object sel = ((JComponent) c).getClientProperty(PROP_CONTENT_SELECTED_INDEX);
                if (sel instanceof Integer) steps.setSelectedIndex(((Integer) sel).intValue());
                if (steps.getParent() == null) content.add(steps, BorderLayout.WEST);
            }
        }
        updateTitle();
        updateState();
        content.revalidate();
        content.repaint();
        // a shown wizard grows to show the whole of a page larger than the one before (laid out
        // first, so that wrapped texts have their width): its preferred size, and its minimum size
        // where a page asks for less than its layout needs
        java.awt.Window w = javax.swing.SwingUtilities.getWindowAncestor(content);
        if (w != null && w.isShowing()) {
            w.validate();
            java.awt.Dimension d = w.getPreferredSize(), m = w.getMinimumSize();
            w.setSize(Math.max(w.getWidth(), Math.max(d.width, m.width)), Math.max(w.getHeight(), Math.max(d.height, m.height)));
            w.validate();
        }
    }

    private void updateTitle() {
        String n = panels.name();
        super.setTitle(titleFormat.format(new Object[] { title == null ? "" : title, n == null ? "" : n })); // NOI18N
    }

    private void updateState() {
        Panel p = panels.current();
        if (p != shown) {
            showCurrent();
            return;
        }
        boolean valid = p == null || p.isValid();
        nextButton.setEnabled(valid && panels.hasNext());
        previousButton.setEnabled(panels.hasPrevious());
        finishButton.setEnabled(valid && (!panels.hasNext() || p instanceof FinishPanel));
        Object msg = getProperty(PROP_ERROR_MESSAGE);
        error.setText(msg == null || "".equals(msg) ? " " : msg.toString()); // NOI18N
    }

    private void goNext() {
        if (!panels.hasNext() || (shown != null && !shown.isValid())) return;
        // as the host: the iterator moves on first (its nextPanel may refuse, or add to the panel
        // it leaves), then the panel left stores its settings
        panels.nextPanel();
        if (shown != null) shown.storeSettings(settings);
        showCurrent();
    }

    private void goPrevious() {
        if (!panels.hasPrevious()) return;
        if (shown != null) shown.storeSettings(settings);
        panels.previousPanel();
        showCurrent();
    }

    private void finish() {
        if (shown != null) shown.storeSettings(settings);
    }

    public void setValue(Object value) {
        if (value == finishButton) value = FINISH_OPTION;
        else if (value == cancelButton) value = CANCEL_OPTION;
        else if (value == nextButton) value = NEXT_OPTION;
        else if (value == previousButton) value = PREVIOUS_OPTION;
        // closed: the wizard no longer hears its panel (a panel's late check must not reach an
        // iterator that is uninitialized)
        if ((value == FINISH_OPTION || value == CANCEL_OPTION) && shown != null) shown.removeChangeListener(listener);
        super.setValue(value);
    }

    public void putProperty(String name, Object value) {
        Object old;
        synchronized (properties) {
            old = properties.put(name, value);
        }
        firePropertyChange(name, old, value);
        if (PROP_ERROR_MESSAGE.equals(name) && error != null) updateState();
    }

    public Object getProperty(String name) {
        synchronized (properties) {
            return properties.get(name);
        }
    }

    public void setTitleFormat(MessageFormat format) {
        titleFormat = format;
        updateTitle();
    }

    public void setTitle(String title) {
        this.title = title;
        if (panels != null) updateTitle();
    }

    public void setHelpCtx(HelpCtx helpCtx) {
        super.setHelpCtx(helpCtx);
    }

    /** One step of a wizard. */
    public static interface Panel {
        public Component getComponent();

        public HelpCtx getHelp();

        public void readSettings(Object settings);

        public void storeSettings(Object settings);

        public boolean isValid();

        public void addChangeListener(ChangeListener l);

        public void removeChangeListener(ChangeListener l);
    }

    /** A step after which the wizard may finish. */
    public static interface FinishPanel extends Panel {
    }

    /** The sequence of a wizard's panels. */
    public static interface Iterator {
        public Panel current();

        public String name();

        public boolean hasNext();

        public boolean hasPrevious();

        public void nextPanel();

        public void previousPanel();

        public void addChangeListener(ChangeListener l);

        public void removeChangeListener(ChangeListener l);
    }

    /** An iterator over a fixed array of panels. */
    public static class ArrayIterator implements Iterator {
        private Panel[] panels;
        private int index;

        public ArrayIterator() {
            this(new Panel[0]);
        }

        public ArrayIterator(Panel[] array) {
            panels = array;
        }

        public Panel current() {
            // An empty array gives null here, so the wizard shows no panel; the host's
            // ArrayIterator indexes its array and throws.
            return panels.length == 0 ? null : panels[index];
        }

        public String name() {
            // A fixed English text, e.g. "2 of 3" for the second of three panels; the host's text
            // is localized.
            return (index + 1) + " of " + panels.length; // NOI18N
        }

        public boolean hasNext() {
            return index < panels.length - 1;
        }

        public boolean hasPrevious() {
            return index > 0;
        }

        public synchronized void nextPanel() {
            if (index + 1 == panels.length) throw new java.util.NoSuchElementException();
            index++;
        }

        public synchronized void previousPanel() {
            if (index == 0) throw new java.util.NoSuchElementException();
            index--;
        }

        public void addChangeListener(ChangeListener l) {
        }

        public void removeChangeListener(ChangeListener l) {
        }

        public synchronized void reset() {
            index = 0;
        }
    }
}
