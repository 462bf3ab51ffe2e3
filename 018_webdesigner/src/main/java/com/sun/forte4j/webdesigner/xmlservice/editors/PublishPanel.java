/*
 * Dialog panel listing operations to publish, with read-only details of the highlighted one. The
 * constructor indexes the given RegDetails by name into a hashtable and fills the list model with
 * the names in order. The renderer and the selection listener both look entries up by name in that
 * table. Selecting a row fills the name, description, URL and result set fields, and the button
 * selects every row. getRegDetails returns the records behind the current selection for the
 * caller.
 */
package com.sun.forte4j.webdesigner.xmlservice.editors;

import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.Hashtable;
import java.util.Vector;

import javax.swing.DefaultListModel;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;
import javax.swing.JTextField;
import javax.swing.ListCellRenderer;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;

import org.openide.util.NbBundle;

public class PublishPanel extends JPanel {
    JLabel	   operationsLabel;
    JList	   operationsList;

    JLabel	   nameLabel;
    JTextField	   nameText;
    JLabel	   descLabel;
    JTextField	   descText;
    JLabel	   urlLabel;
    JTextField	   urlText;
    JLabel	   resultsetLabel;
    JTextArea	   resultsetText;
    DefaultListModel model;
    JPanel	   detailsPanel;
    /**
     * Maps operation name to its RegDetails; with duplicate names the later record wins while the
     * list still shows both rows.
     */
    Hashtable	   table;
    Vector	   regDetails;

    JButton	   selectAllBtn;

    /**
     * Fixed size reported as both the preferred and the minimum size of the panel.
     */
    final int	   maxWidth = 650;
    final int	   maxHeight = 350;

    public PublishPanel(Vector details) {
        table = new Hashtable();
        regDetails = details;

        model = new DefaultListModel();
        // Runs before the JList is built, so the list's first preferred size covers the loaded
        // names.
        populateWithRegDetails();

        operationsLabel = new JLabel(NbBundle.getMessage(PublishPanel.class,"LBL_AVAILABLE_OPERATIONS"));
        operationsList = new JList(model);
        // Pins the list's preferred size to what it computes for the current names, so later
        // layout passes don't resize it.
        operationsList.setPreferredSize(operationsList.getPreferredSize());
        operationsList.setCellRenderer(new PublishCellRenderer(this));
	operationsLabel.setLabelFor(operationsList);
	// Each mnemonic is the first character of its bundle string.
	operationsLabel.setDisplayedMnemonic((NbBundle.getMessage(getClass(), "PublishPanel.SelectOperation.mnemonic")).charAt(0));

        JScrollPane scrollPane = new JScrollPane(operationsList);

        nameLabel = new JLabel(NbBundle.getMessage(PublishPanel.class,"LBL_NAME"));
        nameText = new JTextField();
	nameText.setHorizontalAlignment(JTextField.LEFT);
        nameText.setEditable(false);
	nameLabel.setLabelFor(nameText);
	nameLabel.setDisplayedMnemonic((NbBundle.getMessage(getClass(), "PublishPanel.Name.mnemonic")).charAt(0));

        descLabel = new JLabel(NbBundle.getMessage(PublishPanel.class,"LBL_DESCRIPTION"));
        descText = new JTextField();
	descText.setHorizontalAlignment(JTextField.LEFT);
        descText.setEditable(false);
	descLabel.setLabelFor(descText);
	descLabel.setDisplayedMnemonic((NbBundle.getMessage(getClass(), "PublishPanel.Description.mnemonic")).charAt(0));

        urlLabel = new JLabel(NbBundle.getMessage(PublishPanel.class,"LBL_SOURCE_URL"));
        urlText = new JTextField();
	urlText.setHorizontalAlignment(JTextField.LEFT);
        urlText.setEditable(false);
	urlLabel.setLabelFor(urlText);
	urlLabel.setDisplayedMnemonic((NbBundle.getMessage(getClass(), "PublishPanel.URL.mnemonic")).charAt(0));

        resultsetLabel = new JLabel(NbBundle.getMessage(PublishPanel.class,"LBL_RESULTSET"));
        resultsetText = new JTextArea(5, 5);
        resultsetText.setEditable(false);
	resultsetText.setLineWrap(true);
	resultsetText.setWrapStyleWord(true);
	resultsetLabel.setLabelFor(resultsetText);
	resultsetLabel.setDisplayedMnemonic((NbBundle.getMessage(getClass(), "PublishPanel.Resultset.mnemonic")).charAt(0));

        selectAllBtn = new JButton(NbBundle.getMessage(PublishPanel.class,"LBL_SELECT_ALL"));
	selectAllBtn.setMnemonic((NbBundle.getMessage(getClass(), "PublishPanel.SelectAll.mnemonic")).charAt(0));

        setLayout(new GridBagLayout());
        GridBagConstraints gbc = new GridBagConstraints();
        gbc.insets = new Insets(10, 10, 10, 10);
        gbc.fill = gbc.BOTH;
        gbc.insets = new Insets(3,3,3,3);

        // Main grid: the label sits above the list in the first column, the details panel beside
        // the list in the second, and the button under the list.
        gbc.gridy = 1;
        add(operationsLabel, gbc);

        gbc.gridy = 2;
        add(scrollPane, gbc);

        detailsPanel = new JPanel();
        detailsPanel.setLayout(new GridBagLayout());
        Dimension minDim = new Dimension(200, 300);
        detailsPanel.setMinimumSize(minDim);
        detailsPanel.setMaximumSize(minDim);

        GridBagConstraints gbc2 = new GridBagConstraints();
        gbc2.insets = new Insets(2, 2, 2, 2);
        gbc2.fill = gbc2.BOTH;

        gbc2.gridx = 0;

        gbc2.gridy = 0;
        detailsPanel.add(nameLabel, gbc2);

        // Weights set here stay on gbc2 for every later row, so all labels and fields after the
        // name label share the extra space.
        gbc2.weightx = 1.0;
        gbc2.weighty = 1.0;
        gbc2.gridy = 1;
        gbc2.insets = new Insets(0, 0, 0, 0);
        detailsPanel.add(nameText, gbc2);

        gbc2.gridy = 2;
        gbc2.insets = new Insets(2, 2, 2, 2);
        detailsPanel.add(descLabel, gbc2);

        gbc2.gridy = 3;
        gbc2.insets = new Insets(0, 0, 0, 0);
        detailsPanel.add(descText, gbc2);

        gbc2.gridy = 4;
        gbc2.insets = new Insets(2, 2, 2, 2);
        detailsPanel.add(urlLabel, gbc2);

        gbc2.gridy = 5;
        gbc2.insets = new Insets(0, 0, 0, 0);
        detailsPanel.add(urlText, gbc2);

        gbc2.gridy = 6;
        gbc2.insets = new Insets(2, 2, 2, 2);
        detailsPanel.add(resultsetLabel, gbc2);

        gbc2.gridy = 7;
        gbc2.insets = new Insets(0, 0, 0, 0);
        JScrollPane resultsetScrollPane = new JScrollPane(resultsetText);
        detailsPanel.add(resultsetScrollPane, gbc2);

        gbc.anchor = gbc.NORTH;
        gbc.gridx = 1;
        gbc.gridy = 2;
        // Only the details column gets horizontal weight, so widening the panel widens the
        // details, not the list.
        gbc.weightx = 1.0;
        gbc.weighty = 0.0;
        add(detailsPanel, gbc);

        gbc.gridx = 0;
        gbc.gridy = 3;
        add(selectAllBtn, gbc);

        selectAllBtn.addActionListener(new SelectAllActionListener());
        operationsList.addListSelectionListener(new PublishListSelectionListener());
        // Selecting the first row here fires the listener added just above, so the detail fields
        // start out filled.
        if ( model.getSize() > 0 )
            operationsList.setSelectedIndex(0);
    }

    /**
     * Builds the records in the order the list returns selected values, each looked up by name;
     * the vector is empty when nothing is selected.
     */
    public Vector getRegDetails() {
        Vector details = new Vector();
        Object selectedObjs[] = operationsList.getSelectedValues();
        for ( int i = 0; i < selectedObjs.length; i++ ) {
            String opName = (String)selectedObjs[i];
            RegDetails rd = (RegDetails)table.get(opName);
            details.addElement(rd);
        }
        return details;
    }

    /**
     * Standalone display with no operations, so the list stays empty and no row is preselected.
     */
    public static void main(String args[]) {
        JFrame frame = new JFrame();
        Vector details = new Vector();
        PublishPanel dp = new PublishPanel(details);
        frame.getContentPane().add(dp);
        frame.setSize(400, 400);
        frame.show();
    }

    public java.awt.Dimension getPreferredSize() {
        return new Dimension(maxWidth, maxHeight);
    }

    public java.awt.Dimension getMinimumSize() {
        return getPreferredSize();
    }

    private void populateWithRegDetails() {
        for ( int i = 0; i < regDetails.size(); i++ ) {
            RegDetails rd = (RegDetails)regDetails.elementAt(i);
            table.put(rd.name, rd);
            model.addElement(rd.name);
        }
    }

    /**
     * Returns null rather than an empty vector when the list has no rows.
     */
    public Vector getItems() {
        Vector items = null;
        int count = model.getSize();
        if ( count == 0 )
            return null;
        items = new Vector(count);
        for ( int i = 0; i < count; i++ ) {
            items.addElement(model.getElementAt(i));
        }
        return items;
    }

    public int getItemCount() {
        return model.getSize();
    }

    static class PublishCellRenderer extends JLabel implements ListCellRenderer
    {
        Color	    highlightColor;
        ImageIcon   icon;
        EmptyIcon   emptyIcon;
	private final PublishPanel publishPanel;

        public PublishCellRenderer(PublishPanel publishPanel) {
	    this.publishPanel = publishPanel;
            // Fixed colors are used for selected and unselected rows in place of the list's own
            // selection colors.
            highlightColor = new Color(0, 0, 128);
            icon = new ImageIcon(PublishPanel.PublishCellRenderer.class.getResource(
                "/com/sun/forte4j/webdesigner/xmlservice/resources/warn.gif"));
            emptyIcon = new EmptyIcon(this);
            setOpaque(true);
        }

        public Component getListCellRendererComponent
	(
	    JList list,
            Object value,
            int index,
            boolean isSelected,
            boolean cellHasFocus
	)
        {
            if ( index == -1 ) {
                // if the object is not in list, then find the selected value index in list
                int idx = list.getSelectedIndex();
                if ( idx == -1 )
                    return this; // ...still not in list... sorry
                else
                    index = idx;
            }

            String text = (String)value;
            setText(text);

            // Registered operations get the warning icon; the others get an invisible icon of the
            // same size so the names stay aligned.
            RegDetails rd = (RegDetails)publishPanel.table.get(text);
            if ( rd.registered ) {
                setIcon(icon);
            }
            else {
                setIcon(emptyIcon);
            }

            if (isSelected) {
                setBackground(highlightColor);
                setForeground(Color.white);
            }
            else {
                setBackground(Color.white);
                setForeground(Color.black);
            }

            return this;
        }

	/**
	 * Takes its size from the renderer's warning icon and paints nothing.
	 */
	static class EmptyIcon extends ImageIcon
	{
	    private final PublishCellRenderer cellRenderer;

	    EmptyIcon(PublishCellRenderer cellRenderer)
	    {
		this.cellRenderer = cellRenderer;
	    }
	    
	    public int getIconWidth()
	    {
		return cellRenderer.icon.getIconWidth();
	    }

	    public int getIconHeight()
	    {
		return cellRenderer.icon.getIconHeight();
	    }

	    public void paintIcon(Component c, Graphics g, int x, int y)
	    {
	    }
	}
    }

    /**
     * Plain record for one operation; name is both the key into table and the text shown in the
     * list.
     */
    public static class RegDetails {
        public String name;
        public String description;
        public String sourceURL;
        public String resultSet;
        public boolean registered;

        public RegDetails(String name, String desc, String sourceURL, String resultSet, boolean registered) {
            this.name = name;
            this.description = desc;
            this.sourceURL = sourceURL;
            this.resultSet = resultSet;
            this.registered = registered;
        }
    }

    class PublishListSelectionListener implements ListSelectionListener {
        public void valueChanged(ListSelectionEvent e) {
            // getSelectedValue gives the first selected row, or null when the selection is
            // cleared, in which case the fields keep their old text.
            String opName = (String)operationsList.getSelectedValue();
            if ( opName != null ) {
                RegDetails rd = (RegDetails)table.get(opName);
                nameText.setText(rd.name);
                descText.setText(rd.description);
                String sourceURL = rd.sourceURL;
                urlText.setText(sourceURL);
                String resultset = rd.resultSet;
                // A result set that is blank after trimming shows a localized message instead.
                if ( resultset.trim().equals("") )
                    resultsetText.setText(NbBundle.getMessage(PublishPanel.class,"MSG_NO_RESULTSET"));
                else
                    resultsetText.setText(resultset);
            }
        }
    }

    class SelectAllActionListener implements ActionListener {
        public void actionPerformed(ActionEvent evt) {
            // Selects indices 0 to count-1, for example {0,1,2} for three rows.
            int indices[] = new int[getItemCount()];
            for ( int i = 0; i < getItemCount(); i++ ) {
                indices[i] = i;
            }
            operationsList.setSelectedIndices(indices);
        }
    }

}
