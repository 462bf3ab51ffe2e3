/*
 * Runs compile, build or clean on an application assembly by forwarding to the same kind of
 * compiler cookie on each module the assembly references. One of the three nested subclasses fixes
 * the cookie class, which is stored at construction. addToJob then looks that class up on each
 * component's data object and adds the found cookie to the caller's job with the same depth.
 */
package com.sun.forte4j.j2ee.appasm;

import org.openide.compiler.CompilerJob;
import org.openide.cookies.CompilerCookie;
import org.openide.loaders.CompilerSupport;
import org.openide.loaders.DataObject;

/**
 * Compiler support for an application assembly.
 * Delegates to the compiler cookies of the referenced modules;
 * the inner classes dispatch for compile, build and clean.
 */
public class AsmCompilerSupport extends CompilerSupport {

    /**
     * The cookie interface to request from each referenced module; the same class is passed to the
     * superclass constructor.
     */
    Class clazz;

    AsmDataObject asmDO;

    protected AsmCompilerSupport(AsmDataObject asm, Class clazz) {
        super(asm.getPrimaryEntry(), clazz);
        this.asmDO = asm;
        this.clazz = clazz;
    }

    public void addToJob(CompilerJob job, org.openide.compiler.Compiler.Depth  depth) {
        if (LogFlags.debug)
            LogFlags.lgr.put(7, LogFlags.module, 1, 1, 26, "addToJob "+clazz);
        // for every referenced module, add the module's own compiler
        // cookie of the same kind to the job.

        AsmComponent[] comps = asmDO.getComponents();
        // If any component is broken, the broken components are reported and nothing is added to
        // the job, so no module is compiled.
        if (asmDO.hasBrokenComponent()) {
            asmDO.reportBrokenComponents(true);
            return;
        }
        for (int i = 0; i < comps.length; i++) {
            DataObject dobj = comps[i].getAssembleeDataObject();
            if (LogFlags.debug)
                LogFlags.lgr.put(7, LogFlags.module, 1, 1, 26, "Found dobj="+dobj);
            // Components without a data object or without a cookie of this kind are skipped
            // silently.
            if (dobj != null) {
                CompilerCookie cc = (CompilerCookie)dobj.getCookie(clazz);
                if (LogFlags.debug)
                    LogFlags.lgr.put(7, LogFlags.module, 1, 1, 26, "Found cookie="+cc);
                if (cc != null) {
                    cc.addToJob(job, depth);
                }
            }
        }
    }


    public static class Compile extends AsmCompilerSupport implements CompilerCookie.Compile {
        public Compile(AsmDataObject asm) {
            super(asm, org.openide.cookies.CompilerCookie.Compile.class);
        }
    }


    public static class Build extends AsmCompilerSupport implements CompilerCookie.Build {
        public Build(AsmDataObject asm) {
            super(asm, org.openide.cookies.CompilerCookie.Build.class);
        }
    }


    public static class Clean extends AsmCompilerSupport implements CompilerCookie.Clean {
        public Clean(AsmDataObject asm) {
            super(asm, org.openide.cookies.CompilerCookie.Clean.class);
        }
    }


}
