/* Stand-in for the host IDE's Java support: the node of a Java source data object; its children
   are the classes of the source, each with its members (fields, constructors, methods). */
package org.netbeans.modules.java;

import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;

import org.openide.loaders.DataNode;
import org.openide.loaders.ExecSupport;
import org.openide.nodes.Children;
import org.openide.nodes.Sheet;
import org.openide.nodes.Node;
import org.openide.src.ClassElement;
import org.openide.src.SourceElement;
import org.openide.src.nodes.DefaultFactory;

public class JavaNode extends DataNode {

    public JavaNode(JavaDataObject jdo) {
        super(jdo, new SourceChildren(jdo));
    }

    /** The top-level classes of the source, kept up to date with it. */
    static class SourceChildren extends Children.Keys implements PropertyChangeListener {
        private final JavaDataObject jdo;
        private SourceElement source;

        SourceChildren(JavaDataObject jdo) {
            this.jdo = jdo;
        }

        protected void addNotify() {
            if (source == null) {
                source = jdo.getSource();
                if (source != null) source.addPropertyChangeListener(this);
            }
            refreshKeys();
        }

        protected void removeNotify() {
            if (source != null) {
                source.removePropertyChangeListener(this);
                source = null;
            }
            setKeys(new Object[0]);
        }

        public void propertyChange(PropertyChangeEvent ev) {
            if (ev.getPropertyName() == null || SourceElement.PROP_CLASSES.equals(ev.getPropertyName())) refreshKeys();
        }

        private void refreshKeys() {
            setKeys(source == null ? new Object[0] : (Object[]) source.getClasses());
        }

        protected Node[] createNodes(Object key) {
            return new Node[] { DefaultFactory.READ_WRITE.createClassNode((ClassElement) key) };
        }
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
