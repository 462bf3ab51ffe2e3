/* Stand-in for the host IDE's compiler type: a service that puts the compilers for a data object into a job. */
package org.openide.compiler;

import java.util.Enumeration;

import org.openide.loaders.DataObject;

public abstract class CompilerType extends org.openide.ServiceType {

    static final long serialVersionUID = 1L;

    public CompilerType() {
    }

    public abstract void prepareJob(CompilerJob job, Class type, DataObject obj);

    protected String displayName() {
        return getClass().getName();
    }

    public static Enumeration compilerTypes() {
        return org.openide.TopManager.getDefault().getServices().services(CompilerType.class);
    }

    public static CompilerType find(Class clazz) {
        return (CompilerType) org.openide.TopManager.getDefault().getServices().find(clazz);
    }

    public static CompilerType find(String name) {
        org.openide.ServiceType t = org.openide.TopManager.getDefault().getServices().find(name);
        return t instanceof CompilerType ? (CompilerType) t : null;
    }

    public static CompilerType getDefault() {
        Enumeration en = compilerTypes();
        return en.hasMoreElements() ? (CompilerType) en.nextElement() : null;
    }
}
