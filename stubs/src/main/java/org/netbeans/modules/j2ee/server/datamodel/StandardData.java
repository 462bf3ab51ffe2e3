/* Stand-in for the host's J2EE server integration API: the standard (deployment descriptor)
 * data of a module or of one of its parts, as server plug-ins read it; a change fires a property
 * change event. */
package org.netbeans.modules.j2ee.server.datamodel;

import java.beans.PropertyChangeListener;

public interface StandardData {

    public void addPropertyChangeListener(PropertyChangeListener l);

    public void removePropertyChangeListener(PropertyChangeListener l);

    /** A reference to an enterprise bean's remote home, in any kind of module. */
    public interface EjbRef extends StandardData {
        public String getEjbRefName();
        public String getHome();
        public String getEjbLink();
    }

    /** A reference to an enterprise bean's local home, in any kind of module. */
    public interface EjbLocalRef extends StandardData {
        public String getEjbRefName();
        public String getLocalHome();
        public String getEjbLink();
    }

    /** A resource reference, in any kind of module. */
    public interface ResourceRef extends StandardData {
        public String getResRefName();
    }

    /** A resource environment reference, in any kind of module. */
    public interface ResourceEnvRef extends StandardData {
        public String getResourceEnvRefName();
    }

    /** A security role reference, in any kind of module. */
    public interface SecurityRoleRef extends StandardData {
        public String getDescription();
        public String getRoleName();
        public String getRoleLink();
    }
}
