/* Stand-in for the host IDE's Java source model: a constructor; also the base of methods
   (parameters, exceptions, body). */
package org.openide.src;

import java.lang.reflect.Modifier;

public class ConstructorElement extends MemberElement {

    MethodParameter[] parameters = new MethodParameter[0];
    Identifier[] exceptions = new Identifier[0];
    /** Text between the braces, null for a declaration without body. */
    String body;
    JavaDoc.Method javadoc;

    public ConstructorElement() {
        name = Identifier.create("Constructor"); // NOI18N
    }

    public int getModifiersMask() {
        return Modifier.PUBLIC | Modifier.PROTECTED | Modifier.PRIVATE;
    }

    public Identifier getName() {
        ClassElement c = getDeclaringClass();
        if (c != null && !(this instanceof MethodElement)) {
            return Identifier.create(c.getName().getName());
        }
        return super.getName();
    }

    public MethodParameter[] getParameters() {
        return (MethodParameter[]) parameters.clone();
    }

    public void setParameters(MethodParameter[] params) throws SourceException {
        MethodParameter[] old = parameters;
        parameters = params == null ? new MethodParameter[0] : (MethodParameter[]) params.clone();
        changed(PROP_PARAMETERS, old, getParameters());
    }

    public Identifier[] getExceptions() {
        return (Identifier[]) exceptions.clone();
    }

    public void setExceptions(Identifier[] ex) throws SourceException {
        Identifier[] old = exceptions;
        exceptions = ex == null ? new Identifier[0] : (Identifier[]) ex.clone();
        changed(PROP_EXCEPTIONS, old, getExceptions());
    }

    public String getBody() {
        return body == null ? "" : body; // NOI18N
    }

    public void setBody(String s) throws SourceException {
        String old = body;
        body = s == null ? "" : s; // NOI18N
        changed(PROP_BODY, old, body);
    }

    public JavaDoc.Method getJavaDoc() {
        if (javadoc == null) {
            javadoc = new JavaDoc.Method(""); // NOI18N
        }
        javadoc.owner = this;
        return javadoc;
    }

    /** Parameter types, for comparing signatures. */
    Type[] paramTypes() {
        Type[] t = new Type[parameters.length];
        for (int i = 0; i < t.length; i++) {
            t[i] = parameters[i].getType();
        }
        return t;
    }

    static boolean sameTypes(Type[] a, Type[] b) {
        if (a == null) {
            a = new Type[0];
        }
        if (b == null) {
            b = new Type[0];
        }
        if (a.length != b.length) {
            return false;
        }
        for (int i = 0; i < a.length; i++) {
            if (!a[i].compareTo(b[i], false)) {
                return false;
            }
        }
        return true;
    }

    boolean sameKey(Element e) {
        return e.getClass() == getClass() && ((MemberElement) e).getName().equals(getName())
            && sameTypes(((ConstructorElement) e).paramTypes(), paramTypes());
    }

    void cloneState() {
        parameters = (MethodParameter[]) parameters.clone();
        exceptions = (Identifier[]) exceptions.clone();
        if (javadoc != null) {
            javadoc = new JavaDoc.Method(javadoc.getText());
        }
    }

    void copyFrom(Element e) {
        super.copyFrom(e);
        ConstructorElement c = (ConstructorElement) e;
        parameters = c.parameters;
        exceptions = c.exceptions;
        body = c.body;
        javadoc = c.javadoc;
    }

    /** Whether this member is written without a body. */
    boolean bodyless() {
        ClassElement c = getDeclaringClass();
        int m = getModifiers();
        return (c != null && c.isInterface()) || Modifier.isAbstract(m) || Modifier.isNative(m);
    }

    /** "Name(params) throws X" */
    String signatureText() {
        StringBuffer sb = new StringBuffer();
        sb.append(getName().getName()).append('(');
        for (int i = 0; i < parameters.length; i++) {
            if (i > 0) {
                sb.append(", "); // NOI18N
            }
            sb.append(parameters[i].getSourceString());
        }
        sb.append(')');
        for (int i = 0; i < exceptions.length; i++) {
            sb.append(i == 0 ? " throws " : ", ").append(exceptions[i].getSourceName()); // NOI18N
        }
        return sb.toString();
    }

    String bodyText(String ind) {
        if (bodyless()) {
            return ";"; // NOI18N
        }
        String b = body == null ? "" : body; // NOI18N
        if (b.trim().length() == 0) {
            return " {\n" + ind + "}"; // NOI18N
        }
        int nl = b.indexOf('\n');
        if (nl >= 0 && b.substring(0, nl).trim().length() == 0
                && b.substring(b.lastIndexOf('\n') + 1).trim().length() == 0) {
            // as read from a file: kept as it is
            return " {" + b + "}"; // NOI18N
        }
        String[] lines = b.trim().split("\n"); // NOI18N
        int common = Integer.MAX_VALUE;
        for (int i = 1; i < lines.length; i++) {
            String l = lines[i];
            if (l.trim().length() == 0) {
                continue;
            }
            int k = 0;
            while (k < l.length() && (l.charAt(k) == ' ' || l.charAt(k) == '\t')) {
                k++;
            }
            common = Math.min(common, k);
        }
        StringBuffer sb = new StringBuffer(" {\n"); // NOI18N
        for (int i = 0; i < lines.length; i++) {
            String l = lines[i];
            if (i > 0 && common != Integer.MAX_VALUE && l.length() >= common) {
                l = l.substring(common);
            }
            l = l.trim().length() == 0 ? "" : ind + "    " + (i == 0 ? l.trim() : l); // NOI18N
            sb.append(trimRight(l)).append('\n');
        }
        sb.append(ind).append('}');
        return sb.toString();
    }

    private static String trimRight(String s) {
        int e = s.length();
        while (e > 0 && Character.isWhitespace(s.charAt(e - 1))) {
            e--;
        }
        return s.substring(0, e);
    }

    String declText(String ind) {
        return ind + modifierString(getModifiers()) + signatureText() + bodyText(ind);
    }

    void print(StringBuffer sb, String ind) {
        if (lead == null) {
            lead = newLead(javadoc, ind);
        }
        if (decl == null) {
            lead = leadBeforeLine(lead);
            decl = declText(ind);
        }
        sb.append(lead).append(decl);
    }
}
