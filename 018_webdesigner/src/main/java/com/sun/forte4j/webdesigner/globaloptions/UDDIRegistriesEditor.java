/*
 * Implements a property editor for a list of UDDI registries. getCustomEditor wraps the current
 * value in a panel: a two-column table lists each registry's name and whether it is the default,
 * and the text fields below show the details of the selected row. Field edits go back into the
 * same registries object through the table model when a field loses focus. A change of row, the
 * Add button and getPropertyValue first check that the two password fields match.
 * RegistryTableModel reads and writes the registries directly, using column numbers past the two
 * visible ones as keys for the detail fields.
 */
package com.sun.forte4j.webdesigner.globaloptions;

import com.sun.forte4j.j2ee.lib.ui.EJBMPropertyEditorSupport;
import com.sun.forte4j.j2ee.lib.ui.JPanelWithTable;
import com.sun.forte4j.webdesigner.xmlservice.LogFlags;

import java.awt.Component;
import java.awt.Graphics;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.FocusEvent;
import java.awt.event.FocusListener;
import java.beans.PropertyChangeSupport;
import java.util.ArrayList;
import java.util.ResourceBundle;

import javax.swing.JScrollPane;
import javax.swing.ListSelectionModel;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;
import javax.swing.table.AbstractTableModel;

import org.openide.NotifyDescriptor;
import org.openide.TopManager;
import org.openide.explorer.propertysheet.editors.EnhancedCustomPropertyEditor;
import org.openide.util.NbBundle;

/** 
 * Property editor for the list of UDDI registries.
 */
public class UDDIRegistriesEditor extends EJBMPropertyEditorSupport {

    /** The custom editor component */
    public static class UDDIRegistriesCustomEditor
		extends JPanelWithTable
		implements EnhancedCustomPropertyEditor {

	/**
	 * The object being edited, shared with the table model. Every change made in this panel lands
	 * here, and getPropertyValue returns this same object rather than a copy.
	 */
	private UDDIRegistries registries = null;
	private RegistryTableModel tblModel = null;
	/**
	 * Index of the row whose details the text fields show, or -1 when none. The selection listener
	 * updates it only after validation passes, so while a row change is being checked it still
	 * names the row being left.
	 */
	private int selectedRow = -1;
	/**
	 * True only while the Delete handler runs, so that validateScreenData accepts the selection
	 * events that removing and reselecting a row produce.
	 */
	private boolean deleteInProgress = false;

	private SimpleFieldListener sflRegistryTbl = null;
	/**
	 * One focus listener per detail field, each bound to the model column it writes. addListeners
	 * creates them on its first call.
	 */
	private SimpleFieldListener sflQueryURL = null;
	private SimpleFieldListener sflPublishURL = null;
	private SimpleFieldListener sflBrowserToolsURL = null;
	private SimpleFieldListener sflLoginName = null;
	private SimpleFieldListener sflLoginPswd = null;
	private SimpleFieldListener sflLoginPswd2 = null;
	private SimpleFieldListener sflBusinessName = null;
	private SimpleFieldListener sflBusinessKey = null;


	/** Creates new customizer UDDIRegistriesEditor */
	public UDDIRegistriesCustomEditor(UDDIRegistries registries) {
	    super();
	    this.registries = registries;

	    // initComponents must run first, because initComponentsMore installs the model on
	    // registryTbl and adds listeners to fields that initComponents creates.
	    initComponents ();
	    initComponentsMore();
	}

	
	private void initComponentsMore() {
	    // Makes sure a non-empty list has a default so the Default column shows one checked row.
	    // For example, three registries with default -1 get row 0 as default; an empty list keeps
	    // -1.
	    if ((registries.getDefaultRegistry() == -1) && (registries.size() > 0)) {
		this.registries.setDefaultRegistry(0);
	    }
	    // Replaces the placeholder model installed by initComponents with one backed by the
	    // registries.
	    tblModel = new RegistryTableModel(registries);
	    registryTbl.setModel(tblModel);
	    // Single selection keeps selectedRow meaningful as one index; the listener reads only
	    // getMinSelectionIndex.
	    registryTbl.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);

	    addListeners();
	    setAccessible();
	}


	private void setAccessible() {
	    // tooltips
	    ArrayList toolTips = new ArrayList();
	    // Tooltips are given in column order: registry name first, then the default flag.
	    toolTips.add(NbBundle.getMessage(UDDIRegistriesEditor.class, "RegistryName_tooltip"));
	    toolTips.add(NbBundle.getMessage(UDDIRegistriesEditor.class, "DefaultRegistry_tooltip"));
	    super.setHeaderToolTips(toolTips, registryTbl);
	    
	    // Linking each label to its field lets the label's mnemonic move focus to that field, and
	    // lets assistive tools name the field.
	    queryURL_lbl.setLabelFor(queryURL);
	    publishURL_lbl.setLabelFor(publishURL);
	    browserToolsURL_lbl.setLabelFor(browserToolsURL);
	    loginName_lbl.setLabelFor(loginName);
	    loginPswd_lbl.setLabelFor(loginPswd);
	    loginPswd2_lbl.setLabelFor(loginPswd2);
	    businessName_lbl.setLabelFor(businessName);
	    businessKey_lbl.setLabelFor(businessKey);

	    // Each mnemonic is the first character of a bundle entry, so every entry used here must be
	    // non-empty or charAt(0) throws StringIndexOutOfBoundsException.
	    queryURL_lbl.setDisplayedMnemonic(NbBundle.getMessage(UDDIRegistriesEditor.class, "queryURL_lbl_mnemonic").charAt(0));
	    publishURL_lbl.setDisplayedMnemonic(NbBundle.getMessage(UDDIRegistriesEditor.class, "publishURL_lbl_mnemonic").charAt(0));
	    browserToolsURL_lbl.setDisplayedMnemonic(NbBundle.getMessage(UDDIRegistriesEditor.class, "browserToolsURL_lbl_mnemonic").charAt(0));
	    loginName_lbl.setDisplayedMnemonic(NbBundle.getMessage(UDDIRegistriesEditor.class, "loginName_lbl_mnemonic").charAt(0));
	    loginPswd_lbl.setDisplayedMnemonic(NbBundle.getMessage(UDDIRegistriesEditor.class, "loginPswd_lbl_mnemonic").charAt(0));
	    loginPswd2_lbl.setDisplayedMnemonic(NbBundle.getMessage(UDDIRegistriesEditor.class, "loginPswd2_lbl_mnemonic").charAt(0));
	    businessName_lbl.setDisplayedMnemonic(NbBundle.getMessage(UDDIRegistriesEditor.class, "businessName_lbl_mnemonic").charAt(0));
	    businessKey_lbl.setDisplayedMnemonic(NbBundle.getMessage(UDDIRegistriesEditor.class, "businessKey_lbl_mnemonic").charAt(0));
	    add_btn.setMnemonic(NbBundle.getMessage(UDDIRegistriesEditor.class, "add_btn_mnemonic").charAt(0));
	    delete_btn.setMnemonic(NbBundle.getMessage(UDDIRegistriesEditor.class, "delete_btn_mnemonic").charAt(0));
	}


	private void addListeners() {
	    // Gates every row change on validation of the row being left, so mismatched passwords
	    // cannot be carried away silently.
	    registryTbl.getSelectionModel().addListSelectionListener (
		new ListSelectionListener() { 
		    // Set when this listener puts the selection back on the old row itself, so the event
		    // caused by that reset is swallowed instead of being validated and reported a second
		    // time.
		    boolean resettingFocusBackToSameRow = false;
		    public void valueChanged(ListSelectionEvent e) {
			// Skips the intermediate events fired while a mouse drag is still adjusting the
			// selection; only the final one is handled.
			if (e.getValueIsAdjusting()) return;
			if (resettingFocusBackToSameRow) {
			    resettingFocusBackToSameRow = false;
			    return;
			}

			ListSelectionModel lsm = (ListSelectionModel)e.getSource();
			// An empty selection changes nothing: selectedRow and the field contents stay as they
			// were.
			if (lsm.isSelectionEmpty()) {
			    // this code does nothing ...
			} else {
			    // find out which indexes are selected
			    if(UDDIRegistriesCustomEditor.this.validateScreenData(selectedRow)) {
				// Validation passed. For example, with selectedRow 0 and matching passwords, a
				// click on row 2 sets selectedRow to 2 and fills the fields from row 2.
				resettingFocusBackToSameRow = false;
				selectedRow = lsm.getMinSelectionIndex();
				UDDIRegistriesCustomEditor.this.setSimpleFieldsForRow(selectedRow);
			    } else {
				// Validation failed: the selection returns to the old row, and validateScreenData
				// has already shown the error and focused the password field.
				resettingFocusBackToSameRow = true;
				lsm.setSelectionInterval(selectedRow, selectedRow);
			    }
			}
		    }
		});
	    
	    add_btn.addActionListener(new ActionListener() {	
		    public void actionPerformed(ActionEvent evt) {
			// A new row is not added while the current row's passwords disagree.
			if (!UDDIRegistriesCustomEditor.this.validateScreenData(selectedRow)) return;
			// The new row is always appended, so idx is the old size; with two registries it is 2.
			int idx = UDDIRegistriesCustomEditor.this.tblModel.addEmptyRow();
			// Selecting the new row fires the selection listener, which validates again and moves
			// selectedRow to idx.
			UDDIRegistriesCustomEditor.this.registryTbl.getSelectionModel().setSelectionInterval(idx, idx);
			UDDIRegistriesCustomEditor.this.registryScrollPane.getViewport().scrollRectToVisible(
			    UDDIRegistriesCustomEditor.this.registryTbl.getCellRect(idx, 0, true));
			UDDIRegistriesCustomEditor.this.registryTbl.requestFocus();
			// The fields may have been disabled after the last registry was deleted, so adding a
			// row turns them back on.
			UDDIRegistriesCustomEditor.this.setSimpleFieldsEnabled(true);
			UDDIRegistriesCustomEditor.this.setSimpleFieldsForRow(idx);
		    }
		});
	    
	    delete_btn.addActionListener(new ActionListener() {
		    public void actionPerformed(ActionEvent evt) {
			// Set before anything else so that selection events fired by the removal below skip
			// password validation.
			deleteInProgress = true;
			// No valid row is selected (-1, or an index past the end), so the user is told to pick
			// one and nothing is removed.
			if ((selectedRow < 0) || (selectedRow >= registries.size())) { 
			    TopManager.getDefault().
				notify(new NotifyDescriptor.Message
				       (NbBundle.getMessage(UDDIRegistriesEditor.class, "SelectRowBeforeDelete_msg")));
			} else {
			    String regName = registries.getRegistryAt(selectedRow).getRegistryName();
			    // Removal happens only if the user answers Yes in the confirmation dialog, which
			    // names the registry.
			    if (TopManager.getDefault().
				notify (new NotifyDescriptor.Confirmation
					(NbBundle.getMessage
					 (UDDIRegistriesEditor.class, "AreYouSureYouWantToDelete_msg", 
					  registries.getRegistryAt(selectedRow).getRegistryName()),
					 NbBundle.getMessage (UDDIRegistriesEditor.class, "ConfirmRegistryDelete_msg"),  
					 NotifyDescriptor.YES_NO_OPTION)) == NotifyDescriptor.YES_OPTION) {
				// Removing through the model both deletes the registry and fires rowsDeleted so
				// the table repaints.
				tblModel.remove(selectedRow);
				// Picks the row to select next. With three rows, deleting index 2 leaves size 2 <=
				// 2, so selectedRow becomes 1. Deleting index 0 leaves size 2 > 0, so selectedRow
				// stays 0, now the former row 1. Deleting the only row leaves size 0.
				if (registries.size() <= selectedRow) {
				    if (registries.size() == 0) {
					selectedRow = -1;
					clearSimpleFields();
					setSimpleFieldsEnabled(false);

					// The flag is cleared here because this early return skips the reset at the
					// end of the handler.
					deleteInProgress = false;
					return;
				    } else {
					selectedRow--;
				    }
				}
				// If the registries now report no default, row 0 is made default, as at startup.
				fixupDefaultRegistry();
				// Selecting the row again lets the selection listener, which skips validation
				// while the flag is set, load its details. The scroll keeps that row visible.
				registryTbl.getSelectionModel().setSelectionInterval(selectedRow, selectedRow);
				registryScrollPane.getViewport().scrollRectToVisible(
				    registryTbl.getCellRect(selectedRow, 0, true));
			    }    
			}
			deleteInProgress = false;
		    }
		});

	    // The listeners are built only on the first call, so each field is bound to the model
	    // column it edits.
	    if (sflQueryURL == null) {
		sflQueryURL = new SimpleFieldListener(RegistryTableModel.QUERY_URL);
		sflPublishURL = new SimpleFieldListener(RegistryTableModel.PUBLISH_URL);
		sflBrowserToolsURL = new SimpleFieldListener(RegistryTableModel.BROWSERTOOLS_URL);
		sflLoginName = new SimpleFieldListener(RegistryTableModel.LOGIN_NAME);
		sflLoginPswd = new SimpleFieldListener(RegistryTableModel.LOGIN_PSWD);
		sflLoginPswd2 = new SimpleFieldListener(RegistryTableModel.LOGIN_PSWD2);
		sflBusinessName = new SimpleFieldListener(RegistryTableModel.BUSINESS_NAME);
		sflBusinessKey = new SimpleFieldListener(RegistryTableModel.BUSINESS_KEY);
	    }
	    // Focus-loss listeners are how field edits reach the model; typing alone changes nothing
	    // until focus leaves the field.
	    queryURL.addFocusListener(sflQueryURL);
	    publishURL.addFocusListener(sflPublishURL);
	    browserToolsURL.addFocusListener(sflBrowserToolsURL);
	    loginName.addFocusListener(sflLoginName);
	    loginPswd.addFocusListener(sflLoginPswd);
	    loginPswd2.addFocusListener(sflLoginPswd2);
	    businessName.addFocusListener(sflBusinessName);
	    businessKey.addFocusListener(sflBusinessKey);
	}


	/**
	 * If one doesn't exist, set a new default registry.
	 */
	private void fixupDefaultRegistry() {
	    // An existing default is left alone; only -1, meaning no default, triggers a change.
	    if (registries.getDefaultRegistry() != -1) return;

	    // deleted the default registry.  Make 0 index the default, if any.
	    if (registries.size() > 0) registries.setDefaultRegistry(0);
	}


	// Returns false, after telling the user, if the two password
	// fields don't match.
	public boolean validateScreenData(int row) {
	    // With no row shown (-1) or a delete running, there is nothing to check, so the result is
	    // true.
	    if ((selectedRow == -1) || deleteInProgress) return true;
	    // Compares the current contents of the two password fields, which belong to the row in
	    // selectedRow; the row argument is not read.
	    if (! ((String)getFieldValue(RegistryTableModel.LOGIN_PSWD)).equals
		((String)getFieldValue(RegistryTableModel.LOGIN_PSWD2))) {
		// On a mismatch the user sees an error dialog and focus moves to the first password field
		// so it can be corrected.
		NotifyDescriptor.Message descriptor = new NotifyDescriptor.Message(NbBundle.getMessage(UDDIRegistriesEditor.class, "InvalidPassword_msg"), NotifyDescriptor.ERROR_MESSAGE);
		TopManager.getDefault().notify(descriptor);
		this.loginPswd.requestFocus();
		return false;
	    } else {
		return true;
	    }
	}


	private void setSimpleFieldsForRow(final int row) {
	    // Copies one registry's stored values into the fields, using the same model columns the
	    // focus listeners write back to.
	    queryURL.setText((String)tblModel.getValueAt(row,  RegistryTableModel.QUERY_URL));
	    publishURL.setText((String)tblModel.getValueAt(row,  RegistryTableModel.PUBLISH_URL));
	    browserToolsURL.setText((String)tblModel.getValueAt(row,  RegistryTableModel.BROWSERTOOLS_URL));
	    loginName.setText((String)tblModel.getValueAt(row,  RegistryTableModel.LOGIN_NAME));
	    loginPswd.setText((String)tblModel.getValueAt(row,  RegistryTableModel.LOGIN_PSWD));
	    // The repeat field is filled from the stored password because the model has no column for
	    // it. Both fields start equal, so validation passes until the user edits one of them.
	    loginPswd2.setText((String)tblModel.getValueAt(row,  RegistryTableModel.LOGIN_PSWD));
	    businessName.setText((String)tblModel.getValueAt(row,  RegistryTableModel.BUSINESS_NAME));
	    businessKey.setText((String)tblModel.getValueAt(row,  RegistryTableModel.BUSINESS_KEY));
	}


	private void clearSimpleFields() {
	    // Empty all the text fields.
	    queryURL.setText("");
	    publishURL.setText("");
	    browserToolsURL.setText("");
	    loginName.setText("");
	    loginPswd.setText("");
	    loginPswd2.setText("");
	    businessName.setText("");
	    businessKey.setText("");
	}


	private void setSimpleFieldsEnabled(final boolean enabled) {
	    // Fields are disabled when no registry remains, so nothing can be typed that the focus
	    // listeners would try to store.
	    queryURL.setEnabled(enabled);
	    publishURL.setEnabled(enabled);
	    browserToolsURL.setEnabled(enabled);
	    loginName.setEnabled(enabled);
	    loginPswd.setEnabled(enabled);
	    loginPswd2.setEnabled(enabled);
	    businessName.setEnabled(enabled);
	    businessKey.setEnabled(enabled);
	}


	/** Return the currently selected row, or -1 */
	public int getSelectedRow() {
	    // Read by SimpleFieldListener to decide which row receives a field's value.
	    return selectedRow;
	}


	public Object getFieldValue(int field) {
	    // Stays null for an unknown field number, which is logged only when LogFlags.debug is on.
	    String retVal = null;
	    switch (field) {
		case RegistryTableModel.QUERY_URL:
		    retVal = queryURL.getText();
		    break;
		case RegistryTableModel.PUBLISH_URL:
		    retVal = publishURL.getText();
		    break;
		case RegistryTableModel.BROWSERTOOLS_URL:
		    retVal = browserToolsURL.getText();
		    break;
		case RegistryTableModel.LOGIN_NAME:
		    retVal = loginName.getText();
		    break;
		case RegistryTableModel.LOGIN_PSWD:
		    // Password fields are read through getPassword and turned into a String so they can be
		    // compared and stored like the other fields.
		    retVal = new String(loginPswd.getPassword());
		    break;
		case RegistryTableModel.BUSINESS_NAME:
		    retVal = businessName.getText();
		    break;
		case RegistryTableModel.BUSINESS_KEY:
		    retVal =  businessKey.getText();
		    break;
		case RegistryTableModel.LOGIN_PSWD2:
		    retVal = new String(loginPswd2.getPassword());
		    break;
		default:
		    if (LogFlags.debug)
		     System.out.println
			("UDDIRegistriesCustomEditor.getFieldValue() called on unrecognized field " + 
			 (new Integer(field)));
		    break;
	    }
	    
	    return retVal;
	}


	/** Return Property Value, but only if info is valid */
	public Object getPropertyValue() throws IllegalStateException {
	    // A mismatch makes the value unusable: validateScreenData has already warned the user, a
	    // propertyValueValid change with value false is fired for the registries, and an
	    // IllegalStateException is thrown.
	    if (! validateScreenData(selectedRow)) {
		new PropertyChangeSupport(this.registries).
		    firePropertyChange("propertyValueValid", "", Boolean.FALSE);
		throw new IllegalStateException();
	    }
	    // The inherited saveLastCellValue is given the table before the edited registries object
	    // is returned.
	    saveLastCellValue(registryTbl);
	    return this.registries;
	}


	/** This method is called from within the constructor to
	 * initialize the form.
	 * WARNING: Do NOT modify this code. The content of this method is
	 * always regenerated by the Form Editor.
	 */
	private void initComponents () {//GEN-BEGIN:initComponents
        URL_panel = new javax.swing.JPanel();
        queryURL_lbl = new javax.swing.JLabel();
        browserToolsURL = new javax.swing.JTextField();
        browserToolsURL_lbl = new javax.swing.JLabel();
        publishURL = new javax.swing.JTextField();
        publishURL_lbl = new javax.swing.JLabel();
        queryURL = new javax.swing.JTextField();
        login_panel = new javax.swing.JPanel();
        loginName_lbl = new javax.swing.JLabel();
        loginName = new javax.swing.JTextField();
        loginPswd_lbl = new javax.swing.JLabel();
        loginPswd2_lbl = new javax.swing.JLabel();
        loginPswd = new javax.swing.JPasswordField();
        loginPswd2 = new javax.swing.JPasswordField();
        business_panel = new javax.swing.JPanel();
        businessName_lbl = new javax.swing.JLabel();
        businessName = new javax.swing.JTextField();
        businessKey_lbl = new javax.swing.JLabel();
        businessKey = new javax.swing.JTextField();
        // The scroll pane is given this editor so that its first paint can select row 0.
        registryScrollPane = new MyScrollPane(this);
        registryTbl = new javax.swing.JTable();
        addDelete_button_panel = new javax.swing.JPanel();
        delete_btn = new javax.swing.JButton();
        add_btn = new javax.swing.JButton();

        // The panel uses a GridBag layout: the registry table sits at the top left spanning two
        // rows with the Add and Delete buttons beside it, and the URL, login and business panels
        // follow in rows 2, 3 and 4.
        setLayout(new java.awt.GridBagLayout());

        setBorder(new javax.swing.border.EmptyBorder(new java.awt.Insets(12, 12, 12, 12)));

        URL_panel.setLayout(new java.awt.GridBagLayout());

        // In the URL panel, labels go in column 0 and fields in column 1, with rows 0, 1 and 2 for
        // the query, publish and browser-tools URLs.
        queryURL_lbl.setText(ResourceBundle.getBundle("com/sun/forte4j/webdesigner/globaloptions/Bundle").getString("QueryURL_label"));
        java.awt.GridBagConstraints gridBagConstraints1 = new java.awt.GridBagConstraints();
        gridBagConstraints1.gridx = 0;
        gridBagConstraints1.gridy = 0;
        gridBagConstraints1.anchor = java.awt.GridBagConstraints.WEST;
        gridBagConstraints1.insets = new java.awt.Insets(6, 6, 0, 0);
        URL_panel.add(queryURL_lbl, gridBagConstraints1);

        java.awt.GridBagConstraints gridBagConstraints2 = new java.awt.GridBagConstraints();
        gridBagConstraints2.gridx = 1;
        gridBagConstraints2.gridy = 2;
        gridBagConstraints2.fill = java.awt.GridBagConstraints.HORIZONTAL;
        gridBagConstraints2.weightx = 1.0;
        gridBagConstraints2.insets = new java.awt.Insets(6, 6, 6, 6);
        URL_panel.add(browserToolsURL, gridBagConstraints2);

        browserToolsURL_lbl.setText(ResourceBundle.getBundle("com/sun/forte4j/webdesigner/globaloptions/Bundle").getString("BrowserToolsURL_label"));
        java.awt.GridBagConstraints gridBagConstraints3 = new java.awt.GridBagConstraints();
        gridBagConstraints3.gridx = 0;
        gridBagConstraints3.gridy = 2;
        gridBagConstraints3.anchor = java.awt.GridBagConstraints.WEST;
        gridBagConstraints3.insets = new java.awt.Insets(6, 6, 6, 0);
        URL_panel.add(browserToolsURL_lbl, gridBagConstraints3);

        java.awt.GridBagConstraints gridBagConstraints4 = new java.awt.GridBagConstraints();
        gridBagConstraints4.gridx = 1;
        gridBagConstraints4.gridy = 1;
        gridBagConstraints4.fill = java.awt.GridBagConstraints.HORIZONTAL;
        gridBagConstraints4.weightx = 1.0;
        gridBagConstraints4.insets = new java.awt.Insets(6, 6, 0, 6);
        URL_panel.add(publishURL, gridBagConstraints4);

        publishURL_lbl.setText(ResourceBundle.getBundle("com/sun/forte4j/webdesigner/globaloptions/Bundle").getString("PublishURL_label"));
        java.awt.GridBagConstraints gridBagConstraints5 = new java.awt.GridBagConstraints();
        gridBagConstraints5.gridx = 0;
        gridBagConstraints5.gridy = 1;
        gridBagConstraints5.anchor = java.awt.GridBagConstraints.WEST;
        gridBagConstraints5.insets = new java.awt.Insets(6, 6, 0, 0);
        URL_panel.add(publishURL_lbl, gridBagConstraints5);

        java.awt.GridBagConstraints gridBagConstraints6 = new java.awt.GridBagConstraints();
        gridBagConstraints6.gridx = 1;
        gridBagConstraints6.gridy = 0;
        gridBagConstraints6.fill = java.awt.GridBagConstraints.HORIZONTAL;
        gridBagConstraints6.weightx = 1.0;
        gridBagConstraints6.insets = new java.awt.Insets(6, 6, 0, 6);
        URL_panel.add(queryURL, gridBagConstraints6);

        java.awt.GridBagConstraints gridBagConstraints7 = new java.awt.GridBagConstraints();
        gridBagConstraints7.gridx = 0;
        gridBagConstraints7.gridy = 2;
        gridBagConstraints7.fill = java.awt.GridBagConstraints.HORIZONTAL;
        gridBagConstraints7.weightx = 1.0;
        gridBagConstraints7.insets = new java.awt.Insets(12, 0, 0, 0);
        // The URL panel takes row 2 of the outer grid and stretches horizontally with its weightx
        // of 1.0.
        add(URL_panel, gridBagConstraints7);

        login_panel.setLayout(new java.awt.GridBagLayout());

        // The login panel has a titled border. Its name label and field have no explicit grid
        // position, so they take the first row, and the two password rows follow at gridy 1 and 2.
        login_panel.setBorder(new javax.swing.border.TitledBorder(ResourceBundle.getBundle("com/sun/forte4j/webdesigner/globaloptions/Bundle").getString("DefaultLoginTitle_label")));
        loginName_lbl.setText(ResourceBundle.getBundle("com/sun/forte4j/webdesigner/globaloptions/Bundle").getString("UserName_label"));
        java.awt.GridBagConstraints gridBagConstraints8 = new java.awt.GridBagConstraints();
        gridBagConstraints8.anchor = java.awt.GridBagConstraints.WEST;
        gridBagConstraints8.insets = new java.awt.Insets(0, 6, 0, 0);
        login_panel.add(loginName_lbl, gridBagConstraints8);

        java.awt.GridBagConstraints gridBagConstraints9 = new java.awt.GridBagConstraints();
        gridBagConstraints9.fill = java.awt.GridBagConstraints.HORIZONTAL;
        gridBagConstraints9.weightx = 1.0;
        gridBagConstraints9.insets = new java.awt.Insets(0, 6, 0, 6);
        login_panel.add(loginName, gridBagConstraints9);

        loginPswd_lbl.setText(ResourceBundle.getBundle("com/sun/forte4j/webdesigner/globaloptions/Bundle").getString("Password_label"));
        java.awt.GridBagConstraints gridBagConstraints10 = new java.awt.GridBagConstraints();
        gridBagConstraints10.gridx = 0;
        gridBagConstraints10.gridy = 1;
        gridBagConstraints10.anchor = java.awt.GridBagConstraints.WEST;
        gridBagConstraints10.insets = new java.awt.Insets(6, 6, 0, 0);
        login_panel.add(loginPswd_lbl, gridBagConstraints10);

        loginPswd2_lbl.setText(ResourceBundle.getBundle("com/sun/forte4j/webdesigner/globaloptions/Bundle").getString("RepeatPassword_label"));
        java.awt.GridBagConstraints gridBagConstraints11 = new java.awt.GridBagConstraints();
        gridBagConstraints11.gridx = 0;
        gridBagConstraints11.gridy = 2;
        gridBagConstraints11.anchor = java.awt.GridBagConstraints.WEST;
        gridBagConstraints11.insets = new java.awt.Insets(6, 6, 6, 0);
        login_panel.add(loginPswd2_lbl, gridBagConstraints11);

        java.awt.GridBagConstraints gridBagConstraints12 = new java.awt.GridBagConstraints();
        gridBagConstraints12.gridx = 1;
        gridBagConstraints12.gridy = 1;
        gridBagConstraints12.fill = java.awt.GridBagConstraints.HORIZONTAL;
        gridBagConstraints12.insets = new java.awt.Insets(6, 6, 0, 6);
        login_panel.add(loginPswd, gridBagConstraints12);

        java.awt.GridBagConstraints gridBagConstraints13 = new java.awt.GridBagConstraints();
        gridBagConstraints13.gridx = 1;
        gridBagConstraints13.gridy = 2;
        gridBagConstraints13.fill = java.awt.GridBagConstraints.HORIZONTAL;
        gridBagConstraints13.insets = new java.awt.Insets(6, 6, 6, 6);
        login_panel.add(loginPswd2, gridBagConstraints13);

        java.awt.GridBagConstraints gridBagConstraints14 = new java.awt.GridBagConstraints();
        gridBagConstraints14.gridx = 0;
        gridBagConstraints14.gridy = 3;
        gridBagConstraints14.fill = java.awt.GridBagConstraints.HORIZONTAL;
        gridBagConstraints14.weightx = 1.0;
        gridBagConstraints14.insets = new java.awt.Insets(6, 0, 0, 0);
        // The login panel takes row 3 of the outer grid.
        add(login_panel, gridBagConstraints14);

        business_panel.setLayout(new java.awt.GridBagLayout());

        // The business panel is laid out like the login panel: name on the first row, key at gridy
        // 1.
        business_panel.setBorder(new javax.swing.border.TitledBorder(ResourceBundle.getBundle("com/sun/forte4j/webdesigner/globaloptions/Bundle").getString("DefaultBusinessTitle_label")));
        businessName_lbl.setText(ResourceBundle.getBundle("com/sun/forte4j/webdesigner/globaloptions/Bundle").getString("BusinessName_label"));
        java.awt.GridBagConstraints gridBagConstraints15 = new java.awt.GridBagConstraints();
        gridBagConstraints15.anchor = java.awt.GridBagConstraints.WEST;
        gridBagConstraints15.insets = new java.awt.Insets(0, 6, 0, 0);
        business_panel.add(businessName_lbl, gridBagConstraints15);

        java.awt.GridBagConstraints gridBagConstraints16 = new java.awt.GridBagConstraints();
        gridBagConstraints16.fill = java.awt.GridBagConstraints.HORIZONTAL;
        gridBagConstraints16.weightx = 1.0;
        gridBagConstraints16.insets = new java.awt.Insets(0, 6, 0, 6);
        business_panel.add(businessName, gridBagConstraints16);

        businessKey_lbl.setText(ResourceBundle.getBundle("com/sun/forte4j/webdesigner/globaloptions/Bundle").getString("BusinessKey_label"));
        java.awt.GridBagConstraints gridBagConstraints17 = new java.awt.GridBagConstraints();
        gridBagConstraints17.gridx = 0;
        gridBagConstraints17.gridy = 1;
        gridBagConstraints17.anchor = java.awt.GridBagConstraints.WEST;
        gridBagConstraints17.insets = new java.awt.Insets(6, 6, 6, 0);
        business_panel.add(businessKey_lbl, gridBagConstraints17);

        java.awt.GridBagConstraints gridBagConstraints18 = new java.awt.GridBagConstraints();
        gridBagConstraints18.gridx = 1;
        gridBagConstraints18.gridy = 1;
        gridBagConstraints18.fill = java.awt.GridBagConstraints.HORIZONTAL;
        gridBagConstraints18.weightx = 1.0;
        gridBagConstraints18.insets = new java.awt.Insets(6, 6, 6, 6);
        business_panel.add(businessKey, gridBagConstraints18);

        java.awt.GridBagConstraints gridBagConstraints19 = new java.awt.GridBagConstraints();
        gridBagConstraints19.gridx = 0;
        gridBagConstraints19.gridy = 4;
        gridBagConstraints19.fill = java.awt.GridBagConstraints.HORIZONTAL;
        gridBagConstraints19.weightx = 1.0;
        gridBagConstraints19.insets = new java.awt.Insets(12, 0, 0, 0);
        add(business_panel, gridBagConstraints19);

        // The fixed preferred size sets the table area's initial height. The five empty rows and
        // two headers in the placeholder model are replaced when initComponentsMore installs the
        // real model.
        registryScrollPane.setPreferredSize(new java.awt.Dimension(400, 98));
        registryTbl.setModel(new InitialRegistryTableModel(this,
            new Object [][] {
                {null, null},
                {null, null},
                {null, null},
                {null, null},
                {null, null}
            },
            new String [] {
                "Registry Name", "Default"
            }
        ));
        registryScrollPane.setViewportView(registryTbl);
        java.awt.GridBagConstraints gridBagConstraints20 = new java.awt.GridBagConstraints();
        gridBagConstraints20.gridx = 0;
        gridBagConstraints20.gridy = 0;
        // The table spans two grid rows and fills both directions with weights of 1.0, so it
        // absorbs extra space when the dialog is resized.
        gridBagConstraints20.gridheight = 2;
        gridBagConstraints20.fill = java.awt.GridBagConstraints.BOTH;
        gridBagConstraints20.weightx = 1.0;
        gridBagConstraints20.weighty = 1.0;
        add(registryScrollPane, gridBagConstraints20);

        addDelete_button_panel.setLayout(new java.awt.GridBagLayout());

        delete_btn.setText(ResourceBundle.getBundle("com/sun/forte4j/webdesigner/globaloptions/Bundle").getString("Delete_btn"));
        java.awt.GridBagConstraints gridBagConstraints21 = new java.awt.GridBagConstraints();
        gridBagConstraints21.gridx = 0;
        gridBagConstraints21.gridy = 1;
        gridBagConstraints21.fill = java.awt.GridBagConstraints.HORIZONTAL;
        gridBagConstraints21.insets = new java.awt.Insets(12, 0, 0, 0);
        // In the button panel, Add sits at gridy 0 and Delete at gridy 1, with a 12-pixel gap
        // above Delete.
        addDelete_button_panel.add(delete_btn, gridBagConstraints21);

        add_btn.setText(ResourceBundle.getBundle("com/sun/forte4j/webdesigner/globaloptions/Bundle").getString("Add_btn"));
        java.awt.GridBagConstraints gridBagConstraints22 = new java.awt.GridBagConstraints();
        gridBagConstraints22.gridx = 0;
        gridBagConstraints22.gridy = 0;
        gridBagConstraints22.fill = java.awt.GridBagConstraints.HORIZONTAL;
        addDelete_button_panel.add(add_btn, gridBagConstraints22);

        java.awt.GridBagConstraints gridBagConstraints23 = new java.awt.GridBagConstraints();
        gridBagConstraints23.gridheight = 2;
        gridBagConstraints23.insets = new java.awt.Insets(0, 12, 0, 0);
        // The button panel also spans two rows and is set 12 pixels to the right of the table.
        add(addDelete_button_panel, gridBagConstraints23);

    }//GEN-END:initComponents


	/**
	 * Selects the first registry once, on the scroll pane's first paint, when the table is being
	 * shown. That selection goes through the listener, which loads row 0's details because
	 * selectedRow is still -1.
	 */
	private static class MyScrollPane extends JScrollPane {
	    boolean isFirstTime;
	    private final UDDIRegistriesCustomEditor editor;

	    private MyScrollPane(UDDIRegistriesCustomEditor editor) {
		super();
		this.editor = editor;
		isFirstTime = true;
	    }


	    public void paint (Graphics g) {
		super.paint(g);
		// The flag makes this a one-time action; later repaints must not reset the user's
		// selection.
		if (isFirstTime) {
		    isFirstTime = false;
		    // With no registries nothing is selected and the fields stay empty.
		    if (editor.tblModel.getRowCount() > 0) {
			editor.registryTbl.setRowSelectionInterval(0, 0);
			editor.registryTbl.requestFocus();
		    }
		}
	    }
	}


	/**
	 * Writes one detail field back into the model row given by getSelectedRow when the field loses
	 * focus for good. For example, tabbing out of the query URL field calls setValueAt(text,
	 * selectedRow, QUERY_URL), which sets the registry's inquiry URL.
	 */
	private class SimpleFieldListener implements FocusListener {
	    private int fieldNum;


	    public void focusGained(FocusEvent fe) {}
	    public void focusLost(FocusEvent fe) {
		// Temporary focus losses, such as switching to another window, are ignored; the value is
		// written on the next permanent loss.
		if (fe.isTemporary()) return;
		// The repeat password has no model column; it is only compared against the first field
		// during validation.
		if (fieldNum == RegistryTableModel.LOGIN_PSWD2) return;
		if (fieldNum == RegistryTableModel.REGISTRYTBL) return;
		tblModel.setValueAt(getFieldValue(fieldNum), getSelectedRow(), fieldNum);
	    }


	    public SimpleFieldListener(int fieldNum) {
		super();
		this.fieldNum = fieldNum;
	    }
	}


    // Variables declaration - do not modify//GEN-BEGIN:variables
    private javax.swing.JPanel URL_panel;
    private javax.swing.JTable registryTbl;
    private javax.swing.JLabel businessKey_lbl;
    private javax.swing.JPasswordField loginPswd2;
    private javax.swing.JButton delete_btn;
    private javax.swing.JLabel browserToolsURL_lbl;
    private javax.swing.JLabel loginName_lbl;
    private javax.swing.JPanel login_panel;
    private javax.swing.JPanel addDelete_button_panel;
    private javax.swing.JLabel businessName_lbl;
    private javax.swing.JLabel loginPswd2_lbl;
    private javax.swing.JPanel business_panel;
    private javax.swing.JTextField queryURL;
    private javax.swing.JTextField loginName;
    private javax.swing.JButton add_btn;
    private javax.swing.JLabel loginPswd_lbl;
    private javax.swing.JTextField browserToolsURL;
    private javax.swing.JTextField publishURL;
    private javax.swing.JTextField businessKey;
    private javax.swing.JScrollPane registryScrollPane;
    private javax.swing.JLabel queryURL_lbl;
    private javax.swing.JPasswordField loginPswd;
    private javax.swing.JTextField businessName;
    private javax.swing.JLabel publishURL_lbl;
    // End of variables declaration//GEN-END:variables

    }



    /**
     * Table model backed directly by the registries. It shows two columns, but getValueAt and
     * setValueAt also accept the detail column numbers 2 to 8, so one model serves both the table
     * and the text fields.
     */
    private static class RegistryTableModel extends AbstractTableModel {
	private UDDIRegistries registries = null;
	private static final int REGISTRY_NAME = 0;
	private static final int IS_DEFAULT = 1;
	private static final int QUERY_URL = 2;
	private static final int PUBLISH_URL = 3;
	private static final int BROWSERTOOLS_URL = 4;
	private static final int LOGIN_NAME = 5;
	private static final int LOGIN_PSWD = 6;
	private static final int BUSINESS_NAME = 7;
	private static final int BUSINESS_KEY = 8;
	/**
	 * These numbers lie outside the 0 to 8 range that maps to registry properties. getValueAt
	 * returns null for them, and setValueAt changes nothing but still fires a cell update.
	 */
	private static final int LOGIN_PSWD2 = 106;
	private static final int REGISTRYTBL = 110;
	private ArrayList colNames = null;
	/**
	 * Sample strings, one per column, returned by getColumnLongValues: 32 characters for the name
	 * column and 8 for the Default column.
	 */
	private ArrayList colLongValues = null;
		
	public RegistryTableModel(UDDIRegistries registries) {
	    this.registries = registries;

	    colNames = new ArrayList();
	    colNames.add(NbBundle.getMessage (UDDIRegistriesEditor.class, "RegistryName_title"));
	    colNames.add(NbBundle.getMessage (UDDIRegistriesEditor.class, "Default_title"));
	    colLongValues = new ArrayList();
	    colLongValues.add("12345678901234567890123456789012");	// we'll take 32 chars.
	    colLongValues.add("12345678");	// boolean
	}


	/**
	 *  Returns the new row number.
	 */
	public int addEmptyRow() {
	    // The new registry gets a name from the bundle and seven empty strings for the other
	    // properties, and it is appended at the end.
	    registries.add(registries.size(), new UDDIRegistries.UDDIRegistry
			   (NbBundle.getMessage (UDDIRegistriesEditor.class, "NewRegistry_msg"), 
			    "", "", "", "", "", "", ""));
	    // Listeners are told about exactly one inserted row, the last index.
	    fireTableRowsInserted(this.registries.size()-1, this.registries.size()-1);
	    return this.registries.size()-1;
	}


	public Object remove(int row) {
	    // The removed object is returned to the caller, and listeners are told about that one row.
	    Object retVal = registries.remove(row);
	    fireTableRowsDeleted(row, row);
	    return retVal;
	}


	public int getColumnCount() {
	    // Only name and default are shown as columns; the detail columns are reached only by
	    // number.
	    return 2;
	}

	public int getRowCount() {
	    return this.registries.size();
	}

	public Object getValueAt(int row, int col) {
	    Object retVal = null;

	    // The default flag is not stored per row; it is computed by comparing the row index with
	    // the registries' default index.
	    if (col == IS_DEFAULT) {
		return new Boolean(isRowDefault(row));
	    } else {
		switch (col) {
		    case REGISTRY_NAME:
			retVal = registries.getRegistryAt(row).getRegistryName();
			break;
		    case QUERY_URL:
			retVal = registries.getRegistryAt(row).getInquiryURL();
			break;
		    case PUBLISH_URL:
			retVal = registries.getRegistryAt(row).getPublishURL();
			break;
		    case BROWSERTOOLS_URL:
			retVal = registries.getRegistryAt(row).getToolsURL();
			break;
		    case LOGIN_NAME:
			retVal = registries.getRegistryAt(row).getLoginName();
			break;
		    case LOGIN_PSWD:
			retVal = registries.getRegistryAt(row).getLoginPassword();
			break;
		    case BUSINESS_NAME:
			retVal = registries.getRegistryAt(row).getDefaultBusinessName();
			break;
		    case BUSINESS_KEY:
			retVal =  registries.getRegistryAt(row).getDefaultBusinessKey();
			break;
		    default:
			break;
		}
	    }

	    return retVal;
	}


	// tableModelListeners will be notified of the changed cell.
	public void setValueAt(Object aValue, int rowIndex, int columnIndex) {
	    // If no registry exists at rowIndex, the method returns without firing any event.
	    UDDIRegistries.UDDIRegistry firedRegistry = registries.getRegistryAt(rowIndex);
	    if (firedRegistry == null) { 
		if (LogFlags.debug)
		    System.out.println("UDDIRegistriesEditor.setValueAt found null row");
		return; 
	    }
	    
	    switch (columnIndex) {
		case REGISTRY_NAME:
		    firedRegistry.setRegistryName((String)aValue);
		    break;
		case IS_DEFAULT:
                    // The incoming value is not read: any edit of a Default cell makes that row
                    // the default. For example, with default 1, checking row 3 sets the default to
                    // 3 and updates cell (1,1) here and cell (3,1) at the end, so only one box
                    // stays checked.
                    int prevSelectedNdx = this.registries.getDefaultRegistry();
		    this.registries.setDefaultRegistry(rowIndex);

		    // also inform previous value of cell of this change.
		    if (prevSelectedNdx != rowIndex) 
			fireTableCellUpdated(prevSelectedNdx, columnIndex);
		    break;
		case QUERY_URL:
		    firedRegistry.setInquiryURL((String)aValue);
		    break;
		case PUBLISH_URL:
		    firedRegistry.setPublishURL((String)aValue);
		    break;
		case BROWSERTOOLS_URL:
		    firedRegistry.setToolsURL((String)aValue);
		    break;
		case LOGIN_NAME:
		    firedRegistry.setLoginName((String)aValue);
		    break;
		case LOGIN_PSWD:
		    firedRegistry.setLoginPassword((String)aValue);
		    break;
		case BUSINESS_NAME:
		    firedRegistry.setDefaultBusinessName((String)aValue);
		    break;
		case BUSINESS_KEY:
		    firedRegistry.setDefaultBusinessKey((String)aValue);
		    break;
		default:
		    break;
	    }	


	    // Every accepted edit, including the detail columns the table does not show, notifies
	    // listeners for that cell.
	    fireTableCellUpdated(rowIndex, columnIndex);
	}
	

	public Class getColumnClass(int columnIndex) {
	    // The class is taken from row 0's value, so the name column is String and the Default
	    // column is Boolean, which JTable shows as a checkbox. This needs at least one row.
	    return getValueAt(0, columnIndex).getClass();
	}


	public String getColumnName(int columnIndex) {
	    // Indexes outside the two named columns give null.
	    if ((columnIndex < 0) || (columnIndex >= colNames.size())) return null;
	    return (String)colNames.get(columnIndex);
	}

	public ArrayList getColumnNames() {
	    return colNames;
	}


	public ArrayList getColumnLongValues() {
	    return colLongValues;
	}


	public boolean isCellEditable(int row, int col) {
	    // Every cell can be edited, including Default, whose edits go through the IS_DEFAULT case
	    // of setValueAt.
	    return true;
	}


	private boolean isRowDefault(int row) {
	    // With a default index of -1, every row reports false.
	    return (this.registries.getDefaultRegistry() == row);
	}
    }


    /**
     * Our custom editor does all the work
     */
    public Component getCustomEditor () {
	// Each call builds a new panel around the current value; the panel changes that same object in
	// place.
	this.registries = (UDDIRegistries)getValue();
        return(new UDDIRegistriesCustomEditor(registries));
    }


    /**
     * Return the human-readable textual representation of this property.
     */
    protected String getPaintableString () {
	UDDIRegistries value = (UDDIRegistries)getValue();
	// The text depends on the count: null or empty gives NoRegistries_msg, one gives
	// OneRegistry_msg, and any larger count such as 4 is passed as a parameter to
	// MultipleRegistries_msg.
	if ((value == null) || (value.size() == 0)) {
	    return NbBundle.getMessage(this.getClass(), "NoRegistries_msg");
	} else if (value.size() == 1) {
	    return NbBundle.getMessage(this.getClass(), "OneRegistry_msg");
	} else {
	    return (NbBundle.getMessage(this.getClass(), 
					"MultipleRegistries_msg", new Integer(value.size())));
	}
    }



    /**
     * Static, so every instance of this editor reads and writes the same registries value.
     */
    static	UDDIRegistries registries = null;

    
    /**
     * Return the property value to be stored in the bean.
     */
    public Object getValue () {
	// Returns the shared static value that setValue last stored, or null before any call.
	return registries;
    }
    

    /**
     * Set the property value, as is being done to the bean.
     */
    public void setValue (Object value) {
	// The cast means any value that is not a UDDIRegistries (or null) fails here with
	// ClassCastException.
	registries = (UDDIRegistries)value;
    }


}
