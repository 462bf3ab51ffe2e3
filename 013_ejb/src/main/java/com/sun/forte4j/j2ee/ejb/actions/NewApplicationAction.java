package com.sun.forte4j.j2ee.ejb.actions;

import com.sun.forte4j.j2ee.ejb.types.EntJavaBean;
import com.sun.forte4j.j2ee.ejb.validate.StringListErrorHandler;
import com.sun.forte4j.j2ee.lib.cookies.EjbCookie;
import com.sun.forte4j.j2ee.lib.services.J2EETestAppBuilder;

import java.awt.Component;
import java.util.Collection;

import org.openide.DialogDisplayer;
import org.openide.NotifyDescriptor;
import org.openide.cookies.SaveCookie;
import org.openide.nodes.Node;
import org.openide.util.HelpCtx;
import org.openide.util.Lookup;
import org.openide.util.NbBundle;
import org.openide.util.actions.NodeAction;

/**
 * Opens the test application builder for the one selected EJB node, after first saving its bean
 * and then validating it.
 */
public class NewApplicationAction extends NodeAction {
    
    /** @return false */
    protected boolean surviveFocusChange() {
        return false;
    }
    

    /** Return name of the menu.
     * @return name of the action
     */
    public String getName () {
	return NbBundle.getMessage(NewApplicationAction.class, "ACT_NewApplication");
    }
    

    /** @return null */
    public HelpCtx getHelpCtx () {
	return null;
    }
    
    
    /** @param activatedNodes the nodes
     * @return true if exactly one node is given, its EJB has remote interfaces,
     * it provides an EntJavaBean and a test application builder is available
     */
    public boolean enable (Node[] activatedNodes) {
	// The menu item stays disabled unless all of these hold: one node, an EjbCookie with remote
	// interfaces, an EntJavaBean cookie, and at least one registered builder.
	if (activatedNodes == null || activatedNodes.length != 1) return false;
	EjbCookie ejbCookie = (EjbCookie)activatedNodes[0].getCookie(EjbCookie.class);
	if (ejbCookie == null)
	    return false;	
	if (!ejbCookie.hasRemoteInterfaces())	    
	    return false;
	EntJavaBean theBean = (EntJavaBean)activatedNodes[0].getCookie(EntJavaBean.class);
	if (theBean == null)
	    return false;
	
	// are there any j2ee builders?
	Collection j2eeBuilders = Lookup.getDefault().lookup (new Lookup.Template (J2EETestAppBuilder.class)).allInstances ();
	// Only the count matters here; performAction decides which builder runs.
	if (j2eeBuilders.size() > 0)
	    return true;
	return false;	
    }
    
    
    /** Do the action on the nodes.
     * @param activatedNodes the nodes
     */
    protected void performAction (Node[] activatedNodes) {
	if (activatedNodes == null || activatedNodes.length != 1)
	    return;

	EntJavaBean theBean = (EntJavaBean)activatedNodes[0].getCookie(EntJavaBean.class);
	// Save the EntJavaBean first
	SaveCookie saveCookie = (SaveCookie)theBean.getCookie(SaveCookie.class);
	// The bean is saved before validation so the check runs on the stored state. A failed save is
	// printed only when exception debugging is on, and the action carries on.
	if (saveCookie != null) {
	    try {
		saveCookie.save();
	    }
	    catch (java.io.IOException ioe) {
		if (com.sun.forte4j.j2ee.ejb.Logger.debugExceptions()) {
		    ioe.printStackTrace();
		}
	    }
	}
	
	 	
	// Perform validation of the bean.
	StringListErrorHandler valErrors = new StringListErrorHandler();
	// Validation errors are shown together in one dialog, and the action stops before any builder
	// is called.
	if (!theBean.validate(valErrors, false)) {
	    Component c = valErrors.getComponent(NbBundle.getMessage(NewApplicationAction.class, "MSG_ValidateErrors"), true);
	    NotifyDescriptor.Message msg = new NotifyDescriptor.Message(c);
	    DialogDisplayer.getDefault().notify(msg);
	    return;
	}
	
	EjbCookie ejb = (EjbCookie)activatedNodes[0].getCookie(EjbCookie.class);
	
	// find the builder
	Collection j2eeBuilders = Lookup.getDefault().lookup (new Lookup.Template (J2EETestAppBuilder.class)).allInstances ();
	// The builders are looked up again because the registered set may have changed since enable
	// ran.
	if (j2eeBuilders.isEmpty()) 
	    return;

	
	// When several builders are registered, only the first one the lookup returns is used.
	J2EETestAppBuilder builder = (J2EETestAppBuilder)j2eeBuilders.iterator().next();
	builder.createUsingGUI(ejb);
    }
}
