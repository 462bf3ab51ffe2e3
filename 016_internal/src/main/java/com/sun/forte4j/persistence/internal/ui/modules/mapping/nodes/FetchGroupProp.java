/*
 * Edits a mapped field's fetch group as an integer property whose editor offers a generated list
 * of group numbers. The list has one number beyond the highest and one beyond the lowest group
 * already used by the declaring class's fields. 0 means none, 1 means default, numbers above 1 are
 * hierarchical groups and numbers below 0 are independent groups. Each choice is labelled from
 * resource formats. The choices are rebuilt every time getPropertyEditor is called, so they track
 * the current model.
 */
package com.sun.forte4j.persistence.internal.ui.modules.mapping.nodes;

import com.sun.forte4j.persistence.internal.model.ModelException;
import com.sun.forte4j.persistence.internal.model.mapping.MappingFieldElement;
import com.sun.forte4j.persistence.internal.model.mapping.MappingMemberElement;
import com.sun.forte4j.persistence.internal.model.mapping.MappingRelationshipElement;
import com.sun.forte4j.persistence.internal.ui.modules.mapping.Util;

import java.beans.PropertyEditor;
import java.text.MessageFormat;
import java.util.AbstractList;
import java.util.Iterator;

import org.openide.nodes.Node;

class FetchGroupProp extends PersistenceFilterNode.ModelProp  {
    private final FieldFilterNode owner;
    
    
    FetchGroupProp(final FieldFilterNode owner, final String name, final Class type, final boolean writable) {
        super(name, type, writable);
        this.owner = owner;
    }
    
    
    /**
     * Reports 0 (no fetch group) when the field has no mapping element.
     */
    public Object getValue() {
        final MappingFieldElement mappingFieldElement = owner.getMappingFieldElement();
        return mappingFieldElement != null ? new Integer(mappingFieldElement.getFetchGroup()) : new Integer(0);
    }
    
    
    /**
     * The update is skipped when there is no mapping element or the value is unchanged. Otherwise
     * the group is set between two snapshots of the property sets, and the owner is told how they
     * differ.
     */
    public void setModelValue(final Object value) throws ModelException {
        final MappingFieldElement mappingFieldElement = owner.getMappingFieldElement();
        int acceptedValue = ((Integer)value).intValue();
        int preValue = ((Integer)getValue()).intValue();
        
        if (mappingFieldElement != null && acceptedValue != preValue) {
            final Node.PropertySet[] oldSets = ((PersistenceFilterNode)owner).getPropertySets();
            
            // Set it!
            mappingFieldElement.setFetchGroup(acceptedValue);
            
            final Node.PropertySet[] newSets = ((PersistenceFilterNode)owner).getPropertySets();
            owner.firePropertySetsChangeFor(oldSets, newSets);
        }
    }
    
    
    /**
     * Scans every field of the declaring class and returns {highest group, lowest group}. Because
     * the scan starts from 1 and 0, the result is at least {1, 0} even when no fields exist. For
     * fields in groups 3, 0 and -2 it returns {3, -2}.
     */
    private int[] getLargestGroups() {
        final MappingMemberElement mappingFieldElement = (MappingMemberElement) owner.getMappingFieldElement();
        int largest = 1;
        int smallest = 0;
        
        if (mappingFieldElement != null) {
            AbstractList allFields = mappingFieldElement.getDeclaringClass().getFields();
            
            if (allFields != null) {
                for (Iterator iter = allFields.iterator(); iter.hasNext(); ) {
                    final MappingFieldElement fieldEl = (MappingFieldElement) iter.next();
                    final int currFetchGroup = fieldEl.getFetchGroup();
                    if (currFetchGroup > largest) {
                        largest = currFetchGroup;
                    }
                    if (currFetchGroup < smallest) {
                        smallest = currFetchGroup;
                    }
                }
            }
        }
        return new int[] { largest, smallest };
    }
    
    
    /**
     * Builds the choices in a fixed layout: 0 first, then 1 up to largest, then -1 down to
     * smallest. Worked example: groups {3, -2} give largest 4 and smallest -3. The array then has
     * 4 + 3 + 1 = 8 slots holding [0, 1, 2, 3, 4, -1, -2, -3]. Index -i + largest places -1 at
     * slot 5.
     */
    private int[] getConstants() {
        final int[] largestGroups = getLargestGroups();
        final int largest = largestGroups[0] + 1;
        final int smallest = largestGroups[1] - 1;
        
        final int[] rawConstants = new int[largest + -1 * smallest + 1];
        
        rawConstants[0] = 0;
        
        for (int i = 1; i <= largest; i++) {
            rawConstants[i] = i;
        }
        
        for (int i = -1; i >= smallest; i--) {
            rawConstants[-1 * i + largest] = i;
        }
        
        final MappingFieldElement mappingFieldElement = owner.getMappingFieldElement();
        
        // For a relationship field that is not already in group 1, the array is rebuilt without
        // slot 1. Slot 0 is copied first, then everything from slot 2 onward.
        if (mappingFieldElement != null && mappingFieldElement instanceof MappingRelationshipElement) {
            final int myGroup = mappingFieldElement.getFetchGroup();
            if (1 != myGroup) {
                // drop the default fetch group (index 1) from the choices
                int[] result = new int[rawConstants.length - 1];
                System.arraycopy(rawConstants, 0, result, 0, 1);
                System.arraycopy(rawConstants, 2, result, 1, (rawConstants.length - 2));
                return result;
            }
        }
        
        return rawConstants;
    }
    
    
    /**
     * Maps each constant to a label. Hierarchical labels are shifted down by one, so 3 is
     * formatted with 2; independent labels use the magnitude, so -2 is formatted with 2. A null
     * array gives an empty result.
     */
    private String[] getNames(final int[] constants) {
        final int len = constants != null ? constants.length : 0;
        final int NO_FETCH_GROUP = 0;
        final int DEFAULT_FETCH_GROUP = 1;
        final int independentFetchGroup = -1;
        
        final MessageFormat hierarchicalFormat = new MessageFormat(Util.getString("VALUE_hierarchical"));
        final MessageFormat independentFormat = new MessageFormat(Util.getString("VALUE_independent"));
        final String[] names = new String[len];
        
        for (int i = 0; i < len; i++) {
            final int val = constants[i];
            
            if (val == NO_FETCH_GROUP) {
                names[i] = Util.getString("VALUE_none");
            }
            else if (val == DEFAULT_FETCH_GROUP) {
                names[i] = Util.getString("VALUE_default");
            }
            else if (val > DEFAULT_FETCH_GROUP) {
                names[i] = hierarchicalFormat.format(new Object[] {new Integer(val-1)});
            }
            else if (val <= independentFetchGroup) {
                names[i] = independentFormat.format(new Object[] {new Integer(-1 * val)});
            }
        }
        return names;
    }
    
    /**
     * Names are derived from the same constants array, so both stay index-aligned as
     * ChoicePropertyEditor requires.
     */
    public PropertyEditor getPropertyEditor() {
        final int[] constants = getConstants();
        return new FetchGroupEditor(this, constants, getNames(constants));
    }
}
