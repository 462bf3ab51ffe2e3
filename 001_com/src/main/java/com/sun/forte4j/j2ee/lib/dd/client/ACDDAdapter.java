/*
 * Adapts an application-client descriptor graph to the reference editors' interface. Each ejb-ref,
 * env-entry, resource-ref and resource-env-ref call unwraps the editor object to its generated
 * bean and calls the matching descriptor method. A server support helper exists only when a
 * deployment support was given. It follows a new reference from creation, where it is registered
 * as a temporary bean under its element name, to addition, where it is confirmed. References read
 * from the descriptor get the same helper attached. Local EJB reference calls are refused or
 * report nothing.
 */
package com.sun.forte4j.j2ee.lib.dd.client;

import com.sun.forte4j.j2ee.lib.dd.client.gen.ApplicationClient;
import com.sun.forte4j.j2ee.lib.editors.DD2;
import com.sun.forte4j.j2ee.lib.editors.EjbLocalRef;
import com.sun.forte4j.j2ee.lib.editors.EjbRef;
import com.sun.forte4j.j2ee.lib.editors.EnvEntry;
import com.sun.forte4j.j2ee.lib.editors.ResourceEnvRef;
import com.sun.forte4j.j2ee.lib.editors.ResourceRef;

import org.netbeans.modules.j2ee.deployment.support.ModuleDeploymentSupport;

/**
 * The references of an application client descriptor (application-client.xml) as the reference
 * editors edit them. New references are announced to the servers (so their dialogs can edit
 * them) and confirmed when added. An application client has no local EJB references.
 */
public class ACDDAdapter implements DD2 {

    /**
     * Values offered for a resource reference's res-auth; getResourceRefAuths returns this same
     * array instance on every call.
     */
    private static final String[] RES_AUTH_VALS = new String[] { "Container", "Application" }; // NOI18N
    /**
     * Wrapper class names offered as env-entry types; getEnvEntryTypes returns this same array
     * instance on every call.
     */
    private static final String[] ENV_TYPES = new String[] { "java.lang.Boolean", "java.lang.String", // NOI18N
        "java.lang.Integer", "java.lang.Double", "java.lang.Byte", "java.lang.Short", // NOI18N
        "java.lang.Long", "java.lang.Float" }; // NOI18N

    private ApplicationClient dd;
    private ACAppSrvSupport appsrv;

    public ACDDAdapter(ApplicationClient dd, ModuleDeploymentSupport mds) {
        this.dd = dd;
        // Without a deployment support appsrv stays null: created still sets null on the bean, and
        // the register and confirm steps are skipped.
        this.appsrv = mds == null ? null : new ACAppSrvSupport(mds);
    }

    /**
     * Gives a newly made bean the helper and, when there is one, registers it under the descriptor
     * root with its element name, e.g. "ejb-ref", so the servers can edit it before it is added.
     */
    private void created(ACEditableDDRef ref, String element) {
        ref.setAppsrv(appsrv);
        if (appsrv != null)
            appsrv.beanCreatedForAdd(dd, ref, element);
    }

    /**
     * Pairs with the registration in created; it runs only after the bean has been put into the
     * graph.
     */
    private void added(ACEditableDDRef ref) {
        if (appsrv != null)
            appsrv.beanAddedToDD(ref);
    }

    /**
     * The loop condition lets a null array through untouched; each bean read from the descriptor
     * gets the current helper, null included.
     */
    private void setAppsrv(ACEditableDDRef[] refs) {
        for (int i = 0; refs != null && i < refs.length; i++)
            refs[i].setAppsrv(appsrv);
    }

    // ---------------------------------------------------------- ejb-ref

    public EjbRef createEjbRef() {
        com.sun.forte4j.j2ee.lib.dd.client.gen.EjbRef ref = new com.sun.forte4j.j2ee.lib.dd.client.gen.EjbRef();
        created(ref, "ejb-ref"); // NOI18N
        return ref;
    }

    public EjbRef[] getEjbRef() {
        com.sun.forte4j.j2ee.lib.dd.client.gen.EjbRef[] refs = dd.getEjbRef();
        // Attaching on every read means beans loaded from the descriptor, not only those made by
        // createEjbRef, carry the helper.
        setAppsrv(refs);
        return refs;
    }

    public void setEjbRef(EjbRef[] refs) {
        // Builds a fresh array of underlying beans and replaces the whole list. Each editor object
        // must wrap a client bean or the cast throws ClassCastException, and a null array throws
        // NullPointerException at refs.length.
        com.sun.forte4j.j2ee.lib.dd.client.gen.EjbRef[] r = new com.sun.forte4j.j2ee.lib.dd.client.gen.EjbRef[refs.length];
        for (int i = 0; i < r.length; i++)
            r[i] = (com.sun.forte4j.j2ee.lib.dd.client.gen.EjbRef) refs[i].getBaseBean();
        dd.setEjbRef(r);
    }

    public void addEjbRef(EjbRef ref) {
        com.sun.forte4j.j2ee.lib.dd.client.gen.EjbRef r = (com.sun.forte4j.j2ee.lib.dd.client.gen.EjbRef) ref.getBaseBean();
        dd.addEjbRef(r);
        // Confirmation follows the add, so the bean is already in the graph when the servers are
        // told.
        added(r);
    }

    public void removeEjbRef(EjbRef ref) {
        // Removal does not tell the helper; only create and add do.
        dd.removeEjbRef((com.sun.forte4j.j2ee.lib.dd.client.gen.EjbRef) ref.getBaseBean());
    }

    public String getEjbRefHelpID() {
        return "propertyeditors_ejb_reference_prop_ed_html"; // NOI18N
    }

    public String getEjbRefEditorHelpID() {
        return "propertyeditors_ejb_reference_add_edit_dialog_html"; // NOI18N
    }

    // ---------------------------------------------------------- env-entry

    public EnvEntry createEnvEntry() {
        com.sun.forte4j.j2ee.lib.dd.client.gen.EnvEntry e = new com.sun.forte4j.j2ee.lib.dd.client.gen.EnvEntry();
        created(e, "env-entry"); // NOI18N
        return e;
    }

    public EnvEntry[] getEnvEntry() {
        com.sun.forte4j.j2ee.lib.dd.client.gen.EnvEntry[] e = dd.getEnvEntry();
        setAppsrv(e);
        return e;
    }

    public void setEnvEntry(EnvEntry[] entries) {
        // Same unwrap-and-replace as setEjbRef, for environment entries.
        com.sun.forte4j.j2ee.lib.dd.client.gen.EnvEntry[] r = new com.sun.forte4j.j2ee.lib.dd.client.gen.EnvEntry[entries.length];
        for (int i = 0; i < r.length; i++)
            r[i] = (com.sun.forte4j.j2ee.lib.dd.client.gen.EnvEntry) entries[i].getBaseBean();
        dd.setEnvEntry(r);
    }

    public void addEnvEntry(EnvEntry entry) {
        com.sun.forte4j.j2ee.lib.dd.client.gen.EnvEntry r = (com.sun.forte4j.j2ee.lib.dd.client.gen.EnvEntry) entry.getBaseBean();
        dd.addEnvEntry(r);
        added(r);
    }

    public void removeEnvEntry(EnvEntry entry) {
        dd.removeEnvEntry((com.sun.forte4j.j2ee.lib.dd.client.gen.EnvEntry) entry.getBaseBean());
    }

    public String[] getEnvEntryTypes() {
        return ENV_TYPES;
    }

    public String getEnvEntryHelpID() {
        return "propertyeditors_environment_entry_prop_ed_html"; // NOI18N
    }

    public String getEnvEntryEditorHelpID() {
        return "propertyeditors_environment_entry_add_edit_dialog_html"; // NOI18N
    }

    // ---------------------------------------------------------- resource-ref

    public ResourceRef createResourceRef() {
        com.sun.forte4j.j2ee.lib.dd.client.gen.ResourceRef r = new com.sun.forte4j.j2ee.lib.dd.client.gen.ResourceRef();
        // Same lifecycle as createEjbRef, registered under the element name "resource-ref".
        created(r, "resource-ref"); // NOI18N
        return r;
    }

    public ResourceRef[] getResourceRef() {
        com.sun.forte4j.j2ee.lib.dd.client.gen.ResourceRef[] r = dd.getResourceRef();
        setAppsrv(r);
        return r;
    }

    public void setResourceRef(ResourceRef[] refs) {
        com.sun.forte4j.j2ee.lib.dd.client.gen.ResourceRef[] r = new com.sun.forte4j.j2ee.lib.dd.client.gen.ResourceRef[refs.length];
        for (int i = 0; i < r.length; i++)
            r[i] = (com.sun.forte4j.j2ee.lib.dd.client.gen.ResourceRef) refs[i].getBaseBean();
        dd.setResourceRef(r);
    }

    public void addResourceRef(ResourceRef ref) {
        com.sun.forte4j.j2ee.lib.dd.client.gen.ResourceRef r = (com.sun.forte4j.j2ee.lib.dd.client.gen.ResourceRef) ref.getBaseBean();
        dd.addResourceRef(r);
        added(r);
    }

    public void removeResourceRef(ResourceRef ref) {
        dd.removeResourceRef((com.sun.forte4j.j2ee.lib.dd.client.gen.ResourceRef) ref.getBaseBean());
    }

    public String[] getResourceRefAuths() {
        return RES_AUTH_VALS;
    }

    public String getResourceRefHelpID() {
        return "propertyeditors_resource_factory_refs_prop_ed_html"; // NOI18N
    }

    public String getResourceRefEditorHelpID() {
        return "propertyeditors_resource_factory_refs_add_edit_dialog_html"; // NOI18N
    }

    // ---------------------------------------------------------- resource-env-ref

    public ResourceEnvRef createResourceEnvRef() {
        com.sun.forte4j.j2ee.lib.dd.client.gen.ResourceEnvRef r = new com.sun.forte4j.j2ee.lib.dd.client.gen.ResourceEnvRef();
        created(r, "resource-env-ref"); // NOI18N
        return r;
    }

    public ResourceEnvRef[] getResourceEnvRef() {
        com.sun.forte4j.j2ee.lib.dd.client.gen.ResourceEnvRef[] r = dd.getResourceEnvRef();
        setAppsrv(r);
        return r;
    }

    public void setResourceEnvRef(ResourceEnvRef[] refs) {
        com.sun.forte4j.j2ee.lib.dd.client.gen.ResourceEnvRef[] r = new com.sun.forte4j.j2ee.lib.dd.client.gen.ResourceEnvRef[refs.length];
        for (int i = 0; i < r.length; i++)
            r[i] = (com.sun.forte4j.j2ee.lib.dd.client.gen.ResourceEnvRef) refs[i].getBaseBean();
        dd.setResourceEnvRef(r);
    }

    public void addResourceEnvRef(ResourceEnvRef ref) {
        com.sun.forte4j.j2ee.lib.dd.client.gen.ResourceEnvRef r = (com.sun.forte4j.j2ee.lib.dd.client.gen.ResourceEnvRef) ref.getBaseBean();
        dd.addResourceEnvRef(r);
        added(r);
    }

    public void removeResourceEnvRef(ResourceEnvRef ref) {
        dd.removeResourceEnvRef((com.sun.forte4j.j2ee.lib.dd.client.gen.ResourceEnvRef) ref.getBaseBean());
    }

    public String getResourceEnvRefHelpID() {
        return "propertyeditors_resource_env_refs_prop_ed_html"; // NOI18N
    }

    public String getResourceEnvRefEditorHelpID() {
        return "propertyeditors_resource_env_refs_add_edit_dialog_html"; // NOI18N
    }

    // ---------------------------------------------------------- ejb-local-ref: none in a client

    /** An application client has no local EJB references. */
    public EjbLocalRef createEjbLocalRef() {
        // Throws UnsupportedOperationException on every call.
        throw new UnsupportedOperationException();
    }

    public EjbLocalRef[] getEjbLocalRef() {
        // A new empty array on each call, so editors can list local references without a special
        // case.
        return new EjbLocalRef[0];
    }

    public void setEjbLocalRef(EjbLocalRef[] refs) {
        // Null or empty input is accepted as a no-op, matching the always-empty getter; any entry
        // throws.
        if (refs != null && refs.length > 0)
            throw new UnsupportedOperationException();
    }

    public void addEjbLocalRef(EjbLocalRef ref) {
        throw new UnsupportedOperationException();
    }

    /**
     * With nothing ever stored, removal does nothing and does not throw.
     */
    public void removeEjbLocalRef(EjbLocalRef ref) {
    }

    public String getEjbLocalRefHelpID() {
        return "propertyeditors_ejb_local_reference_prop_ed_html"; // NOI18N
    }

    public String getEjbLocalRefEditorHelpID() {
        return "propertyeditors_ejb_local_reference_add_edit_dialog_html"; // NOI18N
    }
}
