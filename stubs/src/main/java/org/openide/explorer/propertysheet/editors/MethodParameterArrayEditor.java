/* Stand-in for the host IDE's property editor of the parameters of a method
   (org.openide.src.MethodParameter[]): text "int a, final String b". */
package org.openide.explorer.propertysheet.editors;

import java.beans.PropertyEditorSupport;
import java.util.Vector;

import org.openide.src.MethodParameter;

public class MethodParameterArrayEditor extends PropertyEditorSupport {

    public MethodParameterArrayEditor() {
    }

    public String getAsText() {
        MethodParameter[] ps = (MethodParameter[]) getValue();
        if (ps == null) {
            return ""; // NOI18N
        }
        StringBuffer sb = new StringBuffer();
        for (int i = 0; i < ps.length; i++) {
            sb.append(i > 0 ? ", " : "").append(ps[i].getSourceString()); // NOI18N
        }
        return sb.toString();
    }

    public void setAsText(String text) throws IllegalArgumentException {
        Vector v = new Vector();
        String s = text.trim();
        if (s.length() > 0) {
            String[] parts = s.split(","); // NOI18N
            for (int i = 0; i < parts.length; i++) {
                v.addElement(MethodParameter.parse(parts[i]));
            }
        }
        MethodParameter[] ps = new MethodParameter[v.size()];
        v.copyInto(ps);
        setValue(ps);
    }
}
