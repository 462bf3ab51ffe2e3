/* Stand-in for the host IDE's Java source model: the documentation comment of an element
   (its text without the comment marks). */
package org.openide.src;

public class JavaDoc implements java.io.Serializable {

    private String text;
    transient Element owner;

    public JavaDoc(String text) {
        this.text = text == null ? "" : text; // NOI18N
    }

    public String getText() {
        return text;
    }

    public void setText(String s) throws SourceException {
        String old = text;
        text = s == null ? "" : s; // NOI18N
        if (owner != null) {
            owner.lead = null;
            owner.changed("javadoc", old, text); // NOI18N
        }
    }

    public String getRawText() {
        return text;
    }

    public boolean isEmpty() {
        return text.trim().length() == 0;
    }

    /** The comment as Java text, indented by ind; "" when empty. */
    String toSource(String ind) {
        if (isEmpty()) {
            return ""; // NOI18N
        }
        StringBuffer sb = new StringBuffer();
        sb.append(ind).append("/**\n"); // NOI18N
        java.util.StringTokenizer st = new java.util.StringTokenizer(text.trim(), "\n"); // NOI18N
        while (st.hasMoreTokens()) {
            sb.append(ind).append(" * ").append(st.nextToken().trim()).append('\n'); // NOI18N
        }
        sb.append(ind).append(" */\n"); // NOI18N
        return sb.toString();
    }

    /** Javadoc of a field. */
    public static class Field extends JavaDoc {
        public Field(String text) {
            super(text);
        }
    }

    /** Javadoc of a method or constructor. */
    public static class Method extends JavaDoc {
        public Method(String text) {
            super(text);
        }
    }

    /** Javadoc of a class. */
    public static class Klass extends JavaDoc {
        public Klass(String text) {
            super(text);
        }
    }
}
