/*
 * Form panel that edits a single resource reference inside the table editor's dialog. The
 * constructor builds the widgets, makes the type combo editable, sets a help ID and adds
 * accessibility text. setValue copies a ResourceRef's fields into the widgets. getValue builds a
 * new ResourceRef from them through the overridable createResourceRef hook. The sharing-scope
 * combo's first entry is a not-set placeholder: a null scope selects it, and selecting it yields a
 * null scope. RES_TYPES supplies the type choices here, and it also gives the table model its
 * default type and its list of known types.
 */
package com.sun.forte4j.j2ee.lib.editors;

import com.sun.forte4j.j2ee.lib.ui.DDTableModelEditor;

import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.util.ResourceBundle;

import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextField;

import org.openide.util.HelpCtx;
import org.openide.util.NbBundle;

public class ResourceRefEditor extends JPanel implements DDTableModelEditor {  
  
  /**
   * dd must be stored before initComponents runs, because that method fills the auth combo from
   * dd.getResourceRefAuths(). initAccessibility in turn needs the labels that initComponents
   * creates.
   */
  public ResourceRefEditor(DD dd) {
    super();

    this.dd = dd;
    initComponents();

    // Editable so a class name outside RES_TYPES can be typed in; getValue then stores the typed
    // text as the type.
    typeField.setEditable(true);

    // Set help for this group of Components.
    HelpCtx.setHelpIDString(this, dd.getResourceRefEditorHelpID());

    initAccessibility();
  }

  // === DDTableModelEditor implementation ===
  public JPanel getPanel() { return this; }

  /**
   * Closing the dialog does nothing here, whether it was confirmed or not; subclasses may override
   * it.
   */
  public void dialogClosed(boolean ok) {}

  public void setValue(Object o) {
    // Anything other than a ResourceRef, including null, is ignored, and the widgets keep their
    // previous contents.
    if ((o == null) || (!(o instanceof ResourceRef)))
      return;
    
    ResourceRef rref = (ResourceRef)o;
    nameField.setText(rref.getResRefName());
    descField.setText(rref.getDescription());

    // typeField is editable, so any stored type is shown even if it is not in RES_TYPES. authCombo
    // is not editable, and Swing leaves a non-editable combo's selection unchanged when the item
    // is not in its list, so an unknown auth value shows the previous choice.
    typeField.setSelectedItem(rref.getResType());
    
    authCombo.setSelectedItem(rref.getResAuth());
   
    // A null scope selects index 0, the not-set placeholder. A value outside the list leaves the
    // previous selection, as with authCombo.
    String ss = rref.getResSharingScope();
    if (ss != null)
        sharingCombo.setSelectedItem(rref.getResSharingScope());
    else
        sharingCombo.setSelectedIndex(0);

  }

  /**
   * Returns a new object from createResourceRef each time instead of changing the one given to
   * setValue. Name and description are trimmed, so "  jdbc/Pool " becomes "jdbc/Pool".
   */
  public Object getValue() {
    ResourceRef rref = createResourceRef();
    
    rref.setResRefName(nameField.getText().trim());
    rref.setDescription(descField.getText().trim());

    rref.setResType(typeField.getSelectedItem().toString());
    
    rref.setResAuth(authCombo.getSelectedItem().toString());
    
    // Index 0 is the localized not-set label, so it maps back to a null scope rather than being
    // stored as text; this mirrors setValue.
    if (sharingCombo.getSelectedIndex() != 0)
        rref.setResSharingScope(sharingCombo.getSelectedItem().toString());
    else
        rref.setResSharingScope(null);
    
    return rref;
  }
  
  /**
   * Hook for subclasses to supply the object that getValue fills. The server editor returns its
   * helper's new object here.
   */
  protected ResourceRef createResourceRef() {
    return dd.createResourceRef();
  }


  /**
   * Labels go in column 0 and their inputs in column 1, with one row each for description, type,
   * auth and sharing at rows 1 to 4. The name pair sets no grid cell and relies on
   * GridBagConstraints' RELATIVE defaults.
   */
  private void initComponents () {
    nameLabel = new JLabel();
    descLabel = new JLabel();
    typeLabel = new JLabel();
    authLabel = new JLabel();

    nameField = new JTextField();
    descField = new JTextField();
    authCombo = new JComboBox(dd.getResourceRefAuths());

    typeField = new JComboBox(RES_TYPES);

    //=====
    sharingLabel = new JLabel();
    sharingCombo = new JComboBox(RES_SHARING_SCOPES);


    GridBagConstraints gridBagConstraints;


    //////////////////////////////////////////////////////////////////////////
    setLayout (new GridBagLayout());

    //
    // ======  Name  
    nameLabel.setText(bundle.getString("LAB_res-ref-name") +":");	// NOI18N
    nameLabel.setLabelFor(nameField);
    gridBagConstraints = new GridBagConstraints();
    gridBagConstraints.fill = GridBagConstraints.HORIZONTAL;
    gridBagConstraints.anchor = GridBagConstraints.WEST;
    // set insets: top, left, bottom, right
    gridBagConstraints.insets = new Insets(12, 12, 12, 12);
    add(nameLabel, gridBagConstraints);

    // ======  Description
    descLabel.setText(bundle.getString("LAB_description") +":");	// NOI18N
    descLabel.setLabelFor(descField);
    gridBagConstraints = new GridBagConstraints();
    gridBagConstraints.gridx = 0;
    gridBagConstraints.gridy = 1;
    gridBagConstraints.fill = GridBagConstraints.HORIZONTAL;
    gridBagConstraints.anchor = GridBagConstraints.WEST;
    gridBagConstraints.insets = new Insets(0, 12, 12, 12);
    add(descLabel, gridBagConstraints);

    // ======  Type  
    typeLabel.setText(bundle.getString("LAB_res-type") +":");	// NOI18N
    typeLabel.setLabelFor(typeField);
    gridBagConstraints = new GridBagConstraints();
    gridBagConstraints.gridx = 0;
    gridBagConstraints.gridy = 2;
    gridBagConstraints.fill = GridBagConstraints.HORIZONTAL;
    gridBagConstraints.anchor = GridBagConstraints.WEST;
    gridBagConstraints.insets = new Insets(0, 12, 12, 12);
    add(typeLabel, gridBagConstraints);

    // ======  Auth
    authLabel.setText(bundle.getString("LAB_res-auth") +":"); // NOI18N
    authLabel.setLabelFor(authCombo);
    gridBagConstraints = new GridBagConstraints();
    gridBagConstraints.gridx = 0;
    gridBagConstraints.gridy = 3;
    gridBagConstraints.fill = GridBagConstraints.HORIZONTAL;
    gridBagConstraints.anchor = GridBagConstraints.WEST;
    gridBagConstraints.insets = new Insets(0, 12, 12, 12);
    add(authLabel, gridBagConstraints);

    
    //////////////////////////////////////////////////////////////////////////
    nameField.setToolTipText(bundle.getString("HINT_res-ref-name")); // NOI18N
    nameField.setColumns(20);
    gridBagConstraints = new GridBagConstraints();
    gridBagConstraints.fill = GridBagConstraints.HORIZONTAL;
    gridBagConstraints.anchor = GridBagConstraints.WEST;
    // The name and description fields take weightx 1.0 so they absorb extra width. The combos set
    // no fill or weight and keep their preferred size, anchored west.
    gridBagConstraints.weightx = 1.0;
    // Left inset is 0 because the label's 12-pixel right inset already separates the pair.
    gridBagConstraints.insets = new Insets(12, 0, 12, 12);
    add(nameField, gridBagConstraints);

    descField.setToolTipText(bundle.getString("HINT_description")); // NOI18N
    descField.setColumns(40);
    gridBagConstraints = new GridBagConstraints();
    gridBagConstraints.gridx = 1;
    gridBagConstraints.gridy = 1;
    gridBagConstraints.fill = GridBagConstraints.HORIZONTAL;
    gridBagConstraints.weightx = 1.0;
    gridBagConstraints.insets = new Insets(0, 0, 12, 12);
    add(descField, gridBagConstraints);

    authCombo.setToolTipText(bundle.getString("HINT_res-auth")); // NOI18N
    gridBagConstraints = new GridBagConstraints();
    gridBagConstraints.gridx = 1;
    gridBagConstraints.gridy = 3;
    gridBagConstraints.anchor = GridBagConstraints.WEST;
    gridBagConstraints.insets = new Insets(0, 0, 12, 12);
    add( authCombo, gridBagConstraints );
    
    // ======  ResType
    gridBagConstraints = new GridBagConstraints();
    gridBagConstraints.gridx = 1;
    gridBagConstraints.gridy = 2;
    gridBagConstraints.anchor = GridBagConstraints.WEST;
    gridBagConstraints.insets = new Insets(0, 0, 12, 12);
    add( typeField, gridBagConstraints );

    // ======  Sharing
    sharingLabel.setText( bundle.getString("LAB_res-sharing-scope") +":"); // NOI18N
    sharingLabel.setLabelFor(sharingCombo);
    gridBagConstraints = new GridBagConstraints();
    gridBagConstraints.gridx = 0;
    gridBagConstraints.gridy = 4;
    gridBagConstraints.anchor = GridBagConstraints.WEST;
    gridBagConstraints.insets = new Insets(0, 12, 12, 12);
    add(sharingLabel, gridBagConstraints);

    // ======  Sharing Combo
    gridBagConstraints = new GridBagConstraints();
    gridBagConstraints.gridx = 1;
    gridBagConstraints.gridy = 4;
    gridBagConstraints.anchor = GridBagConstraints.WEST;
    gridBagConstraints.insets = new Insets(0, 0, 12, 12);
    add(sharingCombo, gridBagConstraints);


  }


 /** Init accessibility of all the components.
 */
  private void initAccessibility() {
    getAccessibleContext().setAccessibleDescription(
            bundle.getString("ACSD_resource-ref-editor"));
    getAccessibleContext().setAccessibleName(
            bundle.getString("ACS_resource-ref-editor"));
    // Each mnemonic is the first character of its bundle string, so these keys must hold at least
    // one character or charAt(0) throws.
    nameLabel.setDisplayedMnemonic(
            bundle.getString("LAB_res-ref-name_Mnemonic").charAt(0)); // NOI18N
    descLabel.setDisplayedMnemonic(
            bundle.getString("LAB_description_Mnemonic").charAt(0)); // NOI18N
    typeLabel.setDisplayedMnemonic(
            bundle.getString("LAB_res-type_Mnemonic").charAt(0)); // NOI18N
    authLabel.setDisplayedMnemonic(
            bundle.getString("LAB_res-auth_Mnemonic").charAt(0)); // NOI18N

    sharingLabel.setDisplayedMnemonic(
            bundle.getString("LAB_res-sharing-scope_Mnemonic").charAt(0)); // NOI18N

  }


  /**
   * Declared above RES_SHARING_SCOPES because static fields initialise in source order and that
   * array reads the bundle.
   */
  static final ResourceBundle bundle =
    NbBundle.getBundle(ResourceRefEditor.class);

  // ======  Public members  ======
  
  
  public static final String[] RES_TYPES = {"javax.sql.DataSource",   // NOI18N
                                            "javax.jms.QueueConnectionFactory",   // NOI18N
                                            "javax.jms.TopicConnectionFactory",   // NOI18N
                                            "javax.mail.Session",   // NOI18N
                                            "javax.resource.cci.ConnectionFactory",   // NOI18N
                                            "java.net.URL"  // NOI18N
                                           };

  /**
   * Index 0 is a localized placeholder for an unset scope, not a real value. setValue and getValue
   * translate it to and from null, so it must stay first.
   */
  public static final String[] RES_SHARING_SCOPES = 
                                   { bundle.getString("LAB_NotSet"),
                                     "Shareable",   // NOI18N
                                     "Unshareable"  // NOI18N
                                   };  


    
  // ======  private members  ======
  
    // ======  Variables declaration
  private JLabel nameLabel;
  private JLabel authLabel;
  private JTextField nameField;
  private JLabel typeLabel;
  private JLabel descLabel;
  /**
   * Despite its name this is a combo box, which the constructor makes editable.
   */
  private JComboBox typeField;
  private JTextField descField;

  private JComboBox sharingCombo;
  private JComboBox authCombo;
  private JLabel sharingLabel;

      // End of variables declaration



  private  DD dd;  

}
