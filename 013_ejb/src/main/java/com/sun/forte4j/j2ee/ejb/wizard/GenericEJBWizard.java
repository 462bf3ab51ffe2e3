package com.sun.forte4j.j2ee.ejb.wizard;

import com.sun.forte4j.j2ee.ejb.EJBeanDataObject;
import com.sun.forte4j.j2ee.lib.ui.FilteredExplorer;
import com.sun.forte4j.j2ee.lib.ui.UtilityMethods;

import java.lang.reflect.Constructor;
import java.util.Collections;

import javax.swing.SwingUtilities;
import javax.swing.event.ChangeListener;

import org.openide.ErrorManager;
import org.openide.WizardDescriptor;
import org.openide.explorer.ExplorerManager;
import org.openide.explorer.ExplorerPanel;
import org.openide.loaders.DataFilter;
import org.openide.loaders.DataObject;
import org.openide.loaders.RepositoryNodeFactory;
import org.openide.loaders.TemplateWizard;
import org.openide.nodes.Node;
import org.openide.util.RequestProcessor;
import org.openide.util.Utilities;
import org.openide.windows.WindowManager;

/** Wizard iterator that creates the Java classes of a bean and the bean's
* data object from the wizard template.
*  @see org.openide.loaders.TemplateWizard.Iterator
*/
public abstract class GenericEJBWizard implements TemplateWizard.Iterator {

	static final long serialVersionUID = -9218824487753178280L;
	
	/**
	  * Constant for a CMT bean
	  */
	 public static final Object CMT = new Object [0];
	 /**
	  * Constant for a BMT bean
	  */
	 public static final Object BMT = new Object [0];

	/**
	 * Transient and not kept across serialization. initialize(TemplateWizard) resets both fields.
	 */
	private transient int currentPanel;
	private transient int position;

	public void addChangeListener(ChangeListener l) {
		// Listeners go to whichever panel current() returns at call time, so add and remove must
		// happen while the same panel is current.
		current().addChangeListener(l);
	}

	public void removeChangeListener(ChangeListener l) {
		current().removeChangeListener(l);
	}

	protected int getCurrentPanelIndex() {
		return this.currentPanel;
	}

	protected int getCurrentPosition() {
		return this.position;
	}

	/**
	 * Return the total number of panels for the wizard
	 * @return int the number of wizard panels
	 */
	protected abstract int getTotalPanels();

	protected abstract CreateEJBWizardState getWizardState();

	/**
	 * @return boolean
	 */
	public boolean hasPrevious() {
		return (this.currentPanel > 0);
	}

	/**
	 * Return true if there is another wizard panel after this one.
	 * @return boolean true if there is another wizard panel
	 */
	public boolean hasNext() {
		// currentPanel is zero-based, so the last panel has index getTotalPanels() - 1.
		return ((this.currentPanel + 1) < getTotalPanels());
	}

	/**
	 * Move to next panel in current wizard
	 *
	 */
	public void nextPanel() {
		// Both counters move together, so position stays one greater than currentPanel.
		this.currentPanel++;
		this.position++;
	}

	/**
	 * Move to previous panel 
	 *
	 */
	public void previousPanel() {
		this.currentPanel--;
		this.position--;
	}

	private void init() {
		this.currentPanel = 0;
		// position is one-based while currentPanel is zero-based.
		this.position = 1;
	}

	/**
	 * Instantiate the Panel, passing the wizard state to its constructor.
	 * @param panelName Name of the Panel class to use
	 * @return The WizardDescriptor.Panel for the wizard
	 */
	protected WizardDescriptor.Panel createWizardPanel(String panelName) {

		try {
			Class newClass = Class.forName(panelName);
			// The panel class must declare a constructor whose parameter is exactly the runtime
			// class of the wizard state. A supertype parameter does not match. Any reflection
			// failure is rethrown as a RuntimeException carrying only the message.
			Constructor cons = newClass.getDeclaredConstructor(getWizardState().getClass());
			return (WizardDescriptor.Panel) cons.newInstance(getWizardState());
		} catch (Exception e) {
			throw (new RuntimeException(e.getMessage()));
		}

	}

	/**
	 * Empty template method
	 */
	protected void initialize(){}

	/**
	 * @param wiz the wizard that called initialize
	 * @type org.openide.loaders.TemplateWizard.Iterator.initialize(org.openide.loaders.TemplateWizard)
	 */
	public final void initialize(TemplateWizard wiz) {
		// Counters are reset before the subclass hook runs, so the hook sees panel 0.
		init();

		initialize();
	}

	/**
	 * Emtpy template method
	 */
	protected void uninitialize(){}

	/**
	 * @param wiz the wizard that called uninitialize
	 * @type org.openide.loaders.TemplateWizard.Iterator.uninitialize(org.openide.loaders.TemplateWizard)
	 */

	public final void uninitialize(TemplateWizard wiz) {
	   uninitialize();
	}

	protected abstract JavaClassGenerator getJavaClassGenerator(CreateEJBWizardHelper wizardHelper);

	/**
	 * @param wiz The wizard that was finished
	 * @type org.openide.loaders.TemplateWizard.Iterator.instantiate(org.openide.loaders.TemplateWizard)
	 */
	public java.util.Set instantiate(TemplateWizard wiz) throws java.io.IOException {
		// Helper, generator and template are captured on the calling thread, before the work is
		// posted.
		final CreateEJBWizardHelper wizHelper =
				getWizardState().getCurrentHelper();
		final JavaClassGenerator javaGen = getJavaClassGenerator(wizHelper);
		final EJBeanDataObject template = (EJBeanDataObject) wiz.getTemplate();

		// The busy cursor on the glass pane is changed only on the event thread.
		SwingUtilities.invokeLater(new Runnable() {
				public void run() {
					java.awt.Frame f = WindowManager.getDefault().getMainWindow();
					if (f instanceof javax.swing.JFrame) {
						java.awt.Component comp = ((javax.swing.JFrame) f).getRootPane().
								getGlassPane();
						if (comp != null) {

							comp.setCursor(Utilities.createProgressCursor(comp));
							comp.setVisible(true);
						}
					}
				}
			});

		// Perform the wizard finish task on another thread

		RequestProcessor.getDefault().post(new Runnable() {
				public void run() {
					DataObject newObj = null;
					try {

						javaGen.createJavaClasses();
						// call back to the dataObject that originated this wizard, to create the bean

						newObj = template.createFromWizard(wizHelper);

					} catch (java.io.IOException ioe) {
						ErrorManager.getDefault().notify(ErrorManager.
								ERROR, ioe);
					} finally {

						// Runs whether generation succeeded or threw, so the busy cursor is always
						// cleared.
						SwingUtilities.invokeLater(new Runnable() {
								public void run() {
									java.awt.Frame f =
											WindowManager.getDefault().
											getMainWindow();
									if (f instanceof javax.swing.JFrame) {
										java.awt.Component comp = ((javax.swing.JFrame) f).
												getRootPane().
												getGlassPane();
										if (comp != null) {
											comp.setVisible(false);
											comp.setCursor(null);
										} // end if (comp != null)
									} // end if (f instanceof...)
								} // end run ()
							} // end inner class Runnable
						); // end SwingUtilities.invokeLater

					}

					// try to select a node for the new dataObject

					if (newObj != null && newObj.isValid()) {
						ExplorerPanel ep = UtilityMethods.
								getFilesystemsPanel();
						// Each missing piece ends node selection quietly, because the bean has
						// already been created.
						if (ep == null) {
							return;
						}

						Node rootNode = RepositoryNodeFactory.getDefault().
								repository(DataFilter.ALL);
						if (rootNode == null) {
							return;
						}

						Node selNode;
						selNode = FilteredExplorer.findNodeForObj(rootNode,
								newObj);

						if (selNode == null) {
							return;
						}

						ExplorerManager em = ep.getExplorerManager();
						if (em == null) {
							return;
						}

						try { // select the new node
							em.setSelectedNodes(new Node[] {
									selNode
							});
							// we need to pop up the explorer pane after the select set above
							// really takes effect. To do that we invokeLater again
							SwingUtilities.invokeLater(new CallExplorerMethod(ep));
						} catch (java.beans.PropertyVetoException ex) {
							// A vetoed selection is only reported as informational.
							ErrorManager.getDefault().notify(ErrorManager.
									INFORMATIONAL, ex);
						}

					}
				}

			}
		);

		// Creation finishes asynchronously, so no created objects are returned to the wizard.
		return Collections.EMPTY_SET;
	}

}
