/*
 * Provides a Swing editor panel for choosing how each object that a web service's XML operations
 * require gets resolved to a named object reference in the service model. initTable reads the
 * service's XML operation refs and method refs and builds one table row per ObjectRefPair, storing
 * the row in `table` and the pair at the same index in `pairs`. Selecting a row calls
 * fillReference, which looks up the named ObjectRef and caches it and its scope and source in
 * currentReference, currentScope and currentSource. The button, combo and key handlers then write
 * edits straight into those beans. applyChanges validates the whole service and prunes ObjectRefs
 * that no loaded pair still names.
 */
package com.sun.forte4j.webdesigner.xmlservice.editors;

import com.sun.forte4j.webdesigner.xmlcomponent.InvalidXMLOperation;
import com.sun.forte4j.webdesigner.xmlcomponent.dd.xmlcomponent.Method;
import com.sun.forte4j.webdesigner.xmlcomponent.dd.xmlcomponent.MethodParameter;
import com.sun.forte4j.webdesigner.xmlcomponent.dd.xmlcomponent.XmlOperation;
import com.sun.forte4j.webdesigner.xmlservice.Util;
import com.sun.forte4j.webdesigner.xmlservice.dd.xmlservice.EjbSource;
import com.sun.forte4j.webdesigner.xmlservice.dd.xmlservice.EjbType;
import com.sun.forte4j.webdesigner.xmlservice.dd.xmlservice.MethodRef;
import com.sun.forte4j.webdesigner.xmlservice.dd.xmlservice.NewClassSource;
import com.sun.forte4j.webdesigner.xmlservice.dd.xmlservice.ObjectRef;
import com.sun.forte4j.webdesigner.xmlservice.dd.xmlservice.ObjectRefPair;
import com.sun.forte4j.webdesigner.xmlservice.dd.xmlservice.ObjectScope;
import com.sun.forte4j.webdesigner.xmlservice.dd.xmlservice.ObjectSource;
import com.sun.forte4j.webdesigner.xmlservice.dd.xmlservice.SourceMethod;
import com.sun.forte4j.webdesigner.xmlservice.dd.xmlservice.StaticMethodSource;
import com.sun.forte4j.webdesigner.xmlservice.dd.xmlservice.ValueType;
import com.sun.forte4j.webdesigner.xmlservice.dd.xmlservice.WebService;
import com.sun.forte4j.webdesigner.xmlservice.dd.xmlservice.XmlOperationRef;

import java.awt.Component;
import java.awt.Dimension;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.FocusAdapter;
import java.awt.event.FocusEvent;
import java.awt.event.KeyEvent;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.text.MessageFormat;
import java.util.EventObject;
import java.util.List;
import java.util.ResourceBundle;
import java.util.Vector;

import javax.swing.ButtonGroup;
import javax.swing.CellEditor;
import javax.swing.DefaultCellEditor;
import javax.swing.JComboBox;
import javax.swing.JComponent;
import javax.swing.JPanel;
import javax.swing.JTable;
import javax.swing.JTextField;
import javax.swing.ListSelectionModel;
import javax.swing.border.EtchedBorder;
import javax.swing.border.TitledBorder;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;
import javax.swing.table.DefaultTableModel;
import javax.swing.table.TableColumn;
import javax.swing.table.TableModel;

import org.netbeans.modules.schema2beans.BaseBean;
import org.openide.DialogDescriptor;
import org.openide.NotifyDescriptor;
import org.openide.TopManager;
import org.openide.src.ClassElement;
import org.openide.src.ConstructorElement;
import org.openide.src.MemberElement;
import org.openide.util.NbBundle;

/**
 * The upper part is a single-selection table of required objects, and the lower referencePanel
 * edits the reference of the selected row. When isReadOnly is true, the editing controls stay
 * disabled and the dialogs offer only a close option.
 */
public class ResolveCustomEditor extends JPanel {

    /**
     * Built in initTable, so it is null until the constructor has called initTable;
     * getCurrentClassName and newReferenceButtonActionPerformed check it for null.
     */
    private ObjectRefTable objects;
    private WebService xmlService;
    /**
     * Column titles, added in the same order as the CLASS, OPERATION, ORIGIN and REFERENCE column
     * indexes.
     */
    private Vector headings;
    /**
     * Vector of row Vectors shown by the table model; row i always describes the ObjectRefPair at
     * index i of pairs, and changePairRefName updates both together.
     */
    private Vector table;
    /**
     * ObjectRefPair beans taken from the service model, so setting a name on one changes the
     * service itself. Package-private, and also read by removeUnreferencedObjectRefs to decide
     * which ObjectRefs are still in use.
     */
    Vector pairs;
    /**
     * Each group holds a hidden third button, and selecting that hidden button is how
     * clearReference and fillReference leave both visible buttons unselected.
     */
    private ButtonGroup scopeGroup;
    private ButtonGroup ejbTypeGroup;

    /**
     * Set by fillReference and reset to null by clearReference; it is the ObjectRef that the
     * rename, new-reference and parameters actions work on.
     */
    private ObjectRef currentReference;
    /**
     * Scope bean of the current reference. The scope radio handlers write to it without a null
     * check, so they depend on fillReference having run first.
     */
    private ObjectScope currentScope;
    /**
     * Source bean of the current reference. clearReference does not reset it, so after a
     * deselection it still points at the last source that was loaded.
     */
    private ObjectSource currentSource;
    /**
     * Prefix for generated parameter names when a browsed constructor reports an empty parameter
     * name; for example, an unnamed third parameter becomes this prefix followed by "3".
     */
    private String METHOD_PARAM_NAME_PREFIX = NbBundle.getMessage(ResolveCustomEditor.class, "LBL_Method_parameter_name_prefix");

    /**
     * Indexes into each row Vector, fixed by the order in which createRowsFromPairs adds the
     * elements.
     */
    private final int CLASS_COLUMN = 0;
    private final int OPERATION_COLUMN = 1;
    private final int ORIGIN_COLUMN = 2;
    /**
     * Package-private so that the nested ObjectRefTable can install the combo editor on this
     * column.
     */
    final int REFERENCE_COLUMN = 3;

    /**
     * Indexes into the sourceType combo; they must match the order in which the constructor adds
     * the three items.
     */
    private final int SOURCE_NEW_CLASS = 0;
    private final int SOURCE_STATIC_METHOD = 1;
    private final int SOURCE_EJB = 2;

    // Variables declaration for dialogs
    private NewReferencePanel newRefPanel;
    /**
     * Kept in a field so that the anonymous OK listener can change this descriptor's closing
     * options while the dialog is open.
     */
    private DialogDescriptor newRefDesc;

    private MethodParametersPanel parametersPanel;
    /**
     * Kept in a field for the same reason as newRefDesc: its listener changes its closing options.
     */
    private DialogDescriptor parametersDesc;

    /**
     * Fixed at construction. fillReference enables only labels when it is true, and the parameters
     * dialog then offers only a close option.
     */
    boolean isReadOnly;

    /**
     * Closing options that include OK; installed once a press of OK has passed validation, so the
     * dialog closes.
     */
    private Object [] closingOptionsWithOK = new Object[] {
        NotifyDescriptor.CANCEL_OPTION,
        NotifyDescriptor.CLOSED_OPTION,
        NotifyDescriptor.OK_OPTION
    };

    /**
     * Closing options without OK; installed when validation fails, so pressing OK leaves the
     * dialog open for correction.
     */
    private Object [] closingOptionsWithoutOK = new Object[] {
        NotifyDescriptor.CANCEL_OPTION,
        NotifyDescriptor.CLOSED_OPTION
    };

    /**
     * True while the pointer is over, or pressed on, one of the text fields. MyFocusListener then
     * skips select-all, so a mouse click places the caret instead of selecting the whole text.
     */
    private boolean mouseEntered = false;

    /**
     * Construction order matters. initComponents must create the widgets before they are grouped.
     * The combo items must exist before initTable, because initTable selects the first row and
     * fillReference then sets combo indexes. initTable must run before setLabelFor(objects),
     * because it is what creates the table.
     */
    public ResolveCustomEditor(WebService xmlService, boolean isReadOnly) {
        this.xmlService = xmlService;
        this.isReadOnly = isReadOnly;
        // Creates and lays out every widget field; all of the later steps dereference them.
        initComponents ();
        scopeGroup = new ButtonGroup();
        scopeGroup.add(sessionButton);
        scopeGroup.add(everyTimeButton);
        scopeGroup.add(noneButton);
        // Hidden so the user cannot pick it. It only exists so that code can clear the session and
        // every-time buttons by selecting it.
        noneButton.setVisible(false);
        ejbTypeGroup = new ButtonGroup();
        ejbTypeGroup.add(ejbTypeEntityButton);
        ejbTypeGroup.add(ejbTypeSessionButton);
        ejbTypeGroup.add(ejbTypeNoneButton);
        // Same hidden-member arrangement for the EJB type group.
        ejbTypeNoneButton.setVisible(false);

        // Item order sets the meaning of SOURCE_NEW_CLASS (0), SOURCE_STATIC_METHOD (1) and
        // SOURCE_EJB (2).
        sourceType.addItem(NbBundle.getMessage(ResolveCustomEditor.class, "LBL_NewClass"));
        sourceType.addItem(NbBundle.getMessage(ResolveCustomEditor.class, "LBL_StaticMethod"));
        sourceType.addItem(NbBundle.getMessage(ResolveCustomEditor.class, "LBL_EJB"));
        // Builds the table, fills the rows and selects the first row if there is one, which loads
        // that row's reference into the panel.
        initTable();

        // mnemonics and accessibility names
        objectsLabel.setLabelFor(objects);
        // Each mnemonic is the first character of its bundle string, so an empty bundle value
        // would throw StringIndexOutOfBoundsException here.
        objectsLabel.setDisplayedMnemonic(NbBundle.getMessage(getClass(), "ResolveCustomEditor.objectsLabel.mnemonic").charAt(0));
        referenceNameLabel.setDisplayedMnemonic(NbBundle.getMessage(getClass(), "ResolveCustomEditor.referenceNameLabel.mnemonic").charAt(0));
        newReferenceButton.setMnemonic(NbBundle.getMessage(getClass(), "ResolveCustomEditor.newReferenceButton.mnemonic").charAt(0));
        sessionButton.setMnemonic(NbBundle.getMessage(getClass(), "ResolveCustomEditor.sessionButton.mnemonic").charAt(0));
        everyTimeButton.setMnemonic(NbBundle.getMessage(getClass(), "ResolveCustomEditor.everyTimeButton.mnemonic").charAt(0));
        sourceLabel.setDisplayedMnemonic(NbBundle.getMessage(getClass(), "ResolveCustomEditor.sourceLabel.mnemonic").charAt(0));
        ejbNameLabel.setDisplayedMnemonic(NbBundle.getMessage(getClass(), "ResolveCustomEditor.ejbNameLabel.mnemonic").charAt(0));
        ejbTypeEntityButton.setMnemonic(NbBundle.getMessage(getClass(), "ResolveCustomEditor.ejbTypeEntityButton.mnemonic").charAt(0));
        ejbTypeSessionButton.setMnemonic(NbBundle.getMessage(getClass(), "ResolveCustomEditor.ejbTypeSessionButton.mnemonic").charAt(0));
        lookupLabel.setDisplayedMnemonic(NbBundle.getMessage(getClass(), "ResolveCustomEditor.lookupLabel.mnemonic").charAt(0));
        ejbRemoteInterfaceLabel.setDisplayedMnemonic(NbBundle.getMessage(getClass(), "ResolveCustomEditor.ejbRemoteInterfaceLabel.mnemonic").charAt(0));
        ejbRemoteBrowseButton.setMnemonic(NbBundle.getMessage(getClass(), "LBL_Browse_EJB_Remote_Interface_Mnemonic").charAt(0));
        ejbHomeBrowseButton.setMnemonic(NbBundle.getMessage(getClass(), "LBL_Browse_Class_Mnemonic").charAt(0));
        methodBrowseButton.setMnemonic(NbBundle.getMessage(getClass(), "LBL_Browse_Method_Mnemonic").charAt(0));
        parametersButton.setMnemonic(NbBundle.getMessage(getClass(), "ResolveCustomEditor.parametersButton.mnemonic").charAt(0));

        sessionButton.getAccessibleContext().setAccessibleName(NbBundle.getMessage(getClass(), "ResolveCustomEditor.sessionButton.a11yName"));
        everyTimeButton.getAccessibleContext().setAccessibleName(NbBundle.getMessage(getClass(), "ResolveCustomEditor.everyTimeButton.a11yName"));
        ejbTypeEntityButton.getAccessibleContext().setAccessibleName(NbBundle.getMessage(getClass(), "ResolveCustomEditor.ejbTypeEntityButton.a11yName"));
        ejbTypeSessionButton.getAccessibleContext().setAccessibleName(NbBundle.getMessage(getClass(), "ResolveCustomEditor.ejbTypeSessionButton.a11yName"));
        ejbRemoteBrowseButton.getAccessibleContext().setAccessibleName(NbBundle.getMessage(getClass(), "LBL_Browse_EJB_Remote_Interface_A11y_Name"));
        ejbHomeBrowseButton.getAccessibleContext().setAccessibleName(NbBundle.getMessage(getClass(), "LBL_Browse_EJB_Home_Interface_A11y_Name"));

        // Every field gets select-on-focus behaviour, which is suppressed while the mouse is over
        // the field.
        setTextListeners(referenceName);
        setTextListeners(ejbName);
        setTextListeners(lookupString);
        setTextListeners(ejbRemoteInterface);
        setTextListeners(sourceClassName);
        setTextListeners(sourceMethodSignature);
    }

    /**
     * A JTextField gets the listeners directly. A JComboBox gets them on its editor component,
     * because that component, not the combo itself, receives the mouse and focus events. Any other
     * component is left untouched.
     */
    private void setTextListeners(JComponent c) {
        if (c instanceof JTextField) {
            JTextField tf = (JTextField) c;
            // Selects the current text once at setup; later selection on focus comes from
            // MyFocusListener.
            tf.selectAll();
            tf.addMouseListener(new MyMouseListener(this));
            tf.addFocusListener(new MyFocusListener(this));
        } else if (c instanceof JComboBox) {
            JComboBox cb = (JComboBox) c;
            cb.getEditor().selectAll();
            cb.getEditor().getEditorComponent().addMouseListener(new MyMouseListener(this));
            cb.getEditor().getEditorComponent().addFocusListener(new MyFocusListener(this));
        }
    }

    /**
     * Lays the panel out in three rows of an outer GridBagLayout: the label, the table scroll
     * pane, and referencePanel. referencePanel has its own grid of labels in column 0, controls in
     * column 1 and browse buttons in column 2, over rows 0 to 9.
     */
    private void initComponents () {//GEN-BEGIN:initComponents
        objectsLabel = new javax.swing.JLabel();
        objectsScrollPane = new javax.swing.JScrollPane();
        referencePanel = new javax.swing.JPanel();
        referenceNameLabel = new javax.swing.JLabel();
        referenceName = new javax.swing.JTextField();
        newReferenceButton = new javax.swing.JButton();
        scopeLabel = new javax.swing.JLabel();
        scopePanel = new javax.swing.JPanel();
        sessionButton = new javax.swing.JRadioButton();
        everyTimeButton = new javax.swing.JRadioButton();
        noneButton = new javax.swing.JRadioButton();
        sourceLabel = new javax.swing.JLabel();
        sourceType = new javax.swing.JComboBox();
        ejbNameLabel = new javax.swing.JLabel();
        ejbName = new javax.swing.JTextField();
        ejbTypeLabel = new javax.swing.JLabel();
        ejbTypePanel = new javax.swing.JPanel();
        ejbTypeEntityButton = new javax.swing.JRadioButton();
        ejbTypeSessionButton = new javax.swing.JRadioButton();
        ejbTypeNoneButton = new javax.swing.JRadioButton();
        lookupLabel = new javax.swing.JLabel();
        lookupString = new javax.swing.JTextField();
        ejbRemoteInterfaceLabel = new javax.swing.JLabel();
        ejbRemoteInterface = new javax.swing.JTextField();
        ejbRemoteBrowseButton = new javax.swing.JButton();
        sourceClassLabel = new javax.swing.JLabel();
        sourceClassName = new javax.swing.JTextField();
        ejbHomeBrowseButton = new javax.swing.JButton();
        methodLabel = new javax.swing.JLabel();
        sourceMethodSignature = new javax.swing.JTextField();
        methodBrowseButton = new javax.swing.JButton();
        parametersButton = new javax.swing.JButton();

        setLayout(new java.awt.GridBagLayout());

        java.awt.GridBagConstraints gridBagConstraints1;
        // Minimum size of 100 by 100 pixels for the whole panel.
        setMinimumSize(new java.awt.Dimension(100, 100));
        objectsLabel.setText(ResourceBundle.getBundle ("com/sun/forte4j/webdesigner/xmlservice/editors/Bundle").getString ("ResolveCustomEditor.objectsLabel.text"));

        gridBagConstraints1 = new java.awt.GridBagConstraints();
        gridBagConstraints1.insets = new java.awt.Insets(6, 6, 0, 6);
        gridBagConstraints1.anchor = java.awt.GridBagConstraints.WEST;
        add(objectsLabel, gridBagConstraints1);

        gridBagConstraints1 = new java.awt.GridBagConstraints();
        gridBagConstraints1.gridx = 0;
        gridBagConstraints1.gridy = 1;
        gridBagConstraints1.fill = java.awt.GridBagConstraints.BOTH;
        gridBagConstraints1.insets = new java.awt.Insets(6, 6, 6, 6);
        gridBagConstraints1.weightx = 1.0;
        gridBagConstraints1.weighty = 1.0;
        // Only the scroll pane has weightx and weighty, so it takes all extra space when the panel
        // is resized.
        add(objectsScrollPane, gridBagConstraints1);

        referencePanel.setLayout(new java.awt.GridBagLayout());

        // Titled border around the detail section that edits the selected reference.
        referencePanel.setBorder(new TitledBorder(ResourceBundle.getBundle ("com/sun/forte4j/webdesigner/xmlservice/editors/Bundle").getString ("ResolveCustomEditor.referencePanel.title")));
        // Uses the static bundle field declared near the end of the class; static fields are
        // initialized when the class loads, before any constructor runs, so it is already
        // available here.
        referenceNameLabel.setText(bundle.getString ("ResolveCustomEditor.referenceNameLabel.text"));
        referenceNameLabel.setLabelFor(referenceName);

        java.awt.GridBagConstraints gridBagConstraints2;
        gridBagConstraints2 = new java.awt.GridBagConstraints();
        gridBagConstraints2.gridx = 0;
        gridBagConstraints2.gridy = 0;
        gridBagConstraints2.insets = new java.awt.Insets(6, 6, 6, 6);
        gridBagConstraints2.anchor = java.awt.GridBagConstraints.WEST;
        referencePanel.add(referenceNameLabel, gridBagConstraints2);

        referenceName.addKeyListener(new ReferenceNameKeyListener(this));
        gridBagConstraints2 = new java.awt.GridBagConstraints();
        gridBagConstraints2.gridx = 1;
        gridBagConstraints2.gridy = 0;
        gridBagConstraints2.fill = java.awt.GridBagConstraints.HORIZONTAL;
        gridBagConstraints2.insets = new java.awt.Insets(6, 6, 6, 6);
        gridBagConstraints2.weightx = 1.0;
        referencePanel.add(referenceName, gridBagConstraints2);

        newReferenceButton.setText(bundle.getString ("ResolveCustomEditor.newReferenceButton.text"));
        newReferenceButton.addActionListener(new ActionListener () {
                                                 public void actionPerformed(ActionEvent evt) {
                                                     newReferenceButtonActionPerformed(evt);
                                                 }
                                             }
                                            );
        // No gridx or gridy is set, so GridBagLayout places the button relative to the previously
        // added component, the name field in row 0.
        gridBagConstraints2 = new java.awt.GridBagConstraints();
        gridBagConstraints2.fill = java.awt.GridBagConstraints.HORIZONTAL;
        gridBagConstraints2.insets = new java.awt.Insets(6, 6, 6, 6);
        gridBagConstraints2.anchor = java.awt.GridBagConstraints.WEST;
        referencePanel.add(newReferenceButton, gridBagConstraints2);

        scopeLabel.setText(bundle.getString ("ResolveCustomEditor.scopeLabel.text"));
        gridBagConstraints2 = new java.awt.GridBagConstraints();
        gridBagConstraints2.gridx = 0;
        gridBagConstraints2.gridy = 1;
        gridBagConstraints2.insets = new java.awt.Insets(6, 6, 6, 6);
        gridBagConstraints2.anchor = java.awt.GridBagConstraints.WEST;
        referencePanel.add(scopeLabel, gridBagConstraints2);

        scopePanel.setLayout(new java.awt.GridBagLayout());

        // Etched border groups the scope radio buttons visually.
        scopePanel.setBorder(new EtchedBorder());
        sessionButton.setText(bundle.getString ("ResolveCustomEditor.sessionButton.text"));
        sessionButton.addActionListener(new ActionListener () {
                                            public void actionPerformed(ActionEvent evt) {
                                                sessionButtonActionPerformed(evt);
                                            }
                                        }
                                       );
        gridBagConstraints2 = new java.awt.GridBagConstraints();
        gridBagConstraints2.insets = new java.awt.Insets(0, 6, 0, 0);
        scopePanel.add(sessionButton, gridBagConstraints2);

        everyTimeButton.setText(bundle.getString ("ResolveCustomEditor.everyTimeButton.text"));
        everyTimeButton.addActionListener(new ActionListener () {
                                              public void actionPerformed(ActionEvent evt) {
                                                  everyTimeButtonActionPerformed(evt);
                                              }
                                          }
                                         );
        gridBagConstraints2 = new java.awt.GridBagConstraints();
        gridBagConstraints2.insets = new java.awt.Insets(0, 6, 0, 6);
        scopePanel.add(everyTimeButton, gridBagConstraints2);

        // The hidden scope button still occupies a cell; the constructor makes it invisible.
        gridBagConstraints2 = new java.awt.GridBagConstraints();
        scopePanel.add(noneButton, gridBagConstraints2);

        gridBagConstraints2 = new java.awt.GridBagConstraints();
        gridBagConstraints2.gridx = 1;
        gridBagConstraints2.gridy = 1;
        gridBagConstraints2.insets = new java.awt.Insets(6, 6, 6, 6);
        gridBagConstraints2.anchor = java.awt.GridBagConstraints.WEST;
        referencePanel.add(scopePanel, gridBagConstraints2);

        sourceLabel.setText(bundle.getString ("ResolveCustomEditor.sourceLabel.text"));
        sourceLabel.setLabelFor(sourceType);
        gridBagConstraints2 = new java.awt.GridBagConstraints();
        gridBagConstraints2.gridx = 0;
        gridBagConstraints2.gridy = 2;
        gridBagConstraints2.insets = new java.awt.Insets(6, 6, 6, 6);
        gridBagConstraints2.anchor = java.awt.GridBagConstraints.WEST;
        referencePanel.add(sourceLabel, gridBagConstraints2);

        sourceType.addActionListener(new ActionListener () {
                                         public void actionPerformed(ActionEvent evt) {
                                             sourceTypeActionPerformed(evt);
                                         }
                                     }
                                    );
        gridBagConstraints2 = new java.awt.GridBagConstraints();
        gridBagConstraints2.gridx = 1;
        gridBagConstraints2.gridy = 2;
        gridBagConstraints2.insets = new java.awt.Insets(6, 6, 6, 6);
        gridBagConstraints2.anchor = java.awt.GridBagConstraints.WEST;
        referencePanel.add(sourceType, gridBagConstraints2);

        ejbNameLabel.setText(ResourceBundle.getBundle ("com/sun/forte4j/webdesigner/xmlservice/editors/Bundle").getString ("ResolveCustomEditor.ejbNameLabel.text"));
        ejbNameLabel.setLabelFor(ejbName);
        gridBagConstraints2 = new java.awt.GridBagConstraints();
        gridBagConstraints2.gridx = 0;
        gridBagConstraints2.gridy = 3;
        gridBagConstraints2.insets = new java.awt.Insets(6, 6, 6, 6);
        gridBagConstraints2.anchor = java.awt.GridBagConstraints.WEST;
        referencePanel.add(ejbNameLabel, gridBagConstraints2);

        // Key releases in the EJB name field are routed through an EjbNameKeyListener instance
        // built with this editor.
        ejbName.addKeyListener(new EjbNameKeyListener(this));
        gridBagConstraints2 = new java.awt.GridBagConstraints();
        gridBagConstraints2.gridx = 1;
        gridBagConstraints2.gridy = 3;
        gridBagConstraints2.fill = java.awt.GridBagConstraints.HORIZONTAL;
        gridBagConstraints2.insets = new java.awt.Insets(6, 6, 6, 6);
        referencePanel.add(ejbName, gridBagConstraints2);

        ejbTypeLabel.setText(ResourceBundle.getBundle ("com/sun/forte4j/webdesigner/xmlservice/editors/Bundle").getString ("ResolveCustomEditor.ejbTypeLabel.text"));
        gridBagConstraints2 = new java.awt.GridBagConstraints();
        gridBagConstraints2.gridx = 0;
        gridBagConstraints2.gridy = 4;
        gridBagConstraints2.insets = new java.awt.Insets(6, 6, 6, 6);
        gridBagConstraints2.anchor = java.awt.GridBagConstraints.WEST;
        referencePanel.add(ejbTypeLabel, gridBagConstraints2);

        // Same inner-panel arrangement as the scope panel, for the EJB type radio buttons.
        ejbTypePanel.setLayout(new java.awt.GridBagLayout());

        ejbTypePanel.setBorder(new EtchedBorder());
        ejbTypeEntityButton.setText(ResourceBundle.getBundle ("com/sun/forte4j/webdesigner/xmlservice/editors/Bundle").getString ("ResolveCustomEditor.ejbTypeEntityButton.text"));
        ejbTypeEntityButton.addActionListener(new ActionListener () {
                                                  public void actionPerformed(ActionEvent evt) {
                                                      ejbTypeEntityButtonActionPerformed(evt);
                                                  }
                                              }
                                             );
        gridBagConstraints2 = new java.awt.GridBagConstraints();
        gridBagConstraints2.insets = new java.awt.Insets(0, 6, 0, 0);
        ejbTypePanel.add(ejbTypeEntityButton, gridBagConstraints2);

        ejbTypeSessionButton.setText(ResourceBundle.getBundle ("com/sun/forte4j/webdesigner/xmlservice/editors/Bundle").getString ("ResolveCustomEditor.ejbTypeSessionButton.text"));
        ejbTypeSessionButton.addActionListener(new ActionListener () {
                                                   public void actionPerformed(ActionEvent evt) {
                                                       ejbTypeSessionButtonActionPerformed(evt);
                                                   }
                                               }
                                              );
        gridBagConstraints2 = new java.awt.GridBagConstraints();
        gridBagConstraints2.insets = new java.awt.Insets(0, 6, 0, 6);
        ejbTypePanel.add(ejbTypeSessionButton, gridBagConstraints2);

        gridBagConstraints2 = new java.awt.GridBagConstraints();
        ejbTypePanel.add(ejbTypeNoneButton, gridBagConstraints2);

        gridBagConstraints2 = new java.awt.GridBagConstraints();
        gridBagConstraints2.gridx = 1;
        gridBagConstraints2.gridy = 4;
        gridBagConstraints2.insets = new java.awt.Insets(6, 6, 6, 6);
        gridBagConstraints2.anchor = java.awt.GridBagConstraints.WEST;
        referencePanel.add(ejbTypePanel, gridBagConstraints2);

        lookupLabel.setText(bundle.getString ("ResolveCustomEditor.lookupLabel.text"));
        lookupLabel.setLabelFor(lookupString);
        gridBagConstraints2 = new java.awt.GridBagConstraints();
        gridBagConstraints2.gridx = 0;
        gridBagConstraints2.gridy = 5;
        gridBagConstraints2.insets = new java.awt.Insets(6, 6, 0, 6);
        gridBagConstraints2.anchor = java.awt.GridBagConstraints.WEST;
        referencePanel.add(lookupLabel, gridBagConstraints2);

        // Key releases in the lookup field are routed through a LookupStringKeyListener instance
        // built with this editor.
        lookupString.addKeyListener(new LookupStringKeyListener(this));
        gridBagConstraints2 = new java.awt.GridBagConstraints();
        gridBagConstraints2.gridx = 1;
        gridBagConstraints2.gridy = 5;
        gridBagConstraints2.fill = java.awt.GridBagConstraints.HORIZONTAL;
        gridBagConstraints2.insets = new java.awt.Insets(6, 6, 6, 6);
        gridBagConstraints2.weightx = 1.0;
        referencePanel.add(lookupString, gridBagConstraints2);

        ejbRemoteInterfaceLabel.setText(ResourceBundle.getBundle ("com/sun/forte4j/webdesigner/xmlservice/editors/Bundle").getString ("ResolveCustomEditor.ejbRemoteInterfaceLabel.text"));
        ejbRemoteInterfaceLabel.setLabelFor(ejbRemoteInterface);
        gridBagConstraints2 = new java.awt.GridBagConstraints();
        gridBagConstraints2.gridx = 0;
        gridBagConstraints2.gridy = 6;
        gridBagConstraints2.insets = new java.awt.Insets(6, 6, 6, 6);
        gridBagConstraints2.anchor = java.awt.GridBagConstraints.WEST;
        referencePanel.add(ejbRemoteInterfaceLabel, gridBagConstraints2);

        // Not editable: the remote interface name can only change through ejbRemoteBrowseButton,
        // which validates the class it picks.
        ejbRemoteInterface.setEditable(false);
        gridBagConstraints2 = new java.awt.GridBagConstraints();
        gridBagConstraints2.gridx = 1;
        gridBagConstraints2.gridy = 6;
        gridBagConstraints2.fill = java.awt.GridBagConstraints.HORIZONTAL;
        gridBagConstraints2.insets = new java.awt.Insets(6, 6, 6, 6);
        gridBagConstraints2.weightx = 1.0;
        referencePanel.add(ejbRemoteInterface, gridBagConstraints2);

        ejbRemoteBrowseButton.setText(ResourceBundle.getBundle ("com/sun/forte4j/webdesigner/xmlservice/editors/Bundle").getString ("LBL_Browse"));
        ejbRemoteBrowseButton.addActionListener(new ActionListener () {
                                                    public void actionPerformed(ActionEvent evt) {
                                                        ejbRemoteBrowseButtonActionPerformed(evt);
                                                    }
                                                }
                                               );
        gridBagConstraints2 = new java.awt.GridBagConstraints();
        gridBagConstraints2.gridx = 2;
        gridBagConstraints2.gridy = 6;
        gridBagConstraints2.fill = java.awt.GridBagConstraints.HORIZONTAL;
        gridBagConstraints2.insets = new java.awt.Insets(6, 6, 6, 6);
        gridBagConstraints2.anchor = java.awt.GridBagConstraints.WEST;
        referencePanel.add(ejbRemoteBrowseButton, gridBagConstraints2);

        // Initial label only; fillReference replaces this text with a label for the kind of source
        // that is loaded.
        sourceClassLabel.setText(bundle.getString ("LBL_JDNI_ClassLabel"));
        sourceClassLabel.setLabelFor(sourceClassName);
        gridBagConstraints2 = new java.awt.GridBagConstraints();
        gridBagConstraints2.gridx = 0;
        gridBagConstraints2.gridy = 7;
        gridBagConstraints2.insets = new java.awt.Insets(6, 6, 0, 6);
        gridBagConstraints2.anchor = java.awt.GridBagConstraints.WEST;
        referencePanel.add(sourceClassLabel, gridBagConstraints2);

        // Not editable: the class is set by browsing or by fillReference, and changeClassMethod
        // reads this field back into the model.
        sourceClassName.setEditable(false);
        gridBagConstraints2 = new java.awt.GridBagConstraints();
        gridBagConstraints2.gridx = 1;
        gridBagConstraints2.gridy = 7;
        gridBagConstraints2.fill = java.awt.GridBagConstraints.HORIZONTAL;
        gridBagConstraints2.insets = new java.awt.Insets(6, 6, 6, 6);
        gridBagConstraints2.weightx = 1.0;
        referencePanel.add(sourceClassName, gridBagConstraints2);

        // Despite its name, this button browses for an EJB home class and fills sourceClassName,
        // the row beside it.
        ejbHomeBrowseButton.setText(ResourceBundle.getBundle ("com/sun/forte4j/webdesigner/xmlservice/editors/Bundle").getString ("LBL_Browse"));
        ejbHomeBrowseButton.addActionListener(new ActionListener () {
                                                  public void actionPerformed(ActionEvent evt) {
                                                      ejbHomeBrowseButtonActionPerformed(evt);
                                                  }
                                              }
                                             );
        gridBagConstraints2 = new java.awt.GridBagConstraints();
        gridBagConstraints2.gridx = 2;
        gridBagConstraints2.gridy = 7;
        gridBagConstraints2.fill = java.awt.GridBagConstraints.HORIZONTAL;
        gridBagConstraints2.insets = new java.awt.Insets(6, 6, 6, 6);
        gridBagConstraints2.anchor = java.awt.GridBagConstraints.WEST;
        referencePanel.add(ejbHomeBrowseButton, gridBagConstraints2);

        methodLabel.setText(bundle.getString ("LBL_JNDI_MethodLabel"));
        methodLabel.setLabelFor(sourceMethodSignature);
        gridBagConstraints2 = new java.awt.GridBagConstraints();
        gridBagConstraints2.gridx = 0;
        gridBagConstraints2.gridy = 8;
        gridBagConstraints2.insets = new java.awt.Insets(6, 6, 6, 6);
        gridBagConstraints2.anchor = java.awt.GridBagConstraints.WEST;
        referencePanel.add(methodLabel, gridBagConstraints2);

        // Not editable: the signature is rendered from the SourceMethod by setMethodSignature.
        sourceMethodSignature.setEditable(false);
        gridBagConstraints2 = new java.awt.GridBagConstraints();
        gridBagConstraints2.gridx = 1;
        gridBagConstraints2.gridy = 8;
        gridBagConstraints2.fill = java.awt.GridBagConstraints.HORIZONTAL;
        gridBagConstraints2.insets = new java.awt.Insets(6, 6, 6, 6);
        gridBagConstraints2.weightx = 1.0;
        referencePanel.add(sourceMethodSignature, gridBagConstraints2);

        methodBrowseButton.setText(bundle.getString ("LBL_Browse"));
        methodBrowseButton.addActionListener(new ActionListener () {
                                                 public void actionPerformed(ActionEvent evt) {
                                                     methodBrowseButtonActionPerformed(evt);
                                                 }
                                             }
                                            );
        gridBagConstraints2 = new java.awt.GridBagConstraints();
        gridBagConstraints2.gridx = 2;
        gridBagConstraints2.gridy = 8;
        gridBagConstraints2.fill = java.awt.GridBagConstraints.HORIZONTAL;
        gridBagConstraints2.insets = new java.awt.Insets(6, 6, 6, 6);
        gridBagConstraints2.anchor = java.awt.GridBagConstraints.WEST;
        referencePanel.add(methodBrowseButton, gridBagConstraints2);

        parametersButton.setText(bundle.getString ("ResolveCustomEditor.parametersButton.text"));
        parametersButton.addActionListener(new ActionListener () {
                                               public void actionPerformed(ActionEvent evt) {
                                                   parametersButtonActionPerformed(evt);
                                               }
                                           }
                                          );
        // The parameters button sits alone in row 9, under the browse buttons in column 2.
        gridBagConstraints2 = new java.awt.GridBagConstraints();
        gridBagConstraints2.gridx = 2;
        gridBagConstraints2.gridy = 9;
        gridBagConstraints2.fill = java.awt.GridBagConstraints.HORIZONTAL;
        gridBagConstraints2.insets = new java.awt.Insets(6, 6, 6, 6);
        gridBagConstraints2.anchor = java.awt.GridBagConstraints.WEST;
        referencePanel.add(parametersButton, gridBagConstraints2);

        // No weighty, so the reference panel keeps its preferred height while the table grows.
        gridBagConstraints1 = new java.awt.GridBagConstraints();
        gridBagConstraints1.gridx = 0;
        gridBagConstraints1.gridy = 2;
        gridBagConstraints1.fill = java.awt.GridBagConstraints.BOTH;
        gridBagConstraints1.insets = new java.awt.Insets(6, 6, 6, 6);
        add(referencePanel, gridBagConstraints1);

    }//GEN-END:initComponents

    /**
     * Copies the text into the EJB source on every key release, so the model follows each
     * keystroke. Nothing is written when the current source is not an EJB; currentSource must
     * already be set by fillReference.
     */
    final void ejbNameKeyReleased (KeyEvent evt) {//GEN-FIRST:event_ejbNameKeyReleased
        EjbSource es = currentSource.getEjbSource();
        if (es != null) es.setEjbName(ejbName.getText());
    }//GEN-LAST:event_ejbNameKeyReleased

    /**
     * Same per-keystroke update for the EJB reference name shown in the lookup field.
     */
    final void lookupStringKeyReleased (KeyEvent evt) {//GEN-FIRST:event_lookupStringKeyReleased
        EjbSource es = currentSource.getEjbSource();
        if (es != null) es.setEjbRefName(lookupString.getText());
    }//GEN-LAST:event_lookupStringKeyReleased

    /**
     * Creates the EjbType bean on first use, then sets session true and entity false, so the two
     * flags never end up both set by this panel.
     */
    private void ejbTypeSessionButtonActionPerformed (ActionEvent evt) {//GEN-FIRST:event_ejbTypeSessionButtonActionPerformed
        EjbSource es = currentSource.getEjbSource();
        if (es != null) {
            EjbType et = es.getEjbType();
            if (et == null) {
                et = new EjbType();
                es.setEjbType(et);
            }
            et.setEjbEntity(false);
            et.setEjbSession(true);
        }
    }//GEN-LAST:event_ejbTypeSessionButtonActionPerformed

    /**
     * Mirror of the session handler: entity true and session false, creating the EjbType bean if
     * it is absent.
     */
    private void ejbTypeEntityButtonActionPerformed (ActionEvent evt) {//GEN-FIRST:event_ejbTypeEntityButtonActionPerformed
        EjbSource es = currentSource.getEjbSource();
        if (es != null) {
            EjbType et = es.getEjbType();
            if (et == null) {
                et = new EjbType();
                es.setEjbType(et);
            }
            et.setEjbEntity(true);
            et.setEjbSession(false);
        }
    }//GEN-LAST:event_ejbTypeEntityButtonActionPerformed

    /**
     * Opens a class chooser limited to classes implementing javax.ejb.EJBObject, starting from the
     * current text. A null result (cancel) changes nothing. Otherwise the full class name goes to
     * both the model and the field. The button is enabled only when an EJB source is loaded, which
     * keeps getEjbSource non-null here.
     */
    private void ejbRemoteBrowseButtonActionPerformed (ActionEvent evt) {//GEN-FIRST:event_ejbRemoteBrowseButtonActionPerformed
        MemberElement browsedClass = Util.browseClassImplements("javax.ejb.EJBObject", ejbRemoteInterface.getText());
        if (browsedClass != null) {
            String s = browsedClass.getName().getFullName();
            currentSource.getEjbSource().setEjbRemote(s);
            ejbRemoteInterface.setText(s);
        }
    }//GEN-LAST:event_ejbRemoteBrowseButtonActionPerformed

    /**
     * Same as the remote browse, but for javax.ejb.EJBHome. The chosen class becomes the EJB home
     * and is shown in sourceClassName.
     */
    private void ejbHomeBrowseButtonActionPerformed (ActionEvent evt) {//GEN-FIRST:event_ejbHomeBrowseButtonActionPerformed
        MemberElement browsedClass = Util.browseClassImplements("javax.ejb.EJBHome", sourceClassName.getText());
        if (browsedClass != null) {
            String s = browsedClass.getName().getFullName();
            currentSource.getEjbSource().setEjbHome(s);
            sourceClassName.setText(s);
        }
    }//GEN-LAST:event_ejbHomeBrowseButtonActionPerformed

    /**
     * Opens a modal dialog on the current reference's source method parameters, building a fresh
     * panel each time. On OK, the panel's applyChanges result selects the closing options, so a
     * failed apply keeps the dialog open.
     */
    private void parametersButtonActionPerformed (ActionEvent evt) {//GEN-FIRST:event_parametersButtonActionPerformed
        parametersPanel = new MethodParametersPanel(currentReference.getObjectRefName(), getSourceMethod(), isReadOnly);

        parametersDesc = new DialogDescriptor(parametersPanel, NbBundle.getMessage(ResolveCustomEditor.class, "LBL_Method_Parameters"),
                                             true,
                                             new ActionListener() {
                                                 public void actionPerformed(ActionEvent e) {
                                                     // Only OK needs a decision; cancel and close are in
                                                     // both option sets, so they always close the dialog.
                                                     if (e.getSource() == NotifyDescriptor.OK_OPTION) {
                                                         if (parametersPanel.applyChanges()) {
                                                             parametersDesc.setClosingOptions(closingOptionsWithOK);
                                                         } else {
                                                             parametersDesc.setClosingOptions(closingOptionsWithoutOK);
                                                         }
                                                     }
                                                 }
                                             });
        // In read-only mode the only button is close, so the OK branch of the listener is never
        // reached.
        if (isReadOnly) {
            ((org.openide.NotifyDescriptor)parametersDesc).setOptions(new Object[] {NotifyDescriptor.CLOSED_OPTION});
        }
        // The dialog is modal, so show blocks until it closes.
        TopManager.getDefault().createDialog(parametersDesc).show();

    }//GEN-LAST:event_parametersButtonActionPerformed

    /**
     * Renames the current reference on every key release. Empty text reports an error. Text equal
     * to the old name does nothing. A name already used in the service reports an error and leaves
     * the model unchanged. Otherwise the ObjectRef and every pair naming it are renamed. For
     * example, with an existing "ca": renaming "c" by typing "a" fails, and typing "r" next
     * renames "c" to "car".
     */
    final void referenceNameKeyReleased(KeyEvent evt) {//GEN-FIRST:event_referenceNameKeyReleased
        String value = referenceName.getText();
        if (value.length() > 0) {
            String oldValue = currentReference.getObjectRefName();
            if (!value.equals(oldValue)) {
                if (!Util.objectRefNameExists(value, xmlService)) {
                    // change name of src reference
                    currentReference.setObjectRefName(value);
                    // iterate all pairs and replace the matching reference names
                    int lastIndex = pairs.lastIndexOf(pairs.lastElement());
                    for (int i=0; i<=lastIndex; i++) {
                        ObjectRefPair o = (ObjectRefPair) pairs.get(i);
                        // Compares against oldValue captured before the rename, so every pair
                        // still holding the previous name is found and moved to the new one.
                        if (o.getObjectRefName().equals(oldValue)) {
                            // Updates both the pair bean and the visible table cell for that row.
                            changePairRefName(value, i);
                        }
                    }
                } else {
                    // show dialog
                    NotifyDescriptor.Message message = new NotifyDescriptor.Message(NbBundle.getMessage(ResolveCustomEditor.class, "LBL_Reference_name_already_exists"), NotifyDescriptor.ERROR_MESSAGE);
                    TopManager.getDefault().notify(message);
                }
            }
        } else {
            // show dialog
            NotifyDescriptor.Message message = new NotifyDescriptor.Message(NbBundle.getMessage(ResolveCustomEditor.class, "LBL_No_reference_name_is_specified"), NotifyDescriptor.ERROR_MESSAGE);
            TopManager.getDefault().notify(message);
        }
        // Returns focus to the name field after any error dialog so typing can continue.
        referenceName.requestFocus();
    }//GEN-LAST:event_referenceNameKeyReleased

    /**
     * Picks a constructor or method for the current source. A new-class source browses
     * constructors of the shown class. An EJB source browses methods of its home, or reports an
     * error when no home is set. Any other source browses methods, prefilled with "Class.method".
     * A non-null choice then updates the class field, the model and the signature.
     */
    private void methodBrowseButtonActionPerformed (ActionEvent evt) {//GEN-FIRST:event_methodBrowseButtonActionPerformed

        ConstructorElement ceForSource = null;

        if (currentSource.getNewClassSource() != null) {
            // new class: browse constructors
            ceForSource = Util.browseConstructor(sourceClassName.getText());
        } else {
            EjbSource es = currentSource.getEjbSource();
            if (es != null) { // Ejb
                String ejbHome = es.getEjbHome();
                // Without an EJB home there is no class to browse; the error is shown and
                // ceForSource stays null, so nothing below runs.
                if ((ejbHome != null) && (ejbHome.length() > 0)) {
                    ceForSource = Util.browseMethodFromClass(ejbHome);
                } else {
                    NotifyDescriptor.Message message = new NotifyDescriptor.Message(NbBundle.getMessage(ResolveCustomEditor.class, "MSG_EJB_Home_is_not_specified"), NotifyDescriptor.ERROR_MESSAGE);
                    TopManager.getDefault().notify(message);
                }
            } else {
                // static methods
                String methodSignature = null;
                SourceMethod sm = getSourceMethod();
                if (sm != null) {
                    methodSignature = sourceClassName.getText()+"."+sm.getMethodName();
                }
                // The second argument is true only when the current source is a static method
                // source.
                com.sun.forte4j.webdesigner.xmlcomponent.Util.MethodInfo mi = com.sun.forte4j.webdesigner.xmlcomponent.Util.browseMethod(methodSignature, (currentSource.getStaticMethodSource() != null));
                if (mi != null) {
                    ceForSource = mi.getMethod();
                }
            }
        }

        // The class text must be set before changeClassMethod, because changeClassMethod copies
        // sourceClassName into new-class and static sources.
        if (ceForSource != null) {
            // Takes the fully qualified name of the class that declares the chosen member, which
            // can differ from the name that was typed or prefilled.
            String className = ((MemberElement)((MemberElement)ceForSource).getDeclaringClass()).getName().getFullName();
            // show the declaring class name
            sourceClassName.setText(className);

            // create source method and add method parameters from ce
            SourceMethod sm = createSourceMethodFromConstructor(ceForSource);
            // change class name and method in xmlservice model
            changeClassMethod(sm);
            setMethodSignature(sm);
        }
    }//GEN-LAST:event_methodBrowseButtonActionPerformed

    /**
     * Opens a modal dialog for a new reference name and rejects blank or duplicate names by
     * keeping the dialog open. On OK the current ObjectRef is cloned under the new name and added
     * to the service, the selected row is pointed at it, and the panel reloads. The old reference
     * is not removed here; removeUnreferencedObjectRefs drops it later if no pair uses it.
     */
    private void newReferenceButtonActionPerformed(ActionEvent evt) {
        newRefPanel = new com.sun.forte4j.webdesigner.xmlservice.editors.NewReferencePanel();
        newRefDesc = new DialogDescriptor(newRefPanel, NbBundle.getMessage(ResolveCustomEditor.class, "TITLE_NewReference"),
                                         true,
                                         new ActionListener() {
                                             public void actionPerformed(ActionEvent e) {
                                                 if (e.getSource() == NotifyDescriptor.OK_OPTION) {
                                                     // Validate name
                                                     String newName = newRefPanel.getReferenceName().trim();
                                                     if (newName.equals("")) {
                                                         NotifyDescriptor.Message message = new NotifyDescriptor.Message(NbBundle.getMessage(ResolveCustomEditor.class, "LBL_No_reference_name_is_specified"), NotifyDescriptor.ERROR_MESSAGE);
                                                         TopManager.getDefault().notify(message);
                                                         newRefDesc.setClosingOptions(closingOptionsWithoutOK);
                                                     } else if (Util.objectRefNameExists(newName, xmlService)) {
                                                         NotifyDescriptor.Message message = new NotifyDescriptor.Message(NbBundle.getMessage(ResolveCustomEditor.class, "LBL_Reference_name_already_exists"), NotifyDescriptor.ERROR_MESSAGE);
                                                         TopManager.getDefault().notify(message);
                                                         newRefDesc.setClosingOptions(closingOptionsWithoutOK);
                                                     } else {
                                                         // OK
                                                         newRefDesc.setClosingOptions(closingOptionsWithOK);
                                                     }
                                                 }
                                             }
                                         });
        TopManager.getDefault().createDialog(newRefDesc).show();

        // After the modal dialog closes, getValue holds the option that closed it; only OK creates
        // the reference.
        if (((org.openide.NotifyDescriptor)newRefDesc).getValue() == NotifyDescriptor.OK_OPTION) {
            String newName = newRefPanel.getReferenceName().trim();
            // clone currentReference to new bean
            ObjectRef newRef = (ObjectRef)((BaseBean)currentReference).clone();
            // give the new bean the new name and add it to the service
            newRef.setObjectRefName(newName);
            xmlService.addObjectRef(newRef);

            // Guards against a call before initTable has built the table and vectors.
            if ((table != null) && (pairs != null) && (objects != null)) {
                int index = objects.getSelectedRow();
                if (index >= 0) {
                    // Only the selected row moves to the new reference; other rows keep the old
                    // name.
                    changePairRefName(newName, index);
                }
            }
            // spotlight the new src reference
            fillReference(newName);
        }
    }

    /**
     * Makes every-time the only scope flag set; local scope is always cleared as well.
     */
    private void everyTimeButtonActionPerformed(ActionEvent evt) {//GEN-FIRST:event_everyTimeButtonActionPerformed
        currentScope.setSessionScope(false);
        currentScope.setLocalScope(false);
        currentScope.setEveryTimeScope(true);
    }//GEN-LAST:event_everyTimeButtonActionPerformed

    /**
     * Makes session the only scope flag set, again clearing local scope.
     */
    private void sessionButtonActionPerformed(ActionEvent evt) {//GEN-FIRST:event_sessionButtonActionPerformed
        currentScope.setSessionScope(true);
        currentScope.setLocalScope(false);
        currentScope.setEveryTimeScope(false);
    }//GEN-LAST:event_sessionButtonActionPerformed

    /**
     * Switches the current source to the kind chosen in the combo. A new bean is created only when
     * the chosen kind is not already present, so re-selecting the current kind keeps its data. The
     * other two kinds are removed, then the panel is refilled. Nothing happens before a source has
     * been loaded.
     */
    private void sourceTypeActionPerformed(ActionEvent evt) {//GEN-FIRST:event_sourceTypeActionPerformed
        if (currentSource != null) {
            // fill labels and text fields based on new source type
            int sourceIndex = sourceType.getSelectedIndex();
            // Class name from the selected row, or "" when no row is selected.
            String className = getCurrentClassName();

            // For a new class the method is its constructor, named by the simple class name; for
            // example, "pkg.Cart" gives the method name "Cart".
            if ((sourceIndex == SOURCE_NEW_CLASS) && (currentSource.getNewClassSource() == null)) {
                // create new source within currentSource bean and delete static method source and EJB source
                currentSource.setStaticMethodSource(null);
                currentSource.setEjbSource(null);
                NewClassSource ncs = new NewClassSource();
                // set class name (get from table)
                ncs.setClassName(className);
                // set method name to simple name of class name
                SourceMethod sm = new SourceMethod();
                sm.setMethodName(com.sun.forte4j.webdesigner.xmlcomponent.Util.getSimpleName(className));
                ncs.setSourceMethod(sm);
                currentSource.setNewClassSource(ncs);
            } else
                if ((sourceIndex == SOURCE_STATIC_METHOD) && (currentSource.getStaticMethodSource() == null)) {
                    currentSource.setNewClassSource(null);
                    currentSource.setEjbSource(null);
                    StaticMethodSource sms = new StaticMethodSource();
                    currentSource.setStaticMethodSource(sms);
                } else
                    if ((sourceIndex == SOURCE_EJB) && (currentSource.getEjbSource() == null)) {
                        currentSource.setStaticMethodSource(null);
                        currentSource.setNewClassSource(null);
                        EjbSource ejbs = new EjbSource();
                        ejbs.setClassEjbObject(Util.classImplementsInterface(ClassElement.forName(className), "javax.ejb.EJBObject"));
                        currentSource.setEjbSource(ejbs);
                    }
            // fill source objects based on currentReference source type
            if (currentReference == null) {
                clearReference();
            } else {
                fillReference(currentReference.getObjectRefName());
            }
        }
    }//GEN-LAST:event_sourceTypeActionPerformed

    /**
     * Builds the rows and the table. Rows come first from XML operation refs, then from method
     * refs; the selection listener drives the detail panel; the operation column is hidden when
     * there are no XML operation refs; finally the first row is selected.
     */
    private void initTable() {
        headings = new Vector();
        headings.addElement(NbBundle.getMessage(ResolveCustomEditor.class, "LBL_Requires"));
        headings.addElement(NbBundle.getMessage(ResolveCustomEditor.class, "LBL_XML_Operation"));
        headings.addElement(NbBundle.getMessage(ResolveCustomEditor.class, "LBL_Origin"));
        headings.addElement(NbBundle.getMessage(ResolveCustomEditor.class, "LBL_Reference"));

        table = new Vector();
        pairs = new Vector();
        // add rows for the XML operations that can be opened
        XmlOperationRef refs[] = xmlService.getXmlOperationRef();
        for (int i=0; i<refs.length; i++) {
            XmlOperationRef ref = refs[i];
            XmlOperation op = Util.getXmlOperation(ref);
            if (op != null) {
                createRowsFromPairs(op, ref.getObjectRefPair());
            } else {
                Object[] params = new Object[1];
                // The qualified "package.simpleName" of the operation fills the message
                // placeholder.
                params[0] = ref.getPackageName()+"."+ref.getSimpleName();
                if (isReadOnly) {
                    String msg = MessageFormat.format(NbBundle.getMessage(ResolveCustomEditor.class, "MSG_Cannot_open_XML_operation"), params);
                    NotifyDescriptor.Message message = new NotifyDescriptor.Message(msg, NotifyDescriptor.ERROR_MESSAGE);
                    TopManager.getDefault().notify(message);
                } else {
                    String msg = MessageFormat.format(NbBundle.getMessage(ResolveCustomEditor.class, "MSG_Cannot_open_XML_operation_Do_you_want_to_delete"), params);
                    NotifyDescriptor.Confirmation confirmation = new NotifyDescriptor.Confirmation(msg, NotifyDescriptor.YES_NO_OPTION, NotifyDescriptor.ERROR_MESSAGE);
                    Object v = TopManager.getDefault().notify(confirmation);
                    if (v == NotifyDescriptor.YES_OPTION) {
                        xmlService.removeXmlOperationRef(ref);
                    }
                }
            }
        }
        // add rows for the method refs whose operation can be opened
        MethodRef mRefs[] = xmlService.getMethodRef();
        for (int i=0; i<mRefs.length; i++) {
            MethodRef ref = mRefs[i];
            XmlOperation op = Util.getXmlOperation(ref);
            if (op != null) {
                createRowsFromPairs(op, ref.getObjectRefPair());
            }
        }

        // create table
        ObjectRefTableModel model = new ObjectRefTableModel(this, table, headings);

        objects = new ObjectRefTable(this, model);

        objectsScrollPane.setViewportView(objects);
        // Preferred viewport of 600 by 100 pixels; the outer layout can still stretch the scroll
        // pane.
        Dimension d = new Dimension(600, 100);
        objects.setPreferredScrollableViewportSize(d);

        ListSelectionModel rowSM = objects.getSelectionModel();
        // Single selection, which lets the listener read just the lowest selected index.
        rowSM.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
        //Listen for changes in the selection
        rowSM.addListSelectionListener(new ListSelectionListener() {
                                           public void valueChanged(ListSelectionEvent e) {
                                               ListSelectionModel lsm =
                                                   (ListSelectionModel)e.getSource();
                                               if (lsm.isSelectionEmpty()) {
                                                   // No rows are selected;
                                                   clearReference();
                                               } else {
                                                   // Selected only one row is allowed
                                                   int selectedRow = lsm.getMinSelectionIndex();
                                                   // Reads the name from the row Vector;
                                                   // changePairRefName keeps this cell equal to the
                                                   // pair's name.
                                                   String ref = (String)((Vector)table.get(selectedRow)).get(REFERENCE_COLUMN);
                                                   fillReference(ref);
                                               }
                                           }
                                       }
                                      );
        // With no XML operation refs the operation column is collapsed to zero width instead of
        // removed, so the column indexes stay valid.
        if (refs.length == 0) {
            // hide the XML operation column
            TableColumn column = objects.getColumnModel().getColumn(OPERATION_COLUMN);
            column.setMaxWidth(0);
            column.setMinWidth(0);
            column.setPreferredWidth(0);
        }
        // Disables the detail panel first; selecting row 0 next re-enables it through the
        // listener, and an empty table leaves it cleared.
        clearReference();
        // force selection on first row
        if (!table.isEmpty()) { rowSM.setSelectionInterval(0, 0); }
    }

    /**
     * The parameter shadows the field, so the field is written as this.pairs. A reference name
     * containing '.' is external: its class comes from the text after the first dot, resolved
     * against the operation, so "x.y.z" looks up "y.z". Other names take the class of the matching
     * ObjectRef in the service.
     */
    private void createRowsFromPairs(XmlOperation op, ObjectRefPair[] pairs) {
        for (int j=0; j<pairs.length; j++) {
            ObjectRefPair pair = pairs[j];
            String ref = pair.getObjectRefName();
            String className = null;
            int pos = ref.indexOf('.');
            if (pos >= 0) {
                className = Util.getClassNameForExternalName(ref.substring(pos+1), op);
            } else {
                ObjectRef r = Util.getReference(pair.getObjectRefName(), xmlService);
                if (r != null) {
                    className = r.getClassName();
                }
            }
            // generate new row
            if (className == null) className = "";
            Vector row = new Vector();
            row.addElement(className);
            row.addElement(op.getName());
            // The origin text describes where in the operation the pair's object id points.
            row.addElement(determineOriginText(op, pair.getObjectId()));
            row.addElement(pair.getObjectRefName());

            // Row and pair are appended together, keeping the two Vectors at the same index.
            table.addElement(row);
            this.pairs.addElement(pair);
        }
    }

    /**
     * Returns the class column of the selected row, or "" when the table is not built yet or
     * nothing is selected.
     */
    private String getCurrentClassName() {
        String className = "";
        if ((table != null) && (objects != null)) {
            int row = objects.getSelectedRow();
            if (row >= 0) {
                className = (String) ((Vector) table.get(row)).get(CLASS_COLUMN);
            }
        }
        return className;
    }

    /**
     * Finds the element with the given object id in the operation. A Method gives "*.name", and a
     * MethodParameter gives "method( param : * )", for example "getItem( id : * )". Anything else,
     * or nothing found, gives "".
     */
    private String determineOriginText(XmlOperation op, String objectId) {
        String text = "";
        Object bb = null;
        if (op != null) {
            bb = com.sun.forte4j.webdesigner.xmlcomponent.Util.findObjectByObjectID(op, objectId);
        }
        if (bb != null) {
            if (bb instanceof Method) {
                Method method = (Method)bb;
                text = "*."+method.getName();
            } else
                if (bb instanceof MethodParameter) {
                    MethodParameter param = (MethodParameter)bb;
                    // The parameter's parent is cast to Method without a check.
                    Method method = (Method)param.parent();
                    text = method.getName()+"( "+param.getName()+" : * )";
                }
        }
        return text;
    }

    /**
     * Resets every detail field and disables every detail control. The hidden radio buttons are
     * selected so that no visible scope or EJB type appears chosen. currentReference is cleared
     * first, but currentScope and currentSource keep their last values.
     */
    private void clearReference() {
        currentReference = null;
        referenceName.setText("");
        noneButton.setSelected(true);
        // Index -1 leaves the combo with no selection.
        sourceType.setSelectedIndex(-1);
        sourceClassName.setText("");
        sourceMethodSignature.setText("");

        ejbName.setText("");
        lookupString.setText("");
        ejbTypeNoneButton.setSelected(true);
        ejbRemoteInterface.setText("");

        referencePanel.setEnabled(false);
        referenceNameLabel.setEnabled(false);
        referenceName.setEnabled(false);
        scopeLabel.setEnabled(false);
        scopePanel.setEnabled(false);
        sessionButton.setEnabled(false);
        everyTimeButton.setEnabled(false);

        sourceLabel.setEnabled(false);
        sourceType.setEnabled(false);

        sourceClassLabel.setEnabled(false);
        sourceClassName.setEnabled(false);
        methodLabel.setEnabled(false);
        sourceMethodSignature.setEnabled(false);
        lookupLabel.setEnabled(false);
        lookupString.setEnabled(false);

        newReferenceButton.setEnabled(false);
        methodBrowseButton.setEnabled(false);
        parametersButton.setEnabled(false);

        ejbNameLabel.setEnabled(false);
        ejbName.setEnabled(false);
        ejbTypeLabel.setEnabled(false);
        ejbTypePanel.setEnabled(false);
        ejbTypeEntityButton.setEnabled(false);
        ejbTypeSessionButton.setEnabled(false);
        ejbHomeBrowseButton.setEnabled(false);
        ejbRemoteInterfaceLabel.setEnabled(false);
        ejbRemoteInterface.setEnabled(false);
        ejbRemoteBrowseButton.setEnabled(false);
    }

    /**
     * Loads the named reference into the panel. A name containing '.' is external and only clears
     * the panel. Otherwise it enables the common controls, looks up the ObjectRef, shows its
     * scope, fills class, method and labels for whichever source kinds are present, and enables
     * the EJB controls only for an EJB source. When the lookup fails, currentReference is null and
     * the fields are not refilled.
     */
    final void fillReference(String ref) {
        if (ref.indexOf(".") >= 0) {
            // external resource
            clearReference();
        } else {
            referencePanel.setEnabled(true);
            referenceNameLabel.setEnabled(true);
            // Labels are enabled regardless, while input controls follow !isReadOnly, so a
            // read-only view still shows readable labels.
            referenceName.setEnabled(!isReadOnly);
            newReferenceButton.setEnabled(!isReadOnly);
            // Create source panel fill and enable
            scopeLabel.setEnabled(true);
            scopePanel.setEnabled(true);
            sessionButton.setEnabled(!isReadOnly);
            everyTimeButton.setEnabled(!isReadOnly);

            sourceLabel.setEnabled(true);
            sourceType.setEnabled(!isReadOnly);

            sourceClassLabel.setEnabled(true);
            sourceClassName.setEnabled(!isReadOnly);
            methodLabel.setEnabled(true);
            sourceMethodSignature.setEnabled(!isReadOnly);

            methodBrowseButton.setEnabled(!isReadOnly);

            // The name is shown even when no ObjectRef with that name exists.
            referenceName.setText(ref);
            currentReference = Util.getReference(ref, xmlService);
            if (currentReference != null) {
                // Parse source and fill fields
                currentScope = currentReference.getObjectScope();
                // fill scope
                if (currentScope.isSessionScope()) {
                    sessionButton.setSelected(true);
                } else if (currentScope.isEveryTimeScope()) {
                    everyTimeButton.setSelected(true);
                }
                // class name, method signature, params
                String ejbNameText = "";
                String className = "";
                String refName = "";

                // The source is used without a null check, so every ObjectRef reached here needs
                // an object source.
                currentSource = currentReference.getObjectSource();
                SourceMethod sm = null;
                // The three kinds are checked in turn and the later ones overwrite className, sm
                // and the labels, so if several are present the EJB values end up shown.
                NewClassSource ncs = currentSource.getNewClassSource();
                if (ncs != null) {
                    sourceType.setSelectedIndex(SOURCE_NEW_CLASS);
                    className = ncs.getClassName();
                    sm = ncs.getSourceMethod();
                    sourceClassLabel.setText(NbBundle.getMessage(ResolveCustomEditor.class, "LBL_NewClass_ClassLabel"));
                    sourceClassLabel.setDisplayedMnemonic(NbBundle.getMessage(getClass(), "LBL_NewClass_ClassLabel_Mnemonic").charAt(0));
                    methodLabel.setText(NbBundle.getMessage(ResolveCustomEditor.class, "LBL_NewClass_MethodLabel"));
                    methodLabel.setDisplayedMnemonic(NbBundle.getMessage(getClass(), "LBL_NewClass_MethodLabel_Mnemonic").charAt(0));
                    methodBrowseButton.getAccessibleContext().setAccessibleName(NbBundle.getMessage(getClass(), "LBL_Browse_Constructor_A11y_Name"));
                }
                StaticMethodSource sms = currentSource.getStaticMethodSource();
                if (sms != null) {
                    sourceType.setSelectedIndex(SOURCE_STATIC_METHOD);
                    className = sms.getClassName();
                    sm = sms.getSourceMethod();
                    sourceClassLabel.setText(NbBundle.getMessage(ResolveCustomEditor.class, "LBL_StaticMethod_ClassLabel"));
                    sourceClassLabel.setDisplayedMnemonic(NbBundle.getMessage(getClass(), "LBL_StaticMethod_ClassLabel_Mnemonic").charAt(0));
                    methodLabel.setText(NbBundle.getMessage(ResolveCustomEditor.class, "LBL_StaticMethod_MethodLabel"));
                    methodLabel.setDisplayedMnemonic(NbBundle.getMessage(getClass(), "LBL_StaticMethod_MethodLabel_Mnemonic").charAt(0));
                    methodBrowseButton.getAccessibleContext().setAccessibleName(NbBundle.getMessage(getClass(), "LBL_Browse_Static_Method_A11y_Name"));
                }
                EjbSource es = currentSource.getEjbSource();
                if (es != null) {
                    sourceType.setSelectedIndex(SOURCE_EJB);

                    EjbType et = es.getEjbType();
                    // Both visible buttons are cleared first, so a missing EjbType selects the
                    // hidden button and neither type appears chosen.
                    ejbTypeEntityButton.setSelected(false);
                    ejbTypeSessionButton.setSelected(false);
                    if (et != null) {
                        if (et.isEjbEntity()) {
                            ejbTypeEntityButton.setSelected(true);
                        } else if (et.isEjbSession()) {
                            ejbTypeSessionButton.setSelected(true);
                        }
                    } else {
                        ejbTypeNoneButton.setSelected(true);
                    }
                    ejbNameText = es.getEjbName();
                    className = es.getEjbHome();
                    ejbRemoteInterface.setText(es.getEjbRemote());
                    sm = es.getSourceMethod();

                    refName = es.getEjbRefName();

                    sourceClassLabel.setText(NbBundle.getMessage(ResolveCustomEditor.class, "LBL_EJB_ClassLabel"));
                    sourceClassLabel.setDisplayedMnemonic(NbBundle.getMessage(getClass(), "LBL_EJB_ClassLabel_Mnemonic").charAt(0));
                    methodLabel.setText(NbBundle.getMessage(ResolveCustomEditor.class, "LBL_EJB_MethodLabel"));
                    methodLabel.setDisplayedMnemonic(NbBundle.getMessage(getClass(), "LBL_EJB_MethodLabel_Mnemonic").charAt(0));
                    methodBrowseButton.getAccessibleContext().setAccessibleName(NbBundle.getMessage(getClass(), "LBL_Browse_Method_A11y_Name"));

                    // When the required class of the selected row is itself an EJB home, the
                    // method controls are disabled and the signature is left empty.
                    int index = objects.getSelectedRow();
                    if ((index >= 0) && (Util.classImplementsInterface(ClassElement.forName((String)((Vector)table.get(index)).get(CLASS_COLUMN)), "javax.ejb.EJBHome"))) {
                        // the required object is an EJB home: no source method to choose
                        methodLabel.setEnabled(false);
                        sourceMethodSignature.setText("");
                        sourceMethodSignature.setEnabled(false);
                        methodBrowseButton.setEnabled(false);
                    }
                }
                // Applied after all three branches so that every kind writes these fields; non-EJB
                // sources write "" into the EJB fields.
                ejbName.setText(ejbNameText);
                lookupString.setText(refName);
                sourceClassName.setText(className);
                // Also sets the enabled state of the parameters button from the method's parameter
                // count.
                setMethodSignature(sm);

                // The EJB-only controls follow the kind of source: enabled, subject to read-only,
                // for an EJB source, and disabled and emptied otherwise.
                if (es != null) {
                    // enable ejb
                    ejbNameLabel.setEnabled(true);
                    ejbName.setEnabled(!isReadOnly);
                    ejbTypeLabel.setEnabled(true);
                    ejbTypePanel.setEnabled(true);
                    ejbTypeEntityButton.setEnabled(!isReadOnly);
                    ejbTypeSessionButton.setEnabled(!isReadOnly);
                    ejbRemoteInterfaceLabel.setEnabled(true);
                    ejbRemoteInterface.setEnabled(!isReadOnly);

                    ejbRemoteBrowseButton.setEnabled(!isReadOnly);
                    ejbHomeBrowseButton.setEnabled(!isReadOnly);

                    lookupLabel.setEnabled(true);
                    lookupString.setEnabled(!isReadOnly);
                } else {
                    // disable ejb fields
                    ejbNameLabel.setEnabled(false);
                    ejbName.setEnabled(false);
                    ejbTypeLabel.setEnabled(false);
                    ejbTypePanel.setEnabled(false);
                    ejbTypeEntityButton.setEnabled(false);
                    ejbTypeSessionButton.setEnabled(false);
                    ejbTypeNoneButton.setSelected(true);
                    ejbHomeBrowseButton.setEnabled(false);

                    ejbRemoteInterfaceLabel.setEnabled(false);
                    ejbRemoteInterface.setEnabled(false);
                    ejbRemoteInterface.setText("");
                    ejbRemoteBrowseButton.setEnabled(false);
                    lookupLabel.setEnabled(false);
                    lookupString.setEnabled(false);
                }
            }
        }
    }

    /**
     * Converts a browsed constructor or method into a SourceMethod bean. The name is the member's
     * simple name. Each parameter keeps its reported name or gets the generated prefix plus its
     * 1-based position. The type is the full type string, and the value is an empty constant.
     */
    private SourceMethod createSourceMethodFromConstructor(ConstructorElement ce) {
        SourceMethod sm = new SourceMethod();
        sm.setMethodName(((MemberElement)ce).getName().getName());
        org.openide.src.MethodParameter[] params = ce.getParameters();
        for (int i=0; i<params.length; i++) {
            org.openide.src.MethodParameter param = params[i];
            com.sun.forte4j.webdesigner.xmlservice.dd.xmlservice.MethodParameter mp = new com.sun.forte4j.webdesigner.xmlservice.dd.xmlservice.MethodParameter();
            String paramName = param.getName();
            if (paramName.length() > 0) {
                mp.setParamName(paramName);
            } else {
                // Position is i+1, so the first unnamed parameter gets the suffix 1.
                StringBuffer sb = new StringBuffer(METHOD_PARAM_NAME_PREFIX);
                sb.append(i+1);
                mp.setParamName(sb.toString());
            }
            // Full type text, for example "java.lang.String"; setMethodSignature later shortens it
            // for display.
            String paramType = param.getType().getFullString();
            mp.setDataType(paramType);

            ValueType vt = new ValueType();
            // Each parameter starts as a constant with an empty value, to be edited in the
            // parameters dialog.
            vt.setTypeConstant(true);
            mp.setValueType(vt);
            mp.setValue("");
            sm.addMethodParameter(mp);
        }
        return sm;
    }

    /**
     * Renders "name(Type,Type)" using simple type names; for example, parameters
     * "java.lang.String" and "int" for "Cart" give "Cart(String,int)". A null method or an empty
     * name clears the field. The parameters button is enabled only when there is at least one
     * parameter.
     */
    private void setMethodSignature(SourceMethod sm) {
        if ((sm != null) && (sm.getMethodName() != null) && (sm.getMethodName().length() > 0)) {
            String value = sm.getMethodName()+"(";
            // Becomes true after the first parameter and then triggers the comma before every
            // later one, so no leading comma is written.
            boolean isFirst = false;
            com.sun.forte4j.webdesigner.xmlservice.dd.xmlservice.MethodParameter[] params = sm.getMethodParameter();
            for (int i=0; i<params.length; i++) {
                com.sun.forte4j.webdesigner.xmlservice.dd.xmlservice.MethodParameter mp = params[i];
                if (isFirst) {
                    value = value + ",";
                } else {
                    isFirst = true;
                }
                value = value + getSimpleName(mp.getDataType());
            }
            value += ")";
            sourceMethodSignature.setText(value);
            parametersButton.setEnabled((params != null) && (params.length > 0));
        } else {
            sourceMethodSignature.setText("");
            parametersButton.setEnabled(false);
        }
    }

    /**
     * Text after the last '.', for example "java.lang.String" gives "String"; a name without a
     * dot, such as "int", is returned unchanged.
     */
    private String getSimpleName(String fullName) {
        int position = fullName.lastIndexOf('.');
        if (position < 0) return fullName;
        else return fullName.substring(position+1);
    }

    /**
     * Points the pair at row `row` to a new reference name and updates the matching table cell. An
     * active editor on that cell is cancelled so its older value is not written back. Then the
     * model is told to repaint the cell, which requires the table model to be a DefaultTableModel.
     */
    private void changePairRefName(String newValue, int row) {
        ((ObjectRefPair)pairs.get(row)).setObjectRefName(newValue);
        ((Vector)table.get(row)).set(REFERENCE_COLUMN, newValue);

        CellEditor ce = objects.getCellEditor(row, REFERENCE_COLUMN);
        if (ce != null) {
            ce.cancelCellEditing();
        }
        ((DefaultTableModel)objects.getModel()).fireTableCellUpdated(row, REFERENCE_COLUMN);
    }

    /**
     * Stores the chosen SourceMethod in whichever source kind is present, checking EJB first. An
     * EJB source keeps its home as set by the home browse; new-class and static sources also take
     * the class name now shown in sourceClassName.
     */
    private void changeClassMethod(SourceMethod sm) {
        EjbSource es = currentSource.getEjbSource();
        if (es != null) {
            es.setSourceMethod(sm);
        } else {
            NewClassSource ncs = currentSource.getNewClassSource();
            if (ncs != null) {
                ncs.setClassName(sourceClassName.getText());
                ncs.setSourceMethod(sm);
            } else {
                StaticMethodSource sms = currentSource.getStaticMethodSource();
                if (sms != null) {
                    sms.setClassName(sourceClassName.getText());
                    sms.setSourceMethod(sm);
                }
            }
        }
    }

    /**
     * Returns the source method of the first present kind, checking new class, then static method,
     * then EJB, or null when none is present; switching kinds through the combo removes the other
     * two. currentSource must be non-null.
     */
    private SourceMethod getSourceMethod() {
        {
            NewClassSource ncs = currentSource.getNewClassSource();
            if (ncs != null) {
                return ncs.getSourceMethod();
            }
        }
        {
            StaticMethodSource sms = currentSource.getStaticMethodSource();
            if (sms != null) {
                return sms.getSourceMethod();
            }
        }
        {
            EjbSource es = currentSource.getEjbSource();
            if (es != null) {
                return es.getSourceMethod();
            }
        }
        return null;
    }

    /**
     * Removes ObjectRefs which are not used by any ObjectRefPairs.
     */
    public void removeUnreferencedObjectRefs() {
        // An ObjectRef is removed when no pair loaded by this editor names it; pairs of operations
        // that could not be opened are not consulted. The service's refs are walked from last to
        // first.
        ObjectRef refs[] = xmlService.getObjectRef();
        for (int i=refs.length-1; i>=0; i--) {
            ObjectRef ref = refs[i];
            String name = ref.getObjectRefName();
            boolean objectRefFound = false;
            // Linear scan over all pairs for each ObjectRef, stopping at the first match.
            for (int j=0; j<pairs.size(); j++) {
                if (((ObjectRefPair)pairs.get(j)).getObjectRefName().equals(name)) {
                    objectRefFound = true;
                    break;
                }
            }
            if (!objectRefFound) {
                // remove reference
                xmlService.removeObjectRef(ref);
            }
        }
    }

    /**
     * Validates the resolved objects of the service. If invalid data exists,
     * the first problem is shown and false is returned; otherwise the
     * unreferenced object refs are removed and true is returned.
     */
    public boolean applyChanges() {
        // lookup all xmlops and object refs and validate refs
        List ops = com.sun.forte4j.webdesigner.xmlservice.Util.validateResolvedObjects(xmlService);
        if (ops.size() > 0) {
            // invalid data exists!
            InvalidXMLOperation inv = (InvalidXMLOperation)ops.iterator().next();
            NotifyDescriptor.Message message = new NotifyDescriptor.Message(inv.toString(), NotifyDescriptor.ERROR_MESSAGE);
            TopManager.getDefault().notify(message);
            return false;
        } else {
            removeUnreferencedObjectRefs();
        }

        return true;
    }

    /**
     * Selects the first row whose reference column equals the name and loads that reference into
     * the panel. When no row matches, the selection and the panel stay as they are.
     */
    public void selectReference(String name) {
        for (int i=0; i<table.size(); i++) {
            Vector v = (Vector)table.get(i);
            if (((String)v.get(REFERENCE_COLUMN)).equals(name)) {
                // Changing the selection already triggers the listener's fillReference; the
                // explicit call after it repeats the load for this name.
                objects.setRowSelectionInterval(i, i);
                fillReference(name);
                break;
            }
        }
    }

    // Variables declaration - do not modify//GEN-BEGIN:variables
    private javax.swing.JLabel objectsLabel;
    private javax.swing.JScrollPane objectsScrollPane;
    private javax.swing.JPanel referencePanel;
    private javax.swing.JLabel referenceNameLabel;
    private javax.swing.JTextField referenceName;
    private javax.swing.JButton newReferenceButton;
    private javax.swing.JLabel scopeLabel;
    private javax.swing.JPanel scopePanel;
    private javax.swing.JRadioButton sessionButton;
    private javax.swing.JRadioButton everyTimeButton;
    private javax.swing.JRadioButton noneButton;
    private javax.swing.JLabel sourceLabel;
    /**
     * Its items are added by the constructor in the order given by the SOURCE_ constants.
     */
    private javax.swing.JComboBox sourceType;
    private javax.swing.JLabel ejbNameLabel;
    private javax.swing.JTextField ejbName;
    private javax.swing.JLabel ejbTypeLabel;
    private javax.swing.JPanel ejbTypePanel;
    private javax.swing.JRadioButton ejbTypeEntityButton;
    private javax.swing.JRadioButton ejbTypeSessionButton;
    private javax.swing.JRadioButton ejbTypeNoneButton;
    private javax.swing.JLabel lookupLabel;
    private javax.swing.JTextField lookupString;
    private javax.swing.JLabel ejbRemoteInterfaceLabel;
    private javax.swing.JTextField ejbRemoteInterface;
    private javax.swing.JButton ejbRemoteBrowseButton;
    private javax.swing.JLabel sourceClassLabel;
    private javax.swing.JTextField sourceClassName;
    private javax.swing.JButton ejbHomeBrowseButton;
    private javax.swing.JLabel methodLabel;
    private javax.swing.JTextField sourceMethodSignature;
    private javax.swing.JButton methodBrowseButton;
    private javax.swing.JButton parametersButton;
    // End of variables declaration//GEN-END:variables

    private static final ResourceBundle bundle = ResourceBundle.getBundle(
                "com/sun/forte4j/webdesigner/xmlservice/editors/Bundle"); // NOI18N

    /**
     * Table whose reference column is edited through a combo box. The combo is refilled before
     * each edit with the references that suit the row's class.
     */
    static class ObjectRefTable extends JTable {
        private JComboBox comboBox;
        private final ResolveCustomEditor editor;

        public ObjectRefTable(ResolveCustomEditor editor, TableModel tm) {
            super(tm);
            this.editor = editor;
            comboBox = new JComboBox();
            // One shared combo serves every row, which is why editCellAt must refill it before
            // each edit starts.
            getColumnModel().getColumn(editor.REFERENCE_COLUMN).setCellEditor(new DefaultCellEditor(comboBox));
        }

        /**
         * The first argument is used as the row index into the editor's table. The combo is
         * refilled with the names of object references in the service that match that row's class,
         * then normal editing starts. The refill also happens when a cell in another column is
         * edited.
         */
        public boolean editCellAt(int x, int y, EventObject e) {
            comboBox.removeAllItems();
            // offer the object references matching the class of the row
            Vector v = Util.getObjectReferencesMatchingClass((String)((Vector)editor.table.get(x)).get(editor.CLASS_COLUMN), editor.xmlService);
            String[] objectRefs = new String[v.size()];
            v.toArray(objectRefs);
            for (int i=0; i<objectRefs.length; i++) {
                comboBox.addItem(objectRefs[i]);
            }
            return super.editCellAt(x, y, e);
        }


    }

    /**
     * Keeps the editor's mouseEntered flag true while the pointer is over, or pressed on, a field,
     * and false once it leaves or is released.
     */
    static class MyMouseListener extends MouseAdapter {
        private final ResolveCustomEditor editor;

        MyMouseListener(ResolveCustomEditor editor) {
            this.editor = editor;
        }

        public void mousePressed(MouseEvent e) {
            editor.mouseEntered = true;
        }

        public void mouseReleased(MouseEvent e) {
            editor.mouseEntered = false;
        }

        public void mouseEntered(MouseEvent e) {
            editor.mouseEntered = true;
        }

        public void mouseExited(MouseEvent e) {
            editor.mouseEntered = false;
        }
    }

    /**
     * On focus gain, selects all text in a text field, or in a combo's editor, unless the mouse is
     * over the field; this way keyboard focus selects everything and a click only places the
     * caret.
     */
    static class MyFocusListener extends FocusAdapter {
        private final ResolveCustomEditor editor;

        MyFocusListener(ResolveCustomEditor editor) {
            this.editor = editor;
        }

        public void focusGained(FocusEvent e) {
            if (!editor.mouseEntered) {
                // The component that gained focus is the field the listener was added to.
                Component c = e.getComponent();
                if (c instanceof JTextField) {
                    ((JTextField)c).selectAll();
                } else if (c instanceof JComboBox) {
                    ((JComboBox)c).getEditor().selectAll();
                }
            }
        }
    }

}
