package com.sun.forte4j.j2ee.lib.actions;

import org.openide.nodes.Node;
import org.openide.util.HelpCtx;
import org.openide.util.Lookup;
import org.openide.util.NbBundle;
import org.openide.util.actions.NodeAction;

public class NewApplicationFromModuleAction extends NodeAction {

    /**
     * Returns the ApplicationFactory found through Lookup, or null when none is found.
     */
    private ApplicationFactory getCreator() {
	return 
	    (ApplicationFactory) Lookup.getDefault().lookup
		(com.sun.forte4j.j2ee.lib.actions.NewApplicationFromModuleAction.ApplicationFactory.class);
    } // getCreator()

    /**
     * Enabled only when a factory is found and at least one node is selected.
     */
    protected boolean enable (Node[] nodes) {
	return (getCreator() != null && nodes.length > 0);
    } // enable()

    public String getName() {
	return NbBundle.getMessage (getClass(), "NewApplication_menu"); // NOI18N
    } // getName()

    @Override
    public HelpCtx getHelpCtx() {
	return null;
    } // getHelpCtx()

    protected void performAction (Node[] nodes) {
	ApplicationFactory fact = getCreator();
	if (fact != null) {
	    fact.newApplication_GUI(nodes);
	}
    } // performAction()

    public interface ApplicationFactory {
	/**
	 * Create a J2EE Application based on a given Module. 
	 * Allow the user to provide a name for the Application
	 */
	public void newApplication_GUI(Node[] nodes, String name);

	/**
	 * Create a J2EE Application based on a given Module. 
	 * Ask the user for a name for the Application
	 */
	public void newApplication_GUI(Node[] nodes);
    } // ApplicationFactory

} // class NewApplicationFromModuleAction
