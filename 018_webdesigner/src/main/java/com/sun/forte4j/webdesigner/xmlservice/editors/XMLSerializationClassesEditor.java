package com.sun.forte4j.webdesigner.xmlservice.editors;

import com.sun.forte4j.j2ee.lib.ui.EJBMPropertyEditorSupport;
import com.sun.forte4j.j2ee.lib.ui.JPanelWithTable;
import com.sun.forte4j.webdesigner.xmlservice.XMLServiceDataNode;
import com.sun.forte4j.webdesigner.xmlservice.dd.xmlservice.AdditionalType;

import java.awt.Color;
import java.awt.Component;
import java.awt.Graphics;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.GridLayout;
import java.awt.Insets;
import java.awt.Rectangle;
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
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;
import javax.swing.event.TableModelEvent;
import javax.swing.event.TableModelListener;
import javax.swing.table.AbstractTableModel;

import org.netbeans.modules.clazz.ClassDataObject;
import org.netbeans.modules.java.JavaDataObject;
import org.openide.DialogDescriptor;
import org.openide.DialogDisplayer;
import org.openide.explorer.propertysheet.editors.EnhancedCustomPropertyEditor;
import org.openide.loaders.DataFilter;
import org.openide.loaders.DataFolder;
import org.openide.loaders.DataObject;
import org.openide.util.HelpCtx;
import org.openide.util.NbBundle;

/** Custom property editor for the classes used for XML serialization
 * of an XML service.
 *
 */
public class XMLSerializationClassesEditor
extends EJBMPropertyEditorSupport
{
	//------------------------------------------------------------------------------
	//	Fields

	/** Handle to the property.
	 */
	private AdditionalType at;

	/** Handle to the node that's being edited
	 */
	private XMLServiceDataNode myNode;

	//------------------------------------------------------------------------------
	//	Constructors

	/** Constructor
	 */
	public XMLSerializationClassesEditor(AdditionalType at,
																			 XMLServiceDataNode myNode) {
		this.at = at;
		this.myNode = myNode;
	}

	/** Paint the value in the table cell.
	 *
	 * @param gfx			The graphics to draw on
	 * @param box			The rectangle describing the location for the cell
	 */
	public void paintValue(Graphics gfx, Rectangle box) {
		// Specialize the superclass behavior to ensure that when readonly,
		// we render in gray.
		if (myNode.isReadOnly()) {
			super.paintValue(gfx, box, Color.GRAY);
		} else {
			super.paintValue(gfx, box);
		}
	}

	/** @return	A text describing how many classes are configured
	 */
	protected String getPaintableString() {
		// No value yet paints the literal text "null" rather than a count.
		if (getValue() == null) {
			return "null";
		}

		int additionalClasses = at.getClassName().length;
		String returnText = null;
		// One class uses the singular text. Any other count uses the plural text: 3 classes pass
		// "3", and 0 passes the No_message text in place of a number.
		if (additionalClasses == 1) {
			returnText = NbBundle.getMessage(this.getClass(),
																			 "SerializationClasses_Singular");
		} else {
			returnText = NbBundle.getMessage(this.getClass(),
																			 "SerializationClasses_Plural",
																			 additionalClasses == 0 ? NbBundle.getMessage(this.getClass(),
																																										"No_message") : new Integer(additionalClasses).toString());
		}

		return returnText;
	}

	/** Set the the AdditionalType to edit
	 *
	 * @param	obj				Reference to the AdditionalType property
	 */
	public void setValue(Object obj) {
		super.setValue(obj);
		// Keeps at in step with the property value, because getPaintableString counts at, not
		// getValue(). A value that is not an AdditionalType fails this cast.
		this.at = (AdditionalType)obj;
	}

	/**
	 * @return	True unless the node is read-only
	 */
	public boolean supportsCustomEditor()	{
		// Read-only nodes offer no custom editor, so the list cannot be changed from the sheet.
		return !myNode.isReadOnly();
	}

	/**
	 * @return	The XMLSerializationClassesPanel editing a copy of the property
	 */
	public java.awt.Component getCustomEditor() {
		AdditionalType newAdditionalType = null;
		if (at != null) {
			// The panel works on a clone rather than on at itself, so Cancel leaves the property
			// alone; edits reach it only through getPropertyValue.
			newAdditionalType = (AdditionalType)at.clone();
		} else {
			// With no value yet, the panel still gets a non-null, empty model to add to.
			newAdditionalType = new AdditionalType();
		}
		return new XMLSerializationClassesPanel(this, newAdditionalType, myNode);
	}

	/** Panel listing the serialization classes.
	 */
	public static class XMLSerializationClassesPanel
	extends JPanelWithTable
	implements EnhancedCustomPropertyEditor
	{
		//-------------------------------------------------------------------------
		//	Fields

		/** Reference to the model.
		 */
		AdditionalType at = null;

		/** Handle to the node that's being edited
		 */
		XMLServiceDataNode myNode;

		/** Table model
		 */
		ClassesTableModel tblModel = null;

		/* The possible close options when we have the Add OK button */
		Object[] closingOptionsWithOK = new Object[] {
			DialogDescriptor.CANCEL_OPTION,
			DialogDescriptor.CLOSED_OPTION,
			DialogDescriptor.OK_OPTION
		};

		/* The possible close options when we don't have the Add OK button */
		Object[] closingOptionsWithoutOK = new Object[] {
			DialogDescriptor.CANCEL_OPTION,
			DialogDescriptor.CLOSED_OPTION
		};

		/* Dialog descriptor for the add... case */
		DialogDescriptor dlgDesc = null;

		int newTblRow = -1;

		//-------------------------------------------------------------------------
		//	Constructors

		/** Creates the panel for the given classes.
		 */
		public XMLSerializationClassesPanel(XMLSerializationClassesEditor editor,
																				AdditionalType at,
																				XMLServiceDataNode myNode) {
			this.editor = editor;
			this.at = at;
			this.myNode = myNode;
			// Order matters: initComponents creates the widgets, initComponentsMore creates
			// tblModel, and the listeners and setWidgetState need both.
			initComponents();
			initComponentsMore();
			getAccessibleContext().setAccessibleDescription(
				NbBundle.getMessage(
					XMLServiceDataNode.class,
					"LBL_XML_Ser_Classes"));
			addListeners();
			setAccessible();
			setWidgetState();

			// The selection listener is already in place, so selecting row 0 also enables Remove.
			if (tblModel.getRowCount() > 0) {
				serializationClasses.setRowSelectionInterval(0, 0);
				serializationClasses.requestFocus();
			}

			HelpCtx.setHelpIDString(this, "serial_class_prop_ed");
		}

		/** Get the value from this editor.
		 *
		 * @return the edited AdditionalType
		 */
		public Object getPropertyValue() throws IllegalStateException {
			// Every add and remove has already been written into at, so the copy is returned as
			// is.
			return at;
		}

		//-------------------------------------------------------------------------
		//	Private Methods

		/** Init component values.
		 */
		private void initComponentsMore() {
			// The model shares the same at as the panel, so row counts and names are read from it
			// live.
			tblModel = new ClassesTableModel(at);
			serializationClasses.setModel(tblModel);

			// Set columns to the correct size
			super.initColumnSizes(serializationClasses, tblModel,
														tblModel.getColumnLongValues(),
														tblModel.getColumnNames());
			// Make table to occupy most of dialog
			super.adjustTableSize(serializationClasses, 8,
														serializationClasses.getColumnModel().getColumn(0). getPreferredWidth() + 50);

			// These bundle texts replace the placeholder labels set in initComponents, which runs
			// first.
			addBtn.setText(
				NbBundle.getMessage(
					XMLSerializationClassesEditor.class,
					"Add_DotDotDot_label"));

			removeBtn.setText(
				NbBundle.getMessage(
					XMLSerializationClassesEditor.class,
					"Remove_label"));

			formIntro.setText(
				NbBundle.getMessage(
					XMLSerializationClassesEditor.class,
					"FormIntro_msg"));

			addSingleBtn.setText(
				NbBundle.getMessage(
					XMLSerializationClassesEditor.class,
					"AddSingle_label"));
		}

		private void setAccessible() {
			formIntro.setLabelFor(serializationClasses);
			// Only the first character of each mnemonic message is used.
			formIntro.setDisplayedMnemonic(
				NbBundle.getMessage(
					XMLSerializationClassesEditor.class,
					"formIntro_mnemonic").charAt(0));

			addBtn.setMnemonic(
				NbBundle.getMessage(
					XMLSerializationClassesEditor.class,
					"addBtn_mnemonic").charAt(0));

			removeBtn.setMnemonic(
				NbBundle.getMessage(
					XMLSerializationClassesEditor.class,
					"removeBtn_mnemonic").charAt(0));

			addSingleBtn.setMnemonic(
				NbBundle.getMessage(
					XMLSerializationClassesEditor.class,
					"addSingleBtn_mnemonic").charAt(0));
		}

		/** Enable/disable widgets on table
		 */
		final void setWidgetState() {
			// Remove is enabled only while a row is selected.
			removeBtn.setEnabled(getSelectedRow() >= 0);
		}

		/** Add listeners etc to components
		 */
		private void addListeners() {
			// Add... is handled by AddSerializationClassesListener, which works directly on this
			// panel's package-private fields at, tblModel, serializationClasses and dlgDesc.
			addBtn.addActionListener(new AddSerializationClassesListener(this));

			addSingleBtn.addActionListener(new java.awt.event.ActionListener() {
					public void actionPerformed(ActionEvent evt) {
						final XMLMappingEditorOneMappingPanel oneMappingPanel =
							new XMLMappingEditorOneMappingPanel(myNode,
																									java.awt.Event.TAB,
																									java.awt.Event.SHIFT_MASK);
						// The dialog is modal and makes OK the default option;
						// closingOptionsWithOK lets OK close it.
						dlgDesc = new DialogDescriptor(
							oneMappingPanel,
							NbBundle.getMessage((XMLSerializationClassesEditor.class),
																	"AddSingle_DialogTitle"),
							true,
							closingOptionsWithOK,
							closingOptionsWithOK[2],
							DialogDescriptor.DEFAULT_ALIGN,
							null,
							new ActionListener() {
								public void actionPerformed(ActionEvent evt) {
									// Only the OK button adds a row. firstRow is the row count
									// taken before the add, and that row is selected afterwards. A
									// duplicate adds 0 rows and changes nothing.
									if (closingOptionsWithOK[2].toString().equals(evt.getActionCommand())) {
										int firstRow = tblModel.getRowCount();
										int rowsAdded = tblModel.addClass(oneMappingPanel.getText().toString());
										if (rowsAdded > 0) {
											at.setClassName(tblModel.getClasses());
											serializationClasses.setRowSelectionInterval(firstRow, firstRow);
											serializationClasses.requestFocus();
										}
									}
								}
							}
						);
						java.awt.Dialog dlg = DialogDisplayer.getDefault().createDialog(dlgDesc);
						// show() blocks until the modal dialog closes, so the button state is
						// refreshed only afterwards.
						dlg.show();
						setWidgetState();
					}
				}
			);

			tblModel.addTableModelListener(new TableModelListener() {
					public void tableChanged(TableModelEvent evt) {
					}
				}
			);

			// Remove btn should initially be disabled.  It is enabled only when
			// a selected row is present
			removeBtn.addActionListener(new java.awt.event.ActionListener(){
					/** Delete the selected row.
					 */
					public void actionPerformed(ActionEvent evt){

						// Check for the conditions under which removeBtn is enabled:
						boolean selectedRows = getSelectedRow() >= 0;
						if (!selectedRows) {return;}

						// Nothing to remove from an empty list.
						if (at.getClassName().length == 0) {
							return;
						} else {
							// The count is taken before the removal to decide whether any row is
							// left to select.
							int origNmbrRows = at.sizeClassName();
							int currentRow = serializationClasses.getSelectedRow();
							// Clearing first keeps the selection off the deleted row while the
							// model shrinks. Reselecting below re-enables Remove through the
							// selection listener.
							serializationClasses.clearSelection();
							tblModel.remove(currentRow);
							at.setClassName(tblModel.getClasses());

							if (origNmbrRows > 1) {
								// Removing row 0 selects the new row 0. Otherwise the previous row
								// is selected: removing row 2 of 3 selects row 1.
								if (currentRow == 0) {
									serializationClasses.setRowSelectionInterval(currentRow, currentRow);
									serializationClasses.requestFocus();
								} else {
									// set focus to previous row
									serializationClasses.setRowSelectionInterval(currentRow - 1,
																															 currentRow - 1);
									serializationClasses.requestFocus();
								}
							} else {
								// The last row is gone and nothing is selected, so this disables
								// Remove.
								setWidgetState();
							}
						}
					}
				}
			);

			ListSelectionModel tblSM = serializationClasses.getSelectionModel();
			tblSM.addListSelectionListener(new ListSelectionListener() {
					/** Update the button state whenever the selected row changes.
					 */
					public void valueChanged(ListSelectionEvent lse) {
						setWidgetState();
					}
				}
			);
		}

		/** Get the row with current focus
		 *
		 * @return	Row number; -1 if none
		 */
		final int getSelectedRow() {
			ListSelectionModel lsm = serializationClasses.getSelectionModel();
			// Also -1 when the model is empty, even if the selection model still holds an index.
			if (lsm.isSelectionEmpty() || tblModel.getRowCount() == 0) {
				return -1;
			} else {
				// With several rows selected, the lowest index counts.
				return lsm.getMinSelectionIndex();
			}
		}

		//-------------------------------------------------------------------------
		/** This method is called from within the constructor to
		 * initialize the form.
		 */
		private void initComponents() {//GEN-BEGIN:initComponents
			classesScrollPane = new JScrollPane();
			serializationClasses = new JTable();
			com.sun.forte4j.webdesigner.xmlservice.Util.enableEscapeToCancel(serializationClasses);
			com.sun.forte4j.webdesigner.xmlservice.Util.enableEnterToClose(serializationClasses);
			formIntro = new JLabel();
			btnPanel = new JPanel();
			addBtn = new JButton();
			addSingleBtn = new JButton();
			removeBtn = new JButton();
			GridBagConstraints gridBagConstraints1;

			setLayout(new GridBagLayout());

			setBorder(new EmptyBorder(new java.awt.Insets(12, 12, 12, 12)));
			classesScrollPane.setViewportView(serializationClasses);


			gridBagConstraints1 = new GridBagConstraints();
			gridBagConstraints1.gridx = 0;
			gridBagConstraints1.gridy = 1;
			gridBagConstraints1.fill = GridBagConstraints.BOTH;
			gridBagConstraints1.weightx = 1.0;
			gridBagConstraints1.weighty = 1.0;
			add(classesScrollPane, gridBagConstraints1);

			formIntro.setText("~Classes to use for XML serialization:");

			gridBagConstraints1 = new GridBagConstraints();
			gridBagConstraints1.anchor = GridBagConstraints.WEST;
			gridBagConstraints1.insets = new java.awt.Insets(0, 0, 6, 0);
			add(formIntro, gridBagConstraints1);

			// One row with any number of columns and 6-pixel gaps gives the three buttons equal
			// widths.
			btnPanel.setLayout(new GridLayout(1, 0, 6, 0));

			addBtn.setText("~Add...");
			btnPanel.add(addBtn);

			addSingleBtn.setText("~Add Single...");
			btnPanel.add(addSingleBtn);

			removeBtn.setText("~Remove");
			removeBtn.setToolTipText("");
			btnPanel.add(removeBtn);

			gridBagConstraints1 = new GridBagConstraints();
			gridBagConstraints1.gridx = 0;
			gridBagConstraints1.gridy = 2;
			gridBagConstraints1.insets = new java.awt.Insets(6, 0, 0, 0);
			add(btnPanel, gridBagConstraints1);

		}//GEN-END:initComponents

		//----------------------------------------------------------------------
		//	Variables declaration - do not modify//GEN-BEGIN:variables
		private JButton addSingleBtn;
		private JPanel btnPanel;
		JTable serializationClasses;
		private JButton removeBtn;
		private JButton addBtn;
		private JLabel formIntro;
		JScrollPane classesScrollPane;
		// End of variables declaration//GEN-END:variables

		//-------------------------------------------------------------------------
		//													Members related to the editor class

		/** Reference to the editor
		 */
		private final XMLSerializationClassesEditor editor;
	}

	/** Table model holding the serialization class names.
	 */
	static class ClassesTableModel
	extends AbstractTableModel
	{
		//-------------------------------------------------------------------------
		//	Fields

		private AdditionalType at;

		/**
		 * Used as the row index that getColumnClass samples.
		 */
		private final static int CLASS_PATH = 0;

		// The names of all the columns for display purposes
		private ArrayList colNames = null;

		// The longest value in each column for sizing
		private ArrayList colLongValues = null;

		//-------------------------------------------------------------------------
		//	Constructors

		/** Creates the model for the given classes.
		 */
		public ClassesTableModel(AdditionalType at) {
			this.at = at;

			colNames = new ArrayList();
			colNames.add(NbBundle.getMessage(XMLSerializationClassesEditor.class, "PathName_columnTitle"));
			colLongValues = new ArrayList();

			// A 40-character sample sets the column's preferred width; the table size is then that
			// width plus 50.
			colLongValues.add("1234567890123456789012345678901234567890");
		}

		//-------------------------------------------------------------------------
		//	Public Methods

		/** Get the number of columns.
		 */
		public int getColumnCount() {
			return colNames.size();
		}

		/** @return	The number of rows
		 */
		public int getRowCount() {
			return at.sizeClassName();
		}

		/** Get the classes
		 */
		public String[] getClasses() {
			return at.getClassName();
		}

		/** Add a class.
		 *
		 * @param	newClass
		 * @return	The number of new rows added to the table
		 */
		public int addClass(String newClass) {
			int rowsAdded = 0;
			// The comparison is an exact, case-sensitive equals. A duplicate returns 0, so callers
			// skip reselection and writing back.
			if (!this.isDuplicate(newClass)) {
				int row = at.addClassName(newClass);
				this.fireTableRowsInserted(row, row);
				rowsAdded++;
			}
			return rowsAdded;
		}

		/** Remove the row specified
		 *
		 * @param	row
		 */
		public void remove(int row) {
			// The row is removed by its name. This is unambiguous because addClass never admits a
			// duplicate.
			at.removeClassName(at.getClassName(row));
			this.fireTableRowsDeleted(row, row);
		}

		//-------------------------------------------------------------------------
		//	Private/Protected Methods

		/** @return	True if the proposed class to add is a duplicate
		 */
		private boolean isDuplicate(String newClass) {
			// A linear scan over every name on each add.
			for (int i = 0; i < at.sizeClassName(); i++) {
				if (at.getClassName(i).equals(newClass)) {
					return true;
				}
			}
			return false;
		}

		/** Get the value at a specified row and column
		 */
		public Object getValueAt(int row, int col) {
			// An empty list answers "" here so that getColumnClass can still query row 0.
			if (at.sizeClassName() == 0) {
				return "";
			}
			String cls = at.getClassName(row);
			if (cls == null) {
				return "";
			} else {
				return cls;
			}
		}

		/** Get the name of a column
		 */
		public String getColumnName(int col) {
			// Column indexes out of range return null.
			if (col >= 0 && col < colNames.size()) {
				return (String)colNames.get(col);
			} else {
				return null;
			}
		}

		/** Get the Class of a column.
		 */
		public Class getColumnClass(int c) {
			// Row 0 yields either "" or a name, so the column class is always String.
			return getValueAt(CLASS_PATH, c).getClass();
		}

		/** Return false because the table is not editable.
		 * @param row Row to evaluate.
		 * @param col column to evaluate
		 * @return boolean.
		 * @see javax.swing.table.TableModel#isCellEditable(int,int)
		 */
		public boolean isCellEditable(int row, int col) {
			return false;
		}

		/** @return		The list of column names
		 */
		public ArrayList getColumnNames() {
			return colNames;
		}

		/** @return	The longest values for each column for sizing purposes
		 */
		public ArrayList getColumnLongValues() {
			return colLongValues;
		}

	}

	/** Filter for the class chooser.
	 */
	static class ClassDataFilter
	implements DataFilter
	{
		//-------------------------------------------------------------------------
		//	Public Methods

		/** @return	True if it's a folder, a java file or a class file
		 */
		public boolean acceptDataObject(DataObject obj) {
			// Folders are accepted so the tree can be browsed; only Java and class files are meant
			// as picks.
			return (obj instanceof DataFolder ||
							obj instanceof JavaDataObject ||
							obj instanceof ClassDataObject);
		}
	}
}
