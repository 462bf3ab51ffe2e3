/*
 * Wraps a weblogic reference bean from the server descriptor as custom data for a standard J2EE
 * reference, and supports a copy-then-edit dialog cycle. getCopy clones the bean so that the
 * dialog panel edits a detached clone. updateFromCopy then either adds a detached bean to the
 * descriptor or merges the edited clone into the attached one. A listener registered on the
 * standard data renames the weblogic bean when the standard name changes, and removes it from the
 * descriptor when the standard reference is deleted. Subclasses supply the property names, the
 * name accessors and the descriptor add and remove.
 */
package com.sun.forte4j.j2ee.appsrv.weblogic;

import com.sun.forte4j.j2ee.appsrv.weblogic.wl70.Wl70Server;

import java.awt.Component;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.util.ResourceBundle;

import org.netbeans.modules.j2ee.server.CustomData;
import org.netbeans.modules.j2ee.server.CustomDialogData;
import org.netbeans.modules.j2ee.server.CustomDialogPanel;
import org.netbeans.modules.j2ee.server.Server;
import org.netbeans.modules.j2ee.server.datamodel.StandardData;
import org.netbeans.modules.schema2beans.BaseBean;
import org.openide.nodes.Node;
import org.openide.nodes.Sheet;
import org.openide.util.NbBundle;

public abstract class WeblogicRef implements CustomData, CustomDialogData {
    // the standard data object of the reference
    StandardData refDO;
    // placement in the tree
    CustomData parent;
    BaseBean theRef;
    // localized strings
    private static final ResourceBundle bundle = NbBundle.getBundle(WeblogicRef.class);

    /**
     * Every instance, copies made through createCopy included, registers its own listener on
     * refDO, so a copy also follows renames of the standard reference.
     */
    public WeblogicRef(CustomData parent, StandardData refDO, BaseBean theRef) {
	if(Logger.debug) {
	    Logger.logger.println(7, Logger.id, 2, 100, "creating RIRef for "+typeName());
	}
	this.parent = parent;
	this.refDO = refDO;
	this.theRef = theRef;

	// register a listener for changes to standardRef's name
	refDO.addPropertyChangeListener(new RefPropListener());
    }

    public BaseBean getDDRef() {
	return theRef;
    }


    public abstract String typeName();
    public abstract WeblogicRef createCopy(CustomData parent, StandardData refDO, BaseBean theRef);
    public abstract int addRefToDD(BaseBean newRef);
    public abstract int removeRefFromDD(BaseBean theRef);
    public abstract CustomDialogPanel getPanel(BaseBean theRef);
    public abstract String getPropNameForName();
    public abstract String getPropNameForDelete();
    public abstract String getRefName(BaseBean theRef);
    public abstract void setRefName(BaseBean theRef, String newName);

    public Node[] getChildren(StandardData sRefDO) {
	return null;
    }
    public Sheet.Set[] createSheetSets(StandardData sRefDO) {
	return null;
    }
    public Component createCustomizer(StandardData sRefDO) {
	return null;
    }

    // CustomDialogData
    public CustomDialogData getCopy(StandardData sRefDO) {
	// Calling getCopy on an instance that is already a copy returns the same object, so repeated
	// calls never nest clones.
	if(isCopy()) return this;
	// else:
	BaseBean copyOfRef = (BaseBean)theRef.clone();
	// The copy shares parent and refDO with this instance; only the bean is a separate clone.
	WeblogicRef ref = createCopy(parent, refDO, copyOfRef);
	if(Logger.debug) {
	    Logger.logger.println(7, Logger.id, 7, 100,
			   "RIRef::getCopy called on "+getRefName(theRef)+"@"+this+" - returning "+ref);
	}
	return ref;
    }

    /**
     * A bean with no parent is not in the descriptor, so a newly created ref that has not yet been
     * added also counts as a copy here.
     */
    public boolean isCopy() {
	if(theRef.parent() == null)
	    return true;
	else
	    return false;
    }

    /**
     * A detached bean is added to the descriptor and updateWith is not read. An attached bean
     * merges in updateWith's bean, so updateWith must be a WeblogicRef or the cast fails.
     */
    public void updateFromCopy(StandardData sRefDO, CustomDialogData updateWith) {
	if(isCopy()) {
	    // a ref without a parent is not in the DD yet, so add it
	    addRefToDD(theRef);
	} else {
	    WeblogicRef updatePanel = (WeblogicRef)updateWith;
	    theRef.merge(updatePanel.theRef);
	}
	if(Logger.debug) {
	    Logger.logger.println(7, Logger.id, 7, 100,
			   "WeblogicRef::updateFromCopy called on "+getRefName(theRef)+"@"+this+" - with:"+updateWith);
	}
    }

    public CustomDialogPanel getPanel(StandardData sRefDO) {
	if(Logger.debug) {
	    Logger.logger.println(7, Logger.id, 7, 100,
			    "WeblogicRef::getPanel called on "+getRefName(theRef)+"@"+this);
	}
	// The tab title depends on the server: a Wl70Server gets TTL_TabName70 and any other server
	// gets TTL_TabName; parent must be non-null.
	CustomDialogPanel panel = getPanel(theRef);
	Server s = parent.getServer();
	String title = null;
	if(s instanceof Wl70Server) {
	    title = bundle.getString("TTL_TabName70");
	} else {
	    title = bundle.getString("TTL_TabName");
	}
	panel.getPanel().setName(title);

	return panel;
    }

    public boolean forServer(Server server) {
        return parent.forServer(server);
    }

    public Server getServer() {
        return parent.getServer();
    }



    class RefPropListener implements PropertyChangeListener {
	/**
	 * A listener for changes to the property that stores reference name
	 * in the parsed J2EE ref bean. Updates the
	 * weblogic ref's name accordingly and removes the
	 * weblogic ref when the J2EE ref is deleted.
	 */
	public void propertyChange(PropertyChangeEvent event) {
	    String propName = event.getPropertyName();
	    Object oldValue = event.getOldValue();
	    if(Logger.debug) {
		Logger.logger.println(7, Logger.id, 6, 150, typeName()+" RefPropListener: propName = "+propName+", oldValue ="+oldValue+", newValue= "+event.getNewValue()+"   on object-type: "+event.getSource().getClass()+". Received by: "+getRefName(theRef));
	    }
	    if(propName != null) {
		// Rename when the property name contains the name property and the event either comes from
		// refDO itself, has an old value equal to the current weblogic name, or has both values
		// null. Example: the standard name changes from "jdbc/A" to "jdbc/B" while the weblogic
		// name is "jdbc/A", so the weblogic name becomes "jdbc/B".
		if( (propName.indexOf(getPropNameForName()) != -1) &&
		    ((WeblogicRef.this.refDO == event.getSource()) ||
		     (oldValue != null && oldValue.equals(getRefName(theRef))) ||
		     (oldValue == null && getRefName(theRef) == null)) ) {
		    if(Logger.debug) {
			Logger.println(6, 150, typeName()+" RefPropListener: updating name to "+event.getNewValue());
			if(WeblogicRef.this.refDO == event.getSource())
			    Logger.println(6, 150, "\trefDO == source");
		    }
		    setRefName(theRef, (String)event.getNewValue());
		} else {
		    int nameIndex = -1;
		    // Delete only when the delete property went from a value to null and no "/" follows
		    // the match. This skips deletions of nested properties under that path.
		    if( ((nameIndex = propName.indexOf(getPropNameForDelete())) != -1) &&
			(oldValue != null) && (event.getNewValue() == null) &&
			/* some other property has delete event - ignore    */
			(propName.indexOf("/",nameIndex) == -1)                ) {
			if(parent != null) {
			    // which bean got deleted?
			    String deletedName = (String)((BaseBean)oldValue).getValue(getPropNameForName());
			    if(deletedName != null && deletedName.equals(getRefName(theRef))) {
				if(Logger.debug) {
				    Logger.println(6, 150, typeName()+" RefPropListener: deleting ref");
				}
				removeRefFromDD(theRef);
			    }
			} else if(Logger.debug) {
			    Logger.println(6, 150, typeName()+" RefPropListener: null parent on delete");
			}
		    }
		}
	    }
	}
    }
}
