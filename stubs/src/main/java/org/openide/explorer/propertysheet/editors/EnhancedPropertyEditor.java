/* Stand-in for the host IDE's enhanced property editor marker (an editor whose tags are shown as choices). */
package org.openide.explorer.propertysheet.editors;

public interface EnhancedPropertyEditor extends java.beans.PropertyEditor {
}
