/* Stand-in for the host's property editor of strings. */
package org.netbeans.beaninfo.editors;

import java.beans.PropertyEditorSupport;

public class StringEditor extends PropertyEditorSupport {

    public StringEditor() {
    }

    public String getAsText() {
        Object v = getValue();
        return v == null ? "" : v.toString(); // NOI18N
    }

    public void setAsText(String s) {
        setValue(s);
    }

    public String getJavaInitializationString() {
        Object v = getValue();
        if (v == null) {
            return "null"; // NOI18N
        }
        StringBuffer sb = new StringBuffer("\""); // NOI18N
        String s = v.toString();
        for (int i = 0; i < s.length(); i++) {
            char c = s.charAt(i);
            switch (c) {
            case '"': sb.append("\\\""); break; // NOI18N
            case '\\': sb.append("\\\\"); break; // NOI18N
            case '\n': sb.append("\\n"); break; // NOI18N
            case '\r': sb.append("\\r"); break; // NOI18N
            case '\t': sb.append("\\t"); break; // NOI18N
            default: sb.append(c);
            }
        }
        return sb.append('"').toString();
    }
}
