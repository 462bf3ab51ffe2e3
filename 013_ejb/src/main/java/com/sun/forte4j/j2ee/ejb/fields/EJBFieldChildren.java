/*
 * Supplies the child nodes of a field category from the CMP field entries of an entity deployment
 * descriptor, one node per entry, sorted by name. The child list is live only between addNotify
 * and removeNotify. In that span a descriptor listener resets the keys whenever the CmpField
 * property changes, and the class listeners of the shared EJBFields are switched on; removeNotify
 * undoes both. Each node is the one held by the field element that EJBFields creates for the
 * entry.
 */
package com.sun.forte4j.j2ee.ejb.fields;

import com.sun.forte4j.j2ee.lib.dd.ejb2.gen.CmpField;
import com.sun.forte4j.j2ee.lib.dd.ejb2.gen.Entity;

import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.util.Arrays;
import java.util.Collections;
import java.util.Comparator;

import org.openide.nodes.Children;
import org.openide.nodes.Node;

/** Children container
*
*/
public class EJBFieldChildren extends Children.Keys {


    private Entity ejbDD;
    private EJBFields fields;
    private PropertyChangeListener pcl;

    protected EJBFieldChildren(Entity dd, EJBFields fields) {
        ejbDD = dd;
        this.fields = fields;
    }

    /**
     * Only CmpField keys produce a node; any other key yields an empty array and so no child.
     */
    protected Node[] createNodes(Object obj) {
        if (obj instanceof CmpField) {
            CmpField f = (CmpField)obj;
            Node[] nodes = { fields.createFieldElement(f).getNode() };
            return nodes;
        }
        return new Node[0];
    }

    /**
     * Returns the descriptor's CMP fields sorted by upper-cased name, so "zip", "Age", "city"
     * become Age, city, zip; a null array from the descriptor gives an empty key list.
     */
    private CmpField[] getFields() {
        CmpField[] cmpFields = ejbDD.getCmpField();
        if (cmpFields == null)
            cmpFields = new CmpField[0];
        Comparator c = new Comparator() {
            public boolean equals(Object obj) {
                return this == obj;
            }

            public int compare(Object o1, Object o2) {
                String s1 = ((CmpField)o1).getFieldName();
                String s2 = ((CmpField)o2).getFieldName();
                return s1.toUpperCase().compareTo(s2.toUpperCase());
            }
        };
        Arrays.sort(cmpFields, c);
        return cmpFields;
    }

    protected void addNotify() {
        setKeys(getFields());
        pcl = new PropertyChangeListener() {
            public void propertyChange(PropertyChangeEvent evt) {
                String basePropName = ejbDD.graphManager().getPropertyName(evt.getPropertyName ());
                // The event name is first mapped to its base property name, so only changes to the
                // CmpField list trigger a re-read and re-sort.
                if (basePropName.equals("CmpField")) {
                    setKeys(getFields());
                }
            }
        };
        ejbDD.addPropertyChangeListener(pcl);
        fields.addClassListeners (true);
    }

    protected void removeNotify() {
        // Clearing the keys discards the child nodes before the descriptor listener and the class
        // listeners are detached.
        setKeys(Collections.EMPTY_LIST);
        if (pcl != null) {
            ejbDD.removePropertyChangeListener(pcl);
            pcl = null;
        }
        fields.removeClassListeners ();
    }

    protected void destroyNodes (Node [] arr) {
        fields.fieldsChanged();
    }
}
