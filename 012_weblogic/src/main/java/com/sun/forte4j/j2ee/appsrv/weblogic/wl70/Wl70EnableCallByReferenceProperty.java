/*
 * Read-write sheet property for the enable-call-by-reference string of the item's
 * WeblogicEnterpriseBean descriptor, ejbDD. getValue and setValue go to ejbDD directly. The
 * TrueFalseEditor is built on ejbDD, and its hooks reach the value through the editor's dd field
 * cast to WeblogicEnterpriseBean.
 */
package com.sun.forte4j.j2ee.appsrv.weblogic.wl70;

import com.sun.forte4j.j2ee.appsrv.weblogic.editors.TrueFalseEditor;
import com.sun.forte4j.j2ee.appsrv.weblogic.wl70.dd.ejb.WeblogicEnterpriseBean;

import java.beans.PropertyEditor;

import org.openide.nodes.PropertySupport;

class Wl70EnableCallByReferenceProperty extends PropertySupport.ReadWrite {
	private final Wl70EjbItem ejbItem;

	Wl70EnableCallByReferenceProperty(Wl70EjbItem _item, String name, java.lang.Class type, String displayName, String shortDescription) {
		super(name,type,displayName,shortDescription);
		ejbItem=_item;
		}
	
	/** @return java.lang.Object - Value of the property */
	public java.lang.Object getValue() {
            return ejbItem.ejbDD.getEnableCallByReference();
	}
	
	public void setValue(final java.lang.Object v) {
                // Values must be strings; any other type fails the cast.
                ejbItem.ejbDD.setEnableCallByReference((String)v);
	}
        
        
        /**
         * This method is to display the property editor in the property sheet.
         */
        public PropertyEditor getPropertyEditor(){
            // A new editor is built on each request, using the ejbDD the item holds at that
            // moment.
            return new TrueFalseEditor(ejbItem.ejbDD) {
                protected String getDDValue() {
                    return ((WeblogicEnterpriseBean)dd).getEnableCallByReference();
                }
                
                protected void setDDValue(String val) {
                    ((WeblogicEnterpriseBean)dd).setEnableCallByReference(val);
                }
            };
        }
}
