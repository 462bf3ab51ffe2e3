/*
 * Wraps an editor's standard panel together with extra tabbed panels that come from a copy of the
 * edited bean, and passes the dialog's close and value calls on to those panels. setValue has to
 * be called first: it stores the BaseBeanDelegate and asks it for a copy. getPanel then queries
 * that copy for CustomDialogPanels, and getValue merges into the copy and returns it.
 */
package com.sun.forte4j.j2ee.lib.editors;

import javax.swing.JPanel;
import javax.swing.JTabbedPane;

import org.netbeans.modules.j2ee.server.CustomDialogPanel;
import org.openide.util.NbBundle;

public class EditableRefEditorHelper {

    Object objRef;
    BaseBeanDelegate ref;
    BaseBeanDelegate copy;
    CustomDialogPanel[] panels;

    /** Creates new EditableRefEditorHelper */
    public EditableRefEditorHelper(Object obj) {
        objRef=obj;
    }

    public JPanel getPanel(JPanel panel) {
        // With no copy (setValue not yet called, or called with a non-delegate), the standard
        // panel comes back unchanged.
        if(copy == null)
            return panel;

        panels=copy.getDialogPanels(objRef);
        if(panels == null || panels.length <=0)
            return panel;

        JPanel retP= new JPanel();
        JTabbedPane tabs= new JTabbedPane();
        // The standard panel becomes the first tab, and JTabbedPane uses the component's name as
        // the tab title.
        panel.setName(NbBundle.getMessage(EditableRefEditorHelper.class, "TTL_Standard"));
        tabs.add(panel);
        for(int i=0; i<panels.length; i++) {
            tabs.add(panels[i].getPanel());
        }
        retP.add(tabs);
        return retP;
    }

    public void dialogClosed(boolean ok_was_pressed) {
        if(panels == null)
            return;

        for(int i=0; i<panels.length; i++)
            panels[i].dialogClosed(ok_was_pressed);
    }

    public void setValue(Object obj) {
        if (obj == null || !(obj instanceof BaseBeanDelegate)) return;
        ref=(BaseBeanDelegate)obj;
        copy=ref.getCopy(objRef);
    }

    public BaseBeanDelegate getNewObj() {
        return copy;
    }

    public Object getValue(Object obj) {
        // Any value other than the copy is merged into it. Every extra panel is then told the
        // dialog closed with OK.
        if (obj != copy) copy.merge((BaseBeanDelegate)obj);
        if(panels != null)
            for(int i=0; i<panels.length; i++)
                panels[i].dialogClosed(true);
        return copy;
    }
}
