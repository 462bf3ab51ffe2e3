package com.sun.forte4j.webdesigner.xmlservice.packager;

import com.sun.forte4j.j2ee.lib.util.UTF8EditorSupport;

import org.openide.cookies.PrintCookie;
import org.openide.loaders.DataObject;
import org.openide.text.CloneableEditorSupport;
import org.openide.util.NbBundle;

/**
 * Editor support for deployment descriptors. Most methods are just
 * delegates to the base support.
 */
public class DeploymentDescriptorEditor extends UTF8EditorSupport implements PrintCookie {

    /** Creates a new instance of DeploymentDescriptorEditor */
    public DeploymentDescriptorEditor(DataObject obj, CloneableEditorSupport.Env env) {
	super(obj, env);
    }
    
    /**
     * Writability depends only on the environment type: a ReadEnv gives a read-only editor, any
     * other environment a writable one.
     */
    public boolean isWriteableEditor() {
	if (env instanceof ReadEnv) {
	    return false;
	}
	return true;
    }
    
    public String toString() {
	String str;
	if (isWriteableEditor()) {
	    str = "WriteableEditor";
	}
	else {
	    str = "ReadonlyEditor";
	}
	return str;
    }

    /* what to write in the title of the CES window */
    protected String messageName() {
        String n = super.messageName();
        String n2 = " ";
	if (isWriteableEditor()) {
	    // The title gets a space and then a read-write or read-only label, both taken from the
	    // resource bundle of DeploymentDescriptorSubmenuAction.
	    n2 += NbBundle.getMessage(com.sun.forte4j.webdesigner.xmlservice.actions.DeploymentDescriptorSubmenuAction.class, "LBL_Read-write");
	}
	else {
	    n2 += NbBundle.getMessage(com.sun.forte4j.webdesigner.xmlservice.actions.DeploymentDescriptorSubmenuAction.class, "LBL_Read-only");
	}
	return n + n2;
    }

    /**
     * this method is purposelly empty to override the base class
     * print behavior and not create the superfluous print menu items
     */
    public void setPrintable(boolean p) {
    }
    
    /** Opens cloneable component
     */	
    public void open () {
	super.open();
	setPrintable(true);
    }

    /** Closes the component.
    * @return true if the environment accepted closing
    */
    public boolean close () {
	// Printing stays enabled when the environment refuses to close, because setPrintable gets the
	// inverse of the close result.
	boolean ret = super.close();
	setPrintable(!ret);
	return ret;
    }
    private boolean forceClose = false;
    public boolean forceClose() {
	// The flag is set before close so that canClose, consulted during closing, accepts whatever
	// the base class answers. The flag is cleared afterwards, so later closes are not forced.
	forceClose = true;
	try {
	    return close();
	} finally {
	    forceClose = false;
	}
    }
    
    public boolean canClose() {
	boolean ans = super.canClose();
	// A forced close overrides a refusal from the base class, for example over unsaved changes.
	if(forceClose) {
	    ans = true;
	}
	return ans;
    }

    protected boolean close (boolean ask) {
	return super.close(ask);
    }
    
    protected void notifyClosed() {
	super.notifyClosed();
    }
    
    protected boolean notifyModified () {
	return super.notifyModified();
    }

}
