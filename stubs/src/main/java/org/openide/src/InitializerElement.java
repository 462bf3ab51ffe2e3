/* Stand-in for the host IDE's Java source model: an initializer block of a class. */
package org.openide.src;

public class InitializerElement extends Element {

    boolean stat;
    String body = ""; // NOI18N

    public InitializerElement() {
    }

    public boolean isStatic() {
        return stat;
    }

    public void setStatic(boolean s) throws SourceException {
        boolean old = stat;
        stat = s;
        changed(PROP_STATIC, Boolean.valueOf(old), Boolean.valueOf(s));
    }

    public String getBody() {
        return body;
    }

    public void setBody(String s) throws SourceException {
        String old = body;
        body = s == null ? "" : s; // NOI18N
        changed(PROP_BODY, old, body);
    }

    public ClassElement getDeclaringClass() {
        return parent instanceof ClassElement ? (ClassElement) parent : null;
    }

    void copyFrom(Element e) {
        super.copyFrom(e);
        stat = ((InitializerElement) e).stat;
        body = ((InitializerElement) e).body;
    }

    void print(StringBuffer sb, String ind) {
        if (lead == null) {
            lead = "\n\n"; // NOI18N
        }
        if (decl == null) {
            lead = leadBeforeLine(lead);
            decl = ind + (stat ? "static " : "") + "{" + body + "}"; // NOI18N
        }
        sb.append(lead).append(decl);
    }
}
