/*
 * Builds the Swing panel of a property editor that shows the env entry rows of an
 * EnvEntryOverrideData in a single-selection table, with the read-only description and type of the
 * selected row below it. The constructor wraps the data in an EnvEntryOverrideModel and installs a
 * button cell editor on one column; that editor calls back into validate. It then lays out the
 * labels, the table and the detail fields with the two GridBag helpers. A selection listener keeps
 * the detail fields in step with the selected row. validate checks edited values against the shown
 * type and, when they pass, writes them to the model and sets a flag column.
 */
package com.sun.forte4j.j2ee.lib.editors;

import com.sun.forte4j.j2ee.lib.LogFlags;
import com.sun.forte4j.j2ee.lib.ui.ButtonCellEditor;
import com.sun.forte4j.j2ee.lib.ui.ButtonCellRenderer;
import com.sun.forte4j.j2ee.lib.ui.ButtonCellValidator;
import com.sun.forte4j.j2ee.lib.ui.JPanelWithTable;
import com.sun.forte4j.j2ee.lib.ui.UtilityMethods;
import com.sun.forte4j.j2ee.lib.util.HelpCtxHelper;

import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.util.Collections;
import java.util.LinkedList;
import java.util.List;

import javax.swing.BorderFactory;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.JTextArea;
import javax.swing.JTextField;
import javax.swing.ListSelectionModel;
import javax.swing.ToolTipManager;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;
import javax.swing.table.TableColumn;

import org.openide.explorer.propertysheet.editors.EnhancedCustomPropertyEditor;
import org.openide.util.NbBundle;

/** Contains all bean screen widgets for the Env Entries Override property editor
 *
 */

class EnvEntryOverridePanel extends JPanelWithTable implements EnhancedCustomPropertyEditor, ButtonCellValidator {
    /**
     * The table over myModel; getFieldType reads its selected row, and getPropertyValue hands it
     * to saveLastCellValue.
     */
    private JTable table;
    private EnvEntryOverrideModel myModel;

    /**
     * Read-only field showing the type of the selected row; validate checks edited values against
     * its text, so it has to be refreshed whenever the selection changes.
     */
    private JTextField type;
    private JTextArea desc;
    private JLabel descLabel;
    private JLabel pageIntro1;
    private JLabel pageIntro2;
    private JLabel typeLabel;
    private JScrollPane tblArea;
    private JScrollPane descArea;
    private JPanel tableCellPanel;
    private String emptyString = new String("");
    private String tmpStr;

    /**
     * Pixel gap used in the insets between neighbouring widgets in both grid helpers.
     */
    static final int WIDGET_GAP = 6; // can be static since it's constant
    /**
     * Empty border width applied to the top and left of the panel; BORDER_LR is applied to the
     * bottom and right.
     */
    static final int BORDER_TL = 12;
    static final int BORDER_LR = 11;

    /**
     * The data passed to the constructor; the model is built from it and getPropertyValue returns
     * its getData() result.
     */
    private EnvEntryOverrideData envEntriesData;


    public EnvEntryOverridePanel(EnvEntryOverrideData theData) {
        envEntriesData = theData;

        setBorder(BorderFactory.createEmptyBorder(BORDER_TL, BORDER_TL, BORDER_LR, BORDER_LR));

        myModel = new EnvEntryOverrideModel(theData);
        // JTable's constructor calls initializeLocalVars, which registers the table with the
        // shared ToolTipManager, so unregistering right after turns off per-cell tooltips; header
        // tooltips are installed separately below.
        table = new JTable(myModel) {
            protected void initializeLocalVars() {
                super.initializeLocalVars();

                ToolTipManager.sharedInstance().unregisterComponent(this);
            }
        };
        table.getAccessibleContext().setAccessibleName(NbBundle.getMessage(getClass(), "LBL_Env_Entries_Overrides_Table")); //NOI18N

        adjustTableSize(table, 4, 500);
        table.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
        // Finds the view column for logical id 26 through the model and gives it a button editor
        // titled with two bundle strings, with this panel as ButtonCellValidator so every edit
        // passes through validate.
        TableColumn overrideValCol = table.getColumnModel().getColumn(myModel.getTableColumn(26));

        overrideValCol.setCellEditor(new ButtonCellEditor(this, NbBundle.getMessage(getClass(), "EEO_TableTitle_OverrideValue"), NbBundle.getMessage(getClass(), "EEO_TableTitle_Value"))); //NOI18N
        overrideValCol.setCellRenderer(new ButtonCellRenderer());
        tblArea = new JScrollPane(table);
        initColumnSizes(table, myModel, myModel.colLongValues, myModel.colNames);
        setHeaderToolTips(myModel.getToolTips(), table);

        // The model type picks the first intro line and the help id; types 5, 4 and any other
        // value share the same intro text and differ only in help id.
        if (theData.getModelType() == 7) {
            pageIntro1 = new JLabel(NbBundle.getMessage(getClass(),"LBL_Env_App_Intro1")); //NOI18N
            HelpCtxHelper.setHelpIDString(this,  "propertyeditors_j2ee_app_edit _security_roles_html" ); //NOI18N
        } else if (theData.getModelType() == 6) {
            pageIntro1 = new JLabel(NbBundle.getMessage(getClass(),"LBL_Env_Intro1")); //NOI18N
            HelpCtxHelper.setHelpIDString(this,  "propertyeditors_incl_ejb_environment_entries_editor_html" ); //NOI18N
        } else if (theData.getModelType() == 5) {
            pageIntro1 = new JLabel(NbBundle.getMessage(getClass(),"EEO_Intro_Line1")); //NOI18N
            HelpCtxHelper.setHelpIDString(this,  "propertyeditors_ejbmod_environment_entries_editor_html" ); //NOI18N
        } else if (theData.getModelType() == 4) {
            pageIntro1 = new JLabel(NbBundle.getMessage(getClass(),"EEO_Intro_Line1")); //NOI18N
            HelpCtxHelper.setHelpIDString(this,  "propertyeditors_webmod_environment_entries_editor_html" ); //NOI18N
        } else {
            pageIntro1 = new JLabel(NbBundle.getMessage(getClass(),"EEO_Intro_Line1")); //NOI18N
            HelpCtxHelper.setHelpIDString(this,  "propertyeditors_environment_entries_editor_html" ); //NOI18N
        }

        pageIntro2 = new JLabel(NbBundle.getMessage(getClass(),"EEO_Intro_Line2")); //NOI18N

        descLabel = new JLabel(NbBundle.getMessage(getClass(),"EEO_Label_Description")); //NOI18N
        typeLabel = new JLabel(NbBundle.getMessage(getClass(),"EEO_Label_Type")); //NOI18N

        // Both detail widgets are display-only; values are edited in the table, and these fields
        // just mirror the selected row.
        desc = new JTextArea(3, 50);
        desc.setEditable(false);
        desc.setLineWrap(true);
        desc.setWrapStyleWord(true);
        desc.setToolTipText(UtilityMethods.getToolTipWithTag(NbBundle.getMessage(getClass(),"EEO_ToolTip_Description"),
                                    UtilityMethods.TAG_DESCRIPTION)); //NOI18N
        descLabel.setLabelFor(desc); //accessibility
        descArea = new JScrollPane(desc);
        descArea.setVerticalScrollBarPolicy(JScrollPane.VERTICAL_SCROLLBAR_AS_NEEDED);
        type = new JTextField(30);
        type.setEditable(false);
        type.setToolTipText(UtilityMethods.getToolTipWithTag(NbBundle.getMessage(getClass(),"EEO_ToolTip_Type"),
                                    UtilityMethods.TAG_ENV_ENTRY_TYPE)); //NOI18N
        typeLabel.setLabelFor(type); //accessibility

        JPanel fieldPanel = bldFieldGrid(descLabel, descArea, typeLabel, type);
        bldFullGrid(this, pageIntro1, pageIntro2, tblArea, fieldPanel);

        // Row 0 is selected before the listener is attached, so the first fill of the detail
        // fields comes from the explicit call below, not from the listener.
        if (myModel.getRowCount() > 0) {
            table.setRowSelectionInterval(0, 0);
            table.requestFocus();
        }
        setTypeAndDescText(table.getSelectionModel().getMinSelectionIndex());

        table.getSelectionModel().addListSelectionListener( new ListSelectionListener() {
            public void valueChanged(ListSelectionEvent e) {
                // Adjusting events are skipped so the fields update once per finished selection
                // change; an empty selection leaves them showing the last row's text.
                if (e.getValueIsAdjusting()) return;
                ListSelectionModel lsm = (ListSelectionModel)e.getSource();
                if (lsm.isSelectionEmpty()) {
                } else {
                    setTypeAndDescText( lsm.getMinSelectionIndex() );
                }
            }

        } );
    }

    private void setTypeAndDescText(int selectedRow) {
        // Reads logical columns 27 and 21 of the given row into the description area and the type
        // field; getFieldType reads the same column 21 for the selected row.
        desc.setText((String) myModel.getValueAt(selectedRow, myModel.getTableColumn(27)));
        type.setText((String) myModel.getValueAt(selectedRow, myModel.getTableColumn(21)));
    }

    /* bldFullGrid() lays out the intro labels, the table and the detail
     * panel on the given panel using GridBag, and sets the panel's
     * accessible description from the two intro labels.
     * It is called by the constructor.
     *
     *@param		panel		JPanel      : panel on which all the contents are built
     *@param		label1	JLabel		: intro label 1
     *@param		label2	JLabel		: intro label 2
     *@param		tbl			JScrollPane : scroll pane holding the table
     *@param    infoBox JPanel : detail information
     */
    private void bldFullGrid(JPanel panel, JLabel label1, JLabel label2,
                            JScrollPane tbl, JPanel infoBox) {

        GridBagLayout gridbag = new GridBagLayout();
        GridBagConstraints c = new GridBagConstraints();
        final Insets top_left_right_bottom_Insets = new Insets(0, 0, 0, 0);
        final Insets bottomInset = new Insets(0, 0, WIDGET_GAP, 0);

        panel.setLayout(gridbag);
        // One constraints object is reused for all four components; GridBagLayout keeps a copy at
        // each setConstraints, so later changes to c do not alter components already added, while
        // fill BOTH and the WEST anchor carry over to every row.
        c.fill = GridBagConstraints.BOTH; //Fill entire area

        c.gridx = 0;
        c.gridy = 0;
        c.anchor = GridBagConstraints.WEST;
        gridbag.setConstraints(label1, c);
        panel.add(label1);

        c.gridy = 1;
        c.insets = bottomInset;
        gridbag.setConstraints(label2, c);
        panel.add(label2);

        c.gridy = 2;
        c.weightx = 1.0;
        // Only the table row takes extra height, so enlarging the dialog grows the table while the
        // intro labels and the detail panel keep their preferred height.
        c.weighty = 1.0;
        c.insets = bottomInset;
        gridbag.setConstraints(tbl, c);
        panel.add(tbl);

        c.gridy = 3;
        c.weightx = 1.0;
        c.weighty = 0.0;
        c.insets = top_left_right_bottom_Insets;
        gridbag.setConstraints(infoBox, c);
        panel.add(infoBox);


        String accDesc = label1 + " " + label2;

        panel.getAccessibleContext().setAccessibleDescription(accDesc);
    }

    /* create the field description JPanel. Here we just supply the labels and their corresponding fields and
     * this method adds the labels and makes them display first.
     *@param	    desLab	    JLabel		: label "Description:"
     *@param	    descTxt		JScrollPane : panel holding the JTextArea with the description
     *@param	    typLab		JLabel		: label Type
     *@param	    typSimClzNm	JTextfield	: type of the environment entry
     */
    private JPanel bldFieldGrid(JLabel desLab, JScrollPane descTxt, JLabel typLab, JTextField typSimClzNm) {
        JPanel panel = new JPanel();
        GridBagLayout gridbag = new GridBagLayout();

        GridBagConstraints c = new GridBagConstraints();
        final Insets left_top_right_bottom_Insets = new Insets(0, 0, 0, 0);
        final Insets bottomRightInsets = new Insets(0, 0, 0, WIDGET_GAP);
        final Insets topRightInsets = new Insets(WIDGET_GAP, 0, 0, WIDGET_GAP);
        final Insets topInsets = new Insets(WIDGET_GAP, 0, 0, 0);

        panel.setLayout(gridbag);
        // HORIZONTAL fill stretches each widget across its cell but keeps its preferred height.
        c.fill = GridBagConstraints.HORIZONTAL;  //Fill entire area minimizing height

        c.gridx = 0;
        c.gridy = 0;
        c.insets = bottomRightInsets;
        c.anchor = GridBagConstraints.NORTHWEST;
        gridbag.setConstraints(desLab, c);
        panel.add(desLab);

        c.gridx = 1;
        c.gridy = 0;
        // Column 1 gets weightx 1.0 so the fields take the extra width; the labels in column 0
        // keep weightx 0 and stay at preferred width.
        c.weightx = 1.0;
        c.weighty = 0.0;
        c.insets = left_top_right_bottom_Insets;
        gridbag.setConstraints(descTxt, c);
        panel.add(descTxt);

        // "Type:"
        c.gridx = 0;
        c.gridy = 1;
        c.weightx = 0.0;
        c.weighty = 0.0;
        // Labels get WIDGET_GAP on the right to separate them from their fields, and the second
        // row also gets WIDGET_GAP on top to separate it from the description.
        c.insets = topRightInsets;
        gridbag.setConstraints(typLab, c);
        panel.add(typLab);

        c.gridx = 1;
        c.gridy = 1;
        c.weightx = 1.0;
        c.insets = topInsets;
        gridbag.setConstraints(typSimClzNm, c);
        panel.add(typSimClzNm);

        return panel;
    }

    /** returns validValue */
    public Object getPropertyValue() throws java.lang.IllegalStateException {
        // saveLastCellValue, inherited from JPanelWithTable, is called on the table before the
        // data is read.
        saveLastCellValue(table);
        return envEntriesData.getData();
    }

    /**
     * Called by the button cell editor with the new value for row and col, checked against the
     * type field's text. On success the value goes into (row, col), logical column 25 of that row
     * becomes Boolean true and that cell is repainted through fireTableCellUpdated, and the empty
     * list signals acceptance. On failure nothing is written and the list holds one message built
     * from the row's column-20 value, the type and the rejected value.
     */
    public List validate(Object obj, int row, int col) {
        // Logging runs only when LogFlags.debug is set.
        if (LogFlags.debug) LogFlags.lgr.putLine(7, LogFlags.module, 7, 1, "EnvEntryOverrideEditor::validate() type is " + type.getText());//NOI18N
        if (UtilityMethods.isValueValidForType(type.getText(), obj.toString())) {
            myModel.setValueAt((String) obj, row, col);
            myModel.setValueAt(new Boolean(true), row, myModel.getTableColumn(25));
            myModel.fireTableCellUpdated(row, myModel.getTableColumn(25));
            if (LogFlags.debug) LogFlags.lgr.putLine(7, LogFlags.module, 7, 1, "EnvEntryOverrideEditor::validate() override col set to true ");//NOI18N
            return Collections.EMPTY_LIST;
        }
        List errors = new LinkedList();
        errors.add(UtilityMethods.getValueValidErrorMessage(myModel.getValueAt(row, myModel.getTableColumn(20)).toString(), type.getText(), obj.toString()));
        //cell has invalid value for its field type
        return errors;
    }

    public String getFieldType() {
        // Same column that setTypeAndDescText shows in the type field, read for the current
        // selection.
        return (String) myModel.getValueAt(table.getSelectedRow(), myModel.getTableColumn(21));
    }
}
