/* Stand-in for the host IDE's property model: one value with its type and editor class. */
package org.openide.explorer.propertysheet;

import java.beans.PropertyChangeListener;
import java.lang.reflect.InvocationTargetException;

public interface PropertyModel {
    public static final String PROP_VALUE = "value"; // NOI18N

    public Object getValue() throws InvocationTargetException;

    public void setValue(Object v) throws InvocationTargetException;

    public Class getPropertyType();

    public Class getPropertyEditorClass();

    public void addPropertyChangeListener(PropertyChangeListener l);

    public void removePropertyChangeListener(PropertyChangeListener l);
}
