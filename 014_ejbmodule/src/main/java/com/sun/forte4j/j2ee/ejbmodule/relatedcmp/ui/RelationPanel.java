/*
 * Edits one EJB container-managed relation in a Swing form: the relation name and, for each of its
 * two roles, the role name, CMR field name, CMR field type, multiplicity and cascade delete, with
 * a titled sub-panel per role. initRelationFields copies the EjbRelation into the widgets.
 * validateInputImpl checks the widgets and writes them back into that same relation, returning a
 * bundle message for the first problem or null. The two roles constrain each other: the code
 * enables a role's cascade box when the opposite role is One and its type combo when the opposite
 * role is Many and the role has a CMR field, and radio, None-box and text-field listeners keep
 * this, plus the remembered names and type indexes, in step. validateInput reports problems in a
 * dialog, while initForWizard reshapes the layout for a wizard page that shows them in a message
 * area and fires a "Valid" property change.
 */
package com.sun.forte4j.j2ee.ejbmodule.relatedcmp.ui;

import com.sun.forte4j.j2ee.ejbmodule.EJBModuleDataObject;
import com.sun.forte4j.j2ee.ejbmodule.relatedcmp.wizard.RelatedCMPExplorer;
import com.sun.forte4j.j2ee.ejbmodule.util.UIFilter;
import com.sun.forte4j.j2ee.lib.dd.ejb2.gen.CmrField;
import com.sun.forte4j.j2ee.lib.dd.ejb2.gen.EjbRelation;
import com.sun.forte4j.j2ee.lib.dd.ejb2.gen.EjbRelationshipRole;
import com.sun.forte4j.j2ee.lib.dd.ejb2.gen.RelationshipRoleSource;
import com.sun.forte4j.j2ee.lib.ui.MessageArea;

import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.Rectangle;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.ResourceBundle;

import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextField;
import javax.swing.SwingConstants;
import javax.swing.border.TitledBorder;
import javax.swing.event.DocumentEvent;
import javax.swing.event.DocumentListener;

import org.openide.NotifyDescriptor;
import org.openide.TopManager;
import org.openide.util.Utilities;

/**
 * Widgets prefixed with a belong to role A and those prefixed with b to role B; role A is role 0
 * of the relation and role B is role 1.
 */
public class RelationPanel extends JPanel
{
    private javax.swing.JTextField bCmrNameTxt;
    private javax.swing.JLabel aRoleLbl;
    private javax.swing.JTextField aCmrNameTxt;
    private javax.swing.JRadioButton aManyRadio;
    private javax.swing.JLabel aTypeLbl;
    private javax.swing.JTextField aRoleTxt;
    private javax.swing.JPanel aBottomPanel;
    private javax.swing.JRadioButton bOneRadio;
    private javax.swing.JRadioButton aOneRadio;
    private javax.swing.JPanel bMultPanel;
    /**
     * Role B's CMR field type, with Collection at index 0 and Set at index 1, plus a blank third
     * entry while setTypeCombo keeps it disabled.
     */
    private javax.swing.JComboBox bTypeCombo;
    /**
     * Ticked when role B has no CMR field; the name box is then cleared and its earlier text is
     * kept in lastCmrFieldB so unticking can restore it.
     */
    private javax.swing.JCheckBox bNoneCheck;
    private javax.swing.ButtonGroup bMultGroup;
    private javax.swing.JPanel aPanel;
    private javax.swing.JLabel bRoleLbl;
    private javax.swing.JRadioButton bManyRadio;
    private javax.swing.JLabel bTypeLbl;
    private javax.swing.JTextField bRoleTxt;
    private javax.swing.JPanel bBottomPanel;
    /**
     * Role B's cascade delete; initRelationFields and the role A radio handlers enable it when
     * role A is One and disable it when role A is Many.
     */
    private javax.swing.JCheckBox bCascadeChBox;
    /**
     * Role A's cascade delete; enabled when role B is One and disabled when role B is Many, by the
     * same logic mirrored.
     */
    private javax.swing.JCheckBox aCascadeChBox;
    private javax.swing.JPanel aMultPanel;
    private javax.swing.JComboBox aTypeCombo;
    private javax.swing.JLabel relNameLbl;
    private javax.swing.JLabel bOrLbl;
    private javax.swing.JLabel orLabel;
    private javax.swing.JLabel bCmrLbl;
    private javax.swing.JCheckBox aNoneCheck;
    private javax.swing.JLabel aCmrLbl;
    private javax.swing.ButtonGroup aMultGroup;
    private javax.swing.JTextField relNameTxt;
    private javax.swing.JPanel bPanel;
    /**
     * Created by initForWizard and null before that, which is why both setBounds overrides test
     * it.
     */
    private com.sun.forte4j.j2ee.lib.ui.MessageArea msgArea;
    /** Checkbox for cascade delete in Role A */
    private javax.swing.JCheckBox aCascadeBox;
    /** Checkbox for cascade delete in Role B */
    private javax.swing.JCheckBox bCascadeBox;

    /**
     * Labels, mnemonics and messages; validateInputImpl builds message keys by appending a suffix
     * to base names, so each base key needs a matching "_Wizard" variant.
     */
    protected ResourceBundle bundle;
    private static final String LOCAL = "local";
    /**
     * The two CMR field type names stored in the deployment descriptor; they are items 0 and 1 of
     * each type combo.
     */
    private final static String COLLECTION = "java.util.Collection";
    private final static String SET = "java.util.Set";

    /**
     * Combo indexes used by getType; BLANK_TYPE_INDEX is the position of the empty entry that
     * setTypeCombo inserts, where that method uses the literal 2.
     */
    private static final int COLLECTION_TYPE_INDEX = 0;
    private static final int SET_TYPE_INDEX = 1;
    private static final int BLANK_TYPE_INDEX = 2;

    /**
     * The relation being edited; its role 0 and role 1 are cached in roleA and roleB by
     * initRelationFields.
     */
    protected EjbRelation relation;
    protected EjbRelationshipRole roleA;
    protected EjbRelationshipRole roleB;
    /**
     * CMR field objects of the two roles; in wizard mode they stay null for a role without one
     * until validateInputImpl creates one for an entered name.
     */
    protected CmrField cmrA;
    protected CmrField cmrB;

    /**
     * Explorer node whose display names follow CMR renames; only initForWizard sets it, so
     * changeNodeNames does nothing for a panel used outside the wizard.
     */
    private RelatedCMPExplorer.CmpRelationNode theNode;

    /**
     * Listeners on the two CMR name documents, created in initComponentsMore, that keep the None
     * boxes and type combos in step with typing.
     */
    protected DocumentListener aDocListener;
    protected DocumentListener bDocListener;

    protected EJBModuleDataObject ejbmdo;

    /** If the data shown in this panel cannot be editted.
     */
    protected boolean isReadOnly;

    /**
     * Creates new form RelationPanel
     * @param ejbmdo dataobject this panel belongs to.
    */
    public RelationPanel(EjbRelation relation, EJBModuleDataObject ejbmdo) {
        this.relation = relation;
        this.ejbmdo = ejbmdo;
        this.bundle=ResourceBundle.getBundle("com/sun/forte4j/j2ee/ejbmodule/relatedcmp/ui/Bundle");
        // Order matters: initComponentsMore installs the combo models and document listeners that
        // initRelationFields relies on when it selects indexes and sets the CMR name text.
        initComponents();
        initComponentsMore();
        initAccessibility();
        initRelationFields(relation);
        // With used false, the first initForWizard call skips tearing down wizard rows, since
        // there are none yet.
        used = false;
    }

    /**
     * Builds the widgets without a relation; relation, roles and CMR fields stay null until
     * initRelationFields or initForWizard loads one.
     */
    public RelationPanel() {
	this.bundle=ResourceBundle.getBundle("com/sun/forte4j/j2ee/ejbmodule/relatedcmp/ui/Bundle");
        initComponents();
        initComponentsMore();
        initAccessibility();
	used = false;
    }

    /**
     * Only stores the reference; roleA, roleB, the CMR fields and the widgets keep their earlier
     * values until initRelationFields runs.
     */
    public void setRelation(EjbRelation relation) {
        this.relation = relation;
    }

    public void setEJBModuleDataObject(EJBModuleDataObject ejbmdo) {
	this.ejbmdo = ejbmdo;
    }

    /**
     * Validates with the "_Wizard" bundle keys, for example MSG_Relation_Name_Missing_Wizard, and
     * shows the text in msgArea, so it must only run after initForWizard has created that area.
     * Because validateInputImpl writes each value it accepts, the relation is updated here as
     * well.
     */
    final void validateForWizard() {
	String msgStr = validateInputImpl("_Wizard");
	String ok = "";
	boolean newValid=false;
	if (msgStr==null) {
	    newValid = true;
	    // A valid form clears the message area by showing an empty string.
	    msgStr = ok;
	}
	msgArea.setText(msgStr);

	// lastValid is reset to true by initForWizard, so the first failing check after setup fires a
	// change from true to false, and repeated results fire nothing.
	if (lastValid!=newValid) {
	    firePropertyChange("Valid", lastValid, newValid);
	    lastValid = newValid;
	}
    }

    /* keeps the message area as wide as the panel */
    public void setBounds(Rectangle r) {
	// Keeps the wrapping width of the message area equal to the panel width; msgArea is null until
	// initForWizard runs.
	if (msgArea!=null) {
	    msgArea.setWidth(r.width);
	}
	super.setBounds(r);
    }

    /* keeps the message area as wide as the panel */
    public void setBounds(int x, int y, int w, int h) {
	if (msgArea!=null) {
	    msgArea.setWidth(w);
	}
	super.setBounds(x, y, w, h);
    }

    /**
     * Changes the panel into its wizard form: narrower fields, focus listeners, read-only
     * multiplicity and cascade rows in place of the bottom panels, and a message area. A later
     * call, for the relation shown next, takes away the rows and message area the earlier one added
     * and shows the type rows again. If the panel has already been used, it is validated first
     * against the earlier state.
     */
    public void initForWizard(EjbRelation relation, RelatedCMPExplorer.CmpRelationNode theNode) {
	// On reuse the widgets still hold the earlier relation, so validating first writes their edits
	// into that relation before they are reloaded below.
	if (used) {
	    validateForWizard();
	    // the rows added after the bottom panel, and the message area, belong to the earlier relation
	    for (int i = aPanel.getComponentCount()-1; aPanel.getComponent(i) != aBottomPanel; i--) {
		aPanel.remove(i);
	    }
	    for (int i = bPanel.getComponentCount()-1; bPanel.getComponent(i) != bBottomPanel; i--) {
		bPanel.remove(i);
	    }
	    // The old message area is dropped so the one created at the end of this method is the only
	    // child in row 3.
	    remove(msgArea);
	    // The type rows may have been hidden for the earlier relation; showing them again lets the
	    // enabled checks below decide afresh for this one.
	    aTypeLbl.setVisible(true);
	    aTypeCombo.setVisible(true);
	    bTypeLbl.setVisible(true);
	    bTypeCombo.setVisible(true);
	}

	// Set before initRelationFields so that a role without a CMR field is left without one instead
	// of receiving an empty CmrField.
	forWizard = true;
	lastValid = true;
	this.theNode = theNode;

	used = true;

	// Narrower columns in wizard form, with the role labels switched to their shorter text and
	// separate mnemonics.
	relNameTxt.setColumns(15);

	aRoleLbl.setText(ResourceBundle.getBundle("com/sun/forte4j/j2ee/ejbmodule/relatedcmp/ui/Bundle").getString("LBL_Role_Name"));
	aRoleLbl.setDisplayedMnemonic(bundle.getString("LBL_Role_Name_Mnemonic").charAt(0));
	aRoleTxt.setColumns(10);
	aCmrNameTxt.setColumns(10);

	bRoleLbl.setText(ResourceBundle.getBundle("com/sun/forte4j/j2ee/ejbmodule/relatedcmp/ui/Bundle").getString("LBL_Role_Name"));
	bRoleLbl.setDisplayedMnemonic(bundle.getString("LBL_Role_Name_Mnemonic_Alt").charAt(0));
	bRoleTxt.setColumns(10);
	bCmrNameTxt.setColumns(10);

	// One listener instance serves all five text fields.
	RelationFieldsFocusListener focusListener = new RelationFieldsFocusListener(this);
	relNameTxt.addFocusListener(focusListener);
	aRoleTxt.addFocusListener(focusListener);
	aCmrNameTxt.addFocusListener(focusListener);
	bRoleTxt.addFocusListener(focusListener);
	bCmrNameTxt.addFocusListener(focusListener);

	GridBagConstraints constraint = new GridBagConstraints();
	// The panel's own GridBagLayout; each existing child's constraints are fetched, given a zero
	// top inset and set back, since setConstraints stores a copy.
	GridBagLayout layout = (GridBagLayout)getLayout();
	GridBagConstraints cons;
	cons = layout.getConstraints(relNameLbl);
	cons.insets=new Insets(0, 12, 12, 12);
	layout.setConstraints(relNameLbl, cons);

	cons = layout.getConstraints(relNameTxt);
	cons.insets=new Insets(0, 0, 12, 0);
	layout.setConstraints(relNameTxt, cons);


	cons = layout.getConstraints(aPanel);
	cons.insets=new Insets(0, 12, 12, 0);
	layout.setConstraints(aPanel, cons);

	cons = layout.getConstraints(bPanel);
	cons.insets=new Insets(0, 12, 12, 0);
	layout.setConstraints(bPanel, cons);

	// Loading the relation also decides whether each type combo and cascade box is enabled, which
	// the checks below read.
	initRelationFields(relation);

	// The radio and cascade bottom panels give way to the read-only rows added below; hidden
	// components take no grid space.
	aBottomPanel.setVisible(false);
  	bBottomPanel.setVisible(false);
	// First row for the added rows: 3 is the bottom panel's row, and 2 is used when the type row
	// is hidden. For example, a shown combo puts multiplicity in row 3 and cascade in row 4, and a
	// hidden one puts them in rows 2 and 3.
	int a_bot = 3;
	int b_bot = 3;
	// getting rid of type combo (in the initRelationFields)
	if (aTypeCombo.isEnabled()==false) {
	    aTypeLbl.setVisible(false);
	    aTypeCombo.setVisible(false);
	    a_bot = 2;
	}
	if (bTypeCombo.isEnabled()==false) {
	    bTypeLbl.setVisible(false);
	    bTypeCombo.setVisible(false);
	    b_bot = 2;
	}

	// Saved so that toggling a None box on this page can restore the loaded names and type
	// indexes.
	lastCmrFieldA = aCmrNameTxt.getText();
	lastCmrFieldB = bCmrNameTxt.getText();

	lastCmrFieldAType = aTypeCombo.getSelectedIndex();
	lastCmrFieldBType = bTypeCombo.getSelectedIndex();

	{
	    // putting Multiplicity label and text field
	    JLabel lbl = new JLabel();
	    JTextField txt = new JTextField();
	    lbl.setText(ResourceBundle.getBundle("com/sun/forte4j/j2ee/ejbmodule/relatedcmp/ui/Bundle").getString("LBL_Multiplicity_Label"));
	    lbl.setDisplayedMnemonic(bundle.getString("LBL_Multiplicity_Label_Mnemonic").charAt(0));
	    lbl.setLabelFor(txt);
	    constraint.gridx=0;
	    constraint.gridy=a_bot;
	    constraint.anchor=java.awt.GridBagConstraints.WEST;
	    constraint.insets=new java.awt.Insets(0,12,12,12);
	    aPanel.add(lbl, constraint);

	    txt.setColumns(15);
	    txt.setEditable(false);
	    // Shows role A's own multiplicity as fixed text, taken from the radio that
	    // initRelationFields selected.
	    if (true ==  aOneRadio.isSelected()) {
		txt.setText(ResourceBundle.getBundle("com/sun/forte4j/j2ee/ejbmodule/relatedcmp/ui/Bundle").getString("LBL_One_Label"));
	    } else {
		txt.setText(ResourceBundle.getBundle("com/sun/forte4j/j2ee/ejbmodule/relatedcmp/ui/Bundle").getString("LBL_Many"));
	    }
	    constraint = new GridBagConstraints();
	    constraint.gridx=1;
	    // Post-increment: the text goes in row a_bot, and the cascade row, if added, goes in the
	    // next row.
	    constraint.gridy=a_bot++;
	    constraint.fill=java.awt.GridBagConstraints.HORIZONTAL;
	    constraint.insets=new java.awt.Insets(0,0,12,12);
	    constraint.anchor=java.awt.GridBagConstraints.WEST;
	    constraint.weightx=1.0;
	    aPanel.add(txt, constraint);
	}

	// A cascade row appears only when the checkbox was enabled by initRelationFields, meaning the
	// opposite role is One. Its box shares that checkbox's state, the role's, and writes to the role.
	if (aCascadeChBox.isEnabled()) {
	    // putting Cascade delete label and text field
	    JLabel lbl = new JLabel();
	    lbl.setText(ResourceBundle.getBundle("com/sun/forte4j/j2ee/ejbmodule/relatedcmp/ui/Bundle").getString("LBL_Cascade_Label"));
	    lbl.setDisplayedMnemonic(bundle.getString("LBL_Cascade_Delete_Mnemonic").charAt(0));
	    constraint = new GridBagConstraints();
	    constraint.gridx=0;
	    constraint.gridy=a_bot;
	    constraint.anchor=java.awt.GridBagConstraints.WEST;
	    constraint.insets=new java.awt.Insets(0,12,12,12);
	    aPanel.add(lbl, constraint);

	    // A new box on each call; because it shares aCascadeChBox's model, the hidden box that
	    // validateInputImpl reads changes with it.
	    aCascadeBox = new JCheckBox();
	    aCascadeBox.setModel(aCascadeChBox.getModel());
	    aCascadeBox.addActionListener(new ActionListener() {
		    public void actionPerformed(ActionEvent e) {
			roleA.setCascadeDelete(aCascadeBox.isSelected());
		    }
		});
	    constraint = new GridBagConstraints();
	    constraint.gridx=1;
	    constraint.gridy=a_bot;
	    constraint.fill=java.awt.GridBagConstraints.HORIZONTAL;
	    constraint.insets=new java.awt.Insets(0,0,12,12);
	    constraint.anchor=java.awt.GridBagConstraints.WEST;
	    constraint.weightx=1.0;
	    aPanel.add(aCascadeBox, constraint);
	}

	{
	    // putting Multiplicity label and text field
	    JLabel lbl = new JLabel();
	    JTextField txt = new JTextField();
	    lbl.setText(ResourceBundle.getBundle("com/sun/forte4j/j2ee/ejbmodule/relatedcmp/ui/Bundle").getString("LBL_Multiplicity_Label"));
	    lbl.setDisplayedMnemonic(bundle.getString("LBL_Multiplicity_Label_Mnemonic_Alt").charAt(0));
	    lbl.setLabelFor(txt);
	    constraint = new GridBagConstraints();
	    constraint.gridx=0;
	    constraint.gridy=b_bot;
	    constraint.anchor=java.awt.GridBagConstraints.WEST;
	    constraint.insets=new java.awt.Insets(0,12,12,12);
	    bPanel.add(lbl, constraint);

	    txt.setColumns(15);
	    txt.setEditable(false);
	    // Role B's multiplicity text, chosen from its radio as for role A.
	    if (true == bOneRadio.isSelected()) {
		txt.setText(ResourceBundle.getBundle("com/sun/forte4j/j2ee/ejbmodule/relatedcmp/ui/Bundle").getString("LBL_One_Label"));
	    } else {
		txt.setText(ResourceBundle.getBundle("com/sun/forte4j/j2ee/ejbmodule/relatedcmp/ui/Bundle").getString("LBL_Many"));
	    }
	    constraint = new GridBagConstraints();
	    constraint.gridx=1;
	    constraint.gridy=b_bot++;
	    constraint.fill=java.awt.GridBagConstraints.HORIZONTAL;
	    constraint.insets=new java.awt.Insets(0,0,12,12);
	    constraint.anchor=java.awt.GridBagConstraints.WEST;
	    constraint.weightx=1.0;
	    bPanel.add(txt, constraint);
	}

	// Present only when initRelationFields enabled bCascadeChBox, that is when role A is One; its
	// box shares that checkbox's state and writes to role B.
	if (bCascadeChBox.isEnabled()) {
	    // putting Cascade delete label and text field
	    JLabel lbl = new JLabel();
	    lbl.setText(ResourceBundle.getBundle("com/sun/forte4j/j2ee/ejbmodule/relatedcmp/ui/Bundle").getString("LBL_Cascade_Label"));
	    lbl.setDisplayedMnemonic(bundle.getString("LBL_Cascade_Delete_Mnemonic_Alt").charAt(0));

	    constraint = new GridBagConstraints();
	    constraint.gridx=0;
	    constraint.gridy=b_bot;
	    constraint.anchor=java.awt.GridBagConstraints.WEST;
	    constraint.insets=new java.awt.Insets(0,12,12,12);
	    bPanel.add(lbl, constraint);

	    bCascadeBox = new JCheckBox();
	    // Sharing the model keeps bCascadeChBox, which validateInputImpl reads, in step with this
	    // visible box.
	    bCascadeBox.setModel(bCascadeChBox.getModel());
	    bCascadeBox.addActionListener(new ActionListener() {
		    public void actionPerformed(ActionEvent e) {
			roleB.setCascadeDelete(bCascadeBox.isSelected());
		    }
		});
	    constraint = new GridBagConstraints();
	    constraint.gridx=1;
	    constraint.gridy=b_bot;
	    constraint.fill=java.awt.GridBagConstraints.HORIZONTAL;
	    constraint.insets=new java.awt.Insets(0,0,12,12);
	    constraint.anchor=java.awt.GridBagConstraints.WEST;
	    constraint.weightx=1.0;
	    bPanel.add(bCascadeBox, constraint);
	}

	// message area
	msgArea = new MessageArea();
	((JLabel)msgArea).setVerticalAlignment( SwingConstants.BOTTOM );
	msgArea.setWidth(getPreferredSize().width);

	constraint = new GridBagConstraints();
	constraint.gridx=0;
	// Row 3 of the panel, under both role panels, spanning all columns and taking any spare
	// height.
	constraint.gridy=3;
	constraint.gridwidth=GridBagConstraints.REMAINDER;
	constraint.fill=java.awt.GridBagConstraints.BOTH;
	constraint.anchor=java.awt.GridBagConstraints.SOUTHWEST;
	constraint.weightx=1.0;
	constraint.weighty=1.0;
	constraint.insets=new java.awt.Insets(6,12,0,0);
	add(msgArea, constraint);

    }

    /** This method is called from within the constructor to
     * initialize the form.
     */
    private void initComponents() {//GEN-BEGIN:initComponents
        // Main panel rows: 0 is the relation name, 1 is the role A panel and 2 is the role B
        // panel; initForWizard later puts a message area in row 3.
        java.awt.GridBagConstraints gridBagConstraints;

        aMultGroup = new javax.swing.ButtonGroup();
        bMultGroup = new javax.swing.ButtonGroup();
        relNameLbl = new javax.swing.JLabel();
        relNameTxt = new javax.swing.JTextField();
        aPanel = new javax.swing.JPanel();
        aRoleLbl = new javax.swing.JLabel();
        aRoleTxt = new javax.swing.JTextField();
        aCmrLbl = new javax.swing.JLabel();
        aCmrNameTxt = new javax.swing.JTextField();
        orLabel = new javax.swing.JLabel();
        aNoneCheck = new javax.swing.JCheckBox();
        aTypeLbl = new javax.swing.JLabel();
        aTypeCombo = new javax.swing.JComboBox();
        aBottomPanel = new javax.swing.JPanel();
        aMultPanel = new javax.swing.JPanel();
        aOneRadio = new javax.swing.JRadioButton();
        aManyRadio = new javax.swing.JRadioButton();
        aCascadeChBox = new javax.swing.JCheckBox();
        bPanel = new javax.swing.JPanel();
        bRoleLbl = new javax.swing.JLabel();
        bRoleTxt = new javax.swing.JTextField();
        bCmrLbl = new javax.swing.JLabel();
        bCmrNameTxt = new javax.swing.JTextField();
        bOrLbl = new javax.swing.JLabel();
        bNoneCheck = new javax.swing.JCheckBox();
        bTypeLbl = new javax.swing.JLabel();
        bTypeCombo = new javax.swing.JComboBox();
        bBottomPanel = new javax.swing.JPanel();
        bMultPanel = new javax.swing.JPanel();
        bOneRadio = new javax.swing.JRadioButton();
        bManyRadio = new javax.swing.JRadioButton();
        bCascadeChBox = new javax.swing.JCheckBox();

        setLayout(new java.awt.GridBagLayout());

        relNameLbl.setText(ResourceBundle.getBundle("com/sun/forte4j/j2ee/ejbmodule/relatedcmp/ui/Bundle").getString("LBL_Relation_Name"));
        relNameLbl.setLabelFor(relNameTxt);
        gridBagConstraints = new java.awt.GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 0;
        gridBagConstraints.fill = java.awt.GridBagConstraints.HORIZONTAL;
        gridBagConstraints.anchor = java.awt.GridBagConstraints.WEST;
        gridBagConstraints.insets = new java.awt.Insets(12, 12, 12, 12);
        add(relNameLbl, gridBagConstraints);

        // No grid position is set, so the field goes right after its label in row 0.
        relNameTxt.setColumns(20);
        gridBagConstraints = new java.awt.GridBagConstraints();
        gridBagConstraints.fill = java.awt.GridBagConstraints.HORIZONTAL;
        gridBagConstraints.anchor = java.awt.GridBagConstraints.WEST;
        gridBagConstraints.insets = new java.awt.Insets(12, 0, 12, 12);
        add(relNameTxt, gridBagConstraints);

        aPanel.setLayout(new java.awt.GridBagLayout());

        // The title starts empty; initRelationFields sets it from the two EJB names.
        aPanel.setBorder(new javax.swing.border.TitledBorder(""));
        aRoleLbl.setText(ResourceBundle.getBundle("com/sun/forte4j/j2ee/ejbmodule/relatedcmp/ui/Bundle").getString("LBL_Relationship_Role_Name"));
        aRoleLbl.setLabelFor(aRoleTxt);
        gridBagConstraints = new java.awt.GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 0;
        gridBagConstraints.anchor = java.awt.GridBagConstraints.WEST;
        gridBagConstraints.insets = new java.awt.Insets(12, 12, 12, 12);
        aPanel.add(aRoleLbl, gridBagConstraints);

        aRoleTxt.setColumns(15);
        gridBagConstraints = new java.awt.GridBagConstraints();
        gridBagConstraints.gridx = 1;
        gridBagConstraints.gridy = 0;
        gridBagConstraints.gridwidth = java.awt.GridBagConstraints.REMAINDER;
        gridBagConstraints.fill = java.awt.GridBagConstraints.HORIZONTAL;
        gridBagConstraints.anchor = java.awt.GridBagConstraints.WEST;
        gridBagConstraints.insets = new java.awt.Insets(12, 0, 12, 12);
        aPanel.add(aRoleTxt, gridBagConstraints);

        aCmrLbl.setText(ResourceBundle.getBundle("com/sun/forte4j/j2ee/ejbmodule/relatedcmp/ui/Bundle").getString("LBL_CMR_Field"));
        aCmrLbl.setLabelFor(aCmrNameTxt);
        gridBagConstraints = new java.awt.GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 1;
        gridBagConstraints.anchor = java.awt.GridBagConstraints.WEST;
        gridBagConstraints.insets = new java.awt.Insets(0, 12, 12, 12);
        aPanel.add(aCmrLbl, gridBagConstraints);

        aCmrNameTxt.setColumns(15);
        gridBagConstraints = new java.awt.GridBagConstraints();
        gridBagConstraints.gridx = 1;
        gridBagConstraints.gridy = 1;
        gridBagConstraints.fill = java.awt.GridBagConstraints.HORIZONTAL;
        gridBagConstraints.anchor = java.awt.GridBagConstraints.WEST;
        gridBagConstraints.weightx = 1.0;
        gridBagConstraints.insets = new java.awt.Insets(0, 0, 12, 6);
        // Row 1 holds the name field, an "or" label and the None box in columns 1 to 3, giving the
        // choice of a name or none.
        aPanel.add(aCmrNameTxt, gridBagConstraints);

        orLabel.setText(ResourceBundle.getBundle("com/sun/forte4j/j2ee/ejbmodule/relatedcmp/ui/Bundle").getString("LBL_Or"));
        gridBagConstraints = new java.awt.GridBagConstraints();
        gridBagConstraints.gridx = 2;
        gridBagConstraints.gridy = 1;
        gridBagConstraints.anchor = java.awt.GridBagConstraints.WEST;
        gridBagConstraints.insets = new java.awt.Insets(0, 0, 12, 0);
        aPanel.add(orLabel, gridBagConstraints);

        aNoneCheck.setText(ResourceBundle.getBundle("com/sun/forte4j/j2ee/ejbmodule/relatedcmp/ui/Bundle").getString("LBL_None"));
        aNoneCheck.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                aNoneCheckActionPerformed(evt);
            }
        });

        gridBagConstraints = new java.awt.GridBagConstraints();
        gridBagConstraints.gridx = 3;
        gridBagConstraints.gridy = 1;
        gridBagConstraints.anchor = java.awt.GridBagConstraints.EAST;
        gridBagConstraints.insets = new java.awt.Insets(0, 6, 12, 12);
        aPanel.add(aNoneCheck, gridBagConstraints);

        aTypeLbl.setText(ResourceBundle.getBundle("com/sun/forte4j/j2ee/ejbmodule/relatedcmp/ui/Bundle").getString("LBL_CMR_Type"));
        aTypeLbl.setLabelFor(aTypeCombo);
        gridBagConstraints = new java.awt.GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 2;
        gridBagConstraints.anchor = java.awt.GridBagConstraints.WEST;
        gridBagConstraints.insets = new java.awt.Insets(0, 12, 12, 12);
        aPanel.add(aTypeLbl, gridBagConstraints);

        gridBagConstraints = new java.awt.GridBagConstraints();
        gridBagConstraints.gridx = 1;
        gridBagConstraints.gridy = 2;
        gridBagConstraints.gridwidth = java.awt.GridBagConstraints.REMAINDER;
        gridBagConstraints.anchor = java.awt.GridBagConstraints.WEST;
        gridBagConstraints.insets = new java.awt.Insets(0, 0, 12, 12);
        // Row 2: the type combo, which setTypeCombo enables, disables and blanks.
        aPanel.add(aTypeCombo, gridBagConstraints);

        // Row 3 holds the multiplicity radios and the cascade box; it is the last child added to
        // aPanel, which initForWizard's removal loop depends on.
        aBottomPanel.setLayout(new java.awt.GridBagLayout());

        aMultPanel.setLayout(new java.awt.GridBagLayout());

        aMultPanel.setBorder(new javax.swing.border.TitledBorder(ResourceBundle.getBundle("com/sun/forte4j/j2ee/ejbmodule/relatedcmp/ui/Bundle").getString("LBL_Multiplicity")));
        aOneRadio.setText(ResourceBundle.getBundle("com/sun/forte4j/j2ee/ejbmodule/relatedcmp/ui/Bundle").getString("LBL_One"));
        // The button group lets only one of One and Many be selected at a time.
        aMultGroup.add(aOneRadio);
        aOneRadio.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                aOneRadioActionPerformed(evt);
            }
        });

        gridBagConstraints = new java.awt.GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 0;
        gridBagConstraints.anchor = java.awt.GridBagConstraints.WEST;
        gridBagConstraints.insets = new java.awt.Insets(0, 12, 0, 12);
        aMultPanel.add(aOneRadio, gridBagConstraints);

        aManyRadio.setText(ResourceBundle.getBundle("com/sun/forte4j/j2ee/ejbmodule/relatedcmp/ui/Bundle").getString("LBL_Many"));
        aMultGroup.add(aManyRadio);
        aManyRadio.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                aManyRadioActionPerformed(evt);
            }
        });

        gridBagConstraints = new java.awt.GridBagConstraints();
        gridBagConstraints.gridx = 1;
        gridBagConstraints.gridy = 0;
        gridBagConstraints.fill = java.awt.GridBagConstraints.HORIZONTAL;
        gridBagConstraints.anchor = java.awt.GridBagConstraints.WEST;
        gridBagConstraints.insets = new java.awt.Insets(0, 0, 0, 12);
        aMultPanel.add(aManyRadio, gridBagConstraints);

        gridBagConstraints = new java.awt.GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 0;
        gridBagConstraints.fill = java.awt.GridBagConstraints.HORIZONTAL;
        gridBagConstraints.anchor = java.awt.GridBagConstraints.WEST;
        gridBagConstraints.insets = new java.awt.Insets(0, 0, 0, 12);
        aBottomPanel.add(aMultPanel, gridBagConstraints);

        // Replaced by initRelationFields with text naming this role's EJB.
        aCascadeChBox.setText(ResourceBundle.getBundle("com/sun/forte4j/j2ee/ejbmodule/relatedcmp/ui/Bundle").getString("LBL_Cascade_Delete"));
        gridBagConstraints = new java.awt.GridBagConstraints();
        gridBagConstraints.gridx = 1;
        gridBagConstraints.gridy = 0;
        gridBagConstraints.fill = java.awt.GridBagConstraints.HORIZONTAL;
        gridBagConstraints.anchor = java.awt.GridBagConstraints.SOUTHWEST;
        gridBagConstraints.weightx = 1.0;
        aBottomPanel.add(aCascadeChBox, gridBagConstraints);

        gridBagConstraints = new java.awt.GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 3;
        gridBagConstraints.gridwidth = java.awt.GridBagConstraints.REMAINDER;
        gridBagConstraints.fill = java.awt.GridBagConstraints.HORIZONTAL;
        gridBagConstraints.anchor = java.awt.GridBagConstraints.WEST;
        gridBagConstraints.insets = new java.awt.Insets(0, 12, 12, 12);
        aPanel.add(aBottomPanel, gridBagConstraints);

        gridBagConstraints = new java.awt.GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 1;
        gridBagConstraints.gridwidth = 2;
        gridBagConstraints.fill = java.awt.GridBagConstraints.BOTH;
        gridBagConstraints.weightx = 0.5;
        gridBagConstraints.weighty = 0.5;
        gridBagConstraints.insets = new java.awt.Insets(0, 12, 12, 12);
        // Role A's panel in row 1, two columns wide, sharing spare space with role B's panel.
        add(aPanel, gridBagConstraints);

        bPanel.setLayout(new java.awt.GridBagLayout());

        bPanel.setBorder(new javax.swing.border.TitledBorder(""));
        bRoleLbl.setText(ResourceBundle.getBundle("com/sun/forte4j/j2ee/ejbmodule/relatedcmp/ui/Bundle").getString("LBL_Relationship_Role_Name"));
        bRoleLbl.setLabelFor(bRoleTxt);
        gridBagConstraints = new java.awt.GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 0;
        gridBagConstraints.anchor = java.awt.GridBagConstraints.WEST;
        gridBagConstraints.insets = new java.awt.Insets(12, 12, 12, 12);
        bPanel.add(bRoleLbl, gridBagConstraints);

        bRoleTxt.setColumns(15);
        gridBagConstraints = new java.awt.GridBagConstraints();
        gridBagConstraints.gridx = 1;
        gridBagConstraints.gridy = 0;
        gridBagConstraints.gridwidth = java.awt.GridBagConstraints.REMAINDER;
        gridBagConstraints.fill = java.awt.GridBagConstraints.HORIZONTAL;
        gridBagConstraints.anchor = java.awt.GridBagConstraints.WEST;
        gridBagConstraints.insets = new java.awt.Insets(12, 0, 12, 12);
        bPanel.add(bRoleTxt, gridBagConstraints);

        bCmrLbl.setText(ResourceBundle.getBundle("com/sun/forte4j/j2ee/ejbmodule/relatedcmp/ui/Bundle").getString("LBL_CMR_Field"));
        bCmrLbl.setLabelFor(bCmrNameTxt);
        gridBagConstraints = new java.awt.GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 1;
        gridBagConstraints.anchor = java.awt.GridBagConstraints.WEST;
        gridBagConstraints.insets = new java.awt.Insets(0, 12, 12, 12);
        bPanel.add(bCmrLbl, gridBagConstraints);

        bCmrNameTxt.setColumns(15);
        gridBagConstraints = new java.awt.GridBagConstraints();
        gridBagConstraints.gridx = 1;
        gridBagConstraints.gridy = 1;
        gridBagConstraints.fill = java.awt.GridBagConstraints.HORIZONTAL;
        gridBagConstraints.anchor = java.awt.GridBagConstraints.WEST;
        gridBagConstraints.weightx = 1.0;
        gridBagConstraints.insets = new java.awt.Insets(0, 0, 12, 6);
        bPanel.add(bCmrNameTxt, gridBagConstraints);

        bOrLbl.setText(ResourceBundle.getBundle("com/sun/forte4j/j2ee/ejbmodule/relatedcmp/ui/Bundle").getString("LBL_Or"));
        gridBagConstraints = new java.awt.GridBagConstraints();
        gridBagConstraints.gridx = 2;
        gridBagConstraints.gridy = 1;
        gridBagConstraints.anchor = java.awt.GridBagConstraints.WEST;
        gridBagConstraints.insets = new java.awt.Insets(0, 0, 12, 0);
        bPanel.add(bOrLbl, gridBagConstraints);

        bNoneCheck.setText(ResourceBundle.getBundle("com/sun/forte4j/j2ee/ejbmodule/relatedcmp/ui/Bundle").getString("LBL_None"));
        bNoneCheck.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                bNoneCheckActionPerformed(evt);
            }
        });

        gridBagConstraints = new java.awt.GridBagConstraints();
        gridBagConstraints.gridx = 3;
        gridBagConstraints.gridy = 1;
        gridBagConstraints.anchor = java.awt.GridBagConstraints.EAST;
        gridBagConstraints.insets = new java.awt.Insets(0, 6, 12, 12);
        bPanel.add(bNoneCheck, gridBagConstraints);

        bTypeLbl.setText(ResourceBundle.getBundle("com/sun/forte4j/j2ee/ejbmodule/relatedcmp/ui/Bundle").getString("LBL_CMR_Type"));
        bTypeLbl.setLabelFor(bTypeCombo);
        gridBagConstraints = new java.awt.GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 2;
        gridBagConstraints.anchor = java.awt.GridBagConstraints.WEST;
        gridBagConstraints.insets = new java.awt.Insets(0, 12, 12, 12);
        bPanel.add(bTypeLbl, gridBagConstraints);

        gridBagConstraints = new java.awt.GridBagConstraints();
        gridBagConstraints.gridx = 1;
        gridBagConstraints.gridy = 2;
        gridBagConstraints.gridwidth = java.awt.GridBagConstraints.REMAINDER;
        gridBagConstraints.anchor = java.awt.GridBagConstraints.WEST;
        gridBagConstraints.insets = new java.awt.Insets(0, 0, 12, 12);
        bPanel.add(bTypeCombo, gridBagConstraints);

        bBottomPanel.setLayout(new java.awt.GridBagLayout());

        bMultPanel.setLayout(new java.awt.GridBagLayout());

        bMultPanel.setBorder(new javax.swing.border.TitledBorder(ResourceBundle.getBundle("com/sun/forte4j/j2ee/ejbmodule/relatedcmp/ui/Bundle").getString("LBL_Multiplicity")));
        bOneRadio.setText(ResourceBundle.getBundle("com/sun/forte4j/j2ee/ejbmodule/relatedcmp/ui/Bundle").getString("LBL_One"));
        bMultGroup.add(bOneRadio);
        bOneRadio.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                bOneRadioActionPerformed(evt);
            }
        });

        gridBagConstraints = new java.awt.GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 0;
        gridBagConstraints.anchor = java.awt.GridBagConstraints.WEST;
        gridBagConstraints.insets = new java.awt.Insets(0, 12, 0, 12);
        bMultPanel.add(bOneRadio, gridBagConstraints);

        bManyRadio.setText(ResourceBundle.getBundle("com/sun/forte4j/j2ee/ejbmodule/relatedcmp/ui/Bundle").getString("LBL_Many"));
        bMultGroup.add(bManyRadio);
        bManyRadio.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                bManyRadioActionPerformed(evt);
            }
        });

        gridBagConstraints = new java.awt.GridBagConstraints();
        gridBagConstraints.gridx = 1;
        gridBagConstraints.gridy = 0;
        gridBagConstraints.fill = java.awt.GridBagConstraints.HORIZONTAL;
        gridBagConstraints.anchor = java.awt.GridBagConstraints.WEST;
        gridBagConstraints.insets = new java.awt.Insets(0, 0, 0, 12);
        bMultPanel.add(bManyRadio, gridBagConstraints);

        gridBagConstraints = new java.awt.GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 0;
        gridBagConstraints.fill = java.awt.GridBagConstraints.HORIZONTAL;
        gridBagConstraints.anchor = java.awt.GridBagConstraints.WEST;
        gridBagConstraints.insets = new java.awt.Insets(0, 0, 0, 12);
        bBottomPanel.add(bMultPanel, gridBagConstraints);

        bCascadeChBox.setText(ResourceBundle.getBundle("com/sun/forte4j/j2ee/ejbmodule/relatedcmp/ui/Bundle").getString("LBL_Cascade_Delete"));
        gridBagConstraints = new java.awt.GridBagConstraints();
        gridBagConstraints.gridx = 1;
        gridBagConstraints.gridy = 0;
        gridBagConstraints.fill = java.awt.GridBagConstraints.HORIZONTAL;
        gridBagConstraints.anchor = java.awt.GridBagConstraints.SOUTHWEST;
        gridBagConstraints.weightx = 1.0;
        bBottomPanel.add(bCascadeChBox, gridBagConstraints);

        gridBagConstraints = new java.awt.GridBagConstraints();
        gridBagConstraints.gridwidth = java.awt.GridBagConstraints.REMAINDER;
        gridBagConstraints.fill = java.awt.GridBagConstraints.HORIZONTAL;
        gridBagConstraints.anchor = java.awt.GridBagConstraints.WEST;
        gridBagConstraints.insets = new java.awt.Insets(0, 12, 12, 12);
        // Last child of bPanel, which initForWizard's removal loop depends on.
        bPanel.add(bBottomPanel, gridBagConstraints);

        gridBagConstraints = new java.awt.GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 2;
        gridBagConstraints.gridwidth = 2;
        gridBagConstraints.fill = java.awt.GridBagConstraints.BOTH;
        gridBagConstraints.weightx = 0.5;
        gridBagConstraints.weighty = 0.5;
        gridBagConstraints.insets = new java.awt.Insets(0, 12, 12, 12);
        add(bPanel, gridBagConstraints);

    }//GEN-END:initComponents

    /**
     * Runs only on user clicks, since setSelected fires no ActionEvent, which is why
     * initRelationFields repeats this logic. Role B being Many makes A's CMR field multi-valued: A
     * may no longer cascade delete, and A's type combo returns at its remembered index unless A
     * has no CMR field.
     */
    private void bManyRadioActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_bManyRadioActionPerformed
	if (isReadOnly) {
	    return ;
	}
	aCascadeChBox.setEnabled(false);
	if (aNoneCheck.isSelected()==false) {
	    setTypeCombo(aTypeCombo, true, lastCmrFieldAType);
	}
    }//GEN-LAST:event_bManyRadioActionPerformed

    /**
     * Role B being One makes A's CMR field single-valued: A may cascade delete, and A's combo
     * shows the blank entry with its old index saved. For example, with Set selected
     * lastCmrFieldAType becomes 1.
     */
    private void bOneRadioActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_bOneRadioActionPerformed
	if (isReadOnly) {
	    return;
	}
	aCascadeChBox.setEnabled(true);
	lastCmrFieldAType = setTypeCombo(aTypeCombo, false);
    }//GEN-LAST:event_bOneRadioActionPerformed

    /**
     * Mirror of bManyRadioActionPerformed with the roles swapped: role A being Many affects role
     * B's cascade box and type combo.
     */
    private void aManyRadioActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_aManyRadioActionPerformed
	if (isReadOnly) {
	    return ;
	}
	bCascadeChBox.setEnabled(false);
	if (bNoneCheck.isSelected()==false) {
	    setTypeCombo(bTypeCombo, true, lastCmrFieldBType);
	}
    }//GEN-LAST:event_aManyRadioActionPerformed

    /**
     * Mirror of bOneRadioActionPerformed with the roles swapped, saving B's hidden combo index in
     * lastCmrFieldBType.
     */
    private void aOneRadioActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_aOneRadioActionPerformed
        if (isReadOnly) {
	    return;
	}
	bCascadeChBox.setEnabled(true);
	lastCmrFieldBType = setTypeCombo(bTypeCombo, false);
    }//GEN-LAST:event_aOneRadioActionPerformed

    private void bNoneCheckActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_bNoneCheckActionPerformed
	if (isReadOnly) {
	    return;
	}
	// The box's state after the click.
	boolean b = ((JCheckBox)evt.getSource()).isSelected();
	if (b) {
	    // set to none, remembering the current CMR field
	    lastCmrFieldB = bCmrNameTxt.getText();
	    lastCmrFieldBType = bTypeCombo.getSelectedIndex();
	    bCmrNameTxt.setText("");
	} else {
	    // changing from none to some CmrField
	    bCmrNameTxt.setText(lastCmrFieldB);
	    // Only an enabled combo gets its index back; a disabled one keeps showing the blank entry.
	    if (bTypeCombo.isEnabled()) {
		bTypeCombo.setSelectedIndex(lastCmrFieldBType);
	    }
	}

	// setting validation state (enable/disable OK button, display help)
	if (forWizard) {
	    validateForWizard();
	} else {
	    // Outside the wizard, when role A is Many, B's combo follows the None state directly:
	    // disabled and blank when None is ticked, otherwise enabled at lastCmrFieldBType.
	    if (aManyRadio.isSelected()) {
		setTypeCombo(bTypeCombo, !b, lastCmrFieldBType);
	    }
	}
	
    }//GEN-LAST:event_bNoneCheckActionPerformed

    /**
     * Mirror of bNoneCheckActionPerformed for role A, driven by role B's multiplicity.
     */
    private void aNoneCheckActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_aNoneCheckActionPerformed
	if (isReadOnly) {
	    return;
	}
	boolean b = ((JCheckBox)evt.getSource()).isSelected();
	if (b) {
	    // set to none, remembering the current CMR field
	    lastCmrFieldA = aCmrNameTxt.getText();
	    lastCmrFieldAType = aTypeCombo.getSelectedIndex();
	    aCmrNameTxt.setText("");
	} else {
	    // changing from none to some CmrField
	    aCmrNameTxt.setText(lastCmrFieldA);
	    if (aTypeCombo.isEnabled()) {
		aTypeCombo.setSelectedIndex(lastCmrFieldAType);
	    }
	}
	// setting validation state (enable/disable OK button, display help)
	if (forWizard) {
	    validateForWizard();
	} else {
	    if (bManyRadio.isSelected()) {
		// Role B being Many is the case in which role A's CMR field has a type to choose.
		setTypeCombo(aTypeCombo, !b, lastCmrFieldAType);
	    }
	}
	
    }//GEN-LAST:event_aNoneCheckActionPerformed

    private void bLocalRadioActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_bLocalRadioActionPerformed
    }//GEN-LAST:event_bLocalRadioActionPerformed

    private void aLocalRadioActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_aLocalRadioActionPerformed
    }//GEN-LAST:event_aLocalRadioActionPerformed

    /**
     * Each getString(...).charAt(0) needs a non-empty bundle value or it throws
     * StringIndexOutOfBoundsException; the _Alt keys give role B's controls their own mnemonics.
     */
    protected void initAccessibility(){

        aNoneCheck.setMnemonic(bundle.getString("LBL_None_Mnemonic").charAt(0));
        bNoneCheck.setMnemonic(bundle.getString("LBL_None_Mnemonic_Alt").charAt(0));
        aNoneCheck.setToolTipText(bundle.getString("LBL_None_Tip"));
        bNoneCheck.setToolTipText(bundle.getString("LBL_None_Tip"));
        
        relNameLbl.setDisplayedMnemonic(bundle.getString("LBL_RelName_Mnemonic").charAt(0));
        aRoleLbl.setDisplayedMnemonic(bundle.getString("LBL_Rel_Role_Mnemonic").charAt(0));
        bRoleLbl.setDisplayedMnemonic(bundle.getString("LBL_Rel_Role_Mnemonic_Alt").charAt(0));
        aCmrLbl.setDisplayedMnemonic(bundle.getString("LBL_CMR_Field_Name_Mnemonic").charAt(0));
        bCmrLbl.setDisplayedMnemonic(bundle.getString("LBL_CMR_Field_Name_Mnemonic_Alt").charAt(0));
        aTypeLbl.setDisplayedMnemonic(bundle.getString("LBL_Type_Mnemonic").charAt(0));
        bTypeLbl.setDisplayedMnemonic(bundle.getString("LBL_Type_Mnemonic_Alt").charAt(0));

        aOneRadio.setMnemonic(bundle.getString("LBL_One_Mnemonic").charAt(0));
        bOneRadio.setMnemonic(bundle.getString("LBL_One_Mnemonic_Alt").charAt(0));
        aManyRadio.setMnemonic(bundle.getString("LBL_Many_Mnemonic").charAt(0));
        bManyRadio.setMnemonic(bundle.getString("LBL_Many_Mnemonic_Alt").charAt(0));
        aPanel.getAccessibleContext().setAccessibleDescription(bundle.getString("LBL_Role_A_Panel"));
        bPanel.getAccessibleContext().setAccessibleDescription(bundle.getString("LBL_Role_B_Panel"));

        aCascadeChBox.setToolTipText(bundle.getString("LBL_Cascade_Delete_Tip"));
        bCascadeChBox.setToolTipText(bundle.getString("LBL_Cascade_Delete_Tip"));
        aTypeCombo.setToolTipText(bundle.getString("LBL_Type_Combo_Tip"));
        bTypeCombo.setToolTipText(bundle.getString("LBL_Type_Combo_Tip"));
    }


    /**
     * Each combo starts with exactly the two type names, so the indexes match getType; the blank
     * third entry exists only while setTypeCombo keeps the combo disabled.
     */
    protected void initComponentsMore() {
        aTypeCombo.setModel(new javax.swing.DefaultComboBoxModel(new String[] {COLLECTION, SET}));
        bTypeCombo.setModel(new javax.swing.DefaultComboBoxModel(new String[] {COLLECTION, SET}));

	// Calling setSelected on aNoneCheck here fires no ActionEvent, so aNoneCheckActionPerformed
	// does not run and lastCmrFieldA is not overwritten by typing.
	aDocListener = new DocumentListener() {
		public void changedUpdate(DocumentEvent e) {
		    aNoneCheck.setSelected(false);
		}
		public void insertUpdate(DocumentEvent e) {
		    aNoneCheck.setSelected(false);
		    // Typing makes role A have a CMR field again; its type only matters, and the combo is
		    // only enabled, when role B is Many.
		    if (bManyRadio.isSelected() && isReadOnly==false) {
			setTypeCombo(aTypeCombo, true, lastCmrFieldAType);
		    }
		}
		public void removeUpdate(DocumentEvent e) {
		    // Only text that trims to empty counts as none; the combo's index is saved before the
		    // blank entry is shown. setText calls land here too, because replacing text removes
		    // before it inserts.
		    if (aCmrNameTxt.getText().trim().equals("") ) {
			aNoneCheck.setSelected(true);
			lastCmrFieldAType = setTypeCombo(aTypeCombo, false);
		    }
		}
	    };
	aCmrNameTxt.getDocument().addDocumentListener(aDocListener);

	bDocListener = new DocumentListener() {
		public void changedUpdate(DocumentEvent e) {
		    bNoneCheck.setSelected(false);
		}
		public void insertUpdate(DocumentEvent e) {
		    bNoneCheck.setSelected(false);
		    if (aManyRadio.isSelected() && isReadOnly==false) {
			setTypeCombo(bTypeCombo, true, lastCmrFieldBType);
		    }
		}
		public void removeUpdate(DocumentEvent e) {
		    if (bCmrNameTxt.getText().trim().equals("") ) {
			bNoneCheck.setSelected(true);
			lastCmrFieldBType = setTypeCombo(bTypeCombo, false);
		    }
		}
	    };
	bCmrNameTxt.getDocument().addDocumentListener(bDocListener);
    }

    /**
     * Copies the relation into the widgets and works out which controls are enabled. It reads
     * roles 0 and 1, so the relation must have both. Outside the wizard, a role with no CMR field
     * is given an empty one, and any role lacking a RelationshipRoleSource gets a new empty one,
     * so showing a relation can change it.
     */
    public void initRelationFields(EjbRelation relation) {
	// A null relation leaves the widgets and the stored relation as they were.
	if (relation==null) {
	    return;
	}
	this.relation = relation;

        //name
	String n = UIFilter.nullToEmpty(relation.getEjbRelationName());
	n = n.trim();
	relNameTxt.setText(n);
    
        //roles
	roleA = relation.getEjbRelationshipRole( 0 );
	roleB = relation.getEjbRelationshipRole( 1 );

	n = UIFilter.nullToEmpty(roleA.getEjbRelationshipRoleName());
	n = n.trim();
	aRoleTxt.setText(n);
	n = UIFilter.nullToEmpty(roleA.getMultiplicity());
	n = n.trim();
	// B cascade delete depends on A multiplicity
	if (n.equals("One")) {
	    // setSelected fires no ActionEvent, so the effects of aOneRadioActionPerformed are applied
	    // by hand here.
	    aOneRadio.setSelected(true);
	    if (isReadOnly==false) {
		bCascadeChBox.setEnabled(true);
	    }
	    // The stored flag is copied even when read-only mode keeps the box disabled.
	    bCascadeChBox.setSelected(roleB.isCascadeDelete());
	    // initializing CMR field type
	    lastCmrFieldBType = setTypeCombo(bTypeCombo, false);
	} else if (n.equals("Many")) {
	    aManyRadio.setSelected(true);
	    bCascadeChBox.setEnabled(false);

	    // initializing CMR field type
	    if (isReadOnly==false) {
		// The index restored is whatever lastCmrFieldBType already held, from an earlier relation
		// or 0 on the first load.
		setTypeCombo(bTypeCombo, true, lastCmrFieldBType);
	    }
	} else {
	    // unknown multiplicity is treated as "One"
	    aOneRadio.setSelected(true);
	    if (isReadOnly==false) {
		bCascadeChBox.setEnabled(true);
	    }
	    // initializing CMR field type
	    lastCmrFieldBType = setTypeCombo(bTypeCombo, false);
	}

        //aCmrFieldName
	cmrA = roleA.getCmrField();
	// In wizard mode cmrA stays null, so the relation does not gain an empty CMR field just by
	// being shown.
	if (cmrA == null) {
	    if ( !forWizard ) {
		cmrA = new CmrField();
		roleA.setCmrField(cmrA);
	    }
	    n = "";
	} else {
	    n = UIFilter.nullToEmpty(cmrA.getCmrFieldName());
	    n = n.trim();
	}

	// An empty name ticks None for role A and blanks its type combo, saving the index that was
	// shown.
	if (n.equals("")) {
	    aNoneCheck.setSelected(true);
	    // initializing CMR field type
	    lastCmrFieldAType = setTypeCombo(aTypeCombo, false);
	}
	// setText fires aDocListener: a non-empty name clears the None box and may enable the combo
	// based on role B's radios, which still show the previous state until the role B block below
	// settles the combo.
	aCmrNameTxt.setText(n);
	
        //aType
	if (cmrA == null) {
	    n = "";
	} else {
	    n = UIFilter.nullToEmpty(cmrA.getCmrFieldType());
	    n = n.trim();
	}
	// Only an exact Collection or Set changes the selection; anything else, including the missing
	// type of a single-valued field, leaves the combo as the multiplicity logic set it.
	if (n.equals(COLLECTION)) {
	    aTypeCombo.setSelectedIndex(0);
	} else {
	    if (n.equals(SET)) {
		aTypeCombo.setSelectedIndex(1);
	    }
	}
	n = UIFilter.nullToEmpty(roleB.getEjbRelationshipRoleName());
	n = n.trim();
	bRoleTxt.setText(n);
	n = UIFilter.nullToEmpty(roleB.getMultiplicity());
	n = n.trim();
	// Role A's cascade box and type combo depend on role B's multiplicity, handled exactly as role
	// A's was above.
	if (n.equals("One")) {
	    bOneRadio.setSelected(true);
	    if (isReadOnly==false) {
		aCascadeChBox.setEnabled(true);
	    }
	    aCascadeChBox.setSelected(roleA.isCascadeDelete());
	    // initializing CMR field type
	    lastCmrFieldAType = setTypeCombo(aTypeCombo, false);
	} else if (n.equals("Many")) {
	    bManyRadio.setSelected(true);
	    aCascadeChBox.setEnabled(false);
	    // initializing CMR field type
	    if (isReadOnly==false) {
		setTypeCombo(aTypeCombo, true, lastCmrFieldAType);
	    }
	} else {
	    // unknown multiplicity is treated as "One"
	    bOneRadio.setSelected(true);
	    if (isReadOnly==false) {
		aCascadeChBox.setEnabled(true);
	    }
	    // initializing CMR field type
	    lastCmrFieldAType = setTypeCombo(aTypeCombo, false);
	}

        //bCmrFieldName
	cmrB = roleB.getCmrField();
	// As for role A, the wizard does not attach an empty CMR field to role B.
	if (cmrB == null) {
	    if ( !forWizard ) {
		cmrB = new CmrField();
		roleB.setCmrField( cmrB );
	    }
	    n = "";
	} else {
	    n = UIFilter.nullToEmpty(cmrB.getCmrFieldName());
	    n = n.trim();
	}

	if (n.equals("")) {
	    bNoneCheck.setSelected(true);
	    // initializing CMR field type
	    lastCmrFieldBType = setTypeCombo(bTypeCombo, false);
	}
	bCmrNameTxt.setText(n);
	
	//bType
	if (cmrB != null) {
	    n = UIFilter.nullToEmpty(cmrB.getCmrFieldType());
	    n = n.trim();
	} else {
	    n = "";
	}
	if (n.equals(COLLECTION)) {
	    bTypeCombo.setSelectedIndex(0);
	} else {
	    if (n.equals(SET)) {
		bTypeCombo.setSelectedIndex(1);
	    }
	}

	// A missing role source is created and attached to the role, so the EJB-name lookups below
	// always have an object to read.
	RelationshipRoleSource src1 = roleA.getRelationshipRoleSource();
	if (src1 == null) {
	    src1 = new RelationshipRoleSource();
	    roleA.setRelationshipRoleSource(src1);
	}

	RelationshipRoleSource src2 = roleB.getRelationshipRoleSource();
	if (src2 == null) {
	    src2 = new RelationshipRoleSource();
	    roleB.setRelationshipRoleSource(src2);
	}
	
	// An empty EJB name is replaced by placeholder text from the bundle for the titles.
	String ejbA = UIFilter.nullToEmpty(src1.getEjbName());
	if (ejbA.equals("")) {
	    ejbA = bundle.getString("LBL_MIssing_EJB_Name_A");
	}
	String ejbB = UIFilter.nullToEmpty(src2.getEjbName());
	if (ejbB.equals("")) {
	    ejbB = bundle.getString("LBL_MIssing_EJB_Name_B");
	}
	if (com.sun.forte4j.j2ee.ejbmodule.LogFlags.debug) {
	   com.sun.forte4j.j2ee.ejbmodule.LogFlags.lgr.putLine(7, com.sun.forte4j.j2ee.ejbmodule.LogFlags.module, 5, 1, 
								"RelationPanel.initRelationFields ejbA = " 
								+ ejbA + ", ejbB = " + ejbB);
	}
	// Role A's title is formatted with {ejbA, ejbB} and role B's with {ejbB, ejbA}, so each title
	// lists its own EJB first.
	Object [] params = new Object[] {ejbA, ejbB};
	TitledBorder border = (TitledBorder)aPanel.getBorder();
	border.setTitle(java.text.MessageFormat.format(bundle.getString("LBL_Role_A_Title"), params)); 

	// Each cascade box and multiplicity border names its own role's EJB.
	aCascadeChBox.setText(java.text.MessageFormat.format(bundle.getString("LBL_Cascade_Delete"), new Object[] {ejbA})); 
	aCascadeChBox.setMnemonic(bundle.getString("LBL_Cascade_Delete_Mnemonic").charAt(0));

	border = (TitledBorder)aMultPanel.getBorder();
	border.setTitle(java.text.MessageFormat.format(bundle.getString("LBL_Multiplicity"), new Object[] {ejbA})); 

	params = new Object[] {ejbB, ejbA};
	border = (TitledBorder)bPanel.getBorder();
	border.setTitle(java.text.MessageFormat.format(bundle.getString("LBL_Role_B_Title"), params)); 

	bCascadeChBox.setText(java.text.MessageFormat.format(bundle.getString("LBL_Cascade_Delete"), new Object[] {ejbB})); 
	bCascadeChBox.setMnemonic(bundle.getString("LBL_Cascade_Delete_Mnemonic_Alt").charAt(0));

	border = (TitledBorder)bMultPanel.getBorder();
	border.setTitle(java.text.MessageFormat.format(bundle.getString("LBL_Multiplicity"), new Object[] {ejbB})); 
    }

    /**
     * Dialog-based counterpart of validateForWizard: it uses the plain bundle keys with an empty
     * suffix, shows any message through the IDE notifier, and returns true only when every check
     * passed. On failure, the relation may already hold the values accepted before the failing
     * check.
     */
    public boolean validateInput() {

	String msgStr = validateInputImpl("");

	boolean result = false;
	if (msgStr == null ) {
		result=true;
	} else {
		NotifyDescriptor nd = new NotifyDescriptor.Message("", NotifyDescriptor.INFORMATION_MESSAGE);
		nd.setMessage(msgStr);
		TopManager.getDefault().notify(nd);
	}
	return result;
    }

    /**
     * When theNode.setDisplayName returns false, the rename is passed to the associated node
     * instead; outside the wizard theNode is null and nothing is renamed.
     */
    private void changeNodeNames(String oldName, String name) {
	if (theNode==null) {
	    return ;
	}
	if (theNode.setDisplayName(oldName, name)==true) {
	    // nothing more to rename
	} else {
	    theNode.getAssociatedNode().setDisplayName(oldName, name);
	}
    }

    /**
     * Checks fields in order and stops at the first failure, returning the bundle text for the
     * base key plus addPostfix; null means every check passed. Accepted values are written at
     * once, so a late failure leaves the relation name, the role names and possibly role A's CMR
     * field already changed.
     */
    private  String  validateInputImpl(String addPostfix) {
 	String n = null;

 	// Relation name
 	n = relNameTxt.getText().trim();
 	if (n.length() == 0) {
 	    return bundle.getString("MSG_Relation_Name_Missing"  + addPostfix);
 	}
 	relation.setEjbRelationName(n);
	
 	// Role names
 	String aName = aRoleTxt.getText().trim();
 	String bName = bRoleTxt.getText().trim();
 	if (aName.length() == 0) {
 	    return bundle.getString("MSG_First_Role_Name_Missing" + addPostfix);
 	}
 	if (bName.length() == 0) {
 	    return bundle.getString("MSG_Second_Role_Name_Missing"  + addPostfix);
 	}
 	if (aName.equals(bName)) {
 	    return bundle.getString("MSG_Same_Role_Names" + addPostfix);
 	}
 	// Both names are non-empty and different by this point.
 	roleA.setEjbRelationshipRoleName(UIFilter.emptyToNull(aName));
 	roleB.setEjbRelationshipRoleName(UIFilter.emptyToNull(bName));
	
 	// Role A
 	String aCmrFieldName="";
	String bCmrFieldName="";
 
 	// At least one of the two roles must keep a CMR field.
 	if (aNoneCheck.isSelected() && bNoneCheck.isSelected()) {
 	    return bundle.getString("MSG_Missing_Both_Cmr_Fields" + addPostfix);
 	}
 	// The old name is read before any change so that the node can be renamed from it.
 	String oldCmrFieldName="";
	if (cmrA!=null) {
	    oldCmrFieldName = UIFilter.nullToEmpty(cmrA.getCmrFieldName());
	}
	if (aNoneCheck.isSelected()== false) {
	    aCmrFieldName = aCmrNameTxt.getText().trim();
	    if (aCmrFieldName.length() == 0) {
		return bundle.getString("MSG_Missing_Cmr_Field_Name"  + addPostfix);
	    }
	    // The derived getter must be a Java identifier: "lineItems" gives "getLineItems" and
	    // passes, while "line-items" gives "getLine-items" and fails. A leading digit, as in
	    // "2nd", passes once prefixed ("get2nd"), so the lowercase check below rejects it;
	    // substring(0, 1) relies on the non-empty check above.
	    String getterName = "get" + aCmrFieldName.substring(0, 1).toUpperCase() +
		aCmrFieldName.substring(1);

	    if (! (Utilities.isJavaIdentifier(getterName))) {
		return java.text.MessageFormat.format(bundle.getString("MSG_Invalid_Cmr_Field_Name" + addPostfix),
						      new Object[]{aCmrFieldName});
	    }

	    if (!Character.isLowerCase(aCmrFieldName.charAt(0))) {
		return java.text.MessageFormat.format(bundle.getString("MSG_Cmr_Field_Name_Must_Start_With_Lower_Case" + addPostfix),
						      new Object[]{aCmrFieldName});
	    }
	    // A role left without a CMR field, in wizard mode or after None, gets a fresh one here.
	    if (roleA.getCmrField()==null) {
		cmrA = new CmrField();
		roleA.setCmrField(cmrA);
	    }
	    // A field that refers to a One role holds a single bean, so its type is cleared; otherwise
	    // the combo's Collection or Set is stored, or null if the blank entry is shown.
	    if (bOneRadio.isSelected()) {
		cmrA.setCmrFieldType(null);
	    } else {
		cmrA.setCmrFieldType(getType(aTypeCombo));
	    }
	    cmrA.setCmrFieldName(aCmrFieldName);
	    changeNodeNames(oldCmrFieldName, aCmrFieldName);
	} else { 
	    // None detaches the field from the role; cmrA is kept with its name cleared, and the node
	    // name is changed to empty.
	    roleA.setCmrField(null);
	    if (cmrA!=null) {
		cmrA.setCmrFieldName(null);
	    }
	    changeNodeNames(oldCmrFieldName, "");
	}


 	// Role B
 	oldCmrFieldName = "";
	if (cmrB!=null) {
	    oldCmrFieldName = UIFilter.nullToEmpty(cmrB.getCmrFieldName());
	}

	if (bNoneCheck.isSelected()== false) {
	    bCmrFieldName = bCmrNameTxt.getText().trim();
	    if (bCmrFieldName.length() == 0) {
		return bundle.getString("MSG_Missing_Cmr_Field_Name"  + addPostfix);
	    }
	    String getterName = "get" + bCmrFieldName.substring(0, 1).toUpperCase() +
		bCmrFieldName.substring(1);

	    if ( !(Utilities.isJavaIdentifier(getterName)) ) {
		return java.text.MessageFormat.format(bundle.getString("MSG_Invalid_Cmr_Field_Name" + addPostfix),
						      new Object[]{bCmrFieldName});
	    }

	    if (!Character.isLowerCase(bCmrFieldName.charAt(0))) {
		return java.text.MessageFormat.format(bundle.getString("MSG_Cmr_Field_Name_Must_Start_With_Lower_Case" + addPostfix),
						      new Object[]{bCmrFieldName});
	    }
	    
	    if (roleB.getCmrField()==null) {
		cmrB = new CmrField();
		roleB.setCmrField(cmrB);
	    }
	    // Role B's field type depends on role A's multiplicity, mirroring the rule for role A.
	    if (aOneRadio.isSelected()) {
		cmrB.setCmrFieldType(null);
	    } else {
		cmrB.setCmrFieldType(getType(bTypeCombo));
	    }
	    cmrB.setCmrFieldName(bCmrFieldName);
	    changeNodeNames(oldCmrFieldName, bCmrFieldName);
	} else {
	    // As for role A, None detaches B's field and clears its name.
	    roleB.setCmrField(null);
	    if (cmrB!=null) {
		cmrB.setCmrFieldName(null);
	    }
	    changeNodeNames(oldCmrFieldName, "");
	}

 	// General multiplicity
 	if (aOneRadio.isSelected()) {
 	    roleA.setMultiplicity("One");
 	    roleB.setCascadeDelete(bCascadeChBox.isSelected());
 	} else {
 	    roleA.setMultiplicity("Many");
 	    roleB.setCascadeDelete(false);
 	}

 	if (bOneRadio.isSelected()) {
 	    roleB.setMultiplicity("One");
 	    roleA.setCascadeDelete(aCascadeChBox.isSelected());
 	} else {
 	    roleB.setMultiplicity("Many");
 	    roleA.setCascadeDelete(false);
 	}

 	return null;
    }
    
    /**
     * Index 0 and 1 map to the type names; the blank index 2, or -1 with nothing selected, gives
     * null.
     */
    protected String getType(JComboBox typeCombo) {
	switch (typeCombo.getSelectedIndex()) {
	case COLLECTION_TYPE_INDEX:
	    return COLLECTION;
	case SET_TYPE_INDEX:
	    return SET;
	}
	return null;
    }
    
    /**
     * The flag is also read by the radio, None and document handlers, which return early or skip
     * combo changes while it is set; the enabled states set here are what setTypeCombo later
     * compares against.
     */
    public void setReadOnly(boolean v) {
	isReadOnly = v;
	relNameTxt.setEditable( !v );

	aRoleTxt.setEditable( !v );
	bRoleTxt.setEditable( !v );

	aCmrNameTxt.setEditable( !v );
	bCmrNameTxt.setEditable( !v );

	aTypeCombo.setEnabled( !v );

	bTypeCombo.setEnabled( !v );

	aOneRadio.setEnabled( !v );
	bOneRadio.setEnabled( !v );
	aManyRadio.setEnabled( !v );
	bManyRadio.setEnabled( !v );

	aNoneCheck.setEnabled( !v );
	bNoneCheck.setEnabled( !v );

	aCascadeChBox.setEnabled( !v );
	bCascadeChBox.setEnabled( !v );
    }
    /**
     * Restores index 0 when enabling; when disabling it returns the index being hidden, or 0 if
     * the combo was already disabled.
     */
    protected int setTypeCombo(JComboBox combo, boolean enabled) {
	return setTypeCombo(combo, enabled, 0);
    }

    /**
     * Switches a combo between its two types and a disabled blank state, and returns the index to
     * remember. For example, an enabled combo showing Set, disabled, gains "" at 2, selects it and
     * returns 1; enabled later with typeA 1, it drops the blank entry, selects Set and returns 1.
     */
    protected int setTypeCombo(JComboBox combo, boolean enabled, int typeA) {
    	// Already in the requested state: the caller's index comes back unchanged, so repeated
    	// calls change nothing.
    	if (combo.isEnabled()==enabled) {
	    return typeA;
	}
	int lastTypeA = combo.getSelectedIndex();
	
	if (enabled) {
	    // the blank "none" item is the last one
	    if (combo.getItemCount()==3) {
		combo.removeItemAt(2);
	    }
	    // A saved index beyond the two real items, such as 2 saved while the blank entry was
	    // shown, falls back to 0 (Collection).
	    if (typeA >= combo.getItemCount()) {
	      typeA = 0;
	    }
	    combo.setSelectedIndex(typeA);
	    lastTypeA = typeA;
	} else {
	    // adding switch to none item mode
	    if (combo.getItemCount()==2) {
	combo.insertItemAt(new String(""), 2);
	    }
	    // The blank entry stands for "no type" while the combo is disabled.
	    combo.setSelectedIndex(2);
	}
	combo.setEnabled(enabled);
	return lastTypeA;
    }

    
    /**
     * True after initForWizard; it sends the None handlers to validateForWizard and stops
     * initRelationFields from creating empty CMR fields.
     */
    private boolean forWizard=false;
    /**
     * Validity last reported through the "Valid" property, compared so the event fires only when
     * it flips.
     */
    private boolean lastValid;
    /**
     * Set by the first initForWizard call so that later calls remove the rows and message area
     * added before.
     */
    private boolean used;
    /**
     * CMR names saved when a None box is ticked or a wizard page is set up, and restored when None
     * is cleared.
     */
    private String lastCmrFieldA, lastCmrFieldB;
    /**
     * Type combo indexes (0 Collection, 1 Set) saved when a combo is disabled and restored when it
     * is enabled again.
     */
    private int lastCmrFieldAType, lastCmrFieldBType;
}
