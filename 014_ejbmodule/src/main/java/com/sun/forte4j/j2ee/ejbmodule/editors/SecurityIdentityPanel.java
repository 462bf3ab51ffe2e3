/*
 * Builds a Swing custom property editor for a SecurityIdentity. It shows the EJB's own setting
 * read-only: not set, caller's identity, or run-as with a role and description. It also lets the
 * user choose a module-level override of none, caller's identity, or run-as with a role and
 * description. The constructor takes the SecurityIdentity from the editor, lays out the widgets,
 * and then copies the object's two states into the radios, labels and role combo. After that, the
 * override radio handlers, the combo's action listener and the description's document listener
 * write each change straight into that same object, which getPropertyValue returns. Role combo
 * entries are ImageIcons whose description is the role name: an empty badge for module roles and a
 * role-less placeholder, and an error badge for a role not found among the module's roles.
 */
package com.sun.forte4j.j2ee.ejbmodule.editors;

import com.sun.forte4j.j2ee.ejbmodule.EJBModuleBundle;
import com.sun.forte4j.j2ee.ejbmodule.LogFlags;
import com.sun.forte4j.j2ee.ejbmodule.properties.SecurityIdentity;
import com.sun.forte4j.j2ee.ejbmodule.util.UIFilter;

import java.awt.Component;
import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.ItemListener;
import java.beans.PropertyEditorSupport;
import java.util.ResourceBundle;

import javax.swing.ButtonGroup;
import javax.swing.ImageIcon;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JPanel;
import javax.swing.JRadioButton;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;
import javax.swing.ListCellRenderer;
import javax.swing.border.TitledBorder;

import org.openide.explorer.propertysheet.editors.EnhancedCustomPropertyEditor;
import org.openide.util.HelpCtx;

/**
 * Serves as the custom editor component: the property sheet reads the result through
 * getPropertyValue, and every control change has already been written into iden by then, so there
 * is no separate commit step in this class.
 */
public class SecurityIdentityPanel extends JPanel implements EnhancedCustomPropertyEditor
{
    private static final String EMPTY_STRING = "";  // NOI18N
    private static boolean containsInvalidRole = false;
    /**
     * The SecurityIdentity taken from the editor; all handlers mutate this one object in place.
     */
    private SecurityIdentity iden = null;
    private javax.swing.event.DocumentListener descListener = null;
    /**
     * Placeholder combo item with an empty description, added and selected while the role combo is
     * disabled and removed when it is enabled again; enableRunAsOv adds and removes this exact
     * instance, so it is created once and reused.
     */
    private ImageIcon emptyIcon;
    private ImageIcon[] comboList;

    private ComboBoxRenderer renderer;
    ItemListener itemListener;
    /** Creates the panel for the security identity held by the given editor. */
    public SecurityIdentityPanel(SecurityIdentityEditor editor)
    {
	// The editor must be a PropertyEditorSupport whose value is a SecurityIdentity, otherwise
	// these casts throw; iden is dereferenced without null checks from here on.
	this.iden = (SecurityIdentity)((PropertyEditorSupport)editor).getValue();
	initComponents();
	// Must follow initComponents, because it reads and sets the widgets created there.
	initComponentsMore();
	initAccessibility();
	HelpCtx.setHelpIDString(this, "propertyeditors_security_identity_editor_html"); // NOI18N
    }

    private void initComponentsMore()
    {
	// The renderer is installed before any item is added, since every entry is an ImageIcon that
	// ComboBoxRenderer paints.
	customizeCombo();

	// Created before the state checks below because enableRunAsOv, called from them, adds and
	// selects this icon.
	emptyIcon = new ImageIcon(SecurityIdentityPanel.class.getResource("/com/sun/forte4j/j2ee/ejbmodule/resources/emptyBadge.gif")); // NOI18N
	emptyIcon.setDescription(EMPTY_STRING);

	// The source radios are disabled in initComponents, so this block only mirrors the EJB's own
	// setting; the run-as case shows its role and description, and the other two cases blank them.
	if (iden.getEjbState() == SecurityIdentity.EjbState.NO_SETTING)
	{
	    notSetRadio.setSelected(true);
	    notSetRadio.requestFocus();
	    setRunAsBlank();
	}
	else if (iden.getEjbState() == SecurityIdentity.EjbState.RUNAS)
	{
	    runAsRadio.setSelected(true);
	    runAsRadio.requestFocus();
	    roleLbl.setText(UIFilter.nullToEmpty(iden.getEjbRunAsRole()));
	    descTxt.setText(UIFilter.nullToEmpty(iden.getEjbRunAsDesc()));
	}
	else if (iden.getEjbState() == SecurityIdentity.EjbState.USE_CALLERID)
	{
	    callerIdRadio.setSelected(true);
	    callerIdRadio.requestFocus();
	    setRunAsBlank();
	}

	if (LogFlags.debug)
	    LogFlags.lgr.putLine(7, LogFlags.module, 1,1, "SecurityIdentityPanel.initComponentsMore - EjbInModuleState: " + iden.getEjbInModuleState().toString()); // NOI18N

	// Only the RUNAS override enables and fills the role combo and description; USE_CALLERID
	// selects the caller radio, and any other state selects the not-overridden radio, both with
	// the run-as controls disabled.
	if (iden.getEjbInModuleState() == SecurityIdentity.EjbInModuleState.RUNAS)
	{
	    runAsOvRadio.setSelected(true);
	    // enableRunAsOv(true) loads the stored description before setRoleCombo rebuilds the items,
	    // so both controls reflect the stored override.
	    enableRunAsOv(true);
	    setRoleCombo();
	}
	else if (iden.getEjbInModuleState() == SecurityIdentity.EjbInModuleState.USE_CALLERID)
	{
	    callerOvRadio.setSelected(true);
	    enableRunAsOv(false);
	}
	else
	{
	    noOvRadio.setSelected(true);
	    enableRunAsOv(false);
	}

	// Attached only after the controls are filled, so the setText calls made above do not write
	// back into iden; from here on every change to the field, including setText from
	// enableRunAsOv, updates the override description.
	addDescriptionListener();

	// With no module roles there is nothing to pick, so the run-as override radio is disabled,
	// although a stored RUNAS state was still selected above.
	if (iden.getEjbModuleRoles().length == 0)
	    runAsOvRadio.setEnabled(false);

    }

    private void customizeCombo()
    {
	renderer = new ComboBoxRenderer(this);
	roleCombo.setRenderer(renderer);

    }

    /**
     * Paints each combo entry, an ImageIcon, as its badge icon followed by its description, which
     * is the role name.
     */
    static class ComboBoxRenderer extends JLabel
	implements ListCellRenderer
    {
	private final SecurityIdentityPanel owner;

	public ComboBoxRenderer(SecurityIdentityPanel panel)
	{
	    owner = panel;

	    // Opacity is needed for the per-cell background set below to be painted.
	    setOpaque(true);
	    setHorizontalTextPosition(JLabel.RIGHT);
	    setHorizontalAlignment(JLabel.LEFT);
	}

	//This method is called each time a combobox item must
	//be painted.
	public Component getListCellRendererComponent(
	    JList list,
	    Object value,            // value to display
	    int index,               // cell index
	    boolean isSelected,      // is the cell selected
	    boolean cellHasFocus)    // the list and the cell have the focus
	{
	    // Colors are taken from the list, so selected and unselected rows follow its look and
	    // feel.
	    if (isSelected)
	    {
                setBackground(list.getSelectionBackground());
                setForeground(list.getSelectionForeground());
	    }
	    else
	    {
                setBackground(list.getBackground());
                setForeground(list.getForeground());

	    }
	    //Assign the selected image and text to the JLabel.
	    if (LogFlags.debug)
		if (!(value == null))
		    LogFlags.lgr.putLine(7, LogFlags.module, 1,1, "SecurityIdentityPanel.ComboBoxRenderer.getListCellRendererComponent() - value string " + ((ImageIcon) value).getDescription()); // NOI18N

	    // One JLabel instance is reused for every cell, so a null value leaves the text and icon
	    // of the previously painted cell in place.
	    if (!(value == null))
	    {
		setText(((ImageIcon) value).getDescription());
		setIcon((ImageIcon)value);
	    }
	    //Return the JLabel which contains the image and text.
	    return this;
	}
    }

    private void addDescriptionListener()
    {
	// All three callbacks copy the whole current text, passed through UIFilter.emptyToNull, into
	// the override description, so the stored value follows the field after any insert, removal or
	// attribute change.
	descListener = new javax.swing.event.DocumentListener()
	    {
		public void changedUpdate(javax.swing.event.DocumentEvent e)
		{
		    iden.setEjbInModuleRunAsDesc(UIFilter.emptyToNull(descOvTxt.getText()));
		}

		public void insertUpdate(javax.swing.event.DocumentEvent e)
		{
		    iden.setEjbInModuleRunAsDesc(UIFilter.emptyToNull(descOvTxt.getText()));
		}

		public void removeUpdate(javax.swing.event.DocumentEvent e)
		{
		    iden.setEjbInModuleRunAsDesc(UIFilter.emptyToNull(descOvTxt.getText()));
		}
	    };
	descOvTxt.getDocument().addDocumentListener(descListener);
    }

    /**
     * Used when the EJB's own setting is not run-as, so no role or description from another state
     * stays visible.
     */
    private void setRunAsBlank()
    {
	roleLbl.setText(EMPTY_STRING);
	descTxt.setText(EMPTY_STRING);
    }

    /**
     * Switches the run-as override controls on or off. The isEnabled guards keep the placeholder
     * from being added or removed twice: starting enabled, two calls with false add emptyIcon
     * once, and a later call with true removes it once.
     */
    private void enableRunAsOv(boolean enable)
    {
	if (enable)
	{
	    if (!roleCombo.isEnabled())
	    {
		// Takes the placeholder out so it cannot be chosen as a role once the combo is usable.
		roleCombo.removeItem((Object)emptyIcon);
		roleCombo.setEnabled(enable);
	    }
	    // Reloads the field from iden; once the description listener is attached, this write also
	    // flows back into iden with the same text.
	    descOvTxt.setText(UIFilter.nullToEmpty(iden.getEjbInModuleRunAsDesc()));
	}
	else
	{
	    if (roleCombo.isEnabled())
	    {
		// Adding and selecting the placeholder leaves the disabled combo showing an empty entry
		// instead of a role name.
		roleCombo.addItem((Object)emptyIcon);
		roleCombo.setSelectedItem((Object)emptyIcon);
		roleCombo.setEnabled(enable);
	    }
	    // Once the description listener is attached, clearing the field also reaches iden, so the
	    // stored override description is replaced as well.
	    descOvTxt.setText(EMPTY_STRING);
	}
	descOvTxt.setEnabled(enable);
    }

    /**
     * Rebuilds the role combo and picks its selection by priority: the stored override role, else
     * the EJB's own run-as role, else the first module role. A chosen role that is not among the
     * module roles is appended with an error badge and selected anyway.
     */
    private void setRoleCombo()
    {
	// Emptying first means that, after loadComboWithModuleRoles, combo index i holds roles[i],
	// which is what lets isRoleInModuleList results be used directly as combo indexes.
	roleCombo.removeAllItems();

	String overrideRole = UIFilter.nullToEmpty(iden.getEjbInModuleRunAsRole());
	String ejbRole = UIFilter.nullToEmpty(iden.getEjbRunAsRole());

	// Matching and storing use the trimmed copies: an override of " admin " against module roles
	// {"user","admin"} matches index 1 and stores "admin".
	String over = overrideRole.trim();
	String ejb = ejbRole.trim();

	String[] roles = iden.getEjbModuleRoles();

	int size = 0;
	boolean existsEjb = false;
	boolean existsInModule = false;
	boolean existsOver = false;

	if (over.length() > 0)
	    existsOver = true;

	if (ejb.length() > 0)
	    existsEjb = true;

	// A null roles array and an empty one both count as having no module roles.
	if (!(roles == null))
	    if (roles.length != 0)
		existsInModule = true;

//get list of roles in module
	if (existsInModule)
	{
	    if (LogFlags.debug)
		LogFlags.lgr.putLine(7, LogFlags.module, 1,1, "SecurityIdentityPanel.setRoleCombo - loading module roles "); // NOI18N
	    loadComboWithModuleRoles(roles);
	}

	// pick up the override role and set the combo
	if (existsOver)
	{
	    if (LogFlags.debug)
		LogFlags.lgr.putLine(7, LogFlags.module, 1,1, "SecurityIdentityPanel.setRoleCombo - lhas override role "); // NOI18N

	    // With no module roles this returns -1, so the override is shown as an error-badged entry.
	    int i = isRoleInModuleList(over, roles);

	    if (i==-1)
	    {
		addInvalidRoleToCombo(over);
	    }
	    else
	    {
		roleCombo.setSelectedIndex(i);

// get icon of selected item so we can get the icon description.
		ImageIcon temp = (ImageIcon)roleCombo.getItemAt(i);
		// Stores the module's spelling of the role, which equals the trimmed override.
		iden.setEjbInModuleRunAsRole(temp.getDescription());
	    }
	}
// no override role, loooks to see if an ejb role exists
	else if (existsEjb)
	{
	    if (LogFlags.debug)
		LogFlags.lgr.putLine(7, LogFlags.module, 1,1, "SecurityIdentityPanel.setRoleCombo - no override role, only EJB role "); // NOI18N

	    // The found case stores nothing explicitly; selecting an item fires the combo's action
	    // listener, and roleComboActionPerformed stores the item's description.
	    int i = isRoleInModuleList(ejb, roles);
	    if (i==-1)
	    {
		addInvalidRoleToCombo(ejb);
	    }
	    else
		roleCombo.setSelectedIndex(i);
	}
// nothing is set
	if ((!existsInModule) && (!existsOver) && (!existsEjb))
	    enableRunAsOv(false);

	// With module roles but no role set anywhere, the first module role is selected and stored, so
	// roles {"user","admin"} give "user"; when there are no roles and nothing is set, the check
	// just above has already disabled the run-as controls.
	if ((existsInModule) && (!existsOver) && (!existsEjb))
	{
	    roleCombo.setSelectedIndex(0);

// get icon of selected item so we can get the icon description.
	    ImageIcon temp = (ImageIcon)roleCombo.getItemAt(0);
	    iden.setEjbInModuleRunAsRole(temp.getDescription());
	}
    }

    /**
     * Adds one entry per role, in array order, each a new ImageIcon with the empty badge and the
     * role name as its description; the array must not be null.
     */
    private void loadComboWithModuleRoles(String[] rolesList)
    {
	int rolesListLength = rolesList.length;

	for (int i=0; i<rolesListLength; i++)
	{
	    ImageIcon icon = new ImageIcon(SecurityIdentityPanel.class.getResource("/com/sun/forte4j/j2ee/ejbmodule/resources/emptyBadge.gif")); // NOI18N
	    icon.setDescription(rolesList[i]);
	    roleCombo.addItem((Object)icon);
	}
    }

    /**
     * Linear, case-sensitive search for the first index whose role equals input, or -1 for no
     * match or a null list: "admin" in {"user","admin"} gives 1, and "Admin" gives -1.
     */
    private int isRoleInModuleList(String input, String[] rolesList)
    {
	int rlistLength;
	int index = -1;

	if (rolesList == null)
	    return index;

	rlistLength = rolesList.length;

	for (int i=0; i<rlistLength; i++)
	{
	    if (rolesList[i].equals(input))
	    {
		index = i;
		return index;
	    }
	}
	return index;
    }

    private void addInvalidRoleToCombo(String badRole)
    {
	// The flag is static, so a value set by one panel is seen by all instances.
	containsInvalidRole = true;

	// The error badge marks an entry that is not one of the module's roles; it is appended after
	// them, so the module role indexes do not shift.
	ImageIcon badIcon = new ImageIcon(SecurityIdentityPanel.class.getResource("/com/sun/forte4j/j2ee/ejbmodule/resources/errorbadge.gif")); // NOI18N
	badIcon.setDescription(badRole);
	roleCombo.addItem((Object)badIcon);

	roleCombo.setSelectedItem((Object)badIcon);

	// The role is stored even though it is not a module role, so the displayed selection and iden
	// agree.
	iden.setEjbInModuleRunAsRole(badIcon.getDescription());
    }

    private void initAccessibility()
    {
	// Each mnemonic is the first character of its bundle string; an empty value would make
	// charAt(0) throw.
	noOvRadio.setMnemonic(EJBModuleBundle.getString("LBL_Not_Overridden_Mnemonic").charAt(0)); // NOI18N
	runAsOvRadio.setMnemonic(EJBModuleBundle.getString("LBL_Run_As_Mnemonic").charAt(0)); // NOI18N
	callerOvRadio.setMnemonic(EJBModuleBundle.getString("LBL_Use_Callers_Id_Mnemonic").charAt(0)); // NOI18N
    }

  private void initComponents()//GEN-BEGIN:initComponents
  {
    buttonGroup1 = new ButtonGroup();
    buttonGroup2 = new ButtonGroup();
    intoLbl1 = new JLabel();
    sourcePanel = new JPanel();
    notSetRadio = new JRadioButton();
    callerIdRadio = new JRadioButton();
    runAsRadio = new JRadioButton();
    runasPanel = new JPanel();
    jLabel1 = new JLabel();
    roleLbl = new JLabel();
    jLabel3 = new JLabel();
    jScrollPane2 = new JScrollPane();
    descTxt = new JTextArea();
    overridePanel = new JPanel();
    noOvRadio = new JRadioButton();
    callerOvRadio = new JRadioButton();
    runAsOvRadio = new JRadioButton();
    jPanel1 = new JPanel();
    jLabel4 = new JLabel();
    roleCombo = new JComboBox();
    jLabel5 = new JLabel();
    jScrollPane1 = new JScrollPane();
    descOvTxt = new JTextArea();
    // The panel is a grid with the intro label across both columns on row 0, the read-only EJB
    // setting at the left of row 1 and the editable override at the right.
    setLayout(new GridBagLayout());
    ResourceBundle bundle = java.util.ResourceBundle.getBundle("com/sun/forte4j/j2ee/ejbmodule/Bundle");
    intoLbl1.setText(bundle.getString("LBL_Security_Identity_Intro_1"));
    GridBagConstraints gridBagConstraints = new GridBagConstraints();
    gridBagConstraints.gridwidth = 2;
    gridBagConstraints.fill = GridBagConstraints.HORIZONTAL;
    gridBagConstraints.anchor = GridBagConstraints.WEST;
    gridBagConstraints.insets = new Insets(12, 12, 12, 12);
    add(intoLbl1, gridBagConstraints);

    sourcePanel.setLayout(new GridBagLayout());
    bundle = java.util.ResourceBundle.getBundle("com/sun/forte4j/j2ee/ejbmodule/Bundle");
    sourcePanel.setBorder(new TitledBorder((bundle.getString("LBL_Source_EJB"))));
    bundle = java.util.ResourceBundle.getBundle("com/sun/forte4j/j2ee/ejbmodule/Bundle");
    notSetRadio.setText(bundle.getString("LBL_Not_Set"));
    buttonGroup1.add(notSetRadio);
    // The source radios are disabled, so they only display the EJB setting chosen in
    // initComponentsMore; the same holds for the other two radios in this group.
    notSetRadio.setEnabled(false);
    gridBagConstraints = new GridBagConstraints();
    gridBagConstraints.anchor = GridBagConstraints.WEST;
    gridBagConstraints.insets = new Insets(12, 12, 12, 0);
    sourcePanel.add(notSetRadio, gridBagConstraints);

    bundle = java.util.ResourceBundle.getBundle("com/sun/forte4j/j2ee/ejbmodule/Bundle");
    callerIdRadio.setText(bundle.getString("LBL_Use_Callers_Id"));
    buttonGroup1.add(callerIdRadio);
    callerIdRadio.setEnabled(false);
    gridBagConstraints = new GridBagConstraints();
    gridBagConstraints.gridx = 0;
    gridBagConstraints.gridy = 1;
    gridBagConstraints.gridwidth = 2;
    gridBagConstraints.anchor = GridBagConstraints.WEST;
    gridBagConstraints.insets = new Insets(0, 12, 12, 0);
    sourcePanel.add(callerIdRadio, gridBagConstraints);

    bundle = java.util.ResourceBundle.getBundle("com/sun/forte4j/j2ee/ejbmodule/Bundle");
    runAsRadio.setText(bundle.getString("LBL_Run_As"));
    buttonGroup1.add(runAsRadio);
    runAsRadio.setEnabled(false);
    gridBagConstraints = new GridBagConstraints();
    gridBagConstraints.gridx = 0;
    gridBagConstraints.gridy = 2;
    gridBagConstraints.gridwidth = 2;
    gridBagConstraints.anchor = GridBagConstraints.WEST;
    gridBagConstraints.insets = new Insets(0, 12, 12, 0);
    sourcePanel.add(runAsRadio, gridBagConstraints);

    // The EJB's run-as details sit in a nested panel under the source radios; gridy values inside
    // nested panels only order rows within that panel.
    runasPanel.setLayout(new GridBagLayout());
    bundle = java.util.ResourceBundle.getBundle("com/sun/forte4j/j2ee/ejbmodule/Bundle");
    runasPanel.setBorder(new TitledBorder((bundle.getString("LBL_Run_As_Title"))));
    bundle = java.util.ResourceBundle.getBundle("com/sun/forte4j/j2ee/ejbmodule/Bundle");
    jLabel1.setText(bundle.getString("LBL_Security_Role_Name"));
    jLabel1.setLabelFor(roleLbl);
    gridBagConstraints = new GridBagConstraints();
    gridBagConstraints.gridx = 0;
    gridBagConstraints.gridy = 3;
    gridBagConstraints.anchor = GridBagConstraints.WEST;
    gridBagConstraints.insets = new Insets(12, 12, 12, 12);
    runasPanel.add(jLabel1, gridBagConstraints);

    roleLbl.setForeground(new java.awt.Color(0, 0, 0));
    gridBagConstraints = new GridBagConstraints();
    gridBagConstraints.gridx = 1;
    gridBagConstraints.gridy = 3;
    gridBagConstraints.gridwidth = GridBagConstraints.REMAINDER;
    gridBagConstraints.anchor = GridBagConstraints.WEST;
    gridBagConstraints.insets = new Insets(12, 0, 12, 12);
    runasPanel.add(roleLbl, gridBagConstraints);

    bundle = java.util.ResourceBundle.getBundle("com/sun/forte4j/j2ee/ejbmodule/Bundle");
    jLabel3.setText(bundle.getString("LBL_Description_Colon"));
    jLabel3.setLabelFor(descTxt);
    gridBagConstraints = new GridBagConstraints();
    gridBagConstraints.gridx = 0;
    gridBagConstraints.gridy = 4;
    gridBagConstraints.anchor = GridBagConstraints.WEST;
    gridBagConstraints.insets = new Insets(10, 12, 12, 0);
    runasPanel.add(jLabel3, gridBagConstraints);

    jScrollPane2.setPreferredSize(new Dimension(333, 100));
    descTxt.setLineWrap(true);
    // Read-only because it shows the EJB's own description; only descOvTxt is editable.
    descTxt.setEditable(false);
    descTxt.setColumns(30);
    jScrollPane2.setViewportView(descTxt);

    gridBagConstraints = new GridBagConstraints();
    gridBagConstraints.gridx = 0;
    gridBagConstraints.gridy = 5;
    gridBagConstraints.gridwidth = 2;
    gridBagConstraints.fill = GridBagConstraints.BOTH;
    gridBagConstraints.anchor = GridBagConstraints.WEST;
    gridBagConstraints.weightx = 1.0;
    gridBagConstraints.weighty = 1.0;
    gridBagConstraints.insets = new Insets(0, 12, 12, 12);
    runasPanel.add(jScrollPane2, gridBagConstraints);

    gridBagConstraints = new GridBagConstraints();
    gridBagConstraints.gridx = 0;
    gridBagConstraints.gridy = 3;
    gridBagConstraints.fill =  GridBagConstraints.BOTH;
    gridBagConstraints.weightx = 1.0;
    gridBagConstraints.weighty = 1.0;
    // The 24-pixel left inset indents the run-as details under the radios they belong to.
    gridBagConstraints.insets = new Insets(0, 24, 12, 12);
    sourcePanel.add(runasPanel, gridBagConstraints);

    gridBagConstraints = new GridBagConstraints();
    gridBagConstraints.gridx = 0;
    gridBagConstraints.gridy = 1;
    gridBagConstraints.fill = GridBagConstraints.BOTH;
    gridBagConstraints.anchor = GridBagConstraints.WEST;
    gridBagConstraints.insets = new Insets(0, 12, 12, 0);
    add(sourcePanel, gridBagConstraints);

    overridePanel.setLayout(new GridBagLayout());
    bundle = java.util.ResourceBundle.getBundle("com/sun/forte4j/j2ee/ejbmodule/Bundle");
    overridePanel.setBorder(new TitledBorder((bundle.getString("LBL_Override"))));
    bundle = java.util.ResourceBundle.getBundle("com/sun/forte4j/j2ee/ejbmodule/Bundle");
    noOvRadio.setToolTipText(bundle.getString("LBL_Not_Overridden_Tip"));
    bundle = java.util.ResourceBundle.getBundle("com/sun/forte4j/j2ee/ejbmodule/Bundle");
    noOvRadio.setText(bundle.getString("LBL_Not_Overridden"));
    buttonGroup2.add(noOvRadio);
    // The override radios share buttonGroup2, so at most one is selected, and each one routes to a
    // handler that updates the controls and iden's in-module state.
    noOvRadio.addActionListener(new ActionListener() {
      public void actionPerformed(ActionEvent evt) {
        noOvRadioActionPerformed(evt);
      }
    });

    gridBagConstraints = new GridBagConstraints();
    gridBagConstraints.gridwidth = 2;
    gridBagConstraints.anchor = GridBagConstraints.WEST;
    gridBagConstraints.insets = new Insets(12, 12, 0, 0);
    overridePanel.add(noOvRadio, gridBagConstraints);

    bundle = java.util.ResourceBundle.getBundle("com/sun/forte4j/j2ee/ejbmodule/Bundle");
    callerOvRadio.setToolTipText(bundle.getString("LBL_Use_Caller_Tip"));
    bundle = java.util.ResourceBundle.getBundle("com/sun/forte4j/j2ee/ejbmodule/Bundle");
    callerOvRadio.setText(bundle.getString("LBL_Use_Callers_Id"));
    buttonGroup2.add(callerOvRadio);
    callerOvRadio.addActionListener(new ActionListener() {
      public void actionPerformed(ActionEvent evt) {
        callerOvRadioActionPerformed(evt);
      }
    });

    gridBagConstraints = new GridBagConstraints();
    gridBagConstraints.gridx = 0;
    gridBagConstraints.gridy = 1;
    gridBagConstraints.gridwidth = 2;
    gridBagConstraints.anchor = GridBagConstraints.WEST;
    gridBagConstraints.insets = new Insets(12, 12, 0, 0);
    overridePanel.add(callerOvRadio, gridBagConstraints);

    bundle = java.util.ResourceBundle.getBundle("com/sun/forte4j/j2ee/ejbmodule/Bundle");
    runAsOvRadio.setToolTipText(bundle.getString("LBL_RunAs_Tip"));
    bundle = java.util.ResourceBundle.getBundle("com/sun/forte4j/j2ee/ejbmodule/Bundle");
    runAsOvRadio.setText(bundle.getString("LBL_Run_As"));
    buttonGroup2.add(runAsOvRadio);
    runAsOvRadio.addActionListener(new ActionListener() {
      public void actionPerformed(ActionEvent evt) {
        runAsOvRadioActionPerformed(evt);
      }
    });

    gridBagConstraints = new GridBagConstraints();
    gridBagConstraints.gridx = 0;
    gridBagConstraints.gridy = 2;
    gridBagConstraints.gridwidth = 2;
    gridBagConstraints.anchor = GridBagConstraints.WEST;
    gridBagConstraints.insets = new Insets(12, 12, 12, 0);
    overridePanel.add(runAsOvRadio, gridBagConstraints);

    jPanel1.setLayout(new GridBagLayout());
    bundle = java.util.ResourceBundle.getBundle("com/sun/forte4j/j2ee/ejbmodule/Bundle");
    jPanel1.setBorder(new TitledBorder((bundle.getString("LBL_Run_As_Title"))));
    bundle = java.util.ResourceBundle.getBundle("com/sun/forte4j/j2ee/ejbmodule/Bundle");
    jLabel4.setText(bundle.getString("LBL_Security_Role_Name"));
    bundle = java.util.ResourceBundle.getBundle("com/sun/forte4j/j2ee/ejbmodule/Bundle");
    jLabel4.setToolTipText(bundle.getString("LBL_Sec_Role_Tip"));
    jLabel4.setLabelFor(roleCombo);
    gridBagConstraints = new GridBagConstraints();
    gridBagConstraints.gridx = 0;
    gridBagConstraints.gridy = 3;
    gridBagConstraints.anchor = GridBagConstraints.WEST;
    gridBagConstraints.insets = new Insets(12, 12, 12, 12);
    jPanel1.add(jLabel4, gridBagConstraints);

    // This listener fires whenever the selection is set, including by code in setRoleCombo and
    // enableRunAsOv, not only when the user picks an entry.
    roleCombo.addActionListener(new ActionListener() {
      public void actionPerformed(ActionEvent evt) {
        roleComboActionPerformed(evt);
      }
    });

    gridBagConstraints = new GridBagConstraints();
    gridBagConstraints.gridx = 1;
    gridBagConstraints.gridy = 3;
    gridBagConstraints.fill = GridBagConstraints.HORIZONTAL;
    gridBagConstraints.anchor = GridBagConstraints.WEST;
    gridBagConstraints.insets = new Insets(12, 0, 12, 12);
    jPanel1.add(roleCombo, gridBagConstraints);

    bundle = java.util.ResourceBundle.getBundle("com/sun/forte4j/j2ee/ejbmodule/Bundle");
    jLabel5.setText(bundle.getString("LBL_Description_Colon"));
    bundle = java.util.ResourceBundle.getBundle("com/sun/forte4j/j2ee/ejbmodule/Bundle");
    jLabel5.setToolTipText(bundle.getString("LBL_RunAs_Description_Tip"));
    jLabel5.setLabelFor(descOvTxt);
    gridBagConstraints = new GridBagConstraints();
    gridBagConstraints.gridx = 0;
    gridBagConstraints.gridy = 4;
    gridBagConstraints.anchor = GridBagConstraints.WEST;
    gridBagConstraints.insets = new Insets(0, 12, 12, 12);
    jPanel1.add(jLabel5, gridBagConstraints);

    jScrollPane1.setPreferredSize(new Dimension(333, 100));
    descOvTxt.setLineWrap(true);
    descOvTxt.setColumns(30);
    jScrollPane1.setViewportView(descOvTxt);

    gridBagConstraints = new GridBagConstraints();
    gridBagConstraints.gridx = 0;
    gridBagConstraints.gridy = 5;
    gridBagConstraints.gridwidth = 2;
    gridBagConstraints.fill =  GridBagConstraints.BOTH;
    gridBagConstraints.anchor = GridBagConstraints.WEST;
    gridBagConstraints.weightx = 1.0;
    gridBagConstraints.weighty = 1.0;
    gridBagConstraints.insets = new Insets(0, 12, 12, 12);
    jPanel1.add(jScrollPane1, gridBagConstraints);

    gridBagConstraints = new GridBagConstraints();
    gridBagConstraints.gridx = 0;
    gridBagConstraints.gridy = 3;
    gridBagConstraints.fill =  GridBagConstraints.BOTH;
    gridBagConstraints.anchor = GridBagConstraints.WEST;
    gridBagConstraints.weightx = 1.0;
    gridBagConstraints.weighty = 1.0;
    // The same 24-pixel indent places the override's run-as details under its radios.
    gridBagConstraints.insets = new Insets(0, 24, 12, 12);
    overridePanel.add(jPanel1, gridBagConstraints);

    gridBagConstraints = new GridBagConstraints();
    gridBagConstraints.gridx = 1;
    gridBagConstraints.gridy = 1;
    gridBagConstraints.fill = GridBagConstraints.BOTH;
    gridBagConstraints.anchor = GridBagConstraints.EAST;
    // Only the override panel has weight at this level, so it absorbs any extra width and height
    // of the dialog.
    gridBagConstraints.weightx = 1.0;
    gridBagConstraints.weighty = 1.0;
    gridBagConstraints.insets = new Insets(0, 12, 12, 12);
    add(overridePanel, gridBagConstraints);

  }//GEN-END:initComponents

    private void roleComboActionPerformed(ActionEvent evt)//GEN-FIRST:event_roleComboActionPerformed
    {
	javax.swing.JComboBox cb = (javax.swing.JComboBox)evt.getSource();
	Object obj = cb.getSelectedItem();

	if (LogFlags.debug)
	    LogFlags.lgr.putLine(7, LogFlags.module, 1,1, "SecurityIdentityPanel.roleComboActionPerformed - obj is null: " + (obj == null)); // NOI18N

	    if (obj == null)
		return;

// the selected item is null while the combo is being emptied by
// roleCombo.removeAllItems in setRoleCombo

	    if (LogFlags.debug)
		LogFlags.lgr.putLine(7, LogFlags.module, 1,1, "SecurityIdentityPanel.roleComboActionPerformed - obj instance of " + obj.getClass()); // NOI18N

	// Entries are ImageIcons, so the description, which is the role name, is stored; selecting the
	// placeholder stores its empty description.
	if (obj instanceof ImageIcon)
	{
		ImageIcon icon = (ImageIcon)cb.getSelectedItem();
		if (LogFlags.debug)
		    LogFlags.lgr.putLine(7, LogFlags.module, 1,1, "SecurityIdentityPanel.roleComboActionPerformed - EjbInModuleRunAsRole: " + icon.getDescription()); // NOI18N
		iden.setEjbInModuleRunAsRole(icon.getDescription());


	}
	else if (obj instanceof String)
		iden.setEjbInModuleRunAsRole((String)obj);
    }//GEN-LAST:event_roleComboActionPerformed

    private void noOvRadioActionPerformed(ActionEvent evt)//GEN-FIRST:event_noOvRadioActionPerformed
    {
	// The controls are disabled before the state changes; clearing the description field there
	// also clears the stored override description through the document listener.
	enableRunAsOv(false);
	iden.setEjbInModuleState(SecurityIdentity.EjbInModuleState.NO_OVERRIDE);
    }//GEN-LAST:event_noOvRadioActionPerformed

    private void callerOvRadioActionPerformed(ActionEvent evt)//GEN-FIRST:event_callerOvRadioActionPerformed
    {
	// Same as the not-overridden handler except for the state stored.
	enableRunAsOv(false);
	iden.setEjbInModuleState(SecurityIdentity.EjbInModuleState.USE_CALLERID);
    }//GEN-LAST:event_callerOvRadioActionPerformed

    private void runAsOvRadioActionPerformed(ActionEvent evt)//GEN-FIRST:event_runAsOvRadioActionPerformed
    {
	// Enabling first removes the placeholder and reloads the description, then setRoleCombo
	// rebuilds the entries and selects and stores a role, and only then is the state set to RUNAS.
	enableRunAsOv(true);
	setRoleCombo();
	iden.setEjbInModuleState(SecurityIdentity.EjbInModuleState.RUNAS);
    }//GEN-LAST:event_runAsOvRadioActionPerformed

  /**
   * Gets the customized property value.
   *
   * @exception java.lang.IllegalStateException thrown if the custom
   *   editor does not represent a valid property value (and thus
   *   the property value should not be changed).
   * @return the new property value to be set
   */
  public Object getPropertyValue() throws IllegalStateException
  {
      // Returns the same instance the constructor read, already edited in place; nothing here
      // throws the declared exception, so a role added by addInvalidRoleToCombo is returned as it
      // is.
      return (Object)iden;
  }

    // Variables declaration - do not modify//GEN-BEGIN:variables
    private JRadioButton noOvRadio;
    /**
     * Editable override description; its document drives descListener.
     */
    private JTextArea descOvTxt;
    private JPanel overridePanel;
    /**
     * Holds ImageIcon entries whose descriptions are role names, painted by ComboBoxRenderer.
     */
    private JComboBox roleCombo;
    private JLabel intoLbl1;
    /**
     * The source radios (notSetRadio, runAsRadio, callerIdRadio) are grouped by buttonGroup1 and
     * stay disabled.
     */
    private JRadioButton notSetRadio;
    private JLabel roleLbl;
    private JPanel runasPanel;
    private JRadioButton runAsRadio;
    private JTextArea descTxt;
    private JLabel jLabel5;
    private JRadioButton runAsOvRadio;
    private JLabel jLabel4;
    private JScrollPane jScrollPane2;
    private JLabel jLabel3;
    private JScrollPane jScrollPane1;
    private JRadioButton callerOvRadio;
    private JLabel jLabel1;
    private JPanel sourcePanel;
    /**
     * Groups the three override radios.
     */
    private ButtonGroup buttonGroup2;
    private ButtonGroup buttonGroup1;
    private JPanel jPanel1;
    private JRadioButton callerIdRadio;
    // End of variables declaration//GEN-END:variables
}
