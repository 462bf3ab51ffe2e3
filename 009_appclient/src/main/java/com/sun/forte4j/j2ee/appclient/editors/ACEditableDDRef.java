/*
 * Deployment-descriptor bean that is its own editing delegate and carries app-server customizers
 * fetched through appsrv. getCopy clones the bean and gives the clone a copy of each customizer,
 * so a dialog edits the copy. getDialogPanels returns one panel per customizer. merge writes the
 * copy back by merging bean values and then calling updateFromCopy on each customizer pair.
 * setAppsrv must run first, or no customizers are ever fetched.
 */
package com.sun.forte4j.j2ee.appclient.editors;

import com.sun.forte4j.j2ee.appclient.ACAppSrvs;
import com.sun.forte4j.j2ee.appclient.LogFlags;
import com.sun.forte4j.j2ee.lib.editors.BaseBeanDelegate;

import java.util.Vector;

import org.netbeans.modules.j2ee.deployment.api.ConfigBeanCustomizer;
import org.netbeans.modules.j2ee.server.CustomDialogPanel;
import org.netbeans.modules.schema2beans.BaseBean;
import org.netbeans.modules.schema2beans.GenBeans;

public abstract class ACEditableDDRef extends BaseBean implements BaseBeanDelegate {
    ACAppSrvs appsrv;
    /**
     * Filled lazily by getCustomizers and kept in the order appsrv returns, since merge pairs
     * entries by index.
     */
    Vector customizers;
    
    public ACEditableDDRef(Vector comps, GenBeans.Version version) {
	super(comps, version);
    }
    
    private boolean isCopy=false;
    
    public BaseBean getBaseBean() {
	return this;
    }
    public boolean isCopy() {
	return this.isCopy;
    }
    public BaseBeanDelegate getCopy(Object newContainer) {
	// Asking a copy for a copy yields the same object, so nested copies never pile up.
	if (isCopy) return this;
	ACEditableDDRef c = (ACEditableDDRef)(BaseBean)this.clone();
	if (appsrv != null) {
	    if (customizers == null) {
		// customizers have not been fetched yet
		this.getCustomizers();
	    }
	    // Same order as this bean's list, one getCopy result per entry.
	    c.customizers=new Vector();
	    for (int i=0;i<customizers.size();i++) {
		c.customizers.add( ((ConfigBeanCustomizer)customizers.elementAt(i)).getCopy() );
	    }
	} else {
	    if (LogFlags.debug) LogFlags.lgr.putLine(7, LogFlags.module,3,1,"ACEditableDDRef.getCopy: appsrv is null");
	}
	// Marks the clone so getDialogPanels reuses these copied customizers, which merge later reads,
	// instead of fetching new ones.
	c.isCopy = true;
	return c;
    }
    
    
    public void willBeDeleted() {
    }
    public org.netbeans.modules.j2ee.server.CustomDialogPanel[] getDialogPanels(Object newContainer) {
	if(LogFlags.debug) 
	  LogFlags.lgr.putLine(7, LogFlags.module,3,1,"ACEditableDDRef.getDialogPanels called with "+newContainer+" isCopy = "+isCopy);
	if (!isCopy) getCustomizers();
        if (customizers != null) {
	    if (LogFlags.debug) 
              LogFlags.lgr.putLine(7, LogFlags.module,3,1,"ACEditableDDRef.getDialogPanels: found "+customizers.size()+" customizers");
	    CustomDialogPanel[] panels=new CustomDialogPanel[customizers.size()];
	    for (int i=0;i<panels.length;i++) {
		panels[i]=((ConfigBeanCustomizer)customizers.elementAt(i)).getPanel();
	    }
	    return panels;
	} 
	// Reached when appsrv was never set or getCustomDialogPanels returned null.
	return null;
	}
    private void getCustomizers() {
	// With no appsrv the current list, possibly null, is left as it is.
	if (appsrv != null) customizers = appsrv.getCustomDialogPanels(this);
    }
    public void merge(BaseBeanDelegate delegate) {
	// Merging a bean with itself only clears the copy flag, so a later getDialogPanels fetches
	// customizers again.
	if (this == delegate) {
	    isCopy=false;
	    return;
	}
	ACEditableDDRef editable = (ACEditableDDRef)delegate.getBaseBean();
	// Bean values first, then customizer state, entry i of the copy into entry i here.
	super.merge(editable);
	if (editable.customizers != null) {
	    for (int i=0;i<this.customizers.size();i++) {
		((ConfigBeanCustomizer)this.customizers.elementAt(i)).updateFromCopy(
		    (ConfigBeanCustomizer)editable.customizers.elementAt(i)
		    );
	    }
	} 
    }
    
    public void setAppsrv(ACAppSrvs appsrv) {
	this.appsrv=appsrv;
    }

    public void newCancelled() {
	// Relies on setAppsrv having been called.
	appsrv.newCancelled(this);
    }

}
