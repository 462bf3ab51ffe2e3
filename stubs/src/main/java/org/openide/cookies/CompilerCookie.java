/* Stand-in for the host IDE's compiler cookie: an object that adds its compilers to a compiler job. */
package org.openide.cookies;

import org.openide.compiler.Compiler;
import org.openide.compiler.CompilerJob;

public interface CompilerCookie extends org.openide.nodes.Node.Cookie {
    public boolean isDepthSupported(Compiler.Depth depth);

    public void addToJob(CompilerJob job, Compiler.Depth depth);

    /** Compiles what is out of date. */
    public interface Compile extends CompilerCookie {
    }

    /** Compiles everything again. */
    public interface Build extends CompilerCookie {
    }

    /** Removes what compiling made. */
    public interface Clean extends CompilerCookie {
    }
}
