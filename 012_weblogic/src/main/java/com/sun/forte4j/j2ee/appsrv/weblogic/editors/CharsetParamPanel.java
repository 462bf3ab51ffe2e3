/*
 * Edits a list of charset-parameter beans held under one parent bean, showing them in a two-column
 * read-only table with Add, Edit and Remove buttons. The constructor clones the parent bean, and
 * every button acts only on that clone and on the table model, whose rows each hold the same
 * element bean in both cells. getPropertyValue copies the clone's elements back into the original
 * parent and returns it, so edits are discarded unless it is called. Subclasses supply element
 * creation, the list accessors, the first-column field, the help IDs and the type name; the Java
 * charset name is read and written through the generic "JavaCharsetName" property.
 */
package com.sun.forte4j.j2ee.appsrv.weblogic.editors;

import java.awt.Component;
import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.ArrayList;
import java.util.ResourceBundle;

import javax.swing.JButton;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.ListSelectionModel;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;
import javax.swing.table.DefaultTableCellRenderer;
import javax.swing.table.DefaultTableModel;
import javax.swing.table.TableColumn;

import org.netbeans.modules.schema2beans.BaseBean;
import org.openide.explorer.propertysheet.editors.EnhancedCustomPropertyEditor;
import org.openide.util.HelpCtx;
import org.openide.util.NbBundle;

/**
 * Abstract class supporting editing a list<charset-param> under a singleton entity like output-properties.
 */

public abstract class CharsetParamPanel extends JPanelWithTable implements  EnhancedCustomPropertyEditor,WeblogicConstants 
					{
    
    /**
     * Also supplies the accessibility names and the button mnemonics; the button captions and
     * tooltips are loaded separately in initComponents.
     */
    private final static ResourceBundle bundle = NbBundle.getBundle(CharsetParamPanel.class);
    /**
     * The parent bean passed in; it is changed only in getPropertyValue.
     */
    private BaseBean charsetParams;
    /**
     * Working copy made in the constructor; Add and Remove change its element list, and Edit
     * changes beans inside it.
     */
    private BaseBean charsetParamsClone;
    private DefaultTableModel charsetParamTableModel;
    private String label;
    private String labelTip;
    private char labelMnemonic;
    private String columnHeader1;
    private String columnHeader2;
    /**
     * Header tooltips in column order, first column then Java charset name, handed to
     * setHeaderToolTips.
     */
    private ArrayList toolTips;
    private JScrollPane charsetParamScrollPane;
    private JPanel buttonPanel;
    private JTable charsetParamTable;
    private JButton addButton;
    private JPanel charsetParamPanel;
    private JButton editButton;
    private JButton removeButton;
    /**
     * Subclass hooks that give typed access to the parent's element list and to the first-column
     * field of one element; the base class never touches those properties directly.
     */
    protected abstract BaseBean newCharsetElement();
    protected abstract void addCharsetElement(BaseBean charsetParams, BaseBean newElt);
    protected abstract void removeCharsetElement(BaseBean charsetParams, BaseBean charset);
    protected abstract BaseBean[] getCharsetElements(BaseBean charsetParams);
    protected abstract void setCharsetElements(BaseBean charsetParams, BaseBean[] charsetElts);
    public abstract String getResourcePathOrIanaCharsetName(BaseBean charset);
    public abstract void setResourcePathOrIanaCharsetName(BaseBean charset, String value);
    public abstract String getCharsetParamType();
    public String getJavaCharsetName(BaseBean charset) {
	return (String)charset.getValue("JavaCharsetName");
    }
    public void setJavaCharsetName(BaseBean charset, String value) {
	charset.setValue("JavaCharsetName", value);
    }

    public String getResourcePathOrIanaCharsetNameLabel() {
	return label;
    }

    public String getResourcePathOrIanaCharsetNameLabelTip() {
	return labelTip;
    }

    public char getResourcePathOrIanaCharsetNameLabelMnemonic() {
	return labelMnemonic;
    }
    
    /** Creates the panel; columnHeaderKey selects the bundle strings for the first column. */
    public CharsetParamPanel(BaseBean charsetParams, String columnHeaderKey) {

	// keep the bean and a working copy for editing
	this.charsetParams = charsetParams;
	// The clone isolates in-dialog changes from the caller's bean until getPropertyValue writes
	// them back.
	charsetParamsClone = (BaseBean)charsetParams.clone();

	toolTips = new ArrayList();
	// Every bundle key is derived from columnHeaderKey, so the bundle must define columnHeaderKey
	// plus its "_Tip", "_Colon", "_Colon_Tip" and "_Colon_Mnemonic" variants or a
	// MissingResourceException is thrown.
	columnHeader1 = bundle.getString(columnHeaderKey);
	columnHeader2 = bundle.getString("LBL_JavaCharsetName");

	toolTips.add(bundle.getString(columnHeaderKey + "_Tip"));
	toolTips.add(bundle.getString("LBL_JavaCharsetName_Tip"));

	// add column header, label, etc Strings from bundle
	label = bundle.getString(columnHeaderKey+"_Colon");
	labelTip = bundle.getString(columnHeaderKey+"_Colon_Tip");
	// Only the first character of the bundle string is used; an empty string would throw
	// StringIndexOutOfBoundsException.
	labelMnemonic = bundle.getString(columnHeaderKey+"_Colon_Mnemonic").charAt(0);

	// Order matters: initComponents creates the table and buttons that initComponentsMore and
	// initAccessibility then configure.
	initComponents ();
	initComponentsMore();
	initAccessibility();
	
	// set HelpIDs
	HelpCtx.setHelpIDString(this, getEditorHelpID());

    } // CharsetParamPanel

    protected abstract String getEditorHelpID();
    protected abstract String getDialogBoxHelpID();
    
    public Object getPropertyValue () {
	// If the user was in the middle of an edit, make sure to capture
	// that final result.
	saveLastCellValue(charsetParamTable);
	// Replaces the original's whole element array with the clone's, so additions, removals and
	// in-place edits all reach the returned bean together.
	setCharsetElements(charsetParams, getCharsetElements(charsetParamsClone));
	return charsetParams;
    } // getPropertyValue

    private void initComponentsMore() {
	
	String[] columns = {columnHeader1, columnHeader2};
	
	// Cells are never editable in place; changes go only through the Edit dialog.
	charsetParamTableModel = new DefaultTableModel(columns, 0){
		public boolean isCellEditable(int rowIndex, int columnIndex)
		{
		    return false;
		};
	    };
	
	// Replaces the empty placeholder model set in initComponents; the renderers are looked up by
	// header name afterwards, so this must come first.
	charsetParamTable.setModel(charsetParamTableModel);
	
	// install the cell renderers of both columns
	createCellEditors();
 	
	// add a row for each charset element
 	fillCharsetParamTable();
	
	// enable or disable the edit and remove buttons
	setButtonState();

	// listen for selection changes to set the button states
	charsetParamTable.getSelectionModel().setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
	// Single selection keeps getSelectedRow meaningful for Edit and Remove, and re-evaluating the
	// button state on each change keeps them disabled with no selection.
	charsetParamTable.getSelectionModel().addListSelectionListener(
   	    new ListSelectionListener() {
		public final void valueChanged(ListSelectionEvent event) {
		    setButtonState();
		}
	    }
	);
	
    } // initComponentsMore



    private final void fillCharsetParamTable() {
	BaseBean[] files = getCharsetElements(charsetParamsClone);
	for (int i = 0; i < files.length; i++) {
	    BaseBean file = files[i];
	    // The same bean goes into both columns; each column's renderer picks out the field it
	    // shows, so removing a row only needs the bean from column 0.
	    charsetParamTableModel.addRow(new Object[]{file, file});
	}
    } // fillCharsetParamTable
    
    private final void createCellEditors() {
	
	// JTable.getColumn looks columns up by identifier, here the header text, and throws
	// IllegalArgumentException if none matches.
	TableColumn col1 = charsetParamTable.getColumn(columnHeader1);
	// An in-progress edit is stopped before the renderer is swapped.
	if (charsetParamTable.isEditing()) {
	    charsetParamTable.editingStopped(new ChangeEvent(this));
	}
	col1.setCellRenderer(
            new DefaultTableCellRenderer() {
		    public final Component getTableCellRendererComponent(JTable table, Object value, boolean isSelected, boolean hasFocus, int row, int col) {
			if (value != null && (value instanceof BaseBean)) 
			    {
				 // Non-bean values are passed through unchanged to the default renderer.
				 value = getResourcePathOrIanaCharsetName((BaseBean)value);
			     }
			return super.getTableCellRendererComponent(table, value, isSelected, hasFocus, row, col);
		    }
		}
	    );

	
	// set the cell renderer
	TableColumn col2 = charsetParamTable.getColumn(columnHeader2);
	if (charsetParamTable.isEditing()) {
	    charsetParamTable.editingStopped(new ChangeEvent(this));
	}
	col2.setCellRenderer(
            new DefaultTableCellRenderer() {
		    public final Component getTableCellRendererComponent(JTable table, Object value, boolean isSelected, boolean hasFocus, int row, int col) {
			if (value != null && (value instanceof BaseBean)) {
			    value = getJavaCharsetName((BaseBean)value);
			}
			return super.getTableCellRendererComponent(table, value, isSelected, hasFocus, row, col);
		    }
		}
	    );
    } // createCellEditors

    private final void setButtonState() {
	// For example, with three rows and nothing selected getSelectedRow is -1, so both buttons stay
	// disabled; selecting row 0 enables them.
	boolean enabled = (charsetParamTable.getRowCount() > 0) && (charsetParamTable.getSelectedRow() > -1);
	editButton.setEnabled(enabled);
	removeButton.setEnabled(enabled);
    } // setButtonState
    
    private void initAccessibility() {
	
	
	getAccessibleContext().setAccessibleName(bundle.getString("ACSN_CharsetParamPanel"));
	getAccessibleContext().setAccessibleDescription(bundle.getString("ACSD_CharsetParamPanel"));
	
	charsetParamTable.getAccessibleContext().setAccessibleName(bundle.getString("ACSN_CharsetParamTable"));
	charsetParamTable.getAccessibleContext().setAccessibleDescription(bundle.getString("ACSD_CharsetParamTable"));
	
	addButton.setMnemonic(bundle.getString("CTL_ADD_Mnemonic").charAt(0));
	removeButton.setMnemonic(bundle.getString("CTL_REMOVE_Mnemonic").charAt(0));
	editButton.setMnemonic(bundle.getString("CTL_EDIT_Mnemonic").charAt(0));

	// Inherited helper; the list order must match the column order built in initComponentsMore.
	setHeaderToolTips(toolTips, charsetParamTable);

    } // initAccessibility

    /** This method is called from within the constructor to
     * initialize the form.
     */
    // <editor-fold defaultstate="collapsed" desc=" Generated Code ">//GEN-BEGIN:initComponents
    private void initComponents() {
        charsetParamPanel = new JPanel();
        charsetParamScrollPane = new JScrollPane();
        charsetParamTable = new JTable();
        buttonPanel = new JPanel();
        addButton = new JButton();
        editButton = new JButton();
        removeButton = new JButton();
        
        setLayout(new GridBagLayout());
        java.awt.GridBagConstraints gridBagConstraints1;
        
        charsetParamPanel.setLayout(new GridBagLayout());
        
        charsetParamPanel.setPreferredSize(new Dimension(350, 150));
        charsetParamScrollPane.setPreferredSize(new Dimension(350, 150));
        // Placeholder model with no rows or columns; initComponentsMore replaces it.
        charsetParamTable.setModel(new DefaultTableModel(
        new Object [][] {
            
        },
        new String [] {
            
        }
        ));
        charsetParamTable.setMaximumSize(new Dimension(Integer.MAX_VALUE, 600));
        charsetParamTable.setPreferredScrollableViewportSize(new Dimension(450, 350));
        charsetParamScrollPane.setViewportView(charsetParamTable);
        
        gridBagConstraints1 = new GridBagConstraints();
        gridBagConstraints1.gridx = 0;
        gridBagConstraints1.gridy = 0;
        gridBagConstraints1.fill = GridBagConstraints.BOTH;
        gridBagConstraints1.anchor = GridBagConstraints.WEST;
        gridBagConstraints1.weightx = 1.0;
        gridBagConstraints1.weighty = 1.0;
        gridBagConstraints1.insets = new Insets(12, 12, 12, 12);
        charsetParamPanel.add(charsetParamScrollPane, gridBagConstraints1);
        
        // Captions and tooltips come from the package Bundle loaded by path, the same bundle the
        // static field resolves through NbBundle.
        addButton.setToolTipText(ResourceBundle.getBundle("com/sun/forte4j/j2ee/appsrv/weblogic/editors/Bundle").getString("LBL_AddCharsetParam_Tip"));
        addButton.setText(ResourceBundle.getBundle("com/sun/forte4j/j2ee/appsrv/weblogic/editors/Bundle").getString("CTL_ADD..."));
        addButton.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                addButtonActionPerformed(evt);
            }
        });
        
        buttonPanel.add(addButton);
        
        editButton.setToolTipText(ResourceBundle.getBundle("com/sun/forte4j/j2ee/appsrv/weblogic/editors/Bundle").getString("LBL_EditCharsetParam_Tip"));
        editButton.setText(ResourceBundle.getBundle("com/sun/forte4j/j2ee/appsrv/weblogic/editors/Bundle").getString("CTL_EDIT"));
        editButton.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                editButtonActionPerformed(evt);
            }
        });
        
        buttonPanel.add(editButton);
        
        removeButton.setToolTipText(ResourceBundle.getBundle("com/sun/forte4j/j2ee/appsrv/weblogic/editors/Bundle").getString("LBL_RemoveCharsetParam_Tip"));
        removeButton.setText(ResourceBundle.getBundle("com/sun/forte4j/j2ee/appsrv/weblogic/editors/Bundle").getString("CTL_REMOVE"));
        removeButton.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                removeButtonActionPerformed(evt);
            }
        });
        
        buttonPanel.add(removeButton);
        
        gridBagConstraints1 = new GridBagConstraints();
        gridBagConstraints1.gridx = 0;
        gridBagConstraints1.gridy = 1;
        gridBagConstraints1.insets = new Insets(0, 12, 12, 12);
        charsetParamPanel.add(buttonPanel, gridBagConstraints1);
        
        gridBagConstraints1 = new GridBagConstraints();
        gridBagConstraints1.gridx = 0;
        gridBagConstraints1.gridy = 0;
        gridBagConstraints1.fill = GridBagConstraints.BOTH;
        gridBagConstraints1.anchor = GridBagConstraints.WEST;
        gridBagConstraints1.weightx = 1.0;
        gridBagConstraints1.weighty = 0.5;
        // Weights let the inner panel absorb resizing while the button row below the table keeps
        // its natural size.
        add(charsetParamPanel, gridBagConstraints1);
        
    }
    // </editor-fold>//GEN-END:initComponents

    private void removeButtonActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_removeButtonActionPerformed
	// Get the selected charset element.
	int selectedCharsetParam = charsetParamTable.getSelectedRow();
	// Clearing first means the removeRow below fires no selection change for the deleted row;
	// setButtonState runs again when a new row is selected.
	charsetParamTable.clearSelection();
	
	// Relies on the Remove button being enabled only with a selected row; with no selection this
	// index would be -1.
	BaseBean charset =(BaseBean)charsetParamTableModel.getValueAt(selectedCharsetParam, 0);
	removeCharsetElement(charsetParamsClone, charset);
	charsetParamTableModel.removeRow(selectedCharsetParam);
	
	// make sure that there is selection after the remove
	int selectedRow = Math.min(selectedCharsetParam, charsetParamTableModel.getRowCount()-1);
	if (selectedRow >= 0) {
	    charsetParamTable.setRowSelectionInterval(selectedRow, selectedRow);
	    charsetParamTable.requestFocus();
	}
    }//GEN-LAST:event_removeButtonActionPerformed

    private void editButtonActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_editButtonActionPerformed
	int selectedCharsetParam = charsetParamTable.getSelectedRow();
	BaseBean charset =
	    (BaseBean)charsetParamTableModel.getValueAt(selectedCharsetParam, 0);

	
	// The dialog edits a copy, so cancelling leaves the listed bean untouched.
	BaseBean charsetClone = (BaseBean)charset.clone();

	// A null result is treated as cancel.
	BaseBean res = CharsetParamEditPanel.launchWindow(charsetClone, this, getDialogBoxHelpID());
	if (res != null)
	{
	    // Copies just the two displayed fields back into the original bean, which is the same
	    // object held in the clone's list and in the table row, so no list update is needed.
	    setResourcePathOrIanaCharsetName(charset, getResourcePathOrIanaCharsetName(charsetClone));
	    setJavaCharsetName(charset, getJavaCharsetName(charsetClone));
	    // Table cells hold bean references whose fields changed, so a data-changed event is needed
	    // to repaint the rendered values.
	    charsetParamTableModel.fireTableDataChanged();
	} 
    }//GEN-LAST:event_editButtonActionPerformed

    private void addButtonActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_addButtonActionPerformed
	BaseBean charset = newCharsetElement();
	// Unlike Edit, the new bean is edited directly; on cancel it is simply dropped and never added
	// to the clone.
	BaseBean res =  CharsetParamEditPanel.launchWindow(charset, this, getDialogBoxHelpID());
	if (res != null) {
	    addCharsetElement(charsetParamsClone, charset);
	    // The model row and the clone's list are updated together so table row indexes keep
	    // matching the beans removed from the clone.
	    charsetParamTableModel.addRow(new Object[]{charset, charset});
	}
    }//GEN-LAST:event_addButtonActionPerformed
    
 /**
  * Mutable holder describing one parameter: name, value type, editability, default, integer
  * bounds, allowed values and a selection flag; nothing in it checks the bounds or the values.
  */
 public static class ParamValueDescriptor {
		private String name;
		private int type;
		private boolean isEditable;
		private String defaultValue;
		private int minValue;
		private int maxValue;
		private String[] values;
		private boolean isSelected; 
		
		/**
		 * Values for the type field; an unset type is 0, which equals TYPE_INT.
		 */
		public static int TYPE_INT = 0;
		public static int TYPE_TEXT  = 1;
		
		public ParamValueDescriptor(String name) {
			this.name = name;
		}

		public String getName() {
			return name;
		}

		public int getType() {
			return type;
		}

		public void setType(int type) {
			this.type = type;
		}
		
		public boolean isEditable() {
			return isEditable;
		}

		public void setEditable(boolean isEditable) {
			this.isEditable = isEditable;
		}
		
		public String getDefaultValue() {
			return defaultValue;
		}

		public void setDefaultValue(String defaultValue) {
			this.defaultValue = defaultValue;
		}
		
		public int getMinValue() {
			return minValue;
		}

		public void setMinValue(int minValue) {
			this.minValue = minValue;
		}

		public int getMaxValue() {
			return maxValue;
		}

		public void setMaxValue(int maxValue) {
			this.maxValue = maxValue;
		}

		/**
		 * Returns the stored array itself, so callers share it with this descriptor.
		 */
		public String[] getParamValues() {
			return values;
		}

		public void setParamValues(String[] values) {
			this.values = values;
		}
		
		public void setSelected(boolean isSelected) {
			this.isSelected = isSelected;
		}
		

		public boolean isSelected() {
			return this.isSelected;
		}
		
	} //  ParamValueDescriptor
}
