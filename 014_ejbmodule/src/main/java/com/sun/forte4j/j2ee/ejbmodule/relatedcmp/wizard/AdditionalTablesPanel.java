/*
 * Builds a wizard page that lists tables with one check box each and reports which ones the user
 * left ticked. initComponents must run first: it sets the GridBagLayout and puts the description
 * in row 0. initCheckBoxes then makes one pre-selected box per table, in the collection's
 * iteration order, and records in the tables map which table each box stands for. Up to five boxes
 * go straight into this panel. More go into a scroll pane sized to show five rows.
 * getAdditionalTables reads the boxes back in that same order.
 */
package com.sun.forte4j.j2ee.ejbmodule.relatedcmp.wizard;

import com.sun.forte4j.j2ee.lib.ui.MessageArea;

import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.util.Collection;
import java.util.Hashtable;
import java.util.Iterator;
import java.util.Vector;

import javax.swing.JCheckBox;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.ScrollPaneConstants;

import org.openide.util.NbBundle;

/**
 * This panel shows a list of additional tables, each with a check box
 * choosing whether a CMP entity bean is to be created for it.
 */
public class AdditionalTablesPanel extends JPanel {

    /**
     * Keyed by the check box objects themselves, so two equal table values in the input still get
     * two separate boxes and entries.
     */
    private Hashtable tables;

    private JLabel descriptionLabel;
    private String ejbModName;

    private JCheckBox[] addTableCheckBoxes;

    /** Creates new panel */
    public AdditionalTablesPanel(Collection tables, String ejbModName) {
        this.ejbModName = ejbModName;
        this.tables = new Hashtable();

        // Must come before initCheckBoxes, which adds components under GridBagConstraints and so
        // needs this panel's GridBagLayout already set.
        initComponents();
        initCheckBoxes(tables);
    }

    // setting up list of possible CMP beans:
    private void initCheckBoxes(Collection tablesColl) {
        Vector addTables = new Vector();

        addTableCheckBoxes = new JCheckBox[tablesColl.size()];
        Iterator iter = tablesColl.iterator();
        int count = 0;
        while (iter.hasNext()) {
            addTableCheckBoxes[count] = new JCheckBox();
            Object table = iter.next();
            addTableCheckBoxes[count].setText(
                    NbBundle.getMessage(AdditionalTablesPanel.class, "LBL_CreateEJB", table));
            addTableCheckBoxes[count].setSelected(true);

            // The index moves on only after the box is stored, so count always equals the number
            // of boxes made so far.
            tables.put(addTableCheckBoxes[count++], table);
        }

        // more than five tables are shown in a scroll pane five rows high
        if (addTableCheckBoxes.length > 5) {
            JPanel panel = new JPanel();
            panel.setLayout(new GridBagLayout());

            int componentMaxWidth = 0;
            int componentHeight = 0;
            for (int i = 0; i < addTableCheckBoxes.length; i++) {
                addCheckBox(i, i, panel, 0);
                Dimension addTableCBSize = addTableCheckBoxes[i].getPreferredSize();
                if (addTableCBSize.width > componentMaxWidth) {
                    componentMaxWidth = addTableCBSize.width;
                }
                // Only the first five rows count toward the viewport height; with eight 23-pixel
                // boxes it is 115, and the other three rows are reached by scrolling.
                if (i < 5) {
                    componentHeight += addTableCBSize.height;
                }
            }

            JScrollPane scrollPane = new JScrollPane(panel,
                    ScrollPaneConstants.VERTICAL_SCROLLBAR_AS_NEEDED,
                    ScrollPaneConstants.HORIZONTAL_SCROLLBAR_AS_NEEDED);
            int width = componentMaxWidth;
            int vsbWidth = scrollPane.getVerticalScrollBar().getPreferredSize().width;
            // The vertical bar takes width from the viewport, so it is added to the widest box,
            // plus 3 pixels of slack, to avoid a horizontal scroll bar.
            width += 3 + vsbWidth;
            scrollPane.setPreferredSize(new Dimension(width, componentHeight));

            GridBagConstraints gridBagConstraints = new GridBagConstraints();
            gridBagConstraints.gridx = 0;
            gridBagConstraints.gridy = 1;
            gridBagConstraints.fill = GridBagConstraints.BOTH;
            gridBagConstraints.insets = new Insets(0, 12, 12, 12);
            gridBagConstraints.anchor = GridBagConstraints.WEST;
            this.add(scrollPane, gridBagConstraints);
        } else {
            for (int i = 0; i < addTableCheckBoxes.length; i++) {
                // Rows start at 1 because row 0 holds the description label.
                addCheckBox(i, i + 1, this, 12);
            }
        }
    }

    /**
     * Places box i at the given row of the given panel, filling horizontally; padding is 0 inside
     * the scroll pane and 12 when placed directly on this panel.
     */
    private void addCheckBox(int i, int row, JPanel panel, int padding) {
        GridBagConstraints gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = row;
        gridBagConstraints.fill = GridBagConstraints.HORIZONTAL;
        // Only the last box gets bottom padding, which separates the list from the panel edge
        // without gaps between rows.
        if (i == addTableCheckBoxes.length - 1) {
            gridBagConstraints.insets = new Insets(0, padding, padding, padding);
        } else {
            gridBagConstraints.insets = new Insets(0, padding, 0, padding);
        }
        gridBagConstraints.anchor = GridBagConstraints.WEST;
        gridBagConstraints.weightx = 1;
        panel.add(addTableCheckBoxes[i], gridBagConstraints);
    }

    private void initComponents() {
        descriptionLabel = new MessageArea();

        setLayout(new GridBagLayout());

        descriptionLabel.setText(
                NbBundle.getMessage(AdditionalTablesPanel.class, "LBL_AdditionalDesc", ejbModName));

        ((MessageArea) descriptionLabel).appendBulletItem(
                NbBundle.getMessage(AdditionalTablesPanel.class, "LBL_AdditionalDescBullet1"));
        ((MessageArea) descriptionLabel).appendBulletItem(
                NbBundle.getMessage(AdditionalTablesPanel.class, "LBL_AdditionalDescBullet2"));
        ((MessageArea) descriptionLabel).setEndText(
                NbBundle.getMessage(AdditionalTablesPanel.class, "LBL_AdditionalDescEndText"));

        GridBagConstraints gridBagConstraints;
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 0;
        gridBagConstraints.insets = new Insets(12, 12, 12, 12);
        gridBagConstraints.anchor = GridBagConstraints.WEST;
        add(descriptionLabel, gridBagConstraints);
    }

    public Collection getAdditionalTables() {
        Vector res = new Vector();
        // Returns the tables of ticked boxes in display order; an empty input collection gives an
        // empty Vector.
        for (int i = 0; i < addTableCheckBoxes.length; i++) {
            if (addTableCheckBoxes[i].isSelected())
                res.add(tables.get(addTableCheckBoxes[i]));
        }
        return res;
    }
}
