/* Stand-in for the host IDE's compiler support: the compiler cookie of a data object, which asks its compiler type for the compilers. */
package org.openide.loaders;

import org.openide.compiler.Compiler;
import org.openide.compiler.CompilerJob;
import org.openide.compiler.CompilerType;
import org.openide.cookies.CompilerCookie;

public class CompilerSupport implements CompilerCookie {

    public static final String PROP_COMPILER_TYPE = "compiler"; // NOI18N

    private final MultiDataObject.Entry entry;
    private final Class cookie;

    protected CompilerSupport(MultiDataObject.Entry entry, Class cookie) {
        this.entry = entry;
        this.cookie = cookie;
    }

    public boolean isDepthSupported(Compiler.Depth depth) {
        return true;
    }

    /** Adds the compilers that the data object's compiler type gives. */
    public void addToJob(CompilerJob job, Compiler.Depth depth) {
        CompilerType t = getCompilerType();
        if (t != null) t.prepareJob(job, cookie, entry.getDataObject());
    }

    public CompilerType getCompilerType() {
        Object o = entry.getFile().getAttribute(PROP_COMPILER_TYPE);
        if (o instanceof CompilerType) return (CompilerType) o;
        CompilerType t = defaultCompilerType();
        return t != null ? t : CompilerType.getDefault();
    }

    protected CompilerType defaultCompilerType() {
        return null;
    }

    public MultiDataObject.Entry getEntry() {
        return entry;
    }
}
