/*
 * Declares the accessors that the generated session, entity and message-driven bean classes have
 * in common, so EjbJarWrapper.EjbWrapper can read any of them through one type. Text properties
 * have a plain getter and setter. Each repeating reference property has the same seven indexed and
 * whole-array members. The nested SessionOrEntityEjb adds the interface-name and security-role-ref
 * members, and EjbJarWrapper uses it only for session and entity beans.
 */
package com.sun.forte4j.j2ee.lib.dd.ejb2;

import com.sun.forte4j.j2ee.lib.dd.ejb2.gen.EjbLocalRef;
import com.sun.forte4j.j2ee.lib.dd.ejb2.gen.EjbRef;
import com.sun.forte4j.j2ee.lib.dd.ejb2.gen.EnvEntry;
import com.sun.forte4j.j2ee.lib.dd.ejb2.gen.ResourceEnvRef;
import com.sun.forte4j.j2ee.lib.dd.ejb2.gen.ResourceRef;
import com.sun.forte4j.j2ee.lib.dd.ejb2.gen.SecurityIdentity;
import com.sun.forte4j.j2ee.lib.dd.ejb2.gen.SecurityRoleRef;

import java.beans.PropertyChangeListener;
import java.io.IOException;
import java.io.OutputStream;

/**
 * This interface is introduced to have a common
 * interface for the Session, Entity and MessageDriven beans.
 * This interface represents the common set of properties for
 * EnterpriseBeans.
 */
public interface EjbNode {

    /**
     * Implemented by the beans that SessionOrEntityEjbWrapper wraps. Its role-ref members follow
     * the seven-member pattern of the repeating properties below.
     */
    public static interface SessionOrEntityEjb extends EjbNode {
        /**
         * param1 is an index into the role-ref list, used by both the indexed setter and the
         * indexed getter.
         */
        void setSecurityRoleRef(int param1, SecurityRoleRef value);
        SecurityRoleRef getSecurityRoleRef(int param1);
        void setSecurityRoleRef(SecurityRoleRef[] value);
        SecurityRoleRef[] getSecurityRoleRef();
        int sizeSecurityRoleRef();
        int addSecurityRoleRef(SecurityRoleRef value);
        int removeSecurityRoleRef(SecurityRoleRef value);
        String getHome();
        void setHome(String value);
        String getRemote();
        void setRemote(String value);
        String getLocal();
        void setLocal(String value);
        String getLocalHome();
        void setLocalHome(String value);
    }
    
    public String getDescription();
    public void setDescription(String value);
    public String getDisplayName();
    public void setDisplayName(String value);
    public String getSmallIcon();
    public void setSmallIcon(String value);
    public String getLargeIcon();
    public void setLargeIcon(String value);
    public String getEjbName();
    public void setEjbName(String value);
    public String getEjbClass();
    public void setEjbClass(String value);
    
    /**
     * Returns the generated SecurityIdentity bean. EjbWrapper wraps it in SecurityIdentityWrapper
     * only when it is non-null.
     */
    public SecurityIdentity getSecurityIdentity();
    public void setSecurityIdentity(SecurityIdentity value);

    /**
     * Each of the five reference kinds below has an indexed set and get, a whole-array set and
     * get, a size, an add and a remove. Add and remove return an int.
     */
    public void setEnvEntry(int param1, EnvEntry value);
    public EnvEntry getEnvEntry(int param1);
    public void setEnvEntry(EnvEntry[] value);
    public EnvEntry[] getEnvEntry();
    public int sizeEnvEntry();
    public int addEnvEntry(EnvEntry value);
    public int removeEnvEntry(EnvEntry value);
    public void setEjbRef(int param1, EjbRef value);
    public EjbRef getEjbRef(int param1);
    public void setEjbRef(EjbRef[] value);
    public EjbRef[] getEjbRef();
    public int sizeEjbRef();
    public int addEjbRef(EjbRef value);
    public int removeEjbRef(EjbRef value);
    public void setEjbLocalRef(int param1, EjbLocalRef value);
    public EjbLocalRef getEjbLocalRef(int param1);
    public void setEjbLocalRef(EjbLocalRef[] value);
    public EjbLocalRef[] getEjbLocalRef();
    public int sizeEjbLocalRef();
    public int addEjbLocalRef(EjbLocalRef value);
    public int removeEjbLocalRef(EjbLocalRef value);
    public void setResourceRef(int param1, ResourceRef value);
    public ResourceRef getResourceRef(int param1);
    public void setResourceRef(ResourceRef[] value);
    public ResourceRef[] getResourceRef();
    public int sizeResourceRef();
    public int addResourceRef(ResourceRef value);
    public int removeResourceRef(ResourceRef value);
    public void setResourceEnvRef(int param1, ResourceEnvRef value);
    public ResourceEnvRef getResourceEnvRef(int param1);
    public void setResourceEnvRef(ResourceEnvRef[] value);
    public ResourceEnvRef[] getResourceEnvRef();
    public int sizeResourceEnvRef();
    public int addResourceEnvRef(ResourceEnvRef value);
    public int removeResourceEnvRef(ResourceEnvRef value);

    /**
     * clone is redeclared public so that code holding only an EjbNode can copy a bean, and write
     * lets it output a bean to a stream without casting to the concrete class.
     */
    public Object clone();
    public void write(OutputStream os) throws IOException;

    /**
     * EjbWrapper calls these through this interface, so implementing beans need no BaseBean cast
     * for listener calls.
     */
    public void addPropertyChangeListener(PropertyChangeListener listener);
    public void removePropertyChangeListener(PropertyChangeListener listener);

}
