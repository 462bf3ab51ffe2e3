/*
 * Exposes an EJB select method's return type as a property whose choices come from
 * select.resultTypes, where display strings, type values and result mappings share one index.
 * Reading pairs the method's return type with any query result-type mapping and looks up a display
 * string. Writing looks up the chosen string's index, stores that index's mapping on the query and
 * sets the parsed type value as the return type. The editor offers the display strings as its
 * tags.
 */
package com.sun.forte4j.j2ee.ejb.methods;

import com.sun.forte4j.j2ee.lib.dd.ejb2.gen.Query;

import java.beans.PropertyEditorSupport;
import java.lang.reflect.InvocationTargetException;

import org.openide.src.SourceException;
import org.openide.src.Type;

class SelectMethodReturnProperty extends EJBMethodElementNode.EJBProp {
    
    final EJBMethodSelect select;
    SelectMethodReturnProperty(EJBMethodSelect select, java.lang.String name, EJBMethodElement element, java.lang.Class valueType, boolean canWrite) {
        super(name, element, valueType, canWrite);
        this.select = select;
    }
    public java.lang.Object getValue() {
        // Get the current return type.
        String retVal = super.element. getMethodElement().getReturn().toString();
        // Get the current type mapping.
        String resultTypeMapping = null;
        // Only EJBQLMethodElement carries a Query, so other elements look up their index with a
        // null mapping.
        if (super.element instanceof EJBQLMethodElement) {
            Query query = ((EJBQLMethodElement)super.element).getQuery();
            if (query != null)
                resultTypeMapping = query.getResultTypeMapping();
        }

        // NOTE: resultStrings and resultValues must correspond.
        int rsl = select.resultTypes.getResultIndex(retVal, resultTypeMapping);
        // An unknown type and mapping pair gives -1, so the raw return type text is shown instead
        // of a display string.
        if (rsl == -1) {
            return retVal;
        } else {
        return select.resultTypes.getResultStrings()[rsl];
        }
    }

    public void setValue(Object val) throws IllegalArgumentException, IllegalAccessException, InvocationTargetException {
        super.setValue(val);
        if(!(val instanceof String))
            throw new IllegalArgumentException();
        int indx = select.resultTypes.getResultStringIndex((String)val);
        if(indx == -1)
            indx = 0; // default back to the first result type.
        // ejbSelect and ejbFinder methods can save the result mapping.
        if(super.element instanceof EJBQLMethodElement) {
            Query query = ((EJBQLMethodElement) super.element).getQuery();
            // Like getValue above, this tolerates a null query.
            if (query != null)
                query.setResultTypeMapping(select.resultTypes.getResultMapping(indx));
        }
        try {
            // The return type is parsed from the value at the same index as the stored mapping; a
            // parse or source failure is rethrown as InvocationTargetException.
            super.element.getMethodElement().setReturn(Type.parse(select.resultTypes.getResultValues()[indx]));
        } catch (SourceException se) {
            throw new java.lang.reflect.InvocationTargetException(se);
        }
        return;
    }
    public java.beans.PropertyEditor getPropertyEditor() {
        return new PropertyEditorSupport() {
            public String[] getTags() {
                return select.resultTypes.getResultStrings();
            }
        };
    }
}
