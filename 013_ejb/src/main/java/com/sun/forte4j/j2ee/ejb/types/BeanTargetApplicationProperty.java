/*
 * Exposes the bean's target application name as a read-write property held by outer. Its editor
 * depends on whether the default Lookup holds any J2EETestAppBuilder instances. With at least one,
 * the custom editor becomes a TargetApplicationChooser bound to outer and the editor's current
 * string; with none, a plain TargetApplicationEditor is used.
 */
package com.sun.forte4j.j2ee.ejb.types;

import com.sun.forte4j.j2ee.ejb.editors.TargetApplicationChooser;
import com.sun.forte4j.j2ee.lib.editors.TargetApplicationEditor;
import com.sun.forte4j.j2ee.lib.services.J2EETestAppBuilder;

import java.beans.PropertyEditor;
import java.lang.reflect.InvocationTargetException;
import java.util.Collection;

import org.openide.nodes.PropertySupport;
import org.openide.util.Lookup;

class BeanTargetApplicationProperty extends PropertySupport.ReadWrite { 
    final EntJavaBeanImpl outer;

    BeanTargetApplicationProperty(EntJavaBeanImpl outer, String name, Class valueType, String displayName, String shortDescription) {
        super(name, valueType, displayName, shortDescription);
        this.outer = outer;
    }

    public Object getValue () { 
        return outer.getTargetApp(); 
    }

    public void setValue (Object val) throws IllegalArgumentException, IllegalAccessException, InvocationTargetException {
        // Null is passed on to setTargetApp to clear the target; other non-String types are
        // rejected with a message naming their class.
        if (val == null) { 
            outer.setTargetApp(null); 
        } else if (!(val instanceof String)) { 
            throw new IllegalArgumentException ("Bad value class "+val.getClass()); //NOI18N
        }
        outer.setTargetApp((String) val);
    }
        
    public PropertyEditor getPropertyEditor() { 
        // do editor appropriate to app servers present
        Collection serverItems = Lookup.getDefault().lookup(
              new Lookup.Template(J2EETestAppBuilder.class)).allInstances();
                                           
        // The lookup runs on every call, so the choice of editor reflects the builders registered
        // at that moment.
        if (serverItems.size() > 0) { 
            return new TargetApplicationEditor() {
                public java.awt.Component getCustomEditor() {       
                    return new TargetApplicationChooser (outer, curString);
                }
            };
        }
        return new TargetApplicationEditor();
    }
}
