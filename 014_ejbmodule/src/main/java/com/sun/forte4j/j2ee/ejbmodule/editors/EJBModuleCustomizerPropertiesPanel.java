/*
 * Swing customizer panel that edits an EJBModuleDataObject's display name and its large and small
 * icons. initComponents builds a name row and a titled icons group, and initializeData then loads
 * the data object's name and icon names into those widgets. Losing focus on the name field writes
 * the text back through setName. Each icon button opens a DDIconEditor dialog whose OK result is
 * stored on the data object and then reloaded onto the button by the matching update method. The
 * handlers all use theDataObject, so initializeData must have been given a non-null object before
 * the user acts.
 */
package com.sun.forte4j.j2ee.ejbmodule.editors;

import com.sun.forte4j.j2ee.ejbmodule.EJBModuleBundle;
import com.sun.forte4j.j2ee.ejbmodule.EJBModuleDataObject;
import com.sun.forte4j.j2ee.lib.dataobject.J2eeDataObject;
import com.sun.forte4j.j2ee.lib.editors.DDIconEditor;

import java.awt.Component;
import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.FocusAdapter;
import java.awt.event.FocusEvent;
import java.io.IOException;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.ResourceBundle;

import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextField;
import javax.swing.border.BevelBorder;
import javax.swing.border.EtchedBorder;
import javax.swing.border.TitledBorder;

import org.openide.DialogDescriptor;
import org.openide.NotifyDescriptor;
import org.openide.TopManager;

/** UI Customizer GUI for EJBModule.
 *
 */
public class EJBModuleCustomizerPropertiesPanel extends JPanel {

    // Variables declaration - do not modify
    private JLabel nameLabel;
    private JTextField nameField;
    private JPanel iconsPanel;
    private JLabel largeIconLabel;
    private JButton largeIconButton;
    private JLabel smallIconLabel;
    private JButton smallIconButton;
    // End of variables declaration

    public EJBModuleDataObject theDataObject;

    /**
     * Each icon has its own editor kept for the life of the panel, so the update methods and the
     * button dialogs read and write the same editor state.
     */
    protected DDIconEditor largeIconEditor =
	new DDIconEditor(EJBModuleBundle.getString("TTL_large-icon"));
    protected DDIconEditor smallIconEditor =
	new DDIconEditor(EJBModuleBundle.getString("TTL_small-icon"));

    /** Creates a new EJBModuleCustomizerPropertiesPanel control. Initialize UI components. */
    public EJBModuleCustomizerPropertiesPanel() {
	// initComponents has to run first because it installs the TitledBorder that the cast below
	// relies on; the title is filled in only afterwards.
	initComponents();

	// Set title of this property group.
	((TitledBorder)iconsPanel.getBorder()).setTitle(
	EJBModuleBundle.getString("CTL_EJBModuleCustomizerPropertiesPanel.iconsPanel.title"));
    }

    /** Creates a new EJBModuleCustomizerPropertiesPanel control. */
    public EJBModuleCustomizerPropertiesPanel(EJBModuleDataObject  theDataObject) {
	// The no-arg constructor runs first so that nameField and the buttons exist when
	// initializeData fills them.
	this();
	initializeData(theDataObject);
    }

    /** This method is called from within the constructor to
     * initialize the form.
     */
    private void initComponents() {//GEN-BEGIN:initComponents
	nameLabel = new JLabel();
	nameField = new JTextField();
	iconsPanel = new JPanel();
	largeIconLabel = new JLabel();
	largeIconButton = new JButton();
	smallIconLabel = new JLabel();
	smallIconButton = new JButton();

	setLayout(new GridBagLayout());

	setPreferredSize(new Dimension(500, 400));
	setMinimumSize(new Dimension(400, 200));
	nameLabel.setText(ResourceBundle.getBundle("com/sun/forte4j/j2ee/ejbmodule/Bundle").getString("CTL_EJBModuleCustomizerPropertiesPanel.nameLabel.text"));
	GridBagConstraints gridBagConstraints1;
	gridBagConstraints1 = new GridBagConstraints();
	gridBagConstraints1.insets = new Insets(10, 5, 5, 5);
	gridBagConstraints1.anchor = GridBagConstraints.EAST;
	add(nameLabel, gridBagConstraints1);

	nameField.addFocusListener(new FocusAdapter() {
	    public void focusLost(FocusEvent evt) {
		nameFieldFocusLost(evt);
	    }
	    });

	GridBagConstraints gridBagConstraints2;
	gridBagConstraints2 = new GridBagConstraints();
	// REMAINDER ends the first row after the field, and weightx 1.0 lets the field take the extra
	// width of that row.
	gridBagConstraints2.gridwidth = GridBagConstraints.REMAINDER;
	gridBagConstraints2.fill = GridBagConstraints.HORIZONTAL;
	gridBagConstraints2.insets = new Insets(10, 5, 5, 5);
	gridBagConstraints2.weightx = 1.0;
	add(nameField, gridBagConstraints2);

	iconsPanel.setLayout(new GridBagLayout());

	// The title is left empty here and set from the bundle by the constructor.
	iconsPanel.setBorder(new TitledBorder(new EtchedBorder(), ""));
	largeIconLabel.setText(ResourceBundle.getBundle("com/sun/forte4j/j2ee/ejbmodule/Bundle").getString("CTL_EJBModuleCustomizerPropertiesPanel.largeIconLabel.text"));
	GridBagConstraints gridBagConstraints3;
	gridBagConstraints3 = new GridBagConstraints();
	gridBagConstraints3.gridx = 0;
	gridBagConstraints3.gridy = 0;
	gridBagConstraints3.insets = new Insets(5, 5, 10, 5);
	gridBagConstraints3.anchor = GridBagConstraints.EAST;
	iconsPanel.add(largeIconLabel, gridBagConstraints3);

	// Equal preferred, minimum and maximum sizes pin the button at 32x32; the small icon button
	// below is pinned the same way at 16x16.
	largeIconButton.setPreferredSize(new Dimension(32, 32));
	largeIconButton.setBorder(new BevelBorder(BevelBorder.RAISED));
	largeIconButton.setMaximumSize(new Dimension(32, 32));
	largeIconButton.setMinimumSize(new Dimension(32, 32));
	largeIconButton.addActionListener(new ActionListener() {
	    public void actionPerformed(ActionEvent evt) {
		largeIconButtonActionPerformed(evt);
	    }
	    });

	GridBagConstraints gridBagConstraints4;
	gridBagConstraints4 = new GridBagConstraints();
	gridBagConstraints4.gridx = 1;
	gridBagConstraints4.gridy = 0;
	gridBagConstraints4.insets = new Insets(5, 5, 10, 5);
	gridBagConstraints4.anchor = GridBagConstraints.WEST;
	// Both buttons carry weightx 0.5, so spare width in the icons panel is split evenly between
	// columns 1 and 3, next to each label.
	gridBagConstraints4.weightx = 0.5;
	iconsPanel.add(largeIconButton, gridBagConstraints4);

	smallIconLabel.setText(ResourceBundle.getBundle("com/sun/forte4j/j2ee/ejbmodule/Bundle").getString("CTL_EJBModuleCustomizerPropertiesPanel.smallIconLabel.text"));
	GridBagConstraints gridBagConstraints5;
	gridBagConstraints5 = new GridBagConstraints();
	gridBagConstraints5.gridx = 2;
	gridBagConstraints5.gridy = 0;
	gridBagConstraints5.insets = new Insets(5, 5, 10, 5);
	gridBagConstraints5.anchor = GridBagConstraints.EAST;
	iconsPanel.add(smallIconLabel, gridBagConstraints5);

	smallIconButton.setPreferredSize(new Dimension(16, 16));
	smallIconButton.setBorder(new BevelBorder(BevelBorder.RAISED));
	smallIconButton.setMaximumSize(new Dimension(16, 16));
	smallIconButton.setMinimumSize(new Dimension(16, 16));
	smallIconButton.addActionListener(new ActionListener() {
	    public void actionPerformed(ActionEvent evt) {
		smallIconButtonActionPerformed(evt);
	    }
	    });

	GridBagConstraints gridBagConstraints6;
	gridBagConstraints6 = new GridBagConstraints();
	gridBagConstraints6.gridx = 3;
	gridBagConstraints6.gridy = 0;
	gridBagConstraints6.insets = new Insets(5, 5, 10, 5);
	gridBagConstraints6.anchor = GridBagConstraints.WEST;
	gridBagConstraints6.weightx = 0.5;
	iconsPanel.add(smallIconButton, gridBagConstraints6);

	GridBagConstraints gridBagConstraints7;
	gridBagConstraints7 = new GridBagConstraints();
	gridBagConstraints7.gridx = 1;
	// GridBagLayout gives the empty rows between the name row and gridy 7 no height, so the group
	// sits directly below the name; weighty 1.0 with a NORTHWEST anchor hands it the spare height
	// while keeping it at the top.
	gridBagConstraints7.gridy = 7;
	gridBagConstraints7.fill = GridBagConstraints.HORIZONTAL;
	gridBagConstraints7.insets = new Insets(5, 5, 5, 5);
	gridBagConstraints7.anchor = GridBagConstraints.NORTHWEST;
	gridBagConstraints7.weightx = 0.5;
	gridBagConstraints7.weighty = 1.0;
	add(iconsPanel, gridBagConstraints7);

    }//GEN-END:initComponents

    /**
     * Runs on every focus loss and writes the field text as the name even when it has not changed;
     * if setName throws IOException the trace is printed and the field keeps the typed text.
     */
    final void nameFieldFocusLost(FocusEvent evt) {//GEN-FIRST:event_nameFieldFocusLost
	try {
	    ((J2eeDataObject)theDataObject).setName(nameField.getText());
	} catch (IOException e) {
	    e.printStackTrace();
	}
    }//GEN-LAST:event_nameFieldFocusLost

    private void smallIconButtonActionPerformed(ActionEvent evt) {//GEN-FIRST:event_smallIconButtonActionPerformed
	Component customEditor = smallIconEditor.getCustomEditor();
	// Only the OK option stores the editor's text; any other way of closing the dialog leaves the
	// data object untouched.
	DialogDescriptor descriptor = new DialogDescriptor(customEditor,
	    EJBModuleBundle.getString("TTL_small-icon"));

	TopManager.getDefault().createDialog(descriptor).show();
	if(descriptor.getValue() == NotifyDescriptor.OK_OPTION) {
	    // The button is redrawn from the value now held by the data object, not from the dialog's
	    // own text.
	    theDataObject.setSmallIcon(smallIconEditor.getAsText());
	    updateSmallIconButton();
	}
    }//GEN-LAST:event_smallIconButtonActionPerformed

    private void largeIconButtonActionPerformed(ActionEvent evt) {//GEN-FIRST:event_largeIconButtonActionPerformed
	Component customEditor = largeIconEditor.getCustomEditor();
	DialogDescriptor descriptor = new DialogDescriptor(customEditor,
	    EJBModuleBundle.getString("TTL_large-icon"));

	TopManager.getDefault().createDialog(descriptor).show();
	if (descriptor.getValue() == NotifyDescriptor.OK_OPTION) {
	    // Same round trip as the small icon: store the editor text on OK, then redraw the button
	    // from the data object.
	    theDataObject.setLargeIcon(largeIconEditor.getAsText());
	    updateLargeIconButton();
	}
    }//GEN-LAST:event_largeIconButtonActionPerformed

    /** Initialize the UI components.
     *  Set initial value.
     *  @param theDataObject  EJBModuleDataObject to be edited.
     */
    public void initializeData ( EJBModuleDataObject theDataObject) {
	// A null object returns before any assignment, leaving theDataObject as it was and the widgets
	// empty.
	if (theDataObject==null)
	    return; // No initialization of editor when no value is provided

	this.theDataObject = theDataObject;
	nameField.setText(((J2eeDataObject)theDataObject).getName());

	updateLargeIconButton();
	updateSmallIconButton();
    }

    private void updateLargeIconButton() {
	// The stored icon name passes through the editor's setAsText, so the getAsText and getType
	// calls below read it back in the editor's terms; a null or empty result leaves the button's
	// current icon in place.
	String sIconFileName = theDataObject.getLargeIcon();
	largeIconEditor.setAsText(sIconFileName);
	 String  iconText = largeIconEditor.getAsText();
	 if (iconText!=null && iconText.length() > 0) {
	    ImageIcon iconImage = null;
	    // Types 1 and 2 parse the text as an absolute URL, and a malformed one gives no icon; type
	    // 3 looks the text up as a resource of the IDE's current class loader, and a missing
	    // resource gives no icon; any other type draws nothing.
	    switch (largeIconEditor.getType()) {
		case 1:
		    try {
		    URL imageUrl = new URL(iconText);
		    iconImage = new ImageIcon(imageUrl);
		    } catch(MalformedURLException e) {
		    System.out.println("Caught MalformedURLExceptoin: " + e);
		    }
		    break;
		case 2:
		    try {
		    URL imageUrl = new URL(iconText);
		    iconImage = new ImageIcon(imageUrl);
		    } catch(MalformedURLException e) {
		    System.out.println("Caught MalformedURLExceptoin: " + e);
		    }
		    break;
		case 3:
		    // Looked up through the current class loader
		    ClassLoader cl = TopManager.getDefault().currentClassLoader();
		    URL imageUrl =  cl.getResource(iconText);
		    if (null!=imageUrl) {
			iconImage = new ImageIcon(imageUrl);
		    }
		    break;
		default:
		    break;
	    }
	    // The icon is only ever replaced, never cleared, so a name that does not resolve keeps the
	    // icon shown before.
	    if (null!=iconImage) {
		  largeIconButton.setIcon(iconImage);
	    }
	}
    }

    private void updateSmallIconButton() {
	// Mirrors updateLargeIconButton for the small icon, with the same handling for each type.
	String sIconFileName = theDataObject.getSmallIcon();
	System.out.println(sIconFileName);
	smallIconEditor.setAsText(sIconFileName);
	 String  iconText = smallIconEditor.getAsText();
	 if (iconText!=null && iconText.length() > 0) {
	    ImageIcon iconImage = null;
	    switch (smallIconEditor.getType()) {
		case 1:
		    try {
		    URL imageUrl = new URL(iconText);
		    iconImage = new ImageIcon(imageUrl);
		    } catch(MalformedURLException e) {
		    System.out.println("Caught MalformedURLExceptoin: " + e);
		    }
		    break;
		case 2:
		    try {
		    URL imageUrl = new URL(iconText);
		    iconImage = new ImageIcon(imageUrl);
		    } catch(MalformedURLException e) {
		    System.out.println("Caught MalformedURLExceptoin: " + e);
		    }
		    break;
		case 3:
		    // Looked up through the current class loader
		    ClassLoader cl = TopManager.getDefault().currentClassLoader();
		    URL imageUrl =  cl.getResource(iconText);
		    if (null!=imageUrl) {
			iconImage = new ImageIcon(imageUrl);
		    }
		    break;
		default:
		    break;
	    }
	    if (null!=iconImage) {
		    smallIconButton.setIcon(iconImage);
	    }
	}
    }
}
