package com.sun.forte4j.persistence.internal.ui.modules.mapping.nodes;

import com.sun.forte4j.persistence.internal.model.ModelException;
import com.sun.forte4j.persistence.internal.model.jdo.PersistenceClassElement;
import com.sun.forte4j.persistence.internal.model.jdo.PersistenceElement;
import com.sun.forte4j.persistence.internal.model.jdo.PersistenceFieldElement;
import com.sun.forte4j.persistence.internal.model.jdo.RelationshipElement;
import com.sun.forte4j.persistence.internal.model.mapping.MappingClassElement;
import com.sun.forte4j.persistence.internal.model.mapping.MappingFieldElement;
import com.sun.forte4j.persistence.internal.model.mapping.MappingMemberElement;
import com.sun.forte4j.persistence.internal.ui.modules.mapping.MappingDataObject;
import com.sun.forte4j.persistence.internal.ui.modules.mapping.Util;

import java.awt.Component;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyEditor;
import java.beans.PropertyEditorSupport;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Modifier;
import java.text.Format;
import java.text.MessageFormat;
import java.util.ArrayList;

import javax.swing.JButton;

import org.openide.NotifyDescriptor;
import org.openide.TopManager;
import org.openide.explorer.propertysheet.editors.ChoicePropertyEditor;
import org.openide.explorer.propertysheet.editors.EnhancedPropertyEditor;
import org.openide.nodes.Node;
import org.openide.src.FieldElement;
import org.openide.src.Identifier;
import org.openide.src.MemberElement;
import org.openide.src.Type;

/** 
 * Node side of a persistent field that can be reached from 
 * a persistent class. 
 */
public class FieldFilterNode extends PersistenceFilterNode {
    private static final String[] ICON_AFFECTING_PROPERTIES = 
        {"modifiers", "type", "persistence", "cookie"};
    private static final String[] PERSISTENCE_AFFECTING_PROPERTIES = 
        {"modifiers", "type"};
    
    public FieldFilterNode(Node original) {
        super(original);
    }
    
    /** Clone the node */
    public Node cloneNode() {
        return new FieldFilterNode(getOriginal());
    }

    /** Compute the icon for this node based on the <code>FieldElement</code> modifiers */
    protected String resolveIconBase() {
        // Without both the persistence element and the source field element there is no icon base,
        // and null is returned.
        PersistenceFieldElement pfe = getPersistenceFieldElement();
        MemberElement me = getFieldElement();
        if( null == pfe || null == me ) {
            return null;
        }
        int modifiers = me.getModifiers();

        if( pfe instanceof RelationshipElement ) {
            // determine icon used 
            if( Modifier.isPrivate( modifiers ) ) {
                return "/com/sun/forte4j/persistence/internal/"
                     + "ui/modules/mapping/resources/relationshipPrivate";
            } else if( Modifier.isProtected( modifiers ) ) {
                return "/com/sun/forte4j/persistence/internal/"
                + "ui/modules/mapping/resources/relationshipProtected";
            } else if( Modifier.isPublic( modifiers ) ) {
                return "/com/sun/forte4j/persistence/internal/"
                + "ui/modules/mapping/resources/relationshipPublic";
            } else {
                return "/com/sun/forte4j/persistence/internal/"
                + "ui/modules/mapping/resources/relationshipPackage";
            }            
        } else {
            // determine icon used 
            if( Modifier.isPrivate( modifiers ) ) {
                return "/com/sun/forte4j/persistence/internal/"
                     + "ui/modules/mapping/resources/persistentFieldPrivate";
            } else if( Modifier.isProtected( modifiers ) ) {
                return "/com/sun/forte4j/persistence/internal/"
                + "ui/modules/mapping/resources/persistentFieldProtected";
            } else if( Modifier.isPublic( modifiers ) ) {
                return "/com/sun/forte4j/persistence/internal/"
                + "ui/modules/mapping/resources/persistentFieldPublic";
            } else {
                return "/com/sun/forte4j/persistence/internal/"
                + "ui/modules/mapping/resources/persistentFieldPackage";
            }
        }                 
    }
    /**
     * @return affecting icon properties
     */
    protected String[] getIconAffectingProperties() {
        return ICON_AFFECTING_PROPERTIES;
    }
    
    protected String[] getPersistenceAffectingProperties() {
        return PERSISTENCE_AFFECTING_PROPERTIES;
    }
            
    /* 
     * convenience methods for allowing access to the appropriate elements and 
     * their properties.
     */
    final FieldElement getFieldElement() {
        return (FieldElement)getElement();
    }
    
    final String getClassElementName() {
        return getFieldElement().getDeclaringClass().getName().getFullName();            
    }
    final String getFieldElementName() {
        return getFieldElement().getName().getName();            
    }
        
    // getter for persistence field element
    protected PersistenceFieldElement    getPersistenceFieldElement() {
        return (PersistenceFieldElement)getPersistenceElement();
    }

    // getter for mapping field element
    protected MappingFieldElement    getMappingFieldElement() {
        return (MappingFieldElement)getMappingElement();
    }
         
    //
    // these methods deal with constraints on elements that can be persistent or not
    //
    /**
     * Is the element marked persistent  
     * @return <code>true</code> if the associated element is persistent, 
     * <code>false</code> otherwise. 
     */
    protected boolean getElementIsPersistent() {
        PersistenceFieldElement pfe = getPersistenceFieldElement();
        // Only persistence type 0 counts as persistent; a missing persistence field element means
        // not persistent.
        return (pfe != null)? 0 == pfe.getPersistenceType() : false;
    }
    /**
     * Set the element persistent state. 
     * @param persistent value to set
     */
    protected void setElementIsPersistent(boolean persistent) throws ModelException {
        PersistenceFieldElement pfe = getPersistenceFieldElement();
        MappingFieldElement     mfe = getMappingFieldElement();
        
        // Making an already persistent field persistent again adds nothing, so the call is
        // idempotent in that direction.
        if( persistent ) {
            if( null == pfe ) {
                model.addFieldElement( model.getPersistenceClass(getClassElementName()), getFieldElementName() );
            }
        } else {
            // The mapping element is read before the persistence element is removed, so it can
            // still be found and removed afterwards.
            model.removeFieldElement( pfe );
            if( null != mfe ) {
                // need to remove mapping element
                ((MappingMemberElement)mfe).getDeclaringClass().removeField(mfe);
            }
        }
    }
    /**
     * Is this element able to be persistent?  
     * @return <code>true</code> if the associated element can be persistent
     */
    protected boolean getElementCanBePersistent() {
        return model.isPersistentAllowed(getClassElementName(), getFieldElementName());
    }
    protected String getPersistenceConversionWarning(boolean persistent) {
        // A warning is produced only when converting to persistent; for the other direction the
        // result is null.
        Format noPersistence = persistent ? new MessageFormat(Util.getString("MSG_PersistentNotAllowed")) : null;
        return (null != noPersistence)? noPersistence.format( new Object [] {getFieldElementName()} ) : null;
    }
    
    /**
     * Checks if the property change event should be handled.
     * It delegates the decision to super class and, for 'type' changes, 
     * also checks the new type.
     * @param evt property change event
     * @return <code>true</code> if the change event must be handled; <code>false</code> otherwise.
     */
    protected boolean shouldHandleChangeEvent( PropertyChangeEvent evt ) {
        boolean result = super.shouldHandleChangeEvent(evt);
        if( result && "type".equals(evt.getPropertyName()) ) {
            // the new type must be handled and already be the
            // current type of the field
            Type newType = (Type)evt.getNewValue();
            // Primitive types carry no class identifier, so null is passed for them. The event is
            // handled only if the field already holds the new type; an event whose type differs
            // from the field's current type is ignored.
            return ( shouldHandleIdentifier(newType.isPrimitive() ? null : newType.getClassName()) && 
                     getFieldElement().getType().equals(newType) );
        }
        return result;
    }
    
    /**
     * Handles the property change (except for the name change).
     * @param evt The originating event
     */
    protected void handleElementPropertyChange( PropertyChangeEvent evt ) {
        // While listeners are disabled, neither the superclass handling nor the type bookkeeping
        // below runs.
        if( areListenersDisabled() ) {
            return;
        }
        
        super.handleElementPropertyChange(evt);
        
            
        // update persistence field element accordingly
        //
        String propName = evt.getPropertyName();
        if( "type".equals(propName) ) {
            PersistenceElement pe = getPersistenceElement();
            FieldElement       fe = getFieldElement();
            boolean            fieldIsPersistent = null != pe;
        
            // Only persistent fields need their persistence element adjusted; for other fields
            // only the buffer entry is cleared.
            if( fieldIsPersistent && shouldHandleChangeEvent(evt) ) {
                Type       fieldType = fe.getType();
                String     typeName = fieldType.isPrimitive()? fieldType.toString() : fieldType.getClassName().getFullName(); 
                boolean    proposedCollection = model.isCollection(typeName);
                boolean    currentRelationship = (pe instanceof RelationshipElement);
                // Collection types count as relationships as well as persistent class types.
                boolean    proposedRelationship = model.isPersistent(typeName)||proposedCollection;
                // flag indicating if the field is a relationship and stays one
                boolean    convertToRelationship= (currentRelationship && proposedRelationship);
                try {
                    // A change between relationship and non-relationship kinds replaces the
                    // persistence field element entirely, so it is handled before any collection
                    // check.
                    if( currentRelationship != proposedRelationship ) {
                        // field changes between relationship and 
                        // non relationship type
                        handlePersistenceFieldTypeChange( evt );
                    } else if( convertToRelationship ) {
                        // collection type -> persistent type - persistence field element already exists,
                        // need to be changed.
                        // For non-persistent to relationship, it will be 
                        // handled in the above step.
                        //
                        Type oldType = getOldType(evt);
                        String oldTypeName = oldType.isPrimitive()? oldType.toString() : oldType.getClassName().getFullName();
                        boolean wasCollection = model.isCollection(oldTypeName);
                        // Cardinality is updated only when the field moves between a collection
                        // and a single-valued type; a change from one collection type to another
                        // leaves the bounds alone.
                        if( wasCollection != proposedCollection ) {
                            handleCollectionTypeChange(typeName, evt);
                        }
                    }
                }
                catch(Exception ex) {
                    handleException( ex );
                } finally {
                    // The buffered old type is dropped in every outcome, including failure, so a
                    // later type change never reverts to a stale value from an earlier edit.
                    getBufferedValueMap().remove(fe);
                }
            } else if( !fieldIsPersistent ) {
                // non persistent field, remove an entry from buffer if any.
                getBufferedValueMap().remove(fe);
            }
        }
    }
    
    /**
     * Handles the property change on the node name change.
     * @param old old name
     * @param newName new name
     */
    protected void handleElementNameChange(Identifier old, String newName) {
        try {
            RelationshipElement inverse = null;
            // The rename is applied first; then the inverse side is pointed at this relationship
            // again so its link follows the renamed field.
            super.handleElementNameChange(old, newName);
            
            PersistenceFieldElement pfe = getPersistenceFieldElement();
            if( null != pfe && pfe instanceof RelationshipElement) {
                RelationshipElement rel = (RelationshipElement)pfe;
                if( null != (inverse = rel.getInverseRelationship(model)) ) {
                    inverse.setInverseRelationship(rel, model);
                }
            }
        } catch(ModelException ex) {
            handleException(ex);
        }
    }
    
    /**
     * Handles the type change on a field needs to be converted to persistent or non-peristent.
     * @param evt The associated event
     */
    protected boolean handlePersistenceFieldTypeChange(PropertyChangeEvent evt) throws Exception {
        PersistenceFieldElement  pfe = getPersistenceFieldElement();
        String  bundleKey = (pfe instanceof RelationshipElement)? "MSG_RelationshipNotAllowed" : "MSG_RelationshipRequired";
        String  warningString = new MessageFormat(Util.getString(bundleKey)).format( new Object [] {getFieldElementName()} );
        Object option = Util.notifyWarning(warningString, OK_IGNORE_UNDO_OPTION, "tphelp.ValidationWarning");

        // On OK the persistence field is dropped and added again under the same name so it is
        // rebuilt for the new type, and any existing mapping for it is removed. Returns true only
        // in this case.
        if( NotifyDescriptor.OK_OPTION.equals(option) ) {
            // OK
            MappingFieldElement     mfe = getMappingFieldElement();
            model.removeFieldElement( pfe );
            model.addFieldElement( model.getPersistenceClass(getClassElementName()), getFieldElementName() );
            if( null != mfe ) {
                // need to remove mapping element
                ((MappingMemberElement)mfe).getDeclaringClass().removeField(mfe);
            }
            return true;
        } else if( UNDO_OPTION.equals(option) || NotifyDescriptor.CLOSED_OPTION.equals(option) ) {
            // UNDO
            revertPropertyChange(evt);         
        } 
        return false;
    }
    
    /**
     * Handles the change of a collection class.  
     * @param newClassName New collection class or interface
     * @param evt The associated event
     */
    protected void handleCollectionClassChange(String newClassName, PropertyChangeEvent evt) throws Exception {
        PersistenceFieldElement  pfe = getPersistenceFieldElement();
        String  warningString = new MessageFormat(Util.getString("MSG_CollectionClassChangeRequired"))
                                    .format( new Object [] {getFieldElementName()} );
        Object option = Util.notifyWarning(warningString, OK_IGNORE_UNDO_OPTION, "tphelp.ValidationWarning");

        if( NotifyDescriptor.OK_OPTION.equals(option) ) {
            // OK
            ((RelationshipElement)pfe).setCollectionClass( model.getDefaultCollectionClass(newClassName) );
        } else if( UNDO_OPTION.equals(option) || NotifyDescriptor.CLOSED_OPTION.equals(option) ) {
            // UNDO
            revertPropertyChange(evt); 
        } 
    }
    
    /**
     * Handles the change of a type in a collection field.
     * @param typeName New type name.
     * @param evt The associated event
     */
    protected void handleCollectionTypeChange(String typeName, PropertyChangeEvent evt) throws Exception {
        // change the type to/from collection
        // update cardinality properties
        RelationshipElement re = (RelationshipElement)getPersistenceFieldElement();
        
        if( model.isCollection(typeName) ) {
            // Collections get an unlimited upper bound, which the cardinality editor shows as its
            // maximum tag.
            re.setUpperBound(Integer.MAX_VALUE);
            re.setCollectionClass( model.getDefaultCollectionClass(typeName) );
        } else {
            // A single-valued relationship has upper bound 1 and no collection class.
            re.setUpperBound(1);
            re.setCollectionClass(null);
        }                   
    }
        
    /** Revert the property change of given event */
    protected void handleRevertPropertyChange(PropertyChangeEvent evt) throws Exception {
        String propName = evt.getPropertyName();
        super.handleRevertPropertyChange(evt);
        
        if( "type".equals(propName) ) {
            // set back the old value on field element
            FieldElement fe = (FieldElement)getCookie(FieldElement.class);
            if( null != fe ) {
                fe.setType(getOldType(evt));
            }
        }
    }

    
    private Type getOldType(PropertyChangeEvent evt) {
        // a buffered value takes precedence over the event's old value
        FieldElement fe = (FieldElement)getCookie(FieldElement.class);
        // A buffered value is present only if continuous validation was on and the field was
        // persistent when the type was set; otherwise the event's old value is used.
        Type oldType = (Type)getBufferedValueMap().get(fe);
        
        if( null == oldType ) {
            oldType = (Type)evt.getOldValue();
        }
        return oldType;
    }
    
    // 
    // Property creation.
    // 
    /**
     * Get all the properties that we add.
     * @return the set of properties to be shown or null for no properties
     */
    protected Node.Property[] getAddedProperties() {
        ArrayList   vec = new ArrayList();
        PersistenceFieldElement pfe= getPersistenceFieldElement();
        String className = getClassElementName();
        MappingClassElement mce = model.getMappingClass(className);
        boolean     fieldIsInPersistentModel = null != pfe;
        boolean     fieldIsPersistent = fieldIsInPersistentModel && getElementIsPersistent();
        boolean     fieldIsInKey = fieldIsInPersistentModel && pfe.isKey();
        boolean     fieldIsMapped= fieldIsInPersistentModel && getMappingFieldElement() != null;
        boolean     classIsMapped = mce != null && !mce.getTables().isEmpty();
        boolean     fieldIsRelationship = fieldIsInPersistentModel && (pfe instanceof RelationshipElement);
        
        vec.add( createReadOnlyProperty(fieldIsMapped) );
        // Key fields cannot be put in a fetch group, so the property is disabled for them.
        vec.add( createFetchGroupProperty( fieldIsMapped && !fieldIsInKey) ); 
        // Already persistent fields keep the persistence property enabled even if the model would
        // no longer allow them to become persistent.
        vec.add( createFieldPersistenceProperty( fieldIsPersistent || getElementCanBePersistent()) );   
        // Column mapping is offered only when the class is mapped to at least one table and the
        // field is persistent.
        vec.add( createMappingProperty(classIsMapped && fieldIsPersistent) ); 
        if( !fieldIsRelationship ) {
            vec.add( createKeyFieldProperty( fieldIsInPersistentModel) );
        } else {
            // add relationship properties 
            RelationshipElement re = (RelationshipElement)pfe;
            String related = re.getElementClass();
            boolean collection = model.isCollection(model.getFieldType(className, getFieldElementName()));
            // For non-collections the related class comes from the field type, so it counts as
            // set; a collection needs an explicit element class.
            boolean relatedClassSet = !collection || related != null;
            boolean relatedFieldSet = relatedClassSet || re.getInverseRelationshipName() != null;
            vec.add( createLowerBoundProperty() );
            vec.add( createUpperBoundProperty( collection ) );
            vec.add( createDeleteActionProperty() );
            vec.add( collection
                     ? createElementClassProperty()
                     : createRelatedClassProperty() ); 
            vec.add( createRelatedFieldProperty(relatedFieldSet) );
        }
        return (Node.Property[])vec.toArray( new Node.Property[vec.size()] );
    }
    
    /**
     * Replaces the 'type' property by one that buffers the old type value.
     * @param properties the array of properties to create
     * @return the array to change
     */
    protected Node.Property[] getFilteredProperties(Node.Property[] properties) {
        // A null property array is returned unchanged as null.
        int size = properties != null
            ? properties.length
            : 0;
        
        for( int i = 0; i < size; i++ )  {
            Node.Property property = properties[i];
            if( "type".equals(property.getName()) ) {
                // Only the 'type' property is wrapped, in place in the given array, so the old
                // type can be buffered before it changes.
                properties[i] = createTypeProperty( property );
            }
        }
        return properties;
    }
    
    /**
     * Create type property.
     * @param property set value delegate (may be null)
     * @return type property
     */
    protected Node.Property createTypeProperty( Node.Property property ) {
        return (Node.Property)new FilterElementProp( property ) {
            public void setValue(Object value) throws IllegalArgumentException, IllegalAccessException, InvocationTargetException {
                // buffer the current value on set
                // only if continuous validation is on and the field being modified is persistent one.
                boolean bufferValue = ((MappingDataObject)getDataObject()).isContinuousValidation() && getElementIsPersistent();
                if( bufferValue ) {
                    getBufferedValueMap().put( getFieldElement(), (Type)getValue() );
                }
                super.setValue(value);
            }
        };
    }
         
    /**
     * @return read only property model for associated field element
     */
    protected Node.Property createReadOnlyProperty(boolean enabled) {
        return (Node.Property)new ReadOnlyFlagProperty( this, "readOnly", boolean.class, enabled );
    }
    
    /**
     * @return fetch group for the associated field element
     */
    protected Node.Property createFetchGroupProperty(boolean enabled) {
        return (Node.Property)new FetchGroupProp( this, "fetchGroup", int.class, enabled );
    }
    
    /**
     * @return field persistence property model for associated field element
     */
    protected Node.Property createFieldPersistenceProperty(boolean enabled) {
        return (Node.Property)new ElementIsPersistentProp( this, "persistence", boolean.class, enabled );
    }
    /**
     * @return mapping property model for associated field element
     */
    protected Node.Property createMappingProperty(boolean enabled) {
        return (Node.Property)new FieldMappingRefreshProp( this, getPersistenceFieldElement(), "columns", 
                Util.getString("PROP_mapping"), 
                Util.getString("HINT_mapping"),
                enabled );
    }    
    
    /**
     * @return key property model for for associated field element
     */
    protected Node.Property createKeyFieldProperty(boolean enabled) {
        return (Node.Property)new KeyProp( this, "keyField", boolean.class, enabled );
    }     
    
    /**
     * @return lower bound cardinality
     */    
    protected Node.Property createLowerBoundProperty() {
        return (Node.Property)new LowerBoundProp( this, "lower_cardinality", int.class, true );
    }
    /**
     * @return upper bound cardinality
     */    
    protected Node.Property createUpperBoundProperty(boolean enabled) {
        return (Node.Property)new UpperBoundProp( this, "upper_cardinality", int.class, enabled );
    }
    
    /**
     * @return Delete action property
     */
    protected Node.Property createDeleteActionProperty() {
        return (Node.Property)new ModelProp( "deleteAction", Integer.TYPE, true ) {
            public Object getValue() {
                RelationshipElement pfe = (RelationshipElement)getPersistenceFieldElement();
                // Yields null when the field has no persistence element.
                return null != pfe? 
                       new Integer(pfe.getDeleteAction()) : null;
            }
            public void setModelValue(Object value) throws ModelException { 
                RelationshipElement pfe = (RelationshipElement)getPersistenceFieldElement();
                if( null != pfe ) {
                    pfe.setDeleteAction(((Integer)value).intValue());
                }
            }
            public PropertyEditor getPropertyEditor() {
                // none, cascade
                int [] values = new int [] {
                            RelationshipElement.NONE_ACTION,
                            RelationshipElement.CASCADE_ACTION
                        };
                String [] names = new String [] { 
                            Util.getString("CTL_relationshipAction_none"),
                            Util.getString("CTL_relationshipAction_cascade")
                        };
                return new ChoicePropertyEditor( values, names );        
            }
        };          
    }
    /**
     * @return Update action property
     */
    protected Node.Property createUpdateActionProperty() {
        return (Node.Property)new UpdateActionProperty( this, "updateAction", int.class, true );
    }    
    /**
     * @return Related class property
     */
    protected Node.Property createRelatedClassProperty() {
        return (Node.Property)new RelatedClassProperty( this, "elementClass", String.class, false );
    }
    
    /**
     * @return Related class property used for collection
     */
    protected Node.Property createElementClassProperty() {
        return (Node.Property)new ElementClassProperty( this, "elementClass", PersistenceClassElement.class, true );
    }
    
    /**
     * @return Related field property
     */
    protected Node.Property createRelatedFieldProperty(boolean enabled) {
        return (Node.Property)new RelatedFieldProperty( this, "relatedField", RelationshipElement.class, enabled );
    }         
    
    /**
     * @return Collection class property
     */
    protected Node.Property createCollectionClassProperty() {
        return (Node.Property)new CollectionClassProperty( this, "collectionClass", String.class, true );
    }     

    //
    // accessors used by the property classes to reach the inherited notifications
    //
    static void access$101(FieldFilterNode node, Node.PropertySet[] oldSets, Node.PropertySet[] newSets) {
        node.superFirePropertySetsChange(oldSets, newSets);
    }

    static void access$201(FieldFilterNode node, Node.PropertySet[] oldSets, Node.PropertySet[] newSets) {
        node.superFirePropertySetsChange(oldSets, newSets);
    }

    static void access$301(FieldFilterNode node) {
        node.superFireIconChange();
    }

    static void access$501(FieldFilterNode node, Node.PropertySet[] oldSets, Node.PropertySet[] newSets) {
        node.superFirePropertySetsChange(oldSets, newSets);
    }

    static void access$601(FieldFilterNode node, Node.PropertySet[] oldSets, Node.PropertySet[] newSets) {
        node.superFirePropertySetsChange(oldSets, newSets);
    }

    static void access$801(FieldFilterNode node, Node.PropertySet[] oldSets, Node.PropertySet[] newSets) {
        node.superFirePropertySetsChange(oldSets, newSets);
    }

    static void firePropertySetsChangeOf(FieldFilterNode node, Node.PropertySet[] oldSets, Node.PropertySet[] newSets) {
        node.superFirePropertySetsChange(oldSets, newSets);
    }

    private void superFirePropertySetsChange(Node.PropertySet[] oldSets, Node.PropertySet[] newSets) {
        super.firePropertySetsChange(oldSets, newSets);
    }

    private void superFireIconChange() {
        super.fireIconChange();
    }

    //
    // inner classes
    //
    static class CardinalityEditor extends PropertyEditorSupport implements EnhancedPropertyEditor {
        /** Name to represent unlimited cardinality */
        protected static final String               NAME_MAX_INT = Util.getString( "VALUE_cardinality_maximum" );
        
        private boolean                             _enableTags = true;
        /**
         * Constructs property editor for inner classes.
         */
        public CardinalityEditor() {
            this(true);
        }
        /**
         * @param enableTags whether the unlimited cardinality tag is offered
         */
        public CardinalityEditor( boolean enableTags ) {
            _enableTags = enableTags;
        }

        /**
         * In-place editor support.
         */
        public Component getInPlaceCustomEditor () {
            return null;
        }

        /**
         * In-place editor support.
         */
        public boolean hasInPlaceCustomEditor () {
            return false;
        }

        /**
         * @return true
         */
        public boolean supportsEditingTaggedValues () {
            return true;
        }

        /**
         * @return the unlimited cardinality tag, or null if tags are disabled
         */
        public String [] getTags () {
            // support empty tags if requested
            return _enableTags 
                   ? new String [] { NAME_MAX_INT }
                   : null;
        }

        /**
         * Source->UI
         * @return if there is a tag, returns it, if not, the value as text.
         */
        public String getAsText () {
            int         intValue = ((Integer)getValue()).intValue();
            // For example 1 shows as "1", and Integer.MAX_VALUE shows as the unlimited tag text.
            return intValue == Integer.MAX_VALUE 
                    ? NAME_MAX_INT
                    : PersistenceFilterNode.EMPTY_STRING + intValue;
        }

        /**
         * UI->Source
         * @param text entered by user; new tag if one matches, else the value.
         * @exception IllegalArgumentException if the text is neither the tag nor an integer
         */
        public void setAsText (java.lang.String text) {
            // The tag is checked before parsing, so the unlimited text maps to Integer.MAX_VALUE
            // rather than failing as a number.
            if (NAME_MAX_INT.equals(text)) {
                setValue (new Integer (Integer.MAX_VALUE));
            } else {
                try {
                    setValue (new Integer (Integer.parseInt (text)));
                } catch (NumberFormatException e) {
                    Format f = new MessageFormat (Util.getString ("MSG_IllegalCardinality"));
                    // The exception carries the localized message through the error manager
                    // annotation so the property sheet can show it to the user.
                    IllegalArgumentException iae = new IllegalArgumentException();
                    TopManager.getDefault().getErrorManager().annotate (iae, 
                                                                        65536, 
                                                                        null, 
                                                                        f.format (new Object [] { text }), 
                                                                        null,
                                                                        null);
                    throw iae;
                }
            }
        }

        /**
         * Returns Java source for the current value.
         */
        public String getJavaInitializationString () {
            int                         intValue = ((Integer)getValue()).intValue();
            // Unlimited is written as the constant's name rather than its numeric value.
            return intValue == Integer.MAX_VALUE
                ? "java.lang.Integer.MAX_VALUE" // NOI18N
                : PersistenceFilterNode.EMPTY_STRING + intValue;
        }
    } // end of CardinalityEditor

    /** Lets the property classes of this package tell about changed property sets. */
    void firePropertySetsChangeFor(Node.PropertySet[] oldSets, Node.PropertySet[] newSets) {
        firePropertySetsChange(oldSets, newSets);
    }

    /** Lets the property classes of this package tell about a changed icon. */
    void fireIconChangeFor() {
        fireIconChange();
    }
}
