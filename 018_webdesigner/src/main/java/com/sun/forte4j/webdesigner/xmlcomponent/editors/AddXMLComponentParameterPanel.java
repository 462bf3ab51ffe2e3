/*
 * Builds the form for adding one parameter: a name field, a datatype combo box, a default-value
 * combo box and a permanent check box, laid out in a four-row grid. The constructor creates the
 * widgets, then sets mnemonics, fills and possibly locks the datatype choice, seeds the
 * default-value list with a placeholder and installs select-all listeners. The getters read the
 * widgets directly whenever a caller asks. A mouse flag shared by all listeners on the panel
 * decides whether a field that gains focus gets all its text selected: focus arriving while the
 * pointer is outside the field selects all, while focus from the pointer does not.
 */
package com.sun.forte4j.webdesigner.xmlcomponent.editors;

import java.awt.Component;
import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.FocusAdapter;
import java.awt.event.FocusEvent;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.util.ResourceBundle;

import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextField;

import org.openide.util.NbBundle;

public class AddXMLComponentParameterPanel extends JPanel
{
    /**
     * Built-in choices; their order fixes the combo box indices, so a caller-supplied type that is
     * not in this array lands at index datatypes.length, which is 9.
     */
    private String[] datatypes = {"java.lang.String", "boolean", "char",
				  "byte", "short", "int", "long", "float", "double"};
    /**
     * True until the first paint, which moves focus to the name field and then clears the flag so
     * later repaints leave focus alone.
     */
    private boolean setNameFieldFocus;
    private JLabel nameLabel;
    private JTextField name;
    private JLabel datatypeLabel;
    private JComboBox datatypeComboBox;
    private JLabel defaultValueLabel;
    /**
     * Index 0 always holds the no-default placeholder, and getDefaultValue relies on that
     * position.
     */
    private JComboBox defaultValue;
    private JCheckBox permanentCheckBox;

    /**
     * Loaded once for the class and used by initComponents for the label and check box texts.
     */
    private static final ResourceBundle bundle = ResourceBundle.getBundle(
	    "com/sun/forte4j/webdesigner/xmlcomponent/editors/Bundle");

    public AddXMLComponentParameterPanel(String datatype, boolean permanent)
    {
	super();
	setNameFieldFocus = true;
	// Must run before the mnemonic and item setup below, since those calls use the widgets it
	// creates.
	initComponents();

	// Each mnemonic is the first character of its bundle message.
	nameLabel.setDisplayedMnemonic(NbBundle.getMessage(
		getClass(), "AddXMLComponentParameterPanel.nameLabel.mnemonic")
					       .charAt(0));
	datatypeLabel.setDisplayedMnemonic(NbBundle.getMessage(
	       getClass(), "AddXMLComponentParameterPanel.datatypeLabel.mnemonic")
						    .charAt(0));
	defaultValueLabel.setDisplayedMnemonic(NbBundle.getMessage(
	   getClass(), "AddXMLComponentParameterPanel.defaultValueLabel.mnemonic")
						       .charAt(0));
	permanentCheckBox.setMnemonic(NbBundle.getMessage(getClass(),
	       "AddXMLComponentParameterPanel.permanentCheckBox.mnemonic").charAt(0));

	// Datatype combo box
	for(int i = 0; i < datatypes.length; i++) {
	    datatypeComboBox.addItem(datatypes[i]);
	}
	// With a null or empty datatype the combo box stays editable and enabled, with its first
	// entry, java.lang.String, selected; any other value fixes the choice.
	if (datatype != null && datatype.length() > 0) {
	    boolean found = false;
	    for(int i = 0; i < datatypes.length; i++) {
		// Exact, case-sensitive match; for example "int" selects index 5.
		if (datatypes[i].equals(datatype)) {
		    datatypeComboBox.setSelectedIndex(i);
		    found = true;
		    break;
		}
	    }
	    // An unknown type such as "java.util.Date" is appended after the nine built-ins, so it
	    // gets index 9 and is selected there.
	    if (!found) {
		datatypeComboBox.addItem(datatype);
		datatypeComboBox.setSelectedIndex(datatypes.length);
	    }
	    // Disabled for any supplied datatype, matched or appended, so the user can then change
	    // only the name, default value and permanent flag.
	    datatypeComboBox.setEnabled(false);
	}

	// Default value combo box
	defaultValue.addItem(NbBundle.getMessage(AddXMLComponentParameterPanel.class,
					 "LBL_No_default_value"));
	// Selecting the placeholder makes getDefaultValue return null until the user picks or types
	// something else.
	defaultValue.setSelectedIndex(0);

	permanentCheckBox.setSelected(permanent);

	// Select all text if mouse is pressed on the text of the component.
	setTextListeners(name);
	// For combo boxes the listeners go on the editor component, so both editable boxes behave like
	// the name field.
	setTextListeners(datatypeComboBox);
	setTextListeners(defaultValue);
    }

    /**
     * Set the keyboard focus to the name field when the window is first
     * displayed.
     */
    public void paint(Graphics g)
    {
	// Focus is requested from the first paint, when the panel is on screen, rather than in the
	// constructor before it is displayed.
	super.paint(g);
	if (setNameFieldFocus) {
	    name.requestFocus();
	    setNameFieldFocus = false;
	}
    }

    private void initComponents() {//GEN-BEGIN:initComponents
        nameLabel = new JLabel();
        name = new JTextField();
        datatypeLabel = new JLabel();
        datatypeComboBox = new JComboBox();
        defaultValueLabel = new JLabel();
        defaultValue = new JComboBox();
        permanentCheckBox = new JCheckBox();

        setLayout(new GridBagLayout());

        // Row 0 holds this label in column 0, then the name field, which has no gridx or gridy and
        // so is placed right after the label in column 1.
        nameLabel.setText(bundle.getString("AddXMLComponentParameterPanel.nameLabel.text"));
        nameLabel.setLabelFor(name);
        GridBagConstraints gridBagConstraints1 = new GridBagConstraints();
        gridBagConstraints1.gridx = 0;
        gridBagConstraints1.gridy = 0;
        gridBagConstraints1.insets = new Insets(6, 6, 6, 6);
        gridBagConstraints1.anchor = GridBagConstraints.WEST;
        add(nameLabel, gridBagConstraints1);

        // Gives the field a 120 by 20 preferred size; weightx 1.0 with HORIZONTAL fill lets it
        // grow beyond that when the panel widens.
        name.setPreferredSize(new Dimension(120, 20));
        GridBagConstraints gridBagConstraints2 = new GridBagConstraints();
        gridBagConstraints2.fill = GridBagConstraints.HORIZONTAL;
        gridBagConstraints2.insets = new Insets(6, 6, 6, 6);
        gridBagConstraints2.weightx = 1.0;
        add(name, gridBagConstraints2);

        datatypeLabel.setText(bundle.getString("AddXMLComponentParameterPanel.jLabel1.text"));
        datatypeLabel.setLabelFor(datatypeComboBox);
        GridBagConstraints gridBagConstraints3 = new GridBagConstraints();
        gridBagConstraints3.gridx = 0;
        gridBagConstraints3.gridy = 1;
        gridBagConstraints3.insets = new Insets(6, 6, 6, 6);
        gridBagConstraints3.anchor = GridBagConstraints.WEST;
        add(datatypeLabel, gridBagConstraints3);

        // Editable, so getDatatype can return text the user typed rather than one of the listed
        // items.
        datatypeComboBox.setEditable(true);
        GridBagConstraints gridBagConstraints4 = new GridBagConstraints();
        gridBagConstraints4.gridx = 1;
        gridBagConstraints4.gridy = 1;
        gridBagConstraints4.fill = GridBagConstraints.HORIZONTAL;
        gridBagConstraints4.insets = new Insets(6, 6, 6, 6);
        gridBagConstraints4.weightx = 1.0;
        add(datatypeComboBox, gridBagConstraints4);

        defaultValueLabel.setText(bundle.getString("AddXMLComponentParameterPanel.defaultValueLabel.text"));
        defaultValueLabel.setLabelFor(defaultValue);
        GridBagConstraints gridBagConstraints5 = new GridBagConstraints();
        gridBagConstraints5.gridx = 0;
        gridBagConstraints5.gridy = 2;
        gridBagConstraints5.insets = new Insets(6, 6, 6, 6);
        gridBagConstraints5.anchor = GridBagConstraints.WEST;
        add(defaultValueLabel, gridBagConstraints5);

        // Editable as well: a committed typed value is not in the list, so its index is -1 and
        // getDefaultValue returns that text.
        defaultValue.setEditable(true);
        GridBagConstraints gridBagConstraints6 = new GridBagConstraints();
        gridBagConstraints6.gridx = 1;
        gridBagConstraints6.gridy = 2;
        gridBagConstraints6.fill = GridBagConstraints.HORIZONTAL;
        gridBagConstraints6.insets = new Insets(6, 6, 6, 6);
        gridBagConstraints6.anchor = GridBagConstraints.WEST;
        gridBagConstraints6.weightx = 1.0;
        add(defaultValue, gridBagConstraints6);

        // Row 3, column 1 puts the check box under the input fields rather than under the labels.
        permanentCheckBox.setText(bundle.getString("AddXMLComponentParameterPanel.permanent.text"));
        GridBagConstraints gridBagConstraints7 = new GridBagConstraints();
        gridBagConstraints7.gridx = 1;
        gridBagConstraints7.gridy = 3;
        gridBagConstraints7.insets = new Insets(6, 6, 6, 6);
        gridBagConstraints7.anchor = GridBagConstraints.WEST;
        add(permanentCheckBox, gridBagConstraints7);

    }//GEN-END:initComponents

    public String getXMLParameterName()
    {
	// Returns the text as typed, possibly empty; no trimming or checking happens here.
	return name.getText();
    }

    public String getDatatype()
    {
	// Reads whatever item is current, listed or typed, through toString.
	return datatypeComboBox.getSelectedItem().toString();
    }

    public String getDefaultValue()
    {
	// Index 0 is the placeholder and is reported as null, meaning no default; a typed value has
	// index -1 and falls through to its text.
	if (defaultValue.getSelectedIndex() == 0) {
	    return null;
	}
	return defaultValue.getSelectedItem().toString();
    }

    public boolean isPermanent()
    {
	return permanentCheckBox.isSelected();
    }

    /**
     * Place listeners on the component so that pressing mouse on the text of
     * the component selects all the text in the component.
     */
    private boolean mouseEntered = false;

    /**
     * Selects the component's current text at once and adds one mouse listener and one focus
     * listener; components that are neither text fields nor combo boxes are ignored.
     */
    private void setTextListeners(JComponent component)
    {
	if (component instanceof JTextField) {
	    JTextField textField = (JTextField) component;
	    textField.selectAll();
	    textField.addMouseListener(new MyMouseListener(this));
	    textField.addFocusListener(new MyFocusListener(this));
	
	} else if (component instanceof JComboBox) {
	    JComboBox comboBox = (JComboBox) component;
	    // Combo boxes are handled through their editor, whose component is the one that receives
	    // the mouse and focus events.
	    comboBox.getEditor().selectAll();
	    comboBox.getEditor().getEditorComponent()
	        .addMouseListener(new MyMouseListener(this));
	    comboBox.getEditor().getEditorComponent()
	        .addFocusListener(new MyFocusListener(this));
	}
    }

    /**
     * Keeps the panel's mouseEntered flag true while the pointer is inside a field or a button is
     * held, and false once it leaves or is released. Every instance writes the same panel field,
     * so the flag reflects the latest event from any of the three fields.
     */
    static class MyMouseListener extends MouseAdapter
    {
	private final AddXMLComponentParameterPanel panel;
	
	MyMouseListener(AddXMLComponentParameterPanel panel) {
	    this.panel = panel;
	}

	public void mousePressed(MouseEvent event) {
	    panel.mouseEntered = true;
	}

	public void mouseReleased(MouseEvent event) {
	    panel.mouseEntered = false;
	}

	public void mouseEntered(MouseEvent event) {
	    panel.mouseEntered = true;
	}

	public void mouseExited(MouseEvent event) {
	    panel.mouseEntered = false;
	}
    }

    /**
     * On focus gain, selects all text only when the panel's mouse flag is false, so focus that
     * arrives while the pointer is over a field leaves the text unselected.
     */
    static class MyFocusListener extends FocusAdapter
    {
	private final AddXMLComponentParameterPanel panel;
	
	MyFocusListener(AddXMLComponentParameterPanel panel) {
	    this.panel = panel;
	}

	public void focusGained(FocusEvent event) {
	    if (!panel.mouseEntered) {
		Component component = event.getComponent();
		if (component instanceof JTextField) {
		    ((JTextField) component).selectAll();
		} else if (component instanceof JComboBox) {
		    ((JComboBox) component).getEditor().selectAll();
		}
	    }
	}
    }

}
