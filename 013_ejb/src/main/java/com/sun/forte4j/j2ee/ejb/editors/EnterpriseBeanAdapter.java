/*
 * Adapts an EjbNode to the DD2 and SecurityRoleRefDD interfaces, so that generic reference editors
 * can read and change its references. Each add, remove and set call unwraps the editor-side object
 * with getBaseBean, casts it to the matching generated class from the ejb2.gen package, and
 * forwards it to the node. Getters return the node's arrays directly, and create methods return
 * new generated beans, which are themselves of the editor-side types. Help IDs are fixed strings,
 * and the choice lists come from two static arrays.
 */
package com.sun.forte4j.j2ee.ejb.editors;

import com.sun.forte4j.j2ee.lib.dd.ejb2.EjbNode;
import com.sun.forte4j.j2ee.lib.editors.DD2;
import com.sun.forte4j.j2ee.lib.editors.EjbLocalRef;
import com.sun.forte4j.j2ee.lib.editors.EjbRef;
import com.sun.forte4j.j2ee.lib.editors.EnvEntry;
import com.sun.forte4j.j2ee.lib.editors.ResourceEnvRef;
import com.sun.forte4j.j2ee.lib.editors.ResourceRef;
import com.sun.forte4j.j2ee.lib.editors.SecurityRoleRef;
import com.sun.forte4j.j2ee.lib.editors.SecurityRoleRefDD;

/**
 * Adapter, which allows editors from {@link com.sun.forte4j.j2ee.lib.editors}
 * to be applied to DD beans generated from {@link com.sun.forte4j.j2ee.lib.dd.ejb2}.
 *
 */
public class EnterpriseBeanAdapter implements  DD2, SecurityRoleRefDD {
    
    /**
     * Returned by getResourceRefAuths as this array itself, not a copy, so every adapter shares
     * it.
     */
    private static final String[] RES_AUTH_VALS = new String[] {"Container","Application"};          //NOI18N
    /**
     * Fully qualified wrapper class names offered as env entry types; getEnvEntryTypes returns
     * this same array.
     */
    private static final String[] ENV_TYPES = new String[] {"java.lang.Boolean", "java.lang.String","java.lang.Integer", //NOI18N
    "java.lang.Double","java.lang.Byte","java.lang.Short", "java.lang.Long" , "java.lang.Float"};              //NOI18N

    /**
     * Target of every call; it is assigned only in the constructor.
     */
    private EjbNode delegate;
    
    /** Creates a new instance of EnterpriseBeanAdapter */
    public EnterpriseBeanAdapter(EjbNode eb) {
        delegate = eb;
    }

    // DD2 implementation -------------------------------------------------
    
    public void addEjbRef(EjbRef ref) {
        // getBaseBean must yield a generated EjbRef, or the cast throws ClassCastException before
        // the node is touched.
        delegate.addEjbRef((com.sun.forte4j.j2ee.lib.dd.ejb2.gen.EjbRef)ref.getBaseBean());
    }
    public void removeEjbRef(EjbRef ref) {
        delegate.removeEjbRef((com.sun.forte4j.j2ee.lib.dd.ejb2.gen.EjbRef)ref.getBaseBean());
    }
    public EjbRef createEjbRef() {
        // The new bean is not attached to the node until it is passed to addEjbRef.
        return new com.sun.forte4j.j2ee.lib.dd.ejb2.gen.EjbRef();
    }
    public EjbRef[] getEjbRef() {
        // The generated array is returned as the editor-side array type through array covariance.
        return delegate.getEjbRef();
    }
    public void setEjbRef(EjbRef[] refs) {
        // Builds a same-length array in the same order. An empty input clears the list, a null
        // array throws NullPointerException on length, and a null element throws on getBaseBean.
        com.sun.forte4j.j2ee.lib.dd.ejb2.gen.EjbRef[] eref = new com.sun.forte4j.j2ee.lib.dd.ejb2.gen.EjbRef[refs.length];
        for (int i=0; i <eref.length; i++)
            eref[i] = (com.sun.forte4j.j2ee.lib.dd.ejb2.gen.EjbRef)refs[i].getBaseBean();
        delegate.setEjbRef(eref);
    }
    public String getEjbRefHelpID() {
        return "propertyeditors_ejb_reference_prop_ed_html";                 //NOI18N
    }
    public String getEjbRefEditorHelpID() {
        return "propertyeditors_ejb_reference_add_edit_dialog_html";         //NOI18N
    }
    
    public void addEjbLocalRef(EjbLocalRef ref) {
        // Same unwrap-and-cast forwarding as addEjbRef, applied to local references.
        delegate.addEjbLocalRef((com.sun.forte4j.j2ee.lib.dd.ejb2.gen.EjbLocalRef)ref.getBaseBean());
    }
    public void removeEjbLocalRef(EjbLocalRef ref) {
        delegate.removeEjbLocalRef((com.sun.forte4j.j2ee.lib.dd.ejb2.gen.EjbLocalRef)ref.getBaseBean());
    }
    public EjbLocalRef createEjbLocalRef() {
        return new com.sun.forte4j.j2ee.lib.dd.ejb2.gen.EjbLocalRef();
    }
    public EjbLocalRef[] getEjbLocalRef() {
        return delegate.getEjbLocalRef();
    }
    public void setEjbLocalRef(EjbLocalRef[] refs) {
        // Converts the editor array element by element, as setEjbRef does, before replacing the
        // node's local references.
        com.sun.forte4j.j2ee.lib.dd.ejb2.gen.EjbLocalRef[] eref = new com.sun.forte4j.j2ee.lib.dd.ejb2.gen.EjbLocalRef[refs.length];
        for (int i=0; i <eref.length; i++)
            eref[i] = (com.sun.forte4j.j2ee.lib.dd.ejb2.gen.EjbLocalRef)refs[i].getBaseBean();
        delegate.setEjbLocalRef(eref);
    }
    public String getEjbLocalRefHelpID() {
        return "propertyeditors_ejb_local_reference_prop_ed_html";           //NOI18N
    }
    public String getEjbLocalRefEditorHelpID() {
        return "propertyeditors_ejb_local_reference_add_edit_dialog_html";   //NOI18N
    }
    
    public void addEnvEntry(EnvEntry ref) {
        delegate.addEnvEntry((com.sun.forte4j.j2ee.lib.dd.ejb2.gen.EnvEntry)ref.getBaseBean());
    }
    public void removeEnvEntry(EnvEntry ref) {
        delegate.removeEnvEntry((com.sun.forte4j.j2ee.lib.dd.ejb2.gen.EnvEntry)ref.getBaseBean());
    }
    public EnvEntry createEnvEntry() {
        return new com.sun.forte4j.j2ee.lib.dd.ejb2.gen.EnvEntry();
    }
    public EnvEntry[] getEnvEntry() {
        return delegate.getEnvEntry();
    }
    public void setEnvEntry(EnvEntry[] refs) {
        // Replaces the node's env entries with the unwrapped beans, in input order.
        com.sun.forte4j.j2ee.lib.dd.ejb2.gen.EnvEntry[] eref = new com.sun.forte4j.j2ee.lib.dd.ejb2.gen.EnvEntry[refs.length];
        for (int i=0; i <eref.length; i++)
            eref[i] = (com.sun.forte4j.j2ee.lib.dd.ejb2.gen.EnvEntry)refs[i].getBaseBean();
        delegate.setEnvEntry(eref);
    }
    public String[] getEnvEntryTypes() {
        return ENV_TYPES;
    }
    public String getEnvEntryHelpID() {
        return "propertyeditors_environment_entry_prop_ed_html";             //NOI18N
    }
    public String getEnvEntryEditorHelpID() {
        return "propertyeditors_environment_entry_add_edit_dialog_html";     //NOI18N
    }
    
    public void addResourceRef(ResourceRef ref) {
        // A wrapper whose base bean is not a generated ResourceRef fails here with
        // ClassCastException.
        delegate.addResourceRef((com.sun.forte4j.j2ee.lib.dd.ejb2.gen.ResourceRef)ref.getBaseBean());
    }
    public void removeResourceRef(ResourceRef ref) {
        delegate.removeResourceRef((com.sun.forte4j.j2ee.lib.dd.ejb2.gen.ResourceRef)ref.getBaseBean());
    }
    public ResourceRef createResourceRef() {
        return new com.sun.forte4j.j2ee.lib.dd.ejb2.gen.ResourceRef();
    }
    public ResourceRef[] getResourceRef() {
        return delegate.getResourceRef();
    }
    public void setResourceRef(ResourceRef[] refs) {
        com.sun.forte4j.j2ee.lib.dd.ejb2.gen.ResourceRef[] eref = new com.sun.forte4j.j2ee.lib.dd.ejb2.gen.ResourceRef[refs.length];
        for (int i=0; i <eref.length; i++)
            eref[i] = (com.sun.forte4j.j2ee.lib.dd.ejb2.gen.ResourceRef)refs[i].getBaseBean();
        delegate.setResourceRef(eref);
    }
    public String[] getResourceRefAuths() {
        return RES_AUTH_VALS;
    }
    public String getResourceRefHelpID() {
        return "propertyeditors_resource_factory_refs_prop_ed_html";         //NOI18N
    }
    public String getResourceRefEditorHelpID() {
        return "propertyeditors_resource_factory_refs_add_edit_dialog_html"; //NOI18N
    }
    
    /**
     * Security role refs exist only on session or entity nodes, so each of these methods casts the
     * node and throws ClassCastException for any other kind.
     */
    public void addSecurityRoleRef(SecurityRoleRef ref) {
        ((EjbNode.SessionOrEntityEjb)delegate).addSecurityRoleRef((com.sun.forte4j.j2ee.lib.dd.ejb2.gen.SecurityRoleRef)ref.getBaseBean());
    }
    public void removeSecurityRoleRef(SecurityRoleRef ref) {
        ((EjbNode.SessionOrEntityEjb)delegate).removeSecurityRoleRef((com.sun.forte4j.j2ee.lib.dd.ejb2.gen.SecurityRoleRef)ref.getBaseBean());
    }
    public SecurityRoleRef createSecurityRoleRef() {
        return new com.sun.forte4j.j2ee.lib.dd.ejb2.gen.SecurityRoleRef();
    }
    public SecurityRoleRef[] getSecurityRoleRef() {
        return ((EjbNode.SessionOrEntityEjb)delegate).getSecurityRoleRef();
    }
    public void setSecurityRoleRef(SecurityRoleRef[] refs) {
        // The unwrapping finishes before the node cast below, so a node of the wrong kind fails
        // only after the loop.
        com.sun.forte4j.j2ee.lib.dd.ejb2.gen.SecurityRoleRef[] eref = new com.sun.forte4j.j2ee.lib.dd.ejb2.gen.SecurityRoleRef[refs.length];
        for (int i=0; i <eref.length; i++)
            eref[i] = (com.sun.forte4j.j2ee.lib.dd.ejb2.gen.SecurityRoleRef)refs[i].getBaseBean();
        ((EjbNode.SessionOrEntityEjb)delegate).setSecurityRoleRef(eref);
    }
    public String getSecurityRoleRefHelpID() {
        return "propertyeditors_security_role_refs_prop_ed_html";            //NOI18N
    }
    public String getSecurityRoleRefEditorHelpID() {
        return "propertyeditors_security_role_refs_add_edit_dialog_html";    //NOI18N
    }
    
    public void addResourceEnvRef(ResourceEnvRef ref) {
        // Forwards the unwrapped resource env ref to the node, which has these methods without any
        // cast.
        delegate.addResourceEnvRef((com.sun.forte4j.j2ee.lib.dd.ejb2.gen.ResourceEnvRef)ref.getBaseBean());
    }
    public void removeResourceEnvRef(ResourceEnvRef ref) {
        delegate.removeResourceEnvRef((com.sun.forte4j.j2ee.lib.dd.ejb2.gen.ResourceEnvRef)ref.getBaseBean());
    }
    public ResourceEnvRef createResourceEnvRef() {
        return new com.sun.forte4j.j2ee.lib.dd.ejb2.gen.ResourceEnvRef();
    }
    public ResourceEnvRef[] getResourceEnvRef() {
        return delegate.getResourceEnvRef();
    }
    public void setResourceEnvRef(ResourceEnvRef[] refs) {
        // Same element-by-element conversion as the other setters; the node receives a new
        // generated array.
        com.sun.forte4j.j2ee.lib.dd.ejb2.gen.ResourceEnvRef[] eref = new com.sun.forte4j.j2ee.lib.dd.ejb2.gen.ResourceEnvRef[refs.length];
        for (int i=0; i <eref.length; i++)
            eref[i] = (com.sun.forte4j.j2ee.lib.dd.ejb2.gen.ResourceEnvRef)refs[i].getBaseBean();
        delegate.setResourceEnvRef(eref);
    }
    public String getResourceEnvRefHelpID() {
        return "propertyeditors_resource_env_refs_prop_ed_html";             //NOI18N
    }
    public String getResourceEnvRefEditorHelpID() {
        return "propertyeditors_resource_env_refs_add_edit_dialog_html";     //NOI18N
    }
}
