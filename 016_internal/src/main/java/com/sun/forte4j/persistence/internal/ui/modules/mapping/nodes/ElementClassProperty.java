/*
 * Edits the element class of a relationship field; the property value is the model's
 * PersistenceClassElement for the stored class name. A new class is pushed back through a
 * FieldHolderState built from the declaring class's mapping, which first decides whether the
 * existing inverse link and column mapping still fit the new class and clears or reattaches them.
 * The editor accepts a typed class name or one picked in a selector panel, and rejects names that
 * are unknown or belong to another database schema.
 */
package com.sun.forte4j.persistence.internal.ui.modules.mapping.nodes;

import com.sun.forte4j.persistence.internal.mapping.FieldHolderState;
import com.sun.forte4j.persistence.internal.mapping.MappingStrategy;
import com.sun.forte4j.persistence.internal.mapping.RelationshipState;
import com.sun.forte4j.persistence.internal.mapping.TableState;
import com.sun.forte4j.persistence.internal.model.ModelException;
import com.sun.forte4j.persistence.internal.model.jdo.PersistenceClassElement;
import com.sun.forte4j.persistence.internal.model.jdo.PersistenceElement;
import com.sun.forte4j.persistence.internal.model.jdo.PersistenceFieldElement;
import com.sun.forte4j.persistence.internal.model.jdo.RelationshipElement;
import com.sun.forte4j.persistence.internal.model.mapping.MappingClassElement;
import com.sun.forte4j.persistence.internal.ui.modules.mapping.Util;
import com.sun.forte4j.persistence.internal.ui.modules.mapping.wizard.PersistenceClassSelectorPanel;

import java.awt.Component;
import java.beans.PropertyEditorSupport;

import org.openide.nodes.Node;

class ElementClassProperty extends PersistenceFilterNode.ModelProp {
    final FieldFilterNode fieldNode;

    ElementClassProperty(FieldFilterNode node, java.lang.String name, Class cls,
            boolean writeable) {

        super(name, cls, writeable);
        fieldNode = node;
    }
    public java.lang.Object getValue() {
        RelationshipElement rel = getRelationshipElement();
        java.lang.String className =  rel != null ?  rel.getElementClass() : null;
        java.lang.Object value = null;
        // No stored name gives null; a stored name that no persistence class matches gives the
        // marker string "illegal", which the editor's getAsText recognises by identity so it can
        // show the raw stored name instead.
        if (className != null) {
            value = PersistenceFilterNode.model.getPersistenceClass(className);
            if (value == null)
                value = "illegal";
        }
        return value;
    }
    
    public void setModelValue(java.lang.Object value) throws ModelException {
        RelationshipElement rel = getRelationshipElement();
        PersistenceClassElement classElement = (PersistenceClassElement)value;
        // Skips all work when the chosen element is the very object already resolved from the
        // stored name, including null for null; the "illegal" marker never matches, so an
        // unresolvable name is always replaced.
        if(rel != null &&  classElement != getValue()){
            // save old property sets
            Node.PropertySet[] oldSet = ((PersistenceFilterNode)fieldNode).getPropertySets();
            java.lang.String fieldClass = classElement == null ? null : 
                classElement.getName();
            MappingClassElement me = PersistenceFilterNode.model.getMappingClass(fieldNode.getClassElementName());
            FieldHolderState state =
            new FieldHolderState(me,new TableState(me));
            setStateValue(state,fieldClass);
            // notify about the changed property sets
            FieldFilterNode.firePropertySetsChangeOf(fieldNode, oldSet,((PersistenceFilterNode)fieldNode).getPropertySets());
        }
    }
    
    /**
     * Returns null when the node's field is absent or is not a relationship; the getters and
     * setters here check for that before touching the model.
     */
    final RelationshipElement getRelationshipElement() {
        PersistenceFieldElement field = fieldNode.getPersistenceFieldElement();
        return field instanceof RelationshipElement ? 
            (RelationshipElement)field : null;
    }
    
    /**
     * Builds a state from the model as it currently stands, or null when there is no relationship;
     * setStateValue uses it as the before-image for prepareAttach.
     */
    private FieldHolderState getStateValue() {
        FieldHolderState state = null;
        if (getRelationshipElement() != null) {
            MappingClassElement me = PersistenceFilterNode.model.getMappingClass(fieldNode.getClassElementName());
            state = new FieldHolderState(me,new TableState(me));
        }
        return state;
    }
    private void setStateValue(FieldHolderState state,java.lang.String fieldClass) throws ModelException {
        if (state != null) {
            RelationshipElement rel = getRelationshipElement();
            RelationshipElement oldInverse = state.getCurrentRelatedField(rel);
            RelationshipState relState = state.getCurrentStateForField(rel);
            // A relationship counts as mapped only when its column pair state reports valid rows,
            // and the two branches below treat unmapped and mapped fields differently.
            boolean hasCurrentMapping = (relState != null && 
                relState.getColumnPairState().hasValidRows());
            boolean hasInverseField = (oldInverse != null);
            if (!hasCurrentMapping) {
                // Unmapped case: the inverse link is dropped when an existing inverse is not legal
                // for the new class, or when the class is cleared while a related field name is
                // still recorded; since isLegalInverse is false for a null class, clearing with an
                // inverse present also drops it.
                if (hasInverseField && !isLegalInverse(rel, fieldClass, oldInverse) ||
                (fieldClass == null && state.getCurrentRelatedFieldName(rel)!=null)) {
                    //Delete the inverse links.
                    rel.setInverseRelationship(null,PersistenceFilterNode.model);
                }
            } else {
                boolean legalInverse = hasInverseField && !isLegalInverse(rel, fieldClass, oldInverse) ? false : true;
                if (!state.isLegalMappingForRelatedClass(rel,fieldClass) || !legalInverse) {
                   // The before-image is taken before the related field and mapping are cleared on
                   // state, and attach runs only when Util.checkForWarning accepts what
                   // prepareAttach reports.
                   FieldHolderState oldStateValue = getStateValue();
                    //remove old mappings of the removed field
                    state.setCurrentRelatedField(rel,null);
                    state.clearFieldMapping(rel);
                   //Commit the new value  
                   if (Util.checkForWarning(MappingStrategy.prepareAttach(oldStateValue, state))) MappingStrategy.attach(state);   
                } 
            }
            // The element class is written last, after any inverse and mapping cleanup, so the
            // checks above still see the relationship before its class changes.
            rel.setElementClass(fieldClass);
        }
    }
    
    /** Checks whether the inverse field of the given relationship is still
     *  a legal inverse when the related class becomes fieldClass. */
    private boolean isLegalInverse(RelationshipElement rel, java.lang.String fieldClass,
            RelationshipElement inverse) {
        // The inverse is re-resolved by name in the new class; for example, an inverse named
        // customer is checked as the customer relationship of the new class.
        if (inverse != null && fieldClass != null) {
            inverse = PersistenceFilterNode.model.getPersistenceClass(fieldClass)
                .getRelationship(((PersistenceElement)inverse).getName());
        }
        if (inverse != null && fieldClass != null) {
            // If that relationship already points back to rel, it is legal. Otherwise it must name
            // rel as its inverse and have a related class, and that class must equal fieldClass
            // unless rel's related class is unmapped and equals it.
            if (inverse.getInverseRelationship(PersistenceFilterNode.model) != rel) {
                java.lang.String inverseName = inverse.getInverseRelationshipName();
                java.lang.String inverseRelatedClass = PersistenceFilterNode.model.getRelatedClass(inverse);
                java.lang.String relatedClass = PersistenceFilterNode.model.getRelatedClass(rel);
                boolean unmappedSameClass = PersistenceFilterNode.model.getMappingClass(relatedClass) == null
                    && inverseRelatedClass != null && inverseRelatedClass.equals(relatedClass);
                if (inverseName == null
                        || !inverseName.equals(((PersistenceElement)rel).getName())
                        || inverseRelatedClass == null || !unmappedSameClass && !inverseRelatedClass.equals(fieldClass)) {
                    return false;
                }
            }
            return true;
        }
        // A missing inverse, a null fieldClass or no same-named relationship in the new class all
        // count as not legal.
        return false;
    }
    
    public java.beans.PropertyEditor getPropertyEditor() {
        return new PropertyEditorSupport() {
            
            PersistenceClassSelectorPanel elementClassPicker =
                new PersistenceClassSelectorPanel();
            
            private java.lang.String getSchemaForClass(java.lang.String className) {
                MappingClassElement mce = 
                    className != null ? PersistenceFilterNode.model.getMappingClass(className) : null;
                java.lang.String schema = mce != null ? mce.getDatabaseRoot() : null;
                // Yields the trimmed database root of the class's mapping, or the empty string
                // when the class name, its mapping or its root is missing.
                return schema == null ? PersistenceFilterNode.EMPTY_STRING : schema.trim();
            }
            
            public java.lang.String getAsText () {
                // Inside this editor getValue and setValue are the ones inherited from
                // PropertyEditorSupport, so they read and write the editor's value, not the
                // property's.
                java.lang.Object value = getValue ();
                java.lang.String result =  null;
                if (value == "illegal")
                    result = getRelationshipElement().getElementClass();
                else if(value instanceof PersistenceClassElement)
                    result = ((PersistenceClassElement)value).getName ();
                return result != null ? result :  PersistenceFilterNode.EMPTY_STRING;                
            }
            
            public void setAsText (java.lang.String text) {
                if (text == null || text.trim().length() == 0) {
                    setValue (null);
                }
                else {
                    java.lang.String name = text.trim();
                    PersistenceClassElement pce = PersistenceFilterNode.model.getPersistenceClass (name);
                    java.lang.String warning = null;
                    if (pce != null) {
                        java.lang.String sourceSchema = getSchemaForClass(fieldNode.getClassElementName());
                        java.lang.String targetSchema = getSchemaForClass(name);
                        // Schemas are compared only when both sides are known: a source of sales
                        // and a target of hr is rejected, while an empty target schema is
                        // accepted.
                        if (targetSchema.length()>0 && sourceSchema.length()>0 && 
                                !targetSchema.equals(sourceSchema)) {
                             java.text.MessageFormat      format = new java.text.MessageFormat (
                                Util.getString("MSG_Invalid_RelatedClass"));              //NOI18N
                                warning =  format.format (new java.lang.Object[] { name });
                        }
                    }
                    else {
                        java.text.MessageFormat      format = new java.text.MessageFormat (
                                Util.getString("MSG_RelatedClassNotFound"));              //NOI18N
                        warning =  format.format (new java.lang.Object[] { text });
                    }
                    // The warning travels as a USER-level annotation on an
                    // IllegalArgumentException, which leaves the editor value unchanged because
                    // setValue below is never reached.
                    if (warning != null) {
                        IllegalArgumentException e = new IllegalArgumentException();
                        org.openide.TopManager.getDefault().getErrorManager().annotate(e, org.openide.ErrorManager.USER, null, warning, null, null);
                        throw e;
                    }
                    
                    setValue (pce);
                }
            }
            
            
            public boolean supportsCustomEditor () {
                return true;
            }
            
            public Component getCustomEditor () {
                java.lang.Object currentValue = getValue ();
                java.lang.String className = fieldNode.getClassElementName ();
                    // The schema and source class are reset each time the editor opens, because
                    // one picker panel is reused for the life of this editor.
                    elementClassPicker.setSchemaAndClass(
                            getSchemaForClass(className),className);

                // A current class element preselects that class; otherwise the picker starts in
                // the folder of the node's data object.
                if (currentValue != null && 
                        currentValue instanceof PersistenceClassElement)
                    elementClassPicker.setInitialState 
                        ((PersistenceClassElement)currentValue);
                else 
                    elementClassPicker.setInitialContext(
                        ((PersistenceFilterNode)fieldNode).getDataObject ().getFolder ());
                return elementClassPicker;

            }
        };
    }
}
