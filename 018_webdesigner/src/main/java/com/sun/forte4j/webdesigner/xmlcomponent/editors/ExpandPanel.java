/*
 * Shows the public constructors and methods of a class element as a sorted, duplicate-free list of
 * signature strings and lets the user pick some of them. fillMethodList builds two parallel
 * vectors, the display strings and the matching elements at the same indices, optionally walking
 * up through supertypes. The constructor fills the list first and then preselects setters or
 * getters by name prefix; the buttons reselect by prefix and the inherited-members check box
 * rebuilds the list. getSelectedMethods maps the selected rows back to elements through the shared
 * indices.
 */
package com.sun.forte4j.webdesigner.xmlcomponent.editors;

import com.sun.forte4j.webdesigner.xmlcomponent.Util;

import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.lang.reflect.Modifier;
import java.util.ResourceBundle;
import java.util.Vector;

import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JPanel;
import javax.swing.JScrollPane;

import org.openide.src.ClassElement;
import org.openide.src.ConstructorElement;
import org.openide.src.Identifier;
import org.openide.src.MemberElement;
import org.openide.src.MethodElement;
import org.openide.src.MethodParameter;
import org.openide.util.NbBundle;

public class ExpandPanel extends JPanel
{
    /**
     * Class whose members are listed; it is also the start of the supertype walk.
     */
    private ClassElement classElement;
    /**
     * Parallel to alphabetizedMethodNames: entry i is the element shown as string i, so every
     * insertion must go into both vectors at the same index.
     */
    private Vector methodElements;
    private Vector alphabetizedMethodNames;

    private JLabel selectLabel;
    private JScrollPane methodScrollPane;
    private JList methodList;
    private JPanel buttonPanel;
    private JButton selectGettersButton;
    private JButton selectSettersButton;
    private JCheckBox showInheritedMethods;

    /**
     * Needs a non-null class element, since fillMethodList reads it at once. The check box starts
     * unchecked, so the first fill lists only the class's own members, and the fill must come
     * before selectMethods, which scans the strings it produces.
     */
    public ExpandPanel(ClassElement classElement, boolean setters)
    {
	super();
	initComponents();
	selectLabel.setDisplayedMnemonic(NbBundle.getMessage(
		 getClass(), "ExpandPanel.selectLabel.mnemonic").charAt(0));
	selectGettersButton.setMnemonic(NbBundle.getMessage(getClass(),
		      "ExpandPanel.selectGettersButton.mnemonic").charAt(0));
	selectSettersButton.setMnemonic(NbBundle.getMessage(getClass(),
		      "ExpandPanel.selectSettersButton.mnemonic").charAt(0));
	showInheritedMethods.setMnemonic(NbBundle.getMessage(getClass(),
		"ExpandPanel.showInheritedMethods.mnemonic").charAt(0));

	this.classElement = classElement;
	fillMethodList();
	if (setters) {
	    selectMethods("set");
	} else {
	    selectMethods("get");
	}
    }

    /** This method is called from within the constructor to
     * initialize the form.
     */
    private void initComponents() {//GEN-BEGIN:initComponents
        selectLabel = new JLabel();
        methodScrollPane = new JScrollPane();
        methodList = new JList();
        buttonPanel = new JPanel();
        selectGettersButton = new JButton();
        selectSettersButton = new JButton();
        showInheritedMethods = new JCheckBox();

        setLayout(new GridBagLayout());

        selectLabel.setText(ResourceBundle.getBundle("com/sun/forte4j/webdesigner/xmlcomponent/editors/Bundle").getString("ExpandPanel.selectLabel.text"));
        selectLabel.setLabelFor(methodList);
        GridBagConstraints gridBagConstraints1 = new GridBagConstraints();
        gridBagConstraints1.insets = new Insets(6, 6, 0, 6);
        gridBagConstraints1.anchor = GridBagConstraints.WEST;
        add(selectLabel, gridBagConstraints1);

        methodScrollPane.setViewportView(methodList);
        GridBagConstraints gridBagConstraints2 = new GridBagConstraints();
        gridBagConstraints2.gridx = 0;
        gridBagConstraints2.gridy = 1;
        gridBagConstraints2.fill = GridBagConstraints.BOTH;
        gridBagConstraints2.insets = new Insets(6, 6, 6, 6);
        gridBagConstraints2.weightx = 1.0;
        gridBagConstraints2.weighty = 1.0;
        add(methodScrollPane, gridBagConstraints2);

        buttonPanel.setLayout(new GridBagLayout());

        selectGettersButton.setText(ResourceBundle.getBundle("com/sun/forte4j/webdesigner/xmlcomponent/editors/Bundle").getString("ExpandPanel.selectGettersButton.text"));
        selectGettersButton.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                selectGettersButtonActionPerformed(evt);
            }
        });

        GridBagConstraints gridBagConstraints3 = new GridBagConstraints();
        gridBagConstraints3.fill = GridBagConstraints.HORIZONTAL;
        gridBagConstraints3.insets = new Insets(6, 6, 6, 6);
        buttonPanel.add(selectGettersButton, gridBagConstraints3);

        selectSettersButton.setText(ResourceBundle.getBundle("com/sun/forte4j/webdesigner/xmlcomponent/editors/Bundle").getString("ExpandPanel.selectSettersButton.text"));
        selectSettersButton.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                selectSettersButtonActionPerformed(evt);
            }
        });

        GridBagConstraints gridBagConstraints4 = new GridBagConstraints();
        gridBagConstraints4.gridx = 0;
        gridBagConstraints4.gridy = 1;
        gridBagConstraints4.fill = GridBagConstraints.HORIZONTAL;
        gridBagConstraints4.insets = new Insets(6, 6, 6, 6);
        buttonPanel.add(selectSettersButton, gridBagConstraints4);

        GridBagConstraints gridBagConstraints5 = new GridBagConstraints();
        gridBagConstraints5.gridx = 1;
        gridBagConstraints5.gridy = 1;
        gridBagConstraints5.fill = GridBagConstraints.BOTH;
        add(buttonPanel, gridBagConstraints5);

        showInheritedMethods.setText(ResourceBundle.getBundle("com/sun/forte4j/webdesigner/xmlcomponent/editors/Bundle").getString("ExpandPanel.showInheritedMethods.text"));
        showInheritedMethods.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                showInheritedMethodsActionPerformed(evt);
            }
        });

        GridBagConstraints gridBagConstraints6 = new GridBagConstraints();
        gridBagConstraints6.gridx = 0;
        gridBagConstraints6.gridy = 2;
        gridBagConstraints6.insets = new Insets(0, 6, 6, 6);
        gridBagConstraints6.anchor = GridBagConstraints.WEST;
        add(showInheritedMethods, gridBagConstraints6);

    }//GEN-END:initComponents

    private void selectSettersButtonActionPerformed(ActionEvent evt)
    {
	selectMethods("set");
    }

    private void selectGettersButtonActionPerformed(ActionEvent evt)
    {
	selectMethods("get");
    }

    /**
     * Rebuilding replaces the list model, which clears the current selection; no prefix is
     * reapplied.
     */
    private void showInheritedMethodsActionPerformed(ActionEvent evt)
    {
	fillMethodList();
    }

    private void fillMethodList()
    {
	// Keep the methods alphabetically sorted so duplicates are easier
	// to find.

	alphabetizedMethodNames = new Vector();
	methodElements = new Vector();
	// Constructors go in before methods and the class's own members before any supertype's, which
	// matters because insertMethodAlphabetically keeps the first entry for a given string.
	addMethods(classElement.getConstructors());
	// getMethods can be passed as ConstructorElement[] because MethodElement is a subtype of
	// ConstructorElement, the same relation insertMethodAlphabetically uses to add a return type.
	addMethods(classElement.getMethods());

	if (showInheritedMethods.isSelected()) {
	    // Walks a single chain: a class follows its superclass and an interface follows only its
	    // first super-interface, so other super-interfaces are never visited. The walk stops when
	    // there is no next type, when forName yields null, or when the element is neither class
	    // nor interface.
	    ClassElement ce = classElement;
	    while (true) {
		if (ce.isClass()) {
		    Identifier superclass = ce.getSuperclass();
		    if (superclass == null) {
			break;
		    }
		    ce = ClassElement.forName(superclass.getFullName());
		} else if (ce.isInterface()) {
		    // Follow the first super-interface
		    Identifier[] interfaces = ce.getInterfaces();
		    if (interfaces == null || interfaces.length <= 0) {
			break;
		    }
		    ce = ClassElement.forName(interfaces[0].getFullName());
		} else {
		    break;
		}
		if (ce == null) {
		    break;
		}
		addMethods(ce.getConstructors());
		addMethods(ce.getMethods());
	    }
	}

	// Add methods to the visible method list box
	methodList.setListData(alphabetizedMethodNames);
    }

    /**
     * Adds only members whose modifiers include public; all others are skipped without notice.
     */
    private void addMethods(ConstructorElement[] constructors)
    {
	for(int i = 0; i < constructors.length; i++) {
	    ConstructorElement ce = constructors[i];
	    if (Modifier.isPublic(
			((MemberElement) ce).getModifiers())) {
		insertMethodAlphabetically(ce);
	    }
	}
    }
 
    /**
     * Builds a display string and inserts it at its case-insensitive sorted position in both
     * vectors. The format is name(name:Type,...) plus ": Return" for methods, where each type is
     * the text Util.getSimpleName returns; for example a method setSize with parameters w and h
     * gives "setSize(w:T1,h:T2): R", with T1, T2 and R those simple names.
     */
    private void insertMethodAlphabetically(ConstructorElement constructor)
    {
	String candidate = ((MemberElement) constructor).getName().getName() + "(";
	MethodParameter[] parameters = constructor.getParameters();

	// Puts a comma before every parameter except the first, with no space after it.
	boolean firstTime = true;
	for(int j = 0; j < parameters.length; j++) {
	    MethodParameter parameter = parameters[j];
	    if (!firstTime) {
	        candidate += ",";
	    }
	    firstTime = false;
	    String parameterName = parameter.getName();
	    // A null or empty parameter name is left out together with its colon, leaving just the
	    // type.
	    if (parameterName != null && parameterName.length() > 0) {
	        candidate += parameterName + ":";
	    }
	    String type = Util.getSimpleName(parameter.getType().toString());
	    candidate = candidate + type;
	}

	candidate = candidate + ")";

	// Only method elements get a return type; constructors end at the closing parenthesis.
	if (constructor instanceof MethodElement) {
	    String retType = ((MethodElement) constructor).getReturn().toString();
	    candidate += ": " + Util.getSimpleName(retType);
	}

	// Linear scan for the first row that sorts after the candidate; a row equal to it ignoring
	// case means the signature is already listed, so the candidate is dropped and the element
	// added first keeps the row. Example: with rows "getA(): R" and "setA(x:T): R", the candidate
	// "isA(): R" sorts after the first and before the second, so it is inserted at index 1.
	for(int j = 0; j < alphabetizedMethodNames.size(); j++) {
	    int compare = ((String) alphabetizedMethodNames.get(j)).compareToIgnoreCase(candidate);
	    if (compare == 0) {
		return;
	    } else if (compare > 0) {
		alphabetizedMethodNames.insertElementAt(candidate, j);
		methodElements.insertElementAt(constructor, j);
		return;
	    }
	}

	// Reached when the candidate sorts after every row, including when the list is still empty.
	alphabetizedMethodNames.add(candidate);
	methodElements.add(constructor);
    }

    /**
     * Replaces the whole selection with every row whose string starts with the prefix,
     * case-sensitively, so "get" also matches names such as "getter()" but not "GetX()"; with no
     * match the empty index array just clears the selection.
     */
    private void selectMethods(String selectString)
    {
	Vector indices = new Vector();
	for(int i = 0; i < alphabetizedMethodNames.size(); i++) {
	    String methodName = (String) alphabetizedMethodNames.get(i);
	    if (methodName.startsWith(selectString)) {

		// This methods begins with the search string so highlight it
		indices.add(new Integer(i));
	    }
	}

	// Build list of indices to highlight
	int[] selectindices = new int[indices.size()];
	// Converts the boxed indices into the int array JList expects, in ascending order because the
	// scan runs top to bottom.
	for(int i = 0; i < indices.size(); i++) {
	    selectindices[i] = ((Integer) indices.get(i)).intValue();
	}
	methodList.setSelectedIndices(selectindices);
    }
    /**
     * Return a list of all the selected methods.
     */
    public ConstructorElement[] getSelectedMethods()
    {
	// JList returns the indices in ascending order, so the result follows the list's alphabetical
	// order.
	int[] selectIndices = methodList.getSelectedIndices();
	if (selectIndices.length > 0) {
	    Vector methods = new Vector();
	    for(int i = 0; i < selectIndices.length; i++) {
		methods.add(methodElements.get(selectIndices[i]));
	    }
	    ConstructorElement[] returnValue = new ConstructorElement[methods.size()];
	    methods.toArray(returnValue);
	    return returnValue;
	} else {
	    // Nothing selected yields an empty array, never null.
	    return new ConstructorElement[0];
	}
    }
}
