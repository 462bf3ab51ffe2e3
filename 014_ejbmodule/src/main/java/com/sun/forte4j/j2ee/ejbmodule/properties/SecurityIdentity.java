/*
 * Reads a bean's security identity from two descriptors when constructed: the bean's own and the
 * module's override of it, along with the module's role names. Each side is reduced to a state
 * (run as a role, use the caller's identity, or nothing) plus the role and description of the
 * run-as case. Callers change only the module-side fields through the setters, then call
 * updateOverrides to write them back; the bean-side fields have getters only.
 */
package com.sun.forte4j.j2ee.ejbmodule.properties;

import com.sun.forte4j.j2ee.ejb.types.EntJavaBean;
import com.sun.forte4j.j2ee.ejbmodule.EJBModuleDataObject;
import com.sun.forte4j.j2ee.lib.dd.ejb2.EjbNode;
import com.sun.forte4j.j2ee.lib.dd.ejb2.gen.AssemblyDescriptor;
import com.sun.forte4j.j2ee.lib.dd.ejb2.gen.RunAs;
import com.sun.forte4j.j2ee.lib.dd.ejb2.gen.SecurityRole;

/**
 * The value of a bean's security identity property in the module: the identity the bean itself
 * declares (read only here) and the module's override of it (run as a role, use the caller's
 * identity, or no override), with the roles of the module to choose from.
 */
public class SecurityIdentity {

    /** What the bean itself declares. */
    public static final class EjbState {
        /**
         * The constructor is private, so these three instances are the only ones and states can be
         * compared with ==.
         */
        public static final EjbState NO_SETTING = new EjbState("NO_SETTING"); // NOI18N
        public static final EjbState RUNAS = new EjbState("RUNAS"); // NOI18N
        public static final EjbState USE_CALLERID = new EjbState("USE_CALLERID"); // NOI18N
        private final String name;
        private EjbState(String name) { this.name = name; }
        public String toString() { return name; }
    }

    /** What the module sets for the bean. */
    public static final class EjbInModuleState {
        public static final EjbInModuleState NO_OVERRIDE = new EjbInModuleState("NO_OVERRIDE"); // NOI18N
        public static final EjbInModuleState RUNAS = new EjbInModuleState("RUNAS"); // NOI18N
        public static final EjbInModuleState USE_CALLERID = new EjbInModuleState("USE_CALLERID"); // NOI18N
        private final String name;
        private EjbInModuleState(String name) { this.name = name; }
        public String toString() { return name; }
    }

    private EjbState ejbState = EjbState.NO_SETTING;
    private String ejbRunAsRole;
    private String ejbRunAsDesc;

    private EjbInModuleState ejbInModuleState = EjbInModuleState.NO_OVERRIDE;
    private String ejbInModuleRunAsRole;
    private String ejbInModuleRunAsDesc;

    private String[] moduleRoles;

    public SecurityIdentity(EntJavaBean bean, EJBModuleDataObject moduleDO) {
        com.sun.forte4j.j2ee.lib.dd.ejb2.gen.SecurityIdentity si = bean.getDDBean().getSecurityIdentity();
        // A run-as element takes precedence over the caller-identity flag when both are present;
        // with neither, the state stays NO_SETTING.
        if (si != null) {
            if (si.getRunAs() != null) {
                ejbState = EjbState.RUNAS;
                ejbRunAsRole = si.getRunAs().getRoleName();
                ejbRunAsDesc = si.getRunAs().getDescription();
            } else if (si.isUseCallerIdentity()) {
                ejbState = EjbState.USE_CALLERID;
            }
        }

        // A bean with no entry in the module's overrides stays at NO_OVERRIDE.
        EjbNode over = EJBModuleDataObject.getEjbByName(
            moduleDO.getOverrides().getEnterpriseBeans(), bean.getEjbName());
        si = over == null ? null : over.getSecurityIdentity();
        if (si != null) {
            if (si.getRunAs() != null) {
                ejbInModuleState = EjbInModuleState.RUNAS;
                ejbInModuleRunAsRole = si.getRunAs().getRoleName();
                ejbInModuleRunAsDesc = si.getRunAs().getDescription();
            } else if (si.isUseCallerIdentity()) {
                ejbInModuleState = EjbInModuleState.USE_CALLERID;
            }
        }

        AssemblyDescriptor ad = moduleDO.getOverrides().getAssemblyDescriptor();
        // Without an assembly descriptor the role list is an empty array, not null.
        SecurityRole[] roles = ad == null ? new SecurityRole[0] : ad.getSecurityRole();
        moduleRoles = new String[roles.length];
        for (int i = 0; i < roles.length; i++)
            moduleRoles[i] = roles[i].getRoleName();
    }

    /** Writes the module's setting into the bean's override in the module. */
    public void updateOverrides(EntJavaBean bean, EJBModuleDataObject moduleDO) {
        EjbNode over;
        // For NO_OVERRIDE an existing override entry is only looked up, not created, and its
        // security identity is cleared; a bean without an entry is left as it is.
        if (ejbInModuleState == EjbInModuleState.NO_OVERRIDE) {
            over = EJBModuleDataObject.getEjbByName(
                moduleDO.getOverrides().getEnterpriseBeans(), bean.getEjbName());
            if (over != null)
                over.setSecurityIdentity(null);
            return;
        }
        // The other states fetch the entry through getOverrideEjbByName instead of getEjbByName;
        // when that returns null nothing is written.
        over = moduleDO.getOverrideEjbByName(bean.getEjbName());
        if (over == null)
            return;
        com.sun.forte4j.j2ee.lib.dd.ejb2.gen.SecurityIdentity si =
            new com.sun.forte4j.j2ee.lib.dd.ejb2.gen.SecurityIdentity();
        // Only USE_CALLERID and RUNAS reach this point; RUNAS writes the role and description as
        // they stand, even when they are null.
        if (ejbInModuleState == EjbInModuleState.USE_CALLERID) {
            si.setUseCallerIdentity(true);
        } else {
            RunAs runAs = new RunAs();
            runAs.setRoleName(ejbInModuleRunAsRole);
            runAs.setDescription(ejbInModuleRunAsDesc);
            si.setRunAs(runAs);
        }
        // A newly built SecurityIdentity is set in place of the previous one, so switching between
        // run-as and caller identity carries nothing over from the old setting.
        over.setSecurityIdentity(si);
    }

    public EjbState getEjbState() {
        return ejbState;
    }

    public String getEjbRunAsRole() {
        return ejbRunAsRole;
    }

    public String getEjbRunAsDesc() {
        return ejbRunAsDesc;
    }

    public EjbInModuleState getEjbInModuleState() {
        return ejbInModuleState;
    }

    public void setEjbInModuleState(EjbInModuleState state) {
        ejbInModuleState = state;
    }

    public String getEjbInModuleRunAsRole() {
        return ejbInModuleRunAsRole;
    }

    public void setEjbInModuleRunAsRole(String role) {
        ejbInModuleRunAsRole = role;
    }

    public String getEjbInModuleRunAsDesc() {
        return ejbInModuleRunAsDesc;
    }

    public void setEjbInModuleRunAsDesc(String desc) {
        ejbInModuleRunAsDesc = desc;
    }

    /** @return the names of the module's security roles */
    public String[] getEjbModuleRoles() {
        // Returns the array built by the constructor, so roles added to or removed from the module
        // later do not show here.
        return moduleRoles;
    }

    /**
     * Debug text of both states with their run-as roles; the descriptions are left out.
     */
    public String dump() {
        return "SecurityIdentity ejb=" + ejbState + "(" + ejbRunAsRole + ") module=" // NOI18N
            + ejbInModuleState + "(" + ejbInModuleRunAsRole + ")"; // NOI18N
    }
}
