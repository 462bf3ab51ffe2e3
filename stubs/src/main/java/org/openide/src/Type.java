/* Stand-in for the host IDE's Java source model: a Java type (primitive, class or array). */
package org.openide.src;

public final class Type implements java.io.Serializable, Cloneable {

    private static final int K_PRIMITIVE = 0;
    private static final int K_CLASS = 1;
    private static final int K_ARRAY = 2;

    private int kind;
    private String primitive;
    private Identifier ident;
    private Type element;

    public static final Type VOID = new Type("void"); // NOI18N
    public static final Type BOOLEAN = new Type("boolean"); // NOI18N
    public static final Type INT = new Type("int"); // NOI18N
    public static final Type CHAR = new Type("char"); // NOI18N
    public static final Type BYTE = new Type("byte"); // NOI18N
    public static final Type SHORT = new Type("short"); // NOI18N
    public static final Type LONG = new Type("long"); // NOI18N
    public static final Type FLOAT = new Type("float"); // NOI18N
    public static final Type DOUBLE = new Type("double"); // NOI18N

    private static final Type[] PRIMITIVES = { VOID, BOOLEAN, INT, CHAR, BYTE, SHORT, LONG, FLOAT, DOUBLE };
    private static final Class[] PRIMITIVE_CLASSES = { Void.TYPE, Boolean.TYPE, Integer.TYPE, Character.TYPE,
        Byte.TYPE, Short.TYPE, Long.TYPE, Float.TYPE, Double.TYPE };

    private Type(String primitive) {
        kind = K_PRIMITIVE;
        this.primitive = primitive;
    }

    private Type(Identifier ident) {
        kind = K_CLASS;
        this.ident = ident;
    }

    private Type(Type element) {
        kind = K_ARRAY;
        this.element = element;
    }

    public static Type createClass(Identifier id) {
        Type p = primitive(id.getFullName());
        if (p != null) {
            throw new IllegalArgumentException(id.getFullName());
        }
        return new Type(id);
    }

    public static Type createArray(Type elementType) {
        return new Type(elementType);
    }

    public static Type createFromClass(Class cl) {
        if (cl.isArray()) {
            return createArray(createFromClass(cl.getComponentType()));
        }
        if (cl.isPrimitive()) {
            for (int i = 0; i < PRIMITIVE_CLASSES.length; i++) {
                if (PRIMITIVE_CLASSES[i] == cl) {
                    return PRIMITIVES[i];
                }
            }
        }
        return new Type(Identifier.create(cl.getName().replace('$', '.')));
    }

    private static Type primitive(String name) {
        for (int i = 0; i < PRIMITIVES.length; i++) {
            if (PRIMITIVES[i].primitive.equals(name)) {
                return PRIMITIVES[i];
            }
        }
        return null;
    }

    /** Parses a type as written in Java: "int", "java.lang.String[]", "Foo []". */
    public static Type parse(String text) throws IllegalArgumentException {
        if (text == null) {
            throw new IllegalArgumentException();
        }
        String s = text.trim();
        int dims = 0;
        while (s.endsWith("]")) { // NOI18N
            int i = s.lastIndexOf('[');
            if (i < 0 || s.substring(i + 1, s.length() - 1).trim().length() != 0) {
                throw new IllegalArgumentException(text);
            }
            s = s.substring(0, i).trim();
            dims++;
        }
        // generic arguments are not part of the 1.4 type model
        int lt = s.indexOf('<');
        if (lt > 0) {
            s = s.substring(0, lt).trim();
        }
        if (s.length() == 0) {
            throw new IllegalArgumentException(text);
        }
        StringBuffer name = new StringBuffer();
        for (int i = 0; i < s.length(); i++) {
            char c = s.charAt(i);
            if (Character.isWhitespace(c)) {
                continue;
            }
            if (c != '.' && !Character.isJavaIdentifierPart(c)) {
                throw new IllegalArgumentException(text);
            }
            name.append(c);
        }
        String n = name.toString();
        if (!Character.isJavaIdentifierStart(n.charAt(0)) || n.endsWith(".") || n.indexOf("..") >= 0) { // NOI18N
            throw new IllegalArgumentException(text);
        }
        Type t = primitive(n);
        if (t == null) {
            t = new Type(Identifier.create(n));
        }
        for (int i = 0; i < dims; i++) {
            t = new Type(t);
        }
        return t;
    }

    public boolean isPrimitive() {
        return kind == K_PRIMITIVE;
    }

    public boolean isArray() {
        return kind == K_ARRAY;
    }

    public boolean isClass() {
        return kind == K_CLASS;
    }

    public Type getElementType() throws IllegalStateException {
        if (kind != K_ARRAY) {
            throw new IllegalStateException();
        }
        return element;
    }

    public Identifier getClassName() throws IllegalStateException {
        if (kind != K_CLASS) {
            throw new IllegalStateException();
        }
        return ident;
    }

    public String getFullString() {
        switch (kind) {
        case K_PRIMITIVE:
            return primitive;
        case K_CLASS:
            return ident.getFullName();
        default:
            return element.getFullString() + "[]"; // NOI18N
        }
    }

    public String getSourceString() {
        switch (kind) {
        case K_PRIMITIVE:
            return primitive;
        case K_CLASS:
            return ident.getSourceName();
        default:
            return element.getSourceString() + "[]"; // NOI18N
        }
    }

    /** The JVM class of this type, loaded through the given loader (or this one's). */
    public Class toClass(ClassLoader loader) throws ClassNotFoundException {
        switch (kind) {
        case K_PRIMITIVE:
            for (int i = 0; i < PRIMITIVES.length; i++) {
                if (PRIMITIVES[i] == this || PRIMITIVES[i].primitive.equals(primitive)) {
                    return PRIMITIVE_CLASSES[i];
                }
            }
            throw new ClassNotFoundException(primitive);
        case K_CLASS:
            return loadClass(ident.getFullName(), loader);
        default:
            return java.lang.reflect.Array.newInstance(element.toClass(loader), 0).getClass();
        }
    }

    public Class toClass() throws ClassNotFoundException {
        return toClass(null);
    }

    private static Class loadClass(String name, ClassLoader loader) throws ClassNotFoundException {
        if (loader == null) {
            loader = Thread.currentThread().getContextClassLoader();
        }
        if (loader == null) {
            loader = Type.class.getClassLoader();
        }
        String n = name;
        while (true) {
            try {
                return Class.forName(n, false, loader);
            } catch (ClassNotFoundException e) {
                // an inner class written with dots
                int i = n.lastIndexOf('.');
                if (i < 0) {
                    throw new ClassNotFoundException(name);
                }
                n = n.substring(0, i) + "$" + n.substring(i + 1); // NOI18N
            }
        }
    }

    /** Compares types, by source text when source is true. */
    public boolean compareTo(Type t, boolean source) {
        if (t == null || t.kind != kind) {
            return false;
        }
        switch (kind) {
        case K_PRIMITIVE:
            return primitive.equals(t.primitive);
        case K_CLASS:
            return ident.compareTo(t.ident, source);
        default:
            return element.compareTo(t.element, source);
        }
    }

    public boolean equals(Object o) {
        return o instanceof Type && compareTo((Type) o, false);
    }

    public int hashCode() {
        switch (kind) {
        case K_PRIMITIVE:
            return primitive.hashCode();
        case K_CLASS:
            return ident.hashCode();
        default:
            return element.hashCode() * 31 + 1;
        }
    }

    public Object clone() {
        return this;
    }

    public String toString() {
        return getSourceString();
    }
}
