/* Stand-in for the host IDE's choice editor: an int property shown as one of several names. */
package org.openide.explorer.propertysheet.editors;

import java.beans.PropertyEditorSupport;

public class ChoicePropertyEditor extends PropertyEditorSupport implements EnhancedPropertyEditor {

    private final int[] values;
    private final String[] names;

    public ChoicePropertyEditor(int[] values, String[] names) {
        this.values = values;
        this.names = names;
    }

    public String getAsText() {
        Object v = getValue();
        if (!(v instanceof Integer)) return null;
        int iv = ((Integer) v).intValue();
        for (int i = 0; i < values.length; i++) {
            if (values[i] == iv) return names[i];
        }
        return null;
    }

    public void setAsText(String text) throws IllegalArgumentException {
        for (int i = 0; i < names.length; i++) {
            if (names[i].equals(text)) {
                setValue(new Integer(values[i]));
                return;
            }
        }
        throw new IllegalArgumentException(text);
    }

    public String[] getTags() {
        return names;
    }
}
