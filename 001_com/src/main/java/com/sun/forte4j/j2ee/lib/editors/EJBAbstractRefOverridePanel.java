/*
 * Builds the Swing panel for a custom property editor that lists references from an
 * EJBRefOverrideData in a table, with intro labels above and a detail panel below. The model type
 * decides the intro wording and the help ID. Selecting a row calls the subclass hook
 * setSimpleFieldValuesForCurrentRow, which fills the detail panel. getPropertyValue hands the
 * table to saveLastCellValue and then returns the wrapped data object. Subclasses supply that hook
 * and isLocalRefEditor, and both run while this constructor is still executing.
 */
package com.sun.forte4j.j2ee.lib.editors;

import com.sun.forte4j.j2ee.lib.LogFlags;
import com.sun.forte4j.j2ee.lib.ui.JPanelWithTable;
import com.sun.forte4j.j2ee.lib.util.HelpCtxHelper;

import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.text.MessageFormat;

import javax.swing.BorderFactory;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.ListSelectionModel;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;

import org.openide.explorer.propertysheet.editors.EnhancedCustomPropertyEditor;
import org.openide.util.NbBundle;

abstract class EJBAbstractRefOverridePanel extends JPanelWithTable
    implements EnhancedCustomPropertyEditor {
  private EjbRefOverrideTable table;
  /**
   * Package-visible so subclasses can read row values by column key in
   * setSimpleFieldValuesForCurrentRow.
   */
  EJBRefModel myTblModel;
  private EJBRefOverrideData      ejbRefList;
  private JLabel pageIntro1;
  private JLabel pageIntro2;
  private JLabel pageIntro3;
  private JScrollPane tblArea;
  /**
   * Package-visible so the subclass selection hook can push the selected row's values into it.
   */
  EJBReferenceDetailPanel refDetailPanel;
  // Layout values
  static final int WIDGET_GAP = 6;
  /**
   * The constructor uses this value for the top and left sides of the empty border, following the
   * argument order of createEmptyBorder.
   */
  static final int BORDER_TL = 12;
  /**
   * The constructor uses this value for the bottom and right sides of the border.
   */
  static final int BORDER_LR = 11;


    /**
     * Constructor
     */
    public EJBAbstractRefOverridePanel(EJBRefOverrideData ejbRefListParam) {
        super();
        ejbRefList = ejbRefListParam;


        // Set border for panel layout
        this.setBorder(BorderFactory.createEmptyBorder(BORDER_TL, BORDER_TL, BORDER_LR, BORDER_LR));

        // instantiate tablemodel
        myTblModel = new EJBRefModel(ejbRefList);


        // These model types get three fixed intro lines. Every other type gets two, and the second
        // is built with MessageFormat from two bundle words picked by isReferencedByDisplayed. In
        // that case pageIntro3 stays null, which bldFullGrid accepts.
        if ((ejbRefList.getModelType() == 7) ||
            (ejbRefList.getModelType() == 5) ||
            (ejbRefList.getModelType() == 4) ||
            (ejbRefList.getModelType() == 1) ||
            (ejbRefList.getModelType() == 10)
           )
            {
            pageIntro1 = new JLabel(NbBundle.getMessage(getClass(), "LBL_Ref_Intro1"));
            pageIntro2 = new JLabel(NbBundle.getMessage(getClass(), "LBL_Ref_Intro2"));
            pageIntro3 = new JLabel(NbBundle.getMessage(getClass(), "LBL_Ref_Intro3")); //NoI18n
            }
        else {
            pageIntro1 = new JLabel(NbBundle.getMessage(getClass(), "ERO_Intro_Line1"));
            pageIntro2 = new JLabel(MessageFormat.format(NbBundle.getMessage(getClass(), "ERO_Intro_Line2"),
                                                                             NbBundle.getMessage(getClass(), ejbRefList.isReferencedByDisplayed() ? "ERO_Text_Application"         : "ERO_Text_Module"),
                                                                             NbBundle.getMessage(getClass(), ejbRefList.isReferencedByDisplayed() ? "ERO_TableTitle_OverrideValue" : "ERO_TableTitle_ResolvedBy")  )); //NoI18n
            }

        // Create the table, size it, and set selection mode
        table = new EjbRefOverrideTable(myTblModel, myTblModel.getTableColumn(24));
        table.getAccessibleContext().setAccessibleName(NbBundle.getMessage(getClass(), "LBL_Ejb_Ref_Overrides_Table")); //NoI18n
        adjustTableSize(table, 4, 500);
        table.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);

        // Scrollpane holds the table, if large number of rows
        tblArea = new JScrollPane(table); // default scrolling policies

        initColumnSizes(table, myTblModel, myTblModel.colLongValues, myTblModel.colNames);

        // Tooltips for the column headers
        setHeaderToolTips(myTblModel.getToolTips(), table);

        // The detail panel is built from the data's reference type, so local and remote data give
        // different detail panels.
        refDetailPanel = new EJBReferenceDetailPanel(false, true, ejbRefList.getRefType());

        // Runs only after every component exists, because the grid takes all of them in one call.
        bldFullGrid(this, pageIntro1, pageIntro2, pageIntro3, tblArea, refDetailPanel);

        // The listener must be in place before the row-0 selection below, or the detail panel
        // would stay empty for the first row.
        addListeners();

        // The table keeps its own handle on the view column for model key 32, so that column can
        // be dropped from display later.
        table.setInvalidRefColumn( table.getColumnModel().getColumn( myTblModel.getTableColumn( 32 ) ) );

        // When no reference is flagged invalid, the column is removed only from the column model.
        // The table model still holds the data; only the view loses the column.
        if (ejbRefList.areAllRefsValid()){
            if (LogFlags.debug)
              LogFlags.lgr.putLine(7, LogFlags.module, 7, 1, "EJBRefOverridePanel - removing Invalid-Ref column"); // NoI18n

            table.getColumnModel().removeColumn( table.getInvalidRefColumn() );
            table.repaint();
        }
        // An empty table gets no selection, so the hook is never called and the detail panel keeps
        // its initial contents. Otherwise this selection fires the listener synchronously and
        // calls the subclass hook during construction.
        if (myTblModel.getRowCount() > 0) {
            table.setRowSelectionInterval(0, 0);
            // Initially keyboard focus is in first row
            table.requestFocus();
        }

        // The help ID depends on whether the editor is local and on the model type. Any type not
        // listed, such as 1 or 10, falls back to the generic ID, and both branches share that ID.
        if (isLocalRefEditor()) {
          if(ejbRefList.getModelType() == 7 )
            HelpCtxHelper.setHelpIDString(this, "propertyeditors_j2ee_local_ejb_references_editor_html");
          else if(ejbRefList.getModelType() == 5 )
            HelpCtxHelper.setHelpIDString(this, "propertyeditors_ejbmod_local_ejb_references_editor_html"); // NoI18n
          else if (ejbRefList.getModelType() == 4 )
              HelpCtxHelper.setHelpIDString(this, "propertyeditors_webmod_local_ejb_references_editor_html"); // NoI18n
          else if (ejbRefList.getModelType() == 6 )
              HelpCtxHelper.setHelpIDString(this, "propertyeditors_incl_ejb_local_ejb_references_editor_html"); // NoI18n
          else
            HelpCtxHelper.setHelpIDString(this, "propertyeditors_ejb_references_editor_html");
        }
        else {
          if(ejbRefList.getModelType() == 7 )
            HelpCtxHelper.setHelpIDString(this, "propertyeditors_j2ee_ejb_references_editor_html");
          else if (ejbRefList.getModelType() == 5 )
            HelpCtxHelper.setHelpIDString(this, "propertyeditors_ejbmod_ejb_references_editor_html"); // NoI18n
          else if (ejbRefList.getModelType() == 4 )
              HelpCtxHelper.setHelpIDString(this, "propertyeditors_webmod_ejb_references_editor_html"); // NoI18n
          else if (ejbRefList.getModelType() == 6 )
              HelpCtxHelper.setHelpIDString(this, "propertyeditors_incl_ejb_ejb_references_editor_html"); // NoI18n
          else
            HelpCtxHelper.setHelpIDString(this, "propertyeditors_ejb_references_editor_html");
        }
    }

    /**
     * Attaches a single listener to the table's selection model, which drives the detail panel.
     */
    private void addListeners() {

        // add listener to table
        table.getSelectionModel().addListSelectionListener(
                                                           new ListSelectionListener() {
                                                                   public void valueChanged( ListSelectionEvent e ) {
                                                                       // Events fired while a drag is still adjusting are
                                                                       // skipped, so the subclass hook runs once, when the
                                                                       // selection settles.
                                                                       if (e.getValueIsAdjusting()) {
                                                                           return;
                                                                       }
                                                                       int selectedRow;
                                                                       ListSelectionModel lsm = (ListSelectionModel)e.getSource();
                                                                       // When the selection is cleared, nothing is called,
                                                                       // so the detail panel keeps the last row's values.
                                                                       // In single-selection mode the minimum index is the
                                                                       // only selected row.
                                                                       if (!lsm.isSelectionEmpty()) {
                                                                           selectedRow = lsm.getMinSelectionIndex();
                                                                           setSimpleFieldValuesForCurrentRow(selectedRow);
                                                                       }
                                                                   }
                                                               }
                                                          );
    }

    /**
     * Called from the selection listener, including once during construction, so implementations
     * must not depend on subclass fields being initialised.
     */
    abstract protected void setSimpleFieldValuesForCurrentRow(int selectedRowParam);
    /**
     * Read once in the constructor to pick the help ID set.
     */
    abstract protected boolean isLocalRefEditor();

    /**
     * A layout helper method to lay out a property editor panel grid.
     *
     * @param panel  the panel in which to place everything
     * @param tmpIntro1  label for intro paragraph, line 1
     * @param tmpIntro2  label for intro paragraph, line 2
     * @param tmpIntro3  label for intro paragraph, line 3, may be null
     * @param tmpTbl  scroll pane holding the reference table
     * @param tmpRefDetailPanel  the detail panel
     */
    private void bldFullGrid(JPanel panel, JLabel tmpIntro1, JLabel tmpIntro2, JLabel tmpIntro3, JScrollPane tmpTbl,
                             JPanel tmpRefDetailPanel
                             ) {

        // Stacks the components in column 0, one grid row each, reusing one constraints object so
        // that settings carry forward. With intro3 present the rows are intro1=0, intro2=1,
        // intro3=2, table=3, detail=4. With intro3 null the table moves to row 2 and the detail
        // panel to row 3.
        GridBagLayout gb = new GridBagLayout();
        GridBagConstraints gbc = new GridBagConstraints();

        panel.setLayout(gb);

        gbc.fill = GridBagConstraints.BOTH;

        Insets epi1 = new Insets(0,0,0,0);
        Insets epi2 = new Insets(0,0,WIDGET_GAP,0);

        gbc.gridx = 0;
        gbc.gridy = 0;
        gbc.anchor = GridBagConstraints.WEST;

        gb.setConstraints(tmpIntro1, gbc);
        panel.add(tmpIntro1);
        gbc.gridy++;
        gb.setConstraints(tmpIntro2, gbc);
        panel.add(tmpIntro2);
        if (tmpIntro3 != null) {
            gbc.gridy++;
            // Only the third intro line gets the bottom gap. The first two keep the default zero
            // insets.
            gbc.insets = epi2;
            gb.setConstraints(tmpIntro3, gbc);
            panel.add(tmpIntro3);
        }

        gbc.gridy++;
        // The table is the only component with weight, so it takes all extra space when the panel
        // is resized.
        gbc.weightx = 1.0;
        gbc.weighty = 1.0;
        gbc.insets = epi2;
        gb.setConstraints(tmpTbl, gbc);
        panel.add(tmpTbl);

        gbc.gridy++;
        // Weights are reset here because gbc is shared; otherwise the detail panel would also
        // stretch.
        gbc.weightx = 0.0;
        gbc.weighty = 0.0;
        gbc.insets = epi1;
        gb.setConstraints(tmpRefDetailPanel, gbc);
        panel.add(tmpRefDetailPanel);

        // The accessible description joins the intro lines with single spaces, and includes intro3
        // only when it exists.
        String helpFullDescription = (new StringBuffer()).append(tmpIntro1.getText()).append(" ").append(tmpIntro2.getText()).toString(); // NoI18n
        if (tmpIntro3 != null)
            helpFullDescription = (new StringBuffer()).append(helpFullDescription).append(" ").append(tmpIntro3.getText()).toString(); // NoI18n
        panel.getAccessibleContext().setAccessibleDescription(helpFullDescription);
    }


    public Object getPropertyValue() throws IllegalStateException {
        // The table is passed to saveLastCellValue before the data is read, so anything that
        // helper writes back is part of the returned object.
        saveLastCellValue(table);

        return ejbRefList.getData();
    }

}
