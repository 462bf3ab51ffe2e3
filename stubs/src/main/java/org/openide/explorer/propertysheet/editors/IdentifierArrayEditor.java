/* Stand-in for the host IDE's property editor of an array of Java names
   (org.openide.src.Identifier[]): text "a.B, c.D", also in its custom editor; no value has no text. */
package org.openide.explorer.propertysheet.editors;

import java.beans.PropertyEditorSupport;
import java.util.StringTokenizer;
import java.util.Vector;

import org.openide.src.Identifier;

public class IdentifierArrayEditor extends PropertyEditorSupport {

    public IdentifierArrayEditor() {
    }

    public String getAsText() {
        Identifier[] ids = (Identifier[]) getValue();
        if (ids == null) {
            return null;
        }
        StringBuffer sb = new StringBuffer();
        for (int i = 0; i < ids.length; i++) {
            sb.append(i > 0 ? ", " : "").append(ids[i].getSourceName()); // NOI18N
        }
        return sb.toString();
    }

    public void setAsText(String text) throws IllegalArgumentException {
        Vector v = new Vector();
        StringTokenizer st = new StringTokenizer(text, ", \t\n"); // NOI18N
        while (st.hasMoreTokens()) {
            String s = st.nextToken();
            for (int i = 0; i < s.length(); i++) {
                char c = s.charAt(i);
                if (c != '.' && !Character.isJavaIdentifierPart(c)) {
                    throw new IllegalArgumentException(s);
                }
            }
            v.addElement(Identifier.create(s));
        }
        Identifier[] ids = new Identifier[v.size()];
        v.copyInto(ids);
        setValue(ids);
    }

    public boolean supportsCustomEditor() {
        return true;
    }

    /** The names as text; the property sheet takes the value they read as when its dialog closes with OK. */
    public java.awt.Component getCustomEditor() {
        class Names extends javax.swing.JTextField implements EnhancedCustomPropertyEditor {
            Names() {
                super(getAsText(), 30);
            }

            public Object getPropertyValue() throws IllegalStateException {
                try {
                    setAsText(getText());
                } catch (IllegalArgumentException e) {
                    throw new IllegalStateException(e.getMessage());
                }
                return getValue();
            }
        }
        return new Names();
    }

    public String getJavaInitializationString() {
        Identifier[] ids = (Identifier[]) getValue();
        StringBuffer sb = new StringBuffer("new org.openide.src.Identifier[] {"); // NOI18N
        for (int i = 0; ids != null && i < ids.length; i++) {
            sb.append(i > 0 ? ", " : " ").append("org.openide.src.Identifier.create(\"") // NOI18N
                .append(ids[i].getFullName()).append("\")"); // NOI18N
        }
        return sb.append(" }").toString(); // NOI18N
    }
}
