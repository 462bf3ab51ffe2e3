/*
 * Edits an array of Servlet beans as a one-column-per-field table of their principals. The custom
 * editor is built once, around the array current at that moment, and every table change hands that
 * array back through setValue. The paintable text summarises how many of the servlets have a
 * principal name.
 */
package com.sun.forte4j.j2ee.appsrv.RI.editors;

import com.sun.forte4j.j2ee.appsrv.RI.dd.Servlet;
import com.sun.forte4j.j2ee.appsrv.RI.web.RIWebTopItem;

import java.awt.BorderLayout;
import java.awt.Component;

import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.event.TableModelEvent;
import javax.swing.event.TableModelListener;

import org.openide.util.HelpCtx;
import org.openide.util.NbBundle;

/**
 * Editor of the servlet to principal mapping of a web module: a table of its servlets, the
 * principal of each editable. Edits change the edited copy and are handed back as the new value.
 */
public class ServletPrincipalEditor extends RIPropertyEditorSupport {

    JPanelWithTable panel;

    public Component getCustomEditor() {
        // The panel is built only on the first call, and later calls return the same panel. A
        // value set after that point therefore does not reach the table.
        if (panel == null) {
            final Servlet[] servlets = (Servlet[]) getValue();
            final RIWebTopItem.ServletPrincipalTableModel model =
                new RIWebTopItem.ServletPrincipalTableModel();
            model.setData(servlets);
            model.addTableModelListener(new TableModelListener() {
                public void tableChanged(TableModelEvent e) {
                    // The edited array itself is handed back as the value, so each cell change
                    // made through the model shows up as a new property value.
                    setValue(servlets);
                }
            });
            final JTable table = new JTable(model);
            panel = new JPanelWithTable() {
            };
            panel.setLayout(new BorderLayout());
            panel.add(new JScrollPane(table), BorderLayout.CENTER);
            table.setDefaultRenderer(String.class, panel.newTableCellRenderer());
            HelpCtx.setHelpIDString(panel, "propertyeditors_servlet_principal_prop_ed_html"); // NOI18N
        }
        return panel;
    }

    protected String getPaintableString() {
        Servlet[] servlets = (Servlet[]) getValue();
        // A null value counts as zero servlets, giving zero for both numbers.
        int n = (servlets == null) ? 0 : servlets.length;
        int mapped = 0;
        for (int i = 0; i < n; i++) {
            // A servlet counts as mapped only if it has a principal whose name is non-null and
            // non-empty. For example, three servlets where one has no principal and one has an
            // empty name give the message arguments 3 and 1.
            if (servlets[i].getPrincipal() != null && servlets[i].getPrincipal().getName() != null
                && servlets[i].getPrincipal().getName().length() > 0)
                mapped++;
        }
        return NbBundle.getMessage(ServletPrincipalEditor.class, "ServletPrincipals_propVal", // NOI18N
                                   Integer.toString(n), Integer.toString(mapped));
    }
}
