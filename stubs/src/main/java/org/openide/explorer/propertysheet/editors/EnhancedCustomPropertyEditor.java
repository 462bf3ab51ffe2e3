/* Stand-in for the host IDE's custom editor component that gives back the edited value when the dialog closes with OK. */
package org.openide.explorer.propertysheet.editors;

public interface EnhancedCustomPropertyEditor {
    public Object getPropertyValue() throws IllegalStateException;
}
