package com.sun.forte4j.persistence.internal.ui.modules.mapping.panels;

import java.awt.BorderLayout;
import java.util.Vector;

import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JPanel;
import javax.swing.JScrollPane;

import org.openide.NotifyDescriptor;
import org.openide.TopManager;
import org.openide.cookies.SaveCookie;
import org.openide.loaders.DataObject;
import org.openide.nodes.Node;

import com.sun.forte4j.persistence.internal.ui.modules.mapping.Util;

/**
 * Asks to save the modified objects of the selected nodes before a conversion: lists them, and
 * on OK saves them.
 */
public class MultiSavePanel extends JPanel {

    private MultiSavePanel(Vector names) {
        super(new BorderLayout(0, 6));
        add(new JLabel(Util.getString("LBL_SaveModified")), BorderLayout.NORTH); // NOI18N
        add(new JScrollPane(new JList(names)), BorderLayout.CENTER);
    }

    /**
     * Returns true if the action may go on: nothing was modified, or the user chose to save and
     * every object was saved.
     */
    public static boolean showDialog(Node[] nodes) {
        Vector modified = new Vector();
        Vector names = new Vector();
        // A null array is treated as empty, and the method then returns true.
        for (int i = 0; nodes != null && i < nodes.length; i++) {
            DataObject d = (DataObject) nodes[i].getCookie(DataObject.class);
            // contains uses equals, so nodes that share one data object list it once and save it
            // once.
            if (d != null && d.isModified() && !modified.contains(d)) {
                modified.addElement(d);
                names.addElement(d.getPrimaryFile().getPackageNameExt('/', '.'));
            }
        }
        if (modified.isEmpty())
            return true;
        NotifyDescriptor nd = new NotifyDescriptor.Confirmation(new MultiSavePanel(names),
            Util.getString("TITLE_SaveModified"), NotifyDescriptor.OK_CANCEL_OPTION); // NOI18N
        // Any answer other than OK, including closing the dialog, stops the action.
        if (!NotifyDescriptor.OK_OPTION.equals(TopManager.getDefault().notify(nd)))
            return false;
        try {
            for (int i = 0; i < modified.size(); i++) {
                DataObject d = (DataObject) modified.elementAt(i);
                SaveCookie sc = (SaveCookie) d.getCookie(SaveCookie.class);
                // An object with no SaveCookie is skipped but still counts as handled.
                if (sc != null)
                    sc.save();
            }
        } catch (java.io.IOException e) {
            // The first failed save stops the loop. Objects saved before it stay saved.
            TopManager.getDefault().notifyException(e);
            return false;
        }
        return true;
    }
}
