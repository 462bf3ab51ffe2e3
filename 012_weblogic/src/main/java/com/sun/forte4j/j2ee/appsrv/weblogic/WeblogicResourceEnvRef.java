/*
 * Resource environment reference for the weblogic descriptor. It reads and writes its name through
 * ResEnvRefName, and adds or removes itself as a ResourceEnvDescription value of the containing
 * descriptor bean.
 */
package com.sun.forte4j.j2ee.appsrv.weblogic;

import com.sun.forte4j.j2ee.appsrv.weblogic.editors.WeblogicReferencePanel;

import org.netbeans.modules.j2ee.server.CustomData;
import org.netbeans.modules.j2ee.server.CustomDialogPanel;
import org.netbeans.modules.j2ee.server.datamodel.StandardData;
import org.netbeans.modules.j2ee.server.ejb.EjbCustomData;
import org.netbeans.modules.schema2beans.BaseBean;

public class WeblogicResourceEnvRef extends WeblogicRef implements EjbCustomData.ResourceEnvRef {
    /**
     * The containing descriptor bean; copies receive the same one, so a copy added later goes into
     * the same descriptor.
     */
    BaseBean refDescriptor;

    public WeblogicResourceEnvRef(CustomData parent, StandardData refDO, BaseBean refDescriptor, BaseBean theRef) {
	super(parent, refDO, theRef);
	this.refDescriptor = refDescriptor;
    }
   
    public String typeName() {
	return "ResourceEnv";
    }

    /**
     * The base listener matches this by substring of the event's property name, not by equality.
     */
    public String getPropNameForName() {
	return "ResourceEnvRefName";
    }
    public String getPropNameForDelete() {
	return "ResourceEnvRef";
    }
    /**
     * The weblogic bean stores the name under a different property from the one the listener
     * watches on the standard side.
     */
    public String getRefName(BaseBean theRef) {
	return (String)theRef.getValue("ResEnvRefName");
    }
    public void setRefName(BaseBean theRef, String newName) {
	theRef.setValue("ResEnvRefName", newName);
    }

    public WeblogicRef createCopy(CustomData parent, StandardData refDO, BaseBean theRef) {
	if(Logger.debug) {
           Logger.logger.println(7, Logger.id, 9, 100, "creating copy of WeblogicResourceEnvRef");
	}
	return new WeblogicResourceEnvRef(parent, refDO, refDescriptor, theRef);
    }


    public int addRefToDD(BaseBean newRef) {
	return refDescriptor.addValue("ResourceEnvDescription", newRef);
    }
    public int removeRefFromDD(BaseBean newRef) {
	return refDescriptor.removeValue("ResourceEnvDescription", newRef);
    }

    // Get panel
    public CustomDialogPanel getPanel(BaseBean theRef) {
	// The panel edits the given bean directly, so on a copy it changes only the clone until
	// updateFromCopy runs.
	return new WeblogicReferencePanel(theRef, "weblogicplgn_resource_env_refs_add_edit_dialog");
    }


}
