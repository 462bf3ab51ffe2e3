package com.sun.forte4j.persistence.internal.ui.modules.mapping;

import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Vector;

import org.netbeans.modules.java.JavaDataObject;
import org.openide.loaders.DataNode;
import org.openide.loaders.ExecSupport;
import org.openide.nodes.Children;
import org.openide.nodes.Node;
import org.openide.nodes.Sheet;
import org.openide.src.ClassElement;
import org.openide.src.SourceElement;
import org.openide.src.nodes.ElementNodeFactory;
import org.openide.util.NbBundle;

import com.sun.forte4j.persistence.internal.model.jdo.ConcurrencyGroupElement;
import com.sun.forte4j.persistence.internal.model.jdo.PersistenceClassElement;
import com.sun.forte4j.persistence.internal.model.jdo.PersistenceElement;
import com.sun.forte4j.persistence.internal.model.jdo.PersistenceFieldElement;
import com.sun.forte4j.persistence.internal.model.mapping.MappingClassElement;
import com.sun.forte4j.persistence.internal.model.mapping.MappingElement;
import com.sun.forte4j.persistence.internal.ui.modules.mapping.nodes.PersistenceExplorerFactory;

/**
 * The node of a persistence-capable class's source: its classes shown through the persistence
 * node factory, so that persistent classes and fields carry their persistence and mapping
 * properties. It listens to the class's persistence and mapping elements: a change marks the
 * mapping of the data object modified. When the model elements are replaced (changes discarded,
 * class renamed) the listeners and child nodes are set up anew.
 */
public class MappingNode extends DataNode {

    private static final String ICON_BASE =
        "com/sun/forte4j/persistence/internal/ui/modules/mapping/resources/persistentClass"; // NOI18N

    private final MappingDataObject mdo;
    /** The model elements listened to. */
    private final Vector listened = new Vector();

    /**
     * Shared by every element in listened, so one instance can be removed from all of them again.
     */
    private final PropertyChangeListener modelListener = new PropertyChangeListener() {
        public void propertyChange(PropertyChangeEvent evt) {
            // A change of the fields or groups changes which elements exist, so the listeners are
            // attached again to the new set.
            if ("fields".equals(evt.getPropertyName()) || "groups".equals(evt.getPropertyName())) // NOI18N
                attachModelListeners();
            try {
                // Every model event, including the ones that only re-attach, marks the mapping
                // modified.
                mdo.setMappingModified(true);
            } catch (IOException e) {
                // the user declined to migrate an old mapping file
            }
        }
    };

    public MappingNode(MappingDataObject mdo) {
        super(mdo, new SourceClasses(mdo));
        this.mdo = mdo;
        setIconBase(ICON_BASE);
        // Listens from construction on; the child nodes are built only when the children are first
        // needed.
        attachModelListeners();
    }

    /** Stops listening to the model elements and drops the child nodes (with their listeners). */
    public void clearListeners() {
        detachModelListeners();
        ((SourceClasses) getChildren()).clear();
    }

    /** Listens to the current model elements and builds the child nodes again over them. */
    public void updateListeners() {
        attachModelListeners();
        ((SourceClasses) getChildren()).reload();
    }

    private synchronized void detachModelListeners() {
        for (int i = 0; i < listened.size(); i++) {
            Object o = listened.elementAt(i);
            if (o instanceof PersistenceElement)
                ((PersistenceElement) o).removePropertyChangeListener(modelListener);
            else
                ((MappingElement) o).removePropertyChangeListener(modelListener);
        }
        // Emptied only after each element has had the listener removed, so no element keeps a
        // listener that detach can no longer reach.
        listened.removeAllElements();
    }

    /** Listens to the class's persistence element, its fields and groups, its mapping and the
     * mappings of its fields. */
    private synchronized void attachModelListeners() {
        // Detaching first keeps each element at most one registration, however often this runs.
        detachModelListeners();
        MappingClassElement mce = null;
        PersistenceElement pe = null;
        // If the mapping lookup throws, the persistence element is not fetched either, and only
        // what was read before the failure is listened to.
        try {
            mce = (MappingClassElement) mdo.getMappingElement();
            pe = mdo.getPersistenceElement();
        } catch (RuntimeException e) {
            // no source or classes yet
        }
        // Also false when pe is null, so a class without a persistence element gets no field or
        // group listeners.
        if (pe instanceof PersistenceClassElement) {
            PersistenceClassElement pce = (PersistenceClassElement) pe;
            listen(pce);
            PersistenceFieldElement[] f = pce.getFields();
            for (int i = 0; i < f.length; i++)
                listen(f[i]);
            ConcurrencyGroupElement[] g = pce.getConcurrencyGroups();
            for (int i = 0; i < g.length; i++)
                listen(g[i]);
        }
        if (mce != null) {
            listen(mce);
            // Copied to a list so the mapping fields can be walked by index.
            ArrayList f = new ArrayList(mce.getFields());
            for (int i = 0; i < f.size(); i++)
                listen(f.get(i));
        }
    }

    /**
     * Anything that is not a PersistenceElement is cast to MappingElement; another type throws
     * ClassCastException.
     */
    private void listen(Object o) {
        if (o instanceof PersistenceElement)
            ((PersistenceElement) o).addPropertyChangeListener(modelListener);
        else
            ((MappingElement) o).addPropertyChangeListener(modelListener);
        // Recorded so that detachModelListeners removes the listener from exactly these objects.
        listened.addElement(o);
    }

    /** The data node's properties and the Execution set (executor, arguments) of the class, as
     * on the node of any Java source. */
    protected Sheet createSheet() {
        Sheet s = super.createSheet();
        ExecSupport es = (ExecSupport) getCookie(ExecSupport.class);
        // The Execution set appears only when the data object offers ExecSupport.
        if (es != null) {
            Sheet.Set ps = new Sheet.Set();
            ps.setName(ExecSupport.PROP_EXECUTION);
            ps.setDisplayName(NbBundle.getMessage(MappingNode.class, "PROP_Execution_Set"));
            es.addProperties(ps);
            s.put(ps);
        }
        return s;
    }

    /** Makes this node and its children ask for their icons again. */
    public void forceResolveIcons() {
        fireIconChange();
        fireOpenedIconChange();
        // Only the direct children are touched; setting each name to its current value is how they
        // are made to refresh.
        Node[] n = getChildren().getNodes();
        for (int i = 0; i < n.length; i++)
            n[i].setDisplayName(n[i].getDisplayName());
    }

    /** The classes of the source, one node each. */
    private static class SourceClasses extends Children.Keys {
        private final MappingDataObject mdo;
        private final ElementNodeFactory factory;

        SourceClasses(MappingDataObject mdo) {
            this.mdo = mdo;
            // Each children object gets its own factory, layered over the Java explorer factory.
            PersistenceExplorerFactory f = new PersistenceExplorerFactory(true);
            f.attachTo(JavaDataObject.getExplorerFactory());
            this.factory = f;
        }

        /**
         * Keys are computed only when the children are first asked for.
         */
        protected void addNotify() {
            reload();
        }

        protected void removeNotify() {
            setKeys(Collections.EMPTY_SET);
        }

        /**
         * Same effect as removeNotify: all class nodes, and the listeners of their elements, go
         * away.
         */
        void clear() {
            setKeys(Collections.EMPTY_SET);
        }

        void reload() {
            SourceElement se = mdo.getSource();
            // A data object without a source shows no children.
            ClassElement[] c = se == null ? new ClassElement[0] : se.getClasses();
            setKeys(c);
        }

        protected Node[] createNodes(Object key) {
            // Every key is a ClassElement, as set in reload.
            return new Node[] { factory.createClassNode((ClassElement) key) };
        }
    }
}
