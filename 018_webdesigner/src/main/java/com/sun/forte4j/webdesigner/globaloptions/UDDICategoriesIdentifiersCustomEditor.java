package com.sun.forte4j.webdesigner.globaloptions;

import com.sun.forte4j.j2ee.lib.ui.JPanelWithTable;
import com.sun.forte4j.webdesigner.jaxr.JaxrUtilities;
import com.sun.forte4j.webdesigner.jaxr.client.AddIdentifierPanel;
import com.sun.forte4j.webdesigner.jaxr.client.UDDIClassificationPanel;
import com.sun.forte4j.webdesigner.xmlservice.LogFlags;

import java.awt.Dialog;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.ArrayList;

import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.ListSelectionModel;
import javax.swing.border.EmptyBorder;
import javax.swing.table.AbstractTableModel;
import javax.swing.table.DefaultTableModel;
import javax.xml.registry.infomodel.ClassificationScheme;
import javax.xml.registry.infomodel.Concept;

import org.openide.DialogDescriptor;
import org.openide.NotifyDescriptor;
import org.openide.TopManager;
import org.openide.explorer.propertysheet.editors.EnhancedCustomPropertyEditor;
import org.openide.util.NbBundle;

/**
 * A custom editor component for editing UDDI categories or identifiers.
 */
public class UDDICategoriesIdentifiersCustomEditor extends JPanelWithTable implements EnhancedCustomPropertyEditor {
    private UDDICategories categories = null;
    private CategoriesTableModel tblModel = null;
    private int selectedRow = -1;
    
    /* Value indicating if we are editing identifiers - default is categories */
    private boolean isIdentifier;
    
    /* Dialog for adding identifiers */
    private Dialog addIdentifierDialog = null;
    
    /* Indicates display type of table - whether TModel info for categories should be shown */
    private int displayType = DISPLAY_TYPE_DEFAULT;
    
    /** Display type constant - show default, authoritative display */
    public static final int DISPLAY_TYPE_DEFAULT = 0;
    
    /** Display type constant - show non-authoritative display, no TModel info */
    public static final int DISPLAY_TYPE_NO_TMODEL_INFO = 1;
    
    /** Indicator indicating if "add" identifier panel has valid entries */
    private boolean isIdentifierPanelValid = false;
    
        /** Creates new UDDICategoriesIdentifiersCustomEditor. */
        public UDDICategoriesIdentifiersCustomEditor(UDDICategories categories) {
            this(categories, DISPLAY_TYPE_DEFAULT);
        }

        /** Creates new UDDICategoriesIdentifiersCustomEditor. */
        public UDDICategoriesIdentifiersCustomEditor(UDDICategories categories, int displayType) {
            this.categories = categories;
            this.displayType = displayType;
            
            // The editor mode comes from the runtime type of the data. UDDIIdentifiers switches
            // the table and Add dialog to identifier handling. Anything else is treated as
            // categories.
            isIdentifier = (this.categories instanceof UDDIIdentifiers);
            
            // The order matters. initComponentsMore needs the components created here, and the
            // row-count check below needs tblModel, which initComponentsMore creates.
            initComponents(); // GUI builder
            initComponentsMore();
            addListeners();
            setAccessible();
            
            // Select first row
            if (tblModel.getRowCount() > 0) {
                categoriesTbl.setRowSelectionInterval(0,0);
                categoriesTbl.requestFocus();
            }
        }
        
        /**
         * Swaps the data shown by the table without rebuilding the columns. The column layout
         * chosen from the original data's type is kept even if the new data is of the other kind.
         */
        public void reloadData(UDDICategories categories) {
            tblModel.setTableData(categories);
            
            // Save reference to new data
            this.categories = categories;
        }
        
        private void initComponentsMore() {
            // Initialize table model
            tblModel = new CategoriesTableModel(this.categories, displayType);
            categoriesTbl.setModel(tblModel);
            
            categoriesTbl.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
            
            addBtn.setText(NbBundle.getMessage(getClass(), "AddDotDotDot_btnLabel"));
            deleteBtn.setText(NbBundle.getMessage(getClass(), "Delete_btn"));
            
            String titleStr;
            if (isIdentifier)
                titleStr = "TableTitleIdentifiers_msg";
            else
                titleStr = "TableTitleCategories_msg";
            tableTitleLbl.setText(NbBundle.getMessage(getClass(), titleStr));
            
            // Make sure table is reasonable size
            adjustTableSize(categoriesTbl, 5, 500);
            
            // Initialize default column widths
            initColumnSizes(categoriesTbl, tblModel, tblModel.getColumnWidths(), tblModel.getColumnTitles());
        }
        
        private void setAccessible() {
            tableTitleLbl.setLabelFor(categoriesTbl);
            // Only the first character of the bundle string is used as the mnemonic. An empty
            // bundle value would throw StringIndexOutOfBoundsException.
            tableTitleLbl.setDisplayedMnemonic(NbBundle.getMessage(getClass(), "tableTitleLbl_mnemonic").charAt(0));
            addBtn.setMnemonic(NbBundle.getMessage(getClass(), "add_btn_mnemonic").charAt(0));
            // The delete mnemonic is read from the UDDIRegistriesEditor bundle, not this class's
            // bundle.
            deleteBtn.setMnemonic(NbBundle.getMessage(UDDIRegistriesEditor.class, "delete_btn_mnemonic").charAt(0));
        }
        
        /**
         * Safe to call more than once. After the first close the reference is null, so later calls
         * return early.
         */
        private void closeAddIdentifierDialog() {
            if (addIdentifierDialog == null)
                return;
            
            addIdentifierDialog.setVisible(false);
            addIdentifierDialog.dispose();
            // Clearing the reference is what makes a repeated close a no-op.
            addIdentifierDialog = null;
            return;
        }
    
    /**
     * Adds listeners for the add and delete buttons.
     */
    private void addListeners() {
        addBtn.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                UDDIClassificationPanel myClassificationPanel =  null;
                
                if (isIdentifier) {
                    final AddIdentifierPanel myAddIdentifierPanel = new AddIdentifierPanel();
                    
                    // Initialize indicator indicating if "add" identifier panel has valid data
                    isIdentifierPanelValid = false;
                    
                    // Handle "add identifier" dialog box events, for validation and in case
                    // event is from cancel button
                    ActionListener validityListener = new ActionListener() {
                        public void actionPerformed(java.awt.event.ActionEvent evt) {
                            // If event is from the cancel button
                            if (evt.getSource() == NotifyDescriptor.CANCEL_OPTION) {
                                closeAddIdentifierDialog();
                                return;
                            }
                            
                            // Else event is from either ok button or some other control on panel
                            
                            // Determine if panel is valid
                            isIdentifierPanelValid = myAddIdentifierPanel.isValid();
                            
                            // If not valid, immediately return and don't close dialog box
                            if (!isIdentifierPanelValid)
                                return;
                            
                            // If valid, close dialog
                            closeAddIdentifierDialog();
                        }
                    };
                    DialogDescriptor dd = new DialogDescriptor(myAddIdentifierPanel,
                        NbBundle.getMessage(getClass(), "UDDIAddIdentifier_title"),
                        true, validityListener);
                    TopManager.getDefault().createDialog(dd).show();
                    
                    // The validity listener may have closed the dialog on OK only when the panel
                    // was valid. The flag is tested again because the descriptor can still report
                    // OK without a valid panel.
                    if (((NotifyDescriptor) dd).getValue() == NotifyDescriptor.OK_OPTION) {
                        // If panel is not valid, add nothing
                        if (!isIdentifierPanelValid)
                            return;
                        
                        // If we reach here, panel is valid, so add new identifier
                        addNewIdentifier(myAddIdentifierPanel.getType(), myAddIdentifierPanel.getTModelUUID(),
                            myAddIdentifierPanel.getName(), myAddIdentifierPanel.getValue());
                }
            }
            else {
                myClassificationPanel = new UDDIClassificationPanel();
                DialogDescriptor dd = new DialogDescriptor(myClassificationPanel,
                    NbBundle.getMessage(getClass(), "UDDICategories_title"));
                TopManager.getDefault().createDialog(dd).show();
                
                if (((NotifyDescriptor) dd).getValue() == NotifyDescriptor.OK_OPTION) {
                    java.util.Vector concepts = myClassificationPanel.getSelectedConcepts();
                    addNewConcepts(concepts);
                }
            }
        }
        });
        
        // Add DeleteListener
        deleteBtn.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                int senderRow = getSelectedRow();
                
                // If selected row is out of range or no selection, don't show prompt
                if (senderRow < 0 || senderRow >= categories.size()) {
                    TopManager.getDefault().notify(new NotifyDescriptor.Message(NbBundle.getMessage(getClass(), "SelectCategoryBeforeDelete_msg")));
                    return;
                }
                
                // Pop up prompt
                String categoryStr;
                if (isIdentifier)
                    categoryStr = "ReallyDeleteIdentifier_msg";
                else
                    categoryStr = "ReallyDeleteCategory_msg";
                NotifyDescriptor yesno = new NotifyDescriptor.Confirmation(
                    NbBundle.getMessage(getClass(), categoryStr),
                    NbBundle.getMessage(getClass(), isIdentifier ? "ConfirmIdentifierDelete_msg" : "ConfirmCategoryDelete_msg"),
                    NotifyDescriptor.YES_NO_OPTION);
                Object option = TopManager.getDefault().notify(yesno);
                if (option == NotifyDescriptor.YES_OPTION) {
                    // Remove specified from array
                    tblModel.remove(senderRow);
                    
                    // If removed row is the last row in table, select previous row to show as selected
                    if (categories.size() <= senderRow) {
                        if (categories.size() == 0)
                            return;
                        else
                            --senderRow;
                    }
                    
                    // Show proper selected entry after entry removed
                    categoriesTbl.getSelectionModel().setSelectionInterval(senderRow, senderRow);
                    
                    // Make entry in row visible
                    categoriesScrollPane.getViewport().scrollRectToVisible(categoriesTbl.getCellRect(senderRow, 0, true));
                }
            }
        });
    }
        
        /**
         * Adds new identifer.
         */
        private void addNewIdentifier(String type, String tModelUuid, String name, String value) {
            UDDICategories.UDDIIdentifier identifier = new UDDICategories.UDDIIdentifier(type, tModelUuid, name, value, false, false, false);
            int newEntryRow = tblModel.addRow(identifier);
            selectAndScrollRowIntoView(newEntryRow);
        }
        
        /**
         * Adds new categories corresponding to selected concepts.
         */
        private void addNewConcepts(java.util.Vector concepts) {
            int newEntryRow = -1;
            // Entries that are null, not a Concept, have no classification scheme, or have a null
            // or empty value are skipped. Only the last added row gets selected.
            for (int i = 0; i < concepts.size(); ++i) {
                Object concept = concepts.get(i);
                if (concept == null || !(concept instanceof Concept))
                    continue;
                
                // Get associated ClassificationScheme and add this category if defined
                ClassificationScheme cs = JaxrUtilities.getClassificationScheme((Concept) concept);
                if (cs != null && JaxrUtilities.getValue((Concept) concept) != null && !JaxrUtilities.getValue((Concept) concept).equals("")) {
                    UDDICategories.UDDICategory category = new UDDICategories.UDDICategory(JaxrUtilities.getName(cs),
                        JaxrUtilities.getName((Concept) concept), JaxrUtilities.getValue((Concept) concept), false, false, false);
                    newEntryRow = tblModel.addRow(category);
                }
            }
            
            // If no concept was added, newEntryRow stays -1. selectAndScrollRowIntoView then does
            // nothing.
            selectAndScrollRowIntoView(newEntryRow);
        }
        
        public void selectAndScrollRowIntoView(int row) {
            // Out-of-range rows, including -1, are ignored, so callers can pass a "nothing added"
            // result.
            if (row < 0 || row >= tblModel.getRowCount())
                return;
            
            categoriesTbl.setRowSelectionInterval(row,row);
            categoriesScrollPane.getViewport().scrollRectToVisible(categoriesTbl.getCellRect(row, 0, true));
            categoriesTbl.requestFocus();
            return;
        }
        
        public int getSelectedRow() {
            ListSelectionModel lsm = categoriesTbl.getSelectionModel();
            if (lsm.isSelectionEmpty())
                return -1;
            else
                return lsm.getMinSelectionIndex();
        }
        
        /**
         * Returns number of rows in the table.
         */
        public int getNumberRows() {
            return tblModel.getRowCount();
        }
        
        public UDDICategories getCategories() {
            return categories;
        }
        
        /**
         * Replace button panel for table with given component.
         *
         * @param comp component to insert into GridBag layout.  If this has insets, you should pass in insets to new component.
         * @param insets insets for new component, which will match insets for replaced component
         */
        public void replaceButtonPanel(java.awt.Component comp, Insets insets) {
            // The constraints are read from this panel's layout, but the swap happens in
            // tableBtnPanel. oConstraints therefore carries the button panel's stored position
            // only if both layouts hold it. getConstraints returns a copy, so setting insets does
            // not alter the stored entry.
            GridBagLayout oGridBag = (GridBagLayout) this.getLayout();
            GridBagConstraints oConstraints = oGridBag.getConstraints(buttonPanel);
            if (insets != null)
                oConstraints.insets = insets;
            tableBtnPanel.remove(buttonPanel);
            tableBtnPanel.add(comp, oConstraints);
        }
        
        /**
         * Replace table title label.
         *
         * @param title title for label
         * @param mnemonic mnemonic
         * @param bottomInset bottom inset for new label to create separation from table component
         */
        public void replaceTableLabel(String title, char mnemonic, int bottomInset) {
            tableTitleLbl.setText(title);
            tableTitleLbl.setDisplayedMnemonic(mnemonic);
            
            // Modify bottom inset of table label
            GridBagLayout oGridBag = (GridBagLayout) this.getLayout();
            GridBagConstraints oConstraints = oGridBag.getConstraints(tableTitleLbl);
            // getConstraints returns a copy, so the changed inset takes effect only through the
            // setConstraints call below.
            oConstraints.insets.bottom = bottomInset;
            oGridBag.setConstraints(tableTitleLbl, oConstraints);
        }
        
        /**
         * Called when the user selects the done button. Returns the edited categories.
         * @throws IllegalStateException to keep the editor on screen plus a msg
         * explaining the problem and optionnaly a title for the dialog
         */
        public Object getPropertyValue() throws IllegalStateException {
            // Handle any in-progress cell editor value
            this.saveLastCellValue(categoriesTbl);
            
            // Returns the same object that was edited in place, not a copy.
            return categories;
        }
        
        /** This method is called from within the constructor to
         * initialize the form.
         * WARNING: Do NOT modify this code. The content of this method is
         * always regenerated by the FormEditor.
         */
  private void initComponents() {//GEN-BEGIN:initComponents
    tableTitleLbl = new JLabel();
    tableBtnPanel = new JPanel();
    buttonPanel = new JPanel();
    addBtn = new JButton();
    deleteBtn = new JButton();
    tablePanel = new JPanel();
    categoriesScrollPane = new JScrollPane();
    categoriesTbl = new JTable();

    setLayout(new GridBagLayout());

    setBorder(new EmptyBorder(new Insets(12, 12, 12, 12)));

    tableTitleLbl.setText("~Categories to use during Web Service publication to UDDI:");
    GridBagConstraints gridBagConstraints39 = new GridBagConstraints();
    gridBagConstraints39.gridx = 0;
    gridBagConstraints39.gridy = 0;
    gridBagConstraints39.anchor = GridBagConstraints.WEST;
    gridBagConstraints39.insets = new Insets(0, 0, 6, 0);
    add(tableTitleLbl, gridBagConstraints39);

    tableBtnPanel.setLayout(new GridBagLayout());

    buttonPanel.setLayout(new GridBagLayout());

    addBtn.setText("~Add...");
    GridBagConstraints gridBagConstraints31 = new GridBagConstraints();
    gridBagConstraints31.fill = GridBagConstraints.HORIZONTAL;

    buttonPanel.add(addBtn, gridBagConstraints31);

    deleteBtn.setText("~Delete");
    GridBagConstraints gridBagConstraints33 = new GridBagConstraints();
    gridBagConstraints33.gridx = 0;
    gridBagConstraints33.gridy = 1;
    gridBagConstraints33.fill = GridBagConstraints.HORIZONTAL;
    gridBagConstraints33.insets = new Insets(12, 0, 0, 0);

    buttonPanel.add(deleteBtn, gridBagConstraints33);

    GridBagConstraints gridBagConstraints32 = new GridBagConstraints();
    gridBagConstraints32.gridx = 1;
    gridBagConstraints32.gridy = 0;
    gridBagConstraints32.insets = new Insets(0, 12, 0, 0);

    tableBtnPanel.add(buttonPanel, gridBagConstraints32);

    tablePanel.setLayout(new GridBagLayout());

    // A placeholder model from the form layout. initComponentsMore replaces it with
    // CategoriesTableModel.
    categoriesTbl.setModel(new DefaultTableModel(new Object [][] {
      {null, null, null, null},
      {null, null, null, null},
      {null, null, null, null},
      {null, null, null, null}
    },
    new String [] {
      "Title 1", "Title 2", "Title 3", "Title 4"
    }));
    categoriesScrollPane.setViewportView(categoriesTbl);

    GridBagConstraints gridBagConstraints30 = new GridBagConstraints();
    gridBagConstraints30.fill = GridBagConstraints.BOTH;
    gridBagConstraints30.weightx = 1.0;
    gridBagConstraints30.weighty = 1.0;

    tablePanel.add(categoriesScrollPane, gridBagConstraints30);

    GridBagConstraints gridBagConstraints321 = new GridBagConstraints();
    gridBagConstraints321.gridx = 0;
    gridBagConstraints321.gridy = 0;
    gridBagConstraints321.fill = GridBagConstraints.BOTH;
    gridBagConstraints321.weightx = 1.0;
    gridBagConstraints321.weighty = 1.0;

    tableBtnPanel.add(tablePanel, gridBagConstraints321);

    GridBagConstraints gridBagConstraints1 = new GridBagConstraints();
    gridBagConstraints1.gridx = 0;
    gridBagConstraints1.gridy = 1;
    gridBagConstraints1.fill = GridBagConstraints.BOTH;
    gridBagConstraints1.weightx = 1.0;
    gridBagConstraints1.weighty = 1.0;

    add(tableBtnPanel, gridBagConstraints1);

  }//GEN-END:initComponents
    
    /** A class which represents the table model for the categories table. */
    private static class CategoriesTableModel extends AbstractTableModel {
        private UDDICategories categories = null;
        private int type = -1;
        
        private int displayType = DISPLAY_TYPE_DEFAULT;
        
        // Column info including column map, titles, and widths
        private ArrayList colTitles = null;
        private ArrayList colMap = null;
        private ArrayList colWidths = null;
        
        // Column constants
        public static final int COL_USEFOR_BUSINESS = 11;
        public static final int COL_USEFOR_SERVICE = 12;
        public static final int COL_USEFOR_TMODEL = 13;
        public static final int COL_TYPE = 14;
        public static final int COL_NAME = 15;
        public static final int COL_VALUE = 16;
        
        /** Creates new CategoriesTableModel. */
        public CategoriesTableModel(UDDICategories categories, int displayType) {
            this.categories = categories;
            // Assigns the field to itself, so type stays -1. Column layout is decided only by the
            // runtime class of categories and by displayType.
            this.type = type;
            this.displayType = displayType;
            
            // Initialize columns, etc.
            initialize();
        }
        
        public void setTableData(UDDICategories categories) {
            this.categories = categories;
            this.fireTableDataChanged();
        }
        
        /** Used in constructor to informally define columns and related column attributes */
        private void initialize() {
            colMap = new ArrayList();
            colTitles = new ArrayList();
            colWidths = new ArrayList();
            
            // A sample string used as the width hint for text columns. Boolean.FALSE entries mark
            // checkbox columns. The widths list must stay the same length and order as colMap and
            // colTitles.
            String stringColWidth = "012345678901234567890";
            
            // If editing categories rather than identifiers
            if (!(categories instanceof UDDIIdentifiers)) {
                // Set up usage columns, TModel usage only if authoritative display
                colMap.add(new Integer(COL_USEFOR_SERVICE));
                // colMap, colTitles and colWidths are each built with the same displayType test.
                // All three lists must stay index-aligned: getColumnName reads colTitles by view
                // index, and getActualColumn reads colMap by the same index.
                if (displayType == DISPLAY_TYPE_DEFAULT)
                    colMap.add(new Integer(COL_USEFOR_TMODEL));
                
                // Add type, name, value columns
                colMap.add(new Integer(COL_TYPE));
                colMap.add(new Integer(COL_NAME));
                colMap.add(new Integer(COL_VALUE));
                
                // Add usage column titles
                colTitles.add(NbBundle.getMessage(UDDIRegistriesEditor.class, "UseForService_columnTitle"));
                if (displayType == DISPLAY_TYPE_DEFAULT)
                    colTitles.add(NbBundle.getMessage(UDDIRegistriesEditor.class, "UseForTModel_columnTitle"));
                
                // Other column titles
                colTitles.add(NbBundle.getMessage(UDDIRegistriesEditor.class, "Type_columnTitle"));
                colTitles.add(NbBundle.getMessage(UDDIRegistriesEditor.class, "Name_columnTitle"));
                colTitles.add(NbBundle.getMessage(UDDIRegistriesEditor.class, "Value_columnTitle"));
                
                // Widths
                colWidths.add(Boolean.FALSE);
                if (displayType == DISPLAY_TYPE_DEFAULT)
                    colWidths.add(Boolean.FALSE);
                colWidths.add(stringColWidth);
                colWidths.add(stringColWidth);
                colWidths.add(stringColWidth);
            }
            // Else editing identifiers
            else {
                // Add usage columns
                colMap.add(new Integer(COL_USEFOR_TMODEL));
                
                // Add type, name, value columns
                colMap.add(new Integer(COL_TYPE));
                colMap.add(new Integer(COL_NAME));
                colMap.add(new Integer(COL_VALUE));
                
                // Add usage column titles
                colTitles.add(NbBundle.getMessage(UDDIRegistriesEditor.class, "UseForTModel_columnTitle"));
                
                // Other column titles
                colTitles.add(NbBundle.getMessage(UDDIRegistriesEditor.class, "Type_columnTitle"));
                colTitles.add(NbBundle.getMessage(UDDIRegistriesEditor.class, "Name_columnTitle"));
                colTitles.add(NbBundle.getMessage(UDDIRegistriesEditor.class, "Value_columnTitle"));
                
                // Widths
                colWidths.add(Boolean.FALSE);
                colWidths.add(stringColWidth);
                colWidths.add(stringColWidth);
                colWidths.add(stringColWidth);
            }
        }
        /** Returns number of columns. */
        public int getColumnCount() {
            return colTitles.size();
        }
        
        /** Returns number of rows. */
        public int getRowCount() {
            // Reads the live size of the data, so rows added or removed through categories show up
            // after the matching fire call.
            return categories.size();
        }
        
        private ArrayList getColumnWidths() {
            return colWidths;
        }
        
        private ArrayList getColumnTitles() {
            return colTitles;
        }
        
        /** Returns display value for a cell. */
        public Object getValueAt(int aRow, int aColumn) {
            Object value = null;
            
            switch (getActualColumn(aColumn)) {
                case COL_USEFOR_BUSINESS:
                    // A column value outside the known constants falls to the default branch and
                    // yields null.
                    value = new Boolean(categories.getCategoryAt(aRow).isUseForBusiness());
                    break;
                
                case COL_USEFOR_SERVICE:
                    value = new Boolean(categories.getCategoryAt(aRow).isUseForService());
                    break;
                
                case COL_USEFOR_TMODEL:
                    value = new Boolean(categories.getCategoryAt(aRow).isUseForTModel());
                    break;
                
                case COL_TYPE:
                    value = categories.getCategoryAt(aRow).getSchemeName();
                    break;
                
                case COL_NAME:
                    value = categories.getCategoryAt(aRow).getName();
                    break;
                
                case COL_VALUE:
                    value = categories.getCategoryAt(aRow).getValue();
                    break;
                
                default:
                    break;
            }
            
            return value;
        }
        
        /** Sets cell value to aValue. */
        public void setValueAt(Object aValue, int aRow, int aColumn) {
            switch (getActualColumn(aColumn)) {
                case COL_USEFOR_BUSINESS:
                    // Assumes the editor passes a Boolean. This holds because getColumnClass
                    // reports Boolean for these columns.
                    categories.getCategoryAt(aRow).setUseForBusiness(((Boolean) aValue).booleanValue());
                    break;
                case COL_USEFOR_SERVICE:
                    categories.getCategoryAt(aRow).setUseForService(((Boolean) aValue).booleanValue());
                    break;
                case COL_USEFOR_TMODEL:
                    categories.getCategoryAt(aRow).setUseForTModel(((Boolean) aValue).booleanValue());
                    break;
                
                case COL_TYPE:
                case COL_NAME:
                case COL_VALUE:
                    // Text columns are read-only by isCellEditable, so reaching this branch is
                    // unexpected. It is only logged when debugging.
                    if (LogFlags.debug)
                        System.out.println("Unexpected setValueAt() occurred for Type, Name or Value.");
                    break;
                default:
                    break;
            }
        }
        
        public int addRow(UDDICategories.UDDICategory category) {
            categories.add(category);
            // Adds at the end, so the new row index is size - 1. That index is returned for
            // selection.
            fireTableRowsInserted(categories.size() - 1, categories.size() - 1);
            return categories.size() - 1;
        }
        
        /** Returns class for a cell. */
        public Class getColumnClass(int aColumn) {
            Class cl = null;
            
            switch (getActualColumn(aColumn)) {
                case COL_USEFOR_BUSINESS:
                case COL_USEFOR_SERVICE:
                case COL_USEFOR_TMODEL:
                    cl = Boolean.class;
                    break;
                
                case COL_TYPE:
                case COL_NAME:
                case COL_VALUE:
                default:
                    // Unknown columns fall back to String as well.
                    cl = String.class;
                    break;
            }
            
            return cl;
        }
        
        /** Returns is cell editable. */
        public boolean isCellEditable(int aRow, int aColumn) {
            boolean b = false;
            
            switch (getActualColumn(aColumn)) {
                case COL_USEFOR_BUSINESS:
                case COL_USEFOR_SERVICE:
                case COL_USEFOR_TMODEL:
                    b = true;
                    break;
                default:
                    break;
            }
            
            return b;
        }
        
        /** Returns column name. */
        public String getColumnName(int aColumn) {
            return (String) colTitles.get(aColumn);
        }
        
        public Object remove(int row) {
            Object category = categories.remove(row);
            // Notifies the table only after the data is changed, so listeners see the new row
            // count.
            fireTableRowsDeleted(row, row);
            return category;
        }
        
        /**
         * Returns actual column - between columns specified by table model and actual column number which
         * returns column info and attributes, conditional actual column is not 1-1
         */
        public int getActualColumn(int viewIndex) {
            // Maps a view column index to one of the COL_ constants through colMap. The map varies
            // with mode. In category mode with the default display, view 0..4 map to SERVICE,
            // TMODEL, TYPE, NAME, VALUE. Without TModel info, view 1 maps to TYPE instead. In
            // identifier mode, view 0 is TMODEL. An index at or past colMap.size() throws
            // IndexOutOfBoundsException.
            return ((Integer) colMap.get(viewIndex)).intValue();
        }
    }
    // Variables declaration - do not modify//GEN-BEGIN:variables
    private JButton addBtn;
    private JTable categoriesTbl;
    private JPanel buttonPanel;
    private JPanel tableBtnPanel;
    private JLabel tableTitleLbl;
    private JButton deleteBtn;
    private JPanel tablePanel;
    private JScrollPane categoriesScrollPane;
    // End of variables declaration//GEN-END:variables
    
}
