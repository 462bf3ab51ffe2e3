/*
 * Exposes a relationship's update action as an Integer-valued node property, edited through a
 * choice editor that pairs the RelationshipElement action constants with display labels.
 */
package com.sun.forte4j.persistence.internal.ui.modules.mapping.nodes;

import com.sun.forte4j.persistence.internal.model.ModelException;
import com.sun.forte4j.persistence.internal.model.jdo.RelationshipElement;
import com.sun.forte4j.persistence.internal.ui.modules.mapping.Util;

import org.openide.explorer.propertysheet.editors.ChoicePropertyEditor;

class UpdateActionProperty extends com.sun.forte4j.persistence.internal.ui.modules.mapping.nodes.PersistenceFilterNode.ModelProp {

    private final FieldFilterNode fieldNode;

    UpdateActionProperty(FieldFilterNode node, java.lang.String name, Class cls, boolean writeable) {


        super(name, cls, writeable);
        fieldNode = node;
    }
    public java.lang.Object getValue() {
        RelationshipElement rel = (RelationshipElement )fieldNode.getPersistenceFieldElement();
        // With no relationship element the value is null rather than an action code.
        return rel !=null ? new java.lang.Integer(rel.getUpdateAction()) : null;
    }
    
    public void setModelValue(java.lang.Object value) throws ModelException {
        RelationshipElement rel = (RelationshipElement )fieldNode.getPersistenceFieldElement();
        if (rel != null) {
            // The incoming value is expected to be the Integer chosen from the tags below.
            rel.setUpdateAction((java.lang.Integer)value);
        }
    }
    
    public java.beans.PropertyEditor getPropertyEditor() {
        // Tags and names pair up by position, so reordering or adding an action means changing
        // both arrays together; for example, the third tag, RESTRICT_ACTION, is shown with the
        // restrict label.
        int[] tags = new int[] {
            RelationshipElement.NONE_ACTION, 
            RelationshipElement.NULLIFY_ACTION, 
            RelationshipElement.RESTRICT_ACTION, 
            RelationshipElement.CASCADE_ACTION, 
            RelationshipElement.AGGREGATE_ACTION
        };
        java.lang.String[] names = new java.lang.String[]{
            Util.getString ("CTL_relationshipAction_none"),                   //NOI18N
            Util.getString ("CTL_relationshipAction_nullify"),                //NOI18N
            Util.getString ("CTL_relationshipAction_restrict"),               //NOI18N
            Util.getString ("CTL_relationshipAction_cascade"),                //NOI18N
            Util.getString ("CTL_relationshipAction_aggregate"),              //NOI18N
        };

        // A new editor is built on each call, looking up the labels again each time.
        return new ChoicePropertyEditor (tags, names);
    }
    
}
