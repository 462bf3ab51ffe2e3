/*
 * Shows a modal OK/Cancel dialog for editing the two relationship naming policies, simple and
 * complex cardinality. The constructor clones both policies from the given settings, so edits
 * touch only copies. The left list shows both copies, and selecting one shows its bean properties
 * in a property sheet on the right. Pressing OK, or a call to getPropertyValue, writes the copies
 * back into the settings. createDialog is the entry point: it builds the editor, wraps it in a
 * DialogDescriptor and keeps the dialog in a static field so propertyChange can close it later.
 */
package com.sun.forte4j.persistence.internal.ui.modules.generator.java.settings;

import com.sun.forte4j.persistence.internal.ui.util.HelpUtils;
import com.sun.forte4j.persistence.internal.ui.util.ResourceManager;

import java.awt.BorderLayout;
import java.awt.Container;
import java.awt.Dialog;
import java.awt.Dimension;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;

import javax.swing.BorderFactory;
import javax.swing.JComponent;
import javax.swing.JList;
import javax.swing.JPanel;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;

import org.openide.DialogDescriptor;
import org.openide.NotifyDescriptor;
import org.openide.TopManager;
import org.openide.awt.SplittedPanel;
import org.openide.explorer.propertysheet.PropertySheet;
import org.openide.explorer.propertysheet.editors.EnhancedCustomPropertyEditor;
import org.openide.nodes.BeanNode;
import org.openide.nodes.Node;
import org.openide.util.HelpCtx;

public class NamingPolicyEditor extends JPanel implements 
                                                   EnhancedCustomPropertyEditor,
						   ListSelectionListener,
						   PropertyChangeListener
{
    private static final int DEFAULT_WIDTH = 550;
    private static final int DEFAULT_HEIGHT = 300;
    static final ResourceManager res = new ResourceManager(
	"com.sun.forte4j.persistence.internal.ui.modules.generator.java.settings.Bundle",
	"namingPolicyEditor");
    
    JList list = null;
    PropertySheet propertyView = null;
    /**
     * Index 0 holds the simple cardinality copy and index 1 the complex one; setResults relies on
     * this order.
     */
    Object[] policies = null;
    /**
     * The choice passed in, returned unchanged by getPropertyValue.
     */
    Object selValue = null;
    JavaGenerationSettings.Settings settings = null;
    /**
     * Static, so the latest constructor call sets it for all editors;
     * SimpleCardinalityNamingPolicy.TagEditor reads it through hasDefaultButton().
     */
    static boolean hasDefaultButton = false;    
    /**
     * Only the most recently created dialog is kept; propertyChange closes that one.
     */
    static Dialog dialog = null;
    private Object option = null;

    /**
     * Any failure here, for example in clone, is printed and leaves a partly built panel.
     */
    private NamingPolicyEditor(JavaGenerationSettings.Settings aSetting,
			       Object choice, boolean hasDefault)
    {
	try
	{
	    this.settings = aSetting;
	    NamingPolicyEditor.hasDefaultButton = hasDefault;
	    this.selValue = choice;
	    policies = new Object[2];
	    policies[0] = (SimpleCardinalityNamingPolicy)
		aSetting.getSimpleValue().clone();
	    policies[1] = (ComplexCardinalityNamingPolicy)
		aSetting.getComplexValue().clone();
            initGUI(choice);
        }
        catch (Exception e) {
            e.printStackTrace();
        }
    }
    
    /**
     * Registering this panel as a listener on the descriptor is what routes the OK and Cancel
     * presses to propertyChange.
     */
    private DialogDescriptor init() {
	DialogDescriptor dialogDescriptor =
	    new DialogDescriptor(this, res.getString("title"), true,
				 NotifyDescriptor.OK_CANCEL_OPTION,
				 "", 0,
				 getHelpCtx(),
				 null);
	((NotifyDescriptor)dialogDescriptor).addPropertyChangeListener(this);
	return dialogDescriptor;
    }

    /**
     * The dialog is stored in the static field before it is returned, so it is already set when a
     * button press reaches propertyChange.
     */
    public static Dialog createDialog(JavaGenerationSettings.Settings aSetting,
				      Object choice,
				      boolean hasDefault)
    {
	NamingPolicyEditor editor = 
	    new NamingPolicyEditor(aSetting, choice, hasDefault);
	dialog = TopManager.getDefault().
	    createDialog(editor.init());
	return dialog;
    }

    void initGUI(Object choice) throws Exception {
	setLayout(new BorderLayout());
	setBorder(BorderFactory.
		  createTitledBorder(res.getString("border_title")));
        propertyView = new PropertySheet();
	propertyView.setSortingMode(0);	
        list = new JList();
	list.setListData(policies);
	// The listener is added before the selection loop below, so selecting the initial entry
	// already fills the property sheet through valueChanged.
	list.addListSelectionListener(this);
	list.setPreferredSize(new Dimension(137, DEFAULT_HEIGHT));

	// Select the entry matching the given choice.
	for (int i=0; policies != null && i < policies.length; i++) {
	    // Matches on toString: SimpleCardinalityNamingPolicy.toString returns
	    // JavaGenerationSettings.SIMP, so a choice equal to SIMP selects index 0.
	    if (choice.equals(policies[i].toString())) {
		list.setSelectedIndex(i);
	    }
	}

	SplittedPanel splitter = new SplittedPanel();
	splitter.setSplitPosition(-1);	
	splitter.add(list, SplittedPanel.ADD_LEFT);	
	splitter.add(propertyView, SplittedPanel.ADD_RIGHT);	
	add(splitter, BorderLayout.CENTER);
    }
    
    /**
     * Fixed at 550 by 300, whatever the contents.
     */
    public Dimension getPreferredSize() {	
	return new Dimension(DEFAULT_WIDTH, DEFAULT_HEIGHT);
    }

    public HelpCtx getHelpCtx() {
	return HelpUtils.getHelpCtx(this);
    }

    /**
     * Writes the edited copies into the settings first, then returns the original choice.
     */
    public Object getPropertyValue() {
	setResults();
	return selValue;
    }

    /**
     * Passes the clone objects themselves to the settings, with no further cloning here.
     */
    protected void setResults() {
	settings.setSimpleValue((SimpleCardinalityNamingPolicy)policies[0]);
	settings.setComplexValue((ComplexCardinalityNamingPolicy)policies[1]);
    }

    public static boolean hasDefaultButton() { return hasDefaultButton; }

    // ListSelectionListener implementation --------------------------------
    public void valueChanged(ListSelectionEvent e) {
	try {
	    int index = list.getSelectedIndex();
	    // A negative index means nothing is selected.
	    if (index < 0 || index > policies.length) return;
	    // Wrapping the policy in a BeanNode makes the sheet use the policy's BeanInfo, for example
	    // SimpleCardinalityNamingPolicyBeanInfo with its TagEditor.
	    propertyView.setNodes(new Node[] {new BeanNode(policies[index])});
	}
        catch (Exception ex) {
            ex.printStackTrace();
        }		
    }

    // PropertyChangeListener implementation ------------------------------
    public void propertyChange (PropertyChangeEvent evt) {

	if (evt.getPropertyName().equals ("value")) {
	    Object o = evt.getNewValue();
            // Reacts only to OK or Cancel; any other value of the descriptor leaves the dialog
            // open.
            if (o != NotifyDescriptor.OK_OPTION && 
                o != NotifyDescriptor.CANCEL_OPTION) return;

            if (o == NotifyDescriptor.OK_OPTION)
                setResults(); // Copy the edited policies into the settings

            // Cancel reaches this step without setResults, so the settings keep their earlier
            // policies.
            if (dialog != null) {
                dialog.setVisible(false);
                dialog.dispose();
            }
	}
    }

}
