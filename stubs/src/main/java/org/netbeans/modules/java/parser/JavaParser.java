/* Stand-in for the host's Java module: the cookie that (re)parses the source of a Java data
   object. */
package org.netbeans.modules.java.parser;

import org.openide.nodes.Node;
import org.openide.util.Task;

public interface JavaParser extends Node.Cookie {
    /** Parses the source; the task is finished when the elements are read. */
    public Task parse(int priority, boolean ignoreClean, boolean updateModel);
}
