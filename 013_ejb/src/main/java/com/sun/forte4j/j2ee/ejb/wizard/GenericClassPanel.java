/*
 * Swing panel, used as a custom property editor, that lets the user pick a class in one of four
 * ways: a new custom class, an existing class found by browsing, a standard Java class or
 * primary-key field from a combo box, or no class at all. Each radio button shows one card of a
 * CardLayout, and the custom and existing cards are built only on their first click. Callers first
 * run one of the initializeData variants and then showDialog. On OK, handleOK checks the choice
 * and stores a selection code and a ClassInfo, while getPropertyValue turns the buttons' state
 * into PrimKeyEditor data. The static lastSelection is shared by all instances and gives the class
 * browser its starting point.
 */
package com.sun.forte4j.j2ee.ejb.wizard;

import com.sun.forte4j.j2ee.ejb.EJBConstants;
import com.sun.forte4j.j2ee.ejb.editors.PrimKeyEditor;
import com.sun.forte4j.j2ee.ejb.util.ClassSelector;
import com.sun.forte4j.j2ee.ejb.validate.ejb20.CMP;
import com.sun.forte4j.j2ee.ejb.wizard.CreateEJBWizardHelper.ClassInfo;
import com.sun.forte4j.j2ee.lib.ui.MessageArea;
import com.sun.forte4j.j2ee.lib.ui.UtilityMethods;

import java.awt.BorderLayout;
import java.awt.CardLayout;
import java.awt.Component;
import java.awt.Dialog;
import java.awt.Font;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.lang.reflect.Modifier;
import java.text.MessageFormat;
import java.util.Collection;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.ResourceBundle;
import java.util.TreeSet;
import java.util.Vector;

import javax.swing.ButtonGroup;
import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JRadioButton;

import org.netbeans.api.java.classpath.ClassPath;
import org.openide.DialogDescriptor;
import org.openide.DialogDisplayer;
import org.openide.NotifyDescriptor;
import org.openide.explorer.propertysheet.editors.EnhancedCustomPropertyEditor;
import org.openide.loaders.DataFolder;
import org.openide.loaders.DataObject;
import org.openide.nodes.Node;
import org.openide.nodes.NodeAcceptor;
import org.openide.src.ClassElement;
import org.openide.src.FieldElement;
import org.openide.src.Identifier;
import org.openide.src.MethodElement;
import org.openide.src.Type;
import org.openide.util.NbBundle;

/**
 * Custom property editor panel for choosing a class: a custom one, an existing one,
 * a standard Java class or primary key field, or none at all.
 */
public class GenericClassPanel extends javax.swing.JPanel
        implements EnhancedCustomPropertyEditor {

    /**
     * Shared by every instance. Holds the data object last seeded or accepted in a browser, and is
     * the fallback starting point when no preselected object is given.
     */
    private static DataObject lastSelection;
    /**
     * The value lastSelection had when the existing-class browser was built. Cancel restores it,
     * so browsing in a cancelled dialog does not move the shared starting point.
     */
    private static DataObject previousLastSelection;

    /**
     * Built lazily by initCustomClassPanel and stays null until the custom choice is first
     * clicked. customClassPanel is the card that holds it.
     */
    private CustomClassPanel customClsPanel;
    private ClassInfo clsInfo;
    /**
     * ClassInfo returned for the standard choice. On OK its name is overwritten from the combo
     * box, but only while the box is visible.
     */
    private ClassInfo stdInfo;
    /**
     * List of EntityMember objects checked against an existing class in handleOK. checkFields
     * chooses between the public-field check and the CMP accessor check.
     */
    private List members;
    private boolean checkFields;

    private String superClass;
    private boolean canModifySuperClass;

    /**
     * isClass and isInterface are always opposites. They are read only when the class browser is
     * built, so isInterface(boolean) must be called before the existing choice is first shown.
     */
    private boolean isClass;
    private boolean isInterface;
    /**
     * Set by the two primary-key initializeData overloads. In assembly tool mode it keeps the
     * existing, standard and no-class choices visible.
     */
    private boolean isPrimaryKey;

    /**
     * Lazily built class browser. While it is null, the existing-class card is still empty.
     */
    private ClassSelector clsSel;

    /**
     * Makes addNotify enlarge the title font only once, even though addNotify runs every time the
     * panel is added to a window.
     */
    private boolean changeFontSize;
    /**
     * Result code written by handleOK: 0 custom, 1 existing, 2 standard, 3 no class.
     */
    private int selection;
    /**
     * Node last accepted in the class browser. handleOK requires it for the existing choice, and
     * getPropertyValue derives the class name from it.
     */
    private Node curNode;
    /**
     * curObj and curClsElem come from the existing ClassInfo given to initializeData and preselect
     * an object and an inner class in the browser.
     */
    private DataObject curObj;
    private ClassElement curClsElem;
    /**
     * When non-null, an existing class is accepted only if it extends or implements this fully
     * qualified name somewhere up its superclass chain.
     */
    private String defaultSuperClass;

    /**
     * Dialog title. It stays null when initializeData received a null title.
     */
    private String title;
    private String classString;

    /**
     * Non-null only while the dialog from showDialog is open; closeDialog resets it.
     */
    private Dialog dialog;
    /**
     * Class name to definition map handed to the custom panel. Hashtable rejects null keys and
     * values.
     */
    private Hashtable classDefs;

    /**
     * ClassInfo of the last accepted OK. It is null for the no-class choice.
     */
    private ClassInfo returnedInfo;

    private static ResourceBundle bundle = NbBundle.getBundle(GenericClassPanel.class);

    private JPanel customClassPanel;
    private JLabel titleLabel;
    private JRadioButton noClassChoice;
    private JRadioButton customChoice;
    /**
     * Card container whose card names "customClassPanel", "existingClassPanel" and "stdClassPanel"
     * must match the names passed to CardLayout.show.
     */
    private JPanel choicePanels;
    private JPanel stdClassPanel;
    private JPanel existingClassPanel;
    private JRadioButton stdClassChoice;
    private JComboBox stdClassComboBox;
    private JRadioButton existingChoice;


    /**
     * This creates an instance of GenericClassPanel asking for either
     * a Class or an Interface in the title and labels of the custom
     * editor dialog.
     */
    public GenericClassPanel() {
        this("LBL_ClassOrInterface");
    }

    /**
     * This creates an instance of GenericClassPanel given a key to a
     * string in a resource bundle that is used in the title and
     * labels of the custom editor dialog.  The default is Class or Interface.
     */
    public GenericClassPanel(String classKey) {
        // initComponents must run before initAccessibility, which sets mnemonics on the created
        // buttons and copies the title label text.
        super();
        classString = bundle.getString(classKey);
        initComponents();
        initAccessibility();

        // The standard and no-class controls start hidden. Only the primary-key setup methods make
        // them visible.
        stdClassChoice.setVisible(false);
        stdClassComboBox.setVisible(false);
        noClassChoice.setVisible(false);

        //initialize button group
        ButtonGroup bGroup = new ButtonGroup();
        // The button group makes the four choices exclusive, so at most one of the selection tests
        // in handleOK can be true.
        bGroup.add(customChoice);
        bGroup.add(existingChoice);
        bGroup.add(stdClassChoice);
        bGroup.add(noClassChoice);

        changeFontSize = true;

        //make a place to hold default class defs if they show up in case there
        //are more than one that may need to be shown
        classDefs = new Hashtable();

        // By default the browser offers classes rather than interfaces.
        isClass = true;
        isInterface = false;
    }


    /**
     * Selects whether interfaces (true) or classes (false) are offered for selection.
     */
    public void isInterface(boolean b){
        // Sets both flags so that exactly one of them is true, for example isInterface(true) gives
        // isClass false and isInterface true.
        if (b){
            isInterface = true;
            isClass = false;
        }
        else{
            isClass = true;
            isInterface = false;
        }
    }


    /**
     * Seeds the value of the current data object.  If there is no
     * current object, this value can be used to provide a good starting
     * point for locating the desired class
     */
    public static void setSelection(DataObject obj) {
        // Static, so it seeds the starting point for every panel that builds its browser
        // afterwards.
        lastSelection = obj;
    }

    /**
     * Reset last selection
     */
    public static void clearSelection() {
        // Clears both values, so a later browser has no starting point unless initializeData
        // supplies one.
        lastSelection = null;
        previousLastSelection = null;
    }

    /**
     * Remembers a default class definition; the collected definitions are
     * handed to the custom class panel.  A null class name is ignored.
     */
    public void addClassDef(String clsName, String whichClass) {
        // Null names are skipped because the Hashtable would throw on a null key. Definitions
        // added here reach the custom panel when it is built.
        if (clsName != null)
            classDefs.put(clsName, whichClass);
    }

    /**
     * Called with the first node the browser accepts. n must be non-null. It also updates the
     * shared lastSelection, which becomes null if the node has no DataObject cookie.
     */
    public void setCurrentNode(Node n) {
        curNode = n;
        lastSelection = (DataObject) n.getCookie(DataObject.class);
    }


    /**
     * Adds the given class names to the standard class combo box
     */
    private void initComboBox(String[] clss) {
        // Appends the names without clearing the box, so filling it twice would list every entry
        // twice.
        for (int i = 0; i < clss.length; i++)
            stdClassComboBox.addItem(clss[i]);
    }

    /**
     * Hands the custom class data, superclass settings and the class definitions collected so far
     * to a new CustomClassPanel, then places it in its card.
     */
    private void initCustomClassPanel() {
        customClsPanel = new CustomClassPanel();
        customClsPanel.initializeData(clsInfo, null, superClass,
                canModifySuperClass);
        customClsPanel.addClassDefs(classDefs);
        customClassPanel.add(customClsPanel, BorderLayout.CENTER);
        // Invalidating the card and this panel makes the next layout pass size the newly added
        // child.
        customClassPanel.invalidate();
        this.invalidate();
    }


    /**
     * Chooses the browser's start: curObj when set, otherwise the nearest DataFolder found by
     * walking up from lastSelection, which is then expanded. For example, a source file inside
     * package a.b starts the browser at folder a/b, expanded. If no folder is found, lastSelection
     * itself is selected.
     */
    private void initExistingPanel() {
        clsSel = new ClassSelector(isClass, isInterface);
        DataObject obj = null;
        boolean expandNode = false;
        if (curObj != null) {
            obj = curObj;
        } else if (lastSelection != null) {
            obj = lastSelection;
            while (obj != null && !(obj instanceof DataFolder))
                obj = obj.getFolder();
            if (obj != null) {	// node is Package
                expandNode = true;
            } else {	// node is already DataObject
                obj = lastSelection;	// select the data object itself
            }
        }
        // Saved before browsing starts so that Cancel in showDialog can undo the lastSelection
        // changes made by the node acceptor.
        previousLastSelection = lastSelection;
        clsSel.setDataObject(obj);
        // An inner class cannot be reached through its data object alone, so it is selected as a
        // subnode by its source name.
        if (curClsElem != null && curClsElem.isInner())
            clsSel.setSubNodeObject(curClsElem.getName().getSourceName(), curClsElem, ClassElement.class);

        // Accepts every selection and records its first node. Whether that node really is a
        // suitable class is checked later, in handleOK.
        clsSel.setNodeAcceptor(
                new NodeAcceptor() {
                    public boolean acceptNodes(Node[] n) {
                        if (n != null && n.length > 0)
                            setCurrentNode(n[0]);
                        return true;
                    }
                });

        clsSel.setExpandTree(true);
        if (expandNode)
            clsSel.expandCurrentNodes();

        // In assembly tool mode only browsing for an existing class is offered. Outside
        // primary-key use, every other choice is hidden and the title asks for an existing object.
        if (UtilityMethods.isAssemblyTool()) {
            if (!isPrimaryKey) {
                existingChoice.setVisible(false);
                stdClassChoice.setVisible(false);
                noClassChoice.setVisible(false);
            }
            titleLabel.setText(NbBundle.getMessage(GenericClassPanel.class, "LBL_SpecifyExistingObject", classString));
            customChoice.setVisible(false);
        }

        existingClassPanel.add(clsSel, BorderLayout.CENTER);
        existingClassPanel.invalidate();
        this.invalidate();
    }

    /**
     * The title is enlarged by 4 points, for example from 12 to 16, the first time the panel is
     * added while the label is visible. While the label is hidden the flag stays set.
     */
    public void addNotify() {
        super.addNotify();
        if (changeFontSize && titleLabel.isVisible()) {
            Font f = titleLabel.getFont();
            titleLabel.setFont(new Font(f.getName(), f.getStyle(), f.getSize() + 4));
            changeFontSize = false;
            revalidate();
        }
    }

    /** This method is called from within the constructor to
     * initialize the form.
     */
    private void initComponents() {
        titleLabel = new javax.swing.JLabel();
        stdClassChoice = new javax.swing.JRadioButton();
        stdClassComboBox = new javax.swing.JComboBox();
        noClassChoice = new javax.swing.JRadioButton();
        customChoice = new javax.swing.JRadioButton();
        existingChoice = new javax.swing.JRadioButton();
        choicePanels = new javax.swing.JPanel();
        customClassPanel = new javax.swing.JPanel();
        existingClassPanel = new javax.swing.JPanel();
        stdClassPanel = new javax.swing.JPanel();

        // Grid rows: 0 title, 1 standard choice with its combo box, 2 to 4 the no-class, custom
        // and existing choices, 5 the card area, which takes all extra space through its weights
        // of 1.0.
        setLayout(new java.awt.GridBagLayout());

        setBorder(new javax.swing.border.EmptyBorder(new java.awt.Insets(15, 15, 15, 15)));
        titleLabel.setText(NbBundle.getMessage(GenericClassPanel.class, "LBL_SpecifyObject", classString));
        java.awt.GridBagConstraints gridBagConstraints = new java.awt.GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 0;
        gridBagConstraints.gridwidth = java.awt.GridBagConstraints.REMAINDER;
        gridBagConstraints.fill = java.awt.GridBagConstraints.HORIZONTAL;
        gridBagConstraints.insets = new java.awt.Insets(0, 0, 12, 0);
        gridBagConstraints.anchor = java.awt.GridBagConstraints.NORTHWEST;
        add(titleLabel, gridBagConstraints);

        stdClassChoice.setText(java.util.ResourceBundle.getBundle("com/sun/forte4j/j2ee/ejb/wizard/Bundle").getString("LBL_StdClassChoice"));
        stdClassChoice.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                stdClassChoiceActionPerformed(evt);
            }
        }
        );

        gridBagConstraints = new java.awt.GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 1;
        gridBagConstraints.fill = java.awt.GridBagConstraints.VERTICAL;
        gridBagConstraints.insets = new java.awt.Insets(0, 0, 0, 6);
        gridBagConstraints.anchor = java.awt.GridBagConstraints.WEST;
        add(stdClassChoice, gridBagConstraints);

        gridBagConstraints = new java.awt.GridBagConstraints();
        gridBagConstraints.gridx = 1;
        gridBagConstraints.gridy = 1;
        gridBagConstraints.gridwidth = java.awt.GridBagConstraints.REMAINDER;
        gridBagConstraints.fill = java.awt.GridBagConstraints.HORIZONTAL;
        gridBagConstraints.insets = new java.awt.Insets(0, 6, 0, 0);
        add(stdClassComboBox, gridBagConstraints);

        noClassChoice.setMnemonic(bundle.getString("LBL_NoPrimKey_Mnemonic").charAt(0));
        noClassChoice.setText(java.util.ResourceBundle.getBundle("com/sun/forte4j/j2ee/ejb/wizard/Bundle").getString("LBL_NoPrimKey"));
        noClassChoice.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                noClassChoiceActionPerformed(evt);
            }
        }
        );

        gridBagConstraints = new java.awt.GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 2;
        gridBagConstraints.gridwidth = java.awt.GridBagConstraints.REMAINDER;
        gridBagConstraints.anchor = java.awt.GridBagConstraints.NORTHWEST;
        add(noClassChoice, gridBagConstraints);

        customChoice.setText(java.util.ResourceBundle.getBundle("com/sun/forte4j/j2ee/ejb/wizard/Bundle").getString("LBL_CustomChoice"));
        customChoice.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                customChoiceActionPerformed(evt);
            }
        }
        );

        gridBagConstraints = new java.awt.GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 3;
        gridBagConstraints.gridwidth = java.awt.GridBagConstraints.REMAINDER;
        gridBagConstraints.anchor = java.awt.GridBagConstraints.NORTHWEST;
        add(customChoice, gridBagConstraints);

        existingChoice.setText(java.util.ResourceBundle.getBundle("com/sun/forte4j/j2ee/ejb/wizard/Bundle").getString("LBL_ExistingChoice"));
        existingChoice.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                existingChoiceActionPerformed(evt);
            }
        }
        );

        gridBagConstraints = new java.awt.GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 4;
        gridBagConstraints.gridwidth = java.awt.GridBagConstraints.REMAINDER;
        gridBagConstraints.insets = new java.awt.Insets(0, 0, 6, 0);
        gridBagConstraints.anchor = java.awt.GridBagConstraints.NORTHWEST;
        add(existingChoice, gridBagConstraints);

        choicePanels.setLayout(new java.awt.CardLayout());

        customClassPanel.setLayout(new java.awt.BorderLayout());

        customClassPanel.setBorder(new javax.swing.border.EtchedBorder());
        customClassPanel.setPreferredSize(new java.awt.Dimension(400, 150));
        choicePanels.add(customClassPanel, "customClassPanel");

        existingClassPanel.setLayout(new java.awt.BorderLayout());

        existingClassPanel.setBorder(new javax.swing.border.EtchedBorder());
        existingClassPanel.setPreferredSize(new java.awt.Dimension(400, 300));
        choicePanels.add(existingClassPanel, "existingClassPanel");

        stdClassPanel.setLayout(new java.awt.GridBagLayout());

        stdClassPanel.setPreferredSize(new java.awt.Dimension(400, 150));
        // The standard card stays empty, because the combo box sits in row 1 outside the cards.
        // Both the standard and the no-class choice show this card.
        choicePanels.add(stdClassPanel, "stdClassPanel");

        gridBagConstraints = new java.awt.GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 5;
        gridBagConstraints.gridwidth = java.awt.GridBagConstraints.REMAINDER;
        gridBagConstraints.gridheight = java.awt.GridBagConstraints.REMAINDER;
        gridBagConstraints.fill = java.awt.GridBagConstraints.BOTH;
        gridBagConstraints.insets = new java.awt.Insets(6, 0, 0, 0);
        gridBagConstraints.anchor = java.awt.GridBagConstraints.NORTHWEST;
        gridBagConstraints.weightx = 1.0;
        gridBagConstraints.weighty = 1.0;
        add(choicePanels, gridBagConstraints);

    }

    /**
     * There is nothing to enter when no class is used, so the empty standard card is shown.
     */
    private void noClassChoiceActionPerformed(java.awt.event.ActionEvent evt) {
        CardLayout cl = (CardLayout) (choicePanels.getLayout());
        cl.show(choicePanels, "stdClassPanel");
    }

    private void stdClassChoiceActionPerformed(java.awt.event.ActionEvent evt) {
        // An empty combo box is hidden. With the box hidden, handleOK returns stdInfo with its
        // name unchanged.
        if (stdClassComboBox.getItemCount() == 0)
            stdClassComboBox.setVisible(false);
        else
            stdClassComboBox.setVisible(true);

        CardLayout cl = (CardLayout) (choicePanels.getLayout());
        cl.show(choicePanels, "stdClassPanel");
    }

    private void existingChoiceActionPerformed(java.awt.event.ActionEvent evt) {
        // The combo box belongs only to the standard choice, so it is hidden when the user
        // switches away.
        if (stdClassComboBox.isVisible())
            stdClassComboBox.setVisible(false);
        // The browser is built on first use, after initializeData has supplied the preselection.
        if (clsSel == null)
            initExistingPanel();
        CardLayout cl = (CardLayout) (choicePanels.getLayout());
        cl.show(choicePanels, "existingClassPanel");

    }

    private void customChoiceActionPerformed(java.awt.event.ActionEvent evt) {
        if (stdClassComboBox.isVisible())
            stdClassComboBox.setVisible(false);
        if (customClsPanel == null)
            initCustomClassPanel();

        CardLayout cl = (CardLayout) (choicePanels.getLayout());
        cl.show(choicePanels, "customClassPanel");
    }


    /**
     * Returns the code set by the last accepted OK: 0 custom, 1 existing, 2 standard, 3 no class.
     */
    public int getSelection() {
        return selection;
    }

    public ClassInfo getSelectionData() {
        return returnedInfo;
    }


    /**
     * Opens a modal dialog; setVisible blocks until it closes. Only Cancel is a closing option, so
     * OK leaves the dialog open until handleOK accepts the input and calls closeDialog itself. The
     * returned value is the option the descriptor ended with.
     */
    public Object showDialog() {
        DialogDescriptor dlgDesc = new DialogDescriptor(this, title, true,
                new ActionListener() {
                    public void actionPerformed(ActionEvent evt) {
                        Object o = evt.getSource();
                        // Cancel puts back the lastSelection value from before the browser was
                        // built, then closes the dialog.
                        if (o == NotifyDescriptor.CANCEL_OPTION) {
                            lastSelection = previousLastSelection;
                            closeDialog();
                        } else if (o == NotifyDescriptor.OK_OPTION)
                            handleOK();
                    }
                }
                );
        dlgDesc.setClosingOptions(new Object[]{NotifyDescriptor.CANCEL_OPTION});
        dialog = DialogDisplayer.getDefault().createDialog(dlgDesc);
        dialog.setVisible(true);
        return dlgDesc.getValue();
    }

    /**
     * Walks up the superclass chain. At each level it compares the direct superclass and the
     * directly listed interfaces with defaultSuperClass. For example, with C extends B extends A
     * and defaultSuperClass A, C fails both tests, B's superclass A matches, and the result is
     * true. It returns false at a class without a superclass or when forName yields null.
     */
    private boolean superClassIsValid(ClassElement cElem) {
        Identifier idt;

        while (cElem != null) {
            idt = cElem.getSuperclass();
            if (idt != null && idt.getFullName().equals(defaultSuperClass))
                return true;

            Identifier[] iFaces = cElem.getInterfaces();
            if (iFaces != null)
                for (int i = 0; i < iFaces.length; i++)
                    if (iFaces[i].getFullName().equals(defaultSuperClass))
                        return true;

            if (idt != null)
                cElem = ClassElement.forName(idt.getFullName());
            else
                return false;
        }

        return false;
    }


    /**
     * For each mapped member it looks up a field with the same name and puts the member into at
     * most one group, in the order missing, wrong type, not public. If any group is non-empty, the
     * problems are listed as bullets and the user decides. It returns true when there are no
     * problems or when the user uses the class anyway.
     */
    private boolean checkMembersAsFields(ClassElement clsElem) {
        Iterator memit = members.iterator();
        Vector noFields = new Vector();
        Vector notPublic = new Vector();
        Hashtable wrongTypes = new Hashtable();
        while (memit.hasNext()) {
            EntityMember eMem = (EntityMember) memit.next();
            if (eMem.isMapped()) {
                FieldElement fElem = clsElem.getField(Identifier.create(eMem.getMemberName()));
                if (fElem == null)
                    noFields.addElement(eMem.getMemberName());
                else if (!fElem.getType().equals(eMem.getMemberType())) {
                    // Slot 0 holds the member's expected type and slot 1 the field's actual type,
                    // as they appear in the wrong-type message.
                    String[] s = new String[2];
                    s[0] = eMem.getMemberType().getFullString();
                    s[1] = fElem.getType().getFullString();
                    wrongTypes.put(eMem.getMemberName(), s);
                } else if ((fElem.getModifiers() & Modifier.PUBLIC) == 0)
                    notPublic.addElement(eMem.getMemberName());
            }

        }

        if (noFields.size() > 0 || wrongTypes.size() > 0 || notPublic.size() > 0) {
            // The one-slot argument array is reused for each missing or non-public name. It is
            // replaced by a three-slot array for the wrong-type message.
            Object[] vals = new Object[1];
            MessageArea msg = new MessageArea();
            msg.setText(bundle.getString("MSG_FieldErrorsFound"));

            if (noFields.size() > 0) {
                for (int i = 0; i < noFields.size(); i++) {
                    vals[0] = noFields.elementAt(i);
                    MessageFormat msgFormat = new MessageFormat(bundle.getString("MSG_FieldNotDefined"));
                    msg.appendBulletItem(msgFormat.format(vals));
                }
            }

            if (notPublic.size() > 0) {
                for (int i = 0; i < notPublic.size(); i++) {
                    vals[0] = notPublic.elementAt(i);
                    MessageFormat msgFormat = new MessageFormat(bundle.getString("MSG_NotPublic"));
                    msg.appendBulletItem(msgFormat.format(vals));
                }
            }

            if (wrongTypes.size() > 0) {
                // Hashtable key order is unspecified, so wrong-type bullets can come in any order.
                // Inside this block the local members hides the field.
                Enumeration members = wrongTypes.keys();
                vals = new Object[3];
                while (members.hasMoreElements()) {
                    //should not return non-strings so do cast without regret
                    String memName = (String) members.nextElement();
                    String[] theTypes = (String[]) wrongTypes.get(memName);
                    if (theTypes != null && theTypes.length == 2) {
                        vals[0] = memName;
                        vals[1] = theTypes[0];
                        vals[2] = theTypes[1];
                        MessageFormat msgFormat = new MessageFormat(bundle.getString("MSG_WrongType"));
                        msg.appendBulletItem(msgFormat.format(vals));
                    }
                }
            }
            return useClass(msg, bundle.getString("MSG_PossibleFieldErrors"), bundle.getString("ACS_FieldErrorsDesc"));
        }
        return true;
    }


    /**
     * When checkFields is set, public fields are checked. Otherwise, for each mapped member, the
     * return type of its CMP get method is compared with the member type, and
     * CMP.checkPersistentField adds its own messages. Any problems go to the user through
     * useClass.
     */
    private boolean membersAreOK(ClassElement clsElem) {
        if (checkFields)
            return checkMembersAsFields(clsElem);
        else {
            Iterator memit = members.iterator();
            List errors = new LinkedList();
            while (memit.hasNext()) {
                EntityMember eMem = (EntityMember) memit.next();
                if (eMem.isMapped()) {
                    //check the type
                    Collection fieldMethods = CMP.getCMPMethods(eMem.getMemberName(), clsElem);
                    Type bClassType = null;
                    if (!fieldMethods.isEmpty()) {
                        MethodElement[] me = (MethodElement[]) fieldMethods.toArray(new MethodElement[0]);
                        //take the get method, which is either the first or the second one
                        String meth0 = me[0].getName().getName();
                        // Takes the first accessor when its name starts with "get", otherwise the
                        // second.
                        MethodElement getMethod = meth0.startsWith("get") ? me[0] : me[1];
                        bClassType = getMethod.getReturn();
                    }

                    // A member without accessors has no type to compare, so only
                    // checkPersistentField reports on it.
                    if (bClassType != null && !eMem.getMemberType().equals(bClassType)) {
                        String[] s = new String[3];
                        s[0] = eMem.getMemberName();
                        s[1] = eMem.getMemberType().getFullString();
                        s[2] = bClassType.getFullString();
                        errors.add(MessageFormat.format(bundle.getString("MSG_WrongType"), s));
                    }
                    errors.addAll(CMP.checkPersistentField(eMem.getMemberName(), clsElem));
                }
            }

            if (!errors.isEmpty()) {
                MessageArea msg = new MessageArea();
                msg.setText(bundle.getString("MSG_FieldErrorsFound"));
                Iterator it = errors.iterator();
                while (it.hasNext()) {
                    Object message = it.next();
                    // Null entries are skipped so that the bullet list shows only real messages.
                    if (message != null)
                        msg.appendBulletItem(message.toString());
                }
                return useClass(msg, bundle.getString("MSG_PossibleFieldErrors"), bundle.getString("ACS_FieldErrorsDesc"));
            }
            return true;
        }
    }


    /**
     * Shows the given problems and asks whether to use the class anyway
     * (true) or to select another one (false).
     */
    static boolean useClass(Component c, String title, String desc) {
        if (c instanceof JComponent)
            ((JComponent) c).getAccessibleContext().setAccessibleDescription(desc);
        NotifyDescriptor.Confirmation confirm =
                new NotifyDescriptor.Confirmation(c, title);

        JButton b1 = new JButton(bundle.getString("LBL_UseClass"));
        b1.setMnemonic(bundle.getString("LBL_UseClass_Mnemonic").charAt(0));
        JButton b2 = new JButton(bundle.getString("LBL_SelectNewClass"));
        b2.setMnemonic(bundle.getString("LBL_SelectNewClass_Mnemonic").charAt(0));

        Object[] options = new Object[]{b1, b2};
        confirm.setOptions(options);
        confirm.setValue(b1);

        Object o = DialogDisplayer.getDefault().notify(confirm);
        if (o == options[1])
            return false;
        return true;

    }

    /**
     * Builds the editor value from the buttons' current state. A combo entry containing a space,
     * such as "id (int)", is cut at the first space and gives pk field "id". An entry without a
     * space is taken as an external class name. The no-class choice gives java.lang.Object, and
     * the other choices use the class of curNode.
     */
    public Object getPropertyValue() throws IllegalStateException {

        PrimKeyEditor.PkEditorData rv = new PrimKeyEditor.PkEditorData();
        if (stdClassChoice.isSelected()) {
            String pkField = stdClassComboBox.getSelectedItem().toString();

            //get the field name from a display with type info:
            //fieldName (type)
            int idx = pkField.indexOf(' ');
            if (idx != -1)
                rv.setPkField(pkField.substring(0, idx));
            else
                rv.setExternalClass(pkField);

        } else if (noClassChoice.isSelected())
            rv.setExternalClass("java.lang.Object");
        else
            rv.setExternalClass(getSelectedClass(curNode));

        return rv;

    }

    /**
     * A class node gives its full name. A source node gives the name of its primary file on the
     * compile classpath with '.' separators and no extension, for example a/b/Foo.java becomes
     * a.b.Foo. It returns null when there is no node, no data object or no classpath.
     */
    private String getSelectedClass(Node aNode) {
        if (aNode == null)
            return null;
        ClassElement ce = (ClassElement) aNode.getCookie(ClassElement.class);
        if (ce != null)
            return ce.getName().getFullName();
        else if (aNode.getCookie(org.openide.cookies.SourceCookie.class) != null) {
            DataObject jdo = (DataObject) aNode.getCookie(DataObject.class);
            if (jdo == null)
                return null;
            ClassPath cp = ClassPath.getClassPath(jdo.getPrimaryFile(), "classpath/compile");
            if (cp == null)
                return null;
            return cp.getResourceName(jdo.getPrimaryFile(), '.', false);
        }
        return null;
    }


    /**
     * The selected button decides the result. For the existing choice, a selected node, a class
     * element, the superclass rule and the member checks must all pass. On any failure it returns
     * without closing, so the user can correct the input in the still-open dialog.
     */
    private void handleOK() {
        if (noClassChoice.isSelected()) {
            selection = 3;
            returnedInfo = null;
        } else if (stdClassChoice.isSelected()) {
            selection = 2;
            // A hidden combo box means there was nothing to pick, so stdInfo is returned as given.
            if (stdClassComboBox.isVisible())
                stdInfo.setName((String) (stdClassComboBox.getSelectedItem()));
            returnedInfo = stdInfo;
        } else if (existingChoice.isSelected()) {
            if (curNode == null) {
                DialogDisplayer.getDefault().notify(
                        new NotifyDescriptor.Message(bundle.getString("MSG_NoClassSelected"), NotifyDescriptor.ERROR_MESSAGE));
                return;
            }
            ClassElement clsElem = clsSel.getJavaClassElement();
            if (clsElem == null) {
                DialogDisplayer.getDefault().notify(
                        new NotifyDescriptor.Message(bundle.getString("MSG_InvalidNodeSelected"), NotifyDescriptor.ERROR_MESSAGE));
                return;
            }

            // The superclass rule applies only when a default superclass is set.
            if (defaultSuperClass != null && !superClassIsValid(clsElem)) {
                Object[] vals = new Object[]{defaultSuperClass};
                MessageFormat msgFormat = new MessageFormat(bundle.getString("MSG_NotValidSuperClass"));
                DialogDisplayer.getDefault().notify(
                        new NotifyDescriptor.Message(msgFormat.format(vals),
                                NotifyDescriptor.ERROR_MESSAGE));
                return;
            }
            // Member checks run only when a non-empty member list was given with setMembers.
            if (members != null && members.size() > 0)
                if (!membersAreOK(clsElem))
                    return;

            selection = 1;
            returnedInfo = new ClassInfo();
            returnedInfo.setClassElement(clsElem);
        } else {//custom class panel
            // The custom panel validates its own input. When it refuses, the dialog stays open.
            if (!customClsPanel.handleOK())
                return;
            selection = 0;
            returnedInfo = customClsPanel.getSelectionData();
        }

        closeDialog();
    }


    /**
     * Hides and disposes the dialog and clears the reference. It expects an open dialog from
     * showDialog.
     */
    private void closeDialog() {
        dialog.setVisible(false);
        dialog.dispose();
        dialog = null;
    }

    /**
     * Produces "name (type)", for example "id (int)", or "id ()" when the map has no field by that
     * name. getPropertyValue relies on this format when it cuts at the first space.
     */
    private String makeFieldDisplay(String fieldName, Map fieldMap) {
        FieldElement pkField = (FieldElement) fieldMap.get(fieldName);
        String typeName = pkField == null ? "" : pkField.getType().getFullString();
        return new StringBuffer().append(fieldName).append(" (").append(typeName).append(')').toString();
    }

    /**
     *  A method to init the pk selector specifically for use in the CMP wizard panel
     */
    public void initPkSelectorData(Map validFields, ClassInfo pkCls, boolean usingPkField, boolean isCMP) {
        //now convert field names to display strings
        String[] validPkFields = new String[validFields.size()];

        Iterator fieldIt = new TreeSet(validFields.keySet()).iterator();
        int i = 0;
        while (fieldIt.hasNext()) {
            String fieldName = fieldIt.next().toString();
            validPkFields[i] = makeFieldDisplay(fieldName, validFields);
            i++;
        }

        //make a guess on what kind of pk this is
        int clsChoice = 2;  //this is the combo box or field choice

        //if not a field then we gotta guess about other types

        if (!usingPkField) {
            clsChoice = 1; //external class
            // The pk class name must be non-null here, since equals is called on it.
            if (pkCls.getName().equals("java.lang.Object"))
                clsChoice = 3;  //no pk
            else if (validPkFields.length == 0)
                for (int j = 0; j < EJBConstants.PK_FIELD.length; j++)
                    if (EJBConstants.PK_FIELD[j].equals(pkCls.getName())) {
                        clsChoice = 2; //combo box
                        break;
                    }
        }

        // No custom class is offered for this selector, so both its button and its card are
        // removed.
        customChoice.setVisible(false);
        choicePanels.remove(customClassPanel);
        noClassChoice.setVisible(true);

        // pkCls serves as both the existing and the standard class. A null title hides the label.
        // An empty field array makes the combo box fall back to the PK_FIELD classes.
        initializeData(null, pkCls, pkCls, null, null, false, validPkFields, clsChoice);

        if (isCMP) {
            if (validFields.isEmpty()) {
                stdClassChoice.setVisible(false);
                stdClassComboBox.setVisible(false);
            } else {
                stdClassChoice.setText(bundle.getString("LBL_PrimKeyFieldChoice"));
                stdClassChoice.setMnemonic(bundle.getString("LBL_PrimKeyFieldChoice_Mnemonic").charAt(0));
            }
        } else {
            stdClassChoice.setText(bundle.getString("LBL_StdClassChoice"));
            stdClassChoice.setMnemonic(bundle.getString("LBL_StdClassChoice_Mnemonic").charAt(0));
        }

        // The display string is built the same way as the combo entries, so it matches the item to
        // select.
        if (usingPkField)
            stdClassComboBox.setSelectedItem(makeFieldDisplay(pkCls.getName(), validFields));

        // Clicked here because the eight-argument overload acts only on choice 2.
        if (clsChoice == 3)
            noClassChoice.doClick();
    }

    /**
     * Initializes the panel including the combo box choice, filled with the given
     * choices or, when there are none, with the standard primary key classes.
     * No error checking is done.
     */
    public void initializeData(ClassInfo customClass, ClassInfo existingClass, ClassInfo stdJavaClass, String dlgTitle, String sClass, boolean isSuperClassModifiable, String[] comboChoices, int curClassChoice) {
        isPrimaryKey = true;

        initializeData(customClass, existingClass, dlgTitle, sClass,
                isSuperClassModifiable, curClassChoice);
        stdClassChoice.setVisible(true);

        stdInfo = stdJavaClass;
        if (comboChoices == null || comboChoices.length == 0)
            initComboBox(EJBConstants.PK_FIELD);
        else
            initComboBox(comboChoices);


        // Selecting a name that is not in a non-editable combo box leaves its selection unchanged.
        String clsName = stdJavaClass.getName();
        if (clsName != null)
            stdClassComboBox.setSelectedItem(clsName);

        // doClick runs the button's listener, which switches to the standard card, just as a user
        // click would.
        if (curClassChoice == 2)
            stdClassChoice.doClick();

        if (UtilityMethods.isAssemblyTool() && curClassChoice == 0)
            existingChoice.doClick();
    }

    /**
     * Initializes the panel for primary key selection.  Depending on parameter input,
     * certain choices will show or not show.
     */
    public void initializeData(ClassInfo customClass, ClassInfo existingClass, ClassInfo stdJavaClass, String dlgTitle, String sClass, boolean isSuperClassModifiable, int curClassChoice, boolean canSelectExisting, boolean canSelectStdJavaClass, boolean canHaveNoPrimaryKey) {
        isPrimaryKey = true;

        initializeData(customClass, existingClass, dlgTitle, sClass,
                isSuperClassModifiable, curClassChoice);

        stdInfo = stdJavaClass;
        String clsName = stdJavaClass.getName();
        if (canSelectStdJavaClass) {
            stdClassChoice.setVisible(true);
            initComboBox(EJBConstants.PK_FIELD);

            if (clsName != null)
                stdClassComboBox.setSelectedItem(clsName);
        } else if (!canHaveNoPrimaryKey) {
            //offer the given java field as the choice
            stdClassChoice.setVisible(true);
            // The label text gets the standard class name as its {0} argument.
            Object[] vals = new Object[]{clsName};
            MessageFormat msgFormat = new MessageFormat(bundle.getString("LBL_JavaFieldChoice"));
            stdClassChoice.setText(msgFormat.format(vals));
            stdClassChoice.setMnemonic(bundle.getString("LBL_JavaFieldChoice_Mnemonic").charAt(0));
        }

        if (canHaveNoPrimaryKey)
            noClassChoice.setVisible(true);

        if (!canSelectExisting) {
            existingChoice.setVisible(false);
            choicePanels.remove(existingClassPanel);
        }

        // Choices 2 and 3 are clicked only after the buttons have been made visible and relabelled
        // above.
        if (curClassChoice == 2)
            stdClassChoice.doClick();

        if (curClassChoice == 3)
            noClassChoice.doClick();

        if (UtilityMethods.isAssemblyTool() && curClassChoice == 0)
            existingChoice.doClick();
    }


    /**
     * Initialize the choices in the customizer panel
     */
    public void initializeData(ClassInfo customClass, ClassInfo existingClass, String dlgTitle, String sClass, boolean isSuperClassModifiable, int curClassChoice) {
        clsInfo = customClass;
        superClass = sClass;
        canModifySuperClass = isSuperClassModifiable;

        // With a null title the label is hidden and the title field keeps its previous value.
        if (dlgTitle == null)
            titleLabel.setVisible(false);
        else
            title = dlgTitle;

        //data object for preselection
        if (existingClass.getObject() != null)
            curObj = existingClass.getObject();

        //class element for current selection
        if (existingClass.getClassElement() != null) {
            curClsElem = existingClass.getClassElement();
        }

        //choices 2 and 3 are set by the callers
        if (UtilityMethods.isAssemblyTool())
            existingChoice.doClick();
        else {
            if (curClassChoice == 0)
                customChoice.doClick();
            else if (curClassChoice == 1)
                existingChoice.doClick();
        }
    }

    /**
     * Initialize this class if members need to be checked for
     */
    public void setMembers(List mems) {
        setMembers(mems, false);
    }

    public void setMembers(List mems, boolean fields) {
        checkFields = fields;
        members = mems;
    }

    /**
     * The panel's accessible description copies the title text once. Later changes to the title
     * label do not update it.
     */
    public void initAccessibility() {
        stdClassChoice.setMnemonic(bundle.getString("LBL_StdClassChoice_Mnemonic").charAt(0));
        existingChoice.setMnemonic(bundle.getString("LBL_ExistingChoice_Mnemonic").charAt(0));
        customChoice.setMnemonic(bundle.getString("LBL_CustomChoice_Mnemonic").charAt(0));
        // accessibility
        stdClassComboBox.getAccessibleContext().setAccessibleName(bundle.getString("LBL_StdClass_Combobox"));
        getAccessibleContext().setAccessibleDescription(titleLabel.getText());
    }
}
