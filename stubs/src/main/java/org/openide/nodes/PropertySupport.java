/* Stand-in for the host IDE's property helpers: read/write, read-only, bean-reflection and name properties. */
package org.openide.nodes;

import java.beans.PropertyEditor;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

public abstract class PropertySupport extends Node.Property {

    private boolean canR;
    private boolean canW;

    public PropertySupport(String name, Class type, String displayName, String shortDescription, boolean canR, boolean canW) {
        super(type);
        setName(name);
        setDisplayName(displayName);
        setShortDescription(shortDescription);
        this.canR = canR;
        this.canW = canW;
    }

    public boolean canRead() {
        return canR;
    }

    public boolean canWrite() {
        return canW;
    }

    /** A property that can be read and written. */
    public abstract static class ReadWrite extends PropertySupport {
        public ReadWrite(String name, Class type, String displayName, String shortDescription) {
            super(name, type, displayName, shortDescription, true, true);
        }
    }

    /** A property that can only be read. */
    public abstract static class ReadOnly extends PropertySupport {
        public ReadOnly(String name, Class type, String displayName, String shortDescription) {
            super(name, type, displayName, shortDescription, true, false);
        }

        public void setValue(Object val) throws IllegalAccessException, IllegalArgumentException, InvocationTargetException {
            throw new IllegalAccessException("Cannot write to ReadOnly property"); // NOI18N
        }
    }

    /** A property read and written through a bean's getter and setter. */
    public static class Reflection extends Node.Property {
        protected Object instance;
        private Method setter;
        private Method getter;
        private Class propertyEditorClass;

        public Reflection(Object instance, Class valueType, Method getter, Method setter) {
            super(valueType);
            this.instance = instance;
            this.getter = getter;
            this.setter = setter;
        }

        public Reflection(Object instance, Class valueType, String getter, String setter) throws NoSuchMethodException {
            this(instance, valueType,
                 getter == null ? null : findMethod(instance.getClass(), getter, null),
                 setter == null ? null : findMethod(instance.getClass(), setter, valueType));
        }

        /**
         * A missing setter leaves the property read-only here, because findMethodOrNull gives
         * null. The NetBeans constructor throws NoSuchMethodException when it cannot find either
         * the getter or the setter.
         */
        public Reflection(Object instance, Class valueType, String property) throws NoSuchMethodException {
            this(instance, valueType, findGetter(instance, valueType, property),
                 findMethodOrNull(instance.getClass(), "set" + cap(property), valueType)); // NOI18N
            setName(property);
        }

        private static String cap(String s) {
            return s.length() == 0 ? s : Character.toUpperCase(s.charAt(0)) + s.substring(1);
        }

        private static Method findGetter(Object instance, Class valueType, String property) throws NoSuchMethodException {
            Method m = findMethodOrNull(instance.getClass(), "get" + cap(property), null); // NOI18N
            if (m == null && (valueType == Boolean.TYPE || valueType == Boolean.class)) {
                m = findMethodOrNull(instance.getClass(), "is" + cap(property), null); // NOI18N
            }
            if (m == null) throw new NoSuchMethodException("get" + cap(property)); // NOI18N
            return m;
        }

        private static Method findMethodOrNull(Class c, String name, Class arg) {
            try {
                return findMethod(c, name, arg);
            } catch (NoSuchMethodException e) {
                return null;
            }
        }

        private static Method findMethod(Class c, String name, Class arg) throws NoSuchMethodException {
            Class[] args = arg == null ? new Class[0] : new Class[] { arg };
            try {
                return c.getMethod(name, args);
            } catch (NoSuchMethodException e) {
                for (Class k = c; k != null; k = k.getSuperclass()) {
                    try {
                        Method m = k.getDeclaredMethod(name, args);
                        m.setAccessible(true);
                        return m;
                    } catch (NoSuchMethodException e2) {
                        // go on up
                    }
                }
                throw e;
            }
        }

        public boolean canRead() {
            return getter != null;
        }

        public Object getValue() throws IllegalAccessException, IllegalArgumentException, InvocationTargetException {
            if (getter == null) throw new IllegalAccessException();
            return getter.invoke(instance, new Object[0]);
        }

        public boolean canWrite() {
            return setter != null;
        }

        public void setValue(Object val) throws IllegalAccessException, IllegalArgumentException, InvocationTargetException {
            if (setter == null) throw new IllegalAccessException();
            setter.invoke(instance, new Object[] { val });
        }

        public PropertyEditor getPropertyEditor() {
            if (propertyEditorClass != null) {
                try {
                    return (PropertyEditor) propertyEditorClass.newInstance();
                } catch (Exception e) {
                    // fall back
                }
            }
            return super.getPropertyEditor();
        }

        public void setPropertyEditorClass(Class clazz) {
            propertyEditorClass = clazz;
        }
    }

    /** The name of a node as a property. */
    public static final class Name extends PropertySupport {
        private final Node node;

        public Name(Node node) {
            this(node, org.openide.util.NbBundle.getMessage(PropertySupport.class, "CTL_StandardName"), // NOI18N
                 org.openide.util.NbBundle.getMessage(PropertySupport.class, "CTL_StandardNameHint")); // NOI18N
        }

        public Name(Node node, String propName, String hint) {
            super(Node.PROP_NAME, String.class, propName, hint, true, node.canRename());
            this.node = node;
        }

        public Object getValue() {
            return node.getName();
        }

        public void setValue(Object val) throws IllegalAccessException, IllegalArgumentException {
            if (!canWrite()) throw new IllegalAccessException();
            if (!(val instanceof String)) throw new IllegalArgumentException();
            node.setName((String) val);
        }
    }
}
