/* Stand-in for the host IDE's compiler: one unit of work of a compiler job, run by its compiler group. */
package org.openide.compiler;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;

public abstract class Compiler {

    public static final Depth DEPTH_ZERO = new Depth(0);
    public static final Depth DEPTH_ONE = new Depth(1);
    public static final Depth DEPTH_INFINITE = new Depth(2);

    private final ArrayList dependsOn = new ArrayList();

    public Compiler() {
    }

    public abstract Class compilerGroupClass();

    /** Compilers with equal keys share one group. */
    public Object compilerGroupKey() {
        return compilerGroupClass();
    }

    protected abstract boolean isUpToDate();

    final boolean upToDate() {
        return isUpToDate();
    }

    public final void dependsOn(Compiler compiler) {
        if (!dependsOn.contains(compiler)) dependsOn.add(compiler);
    }

    public final void dependsOn(Collection compilers) {
        for (java.util.Iterator it = compilers.iterator(); it.hasNext(); ) dependsOn((Compiler) it.next());
    }

    public final Collection getDependsOn() {
        return Collections.unmodifiableList(dependsOn);
    }

    /** How far compiling goes into folders. */
    public static final class Depth {
        private final int depth;

        Depth(int depth) {
            this.depth = depth;
        }

        public String toString() {
            return "Depth[" + depth + "]"; // NOI18N
        }
    }
}
