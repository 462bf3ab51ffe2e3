package com.sun.forte4j.j2ee.ejbmodule.relatedcmp.wizard;

import com.sun.forte4j.j2ee.ejbmodule.relatedcmp.RelatedCMPHelper;
import com.sun.forte4j.j2ee.lib.ui.FilteredExplorer;

import javax.swing.JPanel;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

import org.openide.loaders.DataObject;
import org.openide.loaders.TemplateWizard;
import org.openide.util.HelpCtx;
import org.openide.util.NbBundle;

/**
* A panel of the wizard used to generate CMP Related EJBs.
* The user chooses the database schema used to generate the ejb-jar.
*
*/
public class RelatedCMPDbSchemaPanel extends JPanel
								implements org.openide.WizardDescriptor.FinishPanel {

	/** Holds the state of the wizard. */
	private RelatedCMPState state;

	/** The FileSystem explorer panel */
	private FilteredExplorer fExp;

	/** indicates if next step can be enabled */
	private boolean enableNext;

	/** wizard panel change listener */
	private ChangeListener listener;

	// Variables declaration - do not modify
	private javax.swing.JPanel schemaPanel;
	// End of variables declaration


	/**
	* Constructor with a state parameter.
	*
	* @param   state the current state of the wizard.
	*/
	public RelatedCMPDbSchemaPanel(RelatedCMPState state) {
		this.state = state;

		// initComponents must run before initNodePanel, which adds the explorer to schemaPanel and
		// would fail if schemaPanel were still null.
		initComponents();
		initNodePanel();

		this.setName(
			NbBundle.getMessage(RelatedCMPDbSchemaPanel.class,	"LBL_RelatedCMPSchema")
		);

		// Next and Finish stay disabled until the explorer accepts a node that resolves to a
		// schema.
		enableNext = false;
	}



	/**
	 * Determines if a Node represents a SchemaElement.
	 *
	 * @param	node the node to check.
	 * @return	the SchemaElement that node represents, if any.
	 */
	private com.sun.forte4j.modules.dbmodel.SchemaElement getSchemaElement(
									org.openide.nodes.Node node
	) {
		if (node == null)
			return null;

		// Only a DBschemaDataObject yields a schema; folders and any other node give null, and
		// callers treat null as "no schema chosen".
		DataObject dobj = (DataObject) node.getCookie(DataObject.class);
		if (dobj != null && dobj instanceof com.sun.forte4j.modules.dbmodel.jdbcimpl.DBschemaDataObject) {
			return ((com.sun.forte4j.modules.dbmodel.jdbcimpl.DBschemaDataObject) dobj).getSchema();
		} else {
			return null;
		}
	}



	/**
	* Builds the display panel to select a schema.
	*
	*/
	private void initNodePanel() {

		fExp = new FilteredExplorer();

		// Only folders and schema objects appear in the tree, so the user can reach schema files
		// through folders but not pick anything else.
		fExp.setDataFilter(new org.openide.loaders.DataFilter() {
			public boolean acceptDataObject(org.openide.loaders.DataObject dobj) {
				if ((dobj instanceof org.openide.loaders.DataFolder)
 ||
						(dobj instanceof com.sun.forte4j.modules.dbmodel.jdbcimpl.DBschemaDataObject))
					return true;
				else
					return false;
			}
		});

		fExp.setNodeAcceptor(new org.openide.nodes.NodeAcceptor() {
			public boolean acceptNodes(org.openide.nodes.Node[] nodes) {
				// Validity is reset on every selection, so an empty, null or non-schema selection
				// disables Next again. Only the first node of a multiple selection is checked.
				enableNext = false;
				if (nodes != null && nodes.length > 0 &&
					getSchemaElement(nodes[0]) != null
				)
					enableNext = true;
				// The wizard must be told after each selection change so it re-reads isValid and
				// updates its buttons.
				fireStateChange();
				return enableNext;
			}
		});

		fExp.setExpandTree(false);
		fExp.setTreeAccessibleName(
			NbBundle.getMessage(RelatedCMPDbSchemaPanel.class, "LBL_Schema_Tree")
		);

		schemaPanel.add(fExp, "Center");    // NOI18N

		schemaPanel.validate();
		this.validate();
	}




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
		// Only one listener is kept; a second call replaces the first instead of adding to it.
		listener = l;
	}


	/**
	 * Remove a listener to changes of the panel's
	 * validity.
	 */
	public void removeChangeListener (ChangeListener l) {
		// Removal only clears the listener if it is the one currently held, so removing some other
		// listener has no effect.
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
		return new HelpCtx("related_ejbs_wiz_dbschema.html");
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
		return;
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
		// The selected schema is stored on every move, forward or back, so the helper always
		// matches the tree selection; with no schema selected it is set to null.
		RelatedCMPHelper currentHelper = state.getCurrentHelper();

		//
		// Get schema selected by the user.
		//

		currentHelper.setDbSchemaElement(
			getSchemaElement(fExp.getNode())
		);

		// When the user finishes from this panel, later table selection is skipped, so every table
		// name the helper knows is taken as selected.
		if (((TemplateWizard) settings).getValue() == org.openide.WizardDescriptor.FINISH_OPTION)
			currentHelper.setSelectedTables(currentHelper.getTableNames());
	}


	/**
	 * Accessor to determine if the current Wizard state is in a valid
	 * state to continue. If not valid then user is not allowed to
	 * push the Next or Finished buttons (etc)
	 * @return		status of wizard
	 */
	public boolean	isValid() {
		return enableNext;
	}



	/**
	* This method is called from within the constructor to
	* initialize the form.
	* WARNING: Do NOT modify this code. The content of this method is
	* always regenerated by the FormEditor.
	*/
	private void initComponents () {//GEN-BEGIN:initComponents
        schemaPanel = new javax.swing.JPanel();

        setLayout(new java.awt.BorderLayout());

        setPreferredSize(new java.awt.Dimension(550, 440));
        schemaPanel.setLayout(new java.awt.BorderLayout());

        add(schemaPanel, java.awt.BorderLayout.CENTER);

    }//GEN-END:initComponents

}
