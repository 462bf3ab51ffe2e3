package com.sun.forte4j.persistence.internal.ui.modules.mapping.nodes;

import com.sun.forte4j.modules.dbmodel.ColumnElement;
import com.sun.forte4j.modules.dbmodel.DBIdentifier;
import com.sun.forte4j.modules.dbmodel.DBMemberElement;
import com.sun.forte4j.modules.dbmodel.SchemaElement;
import com.sun.forte4j.modules.dbmodel.TableElement;
import com.sun.forte4j.modules.dbmodel.util.NameUtil;
import com.sun.forte4j.persistence.internal.mapping.FieldHolderState;
import com.sun.forte4j.persistence.internal.mapping.MappingStrategy;
import com.sun.forte4j.persistence.internal.mapping.TableState;
import com.sun.forte4j.persistence.internal.model.ModelException;
import com.sun.forte4j.persistence.internal.model.jdo.PersistenceClassElement;
import com.sun.forte4j.persistence.internal.model.jdo.PersistenceElement;
import com.sun.forte4j.persistence.internal.model.jdo.PersistenceFieldElement;
import com.sun.forte4j.persistence.internal.model.jdo.PersistenceMemberElement;
import com.sun.forte4j.persistence.internal.model.jdo.RelationshipElement;
import com.sun.forte4j.persistence.internal.model.mapping.MappingClassElement;
import com.sun.forte4j.persistence.internal.model.mapping.MappingFieldElement;
import com.sun.forte4j.persistence.internal.ui.modules.mapping.MappingDataObject;
import com.sun.forte4j.persistence.internal.ui.modules.mapping.Util;
import com.sun.forte4j.persistence.internal.ui.modules.mapping.actions.ConversionActionHelper;
import com.sun.forte4j.persistence.internal.ui.modules.mapping.wizard.DBListElement;
import com.sun.forte4j.persistence.internal.ui.modules.mapping.wizard.FieldMappingPanel;
import com.sun.forte4j.persistence.internal.ui.modules.mapping.wizard.IFieldMappingEditor;
import com.sun.forte4j.persistence.internal.ui.modules.mapping.wizard.relationship.RelationshipMappingWizard;

import java.awt.Component;
import java.awt.Image;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.beans.PropertyEditor;
import java.beans.PropertyEditorSupport;
import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Iterator;
import java.util.List;

import javax.swing.JComboBox;
import javax.swing.JOptionPane;

import org.openide.NotifyDescriptor;
import org.openide.WizardDescriptor;
import org.openide.cookies.SaveCookie;
import org.openide.explorer.propertysheet.editors.EnhancedCustomPropertyEditor;
import org.openide.explorer.propertysheet.editors.EnhancedPropertyEditor;
import org.openide.nodes.AbstractNode;
import org.openide.nodes.Node;
import org.openide.nodes.Sheet;
import org.openide.src.ClassElement;
import org.openide.src.Element;
import org.openide.src.Identifier;
import org.openide.util.NbBundle;
import org.openide.util.Utilities;

/**
 * This class provides the node logic that allows a class to
 * become persistence-capable and map its fields.
 */
public class ClassFilterNode extends PersistenceFilterNode {

    private static final String[] PERSISTENCE_AFFECTING_PROPERTIES = new String[] {
        "modifiers", // NOI18N
        "classOrInterface", // NOI18N
        "superclass", // NOI18N
    };

    static String UNMAPPED_STRING =
            Util.getString("VALUE_unmapped"); // NOI18N
    private static String MAPPED_LIST_STRING =
            Util.getString("VALUE_mapped_list"); // NOI18N

    private static String UNMAPPED_REL_STRING =
            Util.getString("VALUE_unmapped_relationship"); // NOI18N
    private static String MAPPED_REL_STRING =
            Util.getString("VALUE_mapped_relationship"); // NOI18N

    private Sheet.Set _extraSet; // added properties for class's fields

    public ClassFilterNode(Node orig) {
        super(orig);
    }

    public Node cloneNode() {
        return new ClassFilterNode(getOriginal());
    }

    public Image getIcon(int type) {
        String base = resolveIconBase();
        Image image = superGetIcon(type);

        if (base != null) {
            AbstractNode panel = new AbstractNode(org.openide.nodes.Children.LEAF);
            Image result = null;
            panel.setIconBase(base);
            // The badge is drawn over the base icon at an x offset of 8 and a y offset of 0. A
            // null base leaves the icon unchanged.
            image = Utilities.mergeImages(image, panel.getIcon(type), 8, 0);
        }

        return image;
    }

    protected String resolveIconBase() {
        return "/com/sun/forte4j/persistence/internal/ui/modules/mapping/resources/persistence-badge"; // NOI18N
    }

    /** Array of properties names that affect class-level persistence. */

    protected String[] getPersistenceAffectingProperties() {
        return PERSISTENCE_AFFECTING_PROPERTIES;
    }

    final ClassElement getClassElement() {
        return (ClassElement)getElement();
    }

    final String getClassElementName() {
        return getClassElement().getName().getFullName();
    }


    protected PersistenceClassElement getPersistenceClassElement() {

        return (PersistenceClassElement)getPersistenceElement();
    }

    protected MappingClassElement getMappingClassElement() {

        return (MappingClassElement)getMappingElement();
    }

    // Actions on Element object

    /** Implementation of unsetting persistence for an object.
     * Saves the java source element while converting the class.
     */
    // $J-
    protected void setElementIsPersistent(boolean value) throws Exception {

        // Only turning persistence off does anything here. The bean source is saved between the
        // pre-convert and convert steps.
        if (!value) {
            MappingDataObject mappingDO = (MappingDataObject) getDataObject();
            ConversionActionHelper helper = new ConversionActionHelper (
                getClassElementName(), mappingDO, false);
            helper.preConvertClass();

            //save the bean's Java source
            SaveCookie save = (SaveCookie) mappingDO.getCookie(SaveCookie.class);
            if (save != null) {
                save.save ();
            }
            helper.convertClass();
            helper.postConvertClass();
        }
    }
    // $J+

    /* Returns a boolean indicating whether the element can become persistent */
    protected boolean getElementCanBePersistent() {

        return model.isPersistenceCapableAllowed(getClassElementName());
    }

    /**
     * Returns the warning to be displayed to the user (if necessary).
     * null if no warning should be displayed
     */
    protected String getPersistenceConversionWarning(boolean newState) {
        String warning = null;
        MessageFormat userWarning = null;
        // A warning is made only when the class is turning persistent. A null class name is
        // formatted as the empty string.
        if (newState) {
            userWarning = new MessageFormat(
                Util.getString("MSG_PersistenceCapableNotAllowed")); //NOI18N
        }
        String className = getClassElementName();
        if (userWarning != null) {
            warning = userWarning.
                format(new Object[] {(className != null) ? className :
                PersistenceFilterNode.EMPTY_STRING});
        }
        return warning;

    }

    /** For superclass changes, the new superclass identifier must also be
     * accepted by shouldHandleIdentifier.
     */
    protected boolean shouldHandleChangeEvent(PropertyChangeEvent evt) {
        boolean result = super.shouldHandleChangeEvent(evt);
        // A superclass change that the superclass accepts is handled only if the new superclass
        // identifier is also accepted.
        if (result && "superclass".equals(evt.getPropertyName())) // NOI18N
            return ((PersistenceFilterNode)this).shouldHandleIdentifier((Identifier)evt.getNewValue());
        else
            return result;
    }


    /* When the ClassElement's fields element changes,
     * we need to update mapping corresponding to the
     * fields removed from ClassElement.
     */
    protected void handleElementPropertyChange(PropertyChangeEvent evt) {
        if (areListenersDisabled())
            return;
        String propName = evt.getPropertyName();

        ClassElement currentElement = getClassElement();
        // The current element is read before the superclass handler runs, and that same element is
        // then used to prune the field lists.
        super.handleElementPropertyChange(evt);
        if (evt.getSource() instanceof Element &&
            "fields".equals(propName) && // NOI18N
            currentElement != null &&
            shouldHandleChangeEvent(evt)) {
            try {
                handleFieldsListChange(currentElement);
            } catch (Exception ex) {
                handleException(ex);
            }
        }

    }

    /* When the ClassElement's name changes, the change is only passed
     * on if the new class name differs from the primary file name.
     */
    protected void handleElementNameChange(Identifier oldId, String newName) {

        String oldName = getDataObject().getPrimaryFile().getName();
        // A rename that makes the class name equal to the primary file name is not passed on.
        if (!newName.equals(oldName)) {
            super.handleElementNameChange(oldId, newName);
        }

    }

    /** Override the super-class implementation to perform localized tracking of superclass.
     * The cached superclass Identifier of this element is cleared
     * when the superclass is changed at this node.
     *
     *@exception Exception thrown by the super-class implementation
     */
    protected  boolean handleElementPersistenceChange(PropertyChangeEvent evt)
    throws Exception {
        // Determine whether the change is in the superclass, and if so,
        // reset the cache map entry for this class.
        String propertyName = evt.getPropertyName();
        try {
            //return success status of super implementation
            return super.handleElementPersistenceChange(evt);
        } finally {
            // The buffered superclass entry is dropped in finally, so it is cleared even when the
            // superclass handler throws.
            if ("superclass".equals(propertyName)) { // NOI18N
                //reset cache map
                PersistenceFilterNode.getBufferedValueMap().
                        remove(getElement());
            }
        }
    }


    /**
     * This returns the entries whose toString name has no matching field in ce. A null list gives
     * an empty result, which is why callers may pass null.
     */
    private ArrayList getFieldsToRemove(ArrayList fieldList, ClassElement ce) {
        ArrayList result = new ArrayList();

        if (fieldList != null) {
            Iterator iter = fieldList.iterator();

            while (iter.hasNext()) {
                Object fe = iter.next();

                // Keep fe in the list if ce does not have it: this implies
                // that the field does not correspond to an existing
                // field in the source class, and it must be removed.
                if (ce.getField(Identifier.create(fe.toString())) == null) {
                    result.add (fe);
                }
            }
        }

        return result;
    }


    /**
     * Removes information stored in model about fields that no longer exist in the
     * class (field names are removed from the ClassElement).
     * */
    protected void handleFieldsListChange(ClassElement ce) throws Exception {

        // Process class's fields
        PersistenceClassElement pce = getPersistenceClassElement();
        MappingClassElement mce = getMappingClassElement();

        PersistenceFieldElement[] fieldsArr = (pce != null) ? pce.getFields() : null;
        ArrayList persistenceFields = (fieldsArr != null) ? new ArrayList(Arrays.asList(fieldsArr)) : null;
        // Persistence fields are removed through the model before mapping fields are removed from
        // the mapping class. The removal list is built from a copy of the array, so later model
        // changes do not affect it.
        ArrayList refreshList = getFieldsToRemove(persistenceFields, ce);
        Iterator iter = refreshList.iterator();
        while (iter.hasNext()) {
            // safe to cast, list only contains PersistenceFieldElements
            model.removeFieldElement(
                    (PersistenceFieldElement) iter.next());
        }

        ArrayList mappingFields = (mce != null) ? mce.getFields() : null;
        refreshList = getFieldsToRemove(mappingFields, ce);
        iter = refreshList.iterator();
        // This loop runs only when mce is non-null, since a null mce makes the list null and the
        // removal list empty.
        while (iter.hasNext()) {
            mce.removeField(
                    (MappingFieldElement) iter.next());
        }
    }

    /**
     * Revert property changes at element level. Implements superclass undo consistent with
     * buffered superclasses in localized cache map.
     *
     *@param evt The PropertyChangeEvent to undo.
     */
    protected void handleRevertPropertyChange(PropertyChangeEvent evt)
    throws Exception {
        String propertyName = evt.getPropertyName();

        // The source element is looked up before the superclass revert runs, so the undo can then
        // be pushed down to it.
        ClassElement nonPersistentElement = (ClassElement)((PersistenceFilterNode)this).getCookie(ClassElement.class);

        super.handleRevertPropertyChange(evt);
        // We must propagate the undo operation to the source element
        if (nonPersistentElement != null) {
            if ("superclass".equals(propertyName)) { // NOI18N
                //get the buffered value for this element
                Identifier superClass =
                    (Identifier)PersistenceFilterNode.getBufferedValueMap().get(nonPersistentElement);
                // Could be a null superClass!
                // Make sure that the value is not set to ROOT_OBJECT
                Identifier alternateSuperClass =
                superClass != null ? superClass : (Identifier)evt.getOldValue();
                // A buffered ROOT_OBJECT is set as a null superclass instead. When nothing was
                // buffered, the event's old value is used.
                if (superClass == ClassElement.ROOT_OBJECT) {
                    alternateSuperClass = null;
                }
                nonPersistentElement.setSuperclass(alternateSuperClass);
            } else if ("classOrInterface".equals(propertyName)){ // NOI18N
                nonPersistentElement.setClassOrInterface((Boolean)evt.getOldValue());
            }
        }
    }

    // Helper methods unique to ClassFilterNode
    /* Returns true if the mapping class element has at least one table */

    private boolean hasPrimaryTable() {
        MappingClassElement mappingElement = getMappingClassElement();
        // A missing mapping class counts as having no primary table.
        return (mappingElement != null) ?  !mappingElement.getTables().isEmpty() : false;
    }

    /* Properties added to a persistence-capable class node. */
    protected Node.Property[] getAddedProperties() {
        return new Node.Property[] {
                   createClassPersistenceProperty(),
                   createKeyClassProperty(),
                   createSchemaProperty(),
                   createPrimaryTableProperty(),
                   createSecondaryTablesProperty(hasPrimaryTable()),
               };

    }

    protected Node.Property[] getFilteredProperties(Node.Property[] props) {

        int i = 0;
        int length = (props != null) ? props.length : 0;
        // The superclass property is replaced inside the given array, so the caller's array is
        // changed and then returned.
        while (i < length) {
            Node.Property prop = props[i];
            if ("superclass".equals(prop.getName())) { // NOI18N
                props[i] =  createSuperclassProperty(prop);
            }
            i++;
        }
        return props;
    }

    public Node.PropertySet[] getPropertySets() {
        // This preserves standard tab and adds "Fields to tables..." tab
        // when persistence is set.
        if (getElementIsPersistent()) {
            // When the class is persistent, the extra field mapping set goes after all the
            // superclass sets. Otherwise only the original node's sets are shown.
            Node.PropertySet[] sets = super.getPropertySets();
            Node.PropertySet[] result = new Node.PropertySet[sets.length + 1];
            System.arraycopy(sets, 0, result, 0, sets.length);
            result[sets.length] = getExtraSet();
            return result;
        }
        return getOriginal().getPropertySets();
    }

    private Sheet.Set getExtraSet() {
        PersistenceFieldElement[] fieldsArr = getPersistenceClassElement().getFields();
        int len = (fieldsArr != null) ? fieldsArr.length : 0;
        boolean mappingEnabled = hasPrimaryTable();
        final String name = "field_mapping_properties"; //NOI18N

        // A new set is built on every call and replaces the cached one, so the tab always reflects
        // the current field list.
        _extraSet = new Sheet.Set();
        _extraSet.setName(name);
        _extraSet.setDisplayName(Util.getString("LBL_" + name)); // NOI18N
        _extraSet.setShortDescription(Util.getString("HINT_" + name)); // NOI18N

        for (int i = 0; i < len; i++) {
            PersistenceFieldElement pfe = fieldsArr[i];
            // Only fields whose persistence type is 0 get a mapping property in the extra tab.
            if (0 == pfe.getPersistenceType())
                _extraSet.put(new FieldMappingProp(pfe, mappingEnabled));
        }
        return _extraSet;
    }

    /**
     *  @param superClass - superClass property to override.
     */
    protected Node.Property createSuperclassProperty(Node.Property superClass) {
        return new SuperclassProperty(this, superClass);
    }


    protected Node.Property createClassPersistenceProperty() {
        return new ClassPersistenceProperty(this,
            "persistent_class", // NOI18N
            boolean.class,
            false);
    }

    protected Node.Property createKeyClassProperty() {
        return new KeyClassProperty(this,
            "keyClass", // NOI18N
            String.class,
            true);
    }

    protected Node.Property createSchemaProperty() {
        return new DatabaseSchemaProperty(this,
            "schema", // NOI18N
            SchemaElement.class,
            true);
    }

    protected Node.Property createPrimaryTableProperty() {
        return new PrimaryTableProperty(this,
            "primary_tables", // NOI18N
            TableElement.class,
            true);
    }

    protected Node.Property createSecondaryTablesProperty(boolean _hasPrimaryTable) {
        SecondaryTablesProperty result =
            new SecondaryTablesProperty(this,
            "secondary_tables", // NOI18N
            TableState.class,
            _hasPrimaryTable);
        // The secondary tables property can only be edited through its editor, not as text.
        result.setValue("canEditAsText", Boolean.FALSE); // NOI18N
        return result;
    }

    /**
     * This static bridge lets other classes fire the superclass's property-set change on a node.
     */
    static void firePropertySetsChangeOf(ClassFilterNode node, Node.PropertySet[] oldSets, Node.PropertySet[] newSets) {
        node.superFirePropertySetsChange(oldSets, newSets);
    }

    private void superFirePropertySetsChange(Node.PropertySet[] oldSets, Node.PropertySet[] newSets) {
        super.firePropertySetsChange(oldSets, newSets);
    }

    static class FieldMappingProp extends PersistenceFilterNode.ModelProp {
        private PersistenceFieldElement _fieldElement;

        public FieldMappingProp (PersistenceFieldElement pfe, boolean mappingEnabled) {
            this(pfe,
                ((PersistenceElement)pfe).getName(),
                ((PersistenceElement)pfe).getName(),
                Util.getString ("HINT_field_mapping"), // NOI18N
                mappingEnabled);
        }

        public FieldMappingProp(PersistenceFieldElement pfe, String propertyName,
        String displayName, String hint, boolean hasPrimaryTable) {
            super(propertyName, FieldHolderState.class, displayName, hint, hasPrimaryTable);
            _fieldElement = pfe;
        }

        public Object getValue() {
            PersistenceMemberElement pme = getField();
            if (pme != null) {

                MappingClassElement mapperRoot = PersistenceFilterNode.model.getMappingClass(
                    ((PersistenceElement)
                    (pme.getDeclaringClass())).getName());

                // Every call makes a new holder around the declaring class's mapping, so values
                // are never shared between calls.
                FieldHolderState tmp =
                    new FieldHolderState(mapperRoot,
                    new TableState(mapperRoot));
                return tmp;
            }
            else
                return null;
        }

        public void setModelValue(Object newValue) throws ModelException {
            FieldHolderState oldValue = (FieldHolderState)getValue();
            FieldHolderState newHolder = (FieldHolderState)newValue;

            // Check the warning list, since there may be reasons not to proceed
            if (Util.checkForWarning(MappingStrategy.prepareAttach(oldValue, newHolder)))
                MappingStrategy.attach(newHolder);
        }

        private PersistenceFieldElement getField() { return _fieldElement; }

        public PropertyEditor getPropertyEditor() {
            return new SmartListEditor(getField(), canWrite());
        }
    } // end-inner-class

    static class SmartListEditor extends PropertyEditorSupport implements EnhancedPropertyEditor {

        private PersistenceFieldElement _fieldElement;
        private IFieldMappingEditor _fieldMapper;
        private boolean _hasPrimary;

        SmartListEditor(PersistenceFieldElement pfe, boolean hasPrimary) {
            _fieldElement = pfe;
            _hasPrimary = hasPrimary;
        }

        /**
         * The mapper is made once per editor and then reused. Its kind, wizard or panel, is fixed
         * by whether the field was a relationship when it was first asked for.
         */
        private synchronized IFieldMappingEditor getFieldMapper() {
            if (_fieldMapper == null) {
                _fieldMapper = (isRelationship()) ?
                    getRelationshipMapper() :
                    new FieldMappingPanel();
            }
            return _fieldMapper;
        }

        // Creates the relationship wizard; when it finishes, its value
        // becomes the value of this editor.
        private IFieldMappingEditor getRelationshipMapper() {
            RelationshipMappingWizard result = new RelationshipMappingWizard();
            ((NotifyDescriptor)result.getWizardDescriptor()).
                addPropertyChangeListener(new PropertyChangeListener() {
                public void propertyChange(PropertyChangeEvent evt) {
                    // Only PROP_VALUE events that carry FINISH_OPTION are taken up. A cancel or
                    // close leaves the editor's value unchanged.
                    if (WizardDescriptor.PROP_VALUE.equals(evt.getPropertyName())) {
                        Object newValue = evt.getNewValue();
                        if (newValue == WizardDescriptor.FINISH_OPTION) {
                            EnhancedCustomPropertyEditor value  =
                            (EnhancedCustomPropertyEditor)_fieldMapper;
                            setRelationshipValue(value.getPropertyValue());
                        }
                    }
                }
            });
            return result;
        }

        /**
         * Sets the state object produced by the relationship wizard.
         */
        public void setRelationshipValue(Object state) {
            setValue(state);
        }

        /**
         * The implementation of this method provides a ComboBox
         * as the "in-place" custom component.  The purpose of this combobox is
         * to ensure simple selection of "unmapped", "mapped to a list of columns",
         * or any of the columns admitted by the table mapping.
         */
        public Component getInPlaceCustomEditor() {
            if (hasPrimaryTable()) {
                JComboBox combo =
                    new JComboBox(getTags());
                int mapCount = 0;
                if (!isRelationship()) {
                    FieldHolderState state = (FieldHolderState) getValue();
                    DBMemberElement[] mappings = state.getCurrentMapping(getField());
                    mapCount = (mappings != null) ? mappings.length : 0;
                }
                // When the field maps to more than one column, the combo shows the "mapped list"
                // entry instead of the joined column text, since that text is not one of the tags.
                boolean mappingList = mapCount > 1;
                combo.setSelectedItem(mappingList ? MAPPED_LIST_STRING : getAsText());
                combo.addActionListener(new ActionListener() {
                    public void actionPerformed(ActionEvent evt) {
                        JComboBox source = (JComboBox)evt.getSource();
                        String stringValue = (String) source.getSelectedItem();
                        // A null selection resets the value to itself, so listeners still get a
                        // change event without the mapping being altered.
                        if (stringValue != null) {
                            setAsText(stringValue);
                        } else {
                            setValue(getValue());
                        }
                    }
                });
                return combo;
            } else
                return null;
        }

        /**
         * The "inline" combobox editor is only available
         * when there is a primary table.
         */
        public boolean hasInPlaceCustomEditor() {
            return hasPrimaryTable();
        }

        public boolean supportsEditingTaggedValues() { return true;}

        /**
         * @return a list of column names, or the UNMAPPED_STRING for a field,
         * or the UNMAPPED_REL_STRING or MAPPED_REL_STRING for a relationship
         */
        public String getAsText() {
            FieldHolderState value = (FieldHolderState) this.getValue();
            if (value != null) {
                DBMemberElement[] mappingCols = value.getCurrentMapping(getField());
                if (!isRelationship())
                    return new DBListElement(mappingCols, true).getName();
                else {
                    int mappingLen = (mappingCols != null) ? mappingCols.length : 0;
                    // A relationship with no mapped columns, or a null column list, shows as
                    // unmapped.
                    return (0 == mappingLen) ? UNMAPPED_REL_STRING : MAPPED_REL_STRING;
                }
            } else  {
                return UNMAPPED_STRING;
            }
        }

        /**
         * Sets a new mapping state built from the selected string.
         */
        public void setAsText(String value) {
            MappingClassElement mappingCE =
                    model.getMappingClass (((PersistenceElement)
                ((PersistenceMemberElement)(getField())).getDeclaringClass()).getName());

            PersistenceFieldElement pfe = getField();
            boolean mapped = (value != null && value.trim().length() > 0);
            boolean isRelationship = isRelationship();

            // A field that is not a relationship gets a new state unless "mapped list" was picked.
            // That item only stands for a multi-column mapping made in the custom editor, so
            // picking it here leaves the mapping as it is.
            if (!isRelationship && !MAPPED_LIST_STRING.equals(value)) {
                FieldHolderState editedState =
                        new FieldHolderState(mappingCE,
                                            new TableState(mappingCE));
                ColumnElement[] mapping = null;
                // An empty string, a blank string or the "unmapped" label sets a null mapping. Any
                // other text is read as a separated list of column names.
                if (mapped && !UNMAPPED_STRING.equals(value)) {
                    ArrayList cols = Util.separatedListToArray(value);
                    int cols_cnt = cols != null ? cols.size() : 0;
                    mapping = new ColumnElement[cols_cnt];
                    String root = mappingCE.getDatabaseRoot();
                    for (int i = 0; i < cols_cnt; i++) {
                        value = (String)cols.get(i);
                        // Each name is made absolute against the class's database root before its
                        // table part is taken out, so a short column name resolves to a column of
                        // a table under that root.
                        value = NameUtil.getAbsoluteMemberName(root, value);
                        String tName = NameUtil.getTableName(value);
                        DBIdentifier column = DBIdentifier.create(value);
                        // The loop reuses value for each column name in turn, so from here on
                        // value no longer holds the text that was passed in.
                        mapping[i] = TableElement.forName(tName).getColumn(column);
                    }
                }
                editedState.setCurrentMapping(pfe, mapping);
                setValue(editedState);
            }
            else if (isRelationship && (UNMAPPED_REL_STRING.equals(value))) {
                FieldHolderState editedState =
                        new FieldHolderState(mappingCE,
                                            new TableState(mappingCE));
                // This will set a null-valued default mapping for the field
                editedState.clearFieldMapping(pfe);
                setValue(editedState);
            }
        }

        public String[] getTags() {
            return (!hasPrimaryTable()) ? null : getColumnChoices();
        }


        // Implementations below provide a wizard based custom editor ...

        public boolean supportsCustomEditor() { return true; }

        public Component getCustomEditor() {
            if (hasPrimaryTable()) {
                IFieldMappingEditor mapper = getFieldMapper();
                mapper.setStateObject((FieldHolderState)getValue(),
                    getField());
                return mapper.getComponent();
            } else {
                JOptionPane pane = new JOptionPane(
                    Util.getString("MSG_NeedToMapPrimaryTable"), // NOI18N
                    JOptionPane.WARNING_MESSAGE);
                pane.setWantsInput(false);
                // Without a primary table, the custom editor is a warning dialog instead of a
                // mapper.
                return  pane.createDialog(null,
                    NbBundle.getBundle(NotifyDescriptor.class)
                    .getString("NTF_WarningTitle")); // NOI18N
            }
        }

        private PersistenceFieldElement getField() { return _fieldElement; }

        /**
         *  Returns whether the field has a primary table to map to.
         */
        private boolean hasPrimaryTable() { return _hasPrimary; }

        /** Returns true if the field is a relationship field */
        private boolean isRelationship() {
            PersistenceFieldElement pfe = getField();
            return ((pfe != null) && ((pfe) instanceof RelationshipElement));
        }

        /** Returns the choices of the combo box editor.
         * For a relationship these are "unmapped" and, if mapped, "mapped".
         * For a field these are "unmapped", "mapped to list" (if mapped to more
         * than one column) and the names of all available columns.
         */
        private String[] getColumnChoices() {
            ArrayList result = new ArrayList();
            FieldHolderState state = (FieldHolderState)getValue();
            DBMemberElement[] mappings = state.getCurrentMapping(getField());
            int mapCount = (mappings != null) ? mappings.length : 0;
            boolean isRelationship = isRelationship();

            if (isRelationship) {
                result.add(UNMAPPED_REL_STRING);
                if (mapCount > 0) {
                    result.add(MAPPED_REL_STRING);
                }
            } else {
                List all = new ArrayList(state.getSortedAllColumns());
                DBListElement viewer = new DBListElement(
                    (ColumnElement[])all.toArray(new ColumnElement[all.size() + mapCount]),
                    true);
                result.add(UNMAPPED_STRING);

                if (mapCount > 1) {
                    result.add(MAPPED_LIST_STRING);
                }

                // The single name built by DBListElement is split back into separate entries, one
                // per combo item, so a field's choices are "unmapped", then "mapped list" when it
                // maps to more than one column, then each column name.
                result.addAll(Util.separatedListToArray(viewer.getName()));
            }
            String[] strings = new String[result.size()];
            return (String[])result.toArray(strings);
        }
    }
}
