package com.sun.forte4j.j2ee.ejbmodule.relatedcmp.wizard;

import com.sun.forte4j.j2ee.ejb.wizard.EntityMember;
import com.sun.forte4j.j2ee.ejbmodule.LogFlags;
import com.sun.forte4j.j2ee.ejbmodule.relatedcmp.CmpSetBean;
import com.sun.forte4j.j2ee.ejbmodule.relatedcmp.ui.RelationPanel;
import com.sun.forte4j.j2ee.lib.dd.ejb2.gen.EjbRelation;
import com.sun.forte4j.j2ee.lib.dd.ejb2.gen.EjbRelationshipRole;

import java.awt.CardLayout;
import java.awt.Dialog;
import java.beans.PropertyChangeListener;

import javax.swing.JPanel;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

import org.netbeans.modules.j2ee.server.ejb.EjbTableInformation;
import org.netbeans.modules.schema2beans.BaseBean;
import org.openide.DialogDescriptor;
import org.openide.NotifyDescriptor;
import org.openide.TopManager;
import org.openide.WizardDescriptor;
import org.openide.nodes.Node;
import org.openide.util.HelpCtx;
import org.openide.util.NbBundle;

/**
* The last panel of the 'New' wizard. This panel is used to display
* the current settings for the elements in an ejb-jar.  This
* panel allows the settings to be modified as needed.
* <p>
* The panel's explorer consists of four node types:
*	<ul>
*		<li> module node
*		<li> CMP bean nodes
*		<li> CMP field nodes
*		<li> relation nodes
*	</ul>
*/
public class RelatedCMPEditPanel extends JPanel
								implements WizardDescriptor.Panel, PropertyChangeListener {

	/** Holds the state of the wizard. */
	private RelatedCMPState state;

	/** wizard panel change listener */
	private ChangeListener listener;

	/** The tree explorer for this panel */
	private RelatedCMPExplorer explorer;


	/** A panel for the module specific information. */
	private ModulePanel modulePanel;


	/** A panel for the selected ejb. */
	private BeanDetailPanel beanDetailPanel;

	/** A panel for the selected field. */
	private FieldDetailPanel fieldDetailPanel;

	/** A panel for the selected relation. */
	private RelationPanel relationPanel;


	/** Do not allow Finish until the name is valid.
	 * Set the finish state according to the name validity.
	 */
	private boolean enableFinish;


	/* Property values */
	public static final String PROP_NAME = "Name";		// NOI18N
	/**
	 * Name and relation-name events are ignored in propertyChange; only PROP_VALID and the
	 * selection events are acted on.
	 */
	public static final String PROP_RELATION_NAME = "RelationName";	// NOI18N
	public static final String PROP_VALID = "Valid";	// NOI18N


	// -- node names for panel switching. Save some very long names and alias the node names.
	public static final String MODULE_NODE = "com.sun.forte4j.j2ee.ejbmodule.relatedcmp.wizard.RelatedCMPExplorer$CmpModuleNode";	// NOI18N
	/**
	 * These values must equal the runtime class names of the explorer's node classes, because
	 * changeEditPanel picks a card by comparing getClass().getName() against them. Renaming or
	 * moving those classes silently stops the card switch.
	 */
	public static final String BEAN_NODE = "com.sun.forte4j.j2ee.ejbmodule.relatedcmp.wizard.RelatedCMPExplorer$CmpBeanNode";	// NOI18N
	public static final String FIELD_NODE = "com.sun.forte4j.j2ee.ejbmodule.relatedcmp.wizard.RelatedCMPExplorer$CmpFieldNode";	// NOI18N
	public static final String RELATION_NODE = "com.sun.forte4j.j2ee.ejbmodule.relatedcmp.wizard.RelatedCMPExplorer$CmpRelationNode";	// NOI18N


	/** Button group created by the form editor. */
	private javax.swing.ButtonGroup buttonGroup1;

	// Variables declaration - do not modify
	private javax.swing.JPanel editPanel;
	private javax.swing.JPanel explorerPanel;
	// End of variables declaration


	/**
	* Constructor with a state parameter.
	*
	* @param   state the current state of the wizard.
	*/
	public RelatedCMPEditPanel(RelatedCMPState state) {
		this.state = state;

		initComponents();
		initComponentsMore();

		this.setName(
			NbBundle.getMessage(RelatedCMPDbSchemaPanel.class,	"LBL_EditRelatedCMPData")
		);

		// Initially allow finish until a panel reports an invalid state.
		enableFinish = true;
	}



	/**
	* Build the edit panels that are used for the individual nodes.
	* Each panel displays information about a single node.
	*/
	private void initComponentsMore() {

		explorer = new RelatedCMPExplorer();
		// The explorer and the edit panels all report to this class, which uses their selection
		// events to switch cards and their PROP_VALID events to enable or disable Finish.
		explorer.addPropertyChangeListener(this);
		explorerPanel.add(explorer, "Center");    // NOI18N

		modulePanel = new ModulePanel();
		// Each edit panel is added under its node's class name, which is the key later passed to
		// CardLayout.show.
		editPanel.add(modulePanel, MODULE_NODE);
		if (LogFlags.debug)
			LogFlags.lgr.putLine(7, LogFlags.module, 5, 1,
						"RelatedCMPEditPanel.initComponentsMore  ModulePanel Added: ");	// NOI18N

		beanDetailPanel = new BeanDetailPanel();
		beanDetailPanel.addPropertyChangeListener(this);
		editPanel.add(beanDetailPanel, BEAN_NODE);
		if (LogFlags.debug)
			LogFlags.lgr.putLine(7, LogFlags.module, 5, 1,
						"RelatedCMPEditPanel.initComponentsMore  BeanDetailPanel Added: ");	// NOI18N

		fieldDetailPanel = new FieldDetailPanel();
		fieldDetailPanel.addPropertyChangeListener(this);
		editPanel.add(fieldDetailPanel, FIELD_NODE);
		if (LogFlags.debug)
			LogFlags.lgr.putLine(7, LogFlags.module, 5, 1,
						"RelatedCMPEditPanel.initComponentsMore  FieldDetailPanel Added: ");	// NOI18N

		relationPanel = new RelationPanel();
		relationPanel.addPropertyChangeListener(this);
		editPanel.add(relationPanel, RELATION_NODE);
		if (LogFlags.debug)
			LogFlags.lgr.putLine(7, LogFlags.module, 5, 1,
						"RelatedCMPEditPanel.initComponentsMore  RelationPanel Added: ");	// NOI18N
	}



	/**
	* Set the size for the form and make sure to apply
	* the 40/60 split between the boxes.
	*
	*/
	public void doLayout() {
		super.doLayout();

		//
		// Set the 40/60 box split on resize.
		//

		java.awt.Rectangle rLeft = explorerPanel.getBounds();
		java.awt.Rectangle rRight = editPanel.getBounds();
		// The two boxes' current widths are shared out again as 40% left and 60% right, keeping
		// the gap between them. For a total of 500, the left box gets 200 and the right box 300.
		// Integer division rounds the left box down, and the right box takes the remainder.
		int total = rLeft.width + rRight.width;
		int wLeft = total * 2 / 5;
		int wRight = total - wLeft;
		int gap = rRight.x - (rLeft.x + rLeft.width);

		rLeft.width = wLeft;
		explorerPanel.setBounds(rLeft);

		// The right box is moved so that it starts after the resized left box plus the original
		// gap.
		rRight.x = rLeft.x + rLeft.width + gap;
		rRight.width = wRight;
		editPanel.setBounds(rRight);
    }

	/**
	 * This method is called from within the constructor to
	 * initialize the form.
	 * WARNING: Do NOT modify this code. The content of this method is
	 * always regenerated by the FormEditor.
	 */
    private void initComponents() {//GEN-BEGIN:initComponents
        buttonGroup1 = new javax.swing.ButtonGroup();

        explorerPanel = new javax.swing.JPanel();
        editPanel = new javax.swing.JPanel();

        setLayout(new java.awt.GridBagLayout());

        setPreferredSize(new java.awt.Dimension(550, 440));
        explorerPanel.setLayout(new java.awt.BorderLayout());

        java.awt.GridBagConstraints gridBagConstraints1;
        gridBagConstraints1 = new java.awt.GridBagConstraints();
        gridBagConstraints1.gridx = 0;
        gridBagConstraints1.gridy = 0;
        gridBagConstraints1.fill = java.awt.GridBagConstraints.BOTH;
        gridBagConstraints1.anchor = java.awt.GridBagConstraints.NORTHWEST;
        gridBagConstraints1.weightx = 1.0;
        gridBagConstraints1.weighty = 1.0;
        add(explorerPanel, gridBagConstraints1);

        editPanel.setLayout(new java.awt.CardLayout());

        java.awt.GridBagConstraints gridBagConstraints2;
        gridBagConstraints2 = new java.awt.GridBagConstraints();
        gridBagConstraints2.gridx = 1;
        gridBagConstraints2.gridy = 0;
        gridBagConstraints2.fill = java.awt.GridBagConstraints.VERTICAL;
        gridBagConstraints2.anchor = java.awt.GridBagConstraints.NORTHWEST;
        add(editPanel, gridBagConstraints2);

    }//GEN-END:initComponents


	/**
	* Get the Component that is being used by this wizard panel.
	*/
	public java.awt.Component getComponent() {
		return this;
	}



	/**
	 * Add a listener to changes of the panel's
	 * validity.
	 */
	public void addChangeListener (ChangeListener l) {
		listener = l;
	}


	/**
	 * Remove a listener to changes of the panel's
	 * validity.
	 */
	public void removeChangeListener (ChangeListener l) {
		if (listener == l) {
			listener = null;
		}
	}


	/**
	 * Fires an event to all listeners informing them that
	 * the wizard state changed.
	 */
	private void fireStateChange () {
		if (listener != null) {
			ChangeEvent ev = new ChangeEvent (this);
			listener.stateChanged (ev);
		}
	}



	/**
	* Help support for a wizard panel.  For a GUI panel you must
	* return a help class specific for the panel.
	*
	* @return  the wizard panel specific help id
	*/
	public HelpCtx getHelp() {
		return new HelpCtx("related_ejbs_wiz_edit_ejbs.html");
	}



	/**
	* Initializes wizard panel with provided data.  The panel should
	* set up listeners with the data as well as update its ui components
	* before it is displayed.
	* <p>
	* Note: When the panel is displayed the Wizard will call readSettings()
	* more than once, therefore the panel should be protected to insure
	* it only initializes once.
	* <p>
	* The NetBeans Wizard will call this method in a runtime thread.
	* The thread cannot block for long or the Wizard becomes unresponsive.
	* If the panel has long running task then the panel should
	* provide a visual clue of work in progress.
	*
	* @param   settings the object that is providing the settings
	* for the wizard.  The specific class is dependent on the type of
	* wizard, but this first argument (settings) for all wizards is the
	* current wizard.  In particular try casting settings to
	* TemplateWizard.
	*/
	public void readSettings(Object settings) {
		// The tree is rebuilt only when the helper says the beans must be regenerated. Otherwise
		// the existing tree and the user's edits are kept, and only the root is refreshed.
		if (state.getCurrentHelper().regenerateBeans()) {

			explorer.init(state.getCurrentHelper(), beanDetailPanel);

			// The root is selected only when nothing is selected yet, so an existing selection
			// survives a rebuild.
			if (explorer.getSelectedNode() == null)
				explorer.setSelectedNode(explorer.getRootNode());

		} else {

			explorer.updateRoot();

		}
	}



	/**
	* Save and store away the wizard data entered by the user for use later.
	* <p>
	* Note: When the user moves from one panel to the next (forward or backward)
	* this method is called.
	* <p>
	* The NetBeans Wizard will call this method in a runtime thread.
	* The thread cannot block for long or the Wizard becomes unresponsive.
	* If the panel has long running task then the panel should
	* provide a visual clue of work in progress.
	*
	* @param   settings the object that is providing the settings
	* for the wizard.  The specific class is dependent on the type of
	* wizard, but this first argument (settings) for all wizards is the
	* current wizard.  In particular try casting settings to
	* TemplateWizard.
	*/
	public void storeSettings(Object settings) {
	}


	/**
	 * Accessor to determine if the current Wizard state is in a valid
	 * state to continue. If not valid then user is not allowed to
	 * push the Next or Finished buttons (etc)
	 * @return		status of wizard
	 */
	public boolean	isValid() {
		return enableFinish;
	}



	/**
	* Property change event from the explorer or an editing panel.
	*
	* @param   evt  the property change event.
	*/
	public void propertyChange(java.beans.PropertyChangeEvent evt) {

		if (evt.getPropertyName().equals(PROP_VALID)) {

			// -- determine if we can allow the Finish button to be enabled.
			enableFinish = ((Boolean) evt.getNewValue()).booleanValue();
			fireStateChange();
			return;
		}

		//
		// Do not process name changes in this case.
		// The panel is not active for those actions.
		//

		if (evt.getPropertyName().equals(PROP_NAME) || evt.getPropertyName().equals(PROP_RELATION_NAME))
			return;

		// The explorer's current selection, not the event, decides which node is shown. A null
		// selection means no card switch.
		Node curNode = explorer.getSelectedNode();		// remember the last node that was chosen.
		if (curNode == null)							// nothing to do.
			return;

		if (evt.getPropertyName().equals("module-selected")) {	// NOI18N

			// -- module info node
			RelatedCMPExplorer.CmpModuleNode node = (RelatedCMPExplorer.CmpModuleNode) curNode;

			if (LogFlags.debug)
				LogFlags.lgr.putLine(7, LogFlags.module, 5, 1,
							"RelatedCMPEditPanel.propertyChange CmpModuleNode selected: "	// NOI18N
									+ node.getModuleName() + ", " + node.getPackageName());	// NOI18N

		} else if (evt.getPropertyName().equals("bean-selected")) {	// NOI18N

			// -- CMPBean node
			CmpSetBean bean = ((RelatedCMPExplorer.CmpBeanNode) curNode).getCmpSetBean();
			EjbTableInformation table = bean.createTableInfo();

			if (LogFlags.debug) {
				LogFlags.lgr.putLine(7, LogFlags.module, 5, 1,
							"RelatedCMPEditPanel.propertyChange CmpBeanNode selected: "	// NOI18N
									+ bean.getEJBName());

				if (table != null) {
					LogFlags.lgr.putLine(7, LogFlags.module, 5, 1,
						"RelatedCMPEditPanel.propertyChange CmpBeanNode table: "		// NOI18N
								+ table.getTableName() );
				}
			}

		} else if (evt.getPropertyName().equals("field-selected")) {	// NOI18N

			// -- CMP field node
			EntityMember entMember = ((RelatedCMPExplorer.CmpFieldNode) curNode).getEntityMember();

			if (LogFlags.debug) {
				LogFlags.lgr.putLine(7, LogFlags.module, 5, 1,
							"RelatedCMPEditPanel.propertyChange CmpFieldNode selected: "		// NOI18N
									+ entMember.getMemberName()
									+ ", Type: " + entMember.getMemberType()					// NOI18N
									+ ", Column Name: " + entMember.getColumnName()				// NOI18N
									+ ", Column Data Type: " + entMember.getColumnType()		// NOI18N
									+ ", Is Primary Key? " + entMember.isPrimaryKey());			// NOI18N
			}

		} else if (evt.getPropertyName().equals("relation-selected")) {	// NOI18N

			RelatedCMPExplorer.CmpRelationNode node = (RelatedCMPExplorer.CmpRelationNode) curNode;
			EjbRelation relation = node.getRelation();
			// The debug output below expects exactly two roles, each with a CMR field; fewer roles
			// or a missing field would throw here.
			EjbRelationshipRole roles[] = relation.getEjbRelationshipRole();

			if (LogFlags.debug) {
				LogFlags.lgr.putLine(7, LogFlags.module, 5, 1,
							"RelatedCMPEditPanel.propertyChange CmpRelationNode selected: "	// NOI18N
							+ relation.getEjbRelationName());
				LogFlags.lgr.putLine(7, LogFlags.module, 5, 1,
							"RelatedCMPEditPanel.propertyChange CmpRelationNode RoleA: "	// NOI18N
							+ roles[0].getEjbRelationshipRoleName()
							+ ", CMR field: "											// NOI18N
							+ roles[0].getCmrField().getCmrFieldName());	// NOI18N
				LogFlags.lgr.putLine(7, LogFlags.module, 5, 1,
							"RelatedCMPEditPanel.propertyChange CmpRelationNode RoleB: "	// NOI18N
							+ roles[1].getEjbRelationshipRoleName()
							+ ", CMR field: "											// NOI18N
							+ roles[1].getCmrField().getCmrFieldName());	// NOI18N
			}

		} else {

			// Unknown property names must return before the card switch, so unrelated events never
			// reset Finish.
			return;

		}

		// -- switch the edit panel for any selection change.
		changeEditPanel(curNode);
	}



	/**
	* Show the proper panel, corresponding to the node passed in.
	*
	* @param   curNode  the node whose panel is shown
	*/
	private void changeEditPanel(Node curNode) {

		// -- switch to the correct panel
		CardLayout cl = (CardLayout) editPanel.getLayout();

		if (LogFlags.debug)
			LogFlags.lgr.putLine(7, LogFlags.module, 5, 1,
						"RelatedCMPEditPanel.changeEditPanel show: " + curNode.getClass().getName());	// NOI18N

		String nodeType = curNode.getClass().getName();

		if (nodeType.equals(MODULE_NODE)) {

			modulePanel.init((RelatedCMPExplorer.CmpModuleNode) curNode);
			cl.show(editPanel, MODULE_NODE);

		} else if (nodeType.equals(BEAN_NODE)) {

			CmpSetBean csb = ((RelatedCMPExplorer.CmpBeanNode) curNode).getCmpSetBean();
			beanDetailPanel.initBeanInfo(csb, state.getCurrentHelper(), curNode);
			cl.show(editPanel, BEAN_NODE);

		} else if (nodeType.equals(FIELD_NODE)) {

			EntityMember entityMember = ((RelatedCMPExplorer.CmpFieldNode) curNode).getEntityMember();

			// A field node's parent is expected to be its bean node; if it is not, a null bean is
			// passed to the field panel.
			Node csbNode = curNode.getParentNode();
			CmpSetBean csb = null;
			if (csbNode instanceof RelatedCMPExplorer.CmpBeanNode)
				csb = ((RelatedCMPExplorer.CmpBeanNode) csbNode).getCmpSetBean();

			fieldDetailPanel.initFieldInfo(csb, entityMember, curNode);

			cl.show(editPanel, FIELD_NODE);

		} else if (nodeType.equals(RELATION_NODE)) {

			EjbRelation relation = ((RelatedCMPExplorer.CmpRelationNode) curNode).getRelation();
			relationPanel.initForWizard(relation, (RelatedCMPExplorer.CmpRelationNode) curNode);

			cl.show(editPanel, RELATION_NODE);

		}

		//
		// Always allow finish. Panels who do not change the settings will
		// always return with Finish enabled.
		// Panels that do allow settings to change will use the PropertyChange
		// event to set the finish button state.
		// The panels set the state depending on whether a valid name has been set.
		//

		enableFinish = true;
		// Switching cards always re-enables Finish and notifies the wizard. A panel that was
		// invalid loses that state once another node is shown.
		fireStateChange();
	}



	/**
	 * Edits a relation in a modal dialog. The panel works on a clone, so Cancel leaves the node's
	 * relation unchanged.
	 */
	public void editRelation(RelatedCMPExplorer.CmpRelationNode node) {

		BaseBean bean = node.getRelation();
		EjbRelation oldRelation = (EjbRelation) bean.clone();
		RelationPanel panel = new RelationPanel(oldRelation, null);
		DialogDescriptor dd = new DialogDescriptor(
			panel,
			NbBundle.getMessage(RelatedCMPEditPanel.class, "CMR_Edit_Relation"),
			true,
			NotifyDescriptor.OK_CANCEL_OPTION,
			NotifyDescriptor.OK_OPTION,
			DialogDescriptor.DEFAULT_ALIGN,
			null, null
		);
		Dialog dlg = TopManager.getDefault().createDialog(dd);

		// -- show the dialog until it is cancelled or the input is valid.
		while (true) {
			// The dialog is shown again after OK until the input validates, so only valid edits
			// reach the merge. Any other close ends editing with no changes.
			dlg.show();
			if (dd.getValue() != NotifyDescriptor.OK_OPTION)
				return;

			// -- validate that the input must be OK
			if (panel.validateInput())
				break;
		}

		// -- set the bean properties to what the panel has been edited to.
		bean.merge(oldRelation, BaseBean.MERGE_UPDATE);
	}

}
