/* Stand-in for the host's J2EE server integration API: the server-specific data of an
 * enterprise bean and of its parts; each category of the bean makes the data of the parts
 * added to it. */
package org.netbeans.modules.j2ee.server.ejb;

import org.netbeans.modules.j2ee.server.CustomData;
import org.netbeans.modules.j2ee.server.CustomDataRoot;
import org.netbeans.modules.j2ee.server.CustomDialogData;
import org.netbeans.modules.j2ee.server.datamodel.EjbStandardData;

public interface EjbCustomData extends CustomData {

    /** The data of a bean: it makes the data of the bean's categories. */
    public interface Ejb extends EjbCustomData, CustomDataRoot {
        /** @return true if the data is valid; problems go to <code>reporter</code>. */
        public boolean validate(org.netbeans.modules.j2ee.server.MessageReporter reporter);
        public MethodCategory addChild(EjbStandardData.Ejb ejb, EjbStandardData.MethodCategory cat);
        public CmpFieldCategory addChild(EjbStandardData.Ejb ejb, EjbStandardData.CmpFieldCategory cat);
        public EnvEntryCategory addChild(EjbStandardData.Ejb ejb, EjbStandardData.EnvEntryCategory cat);
        public EjbRefCategory addChild(EjbStandardData.Ejb ejb, EjbStandardData.EjbRefCategory cat);
        public EjbLocalRefCategory addChild(EjbStandardData.Ejb ejb, EjbStandardData.EjbLocalRefCategory cat);
        public ResourceRefCategory addChild(EjbStandardData.Ejb ejb, EjbStandardData.ResourceRefCategory cat);
        public ResourceEnvRefCategory addChild(EjbStandardData.Ejb ejb, EjbStandardData.ResourceEnvRefCategory cat);
        public SecurityRoleRefCategory addChild(EjbStandardData.Ejb ejb, EjbStandardData.SecurityRoleRefCategory cat);
    }

    public interface MethodCategory extends EjbCustomData {
        public Method addChild(EjbStandardData.MethodCategory cat, EjbStandardData.Method method);
        public void removeChild(EjbStandardData.MethodCategory cat, EjbStandardData.Method method, Method data);
    }

    public interface Method extends EjbCustomData {
    }

    public interface CmpFieldCategory extends EjbCustomData {
        public CmpField addChild(EjbStandardData.CmpFieldCategory cat, EjbStandardData.CmpField field);
        public void removeChild(EjbStandardData.CmpFieldCategory cat, EjbStandardData.CmpField field, CmpField data);
    }

    public interface CmpField extends EjbCustomData {
    }

    public interface EnvEntryCategory extends EjbCustomData {
        public EnvEntry addChild(EjbStandardData.EnvEntryCategory cat, EjbStandardData.EnvEntry entry);
        public void removeChild(EjbStandardData.EnvEntryCategory cat, EjbStandardData.EnvEntry entry, EnvEntry data);
    }

    public interface EnvEntry extends EjbCustomData, CustomDialogData {
    }

    public interface EjbRefCategory extends EjbCustomData {
        public EjbRef addChild(EjbStandardData.EjbRefCategory cat, EjbStandardData.EjbRef ref);
        public void removeChild(EjbStandardData.EjbRefCategory cat, EjbStandardData.EjbRef ref, EjbRef data);
    }

    public interface EjbRef extends EjbCustomData, CustomDialogData {
    }

    public interface EjbLocalRefCategory extends EjbCustomData {
        public EjbLocalRef addChild(EjbStandardData.EjbLocalRefCategory cat, EjbStandardData.EjbLocalRef ref);
        public void removeChild(EjbStandardData.EjbLocalRefCategory cat, EjbStandardData.EjbLocalRef ref, EjbLocalRef data);
    }

    public interface EjbLocalRef extends EjbCustomData, CustomDialogData {
    }

    public interface ResourceRefCategory extends EjbCustomData {
        public ResourceRef addChild(EjbStandardData.ResourceRefCategory cat, EjbStandardData.ResourceRef ref);
        public void removeChild(EjbStandardData.ResourceRefCategory cat, EjbStandardData.ResourceRef ref, ResourceRef data);
    }

    public interface ResourceRef extends EjbCustomData, CustomDialogData {
    }

    public interface ResourceEnvRefCategory extends EjbCustomData {
        public ResourceEnvRef addChild(EjbStandardData.ResourceEnvRefCategory cat, EjbStandardData.ResourceEnvRef ref);
        public void removeChild(EjbStandardData.ResourceEnvRefCategory cat, EjbStandardData.ResourceEnvRef ref, ResourceEnvRef data);
    }

    public interface ResourceEnvRef extends EjbCustomData, CustomDialogData {
    }

    public interface SecurityRoleRefCategory extends EjbCustomData {
        public SecurityRoleRef addChild(EjbStandardData.SecurityRoleRefCategory cat, EjbStandardData.SecurityRoleRef ref);
        public void removeChild(EjbStandardData.SecurityRoleRefCategory cat, EjbStandardData.SecurityRoleRef ref, SecurityRoleRef data);
    }

    public interface SecurityRoleRef extends EjbCustomData, CustomDialogData {
    }
}
