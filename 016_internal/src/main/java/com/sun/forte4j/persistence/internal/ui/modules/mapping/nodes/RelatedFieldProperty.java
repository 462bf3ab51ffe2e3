/*
 * Edits the inverse of a relationship field. The value is the resolved inverse relationship
 * element, and the editor works on its name, offering the related class's candidate fields plus a
 * none entry. A new inverse is placed on a FieldHolderState built from the declaring class's
 * mapping. If the field is already mapped, that state is attached through MappingStrategy;
 * otherwise the inverse is set directly on the relationship. Property sets are captured around the
 * change so the node can announce the difference.
 */
package com.sun.forte4j.persistence.internal.ui.modules.mapping.nodes;

import com.sun.forte4j.persistence.internal.mapping.FieldHolderState;
import com.sun.forte4j.persistence.internal.mapping.MappingStrategy;
import com.sun.forte4j.persistence.internal.mapping.RelationshipState;
import com.sun.forte4j.persistence.internal.mapping.TableState;
import com.sun.forte4j.persistence.internal.model.ModelException;
import com.sun.forte4j.persistence.internal.model.jdo.PersistenceElement;
import com.sun.forte4j.persistence.internal.model.jdo.PersistenceFieldElement;
import com.sun.forte4j.persistence.internal.model.jdo.PersistenceMemberElement;
import com.sun.forte4j.persistence.internal.model.jdo.RelationshipElement;
import com.sun.forte4j.persistence.internal.model.mapping.MappingClassElement;
import com.sun.forte4j.persistence.internal.ui.modules.mapping.Util;

import java.beans.PropertyEditorSupport;

import org.openide.nodes.Node;

class RelatedFieldProperty extends PersistenceFilterNode.ModelProp {
    private final FieldFilterNode fieldNode;

    RelatedFieldProperty(FieldFilterNode node, java.lang.String name, Class cls,
            boolean writeable) {

        super(name, cls, writeable);
        fieldNode = node;
    }
    public java.lang.Object getValue() {
        RelationshipElement rel = getRelationshipElement();
        java.lang.Object value = null;
        if (rel != null) {
            value = rel.getInverseRelationship(PersistenceFilterNode.model);
            // A recorded inverse name that does not resolve gives the marker string "illegal"; no
            // inverse name at all gives null.
            if (value == null && rel.getInverseRelationshipName() != null)
                value = "illegal";
        }
        return value;
    }
    
    public void setModelValue(java.lang.Object value) throws ModelException {
        RelationshipElement rel = getRelationshipElement();
        if (rel != null) {
            // save old property sets
            Node.PropertySet[] oldSet = ((PersistenceFilterNode)fieldNode).getPropertySets();
            MappingClassElement me = PersistenceFilterNode.model.getMappingClass(fieldNode.getClassElementName());
            FieldHolderState state = new FieldHolderState(me,new TableState(me));
            // The new inverse, possibly null, is recorded on the state and its inverse mapping
            // prepared before setStateValue decides how to commit.
            state.setCurrentRelatedField(rel,(RelationshipElement)value);
            state.setupInverseMapping(rel);
            setStateValue(state);
            // notify about the changed property sets
            FieldFilterNode.firePropertySetsChangeOf(fieldNode, oldSet,((PersistenceFilterNode)fieldNode).getPropertySets());
        }
    }
    
    final RelationshipElement getRelationshipElement() {
        PersistenceFieldElement field = fieldNode.getPersistenceFieldElement();
        return field instanceof RelationshipElement ? 
            (RelationshipElement)field : null;
    }
    
    
    /**
     * Builds a fresh state from the model as it now stands, or null without a relationship; it
     * serves as the before-image for prepareAttach and as the source of the editor's tags.
     */
    final FieldHolderState getStateValue() {
        FieldHolderState state = null;
        if (getRelationshipElement() != null) {
            MappingClassElement me = PersistenceFilterNode.model.getMappingClass(fieldNode.getClassElementName());
            state = new FieldHolderState(me,new TableState(me));
        }
        return state;
    }
    private void setStateValue(FieldHolderState state) throws ModelException {
        if (state != null) {
            RelationshipElement rel = getRelationshipElement();
            RelationshipElement newInverse = state.getCurrentRelatedField(rel);
            RelationshipState relState = state.getCurrentStateForField(rel);
            boolean newInverseField = (newInverse != null);
            
            // Only a non-null new inverse on a field whose column pairs have valid rows goes
            // through prepareAttach and attach, and only when Util.checkForWarning accepts the
            // result; rel's inverse is not set directly on this path.
            if (newInverseField && relState != null && 
                relState.getColumnPairState().hasValidRows()) {
                if (Util.checkForWarning(MappingStrategy.prepareAttach(getStateValue(), state))) MappingStrategy.attach(state);   
            } 
            else {
                if (newInverse != null) {
                    java.lang.String inverseClass = newInverse.getElementClass ();
                    // An inverse with a blank element class gets this node's class as its element
                    // class, but only when the model reports the inverse's declared type as a
                    // collection.
                    if (inverseClass == null || inverseClass.trim().length() == 0) {
                        // the inverse relationship's element class currently has no value
                        java.lang.String col = PersistenceFilterNode.model.getFieldType (
                                                    ((PersistenceElement)((PersistenceMemberElement)newInverse).getDeclaringClass()).getName(), 
                                                    ((PersistenceElement)newInverse).getName());
                        // check whether this inverse relationship is a collection
                        if (PersistenceFilterNode.model.isCollection (col)) {
                            // it is a collection, so set its element class to that of the field
                            newInverse.setElementClass (fieldNode.getClassElementName ());
                        }
                    }
                } 
                // This is also reached when the new inverse is null, so choosing none clears the
                // link here.
                rel.setInverseRelationship(newInverse,PersistenceFilterNode.model);
            }
        } 
    }

    public java.beans.PropertyEditor getPropertyEditor() {
        return new PropertyEditorSupport() {
            public java.lang.String getAsText () {
                Object res = getValue();
                java.lang.String resText = null;
                // The editor's own value is compared by identity with the marker literal; an
                // unresolvable inverse shows its stored name, and a blank or missing name shows
                // the none label.
                if (res == "illegal") {
                    RelationshipElement rel = getRelationshipElement();
                    if (rel!= null) resText = rel.getInverseRelationshipName();
                } else if(res instanceof RelationshipElement) 
                    resText = ((RelationshipElement)res).getName();
                return (resText == null || resText.trim().length() == 0) ? Util.getString("VALUE_none") : resText;
            }
            
            public void setAsText(java.lang.String str) {
                RelationshipElement rel = getRelationshipElement();
                if (rel != null) {
                    java.lang.String relatedClass =
                                PersistenceFilterNode.model.getRelatedClass(rel);
                    RelationshipElement r = null;
                    // The none label maps back to null, and r stays null when the text is none or
                    // the relationship has no related class.
                    if (Util.getString("VALUE_none").equals(str))
                            str = null;
                    if (str != null && relatedClass != null) {
                        r= PersistenceFilterNode.model.getPersistenceClass(relatedClass).getRelationship(str);
                    }
		    setValue(r);
                }
            }
            
            public java.lang.String[] getTags() {
                RelationshipElement rel = getRelationshipElement();
                FieldHolderState state = getStateValue();
                java.lang.String[] tags = null;
                if (rel != null && state != null) {
                    // The candidate list is copied so the none label can be inserted at index 0
                    // without touching the state's list; with no relationship, null tags are
                    // returned.
                    java.util.List candidates =  new java.util.ArrayList(state.getSortedRelatedFieldCandidates(rel));
                    candidates.add(0,Util.getString("VALUE_none"));
                    tags = (java.lang.String[])candidates.toArray(new java.lang.String[candidates.size()]);
                }
                return tags;
            }   
        };
    }
}
