/*
 * Node action that shows context help for exactly one selected node. It also builds a popup menu
 * item that reuses the first global shortcut bound to the standard help action.
 */
package com.sun.forte4j.j2ee.lib.actions;

import javax.swing.JMenuItem;
import javax.swing.KeyStroke;
import javax.swing.SwingUtilities;
import javax.swing.text.Keymap;

import org.openide.TopManager;
import org.openide.nodes.Node;
import org.openide.util.HelpCtx;
import org.openide.util.NbBundle;
import org.openide.util.actions.NodeAction;
import org.openide.util.actions.SystemAction;

/**
 * Display context help for a node.
 */
public class NodeHelpAction extends NodeAction {

    public HelpCtx getHelpCtx() {
	return null;
    } // getHelpCtx()

    public boolean enable (Node[] nodes) {
	// Accepts exactly one node and rejects a null array.
	return nodes != null && nodes.length == 1;
    } // enable()

    /**
     * Defers the help call to the Swing event thread, so nodes is final for the inner class to
     * read. enable allows only one node, so nodes[0] is the selection.
     */
    public void performAction (final Node[] nodes) {
	SwingUtilities.invokeLater (new Runnable () {
	    public void run () {
		TopManager.getDefault ().showHelp (nodes[0].getHelpCtx ());
	    } // run()
	}); 
    } // performAction()

    @Override
    public String getName (){
	return NbBundle.getMessage (
	    NodeHelpAction.class, 
	    "LBL_Help"); // NOI18N
    } // getName()

    @Override
    public JMenuItem getPopupPresenter() {
	// The item sends its events back to this action. If the help action has no bound keystroke,
	// the item simply gets no accelerator.
	JMenuItem item = new JMenuItem (getName());
	Keymap keyStrokeManager = TopManager.getDefault().getGlobalKeymap ();
	KeyStroke[] strokes;
	strokes = keyStrokeManager.getKeyStrokesForAction (SystemAction.get (
	    org.openide.actions.HelpAction.class));

	if (strokes != null && strokes.length > 0) {
	    item.setAccelerator (strokes[0]);
	}
	item.addActionListener (this);
	return item;
    } // getPopupPresenter()

} // class NodeHelpAction
