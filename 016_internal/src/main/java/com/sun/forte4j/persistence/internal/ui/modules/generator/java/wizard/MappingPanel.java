/*
 * Wizard page on which the user chooses which database tables become generated classes and what
 * those classes are called. Tables that have a primary key, or that the table strategy treats as
 * join tables, start out as Mapping entries in a sorted list on the left. The buttons move those
 * entries between the list model and the mapping table model on the right, and they select the
 * moved entries on the side that receives them. List data events turn the two add-all buttons on
 * and off, and table model events turn Remove All on and off and call fireChange so the wizard
 * asks isValid again. The class names in the table are edited through one shared combo box editor,
 * which MappingTable fills again for each row and commits through checkValue.
 */
package com.sun.forte4j.persistence.internal.ui.modules.generator.java.wizard;

import com.sun.forte4j.modules.dbmodel.TableElement;
import com.sun.forte4j.persistence.internal.generator.TableStrategy;
import com.sun.forte4j.persistence.internal.ui.util.MultiLineLabel;
import com.sun.forte4j.persistence.internal.ui.util.ResourceManager;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.GridLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.InputEvent;
import java.awt.event.KeyEvent;
import java.util.ArrayList;
import java.util.List;

import javax.swing.BorderFactory;
import javax.swing.BoxLayout;
import javax.swing.DefaultComboBoxModel;
import javax.swing.DefaultListSelectionModel;
import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JComponent;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.KeyStroke;
import javax.swing.SwingUtilities;
import javax.swing.border.Border;
import javax.swing.event.ListDataEvent;
import javax.swing.event.ListDataListener;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;
import javax.swing.event.TableModelEvent;
import javax.swing.table.TableCellEditor;

import org.openide.NotifyDescriptor;
import org.openide.TopManager;

/**
 * Maps tables to beans
 */
public class MappingPanel
    extends DefaultWizardPanel
    implements ListDataListener {

    /**
     * Minimum and preferred pixel size of the scroll pane around the table list, so that the
     * GridBag layout does not shrink it below this size.
     */
    private static final int TABLELIST_WIDTH = 150;
    private static final int TABLELIST_HEIGHT = 100;

    /**
     * classNameEditor, classNameModel and cb together make up one shared editor:
     * MappingTable.getCellEditor fills classNameModel again before each edit and reads the typed
     * text back through cb.
     */
    ComboBoxCellEditor classNameEditor = null;
    DefaultComboBoxModel classNameModel = null;
    JComboBox cb = null;
    JList tableList = null;
    JButton addButton = null;
    JButton removeButton = null;
    JButton addAllViewsButton = null;
    JButton removeAllButton = null;
    JButton addAllTablesButton = null;
    DefaultListSelectionModel mappingSelectionModel = null;
    MappingTableModel mappingTableModel = null;
    SortedListModel tableListModel = null;
    /**
     * initGUI assigns a new MappingTable to this field, and that later instance is the one that
     * gets the models, listeners and scroll pane.
     */
    MappingTable mappingTable = new MappingTable(this);

    public
    MappingPanel(GenerateJavaWizard wizard, GeneratorPort generatorPort) {
	super(wizard, generatorPort);
	// Any exception during setup is printed and then swallowed, so the panel can be left only
	// partly built.
	try {
	    init();
	}
	catch(Exception e) {
	    e.printStackTrace();
	}
    }

    protected void initWizardProperties() throws Exception {
	// selects the third content entry of the wizard (indices start on 0)
	putClientProperty ("WizardPanel_contentSelectedIndex", new Integer (2));

	// Uses tableListModel, which initGUI creates, so this step assumes initGUI has already run.
	setTableListModel();
    }


    protected void initGUI() throws Exception {

	res = new ResourceManager(
	    "com.sun.forte4j.persistence.internal.ui.modules.generator.java.wizard.Bundle", "mappingpanel");

	Border lowwerEtchedBorder = BorderFactory.createEmptyBorder(0,5,0,5);
	Border etchedBorder = BorderFactory.
	    createEtchedBorder(Color.white, new Color(142, 142, 142));
	// Outer padding of 5 pixels at the top and bottom and 10 pixels at the sides; the empty border
	// above pads the inner panels by 5 pixels at each side.
	Border border = BorderFactory.createEmptyBorder(5, 10, 5, 10);

	// setting layouts
	BorderLayout borderLayout1 = new BorderLayout();
	borderLayout1.setVgap(10);

	BorderLayout borderLayout2 = new BorderLayout();
	BorderLayout centerJPanelLayout = new BorderLayout();
	GridBagLayout tablesLayout = new GridBagLayout();
	GridLayout allButtonsLayout = new GridLayout();
	// Three rows, one each for add-all-views, add-all-tables and remove-all.
	allButtonsLayout.setRows(3);
	allButtonsLayout.setColumns(1);
	allButtonsLayout.setVgap(5);
	// Two rows, for Add and Remove.
	GridLayout addRemoveLayout = new GridLayout();
	addRemoveLayout.setRows(2);
	addRemoveLayout.setColumns(1);
	addRemoveLayout.setVgap(5);

	// note label
	MultiLineLabel noteLabel = new MultiLineLabel();
	noteLabel.setAlignmentX(Component.LEFT_ALIGNMENT);
	// The trailing newline leaves a blank line under the note text.
	noteLabel.setText(res.getString("note") + '\n');

	// Tables label
	JLabel tablesLabel = new JLabel();
	tablesLabel.setText(res.getString("tables_title"));
	tablesLabel.setDisplayedMnemonic(res.getChar("tables_mnemonic"));

	// classes label
	JLabel classesLabel = new JLabel();
	classesLabel.setText(res.getString("classes_title"));
	classesLabel.setDisplayedMnemonic(res.getChar("classes_mnemonic"));

	// panels layout
	this.setLayout(borderLayout1);
	this.setBorder(border);

	// panels
	JPanel getJPanel = new JPanel();
	BoxLayout boxLayout1 = new BoxLayout(getJPanel, BoxLayout.Y_AXIS);

	JPanel southJPanel = new JPanel(borderLayout2);
	JPanel centerJPanel = new JPanel(tablesLayout);
	centerJPanel.setBorder(lowwerEtchedBorder);
	JPanel middlePanel = new JPanel(centerJPanelLayout);
	middlePanel.setBorder(lowwerEtchedBorder);
	JPanel centerButtonPanel = new JPanel(addRemoveLayout);
	JPanel bottomButtonPanel = new JPanel(allButtonsLayout);

	// scrollpanes
	JScrollPane tableListScroll = new JScrollPane();
	tableListScroll.setMinimumSize(
	    new Dimension(TABLELIST_WIDTH, TABLELIST_HEIGHT) );
	tableListScroll.setPreferredSize(
	    new Dimension(TABLELIST_WIDTH, TABLELIST_HEIGHT) );
	JScrollPane mappingScroll = new JScrollPane();
	mappingScroll.getViewport().setBackground(new Color(0xffffff));

	// models
	tableListModel = new SortedListModel();
	// The panel listens to its own list model, so that intervalAdded and intervalRemoved check the
	// add-all buttons again whenever mappings move into or out of the list.
	tableListModel.addListDataListener(this);

	// lists
	tableList = new JList();
	tablesLabel.setLabelFor(tableList);
	// Alt+L moves the focus to the table list from anywhere in the window, to match the mnemonic
	// on the Tables label.
	tableList.registerKeyboardAction( new ActionListener () {
	    public void actionPerformed(ActionEvent e) {tableList.requestFocus();}
	}, KeyStroke.getKeyStroke(KeyEvent.VK_L, InputEvent.ALT_MASK),
	    JComponent.WHEN_IN_FOCUSED_WINDOW
	);
	tableList.addListSelectionListener( new ListSelectionListener() {
	    public void valueChanged(ListSelectionEvent e)
	    {tableList_valueChanged(e);}
	});
	tableList.setModel(tableListModel);

	// tables
	mappingTable = new MappingTable(this);
	classesLabel.setLabelFor(mappingTable);
	// Alt+S does the same for the mapping table.
	mappingTable.registerKeyboardAction( new ActionListener () {
	    public void actionPerformed(ActionEvent e) {mappingTable.requestFocus();}
	}, KeyStroke.getKeyStroke(KeyEvent.VK_S, InputEvent.ALT_MASK),
	    JComponent.WHEN_IN_FOCUSED_WINDOW
	);
	mappingTable.setRowHeight(18);
	mappingSelectionModel = new DefaultListSelectionModel();
	// Remove is enabled only while at least one row is selected in the mapping table.
	mappingSelectionModel.addListSelectionListener(new ListSelectionListener() {
	    public void valueChanged(ListSelectionEvent e)
	    {mappingSelectionModel_valueChanged(e);}
	});
	mappingTable.setSelectionModel(mappingSelectionModel);
	mappingTableModel = new MappingTableModel();
	// Every change to the table model checks Remove All again and calls fireChange, which lets the
	// wizard read isValid again after mappings are added or removed.
	mappingTableModel.addTableModelListener(
	    new javax.swing.event.TableModelListener() {
		public void tableChanged(javax.swing.event.TableModelEvent e)
		{mappingTableModel_tableChanged(e);}
	}
	);
	mappingTable.setModel(mappingTableModel);

	// editors
	classNameEditor = new ComboBoxCellEditor();
	classNameModel = new DefaultComboBoxModel();
	cb = classNameEditor.getComboBox();
	// A single combo model serves every row; getCellEditor clears it and fills it again before
	// each edit.
	cb.setModel(classNameModel); // for all editings
	// Registering the editor under Object.class makes it the editor for every column whose model
	// class resolves to Object.
	mappingTable.setDefaultEditor(Object.class, classNameEditor);

	// buttons
	addButton = new JButton();
	// Add, Remove and Remove All start disabled and are enabled by the selection and model
	// listeners; the two add-all buttons stay enabled until updateAllButtons first runs.
	addButton.setEnabled(false);
	addButton.setToolTipText(res.getString("add_tooltip"));
	addButton.setMnemonic(res.getChar("add_mnemonic"));
	addButton.setText(res.getString("add_label"));
	addButton.addActionListener(new java.awt.event.ActionListener() {
	    public void actionPerformed(ActionEvent e)
	    {addButton_actionPerformed(e);}
	});
	removeButton = new JButton();
	removeButton.setEnabled(false);
	removeButton.setToolTipText(res.getString("remove_tooltip"));
	removeButton.setMnemonic(res.getChar("remove_mnemonic"));
	removeButton.setText(res.getString("remove_label"));
	removeButton.addActionListener(new java.awt.event.ActionListener() {
	    public void actionPerformed(ActionEvent e)
	    {removeButton_actionPerformed(e);}
	});
	removeAllButton = new JButton();
	removeAllButton.setEnabled(false);
	removeAllButton.setToolTipText(res.getString("removeAll_tooltip"));
	removeAllButton.setMnemonic(res.getChar("removeAll_mnemonic"));
	removeAllButton.setText(res.getString("removeAll_label"));
	removeAllButton.addActionListener(new java.awt.event.ActionListener() {
	    public void actionPerformed(ActionEvent e)
	    {removeAllButton_actionPerformed(e);}
	});
	addAllViewsButton = new JButton();
	addAllViewsButton.setToolTipText(res.getString("addViews_tooltip"));
	addAllViewsButton.setMnemonic(res.getChar("addViews_mnemonic"));
	addAllViewsButton.setText(res.getString("addViews_label"));
	addAllViewsButton.addActionListener(new java.awt.event.ActionListener() {
	    public void actionPerformed(ActionEvent e)
	    {addAllViewsButton_actionPerformed(e);}
	});
	addAllTablesButton = new JButton();
	addAllTablesButton.setToolTipText(res.getString("addTables_tooltip"));
	addAllTablesButton.setMnemonic(res.getChar("addTables_mnemonic"));
	addAllTablesButton.setText(res.getString("addTables_label"));
	addAllTablesButton.addActionListener(new java.awt.event.ActionListener() {
	    public void actionPerformed(ActionEvent e)
	    {addAllTablesButton_actionPerformed(e);}
	});

	// construct the whole panels hierarchy
	this.add(southJPanel, BorderLayout.SOUTH);
	this.add(centerJPanel, BorderLayout.CENTER);

	middlePanel.add(centerButtonPanel, BorderLayout.NORTH);
	centerButtonPanel.add(addButton, null);
	centerButtonPanel.add(removeButton, null);
	middlePanel.add(bottomButtonPanel, BorderLayout.SOUTH);
	bottomButtonPanel.add(addAllViewsButton, null);
	bottomButtonPanel.add(addAllTablesButton, null);
	bottomButtonPanel.add(removeAllButton, null);
	// Grid columns: 1 holds the table list, 2 the button column and 3 the mapping table, with each
	// label in row 0 above its component; only the list and the table have weight 1, so they share
	// any extra width and height.
	centerJPanel.add(
	    tablesLabel, new GridBagConstraints(
	    1, 0, 1, 1, 0, 0,
	    GridBagConstraints.WEST, GridBagConstraints.NONE,
	    new Insets(0,0,5,0), 0,0) );
	centerJPanel.add(
	    classesLabel, new GridBagConstraints(
	    3, 0, 1, 1, 0, 0,
	    GridBagConstraints.WEST, GridBagConstraints.NONE,
	    new Insets(0,0,5,0), 0,0) );
	centerJPanel.add(
	    tableListScroll, new GridBagConstraints(
	    1, 1, 1, 1, 1, 1,
	    GridBagConstraints.WEST, GridBagConstraints.BOTH,
	    new Insets(0,0,0,0), 0,0) );
	centerJPanel.add(
	    middlePanel, new GridBagConstraints(
	    2, 1, 1, 1, 0, 0,
	    GridBagConstraints.CENTER, GridBagConstraints.VERTICAL,
	    new Insets(20,5,20,5), 0,0) );
	centerJPanel.add(
	    mappingScroll, new GridBagConstraints(
	    3, 1, 1, 1, 1, 1,
	    GridBagConstraints.EAST, GridBagConstraints.BOTH,
	    new Insets(0,0,0,0), 0,0) );

	this.add(noteLabel, BorderLayout.NORTH); // note label
	tableListScroll.getViewport().add(tableList, null);
	mappingScroll.getViewport().add(mappingTable, null);
    }


    /**
     * Generate stays disabled while this page is shown; the cast requires the wizard to be a
     * GenerateJavaWizard.
     */
    public void readSettings(Object settings) {
	((GenerateJavaWizard)wizard).generateButton.setEnabled(false);
    }

    public void storeSettings(Object settings) {
    }


    // ************* validation stuff *************

    public boolean isValid() {
	// valid as soon as at least one table is mapped (Swing asks before the table is built)
	return mappingTable != null && mappingTable.getRowCount() > 0;
    }


    /**
     * For each table, the class name is the strategy's default class name with the package
     * removed, for example "pkg.Emp" becomes "Emp". Only tables with a primary key, or join
     * tables, are added to the list. A null tables array leaves the list empty.
     */
    public void setTableListModel() {
	TableElement [] tables = super.generatorPort.getTables();
	TableElement table;
	TableStrategy tableStrategy;
	if (tables != null) {
	    for( int i= 0; i < tables.length; i++) {
		table = tables[i];
		tableStrategy = super.generatorPort.getTableStrategy(table);

		String className =
		    tableStrategy.getDefaultClassName(table);
		int index = className.lastIndexOf('.');
		if (index != -1)
		    className = className.substring(index + 1);
		if ( (table.getPrimaryKey() != null) ||
		tableStrategy.isJoinTable(table) )
		{
		    tableListModel.add(new MappingTableModel.Mapping(
			table.getName().getName(),
			className,
			table)
		    );
		}
	    }
	}
    }

  // ************* list and table stuff *************

  void mappingSelectionModel_valueChanged
  (ListSelectionEvent e) {
      // Reads the selection from the table itself and not from the event, so the result always
      // reflects the current state.
      removeButton.setEnabled(
	  !mappingTable.getSelectionModel().isSelectionEmpty() );
  }


  void tableList_valueChanged(ListSelectionEvent e) {
    // Add is enabled only while the table list has a selection.
    addButton.setEnabled(!tableList.isSelectionEmpty());
  }

  void removeButton_actionPerformed(ActionEvent e) {
    // Cancels any open edit before rows are removed, so that the editor does not write its value
    // into a row that now holds a different mapping.
    if (mappingTable.getCellEditor() != null)
	mappingTable.getCellEditor().cancelCellEditing();
    // The rows are captured before clearSelection, because clearing would leave getSelectedRows
    // empty.
    int [] selectedRows = mappingTable.getSelectedRows();
    mappingTable.clearSelection();
    unmapTables(selectedRows);
  }

  void addButton_actionPerformed(ActionEvent e) {
    Object [] selectedMappings = tableList.getSelectedValues();
    // Clears the list selection before the selected entries are taken out of the list model.
    tableList.clearSelection();
    mapTables(selectedMappings);
  }

  /**
   * Does nothing for a null or empty array. Otherwise it removes each mapping from the list and
   * appends it to the table; addMapping returns the row index of the new entry, and every new row
   * is then selected.
   */
  private void mapTables(Object [] mappings) {

    if((mappings == null) || (mappings.length == 0))
	return;

    int[] selectedRows;

    // remove all editors from the table
    mappingTable.clearSelection();
    // Cancels an active edit so that the cell editor does not commit into rows that move as
    // mappings are added.
    if (mappingTable.isEditing())
        mappingTable.getCellEditor().cancelCellEditing();

    selectedRows = new int[mappings.length];
    // remove all selected mappings from list, add them to the table
    for( int i = 0; i < mappings.length; i++) {
        tableListModel.remove(mappings[i]);
        selectedRows[i] =
	    mappingTableModel.addMapping((MappingTableModel.Mapping)mappings[i]);
    }
    // reselect all added mappings
    for( int i = 0; i < mappings.length; i++) {
        // addRowSelectionInterval adds to the selection rather than replacing it, so all the added
        // rows end up selected together.
        mappingTable.addRowSelectionInterval(
	    selectedRows[i], selectedRows[i]);
    }
  }

  /**
   * Moves table rows back into the sorted list and selects them there. The indexes are walked from
   * last to first, so an ascending array such as {1,3} removes row 3 before row 1 and the earlier
   * removal does not shift the later index.
   */
  private void unmapTables(int[] tableIndexes) {

    if((tableIndexes == null) || (tableIndexes.length == 0))
	return;

    java.util.List tableBuffer;
    MappingTableModel.Mapping tableMapping;

    tableBuffer = new ArrayList(tableIndexes.length);
    for (int i = tableIndexes.length - 1; i >= 0; i--) {
        tableMapping = mappingTableModel.removeMapping(tableIndexes[i]);
        tableListModel.add(tableMapping);
        // reverse its order
        tableBuffer.add(tableMapping);
    }
    // Selection happens only after all entries have been re-added, because each add to the sorted
    // model can change the positions of the entries already in it.
    tableList.clearSelection();
    for (int i = 0; i < tableBuffer.size(); i++) {
        // Looks up the sorted position of each returned mapping and skips any mapping the list
        // does not contain.
        int index = tableListModel.indexOf(tableBuffer.get(i));
        if (index >= 0)
            tableList.addSelectionInterval(index, index);
    }
        tableBuffer.clear();
  }

  void mappingTableModel_tableChanged(TableModelEvent e) {
    int rowCount = mappingTableModel.getRowCount();
    // Remove All is enabled only while the table has rows.
    removeAllButton.setEnabled(rowCount == 0 ? false : true);
    fireChange();
  }

  void removeAllButton_actionPerformed(ActionEvent e) {
    if (mappingTable.getCellEditor() != null)
	mappingTable.getCellEditor().cancelCellEditing();
    // Builds one index of 0 per row, so unmapTables removes the current first row each time; for
    // example, 3 rows give {0,0,0}, and three removals of row 0 empty the table.
    int[] tableIndexes = new int[mappingTable.getRowCount()];
    mappingTable.clearSelection();
    for (int i = 0; i < tableIndexes.length; i++)
	tableIndexes[i] = 0;
    unmapTables(tableIndexes);
  }

  void addAllTablesButton_actionPerformed(ActionEvent e) {
    // Moves every list entry of the table kind, as chosen by TABLE_PREFIX, into the mapping table.
    addAll(MappingTableModel.TABLE_PREFIX);
  }

  void addAllViewsButton_actionPerformed(ActionEvent e) {
    // Does the same for the view kind, through VIEW_PREFIX.
    addAll(MappingTableModel.VIEW_PREFIX);
  }

  protected void addAll(String type) {
    // Returns early when the list is empty; when toArray finds no entries of the requested kind,
    // mapTables returns early in the same way.
    if(tableListModel.getSize() == 0)
	return;
    // The sorted model's toArray(type) returns the entries that match the given prefix constant.
    Object[] mappings = tableListModel.toArray(type);
    tableList.clearSelection();
    mapTables(mappings);
  }

  public void intervalAdded(ListDataEvent e) {
    // Each addition or removal in the list model checks the add-all buttons again.
    updateAllButtons();
  }

  public void intervalRemoved(ListDataEvent e) {
    updateAllButtons();
  }

  /**
   * Each add-all button is enabled only while the list holds at least one entry of its kind, as
   * counted by toArray with the matching prefix.
   */
  protected void updateAllButtons() {
    if(
	tableListModel.toArray(MappingTableModel.VIEW_PREFIX).length == 0
    ) {
        addAllViewsButton.setEnabled(false);
    }
    else {
        addAllViewsButton.setEnabled(true);
    }

    if(
	tableListModel.toArray(MappingTableModel.TABLE_PREFIX).length == 0
    ) {
        addAllTablesButton.setEnabled(false);
    }
    else {
        addAllTablesButton.setEnabled(true);
    }
  }

  /**
   * Only additions and removals update the buttons; content-change events are ignored.
   */
  public void contentsChanged(ListDataEvent e) {
  }

    /*** for testing only *****/
    public static void main(String[] args) {
	// Shows the panel in a plain frame with no wizard and no generator port; the constructor
	// swallows any exception from init.
	MappingPanel panel = new MappingPanel((GenerateJavaWizard)null, null);
	JFrame frame = new JFrame();
	frame.getContentPane().add(panel);
	frame.pack();
	frame.setVisible(true);
    }

    /**
     * JTable that fills the shared combo editor again for each row and commits or rejects edits
     * through checkValue.
     */
    static class MappingTable extends JTable {
	final MappingPanel mappingPanel;
	MappingTable(final MappingPanel parentPanel) {
	    super();
	    mappingPanel = parentPanel;
	}
	/**
	 * Each edit starts with the row's current class name, plus its original default name when the
	 * two differ; for example, origClassName "Emp" and className "Employee" give the choices
	 * ["Employee", "Emp"]. fireChange is queued with invokeLater, so it runs after the editor has
	 * been installed.
	 */
	public TableCellEditor getCellEditor(int row, int column) {
	    MappingTableModel tableModel = (MappingTableModel)getModel();
	    mappingPanel.classNameModel.removeAllElements();
	    MappingTableModel.Mapping mapping = tableModel.getMapping(row);
	    mappingPanel.classNameModel.addElement(mapping.className);
	    if(!mapping.origClassName.equals(mapping.className)) {
		mappingPanel.classNameModel.addElement(mapping.origClassName);
	    }
	    SwingUtilities.invokeLater(new Runnable() {
		public void run() {
		    mappingPanel.fireChange();
		}
	    }
	    );
	    return mappingPanel.classNameEditor;
	}
	/**
	 * After a cancel, fireChange is likewise deferred until the editor has been taken down.
	 */
	public void editingCanceled(javax.swing.event.ChangeEvent e) {
	    super.editingCanceled(e);
	    SwingUtilities.invokeLater(new Runnable() {
		public void run() {
		    mappingPanel.fireChange();
		}
	    }
	    );
	}
	/**
	 * Tries to commit the typed text through checkValue and then removes the editor whatever the
	 * result, so a rejected value leaves the cell's previous value in place.
	 */
	public void editingStopped(javax.swing.event.ChangeEvent e) {
	    if (getCellEditor() != null) {
		checkValue(mappingPanel.cb.getEditor().getItem());
		removeEditor();
		SwingUtilities.invokeLater(new Runnable() {
		    public void run() {
			mappingPanel.fireChange();
		    }
		}
		);
	    }
	}
	/**
	 * On Return, a rejected value keeps the editor open, puts the focus back in the combo box and
	 * selects its text so the user can type again; an accepted value closes the editor.
	 */
	public void returnPushed(javax.swing.event.ChangeEvent e) {
	    if (getCellEditor() != null) {
		if(!checkValue(mappingPanel.cb.getEditor().getItem())) {
		    mappingPanel.cb.requestFocus();
		    mappingPanel.cb.getEditor().selectAll();
		}
		else {
		    removeEditor();
		    SwingUtilities.invokeLater(new Runnable() {
			public void run() {
			    mappingPanel.fireChange();
			}
		    }
		    );
		}
	    }
	}
	/**
	 * Writes the value through setValueAt at the cell being edited. Any exception is shown as an
	 * error dialog containing its message, and false is returned.
	 */
	protected boolean checkValue(Object value) {
	    try {
		setValueAt(value, editingRow, editingColumn);
		return true;
	    }
	    catch(Exception e) {
		NotifyDescriptor.Message msg = new NotifyDescriptor.
		    Message(e.getMessage(), javax.swing.JOptionPane.ERROR_MESSAGE);
		TopManager.getDefault().notify(msg);
		return false;
	    }
	}
    }

}
