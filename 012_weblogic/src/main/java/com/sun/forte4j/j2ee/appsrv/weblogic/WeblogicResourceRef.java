/*
 * Resource-reference flavour of WeblogicRef, supplying the property keys, panel and descriptor
 * edits the base class works through. Each instance pairs one name-carrying bean (ddRef, given to
 * the superclass) with the container bean refDescriptor, under whose "ResourceDescription"
 * property entries are added and removed.
 */
package com.sun.forte4j.j2ee.appsrv.weblogic;

import com.sun.forte4j.j2ee.appsrv.weblogic.editors.WeblogicReferencePanel;

import org.netbeans.modules.j2ee.server.CustomData;
import org.netbeans.modules.j2ee.server.CustomDialogPanel;
import org.netbeans.modules.j2ee.server.datamodel.StandardData;
import org.netbeans.modules.j2ee.server.ejb.EjbCustomData;
import org.netbeans.modules.schema2beans.BaseBean;

/** 
* default custom resource ref class.
*/
public class WeblogicResourceRef extends com.sun.forte4j.j2ee.appsrv.weblogic.WeblogicRef
 implements EjbCustomData.ResourceRef {
    /**
     * Container bean for the ResourceDescription entries; it is never replaced after construction.
     */
    BaseBean refDescriptor;
    public WeblogicResourceRef(CustomData parent, StandardData child, 
 BaseBean refDescriptor, BaseBean ddRef) {
        super(parent, child,ddRef);
        this.refDescriptor = refDescriptor;
    }
    public String typeName() {
        return "Resource"; //NOI18N
    }
    public String getPropNameForName() {
        return "ResRefName";
    }
    public String getPropNameForDelete() {
        return "ResourceRef";
    }
    /**
     * Reads through the generic BaseBean property key, so dd must expose a "ResRefName" property.
     */
    public String getRefName(BaseBean dd) {
        return (String) dd.getValue("ResRefName");
    }
    public void setRefName(BaseBean dd,String name) {
        dd.setValue("ResRefName",name);
    }
    public WeblogicRef createCopy(CustomData parent, StandardData child,BaseBean ddRef) {
        if (Logger.debug)
            Logger.logger.println(7,Logger.id,
                9,100, 
                "creating copy of WeblogicResourceRef");
        // The copy keeps this object's refDescriptor, so its adds and removes go to the same
        // container.
        return new WeblogicResourceRef(parent,child,refDescriptor,ddRef);
    }
    public int addRefToDD(BaseBean ddRef) {
        // Passes on whatever int BaseBean.addValue returns for the new entry.
        return refDescriptor.addValue("ResourceDescription",ddRef);
    }
    public int removeRefFromDD(BaseBean ddRef)
    {
        return refDescriptor.removeValue("ResourceDescription",ddRef);
    }

    /** Getter for a property panel.
     */
    public CustomDialogPanel getPanel(BaseBean dd) {
        return new WeblogicReferencePanel(dd,"weblogicplgn_resource_factory_refs_add_edit_dialog"); //NOI18N
    }

    
}
