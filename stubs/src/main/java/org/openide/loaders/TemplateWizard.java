/* Stand-in for the host IDE's template wizard: pick a template, a target folder and a name, then make the new data objects. */
package org.openide.loaders;

import java.awt.BorderLayout;
import java.awt.Component;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.io.IOException;
import java.util.Collections;
import java.util.Set;

import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextField;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;
import javax.swing.event.DocumentEvent;
import javax.swing.event.DocumentListener;

import org.openide.WizardDescriptor;
import org.openide.explorer.ExplorerManager;
import org.openide.explorer.view.BeanTreeView;
import org.openide.filesystems.Repository;
import org.openide.nodes.Node;
import org.openide.util.HelpCtx;

public class TemplateWizard extends WizardDescriptor {

    private static final String EA_ITERATOR = "templateWizardIterator"; // NOI18N

    private DataObject template;
    private DataFolder targetFolder;
    private String targetName;
    private DataFolder templatesFolder;
    private Panel targetChooser;
    private Panel templateChooser;

    public TemplateWizard() {
        super(new Panel[0]);
        setTitle("New"); // NOI18N
        setTitleFormat(new java.text.MessageFormat("{0}")); // NOI18N
    }

    public DataObject getTemplate() {
        return template;
    }

    public void setTemplate(DataObject obj) {
        template = obj;
    }

    public DataFolder getTargetFolder() throws IOException {
        if (targetFolder == null) throw new IOException("No target folder"); // NOI18N
        return targetFolder;
    }

    public void setTargetFolder(DataFolder f) {
        targetFolder = f;
    }

    public String getTargetName() {
        return targetName;
    }

    public void setTargetName(String name) {
        targetName = name;
    }

    public DataFolder getTemplatesFolder() {
        if (templatesFolder == null) templatesFolder = org.openide.TopManager.getDefault().getPlaces().folders().templates();
        return templatesFolder;
    }

    /** The iterator a template names in its templateWizardIterator attribute, or null. */
    public static Iterator getIterator(DataObject obj) {
        Object o = obj.getPrimaryFile().getAttribute(EA_ITERATOR);
        return o instanceof Iterator ? (Iterator) o : null;
    }

    public Panel targetChooser() {
        if (targetChooser == null) targetChooser = new TargetChooser(this);
        return targetChooser;
    }

    public Panel templateChooser() {
        if (templateChooser == null) templateChooser = new TemplateChooser(this);
        return templateChooser;
    }

    public Set instantiate() throws IOException {
        return instantiate(template, targetFolder);
    }

    public Set instantiate(DataObject template) throws IOException {
        return instantiate(template, targetFolder);
    }

    /**
     * Runs the wizard: chooses a template when none is given, then runs the template's own iterator
     * (templateWizardIterator) or the target chooser, and makes the new objects. Headless, no dialog
     * is shown and the values already set are used. Returns null when the user cancels.
     */
    public Set instantiate(DataObject template, DataFolder targetFolder) throws IOException {
        this.template = template;
        if (targetFolder != null) this.targetFolder = targetFolder;
        boolean headless = java.awt.GraphicsEnvironment.isHeadless();
        if (this.template == null) {
            if (headless) throw new IOException("No template"); // NOI18N
            setPanels(new ArrayIterator(new Panel[] { templateChooser() }));
            if (!show()) return null;
            if (this.template == null) return null;
        }
        Iterator it = getIterator(this.template);
        if (it != null) {
            it.initialize(this);
            try {
                if (!headless) {
                    setPanels(it);
                    if (!show()) return null;
                }
                return it.instantiate(this);
            } finally {
                it.uninitialize(this);
            }
        }
        if (!headless) {
            setPanels(new ArrayIterator(new Panel[] { targetChooser() }));
            if (!show()) return null;
        }
        return handleInstantiate();
    }

    private boolean show() {
        java.awt.Dialog d = org.openide.TopManager.getDefault().createDialog(this);
        d.setVisible(true);
        return getValue() == FINISH_OPTION;
    }

    protected Set handleInstantiate() throws IOException {
        DataObject r = template.createFromTemplate(getTargetFolder(), targetName);
        return Collections.singleton(r);
    }

    /** A template wizard's own sequence of panels and the way it makes the new objects. */
    public static interface Iterator extends WizardDescriptor.Iterator, java.io.Serializable {
        public Set instantiate(TemplateWizard wiz) throws IOException;

        public void initialize(TemplateWizard wiz);

        public void uninitialize(TemplateWizard wiz);
    }

    // ---- the standard panels ----

    /** A tree to pick a node; selection changes are reported. */
    static class TreePanel extends JPanel implements ExplorerManager.Provider {
        final ExplorerManager manager = new ExplorerManager();
        final BeanTreeView view = new BeanTreeView();

        TreePanel(Node root) {
            super(new BorderLayout(0, 6));
            manager.setRootContext(root);
            view.setPopupAllowed(false);
            add(view, BorderLayout.CENTER);
            setPreferredSize(new java.awt.Dimension(420, 320));
        }

        public ExplorerManager getExplorerManager() {
            return manager;
        }

        Node selected() {
            Node[] s = manager.getSelectedNodes();
            return s.length == 1 ? s[0] : null;
        }
    }

    abstract static class PanelBase implements Panel {
        private final javax.swing.event.EventListenerList listeners = new javax.swing.event.EventListenerList();

        public HelpCtx getHelp() {
            return HelpCtx.DEFAULT_HELP;
        }

        public void addChangeListener(ChangeListener l) {
            listeners.add(ChangeListener.class, l);
        }

        public void removeChangeListener(ChangeListener l) {
            listeners.remove(ChangeListener.class, l);
        }

        void fire() {
            Object[] a = listeners.getListenerList();
            ChangeEvent ev = new ChangeEvent(this);
            for (int i = a.length - 1; i >= 0; i -= 2) ((ChangeListener) a[i]).stateChanged(ev);
        }
    }

    /** Picks a template from the templates folder. */
    static final class TemplateChooser extends PanelBase {
        private final TemplateWizard wiz;
        private TreePanel panel;

        TemplateChooser(TemplateWizard wiz) {
            this.wiz = wiz;
        }

        public Component getComponent() {
            if (panel == null) {
                DataFolder tf = wiz.getTemplatesFolder();
                panel = new TreePanel(new org.openide.nodes.FilterNode(tf.getNodeDelegate(), tf.createNodeChildren(new DataFilter() {
                    public boolean acceptDataObject(DataObject obj) {
                        return obj instanceof DataFolder || obj.isTemplate();
                    }
                })));
                panel.add(new JLabel("Select a template:"), BorderLayout.NORTH); // NOI18N
                panel.setName("Choose Template"); // NOI18N
                panel.manager.addPropertyChangeListener(new PropertyChangeListener() {
                    public void propertyChange(PropertyChangeEvent ev) {
                        fire();
                    }
                });
            }
            return panel;
        }

        private DataObject chosen() {
            Node n = panel == null ? null : panel.selected();
            DataObject d = n == null ? null : (DataObject) n.getCookie(DataObject.class);
            return d != null && d.isTemplate() ? d : null;
        }

        public void readSettings(Object settings) {
        }

        public void storeSettings(Object settings) {
            DataObject d = chosen();
            if (d != null) wiz.setTemplate(d);
        }

        public boolean isValid() {
            return chosen() != null;
        }
    }

    /** Picks the target folder among the mounted file systems and the new object's name. */
    static final class TargetChooser extends PanelBase {
        private final TemplateWizard wiz;
        private TreePanel panel;
        private JTextField name;

        TargetChooser(TemplateWizard wiz) {
            this.wiz = wiz;
        }

        public Component getComponent() {
            if (panel == null) {
                Node root = org.netbeans.core.RepositoryNode.create(new DataFilter() {
                    public boolean acceptDataObject(DataObject obj) {
                        return obj instanceof DataFolder;
                    }
                });
                panel = new TreePanel(root);
                panel.setName("Target Location"); // NOI18N
                name = new JTextField(20);
                JPanel top = new JPanel(new BorderLayout(6, 0));
                top.add(new JLabel("Name:"), BorderLayout.WEST); // NOI18N
                top.add(name, BorderLayout.CENTER);
                panel.add(top, BorderLayout.NORTH);
                panel.manager.addPropertyChangeListener(new PropertyChangeListener() {
                    public void propertyChange(PropertyChangeEvent ev) {
                        fire();
                    }
                });
                name.getDocument().addDocumentListener(new DocumentListener() {
                    public void insertUpdate(DocumentEvent e) {
                        fire();
                    }

                    public void removeUpdate(DocumentEvent e) {
                        fire();
                    }

                    public void changedUpdate(DocumentEvent e) {
                        fire();
                    }
                });
            }
            return panel;
        }

        private DataFolder folder() {
            Node n = panel == null ? null : panel.selected();
            return n == null ? null : (DataFolder) n.getCookie(DataFolder.class);
        }

        public void readSettings(Object settings) {
            getComponent();
            if (name.getText().length() == 0) {
                name.setText(wiz.getTargetName() != null ? wiz.getTargetName() : defaultName());
            }
        }

        /** The template file's name, with a number when the target folder has it already (not the
            template's display name, which a wizard's name check may refuse). */
        private String defaultName() {
            DataObject t = wiz.getTemplate();
            if (t == null) return ""; // NOI18N
            org.openide.filesystems.FileObject pf = t.getPrimaryFile();
            if (wiz.targetFolder == null) return pf.getName();
            return org.openide.filesystems.FileUtil.findFreeFileName(wiz.targetFolder.getPrimaryFile(), pf.getName(), pf.getExt());
        }

        public void storeSettings(Object settings) {
            DataFolder f = folder();
            if (f != null) wiz.setTargetFolder(f);
            String n = name.getText().trim();
            wiz.setTargetName(n.length() == 0 ? null : n);
        }

        public boolean isValid() {
            return folder() != null && name.getText().trim().length() > 0;
        }
    }
}
