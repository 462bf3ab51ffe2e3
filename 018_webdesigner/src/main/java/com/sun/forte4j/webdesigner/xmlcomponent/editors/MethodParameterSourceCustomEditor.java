/*
 * Shows a Swing panel with six radio buttons, one for each way a method parameter can get its
 * value: an XML parameter, the return of an earlier method, an inline constructor or method picked
 * in a class browser, a constant, a system shared object, or an object reference. The constructor
 * builds the widgets and fills the three combo boxes with only those entries whose type
 * Util.canMapToFrom says fits the parameter's datatype. It then reads the bean's SOURCE_IDREF,
 * SOURCE_VALUE, SOURCE_SYSTEM and OBJECT_ID attributes and its source instantiation to preselect a
 * choice. Each radio handler enables its own row and disables and clears the other rows.
 * getPropertyValue writes the selected choice back into the bean, clearing the other choices'
 * attributes, or returns null after showing an error.
 */
package com.sun.forte4j.webdesigner.xmlcomponent.editors;

import com.sun.forte4j.j2ee.lib.ui.FilteredExplorer;
import com.sun.forte4j.webdesigner.xmlcomponent.Util;
import com.sun.forte4j.webdesigner.xmlcomponent.dd.xmlcomponent.Array;
import com.sun.forte4j.webdesigner.xmlcomponent.dd.xmlcomponent.FolderChild;
import com.sun.forte4j.webdesigner.xmlcomponent.dd.xmlcomponent.InputFolder;
import com.sun.forte4j.webdesigner.xmlcomponent.dd.xmlcomponent.Method;
import com.sun.forte4j.webdesigner.xmlcomponent.dd.xmlcomponent.MethodParameter;
import com.sun.forte4j.webdesigner.xmlcomponent.dd.xmlcomponent.ParameterArray;
import com.sun.forte4j.webdesigner.xmlcomponent.dd.xmlcomponent.ReturnValue;
import com.sun.forte4j.webdesigner.xmlcomponent.dd.xmlcomponent.SourceInstantiation;
import com.sun.forte4j.webdesigner.xmlcomponent.dd.xmlcomponent.XmlOperation;
import com.sun.forte4j.webdesigner.xmlcomponent.dd.xmlcomponent.XmlParameter;

import java.awt.Component;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.FocusAdapter;
import java.awt.event.FocusEvent;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.lang.reflect.Modifier;
import java.text.MessageFormat;
import java.util.ResourceBundle;

import javax.swing.ButtonGroup;
import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JComponent;
import javax.swing.JPanel;
import javax.swing.JRadioButton;
import javax.swing.JTextField;

import org.netbeans.modules.schema2beans.BaseBean;
import org.openide.DialogDescriptor;
import org.openide.NotifyDescriptor;
import org.openide.TopManager;
import org.openide.explorer.propertysheet.editors.EnhancedCustomPropertyEditor;
import org.openide.loaders.DataFilter;
import org.openide.loaders.DataObject;
import org.openide.nodes.Node;
import org.openide.src.ConstructorElement;
import org.openide.src.Element;
import org.openide.src.MemberElement;
import org.openide.src.MethodElement;
import org.openide.src.Type;
import org.openide.util.NbBundle;

/** Custom editor that lets a user specify where the value of a
* <CODE>MethodParameter</CODE> (method parameter) object comes from,
* e.g. from an application parameter (a <CODE>XmlParameter</CODE> object).
*/
public class MethodParameterSourceCustomEditor extends JPanel implements EnhancedCustomPropertyEditor {

    /**
     * The bean being edited; the constructor reads it and getPropertyValue writes to it and
     * returns this same object.
     */
    private MethodParameter methParam;

    /**
     * When true, the constructor disables every radio button and the preselected row's controls,
     * so the user can only look.
     */
    private boolean isReadOnly = false;

    /**
     * Node passed to Util.updateXMLParametersFolder after the Add button creates a new XML
     * parameter, so its tree shows the new entry.
     */
    private Node thisNode;

    /**
     * Root of the bean graph that methParam belongs to; the parameter list, the method list, new
     * object IDs and the fallback parent folder all come from it.
     */
    private XmlOperation xmlc;

    /**
     * Holds all six radio buttons, so selecting one deselects the others.
     */
    private ButtonGroup typeGroup;

    /**
     * ID written to OBJECT_ID for an object reference; getPropertyValue creates it through
     * Util.getNewObjectID on the first call that needs it and reuses it on later calls.
     */
    private String objectID;

    /**
     * Index that xmlParameterButtonActionPerformed selects in parameterList when the list has
     * items.
     */
    private int lastParameterIndex = 0;
    /**
     * Index that methodReturnButtonActionPerformed selects in methodList when the list has items.
     */
    private int lastMethodIndex = 0;
    /**
     * Index that systemSharedObjectButtonActionPerformed selects in systemSharedObjectList when
     * the list has items.
     */
    private int lastSystemIndex = 0;
    /**
     * Text put back into valueText when the constant radio is chosen.
     */
    private String lastValue = "";

    /**
     * The parameter's source instantiation as read in the constructor, or null; getPropertyValue
     * creates and attaches one when a new inline method is picked and none exists yet.
     */
    private SourceInstantiation srcInstance;

    /**
     * Method of the source instantiation present when the editor opened; its signature fills the
     * inline text field, and it lets getPropertyValue accept the inline choice without a new pick.
     */
    private Method startingMethod = null;
    /**
     * Constructor or method picked through the Change button; while it is null, getPropertyValue
     * writes nothing for the inline choice.
     */
    private ConstructorElement changedConstElem = null;

    /**
     * The browser dialog is kept in a field so its OK listener can swap the dialog's closing
     * options while it is open.
     */
    private DialogDescriptor dlgDesc;

    /**
     * Closing options that include OK, set after a valid pick so that pressing OK closes the
     * dialog.
     */
    private Object[] closingOptionsWithOK = new Object[] {NotifyDescriptor.CANCEL_OPTION, NotifyDescriptor.CLOSED_OPTION, NotifyDescriptor.OK_OPTION};

    /**
     * Closing options without OK, set after a validation error so that pressing OK leaves the
     * dialog open for another pick.
     */
    private Object[] closingOptionsWithoutOK = new Object [] {NotifyDescriptor.CANCEL_OPTION, NotifyDescriptor.CLOSED_OPTION};

    // set while the mouse is over or pressed on a text field, suppresses select-all on focus
    private boolean mouseEntered = false;

    /**
     * Single child of the editor; all six rows of controls sit in its GridBagLayout.
     */
    private JPanel topPanel;
    private JRadioButton xmlParameterButton;
    private JComboBox parameterList;
    private JButton addParameterButton;
    private JRadioButton methodReturnButton;
    private JComboBox methodList;
    private JRadioButton inlineMethodButton;
    private JTextField inlineMethodText;
    private JButton changeMethodButton;
    private JRadioButton constantValueButton;
    private JTextField valueText;
    private JRadioButton systemSharedObjectButton;
    private JComboBox systemSharedObjectList;
    private JRadioButton objectReferenceButton;

    /**
     * Bundle for the button labels set in initComponents; mnemonics and accessible names come from
     * NbBundle instead.
     */
    private static final ResourceBundle bundle = ResourceBundle.getBundle("com/sun/forte4j/webdesigner/xmlcomponent/editors/Bundle");






    /**
     * Creates the widgets, sets mnemonics and accessible names, fills the lists, and preselects
     * the source stored in methParam.
     */
    public MethodParameterSourceCustomEditor(MethodParameter methParam, boolean isReadOnly, Node thisNode) {

        // Must run first, since every later step uses the widgets it creates.
        initComponents ();

        this.methParam = methParam;
        // The cast assumes the root of the parameter's bean graph is an XmlOperation.
        this.xmlc = (XmlOperation)((BaseBean)this.methParam).graphManager().getBeanRoot();
        this.isReadOnly = isReadOnly;
        this.thisNode = thisNode;

        // set mnemonics
        xmlParameterButton.setMnemonic(NbBundle.getMessage (getClass(),"MethodParameterSourceCustomEditor.xmlParameterButton.mnemonic")
                        .charAt(0));
        // Each mnemonic is the first character of its bundle message.
        methodReturnButton.setMnemonic(NbBundle.getMessage (getClass(),"MethodParameterSourceCustomEditor.methodReturnButton.mnemonic")
                        .charAt(0));
        inlineMethodButton.setMnemonic(NbBundle.getMessage (getClass(),"MethodParameterSourceCustomEditor.inlineMethodButton.mnemonic")
                        .charAt(0));
        constantValueButton.setMnemonic(NbBundle.getMessage (getClass(),"MethodParameterSourceCustomEditor.constantValueButton.mnemonic")
                        .charAt(0));
        systemSharedObjectButton.setMnemonic(NbBundle.getMessage (getClass(),"MethodParameterSourceCustomEditor.systemSharedObjectButton.mnemonic")
                        .charAt(0));
        objectReferenceButton.setMnemonic(NbBundle.getMessage (getClass(),"MethodParameterSourceCustomEditor.objectReferenceButton.mnemonic")
                        .charAt(0));
        addParameterButton.setMnemonic(NbBundle.getMessage (getClass(),"MethodParameterSourceCustomEditor.addParameterButton.mnemonic")
                        .charAt(0));
        changeMethodButton.setMnemonic(NbBundle.getMessage (getClass(),"MethodParameterSourceCustomEditor.changeMethodButton.mnemonic")
                        .charAt(0));

        // set AccessibleContext for a11y
        parameterList.getAccessibleContext().setAccessibleName(NbBundle.getMessage (getClass(),"MethodParameterSourceCustomEditor.parameterList.a11yName"));
        addParameterButton.getAccessibleContext().setAccessibleName(NbBundle.getMessage (getClass(),"MethodParameterSourceCustomEditor.addParameterButton.a11yName"));
        methodList.getAccessibleContext().setAccessibleName(NbBundle.getMessage (getClass(),"MethodParameterSourceCustomEditor.methodList.a11yName"));
        inlineMethodText.getAccessibleContext().setAccessibleName(NbBundle.getMessage (getClass(),"MethodParameterSourceCustomEditor.inlineMethodText.a11yName"));
        changeMethodButton.getAccessibleContext().setAccessibleName(NbBundle.getMessage (getClass(),"MethodParameterSourceCustomEditor.changeMethodButton.a11yName"));
        valueText.getAccessibleContext().setAccessibleName(NbBundle.getMessage (getClass(),"MethodParameterSourceCustomEditor.valueText.a11yName"));
        systemSharedObjectList.getAccessibleContext().setAccessibleName(NbBundle.getMessage (getClass(),"MethodParameterSourceCustomEditor.systemSharedObjectList.a11yName"));

        // group the radio buttons
        typeGroup = new ButtonGroup();
        typeGroup.add(xmlParameterButton);
        typeGroup.add(methodReturnButton);
        typeGroup.add(inlineMethodButton);
        typeGroup.add(constantValueButton);
        typeGroup.add(systemSharedObjectButton);
        typeGroup.add(objectReferenceButton);

        // disable object reference if datatype is primitive
        if (Util.isPrimitiveType(this.methParam.getDatatype()))
            objectReferenceButton.setEnabled(false);

        // fill combos
        fillParameterList();
        // The lists are filled before the stored source is read, so setSelectedParam,
        // setSelectedMethod and setSelectedSystemSharedObject can find the saved entry among the
        // items.
        fillMethodList();
        fillSystemSharedObjectList();

        // disable system shared object button if appropriate
        if (systemSharedObjectList.getItemCount()==0)
            systemSharedObjectButton.setEnabled(false);

        // retrieve values from BaseBean
        String idrefValue = (String)((BaseBean)this.methParam).getAttributeValue("SOURCE_IDREF");
        // The if chain below tests these in order SOURCE_IDREF, SOURCE_VALUE, SOURCE_SYSTEM,
        // OBJECT_ID, then the source instantiation, so the first non-null one decides the choice.
        // If all are null, no radio is selected.
        String constValue = (String)((BaseBean)this.methParam).getAttributeValue("SOURCE_VALUE");
        String systemValue = (String)((BaseBean)this.methParam).getAttributeValue("SOURCE_SYSTEM");
        String objectIdValue = (String)((BaseBean)this.methParam).getAttributeValue("OBJECT_ID");
        srcInstance = this.methParam.getSourceInstantiation();

        // An ID starting with "p" is looked up as an XML parameter, and one starting with "r" as a
        // method return value. Any other prefix leaves every radio unselected.
        if (idrefValue!=null) { // select the XML parameter or method return
            if (idrefValue.startsWith("p")) {
                xmlParameterButton.setSelected(true);
                // The row's own controls follow the read-only flag; all other rows are disabled
                // and cleared.
                parameterList.setEnabled(!this.isReadOnly);
                addParameterButton.setEnabled(!this.isReadOnly);
                setSelectedParam(
                    Util.findXmlParameterByID(this.xmlc,idrefValue));
                methodList.setEnabled(false);
                methodList.setSelectedIndex(-1);
                inlineMethodText.setEnabled(false);
                inlineMethodText.setText("");
                changeMethodButton.setEnabled(false);
                valueText.setEnabled(false);
                valueText.setText("");
                systemSharedObjectButton.setSelected(false);
                systemSharedObjectList.setEnabled(false);
                systemSharedObjectList.setSelectedIndex(-1);
                objectReferenceButton.setSelected(false);
            } else if (idrefValue.startsWith("r")) {
                methodReturnButton.setSelected(true);
                // A return value's parent is the Method listed in methodList. If the ID isn't
                // found, the radio is still selected but the list has no selection.
                BaseBean b = Util.findReturnValueByID(this.xmlc,idrefValue);
                if (b!=null)
                    setSelectedMethod((Method)b.parent());
                parameterList.setEnabled(false);
                parameterList.setSelectedIndex(-1);
                addParameterButton.setEnabled(false);
                methodList.setEnabled(!this.isReadOnly);
                inlineMethodText.setEnabled(false);
                inlineMethodText.setText("");
                changeMethodButton.setEnabled(false);
                valueText.setEnabled(false);
                valueText.setText("");
                systemSharedObjectButton.setSelected(false);
                systemSharedObjectList.setEnabled(false);
                systemSharedObjectList.setSelectedIndex(-1);
                objectReferenceButton.setSelected(false);
            }
        } else if (constValue!=null) { // select a constant value
            constantValueButton.setSelected(true);
            parameterList.setEnabled(false);
            parameterList.setSelectedIndex(-1);
            addParameterButton.setEnabled(false);
            methodList.setEnabled(false);
            methodList.setSelectedIndex(-1);
            inlineMethodText.setEnabled(false);
            inlineMethodText.setText("");
            changeMethodButton.setEnabled(false);
            valueText.setEnabled(!this.isReadOnly);
            valueText.setText(constValue);
            systemSharedObjectButton.setSelected(false);
            systemSharedObjectList.setEnabled(false);
            systemSharedObjectList.setSelectedIndex(-1);
            objectReferenceButton.setSelected(false);
        } else if (systemValue!=null) {
            systemSharedObjectButton.setSelected(true);
            systemSharedObjectList.setEnabled(!this.isReadOnly);
            // If the stored name isn't among the listed objects, the list keeps its default
            // selection.
            setSelectedSystemSharedObject(systemValue);
            constantValueButton.setSelected(false);
            parameterList.setEnabled(false);
            parameterList.setSelectedIndex(-1);
            addParameterButton.setEnabled(false);
            methodList.setEnabled(false);
            methodList.setSelectedIndex(-1);
            inlineMethodText.setEnabled(false);
            inlineMethodText.setText("");
            changeMethodButton.setEnabled(false);
            valueText.setEnabled(false);
            valueText.setText("");
            objectReferenceButton.setSelected(false);
        } else if (objectIdValue!=null) { // select the object reference
            objectReferenceButton.setSelected(true);
            parameterList.setEnabled(false);
            parameterList.setSelectedIndex(-1);
            addParameterButton.setEnabled(false);
            methodList.setEnabled(false);
            methodList.setSelectedIndex(-1);
            inlineMethodText.setEnabled(false);
            inlineMethodText.setText("");
            changeMethodButton.setEnabled(false);
            valueText.setEnabled(false);
            valueText.setText("");
            systemSharedObjectButton.setSelected(false);
            systemSharedObjectList.setEnabled(false);
            systemSharedObjectList.setSelectedIndex(-1);
        } else if (srcInstance!=null) { // select an inline method
            // The text field is enabled but was made non-editable in initComponents, so it only
            // shows the signature; the Change button is how the method is replaced.
            startingMethod = srcInstance.getMethod();
            inlineMethodButton.setSelected(true);
            inlineMethodText.setEnabled(true);
            inlineMethodText.setText(getInlineMethodSignature(startingMethod));
            changeMethodButton.setEnabled(!this.isReadOnly);
            parameterList.setEnabled(false);
            parameterList.setSelectedIndex(-1);
            addParameterButton.setEnabled(false);
            methodList.setEnabled(false);
            methodList.setSelectedIndex(-1);
            valueText.setEnabled(false);
            valueText.setText("");
            systemSharedObjectList.setEnabled(false);
            systemSharedObjectList.setSelectedIndex(-1);
        }

        // disable everything if required
        xmlParameterButton.setEnabled(!this.isReadOnly);
        methodReturnButton.setEnabled(!this.isReadOnly);
        inlineMethodButton.setEnabled(!this.isReadOnly);
        constantValueButton.setEnabled(!this.isReadOnly);
        systemSharedObjectButton.setEnabled(!this.isReadOnly && systemSharedObjectList.getItemCount()>0);
        objectReferenceButton.setEnabled(!this.isReadOnly && !Util.isPrimitiveType(this.methParam.getDatatype()));

        // Add selectAll listeners
        setTextListeners(inlineMethodText);
        setTextListeners(valueText);

    }








    /** This method is called from within the constructor to
     * initialize the form.
     */
    private void initComponents () {
        // Builds a grid: each radio in column 0, its list or field in column 1, and the Add or
        // Change button in column 2. Rows without a button span two columns. Row 0 leaves gridx
        // and gridy at their defaults, so its three components fall into columns 0, 1 and 2 of the
        // first row.
        topPanel = new JPanel();
        xmlParameterButton = new JRadioButton();
        parameterList = new JComboBox();
        addParameterButton = new JButton();
        methodReturnButton = new JRadioButton();
        methodList = new JComboBox();
        inlineMethodButton = new JRadioButton();
        inlineMethodText = new JTextField();
        changeMethodButton = new JButton();
        constantValueButton = new JRadioButton();
        valueText = new JTextField();
        systemSharedObjectButton = new JRadioButton();
        systemSharedObjectList = new JComboBox();
        objectReferenceButton = new JRadioButton();

        setLayout(new GridBagLayout());

        topPanel.setLayout(new GridBagLayout());
        xmlParameterButton.setText(bundle.getString("MethodParameterSourceCustomEditor.xmlParameterButton.text"));
        xmlParameterButton.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                xmlParameterButtonActionPerformed(evt);
            }
        });

        GridBagConstraints gridBagConstraints1 = new GridBagConstraints();
        gridBagConstraints1.insets = new Insets(6, 6, 6, 6);
        gridBagConstraints1.anchor = GridBagConstraints.WEST;
        topPanel.add(xmlParameterButton, gridBagConstraints1);

        GridBagConstraints gridBagConstraints2 = new GridBagConstraints();
        gridBagConstraints2.fill = GridBagConstraints.HORIZONTAL;
        gridBagConstraints2.insets = new Insets(6, 6, 6, 6);
        gridBagConstraints2.anchor = GridBagConstraints.WEST;
        // Only column 1 gets horizontal weight, so extra width goes to the lists and fields.
        gridBagConstraints2.weightx = 1.0;
        topPanel.add(parameterList, gridBagConstraints2);

        addParameterButton.setText(bundle.getString("MethodParameterSourceCustomEditor.addParameterButton.text"));
        addParameterButton.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                addParameterButtonActionPerformed(evt);
            }
        });

        GridBagConstraints gridBagConstraints3 = new GridBagConstraints();
        gridBagConstraints3.fill = GridBagConstraints.HORIZONTAL;
        gridBagConstraints3.insets = new Insets(6, 6, 6, 6);
        topPanel.add(addParameterButton, gridBagConstraints3);

        methodReturnButton.setText(bundle.getString("MethodParameterSourceCustomEditor.methodReturnButton.text"));
        methodReturnButton.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                methodReturnButtonActionPerformed(evt);
            }
        });

        GridBagConstraints gridBagConstraints4 = new GridBagConstraints();
        gridBagConstraints4.gridx = 0;
        gridBagConstraints4.gridy = 1;
        gridBagConstraints4.insets = new Insets(6, 6, 6, 6);
        gridBagConstraints4.anchor = GridBagConstraints.WEST;
        topPanel.add(methodReturnButton, gridBagConstraints4);

        GridBagConstraints gridBagConstraints5 = new GridBagConstraints();
        gridBagConstraints5.gridx = 1;
        gridBagConstraints5.gridy = 1;
        gridBagConstraints5.gridwidth = 2;
        gridBagConstraints5.fill = GridBagConstraints.HORIZONTAL;
        gridBagConstraints5.insets = new Insets(6, 6, 6, 6);
        gridBagConstraints5.anchor = GridBagConstraints.WEST;
        gridBagConstraints5.weightx = 1.0;
        topPanel.add(methodList, gridBagConstraints5);

        inlineMethodButton.setText(ResourceBundle.getBundle("com/sun/forte4j/webdesigner/xmlcomponent/editors/Bundle").getString("MethodParameterSourceCustomEditor.inlineMethodButton.text"));
        inlineMethodButton.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                inlineMethodButtonActionPerformed(evt);
            }
        });

        GridBagConstraints gridBagConstraints6 = new GridBagConstraints();
        gridBagConstraints6.gridx = 0;
        gridBagConstraints6.gridy = 2;
        gridBagConstraints6.insets = new Insets(6, 6, 6, 6);
        gridBagConstraints6.anchor = GridBagConstraints.WEST;
        topPanel.add(inlineMethodButton, gridBagConstraints6);

        // Non-editable, so the inline signature can only come from the browser.
        inlineMethodText.setEditable(false);
        GridBagConstraints gridBagConstraints7 = new GridBagConstraints();
        gridBagConstraints7.gridx = 1;
        gridBagConstraints7.gridy = 2;
        gridBagConstraints7.fill = GridBagConstraints.HORIZONTAL;
        gridBagConstraints7.insets = new Insets(6, 6, 6, 6);
        gridBagConstraints7.anchor = GridBagConstraints.WEST;
        gridBagConstraints7.weightx = 1.0;
        topPanel.add(inlineMethodText, gridBagConstraints7);

        changeMethodButton.setText(ResourceBundle.getBundle("com/sun/forte4j/webdesigner/xmlcomponent/editors/Bundle").getString("MethodParameterSourceCustomEditor.changeMethodButton.text"));
        // Starts disabled; the constructor or the inline radio handler turns it on.
        changeMethodButton.setEnabled(false);
        changeMethodButton.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                changeMethodButtonActionPerformed(evt);
            }
        });

        GridBagConstraints gridBagConstraints8 = new GridBagConstraints();
        gridBagConstraints8.gridx = 2;
        gridBagConstraints8.gridy = 2;
        gridBagConstraints8.fill = GridBagConstraints.HORIZONTAL;
        gridBagConstraints8.insets = new Insets(6, 6, 6, 6);
        topPanel.add(changeMethodButton, gridBagConstraints8);

        constantValueButton.setText(bundle.getString("MethodParameterSourceCustomEditor.constantValueButton.text"));
        constantValueButton.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                constantValueButtonActionPerformed(evt);
            }
        });

        GridBagConstraints gridBagConstraints9 = new GridBagConstraints();
        gridBagConstraints9.gridx = 0;
        gridBagConstraints9.gridy = 3;
        gridBagConstraints9.insets = new Insets(6, 6, 6, 6);
        gridBagConstraints9.anchor = GridBagConstraints.WEST;
        topPanel.add(constantValueButton, gridBagConstraints9);

        GridBagConstraints gridBagConstraints10 = new GridBagConstraints();
        gridBagConstraints10.gridx = 1;
        gridBagConstraints10.gridy = 3;
        gridBagConstraints10.gridwidth = 2;
        gridBagConstraints10.fill = GridBagConstraints.HORIZONTAL;
        gridBagConstraints10.insets = new Insets(6, 6, 6, 6);
        gridBagConstraints10.anchor = GridBagConstraints.WEST;
        gridBagConstraints10.weightx = 1.0;
        topPanel.add(valueText, gridBagConstraints10);

        systemSharedObjectButton.setText(ResourceBundle.getBundle("com/sun/forte4j/webdesigner/xmlcomponent/editors/Bundle").getString("MethodParameterSourceCustomEditor.systemSharedObjectButton.text"));
        systemSharedObjectButton.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                systemSharedObjectButtonActionPerformed(evt);
            }
        });

        GridBagConstraints gridBagConstraints11 = new GridBagConstraints();
        gridBagConstraints11.gridx = 0;
        gridBagConstraints11.gridy = 4;
        gridBagConstraints11.insets = new Insets(6, 6, 6, 6);
        gridBagConstraints11.anchor = GridBagConstraints.WEST;
        topPanel.add(systemSharedObjectButton, gridBagConstraints11);

        GridBagConstraints gridBagConstraints12 = new GridBagConstraints();
        gridBagConstraints12.gridx = 1;
        gridBagConstraints12.gridy = 4;
        gridBagConstraints12.gridwidth = 2;
        gridBagConstraints12.fill = GridBagConstraints.HORIZONTAL;
        gridBagConstraints12.insets = new Insets(6, 6, 6, 6);
        gridBagConstraints12.weightx = 1.0;
        topPanel.add(systemSharedObjectList, gridBagConstraints12);

        objectReferenceButton.setText(bundle.getString("MethodParameterSourceCustomEditor.objectReferenceButton.text"));
        objectReferenceButton.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                objectReferenceButtonActionPerformed(evt);
            }
        });

        GridBagConstraints gridBagConstraints13 = new GridBagConstraints();
        gridBagConstraints13.gridx = 0;
        gridBagConstraints13.gridy = 5;
        gridBagConstraints13.insets = new Insets(6, 6, 6, 6);
        gridBagConstraints13.anchor = GridBagConstraints.WEST;
        topPanel.add(objectReferenceButton, gridBagConstraints13);

        GridBagConstraints gridBagConstraints14 = new GridBagConstraints();
        gridBagConstraints14.fill = GridBagConstraints.BOTH;
        gridBagConstraints14.weightx = 1.0;
        gridBagConstraints14.weighty = 1.0;
        // topPanel fills the editor in both directions.
        add(topPanel, gridBagConstraints14);


    }

    // event handlers
    private void changeMethodButtonActionPerformed(ActionEvent evt) {
        // Opens a modal class browser to pick a public constructor or method. On OK, the pick is
        // stored in changedConstElem and its signature is shown; the bean itself changes only in
        // getPropertyValue.
        String label = NbBundle.getMessage(Util.class, "TITLE_SelectMethod");
        FilteredExplorer ex;
        // Accepts every data object, so the browser shows the whole tree.
        DataFilter util1 = new DataFilter() {
            public boolean acceptDataObject(DataObject obj) {
                return true;
            }
        };
        // The browser starts at the class part of the current signature. For text "a.b.C.m", it
        // asks Util.getClassDataObject for "a.b.C". With empty text, no dot, or no class found, it
        // falls back to the last object chosen in the browser.
        String s = inlineMethodText.getText();
        DataObject lasdObject = null;
        if (s!=null&&s.length()>0) {
            int i = s.lastIndexOf('.');
            if (i>=0)
                lasdObject = Util.getClassDataObject(s.substring(0,i));
        }
        if (lasdObject==null)
            lasdObject = Util.getLastDataObjectChosenInBrowser();
        ex = new FilteredExplorer(util1,lasdObject,label,null,10,null,null);
        ex.setExpandTree(true);
        // Runs on each button press while the dialog is open. It checks the pick and sets the
        // closing options, so OK closes the dialog only when the pick is valid.
        dlgDesc = new DialogDescriptor(ex,label,true,new java.awt.event.ActionListener() {
            public void actionPerformed(ActionEvent ev) {
                // Only OK is checked; Cancel and Closed are in both closing arrays, so they always
                // close the dialog.
                if (ev.getSource() == NotifyDescriptor.OK_OPTION) {
                    Node[] n = ex.getNodes();
                    ConstructorElement sel = null;
                    // Exactly one node must be selected. Any other count leaves sel null, which
                    // shows the not-selected message below.
                    if (n!=null && n.length==1) {
                        // A node with no ConstructorElement cookie leaves sel null and is treated
                        // as no selection.
                        sel = (ConstructorElement)n[0].getCookie(ConstructorElement.class);
                        Class cls = null;
                        if (sel!=null) {
                            // Non-public members are rejected, and the dialog stays open.
                            if (!Modifier.isPublic(((MemberElement)sel).getModifiers())) {
                                NotifyDescriptor.Message msg = new NotifyDescriptor.Message(NbBundle.getMessage(Util.class, "MSG_Public_method_is_not_selected"),NotifyDescriptor.ERROR_MESSAGE);
                                TopManager.getDefault().notify(msg);
                                dlgDesc.setClosingOptions(closingOptionsWithoutOK);
                                return;
                            }
                            // For a method, the type checked is the class it returns; otherwise it
                            // is the class Util.getClassForMethod gives for the constructor.
                            if (sel instanceof MethodElement)
                                cls = Util.getClassReturnedFromMethod((MethodElement)sel);
                            else cls = Util.getClassForMethod(sel);
                            if (cls!=null) {
                                String selectedDatatype = cls.getName();
                                // Builds the parameter's full type name so it can be compared with
                                // the picked class. If either the class or that name is missing,
                                // the type check is skipped and the pick is accepted.
                                boolean isShetOrList = Util.isClassCollection(Util.getClass(methParam.getDatatype()));
                                String klass = Util.getTypeFullName(Type.parse(methParam.getDatatype()),isShetOrList,null,false,"","","");
                                if (klass!=null&&klass.length()>0) {
                                    if (!Util.canMapToFrom(klass,selectedDatatype)) {
                                        String msgText = MessageFormat.format(NbBundle.getMessage(Util.class, "MSG_Data_type_returned_by_method_is_incompatible_with_data_type_of_parameter"), new Object[] {selectedDatatype,klass});
                                        NotifyDescriptor.Message msg = new NotifyDescriptor.Message(msgText,NotifyDescriptor.ERROR_MESSAGE);
                                        TopManager.getDefault().notify(msg);
                                        dlgDesc.setClosingOptions(closingOptionsWithoutOK);
                                        return;
                                    }
                                }
                            }
                        }
                    }
                    // Reached with sel non-null only when every check above passed, so OK may
                    // close the dialog.
                    if (sel==null) {
                        NotifyDescriptor.Message msg = new NotifyDescriptor.Message(NbBundle.getMessage(Util.class, "MSG_Method_is_not_selected"),NotifyDescriptor.ERROR_MESSAGE);
                        TopManager.getDefault().notify(msg);
                        dlgDesc.setClosingOptions(closingOptionsWithoutOK);
                    } else dlgDesc.setClosingOptions(closingOptionsWithOK);
                }
            }
        });
        // The dialog is modal, so show blocks until it closes; the code below runs after it
        // closes.
        TopManager.getDefault().createDialog(dlgDesc).show();
        // Reads the nodes again after OK. The closing options let OK close only after a valid
        // pick, so this is the same node that passed the checks.
        if (dlgDesc.getValue()==NotifyDescriptor.OK_OPTION) {
            Node[] n = ex.getNodes();
            if (n.length==1) {
                ConstructorElement sel = (ConstructorElement)n[0].getCookie(ConstructorElement.class);
                if (sel!=null) {
                    // Remembers the declaring class's DataObject so the next browser opens there.
                    Util.setLastDataObjectChosenInBrowser((DataObject)((Element)((MemberElement)sel).getDeclaringClass().getSource()).getCookie(DataObject.class));
                    changedConstElem = sel;
                    inlineMethodText.setText(getInlineMethodSignature(changedConstElem));
                }
            }
        }
    }

    /**
     * Leaves any earlier signature in the text field and enables Change so a new member can be
     * picked.
     */
    private void inlineMethodButtonActionPerformed(ActionEvent evt) {
        parameterList.setEnabled(false);
        parameterList.setSelectedIndex(-1);
        addParameterButton.setEnabled(false);
        methodList.setEnabled(false);
        methodList.setSelectedIndex(-1);
        changeMethodButton.setEnabled(true);
        valueText.setEnabled(false);
        valueText.setText("");
        systemSharedObjectList.setEnabled(false);
        systemSharedObjectList.setSelectedIndex(-1);
        inlineMethodText.setEnabled(true);
    }

    /**
     * Restores the remembered index only when the list has items, since JComboBox rejects an index
     * past its size with IllegalArgumentException.
     */
    private void systemSharedObjectButtonActionPerformed(ActionEvent evt) {
        parameterList.setEnabled(false);
        parameterList.setSelectedIndex(-1);
        addParameterButton.setEnabled(false);
        methodList.setEnabled(false);
        methodList.setSelectedIndex(-1);
        inlineMethodText.setEnabled(false);
        inlineMethodText.setText("");
        changeMethodButton.setEnabled(false);
        valueText.setEnabled(false);
        valueText.setText("");
        systemSharedObjectList.setEnabled(true);
        if (systemSharedObjectList.getItemCount() > 0)
            systemSharedObjectList.setSelectedIndex(lastSystemIndex);
    }

    /**
     * An object reference has no control of its own, so every row is disabled and cleared.
     */
    private void objectReferenceButtonActionPerformed(ActionEvent evt) {
        parameterList.setEnabled(false);
        parameterList.setSelectedIndex(-1);
        addParameterButton.setEnabled(false);
        methodList.setEnabled(false);
        methodList.setSelectedIndex(-1);
        inlineMethodText.setEnabled(false);
        inlineMethodText.setText("");
        changeMethodButton.setEnabled(false);
        valueText.setEnabled(false);
        valueText.setText("");
        systemSharedObjectList.setEnabled(false);
        systemSharedObjectList.setSelectedIndex(-1);
    }

    /**
     * Creates an XML parameter of this parameter's datatype in the parameter's input folder, or in
     * the root when there is none. It then refreshes the node tree and the list and selects the
     * new parameter; if Util.addXmlParameter returns null, nothing changes.
     */
    private void addParameterButtonActionPerformed(ActionEvent evt) {
        BaseBean parent = Util.determineInputFolder(methParam);
        if (parent==null) parent = xmlc;
        XmlParameter xmlParam = Util.addXmlParameter(methParam.getDatatype(),false,xmlc,parent);
        if (xmlParam!=null) {
            Util.updateXMLParametersFolder(thisNode);
            fillParameterList();
            setSelectedParam(xmlParam);
        }
    }

    /**
     * Restores lastValue instead of the stored constant, which the constructor put into valueText.
     */
    private void constantValueButtonActionPerformed(ActionEvent evt) {
        parameterList.setEnabled(false);
        parameterList.setSelectedIndex(-1);
        addParameterButton.setEnabled(false);
        methodList.setEnabled(false);
        methodList.setSelectedIndex(-1);
        inlineMethodText.setEnabled(false);
        inlineMethodText.setText("");
        changeMethodButton.setEnabled(false);
        valueText.setEnabled(true);
        valueText.setText(lastValue);
        systemSharedObjectList.setEnabled(false);
        systemSharedObjectList.setSelectedIndex(-1);
    }

    /**
     * The item-count guard keeps setSelectedIndex from being called on an empty list, which would
     * throw.
     */
    private void methodReturnButtonActionPerformed(ActionEvent evt) {
        parameterList.setEnabled(false);
        parameterList.setSelectedIndex(-1);
        addParameterButton.setEnabled(false);
        methodList.setEnabled(true);
        if (methodList.getItemCount() > 0)
            methodList.setSelectedIndex(lastMethodIndex);
        inlineMethodText.setEnabled(false);
        inlineMethodText.setText("");
        changeMethodButton.setEnabled(false);
        valueText.setEnabled(false);
        valueText.setText("");
        systemSharedObjectList.setEnabled(false);
        systemSharedObjectList.setSelectedIndex(-1);
    }

    /**
     * Also enables Add, so a new parameter can be created when none fits.
     */
    private void xmlParameterButtonActionPerformed(ActionEvent evt) {
        parameterList.setEnabled(true);
        if (parameterList.getItemCount() > 0)
            parameterList.setSelectedIndex(lastParameterIndex);
        addParameterButton.setEnabled(true);
        methodList.setEnabled(false);
        methodList.setSelectedIndex(-1);
        inlineMethodText.setEnabled(false);
        inlineMethodText.setText("");
        changeMethodButton.setEnabled(false);
        valueText.setEnabled(false);
        valueText.setText("");
        systemSharedObjectList.setEnabled(false);
        systemSharedObjectList.setSelectedIndex(-1);
    }

    // implementation of EnhancedCustomPropertyEditor
    public Object getPropertyValue() throws IllegalStateException {
        // Writes the selected choice into methParam and returns it. On a validation error it shows
        // a message and returns null before changing any attribute. Each branch that writes clears
        // the other choices' attributes and, except the inline branch, removes the source
        // instantiation.
        if (xmlParameterButton.isSelected()) {
            ParamInfo selParam = (ParamInfo)parameterList.getSelectedItem();
            if (selParam==null) {
                NotifyDescriptor.Message msg = new NotifyDescriptor.Message(NbBundle.getMessage(MethodParameterSourceCustomEditor.class, "LBL_No_XML_component_parameter_was_specified"),NotifyDescriptor.ERROR_MESSAGE);
                TopManager.getDefault().notify(msg);
                return null;
            }
            // The bean points to the parameter through that parameter's PARAM_ID attribute.
            String idref = (String)((BaseBean)selParam.getParameter()).getAttributeValue("PARAM_ID");
            ((BaseBean)this.methParam).setAttributeValue("SOURCE_IDREF",idref);
            ((BaseBean)this.methParam).setAttributeValue("SOURCE_VALUE",null);
            ((BaseBean)this.methParam).setAttributeValue("SOURCE_SYSTEM",null);
            ((BaseBean)this.methParam).setAttributeValue("OBJECT_ID",null);
            methParam.setSourceInstantiation(null);
        } else if (methodReturnButton.isSelected()) {
            MethodInfo selMethod = (MethodInfo)methodList.getSelectedItem();
            if (selMethod==null) {
                NotifyDescriptor.Message msg =  new NotifyDescriptor.Message(NbBundle.getMessage(MethodParameterSourceCustomEditor.class, "LBL_No_method_was_specified"),NotifyDescriptor.ERROR_MESSAGE);
                TopManager.getDefault().notify(msg);
                return null;
            }
            // A method return is referenced by the RETURN_ID of the selected method's return
            // value.
            String idref = (String)((BaseBean)selMethod.getMethod().getReturnValue()).getAttributeValue("RETURN_ID");
            ((BaseBean)this.methParam).setAttributeValue("SOURCE_IDREF",idref);
            ((BaseBean)this.methParam).setAttributeValue("SOURCE_VALUE",null);
            ((BaseBean)this.methParam).setAttributeValue("SOURCE_SYSTEM",null);
            ((BaseBean)this.methParam).setAttributeValue("OBJECT_ID",null);
            methParam.setSourceInstantiation(null);
        } else if (inlineMethodButton.isSelected()) {
            // Accepts either the method present when the editor opened or a new pick from the
            // browser.
            if (startingMethod==null && changedConstElem==null) {
                NotifyDescriptor.Message msg = new NotifyDescriptor.Message(NbBundle.getMessage(MethodParameterSourceCustomEditor.class, "LBL_No_method_was_specified"),NotifyDescriptor.ERROR_MESSAGE);
                TopManager.getDefault().notify(msg);
                return null;
            }
            // With only startingMethod set, nothing is written and the bean keeps its existing
            // instantiation.
            if (changedConstElem!=null) {
                String klass = methParam.getDatatype();
                // Created and attached once, then kept in srcInstance, so a repeated call adds to
                // the same instantiation.
                if (srcInstance==null) {
                    srcInstance = Util.createSourceInstantiation(klass);
                    methParam.setSourceInstantiation(srcInstance);
                }
                InputFolder inputFolder = Util.determineInputFolder(methParam);
                BaseBean b = inputFolder;
                // For a datatype outside java.lang, a folder named after the parameter is created
                // under the parameter's input folder, or under the root when there is none. If the
                // datatype is a collection class or ends with "[]", a nested folder is added,
                // named after the simple name of the picked member's class. For a java.lang
                // datatype, b stays the input folder, which may be null.
                if (!Util.isJavaLangClass(klass)) {
                    if (inputFolder!=null) b = inputFolder;
                    else b = xmlc;
                    b = Util.createInputFolder(methParam.getName(),b);
                    if (Util.isClassCollection(Util.getClass(klass))
                                || klass.endsWith("[]"))
                        b = Util.createInputFolder(
                                Util.getSimpleName(Util.getClassForMethod(changedConstElem).getName()),b);
                }
                // Adds the picked constructor or method to the instantiation, placing its inputs
                // in folder b.
                Util.addMethod(changedConstElem,srcInstance,true,null,null,(InputFolder)b);
                ((BaseBean)this.methParam).setAttributeValue("SOURCE_IDREF",null);
                ((BaseBean)this.methParam).setAttributeValue("SOURCE_VALUE",null);
                ((BaseBean)this.methParam).setAttributeValue("SOURCE_SYSTEM",null);
                ((BaseBean)this.methParam).setAttributeValue("OBJECT_ID",null);
            }
        } else if (constantValueButton.isSelected()) {
            String klass = methParam.getDatatype();
            String value = valueText.getText();
            // Empty text is always accepted and stored as an empty SOURCE_VALUE; any other text
            // must pass Util.checkValueToType for the datatype.
            if (value.length()!=0&&!Util.checkValueToType(klass,value)) {
                NotifyDescriptor.Message msg = new NotifyDescriptor.Message(NbBundle.getMessage(MethodParameterSourceCustomEditor.class, "LBL_Value_is_not_valid_for_data_type_of_parameter"),NotifyDescriptor.ERROR_MESSAGE);
                TopManager.getDefault().notify(msg);
                return null;
            }
            ((BaseBean)this.methParam).setAttributeValue("SOURCE_IDREF",null);
            ((BaseBean)this.methParam).setAttributeValue("SOURCE_VALUE",
                valueText.getText());
            ((BaseBean)this.methParam).setAttributeValue("SOURCE_SYSTEM",null);
            ((BaseBean)this.methParam).setAttributeValue("OBJECT_ID",null);
            methParam.setSourceInstantiation(null);
        } else if (systemSharedObjectButton.isSelected()) {
            ((BaseBean)this.methParam).setAttributeValue("SOURCE_IDREF",null);
            ((BaseBean)this.methParam).setAttributeValue("SOURCE_VALUE",null);
            // The combo holds names from Util.systemSharedObjects, so the stored value is the
            // display name.
            String systemString = (String)systemSharedObjectList.getSelectedItem();
            ((BaseBean)this.methParam).setAttributeValue("SOURCE_SYSTEM",
                systemString);
            ((BaseBean)this.methParam).setAttributeValue("OBJECT_ID",null);
            methParam.setSourceInstantiation(null);
        } else if (objectReferenceButton.isSelected()) {
            ((BaseBean)this.methParam).setAttributeValue("SOURCE_IDREF",null);
            ((BaseBean)this.methParam).setAttributeValue("SOURCE_VALUE",null);
            ((BaseBean)this.methParam).setAttributeValue("SOURCE_SYSTEM",null);
            // Creating the ID only once keeps the same OBJECT_ID across repeated calls on one
            // editor.
            if (objectID==null) {
                objectID = Util.getNewObjectID(xmlc);
            }
            ((BaseBean)this.methParam).setAttributeValue("OBJECT_ID",objectID);
            methParam.setSourceInstantiation(null);
        }
        // Returns the same bean on every successful path, including the inline case where nothing
        // was written.
        return methParam;
    }

    // private methods
    private void fillParameterList () {
        // Clears the list first, so calling this again after Add does not duplicate entries.
        parameterList.removeAllItems();
        fillParameterListFromFolderChildren(xmlc.getFolderChild());
    }

    /**
     * Walks the folder tree depth-first. A child holding an input folder is searched recursively;
     * a child holding an XmlParameter is listed if its type fits the parameter. Children with
     * neither are skipped.
     */
    private void fillParameterListFromFolderChildren(FolderChild[] folderChildren) {
        String klass = methParam.getDatatype();
        String paramType;
        ParameterArray param;
        XmlParameter xParam;
        for (int i=0;i<folderChildren.length;i++) {
            FolderChild folderChild = folderChildren[i];
            InputFolder inputFolder = folderChild.getInputFolder();
            if (inputFolder!=null) {
                fillParameterListFromFolderChildren(inputFolder.getFolderChild());
                continue;
            }
            xParam = folderChild.getXmlParameter();
            if (xParam==null) continue;
            param = folderChild.getParameterArray();
            // For an array parameter, the array's element type is compared instead of the
            // parameter's datatype.
            if (param==null) paramType = xParam.getDatatype();
            else paramType = param.getArrayType();
            if (Util.canMapToFrom(klass,paramType))
                parameterList.addItem(new ParamInfo(xParam));
        }
    }

    private void fillMethodList () {
        methodList.removeAllItems();
        // Starts from the root's method list; only methods that come before the one owning
        // methParam get listed.
        fillMethodListDownToMethod(xmlc.getMethod());
    }

    /**
     * Returns false once it meets the method that owns methParam, and each caller passes that
     * false up, so the whole walk stops there. Methods nested in a return value are visited right
     * after their parent, in document order.
     */
    private boolean fillMethodListDownToMethod(Method[] method) {
        String klass = methParam.getDatatype();
        for (int i=0;i<method.length;i++) {
            Method currentMethod = method[i];
            // if we reached the current method's parent then return false
            if (currentMethod==((BaseBean)methParam).parent()) return false;
            ReturnValue returnValue = currentMethod.getReturnValue();
            Array array = returnValue.getArray();
            boolean isParameterMethod =
                Util.returnValueContainsParameterMethod(returnValue,methParam);
            String returnType;
            // Type compared with the parameter: an array's element type, unless the return value
            // holds this parameter's method; otherwise a non-empty cast when there is no array;
            // otherwise the declared datatype. For example, a return value with array type "Foo"
            // and no parameter method is compared as "Foo".
            if (array!=null&&!isParameterMethod) returnType=array.getArrayType();
            else {
                String cast = returnValue.getCast();
                if (array==null&&(cast!=null&&cast.length()>0))
                    returnType=cast;
                else
                    returnType=returnValue.getDatatype();
            }
            if (Util.canMapToFrom(klass,returnType))
                methodList.addItem(new MethodInfo(currentMethod));
            // descend into nested methods; stop as soon as the parameter's method has been reached
            if (array==null||isParameterMethod) {
                if (!fillMethodListDownToMethod(returnValue.getMethod())) return false;
            }
        }
        return true;
    }

    /**
     * Each row of Util.systemSharedObjects pairs a display name, element 0, with a type name,
     * element 1. Only rows whose type string equals the parameter's datatype exactly are added, so
     * the list may be empty.
     */
    private void fillSystemSharedObjectList() {
        String klass = methParam.getDatatype();
        for (int i=0;i<Util.systemSharedObjects.length;i++) {
            String[] so = Util.systemSharedObjects[i];
            if (so[1].equals(klass)) systemSharedObjectList.addItem(so[0]);
        }
    }

    /**
     * Matches by object identity, not equality. If no item matches, the current selection is left
     * as is.
     */
    private void setSelectedParam (XmlParameter xmlParam) {
        int count = parameterList.getItemCount();
        for (int i = 0;i<count;i++) {
            ParamInfo paramInfo = (ParamInfo)parameterList.getItemAt(i);
            if (paramInfo.getParameter()==xmlParam) {
                parameterList.setSelectedIndex(i);
                return;
            }
        }
    }

    private void setSelectedMethod (Method method) {
        int count = methodList.getItemCount();
        for (int i=0;i<count;i++) {
            MethodInfo methodInfo = (MethodInfo)methodList.getItemAt(i);
            if (methodInfo.getMethod()==method) {
                methodList.setSelectedIndex(i);
                return;
            }
        }
    }

    /**
     * Shows a stored method as its class name, a dot, and its method name.
     */
    private String getInlineMethodSignature(Method method) {
        return method.getClassName()+"."+method.getName();
    }

    /**
     * Shows a picked member as its declaring class's full name, a dot, and its simple member name;
     * the browser's starting class is read back from this form.
     */
    private String getInlineMethodSignature(ConstructorElement sel) {
        MemberElement declaringClass = ((MemberElement)sel).getDeclaringClass();
        return declaringClass.getName().getFullName()+"."+((MemberElement)sel).getName().getName();
    }

    /**
     * Compares display names with equals, since the stored SOURCE_SYSTEM value is the display
     * name.
     */
    private void setSelectedSystemSharedObject (String value) {
        int count = systemSharedObjectList.getItemCount();
        for (int i=0;i<count;i++) {
            String obj = (String)systemSharedObjectList.getItemAt(i);
            if (obj.equals(value)) {
                systemSharedObjectList.setSelectedIndex(i);
                return;
            }
        }
    }

    /** Adds the select-all mouse and focus listeners */
    private void setTextListeners(JComponent comp) {
        if (comp instanceof JTextField) {
            JTextField tf = (JTextField)comp;
            tf.selectAll();
            tf.addMouseListener(new MyMouseListener(this));
            tf.addFocusListener(new MyFocusListener(this));
            return;
        } else if (comp instanceof JComboBox) {
            JComboBox field = (JComboBox)comp;
            field.getEditor().selectAll();
            field.getEditor().getEditorComponent().addMouseListener(new MyMouseListener(this));
            field.getEditor().getEditorComponent().addFocusListener(new MyFocusListener(this));
            return;
        }
    }

    // internal classes
    private class ParamInfo {
        /**
         * Wraps an XML parameter for parameterList; the combo shows each entry's toString.
         */
        private XmlParameter parameter;

        public ParamInfo(XmlParameter parameter) {
            this.parameter = parameter;
        }
        /**
         * Label is the parameter's XPath full name, " : ", then the simple name of its type. For
         * an array parameter, that is the element type taken from the parent FolderChild.
         */
        public String toString() {
            String paramType;
            ParameterArray param =
                ((FolderChild)((BaseBean)this.parameter).parent()).
                    getParameterArray();
            if (param==null)
                paramType = this.parameter.getDatatype();
            else paramType = param.getArrayType();
            return Util.getXmlParameterXPathFullname(this.parameter)+" : "+
                Util.getSimpleName(paramType);
        }
        public XmlParameter getParameter() {return this.parameter;}
    }

    /**
     * Wraps a Method for methodList, whose entries show this class's toString.
     */
    private class MethodInfo {
        private Method method;

        public MethodInfo(Method method) {
            this.method = method;
        }
        /**
         * Label starts with "name : ". A non-array return adds the simple datatype name. For an
         * array return, Util.isClassArray decides: if true, the array type is added as is;
         * otherwise a bundle message is formatted with the element's simple name and the
         * datatype's simple name ("?" when empty). A "current item" note is added when the return
         * value holds this parameter's method.
         */
        public String toString() {
            String returnType;
            String result = this.method.getName()+" : ";
            ReturnValue returnValue = this.method.getReturnValue();
            Array array = returnValue.getArray();
            String simpleType = Util.getSimpleName(returnValue.getDatatype());
            if (array!=null) {
                returnType = array.getArrayType();
                if (Util.isClassArray(returnType))
                    result+=returnType;
                else {
                    result+=MessageFormat.format(NbBundle.getMessage(MethodParameterSourceCustomEditor.class, "LBL_Arraytype_of_datatype"),new Object[] {Util.getSimpleName(array.getArrayType()),((simpleType!=null&&simpleType.length()!=0)?simpleType:"?")});
                    if (Util.returnValueContainsParameterMethod(returnValue,methParam))
                        result+=" "+NbBundle.getMessage(MethodParameterSourceCustomEditor.class, "LBL_current_item");
                }
            } else result+=simpleType;
            return result;
        }
        public Method getMethod() {return this.method;}
    }

    /**
     * Keeps the editor's mouseEntered flag true while the pointer is over or pressed on the field.
     * A click then gains focus with the flag set, and focusGained skips select-all.
     */
    static class MyMouseListener extends MouseAdapter {
        private final MethodParameterSourceCustomEditor editor;

        MyMouseListener(MethodParameterSourceCustomEditor editor) {
            this.editor = editor;
        }

        /**
         * Focus moves on press, so the flag must already be true when focusGained runs.
         */
        public void mousePressed(MouseEvent e) {
            editor.mouseEntered = true;
        }

        /**
         * Cleared on release; a later focus gain without the mouse, such as by Tab, selects all
         * again.
         */
        public void mouseReleased(MouseEvent e) {
            editor.mouseEntered = false;
        }

        /**
         * Set on entering, so a press that follows finds the flag already true.
         */
        public void mouseEntered(MouseEvent e) {
            editor.mouseEntered = true;
        }

        /**
         * Cleared on exit, so focus gained while the pointer is elsewhere selects all.
         */
        public void mouseExited(MouseEvent e) {
            editor.mouseEntered = false;
        }
    }

    /**
     * Selects all text when focus arrives while the mouse flag is false, so typing replaces the
     * old content.
     */
    static class MyFocusListener extends FocusAdapter {
        private final MethodParameterSourceCustomEditor editor;

        MyFocusListener(MethodParameterSourceCustomEditor editor) {
            this.editor = editor;
        }

        /**
         * e.getComponent() is the component the listener was added to. For a combo box,
         * setTextListeners adds it to the editor component, so the JTextField branch is the one
         * that matches there.
         */
        public void focusGained(FocusEvent e) {
            if ( ! editor.mouseEntered) {
                Component comp = e.getComponent();
                if (comp instanceof JTextField) {
                    JTextField tf = (JTextField) comp;
                    tf.selectAll();
                } else if (comp instanceof JComboBox) {
                    JComboBox cb = (JComboBox) comp;
                    cb.getEditor().selectAll();
                }
            }
        }
    }

}
