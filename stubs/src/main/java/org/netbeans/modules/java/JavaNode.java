/* Stand-in for the host IDE's Java support: the node of a Java source data object. */
package org.netbeans.modules.java;

import org.openide.loaders.DataNode;
import org.openide.loaders.ExecSupport;
import org.openide.nodes.Children;
import org.openide.nodes.Sheet;

public class JavaNode extends DataNode {

    public JavaNode(JavaDataObject jdo) {
        super(jdo, Children.LEAF);
    }

    /** The data node's properties and the Execution set (executor, arguments) of its exec support. */
    protected Sheet createSheet() {
        Sheet s = super.createSheet();
        ExecSupport es = (ExecSupport) getCookie(ExecSupport.class);
        if (es != null) {
            Sheet.Set ps = new Sheet.Set();
            ps.setName(ExecSupport.PROP_EXECUTION);
            ps.setDisplayName("Execution");
            es.addProperties(ps);
            s.put(ps);
        }
        return s;
    }
}
