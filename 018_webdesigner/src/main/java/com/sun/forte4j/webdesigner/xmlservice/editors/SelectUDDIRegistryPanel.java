package com.sun.forte4j.webdesigner.xmlservice.editors;

import com.sun.forte4j.webdesigner.globaloptions.UDDIRegistries;
import com.sun.forte4j.webdesigner.globaloptions.UDDIRegistriesEditor;
import com.sun.forte4j.webdesigner.globaloptions.UDDIRegistriesSystemOption;
import com.sun.forte4j.webdesigner.globaloptions.UDDIRegistriesUtilities;
import com.sun.forte4j.webdesigner.xmlservice.XMLServiceUDDISettings;

import java.awt.Dialog;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;

import javax.swing.DefaultComboBoxModel;
import javax.swing.JButton;
import javax.swing.JPanel;

import org.openide.DialogDescriptor;
import org.openide.NotifyDescriptor;
import org.openide.TopManager;
import org.openide.util.NbBundle;
import org.openide.util.SharedClassObject;

/**
 * UI for selecting a UDDI Registry and invoking its browser tool.
 */
public class SelectUDDIRegistryPanel extends JPanel {
	/**
	 * Holds the shared settings, or a fresh instance if none is registered.
	 */
	private XMLServiceUDDISettings regInfo=null;
	// The dialog hosting this panel.
        private Dialog parentDlg = null;
	private Dialog editDialog=null;
	private UDDIRegistriesEditor.UDDIRegistriesCustomEditor regPanel=null;
	//  The value of the index of the selected UDDI Registry
        private int indexOfSelectedRegistry = -1;

	/** Creates new form SelectUDDIRegistryPanel */
	public SelectUDDIRegistryPanel() {
		// Settings are loaded first, then the components are built, filled and wired, because each
		// later step uses fields set by the step before it.
		getRegistryInfo();
		initComponents();
		initComponentsMore();
		addListeners();
		setAccessible();
	}

	/**
         * Return the close buttons in this panel: launch browser, cancel.
         */
        public JButton[] getCloseButtons() {
                JButton[] btns = {launchBtn, cancelBtn};
                return btns;
        }

	/**
         * Set the dialog that hosts this panel; used to control dialog behaviour.
         */
	public void setParentDialog(Dialog dialog) {
                parentDlg = dialog;
        }

	/**
	 * Get a handle to the UDDI registry properties.
	 */
	private void getRegistryInfo(){

	    // The true argument asks for an instance to be created if none exists yet.
	    regInfo=(XMLServiceUDDISettings)(
		SharedClassObject.findObject(
		    XMLServiceUDDISettings.class,true));


	    // Guarantees regInfo is never null after this method.
	    if (regInfo == null) {
		regInfo = new XMLServiceUDDISettings();
	    }
	}

	private void initComponentsMore(){
	    // The registry data is never empty (an empty list is replaced by the built-in one), so
	    // this selects the default registry.
	    indexOfSelectedRegistry = loadDropList();
	    registriesList.setSelectedIndex(indexOfSelectedRegistry);
	    // The bundle text replaces the placeholder text set in initComponents.
	    introMsg1.setText(NbBundle.getMessage(SelectUDDIRegistryPanel.class,"MSG_SelectUDDIRegistryPanel_Intro1"));
	    introMsg2.setText(NbBundle.getMessage(SelectUDDIRegistryPanel.class,"MSG_SelectUDDIRegistryPanel_Intro2"));
	    introMsg3.setText(NbBundle.getMessage(SelectUDDIRegistryPanel.class,"MSG_SelectUDDIRegistryPanel_Intro3"));
	    editBtn.setText(NbBundle.getMessage(SelectUDDIRegistryPanel.class,"BTN_Edit_dotdotdot"));
	    registriesLabel.setText(NbBundle.getMessage(SelectUDDIRegistryPanel.class,"LBL_UDDI_Registry_colon"));
	    launchBtn.setText(NbBundle.getMessage(SelectUDDIRegistryPanel.class,"BTN_Launch_Browser"));
	    cancelBtn.setText(NbBundle.getMessage(SelectUDDIRegistryPanel.class,"BTN_Cancel"));
	}

	/** Associate the label with the combo box and set the mnemonics.
	 *
	 */
	private void setAccessible(){
	    registriesLabel.setLabelFor(registriesList);
	    // Only the first character of each mnemonic string is used, so an empty bundle value would
	    // throw.
	    registriesLabel.setDisplayedMnemonic(NbBundle.getMessage(this.getClass(),"RegistriesComboBox_mnemonic").charAt(0));
	    editBtn.setMnemonic(NbBundle.getMessage(this.getClass(),"EditBtn_mnemonic").charAt(0));
	    launchBtn.setMnemonic(NbBundle.getMessage(this.getClass(),"LaunchBtn_mnemonic").charAt(0));
	    cancelBtn.setMnemonic(NbBundle.getMessage(this.getClass(),"CancelBtn_mnemonic").charAt(0));

	}


	/**
	 * Load the UDDIRegistries drop down list, reflecting the selected UDDIRegistry properties.
	 */
	private int loadDropList() {
		// Returned when no registry data exists.
		int indexOfDefault=0;
		UDDIRegistries regs = UDDIRegistriesUtilities.getRegistryData();

		if(regs != null){
			registriesList.setModel(new DefaultComboBoxModel(regs.getRegistryNames()));
			indexOfDefault = regs.getDefaultRegistry();
		}
		return indexOfDefault;
	}

	/**
	 * Get the index of the registry that the user has selected.
	 */
	public int getIndexOfSelectedRegistry(){
	    return indexOfSelectedRegistry;
	}

	/**
	 * Add all listeners related to button commands.
	 */
	private void addListeners(){
                //
		// Launch the Registry's UDDI Publish Tool.
		//
                launchBtn.addActionListener(
                        new ActionListener() {
                                // The selection is saved before the dialog is hidden, so the
                                // caller can read it with getIndexOfSelectedRegistry afterwards.
                                public void actionPerformed(ActionEvent autoGenEvent) {
					// Save the index of the selected item in the
					// combo box.
					indexOfSelectedRegistry = registriesList.getSelectedIndex();
					// parentDlg must have been set through setParentDialog before any button is
					// pressed.
					parentDlg.setVisible(false);
                                }
                        });
		//
		// The only action to take here is to hide the dialog.
		//
                cancelBtn.addActionListener(
                        new ActionListener() {
                                public void actionPerformed(ActionEvent autoGenEvent) {
                                        // Cancel leaves indexOfSelectedRegistry as it is, so it
                                        // still reflects the last combo box change.
                                        parentDlg.setVisible(false);
                                }
			});
		//
		// Edit the saved list of registries.
		//
                editBtn.addActionListener(
			new ActionListener() {
				public void actionPerformed(ActionEvent autoGenEvent) {
					// The listener closes the edit dialog itself. On a failed check it returns
					// without closing, so the user stays in the editor.
					ActionListener buttonListener = new ActionListener() {
						public void actionPerformed(ActionEvent evt) {
							if (evt.getSource() == NotifyDescriptor.CANCEL_OPTION){
							    closeDialog();
							    return;
							}
							//
							// Force the UDDI Registries custom editor to validate new
							// values stored in the table.
							//
							regPanel.getPropertyValue();
							if (!regPanel.validateScreenData(regPanel.getSelectedRow())){
							    return;
							}
							closeDialog();
						}
					};

					UDDIRegistriesEditor pe = new UDDIRegistriesEditor();
					pe.setValue(UDDIRegistriesUtilities.getRegistryData());
					regPanel = (UDDIRegistriesEditor.UDDIRegistriesCustomEditor)pe.getCustomEditor();
					final DialogDescriptor d = new DialogDescriptor(regPanel,
						NbBundle.getMessage(getClass(),"UddiRegistries_title"), true, buttonListener);
					d.setClosingOptions(new Object[0]);
					// createDialog is given a modal descriptor, so show() blocks until
					// buttonListener closes the dialog.
					editDialog = TopManager.getDefault ().createDialog (d);
					editDialog.show();
					// The edited registries are saved only when OK was chosen. On OK the edited
					// list is written to the system option and the combo box is rebuilt.
					if(d.getValue() == d.OK_OPTION){
					    ((UDDIRegistriesSystemOption) SharedClassObject.findObject(UDDIRegistriesSystemOption.class,true)).setRegistries((UDDIRegistries)pe.getValue());
					    // The selection is captured before the reload, because loadDropList
					    // replaces the combo box model.
					    int selectedIndex = registriesList.getSelectedIndex();
					    // update the registries combo box
					    loadDropList();
					    // The old index is restored, not the default index. It is restored only if
					    // it is still in range after the list was edited.
					    if (selectedIndex < registriesList.getItemCount()) {
						registriesList.setSelectedIndex(selectedIndex);
					    }
					}
				}
			});
		//
		// Track the selected UDDI Registry.
		// Store the index responsible for the selection.
		//
		registriesList.addItemListener(
                	new ItemListener() {
				public void itemStateChanged(ItemEvent iEvent) {
				    // Fires on both deselection and selection, and always stores the current
				    // index.
				    indexOfSelectedRegistry = registriesList.getSelectedIndex();
				}
			});

	}

	/**
	 * Hide and dispose the registries edit dialog.
	 */
	private void closeDialog() {
	    // editDialog is set only while the edit dialog is open, and it is nulled here so a later
	    // edit creates a new one.
	    editDialog.setVisible(false);
	    editDialog.dispose();
	    editDialog = null;
	 }

    /** This method is called from within the constructor to
     * initialize the form.
     * WARNING: Do NOT modify this code. The content of this method is
     * always regenerated by the FormEditor.
     */
    private void initComponents () {//GEN-BEGIN:initComponents
      introMsg1 = new javax.swing.JLabel();
      introMsg2 = new javax.swing.JLabel();
      introMsg3 = new javax.swing.JLabel();
      registriesList = new javax.swing.JComboBox();
      editBtn = new javax.swing.JButton();
      registriesLabel = new javax.swing.JLabel();
      finishBtnPanel = new javax.swing.JPanel();
      launchBtn = new javax.swing.JButton();
      cancelBtn = new javax.swing.JButton();

      setLayout(new java.awt.GridBagLayout());

      setBorder(new javax.swing.border.EmptyBorder(new java.awt.Insets(12, 12, 12, 12)));
      // These texts are placeholders that initComponentsMore replaces with localized messages.
      introMsg1.setText("Publish your service using the registry's browser tools.  Note that you must generate");
      java.awt.GridBagConstraints gridBagConstraints1 = new java.awt.GridBagConstraints();
      gridBagConstraints1.gridx = 1;
      gridBagConstraints1.gridy = 0;
      gridBagConstraints1.gridwidth = 3;
      gridBagConstraints1.anchor = java.awt.GridBagConstraints.WEST;
      add(introMsg1, gridBagConstraints1);

      introMsg2.setText("the WSDL and publish it to a web server before you can publish a service to UDDI.");
      java.awt.GridBagConstraints gridBagConstraints2 = new java.awt.GridBagConstraints();
      gridBagConstraints2.gridx = 1;
      gridBagConstraints2.gridy = 1;
      gridBagConstraints2.gridwidth = 3;
      gridBagConstraints2.anchor = java.awt.GridBagConstraints.WEST;
      add(introMsg2, gridBagConstraints2);

      introMsg3.setText("Select a UDDI Registry and press \"Launch Browser\".");
      java.awt.GridBagConstraints gridBagConstraints3 = new java.awt.GridBagConstraints();
      gridBagConstraints3.gridx = 1;
      gridBagConstraints3.gridy = 2;
      gridBagConstraints3.gridwidth = 3;
      gridBagConstraints3.anchor = java.awt.GridBagConstraints.WEST;
      gridBagConstraints3.insets = new java.awt.Insets(12, 0, 12, 0);
      add(introMsg3, gridBagConstraints3);

      registriesList.setPreferredSize(new java.awt.Dimension(130, 27));
      java.awt.GridBagConstraints gridBagConstraints4 = new java.awt.GridBagConstraints();
      gridBagConstraints4.gridx = 2;
      gridBagConstraints4.gridy = 3;
      gridBagConstraints4.fill = java.awt.GridBagConstraints.HORIZONTAL;
      gridBagConstraints4.weightx = 1.0;
      add(registriesList, gridBagConstraints4);

      editBtn.setText("~Edit");
      java.awt.GridBagConstraints gridBagConstraints5 = new java.awt.GridBagConstraints();
      gridBagConstraints5.gridx = 3;
      gridBagConstraints5.gridy = 3;
      gridBagConstraints5.anchor = java.awt.GridBagConstraints.WEST;
      gridBagConstraints5.insets = new java.awt.Insets(0, 6, 0, 0);
      add(editBtn, gridBagConstraints5);

      registriesLabel.setText("~UDDI Registry:");
      registriesLabel.setToolTipText("null");
      java.awt.GridBagConstraints gridBagConstraints6 = new java.awt.GridBagConstraints();
      gridBagConstraints6.gridx = 1;
      gridBagConstraints6.gridy = 3;
      gridBagConstraints6.anchor = java.awt.GridBagConstraints.EAST;
      gridBagConstraints6.insets = new java.awt.Insets(0, 0, 0, 12);
      add(registriesLabel, gridBagConstraints6);

      finishBtnPanel.setLayout(new java.awt.FlowLayout(java.awt.FlowLayout.CENTER, 6, 0));

      launchBtn.setText("~Launch Browser");
      finishBtnPanel.add(launchBtn);

      cancelBtn.setText("~Cancel");
      finishBtnPanel.add(cancelBtn);

      java.awt.GridBagConstraints gridBagConstraints8 = new java.awt.GridBagConstraints();
      gridBagConstraints8.gridx = 2;
      gridBagConstraints8.gridy = 4;
      gridBagConstraints8.fill = java.awt.GridBagConstraints.BOTH;
      add(finishBtnPanel, gridBagConstraints8);

    }//GEN-END:initComponents


    // Variables declaration - do not modify//GEN-BEGIN:variables
    private javax.swing.JComboBox registriesList;
    private javax.swing.JLabel introMsg3;
    private javax.swing.JLabel introMsg2;
    private javax.swing.JLabel introMsg1;
    private javax.swing.JLabel registriesLabel;
    private javax.swing.JButton cancelBtn;
    private javax.swing.JButton launchBtn;
    private javax.swing.JPanel finishBtnPanel;
    private javax.swing.JButton editBtn;
    // End of variables declaration//GEN-END:variables


}
