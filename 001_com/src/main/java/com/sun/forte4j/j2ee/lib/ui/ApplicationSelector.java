package com.sun.forte4j.j2ee.lib.ui;

import java.awt.BorderLayout;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.beans.PropertyVetoException;
import java.util.ResourceBundle;

import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.border.EmptyBorder;

import org.openide.DialogDescriptor;
import org.openide.DialogDisplayer;
import org.openide.explorer.ExplorerManager;
import org.openide.explorer.ExplorerPanel;
import org.openide.explorer.propertysheet.editors.EnhancedCustomPropertyEditor;
import org.openide.explorer.view.BeanTreeView;
import org.openide.filesystems.FileObject;
import org.openide.filesystems.Repository;
import org.openide.loaders.DataFilter;
import org.openide.loaders.DataFolder;
import org.openide.loaders.DataObject;
import org.openide.loaders.RepositoryNodeFactory;
import org.openide.nodes.Node;
import org.openide.util.NbBundle;

/**
 * Lets the user choose an application in the mounted file systems: a J2EE application (a data
 * object with a J2EEApplicationCookie) and/or a web application (a WEB-INF folder). The value is
 * the resource path of the application's primary file, e.g. "apps/Shop.appasm".
 */
public class ApplicationSelector extends JPanel implements EnhancedCustomPropertyEditor {

    private static final ResourceBundle bundle = NbBundle.getBundle(ApplicationSelector.class);

    private boolean selectWebApps;
    private boolean selectJ2EEApps;
    private ExplorerPanel explorer;
    /**
     * Changes only through setApplication or by selecting a single application node, so it stays
     * null until one of them happens.
     */
    private String application;

    /**
     * @param selectWebApps web applications may be chosen
     * @param selectJ2EEApps J2EE applications may be chosen
     */
    public ApplicationSelector(boolean selectWebApps, boolean selectJ2EEApps) {
        this.selectWebApps = selectWebApps;
        this.selectJ2EEApps = selectJ2EEApps;
        setLayout(new BorderLayout(0, 5));
        setBorder(new EmptyBorder(12, 12, 0, 11));
        add(new JLabel(bundle.getString("LBL_SelectApplication")), BorderLayout.NORTH); // NOI18N

        explorer = new ExplorerPanel();
        final ExplorerManager em = explorer.getExplorerManager();
        em.setRootContext(RepositoryNodeFactory.getDefault().repository(new AppFilter()));
        em.addPropertyChangeListener(new PropertyChangeListener() {
            public void propertyChange(PropertyChangeEvent evt) {
                // A folder, several nodes or an empty selection leaves the previous value in
                // place.
                if (ExplorerManager.PROP_SELECTED_NODES.equals(evt.getPropertyName())) {
                    Node[] sel = em.getSelectedNodes();
                    if (sel.length == 1) {
                        DataObject dobj = (DataObject) sel[0].getCookie(DataObject.class);
                        if (dobj != null && isApplication(dobj))
                            application = dobj.getPrimaryFile().getPackageNameExt('/', '.');
                    }
                }
            }
        });
        BeanTreeView btv = new BeanTreeView();
        explorer.setLayout(new BorderLayout());
        explorer.add(btv, BorderLayout.CENTER);
        explorer.setPreferredSize(new java.awt.Dimension(350, 300));
        add(explorer, BorderLayout.CENTER);
    }

    /** @return true if <code>dobj</code> is an application that may be chosen. */
    boolean isApplication(DataObject dobj) {
        // With both flags false, nothing counts as an application and the value can only come from
        // setApplication.
        if (selectJ2EEApps && dobj.getCookie(com.sun.forte4j.j2ee.lib.cookies.J2EEApplicationCookie.class) != null)
            return true;
        // For a web application it is the WEB-INF folder itself that counts, not the folder
        // holding it.
        if (selectWebApps && dobj instanceof DataFolder
                && "WEB-INF".equals(dobj.getPrimaryFile().getNameExt())) // NOI18N
            return true;
        return false;
    }

    /** Selects the application at resource path <code>app</code> (null for none). */
    public void setApplication(String app) {
        // Kept even when the path cannot be found or selected, so getApplication still returns it.
        application = app;
        if (app == null)
            return;
        FileObject fo = Repository.getDefault().findResource(app);
        if (fo == null)
            return;
        try {
            Node n = DataObject.find(fo).getNodeDelegate();
            // Selecting fires the listener above, which sets the value again from the node; a node
            // that is no application leaves app in place.
            explorer.getExplorerManager().setSelectedNodes(new Node[] { n });
        } catch (PropertyVetoException e) {
            // the node is not in the tree: keep the value only
        } catch (java.io.IOException e) {
            // no data object: keep the value only
        } catch (IllegalArgumentException e) {
            // the node is not below the root: keep the value only
        }
    }

    /** @return the resource path of the chosen application, or null. */
    public String getApplication() {
        return application;
    }

    /** Shows this selector in a dialog; @return true if the user confirmed it. */
    public boolean showDialog(String title) {
        DialogDescriptor dd = new DialogDescriptor(this, title);
        Object res = DialogDisplayer.getDefault().notify(dd);
        // Cancelling or closing the dialog gives false but leaves the chosen value unchanged.
        return res == DialogDescriptor.OK_OPTION;
    }

    /** @return the chosen application's resource path (the property value). */
    public Object getPropertyValue() throws IllegalStateException {
        // Null when nothing has been chosen or set.
        return application;
    }

    /** Shows folders and the applications that may be chosen. */
    private class AppFilter implements DataFilter {
        public boolean acceptDataObject(DataObject obj) {
            // Folders stay visible so the tree can be walked down to applications; every other
            // file is hidden.
            return obj instanceof DataFolder || isApplication(obj);
        }
    }
}
