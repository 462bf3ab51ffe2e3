/* Stand-in for the host IDE's extended property editor: one that is told its environment. */
package org.openide.explorer.propertysheet;

public interface ExPropertyEditor extends java.beans.PropertyEditor {
    public static final String PROP_VALUE_VALID = "propertyValueValid"; // NOI18N

    public void attachEnv(PropertyEnv env);
}
