package com.sun.forte4j.j2ee.ejbmodule.compiler;

import com.sun.forte4j.j2ee.ejbmodule.EJBModuleDataObject;

/** Compiler is associated with one instance of EJBModule Data Object.
 *
 * @see Compiler
 * @see EJBModuleCompilerGroup
 */
public class EJBModuleCompiler extends org.openide.compiler.Compiler {

    /* Defines module's DO to which this Compiler is related. */
    private EJBModuleDataObject         ejbm;
    
    /** Creates new EJBModuleCompiler. */
    public EJBModuleCompiler(EJBModuleDataObject ejbm) {
        // ejbm is not checked for null. A null value would make equals and hashCode throw
        // NullPointerException.
        this.ejbm = ejbm;
    }

    /* EJBModuleDataObject determines identity of EJBModuleCompiler */
    public boolean equals(Object o) {
        // This also rejects null, since instanceof is false for null. Subclasses of
        // EJBModuleCompiler can compare equal to this class.
        if (!(o instanceof EJBModuleCompiler)) return false;
        EJBModuleCompiler other = (EJBModuleCompiler)o;
        // Two compilers for the same data object are equal, so the compiler framework can merge
        // duplicates. This must stay consistent with hashCode.
        return ejbm.equals(other.ejbm);
    }

    /* EJBModuleDataObject determines identity of EJBModuleCompiler */
    public int hashCode() {
        return ejbm.hashCode();
    }

    /** Return EJBModuleDataObject for which this EJBModuleCompiler is created.
     */
    public EJBModuleDataObject getEjbModule() {
        return ejbm;
    }
    
    /**
     * Return true if all necessary products already exists and are up to date.
     * If true, {@link Compiler#run run} will not be called.
     *
     * @return <CODE>true</CODE> if all products are up to date
     */
    public boolean isUpToDate () {
        // Always false, so run is invoked on every compile request and no result is reused.
        return false;
    }

    /**
     * Return the class of the group to associate this compiler with.
     * @return the group class
     */
    public Class compilerGroupClass() {
        // Every instance reports the same group class, so all module compilers are placed together
        // in one EJBModuleCompilerGroup.
        return EJBModuleCompilerGroup.class;
    }
}
