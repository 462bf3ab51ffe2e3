/* Stand-in for the host IDE's property editor of Java modifiers (an Integer of
   java.lang.reflect.Modifier bits), limited to the modifiers in a mask. */
package org.openide.explorer.propertysheet.editors;

import java.beans.PropertyEditorSupport;
import java.lang.reflect.Modifier;
import java.util.StringTokenizer;

/**
 * This stub overrides neither supportsCustomEditor nor getCustomEditor, so PropertyEditorSupport
 * reports no custom editor; the IDE's ModifierEditor offers a panel of modifier check boxes.
 */
public class ModifierEditor extends PropertyEditorSupport {

    private static final String[] NAMES = { "public", "protected", "private", "static", "final", // NOI18N
        "abstract", "native", "synchronized", "transient", "volatile", "strictfp" }; // NOI18N
    private static final int[] BITS = { Modifier.PUBLIC, Modifier.PROTECTED, Modifier.PRIVATE,
        Modifier.STATIC, Modifier.FINAL, Modifier.ABSTRACT, Modifier.NATIVE, Modifier.SYNCHRONIZED,
        Modifier.TRANSIENT, Modifier.VOLATILE, Modifier.STRICT };

    private int mask;

    public ModifierEditor() {
        this(~0);
    }

    public ModifierEditor(int mask) {
        this.mask = mask;
        setValue(new Integer(0));
    }

    public int getMask() {
        return mask;
    }

    public void setMask(int mask) {
        this.mask = mask;
    }

    public String getAsText() {
        Object v = getValue();
        return v == null ? "" : Modifier.toString(((Integer) v).intValue() & mask); // NOI18N
    }

    public void setAsText(String text) throws IllegalArgumentException {
        int m = 0;
        StringTokenizer st = new StringTokenizer(text, " ,\t"); // NOI18N
        while (st.hasMoreTokens()) {
            String t = st.nextToken();
            int bit = 0;
            for (int i = 0; i < NAMES.length; i++) {
                if (NAMES[i].equals(t)) {
                    bit = BITS[i];
                }
            }
            if (bit == 0 || (bit & mask) == 0) {
                throw new IllegalArgumentException(t);
            }
            m |= bit;
        }
        setValue(new Integer(m));
    }
}
