/* Stand-in for the host IDE's Java source model: one parameter of a method or constructor. */
package org.openide.src;

public final class MethodParameter implements java.io.Serializable, Cloneable {

    private String name;
    private Type type;
    private boolean fin;

    public MethodParameter(String name, Type type, boolean fin) {
        this.name = name;
        this.type = type;
        this.fin = fin;
    }

    /** Parses "[final] Type name". */
    public static MethodParameter parse(String text) throws IllegalArgumentException {
        String s = text.trim();
        boolean f = false;
        if (s.startsWith("final ")) { // NOI18N
            f = true;
            s = s.substring(6).trim();
        }
        int i = s.length();
        while (i > 0 && Character.isJavaIdentifierPart(s.charAt(i - 1))) {
            i--;
        }
        if (i == 0 || i == s.length()) {
            throw new IllegalArgumentException(text);
        }
        return new MethodParameter(s.substring(i), Type.parse(s.substring(0, i).trim()), f);
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public Type getType() {
        return type;
    }

    public void setType(Type type) {
        this.type = type;
    }

    public boolean isFinal() {
        return fin;
    }

    public void setFinal(boolean fin) {
        this.fin = fin;
    }

    public String getFullString() {
        return (fin ? "final " : "") + type.getFullString() + " " + name; // NOI18N
    }

    public String getSourceString() {
        return (fin ? "final " : "") + type.getSourceString() + " " + name; // NOI18N
    }

    /** Same type (and, unless onlyType, same name and final flag). */
    public boolean compareTo(MethodParameter p, boolean onlyType, boolean source) {
        if (!type.compareTo(p.type, source)) {
            return false;
        }
        return onlyType || (name.equals(p.name) && fin == p.fin);
    }

    public Object clone() {
        return new MethodParameter(name, type, fin);
    }

    public boolean equals(Object o) {
        return o instanceof MethodParameter && compareTo((MethodParameter) o, false, false);
    }

    public int hashCode() {
        return type.hashCode() ^ name.hashCode();
    }

    public String toString() {
        return getSourceString();
    }
}
